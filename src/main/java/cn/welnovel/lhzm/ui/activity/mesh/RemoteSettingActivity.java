/*
 * Screen for choosing how a lamp reacts to RF remotes, showing how many remotes are paired, and
 * clearing or adding pairings. The device comes from the launching bundle or from the app-wide
 * current device. Its connect model or product type selects one of three transports: the WiCom
 * client, the Sigmesh client or the Pro lamp client. Each request shows loading and arms a
 * 5-second fallback on the shared handler. The matching EventBus reply cancels that fallback,
 * hides loading and redraws the selected mode and pair count through seletePair.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_LIGHT_RFRMT_ECHO;
import selsaria.espressif.wicom.bean.SMVM_MLO_RFRMT;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_RFRMT_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.RemoteSetListInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshLightRemoteControlEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.cyvelia.sigmeshlib.bean.MK_OP_RMTKEY_CONTROL;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * effect : rf遥控设置
 */
public class RemoteSettingActivity extends BaseActivity {


    /**
     * Latest Sigmesh reply, null until a SigmeshLightRemoteControlEvent arrives; its count gates
     * the clear flow and is passed to clearRemoreControl.
     */
    public MK_OP_RMTKEY_CONTROL sigMeshRespInfo;
    @BindView(R.id.iv_select1)
    ImageView ivSelect1;
    @BindView(R.id.iv_select2)
    ImageView ivSelect2;
    @BindView(R.id.iv_select3)
    ImageView ivSelect3;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Latest WiCom reply, null until an SMVM_MLO_RFRMT_Event arrives; a count of 0 stops the clear
     * flow.
     */
    public SMVM_MLO_RFRMT rfInfo;
    @BindView(R.id.ll_column3_more)
    LinearLayout llColumn3More;
    @BindView(R.id.tv_pair_numb)
    TextView tvPairNumb;
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    public RequestApi mRequestApi;
    private CommonCenterDialog clearPairDialog;
    /**
     * Holds only the loading-timeout runnables, so removeCallbacksAndMessages(null) on it cancels
     * every pending timeout at once.
     */
    public Handler handler;
    /**
     * Local record for this device; the pair button checks it for null before isRGBLamp reads it.
     */
    public CommonLightInfo mCommonLightInfo;

