/*
 * Lets the user pick an upgrade time window and returns it to the caller. The four start and end
 * values arrive in the bundle, are shown as HH:mm text and pushed into the timing picker. Each
 * picker selection overwrites them and repaints through updateTimingViewUI. Save writes them back
 * under the same keys into the launching intent and finishes with RESULT_OK.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

public class NetworkUpgradeSeletTimeActivity extends BaseActivity {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    @BindView(R.id.save_btn)
    TextView saveBtn;

    /**
     * 开始小时
     */
    private int startHour;

    /**
     * 开始分钟
     */
    private int startMinute;

    /**
     * 结束小时
     */
    private int endHour;

    /**
     * 结束分钟
     */
    private int endMinute;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // getInt gives 0 for a missing key, so a caller that passes nothing starts at 00:00 to
        // 00:00.
        startHour = bundle.getInt("upgrade_time_start_hour");
        startMinute = bundle.getInt("upgrade_time_start_minute");
        endHour = bundle.getInt("upgrade_time_end_hour");
        endMinute = bundle.getInt("upgrade_time_end_minute");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.mesh_upgrade017);

        updateTimingViewUI();

        initListener();
    }

    private void initListener() {
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
    }

    /**
     * 时间选择器select信息
     */
    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {

        // Called by the picker; its four values become the state that save returns.
        @Override
        public void onItemSelected(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
            //更新时间开始结束
            startHour = startTimeHour;
            startMinute = startTimeMinute;
            endHour = endTimeHour;
            endMinute = endTimeMinute;

            //更新UI
            updateTimingViewUI();
        }
    };



    @Override
    protected int getViewId() {
        return R.layout.activity_network_upgrade_selet_time;
    }

    private void updateTimingViewUI() {
        // %02d pads to two digits, so hour 7 and minute 5 become "07:05".
        String startTime = String.format("%02d:%02d", startHour, startMinute);
        String endTime = String.format("%02d:%02d", endHour, endMinute);
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);

        // The next-day label is shown only when MeshLightUtils.isTomorrow returns true for the
        // current window.
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
        // Also runs after the picker's own callback, so it receives back the time it just
        // reported.
        viewMeshLightTiming.setSelectorTime(startHour, startMinute, endHour, endMinute);
    }


    @OnClick({R.id.save_btn})
    public void UIClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.save_btn:
                // Reuses the launching intent, so the result keeps its original extras; putExtras
                // overwrites any with the same four time keys.
                Intent intent = getIntent();
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
