/*
 * Wires the scene picker's layout views into its fields by resource id and routes clicks on the
 * confirm and retry views to onViewClicked through debouncing listeners. unbind clears those
 * fields and listeners again and can run only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CommonLightChoonseSceneActivity_ViewBinding implements Unbinder {
  private CommonLightChoonseSceneActivity target;

  private View tvRightView;
  private View requestAgainView;

  public CommonLightChoonseSceneActivity_ViewBinding(CommonLightChoonseSceneActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommonLightChoonseSceneActivity_ViewBinding(final CommonLightChoonseSceneActivity target,
      View source) {
    this.target = target;

    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rcScenes, "field 'rcScenes'", RecyclerView.class);
    View view;
    // Butter Knife's required lookup throws if the id is absent, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    // The retry view has no field in the activity and only gets a click listener. Its reference is
    // kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    requestAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonLightChoonseSceneActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.tvRight = null;
    target.rlFailed = null;
    target.rlEmpty = null;

    // The listeners are detached so the views no longer hold on to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    requestAgainView.setOnClickListener(null);
    requestAgainView = null;
  }
}
