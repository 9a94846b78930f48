/*
 * Hosts the fragment that edits one custom dynamic scene for a stripe light, and deletes that
 * scene. init loads the current device and its cached light record, then creates or reattaches the
 * fragment and passes it the record and the scene from the launch bundle. Deleting goes through a
 * confirmation dialog. On confirm, a BLE delete command is sent to the device and the server entry
 * is removed. If the server call succeeds, the scene is dropped from the cached JSON list, a
 * DiySceneDeleteEvent is posted and the activity closes. BLE responses arriving through EventBus
 * with code F9 are handed to the fragment.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_SET_DIY_DYNAMIC_RESP;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.DiySceneDeleteEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.products.stripe_light.pickup.fragment.StripeLightPickupMusicCustomDynamicFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑自定义场景
 * 灯条声控
 */
public class EditPickupMusicDiySceneActivity extends BaseActivity {

  /**
   * Current device, taken from the application in init. Its series category picks the BLE delete
   * command, and its device code keys the database update.
   */
  public DevicelistInfo.DeviceInfo mDeviceDto;

  @BindView(R.id.tv_right)
  TextView tvRight;


  private CommonLightInfo commonLightInfo;
  public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
  /**
   * Scene being edited, read from the launch bundle. It is null when the extra is missing; then no
   * title is set and the delete button returns without effect.
   */
  private DiyDynamicInfo.DynamicInfo editDynamicInfo;

  /**
   * Created on the first delete click and reused afterwards.
   */
  private CommonCenterDialog commonCenterDialog;

  private StripeLightPickupMusicCustomDynamicFragment dynamicFragment;
  @Override
  protected void onGetBundle(Bundle bundle) {
    editDynamicInfo = (DiyDynamicInfo.DynamicInfo) bundle.getSerializable("DIY_DYNAMICINFO");
  }

  @Override
  protected int getViewId() {
    return R.layout.activity_edit_diy_scene;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    mDeviceDto = MyApplication.getApp().getDeviceInfo();
    // The fragment is created only on a fresh start. When the activity is recreated with saved
    // state, the restored fragment is looked up instead.
    commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
    if (savedInstanceState == null) {
      dynamicFragment = new StripeLightPickupMusicCustomDynamicFragment();
      dynamicFragment.setCommonLightInfo(commonLightInfo);
      dynamicFragment.setEditDynamicInfo(editDynamicInfo);
      getSupportFragmentManager().beginTransaction().replace(R.id.container, dynamicFragment).commitNow();
    } else {
      dynamicFragment = (StripeLightPickupMusicCustomDynamicFragment) getSupportFragmentManager().findFragmentById(R.id.container);
      if (dynamicFragment != null) {
        dynamicFragment.setCommonLightInfo(commonLightInfo);
        dynamicFragment.setEditDynamicInfo(editDynamicInfo);
      }
    }

    if (editDynamicInfo != null) {
      this.setTitle(editDynamicInfo.getName());
    }
    tvRight.setText(R.string.downlight014);
  }

  @OnClick({R.id.tv_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_right:
        if (editDynamicInfo == null || dynamicFragment == null)
          return;
        // The fragment's send action is switched to DELETE as soon as the button is pressed,
        // before the user confirms.
        dynamicFragment.sendAction = StripeLightPickupMusicCustomDynamicFragment.SendAction.DELETE;
        if (commonCenterDialog == null) {
          commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip_diy_13), new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
              // Loading is dismissed in updateCacheData after the server delete succeeds, or when
              // it fails.
              showLoading(5000L);
              // diyCode is a hex string, so "1A" is sent as 26, and a non-hex code throws
              // NumberFormatException. Mirage devices take a separate delete command.
              if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
                ProLampClient.getInstance().delMirageDynamic(Integer.parseInt(editDynamicInfo.getDiyCode(), 16));
              } else {
                ProLampClient.getInstance().delSevenDynamic(Integer.parseInt(editDynamicInfo.getDiyCode(), 16));
              }
              // The server delete starts right after the BLE command is sent, without waiting for
              // a device reply.
              delScene();

            }

