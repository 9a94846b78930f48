/*
 * Wires the rhythm fragment to its layout: finds each required view under the source root, stores
 * nine of them in the fragment's fields, and sends taps on four views to the fragment's one
 * onViewClicked handler. unbind undoes this by nulling those fields and removing the four
 * listeners. The constructor runs once per root view. unbind may run only once after it, because
 * it clears target and a second call then throws.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

public class BaseTopLightWifiRhythmFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private BaseTopLightWifiRhythmFragment target;

  /**
   * This and the next three View fields are kept only so unbind can reach the same view objects
   * and remove the listeners set on them.
   */
  private View ivDescriptionView;

  private View llPhoneView;

  private View llControllerView;

  private View rlRhythmDetailsView;

  public BaseTopLightWifiRhythmFragment_ViewBinding(final BaseTopLightWifiRhythmFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivController = Utils.findRequiredViewAsType(source, R.id.iv_controller, "field 'ivController'", ImageView.class);
    target.rhythmAnimation = Utils.findRequiredViewAsType(source, R.id.rhythm_animation, "field 'rhythmAnimation'", RhythmAnimationView.class);
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // iv_description is both a field and a click source. It is found once as a plain View and then
    // cast, so the field and the listener share the same object.
    view = Utils.findRequiredView(source, R.id.iv_description, "field 'ivDescription' and method 'onViewClicked'");
    target.ivDescription = Utils.castView(view, R.id.iv_description, "field 'ivDescription'", ImageView.class);
    ivDescriptionView = view;
    // The debouncing listener drops rapid repeat taps, then forwards the view to onViewClicked.
    // Because all four views share that handler, it must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHythmNumber = Utils.findRequiredViewAsType(source, R.id.tv_hythm_number, "field 'tvHythmNumber'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // ll_phone, ll_controller and rl_rhythm_details have no fields on the fragment. They are
    // looked up only to attach the shared click handler.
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
    BaseTopLightWifiRhythmFragment target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail loudly
    // instead of dereferencing views that are already cleared.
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

    // The listeners are removed so these views stop holding anonymous listeners that reference the
    // fragment.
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
