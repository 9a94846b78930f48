/*
 * Shows the family shares that other users have given the current user, as loaded from the server,
 * and lets the user open one or give it up. init wires a RecyclerView adapter to
 * mReceivedShareList and then requests the list; notifyData refills that same list and refreshes
 * the adapter. Tapping a row's unshare button records the row in mSelectPos and opens a confirm
 * dialog, whose confirm button calls unShare. On server success, unShare removes the row, deletes
 * the local family record and posts two events. Tapping a row itself opens ShareDetailsActivity
 * for that share.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.share.ReceivedShareAdapter;
import cn.welnovel.lhzm.api.FamilyShareApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.BeShareUserReceiveFamilyShareInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.DeleteReceivedShareEvent;
import cn.welnovel.lhzm.event.RemoveFamilyEvent;
import cn.welnovel.lhzm.util.ListUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReceivedShareActivity  extends BaseActivity {

    @BindView(R.id.receive_share_recyclerView)
    RecyclerView receiveShareRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * The adapter holds this same list instance, so it is only ever cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<BeShareUserReceiveFamilyShareInfo.FamilyShareInfo> mReceivedShareList = new ArrayList<>();


    private ReceivedShareAdapter mReceivedShareAdapter;
    private FamilyShareApi mApi = Http.http.createApi(FamilyShareApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Row index of the last tapped unshare button, kept so unShare can find the row after the
     * dialog is confirmed; it starts at 0 until a button is tapped.
     */
    private int mSelectPos;


    @Override
    protected int getViewId() {
        return R.layout.activity_received_share;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        toolbarTitle.setText(getText(R.string.common_frame_142));

        ((SimpleItemAnimator) receiveShareRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        receiveShareRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads mReceivedShareList directly rather than a copy, which is why
        // notifyData and unShare change the list and then notify the adapter.
        mReceivedShareAdapter = new ReceivedShareAdapter(mReceivedShareList);
        receiveShareRecyclerView.setAdapter(mReceivedShareAdapter);
        mReceivedShareAdapter.setOnItemChildClickListener(childClick);
        mReceivedShareAdapter.setOnItemClickListener(itemClick);

        // The empty view is set before the request starts, so the hint text shows while the list
        // is still empty.
        setEmptyView();

        // The request is started only after the adapter exists, because notifyData and the
        // callbacks refresh that adapter.
        getBeShareUserReceiveFamilyShareInfo();
    }

    private void setEmptyView() {
        View emptyView = View.inflate(this, R.layout.empty_my_share, null);
        TextView tv_empty_hint = emptyView.findViewById(R.id.tv_empty_hint);
        tv_empty_hint.setText(getText(R.string.common_frame_145));
        mReceivedShareAdapter.setEmptyView(emptyView);
    }


    @Override
    public void onBackPressed(){
        // Removes this activity from the app-wide activity stack before the default back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View view){
        switch (view.getId()){
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }


    /**
     * isDevice picks one of two prompt strings, true when the tapped share's type is 2. Confirming
     * runs unShare, which relies on mSelectPos having been set before this dialog opened.
     */
    private void showUnShareDialog(boolean isDevice) {
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setContent(getString(isDevice ? R.string.common_frame_425 : R.string.common_frame_426))
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        unShare();
                    }
                });
        // Showing a dialog on an activity that is finishing can fail, so the dialog is skipped in
        // that case.
        if (!isFinishing() && !normalDialog.isShowing()){
            normalDialog.show();
        }
    }

    /**
     * The list is cleared first, so a null response or an empty share list leaves zero rows. For
     * example, 3 old rows and a null response end with 0 rows, and the empty view appears.
     */
    private void notifyData(BeShareUserReceiveFamilyShareInfo info) {
        mReceivedShareList.clear();
        if (info != null && !ListUtil.isEmpty(info.getFamilyShareInfo())){
            mReceivedShareList.addAll(info.getFamilyShareInfo());
        }
        if (mReceivedShareAdapter != null){
            mReceivedShareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both callbacks return early if the activity is finishing, so no UI is touched after the
     * screen closes. Otherwise they hide the loading indicator, and only success refills the list.
     */
    private void getBeShareUserReceiveFamilyShareInfo(){
        showLoading();
        requestApi.getBeShareUserReceiveFamilyShareInfoV2(Http.getUserCode()).enqueue(new CallBack<BeShareUserReceiveFamilyShareInfo>() {
            @Override
            public void success(BeShareUserReceiveFamilyShareInfo data) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                notifyData(data);
            }

            @Override
            public void fail(int errorCode) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
            }
        });
    }


    private BaseQuickAdapter.OnItemChildClickListener childClick = new BaseQuickAdapter.OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()){
                case R.id.unshare_btn:
                    // The item is read through the adapter at the clicked position and cast to the
                    // share bean type that the adapter holds.
                    BeShareUserReceiveFamilyShareInfo.FamilyShareInfo info = (BeShareUserReceiveFamilyShareInfo.FamilyShareInfo) adapter.getItem(position);
                    mSelectPos = position;
                    showUnShareDialog(info.getShareType() == 2);
                    break;
                default:
                    break;
            }
        }
    };

    private void unShare() {
        // The index is checked against the current list, so a position outside the list shows the
        // failure toast and sends no request.
        if (mSelectPos >= 0 && !ListUtil.isEmpty(mReceivedShareList) && mSelectPos < mReceivedShareList.size()){
            showLoading();
            BeShareUserReceiveFamilyShareInfo.FamilyShareInfo shareInfo = mReceivedShareList.get(mSelectPos);

            requestApi.deleteFamilyShareV2(Http.getUserCode(),shareInfo.getFamilyCode(),shareInfo.getShareType()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo data) {
                    if (isFinishing()) {
                        return;
                    }
                    dismissLoading();
                    // The deleted family code is broadcast before the row is removed, so other
                    // screens listening for this event can update too.
                    EventBus.getDefault().post(new DeleteReceivedShareEvent(shareInfo.getFamilyCode()));
                    showToast(R.string.common_frame_171);
                    // The row is removed by index, and notifyItemRemoved refreshes only that row
                    // and not the whole list.
                    mReceivedShareList.remove(mSelectPos);
                    if (mReceivedShareAdapter != null){
                        mReceivedShareAdapter.notifyItemRemoved(mSelectPos);
                    }
                    // Deletes the local copy of the family, then posts RemoveFamilyEvent with the
                    // same code for screens that show local families.
                    DBHelper.getInstance().deleteFamily(shareInfo.getFamilyCode());
                    EventBus.getDefault().post(new RemoveFamilyEvent(shareInfo.getFamilyCode()));
                }
                @Override
                public void fail(int errorCode) {
                    if (isFinishing()) {
                        return;
                    }
                    dismissLoading();
                    // A failed delete leaves the list unchanged and only shows the failure toast.
                    showToast(R.string.common_frame_170);
                }
            });

        }else{
            showToast(getString(R.string.common_frame_170));
        }
    }

    private BaseQuickAdapter.OnItemClickListener itemClick = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!ListUtil.isEmpty(mReceivedShareList)){
                // The position comes straight from the click and indexes the backing list; the
                // guard above only stops clicks when the list is empty.
                BeShareUserReceiveFamilyShareInfo.FamilyShareInfo shareInfo = mReceivedShareList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("familyCode", shareInfo.getFamilyCode());
                // mainUserCode is the user code stored on the share item, while beShareUserCode
                // below is the current user's code from Http.
                bundle.putString("mainUserCode",shareInfo.getUserCode());
                bundle.putString("beShareUserCode",Http.getUserCode());//共享用户
                startActivity(bundle,ShareDetailsActivity.class);
            }
        }
    };

    @Override
    public void onDestroy() {
        // After the base teardown, drops the references to mApi and the two click listeners.
        super.onDestroy();
        mApi = null;
        childClick = null;
        itemClick = null;
    }


}
