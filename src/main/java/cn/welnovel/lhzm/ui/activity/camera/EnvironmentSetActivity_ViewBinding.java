/*
 * Wires the four mode check boxes of EnvironmentSetActivity. Each box is looked up in the source
 * view, cast to CheckBox and stored in the activity's field. Each box also gets a click listener
 * that forwards to onViewClicked. The found views are kept here as well, so unbind can detach
 * their listeners after it clears the activity's fields.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class EnvironmentSetActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private EnvironmentSetActivity target;

    /**
     * Views kept only so unbind can remove their click listeners.
     */
    private View indoor50Click;
    private View indoor60Click;
    private View outdoorClick;
    private View nightClick;

    public EnvironmentSetActivity_ViewBinding(EnvironmentSetActivity target) {
        // Binds against the window's decor view, so every id is searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public EnvironmentSetActivity_ViewBinding(final EnvironmentSetActivity target, View source) {
        this.target = target;

        View indoor50;
        // findRequiredView throws if the id is missing from the layout, and its message names both
        // the field and the method that need the view.
        indoor50 = Utils.findRequiredView(source, R.id.cb_indoor_50, "field 'mCbIndoor50' and method 'onViewClicked'");
        target.mCbIndoor50 = Utils.castView(indoor50, R.id.cb_indoor_50, "field 'mCbIndoor50'", CheckBox.class);
        indoor50Click = indoor50;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once and sends a single mode command.
        indoor50.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View indoor60;
        indoor60 = Utils.findRequiredView(source, R.id.cb_indoor_60, "field 'mCbIndoor60' and method 'onViewClicked'");
        target.mCbIndoor60 = Utils.castView(indoor60, R.id.cb_indoor_60, "field 'mCbIndoor60'", CheckBox.class);
        indoor60Click = indoor60;
        indoor60.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View outdoor;
        outdoor = Utils.findRequiredView(source, R.id.cb_outdoor, "field 'mCbOutdoor' and method 'onViewClicked'");
        target.mCbOutdoor = Utils.castView(outdoor, R.id.cb_outdoor, "field 'mCbOutdoor'", CheckBox.class);
        outdoorClick = outdoor;
        outdoor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View night;
        night = Utils.findRequiredView(source, R.id.cb_night, "field 'mCbNight' and method 'onViewClicked'");
        target.mCbNight = Utils.castView(night, R.id.cb_night, "field 'mCbNight'", CheckBox.class);
        nightClick = night;
        night.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EnvironmentSetActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields first, so null checks such as the one in mListener see
        // the views as gone.
        target.mCbIndoor50 = null;
        target.mCbIndoor60 = null;
        target.mCbOutdoor = null;
        target.mCbNight = null;

        // Removing the listeners stops late clicks from reaching an activity whose fields are
        // already null.
        indoor50Click.setOnClickListener(null);
        indoor50Click = null;
        indoor60Click.setOnClickListener(null);
        indoor60Click = null;
        outdoorClick.setOnClickListener(null);
        outdoorClick = null;
        nightClick.setOnClickListener(null);
        nightClick = null;
    }
}
