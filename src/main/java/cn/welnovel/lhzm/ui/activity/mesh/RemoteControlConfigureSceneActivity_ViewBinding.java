/*
 * Looks up the views of RemoteControlConfigureSceneActivity, assigns them to its fields, and sends
 * clicks on the cancel text and the confirm button to its onViewClick method. The constructor
 * finds each id under the root view and fails with IllegalStateException if one is missing or of
 * another type. It keeps the two clickable views so unbind can detach their debouncing listeners
 * after nulling the activity's fields. unbind may run once; a second call throws.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class RemoteControlConfigureSceneActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private RemoteControlConfigureSceneActivity target;

    private View view7f0901c9;
    private View view7f090163;

    /**
     * Searches the whole window through the decor view, so the activity's content view must
     * already be set.
     */
    public RemoteControlConfigureSceneActivity_ViewBinding(RemoteControlConfigureSceneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RemoteControlConfigureSceneActivity_ViewBinding(final RemoteControlConfigureSceneActivity target, View source) {
        this.target = target;

        // tv_right is bound as a plain field here, with no click listener.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.step, "field 'tvStep'", TextView.class);
        target.scene1 = Utils.findRequiredViewAsType(source, R.id.scene1, "field 'scene1'", TextView.class);
        target.scene2 = Utils.findRequiredViewAsType(source, R.id.scene2, "field 'scene2'", TextView.class);
        target.scene3 = Utils.findRequiredViewAsType(source, R.id.scene3, "field 'scene3'", TextView.class);
        target.scene4 = Utils.findRequiredViewAsType(source, R.id.scene4, "field 'scene4'", TextView.class);
        // The description names both the field and the method, so a missing cancel_page id reports
        // both in the exception.
        View view = Utils.findRequiredView(source, R.id.cancel_page, "field 'cancelPage' and method 'onViewClick'");
        target.cancelPage = Utils.castView(view, R.id.cancel_page, "field 'cancelPage'", TextView.class);
        view7f0901c9 = view;
        // The debouncing listener lets a fast double tap on cancel finish the screens only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.stepHint = Utils.findRequiredViewAsType(source, R.id.step_hint, "field 'stepHint'", TextView.class);
        target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        view7f090163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RemoteControlConfigureSceneActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.tvStep = null;
        target.scene1 = null;
        target.scene2 = null;
        target.scene3 = null;
        target.scene4 = null;
        target.cancelPage = null;
        target.stepHint = null;
        target.rlHint = null;
        target.btnConfirm = null;

        // The stored references are needed here because target.cancelPage and target.btnConfirm
        // were already nulled above.
        view7f0901c9.setOnClickListener(null);
        view7f0901c9 = null;
        view7f090163.setOnClickListener(null);
        view7f090163 = null;
    }
}
