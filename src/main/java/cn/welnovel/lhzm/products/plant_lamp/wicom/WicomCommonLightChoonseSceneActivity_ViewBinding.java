/*
 * Binds the scene-choosing screen of WicomCommonLightChoonseSceneActivity. The scene list and the
 * failure and empty layouts go into the activity's fields. Two controls, tv_right and
 * tv_request_again, forward their clicks to the activity's onViewClicked. This class keeps its own
 * reference to both controls so unbind can detach them after clearing the activity's fields, and
 * unbind throws if called twice.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WicomCommonLightChoonseSceneActivity_ViewBinding implements Unbinder {
  private WicomCommonLightChoonseSceneActivity target;

  private View tvRightView;
  private View tvRequestAgainView;

  @UiThread
  public WicomCommonLightChoonseSceneActivity_ViewBinding(WicomCommonLightChoonseSceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WicomCommonLightChoonseSceneActivity_ViewBinding(final WicomCommonLightChoonseSceneActivity target, View source) {
    this.target = target;

    // tvRight is both stored in a field and given a listener, so it is looked up as a bare View
    // and then cast to TextView.
    View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rcScenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    // This control is bound only for clicks, and tvRequestAgainView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    tvRequestAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WicomCommonLightChoonseSceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.rcScenes = null;
    target.rlFailed = null;
    target.rlEmpty = null;

    // Listeners are cleared after the fields, and each view reference is dropped right after its
    // listener is removed.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvRequestAgainView.setOnClickListener(null);
    tvRequestAgainView = null;
  }
}
