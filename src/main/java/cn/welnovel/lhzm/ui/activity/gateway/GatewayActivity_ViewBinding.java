/*
 * Connects GatewayActivity's view fields and its more-button click to the views of a layout, and
 * releases them again. The constructor looks up each view by id, assigns it into the activity's
 * fields and wires the iv_more click to target.UIClick. unbind must then run exactly once to null
 * those fields and detach the listener.
 */
package cn.welnovel.lhzm.ui.activity.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class GatewayActivity_ViewBinding implements Unbinder {
  private GatewayActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View ivMoreView;

  @UiThread
  public GatewayActivity_ViewBinding(GatewayActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayActivity_ViewBinding(final GatewayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'tvDeviceTime'", TextView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'UIClick'");
    ivMoreView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so UIClick does
    // not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayActivity target = this.target;
    // A second call fails with an exception rather than passing silently, because the target
    // reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvDeviceTime = null;
    target.hintUpdateImg = null;
    target.rcList = null;
    target.llEmpty = null;

    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
