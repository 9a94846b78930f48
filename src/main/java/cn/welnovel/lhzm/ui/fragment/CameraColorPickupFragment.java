/*
 * Samples the colour at the centre of a live camera preview. The preview is drawn into a
 * TextureView. Once its surface exists and the camera permission is granted, openCamera picks a
 * preview size, starts NV21 preview and installs previewCallback. Each frame is compressed to JPEG
 * and decoded at reduced scale. Its centre pixel is sent to the hosting
 * DownLightColorPickupActivity and painted onto the circular marker. The camera is released in
 * onPause and reopened in onResume, and switchCamera releases it and reopens it with the id
 * setCurrentCamera last stored.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.ui.activity.mesh.DownLightColorPickupActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.ListUtil;

import com.library.activity.BaseFragment;
import com.library.utils.AppManager;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import rx.functions.Action1;

public class CameraColorPickupFragment extends BaseFragment implements TextureView.SurfaceTextureListener {

    @BindView(R.id.textureView)
    TextureView textureView;
    @BindView(R.id.circular)
    View circular;

    /**
     * Non-null only while a camera is open; onPause sets it back to null, and that null is what
     * lets onResume reopen it.
     */
    private Camera camera;
    private boolean isHidden;
    private DownLightColorPickupActivity mActivity;

    /**
     * Cached across reopens by openCamera; switchCamera clears it so the next camera's own
     * parameters are fetched.
     */
    private Camera.Parameters parameters;
    /**
     * Preview frame size in pixels; both the camera and the YuvImage in previewCallback use these,
     * so they must match the size set on the camera. getPreviewSizes may replace the defaults.
     */
    private int mWidth = 960, mHeight = 720;
    private int currentCamera = Camera.CameraInfo.CAMERA_FACING_BACK;
    private byte[] rawImage;
    private ByteArrayOutputStream baOutputStream;
    private BitmapFactory.Options mOptions;

    @Override
    protected void init(Bundle savedInstanceState) {
        mActivity = (DownLightColorPickupActivity) getActivity();
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_camera_color_pickup;
    }

    /**
     * Only stores the id; it takes effect on the next openCamera, such as the one switchCamera
     * makes.
     */
    public void setCurrentCamera(int currentCamera) {
        this.currentCamera = currentCamera;
    }

    public void switchCamera() {
        if (camera != null) {//切换前释放camera
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        // Without clearing this, openCamera would apply the old camera's Parameters object to the
        // new camera.
        parameters = null;
        openCamera();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The camera is opened only from here on first start because setPreviewTexture needs the
        // texture's SurfaceTexture to exist.
        checkPermission();//检测权限
    }

    /**
     * 打开摄像头
     */
    private void openCamera() {
        camera = Camera.open(currentCamera);
        // This rotates only the on-screen preview; the bytes given to previewCallback keep the
        // sensor orientation, which leaves the centre pixel in the same place.
        camera.setDisplayOrientation(90);//摄像头进行旋转90°
        if (parameters == null) {
            parameters = camera.getParameters();
        }
        // Must run before setPreviewSize because it reads the supported sizes from parameters and
        // sets mWidth and mHeight.
        getPreviewSizes();
        // NV21 matches the format that the YuvImage in previewCallback assumes when it wraps each
        // frame.
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPreviewSize(mWidth, mHeight);//预览大小
        try {
            camera.setParameters(parameters);
            SurfaceTexture surface = textureView.getSurfaceTexture();
            camera.setPreviewTexture(surface);
            camera.setPreviewCallback(previewCallback);//预览数据回调
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            final YuvImage image = new YuvImage(data, ImageFormat.NV21, mWidth, mHeight, null);
            if (baOutputStream == null) {
                baOutputStream = new ByteArrayOutputStream();
            }
            image.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 100, baOutputStream);//将nv21格式图片，以质量100压缩成Jpeg，并得到JPEG数据流
            // toByteArray returns a copy, so resetting the stream right after lets the same buffer
            // serve the next frame without touching rawImage.
            rawImage = baOutputStream.toByteArray();
            baOutputStream.reset();

            BitmapFactory.Options options = createOptions();
            // With inSampleSize 8 each side is decoded at one eighth, so a 960x720 frame becomes
            // 120x90 and the pixel read is at (60, 45).
            Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
            int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            // A new bitmap is decoded for every frame, so each one is recycled as soon as its
            // colour has been read.
            bitmap.recycle();
            if (mActivity != null) {
                mActivity.updateColor(pixel, red, green, blue);//回调颜色到外层界面
            }
            //更新预览圆点颜色
            GradientDrawable drawable = (GradientDrawable) circular.getBackground();
            // The circular view's background must be a GradientDrawable for this cast to hold.
            drawable.setColor(pixel);

            Logger.e("--CameraColorPickupFragment==颜色" + "==pixel：" + pixel + "==red:" + red + "==green:" + green + "==blue:" + blue);
        }
    };

    private void checkPermission() {
        String[] permission = new String[]{Manifest.permission.CAMERA};
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .requestEach(permission)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            // A second, direct check of the granted state; if it fails, the camera
                            // is simply not opened.
                            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                                return;
                            }
                            openCamera();

                        } else {
                            // Refusing the camera permission closes the whole picker activity.
                            AppManager.getAppManager().finishActivity(DownLightColorPickupActivity.class);
                        }
                    }
                });
    }

    /**
     * Builds the decode options once and reuses them for every frame.
     */
    private BitmapFactory.Options createOptions() {
        if (mOptions == null) {
            mOptions = new BitmapFactory.Options();
            mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            mOptions.inPreferQualityOverSpeed = false;
            mOptions.inSampleSize = 8;
        }
        return mOptions;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (mActivity != null) {
            // The preview callback is reattached only when the fragment becomes visible and the
            // host activity's isStop flag is false.
            if (!mActivity.isStop && !isHidden) {
                setPreviewCallback();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first start the texture is not yet available, so onSurfaceTextureAvailable opens the
        // camera instead; after a pause this branch reopens the camera that onPause released.
        if (camera == null && textureView.isAvailable()
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
        if (!isHidden) {
            setPreviewCallback();
        }
    }

    //重新注册监听，纹理可用时恢复预览回调
    private void setPreviewCallback() {
        // The callback is reattached only when both the texture and an open camera exist.
        textureView.setSurfaceTextureListener(this);
        if (textureView.isAvailable()) {
            if (camera != null) {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            // The camera is released while paused so other apps can use it; onResume reopens it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 取第一个宽度不超过屏幕宽度的视频尺寸作为预览尺寸
     */
    private void getPreviewSizes() {
        // Example: with video sizes 1920x1080, 1280x720 and 640x480 on a 1080-pixel-wide screen,
        // 1920 is skipped and 1280x720 is taken if it is also a preview size.
        int deviceWidth = DeviceUtil.getScreenWidth(MyApplication.getApp());
        // The list is walked in the order the camera reports it, and the first size whose width
        // fits the screen and is a supported preview size wins. If the list is null or empty, or
        // nothing fits, the defaults are kept.
        List<Camera.Size> list = parameters.getSupportedVideoSizes();
        // contains relies on Camera.Size equality, which compares width and height.
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        if (!ListUtil.isEmpty(list)) {
            for (Camera.Size size : list) {
                if (size.width <= deviceWidth && previewSizes.contains(size)) {
                    mWidth = size.width;
                    mHeight = size.height;
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first, so a frame arriving during teardown skips the activity callback through
        // previewCallback's null check.
        mActivity = null;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        if (baOutputStream != null) {
            try {

                baOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
