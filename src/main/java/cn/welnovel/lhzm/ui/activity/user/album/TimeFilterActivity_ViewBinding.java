/*
 * Wires TimeFilterActivity's six check boxes. The constructor finds each box by id under the given
 * root, casts it into the matching activity field, and sets a click listener that calls
 * onCheckBoxClicked with the tapped view. Each bound view is also kept here so unbind can strip
 * its listener. unbind clears the activity's fields and this object's references, and it works
 * only once; a second call throws because target is already null.
 */
package cn.welnovel.lhzm.ui.activity.user.album;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

/**
 * 时间过滤
 */
public class TimeFilterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks for null here to reject repeat calls.
     */
    private TimeFilterActivity target;

    /**
     * This object's own references to the clickable boxes; unbind nulls the activity fields before
     * it removes listeners, so it needs these separate references.
     */
    private View cbAllView;
    private View cbOneHourView;
    private View cbHalfDayView;
    private View cbOneDayView;
    private View cbHalfWeekView;
    private View cbCustomTimeView;

    public TimeFilterActivity_ViewBinding(TimeFilterActivity target) {
        // Searches from the decor view, so the ids may sit anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public TimeFilterActivity_ViewBinding(final TimeFilterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming the quoted field and method in its
        // message; castView fails in the same way if the view is not a CheckBox.
        view = Utils.findRequiredView(source, R.id.cb_all, "field 'mCbAll' and method 'onCheckBoxClicked'");
        target.mCbAll = Utils.castView(view, R.id.cb_all, "field 'mCbAll'", CheckBox.class);
        cbAllView = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so one
        // tap yields one onCheckBoxClicked call and one finish.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckBoxClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_one_hour, "field 'mCbOneHour' and method 'onCheckBoxClicked'");
        target.mCbOneHour = Utils.castView(view, R.id.cb_one_hour, "field 'mCbOneHour'", CheckBox.class);
        cbOneHourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckBoxClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_half_day, "field 'mCbHalfDay' and method 'onCheckBoxClicked'");
        target.mCbHalfDay = Utils.castView(view, R.id.cb_half_day, "field 'mCbHalfDay'", CheckBox.class);
        cbHalfDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckBoxClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_one_day, "field 'mCbOneDay' and method 'onCheckBoxClicked'");
        target.mCbOneDay = Utils.castView(view, R.id.cb_one_day, "field 'mCbOneDay'", CheckBox.class);
        cbOneDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckBoxClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_half_week, "field 'mCbHalfWeek' and method 'onCheckBoxClicked'");
        target.mCbHalfWeek = Utils.castView(view, R.id.cb_half_week, "field 'mCbHalfWeek'", CheckBox.class);
        cbHalfWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckBoxClicked(p0);
            }
        });
        // The custom time box uses the same handler; onCheckBoxClicked decides by id whether to
        // finish or open the custom screen.
        view = Utils.findRequiredView(source, R.id.cb_custom_time, "field 'mCbCustomTime' and method 'onCheckBoxClicked'");
        target.mCbCustomTime = Utils.castView(view, R.id.cb_custom_time, "field 'mCbCustomTime'", CheckBox.class);
        cbCustomTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckBoxClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TimeFilterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so that any later unbind hits the check above.
        this.target = null;

        target.mCbAll = null;
        target.mCbOneHour = null;
        target.mCbHalfDay = null;
        target.mCbOneDay = null;
        target.mCbHalfWeek = null;
        target.mCbCustomTime = null;

        // Removing listeners drops the anonymous classes that each captured the final target, so
        // the views stop pointing back at the activity.
        cbAllView.setOnClickListener(null);
        cbAllView = null;
        cbOneHourView.setOnClickListener(null);
        cbOneHourView = null;
        cbHalfDayView.setOnClickListener(null);
        cbHalfDayView = null;
        cbOneDayView.setOnClickListener(null);
        cbOneDayView = null;
        cbHalfWeekView.setOnClickListener(null);
        cbHalfWeekView = null;
        cbCustomTimeView.setOnClickListener(null);
        cbCustomTimeView = null;
    }
}
