/*
 * Shows four scene keys of a remote control and lets the user bind scenes to them. A long press on
 * a key, or confirm while nothing is bound, opens MeshRemoteSceneSettingActivity with a key number
 * and the current binding list. The list arrives in the start bundle and is handed on to each
 * settings screen. It is also passed, together with each bind or unbind event received through
 * EventBus, to MeshLightUtils.setControllerConfigureInfo. setViewStatus reads the list and
 * highlights every key with a bound scene; once any key is highlighted, confirm closes this screen
 * together with RemoteControlConfigureGroupActivity. onGetBundle must store the list before init
 * runs, or init's setViewStatus finds null and highlights nothing.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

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

public class RemoteControlConfigureSceneActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.step)
    TextView tvStep;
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

    /**
     * Ensures the hint panel appears only on the first successful scene bind on this screen.
     */
    private boolean isFirst = true;
    /**
     * Set by setView as soon as any key shows as bound, and never reset to false. While true,
     * confirm closes both configure screens instead of opening the settings screen.
     */
    private boolean isBindScene;
    /**
     * Device used for the permission check on long press; init reads it from the application.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Binding list shared with the settings screen through the bundle and passed to MeshLightUtils
     * on each event. It is null if the bundle did not carry it.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            LogUtil.e("=onLongClick=");
            // 判断设备是否有权限操作
            boolean isCanOperate = HomeUtil
                    .isControllable(mDeviceDto, RemoteControlConfigureSceneActivity.this);
            // Returns true even when the device may not be operated, so the long press is consumed
            // silently and no click follows it.
            if (!isCanOperate) {
                return true;
            }
            rlHint.setVisibility(View.GONE);
            // Keys 6 to 9 map to scene1 through scene4, so a long press on scene3 sends 8. Any
            // other view keeps the default of 6.
            int bindKeyNumber = 6;
            switch (v.getId()) {
                case R.id.scene1:
                    bindKeyNumber = 6;
                    break;
                case R.id.scene2:
                    bindKeyNumber = 7;
                    break;
                case R.id.scene3:
                    bindKeyNumber = 8;
                    break;
                case R.id.scene4:
                    bindKeyNumber = 9;
                    break;
                default:
                    break;
            }
            Bundle bundle = new Bundle();
            if (bindKeyNumber == 6 || bindKeyNumber == 7 || bindKeyNumber == 8 || bindKeyNumber == 9) {
                bundle.putInt("bundle_key_remotecontro_key_number", bindKeyNumber);

                // The same list reference is put in the bundle, so the settings screen starts from
                // the current bindings.
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startActivity(bundle, MeshRemoteSceneSettingActivity.class);
            }
            return true;
        }


    };


    @Override
    protected int getViewId() {
        return R.layout.activity_remote_control_configure_group;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Unchecked cast. If the extra is missing the field becomes null, which setViewStatus
        // handles by returning early.
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) bundle.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote117);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        // The device info is read before the listeners are attached, because the long-press
        // handler checks it.
        initListener();
        setViewStatus();
        setStep();
    }

    private void setStep() {
        tvStep.setText(R.string.remote110);
        // The string is formatted without arguments and then rendered as HTML, so markup in
        // remote114 shows as styling.
        String hint = String.format(getString(R.string.remote114));
        stepHint.setText(StringUtil.getFromHtmlString(hint));
        // Cancel stays visible only until the first scene event arrives, which hides it.
        cancelPage.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        scene1.setOnLongClickListener(onLongClickListener);
        scene2.setOnLongClickListener(onLongClickListener);
        scene3.setOnLongClickListener(onLongClickListener);
        scene4.setOnLongClickListener(onLongClickListener);
    }

    @OnClick({R.id.btn_confirm, R.id.cancel_page})
    public void onViewClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (isBindScene) {
                    // Once a binding exists, confirm closes both configure screens through
                    // AppManager.
                    AppManager.getAppManager().finishActivity(RemoteControlConfigureGroupActivity.class);
                    AppManager.getAppManager().finishActivity(RemoteControlConfigureSceneActivity.class);
                } else {
                    // With no binding yet, confirm opens the settings screen for key 6 (scene1),
                    // the same as a long press on scene1.
                    rlHint.setVisibility(View.GONE);
                    bundle.putInt("bundle_key_remotecontro_key_number", 6);
                    bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                    startActivity(bundle, MeshRemoteSceneSettingActivity.class);
                }
                break;
            case R.id.cancel_page:
                AppManager.getAppManager().finishActivity(RemoteControlConfigureGroupActivity.class);
                AppManager.getAppManager().finishActivity(RemoteControlConfigureSceneActivity.class);
                break;
        }
    }

    private void setViewStatus() {
        // The bundle may not have carried a list; nothing is highlighted in that case.
        if (configureListInfo == null) {
            return;
        }
        for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
            List<ControllerConfigureInfo.SceneInfo> sceneInfos = info.getSceneInfos();
            if (sceneInfos == null) {
                continue;
            }
            for (ControllerConfigureInfo.SceneInfo sceneInfo : sceneInfos) {
                // This method only turns keys on. A keymap of 6 to 9 in any package's scene list
                // highlights scene1 to scene4, so keymap 7 highlights scene2; other keymaps and
                // null scene lists are skipped.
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
                    default:
                        break;

                }
            }

        }
    }

    /**
     * Every call in this class passes false and nulls, so only tvScene changes, getting white text
     * on the filled background. The group branch would need non-null tvOn, tvOff and v. Each call
     * also marks the screen as bound and changes the confirm label.
     */
    private void setView(boolean isGroup, TextView tvOn, TextView tvOff, View v, TextView tvScene) {
        isBindScene = true;
        btnConfirm.setText(R.string.remote121);
        if (isGroup) {
            tvOn.setBackgroundResource(R.mipmap.icon_remote_group_on_pressed);
            tvOff.setBackgroundResource(R.mipmap.icon_remote_group_off_pressed);
            tvOn.setTextColor(getResources().getColor(R.color.white));
            tvOff.setTextColor(getResources().getColor(R.color.white));
            v.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            tvScene.setTextColor(getResources().getColor(R.color.white));
            tvScene.setBackground(getResources().getDrawable(R.drawable.shape_519dfc_r16_btn));
        }
    }

    /**
     * Delivered on the main thread, so the handlers may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteGroupBindEvent event) {
        // PackageControllerInfo is an inner class, so an outer ControllerConfigureInfo instance is
        // created only to construct it.
        ControllerConfigureInfo ci = new ControllerConfigureInfo();
        ControllerConfigureInfo.PackageControllerInfo pci = ci.new PackageControllerInfo();

        pci.setGroupMeshAddress(event.meshAddress);
        pci.setKeymap(event.groupKey);
        pci.setGroupName(event.groupName);
        pci.setGroup(event.isGroup);
        // Passes 1 here, where the scene handler passes 2. Unlike the scene handler, this one does
        // not refresh the views afterwards.
        MeshLightUtils.setControllerConfigureInfo(1, event.bind, configureListInfo, pci);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteSceneBindEvent event) {

        // 首次绑定成功后显示提示
        if (event.bind && isFirst) {
            isFirst = false;
            rlHint.setVisibility(View.VISIBLE);
        }
        // Any scene event, bind or unbind, hides cancel for the rest of this screen's life.
        cancelPage.setVisibility(View.GONE);
        ControllerConfigureInfo.PackageControllerInfo pci = null;
        List<ControllerConfigureInfo.SceneInfo> sceneInfos = null;
        ControllerConfigureInfo.SceneInfo sceneInfo = null;
        ControllerConfigureInfo ci = new ControllerConfigureInfo();
        pci = ci.new PackageControllerInfo();
        pci.setGroupMeshAddress(event.meshAddress);
        pci.setKeymap(event.groupKey);
        // The package carries exactly one SceneInfo, built from the event's scene id and scene
        // key.
        pci.setSceneInfos(new ArrayList<ControllerConfigureInfo.SceneInfo>());
        sceneInfo = ci.new SceneInfo(event.sceneId, event.sceneKey);
        sceneInfos = pci.getSceneInfos();
        sceneInfos.add(sceneInfo);
        MeshLightUtils.setControllerConfigureInfo(2, event.bind, configureListInfo, pci);
        // Re-reads configureListInfo after the update, so a SceneInfo with keymap 8 now in the
        // list turns scene3 white on the filled background.
        setViewStatus();
    }


}
