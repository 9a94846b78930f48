/*
 * Binds the flood light control screen's views to fields of a BaseFloodLightTelinkActivity and
 * wires ten clickable views to its single onViewClicked handler, then reverses both in unbind.
 * Nine of those clickable views are also stored in activity fields; the back_page view only gets a
 * listener. The constructor needs the activity's layout already in place, since each lookup is
 * required and throws when the id is missing or the view has another class. A binding is unbound
 * once; a second unbind throws.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchButtonView;

/**
 * Keeps the target and every view given a listener, so unbind can detach all of them, including
 * back_page, which has no activity field.
 */
public class BaseFloodLightTelinkActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as bindings already cleared.
     */
    private BaseFloodLightTelinkActivity target;
    /**
     * These ten fields hold the listened-to views in binding order: settings icon, colorful,
     * scene, rhythm, task and countdown rows, loading switch, apply button, add-timing icon and
     * back_page.
     */
    private View view7f090575;
    private View view7f090957;
    private View view7f0909f2;
    private View view7f0909e7;
    private View view7f090a0f;
    private View view7f090961;
    private View view7f09019a;
    private View view7f090194;
    private View view7f090093;
    private View view7f0900dd;

    /**
     * Searches the window's decor view, which is the activity's whole view tree.
     */
    public BaseFloodLightTelinkActivity_ViewBinding(BaseFloodLightTelinkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root every id is looked up under; target is final so the anonymous listeners
     * can call it.
     */
    public BaseFloodLightTelinkActivity_ViewBinding(final BaseFloodLightTelinkActivity target, View source) {
        this.target = target;

        View view;
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        // A view that is both a field and a click target is found once and cast to the field's
        // type. That same view is then stored for unbind and given the listener. castView throws
        // if the type does not match.
        view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
        target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
        view7f090575 = view;
        // DebouncingOnClickListener ignores a click that arrives while the previous one is still
        // being handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling, such as the update hint and the container, are only looked
        // up and cast.
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.ivManual = Utils.findRequiredViewAsType(source, R.id.iv_manual, "field 'ivManual'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_colorful, "field 'rlColorful' and method 'onViewClicked'");
        target.rlColorful = Utils.castView(view, R.id.rl_colorful, "field 'rlColorful'", RelativeLayout.class);
        view7f090957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // For the scene, rhythm, task and countdown entries, the icon is bound as a plain field
        // while only the surrounding row carries the listener, so onViewClicked receives the row
        // view.
        target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
        target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
        view7f0909f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivRhythm = Utils.findRequiredViewAsType(source, R.id.iv_rhythm, "field 'ivRhythm'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_rhythm, "field 'rlRhythm' and method 'onViewClicked'");
        target.rlRhythm = Utils.castView(view, R.id.rl_rhythm, "field 'rlRhythm'", RelativeLayout.class);
        view7f0909e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
        target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
        view7f090a0f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
        target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
        view7f090961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The loading switch is a SwitchButtonView, yet its click is routed to the same
        // onViewClicked as the other views.
        view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
        target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
        view7f09019a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
        target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
        view7f090194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // add_timing must be an ImageView in the layout; any other class under this id throws at
        // bind time.
        view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
        target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
        view7f090093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // back_page is found as a plain View and kept only in view7f0900dd, so unbind removes its
        // listener but has no activity field to clear.
        view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
        view7f0900dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Checking and nulling target first makes a repeated unbind throw before it can touch any
        // view.
        BaseFloodLightTelinkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code in the activity that reads these fields gets null rather than a view
        // from the old layout.
        target.tvDeviceName = null;
        target.ivSet = null;
        target.hintUpdateImg = null;
        target.flContainer = null;
        target.ivManual = null;
        target.rlColorful = null;
        target.ivScene = null;
        target.rlScene = null;
        target.ivRhythm = null;
        target.rlRhythm = null;
        target.ivTiming = null;
        target.rlTask = null;
        target.ivCountdown = null;
        target.rlCountdown = null;
        target.butSwitchLoading = null;
        target.butApply = null;
        target.addTiming = null;

        // Each stored view has its listener cleared and is then dropped, breaking the link from
        // view to listener to activity.
        view7f090575.setOnClickListener(null);
        view7f090575 = null;
        view7f090957.setOnClickListener(null);
        view7f090957 = null;
        view7f0909f2.setOnClickListener(null);
        view7f0909f2 = null;
        view7f0909e7.setOnClickListener(null);
        view7f0909e7 = null;
        view7f090a0f.setOnClickListener(null);
        view7f090a0f = null;
        view7f090961.setOnClickListener(null);
        view7f090961 = null;
        view7f09019a.setOnClickListener(null);
        view7f09019a = null;
        view7f090194.setOnClickListener(null);
        view7f090194 = null;
        view7f090093.setOnClickListener(null);
        view7f090093 = null;
        view7f0900dd.setOnClickListener(null);
        view7f0900dd = null;
    }
}
