/*
 * Binds the single version_update image to HighVoltageWicomActivity's versionUpdate field and
 * clears it again on unbind. The lookup throws if the view is missing or not an ImageView, and a
 * second unbind throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class HighVoltageWicomActivity_ViewBinding implements Unbinder {
  private HighVoltageWicomActivity target;

  @UiThread
  public HighVoltageWicomActivity_ViewBinding(HighVoltageWicomActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighVoltageWicomActivity_ViewBinding(HighVoltageWicomActivity target, View source) {
    this.target = target;

    target.versionUpdate = Utils.findRequiredViewAsType(source, R.id.version_update, "field 'versionUpdate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighVoltageWicomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionUpdate = null;
  }
}
