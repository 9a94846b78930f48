/*
 * Shows the details of an incoming family-share invitation and lets the user accept or reject it.
 * The message in the bundle under "shareMessageInfo" supplies the id. init loads the details
 * through an Rx call and updateUI fills the views from them. The accept and reject buttons each
 * send one request, and both buttons stay disabled until it returns. Results go back to the caller
 * as a "shareStatus" extra with RESULT_OK: 1 when the user goes back after a successful accept, 2
 * after a reject, and 3 when accept fails with code 100029, while isAccept links the accept
 * callback to onBackPressed.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.FamilyShareApi;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.http.ApiHttp;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FamilyShareOrFriendMassage;
import cn.welnovel.lhzm.bean.ShareMessageDetails;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.AcceptShareSuccessEvenet;
import cn.welnovel.lhzm.ui.activity.message.FamilyShareMessageActivity;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Action1;

public class AcceptShareActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_user_avatar)
    SelectableRoundedImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_family_name)
    TextView tvFamilyName;
    @BindView(R.id.tv_validity_period)
    TextView tvValidityPeriod;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.tv_device_number)
    TextView tvDeviceNumber;
    @BindView(R.id.accept_sharing_btn)
    RelativeLayout acceptSharingBtn;
    @BindView(R.id.reject_share_btn)
    RelativeLayout rejectShareBtn;


    /**
     * Service used only for the reject call; onDestroy clears it.
     */
    private FamilyShareApi familyShareApi = Http.http.createApi(FamilyShareApi.class);

    /**
     * Kept so onDestroy can unsubscribe the details request. It stays null when the message id is
     * -1, because then no request is made.
     */
    private Subscription getShareMessageDetailsSubscription;
    /**
     * Service used for the accept call.
     */
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Message passed in by the caller. Its id drives every request and its family code goes into
     * the success event. init reads it without a null check, so the bundle must carry a value.
     */
    FamilyShareOrFriendMassage.MessageInfo messageInfo;
    /**
     *  是否接受
     */
    private boolean isAccept = false;
    
    @Override
    protected void onGetBundle(Bundle bundle) {
        messageInfo = (FamilyShareOrFriendMassage.MessageInfo) bundle.getSerializable("shareMessageInfo");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.common_frame_140));

        // With an id of -1 nothing is requested, and the detail views keep their layout defaults.
        getShareMessageDetails();
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        // Only a completed accept adds status 1 here. When this is reached through backPressed
        // after a reject, or after an accept failure with code 100029, isAccept is false, so the
        // status set there stays.
        if (isAccept) {
            intent = new Intent();
            intent.putExtra("shareStatus", 1);
            setResult(RESULT_OK, intent);
        }
        // Removes this screen from the AppManager stack before the default back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_accept_share;
    }

    /**
     * Single handler for the toolbar back arrow and both action buttons; the binding class routes
     * all three clicks here.
     */
    @OnClick({R.id.toolbar_back, R.id.accept_sharing_btn, R.id.reject_share_btn})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.accept_sharing_btn:
                acceptShare();
                break;
            case R.id.reject_share_btn:
                rejectShare();
                break;
        }
    }

    /**
     * Closes the message list screen as well as this one, so neither stays on the AppManager stack
     * after a confirmed accept.
     */
    private void quit() {
        AppManager.getAppManager().finishActivity(FamilyShareMessageActivity.class);
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Shown only after a successful accept. Its confirm button closes both screens and then
     * notifies listeners; no result extra is set on this path.
     */
    private void showAcceptShareSuccessDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.setContent(getString(R.string.common_frame_162))
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        quit();
                        // Posted after quit(), so listeners still receive the family code of the
                        // accepted share while this screen finishes.
                        EventBus.getDefault().post(new AcceptShareSuccessEvenet(messageInfo.getFamilyCode()));
                    }
                });
        // Skipped if the activity is already finishing, because a dialog cannot be shown reliably
        // on a finishing window.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void updateUI(ShareMessageDetails messageDetails) {
        Logger.d("--getShareMessageDetails--messageDetails = " + messageDetails);
        if (messageDetails != null) {
            GlideUtil.loadPicture(messageDetails.getMainUserHeadImg(), ivUserAvatar, R.mipmap.me_icon_head_def);
            tvUserName.setText(messageDetails.getMainUserName());
            tvFamilyName.setText(messageDetails.getFamilyName());
            // A value of 0 shows a bounded period, for example start S and end E give "S~E". Any
            // other value shows the fixed whole-time text.
            if (messageDetails.getIsWholeTime() == 0) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(messageDetails.getStartTime())
                        .append("~").append(messageDetails.getEndTime());
                tvValidityPeriod.setText(buffer.toString());
            } else {
                tvValidityPeriod.setText(getText(R.string.common_frame_126));
            }

            // authType 1 selects common_frame_123; every other value, including 0, falls to
            // common_frame_124.
            if (messageDetails.getAuthType() == 1) {
                tvPermission.setText(R.string.common_frame_123);
            } else {
                tvPermission.setText(R.string.common_frame_124);
            }
            // The count becomes a String first because TextView.setText(int) would treat a bare
            // int as a string resource id.
            StringBuffer buffer = new StringBuffer();
            buffer.append(messageDetails.getDeviceShareNum());
            tvDeviceNumber.setText(buffer.toString());
        }
    }

    /**
     * Disables both buttons while a request is in flight, so a second tap cannot send a duplicate
     * accept or reject.
     */
    private void setUIClickable(boolean isClickable) {
        acceptSharingBtn.setClickable(isClickable);
        rejectShareBtn.setClickable(isClickable);
    }

    /**
     * Returns without a request when the id is -1. Otherwise the success action parses the JSON
     * string and passes the result, possibly null, to updateUI, which ignores null. Errors are
     * only logged, which leaves the views unchanged.
     */
    private void getShareMessageDetails() {
        if (messageInfo.getId() == -1) {
            return;
        }
        getShareMessageDetailsSubscription = ApiHttp.getInstance().getShareMessageDetails(messageInfo.getId()).subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                Logger.d("--getShareMessageDetails--result = " + result);
                ShareMessageDetails messageDetails = JsonParser.parseShareMessageDetails(result);
                updateUI(messageDetails);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("--throwable = " + throwable.toString());
            }
        });
    }

    /**
     * Sends the accept request for the message id. On success it sets isAccept before showing the
     * dialog, so a later back press reports status 1. On failure the buttons come back unless the
     * code is 100029, which ends the screen with status 3.
     */
    private void acceptShare() {
        if (messageInfo.getId() == -1) {
            showToast(R.string.common_frame_163);
            return;
        }
        setUIClickable(false);
        showLoading();
        requestApi.agreeFamilyShareV2(messageInfo.getId()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo entity) {
                // A response can arrive after the user has left; returning early avoids touching
                // the views of a finishing activity.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                isAccept = true;
                showAcceptShareSuccessDialog();
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) {
                    return;
                }

                dismissLoading();

                // The generic accept-failure toast is added only when ToastUtils.showToast returns
                // true for this code.
                if (ToastUtils.showToast(AcceptShareActivity.this, code)) {
                    showToast(R.string.common_frame_163);
                }

                if (code == 100029) {
                    backPressed(3);
                } else {
                    setUIClickable(true);
                }
            }
        });
    }

    /**
     * Clears isAccept first, so the onBackPressed reached through backPressed(2) keeps status 2
     * instead of overwriting it with 1.
     */
    private void rejectShare() {
        isAccept = false;
        if (messageInfo.getId() == -1) {
            showToast(R.string.common_frame_164);
            return;
        }
        setUIClickable(false);
        showLoading();
        familyShareApi.refuseFamilyShare(messageInfo.getId()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo entity) {
                if (isFinishing()) {
                    return;
                }

                dismissLoading();
                backPressed(2);
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) {
                    return;
                }

                dismissLoading();

                // Failure re-enables both buttons so the user can try again.
                setUIClickable(true);

                showToast(R.string.common_frame_164);
                Logger.e("--rejectShare--code = " + code);
            }
        });
    }

    /**
     * Sets the status result and then goes through onBackPressed, which replaces it with 1 only
     * when isAccept is true.
     */
    private void backPressed(int shareStatus) {
        Intent intent = new Intent();
        intent.putExtra("shareStatus", shareStatus);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing first stops a late details response from reaching updateUI after
        // destruction.
        unSubscribe(getShareMessageDetailsSubscription);
        super.onDestroy();

        familyShareApi = null;
    }
}
