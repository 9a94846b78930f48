/*
 * Connects a scenes fragment to its layout. The constructor looks up the scene list and the
 * failure panel in the given root view, stores them in the fragment, and sends taps on the
 * request-again view to the fragment's onViewClicked. unbind reverses this once by clearing those
 * fields and the listener.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseStripeLightWifiScenesFragment_ViewBinding implements Unbinder {
  private BaseStripeLightWifiScenesFragment target;

  /**
   * Held only so unbind can detach the click listener, because the fragment keeps no field for
   * this view.
   */
  private View tvRequestAgain;

  public BaseStripeLightWifiScenesFragment_ViewBinding(BaseStripeLightWifiScenesFragment target,
      View source) {
    this.target = target;

    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    tvRequestAgain = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a burst of taps triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStripeLightWifiScenesFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;

    tvRequestAgain.setOnClickListener(null);
    tvRequestAgain = null;
  }
}
