/*
 * Lets the user draw, send or clear one rectangular motion detection region over the device's
 * cached media image. The region comes from the bundle or is requested from the camera, and it is
 * held as a saved copy plus an edited clone. PhotoCropView shows it in screen pixels, while the
 * camera side uses a fixed 1920 by 1080 range. Drags update the clone through the location
 * listener, and the toolbar button sends the clone. The result arrives as an EventBus event that
 * either closes the screen or, for an empty region, hides the crop view. Leaving with unsent
 * changes asks for confirmation first.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.SYCameraAreaDetectionEvent;
import cn.welnovel.lhzm.event.SYCameraSetResultEvent;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.widget.PhotoCropView;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.orhanobut.logger.Logger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 检测区域 Activity class
public class SYCameraAreaDetectionActivity extends BaseActivity {

    private static final String TAG = "SYCameraAreaDetectionAc";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.crop_btn)
    ImageView cropBtn;
    @BindView(R.id.delete_btn)
    ImageView deleteBtn;
    @BindView(R.id.photoCropView)
    PhotoCropView photoCropView;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    private DevicelistInfo.DeviceInfo mDeviceInfo;
    private SYConnectCamera mSYConnectCamera;

    /**
     * The region currently taken as saved, from the bundle, the camera or the crop button.
     * prepareEdit compares the clone against it to find unsent changes.
     */
    private SYCameraAreaDetectionEvent mAreaDetectionEvent;
    /**
     * Working copy that drags and the crop and delete buttons change and that setAreaDetection
     * sends. It stays null until updateUI or the first drag creates it.
     */
    private SYCameraAreaDetectionEvent cloneAreaDetectionEvent;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Camera units per screen pixel, set once in initRatio from the full screen size. Dividing by
     * a ratio maps camera coordinates to the screen, and multiplying maps them back.
     */
    private float widthRatio;
    private float heightRatio;

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            mAreaDetectionEvent = (SYCameraAreaDetectionEvent) bundle.getSerializable("area_detection");
        }
    }

    @Override
    protected int getViewId() {
        /** 设置全屏 */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_sy_camera_area_detection;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        mSYConnectCamera = MyApplication.getApp().getSYConnectCamera();
        mScreenWidth = DeviceUtil.getScreenWidth(this);
        mScreenHeight = DeviceUtil.getScreenHeight(this);
        if (mDeviceInfo != null) {
            File mediaCacheFile = Constant.getMediaCacheFile(mDeviceInfo.getDeviceUiid());
            // The background is set only when the cached file exists and is non-empty; otherwise
            // the layout's own background stays.
            if (mediaCacheFile != null && mediaCacheFile.exists() && mediaCacheFile.length() > 0) {
                String filePath = mediaCacheFile.getAbsolutePath();
                frameLayout.setBackground(Drawable.createFromPath(filePath));
            }
        }
        // The ratios must be ready before updateUI, which divides by them.
        initRatio();
        // With no region in the bundle, the camera is asked for it and the answer is applied in
        // onSYCameraAreaDetectionEvent. Without a camera connection, nothing is requested.
        if (mAreaDetectionEvent == null) {
            if (mSYConnectCamera != null) {
                mSYConnectCamera.getDetectionRegionCmd();
            }
        } else {
            updateUI(mAreaDetectionEvent);
        }
        photoCropView.setLocationListener(location);
    }

    private void initRatio() {
        // On a 2340 by 1080 screen, widthRatio is 1920/2340, about 0.82, and heightRatio is
        // 1080/1080 = 1.0.
        widthRatio = (float) 1920 / mScreenWidth;
        heightRatio = (float) 1080 / mScreenHeight;
    }

    private void updateUI(SYCameraAreaDetectionEvent event) {
        mAreaDetectionEvent = event;
        // The given event becomes the saved region and a fresh clone is taken from it, so drags
        // change only the copy.
        cloneAreaDetectionEvent = (SYCameraAreaDetectionEvent) mAreaDetectionEvent.clone();
        // The crop button stays disabled while a region is shown, and delete is enabled only for a
        // non-empty region.
        cropBtn.setEnabled(false);
        deleteBtn.setEnabled(!isAreaDetectionEmpty(mAreaDetectionEvent));
        // Camera coordinates are turned into screen pixels: with widthRatio 0.82, start_x 960
        // becomes about 1170. Only the end point is capped at the screen size.
        float sx = mAreaDetectionEvent.getStart_x() / widthRatio;
        float sy = mAreaDetectionEvent.getStart_y() / heightRatio;
        float ex = mAreaDetectionEvent.getEnd_x() / widthRatio;
        float ey = mAreaDetectionEvent.getEnd_y() / heightRatio;
        if (ex > mScreenWidth) {
            ex = mScreenWidth;
        }
        if (ey > mScreenHeight) {
            ey = mScreenHeight;
        }
        Logger.d(TAG + "--sx = " + sx + ", sy = " + sy + ", ex = " + ex + ", ey = " + ey);
        Logger.d(TAG + "--widthRatio = " + widthRatio + ", heightRatio = " + heightRatio);
        photoCropView.setRectF(sx, sy, ex, ey);
    }

    private PhotoCropView.onLocationListener location = new PhotoCropView.onLocationListener() {

        @Override
        public void locationRect(float mStartX, float mStartY, float mEndX, float mEndY) {
            Logger.d(TAG + "--startX = " + mStartX + ", startY = " + mStartY);
            Logger.d(TAG + "--endX = " + mEndX + ", endY = " + mEndY);

            if (cloneAreaDetectionEvent == null) {
                cloneAreaDetectionEvent = new SYCameraAreaDetectionEvent();
            }

            // Screen pixels are scaled back to camera units and truncated. The end point is kept
            // within 256 to 1920 across and 256 to 1080 down, so with widthRatio 0.82 an end x of
            // 200 px gives 164, which is raised to 256. The start point is not clamped.
            int sx = (int) (mStartX * widthRatio);
            int sy = (int) (mStartY * heightRatio);

            int ex = (int) (mEndX * widthRatio);
            int ey = (int) (mEndY * heightRatio);

            if (ex > 1920) {
                ex = 1920;
            }
            if (ex < 256) {
                ex = 256;
            }
            if (ey > 1080) {
                ey = 1080;
            }
            if (ey < 256) {
                ey = 256;
            }

            cloneAreaDetectionEvent.setStart_x(sx);
            cloneAreaDetectionEvent.setStart_y(sy);
            cloneAreaDetectionEvent.setEnd_x(ex);
            cloneAreaDetectionEvent.setEnd_y(ey);
        }
    };

    @Override
    public void onBackPressed() {
        // Back never finishes directly; prepareEdit decides whether to ask first.
        prepareEdit();
    }

    @OnClick({R.id.crop_btn, R.id.delete_btn, R.id.toolbar_right, R.id.toolbar_back})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                Logger.d("--" + "toolbar_right" + "--");
                // With the crop view hidden there is no region being edited, so the confirm button
                // acts as back.
                if (photoCropView.getVisibility() == View.GONE || photoCropView.getVisibility() == View.INVISIBLE) {
                    onBackPressed();
                    return;
                }
                setAreaDetection();
                break;
            case R.id.crop_btn:
                Logger.d("--" + "crop_btn" + "--");
                // The crop button starts a new region from all zeros. updateUI then makes that
                // zeroed clone the saved baseline and draws it before the crop view is shown.
                createAreaDetection();
                updateUI(cloneAreaDetectionEvent);
                photoCropView.setVisibility(View.VISIBLE);
                break;
            case R.id.delete_btn:
                Logger.d("--" + "delete_btn" + "--");
                // Delete sends an all-zero region straight away.
                deleteAreaDetection();
                break;
            default:
                break;
        }
    }

    private void showDeleteAreaDetectionDialog() {
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setContent(R.string.safe306).setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                deleteAreaDetection();
            }
        });
        if (!isFinishing()) {
            normalDialog.show();
        }
    }

    private void prepareEdit() {
        // Without both copies there is nothing to compare, so the screen just closes. If equals
        // reports a difference, the dialog asks before closing.
        if (mAreaDetectionEvent != null && cloneAreaDetectionEvent != null) {
            if (!mAreaDetectionEvent.equals(cloneAreaDetectionEvent)) {
                Logger.d("--" + "prepareEdit" + "--" + "mAreaDetectionEvent = " + mAreaDetectionEvent);
                Logger.d("--" + "prepareEdit" + "--" + "cloneAreaDetectionEvent = " + cloneAreaDetectionEvent);
                showEditDialog();
                return;
            }
        }
        AppManager.getAppManager().finishActivity(this);
    }

    private void showEditDialog() {
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setContent(R.string.safe307).setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                // Confirming discards the edited clone and closes the screen.
                AppManager.getAppManager().finishActivity(SYCameraAreaDetectionActivity.this);
            }
        });
        if (!isFinishing()) {
            normalDialog.show();
        }
    }

    private void setAreaDetection() {
        // Each guard shows a toast or returns before any command is sent. The camera's reply comes
        // back later through onSYCameraSetResultEvent.
        if (mSYConnectCamera == null) {
            showToast(R.string.common_mix_123);
            return;
        }

        if (!mSYConnectCamera.isOnLine()) {
            showToast(R.string.common_mix_142);
            return;
        }

        if (cloneAreaDetectionEvent == null) {
            return;
        }

        Logger.d("--" + "setAreaDetection" + "--" + "cloneAreaDetectionEvent = " + cloneAreaDetectionEvent);
        mSYConnectCamera.setDetectionRegionCmd(cloneAreaDetectionEvent.getStart_x(), cloneAreaDetectionEvent.getStart_y(), cloneAreaDetectionEvent.getEnd_x(), cloneAreaDetectionEvent.getEnd_y());
    }

    private void createAreaDetection() {
        // All four coordinates at zero is the form that isAreaDetectionEmpty treats as no region.
        cloneAreaDetectionEvent.setStart_x(0);
        cloneAreaDetectionEvent.setStart_y(0);
        cloneAreaDetectionEvent.setEnd_x(0);
        cloneAreaDetectionEvent.setEnd_y(0);
    }

    private boolean isAreaDetectionEmpty(SYCameraAreaDetectionEvent event) {
        return event.getStart_x() == 0 && event.getStart_y() == 0
                && event.getEnd_x() == 0 && event.getEnd_y() == 0;
    }

    private void deleteAreaDetection() {
        // Zeroing the clone before sending makes the set result handler take its empty-region
        // path.
        createAreaDetection();
        setAreaDetection();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraSetResultEvent(SYCameraSetResultEvent event) {
        Logger.d(TAG + "--onSYCameraSetResultEvent--");
        if (isFinishing()) {
            return;
        }
        int result = event.getResult();
        // result code of the detection region set command
        if (event.getCode() == 61492) {
            // A negative result is a failure. The toast shows, and updateUI resets both the drawn
            // rectangle and the clone from the saved region.
            if (result < 0) {
                showToast(R.string.common_mix_123);
                if (mAreaDetectionEvent != null) {
                    updateUI(mAreaDetectionEvent);
                }
            } else {
                // On success the sent clone is posted on EventBus. An empty region keeps the
                // screen open with the crop view hidden and the crop button enabled for a new
                // region; a non-empty one closes the screen.
                EventBus.getDefault().post(cloneAreaDetectionEvent);
                if (isAreaDetectionEmpty(cloneAreaDetectionEvent)) {
                    showToast(R.string.common_group_045);
                    photoCropView.setVisibility(View.GONE);
                    cropBtn.setEnabled(true);
                } else {
                    showToast(R.string.common_mix_122);
                    AppManager.getAppManager().finishActivity(this);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraAreaDetectionEvent(SYCameraAreaDetectionEvent event) {
        if (isFinishing()) {
            return;
        }
        // updateUI replaces both the saved region and the clone, so any unsent edit is dropped
        // when a new region arrives.
        if (event != null) {
            updateUI(event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the crop view from calling into this activity after it is
        // destroyed.
        if (photoCropView != null) {
            photoCropView.setLocationListener(null);
        }
    }
}
