/*
 * Connects the scenes fragment's view fields and its retry click to the inflated layout, and
 * clears them on unbind. Each view is looked up as required, so a missing id or a wrong type fails
 * at bind time. The retry tap reaches onViewClicked through a debouncing listener. unbind nulls
 * the fields and detaches that listener, and a second call throws.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class HighVoltageWicomScenesFragment_ViewBinding implements Unbinder {
  private HighVoltageWicomScenesFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View requestAgainView;

  public HighVoltageWicomScenesFragment_ViewBinding(final HighVoltageWicomScenesFragment target,
      View source) {
    this.target = target;

    View view;
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    requestAgainView = view;
    // Rapid repeated taps are suppressed, so one burst triggers a single retry fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HighVoltageWicomScenesFragment target = this.target;
    // The target is nulled here, so this check makes a second unbind fail instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;
    target.scenesName = null;
    target.scenesContent = null;

    requestAgainView.setOnClickListener(null);
    requestAgainView = null;
  }
}
