/*
 * Connects BaseModeView's annotated fields to the views in its inflated layout and routes clicks
 * on the open-light and close-light buttons to UIClick. unbind undoes both: it clears every bound
 * field and detaches the two click listeners, after which the binding cannot be used again.
 */
package cn.welnovel.lhzm.widget.InductorLampView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;

public class BaseModeView_ViewBinding implements Unbinder {
  private BaseModeView target;

  /**
   * Holds the open-light button so unbind can remove its click listener after the target's fields
   * have been cleared.
   */
  private View view7f0909bc;

  private View view7f090951;

  /**
   * Looks up the views inside the target itself, which works because the base class inflates the
   * layout into the view.
   */
  public BaseModeView_ViewBinding(BaseModeView target) {
    this(target, target);
  }

  public BaseModeView_ViewBinding(final BaseModeView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, naming the field in the message.
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_open_light_btn, "field 'rlOpenLightBtn' and method 'UIClick'");
    target.rlOpenLightBtn = Utils.castView(view, R.id.rl_open_light_btn, "field 'rlOpenLightBtn'", RelativeLayout.class);
    view7f0909bc = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one burst of taps opens only
    // one time picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvCloseTime = Utils.findRequiredViewAsType(source, R.id.tv_close_time, "field 'tvCloseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_close_light_btn, "field 'rlCloseLightBtn' and method 'UIClick'");
    target.rlCloseLightBtn = Utils.castView(view, R.id.rl_close_light_btn, "field 'rlCloseLightBtn'", RelativeLayout.class);
    view7f090951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvDelayTime = Utils.findRequiredViewAsType(source, R.id.tv_delay_time, "field 'tvDelayTime'", TextView.class);
    target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tvBrightness'", TextView.class);
    target.tvColorTemp = Utils.findRequiredViewAsType(source, R.id.tv_color_temp, "field 'tvColorTemp'", TextView.class);
    target.delaySeekBar = Utils.findRequiredViewAsType(source, R.id.delay_time_seek_bar, "field 'delaySeekBar'", SeekBarRelativeLayout.class);
    target.brightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.brightness_seek_bar, "field 'brightnessSeekBar'", SeekBarRelativeLayout.class);
    target.colorTempSeekBar = Utils.findRequiredViewAsType(source, R.id.color_temp_seek_bar, "field 'colorTempSeekBar'", SeekBarRelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseModeView target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpenTime = null;
    target.rlOpenLightBtn = null;
    target.tvCloseTime = null;
    target.rlCloseLightBtn = null;
    target.tvDelayTime = null;
    target.tvBrightness = null;
    target.tvColorTemp = null;
    target.delaySeekBar = null;
    target.brightnessSeekBar = null;
    target.colorTempSeekBar = null;

    // Clears the listeners so the buttons no longer reference the target through the click
    // callbacks.
    view7f0909bc.setOnClickListener(null);
    view7f0909bc = null;
    view7f090951.setOnClickListener(null);
    view7f090951 = null;
  }
}
