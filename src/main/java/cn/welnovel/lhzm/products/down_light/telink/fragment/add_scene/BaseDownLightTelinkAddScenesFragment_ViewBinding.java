/*
 * Binds the fragment's scene grid and failure layout by view id and routes clicks on the retry
 * text to onViewClicked through a debouncing listener. unbind clears these fields and the
 * listener, and a second unbind throws because the target is already null.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseDownLightTelinkAddScenesFragment_ViewBinding implements Unbinder {
  private BaseDownLightTelinkAddScenesFragment target;

  private View viewTvRequestAgain;

  public BaseDownLightTelinkAddScenesFragment_ViewBinding(
      final BaseDownLightTelinkAddScenesFragment target, View source) {
    this.target = target;

    View view;
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    // The retry view is kept so that unbind can remove its listener.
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
    BaseDownLightTelinkAddScenesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;

    viewTvRequestAgain.setOnClickListener(null);
    viewTvRequestAgain = null;
  }
}
