/*
 * Backs a list view with a list of strings, one row per string. The row layout is inflated only
 * when no recycled view is passed in, and each row's text view is then set from its string.
 */
package cn.welnovel.lhzm.products.inductor_lamp.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import java.util.ArrayList;

/**
 * The sensor lamp's log of one day: one event line a row.
 */
public class LogChildListAdapter extends BaseAdapter {
    private ArrayList<String> data;
    private Context context;

    public LogChildListAdapter(ArrayList<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * This only swaps the list reference. The caller must still call notifyDataSetChanged for the
     * rows to redraw.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids carry no identity across changes to the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_log_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_log)).setText(data.get(position));
        return convertView;
    }
}
