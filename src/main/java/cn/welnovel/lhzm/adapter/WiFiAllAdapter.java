/*
 * Shows scanned Wi-Fi networks under a caller-supplied header view, using a plain RecyclerView
 * adapter. Position 0 is always the header, and positions 1 to n show scanResults[0] to
 * scanResults[n-1], so every list index is offset by one. Row clicks are passed to an optional
 * listener with the adapter position, header included.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

import java.util.List;

public class WiFiAllAdapter extends RecyclerView.Adapter<WiFiAllAdapter.MyHolder> {
    private Context context;
    private List<ScanResult> scanResults;
    private OnItemClickListener onItemClickListener;

    /**
     * View type ids: 0 for the single header row, 1 for network rows.
     */
    private int TYPE_HEAD = 0;
    private int TYPE_BODY = 1;
    private View mHeadView;

    public WiFiAllAdapter(Context context, List<ScanResult> scanResults,View view) {
        this.context = context;
        this.scanResults = scanResults;
        this.mHeadView = view;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder myHolder;
        if (viewType == TYPE_BODY){
            View view = LayoutInflater.from(context).inflate(R.layout.item_wifi_all,parent, false);
            myHolder = new MyHolder(view);
        }else {
            myHolder = new MyHolder(mHeadView);
        }
        return myHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so the header is present even when scanResults is empty.
        return position == 0? TYPE_HEAD : TYPE_BODY;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        if (getItemViewType(position) != TYPE_HEAD){
            // Adapter positions are one past list indexes. With three results, position 2 shows
            // scanResults[1]. A null entry or an empty SSID shows a blank name.
            ScanResult p = scanResults.get(position -1);
            holder.wifiName.setText(p==null || StringUtil.isEmpty(p.SSID)?"":p.SSID);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the adapter position, not the list index. A click that
                    // shows scanResults[1] reports 2, so the receiver must subtract one.
                    if (onItemClickListener != null)
                        onItemClickListener.itemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. An empty list gives a count of 1.
        return scanResults.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public TextView wifiName;
        public View view;
        public MyHolder(View view) {
            super(view);
            // The header holder leaves wifiName and view null, and onBindViewHolder never touches
            // them for position 0.
            if (view != mHeadView){
                wifiName = (TextView) view.findViewById(R.id.wifi_name);
                this.view = view.findViewById(R.id.item_view);
            }
        }
    }
}
