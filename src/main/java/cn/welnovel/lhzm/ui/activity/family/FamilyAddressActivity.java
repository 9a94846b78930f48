/*
 * Lets the user choose and save a family's home address on a map. On start it checks that the
 * location service is on and location permission is granted, then takes a one-shot location fix.
 * The fix fills mFamilyAddressInfo and decides which map container to show, based on whether the
 * fix is in China and whether Google services are installed. The user can then change the address
 * by picking a history row, an autocomplete place, or a point tapped on the Google map; each path
 * rewrites the same mFamilyAddressInfo. The toolbar right button posts that object to the server
 * and, on success, hands it back to the caller under "family_address_info" with RESULT_OK.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.FamilyAddressAdapter;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.http.ApiHttp;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.FamilyAddressInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.library.activity.BaseActivity;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LocationServiceState;
import com.library.utils.LocationUtils;
import com.library.utils.StatusBarUtils;
import com.library.utils.map.AMapLocationUtil;
import com.library.widget.diaglog.PermissionDialog;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Description: 当前家庭地址
 */
public class FamilyAddressActivity extends BaseActivity implements OnMapReadyCallback, LocationServiceState.LocationServiceListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edit_family_position)
    LoginAutoCompleteEdit editFamilyPosition;
    @BindView(R.id.address_recyclerView)
    RecyclerView addressRecyclerView;
    @BindView(R.id.fl_gaode_map)
    RelativeLayout flGaodeMap;
    @BindView(R.id.fl_google_map)
    RelativeLayout flGoogleMap;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;

    private FamilyAddressAdapter mFamilyAddressAdapter;
    /**
     * Backs the history list; addressClick reads rows from it by adapter position.
     */
    private List<FamilyAddressInfo> mAddressInfo = new ArrayList<>();
    /**
     * The address being edited, shared by every path: location fixes, history picks, autocomplete,
     * map taps and the final upload all read or write this one object.
     */
    private FamilyAddressInfo mFamilyAddressInfo;
    /**
     * Stays null until onMapReady delivers the map, so callers check it before any marker or
     * camera call.
     */
    private GoogleMap mGoogleMap;
    /**
     * Set by startLocation from the fix's region; in this class it only feeds showMap.
     */
    private boolean useGoogleMap;
    /**
     * Kept so onDestroy can unsubscribe a pending upload.
     */
    private Subscription updateFamilyAddressSubscription;
    /**
     * Created only when the location service is off at init. Its listener is this activity, so
     * onChanged reruns the permission check, and onDestroy releases it.
     */
    private LocationServiceState serviceState;

    /**
     * 选择历史地址
     */
    private BaseQuickAdapter.OnItemClickListener addressClick = new BaseQuickAdapter.OnItemClickListener() {
        // The bounds check guards against a stale position after the list changes. The clicked
        // item replaces mFamilyAddressInfo even when its coordinates are empty, but the text field
        // is only filled when both are present. The list and keyboard are hidden in every case.
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!ListUtil.isEmpty(mAddressInfo) && position < mAddressInfo.size()) {
                mFamilyAddressInfo = mAddressInfo.get(position);
                if (mFamilyAddressInfo != null && !TextUtils.isEmpty(mFamilyAddressInfo.getLatitude())
                        && !TextUtils.isEmpty(mFamilyAddressInfo.getLongitude())) {
                    editFamilyPosition.setText(mFamilyAddressInfo.getAddress());
                    editFamilyPosition.setSelection(editFamilyPosition.getText().length());
                }
            }
            addressRecyclerView.setVisibility(View.GONE);
            DeviceUtil.hideInput(FamilyAddressActivity.this);
        }
    };

    /**
     * Uses the same "family_address_info" key that the success result uses. It falls back to a
     * fresh instance so later setters such as setLocalAddress always have an object to write into.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            mFamilyAddressInfo = (FamilyAddressInfo) bundle.getSerializable("family_address_info");
        }
        if (mFamilyAddressInfo == null) {
            mFamilyAddressInfo = new FamilyAddressInfo();
        }
    }

    /**
     * The maps are set up before the location check, so the Google map request is already pending
     * when a fix arrives; whether onMapReady has run by then is not guaranteed. With the service
     * on, the check runs with isClickMyPosition true, which always leads to a fresh fix once
     * permission is granted.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.common_group_008));
        toolbarRight.setText(getText(R.string.common_group_023));
        initGaodeMap(savedInstanceState);
        initGoogleMap();

        if (LocationUtils.isOPen(this)) {
            checkPermission(false, true);
        } else {
            serviceState = new LocationServiceState(mContext, this);
            showOpenLocationServices();
        }
    }

    /**
     * 打开定位服务
     */
    private void showOpenLocationServices() {
        // Confirm sends the user to system location settings; cancel leaves the screen.
        String content = mContext.getResources().getString(R.string.permission_020);
        PermissionsDialog dialog = new PermissionsDialog(mContext, content, true, new PermissionsDialog.OnClickMoreListener() {
            @Override
            public void onConfirm() {
                PermissionsUtils.manualSetLocationService(mContext, 0);
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * getMapAsync returns at once and later calls onMapReady on this activity. The autocomplete
     * fragment comes from the platform fragment manager, not the support one.
     */
    private void initGoogleMap() {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map)).
                getMapAsync(this);

        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Logger.d("---place = " + place);
                Logger.d("---place = " + place.getAddress());
                Logger.d("---place = " + place.getName().toString());
                // A picked place is ignored until the map is ready, so an early pick changes
                // nothing.
                if (mGoogleMap != null) {
                    setGoogleMapPosition(place.getLatLng(), 13f);
                    // The place's own address text is passed on, so searchAddress keeps it instead
                    // of its space-joined composite.
                    searchAddress(place.getLatLng(), String.valueOf(place.getAddress()));
                }
            }

            @Override
            public void onError(Status status) {
            }
        });
    }

    /**
     * Needs a family room with a non-empty code; otherwise it shows the failure toast and sends
     * nothing. All nine values are sent as they stand in mFamilyAddressInfo, so empty fields are
     * uploaded as empty.
     */
    private void updateFamilyAddress() {
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        if (familyRoomInfo == null || TextUtils.isEmpty(familyRoomInfo.getCode()) || mFamilyAddressInfo == null) {
            showToast(R.string.common_mix_123);
            return;
        }
        showLoading();
        updateFamilyAddressSubscription = ApiHttp.getInstance()
                .userUpdateFamilyAddress(Http.getUserCode(), familyRoomInfo.getCode(), mFamilyAddressInfo.getCountry(),
                        mFamilyAddressInfo.getProvince(), mFamilyAddressInfo.getCity(), mFamilyAddressInfo.getRegion(),
                        mFamilyAddressInfo.getAddress(), mFamilyAddressInfo.getLongitude(), mFamilyAddressInfo.getLatitude())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Logger.d("result = " + s);
                        // The activity may be finishing by the time the response arrives;
                        // returning early avoids touching dialogs or results on a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        int result = JsonParser.parseStatus(s);
                        // Only status 200 counts as success. In that case the edited object is
                        // returned to the caller before leaving.
                        if (result == 200) {
                            showToast(R.string.common_mix_122);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("family_address_info", mFamilyAddressInfo);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            onBackPressed();
                        } else {
                            // For other statuses ToastUtils.showToast gets the first chance; the
                            // generic failure toast is shown only when it returns true.
                            if (ToastUtils.showToast(FamilyAddressActivity.this, result)) {
                                showToast(R.string.common_mix_123);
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
                        showToast(R.string.common_mix_123);
                    }
                });
    }

    /**
     * 设置谷歌地图的位置
     * @param latLng
     */
    private void setGoogleMapPosition(LatLng latLng, float zoom) {
        // Calling clear first removes every earlier marker, so at most one marker is ever on the
        // map. The camera jumps without animation. Callers must ensure mGoogleMap is non-null.
        MarkerOptions markerOptions = new MarkerOptions().position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_group_position));
        mGoogleMap.clear();
        mGoogleMap.addMarker(markerOptions);
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    @Override
    public void onBackPressed() {
        // Removes this screen from AppManager's tracking before the normal back handling. Every
        // exit here, including dialog cancels, permission denial and a successful save, goes
        // through this method.
        AppManager.getAppManager().finishActivity(FamilyAddressActivity.class);
        super.onBackPressed();
    }

    private void initGaodeMap(Bundle savedInstanceState) {
    }

    private void getAddressByLatLng(double lat, double lng) {
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_family_address;
    }

    /**
     * Every "my position" button reruns checkPermission(false, true), which relocates whenever
     * permission is held.
     */
    @OnClick({R.id.toolbar_left, R.id.toolbar_right, R.id.iv_my_position, R.id.iv_google_my_position, R.id.fl_gaode_my_position})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left:
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                updateFamilyAddress();
                break;
            case R.id.iv_my_position:
            case R.id.iv_google_my_position:
            case R.id.fl_gaode_my_position:
            case R.id.to_position_btn:
                checkPermission(false, true);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing first keeps a late server response from reaching a destroyed screen.
        // stopLocation also ends any fix still in progress.
        unSubscribe(updateFamilyAddressSubscription);
        super.onDestroy();
        AMapLocationUtil.getInstance().stopLocation();
        if (serviceState != null) {
            serviceState.onDestroy();
        }
    }

    /**
     * With permission, there are three cases. If stored coordinates exist and either flag is true,
     * it relocates; if coordinates exist and both flags are false, it only redraws them through
     * updateUI; if there are no coordinates, it relocates. For example, init passes (false, true),
     * so it always relocates. Without permission, the first attempt requests it and the later ones
     * open the settings guide.
     */
    private void checkPermission(boolean isNew, boolean isClickMyPosition) {
        PermissionsManager permissionsManager = PermissionsManager.getInstance(this);
        boolean isOk = permissionsManager.checkPermission(permissionsManager.getLocationPermis());
        if (isOk) {
            if (mFamilyAddressInfo != null && !TextUtils.isEmpty(mFamilyAddressInfo.getLongitude()) &&
                    !TextUtils.isEmpty(mFamilyAddressInfo.getLatitude())) {
                if (isNew || isClickMyPosition) {
                    startLocation();
                } else {
                    updateUI();
                }
            } else {
                startLocation();
            }
        } else {
            // Set-before-request means a user who denied once is never asked by the system dialog
            // again from here, only sent to settings.
            if (PermissionsUtils.isRequestedLocation()) {
                guideSetPermissionDialog();
            } else {
                PermissionsUtils.setRequestedLocation();
                // The granted branch repeats the decision above; refusal closes the screen, so the
                // rest of the activity can assume location permission.
                permissionsManager.requestPermission(((permissions, isAllGranted) -> {
                    if (isAllGranted) {
                        if (mFamilyAddressInfo != null && !TextUtils.isEmpty(mFamilyAddressInfo.getLongitude()) &&
                                !TextUtils.isEmpty(mFamilyAddressInfo.getLatitude())) {
                            if (isNew || isClickMyPosition) {
                                startLocation();
                            } else {
                                updateUI();
                            }
                        } else {
                            startLocation();
                        }
                    } else {
                        onBackPressed();
                    }
                }), permissionsManager.getLocationPermis());
            }
        }
    }

    /**
     * Both buttons close this screen, confirm after opening this app's system details page. After
     * granting there, the user has to reopen the screen.
     */
    protected void guideSetPermissionDialog() {
        String title = getResources().getString(R.string.common_mix_1001);
        String content = getResources().getString(R.string.common_mix_1006);
        String cancel = getResources().getString(R.string.common_mix_1002);
        String confirm = getResources().getString(R.string.common_mix_1003);
        PermissionDialog dialog = new PermissionDialog(this, title, content, cancel, confirm,
                new PermissionDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", AppUtils.getAppPackageName(), (String) null));
                        startActivity(localIntent);
                        onBackPressed();
                    }

                    @Override
                    public void onCancel() {
                        onBackPressed();
                    }
                });
        dialog.show();
    }

    /**
     * The loading indicator stays up until the single callback. On a failed fix nothing in
     * mFamilyAddressInfo changes. stopLocation runs after every callback, so each call yields one
     * fix.
     */
    protected void startLocation() {
        showLoading();
        AMapLocationUtil.getInstance().startLocation(MyApplication.getApp(), new AMapLocationUtil.AMapLocationCallback() {
            @Override
            public void onCallback(boolean result) {
                dismissLoading();
                if (result) {
                    // Overwrites mFamilyAddressInfo with the fix, replacing any address passed in
                    // through the bundle.
                    setLocalAddress();
                    Logger.e(AMapLocationUtil.getInstance().getLocationDescribe());
                    // Inside China the non-Google container is shown. updateUI still moves the
                    // Google map if it is ready, even though its container is hidden.
                    // setFamilyAddressInfo then writes the same location values a second time.
                    if (AMapLocationUtil.getInstance().isChina()) {
                        useGoogleMap = false;
                        showMap(useGoogleMap);
                        updateUI();
                        setFamilyAddressInfo();
                        updateSearchUI();
                    } else {
                        // Outside China the Google map is used only when services are installed;
                        // otherwise only a toast appears and no map container is switched.
                        if (AMapLocationUtil.getInstance().isInstallGoogleServices(mContext)) {
                            useGoogleMap = true;
                            showMap(useGoogleMap);
                            updateUI();
                        } else {
                            showToast(R.string.safe464);
                        }
                    }
                }
                AMapLocationUtil.getInstance().stopLocation();
            }
        });
    }

    /**
     * Exactly one of the two containers is visible afterwards. The null checks cover views that
     * are not bound.
     */
    private void showMap(boolean useGoogle) {
        if (flGaodeMap != null) {
            flGaodeMap.setVisibility(useGoogle ? View.GONE : View.VISIBLE);
        }
        if (flGoogleMap != null) {
            flGoogleMap.setVisibility(useGoogle ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置本地地址
     */
    private void setLocalAddress() {
        // Coordinates are stored as strings, for example 31.23 becomes "31.23"; updateUI parses
        // them back with Double.parseDouble.
        mFamilyAddressInfo.setCountry(AMapLocationUtil.getInstance().getCountry());
        mFamilyAddressInfo.setProvince(AMapLocationUtil.getInstance().getProvince());
        mFamilyAddressInfo.setCity(AMapLocationUtil.getInstance().getCity());
        mFamilyAddressInfo.setRegion(AMapLocationUtil.getInstance().getDistrict());
        mFamilyAddressInfo.setAddress(AMapLocationUtil.getInstance().getAddress());
        mFamilyAddressInfo.setLatitude(String.valueOf(AMapLocationUtil.getInstance().getGeoLat()));
        mFamilyAddressInfo.setLongitude(String.valueOf(AMapLocationUtil.getInstance().getGeoLng()));
    }

    /**
     * Both buttons leave the screen. The dialog is shown only while the activity is not finishing.
     */
    private void showGoogleServiceDialog() {
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setContent(getString(R.string.common_mix_294)).setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                onBackPressed();
            }
        }).setCancelListener(new NormalDialog.onCancelListener() {
            @Override
            public void cancelClick() {
                onBackPressed();
            }
        });
        if (!isFinishing()) {
            normalDialog.show();
        }
    }

    /**
     * Expects both coordinate strings to parse as doubles, as they do after setLocalAddress or
     * after checkPermission's non-empty check. It refreshes the text field, then centers the
     * marker at the fixed zoom of 13.
     */
    private synchronized void updateUI() {
        updateSearchUI();
        if (mGoogleMap != null) {
            setGoogleMapPosition(new LatLng(Double.parseDouble(mFamilyAddressInfo.getLatitude()),
                    Double.parseDouble(mFamilyAddressInfo.getLongitude())), 13f);
        }
    }

    /**
     * Reverse-geocodes in English, asks for one result, and runs on the calling thread. An empty
     * result list leaves mFamilyAddressInfo unchanged. Region fields come from the result, but the
     * coordinates come from the tapped point, so the marker and the stored position agree.
     */
    private void searchAddress(LatLng latLng, String address) {
        Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
        try {
            List<Address> list = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (!ListUtil.isEmpty(list)) {
                Address addressInfo = list.get(0);
                if (addressInfo != null) {
                    mFamilyAddressInfo.setCountry(addressInfo.getCountryName());
                    mFamilyAddressInfo.setProvince(addressInfo.getAdminArea());
                    mFamilyAddressInfo.setCity(addressInfo.getLocality());
                    mFamilyAddressInfo.setRegion(addressInfo.getSubLocality());

                    mFamilyAddressInfo.setLatitude(String.valueOf(latLng.latitude));
                    mFamilyAddressInfo.setLongitude(String.valueOf(latLng.longitude));

                    // Parts are joined with single spaces even when empty. For example, country
                    // "France", admin area "Île-de-France", locality "Paris", no sub-locality and
                    // feature "10" give "France Île-de-France Paris  10", with a double space.
                    StringBuffer sb = new StringBuffer();
                    // An empty country adds nothing, but the separator after it is still appended.
                    if (TextUtils.isEmpty(addressInfo.getCountryName())) {
                        sb.append("");
                    } else {
                        sb.append(addressInfo.getCountryName());
                    }
                    sb.append(" ");
                    sb.append(TextUtils.isEmpty(addressInfo.getAdminArea()) ? "" : addressInfo.getAdminArea());
                    sb.append(" ");
                    sb.append(TextUtils.isEmpty(addressInfo.getLocality()) ? "" : addressInfo.getLocality());
                    sb.append(" ");
                    sb.append(TextUtils.isEmpty(addressInfo.getSubLocality()) ? "" : addressInfo.getSubLocality());
                    sb.append(" ");
                    sb.append(TextUtils.isEmpty(addressInfo.getFeatureName()) ? "" : addressInfo.getFeatureName());
                    // A non-empty caller address, such as an autocomplete place's text, wins over
                    // the composite; map taps pass "" so the composite is used.
                    if (!TextUtils.isEmpty(address)) {
                        mFamilyAddressInfo.setAddress(address);
                    } else {
                        mFamilyAddressInfo.setAddress(sb.toString());
                    }
                    Logger.d("--address_1 = " + sb.toString());
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            // The marker goes back to the stored position so the map matches the kept address.
            if (mGoogleMap != null) {
                if (!TextUtils.isEmpty(mFamilyAddressInfo.getLatitude())
                        && !TextUtils.isEmpty(mFamilyAddressInfo.getLongitude())) {
                    setGoogleMapPosition(new LatLng(Double.parseDouble(mFamilyAddressInfo.getLatitude()),
                            Double.parseDouble(mFamilyAddressInfo.getLongitude())), mGoogleMap.getCameraPosition().zoom);
                } else {
                    mGoogleMap.clear();
                }
            }
        }
    }

    /**
     * Clicks are registered only once a map exists; the map toolbar is turned off.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.d("-----googleMap = " + googleMap);
        if (googleMap != null) {
            mGoogleMap = googleMap;
            mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
            mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // Keeps the user's current zoom instead of resetting it to 13. Passing an
                    // empty address makes searchAddress store the composite string.
                    CameraPosition cameraPosition = mGoogleMap.getCameraPosition();
                    setGoogleMapPosition(latLng, cameraPosition.zoom);
                    searchAddress(latLng, "");
                }
            });
        }
    }

    /**
     * Posts to the UI thread so it can be called from location callbacks. An empty address leaves
     * the field's current text untouched, and the cursor is moved to the end.
     */
    private void updateSearchUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (mFamilyAddressInfo != null && !TextUtils.isEmpty(mFamilyAddressInfo.getAddress())) {
                    editFamilyPosition.setText(mFamilyAddressInfo.getAddress());
                    editFamilyPosition.setSelection(editFamilyPosition.getText().length());
                }
            }
        });
    }

    /**
     * Reads the same seven values from the location util singleton that setLocalAddress reads.
     */
    private void setFamilyAddressInfo() {
        setFamilyAddressInfo(AMapLocationUtil.getInstance().getCountry(),
                AMapLocationUtil.getInstance().getProvince(),
                AMapLocationUtil.getInstance().getCity(),
                AMapLocationUtil.getInstance().getDistrict(),
                AMapLocationUtil.getInstance().getAddress(),
                String.valueOf(AMapLocationUtil.getInstance().getGeoLat()),
                String.valueOf(AMapLocationUtil.getInstance().getGeoLng()));
    }

    /**
     * Creates the object if it is missing, then overwrites all seven fields, copying nulls as
     * given.
     */
    private void setFamilyAddressInfo(String country, String provice, String city, String region, String address,
                                      String lat, String lng) {
        if (mFamilyAddressInfo == null) {
            mFamilyAddressInfo = new FamilyAddressInfo();
        }
        mFamilyAddressInfo.setCountry(country);
        mFamilyAddressInfo.setProvince(provice);
        mFamilyAddressInfo.setCity(city);
        mFamilyAddressInfo.setRegion(region);
        mFamilyAddressInfo.setAddress(address);
        mFamilyAddressInfo.setLatitude(lat);
        mFamilyAddressInfo.setLongitude(lng);
    }

    /**
     * Reruns the full permission and location check on every state change, whatever isEnable is.
     */
    @Override
    public void onChanged(boolean isEnable) {
        checkPermission(false, true);
    }

}
