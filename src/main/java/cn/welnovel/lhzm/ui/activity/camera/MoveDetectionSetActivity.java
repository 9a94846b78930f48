/*
 * Runs the motion-detection sensitivity and PIR settings screen for a connected camera, and fills
 * it only from replies to the camera's data listener. init registers mListener and sends it a type
 * 2 event, which requests both the detection value and the 52-byte light-info buffer. Replies set
 * the checkboxes and keep that buffer in mLightData. A click in onViewClicked either sends a new
 * sensitivity through sendCmd, or patches mLightData at offset 20 or 24 and sends the whole buffer
 * back through sendCommand. No click does anything until the first light-info reply has been
 * stored.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.LightInfo;
import cn.welnovel.lhzm.dialog.NumberDialog;
import cn.welnovel.lhzm.event.DetectionTypeEvent;
import cn.welnovel.lhzm.tutk.MyCamera;
import cn.welnovel.lhzm.util.LightStateInfoUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

import com.library.activity.BaseActivity;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.tutk.IOTC.Packet;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoveDetectionSetActivity extends BaseActivity {


    @BindView(R.id.sdb_detection)
    SettingDeviceButton mSdbDetection;
    @BindView(R.id.cb_low)
    CheckBox mCbLow;
    @BindView(R.id.cb_pir_near)
    CheckBox mCbPirNear;
    @BindView(R.id.cb_pir_middle)
    CheckBox mCbPirMiddle;
    @BindView(R.id.cb_pir_far)
    CheckBox mCbPirFar;
    @BindView(R.id.cb_middle)
    CheckBox mCbMiddle;
    @BindView(R.id.cb_high)
    CheckBox mCbHigh;
    @BindView(R.id.cb_highest)
    CheckBox mCbHighest;
    @BindView(R.id.cb_pir)
    CheckBox mCbPir;
    @BindView(R.id.tv_pir_time)
    TextView mTvPirTime;
    @BindView(R.id.tv_pir_distance)
    TextView mTvPriDistance;
    @BindView(R.id.ll_picture_model)
    LinearLayout llPictureModel;
    private MyCamera mCamera;
    /**
     * Last known sensitivity. Zero means detection is off and any positive value means on, and
     * that decides what the sdb_detection toggle does next.
     */
    private int mDetectionNumber = 0;
    /**
     * Created in code rather than bound from the layout. It only carries the work-mode label
     * picked from the light-info reply, which the PIR distance click compares against.
     */
    private TextView mTvWorkMode;
    /**
     * The last 52-byte light-info reply, patched in place and sent back whole. It stays null until
     * that reply arrives.
     */
    private byte[] mLightData;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe147);
        mTvWorkMode = new TextView(mContext);
        // The camera comes from CameraSettingActivity. With no camera or no connected session,
        // init stops before registering a listener, so no reply ever fills mLightData and every
        // click returns at its guard.
        mCamera = CameraSettingActivity.getmCamera();
        if (null != mCamera) {
            if (!mCamera.isSessionConnected()) {
                return;
            }
        } else {
            return;
        }
        mCamera.setOnReceiveDataListener(mListener);
        if (null != mCamera.mDataListener) {
            // Sending the listener a type 2 event with null data starts the same two requests that
            // follow a set reply: sensitivity and light info.
            mCamera.mDataListener.onReceiveDataByte(mCamera, 2, null);
        }

    }


    /**
     * Unchecks the four sensitivity boxes so that only the box chosen next stays checked.
     */
    private void clearAllCheck() {
        mCbLow.setChecked(false);
        mCbMiddle.setChecked(false);
        mCbHigh.setChecked(false);
        mCbHighest.setChecked(false);
    }

    private void setAllEnable(boolean isSel) {
        mCbLow.setEnabled(isSel);
        mCbMiddle.setEnabled(isSel);
        mCbHigh.setEnabled(isSel);
        mCbHighest.setEnabled(isSel);
    }
    private void setAllPirEnable(boolean isSel) {
        mCbLow.setEnabled(isSel);
        mCbMiddle.setEnabled(isSel);
        mCbHigh.setEnabled(isSel);
        mCbHighest.setEnabled(isSel);
    }

    @Override
    public void onDestroy() {
        // Detaches only if this screen's listener is still the registered one, so a listener set
        // since by another screen is not cleared.
        if (mCamera != null && mCamera.mDataListener == mListener) {
            mCamera.setOnReceiveDataListener(null);
        }
        super.onDestroy();
    }

    private MyCamera.OnReceiveDataListener mListener = new MyCamera.OnReceiveDataListener() {
        @Override
        public void onReceiveDataByte(MyCamera myCamera, int dataType, byte[] data) {
            // Dispatches on the reply type; any type not listed is ignored.
            switch (dataType) {
                case 807://图像侦测灵敏度
                    // Reads a little-endian int from offset 4 of the reply as the sensitivity.
                    int nu = Packet.byteArrayToInt_Little(data, 4);
                    LogUtil.e("图像侦测灵敏度=" + nu);
                    mDetectionNumber = nu;
                    if (nu > 0) {
                        mSdbDetection.setLoadingComplete(true);
                        llPictureModel.setVisibility(View.VISIBLE);
                        // The bands map the value to one box: 1–35 low, 36–65 middle, 66–95 high,
                        // above 95 highest. The values sendCmd sends (25, 50, 75, 100) each fall
                        // in the band of the box that sent them, so 50 checks middle.
                        if (nu <= 35) {
                            mCbLow.setChecked(true);
                        } else if (nu > 35 && nu <= 65) {
                            mCbMiddle.setChecked(true);
                        } else if (nu > 65 && nu <= 95) {
                            mCbHigh.setChecked(true);
                        } else if (nu > 95) {
                            mCbHighest.setChecked(true);
                        }
                    } else {
                        // Zero or a negative value counts as detection off: the sensitivity panel
                        // is hidden and its boxes are cleared and disabled.
                        mSdbDetection.setLoadingComplete(false);
                        llPictureModel.setVisibility(View.GONE);
                        clearAllCheck();
                        setAllEnable(false);

                    }
                    break;
                case 805://设置图像侦测结果
                    byte[] result = new byte[4];
                    // Only the first 4 bytes are read, as a little-endian status that is logged
                    // and not otherwise checked.
                    System.arraycopy(data, 0, result, 0, 4);
                    int reslt = Packet.byteArrayToInt_Little(result);
                    LogUtil.e("设置图像侦测灵敏度反馈result=" + reslt);
                    //获取图像侦测灵敏度的值
                    myCamera.commandGetMotionDetect();
                    // Light info is requested again as well, so both halves of the screen refresh
                    // after a sensitivity change.
                    myCamera.commandGetLightInfo();
                    break;
                case 2:
                    myCamera.commandGetMotionDetect();
                    myCamera.commandGetLightInfo();
                    break;
                case 8225:
                    LogUtil.e("灯信息反馈，数据长度=" + data.length);
                    // Any other length is dropped, matching the 52-byte check in sendCommand, so
                    // mLightData only ever holds a buffer of that size.
                    if (data.length != 52) {
                        return;
                    }

                    // Keeps the received array itself, so later writes at offsets 20 and 24 change this
                    // same buffer.
                    mLightData = data;

                    LightInfo lightByteInfo = LightStateInfoUtils.getLightInfo(data);
                    // Stored on the shared camera object; nothing else in this class reads it.
                    myCamera.mLightBrightness = lightByteInfo.getBrightness();
                    int mode = lightByteInfo.getMode();
                    int pir_time = lightByteInfo.getPir_time();
                    int pir_len = lightByteInfo.getPir_len();
                    int pir_alarm = lightByteInfo.getPir_alarm();

                    // Modes 0, 1 and 2 each select a label; any other mode leaves the previous
                    // text in place.
                    if (mode == 0) {
                        mTvWorkMode.setText(R.string.common_mix_154);
                    } else if (mode == 1) {
                        mTvWorkMode.setText(R.string.common_mix_075);
                    } else if (mode == 2) {
                        mTvWorkMode.setText(R.string.common_mix_153);
                    }
                    // mCbPir is null once the view bindings are cleared, so a reply that arrives
                    // after unbinding stops here before touching the PIR views.
                    if (null == mCbPir) {
                        return;
                    }

                    mTvPirTime.setText(pir_time + "s");
                    mTvPriDistance.setText(pir_len + getString(R.string.common_mix_155));


                    // Only a flag of exactly 1 checks the PIR box.
                    if (pir_alarm == 1) {
                        mCbPir.setChecked(true);
                    } else {
                        mCbPir.setChecked(false);
                    }


                    break;

            }
        }
    };


    @Override
    protected int getViewId() {

        return R.layout.activity_move_detection_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }


    @OnClick({R.id.iv_back, R.id.sdb_detection, R.id.cb_low, R.id.cb_pir_near, R.id.cb_pir_middle, R.id.cb_pir_far, R.id.cb_middle, R.id.cb_high, R.id.cb_highest, R.id.cb_pir, R.id.ll_pir_time, R.id.ll_pir_distance})
    public void onViewClicked(View view) {
        // Every click, the sensitivity controls included, waits until a light-info reply has been
        // stored.
        if (mLightData==null||mLightData.length==0){
            return;
        }
        switch (view.getId()) {
            case R.id.sdb_detection:
                mSdbDetection.setLoadingStart();
                setAllPirEnable(false);
                // Toggle: a positive current value switches detection off by sending 0. Otherwise
                // detection is switched on at 100, the highest band.
                if (mDetectionNumber > 0) {
                    clearAllCheck();
                    setAllEnable(false);
                    sendCmd(0);
                } else {
                    setAllEnable(true);
                    sendCmd(100);
                    // When detection is switched on while the PIR box is checked, the PIR flag at
                    // offset 24 is set to 0 and the buffer is resent. The PIR checkbox itself
                    // stays checked.
                    if (mCbPir.isChecked()){
                        byte[] cmd = Packet.intToByteArray_Little(0);
                        System.arraycopy(cmd, 0, mLightData, 24, cmd.length);
                        sendCommand();
                    }
                }
                break;
            case R.id.cb_low:
                clearAllCheck();
                mCbLow.setChecked(true);
                // 25 falls in the low band that the 807 reply maps back to this box.
                sendCmd(25);
                break;
            // Near, middle and far act as a single choice. Each one writes its distance (5, 10 or
            // 18 m) as the PIR distance at offset 20 and resends the light info.
            case R.id.cb_pir_near:
                mCbPirNear.setChecked(true);
                mCbPirMiddle.setChecked(false);
                mCbPirFar.setChecked(false);

                System.arraycopy(Packet.intToByteArray_Little(5), 0, mLightData, 20, 4);
                sendCommand();
                break;
            case R.id.cb_pir_middle:
                mCbPirNear.setChecked(false);
                mCbPirMiddle.setChecked(true);
                mCbPirFar.setChecked(false);

                System.arraycopy(Packet.intToByteArray_Little(10), 0, mLightData, 20, 4);
                sendCommand();
                break;
            case R.id.cb_pir_far:
                mCbPirNear.setChecked(false);
                mCbPirMiddle.setChecked(false);
                mCbPirFar.setChecked(true);

                System.arraycopy(Packet.intToByteArray_Little(18), 0, mLightData, 20, 4);
                sendCommand();
                break;
            case R.id.cb_middle:
                clearAllCheck();
                mCbMiddle.setChecked(true);
                sendCmd(50);
                break;
            case R.id.cb_high:
                clearAllCheck();
                mCbHigh.setChecked(true);
                sendCmd(75);
                break;
            case R.id.cb_highest:
                clearAllCheck();
                mCbHighest.setChecked(true);
                sendCmd(100);
                break;
            case R.id.cb_pir://设置PIR
                // A CheckBox has already toggled when its click listener runs, so its new state
                // decides whether 1 or 0 is written at offset 24.
                if (mCbPir.isChecked()){
                    setAllPirEnable(true);
                    byte[] cmd = Packet.intToByteArray_Little(1);
                    System.arraycopy(cmd, 0, mLightData, 24, cmd.length);
                    sendCommand();
                }else {
                    byte[] cmd = Packet.intToByteArray_Little(0);
                    System.arraycopy(cmd, 0, mLightData, 24, cmd.length);
                    sendCommand();

                }
                break;
            case R.id.ll_pir_distance:
                // Blocked while the work-mode label is the one shown for mode 0.
                if (CheckUtil.checkEqual(getString(R.string.common_mix_154),mTvWorkMode.getText().toString())){
                 showToast("自动和自动加微亮模式才下可以设置PIR");
                    return;
                }
                NumberDialog numberDialog4 = new NumberDialog();
                final List<String> data4 = new ArrayList<>();
                // Offers 8 through 21 inclusive, 14 entries. Position 0 maps to 8 and position 13
                // maps to 21.
                for (int i = 8; i <= 21; i++) {
                    data4.add(i + "");
                }
                numberDialog4.setData(data4);
                numberDialog4.show(getFragmentManager(), "numberDialog4");
                numberDialog4.setListener(new NumberDialog.OnClickCallbackListener() {
                    @Override
                    public void onClickCallback(int pos) {
                        mTvPriDistance.setText(data4.get(pos) + getString(R.string.common_mix_155));
                        // The chosen string is parsed back to an int and written little-endian at
                        // offset 20 before the whole buffer is resent.
                        byte[] cmd = Packet.intToByteArray_Little(Integer.parseInt(data4.get(pos)));
                        System.arraycopy(cmd, 0, mLightData, 20, cmd.length);
                        sendCommand();
                    }
                });
                break;
        }
    }

    /**
     * Sends the patched buffer only when a camera exists and the buffer has the 52-byte size that
     * the listener accepted.
     */
    private void sendCommand() {
        if (null == mCamera) {
            return;
        }
        if (mLightData == null) {
            return;
        }
        if (mLightData.length != 52) {
            return;
        }
        mCamera.commandSetLightInfo(mLightData);
    }
    /**
     * 向设备发送命令设置侦测灵敏度
     */

    private void sendCmd(int number) {
        // Records the value first, so the next toggle click and the posted DetectionTypeEvent both
        // see it. The value is then sent for the camera's selected channel.
        mDetectionNumber = number;
        mCamera.commandSetMotionDetectReq(mCamera.mSelectedChannel, mDetectionNumber);
        EventBus.getDefault().post(new DetectionTypeEvent(mDetectionNumber));
    }


}
