/*
 * Shows and edits a connected camera's basic settings: mirror and flip video mode, motion
 * detection sensitivity, time zone and SD card state. init looks up the camera for the device
 * passed in the bundle, builds mListener, and on a connected session attaches it and fires the
 * type 2 callback, whose branch sends the get commands. Each reply then arrives as another typed
 * callback that updates fields and views. Clicks send set commands or open sub-screens, and a
 * chosen time zone returns through onActivityResult. The camera sits in a static field that
 * getmCamera also reads.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.event.DetectionTypeEvent;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.tutk.MyCamera;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.TimeZoneUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;
import com.tutk.IOTC.Packet;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 摄像机基本设置 页面
 */
public class CameraSettingActivity extends BaseActivity {


    @BindView(R.id.tv_detection_type)
    TextView tvDetectionType;
    @BindView(R.id.sdb_mirror)
    SettingDeviceButton mSdbMirror;
    @BindView(R.id.sdb_mreverse)
    SettingDeviceButton mSdbMreverse;
    @BindView(R.id.tv_time_zone)
    TextView mTvTimeZone;
    @BindView(R.id.tv_sdk_state)
    TextView mTvSdkState;
    /**
     * Last time zone reported by the camera or chosen by the user, passed to
     * TimeZoneChooseActivity under time_zone; it stays null when the camera's ID matches no entry.
     */
    private TimeZoneDto mTimeZoneDto;
    /**
     * Filled from the device_dto extra in onGetBundle; when it is null, init stops before any
     * camera lookup.
     */
    public DevicelistInfo.DeviceInfo deviceDto;

    //选择时区请求码
    private final int RC_TIME_ZONE = 1001;
    /**
     * Local copies of the mirror and flip toggles, set from each video mode reply and inverted on
     * click before the combined mode is sent.
     */
    private boolean isMirrorp = false;
    private boolean isMreverse = false;
    /**
     * Holds the first little-endian int of the 12-byte SD reply; only the value 1 lets the record
     * path screen open.
     */
    private int sdStatus; //sd卡状态
    private MyCamera.OnReceiveDataListener mListener;
    /**
     * Static, so it outlives this activity and is reachable through getmCamera without an
     * instance; it is assigned only in init.
     */
    public static MyCamera mCamera;//连接过的摄像头
    @Override
    protected void onGetBundle(Bundle bundle) {
        deviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_dto");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_carema_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_mix_181);
        if (deviceDto == null) return;
        // May be null, which skips the listener setup below.
        mCamera = ConnectTuTkClient.getInstance().foundCamera(deviceDto);

        // mListener must exist before it is attached below, so initData runs first.
        initData();

        if (mCamera != null && mCamera.isSessionConnected()) {
            mCamera.registerIOTCListener(mCamera.mIOTCListener);
            mCamera.setOnReceiveDataListener(mListener);
            // Calls the camera's data listener with type 2 and null data; when that listener is
            // mListener, the type 2 branch ignores data and sends the video mode, motion detect,
            // time zone and SD info queries.
            if (mCamera.mDataListener != null) {
                mCamera.mDataListener.onReceiveDataByte(mCamera, 2, null);
            }
        }
    }

