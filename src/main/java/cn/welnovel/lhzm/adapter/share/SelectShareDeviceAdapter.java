/*
 * Renders an expandable room-and-device picker in which group rows are ShareRoomInfo and child
 * rows are ShareDeviceInfo, each with a select icon drawn from its isSelect flag. Only the arrow
 * button toggles a room: it animates a half turn while the base adapter inserts or removes the
 * room's children. Taps on the room and device select buttons go to the item-child click listener.
 * An icon changes only after its flag changes and the row is rebound.
 */
package cn.welnovel.lhzm.adapter.share;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.ShareDeviceInfo;
import cn.welnovel.lhzm.bean.ShareRoomInfo;
import cn.welnovel.lhzm.util.ListUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;

import java.util.List;

public class SelectShareDeviceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Must match the items' getItemType values. convert casts each item by this value, so a
     * mismatched item throws ClassCastException.
     */
    public static final int TYPE_LEVEL_GROUP = 0;
    public static final int TYPE_LEVEL_CHILD = 1;

    public SelectShareDeviceAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_GROUP, R.layout.item_share_room_group);
        addItemType(TYPE_LEVEL_CHILD, R.layout.item_share_device_child);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        int type = helper.getItemViewType();
        switch (type) {
            case TYPE_LEVEL_GROUP:
                final ShareRoomInfo groupItem = (ShareRoomInfo) item;
                final ImageView show_hide_btn = (ImageView) helper.getView(R.id.show_hide_btn);
                helper.setText(R.id.tv_room_name, groupItem.getRoomName());
                // Rotation is set without animation on bind: -180 degrees for an expanded room and
                // 0 for a collapsed one. These match the end angles of the click animation, so
                // rebinds and recycled holders point the right way.
                show_hide_btn.setRotation(groupItem.isExpanded() ? -180f : 0f);

                // The listener sits on the arrow alone, not the whole row, so taps elsewhere on
                // the group row do not expand it.
                show_hide_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because expanding or collapsing
                        // earlier rooms shifts this row.
                        int pos = helper.getAdapterPosition();
                        // A room without devices ignores the tap, and its arrow neither rotates
                        // nor toggles.
                        if (!ListUtil.isEmpty(groupItem.getSubItems())) {
                            if (groupItem.isExpanded()) {
                                // The animation runs from the current state's angle to the other
                                // one; collapsing goes from -180 to 0, and expanding goes from 0
                                // to -180.
                                startRotateImageView(show_hide_btn, -180f, 0f);
                                collapse(pos);
                            } else {
                                startRotateImageView(show_hide_btn, 0f, -180f);
                                expand(pos);
                            }
                        }
                    }
                });
                // Forwards taps on the room select button to the item-child click listener. The
                // icon set next reflects isSelect only as of this bind.
                helper.addOnClickListener(R.id.room_select_btn);
                helper.setImageResource(R.id.room_select_btn, groupItem.isSelect() ? R.drawable.ic_group_selected : R.drawable.ic_group_no_select);
                break;
            case TYPE_LEVEL_CHILD:
                ShareDeviceInfo childItem = (ShareDeviceInfo) item;
                SelectableRoundedImageView deviceImg = helper.getView(R.id.device_image);
                GlideUtil.loadPicture(childItem.getImgUrl(), deviceImg, R.mipmap.icon_family_default_bg);
                helper.setText(R.id.tv_device_name, childItem.getName());
                helper.setImageResource(R.id.device_select_btn, childItem.isSelect() ? R.drawable.ic_group_selected : R.drawable.ic_group_no_select);
                // Only the device select button is registered; taps elsewhere on a child row are
                // not forwarded as child clicks.
                helper.addOnClickListener(R.id.device_select_btn);

                break;
            default:
                break;
        }
    }

    /**
     * Animates the view's rotation property between the two angles over 200 ms, and does nothing
     * for a null view. The property-name string must stay "rotation" for ObjectAnimator to find
     * the setter.
     */
    private void startRotateImageView(View view, float startAngle, float endAngle) {
        if (view != null) {
            ObjectAnimator.ofFloat(view, "rotation", startAngle, endAngle).setDuration(200).start();
        }
    }
}
