/*
 * Runs the shared scene list of a bulb light screen and shows it in a two-column grid; subclasses
 * supply the layout, the adapter and all device and list I/O. init reads the current device from
 * the application and stops if there is none; otherwise it runs initImpl, sets up the grid and
 * calls getSceneList, in that order. The list comes either from updateScenesView or, for product
 * type 8, WiFi lamps and new firmware, from default scenes built from the stored colorful page
 * code. Whenever the add entry is shown, it sits last. Taps load or add a scene, and long presses
 * open editing.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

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
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BaseBulbLightTelinkActivity;
import cn.welnovel.lhzm.util.HomeUtil;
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

/**
 * 场景的公共处理
 */
public abstract class BaseBulbLightTelinkScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
  /**
   * Created with the fragment and used only to post the loading-dismiss runnable.
   */
  public Handler mHandler = new Handler();
  public DevicelistInfo.DeviceInfo mDeviceDto;
  @BindView(R.id.rc_scenes)
  RecyclerView rcScenes;
  @BindView(R.id.rl_failed)
  RelativeLayout rlFailed;
  public BaseQuickAdapter mSceneAdapter;
  /**
   * Rebuilt before each notifyDataSetChanged; while the add entry is shown, it is the last
   * element.
   */
  public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
  /**
   * Placeholder with scene id 1000; click handlers recognise it by that id, and updateScenes
   * removes and re-adds this same instance by identity.
   */
  public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
  public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;
  /**
   * Loaded lazily by longPressPromptEdit and then reused, so the database is not read again on
   * every tap.
   */
  public CommonLightInfo mCommonLightInfo;
  /**
   * Set to true once updateScenesView or setDefauleScenes has filled the list; nothing in this
   * class resets it.
   */
  public boolean isInitScenesCompleted;

  public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
  /**
   * 长时间加载场景超时
   */
  public static final int LOADING_SCENE_TIMEOUT = 5 * 1000;
  /**
   * 加载loading超时
   */
  public static final int LOADING_TIMER_TIMEOUT = 3 * 1000;

  public static final int REQUEST_TIMER_TIMEOUT = 5 * 1000;

  protected abstract int getLayout();

  public abstract void initImpl();

  protected abstract void setCheckSceneUI(String title, String ms);

  protected abstract BaseQuickAdapter getAdapter();

  public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo scene);

  public abstract void getSceneList();

  public abstract void readSceneList();

  public abstract void sendAllCommandToDevice();

  public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo scene);

  public abstract void switchAddSceneActivity(Bundle scenesList);

  @Override
  protected int getViewId() {
    return getLayout();
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    mDeviceDto = MyApplication.getApp().getDeviceInfo();
    // With no current device nothing else is set up, so mScenesInfos stays null, and updateScenes
    // checks for that.
    if (mDeviceDto == null) return;
    initImpl();
    initRecyclerView();
    initScenesData();
  }

  private void initRecyclerView() {
    // Casts the existing layout params and sets a 10dp top margin on them in place, which requires
    // the grid's parent to be a RelativeLayout.
    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
    param.topMargin = Dp2PxUtil.dip2px(mContext, 10f);
    GridLayoutManager manager = new GridLayoutManager(mContext, 2);
    rcScenes.setLayoutManager(manager);
    // The list is created before getAdapter runs, so an adapter built around mScenesInfos gets a
    // non-null list.
    mScenesInfos = new ArrayList<>();
    mSceneAdapter = getAdapter();
    rcScenes.setAdapter(mSceneAdapter);
    mSceneAdapter.setOnItemChildClickListener(this);
    mSceneAdapter.setOnItemChildLongClickListener(this);
  }

  private void initScenesData() {
    // Scene id 1000 marks the add button for onItemChildClick and onItemChildLongClick.
    mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
    getSceneList();
  }

  /**
   * @param isRequestSuccess 是否请求成功
   * @param isAddScene       是否关闭加载框
   */
  public void setRequestdViewState(boolean isRequestSuccess, boolean isAddScene) {
    // Skips view changes once the host is finishing.
    if (isFinishing()) return;
    if (isAddScene) {//设置加载中移除
      dismissLoading();
    }
    // Exactly one of the grid and the failure panel is visible; the panel holds the retry view
    // handled in onViewClicked.
    rcScenes.setVisibility(isRequestSuccess ? View.VISIBLE : View.GONE);
    rlFailed.setVisibility(isRequestSuccess ? View.GONE : View.VISIBLE);
  }

  public void checkDeviceHaveDefaultScenes() {
    // Product type 8, WiFi lamps and new-firmware devices take default scenes from the page code;
    // all others read their list from the device.
    if (mDeviceDto.getProductType() == 8 || HomeUtil.isWiFiLamp(mDeviceDto.getProductType(),
        mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel()) || MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
      //灯带
      LogUtil.e("场景列表适配-灯带设备默认场景数据-");
      getColorfulPages();
    } else {
      //非灯带
      LogUtil.e("场景列表适配-非灯带查询场景数据-");
      readSceneList();
    }
  }

  public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, boolean showAddScenes) {
    LogUtil.e("----------updateScenesView---------" + scenesInfos);
    dismissLoading();
    // Cleared first, so a null or empty input with showAddScenes true leaves a one-element list
    // holding only the add entry.
    mScenesInfos.clear();
    if (scenesInfos != null && !scenesInfos.isEmpty()) {
      boolean isTransformCollection = false;
      for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : scenesInfos) {
        // If any entry reports a conversion from the old model, the whole list is saved once after
        // the loop.
        if (scenesInfo.transformOldToNewMold()) {
          isTransformCollection = true;
        }
        // Marks as chosen the entry whose id equals the device's sceneMode and updates the top UI
        // from it; if several match, the last one's text stays.
        if (scenesInfo.getSceneId() == mDeviceDto.getSceneMode()) {
          scenesInfo.setChoose(true);
          updateScenesTopUI(scenesInfo);
        } else {
          scenesInfo.setChoose(false);
        }
      }
      if (isTransformCollection) {//集合有转化为新的场景集合需要保存
        // The incoming list never contains the add entry, so the saved data holds only real
        // scenes.
        saveScenesToServer(scenesInfos, "----updateScenesView---");
      }
      LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + isTransformCollection);
      mScenesInfos.addAll(scenesInfos);
    }
    if (showAddScenes) {//追加“添加场景”按钮
      mScenesInfos.add(mAddScenesBut);
    }
    if (mSceneAdapter != null) {
      mSceneAdapter.notifyDataSetChanged();
    }
    isInitScenesCompleted = true;
  }

  public synchronized void getColorfulPages() {
    CommonLightInfo infoByNo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
    // Without a stored page code nothing changes, so the list keeps its current content.
    if (infoByNo != null && !StringUtil.isEmpty(infoByNo.getColorfulPageCode())) {
      setDefauleScenes(infoByNo.getColorfulPageCode());
    }
  }

  private void setDefauleScenes(String pageCode) {
    dismissLoading();
    // Splits the page code on commas, so "a,b,c" becomes three items before the style is parsed.
    List<String> data = Arrays.asList(pageCode.split(","));
    if (data == null) return;
    ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(data);
    List<Integer> sceneIds;
    // Pro Wicon lamps take the sigmesh scene id set; all other devices take the telink set.
    if (HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
      sceneIds = MeshLightUtils.getSigmeshScenesIds(pageStyle);
    } else {
      sceneIds = MeshLightUtils.getTelinkScenesIds(pageStyle);
    }
    List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos = MeshLightUtils.getDefaultScenes(mContext, sceneIds, pageStyle);
    // Default WiCom scenes are left out of the count in isMaximumAddScene and are refused by
    // long-press editing.
    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
      for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : scenesInfos) {
        scenesInfo.setDefaultScene();
      }
    }
    mScenesInfos.clear();
    mScenesInfos.addAll(scenesInfos);
    mScenesInfos.add(mAddScenesBut);
    if (mSceneAdapter != null) {
      mSceneAdapter.notifyDataSetChanged();
    }
    isInitScenesCompleted = true;
    // Saves the defaults without the add entry, then has the subclass push every scene to the
    // device.
    saveScenesToServer(scenesInfos, "----setDefauleScenes---");
    sendAllCommandToDevice();
  }

  /**
   * @param scenesInfos 要保存的场景列表
   * @param tag         调用处标记，用于日志
   */
  public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, String tag) {
    LogUtil.e("-----------saveScenesToServer----------" + tag);
    String info;
    // An empty or null list is saved as the MeshConfig delete constant instead of as JSON.
    if (scenesInfos == null || scenesInfos.isEmpty()) {
      info = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
    } else {
      CommonLightScenesInfo infoScenes = new CommonLightScenesInfo();
      infoScenes.setScenes(scenesInfos);
      Gson gson = new Gson();
      info = gson.toJson(infoScenes);
    }
    LogUtil.e("场景列表适配-保存场景数据到服务器-" + info);
    // Groups are keyed by small group code and single devices by device code; if the key is empty,
    // neither the database nor the server is updated.
    String deviceCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
    if (!StringUtil.isEmpty(deviceCode)) {
      DBHelper.getInstance().updateSceneList(deviceCode, info);
      // The local database is written before the request, and both server callbacks are empty, so
      // a failed upload leaves only the local copy changed.
      mDeviceApi.setDeviceConfigItem(deviceCode, info, null).enqueue(new CallBack<EmptyInfo>() {
        @Override
        public void success(EmptyInfo response) {

        }

        @Override
        public void fail(int errorCode) {

        }
      });
    }
  }

  @OnClick({R.id.tv_request_again})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_request_again:
        getSceneList();
        break;
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Returns early when isControllable rejects the device; the comment marks this as the offline
    // (power loss, lost contact) check.
    if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) { //判断设备状态-是否不在线（断电，失联）
      return;
    }
    CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
    if (packageSceneInfo == null) return;
    LogUtil.e("-PackageSceneInfo-" + packageSceneInfo);
    switch (view.getId()) {
      case R.id.rl_container:
        if (packageSceneInfo.getSceneId() == 1000) {//添加场景,首先判断场景数是否已达上限
          // Stops here when the limit is reached; isMaximumAddScene has already shown the toast.
          if (isMaximumAddScene()) return;
          Bundle scenesList = new Bundle();
          // The list passed on still holds the add entry as its last element.
          scenesList.putSerializable("scenes_list_info", mScenesInfos);
          scenesList.putSerializable("bundle_key_choose_color_style", getPageStyle());
          switchAddSceneActivity(scenesList);
        } else {//加载场景数据
          LogUtil.e("-onItemChildClick-" + packageSceneInfo.getSceneId());
          // Pro Wicon lamps get no loading dialog; all other devices show it and remember the
          // tapped scene in mLoadingScenes.
          boolean isModel = HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel());
          if (!isModel) {
            showLoading(LOADING_SCENE_TIMEOUT);
            // Posts a dismiss after LOADING_TIMER_TIMEOUT (3 s), earlier than
            // LOADING_SCENE_TIMEOUT (5 s).
            mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
            mLoadingScenes = packageSceneInfo;
          }
          loadClickScene(packageSceneInfo);
          longPressPromptEdit();
        }
        break;
    }
  }

  /**
   * <p>更新场景是否达到上限</p>
   *
   * @return 场景数是否已达上限
   */
  public boolean isMaximumAddScene() {
    //WiCom设备只统计非默认场景
    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
      // mScenesInfos holds the add entry too, so the count includes it unless it reports itself as
      // a default scene.
      int num = 0;
      for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
        if (!sceneInfo.isDefaultScene()) {
          num++;
        }
      }
      if (num > 5) {
        showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)));
        return true;
      }
    } else {
      // The size includes the add entry: 8 scenes plus the entry give 9 and adding is allowed,
      // while 9 scenes give 10 and are blocked, so at most 9 scenes can exist.
      if (mScenesInfos.size() > 9) {
        showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
        return true;
      }
    }
    return false;
  }

  /**
   * Not removed when a scene loads, so it always runs; the isFinishing check keeps it from
   * touching a closing host.
   */
  public Runnable mRunnableLoadingTimeOut = new Runnable() {
    @Override
    public void run() {
      if (isFinishing()) return;
      dismissLoading();
    }
  };

  /**
   * 长按提示编辑提示
   */
  private void longPressPromptEdit() {
    //迷你灯带不提示
    if (((BaseBulbLightTelinkActivity) getActivity()).isMiniLightBelt) {
      return;
    }
    if (mCommonLightInfo == null) {
      mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
    }
    if (mCommonLightInfo == null) return;
    // Shows the hint only once per device and records that in memory and in the database, so later
    // taps skip it.
    if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
      showToast(R.string.remote083);
      mCommonLightInfo.setIsLongPressPromptEdit(true);
      DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
    }
  }

  @Override
  public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    // Every path returns true, so the long press is consumed even when nothing opens.
    if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) { //判断设备状态-是否不在线（断电，失联）
      return true;
    }
    //非WiCom的Pro灯不支持编辑场景
    if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
      return true;
    }
    CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
    if (packageSceneInfo == null) return true;
    if (packageSceneInfo.getSceneId() == 1000) {//添加场景
      return true;
    }
    //长按编辑
    if (packageSceneInfo.isDefaultScene()) {
      showToast(R.string.wicom_103);
      return true;
    }
    // The edit screen gets the chosen scene, the full list with its add entry, and the page style.
    Bundle choose_scenes_info = new Bundle();
    choose_scenes_info.putSerializable("choose_scenes_info", packageSceneInfo);
    choose_scenes_info.putSerializable("scenes_list_info", mScenesInfos);
    choose_scenes_info.putSerializable("bundle_key_choose_color_style", getPageStyle());
    switchAddSceneActivity(choose_scenes_info);
    return true;
  }

  /**
   * @return 从缓存已经存储获取
   */
  private ColorfulPageStyle getPageStyle() {
    // Prefers the activity's cached style; otherwise it parses the stored page code and caches the
    // result on the activity. It returns null when there is no record or no code.
    ColorfulPageStyle pageStyle = ((BaseBulbLightTelinkActivity) getActivity()).mPageStyle;
    if (pageStyle != null) {
      return pageStyle;
    }
    CommonLightInfo infoByNo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
    if (infoByNo == null) {
      return null;
    }
    String pageCode = infoByNo.getColorfulPageCode();
    if (StringUtil.isEmpty(pageCode)) {
      return null;
    }
    List<String> data = Arrays.asList(pageCode.split(","));
    ColorfulPageStyle pageStyle1 = MeshLightUtils.getPageStyle(data);
    ((BaseBulbLightTelinkActivity) getActivity()).setPageStyle(pageStyle1);
    return pageStyle1;
  }

  /**
   * <p>更新顶部标题内容</p>
   *
   * @param scenesInfo 场景数据
   */
  public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
    LogUtil.e("===updateScenesTopUI==" + scenesInfo);
    String percent = "";
    int brightness = 0;
    // Each scene type supplies its own brightness; an unknown type leaves brightness 0 and no
    // suffix.
    switch (scenesInfo.getSceneType()) {
      case 1:
        percent = getResources().getString(R.string.strip002);
        brightness = scenesInfo.getDynamicBri();
        break;
      case 2:
        percent = "";
        brightness = scenesInfo.getCctBri();
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
          percent = String.format(getResources().getString(R.string.remote043) + ":%1$d%%", scenesInfo.getCct());
        } else {//其他设备k值读取设备支持范围进行显示
          List<Integer> ctRanges = MeshLightUtils.getTemperatureRange(mDeviceDto);
          int start = ctRanges.get(0);
          int end = ctRanges.get(1);
          // Integer division: for a range of 2700 to 6500, factor is 3800/100 = 38, so a cct of 50
          // shows 50*38+2700 = 4600k.
          int factor = (end - start) / 100;
          percent = String.format(getResources().getString(R.string.strip004) + ":%dk", scenesInfo.getCct() * factor + start);
        }
        break;
      case 3:
        percent = getResources().getString(R.string.strip003);
        brightness = scenesInfo.getRgbBri();
        break;
      case 4:
        percent = "";
        brightness = scenesInfo.getWhiteLightBri();
        break;
    }

    // The brightness comes first, for example ":80%", and the type-specific suffix follows it.
    percent = String.format(getResources().getString(R.string.remote042) + ":%1$d%%", brightness) + percent;
    setCheckSceneUI(scenesInfo.getSceneName(), percent);
  }

  /**
   * <p>更新本地场景数据</p>
   *
   * @param scenesInfo 新场景数据
   * @param add        是否是添加或编辑场景数据，否则删除该场景
   */
  public void updateScenes(CommonLightScenesInfo.PackageSceneInfo scenesInfo, boolean add) {
    if (mScenesInfos == null) return;
    boolean isAdd = false;
    CommonLightScenesInfo.PackageSceneInfo oldSceneInfo = null;
    for (int i = 0; i < mScenesInfos.size(); i++) {
      CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = mScenesInfos.get(i);
      // On add, a matching entry is replaced in place. On delete, it is remembered and removed
      // after the loop so the indexes stay valid, and the top UI is cleared.
      if (scenesInfo.getSceneId() == packageSceneInfo.getSceneId()) {
        if (add) {
          mScenesInfos.set(i, scenesInfo);
        } else {//移除数据
          setCheckSceneUI("", "");
          oldSceneInfo = packageSceneInfo;
        }
        isAdd = true;
      }
      if (add) {
        // Unchooses every existing entry, including the old instance being replaced; the new scene
        // is then chosen below.
        packageSceneInfo.setChoose(false);
      }
    }
    if (oldSceneInfo != null) {//移除被删除的场景
      mScenesInfos.remove(oldSceneInfo);
    }
    if (add) {
      scenesInfo.setChoose(true);
    }
    if (!isAdd && add) {
      // A new id is appended after the add entry, and the next lines move the add entry back to
      // the end.
      mScenesInfos.add(scenesInfo);
    }
    // The add entry is taken out so it is never saved, then re-added as the last element.
    mScenesInfos.remove(mAddScenesBut);
    saveScenesToServer(mScenesInfos, "----updateScenes---");
    mScenesInfos.add(mAddScenesBut);
    if (mSceneAdapter != null) {
      mSceneAdapter.notifyDataSetChanged();
    }
  }
}
