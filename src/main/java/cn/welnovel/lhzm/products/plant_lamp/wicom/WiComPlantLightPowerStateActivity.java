/*
 * Shows and changes the light's power-on state, which is either a fixed custom output or a return
 * to the last state. init reads the selected device from the application, works out the device
 * codes and asks the client for the power state. The answer comes back either as a
 * SigmeshLightPowerStateEvent or through the IotUpdateListener update callback. Both routes store
 * poweronDto and redraw the two choices with setModeSelected. A tap on a choice or a save in the
 * custom dialog sends a new state through setPowerMode, which starts a five-second timeout that
 * the next answer or onDestroy cancels.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.dto.plant.PlantLightPoweronDto;
import cn.welnovel.lhzm.event.SigmeshLightPowerStateEvent;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.growlight.util.ParseStringUtils;
import cn.welnovel.lhzm.widget.LoadingType;
import cn.welnovel.lhzm.widget.dialog.PlantLlightPowerDataDialog;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ONSTATE_PARAM;
import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/***
 * 上电状态
 */
public class WiComPlantLightPowerStateActivity extends BaseActivity implements IotUpdateListener {


    @BindView(R.id.check_model_1)
    ImageView checkModel1;
    @BindView(R.id.rl_mode_1)
    RelativeLayout rlMode1;
    @BindView(R.id.tv_appoint_data)
    TextView tvAppointData;
    @BindView(R.id.iv_color_block)
    ImageView ivColorBlock;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_setting_default)
    LinearLayout rlSettingDefault;
    @BindView(R.id.check_model_2)
    ImageView checkModel2;
    @BindView(R.id.rl_mode_2)
    RelativeLayout rlMode2;
    @BindView(R.id.tv_last_state)
    TextView tvLastState;

    /**
     * Device or group selected elsewhere in the app; when it is null, init stops early and no
     * request is sent.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public String setDeviceCode; //设置灯的时候使用设备code
    public String queryDeviceCode; //查询灯的时候使用设备code
    /**
     * Latest power-on state read from the device; it stays null until the first answer, and while
     * it is null both mode taps do nothing.
     */
    private PlantLightPoweronDto poweronDto;
    /**
     * Pending five-second timeout; each executeTaskTimeout call replaces it and removeTimeoutTask
     * cancels it.
     */
    public Subscription timeoutSubscription;

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.strip0036);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device there is nothing to query, so the last-state label and the request
        // below are both skipped.
        if (mDeviceDto == null) {
            return;
        }
        setDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        if (mDeviceDto.isGroup()) {//群组
            //根据群组集合里面筛选在线灯
            List<DevicelistInfo.DeviceInfo> devices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            // For a group, queries go to one online member found in the group's device list, while
            // settings use the code derived for the whole group.
            DevicelistInfo.DeviceInfo onlineDevice = MeshLightUtils.foundOnlineDevice(devices, mDeviceDto);
            queryDeviceCode = onlineDevice.getDeviceCode();
        } else {
            queryDeviceCode = mDeviceDto.getDeviceCode();
        }
        Spanned mode_2_1 = StringUtil.getFromHtmlString(String.format(getString(R.string.save_parameters024)));
        tvLastState.setText(mode_2_1);
        // This call only sends the query; the result arrives later through
        // onBleLowcostCallbackEvent or update.
        getPowerState();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_power_state;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }


    /**
     * 获取上电状态
     */
    private void getPowerState() {
        // The request is addressed by the MAC of the selected entry, not by either device code.
        DownLightWIComClient.getInstance().getPowerState(mDeviceDto.getDeviceMac());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(SigmeshLightPowerStateEvent powerStateEvent) {
        // Events can still arrive once finishing has begun; the view updates are skipped then.
        if (isFinishing()) {
            return;
        }
        SMVM_MLO_ONSTATE_PARAM param = powerStateEvent.param;
        dismissLoading();
        // Any reply ends a pending get or set timeout, so its error toast never appears.
        removeTimeoutTask();
        LKLog.debug("dev_plant_light_for_wicom_____" + "SMVM_MLO_ONSTATE_PARAM ==> " + param.toString());
        PlantLightPoweronDto poweronDto = new PlantLightPoweronDto();
        poweronDto.setType(param.mode);
        poweronDto.setCtLum(param.lum);
        poweronDto.setRed(param.red);
        poweronDto.setGreen(param.green);
        poweronDto.setBlue(param.blue);
        this.poweronDto = poweronDto;
        // conversion runs before setModeSelected, which reads the l1Lum to l4Lum fields for the
        // custom summary.
        poweronDto.conversion();
        setModeSelected(this.poweronDto);
    }


    /**
     * 解析上电状态
     */
    private void parsePoweronDate(GrowWIFiIotBean data) {
        if (data == null) {
            return;
        }
        String poweron = data.getState().getReported().getPoweron();
        if (StringUtil.isEmpty(poweron)) {
            return;
        }
        // An empty reported string leaves everything unchanged. A null parse result is still
        // stored here, which disables the mode taps, but the views keep their last drawing.
        poweronDto = ParseStringUtils.parsePoweron(poweron);
        if (poweronDto == null) {
            return;
        }
        LogUtil.e("=====poweronDto========" + poweronDto);
        setModeSelected(poweronDto);

    }


    @OnClick({R.id.rl_mode_1, R.id.rl_mode_2, R.id.rl_setting_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mode_1:
                LKLog.debug("dev_plant_light_for_wicom_____" + "click_2");
                // Both mode rows reuse the last known brightness and colour values and change only
                // the type: 1 for custom, 129 (0x81) for last state.
                if (poweronDto == null) return;
                setPowerMode(1, poweronDto.getCtLum(), poweronDto.getRed(), poweronDto.getGreen(), poweronDto.getBlue());
                break;
            case R.id.rl_mode_2:
                LKLog.debug("dev_plant_light_for_wicom_____" + "click_3");
                if (poweronDto == null) return;
                setPowerMode(129, poweronDto.getCtLum(), poweronDto.getRed(), poweronDto.getGreen(), poweronDto.getBlue());
                break;
            case R.id.rl_setting_default:
                LKLog.debug("dev_plant_light_power_on_____click_1");
                // Closing an open dialog first keeps only one on screen; the new dialog starts
                // from the current poweronDto.
                if (powerDataDialog != null && powerDataDialog.isShowing()) {
                    powerDataDialog.dismiss();
                }
                //自定义设置数据
                powerDataDialog = new PlantLlightPowerDataDialog(mContext, poweronDto, listener);
                powerDataDialog.show();
                break;
        }
    }

    /**
     * 根据模式取请求命令
     *
     * @param type 数值类型(0x01自定义.0x81上次状态)
     */
    private void setPowerMode(int type, int ctLum, int red, int green, int blue) {
        LKLog.debug("dev_plant_light_for_wicom_____" + "setPowerMode() type -> " + type);
        // The loading view and timeout start before the command is sent, so a reply that arrives
        // at once still finds a timeout to cancel.
        executeTaskTimeout(LoadingType.SET);
        PlantLightPoweronDto dto = new PlantLightPoweronDto();
        dto.setType(type);
        dto.setCtLum(ctLum);
        dto.setRed(red);
        dto.setGreen(green);
        dto.setBlue(blue);
        DownLightWIComClient.getInstance().setPowerStateForPlantLight(mDeviceDto.getDeviceMac(), dto.getType(), dto.getCtLum(), dto.getRed(), dto.getGreen(), dto.getBlue());
    }


    @Override
    public void update(String method, GrowWIFiIotBean iotBean) {
        // The IoT route ends the pending timeout before parsing, the same as the event route.
        removeTimeoutTask();
        parsePoweronDate(iotBean);
    }

    public void setModeSelected(PlantLightPoweronDto poweonDto) {
        // Only type 1 counts as custom; any other value, such as 129, selects the last-state row.
        // With type 1, the custom row shows the four values l1Lum to l4Lum formatted into
        // plant_light04, and the last-state text is hidden.
        if (poweonDto.getType() == 1) {
            checkModel1.setImageResource(R.drawable.ic_checkbox_select);
            checkModel2.setImageResource(R.drawable.ic_unselect);
            rlSettingDefault.setVisibility(View.VISIBLE);
            tvLastState.setVisibility(View.GONE);
            int l1COl = poweonDto.l1Lum;
            int l2Col = poweonDto.l2Lum;
            int l3Col = poweonDto.l3Lum;
            int l4Lum = poweonDto.l4Lum;
            String mode_1 = String.format(mContext.getResources().getString(R.string.plant_light04), l1COl, l2Col, l3Col, l4Lum);
            tvAppointData.setText(mode_1);
        } else {
            checkModel1.setImageResource(R.drawable.ic_unselect);
            checkModel2.setImageResource(R.drawable.ic_checkbox_select);
            rlSettingDefault.setVisibility(View.GONE);
            tvLastState.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The dialog is kept so that a second tap on the settings row can close the first one.
     */
    private PlantLlightPowerDataDialog powerDataDialog;
    /** 自定义设置内容监听 */
    private PlantLlightPowerDataDialog.LightDataChangeListener listener = new PlantLlightPowerDataDialog.LightDataChangeListener() {
        @Override
        public void cancel() {

        }

        @Override
        public void save(int ctLum, int red, int green, int blue  ) {
            // Saving from the dialog always sends type 1 (custom) with the four entered values.
            setPowerMode(1,ctLum,red,green,blue);
        }
    };


    /**
     * 设置超时任务
     */
    public void executeTaskTimeout(final LoadingType type) {
        // The old timer is cancelled first, so at most one timeout is pending at a time.
        unSubscribe(timeoutSubscription);
        showLoading();
        // After five seconds on the main thread, the loading view closes and a toast chosen by the
        // request type appears; a reply before then cancels this.
        timeoutSubscription = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dismissLoading();
                switch (type) {
                    case GET:
                        showToast(R.string.common_mix_137);
                        break;
                    case SET:
                        showToast(R.string.common_mix_123);
                        break;
                }
            }
        });
    }

    /**
     * 移除超时任务
     */
    public void removeTimeoutTask() {
        // This closes the loading view as well as cancelling the timer, so callers need not do
        // both.
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops it from showing a toast after the screen is gone.
        removeTimeoutTask();
    }
}
