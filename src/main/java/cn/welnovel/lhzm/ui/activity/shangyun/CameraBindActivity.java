/*
 * Binds one or more Wi‑Fi cameras to the current family room on the server while an image spins.
 * Once the server accepts, it shows a completion image, waits one second, opens the renaming
 * screen and closes the earlier setup screens. Device codes come from the bundle: a non-empty
 * single "device_code" takes priority over the "device_code_more" list. A ring progress view
 * serves as the timeout, and the failure dialog appears when it reports PROGRESS_MAX. Back and the
 * title both ask for confirmation before quit closes this screen and the setup screens behind it.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.ui.activity.camera.CameraPowerActivity;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.mesh.ModifyDeviceNameActivity;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.RingProgressView;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 摄像头绑定
 */
public class CameraBindActivity extends BaseActivity implements RingProgressView.ProgressListener {

    private static final String TAG = "CameraBindActivity";
    /**
     * Used twice: passed to the ring view as its delay setting, and compared in onProgress as the
     * value that counts as a timeout.
     */
    private static final int PROGRESS_MAX = 20;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.progress)
    RingProgressView progress;
    @BindView(R.id.iv_device_binding)
    ImageView ivDeviceBinding;
    @BindView(R.id.cloud_service)
    TextView cloudService;
    @BindView(R.id.device_connect_service)
    TextView deviceConnectService;
    private Animation animation;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private String deviceCode;
    private ArrayList<DevicelightInfo.ResultBean> mSelectedDeviceList;

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            deviceCode = bundle.getString("device_code");
            // Unchecked cast, and null when the key is absent, as it is when a single device_code
            // was passed.
            mSelectedDeviceList = (ArrayList<DevicelightInfo.ResultBean>) bundle.getSerializable("device_code_more");
            LogUtil.e("deviceCode:" + deviceCode);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.remote013);
        // The two labels depend on whether the app is set to the China server.
        deviceConnectService.setText(getResources().getString(AreaUtil.isChinaServer() ? R.string.style010 : R.string.remote012));
        cloudService.setText(getResources().getString(AreaUtil.isChinaServer() ? R.string.style002 : R.string.common_mix_225));
        progress.setDelayTime(PROGRESS_MAX);
        progress.setOnProgressListener(this);
        // The spinner is started before the request goes out, so it runs for the whole time the
        // bind call is pending.
        step3();
        bindDevice();
    }

    private void step3() {
        animation = AnimationUtils.loadAnimation(this, R.anim.animation_add_rotate);
        ivDeviceBinding.setVisibility(View.VISIBLE);
        ivDeviceBinding.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        quitConfigure();
    }

    @OnClick({R.id.toolbar_title})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_title:
                onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public void onProgress(int progress) {
        // Only the exact value PROGRESS_MAX counts as a timeout, so earlier progress callbacks do
        // nothing.
        if (progress == PROGRESS_MAX) {
            if (!isFinishing()) {
                //超时
                showFailedDialog();
            }
        }
    }

    /**
     * Asks for confirmation first, so an accidental back press does not drop the bind in progress.
     */
    private void quitConfigure() {
        NormalDialog dialog = new NormalDialog(this);
        dialog.setContent(R.string.safe310).setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                quit();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        Logger.d(TAG + "---familyRoomInfo----" + familyRoomInfo);
        // Without a family room nothing is sent, and the spinner keeps running until the progress
        // timeout fires.
        if (familyRoomInfo == null) {
            return;
        }
        // A non-empty single code is used alone. Otherwise the list codes are joined with commas:
        // for codes A and B, the builder goes "A", then "A,", then "A,B".
        StringBuilder deviceCodeList = new StringBuilder();
        if (!StringUtil.isEmpty(deviceCode)) {
            deviceCodeList.append(deviceCode);
        } else {
            if (!ListUtil.isEmpty(mSelectedDeviceList)) {
                for (DevicelightInfo.ResultBean resultBean : mSelectedDeviceList) {
                    // A comma is added only once something has been appended, so the result has no
                    // leading separator.
                    if (!StringUtil.isEmpty(deviceCodeList.toString())) {
                        deviceCodeList.append(",");
                    }
                    deviceCodeList.append(resultBean.getDeviceInfo().getOnlyCode());
                }
            }
        }
        if (StringUtil.isEmpty(deviceCodeList.toString())) return;
        // Sends the logged-in user's code, the joined device codes and the current room's code.
        mDeviceApi.mainUserAddWifiDevices(Http.getUserCode(), deviceCodeList.toString(), familyRoomInfo.getCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo result) {
                // The response can arrive after the screen has closed, so it is dropped rather
                // than touching views that are being torn down.
                if (isFinishing()) return;
                addDeviceSuccess();
            }

            @Override
            public void fail(int responseCode) {
                Logger.d(TAG + "---code = " + responseCode);
                if (isFinishing()) {
                    return;
                }
                // This one response code shows a toast built from the code, and no failure dialog.
                // Every other code shows the failure dialog.
                if (responseCode == 100033) {
                    ToastUtils.showToast(CameraBindActivity.this, responseCode);
                } else {
                    showFailedDialog();
                }
            }
        });
    }

    private void addDeviceSuccess() {
        ivDeviceBinding.clearAnimation();
        ivDeviceBinding.setImageResource(R.drawable.ic_add_device_complete);
        // The completion image stays visible for 1000 ms before the screen moves on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This screen finishes before the next one starts, so back from the renaming
                // screen does not return here.
                AppManager.getAppManager().finishActivity(CameraBindActivity.this);
                Bundle bundle = new Bundle();
                // The list is passed as it is. When the screen was opened with a single
                // device_code, this value is null.
                bundle.putSerializable("add_success_list", mSelectedDeviceList);
                CameraBindActivity.this.startActivity(bundle, ModifyDeviceNameActivity.class);
                AppManager.getAppManager().finishActivity(CameraBroadCastActivity.class);
                AppManager.getAppManager().finishActivity(QRcodeConfigureWifiActivity.class);
                AppManager.getAppManager().finishActivity(CameraConfigureWifiActivity.class);
                AppManager.getAppManager().finishActivity(CameraPowerActivity.class);
            }
        }, 1000);
    }

    private void showFailedDialog() {
        // Only the positive button acts, by leaving the whole setup flow; the negative button just
        // closes the dialog.
        Dialog dialog = DialogUtil.showBackHomeDialog(this, new DialogUtil.OnBtnClickListener() {
            @Override
            public void onPositive() {
                quit();
            }

            @Override
            public void onNegative() {
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Closes this screen together with each setup screen that can sit below it in the add-camera
     * flow.
     */
    private void quit() {
        AppManager.getAppManager().finishActivity(this);
        AppManager.getAppManager().finishActivity(CameraBroadCastActivity.class);
        AppManager.getAppManager().finishActivity(CameraConfigureWifiActivity.class);
        AppManager.getAppManager().finishActivity(CameraPowerActivity.class);
        AppManager.getAppManager().finishActivity(CameraStartupActivity.class);
        AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
    }

    @Override
    public void onDestroy() {
        // The view can already be null if the bindings were cleared first, so it is checked before
        // release.
        if (progress != null) {
            progress.release();
        }
        super.onDestroy();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_camera_bind;
    }
}
