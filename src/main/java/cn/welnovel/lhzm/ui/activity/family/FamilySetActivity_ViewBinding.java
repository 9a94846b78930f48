/*
 * Connects FamilySetActivity's annotated view fields to views found under a root and routes clicks
 * on five views to its UIClick. The constructor resolves every view once and keeps the clickable
 * ones. unbind later clears the activity's view fields and those listeners, and it may run only
 * once per binding.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class FamilySetActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private FamilySetActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view7f090c0d;

  private View view7f0909ee;

  private View view7f090976;

  private View view7f090975;

  private View view7f090e93;

  public FamilySetActivity_ViewBinding(FamilySetActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FamilySetActivity_ViewBinding(final FamilySetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
    target.tvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'tvRoomNumber'", TextView.class);
    target.tvFamilyLocation = Utils.findRequiredViewAsType(source, R.id.tv_family_location, "field 'tvFamilyLocation'", TextView.class);
    target.tvFamilyDetailedAddress = Utils.findRequiredViewAsType(source, R.id.tv_family_detailed_address, "field 'tvFamilyDetailedAddress'", TextView.class);
    target.shareDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_details_recyclerView, "field 'shareDetailsRecyclerView'", RecyclerView.class);
    target.rlShareDetails = Utils.findRequiredViewAsType(source, R.id.rl_share_details, "field 'rlShareDetails'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches UIClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_name_btn, "method 'UIClick'");
    view7f090976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_room_manage_btn, "method 'UIClick'");
    view7f0909ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_location_btn, "method 'UIClick'");
    view7f090975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_details_btn, "method 'UIClick'");
    view7f090e93 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilySetActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvFamilyName = null;
    target.tvRoomNumber = null;
    target.tvFamilyLocation = null;
    target.tvFamilyDetailedAddress = null;
    target.shareDetailsRecyclerView = null;
    target.rlShareDetails = null;

    // Removing the listeners stops these views from holding references to the activity after
    // unbinding.
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
    view7f090976.setOnClickListener(null);
    view7f090976 = null;
    view7f0909ee.setOnClickListener(null);
    view7f0909ee = null;
    view7f090975.setOnClickListener(null);
    view7f090975 = null;
    view7f090e93.setOnClickListener(null);
    view7f090e93 = null;
  }
}
