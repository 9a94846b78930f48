/*
 * Binds the remote-control screen's views, including a RemoteControlCircleView and four
 * RemoteGroupButton instances, to fields on the activity. Taps on the more and description views
 * go to onViewClick through debouncing listeners. Those two views are kept privately so that
 * unbind can detach their listeners. unbind first drops the target, then nulls every bound field
 * and finally clears the two listeners, and it throws if called again.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RemoteControlCircleView;
import cn.welnovel.lhzm.widget.RemoteGroupButton;

public class WiComRemoteControlActivity_ViewBinding implements Unbinder {
    private WiComRemoteControlActivity target;

    /**
     * Held only for unbind. view7f0902eb belongs to description, which has no field on the
     * activity.
     */
    private View view7f0907b4;
    private View view7f0902eb;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must be in
     * place first.
     */
    public WiComRemoteControlActivity_ViewBinding(WiComRemoteControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups go top to bottom, and the first missing id or mismatched view class throws
     * IllegalStateException naming that field.
     */
    public WiComRemoteControlActivity_ViewBinding(final WiComRemoteControlActivity target, View source) {
        this.target = target;

        View view;
        // The cast fails unless the view with id cirle_but is a RemoteControlCircleView or a
        // subclass of it.
        target.circleBut = Utils.findRequiredViewAsType(source, R.id.cirle_but, "field 'circleBut'", RemoteControlCircleView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // more is bound as an ImageView field and also as a click source for onViewClick.
        view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClick'");
        target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
        view7f0907b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // allOpen, allClose and the four scene views are bound as fields only, so any click
        // handling for them must be set elsewhere.
        target.allOpen = Utils.findRequiredViewAsType(source, R.id.all_open, "field 'allOpen'", ImageView.class);
        target.allClose = Utils.findRequiredViewAsType(source, R.id.all_close, "field 'allClose'", ImageView.class);
        target.scene1 = Utils.findRequiredViewAsType(source, R.id.scene1, "field 'scene1'", TextView.class);
        target.scene2 = Utils.findRequiredViewAsType(source, R.id.scene2, "field 'scene2'", TextView.class);
        target.scene3 = Utils.findRequiredViewAsType(source, R.id.scene3, "field 'scene3'", TextView.class);
        target.scene4 = Utils.findRequiredViewAsType(source, R.id.scene4, "field 'scene4'", TextView.class);
        // Each of the four setting_group ids must hold a RemoteGroupButton, or castView throws.
        target.settingGroup1 = Utils.findRequiredViewAsType(source, R.id.setting_group1, "field 'settingGroup1'", RemoteGroupButton.class);
        target.settingGroup2 = Utils.findRequiredViewAsType(source, R.id.setting_group2, "field 'settingGroup2'", RemoteGroupButton.class);
        target.settingGroup3 = Utils.findRequiredViewAsType(source, R.id.setting_group3, "field 'settingGroup3'", RemoteGroupButton.class);
        target.settingGroup4 = Utils.findRequiredViewAsType(source, R.id.setting_group4, "field 'settingGroup4'", RemoteGroupButton.class);

        // The night and timing views come in pairs: an ImageView or TextView field plus the
        // LinearLayout that contains it.
        target.ivLightNight = Utils.findRequiredViewAsType(source, R.id.iv_light_night, "field 'ivLightNight'", ImageView.class);
        target.night = Utils.findRequiredViewAsType(source, R.id.night, "field 'night'", LinearLayout.class);
        target.ivTiming15 = Utils.findRequiredViewAsType(source, R.id.iv_timing15, "field 'ivTiming15'", ImageView.class);
        target.timing15 = Utils.findRequiredViewAsType(source, R.id.timing15, "field 'timing15'", LinearLayout.class);
        target.ivTiming30 = Utils.findRequiredViewAsType(source, R.id.iv_timing30, "field 'ivTiming30'", ImageView.class);
        target.timing30 = Utils.findRequiredViewAsType(source, R.id.timing30, "field 'timing30'", LinearLayout.class);
        target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
        target.tvTiming15 = Utils.findRequiredViewAsType(source, R.id.tv_timing15, "field 'tvTiming15'", TextView.class);
        target.tvTiming30 = Utils.findRequiredViewAsType(source, R.id.tv_timing30, "field 'tvTiming30'", TextView.class);

        // description gets only a listener, and its view is stored in view7f0902eb so that unbind
        // can reach it.
        view = Utils.findRequiredView(source, R.id.description, "method 'onViewClick'");
        view7f0902eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call, because target is already null by then.
     */
    @Override
    public void unbind() {
        WiComRemoteControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleBut = null;
        target.ivBack = null;
        target.title = null;
        target.more = null;
        target.allOpen = null;
        target.allClose = null;
        target.scene1 = null;
        target.scene2 = null;
        target.scene3 = null;
        target.scene4 = null;
        target.settingGroup1 = null;
        target.settingGroup2 = null;
        target.settingGroup3 = null;
        target.settingGroup4 = null;

        target.ivLightNight = null;
        target.night = null;
        target.ivTiming15 = null;
        target.timing15 = null;
        target.ivTiming30 = null;
        target.timing30 = null;
        target.prompt = null;
        target.tvTiming15 = null;
        target.tvTiming30 = null;


        // Each listener is cleared before its view reference is dropped, so the views no longer
        // hold the activity through target.
        view7f0907b4.setOnClickListener(null);
        view7f0907b4 = null;
        view7f0902eb.setOnClickListener(null);
        view7f0902eb = null;
    }
}
