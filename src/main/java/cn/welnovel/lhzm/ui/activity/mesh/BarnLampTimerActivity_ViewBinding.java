/*
 * Connects the activity's annotated fields and click method to views in its layout. The
 * constructor finds each required view by id, stores it in the activity, and routes three clicks
 * to UIClick through debouncing listeners. unbind clears those fields and listeners, and can run
 * only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BarnLampTimerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private BarnLampTimerActivity target;

    /**
     * Kept only so that unbind can remove the click listeners; toolbar_back has no field in the
     * activity.
     */
    private View toolbarRightView;
    private View addTimingBtnView;
    private View toolbarBackView;

    /**
     * Binds against the window's decor view, so ids are searched in the whole activity layout.
     */
    public BarnLampTimerActivity_ViewBinding(BarnLampTimerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BarnLampTimerActivity_ViewBinding(final BarnLampTimerActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of another type; the description string names the field
        // in that error.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", ImageView.class);
        toolbarRightView = view;
        // The debouncing listener drops a click that comes right after another, so quick double
        // taps call UIClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.timerRecyclerView = Utils.findRequiredViewAsType(source, R.id.barn_lamp_timer_recyclerView, "field 'timerRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add_timing_btn, "field 'addTimingBtn' and method 'UIClick'");
        target.addTimingBtn = Utils.castView(view, R.id.add_timing_btn, "field 'addTimingBtn'", TextView.class);
        addTimingBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // Bound only for its click, so the lookup result is not stored in the activity.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        toolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BarnLampTimerActivity target = this.target;
        // Reading and clearing target first makes a repeated unbind fail before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.timerRecyclerView = null;
        target.addTimingBtn = null;

        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
        addTimingBtnView.setOnClickListener(null);
        addTimingBtnView = null;
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
    }
}
