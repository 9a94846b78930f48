/*
 * Runs the control screen for one sigmesh down light or for a group of them. On init it reads the
 * current device from the application, derives its cache code, registers itself on the
 * SigmeshClient singleton, builds the lamp page (plus a gateway tab when connect model is 6), maps
 * group members by mesh address and asks a single device for its state. EventBus state and
 * device-info reports are filtered by source address; a legal report cancels the 5-second offline
 * timeout and starts a one-time firmware check, whose result drives the upgrade badge and prompt.
 * Server functional data is parsed on a pool thread into DB flags and page order, then pushed to
 * the lamp fragment, while both offline help dialogs share one show-permission flag.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfoV2;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.databinding.ActivityDownlightSigmeshBindingImpl;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightUpgradeEvent;
import cn.welnovel.lhzm.event.SigmeshConnCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigMeshGatewayFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigMeshLampFragment;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LanguageUtils;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.TransactionUtils;
import cn.welnovel.lhzm.widget.SwitchTabLayout;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog33;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;
import com.library.activity.BindMeshBaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the tab listener so that clicks on the two-tab switch shown for connect model 6
 * arrive in onItemClick.
 */
public class DownLightSigMeshActivity extends BindMeshBaseActivity implements SwitchTabLayout.OnItemClickListener {
    /**
     * LogCat
     */
    private static final String TAG = "DownLightSigMeshActivity";
    /**
     * 灯页
     */
    public final static int PAGE_LAMP = 0;
    /***
     * 网关页
     */
    public final static int PAGE_GATEWAY = 1;
    /**
     * Built once per activity from the shared Http instance; getDeviceFunctional,
     * requestUpgrateInfo and checkFirmwareUpdate all send their calls through it.
     */
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    /**
     * Used only to turn the colour and white-light lists from the functional response into JSON
     * before they are written to the DB.
     */
    private Gson gson = new Gson();
    /**
     * 当前设备实体
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * 当前页面
     */
    public Fragment lastFragment;
    /**
     * 灯的页面
     */
    public DownLightSigMeshLampFragment lightSigMeshLampFragment;
    /**
     * 网关的页面
     */
    public DownLightSigMeshGatewayFragment lightSigMeshGatewayFragment;
    /**
     * Created during field initialisation of the activity, so its tasks run on the main thread. It
     * carries the offline timeout, the 3-second re-arm of the offline dialogs and the delayed
     * setSingleNode call; isLegal clears every one of these with removeCallbacksAndMessages(null)
     * whenever a matching report arrives.
     */
    public Handler mHandler = new Handler();
    /**
     * Keys are child sigmesh addresses parsed to int and values are the child devices. It is only
     * filled for groups, and isLegal accepts a group report only when its source address is a key
     * here.
     */
    public HashMap<Integer, DevicelistInfo.DeviceInfo> mGroupDeviceMap = new HashMap<>();
    // 子设备
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    // 是否弹出升级提示框
    private boolean isPromptedUpgradeTips;
    /**
     * 检查升级提示框
     */
    private CommonCenterDialog upgradePromptDialog;
    /**
     * Built from the version and serial number of the latest device-info report and handed to the
     * settings page as "upgradable_info".
     */
    private MeshLightDeviceInfo mDeviceFirmwareInfo;
    // 缓存Code
    public String cacheCode;
    // 页面样式
    public ColorfulPageStyle mPageStyle;

    /**
     * 是否请求过升级信息
     */
    private boolean isRequestedUpgrateInfo;
    public ActivityDownlightSigmeshBindingImpl mBinding;
    /**
     * Fires 5 seconds after the last sendCommandTimeoutTip unless a legal report cancels it first.
     * A group marks the shared group online info as offline for both device and gateway, a single
     * device marks itself; either way the offline help dialog is then requested.
     */
    public Runnable sendCommandTimeoutRunnable = () -> {
        if (mDeviceDto.isGroup()) {
            if (null != SigmeshUtils.groupOnlineDeviceInfo) {
                SigmeshUtils.groupOnlineDeviceInfo.setDeviceOnLine(false);
                SigmeshUtils.groupOnlineDeviceInfo.setGatewayOnLine(false);
            }
        } else {
            mDeviceDto.setDeviceOnLine(false);
            mDeviceDto.setGatewayOnLine(false);
        }
        showOfflineHelpDialog(false);
    };

