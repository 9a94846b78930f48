/*
 * Binds the two title tabs and routes clicks on the setting_sequence view to onViewClicked,
 * keeping that view so unbind can detach its listener.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseDownLightSigmeshAddScenesFollowLightFragment_ViewBinding implements Unbinder {
    private BaseDownLightSigmeshAddScenesFollowLightFragment target;

    private View view2131299036;

    public BaseDownLightSigmeshAddScenesFollowLightFragment_ViewBinding(final BaseDownLightSigmeshAddScenesFollowLightFragment target, View source) {
        this.target = target;

        View view;
        target.titleColorful = Utils.findRequiredViewAsType(source, R.id.title_colorful, "field 'titleColorful'", TextView.class);
        target.titleDiy = Utils.findRequiredViewAsType(source, R.id.title_diy, "field 'titleDiy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setting_sequence, "method 'onViewClicked'");
        view2131299036 = view;
        // The debouncing listener drops clicks that follow too quickly after one another, so rapid
        // taps open the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        BaseDownLightSigmeshAddScenesFollowLightFragment target = this.target;
        // A second unbind throws. Otherwise the fields are cleared and the click listener is
        // removed, so the view no longer refers to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleColorful = null;
        target.titleDiy = null;

        view2131299036.setOnClickListener(null);
        view2131299036 = null;
    }
}
