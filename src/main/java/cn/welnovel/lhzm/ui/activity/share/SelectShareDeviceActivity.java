/*
 * Lets the user pick which collect entries, groups and devices of one family to share with another
 * user, then hands the selection to SharePermissionActivity. onGetBundle reads the family and
 * target user code, init wires the list and requests the shareable items, and updateUI turns the
 * response into room headers with sub-items held in mMultiItemEntityList, the list the adapter
 * displays. Row taps, the toolbar select-all toggle and roomSelect change selection flags on those
 * same objects. nextBtn resets the counters, collects each room's selection through prepareNextBtn
 * and foundAddFamilyShareRoomInfo, and bundles the result as JSON.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.share.SelectShareDeviceAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.AddFamilyShareRoomInfo;
import cn.welnovel.lhzm.bean.FamilyShareInfo;
import cn.welnovel.lhzm.bean.ShareDeviceInfo;
import cn.welnovel.lhzm.bean.ShareRoomInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.util.ListUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SelectShareDeviceActivity extends BaseActivity {

    private static final String TAG = "SelectShareDeviceActivi";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.room_device_recyclerView)
    RecyclerView roomDeviceRecyclerView;
    @BindView(R.id.next_btn)
    TextView nextBtn;

    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private Subscription getCanShareFamilyInfoSubscription;

    private SelectShareDeviceAdapter mShareDeviceAdapter;
    /**
     * Backing list for the adapter: it holds ShareRoomInfo entries (item type 0) whose sub-items
     * are ShareDeviceInfo. updateUI replaces its contents in place, so the adapter keeps working
     * on this same instance.
     */
    private List<MultiItemEntity> mMultiItemEntityList = new ArrayList<>();
    /**
     * Rebuilt on each Next tap with one entry per room that has at least one selected item.
     */
    private List<AddFamilyShareRoomInfo> mAddFamilyShareRoomInfoList = new ArrayList<>();

    // 被分享用户编号
    private String beShareUserCode;
    private FamilyRoomInfo mFamilyRoomInfo;
    /**
     * State of the toolbar toggle, flipped on each toolbar_right tap and passed to selectAll; row
     * taps never change it.
     */
    private boolean isSelectAll;
    // 分享的设备数
    private int deviceShareNum;
    /**
     * Set during foundAddFamilyShareRoomInfo and passed on to the next screen; reset at the start
     * of each nextBtn.
     */
    private boolean isContainSafetyLight = false;
    private Gson gson = new Gson();

    @Override
    protected int getViewId() {
        return R.layout.activity_select_share_device;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Either extra may be absent. init loads data only when mFamilyRoomInfo is non-null, and
        // getCanShareFamilyInfo also needs a non-empty beShareUserCode.
        mFamilyRoomInfo = (FamilyRoomInfo) bundle.getSerializable("family_room_info");
        beShareUserCode = bundle.getString("beShareUserCode");
        Logger.d(TAG+"--mFamilyRoomInfo = "+mFamilyRoomInfo);
        Logger.d(TAG+"--beShareUserCode = "+beShareUserCode);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarRight.setText(getText(R.string.safe231));
        toolbarRight.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
        // 关闭recycler_view 的刷新闪烁动画
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) roomDeviceRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        roomDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same list instance that updateUI later refills, so
        // notifyDataSetChanged is enough to show new data.
        mShareDeviceAdapter = new SelectShareDeviceAdapter(mMultiItemEntityList);
        roomDeviceRecyclerView.setAdapter(mShareDeviceAdapter);
        mShareDeviceAdapter.setOnItemChildClickListener(childClick);
        // Without family info the title stays unset and nothing is requested; a later Next tap
        // then hits the empty-list toast in prepareNextBtn.
        if(mFamilyRoomInfo != null){
            toolbarTitle.setText(mFamilyRoomInfo.getName());
            getCanShareFamilyInfo();
        }
    }

    /**
     * Requests what the current user may share from this family to beShareUserCode, and returns
     * without a request when that code is empty. The result is dropped if the activity is
     * finishing; on failure nothing is shown and the list keeps its previous contents.
     */
    private void getCanShareFamilyInfo(){
        if(TextUtils.isEmpty(beShareUserCode)){
            return;
        }
        requestApi.getCanShareFamilyInfoV2(Http.getUserCode(),mFamilyRoomInfo.getCode(),beShareUserCode)
                .enqueue(new CallBack<FamilyShareInfo>() {
            @Override
            public void success(FamilyShareInfo familyShareInfo) {
                if (isFinishing()) return;
                updateUI(familyShareInfo.getFamilyShareInfo());
            }

            @Override
            public void fail(int statusCode) {

            }
        });
    }

    /**
     * Builds one ShareRoomInfo per room and adds sub-items in a fixed order: collect entries
     * (group and collect flags both true), then groups (group true, collect false), then devices
     * (group false, keeping product type and series category for the check in
     * foundAddFamilyShareRoomInfo). A room with 1 collect, 2 groups and 3 devices gets 6 sub-items
     * in that order. A null result or one with no rooms leaves the list and the Next button as
     * they were.
     */
    private void updateUI(FamilyShareInfo.ShareInfo shareInfo){
        List<ShareRoomInfo> shareRoomInfoList = new ArrayList<>();
        if(shareInfo != null && !ListUtil.isEmpty(shareInfo.getRoomInfo())) {
            nextBtn.setClickable(true);
            nextBtn.setEnabled(true);
            for (FamilyShareInfo.ShareInfo.RoomInfo roomInfo : shareInfo.getRoomInfo()) {
                ShareRoomInfo shareRoomInfo = new ShareRoomInfo(roomInfo.getRoomCode(), roomInfo.getRoomName());
                if (!ListUtil.isEmpty(roomInfo.getCollectInfo())) {
                    for (FamilyShareInfo.ShareInfo.RoomInfo.CollectInfo collectInfo : roomInfo.getCollectInfo()) {
                        ShareDeviceInfo shareDeviceInfo = new ShareDeviceInfo(roomInfo.getRoomCode(), collectInfo.getCode(), collectInfo.getName(), collectInfo.getImgUrl(), true, true);
                        shareRoomInfo.addSubItem(shareDeviceInfo);
                    }
                }
                if (!ListUtil.isEmpty(roomInfo.getGroupInfo())) {
                    for (FamilyShareInfo.ShareInfo.RoomInfo.CollectInfo groupInfo : roomInfo.getGroupInfo()) {
                        ShareDeviceInfo shareDeviceInfo = new ShareDeviceInfo(roomInfo.getRoomCode(), groupInfo.getCode(), groupInfo.getName(), groupInfo.getImgUrl(), true, false);
                        shareRoomInfo.addSubItem(shareDeviceInfo);
                    }
                }
                if (!ListUtil.isEmpty(roomInfo.getDeviceInfo())) {
                    for (FamilyShareInfo.ShareInfo.RoomInfo.DeviceInfo deviceInfo : roomInfo.getDeviceInfo()) {
                        ShareDeviceInfo shareDeviceInfo = new ShareDeviceInfo(roomInfo.getRoomCode(), deviceInfo.getCode(), deviceInfo.getName(), deviceInfo.getImgUrl(), false,deviceInfo.getProductType(),deviceInfo.getSeriesCategory());
                        shareRoomInfo.addSubItem(shareDeviceInfo);
                    }
                }
                shareRoomInfoList.add(shareRoomInfo);
            }
            // Cleared and refilled rather than reassigned, because the adapter holds this list
            // instance.
            mMultiItemEntityList.clear();
            mMultiItemEntityList.addAll(shareRoomInfoList);
            mShareDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Passes the activity to AppManager's finishActivity before the default back handling
        // runs.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    /**
     * Single handler for the three bound views; the binding class sends each of their clicks here.
     */
    @OnClick({R.id.next_btn,R.id.toolbar_right,R.id.toolbar_back})
    public void UIClick(View view){
        switch (view.getId()){
            case R.id.next_btn:
                nextBtn();
                break;
            case R.id.toolbar_right:
                // The toggle changes only when there is data. The label switches between the two
                // strings together with the state, then selectAll applies the new state to every
                // room.
                if (!ListUtil.isEmpty(mMultiItemEntityList)) {
                    isSelectAll = !isSelectAll;
                    if (isSelectAll) {
                        toolbarRight.setText(getText(R.string.common_group_021));
                    } else {
                        toolbarRight.setText(getText(R.string.safe231));
                    }
                    selectAll();
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * The counters and result list are reset first because prepareNextBtn and
     * foundAddFamilyShareRoomInfo only add to them; without the reset a second tap would double
     * deviceShareNum and could keep a stale safety-light flag.
     */
    private void nextBtn(){
        isContainSafetyLight = false;
        deviceShareNum = 0;
        mAddFamilyShareRoomInfoList.clear();
        if(prepareNextBtn()){
            Bundle bundle = new Bundle();
            bundle.putString("familyCode",mFamilyRoomInfo.getCode());
            bundle.putString("beShareUserCode",beShareUserCode);
            // 分享设备数
            bundle.putInt("deviceShareNum",deviceShareNum);
            // 是否包含安全灯产品
            bundle.putBoolean("isContainSafetyLight",isContainSafetyLight);
            // Each AddFamilyShareRoomInfo was built with its code lists already turned into JSON
            // text, so serializing the outer list quotes and escapes them. The replacements below
            // remove every backslash, then turn "[ into [ and ]" into ]. Example: a list ["A1"]
            // serialized as "[\"A1\"]" becomes "["A1"]" and then ["A1"], a plain JSON array.
            String shareRoomInfo = gson.toJson(mAddFamilyShareRoomInfoList);
            Logger.d("--shareRoomInfo = "+shareRoomInfo);
            // 过滤多余的转义符
            shareRoomInfo = shareRoomInfo.replaceAll("\\\\","")
                    .replaceAll("\"\\[","\\[")
                    .replaceAll("\\]\"","\\]");
            bundle.putString("addFamilyShareRoomInfoList",shareRoomInfo);
            startActivity(bundle, SharePermissionActivity.class);
        }
    }

    /**
     * Returns false with a toast when nothing is listed or nothing is selected. Otherwise it fills
     * mAddFamilyShareRoomInfoList with one entry per room that has a selection; deviceShareNum and
     * isContainSafetyLight are updated as side effects of foundAddFamilyShareRoomInfo.
     */
    private boolean prepareNextBtn() {
        if (ListUtil.isEmpty(mMultiItemEntityList)) {
            showToast(R.string.common_frame_169);
            return false;
        }
        for (MultiItemEntity multiItemEntity : mMultiItemEntityList) {
            // Only room entries (type 0) are processed; items are reached through their room's
            // sub-items, so any device rows also present in the list are not counted a second
            // time.
            if (multiItemEntity.getItemType() == 0) {
                ShareRoomInfo shareRoomInfo = (ShareRoomInfo) multiItemEntity;
                AddFamilyShareRoomInfo addFamilyShareRoomInfo = foundAddFamilyShareRoomInfo(shareRoomInfo);
                if (addFamilyShareRoomInfo != null) {
                    mAddFamilyShareRoomInfoList.add(addFamilyShareRoomInfo);
                }
            }
        }
        if (ListUtil.isEmpty(mAddFamilyShareRoomInfoList)) {
            showToast(R.string.common_frame_168);
            return false;
        }
        return true;
    }

    /**
     * Sorts a room's selected sub-items into collection, group and device code lists and returns
     * null when none is selected. Every selected item adds one to deviceShareNum, whatever its
     * kind. Example: 1 collect, 1 group and 2 devices selected add 4 and give [c], [g] and [d1,
     * d2], each passed as JSON text in the order collection, group, device.
     */
    private AddFamilyShareRoomInfo foundAddFamilyShareRoomInfo(ShareRoomInfo shareRoomInfo) {
        List<String> groupCodeList = new ArrayList<>();
        List<String> collectionCodeList = new ArrayList<>();
        List<String> deviceCodeList = new ArrayList<>();
        List<ShareDeviceInfo> shareDeviceInfoList = shareRoomInfo.getSubItems();
        if(!ListUtil.isEmpty(shareDeviceInfoList)){
            for (ShareDeviceInfo shareDeviceInfo : shareDeviceInfoList) {
                if(shareDeviceInfo.isSelect()){
                    deviceShareNum++;
                    if (shareDeviceInfo.isGroup()) {
                        if (shareDeviceInfo.isCollect()) {
                            collectionCodeList.add(shareDeviceInfo.getCode());
                        }else {
                            groupCodeList.add(shareDeviceInfo.getCode());
                        }
                    }else {
                        // Sets the flag when any selected device has productType 1 and a
                        // seriesCategory other than 3 or 32; nothing here clears it, so it stays
                        // true for the rest of this pass.
                        if(shareDeviceInfo.getProductType() == 1
                                && shareDeviceInfo.getSeriesCategory() != 3
                                && shareDeviceInfo.getSeriesCategory() != 32){
                            isContainSafetyLight = true;
                        }
                        deviceCodeList.add(shareDeviceInfo.getCode());
                    }
                }
            }
        }
        if (ListUtil.isEmpty(groupCodeList) && ListUtil.isEmpty(collectionCodeList) && ListUtil.isEmpty(deviceCodeList)) {
            return null;
        } else {
            return new AddFamilyShareRoomInfo(shareRoomInfo.getRoomCode(), gson.toJson(collectionCodeList), gson.toJson(groupCodeList), gson.toJson(deviceCodeList));
        }
    }

    /**
     * Applies isSelectAll to every room header and all its sub-items, then refreshes the adapter
     * once for the whole list.
     */
    private void selectAll() {
        if (!ListUtil.isEmpty(mMultiItemEntityList)) {
            ShareRoomInfo shareRoomInfo;
            for (MultiItemEntity multiItemEntity : mMultiItemEntityList) {
                if (multiItemEntity.getItemType() != 0) {
                    continue;
                }
                shareRoomInfo = (ShareRoomInfo) multiItemEntity;
                // 全选
                roomSelect(shareRoomInfo, isSelectAll);
            }
            if(mShareDeviceAdapter != null){
                mShareDeviceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets a room and every sub-item to the same state; a room without sub-items only changes its
     * own flag.
     */
    private void roomSelect(ShareRoomInfo roomInfo, boolean isSelect) {
        if (roomInfo != null) {
            roomInfo.setSelect(isSelect);
            List<ShareDeviceInfo> shareDeviceInfoList = roomInfo.getSubItems();
            Logger.d("--isSelect = "+isSelect);
            if (!ListUtil.isEmpty(shareDeviceInfoList)) {
                for (ShareDeviceInfo shareDeviceInfo : shareDeviceInfoList) {
                    shareDeviceInfo.setSelect(isSelect);
                }
            }
        }
    }

    /**
     * True only if every sub-item is selected; a null room or one with no sub-items counts as
     * fully selected. Example: sub-items selected, unselected, selected returns false at the
     * second one.
     */
    public boolean isSelectAll(ShareRoomInfo item) {
        ShareRoomInfo roomInfo = item;
        if (roomInfo != null) {
            List<ShareDeviceInfo> shareDeviceInfoList = roomInfo.getSubItems();
            if (!ListUtil.isEmpty(shareDeviceInfoList)) {
                for (ShareDeviceInfo shareDeviceInfo : shareDeviceInfoList) {
                    if (!shareDeviceInfo.isSelect()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Handles the select buttons inside rows. A room button flips the room and all its sub-items.
     * A device button flips that one item, then recomputes its room's flag with isSelectAll so the
     * header matches its items. Neither path touches the toolbar toggle state.
     */
    private BaseQuickAdapter.OnItemChildClickListener childClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.room_select_btn:
                    ShareRoomInfo shareRoomInfo = (ShareRoomInfo) adapter.getItem(position);
                    boolean isSelect = shareRoomInfo.isSelect();
                    if (shareRoomInfo != null) {
                        roomSelect(shareRoomInfo, !isSelect);
                        if (mShareDeviceAdapter != null) {
                            mShareDeviceAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case R.id.device_select_btn:
                    ShareDeviceInfo shareDeviceInfo = (ShareDeviceInfo) adapter.getItem(position);
                    if(shareDeviceInfo != null){
                        shareDeviceInfo.setSelect(!shareDeviceInfo.isSelect());
                        for (MultiItemEntity multiItemEntity : mMultiItemEntityList) {
                            if (multiItemEntity.getItemType() != 0) {
                                continue;
                            }
                            ShareRoomInfo info = (ShareRoomInfo) multiItemEntity;
                            // Rooms are matched by room code, which each ShareDeviceInfo took from
                            // its room in updateUI; the loop stops at the first match.
                            if (info.getRoomCode().equals(shareDeviceInfo.getRoomCode())) {
                                info.setSelect(isSelectAll(info));
                                break;
                            }
                        }
                        if (mShareDeviceAdapter != null) {
                            mShareDeviceAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        unSubscribe(getCanShareFamilyInfoSubscription);
        super.onDestroy();
        childClick = null;
    }

}
