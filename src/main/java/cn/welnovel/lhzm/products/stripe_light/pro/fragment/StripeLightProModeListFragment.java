/*
 * Shows a wheel of scene modes for a light strip, builds it from the colorful-list JSON cached for
 * the current device, and sends the chosen scene with the current brightness and speed to
 * MiniLightBeltClient. init takes the device from the application once, wires the wheel and both
 * seekbars to this fragment, and hands off to initData, which loads the CommonLightInfo by device
 * code. getScenesByServer turns that JSON into PorLightSceneDao entries and a matching list of
 * display names. Picking a wheel item or releasing a seekbar leads to setSceneMode, which reads
 * both lists at the same index, so they must stay aligned by position. updateTopUI then posts a
 * ProLightSceneChageEvent with the scene name, brightness and mode text for other screens to show.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.dto.PorLightSceneDao;
import cn.welnovel.lhzm.event.ProLightSceneChageEvent;
import cn.welnovel.lhzm.util.AssetsUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.WheelView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 模式切换
 */
public class StripeLightProModeListFragment extends BaseFragment implements WheelView.OnItemSelectedListener, CustomSeekbarView2.OnValueChangeListener {

    /**
     * Filled by the companion binding class from these view IDs; null again after unbind.
     */
    @BindView(R.id.mode_wheelView)
    WheelView modeWheelView;
    @BindView(R.id.seekbar_speed_view)
    CustomSeekbarView2 seekbarSpeed;
    @BindView(R.id.seekbar_brightness_view)
    CustomSeekbarView2 seekbarBrightness;

    /**
     * Public, and checked first in init: if it is already set when init runs, init returns without
     * wiring listeners or loading scenes.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Looked up in initData from DBHelper by device code; its colorful list is the only source of
     * scenes in getScenesByServer.
     */
    public CommonLightInfo mCommonLightInfo;
    /**
     * Scene entries in wheel order; entry i belongs to mModes entry i. Created on first load and
     * only appended to, never cleared.
     */
    private List<PorLightSceneDao> sceneDtoList;

    // 灯光模式
    List<String> mModes;
    /**
     * Wheel index last accepted in onItemSelected; starts at 0, which matches the item selected
     * after loading. Seekbar releases resend the scene at this index.
     */
    private int selectModePosition; //选择的灯光模式

    private Gson gson = new Gson();
    /**
     * True only between onResume and onPause; while loading, the first scene's event is posted
     * only when this is true.
     */
    private boolean isResume;

    @Override
    protected int getViewId() {
        return R.layout.stripelight_pro_mode_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A device already present means setup has run (or was injected), so listeners and data
        // are not set up twice.
        if (mDeviceDto != null) {
            return;
        }
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device from the application, the fragment stays empty and unwired.
        if (mDeviceDto == null) {
            return;
        }
        modeWheelView.setOnItemSelectedListener(this);
        seekbarSpeed.setOnValueChangeListener(this);
        seekbarBrightness.setOnValueChangeListener(this);
        // The speed seekbar's type depends on whether HomeUtil.isMirage reports the device's
        // series category as true.
        seekbarSpeed.updateSpeedType(HomeUtil.isMirage(mDeviceDto.getSeriesCategory()));
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    private void initData() {
        // A fresh name list on each load. sceneDtoList is not reset here, so a second load would
        // leave the two lists misaligned.
        mModes = new ArrayList<>();
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if (mCommonLightInfo != null) {
            // With no cached light info, the wheel stays empty and setSceneMode does nothing.
            getScenesByServer();
        }
        // Runs whether or not scenes were found, so the loading indicator never stays up.
        dismissLoading();
    }

    /**
     * 获取灯光效果列表
     */
    private void getScenesByServer() {
        String colorfulListhalf = mCommonLightInfo.getColorfulList();
        if (!StringUtil.isEmpty(colorfulListhalf)) {
            // The stored string is a JSON array of colour groups; each group holds scene items.
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeLists = gson.fromJson(colorfulListhalf, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
            }.getType());
            // An empty or unparsable-to-null array leaves the wheel untouched.
            if (colorTypeLists == null || colorTypeLists.isEmpty()) {
                return;
            }
            LogUtil.e("------getScenesByServer---------" + colorTypeLists.get(0).toString());
            if (sceneDtoList == null) sceneDtoList = new ArrayList<>();

            for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList colorTypeList : colorTypeLists) {
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList> itemList = colorTypeList.getItemList();
                // A group is read from itemList if present, otherwise from colorDOList, and
                // skipped if both are null. Example: groups with 3 and 2 items give 5 entries, in
                // group order.
                if (itemList == null) itemList = colorTypeList.getColorDOList();
                if (itemList == null) continue;
                for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList colorDOList : itemList) {
                    // Picks one of the eight language names through
                    // MeshLightUtils.getNameByLanguage.
                    String name = MeshLightUtils.getNameByLanguage(colorDOList.nameCn, colorDOList.nameEn,
                            colorDOList.nameJp, colorDOList.nameDe, colorDOList.nameFr,
                            colorDOList.nameEs, colorDOList.nameIt, colorDOList.nameRu);

                    PorLightSceneDao sceneDto = new PorLightSceneDao();
                    sceneDto.setName(name);
                    sceneDto.setSceneId(colorDOList.getSceneId());
                    // The item's marquee type is stored as the switch mode passed later to
                    // setSceneMode.
                    sceneDto.setSwitchMode(colorDOList.getMarqueeType());
                    sceneDtoList.add(sceneDto);
                }
            }
            for (PorLightSceneDao sceneDto : sceneDtoList) {
                // A name that resolves to a string resource shows the localized text; otherwise
                // the raw server name is shown. The resource check and lookup both trim the name.
                if (!StringUtil.isEmpty(StringUtil.getResName(mContext, sceneDto.getName().trim()))) {
                    mModes.add(StringUtil.getResName(mContext, sceneDto.getName().trim()));
                } else {
                    mModes.add(sceneDto.getName());
                }
            }
            // Posts the first scene's event so the top display matches the wheel's initial
            // selection.
            if (isResume) {
                updateTopUI(sceneDtoList.get(0).getSceneType(), mModes.get(0));
            }

