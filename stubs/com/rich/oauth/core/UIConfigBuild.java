// Stand-in for the carrier one-click login SDK (com.rich.oauth.core) for this app: the login page's settings. The
// stand-in page shows the app's content view, the agreement box and the login button; the look-only settings are
// taken and not used.
package com.rich.oauth.core;

import android.view.View;

import com.rich.oauth.callback.AuthLoginClickListener;
import com.rich.oauth.callback.AuthPageInListener;
import com.rich.oauth.callback.CheckboxUnCheckedClickListener;
import com.rich.oauth.callback.PressBackListener;

public class UIConfigBuild {
    View contentView;
    String loginText = "";
    boolean protocolSelected;
    String protocolText = "";
    AuthLoginClickListener loginClick;
    AuthPageInListener pageIn;
    PressBackListener back;
    CheckboxUnCheckedClickListener unChecked;

    public static class Builder {
        private final UIConfigBuild c = new UIConfigBuild();

        public Builder setAuthContentView(View v) { c.contentView = v; return this; }
        public Builder setLoginBtnText(String s) { c.loginText = s; return this; }
        public Builder setProtocolSelected(boolean b) { c.protocolSelected = b; return this; }
        public Builder setCheckTipText(String s) { return this; }
        public Builder setPrivacyContentText(String s) { c.protocolText = s; return this; }
        public Builder setAutoClosAuthPage(boolean b) { return this; }
        public Builder setAuthLoginClickListener(AuthLoginClickListener l) { c.loginClick = l; return this; }
        public Builder setAuthLoginPageInListener(AuthPageInListener l) { c.pageIn = l; return this; }
        public Builder setOnPressBackListener(PressBackListener l) { c.back = l; return this; }
        public Builder setCheckboxUnCheckedClickListener(CheckboxUnCheckedClickListener l) { c.unChecked = l; return this; }
        public Builder setStatusBar(int color, boolean light) { return this; }
        public Builder setFitsSystemWindows(boolean b) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(int size, boolean bold) { return this; }
        public Builder setNumberOffsetX(int x) { return this; }
        public Builder setNumberOffsetY(int y) { return this; }
        public Builder setLoginBtnBg(int res) { return this; }
        public Builder setLoginBtnTextSize(int size) { return this; }
        public Builder setLoginBtnTextBold(boolean b) { return this; }
        public Builder setLoginBtnWidth(int w) { return this; }
        public Builder setLoginBtnHight(int h) { return this; }
        public Builder setLoginBtnTextColor(int color) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setLogBtnMarginLeft(int m) { return this; }
        public Builder setLogBtnMarginRight(int m) { return this; }
        public Builder setUnCheckWay(int way) { return this; }
        public Builder setProtocol(String name, String url) { return this; }
        public Builder setSecondProtocol(String name, String url) { return this; }
        public Builder setPrivacyBookSymbol(boolean b) { return this; }
        public Builder setPrivacyOffsetY(int y) { return this; }
        public Builder setPrivacyOffsetY_B(int y) { return this; }
        public Builder setPrivacyMarginLeft(int m) { return this; }
        public Builder setPrivacyMarginRight(int m) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setClauseBaseColor(int color) { return this; }
        public Builder setClauseColor(int color) { return this; }
        public Builder setIsGravityCenter(boolean b) { return this; }
        public Builder setCheckBoxLocation(int where) { return this; }
        public Builder setCheckBoxImageWidth(int w) { return this; }
        public Builder setCheckBoxImageheight(int h) { return this; }
        public Builder setPrivacyNavBgColor(int color) { return this; }
        public Builder setPrivacyNavTextColor(int color) { return this; }
        public Builder setPrivacyNavTextSize(int size) { return this; }

        public UIConfigBuild build() {
            return c;
        }
    }
}
