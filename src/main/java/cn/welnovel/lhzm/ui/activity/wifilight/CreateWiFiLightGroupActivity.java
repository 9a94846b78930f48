/*
 * Hosts the screen that creates a WiFi light group or adds devices to an existing one. The bundle
 * flag isCreateGroup picks the mode, and initFragment shows CreateWiFiLightGroupFragment or
 * WiFiLightGroupAddDeviceFragment accordingly. getDeviceListNotAdded asks the server for devices
 * not yet in the group. notifyData then sorts and filters that list on an io thread and hands the
 * result to whichever fragment is active on the main thread. The toolbar's right button toggles
 * select-all in that fragment. addComplete closes several light control and settings activities
 * and then goes back, while onBackPressed in create mode lets the create fragment finish its work
 * unless addComplete already ran.
 */
package cn.welnovel.lhzm.ui.activity.wifilight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity.PlantLightWifiActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity.PlantLightWifiSetActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.StripeLightWifiActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.StripeLightWifiSetActivity;
import cn.welnovel.lhzm.ui.fragment.CreateWiFiLightGroupFragment;
import cn.welnovel.lhzm.ui.fragment.WiFiLightGroupAddDeviceFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 灯带，灯泡的wifi灯组
 */
public class CreateWiFiLightGroupActivity extends BaseActivity {

    @Override
    protected int getViewId() {
        return R.layout.activity_create_wifi_light_group;
    }
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;

    public static final int TIMEOUT_TIME = 10 * 1000;
    /**
     * Only matters if onGetBundle is skipped. getBoolean returns false for a missing key, so
     * create mode needs the key set explicitly.
     */
    private boolean isCreateGroup = true;
    private CreateWiFiLightGroupFragment createGroupFragment;
    private WiFiLightGroupAddDeviceFragment groupAddDeviceFragment;
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * In create mode this is the device to preselect. In add mode it is sent as the device code of
     * the not-added request.
     */
    public String groupDeviceDeviceCode;
    /**
     * Taken from the application in init. It supplies the connect model filter, group code, family
     * code and room fallback, but only getDeviceListNotAdded checks it for null.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Set by notifyData when the preselected device is found and online, then passed on to the
     * create fragment.
     */
    private String mSelectedDeviceCode;
    public boolean isBackPressed = false;
    /**
     * Set by addComplete so that the following onBackPressed does not call the create fragment's
     * addComplete a second time.
     */
    private boolean isAddComplete = false;

    @Override
    protected void onGetBundle(Bundle bundle) {
        this.isCreateGroup = bundle.getBoolean("isCreateGroup");
        this.groupDeviceDeviceCode = bundle.getString("device_code");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        updateUI();
    }

    public void updateUI() {
        // The title follows the mode. The right button starts with the select-all label, and
        // fragments can change it through updateToolbarRightUI.
        toolbarTitle.setText(isCreateGroup ? R.string.common_group_040 : R.string.common_frame_019);
        //全选
        toolbarRight.setText(R.string.safe231);
        initFragment();
    }

