/*
 * Plays a staged progress animation and then adds the devices checked on the previous screen to a
 * device list cached in SharedPreferences under "tourist_mode_cache_devices". onGetBundle reads
 * the selection from "device_info", and init starts the animation, which calls saveCacheDevice two
 * seconds later. That method builds a DeviceInfo for each checked entry, reports the firmware
 * version of lamps that HomeUtil.isProLamp accepts, and merges the new entries into the cached
 * JSON without repeating a device code. The merge and write run on an io thread, and then the main
 * thread posts TouristModeCacheEvent, shows a toast and closes the screen.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.AutoSearchPackInfo;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.event.TouristModeCacheEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import com.library.utils.StringUtil;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchDeviceAddActivity extends BaseActivity {

    /**
     * The three icons are animated one after another, one second apart.
     */
    @BindView(R.id.iv_device_configure_network)
    ImageView ivDeviceConfigureNetwork;
    @BindView(R.id.iv_device_connection_to_aws)
    ImageView ivDeviceConnectionToAws;
    @BindView(R.id.iv_device_binding)
    ImageView ivDeviceBinding;

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);


    private ArrayList<DevicelightInfo.ResultBean> resultBeans;
    private ArrayList<AutoSearchPackInfo> addDeviceList;

    private int lightType;
    /**
     * Created while the activity is constructed on the main thread, so the delayed steps below run
     * on the UI thread.
     */
    private Handler handler = new Handler();
    private static final int ADD_TIME_OUT = 20 * 1000;


    @Override
    protected int getViewId() {
        return R.layout.activity_search_device_add;
    }

    @Override
    protected void onGetBundle(Bundle savedInstanceState) {
        // The selection passed in under "device_info"; saveCacheDevice iterates it.
        resultBeans = (ArrayList<DevicelightInfo.ResultBean>) savedInstanceState.getSerializable("device_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.common_frame_019);
        startAnimation();
    }

    private void startAnimation() {
        // One Animation instance moves across the icons: the first at 0 s, the second at 1 s and
        // the third at 2 s. The third keeps spinning while the cache is saved.
        Animation sAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_add_rotate);
        ivDeviceConfigureNetwork.startAnimation(sAnimation);
        handler.postDelayed(() -> {
            ivDeviceConfigureNetwork.clearAnimation();
            ivDeviceConnectionToAws.startAnimation(sAnimation);

        }, 1000);

        handler.postDelayed(() -> {
            ivDeviceConnectionToAws.clearAnimation();
            ivDeviceBinding.startAnimation(sAnimation);
            saveCacheDevice();
        }, 2000);
    }

    /**
     * Strips every "v" and "V" and everything up to the first '-', then sends the result as both
     * version arguments; "v2-1.0.5" becomes "1.0.5". An empty or null version sends null. The
     * response is ignored either way.
     */
    private void saveVersionToService(String deviceCode, String version) {
        String packageNewVersion = null;
        if (!StringUtil.isEmpty(version)) {
            packageNewVersion = version.replace("v", "");
            packageNewVersion = packageNewVersion.replace("V", "");
            packageNewVersion = getSubStringVersion(packageNewVersion);
        }
        LogUtil.e("saveVersionToService deviceCode:" + deviceCode + " , version:" + version + " , packageNewVersion:" + packageNewVersion);
        requestApi.touristsUpdateResult(deviceCode, packageNewVersion, packageNewVersion, 1)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo response) {

                    }

                    @Override
                    public void fail(int errorCode) {

                    }
                });
    }

    /**
     * indexOf gives -1 when there is no '-', so the substring starts at 0 and "1.0.5" is returned
     * unchanged; "2-1.0.5" gives "1.0.5".
     */
    public static String getSubStringVersion(String version) {
        return version.substring(version.indexOf('-') + 1);
    }

    private void saveCacheDevice() {
        // Dismissed in the subscriber once the cache has been written.
        showLoading();
        // The empty string only starts the chain; observeOn moves the map step onto an io thread.
        Observable.just("").observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String o) {
                        String deviceJson = "";

                        ArrayList<DevicelistInfo.DeviceInfo> deviceInfos2 = new ArrayList<>();
                        // Unchecked entries are skipped, so an empty selection adds nothing.
                        for (DevicelightInfo.ResultBean bean : resultBeans) {
                            if (bean.isCheck()) {
                                DevicelistInfo.DeviceInfo deviceInfo = new DevicelistInfo().new DeviceInfo();
                                DevicelightInfo.ResultBean.DeviceInfoBean info = bean.getDeviceInfo();
                                DevicelightInfo.ResultBean.SeriesInfo seriesInfo = bean.getSeriesInfo();
                                deviceInfo.setDeviceCode(info.getOnlyCode());
                                deviceInfo.setDeviceMac(info.getMac());
                                deviceInfo.setLogo(info.getLogo());
                                deviceInfo.setDeviceName(info.getName());
                                deviceInfo.setProductType(info.getProductType());
                                deviceInfo.setConnectModel(info.getConnectModel());
                                deviceInfo.setSeriesCategory(info.getSeriesCategory());
                                deviceInfo.setIsMainser(1);
                                deviceInfo.setSerialNum(info.getOnlySerialNum());
                                // Every added entry gets the same fixed family code, and isMainser
                                // and deviceShow are both set to 1.
                                deviceInfo.setFamilyCode("aeef235da690246d19e32044565d4ce80");
                                deviceInfo.setCustomizedCode(seriesInfo.getCustomizedCode());
                                deviceInfo.setDeviceShow(1);
                                deviceInfos2.add(deviceInfo);

                                LogUtil.e("saveVersionToService:" + info);
                                // Each report is queued asynchronously, and the cache write does
                                // not wait for it.
                                if (HomeUtil.isProLamp(info.getProductType(), info.getSeriesCategory())) {
                                    saveVersionToService(info.getOnlyCode(), info.getFirmwareVersion());
                                }
                            }
                        }

                        Gson gson = new Gson();

                        String deviceInfos1Json = SPUtils.getInstance().getString("tourist_mode_cache_devices");
                        if (!StringUtil.isEmpty(deviceInfos1Json)) {
                            List<DevicelistInfo.DeviceInfo> deviceInfos1 = gson.fromJson(deviceInfos1Json,
                                    new TypeToken<List<DevicelistInfo.DeviceInfo>>() {
                                    }.getType());
                            // Codes are compared without regard to case against a list that grows
                            // as entries are inserted, so repeats within the new batch are skipped
                            // too. Each new entry goes to the front: a cache of [A] plus new B
                            // then C becomes [C, B, A].
                            for (DevicelistInfo.DeviceInfo deviceInfo : deviceInfos2) {
                                boolean isDuplicate = false;
                                for (DevicelistInfo.DeviceInfo deviceInfo1 : deviceInfos1) {
                                    if (deviceInfo.getDeviceCode().equalsIgnoreCase(deviceInfo1.getDeviceCode())) {
                                        isDuplicate = true;
                                        break;
                                    }
                                }

                                if (!isDuplicate) {
                                    deviceInfos1.add(0, deviceInfo);
                                }
                            }
                            deviceJson = gson.toJson(deviceInfos1);
                        } else {
                            // With no cache yet, the new entries are written in selection order
                            // and no duplicates are removed.
                            deviceJson = gson.toJson(deviceInfos2);
                        }

                        // Overwrites the whole stored list with the merged JSON.
                        SPUtils.getInstance().put("tourist_mode_cache_devices", deviceJson);
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissLoading();
                        // Tells subscribers that the cached list has changed before this screen
                        // closes.
                        EventBus.getDefault().post(new TouristModeCacheEvent());
                        showToast(R.string.downlight035);
                        AppManager.getAppManager().finishActivity(SearchDeviceAddActivity.class);

                    }
                });
    }
}
