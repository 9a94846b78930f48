/*
 * Drives the screen where the four group keys of a WiCom remote are assigned, with a hint area and
 * a step text. The binding list comes in through the bundle. setViewStatus paints each of four
 * tiles as bound or unbound by matching keymap values 2 to 5. Long presses on tiles and the
 * confirm and right buttons open the setting, group-choice or scene screens, passing the list
 * along. Bind events from EventBus change that same list through MeshLightUtils, and the group
 * event then repaints the tiles, so the list is the one state shared by painting, routing and
 * event handling.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComRemoteGroupBindEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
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

public class WiComRemoteControlConfigureGroupActivity extends BaseActivity {

    /**
     * Binding entries for this remote. An entry whose keymap is 2, 3, 4 or 5 marks group tile 1,
     * 2, 3 or 4 as bound. It is null when the bundle lacks the key, until a group bind event
     * creates it.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;
    /**
     * Read once in init and checked by the long-press handler before any navigation.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.step)
    TextView tvStep;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.step_hint)
    TextView stepHint;
    @BindView(R.id.group_on1)
    TextView groupOn1;
    @BindView(R.id.group_off1)
    TextView groupOff1;
    @BindView(R.id.gh_line1)
    View ghLine1;
    @BindView(R.id.group_on2)
    TextView groupOn2;
    @BindView(R.id.group_off2)
    TextView groupOff2;
    @BindView(R.id.gh_line2)
    View ghLine2;
    @BindView(R.id.group_on3)
    TextView groupOn3;
    @BindView(R.id.group_off3)
    TextView groupOff3;
    @BindView(R.id.gh_line3)
    View ghLine3;
    @BindView(R.id.group_on4)
    TextView groupOn4;
    @BindView(R.id.group_off4)
    TextView groupOff4;
    @BindView(R.id.gh_line4)
    View ghLine4;

    @BindView(R.id.rl_group1)
    RelativeLayout rlGroup1;
    @BindView(R.id.rl_group2)
    RelativeLayout rlGroup2;
    @BindView(R.id.rl_group3)
    RelativeLayout rlGroup3;
    @BindView(R.id.rl_group4)
    RelativeLayout rlGroup4;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;


    @BindView(R.id.ll_group1)
    LinearLayout llGroup1;
    @BindView(R.id.ll_group2)
    LinearLayout llGroup2;
    @BindView(R.id.ll_group3)
    LinearLayout llGroup3;
    @BindView(R.id.ll_group4)
    LinearLayout llGroup4;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // getSerializable returns null for an absent key, and every reader here treats null like
        // an empty list.
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) bundle.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote117);
        tvRight.setText(R.string.common_group_023);
        tvRight.setVisibility(View.VISIBLE);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Listeners are attached before the tiles are painted. Painting reads configureListInfo,
        // so a null list shows all four tiles as unbound.
        initListener();
        setViewStatus();
        setStep();
    }

    private void setStep() {
        tvStep.setText(R.string.remote109);
        // The hint string is parsed as HTML, so markup in the resource shows as styled text.
        stepHint.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.remote111))));
    }

    private void initListener() {
        rlGroup1.setOnLongClickListener(onLongClickListener);
        rlGroup2.setOnLongClickListener(onLongClickListener);
        rlGroup3.setOnLongClickListener(onLongClickListener);
        rlGroup4.setOnLongClickListener(onLongClickListener);
    }

    /**
     * The right text asks AppManager to finish both this screen and the scene screen. Confirm
     * hides the hint, then opens the scene screen when any binding exists, or otherwise opens
     * group choice.
     */
    @OnClick({R.id.tv_right, R.id.btn_confirm})
    public void onViewClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_right:
                AppManager.getAppManager().finishActivity(WiComRemoteControlConfigureGroupActivity.class);
                AppManager.getAppManager().finishActivity(WiComRemoteControlConfigureSceneActivity.class);
                break;
            case R.id.btn_confirm:
                rlHint.setVisibility(View.GONE);
                if (null != configureListInfo && configureListInfo.size() > 0) {
                    // 6 is the same default the long-press handler uses for no group key, since 2
                    // to 5 are the group keys.
                    bundle.putInt("bundle_key_remotecontro_key_number", 6);
                    bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                    startActivity(bundle, WiComRemoteControlConfigureSceneActivity.class);
                } else {
                    // This branch also runs for a null list, which is put into the bundle
                    // unchanged.
                    bundle.putInt("page_form", 2);
                    bundle.putInt("bundle_key_remotecontro_key_number", 2);
                    bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                    startActivity(bundle, WiComRemoteChooseGroupActivity.class);
                }
                break;
        }
    }

    /**
     * 4路分组是否已经绑定
     */
    private boolean isBoundKey(int bindId) {
        for (ControllerConfigureInfo.PackageControllerInfo bindBean : configureListInfo) {
            if (null != bindBean) {
                if (bindBean.getKeymap() == bindId) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Repaints all four tiles from the list and sets the confirm text, which differs depending on
     * whether any binding exists. Keymaps outside 2 to 5 change no tile, and duplicate entries
     * just repaint the same tile.
     */
    private void setViewStatus() {
        if (null != configureListInfo && configureListInfo.size() > 0) {
            // Every tile is reset to off before the loop, so a tile whose binding was removed
            // since the last paint goes back to unbound.
            setViewOff(llGroup1, groupOn1, groupOff1, ghLine1, null);
            setViewOff(llGroup2, groupOn2, groupOff2, ghLine2, null);
            setViewOff(llGroup3, groupOn3, groupOff3, ghLine3, null);
            setViewOff(llGroup4, groupOn4, groupOff4, ghLine4, null);
            btnConfirm.setText(R.string.remote118);
            for (ControllerConfigureInfo.PackageControllerInfo packageControllerInfo : configureListInfo) {
                if (null != packageControllerInfo) {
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
            }
        } else {
            btnConfirm.setText(R.string.remote115);
            setViewOff(llGroup1, groupOn1, groupOff1, ghLine1, null);
            setViewOff(llGroup2, groupOn2, groupOff2, ghLine2, null);
            setViewOff(llGroup3, groupOn3, groupOff3, ghLine3, null);
            setViewOff(llGroup4, groupOn4, groupOff4, ghLine4, null);
        }


    }

    /**
     * Bound style: the "on" background with white labels and a white divider.
     */
    private void setView(LinearLayout linearLayout, TextView groupOn, TextView groupOff, View ghLine, TextView groupName) {
        linearLayout.setBackgroundResource(R.mipmap.icon_remote_group_on_all);
        groupOn.setTextColor(getResources().getColor(R.color.white));
        groupOff.setTextColor(getResources().getColor(R.color.white));
        ghLine.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Unbound style: the "off" background with gray labels and a light divider.
     */
    private void setViewOff(LinearLayout linearLayout, TextView groupOn, TextView groupOff, View ghLine, TextView groupName) {
        linearLayout.setBackgroundResource(R.mipmap.icon_remote_group_off_all);
        groupOn.setTextColor(getResources().getColor(R.color.gray_666666));
        groupOff.setTextColor(getResources().getColor(R.color.gray_666666));
        ghLine.setBackgroundColor(getResources().getColor(R.color.color_E8E8E8));
    }

    /**
     * Acts only when HomeUtil reports the device as controllable. keyNum maps tiles 1 to 4 to keys
     * 2 to 5, and its default of 6 fails the later check, so no other view navigates. Returning
     * true consumes the long press, so no normal click follows it.
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            LogUtil.e("=onLongClick=");
            if (HomeUtil.isControllable(mDeviceDto, WiComRemoteControlConfigureGroupActivity.this)) {
                rlHint.setVisibility(View.GONE);
                int keyNum = 6;
                switch (v.getId()) {
                    case R.id.rl_group1:
                        keyNum = 2;
                        break;
                    case R.id.rl_group2:
                        keyNum = 3;
                        break;
                    case R.id.rl_group3:
                        keyNum = 4;
                        break;
                    case R.id.rl_group4:
                        keyNum = 5;
                        break;
                }
                Bundle bundle = new Bundle();
                if (keyNum == 2 || keyNum == 3 || keyNum == 4 || keyNum == 5) {
                    // A key that is already bound opens its setting screen. An unbound key, or a
                    // null list, opens group choice with page_form 2 for that key.
                    if (null != configureListInfo && isBoundKey(keyNum)) {
                        bundle.putInt("bundle_key_remotecontro_key_number", keyNum);
                        bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                        startActivity(bundle, WiComRemoteGroupSettingActivity.class);
                    } else {
                        bundle.putInt("page_form", 2);
                        bundle.putInt("bundle_key_remotecontro_key_number", keyNum);
                        bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                        startActivity(bundle, WiComRemoteChooseGroupActivity.class);
                    }
                }
            }
            return true;
        }
    };

    /**
     * Handles a group bind or unbind on the main thread. It builds an entry from the event, passes
     * it to MeshLightUtils with mode 1 together with the bind flag and the list, then repaints the
     * tiles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(WiComRemoteGroupBindEvent event) {
        if (null == configureListInfo) {
            // Created here so that MeshLightUtils and setViewStatus get a list even when the
            // bundle had none.
            configureListInfo = new ArrayList<>();
        }
        // Checked before the update, so it is true only when the first binding arrives: the hint
        // is shown for bind with size 0 and stays hidden otherwise.
        if (event.bind && configureListInfo.size() == 0) {
            rlHint.setVisibility(View.VISIBLE);
        }
        ControllerConfigureInfo configureInfo = new ControllerConfigureInfo();
        ControllerConfigureInfo.PackageControllerInfo info = configureInfo.new PackageControllerInfo();
        info.setGroupCode(event.groupCode);
        info.setGroupLogo(event.groupLogo);
        info.setDeviceMac(event.macAddress);
        info.setKeymap(event.groupKey);
        info.setGroupName(event.groupName);
        info.setGroup(event.isGroup);
        MeshLightUtils.setControllerConfigureInfo(1, event.bind, configureListInfo, info);
        setViewStatus();
    }

    /**
     * Handles a scene bind by building an entry with a mesh address, a keymap and a one-element
     * scene list. It passes that entry to MeshLightUtils with mode 2. Unlike the group handler, it
     * does not create the list or repaint the tiles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteSceneBindEvent event) {
        ControllerConfigureInfo configureInfo = new ControllerConfigureInfo();
        ControllerConfigureInfo.PackageControllerInfo info = configureInfo.new PackageControllerInfo();
        info.setGroupMeshAddress(event.meshAddress);
        info.setKeymap(event.groupKey);
        info.setSceneInfos(new ArrayList<>());
        ControllerConfigureInfo.SceneInfo sceneInfo = new ControllerConfigureInfo().new SceneInfo(event.sceneId, event.sceneKey);
        info.getSceneInfos().add(sceneInfo);
        MeshLightUtils.setControllerConfigureInfo(2, event.bind, configureListInfo, info);
    }

    @Override
    protected int getViewId() {
        // Layout whose ids are looked up by the view binding class.
        return R.layout.activity_mesh_remote_control_configure;
    }

}