            modeWheelView.setData(mModes);
            // Index 0 here agrees with selectModePosition's default.
            modeWheelView.setSelectedItemPosition(0, false);
        }
    }

    /**
     * 从本地 assets 获取场景列表
     */
    public void getProModeByJson() {
        // Loads scenes from a bundled asset instead of the cached server list. just("") only
        // triggers one emission; its value is ignored. Parsing and name lookup run on the io
        // scheduler, and only setData runs on the main thread.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String s) {
                String basic_lightJson = AssetsUtil.getFromAssets("HLEMiniExtraScene.json");
                if (!TextUtils.isEmpty(basic_lightJson)) {
                    // Replaces sceneDtoList with the asset's entries, while names are appended to
                    // the existing mModes.
                    sceneDtoList = JSONObject.parseArray(basic_lightJson, PorLightSceneDao.class);
                    for (PorLightSceneDao sceneDto : sceneDtoList) {
                        mModes.add(StringUtil.getResName(mContext, sceneDto.getName()));
                    }
                    if (isResume) {
                        updateTopUI(sceneDtoList.get(0).getSceneType(), mModes.get(0));
                    }
                }
                return mModes;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> mModes) {
                modeWheelView.setData(mModes);
            }
        });
    }

    @Override
    public void onItemSelected(WheelView view, Object data, int position, boolean isByUser) {
        // Selections on a non-controllable device change nothing, not even selectModePosition.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        selectModePosition = position;
        setSceneMode();
    }

    private void setSceneMode() {
        // Does nothing until scenes have loaded, which covers seekbar releases made before that.
        if (sceneDtoList == null || sceneDtoList.isEmpty()) return;
        PorLightSceneDao sceneDto = sceneDtoList.get(selectModePosition);
        String sceneName = mModes.get(selectModePosition);
        // Sends brightness, speed, scene ID and switch mode together, so any single change resends
        // the whole scene.
        MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getValue(),
                seekbarSpeed.getValue(), sceneDto.getSceneId(), sceneDto.getSwitchMode(), false);
        updateTopUI(sceneDto.getSceneType(), sceneName);
    }

    private void updateTopUI(int sceneType, String sceneName) {// 将 sceneType 转换为模式文字
        // sceneType 1 maps to the strip002 string; every other value maps to strip003.
        String modeStr = getContext().getResources().getString(sceneType == 1 ? R.string.strip002 : R.string.strip003);
        // The event carries the brightness value as it is at this moment, not the value from when
        // the scene was picked.
        EventBus.getDefault().post(new ProLightSceneChageEvent(sceneName, seekbarBrightness.getValue(), modeStr));
    }

    public int getSceneModeBrightness() {
        // Returns 0 once the views are unbound or before they are bound.
        if (seekbarBrightness == null) return 0;
        return seekbarBrightness.getValue();
    }

    /**
     * Releasing either seekbar resends the current scene with the new slider values; max is not
     * used.
     */
    @Override
    public void stop(int max) {
        setSceneMode();
    }

    @Override
    public void start(int start) {
    }

    @Override
    public void onBrightness(int value, boolean fromUser) {
    }

    @Override
    public void onSpeedPer(int value, boolean fromUser) {
    }

    @Override
    public void onGroup(int id, boolean fromUser) {
    }

    @Override
    public void onSpeed(int value, boolean fromUser) {
    }


}
