/*
 * Links the fragment's view fields to views found in the inflated layout, and routes clicks on the
 * reload view to onViewClicked. The constructor fills every field, and unbind undoes it. unbind
 * may run only once: it clears the fragment's fields and removes the click listener.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ValidOrderFragment_ViewBinding implements Unbinder {
  private ValidOrderFragment target;

  /**
   * Kept so unbind can later remove the click listener from the reload view.
   */
  private View view7f0908fa;

  public ValidOrderFragment_ViewBinding(final ValidOrderFragment target, View source) {
    this.target = target;

    View view;
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reload, "field 'reload' and method 'onViewClicked'");
    target.reload = Utils.castView(view, R.id.reload, "field 'reload'", TextView.class);
    view7f0908fa = view;
    // The debouncing listener drops taps that arrive too close together, so a burst of clicks does
    // not fire several reload requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ValidOrderFragment target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
    target.llEmpty = null;
    target.reload = null;
    target.ivStatus = null;
    target.tvDesc = null;

    view7f0908fa.setOnClickListener(null);
    view7f0908fa = null;
  }
}
