/*
 * Binds the scenes fragment's grid, failure layout and description text from the inflated layout.
 * Clicks on the description and on the retry view go to onViewClicked through ButterKnife's
 * debouncing listener. Both clickable views are kept, so unbind can detach their listeners and
 * drop every reference; a second unbind throws.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PlantLightWifiScenesFragment_ViewBinding implements Unbinder {
  private PlantLightWifiScenesFragment target;

  private View scenesDescView;

  private View requestAgainView;

  public PlantLightWifiScenesFragment_ViewBinding(final PlantLightWifiScenesFragment target,
      View source) {
    this.target = target;

    View view;
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    // scenes_desc is looked up once and serves both as the field, after a cast to TextView, and as
    // a click source.
    view = Utils.findRequiredView(source, R.id.scenes_desc, "field 'scenesDesc' and method 'onViewClicked'");
    target.scenesDesc = Utils.castView(view, R.id.scenes_desc, "field 'scenesDesc'", TextView.class);
    scenesDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_request_again has no field in the fragment, so only its listener is bound, and the view
    // is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    requestAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlantLightWifiScenesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;
    target.scenesDesc = null;

    // Removing the listeners stops the views from calling into the released fragment.
    scenesDescView.setOnClickListener(null);
    scenesDescView = null;
    requestAgainView.setOnClickListener(null);
    requestAgainView = null;
  }
}
