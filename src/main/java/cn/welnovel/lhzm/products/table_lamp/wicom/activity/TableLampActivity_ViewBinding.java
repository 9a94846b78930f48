/*
 * Looks up the version_update view in a TableLampActivity's layout and stores it in the activity's
 * versionUpdate field; unbind clears that field and the stored target, so a second unbind throws.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TableLampActivity_ViewBinding implements Unbinder {
  private TableLampActivity target;

  @UiThread
  public TableLampActivity_ViewBinding(TableLampActivity target) {
    // Uses the window's decor view as the root searched for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TableLampActivity_ViewBinding(TableLampActivity target, View source) {
    this.target = target;

    target.versionUpdate = Utils.findRequiredViewAsType(source, R.id.version_update, "field 'versionUpdate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableLampActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionUpdate = null;
  }
}
