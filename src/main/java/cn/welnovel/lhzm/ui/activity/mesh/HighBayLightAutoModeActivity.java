/*
 * Edits and saves a high-bay lamp's automatic mode over the mesh. The mode record arrives in the
 * launch bundle, and the device record comes from the application. Dialogs and checkbox rows
 * change that local record and refresh the labels, but nothing reaches the lamp until tv_right is
 * tapped. The save sends every parameter through InductorLampMeshClient, then queries the device
 * again after three seconds. The reply, delivered as a GetInductorLampEvent on the main thread, is
 * compared with the local record to decide between a success toast with a delayed close and a
 * failure toast. A shared Handler runs both delayed actions and is cleared when the activity is
 * destroyed.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.InductorLampMeshClient;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.InductorLampMesh;
import cn.welnovel.lhzm.event.GetInductorLampEvent;
import cn.welnovel.lhzm.widget.dialog.SetIlluminanceValueDialog;
import cn.welnovel.lhzm.widget.dialog.TimePickerDialog;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HighBayLightAutoModeActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;

    /**
     * Read from the application in init. Its mesh address, parsed as an int, and its online flags
     * go into every client call.
     */
    public DevicelistInfo.DeviceInfo deviceInfo;
    @BindView(R.id.ll_mode_time)
    LinearLayout llModeTime;
    @BindView(R.id.illuminance_value_checkbox)
    ImageView illuminanceValueCheckbox;
    @BindView(R.id.light_title)
    TextView lightTitle;
    @BindView(R.id.light_value)
    TextView lightValue;
    @BindView(R.id.more_right)
    ImageView moreRight;
    @BindView(R.id.illuminance_value_title)
    RelativeLayout illuminanceValueTitle;
    @BindView(R.id.more_right2)
    ImageView moreRight2;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.more_right3)
    ImageView moreRight3;
    @BindView(R.id.illuminance_value_desc)
    LinearLayout illuminanceValueDesc;
    @BindView(R.id.fixed_time_checkbox)
    ImageView fixedTimeCheckbox;
    @BindView(R.id.fixed_time)
    RelativeLayout fixedTime;
    @BindView(R.id.illuminance_value_check)
    RelativeLayout illuminanceValueCheck;
    /**
     * The working copy that every dialog and checkbox writes into. It is what the save sends and
     * what the device's reply is compared against.
     */
    private InductorLampMesh inductorLampMesh;
    /**
     * Created on the main thread, so the delayed query and the delayed finish both run there.
     */
    Handler handler = new Handler();

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Null when the bundle has no "mode_info" entry, and init then leaves the labels and
        // checkboxes at their layout defaults.
        inductorLampMesh = (InductorLampMesh) bundle.getSerializable("mode_info");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mining_lamp_auto_mode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        // Returning here skips the title, the save button and every label, so the screen stays
        // bare without a device record.
        if (deviceInfo == null) {
            return;
        }
        setTitle(R.string.common_mix_343);
        tvRight.setText(getString(R.string.common_group_022));
        tvRight.setVisibility(View.VISIBLE);
        if (inductorLampMesh != null) {
            setLightValue(inductorLampMesh.getLux());
            formatTime(inductorLampMesh.getStartHour(), inductorLampMesh.getStartMin(), inductorLampMesh.getEndHour(), inductorLampMesh.getEndMin());
        }

        choiceMode();
    }

    /**
     * Mode style 0 shows the start/end time rows and hides the illuminance rows; style 1 does the
     * reverse. Any other value leaves the views as they were.
     */
    private void choiceMode() {
        if (inductorLampMesh == null) {
            return;
        }
        switch (inductorLampMesh.getModeStyle()) {
            case 0:
                illuminanceValueCheckbox.setImageResource(R.drawable.ic_mode_unselect);
                fixedTimeCheckbox.setImageResource(R.drawable.ic_checkbox_select);
                illuminanceValueTitle.setVisibility(View.GONE);
                illuminanceValueDesc.setVisibility(View.GONE);
                llModeTime.setVisibility(View.VISIBLE);
                break;
            case 1:
                illuminanceValueCheckbox.setImageResource(R.drawable.ic_checkbox_select);
                fixedTimeCheckbox.setImageResource(R.drawable.ic_mode_unselect);
                illuminanceValueTitle.setVisibility(View.VISIBLE);
                illuminanceValueDesc.setVisibility(View.VISIBLE);
                llModeTime.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * One handler for six views, told apart by view id. tv_right is the only branch that talks to
     * the device.
     */
    @OnClick({R.id.illuminance_value_check, R.id.illuminance_value_title, R.id.rl_start_time, R.id.rl_end_time, R.id.tv_right, R.id.fixed_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.illuminance_value_title:
                // The chosen level updates the label and the local copy at once. It reaches the
                // lamp only when tv_right is tapped.
                new SetIlluminanceValueDialog(mContext, new SetIlluminanceValueDialog.SetIlluminanceValueListener() {
                    @Override
                    public void onChange(int level) {
                        setLightValue(level);
                        if (inductorLampMesh != null) {
                            inductorLampMesh.setLux(level);
                        }
                    }
                }).show();
                break;
            case R.id.rl_start_time:
                // The picked time is stored as the start, and both time labels are rebuilt so the
                // end label can gain or lose its prefix.
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTime(int hour, int minute) {
                        if (inductorLampMesh != null) {
                            inductorLampMesh.setStartHour(hour);
                            inductorLampMesh.setStartMin(minute);
                        }
                        formatTime(inductorLampMesh.getStartHour(), inductorLampMesh.getStartMin(), inductorLampMesh.getEndHour(), inductorLampMesh.getEndMin());
                    }
                }).show();
                break;
            case R.id.rl_end_time:
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTime(int hour, int minute) {
                        if (inductorLampMesh != null) {
                            inductorLampMesh.setEndHour(hour);
                            inductorLampMesh.setEndMin(minute);
                        }
                        formatTime(inductorLampMesh.getStartHour(), inductorLampMesh.getStartMin(), inductorLampMesh.getEndHour(), inductorLampMesh.getEndMin());
                    }
                }).show();
                break;
            case R.id.fixed_time:
                // The two rows act as a radio pair: each sets the mode style, then choiceMode
                // swaps the visible rows and checkbox icons.
                inductorLampMesh.setModeStyle(0);
                choiceMode();
                break;
            case R.id.illuminance_value_check:
                inductorLampMesh.setModeStyle(1);
                choiceMode();
                break;
            // Sends the whole record. A lux of 0 is sent as 1, so local lux 0 goes out as 1 while
            // lux 40 goes out as 40.
            case R.id.tv_right:
                if (inductorLampMesh == null) {
                    return;
                }
                showLoading();
                InductorLampMeshClient.getInstance().setAutoParm(Integer.parseInt(deviceInfo.getMeshAddress()), inductorLampMesh.getStartHour(), inductorLampMesh.getStartMin(), inductorLampMesh.getEndHour(), inductorLampMesh.getEndMin(), inductorLampMesh.getDelay(), inductorLampMesh.getBrightness(), inductorLampMesh.getColorTemp(), inductorLampMesh.getLux() == 0 ? 1 : inductorLampMesh.getLux(), inductorLampMesh.getModeStyle(), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                // Three seconds after the save, mode 1 is read back from the lamp. The answer
                // arrives through getInductorLampEvent, which also closes the loading indicator.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InductorLampMeshClient.getInstance().getSomeMode(Integer.parseInt(deviceInfo.getMeshAddress()), 1, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    }
                }, 3000);

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pending posts are removed before super runs, so neither the read-back query nor the
        // delayed finish can fire after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setLightValue(int value) {
        // common_mix_349 is filled with the value and then parsed as HTML, so the resource can
        // style the number.
        Spanned s = StringUtil.getFromHtmlString(String.format(getString(R.string.common_mix_349), value));
        lightValue.setText(s);
    }

    /**
     * Runs on the main thread and acts only on replies whose function is 0. Those replies end the
     * loading state whatever their contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInductorLampEvent(GetInductorLampEvent event) {
        if (event != null && event.getInductorLampMesh() != null) {
            Logger.e("---HighBayLightAutoModeActivity = " + event.getInductorLampMesh());
            InductorLampMesh newInductorLampMesh = event.getInductorLampMesh();
            if (newInductorLampMesh.getFunction() == 0) {
                dismissLoading();
                // Uses the same 0-to-1 rule as the save: local lux 0 matches a reported lux of 1.
                boolean enquity = newInductorLampMesh.getLux() == (inductorLampMesh.getLux() == 0 ? 1 : inductorLampMesh.getLux());
                boolean fixedEnquity = newInductorLampMesh.getStartHour() == inductorLampMesh.getStartHour() && newInductorLampMesh.getStartMin() == inductorLampMesh.getStartMin() && newInductorLampMesh.getEndHour() == inductorLampMesh.getEndHour() && newInductorLampMesh.getEndMin() == inductorLampMesh.getEndMin();
                boolean allEnquity = newInductorLampMesh.getDelay() == inductorLampMesh.getDelay() && newInductorLampMesh.getBrightness() == inductorLampMesh.getBrightness() && newInductorLampMesh.getColorTemp() == inductorLampMesh.getColorTemp();
                boolean isEnquity;
                // The lux check decides only in mode 1 when delay, brightness and colour
                // temperature all match. Otherwise the time check decides, even in mode 1; for
                // example, mode 1 with a differing delay is judged on start and end times alone.
                if (allEnquity && inductorLampMesh.getModeStyle() == 1) {
                    isEnquity = enquity;
                } else {
                    isEnquity = fixedEnquity;
                }
                if (isEnquity) {
                    showToast(R.string.common_mix_122);
                    // The one-second delay keeps the success toast on screen before the activity
                    // closes. onDestroy cancels it if the activity is already gone.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppManager.getAppManager().finishActivity(HighBayLightAutoModeActivity.class);
                        }
                    }, 1000);
                } else {
                    // On a mismatch the screen stays open with the edits intact, so the user can
                    // save again.
                    showToast(R.string.common_mix_123);
                }
            }
        }
    }

    /**
     * Does nothing when prepareTimer returns false, so the old labels remain. The end label gets
     * the common_mix_217 text and a space in front whenever its value from getTimerStartOrEndTime
     * is not greater than the start's; identical start and end times give equal values and so get
     * the prefix.
     */
    private void formatTime(int startHour, int startMin, int endHour, int endMin) {
        if (MeshUtil.prepareTimer(startHour, startMin, endHour, endMin)) {
            int startTime0 = MeshUtil.getTimerStartOrEndTime(startHour, startMin);
            startTime.setText(MeshUtil.getTimeText(mContext, startHour, startMin));
            int endTime0 = MeshUtil.getTimerStartOrEndTime(endHour, endMin);
            StringBuffer sbBuffer = new StringBuffer();
            if (endTime0 <= startTime0) {
                sbBuffer.append(mContext.getString(R.string.common_mix_217)).append(" ");
            }
            sbBuffer.append(MeshUtil.getTimeText(mContext, endHour, endMin));
            endTime.setText(sbBuffer.toString());
        }
    }
}
