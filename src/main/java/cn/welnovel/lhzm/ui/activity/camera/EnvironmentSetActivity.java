/*
 * Lets the user pick one of four camera environment modes and shows the mode the camera reports.
 * On init it looks up the camera for the passed device, installs its listener and fires a cmd 2
 * callback. That callback shows a loading dialog and asks the camera for its current mode. The
 * reply, cmd 867, closes the dialog and checks the matching box. A click sends the chosen mode and
 * leaves only the clicked box checked.
 */
package cn.welnovel.lhzm.ui.activity.camera;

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

/**
 * @introduce 环境模式/电源频率
 */
public class EnvironmentSetActivity extends BaseActivity {

    @BindView(R.id.cb_indoor_50)
    CheckBox mCbIndoor50;
    @BindView(R.id.cb_indoor_60)
    CheckBox mCbIndoor60;
    @BindView(R.id.cb_night)
    CheckBox mCbNight;
    @BindView(R.id.cb_outdoor)
    CheckBox mCbOutdoor;

    /**
     * Device passed in under "device_dto"; when it is absent init stops early and mCamera stays
     * null, so clicks only change the boxes.
     */
    public DevicelistInfo.DeviceInfo deviceDto;
    private MyCamera mCamera;

    @Override
    protected int getViewId() {
        return R.layout.activity_environment_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        deviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_dto");
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(getString(R.string.common_mix_074));

        if (deviceDto == null) {
            return;
        }
        //重新获取一次 对象
        mCamera = ConnectTuTkClient.getInstance().foundCamera(deviceDto);
        // Listeners are installed only on a camera whose session is already connected; otherwise
        // the current mode is never read.
        if (mCamera != null && mCamera.isSessionConnected()) {
            mCamera.registerIOTCListener(mCamera.mIOTCListener);
            mCamera.setOnReceiveDataListener(mListener);
            // Feeds cmd 2 with no data to the camera's current data listener, so the first query
            // runs through the same callback path as every reply.
            if (mCamera.mDataListener != null)
                mCamera.mDataListener.onReceiveDataByte(mCamera, 2, null);
        }

    }


    @OnClick({R.id.cb_indoor_50, R.id.cb_indoor_60, R.id.cb_outdoor, R.id.cb_night})
    public void onViewClicked(View view) {
        // Mode defaults to 0, which is what cb_indoor_50 sends because it has no case; the other
        // boxes send 1, 2 and 3, the same values mListener maps back to boxes.
        int mode = 0;
        switch (view.getId()) {
            case R.id.cb_indoor_60:
                mode = 1;
                break;
            case R.id.cb_outdoor:
                mode = 2;
                break;
            case R.id.cb_night:
                mode = 3;
                break;
        }

        if (mCamera != null)
            mCamera.commandSetEnvironmentMode(mode);
        LogUtil.e("发送指令mode=" + mode);
        // setCheck runs even when no camera is bound, so the boxes can show a mode that was never
        // sent.
        setCheck(view);

    }

    /**
     * Makes the four boxes act as a single choice. A CheckBox toggles itself before its click
     * handler runs, so tapping an already checked box would uncheck it; clearing all four and then
     * checking the clicked one leaves exactly one checked.
     */
    private void setCheck(View view) {

        mCbIndoor50.setChecked(false);
        mCbIndoor60.setChecked(false);
        mCbOutdoor.setChecked(false);
        mCbNight.setChecked(false);
        CheckBox checkBox = (CheckBox) view;
        checkBox.setChecked(true);

    }


    @Override
    public void onDestroy() {
        // The listener is cleared only while it is still this screen's mListener, so a listener
        // set later by another screen stays in place.
        if (mCamera != null && mCamera.mDataListener == mListener) {
            mCamera.setOnReceiveDataListener(null);
        }
        super.onDestroy();
    }

    MyCamera.OnReceiveDataListener mListener = new MyCamera.OnReceiveDataListener() {

        @Override
        public void onReceiveDataByte(MyCamera camera, int cmd, byte[] data) {


            // cmd 2 is the trigger fed from init; the loading dialog it shows is dismissed when
            // the cmd 867 reply arrives.
            if (cmd == 2) {
                showLoading();
                camera.commandGetEnvironmentMode();
            } else if (cmd == 867) { // 环境模式

                // 关闭
                dismissLoading();
                // Only an 8-byte reply is used, with the mode read from byte 5; a reply of any
                // other length is dropped after the dialog closes. The null check on mCbIndoor50
                // skips the UI update once unbind has cleared the views.
                if (data.length == 8) {

                    byte mode = data[5];
                    LogUtil.e("环境模式=" + mode);
                    if (mCbIndoor50 != null) {
                        switch (mode) {
                            case 0:
                                mCbIndoor50.setChecked(true);
                                break;
                            case 1:
                                mCbIndoor60.setChecked(true);
                                break;
                            case 2:
                                mCbOutdoor.setChecked(true);
                                break;
                            case 3:
                                mCbNight.setChecked(true);
                                break;
                        }
                    }

                }


            }
        }
    };


}
