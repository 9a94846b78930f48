/*
 * Binds WiFiDeviceAddResultListActivity's list, guide text and next button from the decor view or
 * a given root, and routes next clicks to onViewClicked through a debouncing listener; unbind
 * clears the fields and that listener.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiFiDeviceAddResultListActivity_ViewBinding implements Unbinder {
  private WiFiDeviceAddResultListActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View nextView;

  public WiFiDeviceAddResultListActivity_ViewBinding(WiFiDeviceAddResultListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiFiDeviceAddResultListActivity_ViewBinding(final WiFiDeviceAddResultListActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    // Throws with the quoted description if the next id is missing from the layout.
    nextView = view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WiFiDeviceAddResultListActivity target = this.target;
    // Nulling target first makes a second unbind fail here rather than clear fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.tvGuide = null;
    target.next = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
