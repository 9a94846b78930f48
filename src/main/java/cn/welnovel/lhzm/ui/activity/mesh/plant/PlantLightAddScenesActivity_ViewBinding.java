/*
 * Binds the scene-creation screen's views to the activity's fields and sends clicks on the save
 * control to the activity's onViewClicked; unbind undoes both. The constructor finds each view by
 * its resource id under the source view and casts it to the field's type, and Utils throws if a
 * required view is missing or has the wrong type. The save view is also kept in mSaveSceneView, so
 * unbind can still detach its listener after it has cleared the activity's fields. The fields can
 * be used only after construction, and unbind may be called once.
 */
package cn.welnovel.lhzm.ui.activity.mesh.plant;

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

public class PlantLightAddScenesActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, so a second unbind call throws
   * instead of clearing the fields again.
   */
  private PlantLightAddScenesActivity target;

  /**
   * Kept apart from target.mSaveScene because unbind nulls the activity field first but still
   * needs this view to remove its click listener.
   */
  private View mSaveSceneView;

  public PlantLightAddScenesActivity_ViewBinding(PlantLightAddScenesActivity target) {
    // Searches from the window's decor view, so every id bound below must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public PlantLightAddScenesActivity_ViewBinding(final PlantLightAddScenesActivity target,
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
    // Found first as a plain View so that one lookup serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.save_scene, "field 'mSaveScene' and method 'onViewClicked'");
    target.mSaveScene = Utils.castView(view, R.id.save_scene, "field 'mSaveScene'", TextView.class);
    mSaveSceneView = view;
    // Butter Knife's DebouncingOnClickListener ignores a second tap that arrives before the first
    // one's dispatch is re-enabled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TitleView.class);
    target.mPlqView = Utils.findRequiredViewAsType(source, R.id.plq_view, "field 'mPlqView'", PlantLightQuantumView.class);
  }

  @Override
  public void unbind() {
    PlantLightAddScenesActivity target = this.target;
    // Reads and clears target before nulling the fields, so a repeated call fails here rather than
    // touching a detached activity.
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

    mSaveSceneView.setOnClickListener(null);
    mSaveSceneView = null;
  }
}
