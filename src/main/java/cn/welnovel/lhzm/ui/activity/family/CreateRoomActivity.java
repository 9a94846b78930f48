/*
 * Adds a room to a family, taken from the bundle or, failing that, from MyApplication's current
 * family. init fills a Flexbox-laid RecyclerView with twelve preset room names and copies the
 * family's existing rooms from HomeUtil into mRoomList. Tapping a preset writes a name not yet
 * used into the edit field, and the save item runs shaveRoom, which validates through
 * prepareRoomName and sends addRoomGroup. A reply with status 200 closes the screen, and the kept
 * subscription is released in onDestroy.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.RoomListAdapter;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.http.ApiHttp;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.MeshFamilyRoomGroupInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.util.EditUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.library.activity.BaseActivity;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CreateRoomActivity extends BaseActivity {

    @BindView(R.id.edit_room_name)
    LoginAutoCompleteEdit editRoomName;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Existing rooms of the family, used by both uniqueness checks; stays empty when there is no
     * family or HomeUtil returns nothing.
     */
    private List<FamilyRoomInfo> mRoomList = new ArrayList<>();
    /**
     * Preset suggestions shown in the list, each with a check flag for the highlighted item.
     */
    private List<MeshFamilyRoomGroupInfo.ResultBean> mRooms = new ArrayList<>();
    private RoomListAdapter roomListAdapter;
    /**
     * Holds the pending create request so onDestroy can release it.
     */
    private Subscription crateRoomSubscription;
    private FamilyRoomInfo mFamilyInfo;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing entry leaves mFamilyInfo null, and init then falls back to the application's
        // current family.
        mFamilyInfo = (FamilyRoomInfo) bundle.getSerializable("family_room_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.common_group_014);
        toolbarRight.setText(R.string.common_group_023);
        if (mFamilyInfo == null) {
            mFamilyInfo = MyApplication.getApp().getFamilyRoomInfo();
        }
        showRoomsView();
        // Runs on the calling thread because HomeUtil.getRoomList returns the list directly.
        getRoomList();
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            MeshFamilyRoomGroupInfo.ResultBean resultBean = (MeshFamilyRoomGroupInfo.ResultBean) adapter.getItem(position);
            if (resultBean == null) {
                return;
            }
            // Append a number until the name is not already taken
            String roomName = resultBean.getName();
            // The suffix is added to the original preset each time, not stacked: with "Kitchen"
            // and "Kitchen2" taken, the field gets "Kitchen3".
            for (int i = 2; screenGroupName(roomName); i++) {
                roomName = resultBean.getName() + i;
            }
            editRoomName.setText(roomName);
            editRoomName.setSelection(editRoomName.getText().length());
            // Any child click fills the field, but only a click on room_name moves the highlight.
            if (view.getId() == R.id.room_name) {
                // Single selection: every flag is cleared before the tapped item is set and the
                // whole list redrawn.
                for (MeshFamilyRoomGroupInfo.ResultBean resultBean1 : mRooms) {
                    resultBean1.setCheck(false);
                }
                resultBean.setCheck(true);
                roomListAdapter.notifyDataSetChanged();
            }
        }
    };

    private void showRoomsView() {
        // The array order is the order the presets appear in the grid.
        String[] rooms = new String[]{getString(R.string.common_frame_100)
                , getString(R.string.common_frame_098)
                , getString(R.string.common_frame_099)
                , getString(R.string.common_mix_001)
                , getString(R.string.common_frame_094)
                , getString(R.string.common_mix_002)
                , getString(R.string.common_frame_087)
                , getString(R.string.common_frame_082)
                , getString(R.string.common_frame_089)
                , getString(R.string.common_frame_095)
                , getString(R.string.common_frame_084)
                , getString(R.string.common_frame_096)
        };
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        rcList.setLayoutManager(flexboxLayoutManager);
        for (String room : rooms) {
            // Each preset is built with the value 1 and its label.
            mRooms.add(new MeshFamilyRoomGroupInfo.ResultBean(1, room));
        }

        roomListAdapter = new RoomListAdapter(mRooms, this);
        rcList.setAdapter(roomListAdapter);
        roomListAdapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    @Override
    public void onBackPressed() {
        // Finishes this instance through AppManager before the default back handling.
        AppManager.getAppManager().finishActivity(this);

        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                shaveRoom();
                break;
            default:
                break;
        }
    }

    /**
     * True when an existing room has exactly this name, case included.
     */
    private boolean screenGroupName(String name) {
        for (FamilyRoomInfo room : mRoomList) {
            if (room.getName().equals(name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The name arrives already trimmed from shaveRoom; the empty check reads the field itself, and
     * the limit of 40 matches the family-name limit.
     */
    private boolean prepareRoomName(String name) {
        if (!NetUtils.isNetworkConnected()) {
            showToast(R.string.common_mix_330);
            return false;
        }

        if (EditUtil.isEmpty(editRoomName)) {
            showToast(R.string.common_group_048);
            return false;
        }

        int regExpLength = StringUtil.getRegExpLength(name);
        if (regExpLength < 1 || regExpLength > 40) {
            showToast(R.string.common_mix_277);
            return false;
        }
        // Rejects an exact match with a room-specific toast, so a name typed by hand gets the same
        // uniqueness rule as a preset.
        for (FamilyRoomInfo room : mRoomList) {
            if (room.getName().equals(name)) {
                showToast(R.string.common_group_051);
                return false;
            }
        }
        return true;
    }

    private void getRoomList() {
        // With no family the list stays empty, and shaveRoom later refuses to save.
        if (mFamilyInfo == null) {
            return;
        }
        Logger.d("--CreateRoomActivity--getRoomList--mFamilyInfo = " + mFamilyInfo);
        List<FamilyRoomInfo> list = HomeUtil.getRoomList(mFamilyInfo.getCode());
        if (!ListUtil.isEmpty(list)) {
            mRoomList.clear();
            mRoomList.addAll(list);
        }
    }

    /**
     * Name validation runs before the family check, so a bad name is reported even when no family
     * is known.
     */
    private void shaveRoom() {
        String name = editRoomName.getText().toString().trim();
        if (!prepareRoomName(name)) {
            return;
        }
        if (mFamilyInfo == null || TextUtils.isEmpty(mFamilyInfo.getCode())) {
            showToast(R.string.socket019);
            return;
        }
        // The loading indicator is shown only after every check has passed, and each callback
        // below dismisses it.
        showLoading();
        crateRoomSubscription = ApiHttp.getInstance().addRoomGroup(Http.getUserCode(), mFamilyInfo.getCode(), name)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Logger.d("shaveRoom---result = " + s);
                        if (isFinishing()) {
                            return;
                        }

                        // On a status other than 200, the generic failure toast appears only when
                        // ToastUtils.showToast returns true for that code.
                        int code = JsonParser.parseStatus(s);
                        if (code == 200) {
                            JsonParser.parseRoomInfo(s);
                            dismissLoading();
                            showToast(R.string.remote031);
                            onBackPressed();
                        } else {
                            dismissLoading();
                            if (ToastUtils.showToast(CreateRoomActivity.this, code)) {
                                showToast(R.string.socket019);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e("shaveRoom---throwable = " + throwable);
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        showToast(R.string.socket019);
                    }
                });
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_create_room;
    }

    @Override
    public void onDestroy() {
        // The subscription is handed to unSubscribe before the superclass teardown; it is still
        // null if save was never tapped.
        unSubscribe(crateRoomSubscription);
        super.onDestroy();
    }
}
