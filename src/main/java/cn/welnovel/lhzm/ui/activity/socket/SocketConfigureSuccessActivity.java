/*
 * Shows the screen after a device has joined the network, where the user can rename it and then go
 * on to choose a room. The device comes either as one bean held by the application or, failing
 * that, as a list passed in the bundle under "device_code_more", and the single bean always wins.
 * Renaming goes through DeviceApi.setDeviceName. On success it either closes the setup flow,
 * records the saved name, or opens ChooseRoomActivity, depending on which control started it.
 * backMain closes this screen together with the other setup and search screens, and the exit paths
 * go through it.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.camera.CameraPowerActivity;
import cn.welnovel.lhzm.ui.activity.family.ChooseRoomActivity;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.home.SearchDeviceOrFriendActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraBroadCastActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraStartupActivity;
import cn.welnovel.lhzm.util.ListUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 入网成功-Activity
 */
public class SocketConfigureSuccessActivity extends BaseActivity {
    private static final String TAG = "SocketConfigureSuccessA";
    /**
     * Created in the constructor and set to null in onDestroy.
     */
    private DeviceApi mDeviceApi;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edit_device_name)
    LoginAutoCompleteEdit editDeviceName;
    /**
     * Single device read from the application in init; when it is null, the device list is used
     * instead and renaming is refused.
     */
    private DevicelightInfo.ResultBean mResultBean;
    /**
     * Read only when mResultBean is null; it stays null if the bundle lacks the key.
     */
    private ArrayList<DevicelightInfo.ResultBean> mSelectedDeviceList;
    /**
     * Name last saved with the edit button, so a later back press with that same name does not ask
     * again.
     */
    private String mSavedDeviceName;

    public SocketConfigureSuccessActivity() {
        mDeviceApi = Http.http.createApi(DeviceApi.class);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_socket_configure_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Unchecked cast of the serialized extra; a missing key leaves the field null, which the
        // ListUtil.isEmpty checks below tolerate.
        mSelectedDeviceList = (ArrayList<DevicelightInfo.ResultBean>) bundle.getSerializable("device_code_more");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.remote031));

        mResultBean = MyApplication.getApp().getResultBean();

        String systemName = "";
        // Prefills the name field with the system name, taken from the single device or else from
        // the first listed device, and puts the caret at its end.
        if (mResultBean != null) {
            systemName = mResultBean.getDeviceInfo().getSystemName();
        } else if (!ListUtil.isEmpty(mSelectedDeviceList)) {
            systemName = mSelectedDeviceList.get(0).getDeviceInfo().getSystemName();
        }
        if (!TextUtils.isEmpty(systemName)) {
            editDeviceName.setText(systemName);
            editDeviceName.setSelection(editDeviceName.getText().length());
        }

        // 非自动添加时关闭搜索设备页面
        if (!MyApplication.getApp().isAutoAddLight()) {
            AppManager.getAppManager().finishActivity(SearchDeviceActivity.class);
        }
    }

    /**
     * Cancel leaves without saving. Confirm saves the typed name and leaves only after the request
     * succeeds, through setDeviceName's isBackMain branch.
     */
    private void showSaveDeviceNameDialog() {
        NormalDialog cancelDialog = new NormalDialog(this);
        cancelDialog.setContent(R.string.safe305)
                .setCancelListener(new NormalDialog.onCancelListener() {
                    @Override
                    public void cancelClick() {
                        backMain();
                    }
                })
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        setDeviceName(false, true);
                    }
                });
        // Skips the dialog when the activity is already finishing, since it no longer has a usable
        // window.
        if (!isFinishing()) {
            cancelDialog.show();
        }
    }

    /**
     * Asks to save only for a single device whose trimmed name is non-empty and differs from its
     * system name and from the name last saved here. In that case the dialog decides: cancel closes without saving, confirm saves
     * and then closes.
     */
    @Override
    public void onBackPressed() {
        String deviceName = editDeviceName.getText().toString().trim();
        if (mResultBean != null &&
                !TextUtils.isEmpty(deviceName) &&
                !deviceName.equals(mResultBean.getDeviceInfo().getSystemName()) &&
                !deviceName.equals(mSavedDeviceName)) {
            showSaveDeviceNameDialog();
            return;
        }
        // backMain finishes this screen and the rest of the setup flow, so leaving never lands
        // back in an earlier setup step.
        backMain();
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.edit_btn, R.id.choose_room_btn})
    public void UIClick(View view) {
        // The toolbar back button goes through onBackPressed so it gets the same save prompt. The
        // edit button saves and stays; the room button saves only when needed and then moves on.
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.edit_btn:
                confirmDeviceName(true);
                break;
            case R.id.choose_room_btn:
                confirmDeviceName(false);
                break;
            default:
                break;
        }
    }

    /**
     * 进入选择房间页面
     */
    private void startChooseRoomActivity() {
        // Passes either the single device or every selected device under "add_success_list"; with
        // neither, the list is empty.
        Bundle bundle = new Bundle();
        ArrayList<DevicelightInfo.ResultBean> list = new ArrayList<>();
        if (mResultBean != null) {
            list.add(mResultBean);
        } else if (!ListUtil.isEmpty(mSelectedDeviceList)) {
            for (DevicelightInfo.ResultBean resultBean : mSelectedDeviceList) {
                list.add(resultBean);
            }
        }
        bundle.putSerializable("add_success_list", list);
        startActivity(bundle, ChooseRoomActivity.class);
        // After the room screen is launched, this screen and the setup flow behind it are closed.
        backMain();
    }

    private boolean prepareDeviceName(String deviceName) {
        // Renaming needs the single device and its unique code. With only a device list, both
        // buttons stop here with the same toast a failed save shows.
        if (mResultBean == null || TextUtils.isEmpty(mResultBean.getDeviceInfo().getOnlyCode())) {
            showToast(R.string.common_mix_331);
            return false;
        }

        if (TextUtils.isEmpty(deviceName)) {
            showToast(R.string.common_mix_097);
            return false;
        }


        // Length is measured by StringUtil.getRegExpLength, not String.length, and must be 1 to
        // 40.
        int length = StringUtil.getRegExpLength(deviceName);
        if (length < 1 || length > 40) {
            showToast(R.string.common_mix_277);
            return false;
        }
        return true;
    }

    /**
     * goSaveDeviceName is true for the edit button. Example: with system name "Plug", typing
     * "Plug" and tapping the room button skips the request and opens the room screen. Typing
     * "Desk" first saves through setDeviceName(false, false), whose success opens the room screen.
     * The edit button always sends the request, even for an unchanged name.
     */
    private void confirmDeviceName(boolean goSaveDeviceName) {
        String deviceName = editDeviceName.getText().toString().trim();
        if (prepareDeviceName(deviceName)) {
            if (mResultBean != null &&
                    deviceName.equals(mResultBean.getDeviceInfo().getSystemName()) &&
                    !goSaveDeviceName) {
                startChooseRoomActivity();
            } else {
                setDeviceName(goSaveDeviceName, false);
            }
        }
    }

    /**
     * Reads and trims the field again rather than taking the name as a parameter. isBackMain
     * outranks isClickEditBtn, and with both false a success opens the room screen. It
     * dereferences mResultBean, so callers reach it only after prepareDeviceName or from the
     * dialog, which onBackPressed shows only for a single device.
     */
    private void setDeviceName(final boolean isClickEditBtn, final boolean isBackMain) {
        final String deviceName = editDeviceName.getText().toString().trim();
        // The loading indicator is dismissed in the success callback and in the fail path unless
        // the activity is finishing.
        showLoading();
        mDeviceApi.setDeviceName(Http.getUserCode(), mResultBean.getDeviceInfo().getOnlyCode(), deviceName).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto emptyDto) {
                dismissLoading();
                if (isBackMain) {
                    showToast(getString(R.string.common_mix_332));
                    backMain();
                } else if (isClickEditBtn) {
                    showToast(getString(R.string.common_mix_332));
                    // Updates the local bean and the application's bean. It also records
                    // mSavedDeviceName so onBackPressed treats the name as saved.
                    mResultBean.getDeviceInfo().setName(deviceName);
                    mSavedDeviceName = deviceName;
                    MyApplication.getApp().getResultBean().getDeviceInfo().setName(deviceName);
                } else {
                    startChooseRoomActivity();
                }
            }

            @Override
            public void fail(int code) {
                // Once the activity is finishing, nothing on screen is touched.
                if (isFinishing()) return;
                dismissLoading();
                showToast(getString(R.string.common_mix_331));
                // Only the error code is logged.
                Logger.d(TAG + "---code = " + code);
            }
        });
    }

    /**
     * Asks AppManager to finish this activity and each setup, search and camera setup screen
     * listed here, whichever of them are open.
     */
    private void backMain() {
        AppManager.getAppManager().finishActivity(this);
        AppManager.getAppManager().finishActivity(ConfigureResultActivity.class);
        AppManager.getAppManager().finishActivity(SocketConnectWiFiActivity.class);
        AppManager.getAppManager().finishActivity(ApModeConnectDevActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureDefaultModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureCompatibleModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigurePromptActivity.class);
        AppManager.getAppManager().finishActivity(SearchDeviceOrFriendActivity.class);
        AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
        AppManager.getAppManager().finishActivity(CameraBroadCastActivity.class);
        AppManager.getAppManager().finishActivity(CameraConfigureWifiActivity.class);
        AppManager.getAppManager().finishActivity(CameraPowerActivity.class);
        AppManager.getAppManager().finishActivity(CameraStartupActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the API reference on destroy.
        mDeviceApi = null;
    }
}
