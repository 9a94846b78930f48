/*
 * Connects TimeZoneChooseActivity's eight view fields to views found in a layout. Clicks on the
 * back icon, the right toolbar text and the clear icon go to UIClick through debouncing listeners,
 * and unbind undoes all of this. The one-argument constructor uses the window's decor view, so it
 * must run after the content view is set. Every lookup is required and throws when an id is
 * missing or the view has the wrong type. The layout ids must therefore match the ids the activity
 * binds and listens to.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TimeZoneChooseActivity_ViewBinding implements Unbinder {
    /**
     * Null only after unbind, which uses this to reject a second call.
     */
    private TimeZoneChooseActivity target;

    /**
     * Views with click listeners are kept so unbind can remove their listeners later.
     */
    private View toolbarBackView;
    private View toolbarRightView;

    private View clearIconView;

    public TimeZoneChooseActivity_ViewBinding(TimeZoneChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TimeZoneChooseActivity_ViewBinding(final TimeZoneChooseActivity target, View source) {
        this.target = target;

        target.timeZoneRecyclerView = Utils.findRequiredViewAsType(source, R.id.time_zone_recyclerView, "field 'timeZoneRecyclerView'", RecyclerView.class);


        View view;

        // The view is fetched once and then cast, so the same instance serves as the field and
        // carries the listener. The description string appears only in the exception message when
        // the lookup fails.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        toolbarBackView = view;
        // Debounced, so a burst of taps on the bound views does not call UIClick once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        toolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });


        // Views with no click handler use the one-step typed lookup.
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'ivSearchIcon'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);

        view = Utils.findRequiredView(source, R.id.iv_clear_icon, "field 'ivClearIcon' and method 'UIClick'");
        target.ivClearIcon = Utils.castView(view, R.id.iv_clear_icon, "field 'ivClearIcon'", ImageView.class);
        clearIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TimeZoneChooseActivity target = this.target;
        // A second unbind throws instead of failing on already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from using views after unbinding.
        target.timeZoneRecyclerView = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.description = null;
        target.ivSearchIcon = null;
        target.etSearch = null;
        target.ivClearIcon = null;

        // Removing each listener drops the anonymous classes' references to the activity, and
        // clearing the saved views makes a second detach impossible.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;

        clearIconView.setOnClickListener(null);
        clearIconView = null;
    }
}
