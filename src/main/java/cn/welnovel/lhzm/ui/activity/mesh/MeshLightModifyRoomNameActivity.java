/*
 * Lets the user rename a room or a group; which of the two is decided by the grade of the
 * FamilyRoomInfo passed in the launching bundle. init fills the edit box with the current name and
 * sets the title, hint and input limit for that kind of item. Saving runs modifyGroupName:
 * prepareRoomName validates locally, then the server is called. On success the local database is
 * updated and a DeviceRenameEvent is posted before the screen closes. Back navigation goes through
 * quit, which closes at once only when nothing was changed.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.util.EditUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * 灯光Mes模块,修改房间名
 *
 */
public class MeshLightModifyRoomNameActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.edit_group_rename)
    LoginAutoCompleteEdit editGroupRename;

    private FamilyRoomInfo mFamilyRoomInfo;
    /**
     * Caps for the LengthFilter on the edit box. prepareRoomName checks its own limit of 40
     * separately, using StringUtil.getRegExpLength.
     */
    private static int ROOM_NAME_MAX_LENGTH = 40;
    private static int GROUP_NAME_MAX_LENGTH = 40;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_modify_family_room;
    }

    @Override
    protected void onGetBundle(Bundle b) {
        // Leaves mFamilyRoomInfo null if the key is absent; init and prepareRoomName both handle a
        // null value.
        mFamilyRoomInfo = (FamilyRoomInfo) b.get("family_room_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // Defaults for a room; the grade 3 branch below replaces the title and hint for a group.
        toolbarTitle.setText(R.string.common_group_016);
        toolbarRight.setText(R.string.common_group_023);
        editGroupRename.setHint(getString(R.string.common_group_048));
        if (mFamilyRoomInfo != null) {
            if (!TextUtils.isEmpty(mFamilyRoomInfo.getName())) {
                editGroupRename.setText(mFamilyRoomInfo.getName());
                editGroupRename.setSelection(editGroupRename.getText().length());
            }

            // grade 3 is a group
            if (mFamilyRoomInfo.getGrade() == 3) {
                toolbarTitle.setText(R.string.common_group_041);
                editGroupRename.setHint(getString(R.string.common_group_049));
                editGroupRename.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GROUP_NAME_MAX_LENGTH)});
            } else {
                editGroupRename.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ROOM_NAME_MAX_LENGTH)});
            }
        }
        // Opens the soft keyboard on the edit box 200 ms later. SHOW_IMPLICIT is only a request,
        // which the system may decline.
        editGroupRename.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(editGroupRename, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    //修改房间名
    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                modifyGroupName();
                break;
        }
    }

    /**
     * Returns true only when the trimmed name may be sent. The checks run in order: network, a
     * known item code, a non-empty field, a length of 1 to 40, a change from the current name,
     * then uniqueness among siblings with the same upCode. Every failing check shows a toast,
     * except an unchanged name, which closes the screen without a request.
     */
    private boolean prepareRoomName(String name) {
        if (!NetUtils.isNetworkConnected()) {
            showToast(R.string.common_mix_330);
            return false;
        }

        if (mFamilyRoomInfo == null || TextUtils.isEmpty(mFamilyRoomInfo.getCode())) {
            showToast(R.string.common_mix_331);
            return false;
        }

        // Tests the edit box itself rather than name. The toast wording depends on whether the
        // item is a group.
        if (EditUtil.isEmpty(editGroupRename)) {
            if (mFamilyRoomInfo.getGrade() == 3) {
                showToast(R.string.common_group_049);
            } else {
                showToast(R.string.common_group_048);
            }
            return false;
        }
        // The limit uses StringUtil.getRegExpLength, not String.length. A name that the
        // 40-character input filter accepts can still fail here if that method counts it as
        // longer.
        int nameLength = StringUtil.getRegExpLength(name);

        //房间名称是否重复判定
        if (mFamilyRoomInfo.getGrade() == 3) {
            if (nameLength < 1 || nameLength > 40) {
                showToast(R.string.common_mix_277);
                return false;
            } else {
                // An unchanged name needs no request, so the screen closes and false stops
                // modifyGroupName.
                if (name.equals(mFamilyRoomInfo.getName())) {
                    AppManager.getAppManager().finishActivity(this);
                    return false;
                }

                // Groups are checked against the groups stored in the local database under the
                // same parent code. The match is exact and case-sensitive.
                List<FamilyRoomInfo> groupRoomList = DBHelper.getInstance().getGroupListByUpCode(mFamilyRoomInfo.getUpCode());
                if (!ListUtil.isEmpty(groupRoomList)) {
                    for (FamilyRoomInfo iter : groupRoomList) {
                        if (iter.getName().equals(name)) {
                            showToast(R.string.common_group_052);
                            return false;
                        }
                    }
                }
            }
        } else {
            if (nameLength < 1 || nameLength > 40) {
                showToast(R.string.common_mix_277);
                return false;
            } else {
                if (name.equals(mFamilyRoomInfo.getName())) {
                    AppManager.getAppManager().finishActivity(this);
                    return false;
                }

                // Rooms are checked against HomeUtil's room list for the same parent code, and a
                // match shows a different toast from the group case.
                List<FamilyRoomInfo> familyRoomList = HomeUtil.getRoomList(mFamilyRoomInfo.getUpCode());
                if (!ListUtil.isEmpty(familyRoomList)) {
                    for (FamilyRoomInfo iter : familyRoomList) {
                        if (iter.getName().equals(name)) {
                            showToast(R.string.common_group_051);
                            return false;
                        }
                    }
                }
            }
        }


        return true;
    }

    private Subscription updateGroupNameSubscription;

    private void modifyGroupName() {
        // Trimmed, so " Kitchen " is validated and sent as "Kitchen".
        final String name = editGroupRename.getText().toString().trim();
        if (!prepareRoomName(name)) {
            return;
        }

        showLoading();
        // The loading indicator is dismissed only in fail; on success the screen closes instead.
        mRequestApi.updateUserGroupNmeV2(mFamilyRoomInfo.getCode(), name).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                // The database update and the event run even when the screen is already finishing,
                // so other listeners still get the new name; only the toast and finish are
                // skipped.
                DBHelper.getInstance().updateGroupName(mFamilyRoomInfo.getCode(), name);
                EventBus.getDefault().post(new DeviceRenameEvent(mFamilyRoomInfo.getCode(), name));
                // The reply can arrive after the screen has started finishing. Nothing is shown
                // then.
                if (isFinishing()) {
                    return;
                }

                showToast(R.string.common_mix_332);
                AppManager.getAppManager().finishActivity(MeshLightModifyRoomNameActivity.this);
            }

            @Override
            public void fail(int error) {
                // On a finishing screen, the loading indicator and the error toast are left alone.
                if (isFinishing()) {
                    return;
                }

                dismissLoading();
                showToast(R.string.common_mix_331);
            }
        });
    }

    private void quit() {
        String name = editGroupRename.getText().toString().trim();
        // An empty field or an unchanged name closes the screen without asking; any other text
        // opens the save-or-discard dialog.
        if (TextUtils.isEmpty(name) || (mFamilyRoomInfo != null && name.equals(mFamilyRoomInfo.getName()))) {
            AppManager.getAppManager().finishActivity(this);
            super.onBackPressed();
        } else {
            confirmEditDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key and the toolbar back button both end up in quit.
        quit();
    }

    private void confirmEditDialog() {
        NormalDialog editDialog = new NormalDialog(this);
        editDialog
                .setContent(getString(R.string.common_group_020))
                .setConfirmTxt(getString(R.string.common_group_022))
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        // Runs the full validation again, so confirming an invalid name shows its
                        // toast and leaves the screen open.
                        modifyGroupName();
                    }
                })
                .setCancelListener(new NormalDialog.onCancelListener() {
                    @Override
                    public void cancelClick() {
                        // Discards the edit and closes without any request.
                        AppManager.getAppManager().finishActivity(MeshLightModifyRoomNameActivity.this);
                    }
                });
        // Avoids showing a dialog on a window that is closing.
        if (!isFinishing()) {
            editDialog.show();
        }
    }


    @Override
    public void onDestroy() {
        unSubscribe(updateGroupNameSubscription);
        super.onDestroy();
    }

    @Override
    public void unSubscribe(Subscription sub) {
        if (sub != null && !sub.isUnsubscribed()) {
            sub.unsubscribe();
        }
    }
}
