/*
 * Binds the QR code image field of QRcodeConfigureWifiActivity and sends clicks on the Wi-Fi
 * button and the not-heard link to its onViewClicked, which tells them apart by view id. unbind
 * clears the image field and both listeners, and it may run only once.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SquareImageView;

public class QRcodeConfigureWifiActivity_ViewBinding implements Unbinder {
  private QRcodeConfigureWifiActivity target;

  /**
   * Only the clickable views are stored, because unbind needs them to remove their listeners; the
   * image view is reached through the activity field.
   */
  private View view7f09018c;

  private View view7f090d60;

  public QRcodeConfigureWifiActivity_ViewBinding(QRcodeConfigureWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRcodeConfigureWifiActivity_ViewBinding(final QRcodeConfigureWifiActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", SquareImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_wifi_bt, "method 'onViewClicked'");
    view7f09018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_heard, "method 'onViewClicked'");
    view7f090d60 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QRcodeConfigureWifiActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCode = null;

    view7f09018c.setOnClickListener(null);
    view7f09018c = null;
    view7f090d60.setOnClickListener(null);
    view7f090d60 = null;
  }
}
