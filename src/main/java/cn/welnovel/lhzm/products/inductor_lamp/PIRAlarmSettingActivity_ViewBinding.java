/*
 * Connects a PIRAlarmSettingActivity to its inflated layout. The constructor looks up each
 * required view under the source root and stores it in the activity's fields. It also attaches
 * debouncing click listeners that forward to the activity's modelViewOnClick or onBack. Every view
 * that gets a listener is kept in a private field here, so that unbind can later detach it.
 * Binding must happen after the activity's layout is in place, and unbind may run only once; after
 * it, the activity's bound fields are null.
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

public class PIRAlarmSettingActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind treats a null here as a sign that it was
     * already called.
     */
    private PIRAlarmSettingActivity target;

    /**
     * Each View field below keeps one view that received a click listener, so unbind can clear it.
     * This includes the back icon and the minus and plus controls, which have no field on the
     * activity.
     */
    private View view2131362055;

    private View view2131362430;

    private View view2131362432;

    private View view2131362516;

    private View view2131362435;

    private View view2131362353;

    private View view2131362137;

    private View view2131362138;

    public PIRAlarmSettingActivity_ViewBinding(PIRAlarmSettingActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set. Otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public PIRAlarmSettingActivity_ViewBinding(final PIRAlarmSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, quoting the description string,
        // when the id is missing or the view has another type. A layout change that drops or
        // retypes a view therefore fails here at bind time rather than later through a null field.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        // findRequiredView and castView are used separately because the same view is needed twice:
        // as the typed ImageView field on the activity and as the untyped listener holder here.
        view = Utils.findRequiredView(source, R.id.btn_model_auto_3, "field 'btn_model_auto_3' and method 'modelViewOnClick'");
        target.btn_model_auto_3 = Utils.castView(view, R.id.btn_model_auto_3, "field 'btn_model_auto_3'", ImageView.class);
        view2131362055 = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // finished handling an earlier debounced click. Passing the clicked view as p0 lets one
        // handler serve several controls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modelViewOnClick(p0);
            }
        });
        target.body_layout = Utils.findRequiredViewAsType(source, R.id.body_layout, "field 'body_layout'", RelativeLayout.class);
        target.choose_whole_day_or_timer_layout = Utils.findRequiredViewAsType(source, R.id.choose_whole_day_or_timer_layout, "field 'choose_whole_day_or_timer_layout'", RelativeLayout.class);
        // Both selection widgets are stored on the activity and also route their clicks to
        // modelViewOnClick.
        view = Utils.findRequiredView(source, R.id.select_widget_1, "field 'select_widget_1' and method 'modelViewOnClick'");
        target.select_widget_1 = Utils.castView(view, R.id.select_widget_1, "field 'select_widget_1'", LinearLayout.class);
        view2131362430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modelViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_widget_2, "field 'select_widget_2' and method 'modelViewOnClick'");
        target.select_widget_2 = Utils.castView(view, R.id.select_widget_2, "field 'select_widget_2'", LinearLayout.class);
        view2131362432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modelViewOnClick(p0);
            }
        });
        target.select_imageview_1 = Utils.findRequiredViewAsType(source, R.id.select_imageview_1, "field 'select_imageview_1'", ImageView.class);
        target.select_imageview_2 = Utils.findRequiredViewAsType(source, R.id.select_imageview_2, "field 'select_imageview_2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_add_for_untimer, "field 'bt_add_for_untimer' and method 'modelViewOnClick'");
        target.bt_add_for_untimer = Utils.castView(view, R.id.bt_add_for_untimer, "field 'bt_add_for_untimer'", Button.class);
        view2131362137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modelViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.warning_button_2, "field 'warning_button_2' and method 'modelViewOnClick'");
        target.warning_button_2 = Utils.castView(view, R.id.warning_button_2, "field 'warning_button_2'", Button.class);
        view2131362516 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modelViewOnClick(p0);
            }
        });
        target.whole_day_layout = Utils.findRequiredViewAsType(source, R.id.whole_day_layout, "field 'whole_day_layout'", RelativeLayout.class);
        target.timer_layout = Utils.findRequiredViewAsType(source, R.id.timer_layout, "field 'timer_layout'", RelativeLayout.class);
        // The field show_tv is bound to the indicator_for_progress id, not to an id of the same
        // name. Renaming either side means editing this line.
        target.show_tv = Utils.findRequiredViewAsType(source, R.id.indicator_for_progress, "field 'show_tv'", TextView.class);
        target.seekBar_3 = Utils.findRequiredViewAsType(source, R.id.seekBar_3, "field 'seekBar_3'", SeekBar.class);
        target.show_times = Utils.findRequiredViewAsType(source, R.id.show_times, "field 'show_times'", TextView.class);
        target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
        target.untimer_layout = Utils.findRequiredViewAsType(source, R.id.untimer_layout, "field 'untimer_layout'", RelativeLayout.class);
        // Views bound only for a click, like this one, are never assigned to the activity. The
        // private field here is the binding's only reference to them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        view2131362353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack(p0);
            }
        });
        // The minus and plus controls share modelViewOnClick with the mode and selection controls
        // above, so that handler receives all of these clicks.
        view = Utils.findRequiredView(source, R.id.minus_in_alarm, "method 'modelViewOnClick'");
        view2131362435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modelViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.plus_in_alarm, "method 'modelViewOnClick'");
        view2131362138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modelViewOnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PIRAlarmSettingActivity target = this.target;
        // The field is read into a local and cleared before any other work. A second call
        // therefore fails fast instead of repeating the cleanup on an activity that is already
        // unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree, so the views are
        // not held after the bindings are released.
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

        // Each anonymous listener captures target, so removing the listener breaks the link from
        // the view back to the activity. The holder field is then nulled as well.
        view2131362055.setOnClickListener(null);
        view2131362055 = null;
        view2131362430.setOnClickListener(null);
        view2131362430 = null;
        view2131362432.setOnClickListener(null);
        view2131362432 = null;
        view2131362137.setOnClickListener(null);
        view2131362137 = null;
        view2131362516.setOnClickListener(null);
        view2131362516 = null;
        view2131362353.setOnClickListener(null);
        view2131362353 = null;
        view2131362435.setOnClickListener(null);
        view2131362435 = null;
        view2131362138.setOnClickListener(null);
        view2131362138 = null;
    }
}
