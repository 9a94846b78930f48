/*
 * Looks up the activity's views by id and stores them in its fields, and routes the back and save
 * buttons to topOnClick through debouncing click listeners. unbind reverses all of this. It clears
 * every field, detaches both listeners and drops the target, so the binding can be cleared only
 * once.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.WheelView;

public class InductorLampAutoModelSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active. unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private InductorLampAutoModelSettingActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View topBackView;

  /**
   * Kept so unbind can detach the save button's listener.
   */
  private View topSaveView;

  /**
   * Uses the window's decor view as the search root. The activity's content must therefore be set
   * before this runs, or the required lookups fail.
   */
  public InductorLampAutoModelSettingActivity_ViewBinding(
      InductorLampAutoModelSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds all fields first and then the two click listeners. A missing or mistyped view stops
   * construction at the first failing lookup.
   */
  public InductorLampAutoModelSettingActivity_ViewBinding(
      final InductorLampAutoModelSettingActivity target, View source) {
    this.target = target;

    // Temporary reference reused for each clickable view.
    View view;
    // The quoted string names the field in the error raised when the id is absent or the view is
    // not a LinearLayout.
    target.lamp_radio_time_view = Utils.findRequiredViewAsType(source, R.id.lamp_radio_time_view, "field 'lamp_radio_time_view'", LinearLayout.class);
    target.lamp_radio_view = Utils.findRequiredViewAsType(source, R.id.lamp_radio_view, "field 'lamp_radio_view'", LinearLayout.class);
    target.lamp_time_view = Utils.findRequiredViewAsType(source, R.id.lamp_time_view, "field 'lamp_time_view'", LinearLayout.class);
    target.lamp_lux_view = Utils.findRequiredViewAsType(source, R.id.lamp_lux_view, "field 'lamp_lux_view'", LinearLayout.class);
    target.lamp_delay_view = Utils.findRequiredViewAsType(source, R.id.lamp_delay_view, "field 'lamp_delay_view'", LinearLayout.class);
    target.lamp_kb_view = Utils.findRequiredViewAsType(source, R.id.lamp_kb_view, "field 'lamp_kb_view'", LinearLayout.class);
    target.lamp_brightness_view = Utils.findRequiredViewAsType(source, R.id.lamp_brightness_view, "field 'lamp_brightness_view'", LinearLayout.class);
    target.lamp_slightly_view = Utils.findRequiredViewAsType(source, R.id.lamp_slightly_view, "field 'lamp_slightly_view'", LinearLayout.class);
    target.lamp_allbright_view = Utils.findRequiredViewAsType(source, R.id.lamp_allbright_view, "field 'lamp_allbright_view'", LinearLayout.class);
    // The lux and time options each use a RelativeLayout container paired with its own ImageView.
    target.lamp_radio_lux = Utils.findRequiredViewAsType(source, R.id.lamp_radio_lux, "field 'lamp_radio_lux'", RelativeLayout.class);
    target.radio_lux_img = Utils.findRequiredViewAsType(source, R.id.radio_lux_img, "field 'radio_lux_img'", ImageView.class);
    target.lamp_radio_time = Utils.findRequiredViewAsType(source, R.id.lamp_radio_time, "field 'lamp_radio_time'", RelativeLayout.class);
    target.radio_time_img = Utils.findRequiredViewAsType(source, R.id.radio_time_img, "field 'radio_time_img'", ImageView.class);
    // The view with id top_title is stored in the field named title.
    target.title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'title'", TextView.class);
    // Four wheel views hold the start and end hours and minutes.
    target.startTimeHoure = Utils.findRequiredViewAsType(source, R.id.lamp_start_time_houre, "field 'startTimeHoure'", WheelView.class);
    target.startTimeMinute = Utils.findRequiredViewAsType(source, R.id.lamp_start_time_minute, "field 'startTimeMinute'", WheelView.class);
    target.endTimeHoure = Utils.findRequiredViewAsType(source, R.id.lamp_end_time_houre, "field 'endTimeHoure'", WheelView.class);
    target.endTimeMinute = Utils.findRequiredViewAsType(source, R.id.lamp_end_time_minute, "field 'endTimeMinute'", WheelView.class);
    // Each adjustable setting (lux, delay, kb, brightness, slightly, allbright) gets the same
    // group of four views: a value text, minus and plus images, and a seek bar.
    target.lamp_lux_value_text = Utils.findRequiredViewAsType(source, R.id.lamp_lux_value_text, "field 'lamp_lux_value_text'", TextView.class);
    target.lamp_lux_value_sub = Utils.findRequiredViewAsType(source, R.id.lamp_lux_value_sub, "field 'lamp_lux_value_sub'", ImageView.class);
    target.lamp_lux_value_plus = Utils.findRequiredViewAsType(source, R.id.lamp_lux_value_plus, "field 'lamp_lux_value_plus'", ImageView.class);
    target.lamp_lux_seekbar = Utils.findRequiredViewAsType(source, R.id.lamp_lux_seekbar, "field 'lamp_lux_seekbar'", SeekBar.class);
    target.lamp_delay_value_text = Utils.findRequiredViewAsType(source, R.id.lamp_delay_value_text, "field 'lamp_delay_value_text'", TextView.class);
    target.lamp_delay_value_sub = Utils.findRequiredViewAsType(source, R.id.lamp_delay_value_sub, "field 'lamp_delay_value_sub'", ImageView.class);
    target.lamp_delay_value_plus = Utils.findRequiredViewAsType(source, R.id.lamp_delay_value_plus, "field 'lamp_delay_value_plus'", ImageView.class);
    target.lamp_delay_seekbar = Utils.findRequiredViewAsType(source, R.id.lamp_delay_seekbar, "field 'lamp_delay_seekbar'", SeekBar.class);
    target.lamp_kb_value_text = Utils.findRequiredViewAsType(source, R.id.lamp_kb_value_text, "field 'lamp_kb_value_text'", TextView.class);
    target.lamp_kb_value_sub = Utils.findRequiredViewAsType(source, R.id.lamp_kb_value_sub, "field 'lamp_kb_value_sub'", ImageView.class);
    target.lamp_kb_value_plus = Utils.findRequiredViewAsType(source, R.id.lamp_kb_value_plus, "field 'lamp_kb_value_plus'", ImageView.class);
    target.lamp_kb_seekbar = Utils.findRequiredViewAsType(source, R.id.lamp_kb_seekbar, "field 'lamp_kb_seekbar'", SeekBar.class);
    target.lamp_brightness_value_text = Utils.findRequiredViewAsType(source, R.id.lamp_brightness_value_text, "field 'lamp_brightness_value_text'", TextView.class);
    target.lamp_brightness_value_sub = Utils.findRequiredViewAsType(source, R.id.lamp_brightness_value_sub, "field 'lamp_brightness_value_sub'", ImageView.class);
    target.lamp_brightness_value_plus = Utils.findRequiredViewAsType(source, R.id.lamp_brightness_value_plus, "field 'lamp_brightness_value_plus'", ImageView.class);
    target.lamp_brightness_seekbar = Utils.findRequiredViewAsType(source, R.id.lamp_brightness_seekbar, "field 'lamp_brightness_seekbar'", SeekBar.class);
    target.lamp_slightly_value_text = Utils.findRequiredViewAsType(source, R.id.lamp_slightly_value_text, "field 'lamp_slightly_value_text'", TextView.class);
    target.lamp_slightly_value_sub = Utils.findRequiredViewAsType(source, R.id.lamp_slightly_value_sub, "field 'lamp_slightly_value_sub'", ImageView.class);
    target.lamp_slightly_value_plus = Utils.findRequiredViewAsType(source, R.id.lamp_slightly_value_plus, "field 'lamp_slightly_value_plus'", ImageView.class);
    target.lamp_slightly_seekbar = Utils.findRequiredViewAsType(source, R.id.lamp_slightly_seekbar, "field 'lamp_slightly_seekbar'", SeekBar.class);
    target.lamp_allbright_value_text = Utils.findRequiredViewAsType(source, R.id.lamp_allbright_value_text, "field 'lamp_allbright_value_text'", TextView.class);
    target.lamp_allbright_value_sub = Utils.findRequiredViewAsType(source, R.id.lamp_allbright_value_sub, "field 'lamp_allbright_value_sub'", ImageView.class);
    target.lamp_allbright_value_plus = Utils.findRequiredViewAsType(source, R.id.lamp_allbright_value_plus, "field 'lamp_allbright_value_plus'", ImageView.class);
    target.lamp_allbright_seekbar = Utils.findRequiredViewAsType(source, R.id.lamp_allbright_seekbar, "field 'lamp_allbright_seekbar'", SeekBar.class);
    // Two further text views bound by id, one for the lux hint and one for the next-day notice.
    target.radio_lux_hint = Utils.findRequiredViewAsType(source, R.id.radio_lux_hint, "field 'radio_lux_hint'", TextView.class);
    target.next_day_notice_tv = Utils.findRequiredViewAsType(source, R.id.next_day_notice_tv, "field 'next_day_notice_tv'", TextView.class);
    // Bound as a plain View with no type check, so any view class is accepted for this id.
    target.opt_layout_line = Utils.findRequiredView(source, R.id.opt_layout_line, "field 'opt_layout_line'");
    // The back and save buttons both call the same topOnClick, passing the tapped view as the
    // argument.
    view = Utils.findRequiredView(source, R.id.top_back, "method 'topOnClick'");
    topBackView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls topOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topOnClick(p0);
      }
    });
    // Same wiring as the back button, for the save button.
    view = Utils.findRequiredView(source, R.id.top_save, "method 'topOnClick'");
    topSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target locally and then clears the field. A second call to unbind finds null and
    // throws instead of running again.
    InductorLampAutoModelSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views after unbinding.
    target.lamp_radio_time_view = null;
    target.lamp_radio_view = null;
    target.lamp_time_view = null;
    target.lamp_lux_view = null;
    target.lamp_delay_view = null;
    target.lamp_kb_view = null;
    target.lamp_brightness_view = null;
    target.lamp_slightly_view = null;
    target.lamp_allbright_view = null;
    target.lamp_radio_lux = null;
    target.radio_lux_img = null;
    target.lamp_radio_time = null;
    target.radio_time_img = null;
    target.title = null;
    target.startTimeHoure = null;
    target.startTimeMinute = null;
    target.endTimeHoure = null;
    target.endTimeMinute = null;
    target.lamp_lux_value_text = null;
    target.lamp_lux_value_sub = null;
    target.lamp_lux_value_plus = null;
    target.lamp_lux_seekbar = null;
    target.lamp_delay_value_text = null;
    target.lamp_delay_value_sub = null;
    target.lamp_delay_value_plus = null;
    target.lamp_delay_seekbar = null;
    target.lamp_kb_value_text = null;
    target.lamp_kb_value_sub = null;
    target.lamp_kb_value_plus = null;
    target.lamp_kb_seekbar = null;
    target.lamp_brightness_value_text = null;
    target.lamp_brightness_value_sub = null;
    target.lamp_brightness_value_plus = null;
    target.lamp_brightness_seekbar = null;
    target.lamp_slightly_value_text = null;
    target.lamp_slightly_value_sub = null;
    target.lamp_slightly_value_plus = null;
    target.lamp_slightly_seekbar = null;
    target.lamp_allbright_value_text = null;
    target.lamp_allbright_value_sub = null;
    target.lamp_allbright_value_plus = null;
    target.lamp_allbright_seekbar = null;
    target.radio_lux_hint = null;
    target.next_day_notice_tv = null;
    target.opt_layout_line = null;

    // Removes each listener before dropping the view reference. Otherwise a button would keep a
    // listener that still refers to the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
    topSaveView.setOnClickListener(null);
    topSaveView = null;
  }
}
