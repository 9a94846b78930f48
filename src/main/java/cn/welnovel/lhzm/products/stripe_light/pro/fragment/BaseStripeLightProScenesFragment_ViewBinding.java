/*
 * Wires the scenes fragment's views: it looks up the grid and the failure layout into the
 * fragment's fields and routes clicks on the retry view to onViewClicked through a debouncing
 * listener. unbind clears the fields and the listener, and calling it a second time throws
 * IllegalStateException.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseStripeLightProScenesFragment_ViewBinding implements Unbinder {
  private BaseStripeLightProScenesFragment target;

  /**
   * Kept so unbind can detach the click listener from the retry view.
   */
  private View view7f090d9e;

  public BaseStripeLightProScenesFragment_ViewBinding(BaseStripeLightProScenesFragment target,
      View source) {
    this.target = target;

    View view;
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    view7f090d9e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStripeLightProScenesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;

    view7f090d9e.setOnClickListener(null);
    view7f090d9e = null;
  }
}
