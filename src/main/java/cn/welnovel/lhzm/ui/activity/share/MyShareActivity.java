/*
 * Shows the share entries of one selected family for the signed-in user and lets the user revoke a
 * share or open its details. init picks the selected family from the local database: either the
 * family whose code came in the extras, or the user's default family. updateUI then writes the
 * family's name and requests its share list from the server, and notifyData copies the result into
 * the list the adapter shows. A dropdown over a mask lets the user switch family, which resets the
 * selection and reloads the list. Revoking goes through a confirm dialog, then a delete request
 * that removes the row at the stored position mSelectPos.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.share.MyShareAdapter;
import cn.welnovel.lhzm.api.FamilyShareApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.BeShareUserReceiveFamilyShareInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MainUserFamilyShareInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.widget.dropdownview.DropdownItemObject;
import cn.welnovel.lhzm.widget.dropdownview.DropdownListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyShareActivity extends BaseActivity implements DropdownListView.Container {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.tv_family_name)
    TextView tvFamilyName;
    @BindView(R.id.iv_group)
    ImageView ivGroup;
    @BindView(R.id.share_details_recyclerView)
    RecyclerView shareDetailsRecyclerView;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.family_listView)
    DropdownListView familyListView;

    /**
     * Rows shown by the list; the adapter is given this same list instance, so notifyData and
     * unShare change it in place instead of replacing it.
     */
    private List<MainUserFamilyShareInfo.FamilyShareInfo> mMyShareInfoList = new ArrayList<>();
    /**
     * Families loaded by getFamilyList; used to build the dropdown items and to find a family by
     * code when the dropdown selection changes.
     */
    private List<FamilyRoomInfo> mFamilyInfoList = new ArrayList<>();
    private MyShareAdapter mMyShareAdapter;
    /**
     * Family whose shares are shown; stays null if init finds no match. Its code is sent with both
     * the list request and the delete request.
     */
    private FamilyRoomInfo mSelectFamilyInfo;
    /**
     * Family passed in through the extras; when present, init selects the local family with the
     * same code instead of the default one.
     */
    private BeShareUserReceiveFamilyShareInfo.FamilyShareInfo mFamilyInfo;
    private FamilyShareApi mApi = Http.http.createApi(FamilyShareApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Adapter position of the row whose revoke button was last tapped; childClick sets it, and
     * unShare and its success callback read it.
     */
    private int mSelectPos;

    @Override
    protected int getViewId() {
        return R.layout.activity_my_share;
    }

    @Override
    protected void onGetBundle(Bundle bundleInfo) {
        Bundle extras = bundleInfo;
        // With no extras, mFamilyInfo stays null and init falls back to the default family owned
        // by the current user.
        if (extras != null) {
            mFamilyInfo = (BeShareUserReceiveFamilyShareInfo.FamilyShareInfo) extras.getSerializable("family_room_info");
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        List<FamilyRoomInfo> list = DBHelper.getInstance().getFamilyList(1);
        // The loop has no break, so if several families match, the last one in the list becomes
        // the selection.
        for (FamilyRoomInfo familyRoomInfo : list) {
            if (mFamilyInfo != null) {
                if (familyRoomInfo.getCode().equals(mFamilyInfo.getFamilyCode())) {
                    mSelectFamilyInfo = familyRoomInfo;
                }
            } else {
                if (DeviceInfoManager.getInstance().isDefaultFamily(familyRoomInfo) && familyRoomInfo.getUserCode().equals(Http.getUserCode())) {
                    mSelectFamilyInfo = familyRoomInfo;
                }
            }
        }
        // With no match, init returns before the adapter is created and before getFamilyList runs,
        // so the list, toolbar texts and dropdown are never set up.
        if (mSelectFamilyInfo == null) {
            return;
        }

        toolbarTitle.setText(getText(R.string.common_frame_141));

        toolbarRight.setText(getText(R.string.common_frame_142));
        toolbarRight.setTextColor(ContextCompat.getColor(this,R.color.gray_333333));

        ((SimpleItemAnimator)shareDetailsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        shareDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMyShareAdapter = new MyShareAdapter(mMyShareInfoList);
        shareDetailsRecyclerView.setAdapter(mMyShareAdapter);
        mMyShareAdapter.setOnItemChildClickListener(childClick);
        mMyShareAdapter.setOnItemClickListener(itemClick);

        // The empty view is set before the first load, so an empty or failed response shows the
        // hint instead of a blank list.
        setEmptyView();
        updateUI();
        // Fills mFamilyInfoList for the dropdown; it changes the selection only when none is set
        // yet.
        getFamilyList();
    }

    private void setEmptyView() {
        View emptyView = View.inflate(this, R.layout.empty_my_share, null);
        TextView tvHint = emptyView.findViewById(R.id.tv_empty_hint);
        tvHint.setText(getText(R.string.common_frame_146));
        mMyShareAdapter.setEmptyView(emptyView);
    }

    private void getFamilyList() {
        // just(1) emits the single value 1, which becomes the argument of getFamilyListByMain. The
        // query runs on an io thread and the result arrives on the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, List<FamilyRoomInfo>>() {
                    @Override
                    public List<FamilyRoomInfo> call(Integer integer) {
                        return DBHelper.getInstance().getFamilyListByMain(integer);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FamilyRoomInfo>>() {
                    @Override
                    public void call(List<FamilyRoomInfo> familyRoomInfos) {
                        // The query can finish after the activity starts finishing, so the result
                        // is dropped then.
                        if (isFinishing()) {
                            return;
                        }
                        // A null or empty result leaves the previous family list and the selection
                        // unchanged.
                        if (!ListUtil.isEmpty(familyRoomInfos)) {
                            mFamilyInfoList.clear();
                            mFamilyInfoList.addAll(familyRoomInfos);
                            // The first family is selected only when init found none; in that case
                            // updateUI starts the share request for it.
                            if (mSelectFamilyInfo == null) {
                                mSelectFamilyInfo = familyRoomInfos.get(0);
                                updateUI();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e("--getFamilyList--throwable = " + throwable);
                    }
                });
    }

    private void updateUI() {
        if (mSelectFamilyInfo != null){
            tvFamilyName.setText(mSelectFamilyInfo.getName());
            // A family without a code still has its name shown, but no request is made, so the
            // rows of the previous family stay visible.
            if (!TextUtils.isEmpty(mSelectFamilyInfo.getCode()))
                getMainUserFamilyShareInfo();
        }
    }

    /**
     * Always clears first, so a null response or an empty share list leaves zero rows and the
     * adapter shows its empty view.
     */
    private void notifyData(MainUserFamilyShareInfo mainUserFamilyShareInfo) {
        mMyShareInfoList.clear();
        if (mainUserFamilyShareInfo != null && !ListUtil.isEmpty(mainUserFamilyShareInfo.getFamilyShareInfo())) {
            mMyShareInfoList.addAll(mainUserFamilyShareInfo.getFamilyShareInfo());
        }
        // The null check covers the case where init returned before creating the adapter.
        if (mMyShareAdapter != null)
            mMyShareAdapter.notifyDataSetChanged();
    }

    private void getMainUserFamilyShareInfo() {
        // The loading indicator shown here is dismissed in both callbacks, unless the activity is
        // already finishing.
        showLoading();
        requestApi.getMainUserFamilyShareInfoV2(Http.getUserCode(), mSelectFamilyInfo.getCode())
                .enqueue(new CallBack<MainUserFamilyShareInfo>() {
                    @Override
                    public void success(MainUserFamilyShareInfo mainUserFamilyShareInfo) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        notifyData(mainUserFamilyShareInfo);
                    }

                    @Override
                    public void fail(int mCode) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Hands this activity to AppManager.finishActivity before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    /**
     * Receives the clicks wired by the generated binding. Tapping the mask, back or the right
     * toolbar button closes the dropdown first, so it is not left open across navigation.
     */
    @OnClick({R.id.mask, R.id.rl_family_select_btn, R.id.toolbar_back, R.id.toolbar_right})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.mask:
                hideView();
                break;
            case R.id.rl_family_select_btn:
                // Mask visibility serves as the open flag: the select button toggles the dropdown
                // between open and closed.
                if (mask.getVisibility() == View.VISIBLE) {
                    hideView();
                } else {
                    showDropdown(familyListView);
                    // The arrow turns from 0 to -180 degrees on open; hideView and
                    // dropdownOnSelectionChanged turn it back from -180 to 0.
                    startRotateImageView(ivGroup, 0, -180.0f);
                }
                break;
            case R.id.toolbar_back:
                hideView();
                onBackPressed();
                break;
            case R.id.toolbar_right:
                hideView();
                startActivity(ReceivedShareActivity.class);
                break;
        }
    }

    /**
     * Animates the view's rotation property from start to end over 200 ms; a null view is ignored.
     */
    private void startRotateImageView(View imgView, float start, float end) {
        if (imgView != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(imgView, "rotation", start, end);
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * isRoom picks one of two confirmation texts, chosen by childClick when the row's shareType is
     * 2. Confirming calls unShare, which acts on mSelectPos.
     */
    private void showDeleteShareDialog(boolean isRoom) {
        NormalDialog conditionDialog = new NormalDialog(MyShareActivity.this);
        conditionDialog.setContent(getString(isRoom ? R.string.common_frame_424 : R.string.common_frame_423))
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        unShare();
                    }
                });
        // Avoids showing a window on a finishing activity or showing the same dialog twice.
        if (!isFinishing() && !conditionDialog.isShowing())
            conditionDialog.show();
    }

    private void unShare() {
        // Checks mSelectPos against the current rows, which may have been reloaded between the tap
        // and the confirm. For example, position 3 with 2 rows shows the failure toast and sends
        // no request.
        if (mSelectPos < 0 || ListUtil.isEmpty(mMyShareInfoList) || mSelectPos >= mMyShareInfoList.size() || mSelectFamilyInfo == null) {
            showToast(getString(R.string.common_frame_170));
            return;
        }
        showLoading();
        MainUserFamilyShareInfo.FamilyShareInfo familyShareInfo = mMyShareInfoList.get(mSelectPos);
        // The share is identified by the shared user's code, the selected family's code and the
        // row's share type.
        requestApi.deleteFamilyShareV2(familyShareInfo.getUserCode(), mSelectFamilyInfo.getCode(), familyShareInfo.getShareType())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo result) {
                        if (isFinishing())
                            return;
                        dismissLoading();
                        showToast(R.string.common_frame_171);
                        // Removes the row at mSelectPos as it stands when the response arrives;
                        // notifyItemRemoved animates only that row instead of rebinding the whole
                        // list.
                        mMyShareInfoList.remove(mSelectPos);
                        if (mMyShareAdapter != null)
                            mMyShareAdapter.notifyItemRemoved(mSelectPos);
                    }

                    @Override
                    public void fail(int mCode) {
                        if (isFinishing())
                            return;
                        dismissLoading();
                        showToast(R.string.common_frame_170);
                    }
                });
    }

    /**
     * Dropdown animations, loaded once on the first initDropdown and reused afterwards; until then
     * hideDropdown skips them.
     */
    private Animation dropdown_in;
    private Animation dropdown_out;
    private Animation dropdown_mask_out;
    /**
     * Dropdown entries, built once from mFamilyInfoList the first time the dropdown opens with
     * families loaded.
     */
    private List<DropdownItemObject> dropdownItemObjectList = new ArrayList<DropdownItemObject>();

    private BaseQuickAdapter.OnItemChildClickListener childClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // Only the revoke button reacts; it records the position before the dialog so unShare
            // knows which row to delete.
            if (view.getId() == R.id.unshare_btn) {
                MainUserFamilyShareInfo.FamilyShareInfo familyShareInfo = (MainUserFamilyShareInfo.FamilyShareInfo) baseQuickAdapter.getItem(i);
                mSelectPos = i;
                showDeleteShareDialog(familyShareInfo.getShareType() == 2);
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener itemClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // Opens the details of the tapped share, passing the family code, the current user as
            // mainUserCode and the row's user as beShareUserCode.
            if (ListUtil.isEmpty(mMyShareInfoList) || mSelectFamilyInfo == null)
                return;
            MainUserFamilyShareInfo.FamilyShareInfo familyShareInfo = mMyShareInfoList.get(i);
            Bundle bundle = new Bundle();
            bundle.putString("familyCode", mSelectFamilyInfo.getCode());
            bundle.putString("mainUserCode", Http.getUserCode());
            bundle.putString("beShareUserCode", familyShareInfo.getUserCode());
            startActivity(bundle, ShareDetailsActivity.class);
        }
    };

    @Override
    public void onDestroy() {
        // Drops the API and listener references once the base class has handled destruction.
        super.onDestroy();
        mApi = null;
        childClick = null;
        itemClick = null;
    }

    private void initDropdown() {
        if (dropdown_in == null) {
            dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        }
        if (dropdown_out == null) {
            dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);
        }
        if (dropdown_mask_out == null) {
            dropdown_mask_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);
        }

        // Items are added only while the list is empty, so families loaded later do not add
        // duplicates. Each item carries the family name, its code, and an empty third value.
        if (ListUtil.isEmpty(dropdownItemObjectList) && !ListUtil.isEmpty(mFamilyInfoList)) {
            for (FamilyRoomInfo info : mFamilyInfoList) {
                dropdownItemObjectList.add(new DropdownItemObject(info.getName(), info.getCode(), ""));
            }
        }

        // bind receives the selected family's code so the dropdown can mark it as current.
        if (!ListUtil.isEmpty(dropdownItemObjectList))
            familyListView.bind(dropdownItemObjectList, this, mSelectFamilyInfo.getCode());
    }

    /**
     * 收起下拉列表和遮罩
     */
    private void hideView() {
        // A GONE mask means the dropdown is already closed, so the arrow is not turned back a
        // second time.
        if (mask.getVisibility() != View.GONE) {
            startRotateImageView(ivGroup, -180.0f, 0.0f);
            hideDropdown();
        }
    }

    @Override
    public void showDropdown(DropdownListView listview) {
        initDropdown();

        // Clearing the animations first cancels any out animation still running on the mask or the
        // list before they are shown again.
        mask.clearAnimation();
        mask.setVisibility(View.VISIBLE);

        familyListView.clearAnimation();
        familyListView.startAnimation(dropdown_in);
        familyListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDropdown() {
        familyListView.clearAnimation();
        // The out animations are null until showDropdown has run once, so closing before the first
        // open only changes visibility.
        if (dropdown_out != null) {
            familyListView.startAnimation(dropdown_out);
        }
        mask.clearAnimation();
        if (dropdown_mask_out != null) {
            mask.startAnimation(dropdown_mask_out);
        }
        mask.setVisibility(View.GONE);
        familyListView.setVisibility(View.GONE);
    }

    @Override
    public void dropdownOnSelectionChanged(DropdownListView listview) {
        startRotateImageView(ivGroup, -180.0f, 0.0f);
        String familyCode = listview.getCurrent().code;
        if (!ListUtil.isEmpty(mFamilyInfoList)) {
            for (FamilyRoomInfo roomInfo : mFamilyInfoList) {
                if (roomInfo.getCode().equals(familyCode)) {
                    mSelectFamilyInfo = roomInfo;
                    updateUI();
                    break;
                }
            }
        }
    }

    /**
     * Left empty; selection changes are handled by the one-argument overload above.
     */
    @Override
    public void dropdownOnSelectionChanged(DropdownListView dropdownListView, String itemText, String itemValue) {
    }

}
