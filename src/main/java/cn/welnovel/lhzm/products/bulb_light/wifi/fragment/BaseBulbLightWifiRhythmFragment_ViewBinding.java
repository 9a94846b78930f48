/*
 * Binds the rhythm fragment's views from the inflated layout into the target's fields and sends
 * clicks on four views to the target's single onViewClicked handler. The constructor looks up each
 * required view by id and casts it to the field's type. It also keeps each clickable view in a
 * field of this binding so that unbind can detach its listener. unbind nulls the target's fields
 * and the listeners, and it may run only once, because a second call finds the target already
 * cleared and throws.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

public class BaseBulbLightWifiRhythmFragment_ViewBinding implements Unbinder {
  private BaseBulbLightWifiRhythmFragment target;

  /**
   * Clickable views are held here rather than only on the target, because ll_phone, ll_controller
   * and rl_rhythm_details have no target field at all, yet unbind still needs them to remove their
   * listeners.
   */
  private View ivDescriptionView;

  private View llPhoneView;

  private View llControllerView;

  private View rlRhythmDetailsView;

  public BaseBulbLightWifiRhythmFragment_ViewBinding(final BaseBulbLightWifiRhythmFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivController = Utils.findRequiredViewAsType(source, R.id.iv_controller, "field 'ivController'", ImageView.class);
    target.rhythmAnimation = Utils.findRequiredViewAsType(source, R.id.rhythm_animation, "field 'rhythmAnimation'", RhythmAnimationView.class);
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // iv_description is both a field and a click source, so it is looked up untyped first and cast
    // afterwards, letting one lookup serve the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_description, "field 'ivDescription' and method 'onViewClicked'");
    target.ivDescription = Utils.castView(view, R.id.iv_description, "field 'ivDescription'", ImageView.class);
    ivDescriptionView = view;
    // DebouncingOnClickListener ignores a further click on any debounced view until the main
    // thread re-enables clicks, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHythmNumber = Utils.findRequiredViewAsType(source, R.id.tv_hythm_number, "field 'tvHythmNumber'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_controller, "method 'onViewClicked'");
    llControllerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // All four click sources share one handler, so the target must tell them apart by the id of
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.rl_rhythm_details, "method 'onViewClicked'");
    rlRhythmDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseBulbLightWifiRhythmFragment target = this.target;
    // Clearing target before anything else means a repeated unbind throws instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhone = null;
    target.ivController = null;
    target.rhythmAnimation = null;
    target.llSelector = null;
    target.tvRhythmicCues = null;
    target.ivDescription = null;
    target.tvHythmNumber = null;
    target.llContent = null;
    target.ivArrow = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping
    // the fragment reachable after unbind.
    ivDescriptionView.setOnClickListener(null);
    ivDescriptionView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llControllerView.setOnClickListener(null);
    llControllerView = null;
    rlRhythmDetailsView.setOnClickListener(null);
    rlRhythmDetailsView = null;
  }
}
