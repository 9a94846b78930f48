/*
 * Binds the fragment's grid and failure panel to their layout views, and routes taps on the retry
 * button to onViewClicked through a debouncing listener that filters rapid repeat taps. unbind
 * clears those fields and the listener; a second call throws, because the target has already been
 * cleared.
 */
package cn.welnovel.lhzm.ui.fragment.base;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseScenesFragment_ViewBinding implements Unbinder {
  private BaseScenesFragment target;

  private View viewRequestAgain;

  public BaseScenesFragment_ViewBinding(final BaseScenesFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the view, and the message names the field or method
    // that needed it.
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    viewRequestAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseScenesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;

    viewRequestAgain.setOnClickListener(null);
    viewRequestAgain = null;
  }
}
