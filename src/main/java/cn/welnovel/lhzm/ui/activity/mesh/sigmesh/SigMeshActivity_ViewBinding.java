/*
 * Binds the version_update ImageView into SigMeshActivity.versionUpdate when constructed and sets
 * it back to null on unbind. unbind works once: it nulls the stored target, so a second call
 * throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.activity.mesh.sigmesh;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SigMeshActivity_ViewBinding implements Unbinder {
  private SigMeshActivity target;

  public SigMeshActivity_ViewBinding(SigMeshActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SigMeshActivity_ViewBinding(SigMeshActivity target, View source) {
    this.target = target;

    target.versionUpdate = Utils.findRequiredViewAsType(source, R.id.version_update, "field 'versionUpdate'", ImageView.class);
  }

  @Override
  public void unbind() {
    SigMeshActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionUpdate = null;
  }
}
