/*
 * Attaches the colorful follow-light fragment's views in the manner of ButterKnife, and detaches
 * them again. The constructor finds each required view in the source view by id, casts it and
 * assigns it to the fragment's fields. Two views get debounced click listeners: the colorful icon,
 * which is also a field, and but_adjust, which has no field. Both forward to the same
 * onViewClicked, so that method must tell them apart by view id. unbind nulls the five fields,
 * removes both listeners, and throws if called again.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.WheelView;

public class DownLightSigmeshFollowLightColorfulFragment_ViewBinding implements Unbinder {
  private DownLightSigmeshFollowLightColorfulFragment target;

  private View view7f0800c1;

  /**
   * but_adjust is held only here, since the fragment has no field for it. Without this reference
   * unbind could not remove its listener.
   */
  private View view7f080076;

  public DownLightSigmeshFollowLightColorfulFragment_ViewBinding(
      final DownLightSigmeshFollowLightColorfulFragment target, View source) {
    this.target = target;

    View view;
    target.rcTypes = Utils.findRequiredViewAsType(source, R.id.rc_types, "field 'rcTypes'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_colorful, "field 'ivColorFul' and method 'onViewClicked'");
    target.ivColorFul = Utils.castView(view, R.id.iv_colorful, "field 'ivColorFul'", ImageView.class);
    view7f0800c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modeWheelView = Utils.findRequiredViewAsType(source, R.id.mode_wheelView, "field 'modeWheelView'", WheelView.class);
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightBrightnessSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    // This view is looked up only to attach the click listener. It is not cast or assigned to any
    // fragment field.
    view = Utils.findRequiredView(source, R.id.but_adjust, "method 'onViewClicked'");
    view7f080076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownLightSigmeshFollowLightColorfulFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcTypes = null;
    target.ivColorFul = null;
    target.modeWheelView = null;
    target.switchSpeed = null;
    target.seekbarBrig = null;

    view7f0800c1.setOnClickListener(null);
    view7f0800c1 = null;
    // Both stored views lose their listeners, so neither anonymous listener keeps a reference to
    // the unbound fragment.
    view7f080076.setOnClickListener(null);
    view7f080076 = null;
  }
}
