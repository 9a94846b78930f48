/*
 * Abstract base for a device's scene screen: it shows scenes in a two-column grid that usually
 * ends with an add tile, and keeps that list in step with the local database and the server. init
 * reads the current device from the application, then runs initImpl, builds the grid and adapter,
 * creates the add tile and asks the subclass for the scene list. Subclasses feed results back
 * through checkDeviceHaveDefaultScenes, updateScenesView or updateScenes, each of which rebuilds
 * mScenesInfos and may write it back through saveScenesToServer. Taps load a scene or open the
 * add/edit screen through subclass hooks, and a delayed runnable dismisses the loading dialog.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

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
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BaseBulbLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 灯带场景
 */

public abstract class BaseBulbLightWifiScenesFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    public CommonLightInfo mCommonLightInfo;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; it is
     * used to post mRunnableLoadingTimeOut.
     */
    public Handler mHandler = new Handler();


    public BaseQuickAdapter mSceneAdapter;

    /**
     * Working scene list that the fragment edits and saves; after a successful load its last entry
     * is mAddScenesBut. It is created in initRecyclerView, so it stays null until init has run
     * with a device.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;

    /**
     * mLoadingScenes records the scene tapped on non-ProWicon lamps while the load is pending;
     * mAddScenesBut is the add tile, a scene with id 1000, which the click handlers treat as "add
     * new".
     */
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;

    public DevicelistInfo.DeviceInfo mDeviceDto;


    /**
     * A tap shows the loading dialog with REQUEST_TIMER_TIMEOUT (5 s) and posts the dismiss
     * runnable after LOADING_TIMER_TIMEOUT (3 s).
     */
    public final static int LOADING_TIMER_TIMEOUT = 3000;
    public final static int LOADING_SCENE_TIMEOUT = 5000;
    public final static int REQUEST_TIMER_TIMEOUT = 5000;


    /**
     * The API client is created together with the fragment instance, before any view exists.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);



    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("BaseScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Returning here skips all setup and leaves mScenesInfos and mSceneAdapter null;
        // updateScenes checks for that.
        if (mDeviceDto == null) {
            return;
        }

        // The order matters: the adapter and the add tile must exist before getSceneList, because
        // results are put into mScenesInfos and the tile is appended after them.
        initImpl();
        initRecyclerView();

        initScenesData();
    }


    private void initRecyclerView() {
        // The cast requires rc_scenes to sit directly inside a RelativeLayout in every subclass
        // layout; the top margin is 10 dp converted to pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        params.topMargin = Dp2PxUtil.dip2px(mContext, 10.0F);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(gridLayoutManager);

        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);

        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    protected abstract BaseQuickAdapter getAdapter();

    private void initScenesData() {
        // 1000 is the id the click handlers recognise as the add tile; PackageSceneInfo is an
        // inner class, so it needs an enclosing CommonLightScenesInfo instance.
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        getSceneList();
    }

    public abstract void getSceneList();

    public abstract void initImpl();


    public abstract void readSceneList();

    /**
     * 设置界面成功或失败状态
     * @param requestSuccess
     * @param dismiss
     */
    public void setRequestdViewState(boolean requestSuccess, boolean dismiss) {
        if (isFinishing()) {
            return;
        }
        if (dismiss) {
            dismissLoading();
        }
        // The grid and the failure view are always shown exclusively, one visible and the other
        // gone.
        rcScenes.setVisibility(requestSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(requestSuccess ? View.GONE : View.VISIBLE);
    }

    public void checkDeviceHaveDefaultScenes() {
        // Product type 8, WiFi lamps and devices with new firmware get scenes built from the
        // stored colourful-page code; every other device reads its list through the subclass.
        if (mDeviceDto.getProductType() == 8
                || HomeUtil.isWiFiLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())
                || MeshLightUtils.isNewFirmwareVersion(mDeviceDto)
        ) {
            //灯带设备
            //获取默认的配置信息
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        } else {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();
        }
    }

    /**
     * 更新自定义场景UI
     * @param infos 设备获取到的场景数据列表
     * @param requestSuccess 是否获取场景成功了
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> infos, boolean requestSuccess) {
        LogUtil.e("----------updateScenesView---------" + infos);
        dismissLoading();
        // Clearing first means a null or empty result leaves only the add tile after a successful
        // request, or an empty grid after a failed one.
        mScenesInfos.clear();

        if (infos != null && !infos.isEmpty()) {
            boolean tmpConvertToarrySwitch = false; //标记是否数据转换
            boolean tmpChosen = false;
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : infos) {
                // transformOldToNewMold converts each scene in place; if any scene reports a
                // conversion, the whole list is saved back once after the loop.
                boolean tmp = packageSceneInfo.transformOldToNewMold(); //场景数据转换
                if (tmp) {
                    tmpConvertToarrySwitch = tmp;
                }

                // The scene whose id equals the device's current scene mode is marked chosen and
                // shown at the top. Only the first match is marked; the loop still converts every scene.
                if (!tmpChosen && packageSceneInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    packageSceneInfo.setChoose(true);
                    updateScenesTopUI(packageSceneInfo);
                    tmpChosen = true;
                }
            }

            //如果发生场景数据转换，则需要重新设置该场景数据
            if(tmpConvertToarrySwitch){
                // infos is saved rather than mScenesInfos, so the add tile never reaches the
                // stored data.
                saveScenesToServer(infos, "----updateScenesView---");
            }
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + tmpConvertToarrySwitch);
            mScenesInfos.addAll(infos);
        }

        if (requestSuccess) {
            // The add tile is appended only after a successful request, so a failed read offers no
            // way to add a scene.
            mScenesInfos.add(mAddScenesBut);
        }

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        // The flag is set even when no scenes came back; it only records that a load finished.
        isInitScenesCompleted = true;
    }



    /**
     * 获取默认的配置信息，然后就保存下
     */
    public synchronized void getColorfulPages() {
        //有数据就需要转换显示
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // With no database record or an empty page code nothing happens: the list stays as it was
        // and isInitScenesCompleted is not set.
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode()) )
            setDefauleScenes(commonLightInfo.getColorfulPageCode());
    }

    /**
     * 设置默认的场景
     *
     */
    private void setDefauleScenes(String colorfulPageCode) {

        dismissLoading();
        // The page code is comma-separated, and getPageStyle turns the resulting codes into the
        // style that selects which default scene ids apply.
        List<String> codes = Arrays.asList(colorfulPageCode.split(","));
        if (codes == null) {
            return;
        }
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(codes);
        List<Integer> scenesIds = null;
        // ProWicon lamps take their scene ids from getSigmeshScenesIds, and all other lamps take
        // them from getTelinkScenesIds.
        if (HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
            scenesIds = MeshLightUtils.getSigmeshScenesIds(pageStyle);
        } else {
            scenesIds = MeshLightUtils.getTelinkScenesIds(pageStyle);
        }

        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = MeshLightUtils.getDefaultScenes(mContext, scenesIds, pageStyle);

        // On WiCom connections each generated scene is marked as a default scene, which blocks
        // editing it by long press and leaves it out of the 5-scene custom limit.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : packageSceneInfos) {
                packageSceneInfo.setDefaultScene();
            }
        }

        // The generated scenes replace the whole list, and the add tile is appended whether or not
        // the page code produced any scenes.
        mScenesInfos.clear();
        mScenesInfos.addAll(packageSceneInfos);

        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;

        //之后就保存设备的场景数据
        saveScenesToServer(packageSceneInfos, "----setDefauleScenes---");
        sendAllCommandToDevice();
    }

    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> infos, String from){
        LogUtil.e("-----------saveScenesToServer----------" + from);
        String configureInfo;
        // A null or empty list is stored as the delete constant rather than as JSON for an empty
        // scene list.
        if (infos == null || infos.isEmpty()) {
            configureInfo = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        } else {
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(infos);
            configureInfo = new Gson().toJson(commonLightScenesInfo);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + configureInfo);
        String deviceCode;
        // Groups are keyed by their small group code and single devices by their device code; with
        // an empty code nothing is saved, locally or remotely.
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        if (!StringUtil.isEmpty(deviceCode)) {
            // The database is updated before the request is sent, so the local copy holds the new
            // list even if the server call fails; the callback ignores both outcomes.
            DBHelper.getInstance().updateSceneList(deviceCode, configureInfo);
            mDeviceApi.setDeviceConfigItem(deviceCode, configureInfo,null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {

                }

                @Override
                public void fail(int errorCode) {

                }
            });
        }
    }

    public abstract void sendAllCommandToDevice();


    @OnClick(R.id.tv_request_again)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_request_again) {
            getSceneList();
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when HomeUtil.isControllable rejects the device for this activity.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) {
            return;
        }
        LogUtil.e("-PackageSceneInfo-" + packageSceneInfo);
        if (view.getId() == R.id.rl_container) {
            // A tap on the add tile opens the add screen after the limit check; a tap on any other
            // scene loads that scene.
            if (packageSceneInfo.getSceneId() == 1000) {
                if (isMaximumAddScene()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The list passed on still contains the add tile when a load succeeded.
                bundle.putSerializable("scenes_list_info", mScenesInfos);
                bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                switchAddSceneActivity(bundle);
            } else {
                LogUtil.e("-onItemChildClick-" + packageSceneInfo.getSceneId());
                // Non-ProWicon lamps show a loading dialog that the runnable dismisses after 3 s,
                // and remember the pending scene; ProWicon lamps load the scene without a dialog.
                if (!HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(),mDeviceDto.getConnectModel())) {
                    showLoading(REQUEST_TIMER_TIMEOUT);
                    mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                    mLoadingScenes = packageSceneInfo;
                }
                loadClickScene(packageSceneInfo);
                longPressPromptEdit();
            }
        }
    }

    /**
     * 方案二场景个数：最多5个自定义场景
     * 方案一场景个数：最多9个场景
     * @return
     */
    public boolean isMaximumAddScene() {
        // On WiCom the limit counts only entries that are not default scenes and blocks once more
        // than 5 are present; on other lamps the whole list, add tile included, must not exceed 9
        // entries, so 9 scenes plus the tile, making 10, block the add.
        if(HomeUtil.isWiCom(mDeviceDto.getConnectModel())){//方案二
            int sceneCount = 0;
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos){
                if(!scenesInfo.isDefaultScene()){
                    sceneCount++;
                }
            }
            if(sceneCount > 5){
                String prompt = getString(R.string.strip00281);
                int maxNumber = 5;
                // The prompt is a format string that receives the limit and is rendered as HTML in
                // the toast.
                String str = String.format(prompt, maxNumber);
                showToast(StringUtil.getFromHtmlString(str));
                return true;
            }
        }else {//方案一，9
            if (mScenesInfos.size() > 9) {
                String temp = getString(R.string.strip0028);
                String str = String.format(temp, 9);
                showToast(StringUtil.getFromHtmlString(str));
                return true;
            }
        }

        return false;
    }

    private void longPressPromptEdit() {
        BaseBulbLightWifiActivity baseBulbLightWifiActivity = (BaseBulbLightWifiActivity) getActivity();
        //如果是mini灯带
        if(baseBulbLightWifiActivity.isMiniLightBelt){
            return;
        }
        // The device record is cached in mCommonLightInfo, so the database is read at most once
        // while the record exists.
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) {
            return;
        }
        // The hint is shown once per device: the flag is set both in memory and in the database,
        // so later taps skip it, even after a restart.
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),true);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Every path returns true, so the long press is always consumed and never also handled as
        // a click.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return true;
        }

        // Pro lamps that are not on WiCom cannot edit scenes, so the long press does nothing.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            //如果是pro灯带
            return true;
        }
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) {
            return true;
        }
        // After the limit check the add tile is not handled separately and goes on like any other
        // scene.
        if (packageSceneInfo.getSceneId() == 1000) {
            if (isMaximumAddScene()) {
                return true;
            }
        }


        // Default scenes cannot be edited; the user sees a toast instead of the edit screen.
        if(packageSceneInfo.isDefaultScene()){
            showToast(R.string.wicom_103);
            return true;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", packageSceneInfo);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
        switchAddSceneActivity(bundle);

        return true;
    }

    private ColorfulPageStyle getPageStyle() {
        BaseBulbLightWifiActivity baseBulbLightWifiActivity = (BaseBulbLightWifiActivity) getActivity();
        // The style cached on the activity is preferred; otherwise it is built from the stored
        // page code and cached on the activity, and null comes back when there is no record or
        // code, so the bundles may carry null.
        ColorfulPageStyle pageStyle = baseBulbLightWifiActivity.mPageStyle;
        if (pageStyle != null) {
            return pageStyle;
        }

        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }

        String colorfulPagecode = commonLightInfo.getColorfulPageCode();


        if (StringUtil.isEmpty(colorfulPagecode)) {
            return null;
        }

        List<String> stringList = Arrays.asList(colorfulPagecode.split(","));
        pageStyle = MeshLightUtils.getPageStyle(stringList);
        baseBulbLightWifiActivity.setPageStyle(pageStyle);
        return pageStyle;
    }

    public abstract void switchAddSceneActivity(Bundle bundle);


    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo item);

    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            // The isFinishing check covers the runnable firing after the fragment has gone away;
            // it only dismisses the dialog and leaves mLoadingScenes as it was.
            dismissLoading();
        }
    };

    /**
     * 更新场景列表UI，以及选中的场景
     * @param packageSceneInfo
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        LogUtil.e("===updateScenesTopUI==" + packageSceneInfo);
        int progress = 0;
        String gearNumber = null;
        // The scene type selects both the brightness that is shown and the suffix text: 1 dynamic,
        // 2 colour temperature, 3 RGB, 4 white light with no suffix.
        switch (packageSceneInfo.getSceneType()) {

            case 1:
                progress = packageSceneInfo.getDynamicBri();
                gearNumber = getResources().getString(R.string.strip002);
                break;
            case 2:
                progress = packageSceneInfo.getCctBri();
                if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(),mDeviceDto.getSeriesCategory())) {//设备是暖蓝
                    // Warm-blue lamps show the cct value as a percentage instead of in kelvin.
                    gearNumber = String.format(getResources().getString(R.string.remote043) + ":%1$d%%", packageSceneInfo.getCct());
                }else {
                    List<Integer> integers = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int min = integers.get(0);
                    int max = integers.get(1);
                    // This maps the 0–100 cct value linearly onto the device's kelvin range: with
                    // min 2700 and max 6500 the step is 38, so cct 50 gives 2700 + 1900 = 4600k;
                    // integer division truncates the step when the range is not a multiple of 100.
                    int step = (max - min)/100;
                    int k = min + packageSceneInfo.getCct() * step;
                    gearNumber = String.format(getResources().getString(R.string.strip004) + ":%dk", k);
                }
                break;
            case 3:
                progress = packageSceneInfo.getRgbBri();
                gearNumber = getResources().getString(R.string.strip003);
                break;
            case 4:
                progress = packageSceneInfo.getWhiteLightBri();
                gearNumber = "";
                break;
        }

        // The brightness text comes first (label, then value and %), and the suffix from the
        // switch is appended straight after it.
        String inforamtion = String.format(getResources().getString(R.string.remote042) + ":%1$d%%", progress);
        inforamtion = inforamtion + gearNumber;
        setCheckSceneUI(packageSceneInfo.getSceneName(), inforamtion);
    }

    protected abstract void setCheckSceneUI(String sceneName, String inforamtion);

    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo sceneinfo);

    /**
     * true : 获取场景列表结束
     * false: 获取场景列表没有返回或 or 没有获取
     */
    public boolean isInitScenesCompleted = false;

    /**
     * 更新场景列表
     *  @param packageSceneInfo
     * @param add
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, boolean add) {
        if (mScenesInfos == null) {
            return;
        }
        // Entries are matched by scene id; with add, a match is replaced in place, and without
        // add, the match is removed and the top display is cleared.
        boolean exsit = false;
        CommonLightScenesInfo.PackageSceneInfo op =null;
        for (int index = 0; index < mScenesInfos.size(); index++) {
            CommonLightScenesInfo.PackageSceneInfo temp = mScenesInfos.get(index);
            if (packageSceneInfo.getSceneId() == temp.getSceneId()) {
                //查找列表存在
                if (add) {
                    mScenesInfos.set(index, packageSceneInfo);
                } else {
                    setCheckSceneUI("", "");
                    op = temp;
                }
                exsit = true;
            }
            // When adding, every entry loses its chosen flag, so after the loop only the added
            // scene is chosen.
            if (add) {
                temp.setChoose(false);
            }
        }
        // The removal happens after the loop so the list is not changed while it is being indexed;
        // if ids repeat, only the last match is removed.
        if (op != null) {
            mScenesInfos.remove(op);
        }
        if (add) {
            packageSceneInfo.setChoose(true);
        }
        // A new scene is appended while the add tile is still in the list; removing and re-adding
        // the tile below moves it back to the end.
        if (!exsit && add) {
            mScenesInfos.add(packageSceneInfo);
        }
        // The tile is taken out only for the save, so the stored list holds real scenes alone, and
        // it is then restored for display.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }

    }




}
