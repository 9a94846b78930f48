package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.WheelView;
import cn.welnovel.lhzm.widget.countdownview.CountdownView;

/**
 * Looks up each view the fragment's fields name in the inflated layout and assigns it to those
 * fields. It routes clicks on both checkboxes and the start image to UIClick through debouncing
 * listeners, and unbind reverses all of it.
 */
public class SocketCountdownFragment_ViewBinding implements Unbinder {
    private SocketCountdownFragment target;
    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131298370;
    private View view2131296826;
    private View view2131297664;

    public SocketCountdownFragment_ViewBinding(final SocketCountdownFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with an exception if the view is absent or of another type, so the
        // layout must contain every one of these ids.
        target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
        target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
        target.llySelectTime = Utils.findRequiredViewAsType(source, R.id.lly_select_time, "field 'llySelectTime'", LinearLayout.class);
        target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
        target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.open_checkBox, "field 'openCheckBox' and method 'UIClick'");
        target.openCheckBox = Utils.castView(view, R.id.open_checkBox, "field 'openCheckBox'", CheckBox.class);
        view2131298370 = view;
        // DebouncingOnClickListener drops a second click arriving in the same frame, so a double
        // tap cannot start and then cancel a countdown at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_checkBox, "field 'closeCheckBox' and method 'UIClick'");
        target.closeCheckBox = Utils.castView(view, R.id.close_checkBox, "field 'closeCheckBox'", CheckBox.class);
        view2131296826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_start_time, "field 'ivStartTime' and method 'UIClick'");
        target.ivStartTime = Utils.castView(view, R.id.iv_start_time, "field 'ivStartTime'", ImageView.class);
        view2131297664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    }

    @Override
    public void unbind() {
        SocketCountdownFragment target = this.target;
        // Calling unbind a second time throws, because the target reference is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hourWheelView = null;
        target.minuteWheelView = null;
        target.llySelectTime = null;
        target.countdownView = null;
        target.tvDeviceStatus = null;
        target.openCheckBox = null;
        target.closeCheckBox = null;
        target.ivStartTime = null;
        target.tvStartTime = null;

        // Removing the listeners lets the views stop holding the fragment through the click
        // callbacks.
        view2131298370.setOnClickListener(null);
        view2131298370 = null;
        view2131296826.setOnClickListener(null);
        view2131296826 = null;
        view2131297664.setOnClickListener(null);
        view2131297664 = null;
    }
}
