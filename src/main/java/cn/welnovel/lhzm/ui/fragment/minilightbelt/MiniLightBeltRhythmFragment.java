/*
 * Drives music-rhythm mode for a mini light belt, where the rhythm comes either from the phone
 * microphone or from the controller, and the controller rhythm uses the mode picked in the
 * RhythmModeView. Phone-rhythm commands go to the WiCom client when the device's connect model is
 * WiCom and to the mesh MiniLightBeltClient otherwise. Controller-rhythm commands always go to the
 * mesh client. The device, handler, animation and microphone hooks come from the base fragment,
 * and this subclass fills in the device-specific steps. Starting a rhythm casts the host to
 * MiniLightBeltActivity to mark the device as switched on, so this fragment must live in that
 * activity.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltRhythmDetailsActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseRhythmFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.RhythmModeView;

import com.library.utils.StringUtil;

import java.util.Arrays;
import java.util.List;

public class MiniLightBeltRhythmFragment extends BaseRhythmFragment implements RhythmModeView.OnRhythmModeSwitchListener {
    /**
     * Mode picker bound by the generated view binding; its current mode is sent with every
     * controller-rhythm command.
     */
    @BindView(R.id.rhythm_mode)
    public RhythmModeView rhythmMode;
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ivDescription.setImageResource(R.mipmap.icon_question_mark);

        ivArrow.setImageResource(R.drawable.ic_white_arrow_right);
        // The picker is told whether the lamp is WiCom or Pro, based on the same connect-model
        // check the start and stop paths use, so it can adapt to the lamp type.
        rhythmMode.setLampType(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) ? ProType.WICOM : ProType.PRO);
        // Registering here is what routes mode changes to onSwitch, which resends the controller
        // rhythm.
        rhythmMode.setOnRhythmModeSwitchListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mini_lightbelt_rhythm;
    }

    @Override
    public void initImpl() {
        // Only Pro mirage light belts get these four mode names from resources; other products
        // keep whatever names the picker already has.
        if (HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())){
            String rhythmMode_1 = getResources().getString(R.string.multicolor029);
            String rhythmMode_2 = getResources().getString(R.string.multicolor033);
            String rhythmMode_3 = getResources().getString(R.string.multicolor030);
            String rhythmMode_4 = getResources().getString(R.string.multicolor031);
            rhythmMode.setModeName(rhythmMode_1, rhythmMode_2, rhythmMode_3, rhythmMode_4);
        }
    }

    @Override
    protected void startPhoneRhythm() {
        // A WiCom lamp syncs rhythm by MAC with a second argument of 0; any other lamp gets a mesh
        // phone-rhythm command with Color.BLUE.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceDto.getDeviceMac(), 0);
        } else {
            MiniLightBeltClient.getInstance().setPhoneRhythm(Color.BLUE);
        }
        ((MiniLightBeltActivity)getActivity()).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
    }

    @Override
    protected void stopPhoneRhythm() {
        // Only WiCom lamps receive a stop command from this method.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
        }
    }

    @Override
    public void startControlRhythm() {
        setControlRhythm();
    }

    /**
     * Shared by startControlRhythm and onSwitch, so choosing a new mode while the rhythm runs
     * resends it at once.
     */
    private void setControlRhythm() {
        // If the rhythm animation is not running, nothing is sent, so a mode tap while stopped
        // only changes the picker.
        if (!rhythmAnimation.getRhythmState())
            return;
        MiniLightBeltClient.getInstance().setControlRhythm(rhythmMode.getRhythmMode());

        ((MiniLightBeltActivity)getActivity()).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        // Hides the loading indicator one second after the command, whether or not the device
        // replies.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 1000);
    }

    /**
     * Sends the mesh stop command without checking the animation state, then hides loading after
     * one second, like the start path.
     */
    @Override
    public void stopControlRhythm() {
        MiniLightBeltClient.getInstance().setStopRhythm();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 1000);
    }

    /**
     * Sends nothing unless the stored light info has a non-empty colorful page code list.
     */
    @Override
    public void sendBroadcastStart(String action, boolean isSupportRGB) {

        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo!=null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())){
            // The stored codes are comma-separated; for example "1,4" becomes ["1", "4"], and
            // getLightStyle derives the style extra from that list.
            List<String> pages = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
            mContext.sendBroadcast(new Intent(action).putExtra("rhythm_maindevicecode", MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
                    .putExtra("support_rgb_device", isSupportRGB)
                    .putExtra("rhythm_device_type", 3)
                    .putExtra("rhythm_device_code", mDeviceDto.isGroup() ? mDeviceDto.getMeshAddress()
                            : mDeviceDto.getDeviceMac())
                    .putExtra("rhythm_device_isgroup", mDeviceDto.isGroup())
                    .putExtra("rhythm_light_style", MeshLightUtils.getLightStyle(pages)));
        }


    }

    @Override
    public void switchRhythActivity() {
        Bundle bundle = new Bundle();
        // The details screen gets the current running state and RGB support so it can open in the
        // same state.
        bundle.putBoolean("rhythm_state", rhythmAnimation.getRhythmState());
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        startActivity(bundle, MiniLightBeltRhythmDetailsActivity.class);
    }

    @Override
    public void startBroadcast() {

    }

    @Override
    public void stopBroadcast() {

    }
    @Override
    public int synchDeviceListRhythm(boolean isSwitch) {
        return 0;
    }

    @Override
    protected void initChooseMicrophone() {
        // Uses the base class's stored light info; only when that info says the controller has a
        // microphone does this call chooseMicrophone(false), and otherwise it chooses nothing.
        if (commonLightInfo != null && commonLightInfo.getIsSupportControllerMike())
            chooseMicrophone(false);
    }
    @Override
    protected void setMicrophoneUI(boolean isChoosePhone) {
        // A running animation is stopped and restarted so it restarts under the size style set
        // just below.
        if (rhythmAnimation.getRhythmState()){
            rhythmAnimation.stop();
            rhythmAnimation.start();
        }
        // In phone mode the mode picker is hidden, because its modes apply only to controller
        // rhythm; the two check icons show which source is active.
        if (isChoosePhone) {
            rhythmAnimation.setViewSizeStyle(false);
            rhythmMode.setVisibility(View.GONE);
            ivPhone.setImageResource(R.mipmap.icon_checked_blue);
            ivController.setImageResource(R.mipmap.icon_uncheck);
        } else {
            rhythmAnimation.setViewSizeStyle(true);
            rhythmMode.setVisibility(View.VISIBLE);
            ivPhone.setImageResource(R.mipmap.icon_uncheck);
            ivController.setImageResource(R.mipmap.icon_checked_blue);
        }
    }
    @Override
    public void onSwitch(String switchName) {
        setControlRhythm();
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void openLightRGB() {

    }
}
