/*
 * Shows a mine light's timers as BarnLampMesh rows and handles adding, editing and deleting them
 * through BarnLampMeshClient. The list arrives in the start bundle and is shown by
 * BarnLampTimerAdapter. It is passed on to NormalMineLightTelinkAddTimerActivity together with
 * mSelectPos, which is the edited row or -1 for a new timer. A delete sends a command and, one
 * second later, asks the device for the same timer. The reply comes back as a GetBarnLampEvent,
 * which removes, inserts or updates a row. Each path that opens the editor or starts a delete sets
 * mSelectPos first, because the event handler reads it.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.BarnLampTimerAdapter;
import cn.welnovel.lhzm.api.mesh.BarnLampMeshClient;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.BarnLampMesh;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.dialog.PopupWindowDialog;
import cn.welnovel.lhzm.event.GetBarnLampEvent;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.widget.swipelayout.State;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class NormalMineLightTelinkTimerActivity extends BaseActivity {

    private static final String TAG = "BarnLampTimerActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    ImageView toolbarRight;
    @BindView(R.id.barn_lamp_timer_recyclerView)
    RecyclerView timerRecyclerView;
    @BindView(R.id.add_timing_btn)
    TextView addTimingBtn;
    /**
     * Two colour-temperature bounds, lowest first, from the start bundle. They are used only when
     * exactly two values are present.
     */
    private ArrayList<Integer> vernierValue;
    private List<BarnLampMesh> mBarnLampMeshList = new ArrayList<>();
    /**
     * Index of the row being edited or deleted, or -1 when a new timer is being added.
     */
    private int mSelectPos = -1;
    private BarnLampTimerAdapter barnLampTimerAdapter;
    private View notDataView;
    private TextView add_loop_btn;
    private static final int ADD_TIMER_REQUEST_CODE = 108;
    private DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * Holds only the most recent delayed query. Starting another one replaces this reference, and
     * onDestroy cancels only the one held here.
     */
    private Subscription delayRequestSubscription;
    /**
     * Id of the timer whose delete is waiting for confirmation from the device.
     */
    private int deleteTimerId;
    private PopupWindowDialog dialog;

    @Override
    protected int getViewId() {
        return R.layout.activity_normal_minelight_telink_timer;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            // Both values are read under the same keys that startActivity later writes, so the
            // editor gets the same bounds and list.
            vernierValue = (ArrayList<Integer>) bundle.getSerializable("barn_lamp_vernier_value");
            mBarnLampMeshList.addAll(bundle.getParcelableArrayList("barn_lamp_timer_list"));
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.downlight005);
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        ((SimpleItemAnimator) timerRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        timerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        barnLampTimerAdapter = new BarnLampTimerAdapter(mBarnLampMeshList, this);
        barnLampTimerAdapter.openLoadAnimation(2);
        timerRecyclerView.setAdapter(barnLampTimerAdapter);
        barnLampTimerAdapter.setOnItemChildClickListener(timerOnClick);
        // The empty view is attached to the adapter, which shows it whenever the list has no rows.
        // Its button opens the editor for a new timer.
        notDataView = getLayoutInflater().inflate(R.layout.view_cycle_task_empty, (ViewGroup) timerRecyclerView.getParent(), false);
        barnLampTimerAdapter.setEmptyView(notDataView);
        ((TextView)notDataView.findViewById(R.id.tv_empty_hint)).setText(getText(R.string.socket030));
        add_loop_btn = notDataView.findViewById(R.id.add_loop_btn);
        add_loop_btn.setText(getText(R.string.socket031));
        add_loop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPos = -1;
                startActivity();
            }
        });
        // increment is the colour-temperature range split into 100 steps, using integer division.
        // For example, with 2700 and 6500 the increment is (6500-2700)/100 = 38 and
        // lowestColorTemp is 2700.
        if (vernierValue != null && vernierValue.size() == 2) {
            barnLampTimerAdapter.increment = (vernierValue.get(1) - vernierValue.get(0)) / 100;
            barnLampTimerAdapter.lowestColorTemp = vernierValue.get(0);
        }
        notifyData();
        initPopupWindowDialog();
        // With no timers yet, the editor opens straight away, so an empty list never sits on
        // screen first.
        if (ListUtil.isEmpty(mBarnLampMeshList)) {
            mSelectPos = -1;
            startActivity();
        }
    }

    /**
     * Does nothing when deviceInfo is null. It shows a toast instead when both the device and its
     * gateway are offline. Otherwise it passes the row index, the bounds and the current list to
     * the editor.
     */
    private void startActivity() {
        if (deviceInfo != null) {
            if (!deviceInfo.isDeviceOnLine() && !deviceInfo.isGatewayOnLine()) {
                showToast(R.string.common_mix_142);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", mSelectPos);
            bundle.putSerializable("barn_lamp_vernier_value", vernierValue);
            bundle.putParcelableArrayList("barn_lamp_timer_list", (ArrayList<? extends Parcelable>) mBarnLampMeshList);
            startForResult(bundle, ADD_TIMER_REQUEST_CODE, NormalMineLightTelinkAddTimerActivity.class);
        }
    }

    /**
     * Only one add control is visible at a time: the toolbar button when the list is empty, and
     * the bottom button once at least one timer exists.
     */
    private void notifyData() {
        if (!ListUtil.isEmpty(mBarnLampMeshList)) {
            toolbarRight.setVisibility(View.GONE);
            addTimingBtn.setVisibility(View.VISIBLE);
        } else {
            toolbarRight.setVisibility(View.VISIBLE);
            addTimingBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Call after every change to mBarnLampMeshList so the add controls and the rows stay in step.
     */
    private void updateUI() {
        notifyData();
        barnLampTimerAdapter.notifyDataSetChanged();
    }

    private void initPopupWindowDialog() {
        dialog = new PopupWindowDialog(this);
        dialog.setPopupWindowClickListener(new PopupWindowDialog.onPopupWindowClickListener() {
            @Override
            public void deleteClick() {
                deleteTimer();
            }

            // Cancelling a delete closes the row's swipe menu again.
            @Override
            public void cancelClick() {
                if (mSelectPos >= 0) {
                    barnLampTimerAdapter.updateSwipeMenuLayout();
                }
            }
        });
    }

    /**
     * A row index outside the list, or a missing device or mesh address, aborts with a toast
     * before anything is sent. Integer.parseInt below expects the mesh address to be numeric.
     */
    public void deleteTimer() {
        if (mSelectPos < 0 || mSelectPos >= mBarnLampMeshList.size() || deviceInfo == null || TextUtils.isEmpty(deviceInfo.getMeshAddress())) {
            showToast(R.string.common_mix_417);
            return;
        }
        showLoading();
        deleteTimerId = mBarnLampMeshList.get(mSelectPos).getTimerId();
        Logger.d(TAG + "---deleteTimerId = " + deleteTimerId);
        BarnLampMeshClient.getInstance().setBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress()), 2, 0, 0, 0, 0, deleteTimerId, 0, 0, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
        // The result is checked by reading the timer back after 1000 ms, not by a reply to the
        // send. The confirmation arrives in getBarnLampEvent.
        delayRequest(1000, deleteTimerId);
    }

    /**
     * timer_content opens the editor for the tapped row. timer_right asks for delete confirmation,
     * but only while the device or its gateway is online.
     */
    private BaseQuickAdapter.OnItemChildClickListener timerOnClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.timer_content:
                    mSelectPos = position;
                    startActivity();
                    break;
                case R.id.timer_right:
                    Logger.d(TAG + "---onItemChildClick---删除");
                    if (deviceInfo == null || (!deviceInfo.isDeviceOnLine() && !deviceInfo.isGatewayOnLine())) {
                        showToast(R.string.common_mix_142);
                        return;
                    }
                    mSelectPos = position;
                    if (dialog != null) {
                        dialog.showPop(view);
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the main thread and handles both delete confirmations and added or edited timers. It
     * does nothing once the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarnLampEvent(GetBarnLampEvent event) {
        if (isFinishing()) return;
        if (event != null && event.getBarnLampMesh() != null) {
            BarnLampMesh barnLampMesh = event.getBarnLampMesh();
            // When prepareTimer rejects the returned start and end times, the timer is treated as
            // gone and the row at mSelectPos is removed.
            boolean b = MeshUtil.prepareTimer(barnLampMesh.getStartHour(), barnLampMesh.getStartMin(), barnLampMesh.getEndHour(), barnLampMesh.getEndMin());
            if (!b) {
                dismissLoading();
                if (mSelectPos >= 0 && mSelectPos < mBarnLampMeshList.size()) {
                    mBarnLampMeshList.remove(mSelectPos);
                    barnLampTimerAdapter.notifyDataSetChanged();
                    notifyData();
                }
                return;
            }
            dismissLoading();
            // contains and sort depend on BarnLampMesh's equals and its natural order. An entry
            // that is not already present is added and the list is re-sorted.
            if (!mBarnLampMeshList.contains(barnLampMesh)) {
                mBarnLampMeshList.add(barnLampMesh);
                Collections.sort(mBarnLampMeshList);
                updateUI();
            } else {
                // For a known timer, the values are copied into the row at mSelectPos, not into
                // the matching entry. The list is then re-sorted because the start time may have
                // changed.
                if (mSelectPos >= 0 && mSelectPos < mBarnLampMeshList.size()) {
                    BarnLampMesh mesh = mBarnLampMeshList.get(mSelectPos);
                    mesh.setStartHour(barnLampMesh.getStartHour());
                    mesh.setStartMin(barnLampMesh.getStartMin());
                    mesh.setEndHour(barnLampMesh.getEndHour());
                    mesh.setEndMin(barnLampMesh.getEndMin());
                    mesh.setBrightness(barnLampMesh.getBrightness());
                    mesh.setColorTemp(barnLampMesh.getColorTemp());
                    Collections.sort(mBarnLampMeshList);
                    updateUI();
                }
            }
        }
    }

    /**
     * Observable.timer calls back on an RxJava scheduler thread, not the main thread. The callback
     * reads deviceInfo again when it fires.
     */
    private void delayRequest(int delay, int timerId) {
        delayRequestSubscription = Observable.timer(delay, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) return;
                BarnLampMeshClient.getInstance().getBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress()), timerId, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from AppManager's stack before the default back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right, R.id.add_timing_btn})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            // This button is visible only while the list is empty, so it opens the editor for a
            // new timer without checking the count.
            case R.id.toolbar_right:
                mSelectPos = -1;
                startActivity();
                break;
            case R.id.add_timing_btn:
                mSelectPos = -1;
                // When a swipe menu is open, the tap only closes it. Otherwise a new timer is
                // allowed only while there are fewer than 5, so the sixth attempt shows a toast.
                if (barnLampTimerAdapter.getStateCache() == null || barnLampTimerAdapter.getStateCache() == State.CLOSE) {
                    if (mBarnLampMeshList.size() >= 5) {
                        showToast(R.string.barn019);
                        return;
                    }
                    startActivity();
                    return;
                }
                barnLampTimerAdapter.updateSwipeMenuLayout();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG + "---onActivityResult---");
        // A successful return with data closes this screen if the list is still empty, and
        // otherwise refreshes the view.
        if (requestCode == ADD_TIMER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (ListUtil.isEmpty(mBarnLampMeshList))
                    AppManager.getAppManager().finishActivity(NormalMineLightTelinkTimerActivity.this);
                else
                    updateUI();
            }
        }
    }


    /**
     * Dismisses and releases the popup and cancels the pending delayed query, so its callback does
     * not run after the screen is gone. The adapter is released after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
        unSubscribe(delayRequestSubscription);
        super.onDestroy();
        if (barnLampTimerAdapter != null) barnLampTimerAdapter.setDestroy();
    }
}
