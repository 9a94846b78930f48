/*
 * Fills the item_received_share layout from FamilyShareInfo data, showing the user name and a
 * device line. The layout's family-name field is hidden, and taps on the unshare button are
 * forwarded to the adapter's item-child click listener.
 */
package cn.welnovel.lhzm.adapter.share;

import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.MainUserFamilyShareInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyShareAdapter extends BaseQuickAdapter<MainUserFamilyShareInfo.FamilyShareInfo, BaseViewHolder> {

    public MyShareAdapter(List<MainUserFamilyShareInfo.FamilyShareInfo> data) {
        super(R.layout.item_received_share, data);
    }

    @Override
    protected void convert(BaseViewHolder h, MainUserFamilyShareInfo.FamilyShareInfo f) {

        TextView familyNameTv = h.getView(R.id.tv_family_name);
        // Hidden on every bind, so the shared layout's family-name line never appears in this
        // list, even on recycled holders.
        familyNameTv.setVisibility(View.GONE);
        h.setText(R.id.tv_nickname, f.getUserName());
        // Share type 2 shows the fixed common_frame_401 text. Other values show the
        // common_frame_143 label, ": " and the product count, for example the label followed by ":
        // 3".
        if (f.getShareType() == 2) {
            h.setText(R.id.tv_device_number, MyApplication.getApp().getString(R.string.common_frame_401));
        } else {
            h.setText(R.id.tv_device_number, new StringBuffer().append(MyApplication.getApp().getString(R.string.common_frame_143)).append(": ").append(f.getProductCount()).toString());
        }
        h.addOnClickListener(R.id.unshare_btn);

    }
}
