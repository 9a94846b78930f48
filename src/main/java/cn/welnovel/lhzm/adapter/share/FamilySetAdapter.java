/*
 * Binds each FamilyShareInfo to an item_family_set row showing the sharer's avatar, name and a
 * device line. The avatar loads through GlideUtil, with the default family image as placeholder.
 */
package cn.welnovel.lhzm.adapter.share;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.MainUserFamilyShareInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;

import java.util.List;

public class FamilySetAdapter extends BaseQuickAdapter<MainUserFamilyShareInfo.FamilyShareInfo, BaseViewHolder> {

    public FamilySetAdapter(List<MainUserFamilyShareInfo.FamilyShareInfo> data) {
        super(R.layout.item_family_set, data);
    }

    @Override
    protected void convert(BaseViewHolder h, MainUserFamilyShareInfo.FamilyShareInfo f) {

        SelectableRoundedImageView roundedImg = h.getView(R.id.iv_user_avatar);
        GlideUtil.loadPicture(f.getUserHeadImg(), roundedImg, R.mipmap.icon_family_default_bg);
        h.setText(R.id.tv_nickname, f.getUserName());
        // Share type 2 shows the fixed common_frame_401 text instead of a count. Any other value
        // shows the common_frame_143 label, ": " and the product count; for example, a count of 5
        // gives the label followed by ": 5".
        if (f.getShareType() == 2) {
            h.setText(R.id.tv_device_number, MyApplication.getApp().getString(R.string.common_frame_401));
        } else {
            h.setText(R.id.tv_device_number, new StringBuffer().append(MyApplication.getApp().getString(R.string.common_frame_143)).append(": ").append(f.getProductCount()).toString());
        }
    }
}
