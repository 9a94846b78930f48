/*
 * Runs the screen where a remote controller's four scene keys are bound to scenes. It takes the
 * controller's configuration list from the incoming bundle, highlights each scene button whose key
 * number (6 to 9) already has a scene, and opens WiComRemoteSceneSettingActivity for a key on long
 * press. The bind events it receives edit that same list through MeshLightUtils, and the scene
 * event then re-runs the highlighting. The confirm button either closes this screen and the group
 * configure screen, or starts the scene setting for the first key.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.RemoteGroupBindEvent;
import cn.welnovel.lhzm.event.RemoteSceneBindEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WiComRemoteControlConfigureSceneActivity extends BaseActivity {

    @BindView(R.id.scene1)
    TextView scene1;
    @BindView(R.id.scene2)
    TextView scene2;
    @BindView(R.id.scene3)
    TextView scene3;
    @BindView(R.id.scene4)
    TextView scene4;
    @BindView(R.id.cancel_page)
    TextView cancelPage;
    @BindView(R.id.step_hint)
    TextView stepHint;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.step)
    TextView tvStep;

    /**
     * Set to true only by setView, so it turns true once any scene key shows as bound; onViewClick
     * uses it to choose what confirm does.
     */
    private boolean isBindScene;
    private DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Makes the hint layout reappear only for the first scene bind event that has bind set; later
     * events leave it alone.
     */
    private boolean isFirst = true;
    /**
     * Shared state: filled by onGetBundle, forwarded in every bundle sent to the scene setting
     * screen, and edited by MeshLightUtils in both event handlers. It stays null if the bundle
     * lacks the key, which setViewStatus checks before use.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Unchecked cast; the key is the same one used when forwarding the list below.
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) bundle.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote117);
        // Device read from the app-wide holder; each long press checks it with
        // HomeUtil.isControllable before opening a setting screen.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        setViewStatus();
        setStep();
    }

    private void setStep() {
        tvStep.setText(R.string.remote110);
        stepHint.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.remote114))));
        cancelPage.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        scene1.setOnLongClickListener(onLongClickListener);
        scene2.setOnLongClickListener(onLongClickListener);
        scene3.setOnLongClickListener(onLongClickListener);
        scene4.setOnLongClickListener(onLongClickListener);
    }

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            LogUtil.e("=onLongClick=");
            // Returning true consumes the long press even when the device is not controllable, so
            // the press causes nothing further.
            if (!HomeUtil.isControllable(mDeviceDto, WiComRemoteControlConfigureSceneActivity.this)) {
                return true;
            }
            rlHint.setVisibility(View.GONE);
            // Each scene button maps to one key number, for example scene3 gives 8. Any other view
            // id keeps the default 6.
            int number = 6;
            switch (v.getId()) {
                case R.id.scene1:
                    number = 6;
                    break;
                case R.id.scene2:
                    number = 7;
                    break;
                case R.id.scene3:
                    number = 8;
                    break;
                case R.id.scene4:
                    number = 9;
                    break;
            }
            Bundle bundle = new Bundle();
            if (number == 6 || number == 7 || number == 8 || number == 9) {
                bundle.putInt("bundle_key_remotecontro_key_number", number);
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startActivity(bundle, WiComRemoteSceneSettingActivity.class);
            }
            return true;
        }
    };

    @OnClick({R.id.cancel_page, R.id.btn_confirm})
    public void onViewClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.cancel_page:
                // Cancel finishes both the group configure screen and this one through AppManager.
                AppManager.getAppManager().finishActivity(WiComRemoteControlConfigureGroupActivity.class);
                AppManager.getAppManager().finishActivity(WiComRemoteControlConfigureSceneActivity.class);
                break;
            case R.id.btn_confirm:
                // Once any scene key is bound, confirm closes both screens. Otherwise it hides the
                // hint and opens the setting for key 6, the same as a long press on scene1.
                if (isBindScene) {
                    AppManager.getAppManager().finishActivity(WiComRemoteControlConfigureGroupActivity.class);
                    AppManager.getAppManager().finishActivity(WiComRemoteControlConfigureSceneActivity.class);
                } else {
                    rlHint.setVisibility(View.GONE);
                    bundle.putInt("bundle_key_remotecontro_key_number", 6);
                    bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                    startActivity(bundle, WiComRemoteSceneSettingActivity.class);
                }
                break;
        }
    }

    /**
     * Walks each controller entry and each of its scene infos; keymaps 6 to 9 highlight scene1 to
     * scene4, and other keymaps are skipped. For example, a scene info with keymap 7 calls setView
     * for scene2, giving it white text and the blue shape background and setting isBindScene.
     */
    private void setViewStatus() {
        if (configureListInfo != null) {
            for (ControllerConfigureInfo.PackageControllerInfo configureInfo : configureListInfo) {
                List<ControllerConfigureInfo.SceneInfo> sceneInfos = configureInfo.getSceneInfos();
                if (sceneInfos != null) {
                    for (ControllerConfigureInfo.SceneInfo sceneInfo : sceneInfos) {

                        switch (sceneInfo.getKeymap()) {
                            case 6:
                                setView(false, null, null, null, scene1);
                                break;
                            case 7:
                                setView(false, null, null, null, scene2);
                                break;
                            case 8:
                                setView(false, null, null, null, scene3);
                                break;
                            case 9:
                                setView(false, null, null, null, scene4);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the screen as having a bound key and restyles views. When isLight is true it styles
     * close, open and line, so those must be non-null. Otherwise only b is touched. Every call in
     * this class passes false and nulls.
     */
    private void setView(boolean isLight, TextView close, TextView open, View line, TextView b) {
        isBindScene = true;
        btnConfirm.setText(R.string.remote121);
        if (isLight) {
            close.setBackgroundResource(R.mipmap.icon_remote_group_on_pressed);
            open.setBackgroundResource(R.mipmap.icon_remote_group_off_pressed);
            close.setTextColor(getResources().getColor(R.color.white));
            open.setTextColor(getResources().getColor(R.color.white));
            line.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            b.setTextColor(getResources().getColor(R.color.white));
            b.setBackground(getResources().getDrawable(R.drawable.shape_519dfc_r16_btn));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteGroupBindEvent bindEvent) {
        // Wraps the group bind event as a controller entry and passes 1 as the first argument to
        // MeshLightUtils, where scene events pass 2. The highlights are not refreshed here.
        ControllerConfigureInfo configureInfo = new ControllerConfigureInfo();
        ControllerConfigureInfo.PackageControllerInfo controllerInfo = configureInfo.new PackageControllerInfo();
        controllerInfo.setGroupMeshAddress(bindEvent.meshAddress);
        controllerInfo.setKeymap(bindEvent.groupKey);
        controllerInfo.setGroupName(bindEvent.groupName);
        controllerInfo.setGroup(bindEvent.isGroup);
        MeshLightUtils.setControllerConfigureInfo(1, bindEvent.bind, configureListInfo, controllerInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteSceneBindEvent bindEvent) {
        // The hint shows only on the first event that binds, but cancel is hidden for every scene
        // event, bind or unbind.
        if (bindEvent.bind && isFirst) {
            isFirst = false;
            rlHint.setVisibility(View.VISIBLE);
        }
        cancelPage.setVisibility(View.GONE);
        ControllerConfigureInfo configureInfo = new ControllerConfigureInfo();
        ControllerConfigureInfo.PackageControllerInfo controllerInfo = configureInfo.new PackageControllerInfo();
        controllerInfo.setGroupMeshAddress(bindEvent.meshAddress);
        controllerInfo.setKeymap(bindEvent.groupKey);
        controllerInfo.setSceneInfos(new ArrayList<>());
        // Each event carries exactly one scene, built from sceneId and sceneKey.
        ControllerConfigureInfo.SceneInfo sceneInfo = new ControllerConfigureInfo().new SceneInfo(bindEvent.sceneId, bindEvent.sceneKey);
        controllerInfo.getSceneInfos().add(sceneInfo);
        MeshLightUtils.setControllerConfigureInfo(2, bindEvent.bind, configureListInfo, controllerInfo);
        // Re-runs highlighting against the list as MeshLightUtils left it.
        setViewStatus();
    }

    @Override
    protected int getViewId() {
        // This screen uses the group configure layout, which holds every view bound above.
        return R.layout.activity_remote_control_configure_group;
    }
}
