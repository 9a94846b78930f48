/*
 * ButterKnife binding for StripeLightProMirageListFragment2. It fills the fragment's wheel,
 * seekbar, list and button fields from the layout. Clicks on the collect icon, the random row and
 * the tab toggle all go to the fragment's single onViewClicked method, which must tell them apart
 * by the clicked view. unbind nulls every field, detaches the three click listeners and throws
 * IllegalStateException on a second call.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.WheelView;

public class StripeLightProMirageListFragment2_ViewBinding implements Unbinder {
  private StripeLightProMirageListFragment2 target;

  /**
   * Kept only so unbind can detach the click listeners later.
   */
  private View ivCollectView;

  private View llRandomView;

  private View ivProMirageTabToggleView;

  public StripeLightProMirageListFragment2_ViewBinding(
      final StripeLightProMirageListFragment2 target, View source) {
    this.target = target;

    target.modeWheelView = Utils.findRequiredViewAsType(source, R.id.mode_wheelView, "field 'modeWheelView'", WheelView.class);
    target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'seekbarSpeed'", CustomSeekbarView2.class);
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightness'", CustomSeekbarView2.class);
    target.rcTypes = Utils.findRequiredViewAsType(source, R.id.rc_types, "field 'rcTypes'", RecyclerView.class);
    View view;
    // findRequiredView throws when the id is absent from the layout; castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    // DebouncingOnClickListener drops further taps that follow a handled one in quick succession,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_random, "field 'llRandom' and method 'onViewClicked'");
    target.llRandom = Utils.castView(view, R.id.ll_random, "field 'llRandom'", LinearLayout.class);
    llRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab toggle is the third clickable view and shares onViewClicked with the other two.
    view = Utils.findRequiredView(source, R.id.iv_pro_mirage_tab_toggle, "field 'ivProMirageTabToggle' and method 'onViewClicked'");
    target.ivProMirageTabToggle = Utils.castView(view, R.id.iv_pro_mirage_tab_toggle, "field 'ivProMirageTabToggle'", ImageView.class);
    ivProMirageTabToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StripeLightProMirageListFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeWheelView = null;
    target.seekbarSpeed = null;
    target.seekbarBrightness = null;
    target.rcTypes = null;
    target.ivCollect = null;
    target.llRandom = null;
    target.ivProMirageTabToggle = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners after unbinding.
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    llRandomView.setOnClickListener(null);
    llRandomView = null;
    ivProMirageTabToggleView.setOnClickListener(null);
    ivProMirageTabToggleView = null;
  }
}
