/*
 * Wires the scenes fragment's grid and failure panel into its fields, and routes taps on the retry
 * text to onViewClicked, which calls getSceneList again. unbind nulls the target, clears both
 * fields and detaches the retry listener, so a second call throws.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseBulbLightTelinkScenesFragment_ViewBinding implements Unbinder {
  private BaseBulbLightTelinkScenesFragment target;

  /**
   * Kept only so unbind can detach the retry view's listener.
   */
  private View view2131299742;

  public BaseBulbLightTelinkScenesFragment_ViewBinding(
      final BaseBulbLightTelinkScenesFragment target, View source) {
    this.target = target;

    View view;
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    view2131299742 = view;
    // Debouncing means a fast double tap on retry triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseBulbLightTelinkScenesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;

    view2131299742.setOnClickListener(null);
    view2131299742 = null;
  }
}
