/*
 * Shows a light device's scenes in a two-column grid and ends the grid with an "add" tile
 * recognised by scene id 1000. init reads the current device from the application; without one it
 * returns and nothing else is set up. Otherwise the steps run in a fixed order: the subclass's
 * initImpl, the recycler and adapter, then the add tile and the subclass's getSceneList.
 * checkDeviceHaveDefaultScenes either builds default scenes from the stored colorful-page code or
 * reads the scene list from the device. Both routes refill mScenesInfos, notify the adapter and
 * persist changes through saveScenesToServer. Item clicks apply a scene or open the add/edit
 * screen through subclass hooks, and updateScenes merges edits back into the list.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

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
import cn.welnovel.lhzm.products.string_light.telink.activity.BaseStringLightTelinkActivity;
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

public abstract class BaseStringLightTelinkScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public BaseQuickAdapter mSceneAdapter;
    /**
     * Delay in ms after which mRunnableLoadingTimeOut hides the loading shown on a scene click; it
     * is shorter than the LOADING_SCENE_TIMEOUT passed to showLoading.
     */
    public static final int LOADING_TIMER_TIMEOUT = 3000;//点击场景后loading持续显示时间
    public static final int REQUEST_TIMER_TIMEOUT = 5000;//请求数据
    /**
     * The no-argument Handler is tied to the looper of the thread that creates the fragment, so
     * the posted timeout runs on that thread.
     */
    public Handler mHandler = new Handler();
    /**
     * The scenes shown in the grid. When this class fills the list, the add tile goes last if it
     * is included.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Set to true after either route first fills the list; nothing in this class resets it.
     */
    public boolean isInitScenesCompleted;
    /**
     * The add tile is excluded before updateScenes saves, so it is never written to the server or
     * the database.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    public static final int LOADING_SCENE_TIMEOUT = 5000;//点击场景后loading最长显示时间
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Cached on first use by longPressPromptEdit, so the database is read once per fragment.
     */
    public CommonLightInfo mCommonLightInfo;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("BaseScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device the fragment stays unset: there is no adapter, no list and no
        // scene request.
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs first so that subclass state exists before getAdapter and getSceneList are
        // called.
        initImpl();
        initRecyclerView();
        initScenesData();
    }

    public abstract void initImpl();

    private void initRecyclerView() {
        // The cast requires the recycler's parent to be a RelativeLayout; the margin is changed on
        // the existing params object.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        layoutParams.topMargin = Dp2PxUtil.dip2px(mContext, 10);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(layoutManager);
        // The list is created before the add tile and before the scene request, which is the first
        // thing that fills it.
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    protected abstract BaseQuickAdapter getAdapter();


    private void initScenesData() {
        // Built with 1000, the same value the click handlers compare getSceneId() against to
        // recognise the add tile.
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        getSceneList();
    }

    public abstract void getSceneList();

    public abstract void readSceneList();

    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo info);

    protected abstract void setCheckSceneUI(String topTitle, String topDetails);

    public abstract void switchAddSceneActivity(Bundle bundle);

    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo info);

    public abstract void sendAllCommandToDevice();


    /**
     * state true shows the grid and false shows the failure panel with its retry button. The call
     * does nothing once the host is finishing.
     */
    public void setRequestdViewState(boolean state, boolean isLoadingClose) {
        if (isFinishing()) {
            return;
        }
        if (isLoadingClose) {
            dismissLoading();
        }
        rcScenes.setVisibility(state ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(state ? View.GONE : View.VISIBLE);
    }

    public void checkDeviceHaveDefaultScenes() {
        // Product type 8, Wi-Fi lamps and newer firmware take their defaults from the stored
        // colorful-page code; other devices read their list from the device.
        if (mDeviceDto.getProductType() == 8
                || HomeUtil.isWiFiLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())
                || MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        } else {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();
        }
    }

    /**
     * Rebuilds the list from scratch. A null or empty input leaves only the add tile, and only
     * when isAddScenesButton is true.
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenes, boolean isAddScenesButton) {
        LogUtil.e("----------updateScenesView---------" + scenes);
        dismissLoading();
        mScenesInfos.clear();
        if (scenes != null && !scenes.isEmpty()) {
            boolean isOldToNew = false;
            for (CommonLightScenesInfo.PackageSceneInfo info : scenes) {
                // Scenes in the old model are converted in place; if any was converted, the whole
                // list is saved back so the stored copy uses the new model.
                boolean oldToNewMold = info.transformOldToNewMold();//旧模型场景数据转化
                if (oldToNewMold) {
                    isOldToNew = true;
                }
                // Each scene whose id equals the device's sceneMode is marked chosen and shown in
                // the header. For example, with ids [3, 5] and sceneMode 5, only the second scene
                // is chosen; if several match, the header shows the last one.
                if (info.getSceneId() == mDeviceDto.getSceneMode()) {
                    info.setChoose(true);
                    updateScenesTopUI(info);
                } else {
                    info.setChoose(false);
                }
            }
            if (isOldToNew) {
                // The save receives the scenes without the add tile, because the tile is appended
                // afterwards.
                saveScenesToServer(scenes, "----updateScenesView---");
            }
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + isOldToNew);
            mScenesInfos.addAll(scenes);
        }
        if (isAddScenesButton) {
            mScenesInfos.add(mAddScenesBut);
        }

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
    }

    /**
     * Without a stored record or page code this returns silently, leaving the list and the loading
     * state unchanged.
     */
    public synchronized void getColorfulPages() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            return;
        }
        setDefauleScenes(commonLightInfo.getColorfulPageCode());
    }

    private void setDefauleScenes(String pageCodes) {
        dismissLoading();
        // The comma-separated page codes are split into a list, from which the page style and the
        // set of default scene ids are derived.
        List<String> list = Arrays.asList(pageCodes.split(","));
        if (list == null) {
            return;
        }
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(list);
        List<Integer> defaultSceneId;
        // Pro Wicon lamps use the sigmesh scene ids, and every other lamp uses the telink ids.
        if (HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
            defaultSceneId = MeshLightUtils.getSigmeshScenesIds(pageStyle);
        } else {
            defaultSceneId = MeshLightUtils.getTelinkScenesIds(pageStyle);
        }
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = MeshLightUtils.getDefaultScenes(mContext, defaultSceneId, pageStyle);
        // On WiCom devices every generated scene is flagged as a default scene. This blocks
        // long-press editing of those scenes and leaves them out of the WiCom limit count.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : packageSceneInfos) {
                packageSceneInfo.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(packageSceneInfos);
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
        // The defaults are saved without the add tile and then sent to the device in full, so the
        // stored list, the device and the grid match.
        saveScenesToServer(packageSceneInfos, "----setDefauleScenes---");
        sendAllCommandToDevice();
    }

    /**
     * 保存场景结果到服务器
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> list, String tag) {
        LogUtil.e("-----------saveScenesToServer----------" + tag);
        // A null or empty list saves the MeshConfig delete marker instead of JSON; otherwise the
        // scenes are wrapped in CommonLightScenesInfo and serialised with Gson.
        String config = "";
        if (list == null || list.isEmpty()) {
            config = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        } else {
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(list);
            Gson sGson = new Gson();
            config = sGson.toJson(commonLightScenesInfo);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + config);
        // Groups are stored under their small-group code and single devices under their device
        // code. An empty code means neither the database nor the server is written.
        String group_code = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        if (StringUtil.isEmpty(group_code)) {
            return;
        }
        // The local database is updated before the request, and both callbacks are empty, so the
        // local copy stays even when the server call fails.
        DBHelper.getInstance().updateSceneList(group_code, config);

        mDeviceApi.setDeviceConfigItem(group_code, config, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {

            }

            @Override
            public void fail(int httpCode) {

            }
        });

    }

    @OnClick({R.id.tv_request_again})
    public void onViewClicked(View view) {
        // Only the retry button on the failure panel is handled; it requests the scene list again.
        switch (view.getId()) {
            case R.id.tv_request_again:
                getSceneList();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // An uncontrollable device ignores the click entirely.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo info = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (info == null) {
            return;
        }
        LogUtil.e("-PackageSceneInfo-" + info.toString());
        switch (view.getId()) {
            case R.id.rl_container:
                // The add tile opens the add screen with the current list, which still includes
                // the tile, plus the page style, unless the scene limit is already reached.
                if (info.getSceneId() == 1000) {//点击增加按钮
                    if (isMaximumAddScene()) {//判断是否最大场景数
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("scenes_list_info", mScenesInfos);
                    bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                    switchAddSceneActivity(bundle);
                } else {
                    LogUtil.e("-onItemChildClick-" + info.getSceneId());
                    // Only lamps that are not Pro Wicon show loading: at most 5000 ms, dismissed
                    // by the posted runnable after 3000 ms. The clicked scene is remembered in
                    // mLoadingScenes.
                    if (!HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
                        //点击场景后loading超过一定时间自动隐藏
                        showLoading(LOADING_SCENE_TIMEOUT);
                        mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                        mLoadingScenes = info;
                    }
                    loadClickScene(info);
                    // Runs after every scene is applied so that the one-time edit hint can appear.
                    longPressPromptEdit();
                }
                break;
        }
    }

    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;

    /**
     * WiCom devices count the entries that are not default scenes and block from 6 upward. Other
     * devices block when the list, including the add tile, has 10 or more entries, for example 9
     * scenes plus the tile. The toast shows the limit, 5 or 9.
     */
    public boolean isMaximumAddScene() {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int index = 0;
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
                if (!packageSceneInfo.isDefaultScene()) {
                    index++;
                }
            }
            if (index > 5) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)));
                return true;
            }
        } else {
            if (mScenesInfos.size() > 9) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
                return true;
            }
        }
        return false;
    }

    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            // The dismissal is skipped when the host is finishing, because the timeout can fire
            // after the screen has closed.
            if (isFinishing()) {
                return;
            }
            dismissLoading();
        }
    };


    /**
     * 长按提示编辑
     */
    private void longPressPromptEdit() {
        // The cast requires the host to be a BaseStringLightTelinkActivity; mini light belts never
        // show the hint.
        if (((BaseStringLightTelinkActivity) getActivity()).isMiniLightBelt) {
            return;
        }
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) {
            return;
        }
        // The hint shows once per device code: the flag is set in memory and in the database, so
        // later clicks skip it.
        if (mCommonLightInfo.getIsLongPressPromptEdit() == false) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            //更新数据库
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Every branch returns true, so the long click is always consumed even when it does
        // nothing.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return true;
        }
        // Pro lamps that are not on WiCom cannot edit scenes by long press.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {//非wicom的pro灯不支持长按编辑
            return true;
        }
        CommonLightScenesInfo.PackageSceneInfo info = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (info == null) {
            return true;
        }
        if (info.getSceneId() == 1000) {
            return true;
        }
        // Default scenes cannot be edited; the user gets a toast instead of the edit screen.
        if (info.isDefaultScene()) {
            showToast(R.string.wicom_103);
            return true;
        }
        // The same bundle as for adding, with the pressed scene added so the screen opens in edit
        // mode.
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", info);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
        switchAddSceneActivity(bundle);
        return true;
    }

    /**
     * Uses the style cached on the activity first. Otherwise it derives the style from the stored
     * page code and caches it back on the activity. Returns null when there is no record or no
     * code.
     */
    private ColorfulPageStyle getPageStyle() {
        ColorfulPageStyle mPageStyle = ((BaseStringLightTelinkActivity) getActivity()).mPageStyle;
        if (mPageStyle != null) {
            return mPageStyle;
        }
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulPageCode)) {
            return null;
        }
        List<String> list = Arrays.asList(colorfulPageCode.split(","));
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(list);
        ((BaseStringLightTelinkActivity) getActivity()).setPageStyle(pageStyle);
        return pageStyle;
    }

    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo select) {
        LogUtil.e("===updateScenesTopUI==" + select);
        int curBrightness = 0;
        String curSceneHint = "";
        // Scene types 1 to 4 take brightness from the dynamic, CCT, RGB or white-light field. Any
        // other type keeps brightness 0 and an empty hint.
        switch (select.getSceneType()) {
            case 1:
                curBrightness = select.getDynamicBri();
                curSceneHint = getResources().getString(R.string.strip002);
                break;
            case 2:
                curBrightness = select.getCctBri();
                if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                    curSceneHint = String.format(getResources().getString(R.string.remote043) + ":%1$d%%", select.getCct());//暖蓝灯以百分比显示
                } else {
                    List<Integer> minAndMaxTemperature = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int min = minAndMaxTemperature.get(0);
                    int max = minAndMaxTemperature.get(1);
                    // Maps a 0–100 CCT onto the device's Kelvin range with an integer step. For
                    // example, 2700–6500 gives step 38, so CCT 50 becomes 4600k. With 2700–6499
                    // the step truncates to 37, and CCT 100 gives 6400k rather than the maximum.
                    int step = (max - min) / 100;
                    int temperature = min + step * select.getCct();
                    curSceneHint = String.format(getResources().getString(R.string.strip004) + ":%dk", temperature);
                }
                break;
            case 3:
                curBrightness = select.getRgbBri();
                curSceneHint = getResources().getString(R.string.strip003);
                break;
            case 4:
                curBrightness = select.getWhiteLightBri();
                curSceneHint = "";
                break;
        }
        // The brightness part, such as ":80%", is followed directly by the scene hint with no
        // separator.
        String brightness = String.format(getResources().getString(R.string.remote042) + ":%1$d%%", curBrightness);
        String curHint = brightness + curSceneHint;
        setCheckSceneUI(select.getSceneName(), curHint);
    }

    /**
     * 更新场景
     *
     * @param info     最新的场景数据
     * @param isChoose 是否选中
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo info, boolean isChoose) {
        if (mScenesInfos == null) {
            return;
        }
        boolean isExit = false;
        CommonLightScenesInfo.PackageSceneInfo removeItem = null;
        // When isChoose is true, the matching entry is replaced and every entry is unselected.
        // When it is false, the match is only noted here and removed after the loop, so the
        // indices stay valid while iterating.
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo model = mScenesInfos.get(i);
            if (info.getSceneId() == model.getSceneId()) {//本地场景列表存在当前修改场景
                if (isChoose) {//当前场景被选中
                    mScenesInfos.set(i, info);
                } else {//取消选中，则删除场景
                    setCheckSceneUI("", "");
                    removeItem = model;
                }
                isExit = true;
            }
            if (isChoose) {
                model.setChoose(false);//该场景列表项的选中状态置为false
            }
        }
        if (removeItem != null) {
            mScenesInfos.remove(removeItem);
        }
        if (isChoose) {
            info.setChoose(true);
        }
        // A chosen scene with a new id is appended. Unchoosing an id that is not in the list
        // changes nothing but still triggers a save.
        if (!isExit && isChoose) {
            mScenesInfos.add(info);
        }
        // The add tile is taken out for the save and put back last. For example, [A, B, add] plus
        // a new chosen C becomes [A, B, C, add].
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }
}
