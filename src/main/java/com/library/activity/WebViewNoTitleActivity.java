package com.library.activity;

/**
 * A web page filling the screen, for pages with their own header: extra "url".
 */
public class WebViewNoTitleActivity extends WebViewActivity {

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
