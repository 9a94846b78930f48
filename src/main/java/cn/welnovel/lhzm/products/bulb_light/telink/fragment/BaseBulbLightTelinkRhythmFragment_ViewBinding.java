/*
 * Wires the rhythm fragment's views and click handlers to a fragment instance, and undoes the
 * wiring in unbind. The constructor looks up each required view under the source root and stores
 * it in the target's fields. It routes four views' clicks to target.onViewClicked, and keeps those
 * four views in fields so unbind can detach their listeners. unbind clears the target's view
 * fields as well, and it may run only once, because a second call finds the target already null
 * and throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

public class BaseBulbLightTelinkRhythmFragment_ViewBinding implements Unbinder {
  /**
   * Set for the binding's lifetime; unbind nulls it, and that null is what makes a repeated unbind
   * throw.
   */
  private BaseBulbLightTelinkRhythmFragment target;

  /**
   * These four View fields exist only so unbind can reach the clickable views again and remove
   * their listeners.
   */
  private View view2131297507;

  private View view2131297959;

  private View view2131297880;

  private View view2131298792;

  public BaseBulbLightTelinkRhythmFragment_ViewBinding(
      final BaseBulbLightTelinkRhythmFragment target, View source) {
    this.target = target;

    View view;
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivController = Utils.findRequiredViewAsType(source, R.id.iv_controller, "field 'ivController'", ImageView.class);
    target.rhythmAnimation = Utils.findRequiredViewAsType(source, R.id.rhythm_animation, "field 'rhythmAnimation'", RhythmAnimationView.class);
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // iv_description is both a bound field and a click source, so it is looked up once as a plain
    // View and then cast, which gives the field and the listener the same instance.
    view = Utils.findRequiredView(source, R.id.iv_description, "field 'ivDescription' and method 'onViewClicked'");
    target.ivDescription = Utils.castView(view, R.id.iv_description, "field 'ivDescription'", ImageView.class);
    view2131297507 = view;
    // DebouncingOnClickListener drops taps that come in before it re-enables itself, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHythmNumber = Utils.findRequiredViewAsType(source, R.id.tv_hythm_number, "field 'tvHythmNumber'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // ll_phone, ll_controller and rl_rhythm_details only have click bindings, so no target field
    // is assigned for them.
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    view2131297959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_controller, "method 'onViewClicked'");
    view2131297880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rhythm_details, "method 'onViewClicked'");
    view2131298792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseBulbLightTelinkRhythmFragment target = this.target;
    // Fails fast on a second unbind instead of calling setOnClickListener on views that have
    // already been cleared.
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

    // Removing the listeners drops the views' references to the anonymous listeners that hold the
    // fragment.
    view2131297507.setOnClickListener(null);
    view2131297507 = null;
    view2131297959.setOnClickListener(null);
    view2131297959 = null;
    view2131297880.setOnClickListener(null);
    view2131297880 = null;
    view2131298792.setOnClickListener(null);
    view2131298792 = null;
  }
}
