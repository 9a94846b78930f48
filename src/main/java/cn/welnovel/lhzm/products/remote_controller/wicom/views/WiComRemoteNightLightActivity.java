/*
 * Lets the user set night-light brightness and colour temperature for the lights behind a remote's
 * keys, and toggle which keys carry the night-light binding. The key list arrives in the bundle.
 * init paints the key buttons, pushes default values to online devices on an IO thread, and 200 ms
 * later places the value labels over the seek bars. Releasing a bar sends its value to the device
 * of each key whose online lookup succeeds. A group button sends one add or delete for its key,
 * while Save sends bindings plus a scene for all online keys and then closes. EventBus replies
 * update the chosen key's state and repost bind events.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.api.wicom.remotecontrol.WiComRemoteControlClient;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComRemoteNightBindEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.MeshLightRemoteEvent;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.event.RemoteNightBindEvent;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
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

public class WiComRemoteNightLightActivity extends BaseActivity {

    @BindView(R.id.iv_group1)
    ImageView ivGroup1;
    @BindView(R.id.tv_group1)
    TextView tvGroup1;
    @BindView(R.id.iv_group2)
    ImageView ivGroup2;
    @BindView(R.id.tv_group2)
    TextView tvGroup2;
    @BindView(R.id.iv_group3)
    ImageView ivGroup3;
    @BindView(R.id.tv_group3)
    TextView tvGroup3;
    @BindView(R.id.iv_group4)
    ImageView ivGroup4;
    @BindView(R.id.tv_group4)
    TextView tvGroup4;
    @BindView(R.id.seekbar_brightness)
    SeekBar seekbarBrightness;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.seekbar_temperature)
    SeekBar seekbarTemperature;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.ll_groups)
    LinearLayout llGroups;
    /**
     * Left margins of the two value labels as laid out, captured once in initView before setTextXY
     * starts overwriting leftMargin. setTextXY adds them as a fixed base offset each time, so
     * label positions do not accumulate across calls.
     */
    private int leftMarginProgress;
    private int leftMarginTemperature;
    /**
     * 是否为遥控器
     */
    private boolean isMiniRemote;
    /**
     * 按键配置
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;
    /**
     * 当前选中的遥控组
     */
    private ControllerConfigureInfo.PackageControllerInfo checkControllerInfo;
    /**
     * Snapshot of both seek bar values taken when a MeshLightRemoteEvent arrives, then forwarded
     * in the RemoteNightBindEvent it posts.
     */
    private int currentBrightness;
    private int currentTemperature;
    /**
     * Current device from the application; its MAC is passed as the remote address in every
     * add-key and delete-key command.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // configureListInfo stays null when the bundle lacks the key; initView, setLightStatus and
        // chooseGroup return or skip in that case.
        isMiniRemote = bundle.getBoolean("mini_remote");
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) bundle.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_remote_night_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote038);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // initView must run before initInfo, because initInfo's setProgress calls fire
        // onProgressChanged, and setTextXY then reads the base margins that initView captures.
        initView();
        initListener();
        initInfo();
        // The delay gives layout time to measure the bars and labels, so setTextXY gets real
        // widths; the handler ignores the message's what value.
        handler.sendEmptyMessageDelayed(1, 200);


    }

    /**
     * Shows loading, then on an IO thread picks the default values, sends brightness and then
     * temperature to each online key, sets both bars and waits. The main-thread subscriber only
     * dismisses loading. The emitted list argument is unused; the loop reads the field directly.
     */
    private void initInfo() {
        showLoading();
        Observable
                .just(configureListInfo)
                .observeOn(Schedulers.io())
                .map(new Func1<ArrayList<ControllerConfigureInfo.PackageControllerInfo>, Object>() {
                    @Override
                    public Object call(ArrayList<ControllerConfigureInfo.PackageControllerInfo> list) {

                        try {
                            int[] defaultBrAndTem = getDefaultValue();
                            for (ControllerConfigureInfo.PackageControllerInfo remoteKeyDto : configureListInfo) {
                                DevicelistInfo.DeviceInfo device = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(remoteKeyDto.getGroupCode(), remoteKeyDto.isGroup());
                                if (device == null) {
                                    continue;
                                }
                                DownLightWIComClient.getInstance().setLightCtLum(remoteKeyDto.getDeviceMac(), defaultBrAndTem[0]);
                                DownLightWIComClient.getInstance().setLightCt(remoteKeyDto.getDeviceMac(), defaultBrAndTem[1]);
                            }
                            seekbarBrightness.setProgress(defaultBrAndTem[0]);
                            seekbarTemperature.setProgress(defaultBrAndTem[1]);
                            // Holds the loading dialog for two more seconds after the last command
                            // before the main thread dismisses it.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The emitted value is ignored downstream; only its arrival on the main
                        // thread matters.
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissLoading();
                    }
                });
    }

    /**
     * 获取默认明亮跟色温
     *
     * @return
     */
    private int[] getDefaultValue() {
        // Example: keys A (offline), B (online, night light off) and C (online, on, stored 60/15)
        // give {60, 15}. If C were offline too, the result would be {20, 10}.
        int r = 20;
        int s = 10;
        for (ControllerConfigureInfo.PackageControllerInfo remoteKeyDto : configureListInfo) {
            DevicelistInfo.DeviceInfo device = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(remoteKeyDto.getGroupCode(), remoteKeyDto.isGroup());
            if (device == null) {
                continue;
            }
            // The first online key with night light on and a stored night light wins, whatever
            // its stored values. If no key qualifies, the defaults 20/10 are returned. Offline keys
            // are never considered.
            if (remoteKeyDto.isNightLightState() && remoteKeyDto.getNightLight() != null) {
                return new int[]{remoteKeyDto.getNightLight().getBrightness(), remoteKeyDto.getNightLight().getTemperature()};
            }
        }
        return new int[]{r, s};
    }


    private void initView() {
        leftMarginProgress = ((LinearLayout.LayoutParams) tvProgress.getLayoutParams()).leftMargin;
        leftMarginTemperature = ((LinearLayout.LayoutParams) tvTemperature.getLayoutParams()).leftMargin;
        // A mini remote hides the setting label and the whole group button row, leaving only the
        // two bars.
        if (isMiniRemote) {
            tvSetting.setVisibility(View.GONE);
            llGroups.setVisibility(View.GONE);
        }
        if (configureListInfo != null) {
            for (ControllerConfigureInfo.PackageControllerInfo bean : configureListInfo) {
                if (bean != null) {
                    // Paints each key's button from its stored binding state; when two entries
                    // share a keymap, the later one sets the final look.
                    chooseVeiw(bean.getKeymap(), bean.isNightLightState());
                }

            }
        }
    }


    /**
     * Keymaps 2 to 5 select group buttons 1 to 4, the same mapping onViewClicked uses for
     * chooseGroup. Any other keymap leaves every view unchanged.
     */
    private void chooseVeiw(int keyMap, boolean b) {
        switch (keyMap) {
            case 2:
                setViewStatus(ivGroup1, tvGroup1, b);
                break;
            case 3:
                setViewStatus(ivGroup2, tvGroup2, b);
                break;
            case 4:
                setViewStatus(ivGroup3, tvGroup3, b);
                break;
            case 5:
                setViewStatus(ivGroup4, tvGroup4, b);
                break;
        }
    }

    private void setViewStatus(ImageView img, TextView tv, boolean b) {
        // A bound key shows the open icon with orange text; an unbound key shows the close icon
        // with grey text.
        img.setImageResource(b ? R.mipmap.icon_open_button : R.mipmap.icon_close_button);
        tv.setTextColor(getResources().getColor(b ? R.color.color_F79A4D : R.color.color_E8E8E8));
    }

    private void initListener() {
        seekbarBrightness.setOnSeekBarChangeListener(barChangeListener);
        seekbarTemperature.setOnSeekBarChangeListener(barChangeListener);

    }

    /**
     * Called only from onStopTrackingTouch, so devices get one command per drag rather than one
     * per progress step.
     */
    private void onValueChange(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekbar_brightness) {
            if (seekBar.getProgress() == 0) {
                // Brightness is never sent as 0: setProgress(1) also fires onProgressChanged, so
                // the label moves to 1% before the value is sent.
                seekBar.setProgress(1);
            }
            setLightStatus(seekBar, true);
        } else if (seekBar.getId() == R.id.seekbar_temperature) {
            setLightStatus(seekBar, false);
        }
    }

    /**
     * 调节亮度色温
     */
    private void setLightStatus(SeekBar seekBar, boolean isBrightness) {
        if (configureListInfo == null) {
            return;
        }
        Observable
                .just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        try {
                            for (ControllerConfigureInfo.PackageControllerInfo remoteKeyDto : configureListInfo) {
                                DevicelistInfo.DeviceInfo device = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(remoteKeyDto.getGroupCode(), remoteKeyDto.isGroup());
                                if (device == null) {
                                    continue;
                                }
                                if (isBrightness) {
                                    DownLightWIComClient.getInstance().setLightCtLum(remoteKeyDto.getDeviceMac(), seekBar.getProgress());
                                } else {
                                    DownLightWIComClient.getInstance().setLightCt(remoteKeyDto.getDeviceMac(), seekBar.getProgress());
                                }
                                Thread.sleep(200);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                });

    }

    private void setTextAnimation(View tv, boolean halfBig) {
        Animation animation;
        if (halfBig) {
            // Grows the label from 1 to 1.3 times around its centre; fillAfter keeps it enlarged
            // while the finger stays down.
            animation = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            // The reverse scale, from 1.3 back to 1, runs on release, so labels return to normal
            // size.
            animation = new ScaleAnimation(1.3f, 1, 1.3f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(200);
        //设置循环执行次数
        animation.setRepeatCount(0);
        //代表是否保持动画结束时最后的状态，true代表是，false代表否
        animation.setFillAfter(true);

        tv.startAnimation(animation);
    }

    /**
     * 设置文字跟随进度条的位置
     *
     * @param seekBar
     * @param textView
     */
    private void setTextXY(SeekBar seekBar, TextView textView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Track width without padding. Example: width 700 with 25 padding per side gives 650;
        // progress 50 of max 100 then gives a leftMargin of 325.
        int seekBarWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        //设置滑块的个数，比例为当前进度/总数
        layoutParams.leftMargin = (int) (((float) seekBar.getProgress()) / seekBar.getMax() * seekBarWidth);
        // Continuing the example: adds the right padding of 25, subtracts half the label width,
        // and adds the captured base margin. The temperature label gets a further 25 px shift
        // left.
        layoutParams.leftMargin += seekBar.getPaddingRight() - textView.getWidth() / 2 + ((seekBar.getId() == R.id.seekbar_temperature) ? leftMarginTemperature - 25 : leftMarginProgress);
        // Brightness shows as a percentage; temperature shows as progress × 30 + 2700 Kelvin, so
        // progress 10 reads 3000K and progress 20 reads 3300K.
        textView.setText(((seekBar.getId() == R.id.seekbar_brightness) ? (seekBar.getProgress() + "%") : ((seekBar.getProgress() * 30 + 2700) + "K")));
        textView.setLayoutParams(layoutParams);
    }


    /**
     * One listener shared by both bars, dispatching on view id. onProgressChanged ignores the
     * fromUser flag, so labels also follow programmatic setProgress calls.
     */
    private SeekBar.OnSeekBarChangeListener barChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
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
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Swaps in the pressed thumb drawable and enlarges the matching label while dragging.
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
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Restores the normal thumb, sends the final value to the devices, then shrinks the
            // label back.
            setThumbSize(seekBar, false);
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
     * 设置滑块大小
     *
     * @param seekBar
     */
    private void setThumbSize(SeekBar seekBar, boolean isTouch) {
        // Picks the pressed or normal thumb image for the given bar. It copies the old thumb's
        // bounds onto the new drawable, so the new thumb starts at the same position.
        Drawable thumbDrawable;
        Rect bounds = seekBar.getThumb().getBounds();
        int touch = seekBar.getId() == R.id.seekbar_brightness ? R.mipmap.icon_seekbar_lump_touch : R.mipmap.icon_seekbar_lump_touch_temperature;
        int move = seekBar.getId() == R.id.seekbar_brightness ? R.mipmap.icon_seekbar_lump : R.mipmap.icon_seekbar_lump_temperature;
        thumbDrawable = getResources().getDrawable(isTouch ? touch : move);
        thumbDrawable.setBounds(bounds);
        seekBar.setThumb(thumbDrawable);
    }


    @OnClick({R.id.group1, R.id.group2, R.id.group3, R.id.group4, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.group1:
                // Group buttons 1 to 4 pass keymaps 2 to 5, matching chooseVeiw.
                chooseGroup(2);
                break;
            case R.id.group2:
                chooseGroup(3);
                break;
            case R.id.group3:
                chooseGroup(4);
                break;
            case R.id.group4:
                chooseGroup(5);
                break;
            case R.id.save:
                // 向在线设备下发夜灯按键绑定状态及当前亮度色温
                showLoading();
                // Per online key, a bound key gets addRemoteBasic and an unbound key gets
                // deleteRemoteKey; both then get addCTScene with the current bar values. Devices
                // are paced 300 ms apart, followed by a 5 s wait before loading is dismissed and
                // this activity finishes.
                Observable
                        .just("")
                        .observeOn(Schedulers.io())
                        .map(new Func1<String, Object>() {
                            @Override
                            public Object call(String s) {

                                try {
                                    for (ControllerConfigureInfo.PackageControllerInfo remoteKeyDto : configureListInfo) {
                                        DevicelistInfo.DeviceInfo device = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(remoteKeyDto.getGroupCode(), remoteKeyDto.isGroup());
                                        if (device == null) {
                                            continue;
                                        }
                                        // Marks that a save is under way, so onWiComPanelEvent
                                        // reposts each reply for the reporting device instead of
                                        // updating the single chosen key. Nothing in this class
                                        // sets it back to false.
                                        isDone = true;
                                        if (remoteKeyDto.isNightLightState()) {
                                            WiComRemoteControlClient.getInstance().addRemoteBasic(remoteKeyDto.getDeviceMac(),
                                                    10, mDeviceDto.getDeviceMac(), 0x0b, 118);
                                        } else {
                                            WiComRemoteControlClient.getInstance().deleteRemoteKey(remoteKeyDto.getDeviceMac(), 10, mDeviceDto.getDeviceMac());
                                        }
                                        DownLightWIComClient.getInstance().addCTScene(remoteKeyDto.getDeviceMac(), 118, seekbarBrightness.getProgress(), seekbarTemperature.getProgress(), false);
                                        Thread.sleep(300);
                                    }
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                dismissLoading();
                                AppManager.getAppManager().finishActivity(WiComRemoteNightLightActivity.class);
                            }
                        });
                break;
        }
    }
    boolean isDone = false;

    /**
     * Receives the delayed message from init and positions both labels once the views have widths.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setTextXY(seekbarBrightness, tvProgress);
            setTextXY(seekbarTemperature, tvTemperature);

        }
    };


    /**
     * 选择组别
     *
     * @param type
     */
    private void chooseGroup(int type) {
        // Handles only the first key whose keymap equals type, then breaks. It records that key in
        // checkControllerInfo, which both reply handlers read. Example: tapping group2 passes type
        // 3 and selects the key with keymap 3.
        if (configureListInfo == null) {
            return;
        }
        for (ControllerConfigureInfo.PackageControllerInfo remoteInfo : configureListInfo) {
            if (remoteInfo.getKeymap() != type) {
                continue;
            }
            checkControllerInfo = remoteInfo;
            String address = "";
            // For a group key, the address is the MAC of an online device in the group; a group
            // with no online device leaves the address empty.
            if (remoteInfo.isGroup()) {
                if (!StringUtil.isEmpty(remoteInfo.getGroupCode()) && MeshLightUtils.getGroupOnlineDevice(remoteInfo.getGroupCode()) != null) {
                    DevicelistInfo.DeviceInfo device = MeshLightUtils.getGroupOnlineDevice(remoteInfo.getGroupCode());
                    if (device != null && !StringUtil.isEmpty(device.getDeviceMac())) {
                        address = device.getDeviceMac();
                    }
                }
            } else {
                address = remoteInfo.getDeviceMac();
            }
            // An empty or null address shows the toast and sends nothing. Otherwise the command
            // targets the key's own deviceMac, not the resolved address.
            if (address == null || "".equals(address)) {
                showToast(R.string.socket019);
            } else {
                // Passes the key's current binding state, which executeGroup inverts into a delete
                // or an add.
                executeGroup(remoteInfo.getDeviceMac(), mDeviceDto.getDeviceMac(), remoteInfo.isNightLightState());
            }
            break;
        }
    }




    /**
     * 执行分型
     */
    private void executeGroup(final String groupAddress, final String remoteAddress, final boolean isAdd) {
        showLoading();
        Observable
                .just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        if (isAdd) {
                            WiComRemoteControlClient.getInstance().deleteRemoteKey(groupAddress, 10, remoteAddress);
                        } else {
                            WiComRemoteControlClient.getInstance().addRemoteBasic(groupAddress, 10, remoteAddress, 0x0b, 118);
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissLoading();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComPanelEvent(WiComPanelEvent event) {
        Log.e("onWiComPanelEvent","invoke");
        // Replies for any key other than 10 are ignored.
        if (event.key != 10) {
            return;
        }
        // After Save, each reply is reposted for its own reporting device. cmd 1 reports an
        // unbound key and any other cmd reports a bound one.
        if (isDone) {
            if (event.cmd == 1) {
                EventBus.getDefault().post(new WiComRemoteNightBindEvent(false, event.devAddr,seekbarBrightness.getProgress(),seekbarTemperature.getProgress()));
            }else {
                EventBus.getDefault().post(new WiComRemoteNightBindEvent(true, event.devAddr,seekbarBrightness.getProgress(),seekbarTemperature.getProgress()));
            }

        } else {
            // Outside a save, the reply applies to checkControllerInfo, so chooseGroup must have
            // set it before a reply arrives.
            dismissLoading();
            if (event.cmd == 1) { // 移除按键
                checkControllerInfo.setNightLightState(false);
                chooseVeiw(checkControllerInfo.getKeymap(), false);
                EventBus.getDefault().post(new WiComRemoteNightBindEvent(false, checkControllerInfo.getDeviceMac(),seekbarBrightness.getProgress(),seekbarTemperature.getProgress()));
            } else {

                // Both branches mark the key bound, repaint its button and post the same bound
                // event with the current bar values.
                if (checkControllerInfo.isGroup()) { // 按键是否为分型
                    checkControllerInfo.setNightLightState(true);
                    chooseVeiw(checkControllerInfo.getKeymap(), true);
                    EventBus.getDefault().post(new WiComRemoteNightBindEvent(true, checkControllerInfo.getDeviceMac(),seekbarBrightness.getProgress(),seekbarTemperature.getProgress()));
                } else {
                    checkControllerInfo.setNightLightState(true);
                    chooseVeiw(checkControllerInfo.getKeymap(), true);
                    EventBus.getDefault().post(new WiComRemoteNightBindEvent(true, checkControllerInfo.getDeviceMac(),seekbarBrightness.getProgress(),seekbarTemperature.getProgress()));
                }
            }
        }
    }

    /**
     * Subscribed so the event type is accepted; it performs no action here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        // Handles a mesh reply for the key chosen in chooseGroup and snapshots both bar values for
        // the posted event. Key 0x00 reports removal.
        dismissLoading();
        RemoteInfo info = event.getInfo();
        currentBrightness = seekbarBrightness.getProgress();
        currentTemperature = seekbarTemperature.getProgress();
            if (info.getKey() == 0x00) { // 移除按键
                checkControllerInfo.setNightLightState(false);
                chooseVeiw(checkControllerInfo.getKeymap(), false);
                EventBus.getDefault().post(new RemoteNightBindEvent(false, checkControllerInfo.getGroupMeshAddress(),currentBrightness, currentTemperature));
            } else {
                // A group key counts as bound only if the reporting device's mesh address belongs
                // to the key's group. Otherwise the event changes nothing beyond dismissing
                // loading.
                if (checkControllerInfo.isGroup()) { // 按键是否为分型
                    if (MeshLightUtils.groupIsContainMeshAddress(checkControllerInfo.getGroupCode(), info.getDeviceAddr())) {
                        checkControllerInfo.setNightLightState(true);
                        chooseVeiw(checkControllerInfo.getKeymap(), true);
                        EventBus.getDefault().post(new RemoteNightBindEvent(true, checkControllerInfo.getGroupMeshAddress(), currentBrightness, currentTemperature));
                    }
                } else {
                    // A single-device key counts as bound only if the reporting address equals the
                    // key's stored mesh address.
                    if (info.getDeviceAddr() == checkControllerInfo.getGroupMeshAddress()) {
                        checkControllerInfo.setNightLightState(true);
                        chooseVeiw(checkControllerInfo.getKeymap(), true);
                        EventBus.getDefault().post(new RemoteNightBindEvent(true, checkControllerInfo.getGroupMeshAddress(), currentBrightness, currentTemperature));
                    }
                }
        }
    }
}
