/*
 * Binds DestroyAccountReasonActivity's four reason checkboxes, its text field, its character
 * counter and its text area. It sends clicks on the next button and on the four reason rows to the
 * activity's single onViewClicked. Every lookup is required, so a layout missing any of these ids
 * fails while the binding is being built. unbind reverses both halves: it nulls the activity's
 * fields, then detaches and drops each stored clickable view.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DestroyAccountReasonActivity_ViewBinding implements Unbinder {
  private DestroyAccountReasonActivity target;

  /**
   * Next button, kept so unbind can detach its listener.
   */
  private View view7f090198;

  /**
   * Row for reason 1.
   */
  private View view7f0906b5;

  /**
   * Row for reason 2.
   */
  private View view7f0906b6;

  /**
   * Row for reason 3.
   */
  private View view7f0906b7;

  /**
   * Row for reason 4.
   */
  private View view7f0906b8;

  public DestroyAccountReasonActivity_ViewBinding(DestroyAccountReasonActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole window's content.
    this(target, target.getWindow().getDecorView());
  }

  public DestroyAccountReasonActivity_ViewBinding(final DestroyAccountReasonActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted field name is used in the error message when a lookup fails.
    target.cbReason1 = Utils.findRequiredViewAsType(source, R.id.cb_reason1, "field 'cbReason1'", CheckBox.class);
    target.cbReason2 = Utils.findRequiredViewAsType(source, R.id.cb_reason2, "field 'cbReason2'", CheckBox.class);
    target.cbReason3 = Utils.findRequiredViewAsType(source, R.id.cb_reason3, "field 'cbReason3'", CheckBox.class);
    target.cbReason4 = Utils.findRequiredViewAsType(source, R.id.cb_reason4, "field 'cbReason4'", CheckBox.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    // The button and the rows are bound as plain Views, because only their clicks are used.
    view = Utils.findRequiredView(source, R.id.but_next, "method 'onViewClicked'");
    view7f090198 = view;
    // Each anonymous listener holds the final target, so it must be detached in unbind to drop
    // that reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reason1, "method 'onViewClicked'");
    view7f0906b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reason2, "method 'onViewClicked'");
    view7f0906b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reason3, "method 'onViewClicked'");
    view7f0906b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reason4, "method 'onViewClicked'");
    view7f0906b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target has been nulled.
    DestroyAccountReasonActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbReason1 = null;
    target.cbReason2 = null;
    target.cbReason3 = null;
    target.cbReason4 = null;
    target.etReason = null;
    target.tvNumber = null;
    target.llReason = null;

    // Detaches all five listeners in turn so none of them still refers to the activity.
    view7f090198.setOnClickListener(null);
    view7f090198 = null;
    view7f0906b5.setOnClickListener(null);
    view7f0906b5 = null;
    view7f0906b6.setOnClickListener(null);
    view7f0906b6 = null;
    view7f0906b7.setOnClickListener(null);
    view7f0906b7 = null;
    view7f0906b8.setOnClickListener(null);
    view7f0906b8 = null;
  }
}
