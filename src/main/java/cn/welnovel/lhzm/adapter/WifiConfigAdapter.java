/*
 * Shows each ConfigWifiInfo as a row of item_wifi_config, writing its ssid into tv_ssid.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.ConfigWifiInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WifiConfigAdapter extends BaseQuickAdapter<ConfigWifiInfo, BaseViewHolder> {

    private Context mContext;


    public WifiConfigAdapter(List<ConfigWifiInfo> data, Context mContext) {
        super(R.layout.item_wifi_config, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder holder, ConfigWifiInfo item) {
        // Concatenating with an empty string turns ssid into a String, whatever its type.
        holder.setText(R.id.tv_ssid, item.ssid + "");
    }
}
