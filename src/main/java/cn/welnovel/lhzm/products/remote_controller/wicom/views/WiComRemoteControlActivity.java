/*
 * Runs the main screen of a WiCom remote. It loads the remote's bound devices and groups from the
 * server and reconciles them with the stored key configuration. Taps on the wheel, centre, group,
 * scene, night, white-light and timer buttons become commands through WiComRemoteControlClient.
 * Startup calls getRemoteBindGroupList, whose result goes to queryServiceData; that fetches the
 * stored configuration, runs composeServiceBindInfo on the main thread, and then resends groups.
 * configureListInfo is the shared state: reconciliation rewrites it, EventBus bind events update
 * it through saveBackgroundData, and most pages opened from here receive it in their bundle. A
 * firmware check runs beside this and may show an upgrade dialog.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.api.wicom.remotecontrol.WiComRemoteControlClient;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComBindEvent;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComRemoteGroupBindEvent;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComRemoteNightBindEvent;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComRemoteSceneBindEvent;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComRemoteTimingBindEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfoV2;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightRemoteEvent;
import cn.welnovel.lhzm.event.PaymentSuccessEvent;
import cn.welnovel.lhzm.event.RemoteGroupBindEvent;
import cn.welnovel.lhzm.event.RemoteSceneBindEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PromptUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.WiComUtil;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.RemoteControlCircleView;
import cn.welnovel.lhzm.widget.RemoteGroupButton;
import cn.welnovel.lhzm.widget.dialog.UpgradeRemoteControlDialog;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * WiCom遥控主页面
 */
public class WiComRemoteControlActivity extends BaseActivity {

    public static final String TAG = "WicomRemoteControlActivity";
    /**
     * Only read by onLightEvent.
     */
    public static final boolean isDebug = true;

