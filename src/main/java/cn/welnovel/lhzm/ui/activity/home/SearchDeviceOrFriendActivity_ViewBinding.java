/*
 * Binds SearchDeviceOrFriendActivity's annotated fields to their views by id and wires the search
 * and confirm clicks to onViewClicked. Each id is looked up in the source view and cast to the
 * field's type. The search and confirm views are also kept here so unbind can detach their
 * listeners. unbind clears every bound field and may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.library.widget.ClearEditText;

public class SearchDeviceOrFriendActivity_ViewBinding implements Unbinder {
  private SearchDeviceOrFriendActivity target;

  private View tvSearchView;
  private View confirmView;

  /**
   * Uses the window's decor view as the lookup root for every id.
   */
  public SearchDeviceOrFriendActivity_ViewBinding(SearchDeviceOrFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchDeviceOrFriendActivity_ViewBinding(final SearchDeviceOrFriendActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSno = Utils.findRequiredViewAsType(source, R.id.et_sno, "field 'etSno'", ClearEditText.class);
    // Looked up untyped first because the same view gets both the field cast and a click listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // Kept so unbind can remove the listener after the field is nulled.
    tvSearchView = view;
    // Clicks go through a debouncing listener, so rapid repeat taps reach onViewClicked at most
    // once per window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDevicePic = Utils.findRequiredViewAsType(source, R.id.iv_device_pic, "field 'ivDevicePic'", SimpleDraweeView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchSuccess = Utils.findRequiredViewAsType(source, R.id.searchSuccess, "field 'searchSuccess'", LinearLayout.class);
    target.tvResultTip = Utils.findRequiredViewAsType(source, R.id.tv_result_tip, "field 'tvResultTip'", TextView.class);
    target.searchFail = Utils.findRequiredViewAsType(source, R.id.searchFail, "field 'searchFail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchDeviceOrFriendActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSno = null;
    target.tvSearch = null;
    target.ivDevicePic = null;
    target.deviceName = null;
    target.confirm = null;
    target.searchSuccess = null;
    target.tvResultTip = null;
    target.searchFail = null;

    // Listeners are removed so the views no longer reach back into the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
