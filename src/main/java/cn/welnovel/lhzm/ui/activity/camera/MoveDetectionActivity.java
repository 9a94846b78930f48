/*
 * Plays motion-detection cloud recordings for one device, with MoveDetectionFragment hosted below
 * the player. The activity reads device, date and time from its extras and passes them to the
 * fragment. It also registers itself as the fragment's callback, and the fragment then drives the
 * player through playCloudVideo, updateDate, loadFail and onEmpty. Besides this, the screen shows
 * a download banner and animation, opens the download manager and resizes the player on rotation.
 * It switches the device to a paid state when the server or a payment event shows cloud service
 * for it.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CloudServiceDeviceListInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.VideoInfo;
import cn.welnovel.lhzm.event.DownloadResultEvent;
import cn.welnovel.lhzm.event.PaymentSuccessEvent;
import cn.welnovel.lhzm.interf.MoveDetectionFragmentCallback;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.tutk.MyCamera;
import cn.welnovel.lhzm.ui.activity.payment.CloudSetmealListActivity;
import cn.welnovel.lhzm.ui.fragment.MoveDetectionFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.bezier.BezierAnimView;
import cn.welnovel.lhzm.widget.MoveDetectionPlayView;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StringUtil;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MoveDetectionActivity extends BaseActivity implements MoveDetectionFragmentCallback{

    @BindView(R.id.move_detection_play_view)
    MoveDetectionPlayView moveDetectionPlayView;
    @BindView(R.id.btn_point)
    ImageView btnPoint;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_downloading)
    LinearLayout llDownloading;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.bezier_view)
    BezierAnimView bezierView;

    /**
     * Device shown here; while its userBuyOrder is 0 onResume checks the server, and
     * setDevicePayOrderView sets it to 1.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Date and time handed to the fragment; init replaces an empty date with today's.
     */
    private String mDate, mTime;
    /**
     * Timer that hides the download banner; unsubscribed in onDestroy.
     */
    public Subscription subscription;

    private MoveDetectionFragment moveDetectionFragment;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_move_detection;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        mDate = bundle.getString("move_detection_date");
        mTime = bundle.getString("move_detection_time");
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // With no date extra, mDate becomes today formatted by DateUtils.formatYearMonthDay, so
        // the fragment is always created with a date.
        if (TextUtils.isEmpty(mDate)) {
            mDate = DateUtils.formatYearMonthDay(new Date());
        }

        moveDetectionPlayView.setActivity(this);
        moveDetectionPlayView.setDeviceName(mDeviceInfo);

        moveDetectionFragment = new MoveDetectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_info", mDeviceInfo);
        bundle.putString("move_detection_time", mTime);
        bundle.putString("move_detection_date", mDate);
        moveDetectionFragment.setArguments(bundle);
        // The fragment reports back through this activity's MoveDetectionFragmentCallback methods;
        // onDestroy removes this link.
        moveDetectionFragment.setFragmentCallback(this);
        FragmentTransaction ft=  getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.mode_detection_fragment_content, moveDetectionFragment);
        ft.commit();

        // Starts at portrait size; onConfigurationChanged resizes on each rotation.
        setCameraPlayLayoutPortrait();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // A new intent replaces the device, date and time, each becoming null if its key is
        // missing. The existing fragment is then re-initialised from the intent's extras rather
        // than rebuilt.
        mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        mDate = bundle.getString("move_detection_date");
        mTime = bundle.getString("move_detection_time");

        if (moveDetectionPlayView != null) {
            moveDetectionPlayView.setDeviceName(mDeviceInfo);
        }

        if (moveDetectionFragment != null) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("device_info", mDeviceInfo);
            arguments.putString("move_detection_time", mTime);
            arguments.putString("move_detection_date", mDate);
            moveDetectionFragment.setArguments(bundle);
            moveDetectionFragment.init(bundle);
        }


    }



    @OnClick(R.id.ll_downloading)
    public void UIClick(View view) {
        Bundle bundle = new Bundle();
        // Opens the download manager with an empty bundle.
        startActivity(bundle, DownloadManageActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        moveDetectionPlayView.onResume();

        //启动下载服务
        mContext.startService(new Intent(mContext, MoveDetectionVideoDownloadService.class));

        // Runs on each resume while userBuyOrder is 0, so cloud service bought elsewhere is picked
        // up when the user comes back.
        if (mDeviceInfo.getUserBuyOrder() == 0)
            requestDeviceOrderStatus();
    }

    @Override
    public void onPause() {
        super.onPause();

        moveDetectionPlayView.onPause();

        // The download animation stops whenever the screen leaves the foreground.
        bezierView.stopAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        moveDetectionPlayView.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending banner timer before the views are torn down.
        unSubscribe(subscription);

        // Detaches this activity from the fragment and releases the player before super.onDestroy.
        moveDetectionFragment.setFragmentCallback(null);
        moveDetectionPlayView.setDestroy();
        super.onDestroy();

        moveDetectionFragment = null;
    }

    @Override
    public void onBackPressed() {
        Configuration configuration = this.getResources().getConfiguration();
        // In landscape, Back only rotates to portrait and keeps the activity open; a second Back
        // then finishes it.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        AppManager.getAppManager().finishActivity(MoveDetectionActivity.class); // 退出当前的activity
        super.onBackPressed();
    }

    //主动去设置camera的竖屏和全屏模式
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reads the orientation from the resources. Landscape hides the navigation bar and lets
        // the player fill the screen; portrait restores both.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            DeviceUtil.hideNavigation(this);
            setCameraPlayLayoutFullScreen();
            DeviceUtil.setFullScreen(this, true);

            moveDetectionPlayView.configurationChangedUI(true);

        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            DeviceUtil.showNavigation(this);
            setCameraPlayLayoutPortrait();
            DeviceUtil.setFullScreen(this, false);
            moveDetectionPlayView.configurationChangedUI(false);
        }

    }

    private void setCameraPlayLayoutFullScreen() {
        // Reuses the existing params object and only makes it match the parent in both directions.
        ViewGroup.LayoutParams layoutParams = moveDetectionPlayView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        moveDetectionPlayView.setLayoutParams(layoutParams);
    }

    private void setCameraPlayLayoutPortrait() {
        final int screenWidth = DeviceUtil.getScreenWidth(MyApplication.getApp());
        // Width is the full screen width, and height is half of what remains after the status bar.
        // For example, a 1080 x 1920 screen with a 60 px status bar gives 1080 x 930.
        final int playHeight = (DeviceUtil.getScreenHeight(MyApplication.getApp()) - DeviceUtil.getStatusBarHeight(MyApplication.getApp())) / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, playHeight);
        moveDetectionPlayView.setLayoutParams(layoutParams);
    }

    @Override
    public void playCloudVideo(VideoInfo videoDto) {
        // Each fragment callback is ignored once the activity is finishing, so a late load result
        // does not reach a player being torn down.
        if (isFinishing()) {
            return;
        }
        moveDetectionPlayView.playCloudVideo(videoDto);
    }

    @Override
    public void updateDate(String date) {
        if (isFinishing()) {
            return;
        }
        moveDetectionPlayView.updateDate(date);
    }

    @Override
    public void loadFail(int code) {
        if (isFinishing()) {
            return;
        }
        moveDetectionPlayView.loadFail();
    }

    @Override
    public void onEmpty() {
        if (isFinishing()) {
            return;
        }
        moveDetectionPlayView.onEmpty();
    }

    /**
     * 开始下载动画
     */
    public void startShowAnimate() {
        bezierView.startAnimation();
    }

    /**
     * 计时 2秒后 隐藏展示下载动画
     */
    public void startScreenshotTimer() {
        // Each call stores a new 2000 ms timer that fires on the main thread and hides the banner;
        // the isFinishing check skips this during shutdown.
        subscription = Observable.timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        llDownloading.setVisibility(View.GONE);

                    }
                });

    }

    /**
     * 展示下载动画
     */
    public void showDownloadingData() {
        llDownloading.setVisibility(View.VISIBLE);
    }

    /**
     * 跳转购买套餐页面
     */
    public void payOrder() {
        if (mDeviceInfo == null) {
            return;
        }
        // Devices for which is19Camera is true use foundSYConnectCamera and setSYConnectCamera;
        // others use foundCamera and setCamera. If no camera is found, that step is skipped and
        // the package list still opens.
        if (HomeUtil.is19Camera(mDeviceInfo.getSeriesCategory())) {
            SYConnectCamera mySyCamera = ConnectTuTkClient.getInstance().foundSYConnectCamera(mDeviceInfo);
            if (mySyCamera != null) {
                MyApplication.getApp().setSYConnectCamera(mySyCamera);
            }
        } else {
            MyCamera myCamera = ConnectTuTkClient.getInstance().foundCamera(mDeviceInfo);
            if (myCamera != null) {
                MyApplication.getApp().setCamera(myCamera);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("device_code", mDeviceInfo.getDeviceCode());
        startActivity(bundle, CloudSetmealListActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDownloadResult(DownloadResultEvent event) {
        if (isFinishing()) {
            return;
        }
        // Toasts only while this screen is in front (isFront, from BaseActivity); result 1 and
        // result 2 each show their own message, and any other result shows nothing.
        if (!isFront || event == null) {
            return;
        }

        int result = event.getResult();
        if (result == 1) {
            showToast(R.string.safe462);
        } else if (result == 2) {
            showToast(R.string.safe132);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paymentSuccessEvent(PaymentSuccessEvent event) {
        if (isFinishing()) {
            return;
        }

        if (mDeviceInfo == null || StringUtil.isEmpty(event.deviceCode)) {
            return;
        }

        // Only a payment for this same device code switches the screen to its paid state.
        if (mDeviceInfo.getDeviceCode().equals(event.deviceCode)) {
           setDevicePayOrderView();
        }
    }

    private void requestDeviceOrderStatus() {
        // Fetches the user's cloud-service device list and checks only the first entry whose code
        // matches this device. Remaining time above 0 marks it paid; otherwise nothing changes. A
        // failed request is ignored, so the next onResume tries again.
        requestApi.getUserDeviceList(Http.getUserCode()).enqueue(new CallBack<CloudServiceDeviceListInfo>() {
            @Override
            public void success(CloudServiceDeviceListInfo deviceListInfo) {
                List<CloudServiceDeviceListInfo.CloudServiceDeviceInfo> deviceLists = deviceListInfo.getCloudList();
                if (deviceLists == null) {
                    return;
                }
                for (CloudServiceDeviceListInfo.CloudServiceDeviceInfo deviceList : deviceLists) {
                    if (deviceList.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) {
                        if (deviceList.getRemainingTime() > 0) {
                            setDevicePayOrderView();
                        }
                        break;
                    }
                }
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    private void setDevicePayOrderView() {
        // With the flag at 1 the onResume check no longer runs; the player and fragment are then
        // refreshed to show the paid state.
        mDeviceInfo.setUserBuyOrder(1);
        moveDetectionPlayView.setDeviceName(mDeviceInfo);
        moveDetectionFragment.paymentSuccess();
    }

}
