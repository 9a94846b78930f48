/*
 * Looks up OfflineHelpActivity's three text views by id in a root view and stores them in the
 * activity's fields. Clicks on toolbar_back go through a debouncing listener to UIClick, which
 * then checks the id itself. The one-argument constructor searches the whole window's decor view.
 * unbind nulls the three fields, detaches the listener, and throws if it is called a second time.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class OfflineHelpActivity_ViewBinding implements Unbinder {
  private OfflineHelpActivity target;

  /**
   * Holds the back button only so unbind can remove its listener.
   */
  private View view7f0a024b;

  @UiThread
  public OfflineHelpActivity_ViewBinding(OfflineHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineHelpActivity_ViewBinding(final OfflineHelpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView, so the layout must
    // contain all three.
    target.tvWifiDeviceOfflineHelp = Utils.findRequiredViewAsType(source, R.id.tv_wifi_device_offline_help, "field 'tvWifiDeviceOfflineHelp'", TextView.class);
    target.tvMeshDeviceOfflineHelp = Utils.findRequiredViewAsType(source, R.id.tv_mesh_device_offline_help, "field 'tvMeshDeviceOfflineHelp'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // The back button is not stored in an activity field; only the click listener is attached.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f0a024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled; the null check makes a
    // repeated unbind fail fast.
    OfflineHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiDeviceOfflineHelp = null;
    target.tvMeshDeviceOfflineHelp = null;
    target.tvToolbarTitle = null;

    // Detaching the listener stops a view that outlives the activity from calling UIClick on it.
    view7f0a024b.setOnClickListener(null);
    view7f0a024b = null;
  }
}
