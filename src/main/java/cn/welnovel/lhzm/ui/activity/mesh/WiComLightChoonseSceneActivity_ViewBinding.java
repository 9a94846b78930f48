/*
 * Finds the activity's list, confirm button and two status layouts by id and routes clicks on the
 * confirm and retry views to onViewClicked; unbind reverses all of it. The one-argument
 * constructor searches the window's decor view, so the content view must already be set.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComLightChoonseSceneActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which throws if it is called a second time.
     */
    private WiComLightChoonseSceneActivity target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View tvRightView;
    private View tvRequestAgainView;

    public WiComLightChoonseSceneActivity_ViewBinding(WiComLightChoonseSceneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WiComLightChoonseSceneActivity_ViewBinding(final WiComLightChoonseSceneActivity target, View source) {
        this.target = target;

        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rcScenes, "field 'rcScenes'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        // The retry view has no field on the activity; only its click listener is wired.
        view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
        tvRequestAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WiComLightChoonseSceneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcScenes = null;
        target.tvRight = null;
        target.rlFailed = null;
        target.rlEmpty = null;

        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvRequestAgainView.setOnClickListener(null);
        tvRequestAgainView = null;
    }
}
