/*
 * Starts VideoActivity, waits until the article list has rows, then prints each category with a
 * marker for the highlighted one, the numbered article titles and whether the progress bar shows.
 * It asserts nothing beyond await's timeout, so it only reports the start screen's state.
 */
package cn.lorvaria.dragonvalleybox;

import android.view.View;
import android.widget.ListView;

import cn.lorvaria.dragonvalleybox.data.NameDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of a start: opens VideoActivity as the launcher would, waits for the API's
 * answer and prints the screen. Run with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ListView categories = activity.findViewById(R.id.list);
        ListView articles = activity.findViewById(R.id.data_list);
        // Fails with a timed out assertion after 10 s if no article row appears.
        VideoActivityTest.await(() -> articles.getCount() > 0);
        System.out.println("== VideoActivity ==");
        for (int i = 0; i < categories.getCount(); i++) {
            // highlighted builds the row anew and compares its text colour, so [*] marks the
            // selected category.
            System.out.println((VideoActivityTest.highlighted(categories, i) ? " [*] " : " [ ] ")
                    + ((NameDatas) categories.getItemAtPosition(i)).getName());
        }
        for (int i = 0; i < articles.getCount(); i++) {
            // Numbers from 1 while positions start at 0.
            System.out.println("  " + (i + 1) + ". " + VideoActivityTest.title(articles, i));
        }
        System.out.println("progress bar: " + (activity.findViewById(R.id.loading_tishi)
                .getVisibility() == View.VISIBLE ? "showing" : "hidden"));
    }
}
