/*
 * Binds views in FamilyAddressActivity's layout to the activity's fields and sends clicks on five
 * views to its UIClick method. Views are looked up with ButterKnife's required lookups, and each
 * lookup's description string names the field or method that needed the view. Each clickable view
 * is kept in a field so unbind can detach its listener later. Unbind nulls the activity's view
 * fields, removes the listeners and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

public class FamilyAddressActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private FamilyAddressActivity target;
    /**
     * These five fields hold the views that got click listeners, so unbind can remove exactly
     * those listeners.
     */
    private View view2131296353;
    private View view2131296667;
    private View view2131298302;
    private View view2131298326;
    private View view2131298475;

    public FamilyAddressActivity_ViewBinding(FamilyAddressActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public FamilyAddressActivity_ViewBinding(final FamilyAddressActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // toolbarRight is both a bound field and a click target, so the view is found once untyped
        // and then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        view2131298475 = view;
        // All five listeners call the same UIClick, which has to tell the views apart by their id;
        // DebouncingOnClickListener suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.flGoogleMap = Utils.findRequiredViewAsType(source, R.id.fl_google_map, "field 'flGoogleMap'", RelativeLayout.class);
        target.flGaodeMap = Utils.findRequiredViewAsType(source, R.id.fl_gaode_map, "field 'flGaodeMap'", RelativeLayout.class);
        target.editFamilyPosition = Utils.findRequiredViewAsType(source, R.id.edit_family_position, "field 'editFamilyPosition'", LoginAutoCompleteEdit.class);
        target.addressRecyclerView = Utils.findRequiredViewAsType(source, R.id.address_recyclerView, "field 'addressRecyclerView'", RecyclerView.class);
        // This view and the three after it are only click targets, so no activity field is
        // assigned for them.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view2131298326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.amplification_btn, "method 'UIClick'");
        view2131296353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zoom_out_btn, "method 'UIClick'");
        view2131298302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_position_btn, "method 'UIClick'");
        view2131296667 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FamilyAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so any later unbind call fails at the check above.
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.flGoogleMap = null;
        target.flGaodeMap = null;
        target.editFamilyPosition = null;
        target.addressRecyclerView = null;

        // The anonymous listeners capture the activity, so removing them stops these views from
        // keeping it reachable after unbind.
        view2131298475.setOnClickListener(null);
        view2131298475 = null;
        view2131298326.setOnClickListener(null);
        view2131298326 = null;
        view2131296353.setOnClickListener(null);
        view2131296353 = null;
        view2131298302.setOnClickListener(null);
        view2131298302 = null;
        view2131296667.setOnClickListener(null);
        view2131296667 = null;
    }
}
