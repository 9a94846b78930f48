/*
 * Looks up the version_update ImageView by id, from the window's decor view unless another root is
 * given, and stores it in the activity's versionUpdate field. unbind sets that field back to null
 * and throws if bindings were already cleared.
 */
package cn.welnovel.lhzm.products.down_light.wicom.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightWicomActivity_ViewBinding implements Unbinder {
  private DownLightWicomActivity target;

  public DownLightWicomActivity_ViewBinding(DownLightWicomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownLightWicomActivity_ViewBinding(DownLightWicomActivity target, View source) {
    this.target = target;

    target.versionUpdate = Utils.findRequiredViewAsType(source, R.id.version_update, "field 'versionUpdate'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownLightWicomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionUpdate = null;
  }
}
