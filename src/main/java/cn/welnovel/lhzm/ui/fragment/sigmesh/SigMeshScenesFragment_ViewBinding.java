/*
 * Binds the scenes fragment's views and its retry click. The constructor looks up the grid,
 * failure panel and both top labels by id and writes them into the fragment's fields. It also
 * routes taps on tv_request_again through a debouncing listener to onViewClicked. unbind clears
 * those fields and the listener, and throws if called a second time.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SigMeshScenesFragment_ViewBinding implements Unbinder {
    private SigMeshScenesFragment target;

    private View viewRequestAgain;

    public SigMeshScenesFragment_ViewBinding(final SigMeshScenesFragment target, View source) {
        this.target = target;

        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
        target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
        target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
        target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
        viewRequestAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SigMeshScenesFragment target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcScenes = null;
        target.rlFailed = null;
        target.scenesName = null;
        target.scenesContent = null;

        viewRequestAgain.setOnClickListener(null);
        viewRequestAgain = null;
    }
}
