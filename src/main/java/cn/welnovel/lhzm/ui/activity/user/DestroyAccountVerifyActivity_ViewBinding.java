/*
 * Binds DestroyAccountVerifyActivity's view fields by id from a root view and routes clicks on
 * tv_get_code and btn_destroy to its onViewClicked. A required view that is missing or of the
 * wrong type fails with the description string passed to each lookup. unbind undoes this work: it
 * nulls the activity's view fields, detaches both click listeners and rejects a second call.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CountDownTextView;
import cn.welnovel.lhzm.widget.ValidationCodeView;

import com.library.widget.ClearEditText;

public class DestroyAccountVerifyActivity_ViewBinding implements Unbinder {
  private DestroyAccountVerifyActivity target;

  private View view7f090cee;

  private View view7f090167;

  public DestroyAccountVerifyActivity_ViewBinding(DestroyAccountVerifyActivity target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public DestroyAccountVerifyActivity_ViewBinding(final DestroyAccountVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.validationCodeView = Utils.findRequiredViewAsType(source, R.id.validationCodeView, "field 'validationCodeView'", ValidationCodeView.class);
    target.etWordVerify = Utils.findRequiredViewAsType(source, R.id.et_word_verify, "field 'etWordVerify'", ClearEditText.class);
    // tv_get_code is both a field and a click target, so it is looked up once, cast to
    // CountDownTextView and kept in view7f090cee for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", CountDownTextView.class);
    view7f090cee = view;
    // DebouncingOnClickListener drops rapid repeated taps and forwards the click to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearEditText.class);
    // btn_destroy has only a click handler and no field, so view7f090167 is its only reference
    // here.
    view = Utils.findRequiredView(source, R.id.btn_destroy, "method 'onViewClicked'");
    view7f090167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DestroyAccountVerifyActivity target = this.target;
    // target is already null after the first unbind, so a repeat call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.validationCodeView = null;
    target.etWordVerify = null;
    target.mTvGetCode = null;
    target.etVerificationCode = null;

    view7f090cee.setOnClickListener(null);
    view7f090cee = null;
    view7f090167.setOnClickListener(null);
    view7f090167 = null;
  }
}
