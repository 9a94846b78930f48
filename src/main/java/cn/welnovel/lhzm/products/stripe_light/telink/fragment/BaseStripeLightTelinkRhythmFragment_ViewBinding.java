/*
 * Binds views in the rhythm fragment's layout to fields of the target fragment and routes taps on
 * four views to its onViewClicked method, following ButterKnife's Unbinder contract. The
 * constructor looks each view up by id in the source view; ButterKnife's required lookups throw if
 * an id is missing. It keeps the four clickable views in its own fields so their listeners can be
 * removed later. unbind may be called only once: it nulls the fragment's view fields and this
 * binding's references and detaches every click listener it set.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

public class BaseStripeLightTelinkRhythmFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null the binding counts as cleared, and a second unbind throws.
   */
  private BaseStripeLightTelinkRhythmFragment target;

  /**
   * Kept only so unbind can remove the click listener; ivDescription is both a field on the target
   * and a click source.
   */
  private View ivDescriptionView;

  private View llPhoneView;

  private View llControllerView;

  private View rlRhythmDetailsView;

  public BaseStripeLightTelinkRhythmFragment_ViewBinding(
      final BaseStripeLightTelinkRhythmFragment target, View source) {
    this.target = target;

    View view;
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivController = Utils.findRequiredViewAsType(source, R.id.iv_controller, "field 'ivController'", ImageView.class);
    target.rhythmAnimation = Utils.findRequiredViewAsType(source, R.id.rhythm_animation, "field 'rhythmAnimation'", RhythmAnimationView.class);
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // Looked up as a plain View first so the same reference serves both the cast into the target
    // field and the listener registration.
    view = Utils.findRequiredView(source, R.id.iv_description, "field 'ivDescription' and method 'onViewClicked'");
    target.ivDescription = Utils.castView(view, R.id.iv_description, "field 'ivDescription'", ImageView.class);
    ivDescriptionView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap calls onViewClicked once; the clicked view is passed on so
    // the fragment can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvHythmNumber = Utils.findRequiredViewAsType(source, R.id.tv_hythm_number, "field 'tvHythmNumber'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // ll_phone, ll_controller and rl_rhythm_details are bound only for clicks and have no target
    // field, so this binding holds the only reference to each.
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_controller, "method 'onViewClicked'");
    llControllerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rhythm_details, "method 'onViewClicked'");
    rlRhythmDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStripeLightTelinkRhythmFragment target = this.target;
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the fragment.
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

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // back into the fragment through the anonymous listener.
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
