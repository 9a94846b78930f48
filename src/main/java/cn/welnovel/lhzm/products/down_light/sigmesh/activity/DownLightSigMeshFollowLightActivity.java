/*
 * Lets the user arrange the down light's sigmesh group members into ordered follow-light groups,
 * save that order to the server, then send it to each device. On start it fetches the room group's
 * devices and matches them with HomeFragment.mData on a pool thread. It then fetches the stored
 * sort numbers and builds listInfos, the numbered group list that the grid adapter shows. The
 * public itemMoved and popwindowRemove edit listInfos in place, set isHasMove, and renumber
 * through getHandleNewList, which also rebuilds the deviceCodeSortNums payload. Saving sends that
 * payload, then setNode walks the groups on a 600 ms timer before closing the screen, while light
 * state events keep item brightness current.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightSigMeshFollowLightAdapter;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FollowLightItemInfo;
import cn.welnovel.lhzm.bean.FollowLightListInfo;
import cn.welnovel.lhzm.bean.MeshGroupDeviceInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.bean.SigMeshFollowLightInfo;
import cn.welnovel.lhzm.event.FollowLightListSizeEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.widget.FolderDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.FullScreenDialog;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;
import com.library.activity.BaseActivity;
import com.library.config.SPConfig;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLightSigMeshFollowLightActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener{
    private static final String TAG = "DownLightSigMeshFollowLightActivity";

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_followlight_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private DownLightSigMeshFollowLightAdapter mAdapter;

    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    //是否有移动过
    private boolean isHasMove;

    /**
     * Taken from MyApplication in init; its small group code keys the queries, the save request
     * and the one-time tip flag.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto ;
    /**
     * Ordered groups, where index i holds sort number i+1 after each renumbering; the same list
     * object is handed to the adapter and ItemMoveCallback, so it is only mutated in place, never
     * replaced.
     */
    private  ArrayList<FollowLightListInfo> listInfos=new ArrayList<>();
    private CommonCenterDialog commonCenterDialog;
    //同一个群组的不同设备，老的设备信息集合
    private HashMap<String, FollowLightItemInfo>  devicesByGroupcodeList;
    /**
     * Device code to full device info for matched devices, filled on the pool thread and shared
     * with the adapter.
     */
    private Map<String, DevicelistInfo.DeviceInfo> deviceInfoMap = new HashMap<>();
    /**
     * Sort number to device codes from the server; LinkedHashMap keeps the order in which each
     * number first appears, which becomes the group order.
     */
    private Map<Integer, List<String>> map = new LinkedHashMap<>();
    private FolderDialog customPopupWindow;
    /**
     * Save payload such as "A+1,C+1,B+2,", each device code joined by a plus sign to its group
     * number and followed by a comma; rebuilt on every renumbering.
     */
    private String deviceCodeSortNums;
    /**
     * Read from the launch bundle and passed to the adapter when it is built.
     */
    private boolean isStateChange;
    private CountDownTimer timer;
    @Override
    protected int getViewId() {
        return R.layout.activity_downlight_sigmesh_followlight;
    }

    @Override
    protected void onGetBundle(Bundle saveInstanceBundle) {
        //触发了状态修改
        isStateChange=saveInstanceBundle.getBoolean("follow_light_isStateChange");
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        showLoading();
        SigmeshClient.getInstance().onSwitchSigmeshDeviceInfo=null;
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        StatusBarUtils.StatusBarLightMode(this);//修改状态栏颜色
        setTitle(R.string.multicolor033);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.common_group_022);
        setIsFirstCreteGroup();
        getGroupAlreadyAddDevice();
        getRequestVersion();
        // The adapter wraps the same listInfos and deviceInfoMap that the requests fill later, so
        // their later notifyDataSetChanged calls show the loaded data.
        initView();
    }


    private void setIsFirstCreteGroup() {
        // The flag is keyed per small group code, so the full-screen tip appears once for each
        // group and the flag is written right after showing it.
        if (!SPUtils.getInstance().getBoolean(SPConfig.isTipsFollowLight(mDeviceDto.getSmallGroupCode()))){
            FullScreenDialog fullScreenDialog = new FullScreenDialog(this);
            fullScreenDialog.show();
            SPUtils.getInstance().put(SPConfig.isTipsFollowLight(mDeviceDto.getSmallGroupCode()),true);
        }

    }
    private void initView(){
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new DownLightSigMeshFollowLightAdapter(isStateChange,listInfos, mDeviceDto, mContext, deviceInfoMap);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(this);

        ItemTouchHelper.Callback callback = new ItemMoveCallback(mAdapter,mContext,listInfos);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // When there are unsaved moves, confirm saves and the screen closes after setNode's timer,
        // while cancel leaves without saving; with no moves it closes at once.
        ivBack.setOnClickListener(view -> {
            if (isHasMove){
                commonCenterDialog = new CommonCenterDialog(this, getResources().getString(R.string.downlight072), new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        setFollowLightRequest();
                    }

                    @Override
                    public void onCancel() {
                        AppManager.getAppManager().finishActivity(mContext);
                    }
                });
                if (!commonCenterDialog.isShowing()){
                    commonCenterDialog.show();
                }
                return;
            }
            AppManager.getAppManager().finishActivity(this);
        });
    }
    /**
     * Passed as the version argument of the group device query: 2 when the device has collected
     * info, otherwise 1.
     */
    public int getRequestVersion() {
        return mDeviceDto.isCollectInfo() ? 2 : 1;
    }
    /**
     * 查询 当前房间 同一个群组 已加入设备
     */
    private void getGroupAlreadyAddDevice() {
        showLoading();
        // A fresh LinkedHashMap keeps the response's device order for later lookups.
        devicesByGroupcodeList = new LinkedHashMap<>();
        mRequestApi.getRoomGroupAlreadyAddDeviceV2(getRequestVersion(), mDeviceDto.getFamilyCode(),mDeviceDto.getRoomCode(), mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<MeshGroupDeviceInfo>() {
            @Override
            public void success(MeshGroupDeviceInfo response) {
                // Matching runs on the pool; the inner loop stops at the first case-insensitive
                // code match, and response devices absent from the home list are left out, so they
                // never appear in any group.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (SameSeriesDeviceInfo.OldDeviceInfo oldDeviceInfo : response.getDeviceList()) {
                            for (DeviceListMultipleItem deviceListMultipleItem : HomeFragment.mData) {
                                if (oldDeviceInfo.getDeviceCode().equalsIgnoreCase(deviceListMultipleItem.getDeviceInfo().getDeviceCode())) {
                                    //每遍历一个即添加一个
                                    devicesByGroupcodeList.put(oldDeviceInfo.getDeviceCode(), new FollowLightItemInfo(oldDeviceInfo.getDeviceName(), oldDeviceInfo.getDeviceCode(), oldDeviceInfo.getSigmeshAddress(),deviceListMultipleItem.getDeviceInfo().getLightBrightness()));
                                    deviceInfoMap.put(oldDeviceInfo.getDeviceCode(), deviceListMultipleItem.getDeviceInfo());
                                    break;
                                }
                            }
                        }
                        //获取当前群组的跟光组
                        getSigMeshFollowLight();
                    }
                });
            }
            @Override
            public void fail(int errCode) {
                // On failure only the loading view is dismissed, and the list stays empty.
                dismissLoading();
            }
        });
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_right) {
            // The network check guards only this button; a save chosen from the back dialog goes
            // straight to the request.
            if (!NetUtils.isNetworkConnected()) {
                showToast(R.string.safe481);
                return;
            }
            setFollowLightRequest();
        }
    }


    /**
     * 获取当前群组的跟光组
     */
    private void getSigMeshFollowLight() {
        mRequestApi.getSigMeshfindDeviceSortNum(mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<SigMeshFollowLightInfo>() {
            @Override
            public void success(SigMeshFollowLightInfo response) {
                dismissLoading();
                if (response!=null){
                    List<SigMeshFollowLightInfo.SortNumItem> sortNumList = response.getSortNumList();
                    int  sortnum = 0;
                    for (int i = 0; i < sortNumList.size(); i++) {
                        SigMeshFollowLightInfo.SortNumItem sortNumListen = sortNumList.get(i);
                        //分组  key : sortNum value:deviceCode
                        List<String> nums = map.get(sortNumListen.getSortNum());
                        if (nums == null) {
                            nums = new ArrayList<>();
                            map.put(sortNumListen.getSortNum(), nums);
                        }
                        nums.add(sortNumListen.getDeviceCode());
                    }
                    // Example: sort list (3,A),(1,B),(3,C) gives map {3:[A,C], 1:[B]}, which
                    // becomes groups (1,[A,C]) and (2,[B]) if all three matched; a group whose
                    // codes match nothing is skipped without using a number, so numbers stay
                    // consecutive.
                    for (Map.Entry<Integer, List<String>> entry : map.entrySet()) {
                        Integer key = entry.getKey();
                        List<String> value = entry.getValue();
                        ArrayList<FollowLightItemInfo> followLightItemInfos = new ArrayList<>();
                        for (String s : value) {
                            FollowLightItemInfo followLightItemInfo = devicesByGroupcodeList.get(s);
                            if (followLightItemInfo != null) {
                                followLightItemInfos.add(followLightItemInfo);
                            }
                        }
                        if (followLightItemInfos.isEmpty()) {
                            continue;
                        }
                        sortnum = sortnum + 1;
                        listInfos.add(new FollowLightListInfo(sortnum, followLightItemInfos));
                    }
                    // Renumbers the groups and builds deviceCodeSortNums, so an unchanged list can
                    // be saved as is.
                    getHandleNewList(listInfos);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                showToast("获取失败");
            }
        });
    }

    /**
     * 更新排序
     */
    private void setFollowLightRequest() {
        showLoading();
        LogUtil.e(TAG + "---deviceCodeSortNums:" + deviceCodeSortNums);
        // Devices are configured only after the server accepts the order; on failure nothing is
        // sent to the mesh and the screen stays open.
        mRequestApi.setSigMeshFollowLight(mDeviceDto.getSmallGroupCode(), deviceCodeSortNums).enqueue(new CallBack<SigMeshFollowLightInfo>() {
            @Override
            public void success(SigMeshFollowLightInfo response) {
                setNode();
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                showToast(R.string.hz_custom_018);
            }
        });
    }

    public void setNode() {
        // One 600 ms slot per group, e.g. 4 groups give 2400 ms.
        int totalDuration = (int) (listInfos.size() * 0.6 * 1000);
        // CountDownTimer delivers ticks through a Handler and so needs a Looper thread, and its
        // callbacks touch views, so it is built on the UI thread.
        mContext.runOnUiThread(() -> {
        timer = new CountDownTimer(totalDuration, 600L) {
            int currentIndex = 0;

            @Override
            public void onTick(long l) {
                LogUtil.e("CountDownTimer", "onTick: " + l);

                // Each tick configures one group: for every device it selects the node address,
                // then sends this screen device's address, the zero-based position sortNum − 1 and
                // the total group count; e.g. group 2 of 3 sends 1 and 3.
                if (currentIndex < listInfos.size()) {
                    List<FollowLightItemInfo> followLightItemInfos = listInfos.get(currentIndex).getFollowLightItemInfos();
                        for (int i = 0; i < followLightItemInfos.size(); i++) {
                            LogUtil.e(TAG + "---setNode---", "名字：" + followLightItemInfos.get(i).getDeviceName() + "，当前下标：" + followLightItemInfos.get(i).getSortNum());
                            SigmeshUtils.setNode(followLightItemInfos.get(i).getSigmeshAddr());
                            //设置跟光组
                            SigmeshClient.getInstance().setFollowLight(mDeviceDto.getSigmeshAddress(), followLightItemInfos.get(i).getSortNum() - 1, listInfos.size());
                        }
                    currentIndex++;
                } else {
                    onFinish();
                    cancelTimer();
                }
            }


            @Override
            public void onFinish() {
                LogUtil.e("CountDownTimer", "onFinish");
                dismissLoading();
                showToast(R.string.common_mix_205);
                // Posts the final group count, then closes the screen; cancelTimer nulls the timer
                // so the later call in the else branch does nothing.
                EventBus.getDefault().post(new FollowLightListSizeEvent(listInfos.size()));
                AppManager.getAppManager().finishActivity(DownLightSigMeshFollowLightActivity.this);
                cancelTimer();
            }
        };
        timer.start();

        });
    }

    //关闭
    private void cancelTimer(){
        // The null check makes repeated calls from onTick, onFinish and onDestroy harmless.
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    /**
     * 重新编号
     */
    public void getHandleNewList(List<FollowLightListInfo> listInfos) {
        // A shallow copy holding the same group objects, so the sort numbers set on it also change
        // listInfos.
        List<FollowLightListInfo> listNew = new ArrayList<>(listInfos);
        printAllItemNamesWithIndices(listNew);
    }


    private void printAllItemNamesWithIndices(List<FollowLightListInfo> mRootList) {
        StringBuilder stringBuffer = new StringBuilder();

        // Example: groups [[A,C],[B]] give A and C number 1 and B number 2, with payload
        // "A+1,C+1,B+2,"; trim strips only whitespace, so the trailing comma stays.
        for (int i = 0; i < mRootList.size(); i++) {
            mRootList.get(i).setSortNum(i+1);
            List<FollowLightItemInfo> followLightItemInfos = mRootList.get(i).getFollowLightItemInfos();
            for (int j = 0; j < followLightItemInfos.size(); j++) {
                followLightItemInfos.get(j).setSortNum(mRootList.get(i).getSortNum());
                LogUtil.e(TAG+"---拖动完成--新排序---", "名字：" + followLightItemInfos.get(j).getDeviceName() + "，当前下标：" + mRootList.get(i).getSortNum());
                stringBuffer.append(followLightItemInfos.get(j).getDeviceCode() + "+" + mRootList.get(i).getSortNum() + ",");
            }
        }
        deviceCodeSortNums=stringBuffer.toString().trim();
        // Notifying the adapter while RecyclerView is computing a layout throws
        // IllegalStateException, so in that case the refresh is posted to run after the layout.
        if (!mRecyclerView.isComputingLayout()) {
            mAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.post(() -> {
                mAdapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void onDestroy() {
       cancelTimer();
       // After the per-address setNode calls made while saving, the screen's own device is passed
       // back to SigmeshUtils.setNode.
       SigmeshUtils.setNode(mDeviceDto);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent event){
        SMVM_MLA_LIGHT_STATE light_state = event.light_state;
        int srcAddress = light_state.srcAddress;
        String dst = light_state.dst;
        byte lum = light_state.lum;
        LogUtil.e(TAG + "address:" + srcAddress + "brightness" + lum);

        // Addresses are parsed as decimal strings, and a non-numeric one throws
        // NumberFormatException; break ends only the inner loop, so every group is still searched.
        for (FollowLightListInfo listInfo : listInfos) {
            List<FollowLightItemInfo> followLightItemInfos = listInfo.getFollowLightItemInfos();
            for (int j = 0; j < followLightItemInfos.size(); j++) {
                //如果和当前设备的mesh地址相同
              if (Integer.parseInt(followLightItemInfos.get(j) .getSigmeshAddr()) ==srcAddress){
                  followLightItemInfos.get(j).setLum(lum);
                  break;
               }
            }
        }
        mAdapter.notifyDataSetChanged();

    }
    /**
     * @param dragIndex 拖拽中index
     * @param dropIndex 拖拽结束index
     */
    public void itemMoved(int dragIndex, int dropIndex) {
        addFolder(dragIndex, dropIndex);
    }

    /**
     * 将拖拽项合并到目标分组
     *
     * @param dragIndex mRootList 的 from
     * @param dropIndex mRootList 的 to
     */
    public void addFolder(int dragIndex, int dropIndex) {
        // Index -1 (RecyclerView.NO_POSITION) means the drag has no valid position, so no merge
        // happens.
        if (dragIndex != -1 && dropIndex != -1) {
            setNewList(dragIndex, dropIndex);
        }
    }

    private void setNewList(int dragIndex, int dropIndex) {
        isHasMove=true;
        // Only the first item of the dragged group is appended to the target, then the dragged
        // group is removed; e.g. [[A],[B,C]] with drag 0 onto 1 gives [[B,C,A]] numbered 1. The
        // target list is fetched before the removal, so the index shift does not affect it.
        FollowLightListInfo followLightListInfo = listInfos.get(dragIndex);
        List<FollowLightItemInfo> followLightItemInfos1 = listInfos.get(dropIndex).getFollowLightItemInfos();
        List<FollowLightItemInfo> followLightItemInfos0 = followLightListInfo.getFollowLightItemInfos();
        //移入目标分组
        followLightItemInfos1.add(followLightItemInfos0.get(0));
        listInfos.remove(dragIndex);
        //赋值新顺序的值
        for (int i = 0; i < listInfos.size(); i++) {
            listInfos.get(i).setSortNum(i+1);
        }
        getHandleNewList(listInfos);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id==R.id.folder_ll){
            // Kept in a field so popwindowRemove can dismiss it.
            customPopupWindow = new FolderDialog(mContext, listInfos.get(position).getFollowLightItemInfos(), mDeviceDto);
            customPopupWindow.show();
        }

    }
    public void popwindowRemove(FollowLightItemInfo followLightItemInfo){
        isHasMove=true;
        if (customPopupWindow!=null&&customPopupWindow.isShowing()){
            customPopupWindow.dismiss();
        }
        // Removes the item from its group and drops the group if it becomes empty; the break right
        // after lets the for-each stop before it touches the changed list, which would otherwise
        // throw ConcurrentModificationException.
        for (FollowLightListInfo listInfo : listInfos) {
            List<FollowLightItemInfo> followLightItemInfos = listInfo.getFollowLightItemInfos();
            if (followLightItemInfos.contains(followLightItemInfo)){
                followLightItemInfos.remove(followLightItemInfo);
                if (followLightItemInfos.isEmpty()){
                    listInfos.remove(listInfo);
                }
                break;
            }
        }
        // The removed item becomes a new one-item group at the end; e.g. [[A,B],[C]] minus B gives
        // [[A],[C],[B]], numbered 1 to 3.
        FollowLightListInfo followLightListInfo= new FollowLightListInfo(new ArrayList<>());
        followLightListInfo.getFollowLightItemInfos().add(followLightItemInfo);
        listInfos.add(followLightListInfo);
        for (int i = 0; i < listInfos.size(); i++) {
            listInfos.get(i).setSortNum(i+1);
        }
        getHandleNewList(listInfos);
    }

    //捕获返回键
    @Override
    public void onBackPressed() {

        // Same save-or-leave choice as the back icon in initView.
        if (isHasMove){
            commonCenterDialog = new CommonCenterDialog(this, getResources().getString(R.string.downlight072), new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    setFollowLightRequest();
                }

                @Override
                public void onCancel() {
                    AppManager.getAppManager().finishActivity(mContext);
                }
            });
            if (!commonCenterDialog.isShowing()){
                commonCenterDialog.show();
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * Public setter for the unsaved-moves flag that the back handlers check.
     */
    public void setHasMove(boolean b) {
        isHasMove=b;
    }
}
