/*
 * Connects the rhythm fragment's layout to the fragment. The constructor looks up each required
 * view inside the source view and stores it in the fragment's fields. It also sends clicks from
 * four views (the description icon and the phone, controller and rhythm-details rows) to the
 * fragment's single onViewClicked handler, which tells them apart by view id. unbind reverses
 * this: it nulls the fields and detaches the listeners. unbind works only once per binding.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

public class BaseStringLightTelinkRhythmFragment_ViewBinding implements Unbinder {
  private BaseStringLightTelinkRhythmFragment target;

  /**
   * The four clickable views are kept here only so that unbind can detach their listeners; most
   * have no matching field in the fragment.
   */
  private View viewIvDescription;
  private View viewLlPhone;
  private View viewLlController;
  private View viewRlRhythmDetails;

  public BaseStringLightTelinkRhythmFragment_ViewBinding(final BaseStringLightTelinkRhythmFragment target, View source) {
    this.target = target;

    View view;
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivController = Utils.findRequiredViewAsType(source, R.id.iv_controller, "field 'ivController'", ImageView.class);
    target.rhythmAnimation = Utils.findRequiredViewAsType(source, R.id.rhythm_animation, "field 'rhythmAnimation'", RhythmAnimationView.class);
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // The description icon is looked up once and used twice: it is cast into the fragment field
    // and it also receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_description, "field 'ivDescription' and method 'onViewClicked'");
    target.ivDescription = Utils.castView(view, R.id.iv_description, "field 'ivDescription'", ImageView.class);
    viewIvDescription = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so quick taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHythmNumber = Utils.findRequiredViewAsType(source, R.id.tv_hythm_number, "field 'tvHythmNumber'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // The phone row, the controller row and the rhythm-details row are click targets only, so no
    // fragment field is assigned for them.
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    viewLlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_controller, "method 'onViewClicked'");
    viewLlController = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rhythm_details, "method 'onViewClicked'");
    viewRlRhythmDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStringLightTelinkRhythmFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // exactly once.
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

    // Removing the listeners stops later clicks from reaching a fragment whose view fields are now
    // null.
    viewIvDescription.setOnClickListener(null);
    viewIvDescription = null;
    viewLlPhone.setOnClickListener(null);
    viewLlPhone = null;
    viewLlController.setOnClickListener(null);
    viewLlController = null;
    viewRlRhythmDetails.setOnClickListener(null);
    viewRlRhythmDetails = null;
  }
}
