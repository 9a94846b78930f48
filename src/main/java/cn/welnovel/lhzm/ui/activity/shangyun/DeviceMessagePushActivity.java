/*
 * Shows and edits a device's message-push settings: the push on/off switch, the push interval, and
 * a list of muted periods. On start it loads all three from the device API for the device held by
 * the application object, then fills the list through notifyData. Adding, editing and deleting
 * periods all go through one shared time picker popup and the shared index mSelectPos, which is -1
 * for a new period or the tapped row for an edit or delete. Each request shows a loading state,
 * checks isFinishing on return, and changes the local list only after the server succeeds. The
 * interval is edited on a separate screen and read back in onActivityResult.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DeviceMessagePushAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceMessagePushInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.TimeBean;
import cn.welnovel.lhzm.util.CameraUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.UnPushPeriodView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class DeviceMessagePushActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.push_switch)
    SettingDeviceButton pushSwitch;

    @BindView(R.id.unpush_recyclerView)
    RecyclerView unpushRecyclerView;

    @BindView(R.id.tv_push_interval)
    TextView tvPushInterval;

    /**
     * Footer view added below the list in addFooterView; tapping it opens the picker to add a new
     * period.
     */
    private LinearLayout add_more_periods_btn;//增加多个静音时段的按钮
    private DeviceMessagePushAdapter mMessagePushAdapter;

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    private DevicelistInfo.DeviceInfo mDeviceInfo;

    /**
     * Backing list for the adapter. It is cleared and refilled but never reassigned, because it is
     * the instance passed to DeviceMessagePushAdapter.
     */
    private List<DeviceMessagePushInfo.UnPushIntervalInfo> mUnPushIntervalInfoList = new ArrayList<>();

    /**
     * Push interval from the server or from the interval screen. It is sent to that screen and
     * shown next to the unit string in updatePushIntervalUI.
     */
    private int mTimeInterval;

    /**
     * -1 means the picker adds a new period; 0 or more is the list index of the tapped row, set in
     * unPushIntervalClick and read when the picker confirms or a delete runs.
     */
    private int mSelectPos = -1;

    private UnPushPeriodView mUnPushPeriodView;

    private static final int PUSH_SET_REQUEST_CODE = 102;

    /**
     * Default muted period written through addDefaultUnPushInterval when the switch is tapped
     * while the list is empty; both strings are first converted by CameraUtil.getTimestamp.
     */
    private static final String DEFAULT_UNPUSH_INTERVAL_START = "1970-01-01 23:00:00";

    private static final String DEFAULT_UNPUSH_INTERVAL_END = "1970-01-01 9:00:00";

    private static final int MAX = 5;//插入多个休眠时段最多插入5个

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getString(R.string.safe156));
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        // With no current device the screen stays empty: no adapter, footer or loading request is
        // set up.
        if (mDeviceInfo == null) return;
        unpushRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMessagePushAdapter = new DeviceMessagePushAdapter(mUnPushIntervalInfoList);
        unpushRecyclerView.setAdapter(mMessagePushAdapter);
        //绑定点击事件
        mMessagePushAdapter.setOnItemChildClickListener(unPushIntervalClick);
        //列表添加底部按钮
        addFooterView();
        showLoading();
        getUnPushIntervalList();
    }

    private void addFooterView() {

        // Inflated against the list's parent only for layout params; attachToRoot is false because
        // the adapter adds it as a footer below.
        View view = getLayoutInflater().inflate(R.layout.footer_unpush_period, (ViewGroup) unpushRecyclerView.getParent(), false);
        add_more_periods_btn = view.findViewById(R.id.add_more_periods_btn);
        add_more_periods_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 5 periods already listed a toast refuses the add; with 4 or fewer,
                // mSelectPos is reset to -1 so the picker's confirm takes the add path.
                if (!ListUtil.isEmpty(mUnPushIntervalInfoList) && mUnPushIntervalInfoList.size() >= MAX) {
                    showToast(R.string.safe491);
                } else {
                    mSelectPos = -1;
                    initOpenTimePopupView(view);
                }
            }
        });

        mMessagePushAdapter.addFooterView(view);
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.push_interval_btn, R.id.push_switch})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.push_interval_btn:
                Bundle bundle = new Bundle();
                bundle.putInt("time_interval", mTimeInterval);
                // The current interval goes out under "time_interval"; the screen returns the new
                // value under the same key, and onActivityResult reads it.
                startForResult(bundle, PUSH_SET_REQUEST_CODE, CameraPushSetActivity.class);
                break;
            case R.id.push_switch:
                // The switch enters its loading state before any request is sent. If no period
                // exists yet, a default one is added first, and then the switch request is sent.
                pushSwitch.setLoadingStart();
                if (ListUtil.isEmpty(mUnPushIntervalInfoList) && mDeviceInfo != null) {
                    addDefaultUnPushInterval();
                }
                setPushSwitch();
                break;
            default:
                break;
        }
    }

    /**
     * 打开时间选择框
     *
     * @param view View
     */
    private void initOpenTimePopupView(View view) {

        // The popup is built once and reused. Its confirm callback hands the chosen times to
        // prepareUnPushInterval, which reads mSelectPos at that moment to decide between add and
        // update.
        if (mUnPushPeriodView == null) {
            mUnPushPeriodView = new UnPushPeriodView(this);
            mUnPushPeriodView.setOnClickListener(new UnPushPeriodView.OnClickListener() {
                @Override
                public void onClick(String startTime, String endTime) {
                    Logger.d("-startTime = " + startTime + ", endTime = " + endTime);
                    //此时已拿到了开始服务结束时间
                    prepareUnPushInterval(startTime, endTime);
                }
            });
        }
        // When editing a row, each wheel is preset from that row's stored time; if a time can't be
        // parsed into a TimeBean, that wheel keeps its previous position. A new period starts from
        // the popup's default time instead.
        if (mSelectPos >= 0 && !ListUtil.isEmpty(mUnPushIntervalInfoList)) {
            DeviceMessagePushInfo.UnPushIntervalInfo unPushIntervalInfo = mUnPushIntervalInfoList.get(mSelectPos);
            if (unPushIntervalInfo != null) {
                TimeBean startTimeBean = CameraUtil.getTimeBean(unPushIntervalInfo.getStartTime());
                TimeBean endTimeBean = CameraUtil.getTimeBean(unPushIntervalInfo.getEndTime());
                if (startTimeBean != null) {
                    mUnPushPeriodView.notifyStartWheelView(startTimeBean.getHour(), startTimeBean.getMinute());
                }

                if (endTimeBean != null) {
                    mUnPushPeriodView.notifyEndWheelView(endTimeBean.getHour(), endTimeBean.getMinute());
                }

            }

        } else {
            mUnPushPeriodView.setDefaultTime();
        }
        mUnPushPeriodView.showPop(view);
    }

    /**
     * 解析出数据
     *
     * @param response response
     */
    private void notifyData(DeviceMessagePushInfo response) {
        // Refills the list in place rather than replacing it, so the adapter keeps the same list
        // object; a null or empty server list leaves the screen with no periods.
        mUnPushIntervalInfoList.clear();
        if (!ListUtil.isEmpty(response.getList())) {
            mUnPushIntervalInfoList.addAll(response.getList());
        }
        mMessagePushAdapter.notifyDataSetChanged();
        setPushSwitchState(response.getPushSwitch());
        mTimeInterval = response.getPushInterval();
        updatePushIntervalUI();
    }

    /**
     * 获取免打扰时段列表
     */
    private void getUnPushIntervalList() {
        if (mDeviceInfo == null) return;
        mDeviceApi.getUnPushIntervalList(mDeviceInfo.getDeviceCode(), Http.getUserCode()).enqueue(new CallBack<DeviceMessagePushInfo>() {
            @Override
            public void success(DeviceMessagePushInfo response) {
                Logger.d("--response = " + response);
                // Once the activity is finishing, the response is dropped without touching any
                // views.
                if (isFinishing()) return;
                dismissLoading();
                if (response != null) {
                    notifyData(response);
                }
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * 写入静音时段
     */
    private void addDefaultUnPushInterval() {
        // Both defaults are converted to the timestamp string format the add request takes, then
        // go down the same path as a user-chosen period.
        String startTime = CameraUtil.getTimestamp(DEFAULT_UNPUSH_INTERVAL_START);
        String endTime = CameraUtil.getTimestamp(DEFAULT_UNPUSH_INTERVAL_END);
        Logger.d("--startTime = " + startTime + ", endTime = " + endTime);
        addUnPushInterval(startTime, endTime);
    }

    /**
     * 设置消息推送开关
     */
    private void setPushSwitch() {
        // With no device, the switch leaves its loading state at its unchanged value.
        if (mDeviceInfo == null) {
            pushSwitch.setLoadingComplete(pushSwitch.getButtonState());
            showToast(R.string.common_mix_123);
            return;
        }
        // Sends the switch state from before the tap, 1 when on. setPushSwitchState treats a
        // server value of 1 as off, so an on switch sends 1 to turn push off and an off switch
        // sends 0 to turn it on.
        int pushSwitchState = pushSwitch.getButtonState() ? 1 : 0;
        mRequestApi.pushSwitchV2(mDeviceInfo.getDeviceCode(), Http.getUserCode(), pushSwitchState).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                // On success the switch flips to the opposite of its pre-tap state, and the period
                // list is visible only when the new state is on.
                unpushRecyclerView.setVisibility(!pushSwitch.getButtonState() ? View.VISIBLE : View.GONE);
                pushSwitch.setLoadingComplete(!pushSwitch.getButtonState());
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) return;
                // On failure the switch returns to its pre-tap state.
                pushSwitch.setLoadingComplete(pushSwitch.getButtonState());
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * 根据服务端状态刷新推送开关
     */
    private void setPushSwitchState(int state) {
        // Server value 1 shows the switch off and hides the periods; any other value, 0 included,
        // shows it on with the list.
        boolean isOpen = state != 1;
        pushSwitch.setLoadingComplete(isOpen);
        unpushRecyclerView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置免打扰
     *
     * @param startTime String
     * @param endTime   String
     */
    private void prepareUnPushInterval(String startTime, String endTime) {

        if (mDeviceInfo == null) {
            showToast(R.string.common_mix_123);
            return;
        }
        showLoading();
        // A negative index adds a new period. Otherwise the stored index is checked against the
        // current list size first, because the list may have changed since the row was tapped; if
        // it is out of range, the loading state simply ends.
        if (mSelectPos < 0) {
            addUnPushInterval(startTime, endTime);
        } else {
            if (ListUtil.isEmpty(mUnPushIntervalInfoList) || mSelectPos >= mUnPushIntervalInfoList.size()) {
                dismissLoading();
                return;
            }
            DeviceMessagePushInfo.UnPushIntervalInfo unPushIntervalInfo = mUnPushIntervalInfoList.get(mSelectPos);
            String onlyCode = unPushIntervalInfo.getOnlyCode();
            updateUnPushInterval(startTime, endTime, onlyCode);
        }
    }

    //新增免打扰
    private void addUnPushInterval(String startTime, String endTime) {
        mDeviceApi.addUnPushInterval(mDeviceInfo.getDeviceCode(), Http.getUserCode(), startTime, endTime).enqueue(new CallBack<DeviceMessagePushInfo.UnPushIntervalInfo>() {
            @Override
            public void success(DeviceMessagePushInfo.UnPushIntervalInfo response) {
                if (isFinishing()) return;
                dismissLoading();
                if (response != null) {
                    // The returned record is stored with the times that were sent, not with
                    // whatever times the response carries, and is appended at the end of the list.
                    response.setStartTime(startTime);
                    response.setEndTime(endTime);
                    mUnPushIntervalInfoList.add(response);
                    mMessagePushAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * 更新免打扰
     *
     * @param startTime String
     * @param endTime   String
     * @param onlyCode  onlyCode
     */
    private void updateUnPushInterval(String startTime, String endTime, String onlyCode) {
        // Captures the row object itself before the request, so the success handler can find it
        // again by identity rather than by an index that may have gone stale.
        final DeviceMessagePushInfo.UnPushIntervalInfo target = mSelectPos >= 0 && mSelectPos < mUnPushIntervalInfoList.size() ? mUnPushIntervalInfoList.get(mSelectPos) : null;
        mDeviceApi.updateUnPushInterval(mDeviceInfo.getDeviceCode(), Http.getUserCode(), onlyCode, startTime, endTime).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                if (isFinishing()) return;
                dismissLoading();
                // The index is looked up again because the list may have changed while the request
                // was pending.
                int pos = target == null ? -1 : mUnPushIntervalInfoList.indexOf(target);
                // If the row is no longer in the list, for example after notifyData refilled it,
                // only the server copy is changed and no row is redrawn.
                if (pos >= 0) {
                    target.setStartTime(startTime);
                    target.setEndTime(endTime);
                    mMessagePushAdapter.notifyItemChanged(pos);
                }

            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * 删除免打扰
     */
    private void delUnPushInterval() {
        // Rejects deletes with no device, no selected row or a stale index, showing a toast.
        if (mDeviceInfo == null || mSelectPos < 0 || ListUtil.isEmpty(mUnPushIntervalInfoList) || mSelectPos >= mUnPushIntervalInfoList.size()) {
            showToast(R.string.common_mix_270);
            return;
        }
        // The last remaining period can't be deleted; a toast is shown instead and no request is
        // sent.
        if (mUnPushIntervalInfoList.size() == 1) {
            showToast(R.string.safe391);
            return;
        }
        showLoading();
        // Captured before the request so the success handler removes this object even if rows
        // before it have moved.
        final DeviceMessagePushInfo.UnPushIntervalInfo unPushIntervalInfo = mUnPushIntervalInfoList.get(mSelectPos);

        mDeviceApi.delUnPushInterval(mDeviceInfo.getDeviceCode(), Http.getUserCode(), unPushIntervalInfo.getOnlyCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                if (isFinishing()) return;
                dismissLoading();
                showToast(R.string.common_group_045);
                // Removal uses the deleted period's index as it stands when the response arrives.
                int pos = mUnPushIntervalInfoList.indexOf(unPushIntervalInfo);
                if (pos >= 0) {
                    mUnPushIntervalInfoList.remove(pos);
                    mMessagePushAdapter.notifyItemRemoved(pos);
                }
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * 删除免打扰/修改
     */
    private BaseQuickAdapter.OnItemChildClickListener unPushIntervalClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Stores the tapped row before dispatching, so both the picker and the delete act on
            // that row.
            mSelectPos = position;
            switch (view.getId()) {
                case R.id.rl_unpush_period_btn:
                    initOpenTimePopupView(view);
                    break;

                case R.id.delete_btn:
                    delUnPushInterval();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying data from the interval screen is applied; if the extra
        // is missing, getIntExtra keeps the current value.
        if (resultCode == RESULT_OK && data != null && requestCode == PUSH_SET_REQUEST_CODE) {
            mTimeInterval = data.getIntExtra("time_interval", mTimeInterval);
            updatePushIntervalUI();
        }
    }

    private void updatePushIntervalUI() {
        int seconds = mTimeInterval;
        String uit = getString(R.string.common_mix_085);
        // The number is shown as is, followed by the unit string, e.g. 30 followed by that unit.
        tvPushInterval.setText(seconds + uit);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_device_message_push;
    }

    @Override
    public void onDestroy() {
        // Drops the item listener and closes the popup if it is still showing, before the base
        // class tears down the activity.
        unPushIntervalClick = null;
        if (mUnPushPeriodView != null && mUnPushPeriodView.isShowing()) {
            mUnPushPeriodView.dismiss();
        }

        super.onDestroy();
    }
}
