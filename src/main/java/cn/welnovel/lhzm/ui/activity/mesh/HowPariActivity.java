/*
 * Shows a pairing guide web page whose address comes from the "pair_url" bundle entry, or a blank
 * page when there is none. A loading indicator is shown when a page starts and hidden when it
 * finishes. Network images are blocked while a page loads. Links and pages that open new windows
 * are both loaded back into the same WebView.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

public class HowPariActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * Null when the bundle has no "pair_url" entry.
     */
    public String mUrl;

    @Override
    protected int getViewId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        this.mUrl = bundle.getString("pair_url");
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(getResources().getString(R.string.rf_permissions_006));
        // Replaces the bound field with the view looked up by the same id.
        WebView webView = (WebView) findViewById(R.id.web_view);
        this.mWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // Multiple-window support is what makes the WebView call onCreateWindow below when a page
        // opens a new window.
        this.mWebView.getSettings().setSupportMultipleWindows(true);
        this.mWebView.getSettings().setAllowFileAccess(true);
        this.mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                if (mUrl != null) {
                    webView.loadUrl(str);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webview, String str, Bitmap bitmap) {
                // Skips showing the loading indicator for an activity that is already closing.
                if (HowPariActivity.this.isFinishing()) {
                    return;
                }
                // Network images stay blocked until onPageFinished lifts the block.
                mWebView.getSettings().setBlockNetworkImage(true);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView webview, String str) {
                if (HowPariActivity.this.isFinishing()) {
                    return;
                }
                mWebView.getSettings().setBlockNetworkImage(false);
                dismissLoading();
            }
        });
        this.mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
                // A page that opens a new window gets a fresh WebView, returned through the
                // transport message. It is never added to the layout; its navigation is loaded
                // into mWebView instead.
                WebView webView2 = new WebView(mContext);
                webView2.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        mWebView.loadUrl(url);
                        return true;
                    }
                });
                ((WebView.WebViewTransport) message.obj).setWebView(webView2);
                // Sending the message hands webView2 back to the requesting page, and returning
                // true reports that a window was created.
                message.sendToTarget();
                return true;
            }
        });
        String str = this.mUrl;
        if (str != null) {
            this.mWebView.loadUrl(str);
        } else {
            // With no address, empty HTML is loaded so the view shows a blank page.
            this.mWebView.loadDataWithBaseURL("about:blank", "", "text/html", "UTF-8", "");
        }
    }
}
