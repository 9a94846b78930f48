/*
 * Shows light scene modes, each with a name, an icon chosen from its numeric id, and a marker for
 * the active mode. The icon can be hidden for the whole list by a flag passed at construction.
 * Which mode is active is read from each item's check flag.
 */
package cn.welnovel.lhzm.adapter;

import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.dto.MeshLightSceneDto;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopLightModeAdapter extends BaseQuickAdapter<MeshLightSceneDto, BaseViewHolder> {
    /**
     * Set once in the constructor and applied to every row. When true, the mode icons are removed
     * from the layout.
     */
    private boolean lightbeltAddTimerScene;

    public TopLightModeAdapter(List<MeshLightSceneDto> list, boolean lightbeltAddTimerScene) {
        super(R.layout.item_top_light_mode, list);
        this.lightbeltAddTimerScene = lightbeltAddTimerScene;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeshLightSceneDto item) {
        helper.setText(R.id.tv_mode_name, item.getModeName());
        ImageView iconView = helper.getView(R.id.iv_mode_icon);
        setiIcon(item, iconView);
        // The execute marker is made invisible, not gone, when the mode is not checked, so the row
        // layout does not shift.
        helper.setVisible(R.id.iv_execute,item.isCheck());

        // setGone removes the view when passed false, so the icon shows only when
        // lightbeltAddTimerScene is false.
        helper.setGone(R.id.iv_mode_icon, !lightbeltAddTimerScene);
    }

    /**
     * Ids 1 to 9 each map to a fixed icon, and any other id gets the default scene icon. For
     * example, id 3 gives the cinema icon and id 12 the default one.
     */
    private void setiIcon(MeshLightSceneDto item, ImageView mIvLedIcon) {
        switch (item.getId()) {
            case 1:
                mIvLedIcon.setImageResource(R.mipmap.icon_work);
                break;
            case 2:
                mIvLedIcon.setImageResource(R.mipmap.icon_romantic);
                break;
            case 3:
                mIvLedIcon.setImageResource(R.mipmap.icon_cinema);
                break;
            case 4:
                mIvLedIcon.setImageResource(R.mipmap.icon_game);
                break;
            case 5:
                mIvLedIcon.setImageResource(R.mipmap.icon_party);
                break;
            case 6:
                mIvLedIcon.setImageResource(R.mipmap.icon_sleep);
                break;
            case 7:
                mIvLedIcon.setImageResource(R.mipmap.icon_motion);
                break;
            case 8:
                mIvLedIcon.setImageResource(R.mipmap.icon_night);
                break;
            case 9:
                mIvLedIcon.setImageResource(R.mipmap.icon_read);
                break;
            default:
                mIvLedIcon.setImageResource(R.mipmap.icon_scene_default);
                break;
        }

    }
}
