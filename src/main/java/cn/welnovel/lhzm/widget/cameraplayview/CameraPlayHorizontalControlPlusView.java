/*
 * Drives the landscape overlay of a camera live view: top and bottom bars, a screenshot or
 * recording hint, a Wi-Fi signal icon and a firmware-update prompt. The host activity and the
 * vertical control view are injected through setters, and clicks on back, settings, sharpness,
 * album and full screen are forwarded to them. The activity pushes results in through
 * screenshotComplete, recordComplete, updateWifiStrengthUI, updateSharpnessUI and changBtnEnable.
 * checkFirmwareUpdate stores the server reply, which startSYSafetyLampSetActivity later passes on.
 * setDestroy drops both injected references, after which the methods that check mActivity do
 * nothing.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.SYCameraSleepData;
import cn.welnovel.lhzm.event.CameraWiFiSignalStrengthEvent;
import cn.welnovel.lhzm.shangyun.api.SYLocalRecorderClient;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayPlusActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.SYSafetyLampSetActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LanguageUtils;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog11;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.glide.GlideRoundTransform;
import com.orhanobut.logger.Logger;

import java.io.File;

public class CameraPlayHorizontalControlPlusView extends MyViewParentFrameLayout {
    @BindView(R.id.iv_update_hint)
    ImageView ivUpdateHint;
   @BindView(R.id.iv_wifi_strength)
   ImageView ivWifiStrength;
   private CommonCenterDialog11 commonCenterDialog;
    /**
     * Built once per view instance; every checkFirmwareUpdate call reuses it.
     */
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Stays null until a checkFirmwareUpdate request succeeds, so the settings screen can receive
     * null here.
     */
    private FirmwareUpgradeInfo mFirmwareUpdateInfo;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.horizontal_top_layout)
    public RelativeLayout horizontalTopLayout;

    @BindView(R.id.tv_sharpness)
    TextView tvSharpness;

    @BindView(R.id.iv_sharpness)
    public ImageView ivSharpness;

    @BindView(R.id.rl_sharpness_btn)
    public LinearLayout rlSharpnessBtn;

    @BindView(R.id.tv_speed)
    public TextView tvSpeed;

    @BindView(R.id.horizontal_bottom_layout)
    public LinearLayout horizontalBottomLayout;

    //截图截录像显示
    @BindView(R.id.iv_screenshot_show)
    public ImageView ivScreenshotShow;

    @BindView(R.id.layout_screenshot_hint)
    LinearLayout layoutScreenshotHint;
    @BindView(R.id.tv_screenshot_hint)
    TextView tvScreenshotHint;

    /**
     * True after a screenshot and false after a recording; the album button passes it on so the
     * album can open on the matching kind of media.
     */
    private boolean isScreenshot;

    //全屏按钮
    @BindView(R.id.full_screen_land_btn)
    ImageView fullScreenLandBtn;


    /**
     * Null until setCameraPlayActivity runs and again after setDestroy; most handlers check it
     * before use.
     */
    private SYCameraPlayPlusActivity mActivity;
    private CameraPlayVerticalControlPlusView mCameraPlayVerticalControlView;//竖屏控制

    public CameraPlayHorizontalControlPlusView(Context context) {
        super(context);
    }

    public CameraPlayHorizontalControlPlusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPlayHorizontalControlPlusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraPlayHorizontalControlPlusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_camera_play_control_horizontal_plus_layout;
    }


    /**
     * Uses tvSpeed, so the views must already be bound when this runs; the speed label starts at
     * zero until the activity updates it.
     */
    @Override
    public void init(Context context) {
tvSpeed.setText("0KB/s");
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }



    /**
     * Must be called before clicks or callbacks need the activity; setDestroy passes null here to
     * release it.
     */
    public void setCameraPlayActivity(SYCameraPlayPlusActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setCameraPlayVerticalControlView(CameraPlayVerticalControlPlusView cameraPlayVerticalControlView) {
        this.mCameraPlayVerticalControlView = cameraPlayVerticalControlView;
    }


    /**
     * Every case forwards to the activity or the vertical view, so a click before those are
     * injected, or after setDestroy, does nothing.
     */
    @OnClick({R.id.toolbar_back, R.id.toolbar_right, R.id.rl_sharpness_btn, R.id.to_album_btn,
         R.id.full_screen_land_btn})
    public void UIClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.toolbar_back:
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.toolbar_right://设置

                if(mActivity!=null) {
                    // Only the device's main user may open settings; anyone else gets a toast and
                    // stays on this screen.
                    if(!HomeUtil.isMainUserDevice(mActivity.mDeviceInfo)){
                        mActivity.showToast(mActivity.getString(R.string.common_frame_103));
                    }else {
                        // While a call or recording runs, the activity shows its exit hint dialog
                        // instead of leaving the page, so the session is not cut off.
                        if (mActivity.isRecordingOrCall()) {
                            //通话或录像时给出弹窗提示
                            mActivity.showExitHintDialog(4);
                        } else {
                            startSYSafetyLampSetActivity();
                        }
                    }


                }
                break;
            case R.id.rl_sharpness_btn://清晰度点击
                // The sharpness change is handled by the vertical view's callback, so both
                // orientations share one switching path.
                if (mCameraPlayVerticalControlView != null&&mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback!=null) {
                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_changeVideoSharpness();
                }
                break;

            case R.id.to_album_btn://跳转相册
                if(null != mCameraPlayVerticalControlView){
                    // Passes the last capture kind so the album can open on it.
                    mCameraPlayVerticalControlView.enterAlbum(isScreenshot);
                }
                break;

            case R.id.full_screen_land_btn:
                // Only acts when the current configuration matches the portrait constant;
                // otherwise the click is ignored.
                if (this.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    //竖屏时才接受全屏
                    if(mActivity!=null) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                break;
        }
    }

    /**
     * Saves the home screenshot first, then puts the connected camera on the application object so
     * the settings activity can reach it without passing it in the bundle.
     */
    public void startSYSafetyLampSetActivity(){

        if(mActivity==null){
            return;
        }

        //跳转设置页之前保存截图
        mActivity.saveHomeShowScreenshot();

        MyApplication.getApp().setSYConnectCamera(mActivity.getSYConnectCamera());

        Bundle bundle = new Bundle();
        bundle.putSerializable("camera_device_info", mActivity.mCameraDeviceInfo);
        //版本更新信息
        bundle.putSerializable("firmware_update_info", mFirmwareUpdateInfo);
        // Comes from setSYCameraSleepData and may be null if that setter was never called.
        bundle.putSerializable("camera_sleep_data", mSYCameraSleepData);
        mActivity.startActivity(bundle, SYSafetyLampSetActivity.class);
    }

    /**
     * Sets the flag before the finishing check, so the album still gets the right kind even when
     * no hint can be shown.
     */
    public void screenshotComplete(String path) {
        isScreenshot = true;
        //截图完成再根据路径显示提示
        if(mActivity!=null && !mActivity.isFinishing()){
            layoutScreenshotHint.setVisibility(VISIBLE);
            tvScreenshotHint.setText(mActivity.getString(R.string.common_mix_214));
            ivScreenshotShow.setVisibility(VISIBLE);
            // With an empty path or a missing file the image view is made visible but nothing new
            // is loaded; delayUpdateUI clears the old drawable so no stale picture shows.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    // Centre-crops the capture, then rounds its corners by 2.0 for the thumbnail.
                    Glide.with(mActivity).load(file).transform(new CenterCrop(mActivity),
                            new GlideRoundTransform(mActivity, 2.0F)).into(ivScreenshotShow);
                }
            }
        }
    }

    /**
     * 延时关闭截图/录像UI提示
     */
    public void delayUpdateUI() {
        // Hides the hint and clears the thumbnail, so the next capture starts with an empty
        // preview.
        layoutScreenshotHint.setVisibility(GONE);
        ivScreenshotShow.setImageDrawable(null);
    }
    /**
     * 关闭提示并恢复按钮使能
     */
    public void delayRecordUpdateUI() {
        // Type 4 re-enables the sharpness button, but changBtnEnable still keeps it disabled while
        // the recorder reports it is recording.
        delayUpdateUI();
        changBtnEnable(4,true);//录像结束再拉使能
    }
    public void startRecord() {
        // Disables the sharpness button so the quality cannot change during a recording.
        changBtnEnable(4,false);//录像开始禁拉使能
    }
    public void recordComplete() {
        // Shows only the text hint; the thumbnail view is left as it was.
        isScreenshot = false;
        //录像完成再显示提示
        if(mActivity!=null&&!mActivity.isFinishing()) {
            tvScreenshotHint.setText(mActivity.getString(R.string.safe098));
            layoutScreenshotHint.setVisibility(VISIBLE);
        }
    }
    public void showGoneWifiStrengthUI(boolean b) { //显示wifi强度
        ivWifiStrength.setVisibility(b ? VISIBLE : GONE);
    }
    /**
     * Maps signal strength to one of five icons; the two weakest bands also toast a warning. For
     * example, -70 falls in the -80..-67 band and shows icon 1 with a toast, -60 shows icon 2, -40
     * shows icon 3 and -30 shows icon 4.
     */
    public void updateWifiStrengthUI(CameraWiFiSignalStrengthEvent cameraWiFiSignalStrengthEvent) {
        // A negative result marks a failed reading, so the icon keeps its previous state and
        // visibility.
        if (cameraWiFiSignalStrengthEvent.getResult() < 0) { //返回的数据出错时
            return;
        }
        showGoneWifiStrengthUI(true);
        // Below -80 gives icon 0; the bounds are inclusive on the weaker side, so exactly -80
        // gives icon 1 and exactly -35 gives icon 3.
        if (cameraWiFiSignalStrengthEvent.getStrength() < -80) {
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_0);
            if(mActivity!=null) {
                mActivity.showToast(mActivity.getString(R.string.safe492));
            }

        } else if (cameraWiFiSignalStrengthEvent.getStrength() <= -67 && cameraWiFiSignalStrengthEvent.getStrength() >= -80) {
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_1);
            if(mActivity!=null) {
                mActivity.showToast(mActivity.getString(R.string.safe492));
            }
        } else if (cameraWiFiSignalStrengthEvent.getStrength() <= -57 && cameraWiFiSignalStrengthEvent.getStrength() > -67) {
            // -66 to -57 inclusive; no toast for this band or stronger ones.
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_2);
        } else if (cameraWiFiSignalStrengthEvent.getStrength() <= -35 && cameraWiFiSignalStrengthEvent.getStrength() > -57) {
            // -56 to -35 inclusive.
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_3);
        } else { //WiFi信号强度大于-35
            Logger.d("---ic_wifi_strength_4---");
            // Reached only for strengths above -35.
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_4);
        }
    }

    /**
     * type 7 also sets full-screen button visibility; types 7, 5, 4 and 100 set the sharpness
     * button's enabled state; other types change nothing.
     */
    public void changBtnEnable(int type,boolean isEnable){
        // An offline camera always leaves the sharpness button disabled and returns early, so a
        // type 7 call then leaves the full-screen button's visibility unchanged.
        if (!mActivity.isOnLine()) {
            rlSharpnessBtn.setEnabled(false);
            return;
        }
        if (type == 7) {
            //全屏按钮显示模式
            fullScreenLandBtn.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        }
        // For example, changBtnEnable(4, true) while recording returns with the button still
        // disabled, and changBtnEnable(4, false) disables it at once.
        if (type == 7 || type == 5 || type == 4 || type == 100) {
            //当处于录像的时候，更换清晰度按钮不可用
            if (SYLocalRecorderClient.getInstance().isRecording() && isEnable) {
                // Enabling is skipped during a recording, but disabling always goes through.
                return;
            }
            rlSharpnessBtn.setEnabled(isEnable);
        }
    }
    /**
     * Set by the activity and passed to the settings screen.
     */
    private SYCameraSleepData mSYCameraSleepData;//当前摄像头的config

    public void setSYCameraSleepData(SYCameraSleepData mSYCameraSleepData) {
        this.mSYCameraSleepData = mSYCameraSleepData;
    }

    /**
     * 更新清晰度显示
     */
    public void updateSharpnessUI(int isSD) {
        if (mActivity != null&&!mActivity.isFinishing()) {
            // 0 selects safe074; any other value selects safe073.
            tvSharpness.setText(mActivity.getText(isSD==0 ? R.string.safe074 : R.string.safe073));
        }

    }



    // 是否需要更新
    public void checkFirmwareUpdate(String firmwareVersion, String deviceCode, final int status) {
        // The raw version is first turned into the request format by MeshLightUtils; the reply is
        // handled asynchronously on the CallBack.
        String request_firmware_version = MeshLightUtils.getRequestFirmwareVersion(firmwareVersion);
        String userCode = Http.getUserCode();
        requestApi.checkFirmwareUpdate(userCode, request_firmware_version, deviceCode).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                // Drops the reply when the activity is gone or finishing, so no dialog is shown on
                // a dead window.
                if(mActivity==null||mActivity.isFinishing()){
                    return;
                }
                // Kept even when no upgrade is needed, so the settings screen gets the latest
                // reply.
                mFirmwareUpdateInfo = response;
                ivUpdateHint.setVisibility(response.isNeedUpgrade() ? View.VISIBLE : View.GONE);
                if (response.isNeedUpgrade() ) {
                    // getIsForce equal to 1 marks a forced upgrade, which cannot be dismissed
                    // without leaving the activity.
                    boolean isForceUpdate = response.getFirmwareVersion().getIsForce() == 1;
                    // Forced updates skip the throttle and prompt on every check. A non-forced
                    // prompt needs more than 86400000 ms since the time stored under deviceCode +
                    // "today_is_prompt". With no stored time the default 0 makes the gap large, so
                    // the first check prompts and stores the current time.
                    boolean todayIsPrompt = isForceUpdate;
                    if (!todayIsPrompt) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long differTime = currentTimeMillis - SPUtils.getInstance().getLong(deviceCode + "today_is_prompt", 0L);
                        if (differTime > (86400000)) {
                            SPUtils.getInstance().put(deviceCode + "today_is_prompt", currentTimeMillis);
                            todayIsPrompt = true;
                        }
                    }
                    if (todayIsPrompt) {
                        // A status of 0 or below shows the prompt; any positive status instead
                        // dismisses a prompt that is already showing.
                        if (status <= 0) {
                            showUpdateDialog(response, isForceUpdate);
                        } else if(status >= 1 || status <= 4){
                            if(commonCenterDialog!=null&&commonCenterDialog.isShowing()){
                                commonCenterDialog.dismiss();
                            }
                        }
                    }
                }

            }

            @Override
            public void fail(int error) {
            }
        });
    }

    /**
     * Non-main users never see the prompt. The dialog is kept in a field so later checks can
     * dismiss it and its buttons can close it.
     */
    private void showUpdateDialog(final FirmwareUpgradeInfo response, final boolean isForceUpdate) {
        if(!HomeUtil.isMainUserDevice(mActivity.mDeviceInfo)){
            return;
        }
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersionBean = response.getFirmwareVersion();
        // Message is the version heading and number, a newline, then release notes chosen by
        // LanguageUtils from the four language variants.
        String updateMessage = getResources().getString(R.string.common_mix_095)
                + firmwareVersionBean.getVersion()



                + "\n"  + LanguageUtils.getNameByLanguage(firmwareVersionBean.getContent(), firmwareVersionBean.getContentEn(), firmwareVersionBean.getContentJp(), firmwareVersionBean.getContentTh());
        // Forced upgrades get an extra warning paragraph after a blank line.
        if (isForceUpdate) {
            updateMessage += "\n\n" + getResources().getString(R.string.remote155);
        }
        // Dismisses any earlier prompt before the field is overwritten, so an old dialog is not
        // left on screen without a reference.
        if (commonCenterDialog != null && commonCenterDialog.isShowing()) {
            commonCenterDialog.dismiss();
        }
        // mContext is used as the window context; the two button texts map to onConfirm and
        // onCancel.
        commonCenterDialog = new CommonCenterDialog11(mContext, getResources().getString(R.string.remote154),
                updateMessage,
                getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102), new CommonCenterDialog11.OnClickListener() {

            @Override
            public void onConfirm() {
                MyApplication.getApp().setSYConnectCamera(mActivity.getSYConnectCamera());
                Bundle bundle = new Bundle();
                bundle.putSerializable("camera_device_info", mActivity.mCameraDeviceInfo);
                bundle.putSerializable("firmware_update_info", response);
                mActivity.startActivity(bundle, SYCameraUpgradeActivity.class);
                // Dismissed after starting the upgrade activity, with the same device info and
                // reply that triggered the prompt.
                commonCenterDialog.dismiss();
            }

            @Override
            public void onCancel() {
                // Declining a forced upgrade closes the whole camera activity, so playback cannot
                // continue on old firmware; a normal decline only closes the dialog.
                if (isForceUpdate) {
                    commonCenterDialog.dismiss();
                    AppManager.getAppManager().finishActivity(mActivity);
                } else {
                    commonCenterDialog.dismiss();
                }
            }
        });
        // Forced prompts ignore outside taps, so the user must pick one of the two buttons.
        if (isForceUpdate) {
            commonCenterDialog.setCanceledOnTouchOutside(false);
        }
        commonCenterDialog.show();
    }

    @Override
    public void setDestroy() {
        // Clears both references before the base teardown so this view no longer holds the
        // activity or the vertical view.
        setCameraPlayActivity(null);
        setCameraPlayVerticalControlView(null);
        super.setDestroy();
    }



}
