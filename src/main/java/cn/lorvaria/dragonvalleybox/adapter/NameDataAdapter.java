/*
 * Renders the category list as one button row per NameDatas entry. The row at the stored position
 * gets the selected look, and every other row gets the normal look. VideoActivity calls
 * setPosition() and then notifyDataSetChanged() to move the highlight.
 */
package cn.lorvaria.dragonvalleybox.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.lorvaria.dragonvalleybox.R;
import cn.lorvaria.dragonvalleybox.data.NameDatas;

import java.util.List;

public class NameDataAdapter extends BaseAdapter {
    private Context context;
    private List<NameDatas> list;
    /**
     * Index of the highlighted row. It is 0 by default, so the first category starts out selected.
     */
    private int positionitem = 0;

    public NameDataAdapter(Context ctx, List<NameDatas> list) {
        this.context = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every row; convertView is not reused.
        View v = View.inflate(context, R.layout.names_item, null);
        Button name = v.findViewById(R.id.name);
        name.setText(list.get(position).getName());
        if (positionitem == position) {
            // The selected row gets opaque dark grey text on the selected background. The others
            // get white text on the normal background.
            name.setTextColor(0xff545454);
            name.setBackgroundResource(R.drawable.background_listview_sel);
        } else {
            name.setTextColor(Color.WHITE);
            name.setBackgroundResource(R.drawable.background_listview);
        }
        return v;
    }

    public void setPosition(int position) {
        positionitem = position;
    }
}
