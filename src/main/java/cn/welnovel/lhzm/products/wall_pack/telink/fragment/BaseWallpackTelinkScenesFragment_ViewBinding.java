/*
 * Connects BaseWallpackTelinkScenesFragment to its layout. The constructor looks up the grid and
 * the failure panel into the fragment's fields and throws if either is missing from source. It
 * also routes taps on the retry view to onViewClicked. unbind clears those fields and the
 * listener, and it throws if called a second time.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseWallpackTelinkScenesFragment_ViewBinding implements Unbinder {
  private BaseWallpackTelinkScenesFragment target;

  private View viewRequestAgain;

  public BaseWallpackTelinkScenesFragment_ViewBinding(
      final BaseWallpackTelinkScenesFragment target, View source) {
    this.target = target;

    View view;
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    viewRequestAgain = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap on retry starts only one fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BaseWallpackTelinkScenesFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;

    viewRequestAgain.setOnClickListener(null);
    viewRequestAgain = null;
  }
}
