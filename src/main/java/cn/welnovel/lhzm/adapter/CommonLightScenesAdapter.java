/*
 * Draws light scene tiles from either the common icon set or the plant-light icon set, chosen by
 * type. A scene whose id is ADD_MARK becomes an add tile. Every other scene gets an icon from its
 * icon id, its name, and a highlighted style when it is chosen or its name matches
 * selectedSceneName. Clicks and long clicks on each tile's container go to the adapter's child
 * listeners, and a touch listener tints the name while the tile is pressed.
 */
package cn.welnovel.lhzm.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommonLightScenesAdapter extends BaseQuickAdapter<CommonLightScenesInfo.PackageSceneInfo,BaseViewHolder> {
    /**
     * Name of one more scene to highlight besides those marked as chosen; it is set through
     * setSelectSceneName.
     */
    private String selectedSceneName = "";
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_PLANT  = 2;
    /**
     * Picks the icon set: TYPE_COMMON uses the icon_default_scenes drawables, and any other value
     * uses the plant drawables.
     */
    public int type;
    /**
     * Scene id that marks the extra add tile rather than a real scene.
     */
    public static final int ADD_MARK = 1000;;


    public CommonLightScenesAdapter(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfoList, int type) {
        super(R.layout.item_lightbelt_scene, scenesInfoList);
        this.type = type;
    }

    /**
     * Only rows bound after this call see the new name. Rows already on screen keep their style
     * until they are bound again.
     */
    public void setSelectSceneName(String selectedSceneName){
        this.selectedSceneName = selectedSceneName;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommonLightScenesInfo.PackageSceneInfo sceneInfo) {

        if(sceneInfo.getSceneId() == ADD_MARK){
            setAddView(helper);

        }else{
            setItemView(helper);
            // Icon ids 1 to 5 map to matching drawables in either set. For plant scenes, ids 6 to
            // 8 reuse plant icons 1 to 3. Id 9 reuses icon 5 in both sets, and any other id falls
            // back to icon 1.
            switch (sceneInfo.getIconId()){
                case 1:
                    helper.setImageResource(R.id.iv_icon, type == TYPE_COMMON ? R.mipmap.icon_default_scenes1 : R.mipmap.icon_plant_light_scene_1);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_icon,type == TYPE_COMMON ? R.mipmap.icon_default_scenes2 : R.mipmap.icon_plant_light_scene_2);
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_icon, type == TYPE_COMMON ? R.mipmap.icon_default_scenes3 : R.mipmap.icon_plant_light_scene_3);
                    break;
                case 4:
                    helper.setImageResource(R.id.iv_icon,type == TYPE_COMMON ? R.mipmap.icon_default_scenes4 : R.mipmap.icon_plant_light_scene_4);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_icon,type == TYPE_COMMON ? R.mipmap.icon_default_scenes5 : R.mipmap.icon_plant_light_scene_5);
                    break;
                case 6:
                    helper.setImageResource(R.id.iv_icon,type == TYPE_COMMON ? R.mipmap.icon_default_scenes6 : R.mipmap.icon_plant_light_scene_1);
                    break;
                case 7:
                    helper.setImageResource(R.id.iv_icon,type == TYPE_COMMON ? R.mipmap.icon_default_scenes7 : R.mipmap.icon_plant_light_scene_2);
                    break;
                case 8:
                    helper.setImageResource(R.id.iv_icon,type == TYPE_COMMON ? R.mipmap.icon_default_scenes8 : R.mipmap.icon_plant_light_scene_3);
                    break;
                case 9:
                    helper.setImageResource(R.id.iv_icon,type == TYPE_COMMON ? R.mipmap.icon_default_scenes5 : R.mipmap.icon_plant_light_scene_5);
                    break;
                default:
                    helper.setImageResource(R.id.iv_icon,type == TYPE_COMMON ? R.mipmap.icon_default_scenes1 : R.mipmap.icon_plant_light_scene_1);
                    break;
            }
            helper.setText(R.id.tv_name, sceneInfo.getSceneName());
            helper.setBackgroundRes(R.id.rl_container,R.drawable.shape_fill_519dfc_click_7dp);
            // A chosen scene and a scene named like selectedSceneName get the same white text on
            // the filled background; all others get dark text on the plain background. For
            // example, with selectedSceneName "Reading", an unchosen "Reading" tile is still drawn
            // highlighted.
            if(sceneInfo.isChoose()){
                helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.color_FFFFFF));
                helper.setBackgroundRes(R.id.rl_container,R.drawable.shape_519dfc_corners_7dp);
            }else{
                if(sceneInfo.getSceneName().equals(selectedSceneName)){
                    helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.color_FFFFFF));
                    helper.setBackgroundRes(R.id.rl_container,R.drawable.shape_519dfc_corners_7dp);
                }else{
                    helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.color_333333));
                    helper.setBackgroundRes(R.id.rl_container,R.drawable.shape_fill_519dfc_click_7dp);
                }
            }
        }
        // BaseQuickAdapter forwards these container clicks and long clicks, with the row position,
        // to the listeners registered on the adapter.
        helper.addOnClickListener(R.id.rl_container);
        helper.addOnLongClickListener(R.id.rl_container);

        // The name turns white while pressed. On release it stays white if the row is chosen or
        // highlighted by name, otherwise it returns to dark text.
        helper.getView(R.id.rl_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView name = (TextView) helper.getView(R.id.tv_name);
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        name.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        boolean highlighted = sceneInfo.isChoose()
                                || (sceneInfo.getSceneName() != null && sceneInfo.getSceneName().equals(selectedSceneName));
                        name.setTextColor(mContext.getResources().getColor(highlighted ? R.color.color_FFFFFF : R.color.color_333333));
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the click and long-click
                // handling on the same container still runs.
                return false;
            }
        });
    }

    /**
     * Switches a reused row to the add layout. The custom label and add icon show, the scene icon
     * and name are hidden, and the text colour and background go back to the unselected values.
     */
    private void setAddView(BaseViewHolder helper) {
        helper.setVisible(R.id.tv_name_custom,true);
        helper.setVisible(R.id.iv_icon,false);
        helper.setVisible(R.id.tv_name,false);
        helper.setVisible(R.id.iv_add,true);
        helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.color_333333));
        helper.setBackgroundRes(R.id.rl_container,R.drawable.shape_fill_519dfc_click_7dp);
    }

    /**
     * Undoes setAddView's visibility changes; convert then sets the name, icon, colour and
     * background for the scene.
     */
    private void setItemView(BaseViewHolder helper){
        helper.setVisible(R.id.tv_name_custom,false);
        helper.setVisible(R.id.iv_icon,true);
        helper.setVisible(R.id.tv_name,true);
        helper.setVisible(R.id.iv_add,false);
    }
}
