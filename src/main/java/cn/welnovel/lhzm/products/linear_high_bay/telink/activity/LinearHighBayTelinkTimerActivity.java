/*
 * Lists the scheduled timers of the current mesh lamp and lets the user add, edit or delete them.
 * Adding from the bottom button stops at five entries. The timer list and a two-value range arrive
 * in the launch bundle, and adding or editing happens in LinearHighBayTelinkAddTimerActivity,
 * which gets the same list, the range and the selected position (-1 for a new timer). A delete
 * sends a command through BarnLampMeshClient, waits one second and then queries the same timer id.
 * The reply comes back as a GetBarnLampEvent on the main thread, where the list is pruned, updated
 * or extended and then resorted. mSelectPos is shared by all these paths and must point at the row
 * being acted on.
 */
package cn.welnovel.lhzm.products.linear_high_bay.telink.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

/**
 * Barn Lamp Timer
 */
public class LinearHighBayTelinkTimerActivity extends BaseActivity {

    private static final String TAG = "BarnLampTimerActivity";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_right)
    ImageView toolbarRight;

    @BindView(R.id.add_timing_btn)
    TextView addTimingBtn;
    @BindView(R.id.barn_lamp_timer_recyclerView)
    RecyclerView timerRecyclerView;

    private BarnLampTimerAdapter barnLampTimerAdapter;
    /**
     * Backing list for the adapter; it is changed in place and the adapter is then notified, so it
     * must stay this same ArrayList instance, which startActivity() also casts to ArrayList.
     */
    private List<BarnLampMesh> mBarnLampMeshList = new ArrayList<>();

    private DevicelistInfo.DeviceInfo deviceInfo;

    private PopupWindowDialog dialog;

    /**
     * Range from the launch bundle; it is used only when it has exactly two entries, the lower
     * value first.
     */
    private ArrayList<Integer> vernierValue;

    private static final int ADD_TIMER_REQUEST_CODE = 108;

    /**
     * Row the next action applies to, with -1 meaning a new timer. It is set before
     * startActivity() and before the delete popup opens, and read again when the mesh reply
     * arrives.
     */
    private int mSelectPos = -1;

    private View notDataView;
    private TextView add_loop_btn;

    /**
     * Timer id of the last delete request, reused by the delayed follow-up query.
     */
    private int deleteTimerId;

    /**
     * Only the most recent delayed query is kept here; onDestroy cancels that one.
     */
    private Subscription delayRequestSubscription;

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            // These keys match the ones startActivity() writes, because the add screen is launched
            // with the same bundle layout.
            vernierValue = (ArrayList<Integer>) bundle.getSerializable("barn_lamp_vernier_value");

            mBarnLampMeshList.addAll(bundle.getParcelableArrayList("barn_lamp_timer_list"));
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_linear_high_bay_telink_timer;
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

        // Inflated against the RecyclerView's parent to get layout params but not attached; the
        // adapter shows it whenever the list is empty.
        notDataView = getLayoutInflater().inflate(R.layout.view_cycle_task_empty,
                (ViewGroup) timerRecyclerView.getParent(), false);
        barnLampTimerAdapter.setEmptyView(notDataView);

        TextView tvEmptyHint = notDataView.findViewById(R.id.tv_empty_hint);
        tvEmptyHint.setText(getText(R.string.socket030));

        add_loop_btn = notDataView.findViewById(R.id.add_loop_btn);
        add_loop_btn.setText(getText(R.string.socket031));
        add_loop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-view button always opens the add screen for a new timer.
                mSelectPos = -1;
                startActivity();
            }
        });

        // Example: a range of [2700, 6500] gives increment (6500 - 2700) / 100 = 38, with integer
        // division dropping the remainder, and lowest value 2700; a missing range, or one of
        // another size, leaves the adapter's defaults.
        if (vernierValue != null && vernierValue.size() == 2) {
            barnLampTimerAdapter.increment = (vernierValue.get(1) - vernierValue.get(0)) / 100;
            barnLampTimerAdapter.lowestColorTemp = vernierValue.get(0);
        }

        notifyData();
        initPopupWindowDialog();
        // With no timers the add screen opens at once; startActivity() does nothing if deviceInfo
        // is null and only shows a toast if both the device and the gateway are offline.
        if (ListUtil.isEmpty(mBarnLampMeshList)) {
            mSelectPos = -1;
            startActivity();
        }
    }

    private BaseQuickAdapter.OnItemChildClickListener timerOnClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Tapping the row content edits that timer; tapping the right-side view starts a
            // delete, which needs the device or its gateway to be online.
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
                        // The popup's delete button calls deleteTimer(), which reads the
                        // mSelectPos set just above.
                        dialog.showPop(view);
                    }
                    break;
            }
        }
    };

    /**
     * Opens the add/edit screen for mSelectPos. It is silent when deviceInfo is null and shows
     * only a toast when both device and gateway are offline; the result returns in
     * onActivityResult under ADD_TIMER_REQUEST_CODE.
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
            bundle.putParcelableArrayList("barn_lamp_timer_list", (ArrayList<BarnLampMesh>) mBarnLampMeshList);
            startForResult(bundle, ADD_TIMER_REQUEST_CODE, LinearHighBayTelinkAddTimerActivity.class);
        }
    }

    /**
     * Shows the toolbar add icon only when the list is empty and the bottom add button only when
     * it is not, so only one of these two controls is visible at a time.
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
                // Cancelling the popup closes the swipe menu of the selected row.
                if (mSelectPos >= 0) {
                    barnLampTimerAdapter.updateSwipeMenuLayout();
                }
            }
        });
    }

    public void deleteTimer() {
        // Rejects a stale or out-of-range position and a device without a mesh address; the
        // address must also be a decimal integer string, as parseInt below requires.
        if (mSelectPos < 0 || mSelectPos >= mBarnLampMeshList.size() || deviceInfo == null || TextUtils.isEmpty(deviceInfo.getMeshAddress())) {
            showToast(R.string.common_mix_417);
            return;
        }

        // The loading indicator stays up until a GetBarnLampEvent arrives; both paths in
        // getBarnLampEvent dismiss it.
        showLoading();

        deleteTimerId = mBarnLampMeshList.get(mSelectPos).getTimerId();
        Logger.d(TAG + "---deleteTimerId = " + deleteTimerId);

        // Sends the request for deleteTimerId to the device's mesh address, passing along the
        // current device and gateway online flags.
        BarnLampMeshClient
                .getInstance()
                .setBarnLampInfo((Integer.parseInt(deviceInfo.getMeshAddress())), 2,
                        0, 0, 0, 0, deleteTimerId, 0, 0
                        , deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());

        // After one second the same timer is queried, and the answer drives the list change in
        // getBarnLampEvent.
        delayRequest(1000, deleteTimerId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarnLampEvent(GetBarnLampEvent event) {
        // Events may still arrive while the activity is finishing; those are ignored.
        if (isFinishing())
            return;

        if (event == null || event.getBarnLampMesh() == null) {
            return;
        }

        BarnLampMesh barnLampMesh = event.getBarnLampMesh();
        // A reply whose times fail MeshUtil.prepareTimer counts as the timer being gone, and the
        // row at mSelectPos is removed. Both this path and the one below close the loading
        // indicator opened by deleteTimer().
        if (!MeshUtil.prepareTimer(barnLampMesh.getStartHour(), barnLampMesh.getStartMin(), barnLampMesh.getEndHour(), barnLampMesh.getEndMin())) {
            dismissLoading();
            if (mSelectPos >= 0 && mSelectPos < mBarnLampMeshList.size()) {
                mBarnLampMeshList.remove(mSelectPos);
                barnLampTimerAdapter.notifyDataSetChanged();
                notifyData();
            }
            return;
        }

        dismissLoading();

        // A timer not yet in the list, as judged by BarnLampMesh.equals, is appended; otherwise
        // the reply's times, brightness and colour temperature are copied onto the row at
        // mSelectPos. Both branches resort with BarnLampMesh's natural ordering.
        if (!mBarnLampMeshList.contains(barnLampMesh)) {
            mBarnLampMeshList.add(barnLampMesh);
            Collections.sort(mBarnLampMeshList);
            updateUI();

        } else {
            // With no valid selected row, the timer already in the list is left unchanged.
            if (mSelectPos < 0 || mSelectPos >= mBarnLampMeshList.size())
                return;

            BarnLampMesh curMesh = mBarnLampMeshList.get(mSelectPos);
            curMesh.setStartHour(barnLampMesh.getStartHour());
            curMesh.setStartMin(barnLampMesh.getStartMin());
            curMesh.setEndHour(barnLampMesh.getEndHour());
            curMesh.setEndMin(barnLampMesh.getEndMin());
            curMesh.setBrightness(barnLampMesh.getBrightness());
            curMesh.setColorTemp(barnLampMesh.getColorTemp());

            Collections.sort(mBarnLampMeshList);
            updateUI();
        }
    }

    private void delayRequest(int duration, final int timerId) {

        // Observable.timer without a scheduler fires on RxJava's computation scheduler, so the
        // query is sent off the main thread; the UI change happens later in the event handler.
        delayRequestSubscription = Observable.timer(duration, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Skips the query if the activity is already finishing; onDestroy also
                // unsubscribes, so the timer does not fire after destruction.
                if (isFinishing())
                    return;

                BarnLampMeshClient
                        .getInstance()
                        .getBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress())
                                , timerId
                                , deviceInfo.isDeviceOnLine()
                                , deviceInfo.isGatewayOnLine());
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Removes this activity from the app's activity stack before the default back handling
        // runs.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.add_timing_btn, R.id.toolbar_back, R.id.toolbar_right})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                mSelectPos = -1;
                startActivity();
                break;
            case R.id.add_timing_btn:
                mSelectPos = -1;

                // If a row's swipe menu is open, the first tap only closes it and adds no timer.
                if (barnLampTimerAdapter.getStateCache() != null && barnLampTimerAdapter.getStateCache() != State.CLOSE) {
                    barnLampTimerAdapter.updateSwipeMenuLayout();
                } else {

                    // The cap of five is checked only on this button; the toolbar icon and the
                    // empty-view button are shown only when the list is empty.
                    if (mBarnLampMeshList.size() >= 5) {
                        showToast(R.string.barn019);
                        return;
                    }

                    startActivity();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG + "---onActivityResult---");

        // Only a successful result with data is handled. If the list is then empty the screen
        // closes; otherwise the views refresh from mBarnLampMeshList as it stands.
        if (requestCode == ADD_TIMER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            if (ListUtil.isEmpty(mBarnLampMeshList)) {
                AppManager.getAppManager().finishActivity(this);
            } else {
                updateUI();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the popup and the pending delayed query before super.onDestroy(), then
        // releases the adapter.
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }

        unSubscribe(delayRequestSubscription);

        super.onDestroy();

        if (barnLampTimerAdapter != null) {
            barnLampTimerAdapter.setDestroy();
        }
    }


}
