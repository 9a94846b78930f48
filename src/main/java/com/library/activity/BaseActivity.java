/*
 * Base for the app's screens. onCreate applies the app language, hides the title bar and keyboard,
 * inflates the subclass layout from getViewId, binds views with ButterKnife, registers on the
 * default EventBus, wires the optional back button and title, builds one loading dialog, passes
 * intent extras to onGetBundle and then calls init. Helpers add slide animations to navigation,
 * reuse a single toast and move loading-dialog work onto the UI thread. While in the foreground it
 * handles RegionServerUpgradeEvent by fetching data through AppApi and showing a privacy or
 * server-upgrade dialog. onDestroy dismisses these dialogs and unregisters from EventBus.
 */
package com.library.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.library.R;
import com.library.api.AppApi;
import com.library.base.LibraryConfig;
import com.library.dto.EmptyDto;
import com.library.dto.ServerCountryConfigInfo;
import com.library.dto.WebInfo;
import com.library.event.RegionServerUpgradeEvent;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.BadgeUtil;
import cn.welnovel.lhzm.util.DateUtils;
import com.library.utils.LanguageUtils;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.library.widget.DialogRotateLoading;
import com.library.widget.diaglog.PrivacyPolicyDialog;
import com.library.widget.diaglog.ServerUpgradeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity mContext;
    private Toast mToast;
    /**
     * Created once in onCreate and set to null in onDestroy; each showLoading overload returns
     * early when it is null.
     */
    public DialogRotateLoading mLoading;
    /**
     * Becomes true in onDestroy and is never reset.
     */
    public boolean mDestroy = false;
    private Unbinder unbinder;
    /**
     * Built when the instance is constructed, so Http.http must exist before any subclass is
     * created; used by getPrivacyPolicy, getServerConfig and saveUserAlreadyKnowMes.
     */
    private AppApi appApi = Http.http.createApi(AppApi.class);
    /**
     * Starts true, is set true in onResume and false in onPause; regionServerUpgrade ignores
     * events while it is false, so only the visible screen shows the dialogs.
     */
    public boolean isFront = true;//是否处于前台显示状态
    /**
     * Code returned by LanguageUtils.setAppLanguage in onCreate; compared with LanguageUtils.ZH
     * and with the message of privacy events.
     */
    public String language;

    //activity的布局
    protected abstract int getViewId();

    //初始化
    protected abstract void init(Bundle savedInstanceState);

    //获取传递过来的数据
    protected abstract void onGetBundle(Bundle bundle);

    //界面左上角返回按钮
    protected ImageView mIvBack;
    /**
     * Both views are looked up by the ids iv_back and tv_title and stay null when the layout lacks
     * them, which setTitle and setBackClick check for.
     */
    protected TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done first so language is known before any subclass code runs.
        language = LanguageUtils.setAppLanguage(this);
        // A window feature must be requested before setContentView, otherwise Android throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(getViewId());
        // ButterKnife needs the inflated views, so binding follows setContentView.
        unbinder = ButterKnife.bind(this);
        // Guarded because the default EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first child of android.R.id.content is the subclass layout root; fitsSystemWindows
        // makes it leave room for the system bars.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View rootView = content.getChildAt(0);
        if (rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            rootView.setFitsSystemWindows(true);
        }
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        setBackClick();
        mContext = this;
        // One dialog per activity, reused by every showLoading call.
        mLoading = new DialogRotateLoading(mContext);
        mLoading.setCanceledOnTouchOutside(true);
        // onGetBundle runs only when the launching intent has extras, and before init so
        // subclasses can use the parsed values there.
        if (getIntent() != null && getIntent().getExtras() != null) {
            onGetBundle(getIntent().getExtras());
        }
        AppManager.getAppManager().addActivity(this);
        // init comes after views are bound, EventBus is registered and extras are parsed.
        init(savedInstanceState);
        internationalize();
    }

    //是否是中文语言
    public boolean isChinesesLanguage() {
        // Returns true only when language equals LanguageUtils.ZH exactly; an empty or null
        // language gives false. It picks Chinese or English names and date formats in the upgrade
        // dialogs.
        if (!StringUtil.isEmpty(language)) {
            return language.equals(LanguageUtils.ZH);
        }
        return false;
    }

    /**
     * Empty hook run by the back button just before finish; subclasses override it to set a
     * result.
     */
    public void setResult() {

    }

    /**
     * 设置title
     *
     * @param id
     */
    public void setTitle(int id) {
        setTitle(getString(id));
    }

    /**
     * @param title
     */
    public void setTitle(final String title) {
        // Posted to the UI thread so it can be called from network callbacks; does nothing when
        // the layout has no tv_title view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTvTitle != null) {
                    mTvTitle.setText(title);
                }
            }
        });
    }

    /**
     * 设置左侧返回按钮时响应
     */
    private void setBackClick() {
        // Only layouts with an iv_back view get the handler; a tap calls the setResult() hook,
        // then finish, which plays the slide-right exit.
        if (mIvBack != null) {
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult();
                    finish();
                }
            });
        }
    }

    /**
     * Every posted event is an Object, so this receives all events on the main thread; empty here,
     * subclasses override it to react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object o) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loading dialog is dismissed whenever the screen leaves the foreground, so no spinner
        // is left over when it is covered.
        dismissLoading();
        isFront = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time any screen starts, the stored badgeCount in the "badge" preferences is set to
        // 0 and the launcher badge is cleared.
        SPUtils.getInstance("badge").put("badgeCount", 0);
        BadgeUtil.resetBadgeCount(Utils.getApp().getApplicationContext());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    /**
     * Every finish, including the back button and finishResult, plays the slide-right exit;
     * finishSimple calls the framework finish directly and skips it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    public void finishSimple() {
        super.finish();
    }

    /**
     * Sets RESULT_OK with the data, then finishes with the slide animation.
     */
    public void finishResult(Intent data) {
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void finishResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void internationalize() {
    }

    @Override
    public void onDestroy() {
        // Closes the loading dialog and any visible upgrade or privacy dialog so none outlives the
        // activity, then leaves EventBus to match the registration in onCreate.
        dismissLoading();
        mLoading = null;
        if (serverUpgradeDialog != null && serverUpgradeDialog.isShowing()) {
            serverUpgradeDialog.dismiss();
        }
        if (updatePrivacyPolicyDialog != null && updatePrivacyPolicyDialog.isShowing()) {
            updatePrivacyPolicyDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);//解除订阅
        mDestroy = true;
        super.onDestroy();

    }

    public void startActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        // The slide-left entry mirrors the slide-right exit used by finish.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void startActivity(Bundle data, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // With null data the target starts with no extras.
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Builds an explicit intent for cls, copies in extras when data is non-null and stops that
     * service.
     */
    public void stopService(Bundle data, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        stopService(intent);
    }

    public void startForResult(Bundle data, int request, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        // request is the code that comes back in onActivityResult.
        startActivityForResult(intent, request);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void startForResult(int request, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, request);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void showToast(int id) {
        showToast(getString(id));
    }

    public void showToast(final Object message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One Toast is made on first use and then reused with new text, so rapid calls
                // replace the message instead of queueing. "" + message turns any object into
                // text; null becomes "null".
                if (mToast == null) {
                    mToast = Toast.makeText(mContext, "" + message, Toast.LENGTH_LONG);
                } else {
                    mToast.setText("" + message);
                    mToast.setDuration(Toast.LENGTH_LONG);
                }
                mToast.show();
            }
        });
    }

    /**
     * 显示加载loading
     */
    public void showLoading() {
        // Clears any earlier message, then shows a cancelable dialog.
        if (mLoading == null) {
            return;
        }
        mLoading.setMsg(null);
        showLoading(true);
    }

    /**
     * Shows msg with a dismiss listener and dismisses after time milliseconds. Unlike
     * showLoading(long), timers still queued on loadingHandler are left in place and will also
     * call dismissLoading.
     */
    public void showLoading(String msg, DialogInterface.OnDismissListener onDismissListener, int time) {
        if (mLoading == null) {
            return;
        }
        mLoading.setMsg(msg);
        mLoading.setOnDismissListener(onDismissListener);
        mLoading.setCanceledOnTouchOutside(true);
        showLoading(true);
        loadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, time);

    }

    /**
     * Created on the thread that constructs the activity, normally the main thread, so delayed
     * dismissals run there; shared by both timed showLoading overloads.
     */
    public Handler loadingHandler = new Handler();

    /**
     * 显示加载loading
     */
    public void showLoading(String msg) {
        if (mLoading == null) {
            return;
        }
        mLoading.setMsg(msg);
        showLoading(true);
    }


    public boolean isLoading() {
        return mLoading.isShowing();
    }

    /**
     * 显示加载loading
     */
    public void showLoading(long dismissTimer) {
        // Only the newest timer survives: showLoading(3000) at 0 ms followed by showLoading(1000)
        // at 500 ms closes the dialog at about 1500 ms, not at 3000 ms.
        if (mLoading == null) {
            return;
        }
        showLoading(true);
        //如果上一个消息中的 handler 还在等待，先把上一个 handler 移除再启动新的 handler
        loadingHandler.removeCallbacksAndMessages(null);
        loadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, dismissTimer);
    }

    /**
     * 显示加载loading
     */
    public void showLoading(final boolean cancelable) {
        // Every other show overload ends here. A dialog that is already visible is dismissed and
        // shown again, so a new message or cancelable flag takes effect; cancelable decides
        // whether back closes it.
        if (mLoading == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                mLoading.setCancelable(cancelable);
                mLoading.show();
            }
        });

    }

    /**
     * Runs on the UI thread, does nothing when mLoading is null and prints rather than throws any
     * exception from dismiss.
     */
    public void dismissLoading() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mLoading != null) {
                        mLoading.clearAnimation();
                        if (mLoading.isShowing()) {
                            mLoading.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cancels an RxJava subscription only when it is non-null and still active; null or an already
     * finished subscription does nothing.
     */
    public void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 服务器升级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void regionServerUpgrade(RegionServerUpgradeEvent event) {
        // Ignored while finishing, in the background or with an empty message. The meaning of
        // message depends on type: a language code for privacy, a time in digits that
        // showServerUpgradeDialog parses for the two upgrade types.
        if(isFinishing() || !isFront){
            return;
        }
        if (StringUtil.isEmpty(event.message)){
            return;
        }
        LogUtil.e("-----RegionServerUpgradeEvent------" + event.toString() + "---" + "language:" + language);
        // PRIVACY loads the policy only when message matches language ignoring case, so "ZH"
        // matches "zh". UPGRADE first resolves areaCode to a region name over the network.
        // UPGRADING shows the dialog at once and does not display the area. Other types are
        // ignored.
        switch (event.type) {
            case LibraryConfig.DIALOG_MSG_TYPE_PRIVACY:
                if (event.message.equalsIgnoreCase(language)) {
                    getPrivacyPolicy();
                }
                return;
            case LibraryConfig.DIALOG_MSG_TYPE_UPGRADE:
                getServerConfig(event.type, event.message, event.areaCode);
                return;
            case LibraryConfig.DIALOG_MSG_TYPE_UPGRADING:
                showServerUpgradeDialog(event.type, event.message, event.areaCode);
                return;
        }
    }

    /**
     * Fetches the about info and passes only the first list entry to the dialog; a missing or
     * empty list, or a failed request, shows nothing.
     */
    public void getPrivacyPolicy() {
        appApi.getAboutInfo().enqueue(new CallBack<WebInfo>() {

            @Override
            public void success(WebInfo bean) {

                if (bean != null) {
                    if (bean.getList() != null && !bean.getList().isEmpty()) {
                        List<WebInfo.ListBean> rowsBeen = bean.getList();
                        List<WebInfo.ListBean> aboutNewList = new ArrayList<>();
                        aboutNewList.add(rowsBeen.get(0));
                        showUpdatePrivacyPolicyDialog(aboutNewList);
                    }
                }
            }

            @Override
            public void fail(int err_code) {

            }
        });
    }


    /**
     * Kept so a new request is dropped while one is visible, and so onDestroy can dismiss it.
     */
    public PrivacyPolicyDialog updatePrivacyPolicyDialog;

    /**
     * A new dialog is built unless one is already showing. Confirming reports type 1 through
     * saveUserAlreadyKnowMes; cancelling exits the whole app through AppManager; outside touches
     * do not close it.
     */
    private void showUpdatePrivacyPolicyDialog(List<WebInfo.ListBean> rowsBeen) {
        if (isFinishing()) {
            return;
        }
        if (rowsBeen == null || rowsBeen.size() == 0) {
            return;
        }
        if (updatePrivacyPolicyDialog != null && updatePrivacyPolicyDialog.isShowing()) {
            return;
        }
        updatePrivacyPolicyDialog = new PrivacyPolicyDialog(mContext, new PrivacyPolicyDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                saveUserAlreadyKnowMes(1);
            }

            @Override
            public void onCancel() {
                AppManager.getAppManager().appExit(mContext);
            }
        });

        // A first back press goes to the activity's onBackPressed and is consumed, so back does
        // not simply close the dialog.
        updatePrivacyPolicyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });

        // The app name fills the server017 format string and the resulting HTML is reduced to
        // plain text.
        String policyTitle = StringUtil.getFromHtmlString(String.format(getString(R.string.server017), mContext.getResources().getString(R.string.app_name))).toString();
        updatePrivacyPolicyDialog.setContent(policyTitle);
        updatePrivacyPolicyDialog.setDetails(StringUtil.getSpannableBuilder(BaseActivity.this, mContext.getResources().getString(R.string.server010), mContext.getResources().getString(R.string.server013), null, rowsBeen));
        updatePrivacyPolicyDialog.setCanceledOnTouchOutside(false);
        updatePrivacyPolicyDialog.show();
    }


    /**
     * Looks up areaCode in the server's country list, matching nameAbb case-insensitively, and
     * shows the upgrade dialog with the Chinese or English name of the first match. No match, an
     * empty areaCode or a failed request shows nothing.
     */
    public void getServerConfig(final int msgType, String message, final String areaCode) {
        appApi.getServerCountryConfig().enqueue(new CallBack<ServerCountryConfigInfo>() {
            @Override
            public void success(ServerCountryConfigInfo bean) {
                if (StringUtil.isEmpty(areaCode)) {
                    return;
                }
                List<ServerCountryConfigInfo.CountryInfo> serverCountryList = bean.getServerCountryList();
                if (serverCountryList != null) {
                    for (int i = 0; i < serverCountryList.size(); i++) {
                        ServerCountryConfigInfo.CountryInfo info = serverCountryList.get(i);
                        if (info.getNameAbb().equalsIgnoreCase(areaCode)) {
                            showServerUpgradeDialog(msgType, message, isChinesesLanguage() ? info.getNameCn() : info.getNameEn());
                            return;
                        }
                    }
                }
            }

            @Override
            public void fail(int err_code) {

            }
        });
    }

    /**
     * Replaced on each call; a visible older one is cancelled first, so this activity shows at
     * most one upgrade dialog.
     */
    private ServerUpgradeDialog serverUpgradeDialog;

    /**
     * For UPGRADE, confirm reports type 2 through saveUserAlreadyKnowMes and outside touches close
     * the dialog. For UPGRADING, confirm or a first back press exits the app and outside touches
     * are ignored.
     */
    public void showServerUpgradeDialog(final int msgType, String time, String areaName) {
        if (isFinishing()) {
            return;
        }
        if (serverUpgradeDialog != null && serverUpgradeDialog.isShowing()) {
            serverUpgradeDialog.cancel();
        }
        serverUpgradeDialog = new ServerUpgradeDialog(mContext, new ServerUpgradeDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (msgType == LibraryConfig.DIALOG_MSG_TYPE_UPGRADING) {
                    AppManager.getAppManager().appExit(mContext);
                } else {
                    saveUserAlreadyKnowMes(2);
                }
            }
        });
        serverUpgradeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0 && msgType == LibraryConfig.DIALOG_MSG_TYPE_UPGRADING) {//禁止访问时按返回键退出应用
                    AppManager.getAppManager().appExit(mContext);
                    return true;
                }
                return false;
            }
        });
        serverUpgradeDialog.setCanceledOnTouchOutside(msgType == LibraryConfig.DIALOG_MSG_TYPE_UPGRADE);
        // time is parsed as a long and formatted twice: once as the start and once moved forward 2
        // hours as the end, so a start shown as 10:00 gives an end of 12:00. Text that is not a
        // number throws NumberFormatException here.
        String startTime1 = null, endTime1 = null;
        if (!StringUtil.isEmpty(time)) {
            startTime1 = DateUtils.getDataByLong(Long.parseLong(time), null, isChinesesLanguage());
            endTime1 = DateUtils.getDataByLongAddHour(Long.parseLong(time), 2, null, isChinesesLanguage());
        }
        // UPGRADE content needs the area name and both times; UPGRADING needs only the end time.
        // If these are missing, the dialog is still shown but without the content set here.
        if (msgType == LibraryConfig.DIALOG_MSG_TYPE_UPGRADE && !StringUtil.isEmpty(areaName) && !StringUtil.isEmpty(startTime1) && !StringUtil.isEmpty(endTime1)) {
            String areaTitle = StringUtil.getFromHtmlString(String.format(getString(R.string.server000), mContext.getResources().getString(R.string.app_name))).toString();
            String content = StringUtil.getFromHtmlString(String.format(getString(R.string.server001), areaName, startTime1, endTime1)).toString();
            serverUpgradeDialog.setContent(areaTitle, content);
        }
        if (msgType == LibraryConfig.DIALOG_MSG_TYPE_UPGRADING && !StringUtil.isEmpty(endTime1)) {
            serverUpgradeDialog.setContent(getString(R.string.server014), StringUtil.getFromHtmlString(String.format(getString(R.string.server002), endTime1)).toString());
        }
        serverUpgradeDialog.show();
    }

    /**
     * Sends the user code and type (1 from the privacy dialog, 2 from the upgrade dialog) and
     * ignores both result and error.
     */
    private void saveUserAlreadyKnowMes(int type) {
        appApi.saveUserAlreadyKnowMes(type, Http.getUserCode()).enqueue(new CallBack<EmptyDto>() {

            @Override
            public void success(EmptyDto bean) {

            }

            @Override
            public void fail(int err_code) {

            }
        });
    }

}
