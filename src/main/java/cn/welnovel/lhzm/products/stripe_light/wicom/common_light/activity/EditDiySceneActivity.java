/*
 * Lets the user delete one custom dynamic scene of the current strip-light device. init takes the
 * device from the application object and loads its stored light record from the database. It then
 * hosts the dynamic-editing fragment in R.id.container and hands it that record and the scene from
 * the bundle. Tapping the right-hand title button sets the fragment's send action to DELETE and
 * asks for confirmation. On confirm, the delete command goes to the device, then to the server,
 * and only after the server reports success is the scene removed from the cached list and the
 * activity closed.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.DiySceneDeleteEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.StripeLightWicomCustomDynamicFragment;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe：编辑情景
 */
public class EditDiySceneActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private StripeLightWicomCustomDynamicFragment dynamicFragment;
    private DiyDynamicInfo.DynamicInfo editDynamicInfo;
    private CommonLightInfo commonLightInfo;

    private CommonCenterDialog commonCenterDialog;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The scene comes from the "DIY_DYNAMICINFO" extra and may be null; then no title is set
        // and the delete button does nothing.
        editDynamicInfo = (DiyDynamicInfo.DynamicInfo) bundle.getSerializable("DIY_DYNAMICINFO");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        // The record is looked up by the device code derived from the device info; the same object
        // is given to the fragment and later rewritten in updateCacheData.
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // On first creation the fragment is committed with commitNow so it exists before init
        // returns; after recreation the fragment manager has already restored it, so it is only
        // looked up, and the setters are not called again.
        if (savedInstanceState == null) {
            dynamicFragment = new StripeLightWicomCustomDynamicFragment();
            dynamicFragment.setCommonLightInfo(commonLightInfo);
            dynamicFragment.setEditDynamicInfo(editDynamicInfo);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, dynamicFragment).commitNow();
        } else {
            dynamicFragment = (StripeLightWicomCustomDynamicFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (editDynamicInfo != null)
            setTitle(editDynamicInfo.getName());

        tvRight.setText(R.string.downlight014);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right://删除动效
                if (editDynamicInfo == null) return;
                dynamicFragment.sendAction = StripeLightWicomCustomDynamicFragment.SendAction.DELETE;
                // The dialog is built once and reused; later taps reshow it only when it is not
                // already visible.
                if (commonCenterDialog == null) {
                    commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip_diy_13), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            showLoading(5000L);
                            // The diy code is a hex string, so "1A" is sent as 26; a non-hex code
                            // makes parseInt throw. Mirage-series devices use a different delete
                            // command from the others.
                            if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory()))
                                DownLightWIComClient.getInstance().delMirageDynamic(mDeviceDto.getDeviceMac(), Integer.parseInt(editDynamicInfo.getDiyCode(), 16));
                            else
                                DownLightWIComClient.getInstance().delSevenDynamic(mDeviceDto.getDeviceMac(), Integer.parseInt(editDynamicInfo.getDiyCode(), 16));
                            // The server request starts right after the device command, without
                            // waiting for any reply from the device.
                            delScene();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    commonCenterDialog.show();
                } else if (!commonCenterDialog.isShowing()) commonCenterDialog.show();
                break;
        }
    }

    /**
     * Deletes the scene on the server by its only code. The local cache is updated only on
     * success; on failure only the loading indicator is dismissed.
     */
    private void delScene() {
        mRequestApi.delDiyList(editDynamicInfo.getOnlyCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo baseInfo) {
                updateCacheData();
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
            }
        });
    }

    /**
     * Removes the deleted scene from the JSON list cached on the record, posts a
     * DiySceneDeleteEvent for it and writes the shorter list back under the device code. Only the
     * first match is removed. Loading is dismissed and the activity finished even when the cache
     * is empty or no entry matches.
     */
    private void updateCacheData() {
        /**更新本地数据**/
        Gson gson = new Gson();
        String diySceneList = commonLightInfo.getDiySceneList();
        if (!StringUtil.isEmpty(diySceneList)) {
            List<DiyDynamicInfo.DynamicInfo> dataList = gson.fromJson(diySceneList, new TypeToken<List<DiyDynamicInfo.DynamicInfo>>() {
            }.getType());
            DiyDynamicInfo.DynamicInfo removeitem = null;
            for (DiyDynamicInfo.DynamicInfo dynamicInfo : dataList) {
                // Codes are compared as numbers, not strings, so "0a" and "A" both parse to 10 and
                // match.
                if (Integer.parseInt(dynamicInfo.getDiyCode(), 16) == Integer.parseInt(editDynamicInfo.getDiyCode(), 16)) {
                    removeitem = dynamicInfo;
                    break;
                }
            }
            if (removeitem != null) {
                dataList.remove(removeitem);
                EventBus.getDefault().post(new DiySceneDeleteEvent(removeitem));
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                DBHelper.getInstance().updateDiySceneList(deviceCode, gson.toJson(dataList));
            }
        }
        dismissLoading();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_edit_diy_scene;
    }
}
