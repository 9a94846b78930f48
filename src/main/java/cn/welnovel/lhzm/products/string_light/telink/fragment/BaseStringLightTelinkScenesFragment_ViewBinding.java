/*
 * Connects the scenes fragment's layout to the fragment. The constructor stores the scene grid and
 * the failure panel in the fragment's fields and sends clicks on the retry text to onViewClicked.
 * unbind clears the fields and the listener, and calling it a second time throws.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseStringLightTelinkScenesFragment_ViewBinding implements Unbinder {
    private BaseStringLightTelinkScenesFragment target;

    /**
     * Kept only so that unbind can detach the retry listener.
     */
    private View viewTvRequestAgain;

    public BaseStringLightTelinkScenesFragment_ViewBinding(final BaseStringLightTelinkScenesFragment target, View source) {
        this.target = target;

        View view;
        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
        target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
        viewTvRequestAgain = view;
        // The debouncing listener drops a repeated tap that arrives before the previous one is
        // handled, so one tap triggers one scene request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BaseStringLightTelinkScenesFragment target = this.target;
        // Because target is cleared on the first unbind, a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcScenes = null;
        target.rlFailed = null;

        viewTvRequestAgain.setOnClickListener(null);
        viewTvRequestAgain = null;
    }
}
