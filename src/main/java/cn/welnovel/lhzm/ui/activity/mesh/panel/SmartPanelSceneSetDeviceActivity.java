/*
 * Lets the user choose how one bound light or group reacts to one scene key of a smart panel, then
 * sends that choice to the panel and saves it in the panel's server-side config. The user picks
 * one of four task types from a list; for type 3 they also set brightness and either a color or a
 * color temperature. Edits are kept in cloneSceneInfoConfig, which is made with clone() from the
 * passed SceneInfoConfig. On save, the code picks a transport by panel type (WiCom, Sigmesh,
 * common mesh or LPW) and sends the commands, then starts a five-second timeout. The panel's reply
 * arrives as an EventBus event; a matching reply cancels the timeout and uploads the rebuilt
 * config, and on success the new config is posted on EventBus and the screen closes. On entry,
 * getDeviceInfo loads the light's color-temperature range, which the CCT slider math and the save
 * check need.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.mesh.SceneTaskAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.LPWPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.SceneInfoConfig;
import cn.welnovel.lhzm.enums.PanelType;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightPanelSwitchEvent;
import cn.welnovel.lhzm.event.SmartPanelBackInfoEvent;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.widget.PanelLinearColorPicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the adapter click listener so that taps on the task-type list reach onItemClick;
 * mDeviceInfo, the panel device, is not declared here and comes from PanelBaseActivity.
 */
