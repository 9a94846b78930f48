/*
 * Connects LightModeView's annotated fields and click method to the views under a given root,
 * implementing Butter Knife's Unbinder. The constructor looks up each view by id and casts it to
 * its field's type, failing if a view is missing, and wires both time buttons to UIClick. unbind
 * clears all of those fields, removes the two click listeners, and may run only once.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.jaygoo.widget.RangeSeekBar;

public class LightModeView_ViewBinding implements Unbinder {
    private LightModeView target;

    private View rlOpenLightBtnView;
    private View rlCloseLightBtnView;

    /**
     * Uses the view itself as the root for the id lookups.
     */
    public LightModeView_ViewBinding(LightModeView target) {
        this(target, target);
    }

    public LightModeView_ViewBinding(final LightModeView target, View source) {
        this.target = target;

        target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
        // The button is also kept in a field of this class so unbind can detach the listener
        // attached here.
        View view = Utils.findRequiredView(source, R.id.rl_open_light_btn, "field 'rlOpenLightBtn' and method 'UIClick'");
        target.rlOpenLightBtn = Utils.castView(view, R.id.rl_open_light_btn, "field 'rlOpenLightBtn'", RelativeLayout.class);
        rlOpenLightBtnView = view;
        // Clicks pass through Butter Knife's DebouncingOnClickListener and then go to UIClick,
        // which switches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick(clicked);
            }
        });
        target.tvCloseTime = Utils.findRequiredViewAsType(source, R.id.tv_close_time, "field 'tvCloseTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_close_light_btn, "field 'rlCloseLightBtn' and method 'UIClick'");
        target.rlCloseLightBtn = Utils.castView(view, R.id.rl_close_light_btn, "field 'rlCloseLightBtn'", RelativeLayout.class);
        rlCloseLightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick(clicked);
            }
        });
        // Brightness binds to the third-party RangeSeekBar, while color temperature and delay bind
        // to the platform SeekBar.
        target.brightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.brightness_seek_bar, "field 'brightnessSeekBar'", RangeSeekBar.class);
        target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tvBrightness'", TextView.class);
        target.colorTempSeekBar = Utils.findRequiredViewAsType(source, R.id.color_temp_seek_bar, "field 'colorTempSeekBar'", SeekBar.class);
        target.tvColorTemp = Utils.findRequiredViewAsType(source, R.id.tv_color_temp, "field 'tvColorTemp'", TextView.class);
        target.delayTimeSeekBar = Utils.findRequiredViewAsType(source, R.id.delay_time_seek_bar, "field 'delayTimeSeekBar'", SeekBar.class);
        target.tvDelayTime = Utils.findRequiredViewAsType(source, R.id.tv_delay_time, "field 'tvDelayTime'", TextView.class);
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.delayTimeHint = Utils.findRequiredViewAsType(source, R.id.delay_time_hint, "field 'delayTimeHint'", TextView.class);
        target.llDelayTime = Utils.findRequiredViewAsType(source, R.id.ll_delay_time, "field 'llDelayTime'", LinearLayout.class);
        target.tv_title_brightness = Utils.findRequiredViewAsType(source, R.id.tv_title_brightness, "field 'tv_title_brightness'", TextView.class);
        target.ll_brightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'll_brightness'", LinearLayout.class);
        target.tv_title_temp = Utils.findRequiredViewAsType(source, R.id.tv_title_temp, "field 'tv_title_temp'", TextView.class);
        target.ll_temp = Utils.findRequiredViewAsType(source, R.id.ll_temp, "field 'll_temp'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LightModeView target = this.target;
        // A second call throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvOpenTime = null;
        target.rlOpenLightBtn = null;
        target.tvCloseTime = null;
        target.rlCloseLightBtn = null;
        target.brightnessSeekBar = null;
        target.tvBrightness = null;
        target.colorTempSeekBar = null;
        target.tvColorTemp = null;
        target.delayTimeSeekBar = null;
        target.tvDelayTime = null;
        target.line1 = null;
        target.line2 = null;
        target.delayTimeHint = null;
        target.llDelayTime = null;
        target.tv_title_brightness = null;
        target.ll_brightness = null;
        target.tv_title_temp = null;
        target.ll_temp = null;

        // Detaches the click handlers so the buttons stop forwarding clicks to a view whose fields
        // are now null.
        rlOpenLightBtnView.setOnClickListener(null);
        rlOpenLightBtnView = null;
        rlCloseLightBtnView.setOnClickListener(null);
        rlCloseLightBtnView = null;
    }
}
