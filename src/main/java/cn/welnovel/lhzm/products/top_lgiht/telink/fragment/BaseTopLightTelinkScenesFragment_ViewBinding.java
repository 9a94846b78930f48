/*
 * Binds the scenes fragment's grid and failure panel into its fields and routes the retry view's
 * clicks to onViewClicked through a debouncing listener. unbind() nulls those fields, detaches the
 * listener, and throws if called a second time.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseTopLightTelinkScenesFragment_ViewBinding implements Unbinder {
  private BaseTopLightTelinkScenesFragment target;

  /**
   * Kept only so unbind() can detach the retry listener, since the fragment has no field for it.
   */
  private View tvRequestAgainView;

  public BaseTopLightTelinkScenesFragment_ViewBinding(BaseTopLightTelinkScenesFragment target,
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
    BaseTopLightTelinkScenesFragment target = this.target;
    // A null target means unbind() already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;

    tvRequestAgainView.setOnClickListener(null);
    tvRequestAgainView = null;
  }
}
