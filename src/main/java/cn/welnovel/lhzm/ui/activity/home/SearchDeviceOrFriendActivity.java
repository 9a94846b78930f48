/*
 * Lets the user type a serial number or account, searches it through the device API and reacts to
 * what the server reports. A device result fills the success panel from the first returned series.
 * Confirm then routes to a setup screen chosen by the series' product type and category. A user
 * result opens the friend screen at once. The proSeries field is shared state: it is set either
 * from the launching bundle or from the latest device result. The confirm click reads it and does
 * nothing while it is null.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.bean.SearchUserOrDeviceInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.ui.activity.camera.CameraPowerActivity;
import cn.welnovel.lhzm.ui.activity.mesh.ResetMeshLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.ResetProLightActivity;
import cn.welnovel.lhzm.ui.activity.socket.ConfigureDefaultModeActivity;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.blankj.utilcode.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.CheckUtil;
import com.library.utils.StatusBarUtils;
import com.library.widget.ClearEditText;

import java.util.List;

/**
 * 搜索设备或者用户页面
 */
public class SearchDeviceOrFriendActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_sno)
    ClearEditText etSno;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_device_pic)
    SimpleDraweeView ivDevicePic;
    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.searchSuccess)
    LinearLayout searchSuccess;
    @BindView(R.id.tv_result_tip)
    TextView tvResultTip;
    @BindView(R.id.searchFail)
    LinearLayout searchFail;

    /**
     * Built once when the activity is created; its infoSearch call backs every search.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * Compared with the searchType the server returns, so a result of the other kind shows the
     * failure panel.
     */
    private String mAddType;//添加类型  1=设备，2=用户
    /**
     * Set from the launching bundle or replaced by the first device in a search result; confirm
     * acts only while this is non-null.
     */
    private ProSeriesInfo.ProSeries proSeries;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // When the key is absent the page behaves as a user search ("2").
        mAddType = bundle.getString("add_type", "2");
        // Stays null when no series was passed; init then leaves both result panels as laid out.
        proSeries = (ProSeriesInfo.ProSeries) bundle.getSerializable("device_proseries");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_search_device_or_friend;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // A series handed in by the caller is shown straight away, so confirm works without any
        // search.
        if (proSeries != null) {
            setResultView(true);
            ivDevicePic.setImageURI(Uri.parse(proSeries.getSeriesPicture()));
            deviceName.setText("" + proSeries.getSeriesName());
        }
        initListener();
        setHintContent();
    }

    /**
     * Picks the input hint. Type "2" keeps common_frame_182 on the China server and uses safe461
     * elsewhere. Any other add type uses AutoAdd002.
     */
    public void setHintContent() {
        CharSequence mes = getText(R.string.common_frame_182);
        if (mAddType.equals("2")) {
            if (!AreaUtil.isChinaServer()) {
                mes = getText(R.string.safe461);
            }
            
        } else {
            mes =  getText(R.string.AutoAdd002);
        }

        etSno.setHint(mes);
    }

    private void initListener() {
        etSno.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same path as the search button. Returning
                // false leaves the event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  //判断是否是搜索键
                    searchBtn();
                }
                return false;
            }
        });
        // The keyboard request is posted to run 200 ms later rather than directly inside init.
        etSno.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSno, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
        etSno.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only colours the search label (dark when there is text, grey when empty). The
                // button stays clickable, and searchBtn ignores blank input.
                tvSearch.setTextColor(s.length() > 0 ? getResources().getColor(R.color.color_333333) : getResources().getColor(R.color.color_999999));
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                searchBtn();
                break;
            case R.id.confirm:
                // Confirm: saves the series picture under "mesh_light_check_picture" and stores
                // the series app-wide before opening the next screen.
                Bundle bundle = new Bundle();
                if (proSeries != null) {
                    SPUtils.getInstance().put("mesh_light_check_picture", proSeries.getSeriesPicture());
                    MyApplication.getApp().setProSeries(proSeries);
                    // Example routes: type 1 with category 3 or 32 goes to ResetMeshLightActivity
                    // with the series; other type 1 goes to CameraPowerActivity with no extras.
                    // Type 6 or 13 goes to ConfigureDefaultModeActivity. Any type not listed falls
                    // to ConnectPowerActivity.
                    switch (proSeries.getProductType()) {
                        case 1:
                            if (proSeries.getSeriesCategory() == 3 || proSeries.getSeriesCategory() == 32) {
                                bundle.putSerializable("PROSERIESINFO", proSeries);
                                startActivity(bundle, ResetMeshLightActivity.class);
                            } else {
                                startActivity(CameraPowerActivity.class);
                            }
                            break;
                        case 2:
                        case 4:
                        case 5:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                            bundle.putSerializable("PROSERIESINFO", proSeries);
                            int productType = proSeries.getProductType();
                            int seriesCategory = proSeries.getSeriesCategory();
                            // For this group of types HomeUtil.isProLamp decides between the pro
                            // reset screen and the mesh reset screen; both receive the series
                            // under "PROSERIESINFO".
                            if (HomeUtil.isProLamp(productType, seriesCategory)) {
                                startActivity(bundle, ResetProLightActivity.class);
                            } else {
                                startActivity(bundle, ResetMeshLightActivity.class);
                            }

                            break;
                        case 6:
                        case 13:
                            startActivity(ConfigureDefaultModeActivity.class);
                            break;
                        case 7:
                            // The remote-control screen reads the series under "series_info", not
                            // "PROSERIESINFO".
                            bundle.putSerializable("series_info", proSeries);
                            startActivity(bundle, ResetRemoteControlActivity.class);
                            break;
                        default:
                            startActivity(ConnectPowerActivity.class);
                            break;
                    }
                    // This page closes only after a route was started, which needs a non-null
                    // series.
                    AppManager.getAppManager().finishActivity(this);
                }
                break;
        }
    }


    /**
     * 搜索设备或好友
     */
    private void searchBtn() {
        // Input is trimmed first, so whitespace-only text counts as empty and sends no request.
        String sno = etSno.getText().toString().trim();
        if (!CheckUtil.isNull(sno)) {
            searchDeviceOrFriend(sno);
        }
    }

    /**
     * 搜索设备或好友
     */
    private void searchDeviceOrFriend(String sno) {
        // The loading indicator shown here is dismissed in each of the three callbacks below.
        showLoading();
        // Sends the user code, a fixed comma-separated code list and the entered text; the reply
        // is handled on the callback.
        mDeviceApi.infoSearch(Http.getUserCode(),"10001,10004,10002,10003,10005", sno).enqueue(new CallBack<SearchUserOrDeviceInfo>() {
            @Override
            public void success(SearchUserOrDeviceInfo response) {
                dismissLoading();
                // A null body is treated like a failed search.
                if (response != null) {
                    setResult(response, sno);
                } else {
                    setResultView(false);
                }
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                ToastUtils.showToast(mContext, code);
                setResultView(false);
            }

            @Override
            public void onEmpty(int code) {
                // An empty reply is handled like a failure: loading dismissed, a toast for the
                // code, and the failure panel.
                super.onEmpty(code);
                dismissLoading();
                ToastUtils.showToast(mContext, code);
                setResultView(false);
            }
        });
    }

    /**
     * Overload taking the search reply, separate from Activity's setResult used for returning
     * results.
     */
    private void setResult(SearchUserOrDeviceInfo response, String sno) {
        String searchType = response.getSearchType();//1=设备，2=用户
        // Example: while mAddType is "1", a reply whose type is "2" shows the failure panel and
        // stops.
        if (!searchType.equals(mAddType)) {
            setResultView(false);
            return;
        }
        if (searchType.equals("1")) {
            List<ProSeriesInfo.ProSeries> list = response.getList();
            if (list != null && list.size() > 0) {
                // Only the first series is used. The entered serial is stored on it, so the
                // confirm flow carries the searched number.
                proSeries = list.get(0);
                proSeries.setSeriesNum(sno);
                setResultView(true);
                ivDevicePic.setImageURI(Uri.parse(proSeries.getSeriesPicture()));
                deviceName.setText("" + proSeries.getSeriesName());
            } else {
                setResultView(false);
            }
        } else if (searchType.equals("2")) {
            // A user match skips the result panels and opens AddFriendActivity directly. The
            // bundle has no "user_info" if the reply holds no user.
            Bundle bundle = new Bundle();
            UserDetailInfo.UserInfo userInfo = response.getUserInfo();
            if (userInfo != null) {
                bundle.putSerializable("user_info", userInfo);
            }
            startActivity(bundle, AddFriendActivity.class);
            // Closes AreaSearchDeviceActivity as well as this page, so back from the friend screen
            // skips both.
            AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
            AppManager.getAppManager().finishActivity(this);
        }
    }

    /**
     * The two panels are always opposite: true shows success and hides failure, false the reverse.
     */
    private void setResultView(boolean s) {
        searchSuccess.setVisibility(s ? View.VISIBLE : View.GONE);//搜索成功
        searchFail.setVisibility(s ? View.GONE : View.VISIBLE);//搜索失败
    }

    @Override
    public void onBackPressed() {
        // Removes this page through AppManager before the default back handling finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }
}
