/*
 * Binds the right-hand toolbar text of ChooseDateRangeActivity to its tvRight field and sends its
 * clicks through a debounced listener to UIClick. unbind clears the field and listener once.
 */
package cn.welnovel.lhzm.ui.activity.mesh.plant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ChooseDateRangeActivity_ViewBinding implements Unbinder {
  private ChooseDateRangeActivity target;

  private View view7f0a06f3;

  public ChooseDateRangeActivity_ViewBinding(ChooseDateRangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDateRangeActivity_ViewBinding(final ChooseDateRangeActivity target, View source) {
    this.target = target;

    View view;
    // The view is both the field and the click target, so it is found once and then cast. A
    // missing id or a non-TextView throws IllegalStateException with this description.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'UIClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f0a06f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseDateRangeActivity target = this.target;
    // Since target is nulled by the first unbind, a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;

    view7f0a06f3.setOnClickListener(null);
    view7f0a06f3 = null;
  }
}
