/*
 * Connects GooglePayActivity to its layout: rvList and goPay are looked up in the given root,
 * which is the window's decor view by default. A click on go_pay reaches onViewClicked through a
 * DebouncingOnClickListener. view7f0903fa keeps that view so unbind can detach its listener.
 * unbind also clears both fields and the target, and throws if called a second time.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class GooglePayActivity_ViewBinding implements Unbinder {
  private GooglePayActivity target;

  private View view7f0903fa;

  public GooglePayActivity_ViewBinding(GooglePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GooglePayActivity_ViewBinding(final GooglePayActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // A single lookup serves as both the goPay field and the click source, and it fails at bind
    // time if go_pay is missing.
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onViewClicked'");
    target.goPay = Utils.castView(view, R.id.go_pay, "field 'goPay'", TextView.class);
    view7f0903fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GooglePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.goPay = null;

    view7f0903fa.setOnClickListener(null);
    view7f0903fa = null;
  }
}
