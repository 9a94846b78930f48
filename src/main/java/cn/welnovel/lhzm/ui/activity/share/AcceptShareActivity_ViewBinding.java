/*
 * Connects AcceptShareActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's annotated field, and attaches debouncing click listeners that
 * forward to UIClick. unbind reverses both steps.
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

public class AcceptShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released.
   */
  private AcceptShareActivity target;

  /**
   * Kept only so unbind can remove the listener from the accept button.
   */
  private View view2131296323;

  /**
   * Kept only so unbind can remove the toolbar back listener.
   */
  private View view2131299341;

  /**
   * Kept only so unbind can remove the listener from the reject button.
   */
  private View view2131298553;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  public AcceptShareActivity_ViewBinding(AcceptShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcceptShareActivity_ViewBinding(final AcceptShareActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", SelectableRoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
    target.tvValidityPeriod = Utils.findRequiredViewAsType(source, R.id.tv_validity_period, "field 'tvValidityPeriod'", TextView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
    // The accept button is both stored in a field and wired to UIClick, so its lookup text names
    // both.
    view = Utils.findRequiredView(source, R.id.accept_sharing_btn, "field 'acceptSharingBtn' and method 'UIClick'");
    target.acceptSharingBtn = Utils.castView(view, R.id.accept_sharing_btn, "field 'acceptSharingBtn'", RelativeLayout.class);
    view2131296323 = view;
    // The debouncing listener drops rapid repeat clicks, which limits double taps before
    // setUIClickable disables the buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_share_btn, "field 'rejectShareBtn' and method 'UIClick'");
    target.rejectShareBtn = Utils.castView(view, R.id.reject_share_btn, "field 'rejectShareBtn'", RelativeLayout.class);
    view2131298553 = view;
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
   * A second call throws. Otherwise it clears every bound field so the activity holds no views,
   * then detaches the three listeners.
   */
  @Override
  public void unbind() {
    AcceptShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvFamilyName = null;
    target.tvValidityPeriod = null;
    target.tvPermission = null;
    target.tvDeviceNumber = null;
    target.acceptSharingBtn = null;
    target.rejectShareBtn = null;

    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131298553.setOnClickListener(null);
    view2131298553 = null;
    view2131299341.setOnClickListener(null);
    view2131299341 = null;
  }
}
