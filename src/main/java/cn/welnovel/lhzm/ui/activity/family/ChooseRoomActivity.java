/*
 * Lets the user pick a room in the current family for devices that were just added, or for a group
 * being moved, then sends the move request and closes. Rooms come from the user's group list,
 * filtered to groups whose upper code is the current family's code. The adapter and this activity
 * share the mRooms list, and the click listener changes the entries' check flags in place.
 * onResume reloads the rooms every time, so a room created in CreateRoomActivity appears on
 * return. Confirm runs addDevicesToRoom, which chooses the group-move or device-move request, and
 * addSuccess closes the screen.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.IconListAdapter;
import cn.welnovel.lhzm.adapter.RoomListAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshFamilyRoomGroupInfo;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.mesh.event.ActivityCallbackEvent;
import cn.welnovel.lhzm.ui.activity.payment.GuidePayCloudServicesActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseRoomActivity extends BaseActivity {
    @BindView(R.id.iv_device_pic)
    SimpleDraweeView ivDevicePic;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    @BindView(R.id.ll_icons)
    LinearLayout llIcons;
    @BindView(R.id.rv_icons)
    RecyclerView rvIcons;

    /**
     * Both APIs are created once per activity; getAllRooms builds its own RequestApi instead of
     * using mRequestApi.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private RoomListAdapter roomListAdapter;
    /**
     * Devices handed over under "add_success_list"; getIoncUrls walks it during init, and confirm
     * acts only when it is non-empty.
     */
    private ArrayList<DevicelightInfo.ResultBean> mAddSuccessList;
    /**
     * When true, confirm sends the group-move request instead of the device-move request.
     */
    private boolean isMoveGroup;
    private String mProseriesPicture;
    /**
     * When non-empty, this light group is switched on before leaving, both from back and from
     * confirm.
     */
    private String wicomGroupId;
    private List<TextView> mViewList = new ArrayList<>();
    /**
     * Id of the extra "add room" entry appended to mRooms, which lets the click listener tell it
     * apart from real rooms.
     */
    public static final int ADD_ROOM_MARK = -100;
    private List<MeshFamilyRoomGroupInfo.ResultBean> mRooms = new ArrayList<>();
    private MeshFamilyRoomGroupInfo.ResultBean mChooseRoom;
    /**
     * Built on the thread that creates the activity, so the delayed close in addSuccess runs on
     * the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Code of the family's grade-2 room flagged isDefault == 1; the normal move uses it as the
     * source room and fails early without it.
     */
    private String mDefaultRoomCode;
    private FamilyRoomInfo mFamilyRoomInfo;
    private ArrayList<String> ioncUrls;
    /**
     * Set only when there is more than one icon; move_left and move_right read it.
     */
    private LinearLayoutManager iconLayoutManager;
    private int itmePosition;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mAddSuccessList = (ArrayList<DevicelightInfo.ResultBean>) bundle.getSerializable("add_success_list");
        isMoveGroup = bundle.getBoolean("move_group_to_room");
        mProseriesPicture = bundle.getString("device_ProSeries_picture");
        wicomGroupId = bundle.getString("bundle_key_wicom_group");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_choose_room;
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_group_025);
        mFamilyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        //流式布局
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        rcList.setLayoutManager(manager);
        roomListAdapter = new RoomListAdapter(mRooms, this);
        rcList.setAdapter(roomListAdapter);
        roomListAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // Closes any open SearchDeviceActivity through AppManager while this screen starts.
        AppManager.getAppManager().finishActivity(SearchDeviceActivity.class);
        setIconsView();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isEmpty(wicomGroupId)) {
                    DownLightWIComClient.getInstance().switchLight(wicomGroupId, true);
                }
                finish();
            }
        });
    }

    /**
     * More than one distinct logo shows the horizontal icon strip. Otherwise a single picture is
     * shown, taken first from the bundle picture and then from the app's series picture; if both
     * are empty, no image is set. For example, two devices with the same logo give one URL and
     * take the single-picture branch.
     */
    private void setIconsView() {
        ioncUrls = getIoncUrls();
        if (ioncUrls.size() > 1) {
            llIcons.setVisibility(View.VISIBLE);
            iconLayoutManager = new LinearLayoutManager(mContext);
            iconLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvIcons.setLayoutManager(iconLayoutManager);
            IconListAdapter iconListAdapter = new IconListAdapter(ioncUrls);
            rvIcons.setAdapter(iconListAdapter);
        } else {
            ivDevicePic.setVisibility(View.VISIBLE);
            ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
            if (!StringUtil.isEmpty(mProseriesPicture)) {
                ivDevicePic.setImageURI(Uri.parse(mProseriesPicture));
            } else {
                if (proSeries != null && !StringUtil.isEmpty(proSeries.getSeriesPicture())) {
                    ivDevicePic.setImageURI(Uri.parse(proSeries.getSeriesPicture()));
                }
            }
        }
    }

    /**
     * Collects distinct logos, in order, of devices with connect model 7 or a Sig mesh lamp model
     * per HomeUtil. It returns at the first device of any other model, so [mesh A, other B, mesh
     * C] yields only A's logo.
     */
    private ArrayList<String> getIoncUrls() {
        ArrayList<String> urlList = new ArrayList<>();
        for (DevicelightInfo.ResultBean resultBean : mAddSuccessList) {
            if (resultBean.getDeviceInfo().getConnectModel() == 7) {
                String url = resultBean.getDeviceInfo().getLogo();
                if (!urlList.contains(url)) {
                    urlList.add(url);
                }
            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(resultBean.getDeviceInfo().getConnectModel())) {
                String url = resultBean.getDeviceInfo().getLogo();
                if (!urlList.contains(url)) {
                    urlList.add(url);
                }
            } else {
                return urlList;
            }
        }
        return urlList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Confirm stays disabled until a load succeeds with at least one room.
        confirmBtn.setEnabled(false);
        getAllRooms();
    }

    /**
     * 获取所有的子分组，一级
     */
    public void getAllRooms() {
        showLoading();
        Http.http.createApi(RequestApi.class).appWx_getUserGroupList(Http.getUserCode()).enqueue(new CallBack<MeshFamilyRoomGroupInfo>() {
            @Override
            public void success(MeshFamilyRoomGroupInfo meshFamilyRoomGroupInfo) {
                dismissLoading();
                // Clearing first keeps repeated onResume loads from duplicating entries.
                mRooms.clear();
                mViewList.clear();
                List<MeshFamilyRoomGroupInfo.ResultBean> mSearchGroups = meshFamilyRoomGroupInfo.getUserGroupingList();
                if (mSearchGroups != null) {
                    // Without family info nothing is added, so the list stays empty and confirm
                    // stays disabled.
                    if (mFamilyRoomInfo != null) {
                        for (MeshFamilyRoomGroupInfo.ResultBean r : mSearchGroups) {
                            if (r.getUpCode().equals(mFamilyRoomInfo.getCode())) {
                                mRooms.add(r);
                                // Only a grade-2 room marked default is recorded; if several
                                // match, the last one wins.
                                if (r.getGrade() == 2) {
                                    if (r.getIsDefault() == 1) {
                                        mDefaultRoomCode = r.getCode();
                                    }
                                }
                            }
                        }
                    }
                }
                // The add entry is appended only when at least one real room exists and the count
                // is below ROOM_MAX, so a family already at the cap shows no add entry.
                if (!ListUtil.isEmpty(mRooms) && mRooms.size() < AppConfig.ROOM_MAX) {
                    mRooms.add(new MeshFamilyRoomGroupInfo.ResultBean(ADD_ROOM_MARK, getString(R.string.common_group_014)));
                }
                // Because the add entry is only appended to a non-empty list, index 0 is always a
                // real room, and it is preselected.
                if (mRooms.size() > 0) {
                    mRooms.get(0).setCheck(true);
                    mChooseRoom = mRooms.get(0);
                    confirmBtn.setEnabled(true);
                }
                roomListAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(int code) {
                // On failure confirm stays disabled and the code is shown as a toast.
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    @OnClick({R.id.confirm_btn, R.id.move_left, R.id.move_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                if (mChooseRoom == null) {
                    showToast(getString(R.string.common_mix_287));
                    return;
                }
                // With no devices handed over, confirm does nothing.
                if (mAddSuccessList != null && mAddSuccessList.size() > 0) {
                    if (!StringUtil.isEmpty(wicomGroupId)) {
                        DownLightWIComClient.getInstance().switchLight(wicomGroupId, true);
                    }
                    addDevicesToRoom();
                }
                break;
            case R.id.move_left:
                // Scrolls one icon back from the first visible one; for example, first visible 3
                // scrolls to 2, and at 0 nothing happens.
                itmePosition = iconLayoutManager.findFirstVisibleItemPosition();
                if (itmePosition > 0) {
                    --itmePosition;
                    rvIcons.scrollToPosition(itmePosition);
                }
                break;
            case R.id.move_right:
                // Mirror of move_left: steps one past the last visible icon unless it is already
                // the last URL.
                itmePosition = iconLayoutManager.findLastVisibleItemPosition();
                if (itmePosition < ioncUrls.size() - 1) {
                    ++itmePosition;
                    rvIcons.scrollToPosition(itmePosition);
                }
                break;
        }
    }

    private void addDevicesToRoom() {
        showLoading();
        if (isMoveGroup) {
            //从分组移动到房间
            if (mAddSuccessList.isEmpty()) {
                showToast(getString(R.string.common_mix_285));
                dismissLoading();
                return;
            }
            // The group move sends only the first entry's only-code, with the constant 2 as the
            // first argument.
            String deviceId = mAddSuccessList.get(0).getDeviceInfo().getOnlyCode();
            mRequestApi.userMoveSmallGroupToOtherRoomV2(2,
                    deviceId,
                    Http.getUserCode(),
                    mFamilyRoomInfo.getCode(),
                    mChooseRoom.getCode())
                    .enqueue(new CallBack<EmptyInfo>() {
                        @Override
                        public void success(EmptyInfo emptyInfo) {
                            dismissLoading();
                            // Passing null makes addSuccess take the delayed-close branch.
                            addSuccess(null);
                        }

                        @Override
                        public void fail(int code) {
                            dismissLoading();
                            showToast(getString(R.string.common_mix_285));
                        }
                    });
        } else {
            //正常添加到房间
            DevicelightInfo.ResultBean resultBean = null;
            // Builds a comma-separated list with a trailing comma, for example "A1,B2,"; the later
            // trim() removes only whitespace, so the trailing comma is sent as is.
            StringBuffer deviceCodes = new StringBuffer();
            for (DevicelightInfo.ResultBean devices : mAddSuccessList) {
                if (resultBean == null) {
                    // The first device is kept for the camera check in addSuccess.
                    resultBean = devices;
                }
                deviceCodes.append(devices.getDeviceInfo().getOnlyCode() + ",");
            }
            if (StringUtil.isEmpty(mDefaultRoomCode)) {
                dismissLoading();
                showToast(getString(R.string.common_mix_285));
                return;
            }
            if (mFamilyRoomInfo == null) {
                dismissLoading();
                showToast(getString(R.string.common_mix_285));
                return;
            }
            // If the chosen room is this family's default room, no request is sent and the flow
            // finishes as a success, because the move request would use that same room as its
            // source.
            if (mFamilyRoomInfo.getCode().equals(mChooseRoom.getUpCode()) && mDefaultRoomCode.equals(mChooseRoom.getCode())) {
                addSuccess(resultBean);
                return;
            }
            if (deviceCodes.toString().length() > 0 && mFamilyRoomInfo != null) {
                final DevicelightInfo.ResultBean finalResultBean = resultBean;
                // Arguments are the user, the family code, the default room as source, then the
                // chosen room's upper code and code as target.
                mDeviceApi.userMoveRoomDeviceToOtherRoom(Http.getUserCode(), mFamilyRoomInfo.getCode(), mDefaultRoomCode, mChooseRoom.getUpCode(), mChooseRoom.getCode(), deviceCodes.toString().trim()).enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                        dismissLoading();
                        addSuccess(finalResultBean);
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, code);
                    }
                });
            }
        }
    }

    /**
     * If the first device is a 17, 19 or 30 camera per HomeUtil, it stores a minimal DeviceInfo in
     * MyApplication, opens GuidePayCloudServicesActivity with the device code, logs an analytics
     * event, finishes and posts the callback event. Any other case dismisses loading, finishes and
     * posts the same event after 1000 ms.
     */
    private void addSuccess(DevicelightInfo.ResultBean resultBean) {
        if (resultBean != null && resultBean.getDeviceInfo() != null
                && (HomeUtil.is17Camera(resultBean.getDeviceInfo().getSeriesCategory())
                || HomeUtil.is19Camera(resultBean.getDeviceInfo().getSeriesCategory())
                || HomeUtil.is30Camera(resultBean.getDeviceInfo().getSeriesCategory()))) {
            // DeviceInfo is an inner class, so it needs an enclosing DevicelistInfo instance.
            DevicelistInfo.DeviceInfo deviceInfo = new DevicelistInfo().new DeviceInfo();
            deviceInfo.setDeviceCode(resultBean.getDeviceInfo().getOnlyCode());
            deviceInfo.setProductType(resultBean.getDeviceInfo().getProductType());
            deviceInfo.setSeriesCategory(resultBean.getDeviceInfo().getSeriesCategory());
            MyApplication.getApp().setDeviceInfo(deviceInfo);
            Bundle bundle = new Bundle();
            bundle.putString("device_code", resultBean.getDeviceInfo().getOnlyCode());
            startActivity(bundle, GuidePayCloudServicesActivity.class);
            UmengUtils.AddSafeLightSuccessfullyEvent();
            AppManager.getAppManager().finishActivity(this);
            EventBus.getDefault().post(new ActivityCallbackEvent(true));
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    AppManager.getAppManager().finishActivity(ChooseRoomActivity.this);
                    EventBus.getDefault().post(new ActivityCallbackEvent(true));
                }
            }, 1000);
        }

    }

    /**
     * Reacts only to clicks on room_name. The add entry opens CreateRoomActivity unless the room
     * cap is reached, and onResume reloads the list on return. Any other entry becomes the single
     * selection.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            MeshFamilyRoomGroupInfo.ResultBean resultBean = (MeshFamilyRoomGroupInfo.ResultBean) adapter.getItem(position);
            if (resultBean == null) {
                return;
            }
            if (view.getId() == R.id.room_name) {
                //判断创建房间的上限数量
                if (resultBean.getId() == ADD_ROOM_MARK) {
                    // The count excludes the marker row itself.
                    if (!ListUtil.isEmpty(mRooms) && mRooms.size() - 1 >= AppConfig.ROOM_MAX) {
                        showToast(R.string.common_group_047);
                    } else {
                        startActivity(CreateRoomActivity.class);
                    }
                } else {
                    confirmBtn.setEnabled(true);
                    resultBean.setCheck(true);
                    // Other rooms are unchecked by comparing ids, so an entry sharing the clicked
                    // id would stay checked.
                    for (MeshFamilyRoomGroupInfo.ResultBean room : mRooms) {
                        if (room.getId() != resultBean.getId()) {
                            room.setCheck(false);
                        }
                    }
                    mChooseRoom = resultBean;
                    roomListAdapter.notifyDataSetChanged();
                }
            }
        }
    };
}
