/*
 * Binds the cloud-service screen's annotated fields to views under a root view, and sends taps on
 * the right toolbar text and on reload to the shared onViewClicked. The one-argument constructor
 * takes the window's decor view as the root. For the two clickable views, the view is found once
 * and then cast, so that one lookup feeds both the field and the listener. Both are kept in fields
 * so that unbind can detach their listeners. unbind nulls every bound field, and a second call
 * throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CloudServiceActivity_ViewBinding implements Unbinder {
  private CloudServiceActivity target;

  /**
   * Right toolbar text view, kept so unbind can remove its click listener.
   */
  private View view7f090dab;

  /**
   * Reload view, kept for the same reason.
   */
  private View view7f0908fa;

  public CloudServiceActivity_ViewBinding(CloudServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudServiceActivity_ViewBinding(final CloudServiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f090dab = view;
    // The debouncing listener ignores rapid repeat taps, which would otherwise open
    // MyOrderActivity more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", RelativeLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reload, "field 'reload' and method 'onViewClicked'");
    target.reload = Utils.castView(view, R.id.reload, "field 'reload'", TextView.class);
    view7f0908fa = view;
    // Repeat taps are dropped here too, so one tap on reload starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bannerPic = Utils.findRequiredViewAsType(source, R.id.banner_pic, "field 'bannerPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    CloudServiceActivity target = this.target;
    // Fails fast if unbind runs after the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.rcList = null;
    target.llEmpty = null;
    target.ivStatus = null;
    target.tvDesc = null;
    target.reload = null;
    target.bannerPic = null;

    view7f090dab.setOnClickListener(null);
    view7f090dab = null;
    view7f0908fa.setOnClickListener(null);
    view7f0908fa = null;
  }
}
