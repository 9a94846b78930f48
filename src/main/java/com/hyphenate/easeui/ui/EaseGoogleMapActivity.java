/*
 * Lets the user pick a location and hands it back to the caller. permissionsGranted first gets a
 * fix from AMapLocationUtil, then uses its isChina result to show either the fl_al_map container
 * or a Google map. On the Google path it checks for Play services, attaches a SupportMapFragment
 * and starts one-shot updates through LocationUtils. The listener reverse-geocodes each fix into
 * mData, which the adapter and the send button share, and marks the spot on the map. pageFrom,
 * read from the bundle, sets the title, the button label and whether the address list is shown.
 */
package com.hyphenate.easeui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EaseAddressAdapter;
import com.hyphenate.easeui.model.EaseAddressDto;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.LocationUtils;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.UmengUtils;
import com.library.utils.map.AMapLocationUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EaseGoogleMapActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Values for the "page_from" extra. PAGE_CHAT shows the address list and a send label, and any
     * other value hides the list.
     */
    public static final int PAGE_CHAT = 1;
    public static final int PAGE_FAMILY = 2;

    /**
     * Bundle.getInt returns 0 for a missing key, and 0 matches neither constant, so the screen
     * then takes the non-chat branches.
     */
    private int pageFrom = PAGE_CHAT;//1:聊天，2:添加家族
    TextView mTvBack;
    TextView mTvRight;
    ListView mLvAddress;

    private GoogleMap mGoogleMap;

    /**
     * Set first from the AMapLocationUtil fix, then overwritten by each LocationListener fix.
     */
    private double mLat;//纬度
    private double mLng;//经度
    /**
     * Shared by the adapter, the item-click listener and the send button. After a geocode or a
     * tap, at most one entry is checked.
     */
    private List<EaseAddressDto> mData;
    private EaseAddressAdapter mAdapter;
    private String mAddress;

    private LocationManager mLocationManager;

    /**
     * Only one of these two containers is visible at a time, as switched by showMap.
     */
    FrameLayout mFlGoogleMap;
    FrameLayout mFlAlMap;

    @Override
    protected void onGetBundle(Bundle bundle) {
        pageFrom = bundle.getInt("page_from");
    }

    @Override
    protected int getViewId() {
        return R.layout.ease_activity_google_map;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(pageFrom == PAGE_CHAT ? R.string.attach_location : R.string.common_mix_382);
        mTvBack = findViewById(R.id.tv_back);
        mTvRight = findViewById(R.id.tv_right);
        mLvAddress = findViewById(R.id.lv_address);
        mFlGoogleMap = findViewById(R.id.fl_google_map);
        mFlAlMap = findViewById(R.id.fl_al_map);

        mTvRight.setText(pageFrom == PAGE_CHAT ? R.string.button_send : R.string.common_group_023);
        mLvAddress.setVisibility(pageFrom == PAGE_CHAT ? View.VISIBLE : View.GONE);

        mData = new ArrayList<>();
        mAdapter = new EaseAddressAdapter(mContext, mData);
        mLvAddress.setAdapter(mAdapter);

        initListener();
        // Listeners are attached before this call, so list taps work as soon as the location flow
        // fills mData.
        permissionsGranted();
    }

    /**
     * 事件监听
     */
    private void initListener() {
        mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single selection: clear every flag, then set the tapped one. If entry 0 was
                // checked and entry 2 is tapped, only entry 2 ends up checked.
                for (EaseAddressDto dto : mData) {
                    dto.setCheck(false);
                }
                mData.get(i).setCheck(true);
                mAdapter.notifyDataSetChanged();
            }
        });

        //发送位置信息
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.familyEvent();
                Intent intent = new Intent();
                // Returns the first checked entry. Its coordinates are stored as strings and
                // parsed back to double. If mData is empty, the intent carries no extras.
                for (EaseAddressDto dto : mData) {
                    if (dto.isCheck()) {
                        intent.putExtra("latitude", Double.parseDouble(dto.getLat()));
                        intent.putExtra("longitude", Double.parseDouble(dto.getLng()));
                        intent.putExtra("address", dto.getAddress());
                        break;
                    }
                }
                finishResult(intent);
            }
        });

        //关闭Activity
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A null map restarts the whole location flow instead of keeping a map reference.
        if (googleMap == null) {
            permissionsGranted();
            return;
        }
        mGoogleMap = googleMap;
        //隐藏地图工具栏
        UiSettings mapUiSettings = mGoogleMap.getUiSettings();
        mapUiSettings.setMapToolbarEnabled(false);
    }

    private void startLocation() {
        LocationUtils.startLocation(mContext, mLocationListener);
    }
    /**
     * This field is not final because removeLocation can set it to null.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) return;
            mLat = location.getLatitude();
            mLng = location.getLongitude();
            Logger.e("test", "onLocationChanged: mLat=" + mLat + ",mLng=" + mLng);
            Geocoder geocoder = new Geocoder(mContext);
            try {
                //反向地理编码
                mData.clear();
                // Asks for at most 10 results, and each result becomes one list entry.
                List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 10);
                for (Address address : list) {

                    // Null parts become "" so the concatenation never inserts the text "null".
                    String adminArea = address.getAdminArea() == null ? "" : address.getAdminArea();
                    String locality = address.getLocality() == null ? "" : address.getLocality();
                    String subLocality = address.getSubLocality() == null ? "" : address.getSubLocality();
                    String thoroughfare = address.getThoroughfare() == null ? "" : address.getThoroughfare();
                    String subThoroughfare = address.getSubThoroughfare() == null ? "" : address.getSubThoroughfare();
                    String featureName = address.getFeatureName() == null ? "" : address.getFeatureName();

                    // Parts are joined without separators. For example, admin area "A", locality
                    // "B" and feature name "12" give "AB12".
                    String addressText = adminArea + locality + subLocality + thoroughfare + subThoroughfare + featureName;
                    LogUtil.e("test","onLocationChanged: mAddress="+mAddress);

                    EaseAddressDto dto = new EaseAddressDto();
                    // Coordinates are turned into strings by concatenation, and the send button
                    // parses them back.
                    dto.setLat(address.getLatitude() + "");
                    dto.setLng(address.getLongitude() + "");
                    dto.setAddress(addressText);
                    mData.add(dto);
                }
                // The first result is preselected so that send returns an address even without a
                // tap.
                if(mData.size()>0){
                    mAddress = mData.get(0).getAddress();
                    mData.get(0).setCheck(true);
                }
                mAdapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // getMapAsync may not have delivered the map yet. In that case no marker is drawn for
            // this fix.
            if (mGoogleMap != null) {
                mGoogleMap.clear();
                //移到指定位置
                LatLng sydney = new LatLng(mLat, mLng);
                MarkerOptions options = new MarkerOptions().position(sydney);
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_large));
                mGoogleMap.addMarker(options);
                // Only the camera centre moves; the zoom level stays as it is.
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
            }
            // Updates stop after the first fix, so each startLocation call yields at most one
            // geocode pass.
            removeLocation();
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };


    /**
     * Always stops LocationUtils. The LocationManager branch runs only when mLocationManager has
     * been set.
     */
    public void removeLocation() {
        LocationUtils.stopLocation();
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager = null;
            mLocationListener = null;
        }
    }

    protected void permissionsGranted() {
        // isFront comes from BaseActivity. When it is false, no loading indicator is shown and no
        // location request starts.
        if (!isFront) return;
        showLoading();
        AMapLocationUtil.getInstance().startLocation(mContext, new AMapLocationUtil.AMapLocationCallback() {
            @Override
            public void onCallback(boolean ok) {
                dismissLoading();
                // When the fix fails, the loading indicator is dismissed and location is stopped,
                // but no map container is switched.
                if (ok) {
                    mLat = AMapLocationUtil.getInstance().getGeoLat();
                    mLng = AMapLocationUtil.getInstance().getGeoLng();
                    Logger.d("---isChina = " + AMapLocationUtil.getInstance().isChina());
                    if (AMapLocationUtil.getInstance().isChina()) {
                        showMap(false);
                        useGaoDeMap();
                    } else {
                        // The Google map is set up only when Play services reports SUCCESS.
                        // Otherwise a dialog asks the user to install it.
                        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable((EaseGoogleMapActivity.this));
                        if (resultCode == ConnectionResult.SUCCESS) {
                            showMap(true);
                            SupportMapFragment mapFragment = SupportMapFragment.newInstance();
                            // replace puts the fragment into fl_google_map, and getMapAsync later
                            // calls onMapReady on this activity.
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_google_map, mapFragment).commit();
                            mapFragment.getMapAsync(EaseGoogleMapActivity.this);
                            // Location updates start at the same time as the map loads, which is
                            // why the listener checks mGoogleMap for null.
                            startLocation();
                        } else {
                            showInstallGoogleServicesDialog();
                        }
                    }
                }
                // Runs after every callback, whether ok is true or false, so the first-stage fix
                // is one-shot.
                AMapLocationUtil.getInstance().stopLocation();
            }
        });
    }

    /**
     * true shows fl_google_map and hides fl_al_map; false does the reverse.
     */
    private void showMap(boolean isGoogleMap) {
        if (mFlAlMap != null) {
            mFlAlMap.setVisibility(isGoogleMap ? View.GONE : View.VISIBLE);
        }
        if (mFlGoogleMap != null) {
            mFlGoogleMap.setVisibility(isGoogleMap ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 提示安装谷歌服务组件
     */
    private void showInstallGoogleServicesDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.install_google_services))
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming closes the screen, because there is no map to show.
                        onBackPressed();
                    }
                })
                .show();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The activity is removed from AppManager's tracking before the normal back handling.
        AppManager.getAppManager().finishActivity(EaseGoogleMapActivity.class);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both location sources are stopped on destroy in case a callback has not arrived yet.
        AMapLocationUtil.getInstance().stopLocation();
        removeLocation();
    }

    private void useGaoDeMap() {

    }
}
