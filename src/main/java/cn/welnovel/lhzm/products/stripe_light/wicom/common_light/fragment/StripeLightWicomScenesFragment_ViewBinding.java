/*
 * Looks up the fragment's views by id, stores them in its fields, and sends clicks on the four tab
 * buttons and the reload view to `onViewClicked`. `unbind` clears those fields and detaches every
 * listener. The clickable views are also kept here, so their listeners can still be removed after
 * the fragment's fields are nulled.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightWicomScenesFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are active, and cleared by `unbind`.
     */
    private StripeLightWicomScenesFragment target;

    /**
     * Kept apart from the fragment's fields because `unbind` nulls those fields before detaching
     * the listeners.
     */
    private View tvModeButView;
    private View tvSceneButView;
    private View tvDiyButView;
    private View tvMirageButView;
    private View reloadView;

    public StripeLightWicomScenesFragment_ViewBinding(StripeLightWicomScenesFragment target, View source) {
        this.target = target;

        // A required lookup throws when the id is missing from the inflated layout, with an error
        // naming the field given here.
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);

        View view;
        // The same view is stored in a field and wired to a click handler, so the description
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_mode_but, "field 'tvModeBut' and method 'onViewClicked'");
        target.tvModeBut = Utils.castView(view, R.id.tv_mode_but, "field 'tvModeBut'", TextView.class);
        tvModeButView = view;
        // The debouncing listener ignores rapid repeated clicks before calling the fragment's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scene_but, "field 'tvSceneBut' and method 'onViewClicked'");
        target.tvSceneBut = Utils.castView(view, R.id.tv_scene_but, "field 'tvSceneBut'", TextView.class);
        tvSceneButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_diy_but, "field 'tvDiyBut' and method 'onViewClicked'");
        target.tvDiyBut = Utils.castView(view, R.id.tv_diy_but, "field 'tvDiyBut'", TextView.class);
        tvDiyButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
        target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_mirage_but, "field 'tvMirageBut' and method 'onViewClicked'");
        target.tvMirageBut = Utils.castView(view, R.id.tv_mirage_but, "field 'tvMirageBut'", TextView.class);
        tvMirageButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
        target.splitLine1 = Utils.findRequiredView(source, R.id.split_line1, "field 'splitLine1'");
        target.splitLine2 = Utils.findRequiredView(source, R.id.split_line2, "field 'splitLine2'");
        // The reload view has no field. It is bound only for its click.
        view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
        reloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StripeLightWicomScenesFragment target = this.target;
        // A second `unbind` call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views after they are released.
        target.viewPage = null;
        target.tvModeBut = null;
        target.tvSceneBut = null;
        target.tvDiyBut = null;
        target.scenesName = null;
        target.scenesContent = null;
        target.tvMirageBut = null;
        target.llLoadFail = null;
        target.splitLine1 = null;
        target.splitLine2 = null;

        // Removing the listeners breaks the link from the views back to the fragment.
        tvModeButView.setOnClickListener(null);
        tvModeButView = null;
        tvSceneButView.setOnClickListener(null);
        tvSceneButView = null;
        tvDiyButView.setOnClickListener(null);
        tvDiyButView = null;
        tvMirageButView.setOnClickListener(null);
        tvMirageButView = null;
        reloadView.setOnClickListener(null);
        reloadView = null;
    }
}
