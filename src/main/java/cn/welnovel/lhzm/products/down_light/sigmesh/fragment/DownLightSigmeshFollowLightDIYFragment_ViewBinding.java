/*
 * Connects a DownLightSigmeshFollowLightDIYFragment to views found under a given root. The
 * constructor looks up each required view, stores it in the fragment's fields, and attaches
 * debounced click listeners that forward to the fragment's onViewClicked. The three clickable
 * views are also held in this object's own fields so that unbind can detach their listeners later.
 * unbind may run only once: it drops the fragment's view references and removes the listeners.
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

public class DownLightSigmeshFollowLightDIYFragment_ViewBinding implements Unbinder {
  private DownLightSigmeshFollowLightDIYFragment target;

  private View view7f0906f6;

  private View view7f090193;

  private View view7f090194;

  public DownLightSigmeshFollowLightDIYFragment_ViewBinding(
      final DownLightSigmeshFollowLightDIYFragment target, View source) {
    // Kept so unbind can reach the fragment's fields. Setting it to null in unbind is what marks
    // the binding as released.
    this.target = target;

    View view;
    // The description string is used only in the library's error message, which is raised when the
    // view is missing from source or, in the cast below, is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_way_more, "field 'mWayMorel' and method 'onViewClicked'");
    target.mWayMorel = Utils.castView(view, R.id.ll_way_more, "field 'mWayMorel'", LinearLayout.class);
    view7f0906f6 = view;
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
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    // This button has no field on the fragment. It shares onViewClicked with ll_way_more and
    // but_apply, so that method must tell the three apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.but_adjust, "method 'onViewClicked'");
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_apply, "method 'onViewClicked'");
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownLightSigmeshFollowLightDIYFragment target = this.target;
    // A second call fails here because the first call set target to null before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWayMorel = null;
    target.tvWay = null;
    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.colorBlockListView = null;
    target.llBrightness = null;
    target.svContent = null;

    // Each anonymous listener captures the fragment, so removing it stops the views from keeping
    // the fragment reachable after unbind.
    view7f0906f6.setOnClickListener(null);
    view7f0906f6 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
  }
}
