/*
 * Order-detail screen. It reads a user type, a device record and a package code from the launch
 * bundle, then sets the title and a light status bar. The seven bound views come from
 * activity_order_details and are filled by its binding class. This class writes no text into them.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.tutk.MyCamera;

import com.library.activity.BaseActivity;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;

public class OrderDetailsActivity extends BaseActivity {
    /**
     * 请求码
     */
    static final int RC_REQUEST = 10001;
    @BindView(R.id.surplus)
    LinearLayout surplus;
    @BindView(R.id.surplus_describe)
    TextView surplusDescribe;
    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.surplus_day)
    TextView surplusDay;
    @BindView(R.id.sum)
    TextView sum;
    /**
     * The API proxy is created when the field initializers run, which is before onGetBundle is
     * called.
     */
    private UserApi mUserApi = Http.http.createApi(UserApi.class);
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * 云套餐包编号
     */
    private String mPackageCode;
    private String mOrderNo;
    private int mUserType;
    private SYConnectCamera mSYConnectCamera;
    private MyCamera mCamera;
    private boolean isConsume = false;
    private String mProductId;

    /**
     * Bound to the looper of the thread that constructs the activity.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onGetBundle(Bundle bundle) {
        // getInt gives 0 when "user_type" is absent.
        mUserType = bundle.getInt("user_type");
        // Cast to DeviceInfo; the result is null when "device_info" is missing.
        mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        mPackageCode = bundle.getString("packageCode");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.safe251);
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_order_details;
    }
}
