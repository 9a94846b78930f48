/*
 * Binds the four wheel pickers of a MeshLightTimingView in the ButterKnife style. The constructor
 * looks each one up by id under the source view and writes it into the target's fields.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind clears those
 * fields and the stored target.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.contrarywind.view.WheelView;

public class MeshLightTimingView_ViewBinding implements Unbinder {
    private MeshLightTimingView target;

    public MeshLightTimingView_ViewBinding(MeshLightTimingView target) {
        // The target serves as its own root for the lookups.
        this(target, target);
    }

    public MeshLightTimingView_ViewBinding(MeshLightTimingView target, View source) {
        this.target = target;

        target.startHourWheelView = Utils.findRequiredViewAsType(source, R.id.start_hour_wheelView, "field 'startHourWheelView'", WheelView.class);
        target.startMinuteWheelView = Utils.findRequiredViewAsType(source, R.id.start_minute_wheelView, "field 'startMinuteWheelView'", WheelView.class);
        target.endHourWheelView = Utils.findRequiredViewAsType(source, R.id.end_hour_wheelView, "field 'endHourWheelView'", WheelView.class);
        target.endMinuteWheelView = Utils.findRequiredViewAsType(source, R.id.end_minute_wheelView, "field 'endMinuteWheelView'", WheelView.class);
    }

    @Override
    public void unbind() {
        MeshLightTimingView target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startHourWheelView = null;
        target.startMinuteWheelView = null;
        target.endHourWheelView = null;
        target.endMinuteWheelView = null;
    }
}
