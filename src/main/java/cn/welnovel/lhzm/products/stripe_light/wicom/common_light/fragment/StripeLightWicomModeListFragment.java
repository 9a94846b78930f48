/*
 * Shows the scenes stored for the current light-belt device on a wheel, together with brightness
 * and speed seekbars, and sends the chosen scene through MiniLightBeltClient. init takes the
 * device from MyApplication, then initData loads its CommonLightInfo from DBHelper, and getScenes
 * parses the stored colour JSON into sceneDtoList and display names into mModes. The two lists are
 * kept index-aligned, so one wheel position selects both an entry and its label. Wheel selections
 * and seekbar changes all end in setSceneMode, which sends the command and posts a
 * ProLightSceneChageEvent for the screen header. isResume follows onResume and onPause, so the
 * first-scene event is posted only while the fragment is resumed.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StripeLightWicomModeListFragment extends BaseFragment implements WheelView.OnItemSelectedListener, CustomSeekbarView2.OnValueChangeListener {

    @BindView(R.id.mode_wheelView)
    WheelView modeWheelView;
    @BindView(R.id.seekbar_speed_view)
    CustomSeekbarView2 seekbarSpeed;
    @BindView(R.id.seekbar_brightness_view)
    CustomSeekbarView2 seekbarBrightness;

    /**
     * Display labels in the same order as sceneDtoList; setSceneMode reads both lists with one
     * wheel index.
     */
    List<String> mModes;//模式列表

    /**
     * Last wheel index accepted by onItemSelected, and 0 (the first scene) until then; the seekbar
     * callbacks resend the scene at this index.
     */
    private int selectModePosition;

    private boolean isResume;
    public CommonLightInfo mCommonLightInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Scenes built from the stored list. It is created lazily and appended to, so repeated
     * getScenes calls extend it rather than replace it.
     */
    private List<PorLightSceneDao> sceneDtoList;
    private Gson gson = new Gson();

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_wicom_mode_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // A device already set means init ran before, so listeners are not attached twice and
        // scenes are not loaded again.
        if (mDeviceDto != null) {
            return;
        }
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, no listeners are attached and the wheel stays empty.
        if (mDeviceDto == null) {
            return;
        }
        modeWheelView.setOnItemSelectedListener(this);
        seekbarSpeed.setOnValueChangeListener(this);
        seekbarBrightness.setOnValueChangeListener(this);
        // The speed seekbar's type is switched by HomeUtil.isMirage on the device's series
        // category.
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
        mModes = new ArrayList<>();

        // The stored record is looked up by the device code derived from the device info; with no
        // record, no scenes are loaded.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo == null) {
            return;
        }
        getScenes();
    }


    private void getScenes(){
        String colorfulList = mCommonLightInfo.getColorfulList();
        if (!StringUtil.isEmpty(colorfulList)){
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeLists = gson.fromJson(colorfulList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
            }.getType());
            if (colorTypeLists==null){
                return;
            }
            if (sceneDtoList == null){
                sceneDtoList = new ArrayList<>();
            }
            for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList colorTypeList:colorTypeLists){
                // Each type group's entries come from getItemList, falling back to getColorDOList,
                // and a group with neither is skipped.
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList> colorDOLists = colorTypeList.getItemList();
                if (colorDOLists==null){
                    colorDOLists = colorTypeList.getColorDOList();
                }
                if (colorDOLists==null){
                    continue;
                }
                String name;
                for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList colorDO:colorDOLists){
                    // MeshLightUtils picks one of the eight per-language names for the label.
                    name = MeshLightUtils.getNameByLanguage(colorDO.nameCn, colorDO.nameEn, colorDO.nameJp, colorDO.nameDe, colorDO.nameFr, colorDO.nameEs, colorDO.nameIt, colorDO.nameRu);
                    PorLightSceneDao porLightSceneDao = new PorLightSceneDao();
                    porLightSceneDao.setName(name);
                    porLightSceneDao.setSceneId(colorDO.getSceneId());
                    // The marquee type is kept as the switch mode and is later sent by
                    // setSceneMode.
                    porLightSceneDao.setSwitchMode(colorDO.getMarqueeType());
                    sceneDtoList.add(porLightSceneDao);
                }
            }
            for (PorLightSceneDao porLightSceneDao:sceneDtoList){
                // A trimmed name that matches a string resource is shown localized; otherwise the
                // raw, untrimmed name is shown.
                if (!StringUtil.isEmpty(StringUtil.getResName(mContext,porLightSceneDao.getName().trim()))){
                    mModes.add(StringUtil.getResName(mContext,porLightSceneDao.getName().trim()));
                }else {
                    mModes.add(porLightSceneDao.getName());
                }

            }
            // Announces the first scene so the header has a value before the user picks anything.
            if (isResume) {
                updateTopUI(sceneDtoList.get(0).getSceneType(), mModes.get(0));
            }
            modeWheelView.setData(mModes);
        }
    }


    public void getProModeByJson() {
        // Loads extra scenes from an asset JSON file on the io scheduler and fills the wheel on
        // the main thread. sceneDtoList is replaced, but the names are appended to mModes.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String s) {
                String jsonColour = AssetsUtil.getFromAssets("HLEMiniExtraScene.json");
                if (!TextUtils.isEmpty(jsonColour)) {
                    sceneDtoList = JSONObject.parseArray(jsonColour, PorLightSceneDao.class);
                    for (PorLightSceneDao porLightSceneDao : sceneDtoList) {
                        mModes.add(StringUtil.getResName(mContext, porLightSceneDao.getName()));
                    }

                    if (isResume) {
                        updateTopUI(sceneDtoList.get(0).getSceneType(), mModes.get(0));
                    }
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
    public void onItemSelected(WheelView view, Object o, int selectedIndex, boolean isAnim) {
        // While the device is not controllable, a selection is ignored and the previous index is
        // kept.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        selectModePosition = selectedIndex;
        setSceneMode();
    }

    /**
     * 设置模式
     */
    private void setSceneMode() {
        if (sceneDtoList == null || sceneDtoList.isEmpty()) {
            return;
        }
        // Index alignment matters here: an entry and its label are read at the same position.
        PorLightSceneDao sceneDto = sceneDtoList.get(selectModePosition);
        String sceneName = mModes.get(selectModePosition);
        ((StripeLightWicomActivity) getActivity()).setSwitchButtonState(true, false);

        // Sends the current brightness and speed seekbar values with the scene's id and switch
        // mode.
        MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getValue(),
                seekbarSpeed.getValue(), sceneDto.getSceneId(), sceneDto.getSwitchMode(), false);
        updateTopUI(sceneDto.getSceneType(), sceneName);
    }


    private void updateTopUI(int sceneType, String sceneName) {
        String content = "";
        // Scene type 1 selects the strip002 label, and any other type selects strip003.
        if (sceneType == 1) {
            content = getContext().getResources().getString(R.string.strip002);
        } else {
            content = getContext().getResources().getString(R.string.strip003);
        }
        EventBus.getDefault().post(new ProLightSceneChageEvent(sceneName, seekbarBrightness.getValue(), content));
    }

    /**
     * Returns 0 when the seekbar is not bound, so a caller can query before the view exists.
     */
    public int getSceneModeBrightness() {
        if (seekbarBrightness == null) {
            return 0;
        }
        return seekbarBrightness.getValue();
    }


    @Override
    public void onGroup(int value, boolean isProgressCompleted) {
    }


    @Override
    public void onSpeedPer(int value, boolean isProgressCompleted) {

    }

    @Override
    public void onSpeed(int value, boolean isProgressCompleted) {
        // Drag updates send only when MeshLightUtils.isCanSendCommand(1000) allows. stop calls
        // setSceneMode without this check, so the released value is still sent.
        if (MeshLightUtils.isCanSendCommand(1000)) {
            setSceneMode();
        }
    }

    @Override
    public void onBrightness(int value, boolean isProgressCompleted) {
        // Same gate as onSpeed: brightness changes during a drag send the selected scene only when
        // the check passes.
        if (MeshLightUtils.isCanSendCommand(1000)) {
            setSceneMode();
        }
    }

    @Override
    public void start(int value) {
    }

    @Override
    public void stop(int value) {
        // On release, the selected scene is sent again with the final seekbar values.
        setSceneMode();
    }
}
