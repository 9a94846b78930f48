/*
 * Binds the lamp fragment's views from an inflated root to its fields and routes clicks on the
 * switch, apply and add-timer views to the fragment's OnClick through debounced listeners. unbind
 * reverses this by clearing the fields and detaching the listeners, and it may be called only
 * once.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchButtonView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The three view fields keep the click targets so unbind can detach their listeners.
 */
public class DownLightSigMeshLampFragment_ViewBinding implements Unbinder {
  private DownLightSigMeshLampFragment target;

  private View viewButSwitchLoading;

  private View viewButApply;

  private View viewAddTiming;

  public DownLightSigMeshLampFragment_ViewBinding(final DownLightSigMeshLampFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is not in the layout
    // or the view has the wrong type.
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottomTab, "field 'bottomTab'", BottomNavigationView.class);
    // One view serves as both the field and the click target, so the same reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'OnClick'");
    target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
    viewButSwitchLoading = view;
    // The debounced listener drops rapid repeat taps before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'OnClick'");
    target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
    viewButApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'OnClick'");
    target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", AppCompatImageView.class);
    viewAddTiming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DownLightSigMeshLampFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTab = null;
    target.butSwitchLoading = null;
    target.butApply = null;
    target.addTiming = null;
    target.llContainer = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners.
    viewButSwitchLoading.setOnClickListener(null);
    viewButSwitchLoading = null;
    viewButApply.setOnClickListener(null);
    viewButApply = null;
    viewAddTiming.setOnClickListener(null);
    viewAddTiming = null;
  }
}