            @Override
            public void onCancel() {

            }
          });
          commonCenterDialog.show();
        } else {
          // A reused dialog is shown only if it is not already on screen.
          if (!commonCenterDialog.isShowing()) {
            commonCenterDialog.show();
          }
        }
        break;
    }
  }

  /**
   * 删除场景
   */
  private void delScene() {
    // The server delete is keyed by onlyCode, not diyCode. On failure loading is dismissed, a
    // message is shown and the activity stays open.
    mRequestApi.delDiyList(editDynamicInfo.getOnlyCode()).enqueue(new CallBack<EmptyInfo>() {
      @Override
      public void success(EmptyInfo emptyInfo) {
        updateCacheData();
      }

      @Override
      public void fail(int code) {
        dismissLoading();
        showToast(R.string.common_mix_270);
      }
    });
  }

  /**
   * Removes the deleted scene from the device's cached scene list, then closes the activity. The
   * list is the JSON held by the commonLightInfo loaded in init. If that list is empty or has no
   * matching scene, the database is left unchanged, but loading is still dismissed and the
   * activity still finishes.
   */
  private void updateCacheData() {
    Gson gson = new Gson();
    String scenesDiyList = commonLightInfo.getDiySceneList();

    if (!StringUtil.isEmpty(scenesDiyList)) {
      List<DiyDynamicInfo.DynamicInfo> totalDiyList = gson.fromJson(scenesDiyList, new TypeToken<List<DiyDynamicInfo.DynamicInfo>>() {
      }.getType());
      //删除当前编辑的场景
      DiyDynamicInfo.DynamicInfo deleteDynamic = null;
      for (DiyDynamicInfo.DynamicInfo dynamicInfo : totalDiyList) {
        // Codes are compared as hex numbers, not as strings, so "0a" and "A" both parse to 10 and
        // match.
        if (Integer.parseInt(dynamicInfo.getDiyCode(), 16) == Integer.parseInt(editDynamicInfo.getDiyCode(),16)) {
          deleteDynamic = dynamicInfo;
          // Only the first matching entry is removed.
          break;
        }
      }
      if (deleteDynamic != null) {
        totalDiyList.remove(deleteDynamic);
        // The event carries the entry found in the cached list, not editDynamicInfo.
        EventBus.getDefault().post(new DiySceneDeleteEvent(deleteDynamic));

        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // The remaining list is serialized back to JSON and stored under the device code.
        DBHelper.getInstance().updateDiySceneList(deviceCode, gson.toJson(totalDiyList));
      }
    }
    dismissLoading();
    AppManager.getAppManager().finishActivity(EditPickupMusicDiySceneActivity.this);
  }


  /**
   * Runs on the main thread. Responses with code 01 are dropped before logging, and all other
   * responses are logged. Only F9 is acted on.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
    // Skips events once the activity is closing, for example after updateCacheData has finished
    // it.
    if (isFinishing()) {
      return;
    }
    BaseRespMode baseRespMode = event.baseRespMode;
    if (baseRespMode.cmdResponse.equals("01")) {
      return;
    }
    LogUtil.e("---startAdvertising--响应数据-macAddress:" + baseRespMode.macAddress + "---" + baseRespMode.toString());
    switch (baseRespMode.cmdResponse) {
      case "F9":
        // An F9 response is treated as the DIY dynamic response type and passed to the fragment
        // when one exists.
        CMD_SET_DIY_DYNAMIC_RESP diy_dynamic_resp = (CMD_SET_DIY_DYNAMIC_RESP) baseRespMode;
        if (dynamicFragment != null) {
          dynamicFragment.setDiyRespInfo(diy_dynamic_resp);
        }
        break;
    }
  }
}
