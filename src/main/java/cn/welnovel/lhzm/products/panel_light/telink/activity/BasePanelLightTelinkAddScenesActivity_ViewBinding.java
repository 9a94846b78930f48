/*
 * Wires the scene screen's views and clicks into the activity's fields. The constructor looks up
 * five views by id and fails if any is missing or has the wrong type. Taps on the delete text and
 * the save button go through debouncing listeners to onViewClicked. unbind clears the fields and
 * detaches both listeners.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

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

public class BasePanelLightTelinkAddScenesActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private BasePanelLightTelinkAddScenesActivity target;

    /**
     * Both clickable views are kept only so unbind can remove their listeners.
     */
    private View view7f090dab;
    private View view7f090a4c;

    public BasePanelLightTelinkAddScenesActivity_ViewBinding(BasePanelLightTelinkAddScenesActivity target) {
        // With no root given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BasePanelLightTelinkAddScenesActivity_ViewBinding(final BasePanelLightTelinkAddScenesActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view7f090dab = view;
        // The debouncing listener filters rapid repeat taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The save button has no field on the activity; it is looked up only to attach its click
        // handler.
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        view7f090a4c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BasePanelLightTelinkAddScenesActivity target = this.target;
        // Calling unbind twice is rejected instead of silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaulticonView = null;
        target.tabTitle = null;
        target.viewPager = null;
        target.editScenesName = null;
        target.tvRight = null;

        view7f090dab.setOnClickListener(null);
        view7f090dab = null;
        view7f090a4c.setOnClickListener(null);
        view7f090a4c = null;
    }
}
