/*
 * Lets the user pick a lighting mode from a wheel and adjust its speed and brightness.
 * getProModeByJson parses scene names from an asset JSON on an io thread, then on the main thread
 * replays the device's cached mode config and requests a fresh one. getConfigCallBack turns a
 * config, cached or live (caching the live one), into auto cycles followed by fixed modes, each
 * fixed mode described by its matching scene names, and shows them on the wheel. Selecting a wheel
 * row or moving either bar sends switchMode for the selected mode. updateAddModeSuccess and
 * deleteModeSuccess keep cycleDatas and the wheel list in step when an auto cycle is added,
 * changed or removed.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SeekBar;

import selsaria.espressif.response.pro_light.CMD_GET_COLOUR_LIGHT_CONFIG_ECHO;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.dto.HZCustomSceneDao;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.AutoLoopActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.HZCustomizedActivity;
import cn.welnovel.lhzm.util.AssetsUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.SeekBarCommonView;
import cn.welnovel.lhzm.widget.WheelView;
import cn.welnovel.lhzm.widget.dialog.HzGuideDialog;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HZModelFragment extends BaseFragment implements WheelView.OnItemSelectedListener, SeekBarCommonView.SeekBarChangeListener {
    @BindView(R.id.mode_wheelView)
    WheelView modeWheelView;
    @BindView(R.id.seekbar_speed)
    SeekBarCommonView seekbarSpeed;
    @BindView(R.id.seekbar_brightness)
    SeekBarCommonView seekbarBrightness;
    //存放模式配置数据
    private ArrayList<CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.CycleData> cycleDatas;
    private ArrayList<CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.ModeData> modeDatas;
    /**
     * Stays null until the asset parses to a non-empty result; getProModeByJson treats non-null as
     * already loaded.
     */
    private List<HZCustomSceneDao> sceneDtoList;
    private Gson gson = new Gson();
    /**
     * Mode that sendCommand switches to; while null nothing is sent.
     */
    private PackageModeInfo selectModeInfo;
    /**
     * Auto cycles first, then fixed modes, so a wheel position is also the index here.
     */
    private List<PackageModeInfo> packageModeInfos = new ArrayList<>();

    @Override
    protected int getViewId() {
        return R.layout.fragment_hz_model;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without control rights no listener is attached.
        if(!HomeUtil.isControllable(((HZCustomizedActivity) getActivity()).mDeviceDto,mContext)) return;
        modeWheelView.setOnItemSelectedListener(this);
        seekbarSpeed.setSeekBarChangeListener(this);
        seekbarBrightness.setSeekBarChangeListener(this);
    }

    /**
     * Per-device record, loaded lazily by initGuide or getProModeByJson and reused afterwards.
     */
    private CommonLightInfo commonLightInfo;
    public void initGuide() {
        String deviceKeyCode = MeshLightUtils.getDeviceCodeByDeviceInfo(((HZCustomizedActivity) getActivity()).mDeviceDto);
        if(commonLightInfo == null){
            commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceKeyCode);
        }
        // The guide shows when there is no record or it is not guided, and the flag is written to
        // the database before showing so it appears once per device.
        if(commonLightInfo == null || !commonLightInfo.getIsGuided()){
            LogUtil.e("------commonLightInfo--------"+(commonLightInfo == null));
            DBHelper.getInstance().updateDynamicGuide(deviceKeyCode,true);
            HzGuideDialog hzGuideDialog = new HzGuideDialog(mContext);
            hzGuideDialog.show();
        }
        // Reads the record again when it was missing, otherwise sets the flag on the in-memory
        // copy to match what was just stored.
        if(commonLightInfo == null){
            commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceKeyCode);
        }else {
            commonLightInfo.setIsGuided(true);
        }
    }

    @Override
    public void onItemSelected(WheelView wheelView, Object item, int position, boolean isCheck) {
        if(packageModeInfos == null) return;
        // Positions past the list end are ignored.
        if(packageModeInfos.size() > position){
            selectModeInfo = packageModeInfos.get(position);
            sendCommand();
        }
    }

    public void getProModeByJson() {
        // Scenes already parsed, so only the current selection is resent; if the asset was empty
        // the list stays null and each call reloads.
        if(sceneDtoList != null){
            sendCommand();
            return;
        }
        showLoading(5000);
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                String morningContent = AssetsUtil.getFromAssets("HZCustomScene.json");
                if (!TextUtils.isEmpty(morningContent)) {
                   // Written on the io thread and read later on the same io pipeline in
                   // getConfigCallBack.
                   sceneDtoList = JSONObject.parseArray(morningContent, HZCustomSceneDao.class);
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String o) {
                if(commonLightInfo == null) {
                    String deviceKeyCode = MeshLightUtils.getDeviceCodeByDeviceInfo(((HZCustomizedActivity) getActivity()).mDeviceDto);
                    commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceKeyCode);
                }
               // A cached config fills the wheel before the fresh request below is made.
               if(commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getHzCustomModeConfigInfo())){
                   CMD_GET_COLOUR_LIGHT_CONFIG_ECHO colourLightConfig  =  gson.fromJson(commonLightInfo.getHzCustomModeConfigInfo(),CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.class);
                   LogUtil.e("---解析缓存模式数据---"+ colourLightConfig);
                   if(colourLightConfig != null){
                       getConfigCallBack(colourLightConfig,true);
                   }
               }
                MiniLightBeltClient.getInstance().getColourLightConfig();
            }
        });
    }

    public void getConfigCallBack(CMD_GET_COLOUR_LIGHT_CONFIG_ECHO colourLightConfig,boolean isGetCache){
        // Only live configs are serialized and stored per device; this is the cache read in
        // getProModeByJson.
        if(!isGetCache){
            String deviceKeyCode = MeshLightUtils.getDeviceCodeByDeviceInfo(((HZCustomizedActivity) getActivity()).mDeviceDto);
            if(colourLightConfig != null){
                String json = new Gson().toJson(colourLightConfig);
                DBHelper.getInstance().updateHZModeConfig(deviceKeyCode,json);
                LogUtil.e("---缓存模式数据---"+ json);
            }
        }

        // Rows are built apart and swapped in on the main thread, so the wheel never sees a
        // half-built list.
        final List<PackageModeInfo> newInfos = new ArrayList<>();
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                cycleDatas = (ArrayList<CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.CycleData>) colourLightConfig.cycle_datas;
                for (CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.CycleData cycleData : cycleDatas ){
                    // Auto rows are named by cycle id, e.g. modeId 3 gives "Auto3".
                    String name = "Auto" + cycleData.modeId;
                    newInfos.add( new PackageModeInfo(cycleData.modeId,name,"",true));
                }

                modeDatas = (ArrayList<CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.ModeData>) colourLightConfig.mode_sets;
                StringBuilder stringBuilder = new StringBuilder();
                for (CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.ModeData modeData : modeDatas ){
                    PackageModeInfo packageModeInfo = new PackageModeInfo(modeData.id,modeData.name.trim(),false);
                    newInfos.add(packageModeInfo);
                    // Without scene names, fixed rows keep a null description from the
                    // three-argument constructor.
                    if(sceneDtoList == null)
                        continue;
                  stringBuilder.setLength(0);
                            // For each sub entry the first scene with equal switch type and scene
                            // type adds its name, joined with "+", e.g. "A+B"; entries with no
                            // match add nothing.
                            for (CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.SubNumData subNumData : modeData.subNumDatas) {
                                for (HZCustomSceneDao sceneDto : sceneDtoList) {
                                    if (sceneDto.getSwitch_type() == subNumData.rgb_sw_mode && sceneDto.getScene_type() == subNumData.scene_mode_id) {
                                        String name = sceneDto.getName();
                                        if (stringBuilder.length() != 0)
                                            name = "+" + name;
                                        stringBuilder.append(name);
                                        break;
                                    }
                                }
                            }

                    packageModeInfo.desc = stringBuilder.length() == 0 ? "" : stringBuilder.toString() ;
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String o) {
                packageModeInfos = newInfos;
                // The first row is selected and sent at once.
                if(!packageModeInfos.isEmpty()){
                    selectModeInfo = packageModeInfos.get(0);
                }
                sendCommand();
                updateRollListUI();
            }
        });
    }

    /**
     * Dismisses loading, rebuilds names and descriptions in list order, and resets the selection
     * to the first row.
     */
    public void updateRollListUI() {
        dismissLoading();
        List<String> packModeNames = new ArrayList<>();
        List<String> packModeDesc = new ArrayList<>();
        for (PackageModeInfo packageModeInfo : packageModeInfos) {
            packModeNames.add(packageModeInfo.name);
            packModeDesc.add(packageModeInfo.desc);
        }
      modeWheelView.setData(packModeNames, packModeDesc);
      if(!packageModeInfos.isEmpty()){
          selectModeInfo = packageModeInfos.get(0);
      }
    }

    public void clickEdit(){
        Bundle buddle = new Bundle();
        buddle.putSerializable("CYCLE_DATA", cycleDatas);
        buddle.putSerializable("MODE_DATA",modeDatas);
        startActivity(buddle, AutoLoopActivity.class);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar) {
        if(selectModeInfo != null){
            sendCommand();
        }
    }

    public void sendCommand(){
       if(selectModeInfo == null) return;
       // An auto row sends (0, id) and a fixed row sends (id, 0); e.g. Auto2 gives prod 0 and num
       // 2, fixed mode 5 gives prod 5 and num 0.
       int prod_mode_id = selectModeInfo.isAuto?0:selectModeInfo.id;
       int num_mod_id =  selectModeInfo.isAuto?selectModeInfo.id:0;
       int light_lum = seekbarBrightness.getProgress();
       int duty_cycle = seekbarSpeed.getProgress();
       // Brightness switching is on when the device's stored brightness is above 0.
       boolean switch_lum = ((HZCustomizedActivity) getActivity()).mDeviceDto.getLightBrightness() > 0;
       MiniLightBeltClient.getInstance().switchMode(prod_mode_id,num_mod_id,light_lum,duty_cycle,switch_lum);
    }

    public void updateAddModeSuccess(boolean isAdd,int modeId,int modeTime,int[] subModes){
        if(!isAdd){
           // An edit updates the matching cycle in place; the wheel is not refreshed because an
           // auto row's name depends only on modeId.
           for(CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.CycleData cycleData : cycleDatas) {
                    if (cycleData.modeId == modeId) {
                        cycleData.modeNum = subModes.length;
                        cycleData.switchTime = modeTime;
                        cycleData.ids = subModes;
                        break;
                    }
           }
        }else {
            // modeId is taken as a 1-based slot, e.g. modeId 2 is inserted at position 1 in both
            // lists, and it must not exceed the list size plus one.
            int position = modeId - 1;
            CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.CycleData child = new CMD_GET_COLOUR_LIGHT_CONFIG_ECHO().new CycleData();
            cycleDatas.add(position,child);
            child.modeId = modeId;
            child.modeNum = subModes.length;
            child.switchTime = modeTime;
            child.ids = subModes;
            packageModeInfos.add(position,new PackageModeInfo(modeId,"Auto"+modeId,"",true));
            updateRollListUI();
        }

    }

    public void deleteModeSuccess(int modeId){
        PackageModeInfo packageModeInfo  = null;
        // Only auto rows are matched, so a fixed mode sharing the id stays.
        for (PackageModeInfo modelInfo : packageModeInfos) {
            if(modelInfo.isAuto &&  modelInfo.id == modeId){
                packageModeInfo = modelInfo;
                break;
            }
        }
        if(packageModeInfo != null){
            packageModeInfos.remove(packageModeInfo);
        }
        updateRollListUI();

        CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.CycleData cycleData = null;
        for (CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.CycleData cycleChilds : cycleDatas) {
            if(cycleChilds.modeId ==  modeId){
                cycleData = cycleChilds;
                break;
            }
        }
        // When no cycle matched, removing null leaves a list without null entries unchanged.
        cycleDatas.remove(cycleData);
    }

    /**
     * One wheel row; id is the cycle's modeId for auto rows and the mode id for fixed rows.
     */
    public class PackageModeInfo{
        public String name;
        public String desc;
        public int id;
        public boolean isAuto;

        public PackageModeInfo(int id,String name,String desc,boolean isAuto){
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.isAuto = isAuto;
        }
        /**
         * Leaves desc null until getConfigCallBack fills it.
         */
        public PackageModeInfo(int id,String name,boolean isAuto){
            this.id = id;
            this.name = name;
            this.isAuto = isAuto;
        }
    }


}
