/*
 * Binds the rhythm fragment's views with ButterKnife and routes clicks from four of them to one
 * handler. The constructor looks up each view in the inflated `source` layout and writes it into
 * the fragment's fields. It also attaches a debouncing click listener to `iv_description`,
 * `ll_phone`, `ll_controller` and `rl_rhythm_details`, and each of these listeners calls
 * `target.onViewClicked`. `unbind` must be called once, after the view is gone, to null the fields
 * and detach those listeners.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

public class BasePanelLightWifiRhythmFragment_ViewBinding implements Unbinder {
  private BasePanelLightWifiRhythmFragment target;

  /**
   * Each clickable view is kept here only so `unbind` can remove its listener, including views the
   * fragment has no field for.
   */
  private View viewIvDescription;

  private View viewLlPhone;

  private View viewLlController;

  private View viewRlRhythmDetails;

  /**
   * `findRequiredView*` throws if an id is absent from `source` or has the wrong type, so the
   * layout must contain every id used below.
   */
  public BasePanelLightWifiRhythmFragment_ViewBinding(
      final BasePanelLightWifiRhythmFragment target, View source) {
    this.target = target;

    View view;
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivController = Utils.findRequiredViewAsType(source, R.id.iv_controller, "field 'ivController'", ImageView.class);
    target.rhythmAnimation = Utils.findRequiredViewAsType(source, R.id.rhythm_animation, "field 'rhythmAnimation'", RhythmAnimationView.class);
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // A single lookup serves both the `ivDescription` field and its click listener, so the same
    // view object is cast, stored and wired.
    view = Utils.findRequiredView(source, R.id.iv_description, "field 'ivDescription' and method 'onViewClicked'");
    target.ivDescription = Utils.castView(view, R.id.iv_description, "field 'ivDescription'", ImageView.class);
    viewIvDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same method, so `onViewClicked` must branch on `v.getId()`
        // to tell the clicks apart.
        target.onViewClicked(v);
      }
    });
    target.tvHythmNumber = Utils.findRequiredViewAsType(source, R.id.tv_hythm_number, "field 'tvHythmNumber'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // `ll_phone`, `ll_controller` and `rl_rhythm_details` only get click listeners; the fragment
    // holds no field for them.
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
    BasePanelLightWifiRhythmFragment target = this.target;
    // A second call to `unbind` finds `target` already null and throws instead of clearing twice.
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

    // Detaching the listeners drops their anonymous-class references to the fragment, so the views
    // no longer keep it reachable.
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
