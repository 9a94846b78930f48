/*
 * Renders a two-level expandable list. Group rows are SmartPanelSwitchInfo entries and child rows
 * are SmartPanelDeviceInfo entries. The base multi-item adapter picks each row's layout from the
 * item's type and calls convert once per bound row. Tapping a group row expands or collapses its
 * children in place. Taps on three child views are only registered here and reach whatever
 * item-child click listener the owner sets on the adapter.
 */
package cn.welnovel.lhzm.adapter.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.SmartPanelDeviceInfo;
import cn.welnovel.lhzm.bean.SmartPanelSwitchInfo;
import cn.welnovel.lhzm.util.ListUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;

import java.util.List;

public class SmartPanelSwitchSetAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type values the items must report from getItemType. Each must match a layout registered
     * in the constructor. convert casts by this value, so an item typed as a group that is not a
     * SmartPanelSwitchInfo throws ClassCastException.
     */
    public static final int TYPE_LEVEL_GROUP = 0;
    public static final int TYPE_LEVEL_CHILD = 1;


    public SmartPanelSwitchSetAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_GROUP, R.layout.item_switch_set_group);
        addItemType(TYPE_LEVEL_CHILD, R.layout.item_switch_set_child);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        int type = helper.getItemViewType();
        switch (type) {
            case TYPE_LEVEL_GROUP:
                final SmartPanelSwitchInfo groupItem = (SmartPanelSwitchInfo) item;
                final ImageView showHideBtn = (ImageView) helper.getView(R.id.show_hide_btn);


                // The switch034 format string takes the device count as its argument, and the
                // result is appended straight after the room name with no separator.
                String content = String.format(MyApplication.getApp().getString(R.string.switch034), groupItem.getDeviceNum());
                helper.setText(R.id.tv_room_name, groupItem.getRoomName() + content);
                // The arrow is set on every bind, so a recycled holder shows this group's expanded
                // state and not that of the group it showed before.
                showHideBtn.setImageResource(groupItem.isExpanded() ? R.drawable.ic_gray_up : R.drawable.ic_gray_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // because expanding or collapsing other groups shifts the rows below them.
                        int pos = helper.getAdapterPosition();
                        // A group with no sub-items ignores the tap and never toggles.
                        if (!ListUtil.isEmpty(groupItem.getSubItems())) {
                            if (groupItem.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    }
                });

                break;

            case TYPE_LEVEL_CHILD:
                SmartPanelDeviceInfo childItem = (SmartPanelDeviceInfo) item;
                SelectableRoundedImageView deviceImg = helper.getView(R.id.device_image);
                GlideUtil.loadPicture(childItem.getImgUrl(), deviceImg, R.mipmap.icon_family_default_bg);
                helper.setText(R.id.tv_device_name, childItem.getDeviceName());
                helper.setImageResource(R.id.device_select_btn, childItem.isSelect() ? R.drawable.ic_group_selected : R.drawable.ic_group_no_select);
                TextView statusTv = helper.getView(R.id.tv_device_status);
                LinearLayout groupNumLly = helper.getView(R.id.lly_device_online_number);
                boolean isDeviceOnline = false;
                // A device counts as online when either it or its gateway reports online. This one
                // flag drives both the status text and the positioning button below.
                if (childItem.isDeviceOnLine() || childItem.isGatewayOnLine()) {
                    isDeviceOnline = true;
                }
                if (childItem.isGroup()) {
                    // Uses the reported online count when it is positive, otherwise the size of
                    // the gateway online address list. For example, an online count of 0 with
                    // three gateway addresses shows "3", while a count of 2 shows "2" whatever the
                    // list holds.
                    int onlineNum = childItem.getOnLineDeviceNum() > 0 ? childItem.getOnLineDeviceNum() : childItem.getGatewayOnlineAddress().size();
                    // Both branches set both visibilities, so a recycled holder never keeps the
                    // other branch's layout: groups show the online/total pair, single devices
                    // show the coloured status text.
                    statusTv.setVisibility(View.GONE);
                    groupNumLly.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_device_online_num, String.valueOf(onlineNum));
                    helper.setText(R.id.tv_group_device_num, String.valueOf(childItem.getGroupDeviceNum()));
                } else {
                    statusTv.setVisibility(View.VISIBLE);
                    groupNumLly.setVisibility(View.GONE);
                    statusTv.setText(isDeviceOnline ? R.string.common_group_029 : R.string.common_group_030);
                    statusTv.setTextColor(ContextCompat.getColor(mContext, isDeviceOnline ? R.color.color_F79A4D : R.color.gray_999999));
                }

                // Online rows pick the positioning icon from isPostion and show it at full
                // opacity. Offline rows dim the button to 40% opacity.
                if (isDeviceOnline) {
                    helper.setImageResource(R.id.positioning_btn, childItem.isPostion() ? R.drawable.ic_group_positions : R.drawable.ic_group_position);
                    helper.setAlpha(R.id.positioning_btn, 1.0f);
                } else {
                    helper.setAlpha(R.id.positioning_btn, 0.4f);
                }
                // Registers taps on the whole child row, its select button and its positioning
                // button with the adapter's item-child click listener, which receives the tapped
                // view and the row position.
                helper.addOnClickListener(R.id.cy_switch_set_child);
                helper.addOnClickListener(R.id.device_select_btn);
                helper.addOnClickListener(R.id.positioning_btn);
                break;
            default:

                break;
        }
    }
}
