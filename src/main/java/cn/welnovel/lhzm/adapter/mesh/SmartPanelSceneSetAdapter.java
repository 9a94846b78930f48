/*
 * Lists the devices in a scene with the action each one takes. Each row shows device and room
 * names and a positioning button dimmed to 40% when offline. It also shows a task description:
 * task type 3 shows brightness plus either an RGB colour swatch or a colour temperature, and every
 * other type gets a fixed string from getSceneTask.
 */
package cn.welnovel.lhzm.adapter.mesh;

import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.SceneInfoConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.StringUtil;

import java.util.List;

public class SmartPanelSceneSetAdapter extends BaseQuickAdapter<SceneInfoConfig, BaseViewHolder> {

    public SmartPanelSceneSetAdapter(List<SceneInfoConfig> data) {
        super(R.layout.item_scene_set_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneInfoConfig item) {
        helper.setText(R.id.tv_device_name, item.getDeviceName());
        helper.setText(R.id.tv_room_name, item.getRoomName());

        // The positioning button reports taps to the owner's item-child click listener in both
        // online and offline states.
        helper.addOnClickListener(R.id.positioning_btn);


        // Online if either the device or its gateway is online.
        boolean isOnline = item.isDeviceOnLine() || item.isGatewayOnLine();

        if (isOnline) {
            helper.setAlpha(R.id.positioning_btn, 1f);
            helper.setImageResource(R.id.positioning_btn, item.isPostion()
                    ? R.drawable.ic_group_positions : R.drawable.ic_group_position);
        } else {
            helper.setAlpha(R.id.positioning_btn, 0.4f);
        }

        TextView txtTaskType = helper.getView(R.id.tv_device_task_type);
        ImageView ivColor = helper.getView(R.id.iv_default_rgb);
        if (item.getTaskType() == 3) {

            //3：亮度
            String bright = (item.getBrightness() > 0 ? item.getBrightness() : 0) + "%";
            // Negative brightness is clamped to 0 above: −5 gives "0%", 80 gives "80%".
            Spanned showContent;
            // RGB tasks show the swatch and pass only the brightness into the downlight062 format.
            if (item.isRGB()) {
                ivColor.setVisibility(View.VISIBLE);
                showContent = StringUtil.getFromHtmlString(String.format(MyApplication.getApp().getResources().getString(R.string.downlight062),
                        bright));
                // mutate() gives this view its own drawable state, so setColor does not recolour
                // other views sharing the same background. The cast requires the background to be
                // a GradientDrawable.
                GradientDrawable drawable = (GradientDrawable) ivColor.getBackground().mutate();
                drawable.setColor(item.getRgb());
            } else {
                // Non-RGB tasks add a colour temperature, e.g. getCct() 4000 gives "4000k",
                // formatted with the brightness into downlight053. The swatch stays hidden.
                String kelvin = item.getCct() + "k";
                showContent = StringUtil.getFromHtmlString(String.format(MyApplication.getApp().getResources().getString(R.string.downlight053),
                        bright, kelvin));
                ivColor.setVisibility(View.GONE);
            }
            txtTaskType.setText(showContent);
        } else {
            // The swatch is hidden for non-brightness tasks because recycled rows may still show
            // it.
            ivColor.setVisibility(View.GONE);
            txtTaskType.setText(SmartPanelSceneSetAdapter.getSceneTask(item.getTaskType()));
        }

    }

    /**
     * Maps a task type to its label: 0 → switch024, 1 → switch026, 2 → switch027. Any other value,
     * including 3, keeps the initial switch024.
     */
    public static String getSceneTask(int val) {
        int strId = R.string.switch024;
        if (val == 0) {
            strId = R.string.switch024;
        } else if (val == 1) {
            strId = R.string.switch026;
        } else if (val == 2) {
            strId = R.string.switch027;
        }
        return MyApplication.getApp().getString(strId);
    }
}
