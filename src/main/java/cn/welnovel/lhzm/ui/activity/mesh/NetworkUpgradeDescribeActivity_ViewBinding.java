/*
 * Binds the precautions TextView of NetworkUpgradeDescribeActivity, searching the window's decor
 * view in the one-argument form. unbind nulls the field and throws on a second call.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class NetworkUpgradeDescribeActivity_ViewBinding implements Unbinder {
  private NetworkUpgradeDescribeActivity target;

  public NetworkUpgradeDescribeActivity_ViewBinding(NetworkUpgradeDescribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetworkUpgradeDescribeActivity_ViewBinding(NetworkUpgradeDescribeActivity target,
      View source) {
    this.target = target;

    // A required lookup fails if the layout picked by getViewId has no precautions view, so both
    // light-type layouts need one.
    target.precautions = Utils.findRequiredViewAsType(source, R.id.precautions, "field 'precautions'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkUpgradeDescribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.precautions = null;
  }
}
