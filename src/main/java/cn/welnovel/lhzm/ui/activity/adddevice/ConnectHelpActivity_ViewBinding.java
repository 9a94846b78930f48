/*
 * Looks up the help activity's WebView by id, from the decor view or from a given root, and clears
 * it on unbind, which throws if called a second time.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ConnectHelpActivity_ViewBinding implements Unbinder {
  private ConnectHelpActivity target;

  public ConnectHelpActivity_ViewBinding(ConnectHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectHelpActivity_ViewBinding(ConnectHelpActivity target, View source) {
    this.target = target;

    // Throws if web_view is missing from the layout or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ConnectHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
