/*
 * Shows a list of Wi-Fi names, one string per row, through the library RecyclerAdapter, with the
 * row view bound by ButterKnife.
 */
package cn.welnovel.lhzm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;

import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;

import java.util.List;

public class WiFiListAdapter extends RecyclerAdapter<String> {


    public WiFiListAdapter(List<String> dataList) {
        super(dataList, R.layout.item_wifi_list);
    }

    /**
     * Called by the base adapter for each new row view. Every row uses this holder regardless of
     * viewType.
     */
    @Override
    public BaseViewHolder holder(View v, int viewType) {
        return new ViewHolder(v);
    }

    public class ViewHolder extends BaseViewHolder<String> {

        /**
         * Filled by WiFiListAdapter$ViewHolder_ViewBinding when ButterKnife binds this holder. It
         * stays null until that binding happens, so build must not run before it.
         */
        @BindView(R.id.tv_name)
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(String name, int position) {
            mTvName.setText(name);
        }
    }

}
