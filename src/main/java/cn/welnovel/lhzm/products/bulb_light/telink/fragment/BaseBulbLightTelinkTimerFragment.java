/*
 * Abstract base for a mesh bulb light's timer screen. It shows the device's timers in a
 * RecyclerView and switches between list, empty and retry layouts. init loads the device from the
 * application, lets the subclass prepare through initImpl, builds the list and adapter, shows the
 * empty layout and calls readTimer. Subclasses send device requests and feed the replies back
 * through updateTimers, refreshTimers, updateOnlyTimer or updateTimersByIds. Each of these cancels
 * the pending loading timeout, edits the shared mTimerInfos list, notifies the adapter and picks
 * the layout. executeTaskTimeout shows loading and, if nothing cancels it within 15 seconds, shows
 * the retry layout or a toast.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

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

public abstract class BaseBulbLightTelinkTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;
    public Handler mHandler = new Handler();
    /**
     * Dialog asking whether to start a timer that overlaps the running countdown; it is kept so a
     * second copy is not opened while it shows, and so onDestroy can dismiss it.
     */
    private ConflictCenterDialog mConflictCenterDialog;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public BaseQuickAdapter mTimerAdapter;
    /**
     * Id-keyed scratch map used only by updateTimers to drop empty slots and collapse entries with
     * the same id before their values are copied into mTimerInfos.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;
    //显示的定时
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * Timer that checkTimerCountdownConflict compares against the countdown; it must be non-null
     * before updateCountdown reaches that check, because it is dereferenced without a test.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    /**
     * Open toggle of the row last tapped, stored in onItemChildClick and marked as pro or not.
     */
    public SettingDeviceButton mSettingDeviceButton;
    /**
     * Row item from the last child click, used for toggling, deleting or editing.
     */
    public MeshLightTimerInfo mEditTimerInfo;

    public Dialog mConflictDialog;

    /**
     * True only between onResume and onPause; updateCountdown ignores replies while it is false.
     */
    public boolean isVisibleToUser;

    /**
     * At most one timeout runs at a time, because executeTaskTimeout unsubscribes the previous one
     * first.
     */
    public Subscription timeoutSubscription;

    /**
     * Loading timeout in milliseconds, so 15000 means 15 seconds.
     */
    public static final int SHOWLOADING_TIMEOUT = 15000;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        // When no device is stored, nothing below runs, leaving the adapter and mTimerInfos null;
        // the update methods create the list lazily and check the adapter for null for that
        // reason.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs before getTimerAdapter and readTimer are called.
        initImpl();
        //初始化recyclerview
        initRecyclerView();
        //设置默认页面
        setViewEmpty();
        //读取定时信息
        readTimer();
    }


    public abstract void initImpl();

    /**
     * 设置页面空显示
     */
    public void setViewEmpty() {
        // Skips view changes once the base fragment reports it is destroyed, because device
        // replies can still arrive.
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    /**
     * 设置有数据布局
     */
    private void setViewLoadSuccess() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    /**
     * 设置读取失败显示布局
     */
    private void setViewLoadFailed() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        // Picks one of two retry texts depending on whether the device is a pro lamp, then parses
        // it as HTML so markup in the resource is rendered.
        Spanned spanned = StringUtil.getFromHtmlString(String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338)));
        retrieveTiming.setText(spanned);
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
        // A fresh list is created here; the subclass supplies the adapter, and child clicks on its
        // rows come back to onItemChildClick.
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }


    /**
     * 页面空的时候重新读取定时器事件，去设备获取
     *
     * @param view
     */
    @OnClick({R.id.retrieve_timing})
    public void UIClick(View view) {
        // Only the retry text is bound to this handler; tapping it reads the timers from the
        // device again.
        if (view.getId() == R.id.retrieve_timing) {
            readTimer();
        }
    }


    /**
     * 添加定时器
     */
    public void addTimer() {
        //最大限制
        if (mTimerInfos.size() >= 5) {
            // Caps the shown list at five: with 5 timers a toast appears and nothing opens, with 4
            // the editor opens.
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        // Adding passes the whole shown list under light_timers; unlike the edit path, no
        // edit_timer_info is put.
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);
    }

    public abstract void switchEditTimerActivity(Bundle bundle);

    public abstract BaseQuickAdapter getTimerAdapter();


    /**
     * 请求设备获取定时器
     */
    public abstract void readTimer();

    /**
     * 获取当前定时器列表
     *
     * @return
     */
    public List<MeshLightTimerInfo> getTimerInfoList() {
        // Creates the list lazily so callers never receive null, even when init returned early.
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    /**
     * 用于列表查询后赋值
     *
     * @param meshLightTimerInfos
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> meshLightTimerInfos) {
        // Full replacement after a list read, e.g. a reply with ids 1, 2 (empty) and 3 leaves two
        // timers, 1 and 3; a later entry with a repeated id overwrites the earlier one, and the
        // list takes the HashMap's value order, not the reply order.
        removeTimeoutTask();
        //查询获取配置到设备上面的定时数据
        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        mTimerInfoMap.clear();
        for (MeshLightTimerInfo meshLightTimerInfo : meshLightTimerInfos) {
            if (!meshLightTimerInfo.isEmptyTimer()) {
                mTimerInfoMap.put(meshLightTimerInfo.getId(), meshLightTimerInfo);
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
     * 刷新当前设定的定时
     *
     * @param meshLightTimerInfos
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> meshLightTimerInfos) {
        // Merge instead of replace: each incoming timer with a known id is removed and, unless
        // empty, re-added at the end, and new non-empty ids are appended; timers missing from the
        // reply stay, e.g. shown 1, 2 plus incoming 2 (empty), 4 gives 1, 4.
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo meshLightTimerInfo : meshLightTimerInfos) {
            boolean isContains = false;
            for (MeshLightTimerInfo lightTimerInfo : mTimerInfos) {
                if (meshLightTimerInfo.getId() == lightTimerInfo.getId()) {
                    isContains = true;
                    // Removing inside the for-each is allowed here because the copy-on-write
                    // iterator keeps walking its snapshot; the break stops at the first id match.
                    mTimerInfos.remove(lightTimerInfo);
                    if (!meshLightTimerInfo.isEmptyTimer()) {
                        mTimerInfos.add(meshLightTimerInfo);
                    }
                    break;
                }
            }
            if (!isContains) {
                //添加的情况
                if (!meshLightTimerInfo.isEmptyTimer()) {
                    mTimerInfos.add(meshLightTimerInfo);
                }
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Empty hook that subclasses may override to react to a timer set result.
     */
    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int errorCode) {

    }

    /**
     * 更新单个定时器
     *
     * @param meshLightTimerInfo
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo meshLightTimerInfo) {
        // Cancels the timeout even when the input is null or empty and nothing else changes.
        removeTimeoutTask();
        if (meshLightTimerInfo == null) {
            return;
        }
        // An empty timer is ignored here and stays on screen, unlike refreshTimers, which removes
        // it.
        if (meshLightTimerInfo.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isContains = false;
        for (MeshLightTimerInfo lightTimerInfo : mTimerInfos) {
            if (meshLightTimerInfo.getId() == lightTimerInfo.getId()) {
                // The existing object is updated through replaceTimerInfo, so it keeps its
                // position in the list; only an unknown id is appended.
                lightTimerInfo.replaceTimerInfo(meshLightTimerInfo);
                isContains = true;
                break;
            }
        }
        if (!isContains) {
            //添加的情况
            mTimerInfos.add(meshLightTimerInfo);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * 通过部分id更新定时器
     *
     * @param ids
     */
    public synchronized void updateTimersByIds(List<Integer> ids) {
        // Keeps only the shown timers whose id is in ids and never adds any, e.g. shown 1, 2, 3
        // with ids [1, 3] gives 1, 3; a null ids list changes nothing after the timeout is
        // cancelled.
        removeTimeoutTask();
        if (ids == null) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo lightTimerInfo : mTimerInfos) {
            if (!ids.contains(lightTimerInfo.getId())) {
                mTimerInfos.remove(lightTimerInfo);
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Requires mTimerInfos to be non-null; every caller ensures that before calling.
     */
    private void setInterfaceUI() {
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    /**
     * 更新倒计时获取回来的结果
     *
     * @param errorCode
     * @param delay
     */
    public void updateCountdownGetResult(int errorCode, long delay) {

    }

    /**
     * 更新倒计时设置结果
     *
     * @param isSuccess
     */
    public void updateCountdownSetResult(boolean isSuccess) {

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row action is dropped while the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.open:
                //单次且需要发送的情况获取下冲突情况
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                // The overlap check runs only for a row with state 0 and repeate 128; any other
                // row goes straight to clickTimerItem.
                if (mEditTimerInfo.getState() == 0 && mEditTimerInfo.getRepeate() == 128) {
                    //增加冲突情况检测
                    boolean isConflict = checkOnlyTimerConflict(mEditTimerInfo);
                    if (isConflict) {
                        return;
                    }
                }
                clickTimerItem(mEditTimerInfo);
                break;
            case R.id.tv_delete:
                // Starts the SET timeout before the delete request, so a missing reply gives a
                // failure toast after 15 seconds.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;
            case R.id.ll_conent_click:
                //判断edit_timer_info是否在该区间
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(),
                        mEditTimerInfo.getStartMin(), mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(),
                        mEditTimerInfo.getRepeate());
                Bundle bundle = new Bundle();
                // The edit path sends the full list together with the tapped item under
                // edit_timer_info.
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
            default:
                break;
        }

    }


    /**
     * 扩充检测，进行打开定时操作时冲突情况检测
     *
     * @param meshLightTimerInfo
     * @return
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo meshLightTimerInfo) {
        //是否冲突情况
        if (mTimerInfos == null) {
            return false;
        }
        // Compares the tapped timer with every other non-null timer, skipping the one with the
        // same id; the first conflict that has a non-empty description shows a toast and returns
        // true, while a conflict without a description does not block and the loop continues.
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo mLightTimerInfo = mTimerInfos.get(i);
            if (mLightTimerInfo == null) {
                continue;
            }
            if (mLightTimerInfo.getId() == meshLightTimerInfo.getId()) {
                continue;
            }
            // Argument order matters: the tapped timer's start and end come first, then the other
            // timer's, then both repeat values and the other timer's state.
            MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo(meshLightTimerInfo.getStartHour(), meshLightTimerInfo.getStartMin(),
                    meshLightTimerInfo.getEndHour(), meshLightTimerInfo.getEndMin(),
                    mLightTimerInfo.getStartHour(), mLightTimerInfo.getStartMin(), mLightTimerInfo.getEndHour(), mLightTimerInfo.getEndMin(),
                    meshLightTimerInfo.getRepeate(), mLightTimerInfo.getRepeate(), mLightTimerInfo.getState());
            if (MeshLightUtils.checkDateConflict(conflictInfo)) {
                //时间冲突，提供判定文本说明
                String describeString = MeshLightUtils.getConflictDescribe(mContext, conflictInfo);
                if (!StringUtil.isEmpty(describeString)) {
                    showToast(describeString);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 点击定时器打开或者停止
     *
     * @param mEditTimerInfo
     */
    public abstract void clickTimerItem(MeshLightTimerInfo mEditTimerInfo);

    /**
     * 删除定时器
     *
     * @param mEditTimerInfo
     */
    public abstract void deleteTimer(MeshLightTimerInfo mEditTimerInfo);


    /**
     * 启动关闭当前开启定时器,通过更改对应设置为定时单次开启来实现
     *
     * @param isStart
     */
    public abstract void startTimer(boolean isStart);

    /**
     * 判定当前倒计时是否有冲突
     *
     * @param countdownInfo
     */
    public void updateCountdown(CountdownInfo countdownInfo) {
        // Acts only while the screen is resumed and mIsCheckConflictReadCountdown is true; this
        // class reads that flag but never sets it.
        if (!isVisibleToUser) {
            return;
        }
        if (!mIsCheckConflictReadCountdown) {
            return;
        }
        int countdownTime = countdownInfo.getDelay();
        // A positive delay that overlaps mOpenTimerInfo asks the user first; a delay of 0 or less,
        // or no overlap, calls startTimer(false) directly.
        if (countdownTime > 0 && checkTimerCountdownConflict(countdownTime)) {
            //冲突的情况下，弹框获取用户确认继续要不要进行定时
            showConflictDialog(countdownTime);
        } else {
            startTimer(false);
        }
    }

    /**
     * Gate for updateCountdown; left to subclasses to set around their countdown reads.
     */
    public boolean mIsCheckConflictReadCountdown;

    public void showConflictDialog(int countdownTime) {
        // Clears loading first so the dialog is not hidden behind it, and returns if a dialog is
        // already showing.
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // Countdown seconds become an end time, e.g. 90 adds 90000 ms to now, which is then
        // formatted with DateUtils format 5 into the socket103 message.
        long currentTime = System.currentTimeMillis() + countdownTime * 1000;
        String preText = DateUtils.getCommonFormat(5).format(currentTime);
        String contentText = String.format(getString(R.string.socket103), preText);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, contentText,
                new ConflictCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming starts the SET timeout and then calls startTimer(true);
                        // cancelling does nothing.
                        executeTaskTimeout(LoadingType.SET);
                        //冲突提交操作
                        startTimer(true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        mConflictCenterDialog.show();
    }

    /**
     * @param countdownTime 此定时设置冲突就返回true
     * @return
     */
    public boolean checkTimerCountdownConflict(int countdownTime) {
        //是否冲突情况
        int lightState = 1;//默认
        //判定下是否冲突情况，调整是否设置定时的问题
        return MeshLightUtils.checkDateConflictPoint(false, countdownTime,
                mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(),
                mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), lightState);
    }

    /**
     * GET timeouts show the retry layout; SET timeouts show a failure toast.
     */
    public enum LoadingType {
        GET, SET
    }

    public void executeTaskTimeout(LoadingType loadingType) {
        // Replaces any earlier timeout so only the latest request can fire its failure handling.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        switch (loadingType) {
                            case GET:
                                //获取失败提示文本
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
     * Called first by each update method, so any device reply ends the loading state and stops the
     * failure handling.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        // Dismisses the conflict dialog and stops the timer so neither outlives the fragment.
        super.onDestroy();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
    }
}
