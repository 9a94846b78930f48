/*
 * Connects the eight TextViews of the camera details screen to CameraInfoActivity's fields and
 * sends clicks on the toolbar back view to UIClick. The constructor fails on any view that is
 * missing or of the wrong type. unbind clears the fields and the listener and may be called only
 * once.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraInfoActivity_ViewBinding implements Unbinder {
  private CameraInfoActivity target;

  /**
   * Kept only so unbind can remove the back view's listener.
   */
  private View view2131299341;

  public CameraInfoActivity_ViewBinding(CameraInfoActivity target) {
    // Finds views under the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CameraInfoActivity_ViewBinding(final CameraInfoActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception message if the id is missing or the view has
    // another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
    target.tvDeviceManufacturer = Utils.findRequiredViewAsType(source, R.id.tv_device_manufacturer, "field 'tvDeviceManufacturer'", TextView.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
    target.tvDeviceWifiMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_wifi_mac_address, "field 'tvDeviceWifiMacAddress'", TextView.class);
    target.tvHlCode = Utils.findRequiredViewAsType(source, R.id.tv_hl_code, "field 'tvHlCode'", TextView.class);
    target.tvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'tvCct'", TextView.class);
    // The back view is not stored on the activity, only here.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view2131299341 = view;
    // The listener is debounced: a click that comes too soon after another is dropped before
    // UIClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraInfoActivity target = this.target;
    // A second call throws instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvDeviceModel = null;
    target.tvDeviceManufacturer = null;
    target.tvDeviceId = null;
    target.tvFirmwareVersion = null;
    target.tvDeviceWifiMacAddress = null;
    target.tvHlCode = null;
    target.tvCct = null;

    // Removing the listener releases the anonymous class's hold on the activity.
    view2131299341.setOnClickListener(null);
    view2131299341 = null;
  }
}
