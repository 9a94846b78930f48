/*
 * Connects the views and click handlers that MiniLightBeltScenesFragment declares with @BindView
 * and @OnClick, and clears them again on unbind. The constructor looks up each view in the source
 * layout by id, casts it to the declared type and stores it on the fragment. Four clickable views
 * get debouncing listeners that all forward to onViewClicked, and each is also kept in its own
 * field so unbind can detach its listener.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MiniLightBeltScenesFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call throws.
     */
    private MiniLightBeltScenesFragment target;

    private View view7f090d4b;

    private View view7f090d43;

    private View view7f090dc1;

    private View view7f0908fa;

    @androidx.annotation.UiThread
    public MiniLightBeltScenesFragment_ViewBinding(final MiniLightBeltScenesFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type makes the lookup throw, with the field or method name
        // in the message.
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_mode_but, "field 'tvModeBut' and method 'onViewClicked'");
        target.tvModeBut = Utils.castView(view, R.id.tv_mode_but, "field 'tvModeBut'", TextView.class);
        view7f090d4b = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a burst of taps on a tab
        // runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scene_but, "field 'tvSceneBut' and method 'onViewClicked'");
        target.tvSceneBut = Utils.castView(view, R.id.tv_scene_but, "field 'tvSceneBut'", TextView.class);
        view7f090dc1 = view;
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
        view7f090d43 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
        // The reload view has no field on the fragment; it is only wired to onViewClicked.
        view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
        view7f0908fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniLightBeltScenesFragment target = this.target;
        // target is cleared before the fields are nulled, so a repeated call fails fast instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPage = null;
        target.tvModeBut = null;
        target.tvSceneBut = null;
        target.scenesName = null;
        target.scenesContent = null;
        target.tvMirageBut = null;
        target.llLoadFail = null;

        // Removing the listeners drops the views' references to the fragment held by the anonymous
        // callbacks.
        view7f090d4b.setOnClickListener(null);
        view7f090d4b = null;
        view7f090dc1.setOnClickListener(null);
        view7f090dc1 = null;
        view7f090d43.setOnClickListener(null);
        view7f090d43 = null;
        view7f0908fa.setOnClickListener(null);
        view7f0908fa = null;
    }
}
