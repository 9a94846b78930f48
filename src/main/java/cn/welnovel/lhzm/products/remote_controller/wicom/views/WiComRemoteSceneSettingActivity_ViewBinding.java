/*
 * Looks up the scene-setting screen's list and hint text in the inflated layout, stores them in
 * the activity's fields, and clears those fields once when unbind is called.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComRemoteSceneSettingActivity_ViewBinding implements Unbinder {
  private WiComRemoteSceneSettingActivity target;

  public WiComRemoteSceneSettingActivity_ViewBinding(WiComRemoteSceneSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiComRemoteSceneSettingActivity_ViewBinding(WiComRemoteSceneSettingActivity target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has the wrong class.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleHint = Utils.findRequiredViewAsType(source, R.id.title_hint, "field 'titleHint'", TextView.class);
  }

  @Override
  public void unbind() {
    WiComRemoteSceneSettingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleHint = null;
  }
}
