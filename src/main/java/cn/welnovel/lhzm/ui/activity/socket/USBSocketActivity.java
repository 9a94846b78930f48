/*
 * Shows the detail screen for one smart socket device. It has a ViewPager with a socket page and,
 * except for series category 5, a USB page, plus a toolbar with a settings icon and an update
 * badge. Device details are taken from the application at init. Status updates reach
 * prepareDeviceStatus, which drives the offline dialog and a single firmware check. That check can
 * show the badge and an upgrade dialog. Closing that dialog without confirming leaves the screen
 * when the firmware compares below 1.1.12. EventBus handlers update the title, badge and network
 * dialog on the main thread, and onDestroy closes the dialogs and the timeout timer.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.socket.TabFragmentPagerAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.db.SmartSocketInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.UpgradeHintEvent;
import cn.welnovel.lhzm.ui.fragment.SocketFragment;
import cn.welnovel.lhzm.ui.fragment.USBFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.util.SystemUiUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class USBSocketActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.tab_socket)
    ImageView tabSocket;
    @BindView(R.id.tab_usb)
    ImageView tabUsb;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.lly_tab)
    LinearLayout llyTab;

    private TabFragmentPagerAdapter adapter;
    /**
     * Pages handed to the adapter, in tab order. The list stays empty when deviceInfo is null at
     * init, and the pager then has no pages.
     */
    private List<Fragment> list = new ArrayList<>();

    private SocketFragment socketFragment;
    private USBFragment usbFragment;

    /**
     * Created when the activity object is constructed and set to null in onDestroy.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * The last non-null status passed to prepareDeviceStatus. isSupportFunction,
     * prepareForcedUpgrade and showUpgradeDialog read it.
     */
    private SmartSocketInfo mSmartSocketInfo;
    /**
     * The timer started by requestTimeOut. Each call replaces it, and unSubscribe or onDestroy
     * cancels it.
     */
    private Subscription requestTimeOutSubscription;
    public CommonCenterDialog3 mOfflineHelpDialog;
    /**
     * Kept from the last firmware response so onActivityResult can reopen the upgrade dialog with
     * the same version.
     */
    private FirmwareUpdateInfo.VersionInfoBean versionInfoBean;

    /**
     * These indices match the order in which fragments are added to list in init.
     */
    private static final int TAB_SOCKET = 0;
    private static final int TAB_USB = 1;
    private static final String TAG = "USBSocketActivity";
    /**
     * Request code used when starting SocketUpgradeActivity. onActivityResult matches on it.
     */
    private static final int REQUEST_UPGRADE = 10001;

    @Override
    protected int getViewId() {
        return R.layout.activity_usb_socket;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        // May be null. In that case the title is not set and no fragments are added.
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        Logger.d(TAG + "--groupDeviceInfo = " + deviceInfo);
        socketFragment = new SocketFragment();
        usbFragment = new USBFragment();
        if (deviceInfo != null) {
            tvToolbarTitle.setText(deviceInfo.getDeviceName());

            // Series category 5 shows only the socket tab
            if (deviceInfo.getSeriesCategory() == 5) {
                list.add(socketFragment);
                // With a single page there is nothing to switch to, so the tab strip is hidden.
                llyTab.setVisibility(View.GONE);
            } else {
                list.add(socketFragment);
                list.add(usbFragment);
            }
        }

        ivToolbarRight.setImageResource(R.mipmap.icon_title_bar_more_black);

        pager.addOnPageChangeListener(this);
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), list);
        pager.setAdapter(adapter);
        pager.setCurrentItem(TAB_SOCKET);

        // Highlights the socket icon to match the first page. Later page changes reach selectTab
        // through onPageSelected.
        selectTab(TAB_SOCKET);
    }

    /**
     * A null status shows the offline dialog. Online state is read from the connected field, and
     * only when it is non-empty. The firmware check runs once per activity instance, only
     * for main-user devices and only when both ver and fver are present.
     */
    public synchronized void prepareDeviceStatus(SmartSocketInfo mSmartSocketInfo) {
        if (mSmartSocketInfo != null) {
            this.mSmartSocketInfo = mSmartSocketInfo;
            String connected = mSmartSocketInfo.getConnected();
            if (!TextUtils.isEmpty(connected)) {
                // Boolean.parseBoolean is true only for "true" in any letter case. Any other
                // non-empty text counts as offline and shows the dialog. An empty value leaves the
                // dialog as it is.
                boolean isConnected = Boolean.parseBoolean(connected);
                // 如果服务器返回设备已连接
                if (isConnected) {
                    dismissOffLine();
                } else {
                    // 如果服务器返回设备已断网
                    showOfflineHelpDialog();
                }
            }
            // A status missing either version still gets stored and still updates the offline
            // dialog. Only the firmware check is skipped.
            if (TextUtils.isEmpty(mSmartSocketInfo.getVer()) || TextUtils.isEmpty(mSmartSocketInfo.getFver())){
                return;
            }
            // The flag is set before the request, so later status updates never start a second
            // check, even when this one fails.
            if (HomeUtil.isMainUserDevice(deviceInfo) && !isUpgradeHint) {
                isUpgradeHint = true;
                checkFirmwareUpdate(mSmartSocketInfo.getVer(), mSmartSocketInfo.getFver());
            }
        } else {
            showOfflineHelpDialog();
        }
    }



    public synchronized void dismissOffLine() {
        // Only a dialog that is showing gets cancelled. The instance is kept so
        // showOfflineHelpDialog can reuse it.
        if (mOfflineHelpDialog != null && mOfflineHelpDialog.isShowing()) {
            mOfflineHelpDialog.cancel();
        }
    }

    private synchronized void showOfflineHelpDialog() {
        // Built once, on first need. Confirm finishes this activity through AppManager, and cancel
        // does nothing.
        if (mOfflineHelpDialog == null) {
            mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                @Override
                public void onConfirm() {
                    AppManager.getAppManager().finishActivity(USBSocketActivity.class);
                }

                @Override
                public void onCancel() {
                }
            });


            String title = getResources().getString(R.string.hub018);
            String content = String.format(getString(R.string.hub019));
            mOfflineHelpDialog.setPromptView(title, StringUtil.getFromHtmlString(content).toString());
        }
        // Repeated offline statuses do not stack dialogs, because an already visible dialog is
        // left alone.
        if (!mOfflineHelpDialog.isShowing()) {
            mOfflineHelpDialog.show();
        }
    }

    /**
     * Ends a pending wait: it hides the loading indicator and cancels the timeout, so the
     * timeout's toast will not appear.
     */
    public synchronized void unSubscribe() {
        dismissLoading();
        unSubscribe(requestTimeOutSubscription);
    }

    /**
     * Cancels any earlier timer and starts a 15-second one (15 * 1000 ms) that fires on the main
     * thread. Calling this again restarts the full 15 seconds.
     */
    public void requestTimeOut() {
        unSubscribe(requestTimeOutSubscription);
        requestTimeOutSubscription = Observable.timer(15 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        LKLog.debug("lk_smart_socket_show_not_net_work = 4 --- 1");
                        // A finishing activity gets no toast and keeps its loading state
                        // untouched.
                        if (isFinishing()) {
                            return;
                        }
                        LKLog.debug("lk_smart_socket_show_not_net_work = 4 --- 2");
                        dismissLoading();
                        LKLog.debug("lk_smart_socket_show_not_net_work = 4 --- 3");
                        // 服务器返回设备已连接
                        if (deviceInfo != null && deviceInfo.isDeviceOnLine()) {
                            LKLog.debug("lk_smart_socket_show_not_net_work = 4 --- 4");
                            showToast(R.string.common_mix_246);
                        } else {
                            LKLog.debug("lk_smart_socket_show_not_net_work = 4 --- 5");
                            showToast(R.string.common_mix_142);
                        }
                        // The timer emits once, so this subscription ends its own work here.
                        unSubscribe(requestTimeOutSubscription);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Events with an empty name are ignored. A valid name updates both the cached device info
        // and the toolbar title.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            deviceInfo.setDeviceName(event.getDeviceName());
            tvToolbarTitle.setText(event.getDeviceName());
        }
    }

    /**
     * Timer and countdown clicks go through isSupportFunction. The settings icon opens
     * SmartSocketSetActivity only for main-user devices and shows a toast otherwise. Nothing
     * happens when deviceInfo is null.
     */
    @OnClick({R.id.toolbar_back, R.id.toolbar_right, R.id.timer_btn, R.id.countdown_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.timer_btn:
                isSupportFunction(view);
                break;
            case R.id.countdown_btn:
                isSupportFunction(view);
                break;
            case R.id.toolbar_right:
                if (deviceInfo != null) {
                    if (HomeUtil.isMainUserDevice(deviceInfo)) {
                        startActivity(SmartSocketSetActivity.class);
                    } else {
                        showToast(R.string.common_frame_103);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void isSupportFunction(View view) {
        // An uncontrollable device stops here, with no toast from this method.
        if (!HomeUtil.isControllable(deviceInfo, this)) {
            return;
        }
        if (mSmartSocketInfo != null) {
            int diff = 0;
            // An empty ver leaves diff at 0, so the screens still open. A missing status, or a ver
            // that compareVersion ranks below 1.1.12, shows the same toast instead.
            if (!TextUtils.isEmpty(mSmartSocketInfo.getVer())) {
                diff = com.library.utils.StringUtil.compareVersion(mSmartSocketInfo.getVer(), "1.1.12");
            }
            if (diff < 0) {
                showToast(R.string.common_mix_334);
            } else {
                Logger.d("--diff = " + diff);
                switch (view.getId()) {
                    case R.id.countdown_btn:
                        startActivity(SocketCountdownActivity.class);
                        break;
                    case R.id.timer_btn:
                        startActivity(SocketTimerActivity.class);
                        break;
                    default:
                        break;
                }
            }
        } else {
            showToast(R.string.common_mix_334);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    private void selectTab(int position) {
        // Exactly one icon is selected for positions 0 and 1. For example, position 1 selects
        // tabUsb and deselects tabSocket.
        tabSocket.setSelected(position == TAB_SOCKET);
        tabUsb.setSelected(position == TAB_USB);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        // Status 0 shows the badge, and any other status hides it. The badge also blocks later
        // firmware checks in checkFirmwareUpdate.
        if (event.getCurrentStatus() == 0) {
            hintUpdateImg.setVisibility(View.VISIBLE);
        } else {
            hintUpdateImg.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        // A null event, or an activity that is finishing, is ignored.
        if (event == null || isFinishing()) return;
        if (event.isNetWorkStatus()) {
            if (netWorkDialog != null) {
                netWorkDialog.dismiss();
            }
        } else {
            // The dialog appears only when SystemUiUtils.isActivityTop reports this class for this
            // activity. When the network returns, the dialog is dismissed whether or not this
            // activity is on top.
            if (SystemUiUtils.isActivityTop(USBSocketActivity.class, this)) {
                showNetWorkDialog();
            }
        }
    }

    private void showNetWorkDialog() {
        // Created lazily and reused. Its content is set again on every call.
        if (netWorkDialog == null) {
            netWorkDialog = new NormalDialog(this);
        }
        netWorkDialog.isShowCancelBtn(false)
                .setContent(getString(R.string.common_mix_330));
        if (!isFinishing() && !netWorkDialog.isShowing()) {
            netWorkDialog.show();
        }
    }

    private NormalDialog netWorkDialog;
    private NormalDialog upgradeDialog;
    /**
     * Reset for each new upgrade dialog and read by its dismiss listener to tell confirm from
     * refusal.
     */
    private boolean isClickConfirm = false;
    /**
     * Limits prepareDeviceStatus to one firmware check per activity instance.
     */
    private boolean isUpgradeHint = false;

    private void checkFirmwareUpdate(String version, String fw_version) {
        // Needs a device code. It is also skipped when the badge is already visible, from an
        // earlier check or an UpgradeHintEvent with status 0.
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceCode())) {
            if (hintUpdateImg.getVisibility() == View.VISIBLE) {
                return;
            }
            // ver is converted by SmartSocketUtil.getFirmwareVersion before being sent together
            // with the device code and fver.
            String firmwareVersion = SmartSocketUtil.getFirmwareVersion(version);
            mDeviceApi.firmwareUpdate(firmwareVersion, deviceInfo.getDeviceCode(), fw_version).enqueue(new CallBack<FirmwareUpdateInfo>() {
                @Override
                public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                    // A null response or missing version info counts as no update, so the badge is
                    // hidden. A failed request hides it too.
                    if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) {
                        hintUpdateImg.setVisibility(View.GONE);
                        return;
                    }
                    versionInfoBean = firmwareUpdateInfo.getVersionInfo();

                    // The badge shows whenever version info exists. The dialog opens only when its
                    // version string is non-empty.
                    hintUpdateImg.setVisibility(View.VISIBLE);
                    if (versionInfoBean != null && !TextUtils.isEmpty(versionInfoBean.getVersion())) {
                        showUpgradeDialog(versionInfoBean.getVersion());
                    }
                }

                @Override
                public void fail(int i) {
                    Logger.e("=code==" + i);
                    hintUpdateImg.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 强制升级大版本到1.1.12以上
     *
     * @return 是否强制升级
     */
    private boolean prepareForcedUpgrade() {
        // Returns true when no status is known or ver compares below 1.1.12. An empty ver leaves
        // diff at 0, so the result is false.
        if (mSmartSocketInfo != null) {
            int diff = 0;
            if (!TextUtils.isEmpty(mSmartSocketInfo.getVer())) {
                String version = "1.1.12";
                diff = com.library.utils.StringUtil.compareVersion(mSmartSocketInfo.getVer(), version);
            }
            if (diff < 0) {
                return true;
            } else {
                Logger.d("--diff = " + diff);
                return false;
            }
        } else {
            return true;
        }
    }

    private void showUpgradeDialog(String newVersion) {
        // Shown only when the stored status says connected is "true". Otherwise nothing appears,
        // and no forced exit can follow.
        if (mSmartSocketInfo == null ||
            TextUtils.isEmpty(mSmartSocketInfo.getConnected()) ||
            !Boolean.parseBoolean(mSmartSocketInfo.getConnected())) {
            return;
        }
        // A new dialog is built on each call, with the flag reset so the dismiss listener reflects
        // this dialog's outcome.
        isClickConfirm = false;
        upgradeDialog = new NormalDialog(this);
        upgradeDialog.setDialogTitle(R.string.safe162)
                .setContent(R.string.common_mix_335)
                .setConfirmTxt(getString(R.string.remote075))
                .setConfirmColor(R.color.blue_519DFC)
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        // Set before the upgrade screen starts, so the dismiss listener does not
                        // treat this as a refusal.
                        isClickConfirm = true;
                        Bundle bundle = new Bundle();
                        // Extras passed to SocketUpgradeActivity: upgrade true, the offered
                        // version, and from_where 0.
                        bundle.putBoolean("upgrade", true);
                        bundle.putString("version", newVersion);
                        bundle.putInt("from_where", 0);
                        startForResult(bundle, REQUEST_UPGRADE, SocketUpgradeActivity.class);

                    }
                }).setCancelColor(R.color.blue_519DFC);

        upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A refusal leaves the screen only when prepareForcedUpgrade says the upgrade is
                // required. Otherwise the user stays.
                if (!isClickConfirm) {
                    // 强制升级大版本1.1.12以上
                    if (prepareForcedUpgrade()) {
                        onBackPressed();
                    }
                }
            }
        });
        if (!isFinishing() && !upgradeDialog.isShowing()) {
            upgradeDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. If the stored status still compares below 1.1.12, the dialog
        // reopens. mSmartSocketInfo changes only through prepareDeviceStatus.
        if (requestCode == REQUEST_UPGRADE) {
            if (versionInfoBean != null && !TextUtils.isEmpty(versionInfoBean.getVersion())) {
                // 强制升级大版本1.1.12以上
                if (!prepareForcedUpgrade()) {
                    return;
                }
                showUpgradeDialog(versionInfoBean.getVersion());
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Closes the offline dialog before the activity finishes through AppManager and the
        // superclass.
        dismissOffLine();
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        dismissOffLine();
        // Cancels a pending timeout so its callback cannot toast after destruction.
        unSubscribe(requestTimeOutSubscription);
        super.onDestroy();
        mDeviceApi = null;
        usbFragment = null;
        socketFragment = null;
        if (netWorkDialog != null) {
            netWorkDialog.dismiss();
        }
        if (upgradeDialog != null) {
            // The listener is removed before dismiss so dismissing here cannot run the
            // forced-upgrade onBackPressed during destruction.
            upgradeDialog.setOnDismissListener(null);
            upgradeDialog.dismiss();
        }
    }

}
