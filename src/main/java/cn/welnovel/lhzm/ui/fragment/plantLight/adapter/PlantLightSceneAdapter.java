/*
 * Renders the scene tiles for a quick-adapter grid. A row whose id equals ADD_MARK becomes an
 * "add" tile. Every other row shows its name and an icon chosen from its iconId and the adapter's
 * type. A row's select flag drives both the container's selected state and the name colour, and a
 * touch listener turns the name white while a finger is down. Click and long-click on the
 * container are registered for every row, including the add tile, so the owner receives both
 * through the adapter's child-click callbacks.
 */
package cn.welnovel.lhzm.ui.fragment.plantLight.adapter;

import android.view.MotionEvent;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlantLightSceneAdapter  extends BaseQuickAdapter<PlantLightSceneDto, BaseViewHolder> {

    /**
     * Chooses the icon set: TYPE_COMMON uses the default scene icons, and any other value (such as
     * TYPE_PLANT) uses the plant-light icons.
     */
    public int type;

    public static final int ADD_MARK = 1000;//添加标记的id
    public static final int TYPE_COMMON = 1;//设备
    public static final int TYPE_PLANT = 2;//植物灯

    public PlantLightSceneAdapter(List<PlantLightSceneDto> data, int type) {
        super(R.layout.item_lightbelt_scene, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlantLightSceneDto item) {
        // Holders are recycled between both kinds of row, so setAddView and setItemView each set
        // all four visibilities; otherwise a reused holder could keep the other kind's views.
        if (item.id == ADD_MARK) {
            setAddView(helper);
        } else {
            setItemView(helper);

            // For iconId 2 to 5, both sets use the matching icon number. For the plant set, 6, 7
            // and 8 reuse plant icons 1, 2 and 3. Any other value, 1 included, falls to icon 1.
            switch (item.iconId) {
                case 2:
                    helper.setImageResource(R.id.iv_icon, type == TYPE_COMMON ? R.mipmap.icon_default_scenes2 : R.mipmap.icon_plant_light_scene_2);
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_icon, type == TYPE_COMMON ? R.mipmap.icon_default_scenes3 : R.mipmap.icon_plant_light_scene_3);
                    break;
                case 4:
                    helper.setImageResource(R.id.iv_icon, type == TYPE_COMMON ? R.mipmap.icon_default_scenes4 : R.mipmap.icon_plant_light_scene_4);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_icon, type == TYPE_COMMON ? R.mipmap.icon_default_scenes5 : R.mipmap.icon_plant_light_scene_5);
                    break;
                case 6:
                    helper.setImageResource(R.id.iv_icon, type == TYPE_COMMON ? R.mipmap.icon_default_scenes6 : R.mipmap.icon_plant_light_scene_1);
                    break;
                case 7:
                    helper.setImageResource(R.id.iv_icon, type == TYPE_COMMON ? R.mipmap.icon_default_scenes7 : R.mipmap.icon_plant_light_scene_2);
                    break;
                case 8:
                    helper.setImageResource(R.id.iv_icon, type == TYPE_COMMON ? R.mipmap.icon_default_scenes8 : R.mipmap.icon_plant_light_scene_3);
                    break;
                default:
                    helper.setImageResource(R.id.iv_icon, type == TYPE_COMMON ? R.mipmap.icon_default_scenes1 : R.mipmap.icon_plant_light_scene_1);
                    break;
            }

            helper.setText(R.id.tv_name, item.name);
            // Selected rows get white text and all others get color_333333; setSelected below
            // switches the container drawable's selected state to match.
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(item.select ? R.color.white : R.color.color_333333));
            helper.getView(R.id.rl_container).setBackgroundResource(R.drawable.shape_fill_519dfc_click_7dp);
            helper.getView(R.id.rl_container).setSelected(item.select);
            helper.setOnTouchListener(R.id.rl_container, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Press feedback only: DOWN turns the name white, and UP or CANCEL set it back
                    // to color_333333 until the next bind applies the select colour again.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.white));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_333333));
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_333333));
                    }


                    //返回false：表示我们的onTouch回调的事件没有被消费，事件会给底层的onTouchEvent
                    //返回true：表示我们的onTouch回调的事件被消费了，就不会再给下面的onTouchEvent
                    return false;
                }
            });
        }
        // These are registered outside the if/else, so the add tile also sends click and
        // long-click events; the owner can tell it apart by its ADD_MARK id.
        helper.addOnClickListener(R.id.rl_container);
        helper.addOnLongClickListener(R.id.rl_container);
    }

    /**
     * Also resets the name colour and the selected state, so a recycled holder that was showing a
     * selected scene does not carry white text or a selected background into the add tile.
     */
    private void setAddView(BaseViewHolder helper) {
        helper.setVisible(R.id.tv_name_custom, true);
        helper.setVisible(R.id.iv_icon, false);
        helper.setVisible(R.id.tv_name, false);
        helper.setVisible(R.id.iv_add, true);
        helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.color_333333));
        helper.setBackgroundRes(R.id.rl_container, R.drawable.shape_fill_519dfc_click_7dp);
        helper.getView(R.id.rl_container).setSelected(false);
    }

    /**
     * Only switches visibility; convert sets the icon, text, colour and background for the scene
     * afterwards.
     */
    private void setItemView(BaseViewHolder helper) {
        helper.setVisible(R.id.tv_name_custom, false);
        helper.setVisible(R.id.iv_icon, true);
        helper.setVisible(R.id.tv_name, true);
        helper.setVisible(R.id.iv_add, false);
    }
}
