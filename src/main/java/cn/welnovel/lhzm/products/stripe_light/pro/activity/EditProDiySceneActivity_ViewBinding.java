/*
 * Connects the tv_right view to EditProDiySceneActivity. The constructor finds the view, stores it
 * in tvRight and routes its debounced clicks to onViewClicked. unbind reverses this once, clearing
 * the field and then the listener.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class EditProDiySceneActivity_ViewBinding implements Unbinder {
  private EditProDiySceneActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's field is cleared.
   */
  private View tvRightView;

  @UiThread
  public EditProDiySceneActivity_ViewBinding(EditProDiySceneActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProDiySceneActivity_ViewBinding(final EditProDiySceneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no tv_right, and its message names both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity.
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
    EditProDiySceneActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
