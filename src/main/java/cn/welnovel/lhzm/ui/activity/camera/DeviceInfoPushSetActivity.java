/*
 * Lets the user pick how often a camera pushes messages, mirroring the camera's current setting in
 * seven check boxes. init registers mListener on the camera from CameraSettingActivity and then on
 * the one found by ConnectTuTkClient, feeding each type 2 so it sends commandGetDeviceMsgPush. A
 * type 8197 reply of 8 bytes holds two little-endian ints, the enable flag and the interval, and
 * the interval ticks the matching box. A click sends the chosen interval with
 * commandSetDeviceMsgPush, returns it as TIME_INTERVAL with result 1002, and finishes.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.tutk.MyCamera;

import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.tutk.IOTC.Packet;

/**
 *  description：设备消息推送设置
 */
public class DeviceInfoPushSetActivity extends BaseActivity {

    @BindView(R.id.cb_no_limit)
    CheckBox mCbNoLimit;
    @BindView(R.id.cb_one_min)
    CheckBox mCbOneMin;
    @BindView(R.id.cb_three_min)
    CheckBox mCbThreeMin;
    @BindView(R.id.cb_five_min)
    CheckBox mCbFiveMin;
    @BindView(R.id.cb_ten_min)
    CheckBox mCbTenMin;
    @BindView(R.id.cb_thirteen_min)
    CheckBox mCbThirteenMin;

    @BindView(R.id.cb_close)
    CheckBox mCbClose;

    /**
     * Read from the bundle under "device_dto"; used to find the connected camera.
     */
    public DevicelistInfo.DeviceInfo deviceDto;  //设备实体

    private MyCamera mCamera;

    /**
     * Last interval read from the device, in minutes, with -1 for no limit and 0 for off, as
     * mapped in the switch below.
     */
    private int timeInterval;  //时间间隔

    /**
     * Interval picked by the user, in the same encoding as timeInterval.
     */
    private int mSendTimeInterVal;  // 当前选择的时间点


    private MyCamera.OnReceiveDataListener mListener = new MyCamera.OnReceiveDataListener() {

        @Override
        public void onReceiveDataByte(final MyCamera camera, final int type, byte[] data) {
            if (type == 2) {
                camera.commandGetDeviceMsgPush();
            } else if (type == 8197) {
                LogUtil.e("获取设备消息推送设置反馈数据长度" + data.length);
                // Example: bytes 01 00 00 00 05 00 00 00 give enable 1 and interval 5, which ticks
                // the five-minute box. Replies of other lengths are only logged.
                if (data.length == 8) {
                    int timeEnable  ;
                    byte[] timeEnableBytes = new byte[4];
                    System.arraycopy(data, 0, timeEnableBytes, 0, timeEnableBytes.length);
                    //时间间隔
                    byte[] timeIntervalByte = new byte[4];
                    System.arraycopy(data, 4, timeIntervalByte, 0, timeIntervalByte.length);


                    timeEnable = Packet.byteArrayToInt_Little(timeEnableBytes);
                    timeInterval = Packet.byteArrayToInt_Little(timeIntervalByte);



                    LogUtil.e("推送开关="+timeEnable+"----时间="+timeInterval);

                    // Stops when the bound boxes are null, so a reply arriving after the views are
                    // released touches nothing.
                    if(mCbClose==null){
                        return;
                    }

                    // Values other than -1, 0, 1, 3, 5, 10 and 30 tick nothing; this path never
                    // clears other boxes.
                    switch (timeInterval) {
                        case -1://不限制
                            mCbNoLimit.setChecked(true);
                            break;
                        case 0:
                            mCbClose.setChecked(true);
                            break;
                        case 1:
                            mCbOneMin.setChecked(true);
                            break;
                        case 3:
                            mCbThreeMin.setChecked(true);
                            break;

                        case 5:
                            mCbFiveMin.setChecked(true);
                            break;
                        case 10:
                            mCbTenMin.setChecked(true);
                            break;
                        case 30:
                            mCbThirteenMin.setChecked(true);
                            break;
                    }
                }
            } else if (type == 8199) {
                LogUtil.e("设置推送消息反馈,数据长度=" + data.length);

                // Sets result 1002 with the intent that started this screen, which holds
                // TIME_INTERVAL only if the caller put it there.
                Intent intent = DeviceInfoPushSetActivity.this.getIntent();
                DeviceInfoPushSetActivity.this.setResult(1002, intent);
            }
        }
    };


