/*
 * Collects the settings for a share and submits them. The settings are the validity period
 * (permanent, or a custom start and end date), the access level (controllable or view-only) and an
 * optional cloud-video right. The family code, target user, room list, device count and flags
 * arrive through the bundle in `onGetBundle`. The check boxes behave as two radio pairs, and the
 * date pickers check the order of the chosen dates. `shareBtn` turns the screen state into a JSON
 * payload for `addFamilyShareV2`. On success it uploads the sigmesh config for the target user,
 * then closes this screen and the earlier share screens.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.FamilyShareApi;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.qqtheme.framework.picker.DatePicker;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.Date;

/**
 * 添加权限 or 分享权限设置
 */
public class SharePermissionActivity extends BaseActivity {
    private static final String TAG = "SharePermissionActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.permanent_checkBox)
    CheckBox permanentCheckBox;
    @BindView(R.id.customize_checkBox)
    CheckBox customizeCheckBox;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.view_only_checkBox)
    CheckBox viewOnlyCheckBox;
    @BindView(R.id.controllable_checkBox)
    CheckBox controllableCheckBox;
    @BindView(R.id.lly_customize_effective_time)
    LinearLayout llyCustomizeEffectiveTime;
    @BindView(R.id.lly_video_permission)
    LinearLayout llyVideoPermission;
    @BindView(R.id.cloud_video_checkBox)
    CheckBox cloudVideoCheckBox;

    private String mFamilyCode;
    private String beShareUserCode;
    /**
     * Sent unchanged inside the JSON payload. `prepareShare` requires it to be non-empty.
     */
    private String mAddFamilyShareRoomInfoList;
    /**
     * `getInt` returns 0 when the key is missing, and `prepareShare` rejects 0.
     */
    private int deviceShareNum;

    private FamilyShareApi familyShareApi = Http.http.createApi(FamilyShareApi.class);
    /**
     * The dates are compared as strings. That comparison follows date order only when the year,
     * month and day fields have the fixed, zero-padded widths of this pattern.
     */
    private static final String FORMAT="yyyy-MM-dd";
    /**
     * Today's date in `FORMAT`, set in `init` and used as the earliest allowed start date.
     */
    private String currentDate;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_share_permission;
    }

    private boolean isContainSafetyLight = false;
    /**
     * True when this screen is opened from `ShareFriendActivity` mode 1. It skips `prepareShare`
     * and sends type 2 instead of 3.
     */
    private boolean isShareFamily = false;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mFamilyCode = bundle.getString("familyCode");
        beShareUserCode = bundle.getString("beShareUserCode");
        mAddFamilyShareRoomInfoList = bundle.getString("addFamilyShareRoomInfoList");
        deviceShareNum = bundle.getInt("deviceShareNum");
        isShareFamily = bundle.getBoolean("is_share_family");
        isContainSafetyLight = bundle.getBoolean("isContainSafetyLight");

        Logger.d("---isContainSafetyLight = " + isContainSafetyLight);

        Logger.d("---deviceShareNum = " + deviceShareNum);
        Logger.d("---mFamilyCode = " + mFamilyCode);
        Logger.d("---beShareUserCode = " + beShareUserCode);
        Logger.d("---mAddFamilyShareRoomInfoList = " + mAddFamilyShareRoomInfoList);

    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.safe138));
        // The start date defaults to today, and the end date to the value from
        // `DateUtils.getAfterDay`.
        currentDate = DateUtils.getCurrentYearMonthDay(FORMAT);
        tvStartTime.setText(currentDate);
        String afterDay = DateUtils.getAfterDay(FORMAT);
        tvEndTime.setText(afterDay);

        // The video-permission row is only ever shown when the bundle flagged
        // `isContainSafetyLight`.
        if (isContainSafetyLight) {
            llyVideoPermission.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.permanent_checkBox, R.id.customize_checkBox, R.id.rl_start_time_btn, R.id.rl_end_time_btn,
            R.id.share_device_btn, R.id.view_only_checkBox, R.id.controllable_checkBox})
    public void UIClick(View view) {
        switch (view.getId()) {
            //永久
            case R.id.permanent_checkBox:
                // A `CheckBox` has already toggled by the time this runs. Unchecking the active
                // option is undone here, so exactly one of permanent and customize stays checked.
                if (permanentCheckBox.isChecked()) {
                    customizeCheckBox.setChecked(false);
                    llyCustomizeEffectiveTime.setVisibility(View.GONE);
                } else {
                    permanentCheckBox.setChecked(true);

                }

                break;

            //自定义
            case R.id.customize_checkBox:
                if (customizeCheckBox.isChecked()) {
                    permanentCheckBox.setChecked(false);
                    llyCustomizeEffectiveTime.setVisibility(View.VISIBLE);
                } else {
                    customizeCheckBox.setChecked(true);

                }
                break;

            //点击开始时间btn
            case R.id.rl_start_time_btn:
                showStartTimeDialog();
                break;

            //点击结束时间btn
            case R.id.rl_end_time_btn:
                showEndTimeDialog();
                break;

            //可控
            case R.id.controllable_checkBox:
                // Same radio-pair rule as above. Choosing controllable shows the video row again,
                // but only when the share contains a safety light.
                if (controllableCheckBox.isChecked()) {
                    viewOnlyCheckBox.setChecked(false);
                } else {
                    controllableCheckBox.setChecked(true);
                }
                if (isContainSafetyLight) {
                    llyVideoPermission.setVisibility(View.VISIBLE);
                }
                break;

            //只读
            case R.id.view_only_checkBox:
                if (viewOnlyCheckBox.isChecked()) {
                    controllableCheckBox.setChecked(false);
                } else {
                    viewOnlyCheckBox.setChecked(true);
                }
                // View-only hides the video row. The cloud-video box keeps its checked state, but
                // `shareBtn` ignores it unless controllable is checked.
                llyVideoPermission.setVisibility(View.GONE);
                break;

            // 分享按钮
            case R.id.share_device_btn:
                shareBtn();
                break;

            case R.id.toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the end date is strictly after the start date. An earlier or equal
     * end date shows a toast, clears the end field and returns false.
     */
    private boolean endCompareToStartTime(String startTime, String endTime) {
        // Lexical `String` comparison. Equal strings give 0, which passes this test and is then
        // caught by the `equals` branch.
        boolean flag = (endTime.compareTo(startTime) >= 0) ? true : false;

        if (!flag) {
            showToast(R.string.common_frame_179);
            tvEndTime.setText("");
            return false;
        } else if (endTime.equals(startTime)) {
            showToast(R.string.common_mix_314);
            tvEndTime.setText("");
            return false;
        } else {
            return true;
        }

    }


    private void showStartTimeDialog() {
        DialogUtil.showOptionPickerDialogYDM(this, new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Builds the date string from the picker parts in the same year-month-day order as
                // `FORMAT`.
                String startTime = year + "-" + month + "-" + day;
                String endTime = tvEndTime.getText().toString().trim();

                // 开始时间不能在当前时间之前
                if (!StringUtil.isEmpty(startTime)) {
                    Date startDate = DateUtils.formatDate(startTime, FORMAT);
                    Date currentDate_ = DateUtils.formatDate(currentDate, FORMAT);

                    // A start date before today resets the field to today and returns before the
                    // end-date check runs.
                    if(startDate.getTime() < currentDate_.getTime()){
                        tvStartTime.setText(currentDate);
                        showToast(R.string.common_mix_242);
                        return;
                    }
                }
                tvStartTime.setText(startTime);

                // An end date that is not after the new start date gets cleared. The new start
                // date is kept either way.
                if (!StringUtil.isEmpty(endTime)) {
                    //开始时间不能在结束时间之后
                    endCompareToStartTime(startTime, endTime);
                }

            }
        });
    }

    private void showEndTimeDialog() {
        DialogUtil.showOptionPickerDialogYDM(this, new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                String startTime = tvStartTime.getText().toString().trim();
                String endTime = year + "-" + month + "-" + day;

                //开始时间不能在结束时间之后
                if (!StringUtil.isEmpty(startTime) && !endCompareToStartTime(startTime, endTime)) {

                    return;
                }

                tvEndTime.setText(endTime);
            }
        });
    }

    /**
     * Checks the bundle inputs and, for a custom period, that both dates are filled. Date order is
     * enforced by the pickers, not here.
     */
    private boolean prepareShare() {
        if (TextUtils.isEmpty(mFamilyCode) || TextUtils.isEmpty(beShareUserCode)||TextUtils.isEmpty
                (mAddFamilyShareRoomInfoList)||deviceShareNum == 0) {
            showToast(getString(R.string.common_frame_167));
            return false;
        }
        if (customizeCheckBox.isChecked()) {
            String startTime = tvStartTime.getText().toString().trim();
            if (TextUtils.isEmpty(startTime)) {
                showToast(getString(R.string.common_mix_479));
                return false;
            }
            String endTime = tvEndTime.getText().toString().trim();
            if (TextUtils.isEmpty(endTime)) {
                showToast(getString(R.string.common_mix_480));
                return false;
            }
        }
        return true;
    }

    /**
     * 分享按钮
     */
    private void shareBtn() {
        // A family share skips `prepareShare` entirely and goes straight to building the request.
        if (!isShareFamily && !prepareShare()){
            return;
        }
        showLoading();

        String startTimeStr = tvStartTime.getText().toString().trim();
        // A permanent share sends a null end date, while the start date is always sent.
        String endTimeStr = permanentCheckBox.isChecked() ? null : tvEndTime.getText().toString().trim();
        int isForever = permanentCheckBox.isChecked() ? 1 : 0;
        // Example: view-only with cloud video checked gives `roomAuth` 2 and `videoAuth` 0,
        // because video needs both cloud video and controllable to be checked.
        int roomAuth = controllableCheckBox.isChecked() ? 1 : 2;
        int videoAuth = (cloudVideoCheckBox.isChecked() && controllableCheckBox.isChecked())?1:0;
        // Type 2 for a family share, 3 otherwise, matching the `is_share_family` flag from the
        // bundle.
        int type = isShareFamily ? 2 : 3;

        // The numeric settings are passed as strings, except `videoAuth` and `type`, which stay
        // ints.
        String addFamilyShareInfo = JsonParser.packageAddFamilyShare(mFamilyCode, beShareUserCode, String.valueOf
                (isForever), startTimeStr, endTimeStr, String.valueOf(roomAuth), videoAuth, String.valueOf
                (deviceShareNum), mAddFamilyShareRoomInfoList, type);

        Logger.d(TAG + "----startTime = " + startTimeStr);
        Logger.d(TAG + "----familyShareInfo = " + addFamilyShareInfo);
        Logger.d(TAG + "----videoAuthType = " + videoAuth);
        requestApi.addFamilyShareV2(addFamilyShareInfo).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo data) {
                //分享成功后，为被分享人上传sigmesh配置
                SigmeshUtils.uploadSigmeshConfig(beShareUserCode);

                dismissLoading();
                showToast(getString(R.string.common_frame_131));
                quit();
            }

            @Override
            public void fail(int code) {
                Logger.d(TAG + "--code = " + code);
                dismissLoading();
                // The failure code is only logged, and the user sees the same message that
                // `prepareShare` uses for missing input.
                showToast(getString(R.string.common_frame_167));
            }
        });
    }

    /**
     * `onBackPressed` finishes this screen, and then the device-selection and friend-selection
     * screens are closed. The family-selection screen is closed only in mode 0, the only mode that
     * opens it.
     */
    private void quit() {
        onBackPressed();
        AppManager.getAppManager().finishActivity(SelectShareDeviceActivity.class);
        AppManager.getAppManager().finishActivity(ShareFriendActivity.class);
        if (AppConfig.getFromWhereToShare() == 0){
            AppManager.getAppManager().finishActivity(SelectFamilyActivity.class);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the `familyShareApi` reference after the base class has handled destruction.
        familyShareApi = null;
    }
}
