/*
 * Connects DownLightSigMeshScenesFragment to its inflated layout. Four views are looked up by id
 * and assigned to the fragment's fields, and clicks on the retry button are routed to
 * onViewClicked through a debouncing listener. unbind clears those fields and the listener, and
 * can run only once.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightSigMeshScenesFragment_ViewBinding implements Unbinder {
    private DownLightSigMeshScenesFragment target;

    /**
     * The retry view is kept so that unbind can detach its click listener.
     */
    private View view2131299742;

    public DownLightSigMeshScenesFragment_ViewBinding(final DownLightSigMeshScenesFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or the view has a different type, so a
        // layout change shows up here when binding.
        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
        target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
        target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
        target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
        view2131299742 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // starts only one retry request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DownLightSigMeshScenesFragment target = this.target;
        // target is cleared below, so a second call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcScenes = null;
        target.rlFailed = null;
        target.scenesName = null;
        target.scenesContent = null;

        view2131299742.setOnClickListener(null);
        view2131299742 = null;
    }
}
