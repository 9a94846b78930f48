/*
 * Shared base for a light's timer list screen. On init it loads the current device from the
 * application, lets the subclass set up, builds the list with the subclass's adapter, shows the
 * empty placeholder and asks the subclass to read timers. Device replies arrive through
 * updateTimers, refreshTimers, updateOnlyTimer and updateTimersByIds. Each of these cancels the
 * pending loading timeout, rewrites the shared mTimerInfos list, refreshes the adapter and
 * switches between the list and the placeholder. executeTaskTimeout starts a loading state; if
 * nothing cancels it within 15 seconds, it shows the retry view for reads or a toast for writes.
 * Row taps toggle, edit or delete a timer through the subclass hooks.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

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

public abstract class BasePanelLightWifiTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;

    //可控制：需要判断是否接收数据
    public boolean isVisibleToUser;
    /**
     * Kept so showConflictDialog can skip opening a second dialog while one is showing, and so
     * onDestroy can dismiss it.
     */
    private ConflictCenterDialog mConflictCenterDialog;

    /**
     * Decides what executeTaskTimeout does when its timer fires: GET shows the retry placeholder,
     * while SET only shows a toast.
     */
    public enum LoadingType {
        GET, SET
    }


    //返回时创建适配器
    public abstract BaseQuickAdapter getTimerAdapter();

    //读取定时
    public abstract void readTimer();

    //删除定时
    public abstract void deleteTimer(MeshLightTimerInfo meshLightTimerInfo);

    //点击定时
    public abstract void clickTimerItem(MeshLightTimerInfo meshLightTimerInfo);

    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;

    /**
     * Created once in initRecyclerView; it stays null when init returns early for a missing
     * device, which is why every update method checks it before notifying.
     */
    public BaseQuickAdapter mTimerAdapter;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * The timer list behind the screen, also passed to the editor as "light_timers". Its iterators
     * work on a snapshot, so the update loops below can remove entries while iterating without
     * disturbing the loop.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * Used only by updateTimers to collapse entries that share an id; a later entry with the same
     * id replaces the earlier one.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;
    /**
     * Row last tapped, set in onItemChildClick before any hook runs, including delete.
     */
    public MeshLightTimerInfo mEditTimerInfo;

    public SettingDeviceButton mSettingDeviceButton;

    public Dialog mConflictDialog;

    /**
     * Milliseconds executeTaskTimeout waits before treating a request as unanswered.
     */
    public static final int SHOWLOADING_TIMEOUT = 15000;
    public Handler mHandler = new Handler();
    /**
     * The one pending timeout; starting a new one unsubscribes the old one, so only the latest
     * request's timeout can fire.
     */
    public Subscription timeoutSubscription;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is set up, and the list and adapter stay null.
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs first so subclass setup is in place when getTimerAdapter is called, and
        // readTimer runs last, after the list and adapter exist.
        initImpl();
        initRecyclerView();
        setViewEmpty();
        readTimer();
    }
    /**
     * 界面初始状态
     * */
    public void setViewEmpty(){
        // Skipped once the fragment is destroyed, because these view methods are also reached from
        // reply and timeout callbacks.
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        //缺省图
        rlUnsetTiming.setVisibility(View.VISIBLE);
        // The empty text means "no timers"; the retry text is hidden here and used only by
        // setViewLoadFailed for "no reply".
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    /**
     * 加载成功，加载列表
     * */
    private void setViewLoadSuccess(){
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    /**
     * 设备无响应，刷新灯定时
     * */
    private void setViewLoadFailed(){
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        //缺省图
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);

        // The string resource depends on whether the device is a pro lamp, and it is parsed as
        // HTML, so the resource may carry markup.
        Spanned sp = StringUtil.getFromHtmlString(String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338)));
        retrieveTiming.setText(sp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateCountdown ignores reports while this is false, that is, between onPause and the
        // next onResume.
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
        // A fresh empty list is created before getTimerAdapter is called, so a subclass adapter
        // can be built on it.
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    public abstract void initImpl();

    protected abstract int getLayout();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @OnClick(R.id.retrieve_timing)
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_timing:
                readTimer();
                break;
        }
    }

    public void addTimer() {
        // At most five timers: with five already in the list, a toast is shown and the editor is
        // not opened.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_timers", this.mTimerInfos);
        switchEditTimerActivity(bundle);
    }

    public abstract void switchEditTimerActivity(Bundle bundle);

    /**
     * Creates the list on demand, so callers never receive null.
     */
    public List<MeshLightTimerInfo> getTimerInfoList() {
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    public void updateTimerSetResult(MeshLightTimerInfo meshLightTimerInfo, int type) {
    }

    /**
     * Full replace. Empty timers are dropped and duplicate ids collapse to the last one. For
     * example, input [id 2, id 5 empty, id 2 newer] leaves only the newer id 2. The list order
     * follows the map's iteration order, not the input order.
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> meshLightTimerInfoList) {

        // A reply arrived, so the loading indicator and the pending timeout are cleared first.
        removeTimeoutTask();

        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        mTimerInfoMap.clear();
        for (MeshLightTimerInfo meshLightTimerInfo : meshLightTimerInfoList) {
            if (meshLightTimerInfo.isEmptyTimer()) {
                continue;
            }
            mTimerInfoMap.put(meshLightTimerInfo.getId(), meshLightTimerInfo);
        }

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        //直接全部添加
        mTimerInfos.addAll(mTimerInfoMap.values());

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }

        setInterfaceUI();
    }

    /**
     * Merge. Each incoming timer replaces the local one with the same id, which moves it to the
     * end, or removes it if the incoming timer is empty. Unmatched non-empty timers are appended.
     * Local timers not mentioned are kept. For example, local [1, 2] with incoming [2 empty, 4]
     * gives [1, 4].
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> meshLightTimerInfoList) {

        removeTimeoutTask();

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo meshLightTimerInfoLatest : meshLightTimerInfoList) {
            boolean isAdd = false;
            for (MeshLightTimerInfo meshLightTimerInfo : mTimerInfos) {
                if (meshLightTimerInfoLatest.getId() == meshLightTimerInfo.getId()) {
                    isAdd = true;
                    // Removing during this loop is allowed because the loop runs on a snapshot;
                    // the break stops after the first id match.
                    mTimerInfos.remove(meshLightTimerInfo);
                    if (!meshLightTimerInfoLatest.isEmptyTimer()) {
                        mTimerInfos.add(meshLightTimerInfoLatest);
                    }
                    break;
                }
            }
            if (!isAdd) {
                if (!meshLightTimerInfoLatest.isEmptyTimer()) {
                    mTimerInfos.add(meshLightTimerInfoLatest);
                }
            }
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }

        setInterfaceUI();
    }

    /**
     * The timeout is cleared even when the timer is null or empty and then ignored. A timer with a
     * matching id is updated in place through replaceTimerInfo, so it keeps its position;
     * otherwise the timer is appended.
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo meshLightTimerInfo) {

        removeTimeoutTask();

        if (meshLightTimerInfo == null) {
            return;
        }
        if (meshLightTimerInfo.isEmptyTimer()) {
            return;
        }

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isMatch = false;
        for (MeshLightTimerInfo meshLightTimerInfoOld : mTimerInfos) {
            if (meshLightTimerInfo.getId() == meshLightTimerInfoOld.getId()) {
                meshLightTimerInfoOld.replaceTimerInfo(meshLightTimerInfo);
                isMatch = true;
                break;
            }
        }
        if (!isMatch) {
            mTimerInfos.add(meshLightTimerInfo);
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }

        setInterfaceUI();
    }

    /**
     * Keeps only the local timers whose id appears in ids and never adds any. For example, local
     * [1, 2, 3] with ids [2] leaves [2]. When ids is null, the timeout is still cleared but the
     * list is untouched.
     */
    public synchronized void updateTimersByIds(List<Integer> ids) {

        removeTimeoutTask();

        if (ids == null) {
            return;
        }

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo meshLightTimerInfoLocal : mTimerInfos) {
            if (!ids.contains(meshLightTimerInfoLocal.getId())) {
                mTimerInfos.remove(meshLightTimerInfoLocal);
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }

        setInterfaceUI();
    }

    /**
     * 界面UI显示
     * */
    private void setInterfaceUI(){
        // Every caller creates mTimerInfos before reaching this point.
        if(mTimerInfos.isEmpty()){
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }



    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored entirely while the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.open:
                // The toggle view is a SettingDeviceButton; it is told whether the device is a pro
                // lamp before clickTimerItem runs.
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                clickTimerItem(mEditTimerInfo);
                break;
            case R.id.ll_conent_click://整项包括状态按钮
                //被包含时间，判断重复
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(), mEditTimerInfo.getEndHour(),
                        mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());

                // The editor receives the whole list along with the timer being edited, unlike
                // addTimer, which sends the list only.
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", this.mTimerInfos);
                bundle.putSerializable("edit_timer_info", this.mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
            case R.id.tv_delete:
                // The SET timeout starts before the delete is sent, so the delete's reply can
                // cancel it; without a reply, a toast appears after 15 seconds.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;
        }
    }

    /**
     * Checks the timer against every other timer, skipping nulls and entries with the same id. The
     * first conflict with a non-empty description shows a toast and returns true. A conflict whose
     * description is empty does not stop the loop.
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo meshLightTimerInfo) {
        if (mTimerInfos == null) {
            return false;
        }
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo meshLightTimerInfoOld = mTimerInfos.get(i);//对应的原始数据
            if (meshLightTimerInfoOld == null) {
                continue;
            }
            //排除自己
            if (meshLightTimerInfoOld.getId() == meshLightTimerInfo.getId()) {
                continue;
            }
            MeshCheckConflictInfo meshCheckConflictInfo = new MeshCheckConflictInfo(
                    meshLightTimerInfo.getStartHour(), meshLightTimerInfo.getStartMin(),
                    meshLightTimerInfo.getEndHour(), meshLightTimerInfo.getEndMin(),
                    meshLightTimerInfoOld.getStartHour(), meshLightTimerInfoOld.getStartMin(),
                    meshLightTimerInfoOld.getEndHour(), meshLightTimerInfoOld.getEndMin(),
                    meshLightTimerInfo.getRepeate(), meshLightTimerInfoOld.getRepeate(),
                    meshLightTimerInfoOld.getState());
            if (MeshLightUtils.checkDateConflict(meshCheckConflictInfo)) {
                String describe = MeshLightUtils.getConflictDescribe(mContext, meshCheckConflictInfo);
                if (!StringUtil.isEmpty(describe)) {
                    //提示冲突
                    showToast(describe);
                    return true;
                }
            }
        }
        return false;
    }

    //读定时完成，在关闭了的状态下，根据上报的倒计时读取，是否出现冲突弹框

    /**
     * 上报倒计时后，Fragment来判断是否冲突
     */
    public boolean mIsCheckConflictReadCountdown;

    /**
     * Acts only while the fragment is resumed and checking is on. A positive delay that conflicts
     * with mOpenTimerInfo opens the dialog; otherwise, including a delay of 0, startTimer(false)
     * runs without any check.
     */
    public void updateCountdown(CountdownInfo countdownInfo) {
        if (!isVisibleToUser) {
            return;
        }
        if (!mIsCheckConflictReadCountdown) {
            return;
        }

        int second = countdownInfo.getDelay();
        if (second > 0 && checkTimerCountdownConflict(second)) {
            showConflictDialog(second);
        } else {
            startTimer(false);
        }
    }

    public void showConflictDialog(int second) {
        // Loading is hidden before any early return, so it is also cleared when a dialog is
        // already open.
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // The countdown's end time. For example, second = 90 gives the current time plus 90,000
        // ms, which is then formatted for the tip.
        long millis = System.currentTimeMillis() + second * 1000;
        String timeText = DateUtils.getCommonFormat(5).format(millis);

        String tip = String.format(getString(R.string.socket103), timeText);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, tip, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming starts a SET timeout, then pushes the timer; cancelling does nothing.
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
     * 倒计时冲突
     */
    public boolean checkTimerCountdownConflict(int second) {
        // Compares the countdown against mOpenTimerInfo's window and repeat days.
        return MeshLightUtils.checkDateConflictPoint(false, second,
                mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), 1);
    }

    public abstract void startTimer(boolean push);

    /**
     * Read by checkTimerCountdownConflict, so it must be set before updateCountdown receives a
     * positive delay while checking is on.
     */
    public MeshLightTimerInfo mOpenTimerInfo;

    public void updateCountdownSetResult(boolean openSuccess) {
    }

    public void updateCountdownGetResult(int type, long time) {

    }

    public void executeTaskTimeout(LoadingType type) {
        unSubscribe(timeoutSubscription);
        showLoading();
        // Emits once on the main thread after 15 seconds unless removeTimeoutTask or a later call
        // unsubscribes it first.
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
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

    /**
     * Called by every update method when a reply arrives.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timeout is cancelled so it cannot fire after the fragment is destroyed.
        unSubscribe(timeoutSubscription);
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
    }
}
