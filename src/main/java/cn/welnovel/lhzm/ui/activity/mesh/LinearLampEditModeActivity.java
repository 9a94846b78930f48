/*
 * Lets the user edit a linear lamp's settings in one of two modes and waits for the lamp to
 * confirm them. In automatic mode the settings are lux, full and micro levels, and full and micro
 * delays; in manual mode there is a single level. startActivity packs the mode flag and the lamp
 * into a bundle, and onGetBundle reads them back. init then shows the matching panel and fills it
 * with the lamp's current values. Saving validates the visible fields, posts an
 * EditLinearLampEvent, keeps that event, shows loading and schedules a 5-second timeout. A later
 * GetLinearLampEvent whose values all match the kept event ends the wait and closes the screen;
 * otherwise the timeout hides the loading and shows a toast.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.LinearLampMesh;
import cn.welnovel.lhzm.event.EditLinearLampEvent;
import cn.welnovel.lhzm.event.GetLinearLampEvent;
import cn.welnovel.lhzm.widget.EditModeEditTextView;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinearLampEditModeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.auto_edit_lux)
    EditModeEditTextView autoEditLux;
    @BindView(R.id.auto_edit_power_full)
    EditModeEditTextView autoEditPowerFull;
    @BindView(R.id.auto_edit_delay_full)
    EditModeEditTextView autoEditDelayFull;
    @BindView(R.id.auto_edit_power_micro)
    EditModeEditTextView autoEditPowerMicro;
    @BindView(R.id.auto_edit_delay_micro)
    EditModeEditTextView autoEditDelayMicro;
    @BindView(R.id.edit_auto_mode)
    LinearLayout editAutoMode;

    @BindView(R.id.edit_manual_mode_lum)
    EditModeEditTextView editManualModeLum;

    @BindView(R.id.save_btn)
    TextView saveBtn;

    /**
     * true:自动模式
     * false:手动模式
     */
    private boolean isEditAutoMode;
    /**
     * Lamp values used only to prefill the fields; when the bundle has none, this is null and the
     * fields keep their defaults.
     */
    private LinearLampMesh linearLampMesh;

    public static void startActivity(BaseActivity activity, boolean isAutoMode, LinearLampMesh linearLampMesh) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EDIT_AUTO_MODE, isAutoMode);
        bundle.putSerializable(LINEARLAMP_MESH, linearLampMesh);
        activity.startActivity(bundle, LinearLampEditModeActivity.class);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_linear_lamp_edit_mode;
    }

    /**
     * Bundle keys shared by startActivity and onGetBundle; both sides must use the same constant
     * or the mode and lamp are lost.
     */
    private static final String EDIT_AUTO_MODE = "edit_auto_mode";

    private static final String LINEARLAMP_MESH = "linearlamp_mesh";

    @Override
    protected void onGetBundle(Bundle bundle) {
        isEditAutoMode = bundle.getBoolean(EDIT_AUTO_MODE);
        // Yields null if the caller passed no lamp, and initViewInfo then skips prefilling.
        linearLampMesh = (LinearLampMesh) bundle.getSerializable(LINEARLAMP_MESH);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.led_strip006);
        // Both steps depend on the mode flag and lamp read from the bundle: first pick the visible
        // panel, then fill only that panel.
        shouEditPage();
        initViewInfo();
    }

    private void initViewInfo() {
        if (linearLampMesh != null) {
            if (isEditAutoMode) {
                autoEditLux.setValue(linearLampMesh.getLux());
                // Only the first field of the shown panel gets setSelection; the auto and manual
                // branches each call it once.
                autoEditLux.setSelection();
                autoEditPowerFull.setValue(linearLampMesh.getLumFull());
                autoEditDelayFull.setValue(linearLampMesh.getDelayFull());
                autoEditPowerMicro.setValue(linearLampMesh.getLumMicro());
                autoEditDelayMicro.setValue(linearLampMesh.getDelayMicro());
            } else {
                editManualModeLum.setValue(linearLampMesh.getLum());
                editManualModeLum.setSelection();
            }
        }
    }

    private void shouEditPage() {
        // The two expressions are opposites, so exactly one of the auto panel and the manual field
        // is visible.
        editAutoMode.setVisibility(isEditAutoMode ? View.VISIBLE : View.GONE);
        editManualModeLum.setVisibility(isEditAutoMode ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.save_btn)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                if (isEditAutoMode) {
                    // && short-circuits, so checking stops at the first field that fails checkUp
                    // and the later fields are not checked on that press.
                    if (autoEditLux.checkUp() &&
                            autoEditPowerFull.checkUp() &&
                            autoEditDelayFull.checkUp() &&
                            autoEditPowerMicro.checkUp() &&
                            autoEditDelayMicro.checkUp()
                    ) {
                        int lux = autoEditLux.getValue();
                        int powerFull = autoEditPowerFull.getValue();
                        int delayFull = autoEditDelayFull.getValue();
                        int powerMicro = autoEditPowerMicro.getValue();
                        int delayMicro = autoEditDelayMicro.getValue();
                        // Kept in a field so handleParmEven can compare the lamp's reported state
                        // with what was sent.
                        editLinearLampEvent = new EditLinearLampEvent(true, lux, powerFull, delayFull, powerMicro, delayMicro);
                        EventBus.getDefault().post(editLinearLampEvent);
                        showLoading();
                        requestTimeOut();
                    }
                } else {
                    if (editManualModeLum.checkUp()) {
                        int value = editManualModeLum.getValue();
                        editLinearLampEvent = new EditLinearLampEvent(false, value);
                        EventBus.getDefault().post(editLinearLampEvent);
                        showLoading();
                        requestTimeOut();
                    }
                }
                break;
        }
    }

    /**
     * The last edit posted from this screen; it stays null until a save passes validation, so lamp
     * reports that arrive before any save are ignored.
     */
    private EditLinearLampEvent editLinearLampEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLinearLampEvent(GetLinearLampEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN. A missing event or a missing lamp is
        // ignored.
        if (event == null || event.getLinearLampMesh() == null) {
            return;
        }
        LinearLampMesh parase = event.getLinearLampMesh();
        if (parase != null) {
            // Only reports whose getFunction() is 0 are compared; any other value returns without
            // touching the loading state.
            if (parase.getFunction() != 0) {
                return;
            }
            handleParmEven(parase);
        }
    }

    /**
     * Compares the reported lamp with the kept edit. In auto mode all five values must match. For
     * example, if lux 100 and delayFull 30 were sent and the report has lux 100 and delayFull 20,
     * isEqual becomes false and the loading stays until the timeout. In manual mode only lum is
     * compared.
     */
    private void handleParmEven(LinearLampMesh parase) {
        if (editLinearLampEvent != null) {
            //判断数据一致性
            boolean isEqual = true;
            if (editLinearLampEvent.isAutoMode) {
                if (editLinearLampEvent.lux != parase.getLux()
                        || editLinearLampEvent.lumFull != parase.getLumFull()
                        || editLinearLampEvent.delayFull != parase.getDelayFull()
                        || editLinearLampEvent.lumMicro != parase.getLumMicro()
                        || editLinearLampEvent.delayMicro != parase.getDelayMicro()
                ) {
                    isEqual = false;
                }
            } else {
                if (editLinearLampEvent.lum != parase.getLum()) {
                    isEqual = false;
                }
            }
            if (isEqual) {
                dismissLoading();
                // Removes every pending callback on this handler, including the timeout, so its
                // toast does not appear after a confirmed save.
                handler.removeCallbacksAndMessages(null);
                showToast(R.string.common_mix_122);
                AppManager.getAppManager().finishActivity(LinearLampEditModeActivity.class);
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that
     * constructs the activity; the timeout runs there.
     */
    private Handler handler = new Handler();
    /**
     * Timeout in milliseconds, passed to postDelayed.
     */
    private static final int REQUEST_TIMEOUT_TIME = 5000;

    public void requestTimeOut() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the toast when the activity is already closing, for example after the user
                // has left the screen.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                showToast(R.string.common_mix_246);
            }
        }, REQUEST_TIMEOUT_TIME);
    }
}
