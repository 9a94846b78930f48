/*
 * Drives a mesh remote-control device from the phone: each button sends a command code through
 * RemoteControlClient, addressed by the remote's mesh address plus a key number (1 for all, 2 to 5
 * for the group buttons, 6 to 10 for scenes and night light). On start it loads the server's
 * device and group relations with getRemoteBindGroupList, then the stored configuration JSON in
 * queryServiceData, and merges both on the main thread in composeServiceBindInfo. Entries no
 * longer reported are unbound on the hardware, and the surviving group bindings are resent in
 * resendConfigureInfoToGroups. configureListInfo is the shared key-binding list: it is handed by
 * Serializable to the setup screens opened on long press, and rebuilt from their EventBus bind
 * events through saveBackgroundData. Most actions first pass HomeUtil.isControllable, and setup
 * actions also require HomeUtil.isMainUserDevice.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.gateway.GatewayUtils;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.RemoteControlClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.enums.PanelType;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.MeshLightRemoteEvent;
import cn.welnovel.lhzm.event.PaymentSuccessEvent;
import cn.welnovel.lhzm.event.RemoteGroupBindEvent;
import cn.welnovel.lhzm.event.RemoteNightBindEvent;
import cn.welnovel.lhzm.event.RemoteSceneBindEvent;
import cn.welnovel.lhzm.event.RemoteTimingBindEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.products.remote_controller.telink.common.activity.CommonRemoteControlTelinkSetActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PromptUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.WiComUtil;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.RemoteControlCircleView;
import cn.welnovel.lhzm.widget.RemoteGroupButton;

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

public class MeshRemoteControlActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more)
    ImageView more;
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
    @BindView(R.id.night)
    LinearLayout night;
    @BindView(R.id.iv_light_night)
    ImageView ivLightNight;
    /**
     * Round control whose four outer menus and inner core are built in initView; the menus send to
     * clickGroupKey, while the core always targets key 1.
     */
    @BindView(R.id.cirle_but)
    RemoteControlCircleView circleBut;
    @BindView(R.id.timing15)
    LinearLayout timing15;
    @BindView(R.id.timing30)
    LinearLayout timing30;
    @BindView(R.id.iv_timing15)
    ImageView ivTiming15;
    @BindView(R.id.iv_timing30)
    ImageView ivTiming30;
    @BindView(R.id.tv_timing15)
    TextView tvTiming15;
    @BindView(R.id.tv_timing30)
    TextView tvTiming30;
    /**
     * The four group buttons stand for keys 2, 3, 4 and 5 in that order, both for toggling and for
     * long-press setup.
     */
    @BindView(R.id.setting_group1)
    RemoteGroupButton settingGroup1;
    @BindView(R.id.setting_group2)
    RemoteGroupButton settingGroup2;
    @BindView(R.id.setting_group3)
    RemoteGroupButton settingGroup3;
    @BindView(R.id.setting_group4)
    RemoteGroupButton settingGroup4;
    @BindView(R.id.prompt)
    TextView prompt;

    /**
     * Stroke width shared by the four outer menus and the inner core, so their outlines match.
     */
    private int roundMenuStrokeSize = 5;
    /**
     * First argument the outer circle menus pass to executeRemoter. Group buttons set it to their
     * key (2 to 5) when checked and back to 1 when unchecked; all on and all off also reset it to
     * 1.
     */
    private int clickGroupKey = 1;
    /**
     * Key bindings of this remote. queryServiceData replaces the contents, packageData and
     * composeServiceBindInfo add and prune entries, and saveBackgroundData merges edits before
     * uploading. An empty list blocks the scene, night and timing setup screens.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo = new ArrayList<>();

    /**
     * The remote being controlled, taken from the application in init; when it is absent the
     * screen is left unconfigured.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Time of the last timing or countdown tap, shared by both buttons and compared against
     * exceedTime to detect a quick second tap.
     */
    private long clickTime = 0;
    private long exceedTime = 500;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private Gson gson = new Gson();
    /**
     * Kept so that a later Bluetooth-on event can dismiss the prompt shown for Bluetooth-off.
     */
    private Dialog bluetoothDialog;

    /**
     * Created on first use in showDeviceChangeDialog and reused afterwards.
     */
    private NormalDialog panelDialog;

    /**
     * Codes handled by handleMsg; MSG_CODE101 is posted by queryServiceData when no usable
     * configuration comes back.
     */
    private final static int MSG_CODE100 = 100;
    private final static int MSG_CODE101 = 101;
    /**
     * Numeric form of the remote's mesh address; every executeRemoter call sends it as the source
     * address.
     */
    private int remoteControlAddress;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_remote_control;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device there is nothing to address, so the view, listeners and loading are all
        // skipped.
        if (mDeviceDto == null) {
            return;
        }
        // Set before initView and before any click can arrive, because several handlers branch on
        // the Wicom panel type.
        lampType = SmartPanelUtil.getType(mDeviceDto);
        // Integer.parseInt throws NumberFormatException if the stored mesh address is not a
        // decimal number.
        remoteControlAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        initView();
        initListener();
        // Starts the two-request loading chain that fills configureListInfo.
        getRemoteBindGroupList();
    }

    private void initView() {
        // Decides both the timing button icons and labels here and the command codes chosen later
        // in executeTimingTask and resendConfigureInfoToGroups.
        isOldVersion = MeshLightUtils.isOldVersionRemoteControl(mDeviceDto.getProductNum());
        if (!isOldVersion) {
            ivTiming15.setBackground(getResources().getDrawable(R.drawable.selector_remote_white_light));
            ivTiming30.setBackground(getResources().getDrawable(R.drawable.selector_remote_count_down));
            tvTiming15.setText(R.string.remote150);
            tvTiming30.setText(R.string.socket029);
        } else {
            ivTiming15.setBackground(getResources().getDrawable(R.drawable.selector_remote_timing_15));//定时
            ivTiming30.setBackground(getResources().getDrawable(R.drawable.selector_remote_timing_30));
            tvTiming15.setText(R.string.remote039);
            tvTiming30.setText(R.string.remote040);
        }
        // The circle is square and scales with the screen: a 2000 px tall display gives 600 px per
        // side.
        int size = (int) (getResources().getDisplayMetrics().heightPixels * 0.30);
        circleBut.getLayoutParams().width = size;
        circleBut.getLayoutParams().height = size;
        //像圆圈添加4个菜单 恒定尺寸
        RemoteControlCircleView.RoundMenu menu = createRoundMenu();
        circleBut.addRoundMenu(menu);

        RemoteControlCircleView.RoundMenu menu1 = createRoundMenu();
        circleBut.addRoundMenu(menu1);

        RemoteControlCircleView.RoundMenu menu2 = createRoundMenu();
        circleBut.addRoundMenu(menu2);

        RemoteControlCircleView.RoundMenu menu3 = createRoundMenu();
        circleBut.addRoundMenu(menu3);
        // The outer menus send command 2, 4, 3 and 5 respectively, each to whichever key
        // clickGroupKey holds at tap time.
        menu.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HomeUtil.isControllable(mDeviceDto, MeshRemoteControlActivity.this)) return;
                RemoteControlClient.getInstance().executeRemoter(clickGroupKey, remoteControlAddress, 2, GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
            }
        };
        menu1.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HomeUtil.isControllable(mDeviceDto, MeshRemoteControlActivity.this)) return;
                RemoteControlClient.getInstance().executeRemoter(clickGroupKey, remoteControlAddress, 4, GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
            }
        };
        menu2.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HomeUtil.isControllable(mDeviceDto, MeshRemoteControlActivity.this)) return;
                RemoteControlClient.getInstance().executeRemoter(clickGroupKey, remoteControlAddress, 3, GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
            }
        };
        menu3.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HomeUtil.isControllable(mDeviceDto, MeshRemoteControlActivity.this)) return;
                RemoteControlClient.getInstance().executeRemoter(clickGroupKey, remoteControlAddress, 5, GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
            }
        };

        circleBut.setCoreMenu(getResources().getColor(R.color.color_f7f7f7),//内部的圈的背景色
                getResources().getColor(R.color.color_519DFC),//内部的圈选中时的背景色
                getResources().getColor(R.color.color_d4d4d4),//内部圆圈的描边色
                roundMenuStrokeSize,
                0.43,
                null,
                new RemoteControlCircleView.OnCircleClickListener() {
                    @Override
                    public void onClick(boolean isOnOff) {

                        if (!HomeUtil.isControllable(mDeviceDto, MeshRemoteControlActivity.this)) {
                            return;
                        }
                        //开关
                        if (isOnOff) {
                            // On/off from the core goes to key 1 with command 7, whatever group is
                            // currently selected.
                            RemoteControlClient.getInstance().executeRemoter(1, remoteControlAddress, 7, GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
                        } else {
                            // 调色
                            PromptUtils.remoteFirstIntoPrompt(mContext, handler, 2, mDeviceDto.getDeviceCode(), prompt);
                            // Wraps before reading so the index is always in range: with a
                            // seven-colour list, the eighth tap finds 7, resets to 0, and sends
                            // the first colour again.
                            if (colorIndex >= ColorUtils.COLOR_LIST.length) {
                                colorIndex = 0;
                            }
                            int color = ColorUtils.COLOR_LIST[colorIndex];
                            // Colour taps also address key 1, using command 16 with the chosen
                            // colour value.
                            RemoteControlClient.getInstance().executeRemoterRgb(1, remoteControlAddress, 16, color, GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
                            colorIndex++;
                        }
                    }
                });
    }


    /**
     * Persists across taps for the life of the screen, so successive colour taps step through
     * ColorUtils.COLOR_LIST.
     */
    private int colorIndex;
    /**
     * Boxed and filled in initView; executeTimingTask unboxes it when choosing codes.
     */
    private Boolean isOldVersion;
    /**
     * Stays COMMON until init derives the real type from the device.
     */
    protected PanelType lampType = PanelType.COMMON;     //面板类型

    /**
     * Created with the no-argument constructor, so messages run on the thread that built the
     * activity. It is passed to PromptUtils and receives MSG_CODE101 from queryServiceData.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMsg(msg);
        }
    };

    /**
     * Gives every outer menu the same colours as the inner core, with only the click listener set
     * separately afterwards.
     */
    private RemoteControlCircleView.RoundMenu createRoundMenu() {
        RemoteControlCircleView.RoundMenu menu = new RemoteControlCircleView.RoundMenu();
        menu.solidColor = getResources().getColor(R.color.color_f7f7f7);//菜单的背景色
        menu.selectSolidColor = getResources().getColor(R.color.color_519DFC);//菜单选中时的背景色
        menu.strokeColor = getResources().getColor(R.color.color_d4d4d4);//菜单描边颜色
        menu.strokeSize = roundMenuStrokeSize;
        return menu;
    }

    /**
     * Scene, night and timing views get click, long-click and touch listeners. The touch listener
     * returns false, so click and long click still reach their own listeners.
     */
    private void initListener() {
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

        night.setOnTouchListener(onTouchListener);
        timing15.setOnTouchListener(onTouchListener);
        timing30.setOnTouchListener(onTouchListener);
        scene1.setOnTouchListener(onTouchListener);
        scene2.setOnTouchListener(onTouchListener);
        scene3.setOnTouchListener(onTouchListener);
        scene4.setOnTouchListener(onTouchListener);

        // Checking a group button selects its key for the circle menus and switches that group on
        // (0x01); unchecking returns the circle to key 1 and switches the group off (0x00).
        settingGroup1.setButtonClickListener(new RemoteGroupButton.onButtonClickListener() {
            @Override
            public void onClick(boolean mesure) {
                clickGroupKey = mesure ? 2 : 1;
                settingGroupButton(settingGroup1, 2, mesure);
            }
        });
        settingGroup2.setButtonClickListener(new RemoteGroupButton.onButtonClickListener() {
            @Override
            public void onClick(boolean mesure) {
                clickGroupKey = mesure ? 3 : 1;
                settingGroupButton(settingGroup2, 3, mesure);
            }
        });
        settingGroup3.setButtonClickListener(new RemoteGroupButton.onButtonClickListener() {
            @Override
            public void onClick(boolean mesure) {
                clickGroupKey = mesure ? 4 : 1;
                settingGroupButton(settingGroup3, 4, mesure);
            }
        });
        settingGroup4.setButtonClickListener(new RemoteGroupButton.onButtonClickListener() {
            @Override
            public void onClick(boolean mesure) {
                clickGroupKey = mesure ? 5 : 1;
                settingGroupButton(settingGroup4, 5, mesure);
            }
        });

        // Long press on a group button opens either its settings or group selection, depending on
        // whether the key is already bound.
        settingGroup1.setButtonLongClickListener(new RemoteGroupButton.onButtonLongClickListener() {
            @Override
            public void onLongClick() {
                onGroupLongClick(2);
            }
        });
        settingGroup2.setButtonLongClickListener(new RemoteGroupButton.onButtonLongClickListener() {
            @Override
            public void onLongClick() {
                onGroupLongClick(3);
            }
        });
        settingGroup3.setButtonLongClickListener(new RemoteGroupButton.onButtonLongClickListener() {
            @Override
            public void onLongClick() {
                onGroupLongClick(4);
            }
        });
        settingGroup4.setButtonLongClickListener(new RemoteGroupButton.onButtonLongClickListener() {
            @Override
            public void onLongClick() {
                onGroupLongClick(5);
            }
        });
    }

    /**
     * type tells MeshLightUtils which part of the binding to update; callers here pass 1 for
     * group, 2 for scene, 3 for night light, and 4 or 5 for the two timing buttons. The list is
     * merged first and then uploaded.
     */
    private void saveBackgroundData(int type, boolean bind, ControllerConfigureInfo.PackageControllerInfo info) {
        MeshLightUtils.setControllerConfigureInfo(type, bind, configureListInfo, info);
        MeshLightUtils.updateDatabaseRemoteConfigInfo(configureListInfo, mDeviceDto, mDeviceApi, gson);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!HomeUtil.isControllable(mDeviceDto, MeshRemoteControlActivity.this)) {
                return;
            }
            switch (v.getId()) {
                case R.id.all_open:
                    clickGroupKey = 1;
                    // clickGroupKey is still reset above, so the circle returns to key 1 even
                    // though a Wicom panel receives no command.
                    if (lampType == PanelType.WICOM) {
                        // Wicom 没有全组全开功能
                    } else {
                        RemoteControlClient.getInstance().executeRemoter(1, remoteControlAddress, 1, GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
                    }
                    break;
                case R.id.all_close:
                    clickGroupKey = 1;
                    // All off is sent as command 0 to key 1 for every panel type.
                    RemoteControlClient.getInstance().executeRemoter(1, remoteControlAddress, 0, GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
                    break;
                case R.id.timing15:
                    //定时操作
                    executeTimingTask(true);
                    break;

                case R.id.timing30:
                    //倒计时
                    executeTimingTask(false);
                    break;
                // Scenes 1 to 4 use keys 6 to 9 and night light uses key 10, each sent as command
                // 0x08 by setSceneInfo.
                case R.id.scene1:
                    setSceneInfo(6);
                    break;
                case R.id.scene2:
                    setSceneInfo(7);
                    break;
                case R.id.scene3:
                    setSceneInfo(8);
                    break;
                case R.id.scene4:
                    setSceneInfo(9);
                    break;
                case R.id.night:
                    setSceneInfo(10);
                    break;

            }
        }
    };


    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            // Returning true consumes the long press, so the short-click command is not also sent
            // after a refused request.
            if (!HomeUtil.isMainUserDevice(mDeviceDto) || !HomeUtil.isControllable(mDeviceDto, MeshRemoteControlActivity.this)) {
                showToast(R.string.common_frame_103);
                return true;
            }

            // Setup screens need at least one bound entry, so an empty configuration only shows a
            // hint.
            if (configureListInfo.size() == 0) {
                showToast(R.string.remote126);
                return true;
            }


            Bundle bundle = new Bundle();
            if (v.getId() == R.id.night) {
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startActivity(bundle, MeshRemoteNightLightActivity.class);

            } else if (v.getId() == R.id.timing15 || v.getId() == R.id.timing30) {
                // page_form tells the timing screen which button opened it: 1 for the first, 2 for
                // the second.
                int number = v.getId() == R.id.timing15 ? 1 : 2;
                bundle.putInt("page_form", number);
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startActivity(bundle, MeshRemoteTimingActivity.class);

            } else {
                // Only the four scene views reach this branch, so the default of 6 covers scene1.
                int scenenNumber = 6;

                switch (v.getId()) {
                    case R.id.scene2:
                        scenenNumber = 7;
                        break;
                    case R.id.scene3:
                        scenenNumber = 8;
                        break;
                    case R.id.scene4:
                        scenenNumber = 9;
                        break;
                
                }
                 /*恢复界面*/
                setViewUpState(v);

                bundle.putInt("bundle_key_remotecontro_key_number", scenenNumber);
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startActivity(bundle, MeshRemoteSceneSettingActivity.class);
            }
            return true;
        }
    };

    @OnClick({R.id.description, R.id.more})
    public void onViewClick(View view) {

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.description:
                // Only the main user may open the configuration screen; other users get no
                // response.
                if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                    return;
                }
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startActivity(bundle, RemoteControlConfigureGroupActivity.class);
                break;

            case R.id.more:
                if (!HomeUtil.isControllable(mDeviceDto, MeshRemoteControlActivity.this)) {
                    return;
                }
                // The settings screen needs both a controllable device and the main user;
                // otherwise a toast is shown.
                if (HomeUtil.isMainUserDevice(mDeviceDto)) {
                    startActivity(bundle, CommonRemoteControlTelinkSetActivity.class);
                } else {
                    showToast(R.string.common_frame_103);
                }
                break;
        }
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When the device cannot be controlled the pressed look is never applied, but
            // returning false still lets the click listener show its own handling.
            if (!HomeUtil.isControllable(mDeviceDto, MeshRemoteControlActivity.this)) {
                return false;
            }
            // Only down and up change the look; setViewDownState and setViewUpState affect only
            // the four scene TextViews.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setViewDownState(v);
                    break;
                case MotionEvent.ACTION_UP:
                    setViewUpState(v);
                    break;
            }
            return false;
        }
    };

    /**
     * 设置view 按下状态
     */
    private void setViewDownState(View view) {
        // The cast to TextView is reached only for the scene ids, which are bound as TextViews.
        if (view.getId() == R.id.scene1 || view.getId() == R.id.scene2
                || view.getId() == R.id.scene3 || view.getId() == R.id.scene4) {
            ((TextView) view).setTextColor(getResources().getColor(R.color.white));
            view.setBackground(getResources().getDrawable(R.drawable.shape_519dfc_r16_btn));
        }
    }

    /**
     * 设置view 抬起状态
     */
    private void setViewUpState(View view) {
        if (view.getId() == R.id.scene1 || view.getId() == R.id.scene2
                || view.getId() == R.id.scene3 || view.getId() == R.id.scene4) {
            ((TextView) view).setTextColor(getResources().getColor(R.color.gray_666666));
            view.setBackgroundResource(R.mipmap.icon_remote_scene_bg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent lightEvent) {
        RemoteInfo remoteInfo = lightEvent.getInfo();
        if (remoteInfo != null) {
            remoteInfo.getRemoteAddr();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteGroupBindEvent event) {
        // This group event is built on a pool thread before the server call in
        // bindGroupSaveService, while the scene, night and timing events are handled directly on
        // the main thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
                packageControllerInfo.setGroupMeshAddress(event.meshAddress);
                packageControllerInfo.setKeymap(event.groupKey);
                packageControllerInfo.setGroupName(event.groupName);
                packageControllerInfo.setGroupCode(event.groupCode);
                packageControllerInfo.setGroupLogo(event.groupLogo);
                packageControllerInfo.setRoomName(event.roomName);
                packageControllerInfo.setRoomCode(event.roomCode);
                packageControllerInfo.setGroup(event.isGroup);
                packageControllerInfo.setGroupAddressList(event.groupAddressList);
                bindGroupSaveService(packageControllerInfo, event.bind);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteSceneBindEvent event) {
        // A scene binding carries a single SceneInfo built from the event's id, key and name, and
        // is stored as type 2 without any server relation call.
        ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
        packageControllerInfo.setGroupMeshAddress(event.meshAddress);
        packageControllerInfo.setKeymap(event.groupKey);
        packageControllerInfo.setSceneInfos(new ArrayList<ControllerConfigureInfo.SceneInfo>());

        ControllerConfigureInfo.SceneInfo sceneInfo = new ControllerConfigureInfo().new SceneInfo(event.sceneId, event.sceneKey, event.sceneName);
        packageControllerInfo.getSceneInfos().add(sceneInfo);
        saveBackgroundData(2, event.bind, packageControllerInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteNightBindEvent event) {
        // Night-light bindings keep only the mesh address and a SceneInfo built from brightness
        // and temperature, stored as type 3.
        ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
        packageControllerInfo.setGroupMeshAddress(event.meshAddress);

        ControllerConfigureInfo.SceneInfo sceneInfo = new ControllerConfigureInfo().new SceneInfo(241, event.brightness, event.temperature);
        packageControllerInfo.setNightLight(sceneInfo);
        saveBackgroundData(3, event.bind, packageControllerInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteTimingBindEvent event) {
        LogUtil.e("=RemoteTimingBindEvent=" + event.toString());
        ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
        packageControllerInfo.setGroupMeshAddress(event.meshAddress);

        // White-light settings and the countdown go together; the first timing button stores as
        // type 4 and the second as type 5.
        ControllerConfigureInfo.SceneInfo whiteInfo = new ControllerConfigureInfo().new SceneInfo(event.brightness, event.temperature);
        packageControllerInfo.setWhiteLight(whiteInfo);
        packageControllerInfo.setCountdown(event.countdown);
        saveBackgroundData(event.timing15 ? 4 : 5, event.bind, packageControllerInfo);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent bluetoothStateEvent) {
        // No dialog is opened once the screen is closing.
        if (isFinishing()) {
            return;
        }
        if (null != bluetoothStateEvent) {
            // Bluetooth off shows a prompt whose positive button opens the system Bluetooth
            // settings; Bluetooth on dismisses that prompt if it is still showing.
            if (bluetoothStateEvent.getBlueState() == BluetoothAdapter.STATE_OFF) {
                //弹框提示用户去打开蓝牙权限
                bluetoothDialog = DialogUtil.showBluetoothStatusDialog(mContext, getString(R.string.remote096), getString(R.string.remote024), new DialogUtil.OnBtnClickListener() {
                    @Override
                    public void onPositive() {
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            } else if (bluetoothStateEvent.getBlueState() == BluetoothAdapter.STATE_ON) {
                if (null != bluetoothDialog && bluetoothDialog.isShowing()) {
                    bluetoothDialog.dismiss();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        if (null != deviceRenameEvent) {
            // An empty name is ignored so the stored name is not blanked.
            if (!TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
                mDeviceDto.setDeviceName(deviceRenameEvent.getDeviceName());
            }
        }
    }

    /**
     * Shows hint 3 when bindings exist and hint 4 when none exist, then sends 0x01 or 0x00 to the
     * given key whether or not that key is bound.
     */
    private void settingGroupButton(RemoteGroupButton button, int key, boolean isChecked) {
        if (!HomeUtil.isControllable(mDeviceDto, MeshRemoteControlActivity.this)) {
            showToast(R.string.common_frame_103);
            return;
        }

        if (configureListInfo.size() > 0) {
            PromptUtils.remoteFirstIntoPrompt(mContext, handler, 3, mDeviceDto.getDeviceCode(), prompt);
        } else {
            PromptUtils.remoteFirstIntoPrompt(mContext, handler, 4, mDeviceDto.getDeviceCode(), prompt);
        }
        RemoteControlClient.getInstance().executeRemoter(key, remoteControlAddress, isChecked ? 0x01 : 0x00, GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
    }


    /**
     * 执行定时
     */
    private void executeTimingTask(boolean timing15) {
        // Code table: first button, old model 0x0B with 0x09, new model 0x11 with 0x01; second
        // button, old model 0x0C with 0x09, new model 0x0B with 0x09.
        int timingCommand;
        int countDownCommand;
        if (timing15) {
            timingCommand = isOldVersion ? 0x0B : 0x11;
            countDownCommand = isOldVersion ? 0x09 : 0x01;
        } else {
            timingCommand = isOldVersion ? 0x0C : 0x0B;
            countDownCommand = isOldVersion ?  0x09 : 0x09;
        }

        //第一次进入提示
        PromptUtils.remoteFirstIntoPrompt(mContext, handler, 5, mDeviceDto.getDeviceCode(), prompt);
        // 短时间内再次点击则发送 0x0F
        if (System.currentTimeMillis() - clickTime < exceedTime) {
            RemoteControlClient.getInstance().executeRemoter(timingCommand, remoteControlAddress, 0x0F, GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
        } else {
            RemoteControlClient.getInstance().executeRemoter(timingCommand, remoteControlAddress, countDownCommand, GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
        }
        // Updated after either branch, so every tap restarts the 500 ms window.
        clickTime = System.currentTimeMillis();
    }


    private void setSceneInfo(int scene) {
        // The empty-configuration hint is shown, but the scene command is still sent.
        if (configureListInfo.size() == 0) {
            PromptUtils.remoteFirstIntoPrompt(mContext, handler, 4, mDeviceDto.getDeviceCode(), prompt);
        }
        RemoteControlClient.getInstance().executeRemoter(scene, remoteControlAddress, 0x08, GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
    }


    private void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_CODE100:
                dismissLoading();
                break;
            // On the first load for this device code with no bindings, the main user is taken to
            // the configuration screen once. The preference flag is written before the screen
            // opens, so later visits skip it.
            case MSG_CODE101:
                dismissLoading();
                if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                    return;
                }

                if (!SPUtils.getInstance().getBoolean("mesh_remotecontrol_configure" + mDeviceDto.getDeviceCode()) && configureListInfo.size() == 0) {
                    SPUtils.getInstance().put("mesh_remotecontrol_configure" + mDeviceDto.getDeviceCode(), true);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                    startActivity(bundle, RemoteControlConfigureGroupActivity.class);
                }
                break;
        }
    }

    private void onGroupLongClick(int key) {
        if (!HomeUtil.isMainUserDevice(mDeviceDto) || !HomeUtil.isControllable(mDeviceDto, MeshRemoteControlActivity.this)) {
            showToast(R.string.common_frame_103);
            return;
        }
        ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = null;
        // The first entry with a matching key wins; its presence decides between editing an
        // existing binding and choosing a new group.
        for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
            if (info.getKeymap() == key) {
                packageControllerInfo = info;
                break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_remotecontro_key_number", key);
        bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
        if (packageControllerInfo != null) {
            startActivity(bundle, MeshRemoteGroupSettingActivity.class);
        } else {
            startActivity(bundle, MeshRemoteChooseGroupActivity.class);
        }
    }

    /**
     * 保存绑定信息并上传服务器
     *
     * @param packageControllerInfo
     * @param bind
     */
    private void bindGroupSaveService(ControllerConfigureInfo.PackageControllerInfo packageControllerInfo, boolean bind) {
        // Bind and unbind both update configureListInfo as type 1, but only after the server call
        // succeeds; on failure only a toast with the error code appears.
        if (packageControllerInfo == null) {
            return;
        }
        ControllerConfigureInfo.PackageControllerInfo pacInfo = null;
        if (bind) {
            if (configureListInfo != null) {
                for (ControllerConfigureInfo.PackageControllerInfo pac : configureListInfo) {
                    if (pac.getKeymap() == packageControllerInfo.getKeymap()) {
                        pacInfo = pac;
                        break;
                    }
                }
            }

            // A group entry sends its code as the third argument and a device entry sends it as
            // the second, with the other argument null; unbind below uses the same placement.
            String deviceGroupCode = packageControllerInfo.isGroup() ? null : packageControllerInfo.getGroupCode();
            String deviceCode = packageControllerInfo.isGroup() ? packageControllerInfo.getGroupCode() : null;

            if (pacInfo != null) {
                String onlyDeviceCode = !pacInfo.isGroup() ? pacInfo.getGroupCode() : null;
                String onlyDeviceGroupCode = pacInfo.isGroup() ? pacInfo.getGroupCode() : null;
            }

            mDeviceApi.addDeviceRelatedV2(mDeviceDto.getDeviceCode(), deviceGroupCode, deviceCode,
                    String.valueOf(packageControllerInfo.getKeymap())).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {
                    if (isFinishing()) {
                        return;
                    }
                    // Skipped when the screen is closing, so the local list and stored
                    // configuration stay unchanged.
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
            mDeviceApi.deleteDeviceRelated(
                    mDeviceDto.getDeviceCode(),
                    packageControllerInfo.isGroup() ? null : packageControllerInfo.getGroupCode(),
                    packageControllerInfo.isGroup() ? packageControllerInfo.getGroupCode() : null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {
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
        // The loading indicator stays up through both requests; it is dismissed in the merge
        // subscriber, in this request's failure path, or via MSG_CODE101.
        showLoading(5000);
        mDeviceApi.getDeviceRelated(mDeviceDto.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {
            @Override
            public void success(final DeviceRelatedInfo deviceRelatedInfo) {
                if (isFinishing()) {
                    return;
                }
                // The relation list is passed on and merged only after the stored configuration
                // has been read.
                queryServiceData(deviceRelatedInfo);
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * Group entries that were both in the stored configuration and reported by the server; rebuilt
     * on each merge and read by resendConfigureInfoToGroups.
     */
    private List<ControllerConfigureInfo.PackageControllerInfo> boundGroupList = new ArrayList<>();

    private void resendConfigureInfoToGroups() {
        // 将配置信息重新发送给遥控器下绑定的组
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (ControllerConfigureInfo.PackageControllerInfo info : boundGroupList) {
                        if (lampType == PanelType.WICOM) {
                            PanelSwitchClient.getInstance().bindGroup(info.getDeviceMac(), mDeviceDto.getDeviceMac(), info.getKeymap());
                        } else {
                            MeshLightUtils.setRemoteDataToDevice(info.getGroupMeshAddress(), remoteControlAddress, info.getKeymap(), GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline(), isOldVersion, info);
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void queryServiceData(DeviceRelatedInfo deviceRelatedInfo) {
        // Second step of loading: fetches the stored configuration, replaces configureListInfo
        // with it, then merges the server bindings on the main thread.
        mDeviceApi.getDeviceConfigItem(mDeviceDto.getDeviceCode()).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                // Without config item info the current list is kept and the byte conversion is
                // skipped, but the merge below still runs.
                if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {
                    String configItem = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
                    if (!StringUtil.isEmpty(configItem)) {
                        if (configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                            // The delete marker leaves the list untouched and posts MSG_CODE101,
                            // which may open first-time configuration; the merge still follows.
                            handler.obtainMessage(MSG_CODE101).sendToTarget();
                        } else {
                            ControllerConfigureInfo configureInfo = gson.fromJson(meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem(), ControllerConfigureInfo.class);
                            // Only a parsed configuration that contains groups replaces the list;
                            // otherwise the previous contents and their contain flags stay as they
                            // were.
                            if (configureInfo != null && configureInfo.getGroups() != null) {
                                configureListInfo.clear();
                                configureListInfo.addAll(configureInfo.getGroups());

                                for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
                                    // Clearing every contain flag lets composeServiceBindInfo mark
                                    // what the server still reports and treat the rest as stale.
                                    info.setContain(false);
                                }
                            }
                        }
                    }
                    if (lampType != PanelType.WICOM) {
                        MeshLightUtils.doubleByteToSingleByte(configureListInfo);
                    }
                }

                // 放在主线程
                Observable.just("").observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                return composeServiceBindInfo(deviceRelatedInfo);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean result) {
                                dismissLoading();
                                if (result) {
                                    showDeviceChangeDialog();
                                }

                                // 把服务器已绑定的信息，重新发送给组下
                                resendConfigureInfoToGroups();
                            }
                        });
            }

            @Override
            public void fail(int code) {
                // On failure no merge or resend happens; the message only dismisses loading and
                // may open the configuration screen.
                handler.obtainMessage(MSG_CODE101).sendToTarget();
            }
        });
    }

    public void showDeviceChangeDialog() {
        // One dialog instance is kept, so repeated merges cannot stack copies; it has only a
        // confirm button.
        if (panelDialog == null) {
            panelDialog = new NormalDialog(this);
            panelDialog.setContent(R.string.switch071).isShowCancelBtn(false).setConfirmTxt(getString(R.string.remote024));
        }
        // Showing is skipped while finishing or when the dialog is already visible.
        if (!isFinishing()) {
            if (!panelDialog.isShowing()) {
                panelDialog.show();
            }
        }
    }

    /**
     * @param isGroup true 组  false 设备
     */
    private void packageData(boolean isGroup, int groupMeshAddress, String deviceMac, String deviceGroupCode, String roomCode, String keyNumber) {
        ControllerConfigureInfo.PackageControllerInfo info = null;
        // Matching is by group or device code; the first match is marked contained and, for groups
        // only, queued for resending.
        for (ControllerConfigureInfo.PackageControllerInfo configureInfo : configureListInfo) {

            if (deviceGroupCode.equals(configureInfo.getGroupCode())) {
                //已经存在
                configureInfo.setContain(true);
                info = configureInfo;

                if (isGroup) {
                    boundGroupList.add(configureInfo);
                }
                break;
            }
        }
        // A newly reported binding is created contained. Its name, logo and room come from the
        // local device lookup when that lookup finds something, and the rest comes from the server
        // record.
        if (info == null) {
            //不存在
            info = new ControllerConfigureInfo().new PackageControllerInfo();
            info.setContain(true);
            DevicelistInfo.DeviceInfo deviceInfo = isGroup ? HomeUtil.getDeviceInfoByGroupCode(deviceGroupCode) : HomeUtil.foundDeviceInfo(deviceGroupCode);
            if (deviceInfo != null) {
                info.setGroupName(deviceInfo.getDeviceName());
                info.setGroupLogo(deviceInfo.getLogo());
                info.setRoomName(deviceInfo.getRoomName());
            }
            info.setGroupCode(deviceGroupCode);
            info.setGroupMeshAddress(groupMeshAddress);
            info.setDeviceMac(deviceMac);
            info.setRoomCode(roomCode);
            // The server key arrives as text, so "3" becomes key 3; a non-numeric key throws
            // NumberFormatException.
            info.setKeymap(Integer.valueOf(keyNumber));
            info.setGroup(isGroup);
            configureListInfo.add(info);
        }
    }

    /**
     * Runs on the main thread and reconciles the local key bindings with what the server reports.
     * Every reported device or group is matched or added by packageData and marked as contained.
     * Any entry still unmarked is then unbound on the hardware and dropped. Returns true only when
     * at least one entry was dropped, which makes the caller show the device-change dialog. Null
     * input returns false and leaves both lists untouched.
     */
    private boolean composeServiceBindInfo(DeviceRelatedInfo deviceRelatedInfo) {

        if (deviceRelatedInfo == null) {
            return false;
        }
        // Cleared first so each load resends only the groups matched in this pass.
        boundGroupList.clear();
        List<DeviceRelatedInfo.MeshDeviceInfo> deviceList = deviceRelatedInfo.getDevice();
        List<DeviceRelatedInfo.GroupDeviceInfo> groupList = deviceRelatedInfo.getDeviceGroup();
        if (deviceList != null) {
            for (DeviceRelatedInfo.MeshDeviceInfo info : deviceList) {
                // Device relations are merged before group relations, and each mesh address is
                // parsed from text.
                packageData(false, Integer.parseInt(info.getMeshAddress()), info.getMac(), info.getDeviceCode(), info.getRoomCode(), info.getKey());
            }
        }

        if (groupList != null) {
            for (DeviceRelatedInfo.GroupDeviceInfo info : groupList) {
                // Group relations carry a Wicom id, which is turned into the MAC used for Wicom
                // binding.
                packageData(true, Integer.parseInt(info.getMeshAddress()), WiComUtil.getMacById(info.getWicomId()), info.getDeviceGroupCode(), info.getRoomCode(), info.getKey());
            }
        }

        boolean isDelete = false;
        // Removing through the iterator allows pruning while traversing the list. For example,
        // with stored keys 2 and 3 and only key 2's code reported, key 3 stays unmarked, is
        // unbound and removed, and true is returned.
        Iterator<ControllerConfigureInfo.PackageControllerInfo> iterator = configureListInfo.iterator();
        while (iterator.hasNext()) {
            ControllerConfigureInfo.PackageControllerInfo info = iterator.next();
            LogUtil.e("-PackageControllerInfo-" + info.toString());
            if (!info.isContain()) {
                isDelete = true;
                if (lampType == PanelType.WICOM) {
                    PanelSwitchClient.getInstance().unBindGroup(info.getDeviceMac(), mDeviceDto.getDeviceMac(), info.getKeymap());
                } else {
                    // Non-Wicom stale entries are cleared on the target's mesh address using this
                    // remote's parsed mesh address.
                    RemoteControlClient.getInstance().deleteDeviceSingleRemoteConfigure(info.getGroupMeshAddress(), Integer.parseInt(mDeviceDto.getMeshAddress()), GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline());
                }
                iterator.remove();
            }
        }

        // 保存到服务器
        MeshLightUtils.updateDatabaseRemoteConfigInfo(configureListInfo, mDeviceDto, mDeviceApi, gson);

        return isDelete;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paymentSuccessEvent(PaymentSuccessEvent event) {
        if (isFinishing()) {
            return;
        }

        // Only an event for this same device code marks the in-memory device as purchased.
        if (mDeviceDto != null && !StringUtil.isEmpty(event.deviceCode)) {
            if (mDeviceDto.getDeviceCode().equals(event.deviceCode)) {
                mDeviceDto.setUserBuyOrder(1);
            }
        }
    }
}
