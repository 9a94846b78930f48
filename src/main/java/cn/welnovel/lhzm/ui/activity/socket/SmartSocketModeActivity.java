/*
 * Lets the user choose between two socket modes, stored as the string "1" for safe mode and "0"
 * (or empty) for memory mode, and sends that choice to the device. mSafe holds the value passed in
 * by the caller, while temporary_safe tracks the choice on screen. Saving publishes temporary_safe
 * through SmartSocketUtil and starts a ten-second timeout. The device's reply arrives as an MQTT
 * event on the main thread. A reply that carries a new value stops the timeout, stores the value
 * in the database and returns it to the caller as the "safe" result extra.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.util.SmartSocketUtil;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class SmartSocketModeActivity extends BaseActivity {

    private static final String TAG = "SmartSocketModeActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_safe_mode)
    ImageView ivSafeMode;
    @BindView(R.id.btn_safe_mode)
    RelativeLayout btnSafeMode;
    @BindView(R.id.tv_safe_mode_desc)
    TextView tvSafeModeDesc;
    @BindView(R.id.iv_memory_mode)
    ImageView ivMemoryMode;
    @BindView(R.id.btn_memory_mode)
    RelativeLayout btnMemoryMode;
    @BindView(R.id.tv_memory_mode_desc)
    TextView tvMemoryModeDesc;
    @BindView(R.id.save_btn)
    TextView saveBtn;

    private Subscription requestTimeOutSubscription;
    /**
     * Memory mode is the default when the bundle brings no non-empty "safe" value.
     */
    private String mSafe = "0";
    private String temporary_safe;
    private DevicelistInfo.DeviceInfo deviceInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_device_mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("safe"))) {
                mSafe = bundle.getString("safe");
            }
            // The pending choice starts equal to the current value, which lets Save detect that
            // nothing changed.
            temporary_safe = mSafe;
        }
        notifyData();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket073));

        // Cached once here; the later online checks all read this same object.
        deviceInfo = MyApplication.getApp().getDeviceInfo();
    }

    /**
     * 判断设备参数是否准备好
     */
    private boolean prepareDeviceInfo() {
        // Returns true when the device cannot be used, meaning it is missing or its code is empty,
        // so callers stop when it returns true.
        return deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceCode());
    }

    private void updateModeShadow() {
        if (prepareDeviceInfo()) {
            showToast(R.string.common_mix_123);
            return;
        }
        showLoading();
        // Example: after choosing safe mode, "1" is packed into the shadow payload sent for this
        // device code.
        String modeShadow = JsonParser.packageSafe(temporary_safe);
        Logger.d("SmartSocketModeActivity--modeShadow = " + modeShadow);
        SmartSocketUtil.getInstance().updateShadow(deviceInfo.getDeviceCode(), modeShadow);

        // The timeout starts after the update is sent; a matching MQTT reply or onDestroy cancels
        // it.
        requestTimeOut();
    }

    public void requestTimeOut() {
        // Cancels any earlier timer, so repeated saves leave only one pending timeout.
        unSubscribe(requestTimeOutSubscription);
        requestTimeOutSubscription = Observable.timer(10000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // After ten seconds with no reply, an online device gets one message and an
                // offline or missing device gets another.
                if (deviceInfo != null && deviceInfo.isDeviceOnLine()) {
                    showToast(R.string.common_mix_246);
                } else {
                    showToast(R.string.common_mix_142);
                }
                unSubscribe(requestTimeOutSubscription);
            }
        });
    }

    private void notifyData() {
        // An empty value or "0" means memory mode; any other value, such as "1", selects safe
        // mode.
        boolean mSwitch = TextUtils.isEmpty(mSafe) || mSafe.equals("0");
        updateUI(mSwitch);
    }

    /**
     * true marks memory mode as selected and shows only its description; false does the same for
     * safe mode.
     */
    private void updateUI(boolean mSwitch) {
        ivMemoryMode.setImageDrawable(ContextCompat.getDrawable(this,
                mSwitch ? R.drawable.ic_mode_select : R.drawable.ic_mode_unselect));
        tvMemoryModeDesc.setVisibility(mSwitch ? View.VISIBLE : View.GONE);

        ivSafeMode.setImageDrawable(ContextCompat.getDrawable(this,
                mSwitch ? R.drawable.ic_mode_unselect : R.drawable.ic_mode_select));
        tvSafeModeDesc.setVisibility(mSwitch ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.toolbar_back, R.id.btn_safe_mode, R.id.btn_memory_mode, R.id.save_btn})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.btn_safe_mode:
                // The mode buttons change only the pending choice and the screen; nothing is sent
                // until Save.
                temporary_safe = "1";
                updateUI(false);
                break;
            case R.id.btn_memory_mode:
                temporary_safe = "0";
                updateUI(true);
                break;
            case R.id.save_btn:
                if (deviceInfo != null && deviceInfo.isDeviceOnLine()) {
                    // When the pending choice equals the value received from the caller, nothing
                    // is sent and a message is shown instead.
                    if (mSafe.equals(temporary_safe)) {
                        showToast(R.string.common_mix_236);
                    } else {
                        updateModeShadow();
                    }
                } else {
                    showToast(R.string.common_mix_142);
                }
                break;
            case R.id.toolbar_back://返回
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    /**
     * 收到MQTT的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        // 自己不是在调用后台服务判断，是别人的信息推送，才需要处理
        if (event != null && !TextUtils.isEmpty(event.getDeviceCode()) && deviceInfo != null
                && !TextUtils.isEmpty(deviceInfo.getDeviceCode())
                && deviceInfo.getDeviceCode().equals(event.getDeviceCode()) && !event.isUserGetRequest() ) {
            // Events whose accepted update lacks the safe field are ignored, so the loading
            // indicator and the timeout keep running.
            boolean isExistSafe = JsonParser.isExistSafe(event.getUpdateAccepted());
            Logger.d("SmartSocketModeActivity--mqttUpdateEvent----isExistSafe =" + isExistSafe);
            if (isExistSafe) {
                dismissLoading();
                unSubscribe(requestTimeOutSubscription);
                String result = JsonParser.parseSafe(event.getUpdateAccepted());
                if (!TextUtils.isEmpty(result)) {
                    // The reply is compared with the original value: a reply equal to it means the
                    // mode did not change, so the screen stays open.
                    if (result.equals(mSafe)) {
                        showToast(R.string.common_mix_123);
                    } else {
                        showToast(R.string.common_mix_122);
                        // The new value is saved, handed back to the caller with RESULT_OK, and
                        // the screen closes; mSafe itself is not updated here.
                        DBHelper.getInstance().updateSmartSocketSafe(deviceInfo.getDeviceCode(), result);
                        Intent intent = new Intent();
                        intent.putExtra("safe", result);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // 清空事件
        unSubscribe(requestTimeOutSubscription);
        super.onDestroy();
    }
}
