/*
 * Binds the follow-light fragment's three view fields to views looked up in a source view, and
 * sends clicks on setting_sequence to its onViewClicked through a debouncing listener. The
 * constructor must run before those fields are used. unbind clears the fields and the listener and
 * may be called only once.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightSigMeshFollowTheLightFragment_ViewBinding implements Unbinder {
  private DownLightSigMeshFollowTheLightFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view7f090adc;

  @UiThread
  public DownLightSigMeshFollowTheLightFragment_ViewBinding(
      final DownLightSigMeshFollowTheLightFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not of the given class; the string
    // names the field in that error.
    target.titleColorful = Utils.findRequiredViewAsType(source, R.id.title_colorful, "field 'titleColorful'", TextView.class);
    target.titleDiy = Utils.findRequiredViewAsType(source, R.id.title_diy, "field 'titleDiy'", TextView.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.followlight_framelayout, "field 'framelayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.setting_sequence, "method 'onViewClicked'");
    view7f090adc = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLightSigMeshFollowTheLightFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleColorful = null;
    target.titleDiy = null;
    target.framelayout = null;

    view7f090adc.setOnClickListener(null);
    view7f090adc = null;
  }
}
