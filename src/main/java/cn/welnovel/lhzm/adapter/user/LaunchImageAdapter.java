/*
 * Shows launch-image choices as rows. Each picture loads from a URL or from a bundled resource,
 * depending on isNetRes, with the same default image as placeholder.
 */
package cn.welnovel.lhzm.adapter.user;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.LaunchImageInfo;
import cn.welnovel.lhzm.widget.RoundAngleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.glide.GlideUtil;

import java.util.ArrayList;

public class LaunchImageAdapter extends BaseQuickAdapter<LaunchImageInfo, BaseViewHolder> {
    public LaunchImageAdapter(ArrayList<LaunchImageInfo> data) {
        super(R.layout.item_launch_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LaunchImageInfo item) {
        RoundAngleImageView imageView = helper.getView(R.id.iv_item_launch);
        if (item.isNetRes()) {
            GlideUtil.loadPictureWithCache(item.getImgUrl(), imageView, R.mipmap.ic_default_slaunch);
        } else {
            GlideUtil.loadPictureWithCache(item.getResId(), imageView, R.mipmap.ic_default_slaunch);
        }
        // The select and delete marks follow the item's flags, and taps on them reach
        // BaseQuickAdapter's child-click listener, where the host decides what a tap does.
        helper.setVisible(R.id.iv_item_select, item.isShowSelect());
        helper.setVisible(R.id.iv_item_delete, item.isShowDelete());
        helper.addOnClickListener(R.id.iv_item_delete);
        helper.addOnClickListener(R.id.iv_item_select);
    }
}
