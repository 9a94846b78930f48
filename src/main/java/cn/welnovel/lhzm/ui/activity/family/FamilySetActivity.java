/*
 * Shows and edits one family's settings, taken from the launching bundle: its name, room count,
 * address and the users it is shared with. HomeUtil's main-user check decides the role: main users
 * may rename, relocate, share and remove the family, while others can only delete their received
 * share. init builds the share list and its footer buttons before updateUI fills the header.
 * onStart refreshes the shares and room count on each return to the screen. Either removal clears
 * the local database entry, posts a RemoveFamilyEvent and closes the screen.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.share.FamilySetAdapter;
import cn.welnovel.lhzm.api.FamilyShareApi;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.http.ApiHttp;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.bean.BeShareUserReceiveFamilyShareInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FamilyAddressInfo;
import cn.welnovel.lhzm.bean.MainUserFamilyShareInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.RemoveFamilyEvent;
import cn.welnovel.lhzm.ui.activity.share.MyShareActivity;
import cn.welnovel.lhzm.ui.activity.share.ShareFriendActivity;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;

public class FamilySetActivity extends BaseActivity {

    private FamilyShareApi mApi = Http.http.createApi(FamilyShareApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_family_name)
    TextView tvFamilyName;
    @BindView(R.id.tv_room_number)
    TextView tvRoomNumber;
    @BindView(R.id.tv_family_location)
    TextView tvFamilyLocation;
    @BindView(R.id.tv_family_detailed_address)
    TextView tvFamilyDetailedAddress;
    /**
     * Footer button, not bound by annotation; it is assigned in addFooterView, so it stays null
     * until init has run that method.
     */
    private RelativeLayout addShareBtn;
    @BindView(R.id.share_details_recyclerView)
    RecyclerView shareDetailsRecyclerView;
    private FamilySetAdapter mShareDetailsAdapter;
    /**
     * Share rows shown by the adapter; getMainUserFamilyShareInfo clears and refills this same
     * list instead of replacing it, then notifies the adapter.
     */
    private List<MainUserFamilyShareInfo.FamilyShareInfo> mMainUserShareInfoList = new ArrayList<>();
    private TextView unshareBtn;
    /**
     * Family this screen edits, read from the "family_room_info" extra; it stays null when no
     * bundle arrives, in which case updateUI hides the share section.
     */
    private BeShareUserReceiveFamilyShareInfo.FamilyShareInfo mFamilyInfo;
    /**
     * Filled by getFamilyAddress and updated in place by onActivityResult; it is handed to
     * FamilyAddressActivity and may still be null if the load has not finished or did not succeed.
     */
    private FamilyAddressInfo mFamilyAddressInfo;
    /**
     * Kept so onDestroy can unsubscribe a pending address request.
     */
    private Subscription getFamilyAddressSubscription;
    /**
     * Request code that pairs the location click with its result in onActivityResult.
     */
    private static final int FAMILY_ADDRESS_CODE = 1005;
    @BindView(R.id.rl_share_details)
    RelativeLayout rlShareDetails;
    /**
     * Kept so onDestroy can unsubscribe a pending removal request.
     */
    private Subscription removeFamilySubscription;

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            mFamilyInfo = (BeShareUserReceiveFamilyShareInfo.FamilyShareInfo) bundle.getSerializable("family_room_info");
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_family_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        StatusBarUtils.StatusBarLightMode(this);

        toolbarTitle.setText(getText(R.string.common_group_005));

        ((SimpleItemAnimator)shareDetailsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        shareDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mShareDetailsAdapter = new FamilySetAdapter(mMainUserShareInfoList);
        shareDetailsRecyclerView.setAdapter(mShareDetailsAdapter);

        // Must run before updateUI, which sets visibility and text on the footer buttons created
        // here; in the other order those fields would still be null.
        addFooterView(mShareDetailsAdapter);

        updateUI();
    }

    //生成recycleView footer
    private void addFooterView(FamilySetAdapter shareDetailsAdapter) {
        // Inflated without a parent; the footer reaches the screen only through the adapter's
        // addFooterView at the end of this method.
        View addDeviceViewFooter = View.inflate(this, R.layout.footer_share_details, null);
        addShareBtn = addDeviceViewFooter.findViewById(R.id.add_share_btn);
        unshareBtn = addDeviceViewFooter.findViewById(R.id.unshare_btn);
        addShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFamilyInfo != null) {
                    // Records the sharing entry point in AppConfig before ShareFriendActivity
                    // opens with the same family extra.
                    AppConfig.setFromWhereToShare(1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("family_room_info", mFamilyInfo);
                    startActivity(bundle, ShareFriendActivity.class);
                }
            }
        });
        unshareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        shareDetailsAdapter.addFooterView(addDeviceViewFooter);
    }

    //更新数据
    private void updateUI() {
        // Main users get the add-share button and the remove-family label; other users get the
        // delete-share label, and the share header and list are hidden.
        if (mFamilyInfo != null) {
            tvFamilyName.setText(mFamilyInfo.getFamilyName());
            if (HomeUtil.isMainUserFamily(mFamilyInfo)) {
                addShareBtn.setVisibility(View.VISIBLE);
                // Only visibility differs for the default family; the label is still set on the
                // next line.
                if (mFamilyInfo.getIsDefault() == 1) {//默认家庭隐藏删除分享按钮
                    unshareBtn.setVisibility(View.GONE);
                }
                unshareBtn.setText(getText(R.string.common_group_009));
            } else {
                addShareBtn.setVisibility(View.GONE);
                unshareBtn.setText(getText(R.string.common_frame_107));
                rlShareDetails.setVisibility(View.GONE);
                shareDetailsRecyclerView.setVisibility(View.GONE);
            }
            // The family code is the key for the address lookup, so no request is made without
            // one.
            if (!TextUtils.isEmpty(mFamilyInfo.getFamilyCode())) {
                getFamilyAddress();
            }
        } else {
            rlShareDetails.setVisibility(View.GONE);
            shareDetailsRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both run on every onStart, so the share list and room count reflect changes made on
        // screens opened from here once they return.
        getMainUserFamilyShareInfo();
        getRoomList();
    }

    private void getRoomList() {
        if (mFamilyInfo != null) {
            List<FamilyRoomInfo> list = HomeUtil.getRoomList(mFamilyInfo.getFamilyCode());
            // An empty or missing room list leaves the room-count text as it was; with three
            // rooms, for example, common_mix_269 is formatted with 3.
            if (!ListUtil.isEmpty(list)) {
                tvRoomNumber.setText(String.format(getString(R.string.common_mix_269), list.size()));
            }
        }
    }

    // 返回键
    @Override
    public void onBackPressed() {
        // Removes this activity from AppManager's stack before the normal back handling finishes
        // it; both removal paths also close the screen through here.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back,
            R.id.rl_family_name_btn,
            R.id.rl_room_manage_btn,
            R.id.rl_family_location_btn,
            R.id.view_details_btn})
    public void UIClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_family_name_btn: {//修改家庭名称
                // Only main users may rename the family; isMainUser shows a toast to everyone
                // else.
                if (isMainUser()) {
                    bundle.putSerializable("family_room_info", mFamilyInfo);
                    startActivity(bundle, CreateFamilyActivity.class);
                }
                break;
            }
            case R.id.rl_room_manage_btn: {//房间管理
                bundle.putSerializable("family_room_info", mFamilyInfo);
                startActivity(bundle, RoomManageActivity.class);
                break;
            }
            case R.id.rl_family_location_btn: {//家庭位置
                if (isMainUser()) {
                    // Uses a separate bundle carrying only the address extra; the chosen address
                    // returns to onActivityResult under FAMILY_ADDRESS_CODE.
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("family_address_info", mFamilyAddressInfo);
                    startForResult(bundle1, FAMILY_ADDRESS_CODE, FamilyAddressActivity.class);
                }
                break;
            }
            case R.id.view_details_btn://查看详情
                bundle.putSerializable("family_room_info", mFamilyInfo);
                startActivity(bundle, MyShareActivity.class);
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    //判断是不是家庭的主管理员
    private boolean isMainUser() {
        // Returns the role check and, when it fails, tells the user why the action was refused.
        if (HomeUtil.isMainUserFamily(mFamilyInfo)) {
            return true;
        } else {
            showToast(getString(R.string.common_frame_103));
            return false;
        }
    }

    //删除家庭或分享
    private void showDeleteDialog() {
        // Looks up this family's devices in HomeFragment.mData: with none, the removal runs at
        // once without confirmation; with devices, a dialog whose text depends on the role must be
        // confirmed first.
        if (HomeUtil.getFamilyDeviceListByFamilyCode(HomeFragment.mData, mFamilyInfo.getFamilyCode()).isEmpty()) {
            if (HomeUtil.isMainUserFamily(mFamilyInfo)) {
                removeFamily();
            } else {
                deleteShare();
            }
        } else {
            NormalDialog dialog = new NormalDialog(this);
            dialog.setContent(getString(HomeUtil.isMainUserFamily(mFamilyInfo) ? R.string.common_group_010 : R.string.common_frame_111))
                    .setConfirmListener(new NormalDialog.onConfirmListener() {
                        @Override
                        public void confirmClick() {
                            if (HomeUtil.isMainUserFamily(mFamilyInfo)) {
                                removeFamily();
                            } else {
                                deleteShare();
                            }
                        }
                    });
            // The dialog is skipped once the activity is finishing, since showing one on a closing
            // window can throw a window-token error.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /// 删除家庭API
    private void removeFamily() {
        // Requires both a family object and a non-empty code; otherwise only the failure toast is
        // shown and no request is sent.
        if (mFamilyInfo != null && !TextUtils.isEmpty(mFamilyInfo.getFamilyCode())) {
            showLoading();
            // The subscription is stored so onDestroy can cancel it; each callback returns early
            // once the activity is finishing, before touching the loading indicator or views.
            removeFamilySubscription = ApiHttp.getInstance().removeFamilyGroup(Http.getUserCode(), mFamilyInfo.getFamilyCode()).
                    subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            Logger.d("result = " + s);
                            if (isFinishing()) {
                                return;
                            }
                            dismissLoading();
                            int status = JsonParser.parseStatus(s);
                            // Success is status 200 in the JSON body; the local database row is
                            // deleted first, then RemoveFamilyEvent is posted, then the screen
                            // closes via onBackPressed.
                            if (status == 200) {
                                showToast(R.string.common_group_045);//删除成功
                                DBHelper.getInstance().deleteFamily(mFamilyInfo.getFamilyCode());

                                //删除家庭后，返回首页刷新
                                EventBus.getDefault().post(new RemoveFamilyEvent(mFamilyInfo.getFamilyCode()));
                                onBackPressed();
                            } else {
                                // For other statuses ToastUtils may show its own message; the
                                // generic failure toast appears only when that call returns true.
                                if (ToastUtils.showToast(FamilySetActivity.this, status)) {
                                    showToast(R.string.common_mix_270);///删除失败
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.e("--throwable = " + throwable.toString());
                            if (isFinishing()) {
                                return;
                            }
                            dismissLoading();
                            showToast(R.string.common_mix_270);//删除失败
                        }
                    });
        } else {
            showToast(R.string.common_mix_270);
        }
    }

    //删除分享API
    private void deleteShare() {
        // Unlike removeFamily, this also requires the family's user code, though the request
        // itself sends the current user's code, the family code and the share type.
        if (mFamilyInfo != null && !TextUtils.isEmpty(mFamilyInfo.getFamilyCode()) && !TextUtils.isEmpty(mFamilyInfo.getUserCode())) {
            showLoading();
            // The enqueued call is not stored, so onDestroy cannot cancel it; the isFinishing
            // checks in both callbacks keep it from touching the views of a closing screen.
            requestApi.deleteFamilyShareV2(Http.getUserCode(), mFamilyInfo.getFamilyCode(), mFamilyInfo.getShareType()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo info) {
                    if (isFinishing()) {
                        return;
                    }
                    dismissLoading();
                    showToast(R.string.common_frame_171);//删除成功
                    // Same cleanup order as in removeFamily: database row, then event, then
                    // closing the screen.
                    DBHelper.getInstance().deleteFamily(mFamilyInfo.getFamilyCode());
                    //删除家庭后，返回首页刷新
                    EventBus.getDefault().post(new RemoveFamilyEvent(mFamilyInfo.getFamilyCode()));
                    onBackPressed();
                }

                @Override
                public void fail(int errCode) {
                    if (isFinishing()) {
                        return;
                    }
                    dismissLoading();
                    showToast(R.string.common_frame_170);//删除失败
                }
            });
        } else {
            showToast(R.string.common_frame_170);
        }
    }

    //获取家庭地址API
    private void getFamilyAddress() {
        // Called only from updateUI after the family-code check; non-200 statuses and errors leave
        // the address labels unchanged, and errors are only logged.
        getFamilyAddressSubscription = ApiHttp.getInstance().getUserFamilyAddress(Http.getUserCode(), mFamilyInfo.getFamilyCode()).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Logger.d("result = " + s);
                        if (isFinishing()) {
                            return;
                        }
                        int status = JsonParser.parseStatus(s);
                        if (status == 200) {
                            // A parsed address replaces the field even when neither label changes;
                            // an empty city or address keeps the existing text.
                            mFamilyAddressInfo = JsonParser.parseFamilyAddressInfo(s);
                            Logger.d("mFamilyAddressInfo = " + mFamilyAddressInfo);
                            if (mFamilyAddressInfo != null) {
                                if (!TextUtils.isEmpty(mFamilyAddressInfo.getCity())) {
                                    tvFamilyLocation.setText(mFamilyAddressInfo.getCity());
                                }
                                if (!TextUtils.isEmpty(mFamilyAddressInfo.getAddress())) {
                                    tvFamilyDetailedAddress.setText(mFamilyAddressInfo.getAddress());
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e("--throwable = " + throwable.toString());
                    }
                });
    }

    //获取主管理员详情API
    private void getMainUserFamilyShareInfo() {
        if (mFamilyInfo != null && !TextUtils.isEmpty(mFamilyInfo.getFamilyCode())) {
            requestApi.getMainUserFamilyShareInfoV2(Http.getUserCode(), mFamilyInfo.getFamilyCode()).enqueue(new CallBack<MainUserFamilyShareInfo>() {
                @Override
                public void success(MainUserFamilyShareInfo info) {
                    if (isFinishing()) {
                        return;
                    }
                    //处理数据
                    List<MainUserFamilyShareInfo.FamilyShareInfo> list = info.getFamilyShareInfo();
                    // An empty or missing list in the response keeps the previous rows, because
                    // the clear happens only inside this branch.
                    if (!ListUtil.isEmpty(list)) {
                        mMainUserShareInfoList.clear();
                        //过滤掉主管理员数据
                        for (MainUserFamilyShareInfo.FamilyShareInfo familyShareInfo : list) {
                            // Only entries with share type 2 are kept; for example, types 1, 2, 2
                            // leave two rows.
                            if (familyShareInfo.getShareType() == 2) {
                                mMainUserShareInfoList.add(familyShareInfo);
                            }
                        }

                        if (mShareDetailsAdapter != null) {
                            mShareDetailsAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void fail(int errCode) {

                }
            });
        }
    }

    //家庭重命名
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // EventBus delivers this on the main thread, so the label is set directly; the new name
        // also goes into mFamilyInfo, so screens opened from here afterwards receive it.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mFamilyInfo.setName(event.getDeviceName());
            tvFamilyName.setText(event.getDeviceName());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("--onActivityResult--");
        // Only a successful result for FAMILY_ADDRESS_CODE that carries data is applied.
        if (requestCode == FAMILY_ADDRESS_CODE && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                FamilyAddressInfo familyAddressInfo = (FamilyAddressInfo) bundle.getSerializable("family_address_info");
                Logger.d("--familyAddressInfo = " + familyAddressInfo);
                if (familyAddressInfo != null) {
                    // An existing address is overwritten field by field, so the same object is
                    // passed to FamilyAddressActivity next time; without one, the returned object
                    // is adopted.
                    if (mFamilyAddressInfo == null) {
                        mFamilyAddressInfo = familyAddressInfo;
                    } else {
                        mFamilyAddressInfo.setCountry(familyAddressInfo.getCountry());
                        mFamilyAddressInfo.setProvince(familyAddressInfo.getProvince());
                        mFamilyAddressInfo.setCity(familyAddressInfo.getCity());
                        mFamilyAddressInfo.setRegion(familyAddressInfo.getRegion());
                        mFamilyAddressInfo.setAddress(familyAddressInfo.getAddress());
                        mFamilyAddressInfo.setLatitude(familyAddressInfo.getLatitude());
                        mFamilyAddressInfo.setLongitude(familyAddressInfo.getLongitude());
                    }

                    // Labels change only for non-empty values, so a returned empty city leaves the
                    // old text on screen.
                    if (!TextUtils.isEmpty(familyAddressInfo.getCity())) {
                        tvFamilyLocation.setText(familyAddressInfo.getCity());
                    }
                    if (!TextUtils.isEmpty(familyAddressInfo.getAddress())) {
                        tvFamilyDetailedAddress.setText(familyAddressInfo.getAddress());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending Rx requests are cancelled before super.onDestroy so their callbacks no longer
        // reach this activity.
        unSubscribe(getFamilyAddressSubscription);
        unSubscribe(removeFamilySubscription);
        super.onDestroy();
        mApi = null;
    }
}
