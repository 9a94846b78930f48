/*
 * Lists the user's families read from the local database and, when one is tapped, opens
 * SelectShareDeviceActivity for it. onGetBundle stores the receiving user's code, init builds the
 * list, and getFamilyList loads rows on an IO thread and hands them to notifyData on the main
 * thread. A tap goes through checkFamilyIsCanShareUser, which needs both the user code and a
 * family code before it moves on.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.share.SelectShareFamilyAdapter;
import cn.welnovel.lhzm.api.FamilyShareApi;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.util.ListUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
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

public class SelectFamilyActivity extends BaseActivity {
    @BindView(R.id.family_recyclerView)
    RecyclerView familyRecyclerView;
    private FamilyShareApi familyShareApi = Http.http.createApi(FamilyShareApi.class);
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private SelectShareFamilyAdapter mFamilyAdapter;
    private List<FamilyRoomInfo> mFamilyList = new ArrayList<>();
    private String beShareUserCode;


    @Override
    protected int getViewId() {
        return R.layout.activity_select_family;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Saved from the starting intent's bundle; checkFamilyIsCanShareUser refuses to go on
        // while it is null or empty.
        beShareUserCode = bundle.getString("beShareUserCode");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        toolbarTitle.setText(getText(R.string.common_frame_117));

        ((SimpleItemAnimator) familyRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        familyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFamilyAdapter = new SelectShareFamilyAdapter(mFamilyList);
        familyRecyclerView.setAdapter(mFamilyAdapter);
        mFamilyAdapter.setOnItemClickListener(familyClick);

        getFamilyList();
    }

    private void getFamilyList() {
        // The emitted 1 is passed straight into getFamilyListByMain. observeOn(Schedulers.io())
        // makes the database call in map run off the main thread.
        Observable.just(1).observeOn(Schedulers.io()).map(new Func1<Integer, List<FamilyRoomInfo>>() {
            @Override
            public List<FamilyRoomInfo> call(Integer integer1) {
                return DBHelper.getInstance().getFamilyListByMain(integer1);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<FamilyRoomInfo>>() {
            @Override
            public void call(List<FamilyRoomInfo> roomInfos) {
                notifyData(roomInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed query is only logged; the list keeps whatever it showed before.
                Logger.e("--getFamilyList--throwable = " + throwable);
            }
        });
    }

    private void notifyData(List<FamilyRoomInfo> familyList) {
        // A null or empty result leaves the current rows in place instead of clearing them.
        if (!ListUtil.isEmpty(familyList)){
            mFamilyList.clear();
            mFamilyList.addAll(familyList);
            mFamilyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    private BaseQuickAdapter.OnItemClickListener familyClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!ListUtil.isEmpty(mFamilyList)) {
                // Uses the clicked position directly on the backing list, which the adapter also
                // displays.
                checkFamilyIsCanShareUser(mFamilyList.get(position));
            }
        }
    };

    private void checkFamilyIsCanShareUser(FamilyRoomInfo roomInfo) {
        // Needs a non-empty receiving user code, a non-null family and a non-empty family code; if
        // any is missing, a toast shows and nothing opens.
        if (!TextUtils.isEmpty(beShareUserCode) && roomInfo != null && !TextUtils.isEmpty(roomInfo.getCode())) {
            Bundle bundle = new Bundle();
            // The whole FamilyRoomInfo travels to the next screen as a Serializable under the key
            // family_room_info, with the receiving user's code beside it.
            bundle.putSerializable("family_room_info",roomInfo);
            bundle.putString("beShareUserCode", beShareUserCode);
            startActivity(bundle, SelectShareDeviceActivity.class);
        } else {
            showToast(getString(R.string.common_frame_167));
        }
    }


    @Override
    public void onDestroy() {
        // After the base teardown, drops the API reference and the item click listener.
        super.onDestroy();
        familyShareApi = null;
        familyClick = null;
    }

}