public class SmartPanelSceneSetDeviceActivity extends PanelBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "SmartPanelSceneSetDeviceActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.task_recyclerView)
    RecyclerView taskRecyclerView;
    @BindView(R.id.colorPicker)
    PanelLinearColorPicker colorPicker;
    @BindView(R.id.tv_brightness)
    TextView tvBrightness;
    @BindView(R.id.brightness_seek_bar)
    RangeSeekBar brightnessSeekBar;
    @BindView(R.id.rgb_btn)
    TextView rgbBtn;
    @BindView(R.id.cct_btn)
    TextView cctBtn;
    @BindView(R.id.lly_cct)
    LinearLayout llyCct;
    @BindView(R.id.tv_cct)
    TextView tvCct;
    @BindView(R.id.cct_seek_bar)
    SeekBar cctSeekBar;
    @BindView(R.id.lly_customize)
    LinearLayout llyCustomize;


    /**
     * HTTP API used twice here: getDeviceInfo loads the light's color-temperature range, and
     * setDeviceConfigItem uploads the rebuilt panel config.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private List<String> mTaskTypeList = new ArrayList<>();
    /**
     * Index-to-selected map that is shared with SceneTaskAdapter, so it is updated in place and
     * the list redraws after notifyDataSetChanged.
     */
    private SparseBooleanArray selectArray = new SparseBooleanArray();
    /**
     * oldSelectPos holds the task type on entry, or -1 when no config was passed; mSelectPos is
     * the current choice and starts at 3, the type that shows the custom panel. prepareSave
     * compares the two.
     */
    private int oldSelectPos = -1, mSelectPos = 3;
    /**
     * Kelvin per step of the 0–100 CCT slider, using integer division; for a 3000–5000 K light,
     * (5000-3000)/100 = 20, so slider step 25 means 3500 K.
     */
    private int cctSpan = 0;
    private SceneTaskAdapter mSceneTaskAdapter;
    private SmartPanelConfigInfo mSmartPanelConfigInfo;
    private SceneInfoConfig mSceneInfoConfig;
    private SmartPanelConfigInfo.Scene mScene;
    /**
     * Working copy that every slider, button and save path writes to; mSceneInfoConfig is passed
     * with it into SmartPanelUtil.getSceneInfo when the scene is rebuilt.
     */
    private SceneInfoConfig cloneSceneInfoConfig;
    /**
     * Five-second timer started after each send; each reply handler that accepts a panel response
     * unsubscribes it.
     */
    private Subscription timeOutSubscription;
    /**
     * Set on the first accepted WiCom or Sigmesh ack so later acks do not upload the config again;
     * each WiCom or Sigmesh send sets it back to false.
     */
    private boolean isUpdateData;

    /**
     * Decides which transport and which reply events are used; it stays COMMON when mDeviceInfo is
     * null.
     */
    private PanelType lampType = PanelType.COMMON;

    @Override
    protected int getViewId() {
        return R.layout.activity_smart_panel_scene_set_device;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            mSmartPanelConfigInfo = (SmartPanelConfigInfo) bundle.getSerializable("SmartPanelConfigInfo");
            mScene = (SmartPanelConfigInfo.Scene) bundle.getSerializable("Scene");
            mSceneInfoConfig = (SceneInfoConfig) bundle.getSerializable("SceneInfoConfig");
            // With no SceneInfoConfig the clone stays null, and updateRGBUI then replaces it with
            // an empty config.
            if (mSceneInfoConfig != null) {
                cloneSceneInfoConfig = (SceneInfoConfig) mSceneInfoConfig.clone();
            }
        }
        Logger.d("--mSceneInfoConfig = " + mSceneInfoConfig);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this);
        if (mDeviceInfo != null) {

            lampType = SmartPanelUtil.getType(mDeviceInfo);

        }
        if (mSceneInfoConfig != null) {
            // Both fields get the stored type, so prepareSave can tell whether the user changed
            // it.
            oldSelectPos = mSelectPos = mSceneInfoConfig.getTaskType();
            toolbarTitle.setText(mSceneInfoConfig.getDeviceName());
        }
        updateCustomizeUI();
        updateRGBUI();
        initTaskTypeList();
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSceneTaskAdapter = new SceneTaskAdapter(selectArray, mTaskTypeList);
        taskRecyclerView.setAdapter(mSceneTaskAdapter);
        mSceneTaskAdapter.setOnItemClickListener(this);
        colorPicker.setOnColorPickerChangeListener(colorPickerChangeListener);
        brightnessSeekBar.setOnRangeChangedListener(rangeChangedListener);
        cctSeekBar.setOnSeekBarChangeListener(cctChange);
        getDeviceInfo();
    }

    /**
     * Builds the selection map with a single true entry at mSelectPos; if mSelectPos is not a
     * valid index, no row starts selected.
     */
    private void initTaskTypeList() {
        String[] types = getResources().getStringArray(R.array.task_type);
        mTaskTypeList.addAll(Arrays.asList(types));
        for (int i = 0; i < mTaskTypeList.size(); i++) {
            if (mSelectPos == i) {
                selectArray.put(i, true);
            } else {
                selectArray.put(i, false);
            }
        }
    }

    private void updateSelectArray() {
        // Returns without change when mSelectPos is past the end of the map, so an out-of-range
        // position leaves the previous row highlighted.
        if (mSelectPos >= selectArray.size()) return;
        for (int i = 0; i < selectArray.size(); i++) {
            if (mSelectPos == i) {
                selectArray.put(i, true);
            } else {
                selectArray.put(i, false);
            }
        }
    }


    private void updateCustomizeUI() {
        // Brightness, color and CCT controls only matter for the custom task type 3, so they are
        // hidden for the other types.
        if (mSelectPos == 3) {
            llyCustomize.setVisibility(View.VISIBLE);
        } else {
            llyCustomize.setVisibility(View.GONE);
        }
    }

    private void updateRGBUI() {
        // With no config, the widgets keep their layout defaults and the empty config is what
        // later edits fill.
        if (cloneSceneInfoConfig == null) {
            cloneSceneInfoConfig = new SceneInfoConfig();
            return;
        }
        // When isCompile is false, the entry gets defaults: the middle of the CCT range (or 4000 K
        // and device CCT 50 when no range is known yet), brightness 100 and color position
        // 0.682828.
        if (!cloneSceneInfoConfig.isCompile()) {
            // A minimum above 1 means a CCT range is already known; a range loaded later by
            // notifyData calls setCCT itself.
            if (cloneSceneInfoConfig.getCctMin() > 1) {
                setCCT();
            } else {
                cloneSceneInfoConfig.setCct(4000);
                cloneSceneInfoConfig.setDeviceCct(50);
            }
            cloneSceneInfoConfig.setBrightness(100);
            cloneSceneInfoConfig.setColorPercentage(0.682828f);
        }

        // The RGB button is only made visible for series that HomeUtil reports as RGB; otherwise
        // it keeps its layout visibility.
        if (HomeUtil.isRgbLampBySeries(cloneSceneInfoConfig.getSeriesCategory())) {
            rgbBtn.setVisibility(View.VISIBLE);
        }

        if (cloneSceneInfoConfig.getColorPercentage() >= 0) {
            colorPicker.setPosition(cloneSceneInfoConfig.getColorPercentage());
        }
        if (cloneSceneInfoConfig.getCctMin() > 1) {
            updateCCTUI();
        }
        switchRGBCCTUI(cloneSceneInfoConfig.isRGB());
        Logger.d("--mSceneInfoConfig = " + mSceneInfoConfig);

        // Clamps the stored brightness to 1..100 for the slider; for example, 0 shows as 1% and
        // 150 shows as 100%.
        int brightProgress = cloneSceneInfoConfig.getBrightness() >= 1 ? cloneSceneInfoConfig.getBrightness() : 1;
        brightProgress = brightProgress > 100 ? 100 : brightProgress;
        updateBrightnessUI(brightProgress);
        brightnessSeekBar.setProgress(brightProgress);
    }

    private void updateBrightnessUI(int brightProgress) {
        tvBrightness.setText(brightProgress + "%");
    }

    private void setCCT() {
        // Sets the CCT to step 50 of 100, about the middle of the range; for 3000–5000 K, the span
        // is 20 and the CCT becomes 3000 + 20*50 = 4000 K.
        cctSpan = (cloneSceneInfoConfig.getCctMax() - cloneSceneInfoConfig.getCctMin()) / 100;
        cloneSceneInfoConfig.setCct(cloneSceneInfoConfig.getCctMin() + cctSpan * 50);
    }

    private void updateCCTUI() {
        // Only runs once both ends of the range are known. It clamps device CCT to 0..100, then
        // places the slider at (cct - min) / span; for 4000 K in 3000–5000 K that is
        // (4000-3000)/20 = 50. If the span is 0 (a range under 100 K), the slider goes to 0 so
        // there is no division by zero.
        if (cloneSceneInfoConfig.getCctMax() > 0 && cloneSceneInfoConfig.getCctMin() > 0) {
            if (cloneSceneInfoConfig.getDeviceCct() < 0)
                cloneSceneInfoConfig.setDeviceCct(0);
            if (cloneSceneInfoConfig.getDeviceCct() > 100)
                cloneSceneInfoConfig.setDeviceCct(100);
            cctSpan = (cloneSceneInfoConfig.getCctMax() - cloneSceneInfoConfig.getCctMin()) / 100;
            cctSeekBar.setProgress(cctSpan != 0 ? (cloneSceneInfoConfig.getCct() - cloneSceneInfoConfig.getCctMin()) / cctSpan : 0);
            updateCCTText(cloneSceneInfoConfig.getCct());
            // Also copies CCT and brightness into the passed-in mSceneInfoConfig, not only the
            // clone.
            mSceneInfoConfig.setCct(cloneSceneInfoConfig.getCct());
            mSceneInfoConfig.setBrightness(cloneSceneInfoConfig.getBrightness());
        }
    }

    private void updateCCTText(int value) {
        tvCct.setText(value + "K");
    }

    private void notifyData(DeviceSingleInfo response) {
        // Parses the device's color temperature text after removing K or k: "2700-6500" gives min
        // 2700 and max 6500, while a single value such as "3000" gives min 3000 and a fixed max of
        // 5000. A dash with only one number leaves the range unchanged, and non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        if (response != null) {
            String deviceTemp = response.getDeviceClassInfo().getColorTemperature();
            deviceTemp = deviceTemp.replaceAll("K", "");
            deviceTemp = deviceTemp.replaceAll("k", "");
            if (deviceTemp.contains("-")) {
                String[] temp = deviceTemp.split("-");
                if (temp.length > 1) {
                    cloneSceneInfoConfig.setCctMin(Integer.valueOf(temp[0]));
                    cloneSceneInfoConfig.setCctMax(Integer.valueOf(temp[1]));
                }
            } else {
                cloneSceneInfoConfig.setCctMin(Integer.valueOf(deviceTemp));
                cloneSceneInfoConfig.setCctMax(5000);
            }
            // Only unconfigured entries are moved to the middle of the newly loaded range; a
            // configured entry keeps its stored CCT.
            if (!cloneSceneInfoConfig.isCompile()) {
                setCCT();
            }
            updateCCTUI();
        }
    }

    /**
     * 获取设备详情
     */
    public void getDeviceInfo() {
        showLoading();
        String deviceCode = mSceneInfoConfig.getDeviceCode();
        // A group has no device details of its own, so one member device found through HomeUtil
        // stands in; if none is found, loading ends and no CCT range is loaded, so prepareSave
        // keeps refusing while cctMin stays below 1.
        if (mSceneInfoConfig.isGroup()) {
            DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.getDeviceInfoByGroupCode(mSceneInfoConfig.getDeviceCode());
            if (deviceInfo != null) {
                deviceCode = deviceInfo.getDeviceCode();
            } else {
                dismissLoading();
                return;
            }
        }
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo response) {
                Logger.d("--response = " + response);
                // Replies that arrive after the screen has started finishing are ignored, so
                // widgets of a closing activity are not touched.
                if (isFinishing()) return;
                dismissLoading();
                notifyData(response);
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) return;
                Logger.d("--code = " + code);
                dismissLoading();
                showToast(R.string.common_mix_137);

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Removes this screen from the app's activity stack before the default back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.restore_defaults_btn, R.id.save_btn, R.id.rgb_btn, R.id.cct_btn})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.restore_defaults_btn:
                restoreDefaults();
                break;
            case R.id.save_btn:
                saveBtn();
                break;
            // Switching mode only changes the visible control and the isRGB flag; at save, isRGB
            // decides whether a color or a color temperature is sent.
            case R.id.rgb_btn:
                switchRGBCCTUI(true);
                cloneSceneInfoConfig.setRGB(true);
                break;
            case R.id.cct_btn:
                switchRGBCCTUI(false);
                cloneSceneInfoConfig.setRGB(false);
                break;
        }
    }

    private void switchRGBCCTUI(boolean isRGB) {
        // Shows exactly one of the color picker and the CCT row, and colors the matching button as
        // active.
        colorPicker.setVisibility(isRGB ? View.VISIBLE : View.GONE);
        llyCct.setVisibility(isRGB ? View.GONE : View.VISIBLE);
        rgbBtn.setTextColor(ContextCompat.getColor(this, isRGB ? R.color.blue_519DFC : R.color.gray_999999));
        cctBtn.setTextColor(ContextCompat.getColor(this, isRGB ? R.color.gray_999999 : R.color.blue_519DFC));
    }

    private void restoreDefaults() {
        // Applies the same defaults as updateRGBUI uses for an unconfigured entry, then refreshes
        // picker, CCT slider and brightness; the task type and RGB/CCT mode are left as they are.
        if (cloneSceneInfoConfig.getCctMin() > 1) {
            setCCT();
        } else {
            cloneSceneInfoConfig.setCct(4000);
            cloneSceneInfoConfig.setDeviceCct(50);
        }
        cloneSceneInfoConfig.setBrightness(100);
        cloneSceneInfoConfig.setColorPercentage(0.682828f);
        colorPicker.setPosition(cloneSceneInfoConfig.getColorPercentage());
        // Forces the picker to redraw at its new position.
        colorPicker.colorPickerInvalidate();
        updateCCTUI();
        updateBrightnessUI(cloneSceneInfoConfig.getBrightness());
        brightnessSeekBar.setProgress(cloneSceneInfoConfig.getBrightness());
    }

    private boolean prepareSave() {
        // Returning false makes saveBtn just close the screen. That happens when the scene, the
        // panel device or the CCT range (cctMin < 1) is missing. If the task type is unchanged,
        // only type 3 goes on, because its values may have been edited; for example, entry type 1
        // kept as 1 returns false, while 1 changed to 2 returns true.
        if (mScene == null || mDeviceInfo == null || cloneSceneInfoConfig.getCctMin() < 1)
            return false;
        if (oldSelectPos == mSelectPos)
            return mSelectPos == 3;
        return true;
    }

    private void saveBtn() {
        if (!prepareSave()) {
            onBackPressed();
            return;
        }

        // WiCom panels use the base-class online check; the other types need the device or its
        // gateway online, according to the entry's flags.
        if (lampType == PanelType.WICOM) {
            if (!isDeviceOnLine()) {
                return;
            }
        } else {
            boolean isOnline = cloneSceneInfoConfig.isDeviceOnLine() || cloneSceneInfoConfig.isGatewayOnLine();
            if (!isOnline) {
                showToast(R.string.common_mix_142);
                return;
            }
        }

        if (!isNetworkConnected()) {
            return;
        }
        showLoading();

        // Used only by the common and LPW paths; the WiCom and Sigmesh paths read the sliders
        // themselves.
        int brightness = 1;
        int cct = 0;

        if (lampType == PanelType.WICOM) {
            setWicomPanelScene();
        } else if (lampType == PanelType.XINCHIP) {
            // XINCHIP panels choose their transport from the bound light's connect model; a model
            // that matches neither branch sends nothing, and only the timeout then ends loading.
            if (HomeUtil.isConnectWiCom(mSceneInfoConfig.getConnectModel())) {
                setWicomPanelScene();
            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mSceneInfoConfig.getConnectModel())) {
                setSigmeshPanelScene();
            }

        } else {
            // Maps the task type to the values sent: 0 keeps the defaults and takes the delete
            // path, 1 sends brightness 0, 2 sends 255, and 3 takes brightness, color and CCT from
            // the controls.
            switch (cloneSceneInfoConfig.getTaskType()) {

                case 0:
                    break;
                case 1:
                    brightness = 0;
                    break;
                case 2:
                    brightness = 255;
                    break;
                case 3:
                    // The CCT sent is the raw slider step 0..100, not kelvin.
                    cct = cctSeekBar.getProgress();
                    int max = (int) brightnessSeekBar.getLeftSeekBar().getProgress();
                    // Lowers the stored brightness to the slider's current value when it is
                    // higher.
                    if (cloneSceneInfoConfig.getBrightness() > max) {
                        cloneSceneInfoConfig.setBrightness(max);
                    }
                    Logger.d("--colorPicker.getColorPercentage() = " + colorPicker.getColorPercentage());
                    if (cloneSceneInfoConfig.isRGB()) {
                        cloneSceneInfoConfig.setColorPercentage(colorPicker.getColorPercentage());
                    }
                    cloneSceneInfoConfig.setRgb(colorPicker.getColor());
                    // A brightness of 0 is sent as 1, so type 3 never sends the value that type 1
                    // uses.
                    brightness = cloneSceneInfoConfig.getBrightness() != 0 ? cloneSceneInfoConfig.getBrightness() : 1;
                    break;
            }
            // In CCT mode the color is cleared to 0 for every task type, so only one of color and
            // CCT is sent.
            if (!cloneSceneInfoConfig.isRGB()) cloneSceneInfoConfig.setRgb(0);
            Logger.d("--brightness = " + brightness);
            Logger.d("--cct = " + cct);
            Logger.d("--Rgb = " + cloneSceneInfoConfig.getRgb());
            if (lampType == PanelType.COMMON) {

                setCommonPanelScene(brightness, cct);

            } else if (lampType == PanelType.LPW) {

                setLPWPanelScene(brightness, cct);
            }
        }
        addTimeOutHandle();
    }


    private void setSigmeshPanelScene() {
        // Cleared so that the first ack after this send triggers the config upload.
        isUpdateData = false;
        int taskType = cloneSceneInfoConfig.getTaskType();
        String deviceMacStr = mDeviceInfo.getDeviceMac();
        int sceneIds = mScene.getPanelKey();
        String macS = mSceneInfoConfig.getSigmeshAddress();
        boolean isGp = cloneSceneInfoConfig.isGroup();
        // Called before the client command, with the light's Sigmesh address and the group flag of
        // the entry.
        SigmeshUtils.setNode(macS, isGp);
        // Types 0–2 only delete or bind the panel key, with false for type 1 and true for type 2;
        // type 3 reads brightness straight from the slider and sends either the picker color or
        // the raw CCT step.
        switch (taskType) {
            case 0:
                SigmeshClient.getInstance().delScene(deviceMacStr, sceneIds);
                break;
            case 1:

                SigmeshClient.getInstance().addBindScene(deviceMacStr, sceneIds, false);
                break;
            case 2:
                SigmeshClient.getInstance().addBindScene(deviceMacStr, sceneIds, true);
                break;
            case 3:
                int brightness = (int) brightnessSeekBar.getLeftSeekBar().getProgress();
                cloneSceneInfoConfig.setBrightness(brightness);
                if (cloneSceneInfoConfig.isRGB()) {
                    cloneSceneInfoConfig.setColorPercentage(colorPicker.getColorPercentage());
                    cloneSceneInfoConfig.setRgb(colorPicker.getColor());
                    int rgb = cloneSceneInfoConfig.getRgb();
                    SigmeshClient.getInstance().setCustomRGBScene(deviceMacStr, sceneIds, brightness, rgb);
                } else {
                    int cct = cctSeekBar.getProgress();
                    SigmeshClient.getInstance().setCustomCCTScene(deviceMacStr, sceneIds, brightness, cct);
                }
                break;

        }
    }

    /**
     * WiCom面板，设置联动
     */
    private void setWicomPanelScene() {
        isUpdateData = false;
        // Same mapping as the Sigmesh path, but sent through PanelSwitchClient with the entry's
        // mac as the mesh address and the panel key as the scene id.
        int taskType = cloneSceneInfoConfig.getTaskType();
        String meshAddress = mSceneInfoConfig.getMac();
        String deviceMacStr = mDeviceInfo.getDeviceMac();
        int sceneIds = mScene.getPanelKey();
        switch (taskType) {
            case 0:
                PanelSwitchClient.getInstance().delScene(meshAddress, deviceMacStr, sceneIds);
                break;
            case 1:
                PanelSwitchClient.getInstance().setScene(meshAddress, deviceMacStr, sceneIds, false);
                break;
            case 2:
                PanelSwitchClient.getInstance().setScene(meshAddress, deviceMacStr, sceneIds, true);
                break;
            case 3:
                int brightness = (int) brightnessSeekBar.getLeftSeekBar().getProgress();
                cloneSceneInfoConfig.setBrightness(brightness);
                if (cloneSceneInfoConfig.isRGB()) {
                    cloneSceneInfoConfig.setColorPercentage(colorPicker.getColorPercentage());
                    cloneSceneInfoConfig.setRgb(colorPicker.getColor());
                    int rgb = cloneSceneInfoConfig.getRgb();
                    PanelSwitchClient.getInstance().setCustomRGBScene(meshAddress, deviceMacStr, sceneIds, brightness, rgb);
                } else {
                    int cct = cctSeekBar.getProgress();
                    PanelSwitchClient.getInstance().setCustomCCTScene(meshAddress, deviceMacStr, sceneIds, brightness, cct);
                }
                break;

        }
    }

    /**
     * 通用面板，设置联动
     */
    private void setCommonPanelScene(int brightness, int cct) {
        // The panel's mesh address is stored as text and parsed here; non-numeric text throws
        // NumberFormatException.
        int srcAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        if (cloneSceneInfoConfig.getTaskType() == 0) {
            SmartPanelSendCodeClient.getInstance().deleteSceneBySwitchId(srcAddress, mScene.getSceneId(), cloneSceneInfoConfig.getSwitchInfo_key(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        } else {
            SmartPanelSendCodeClient.getInstance().setScene(srcAddress, mScene.getSceneId(), brightness, cloneSceneInfoConfig.getRgb(), cct, cloneSceneInfoConfig.getSwitchInfo_key(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        }
        // After the delete or set, the scene is always read back; the reply comes as a
        // MeshLightSceneInfoEvent and is checked in commonPanelHandle.
        SmartPanelSendCodeClient.getInstance().getSceneBySwitchId(srcAddress, mScene.getSceneId(), cloneSceneInfoConfig.getSwitchInfo_key(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    /**
     * Address that LPW replies are matched against; it is set only by setLPWPanelScene and
     * otherwise stays 0.
     */
    private int destAddress = 0;

    /**
     * LPW面板，设置联动
     */
    private void setLPWPanelScene(int brightness, int cct) {
        // Each case first writes to the light at the entry's mesh address and then sends a
        // read-back to destAddress, whose reply confirms the change. Types 1 and 2 pass 0 and 1 as
        // the switch value; type 3 binds the key to the scene with mode 8, writes the scene
        // values, and then reads the scene back by id.
        int srcAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        destAddress = SmartPanelUtil.getGroupDeviceAddress(cloneSceneInfoConfig);
        switch (cloneSceneInfoConfig.getTaskType()) {
            case 0:
                LPWPanelSendCodeClient.getInstance().deleteKeyBindRelation(cloneSceneInfoConfig.getMeshAddress(), mScene.getPanelKey(), srcAddress, cloneSceneInfoConfig.isDeviceOnLine(), cloneSceneInfoConfig.isGatewayOnLine());
                LPWPanelSendCodeClient.getInstance().getPanelKeyData(destAddress, mScene.getPanelKey(), srcAddress, cloneSceneInfoConfig.isDeviceOnLine(), cloneSceneInfoConfig.isGatewayOnLine());
                break;
            case 1:

                LPWPanelSendCodeClient.getInstance().addSceneKeyToSwitchLight(cloneSceneInfoConfig.getMeshAddress(), mScene.getPanelKey(), srcAddress, 0, cloneSceneInfoConfig.isDeviceOnLine(), cloneSceneInfoConfig.isGatewayOnLine());
                LPWPanelSendCodeClient.getInstance().getPanelKeyData(destAddress, mScene.getPanelKey(), srcAddress, cloneSceneInfoConfig.isDeviceOnLine(), cloneSceneInfoConfig.isGatewayOnLine());
                break;
            case 2:
                LPWPanelSendCodeClient.getInstance().addSceneKeyToSwitchLight(cloneSceneInfoConfig.getMeshAddress(), mScene.getPanelKey(), srcAddress, 1, cloneSceneInfoConfig.isDeviceOnLine(), cloneSceneInfoConfig.isGatewayOnLine());
                LPWPanelSendCodeClient.getInstance().getPanelKeyData(destAddress, mScene.getPanelKey(), srcAddress, cloneSceneInfoConfig.isDeviceOnLine(), cloneSceneInfoConfig.isGatewayOnLine());
                break;
            case 3:
                LPWPanelSendCodeClient.getInstance().addKeyToScene(cloneSceneInfoConfig.getMeshAddress(), mScene.getPanelKey(), srcAddress, 8, mScene.getSceneId(), cloneSceneInfoConfig.isDeviceOnLine(), cloneSceneInfoConfig.isGatewayOnLine());
                LPWPanelSendCodeClient.getInstance().addSceneInfoToDevice(cloneSceneInfoConfig.getMeshAddress(), mScene.getSceneId(), brightness, cloneSceneInfoConfig.getRgb(), cct, cloneSceneInfoConfig.isDeviceOnLine(), cloneSceneInfoConfig.isGatewayOnLine());
                LPWPanelSendCodeClient.getInstance().getSceneBySceneId(destAddress, mScene.getSceneId(), cloneSceneInfoConfig.isDeviceOnLine(), cloneSceneInfoConfig.isGatewayOnLine());
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the row that is already selected does nothing. Otherwise the shared map, the
        // list, the custom panel and the clone's task type are all updated; saveBtn dispatches on
        // the clone's task type.
        if (mSelectPos != position) {
            mSelectPos = position;
            updateSelectArray();
            mSceneTaskAdapter.notifyDataSetChanged();
            updateCustomizeUI();
            cloneSceneInfoConfig.setTaskType(position);
        }
    }

    private PanelLinearColorPicker.OnColorPickerChangeListener colorPickerChangeListener = new PanelLinearColorPicker.OnColorPickerChangeListener() {
        @Override
        public void onColorChanged(PanelLinearColorPicker colorPicker, int color) {
        }

        @Override
        public void onStartTrackingTouch(PanelLinearColorPicker colorPicker) {

        }

        @Override
        public void onStopTrackingTouch(PanelLinearColorPicker colorPicker) {
            // The color is stored only when the drag ends; its position along the picker is read
            // only at save time.
            cloneSceneInfoConfig.setRgb(colorPicker.getColor());
        }
    };

    private OnRangeChangedListener rangeChangedListener = new OnRangeChangedListener() {
        @Override
        public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
            // Both the live change and the end of a drag store the left thumb's value, cut to an
            // int, as the brightness and update its label.
            slideBrightnessSeekBar(rangeSeekBar);
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
            slideBrightnessSeekBar(rangeSeekBar);
        }
    };

    private SeekBar.OnSeekBarChangeListener cctChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
            // While dragging, only the label changes: kelvin = step * cctSpan + min; for example,
            // step 25 with span 20 and min 3000 shows 3500K.
            int cctVal = seekBar.getProgress() * cctSpan + cloneSceneInfoConfig.getCctMin();
            updateCCTText(cctVal);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Logger.d("--- seekBar.getProgress() = " + seekBar.getProgress());
            int cctVal = seekBar.getProgress() * cctSpan + cloneSceneInfoConfig.getCctMin();
            // At the end of a drag, both the kelvin value and the raw step (as device CCT) are
            // stored in the clone.
            cloneSceneInfoConfig.setCct(cctVal);
            cloneSceneInfoConfig.setDeviceCct(seekBar.getProgress());
            updateCCTText(cctVal);

        }
    };

    private void slideBrightnessSeekBar(RangeSeekBar rangeSeekBar) {
        if (rangeSeekBar != null && rangeSeekBar.getLeftSeekBar() != null) {
            int value = (int) rangeSeekBar.getLeftSeekBar().getProgress();
            cloneSceneInfoConfig.setBrightness(value);
            updateBrightnessUI(value);
            Logger.d("--seekBar.getProgress() = " + value);
        }
    }


    /**
     * 更新场景面板各键的内容
     */
    private void updateScene() {
        // Finds this light's entry in the scene: XINCHIP panels match by bound device code
        // (case-insensitive), the other types by switch key. A missing list is created and
        // attached to the scene. A missing entry is created from SmartPanelUtil's default for the
        // chosen task type and appended, then filled from both configs.
        List<SmartPanelConfigInfo.Scene.SceneInfo> sceneInfoList = mScene.getSceneInfo();
        SmartPanelConfigInfo.Scene.SceneInfo sceneInfo = null;
        if (sceneInfoList != null) {
            for (SmartPanelConfigInfo.Scene.SceneInfo item : sceneInfoList) {
                if (lampType == PanelType.XINCHIP) {
                    if (cloneSceneInfoConfig.getDeviceCode().equalsIgnoreCase(item.getBoundDeviceCode())) {
                        sceneInfo = item;
                        break;
                    }

                } else {
                    if (cloneSceneInfoConfig.getSwitchInfo_key() == item.getSwitchInfo_key()) {
                        sceneInfo = item;
                        break;
                    }

                }
            }
        } else {
            sceneInfoList = new ArrayList<>();
            mScene.setSceneInfo(sceneInfoList);
        }
        if (sceneInfo == null) {
            sceneInfo = SmartPanelUtil.getDefaultSceneInfo(0, cloneSceneInfoConfig.getTaskType());
            sceneInfo.setBoundDeviceCode(cloneSceneInfoConfig.getDeviceCode());
            sceneInfoList.add(sceneInfo);
        }
        SmartPanelUtil.getSceneInfo(sceneInfo, cloneSceneInfoConfig, mSceneInfoConfig);
        LogUtil.e("--sceneInfoList = " + sceneInfoList);
        List<SmartPanelConfigInfo.Scene> scenes = mSmartPanelConfigInfo.getScene();
        // Copies the loaded CCT range onto the matching switch entries of the panel config,
        // matched in the same way as the scene entry.
        for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSmartPanelConfigInfo.getSwitchInfo()) {
            if (lampType == PanelType.XINCHIP) {
                if (switchInfo.getDeviceCode().equalsIgnoreCase(cloneSceneInfoConfig.getDeviceCode())) {
                    switchInfo.setCctMax(cloneSceneInfoConfig.getCctMax());
                    switchInfo.setCctMin(cloneSceneInfoConfig.getCctMin());
                }
            } else {
                if (switchInfo.getKey() == cloneSceneInfoConfig.getSwitchInfo_key()) {
                    switchInfo.setCctMax(cloneSceneInfoConfig.getCctMax());
                    switchInfo.setCctMin(cloneSceneInfoConfig.getCctMin());
                }
            }
        }
        // mScene arrives as its own extra, so its list is set explicitly on the scene with the
        // same id inside mSmartPanelConfigInfo, which is the object that gets serialized and
        // uploaded.
        for (SmartPanelConfigInfo.Scene scene1 : scenes) {
            if (scene1.getSceneId() == mScene.getSceneId()) {
                scene1.setSceneInfo(sceneInfoList);
                break;
            }
        }
    }

    /**
     * 设置设备配置
     */
    private void setDeviceConfigItem() {
        // Must run before serializing, so the upload carries this edit. On success the whole
        // config is posted on EventBus and the screen closes; on failure it stays open with an
        // error toast.
        updateScene();
        String config = SmartPanelUtil.getPanelConfigItem(mSmartPanelConfigInfo);
        LogUtil.e("SmartPanelSceneSetDeviceActivity" + "setDeviceConfigItem, configItem:" + config);
        mDeviceApi.setDeviceConfigItem(mDeviceInfo.getDeviceCode(), config, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                if (isFinishing()) return;
                dismissLoading();
                EventBus.getDefault().post(mSmartPanelConfigInfo);
                onBackPressed();
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                if (isFinishing()) return;
                dismissLoading();
                showToast(R.string.common_mix_123);
            }
        });

    }

    /**
     * 添加超时处理
     */
    private void addTimeOutHandle() {
        // Fires once after 5000 ms on the main thread and only ends loading with a toast; the
        // screen stays open so the user can retry.
        timeOutSubscription = Observable.timer(5 * 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) return;
                dismissLoading();
                showToast(R.string.common_mix_123);
            }
        });
    }

    /**
     * 是否是指定面板响应
     */
    public boolean isOpPanelResp(String respAddr) {
        // Compares MAC strings without colons and ignoring case, so "AA:BB:CC:DD:EE:FF" matches
        // "aabbccddeeff".
        respAddr = respAddr.replace(":", "");
        String deviceAddress = mDeviceInfo.getDeviceMac().replace(":", "");
        LogUtil.e("isOpPanelResp  " + "respAddr:" + respAddr + ",   deviceAddr:" + deviceAddress);
        return respAddr.equalsIgnoreCase(deviceAddress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComPanelEvent(WiComPanelEvent event) {
        // Ignores replies from other panels; the reply's cmd byte decides in backSmartPanelInfo
        // whether the save counts as confirmed.
        if (isFinishing() || event == null || mDeviceInfo == null) return;
        if (!isOpPanelResp(event.rmtAddr)) return;
        unSubscribe(timeOutSubscription);
        backSmartPanelInfo(event.resp.cmd);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(SigmeshLightPanelSwitchEvent event) {
        LogUtil.e("SmartPanelSceneSetDeviceActivity" + " , xinchip_sigmesh 响应:" + event.param.toString() + " , srcAddress:" + event.param.srcAddress);
        // Only an ack of 0 is handled, and that 0 is passed on as the action, so a matching
        // Sigmesh ack always leads to the upload unless one has already run.
        if (event.param.ack == 0) {
            String respMac = SmartPanelUtil.getMacString(event.param.rmtkey.mac);
            if (mDeviceInfo == null || !isOpPanelResp(respMac)) return;

            unSubscribe(timeOutSubscription);
            backSmartPanelInfo(event.param.ack);

        }

    }

    private void backSmartPanelInfo(byte action) {
        // Only actions 0 and 1 start the upload, and only the first one per send does, because
        // isUpdateData stays true until the next send.
        if (action == 0 || action == 1) {
            if (isUpdateData) return;
            isUpdateData = true;
            setDeviceConfigItem();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshLightSceneInfoEvent(MeshLightSceneInfoEvent event) {
        if (isFinishing() || event == null || event.getSceneModelInfo() == null || mDeviceInfo == null)
            return;
        SceneModelInfo sceneInfo = event.getSceneModelInfo();
        Logger.d("--sceneModelInfo = " + sceneInfo);
        Logger.d("--sceneModelInfo.getId() = " + sceneInfo.getId());
        Logger.d("--cloneSceneInfoConfig = " + cloneSceneInfoConfig);
        Logger.d("--destAddress = " + destAddress);
        // Scene read-back replies are only handled for common and LPW panels; the other types
        // confirm through their own events.
        if (lampType == PanelType.COMMON) {
            commonPanelHandle(sceneInfo);
        } else if (lampType == PanelType.LPW) {
            lpwPanelHandle(sceneInfo);
        }

    }

    /**
     * 通用面板处理
     */
    private void commonPanelHandle(SceneModelInfo sceneModelInfo) {
        // Only replies from this panel's mesh address are handled. An id of 0 is accepted only
        // when deleting (type 0). Other types need the same scene id and switch key. Any other
        // reply from the panel ends loading with an error toast.
        int srcAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        if (sceneModelInfo.getMeshAddress() == srcAddress) {
            unSubscribe(timeOutSubscription);
            if (sceneModelInfo.getId() == 0) {
                if (cloneSceneInfoConfig.getTaskType() == 0) {
                    setDeviceConfigItem();
                    return;
                }
            } else {
                if (mScene.getSceneId() == sceneModelInfo.getId() && cloneSceneInfoConfig.getSwitchInfo_key() == sceneModelInfo.getSwitchId()) {
                    setDeviceConfigItem();

                    return;
                }
            }
            dismissLoading();
            showToast(R.string.common_mix_123);
        }
    }

    /**
     * LPW面板处理
     */
    private void lpwPanelHandle(SceneModelInfo sceneModelInfo) {
        // Replies are matched on the light's address (destAddress), not the panel's, and the scene
        // id must equal this scene's id.
        if (sceneModelInfo.getMeshAddress() == destAddress) {
            unSubscribe(timeOutSubscription);
            if (mScene.getSceneId() == sceneModelInfo.getId()) {
                setDeviceConfigItem();
                return;
            }
            dismissLoading();
            showToast(R.string.common_mix_123);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartPanelBackInfoEvent(SmartPanelBackInfoEvent event) {
        if (isFinishing() || event == null || cloneSceneInfoConfig == null) return;
        Logger.d("--destAddress = " + destAddress);
        // Only replies about the light that the LPW send targeted are handled.
        if (event.getDestAddress() == destAddress) {
            backSmartPanelInfo(event);
        }
    }

    /**
     * LPW面板响应处理
     */
    private void backSmartPanelInfo(SmartPanelBackInfoEvent event) {
        // Only action 2 replies are handled; other actions leave the timeout running.
        if (event.getAction() == 2) {
            unSubscribe(timeOutSubscription);
            // ByteUtil combines the event's second and third bytes into the address currently
            // bound to the key.
            int address = ByteUtil.byteArrayToInt_Little(new byte[]{event.getSecond_byte(), event.getThird_byte()}, 0);
            Logger.d("--address = " + address);
            Logger.d("--event.getKey() = " + event.getKey());

            // An empty binding (address 0) confirms only a delete; otherwise the binding must
            // point at this panel's own mesh address.
            if (address == 0) {
                if (cloneSceneInfoConfig.getTaskType() == 0) {
                    setDeviceConfigItem();
                } else {
                    dismissLoading();
                    showToast(R.string.common_mix_123);
                }
            } else {
                int srcAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                if (address == srcAddress) {
                    setDeviceConfigItem();
                } else {
                    dismissLoading();
                    showToast(R.string.common_mix_123);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // Cancels a pending timeout and detaches the widget listeners, so nothing fires on this
        // activity after it is destroyed.
        unSubscribe(timeOutSubscription);
        if (colorPicker != null) colorPicker.setOnColorPickerChangeListener(null);
        if (brightnessSeekBar != null) brightnessSeekBar.setOnRangeChangedListener(null);
        if (cctSeekBar != null) cctSeekBar.setOnSeekBarChangeListener(null);
        super.onDestroy();

    }
}
