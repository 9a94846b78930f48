/*
 * Shows the progress screen that follows adding mesh lights, then passes the list of added devices
 * on to the room chooser. init runs step1, which starts a ring countdown and spins the connect
 * icon. A mesh device event with status 1 moves the screen to step2. Either status 3 or the
 * countdown reaching PROGRESS_MAX runs step3, which marks both icons complete and, one second
 * later, calls quit. quit forwards mAddSuccessList under the same "add_success_list" key it
 * arrived with, and finishes this screen; back navigation calls quit at once instead of waiting.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.ui.activity.family.ChooseRoomActivity;
import cn.welnovel.lhzm.widget.RingProgressView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeshLightAddResultActivity extends BaseActivity implements RingProgressView.ProgressListener {

    private static final String TAG = "MeshLightAddResultActiv";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    TextView toolbarBack;
    /**
     * Used twice: as the ring's countdown length in step1 and as the completion threshold in
     * onProgress, so the two uses must stay equal.
     */
    private static final int PROGRESS_MAX = 5;
    @BindView(R.id.progress)
    RingProgressView progress;
    @BindView(R.id.iv_device_connect)
    ImageView ivDeviceConnect;
    @BindView(R.id.iv_initializing)
    ImageView ivInitializing;
    private Animation animation;
    /**
     * Holds only the delayed quit posted by step3, so that onBackPressed can cancel it with
     * removeCallbacksAndMessages(null).
     */
    private final Handler mHandler = new Handler();
    /**
     * Guards step3, which can be reached both from the countdown and from a status-3 event;
     * without it, two delayed quits would start ChooseRoomActivity twice.
     */
    private boolean mStep3Started;

    private ArrayList<DevicelightInfo.ResultBean> mAddSuccessList;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // getSerializable returns null when the key is absent, and that null is passed through
        // unchanged by quit.
        mAddSuccessList = (ArrayList<DevicelightInfo.ResultBean>) bundle.getSerializable("add_success_list");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_add_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.common_mix_061);

        step1();
    }

    private void step1() {
        progress.setDelayTime(PROGRESS_MAX);//设置倒计时时间
        progress.setOnProgressListener(this);//设置监听，对应实现onProgress()
        animation = AnimationUtils.loadAnimation(this, R.anim.animation_add_rotate);
        ivDeviceConnect.startAnimation(animation);

        // Kept hidden until step2 reveals it, so only the connect stage shows at first.
        ivInitializing.setVisibility(View.INVISIBLE);
    }

    private void step2() {
        ivDeviceConnect.clearAnimation();
        ivDeviceConnect.setImageResource(R.drawable.ic_add_device_complete);
        ivInitializing.setVisibility(View.VISIBLE);
    }

    private void step3() {
        if (mStep3Started) {
            return;
        }
        mStep3Started = true;
        ivInitializing.clearAnimation();
        ivInitializing.setImageResource(R.drawable.ic_add_device_complete);
        // The one-second pause leaves both completed icons on screen before leaving.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                quit();
            }
        }, 1000);
    }

    /**
     * Asks for confirmation before leaving; only the positive button calls quit, and the dialog is
     * not shown once the activity is finishing.
     */
    private void quitConfigure() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(getString(R.string.socket023))
                .positiveText(getString(R.string.common_group_024))
                .positiveColor(ContextCompat.getColor(this, R.color.blue_4492F4))
                .negativeText(getString(R.string.common_group_021))
                .negativeColor(ContextCompat.getColor(this, R.color.red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        quit();
                    }
                })
                .build();
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }


    private void quit() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("add_success_list", mAddSuccessList);
        startActivity(bundle, ChooseRoomActivity.class);
        AppManager.getAppManager().finishActivity(MeshLightAddResultActivity.this);
    }


    @Override
    public void onBackPressed() {
        // Drops a pending delayed quit from step3, so the room chooser is not opened a second time
        // after this immediate quit.
        mHandler.removeCallbacksAndMessages(null);
        quit();
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onProgress(int progress) {
        // With PROGRESS_MAX = 5, progress values 1 to 4 do nothing and 5 or more triggers step3;
        // repeated calls are absorbed by mStep3Started.
        if (progress >= PROGRESS_MAX) {
            step3();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent event) {
        // Events arriving while the screen is closing are ignored, so no step runs on a finishing
        // activity.
        if (isFinishing()) {
            return;
        }

        if (event == null || event.getDeviceEvent() == null || event.getDeviceEvent().getArgs() == null) {
            return;
        }
        Logger.d(TAG + "--OnlineStatusEvent = " + event);
        // The event args must be a Telink DeviceInfo; any other type throws ClassCastException
        // here.
        int status = ((DeviceInfo) event.getDeviceEvent().getArgs()).status;
        onDeviceEventNotify(status);
    }

    private void onDeviceEventNotify(int status) {
        Logger.d(TAG + "--onDeviceEventNotify--=status:" + status);
        // Statuses other than 1 and 3 are ignored. Status 3 clears the new-mesh-device flag in
        // MeshConfig before completing.
        switch (status) {
            case 1:
                step2();
                break;
            case 3:
                MeshConfig.setIsNewAddMeshDevice(false);
                step3();
                break;
        }
    }
}
