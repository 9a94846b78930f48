/*
 * Connects ChangePhoneEmailActivity to its layout in ButterKnife style. The constructor finds each
 * required view under the given root and assigns it to the matching activity field. text_verify,
 * btn_verify and iv_back all route clicks to viewOnClick through debouncing listeners, so one
 * handler tells them apart by view id. unbind nulls the fields, detaches the three listeners, and
 * can succeed only once.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ChangePhoneEmailActivity_ViewBinding implements Unbinder {
    private ChangePhoneEmailActivity target;

    private View textVerifyView;
    private View btnVerifyView;
    private View ivBackView;

    public ChangePhoneEmailActivity_ViewBinding(ChangePhoneEmailActivity target) {
        // With no root given, the window's decor view is used, so lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneEmailActivity_ViewBinding(final ChangePhoneEmailActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.text_current_phone_or_email = Utils.findRequiredViewAsType(source, R.id.text_current_phone_or_email, "field 'text_current_phone_or_email'", TextView.class);
        // The view is looked up once and reused both for the field assignment and for the
        // listener, with an error message naming both uses.
        View textVerify = Utils.findRequiredView(source, R.id.text_verify, "field 'text_verify' and method 'viewOnClick'");
        target.text_verify = Utils.castView(textVerify, R.id.text_verify, "field 'text_verify'", TextView.class);
        // The clickable views are kept in this binding's own fields, so unbind can detach their
        // listeners after the activity's fields are cleared.
        textVerifyView = textVerify;
        textVerify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
        View btnVerify = Utils.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'viewOnClick'");
        target.btn_verify = Utils.castView(btnVerify, R.id.btn_verify, "field 'btn_verify'", TextView.class);
        btnVerifyView = btnVerify;
        btnVerify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
        target.edit_phone_or_email = Utils.findRequiredViewAsType(source, R.id.edit_phone_or_email, "field 'edit_phone_or_email'", EditText.class);
        target.edit_verify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'edit_verify'", EditText.class);
        // iv_back has no activity field; it is looked up only to attach the click handler and is
        // kept solely for unbind.
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'viewOnClick'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneEmailActivity target = this.target;
        // The target is nulled before any field is cleared, so a second unbind call throws instead
        // of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.text_title = null;
        target.text_current_phone_or_email = null;
        target.text_verify = null;
        target.btn_verify = null;
        target.edit_phone_or_email = null;
        target.edit_verify = null;

        // Listeners are removed after the fields are cleared, using the views held here rather
        // than the activity's fields.
        textVerifyView.setOnClickListener(null);
        textVerifyView = null;
        btnVerifyView.setOnClickListener(null);
        btnVerifyView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
