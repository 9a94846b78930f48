/*
 * Wires RegisterActivity's annotated fields and click handler to views under a given root. The
 * constructor finds each required view by id, casts it to the field's type and assigns it. For the
 * four clickable views it installs a listener that forwards to onViewClicked and keeps the view so
 * unbind can detach it. unbind can succeed once: it drops the target, nulls every bound field and
 * removes the listeners, and a second call throws.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CountDownTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View view7f090cee;
    private View view7f09017d;
    private View view7f090bc9;
    private View view7f09085c;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail if the id is absent; the quoted text names the field or method
        // for that error message.
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mEtNumCode = Utils.findRequiredViewAsType(source, R.id.et_num_code, "field 'mEtNumCode'", EditText.class);
        // This view is both a bound field and a click source, so it is found untyped, then cast,
        // then kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", CountDownTextView.class);
        view7f090cee = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'mCbRule'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
        target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", TextView.class);
        view7f09017d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        view = Utils.findRequiredView(source, R.id.time_zone, "field 'timeZone' and method 'onViewClicked'");
        target.timeZone = Utils.castView(view, R.id.time_zone, "field 'timeZone'", TextView.class);
        view7f090bc9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // page_back has no field in the activity; only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.page_back, "method 'onViewClicked'");
        view7f09085c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // target is nulled right after this check, so a repeated unbind fails here instead of
        // dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtAccount = null;
        target.mEtNumCode = null;
        target.mTvGetCode = null;
        target.mCbRule = null;
        target.mBtnRegister = null;
        target.tvUserAgreement = null;
        target.timeZone = null;

        view7f090cee.setOnClickListener(null);
        view7f090cee = null;
        view7f09017d.setOnClickListener(null);
        view7f09017d = null;
        view7f090bc9.setOnClickListener(null);
        view7f090bc9 = null;
        view7f09085c.setOnClickListener(null);
        view7f09085c = null;
    }
}
