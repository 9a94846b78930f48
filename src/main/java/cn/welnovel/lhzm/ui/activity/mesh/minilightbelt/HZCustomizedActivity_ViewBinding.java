/*
 * Binds HZCustomizedActivity's views and click handlers with ButterKnife. The constructor looks up
 * each view and stores it in the activity's fields. It routes clicks on the switch, edit and
 * settings views to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners, and may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchButtonView;

import com.flyco.tablayout.SlidingTabLayout;

public class HZCustomizedActivity_ViewBinding implements Unbinder {
  private HZCustomizedActivity target;

  private View butSwitchLoadingView;

  private View ivEditView;

  private View ivSetView;

  public HZCustomizedActivity_ViewBinding(HZCustomizedActivity target) {
    // With no source view given, the window's decor view is used as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public HZCustomizedActivity_ViewBinding(final HZCustomizedActivity target, View source) {
    this.target = target;

    View view;
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
    target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
    butSwitchLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The settings view gets only a click handler and no activity field, so unbind just removes
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HZCustomizedActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tabTitle = null;
    target.butSwitchLoading = null;
    target.ivEdit = null;

    butSwitchLoadingView.setOnClickListener(null);
    butSwitchLoadingView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
  }
}
