/*
 * Shows the four group keys of a remote, numbered 2 to 5, and which of them are bound according to
 * configureListInfo, a list received from the bundle and updated by EventBus bind events.
 * Long-pressing a key opens MeshRemoteChooseGroupActivity for that key number. Confirm moves on to
 * scene setup when any binding exists and otherwise to choosing a group for key 2. The title
 * button closes this screen and the scene configuration screen. Each group event updates the list
 * through MeshLightUtils.setControllerConfigureInfo and then redraws the keys.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteControlConfigureGroupActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.gh_line1)
    View ghLine1;
    @BindView(R.id.group_on1)
    TextView groupOn1;
    @BindView(R.id.group_off1)
    TextView groupOff1;
    @BindView(R.id.rl_group1)
    RelativeLayout rlGroup1;
    @BindView(R.id.ll_group1)
    LinearLayout llGroup1;
    @BindView(R.id.gh_line2)
    View ghLine2;
    @BindView(R.id.group_on2)
    TextView groupOn2;
    @BindView(R.id.group_off2)
    TextView groupOff2;
    @BindView(R.id.rl_group2)
    RelativeLayout rlGroup2;
    @BindView(R.id.ll_group2)
    LinearLayout llGroup2;
    @BindView(R.id.gh_line3)
    View ghLine3;
    @BindView(R.id.group_on3)
    TextView groupOn3;
    @BindView(R.id.group_off3)
    TextView groupOff3;
    @BindView(R.id.rl_group3)
    RelativeLayout rlGroup3;
    @BindView(R.id.ll_group3)
    LinearLayout llGroup3;
    @BindView(R.id.gh_line4)
    View ghLine4;
    @BindView(R.id.group_on4)
    TextView groupOn4;
    @BindView(R.id.group_off4)
    TextView groupOff4;
    @BindView(R.id.rl_group4)
    RelativeLayout rlGroup4;
    @BindView(R.id.ll_group4)
    LinearLayout llGroup4;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.step)
    TextView tvStep;
    @BindView(R.id.step_hint)
    TextView stepHint;

    /**
     * The application's current device, used to check whether the remote can be controlled before
     * a key is edited.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Key bindings, each carrying a keymap; values 2 to 5 select which key looks bound. This list
     * is null when none was passed, until the first group event creates it.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;

    @Override
    protected void onGetBundle(Bundle intent) {
        // The same key is used when the list is passed on, so the next screens receive the list as
        // edited here.
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) intent.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote117);
        tvRight.setText(R.string.common_group_023);
        tvRight.setVisibility(View.VISIBLE);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        setViewStatus();
        setStep();
    }

    private void setStep() {
        tvStep.setText(R.string.remote109);
        stepHint.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.remote111))));
    }

    private void initListener() {
        // All four keys share one listener, which works out the key number from the view id.
        rlGroup1.setOnLongClickListener(onLongClickListener);
        rlGroup2.setOnLongClickListener(onLongClickListener);
        rlGroup3.setOnLongClickListener(onLongClickListener);
        rlGroup4.setOnLongClickListener(onLongClickListener);
    }

    @OnClick({R.id.tv_right, R.id.btn_confirm})
    public void onViewClick(View view) {
        int viewId = view.getId();
        Bundle bundle = new Bundle();
        switch (viewId) {
            case R.id.tv_right:
                // Closes this screen and the scene configuration screen together.
                AppManager.getAppManager().finishActivity(RemoteControlConfigureGroupActivity.class);
                AppManager.getAppManager().finishActivity(RemoteControlConfigureSceneActivity.class);
                break;
            case R.id.btn_confirm:
                rlHint.setVisibility(View.GONE);
                //进入设置场景
                if (configureListInfo != null && configureListInfo.size() > 0) {
                    bundle.putInt("bundle_key_remotecontro_key_number", 6);
                    bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                    startActivity(bundle, RemoteControlConfigureSceneActivity.class);
                } else {
                    //进入绑定分组和单灯的
                    bundle.putInt("page_form", 2);
                    bundle.putInt("bundle_key_remotecontro_key_number", 2);
                    bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                    startActivity(bundle, MeshRemoteChooseGroupActivity.class);
                }
                break;
        }
    }

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            LogUtil.e("=onLongClick=");
            // Returning true even when control is refused consumes the long press, so no normal
            // click follows it.
            if (!HomeUtil.isControllable(mDeviceDto, RemoteControlConfigureGroupActivity.this)) {
                return true;
            }
            rlHint.setVisibility(View.GONE);
            // Any id not matched stays at 6, and the check below opens nothing for 6; rl_group1 to
            // rl_group4 map to 2 to 5, the same keymap values setViewStatus uses.
            int keyNumber = 6;
            switch (v.getId()) {
                case R.id.rl_group1:
                    keyNumber = 2;
                    break;
                case R.id.rl_group2:
                    keyNumber = 3;
                    break;
                case R.id.rl_group3:
                    keyNumber = 4;
                    break;
                case R.id.rl_group4:
                    keyNumber = 5;
                    break;
            }
            Bundle bundle = new Bundle();
            if (keyNumber == 2 || keyNumber == 3 || keyNumber == 4 || keyNumber == 5) {
                bundle.putInt("page_form", 2);
                bundle.putInt("bundle_key_remotecontro_key_number", keyNumber);
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startActivity(bundle, MeshRemoteChooseGroupActivity.class);
            }
            return true;
        }
    };

    //展示数据
    private void setViewStatus() {
        // All four keys go back to the unbound look first, so a key unbound since the last call
        // loses its bound look.
        setViewOff(llGroup1, groupOn1, groupOff1, ghLine1, null);
        setViewOff(llGroup2, groupOn2, groupOff2, ghLine2, null);
        setViewOff(llGroup3, groupOn3, groupOff3, ghLine3, null);
        setViewOff(llGroup4, groupOn4, groupOff4, ghLine4, null);
        //显示下一步
        if (configureListInfo != null && configureListInfo.size() > 0) {
            // With bindings present, keymap values 2 to 5 light up keys one to four; null entries
            // are skipped, and any other keymap value leaves every key looking unbound.
            btnConfirm.setText(R.string.remote118);
            for (ControllerConfigureInfo.PackageControllerInfo packageControllerInfo : configureListInfo) {
                if (packageControllerInfo == null) {
                    continue;
                }
                int keymap = packageControllerInfo.getKeymap();
                switch (keymap) {
                    case 2:
                        setView(llGroup1, groupOn1, groupOff1, ghLine1, null);
                        break;
                    case 3:
                        setView(llGroup2, groupOn2, groupOff2, ghLine2, null);
                        break;
                    case 4:
                        setView(llGroup3, groupOn3, groupOff3, ghLine3, null);
                        break;
                    case 5:
                        setView(llGroup4, groupOn4, groupOff4, ghLine4, null);
                        break;
                }
            }
        } else {
            //继续添加场景或分组
            btnConfirm.setText(R.string.remote115);
        }
    }

    //展示已经绑定场景或分组的key
    private void setView(LinearLayout linearLayout, TextView on, TextView off, View ghLine, TextView tvHead) {
        // Bound look: the on background with white text and a white divider.
        linearLayout.setBackgroundResource(R.mipmap.icon_remote_group_on_all);
        on.setTextColor(getResources().getColor(R.color.white));
        off.setTextColor(getResources().getColor(R.color.white));
        ghLine.setBackgroundColor(getResources().getColor(R.color.white));
    }

    //展示未绑定的key
    private void setViewOff(LinearLayout linearLayout, TextView on, TextView off, View ghLine, TextView tvHead) {
        // Unbound look: the off background with gray text and a light gray divider.
        linearLayout.setBackgroundResource(R.mipmap.icon_remote_group_off_all);
        on.setTextColor(getResources().getColor(R.color.gray_666666));
        off.setTextColor(getResources().getColor(R.color.gray_666666));
        ghLine.setBackgroundColor(getResources().getColor(R.color.color_E8E8E8));
    }

    //绑定分组或者解除绑定的key
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteGroupBindEvent event) {
        // The list is created on the first group event, so later lookups and the next screens get
        // a list instead of null.
        if (configureListInfo == null) {
            configureListInfo = new ArrayList<>();
        }
        // The size is checked before the update, so the hint shows only when the first binding
        // goes into an empty list.
        if (event.bind && configureListInfo.size() == 0) {
            rlHint.setVisibility(View.VISIBLE);
        }
        //data
        ControllerConfigureInfo.PackageControllerInfo packageInfo = new ControllerConfigureInfo().new PackageControllerInfo();
        packageInfo.setGroupCode(event.groupCode);
        packageInfo.setGroupMeshAddress(event.meshAddress);
        packageInfo.setKeymap(event.groupKey);
        packageInfo.setGroupName(event.groupName);
        packageInfo.setGroup(event.isGroup);
        // Type 1 is passed for group bindings, while the scene handler passes 2; event.bind
        // decides whether the entry is added or removed.
        MeshLightUtils.setControllerConfigureInfo(1, event.bind, configureListInfo, packageInfo);
        //ui
        setViewStatus();
    }

    //绑定场景或者解除绑定的key
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteSceneBindEvent event) {
        //data
        ControllerConfigureInfo.PackageControllerInfo packageInfo = new ControllerConfigureInfo().new PackageControllerInfo();
        // Builds an entry with one scene for the key. Unlike the group handler, this one neither
        // creates the list when it is null nor redraws the keys afterwards.
        packageInfo.setGroupMeshAddress(event.meshAddress);
        packageInfo.setKeymap(event.groupKey);
        packageInfo.setSceneInfos(new ArrayList<>());
        ControllerConfigureInfo.SceneInfo sceneInfo = new ControllerConfigureInfo().new SceneInfo(event.sceneId, event.sceneKey);
        packageInfo.getSceneInfos().add(sceneInfo);
        MeshLightUtils.setControllerConfigureInfo(2, event.bind, configureListInfo, packageInfo);
    }


    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_remote_control_configure;
    }
}
