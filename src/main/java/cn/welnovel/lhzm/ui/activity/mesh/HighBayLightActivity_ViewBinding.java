/*
 * Binds HighBayLightActivity's views with ButterKnife: four mode views, status and name texts, the
 * lamp image, its background layout, the time text and the update hint image. Only iv_more gets a
 * click listener, which forwards to the activity's UIClick. unbind nulls every field it filled and
 * detaches that one listener.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshModeView;

public class HighBayLightActivity_ViewBinding implements Unbinder {
  private HighBayLightActivity target;

  /**
   * The single view given a listener, stored so unbind can remove it.
   */
  private View ivMoreView;

  public HighBayLightActivity_ViewBinding(HighBayLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required, so a missing or mistyped id throws while the activity is being
   * bound.
   */
  public HighBayLightActivity_ViewBinding(final HighBayLightActivity target, View source) {
    this.target = target;

    View view;
    target.modeViewAuto = Utils.findRequiredViewAsType(source, R.id.mode_view_auto, "field 'modeViewAuto'", MeshModeView.class);
    target.modeViewManual = Utils.findRequiredViewAsType(source, R.id.mode_view_manual, "field 'modeViewManual'", MeshModeView.class);
    target.modeViewMicro = Utils.findRequiredViewAsType(source, R.id.mode_view_micro, "field 'modeViewMicro'", MeshModeView.class);
      target.modeViewTimer = Utils.findRequiredViewAsType(source, R.id.mode_view_timer, "field 'modeViewTimer'", MeshModeView.class);
    target.tvInductorLampStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_inductor_lamp_status_2, "field 'tvInductorLampStatus2'", TextView.class);
    target.tvInductorLampStatus = Utils.findRequiredViewAsType(source, R.id.tv_inductor_lamp_status, "field 'tvInductorLampStatus'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
      target.ivInductorLamp = Utils.findRequiredViewAsType(source, R.id.iv_inductor_lamp, "field 'ivInductorLamp'", ImageView.class);
      target.llyInductorLampBg = Utils.findRequiredViewAsType(source, R.id.lly_inductor_lamp_bg, "field 'llyInductorLampBg'", LinearLayout.class);
      target.tvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'tvDeviceTime'", TextView.class);
      target.updateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'updateImg'", ImageView.class);
      // No field is filled for iv_more, so the error description names only the method.
      view = Utils.findRequiredView(source, R.id.iv_more, "method 'UIClick'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HighBayLightActivity target = this.target;
    // Null target means unbind already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeViewAuto = null;
    target.modeViewManual = null;
      target.modeViewMicro = null;
      target.modeViewTimer = null;
      target.tvInductorLampStatus2 = null;
    target.tvInductorLampStatus = null;
      target.tvDeviceName = null;
      target.ivInductorLamp = null;
      target.llyInductorLampBg = null;
      target.tvDeviceTime = null;
      target.updateImg = null;

    // Detaching the listener stops a surviving view from calling UIClick on a finished activity.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
