/*
 * Binds the scenes fragment's four view fields and its retry button by looking up ids in the
 * fragment's root view, and routes retry clicks to onViewClicked. unbind() reverses this: it nulls
 * the fields and detaches the click listener. The binding can be cleared only once.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WallpackWicomScenesFragment_ViewBinding implements Unbinder {
    private WallpackWicomScenesFragment target;

    private View requestAgainView;

    public WallpackWicomScenesFragment_ViewBinding(WallpackWicomScenesFragment target, View source) {
        this.target = target;

        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
        target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
        target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
        target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
        requestAgainView = view;
        // Butter Knife's debouncing listener ignores extra clicks that arrive in quick succession,
        // so a fast double tap starts only one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WallpackWicomScenesFragment target = this.target;
        // A second unbind finds the target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcScenes = null;
        target.rlFailed = null;
        target.scenesName = null;
        target.scenesContent = null;

        // The listener is detached so the button no longer holds a reference back to the fragment.
        requestAgainView.setOnClickListener(null);
        requestAgainView = null;
    }
}
