/*
 * Connects the pairing list screen's RecyclerView field and sends clicks from its three fixed
 * remote rows to viewClick through debouncing listeners. The rows have no field on the activity
 * and are kept here only so that unbind can remove their listeners. unbind clears the list field
 * and the listeners, and a second call throws.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class HowPairListActivity_ViewBinding implements Unbinder {
  private HowPairListActivity target;

  /**
   * Each of these three view fields holds one remote row so that unbind can detach its listener.
   */
  private View view7f0909ea;

  private View view7f0909eb;

  private View view7f0909ec;

  public HowPairListActivity_ViewBinding(HowPairListActivity target) {
    // Uses the window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public HowPairListActivity_ViewBinding(final HowPairListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rv_list is missing or is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The description names only the method because this row is not assigned to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.rl_romote_16, "method 'viewClick'");
    view7f0909ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_romote_23, "method 'viewClick'");
    view7f0909eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_romote_38, "method 'viewClick'");
    view7f0909ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HowPairListActivity target = this.target;
    // A repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    // The listeners capture the activity, so they are cleared along with the stored views.
    view7f0909ea.setOnClickListener(null);
    view7f0909ea = null;
    view7f0909eb.setOnClickListener(null);
    view7f0909eb = null;
    view7f0909ec.setOnClickListener(null);
    view7f0909ec = null;
  }
}
