/*
 * Binds upgrade-group device rows. Each UpgradeGroupDeviceInfo wraps a DeviceInfo and a
 * needUpgrade flag. A row shows the logo, name, online state and an upgrade hint. A device counts
 * as reachable when either it or its gateway is online, and that one test sets the name colour,
 * the state text and colour, and whether the hint is visible.
 */
package cn.welnovel.lhzm.adapter;

import android.net.Uri;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.UpgradeGroupDeviceInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.List;

public class DeviceUpgradeListAdapter extends BaseQuickAdapter<UpgradeGroupDeviceInfo, BaseViewHolder> {
    List<UpgradeGroupDeviceInfo> timingListInfos;

    public DeviceUpgradeListAdapter(List<UpgradeGroupDeviceInfo> TimingListInfos) {
        super(R.layout.item_upgradee_device_list, TimingListInfos);
        this.timingListInfos = TimingListInfos;
    }

    @Override
    protected void convert(BaseViewHolder helper, UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {

        // The wrapped deviceInfo is read without a check, so every entry must carry one.
        DevicelistInfo.DeviceInfo item = upgradeGroupDeviceInfo.deviceInfo;


        SimpleDraweeView deviceImg = helper.getView(R.id.device_icon);
        String deviceImgUrl = item.getLogo();
        if (!StringUtil.isEmpty(deviceImgUrl)) {
            Uri uri = Uri.parse(deviceImgUrl);
            deviceImg.setImageURI(uri);
        }
        if (!StringUtil.isEmpty(item.getDeviceName())) {
            helper.setText(R.id.device_name, item.getDeviceName());
        }

        // The name is greyed only when both the device and its gateway are offline. One online
        // flag is enough for the darker colour.
        if (!item.isDeviceOnLine() && !item.isGatewayOnLine()){
            helper.setTextColor(R.id.device_name, mContext.getResources().getColor(R.color.color_999999));
        } else {
            helper.setTextColor(R.id.device_name, mContext.getResources().getColor(R.color.color_333333));
        }

        // This is the same condition as above, inverted, so the name colour and the state label
        // always agree.
        if (item.isDeviceOnLine() || item.isGatewayOnLine()) {
            helper.setText(R.id.online_state, mContext.getString(R.string.common_group_029));
            helper.setTextColor(R.id.online_state, mContext.getResources().getColor(R.color.color_F79A4D));
        } else {
            helper.setText(R.id.online_state,  mContext.getString(R.string.common_group_030));
            helper.setTextColor(R.id.online_state, mContext.getResources().getColor(R.color.color_999999));
        }


        // The hint needs both an upgrade and a reachable device. For example, needUpgrade true
        // with both flags false hides it.
        helper.setVisible(R.id.hint_update_img, upgradeGroupDeviceInfo.needUpgrade&&(item.isDeviceOnLine()||item.isGatewayOnLine()));

    }
}
