/*
 * Binds each device in a Wi-Fi light group to an upgrade-list row showing logo, name, online state
 * and an upgrade hint. A device counts as online when it or its gateway is online. That status
 * sets the name color and the state text and color. mContext is the base adapter's context.
 */
package cn.welnovel.lhzm.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.WiFiLightGroupDeviceInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class WiFiLightGroupUpgradeAdapter extends BaseQuickAdapter<WiFiLightGroupDeviceInfo, BaseViewHolder> {
    public WiFiLightGroupUpgradeAdapter(List<WiFiLightGroupDeviceInfo> list) {
        super(R.layout.item_upgradee_device_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WiFiLightGroupDeviceInfo item) {
        DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
        SimpleDraweeView sdvPic = helper.getView(R.id.device_icon);

        if (!TextUtils.isEmpty(deviceInfo.getLogo())) {
            sdvPic.setImageURI(Uri.parse(deviceInfo.getLogo()));
        } else {
            sdvPic.setImageURI((Uri) null);
        }
        if (!TextUtils.isEmpty(deviceInfo.getDeviceName())) {
            helper.setText(R.id.device_name, deviceInfo.getDeviceName());
        } else {
            helper.setText(R.id.device_name, "");
        }

        // Example: a device that is offline while its gateway is online counts as online, getting
        // the dark name color and the orange state text.
        boolean devcieOnLine = deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine();

        Resources resources = mContext.getResources();
        helper.setTextColor(R.id.device_name, devcieOnLine ? resources.getColor(R.color.color_333333) : resources.getColor(R.color.color_999999));

        helper.setTextColor(R.id.online_state, devcieOnLine ? this.mContext.getResources().getColor(R.color.color_F79A4D) : this.mContext.getResources().getColor(R.color.color_999999));

        // One string resource is used for online devices and another for offline ones.
        helper.setText(R.id.online_state, devcieOnLine ? this.mContext.getString(R.string.common_group_029) : this.mContext.getString(R.string.common_group_030));

        // The upgrade hint is made invisible rather than gone when no upgrade is needed, so the
        // row keeps its layout.
        helper.setVisible(R.id.hint_update_img,item.isNeedUpgrade());
    }
}
