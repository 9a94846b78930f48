/*
 * Connects ChangePasswordActivity to its layout in ButterKnife style. The constructor looks up
 * each required view under the given root, assigns it to the activity's bound fields, and routes
 * clicks on the change button to onViewClicked through a debouncing listener. unbind reverses
 * this, and only the first call succeeds.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.PasswordEditText;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;
    private View btnChangeView;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // With no root given, the window's decor view is used, so lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", PasswordEditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", PasswordEditText.class);
        target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", PasswordEditText.class);
        View btnChange = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onViewClicked'");
        target.btnChange = Utils.castView(btnChange, R.id.btn_change, "field 'btnChange'", TextView.class);
        // The button view is kept here so that unbind can still detach its listener after the
        // activity's field has been cleared.
        btnChangeView = btnChange;
        btnChange.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // The target is nulled first, so a second unbind call throws instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etNewPwdAgain = null;
        target.btnChange = null;

        btnChangeView.setOnClickListener(null);
        btnChangeView = null;
    }
}