    /**
     * Each call builds a fresh fragment for the current mode, so only the field for that mode is
     * filled in.
     */
    private void initFragment() {
        if (isCreateGroup) {
            createGroupFragment = new CreateWiFiLightGroupFragment();
        } else {
            groupAddDeviceFragment = new WiFiLightGroupAddDeviceFragment();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // replace swaps out whatever is in the container rather than stacking fragments. commit is
        // asynchronous, so the fragment is not attached on return.
        transaction.replace(R.id.wifi_light_group_fragment_content, isCreateGroup ? createGroupFragment : groupAddDeviceFragment);
        transaction.commit();

    }

    public void updateToolbarRightUI(int stringID) {
        toolbarRight.setText(stringID);
    }

    private void notifyData(List<SameSeriesDeviceInfo.OwnDeviceListInfo> deviceInfoList) {
        // Observable.just emits at once, so observeOn(Schedulers.io()) is what moves the sorting
        // and lookups below off the main thread.
        Observable.just(deviceInfoList).observeOn(Schedulers.io())
                .map(new Func1<List<SameSeriesDeviceInfo.OwnDeviceListInfo>, List<SameSeriesDeviceInfo.OwnDeviceListInfo>>() {
                    @Override
                    public List<SameSeriesDeviceInfo.OwnDeviceListInfo> call(List<SameSeriesDeviceInfo.OwnDeviceListInfo> ownDeviceListInfos) {

                        // Sorts the caller's list in place, ascending by user sort number. For
                        // example, 3 minus 5 gives -2, so the device numbered 3 comes first.
                        Collections.sort(ownDeviceListInfos, new Comparator<SameSeriesDeviceInfo.OwnDeviceListInfo>() {
                            @Override
                            public int compare(SameSeriesDeviceInfo.OwnDeviceListInfo lhs, SameSeriesDeviceInfo.OwnDeviceListInfo rhs) {
                                //return 自然排列，return  负数反排列
                                return lhs.getUserSortNum() - rhs.getUserSortNum();
                            }
                        });

                        List<SameSeriesDeviceInfo.OwnDeviceListInfo> devList = new ArrayList<>();
                        for (SameSeriesDeviceInfo.OwnDeviceListInfo ownDeviceInfo : ownDeviceListInfos) {
                            // Devices whose connect model differs from the current device are left
                            // out of the result entirely.
                            if (mDeviceInfo.getConnectModel() != ownDeviceInfo.getConnectModel()) {
                                continue;
                            }
                            DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(ownDeviceInfo.getOnlyCode());
                            // A device counts as online when either the device itself or its
                            // gateway is online, using the entry found by its only code.
                            ownDeviceInfo.setMeshOnline(deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine());
                            // The first kept device's logo becomes the series picture. Later
                            // devices skip this step once the picture is non-empty.
                            if (createGroupFragment != null && TextUtils.isEmpty(createGroupFragment.getProSeriesPicture())) {
                                createGroupFragment.setProSeriesPicture(ownDeviceInfo.getLogo());
                            }
                            // 默认选中
                            if (isCreateGroup && !TextUtils.isEmpty(groupDeviceDeviceCode)
                                    && ownDeviceInfo.getOnlyCode().equals(groupDeviceDeviceCode)
                                    && ownDeviceInfo.isMeshOnline()) {
                                // Preselection happens only in create mode, for the passed code,
                                // and only when that device is online. An offline match stays
                                // unselected and leaves mSelectedDeviceCode unchanged.
                                ownDeviceInfo.setSelect(true);
                                mSelectedDeviceCode = ownDeviceInfo.getOnlyCode();
                            }
                            devList.add(ownDeviceInfo);
                        }
                        return devList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SameSeriesDeviceInfo.OwnDeviceListInfo>>() {
                    @Override
                    public void call(List<SameSeriesDeviceInfo.OwnDeviceListInfo> ownDeviceListInfos) {
                        // Runs on the main thread because the fragments update their views with
                        // the list.
                        if (isCreateGroup) {
                            if (createGroupFragment != null)
                                createGroupFragment.notifyData(ownDeviceListInfos, mSelectedDeviceCode);
                        } else {
                            if (groupAddDeviceFragment != null)
                                groupAddDeviceFragment.notifyData(ownDeviceListInfos);
                        }

                    }
                });
    }

    public void getDeviceListNotAdded() {
        if (mDeviceInfo == null) {
            return;
        }
        String groupCode = mDeviceInfo.getSmallGroupCode();

        // Create mode sends the current device's code. Add mode sends the code passed in the
        // bundle.
        String deviceCode = isCreateGroup ? mDeviceInfo.getDeviceCode() : groupDeviceDeviceCode;
        mRequestApi.getUserRoomGroupNotAddDeviceV2(getRequestVersion(), groupCode, Http.getUserCode(), mDeviceInfo.getFamilyCode(), getMianRoomCode(), deviceCode).enqueue(new CallBack<SameSeriesDeviceInfo>() {
            @Override
            public void success(SameSeriesDeviceInfo ownDeviceListInfo) {
                // If the activity is finishing, it returns before dismissLoading and leaves the
                // response unused.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ownDeviceListInfo.mergeOldData();
                List<SameSeriesDeviceInfo.OwnDeviceListInfo> ownDeviceListInfos = ownDeviceListInfo.getOwnDeviceList();
                // An empty or missing device list leaves the fragment's current data untouched.
                if (!ListUtil.isEmpty(ownDeviceListInfos)) {
                    notifyData(ownDeviceListInfos);
                }
            }

            @Override
            public void fail(int errorCode) {
                // On failure, the error code is shown as a toast and the loading indicator is
                // hidden.
                ToastUtils.showToast(mContext, errorCode);
                dismissLoading();
            }
        });
    }

    public int getRequestVersion() {
        // Version 2 is used in create mode or for a collect-info device. For example, add mode
        // with an ordinary device sends 1.
        return isCreateGroup || mDeviceInfo.isCollectInfo() ? 2 : 1;
    }

    public String getMianRoomCode() {
        // Scans the family's rooms in the local database and returns the first with isDefault
        // equal to 1. If none has it, the current device's own room code is returned.
        List<FamilyRoomInfo> roomList = DBHelper.getInstance().getRoomList(mDeviceInfo.getFamilyCode());
        for (FamilyRoomInfo info : roomList) {
            if (info.getIsDefault() == 1) {
                return info.getCode();
            }
        }
        return mDeviceInfo.getRoomCode();
    }

    public void addComplete() {
        // The flag is set before onBackPressed so that the back handling skips the create
        // fragment's addComplete.
        isAddComplete = true;
        AppManager.getAppManager().finishActivity(WifiLightActivity.class);
        AppManager.getAppManager().finishActivity(WiFiLightSetActivity.class);
        AppManager.getAppManager().finishActivity(PlantLightWifiActivity.class);
        AppManager.getAppManager().finishActivity(PlantLightWifiSetActivity.class);
        AppManager.getAppManager().finishActivity(StripeLightWifiActivity.class);
        AppManager.getAppManager().finishActivity(StripeLightWifiSetActivity.class);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // isBackPressed is set before anything else, so fragments reading it during addComplete
        // already see true.
        isBackPressed = true;
        if (!isAddComplete && isCreateGroup) {
            if (createGroupFragment != null) {
                createGroupFragment.addComplete();
            }
        }
        // Removes this activity through AppManager before the normal back handling runs.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_right, R.id.toolbar_back})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                // The right button acts on whichever fragment this mode created. The null checks
                // cover a click before initFragment has run.
                if (isCreateGroup) {
                    if (createGroupFragment != null) createGroupFragment.cancelOrSelectAll();
                } else {
                    if (groupAddDeviceFragment != null) groupAddDeviceFragment.cancelOrSelectAll();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
