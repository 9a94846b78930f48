/*
 * Connects MeshRemoteControlActivity's remote-control screen to its layout. Each view is looked up
 * by id under a root view and stored in the matching activity field. This covers the circle
 * control, header icons, scene labels, group buttons, timing rows and prompt. Two views get
 * debounced listeners that route to the same onViewClick: more, which also becomes a field, and
 * description, which is only a click target. unbind reverses all of this once, nulling every field
 * and detaching both listeners.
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
import cn.welnovel.lhzm.widget.RemoteControlCircleView;
import cn.welnovel.lhzm.widget.RemoteGroupButton;

public class MeshRemoteControlActivity_ViewBinding implements Unbinder {
  private MeshRemoteControlActivity target;

  /**
   * Holds the more view so its listener can be removed in unbind.
   */
  private View view2131297083;

  /**
   * Holds the description view. No activity field receives it, so this is the only reference
   * unbind has for detaching its listener.
   */
  private View view2131296737;

  public MeshRemoteControlActivity_ViewBinding(MeshRemoteControlActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MeshRemoteControlActivity_ViewBinding(final MeshRemoteControlActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookup throws if the id is absent from the layout or the view is not of the
    // given class. The quoted text names the field in that error.
    target.circleBut = Utils.findRequiredViewAsType(source, R.id.cirle_but, "field 'circleBut'", RemoteControlCircleView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    view2131297083 = view;
    // The debouncing listener ignores repeated taps that arrive before it re-enables itself, so a
    // rapid double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.allOpen = Utils.findRequiredViewAsType(source, R.id.all_open, "field 'allOpen'", ImageView.class);
    target.allClose = Utils.findRequiredViewAsType(source, R.id.all_close, "field 'allClose'", ImageView.class);
    target.scene1 = Utils.findRequiredViewAsType(source, R.id.scene1, "field 'scene1'", TextView.class);
    target.scene2 = Utils.findRequiredViewAsType(source, R.id.scene2, "field 'scene2'", TextView.class);
    target.scene3 = Utils.findRequiredViewAsType(source, R.id.scene3, "field 'scene3'", TextView.class);
    target.scene4 = Utils.findRequiredViewAsType(source, R.id.scene4, "field 'scene4'", TextView.class);
    target.settingGroup1 = Utils.findRequiredViewAsType(source, R.id.setting_group1, "field 'settingGroup1'", RemoteGroupButton.class);
    target.settingGroup2 = Utils.findRequiredViewAsType(source, R.id.setting_group2, "field 'settingGroup2'", RemoteGroupButton.class);
    target.settingGroup3 = Utils.findRequiredViewAsType(source, R.id.setting_group3, "field 'settingGroup3'", RemoteGroupButton.class);
    target.settingGroup4 = Utils.findRequiredViewAsType(source, R.id.setting_group4, "field 'settingGroup4'", RemoteGroupButton.class);
    target.ivLightNight = Utils.findRequiredViewAsType(source, R.id.iv_light_night, "field 'ivLightNight'", ImageView.class);
    target.night = Utils.findRequiredViewAsType(source, R.id.night, "field 'night'", LinearLayout.class);
    target.ivTiming15 = Utils.findRequiredViewAsType(source, R.id.iv_timing15, "field 'ivTiming15'", ImageView.class);
    target.timing15 = Utils.findRequiredViewAsType(source, R.id.timing15, "field 'timing15'", LinearLayout.class);
    target.ivTiming30 = Utils.findRequiredViewAsType(source, R.id.iv_timing30, "field 'ivTiming30'", ImageView.class);
    target.timing30 = Utils.findRequiredViewAsType(source, R.id.timing30, "field 'timing30'", LinearLayout.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
    target.tvTiming15 = Utils.findRequiredViewAsType(source, R.id.tv_timing15, "field 'tvTiming15'", TextView.class);
    target.tvTiming30 = Utils.findRequiredViewAsType(source, R.id.tv_timing30, "field 'tvTiming30'", TextView.class);
    // Only a listener is attached here. onViewClick must tell this view apart from more by its id,
    // since both share the handler.
    view = Utils.findRequiredView(source, R.id.description, "method 'onViewClick'");
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeshRemoteControlActivity target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleBut = null;
    target.ivBack = null;
    target.title = null;
    target.more = null;
    target.allOpen = null;
    target.allClose = null;
    target.scene1 = null;
    target.scene2 = null;
    target.scene3 = null;
    target.scene4 = null;
    target.settingGroup1 = null;
    target.settingGroup2 = null;
    target.settingGroup3 = null;
    target.settingGroup4 = null;
    target.ivLightNight = null;
    target.night = null;
    target.ivTiming15 = null;
    target.timing15 = null;
    target.ivTiming30 = null;
    target.timing30 = null;
    target.prompt = null;
    target.tvTiming15 = null;
    target.tvTiming30 = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // captured target.
    view2131297083.setOnClickListener(null);
    view2131297083 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
  }
}
