/*
 * Connects the guide screen's WebView field to the web_view view; unbind clears that field, and a
 * second unbind throws.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class HowPariActivity_ViewBinding implements Unbinder {
  private HowPariActivity target;

  public HowPariActivity_ViewBinding(HowPariActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HowPariActivity_ViewBinding(HowPariActivity target, View source) {
    this.target = target;

    // Throws if web_view is missing or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    HowPariActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
