/*
 * Shows family-share messages with a title by type, the time and the content. Type 1 rows show an
 * action button or a status text depending on the target user's receive status; other types hide
 * both.
 */
package cn.welnovel.lhzm.adapter;

import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.FamilyShareOrFriendMassage;
import cn.welnovel.lhzm.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FamilyShareMessageAdapter extends BaseQuickAdapter<FamilyShareOrFriendMassage.MessageInfo, BaseViewHolder> {

    public FamilyShareMessageAdapter( List<FamilyShareOrFriendMassage.MessageInfo> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyShareOrFriendMassage.MessageInfo item) {

        // Type 1 takes one title string and every other type the second.
        helper.setText(R.id.tv_message_title,item.getType() == 1 ? R.string.common_frame_137 : R.string.common_frame_138);
        helper.setText(R.id.tv_message_time, DateUtils.getDateFormatByDate(item.getCreateTime()));
        helper.setText(R.id.tv_message_content, item.getContent());

        TextView btnStatus  = helper.getView(R.id.message_status_btn);
        TextView textMessageStatus = helper.getView(R.id.tv_message_status);

        // Taps on the action button go to the host's item-child click listener.
        helper.addOnClickListener(R.id.message_status_btn);

        if (item.getType() == 1) {
            // Status 0 shows only the button; 1 to 3 hide it and show one of three status texts;
            // other codes leave both views as they were.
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
            // Non-share messages have no action, so both status views are hidden.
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
