/*
 * Connects MyShareActivity's annotated view fields and its UIClick handler to views found under a
 * given root, and undoes this in unbind. Each lookup is required and fails with a message naming
 * the field or method if the view is missing. toolbar_right and mask are stored in fields and also
 * get click listeners, while toolbar_back and rl_family_select_btn only get listeners. Each view
 * with a listener is also kept here so unbind can detach it.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.dropdownview.DropdownListView;

public class MyShareActivity_ViewBinding implements Unbinder {
    private MyShareActivity target;

    private View view2131299342;
    private View view2131299341;
    private View view2131298679;
    private View view2131298129;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    public MyShareActivity_ViewBinding(MyShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyShareActivity_ViewBinding(final MyShareActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // One lookup serves both the field and the click listener, so the message names both in
        // case the view is missing.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        view2131299342 = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding the view to
        // UIClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
        target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", ImageView.class);
        target.shareDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_details_recyclerView, "field 'shareDetailsRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.mask, "field 'mask' and method 'UIClick'");
        target.mask = view;
        view2131298129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.familyListView = Utils.findRequiredViewAsType(source, R.id.family_listView, "field 'familyListView'", DropdownListView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view2131299341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_family_select_btn, "method 'UIClick'");
        view2131298679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyShareActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.tvFamilyName = null;
        target.ivGroup = null;
        target.shareDetailsRecyclerView = null;
        target.mask = null;
        target.familyListView = null;

        // Detaching the listeners stops these views from calling back into the released activity.
        view2131299342.setOnClickListener(null);
        view2131299342 = null;
        view2131298129.setOnClickListener(null);
        view2131298129 = null;
        view2131299341.setOnClickListener(null);
        view2131299341 = null;
        view2131298679.setOnClickListener(null);
        view2131298679 = null;
    }
}
