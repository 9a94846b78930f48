/*
 * Binds ExpiredOrderFragment's five annotated fields to views in the given layout and sends
 * debounced clicks on the reload view to onViewClicked. The reload view is kept in a private field
 * so unbind can remove its listener. unbind nulls every bound field and throws if it is called a
 * second time.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ExpiredOrderFragment_ViewBinding implements Unbinder {
  private ExpiredOrderFragment target;

  private View view7f0908fa;

  @UiThread
  public ExpiredOrderFragment_ViewBinding(final ExpiredOrderFragment target, View source) {
    this.target = target;

    View view;
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // reload is both a field and a click source, so a single lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.reload, "field 'reload' and method 'onViewClicked'");
    target.reload = Utils.castView(view, R.id.reload, "field 'reload'", TextView.class);
    view7f0908fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpiredOrderFragment target = this.target;
    // A null target means unbind has already run, and a second call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
    target.llEmpty = null;
    target.reload = null;
    target.ivStatus = null;
    target.tvDesc = null;

    // Detaching the listener drops the captured reference to the fragment.
    view7f0908fa.setOnClickListener(null);
    view7f0908fa = null;
  }
}
