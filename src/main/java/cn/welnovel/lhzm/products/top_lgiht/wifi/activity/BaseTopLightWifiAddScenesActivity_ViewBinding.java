/*
 * View binding for the add-scene activity: the constructor looks up the five annotated views in
 * the given root, assigns them to the activity's fields, and routes clicks on the save and right
 * text buttons to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners and can run only once.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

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

public class BaseTopLightWifiAddScenesActivity_ViewBinding implements Unbinder {
    private BaseTopLightWifiAddScenesActivity target;

    /**
     * Kept so unbind can detach the click listeners from the two clickable views.
     */
    private View view7f090a4c;
    private View view7f090dab;

    public BaseTopLightWifiAddScenesActivity_ViewBinding(BaseTopLightWifiAddScenesActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when binding.
        this(target, target.getWindow().getDecorView());
    }

    public BaseTopLightWifiAddScenesActivity_ViewBinding(final BaseTopLightWifiAddScenesActivity target, View source) {
        this.target = target;

        View view;
        target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
        // tv_right is both a bound field and a click target, so it is found once, cast to TextView
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view7f090dab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        view7f090a4c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BaseTopLightWifiAddScenesActivity target = this.target;
        // A second unbind throws, since the first one clears target.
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
