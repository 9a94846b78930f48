/*
 * Shows motion-sensor statistics for one device, or for the selected member of a device group, and
 * a device clock that ticks once per second. A single device fetches its daily count and hourly
 * statistics in init; a group first loads its member list in onResume, then initGroupView fetches
 * the daily count for the selected member, and a non-empty daily list in turn triggers the hourly
 * fetch. Hourly data goes through rebuildData into 25 hour slots, then initData into listOne and
 * ymax, then showBarChart, whose initXAxis rounds ymax and sizes 24 hand-laid bar views. Four
 * main-thread handlers share fragment state: handler ticks currentStamp, handler2 blinks the
 * warning button for up to a minute, handler_4 scrolls the chart, and handlerMask hides x_mask.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshGroupDeviceInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.products.inductor_lamp.been.DailyCountModel;
import cn.welnovel.lhzm.products.inductor_lamp.been.PeriodStatisticsModel;
import cn.welnovel.lhzm.products.inductor_lamp.been.StatisticsHourModel;
import cn.welnovel.lhzm.products.inductor_lamp.been.SubDailyModel;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.SMVM_MLO_PIR;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.event.WiComInductorLampEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InductorLampLogFragment extends BaseFragment {

    /**
     * Retrofit-style API proxies are created from the shared Http instance when the fragment is
     * constructed; each request enqueues a CallBack whose success or fail runs the UI updates
     * below.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Overlay image that handlerMask hides when it handles any message.
     */
    @BindView(R.id.x_mask)
    ImageView x_mask;
    /**
     * Horizontal RecyclerView that initNewBarChart fills with a BarChartAdapter over 24
     * placeholder rows.
     */
    @BindView(R.id.new_bar_chart)
    RecyclerView new_bar_chart;
    /**
     * Taken from the application in init and null before that, which is why onResume checks it
     * first; every request and the event filter read it.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.chart_bar)
    BarChart barChart;
    @BindView(R.id.chart)
    LineChart lineChart;
    /**
     * Daily rows from the latest getDailyCount response; each successful response replaces it, and
     * an empty or null list is replaced with a one-row zero model.
     */
    private List<SubDailyModel> data = new ArrayList<>();

    /**
     * Static, so the member list outlives any single fragment instance and is shared by every
     * instance; getGroupAlreadyAddDevice replaces its contents and clearGroupDataForPIR empties
     * it.
     */
    public static ArrayList<SameSeriesDeviceInfo.OwnDeviceListInfo> mGroupDeviceInfo = new ArrayList<>();

    @BindView(R.id.group_layout)
    RelativeLayout groupLayout;
    @BindView(R.id.devices_layout)
    LinearLayout devices_layout;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.choose_device)
    TextView choose_device;
    private InductionChildListAdapter mInductionChildListAdapter;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.passive_times)
    Button passive_times;
    @BindView(R.id.light_times)
    Button light_times;
    /**
     * Row whose counts fill passive_times and light_times; getDailyCount sets it to the last daily
     * row (or a zero row), and getPeriodStatistics then overwrites its counts with today's totals.
     */
    SubDailyModel chooseObject = null;
    /**
     * MAC of the selected group member, empty until initGroupView runs; used to sync time in group
     * mode and to accept only that member's state events.
     */
    String subDeviceMac = "";

    /**
     * Blinked by handler2 while millisecond is above zero.
     */
    @BindView(R.id.warning_button)
    TextView warning_button_2;

    /**
     * Index into mGroupDeviceInfo kept across reloads of the member list, so the same slot stays
     * selected after onResume.
     */
    int choosePosition = 0;

        /**
         * Empties the shared member list and stores false under two keys built by appending fixed
         * suffixes to the device MAC; the Hawk keys are per device, so only this device's flags
         * are reset.
         */
        public static void clearGroupDataForPIR(DevicelistInfo.DeviceInfo mDeviceDto){
        mGroupDeviceInfo.clear();
        Hawk.put(mDeviceDto.getDeviceMac()+"initSettingMode",false);
        Hawk.put(mDeviceDto.getDeviceMac()+"initSettingSensitive",false);
        LKLog.debug("lk_dev_wicom_pir_initSettingMode --- clear data");
        LKLog.debug("lk_dev_wicom_pir_initSettingSensitive --- clear data");
    }

    /**
     * Handles the time-sync button, both count buttons and the warning button; each branch reads
     * mDeviceDto, so these clicks rely on init having run.
     */
    @OnClick({R.id.warning_button, R.id.correct_tv, R.id.passive_times, R.id.light_times})
    public void onButtonClick(View view){
        LKLog.debug("lk_dev_wicom_pir --- onButtonClick ---");

        switch (view.getId()) {
            case R.id.correct_tv:
                LKLog.debug("lk_dev_wicom_pir_time_debug set");

                // A group has no single MAC to sync, so the selected member's MAC is used; before
                // the member list loads subDeviceMac is still the empty string.
                if(mDeviceDto.isGroup()){
                    DownLightWIComClient.getInstance().syncTime(subDeviceMac);

                }else{
                    DownLightWIComClient.getInstance().syncTime(mDeviceDto.getDeviceMac());
                }
                // Clearing isRunningTime lets the next state event restart the clock from the
                // device time; in this fragment that event is also the only place that dismisses
                // the loading shown on the next line.
                isRunningTime = false;
                showLoading();
                break;
            case R.id.light_times:
            case R.id.passive_times:
                // Both count buttons share one debounce window, so a quick tap on either after the
                // other is dropped.
                if (isFastDoubleClick()) {
                    return;
                }

                LKLog.debug("lk_dev_wicom_pir_log --- passive_times ---");

                Bundle bundle = new Bundle();
                // deviceCode holds the code that initGroupView or the member list click last
                // stored; the detail activity reads it from the bundle key deviceCode.
                bundle.putString("deviceCode", deviceCode);
                startActivity(bundle, PIRLogDetialActivity.class);
                break;
            case R.id.warning_button:
                LKLog.debug("test_clicked_warning_button --- clicked ---");
                // The preview command is sent on every press, both when a blink starts and when a
                // running blink is stopped.
                InductorLampWiComClient.getInstance().previewAlarm(mDeviceDto.getDeviceMac());
                // A nonzero millisecond means handler2 is mid-blink; a second press cancels the
                // pending tick, resets the counter and restores the still background.
                if (millisecond > 0) {
                    LKLog.debug("test_clicked_warning_button --- 1 ---" + millisecond);
                    handler2.removeMessages(1);
                    millisecond = 0;
                    warning_button_2.setBackgroundResource(R.drawable.ic_warning_induction);
                    break;
                }
                LKLog.debug("test_clicked_warning_button --- 2 ---" + millisecond);
                // Starts the blink; the first tick runs after 100 ms and each tick reposts itself.
                handler2.sendEmptyMessageDelayed(1, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_inductor_lamp_log;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        LKLog.debug("lk_dev_wicom_pir --- 2 --1 ---"+mDeviceDto.toString());

        // The member picker starts collapsed, and each tap on groupLayout toggles it between GONE
        // and VISIBLE.
        devices_layout.setVisibility(View.GONE);
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("InductorLampLogFragment","-->onGroupLayoutClick<--");
                if(devices_layout.getVisibility() == View.GONE){
                    devices_layout.setVisibility(View.VISIBLE);
                }else{
                    devices_layout.setVisibility(View.GONE);
                }
            }
        });

        if(mDeviceDto.isGroup()){
            groupLayout.setVisibility(View.VISIBLE);
        }else{
            groupLayout.setVisibility(View.GONE);
        }

        //从后台获取区间统计
        if (!mDeviceDto.isGroup()) {
            LKLog.debug("lk_dev_wicom_pir_getDailyCount --- ==> " + mDeviceDto.getDeviceCode());

            // The daily count and the hourly statistics are requested in parallel here;
            // getDailyCount requests the hourly statistics once more when its list is non-empty.
            getDailyCount(mDeviceDto.getDeviceCode());
            getPeriodStatistics(mDeviceDto.getDeviceCode());
            choose_device.setText(mDeviceDto.getDeviceName());
        }
    }

    /**
     * Adapter for new_bar_chart, set only by initNewBarChart.
     */
    BarChartAdapter hListViewAdapter;
    /**
     * Twenty-four bar views, one per hour slot 0 to 23; initXAxis sets each height from that
     * slot's count and selectBar highlights one.
     */
    @BindView(R.id.bar_0)
    RelativeLayout bar_0;
    @BindView(R.id.bar_1)
    RelativeLayout bar_1;
    @BindView(R.id.bar_2)
    RelativeLayout bar_2;
    @BindView(R.id.bar_3)
    RelativeLayout bar_3;
    @BindView(R.id.bar_4)
    RelativeLayout bar_4;
    @BindView(R.id.bar_5)
    RelativeLayout bar_5;
    @BindView(R.id.bar_6)
    RelativeLayout bar_6;
    @BindView(R.id.bar_7)
    RelativeLayout bar_7;
    @BindView(R.id.bar_8)
    RelativeLayout bar_8;
    @BindView(R.id.bar_9)
    RelativeLayout bar_9;
    @BindView(R.id.bar_10)
    RelativeLayout bar_10;
    @BindView(R.id.bar_11)
    RelativeLayout bar_11;
    @BindView(R.id.bar_12)
    RelativeLayout bar_12;
    @BindView(R.id.bar_13)
    RelativeLayout bar_13;
    @BindView(R.id.bar_14)
    RelativeLayout bar_14;
    @BindView(R.id.bar_15)
    RelativeLayout bar_15;
    @BindView(R.id.bar_16)
    RelativeLayout bar_16;
    @BindView(R.id.bar_17)
    RelativeLayout bar_17;
    @BindView(R.id.bar_18)
    RelativeLayout bar_18;
    @BindView(R.id.bar_19)
    RelativeLayout bar_19;
    @BindView(R.id.bar_20)
    RelativeLayout bar_20;
    @BindView(R.id.bar_21)
    RelativeLayout bar_21;
    @BindView(R.id.bar_22)
    RelativeLayout bar_22;
    @BindView(R.id.bar_23)
    RelativeLayout bar_23;

    /**
     * Count labels above each bar; initXAxis sets their text to the slot's count and makes each 38
     * dp taller than its bar.
     */
    @BindView(R.id.bar_number_0)
    TextView bar_number_0;
    @BindView(R.id.bar_number_1)
    TextView bar_number_1;
    @BindView(R.id.bar_number_2)
    TextView bar_number_2;
    @BindView(R.id.bar_number_3)
    TextView bar_number_3;
    @BindView(R.id.bar_number_4)
    TextView bar_number_4;
    @BindView(R.id.bar_number_5)
    TextView bar_number_5;
    @BindView(R.id.bar_number_6)
    TextView bar_number_6;
    @BindView(R.id.bar_number_7)
    TextView bar_number_7;
    @BindView(R.id.bar_number_8)
    TextView bar_number_8;
    @BindView(R.id.bar_number_9)
    TextView bar_number_9;
    @BindView(R.id.bar_number_10)
    TextView bar_number_10;
    @BindView(R.id.bar_number_11)
    TextView bar_number_11;
    @BindView(R.id.bar_number_12)
    TextView bar_number_12;
    @BindView(R.id.bar_number_13)
    TextView bar_number_13;
    @BindView(R.id.bar_number_14)
    TextView bar_number_14;
    @BindView(R.id.bar_number_15)
    TextView bar_number_15;
    @BindView(R.id.bar_number_16)
    TextView bar_number_16;
    @BindView(R.id.bar_number_17)
    TextView bar_number_17;
    @BindView(R.id.bar_number_18)
    TextView bar_number_18;
    @BindView(R.id.bar_number_19)
    TextView bar_number_19;
    @BindView(R.id.bar_number_20)
    TextView bar_number_20;
    @BindView(R.id.bar_number_21)
    TextView bar_number_21;
    @BindView(R.id.bar_number_22)
    TextView bar_number_22;
    @BindView(R.id.bar_number_23)
    TextView bar_number_23;

    /**
     * Maps each of the 24 tap areas to its bar and label; the areas are separate views from the
     * bars, so a tap still lands on a bar whose height is zero.
     */
    @OnClick({R.id.bar_clicked_area_0, R.id.bar_clicked_area_1, R.id.bar_clicked_area_2
            , R.id.bar_clicked_area_3, R.id.bar_clicked_area_4, R.id.bar_clicked_area_5
            , R.id.bar_clicked_area_6, R.id.bar_clicked_area_7, R.id.bar_clicked_area_8
            , R.id.bar_clicked_area_9, R.id.bar_clicked_area_10, R.id.bar_clicked_area_11
            , R.id.bar_clicked_area_12, R.id.bar_clicked_area_13, R.id.bar_clicked_area_14
            , R.id.bar_clicked_area_15, R.id.bar_clicked_area_16, R.id.bar_clicked_area_17
            , R.id.bar_clicked_area_18, R.id.bar_clicked_area_19, R.id.bar_clicked_area_20
            , R.id.bar_clicked_area_21, R.id.bar_clicked_area_22, R.id.bar_clicked_area_23,})
    public void onButtonClick2(View view) {
        switch (view.getId()){
            case R.id.bar_clicked_area_0:
                selectBar(bar_0, bar_number_0);
                break;
            case R.id.bar_clicked_area_1:
                selectBar(bar_1, bar_number_1);
                break;
            case R.id.bar_clicked_area_2:
                selectBar(bar_2, bar_number_2);
                break;
            case R.id.bar_clicked_area_3:
                selectBar(bar_3, bar_number_3);
                break;
            case R.id.bar_clicked_area_4:
                selectBar(bar_4, bar_number_4);
                break;
            case R.id.bar_clicked_area_5:
                selectBar(bar_5, bar_number_5);
                break;
            case R.id.bar_clicked_area_6:
                selectBar(bar_6, bar_number_6);
                break;
            case R.id.bar_clicked_area_7:
                selectBar(bar_7, bar_number_7);
                break;
            case R.id.bar_clicked_area_8:
                selectBar(bar_8, bar_number_8);
                break;
            case R.id.bar_clicked_area_9:
                selectBar(bar_9, bar_number_9);
                break;
            case R.id.bar_clicked_area_10:
                selectBar(bar_10, bar_number_10);
                break;
            case R.id.bar_clicked_area_11:
                selectBar(bar_11, bar_number_11);
                break;
            case R.id.bar_clicked_area_12:
                selectBar(bar_12, bar_number_12);
                break;
            case R.id.bar_clicked_area_13:
                selectBar(bar_13, bar_number_13);
                break;
            case R.id.bar_clicked_area_14:
                selectBar(bar_14, bar_number_14);
                break;
            case R.id.bar_clicked_area_15:
                selectBar(bar_15, bar_number_15);
                break;
            case R.id.bar_clicked_area_16:
                selectBar(bar_16, bar_number_16);
                break;
            case R.id.bar_clicked_area_17:
                selectBar(bar_17, bar_number_17);
                break;
            case R.id.bar_clicked_area_18:
                selectBar(bar_18, bar_number_18);
                break;
            case R.id.bar_clicked_area_19:
                selectBar(bar_19, bar_number_19);
                break;
            case R.id.bar_clicked_area_20:
                selectBar(bar_20, bar_number_20);
                break;
            case R.id.bar_clicked_area_21:
                selectBar(bar_21, bar_number_21);
                break;
            case R.id.bar_clicked_area_22:
                selectBar(bar_22, bar_number_22);
                break;
            case R.id.bar_clicked_area_23:
                selectBar(bar_23, bar_number_23);
                break;
        }
    }

    /**
     * Clears the selection from all 24 bars and hides all 24 labels, then selects only the passed
     * bar, so at most one bar is highlighted at a time.
     */
    private void selectBar(RelativeLayout bar_0, TextView bar_number) {
        this.bar_0.setSelected(false);
        this.bar_number_0.setVisibility(View.GONE);
        this.bar_1.setSelected(false);
        this.bar_number_1.setVisibility(View.GONE);
        this.bar_2.setSelected(false);
        this.bar_3.setSelected(false);
        this.bar_4.setSelected(false);
        this.bar_5.setSelected(false);
        this.bar_6.setSelected(false);
        this.bar_7.setSelected(false);
        this.bar_8.setSelected(false);
        this.bar_9.setSelected(false);
        bar_10.setSelected(false);
        bar_11.setSelected(false);
        bar_12.setSelected(false);
        bar_13.setSelected(false);
        bar_14.setSelected(false);
        bar_15.setSelected(false);
        bar_16.setSelected(false);
        bar_17.setSelected(false);
        bar_18.setSelected(false);
        bar_19.setSelected(false);
        bar_20.setSelected(false);
        bar_21.setSelected(false);
        bar_22.setSelected(false);
        bar_23.setSelected(false);
        bar_number_2.setVisibility(View.GONE);
        bar_number_3.setVisibility(View.GONE);
        bar_number_4.setVisibility(View.GONE);
        bar_number_5.setVisibility(View.GONE);
        bar_number_6.setVisibility(View.GONE);
        bar_number_7.setVisibility(View.GONE);
        bar_number_8.setVisibility(View.GONE);
        bar_number_9.setVisibility(View.GONE);
        bar_number_10.setVisibility(View.GONE);
        bar_number_11.setVisibility(View.GONE);
        bar_number_12.setVisibility(View.GONE);
        bar_number_13.setVisibility(View.GONE);
        bar_number_14.setVisibility(View.GONE);
        bar_number_15.setVisibility(View.GONE);
        bar_number_16.setVisibility(View.GONE);
        bar_number_17.setVisibility(View.GONE);
        bar_number_18.setVisibility(View.GONE);
        bar_number_19.setVisibility(View.GONE);
        bar_number_20.setVisibility(View.GONE);
        bar_number_21.setVisibility(View.GONE);
        bar_number_22.setVisibility(View.GONE);
        bar_number_23.setVisibility(View.GONE);

        // 选中传入的柱体（参数遮蔽了同名字段）
        bar_0.setSelected(true);
        // A label reading "0" stays hidden even on the selected bar; for example a slot with count
        // 0 has text "0" from initXAxis and shows no label, while count 5 shows "5".
        if ("0".equals(bar_number.getText())) {
            bar_number.setVisibility(View.GONE);
        } else {
            bar_number.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cached screen width in pixels, static and filled on the first call to getScreenWidth.
     */
    public static int mScreenWidth;

    /**
     * Reads widthPixels only while the cache is zero or negative, so later calls return the first
     * value even if the display changes.
     */
    public static int getScreenWidth(Context context) {
        if (mScreenWidth <= 0) {
            mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        return mScreenWidth;
    }

    /**
     * Converts dp to pixels and rounds half up for positive inputs; for example 38 dp at density
     * 2.75 gives 38 × 2.75 + 0.5 = 105.0, which truncates to 105 px.
     */
    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Fills new_bar_chart with 24 identical rows, each with the same fixed time string and count
     * 99, and passes null as the adapter's third argument.
     */
    void initNewBarChart() {
        final ArrayList<SubDailyModel> listTemp = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            SubDailyModel dd = new SubDailyModel();
            dd.setDate("12:00:00");
            dd.setCount(99);
            listTemp.add(dd);
        }

        //设置LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置横向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        new_bar_chart.setLayoutManager(linearLayoutManager);

        //设置适配器
        hListViewAdapter = new BarChartAdapter(getActivity(), listTemp,null);
        new_bar_chart.setAdapter(hListViewAdapter);
    }

    /**
     * A group reloads its member list on every resume, which also refreshes the selected member's
     * data through initGroupView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mDeviceDto!=null){
            if(mDeviceDto.isGroup()){
                getGroupAlreadyAddDevice();
            }
        }
        // A blink stopped by onStop leaves millisecond above zero; this resets the counter and
        // restores the still icon so the next warning press starts a fresh blink.
        if(millisecond>0){
            handler2.removeMessages(1);
            millisecond = 0;

            warning_button_2.setBackgroundResource(R.drawable.ic_warning_induction);
        }
    }

    /**
     * Loads the group's members and hands them to initGroupView; the loading shown here is
     * dismissed on both success and failure.
     */
    private void getGroupAlreadyAddDevice() {
        showLoading();

        // The request type is 2 when the device is a collected entry and 1 otherwise.
        int curType = mDeviceDto.isCollectInfo() ? 2 : 1;

        mRequestApi.getRoomGroupAlreadyAddDeviceV2(curType, mDeviceDto.getFamilyCode(), mDeviceDto.getRoomCode(), mDeviceDto.getSmallGroupCode())
                .enqueue(new CallBack<MeshGroupDeviceInfo>() {
            @Override
            public void success(MeshGroupDeviceInfo bean) {
                dismissLoading();
                // For pro lamps every member is marked mesh online before it is stored; other
                // types keep whatever online flag came from the server.
                boolean isProLamp = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());

                // Runs before getOwnDeviceList is read, so the list below reflects the model after
                // this call.
                bean.mergeOldData();

                List<SameSeriesDeviceInfo.OwnDeviceListInfo> ownDeviceList = bean.getOwnDeviceList();
                for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo : ownDeviceList) {
                    if (isProLamp) {
                        deviceInfo.setMeshOnline(true);
                    }
                }
                // Clears and refills the shared static list rather than replacing it, so every
                // holder of mGroupDeviceInfo sees the new members.
                mGroupDeviceInfo.clear();
                mGroupDeviceInfo.addAll(ownDeviceList);
                initGroupView();
            }

            @Override
            public void fail(int error) {
                dismissLoading();
            }
        });
    }


    /**
     * Does nothing when the group has no members; otherwise it shows the selected member, stores
     * its code and MAC, fetches its daily count and binds the picker list.
     */
    void initGroupView(){
        if(mGroupDeviceInfo.size()>0){
            // Keeps the remembered index inside the reloaded list; for example a saved position 3
            // with only 2 members falls back to 0.
            if(choosePosition >= mGroupDeviceInfo.size()){
                choosePosition = 0;
            }
            choose_device.setText(mGroupDeviceInfo.get(choosePosition).getName());
            deviceCode = mGroupDeviceInfo.get(choosePosition).getOnlyCode();
            subDeviceMac = mGroupDeviceInfo.get(choosePosition).getMac();
            getDailyCount(mGroupDeviceInfo.get(choosePosition).getOnlyCode());
            // A new adapter and click listener are built on every reload, so the picker always
            // reads the current list.
            mInductionChildListAdapter = new InductionChildListAdapter(mGroupDeviceInfo, getContext());
            listView.setAdapter(mInductionChildListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        LKLog.debug("lk_dev_wicom_pir-getDailyCount --- 4 --- " + position);
                        // The adapter's chooseDevice marks the picked row, and
                        // notifyDataSetChanged redraws the list with that mark.
                        mInductionChildListAdapter.chooseDevice = position;
                        mInductionChildListAdapter.notifyDataSetChanged();
                        choosePosition = position;
                        devices_layout.setVisibility(View.GONE);
                        choose_device.setText(mGroupDeviceInfo.get(position).getName());
                        deviceCode = mGroupDeviceInfo.get(choosePosition).getOnlyCode();
                        subDeviceMac = mGroupDeviceInfo.get(choosePosition).getMac();
                        // Stops the clock and clears the date and the chart before the new
                        // member's data arrives, so the previous member's time and bars are not
                        // left on screen; the next state event from the new member restarts the
                        // clock.
                        isRunningTime = false;
                        handler.removeMessages(1);
                        currentStamp = 0;
                        date_tv.setText("");
                        resetChartData();
                        // Only the daily count is requested here; the hourly chart is reloaded
                        // through getDailyCount when that member's daily list is non-empty.
                        getDailyCount(mGroupDeviceInfo.get(choosePosition).getOnlyCode());
                }
            });
        }
    }

    /**
     * Draws an all-zero chart: the single hour-0 row is expanded by rebuildData into 25 zero
     * slots, every bar gets height 0 and initXAxis rounds ymax from 0 to 10.
     */
    private void resetChartData() {
        xmin = 0;
        xmax = 0;
        ymin = 0;
        ymax = 0;

        ArrayList<StatisticsHourModel> newModel = new ArrayList<>();
        StatisticsHourModel model = new StatisticsHourModel();
        model.setHour("0");
        model.setLightCount(0);
        model.setTotalCount(0);
        newModel.add(model);
        initData(rebuildData(newModel));
        insertDataToView();
        showBarChart();
    }

    /**
     * Runs for any code in group mode, but for a single device only for that device's own code;
     * any other code returns without a request.
     */
    private void getPeriodStatistics(final String mDeviceCode) {
        if (mDeviceDto.isGroup() || mDeviceCode.equals(mDeviceDto.getDeviceCode())) {
            LKLog.debug("invoke_getPeriodStatistics ==> " + mDeviceCode);
        } else {
            return;
        }
        LKLog.debug("lk_dev_wicom_pir-getPeriodStatistics ---  1--" + mDeviceCode);
        mDeviceApi.getPeriodStatistics(mDeviceCode)
                .enqueue(new CallBack<PeriodStatisticsModel>() {
                    @Override
                    public void success(PeriodStatisticsModel statisticsModel) {
                        LKLog.debug("lk_dev_wicom_pir-getPeriodStatistics --- 2--" + mDeviceCode);

                        if (statisticsModel != null) {
                            LKLog.debug("lk_dev_wicom_pir-getPeriodStatistics --- 3--" + statisticsModel.toString());

                            // A non-empty statistics list is expanded to 25 hour slots and drawn;
                            // null statistics or an empty list fall to the zero chart below, and a
                            // null model leaves the view unchanged.
                            if (statisticsModel.getStatistics() != null && statisticsModel.getStatistics().size() > 0) {

                                LKLog.debug("lk_dev_wicom_pir-getPeriodStatistics --- 4--");
                                initData(rebuildData(statisticsModel.getStatistics()));

                                // The counts are written once with the daily row, then
                                // chooseObject takes today's totals from this response and they
                                // are written again.
                                insertDataToView();
                                if (chooseObject != null) {
                                    LKLog.debug("test_set_value_for_new_field coming here");
                                    chooseObject.setCount(statisticsModel.getTodayCount());
                                    chooseObject.setLightCount(statisticsModel.getTodayLightCount());
                                }
                                insertDataToView();

                                showBarChart();

                            } else {
                                // Same zero chart as resetChartData, used when the server returns
                                // no hourly rows.
                                ArrayList<StatisticsHourModel> newModel = new ArrayList<>();
                                StatisticsHourModel model = new StatisticsHourModel();
                                model.setHour("0");
                                model.setLightCount(0);
                                model.setTotalCount(0);
                                newModel.add(model);
                                initData(rebuildData(newModel));
                                insertDataToView();
                                showBarChart();

                            }
                        }
                    }

                    @Override
                    public void fail(int i) {
                        LKLog.debug("lk_dev_wicom_pir-getDailyCount --- 3--" + mDeviceDto.getDeviceCode());

                    }
                });
    }

    /**
     * Order matters: initSrc styles the chart, initXAxis rounds ymax and sizes the bar views from
     * listOne, and getBarData builds the data, so initData must have filled listOne and ymax
     * before this runs.
     */
    private void showBarChart() {
        initSrc();
        initXAxis();
        BarData barData = getBarData();
        // 创建BarData对象, 封装要显示的数据

        // 给图表设置数据
        barChart.setData(barData);

        // 刷新表格
        barChart.invalidate();
    }

    private void initSrc() {
        // Text shown by the chart when it has no data.
        barChart.setNoDataTextDescription("暂无数据");
        // 不显示边框
        barChart.setDrawBorders(false);
        // 不显示右下角描述文字
        barChart.setDescription("");
        barChart.setDescriptionPosition(0f, 0f);
        barChart.setDescriptionColor(Color.RED);
        barChart.setDescriptionTextSize(30);
        // 是否显示表格颜色
        barChart.setDrawGridBackground(false);//设置为false确保在图形中不会绘制网格
        barChart.setGridBackgroundColor(Color.BLUE);
        barChart.setBackgroundColor(Color.WHITE);
        // 设置是否绘制阴影
        barChart.setDrawBarShadow(false);
        // 设置x轴，y轴不能拉伸和伸缩
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);
        // 支持点击
        barChart.setTouchEnabled(true);
        // 支持拖拽
        barChart.setDragEnabled(true);
        // 禁止双击缩放
        barChart.setDoubleTapToZoomEnabled(false);
        //绘制柱状图的value
        barChart.setDrawValueAboveBar(true);
        // Applies a horizontal zoom factor of 5 each time the chart is styled; with dragging on
        // and scaling off, the user scrolls sideways instead of zooming.
        barChart.zoom(5, 0, 0, 0);


        // 获取表格底部的说明
        Legend mLegend = barChart.getLegend();
        // The legend is disabled, so the position, direction and color set after this line only
        // take effect if it is enabled again.
        mLegend.setEnabled(false);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
        mLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        mLegend.setTextColor(0xff1aa9e9);

        // Left-axis labels are whole numbers with locale grouping, through MyYAxisValueFormatter.
        MyYAxisValueFormatter mvf = new MyYAxisValueFormatter();
        barChart.getAxisLeft().setValueFormatter(mvf);

        // Marker drawn over a bar when the user taps it and it is highlighted.
        DetailsMarkerView mv = new DetailsMarkerView(getContext(), R.layout.layout_markview);
        barChart.setMarkerView(mv);
    }

    /**
     * Styles the axes, rounds ymax up to a scale step, then sets each bar view's height from its
     * slot's count in proportion to ymax.
     */
    private void initXAxis() {
        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawGridLines(false);

        barChart.getXAxis().setLabelsToSkip(0);

        barChart.getXAxis().setDrawLabels(false);

        // 设置x轴的显示位置
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        barChart.getXAxis().setDrawAxisLine(true);


        barChart.getAxisRight().setDrawLabels(false);
        //右边y轴线
        barChart.getAxisRight().setEnabled(false);

        //不显示3边
        barChart.getAxisRight().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawGridLines(false);

        // 将最大值向上取整到下一个刻度
        if (ymax < 100) {
            ymax = ymax + 10;
            int mod = ymax % 10;
            ymax = ymax - mod;
        } else if (ymax < 1000) {
            ymax = ymax + 100;
            int mod = ymax % 100;
            ymax = ymax - mod;
        } else if (ymax < 10000) {
            ymax = ymax + 1000;
            int mod = ymax % 1000;
            ymax = ymax - mod;
        }
        // Since ymax is rounded in place, initData must reset it before the next call to this
        // method.
        barChart.getAxisLeft().setAxisMaxValue(ymax);

        barChart.getXAxis().setTextColor(Color.parseColor("#CCCCCC"));
        barChart.getXAxis().setAxisLineColor(Color.TRANSPARENT);
        barChart.getXAxis().setGridColor(Color.TRANSPARENT);

        barChart.getAxisLeft().setTextColor(Color.parseColor("#CCCCCC"));
        barChart.getAxisLeft().setAxisLineColor(Color.TRANSPARENT);
        barChart.getAxisLeft().setGridColor(Color.TRANSPARENT);

        // A custom renderer draws the bars in place of the library default.
        barChart.setRenderer(new MyBarChartRender(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));

        // The scroll to the last entry is posted 500 ms later through handler_4 rather than done
        // here.
        handler_4.sendEmptyMessageDelayed(1, 500);

        // With this library's Entry(float val, int xIndex) constructor, initData stores each hour
        // offset as val and the count as xIndex, so getXIndex here is the count. rebuildData
        // yields 25 entries, so index 24 reaches default and has no bar view.
        for (int i = 0; i < listOne.size(); i++) {
            Entry entry = listOne.get(i);
            switch (i) {
                case 0:
                    bar_number_0.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params22 = (RelativeLayout.LayoutParams) bar_number_0.getLayoutParams();
                    // Heights are count / ymax × 270 dp for the bar and 38 dp more for its label;
                    // for example count 30 with ymax 40 gives 202.5 dp and 240.5 dp, which at
                    // density 2 become 405 px and 481 px.
                    params22.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_0.setLayoutParams(params22);

                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) bar_0.getLayoutParams();
                    params2.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_0.setLayoutParams(params2);
                    break;
                case 1:
                    bar_number_1.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params23 = (RelativeLayout.LayoutParams) bar_number_1.getLayoutParams();
                    params23.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_1.setLayoutParams(params23);

                    RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) bar_1.getLayoutParams();
                    params3.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_1.setLayoutParams(params3);
                    break;
                case 2:
                    bar_number_2.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params24 = (RelativeLayout.LayoutParams) bar_number_2.getLayoutParams();
                    params24.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_2.setLayoutParams(params24);

                    RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) bar_2.getLayoutParams();
                    params4.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_2.setLayoutParams(params4);
                    break;
                case 3:
                    bar_number_3.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params25 = (RelativeLayout.LayoutParams) bar_number_3.getLayoutParams();
                    params25.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_3.setLayoutParams(params25);

                    RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) bar_3.getLayoutParams();
                    params5.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_3.setLayoutParams(params5);
                    break;
                case 4:
                    bar_number_4.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params26 = (RelativeLayout.LayoutParams) bar_number_4.getLayoutParams();
                    params26.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_4.setLayoutParams(params26);

                    RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) bar_4.getLayoutParams();
                    params6.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_4.setLayoutParams(params6);
                    break;
                case 5:
                    bar_number_5.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params27 = (RelativeLayout.LayoutParams) bar_number_5.getLayoutParams();
                    params27.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_5.setLayoutParams(params27);

                    RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) bar_5.getLayoutParams();
                    params7.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_5.setLayoutParams(params7);
                    break;
                case 6:
                    bar_number_6.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params28 = (RelativeLayout.LayoutParams) bar_number_6.getLayoutParams();
                    params28.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_6.setLayoutParams(params28);

                    RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) bar_6.getLayoutParams();
                    params8.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_6.setLayoutParams(params8);
                    break;
                case 7:
                    bar_number_7.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params29 = (RelativeLayout.LayoutParams) bar_number_7.getLayoutParams();
                    params29.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_7.setLayoutParams(params29);

                    RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) bar_7.getLayoutParams();
                    params9.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_7.setLayoutParams(params9);
                    break;
                case 8:
                    bar_number_8.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params30 = (RelativeLayout.LayoutParams) bar_number_8.getLayoutParams();
                    params30.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_8.setLayoutParams(params30);

                    RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams) bar_8.getLayoutParams();
                    params10.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_8.setLayoutParams(params10);
                    break;
                case 9:
                    bar_number_9.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params31 = (RelativeLayout.LayoutParams) bar_number_9.getLayoutParams();
                    params31.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_9.setLayoutParams(params31);

                    RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) bar_9.getLayoutParams();
                    params11.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_9.setLayoutParams(params11);
                    break;
                case 10:
                    bar_number_10.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params32 = (RelativeLayout.LayoutParams) bar_number_10.getLayoutParams();
                    params32.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_10.setLayoutParams(params32);

                    RelativeLayout.LayoutParams params12 = (RelativeLayout.LayoutParams) bar_10.getLayoutParams();
                    params12.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_10.setLayoutParams(params12);
                    break;
                case 11:
                    bar_number_11.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params33 = (RelativeLayout.LayoutParams) bar_number_11.getLayoutParams();
                    params33.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_11.setLayoutParams(params33);

                    RelativeLayout.LayoutParams params13 = (RelativeLayout.LayoutParams) bar_11.getLayoutParams();
                    params13.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_11.setLayoutParams(params13);
                    break;
                case 12:
                    bar_number_12.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params34 = (RelativeLayout.LayoutParams) bar_number_12.getLayoutParams();
                    params34.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_12.setLayoutParams(params34);

                    RelativeLayout.LayoutParams params14 = (RelativeLayout.LayoutParams) bar_12.getLayoutParams();
                    params14.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_12.setLayoutParams(params14);
                    break;
                case 13:
                    bar_number_13.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params35 = (RelativeLayout.LayoutParams) bar_number_13.getLayoutParams();
                    params35.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_13.setLayoutParams(params35);

                    RelativeLayout.LayoutParams params15 = (RelativeLayout.LayoutParams) bar_13.getLayoutParams();
                    params15.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_13.setLayoutParams(params15);
                    break;
                case 14:
                    bar_number_14.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params36 = (RelativeLayout.LayoutParams) bar_number_14.getLayoutParams();
                    params36.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_14.setLayoutParams(params36);

                    RelativeLayout.LayoutParams params16 = (RelativeLayout.LayoutParams) bar_14.getLayoutParams();
                    params16.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_14.setLayoutParams(params16);
                    break;
                case 15:
                    bar_number_15.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params37 = (RelativeLayout.LayoutParams) bar_number_15.getLayoutParams();
                    params37.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_15.setLayoutParams(params37);

                    RelativeLayout.LayoutParams params17 = (RelativeLayout.LayoutParams) bar_15.getLayoutParams();
                    params17.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_15.setLayoutParams(params17);
                    break;
                case 16:
                    bar_number_16.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params38 = (RelativeLayout.LayoutParams) bar_number_16.getLayoutParams();
                    params38.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_16.setLayoutParams(params38);

                    RelativeLayout.LayoutParams params18 = (RelativeLayout.LayoutParams) bar_16.getLayoutParams();
                    params18.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_16.setLayoutParams(params18);
                    break;
                case 17:
                    bar_number_17.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params39 = (RelativeLayout.LayoutParams) bar_number_17.getLayoutParams();
                    params39.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_17.setLayoutParams(params39);

                    RelativeLayout.LayoutParams params19 = (RelativeLayout.LayoutParams) bar_17.getLayoutParams();
                    params19.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_17.setLayoutParams(params19);
                    break;
                case 18:
                    bar_number_18.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params40 = (RelativeLayout.LayoutParams) bar_number_18.getLayoutParams();
                    params40.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_18.setLayoutParams(params40);

                    RelativeLayout.LayoutParams params21 = (RelativeLayout.LayoutParams) bar_18.getLayoutParams();
                    params21.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_18.setLayoutParams(params21);
                    break;
                case 19:
                    bar_number_19.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params41 = (RelativeLayout.LayoutParams) bar_number_19.getLayoutParams();
                    params41.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_19.setLayoutParams(params41);

                    RelativeLayout.LayoutParams params22_2 = (RelativeLayout.LayoutParams) bar_19.getLayoutParams();
                    params22_2.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_19.setLayoutParams(params22_2);
                    break;
                case 20:
                    bar_number_20.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params42 = (RelativeLayout.LayoutParams) bar_number_20.getLayoutParams();
                    params42.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_20.setLayoutParams(params42);

                    RelativeLayout.LayoutParams params21_2 = (RelativeLayout.LayoutParams) bar_20.getLayoutParams();
                    params21_2.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_20.setLayoutParams(params21_2);
                    break;
                case 21:
                    bar_number_21.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params43 = (RelativeLayout.LayoutParams) bar_number_21.getLayoutParams();
                    params43.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_21.setLayoutParams(params43);

                    RelativeLayout.LayoutParams params23_2 = (RelativeLayout.LayoutParams) bar_21.getLayoutParams();
                    params23_2.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_21.setLayoutParams(params23_2);
                    break;
                case 22:
                    bar_number_22.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params44 = (RelativeLayout.LayoutParams) bar_number_22.getLayoutParams();
                    params44.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_22.setLayoutParams(params44);

                    RelativeLayout.LayoutParams params24_2 = (RelativeLayout.LayoutParams) bar_22.getLayoutParams();
                    params24_2.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_22.setLayoutParams(params24_2);
                    break;
                case 23:
                    bar_number_23.setText("" + entry.getXIndex());
                    RelativeLayout.LayoutParams params45 = (RelativeLayout.LayoutParams) bar_number_23.getLayoutParams();
                    params45.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f + 38);
                    bar_number_23.setLayoutParams(params45);

                    RelativeLayout.LayoutParams params25_2 = (RelativeLayout.LayoutParams) bar_23.getLayoutParams();
                    params25_2.height = dp2px(mContext, (entry.getXIndex() / (float) ymax) * 270.0f);
                    bar_23.setLayoutParams(params25_2);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds the library's bar data from listOne: each label is the hour offset plus ":00" and
     * each bar value is the count, placed at its list index.
     */
    private BarData getBarData() {

        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < listOne.size(); i++) {
            // getVal holds the hour offset, so hour 7 is labeled "7:00".
            xValues.add((int) listOne.get(i).getVal() + ":00");
        }

        ArrayList<BarEntry> yValues1 = new ArrayList<BarEntry>();
        for (int i = 0; i < listOne.size(); i++) {
            // BarEntry takes the value first and the index second, so the count becomes the bar
            // height at position i.
            yValues1.add(new BarEntry(listOne.get(i).getXIndex(), i));
        }

        BarDataSet barDataSet1 = new BarDataSet(yValues1, "");
        // The label is not visible because the legend is disabled in initSrc.
        barDataSet1.setLabel("我的大柱子");

        // Forty percent of each slot is left as space between bars.
        barDataSet1.setBarSpacePercent(40);

        barDataSet1.setVisible(true);

        barDataSet1.setColor(Color.parseColor("#F5F5F5"));
        // Values are not drawn on the chart bars, since the bar views carry the count labels.
        barDataSet1.setDrawValues(false);

        // 创建一个ArrayList
        ArrayList<BarDataSet> listBarX = new ArrayList<BarDataSet>();
        listBarX.add(barDataSet1);

        // Color of a bar while it is highlighted by a tap.
        barDataSet1.setHighLightColor(Color.parseColor("#6190FF"));

        return new BarData(xValues, barDataSet1);
    }

    List<BarEntry> list = new ArrayList<>();
    /**
     * One entry per hour slot, rebuilt by initData; each entry holds the hour offset as its value
     * and the count as its x-index.
     */
    List<Entry> listOne = new ArrayList<>();
    LineData lineData = new LineData();
    LineDataSet one = null;
    /**
     * Hour of the first row in the current data; every hour is stored as an offset from it.
     */
    int xmin = 0;
    int xmax = 0;
    int ymin = 0;
    /**
     * Largest count in the current data; initData sets it, and initXAxis then rounds it up and
     * uses it as the chart maximum and the height divisor.
     */
    int ymax = 0;

    /**
     * Expands sparse hourly rows into exactly 25 slots for hours 0 to 24 inclusive; for example
     * rows for hours "3" and "15" give 25 models, with zeros everywhere except those two.
     */
    List<StatisticsHourModel> rebuildData(List<StatisticsHourModel> data) {
        List<StatisticsHourModel> listTemp = new ArrayList<>();
        for (int i = 0; i <= 24; i++) {
            StatisticsHourModel model = getStatisticsHourModel(i, data);
            listTemp.add(model);
        }
        return listTemp;
    }

    /**
     * Returns the first row whose hour parses to id, or a new zero row for that hour; a later row
     * with a duplicate hour is ignored, hours outside 0 to 24 are never picked, and a hour string
     * that is not a number throws NumberFormatException from parseInt.
     */
    StatisticsHourModel getStatisticsHourModel(int id, List<StatisticsHourModel> data) {
        StatisticsHourModel model = null;
        for (StatisticsHourModel item : data) {
            int temp = Integer.parseInt(item.getHour());
            if (temp == id) {
                model = item;
                break;
            }
        }
        if (model != null) {
            return model;
        } else {
            StatisticsHourModel newModel = new StatisticsHourModel();
            newModel.setHour("" + id);
            newModel.setLightCount(0);
            newModel.setTotalCount(0);
            return newModel;
        }
    }

    /**
     * Rebuilds listOne and ymax from hourly rows and resets the two counters; after rebuildData
     * the first row is hour 0, so xmin is 0 and each offset equals the hour.
     */
    private void initData(List<StatisticsHourModel> data) {
        sensorTimes = 0;
        brightnessTimes = 0;
        listOne.clear();
        ymax = 0;
        if (data != null && data.size() > 0) {
            LKLog.debug("lk_dev_wicom_pir-getPeriodStatistics --- 5--");
            for (int i = 0; i < data.size(); i++) {
                StatisticsHourModel obj = data.get(i);
                LKLog.debug("lk_dev_wicom_pir-getPeriodStatistics --- 5-- obj - " + data.size() + obj.toString());
                int x;
                if (i == 0) {
                    xmin = Integer.parseInt(obj.getHour());
                }
                // For example a first row at hour 5 and a later row at hour 8 give offsets 0 and
                // 3.
                x = Integer.parseInt(obj.getHour()) - xmin;
                // ymax is reset at the start of each call and raised here to the largest total
                // count in this data set.
                if (ymax < obj.getTotalCount()) {
                    ymax = obj.getTotalCount();
                }
                // The count goes into the Entry's index argument, which is why later code reads
                // counts through getXIndex.
                int y = obj.getTotalCount();
                LKLog.debug("lk_dev_wicom_pir_initChartBackground_3 -- " + x + " | " + y);
                listOne.add(new Entry(x, y));
            }
            LKLog.debug("lk_dev_wicom_pir-getPeriodStatistics --- 5-- " + listOne.size());
        } else {
            LKLog.debug("lk_dev_wicom_pir-getPeriodStatistics --- 6--");
            // With no rows, five entries get values 1 to 5 and count 0; ymax stays 0 until
            // initXAxis raises it to 10.
            for (int i = 1; i <= 5; i++) {
                listOne.add(new Entry(i, 0));
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment; it scrolls to the last entry, index 24 for 25 entries, then redraws.
     */
    Handler handler_4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LKLog.debug("handler_4_scroll => 11");
            barChart.moveViewToX(listOne.size() - 1);

            barChart.notifyDataSetChanged();
            barChart.invalidate();
        }
    };

    /**
     * Formats a value as a whole number with locale grouping followed by ":00"; for example 7
     * gives "7:00" and 1234.6 rounds to "1,235:00" in a locale that groups with commas.
     */
    public class MyXAxisValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyXAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0");
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value) + ":00";
        }
    }


    /**
     * Formats a left-axis value as a whole number with the default locale's grouping, for example
     * 12000 as "12,000" where commas group.
     */
    public class MyYAxisValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyYAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0");
        }

        @Override
        public String getFormattedValue(float value) {
            return "" + mFormat.format(value);
        }
    }

    /**
     * Code of the selected group member, set by initGroupView and the member list click and passed
     * to the detail activity.
     */
    String deviceCode;


    /**
     * Hides x_mask whenever it handles any message, whatever the message content.
     */
    Handler handlerMask = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            x_mask.setVisibility(View.GONE);
        }
    };

    /**
     * Receives lamp events on the main thread. A single device accepts only events whose source
     * matches its MAC, ignoring case, while a group accepts all and then filters by the selected
     * member's MAC. Command 1 is only logged, and command 11 starts the clock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInductorLampWiComCallback(WiComInductorLampEvent event) {
        LKLog.debug("lk_dev_wicom_pir --- onInductorLampWiComCallback -- "+event.toString());

        SMVM_MLO_PIR pirSensor = event.smvm_mlo_pir;
        if (pirSensor != null) {

                if ((mDeviceDto.isGroup()) || (mDeviceDto.getDeviceMac().equalsIgnoreCase(pirSensor.src))) {
                    switch (pirSensor.cmd) {
                        case 1:
                            LKLog.debug("lk_dev_wicom_pir_log --- onInductorLampWiComCallback_MLO_SUBCMD_PL_MODE_GET");
                            break;
                        case 11:
                            // This log reads pir_state_t before any null check, so a command-11
                            // event is expected to carry a state.
                            LKLog.debug("lk_dev_wicom_pir_log --- onInductorLampWiComCallback_MLO_SUBCMD_PL_STATE --> "+pirSensor.pir_state_t.toString());

                            try {
                                LKLog.debug("lk_dev_wicom_pir_time_debug - "+pirSensor.src + " | select = "+subDeviceMac);
                                // stampToTime declares Exception, so even a debug log of the time
                                // needs a try block.
                                LKLog.debug("lk_dev_wicom_pir_time_debug - "+stampToTime(pirSensor.pir_state_t.pts * 1000L + ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (mDeviceDto.isGroup()) {
                                if(subDeviceMac.equalsIgnoreCase(pirSensor.src)) {
                                    // Once the clock is running, later state events are ignored
                                    // until a time sync or a member switch clears isRunningTime.
                                    if (!isRunningTime) {
                                        dismissLoading();

                                        isRunningTime = true;
                                        try {
                                            // The device reports pts in seconds; multiplying by
                                            // 1000L in long arithmetic gives milliseconds without
                                            // int overflow, so for example pts 100 becomes 100000.
                                            currentStamp = pirSensor.pir_state_t.pts*1000L;

                                            date_tv.setText(stampToTime(currentStamp + ""));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Removing any pending tick before posting keeps exactly
                                        // one one-second tick chain alive.
                                        handler.removeMessages(1);
                                        handler.sendEmptyMessageDelayed(1,1000);
                                    }
                                }
                            } else {
                                // 设备时间开始按秒走动
                                if (!isRunningTime) {
                                    dismissLoading();

                                    isRunningTime = true;
                                    try {
                                        currentStamp = pirSensor.pir_state_t.pts*1000L;
                                        date_tv.setText(stampToTime(currentStamp + ""));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    handler.removeMessages(1);
                                    handler.sendEmptyMessageDelayed(1,1000);
                                }
                            }
                            break;
                    }
                }
            }
        }

    /**
     * True while the clock is running from a received device time; the time-sync click and the
     * member switch set it back to false.
     */
    boolean isRunningTime = false;
    /**
     * Device time in milliseconds shown in date_tv; the tick handler adds 1000 on each tick.
     */
    long currentStamp = 0;
    /**
     * Parses a decimal millisecond string and formats it as year-month-day and 24-hour time in the
     * device's default time zone; text that is not a number throws NumberFormatException.
     */
    public static String stampToTime(String stampTime) throws Exception {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //要转换的时间戳
        Long time = new Long(stampTime);
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Each tick adds one second, shows the new time and reposts itself, so the clock runs until
     * removeMessages(1) is called by onDestroy, by a member switch, or by the next state event
     * before it restarts the clock.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            currentStamp = currentStamp + 1000;
            try {
                date_tv.setText(stampToTime(currentStamp + ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessageDelayed(1,1000);
        }
    };

    /**
     * Fetches daily rows for the given code and shows the last row's counts; a non-empty list then
     * requests the hourly statistics for the same code, while an empty or null list gets a zero
     * row and no hourly request.
     */
    private void getDailyCount(final String deviceCode) {
        LKLog.debug("lk_dev_wicom_pir-getDailyCount ---  1--" + mDeviceDto.getDeviceCode());
        mDeviceApi.getDailyCount(deviceCode)
                .enqueue(new CallBack<DailyCountModel>() {
                    @Override
                    public void success(DailyCountModel dailyCountModel) {
                        LKLog.debug("lk_dev_wicom_pir-getDailyCount --- 2--" + deviceCode);

                        if (dailyCountModel != null) {
                            LKLog.debug("lk_dev_wicom_pir-getDailyCount --- 3--" + dailyCountModel.toString());


                            data = dailyCountModel.getList();
                            if (data != null && data.size() > 0) {
                                // The last row of the list is the one shown in the count buttons.
                                chooseObject = data.get(data.size() - 1);
                                insertDataToView();
                               getPeriodStatistics(deviceCode);
                            } else {
                                ArrayList<SubDailyModel> list = new ArrayList<>();
                                SubDailyModel model = new SubDailyModel();
                                model.setCount(0);
                                model.setLightCount(0);
                                model.setDeviceCode(deviceCode);
                                list.add(model);

                                chooseObject = model;

                                // getList may return null, so a new list is made before the zero
                                // row is added.
                                if (data == null) {
                                    data = new ArrayList<>();
                                }
                                data.addAll(list);
                                insertDataToView();
                            }

                        }
                    }

                    @Override
                    public void fail(int i) {
                        LKLog.debug("lk_dev_wicom_pir-getDailyCount --- 3--" + mDeviceDto.getDeviceCode());
                    }
                });
    }


    /**
     * Writes chooseObject's counts to the two buttons and does nothing while it is null; a count
     * below 100 gets one text color and 100 or more the other, so 99 and 100 show different
     * colors.
     */
    void insertDataToView() {
        if (chooseObject != null) {
                passive_times.setText(chooseObject.getCount() + "");
                if(chooseObject.getCount()<100){
                    passive_times.setTextColor(Color.parseColor("#FFD946"));
                }else{
                    passive_times.setTextColor(Color.parseColor("#FF0F2C"));
                }

            light_times.setText(chooseObject.getLightCount() + "");
        }
    }


    /**
     * Stops the blink but leaves millisecond as it is; onResume sees the nonzero value and
     * restores the still icon.
     */
    @Override
    public void onStop() {
        super.onStop();
        handler2.removeMessages(1);
    }

    /**
     * Time in milliseconds of the last accepted click.
     */
    long lastClickTime = 0;

    /**
     * Treats a click less than 500 ms after the last accepted click as a double click and does not
     * move the window; for example clicks at 1000, 1300 and 1600 ms are accepted, rejected and
     * accepted. A gap of 0 ms or a negative gap counts as a new click.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Stops the clock's tick chain when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
    }

    /**
     * Counters reset to 0 by initData on every chart rebuild.
     */
    int sensorTimes = 0;
    int brightnessTimes = 0;

    // 报警按钮闪烁，最长一分钟
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each 100 ms tick adds 100 and swaps the image when millisecond / 200 changes parity;
            // for example 100 shows the first image, 200 and 300 the second, and 400 the first
            // again, so each image holds for about two ticks. At 60000 ms, after 600 ticks, the
            // blink ends and the still icon returns.
            if (millisecond < 60 * 1000) {
                millisecond += 100;

                handler2.sendEmptyMessageDelayed(1, 100);

                if (millisecond / 200 % 2 == 0) {
                    // The bound view is checked for null before each update.
                    if (warning_button_2 != null) {
                        warning_button_2.setBackgroundResource(R.mipmap.pir_warning);
                    }
                } else {
                    if (warning_button_2 != null) {
                        warning_button_2.setBackgroundResource(R.mipmap.ic_warning_induction);
                    }
                }
            } else {
                if (warning_button_2 != null) {
                    warning_button_2.setBackgroundResource(R.drawable.ic_warning_induction);
                }
                millisecond = 0;//时间清零
            }
        }
    };

    /**
     * Elapsed blink time in milliseconds; zero means no blink is running, and both the warning
     * click and onResume test it that way.
     */
    int millisecond = 0;


}
