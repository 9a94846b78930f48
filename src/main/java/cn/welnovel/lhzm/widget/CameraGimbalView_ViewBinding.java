/*
 * Fills CameraGimbalView's six view fields by looking up their ids in a source view, and unbind
 * clears them again. findRequiredView and findRequiredViewAsType throw when an id is missing from
 * the source, and the second also throws when the view has the wrong type.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraGimbalView_ViewBinding implements Unbinder {
  private CameraGimbalView target;

  /**
   * Uses the target itself as the view tree to search.
   */
  public CameraGimbalView_ViewBinding(CameraGimbalView target) {
    this(target, target);
  }

  public CameraGimbalView_ViewBinding(CameraGimbalView target, View source) {
    this.target = target;

    target.normalCameraGimbal = Utils.findRequiredViewAsType(source, R.id.normal_camera_gimbal, "field 'normalCameraGimbal'", ImageView.class);
    target.pressCameraGimbal = Utils.findRequiredViewAsType(source, R.id.press_camera_gimbal, "field 'pressCameraGimbal'", ImageView.class);
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    target.rightView = Utils.findRequiredView(source, R.id.right_view, "field 'rightView'");
  }

  @Override
  public void unbind() {
    CameraGimbalView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalCameraGimbal = null;
    target.pressCameraGimbal = null;
    target.topView = null;
    target.bottomView = null;
    target.leftView = null;
    target.rightView = null;
  }
}
