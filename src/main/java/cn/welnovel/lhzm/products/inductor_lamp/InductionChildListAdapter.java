/*
 * Fills a ListView with the names from a list of OwnDeviceListInfo entries. Each row has two text
 * views that show the same name. The row whose position equals chooseDevice shows an image and the
 * first text view. Every other row shows only the second text view. Callers change chooseDevice
 * directly and must refresh the list for the change to show.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;

import java.util.ArrayList;

public class InductionChildListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with its argument. A null argument leaves data
     * null, and getCount then throws.
     */
    private ArrayList<SameSeriesDeviceInfo.OwnDeviceListInfo> data = new ArrayList<>();
    private Context context;
    /**
     * Defaults to 0, so the first row starts as the chosen one.
     */
    public int chooseDevice = 0;

    public InductionChildListAdapter(ArrayList<SameSeriesDeviceInfo.OwnDeviceListInfo> ownDeviceList, Context context) {
        this.data = ownDeviceList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the device entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when none is given for reuse. Because rows are reused, both branches
        // below set all three visibilities.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_item_for_induction_group, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.tv);
        textView.setText(data.get(position).getName());
        TextView textView1 = convertView.findViewById(R.id.tv2);
        textView1.setText(data.get(position).getName());

        // The chosen row shows the image and the first text view. Other rows show only the second
        // text view.
        if(chooseDevice == position) {
            convertView.findViewById(R.id.img).setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView1.setVisibility(View.GONE);
        }else {
            convertView.findViewById(R.id.img).setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            textView1.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
