/*
 * Edits one saved custom dynamic effect of a Pro light strip and lets the user delete it. init
 * takes the device from the application, loads its cached light record from the database, and
 * hands that record and the edited effect to an embedded fragment. A confirmed delete sends a
 * device command for the effect's hex code through ProLampClient and then asks the server to
 * remove it. Only server success prunes the cached JSON list, posts a delete event and closes the
 * screen. Device responses that arrive through EventBus are passed on to the fragment.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.activity;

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
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProCustomDynamicFragment;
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
 * Pro 灯带 自定义动态编辑
 */
public class EditProDiySceneActivity extends BaseActivity {
    /**
     * Title bar action bound to R.id.tv_right; onViewClicked treats its clicks as the delete
     * request.
     */
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Device being edited, taken from MyApplication in init. Its series category picks the delete
     * command, and its device code keys the database row.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Database record for the device; its diySceneList JSON is the cache that updateCacheData
     * prunes.
     */
    private CommonLightInfo commonLightInfo;
    /**
     * Effect being edited. When it is null, no title is set and the delete action returns at once.
     */
    private DiyDynamicInfo.DynamicInfo editDynamicInfo;
    /**
     * Built on the first delete click and kept afterwards, so later clicks only show it again.
     */
    private CommonCenterDialog commonCenterDialog;

    /**
     * API proxy created from the shared Http client; delScene uses its delDiyList call.
     */
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Fragment in R.id.container that shows the effect; it also receives the delete send action
     * and the F9 responses.
     */
    private StripeLightProCustomDynamicFragment dynamicFragment;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // getSerializable returns null when the DIY_DYNAMICINFO extra is absent, which leaves
        // editDynamicInfo null.
        editDynamicInfo = (DiyDynamicInfo.DynamicInfo) bundle.getSerializable("DIY_DYNAMICINFO");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_edit_diy_scene;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device has to come first, because its device code selects the record that the
        // fragment is given next.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // The fragment is only created on first creation. On recreation the fragment manager
        // restores the container's fragment, which is looked up and assigned again.
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if (savedInstanceState == null) {
            dynamicFragment = new StripeLightProCustomDynamicFragment();
            dynamicFragment.setCommonLightInfo(commonLightInfo);
            dynamicFragment.setEditDynamicInfo(editDynamicInfo);
            // commitNow attaches the fragment synchronously, so it is in place before init
            // returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, dynamicFragment).commitNow();
        } else {
            dynamicFragment = (StripeLightProCustomDynamicFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            dynamicFragment.setCommonLightInfo(commonLightInfo);
            dynamicFragment.setEditDynamicInfo(editDynamicInfo);
        }
        // Without an effect, setTitle is not called at all.
        if (editDynamicInfo != null) {
            setTitle(editDynamicInfo.getName());
        }
        tvRight.setText(R.string.downlight014);
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View v) {
        // Only tv_right is routed here, through the binding class's debounced listener.
        switch (v.getId()) {
            case R.id.tv_right:
                //删除当前动态
                if (editDynamicInfo == null) return;
                // The fragment's send action becomes DELETE as soon as the click passes the null
                // check, before the user confirms.
                dynamicFragment.sendAction = StripeLightProCustomDynamicFragment.SendAction.DELETE;
                if (commonCenterDialog == null) {
                    commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip_diy_13)
                            , new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // Loading stays up while the device command and the server call run;
                            // delScene's callbacks dismiss it.
                            showLoading(5000L);
                            // Mirage series devices get their own delete command and all others
                            // use delSevenDynamic. The diy code is parsed as hex, so "1A" is sent
                            // as 26.
                            if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
                                ProLampClient.getInstance().delMirageDynamic(Integer.parseInt(editDynamicInfo.getDiyCode(), 16));
                            } else {
                                ProLampClient.getInstance().delSevenDynamic(Integer.parseInt(editDynamicInfo.getDiyCode(), 16));
                            }
                            // The server delete starts right after the device command is issued,
                            // without waiting for a device response.
                            delScene();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    commonCenterDialog.show();
                } else {
                    // Keeps a second click from showing the same dialog on top of itself.
                    if (!commonCenterDialog.isShowing()) {
                        commonCenterDialog.show();
                    }
                }
                break;
        }
    }


    /**
     * 删除自定义动态列表
     */
    private void delScene() {
        // The server side is keyed by the effect's only code, not by its diy code.
        mRequestApi.delDiyList(editDynamicInfo.getOnlyCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                // Only a successful server response updates the cache and closes the screen. On
                // fail the loading is dismissed.
                updateCacheData();
            }

            @Override
            public void fail(int failMsg) {
                dismissLoading();
            }
        });
    }

    /**
     * 更新缓存列表
     */
    private void updateCacheData() {
        // Runs only after the server delete succeeds. It rewrites the device's cached effect list
        // without the deleted effect, then closes the screen.
        Gson gson = new Gson();
        String diySceneList = commonLightInfo.getDiySceneList();
        if (!StringUtil.isEmpty(diySceneList)) {
            // The cache holds a JSON array of DynamicInfo. An empty or missing string skips the
            // pruning, but the screen still closes.
            List<DiyDynamicInfo.DynamicInfo> list = gson.fromJson(diySceneList, new TypeToken<List<DiyDynamicInfo.DynamicInfo>>() {
            }.getType());
            DiyDynamicInfo.DynamicInfo dynamicInfo = null;
            for (DiyDynamicInfo.DynamicInfo infoDynamic : list) {
                // Codes are compared as hex numbers, so "0a", "0A" and "00A" all match, since each
                // is 10. Only the first match is taken.
                if (Integer.parseInt(infoDynamic.getDiyCode(), 16) ==
                        Integer.parseInt(editDynamicInfo.getDiyCode(), 16)) {
                    dynamicInfo = infoDynamic;
                    break;
                }
            }
            if (dynamicInfo != null) {
                // Removed before the list is serialized again, so the saved JSON no longer
                // contains it.
                list.remove(dynamicInfo);
                // Other screens learn of the delete through this event, which carries the removed
                // entry.
                EventBus.getDefault().post(new DiySceneDeleteEvent(dynamicInfo));
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                // Persists the shortened list under the same device code that init used to load
                // the record.
                DBHelper.getInstance().updateDiySceneList(deviceCode, gson.toJson(list));
            }
        }
        // Loading is dismissed and the screen closed whether or not a matching entry was found.
        dismissLoading();
        AppManager.getAppManager().finishActivity(this);
    }


    /**
     * Device responses are delivered on the main thread, so the fragment can be updated directly.
     * They are ignored once the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (isFinishing()) return;
        BaseRespMode baseRespMode = event.baseRespMode;
        // Responses whose cmdResponse is "01" return before logging. Every other response is
        // logged, and only "F9" is acted on.
        if (baseRespMode.cmdResponse.equals("01"))
            return;
        LogUtil.e("---startAdvertising--响应数据-macAddress:" + baseRespMode.macAddress + "---" + baseRespMode.toString());
        switch (baseRespMode.cmdResponse) {
            // An "F9" response is cast to CMD_SET_DIY_DYNAMIC_RESP, so a response of another class
            // with this code would throw ClassCastException.
            case "F9":
                //自定义动态回调
                CMD_SET_DIY_DYNAMIC_RESP setCustomUpPackageResp = (CMD_SET_DIY_DYNAMIC_RESP) baseRespMode;
                // dynamicFragment is checked for null here.
                if (dynamicFragment != null) {
                    dynamicFragment.setDiyRespInfo(setCustomUpPackageResp);
                }
                break;
        }
    }
}
