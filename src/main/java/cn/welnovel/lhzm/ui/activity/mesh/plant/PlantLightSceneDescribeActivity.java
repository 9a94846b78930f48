/*
 * Shows a scene's name and its description, both taken from the launching bundle. onGetBundle
 * stores them and init writes them to the two bound views.
 */
package cn.welnovel.lhzm.ui.activity.mesh.plant;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

public class PlantLightSceneDescribeActivity extends BaseActivity {
    @BindView(R.id.scenes_desc)
    TextView tvScenesDesc;
    @BindView(R.id.scene_name)
    TextView tvSceneName;
    private String sceneName;
    /**
     * A string resource id rather than text. getInt returns 0 when the key is absent.
     */
    private int sceneDescribe;

    @Override
    protected int getViewId() {
        return R.layout.activity_plant_light_scene_describe;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        sceneName = bundle.getString("scene_name");
        sceneDescribe = bundle.getInt("scene_describe");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.warm_prompt018);
        // An empty or missing name leaves the layout's own text in place.
        if (!StringUtil.isEmpty(sceneName)) {
            tvSceneName.setText(sceneName);
        }
        // The description resource is parsed as HTML, so markup in it is shown as styled text.
        tvScenesDesc.setText(StringUtil.getFromHtmlString(getString(sceneDescribe)));
    }


}
