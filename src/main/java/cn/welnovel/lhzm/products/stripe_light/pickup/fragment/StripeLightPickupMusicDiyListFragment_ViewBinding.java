/*
 * Binds the rc_scenes RecyclerView to the fragment's rcScenes field and clears it on unbind. A
 * second unbind throws, because the first one nulls target.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightPickupMusicDiyListFragment_ViewBinding implements Unbinder {
  private StripeLightPickupMusicDiyListFragment target;

  public StripeLightPickupMusicDiyListFragment_ViewBinding(
      StripeLightPickupMusicDiyListFragment target, View source) {
    this.target = target;

    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StripeLightPickupMusicDiyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
  }
}
