/*
 * Binds SharePermissionActivity's widgets and clicks with ButterKnife. The constructor finds each
 * view by resource id under the source view, stores typed references in the activity's fields, and
 * sends clicks from eight views to the activity's single UIClick method through
 * DebouncingOnClickListener. The eight clickable views are also kept in this object's own fields
 * so that unbind can detach their listeners. unbind clears the activity's view fields and
 * listeners, and a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SharePermissionActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets this to null, which is how a repeated unbind is detected.
     */
    private SharePermissionActivity target;

    /**
     * These eight views are kept only so unbind can remove their listeners. The four check boxes
     * also go into activity fields; the back button, the two time buttons and the share button are
     * held only here.
     */
    private View view7f09087a;
    private View view7f0902b5;
    private View view7f090283;
    private View view7f090e9c;
    private View view7f090c0d;
    private View view7f090a0a;
    private View view7f09096f;
    private View view7f090ae0;

    /**
     * Searches from the activity window's decor view, so every id below must exist in that
     * window's inflated content, and the content view must already be set when this runs.
     */
    public SharePermissionActivity_ViewBinding(SharePermissionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SharePermissionActivity_ViewBinding(final SharePermissionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has another type, so a layout mismatch fails at bind time instead of
        // later.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // One lookup serves both the field and the click binding; castView then checks that the
        // view really is a CheckBox.
        view = Utils.findRequiredView(source, R.id.permanent_checkBox, "field 'permanentCheckBox' and method 'UIClick'");
        target.permanentCheckBox = Utils.castView(view, R.id.permanent_checkBox, "field 'permanentCheckBox'", CheckBox.class);
        view7f09087a = view;
        // The debouncing listener ignores further clicks on any debounced view until the main loop
        // re-enables clicks after the current one, so a fast double tap reaches UIClick once.
        // Every listener here calls the same UIClick, which must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.customize_checkBox, "field 'customizeCheckBox' and method 'UIClick'");
        target.customizeCheckBox = Utils.castView(view, R.id.customize_checkBox, "field 'customizeCheckBox'", CheckBox.class);
        view7f0902b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.llyCustomizeEffectiveTime = Utils.findRequiredViewAsType(source, R.id.lly_customize_effective_time, "field 'llyCustomizeEffectiveTime'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.controllable_checkBox, "field 'controllableCheckBox' and method 'UIClick'");
        target.controllableCheckBox = Utils.castView(view, R.id.controllable_checkBox, "field 'controllableCheckBox'", CheckBox.class);
        view7f090283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_only_checkBox, "field 'viewOnlyCheckBox' and method 'UIClick'");
        target.viewOnlyCheckBox = Utils.castView(view, R.id.view_only_checkBox, "field 'viewOnlyCheckBox'", CheckBox.class);
        view7f090e9c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // The cloud video check box and the video permission layout get no click listener here, so
        // their changes are not reported through UIClick.
        target.cloudVideoCheckBox = Utils.findRequiredViewAsType(source, R.id.cloud_video_checkBox, "field 'cloudVideoCheckBox'", CheckBox.class);
        target.llyVideoPermission = Utils.findRequiredViewAsType(source, R.id.lly_video_permission, "field 'llyVideoPermission'", LinearLayout.class);
        // The back button, the two time rows and the share button have no activity field; only
        // their clicks are bound.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start_time_btn, "method 'UIClick'");
        view7f090a0a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_end_time_btn, "method 'UIClick'");
        view7f09096f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_device_btn, "method 'UIClick'");
        view7f090ae0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Taking a local copy lets the field be nulled first, so any later call sees null and
        // throws.
        SharePermissionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields means the activity no longer holds references to these views after
        // unbind.
        target.toolbarTitle = null;
        target.permanentCheckBox = null;
        target.customizeCheckBox = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.llyCustomizeEffectiveTime = null;
        target.controllableCheckBox = null;
        target.viewOnlyCheckBox = null;
        target.cloudVideoCheckBox = null;
        target.llyVideoPermission = null;

        // Each anonymous listener captures target, so detaching it stops the views from reaching
        // the activity; each field is then nulled.
        view7f09087a.setOnClickListener(null);
        view7f09087a = null;
        view7f0902b5.setOnClickListener(null);
        view7f0902b5 = null;
        view7f090283.setOnClickListener(null);
        view7f090283 = null;
        view7f090e9c.setOnClickListener(null);
        view7f090e9c = null;
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
        view7f090a0a.setOnClickListener(null);
        view7f090a0a = null;
        view7f09096f.setOnClickListener(null);
        view7f09096f = null;
        view7f090ae0.setOnClickListener(null);
        view7f090ae0 = null;
    }
}
