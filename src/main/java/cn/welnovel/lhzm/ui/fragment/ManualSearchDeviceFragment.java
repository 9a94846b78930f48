/*
 * Lets the user look up a product series by a typed keyword, shows the first match with its
 * picture and name, and then opens the setup screen that fits the product, after Bluetooth and
 * location checks. A search starts from the keyboard's search action or a tap on tv_search and
 * runs through searchSeries. Its network callback hands the result to setResultView and
 * setShowView. The matched series is kept in proSeries. When next is tapped, checkBluPermissions
 * (and requiresBluPermission if needed) leads to addNext, which reads proSeries. If no search has
 * succeeded yet, addNext starts nothing because proSeries is null.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.bean.SearchUserOrDeviceInfo;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.ui.activity.camera.CameraPowerActivity;
import cn.welnovel.lhzm.ui.activity.home.ConnectPowerActivity;
import cn.welnovel.lhzm.ui.activity.home.ResetRemoteControlActivity;
import cn.welnovel.lhzm.ui.activity.mesh.ResetMeshLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.ResetPickupMusicLampActivity;
import cn.welnovel.lhzm.ui.activity.mesh.ResetProLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.ResetTableLampActivity;
import cn.welnovel.lhzm.ui.activity.socket.ConfigureCompatibleModeActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.blankj.utilcode.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class ManualSearchDeviceFragment extends BaseFragment {
    /**
     * Created when the fragment object is constructed, before any view exists; only searchSeries
     * uses it.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    @BindView(R.id.et_series)
    EditText etSeries;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.device_pic)
    SimpleDraweeView devicePic;
    @BindView(R.id.series_name)
    TextView seriesName;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.searchSuccess)
    LinearLayout searchSuccess;
    @BindView(R.id.rl_button)
    RelativeLayout rlButton;
    @BindView(R.id.searchFail)
    LinearLayout searchFail;
    /**
     * Holds the first result of the latest successful search. A later search that fails or finds
     * nothing does not clear it, so addNext could still see an earlier match.
     */
    private ProSeriesInfo.ProSeries proSeries;

    @Override
    protected int getViewId() {
        return R.layout.fragment_manual_search_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initListener();
    }

    private void initListener() {
        etSeries.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false lets the editor also run its default handling for every action,
                // including IME_ACTION_SEARCH.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchSeries();
                }
                return false;
            }
        });
        // The keyboard request is posted 200 ms after init rather than sent at once. It reads
        // mContext when the runnable runs.
        etSeries.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSeries, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
        etSeries.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Switches between two color resources: the first when the field holds at least
                // one character, the second when it is empty. Spaces count as characters here,
                // although searchSeries trims them away.
                tvSearch.setTextColor(s.length() > 0 ? getResources().getColor(R.color.color_0191FF) : getResources().getColor(R.color.color_CECECE));

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void searchSeries() {
        // Because of the trim, input made only of spaces counts as empty and sends no request.
        String keyword = etSeries.getText().toString().trim();
        if (StringUtil.isEmpty(keyword)) {
            return;
        }
        showLoading();
        // The same product-type filter string is sent with every search. The callback captures
        // keyword and later stores it as the series number.
        mDeviceApi.infoSearch(Http.getUserCode(), "10001,10004,10002,10003,10005", keyword).enqueue(new CallBack<SearchUserOrDeviceInfo>() {
            @Override
            public void success(SearchUserOrDeviceInfo response) {
                dismissLoading();
                // A non-null response still reaches the fail view if its list is null or empty,
                // because setResultView checks that.
                if (response != null) {
                    setResultView(response, keyword);
                } else {
                    setShowView(false);
                }
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
                setShowView(false);
            }

            // onEmpty is handled like a failure: loading is dismissed, the code is shown as a
            // toast and the fail view appears.
            @Override
            public void onEmpty(int code) {
                super.onEmpty(code);
                dismissLoading();
                ToastUtils.showToast(mContext, code);
                setShowView(false);
            }
        });
    }

    private void setResultView(SearchUserOrDeviceInfo userOrDeviceInfo, String seriesNum) {
        List<ProSeriesInfo.ProSeries> list = userOrDeviceInfo.getList();
        if (list != null && list.size() > 0) {
            // Only the first match is used. The typed keyword is stored on it as the series number
            // before Hawk caches it under manual_search_series_info.
            proSeries = list.get(0);
            proSeries.setSeriesNum(seriesNum);
            setShowView(true);
            devicePic.setImageURI(Uri.parse(proSeries.getSeriesPicture()));
            seriesName.setText(proSeries.getSeriesName() + "");
            Hawk.put("manual_search_series_info", proSeries);
        } else {
            setShowView(false);
        }
    }

    /**
     * The success group, the name and the button row share one state, and the fail group takes the
     * opposite one. After any search, exactly one of searchSuccess and searchFail is visible.
     */
    private void setShowView(boolean show) {
        searchSuccess.setVisibility(show ? View.VISIBLE : View.GONE);
        seriesName.setVisibility(show ? View.VISIBLE : View.GONE);
        rlButton.setVisibility(show ? View.VISIBLE : View.GONE);
        searchFail.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the views are bound. A null etSeries then means
        // there is nothing to focus or hide yet.
        if (etSeries == null) {
            return;
        }
        // When the fragment becomes visible, the field takes focus and the keyboard opens. When it
        // is hidden, the keyboard is closed using the field's window token.
        if (isVisibleToUser) {
            etSeries.setFocusable(true);
            etSeries.setFocusableInTouchMode(true);
            etSeries.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) etSeries.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etSeries, 0);
        } else {
            InputMethodManager imm = (InputMethodManager) etSeries.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSeries.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.tv_search, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                searchSeries();
                break;
            case R.id.next:
                checkBluPermissions();
                break;
            default:
                break;
        }
    }

    private void checkBluPermissions() {
        // The && short-circuits. If Bluetooth is off, only its dialog shows and location is not
        // checked until the next tap.
        if (checkLocationState(true) && checkLocationState(false)) {
            PermissionsManager mPermissionManager = PermissionsManager.getInstance(mContext);
            if (mPermissionManager.isAcceptBluAndLoactionPermis()) {
                addNext();
            } else {

                String permisMsg;
                // From Android 12 (API S), Bluetooth and location grants are checked separately to
                // pick the message. If only location is missing, permission_004 is used. If only
                // Bluetooth is missing, permission_009 is used. In any other case, permission_004
                // is rendered from HTML.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    boolean acceptBluPermis = PermissionsManager.getInstance(getActivity()).isAcceptBluPermis();
                    boolean acceptLocationPermis = PermissionsManager.getInstance(getActivity()).isAcceptLocationPermis();

                    if (acceptBluPermis && !acceptLocationPermis) {
                        permisMsg = getActivity().getResources().getString(R.string.permission_004);
                    } else if (acceptLocationPermis && !acceptBluPermis) {
                        permisMsg = getActivity().getResources().getString(R.string.permission_009);
                    } else {
                        permisMsg = StringUtil.getFromHtmlString(String.format(getActivity().getResources().getString(R.string.permission_004))).toString();
                    }
                } else {
                    permisMsg = getActivity().getResources().getString(R.string.permission_004);
                }
                // requiresBluPermission sets this flag. Once it has run, later dialogs take the
                // settings route for as long as the flag stays set.
                boolean isGotoSetting = PermissionsUtils.isRequestedBluetooth();
                PermissionsDialog permissionsDialog = new PermissionsDialog(mContext, permisMsg, isGotoSetting, () -> {
                    // Already asked once: send the user to the system settings instead
                    if (isGotoSetting) {
                        PermissionsUtils.manualSetPermission(getActivity());
                        return;
                    }
                    requiresBluPermission();
                });
                permissionsDialog.show();
            }
        }
    }

    private void requiresBluPermission() {
        // The flag is set before the request is made, so it is recorded even when the user denies
        // or dismisses the system prompt.
        PermissionsUtils.setRequestedBluetooth();
        PermissionsManager mPermissionManager = PermissionsManager.getInstance(getActivity());
        mPermissionManager.requestPermission((permissions, all) -> {
            // addNext runs only when all requested permissions were granted; a partial grant
            // leaves the screen as it is.
            if (all) {
                addNext();
            }

        }, mPermissionManager.getBluAndLocationPermis());
    }

    /**
     * isBlu picks the service to check: true for the Bluetooth adapter, false for system location.
     * When the service is off, a dialog offers to open its settings. The method still returns
     * false at once without waiting, so the user must tap next again after turning the service on.
     */
    private boolean checkLocationState(boolean isBlu) {
        boolean isEnable = isBlu ? BluetoothManager.isBluetoothEnabled() : PermissionsUtils.isOpenLocationService(getActivity());
        if (!isEnable) {
            String permisMsg = mContext.getResources().getString(
                    isBlu ? R.string.permission_012 : R.string.permission_010);
            PermissionsDialog permissionsDialog = new PermissionsDialog(mContext, permisMsg, true, () -> {
                if (isBlu) {
                    PermissionsUtils.manualSetBluService(mContext);
                } else {
                    PermissionsUtils.manualSetLocationService(mContext, 0);
                }
            });
            permissionsDialog.show();
        }
        return isEnable;
    }

    public void addNext() {
        // The app-wide auto-add-light flag is cleared even when proSeries is null and no screen is
        // started.
        MyApplication.getApp().setAutoAddLight(false);
        Bundle bundle = new Bundle();
        if (proSeries != null) {
            // The picture and the series are stored app-wide as well as in the bundle, so the
            // screen started below can read them.
            SPUtils.getInstance().put("mesh_light_check_picture", proSeries.getSeriesPicture());
            MyApplication.getApp().setProSeries(proSeries);
            // Routing goes by product type. For example, type 1 with series category 3 or 32 goes
            // to ResetMeshLightActivity with the series in the bundle, while any other type-1
            // category goes to CameraPowerActivity with an empty bundle. Types 6 and 13 also get
            // an empty bundle, and any unlisted type falls to ConnectPowerActivity.
            switch (proSeries.getProductType()) {
                case 1:
                    if (proSeries.getSeriesCategory() == 3 || proSeries.getSeriesCategory() == 32) {
                        bundle.putSerializable("proseries_info", proSeries);
                        startActivity(bundle, ResetMeshLightActivity.class);
                    } else {
                        startActivity(bundle, CameraPowerActivity.class);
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
                    bundle.putSerializable("proseries_info", proSeries);
                    // Within this group, HomeUtil.isProLamp chooses between the pro-lamp screens
                    // and ResetMeshLightActivity. Among pro lamps, customized code "5" selects
                    // ResetPickupMusicLampActivity. equals is called on getCustomizedCode(), so
                    // that value must be non-null for pro lamps.
                    if (HomeUtil.isProLamp(proSeries.getProductType(), proSeries.getSeriesCategory())) {
                        if (proSeries.getCustomizedCode().equals("5")) {
                            startActivity(bundle, ResetPickupMusicLampActivity.class);
                        } else {
                            startActivity(bundle, ResetProLightActivity.class);
                        }
                    } else {
                        bundle.putSerializable("proseries_info", proSeries);
                        startActivity(bundle, ResetMeshLightActivity.class);
                    }
                    break;
                // Types 7 and 21 each have their own reset screen and get the series in the
                // bundle.
                case 7:
                    bundle.putSerializable("proseries_info", proSeries);
                    startActivity(bundle, ResetRemoteControlActivity.class);
                    break;
                case 21:
                    bundle.putSerializable("proseries_info", proSeries);
                    startActivity(bundle, ResetTableLampActivity.class);
                    break;
                case 6:
                case 13:
                    startActivity(bundle, ConfigureCompatibleModeActivity.class);
                    break;
                default:
                    startActivity(bundle, ConnectPowerActivity.class);
                    break;
            }
        }
    }
}
