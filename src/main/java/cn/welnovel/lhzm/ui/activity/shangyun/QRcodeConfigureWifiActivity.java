/*
 * Shows a QR code that holds the Wi-Fi network name, password and security type in the common
 * WIFI: text form that scanners read as network settings. The user can then move on to the device
 * broadcast screen or open help for when no prompt sound was heard. onGetBundle must fill the name
 * and password before init builds the code string. The image is sized to the screen in init,
 * rendered on a pool thread, and set back on the UI thread.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.ui.activity.adddevice.NotHeardPromptSoundActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.WifiUtils;
import cn.welnovel.lhzm.widget.SquareImageView;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class QRcodeConfigureWifiActivity extends BaseActivity {
    private static final String TAG = "QRcodeConfigureWifiActivity";
    private String ssid;
    private String pwd;

    @BindView(R.id.iv_code)
    SquareImageView mIvCode;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both values are cast straight from the bundle, and a missing key leaves the field null.
        ssid = (String) bundle.get("wifi_ssid");
        pwd = (String) bundle.get("wifi_psw");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_qrcode_configure_wifi;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.safe535);
        // The square side is the screen width minus 60dp. On a 1080 px wide screen where 60dp is
        // 180 px, that gives 900 px for both width and height.
        final int qrCodeSize = DeviceUtil.getScreenWidth(mContext) - Dp2PxUtil.dip2px(mContext, 60.0F);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) mIvCode.getLayoutParams();
        ll.width = qrCodeSize;
        ll.height = qrCodeSize;
        mIvCode.setLayoutParams(ll);

        String securityType = WifiUtils.getInstance().getSecurityType(mContext);
        final String wifiData = "WIFI:T:" + securityType + ";S:" + ssid + ";P:" + pwd + ";;";
        LogUtil.e(TAG + " ssid:" + ssid + " ,qrCodeSize:" + qrCodeSize);

        // Posting to the view runs after the pending layout pass, so getWidth and getHeight
        // reflect the new size. Encoding then runs on the pool, and only setImageBitmap returns to
        // the UI thread, because views may only be touched there.
        mIvCode.post(new Runnable() {
            @Override
            public void run() {
                ThreadPoolManager.getInstance().execute(() -> {
                    Bitmap bitmap = CodeUtils.createImage(wifiData, mIvCode.getWidth(), mIvCode.getHeight(), null);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIvCode.setImageBitmap(bitmap);
                        }
                    });
                });
            }
        });

    }

    @OnClick({R.id.tv_not_heard, R.id.btn_wifi_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_not_heard:
                startActivity(null, NotHeardPromptSoundActivity.class);
                break;
            case R.id.btn_wifi_bt:
                Bundle bundle = new Bundle();
                // The flag marks CameraBroadCastActivity as reached from the QR code flow. This
                // screen is then finished, so going back does not return to it.
                bundle.putBoolean("qrcode_add_device", true);
                startActivity(bundle, CameraBroadCastActivity.class);

                AppManager.getAppManager().finishActivity(QRcodeConfigureWifiActivity.this);
                break;
        }
    }

}
