/*
 * Renders light-belt scene cells, where an entry whose scene id equals ADD_MARK becomes an "add"
 * cell instead of a scene. convert switches the cell between the two layouts with setAddView or
 * setItemView. For a scene it picks an icon from the icon id and shows the name. It then sets the
 * container background from the item's chosen flag and the isOldStyle switch. Every cell, add cell
 * included, registers click and long-click on the container, so the host screen handles both
 * through the adapter's child listeners.
 */
package cn.welnovel.lhzm.adapter;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MiniLightbeltScenesAdapter extends BaseQuickAdapter<CommonLightScenesInfo.PackageSceneInfo, BaseViewHolder> {
    /**
     * Scene id that marks the placeholder entry drawn as the add cell.
     */
    public static final int ADD_MARK =1000; //装配占位符
    /**
     * Picks which unselected background is used; false until setStyle is called, and only rows
     * bound after the call pick up a change.
     */
    public boolean isOldStyle;
    public MiniLightbeltScenesAdapter(List<CommonLightScenesInfo.PackageSceneInfo> data) {
        super(R.layout.item_mini_lightbelt_scene, data);
    }

    public void setStyle(boolean isOldStyle) {
        this.isOldStyle = isOldStyle;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonLightScenesInfo.PackageSceneInfo item) {
        // The add cell is chosen by id alone, so any real scene that carries this id is also drawn
        // as the add cell.
        if (item.getSceneId() == ADD_MARK) {
            setAddView(helper);
        } else {
            setItemView(helper);
            // Icon ids 2 to 8 map to their own default icon; any other id, such as 0, 1 or 9,
            // falls back to icon 1.
            switch (item.getIconId()) {
                case 2:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_default_scenes2);
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_default_scenes3);
                    break;
                case 4:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_default_scenes4);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_default_scenes5);
                    break;
                case 6:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_default_scenes6);
                    break;
                case 7:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_default_scenes7);
                    break;
                case 8:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_default_scenes8);
                    break;
                default:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_default_scenes1);
                    break;
            }
            helper.setText(R.id.tv_name, item.getSceneName());
        }
        helper.addOnClickListener(R.id.rl_container);
        helper.addOnLongClickListener(R.id.rl_container);
        // This also runs for the add cell, after setAddView, so its final background depends on
        // isChoose and the style as well. Chosen items get the same gradient in both styles.
        if (isOldStyle) {
            helper.setBackgroundRes(R.id.rl_container, !item.isChoose()?R.drawable.shape_3b3292_fill_15dp:R.drawable.shape_gradient_3aaffe_3551ff_r15);
        } else {
            helper.setBackgroundRes(R.id.rl_container, !item.isChoose()?R.drawable.shape_242738_fill_r15:R.drawable.shape_gradient_3aaffe_3551ff_r15);
        }

    }

    /**
     * 自定义的十字架
     * @param helper
     */
    private void setAddView(BaseViewHolder helper) {
        // Both helpers set all three views explicitly because a holder may be reused between an
        // add cell and a scene cell.
        helper.setVisible(R.id.iv_icon, false);
        helper.setVisible(R.id.tv_name, false);
        helper.setVisible(R.id.ll_custom, true);
        helper.setBackgroundRes(R.id.rl_container, R.drawable.shape_242738_fill_r15);
    }

    private void setItemView(BaseViewHolder helper) {
        helper.setVisible(R.id.iv_icon, true);
        helper.setVisible(R.id.tv_name, true);
        helper.setVisible(R.id.ll_custom, false);
    }


}
