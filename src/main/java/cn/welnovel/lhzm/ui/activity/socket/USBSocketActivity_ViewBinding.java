/*
 * Binds USBSocketActivity's title, settings icon, update badge, two tab icons, pager and tab strip
 * from a root view. Clicks on the settings icon, back button, timer button and countdown button go
 * to the activity's UIClick. Back, timer and countdown are kept only as views here for their
 * listeners, with no activity fields. unbind clears the seven activity fields and all four
 * listeners, and it throws if called a second time.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class USBSocketActivity_ViewBinding implements Unbinder {
  private USBSocketActivity target;

  private View ivToolbarRightView;

  private View toolbarBackView;

  private View timerBtnView;

  private View countdownBtnView;

  public USBSocketActivity_ViewBinding(USBSocketActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public USBSocketActivity_ViewBinding(final USBSocketActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // toolbar_right is both a field and a click target, so the same found view is cast to
    // ImageView and also gets the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'ivToolbarRight' and method 'UIClick'");
    target.ivToolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    ivToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    target.tabSocket = Utils.findRequiredViewAsType(source, R.id.tab_socket, "field 'tabSocket'", ImageView.class);
    target.tabUsb = Utils.findRequiredViewAsType(source, R.id.tab_usb, "field 'tabUsb'", ImageView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.llyTab = Utils.findRequiredViewAsType(source, R.id.lly_tab, "field 'llyTab'", LinearLayout.class);
    // Back, timer and countdown must all exist under the root. findRequiredView throws when any of
    // them is missing, even though they bind no field.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_btn, "method 'UIClick'");
    timerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.countdown_btn, "method 'UIClick'");
    countdownBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    USBSocketActivity target = this.target;
    // target is set to null right after this check, so a repeated unbind fails here instead of
    // clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivToolbarRight = null;
    target.hintUpdateImg = null;
    target.tabSocket = null;
    target.tabUsb = null;
    target.pager = null;
    target.llyTab = null;

    // Each stored view loses its listener, so the views no longer reach the activity through
    // UIClick.
    ivToolbarRightView.setOnClickListener(null);
    ivToolbarRightView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    timerBtnView.setOnClickListener(null);
    timerBtnView = null;
    countdownBtnView.setOnClickListener(null);
    countdownBtnView = null;
  }
}
