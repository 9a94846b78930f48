package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import java.util.List;

/**
 * The chip pop-up's rows: one style name a row; getItem gives the name.
 */
public class DialogChipAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;

    public DialogChipAdapter(Context context, List<String> list) {
        this.context = context;
        this.data = list;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_pop, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.get(position));
        return convertView;
    }
}
