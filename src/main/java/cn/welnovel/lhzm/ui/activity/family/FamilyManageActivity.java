/*
 * Shows the user's families, with the user's own families from the local database listed first and
 * families shared with the user by others, fetched from the server, listed after them. A footer
 * button opens family creation unless the limit is reached. Each onStart calls getFamilyList,
 * which runs both database queries on an IO thread, then notifyData rebuilds mMultipleItemList on
 * the main thread and chains to getBeShareUserReceiveFamilyShareInfo, which appends the shared
 * rows. Both steps change mMultipleItemList, the list given to the adapter, and then call
 * notifyDataSetChanged. Tapping a row that carries family info opens FamilySetActivity.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.FamilyManageAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.BeShareUserReceiveFamilyShareInfo;
import cn.welnovel.lhzm.bean.FamilyManageMultipleItem;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.util.ListUtil;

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

public class FamilyManageActivity extends BaseActivity {

    /**
     * Limit on the main user's families: with 5 or more in mMainUserFamilyList the footer shows a
     * toast instead of opening CreateFamilyActivity.
     */
    private static final int MAX = 5;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Not bound by ButterKnife because it lives in the footer layout; addFooterView finds it after
     * inflating that layout.
     */
    TextView addHomeBtn;
    @BindView(R.id.family_manage_recyclerView)
    RecyclerView familyManageRecyclerView;

    private FamilyManageAdapter familyManageAdapter;
    /**
     * 主账号的家庭，用于判断是否已达到家庭数量上限
     */
    private List<FamilyRoomInfo> mMainUserFamilyList = new ArrayList<>();
    /**
     * Number of the latest shared-family request; replies to earlier requests are ignored.
     */
    private int mShareRequestSeq;

    /**
     * Rows for the adapter: a title row built from a string, then own families, then a second
     * title row and shared families; each title appears only if its section has rows.
     */
    private List<FamilyManageMultipleItem> mMultipleItemList = new ArrayList<>();
    /**
     * Created once per activity instance and used for every shared-family request.
     */
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_family_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        StatusBarUtils.StatusBarLightMode(FamilyManageActivity.this);
        toolbarTitle.setText(getText(R.string.common_group_003));

        // Casts the default item animator to SimpleItemAnimator, then turns off change animations
        // for rows rebound by notifyDataSetChanged.
        SimpleItemAnimator animator = (SimpleItemAnimator) familyManageRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        familyManageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        familyManageAdapter = new FamilyManageAdapter(mMultipleItemList);
        familyManageRecyclerView.setAdapter(familyManageAdapter);
        familyManageAdapter.setOnItemClickListener(familyManageClick);
        // Must come after the adapter is created, because addFooterView adds the footer to
        // familyManageAdapter.
        addFooterView();
    }

    private void addFooterView() {
        View view = View.inflate(this, R.layout.footer_add_family, null);
        addHomeBtn = view.findViewById(R.id.add_home_btn);
        addHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mMainUserFamilyList is filled by getFamilyList, so before the first load
                // finishes it is empty and creation is allowed; with 5 families loaded, the toast
                // is shown.
                if (!ListUtil.isEmpty(mMainUserFamilyList) && mMainUserFamilyList.size() >= MAX) {
                    showToast(R.string.common_group_046);
                } else {
                    startActivity(CreateFamilyActivity.class);
                }
            }
        });
        familyManageAdapter.addFooterView(view);
    }

    private BaseQuickAdapter.OnItemClickListener familyManageClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position is used as an index into mMultipleItemList; rows whose getFamilyRoomInfo
            // returns null, such as title rows, are ignored by the check below.
            if (!ListUtil.isEmpty(mMultipleItemList)) {
                BeShareUserReceiveFamilyShareInfo.FamilyShareInfo familyRoomInfo = mMultipleItemList.get(position).getFamilyRoomInfo();
                if (null != familyRoomInfo) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("family_room_info", familyRoomInfo);
                    startActivity(bundle, FamilySetActivity.class);
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every start refreshes the list after returning from CreateFamilyActivity or
        // FamilySetActivity.
        getFamilyList();
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 先查询 本地的，然后再查询服务器的
     */
    private void getFamilyList() {
        // The emitted 1 is passed as the argument to both database queries; observeOn moves the
        // map step onto an IO thread.
        Observable.just(1).observeOn(Schedulers.io())
                .map(new Func1<Integer, List<FamilyRoomInfo>>() {
                    @Override
                    public List<FamilyRoomInfo> call(Integer integer) {

                        List<FamilyRoomInfo> familyRoomInfoList = DBHelper.getInstance().getFamilyListByMain(integer);
                        // The list is rebuilt on the IO thread and swapped in whole, since the
                        // footer click reads it on the main thread.
                        List<FamilyRoomInfo> mainList = new ArrayList<>();
                        if (!ListUtil.isEmpty(familyRoomInfoList)) {
                            mainList.addAll(familyRoomInfoList);
                        }
                        mMainUserFamilyList = mainList;

                        // This second query's result goes to notifyData, which keeps only families
                        // whose user code matches the current user.
                        return DBHelper.getInstance().getFamilyList(integer);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<FamilyRoomInfo>>() {
            @Override
            public void call(List<FamilyRoomInfo> familyRoomInfoList) {

                notifyData(familyRoomInfoList);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only logged, so the list keeps whatever it showed before.
                Logger.e("--getFamilyList--throwable = " + throwable);
            }
        });
    }

    /**
     * 数据刷新
     *
     * @param familyRoomInfoList
     */
    private void notifyData(List<FamilyRoomInfo> familyRoomInfoList) {
        Logger.d("notifyData--familyRoomInfoList = " + familyRoomInfoList);
        // Clearing drops the shared rows of the previous load too; they are fetched again by the
        // call at the end of this method.
        mMultipleItemList.clear();
        if (!ListUtil.isEmpty(familyRoomInfoList)) {
            List<FamilyManageMultipleItem> itemList = new ArrayList<>();
            for (FamilyRoomInfo roomInfo : familyRoomInfoList) {

                // Each own family is wrapped as a FamilyShareInfo so own and shared rows use the
                // same item type and click handling.
                if (roomInfo.getUserCode().equals(Http.getUserCode())) {  //只添加主用户的家庭
                    itemList.add(new FamilyManageMultipleItem(new BeShareUserReceiveFamilyShareInfo.FamilyShareInfo(roomInfo.getCode(), roomInfo.getName(), roomInfo.getUserCode(), roomInfo.getIsDefault())));
                }
            }
            // The own-family title row is added only when at least one family matched the current
            // user.
            if (!ListUtil.isEmpty(itemList)) {
                mMultipleItemList.add(new FamilyManageMultipleItem(getString(R.string.common_frame_105)));
                mMultipleItemList.addAll(itemList);
            }
        }
        familyManageAdapter.notifyDataSetChanged();
        getBeShareUserReceiveFamilyShareInfo();


    }

    /**
     * 查询分享人分享的家庭
     */
    private void getBeShareUserReceiveFamilyShareInfo() {
        showLoading();
        // Example: two onStart calls in a row send requests 1 and 2; if reply 1 arrives after
        // request 2 was sent, it fails the check below, so the shared section is not added twice.
        final int seq = ++mShareRequestSeq;
        requestApi.getBeShareUserReceiveFamilyShareInfoV2(Http.getUserCode())
                .enqueue(new CallBack<BeShareUserReceiveFamilyShareInfo>() {
                    @Override
                    public void success(BeShareUserReceiveFamilyShareInfo beShareUserReceiveFamilyShareInfo) {
                        // Once the activity is finishing, the reply is ignored without touching
                        // views or the loading state.
                        if (FamilyManageActivity.this.isFinishing()) {
                            return;
                        }
                        // Loading is dismissed before the sequence check, so a stale reply still
                        // ends the loading that its own request started.
                        dismissLoading();
                        if (seq != mShareRequestSeq) {
                            return;
                        }

                        if (!ListUtil.isEmpty(beShareUserReceiveFamilyShareInfo.getFamilyShareInfo())) {

                            List<FamilyManageMultipleItem> itemList = new ArrayList<>();
                            for (BeShareUserReceiveFamilyShareInfo.FamilyShareInfo roomInfo : beShareUserReceiveFamilyShareInfo.getFamilyShareInfo()) {
                                // Only entries whose share type is 2 become rows; others are
                                // skipped.
                                if (roomInfo.getShareType() == 2) {
                                    itemList.add(new FamilyManageMultipleItem(roomInfo));
                                }
                            }

                            if (!ListUtil.isEmpty(itemList)) {
                                // Appended after the own-family rows that notifyData already put
                                // in the list.
                                mMultipleItemList.add(new FamilyManageMultipleItem(getString(R.string.common_frame_106)));
                                mMultipleItemList.addAll(itemList);
                            }
                            familyManageAdapter.notifyDataSetChanged();

                        }


                    }

                    @Override
                    public void fail(int errorCode) {
                        if (FamilyManageActivity.this.isFinishing()) {
                            return;
                        }
                        // On failure only the loading state ends; the own-family rows stay as they
                        // were.
                        dismissLoading();
                    }
                });

    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(FamilyManageActivity.this);
        super.onBackPressed();
    }
}
