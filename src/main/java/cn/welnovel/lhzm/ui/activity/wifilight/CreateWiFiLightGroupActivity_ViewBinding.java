/*
 * Wires CreateWiFiLightGroupActivity's toolbar with ButterKnife. It binds the title and right
 * button into activity fields and sends clicks on the right and back buttons to the activity's
 * UIClick method, which switches on the clicked view's id. unbind clears the fields and listeners
 * and throws if called again.
 */
package cn.welnovel.lhzm.ui.activity.wifilight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

/**
 * 灯带，灯泡的wifi灯组
 */
public class CreateWiFiLightGroupActivity_ViewBinding implements Unbinder {
    private CreateWiFiLightGroupActivity target;

    private View view2131299341;
    private View view2131299342;

    public CreateWiFiLightGroupActivity_ViewBinding(CreateWiFiLightGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateWiFiLightGroupActivity_ViewBinding(final CreateWiFiLightGroupActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // toolbar_right is both a bound field and a click target, so it is looked up once and then
        // cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        view2131299341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // The back button is not stored in an activity field. It only gets a listener, kept so
        // unbind can remove it.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view2131299342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateWiFiLightGroupActivity target = this.target;
        // The null check stops a second call, because target is cleared before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarRight = null;

        view2131299341.setOnClickListener(null);
        view2131299341 = null;
        view2131299342.setOnClickListener(null);
        view2131299342 = null;
    }
}
