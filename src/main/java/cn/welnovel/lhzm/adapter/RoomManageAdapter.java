/*
 * Lists rooms with a delete icon and a swipe menu, both controlled by the edit flag set through
 * setEditRoom. A room whose isDefault is 1 can never be swiped. In edit mode its delete icon is
 * INVISIBLE, which still takes up its space, instead of VISIBLE.
 */
package cn.welnovel.lhzm.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.widget.SwipeMenuLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoomManageAdapter extends BaseQuickAdapter<FamilyRoomInfo, BaseViewHolder> {

    private boolean isEditRoom = false;

    public RoomManageAdapter(List<FamilyRoomInfo> list) {
        super(R.layout.item_room_manage, list);
    }

    /**
     * This only stores the flag; rows change on their next convert, so the caller has to refresh
     * the adapter afterwards.
     */
    public void setEditRoom(boolean isEditRoom) {
        this.isEditRoom = isEditRoom;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyRoomInfo item) {
        ImageView ivDelete = (ImageView) helper.getView(R.id.iv_delete);

        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getView(R.id.swipe_menu);

        if (item.getIsDefault() == 1) {
            ivDelete.setVisibility(isEditRoom ? View.INVISIBLE : View.GONE);
            swipeMenuLayout.setSwipeEnable(false);
        } else {
            ivDelete.setVisibility(isEditRoom ? View.VISIBLE : View.GONE);
            swipeMenuLayout.setSwipeEnable(isEditRoom ? true : false);
        }
        helper.setText(R.id.room_name, item.getName());

        // Clicks on the swipe delete button, the row body and the delete icon all reach the
        // child-click listener and are told apart by view id.
        helper.addOnClickListener(R.id.delete_btn);
        helper.addOnClickListener(R.id.rl_room_btn);
        helper.addOnClickListener(R.id.iv_delete);

    }
}
