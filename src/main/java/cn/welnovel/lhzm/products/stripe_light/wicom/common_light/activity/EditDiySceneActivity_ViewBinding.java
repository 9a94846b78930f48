/*
 * Binds the title bar's right-hand text view into EditDiySceneActivity and sends its clicks to
 * onViewClicked through a debouncing listener. unbind clears the field and detaches the listener,
 * and a second call throws.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class EditDiySceneActivity_ViewBinding implements Unbinder {
  private EditDiySceneActivity target;

  /**
   * Kept so unbind can still reach the view and detach its listener after the target field is
   * nulled.
   */
  private View tvRightView;

  public EditDiySceneActivity_ViewBinding(EditDiySceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditDiySceneActivity_ViewBinding(final EditDiySceneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditDiySceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target marks the binding as cleared, which is what makes the check above throw
    // on a repeat call.
    this.target = null;

    target.tvRight = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
