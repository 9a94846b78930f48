/*
 * Finds the language screen's list, back icon, title and right-hand text by id and assigns them to
 * the activity's fields. unbind nulls those fields again and can only be called once.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class LanguageChoiceActivity_ViewBinding implements Unbinder {
  private LanguageChoiceActivity target;

  public LanguageChoiceActivity_ViewBinding(LanguageChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or wrong view type throws while the activity is
   * being bound.
   */
  public LanguageChoiceActivity_ViewBinding(LanguageChoiceActivity target, View source) {
    this.target = target;

    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageChoiceActivity target = this.target;
    // target is nulled on the first call, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
