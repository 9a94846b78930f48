/*
 * Binds a PIRBaseAddTimerActivity to its layout. Fourteen views are looked up by id and stored in
 * the activity's fields. Six more are looked up only to attach debouncing click listeners, each of
 * which forwards to the activity's UIClick method. Those six views are kept in private fields so
 * unbind can remove their listeners after nulling the activity's fields. Binding needs the content
 * view already set, and unbind can run only once.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class PIRBaseAddTimerActivity_ViewBinding implements Unbinder {

    /**
     * Non-null between construction and unbind; unbind relies on a null here to reject a second
     * call.
     */
    private PIRBaseAddTimerActivity target;

    /**
     * These fields hold the six click-only views purely so unbind can detach their listeners; the
     * activity has no field for any of them.
     */
    private View view2131362645;

    private View view2131360915;

    private View view2131364171;

    private View view2131362583;

    private View view2131362435;

    private View view2131362138;

    public PIRBaseAddTimerActivity_ViewBinding(final PIRBaseAddTimerActivity target) {
        // Delegates with the decor view as the search root. Every required lookup below throws if
        // the current layout lacks the id.
        this(target, target.getWindow().getDecorView());
    }

    public PIRBaseAddTimerActivity_ViewBinding(final PIRBaseAddTimerActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
        // The view must be a MeshLightTimingView or a subclass of it, or the typed lookup throws
        // at bind time.
        target.viewMeshLightTiming = Utils.findRequiredViewAsType(source, R.id.view_mesh_light_timing, "field 'viewMeshLightTiming'", MeshLightTimingView.class);
        target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
        target.repeatRecyclerView = Utils.findRequiredViewAsType(source, R.id.repeat_recyclerView, "field 'repeatRecyclerView'", RecyclerView.class);
        target.tvApplicationScenario = Utils.findRequiredViewAsType(source, R.id.tv_application_scenario, "field 'tvApplicationScenario'", TextView.class);
        target.tvRepeatDate = Utils.findRequiredViewAsType(source, R.id.tv_repeat_date, "field 'tvRepeatDate'", TextView.class);
        target.llRepeatDate = Utils.findRequiredViewAsType(source, R.id.ll_repeat_date, "field 'llRepeatDate'", LinearLayout.class);
        // The field keeps the spelling repeatPprompt while the id is repeat_prompt, so the
        // activity's declaration and this line must change together.
        target.repeatPprompt = Utils.findRequiredViewAsType(source, R.id.repeat_prompt, "field 'repeatPprompt'", TextView.class);
        // indicator_for_progress, seekBar_3 and show_times are the same ids and field names bound
        // in PIRAlarmSettingActivity_ViewBinding. show_tv again maps to indicator_for_progress
        // rather than to an id of its own name.
        target.show_tv = Utils.findRequiredViewAsType(source, R.id.indicator_for_progress, "field 'show_tv'", TextView.class);
        target.seekBar_3 = Utils.findRequiredViewAsType(source, R.id.seekBar_3, "field 'seekBar_3'", SeekBar.class);
        target.show_times = Utils.findRequiredViewAsType(source, R.id.show_times, "field 'show_times'", TextView.class);
        // UIClick receives the clicked view as p0, so one method handles the back, scenario, save,
        // repeat-date, minus and plus controls.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view2131362645 = view;
        // The debouncing listener ignores a click that comes before the main thread has finished
        // handling an earlier debounced click, which keeps a double tap on save from firing
        // UIClick twice in that window.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.application_scenario_btn, "method 'UIClick'");
        view2131360915 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
        view2131364171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repeat_date_btn, "method 'UIClick'");
        view2131362583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.minus_in_alarm, "method 'UIClick'");
        view2131362435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.plus_in_alarm, "method 'UIClick'");
        view2131362138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PIRBaseAddTimerActivity target = this.target;
        // Clearing this.target before touching anything else makes a repeated unbind throw instead
        // of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's view references here lets the view tree be released
        // independently of the activity instance.
        target.toolbarTitle = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvTomorrow = null;
        target.viewMeshLightTiming = null;
        target.tvRepeat = null;
        target.repeatRecyclerView = null;
        target.tvApplicationScenario = null;
        target.tvRepeatDate = null;
        target.llRepeatDate = null;
        target.repeatPprompt = null;
        target.show_tv = null;
        target.seekBar_3 = null;
        target.show_times = null;

        // Each anonymous listener captures target, so clearing it stops the view from keeping the
        // activity reachable. The holder field is nulled right after.
        view2131362645.setOnClickListener(null);
        view2131362645 = null;
        view2131360915.setOnClickListener(null);
        view2131360915 = null;
        view2131364171.setOnClickListener(null);
        view2131364171 = null;
        view2131362583.setOnClickListener(null);
        view2131362583 = null;
        view2131362435.setOnClickListener(null);
        view2131362435 = null;
        view2131362138.setOnClickListener(null);
        view2131362138 = null;
    }
}
