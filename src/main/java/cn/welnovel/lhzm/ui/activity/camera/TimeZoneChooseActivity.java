/*
 * Lets the user pick a time zone from a list, with the passed or default zone pinned at the top,
 * plus a debounced country search and a confirm dialog that returns the choice. notifyData builds
 * originalData from one of two TimeZoneUtils lists, and mData holds the rows the adapter shows,
 * either the full list or the search matches. A tap maps the row back to its index in originalData
 * and stores it in mSelectPos. Leaving compares that index with mCurrentPos, set at load, and on a
 * difference asks before returning the zone under "time_zone". For product type 13, done also
 * needs a network and an online status, which MQTT events keep current.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.TimeZoneAdapter;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.GatewayShadowInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.event.MqttGatewayInfoEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.TimeZoneUtils;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeZoneChooseActivity extends BaseActivity implements TextWatcher {

    private static final String TAG = "TimeZoneChooseActivity";
    /**
     * Zone selected when the caller passed no "time_zone" extra.
     */
    private static final String TIME_ZONE_ID = "America/New_York";

    @BindView(R.id.time_zone_recyclerView)
    RecyclerView timeZoneRecyclerView;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.iv_search_icon)
    ImageView ivSearchIcon;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_icon)
    ImageView ivClearIcon;


    private TimeZoneAdapter mAdapter;
    /**
     * Holds the same object instances as originalData, so setting check flags through either list
     * changes what the adapter shows.
     */
    private List<TimeZoneDto> mData = new ArrayList<>();
    private TimeZoneDto mTimeZoneDto;
    private int mSelectPos;
    /**
     * mSelectPos and mCurrentPos index originalData, not the source list. Both start at 0.
     */
    private int mCurrentPos; //当前的位置，保存退出页面是否初始化时的位置一致
    /**
     * Set from the extras and then updated by thingsShadowInfo. It only matters to the
     * toolbar-right click for product type 13.
     */
    private boolean deviceOnlineStatus;
    /**
     * Message of the leave dialog. notifyData replaces safe297 with hub007 for non-camera types
     * and for categories 3 and 32.
     */
    private String dialogContent;
    private DevicelistInfo.DeviceInfo deviceInfo;
    private Handler handler = new Handler();

    /**
     * "zh" makes the search match Chinese country names; any other value matches English ones.
     */
    private String lan;
    /**
     * Index 0 holds the pinned zone when there is one, followed by the full list, so the pinned
     * zone also appears at its own place lower down.
     */
    private List<TimeZoneDto> originalData = new ArrayList<>();
    private List<TimeZoneDto> searchData = new ArrayList<>();

    @Override
    protected void onGetBundle(Bundle bundle) {
        // getSerializable returns null when the key is absent, which makes notifyData fall back to
        // TIME_ZONE_ID.
        mTimeZoneDto = (TimeZoneDto) bundle.getSerializable("time_zone");
        deviceOnlineStatus = bundle.getBoolean("device_online_status");
        LogUtil.e(TAG, "----" + mTimeZoneDto);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_time_zone_choose;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        deviceInfo = MyApplication.getApp().getDeviceInfo();

        lan = SPUtils.getInstance("language").getString("system_language");

        toolbarBack.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_camera_all_time_zone_cancel));
        toolbarTitle.setText(getString(R.string.common_mix_092));
        toolbarRight.setText(R.string.common_group_023);
        toolbarRight.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));



        // The adapter wraps mData itself, so changing mData and calling notifyDataSetChanged
        // refreshes the list.
        mAdapter = new TimeZoneAdapter(mData);
        timeZoneRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        timeZoneRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(timeZoneClick);
        dialogContent = getResources().getString(R.string.safe297);
        etSearch.addTextChangedListener(this);

        notifyData();
    }

    private void notifyData() {

        if (deviceInfo.getProductType() != 1 || deviceInfo.getSeriesCategory() == 3 || deviceInfo.getSeriesCategory() == 32) {
            description.setVisibility(View.GONE);
            dialogContent = getResources().getString(R.string.hub007);
        }


        DevicelistInfo.DeviceInfo deviceInfo = MyApplication.getApp().getDeviceInfo();
        LogUtil.e(TAG, " deviceInfo:" + (deviceInfo == null));

        List<TimeZoneDto> mTimeZoneList;

        // The is30Camera list is used only with a non-null device. Every other case, including a
        // null device, takes the general list.
        if (deviceInfo != null && HomeUtil.is30Camera(deviceInfo.getSeriesCategory())) {
            LogUtil.e(TAG, " deviceInfo is30Camera");
            mTimeZoneList = TimeZoneUtils.get30ATimeZoneList();
        } else {
            LogUtil.e(TAG, " deviceInfo is19Camera");
            mTimeZoneList = TimeZoneUtils.getTimeZoneList();
        }

        // An empty list leaves originalData empty and both positions at 0.
        if (ListUtil.isEmpty(mTimeZoneList)) {
            return;
        }

        // With no extra, the match on TIME_ZONE_ID becomes the pinned zone and other rows keep
        // their check flags. With an extra, every row is set, and only rows with an equal id (case
        // ignored) are checked. When several rows match, the last one decides mSelectPos.
        for (int i = 0; i < mTimeZoneList.size(); i++) {

            TimeZoneDto timeZoneDto = mTimeZoneList.get(i);

            if (mTimeZoneDto == null) { //默认选中美国东部
                if (TIME_ZONE_ID.equalsIgnoreCase(timeZoneDto.getTimeZoneID())) {
                    mSelectPos = i;
                    timeZoneDto.setCheck(true);
                    mTimeZoneDto = timeZoneDto; //用来保存
                }
            } else {
                if (mTimeZoneDto.getTimeZoneID().equalsIgnoreCase(timeZoneDto.getTimeZoneID())) {
                    mSelectPos = i;
                    timeZoneDto.setCheck(true);
                } else {
                    timeZoneDto.setCheck(false);
                }
            }
        }

        // Pinning a row at index 0 shifts the list down by one. For example, a match at i = 5
        // gives mSelectPos = mCurrentPos = 6. A passed zone with no match gives 1, the first list
        // row.
        if (mTimeZoneDto != null) {
            mSelectPos++;
            mCurrentPos = mSelectPos;
            // Checks the pinned row even when no list row matched its id.
            mTimeZoneDto.setCheck(true);
            originalData.add(mTimeZoneDto);
        }
        originalData.addAll(mTimeZoneList);
        mData.clear();
        mData.addAll(originalData);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {
        //判断跟初始化时时区是否有变化
        if (mCurrentPos == mSelectPos) {
            AppManager.getAppManager().finishActivity(this);
            super.onBackPressed();
        } else {
            showTimeZoneDialog();
        }
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right, R.id.iv_clear_icon})
    public void UIClick(View view) {

        switch (view.getId()) {
            case R.id.iv_clear_icon:
                // Clearing the text also triggers onTextChanged, so the debounced search reruns
                // 300 ms later and hides the clear icon. The reset here restores the full list at
                // once.
                etSearch.setText("");
                mData.clear();
                mData.addAll(originalData);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                // Only type 13 needs a network and an online status before done runs. Every other
                // type goes straight to done.
                if (deviceInfo != null && deviceInfo.getProductType() == 13) {
                    if (NetUtils.isNetworkConnected() && deviceOnlineStatus) {
                        done();
                    } else {
                        showToast(R.string.hub020);
                    }
                } else {
                    done();
                }

                break;
        }
    }


    private void done() {
        if (mCurrentPos == mSelectPos) { //如果时区切换跟初始化一样，直接退出
            AppManager.getAppManager().finishActivity(this);
        } else {
            showTimeZoneDialog();
        }
    }

    private void showTimeZoneDialog() {
        // Cancel closes the screen with no result. Confirm returns the entry of originalData at
        // mSelectPos with RESULT_OK.
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setContent(dialogContent)
                .setCancelListener(new NormalDialog.onCancelListener() {
                    @Override
                    public void cancelClick() {
                        AppManager.getAppManager().finishActivity(TimeZoneChooseActivity.this);
                    }
                })
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        // mSelectPos is read against originalData, whatever filter is shown.
                        TimeZoneDto tzd = originalData.get(mSelectPos);
                        Intent intent = new Intent();
                        intent.putExtra("time_zone", tzd);
                        Logger.d("timeZoneDto = " + tzd);
                        setResult(RESULT_OK, intent);
                        AppManager.getAppManager().finishActivity(TimeZoneChooseActivity.this);
                    }
                });
        // No dialog is shown once the activity is finishing.
        if (!this.isFinishing()) {
            normalDialog.show();
        }
    }

    private BaseQuickAdapter.OnItemClickListener timeZoneClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Clears the flags on every row, including rows hidden by the current filter, so
            // afterwards only the picked row is checked.
            for (TimeZoneDto timeZoneDto : originalData) {
                timeZoneDto.setCheck(false);
            }
            // position counts rows in mData, which may be a filtered list, so it must be mapped
            // back to an index in originalData.
            TimeZoneDto picked = mData.get(position);
            // Searching from the end matters when the pinned row is the same object as a list row,
            // as with the default zone. Either tap then gives the list index, which equals
            // mCurrentPos, so no dialog appears.
            for (int i = originalData.size() - 1; i >= 0; i--) {
                if (originalData.get(i) == picked) {
                    mSelectPos = i;
                    break;
                }
            }
            picked.setCheck(true);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeZoneClick = null;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        GatewayShadowInfo gatewayShadowInfo = event.getShadowInfo();
        // Only a non-empty conn string changes the status. parseBoolean is true only for "true" in
        // any case, so any other text means offline.
        if (gatewayShadowInfo != null) {
            if (StringUtil.unEmpty(gatewayShadowInfo.getConn())) {
                deviceOnlineStatus = Boolean.parseBoolean(gatewayShadowInfo.getConn()); //网关在线状态
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change cancels the pending search and schedules a new one. Typing "ja" within 300
        // ms therefore runs a single search, for "ja".
        handler.removeCallbacks(searchRunnable);
        //多一层延时，避免输入频率过高时频繁搜索
        handler.postDelayed(searchRunnable, 300);
    }

    /**
     * Reads the field itself rather than the changed text, so it always filters on the latest
     * input.
     */
    private Runnable searchRunnable = () -> {
        String filter = etSearch.getText().toString().trim();
        if (StringUtil.isEmpty(filter)) {
            ivClearIcon.setVisibility(View.GONE);
            mData.clear();
            mData.addAll(originalData);
            mAdapter.notifyDataSetChanged();
        } else {
            ivClearIcon.setVisibility(View.VISIBLE);
            searchData.clear();
            // Matching runs over originalData, so the pinned row can appear among the results as
            // well as its list copy.
            for (TimeZoneDto tzd : originalData) {
                String country = lan.equals("zh") ? tzd.getCnCountry() : tzd.getEnCountry();
                if (startsWithIgnoreCase(country, filter)) {
                    searchData.add(tzd);
                }
            }
            mData.clear();
            mData.addAll(searchData);
            mAdapter.notifyDataSetChanged();
        }

    };

    @Override
    public void afterTextChanged(Editable s) {

    }

    // matches the prefix at any position of str, ignoring case
    public static boolean startsWithIgnoreCase(String str, String prefix) {
        if (str == null || prefix == null) {
            return false;
        }
        int len = prefix.length();
        // max is the last start index at which prefix still fits. For example, "United States"
        // with "states" gives 13 - 6 = 7, and index 7 matches. A prefix longer than str makes max
        // negative, so the loop is skipped and the result is false. An empty prefix matches at
        // index 0.
        int max = str.length() - len;
        for (int i = 0; i <= max; i++) {
            if (str.regionMatches(true, i, prefix, 0, len)) {
                return true;
            }
        }
        return false;
    }

}
