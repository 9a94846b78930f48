/*
 * Connects the activity's views and clicks: it looks up the required views in the given root,
 * stores them in the activity's fields, and routes clicks on the four buttons to onViewClicked.
 * unbind reverses all of this and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightColorPickupActivity_ViewBinding implements Unbinder {
  private DownLightColorPickupActivity target;

  private View view7f090b59;

  private View view7f0903d8;

  private View view7f090c0d;

  private View view7f09026f;

  /**
   * Uses the window's decor view as the root, so views are looked up across the whole activity
   * layout.
   */
  public DownLightColorPickupActivity_ViewBinding(DownLightColorPickupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownLightColorPickupActivity_ViewBinding(final DownLightColorPickupActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing or has another type, so the layout and these
    // fields must stay in step.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    // The switch and flip buttons are both fields and click sources; toolbar_back and confirm_btn
    // are click sources only.
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", ImageView.class);
    // Each clickable view is kept so unbind can detach its listener.
    view7f090b59 = view;
    // The debouncing listener drops a click that follows another before the main thread has
    // re-enabled clicks, which limits duplicate onViewClicked calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.front_camera_btn, "field 'frontCameraBtn' and method 'onViewClicked'");
    target.frontCameraBtn = Utils.castView(view, R.id.front_camera_btn, "field 'frontCameraBtn'", ImageView.class);
    view7f0903d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view7f090c0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    view7f09026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DownLightColorPickupActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.content = null;
    target.tvColor = null;
    target.switchBtn = null;
    target.frontCameraBtn = null;

    // Listeners are removed along with the references, so the views no longer call back into the
    // activity.
    view7f090b59.setOnClickListener(null);
    view7f090b59 = null;
    view7f0903d8.setOnClickListener(null);
    view7f0903d8 = null;
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
    view7f09026f.setOnClickListener(null);
    view7f09026f = null;
  }
}
