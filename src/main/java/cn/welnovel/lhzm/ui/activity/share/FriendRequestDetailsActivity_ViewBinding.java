/*
 * Connects FriendRequestDetailsActivity to its layout. Required views are looked up by id and
 * stored in the activity's fields. The approve, refuse and toolbar back views get debouncing
 * listeners that call UIClick, and unbind undoes both steps.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.SelectableRoundedImageView;

public class FriendRequestDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; after that a second unbind throws.
   */
  private FriendRequestDetailsActivity target;

  /**
   * Kept only so unbind can remove the approve button's listener.
   */
  private View view2131296439;

  /**
   * Kept only so unbind can remove the refuse button's listener.
   */
  private View view2131298552;

  /**
   * Kept only so unbind can remove the toolbar back listener.
   */
  private View view2131299341;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  public FriendRequestDetailsActivity_ViewBinding(FriendRequestDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendRequestDetailsActivity_ViewBinding(final FriendRequestDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type; the
    // quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", SelectableRoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    // The approve button is both stored in a field and wired to UIClick, so its lookup text names
    // both.
    view = Utils.findRequiredView(source, R.id.approved_btn, "field 'approvedBtn' and method 'UIClick'");
    target.approvedBtn = Utils.castView(view, R.id.approved_btn, "field 'approvedBtn'", RelativeLayout.class);
    view2131296439 = view;
    // The debouncing listener drops rapid repeat clicks before they reach UIClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_add_btn, "field 'refuseAddBtn' and method 'UIClick'");
    target.refuseAddBtn = Utils.castView(view, R.id.refuse_add_btn, "field 'refuseAddBtn'", RelativeLayout.class);
    view2131298552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The toolbar back arrow has no field in the activity; only its listener is attached and kept.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view2131299341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  /**
   * A second call throws. Otherwise it clears the six view fields, then detaches and drops the
   * three listeners.
   */
  @Override
  public void unbind() {
    FriendRequestDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvDetails = null;
    target.approvedBtn = null;
    target.refuseAddBtn = null;

    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131298552.setOnClickListener(null);
    view2131298552 = null;
    view2131299341.setOnClickListener(null);
    view2131299341 = null;
  }
}
