/*
 * Binds a scenes fragment's recycler list, failure panel and two scene text views to its fields
 * from a source view, and routes taps on the retry view to the fragment's onViewClicked. The
 * constructor does every lookup at once; unbind later clears those fields and detaches the
 * listener, and may run only once per binding.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TableLampWicomScenesFragmentV2_ViewBinding implements Unbinder {
    private TableLampWicomScenesFragmentV2 target;

    /**
     * Held only so unbind can later remove the click listener from this same view.
     */
    private View view2131297546;

    public TableLampWicomScenesFragmentV2_ViewBinding(final TableLampWicomScenesFragmentV2 target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent under source or the view has another type, and
        // the message quotes the field description.
        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
        target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
        target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
        target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
        view2131297546 = view;
        // The debounced listener drops a tap that arrives too soon after the previous one, so
        // onViewClicked is not fired twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TableLampWicomScenesFragmentV2 target = this.target;
        // A second call finds target already null and throws, so a binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcScenes = null;
        target.rlFailed = null;
        target.scenesName = null;
        target.scenesContent = null;

        view2131297546.setOnClickListener(null);
        view2131297546 = null;
    }
}
