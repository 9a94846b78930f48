/*
 * Binds the activity's views by id into its package-visible fields and routes taps on tv_right and
 * tv_return to onViewClicked; unbind undoes this. The one-argument constructor searches the
 * window's decor view, so it only works after the activity's layout is set. The field order
 * matches the activity's declarations, and a missing view id makes the Utils lookups fail with the
 * quoted description.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WifiLightAddDeviceActivity_ViewBinding implements Unbinder {
  private WifiLightAddDeviceActivity target;

  private View viewTvRight;

  private View viewTvReturn;

  public WifiLightAddDeviceActivity_ViewBinding(WifiLightAddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiLightAddDeviceActivity_ViewBinding(final WifiLightAddDeviceActivity target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    View view;
    // tv_right is both a field and a click target, so it is found once, cast to TextView, and kept
    // in viewTvRight for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // DebouncingOnClickListener drops rapid repeat taps before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
    target.rlFail = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'rlFail'", RelativeLayout.class);
    // tv_return has no field in the activity; only the view is kept, so that unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onViewClicked'");
    viewTvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WifiLightAddDeviceActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvDeviceList = null;
    target.tvRight = null;
    target.rlSuccess = null;
    target.rlFail = null;

    // Clearing the listeners drops their references to the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvReturn.setOnClickListener(null);
    viewTvReturn = null;
  }
}
