/*
 * Shows a user's friend QR code screen. onGetBundle copies the nickname, avatar URL and account
 * from the launch extras into fields. init then sets the title and fills the avatar, nickname and
 * account views, and it encodes the prefixed account as a square QR bitmap.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * The user's friend QR code: "lhzm_friend_" and the account, which the scanner strips before it
 * searches for the account. Shown with the avatar, nickname and account.
 */
public class MyQRCodeActivity extends BaseActivity {
    /**
     * Scanners strip exactly this text to recover the account, so a change here must be matched on
     * the scanning side or codes already shown stop resolving.
     */
    private static final String FRIEND_PREFIX = "lhzm_friend_";
    private String nickname;
    private String avatar;
    private String account;

    @Override
    protected int getViewId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // getString yields null for a missing key, and init reads these fields, so they must be
        // filled before init runs.
        nickname = bundle.getString("nickname");
        avatar = bundle.getString("avatar");
        account = bundle.getString("account");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.my_qr_code);
        // Without an avatar URL the avatar view is left untouched.
        if (!StringUtil.isEmpty(avatar)) {
            ((SimpleDraweeView) findViewById(R.id.iv_avatar)).setImageURI(Uri.parse(avatar));
        }
        ((TextView) findViewById(R.id.tv_nickname)).setText(nickname);
        ((TextView) findViewById(R.id.tv_account)).setText(account);
        // No QR code is drawn without an account, since it would hold only the prefix.
        if (!StringUtil.isEmpty(account)) {
            // Two thirds of the screen width, square, rounded down by integer math: a
            // 1080-pixel-wide screen gives a 720 by 720 bitmap.
            int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
            ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(CodeUtils.createImage(FRIEND_PREFIX + account, size, size, null));
        }
    }
}
