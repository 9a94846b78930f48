/*
 * Lets the user choose low, middle or high motion-detection sensitivity for a camera held by the
 * application object. The starting level comes from the SVP_SENSITIVE bundle entry and preselects
 * one option unless it is 255. Each level tap first checks that the camera exists and is online,
 * then sends that level to the camera and updates the highlighted option at once. Back works
 * whether or not the camera is available.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

/**
 * 移动侦测敏感度的设置
 * <p>
 * sensitive 0:低 1:中 2:高
 */
public class MotionDetectionSensitiveSetActivity extends BaseActivity {
    @BindView(R.id.iv_sensitive)
    ImageView ivSensitive;
    @BindView(R.id.tv_sensitive_low)
    TextView tvSensitiveLow;
    @BindView(R.id.tv_sensitive_mid)
    TextView tvSensitiveMid;
    @BindView(R.id.tv_sensitive_high)
    TextView tvSensitiveHigh;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    /**
     * The camera comes from the application object and may be null or offline. Init and the
     * sensitivity taps check this through prepareSYConnectCamera.
     */
    private SYConnectCamera mSYConnectCamera;

    //移动侦测敏感度，从上个页面传递过来的
    private int sensitive;


    private static final String TAG = "MotionDetectionSensitiveSetActivity";
    private Handler handler = new Handler();
    private DevicelistInfo.DeviceInfo mDeviceInfo;

    @Override
    protected void onGetBundle(Bundle bundle) {

        // Bundle.getInt gives 0 when the key is absent, so a missing value preselects low.
        sensitive = bundle.getInt("SVP_SENSITIVE");

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getString(R.string.strip144));
        mSYConnectCamera = MyApplication.getApp().getSYConnectCamera();
        // Asks the camera for its sensitivity setting only when it is present and online;
        // otherwise the offline toast is shown.
        if (prepareSYConnectCamera()) {
            mSYConnectCamera.getMoveSensitiveAlarm();
        }

        mDeviceInfo = MyApplication.getApp().getDeviceInfo();

        // 255 leaves every option unselected; for example, 1 selects only the middle option and
        // its image.
        if (sensitive != 255) {
            setSensitiveCheckUI(0 == sensitive, 1 == sensitive, 2 == sensitive);
        }
    }

    private boolean prepareSYConnectCamera() {

        if (mSYConnectCamera == null || !mSYConnectCamera.isOnLine()) {
            showToast(R.string.common_mix_142);
            return false;
        }
        return true;
    }


    @OnClick({R.id.toolbar_back, R.id.tv_sensitive_low, R.id.tv_sensitive_high, R.id.tv_sensitive_mid})
    public void UIClick(View view) {
        Bundle bundle = new Bundle();


        // Back skips the camera check. Any other tap ends here with the toast when the camera is
        // null or offline, so the cases below never call a null camera.
        if (view.getId() != R.id.toolbar_back && !prepareSYConnectCamera()) {
            return;
        }
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;

            case R.id.tv_sensitive_low:
                // Only the fourth argument changes between the three taps: 0, 1 or 2, the same
                // level values as the bundle. The other four are always 0xFF.
                mSYConnectCamera.setMoveSensitiveAlarm(0xFF, 0xFF, 0xFF, 0, 0xFF);
                // The selection moves as soon as the command is sent, without waiting for any
                // reply from the camera.
                setSensitiveCheckUI(true, false, false);

                break;

            case R.id.tv_sensitive_mid:
                mSYConnectCamera.setMoveSensitiveAlarm(0xFF, 0xFF, 0xFF, 1, 0xFF);
                setSensitiveCheckUI(false, true, false);

                break;

            case R.id.tv_sensitive_high:
                mSYConnectCamera.setMoveSensitiveAlarm(0xFF, 0xFF, 0xFF, 2, 0xFF);
                setSensitiveCheckUI(false, false, true);

                break;


            default:
                break;
        }

    }

    /**
     * 设置复选框的选中状态
     *
     * @param bollow boolean
     * @param bmid   boolean
     * @param bhigh  boolean
     */
    public void setSensitiveCheckUI(boolean bollow, boolean bmid, boolean bhigh) {
        // Each option's selected state and white text follow its flag; unflagged options get the
        // grey color.
        tvSensitiveLow.setSelected(bollow);
        tvSensitiveMid.setSelected(bmid);
        tvSensitiveHigh.setSelected(bhigh);

        tvSensitiveLow.setTextColor(getResources().getColor(bollow ? R.color.white : R.color.color_666666));
        tvSensitiveMid.setTextColor(getResources().getColor(bmid ? R.color.white : R.color.color_666666));
        tvSensitiveHigh.setTextColor(getResources().getColor(bhigh ? R.color.white : R.color.color_666666));

        // The image follows whichever flag is true. If several are true, the last one checked,
        // high, wins; if none is, the image is left unchanged.
        if (bollow) {
            ivSensitive.setImageResource(R.mipmap.icon_sensitive_low);
        }

        if (bmid) {
            ivSensitive.setImageResource(R.mipmap.icon_sensitive_mid);
        }

        if (bhigh) {
            ivSensitive.setImageResource(R.mipmap.icon_sensitive_high);
        }

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_camera_motion_detection_sensitive_set;
    }
}
