/*
 * Shows a lamp device's motion-event history. init picks a device code and requests per-day
 * counts. A successful reply fills mDailyCountList, and if the list has entries, initUI builds a
 * horizontal day strip and selects its last day. Selecting a day writes that day's totals into
 * title_tv and mouth_tv and requests the day's entries, which initListView turns into text rows
 * for list_view. Three panels (has-log, no-log, load-failed) are switched by the two show methods,
 * and clear-all calls delAll and falls back to the no-log panel.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.products.inductor_lamp.adpter.LogChildListAdapter;
import cn.welnovel.lhzm.products.inductor_lamp.been.DailyCountModel;
import cn.welnovel.lhzm.products.inductor_lamp.been.PIRDate4Page;
import cn.welnovel.lhzm.products.inductor_lamp.been.SubDailyModel;
import cn.welnovel.lhzm.products.inductor_lamp.been.SubDate4Page;
import cn.welnovel.lhzm.products.inductor_lamp.view.HorizontalListViewAdapter;
import cn.welnovel.lhzm.products.inductor_lamp.view.OnRecyclerItemClickListener;
import cn.welnovel.lhzm.ui.activity.main.GuideTouristRegisterActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人体感应灯事件记录页面
 */
public class PIRLogDetialActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView title;

    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        finish();
    }

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private DevicelistInfo.DeviceInfo mDeviceDto;

    @BindView(R.id.horizon_listview)
    public RecyclerView hListView;

    @BindView(R.id.list_view)
    public ListView list_view;

    @BindView(R.id.title_tv)
    public TextView title_tv;

    @BindView(R.id.mouth_tv)
    public TextView mouth_tv;

    @BindView(R.id.clear_all_tv)
    public TextView clear_all_tv;

    @BindView(R.id.not_log_layout)
    public RelativeLayout not_log_layout;

    @BindView(R.id.has_log_layout)
    public RelativeLayout has_log_layout;

    @BindView(R.id.ll_load_fail)
    public RelativeLayout ll_load_fail;


    /**
     * Chooses the panel from mDailyCountList alone. A null or empty list shows the no-log panel
     * and hides clear-all; anything else shows the has-log panel with clear-all. The load-failed
     * panel is hidden in both cases.
     */
    void showBetweenNotLogOrHasLog() {
        if (null == mDailyCountList || mDailyCountList.size() == 0) {
            has_log_layout.setVisibility(View.GONE);
            not_log_layout.setVisibility(View.VISIBLE);
            ll_load_fail.setVisibility(View.GONE);

            clear_all_tv.setVisibility(View.GONE);

        } else {
            has_log_layout.setVisibility(View.VISIBLE);
            not_log_layout.setVisibility(View.GONE);
            ll_load_fail.setVisibility(View.GONE);

            clear_all_tv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reached only for error code 500001 from getDailyCount; unlike showBetweenNotLogOrHasLog it
     * leaves clear_all_tv's visibility as it was.
     */
    void showNetworkDoesNotWork() {
        has_log_layout.setVisibility(View.GONE);
        not_log_layout.setVisibility(View.GONE);
        ll_load_fail.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_inductor_lamp_log_detial;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device comes from the application object and is used without a null check here and
        // in every callback, so it must be set before this activity starts.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        title.setText(getResources().getString(R.string.Induction_lamp_011));

        // Stays hidden until a daily-count reply with entries switches the panels.
        clear_all_tv.setVisibility(View.GONE);

        StatusBarUtils.StatusBarLightMode(this);
        LKLog.debug("lk_dev_wicom_pir --- PIRLogDetialActivity -- ");

        // A group device takes its code from the "deviceCode" intent extra, any other device from
        // the device info. If the code is null, getDailyCount returns without a request, so
        // nothing dismisses this loading state.
        showLoading();
        if (mDeviceDto.isGroup()) {
            deviceCode = getIntent().getStringExtra("deviceCode");
            getDailyCount(deviceCode);
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
            getDailyCount(mDeviceDto.getDeviceCode());
        }

        clear_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LKLog.debug("lk_dev_wicom_pir_Log_clear_all_tv -----");

                DialogUtil.showNormalConfirmBlackDialog(mContext, getString(R.string.pir_content_for_dialog), getString(R.string.pir_confirm_for_dialog), new DialogUtil.OnBtnClickListener() {
                    @Override
                    public void onPositive() {
                        // Clears by the deviceCode field used for loading and the device info's
                        // user code.
                        mDeviceApi.delAll(deviceCode, mDeviceDto.getUserCode()).enqueue(new CallBack<EmptyInfo>() {
                            @Override
                            public void success(EmptyInfo emptyInfo) {
                                Toast.makeText(mContext, "清空成功", Toast.LENGTH_SHORT).show();

                                // The null check is needed because mDailyCountList holds whatever
                                // getList returned, which may be null.
                                if (null != mDailyCountList) {
                                    mDailyCountList.clear();
                                }
                                // The list is now empty, so this switches to the no-log panel and
                                // hides clear-all.
                                showBetweenNotLogOrHasLog();
                            }

                            @Override
                            public void fail(int errorCode) {
                                // On failure the list and panels stay as they were.
                                Toast.makeText(mContext, "清空失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onNegative() {

                    }
                });

            }
        });

        // Repeats init's device-code choice and request, so a retry from the load-failed panel
        // re-runs the whole load.
        TextView reload = (TextView) findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (mDeviceDto.isGroup()) {
                    deviceCode = getIntent().getStringExtra("deviceCode");
                    getDailyCount(deviceCode);
                } else {
                    deviceCode = mDeviceDto.getDeviceCode();
                    getDailyCount(mDeviceDto.getDeviceCode());
                }
            }
        });

        // One second after init, a user who is not logged in is offered the tourist-registration
        // dialog; this runs regardless of the data request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean login = HomeUtil.isLogin();
                if (!login) {
                    showTourist();
                }
            }
        }, 1000);

    }

    void showTourist() {
        // The positive button opens GuideTouristRegisterActivity with an empty bundle; the
        // negative button does nothing more.
        DialogUtil.showNormalConfirmBlackDialog(this, getResources().getString(R.string.Induction_lamp_102), getResources().getString(R.string.common_frame_009), new DialogUtil.OnBtnClickListener() {
            @Override
            public void onPositive() {
                Bundle bundle = new Bundle();
                startActivity(bundle, GuideTouristRegisterActivity.class);
            }

            @Override
            public void onNegative() {
            }
        });
    }

    /**
     * A null code skips the request entirely.
     */
    private void getDailyCount(String deviceCodeTemp) {
        if (null == deviceCodeTemp) {
            return;
        }
        LKLog.debug("lk_dev_wicom_pir_Log-getDailyCount ---  1--" + deviceCodeTemp);
        mDeviceApi.getDailyCount(deviceCodeTemp).enqueue(new CallBack<DailyCountModel>() {
            @Override
            public void success(DailyCountModel dailyCountModel) {

                dismissLoading();

                LKLog.debug("lk_dev_wicom_pir_Log-getDailyCount --- 2--" + mDeviceDto.getDeviceCode());
                // A null model changes no panel, although the loading indicator is already
                // dismissed.
                if (dailyCountModel != null) {
                    LKLog.debug("lk_dev_wicom_pir_Log-getDailyCount --- 3--" + dailyCountModel.toString());

                    // The server's list replaces the field wholesale and may be null or empty;
                    // showBetweenNotLogOrHasLog handles both.
                    mDailyCountList = dailyCountModel.getList();

                    // initUI indexes the last element, so it runs only for a non-empty list.
                    if (mDailyCountList != null && mDailyCountList.size() > 0) {
                        initUI();
                    }

                    showBetweenNotLogOrHasLog();

                }
            }

            @Override
            public void fail(int errorCode) {
                LKLog.debug("lk_dev_wicom_pir_Log-getDailyCount --- 3-- code ==> " + errorCode + " | " + mDeviceDto.getDeviceCode());

                // Only 500001 shows the load-failed panel with its reload button. Any other code
                // falls back to the list-based choice; on first load that means the no-log panel,
                // since the list starts empty.
                if (500001 == errorCode) {
                    dismissLoading();
                    showNetworkDoesNotWork();
                } else {
                    dismissLoading();
                    showBetweenNotLogOrHasLog();
                }
            }
        });
    }

    /**
     * Requests one date's entries with the fixed arguments "1" and "100". Only a non-empty list
     * reaches initListView, so after an empty reply or a failure, list_view keeps the previous
     * day's rows.
     */
    private void getPIRByDate4Page(String deviceCodeTemp, String date) {
        mDeviceApi.getPIRByDate4Page(deviceCodeTemp, date, "1", "100").enqueue(new CallBack<PIRDate4Page>() {
            @Override
            public void success(PIRDate4Page pirDate4Page) {

                LKLog.debug("lk_dev_wicom_pir-getPIRByDate4Page --- 2--" + deviceCodeTemp);
                if (pirDate4Page != null) {
                    LKLog.debug("lk_dev_wicom_pir-getPIRByDate4Page --- 3--" + pirDate4Page.toString());

                    if (pirDate4Page.getList() != null && pirDate4Page.getList().size() > 0) {

                        LKLog.debug("lk_dev_wicom_pir-getPIRByDate4Page --- 4--");

                        initListView(pirDate4Page.getList());
                    }
                }
            }

            @Override
            public void fail(int errorCode) {
                LKLog.debug("lk_dev_wicom_pir-getPIRByDate4Page --- 3--" + mDeviceDto.getDeviceCode());
            }
        });
    }

    LogChildListAdapter mLogChildListAdapter;

    /**
     * Builds one row string per entry: the time, a space, then optional model, person, light and
     * alarm labels, each label but the alarm followed by a comma. Example: model "1", personFlag
     * 1, lightFlag 0, alarmFlag 1 gives time + " " + Induction_lamp_017 + "," + Induction_lamp_013
     * + "," + Induction_lamp_016.
     */
    private void initListView(List<SubDate4Page> list) {
        data.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                SubDate4Page subDate4Page = list.get(i);
                String deviceModelStr = "";

                // Model 0, or any value outside 1 to 4, adds no model label.
                if (Integer.parseInt(subDate4Page.getDeviceModel()) == 0) {
                    deviceModelStr = "";
                } else if (1 == Integer.parseInt(subDate4Page.getDeviceModel())) {
                    deviceModelStr = getResources().getString(R.string.Induction_lamp_017) + ",";
                } else if (2 == Integer.parseInt(subDate4Page.getDeviceModel())) {
                    deviceModelStr = getResources().getString(R.string.Induction_lamp_018) + ",";
                } else if (3 == Integer.parseInt(subDate4Page.getDeviceModel())) {
                    deviceModelStr = getResources().getString(R.string.Induction_lamp_019) + ",";
                } else if (4 == Integer.parseInt(subDate4Page.getDeviceModel())) {
                    deviceModelStr = getResources().getString(R.string.Induction_lamp_020) + ",";
                }

                String personFlagStr = "";
                if (1 == subDate4Page.getPersonFlag()) {
                    personFlagStr = getResources().getString(R.string.Induction_lamp_013) + ",";
                }

                String lightFlagStr = "";
                if (1 == subDate4Page.getLightFlag()) {
                    lightFlagStr = getResources().getString(R.string.Induction_lamp_015) + ",";
                }

                String alarmFlagStr = "";
                if (1 == subDate4Page.getAlarmFlag()) {
                    alarmFlagStr = getResources().getString(R.string.Induction_lamp_016);
                }

                data.add(subDate4Page.getTime() + " " + deviceModelStr + personFlagStr + lightFlagStr + alarmFlagStr);

            }
        }

        // The adapter is created once and afterwards only given the refilled list, so list_view
        // keeps one adapter across day changes.
        if (null == mLogChildListAdapter) {
            mLogChildListAdapter = new LogChildListAdapter(data, getApplication());
            list_view.setAdapter(mLogChildListAdapter);
        } else {
            mLogChildListAdapter.setData(data);
            mLogChildListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A reused row buffer that initListView clears at the start of each call.
     */
    private ArrayList<String> data = new ArrayList<>();

    /**
     * Starts empty rather than null, so the no-log panel is chosen before any reply arrives.
     */
    List<SubDailyModel> mDailyCountList = new ArrayList<>();

    HorizontalListViewAdapter hListViewAdapter;

    /**
     * Runs only with a non-empty mDailyCountList. Each call makes a new layout manager and adapter
     * for the day strip. It then selects the list's last day and schedules a scroll to it through
     * handler.
     */
    public void initUI() {


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hListView.setLayoutManager(linearLayoutManager);


        hListViewAdapter = new HorizontalListViewAdapter(getApplicationContext(), mDailyCountList, null);
        hListView.setAdapter(hListViewAdapter);
        hListViewAdapter.setMonItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Moves the highlight to the tapped day, then reloads the summary and entries for
                // that index.
                hListViewAdapter.setSelectIndex(position);
                hListViewAdapter.notifyDataSetChanged();

                setPassiveLightCount(deviceCode, position);
            }
        });

        LKLog.debug("test_month_item 111 ===> " + (mDailyCountList.size() - 1));

        setPassiveLightCount(deviceCode, mDailyCountList.size() - 1);

        // handler ignores the message's what value; the scroll runs 500 ms later, after the new
        // adapter is attached.
        handler.sendEmptyMessageDelayed(1, 500);

    }

    /**
     * Read by loading, clear-all, day selection and entry requests; it is empty until init assigns
     * it.
     */
    String deviceCode = "";


    /**
     * Any message scrolls the day strip to its last item. The handler is tied to the thread that
     * builds the activity.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            hListView.scrollToPosition(mDailyCountList.size() - 1);
        }
    };


    /**
     * Only logs focus gain; no state changes here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            LKLog.debug("test_month_item 444 ===> ");
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hListViewAdapter.setSelectIndex(position);
            hListViewAdapter.notifyDataSetChanged();
            setPassiveLightCount(deviceCode, position);

            LKLog.debug("lk_dev_wicom_pir_log_onItemClick -----" + position);
        }
    };


    /**
     * position must be a valid index into mDailyCountList. title_tv joins the two strings with
     * "XX" replaced by the day's count and light count. For example, counts 12 and 5 give
     * Induction_lamp_009 with 12, a comma, then Induction_lamp_010 with 5.
     */
    void setPassiveLightCount(String deviceCode, int position) {

        SubDailyModel subDailyModel = mDailyCountList.get(position);

        title_tv.setText(getResources().getString(R.string.Induction_lamp_009).replace("XX", subDailyModel.getCount() + "")
                + ","
                + getResources().getString(R.string.Induction_lamp_010).replace("XX", subDailyModel.getLightCount() + "")
        );

        // Takes the two characters that end three before the date's end, then appends
        // common_mix_126. For a 10-character date the range is 5 to 7, so characters 5 and 6.
        mouth_tv.setText(
                mDailyCountList.get(position).getDate().substring(
                        mDailyCountList.get(position).getDate().length() - 2 - 3,
                        mDailyCountList.get(position).getDate().length() - 3
                ) + getResources().getString(R.string.common_mix_126));

        // The entries request uses the deviceCode parameter, not the field, though every caller
        // passes the field.
        getPIRByDate4Page(deviceCode, subDailyModel.getDate());
    }


}
