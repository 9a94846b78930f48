/*
 * Lets the user create a plant light scene, or edit one passed in, then sends it to the device and
 * returns it to the caller. onGetBundle takes the scene from the launch bundle, or makes a blank
 * one with id 0. init fills the widgets from that scene, and every listener writes its edit
 * straight back into the same mEditScenesInfo object, which is the state all methods share. Saving
 * checks network, login, name and brightness, stores the name locally, calls addPlantLightScenes
 * and finishes with RESULT_OK. Deleting calls removePlantLightScenes and finishes with result code
 * 1. A separate 5-second timer helper shows a loading state and then a toast.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CommonLightDefaultIconInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKTools;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.widget.MeshLightTimingView;
import cn.welnovel.lhzm.widget.PlantLightQuantumView;
import cn.welnovel.lhzm.widget.PlantLightSceneDateRepeatView;
import cn.welnovel.lhzm.widget.ProgressBarBrightnessView;
import cn.welnovel.lhzm.widget.ScenesDefaultIconView;
import cn.welnovel.lhzm.widget.TitleView;

import com.blankj.utilcode.util.SPUtils;
import com.cyvelia.paylib.utils.ToastUtil;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Adds a new plant light scene or edits an existing one.
 */
public class WiComPlantLightAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {

    @BindView(R.id.defaulticon_view)
    ScenesDefaultIconView defaulticonView;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.ProgressBarBrightness)
    ProgressBarBrightnessView mProgressBarBrightness;
    @BindView(R.id.edit_scenes_name)
    EditText mEditScenesName;
    @BindView(R.id.date_repeat_number)
    PlantLightSceneDateRepeatView mDateRepeatNumber;
    @BindView(R.id.save_scene)
    TextView mSaveScene;
    @BindView(R.id.toolbar)
    TitleView mToolbar;
    @BindView(R.id.plq_view)
    PlantLightQuantumView mPlqView;

    /**
     * Device the scene belongs to, taken from the application object; its MAC addresses the add
     * and remove calls, and its codes build the local name key.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Scene being edited, where id 0 means a new scene. The listeners mutate this object, and it
     * is what the device call and the result intent receive.
     */
    public PlantLightSceneDto mEditScenesInfo;
    /**
     * List position from the bundle, used as the id of a new scene when it is saved.
     */
    private int mPosition;
    private DecimalFormat mFormat;
    private int startHour, startMinute, endHour, endMinute;

    @Override
    protected int getViewId() {
        return R.layout.activity_plant_light_add_scenes;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        mPosition = bundle.getInt("position");
        // The scene comes in serialized under "choose_scenes_info"; when it is absent this is
        // create mode, and a fresh PlantLightSceneDto with id 0 is used instead.
        mEditScenesInfo = (PlantLightSceneDto) bundle.get("choose_scenes_info");
        if (null == mEditScenesInfo) {
            mEditScenesInfo = new PlantLightSceneDto();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        //two-digit formatting for hours and minutes
        mFormat = new DecimalFormat("00");
        // initView runs first because it sets isCustomScene and the quantum image from the id.
        // initData then fills name, brightness, times and repeat days, and setDefauleIconView runs
        // last so the default icon is written into the scene.
        initView();
        initData();
        initListener();
        setDefauleIconView();
    }

    /**
     * True for an existing scene whose id is nonzero and below 100; the delete action is only
     * shown and accepted for these.
     */
    private boolean isCustomScene;

    private void initData() {
        mEditScenesName.setText(mEditScenesInfo.name);
        //brightness percentages, full brightness for a new scene
        mProgressBarBrightness.setSeekBarWhite(mEditScenesInfo.id == 0 ? 100 : mEditScenesInfo.L1);
        mProgressBarBrightness.setSeekBarOrange(mEditScenesInfo.id == 0 ? 100 : mEditScenesInfo.L2);
        mProgressBarBrightness.setSeekBarRed1(mEditScenesInfo.id == 0 ? 100 : mEditScenesInfo.L3);
        mProgressBarBrightness.setSeekBarRed2(mEditScenesInfo.id == 0 ? 100 : mEditScenesInfo.L4);

        // A new scene gets 00:00 to 11:59, all four channels at 100 and days 1 in both the widgets
        // and the scene object, so saving without touching anything sends exactly these values.
        if (mEditScenesInfo.id == 0) {
            //default start and end time of a new scene
            viewMeshLightTiming.notifyStartHour(0);
            viewMeshLightTiming.notifyStartMinute(0);
            viewMeshLightTiming.notifyEndHour(11);
            viewMeshLightTiming.notifyEndMinute(59);
            String format1 = mFormat.format(0);
            String format2 = mFormat.format(0);
            String format3 = mFormat.format(11);
            String format4 = mFormat.format(59);
            tvStartTime.setText(format1 + ":" + format2);
            tvEndTime.setText(format3 + ":" + format4);
            mEditScenesInfo.L1 = 100;
            mEditScenesInfo.L2 = 100;
            mEditScenesInfo.L3 = 100;
            mEditScenesInfo.L4 = 100;
            mEditScenesInfo.startH = 0;
            mEditScenesInfo.startM = 0;
            mEditScenesInfo.endH = 11;
            mEditScenesInfo.endM = 59;
            mEditScenesInfo.days = 1;
        } else {
            mToolbar.setTitle(getString(R.string.strip0024));
            //hour 24 and minute 60 are shown as 0
            viewMeshLightTiming.notifyStartHour(mEditScenesInfo.startH == 24 ? 0 : mEditScenesInfo.startH);
            viewMeshLightTiming.notifyStartMinute(mEditScenesInfo.startM == 60 ? 0 : mEditScenesInfo.startM);
            viewMeshLightTiming.notifyEndHour(mEditScenesInfo.endH == 24 ? 0 : mEditScenesInfo.endH);
            viewMeshLightTiming.notifyEndMinute(mEditScenesInfo.endM == 60 ? 0 : mEditScenesInfo.endM);
            tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(mEditScenesInfo.startH == 24 ? 0 : mEditScenesInfo.startH, mEditScenesInfo.startM == 60 ? 0 : mEditScenesInfo.startM, mEditScenesInfo.endH == 24 ? 0 : mEditScenesInfo.endH, mEditScenesInfo.endM == 60 ? 0 : mEditScenesInfo.endM) ? View.VISIBLE : View.GONE);
            String format1 = mFormat.format(mEditScenesInfo.startH == 24 ? 0 : mEditScenesInfo.startH);
            String format2 = mFormat.format(mEditScenesInfo.startM == 60 ? 0 : mEditScenesInfo.startM);
            String format3 = mFormat.format(mEditScenesInfo.endH == 24 ? 0 : mEditScenesInfo.endH);
            String format4 = mFormat.format(mEditScenesInfo.endM == 60 ? 0 : mEditScenesInfo.endM);
            tvStartTime.setText(format1 + ":" + format2);
            tvEndTime.setText(format3 + ":" + format4);
        }
        // A stored days of 0 is displayed as 1, but the scene keeps 0 until the repeat widget
        // reports a number.
        mDateRepeatNumber.setDataNumber(mEditScenesInfo.days == 0 ? 1 : mEditScenesInfo.days);
    }

    private void initView() {
        // For example, id 5 is custom, while id 0 (new) and id 124 are not.
        isCustomScene = (mEditScenesInfo.id != 0 && mEditScenesInfo.id < 100);
        if (isCustomScene) {
            mToolbar.setRightTextVisible(true);
            mToolbar.setTvRight(getString(R.string.downlight014));
        }
        // Ids 123 to 127 each select a growth image, with 125 and 127 sharing one; any other id,
        // including new and custom scenes, hides the quantum view.
        switch (mEditScenesInfo.id) {
            case 123:
                mPlqView.setImagePercentag(R.drawable.icon_grow_pick);
                break;
            case 124:
                mPlqView.setImagePercentag(R.mipmap.icon_grow_mature);
                break;
            case 125:
            case 127:
                mPlqView.setImagePercentag(R.drawable.icon_grow_full_power);
                break;
            case 126:
                mPlqView.setImagePercentag(R.drawable.icon_grow_cultivate);
                break;
            default:
                mPlqView.setVisibility(View.GONE);
                break;
        }
    }

    private void initListener() {
        mEditScenesName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is counted in bytes of the default charset, which is UTF-8 on Android. 22
                // ASCII letters pass, but 8 three-byte CJK characters (24 bytes) show a toast and
                // leave the scene name at its last accepted value.
                if (s.toString().getBytes().length > 22) {
                    ToastUtil.showToast(WiComPlantLightAddScenesActivity.this, getString(R.string.common_mix_274));
                    return;
                }
                mEditScenesInfo.setName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each channel slider writes its progress straight into L1 to L4; save later rejects the
        // case where all four are 0.
        mProgressBarBrightness.setOnSeekBarChangeListener(new ProgressBarBrightnessView.OnSeekBarChangeListener() {
            @Override
            public void onWhiteChanged(int progress, boolean change) {
                mEditScenesInfo.L1 = progress;
            }

            @Override
            public void onOrangeChanged(int progress, boolean change) {
                mEditScenesInfo.L2 = progress;
            }

            @Override
            public void onPlantRedChanged(int progress, boolean change) {
                mEditScenesInfo.L3 = progress;
            }

            @Override
            public void onFarRedChanged(int progress, boolean change) {
                mEditScenesInfo.L4 = progress;
            }
        });

        mDateRepeatNumber.setSeekbarDateNumberListener(new PlantLightSceneDateRepeatView.SeekbarDateNumberListener() {
            @Override
            public void seekbar(int number) {
                mEditScenesInfo.days = number;
            }
        });

        viewMeshLightTiming.setIItemSelectedListener(new MeshLightTimingView.IItemSelectedListener() {
            @Override
            public void onItemSelected(int start_h, int start_m, int end_h, int end_m) {
                mEditScenesInfo.startH = start_h;
                mEditScenesInfo.startM = start_m;
                //an end hour of 0 is stored as 24
                mEditScenesInfo.endH = end_h == 0 ? 24 : end_h;
                mEditScenesInfo.endM = end_m;
                String format1 = mFormat.format(start_h);
                String format2 = mFormat.format(start_m);
                String format3 = mFormat.format(end_h);
                String format4 = mFormat.format(end_m);
                tvStartTime.setText(format1 + ":" + format2);
                tvEndTime.setText(format3 + ":" + format4);
                tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(start_h, start_m, end_h, end_m) ? View.VISIBLE : View.GONE);
            }
        });

        //delete a custom scene
        mToolbar.setOnTvRightClickListener(new TitleView.OnTvRightClickListener() {
            @Override
            public void onClick() {
                // The listener is installed for every scene, so this check is what keeps
                // non-custom scenes from being deleted.
                if (!isCustomScene) {
                    return;
                }
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }
                flag = 1;
                // The scene is sent for removal and returned without waiting for a reply. The
                // caller receives it under "choose_scenes_info" with result code 1, which differs
                // from the RESULT_OK that save uses.
                DownLightWIComClient.getInstance().removePlantLightScenes(mDeviceDto.getDeviceMac(), mEditScenesInfo);
                Bundle extras = getIntent().getExtras();
                extras.putSerializable("choose_scenes_info", mEditScenesInfo);
                Intent intent = new Intent();
                intent.putExtras(extras);
                setResult(1, intent);
                finish();
            }
        });


    }

    private void setDefauleIconView() {
        // New scenes default to icon 1; otherwise the stored icon id marks which of the five
        // entries is selected, and an id outside 1 to 5 marks none of them.
        int iconId = mEditScenesInfo.id == 0 ? 1 : mEditScenesInfo.getIconId();
        List<CommonLightDefaultIconInfo> list = new ArrayList<>();
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_plant_light_scene_1, 1, iconId == 1));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_plant_light_scene_2, 2, iconId == 2));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_plant_light_scene_3, 3, iconId == 3));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_plant_light_scene_4, 4, iconId == 4));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_plant_light_scene_5, 5, iconId == 5));
        defaulticonView.updateData(list);
        defaulticonView.setIconClickListener(this);
        // Written back so that a scene saved without tapping an icon still carries an iconId, for
        // example 1 for a new scene.
        mEditScenesInfo.iconId = iconId;
    }

    @Override
    public void iconClick(CommonLightDefaultIconInfo info) {
        mEditScenesInfo.iconId = info.getIconId();
    }

    /**
     * Shows startHour to endHour as HH:mm labels and toggles the next-day hint, giving the same
     * display as onItemSelected but taken from fields.
     */
    private void updateTimingViewUI() {
        String start_time = String.format("%02d:%02d", startHour, startMinute);
        String last_time = String.format("%02d:%02d", endHour, endMinute);
        tvStartTime.setText(start_time);
        tvEndTime.setText(last_time);
        boolean tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute);
        tvTomorrow.setVisibility(tomorrow ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.save_scene})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_scene:
                // The checks run in order: network, login, non-empty trimmed name, the 22-byte
                // limit and non-zero brightness. The first failure shows a toast or opens the
                // guide page and aborts without sending anything.
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }
                String trim = mEditScenesName.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.showToast(this, getString(R.string.switch042));
                    return;
                }
                if (trim.getBytes().length > 22) {
                    ToastUtil.showToast(this, getString(R.string.common_mix_274));
                    return;
                }
                if (mEditScenesInfo.L1 == 0 && mEditScenesInfo.L2 == 0 && mEditScenesInfo.L3 == 0 && mEditScenesInfo.L4 == 0) {
                    ToastUtil.showToast(this, getString(R.string.brightness_reminder022));
                    return;
                }

                //a new custom scene takes its list position as id
                if (mEditScenesInfo.id < 100 && mEditScenesInfo.id == 0) {
                    mEditScenesInfo.id = mPosition;
                }
                flag = 0;
                // Stores the name locally under userCode_code_id, where code is the lowercased
                // small group code for groups or the device code otherwise. User u1, device AB12
                // and id 3 give the key u1_ab12_3. This needs the final id assigned just above.
                SPUtils.getInstance().put(mDeviceDto.getUserCode() + "_" + LKTools.toLower(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode()) + "_" + mEditScenesInfo.getId(), mEditScenesInfo.getName());
                DownLightWIComClient.getInstance().addPlantLightScenes(mDeviceDto.getDeviceMac(), mEditScenesInfo);
                // The scene travels back inside the launch extras, so the caller also gets its
                // other launch keys back alongside the saved scene.
                Bundle extras = getIntent().getExtras();
                extras.putSerializable("choose_scenes_info", mEditScenesInfo);
                Intent intent = new Intent();
                intent.putExtras(extras);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * The pending 5-second timeout. Each executeTaskTimeout replaces it, and removeTimeoutTask
     * cancels it.
     */
    public Subscription timeoutSubscription;

    /**
     * @param type selects the toast shown when the task times out
     */
    public void executeTaskTimeout(final int type) {
        // Cancelling first keeps at most one timer alive, so back-to-back calls restart the 5
        // seconds instead of firing twice.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        // Types 1 and 2 choose different toasts; any other type only hides the
                        // loading indicator.
                        switch (type) {
                            case 1: {
                                showToast(R.string.common_mix_123);
                            }
                            break;
                            case 2: {
                                showToast(R.string.common_mix_417);
                            }
                            break;
                        }
                    }
                });
    }

    /**
     * Last action taken: -1 before any, 0 after save, 1 after delete.
     */
    int flag = -1;

    /**
     * Cancels the pending timeout.
     */
    public void removeTimeoutTask() {
        // Called when the awaited response arrives, so the timer neither fires its toast nor
        // leaves the loading indicator showing.
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

}
