/*
 * Binds the fragment's textureView and circular fields to views found by id under the given root,
 * and unbind sets both back to null.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.TextureView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraColorPickupFragment_ViewBinding implements Unbinder {
  private CameraColorPickupFragment target;

  public CameraColorPickupFragment_ViewBinding(CameraColorPickupFragment target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, if the id is not in the layout.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", TextureView.class);
    target.circular = Utils.findRequiredView(source, R.id.circular, "field 'circular'");
  }

  @Override
  public void unbind() {
    CameraColorPickupFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.circular = null;
  }
}