    //获取连接相机
    public static MyCamera getmCamera() {
        // Returns the stored camera only while its session is connected; otherwise it returns null
        // even when a camera is stored.
        if (mCamera != null && mCamera.isSessionConnected()) {
            return mCamera;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        mListener = new MyCamera.OnReceiveDataListener() {
            @Override
            public void onReceiveDataByte(MyCamera camera, int type, byte[] data) {
                // Each reply type has its own branch, and types that no branch handles fall
                // through to dismissLoading at the end.
                if (type == 2) {
                    Logger.e(mCamera.equals(camera) + "CONNECTION_STATE_CONNECTED===" + mCamera.isSessionConnected());
                    //连接成功
                    camera.commandGetVideoModeWithChannel(camera.mSelectedChannel);
                    camera.commandGetMotionDetect(); //获取图像侦测模式
                    camera.commandGetTimeZoneWithChannel(camera.mSelectedChannel);  //获取时区
                    mCamera.commandGetSDInfo();     //获取SD卡信息
                } else if (type == 883) { //获取视频模式
                    Logger.e("---视频模式---" + data[4]);
                    // Byte 4 holds the mode: 1 turns on only flip (mSdbMreverse), 2 only mirror, 3
                    // both, and any other value turns both off. This is the reverse of the mapping
                    // onViewClicked uses when it sends a mode.
                    camera.mVideoMode = data[4];
                    switch (camera.mVideoMode) {
                        case 1:
                            mSdbMreverse.setLoadingComplete(true);
                            mSdbMirror.setLoadingComplete(false);
                            isMreverse = true;
                            isMirrorp = false;
                            break;
                        case 2:
                            mSdbMreverse.setLoadingComplete(false);
                            mSdbMirror.setLoadingComplete(true);
                            isMirrorp = true;
                            isMreverse = false;
                            break;
                        case 3:
                            mSdbMreverse.setLoadingComplete(true);
                            mSdbMirror.setLoadingComplete(true);
                            isMreverse = true;
                            isMirrorp = true;
                            break;
                        default:
                            mSdbMreverse.setLoadingComplete(false);
                            mSdbMirror.setLoadingComplete(false);
                            isMreverse = false;
                            isMirrorp = false;
                    }
                } else if (type == 807) { //图像侦测
                    // Reads a little-endian int from offset 4; for example, 50 shows safe151
                    // through setDetectionType.
                    int value = Packet.byteArrayToInt_Little(data, 4);
                    Logger.e("图像侦测灵敏度=" + value);
                    setDetectionType(value);
                } else if (type == 881) { //设置视频模式视频模式改变
                    // After a set reply, the mode is read back so the toggles show what the camera
                    // reports rather than what was requested.
                    camera.commandGetVideoModeWithChannel(camera.mSelectedChannel);
                } else if (type == 8249) { //获取时区
                    Logger.e("获取时区反馈");
                    dismissLoading();
                    // Copies 128 bytes from offset 4, so arraycopy needs data to hold at least 132
                    // bytes.
                    byte[] timeZone = new byte[128];
                    System.arraycopy(data, 4, timeZone, 0, timeZone.length);
                    String timeZoneID = ByteUtil.ByteToString(timeZone);
                    Logger.d("--timeZoneID = " + timeZoneID);
                    mTimeZoneDto = TimeZoneUtils.foundTimeZoneDto(timeZoneID);
                    /*
                     *  获取到摄像机当前的时区后，根据时区来显示对应的国家名名称，
                     *  如不存在时区信息则不显示。
                     */
                    if (mTimeZoneDto != null) {
                        // The system_language preference picks the Chinese country name for "zh"
                        // and the English name for any other value.
                        String language = SPUtils.getInstance("language").getString("system_language");
                        String country = null;
                        if (language.equals("zh")) {
                            country = mTimeZoneDto.getCnCountry();
                        } else {
                            country = mTimeZoneDto.getEnCountry();
                        }

                        // An empty country clears the text; when no TimeZoneDto matches, the
                        // earlier text stays.
                        if (TextUtils.isEmpty(country)) {
                            mTvTimeZone.setText("");
                        } else {
                            mTvTimeZone.setText(country);
                        }
                    }
                } else if (type == 8251) { //设置时区反馈
                    Logger.i("--result-------> " + (data[0] & 0xff));
                } else if (type == 8229) {       //获取SD卡
                    Logger.e("sd卡信息数据长度=" + data.length);
                    // Only 12-byte replies are read, and any other length leaves sdStatus
                    // unchanged.
                    if (data.length == 12) {
                        byte[] bytes = new byte[4];
                        System.arraycopy(data, 0, bytes, 0, bytes.length);
                        sdStatus = Packet.byteArrayToInt_Little(bytes);
                        Logger.e("插卡状态=" + sdStatus);
                        // Skips the UI update once unbind has set the view to null.
                        if (mTvSdkState == null) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (sdStatus == 1) {
                                    mTvSdkState.setText(R.string.common_mix_079);
                                } else {
                                    mTvSdkState.setText(R.string.common_mix_078);
                                }
                            }
                        });
                    }
                }
                // Runs for every reply type, including ones that no branch handles.
                dismissLoading();
            }

        };
    }

    @Override
    public void onDestroy() {
        // Detaches the listener so the static camera no longer calls into this activity after it
        // is destroyed.
        if (mCamera != null)
            mCamera.setOnReceiveDataListener(null);
        super.onDestroy();
    }

    /**
     * 设置图像侦测类型
     *
     * @param value
     */
    private void setDetectionType(final int value) {
        // Posted to the UI thread because it is called both from camera callbacks and from the
        // EventBus handler.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Value ranges: 1–35 show safe150, 36–65 safe151, 66–95 safe152 and above 95
                // safe153, while 0 or below leaves the text unchanged.
                if (value > 0) {
                    if (value <= 35) {
                        tvDetectionType.setText(getString(R.string.safe150));
                    } else if (value > 35 && value <= 65) {
                        tvDetectionType.setText(getString(R.string.safe151));
                    } else if (value > 65 && value <= 95) {
                        tvDetectionType.setText(getString(R.string.safe152));
                    } else if (value > 95) {
                        tvDetectionType.setText(getString(R.string.safe153));
                    }
                }
            }
        });
    }

    @OnClick({R.id.ll_record_video_path, R.id.ll_move_detection_type, R.id.ll_time_zone, R.id.ll_device_mirror_setting, R.id.ll_device_mreverse_setting})
    public void onViewClicked(View view) {
        // b is used only by the time zone case, and videoMode's starting value of 3 is always
        // replaced before a mode is sent.
        Bundle b = new Bundle();
        int videoMode = 3;

        switch (view.getId()) {
            case R.id.ll_record_video_path: //录像存放路径
                // Opens only when the last SD reply reported status 1; otherwise the click does
                // nothing.
                if (sdStatus == 1) {
                    startActivity(null, VideoPathChooseActivity.class);
                }
                break;
            case R.id.ll_move_detection_type: //图像侦测类型
                startActivity(null, MoveDetectionSetActivity.class);
                break;
            case R.id.ll_time_zone: //时区
                b.putSerializable("time_zone", mTimeZoneDto);
                startForResult(b, RC_TIME_ZONE, TimeZoneChooseActivity.class);
                break;
            case R.id.ll_device_mirror_setting: //镜像
                isMirrorp = !isMirrorp;
                mSdbMirror.setLoadingStart();
                // Registers on the first toggle so detectionTypeEvent can receive events, and the
                // check avoids the exception EventBus throws when a subscriber registers twice.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // Combines both toggles into one mode: for example, mirror on and flip off give 2,
                // both on give 3 and both off give 0.
                if (isMirrorp && isMreverse) {
                    videoMode = 3;
                } else if (isMirrorp) {
                    videoMode = 2;
                } else if (isMreverse) {
                    videoMode = 1;
                } else {
                    videoMode = 0;
                }
                // Without a camera, the toggle and the loading state still change but nothing is
                // sent.
                if (mCamera != null)
                    mCamera.commandSetVideoModeReq(mCamera.mSelectedChannel, videoMode);
                break;
            case R.id.ll_device_mreverse_setting: //翻转
                isMreverse = !isMreverse;
                mSdbMreverse.setLoadingStart();
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // Same mapping as the mirror case, applied after isMreverse has been inverted.
                if (isMirrorp && isMreverse) {
                    videoMode = 3;
                } else if (isMirrorp) {
                    videoMode = 2;
                } else if (isMreverse) {
                    videoMode = 1;
                } else {
                    videoMode = 0;
                }
                if (mCamera != null)
                    mCamera.commandSetVideoModeReq(mCamera.mSelectedChannel, videoMode);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so data is read only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            //选择时区
            case RC_TIME_ZONE:
                mTimeZoneDto = (TimeZoneDto) data.getSerializableExtra("time_zone");
                // A missing extra leaves both the text and the camera untouched.
                if (mTimeZoneDto == null) break;
                String language = SPUtils.getInstance("language").getString("system_language");
                String country = null;
                if (language.equals("zh")) {
                    country = mTimeZoneDto.getCnCountry();
                } else {
                    country = mTimeZoneDto.getEnCountry();
                }

                // Shows the chosen country, then sends its ID to the camera; the 8251 reply only
                // logs its first byte.
                mTvTimeZone.setText(country);
                //设置时区
                setTimeZone(mTimeZoneDto.getTimeZoneID());
                break;
        }
    }

    //设置时区
    private void setTimeZone(String timeZone) {
        if (mCamera != null) {
            // Starts as an empty array, so a failed encoding sends nothing.
            byte[] bTimeZone = new byte[0];
            try {
                bTimeZone = timeZone.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (bTimeZone.length == 0) return;
            mCamera.commandSetTimeZone(mCamera.mSelectedChannel, bTimeZone, 1);
        }
    }

    //图像模式 返回场景
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectionTypeEvent(DetectionTypeEvent event) {
        // Ignores null events; otherwise the value updates the label through setDetectionType.
        if (event == null) return;
        setDetectionType(event.value);
    }

}
