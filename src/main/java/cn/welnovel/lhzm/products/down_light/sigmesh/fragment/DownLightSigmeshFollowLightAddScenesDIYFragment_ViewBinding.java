/*
 * Attaches the DIY add-scene fragment's views in the manner of ButterKnife, and detaches them
 * again. The constructor finds each required view in the source view by id, casts it and assigns
 * it to the fragment's fields. The mode row ll_way_more is bound first and gets a debounced click
 * listener that forwards to onViewClicked, which opens the mode chip list. The other six views are
 * assigned without listeners. unbind nulls all seven fields and removes the click listener, and a
 * second call throws because the target has already been cleared.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class DownLightSigmeshFollowLightAddScenesDIYFragment_ViewBinding implements Unbinder {
  private DownLightSigmeshFollowLightAddScenesDIYFragment target;

  /**
   * The clickable mode row is kept here so unbind can remove its listener after the fragment field
   * mWayMorel has been nulled.
   */
  private View view7f0800dd;

  public DownLightSigmeshFollowLightAddScenesDIYFragment_ViewBinding(
      final DownLightSigmeshFollowLightAddScenesDIYFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_way_more, "field 'mWayMorel' and method 'onViewClicked'");
    target.mWayMorel = Utils.castView(view, R.id.ll_way_more, "field 'mWayMorel'", LinearLayout.class);
    // The view is stored both in mWayMorel and here, because unbind clears the fragment field
    // before it detaches the listener.
    view7f0800dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightBrightnessSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    DownLightSigmeshFollowLightAddScenesDIYFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of clearing
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWayMorel = null;
    target.tvWay = null;
    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.colorBlockListView = null;
    target.llBrightness = null;
    target.scrollView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so a later
    // click cannot reach an unbound fragment.
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
  }
}
