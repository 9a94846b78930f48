/*
 * Connects ResetCameraActivity's five view fields and its next button to the views of a layout,
 * and unbind undoes this. The one-argument constructor uses the activity window's decor view as
 * the source, so the content view must already be set. Each lookup is required, so a missing id or
 * a view of the wrong type throws during binding. Clicks on next reach onViewClicked through a
 * debouncing listener.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ResetCameraActivity_ViewBinding implements Unbinder {
    private ResetCameraActivity target;
    /**
     * Kept only so unbind can remove the click listener.
     */
    private View nextView;

    public ResetCameraActivity_ViewBinding(ResetCameraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ResetCameraActivity_ViewBinding(final ResetCameraActivity target, View source) {
        this.target = target;
        target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
        target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
        target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'ivStep1'", ImageView.class);
        target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'ivStep2'", ImageView.class);
        target.llyNext = Utils.findRequiredViewAsType(source, R.id.lly_next, "field 'llyNext'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResetCameraActivity target = this.target;
        // unbind may run once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStep1 = null;
        target.tvStep2 = null;
        target.ivStep1 = null;
        target.ivStep2 = null;
        target.llyNext = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
