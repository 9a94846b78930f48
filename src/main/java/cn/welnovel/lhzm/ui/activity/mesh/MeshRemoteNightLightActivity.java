/*
 * Lets the user bind a mesh remote's keys to a night-light scene and tune that scene's brightness
 * and color temperature. Extras give the per-key target list, and the key buttons are painted from
 * each entry's stored state. On start, a background job asks the first target that has an online
 * device for scene 241. The MeshLightSceneInfoEvent reply fills both sliders. Releasing a slider
 * sends its value to every online target, tapping a group button adds or deletes that key's
 * binding and reads it back, and Save writes scene 241 to each target and closes the screen.
 * checkControllerInfo links a tap to the MeshLightRemoteEvent that later updates its state.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.RemoteControlClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.MeshLightRemoteEvent;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.event.RemoteNightBindEvent;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * describe：小夜灯
 */
public class MeshRemoteNightLightActivity extends BaseActivity {
    /**
     * Labels of the four key slots; chooseVeiw maps keymap 2 to 5 onto groups 1 to 4 and recolors
     * these.
     */
    @BindView(R.id.tv_group1)
    TextView tvGroup1;
    @BindView(R.id.tv_group2)
    TextView tvGroup2;
    @BindView(R.id.tv_group3)
    TextView tvGroup3;
    @BindView(R.id.tv_group4)
    TextView tvGroup4;
    /**
     * On/off icons of the same four slots, switched together with the labels by setViewStatus.
     */
    @BindView(R.id.iv_group1)
    ImageView ivGroup1;
    @BindView(R.id.iv_group2)
    ImageView ivGroup2;
    @BindView(R.id.iv_group3)
    ImageView ivGroup3;
    @BindView(R.id.iv_group4)
    ImageView ivGroup4;
    /**
     * Floating value label that setTextXY moves along the brightness bar and rewrites as a
     * percentage.
     */
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    /**
     * Floating label for the temperature bar, shown in kelvin by setTextXY.
     */
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    /**
     * Progress is sent as brightness on release and saved into the scene; onValueChange raises 0
     * to 1.
     */
    @BindView(R.id.seekbar_brightness)
    SeekBar seekbarBrightness;
    /**
     * Progress is sent as temperature; the label shows it as 2700 + 30 × progress K.
     */
    @BindView(R.id.seekbar_temperature)
    SeekBar seekbarTemperature;
    /**
     * Row of group buttons, hidden when the remote is a mini remote.
     */
    @BindView(R.id.ll_groups)
    LinearLayout llGroups;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    /**
     * Read from the "mini_remote" extra; when true, initView hides the group row and the setting
     * text.
     */
    private boolean isMiniRemote;//是否是迷你遥控器
    /**
     * One entry per remote key, with its target mesh address, group code, keymap and night-light
     * state; every loop over it checks the list for null first.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;
    /**
     * The remote itself; its mesh address string is parsed to an int and sent as the device
     * address in key commands.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;//遥控器的信息
    /**
     * Left margin from the layout XML, captured before setTextXY starts overwriting the label's
     * margin.
     */
    private int leftMarginProgress;
    private int leftMarginTemperature;
    /**
     * Set by chooseGroup before executeGroup runs; the MeshLightRemoteEvent handler assumes it has
     * been set by a tap.
     */
    private ControllerConfigureInfo.PackageControllerInfo checkControllerInfo;//当前请求的组
    /**
     * Last values from a scene 241 reply, forwarded in RemoteNightBindEvent; moving a slider does
     * not change them.
     */
    private int currentBrightness;//当前亮度返回的亮度
    private int currentTemperature;//当前亮度返回的色温

