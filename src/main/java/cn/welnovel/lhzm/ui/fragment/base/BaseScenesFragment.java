/*
 * Shows a device's light scenes as a two-column grid with an add-scene entry at the end, and keeps
 * that list in step with the local database, the server and the device. On init it reads the
 * current device from the application, builds the grid, then asks the subclass for the scene list
 * through getSceneList. Results come back through updateScenesView or updateScenes. Devices that
 * pass the default-scene check in checkDeviceHaveDefaultScenes instead get generated scenes from
 * their stored colourful page code. Taps apply a scene through loadClickScene, long presses open
 * the editor through switchAddSceneActivity, and each list change is stored and uploaded by
 * saveScenesToServer. mScenesInfos is the one scene list that every update rebuilds before calling
 * notifyDataSetChanged, so it must be created by initRecyclerView before any update arrives.
 */
package cn.welnovel.lhzm.ui.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;

    public abstract void initImpl();

    protected abstract int getLayout();
    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo info);
    public abstract void switchAddSceneActivity(Bundle bundle);
    public abstract void getSceneList();
    public abstract void readSceneList();
    public abstract void sendAllCommandToDevice();
    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo info);
    protected abstract void setCheckSceneUI( String name,  String detail);
    protected abstract BaseQuickAdapter getAdapter();

    /**
     * Placeholder grid entry that opens the add-scene editor. It is created in initScenesData with
     * 1000, and the click handlers treat a scene id of 1000 as this entry.
     */
    public  CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    public BaseQuickAdapter mSceneAdapter;
    /**
     * Rebuilt in place by updateScenesView, setDefauleScenes and updateScenes. When present, the
     * add entry mAddScenesBut is kept as the last element, and the whole list, entry included, is
     * passed into editor bundles.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Set true once a scene list or the default scenes have been put into mScenesInfos; nothing in
     * this class resets it.
     */
    public boolean  isInitScenesCompleted;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public Handler mHandler = new Handler();
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * LOADING_TIMER_TIMEOUT is the delay before the posted runnable hides the loading view after a
     * scene tap, and LOADING_SCENE_TIMEOUT is the value passed to showLoading for that same tap.
     */
    public static  final  int  LOADING_TIMER_TIMEOUT = 3000;
    public static  final  int  REQUEST_TIMER_TIMEOUT = 5000;
    public static  final  int  LOADING_SCENE_TIMEOUT = 5000;
    /**
     * Cached database row for the device, loaded lazily by longPressPromptEdit and updated there
     * when the long-press hint has been shown.
     */
    public CommonLightInfo mCommonLightInfo;
    /**
     * Set to the tapped scene whenever a tap shows the loading view, so subclasses can tell which
     * scene is pending.
     */
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;


    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("BaseScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is set up: the grid gets no adapter and mScenesInfos
        // stays null.
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs first so that subclass setup is in place before getAdapter and
        // getSceneList are called.
        initImpl();
        initRecyclerView();
        initScenesData();
    }

    private void initRecyclerView() {
        // Adds a 10 dp top margin; the cast assumes rcScenes sits directly inside a
        // RelativeLayout.
        RelativeLayout.LayoutParams manager1 = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        manager1.topMargin = Dp2PxUtil.dip2px(mContext, 10);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(manager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        // The fragment itself handles child taps and long presses for whichever adapter the
        // subclass returns.
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }


    private void initScenesData() {
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);

        getSceneList();
    }


    public void setRequestdViewState(boolean isSuccess, boolean isRemoveLoading) {
        // Shows either the grid or the failure panel, never both, and does nothing once the host
        // is finishing.
        if (isFinishing()) 	return;
        if (isRemoveLoading) {
            dismissLoading();
        }
        rcScenes.setVisibility(isSuccess? View.VISIBLE: View.GONE);
        rlFailed.setVisibility(isSuccess? View.GONE: View.VISIBLE);
    }

    @OnClick({R.id.tv_request_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_request_again:
                // Retry repeats the same load that init starts.
                getSceneList();
                break;
        }
    }


    public void checkDeviceHaveDefaultScenes() {
        // Devices of product type 8, Wi-Fi lamps and mesh lights on new firmware get generated
        // default scenes from their stored page code; every other device reads its scene list
        // through readSceneList.
        if(mDeviceDto.getProductType() == 8
                || HomeUtil.isWiFiLamp(mDeviceDto.getProductType() ,mDeviceDto.getSeriesCategory(),mDeviceDto.getConnectModel())
                || MeshLightUtils.isNewFirmwareVersion(mDeviceDto)
        ){//灯带设备 ---- 走默认场景处理
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        }else {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();//除灯带设备都读取场景数据

        }
    }

    /**
     *  刷新场景列表，需要时在末尾追加添加场景按钮
     * @param sceneInfos 场景列表
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> sceneInfos, boolean isNeedAddScene) {
        LogUtil.e("----------updateScenesView---------"+sceneInfos);
        // Loading is hidden and the list emptied first, so a null or empty input leaves only the
        // add entry, or nothing, in the grid.
        dismissLoading();
        mScenesInfos.clear();
        boolean isConvert = false;
        if(sceneInfos != null && !sceneInfos.isEmpty()){
            //遍历出当前界面存储的场景ID，并高亮
            boolean chosen = false;
            for (CommonLightScenesInfo.PackageSceneInfo item : sceneInfos) {
                // transformOldToNewMold returns true when it converted the item. Any single
                // conversion causes the whole list to be saved back below.
                if(item.transformOldToNewMold()){//转化
                    isConvert = true;
                }
                // Only the scene matching the device's current scene mode is highlighted and shown
                // in the top area. Later entries are still converted.
                if (!chosen && item.getSceneId() == mDeviceDto.getSceneMode()) {
                    item.setChoose(true);
                    updateScenesTopUI(item);
                    chosen = true;
                }
            }
            if(isConvert){//数据转化成功就自动保存
                // Saved before the add entry is appended, so the stored list never contains it.
                saveScenesToServer(sceneInfos, "----updateScenesView---");
            }
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-"+isConvert);
            mScenesInfos.addAll(sceneInfos);
        }
        if (isNeedAddScene) {
            mScenesInfos.add(mAddScenesBut);
        }
        if(mSceneAdapter!=null) {
            mSceneAdapter.notifyDataSetChanged();
        }

        this.isInitScenesCompleted = true;
    }

    /*****************************设置默认场景****************************************/
    /**
     * 根据本地保存的多彩页面编码加载灯带默认场景
     */
    public synchronized void getColorfulPages() {
        // Nothing happens if the device has no stored row or an empty page code, and the grid
        // keeps whatever it showed before.
        CommonLightInfo currentLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(currentLightInfo!=null && !StringUtil.isEmpty(currentLightInfo.getColorfulPageCode())){
            setDefauleScenes(currentLightInfo.getColorfulPageCode());
        }
    }

    private void setDefauleScenes(String currentCode){
        dismissLoading();
        // The page code is comma separated: for example, "a,b,c" becomes three entries that are
        // passed to getPageStyle.
        List<String> pageCodeArr  = Arrays.asList(currentCode.split(","));
        if(pageCodeArr == null){return;}
        List<Integer> sceneIds = null;
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageCodeArr);
        // Pro WiCom lamps take their scene ids from getSigmeshScenesIds and all others from
        // getTelinkScenesIds, both derived from the same page style.
        if(HomeUtil.isProWiconLamp(mDeviceDto.getProductType() , mDeviceDto.getSeriesCategory()
                ,mDeviceDto.getConnectModel())){
            sceneIds = MeshLightUtils.getSigmeshScenesIds(pageStyle);
        }else {
            sceneIds = MeshLightUtils.getTelinkScenesIds(pageStyle);
        }
        List<CommonLightScenesInfo.PackageSceneInfo> defaultScenes = MeshLightUtils.getDefaultScenes(mContext, sceneIds, pageStyle);
        // On WiCom every default is marked default. That blocks long-press editing and keeps these
        // scenes out of the WiCom count in isMaximumAddScene.
        if(HomeUtil.isWiCom(mDeviceDto.getConnectModel())){//适配wicom灯带默认场景，全部是默认场景，不让编辑
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : defaultScenes) {
                packageSceneInfo.setDefaultScene();
            }
        }
        // Replaces any earlier list, and the add entry is appended after the defaults.
        mScenesInfos.clear();
        mScenesInfos.addAll(defaultScenes);
        mScenesInfos.add(mAddScenesBut);
        if(mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
        // Only the default scenes are saved, without the add entry; their commands are then sent
        // to the device through the subclass.
        saveScenesToServer(defaultScenes, "----setDefauleScenes---");
        sendAllCommandToDevice();//把默认场景的所有指令都发送给设备
    }

    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, String where) {
        LogUtil.e("-----------saveScenesToServer----------"+where);
        String scenesdata = "";
        // A null or empty list is stored as MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL rather
        // than being serialised; otherwise the scenes are wrapped in a CommonLightScenesInfo and
        // converted to JSON.
        if(scenesInfos == null || scenesInfos.isEmpty()){
            scenesdata = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        }else {
            CommonLightScenesInfo lightSceneCfg = new CommonLightScenesInfo();
            lightSceneCfg.setScenes(scenesInfos);
            scenesdata = new Gson().toJson(lightSceneCfg);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-"+scenesdata);
        // Groups are stored under their small-group code and single devices under their device
        // code; with an empty code nothing is written locally or sent.
        String deviceCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        if (!StringUtil.isEmpty(deviceCode)) {
            // The local copy is updated first, and the server callbacks do nothing, so the upload
            // result is never reported back to the caller.
            DBHelper.getInstance().updateSceneList(deviceCode, scenesdata);
            mDeviceApi.setDeviceConfigItem(deviceCode, scenesdata, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo deviceInfo) {
                }

                @Override
                public void fail(int code) {
                }
            });
        }
    }
    /**
     * 长按进入编辑界面
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Every path returns true, so the long press is always consumed. The checks run in this
        // order: permission, pro lamps not on WiCom, a missing item, the scene limit for the add
        // entry, and default scenes.
        if(!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())){return true;}//没有权限就不进入
        if(HomeUtil.isProLamp(mDeviceDto.getProductType() , mDeviceDto.getSeriesCategory()) &&  !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())  ){//灯带设备 不支持长按进入编辑
            return true;
        }
        CommonLightScenesInfo.PackageSceneInfo itemInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if(itemInfo == null){
            return true;
        }

        if (itemInfo.getSceneId() == 1000) {//mAddScenesBut 点击添加场景
            if (isMaximumAddScene()) return true;
        }

        if(itemInfo.isDefaultScene()){//默认场景不能进入编辑场景
            showToast(R.string.wicom_103);
            return true;
        }
        Bundle bundle = new Bundle();
        // The editor receives the scene being edited, the full current list including the add
        // entry, and the page style, which can be null.
        bundle.putSerializable("choose_scenes_info",itemInfo);//编辑的场景
        bundle.putSerializable("scenes_list_info",mScenesInfos);//所有场景
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
        switchAddSceneActivity(bundle);
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())){ return;}//没有权限就不发送消息
        CommonLightScenesInfo.PackageSceneInfo itemInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if(itemInfo == null){
            return;
        }
        LogUtil.e("-PackageSceneInfo-"+itemInfo);
        switch (view.getId()) {
            case R.id.rl_container:
                // For the add entry the editor gets no chosen scene, only the list and the page
                // style.
                if (itemInfo.getSceneId() == 1000) {//mAddScenesBut 点击添加场景
                    if(isMaximumAddScene()){return;}
                    //普通灯带添加数量是9个，WiCom 灯最多添加5个场景
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("scenes_list_info",mScenesInfos);
                    bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                    switchAddSceneActivity(bundle);
                } else {
                    LogUtil.e("-onItemChildClick-" +itemInfo.getSceneId());
                if(!HomeUtil.isProWiconLamp(mDeviceDto.getProductType() , mDeviceDto.getSeriesCategory()
                        ,mDeviceDto.getConnectModel())){//WiCom设备点击的时候不显示菊花
                    // showLoading gets LOADING_SCENE_TIMEOUT, and the runnable posted for
                    // LOADING_TIMER_TIMEOUT (3000 ms) also dismisses the loading view if the
                    // fragment is still alive then.
                    showLoading(LOADING_SCENE_TIMEOUT);
                    mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                        mLoadingScenes = itemInfo;
                }
                    loadClickScene(itemInfo);
                    longPressPromptEdit();//首次点击场景时提示长按编辑
                }
                break;
        }
    }

    /**
     * Returns true and shows a toast when adding must be refused. On WiCom the count covers
     * non-default entries, including the add entry if it is not marked default: five user scenes
     * plus the entry give 6 > 5 and block. Other lamps compare the whole list size: 9 scenes plus
     * the entry give 10 > 9 and block, while 8 plus the entry give 9 and allow.
     */
    public boolean isMaximumAddScene() {
        if(HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int sceneNum = 0;//统计非默认场景的数量，包括加号
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
                if(!sceneInfo.isDefaultScene()) {//可以添加场景，最多5个情景
                    sceneNum++;
                }
            }
            if(sceneNum > 5 ){
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)));
                return true;
            }
        }else {//普通灯带最多添加9个场景，也包括加号
            if(mScenesInfos.size() > 9){
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
                return true;
            }
        }
        return false;
    }

    /**
     * 首次点击场景时提示长按可编辑
     */
    private void longPressPromptEdit() {
        // The host activity must be a BaseCommonLightActivity, because the cast here and in
        // getPageStyle would fail otherwise.
        if(((BaseCommonLightActivity)getActivity()).isMiniLightBelt)return;//迷你灯带不需要提示长按编辑
        if(mCommonLightInfo == null){
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if(mCommonLightInfo == null){
            return;
        }
        // The flag is set both on the cached row and in the database under the device code, so the
        // hint is shown once per device.
        if(!mCommonLightInfo.getIsLongPressPromptEdit()){//首次点击场景进行提示
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),true);
        }
    }

    /**
     * Prefers the style cached on the activity; otherwise it builds the style from the stored page
     * code and caches it there. Returns null when there is no stored row or the code is empty.
     */
    private ColorfulPageStyle getPageStyle(){
        ColorfulPageStyle mPageStyle = ((BaseCommonLightActivity)getActivity()).mPageStyle;
        if(mPageStyle != null){
            return mPageStyle;
        }
        CommonLightInfo currentLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(currentLightInfo != null ){
            String pageCode = currentLightInfo.getColorfulPageCode();
            if(StringUtil.isEmpty(pageCode)){
                return null;
            }
            List<String> pageCodeArr  = Arrays.asList(pageCode.split(","));
            ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(pageCodeArr);
            ((BaseCommonLightActivity)getActivity()).setPageStyle(colorfulPageStyle);
            return colorfulPageStyle;
        }
        return null;
    }



    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        LogUtil.e("==="+"updateScenesTopUI=="+sceneInfo);

        // Each scene type reads its own brightness field. Types outside 1 to 4 keep brightness 0
        // and a null type text.
        int sceneType = sceneInfo.getSceneType();
        int lightBri = 0;
        String sceneTypeStr =null;
        switch (sceneType) {
            case 1:
                lightBri = sceneInfo.getDynamicBri();
                sceneTypeStr = getResources().getString(R.string.strip002);
                break;
            case 2:
                lightBri = sceneInfo.getCctBri();
                // Warm-blue lamps show the raw cct value as a percentage instead of a colour
                // temperature.
                if(HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel() , mDeviceDto.getSeriesCategory())){
                    sceneTypeStr = String.format(getResources().getString(R.string.remote043) + ":%1$d%%", sceneInfo.getCct());
                }else {
                    List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int formCct = temperatureRange.get(0);
                    int toCct = temperatureRange.get(1);
                    // Maps the 0–100 cct value onto the device's range with integer steps. For a
                    // range of 2700 to 6500 the step is 38, so a cct of 50 shows 2700 + 50 × 38 =
                    // 4600k.
                    int stepCct = (toCct - formCct) / 100;
                    int cct = formCct + sceneInfo.getCct() * stepCct;
                     sceneTypeStr = String.format(getResources().getString(R.string.strip004) + ":%dk", cct);
                }
                break;
            case 3:
                lightBri = sceneInfo.getRgbBri();
                sceneTypeStr = getResources().getString(R.string.strip003);
                break;
            case 4:
                lightBri = sceneInfo.getWhiteLightBri();
                sceneTypeStr = "";
                break;
        }

        // For brightness 80 this gives the label followed by ":80%", and the type text is appended
        // straight after it with no separator.
        String sceneBrigthStr =String.format(getResources().getString(R.string.remote042) + ":%1$d%%", lightBri);
        String sceneContentStr = sceneBrigthStr+sceneTypeStr;
        setCheckSceneUI(sceneInfo.getSceneName(), sceneContentStr);
    }


    /**
     * Applies one scene result. With isContains true, the matching entry is replaced, or the scene
     * is appended if none matches, and it becomes the only chosen entry. With isContains false,
     * the matching entry is removed and the top area is cleared. Both cases save the list and
     * redraw the grid.
     */
    public  void updateScenes(CommonLightScenesInfo.PackageSceneInfo sceneInfo, boolean isContains){
        if (mScenesInfos == null) return;
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = null;
        boolean isUpdate = false;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo item = mScenesInfos.get(i);
            // Every entry with the same id is handled, and only the last match is kept for
            // removal.
            if (sceneInfo.getSceneId() == item.getSceneId()) {//列表中存在所发的场景
                if (isContains){//指令返回有存在，则更新
                    mScenesInfos.set(i, sceneInfo);
                }else{
                    packageSceneInfo = item;
                    setCheckSceneUI("", "" );
                }
                isUpdate=true;
            }
            // Every existing entry is unchosen, including the one just replaced; the new scene is
            // marked chosen after the loop.
            if (isContains){
                item.setChoose(false);
            }
        }
        if (packageSceneInfo!=null){//删除对应的场景
            mScenesInfos.remove(packageSceneInfo);
        }
        if(isContains){
            sceneInfo.setChoose(true);
        }

        if (isUpdate == false && isContains){//列表中不存在所发的场景,并且返回的场景有存在
            mScenesInfos.add(sceneInfo);
        }

        // The add entry is taken out so it is not saved, then put back as the last element; if it
        // was missing, it is now appended.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        if(mSceneAdapter!=null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    /**************************************************超时处理 start*************************************/
    /**
     * 场景加载超时处理
     */
    public Runnable  mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run () {
            if (isFinishing()) 	return;
            dismissLoading();
        }
    };

    /**************************************************超时处理 end*************************************/


}
