/*
 * Searches the local network for cameras, asks the server which of the found UIDs this user may
 * add, and lets the user tick rows and add them one at a time. A background thread started in init
 * fills mSearchWifiDevices, then posts message 100 so that mHandler calls getDeviceList on the
 * main thread. That call's response refills mReturnDevicesList, the list the adapter shows. Ticks
 * in onItemChildClick build mSelectDevicesList, and the right button sends its first entry to
 * addDeviceRequest. Each success removes that entry and, through showSuccessView, sends the next,
 * until none remain and the added devices go to the rename screen.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.AddDeviceAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.mesh.ModifyDeviceNameActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraStartupActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.UmengUtils;
import com.orhanobut.logger.Logger;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.st_LanSearchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Row child clicks reach this activity through OnItemChildClickListener, which init registers on
 * the adapter.
 */
public class WifiLightAddDeviceActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_success)
    RelativeLayout rlSuccess;
    @BindView(R.id.rl_fail)
    RelativeLayout rlFail;

    /**
     * One API instance serves both the UID lookup in getDeviceList and the add requests in
     * addDeviceRequest.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    private AddDeviceAdapter mAddDeviceAdapter;
    /**
     * Only the search thread writes this list, and it finishes before posting message 100; after
     * that only the main thread reads it, in getDeviceList.
     */
    private List<SearchResult> mSearchWifiDevices = new ArrayList<>();//获取到wifi设备UID和IP
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<DevicelightInfo.ResultBean> mReturnDevicesList = new ArrayList<>();//服务器返回设备列表
    // 选中设备
    private List<DevicelightInfo.ResultBean> mSelectDevicesList = new ArrayList<>();
    /**
     * Collects devices whose add request succeeded; it is passed as a Serializable ArrayList to
     * ModifyDeviceNameActivity.
     */
    private ArrayList<DevicelightInfo.ResultBean> mAddedSuccessList = new ArrayList<>();
    /**
     * True when the last lookup found no addable device; onViewClicked then calls quit for the
     * right button. It starts true and is recomputed on each non-null lookup result.
     */
    private boolean isEmputNewDevie = true;
    private String account = "";
    @Override
    protected void onGetBundle(Bundle bundle) {
        // The account is only shown in the test text view after the search.
        account = bundle.getString("account");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 白色状态栏
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(getString(R.string.common_group_038));
        // Stays hidden until either the lookup result or a first tick decides whether it shows.
        tvRight.setVisibility(View.GONE);
        // 调整recyclerview列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDeviceList.setLayoutManager(layoutManager);
        // The adapter and mReturnDevicesList share one list, so edits to the field appear after
        // notifyDataSetChanged.
        mAddDeviceAdapter = new AddDeviceAdapter(mReturnDevicesList, this);
        rvDeviceList.setAdapter(mAddDeviceAdapter);
        mAddDeviceAdapter.setOnItemChildClickListener(this);
        // A text view that receives the account and the found UIDs; it is final so the inner
        // Runnable can reach it.
        final TextView test = findViewById(R.id.test);
        // The loading view stays up until the lookup callback or showFailView dismisses it.
        showLoading();
        // 搜索相机局域网
        new Thread(new Runnable() {
            @Override
            public void run() {
                mSearchWifiDevices.clear();
                st_LanSearchInfo[] udpServer = null;
                try {
                    // Waits one second before the first LAN search. If that search finds nothing,
                    // it retries up to three more times, 500 ms apart, so at most four searches
                    // run over about 2.5 seconds.
                    Thread.sleep(1000);
                    udpServer = Camera.SearchLAN();
                    if (udpServer == null || udpServer.length == 0) {
                        // The else branch ends the retries as soon as one search returns devices.
                        for (int i = 0; i < 3; i++) {
                            if (udpServer == null || udpServer.length == 0) {
                                Thread.sleep(500);
                                udpServer = Camera.SearchLAN();
                            } else {
                                break;
                            }
                        }
                    }
                } catch (InterruptedException e) {
                }
                // An interrupt stops the retries early, and the result of the last finished search
                // is still used.
                if (udpServer != null && udpServer.length > 0) {
                    for (st_LanSearchInfo item : udpServer) {
                        // UID and IP arrive as byte arrays, decoded with the default charset. trim
                        // strips leading and trailing characters up to space, NUL bytes included.
                        // The port is passed in, but SearchResult does not store it.
                        mSearchWifiDevices.add(new SearchResult(new String(item.UID).trim(), new String(item.IP).trim(), item.port));
                    }
                }
                final StringBuffer stringBuffer = new StringBuffer();
                for (SearchResult searchResult : mSearchWifiDevices) {
                    stringBuffer.append(searchResult.UID + "===");
                }
                LogUtil.e("=search_list=" + stringBuffer.toString());
                // Views may only be changed on the main thread, hence runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        test.setText(account + "\n" +"搜索到的设备:" +stringBuffer.toString() );
                    }
                });
                // The message is sent even when nothing was found, so getDeviceList still runs and
                // shows the fail dialog.
                mHandler.obtainMessage(100).sendToTarget();
            }
        }).start();
    }

    /**
     * The handler is built during field initialisation on the main thread, so handleMessage and
     * the postDelayed runnable in showSuccessView run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // No lookup is started once the activity is closing.
            if (isFinishing()) return;
            if (msg.what == 100) {
                getDeviceList();
            }
        }
    };

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // Position i indexes mReturnDevicesList directly, because that list is the adapter's data.
        DevicelightInfo.ResultBean resultBean = mReturnDevicesList.get(i);
        if (view.getId() == R.id.iv_check_view) {
            DevicelightInfo.ResultBean.DeviceUserInfoBean deviceUserInfo = resultBean.getDeviceUserInfo();
            // A row marked as added by someone else, or with no user info, cannot be ticked.
            if (resultBean.isDeviceOtherAdd() || deviceUserInfo == null) {
                return;
            }
            // A row can be ticked when no user name is recorded, or when the main user code equals
            // the current user code and status is 1. getDeviceList uses the same test to put a row
            // in the addable group.
            if (StringUtil.isEmpty(deviceUserInfo.getUserName()) || (!StringUtil.isEmpty(deviceUserInfo.getUserName()) &&
                    deviceUserInfo.getMainUserCode().equals(Http.getUserCode()) && deviceUserInfo.getStatus() == 1)) {
                // 未被他人添加
                if (resultBean.isCheck()) {
                    resultBean.setCheck(false);
                    mSelectDevicesList.remove(resultBean);
                } else {
                    resultBean.setCheck(true);
                    mSelectDevicesList.add(resultBean);
                }
                adapter.notifyDataSetChanged();
                // The right button shows only while at least one device is ticked.
                tvRight.setVisibility(mSelectDevicesList.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Holds one LAN search hit; the constructor takes a port but keeps only UID and IP.
     */
    private class SearchResult {
        public String UID;
        public String IP;

        public SearchResult(String UID, String IP, int port) {
            this.UID = UID;
            this.IP = IP;
        }

    }

    private void getDeviceList() {
        ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
        // An empty search skips the server call and goes straight to the fail dialog.
        if (mSearchWifiDevices.size() == 0) {
            showFailView();
            return;
        }
        final StringBuffer stringBuffer = new StringBuffer();
        // 拼接UUID
        for (SearchResult searchResult : mSearchWifiDevices) {
            // Joins the UIDs with commas and no trailing separator; found UIDs A and B become
            // "A,B".
            if (stringBuffer.toString().length() == 0) {
                stringBuffer.append(searchResult.UID);
            } else {
                stringBuffer.append("," + searchResult.UID);
            }
        }
        LogUtil.e("=扫描到的设备=" + stringBuffer.toString());
        // The series code is null when no product series is selected; the other arguments are the
        // fixed 1, the UID list and the user code.
        mDeviceApi.returnDeviceInfo(null == proSeries ? null : proSeries.getSeriesCode(), 1, stringBuffer.toString(), Http.getUserCode()).enqueue(new CallBack<DevicelightInfo>() {
            @Override
            public void success(DevicelightInfo result) {
                dismissLoading();
                if (result != null) {
                    List<DevicelightInfo.ResultBean> returnList_new = new ArrayList<>();
                    List<DevicelightInfo.ResultBean> returnList_add = new ArrayList<>();
                    List<DevicelightInfo.ResultBean> resultList = result.getResult();
                    if (resultList != null) {
                        // With no selected series, rows are filtered by series category only. When
                        // isAddCamera19 is true, only rows passing HomeUtil.is19Camera are kept;
                        // otherwise only rows passing is17Camera are kept, and returnList_add
                        // stays empty.
                        ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
                        if (proSeries == null) {
                            boolean isAdd19Camera = MyApplication.getApp().isAddCamera19();
                            boolean is17Camera;
                            boolean is19Camera;
                            int seriesCategory;
                            for (DevicelightInfo.ResultBean resultBean : resultList) {
                                int productType = resultBean.getDeviceInfo().getProductType();
                                seriesCategory = resultBean.getDeviceInfo().getSeriesCategory();
                                is17Camera = HomeUtil.is17Camera(seriesCategory);
                                is19Camera = HomeUtil.is19Camera(seriesCategory);
                                if (isAdd19Camera) {
                                    if (is19Camera) {
                                        returnList_new.add(resultBean);
                                    }

                                } else {
                                    if (is17Camera) {
                                        returnList_new.add(resultBean);
                                    }
                                }
                            }
                        } else {
                            // With a selected series, a row with no user info goes to
                            // returnList_add. A row with an empty user name, or owned by this user
                            // with status 1, goes to returnList_new, and every other row goes to
                            // returnList_add.
                            for (DevicelightInfo.ResultBean resultBean : resultList) {
                                if (resultBean.getDeviceUserInfo() == null) {
                                    returnList_add.add(resultBean);
                                } else if (StringUtil.isEmpty(resultBean.getDeviceUserInfo().getUserName())) {
                                    returnList_new.add(resultBean);
                                } else {
                                    if (resultBean.getDeviceUserInfo().getMainUserCode().equals(Http.getUserCode()) && resultBean.getDeviceUserInfo().getStatus() == 1) {
                                        returnList_new.add(resultBean);
                                    } else {
                                        returnList_add.add(resultBean);//已绑定的设备
                                    }
                                }
                            }
                        }

                        // Addable rows are listed first, followed by the rest.
                        mReturnDevicesList.clear();
                        mReturnDevicesList.addAll(returnList_new);
                        mReturnDevicesList.addAll(returnList_add);
                        // With no addable row, the right button shows the common_group_023 text;
                        // otherwise it stays hidden until a tick and reads common_group_024.
                        isEmputNewDevie = returnList_new.size() > 0 ? false : true;
                        tvRight.setVisibility(returnList_new.size() > 0 ? View.GONE : View.VISIBLE);
                        tvRight.setText(returnList_new.size() > 0 ? R.string.common_group_024 : R.string.common_group_023);
                    }
                }
                // An empty list, including after a null result, shows the fail dialog instead.
                if (mReturnDevicesList.size() > 0) {
                    mAddDeviceAdapter.notifyDataSetChanged();
                } else {
                    showFailView();
                }
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                showFailView();
            }
        });
    }


    @OnClick({R.id.tv_right, R.id.tv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // When nothing was addable, the button closes the setup screens through quit.
                if (isEmputNewDevie) {
                    quit();
                }
                // Sends only the first ticked device; showSuccessView sends each following one
                // after the previous succeeds.
                if (null != mSelectDevicesList && mSelectDevicesList.size() > 0) {
                    showLoading();
                    addDeviceRequest(mSelectDevicesList.get(0));
                } else {
                    finish();
                }
                break;
            case R.id.tv_return:
                quit();
                break;
        }
    }

    /**
     * 添加设备请求服务器
     *
     * @param resultBean
     */
    public void addDeviceRequest(final DevicelightInfo.ResultBean resultBean) {
        // No request is sent for a device without device info.
        if (resultBean == null || resultBean.getDeviceInfo() == null) {
            return;
        }
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        // Without a current family room there is no room code to send, so loading is dismissed and
        // no request is made.
        if (null == familyRoomInfo) {
            dismissLoading();
            return;
        }
        // The request carries the user code, the device's only code and the family room code.
        mDeviceApi.addWifiDevice(Http.getUserCode(), resultBean.getDeviceInfo().getOnlyCode(), familyRoomInfo.getCode())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo listInfo) {
                        UmengUtils.addDeviceSuccessfully();
                        // Removing the device from mSelectDevicesList before showSuccessView is
                        // what moves the chain on; showSuccessView always sends the list's first
                        // entry.
                        mAddedSuccessList.add(resultBean);
                        mReturnDevicesList.remove(resultBean);
                        mSelectDevicesList.remove(resultBean);
                        showSuccessView();
                    }

                    @Override
                    public void fail(int code) {
                        // A failure ends the chain; the remaining ticked devices stay selected, so
                        // pressing the button again resumes from the first of them.
                        Logger.d("--code = " + code);
                        if (isFinishing())
                            return;
                        UmengUtils.addDeviceFail(getClass().getName(), "addWifiDevice", "安全灯添加保存服务器失败!");
                        dismissLoading();
                        ToastUtils.showToast(WifiLightAddDeviceActivity.this, code);
                    }
                });
    }


    private void showSuccessView() {
        tvRight.setVisibility(mSelectDevicesList.size() > 0 ? View.VISIBLE : View.GONE);
        // While ticked devices remain, the next add is sent and the success screen waits.
        if (mSelectDevicesList.size() > 0) {
            addDeviceRequest(mSelectDevicesList.get(0));
            return;
        }
        dismissLoading();
        setTitle(getString(R.string.remote031));
        tvRight.setVisibility(View.GONE);
        rlFail.setVisibility(View.GONE);
        rlSuccess.setVisibility(View.VISIBLE);
        rvDeviceList.setVisibility(View.GONE);
        // After two seconds the success state is applied again, the added list is sent to
        // ModifyDeviceNameActivity, and the setup screens close. The isFinishing check covers an
        // exit in the meantime.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                dismissLoading();
                setTitle(getString(R.string.remote031));
                tvRight.setVisibility(View.GONE);
                rlFail.setVisibility(View.GONE);
                rlSuccess.setVisibility(View.VISIBLE);
                rvDeviceList.setVisibility(View.GONE);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("add_success_list", mAddedSuccessList);
                startActivity(mBundle, ModifyDeviceNameActivity.class);
                quit();
            }
        }, 2000);

    }

    //退出
    private void quit() {
        Logger.d("----------quit------------");
        // Closes this activity and the camera setup and device search screens before it through
        // AppManager.
        AppManager.getAppManager().finishActivity(this);
        AppManager.getAppManager().finishActivity(CameraPowerActivity.class);
        AppManager.getAppManager().finishActivity(CameraStartupActivity.class);
        AppManager.getAppManager().finishActivity(CameraConfigureWifiActivity.class);
        AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
        AppManager.getAppManager().finishActivity(SearchDeviceActivity.class);
    }

    /**
     * 没有搜索到设备弹框
     */
    private void showFailView() {
        dismissLoading();
        // The positive button closes the setup flow; the negative button does nothing.
        Dialog dialog = DialogUtil.showEmptyDeviceListDialog(WifiLightAddDeviceActivity.this, new DialogUtil.OnBtnClickListener() {
            @Override
            public void onPositive() {
                quit();
            }

            @Override
            public void onNegative() {

            }
        });

        // The dialog is only shown while the activity is not finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected int getViewId() {
        // The layout must contain every id bound in the _ViewBinding class, plus R.id.test, which
        // init looks up directly.
        return R.layout.activity_search_wifidevice_activty;
    }
}
