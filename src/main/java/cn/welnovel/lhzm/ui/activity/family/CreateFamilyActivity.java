/*
 * Creates a new family group or renames an existing one, chosen by whether a family share record
 * arrived in the launch bundle. init pre-fills the name field from that record and loads the
 * locally stored families into mFamilyList on a background thread. The right toolbar item runs
 * setFamilyName, which validates through prepareFamilyName, shows a loading indicator and then
 * calls createFamily when there is no record or updateFamilyName when there is one. Both request
 * callbacks check isFinishing before touching the UI, and on success they leave the screen through
 * onBackPressed.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.http.ApiHttp;
import cn.welnovel.lhzm.bean.BeShareUserReceiveFamilyShareInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.util.EditUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CreateFamilyActivity extends BaseActivity {

    /**
     * Used twice: the InputFilter in init stops typing after 40 characters, and prepareFamilyName
     * rejects names whose StringUtil.getRegExpLength falls outside 1..40.
     */
    private static final int FAMILY_NAME_MAX_LENGTH = 40;

    @BindView(R.id.edit_rename)
    LoginAutoCompleteEdit editRename;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * API client used only by updateFamilyName; creating a family goes through ApiHttp instead.
     */
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    /**
     * Null means create mode; non-null means rename mode, which supplies the family code and the
     * current name.
     */
    private BeShareUserReceiveFamilyShareInfo.FamilyShareInfo mFamilyRoomInfo;

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            // A null bundle or a missing "family_room_info" entry leaves the field null, so the
            // screen runs in create mode.
            mFamilyRoomInfo = (BeShareUserReceiveFamilyShareInfo.FamilyShareInfo) bundle.getSerializable("family_room_info");
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.common_group_006));
        toolbarRight.setText(getText(R.string.common_group_023));

        editRename.setHint(getText(R.string.common_mix_273));
        InputFilter lengthFilter = new InputFilter.LengthFilter(FAMILY_NAME_MAX_LENGTH);
        editRename.setFilters(new InputFilter[]{lengthFilter});

        // In rename mode the current name is shown and the cursor is put after its last character;
        // the selection is skipped when the text is empty.
        if (mFamilyRoomInfo != null) {
            editRename.setText(mFamilyRoomInfo.getFamilyName());
            if (!TextUtils.isEmpty(editRename.getText())) {
                editRename.setSelection(editRename.getText().length());
            }
        }
        getFamilyList();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_device_rename;
    }

    /**
     * Filled only by getFamilyList and read only by the duplicate-name check, so a save tapped
     * before the query returns skips that check.
     */
    private List<FamilyRoomInfo> mFamilyList = new ArrayList<>();

    public void getFamilyList() {

        // just(1) emits the single value 1, which becomes the argument of DBHelper.getFamilyList;
        // the first observeOn runs the query on the IO scheduler and the second brings the result
        // back to the main thread before the list is touched.
        Observable.just(1).observeOn(Schedulers.io()).map(new Func1<Integer, List<FamilyRoomInfo>>() {
            @Override
            public List<FamilyRoomInfo> call(Integer integer) {
                return DBHelper.getInstance().getFamilyList(integer);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<FamilyRoomInfo>>() {
            @Override
            public void call(List<FamilyRoomInfo> familyRoomInfos) {
                // An empty or null result leaves the previous list contents in place rather than
                // clearing them.
                if (!ListUtil.isEmpty(familyRoomInfos)) {
                    mFamilyList.clear();
                    mFamilyList.addAll(familyRoomInfos);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("--getFamilyList--throwable = " + throwable);
                // Once the activity is finishing, only the log line runs.
                if (isFinishing()) {
                    return;
                }

                dismissLoading();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Asks AppManager to finish this activity class before the default back handling runs.
        AppManager.getAppManager().finishActivity(CreateFamilyActivity.class);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                setFamilyName();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order (network, non-empty, length, unchanged name, duplicate); the first
     * failure shows its own toast and returns false, so setFamilyName never shows the loading
     * indicator.
     */
    private boolean prepareFamilyName() {
        if (!NetUtils.isNetworkConnected()) {
            showToast(R.string.common_mix_330);
            return false;
        }

        if (EditUtil.isEmpty(editRename)) {
            showToast(R.string.common_mix_273);
            return false;
        }

        // Trimmed, so "  Home " is measured and compared as "Home"; setFamilyName trims the same
        // way, so it sends the string checked here.
        String familyName = editRename.getText().toString().trim();
        int regExpLength = StringUtil.getRegExpLength(familyName);
        if (regExpLength < 1 || regExpLength > FAMILY_NAME_MAX_LENGTH) {
            showToast(R.string.common_mix_277);
            return false;
        }

        // Unchanged name: nothing to update
        if (mFamilyRoomInfo != null && mFamilyRoomInfo.getFamilyName().equals(familyName)) {
            // Closes the screen but still returns false, which stops setFamilyName before any
            // request is made.
            onBackPressed();
            return false;
        }

        if (!ListUtil.isEmpty(mFamilyList)) {
            for (FamilyRoomInfo familyRoomInfo : mFamilyList) {
                // Exact, case-sensitive match: with "Home" stored, "home" passes, but "Home" is
                // rejected.
                if (familyRoomInfo.getName().equals(familyName)) {
                    showToast(R.string.common_group_050);
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Sends the trimmed name for the current user code; only a parsed status of 200 counts as
     * success.
     */
    private void createFamily(String familyName) {
        ApiHttp.getInstance().addFamilyGroup(Http.getUserCode(), familyName)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The request can finish after the user has left the screen, so toasts and
                        // dialog changes are skipped for a finishing activity.
                        if (isFinishing()) {
                            return;
                        }

                        dismissLoading();
                        // A reply that arrives but carries a status other than 200 shows the same
                        // failure toast as a thrown error.
                        int status = JsonParser.parseStatus(s);
                        if (status == 200) {
                            JsonParser.parseFamilyRoomInfo(s);
                            showToast(R.string.common_mix_271);
                            onBackPressed();
                        } else {
                            showToast(R.string.common_mix_272);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e("--createFamily--throwable = " + throwable);
                        if (isFinishing()) {
                            return;
                        }

                        dismissLoading();
                        showToast(R.string.common_mix_272);
                    }
                });
    }

    /**
     * Only reached in rename mode, so mFamilyRoomInfo is non-null here and supplies the family
     * code for the request.
     */
    private void updateFamilyName(String name) {
        mRequestApi.updateUserGroupNmeV2(mFamilyRoomInfo.getFamilyCode(), name)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo info) {
                        if (isFinishing()) {
                            return;
                        }
                        showToast(R.string.common_mix_332);
                        // The local row is updated before the event is posted, so listeners that
                        // reread the database already find the new name.
                        DBHelper.getInstance().updateGroupName(mFamilyRoomInfo.getFamilyCode(), name);
                        EventBus.getDefault().post(new DeviceRenameEvent(mFamilyRoomInfo.getFamilyCode(), name));
                        onBackPressed();
                    }

                    @Override
                    public void fail(int errCode) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        showToast(R.string.common_mix_331);
                    }
                });
    }

    private void setFamilyName() {
        if (!prepareFamilyName()) {
            return;
        }

        String name = editRename.getText().toString().trim();
        showLoading();
        // Null record means create; otherwise the record's family is renamed.
        if (mFamilyRoomInfo == null) {
            createFamily(name);
        } else {
            updateFamilyName(name);
        }

    }
}
