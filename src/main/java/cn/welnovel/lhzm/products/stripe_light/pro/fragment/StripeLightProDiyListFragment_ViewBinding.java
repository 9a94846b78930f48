/*
 * ButterKnife binding for the DIY list fragment: the constructor fills rcScenes from the rc_scenes
 * view and throws if that id is missing, and unbind nulls it again.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightProDiyListFragment_ViewBinding implements Unbinder {
  private StripeLightProDiyListFragment target;

  public StripeLightProDiyListFragment_ViewBinding(StripeLightProDiyListFragment target,
      View source) {
    this.target = target;

    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StripeLightProDiyListFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
  }
}
