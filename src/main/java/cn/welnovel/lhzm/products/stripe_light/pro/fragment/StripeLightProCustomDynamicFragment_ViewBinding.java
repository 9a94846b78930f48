/*
 * Connects the custom-dynamic layout to a StripeLightProCustomDynamicFragment by binding fourteen
 * views into its fields and attaching click handlers to the preview and save buttons. Both buttons
 * call the fragment's single onClick, which receives the clicked view and can tell the two apart.
 * The button views are kept in this binding, not in the fragment, so unbind can remove their
 * listeners. unbind clears every bound field and both listeners. It must be called only once,
 * because target is nulled at the start of the first call.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorCheckListView;
import cn.welnovel.lhzm.widget.ColorPickerMergeView;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.DynamicNodeColorView;
import cn.welnovel.lhzm.widget.DynamicRunningStyleView;
import cn.welnovel.lhzm.widget.DynamicSwitchModeView;

public class StripeLightProCustomDynamicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, which makes it the guard against a second
   * unbind.
   */
  private StripeLightProCustomDynamicFragment target;

  /**
   * Kept so unbind can detach the listener this binding attached.
   */
  private View btnPreviewView;
  private View btnSaveView;

  public StripeLightProCustomDynamicFragment_ViewBinding(
      final StripeLightProCustomDynamicFragment target, View source) {
    this.target = target;

    // Reused for each button lookup, because the buttons are only needed here and in the two
    // fields above.
    View view;
    // Each required lookup throws if the id is absent or its view has another class, so every
    // field below is non-null once construction finishes.
    target.switchModeView = Utils.findRequiredViewAsType(source, R.id.switchModeView, "field 'switchModeView'", DynamicSwitchModeView.class);
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'colorPicker'", ColorPickerMergeView.class);
    target.nodeColorView = Utils.findRequiredViewAsType(source, R.id.node_color_view, "field 'nodeColorView'", DynamicNodeColorView.class);
    target.tvRunningStyle = Utils.findRequiredViewAsType(source, R.id.tv_running_style, "field 'tvRunningStyle'", TextView.class);
    target.runningStyle = Utils.findRequiredViewAsType(source, R.id.running_style, "field 'runningStyle'", DynamicRunningStyleView.class);
    target.colorCheckListView = Utils.findRequiredViewAsType(source, R.id.colorCheckListView, "field 'colorCheckListView'", ColorCheckListView.class);
    target.tvSetColor = Utils.findRequiredViewAsType(source, R.id.tv_set_color, "field 'tvSetColor'", TextView.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.custom_dynamic_seekbar_group_view, "field 'groupView'", CustomSeekbarView2.class);
    target.speedView = Utils.findRequiredViewAsType(source, R.id.custom_dynamic_seekbar_speed_view, "field 'speedView'", CustomSeekbarView2.class);
    target.brightnessView = Utils.findRequiredViewAsType(source, R.id.custom_dynamic_seekbar_brightness_view, "field 'brightnessView'", CustomSeekbarView2.class);
    target.llBgColor = Utils.findRequiredViewAsType(source, R.id.ll_bg_color, "field 'llBgColor'", LinearLayout.class);
    target.tvBgColor = Utils.findRequiredViewAsType(source, R.id.tv_bg_color, "field 'tvBgColor'", TextView.class);
    target.colorCheckListViewBg = Utils.findRequiredViewAsType(source, R.id.colorCheckListViewBg, "field 'colorCheckListViewBg'", ColorCheckListView.class);
    target.colorPickerBg = Utils.findRequiredViewAsType(source, R.id.colorPickerBg, "field 'colorPickerBg'", ColorPickerMergeView.class);
    // The message names the method being wired, and findRequiredView reports it if the button is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_preview, "method 'onClick'");
    btnPreviewView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one tap gives
    // one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Wired the same way as preview, so onClick must check the view or its id to tell save from
    // preview.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StripeLightProCustomDynamicFragment target = this.target;
    // A repeated unbind throws here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views of this layout.
    target.switchModeView = null;
    target.colorPicker = null;
    target.nodeColorView = null;
    target.tvRunningStyle = null;
    target.runningStyle = null;
    target.colorCheckListView = null;
    target.tvSetColor = null;
    target.groupView = null;
    target.speedView = null;
    target.brightnessView = null;
    target.llBgColor = null;
    target.tvBgColor = null;
    target.colorCheckListViewBg = null;
    target.colorPickerBg = null;

    // The listeners hold the fragment through target, so each one is removed before its button
    // reference is dropped.
    btnPreviewView.setOnClickListener(null);
    btnPreviewView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
