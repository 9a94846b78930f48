/*
 * Connects BaseWallpackAddScenesActivity to its layout: the five bound views are found by id and
 * stored in the activity's fields, and clicks on tv_right and save are routed to onViewClicked.
 * unbind clears the fields and listeners so the activity no longer holds the views, and a second
 * call throws.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScenesDefaultIconView;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseWallpackAddScenesActivity_ViewBinding implements Unbinder {
  private BaseWallpackAddScenesActivity target;

  /**
   * Kept only so unbind can detach the click listeners set here.
   */
  private View view7f090dab;

  private View view7f090a4c;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window.
   */
  public BaseWallpackAddScenesActivity_ViewBinding(BaseWallpackAddScenesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseWallpackAddScenesActivity_ViewBinding(final BaseWallpackAddScenesActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing or the view has another
    // type, rather than leaving the field null.
    target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
    // tv_right is both a field and a click source, so the same view is cast into tvRight and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f090dab = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread has
    // re-enabled clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // save has no activity field; only its listener is stored here.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view7f090a4c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseWallpackAddScenesActivity target = this.target;
    // Target is cleared on the first call, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaulticonView = null;
    target.tabTitle = null;
    target.viewPager = null;
    target.editScenesName = null;
    target.tvRight = null;

    view7f090dab.setOnClickListener(null);
    view7f090dab = null;
    view7f090a4c.setOnClickListener(null);
    view7f090a4c = null;
  }
}
