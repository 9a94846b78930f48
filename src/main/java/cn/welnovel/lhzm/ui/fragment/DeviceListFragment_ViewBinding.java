/*
 * Connects a DeviceListFragment to its layout. The constructor finds four views by ID and stores
 * them in the fragment's fields. It then attaches debounced click listeners to three views, and
 * each listener forwards to the fragment's UIClick. Those three views are kept in private fields
 * so unbind can detach their listeners later. unbind may run only once, because a second call
 * finds the target already cleared and throws.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  /**
   * Holds the add_device view only so unbind can remove its click listener; the next two fields do
   * the same for searching_btn and bt_old.
   */
  private View view7f090084;

  private View view7f090a88;

  private View view7f090153;

  @UiThread
  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    View view;
    target.deviceListRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_list_recyclerView, "field 'deviceListRecyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.startSearching = Utils.findRequiredViewAsType(source, R.id.start_searching_gif, "field 'startSearching'", ImageView.class);
    // searching_btn is both a bound field and a click source, so it is looked up once as a plain
    // View, cast for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.searching_btn, "field 'searchingBtn' and method 'UIClick'");
    target.searchingBtn = Utils.castView(view, R.id.searching_btn, "field 'searchingBtn'", ImageView.class);
    view7f090a88 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // add_device and bt_old are never stored in the fragment; they are looked up only to receive
    // clicks, and a missing required view makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.add_device, "method 'UIClick'");
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_old, "method 'UIClick'");
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceListRecyclerView = null;
    target.llEmpty = null;
    target.startSearching = null;
    target.searchingBtn = null;

    // Removing each listener drops the view's reference to the fragment, which the anonymous
    // listener captured.
    view7f090a88.setOnClickListener(null);
    view7f090a88 = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
  }
}
