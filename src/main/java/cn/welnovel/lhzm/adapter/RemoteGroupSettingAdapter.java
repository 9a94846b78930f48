/*
 * Binds each controller package from a remote's configuration into a list row that shows its
 * target's name, icon and online state, plus an edit button. The edit button's clicks go to the
 * adapter's child-click listener. For a group entry, convert looks up the room record and the
 * member devices by group code through MeshLightUtils. Otherwise it looks up one device, using the
 * same group code as the device code. Those lookups are reused for the status line: an
 * online-over-total count for groups, or an online/offline label and color for a single device.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.net.Uri;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.List;

/**
 * 远程群组设置
 */
public class RemoteGroupSettingAdapter extends BaseQuickAdapter<ControllerConfigureInfo.PackageControllerInfo, BaseViewHolder> {
    List<ControllerConfigureInfo.PackageControllerInfo> deviceInfoList;
    Context context;

    public RemoteGroupSettingAdapter(List<ControllerConfigureInfo.PackageControllerInfo> deviceInfoList, Context context) {
        super(R.layout.item_remote_group_setting, deviceInfoList);
        this.deviceInfoList = deviceInfoList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ControllerConfigureInfo.PackageControllerInfo controllerInfo) {
        //如果是群组类型的展示群组名
        List<DevicelistInfo.DeviceInfo> deviceInfos = null;
        DevicelistInfo.DeviceInfo deviceInfo = null;
        if (controllerInfo.isGroup()) {
            // Both lookups use the same group code; the room record gives the label, and the
            // member list is kept for the online count further down.
            FamilyRoomInfo familyRoomInfo = MeshLightUtils.getGroupInfoByGroupCode(controllerInfo.getGroupCode());
            deviceInfos = MeshLightUtils.getDeviceInfosByGroupCode(controllerInfo.getGroupCode());
            if (familyRoomInfo != null && !StringUtil.isEmpty(familyRoomInfo.getName())) {
                // The label is the remote048 string, a colon, then the room name. It is only
                // written when a room was found and its name is non-empty.
                holder.setText(R.id.name, mContext.getResources().getString(R.string.remote048) + ":" + familyRoomInfo.getName());
            }
        } else {
            // For a non-group entry, the value in getGroupCode is used as the device code.
            deviceInfo = MeshLightUtils.getDeviceInfoByDeviceCode(controllerInfo.getGroupCode());
            if (deviceInfo != null && !StringUtil.isEmpty(deviceInfo.getDeviceName())) {
                holder.setText(R.id.name, mContext.getResources().getString(R.string.remote048) + ":" + deviceInfo.getDeviceName());
            }
        }

        SimpleDraweeView deviceIcon = (SimpleDraweeView) holder.getView(R.id.device_icon);
        // The logo is only loaded when the string is non-empty, so Uri.parse never sees an empty
        // value here.
        if (!StringUtil.isEmpty(controllerInfo.getGroupLogo())) {
            deviceIcon.setImageURI(Uri.parse(controllerInfo.getGroupLogo()));
        }
        if (controllerInfo.isGroup()) {
            if (deviceInfos != null) {
                // A member counts as online when either its own flag or its gateway flag is set.
                // For example, with 3 members of which 2 are online, format receives (2, 3), and
                // the result is passed through getFromHtmlString so markup in common_mix_297 is
                // rendered.
                int num = 0;
                for (DevicelistInfo.DeviceInfo deviceInfo1 : deviceInfos) {
                    num = num + (deviceInfo1.isDeviceOnLine() || deviceInfo1.isGatewayOnLine() ? 1 : 0);
                }
                holder.setText(R.id.status, StringUtil.getFromHtmlString(String.format(mContext.getResources().getString(R.string.common_mix_297), num, deviceInfos.size())));
            }
        } else {
            if (deviceInfo != null) {
                // The same online test chooses the text (common_group_029 or common_group_030)
                // and, on the next line, the color (color_F6984C or color_999999).
                holder.setText(R.id.status, deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine() ? mContext.getResources().getString(R.string.common_group_029) : mContext.getResources().getString(R.string.common_group_030));
                holder.setTextColor(R.id.status, deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine() ? mContext.getResources().getColor(R.color.color_F6984C) : mContext.getResources().getColor(R.color.color_999999));
            }
        }
        holder.addOnClickListener(R.id.edit);
    }
}
