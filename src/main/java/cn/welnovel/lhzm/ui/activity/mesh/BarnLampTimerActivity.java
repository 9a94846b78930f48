/*
 * Shows the lighting timers of the current mesh device, taken from the launching bundle, and lets
 * the user add, edit or delete them. Adding or editing opens BarnLampAddTimerActivity for a
 * result, passing the whole list and the selected position. Deleting sends a command through
 * BarnLampMeshClient and, one second later, queries the same timer id. The list changes only in
 * getBarnLampEvent: it removes, appends or updates an entry, then re-sorts. mSelectPos is the
 * shared state linking these steps, so it must be set before startActivity or before the delete
 * popup is shown.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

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

public class BarnLampTimerActivity extends BaseActivity {
    /**
     * Matched in onActivityResult so that only results from the add/edit screen are handled.
     */
    private static final int ADD_TIMER_REQUEST_CODE = 108;
    private static final String TAG = "BarnLampTimerActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    ImageView toolbarRight;
    @BindView(R.id.barn_lamp_timer_recyclerView)
    RecyclerView timerRecyclerView;
    private PopupWindowDialog dialog;
    private BarnLampTimerAdapter barnLampTimerAdapter;
    private DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * Handed to the adapter in init, so each change here is followed by a notifyDataSetChanged
     * call.
     */
    private List<BarnLampMesh> mBarnLampMeshList = new ArrayList<>();
    /**
     * -1 means a new timer; otherwise it is the index of the row being edited or deleted, and
     * event handling uses it to find that row.
     */
    private int mSelectPos = -1;
    /**
     * Held so that onDestroy can cancel a delayed query that has not run yet.
     */
    private Subscription delayRequestSubscription;

    @Override
    protected int getViewId() {
        return R.layout.activity_barn_lamp_timer;
    }

    /**
     * Read from the selected entry before the delete command is sent, then used again by the
     * follow-up query.
     */
    private int deleteTimerId;
    /**
     * Two values from the bundle; index 0 is the lowest colour temperature and index 1 is used to
     * derive the adapter's step.
     */
    private ArrayList<Integer> vernierValue;
    @BindView(R.id.add_timing_btn)
    TextView addTimingBtn;
    private View notDataView;
    private TextView add_loop_btn;

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            vernierValue = (ArrayList<Integer>) bundle.getSerializable("barn_lamp_vernier_value");
            // Fills the existing list instead of replacing it, so the adapter created in init
            // keeps working on the same object.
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

        // Inflated against the recycler's parent only for layout params, and not attached; the
        // adapter shows it while the list is empty.
        notDataView = getLayoutInflater().inflate(R.layout.view_cycle_task_empty, (ViewGroup) timerRecyclerView.getParent(), false);
        barnLampTimerAdapter.setEmptyView(notDataView);

        final TextView tv_empty_hint = notDataView.findViewById(R.id.tv_empty_hint);
        tv_empty_hint.setText(getText(R.string.socket030)); //没有添加定时器
        add_loop_btn = notDataView.findViewById(R.id.add_loop_btn); //添加定时器
        add_loop_btn.setText(getText(R.string.socket031));
        add_loop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button always starts a new timer, never an edit.
                mSelectPos = -1;
                startActivity();
            }
        });
        if (vernierValue != null && vernierValue.size() == 2) {
            // Integer division truncates, e.g. [3000, 5750] gives (5750 - 3000) / 100 = 27, not
            // 27.5.
            barnLampTimerAdapter.increment = (vernierValue.get(1) - vernierValue.get(0)) / 100;
            barnLampTimerAdapter.lowestColorTemp = vernierValue.get(0);
        }
        notifyData();
        initPopupWindowDialog();

        // With no timers, the add screen opens at once.
        if (ListUtil.isEmpty(mBarnLampMeshList)) {
            mSelectPos = -1;
            startActivity();
        }
    }

    /**
     * Opens the add/edit screen only while the device or its gateway is online; offline shows a
     * toast, and a null deviceInfo does nothing. The cast holds because the field is always an
     * ArrayList.
     */
    private void startActivity() {
        if (deviceInfo != null) {
            if (!(deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine())) {
                showToast(R.string.common_mix_142);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("position", mSelectPos);
                bundle.putSerializable("barn_lamp_vernier_value", vernierValue);
                bundle.putParcelableArrayList("barn_lamp_timer_list", (ArrayList<BarnLampMesh>) mBarnLampMeshList);
                startForResult(bundle, ADD_TIMER_REQUEST_CODE, BarnLampAddTimerActivity.class);
            }
        }
    }

    /**
     * Only switches the add entry point: the toolbar icon when the list is empty, the bottom
     * button otherwise. It does not refresh the adapter; updateUI does both.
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
                // Closes the open swipe menu only when a row had been picked for deletion.
                if (mSelectPos >= 0) {
                    barnLampTimerAdapter.updateSwipeMenuLayout();
                }
            }
        });
    }

    /**
     * Checks the index and mesh address, shows loading, sends the delete with the selected timer
     * id, then queries that id after 1000 ms. Loading is dismissed only when the reply reaches
     * getBarnLampEvent.
     */
    public void deleteTimer() {
        if (mSelectPos < 0 || mSelectPos >= mBarnLampMeshList.size()) {
            showToast(R.string.common_mix_417);
            return;
        }
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getMeshAddress())) {
            showToast(R.string.common_mix_417);
            return;
        }
        showLoading();
        deleteTimerId = mBarnLampMeshList.get(mSelectPos).getTimerId();
        Logger.d("BarnLampTimerActivity---deleteTimerId = " + deleteTimerId);
        BarnLampMeshClient.getInstance().setBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress()),
                2, 0, 0, 0, 0, deleteTimerId, 0, 0, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
        delayRequest(1000, deleteTimerId);
    }

    /**
     * Delivered on the main thread, which is needed because it changes the list and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarnLampEvent(GetBarnLampEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null || event.getBarnLampMesh() == null) {
            return;
        }
        BarnLampMesh barnLampMesh = event.getBarnLampMesh();
        // A reply whose times fail prepareTimer is treated as a deleted timer, and the row at
        // mSelectPos is removed, not one matched by id.
        if (!MeshUtil.prepareTimer(barnLampMesh.getStartHour(), barnLampMesh.getStartMin(), barnLampMesh.getEndHour(), barnLampMesh.getEndMin())) {
            dismissLoading();
            if (mSelectPos < 0 || mSelectPos >= mBarnLampMeshList.size()) {
                return;
            }
            mBarnLampMeshList.remove(mSelectPos);
            barnLampTimerAdapter.notifyDataSetChanged();
            notifyData();
        } else {
            dismissLoading();
            // contains depends on BarnLampMesh.equals; an unmatched reply is a new timer.
            if (!mBarnLampMeshList.contains(barnLampMesh)) {
                mBarnLampMeshList.add(barnLampMesh);
                // Sorting uses BarnLampMesh's natural order, so positions can shift after each add
                // or edit.
                Collections.sort(mBarnLampMeshList);
                updateUI();
            } else {
                if (mSelectPos < 0 || mSelectPos >= mBarnLampMeshList.size()) {
                    return;
                }
                // Copies the reply onto the row at mSelectPos, so mSelectPos must still point at
                // the row that was edited.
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

    private void delayRequest(int delayTime, int id) {
        // Observable.timer emits once after the delay, by default on RxJava's computation
        // scheduler, so the query runs off the main thread.
        delayRequestSubscription = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                        // Skips the query if the screen is already closing.
                        if (isFinishing()) {
                            return;
                        }
                        BarnLampMeshClient.getInstance().getBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress()), id, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from AppManager's tracking before the normal back handling.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_right, R.id.add_timing_btn, R.id.toolbar_back})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.add_timing_btn:
                mSelectPos = -1;
                // If a swipe menu is open, the first tap only closes it; the add screen opens on a
                // later tap.
                if (barnLampTimerAdapter.getStateCache() != null && barnLampTimerAdapter.getStateCache() != State.CLOSE) {
                    barnLampTimerAdapter.updateSwipeMenuLayout();
                } else {
                    // At most five timers; at five or more, a toast is shown instead of opening
                    // the add screen.
                    if (mBarnLampMeshList.size() >= 5) {
                        showToast(R.string.barn019);//最多设置5条定时
                    } else {
                        startActivity();
                    }
                }
                break;

            case R.id.toolbar_back:
                onBackPressed();
                break;

            // This icon is visible only while the list is empty (see notifyData).
            case R.id.toolbar_right:
                mSelectPos = -1;
                startActivity();
                break;
        }
    }

    /**
     * Tapping a row's content opens it for editing; tapping delete records the row and shows the
     * confirm popup, whose deleteClick then calls deleteTimer.
     */
    private BaseQuickAdapter.OnItemChildClickListener timerOnClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.timer_content://定时内容
                    mSelectPos = position;
                    startActivity();
                    break;

                case R.id.timer_right://删除
                    Logger.d(TAG + "---onItemChildClick---" + "删除");
                    // Deletion needs the device or gateway online, checked before the popup so an
                    // offline delete is never confirmed.
                    if (deviceInfo != null && (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine())) {
                        mSelectPos = position;
                        if (dialog != null) {
                            dialog.showPop(view);
                        }
                    } else {
                        showToast(R.string.common_mix_142);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG + "---onActivityResult---");
        // The list itself changes only through events. If it is
        // still empty when the add screen returns, this screen closes.
        if (requestCode == ADD_TIMER_REQUEST_CODE && resultCode == RESULT_OK) {
            // A result without data is ignored, even when RESULT_OK.
            if (data != null) {
                if (ListUtil.isEmpty(mBarnLampMeshList)) {
                    AppManager.getAppManager().finishActivity(this);
                } else {
                    updateUI();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the popup before destroying it so no window stays attached to the closing
        // activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
        // Cancelling before super stops a late query from running after teardown.
        unSubscribe(delayRequestSubscription);
        super.onDestroy();
        if (barnLampTimerAdapter != null) {
            barnLampTimerAdapter.setDestroy();
        }
    }
}
