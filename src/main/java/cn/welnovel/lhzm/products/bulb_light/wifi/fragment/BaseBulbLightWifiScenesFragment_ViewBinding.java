/*
 * Binds the scenes fragment's grid and failure layout into its fields and sends clicks on the
 * retry button to onViewClicked. The retry view is held only by this binding, which lets unbind
 * detach its listener. unbind nulls everything it set, and it throws if it is called a second
 * time.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseBulbLightWifiScenesFragment_ViewBinding implements Unbinder {
  private BaseBulbLightWifiScenesFragment target;

  private View tvRequestAgainView;

  public BaseBulbLightWifiScenesFragment_ViewBinding(
      final BaseBulbLightWifiScenesFragment target, View source) {
    this.target = target;

    View view;
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    // tv_request_again has no field on the fragment; it is looked up only to attach the debounced
    // click listener, which calls onViewClicked and, through it, getSceneList.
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
    BaseBulbLightWifiScenesFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching the released views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;

    tvRequestAgainView.setOnClickListener(null);
    tvRequestAgainView = null;
  }
}
