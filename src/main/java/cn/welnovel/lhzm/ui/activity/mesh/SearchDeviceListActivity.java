/*
 * Shows the devices found by a search as a checkable list, lets the user tick single devices or
 * all of them, and forwards the list to SearchDeviceAddActivity once at least one is ticked. The
 * list comes from the bundle under "device_info" and the same list object backs the adapter and
 * goes to the next screen, so the check and position flags set here travel with it. On start it
 * opens a WiCom connection to the first WiCom device found in the scan cache. Tapping a row's
 * position icon marks that row for 20 seconds and, while connected, sends a locate command;
 * leaving the screen cancels the timer and disconnects.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SearchAddDeviceAdapter;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.bean.AutoSearchPackInfo;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.MainAutoSearchSeriesInfo;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.tourist.AutoSearchDeviceManage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchDeviceListActivity extends BaseActivity {

    private static final String TAG = "SearchDeviceListActivity";
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.to_connect)
    TextView toConnect;

    /**
     * Each bean's check flag is the selection state and its position flag is the row highlight;
     * the adapter renders this same list.
     */
    private ArrayList<DevicelightInfo.ResultBean> resultBeans;
    /**
     * True only when every item is checked; it decides the label on tv_right.
     */
    private boolean isCheckAll;
    private SearchAddDeviceAdapter deviceAdapter;
    private MainAutoSearchSeriesInfo seriesInfos;


    @Override
    protected void onGetBundle(Bundle bundle) {
        // If the key is absent this is null, and the later loops over the list assume it is set.
        resultBeans = (ArrayList<DevicelightInfo.ResultBean>) bundle.getSerializable("device_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.tourist_006);
        initView();
        initConn();

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_search_device_list;
    }

    private void initView() {
        // isCheckAll starts false here whatever check flags the incoming beans carry.
        setCheckAllUI();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDeviceList.setLayoutManager(manager);
        deviceAdapter = new SearchAddDeviceAdapter(resultBeans, SearchDeviceListActivity.this);
        rvDeviceList.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemChildClickListener(childClickListener);

    }
    //选择自动连接
    private void initConn() {
        // Only WiCom devices are considered; the scan cache is looked up by the lowercased serial
        // number, so its keys must be lowercase to match.
        for (DevicelightInfo.ResultBean resultBean : resultBeans) {
            if (!HomeUtil.isConnectWiCom(resultBean.getDeviceInfo().getConnectModel())) {
                continue;
            }
            //wicom 每次只连接一个
            AutoSearchPackInfo packInfo = AutoSearchDeviceManage.scanDevicePackInfos.get
                    (resultBean.getDeviceInfo().getOnlySerialNum().toLowerCase());
            if(null!=packInfo){
                LogUtil.e(TAG+" wicom连接 ,name："+resultBean.getDeviceInfo().getName());
                WiComClient.getInstance().connect(packInfo.bluetoothDevice);
                // Only one WiCom connection is made, so any later matching devices are ignored.
                break;
            }

        }

    }

    private BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes resultBeans directly, which relies on the adapter showing this
            // list in the same order.
            DevicelightInfo.ResultBean resultBean = resultBeans.get(position);
            switch (view.getId()) {
                case R.id.iv_position:
                    setPostion(resultBean);
                    // Without a live WiCom link only the on-screen highlight changes.
                    if (WiComClient.getInstance().isConnected()) {
                        DownLightWIComClient.getInstance().setLocation(resultBean.getDeviceInfo().getMac());
                    }
                    break;
                case R.id.iv_check_view:
                    resultBean.setCheck(!resultBean.isCheck());
                    deviceAdapter.notifyDataSetChanged();
                    setAddButUI();
                    // The first unchecked item clears isCheckAll and returns early; for example,
                    // with 3 items and 2 checked the label shows the not-all state.
                    for (DevicelightInfo.ResultBean resultBean1 : resultBeans) {
                        if (!resultBean1.isCheck()) {
                            isCheckAll = false;
                            setCheckAllUI();
                            return;
                        }
                    }
                    isCheckAll = true;
                    setCheckAllUI();
                    break;

            }
        }
    };


    @OnClick({R.id.tv_right, R.id.to_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Flips the flag and applies it to every item, so tapping while everything is
                // checked unchecks all of them.
                isCheckAll = !isCheckAll;
                setCheckAllUI();
                for (DevicelightInfo.ResultBean resultBean : resultBeans) {
                    resultBean.setCheck(isCheckAll);
                }
                deviceAdapter.notifyDataSetChanged();
                setAddButUI();
                break;
            case R.id.to_connect:
                // setAddButUI selects this button only while at least one item is checked, so
                // other taps are ignored.
                if (!toConnect.isSelected()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole list is passed, unchecked items included, so the next screen reads
                // each bean's check flag.
                bundle.putSerializable("device_info", resultBeans);
                startActivity(bundle, SearchDeviceAddActivity.class);
                AppManager.getAppManager().finishActivity(SearchDeviceListActivity.class);
                break;
        }
    }

    private void setCheckAllUI() {
        // R.string.common_group_021 is shown when all items are checked, R.string.safe231
        // otherwise.
        tvRight.setText(getResources().getString(isCheckAll ? R.string.common_group_021 : R.string.safe231));
    }

    private void setAddButUI() {
        // The button is selected as soon as one checked item is found; an empty or fully unchecked
        // list leaves it unselected.
        for (DevicelightInfo.ResultBean resultBean : resultBeans) {
            if (resultBean.isCheck()) {
                toConnect.setSelected(true);
                return;
            }
        }
        toConnect.setSelected(false);
    }

    /**
     * Only one row is marked at a time; tapping the row that is already marked returns early, so
     * its timer is not restarted.
     */
    public void setPostion(DevicelightInfo.ResultBean bean) {
        if (bean.isPostion()) return;
        for (DevicelightInfo.ResultBean bean1 : resultBeans) {
            bean1.setPostion(false);
        }
        bean.setPostion(true);
        deviceAdapter.notifyDataSetChanged();
        // Any running timer is cancelled so that only the newest marking has a pending clear.
        unSubscribe(observablePostion);
        // After 20 seconds the mark is cleared and the list refreshed on the main thread.
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe((Long tick) -> {
                    bean.setPostion(false);
                    deviceAdapter.notifyDataSetChanged();
                });
    }

    private Subscription observablePostion;

    @Override
    public void onDestroy() {
        // The pending timer is cancelled and the WiCom link opened by initConn is dropped before
        // the activity is torn down.
        unSubscribe(observablePostion);
        WiComClient.getInstance().disconnet();
        super.onDestroy();

    }
}
