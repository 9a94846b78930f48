/*
 * ButterKnife binding for StripeLightProMirageListFragment. It fills the wheel, the two seekbars,
 * the type list and the collect and random controls from the layout. Clicks on the collect icon
 * and the random row go to the fragment's onViewClicked, which tells them apart by view. unbind
 * nulls all fields, removes both listeners and throws IllegalStateException if the binding was
 * already cleared.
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

public class StripeLightProMirageListFragment_ViewBinding implements Unbinder {
  private StripeLightProMirageListFragment target;

  /**
   * Held only for detaching click listeners in unbind.
   */
  private View ivCollectView;

  private View llRandomView;

  public StripeLightProMirageListFragment_ViewBinding(
      final StripeLightProMirageListFragment target, View source) {
    this.target = target;

    target.modeWheelView = Utils.findRequiredViewAsType(source, R.id.mode_wheelView, "field 'modeWheelView'", WheelView.class);
    target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'seekbarSpeed'", CustomSeekbarView2.class);
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightness'", CustomSeekbarView2.class);
    target.rcTypes = Utils.findRequiredViewAsType(source, R.id.rc_types, "field 'rcTypes'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    // Clicks go through DebouncingOnClickListener, so rapid repeated taps reach onViewClicked
    // once. The anonymous listener captures target, which the language requires to be final here.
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
  }

  @Override
  public void unbind() {
    StripeLightProMirageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeWheelView = null;
    target.seekbarSpeed = null;
    target.seekbarBrightness = null;
    target.rcTypes = null;
    target.ivCollect = null;
    target.llRandom = null;

    // Listeners are removed before the view references are dropped, because these views are the
    // only way to reach them.
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    llRandomView.setOnClickListener(null);
    llRandomView = null;
  }
}
