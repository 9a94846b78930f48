/*
 * Shows the timers stored on one mesh lamp and lets the user add, edit or delete them. The list
 * arrives in the launching bundle and is shared with the adapter, so changes to it show after a
 * notify call. Add and edit open MicrowaveMineLightTelinkAddTimerActivity for a result, passing
 * mSelectPos (-1 for a new timer). Delete sends a mesh command and then queries the same timer one
 * second later. Replies come back as GetBarnLampEvent on the main thread and remove, add or update
 * rows. mSelectPos is shared by the click handlers, the popup dialog and the event handler, so
 * each of them sets it before the step that reads it.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.microwave.activity;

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

public class MicrowaveMineLightTelinkTimerActivity extends BaseActivity {

    private final static String TAG = "BarnLampTimerActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    ImageView toolbarRight;
    @BindView(R.id.barn_lamp_timer_recyclerView)
    RecyclerView timerRecyclerView;
    @BindView(R.id.add_timing_btn)
    TextView addTimingBtn;
    private List<BarnLampMesh> mBarnLampMeshList = new ArrayList<>();
    private DevicelistInfo.DeviceInfo deviceInfo;
    private PopupWindowDialog dialog;
    /**
     * -1 means a new timer is being added; otherwise it is the adapter index of the row being
     * edited or deleted, and it is range-checked before each use.
     */
    private int mSelectPos = -1;
    private Subscription delayRequestSubscription;
    private BarnLampTimerAdapter barnLampTimerAdapter;
    private int deleteTimerId;
    private View notDataView;
    private ArrayList<Integer> vernierValue;
    private TextView add_loop_btn;

    private static final int ADD_TIMER_REQUEST_CODE = 108;

    @Override
    protected int getViewId() {
        return R.layout.activity_microwave_minelight_telink_timer;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            // Expected to hold exactly two values, lowest then highest, which init turns into the
            // adapter's colour-temperature scale.
            vernierValue = (ArrayList<Integer>) bundle.getSerializable("barn_lamp_vernier_value");
            // Added into the existing list rather than assigned, because the adapter built in init
            // keeps this same list instance.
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
        barnLampTimerAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        timerRecyclerView.setAdapter(barnLampTimerAdapter);
        barnLampTimerAdapter.setOnItemChildClickListener(timerOnClick);
        // The empty view carries its own add button, so a new timer can be started while the list
        // is empty and the bottom button is hidden.
        notDataView = getLayoutInflater().inflate(R.layout.view_cycle_task_empty, (ViewGroup) timerRecyclerView.getParent(), false);
        barnLampTimerAdapter.setEmptyView(notDataView);
        TextView emptyTextView = notDataView.findViewById(R.id.tv_empty_hint);
        emptyTextView.setText(getText(R.string.socket030));

        add_loop_btn = (TextView) notDataView.findViewById(R.id.add_loop_btn);
        add_loop_btn.setText(getText(R.string.socket031));
        add_loop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPos = -1;
                startActivity();
            }
        });

        if (vernierValue != null && vernierValue.size() == 2) {
            // Integer step per percent of the range; for example, values [2700, 6500] give (6500 -
            // 2700) / 100 = 38.
            barnLampTimerAdapter.increment = (vernierValue.get(1) - vernierValue.get(0)) / 100;
            barnLampTimerAdapter.lowestColorTemp = vernierValue.get(0);
        }
        notifyData();
        initPopupWindowDialog();
        // With no timers yet, the add screen opens at once.
        if (ListUtil.isEmpty(mBarnLampMeshList)) {
            mSelectPos = -1;
            startActivity();
        }

    }

    private void startActivity() {

        if (deviceInfo != null) {
            // The add screen opens only if the device or its gateway is online; if both are
            // offline, only a toast is shown.
            if (!deviceInfo.isDeviceOnLine() && !deviceInfo.isGatewayOnLine()) {
                showToast(R.string.common_mix_142);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", mSelectPos);
            bundle.putSerializable("barn_lamp_vernier_value", vernierValue);
            // The cast holds because the field is created as an ArrayList and is never reassigned.
            bundle.putParcelableArrayList("barn_lamp_timer_list", (ArrayList<? extends Parcelable>) mBarnLampMeshList);
            startForResult(bundle, ADD_TIMER_REQUEST_CODE, MicrowaveMineLightTelinkAddTimerActivity.class);
        }
    }

    /**
     * 更新UI
     */
    private void notifyData() {

        // Only one add control is visible at a time: the toolbar icon when the list is empty, the
        // bottom button otherwise.
        if (!ListUtil.isEmpty(mBarnLampMeshList)) {
            toolbarRight.setVisibility(View.GONE);
            addTimingBtn.setVisibility(View.VISIBLE);
        } else {
            toolbarRight.setVisibility(View.VISIBLE);
            addTimingBtn.setVisibility(View.GONE);
        }
    }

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

            @Override
            public void cancelClick() {
                // Closes the swiped-open row only when a row was chosen for deletion.
                if (mSelectPos >= 0) {
                    barnLampTimerAdapter.updateSwipeMenuLayout();
                }
            }
        });
    }

    /**
     * Needs mSelectPos set by the delete click. It sends the row's timer id as the seventh
     * argument, with command value 2 and zeros elsewhere. The result is not read here; it arrives
     * through getBarnLampEvent after the delayed query. The mesh address must parse as a decimal
     * integer, since parseInt throws otherwise.
     */
    public void deleteTimer() {
        if (mSelectPos >= 0 && mSelectPos < mBarnLampMeshList.size()) {
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMeshAddress())) {
                showLoading();
                deleteTimerId = mBarnLampMeshList.get(mSelectPos).getTimerId();
                Logger.d("BarnLampTimerActivity---deleteTimerId = " + deleteTimerId);
                BarnLampMeshClient.getInstance().setBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress()), 2, 0, 0, 0, 0, deleteTimerId, 0, 0, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                // The one-second delay puts the follow-up query after the delete command instead
                // of racing it.
                delayRequest(1000, deleteTimerId);
            } else {
                showToast(R.string.common_mix_417);
            }
        } else {
            showToast(R.string.common_mix_417);
        }
    }


    @OnClick({R.id.toolbar_back, R.id.toolbar_right, R.id.add_timing_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                mSelectPos = -1;
                startActivity();
                break;
            case R.id.add_timing_btn://添加定时时间
                mSelectPos = -1;
                // While a row's swipe menu is open, a tap on the button only closes that menu.
                if (barnLampTimerAdapter.getStateCache() == null || barnLampTimerAdapter.getStateCache() == State.CLOSE) {
                    // Five timers is the limit, so a sixth cannot be started.
                    if (mBarnLampMeshList.size() >= 5) {//最多5条定时
                        showToast(R.string.barn019);
                        return;
                    }
                    startActivity();
                } else {
                    barnLampTimerAdapter.updateSwipeMenuLayout();
                }
                break;
        }
    }


    private BaseQuickAdapter.OnItemChildClickListener timerOnClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.timer_right://删除定时任务
                    Logger.d("BarnLampTimerActivity---onItemChildClick---删除");
                    if (deviceInfo != null && (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine())) {
                        // The row is stored before the popup opens, so deleteTimer and cancelClick
                        // know which row is meant.
                        mSelectPos = position;
                        if (dialog != null) {
                            dialog.showPop(view);
                        }
                    } else {
                        showToast(R.string.common_mix_142);
                    }
                    break;
                case R.id.timer_content://更改时间
                    mSelectPos = position;
                    startActivity();
                    break;
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarnLampEvent(GetBarnLampEvent event) {
        // Events can still arrive while the activity is finishing, and those are ignored.
        if (isFinishing()) {
            return;
        }
        if (event != null && event.getBarnLampMesh() != null) {
            BarnLampMesh barnLampMesh = event.getBarnLampMesh();
            dismissLoading();
            //检查定时的合法性
            if (!MeshUtil.prepareTimer(barnLampMesh.getStartHour(), barnLampMesh.getStartMin(), barnLampMesh.getEndHour(), barnLampMesh.getEndMin())) {
                dismissLoading();
                if (mSelectPos >= 0 && mSelectPos < mBarnLampMeshList.size()) {
                    mBarnLampMeshList.remove(mSelectPos);
                    barnLampTimerAdapter.notifyDataSetChanged();
                    notifyData();
                }
                return;
            }
            // contains relies on BarnLampMesh equality to tell a new timer from one already
            // listed.
            if (!mBarnLampMeshList.contains(barnLampMesh)) {
                //新增情况
                mBarnLampMeshList.add(barnLampMesh);
                // The list is kept in BarnLampMesh's natural order after each add or edit.
                Collections.sort(mBarnLampMeshList);
                updateUI();
            } else {
                //更改情况
                if (mSelectPos >= 0 && mSelectPos < mBarnLampMeshList.size()) {
                    // Fields are copied into the existing object rather than replacing it, so the
                    // row keeps its timer id and identity.
                    BarnLampMesh barnLampMesh1 = mBarnLampMeshList.get(mSelectPos);
                    barnLampMesh1.setStartHour(barnLampMesh.getStartHour());
                    barnLampMesh1.setStartMin(barnLampMesh.getStartMin());
                    barnLampMesh1.setEndHour(barnLampMesh.getEndHour());
                    barnLampMesh1.setEndMin(barnLampMesh.getEndMin());
                    barnLampMesh1.setBrightness(barnLampMesh.getBrightness());
                    barnLampMesh1.setColorTemp(barnLampMesh.getColorTemp());
                    Collections.sort(mBarnLampMeshList);
                    updateUI();
                }
            }
        }
    }

    /**
     * 延迟请求
     *
     * @param interval
     */
    private void delayRequest(int interval, final int timerId) {
        // RxJava 1's timer runs this callback on its computation scheduler, not the main thread.
        // The subscription is kept so onDestroy can cancel a pending query.
        delayRequestSubscription = Observable.timer(interval, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) {
                    return;
                }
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("BarnLampTimerActivity---onActivityResult---");
        if (requestCode == ADD_TIMER_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // If the add screen returns while no timer exists, nothing is left to show, so this
            // screen closes.
            if (ListUtil.isEmpty(mBarnLampMeshList)) {//没有定时任务就退出当前界面
                AppManager.getAppManager().finishActivity(this);
            } else {
                updateUI();
            }
        }
    }


    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
        // Cancels a still-pending delayed query so it cannot fire after the activity is destroyed.
        unSubscribe(delayRequestSubscription);
        super.onDestroy();
        // The adapter is torn down after super.onDestroy, and only if init created it.
        if (barnLampTimerAdapter != null) {
            barnLampTimerAdapter.setDestroy();
        }
    }
}