    @Override
    protected void onGetBundle(Bundle bundle) {
        deviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_dto");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_device_info_push_set;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(getString(R.string.safe156));

        // Two cameras may be wired: the one held by CameraSettingActivity and the one found for
        // deviceDto. If both are connected, each gets the listener and each is asked for its
        // setting; mCamera ends up as the second, so clicks send only to it.
        mCamera = CameraSettingActivity.getmCamera();
        if (mCamera != null && mCamera.isSessionConnected()) {
            mCamera.setOnReceiveDataListener(mListener);
            if (mCamera.mDataListener != null) {
                mCamera.mDataListener.onReceiveDataByte(mCamera, 2, null);
            }
        }
        mCamera = ConnectTuTkClient.getInstance().foundCamera(deviceDto);
        if (mCamera != null && mCamera.isSessionConnected()) {
            // The camera's own IOTC listener is registered on this camera only; the first camera
            // gets no such call.
            mCamera.registerIOTCListener(mCamera.mIOTCListener);
            mCamera.setOnReceiveDataListener(mListener);
            if (mCamera.mDataListener != null) {
                mCamera.mDataListener.onReceiveDataByte(mCamera, 2, null);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Both cameras are released because init may have set the listener on each;
        // releaseListener leaves a camera alone once another screen has replaced it.
        releaseListener(CameraSettingActivity.getmCamera());
        releaseListener(mCamera);
        super.onDestroy();
    }

    private void releaseListener(MyCamera camera) {
        if (camera != null && camera.mDataListener == mListener) {
            camera.setOnReceiveDataListener(null);
        }
    }


    @OnClick({ R.id.cb_no_limit, R.id.cb_one_min, R.id.cb_three_min, R.id.cb_five_min, R.id.cb_ten_min, R.id.cb_thirteen_min, R.id.cb_close})
    public void onViewClicked(View view) {
        // Reset first, so an unmatched id sends 0, the same as the close box.
        mSendTimeInterVal = 0;
        switch (view.getId()) {
            case R.id.cb_no_limit://不限制
                mSendTimeInterVal = -1;
                break;
            case R.id.cb_one_min: //1分钟
                mSendTimeInterVal = 1;
                break;
            case R.id.cb_three_min: //3分钟
                mSendTimeInterVal = 3;
                break;
            case R.id.cb_five_min: //5分钟
                mSendTimeInterVal = 5;
                break;
            case R.id.cb_ten_min: //10分钟
                mSendTimeInterVal = 10;
                break;
            case R.id.cb_thirteen_min: //30分钟
                mSendTimeInterVal = 30;
                break;
            case R.id.cb_close:
                mSendTimeInterVal = 0;
                break;
        }

        if (mCamera != null) {
            // The enable flag is 0 only for close: three minutes sends (1, 3), no limit sends (1,
            // -1), close sends (0, 0). With no camera nothing is sent, yet the result is still
            // returned.
            mCamera.commandSetDeviceMsgPush(mSendTimeInterVal == 0 ? 0 : 1, mSendTimeInterVal);
        }
        setCheck(view);
        Intent intent = new Intent();
        intent.putExtra("TIME_INTERVAL", mSendTimeInterVal);
        setResult(1002, intent);
        finish();
    }

    /**
     * 设置选中
     */
    private void setCheck(View v) {

        // The click handler is bound only to check boxes, so this cast holds for every call.
        CheckBox cb = (CheckBox) v;

        // All seven boxes are cleared and the clicked one ticked, making them act as one choice;
        // clicking a box that was already ticked leaves it ticked.
        mCbNoLimit.setChecked(false);
        mCbOneMin.setChecked(false);
        mCbThreeMin.setChecked(false);
        mCbFiveMin.setChecked(false);
        mCbTenMin.setChecked(false);
        mCbThirteenMin.setChecked(false);
        mCbClose.setChecked(false);

        cb.setChecked(true);
    }


}
