/*
 * Binds the scene grid and the failure panel into the fragment's fields, and routes clicks on the
 * retry button to onViewClicked through a debouncing listener. unbind clears those fields and the
 * listener.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseFloodLightTelinkScenesFragment_ViewBinding implements Unbinder {
  private BaseFloodLightTelinkScenesFragment target;

  private View requestAgainView;

  public BaseFloodLightTelinkScenesFragment_ViewBinding(final BaseFloodLightTelinkScenesFragment target,
      View source) {
    this.target = target;

    View view;
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    requestAgainView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so the fetch is
    // not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BaseFloodLightTelinkScenesFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;

    requestAgainView.setOnClickListener(null);
    requestAgainView = null;
  }
}
