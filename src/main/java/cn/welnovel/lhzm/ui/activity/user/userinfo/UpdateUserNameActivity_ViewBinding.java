/*
 * Binds the name-editing screen's name field, tip text, save button and right-hand title text to
 * the activity. Clicks on that title text go to the activity's onViewClicked through a debouncing
 * listener. The title text view is kept so that unbind can remove its listener before dropping
 * every reference.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.ClearEditText;

public class UpdateUserNameActivity_ViewBinding implements Unbinder {
    private UpdateUserNameActivity target;

    private View tvRightView;

    public UpdateUserNameActivity_ViewBinding(UpdateUserNameActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateUserNameActivity_ViewBinding(final UpdateUserNameActivity target, View source) {
        this.target = target;

        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearEditText.class);
        target.mTvUsernameTip = Utils.findRequiredViewAsType(source, R.id.tv_username_tip, "field 'mTvUsernameTip'", TextView.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
        View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateUserNameActivity target = this.target;
        // A second call to unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mTvUsernameTip = null;
        target.mBtnSave = null;
        target.tvRight = null;

        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
