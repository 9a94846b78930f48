/*
 * Binds device entries to the upgrade-device row layout, showing the logo and name. Every row gets
 * the same name colour, the same online-state text and the same online-state colour. The device's
 * and gateway's online flags are only written to the log.
 */
package cn.welnovel.lhzm.adapter;

import android.net.Uri;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.List;

public class DeviceMirageSetListAdapter extends BaseQuickAdapter<DevicelistInfo.DeviceInfo, BaseViewHolder> {
    List<DevicelistInfo.DeviceInfo> timingListInfos;

    public DeviceMirageSetListAdapter(List<DevicelistInfo.DeviceInfo> timingListInfos) {
        super(R.layout.item_upgradee_device_list, timingListInfos);
        this.timingListInfos = timingListInfos;
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicelistInfo.DeviceInfo item) {
        // As in the other device list adapters, an empty logo URL or name leaves that view
        // unchanged.
        SimpleDraweeView deviceImg = helper.getView(R.id.device_icon);
        String deviceImgUrl = item.getLogo();
        if (!StringUtil.isEmpty(deviceImgUrl)) {
            Uri uri = Uri.parse(deviceImgUrl);
            deviceImg.setImageURI(uri);
        }
        if (!StringUtil.isEmpty(item.getDeviceName())) {
            helper.setText(R.id.device_name, item.getDeviceName());
        }
        // Logs the name and both online flags at error level. Nothing below reads them.
        LogUtil.e("====BaseViewHolder===" + item.getDeviceName() + "===" + item.isDeviceOnLine() + "===" + item.isGatewayOnLine());
        // mContext is the field inherited from BaseQuickAdapter, which the library fills from the
        // parent view when it creates view holders. It is therefore set by the time convert runs.
        helper.setTextColor(R.id.device_name,mContext.getResources().getColor(R.color.color_333333));
        helper.setTextColor(R.id.online_state, mContext.getResources().getColor(R.color.color_F79A4D));
        helper.setText(R.id.online_state,  mContext.getString(R.string.common_group_029));
    }
}
