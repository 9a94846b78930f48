/*
 * Lets the user pick a colour from a live camera preview or from an album photo, and sends each
 * picked colour to the current light device. On start it reads the device from the application,
 * finds the front and back cameras, shows the camera page, and prepares the lamp for colour
 * control. The two pickup fragments share the content frame, and showPage swaps them according to
 * checkCameraPage. Picked colours enter through the public updateColor, which throttles them and
 * dispatches each one through setRGB. Confirming returns the last sent colour to the launching
 * screen.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.ui.fragment.CameraColorPickupFragment;
import cn.welnovel.lhzm.ui.fragment.PhotoColorPickupFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.Dp2PxUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

public class DownLightColorPickupActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.front_camera_btn)
    ImageView frontCameraBtn;
    @BindView(R.id.switch_btn)
    ImageView switchBtn;
    /**
     * Device being controlled, taken from the application in init; setRGB does nothing while it is
     * null.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private FragmentTransaction mRTransaction;
    private PhotoColorPickupFragment photoColorPickupFragment;
    private CameraColorPickupFragment cameraColorPickupFragment;
    public boolean isStop;
    public ISListConfig config;
    public boolean checkCameraPage = true;//true相机，false相册
    /**
     * Last colour actually sent by updateColor; confirm returns it, and it stays 0 if nothing was
     * sent.
     */
    private int mColor;
    /**
     * Reused buffer for the R/G/B label, so each update does not allocate a new builder.
     */
    private StringBuilder sb;
    /**
     * Minimum gap in milliseconds handed to MeshLightUtils.isCanSendCommand; colours arriving
     * sooner are dropped.
     */
    private int delayTime = 1500;

    @Override
    protected int getViewId() {
        return R.layout.activity_down_light_color_pickup;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        toolbarTitle.setText(R.string.downlight017);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        sb = new StringBuilder();
        // Cameras are located before showPage so the camera fragment can be given the chosen index
        // right after it is created.
        getCameras();
        showPage();
        if (cameraColorPickupFragment!=null){
            cameraColorPickupFragment.setCurrentCamera(currentCamera);
        }

        // Only devices with a mesh address get openRGB; the address is parsed as a decimal int, so
        // a non-numeric address throws NumberFormatException.
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            CommonLightClient.getInstance().openRGB(Integer.parseInt(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
        initLamp();
    }

    /*sigmesh连接模式时打开灯*/
    private void initLamp() {
        // For sigmesh lamps the device is first set as the single target node, so the following
        // switchLight(true) reaches that lamp alone.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            //单联灯
            SigmeshUtils.setSingleNode(mDeviceDto);
            SigmeshClient.getInstance().switchLight(true);
        }
    }

    /**
     * Index of the last front-facing camera found, or -1 when there is none.
     */
    private int iFontCameraIndex = -1;
    private int iBackCameraIndex = -1;
    /**
     * Camera id in use; it stays 0 when no back camera is found.
     */
    private int currentCamera = 0;

    private void getCameras() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        // Scans every camera, and when several face the same way the last one wins; currentCamera
        // follows the back camera, so with back at 0 and front at 1 it starts at 0.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                iFontCameraIndex = camIdx;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                iBackCameraIndex = camIdx;
                currentCamera = iBackCameraIndex;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        isStop = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isStop = true;
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.confirm_btn, R.id.front_camera_btn, R.id.switch_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.confirm_btn:
                PanelClient.getInstance().clearQueue();//退出界面前清空指令队列
                Intent intent = new Intent();
                // Result code 2 and the key "bundle_key_color_pickup" carry mColor back to the
                // launching screen.
                intent.putExtra("bundle_key_color_pickup", mColor);
                setResult(2, intent);
                AppManager.getAppManager().finishActivity(DownLightColorPickupActivity.class);
                break;
            case R.id.front_camera_btn://翻转相机
                // Flipping is refused when no back camera was found, or on the camera page when no
                // front camera was found.
                if (iBackCameraIndex < 0 || (checkCameraPage && iFontCameraIndex < 0)) {
                    showToast(R.string.strip090);
                    return;
                }
                // On the album page the flip button only brings back the camera page and keeps the
                // current camera.
                if (!checkCameraPage) {
                    checkCameraPage = true;
                    showPage();
                    return;
                }
                // Toggles between the two indices: with back 0 and front 1, currentCamera goes
                // from 0 to 1, then back to 0 on the next tap.
                if (currentCamera == iBackCameraIndex) {
                    currentCamera = iFontCameraIndex;
                } else {
                    currentCamera = iBackCameraIndex;
                }
                if (cameraColorPickupFragment != null) {
                    cameraColorPickupFragment.setCurrentCamera(currentCamera);
                    cameraColorPickupFragment.switchCamera();
                }
                break;
            case R.id.switch_btn:
                requiresStoragePermission();
                break;
        }
    }

    /**
     * 申请存储权限
     */
    private void requiresStoragePermission() {
        PermissionsManager permissionManager = PermissionsManager.getInstance(this);
        // With storage already granted, the page toggles at once.
        if (permissionManager.checkPermission(permissionManager.getStoragePermis())) {
            checkCameraPage = !checkCameraPage;
            showPage();
        } else {
            // If storage was asked for before, the system prompt may not appear again, so a dialog
            // sends the user to manual settings instead, and the page is not switched here.
            if (PermissionsUtils.isRequestedStorage()) {
                String rational = getResources().getString(R.string.permission_015);
                PermissionsDialog dialog = new PermissionsDialog(mContext, rational, true, () -> {
                    PermissionsUtils.manualSetPermission(DownLightColorPickupActivity.this);
                });
                dialog.show();
            } else {
                // The request is marked before asking, so a later refusal takes the dialog path;
                // on denial the page stays as it is.
                PermissionsUtils.setRequestedStorage();
                permissionManager.requestPermission((permissions, granted) -> {
                    if (granted) {
                        checkCameraPage = !checkCameraPage;
                        showPage();
                    }
                }, permissionManager.getStoragePermis());
            }
        }
    }

    /**
     * Shows the page chosen by checkCameraPage and hides the other one. Each fragment is created
     * on first use and added to the content frame only once, and later calls only toggle
     * visibility.
     */
    public void showPage() {
        mRTransaction = getSupportFragmentManager().beginTransaction();
        if (checkCameraPage) {
            if (photoColorPickupFragment != null && photoColorPickupFragment.isAdded()) {
                mRTransaction.hide(photoColorPickupFragment);
            }
            if (cameraColorPickupFragment == null) {
                cameraColorPickupFragment = new CameraColorPickupFragment();
            }
            if (cameraColorPickupFragment != null && !cameraColorPickupFragment.isAdded()) {
                mRTransaction.add(R.id.content, cameraColorPickupFragment).show(cameraColorPickupFragment);
            } else {
                mRTransaction.show(cameraColorPickupFragment);
            }
            switchBtn.setImageResource(R.drawable.ic_pick_color_album);
        } else {
            if (cameraColorPickupFragment != null && cameraColorPickupFragment.isAdded()) {
                mRTransaction.hide(cameraColorPickupFragment);
            }
            if (photoColorPickupFragment == null) {
                photoColorPickupFragment = new PhotoColorPickupFragment();
            }
            if (!photoColorPickupFragment.isAdded()) {
                mRTransaction.add(R.id.content, photoColorPickupFragment).show(photoColorPickupFragment);
            } else {
                mRTransaction.show(photoColorPickupFragment);
            }

            // Each switch to the album page rebuilds the picker config and opens the image list
            // with request code 104, which onActivityResult answers.
            initConfig();
            ISNav.getInstance().toListActivity(this, config, 104);

            switchBtn.setImageResource(R.drawable.ic_pick_color_camera);
        }
        // commitAllowingStateLoss lets the switch go through even after state was saved, as when
        // it is called from a permission callback or from onActivityResult.
        mRTransaction.commitAllowingStateLoss();
    }

    /**
     * Builds a single-select picker config with a 300 dp crop, then clears the picker's shared
     * image list so earlier selections are not carried over.
     */
    public void initConfig() {
        config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(Color.TRANSPARENT)
                .btnTextColor(Color.WHITE)
                .statusBarColor(ContextCompat.getColor(this, R.color.color_519DFC))
                .backResId(R.drawable.nav_back)
                .btnText(getString(R.string.common_group_024))
                .allImagesText(getString(R.string.permission_018))
                .title(getString(R.string.common_frame_067))
                .titleColor(Color.WHITE)
                .titleBgColor(ContextCompat.getColor(this, R.color.color_519DFC))
                .cropSize(100, 101, Dp2PxUtil.dip2px(this, 300), Dp2PxUtil.dip2px(this, 300))
                .needCrop(true)
                .needCamera(true)
                .maxNum(9)
                .build();
        Constant.imageList.clear();
    }


    /**
     * Applies a picked colour only when the throttle allows it; otherwise mColor, the label and
     * the lamp are left unchanged. For example, r=255, g=128, b=0 shows "R:255 G:128 B:0".
     */
    public void updateColor(int color, int r, int g, int b) {
        if (MeshLightUtils.isCanSendCommand(delayTime)) {
            mColor = color;
            sb.delete(0, sb.length());
            sb.append("R:").append(r).append(" G:").append(g).append(" B:").append(b);
            tvColor.setText(sb.toString());
            setRGB(mColor);
        }
    }

    /**
     * Chooses the transport by device kind in a fixed order: WiFi lamp, pro lamp, sigmesh or
     * WiCom, and otherwise the mesh client by numeric address. The first match wins, so a device
     * that passes several checks goes to the earliest branch.
     */
    public void setRGB(int color) {
        if (mDeviceDto == null) {
            return;
        }
        if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
            WiFiLightCountdown lightConfig = new WiFiLightCountdown();
            lightConfig.setType("rgb");
            // Channels come from the packed ARGB int, so 0xFFFF8000 gives red 255, green 128 and
            // blue 0; brightness is fixed at 100.
            lightConfig.setRed(Color.red(color));
            lightConfig.setGreen(Color.green(color));
            lightConfig.setBlue(Color.blue(color));
            lightConfig.setLum(100);
            WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, lightConfig);
        } else if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            MiniLightBeltClient.getInstance().setDeviceRgb(color);
        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            //sigmesh 或 WiCom 灯
            SigmeshClient.getInstance().setLightRgb(color);
        } else {
            CommonLightClient.getInstance().setRGB(Integer.parseInt(mDeviceDto.getMeshAddress()), color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For any request code, a null result (such as a cancelled picker) flips checkCameraPage
        // and redraws, so leaving the album page without a photo returns to the camera page.
        if (intent == null) {
            checkCameraPage = !checkCameraPage;
            showPage();
            return;
        }
        switch (requestCode) {
            case 104:
                ArrayList<String> pathList = intent.getStringArrayListExtra("result");
                // Only the first path is used, matching the single-select config; an empty list
                // leaves the photo page unchanged.
                if (ListUtil.isEmpty(pathList)) {
                    return;
                }
                String pathStr = pathList.get(0);
                if (!TextUtils.isEmpty(pathStr)) {
                    photoColorPickupFragment.updatePhoto(pathStr);
                }
                break;
            default:
                break;
        }
    }
}
