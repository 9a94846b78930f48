/*
 * Shows and edits the timer list of the current light or group over the SIG mesh link. init reads
 * the current device, builds the list and asks the mesh client for all timers. Replies arrive as
 * SigmeshLightTimerEvent on the main thread, are turned into MeshLightTimerInfo entries and are
 * merged into mTimerInfos by id. Reads and deletes first start a timeout through
 * executeTaskTimeout, and an arriving timer event cancels it through removeTimeoutTask. If the
 * timeout fires first, a read shows a retry view and a write shows a toast. Adding and editing
 * happen in HighVoltageWicomAddTimerActivity, which is handed the whole current list.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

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
import cn.welnovel.lhzm.adapter.DownLightTimerAdapter;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.event.AddTimerCompleteEvent;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomAddTimerActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseTimerFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.dialog.ConflictCenterDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HighVoltageWicomTimerFragment extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;
    public BaseQuickAdapter mTimerAdapter;
    /**
     * Backing list shared with the adapter: updateTimerInfos edits it in place and then notifies
     * the adapter, and addTimer and the edit click pass the same list to the add/edit activity.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public Handler mHandler = new Handler();
    public MeshLightTimerInfo mEditTimerInfo;

    public boolean isInitPage;
    public boolean isVisibleToUser;
    /**
     * A read waits 5,000 ms for a reply and a write waits 15,000 ms before the timeout handler in
     * executeTaskTimeout runs.
     */
    public static final int SHOWLOADING_TIMEOUT_GET = 5 * 1000;
    public static final int SHOWLOADING_TIMEOUT_SET = 15 * 1000;

    public Dialog mConflictDialog;
    private ConflictCenterDialog mConflictCenterDialog;

    /**
     * Pending timeout from executeTaskTimeout; at most one is live, because each new call cancels
     * the previous one first.
     */
    public Subscription timeoutSubscription;

    /**
     * Timer being switched on; clickTimerItem sets it before updateTimerComm sends it, and
     * checkTimerCountdownConflict reads it, so it must be set before that method is called.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    public enum LoadingType {
        GET, SET
    }

    public boolean mIsCheckConflictReadCountdown;

    @Override
    protected int getViewId() {
        return R.layout.fragment_sig_mesh_timer;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // With no current device nothing is set up, so no list is built and no read is sent.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initRecyclerView();
        setViewEmpty();
        readTimer();
    }

    //空布局
    public void setViewEmpty() {
        // Late callbacks such as the timeout can arrive after the fragment is destroyed, so each
        // view update returns early then.
        if (isDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    private void setViewLoadSuccess() {
        if (isDestroy) return;
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    private void setViewLoadFailed() {
        if (isDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);

        // The retry text depends on whether the device is a pro lamp, and the chosen string is
        // parsed as HTML before it is shown.
        boolean proLight = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
        String value = String.format(getString(proLight ? R.string.common_mix_500 : R.string.common_mix_338));
        Spanned spannedValue = StringUtil.getFromHtmlString(value);
        retrieveTiming.setText(spannedValue);
    }



    //----------------页面是否可见------------
    @Override
    public void onResume() {
        super.onResume();
        // isVisibleToUser is true only between onResume and onPause.
        isVisibleToUser = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    //初始化列表
    private void initRecyclerView() {
        LinearLayoutManager mainLayoutManager = new LinearLayoutManager(mContext);
        mainLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(mainLayoutManager);
        mTimerInfos = new CopyOnWriteArrayList<>();
        // The adapter holds the same list instance as mTimerInfos, so changes to the list show
        // after notifyDataSetChanged.
        mTimerAdapter = new DownLightTimerAdapter(mTimerInfos, mContext, 1);
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }


    @OnClick({R.id.retrieve_timing})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_timing:
                // A retry only starts once the previous read ended, either through a timer event
                // or the GET timeout; isGetFinish starts false, so taps are ignored until the
                // first read resolves.
                if (isGetFinish) readTimer();
                break;
        }
    }

    //读取定时
    private void readTimer() {
        executeTaskTimeout(BaseTimerFragment.LoadingType.GET, SHOWLOADING_TIMEOUT_GET);
        // Only a group sets the mesh node before the read; the other commands in this class set it
        // every time.
        if(mDeviceDto.isGroup()){
            SigmeshUtils.setNode(mDeviceDto);
        }
        SigmeshClient.getInstance().getAllTimer();
    }


    public void addTimer() {
        // At most five timers: with five in the list a toast is shown and the add screen is not
        // opened.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_timers", mTimerInfos);
        mContext.startActivity(bundle, HighVoltageWicomAddTimerActivity.class);
    }


    private void setInterfaceUI() {
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //也要检测操作
        if (!HomeUtil.isControllable(mDeviceDto,getActivity()))
            return;
        // The adapter can return null for the position, in which case the click is ignored.
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) return;
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.ll_conent_click:
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                mContext.startActivity(bundle, HighVoltageWicomAddTimerActivity.class);
                break;
            case R.id.tv_delete:
                // The SET timeout started here is cancelled only when a timer event reaches
                // updateTimerInfos.
                executeTaskTimeout(BaseTimerFragment.LoadingType.SET, SHOWLOADING_TIMEOUT_SET);
                deleteTimer(mEditTimerInfo);
                break;
            case R.id.open:
                // The switch button is kept so clickTimerItem can show its loading state.
                mSettingDeviceButton = (SettingDeviceButton) view;
                boolean proLight = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
                mSettingDeviceButton.setProLight(proLight);
                clickTimerItem(mEditTimerInfo);
                break;
        }
    }


    public SettingDeviceButton mSettingDeviceButton;

    //删除
    private void deleteTimer(MeshLightTimerInfo meshLightTimerInfo) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delTimer(meshLightTimerInfo.getId());

    }

    //开关定时
    public void clickTimerItem(MeshLightTimerInfo meshLightTimerInfo) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        // State 1 means enabled, as onLightEvent maps any nonzero enable to 1; disabling shows
        // loading for 15 s and a spinner on the switch, without a timeout toast.
        if (meshLightTimerInfo.getState() == 1) {//关定时
            showLoading(15 * 1000L);
            if (mSettingDeviceButton != null) mSettingDeviceButton.setLoadingStart();
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().updateTimerEnable(meshLightTimerInfo,false);
        } else {//开定时
            // Enabling keeps the timer in mOpenTimerInfo and sends it through updateTimerComm.
            mOpenTimerInfo = meshLightTimerInfo;
            mIsCheckConflictReadCountdown = true;
            updateTimerComm();
        }

    }

    //定时开启通用逻辑
    private void updateTimerComm() {
        // Any pending timeout and loading indicator are cleared before the enable command is sent.
        removeTimeoutTask();
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateTimerEnable(mOpenTimerInfo, true);
    }

    public boolean checkTimerCountdownConflict(int date) {
        // Checks the open timer's start and end times and repeat through MeshLightUtils with the
        // fixed arguments false and 1.
        return MeshLightUtils.checkDateConflictPoint(false,date, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), 1);

    }


    public void executeTaskTimeout(final BaseTimerFragment.LoadingType type, int delayMillis) {
        // A new timeout replaces any pending one, so only the last request's timeout can fire.
        unSubscribe(timeoutSubscription);
        showLoading();
        // The timer emits on the main thread, so the handler can touch views directly.
        timeoutSubscription = Observable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        switch (type) {
                            case GET:
                                // Marks the read as finished so the retry text can start another
                                // read.
                                isGetFinish = true;
                                setViewLoadFailed();
                                break;
                            case SET:
                                showToast(R.string.common_mix_123);
                                break;
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent event) {
        if (isDestroy) return;
        // After the add screen reports completion the full list is read again; the reply is
        // handled by onLightEvent, and no timeout is started here.
        SigmeshClient.getInstance().getAllTimer();
    }


    private boolean isGetFinish;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        if (event.param.isWiCom) {
            // Requires the host to be HighVoltageWicomActivity; WiCom events are checked by
            // destination address, other events by source address, and events for another device
            // are dropped.
            if(!((HighVoltageWicomActivity)getActivity()).isLegal(event.param.dst))
                return;
        } else {
            if(!((HighVoltageWicomActivity)getActivity()).isLegal(event.param.srcAddress))
                return;
        }

        // Any accepted reply ends the pending read, which re-enables the retry click.
        isGetFinish = true;
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = event.param.mSMVM_mlo_alarms;
        List<MeshLightTimerInfo> list = new ArrayList<>();

        for (SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM mSMVM_mlo_alarm : mSMVM_mlo_alarms) {
            LogUtil.e("---SigmeshLightTimerEvent-定时页面-" + mSMVM_mlo_alarm.toString());
            // The alarm id is a byte, and updateTimerInfos compares by this value.
            byte id = mSMVM_mlo_alarm.id;
            // Any nonzero enable value becomes state 1.
            int state = mSMVM_mlo_alarm.enable == 0 ? 0 : 1;

            //enter
            Date start = new Date(mSMVM_mlo_alarm.enter * 60*1000);
            Date end = new Date(mSMVM_mlo_alarm.exit * 60 *1000);
            // enter and exit count minutes: an enter of 90 gives a Date of 5,400,000 ms, from
            // which DateUtils reads the hour and minute; exit is handled the same way.
            int startHour = DateUtils.getHour(start);
            int startMin = DateUtils.getMinute(start);
            int endHour = DateUtils.getHour(end);
            int endMin = DateUtils.getMinute(end);
            // Masking keeps the low eight bits, so the repeat value lies in 0 to 255; a byte of -1
            // would become 255.
            int repeat = mSMVM_mlo_alarm.repeat & 0xFF;
            byte sceneid = mSMVM_mlo_alarm.func;
            // Brightness is not read from the alarm; every entry gets level 100.
            int level = 100;

            MeshLightTimerInfo mMeshLightTimerInfo = new MeshLightTimerInfo(null, id, state, startHour, startMin, endHour, endMin, repeat, level,sceneid);
            list.add(mMeshLightTimerInfo);
        }

        updateTimerInfos(list);
    }

    public synchronized void updateTimerInfos(List<MeshLightTimerInfo> list) {
        // A timer event ends any pending read or write, so its timeout and loading indicator are
        // cleared first.
        removeTimeoutTask();


        List<MeshLightTimerInfo> save = new ArrayList<>();
        for (MeshLightTimerInfo meshLightTimerInfo : list) {
            boolean isExit = false;
            for (MeshLightTimerInfo timerInfo : mTimerInfos) {
                // Matching is by id: with stored ids 1 and 2 and incoming 2 (empty) and 3, entry 2
                // is removed and 3 is appended, giving 1 and 3.
                if (timerInfo.getId() == meshLightTimerInfo.getId()) {
                    if (isEmptyTimer(meshLightTimerInfo)) {
                        // Removing from the CopyOnWriteArrayList during the loop does not throw,
                        // since the loop walks a snapshot; the break ends the scan anyway.
                        mTimerInfos.remove(timerInfo);
                    } else {
                        timerInfo.replaceTimerInfo(meshLightTimerInfo);
                    }
                    isExit = true;
                    break;
                }
            }
            if (!isExit && !isEmptyTimer(meshLightTimerInfo)) {
                save.add(meshLightTimerInfo);
            }
        }

        // New timers go after the existing ones, and stored timers missing from the incoming list
        // are kept.
        mTimerInfos.addAll(save);
        if (mTimerAdapter != null) mTimerAdapter.notifyDataSetChanged();
        setInterfaceUI();

    }

    public boolean isEmptyTimer(MeshLightTimerInfo meshLightTimerInfo) {
        // A timer counts as empty when both its scene id and its repeat value are 0; such entries
        // are removed or never added.
        return meshLightTimerInfo.getSceneId() == 0 && meshLightTimerInfo.getRepeate() == 0;
    }

    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The conflict dialog is closed if it is still showing when the fragment is destroyed.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void unSubscribe(Subscription subscription) {
        // Null subscriptions and subscriptions that were already cancelled are skipped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
