/*
 * Shows and changes how a grow light behaves at power-on. init takes the app's current device and
 * works out two codes: setDeviceCode, which receives commands, and queryDeviceCode, whose state is
 * read and which is an online member when the device is a group. It then registers for IoT reports
 * on queryDeviceCode and draws the cached state. A mode-row click or a dialog save goes through
 * setPowerMode, which starts a five-second timeout and sends a PlantLightPoweronDto through
 * GrowLightManager. A later report to update cancels the timeout and redraws the rows from the
 * parsed poweron string, which also replaces poweronDto.
 */
package cn.welnovel.lhzm.ui.activity.mesh.plant;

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
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.dto.plant.PlantLightPoweronDto;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.growlight.util.ParseStringUtils;
import cn.welnovel.lhzm.widget.LoadingType;
import cn.welnovel.lhzm.widget.dialog.PlantLlightPowerDataDialog;

import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PlantLightPowerStateActivity extends BaseActivity implements IotUpdateListener {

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
     * Taken from MyApplication in init. If it is null, init returns before either device code is
     * set or the listener is registered.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * The device code that setPoweron commands go to. MeshLightUtils derives it from mDeviceDto
     * for both single devices and groups.
     */
    public String setDeviceCode;
    public String queryDeviceCode; //查询设备状态用
    private PlantLlightPowerDataDialog powerDataDialog;
    /**
     * The last parsed power-on state. It stays null until a report carries a non-empty poweron
     * string that parses, and the mode rows do nothing while it is null.
     */
    private PlantLightPoweronDto poweronDto;
    public Subscription timeoutSubscription;                    //当设备超过五秒还没返回，弹出提示


    @Override
    protected int getViewId() {
        return R.layout.activity_power_state;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.strip0036);

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if(mDeviceDto == null)return;

        setDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);

        if(mDeviceDto.isGroup()) {
            // For a group, state is read from the member that foundOnlineDevice picks among the
            // devices sharing the group's small group code.
            List<DevicelistInfo.DeviceInfo> devices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());

            queryDeviceCode = MeshLightUtils.foundOnlineDevice(devices, mDeviceDto).getDeviceCode();
        } else {
            queryDeviceCode = mDeviceDto.getDeviceCode();
        }

        Spanned spanned = StringUtil.getFromHtmlString(String.format(getString(R.string.save_parameters024)));
        tvLastState.setText(spanned);

        // Registering before the cached read means any report that arrives afterwards still
        // reaches update.
        GrowLightManager.getInstance().addIotListener(queryDeviceCode, this);

        // Draws whatever GrowLightManager already holds for queryDeviceCode, without waiting for a
        // fresh report.
        getPowerState();
    }

    private void getPowerState() {
        GrowWIFiIotBean growWIFiIotBean = GrowLightManager.getInstance().getGrowLightData(queryDeviceCode);
        parsePoweronDate(growWIFiIotBean);
    }

    private void parsePoweronDate(GrowWIFiIotBean growWIFiIotBean) {
        // Each guard returns and leaves poweronDto and the rows unchanged, so a report without
        // usable poweron data keeps the previous display.
        if (growWIFiIotBean == null) return;
        String poweron = growWIFiIotBean.getState().getReported().getPoweron();
        if (StringUtil.isEmpty(poweron)) return;

        poweronDto = ParseStringUtils.parsePoweron(poweron);
        if (poweronDto == null) return;
        LogUtil.e("=====poweronDto========" + poweronDto);

        setModeSelected(poweronDto);
    }

    @OnClick({R.id.rl_mode_1, R.id.rl_mode_2, R.id.rl_setting_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mode_1:
                // Both mode rows resend the current brightness and colours from poweronDto and
                // change only the type: 1 for the first row, 129 for the second.
                if (poweronDto == null) return;
                setPowerMode(1, poweronDto.getCtLum(), poweronDto.getRed(), poweronDto.getGreen(), poweronDto.getBlue());
                break;
            case R.id.rl_mode_2:
                if (poweronDto == null) return;
                setPowerMode(129,poweronDto.getCtLum(),poweronDto.getRed(),poweronDto.getGreen(),poweronDto.getBlue());
                break;
            case R.id.rl_setting_default:
                // Any open dialog is dismissed before a new one is built, so only one is shown.
                // The new dialog gets the current poweronDto, which may still be null.
                if (powerDataDialog != null && powerDataDialog.isShowing()) {
                    powerDataDialog.dismiss();
                }
                powerDataDialog = new PlantLlightPowerDataDialog(mContext,poweronDto,listener);
                powerDataDialog.show();
                break;
        }
    }

    private void setPowerMode(int type, int ctLum, int red, int green, int blue) {
        // The timer starts before the command is sent. If no report arrives within five seconds,
        // the SET toast is shown.
        executeTaskTimeout(LoadingType.SET);
        PlantLightPoweronDto dto = new PlantLightPoweronDto();
        dto.setType(type);
        dto.setCtLum(ctLum);
        // ct and rgbLum are always fixed here. For example, a second-row click with ctLum 80 and
        // colours 255/0/0 sends type 129, ctLum 80, ct 50, rgbLum 100, red 255, green 0, blue 0.
        dto.setCt(50);
        dto.setRgbLum(100);
        dto.setRed(red);
        dto.setGreen(green);
        dto.setBlue(blue);
        GrowLightManager.getInstance().setPoweron(setDeviceCode, dto);
    }


    private PlantLlightPowerDataDialog.LightDataChangeListener listener = new PlantLlightPowerDataDialog.LightDataChangeListener() {
        @Override
        public void save(int ctLum, int red, int green, int blue) {
            // Saving from the dialog always sends type 1 with the values chosen in the dialog.
            setPowerMode(1, ctLum, red, green, blue);
        }

        @Override
        public void cancel() {

        }
    };


    @Override
    public void update(String deviceCode, GrowWIFiIotBean growWIFiIotBean) {
        // Any report for the registered device cancels the pending timeout, whether or not it
        // answers the command just sent.
        removeTimeoutTask();
        parsePoweronDate(growWIFiIotBean);
    }

    public void setModeSelected(PlantLightPoweronDto poweronDto) {
        // A default state ticks the first row, shows the settings block with the four l1Lum to
        // l4Lum values formatted into plant_light04, and hides the last-state text. Otherwise the
        // second row is ticked and the reverse visibility applies.
        if (poweronDto.isDefault) {
            checkModel1.setImageResource(R.drawable.ic_checkbox_select);
            checkModel2.setImageResource(R.drawable.ic_unselect);

            rlSettingDefault.setVisibility(View.VISIBLE);
            tvLastState.setVisibility(View.GONE);

            int l1Lum = poweronDto.l1Lum;
            int l2Lum = poweronDto.l2Lum;
            int l3Lum = poweronDto.l3Lum;
            int l4Lum = poweronDto.l4Lum;
            String dataText =  String.format(mContext.getResources().getString(R.string.plant_light04),
                    l1Lum,
                    l2Lum,
                    l3Lum,
                    l4Lum
            );

            tvAppointData.setText(dataText);


        } else {
            checkModel1.setImageResource(R.drawable.ic_unselect);
            checkModel2.setImageResource(R.drawable.ic_checkbox_select);

            rlSettingDefault.setVisibility(View.GONE);
            tvLastState.setVisibility(View.VISIBLE);



        }
    }

    public void executeTaskTimeout(final LoadingType type) {
        // Cancels any earlier timer first so that only one timeout is pending; a second command
        // within five seconds restarts the count.
        unSubscribe(timeoutSubscription);
        showLoading();
        // The timer runs on the main thread so its callback can touch the UI. It fires once after
        // five seconds, hides the loading view and shows the toast that matches type.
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


    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no toast fires after destruction, and removes the listener so
        // GrowLightManager stops calling update on this activity.
        removeTimeoutTask();
        GrowLightManager.getInstance().removeIotListener(this);
    }
}
