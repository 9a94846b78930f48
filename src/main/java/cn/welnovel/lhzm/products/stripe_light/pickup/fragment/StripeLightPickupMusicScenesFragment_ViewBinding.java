/*
 * Binds the music-scenes fragment to its inflated layout with ButterKnife. The constructor looks
 * up each required view under the given source view and stores it in a fragment field. It also
 * attaches debouncing click listeners to four text buttons and the reload control, and all of them
 * forward to the fragment's single onViewClicked method. The binder keeps its own references to
 * those five clickable views so that unbind can detach their listeners. unbind works once: after
 * it the fragment's view fields are null, and a second call throws.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightPickupMusicScenesFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind; a null here means the bindings are
   * already cleared.
   */
  private StripeLightPickupMusicScenesFragment target;

  private View tvModeButClickView;

  private View tvSceneButClickView;

  private View tvDiyButClickView;

  private View tvMirageButClickView;

  /**
   * The reload view has no fragment field, so this is the binder's only handle on it.
   */
  private View reloadClickView;

  public StripeLightPickupMusicScenesFragment_ViewBinding(
      final StripeLightPickupMusicScenesFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view is of another class, so a layout mismatch fails at bind time.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_mode_but, "field 'tvModeBut' and method 'onViewClicked'");
    target.tvModeBut = Utils.castView(view, R.id.tv_mode_but, "field 'tvModeBut'", TextView.class);
    tvModeButClickView = view;
    // The debouncing listener drops a tap that arrives before the previous one is handled.
    // onViewClicked receives only the clicked view, so it must tell the five controls apart from
    // that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_but, "field 'tvSceneBut' and method 'onViewClicked'");
    target.tvSceneBut = Utils.castView(view, R.id.tv_scene_but, "field 'tvSceneBut'", TextView.class);
    tvSceneButClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diy_but, "field 'tvDiyBut' and method 'onViewClicked'");
    target.tvDiyBut = Utils.castView(view, R.id.tv_diy_but, "field 'tvDiyBut'", TextView.class);
    tvDiyButClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mirage_but, "field 'tvMirageBut' and method 'onViewClicked'");
    target.tvMirageBut = Utils.castView(view, R.id.tv_mirage_but, "field 'tvMirageBut'", TextView.class);
    tvMirageButClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    target.llScenebar = Utils.findRequiredViewAsType(source, R.id.ll_scene_bar, "field 'llScenebar'", LinearLayout.class);
    // Only found, never cast, because no field receives it; any View type works for this id.
    view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    reloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StripeLightPickupMusicScenesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tvModeBut = null;
    target.tvSceneBut = null;
    target.tvDiyBut = null;
    target.scenesName = null;
    target.scenesContent = null;
    target.tvMirageBut = null;
    target.llLoadFail = null;
    target.llScenebar = null;

    // Clearing the listeners releases the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    tvModeButClickView.setOnClickListener(null);
    tvModeButClickView = null;
    tvSceneButClickView.setOnClickListener(null);
    tvSceneButClickView = null;
    tvDiyButClickView.setOnClickListener(null);
    tvDiyButClickView = null;
    tvMirageButClickView.setOnClickListener(null);
    tvMirageButClickView = null;
    reloadClickView.setOnClickListener(null);
    reloadClickView = null;
  }
}
