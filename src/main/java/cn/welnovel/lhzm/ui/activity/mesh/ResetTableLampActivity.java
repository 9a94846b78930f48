/*
 * Shows reset instructions for the product series held by MyApplication, then leads to mesh device
 * scanning once Bluetooth is on. init picks an HTML hint text and an illustration by product type,
 * and for some types by series category; for type 17 it also shows a panel hint area sized to the
 * screen width. Tapping next checks the default Bluetooth adapter: if it is enabled,
 * MeshDeviceScanActivity opens, otherwise a dialog built once offers the system Bluetooth
 * settings. Any ActivityCallbackEvent closes this screen, and onDestroy dismisses the dialog.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.ui.activity.mesh.event.ActivityCallbackEvent;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelDiagramActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.LKLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResetTableLampActivity extends BaseActivity {
    public static final String PROSERIESINFO = "PROSERIESINFO";
    @BindView(R.id.tv_reset_hint_1)
    TextView tvResetHint1;
    @BindView(R.id.lly_panel_reset_hint)
    LinearLayout llyPanelResetHint;
    @BindView(R.id.reset_content)
    TextView resetContent;
    @BindView(R.id.rl_reset_hint)
    RelativeLayout rlResetHint;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.next_page)
    TextView nextPage;
    /**
     * Read from the application in init; if it is null there, no text or image is set on this
     * screen.
     */
    private ProSeriesInfo.ProSeries proSeries;
    /**
     * Built the first time it is needed and reused afterwards; kept in a field so onDestroy can
     * dismiss it.
     */
    private NormalDialog bluetoothDialog;

    @Override
    protected int getViewId() {
        return R.layout.activity_reset_table_lamp_light;
    }

    /**
     * Extras are ignored; the series comes from MyApplication in init instead.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote003);

        LKLog.debug("test_rest_device______5");

        // Every switch branch assigns this before it goes into resetContent.
        Spanned displayResult = null;

        proSeries = MyApplication.getApp().getProSeries();
        if (proSeries != null) {
            // The branches differ only in the text and image they pick; type 17 is the only one
            // that also changes the layout.
            switch (proSeries.getProductType()) {
                case 17:
                    Spanned spanned1 = StringUtil.getFromHtmlString(String.format(getString(R.string.switch036)));
                    Spanned spanned3;

                    int screenWidth = DeviceUtil.getScreenWidth(this);
                    // Keeps a 79:49 width-to-height ratio; on a 1080 px wide screen 1080 * 49 =
                    // 52920, and integer division by 79 gives 669.
                    int panelHeight = screenWidth * 49 / 79;
                    llyPanelResetHint.setVisibility(View.VISIBLE);
                    // LinearLayout params replace those of rlResetHint, so its parent must be a
                    // LinearLayout for the height to apply.
                    LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, panelHeight);
                    rlResetHint.setLayoutParams(linearParams1);

                    spanned3 = StringUtil.getFromHtmlString(String.format(getString(R.string.switch037)));
                    // The secondary hint gets switch037, while resetContent later gets switch036
                    // through displayResult.
                    tvResetHint1.setText(spanned3);
                    Glide.with(this).load(R.drawable.panel_reset).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivHint);
                    displayResult=spanned1;
                    break;
                case 16:
                    Spanned spanned2 = StringUtil.getFromHtmlString(String.format(getString(R.string.led_strip007)));
                    ivHint.setImageResource(R.mipmap.icon_reset_meshlight_4);
                    displayResult=spanned2;
                    break;
                case 19:
                    Spanned spanned = StringUtil.getFromHtmlString(String.format(getString(R.string.led_strip007)));
                    ivHint.setImageResource(R.mipmap.icon_reset_meshlight_4);
                    displayResult=spanned;
                    break;
                case 8:
                    // Series categories 25 and 27 get the multicolor text and the others get the
                    // strip text; both cases use the same image.
                    if (proSeries.getSeriesCategory() == 25 || proSeries.getSeriesCategory() == 27) {
                        displayResult=StringUtil.getFromHtmlString(String.format(getString(R.string.multicolor024)));
                    } else {
                        displayResult=StringUtil.getFromHtmlString(String.format(getString(R.string.strip100)));
                    }
                    ivHint.setImageResource(R.mipmap.icon_reset_meshlight_3);
                    break;

                case 4:
                    displayResult=StringUtil.getFromHtmlString(String.format(getString(R.string.strip084)));
                    // Only series category 28 gets the fifth illustration; every other category of
                    // type 4 gets the fourth.
                    if (proSeries != null && proSeries.getSeriesCategory() == 28) {
                        ivHint.setImageResource(R.mipmap.icon_reset_meshlight_5);
                    } else {
                        ivHint.setImageResource(R.mipmap.icon_reset_meshlight_4);
                    }
                    break;
                case 20:
                    displayResult=StringUtil.getFromHtmlString(String.format(getString(R.string.strip084)));
                    ivHint.setImageResource(R.mipmap.icon_reset_meshlight_3);
                    break;
                // Only the text is set, so the image stays as the layout defines it.
                case 21: {
                    displayResult=StringUtil.getFromHtmlString(String.format(getString(R.string.common_mix_3111)));
                    break;
                }
                // Any other product type gets the general text and also leaves the image
                // unchanged.
                default:
                    displayResult=StringUtil.getFromHtmlString(String.format(getString(R.string.common_mix_311)));
                    break;
            }
            resetContent.setText(displayResult);
        }
    }

    /**
     * Builds the dialog only once, so the listener is attached a single time. It is shown only
     * while the activity is not finishing and the dialog is not already on screen, so repeated
     * taps never stack copies.
     */
    private void showOpenBluetoothDialog() {
        if (bluetoothDialog == null) {
            bluetoothDialog = new NormalDialog(this);
            bluetoothDialog.setContent(R.string.remote020).setConfirmListener(new NormalDialog.onConfirmListener() {
                @Override
                public void confirmClick() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    // Opens the system Bluetooth settings in a new task; the user comes back here
                    // and taps next again.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        if (!this.isFinishing()) {
            if (!bluetoothDialog.isShowing()) {
                bluetoothDialog.show();
            }
        }
    }

    /**
     * Both views reach this method through the debounced listeners the binding sets, so rapid
     * double taps are filtered out.
     */
    @OnClick({R.id.lly_panel_reset_hint, R.id.next_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lly_panel_reset_hint:
                startActivity(SmartPanelDiagramActivity.class);
                break;
            case R.id.next_page:
                // The adapter state is read again on every tap, so turning Bluetooth on in
                // settings lets the next tap go ahead.
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter.isEnabled()) {
                    startActivity(MeshDeviceScanActivity.class);
                } else {
                    showOpenBluetoothDialog();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still showing before the window goes away.
        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
            bluetoothDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread, and any event of this type closes the screen whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityCallbackEvent(ActivityCallbackEvent activityCallbackEvent) {
        LKLog.debug("ActivityCallbackEvent ==> ResetMeshLightActivity");
        AppManager.getAppManager().finishActivity(this);
    }
}
