/*
 * Lists friends as family member candidates, showing the remark or the name, the avatar and, in
 * selection mode, a check mark.
 */
package cn.welnovel.lhzm.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.MyFriendsInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;

import java.util.List;

public class FamilyMemberAdapter extends BaseQuickAdapter<MyFriendsInfo.ListBean, BaseViewHolder> {

    /**
     * Set only in the constructor, so every row takes the same branch below; 1 shows the check
     * mark, any other value hides it.
     */
    private int mType;

    public FamilyMemberAdapter( List<MyFriendsInfo.ListBean> data, int type) {
        super(R.layout.item_family_member, data);
        mType = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, MyFriendsInfo.ListBean item) {

        String remark = item.getFriendRemark();
        // A non-empty remark wins over the friend's name.
        helper.setText(R.id.tv_nickname, TextUtils.isEmpty(remark) ? item.getFriendName() : remark);
        SelectableRoundedImageView ivAvatar = helper.getView(R.id.iv_avatar);
        String headImg = item.getFriendHeadImg();
        // The default image is shown when headImg cannot be loaded.
        GlideUtil.loadPicture(headImg,ivAvatar, R.mipmap.icon_family_default_bg);


        ImageView ivCheck = helper.getView(R.id.iv_check);
        if (mType == 1) {
            // This branch never changes visibility, so it relies on the layout's default for
            // iv_check.
            ivCheck.setImageResource(item.isSelected() ? R.drawable.ic_select : R.drawable.ic_unselect);
        } else {
            ivCheck.setVisibility(View.GONE);
        }

    }


}
