/*
 * Binds the scenes fragment's rcScenes and rlFailed fields from its root view. It also sends taps
 * on tv_request_again to onViewClicked, which asks for the scene list again. unbind clears both
 * fields and the listener, and may be called only once.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseTopLightWifiScenesFragment_ViewBinding implements Unbinder {
  private BaseTopLightWifiScenesFragment target;

  /**
   * Kept only so unbind can remove the listener from the same view.
   */
  private View tvRequestAgainView;

  public BaseTopLightWifiScenesFragment_ViewBinding(final BaseTopLightWifiScenesFragment target,
      View source) {
    this.target = target;

    View view;
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    tvRequestAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseTopLightWifiScenesFragment target = this.target;
    // Nulling target on the first unbind makes a second call throw instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;

    tvRequestAgainView.setOnClickListener(null);
    tvRequestAgainView = null;
  }
}
