/*
 * Hosts the add-device flow's two pages, an automatic search fragment and a manual add fragment,
 * in a ViewPager with two text tabs whose colors mark the current page. init first stops any
 * running SigMesh scan and drops earlier listeners and bound addresses, then builds the pager. Tab
 * clicks, page swipes and a SwitchPageEvent all go through switchPage or onPageSelected, so the
 * tab colors follow the visible page. A third button opens the QR scanner once camera permission
 * is held. Every touch-down is reported to the automatic fragment before normal dispatch.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageAdapter;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigMeshBack;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.event.SwitchPageEvent;
import cn.welnovel.lhzm.ui.activity.home.ScanQRCodeActivity;
import cn.welnovel.lhzm.ui.fragment.AutoSearchDeviceFragment;
import cn.welnovel.lhzm.ui.fragment.ManualSearchDeviceFragment;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * {@link AutoSearchDeviceFragment}  {@link ManualSearchDeviceFragment}
 */
public class SearchDeviceActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * 自动搜索界面
     */
    public static final int AUTO_PAGE = 0;
    /**
     * 手动添加界面
     */
    public static final int MANUAL_PAGE = 1;
    @BindView(R.id.auto_add)
    TextView autoAdd;//自动添加
    @BindView(R.id.viewpage)
    ViewPager viewpage;
    private AutoSearchDeviceFragment autoFragment;
    private ManualSearchDeviceFragment manualFragment;
    @BindView(R.id.manual_add)
    TextView manualAdd;//手动添加

    @Override
    protected int getViewId() {
        return R.layout.activity_search_device;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //页面如果是亮色的,那么需要修改状态栏字体的颜色
        StatusBarUtils.StatusBarLightMode(this);
        // Cleanup runs before the pager is built, so the fragments start with no scan, no old
        // subscriptions and an empty success list.
        initSigmesh();
        initView();
    }

    private void initSigmesh() {
        SigMeshManager.getInstance().stopScan();
        SigmeshUtils.unSubscription(); //清空监听
        SigmeshUtils.unSubscriptionUpload();
        SigMeshBack.getInstance().unSubscription(); //清空监听
        SigMeshBack.getInstance();
        // Clears the shared static list of bound addresses so results from an earlier visit are
        // not counted again.
        SigMeshBack.sigmeshBindSuccessAddressList.clear();
    }

    private void initView() {
        List<Fragment> fragmentList = new ArrayList<>();
        autoFragment = new AutoSearchDeviceFragment();
        manualFragment = new ManualSearchDeviceFragment();
        fragmentList.add(autoFragment);
        fragmentList.add(manualFragment);
        SwitchPageAdapter adapter = new SwitchPageAdapter(getSupportFragmentManager(), 1,fragmentList);
        viewpage.setAdapter(adapter);
        viewpage.addOnPageChangeListener(this);
        // The tabs are colored by hand here, since selecting the page the pager is already on
        // raises no onPageSelected.
        viewpage.setCurrentItem(AUTO_PAGE);
        setSelectedTabStatus(AUTO_PAGE);
    }

    @OnClick({R.id.auto_add, R.id.manual_add, R.id.scanning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auto_add:
                switchPage(true);
                break;
            case R.id.manual_add:
                switchPage(false);
                break;
            case R.id.scanning://扫描二维码添加的时候,需要打开相机,所以需要获取相机权限
                requiresCameraPermission();
                break;
            default:
                break;
        }
    }

    /**
     * true selects the automatic page and false the manual one. Colors are set before the page so
     * the tabs change even when that page is already showing.
     */
    public void switchPage(boolean isSmartConfig) {
        setSelectedTabStatus(isSmartConfig ? AUTO_PAGE : MANUAL_PAGE);
        viewpage.setCurrentItem(isSmartConfig ? AUTO_PAGE : MANUAL_PAGE);
    }

    private void requiresCameraPermission() {
        PermissionsManager manager = PermissionsManager.getInstance(this);
        if (manager.checkPermission(PermType.CAMERA)) {
            Bundle bundle = new Bundle();
            bundle.putString("add_type", "1");//1: 通过二维码添加
            startActivity(bundle, ScanQRCodeActivity.class);
        } else {
            //没有授权相机权限
            String content = getResources().getString(R.string.permission_022);
            // The confirm callback chooses between a first runtime request and a trip to the
            // system settings, based on the flag PermissionsUtils keeps.
            PermissionsDialog dialog = new PermissionsDialog(mContext, content, true, () -> {            //权限弹框点击确认后,需要处理的逻辑
                if (PermissionsUtils.isRequestedCamera()) {//判断是否第一次申请过,如果不是,则第一次直接申请权限
                    PermissionsUtils.manualSetPermission(SearchDeviceActivity.this);   //申请过,需要用户手动授权,所以跳转到系统授权页面
                } else {
                    // The flag is set before asking, so after a refusal the next attempt leads to
                    // the settings page instead of another request.
                    PermissionsUtils.setRequestedCamera();
                    //未申请,应该申请授权
                    manager.requestPermission((permissions, allPermissionsGranted) -> {
                        // If the user denies, nothing further happens and this screen stays open.
                        if (allPermissionsGranted) {
                            Bundle bundle = new Bundle();
                            bundle.putString("add_type", "1");
                            startActivity(bundle, ScanQRCodeActivity.class);
                        }
                    }, PermType.CAMERA);
                }
            });
            dialog.show();
        }
    }

    private void setSelectedTabStatus(int selectedStatus) {
        // Any value other than 0 (AUTO_PAGE) highlights the manual tab; for example 1 gives
        // autoAdd color_333333 and manualAdd blue_519DFC.
        autoAdd.setTextColor(getResources().getColor(selectedStatus == 0 ? R.color.blue_519DFC : R.color.color_333333));
        manualAdd.setTextColor(getResources().getColor(selectedStatus == 0 ? R.color.color_333333 : R.color.blue_519DFC));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab colors in step when the user swipes or switchPage(int) changes the page.
        setSelectedTabStatus(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//用户触摸屏幕的时间,归根结底其实就是等于手指触摸屏幕的时间
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every ACTION_DOWN reaches the automatic fragment first, wherever on the screen
                // it lands; other actions are not reported.
                if (autoFragment != null) autoFragment.setTouchEvent();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void switchPage(int position) {
        viewpage.setCurrentItem(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set on every resume but cleared only in onDestroy, so it stays true while
        // this screen is paused behind another.
        MeshConfig.isMeshDevicesScanning = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchPageEvent(SwitchPageEvent event) {
        // Any SwitchPageEvent moves to the manual page; the event's content is not read.
        switchPage(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MeshConfig.isMeshDevicesScanning = false;
    }
}
