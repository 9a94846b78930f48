/*
 * Lists devices with a network image for the logo, the device name and an online label. convert
 * treats a device as online when either the device itself or its gateway reports online. That
 * single test picks the name colour, the label colour and the label text.
 */
package cn.welnovel.lhzm.adapter;

import android.net.Uri;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.List;

public class ConfigWifiListAdapter extends BaseQuickAdapter<DevicelistInfo.DeviceInfo, BaseViewHolder> {

    /**
     * The same list object that is handed to the base adapter, kept as a direct reference.
     */
    List<DevicelistInfo.DeviceInfo> timingListInfos;

    public ConfigWifiListAdapter(List<DevicelistInfo.DeviceInfo> timingListInfos) {
        super(R.layout.item_config_wifi_list, timingListInfos);
        this.timingListInfos = timingListInfos;
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicelistInfo.DeviceInfo deviceInfo) {

        // SimpleDraweeView loads the logo URI through Fresco.
        SimpleDraweeView deviceIcon = (SimpleDraweeView) helper.getView(R.id.device_icon);

        // With an empty logo or name the view is cleared, so a reused row does not keep whatever it
        // showed before.
        if (!StringUtil.isEmpty(deviceInfo.getLogo())) {
            deviceIcon.setImageURI(Uri.parse(deviceInfo.getLogo()));
        } else {
            deviceIcon.setImageURI((Uri) null);
        }


        if (!StringUtil.isEmpty(deviceInfo.getDeviceName())){
            helper.setText(R.id.device_name, deviceInfo.getDeviceName());
        } else {
            helper.setText(R.id.device_name, "");
        }

        // Online rows get color_333333 for the name, and color_F79A4D with common_group_029 for
        // the label. Offline rows get color_999999 for both, with common_group_030.
        helper.setTextColor(R.id.device_name, deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine() ? mContext.getResources().getColor(R.color.color_333333) : mContext.getResources().getColor(R.color.color_999999));

        helper.setTextColor(R.id.online_state, deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine() ? mContext.getResources().getColor(R.color.color_F79A4D) : mContext.getResources().getColor(R.color.color_999999));
        helper.setText(R.id.online_state, deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine() ? mContext.getString(R.string.common_group_029) : mContext.getString(R.string.common_group_030));

    }


}
