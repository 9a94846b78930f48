/*
 * Binds the rhythm fragment's views and wires its click targets to the fragment's handler. The
 * constructor looks up each view in the given source view. It stores nine of them in the
 * fragment's fields and gives four views a debouncing click listener. Each listener forwards the
 * click to target.onViewClicked. unbind() reverses this by nulling the fields and detaching the
 * listeners, so it must come after the constructor and may run only once.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

public class BaseTopLightTelinkRhythmFragment_ViewBinding implements Unbinder {
  private BaseTopLightTelinkRhythmFragment target;

  /**
   * Holds the clickable views only so that unbind() can remove their listeners later.
   */
  private View ivDescriptionView;

  private View llPhoneView;

  private View llControllerView;

  private View rlRhythmDetailsView;

  public BaseTopLightTelinkRhythmFragment_ViewBinding(BaseTopLightTelinkRhythmFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivController = Utils.findRequiredViewAsType(source, R.id.iv_controller, "field 'ivController'", ImageView.class);
    target.rhythmAnimation = Utils.findRequiredViewAsType(source, R.id.rhythm_animation, "field 'rhythmAnimation'", RhythmAnimationView.class);
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // iv_description is both a bound field and a click target, so it is found once as a plain View
    // and then cast, and the same instance is reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_description, "field 'ivDescription' and method 'onViewClicked'");
    target.ivDescription = Utils.castView(view, R.id.iv_description, "field 'ivDescription'", ImageView.class);
    ivDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHythmNumber = Utils.findRequiredViewAsType(source, R.id.tv_hythm_number, "field 'tvHythmNumber'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // ll_phone, ll_controller and rl_rhythm_details have no field on the fragment. They are found
    // only to attach a listener, and the reference is kept here for unbind().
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
    BaseTopLightTelinkRhythmFragment target = this.target;
    // Clearing target first makes any second unbind() call fail here instead of touching the
    // already-nulled views.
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

    // Detaching each listener drops the anonymous listener's hold on the fragment.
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
