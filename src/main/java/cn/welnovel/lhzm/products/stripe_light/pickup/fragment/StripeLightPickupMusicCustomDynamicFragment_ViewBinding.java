/*
 * Finds each view the custom dynamic fragment uses by id in the inflated source and assigns it to
 * the fragment's fields. It also wires the preview and save buttons to the fragment's onClick
 * through debouncing listeners. unbind undoes both steps. Every lookup is a required one, so a
 * layout missing any of these ids fails while binding rather than leaving a null field.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorCheckListView;
import cn.welnovel.lhzm.widget.ColorPickerMergeView;
import cn.welnovel.lhzm.widget.CustomSeekbarView4;
import cn.welnovel.lhzm.widget.DynamicNodeColorView;
import cn.welnovel.lhzm.widget.DynamicRunningStyleView;
import cn.welnovel.lhzm.widget.DynamicSwitchModeView;

public class StripeLightPickupMusicCustomDynamicFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is what lets a second unbind call be detected.
   */
  private StripeLightPickupMusicCustomDynamicFragment target;

  /**
   * The button views are kept only here, because the fragment has no fields for them, so unbind
   * can detach their listeners.
   */
  private View btnPreview;

  private View btnSave;

  public StripeLightPickupMusicCustomDynamicFragment_ViewBinding(
      final StripeLightPickupMusicCustomDynamicFragment target, View source) {
    this.target = target;

    // A single local is reused for both buttons.
    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    target.switchModeView = Utils.findRequiredViewAsType(source, R.id.switchModeView, "field 'switchModeView'", DynamicSwitchModeView.class);
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'colorPicker'", ColorPickerMergeView.class);
    target.nodeColorView = Utils.findRequiredViewAsType(source, R.id.node_color_view, "field 'nodeColorView'", DynamicNodeColorView.class);
    target.tvRunningStyle = Utils.findRequiredViewAsType(source, R.id.tv_running_style, "field 'tvRunningStyle'", TextView.class);
    target.runningStyle = Utils.findRequiredViewAsType(source, R.id.running_style, "field 'runningStyle'", DynamicRunningStyleView.class);
    target.colorCheckListView = Utils.findRequiredViewAsType(source, R.id.colorCheckListView, "field 'colorCheckListView'", ColorCheckListView.class);
    target.tvSetColor = Utils.findRequiredViewAsType(source, R.id.tv_set_color, "field 'tvSetColor'", TextView.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.seekbar_group_view, "field 'groupView'", CustomSeekbarView4.class);
    target.speedView = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'speedView'", CustomSeekbarView4.class);
    target.brightnessView = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'brightnessView'", CustomSeekbarView4.class);
    target.llBgColor = Utils.findRequiredViewAsType(source, R.id.ll_bg_color, "field 'llBgColor'", LinearLayout.class);
    target.tvBgColor = Utils.findRequiredViewAsType(source, R.id.tv_bg_color, "field 'tvBgColor'", TextView.class);
    target.colorCheckListViewBg = Utils.findRequiredViewAsType(source, R.id.colorCheckListViewBg, "field 'colorCheckListViewBg'", ColorCheckListView.class);
    target.colorPickerBg = Utils.findRequiredViewAsType(source, R.id.colorPickerBg, "field 'colorPickerBg'", ColorPickerMergeView.class);
    // These four are bound as plain View, so no type check applies to them.
    target.rlRunningStyle = Utils.findRequiredView(source, R.id.rl_running_style, "field 'rlRunningStyle'");
    target.rlColors = Utils.findRequiredView(source, R.id.rl_colors, "field 'rlColors'");
    target.subLineOne = Utils.findRequiredView(source, R.id.sub_line_one, "field 'subLineOne'");
    target.subLineTwo = Utils.findRequiredView(source, R.id.sub_line_two, "field 'subLineTwo'");
    view = Utils.findRequiredView(source, R.id.btn_preview, "method 'onClick'");
    btnPreview = view;
    // Both buttons call the same target.onClick, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    StripeLightPickupMusicCustomDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes any later unbind throw instead of touching the
    // fragment again.
    this.target = null;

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
    target.rlRunningStyle = null;
    target.rlColors = null;
    target.subLineOne = null;
    target.subLineTwo = null;

    // The anonymous listeners capture the final target, so they are detached to stop the button
    // views from keeping the fragment reachable.
    btnPreview.setOnClickListener(null);
    btnPreview = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
  }
}
