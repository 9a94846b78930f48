/*
 * Connects a TableLampLightChoonseSceneActivity to its layout. The constructors look up the scene
 * list, the right-hand text, the failed and empty panels and the request-again view by resource
 * id, then store them in the activity's fields. Clicks on the right-hand text and the
 * request-again view are sent to the activity's onViewClicked. The binding keeps the activity and
 * both clickable views so that unbind can later detach all of them, and unbind must be called only
 * once.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TableLampLightChoonseSceneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as a sign that it has
     * already run.
     */
    private TableLampLightChoonseSceneActivity target;

    private View tvRightView;
    /**
     * tv_request_again has no field in the activity, so this reference is the only way unbind can
     * reach that view to remove its listener.
     */
    private View tvRequestAgainView;

    public TableLampLightChoonseSceneActivity_ViewBinding(TableLampLightChoonseSceneActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set; otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public TableLampLightChoonseSceneActivity_ViewBinding(final TableLampLightChoonseSceneActivity target, View source) {
        this.target = target;

        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rcScenes, "field 'rcScenes'", RecyclerView.class);
        View view;
        // One lookup serves both the field and the listener; the description string is only used
        // in the exception raised when the id is missing or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before an earlier one has
        // been handled, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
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
        TableLampLightChoonseSceneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcScenes = null;
        target.tvRight = null;
        target.rlFailed = null;
        target.rlEmpty = null;

        // Removing the listeners matters because each anonymous listener holds the activity, and
        // the views could otherwise keep it reachable after unbind.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvRequestAgainView.setOnClickListener(null);
        tvRequestAgainView = null;
    }
}