    /**
     * Keeps the last V2 check result so that onActivityResult can tell whether the pending upgrade
     * was a forced one.
     */
    private FirmwareUpgradeInfoV2 firmwareUpgradeInfoV2;
    @Override
    protected int getLayout() {
        return R.layout.activity_downlight_sigmesh;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // When the application holds no current device, init stops here, before any view, client
        // registration or request is set up.
        mBinding = (ActivityDownlightSigmeshBindingImpl) getDataBinding();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        // cacheCode must be set before initView, because the functional-info worker started from
        // there writes every DB row under it.
        cacheCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // Registers this screen on the client singleton; onDestroy sets the field back to null.
        SigmeshClient.getInstance().sigMeshActivity = this;
        initView();
        getGroupDevices();
        setDeviceCommand();
    }

    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mPageStyle = pageStyle;
    }


    private void initView() {
        ic_skinchange = findViewById(R.id.ic_skinchange);
        // Connect model 6 hides the plain title and shows the two-tab switch instead; tab
        // positions 0 and 1 map to PAGE_LAMP and PAGE_GATEWAY in onItemClick.
        mBinding.title.setVisibility(mDeviceDto.getConnectModel() == 6 ? View.GONE : View.VISIBLE);
        mBinding.switchTabLayout.setVisibility(mDeviceDto.getConnectModel() == 6 ? View.VISIBLE : View.GONE);
        if (mDeviceDto.getConnectModel() == 6) {
            ArrayList<String> titles = new ArrayList<>();
            titles.add(getResources().getString(R.string.w_sigmesh013));
            titles.add(getResources().getString(R.string.w_sigmesh014));
            mBinding.switchTabLayout.setTabs(titles);
            mBinding.switchTabLayout.setOnItemClickListener(this);
            mBinding.switchTabLayout.setBackground(getResources().getDrawable(R.drawable.shape_f7f7f7_r20));
        } else {
            setTitle(mDeviceDto.getDeviceName());
        }
        // The lamp page is always shown first, which also creates lightSigMeshLampFragment, the
        // object that the skin-change click handler reaches through.
        switchPage(0);

        getDeviceFunctional();
        initListener();
    }

    ImageView ic_skinchange;

    private void initListener() {
        // Both branches do the same thing: flip isLuminance_controller, pass the new value to the
        // white-light fragment and persist it under "skinchange_luminance_controller" plus the
        // device code. Starting from true, the first tap stores false. The tap assumes the lamp
        // fragment's colour and white-light fragments already exist.
        ic_skinchange.setOnClickListener((View v) -> {
            if (mDeviceDto.getConnectModel() == 6) {
                isLuminance_controller = !isLuminance_controller;//取反
                lightSigMeshLampFragment.mColorfulFragment.whiteLightFragment.switchingBrightnessController(isLuminance_controller);
                SPUtils.getInstance().put("skinchange_luminance_controller" + mDeviceDto.getDeviceCode(), isLuminance_controller);
            } else {
                isLuminance_controller = !isLuminance_controller;//取反
                lightSigMeshLampFragment.mColorfulFragment.whiteLightFragment.switchingBrightnessController(isLuminance_controller);
                SPUtils.getInstance().put("skinchange_luminance_controller" + mDeviceDto.getDeviceCode(), isLuminance_controller);
            }
        });


    }

    /**
     * 设置设备的属性
     */
    private void setDeviceCommand() {
        // A group only raises the state-fetch flag here; only a single device has its node set and
        // its state polled right away.
        if (mDeviceDto.isGroup()) SigmeshUtils.isGetDeviceState = true;
        if (!mDeviceDto.isGroup()) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().getState();
        }
    }

    /**
     * Removing before posting keeps at most one pending timeout, so each send pushes the deadline
     * back. Sends at 0 s and 3 s make the device count as offline at 8 s unless a legal report
     * arrives in between.
     */
    public void sendCommandTimeoutTip() {
        mHandler.removeCallbacks(sendCommandTimeoutRunnable);
        mHandler.postDelayed(sendCommandTimeoutRunnable, 5000);
    }

    /**
     * Fills the address map only for groups. Members without a sigmesh address are skipped, and a
     * later member with the same address replaces the earlier one. Integer.parseInt throws
     * NumberFormatException on a non-numeric address, and that exception is not caught by the
     * NullPointerException handler.
     */
    private void getGroupDevices() {
        try {
            if (mDeviceDto.isGroup()) {
                mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                    String sigmeshAddress = deviceInfo.getSigmeshAddress();
                    if (StringUtil.isEmpty(sigmeshAddress)) {
                        continue;
                    }
                    DevicelistInfo.DeviceInfo childDevice = deviceInfo;
                    if (mGroupDevices == null) {
                        mGroupDeviceMap = new HashMap<>();
                    }
                    mGroupDeviceMap.put(Integer.parseInt(sigmeshAddress), childDevice);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换页面
     *
     * @param index 页面的下标
     * @return false:没有该页面   true:切换
     */
    public boolean switchPage(int index) {
        // Each page fragment is created on first use and then reused, so its state lives on across
        // tab switches.
        Fragment curFragment = null;
        // 避免多次初始化Fragment对象
        switch (index) {
            case PAGE_LAMP:
                if (lightSigMeshLampFragment == null) lightSigMeshLampFragment = new DownLightSigMeshLampFragment();
                curFragment = lightSigMeshLampFragment;
                break;
            case PAGE_GATEWAY:
                if (lightSigMeshGatewayFragment == null) lightSigMeshGatewayFragment = new DownLightSigMeshGatewayFragment();
                curFragment = lightSigMeshGatewayFragment;
                break;
            default:
                break;
        }
        // Any index other than PAGE_LAMP or PAGE_GATEWAY, for example 2, returns false and leaves
        // the fragments untouched.
        if (null == curFragment) return false;
        showAndHidePage(curFragment);
        return true;
    }

    /**
     * Switches the page and also moves the tab highlight, so that the tab bar matches the page
     * that is shown.
     */
    public void switchPage(int index, int indexTab) {
        switchPage(index);
        mBinding.switchTabLayout.updateClickBut(indexTab);
    }

    /**
     * 显示隐藏的Fragment
     *
     * @param curFragment
     */
    public void showAndHidePage(Fragment curFragment) {
        // Hides the previous page and shows the new one inside fl_container in a single
        // transaction. commitAllowingStateLoss lets a switch made after state saving go through
        // without throwing. lastFragment is updated only after the commit so the next call hides
        // the right page.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (null != lastFragment) TransactionUtils.hideFragment(transaction, lastFragment);
        TransactionUtils.showFragment(transaction, curFragment, R.id.fl_container);
        transaction.commitAllowingStateLoss();
        lastFragment = curFragment;
    }

    /**
     * 设置
     */
    @Override
    public void switchSetPage() {
        // While rhythm mode is active, the settings page is not opened; the lamp fragment instead
        // asks the user to cancel rhythm, with request code 4.
        if (null != lightSigMeshLampFragment && lightSigMeshLampFragment.isInRhythm()) {
            lightSigMeshLampFragment.cancelRhythmPrompt(4, 0);
        } else {
            Bundle bundleHome = new Bundle();
            // Navigation requires a controllable device and the main user; other users get a toast
            // and stay on this page.
            if (!HomeUtil.isControllable(mDeviceDto, this)) return;
            if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                showToast(getString(R.string.common_frame_103));
                return;
            }
            // 设备信息
            if (mDeviceFirmwareInfo != null) {
                bundleHome.putSerializable("upgradable_info", mDeviceFirmwareInfo);
            }
            // 是否需要升级
            bundleHome.putBoolean("upgradable", mBinding.versionUpdate.getVisibility() == View.VISIBLE);
            startActivity(bundleHome, DownLightSigmeshSetActivity.class);
        }
    }

    /**
     * Forwards a colour-pick request to the lamp fragment, but only when the device is
     * controllable.
     */
    public void onPickColor(View v) {
        if (!HomeUtil.isControllable(mDeviceDto, this)) return;
        if (lightSigMeshLampFragment != null) {
            lightSigMeshLampFragment.onPickColor();
        }
    }

    public void getDeviceFunctional() {
        // Fetches the functional list for the SKU string of this device. A failed call is ignored,
        // and a null or empty list leaves the cached configuration unchanged.
        String g_arrYLSKUInfo = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        requestApi.getDeviceFunctionalListv2(g_arrYLSKUInfo, null).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo response) {
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = response.getFunctionalList();
                if (null != functionalList && !functionalList.isEmpty()) {
                    resolveFunctionalInfo(functionalList);
                }
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList;
    private List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> whiteList;

    /**
     * Runs on a pool thread. Codes "6", "11", "15", "10" and "20" set the flags, "23" stores
     * colour and white-light lists as JSON, "19" is skipped, and any other entry flagged as a page
     * is collected. All five flags are written even when false, so a function missing from the
     * response is cleared. Any exception, including an interrupted sleep, ends the run quietly and
     * the fragment is not updated.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalList) {
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                boolean isFollowLight = false;
                boolean isContainerMic = false;
                boolean isPhoneMike = false;
                boolean isMusicPlayer = false;
                boolean isMirage = false;
                List<DeviceFunctionalInfo.FunctionalInfo> pageList = new ArrayList<>();
                // 解析
                for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : functionalList) {
                    // A null functional code throws here, and the outer catch then abandons the
                    // whole parse.
                    if (functionalInfo.getFunctionalCode().equals("19")) {
                        // 忽略该功能码
                    } else if (functionalInfo.getFunctionalCode().equals("6")) {
                        isFollowLight = true;
                    } else if (functionalInfo.getFunctionalCode().equals("11")) {
                        isContainerMic = true;
                    } else if (functionalInfo.getFunctionalCode().equals("15")) {
                        isMirage = true;
                    } else if (functionalInfo.getFunctionalCode().equals("10")) {
                        isPhoneMike = true;
                    } else if (functionalInfo.getFunctionalCode().equals("20")) {
                        isMusicPlayer = true;
                    } else if (functionalInfo.getFunctionalCode().equals("23")) {
                        colorfulList = functionalInfo.getDownlightLighteffectVersionTypeList();
                        // 灯效颜色
                        if (!ListUtil.isEmpty(colorfulList)) {
                            String json = gson.toJson(colorfulList);
                            DBHelper.getInstance().updateSigMeshColorfulList(cacheCode, json);
                            Thread.sleep(100);
                        }
                        // 白光颜色
                        whiteList = functionalInfo.getDownlightWhiteLighteffectList();
                        if (!ListUtil.isEmpty(whiteList)) {
                            String json = gson.toJson(whiteList);
                            DBHelper.getInstance().updateSigMeshWhiteList(cacheCode, json);
                            Thread.sleep(100);
                        }
                    } else  if (functionalInfo.getFunctionalIsPage() == 1) { // 添加页面
                        pageList.add(functionalInfo);
                    }
                }
                // 更新配置
                DBHelper.getInstance().updateFollowLight(cacheCode, isFollowLight);
                Thread.sleep(100);
                DBHelper.getInstance().updateControllerMike(cacheCode, isContainerMic);
                DBHelper.getInstance().updatePhoneMike(cacheCode, isPhoneMike);
                DBHelper.getInstance().updateMusicPlayer(cacheCode, isMusicPlayer);
                DBHelper.getInstance().updateMirage(cacheCode, isMirage);
                // Sorts pages by sortNum in ascending order.
                Collections.sort(pageList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
                    @Override
                    public int compare(DeviceFunctionalInfo.FunctionalInfo t1, DeviceFunctionalInfo.FunctionalInfo t2) {
                        return t1.getSortNum() - t2.getSortNum();
                    }
                });
                // 保存页面样式
                StringBuilder stringBuilder = new StringBuilder();
                for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : pageList) {
                    stringBuilder.append(functionalInfo.getFunctionalCode()).append(",");
                }
                DBHelper.getInstance().updateColorfulPages(cacheCode, stringBuilder.toString());
                Thread.sleep(50);
                // Goes back to the UI thread and re-reads the row from the DB, so the fragment is
                // configured from the values just written.
                runOnUiThread(() -> {
                    if (lightSigMeshLampFragment != null)
                        lightSigMeshLampFragment.updateFramentConfigure(DBHelper.getInstance().getCommonLightInfo(cacheCode));
                });
            } catch (Exception e) {
            }
        });
    }

    /**
     * Only the first call among onResume, the first legal state report and onActivityResult sends
     * a request. The flag is set before the group check, so a group with no members does not try
     * again until a forced-upgrade confirm clears the flag. A group is checked through its first
     * member's device code.
     */
    private void requestUpgrateInfo() {
        if (isRequestedUpgrateInfo) return;
        isRequestedUpgrateInfo = true; // 标记已经请求过升级信息
        String deviceCode;
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null || mGroupDevices.isEmpty()) return;
            deviceCode = mGroupDevices.get(0).getDeviceCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        requestApi.checkFirmwareUpdateV2(Http.getUserCode(), deviceCode).enqueue(new CallBack<FirmwareUpgradeInfoV2>() {
            @Override
            public void success(FirmwareUpgradeInfoV2 response) {
                // Stores the result, sets the badge and writes the reported version to the DB,
                // deriving cacheCode again if it is empty.
                firmwareUpgradeInfoV2 = response;
                boolean needUpgrade = response.isNeedUpgrade();
                mBinding.versionUpdate.setVisibility(needUpgrade ? View.VISIBLE : View.GONE);

                if (StringUtil.isEmpty(cacheCode)) cacheCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                DBHelper.getInstance().updateDeviceVersion(cacheCode, response.getVersion());
                showUpgradePromptDialog(response);
            }

            @Override
            public void fail(int code) {
                mBinding.versionUpdate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示升级弹框
     *
     * @param response
     */
    public void showUpgradePromptDialog(FirmwareUpgradeInfoV2 response) {
        // Either offline dialog takes precedence: while one is showing, the upgrade prompt is
        // skipped completely.
        if (mOfflineHelpDialogHost != null && mOfflineHelpDialogHost.isShowing())
            return;
        if (mOfflineHelpDialogAssi != null && mOfflineHelpDialogAssi.isShowing())
            return;
        boolean needUpgrade = response.isNeedUpgrade();
        // The firmware version is read before needUpgrade is checked, so the response must carry
        // one even when no upgrade is needed.
        boolean isForce = response.getFirmwareVersion().getIsForce() == 1;
        FirmwareUpgradeInfoV2.FirmwareVersionBean firmwareVersion = response.getFirmwareVersion();
        String content = LanguageUtils.getNameByLanguage(firmwareVersion.getContent(), firmwareVersion.getContentEn(), firmwareVersion.getContentJp(), firmwareVersion.getContentTh());
        // Any older prompt is dismissed before a new one replaces it, so only one prompt shows at
        // a time.
        if (upgradePromptDialog != null) upgradePromptDialog.dismiss();
        if (needUpgrade) {
            // Forced upgrades append an extra note to the text. Confirm opens the upgrade list for
            // a group or the network upgrade for a single device, both with request code 7. For a
            // forced single-device upgrade, confirm also clears isRequestedUpgrateInfo so that the
            // check can run again on return.
            upgradePromptDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.remote154), content + (isForce ? "\n\n" + getResources().getString(R.string.remote155) : ""), getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102), new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    if (!HomeUtil.isControllable(mDeviceDto, DownLightSigMeshActivity.this)) return;
                    Bundle bundle = new Bundle();
                    if (mDeviceDto.isGroup()) {
                        startForResult(bundle, 7, DownLightSigmeshDeviceUpgradeListActivity.class);
                    } else {
                        bundle.putString("device_version", response.getVersion());
                        if (isForce) isRequestedUpgrateInfo = false;
                        startForResult(bundle, 7, DownLightSigmeshNetworkUpgradeActivity.class);
                    }
                }

                @Override
                public void onCancel() {
                    // Cancelling a forced upgrade closes this screen.
                    if (isForce) {
                        AppManager.getAppManager().finishActivity(DownLightSigMeshActivity.class);
                    }
                }
            });
            // A forced prompt cannot be closed by touching outside it.
            upgradePromptDialog.setCanceledOnTouchOutside(!isForce);
            if (!isForce) {
                long currentTimeMillis = System.currentTimeMillis();
                long upgratePromptTime = SPUtils.getInstance().getLong("upgrade_prompt_time" + mDeviceDto.getDeviceMac(), 0);
                // 正常升级，小于24小时不弹出提示框
                if (upgratePromptTime == 0 || currentTimeMillis - upgratePromptTime > 86400000) {
                    upgradePromptDialog.show();
                    SPUtils.getInstance().put("upgrade_prompt_time" + mDeviceDto.getDeviceMac(), currentTimeMillis);
                }
            } else {
                upgradePromptDialog.show();
            }
            // Set even when the 24-hour throttle suppressed the prompt, which stops device-info
            // reports from starting the legacy check.
            isPromptedUpgradeTips = true;
        } else if (!mDeviceDto.isRealOnline()) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * Caches the brightness, then builds a state event that carries only lum, with every other
     * field left at its default, and feeds it to the lamp fragment. The cast to byte wraps values
     * above 127: 200 becomes -56.
     */
    public void updateLightLumUI(int lum) {
        MeshLightUtils.setDeviceCacheLum(cacheCode, lum);
        SMVM_MLA_LIGHT_STATE smvmMlaLightState = new SMVM_MLA_LIGHT_STATE();
        smvmMlaLightState.lum = (byte) lum;
        if (lightSigMeshLampFragment != null) {
            lightSigMeshLampFragment.updateLampStata(new SigmeshLightStateEvent(smvmMlaLightState));
        }
    }

    /**
     * 接收灯状态上报
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent event) {
        // isLegal also cancels all pending handler tasks and hides the offline dialog when the
        // address matches.
        if (!isLegal(event.light_state.srcAddress)) {
            return;
        }
        mHandler.removeCallbacks(sendCommandTimeoutRunnable);
        // Records which address answered on the client singleton.
        SigmeshClient.getInstance().onlineSingleAddressByGroup = event.light_state.srcAddress;
        LogUtil.e(TAG + " SigmeshLightStateEvent lum:" + event.light_state.lum);
        MeshLightUtils.setDeviceCacheLum(cacheCode, event.light_state.lum);
        // The first legal state report starts the one-time V2 firmware check.
        requestUpgrateInfo();
        showOfflineHelpDialog(true);
        if (lightSigMeshLampFragment != null) {
            lightSigMeshLampFragment.updateLampStata(event);
        }
    }

    /**
     * 接收设备信息上报
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        // Reports from addresses that belong to neither this device nor its group are dropped.
        if (!isLegal(event.param.srcAddress)) {
            return;
        }
        LogUtil.e(TAG + " SigmeshLightDeviceInfoEvent ,param:" + event.param.toString());
        DBHelper.getInstance().updateDeviceVersion(cacheCode, event.param.ver);
        // 展示版本信息
        mDeviceFirmwareInfo = new MeshLightDeviceInfo(null, event.param.ver, event.param.sn);
        // The legacy check runs only while no upgrade prompt has been raised yet.
        if (!isPromptedUpgradeTips) checkFirmwareUpdate(event.param.ver);
    }

    /**
     * Returns false after destroy. For a group, the address must be a key in mGroupDeviceMap; for
     * a single device, it must equal the device's own parsed address. With own address "12", a
     * report from 12 is legal and one from 13 is not. A legal report clears every handler callback
     * and hides the offline dialog.
     */
    public boolean isLegal(int srcAddress) {
        if (isDestroyed()) return false;
        boolean isLegal;
        if (mDeviceDto.isGroup()) {
            isLegal = mGroupDeviceMap.containsKey(srcAddress);
        } else {
            isLegal = Integer.parseInt(mDeviceDto.getSigmeshAddress()) == srcAddress;
        }
        if (isLegal) {
            mHandler.removeCallbacksAndMessages(null);
            showOfflineHelpDialog(true);
        }
        return isLegal;
    }

    // 版本升级上报
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightUpgradeEvent event) {
        // After a successful upgrade report, the legacy check runs again with the version that was
        // reported.
        if (isDestroyed()) return;
        if (event.isSucceess) {
            checkFirmwareUpdate(event.getVersion());
        }
    }

    /**
     * Any firmware upgrade event closes the prompt but keeps the reference, so checkFirmwareUpdate
     * still sees it and does not raise another one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        // 关闭弹框
        if (upgradePromptDialog != null) {
            upgradePromptDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Null events and empty names are ignored. The title changes only when the code matches
        // this device, but the gateway fragment is always told so it can update its own list.
        if (event == null) return;
        if (TextUtils.isEmpty(event.getDeviceName())) return;
        // 更新页面数据
        if (event.getCode().equals(mDeviceDto.getDeviceCode())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            titleView.setText(event.getDeviceName());
        }
        if (lightSigMeshGatewayFragment != null) {
            lightSigMeshGatewayFragment.deviceRename(event);
        }
    }

    /**
     * 检查是否有升级
     */
    private void checkFirmwareUpdate(String version) {
        // Legacy check that sends the version converted by getRequestFirmwareVersion. It always
        // updates the badge, but shows a prompt only when no prompt object exists yet and the
        // connect model counts as WiCom. Confirm here uses startActivity, so the request-code-7
        // path in onActivityResult is not reached from this prompt.
        String deviceCode;
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null || mGroupDevices.isEmpty()) return;
            deviceCode = mGroupDevices.get(0).getDeviceCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(version), deviceCode).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                boolean needUpgrade = response.isNeedUpgrade();
                mBinding.versionUpdate.setVisibility(needUpgrade ? View.VISIBLE : View.GONE);
                if (upgradePromptDialog != null) return;
                if (needUpgrade && HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = response.getFirmwareVersion();
                    boolean isForce = firmwareVersion.getIsForce() == 1;
                    String content = MeshLightUtils.getNameByLanguage(firmwareVersion.getContent(), firmwareVersion.getContentEn()
                            , firmwareVersion.getContentJp(), firmwareVersion.getContentDe(), firmwareVersion.getContentFr(), firmwareVersion.getContentEs(),
                            firmwareVersion.getContentIt(), firmwareVersion.getContentRu());
                    upgradePromptDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.remote154), content + (isForce ? "\n" + getResources().getString(R.string.remote155) : "")
                            , getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            Bundle bundle = new Bundle();
                            if (mDeviceDto.isGroup()) {
                                startActivity(bundle, DownLightSigmeshDeviceUpgradeListActivity.class);
                            } else {
                                bundle.putString("device_version", version);
                                startActivity(bundle, DownLightSigmeshNetworkUpgradeActivity.class);
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (isForce) {
                                AppManager.getAppManager().finishActivity(DownLightSigMeshActivity.class);
                            }
                        }
                    });
                    upgradePromptDialog.setDismiss(isForce);
                    upgradePromptDialog.show();
                    isPromptedUpgradeTips = true;
                }
            }

            @Override
            public void fail(int code) {
                mBinding.versionUpdate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shared gate for both offline dialogs. It is closed when a dialog appears and opened again by
     * showOfflineHelpDialog(true) or 3 seconds after the user cancels.
     */
    private boolean isCanShowOfflineHelpDialog = true;

    /**
     * true means the device answered, so the matching dialog is cancelled; false asks for the
     * dialog to be shown. isSigmeshWifiLamp selects which of the two dialogs applies.
     */
    public synchronized void showOfflineHelpDialog(boolean show) {
        if (isDestroyed()) return;
        if (show) {
            isCanShowOfflineHelpDialog = true;
            if (HomeUtil.isSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                if (mOfflineHelpDialogAssi != null) mOfflineHelpDialogAssi.cancel();
            } else {
                if (mOfflineHelpDialogHost != null) mOfflineHelpDialogHost.cancel();
            }
        } else {
            if (HomeUtil.isSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                showOfflineHelpDialogAssi();
            } else {
                showOfflineHelpDialogHost();
            }
        }
    }

    public CommonCenterDialog33 mOfflineHelpDialogHost;

    /**
     * Created on first use. Confirm closes the screen, cancel reopens the gate after 3 seconds,
     * and continue-upgrade opens an upgrade page flagged for an offline device, but only for the
     * main user. The back key cancels the dialog and closes the screen as well.
     */
    public void showOfflineHelpDialogHost() {
        if (mOfflineHelpDialogHost == null) {
            mOfflineHelpDialogHost = new CommonCenterDialog33(mContext, new CommonCenterDialog33.OnClickListener33() {
                @Override
                public void onConfirm() {
                    AppManager.getAppManager().finishActivity(DownLightSigMeshActivity.class);
                }

                @Override
                public void onCancel() {
                    mHandler.postDelayed(() -> isCanShowOfflineHelpDialog = true, 3000);
                }

                @Override
                public void continueUpgrade() {
                    if (!HomeUtil.isMainUserDevice(mDeviceDto, DownLightSigMeshActivity.this)) return;
                    Bundle bundle = new Bundle();
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, DownLightSigmeshDeviceUpgradeListActivity.class);
                    } else {
                        bundle.putBoolean("bundle_key_upgrade_offline", true);
                        startActivity(bundle, DownLightSigmeshNetworkUpgradeActivity.class);
                    }
                }
            });
            mOfflineHelpDialogHost.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && mOfflineHelpDialogHost.isShowing()) {
                    mOfflineHelpDialogHost.cancel();
                    AppManager.getAppManager().finishActivity(DownLightSigMeshActivity.class);
                }
                return false;
            });
        }
        // Shows only when the dialog is hidden and the gate is open. A timeout that fires within 3
        // seconds of a cancel therefore shows nothing.
        if (!mOfflineHelpDialogHost.isShowing() && isCanShowOfflineHelpDialog) {
            isCanShowOfflineHelpDialog = false;
            mOfflineHelpDialogHost.show();
        }
    }

    public CommonCenterDialog3 mOfflineHelpDialogAssi;

    /**
     * Same pattern as the host dialog, with fixed text resources and no upgrade option.
     */
    public void showOfflineHelpDialogAssi() {
        if (mOfflineHelpDialogAssi == null) {
            String title = getResources().getString(R.string.remote046);
            String cancel = getResources().getString(R.string.remote084);
            String confirm = getResources().getString(R.string.remote085);
            String desc = getResources().getString(R.string.common_mix_293);
            mOfflineHelpDialogAssi = new CommonCenterDialog3(this, title, cancel, confirm, desc, new CommonCenterDialog3.OnClickListener() {
                @Override
                public void onConfirm() {
                    AppManager.getAppManager().finishActivity(DownLightSigMeshActivity.class);
                }

                @Override
                public void onCancel() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isCanShowOfflineHelpDialog = true;
                        }
                    }, 3000);
                }
            });
            mOfflineHelpDialogAssi.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (mOfflineHelpDialogAssi.isShowing()) {
                            mOfflineHelpDialogAssi.cancel();
                            AppManager.getAppManager().finishActivity(DownLightSigMeshActivity.class);
                        }
                    }
                    return false;
                }
            });
        }
        // Uses the same gate as the host dialog, so the two dialogs never reopen each other within
        // the 3-second window.
        if (!mOfflineHelpDialogAssi.isShowing() && isCanShowOfflineHelpDialog) {
            isCanShowOfflineHelpDialog = false;
            mOfflineHelpDialogAssi.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult resultCode:" + resultCode);
        // Result 1 returns a scene change; the code expects both extras to be present and hands
        // them to the lamp fragment.
        if (resultCode == 1) {
            CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddScenesInfo = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (lightSigMeshLampFragment != null) lightSigMeshLampFragment.updateScenes(packageSceneInfo, isAddScenesInfo);
        } else {
            // Result 7 comes back from an upgrade page. Only a forced upgrade causes a new check;
            // its confirm had already cleared the request flag, so the check actually runs.
            if (resultCode == 7) {
                // 升级后检查升级信息
                if (firmwareUpgradeInfoV2 != null)
                    if (firmwareUpgradeInfoV2.getFirmwareVersion().getIsForce() == 1) {
                        requestUpgrateInfo();
                    }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back during rhythm mode asks the user to cancel rhythm (code 1) instead of leaving the
        // screen.
        if (null != lightSigMeshLampFragment && lightSigMeshLampFragment.isInRhythm()) {
            lightSigMeshLampFragment.cancelRhythmPrompt(1, 0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDeviceDto != null) {
            // Puts this device back as the application's current device when the screen returns to
            // the foreground.
            MyApplication.getApp().setDeviceInfo(mDeviceDto);
            // With a network, the V2 check is attempted, which does nothing after the first time.
            // Without a network, a device that is not really online gets the offline help dialog.
            if (NetUtils.isNetworkConnected()) {
                requestUpgrateInfo();
            } else {
                if (!mDeviceDto.isRealOnline()) showOfflineHelpDialog(false);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the client, stops the rhythm service and drops every delayed task, so
        // no timeout or re-arm runs after destroy.
        SigmeshClient.getInstance().sigMeshActivity = null;
        mContext.stopService(new Intent(mContext, LightRhythmService.class));
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * This method and the three after it only forward to the lamp fragment, and do nothing before
     * it exists.
     */
    public void switchTab(int type) {
        if (lightSigMeshLampFragment != null) {
            lightSigMeshLampFragment.switchTab(type);
        }
    }

    public void switchLight(boolean flag, boolean isShow) {
        if (lightSigMeshLampFragment != null) {
            lightSigMeshLampFragment.switchLight(flag, isShow);
        }
    }

    public void setApplyBut(boolean isShow) {
        if (lightSigMeshLampFragment != null) {
            lightSigMeshLampFragment.setApplyBut(isShow);
        }
    }

    public void setLLContaine(boolean isShow) {
        if (lightSigMeshLampFragment != null) {
            lightSigMeshLampFragment.setllContainer(isShow);
        }
    }

    @BindView(R.id.version_update)
    ImageView versionUpdate;

    /**
     * 更新颜色缓存
     *
     * @param colors type模式：1：动态，2：渐变，3：RGB
     */
    public void updateCacheColors(List<ColorInfo> colors, int type) {
        if (colors == null) {
            return;
        }
        StringBuilder colorBuilder = new StringBuilder();
        StringBuilder paramsBuilder = new StringBuilder();
        for (ColorInfo color : colors) {
            colorBuilder.append(color.colorValue).append(","); // ","分割
            if (type == 2) {
                paramsBuilder.append(color.tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(cacheCode, colorBuilder.toString(), paramsBuilder.toString(), type);
    }

    /**
     * Reads only type 1 (dynamic) or type 3 (RGB); any other type returns null. The delete marker
     * gives an empty list, which tells "deleted" apart from "never cached" (null). split drops the
     * trailing empty piece, so "16711680,255," gives two colours, and a non-numeric entry throws
     * NumberFormatException.
     */
    public List<ColorInfo> getCacheRgbColorsList(int type) {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(cacheCode);
        if (commonLightInfo == null) {
            return null;
        }
        LogUtil.e("-getCacheRgbColorsList-" + commonLightInfo);
        String colorsString = null;
        // type模式：1：动态，2：渐变，3：RGB
        switch (type) {
            case 1:
                colorsString = commonLightInfo.getDynamicColors();
                break;
            case 3:
                colorsString = commonLightInfo.getRgbColors();
                break;
        }
        if (StringUtil.isEmpty(colorsString)) {
            return null;
        }
        if (colorsString.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            // 删除动态颜色，需要返回空数组
            return new ArrayList<>();
        }
        String[] colorsSplit = colorsString.split(",");
        if (colorsSplit == null) {
            return null;
        }
        List<String> colorsList = Arrays.asList(colorsSplit); // 转换为List
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (int i = 0; i < colorsList.size(); i++) {
            String colorString = colorsList.get(i);
            colorInfos.add(new ColorInfo(Integer.valueOf(colorString)));
        }
        return colorInfos;
    }

    /**
     * Pairs each CCT colour with the parameter at the same position, with a fixed third value of
     * 100. "1,2," and "30,70," give (1,30,100) and (2,70,100). Unequal counts, for example three
     * colours and two params, return null, as does a missing string.
     */
    public List<ColorInfo> getCacheCctColorsList() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(cacheCode);
        if (commonLightInfo == null) {
            return null;
        }
        String colorsString = commonLightInfo.getCctColors();
        String paramsString = commonLightInfo.getCctValues();
        if (StringUtil.isEmpty(colorsString) || StringUtil.isEmpty(paramsString)) {
            return null;
        }
        String[] colorsSplit = colorsString.split(",");
        String[] paramsSplit = paramsString.split(",");
        if (colorsSplit == null || paramsSplit == null || colorsSplit.length != paramsSplit.length) {
            return null;
        }
        List<String> colorsList = Arrays.asList(colorsSplit); // 转换为List
        List<String> paramsList = Arrays.asList(paramsSplit); // 转换为List
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (int i = 0; i < colorsList.size(); i++) {
            String colorString = colorsList.get(i);
            String paramsString2 = paramsList.get(i);
            colorInfos.add(new ColorInfo(Integer.valueOf(colorString), Integer.valueOf(paramsString2), 100));
        }
        return colorInfos;
    }

    @Override
    public void onItemClick(int position) {
        // Tab 0 always opens the lamp page. Tab 1 is held back during rhythm: the prompt gets code
        // 5 and the tab position so the switch can happen afterwards.
        switch (position) {
            case 0:
                //灯光
                switchPage(PAGE_LAMP, position);
                break;
            case 1:
                // 网关
                if (null != lightSigMeshLampFragment && lightSigMeshLampFragment.isInRhythm()) {
                    // 提示用户是否关闭律动
                    lightSigMeshLampFragment.cancelRhythmPrompt(5, position);
                } else {
                    switchPage(PAGE_GATEWAY, position);
                }
                break;
        }
    }


    /**
     * For a group, copies its brightness onto every entry of the home list that belongs to the
     * same small group. It changes HomeFragment's shared static list in place.
     */
    public void changeGroupDeviceListState() {
        if (mDeviceDto.isGroup()){
            List<DeviceListMultipleItem> deviceListMultipleItemList = HomeFragment.mData;
            for (DeviceListMultipleItem deviceListMultipleItem : deviceListMultipleItemList) {
                DevicelistInfo.DeviceInfo deviceInfo = deviceListMultipleItem.getDeviceInfo();
                if (HomeUtil.isDeviceWithinGroup(mDeviceDto.getSmallGroupCode(), deviceInfo))
                deviceInfo.setLightBrightness(mDeviceDto.getLightBrightness());
            }
        }
    }

    /**
     * 是否需要设置属性
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigmeshConnCallbackEvent(SigmeshConnCallbackEvent event) {
        // Two seconds after a successful connection the single node is set. A legal report
        // arriving within those 2 s clears the handler and drops this pending call.
        if (event.success) {
            mHandler.postDelayed(() -> SigmeshUtils.setSingleNode(mDeviceDto), 2000);
        }
    }

    /**
     * Starts as true; each tap on the skin-change icon flips it and stores the new value.
     */
    private boolean isLuminance_controller = true;
    private boolean isFirstGetDeviceInfo = true;
    public int sendCommNum;

    /**
     * Shows or hides the skin-change icon that toggles the brightness controller.
     */
    public void isDownLightSigMeshImg(boolean isDownLightSigMesh) {
        ic_skinchange.setVisibility(isDownLightSigMesh ? View.VISIBLE : View.GONE);

    }
}
