/*
 * Shows rooms as selectable chips. An entry with id -100 acts as an add-room button: it has no
 * text and draws icon_add_room at its end. Checked entries get the theme background and white
 * text; the others get a bordered white background and grey text.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.MeshFamilyRoomGroupInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;

import java.util.List;

public class RoomListAdapter extends BaseQuickAdapter<MeshFamilyRoomGroupInfo.ResultBean, BaseViewHolder> {
    List<MeshFamilyRoomGroupInfo.ResultBean> timingListInfos;
    Context context;

    public RoomListAdapter(List<MeshFamilyRoomGroupInfo.ResultBean> timingListInfos, Context context) {
        super(R.layout.item_room_list, timingListInfos);

        this.timingListInfos = timingListInfos;
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MeshFamilyRoomGroupInfo.ResultBean resultBean) {

        TextView tv_room_name = (TextView) baseViewHolder.getView(R.id.room_name);
        // Entries with id -100 get empty text, so only the add icon shows.
        tv_room_name.setText(resultBean.getId() != -100 ? resultBean.getName() : "");
        if (resultBean.getId() == -100) {
            Drawable img = mContext.getResources().getDrawable(R.mipmap.icon_add_room);
            // setCompoundDrawables uses the drawable's own bounds, so the icon is given a 16 dp
            // square, converted to pixels, before it is attached.
            img.setBounds(0, 0, Dp2PxUtil.dip2px(mContext, 16), Dp2PxUtil.dip2px(mContext, 16));
            tv_room_name.setCompoundDrawables(null, null, img, null);
        } else {
            // The drawables are cleared on normal rows so a holder reused from the add-room row
            // does not keep the icon.
            tv_room_name.setCompoundDrawables(null, null, null, null);
        }
        baseViewHolder.addOnClickListener(R.id.room_name);
        tv_room_name.setBackgroundResource(resultBean.isCheck() ? R.drawable.shape_theme_color_r4_btn : R.drawable.shape_white_border_2dp);
        baseViewHolder.setTextColor(R.id.room_name, resultBean.isCheck() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.gray_666666));
    }

}
