/*
 * Finds the screen's five annotated views in a root view, stores them in the activity's fields,
 * and sends clicks on the delete text and the save button to onViewClicked through debouncing
 * listeners. unbind clears those fields and listeners, and a second call throws
 * IllegalStateException.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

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

public class BaseDownLightTelinkAddScenesActivity_ViewBinding implements Unbinder {
    private BaseDownLightTelinkAddScenesActivity target;

    private View viewTvRight;
    private View viewSave;

    public BaseDownLightTelinkAddScenesActivity_ViewBinding(BaseDownLightTelinkAddScenesActivity target) {
        // With only an activity given, the window's decor view is the root searched for every
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public BaseDownLightTelinkAddScenesActivity_ViewBinding(final BaseDownLightTelinkAddScenesActivity target, View source) {
        this.target = target;

        target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
        View view;
        // The delete text is both a field and a click target, so it is found once, cast for the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The save button has a click handler but no field; its view is kept only so unbind can
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


    }

    @Override
    public void unbind() {
        BaseDownLightTelinkAddScenesActivity target = this.target;
        // A null target means unbind already ran, so a second call fails instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.defaulticonView = null;
        target.tabTitle = null;
        target.viewPager = null;
        target.editScenesName = null;
        target.tvRight = null;

        // Listeners are removed so the views stop calling onViewClicked on the unbound activity.
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewSave.setOnClickListener(null);
        viewSave = null;


    }
}
