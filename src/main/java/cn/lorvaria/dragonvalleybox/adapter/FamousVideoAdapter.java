/*
 * Feeds a ListView from a list of NewsRaiders by inflating famous_item rows and writing each
 * article's title into the row's title view. A null list counts as zero rows.
 */
package cn.lorvaria.dragonvalleybox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorvaria.dragonvalleybox.R;
import cn.lorvaria.dragonvalleybox.data.NewsRaiders;

import java.util.List;

/**
 * Article row adapter. Each row shows the article's title.
 */
public class FamousVideoAdapter extends BaseAdapter {
    private Context context;
    private List<NewsRaiders> list;

    public FamousVideoAdapter(Context ctx, List<NewsRaiders> list) {
        this.context = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; new rows are inflated with no parent, so the root's
        // layout params from XML are ignored.
        View v = convertView != null ? convertView
                : View.inflate(context, R.layout.famous_item, null);
        TextView title = v.findViewById(R.id.title);
        title.setText(list.get(position).getTitle());
        return v;
    }
}
