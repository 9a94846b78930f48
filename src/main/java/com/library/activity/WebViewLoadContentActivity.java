package com.library.activity;

import com.library.http.Http;

/**
 * A page with a title bar whose "url" extra is either an address or the page's HTML itself, as
 * the server's agreement entries carry.
 */
public class WebViewLoadContentActivity extends WebViewActivity {

    @Override
    protected void load(String content) {
        if (content == null) {
            return;
        }
        if (content.startsWith("http")) {
            mWebView.loadUrl(content);
        } else {
            mWebView.loadDataWithBaseURL(Http.baseUrl, content, "text/html", "utf-8", null);
        }
    }
}
