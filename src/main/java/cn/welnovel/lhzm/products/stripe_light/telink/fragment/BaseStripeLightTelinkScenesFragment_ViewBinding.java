/*
 * Binds the scenes fragment's RecyclerView and failure panel to its fields and sends taps on the
 * retry text to onViewClicked, which requests the scene list again. unbind clears those fields and
 * the listener, and throws if it is called twice.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseStripeLightTelinkScenesFragment_ViewBinding implements Unbinder {
  private BaseStripeLightTelinkScenesFragment target;

  private View tvRequestAgainView;

  public BaseStripeLightTelinkScenesFragment_ViewBinding(
      final BaseStripeLightTelinkScenesFragment target, View source) {
    this.target = target;

    View view;
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    tvRequestAgainView = view;
    // Debounced, so a quick double tap on retry starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStripeLightTelinkScenesFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;

    tvRequestAgainView.setOnClickListener(null);
    tvRequestAgainView = null;
  }
}