    /**
     * Bundle.getSerializable returns null when the key is absent, so configureListInfo may be
     * null; the cast is unchecked.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        isMiniRemote = bundle.getBoolean("mini_remote");
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) bundle.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");
    }

    /**
     * Listeners are registered before initInfo, so the slider setProgress calls made by the scene
     * reply fire onProgressChanged and place the labels.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote038);//小夜灯
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initView();
        initListener();
        initInfo();
    }

    /**
     * Shows loading and queries scene 241 on the io thread. The subscriber dismisses loading after
     * the wait, and the scene-info handler may dismiss it sooner.
     */
    private void initInfo() {
        showLoading();
        Observable.just(configureListInfo)
                .observeOn(Schedulers.io())
                .map(new Func1<ArrayList<ControllerConfigureInfo.PackageControllerInfo>, Object>() {
                    @Override
                    public Object call(ArrayList<ControllerConfigureInfo.PackageControllerInfo> controllerInfos) {
                        //读取一个
                        try {
                            // The break below stops after the first entry with an online device,
                            // so only one target is queried.
                            if (configureListInfo != null)
                            for (ControllerConfigureInfo.PackageControllerInfo controllerInfo : configureListInfo) {
                                // Null means no online device for this code, and the next entry is
                                // tried.
                                DevicelistInfo.DeviceInfo wifiInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(controllerInfo.getGroupCode(), controllerInfo.isGroup());
                                if (wifiInfo != null) {
                                    CommonLightClient.getInstance().getScenesById(controllerInfo.getGroupMeshAddress(), 241,
                                            wifiInfo.isDeviceOnLine(), wifiInfo.isGatewayOnLine());
                                    break;
                                }
                            }
                            // Keeps the loading dialog up for 5 s as a wait for the reply,
                            // including when no target was online.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissLoading();
                    }
                });
    }

    private void initView() {
        //通过UI界面设置的位移量来确定添加mark的位移量
        leftMarginProgress = ((LinearLayout.LayoutParams) tvProgress.getLayoutParams()).leftMargin;
        leftMarginTemperature = ((LinearLayout.LayoutParams) tvTemperature.getLayoutParams()).leftMargin;
        if (isMiniRemote) {//迷你遥控器时隐藏分组切换
            tvSetting.setVisibility(View.GONE);
            llGroups.setVisibility(View.GONE);
        }

        //设置状态
        if (configureListInfo != null) {
            for (ControllerConfigureInfo.PackageControllerInfo controllerInfo : configureListInfo) {
                if (controllerInfo == null) continue;
                // Paints each key from its stored state; null entries are skipped and keymaps
                // outside 2 to 5 change nothing.
                chooseVeiw(controllerInfo.getKeymap(), controllerInfo.isNightLightState());
            }
        }
    }

    /**
     * Keymap 2 to 5 selects group 1 to 4, the same mapping onViewClicked uses in reverse; other
     * values are a no-op.
     */
    private void chooseVeiw(int keymap, boolean isSelect) {
        //设置开关的状态
        switch (keymap) {
            case 2:
                setViewStatus(ivGroup1, tvGroup1, isSelect);
                break;
            case 3:
                setViewStatus(ivGroup2, tvGroup2, isSelect);
                break;
            case 4:
                setViewStatus(ivGroup3, tvGroup3, isSelect);
                break;
            case 5:
                setViewStatus(ivGroup4, tvGroup4, isSelect);
                break;
        }
    }

    /**
     * 设置组
     */
    private void setViewStatus(ImageView imageView, TextView textView, boolean isSelect) {
        // Bound keys get the open-button icon and the highlight text color, unbound keys the close
        // icon and the muted color.
        imageView.setImageResource(isSelect ? R.mipmap.icon_open_button : R.mipmap.icon_close_button);
        textView.setTextColor(getResources().getColor(isSelect ? R.color.color_F79A4D : R.color.color_E8E8E8));
    }

    /*********************UI*****************************/
    private void initListener() {
        seekbarBrightness.setOnSeekBarChangeListener(barChangeListener);
        seekbarTemperature.setOnSeekBarChangeListener(barChangeListener);
    }

    /**
     * Shared by both bars and dispatched on view id. A touch enlarges the thumb and label, each
     * progress change moves the label, and release restores them and sends the value.
     */
    private SeekBar.OnSeekBarChangeListener barChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            setThumbSize(seekBar, true);
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    setTextAnimation(tvProgress, true);
                    break;
                case R.id.seekbar_temperature:
                    setTextAnimation(tvTemperature, true);
                    break;
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    setTextXY(seekBar, tvProgress);
                    break;
                case R.id.seekbar_temperature:
                    setTextXY(seekBar, tvTemperature);
                    break;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            setThumbSize(seekBar, false);
            // Values are sent only here, so one drag produces one round of commands rather than
            // one per progress step.
            onValueChange(seekBar);
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    setTextAnimation(tvProgress, false);
                    break;
                case R.id.seekbar_temperature:
                    setTextAnimation(tvTemperature, false);
                    break;
            }
        }
    };

    /**
     * Turns a released slider into a brightness or temperature command for all targets.
     */
    private void onValueChange(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekbar_brightness) {//亮度
            // Forcing 1 keeps brightness commands above zero; setProgress also re-runs
            // onProgressChanged, so the label reads 1%.
            if (seekBar.getProgress() == 0) {
                seekBar.setProgress(1);//设置最小为1
            }
            // 在松开的时候设置值。
            setLightStatus(seekBar, true);
        } else if (seekBar.getId() == R.id.seekbar_temperature) {//色温
            // 在松开的时候设置值。
            setLightStatus(seekBar, false);
        }
    }

    /**
     * For each entry with an online device, sends the slider's progress to its mesh address, 200
     * ms apart. Entries without one are skipped. The progress is read on the io thread at each
     * send, and the empty subscriber gives no feedback.
     */
    private void setLightStatus(final SeekBar seekBar, final boolean isBrightness) {
        if (configureListInfo == null) return;
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        try {
                            for (ControllerConfigureInfo.PackageControllerInfo controllerInfo : configureListInfo) {
                                DevicelistInfo.DeviceInfo wifiInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(controllerInfo.getGroupCode(), controllerInfo.isGroup());
                                if (wifiInfo == null) continue;
                                if (isBrightness) {
                                    CommonLightClient.getInstance().setBrightness(controllerInfo.getGroupMeshAddress(),
                                            seekBar.getProgress(), wifiInfo.isDeviceOnLine(), wifiInfo.isGatewayOnLine());
                                } else {
                                    CommonLightClient.getInstance().setTemperature(controllerInfo.getGroupMeshAddress(),
                                            seekBar.getProgress(), wifiInfo.isDeviceOnLine(), wifiInfo.isGatewayOnLine());
                                }
                                // Spaces consecutive commands so targets are contacted one at a
                                // time.
                                Thread.sleep(200);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                });
    }

    /**
     * 设置带有动画的文本
     */
    private void setTextAnimation(View textView, boolean isStart) {
        // Scales the label to 1.3× about its center on touch and back to 1× on release over 200
        // ms; fillAfter holds the enlarged size between the two calls.
        Animation animation;
        if (isStart) {
            animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.
                    RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.
                    RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(200);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        textView.startAnimation(animation);
    }

    /**
     * 设置seekbar移动时文本停留在当前位置
     */
    private void setTextXY(SeekBar seekBar, TextView textView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        //计算seekbar的当前进度的位置XY的值。
        int realWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float realX = (float) seekBar.getProgress() / seekBar.getMax() * realWidth;
        int x = (int) realX + (seekBar.getPaddingRight() - (textView.getWidth() / 2)) + (seekBar.getId() == R.id.seekbar_temperature ? leftMarginTemperature - 25 : leftMarginProgress);
        layoutParams.leftMargin = x;
        // Brightness reads as "50%"; temperature 50 reads as 2700 + 50 × 30 = "4200K".
        textView.setText(seekBar.getId() == R.id.seekbar_brightness ? seekBar.getProgress() + "%" : (2700 + (seekBar.getProgress() * 30)) + "K");
        textView.setLayoutParams(layoutParams);
    }

    /**
     * 设置圆点的大小。
     */
    private void setThumbSize(SeekBar seekBar, boolean isTouch) {
        // Swaps the thumb drawable between its touch and normal images, chosen per bar.
        Rect bounds = seekBar.getThumb().getBounds();
        int touch = seekBar.getId() == R.id.seekbar_brightness ? R.mipmap.icon_seekbar_lump_touch : R.mipmap.icon_seekbar_lump_touch_temperature;
        int notouch = seekBar.getId() == R.id.seekbar_brightness ? R.mipmap.icon_seekbar_lump : R.mipmap.icon_seekbar_lump_temperature;
        Drawable thumb = getResources().getDrawable(isTouch ? touch : notouch);
        // Copying the old bounds keeps the new drawable at the thumb's current position.
        thumb.setBounds(bounds);
        seekBar.setThumb(thumb);
    }

    /**
     * 选择其中一组
     */
    private void chooseGroup(int keymap) {
        if (configureListInfo == null) return;
        for (ControllerConfigureInfo.PackageControllerInfo controllerInfo : configureListInfo) {
            if (controllerInfo.getKeymap() == keymap) {
                checkControllerInfo = controllerInfo;
                //一个按键对应一组或者一个灯
                int address;
                if (controllerInfo.isGroup()) {//组
                    // getGroupOnlineDevice is called twice, and the second result is checked again
                    // before use.
                    if (!StringUtil.isEmpty(controllerInfo.getGroupCode()) && MeshLightUtils.getGroupOnlineDevice(controllerInfo.getGroupCode()) != null) {
                        DevicelistInfo.DeviceInfo wifiInfo = MeshLightUtils.getGroupOnlineDevice(controllerInfo.getGroupCode());
                        if (wifiInfo != null && !StringUtil.isEmpty(wifiInfo.getMeshAddress())) {
                            // The mesh address is a string, so it must hold decimal digits;
                            // Integer.parseInt throws otherwise.
                            address = Integer.parseInt(wifiInfo.getMeshAddress());
                        } else address = 0;
                    } else address = 0;
                } else {//灯
                    address = controllerInfo.getGroupMeshAddress();
                }
                //添加或者删除某一组
                if (address != 0)
                    executeGroup(controllerInfo.getGroupMeshAddress(), address,
                            Integer.parseInt(mDeviceDto.getMeshAddress()), controllerInfo.isNightLightState());
                else showToast(R.string.socket019);
                // Only the first entry with this keymap is handled.
                break;
            }
        }
    }

    /**
     * On the io thread, toggles the key binding for groupMeshAddress, then after 300 ms asks the
     * light at address to report its remote binding. The MeshLightRemoteEvent reply updates the
     * UI, and loading is dismissed by the subscriber after 3 s or by that handler earlier.
     */
    private void executeGroup(final int groupMeshAddress, final int address, final int deviceAddress, final boolean nightLigtState) {
        showLoading();
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        try {
                            final DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(checkControllerInfo.getGroupCode(), checkControllerInfo.isGroup());
                            // With no online device, nothing is sent; returning null still reaches
                            // the subscriber, which dismisses loading.
                            if (deviceInfo == null) {
                                showToast(R.string.led_strip022);
                                return null;
                            }
                            // The flag is the state before the tap, so a bound key is deleted and
                            // an unbound key is added with scene 241.
                            if (nightLigtState) {
                                RemoteControlClient.getInstance().deleteRemoteKey(groupMeshAddress, 10, deviceAddress,
                                        deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                            } else {
                                RemoteControlClient.getInstance().addRemoteBasic(groupMeshAddress, 1, 10,
                                        deviceAddress, 0x08, 241,
                                        deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                            }
                            Thread.sleep(300);
                            RemoteControlClient.getInstance().readRemoter(address, 10, deviceAddress,
                                    deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                            // Waits for the read-back reply before the subscriber hides loading.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissLoading();
                    }
                });
    }

    @OnClick({R.id.group1, R.id.group2, R.id.group3, R.id.group4, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Save writes the two slider values as scene 241 to each entry with an online device,
            // 200 ms apart. After a final 1 s pause it closes the screen, even if no target was
            // online.
            case R.id.save:
                showLoading();
                Observable.just("")
                        .observeOn(Schedulers.io())
                        .map(new Func1<String, Object>() {
                            @Override
                            public Object call(String s) {
                                try {
                                    if (configureListInfo != null)
                                    for (ControllerConfigureInfo.PackageControllerInfo controllerInfo : configureListInfo) {
                                        DevicelistInfo.DeviceInfo wifiInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(controllerInfo.getGroupCode(), controllerInfo.isGroup());
                                        if (wifiInfo == null) continue;
                                        //设置场景
                                        CommonLightClient.getInstance().addScenes(controllerInfo.getGroupMeshAddress(), 241, seekbarBrightness.getProgress(),
                                                0, 0, 0, seekbarTemperature.getProgress(), 0, wifiInfo.isDeviceOnLine(), wifiInfo.isGatewayOnLine());
                                        Thread.sleep(200);
                                    }
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                dismissLoading();
                                AppManager.getAppManager().finishActivity(MeshRemoteNightLightActivity.class);
                            }
                        });
                break;
            // Buttons 1 to 4 map to keymaps 2 to 5, matching chooseVeiw.
            case R.id.group1://第一组
                chooseGroup(2);
                break;
            case R.id.group2://第二组
                chooseGroup(3);
                break;
            case R.id.group3://第三组
                chooseGroup(4);
                break;
            case R.id.group4://第四组
                chooseGroup(5);
                break;
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_remote_night_light;
    }

    /*************************EventBus*****************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        dismissLoading();
        RemoteInfo remoteInfo = event.getInfo();
        // Key 0 is a deletion, so the key is marked unbound and RemoteNightBindEvent reports false
        // with the last scene values.
        switch (remoteInfo.getKey()) {
            case 0://删除
                checkControllerInfo.setNightLightState(false);
                chooseVeiw(checkControllerInfo.getKeymap(), false);
                EventBus.getDefault().post(new RemoteNightBindEvent(false, checkControllerInfo.getGroupMeshAddress(), currentBrightness, currentTemperature));
                break;
            default:
                // Any other key is a read-back. A group is marked bound only if the reported
                // device address belongs to it, and a light only if it equals its own mesh
                // address; otherwise state stays as it was.
                if (checkControllerInfo.isGroup()) {//查询组
                    if (MeshLightUtils.groupIsContainMeshAddress(checkControllerInfo.getGroupCode(), remoteInfo.getDeviceAddr())) {
                        checkControllerInfo.setNightLightState(true);
                        chooseVeiw(checkControllerInfo.getKeymap(), true);
                        EventBus.getDefault().post(new RemoteNightBindEvent(true, checkControllerInfo.getGroupMeshAddress(), currentBrightness, currentTemperature));
                    }
                } else {//查询灯
                    if (remoteInfo.getDeviceAddr() == checkControllerInfo.getGroupMeshAddress()) {
                        checkControllerInfo.setNightLightState(true);
                        chooseVeiw(checkControllerInfo.getKeymap(), true);
                        EventBus.getDefault().post(new RemoteNightBindEvent(true, checkControllerInfo.getGroupMeshAddress(), currentBrightness, currentTemperature));
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        SceneModelInfo sceneModelInfo = event.getSceneModelInfo();
        if (sceneModelInfo != null && sceneModelInfo.getId() == 241) {
            dismissLoading();
            seekbarBrightness.setProgress(sceneModelInfo.getBrightness());
            seekbarTemperature.setProgress(sceneModelInfo.getTemperature());
            currentBrightness = sceneModelInfo.getBrightness();
            currentTemperature = sceneModelInfo.getTemperature();
        }
        // Logs every reply, including null ones and other scene ids.
        LogUtil.e("场景列表信息=" + "SceneModelInfo===" + sceneModelInfo);
    }
}