    /**
     * Stroke width shared by the four wheel segments built in createRoundMenu and by the centre
     * button set up in initView.
     */
    private int roundMenuStrokeSize = 5;//菜单轮廓大小
    /**
     * Group key that the four wheel segments send with their commands. It is 1 at start and after
     * the all-on or all-off buttons. Opening group button 1 to 4 sets it to 2 to 5, and closing
     * that button sets it back to 1.
     */
    private int clickGroupKey = 1;//点击组的钥匙值
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.tv_timing15)
    TextView tvTiming15;
    @BindView(R.id.tv_timing30)
    TextView tvTiming30;
    @BindView(R.id.all_open)
    ImageView allOpen;
    @BindView(R.id.all_close)
    ImageView allClose;
    @BindView(R.id.scene1)
    TextView scene1;
    @BindView(R.id.scene2)
    TextView scene2;
    @BindView(R.id.scene3)
    TextView scene3;
    @BindView(R.id.scene4)
    TextView scene4;
    @BindView(R.id.cirle_but)
    RemoteControlCircleView circleBut;
    @BindView(R.id.setting_group1)
    RemoteGroupButton settingGroup1;
    @BindView(R.id.setting_group2)
    RemoteGroupButton settingGroup2;
    @BindView(R.id.setting_group3)
    RemoteGroupButton settingGroup3;
    @BindView(R.id.setting_group4)
    RemoteGroupButton settingGroup4;
    @BindView(R.id.iv_light_night)
    ImageView ivLightNight;
    @BindView(R.id.iv_timing15)
    ImageView ivTiming15;
    @BindView(R.id.iv_timing30)
    ImageView ivTiming30;
    @BindView(R.id.night)
    LinearLayout night;
    @BindView(R.id.timing15)
    LinearLayout timing15;
    @BindView(R.id.timing30)
    LinearLayout timing30;
    @BindView(R.id.prompt)
    TextView prompt;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Device shown on this page, taken from MyApplication in init. When it is null, init stops
     * before any setup and onResume finishes the activity.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Target address of every command sent from this page. It holds the same value as
     * mDeviceDto.getDeviceMac(), which clearData uses as the remote's side.
     */
    private String remoteControlAddress;//扭子蓝牙MAC

    //配置信息列表
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo = new ArrayList<>();
    /**
     * Time of the previous timer-button tap. executeTimingTask compares it with the current time
     * to tell a quick repeat tap from a new one.
     */
    private long clickTime = 0;//点击时间
    /**
     * Width of the quick repeat-tap window in milliseconds.
     */
    private long exceedTime = 500;//毫秒
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private Gson gson = new Gson();
    /**
     * Group entries that appear both in the stored configuration and in the server's group
     * relations. composeServiceBindInfo rebuilds this list, and resendConfigureInfoToGroups walks
     * it on a pool thread.
     */
    private List<ControllerConfigureInfo.PackageControllerInfo> boundGroupList = new ArrayList<>();

    /**
     * Set in initView, where it chooses the icons and labels of the timing15 and timing30 buttons.
     */
    private Boolean isOldVersion;//是不是旧版
    /**
     * Message that only closes the loading view.
     */
    private static final int MSG_CODE100 = 100;
    /**
     * Message that closes the loading view and may open the first-time configuration page. It is
     * sent when the server marks the configuration as deleted or when the configuration request
     * fails.
     */
    private static final int MSG_CODE101 = 101;

    /**
     * 处理关闭加载框及跳转配置页面的消息
     */
    private Handler handler = new Handler() {
        // The handler is built with the default constructor in a field initializer, so it runs on
        // the main thread's looper. Messages sent from network callbacks are handled there.
        // PromptUtils.remoteFirstIntoPrompt is given this handler as well.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMsg(msg);
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_wicom_remote_control;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    /**
     * 处理handler消息
     *
     * @param msg
     */
    private void handleMsg(Message msg) {
        // Both codes close the loading view first, so a request that ends in either message never
        // leaves it open.
        switch (msg.what) {
            case MSG_CODE100:
                dismissLoading();
                break;
            case MSG_CODE101:
                dismissLoading();
                // Only the device's main user is taken to the configuration page; other users only
                // see the loading view close.
                if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                    return;
                }
                //本地没有相关配置，服务端也没有相关配置信息，跳转创建页面
                if (!SPUtils.getInstance().getBoolean("mesh_remotecontrol_configure" + mDeviceDto.getDeviceCode())) {
                    // If the server answer already filled configureListInfo, the jump is skipped
                    // even on the first visit.
                    if (configureListInfo.size() == 0) {
                        SPUtils.getInstance().put("mesh_remotecontrol_configure" + mDeviceDto.getDeviceCode(), true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                        startActivity(bundle, WiComRemoteControlConfigureGroupActivity.class);
                    }
                }
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views and listeners are set up before the two requests start. The relation request and
        // the firmware check then run independently, and either may finish first.
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        remoteControlAddress = mDeviceDto.getDeviceMac();
        initView();
        initListener();
        // The loading view opened inside this call is closed by the subscriber in
        // queryServiceData, by MSG_CODE100 or MSG_CODE101, or by the request's own failure branch.
        getRemoteBindGroupList();//首先从服务端查询是否有配置信息，有则用，没有则提示配置
        requestUpgrateInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the page when init found no device, or when the device code no longer resolves
        // through HomeUtil.foundDeviceInfo. This check runs on every return to the page, not only
        // the first.
        if (mDeviceDto == null || HomeUtil.foundDeviceInfo(mDeviceDto.getDeviceCode()) == null) {
            finish();
            return;
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        isOldVersion = false;
        // isOldVersion was set to false on the line above, so this branch sets the white-light and
        // countdown looks that the click handlers below rely on.
        if (!isOldVersion) {
            ivTiming15.setBackground(getResources().getDrawable(R.drawable.selector_remote_white_light));
            ivTiming30.setBackground(getResources().getDrawable(R.drawable.selector_remote_count_down));
            tvTiming15.setText(R.string.remote150);
            tvTiming30.setText(R.string.socket029);
        } else {
            ivTiming15.setBackground(getResources().getDrawable(R.drawable.selector_remote_timing_15));
            ivTiming30.setBackground(getResources().getDrawable(R.drawable.selector_remote_timing_30));
            tvTiming15.setText(R.string.remote0391);
            tvTiming30.setText(R.string.remote0401);
        }
        // Both sides are 0.3 of the screen height, which keeps the wheel square. For example, a
        // 1920-pixel-high screen gives a 576 by 576 pixel wheel.
        circleBut.getLayoutParams().width = (int) (getResources().getDisplayMetrics().heightPixels * 0.3);//设置大小
        circleBut.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels * 0.3);
        // Four segments are added in order. Each then gets a listener that sends its own command
        // byte to the group in clickGroupKey at the moment of the tap.
        RemoteControlCircleView.RoundMenu menu1 = createRoundMenu();
        circleBut.addRoundMenu(menu1);
        RemoteControlCircleView.RoundMenu menu2 = createRoundMenu();
        circleBut.addRoundMenu(menu2);
        RemoteControlCircleView.RoundMenu menu3 = createRoundMenu();
        circleBut.addRoundMenu(menu3);
        RemoteControlCircleView.RoundMenu menu4 = createRoundMenu();
        circleBut.addRoundMenu(menu4);
        menu1.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group key is read when the tap happens, so a group button opened after setup
                // still changes which group this segment drives.
                WiComRemoteControlClient.getInstance().executeRemoter(clickGroupKey, remoteControlAddress, 0x03);
            }
        };

        menu2.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WiComRemoteControlClient.getInstance().executeRemoter(clickGroupKey, remoteControlAddress, 0x05);
            }
        };

        menu3.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WiComRemoteControlClient.getInstance().executeRemoter(clickGroupKey, remoteControlAddress, 0x04);
            }
        };

        menu4.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WiComRemoteControlClient.getInstance().executeRemoter(clickGroupKey, remoteControlAddress, 0x06);
            }
        };
        // Sets up the centre button with the segment colours, the shared stroke width and the
        // ratio 0.43 given to the view. Unlike the segments, its commands always address group 1,
        // whatever clickGroupKey holds.
        circleBut.setCoreMenu(getResources().getColor(R.color.color_f7f7f7),
                getResources().getColor(R.color.color_519DFC),
                getResources().getColor(R.color.color_d4d4d4), roundMenuStrokeSize, 0.43, null, new RemoteControlCircleView.OnCircleClickListener() {
                    @Override
                    public void onClick(boolean on) {
                        // On a device that cannot be controlled, the tap returns without sending
                        // anything.
                        if (!HomeUtil.isControllable(mDeviceDto, WiComRemoteControlActivity.this)) {
                            return;
                        }
                        if (on) {
                            WiComRemoteControlClient.getInstance().executeRemoter(1, remoteControlAddress, 0x08);
                        } else {
                            PromptUtils.remoteFirstIntoPrompt(mContext, handler, 2, mDeviceDto.getDeviceCode(), prompt);
                            // colorIndex moves through rgbMap one row per press and wraps around.
                            // With seven rows, presses one to seven send rows 0 to 6. On the
                            // eighth press the index is reset to 0 and row 0 is sent again.
                            if (colorIndex >= rgbMap.length) {
                                colorIndex = 0;
                            }
                            int color = ColorUtils.COLOR_LIST[colorIndex];
                            // The current rgbMap row goes out as the four-byte payload of command
                            // 0x07 to group 1. The index then moves on for the next press.
                            WiComRemoteControlClient.getInstance().executeRemoterForRGB(1, remoteControlAddress, 0x07, rgbMap[colorIndex]);
                            colorIndex += 1;
                        }
                    }
                });
    }

    /**
     * Index of the next rgbMap row to send. It starts at 0 and only the centre button advances it.
     */
    private int colorIndex;
    /**
     * Each row is the four-byte payload that the centre button passes to executeRemoterForRGB.
     */
    byte[][] rgbMap = {{100, (byte) 0xff, (byte) 0x00, (byte) 0x00}, {100, (byte) 0xff, (byte) 0x80, (byte) 0x00}, {100, (byte) 0xff, (byte) 0xff, (byte) 0x00}, {100, (byte) 0x00, (byte) 0xff, (byte) 0x00}
            , {100, (byte) 0x00, (byte) 0xff, (byte) 0xff}, {100, (byte) 0x00, (byte) 0x00, (byte) 0xff}, {100, (byte) 0xff, (byte) 0x00, (byte) 0xff}};
    /**
     * 创建菜单
     *
     * @return
     */
    private RemoteControlCircleView.RoundMenu createRoundMenu() {
        // Each call returns a new segment object, so the four segments can hold separate click
        // listeners.
        RemoteControlCircleView.RoundMenu menu = new RemoteControlCircleView.RoundMenu();
        menu.solidColor = getResources().getColor(R.color.color_f7f7f7);
        menu.selectSolidColor = getResources().getColor(R.color.color_519DFC);
        menu.strokeColor = getResources().getColor(R.color.color_d4d4d4);
        menu.strokeSize = roundMenuStrokeSize;
        return menu;
    }

    /**
     * 注册监听
     */
    private void initListener() {
        // Short taps go to onClickListener and long presses to onLongClickListener. all_open and
        // all_close get no long-press handler, and the four group buttons use their own listeners
        // further down.
        allOpen.setOnClickListener(onClickListener);
        allClose.setOnClickListener(onClickListener);
        scene1.setOnClickListener(onClickListener);
        scene2.setOnClickListener(onClickListener);
        scene3.setOnClickListener(onClickListener);
        scene4.setOnClickListener(onClickListener);
        night.setOnClickListener(onClickListener);
        timing15.setOnClickListener(onClickListener);
        timing30.setOnClickListener(onClickListener);

        scene1.setOnLongClickListener(onLongClickListener);
        scene2.setOnLongClickListener(onLongClickListener);
        scene3.setOnLongClickListener(onLongClickListener);
        scene4.setOnLongClickListener(onLongClickListener);
        night.setOnLongClickListener(onLongClickListener);
        timing15.setOnLongClickListener(onLongClickListener);
        timing30.setOnLongClickListener(onLongClickListener);

        // The touch listener only restyles the four scene views. night, timing15 and timing30 get
        // it too, but setViewDownState and setViewUpState skip them.
        night.setOnTouchListener(onTouchListener);
        timing15.setOnTouchListener(onTouchListener);
        timing30.setOnTouchListener(onTouchListener);

        scene1.setOnTouchListener(onTouchListener);
        scene2.setOnTouchListener(onTouchListener);
        scene3.setOnTouchListener(onTouchListener);
        scene4.setOnTouchListener(onTouchListener);

        // A group button does two things: it sets the wheel's target group, and settingGroupButton
        // switches that group on or off. The group number passed here is the clickGroupKey value
        // for that button: 0x02 goes with 2.
        settingGroup1.setButtonClickListener(new RemoteGroupButton.onButtonClickListener() {
            @Override
            public void onClick(boolean isOpen) {
                clickGroupKey = isOpen ? 2 : 1;
                settingGroupButton(settingGroup1, 0x02, isOpen);
            }
        });

        settingGroup2.setButtonClickListener(new RemoteGroupButton.onButtonClickListener() {
            @Override
            public void onClick(boolean isOpen) {
                clickGroupKey = isOpen ? 3 : 1;
                settingGroupButton(settingGroup2, 0x03, isOpen);
            }
        });

        settingGroup3.setButtonClickListener(new RemoteGroupButton.onButtonClickListener() {
            @Override
            public void onClick(boolean isOpen) {
                clickGroupKey = isOpen ? 4 : 1;
                settingGroupButton(settingGroup3, 0x04, isOpen);
            }
        });

        settingGroup4.setButtonClickListener(new RemoteGroupButton.onButtonClickListener() {
            @Override
            public void onClick(boolean isOpen) {
                clickGroupKey = isOpen ? 5 : 1;
                settingGroupButton(settingGroup4, 0x05, isOpen);
            }
        });

        // A long press on group button 1 to 4 opens the settings of keys 0x02 to 0x05.
        // onGroupLongClick picks the page according to whether that key is already configured.
        settingGroup1.setButtonLongClickListener(new RemoteGroupButton.onButtonLongClickListener() {
            @Override
            public void onLongClick() {
                onGroupLongClick(0x02);
            }
        });
        settingGroup2.setButtonLongClickListener(new RemoteGroupButton.onButtonLongClickListener() {
            @Override
            public void onLongClick() {
                onGroupLongClick(0x03);
            }
        });
        settingGroup3.setButtonLongClickListener(new RemoteGroupButton.onButtonLongClickListener() {
            @Override
            public void onLongClick() {
                onGroupLongClick(0x04);
            }
        });
        settingGroup4.setButtonLongClickListener(new RemoteGroupButton.onButtonLongClickListener() {
            @Override
            public void onLongClick() {
                onGroupLongClick(0x05);
            }
        });

    }

    /**
     * Applies one change to configureListInfo through MeshLightUtils and then stores the whole
     * list. Callers in this page pass flag 1 for group bindings, 2 for scenes, 3 for the night
     * light, and 4 or 5 for the timing15 and timing30 settings.
     */
    private void saveBackgroundData(int flag, boolean isBind, ControllerConfigureInfo.PackageControllerInfo bindEvent) {
        MeshLightUtils.setControllerConfigureInfo(flag, isBind, configureListInfo, bindEvent);
        MeshLightUtils.updateDatabaseRemoteConfigInfo(configureListInfo, mDeviceDto, mDeviceApi, gson);
    }

    /**
     * 查询服务端数据
     */
    private void queryServiceData(DeviceRelatedInfo serviceBindInfo) {

        // Second step of startup: serviceBindInfo holds the server's current relations, and this
        // request fetches the key configuration stored for the device. The two are merged only
        // after this answer arrives.
        mDeviceApi.getDeviceConfigItem(mDeviceDto.getDeviceCode()).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo result) {
                // When the answer has no config item, the list stays as it was. Only the
                // reconciliation below then changes it.
                if (result.getConfigItemInfo() != null) {
                    String value = result.getConfigItemInfo().getConfigItem();
                    if (!StringUtil.isEmpty(value)) {
                        // The DELETE_DEVICE_CONFIGUREINFO_NULL marker means the server has no
                        // configuration, so the page asks for the configuration flow instead of
                        // parsing. An empty value skips both parsing and that message.
                        if (!value.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                            ControllerConfigureInfo configureInfo = gson.fromJson(result.getConfigItemInfo().getConfigItem(), ControllerConfigureInfo.class);
                            if (configureInfo != null && configureInfo.getGroups() != null) {
                                // The parsed groups replace the whole list in place, so any page
                                // already holding this list object sees the new entries.
                                configureListInfo.clear();
                                configureListInfo.addAll(configureInfo.getGroups());

                                // Every entry starts as not contained. packageData then marks the
                                // entries still backed by a server relation, and
                                // composeServiceBindInfo removes the others.
                                for (ControllerConfigureInfo.PackageControllerInfo temp : configureListInfo) {
                                    temp.setContain(false);
                                }

                            }
                        } else {//服务端没有配置，跳转配置界面
                            handler.obtainMessage(MSG_CODE101).sendToTarget();
                        }
                    }
                    // The group key conversion runs whenever a config item was returned, including
                    // when the marker or an empty value left the list untouched.
                    MeshLightUtils.doubleByteToSingleByte(configureListInfo);//转换组key值-双字节切换为单字节
                }
                // composeServiceBindInfo runs on the main thread, like the click handlers that
                // read the same lists. Loading is dismissed, the dialog shown and groups resent
                // only after it returns. The resend must follow the rebuild because it reads
                // boundGroupList.
                Observable.just("").observeOn(AndroidSchedulers.mainThread()).map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return composeServiceBindInfo(serviceBindInfo);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        dismissLoading();
                        if (aBoolean) {
                            showDeviceChangeDialog();
                        }
                        resendConfigureInfoToGroups();
                    }
                });

            }

            @Override
            public void fail(int code) {
                // A failed configuration request skips reconciliation and the group resend. It
                // only closes the loading view and may open the configuration page.
                handler.obtainMessage(MSG_CODE101).sendToTarget();
            }
        });
    }

    /**
     * 重新发送配置数据给组设备
     */
    private void resendConfigureInfoToGroups() {
        // The resend runs on a pool thread, so the commands sent to each group do not block the
        // main thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each group entry is sent with its own address and its key number, together
                    // with this remote's address.
                    for (ControllerConfigureInfo.PackageControllerInfo packageControllerInfo : boundGroupList) {
                        MeshLightUtils.setRemoteDataToDeviceForWiCom(packageControllerInfo.getDeviceMac(), remoteControlAddress, Integer.valueOf(packageControllerInfo.getKeymap()), packageControllerInfo);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 组装服务端绑定数据
     *
     * @param serviceBindInfo
     */
    private boolean composeServiceBindInfo(DeviceRelatedInfo serviceBindInfo) {
        // Returns true when at least one stored entry no longer has a server relation; the caller
        // then shows the change dialog. A null argument returns false and leaves both lists
        // unchanged.
        boolean showDialog = false;//是否弹出分组变更 提示dialog
        if (serviceBindInfo == null) {
            return showDialog;
        }
        // boundGroupList is rebuilt from scratch on each call. packageData adds to it only the
        // group entries matched in the stored configuration.
        boundGroupList.clear();
        List<DeviceRelatedInfo.MeshDeviceInfo> device = serviceBindInfo.getDevice();
        List<DeviceRelatedInfo.GroupDeviceInfo> deviceGroup = serviceBindInfo.getDeviceGroup();
        if (device != null) {
            for (DeviceRelatedInfo.MeshDeviceInfo meshDeviceInfo : device) {
                // A device relation uses the device's own address. A group relation uses an
                // address derived from its WiCom id by WiComUtil.getMacById.
                packageData(false, meshDeviceInfo.getMac(), meshDeviceInfo.getDeviceCode(), meshDeviceInfo.getRoomCode(), meshDeviceInfo.getKey());
            }
        }
        if (deviceGroup != null) {
            for (DeviceRelatedInfo.GroupDeviceInfo groupDeviceInfo : deviceGroup) {
                packageData(true, WiComUtil.getMacById(groupDeviceInfo.getWicomId()), groupDeviceInfo.getDeviceGroupCode(), groupDeviceInfo.getRoomCode(), groupDeviceInfo.getKey());
            }
        }
        // An iterator is used so entries can be removed while walking the list. For example,
        // stored codes A and B against server relations A and C: A is kept, packageData has added
        // C, and B is cleared on the panel and removed, so the method returns true.
        for (Iterator<ControllerConfigureInfo.PackageControllerInfo> iterator = configureListInfo.iterator(); iterator.hasNext(); ) {
            ControllerConfigureInfo.PackageControllerInfo temp = iterator.next();
            LogUtil.e("-PackageControllerInfo-" + temp.toString());
            if (!temp.isContain()) {
                if (!showDialog) {
                    showDialog = true;
                }
                if (temp.isGroup()) {
                    // Both branches send the same clearData call with the entry's address and the
                    // remote's address.
                    PanelSwitchClient.getInstance().clearData(temp.getDeviceMac(), mDeviceDto.getDeviceMac());
                } else {
                    PanelSwitchClient.getInstance().clearData(temp.getDeviceMac(), mDeviceDto.getDeviceMac());
                }
                iterator.remove();
            }
        }
        // The reconciled list is written back even when nothing was removed, because packageData
        // may have added entries.
        MeshLightUtils.updateDatabaseRemoteConfigInfo(configureListInfo, mDeviceDto, mDeviceApi, gson);
        return showDialog;
    }

    private NormalDialog panelDialog;

    public void showDeviceChangeDialog() {
        // The dialog is built once and reused. Later calls only show it again.
        if (panelDialog == null) {
            panelDialog = new NormalDialog(this);
            panelDialog.setContent(R.string.switch071)
                    .isShowCancelBtn(false)
                    .setConfirmTxt(getString(R.string.remote024));
        }

        // It is not shown while the activity is finishing or when it is already on screen, so
        // repeated reconciliations never stack copies.
        if (!this.isFinishing() && !panelDialog.isShowing()) {
            panelDialog.show();
        }
    }

    /**
     * 数据封装
     *
     * @param isGroup
     * @param macAddress
     * @param groupCode
     * @param roomCode
     * @param key
     */
    private void packageData(boolean isGroup, String macAddress, String groupCode, String roomCode, String key) {
        // Matches a server relation with a stored entry by group code. Only the first match is
        // marked, and only if the relation is a group does that entry join boundGroupList.
        boolean isContain = false;//是否包含
        for (ControllerConfigureInfo.PackageControllerInfo temp : configureListInfo) {

            if (groupCode.equals(temp.getGroupCode())) {
                temp.setContain(true);
                isContain = true;
                if (isGroup) {
                    boundGroupList.add(temp);
                }
                break;
            }
        }

        // A relation with no stored entry becomes a new entry, marked as contained so the removal
        // pass keeps it. It is not added to boundGroupList, so the resend only reaches groups
        // already in the stored configuration.
        if (!isContain) {
            //从本地先查询组的信息
            ControllerConfigureInfo.PackageControllerInfo controllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
            controllerInfo.setContain(true);
            DevicelistInfo.DeviceInfo deviceInfo = null;
            if (isGroup) {
                // Name, logo and room name come from the local device list: a group is looked up
                // by group code, a device by device code. When neither lookup finds anything,
                // those fields stay unset.
                deviceInfo = HomeUtil.getDeviceInfoByGroupCode(groupCode);
            } else {
                deviceInfo = HomeUtil.foundDeviceInfo(groupCode);
            }
            if (deviceInfo != null) {
                controllerInfo.setGroupName(deviceInfo.getDeviceName());
                controllerInfo.setGroupLogo(deviceInfo.getLogo());
                controllerInfo.setRoomName(deviceInfo.getRoomName());
            }
            controllerInfo.setGroupCode(groupCode);
            controllerInfo.setDeviceMac(macAddress);
            controllerInfo.setRoomCode(roomCode);
            // The server key arrives as text and is parsed here. Text that is not numeric throws
            // NumberFormatException.
            controllerInfo.setKeymap(Integer.valueOf(key));
            controllerInfo.setGroup(isGroup);
            configureListInfo.add(controllerInfo);
        }
    }

    /**
     * 灯光切换控制
     *
     * @param view   按钮控件
     * @param state  组号
     * @param isOpen 按钮是否是打开状态
     */
    private void settingGroupButton(RemoteGroupButton view, int state, boolean isOpen) {
        // Unlike the wheel and the plain buttons, a group button on an uncontrollable device shows
        // a toast before returning.
        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            showToast(R.string.common_frame_103);
            return;
        }
        // Prompt type 3 is used when some configuration exists and 4 when the list is empty.
        PromptUtils.remoteFirstIntoPrompt(mContext, handler, configureListInfo.size() > 0 ? 3 : 4, mDeviceDto.getDeviceCode(), prompt);
        // The command value is 1 when the button turned on and 0 when it turned off.
        WiComRemoteControlClient.getInstance().executeRemoter(state, remoteControlAddress, isOpen ? 1 : 0);
    }

    /**
     * 执行定时任务处理
     *
     * @param open
     */
    private void executeTimingTask(boolean open) {
        // Two taps closer together than exceedTime send 0x0D; otherwise the timer command 0x0C is
        // sent. For example, with taps at 1000 ms and 1300 ms, the first sends the timer command
        // and the second, 300 ms later, sends 0x0D.
        PromptUtils.remoteFirstIntoPrompt(mContext, handler, 5, mDeviceDto.getDeviceCode(), prompt);
        //执行定时处理
        if ((System.currentTimeMillis() - clickTime) < exceedTime) {
            WiComRemoteControlClient.getInstance().executeRemoter(0x0C, remoteControlAddress, 0x0D);
        } else {
            //通知开启定时任务
            WiComRemoteControlClient.getInstance().executeRemoterTimer(0x0C, remoteControlAddress, 0x0C);
        }
        // The time is stored after every tap, whichever branch ran, so a third tap 400 ms after
        // the second also counts as a quick repeat.
        clickTime = System.currentTimeMillis();
    }

    /**
     * 设置场景
     *
     * @param sceneKey 场景号
     */
    private void setSceneInfo(int sceneKey) {
        // The prompt only appears when nothing is configured; the scene command is sent either
        // way.
        if (configureListInfo.size() == 0) {
            PromptUtils.remoteFirstIntoPrompt(mContext, handler, 4, mDeviceDto.getDeviceCode(), prompt);
        }
        WiComRemoteControlClient.getInstance().executeRemoter(sceneKey, remoteControlAddress, 0x0B);
    }

    /**
     * 执行白光
     */
    private void executeWhiteLight() {
        // As in setSceneInfo, the prompt depends on an empty configuration, and the white-light
        // command is always sent.
        if (configureListInfo.size() == 0) {
            PromptUtils.remoteFirstIntoPrompt(mContext, handler, 4, mDeviceDto.getDeviceCode(), prompt);
        }
        WiComRemoteControlClient.getInstance().executeRemoterWhiteLight(0x0B, remoteControlAddress, 0x01, 100, 100);
    }

    /**
     * 组按钮长按事件
     *
     * @param groupKey
     */
    private void onGroupLongClick(int groupKey) {
        // Opening a group's settings requires the main user and a controllable device; otherwise a
        // toast is shown.
        if (!HomeUtil.isMainUserDevice(mDeviceDto) || !HomeUtil.isControllable(mDeviceDto, this)) {
            showToast(R.string.common_frame_103);
            return;
        }
        ControllerConfigureInfo.PackageControllerInfo curControllerInfo = null;
        for (ControllerConfigureInfo.PackageControllerInfo temp : configureListInfo) {
            // The key number is matched against the stored entries. A configured key opens the
            // group settings page, and an unconfigured one opens the group picker. Both pages
            // receive the key and the full list.
            if (temp.getKeymap() == groupKey) {
                curControllerInfo = temp;
                break;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_remotecontro_key_number", groupKey);
        bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
        if (curControllerInfo != null) {
            startActivity(bundle, WiComRemoteGroupSettingActivity.class);
        } else {
            startActivity(bundle, WiComRemoteChooseGroupActivity.class);
        }
    }

    //处理点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // On an uncontrollable device, every button handled here returns silently.
            if (!HomeUtil.isControllable(mDeviceDto, WiComRemoteControlActivity.this)) {
                return;
            }

            switch (v.getId()) {

                // All-on and all-off reset the wheel to group 1 before sending, so later wheel
                // taps also address group 1.
                case R.id.all_open:
                    clickGroupKey = 1;
                    WiComRemoteControlClient.getInstance().executeRemoter(clickGroupKey, remoteControlAddress, 0x01);
                    break;

                case R.id.all_close:
                    clickGroupKey = 1;
                    WiComRemoteControlClient.getInstance().executeRemoter(clickGroupKey, remoteControlAddress, 0x00);
                    break;

                // Night and the four scene buttons all send command 0x0B: night uses key 0x0A and
                // scenes 1 to 4 use keys 0x06 to 0x09.
                case R.id.night:
                    setSceneInfo(0x0A);
                    break;

                case R.id.scene1:
                    setSceneInfo(0x06);
                    break;
                case R.id.scene2:
                    setSceneInfo(0x07);
                    break;
                case R.id.scene3:
                    setSceneInfo(0x08);
                    break;
                case R.id.scene4:
                    setSceneInfo(0x09);
                    break;

                // The timing15 and timing30 views carry the white-light and countdown functions
                // set up in initView.
                case R.id.timing15:
                    executeWhiteLight();
                    break;

                case R.id.timing30:
                    executeTimingTask(false);
                    break;
            }
        }
    };

    /**
     * 长按事件
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Every path returns true, which consumes the long press so the same gesture does not
            // also fire the short-tap command.
            if (!HomeUtil.isMainUserDevice(mDeviceDto) || !HomeUtil.isControllable(mDeviceDto, WiComRemoteControlActivity.this)) {
                showToast(R.string.common_frame_103);
                return true;
            }
            // Settings pages open only when some configuration exists; an empty list shows a toast
            // instead.
            if (configureListInfo.size() == 0) {
                showToast(R.string.remote126);
                return true;
            }
            Bundle bundle = new Bundle();
            if (v.getId() == R.id.night) {
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startActivity(bundle, WiComRemoteNightLightActivity.class);
            } else if (v.getId() == R.id.timing15) {
                bundle.putInt("page_form", 0x01);
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startActivity(bundle, WiComRemoteWhiteLightActivity.class);
            } else if (v.getId() == R.id.timing30) {
                bundle.putInt("page_form", 0x02);
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startActivity(bundle, WiComRemoteTimingActivity.class);
            } else {
                // Only the four scene views reach this branch. Each maps to the same key it sends
                // on a short tap, so the settings page edits the scene that the button triggers.
                int sceneKey = 0;
                switch (v.getId()) {

                    case R.id.scene1:
                        sceneKey = 0x06;
                        break;
                    case R.id.scene2:
                        sceneKey = 0x07;
                        break;
                    case R.id.scene3:
                        sceneKey = 0x08;
                        break;
                    case R.id.scene4:
                        sceneKey = 0x09;
                        break;
                }
                // Restores the scene button's released look before the settings page opens.
                setViewUpState(v);
                bundle.putInt("bundle_key_remotecontro_key_number", sceneKey);
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startActivity(bundle, WiComRemoteSceneSettingActivity.class);
            }
            return true;
        }
    };

    /**
     * 触摸事件
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On an uncontrollable device the press state is not shown at all.
            if (!HomeUtil.isControllable(mDeviceDto, WiComRemoteControlActivity.this)) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setViewDownState(v);
                    break;
                case MotionEvent.ACTION_UP:
                    setViewUpState(v);
                    break;
            }
            // Returning false lets the same touch still produce the click and long-press events
            // handled above.
            return false;
        }
    };

    @OnClick({R.id.more, R.id.description})
    public void onViewClick(View view) {
        // One empty bundle serves both buttons; only the description branch puts the list into it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.more:
                // The settings page needs a controllable device and the main user, while the
                // description page needs only the main user.
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (HomeUtil.isMainUserDevice(mDeviceDto)) {
                    startActivity(bundle, WicomRemoteSetActivity.class);
                } else {
                    showToast(R.string.common_frame_103);
                }
                break;
            case R.id.description:
                if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                    return;
                }
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startActivity(bundle, WiComRemoteControlConfigureGroupActivity.class);
                break;
        }

    }

    /**
     * 触摸down事件
     *
     * @param view
     */
    private void setViewDownState(View view) {
        // Pressed look of a scene button: white text on a filled background. setViewUpState undoes
        // it.
        if (view.getId() == R.id.scene1 || view.getId() == R.id.scene2 || view.getId() == R.id.scene3 || view.getId() == R.id.scene4) {
            ((TextView)view).setTextColor(getResources().getColor(R.color.white));
            view.setBackground(getResources().getDrawable(R.drawable.shape_519dfc_r16_btn));
        }
    }

    /**
     * 触摸up事件
     *
     * @param view
     */
    private void setViewUpState(View view) {
        if (view.getId() == R.id.scene1 || view.getId() == R.id.scene2 || view.getId() == R.id.scene3 || view.getId() == R.id.scene4) {
            ((TextView)view).setTextColor(getResources().getColor(R.color.gray_666666));
            view.setBackgroundResource(R.mipmap.icon_remote_scene_bg);
        }
    }

    /**
     * ----------------------------------------event 回调 start----------------------------------------
     */

    /**
     * 根据灯光事件进行回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        if (isDebug) {
            event.getInfo();
        }
    }

    /**
     * 面板开关事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComPanelEvent(WiComPanelEvent event) {
        Log.e("onWiComPanelEvent", "invoke");
    }

    /**
     * wicom设备绑定信息回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComBindEvent(WiComBindEvent event) {
        // Unlike the group events below, this binding is saved directly on the main thread and
        // always as a bind.
        Log.e("onWiComBindEvent", "==> controller <==");
        bindWiComGroupSaveService(event.controllerInfo, true);
    }

    private Dialog bluetoothDialog;

    /**
     * WiCom组绑定
     *
     * @param bindEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(WiComRemoteGroupBindEvent bindEvent) {
        // The entry is built and bindGroupSaveService starts on a pool thread. The server callback
        // then calls saveBackgroundData with flag 1.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
                packageControllerInfo.setDeviceMac(bindEvent.macAddress);
                packageControllerInfo.setKeymap(bindEvent.groupKey);
                packageControllerInfo.setGroupName(bindEvent.groupName);
                packageControllerInfo.setGroupCode(bindEvent.groupCode);
                packageControllerInfo.setGroupLogo(bindEvent.groupLogo);
                packageControllerInfo.setRoomName(bindEvent.roomName);
                packageControllerInfo.setRoomCode(bindEvent.roomCode);
                packageControllerInfo.setGroup(bindEvent.isGroup);
                packageControllerInfo.setGroupAddressList(bindEvent.groupAddressList);
                // bindEvent.bind chooses between adding and deleting the relation on the server.
                bindGroupSaveService(packageControllerInfo, bindEvent.bind);
            }
        });
    }

    /**
     * 场景绑定
     *
     * @param bindEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(WiComRemoteSceneBindEvent bindEvent) {
        // A scene binding holds one SceneInfo for its key and is saved locally with flag 2. No
        // server relation call is made.
        ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
        packageControllerInfo.setDeviceMac(bindEvent.macAddress);
        packageControllerInfo.setKeymap(bindEvent.groupKey);
        packageControllerInfo.setSceneInfos(new ArrayList<ControllerConfigureInfo.SceneInfo>());
        ControllerConfigureInfo.SceneInfo sceneInfo = new ControllerConfigureInfo().new SceneInfo(bindEvent.sceneId, bindEvent.sceneKey, bindEvent.sceneName);
        packageControllerInfo.getSceneInfos().add(sceneInfo);
        saveBackgroundData(2, bindEvent.bind, packageControllerInfo);
    }

    /**
     * Mesh组绑定
     *
     * @param bindEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteGroupBindEvent bindEvent) {
        // Same steps as the WiCom group event, except that the entry carries a mesh group address
        // instead of a device address.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
                packageControllerInfo.setGroupMeshAddress(bindEvent.meshAddress);
                packageControllerInfo.setKeymap(bindEvent.groupKey);
                packageControllerInfo.setGroupName(bindEvent.groupName);
                packageControllerInfo.setGroupCode(bindEvent.groupCode);
                packageControllerInfo.setGroupLogo(bindEvent.groupLogo);
                packageControllerInfo.setRoomName(bindEvent.roomName);
                packageControllerInfo.setRoomCode(bindEvent.roomCode);
                packageControllerInfo.setGroup(bindEvent.isGroup);
                packageControllerInfo.setGroupAddressList(bindEvent.groupAddressList);
                bindGroupSaveService(packageControllerInfo, bindEvent.bind);
            }
        });
    }

    /**
     * 场景绑定
     *
     * @param bindEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteSceneBindEvent bindEvent) {
        // Mesh version of the scene binding: it carries a mesh address instead of a device address
        // and is also saved with flag 2.
        ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
        packageControllerInfo.setGroupMeshAddress(bindEvent.meshAddress);
        packageControllerInfo.setKeymap(bindEvent.groupKey);
        packageControllerInfo.setSceneInfos(new ArrayList<ControllerConfigureInfo.SceneInfo>());
        ControllerConfigureInfo.SceneInfo sceneInfo = new ControllerConfigureInfo().new SceneInfo(bindEvent.sceneId, bindEvent.sceneKey, bindEvent.sceneName);
        packageControllerInfo.getSceneInfos().add(sceneInfo);
        saveBackgroundData(2, bindEvent.bind, packageControllerInfo);
    }

    /**
     * 夜灯设置
     *
     * @param bindEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(WiComRemoteNightBindEvent bindEvent) {
        ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
        packageControllerInfo.setDeviceMac(bindEvent.mac);
        // The night light is stored as a SceneInfo with the fixed id 241 and the chosen brightness
        // and colour temperature, then saved with flag 3.
        packageControllerInfo.setNightLight(new ControllerConfigureInfo().new SceneInfo(241, bindEvent.brightness, bindEvent.temperature));
        saveBackgroundData(3, bindEvent.bind, packageControllerInfo);
    }

    /**
     * 定时器设置
     *
     * @param bindEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(WiComRemoteTimingBindEvent bindEvent) {
        LogUtil.e("=RemoteTimingBindEvent=" + bindEvent.toString());
        ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
        packageControllerInfo.setDeviceMac(bindEvent.mac);
        packageControllerInfo.setWhiteLight(new ControllerConfigureInfo().new SceneInfo(254, bindEvent.brightness, bindEvent.temperature));
        packageControllerInfo.setCountdown(bindEvent.countdown);
        // The same event serves both timing buttons: timing15 saves with flag 4 and timing30 with
        // flag 5. The white light uses the fixed id 254 plus the countdown value.
        saveBackgroundData(bindEvent.timing15 ? 4 : 5, bindEvent.bind, packageControllerInfo);
    }

    /**
     * 蓝牙状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        // A finishing activity shows no Bluetooth dialog.
        if (this.isFinishing()) {
            return;
        }
        if (event != null) {
            if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {
                // Each off event builds a new dialog and keeps only the latest reference. The
                // confirm button opens the system Bluetooth settings.
                bluetoothDialog = DialogUtil.showBluetoothStatusDialog(mContext, getString(R.string.remote096), getString(R.string.remote024), new DialogUtil.OnBtnClickListener() {
                    @Override
                    public void onPositive() {
                        Intent bluetoothIntent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(bluetoothIntent);
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            } else if (event.getBlueState() == BluetoothAdapter.STATE_ON) {
                // When Bluetooth turns back on, only the most recently shown dialog is dismissed.
                if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                    bluetoothDialog.dismiss();
                }
            }
        }
    }

    /**
     * 设备名称变更
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Only a non-empty new name is copied into the device shown here.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
        }
    }

    /*--------------------------------绑定start-------------------------------------------*/

    /**
     * 保存组绑定信息
     *
     * @param packageControllerInfo 绑定信息
     * @param bind                  是否绑定，为false时表示解绑
     */
    private void bindGroupSaveService(final ControllerConfigureInfo.PackageControllerInfo packageControllerInfo, final boolean bind) {
        // Bind: first the relation is added on the server with the entry's key number; the local
        // list is updated only after the server succeeds. A group passes its code as the group
        // code, and a single device passes it as the device code.
        if (packageControllerInfo == null) {
            return;
        }

        String groupCode = null;
        if (bind) {//绑定处理
            ControllerConfigureInfo.PackageControllerInfo info = null;
            if (configureListInfo != null) {
                // Looks for a stored entry that already uses the same key number, matching by
                // keymap.
                for (ControllerConfigureInfo.PackageControllerInfo temp : configureListInfo) {
                    if (temp.getKeymap() == packageControllerInfo.getKeymap()) {
                        info = temp;
                        break;
                    }
                }
            }
            String deviceCode = null;
            String deviceGroupCode = null;
            if (!packageControllerInfo.isGroup()) {
                deviceCode = packageControllerInfo.getGroupCode();
            }

            if (packageControllerInfo.isGroup()) {
                deviceGroupCode = packageControllerInfo.getGroupCode();
                groupCode = packageControllerInfo.getGroupCode();
            }

            if (info != null) {
                if (!info.isGroup()) {
                    groupCode = info.getGroupCode();
                }
                if (info.isGroup()) {
                    groupCode = info.getGroupCode();
                }
            }
            mDeviceApi.addDeviceRelatedV2(mDeviceDto.getDeviceCode(), deviceCode, deviceGroupCode, String.valueOf(packageControllerInfo.getKeymap())).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo result) {
                    // A page that is finishing skips the local save, so the server has the
                    // relation while the local list stays as it was.
                    if (isFinishing()) {
                        return;
                    }
                    saveBackgroundData(1, bind, packageControllerInfo);
                }

                @Override
                public void fail(int code) {
                    LogUtil.e("-addDeviceRelated-code = " + code);
                    if (isFinishing()) {
                        return;
                    }
                    ToastUtils.showToast(mContext, code);
                }
            });
        } else {
            // Unbind: a group entry sends null and its own code, while a device entry sends its
            // code and then groupCode. groupCode is only assigned in the bind branch, so a device
            // entry sends null as the third argument. As with binding, the local list changes only
            // after the server succeeds.
            mDeviceApi.deleteDeviceRelated(mDeviceDto.getDeviceCode()
                    , packageControllerInfo.isGroup() ? null : packageControllerInfo.getGroupCode()
                    , packageControllerInfo.isGroup() ? packageControllerInfo.getGroupCode() : groupCode).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo result) {
                    saveBackgroundData(1, bind, packageControllerInfo);
                }

                @Override
                public void fail(int code) {
                    ToastUtils.showToast(mContext, code);
                }
            });
        }

    }

    /**
     * 保存组绑定信息
     *
     * @param packageControllerInfo 绑定信息
     * @param bind                  是否绑定，为false时表示解绑
     */
    private void bindWiComGroupSaveService(final ControllerConfigureInfo.PackageControllerInfo packageControllerInfo, final boolean bind) {
        // Same steps as bindGroupSaveService. The only caller is onWiComBindEvent on the main
        // thread, always with bind set to true.
        if (packageControllerInfo == null) {
            return;
        }

        String groupCode = null;
        if (bind) {//绑定处理
            ControllerConfigureInfo.PackageControllerInfo info = null;
            if (configureListInfo != null) {
                for (ControllerConfigureInfo.PackageControllerInfo temp : configureListInfo) {
                    if (temp.getKeymap() == packageControllerInfo.getKeymap()) {
                        info = temp;
                        break;
                    }
                }
            }
            String deviceCode = null;
            String deviceGroupCode = null;
            if (!packageControllerInfo.isGroup()) {
                deviceCode = packageControllerInfo.getGroupCode();
            }

            if (packageControllerInfo.isGroup()) {
                deviceGroupCode = packageControllerInfo.getGroupCode();
                groupCode = packageControllerInfo.getGroupCode();
            }

            if (info != null) {
                if (!info.isGroup()) {
                    groupCode = info.getGroupCode();
                }
                if (info.isGroup()) {
                    groupCode = info.getGroupCode();
                }
            }
            mDeviceApi.addDeviceRelatedV2(mDeviceDto.getDeviceCode(), deviceCode, deviceGroupCode, String.valueOf(packageControllerInfo.getKeymap())).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo result) {
                    if (isFinishing()) {
                        return;
                    }
                    saveBackgroundData(1, bind, packageControllerInfo);
                }

                @Override
                public void fail(int code) {
                    LogUtil.e("-addDeviceRelated-code = " + code);
                    if (isFinishing()) {
                        return;
                    }
                    ToastUtils.showToast(mContext, code);
                }
            });
        } else {
            mDeviceApi.deleteDeviceRelated(mDeviceDto.getDeviceCode()
                    , packageControllerInfo.isGroup() ? null : packageControllerInfo.getGroupCode()
                    , packageControllerInfo.isGroup() ? packageControllerInfo.getGroupCode() : groupCode).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo result) {
                    saveBackgroundData(1, bind, packageControllerInfo);
                }

                @Override
                public void fail(int code) {
                    ToastUtils.showToast(mContext, code);
                }
            });
        }

    }

    private void getRemoteBindGroupList() {
        // First step of startup: the server's relations for this remote are fetched and then
        // handed to queryServiceData, which fetches the stored configuration.
        showLoading(5000);
        mDeviceApi.getDeviceRelated(mDeviceDto.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {
            @Override
            public void success(DeviceRelatedInfo result) {
                if (isFinishing()) {
                    return;
                }
                queryServiceData(result);
            }

            @Override
            public void fail(int code) {
                // On failure the loading view is closed here directly, and neither the
                // configuration request nor the configuration page runs.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * 支付成功
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paymentSuccessEvent(PaymentSuccessEvent event) {
        if (isFinishing()) {
            return;
        }
        if (mDeviceDto != null) {
            if (!StringUtil.isEmpty(event.deviceCode)) {
                // A payment for this device sets its buy-order value to 1 on the copy shown here;
                // payments for other devices are ignored.
                if (mDeviceDto.getDeviceCode().equals(event.deviceCode)) {
                    mDeviceDto.setUserBuyOrder(1);
                }
            }

        }
    }

    /*--------------------------------绑定end-------------------------------------------*/

    private UpgradeRemoteControlDialog upgradeRemoteControlDialog;

    /**
     * 显示固件更新dialog
     *
     * @param info
     */
    private void showUpgradeFirmwareDialog(final FirmwareUpgradeInfoV2 info) {
        try {
            final FirmwareUpgradeInfoV2.FirmwareVersionBean firmwareVersionBean = info.getFirmwareVersion();
            if (firmwareVersionBean == null) {
                return;
            }
            // An isForce value of 0 makes the upgrade optional; any other value makes it forced.
            final int isForcedUpgrade = firmwareVersionBean.getIsForce();
            boolean force = true;
            if (isForcedUpgrade == 0) {
                force = false;
            }
            String p1 = info.getVersion();
            String p2 = firmwareVersionBean.getVersion();
            // Versions are compared part by part as numbers. For example, installed "1.2.3"
            // against offered "1.3.0" differ first at 2 < 3, so the dialog shows. An equal or
            // newer installed version returns without a dialog.
            String p1tmp = p1.replace(".", "");
            String p2tmp = p2.replace(".", "");
            // p1 is the installed version and p2 the offered one, and the dialog is shown only
            // when the installed one is lower. A null version throws here and is handled by the
            // catch below.
            if (compareVersion(p1, p2) >= 0) {
                return;
            }
            // The dialog is built once. Its text and listener come from the first info that needed
            // it, and later calls only update the dismiss setting and show it again.
            if (upgradeRemoteControlDialog == null) {
                String title = getResources().getString(R.string.remote154);
                String content = firmwareVersionBean.getContent();
                // In forced mode an extra line is added to the content text, and cancelling
                // finishes the activity.
                if (force) {
                    content = content + "\n" + getResources().getString(R.string.remote155);
                }
                // The listener needs a variable that does not change after capture, so force is
                // copied into finalForce before the anonymous class uses it.
                boolean finalForce = force;
                upgradeRemoteControlDialog = new UpgradeRemoteControlDialog(this,
                        title,
                        content,
                        getResources().getString(R.string.remote157),
                        getResources().getString(R.string.remote156),
                        new UpgradeRemoteControlDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                Bundle bundle = new Bundle();
                                // The upgrade page receives the whole device object under the
                                // device-item key.
                                bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                                startActivity(bundle, MeshFirmwareUpdateActivity.class);
                            }

                            @Override
                            public void onCancel() {
                                if (finalForce) {
                                    finish();
                                }
                            }
                        });
            }
            upgradeRemoteControlDialog.setDismiss(force);
            upgradeRemoteControlDialog.show();
        } catch (Exception e) {
            // A version part that is not numeric throws NumberFormatException here, and the
            // dialog is skipped.
            e.printStackTrace();
        }
    }


    /**
     * Compares dot-separated numeric versions and returns -1, 0 or 1. Missing trailing parts count
     * as 0, so "1.2" and "1.2.0" are equal. Parts compare as numbers, not text, so "1.10" is
     * greater than "1.9".
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 请求固件升级信息
     */
    private void requestUpgrateInfo() {
        if (mDeviceDto == null) {
            return;
        }
        // Asks the server about firmware for this user and device. A null result or a failure only
        // logs and shows nothing.
        requestApi.checkFirmwareUpdateV2(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfoV2>() {

            @Override
            public void success(FirmwareUpgradeInfoV2 result) {
                LogUtil.e(TAG, "" + result);
                if (result != null) {
                    showUpgradeFirmwareDialog(result);
                }
            }

            @Override
            public void fail(int code) {
                LogUtil.e(TAG, "" + code);
            }
        });
    }

    /**
     * 固件升级事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        // Closes the upgrade dialog but keeps the instance, so a later check shows the same dialog
        // again.
        if (upgradeRemoteControlDialog != null) {
            upgradeRemoteControlDialog.dismiss();
        }
    }
}
