/*
 * Edits either a linear lamp's automatic-mode settings (lux threshold plus full and micro power
 * and delay) or its manual luminance, chosen by a flag passed in the launch bundle, and asks for
 * the change over EventBus. Saving validates the visible inputs, posts an EditLinearLampEvent,
 * keeps that event in a field, shows a loading indicator and arms a five-second timeout on a
 * shared Handler. When a GetLinearLampEvent reply with function 0 reports values equal to the
 * stored request, the screen cancels the timeout, shows a success toast and closes. If no matching
 * reply arrives in time, the timeout only hides the loading indicator and shows a toast, and the
 * screen stays open.
 */
package cn.welnovel.lhzm.products.linear_light.telink.activity;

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

public class LinearLightTelinkEditModeActivity extends BaseActivity {

    /**
     * Bundle keys shared by startActivity and onGetBundle; the timeout is in milliseconds.
     */
    private static final String EDIT_AUTO_MODE = "edit_auto_mode";
    private static final int REQUEST_TIMEOUT_TIME = 5000;
    private static final String LINEARLAMP_MESH = "linearlamp_mesh";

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

    private boolean isEditAutoMode;
    private LinearLampMesh linearLampMesh;
    /**
     * The most recent request, kept so incoming replies can be compared with what was asked for;
     * null until the first successful save.
     */
    private EditLinearLampEvent editLinearLampEvent;
    /**
     * Carries the pending timeout runnable; removeCallbacksAndMessages(null) clears everything
     * queued on it.
     */
    private Handler handler = new Handler();

    /**
     * Packs the mode flag and the lamp snapshot into a bundle, which onGetBundle reads back when
     * the activity starts.
     */
    public static void startActivity(BaseActivity activity, boolean isAutoMode, LinearLampMesh linearLampMesh) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EDIT_AUTO_MODE, isAutoMode);
        bundle.putSerializable(LINEARLAMP_MESH, linearLampMesh);
        activity.startActivity(bundle, LinearLightTelinkEditModeActivity.class);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing flag reads as false, so the screen opens in manual mode, and a missing lamp
        // reads as null, which makes initViewInfo leave the inputs unfilled.
        isEditAutoMode = bundle.getBoolean(EDIT_AUTO_MODE);
        linearLampMesh = (LinearLampMesh) bundle.getSerializable(LINEARLAMP_MESH);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_linearlight_telink_edit_mode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.led_strip006);
        shouEditPage();
        initViewInfo();
    }

    private void initViewInfo(){
        // Prefills only the editors of the active mode with the lamp's current values and places
        // the cursor in the first field.
        if (linearLampMesh != null){
            if (isEditAutoMode){
                autoEditLux.setValue(linearLampMesh.getLux());
                autoEditLux.setSelection();
                autoEditPowerFull.setValue(linearLampMesh.getLumFull());
                autoEditDelayFull.setValue(linearLampMesh.getDelayFull());
                autoEditPowerMicro.setValue(linearLampMesh.getLumMicro());
                autoEditDelayMicro.setValue(linearLampMesh.getDelayMicro());
            }else {
                editManualModeLum.setValue(linearLampMesh.getLum());
                editManualModeLum.setSelection();
            }
        }
    }

    private void shouEditPage(){
        // The two branches are opposites, so exactly one of the auto-mode group and the manual
        // editor is shown.
        editAutoMode.setVisibility(isEditAutoMode ? View.VISIBLE : View.GONE);
        editManualModeLum.setVisibility(isEditAutoMode ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.save_btn)
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.save_btn:
                if (isEditAutoMode){
                    // The checks short-circuit, so the first invalid field stops the save and no
                    // event is posted or timer started.
                    if (!autoEditLux.checkUp() || !autoEditPowerFull.checkUp() || !autoEditDelayFull.checkUp() || !autoEditPowerMicro.checkUp() || !autoEditDelayMicro.checkUp()){
                        return;
                    }
                    int lux = autoEditLux.getValue();
                    int lumFull = autoEditPowerFull.getValue();
                    int delayFull = autoEditDelayFull.getValue();
                    int lumMicro = autoEditPowerMicro.getValue();
                    int delayMicro = autoEditDelayMicro.getValue();
                    // Saved to the field before posting so that a reply delivered at any point
                    // afterwards can be matched against it.
                    editLinearLampEvent = new EditLinearLampEvent(true,lux,lumFull,delayFull,lumMicro,delayMicro);
                    EventBus.getDefault().post(editLinearLampEvent);
                    showLoading();
                    requestTimeOut();
                }else {
                    if (!editManualModeLum.checkUp()){
                        return;
                    }
                    int lum = editManualModeLum.getValue();
                    editLinearLampEvent = new EditLinearLampEvent(false,lum);
                    EventBus.getDefault().post(editLinearLampEvent);
                    showLoading();
                    requestTimeOut();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLinearLampEvent(GetLinearLampEvent event){
        // Ignores empty replies; only replies whose function is 0 are checked as answers to an
        // edit.
        if (event == null || event.getLinearLampMesh() == null){
            return;
        }
        LinearLampMesh linearLampMesh = event.getLinearLampMesh();
        if (linearLampMesh != null){
            if (linearLampMesh.getFunction() == 0){
                handleParmEven(linearLampMesh);
            }
        }
    }

    private void handleParmEven(LinearLampMesh linearLampMesh){
        boolean isEditResult = false;
        // Before any save, editLinearLampEvent is null and every reply is ignored, so the screen
        // never closes on its own.
        if (editLinearLampEvent != null){
            if (editLinearLampEvent.isAutoMode){
                // Every value must match exactly; for example, if lumFull 80 was sent and the lamp
                // reports 79, nothing happens and the timeout later fires instead.
                if (editLinearLampEvent.lux == linearLampMesh.getLux() && editLinearLampEvent.lumFull == linearLampMesh.getLumFull()
                && editLinearLampEvent.delayFull == linearLampMesh.getDelayFull() && editLinearLampEvent.lumMicro == linearLampMesh.getLumMicro()
                        && editLinearLampEvent.delayMicro == linearLampMesh.getDelayMicro()){
                    isEditResult = true;
                }
            }else {
                if (editLinearLampEvent.lum == linearLampMesh.getLum()){
                    isEditResult = true;
                }
            }
        }
        if (isEditResult){
            dismissLoading();
            // Cancels the pending timeout so a failure toast cannot appear after this success.
            handler.removeCallbacksAndMessages(null);
            showToast(R.string.common_mix_122);
            AppManager.getAppManager().finishActivity(LinearLightTelinkEditModeActivity.class);
        }
    }

    public void requestTimeOut() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the UI work if the activity is already closing when the delay expires.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                showToast(R.string.common_mix_246);
            }
        }, REQUEST_TIMEOUT_TIME);
    }

    @Override
    public void onDestroy() {
        // Drops any pending timeout so its runnable does not run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