    /**
     * Runs before onGetBundle and init, so the API and handler exist by the time any request is
     * sent.
     */
    public RemoteSettingActivity() {
        mRequestApi = Http.http.createApi(RequestApi.class);
        handler = new Handler();
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        DevicelistInfo.DeviceInfo lightInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        // Falls back to the app's current device when the bundle has no "device_info"; later code
        // dereferences mDeviceInfo without null checks.
        mDeviceInfo = lightInfo == null ? MyApplication.getApp().getDeviceInfo() : lightInfo;
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo);
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.rf_permissions_001);
        // Shows a count of 0 until the device's reply supplies the real value.
        tvPairNumb.setText(String.format(mContext.getResources().getString(R.string.rf_permissions_012), 0));
        // Passing true selects the common_mix_137 toast if no reply comes within 5 s; the mode
        // buttons pass false and get common_mix_123.
        loadingTimeOut(true);
        // The branches are tested in order: WiCom connect model, then Sigmesh, then Pro by product
        // type and series. A device matching none sends nothing but still gets the timeout toast.
        if (HomeUtil.isWicomLamp(mDeviceInfo.getConnectModel())) {
            //公版灯
            DownLightWIComClient.getInstance().getRfRemote(mDeviceInfo.getDeviceMac());
        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceInfo.getConnectModel())) {
            //sigmesh灯
            SigmeshUtils.setNode(mDeviceInfo);
            // setNode must come first so the Sigmesh client addresses this device when reading.
            SigmeshClient.getInstance().readRemoreControl();
        } else if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
            //pro灯
            ProLampClient.getInstance().getProRemote();
        }
    }

    /**
     * Shows loading and posts a runnable that toasts and hides loading after 5000 ms unless a
     * reply handler removes it first. Each call posts another runnable, and the next reply clears
     * them all together.
     */
    public void loadingTimeOut(boolean isHavLoading) {
        showLoading();
        handler.postDelayed(() -> {
            showToast(getResources().getString(isHavLoading ? R.string.common_mix_137 : R.string.common_mix_123));
            dismissLoading();
        }, 5000);
    }


    /**
     * Columns 1 to 3 request modes 0, 1 and 2. WiCom encodes the mode as two flags: (true, false),
     * (false, true) and (false, false). The selection changes on screen only when the device's
     * reply arrives.
     */
    @OnClick({R.id.rl_column1, R.id.rl_column2, R.id.rl_column3, R.id.rl_clear_pair, R.id.rl_pair})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_column1:
                loadingTimeOut(false);
                if (HomeUtil.isWicomLamp(mDeviceInfo.getConnectModel())) {
                    //公版灯
                    DownLightWIComClient.getInstance().setRfRemote(mDeviceInfo.getDeviceMac(), true, false);
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceInfo.getConnectModel())) {
                    //sigmesh灯
                    SigmeshClient.getInstance().setRemoreControl(0);
                } else if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    //pro灯
                    ProLampClient.getInstance().setProRemote(0);
                }
                break;
            case R.id.rl_column2:
                loadingTimeOut(false);
                if (HomeUtil.isWicomLamp(mDeviceInfo.getConnectModel())) {
                    //公版灯
                    DownLightWIComClient.getInstance().setRfRemote(mDeviceInfo.getDeviceMac(), false, true);
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceInfo.getConnectModel())) {
                    //sigmesh灯
                    SigmeshClient.getInstance().setRemoreControl(1);
                } else if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    //pro灯
                    ProLampClient.getInstance().setProRemote(1);
                }
                break;
            case R.id.rl_column3:
                loadingTimeOut(false);
                if (HomeUtil.isWicomLamp(mDeviceInfo.getConnectModel())) {
                    //公版灯
                    DownLightWIComClient.getInstance().setRfRemote(mDeviceInfo.getDeviceMac(), false, false);
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceInfo.getConnectModel())) {
                    //sigmesh灯
                    SigmeshClient.getInstance().setRemoreControl(2);
                } else if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    //pro灯
                    ProLampClient.getInstance().setProRemote(2);
                }
                break;
            // Returns early when a known pair count is 0. WiCom or Sigmesh with no reply yet still
            // opens the dialog. Pro lamps return without opening it.
            case R.id.rl_clear_pair:
                if (HomeUtil.isWicomLamp(mDeviceInfo.getConnectModel())) {
                    //公版灯
                    if (rfInfo != null && rfInfo.count == 0) return;
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceInfo.getConnectModel())) {
                    //sigmesh灯
                    if (sigMeshRespInfo != null && sigMeshRespInfo.count == 0) return;
                } else if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    //pro灯
                    return;
                }
                showClearDialog();
                break;
            case R.id.rl_pair:
                // The pair flow goes to the server only when isRGBLamp returns true; otherwise
                // isRGBLamp has already opened the help page.
                if (mCommonLightInfo == null) return;
                boolean rgb = isRGBLamp();
                if (rgb) {
                    showLoading();
                    getList();
                }
                break;
        }
    }

    /**
     * Splits colorfulPageCode on commas, so it must be non-null. For example, "1,3" contains "3"
     * and returns true. Otherwise it opens HowPariActivity with a pair_url chosen by whether "2"
     * is present ("1,2" takes the first address, "1" the second) and returns false.
     */
    private boolean isRGBLamp() {
        MeshLightUtils.isSupportMirage(mCommonLightInfo, mDeviceInfo.getSeriesCategory());
        String colorfulPageCode = mCommonLightInfo.getColorfulPageCode();
        List<String> list = Arrays.asList(colorfulPageCode.split(","));
        if (list == null) return false;
        if (list.contains(String.valueOf(3))) {
            return true;
        }

        String pair_url;

        if (list.contains(String.valueOf(2))) {
            pair_url = "https://pcn.red/1-R22HCW";
        } else {
            pair_url = "https://pcn.red/1-R22HDC";
        }
        Bundle bundle = new Bundle();
        bundle.putString("pair_url", pair_url);
        startActivity(bundle, HowPariActivity.class);
        return false;
    }

    /**
     * Fetches remote setups for the device code. A single entry opens its URL in HowPariActivity.
     * Zero or several entries open HowPairListActivity with the device, and a null list does
     * nothing. On failure the loading indicator is only hidden.
     */
    private void getList() {
        showLoading();
        mRequestApi.getRemoteSetDeviceCode(mDeviceInfo.getDeviceCode()).enqueue(new CallBack<RemoteSetListInfo>() {
            @Override
            public void success(RemoteSetListInfo result) {
                dismissLoading();
                List<RemoteSetListInfo.RemoteSetInfo> list = result.getList();
                if (list != null) {
                    if (list.size() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("pair_url", list.get(0).getUrl());
                        startActivity(bundle, HowPariActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("device_info", mDeviceInfo);
                        startActivity(bundle, HowPairListActivity.class);
                    }
                }
            }

            @Override
            public void fail(int statusCode) {
                dismissLoading();
            }
        });
    }

    /**
     * The dialog is built once and reused. Its listener reads rfInfo and sigMeshRespInfo when
     * confirm is pressed, so it uses the latest replies.
     */
    private void showClearDialog() {
        if (clearPairDialog != null) {
            clearPairDialog.show();
        } else {
            clearPairDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.rf_permissions_016), new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    loadingTimeOut(false);
                    if (HomeUtil.isWicomLamp(mDeviceInfo.getConnectModel())) {
                        //公版灯
                        if (rfInfo != null && rfInfo.count == 0) return;
                        DownLightWIComClient.getInstance().clearRfRemote(mDeviceInfo.getDeviceMac());
                    } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceInfo.getConnectModel())) {
                        //sigmesh灯
                        if (sigMeshRespInfo == null || sigMeshRespInfo.count == 0) return;
                        // The Sigmesh clear needs a prior reply because it sends the stored pair
                        // count.
                        SigmeshClient.getInstance().clearRemoreControl(sigMeshRespInfo.count);
                    } else if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                        //pro灯
                        ProLampClient.getInstance().clearProRemote();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            clearPairDialog.show();
        }
    }


    /**
     * Maps mode 0, 1 or 2 to a single visible check mark and its description; mode 2 also shows
     * the extra column-3 panel. Any other value hides every mark and sets empty text.
     */
    public void seletePair(int selet) {
        ivSelect1.setVisibility(selet == 0 ? View.VISIBLE : View.GONE);
        ivSelect2.setVisibility(selet == 1 ? View.VISIBLE : View.GONE);
        ivSelect3.setVisibility(selet == 2 ? View.VISIBLE : View.GONE);
        llColumn3More.setVisibility(selet == 2 ? View.VISIBLE : View.GONE);
        String s = "";
        switch (selet) {
            case 0:
                s = getResources().getString(R.string.rf_permissions_009);
                break;
            case 1:
                s = getResources().getString(R.string.rf_permissions_010);
                break;
            case 2:
                s = getResources().getString(R.string.rf_permissions_011);
                break;
        }
        tvDesc.setText(s);
    }


    /**
     * RF设置响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SMVM_MLO_RFRMT_Event event) {
        //公版灯
        dismissLoading();
        // Cancels the pending timeout so no failure toast follows a successful reply.
        handler.removeCallbacksAndMessages(null);
        LogUtil.e("---SMVM_MLO_RFRMT_Event---" + event.smvm_mlo_rfrmt.toString());
        // Stored so the clear flow can read the WiCom pair count.
        rfInfo = event.smvm_mlo_rfrmt;
        seletePair(rfInfo.mode);
        tvPairNumb.setText(String.format(mContext.getResources().getString(R.string.rf_permissions_012), rfInfo.count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SigmeshLightRemoteControlEvent event) {
        //sigmesh灯
        if (SigmeshClient.getInstance().sigMeshActivity != null) {
            // Also clears the handler of the Sigmesh client's activity, cancelling whatever that
            // activity had pending.
            SigmeshClient.getInstance().sigMeshActivity.mHandler.removeCallbacksAndMessages(null);
        }
        dismissLoading();
        handler.removeCallbacksAndMessages(null);
        LogUtil.e("SigmeshLightRemoteControlEvent event：" + event.param.toString());
        sigMeshRespInfo = event.param;
        seletePair(sigMeshRespInfo.mode);
        tvPairNumb.setText(String.format(mContext.getResources().getString(R.string.rf_permissions_012), sigMeshRespInfo.count));
    }


    /**
     * PRO灯 RemoteSetting响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // Events are ignored once the activity is finishing.
        if (isFinishing()) return;
        BaseRespMode baseRespMode = event.baseRespMode;
        // Only "F5" is handled. The cast below relies on that response code being delivered as a
        // CMD_LIGHT_RFRMT_ECHO.
        if (baseRespMode.cmdResponse.equals("01")) return;
        switch (baseRespMode.cmdResponse) {
            case "F5":
                //pro灯
                dismissLoading();
                handler.removeCallbacksAndMessages(null);
                CMD_LIGHT_RFRMT_ECHO response = (CMD_LIGHT_RFRMT_ECHO) baseRespMode;
                seletePair(response.mode);
                tvPairNumb.setText(String.format(mContext.getResources().getString(R.string.rf_permissions_012), response.count));
                LogUtil.e("cmd_light_rfrmt_echo" + response.toString());
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Removes pending timeouts before teardown so no runnable toasts or touches loading on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getViewId() {
        // This layout must contain every id that RemoteSettingActivity_ViewBinding looks up.
        return R.layout.activity_remote_setting;
    }
}
