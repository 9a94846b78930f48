/*
 * Shows a network-configuration help page in a WebView and closes as soon as the page asks to
 * navigate anywhere. The URL joins the default HTTP base URL, a fixed path and the user's code,
 * unless a server config stored in Hawk supplies its own app server host. A loading view covers
 * each page load. Navigation posts a SwitchPageEvent on the event bus and then finishes this
 * activity.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.event.SwitchPageEvent;

import com.library.activity.BaseActivity;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

public class ConnectHelpActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_connect_help;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe429);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        String url = Http.baseUrl + "/public/config-network/index?userCode=" + Http.getUserCode();
        // A stored server config replaces the default host; the path and the userCode query stay
        // the same in both cases.
        ServerCountryConfigInfo.ConfigInfo configInfo = (ServerCountryConfigInfo.ConfigInfo) Hawk.get("server_config_info");
        if (configInfo != null) {
            url = configInfo.getAppServerUrl() + "/public/config-network/index?userCode=" + Http.getUserCode();
        }
        LogUtil.e("-----loadUrl-----" + url);
        webView.loadUrl(url);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Paired with onPageFinished, so the loading view is shown when each page load starts
            // and dismissed when it ends.
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            EventBus.getDefault().post(new SwitchPageEvent());
            AppManager.getAppManager().finishActivity(ConnectHelpActivity.this);
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

}
