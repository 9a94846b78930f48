/*
 * Binds the device list screen's RecyclerView and two TextViews and sends clicks on tv_right and
 * to_connect to onViewClicked through debouncing listeners. unbind nulls those fields and detaches
 * the listeners, and a second call throws.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SearchDeviceListActivity_ViewBinding implements Unbinder {
  private SearchDeviceListActivity target;

  private View view7f090dab;

  private View view7f090c09;

  public SearchDeviceListActivity_ViewBinding(SearchDeviceListActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDeviceListActivity_ViewBinding(final SearchDeviceListActivity target, View source) {
    this.target = target;

    View view;
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    // Butter Knife's findRequiredView throws when the id is missing, and the description names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The view is kept so that unbind can remove its click listener.
    view7f090dab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_connect, "field 'toConnect' and method 'onViewClicked'");
    target.toConnect = Utils.castView(view, R.id.to_connect, "field 'toConnect'", TextView.class);
    view7f090c09 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDeviceListActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.tvRight = null;
    target.toConnect = null;

    // Detaching the listeners stops them from calling into the finished activity.
    view7f090dab.setOnClickListener(null);
    view7f090dab = null;
    view7f090c09.setOnClickListener(null);
    view7f090c09 = null;
  }
}
