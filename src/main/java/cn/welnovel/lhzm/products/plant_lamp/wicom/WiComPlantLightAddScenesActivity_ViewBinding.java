/*
 * Connects WiComPlantLightAddScenesActivity to its layout. Each annotated field is looked up by id
 * under a root view and assigned onto the activity, and a missing or mistyped view fails with a
 * message naming the field. The save button also gets a click listener that forwards to
 * onViewClicked. unbind reverses all of this by clearing the fields and detaching that listener.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;
import cn.welnovel.lhzm.widget.PlantLightQuantumView;
import cn.welnovel.lhzm.widget.PlantLightSceneDateRepeatView;
import cn.welnovel.lhzm.widget.ProgressBarBrightnessView;
import cn.welnovel.lhzm.widget.ScenesDefaultIconView;
import cn.welnovel.lhzm.widget.TitleView;

public class WiComPlantLightAddScenesActivity_ViewBinding implements Unbinder {
  private WiComPlantLightAddScenesActivity target;

  /**
   * Holds the save button so that unbind can remove its click listener.
   */
  private View view7f090a51;

  public WiComPlantLightAddScenesActivity_ViewBinding(WiComPlantLightAddScenesActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public WiComPlantLightAddScenesActivity_ViewBinding(final WiComPlantLightAddScenesActivity target,
      View source) {
    this.target = target;

    View view;
    target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.viewMeshLightTiming = Utils.findRequiredViewAsType(source, R.id.view_mesh_light_timing, "field 'viewMeshLightTiming'", MeshLightTimingView.class);
    target.tvTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
    target.mProgressBarBrightness = Utils.findRequiredViewAsType(source, R.id.ProgressBarBrightness, "field 'mProgressBarBrightness'", ProgressBarBrightnessView.class);
    target.mEditScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'mEditScenesName'", EditText.class);
    target.mDateRepeatNumber = Utils.findRequiredViewAsType(source, R.id.date_repeat_number, "field 'mDateRepeatNumber'", PlantLightSceneDateRepeatView.class);
    // The save button is fetched as a plain View first, then cast, because the same view also
    // receives the click listener below.
    view = Utils.findRequiredView(source, R.id.save_scene, "field 'mSaveScene' and method 'onViewClicked'");
    target.mSaveScene = Utils.castView(view, R.id.save_scene, "field 'mSaveScene'", TextView.class);
    view7f090a51 = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not run the save
    // path twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TitleView.class);
    target.mPlqView = Utils.findRequiredViewAsType(source, R.id.plq_view, "field 'mPlqView'", PlantLightQuantumView.class);
  }

  @Override
  public void unbind() {
    WiComPlantLightAddScenesActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaulticonView = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.viewMeshLightTiming = null;
    target.tvTomorrow = null;
    target.mProgressBarBrightness = null;
    target.mEditScenesName = null;
    target.mDateRepeatNumber = null;
    target.mSaveScene = null;
    target.mToolbar = null;
    target.mPlqView = null;

    view7f090a51.setOnClickListener(null);
    view7f090a51 = null;
  }
}
