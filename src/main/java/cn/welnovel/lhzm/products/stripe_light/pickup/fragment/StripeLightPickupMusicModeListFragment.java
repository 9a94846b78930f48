/*
 * Shows the light strip's scene list in a wheel and applies the chosen scene. Scene names come
 * from the colorful-list JSON cached in the device's CommonLightInfo, or, through
 * getProModeByJson, from a bundled asset file. They fill sceneDtoList and mModes, which are
 * index-aligned. Selecting a wheel item, or a seekbar stop callback, sends the scene id, switch
 * mode, brightness and speed through MiniLightBeltClient.setSceneMode and posts a
 * ProLightSceneChageEvent with the shown name. isResume tracks whether the fragment is in the
 * resumed state, so loading posts that event only when the screen is showing.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import selsaria.espressif.response.pro_light.CMD_SET_DEV_MODE_ECHO;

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

public class StripeLightPickupMusicModeListFragment extends BaseFragment implements WheelView.OnItemSelectedListener, CustomSeekbarView2.OnValueChangeListener {

    @BindView(R.id.mode_wheelView)
    WheelView modeWheelView;


    @BindView(R.id.seekbar_speed_view)
    CustomSeekbarView2 seekbarSpeed;

    @BindView(R.id.seekbar_brightness_view)
    CustomSeekbarView2 seekbarBrightness;

    /**
     * Cached light info for the current device, loaded in initData. When it is null, no scenes are
     * listed.
     */
    public CommonLightInfo mCommonLightInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Kept in the same order as mModes, so one wheel position picks both the scene sent and the
     * name shown.
     */
    private List<PorLightSceneDao> sceneDtoList;
    private boolean isResume;
    private int selectModePosition;

    private Gson gson = new Gson();
    @Override
    protected void init(Bundle savedInstanceState) {
        // A non-null mDeviceDto means init already ran, so listeners and data are set up only
        // once. If the app has no current device, the method returns before any listener is
        // attached.
        if (mDeviceDto != null) return;
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        modeWheelView.setOnItemSelectedListener(this);
        seekbarSpeed.setOnValueChangeListener(this);
        seekbarBrightness.setOnValueChangeListener(this);
        // The speed seekbar's mode depends on whether the device's series category counts as
        // Mirage for HomeUtil.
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

    public int getSceneModeBrightness(){
        // Returns 0 while the views are not bound.
        if(seekbarBrightness == null)
            return 0;
        else
        return seekbarBrightness.getValue();
    }
    List<String> mModes;

    private void initData() {
        // A fresh list on each call, so names from an earlier load are not kept here.
        mModes = new ArrayList<>();

        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo != null) getScenesByServer();

        // Loading is dismissed whether or not any scenes were found.
        dismissLoading();
    }

    private void getScenesByServer() {
        // Despite the method name, the data comes from the locally cached CommonLightInfo, not
        // from a network call.
        String colorfulList = mCommonLightInfo.getColorfulList();
        if(!StringUtil.isEmpty(colorfulList)) {
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorDOLists = gson.fromJson(colorfulList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {}.getType());

            if (colorDOLists == null || colorDOLists.isEmpty()) return;
            LogUtil.e("------getScenesByServer---------"+colorDOLists.get(0).toString());

            if (sceneDtoList == null) {
                sceneDtoList = new ArrayList<>();
            }
            for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList colorTypeList : colorDOLists) {
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList> list = colorTypeList.getItemList();
                // Each type's item list is preferred and its color list is used only as a
                // fallback; a type with neither is skipped.
                if (list == null) list = colorTypeList.getColorDOList();
                if (list == null) continue;
                for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList colorDO : list) {

                    // The language variants are passed to MeshLightUtils.getNameByLanguage, which
                    // chooses the name to show.
                    String itemName = MeshLightUtils.getNameByLanguage(colorDO.nameCn, colorDO.nameEn, colorDO.nameJp, colorDO.nameDe, colorDO.nameFr, colorDO.nameEs, colorDO.nameIt, colorDO.nameRu);
                    PorLightSceneDao porLightScene = new PorLightSceneDao();
                    porLightScene.setName(itemName);
                    porLightScene.setSceneId(colorDO.getSceneId());
                    porLightScene.setSwitchMode(colorDO.getMarqueeType());
                    sceneDtoList.add(porLightScene);
                }
            }

            for (PorLightSceneDao porLightSceneDao : sceneDtoList) {
                // The trimmed scene name is looked up as a string resource. If that yields a
                // non-empty string, the localized text is shown; otherwise the raw name is shown.
                // Either way there is one entry per scene.
                if (!StringUtil.isEmpty(StringUtil.getResName(mContext, porLightSceneDao.getName().trim()))) {
                    mModes.add(StringUtil.getResName(mContext, porLightSceneDao.getName().trim()));
                } else mModes.add(porLightSceneDao.getName());
            }
            if(isResume)
                updateTopUI(sceneDtoList.get(0).getSceneType(),mModes.get(0));
            modeWheelView.setData(mModes);
            modeWheelView.setSelectedItemPosition(0,false);
        }
    }


    /**
     * Loads extra scenes from the asset HLEMiniExtraScene.json on an io thread and then refreshes
     * the wheel on the main thread. It needs initData to have created mModes first. The parsed
     * list replaces sceneDtoList, while the names are appended to mModes.
     */
    public void getProModeByJson() {
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String s) {
                String colors = AssetsUtil.getFromAssets("HLEMiniExtraScene.json");
                if (!TextUtils.isEmpty(colors)) {
                    sceneDtoList = JSONObject.parseArray(colors, PorLightSceneDao.class);
                    for (PorLightSceneDao porLightScene : sceneDtoList) {
                        mModes.add(StringUtil.getResName(mContext, porLightScene.getName()));
                    }
                    // This runs on the io thread, so the event is posted from there, and EventBus
                    // delivers it according to each subscriber's thread mode.
                    if(isResume)
                        updateTopUI(sceneDtoList.get(0).getSceneType(),mModes.get(0));
                }
                return mModes;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                modeWheelView.setData(mModes);
            }
        });
    }




    @Override
    public void onItemSelected(WheelView wheelView, Object o, int position, boolean isUser) {
        // Selections are ignored when HomeUtil says the device cannot be controlled now, and then
        // the stored position stays unchanged.
        boolean isController = HomeUtil.isControllable(mDeviceDto, mContext);
        if (!isController) return;
            // The position is stored so that stop can resend the same scene later with new seekbar
            // values.
            selectModePosition = position;
            setSceneMode();

    }


    private void setSceneMode() {
        if (sceneDtoList != null && !sceneDtoList.isEmpty()) {
            // selectModePosition indexes both lists, so it relies on sceneDtoList and mModes
            // having the same length and order.
            PorLightSceneDao porLightSceneDao = sceneDtoList.get(selectModePosition);
            String modeName = mModes.get(selectModePosition);
            // Brightness and speed are read from the seekbars at send time, so every send carries
            // their current values.
            MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getValue(), seekbarSpeed.getValue(), porLightSceneDao.getSceneId(), porLightSceneDao.getSwitchMode(), false);
            updateTopUI(porLightSceneDao.getSceneType(),modeName);

        }
    }

    // scene type 1 shows strip002, any other type strip003
    private void updateTopUI(int sceneType,String modeName){
        // getContext() must be non-null, so this needs the fragment to be attached.
        String sceneDeviceType = getContext().getResources().getString(sceneType == 1 ? R.string.strip002 : R.string.strip003);
        // The event carries the shown name, the current brightness and the device-type label.
        EventBus.getDefault().post(new ProLightSceneChageEvent(modeName,seekbarBrightness.getValue(),sceneDeviceType));
    }

    @Override
    public void onBrightness(int progress, boolean isDrag) {

    }

    @Override
    public void onGroup(int lightNodeId, boolean isOpen) {
    }

    @Override
    public void onSpeed(int progress, boolean isDrag) {
    }

    @Override
    public void onSpeedPer(int speedPer, boolean isDrag) {
    }

    @Override
    public void start(int type) {
    }

    @Override
    public void stop(int type) {
        // A stop callback from either seekbar resends the selected scene, which is how new
        // brightness and speed values reach the device.
        setSceneMode();
    }

    public void onDeviceResp(CMD_SET_DEV_MODE_ECHO cmd_set_dev_mode_echo) {
        // A set-mode echo only ends the loading indicator.
        dismissLoading();
    }

    @Override
    protected int getViewId() {
        return R.layout.stripelight_pickup_mode_list;
    }
}
