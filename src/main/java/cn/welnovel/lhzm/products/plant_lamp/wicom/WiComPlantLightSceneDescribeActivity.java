/*
 * Shows a scene's name and description. onGetBundle reads the name and a string resource id from
 * the extras, and init places them in the two text views, rendering the description as HTML.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.LKLog;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

public class WiComPlantLightSceneDescribeActivity extends BaseActivity {

  @BindView(R.id.scenes_desc)
  TextView tvScenesDesc;
  @BindView(R.id.scene_name)
  TextView tvSceneName;

  private String sceneName;
  /***场景描述（通过XML-ID引用）**/
  private int sceneDescribe;

  @Override
  protected void onGetBundle(Bundle bundle) {
    sceneName = bundle.getString("scene_name");
    // getInt yields 0 when the key is absent; the value is later passed to getString as a resource
    // id.
    sceneDescribe = bundle.getInt("scene_describe");
  }

  @Override
  protected void init(Bundle bundle) {
    StatusBarUtils.StatusBarLightMode(this);
    setTitle(R.string.warm_prompt018);
    // An empty name leaves the layout's own text in place.
    if (!StringUtil.isEmpty(sceneName)) {
      tvSceneName.setText(sceneName);
    }
    LKLog.debug("dev_description_for_plant_light_of_wicom_______" + "come in WiComPlantLightSceneDescribeActivity");
    tvScenesDesc.setText(StringUtil.getFromHtmlString(getString(sceneDescribe)));
  }

  @Override
  protected int getViewId() {
    return R.layout.activity_plant_light_scene_describe_for_wicom;
  }
}
