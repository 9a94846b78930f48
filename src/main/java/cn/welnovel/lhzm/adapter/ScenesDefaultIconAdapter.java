/*
 * Shows a grid of default icons. Each icon's container is resized to a square of iconSize dp,
 * given in the constructor, and the choose mark follows the item's isChoose flag.
 */
package cn.welnovel.lhzm.adapter;

import android.widget.RelativeLayout;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.CommonLightDefaultIconInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;

import java.util.List;

public class ScenesDefaultIconAdapter extends BaseQuickAdapter<CommonLightDefaultIconInfo, BaseViewHolder> {

    /**
     * The size is in dp and is converted to pixels on every bind with the adapter's context.
     */
    private int iconSize;

    public ScenesDefaultIconAdapter(List<CommonLightDefaultIconInfo> list, int iconSize) {
        super(R.layout.item_default_icon, list);
        this.iconSize = iconSize;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonLightDefaultIconInfo item) {
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_icon);
        // The cast only holds when rl_icon sits directly inside a RelativeLayout, because the
        // parent decides the type of the layout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.width = Dp2PxUtil.dip2px(mContext, iconSize);
        layoutParams.height = Dp2PxUtil.dip2px(mContext, iconSize);
        relativeLayout.setLayoutParams(layoutParams);

        helper.setImageResource(R.id.iv_icon, item.getIconRes());
        // With setVisible, false gives INVISIBLE, so the choose mark keeps its space even when
        // hidden.
        helper.setVisible(R.id.iv_choose, item.isChoose);

    }
}
