/*
 * Attaches the layout's views to a colorful add-scene fragment and detaches them again, in the
 * manner of ButterKnife. The constructor finds each required view in the source view by id, casts
 * it to the field's type and assigns it to the fragment. The colorful icon also gets a debounced
 * click listener that forwards to the fragment's onViewClicked. unbind clears the fragment's
 * fields and the listener, and it can run only once per binding.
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

public class DownLightSigmeshFollowLightAddScenesColorfulFragment_ViewBinding implements Unbinder {
  private DownLightSigmeshFollowLightAddScenesColorfulFragment target;

  /**
   * Holds the clicked icon view only so that unbind can remove its listener after the fragment
   * field has been cleared.
   */
  private View view7f0800c1;

  public DownLightSigmeshFollowLightAddScenesColorfulFragment_ViewBinding(
      final DownLightSigmeshFollowLightAddScenesColorfulFragment target, View source) {
    this.target = target;

    View view;
    target.rcTypes = Utils.findRequiredViewAsType(source, R.id.rc_types, "field 'rcTypes'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_colorful, "field 'ivColorFul' and method 'onViewClicked'");
    target.ivColorFul = Utils.castView(view, R.id.iv_colorful, "field 'ivColorFul'", ImageView.class);
    // The view is kept here as well as in ivColorFul, because unbind nulls the fragment field
    // before it detaches the listener.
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
  }

  @Override
  public void unbind() {
    DownLightSigmeshFollowLightAddScenesColorfulFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcTypes = null;
    target.ivColorFul = null;
    target.modeWheelView = null;
    target.switchSpeed = null;
    target.seekbarBrig = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the view
    // can no longer reach the fragment.
    view7f0800c1.setOnClickListener(null);
    view7f0800c1 = null;
  }
}
