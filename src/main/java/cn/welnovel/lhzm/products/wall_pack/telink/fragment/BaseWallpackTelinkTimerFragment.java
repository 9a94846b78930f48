/*
 * Shows, merges and controls a device's timer tasks in a list, while subclasses supply the layout,
 * the adapter and the device commands to read, toggle, delete and start timers. Replies come back
 * through updateTimers, refreshTimers, updateOnlyTimer or updateTimersByIds. Each of these cancels
 * the pending loading timeout, merges the data into mTimerInfos, refreshes the adapter and
 * switches between the list and the empty view. executeTaskTimeout starts a 15-second timeout
 * that, unless one of those methods cancels it first, shows the retry text for a read or a toast
 * for a set. Countdown replies reach updateCountdown, which checks for a conflict with
 * mOpenTimerInfo only while the fragment is resumed and mIsCheckConflictReadCountdown is true.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshCheckConflictInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.dialog.ConflictCenterDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseWallpackTelinkTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;
    public Handler mHandler = new Handler();
    public BaseQuickAdapter mTimerAdapter;
    /**
     * Only when true does updateCountdown act on a countdown reply; nothing in this class sets it.
     */
    public boolean mIsCheckConflictReadCountdown;

    public SettingDeviceButton mSettingDeviceButton;
    /**
     * The single pending loading timeout. executeTaskTimeout replaces it, and removeTimeoutTask
     * and onDestroy cancel it.
     */
    public Subscription timeoutSubscription;
    /**
     * 15 * 1000 = 15000, passed to Observable.timer as milliseconds.
     */
    public static final int SHOWLOADING_TIMEOUT = 15 * 1000;
    /**
     * True between onResume and onPause, so countdown replies that arrive while the fragment is
     * paused are dropped.
     */
    public boolean isVisibleToUser;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Copy-on-write, so the update methods can remove entries while looping over it, because each
     * loop runs over a snapshot. addTimer limits it to five entries.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * Used only by updateTimers to drop empty timers and keep one entry per id (the last one
     * received). The list order then follows HashMap iteration, not reply order.
     */
    public HashMap<Integer,MeshLightTimerInfo> mTimerInfoMap;
    /**
     * The item last tapped in onItemChildClick.
     */
    public MeshLightTimerInfo mEditTimerInfo;
    public MeshLightTimerInfo mOpenTimerInfo; // 正在倒计时的定时任务
    /**
     * Kept so showConflictDialog never stacks a second dialog, and so onDestroy can dismiss it.
     */
    private ConflictCenterDialog mConflictCenterDialog;
    public Dialog mConflictDialog;
    /**
     * Chooses what a loading timeout reports: GET shows the retry view, SET shows a toast.
     */
    public enum LoadingType {
        GET, SET
    }

    @Override
    protected int getViewId() {
        return getLayout();
    }


    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, none of the setup below runs, and the views, adapter and mTimerInfos
        // stay unset.
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs before initRecyclerView calls getTimerAdapter. The empty view shows until
        // the first read replies.
        initImpl();
        initRecyclerView();
        setViewEmpty();
        readTimer();
    }

    public abstract void initImpl();

    public void setViewEmpty() {
        // Skipped once the fragment is destroyed, so no unbound view is touched.
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    private void setViewLoadSuccess() {
        if (mDestroy) {
            return;
        }
        // The empty and retry texts are left as they are, since their container is hidden.
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    private void setViewLoadFailed() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        // The retry text depends on whether the device is a pro lamp and is parsed as HTML, so the
        // string can carry markup.
        final Spanned retrieve = StringUtil.getFromHtmlString(String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338)));
        retrieveTiming.setText(retrieve);
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(linearLayoutManager);
        // Starts with a new, empty list, replacing any earlier one.
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    public abstract BaseQuickAdapter getTimerAdapter();

    @OnClick({R.id.retrieve_timing})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_timing:
                readTimer();
                break;
            default:
                break;
        }
    }

    /**
     * 读取所有定时任务
     */
    public abstract void readTimer();

    public void addTimer() {
        // At five or more timers, a toast is shown and the edit screen is not opened.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }

        Bundle bundle = new Bundle();
        // Hands the current list to the edit screen under "light_timers".
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);

    }
    /**
     * 跳转到EditTimerActivity
     */
    public abstract void switchEditTimerActivity(Bundle bundle);


    public List<MeshLightTimerInfo> getTimerInfoList() {
        // Created on demand, so callers never get null.
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    /**
     * 第一次获取所有定时任务
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> timerInfoList) {
        // Full replacement. For example, a reply [id 3, id 1, id 3 (second copy)] leaves two
        // timers: id 1 and the second id 3.
        removeTimeoutTask();
        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        mTimerInfoMap.clear();
        for (MeshLightTimerInfo timerInfo : timerInfoList) {
            //去除空的定时任务
            if (!timerInfo.isEmptyTimer()) {
                mTimerInfoMap.put(timerInfo.getId(), timerInfo);
            }
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        mTimerInfos.addAll(mTimerInfoMap.values());
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * 添加定时任务后读取所有定时任务
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> timerInfoList) {
        // Merge of a partial reply. A received id that is already present is removed and its new
        // copy appended at the end, so an edited timer moves to the bottom. An empty received
        // timer deletes that id. Ids that are not in the reply stay.
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo timerInfoReceive : timerInfoList) {
            boolean isExists = false;
            for (MeshLightTimerInfo timerInfo : mTimerInfos) {
                if (timerInfoReceive.getId() == timerInfo.getId()) {
                    isExists = true;
                    //移除原来，添加新的
                    mTimerInfos.remove(timerInfo);
                    //去除无效的定时任务
                    if (!timerInfoReceive.isEmptyTimer()) {
                        mTimerInfos.add(timerInfoReceive);
                    }
                    // Ids are taken as unique, so the search stops at the first match.
                    break;
                }
            }

            if (!isExists) {
                //新添加的定时任务
                //去除无效的定时任务
                if (!timerInfoReceive.isEmptyTimer()) {
                    mTimerInfos.add(timerInfoReceive);
                }

            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * 启动/暂停/取消 定时任务的时候，读完之后更新一个定时任务
     *
     * @param timerInfoReceive
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfoReceive) {
        // The timeout is cleared before the null and empty checks, so even an ignored reply
        // dismisses the loading.
        removeTimeoutTask();
        if (timerInfoReceive == null) {
            return;
        }

        //去除无效的定时任务
        if (timerInfoReceive.isEmptyTimer()) {
            // Unlike refreshTimers, an empty timer here is ignored; an existing entry with that id
            // is not removed.
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }

        boolean isExists = false;
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (timerInfoReceive.getId() == timerInfo.getId()) {
                // Updates the existing object in place, so its position in the list and the
                // adapter stays the same.
                timerInfo.replaceTimerInfo(timerInfoReceive);
                isExists = true;
                break;
            }
        }

        if (!isExists) {
            //新添加的定时任务
            mTimerInfos.add(timerInfoReceive);
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    public synchronized void updateTimersByIds(List<Integer> ids) {
        removeTimeoutTask();
        // A null list changes nothing. An empty list removes every timer.
        if (ids == null) {
            return;
        }

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }

        //注意：处理在但数组，不在id数组
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (!ids.contains(timerInfo.getId())) {
                mTimerInfos.remove(timerInfo);
            }
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }
    private void setInterfaceUI() {
        // Expects mTimerInfos to be non-null, which every caller makes sure of first.
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }


    /**
     *选中定时任务
     * @param adapter
     * @param view
     * @param position
     */

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps do nothing unless the device can be controlled at the moment.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            //开关
            case R.id.open:
                // The toggle view is kept in mSettingDeviceButton and told whether the device is a
                // pro lamp before clickTimerItem sends the command.
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                // The conflict check runs only for state 0 with repeat value 128. If it finds a
                // conflict, a toast is shown and no command is sent.
                if (mEditTimerInfo.getState() == 0 && mEditTimerInfo.getRepeate() == 128) {
                    //正在倒计时的一次性定时任务需要检查冲突
                    //启动前，只需要检查只执行一次的定时任务
                    if (checkOnlyTimerConflict(mEditTimerInfo)) {
                        return;
                    }
                }
                clickTimerItem(mEditTimerInfo);
                break;

            //删除
            case R.id.tv_delete:
                // The SET timeout starts before the delete command, so a missing reply ends in a
                // toast after 15 seconds.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;

            //内容
            case R.id.ll_conent_click:
                //当编辑当前选择的定时时间没有与其他定时时间重叠
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(), mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());
                Bundle bundle = new Bundle();
                // Editing sends the full list plus the tapped item under "edit_timer_info";
                // addTimer sends only the list.
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
        }
    }


    /**
     * 检测单个定时任务是否冲突
     *
     * @return true:有冲突
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo timerInfo) {
        if (mTimerInfos == null) {
            return false;
        }
        // Compares against every other timer by id and skips null entries. The first conflict with
        // a non-empty description shows a toast and returns true. A conflict with an empty
        // description is passed over, and the scan goes on.
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo timerInfoTemp = mTimerInfos.get(i);
            if (timerInfoTemp == null) {
                continue;
            }

            if (timerInfoTemp.getId() != timerInfo.getId()) {
                MeshCheckConflictInfo checkInfo = new MeshCheckConflictInfo(timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), timerInfoTemp.getStartHour(), timerInfoTemp.getStartMin(), timerInfoTemp.getEndHour(), timerInfoTemp.getEndMin(), timerInfo.getRepeate(), timerInfoTemp.getRepeate(), timerInfoTemp.getState());
                if (MeshLightUtils.checkDateConflict(checkInfo)) {
                    // 产生时间冲突
                    String conflictDes = MeshLightUtils.getConflictDescribe(mContext, checkInfo);
                    if (!StringUtil.isEmpty(conflictDes)) {
                        showToast(conflictDes);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public abstract void clickTimerItem(MeshLightTimerInfo timerInfo);

    public abstract void deleteTimer(MeshLightTimerInfo timerInfo);
    // callback
    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int livingStatus) {
    }

    /**
     * 定时中有一次性定时任务开启 开始检查当前倒计时是否有冲突
     */
    public void updateCountdown(CountdownInfo countdownInfo) {
        if (!isVisibleToUser) {
            return;
        }
        if (!mIsCheckConflictReadCountdown) {
            return;
        }
        // The delay is in seconds. A delay above zero with a conflict opens the dialog. A delay of
        // zero or less, or no conflict, starts the timer at once with hasConflict false.
        int second = countdownInfo.getDelay();
        if (second > 0 && checkTimerCountdownConflict(second)) {
            showConflictDialog(second);
        } else {
            startTimer(false);
        }

    }
    public void showConflictDialog(int second) {
        dismissLoading();
        // A dialog that is already showing is left in place, and this call is dropped.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // Shows the end of the countdown as a clock time. For example, second = 90 gives the time
        // 90 seconds from now.
        final String dataStr = DateUtils.getCommonFormat(5).format(Long.valueOf(System.currentTimeMillis() + second * 1000));
        final String message = String.format(getString(R.string.socket103), dataStr);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, message, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirm starts a SET timeout and then starts the timer with hasConflict true.
                // Cancel does nothing.
                executeTaskTimeout(LoadingType.SET);
                startTimer(true);
            }

            @Override
            public void onCancel() {

            }
        });
        mConflictCenterDialog.show();
    }

    /**
     * 倒计时结束后点击启动该定时是否有冲突
     *
     * @return true:有冲突，false:无冲突
     */
    public boolean checkTimerCountdownConflict(int second) {
        // Reads mOpenTimerInfo, which must be set before any countdown reply is handled.
        return MeshLightUtils.checkDateConflictPoint(false, second, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), 1);
    }

    /**
     * 启动倒计时冲突
     */
    public abstract void startTimer(boolean hasConflict);

    /**
     * Empty hooks for subclasses.
     */
    public void updateCountdownGetResult(int result, long countdown) {

    }

    public void updateCountdownSetResult(boolean hasConflict) {

    }
    /**
     * 启动加载框超时提示
     *
     * @param loadingType
     */
    public void executeTaskTimeout(LoadingType loadingType) {
        // The previous timeout is cancelled first, so at most one is pending.
        unSubscribe(timeoutSubscription);
        showLoading();
        // Fires once on the main thread after 15000 ms. It dismisses the loading and then reports
        // based on loadingType.
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dismissLoading();
                switch (loadingType) {
                    case GET:
                        setViewLoadFailed();
                        break;
                    case SET:
                        showToast(R.string.common_mix_123);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 移除加载框超时提示
     */
    public void removeTimeoutTask() {
        // Called by every update method, so any reply ends the loading and stops the timeout from
        // firing.
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses an open conflict dialog and cancels the timeout, so neither runs after the
        // fragment is gone.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
    }

}
