package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.CustomerServiceInfo;

import java.util.List;

/**
 * The customer-service pop-up's rows: one agent's name a row.
 */
public class CustomerServiceAdapter extends BaseAdapter {
    private Context context;
    private List<CustomerServiceInfo.ListBean> data;

    public CustomerServiceAdapter(Context context, List<CustomerServiceInfo.ListBean> list) {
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
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.get(position).getCsName());
        return convertView;
    }
}
