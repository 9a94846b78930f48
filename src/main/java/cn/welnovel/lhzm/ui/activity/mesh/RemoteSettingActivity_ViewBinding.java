/*
 * Binds RemoteSettingActivity's display views and clickable rows by resource id, and undoes the
 * binding on unbind. The constructor fills six view fields and sends each of the five rows'
 * debounced clicks to viewClick, which switches on the view id. It keeps the rows so unbind can
 * detach their listeners. unbind works only once: a second call throws because target has already
 * been cleared.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class RemoteSettingActivity_ViewBinding implements Unbinder {
  private RemoteSettingActivity target;

  /**
   * Kept only so unbind can remove the rl_column1 listener; the next four fields do the same for
   * rl_column2, rl_column3, rl_clear_pair and rl_pair.
   */
  private View view7f090959;

  private View view7f09095a;

  private View view7f09095b;

  private View view7f090950;

  private View view7f0909be;

  public RemoteSettingActivity_ViewBinding(RemoteSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RemoteSettingActivity_ViewBinding(final RemoteSettingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or has another view type, so the layout and
    // these fields must stay in step.
    target.ivSelect1 = Utils.findRequiredViewAsType(source, R.id.iv_select1, "field 'ivSelect1'", ImageView.class);
    target.ivSelect2 = Utils.findRequiredViewAsType(source, R.id.iv_select2, "field 'ivSelect2'", ImageView.class);
    target.ivSelect3 = Utils.findRequiredViewAsType(source, R.id.iv_select3, "field 'ivSelect3'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llColumn3More = Utils.findRequiredViewAsType(source, R.id.ll_column3_more, "field 'llColumn3More'", LinearLayout.class);
    target.tvPairNumb = Utils.findRequiredViewAsType(source, R.id.tv_pair_numb, "field 'tvPairNumb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_column1, "method 'viewClick'");
    view7f090959 = view;
    // DebouncingOnClickListener suppresses a repeat click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_column2, "method 'viewClick'");
    view7f09095a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_column3, "method 'viewClick'");
    view7f09095b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_pair, "method 'viewClick'");
    view7f090950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pair, "method 'viewClick'");
    view7f0909be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoteSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect1 = null;
    target.ivSelect2 = null;
    target.ivSelect3 = null;
    target.tvDesc = null;
    target.llColumn3More = null;
    target.tvPairNumb = null;

    // Clearing listeners drops the anonymous classes' references to the activity.
    view7f090959.setOnClickListener(null);
    view7f090959 = null;
    view7f09095a.setOnClickListener(null);
    view7f09095a = null;
    view7f09095b.setOnClickListener(null);
    view7f09095b = null;
    view7f090950.setOnClickListener(null);
    view7f090950 = null;
    view7f0909be.setOnClickListener(null);
    view7f0909be = null;
  }
}
