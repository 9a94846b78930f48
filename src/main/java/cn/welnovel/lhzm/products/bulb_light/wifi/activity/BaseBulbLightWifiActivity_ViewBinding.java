/*
 * Binds the views of a BaseBulbLightWifiActivity layout to the activity's fields and sends clicks
 * on ten views to its onViewClicked method, then undoes all of it on unbind. The constructor looks
 * up each view by resource id under a root view and casts it to its field's type. Each clickable
 * view gets a debouncing listener that passes the clicked view on, and it is also kept in a
 * private field. unbind uses those fields to detach the listeners after clearing the activity's
 * fields. A second call to unbind throws, because the target reference is cleared on the first.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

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

public class BaseBulbLightWifiActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bindings are live; unbind sets it to null and checks it to reject a
     * repeat call.
     */
    private BaseBulbLightWifiActivity target;

    /**
     * These raw view references exist only so unbind can remove the click listeners; viewBackPage
     * has no matching field on the activity.
     */
    private View viewIvSet;
    private View viewRlColorful;
    private View viewRlScene;
    private View viewRlRhythm;
    private View viewRlTask;
    private View viewRlCountdown;
    private View viewButSwitchLoading;
    private View viewButApply;
    private View viewAddTiming;
    private View viewBackPage;

    public BaseBulbLightWifiActivity_ViewBinding(BaseBulbLightWifiActivity target) {
        // Searches the whole window hierarchy from the decor view, so the content view must
        // already be set; otherwise the required lookups below throw with their description
        // strings.
        this(target, target.getWindow().getDecorView());
    }

    public BaseBulbLightWifiActivity_ViewBinding(final BaseBulbLightWifiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view is not a TextView; the
        // quoted description only feeds that error message.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        // Clickable views are looked up untyped first, because the same object is needed both as a
        // typed activity field and as the raw view that carries the listener.
        view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
        target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
        viewIvSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards the view it received, so onViewClicked must tell the ten
                // sources apart, for example by v.getId().
                target.onViewClicked(v);
            }
        });
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.ivManual = Utils.findRequiredViewAsType(source, R.id.iv_manual, "field 'ivManual'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_colorful, "field 'rlColorful' and method 'onViewClicked'");
        target.rlColorful = Utils.castView(view, R.id.rl_colorful, "field 'rlColorful'", RelativeLayout.class);
        viewRlColorful = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
        target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
        viewRlScene = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivRhythm = Utils.findRequiredViewAsType(source, R.id.iv_rhythm, "field 'ivRhythm'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_rhythm, "field 'rlRhythm' and method 'onViewClicked'");
        target.rlRhythm = Utils.castView(view, R.id.rl_rhythm, "field 'rlRhythm'", RelativeLayout.class);
        viewRlRhythm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
        target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
        viewRlTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
        target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
        viewRlCountdown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The SwitchButtonView shares the same click handler as the plain layouts and images.
        view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
        target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
        viewButSwitchLoading = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
        target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
        viewButApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
        target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
        viewAddTiming = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // back_page is bound only for its click, so no activity field is assigned here and unbind
        // has no field to clear for it.
        view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
        viewBackPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling the field before clearing anything else makes any later
        // unbind fail at the null check.
        BaseBulbLightWifiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block, the activity's view fields read as null, so code running after unbind
        // must not use them.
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

        // Each anonymous listener captures target, so removing it drops the view's reference to
        // the activity; the field is then nulled so this binding holds no views either.
        viewIvSet.setOnClickListener(null);
        viewIvSet = null;
        viewRlColorful.setOnClickListener(null);
        viewRlColorful = null;
        viewRlScene.setOnClickListener(null);
        viewRlScene = null;
        viewRlRhythm.setOnClickListener(null);
        viewRlRhythm = null;
        viewRlTask.setOnClickListener(null);
        viewRlTask = null;
        viewRlCountdown.setOnClickListener(null);
        viewRlCountdown = null;
        viewButSwitchLoading.setOnClickListener(null);
        viewButSwitchLoading = null;
        viewButApply.setOnClickListener(null);
        viewButApply = null;
        viewAddTiming.setOnClickListener(null);
        viewAddTiming = null;
        // Cleared like the others even though no activity field points to this view.
        viewBackPage.setOnClickListener(null);
        viewBackPage = null;
    }
}
