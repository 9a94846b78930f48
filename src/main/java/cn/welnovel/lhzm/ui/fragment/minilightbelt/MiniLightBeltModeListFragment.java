/*
 * Shows a mini light belt's scenes on a wheel and sends the chosen scene, with the current
 * brightness and speed, through MiniLightBeltClient. On init it takes the current device from the
 * application, loads the stored light info for that device's code, parses its colorful list into
 * PorLightSceneDao entries, and fills the wheel with their display names. The scene list and the
 * name list share indexes with the wheel. Picking an item, dragging a seek bar (throttled) or
 * releasing one all go through setSceneMode, which also posts a ProLightSceneChageEvent for the
 * header.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.SeekBarBrightnessView;
import cn.welnovel.lhzm.widget.SeekBarSpeedView;
import cn.welnovel.lhzm.widget.WheelView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseFragment;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MiniLightBeltModeListFragment extends BaseFragment implements WheelView.OnItemSelectedListener, OnSeekChangeListener {

    @BindView(R.id.mode_wheelView)
    WheelView modeWheelView;
    @BindView(R.id.seekbar_speed)
    SeekBarSpeedView seekbarSpeed;
    @BindView(R.id.seekbar_brightness)
    SeekBarBrightnessView seekbarBrightness;
    /*控制的设备*/
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Display names in the same order as sceneDtoList, so one wheel position indexes both.
     */
    List<String> mModes;
    public CommonLightInfo mCommonLightInfo;

    private Gson gson = new Gson();
    /**
     * Scenes built from the stored colorful list; entry i matches mModes entry i and wheel item i.
     */
    private List<PorLightSceneDao> sceneDtoList;
    private boolean isWicomLamp;
    /**
     * Wheel index of the last chosen scene; it starts at 0, so seek bar changes made before any
     * pick apply to the first scene.
     */
    private int selectModePosition;



    @Override
    protected int getViewId() {
        return R.layout.fragment_mini_lightbelt_mode_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.showSevenColorful("enter the MiniLightBeltModeListFragment class");
        showLoading();
        // Fallback that hides the loading view after 10 seconds; if the device is null and init
        // returns early, this is the only dismissal.
        handler.sendEmptyMessageDelayed(1, 10*1000);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        seekbarSpeed.setDeviceMode(1002, 500);
        modeWheelView.setOnItemSelectedListener(this);
        seekbarSpeed.setSeekBarChangeListener(this);
        seekbarBrightness.setSeekBarChangeListener(this);
        initData();
    }

    /**
     * True only between onResume and onPause; scene loading posts the header event only while this
     * is set.
     */
    private boolean isResume;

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

    /**
     * Any message hides the loading view, because the message code is never read; the handler runs
     * on the looper of the thread that creates the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoading();
        }
    };

    private void initData() {
        mModes = new ArrayList<>();
        // With no stored record for the device code, sceneDtoList stays null, the wheel stays
        // empty and setSceneMode returns at once.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo != null) {
            getScenesByServer();
        }
        // All parsing above runs synchronously, so loading is hidden as soon as the wheel data is
        // set.
        dismissLoading();
    }

    /**
     * 加载场景
     */
    private void getScenesByServer() {
        String str = mCommonLightInfo.getColorfulList();
        LKLog.showSevenColorful("the colorfulList is " + str);
        // A null or empty colorful list leaves the wheel empty.
        if (!StringUtil.isEmpty(str)) {
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeLists = gson.fromJson(str, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
            }.getType());
            // Gson returns null for JSON such as "null", so the method stops before the list is
            // touched.
            if (colorTypeLists == null) return;
            if (sceneDtoList == null) {
                sceneDtoList = new ArrayList<>();
            }
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList> colorDOList;
            for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList colorTypeList : colorTypeLists) {
                // A type holds its scenes in colorDOList or, when that is null, in itemList; for
                // example, colorDOList null with three itemList entries gives three scenes, and a
                // type with neither is skipped.
                colorDOList = colorTypeList.getColorDOList();
                if (colorDOList == null) {
                    colorDOList = colorTypeList.getItemList();
                }
                if (colorDOList == null) continue;
                for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList sceneInfos : colorDOList) {
                    // Picks the name for the current language from the eight translations the
                    // scene carries.
                    String sceneName = MeshLightUtils.getNameByLanguage(sceneInfos.nameCn, sceneInfos.nameEn, sceneInfos.nameJp
                            , sceneInfos.nameDe, sceneInfos.nameFr, sceneInfos.nameEs, sceneInfos.nameIt, sceneInfos.nameRu);
                    PorLightSceneDao sceneDto = new PorLightSceneDao();
                    sceneDto.setName(sceneName);
                    sceneDto.setSceneId(sceneInfos.getSceneId());
                    // The marquee type becomes the switch mode that setSceneMode later sends with
                    // the scene id.
                    sceneDto.setSwitchMode(sceneInfos.getMarqueeType());
                    LKLog.showSevenColorful("the loop sceneInfos block print " + sceneDto.toString());
                    sceneDtoList.add(sceneDto);
                }
            }

            for (PorLightSceneDao sceneDto : sceneDtoList) {
                LKLog.showSevenColorful("scene name is " + sceneDto.getName());
                LKLog.showSevenColorful("mMode data is " + StringUtil.getResName(mContext, sceneDto.getName()));
                // When getResName gives non-empty text for the trimmed name, that text is shown;
                // otherwise the raw, untrimmed name is.
                if (!StringUtil.isEmpty(StringUtil.getResName(mContext, sceneDto.getName().trim())))
                    mModes.add(StringUtil.getResName(mContext, sceneDto.getName().trim()));
                else mModes.add(sceneDto.getName());
            }
            // Reports the first scene to the header so it shows a scene before the user picks one.
            if (isResume)
                updateTopUI(sceneDtoList.get(0).getSceneType(), mModes.get(0));
            isFirstSetDefault = true;
            modeWheelView.setData(mModes);
        }
    }


    /**
     * Loads scenes from the bundled HLEMiniExtraScene.json on an io thread, replacing sceneDtoList
     * and appending names to mModes, then hands the names to the wheel on the main thread.
     */
    public void getProModeByJson(){
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String s) {
                String json = AssetsUtil.getFromAssets("HLEMiniExtraScene.json");
                LKLog.showSevenColorful("enter the MiniLightBeltModeListFragment class"+json);
                if (!TextUtils.isEmpty(json)) {
                    // fastjson parsing replaces any list built earlier from the stored light info,
                    // while mModes keeps its existing entries.
                    sceneDtoList = JSONObject.parseArray(json, PorLightSceneDao.class);
                    for (PorLightSceneDao sceneDto : sceneDtoList) {
                        mModes.add(StringUtil.getResName(mContext, sceneDto.getName()));
                    }
                    if (isResume)
                        updateTopUI(sceneDtoList.get(0).getSceneType(), mModes.get(0));
                }
                return mModes;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> mModes) {
                        modeWheelView.setData(mModes);
                    }
                });
    }

    private boolean isFirstSetDefault;

    @Override
    public void onItemSelected(WheelView wheelView, Object selected, int pos, boolean fromUser) {
        // When HomeUtil reports the device as not controllable, the selection is dropped and
        // selectModePosition keeps its old value.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        selectModePosition = pos;
        LKLog.showSevenColorful("message has been sending ");
        setSceneMode();
    }

    private void setSceneMode() {
        // Guards the case where no scenes have loaded, which also covers seek bar events on an
        // empty wheel.
        if (sceneDtoList == null || sceneDtoList.isEmpty()) {
            return;
        }
        PorLightSceneDao sceneDto = sceneDtoList.get(selectModePosition);
        String sceneName = mModes.get(selectModePosition);
        // Each send carries the current brightness progress, the speed bar's delay time, the scene
        // id and the switch mode, with the last flag false.
        MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getProgress(),
                seekbarSpeed.getDelayTime(), sceneDto.getSceneId(), sceneDto.getSwitchMode(), false);
        updateTopUI(sceneDto.getSceneType(), sceneName);
    }

    private void updateTopUI(int mSceneType, String sceneName) {
        // Scene type 1 shows the strip002 text, and any other type shows strip003.
        String switchStr = getResources().getString(mSceneType == 1 ? R.string.strip002 : R.string.strip003);
        EventBus.getDefault().post(new ProLightSceneChageEvent(sceneName, seekbarBrightness.getProgress(), switchStr));
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Only user drags send commands; programmatic progress changes are ignored.
        if (!seekParams.fromUser) {
            return;
        }
        // isCanSendCommand(1000) limits how often a continuous drag sends; the final value is
        // still sent from onStopTrackingTouch.
        if (MeshLightUtils.isCanSendCommand(1000)) {
            setSceneMode();
        }

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        setSceneMode();
    }

    /**
     * Returns 0 when the views are not bound, so callers can ask before binding or after unbind.
     */
    public int getSceneModeBrightness() {
        if (seekbarBrightness == null) {
            return 0;
        }
        return seekbarBrightness.getProgress();
    }
}
