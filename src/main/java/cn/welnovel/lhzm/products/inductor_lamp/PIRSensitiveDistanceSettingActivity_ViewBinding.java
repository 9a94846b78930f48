/*
 * Binds the sensitivity screen's title, seek bar, progress text and six state labels into
 * PIRSensitiveDistanceSettingActivity's fields, and wires the back button. Only iv_back gets a
 * listener, through a DebouncingOnClickListener that calls onBack. unbind nulls the fields and
 * removes that listener, and it may run only once.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PIRSensitiveDistanceSettingActivity_ViewBinding implements Unbinder {
    private PIRSensitiveDistanceSettingActivity target;
    /**
     * Kept only so unbind can detach the back button's listener; the activity has no field for it.
     */
    private View viewIvBack;

    public PIRSensitiveDistanceSettingActivity_ViewBinding(PIRSensitiveDistanceSettingActivity target) {
        // Searches from the window's decor view, so views anywhere in the activity's window
        // resolve.
        this(target, target.getWindow().getDecorView());
    }

    public PIRSensitiveDistanceSettingActivity_ViewBinding(final PIRSensitiveDistanceSettingActivity target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.seekBar3 = Utils.findRequiredViewAsType(source, R.id.seekBar_3, "field 'seekBar3'", SeekBar.class);
        // The show_tv field is filled from the showtvview id.
        target.show_tv = Utils.findRequiredViewAsType(source, R.id.showtvview, "field 'show_tv'", TextView.class);
        target.sensitive_state_tv1 = Utils.findRequiredViewAsType(source, R.id.sensitive_state_tv1, "field 'sensitive_state_tv1'", TextView.class);
        target.sensitive_state_tv2 = Utils.findRequiredViewAsType(source, R.id.sensitive_state_tv2, "field 'sensitive_state_tv2'", TextView.class);
        target.sensitive_state_tv3 = Utils.findRequiredViewAsType(source, R.id.sensitive_state_tv3, "field 'sensitive_state_tv3'", TextView.class);
        target.sensitive_state_tv4 = Utils.findRequiredViewAsType(source, R.id.sensitive_state_tv4, "field 'sensitive_state_tv4'", TextView.class);
        target.sensitive_state_tv5 = Utils.findRequiredViewAsType(source, R.id.sensitive_state_tv5, "field 'sensitive_state_tv5'", TextView.class);
        target.sensitive_state_tv6 = Utils.findRequiredViewAsType(source, R.id.sensitive_state_tv6, "field 'sensitive_state_tv6'", TextView.class);
        View ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        this.viewIvBack = ivBackView;
        // Rapid repeat taps are suppressed, so onBack, which calls finish, runs once per tap.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack(v);
            }
        });
    }

    @Override
    public void unbind() {
        PIRSensitiveDistanceSettingActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.title = null;
        target.seekBar3 = null;
        target.show_tv = null;
        target.sensitive_state_tv1 = null;
        target.sensitive_state_tv2 = null;
        target.sensitive_state_tv3 = null;
        target.sensitive_state_tv4 = null;
        target.sensitive_state_tv5 = null;
        target.sensitive_state_tv6 = null;
        // Removing the listener drops the view's reference to the anonymous listener that captures
        // the activity.
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
    }
}
