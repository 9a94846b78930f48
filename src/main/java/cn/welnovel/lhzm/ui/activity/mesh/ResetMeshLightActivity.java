/*
 * Shows the reset instructions for a mesh light before scanning. init picks a hint text and image
 * from the product type and series category of the ProSeries held by MyApplication. The next-page
 * button leads to MeshDeviceScanActivity once Bluetooth is on. When Bluetooth is off, one lazily
 * built NormalDialog offers the system Bluetooth settings, and onDestroy dismisses it. For product
 * type 17 an extra panel hint row is shown, and tapping it opens SmartPanelDiagramActivity.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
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
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelDiagramActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.HomeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

public class ResetMeshLightActivity extends BaseActivity {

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
     * Read from MyApplication in init. When it is null, no text or image is set, so the layout's
     * own content stays.
     */
    private ProSeriesInfo.ProSeries proSeries;

    public static final String PROSERIESINFO = "PROSERIESINFO";


    /**
     * Built on first need and reused for every later tap.
     */
    private NormalDialog bluetoothDialog;//蓝牙弹窗提示

    @Override
    protected int getViewId() {
        return R.layout.activity_reset_down_light;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote003);

        proSeries = MyApplication.getApp().getProSeries();

        if (proSeries != null) {
            Spanned text;
            // reset hint text and image depend on the product type
            switch (proSeries.getProductType()) {
                case 4:
                case 21:
                    text = StringUtil.getFromHtmlString(String.format(getString(R.string.strip084)));
                    ivHint.setImageResource(R.mipmap.icon_reset_meshlight_4);
                    // This check runs after the first image is set, so series category 28 replaces
                    // icon_reset_meshlight_4 with icon_reset_meshlight_5. Other categories keep
                    // the first image.
                    if (proSeries.getSeriesCategory() == 28) {
                        ivHint.setImageResource(R.mipmap.icon_reset_meshlight_5);
                    }

                    break;
                case 20:
                    text = StringUtil.getFromHtmlString(String.format(getString(R.string.strip084)));
                    ivHint.setImageResource(R.mipmap.icon_reset_meshlight_3);
                    break;
                case 16:
                case 19:
                    text = StringUtil.getFromHtmlString(String.format(getString(R.string.led_strip007)));
                    ivHint.setImageResource(R.mipmap.icon_reset_meshlight_4);
                    break;
                case 8:
                    text = StringUtil.getFromHtmlString(String.format(getString(R.string.strip100)));
                    // Series categories 25 and 27 swap the strip100 text for multicolor024. The
                    // image stays the same for all categories here.
                    if (proSeries.getSeriesCategory() == 25 || proSeries.getSeriesCategory() == 27) {
                        text = StringUtil.getFromHtmlString(String.format(getString(R.string.multicolor024)));
                    }
                    ivHint.setImageResource(R.mipmap.icon_reset_meshlight_3);
                    // This runs last in the branch, so a grow lamp overrides both the text picked
                    // above and icon_reset_meshlight_3, whatever its series category.
                    if (proSeries.getProductType() == 8 && HomeUtil.isGrowLamp(proSeries.getProductType(), proSeries.getSeriesCategory())) {
                        text = StringUtil.getFromHtmlString(String.format(getString(R.string.wicom_plant_lamp_001)));
                        ivHint.setImageResource(R.mipmap.icon_reset_whitout_button);
                    }
                    break;
                case 17:
                    // The hint area height is derived from the screen width at a 79:49 ratio,
                    // using integer division. For example, a 1080 px wide screen gives 1080 * 49 /
                    // 79 = 669 px.
                    int hintPanelHeight = DeviceUtil.getScreenWidth(this) * 49 / 79;
                    // Only this branch makes the panel hint row visible, so only these products
                    // can reach SmartPanelDiagramActivity through onViewClicked.
                    llyPanelResetHint.setVisibility(View.VISIBLE);
                    // The params are LinearLayout.LayoutParams, which apply only when
                    // rl_reset_hint sits in a LinearLayout.
                    LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hintPanelHeight);
                    rlResetHint.setLayoutParams(rlParams);
                    text = StringUtil.getFromHtmlString(String.format(getString(R.string.switch036)));
                    tvResetHint1.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.switch037))));
                    // Glide loads the panel_reset drawable into ivHint and keeps its source data
                    // in the disk cache.
                    Glide.with(this).load(R.drawable.panel_reset).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivHint);
                    break;
                // Any other product type gets the generic common_mix_311 text and leaves ivHint
                // with the image from the layout.
                default:
                    text = StringUtil.getFromHtmlString(String.format(getString(R.string.common_mix_311)));
                    break;
            }
            // Every branch assigns text, so it always has a value by this line.
            resetContent.setText(text);
        }
    }

    private void showOpenBluetoothDialog() {
        // The dialog is built once, so repeated taps while Bluetooth is off share one instance and
        // one confirm listener.
        if (bluetoothDialog == null) {
            bluetoothDialog = new NormalDialog(this);
            bluetoothDialog.setContent(R.string.remote020).setConfirmListener(new NormalDialog.onConfirmListener() {
                @Override
                public void confirmClick() {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                    // NEW_TASK lets the system settings screen start in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        // Nothing is shown while the activity is finishing, where adding a dialog window would
        // fail, or while the dialog is already up.
        if (!isFinishing() && !bluetoothDialog.isShowing()) {
            bluetoothDialog.show();
        }
    }

    @OnClick({R.id.next_page, R.id.lly_panel_reset_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_page:
                //开启蓝牙
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    startActivity(MeshDeviceScanActivity.class);
                } else {
                    showOpenBluetoothDialog();
                }
                break;
            // This row is made visible only in the product type 17 branch of init.
            case R.id.lly_panel_reset_hint:
                startActivity(SmartPanelDiagramActivity.class);
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its activity window.
        if (bluetoothDialog != null) {
            if (bluetoothDialog.isShowing()) {
                bluetoothDialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
