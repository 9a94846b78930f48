/*
 * Lists shared devices, one item_share_device_details row each, showing the device image, name,
 * validity period and authorization type. The image loads through GlideUtil with the default
 * family image as placeholder.
 */
package cn.welnovel.lhzm.adapter.share;

import android.text.TextUtils;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.FamilyShareDeviceInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;

import java.util.List;

public class ShareDetailsAdapter extends BaseQuickAdapter<FamilyShareDeviceInfo, BaseViewHolder> {

    public ShareDetailsAdapter(List<FamilyShareDeviceInfo> data) {
        super(R.layout.item_share_device_details, data);
    }

    @Override
    protected void convert(BaseViewHolder h, FamilyShareDeviceInfo familyShareDeviceInfo) {

        SelectableRoundedImageView roundedImg = h.getView(R.id.iv_device_imageUrl);
        GlideUtil.loadPicture(familyShareDeviceInfo.getImgUrl(), roundedImg,R.mipmap.icon_family_default_bg);
        h.setText(R.id.tv_device_name, familyShareDeviceInfo.getName());
        TextView validityTv = h.getView(R.id.tv_validity_period);
        // A non-empty end time shows "start~end"; for example, start A and end B give "A~B". An
        // empty or null end time shows the common_frame_126 text, whatever the start time.
        if (!TextUtils.isEmpty(familyShareDeviceInfo.getEndTime())){
            validityTv.setText(new StringBuffer().append(familyShareDeviceInfo.getStartTime()).append("~").append(familyShareDeviceInfo.getEndTime()).toString());
        } else {
            validityTv.setText(MyApplication.getApp().getText(R.string.common_frame_126));
        }

        TextView authTypeTv = h.getView(R.id.tv_authType);
        // Auth type 1 selects common_frame_123. Every other value, including 0, selects
        // common_frame_124.
        if (familyShareDeviceInfo.getAuthType()==1){
            authTypeTv.setText(R.string.common_frame_123);
        } else {
            authTypeTv.setText(R.string.common_frame_124);
        }
    }
}
