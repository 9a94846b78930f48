/*
 * Connects SettingActivity to its layout. Each widget is looked up by id in the source view. Three
 * of them are stored in the activity's fields, and nine get a click listener that forwards to the
 * activity's single onViewClicked handler, which tells them apart by the view passed in. Every
 * lookup is required, so the constructor can only succeed once the activity's content view holds
 * all these ids. Each clicked view is also kept in a field here so that unbind can later detach
 * its listener and drop both sides of the link.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private SettingActivity target;

    /**
     * Views that received click listeners. They are held here only so unbind can remove those
     * listeners again.
     */
    private View view2131297162;
    private View view2131297166;
    private View view2131297169;
    private View view2131297173;
    private View view2131297234;
    private View view2131297233;
    private View view2131297244;
    private View view2131297245;
    private View view2131297254;

    /**
     * Uses the window's decor view as the lookup root, so the ids may sit anywhere in the
     * activity's whole view tree.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // Both check boxes are bound to a field and also send clicks. One lookup serves both
        // purposes, and castView then checks that the view really is a CheckBox.
        view = Utils.findRequiredView(source, R.id.cb_message_receive, "field 'mCbMessageReceive' and method 'onViewClicked'");
        target.mCbMessageReceive = Utils.castView(view, R.id.cb_message_receive, "field 'mCbMessageReceive'", CheckBox.class);
        view2131297169 = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // handled the previous one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_message_panel, "field 'mCbMessagePanel' and method 'onViewClicked'");
        target.mCbMessagePanel = Utils.castView(view, R.id.cb_message_panel, "field 'mCbMessagePanel'", CheckBox.class);
        view2131297162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvMode is only used as a field, so it gets no listener and unbind merely nulls it.
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
        // The remaining views are bound only for their clicks, so the activity keeps no field for
        // them.
        view = Utils.findRequiredView(source, R.id.ll_language, "method 'onViewClicked'");
        view2131297173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.outlogin, "method 'onViewClicked'");
        view2131297245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_security, "method 'onViewClicked'");
        view2131297234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_btn, "method 'onViewClicked'");
        view2131297166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wifi_lamp_set, "method 'onViewClicked'");
        view2131297244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wifi_lamp_set_2, "method 'onViewClicked'");
        view2131297254 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.connect_mode, "method 'onViewClicked'");
        view2131297233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and then clearing target first makes a repeated call fail with the exception
        // instead of touching views that were already released.
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCbMessageReceive = null;
        target.mCbMessagePanel = null;
        target.tvMode = null;

        // Removing each listener breaks the link from the view back to the activity. Clearing the
        // field afterwards means this object holds no view either.
        view2131297169.setOnClickListener(null);
        view2131297169 = null;
        view2131297162.setOnClickListener(null);
        view2131297162 = null;
        view2131297173.setOnClickListener(null);
        view2131297173 = null;
        view2131297245.setOnClickListener(null);
        view2131297245 = null;
        view2131297234.setOnClickListener(null);
        view2131297234 = null;
        view2131297166.setOnClickListener(null);
        view2131297166 = null;
        view2131297244.setOnClickListener(null);
        view2131297244 = null;
        view2131297254.setOnClickListener(null);
        view2131297254 = null;
        view2131297233.setOnClickListener(null);
        view2131297233 = null;
    }
}
