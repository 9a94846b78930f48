/*
 * Connects UpdateAccountActivity's annotated views and its two click targets. The constructor
 * finds each required view in the source by id and casts it where a typed field needs that. It
 * gives the save and back views debounced listeners that forward to onViewClicked. unbind clears
 * the fields and detaches both listeners, and throws if it is called a second time.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.ClearEditText;

public class UpdateAccountActivity_ViewBinding implements Unbinder {
  private UpdateAccountActivity target;

  private View viewBtnSave;
  private View viewIvBack;

  public UpdateAccountActivity_ViewBinding(UpdateAccountActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateAccountActivity_ViewBinding(final UpdateAccountActivity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTvUsernameTip = Utils.findRequiredViewAsType(source, R.id.tv_username_tip, "field 'mTvUsernameTip'", TextView.class);
    // The save view is both the mBtnSave field and a click source, so it is found once and cast
    // separately.
    View view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", TextView.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearEditText.class);
    target.tvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'tvErrorHint'", TextView.class);
    // The back view has no field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateAccountActivity target = this.target;
    // this.target is cleared right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvTitle = null;
    target.mTvUsernameTip = null;
    target.mBtnSave = null;
    target.mEtName = null;
    target.tvErrorHint = null;

    // Removing the listeners drops their reference to the activity.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
