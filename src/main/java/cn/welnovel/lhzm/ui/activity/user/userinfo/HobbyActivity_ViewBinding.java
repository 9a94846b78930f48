/*
 * Binds the hobby screen's text field and its title-bar button to the activity's fields by
 * resource id. A debouncing click listener on the button forwards to onViewClicked. The button
 * view is kept so that unbind can detach the listener after clearing both fields.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class HobbyActivity_ViewBinding implements Unbinder {
  private HobbyActivity target;

  private View view7f090dab;

  public HobbyActivity_ViewBinding(HobbyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HobbyActivity_ViewBinding(final HobbyActivity target, View source) {
    this.target = target;

    View view;
    target.mEtHobby = Utils.findRequiredViewAsType(source, R.id.et_hobby, "field 'mEtHobby'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f090dab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HobbyActivity target = this.target;
    // Because target is already null after the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtHobby = null;
    target.tvRight = null;

    // Removing the listener drops the button's reference to the activity.
    view7f090dab.setOnClickListener(null);
    view7f090dab = null;
  }
}
