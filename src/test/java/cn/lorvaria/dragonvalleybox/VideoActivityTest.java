/*
 * Drives VideoActivity under Robolectric through the real shared queue and checks categories,
 * paging, failed loads, navigation and search. Progress is tracked by counting finished requests:
 * a listener on MainApplication.queue bumps finished, and each step awaits the count it expects.
 * finished starts at 0 in every test instance, so the counts are absolute: 1 once the first page
 * is in, then one more per load.
 */
package cn.lorvaria.dragonvalleybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.dragonvalleybox.data.NewsRaiders;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private ActivityController<VideoActivity> controller;
    private VideoActivity activity;
    private ListView categories;
    private ListView articles;
    private View bar;
    /**
     * Volley reports a request finished after delivering a response or an error and also when it
     * is cancelled, so failed and dropped loads count too.
     */
    private int finished;

    /** Runs the main looper until condition holds, for at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s cap; sleeping lets the network threads answer, and
        // idle() then runs the callbacks they posted to the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a condition met on the last idle still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Before
    public void start() throws InterruptedException {
        // Registered before the activity is built so the first-page request sent during setup is
        // counted.
        MainApplication.queue.addRequestFinishedListener(request -> finished++);
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        activity = controller.get();
        categories = activity.findViewById(R.id.list);
        articles = activity.findViewById(R.id.data_list);
        bar = activity.findViewById(R.id.loading_tishi);
        // Every test begins with the first page fully loaded.
        await(() -> finished == 1);
    }

    static String title(ListView list, int position) {
        // getItemAtPosition goes through the adapter's getItem, so the list must hold NewsRaiders,
        // as FamousVideoAdapter's does.
        return ((NewsRaiders) list.getItemAtPosition(position)).getTitle();
    }

    /** NameDataAdapter draws the selected row's text dark, the others white. */
    static boolean highlighted(ListView categories, int position) {
        // A new row with no recycled view, so the colour reflects the adapter's current selection.
        Button row = (Button) categories.getAdapter().getView(position, null, categories);
        return row.getCurrentTextColor() == 0xff545454;
    }

    private void tapCategory(int position) throws InterruptedException {
        // Taken before the click so the wait targets exactly one more finished request.
        int done = finished + 1;
        // A null view still reaches the list's item click listener, without any touch handling.
        categories.performItemClick(null, position, position);
        await(() -> finished == done);
    }

    private void scrollToEnd() {
        // Selecting the last row, letting layout settle, then reporting an idle scroll state is
        // what the tests use to reach the list's end.
        articles.setSelection(articles.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(articles).getOnScrollListener()
                .onScrollStateChanged(articles, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void startShowsCategoriesAndFirstPage() {
        // Start must show six categories with the first highlighted, a full page of 20 articles,
        // the bar gone and no other screen opened.
        assertEquals(6, categories.getCount());
        assertTrue(highlighted(categories, 0));
        assertEquals(20, articles.getCount());
        assertEquals("教学1：界面与操作", title(articles, 0));
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void categoryTapShowsItsFirstPage() throws InterruptedException {
        // The category at position 4 answers with two articles.
        tapCategory(4);
        assertTrue(highlighted(categories, 4) && !highlighted(categories, 0));
        assertEquals(2, articles.getCount());
        assertEquals("巢穴：海龙", title(articles, 0));
    }

    @Test
    public void emptyCategoryKeepsProgressBar() throws InterruptedException {
        // Category 5 has no articles, and the bar must stay visible.
        tapCategory(5);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void categoryTapDropsLoadsOfOtherCategories() throws InterruptedException {
        scrollToEnd();
        // After scrollToEnd queues a page load, two quick taps queue two more; finished reaching 4
        // covers all three, and only category 4's two articles may remain.
        categories.performItemClick(null, 1, 1);
        categories.performItemClick(null, 4, 4);
        await(() -> finished == 4);
        assertEquals(2, articles.getCount());
    }

    @Test
    public void failedLoadsCanBeAskedAgain() throws InterruptedException {
        // Proxy port 1 makes connections fail, so the next load ends in error. The test needs
        // http.proxyPort set, since setProperty throws on a null value when it is restored.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        scrollToEnd();
        await(() -> finished == 2);
        System.setProperty("http.proxyPort", port);
        // Scrolling again after the failure must ask once more and append page two, whose first
        // row lands at index 20.
        scrollToEnd();
        await(() -> finished == 3);
        assertEquals("教学21：材料合成", title(articles, 20));
        System.setProperty("http.proxyPort", "1");
        // tapCategory's wait ends even though this load fails, because errors count as finished.
        tapCategory(4);
        System.setProperty("http.proxyPort", port);
        // A failed category load must hide the bar and show the retry toast.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("加载失败，点击分类重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listEndAppendsNextPage() throws InterruptedException {
        int before = MainApplication.queue.getSequenceNumber();
        scrollToEnd();
        scrollToEnd();
        // before + 2 means exactly one request came between the two reads, so the second scroll
        // while page two loads must not queue another.
        assertEquals(before + 2, MainApplication.queue.getSequenceNumber());
        await(() -> finished == 2);
        // 20 rows from page one plus 3 from page two gives 23.
        assertEquals(23, articles.getCount());
        assertEquals("教学21：材料合成", title(articles, 20));
    }

    @Test
    public void listEndAsksNothingWhenNoNextPage() throws InterruptedException {
        // Category 1 has no next page.
        tapCategory(1);
        // getSequenceNumber() takes a number itself: one more means no request was queued.
        int before = MainApplication.queue.getSequenceNumber();
        scrollToEnd();
        assertEquals(before + 1, MainApplication.queue.getSequenceNumber());
    }

    @Test
    public void articleTapOpensItsPage() throws InterruptedException {
        // Opens the third article; the detail screen built from that same intent must load the
        // body and show the title passed in the extras.
        articles.performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/uploads/1003.jpg", intent.getStringExtra("litpic"));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView body = detail.findViewById(R.id.body);
        await(() -> body.length() > 0);
        assertEquals("连招入门要点。", body.getText().toString());
        assertEquals("教学3：连招入门", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void searchOpensSearchPageThatFindsArticles() throws InterruptedException {
        // Focusing the field, clicking it and pressing the search button must each start
        // SearchPage, so three intents are popped in turn, all carrying typeid 22837 under the
        // parameter name typeid.
        activity.findViewById(R.id.searched).requestFocus();
        activity.findViewById(R.id.searched).performClick();
        activity.findViewById(R.id.btn_search).performClick();
        Intent intent = null;
        for (int i = 0; i < 3; i++) {
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchPage.class.getName(), intent.getComponent().getClassName());
            assertEquals(22837, intent.getIntExtra("typeid", 0));
            assertEquals("typeid", intent.getStringExtra("type"));
        }
        SearchPage search = Robolectric.buildActivity(SearchPage.class, intent).setup().get();
        ((TextView) search.findViewById(R.id.keyword)).setText("巢穴");
        search.findViewById(R.id.search).performClick();
        ListView result = search.findViewById(R.id.result);
        await(() -> result.getCount() > 0);
        assertEquals(3, result.getCount());
        assertEquals("巢穴：绿龙", title(result, 2));
        result.performItemClick(null, 2, 2);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1032", detail.getStringExtra("aid"));
        assertEquals("巢穴：绿龙", detail.getStringExtra("title"));
    }

    @Test
    public void cancelEmptiesSearchField() {
        TextView searched = activity.findViewById(R.id.searched);
        searched.setText("巢穴");
        // The cancle button must clear whatever the search field holds.
        activity.findViewById(R.id.cancle).performClick();
        assertEquals("", searched.getText().toString());
    }

    @Test
    public void backClosesScreen() {
        // btn_back must finish the activity.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause();
    }
}
