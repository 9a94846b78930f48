/*
 * Connects the activity's annotated fields to views in its layout and routes clicks on the save
 * and right-hand text views to onViewClicked, using ButterKnife's lookup helpers and debouncing
 * listeners. The one-argument constructor uses the activity's decor view as the root for every
 * lookup. unbind clears the same fields and listeners and may run only once per binding.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScenesDefaultIconView;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseStripeLightTelinkAddScenesActivity_ViewBinding implements Unbinder {
    private cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkAddScenesActivity target;

    /**
     * Kept so unbind can detach the tv_right click listener.
     */
    private View view2131299755;

    /**
     * Kept so unbind can detach the save view's click listener.
     */
    private View view2131298892;

    public BaseStripeLightTelinkAddScenesActivity_ViewBinding(cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkAddScenesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseStripeLightTelinkAddScenesActivity_ViewBinding(final cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkAddScenesActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field description if the id is missing or
        // the view has another type.
        target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
        // tv_right is both bound to tvRight and wired for clicks; save is only wired for clicks
        // and has no field.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view2131299755 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
        // to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        view2131298892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkAddScenesActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaulticonView = null;
        target.tabTitle = null;
        target.viewPager = null;
        target.editScenesName = null;
        target.tvRight = null;

        view2131299755.setOnClickListener(null);
        view2131299755 = null;
        view2131298892.setOnClickListener(null);
        view2131298892 = null;
    }
}
