/*
 * Wires the rhythm fragment's views and clicks to its layout using ButterKnife's Unbinder
 * contract. The constructor looks up each view by id in the given source view and stores it on the
 * target's fields. It also attaches debouncing click listeners that all forward to the target's
 * single onViewClicked handler. unbind later reverses all of this and may be called only once.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

public class BaseDownLightTelinkRhythmFragment_ViewBinding implements Unbinder {
  private BaseDownLightTelinkRhythmFragment target;

  /**
   * Views that only receive clicks are kept here, not on the target, so unbind can detach their
   * listeners.
   */
  private View ivDescriptionView;

  private View llPhoneView;

  private View llControllerView;

  private View rlRhythmDetailsView;

  /**
   * Every lookup is a required one, so a layout missing any of these ids fails at bind time
   * instead of leaving a null field. The description string names the field or method for that
   * error.
   */
  public BaseDownLightTelinkRhythmFragment_ViewBinding(
      final BaseDownLightTelinkRhythmFragment target, View source) {
    this.target = target;

    View view;
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivController = Utils.findRequiredViewAsType(source, R.id.iv_controller, "field 'ivController'", ImageView.class);
    target.rhythmAnimation = Utils.findRequiredViewAsType(source, R.id.rhythm_animation, "field 'rhythmAnimation'", RhythmAnimationView.class);
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // This view is both a field and a click source, so it is fetched untyped, then cast, and the
    // raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_description, "field 'ivDescription' and method 'onViewClicked'");
    target.ivDescription = Utils.castView(view, R.id.iv_description, "field 'ivDescription'", ImageView.class);
    ivDescriptionView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All four clickable views share
    // onViewClicked, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHythmNumber = Utils.findRequiredViewAsType(source, R.id.tv_hythm_number, "field 'tvHythmNumber'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // The phone, controller and details rows have no field on the target; only their click is
    // bound.
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_controller, "method 'onViewClicked'");
    llControllerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rhythm_details, "method 'onViewClicked'");
    rlRhythmDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BaseDownLightTelinkRhythmFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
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

    // Removing the listeners drops the anonymous classes' reference to the fragment, so the views
    // no longer keep it reachable.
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
