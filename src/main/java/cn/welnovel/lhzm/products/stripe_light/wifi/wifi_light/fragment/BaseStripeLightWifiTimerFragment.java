/*
 * Shows a device's timer list and keeps it in step with replies from the device. init loads the
 * current device, runs the subclass's initImpl, builds the list, shows the empty state and calls
 * readTimer. Replies come in through updateTimers (full replace), refreshTimers (merge by id),
 * updateTimersByIds (keep listed ids) and updateOnlyTimer. Each of them first cancels the
 * 15-second loading timeout, then switches between the empty view and the list. Child taps open
 * the editor, toggle a timer or delete it. A countdown read while a toggle is pending is checked
 * against mOpenTimerInfo, and the code either asks the user about a conflict or calls startTimer
 * directly.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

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

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 *  tv_delete 删除按钮
 *  open 数字按钮，点击修改
 *  ll_conent_click  点击进入修改场景,编辑闹钟
 */

public abstract class BaseStripeLightWifiTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;

    /**
     * Built by the subclass's getTimerAdapter in initRecyclerView; stays null if init returned
     * early for lack of a device.
     */
    public BaseQuickAdapter mTimerAdapter;

    @BindView(R.id.empty_timing)
    TextView emptyTiming;

    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;

    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public SettingDeviceButton mSettingDeviceButton;
    /**
     * Used only by updateTimers to dedupe by id: a later entry with the same id overwrites the
     * earlier one, and the list then follows HashMap iteration order rather than input order.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap; //重复id timerInfo不添加到list 不处理
    /**
     * Copy-on-write iteration walks a snapshot, so refreshTimers and updateTimersByIds can remove
     * entries inside their for-each loops without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    public MeshLightTimerInfo mOpenTimerInfo;//检测冲突的闹钟
    public MeshLightTimerInfo mEditTimerInfo;//编辑的闹钟
    /**
     * Gate for updateCountdown: when false, incoming countdowns are ignored.
     */
    public boolean mIsCheckConflictReadCountdown;//是否冲突检测读倒计时

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a device nothing below runs, so views keep their layout state and mTimerInfos is
        // created lazily by the update methods.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;

        // initImpl runs before initRecyclerView calls getTimerAdapter, so anything it prepares is
        // ready for the adapter factory.
        initImpl();

        initRecyclerView();

        // The empty state shows until a reply or a timeout replaces it.
        setViewEmpty();
        readTimer();
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    public abstract void readTimer();

    public void setViewEmpty() {
        // Replies or timeouts that arrive after destruction return here without touching the
        // released views.
        if (mDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    private void setViewLoadSuccess() {
        if (mDestroy) return;
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    private void setViewLoadFailed() {
        if (mDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        // The hint text depends on whether the device counts as a pro lamp, and it is parsed as
        // HTML so markup in the resource renders.
        String isproLight = String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338));
        Spanned span = StringUtil.getFromHtmlString(isproLight);
        retrieveTiming.setText(span);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so that updateCountdown acts only while the fragment is resumed.
        isVisibleToUser = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(manager);
        // Starts a fresh list and discards any timers gathered before init.
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        // Sends child-view taps in each row to onItemChildClick.
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    public abstract BaseQuickAdapter getTimerAdapter();

    @OnClick({R.id.retrieve_timing})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_timing://再次请求数据
                readTimer();
                break;
        }
    }

    public void addTimer() {
        //处理当前最大定时器数量
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        // The whole current list goes to the editor alongside any timer being edited.
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);
    }

    public abstract void switchEditTimerActivity(Bundle bundle);

    /**
     * 获取定时器
     */
    public List<MeshLightTimerInfo> getTimerInfoList() {
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    /**
     * 初次读取，重置定时器
     */

    public synchronized void updateTimers(List<MeshLightTimerInfo> timerInfos) {
        // Cancelling first means a reply that arrives within 15 seconds prevents the timeout's
        // failure view or toast.
        removeTimeoutTask();
        if (mTimerInfoMap == null) mTimerInfoMap = new HashMap<>();
        mTimerInfoMap.clear();
        for (MeshLightTimerInfo timerInfo : timerInfos) {
            // Empty timers are dropped, so a device slot with no timer never appears in the list.
            if (!timerInfo.isEmptyTimer()) {
                mTimerInfoMap.put(timerInfo.getId(), timerInfo);
            }
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        mTimerInfos.addAll(mTimerInfoMap.values());

        //处理adapter
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }
    public abstract void clickTimerItem(MeshLightTimerInfo timerInfo);
    /**
     *  按id合并定时器
     * @param timerInfos 仅删改增
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> timerInfos) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo newTimerInfo : timerInfos) {
            //处理相同id
            boolean isSameID = false;
            // Example: old ids [1,2], new [2 (empty), 3]. Id 2 is removed and not re-added, and 3
            // is appended, giving [1,3].
            for(MeshLightTimerInfo oldTimerInfo : mTimerInfos){
                if(newTimerInfo.getId() == oldTimerInfo.getId()){
                    isSameID = true;
                    // A replaced timer is removed and appended, so it moves to the end of the list
                    // rather than keeping its place.
                    mTimerInfos.remove(oldTimerInfo);
                    if (!newTimerInfo.isEmptyTimer()) {
                        mTimerInfos.add(newTimerInfo);
                    }
                    break;
                }
            }
            if(!isSameID){
                if(!newTimerInfo.isEmptyTimer()){
                    mTimerInfos.add(newTimerInfo);
                }
            }
        }

        //处理adapter
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * 根据ids 移除列表
     */
    public synchronized void updateTimersByIds(List<Integer> timerIds) {
        removeTimeoutTask();
        // A null list still dismisses loading but leaves the list and views unchanged.
        if (timerIds == null){
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo oldTimerInfo : mTimerInfos){
            // Example: listed ids [1,2,3] with timerIds [1,3] removes 2; an empty timerIds clears
            // the list and shows the empty state.
            if(!timerIds.contains(oldTimerInfo.getId())){
                mTimerInfos.remove(oldTimerInfo);
            }
        }

        //处理adapter
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    //仅更新一个闹钟
    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfo) {
        removeTimeoutTask();
        // A null or empty timer has already cancelled the timeout above, but it leaves the list
        // and views unchanged.
        if (timerInfo == null || timerInfo.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isSameID = false;
        for(MeshLightTimerInfo oldTimerInfo : mTimerInfos){
            if(timerInfo.getId() == oldTimerInfo.getId()){
                // The existing object is updated in place, so the timer keeps its position, unlike
                // in refreshTimers.
                oldTimerInfo.replaceTimerInfo(timerInfo);
                isSameID = true;
                break;
            }
        }
        if(!isSameID){
            mTimerInfos.add(timerInfo);
        }

        //处理adapter
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    private void setInterfaceUI() {
        // Every caller has created mTimerInfos before this point, so the check never meets null.
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //检测设备
        if(!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return;
        //处理数据越界
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.ll_conent_click:
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(), mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
            case R.id.open:
                // The tapped view is cast to SettingDeviceButton and kept, so the open child in
                // the row layout must be that type.
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                //可进行点击时间开关状态，需获取当前闹钟倒计时冲突，是否有修改开关
                clickTimerItem(mEditTimerInfo);
                break;
            case R.id.tv_delete:
                // The SET timeout starts before the request, so with no reply within 15 seconds
                // loading is dismissed and a toast appears.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;
        }
    }

    public abstract void deleteTimer(MeshLightTimerInfo timerInfo);

    //点编辑定时器, 编辑闹钟自身内部，不判断是否重合，外面判断新增闹钟冲突
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo timerInfo) {
        if (mTimerInfos == null) {
            return false;
        }

        for (int ii = 0; ii < mTimerInfos.size(); ii++) {
            MeshLightTimerInfo itemTimerInfo = mTimerInfos.get(ii);
            if (itemTimerInfo == null) {
                continue;
            }

            if (itemTimerInfo.getId() != timerInfo.getId()) {

                MeshCheckConflictInfo checkInfo = new MeshCheckConflictInfo(timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), //timerInfo
                        itemTimerInfo.getStartHour(), itemTimerInfo.getStartMin(), itemTimerInfo.getEndHour(), itemTimerInfo.getEndMin(), //itemTimerInfo
                        timerInfo.getRepeate(), itemTimerInfo.getRepeate(), itemTimerInfo.getState());
                boolean isCheckLengthConflict = MeshLightUtils.checkDateConflict(checkInfo);
                if (isCheckLengthConflict) {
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

    /**
     * 在可见的时候，读取的倒计时，处理此冲突
     */

    public void updateCountdown(CountdownInfo countdownInfo) {
        //在可见状态
        if (!isVisibleToUser) {
            return;
        }

        //在选中开闹钟时检测冲突，不在选择状态忽略
        if (!mIsCheckConflictReadCountdown) {
            return;
        }

        // The delay counts seconds, as showConflictDialog multiplies it by 1000. A delay of 0
        // skips the conflict check and goes straight to startTimer(false).
        int totalDelayTime = countdownInfo.getDelay();
        // mOpenTimerInfo must be non-null whenever a positive delay reaches this check, since
        // checkTimerCountdownConflict reads it directly.
        if (totalDelayTime > 0 && checkTimerCountdownConflict(totalDelayTime)) {
            //产生冲突,提示
            showConflictDialog(totalDelayTime);
        } else {
            //直接开或者关
            startTimer(false);
        }
    }

    public void updateCountdownGetResult(int reslut, long totalDelayTime) {

    }

    /**
     * 开关定时器，设置结果
     */
    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int totalDelayTime) {

    }

    public void updateCountdownSetResult(boolean isSuccess){

    }

    private ConflictCenterDialog mConflictCenterDialog;
    public Dialog mConflictDialog;

    public void showConflictDialog(int totalDelayTime) {
        // Loading is dismissed first so the dialog is not hidden behind it; if a dialog is already
        // showing, no second one opens.
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        SimpleDateFormat commonFormat = DateUtils.getCommonFormat(5);
        // Example: a delay of 90 formats the moment 90000 ms from now with common format 5, and
        // that text goes into the message.
        String time = commonFormat.format(System.currentTimeMillis() + totalDelayTime * 1000);
        String string = String.format(getString(R.string.socket103), time);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, string, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Only confirming restarts the SET timeout and forces the timer on with
                // startTimer(true); cancelling leaves the state unchanged.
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
     * 检测时间段冲突,处理开闹钟冲突
     */
    public boolean checkTimerCountdownConflict(int totalDelayTime) {
        // Tests the countdown's end against the open timer's start-end window and repeat days.
        return MeshLightUtils.checkDateConflictPoint(false, totalDelayTime, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), 1);
    }

    /**
     * 开可以直接切换，比如再闹钟模式模式切换成场景模式
     * @param isOpen
     */
    public abstract void startTimer(boolean isOpen);

    public Subscription timeoutSubscription;
    /**
     * 15000 ms, the longest a loading indicator waits for a reply before the timeout action runs.
     */
    public static final int SHOWLOADING_TIMEOUT = 15*1000;
    public void executeTaskTimeout(final LoadingType type) {
        // Any earlier timeout is dropped, so only one is ever pending and a new request restarts
        // the 15 seconds.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        // A GET timeout shows the retry view, and a SET timeout only shows a toast
                        // and leaves the list as it was.
                        switch (type) {
                            case GET:
                                setViewLoadFailed();
                                break;
                            case SET:
                                showToast(R.string.common_mix_123);
                                break;
                        }
                    }
                });
    }

    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The open dialog is closed and the pending timeout dropped, so neither outlives the
        // fragment.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        this.unSubscribe(timeoutSubscription);
    }

    public enum LoadingType {
        GET,
        SET
    }

    public Handler mHandler = new Handler();

    /**
     * Written by onResume and onPause and read by updateCountdown.
     */
    public boolean isVisibleToUser;
}
