/*
 * Lets the user pick how often the current camera device pushes, either from a preset list read
 * from R.array.push_time or as a custom number typed into a dialog and shown in a list footer. The
 * committed interval lives in mOldTimeInterval, and mSelectPos holds the checked row, with -1
 * meaning the custom footer. selectArray is what the adapter draws as checked. A row tap or a
 * dialog edit stores the candidate in updateTimeInterval and calls setPushIntervalTime, which
 * sends it to the server. Success commits the value and redraws; failure rolls mSelectPos back
 * from selectArray. Back returns the committed interval as the "time_interval" result.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.socket.RepeatCycleAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.shangyun.api.CameraPlayUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraPushSetActivity extends BaseActivity {
    private static final String TAG = "CameraPushSetActivity";
    @BindView(R.id.push_time_recyclerView)
    RecyclerView pushTimeRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Taken from the application when the screen opens; if it is null, setPushIntervalTime shows a
     * toast and sends nothing.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private RepeatCycleAdapter pushTimeAdapter;
    /**
     * Keyed by row position. It changes only when a value is committed, or when the chosen value
     * already equals mOldTimeInterval, so between a tap and the server reply it still shows the
     * last committed row, which the fail callback relies on.
     */
    private SparseBooleanArray selectArray = new SparseBooleanArray();
    private List<String> pushTimeList = new ArrayList<>();

    /**
     * Row position of the checked preset, or -1 when the interval is custom and the footer carries
     * the check instead.
     */
    private int mSelectPos = 0;
    //当前时间间隔
    private int mOldTimeInterval;
    //更新时间间隔,如果设置成功就换成mOldTimeInterval
    private int updateTimeInterval;

    private ImageView iv_item_repeat_cycle;
    private TextView tv_definition_time;
    private RelativeLayout rl_definition_time_btn;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing key reads as 0, and so does a null bundle because the fields keep their
        // default, so the screen starts in custom mode showing 0.
        if (bundle != null) {
            mOldTimeInterval = bundle.getInt("time_interval");
            updateTimeInterval = mOldTimeInterval;
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_camera_push_set;
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.safe293));

        mDeviceInfo = MyApplication.getApp().getDeviceInfo();

        ((SimpleItemAnimator) pushTimeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        pushTimeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Order matters: mSelectPos must be derived before selectArray is filled, and the adapter
        // must exist before addFooterView, which attaches the footer to it and reads mSelectPos
        // for the footer's visibility.
        pushTimeList.addAll(getPushTimeListList());
        getSelectPosition();
        updateSelectArray();
        pushTimeAdapter = new RepeatCycleAdapter(pushTimeList, selectArray);
        pushTimeRecyclerView.setAdapter(pushTimeAdapter);
        addFooterView();
        pushTimeAdapter.setOnItemClickListener(pushTimeOnClick);
    }

    private void addFooterView() {
        // The parent is passed only for layout params, and attachToRoot is false because the
        // adapter adds the footer itself.
        View footerView = getLayoutInflater().inflate(R.layout.footer_push_time_interval, ((ViewGroup) pushTimeRecyclerView.getParent()), false);
        tv_definition_time = footerView.findViewById(R.id.tv_definition_time);
        iv_item_repeat_cycle = footerView.findViewById(R.id.iv_item_repeat_cycle);
        rl_definition_time_btn = footerView.findViewById(R.id.rl_definition_time_btn);
        rl_definition_time_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPushTimeIntervalDialog();
            }
        });
        updateFooterView();
        pushTimeAdapter.addFooterView(footerView);
    }


    private void updateFooterView() {
        // The text and check icon appear only in custom mode. For example, a committed 15 gives
        // mSelectPos -1, so the footer shows "15" followed by the unit string; a committed 6 hides
        // both.
        boolean show = mSelectPos == -1;
        int intervalTime = mOldTimeInterval;
        String s = getString(R.string.common_mix_085);
        tv_definition_time.setText(intervalTime + s);
        tv_definition_time.setVisibility(show ? View.VISIBLE : View.GONE);
        iv_item_repeat_cycle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private List<String> getPushTimeListList() {
        String[] pushTime = getResources().getStringArray(R.array.push_time);
        // Arrays.asList gives a fixed-size view of the array, so init copies it into the mutable
        // pushTimeList with addAll.
        return Arrays.asList(pushTime);
    }

    // preset intervals map to list positions, anything else is custom (-1)
    private void getSelectPosition() {
        // For example, 6 maps to row 1 and 15 maps to -1. Only these three values select a preset
        // row.
        switch (mOldTimeInterval) {
            case 3:
                mSelectPos = 0;
                break;
            case 6:
                mSelectPos = 1;
                break;
            case 10:
                mSelectPos = 2;
                break;
            default:
                mSelectPos = -1;
                break;
        }
    }

    public void updateSelectArray() {
        // Each row key is rewritten on every call, so at most one entry is true, and none when
        // mSelectPos is -1.
        for (int i = 0; i < pushTimeList.size(); i++) {
            if (mSelectPos == i) {
                selectArray.put(i, true);
            } else {
                selectArray.put(i, false);
            }
        }
    }

    /**
     * 点击自定义
     */
    private void showPushTimeIntervalDialog() {
        // The edit box starts with the committed interval and accepts numbers only.
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setDialogTitle(R.string.safe490)
                .setName(String.valueOf(mOldTimeInterval))
                .setEditType(InputType.TYPE_CLASS_NUMBER)
                .setEditTextChangedListener(new NormalDialog.onEditTextChangedListener() {
                    @Override
                    public void TextChanged(String time) {
                        Logger.d("--time = " + time);
                        // This runs on every text change. Empty or non-numeric text throws and
                        // returns before assigning, so updateTimeInterval keeps its previous
                        // value.
                        try {
                            updateTimeInterval = Integer.parseInt(time);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Typing the committed value back only moves the check to the footer
                        // locally, with no request. For example, with 6 committed on row 1, typing
                        // 6 unchecks row 1 and shows the footer.
                        if (updateTimeInterval == mOldTimeInterval) {
                            if (mSelectPos != -1) {
                                mSelectPos = -1;
                                updateFooterView();
                                updateSelectArray();
                                pushTimeAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // Any other parsable value is sent at once, so typing "12" over a
                        // committed 6 sends 1 and then 12.
                        mSelectPos = -1;
                        setPushIntervalTime();
                    }
                });
        // Showing a dialog on a finishing activity would attach it to a dead window.
        if (!isFinishing()) {
            normalDialog.show();
        }
    }

    private BaseQuickAdapter.OnItemClickListener pushTimeOnClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Tapping the row that is already checked does nothing.
            if (mSelectPos == position) {
                return;
            }
            // The preset value comes from CameraPlayUtil by row position, not from the displayed
            // string.
            updateTimeInterval = CameraPlayUtil.getTimeInterval(position);
            Logger.d("--position = " + position + ", updateTimeInterval = " + updateTimeInterval);
            // If the preset equals the committed value (for example, returning from custom to the
            // matching row), only the check moves and nothing is sent.
            if (updateTimeInterval == mOldTimeInterval && mSelectPos != position) {
                mSelectPos = position;
                updateFooterView();
                updateSelectArray();
                pushTimeAdapter.notifyDataSetChanged();
                return;
            }
            // mSelectPos changes before the request, while selectArray keeps the old row, so a
            // failure can restore it.
            mSelectPos = position;
            setPushIntervalTime();
        }
    };

    @Override
    public void onBackPressed() {
        // The result carries the committed interval, not a pending one, so a failed change is not
        // reported back.
        Intent intent = new Intent();
        intent.putExtra("time_interval", mOldTimeInterval);
        setResult(RESULT_OK, intent);
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    private void setPushIntervalTime() {
        if (mDeviceInfo == null) {
            showToast(R.string.common_mix_123);
            return;
        }
        // The loading indicator is dismissed in both callbacks, but only if the activity is still
        // running.
        showLoading();
        mRequestApi.pushIntervalTimeV2(mDeviceInfo.getDeviceCode(), Http.getUserCode(), updateTimeInterval).enqueue(new
                                                                                                                           CallBack<EmptyInfo>() {
                                                                                                                               @Override
                                                                                                                               public void success(EmptyInfo info) {
                                                                                                                                   // Once finishing, the reply is ignored so that no
                                                                                                                                   // finished views are touched.
                                                                                                                                   if (isFinishing())
                                                                                                                                       return;
                                                                                                                                   dismissLoading();
                                                                                                                                   // The pending value becomes the committed one, then
                                                                                                                                   // mSelectPos-driven footer and array are redrawn
                                                                                                                                   // from it.
                                                                                                                                   mOldTimeInterval = updateTimeInterval;
                                                                                                                                   updateFooterView();
                                                                                                                                   updateSelectArray();
                                                                                                                                   pushTimeAdapter.notifyDataSetChanged();
                                                                                                                               }

                                                                                                                               @Override
                                                                                                                               public void fail(int errorCode) {
                                                                                                                                   if (isFinishing())
                                                                                                                                       return;
                                                                                                                                   dismissLoading();
                                                                                                                                   // Puts the selection back to the row that is still shown as checked.
                                                                                                                                   mSelectPos = -1;
                                                                                                                                   // selectArray still holds the last committed state.
                                                                                                                                   // For example, with row 1 committed, a failed tap on
                                                                                                                                   // row 2 finds key 1 true and restores 1; if custom
                                                                                                                                   // was committed, no key is true and it stays -1.
                                                                                                                                   for (int i = 0; i < selectArray.size(); i++) {
                                                                                                                                       if (selectArray.valueAt(i)) {
                                                                                                                                           mSelectPos = selectArray.keyAt(i);
                                                                                                                                       }
                                                                                                                                   }
                                                                                                                                   ToastUtils.showToast(mContext, errorCode);
                                                                                                                               }
                                                                                                                           });
    }

    @Override
    public void onDestroy() {
        // Dropping the listener references stops the adapter and the anonymous listener from
        // keeping this activity alive.
        if (pushTimeAdapter != null) {
            pushTimeAdapter.setOnItemClickListener(null);
        }
        pushTimeOnClick = null;
        super.onDestroy();
    }
}
