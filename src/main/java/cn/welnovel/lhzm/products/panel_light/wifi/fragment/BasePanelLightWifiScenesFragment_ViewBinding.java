/*
 * Binds the scenes fragment's grid and failure panel with ButterKnife and routes the retry text's
 * clicks to `onViewClicked` through a debouncing listener. Call `unbind` once to clear the fields
 * and detach that listener.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BasePanelLightWifiScenesFragment_ViewBinding implements Unbinder {
  private BasePanelLightWifiScenesFragment target;

  private View viewTvRequestAgain;

  public BasePanelLightWifiScenesFragment_ViewBinding(
      final BasePanelLightWifiScenesFragment target, View source) {
    this.target = target;

    View view;
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    // The retry view has no field on the fragment; it is kept only so `unbind` can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    viewTvRequestAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BasePanelLightWifiScenesFragment target = this.target;
    // Throws if called again after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;

    viewTvRequestAgain.setOnClickListener(null);
    viewTvRequestAgain = null;
  }
}
