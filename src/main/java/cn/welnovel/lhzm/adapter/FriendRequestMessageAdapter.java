/*
 * Shows friend-request messages with the sender's name, avatar, time and content. For type 1 rows,
 * the target user's receive status chooses between an action button and a status text; other types
 * hide both. The action button is only registered here, and the host's item-child click listener
 * handles its taps.
 */
package cn.welnovel.lhzm.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.FamilyShareOrFriendMassage;
import cn.welnovel.lhzm.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;

import java.util.List;

/**
 * Lists friend requests. Name and content are set only when non-empty; otherwise the view is
 * cleared.
 */
public class FriendRequestMessageAdapter extends BaseQuickAdapter<FamilyShareOrFriendMassage.MessageInfo, BaseViewHolder> {

    public FriendRequestMessageAdapter( List<FamilyShareOrFriendMassage.MessageInfo> data) {
        super(R.layout.item_friend_request_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyShareOrFriendMassage.MessageInfo item) {

        // Clearing matters because views are reused, and a row with an empty name would otherwise
        // keep the previous row's name.
        if (!TextUtils.isEmpty(item.getUserName()))
            helper.setText(R.id.tv_user_nickname,item.getUserName());
        else
            helper.setText(R.id.tv_user_nickname, "");

        SelectableRoundedImageView ivAvatar = helper.getView(R.id.iv_user_avatar);
        // Falls back to the default family image when the head image cannot be loaded.
        GlideUtil.loadPicture(item.getUserHeadImg(),ivAvatar, R.mipmap.icon_family_default_bg);

        // The creation time is formatted by DateUtils.getDateFormatByDate.
        helper.setText(R.id.tv_message_time, DateUtils.getDateFormatByDate(item.getCreateTime()));

        if (!TextUtils.isEmpty(item.getContent()))
            helper.setText(R.id.tv_message_content, item.getContent());
        else
            helper.setText(R.id.tv_message_content, "");

        TextView btnStatus  = helper.getView(R.id.message_status_btn);
        TextView textMessageStatus = helper.getView(R.id.tv_message_status);

        // Taps on the action button go to the host's item-child click listener.
        helper.addOnClickListener(R.id.message_status_btn);

        if (item.getType() == 1) {
            // Status 0 shows only the button; 1, 2 and 3 each show their own status text in place
            // of it; other codes leave both views as they were.
            switch (item.getTargetUserReceiveStatus()) {
                case 0:
                    updateMessageStatus(false, btnStatus, textMessageStatus);
                    break;
                case 1:
                    updateMessageStatus(true, btnStatus, textMessageStatus);
                    textMessageStatus.setText(R.string.common_frame_134);

                    break;
                case 2:
                    updateMessageStatus(true, btnStatus, textMessageStatus);

                    textMessageStatus.setText(R.string.common_mix_120);

                    break;
                case 3:
                    updateMessageStatus(true, btnStatus, textMessageStatus);

                    textMessageStatus.setText(R.string.common_frame_136);

                    break;
            }
        } else {
            // Messages of other types have no pending action, so both the button and the status
            // text are hidden.
            textMessageStatus.setVisibility(View.GONE);
            btnStatus.setVisibility(View.GONE);
        }
    }


    /**
     * Makes the button and the status text mutually exclusive: true shows the text, false shows
     * the button.
     */
    private void updateMessageStatus(boolean isStatusRight, TextView btnStatus, TextView textMessageStatus) {
        textMessageStatus.setVisibility(isStatusRight ? View.VISIBLE : View.GONE);
        btnStatus.setVisibility(isStatusRight ? View.GONE : View.VISIBLE);
    }

}
