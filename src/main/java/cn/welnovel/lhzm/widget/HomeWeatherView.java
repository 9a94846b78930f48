/*
 * Displays the home-screen weather card, backed by a single cached WeatherInfo record read from
 * DBHelper. getWeatherInfo first renders whatever is cached. Then, at most once per two seconds
 * across the app, it checks location permission and starts a location fix only when the cache is
 * missing or at least thirty minutes old. The location callback calls getWeather, which signs a
 * request, fetches weather for the fix's coordinates, replaces the cached record and re-renders.
 * The set_permissions button walks the user through enabling the location service and permission,
 * and setDestroy sets isDestroy so that late callbacks are ignored.
 */
package cn.welnovel.lhzm.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.http.ApiHttp;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WeatherInfo;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeWeatherUtil;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog7;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.blankj.utilcode.util.SPUtils;
import com.library.utils.map.AMapLocationUtil;
import com.orhanobut.logger.Logger;

import java.util.Date;

import rx.Subscription;
import rx.functions.Action1;

public class HomeWeatherView extends MyViewParentRelativeLayout {
    private WeatherInfo mWeatherInfo;
    /**
     * Cache lifetime in seconds, compared against epoch seconds in prepareWeatherInfo: 30 * 60 =
     * 1800.
     */
    private static final int TIME_INTERVAL = 30 * 60;//30分钟
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_wind_direction)
    TextView tvWindDirection;
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;
    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_push_type)
    TextView tvPushType;
    @BindView(R.id.rl_warther_cotent)
    RelativeLayout rlWartherCotent;
    @BindView(R.id.ll_warther_empty)
    LinearLayout llWartherEmpty;
    private Context mContext;
    private Subscription getWeatherSubscription;
    /**
     * Set by setDestroy and checked by the location callback and the network response, so work
     * that arrives after teardown does not touch the views or the database.
     */
    private boolean isDestroy = false;

    public HomeWeatherView(Context context) {
        super(context);
        this.mContext = context;
    }

    public HomeWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

    }

    public HomeWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public HomeWeatherView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
    }

    /**
     * Both hooks are empty here; every constructor assigns mContext instead.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    /**
     * Falls back to the database when no record is held; with nothing stored it returns early and
     * the empty-state layout stays visible. Otherwise it hides the empty layout, shows the content
     * and formats each field for the app language saved under system_language.
     */
    private void updateUI() {
        Log.e("testLocationPermission", "come here");
        if (null == mWeatherInfo) {
            mWeatherInfo = DBHelper.getInstance().getWeatherInfo();
        }
        if (null == mWeatherInfo) {
            return;
        }
        llWartherEmpty.setVisibility(GONE);
        rlWartherCotent.setVisibility(VISIBLE);
        StringBuffer cityBuffer = new StringBuffer();
        cityBuffer.append(getShowText(mWeatherInfo.getCity()));
        String language = SPUtils.getInstance("language").getString("system_language");
        String temperatureText = getShowText(mWeatherInfo.getTemperature());
        StringBuffer windSpeedBuffer = new StringBuffer();
        windSpeedBuffer.append(mContext.getString(R.string.common_mix_257)).append(" ");
        windSpeedBuffer.append(getShowText(mWeatherInfo.getWind_speed()));
        StringBuffer timeBuffer = new StringBuffer();
        int hour = 0;
        int minute = 0;
        boolean today = false;

        Date date = null;
        String temperature;
        // The record's time is in epoch seconds, hence * 1000L; a time of 0 or below leaves date
        // null and today false, so the update-time text stays empty.
        if (mWeatherInfo.getTime() > 0) {
            date = DateUtils.longToDate(mWeatherInfo.getTime() * 1000L, "yyyy-MM-dd HH:mm:ss");
            if (null != date) {
                today = DateUtils.isToday(date);
                hour = DateUtils.getHour(date);
                minute = DateUtils.getMinute(date);
            }
        }
        // Chinese UI: the temperature goes through getFToC, speed is in km/h, and today's time is
        // zero-padded 24-hour text, e.g. hour 9, minute 5 gives 09:05 followed by the
        // common_mix_268 suffix; records from other days show yyyy/MM/dd HH:mm.
        if (!TextUtils.isEmpty(language) && language.contains("zh")) {
            temperature = HomeWeatherUtil.getFToC(temperatureText, mWeatherInfo.getLanguage());
            windSpeedBuffer.append("km/h");
            if (today) {
                timeBuffer.append(String.format("%02d", hour)).append(":").append(String.format("%02d", minute)).append(mContext.getString(R.string.common_mix_268));
            } else {
                if (null != date) {
                    timeBuffer.append(DateUtils.format(date, "yyyy/MM/dd HH:mm")).append(mContext.getString(R.string.common_mix_268));
                }
            }
        } else {
            // Any other or unset language: getCToF with the record's country, speed in mph, an
            // extra space after the city, and the time through MeshUtil.getTimeText, prefixed by
            // MM/dd/yyyy when the record is not from today.
            temperature = HomeWeatherUtil.getCToF(temperatureText, mWeatherInfo.getLanguage(), mWeatherInfo.getCountry());
            windSpeedBuffer.append("mph");
            cityBuffer.append(" ");
            if (today) {
                timeBuffer.append(MeshUtil.getTimeText(mContext, hour, minute)).append(" ").append(mContext.getString(R.string.common_mix_268));
            } else {
                if (null != date) {
                    timeBuffer.append(DateUtils.format(date, "MM/dd/yyyy")).append(" ").append(MeshUtil.getTimeText(mContext, hour, minute))
                            .append(" ").append(mContext.getString(R.string.common_mix_268));
                }
            }
        }
        cityBuffer.append(mContext.getString(R.string.common_mix_256));
        tvCity.setText(cityBuffer.toString());
        tvUpdateTime.setText(timeBuffer.toString());
        tvTemp.setText(temperature);
        tvWindDirection.setText(getShowText(mWeatherInfo.getWind_direction()));
        tvWindSpeed.setText(windSpeedBuffer.toString());
        tvWeather.setText(getShowText(mWeatherInfo.getText()));
        tvHumidity.setText(getHumidity());
        // The weather code picks the drawable through AppConfig.getWeatherImage.
        ivWeather.setImageDrawable(ContextCompat.getDrawable(mContext, AppConfig.getWeatherImage(mWeatherInfo.getCode())));
    }

    /**
     * Builds label, space, humidity value and percent sign; an empty value yields just the label,
     * a space and %.
     */
    private String getHumidity() {
        return new StringBuffer().append(mContext.getString(R.string.common_mix_258)).append(" ")
                .append(getShowText(mWeatherInfo.getHumidity())).append("%").toString();
    }

    /**
     * Reloads mWeatherInfo from the database as a side effect. Returns true when a refresh is
     * needed: there is no record, its time is zero, or it is at least TIME_INTERVAL old. Example:
     * a stored time of 1,000,000 and a current time of 1,001,900 seconds gives 1900 >= 1800, so
     * true.
     */
    private boolean prepareWeatherInfo() {
        //先判断数据库中是否有数据
        mWeatherInfo = DBHelper.getInstance().getWeatherInfo();
        return mWeatherInfo == null || mWeatherInfo.getTime() == 0 ||
                (System.currentTimeMillis() / 1000L - mWeatherInfo.getTime() >= TIME_INTERVAL);
    }

    private CommonCenterDialog7 locationDialog;

    /**
     * Throttle shared through the static AppConfig.lastRequestPermissionsTime: it returns true and
     * restamps only if more than 2000 ms have passed since the last accepted call. E.g. calls at
     * 1000 and 2500 ms differ by 1500, so the second returns false and keeps the old stamp.
     */
    public boolean isCanLocation() {
        long permissionTime = System.currentTimeMillis();
        if (permissionTime - AppConfig.lastRequestPermissionsTime > 2000) {
            AppConfig.lastRequestPermissionsTime = permissionTime;
            return true;
        }
        return false;
    }

    public void getWeatherInfo() {
        // Cached data is rendered first, so the card is filled even when the throttle or the
        // permission check stops the refresh.
        updateUI();
        if (isCanLocation()) {
            checkHasPermissions();
        }
    }

    private void checkHasPermissions() {
        //有定位权限且天气数据需要更新时才开始定位
        boolean hasPermissions = PermissionsManager.getInstance((Activity) mContext)
                .checkPermission(PermType.FINE_LOCATION, PermType.COARSE_LOCATION);
        if (hasPermissions) {
            if (prepareWeatherInfo()) {
                AMapLocationUtil.getInstance().startLocation(MyApplication.getApp(), locationCallback);
            }
        }
    }

    private AMapLocationUtil.AMapLocationCallback locationCallback = new AMapLocationUtil.AMapLocationCallback() {
        @Override
        public void onCallback(boolean isSuccessed) {
            // Only a successful fix while the view is still alive leads to a weather request;
            // failures are dropped silently.
            if (isSuccessed) {
                if (!isDestroy) {
                    getWeather();
                }
            }
        }
    };

    @OnClick(R.id.set_permissions)
    public void onViewClicked(View view) {
        if (view.getId() != R.id.set_permissions) {
            return;
        }
        // The location service is checked first; when it is off, a dialog offers the system
        // settings and the click ends there.
        if (!checkLocationState()) {
            return;
        }
        boolean hasPermission = PermissionsManager.getInstance((Activity) mContext).isAcceptLocationPermis();
        if (hasPermission) {
            // With permission already granted this starts locating at once, without the cache-age
            // check that prepareWeatherInfo applies on the other paths.
            AMapLocationUtil.getInstance().startLocation(MyApplication.getApp(), locationCallback);
        } else {
            boolean isRetrunOld = PermissionsUtils.isRequestedLocation();
            // If location was asked for before, the user is sent to the manual permission
            // settings; otherwise the permission is requested now.
            if (isRetrunOld) {
                PermissionsUtils.manualSetPermission((Activity) mContext);
            } else {
                requiresLocationPermission();
            }
        }
    }

    private boolean checkLocationState() {
        boolean isOpenLocationService = PermissionsUtils.isOpenLocationService(mContext);
        if (!isOpenLocationService) {
            String descText = mContext.getResources().getString(R.string.permission_010);
            PermissionsDialog mPermissionsDialog = new PermissionsDialog(mContext, descText, true,
                    () -> PermissionsUtils.manualSetLocationService((Activity) mContext, 0));
            mPermissionsDialog.show();
        }
        return isOpenLocationService;
    }

    /**
     * 位置权限
     */
    private void requiresLocationPermission() {
        // Recorded before the request, so the next click takes the manual-settings path even if
        // this request is denied.
        PermissionsUtils.setRequestedLocation();
        PermissionsManager permissionsManager = PermissionsManager.getInstance((Activity) mContext);
        permissionsManager
                .requestPermission((requetCode, isAllGranted) -> {
                            if (isAllGranted) {
                                // After a grant, locating still depends on prepareWeatherInfo, so
                                // a fresh cache skips it.
                                if (prepareWeatherInfo()) {
                                    AMapLocationUtil.getInstance().startLocation(MyApplication.getApp(), locationCallback);
                                }
                            }
                        }
                        , permissionsManager.getLocationPermis());
    }

    private void getWeather() {
        StringBuffer buffer = new StringBuffer();
        // Reads the coordinates left by the last fix, joined as latitude:longitude.
        buffer.append(AMapLocationUtil.getInstance().getGeoLat()).append(":").append(AMapLocationUtil.getInstance().getGeoLng());
        final String lan = SPUtils.getInstance("language").getString("system_language");
        // Defaults to English with unit f. The checks run in order and each match overwrites the
        // one before, so the last matching code among zh, ja and th wins, and only zh selects c.
        String language = "en";
        String unit = "f";
        if (!TextUtils.isEmpty(lan)) {
            if (lan.contains("zh")) {//中文
                unit = "c";
                language = "zh-Hans";
            }

            if (lan.contains("ja")) {//日文
                unit = "f";
                language = "ja";
            }

            if (lan.contains("th")) {//泰国
                unit = "f";
                language = "th";
            }
        }

        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        final String tt = "30";
        final String uid = "YOUR_WEATHER_UID";
        StringBuffer strBuffer = new StringBuffer();
        // The signed text joins ts, ttl and uid as query parameters, with ts in epoch seconds; the
        // same ts and ttl are sent with the request.
        strBuffer.append("ts=").append(time).append("&")
                .append("ttl=").append(tt).append("&")
                .append("uid=").append(uid);
        final String ke = "YOUR_WEATHER_KEY";
        String sig = HomeWeatherUtil.generateSignature(strBuffer.toString(), ke);
        // An empty signature skips the request entirely, and location is then left running.
        if (TextUtils.isEmpty(sig)) {
            return;
        }

        getWeatherSubscription = ApiHttp.getInstance()
                .getWeather(time, tt, sig.trim(), buffer.toString(), language, unit)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        Logger.json(str);
                        // A response that arrives after setDestroy is discarded before it is
                        // parsed or stored.
                        if (isDestroy) {
                            return;
                        }
                        WeatherInfo weatherInfo =
                                JsonParser.parseWeatherInfo(str);
                        // A parsed record is stamped with the language used for the request, which
                        // updateUI later hands to the temperature helpers. The stored record is
                        // then cleared and replaced before re-rendering; an unparseable response
                        // leaves the cache untouched.
                        if (null != weatherInfo) {
                            weatherInfo.setLanguage(lan);
                            DBHelper.getInstance().deleteWeatherInfo();
                            DBHelper.getInstance().insertWeatherInfoTable(weatherInfo);
                            mWeatherInfo = weatherInfo;
                            updateUI();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged, and the card keeps showing the cached data.
                        Logger.e(throwable.toString());
                    }
                });

        // Location stops as soon as the request is issued, since the coordinates have already been
        // read.
        AMapLocationUtil.getInstance().stopLocation();
    }

    /**
     * Maps null or empty text to an empty string, so the buffers never append the text "null".
     */
    private String getShowText(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_home_weather;
    }

    @Override
    public void setDestroy() {
        // Order matters: isDestroy is set before unsubscribing, so any callback already under way
        // bails out, and mContext is cleared only after super.setDestroy.
        isDestroy = true;
        unSubscribe(getWeatherSubscription);
        locationCallback = null;
        AMapLocationUtil.getInstance().release();
        super.setDestroy();
        mContext = null;
    }
}
