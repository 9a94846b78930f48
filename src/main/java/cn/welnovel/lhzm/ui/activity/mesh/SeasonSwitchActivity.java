/*
 * Lets the user switch a mesh inductor lamp between two colour-temperature modes shown as summer
 * time (ctMode 0) and standard time (ctMode 1). On start it asks InductorLampMeshClient for the
 * lamp's parameters; the reply arrives as a GetLinearLampEvent, which stores the lamp state, ticks
 * the matching checkbox and rebroadcasts the mode. A tap writes back the stored lux, brightness
 * and delay values with the new ctMode, then reads again after 300 ms so the checkboxes follow the
 * device. Until a reply has been stored, taps only repeat the request and show a toast.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.InductorLampMeshClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.LinearLampMesh;
import cn.welnovel.lhzm.event.GetLinearLampEvent;
import cn.welnovel.lhzm.event.SwitchSeasonOpenAutoEvent;

import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeasonSwitchActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.checkbox_summer_time)
    ImageView checkboxSummerTime;
    @BindView(R.id.summer_time)
    RelativeLayout summerTime;
    @BindView(R.id.checkbox_standard_time)
    ImageView checkboxStandardTime;
    @BindView(R.id.standard_time)
    RelativeLayout standardTime;

    private DevicelistInfo.DeviceInfo mDeviceInfo;
    private static final String LIGHT_INFO = "light_info";
    private static final String MESH_ADDRESS = "mesh_address";
    private static final int SUMMER_TIME = 0;
    private static final int STANDARD_TIME = 1;
    private static final int REQUEST_DELAY_TIME = 300;
    private static final int REQUEST_TIMEOUT_TIME = 5000;

    /**
     * Created with the activity, so the delayed re-read runs on that thread's looper.
     */
    private Handler handler = new Handler();

    private int queryMeshAddress;
    /**
     * Null until the first reply event; its values are reused on every write.
     */
    private LinearLampMesh linearLampMesh;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable(LIGHT_INFO);
        // getInt yields 0 when the key is missing.
        queryMeshAddress = bundle.getInt(MESH_ADDRESS);
    }

    public static void startActivity(BaseActivity activity, DevicelistInfo.DeviceInfo deviceInfo, int meshAddress) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIGHT_INFO, deviceInfo);
        bundle.putInt(MESH_ADDRESS, meshAddress);
        activity.startActivity(bundle, SeasonSwitchActivity.class);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.led_strip013);

        getAutoModePara();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_season_switch;
    }

    @OnClick({R.id.summer_time, R.id.standard_time})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.summer_time:
                // Tapping the option that is already active switches to the other one; for
                // example, tapping summer time while ctMode is 0 sends STANDARD_TIME. With no
                // stored state, tapping summer time sends SUMMER_TIME.
                if (null != linearLampMesh && linearLampMesh.getCtMode() == 0) {
                    setSeasonMode(STANDARD_TIME);
                } else {
                    setSeasonMode(SUMMER_TIME);
                }
                break;
            case R.id.standard_time:
                if (null != linearLampMesh && linearLampMesh.getCtMode() == 1) {
                    setSeasonMode(SUMMER_TIME);
                } else {
                    setSeasonMode(STANDARD_TIME);
                }
                break;
        }
    }

    private void setSeasonMode(int ctMode) {
        if (null != linearLampMesh) {
            // The other parameters are resent unchanged so that only ctMode differs from the last
            // reading.
            setLinearAutoMode(linearLampMesh.getLux(), linearLampMesh.getLumFull(),
                    linearLampMesh.getDelayFull(), linearLampMesh.getLumMicro(),
                    linearLampMesh.getDelayMicro(), ctMode);
        } else {
            // Without stored parameters a write would have nothing to resend, so the state is
            // requested again and the user is told.
            getAutoModePara();
            showToast(R.string.safe100);
        }
    }

    /**
     * 去读取灯珠数据
     */
    private void getAutoModePara() {
        // The 5 passed here matches the mode value that getLinearLampEvent requires before it
        // updates the checkboxes.
        InductorLampMeshClient.getInstance().getSomeMode(queryMeshAddress, 5,
                mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
    }

    private void setLinearAutoMode(int lux, int lumFull, int delayFull, int lumMicro, int delayMicro, int ctMode) {
        // The write address is parsed from the device info string, and Integer.parseInt throws on
        // non-numeric text; reads use queryMeshAddress from the bundle instead.
        InductorLampMeshClient.getInstance().setLinearAutoMode(Integer.parseInt(mDeviceInfo.getMeshAddress()),
                lux, lumFull, delayFull, lumMicro, delayMicro,
                ctMode, mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());

        // The read after REQUEST_DELAY_TIME ms makes the screen show the state the lamp reports
        // rather than the value that was requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAutoModePara();
            }
        }, REQUEST_DELAY_TIME);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLinearLampEvent(GetLinearLampEvent event) {
        // Events without lamp data leave the stored state untouched.
        if (event == null || (event.getLinearLampMesh() == null)) {
            return;
        }
        LogUtil.e("---getLinearLampEvent = " + event.getLinearLampMesh());
        linearLampMesh = event.getLinearLampMesh();
        if (null != linearLampMesh) {
            int function = linearLampMesh.getFunction();
            int mode = linearLampMesh.getMode();
            // Only replies with function 0 and mode 5 move the checkboxes; other replies are still
            // stored and rebroadcast.
            if (function == 0 && mode == 5) {
                int currentMode = linearLampMesh.getCtMode();
                setViewState(currentMode == 0, checkboxSummerTime);
                setViewState(currentMode == 1, checkboxStandardTime);
            }

            // The mode of every accepted reply is posted for other subscribers, whatever its
            // function.
            EventBus.getDefault().post(new SwitchSeasonOpenAutoEvent(mode));

        }
    }

    private void setViewState(boolean checked, ImageView curView) {
        // Checked shows the selected checkbox icon; unchecked shows the empty one.
        int iconState = checked ? R.drawable.ic_checkbox_select : R.drawable.ic_unselect;
        curView.setImageResource(iconState);
    }
}
