/*
 * Lists the rooms of one family and lets that family's main manager add, delete or open them. The
 * family comes from the launching bundle, and `init` falls back to the app's current family when
 * none was set. Every `onResume` reloads the rooms from `HomeUtil` into `mRoomList`, which is the
 * same list the adapter shows. The toolbar's right button switches edit mode: the add footer is
 * hidden and the adapter is told. A delete first asks the server to remove the room, then removes
 * it from the local database and from the list; a room tapped outside edit mode opens its settings
 * screen.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.RoomManageAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.BeShareUserReceiveFamilyShareInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间管理
 */
public class RoomManageActivity extends BaseActivity {

    /**
     * These four fields are filled in by RoomManageActivity_ViewBinding. The two toolbar buttons
     * also have their clicks sent to UIClick.
     */
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.room_recyclerView)
    RecyclerView roomRecyclerView;
    //底部 添加房间
    TextView addRoomBtn;
    /**
     * Built in init over mRoomList, with the add-room footer attached.
     */
    private RoomManageAdapter mAdapter;
    /**
     * The family whose rooms are listed. It is passed on to CreateRoomActivity and checked by
     * isMainUser before any edit.
     */
    private FamilyRoomInfo mFamilyInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * This exact list object is handed to the adapter, so getRoomList and deleteSuccess change it
     * in place and then notify. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<FamilyRoomInfo> mRoomList = new ArrayList<>();
    /**
     * While true, the footer is hidden and taps on a room row do nothing.
     */
    private boolean isEditRoom = false;


    @Override
    protected int getViewId() {
        return R.layout.activity_room_manage;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The shared-family object from the bundle is copied field by field into a FamilyRoomInfo,
        // so the rest of the screen works with one type. If no such entry exists, mFamilyInfo
        // stays null here.
        BeShareUserReceiveFamilyShareInfo.FamilyShareInfo familyInfo = (BeShareUserReceiveFamilyShareInfo.FamilyShareInfo) bundle.getSerializable("family_room_info");
        if (familyInfo != null) {
            mFamilyInfo = new FamilyRoomInfo();
            mFamilyInfo.setCode(familyInfo.getFamilyCode());
            mFamilyInfo.setName(familyInfo.getFamilyName());
            mFamilyInfo.setUserName(familyInfo.getUserName());
            mFamilyInfo.setUserCode(familyInfo.getUserCode());
            mFamilyInfo.setIsDefault(familyInfo.getIsDefault());
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // When no family was given through the bundle, the app-wide current family is used.
        if (mFamilyInfo == null) {
            mFamilyInfo = MyApplication.getApp().getFamilyRoomInfo();
        }
        toolbarTitle.setText(R.string.common_group_007);
        toolbarRight.setText(R.string.common_frame_076);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        roomRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RoomManageAdapter(mRoomList);
        roomRecyclerView.setAdapter(mAdapter);
        // The footer is the only place addRoomBtn gets assigned, which is why editRoomUI checks it
        // for null.
        addFooterView(mAdapter);
        mAdapter.setOnItemChildClickListener(roomChildClick);
    }

    private void addFooterView(RoomManageAdapter adapter) {
        View addRoomFooter = View.inflate(this, R.layout.footer_add_room, null);
        addRoomBtn = addRoomFooter.findViewById(R.id.add_room_btn);
        addRoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMainUser()) {
                    return;
                }
                //家庭房间 存在值且房间数已达上限
                if (!ListUtil.isEmpty(mRoomList) && mRoomList.size() >= AppConfig.ROOM_MAX) {
                    showToast(R.string.common_group_047);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("family_room_info", mFamilyInfo);
                startActivity(bundle, CreateRoomActivity.class);
            }
        });
        adapter.addFooterView(addRoomFooter);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("---onResume---");
        // The list is reloaded on every resume, so rooms created or changed in the screens started
        // from here show up on return.
        getRoomList();
    }

    /**
     * 获取房间列表信息
     */
    private void getRoomList() {
        // Without a family, the list is left untouched and the right button keeps its earlier
        // visibility.
        if (mFamilyInfo != null) {
            List<FamilyRoomInfo> roomList = HomeUtil.getRoomList(mFamilyInfo.getCode());
            mRoomList.clear();
            if (!ListUtil.isEmpty(roomList)) {
                mRoomList.addAll(roomList);
            }
            // The edit button is only offered when at least one room exists.
            toolbarRight.setVisibility(mRoomList.size() > 0 ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back: {
                onBackPressed();
            }
            break;
            case R.id.toolbar_right: {
                if (!isMainUser()) {
                    return;
                }
                // The first tap enters edit mode and the next leaves it. Non-managers are stopped
                // before the flag changes.
                isEditRoom = !isEditRoom;
                editRoomUI();
            }
            break;
        }
    }

    /**
     * 编辑状态更改UI
     */
    private void editRoomUI() {
        toolbarRight.setText(isEditRoom ? R.string.common_group_023 : R.string.common_frame_076);
        if (addRoomBtn != null) {
            addRoomBtn.setVisibility(isEditRoom ? View.GONE : View.VISIBLE);
        }
        mAdapter.setEditRoom(isEditRoom);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Item里的子控件点击事件
     */
    private BaseQuickAdapter.OnItemChildClickListener roomChildClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The manager check runs before the id switch, so even opening a room's settings needs
            // the main manager.
            if (!isMainUser()) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_delete:
                case R.id.delete_btn: {
                    Logger.d("----position = " + position);
                    // Both delete controls share this path. An empty list or a position past its
                    // end only shows the error toast.
                    if (ListUtil.isEmpty(mRoomList) || position >= mRoomList.size()) {
                        showToast(R.string.common_mix_270);
                        return;
                    }
                    FamilyRoomInfo roomInfo = mRoomList.get(position);
                    Logger.d("----roomInfo = " + roomInfo);
                    // A room with isDefault equal to 1 is never deleted, and neither is a null
                    // entry.
                    if (roomInfo != null && roomInfo.getIsDefault() != 1) {
                        deleteRoom(position, roomInfo.getCode());
                    } else {
                        showToast(R.string.common_mix_270);
                    }
                }
                break;
                case R.id.rl_room_btn: {
                    if (isEditRoom) {
                        return;
                    }
                    // Outside edit mode, the tapped room itself is passed to RoomSettingActivity.
                    FamilyRoomInfo roomInfo = mRoomList.get(position);
                    if (roomInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("family_room_info", roomInfo);
                        startActivity(bundle, RoomSettingActivity.class);
                    }
                }
                break;
            }
        }
    };

    /**
     * 删除指定房间
     */
    private void deleteRoom(int position, String roomCode) {
        // The server call needs both the family code and the room code; if either is empty, only
        // the error toast shows.
        if (mFamilyInfo == null || TextUtils.isEmpty(mFamilyInfo.getCode()) || TextUtils.isEmpty(roomCode)) {
            showToast(R.string.common_mix_270);
            return;
        }
        showLoading();
        String userCode = Http.getUserCode();
        mDeviceApi.userRemoveRoomGroup(userCode, mFamilyInfo.getCode(), roomCode).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo result) {
                // Once the activity is finishing, the result is dropped so no toast, dialog or
                // list update touches a closing screen.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                deleteSuccess(roomCode);
            }

            @Override
            public void fail(int errorCode) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // When ToastUtils.showToast returns true, the generic error toast is shown. Then
                // the row at position is rebound by the adapter.
                if (ToastUtils.showToast(RoomManageActivity.this, errorCode)) {
                    showToast(R.string.common_mix_270);
                }
                //刷新UI
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * The local database row is deleted before the list changes. The list entry is then found by
     * code, not by the position given earlier.
     */
    private void deleteSuccess(String roomCode) {
        showToast(R.string.common_group_045);
        //删除数据库房间
        DBHelper.getInstance().deleteRoom(roomCode);

        //更新列表UI
        List<FamilyRoomInfo> familyRoomInfos = new ArrayList<>();
        // Loops over a copy and stops at the first match, so index i is the same in both lists.
        // For example, a match at index 2 removes mRoomList[2] and notifies item 2.
        familyRoomInfos.addAll(mRoomList);
        for (int i = 0; i < familyRoomInfos.size(); i++) {
            FamilyRoomInfo info = familyRoomInfos.get(i);
            if (roomCode.equals(info.getCode())) {
                mRoomList.remove(i);
                mAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Same steps as the fail branch in deleteRoom, minus the row refresh.
     */
    private void deleteFailed(int errorCode) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (ToastUtils.showToast(RoomManageActivity.this, errorCode)) {
            showToast(R.string.common_mix_270);
        }
    }

    /**
     * 是否是家庭的主管理者
     */
    private boolean isMainUser() {
        // On failure this shows the not-manager toast itself, so callers only need to return.
        if (!HomeUtil.isMainUserFamily(mFamilyInfo)) {
            showToast(getString(R.string.common_frame_103));
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Drops this activity from AppManager's stack before the default back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

}
