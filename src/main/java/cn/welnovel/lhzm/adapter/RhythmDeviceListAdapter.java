/*
 * A multi-type list in which each RhythmInfo's item type selects one of three layouts registered
 * in the constructor: a state header, a room-name header or a device row. Device rows show the
 * name, whether the device is in rhythm, an online indicator, the logo, a location icon and an
 * optional check mark. Clicks on the location icon and the rhythm state are forwarded as child
 * clicks. Devices that MeshLightUtils reports as always online are treated as online whatever
 * their reported flags say.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.net.Uri;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.RhythmInfo;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RhythmDeviceListAdapter extends BaseMultiItemQuickAdapter<RhythmInfo, BaseViewHolder> {
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    /**
     * These values are the item types each RhythmInfo reports. The constructor maps each one to
     * its layout, and convert switches on them.
     */
    public static final int SYNCH_STATE = 1;
    public static final int ROOM_NAME = 2;
    public static final int DEVICE_ITEM = 3;
    public Context context;

    public RhythmDeviceListAdapter(Context context, List<RhythmInfo> data) {
        super(data);
        this.context = context;
        addItemType(SYNCH_STATE, R.layout.item_rhythm_state);
        addItemType(ROOM_NAME, R.layout.item_room_name);
        addItemType(DEVICE_ITEM, R.layout.item_rhythm_synch_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RhythmInfo item) {
        switch (helper.getItemViewType()) {
            case SYNCH_STATE:
                helper.setText(R.id.tv_rhythm_state, item.getCategoryTitle());
                break;
            case ROOM_NAME:
                // Room-name rows read the name from the room record without a null check, so such
                // items need a FamilyRoomInfo.
                helper.setText(R.id.tv_room_name, item.getFamilyRoomInfo().getName());
                break;
            case DEVICE_ITEM:
                DevicelistInfo.DeviceInfo infoDevice = item.getDeviceInfo();
                // A device row without device info is left unbound and gets no child-click
                // registration.
                if (infoDevice == null) {
                    return;
                }
                helper.setText(R.id.tv_device_name, infoDevice.getDeviceName());
                helper.setText(R.id.tv_rhythm_state, mContext.getResources().getString(item.isInRhythm() ? R.string.strip075 : R.string.strip076));
                if (infoDevice.isGroup()) {//群组
                    // A group counts as online when at least one member is online or it is always
                    // online. Always-online groups show their full size as the online count. For
                    // example, 5 members with 2 online show "2" and "/5", while an always-online
                    // group shows "5" and "/5".
                    boolean isOnline = infoDevice.getOnLineDeviceNum() > 0;
                    isOnline = isOnline || MeshLightUtils.isAlwaysOnlineMeshDevice(infoDevice);
                    int num = MeshLightUtils.isAlwaysOnlineMeshDevice(infoDevice) ? infoDevice.getGroupDeviceNum() : infoDevice.getOnLineDeviceNum();
                    // With setGone, true means visible, so a group row always shows both halves of
                    // the count.
                    helper.setGone(R.id.tv_online_state_start, true);
                    helper.setGone(R.id.tv_online_state_end, true);
                    helper.setText(R.id.tv_online_state_start, String.valueOf(num));
                    helper.setText(R.id.tv_online_state_end, "/" + infoDevice.getGroupDeviceNum());
                    helper.setTextColor(R.id.tv_device_name, mContext.getResources().getColor(isOnline ? R.color.color_333333 : R.color.color_999999));
                    helper.setTextColor(R.id.tv_online_state_start, mContext.getResources().getColor(isOnline ? R.color.color_F79A4D : R.color.color_999999));
                    helper.setTextColor(R.id.tv_online_state_end, mContext.getResources().getColor(isOnline ? R.color.color_333333 : R.color.color_999999));


                } else {
                    boolean isOnLine = infoDevice.isDeviceOnLine() || infoDevice.isGatewayOnLine() || MeshLightUtils.isAlwaysOnlineMeshDevice(infoDevice);
                    // A single device shows only one of the two labels: the start one
                    // (common_group_029, orange) when online, or the end one (common_group_030)
                    // when offline.
                    helper.setGone(R.id.tv_online_state_start, isOnLine);
                    helper.setGone(R.id.tv_online_state_end, !isOnLine);
                    helper.setText(R.id.tv_online_state_start, context.getResources().getString(R.string.common_group_029));
                    helper.setText(R.id.tv_online_state_end, context.getResources().getString(R.string.common_group_030));
                    helper.setTextColor(R.id.tv_device_name, mContext.getResources().getColor(isOnLine ? R.color.color_333333 : R.color.color_999999));
                    helper.setTextColor(R.id.tv_online_state_start, mContext.getResources().getColor(isOnLine ? R.color.color_F79A4D : R.color.color_999999));
                    helper.setTextColor(R.id.tv_online_state_end, mContext.getResources().getColor(isOnLine ? R.color.color_333333 : R.color.color_999999));
                }
                SimpleDraweeView ivDevicePic = (SimpleDraweeView) helper.getView(R.id.iv_device_pic);
                ivDevicePic.setImageURI(Uri.parse(infoDevice.getLogo()));
                // Items marked by isPostion get ic_group_positions. Other items pick a drawable
                // from the same online test used above.
                if (item.isPostion()) {
                    helper.setImageResource(R.id.iv_location, R.drawable.ic_group_positions);
                } else {
                    helper.setImageResource(R.id.iv_location, (infoDevice.isDeviceOnLine() || infoDevice.isGatewayOnLine()) || MeshLightUtils.isAlwaysOnlineMeshDevice(infoDevice) ? R.drawable.selector_position_press : R.drawable.ic_group_position_press);
                }
                // The check mark is only visible in edit state, and its image follows isSelect.
                helper.setGone(R.id.iv_check, item.isEditState());
                helper.setImageResource(R.id.iv_check, item.isSelect() ? R.drawable.ic_group_selected : R.drawable.ic_group_no_select);
                helper.addOnClickListener(R.id.iv_location);
                helper.addOnClickListener(R.id.tv_rhythm_state);
                break;
        }
    }
}
