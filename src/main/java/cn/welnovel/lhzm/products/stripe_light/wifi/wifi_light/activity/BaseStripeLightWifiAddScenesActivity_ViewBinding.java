/*
 * Binds the activity's annotated view fields by id under a root view, and sends clicks on the
 * tv_right and save views to onViewClicked. unbind clears the fields and listeners, and it can run
 * only once.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity;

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

public class BaseStripeLightWifiAddScenesActivity_ViewBinding implements Unbinder {
    private BaseStripeLightWifiAddScenesActivity target;

    /**
     * Holds the tv_right view so unbind can remove its listener.
     */
    private View view2131299755;
    /**
     * Holds the save view, which has no field and is bound only for its click.
     */
    private View view2131298892;

    public BaseStripeLightWifiAddScenesActivity_ViewBinding(BaseStripeLightWifiAddScenesActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public BaseStripeLightWifiAddScenesActivity_ViewBinding(final BaseStripeLightWifiAddScenesActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given field description if the view is missing or of another type.
        target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view2131299755 = view;
        // A debouncing listener, so rapid repeat taps do not trigger onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        view2131298892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BaseStripeLightWifiAddScenesActivity target = this.target;
        // A second unbind throws instead of clearing again.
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
