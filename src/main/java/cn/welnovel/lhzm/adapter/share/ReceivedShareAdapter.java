/*
 * Fills the item_received_share layout for each BeShareUserReceiveFamilyShareInfo entry, showing
 * the family name, the sharing user's name and a device line. Taps on the unshare button are
 * forwarded to the adapter's item-child click listener with the row position.
 */
package cn.welnovel.lhzm.adapter.share;

import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.BeShareUserReceiveFamilyShareInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReceivedShareAdapter extends BaseQuickAdapter<BeShareUserReceiveFamilyShareInfo.FamilyShareInfo, BaseViewHolder> {

    public ReceivedShareAdapter(List<BeShareUserReceiveFamilyShareInfo.FamilyShareInfo> data) {
        super(R.layout.item_received_share, data);
    }

    @Override
    protected void convert(BaseViewHolder h, BeShareUserReceiveFamilyShareInfo.FamilyShareInfo f) {

        TextView familyNameTv = h.getView(R.id.tv_family_name);
        // The family name is shown after the common_group_006 label and a colon, built fresh on
        // each bind from the application context's string.
        familyNameTv.setText(MyApplication.getApp().getString(R.string.common_group_006)+":\b"+ f.getFamilyName());
        h.setText(R.id.tv_nickname, f.getUserName());
        // Share type 2 shows the fixed common_frame_401 text. Any other value shows the
        // common_frame_143 label, ": " and the product count, so a count of 0 still shows the
        // label followed by ": 0".
        if (f.getShareType() == 2) {
            h.setText(R.id.tv_device_number, MyApplication.getApp().getString(R.string.common_frame_401));
        } else {
            h.setText(R.id.tv_device_number, new StringBuffer().append(MyApplication.getApp().getString(R.string.common_frame_143)).append(": ").append(f.getProductCount()).toString());
        }
        h.addOnClickListener(R.id.unshare_btn);

    }
}
