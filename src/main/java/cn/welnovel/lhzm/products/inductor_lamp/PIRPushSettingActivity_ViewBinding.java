/*
 * Binds the views and click handlers of PIRPushSettingActivity from a layout root with
 * ButterKnife's Utils helpers, and removes them again in unbind. The constructor finds each
 * required view by id, casts it to the type of the matching activity field and stores it there.
 * Eight clickable views are also kept in this object's own fields so their listeners can be
 * removed later. Every click goes through a DebouncingOnClickListener into either modelViewOnClick
 * or onBack on the activity. unbind works only once: it nulls the activity's fields and the
 * listeners, and a second call throws.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PIRPushSettingActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null first so that a repeated unbind fails at its null
     * check.
     */
    private PIRPushSettingActivity target;
    /**
     * These references exist only so unbind can detach listeners; back, minus and plus appear only
     * here, because the activity has no fields for them.
     */
    private View viewBtnModelAuto;
    private View viewIvBack;
    private View viewPlusInAlarm;
    private View viewBtAddForUntimer;
    private View viewMinusInAlarm;
    private View viewSelectWidget1;
    private View viewSelectWidget2;
    private View viewWarningButton2;

    public PIRPushSettingActivity_ViewBinding(PIRPushSettingActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public PIRPushSettingActivity_ViewBinding(final PIRPushSettingActivity target, View source) {
        this.target = target;
        // ButterKnife throws if the id is missing or the view has the wrong type, and puts the
        // quoted description in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        // The layout id btn_model_auto_2 fills the field btn_model_auto_3; the lookup goes only by
        // id, so the differing names don't matter.
        View btnModelAutoView = Utils.findRequiredView(source, R.id.btn_model_auto_2, "field 'btn_model_auto_3' and method 'modelViewOnClick'");
        target.btn_model_auto_3 = Utils.castView(btnModelAutoView, R.id.btn_model_auto_2, "field 'btn_model_auto_3'", ImageView.class);
        this.viewBtnModelAuto = btnModelAutoView;
        // The debouncing listener drops rapid repeat taps, so one tap reaches the activity once.
        btnModelAutoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Seven views share modelViewOnClick, so the activity must tell them apart by the
                // id of the view passed in.
                target.modelViewOnClick(v);
            }
        });
        target.body_layout = Utils.findRequiredViewAsType(source, R.id.body_layout, "field 'body_layout'", RelativeLayout.class);
        target.choose_whole_day_or_timer_layout = Utils.findRequiredViewAsType(source, R.id.choose_whole_day_or_timer_layout, "field 'choose_whole_day_or_timer_layout'", RelativeLayout.class);
        View selectWidget1View = Utils.findRequiredView(source, R.id.select_widget_1, "field 'select_widget_1' and method 'modelViewOnClick'");
        target.select_widget_1 = Utils.castView(selectWidget1View, R.id.select_widget_1, "field 'select_widget_1'", LinearLayout.class);
        this.viewSelectWidget1 = selectWidget1View;
        selectWidget1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modelViewOnClick(v);
            }
        });
        View selectWidget2View = Utils.findRequiredView(source, R.id.select_widget_2, "field 'select_widget_2' and method 'modelViewOnClick'");
        target.select_widget_2 = Utils.castView(selectWidget2View, R.id.select_widget_2, "field 'select_widget_2'", LinearLayout.class);
        this.viewSelectWidget2 = selectWidget2View;
        selectWidget2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modelViewOnClick(v);
            }
        });
        target.select_imageview_1 = Utils.findRequiredViewAsType(source, R.id.select_imageview_1, "field 'select_imageview_1'", ImageView.class);
        target.select_imageview_2 = Utils.findRequiredViewAsType(source, R.id.select_imageview_2, "field 'select_imageview_2'", ImageView.class);
        View btAddForUntimerView = Utils.findRequiredView(source, R.id.bt_add_for_untimer, "field 'bt_add_for_untimer' and method 'modelViewOnClick'");
        target.bt_add_for_untimer = Utils.castView(btAddForUntimerView, R.id.bt_add_for_untimer, "field 'bt_add_for_untimer'", Button.class);
        this.viewBtAddForUntimer = btAddForUntimerView;
        btAddForUntimerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modelViewOnClick(v);
            }
        });
        View warningButton2View = Utils.findRequiredView(source, R.id.warning_button_2, "field 'warning_button_2' and method 'modelViewOnClick'");
        target.warning_button_2 = Utils.castView(warningButton2View, R.id.warning_button_2, "field 'warning_button_2'", Button.class);
        this.viewWarningButton2 = warningButton2View;
        warningButton2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modelViewOnClick(v);
            }
        });
        target.whole_day_layout = Utils.findRequiredViewAsType(source, R.id.whole_day_layout, "field 'whole_day_layout'", RelativeLayout.class);
        target.timer_layout = Utils.findRequiredViewAsType(source, R.id.timer_layout, "field 'timer_layout'", RelativeLayout.class);
        // The show_tv field comes from the indicator_for_progress id, not from an id named after
        // the field.
        target.show_tv = Utils.findRequiredViewAsType(source, R.id.indicator_for_progress, "field 'show_tv'", TextView.class);
        target.seekBar_3 = Utils.findRequiredViewAsType(source, R.id.seekBar_3, "field 'seekBar_3'", SeekBar.class);
        target.show_times = Utils.findRequiredViewAsType(source, R.id.show_times, "field 'show_times'", TextView.class);
        target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
        target.untimer_layout = Utils.findRequiredViewAsType(source, R.id.untimer_layout, "field 'untimer_layout'", RelativeLayout.class);
        // iv_back is looked up only to attach the onBack listener; no activity field receives it.
        View ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        this.viewIvBack = ivBackView;
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack(v);
            }
        });
        // minus_in_alarm and plus_in_alarm get only a click handler and no activity field.
        View minusInAlarmView = Utils.findRequiredView(source, R.id.minus_in_alarm, "method 'modelViewOnClick'");
        this.viewMinusInAlarm = minusInAlarmView;
        minusInAlarmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modelViewOnClick(v);
            }
        });
        View plusInAlarmView = Utils.findRequiredView(source, R.id.plus_in_alarm, "method 'modelViewOnClick'");
        this.viewPlusInAlarm = plusInAlarmView;
        plusInAlarmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modelViewOnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is kept so the fields can still be cleared after this.target is nulled.
        PIRPushSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.title = null;
        target.btn_model_auto_3 = null;
        target.body_layout = null;
        target.choose_whole_day_or_timer_layout = null;
        target.select_widget_1 = null;
        target.select_widget_2 = null;
        target.select_imageview_1 = null;
        target.select_imageview_2 = null;
        target.bt_add_for_untimer = null;
        target.warning_button_2 = null;
        target.whole_day_layout = null;
        target.timer_layout = null;
        target.show_tv = null;
        target.seekBar_3 = null;
        target.show_times = null;
        target.rvTimers = null;
        target.untimer_layout = null;
        // Detaching each listener stops the views from holding the anonymous listeners, which
        // capture the activity.
        this.viewBtnModelAuto.setOnClickListener(null);
        this.viewBtnModelAuto = null;
        this.viewSelectWidget1.setOnClickListener(null);
        this.viewSelectWidget1 = null;
        this.viewSelectWidget2.setOnClickListener(null);
        this.viewSelectWidget2 = null;
        this.viewBtAddForUntimer.setOnClickListener(null);
        this.viewBtAddForUntimer = null;
        this.viewWarningButton2.setOnClickListener(null);
        this.viewWarningButton2 = null;
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
        this.viewMinusInAlarm.setOnClickListener(null);
        this.viewMinusInAlarm = null;
        this.viewPlusInAlarm.setOnClickListener(null);
        this.viewPlusInAlarm = null;
    }
}
