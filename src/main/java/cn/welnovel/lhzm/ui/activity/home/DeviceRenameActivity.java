/*
 * Lets the user edit the name of the device held in the application object and save it to the
 * server. init pre-fills the field from that shared device info. The toolbar right action and the
 * confirm button of the unsaved-changes dialog both run setDeviceName, which validates through
 * prepareDeviceName and then calls DeviceApi. On success the new name is written into
 * HomeFragment's shared list, the application's device info, an EventBus event and the activity
 * result, and then the screen closes.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.util.EditUtil;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.CheckUtil;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class DeviceRenameActivity extends BaseActivity {
    private static final String TAG = "DeviceRenameActivity";
    /**
     * Used both as the input filter length in init and as the upper bound of the length check in
     * prepareDeviceName.
     */
    private static final int DEVICE_NAME_MAX_LENGTH = 40;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.edit_rename)
    LoginAutoCompleteEdit editRename;
    /**
     * Read from MyApplication in init. When it is null, saving is refused and the back key never
     * prompts.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * API proxy created when the activity instance is constructed, before init runs.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    @Override
    protected int getViewId() {
        return R.layout.activity_device_rename;
    }

    /**
     * 获取从上一个界面传递下来的值
     *
     * @param bundle 获取的Bundle对象
     */
    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    /**
     * 免注解初始化
     *
     * @param savedInstanceState Bundle对象
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.safe198));
        toolbarRight.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
        editRename.setHint(getText(R.string.common_mix_097));
        // The filter truncates typing or pasting beyond 40 chars. prepareDeviceName measures the
        // trimmed text separately with StringUtil.getRegExpLength.
        editRename.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DEVICE_NAME_MAX_LENGTH)});
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        if (mDeviceInfo != null) {
            editRename.setText(mDeviceInfo.getDeviceName());
            // Moves the cursor to the end of the prefilled name so editing continues after it.
            // This is skipped when the name is empty.
            if (!TextUtils.isEmpty(editRename.getText())) {
                editRename.setSelection(editRename.getText().length());
            }
        }
    }

    /**
     * Asks whether to save an edited name. Cancel closes without saving. Confirm goes through the
     * same setDeviceName path as the toolbar action, so validation and the network call still
     * apply, and a failed save leaves the screen open.
     */
    private void showSaveDeviceNameDialog() {
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setContent(R.string.safe305)
                .setCancelListener(new NormalDialog.onCancelListener() {
                    @Override
                    public void cancelClick() {
                        AppManager.getAppManager().finishActivity(DeviceRenameActivity.this);
                    }
                }).setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                setDeviceName();
            }
        });
        // Skipped when the activity is already finishing, so no dialog is attached to a closing
        // window.
        if (!isFinishing()) {
            normalDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The prompt appears only when a device is present, the trimmed text is non-empty and it
        // differs from the stored name ignoring case. For example, "Lamp" edited to "lamp " trims
        // to "lamp", matches, and the screen simply closes.
        String nameStr = editRename.getText().toString().trim();
        if ((mDeviceInfo != null) && !TextUtils.isEmpty(nameStr)
                && !mDeviceInfo.getDeviceName().equalsIgnoreCase(nameStr)) {
            showSaveDeviceNameDialog();
        } else {
            AppManager.getAppManager().finishActivity(this);
            super.onBackPressed();
        }
    }

    /**
     * The toolbar back view reuses onBackPressed, so it gets the same unsaved-change prompt as the
     * system back key.
     */
    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                setDeviceName();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: network,
     * device present, field non-empty, then length within 1..40.
     */
    private boolean prepareDeviceName() {
        if (!NetUtils.isNetworkConnected()) {
            showToast(R.string.common_mix_330);
            return false;
        }
        if (mDeviceInfo == null) {
            showToast(R.string.common_mix_331);
            return false;
        }
        if (EditUtil.isEmpty(editRename)) {
            showToast(R.string.common_mix_097);
            return false;
        }
        String nameStr = editRename.getText().toString().trim();
        // Length is taken on the trimmed text, so leading and trailing spaces do not count toward
        // the 1..40 range.
        int len = StringUtil.getRegExpLength(nameStr);
        if (len < 1 || len > DEVICE_NAME_MAX_LENGTH) {
            showToast(R.string.common_mix_277);
            return false;
        }
        return true;
    }

    private void setDeviceName() {
        if (prepareDeviceName()) {
            showLoading();
            // The same trimmed text that was validated is sent and stored.
            String deviceName = editRename.getText().toString().trim();
            mDeviceApi.setDeviceName(Http.getUserCode(), mDeviceInfo.getDeviceCode(), deviceName).enqueue(new CallBack<EmptyDto>() {
                @Override
                public void success(EmptyDto obj) {
                    dismissLoading();
                    showToast(getString(R.string.common_mix_332));
                    // HomeFragment.mData is a static list shared with the home screen. Only the
                    // first item whose device code equals this device's code is renamed; items
                    // without device info or a code are skipped.
                    for (int i=0;i<HomeFragment.mData.size();i++){
                        DeviceListMultipleItem homeListMultipleItem = HomeFragment.mData.get(i);
                        if(homeListMultipleItem!=null&&homeListMultipleItem.getDeviceInfo()!=null&&!TextUtils.isEmpty(homeListMultipleItem.getDeviceInfo().getDeviceCode())&&CheckUtil.checkEqual(homeListMultipleItem.getDeviceInfo().getDeviceCode(),mDeviceInfo.getDeviceCode())){
                            homeListMultipleItem.getDeviceInfo().setDeviceName(deviceName);
                            break;
                        }
                    }
                    // Updates the application-level device info that init read mDeviceInfo from.
                    MyApplication.getApp().getDeviceInfo().setDeviceName(deviceName);
                    // Subscribers to DeviceRenameEvent receive the code and the new name. The
                    // activity that started this screen also receives the name under the
                    // "device_name" extra with RESULT_OK.
                    EventBus.getDefault().post(new DeviceRenameEvent(mDeviceInfo.getDeviceCode(), deviceName));
                    Intent intent = new Intent();
                    intent.putExtra("device_name", deviceName);
                    setResult(RESULT_OK, intent);
                    AppManager.getAppManager().finishActivity(DeviceRenameActivity.this);
                }

                @Override
                public void fail(int errCode) {
                    dismissLoading();
                    Logger.d(TAG + "---code = " + errCode);
                }
            });
        }
    }
}
