/*
 * Connects MeshMiniRemoteControlActivity's header, binding-state panels, brightness and
 * temperature controls and timer and night widgets to views in its layout. The constructor finds
 * each required view by id in the source view and casts it to the field's type. Clickable views
 * get a debounced listener forwarding to the activity's onViewClick(View), a different method name
 * from the other mesh bindings. They are also kept here, so unbind() can detach them after nulling
 * the activity's fields; unbind() throws if called a second time.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MeshMiniRemoteControlActivity_ViewBinding implements Unbinder {
  private MeshMiniRemoteControlActivity target;

  /**
   * Kept references for listener removal; moreView, editView, allOpenView, llNightView and
   * unbindView have no activity field at all.
   */
  private View llNoBindingView;

  private View allCloseView;

  private View moreView;

  private View editView;

  private View allOpenView;

  private View llNightView;

  private View unbindView;

  /**
   * Binds against the window's decor view, so the content view must already be set when this
   * constructor runs.
   */
  public MeshMiniRemoteControlActivity_ViewBinding(MeshMiniRemoteControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeshMiniRemoteControlActivity_ViewBinding(final MeshMiniRemoteControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.familyRoomName = Utils.findRequiredViewAsType(source, R.id.family_room_name, "field 'familyRoomName'", TextView.class);
    // SimpleDraweeView is Fresco's image view; the cast fails if the layout's device_icon is a
    // different class.
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    // Both a field and a click target, so the description mentions the field and onViewClick for
    // the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_no_binding, "field 'llNoBinding' and method 'onViewClick'");
    target.llNoBinding = Utils.castView(view, R.id.ll_no_binding, "field 'llNoBinding'", LinearLayout.class);
    llNoBindingView = view;
    // Debounced: clicks are ignored until the main thread re-enables the listener, so a double tap
    // reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.llBinding = Utils.findRequiredViewAsType(source, R.id.ll_binding, "field 'llBinding'", LinearLayout.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
    target.llTemperature = Utils.findRequiredViewAsType(source, R.id.ll_temperature, "field 'llTemperature'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.all_close, "field 'allClose' and method 'onViewClick'");
    target.allClose = Utils.castView(view, R.id.all_close, "field 'allClose'", ImageView.class);
    allCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The press areas and timer and night layouts below are fields only; this binding attaches no
    // listener to them.
    target.pressBrightnessLeft = Utils.findRequiredViewAsType(source, R.id.press_brightness_left, "field 'pressBrightnessLeft'", RelativeLayout.class);
    target.pressBrightnessRight = Utils.findRequiredViewAsType(source, R.id.press_brightness_right, "field 'pressBrightnessRight'", RelativeLayout.class);
    target.pressTemperatureLeft = Utils.findRequiredViewAsType(source, R.id.press_temperature_left, "field 'pressTemperatureLeft'", RelativeLayout.class);
    target.pressTemperatureRight = Utils.findRequiredViewAsType(source, R.id.press_temperature_right, "field 'pressTemperatureRight'", RelativeLayout.class);
    // timing15 and night_click are bound without listeners, while ll_night further down has a
    // listener but no field.
    target.timing15 = Utils.findRequiredViewAsType(source, R.id.timing15, "field 'timing15'", LinearLayout.class);
    target.nightClick = Utils.findRequiredViewAsType(source, R.id.night_click, "field 'nightClick'", LinearLayout.class);
    target.ivLightNight = Utils.findRequiredViewAsType(source, R.id.iv_light_night, "field 'ivLightNight'", ImageView.class);
    target.ivTiming15 = Utils.findRequiredViewAsType(source, R.id.iv_timing15, "field 'ivTiming15'", ImageView.class);
    target.nightInfo = Utils.findRequiredViewAsType(source, R.id.night_info, "field 'nightInfo'", TextView.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
    // Method-only bindings: these views are not stored in the activity, only in the kept fields
    // here.
    view = Utils.findRequiredView(source, R.id.more, "method 'onViewClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'onViewClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_open, "method 'onViewClick'");
    allOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_night, "method 'onViewClick'");
    llNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The view id named unbind only refers to a layout element; its clicks go to onViewClick and
    // are unrelated to this class's unbind().
    view = Utils.findRequiredView(source, R.id.unbind, "method 'onViewClick'");
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeshMiniRemoteControlActivity target = this.target;
    // A repeated call finds target already null and throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code reading these fields gets null.
    target.familyRoomName = null;
    target.deviceIcon = null;
    target.name = null;
    target.status = null;
    target.llNoBinding = null;
    target.llBinding = null;
    target.llBrightness = null;
    target.llTemperature = null;
    target.allClose = null;
    target.pressBrightnessLeft = null;
    target.pressBrightnessRight = null;
    target.pressTemperatureLeft = null;
    target.pressTemperatureRight = null;
    target.timing15 = null;
    target.nightClick = null;
    target.ivLightNight = null;
    target.ivTiming15 = null;
    target.nightInfo = null;
    target.prompt = null;

    // Listeners are removed through kept references, since several of these views never had an
    // activity field.
    llNoBindingView.setOnClickListener(null);
    llNoBindingView = null;
    allCloseView.setOnClickListener(null);
    allCloseView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    editView.setOnClickListener(null);
    editView = null;
    allOpenView.setOnClickListener(null);
    allOpenView = null;
    llNightView.setOnClickListener(null);
    llNightView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
  }
}
