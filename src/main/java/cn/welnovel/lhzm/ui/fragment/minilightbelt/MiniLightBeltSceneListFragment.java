/*
 * Lists the scenes of a mini light belt and applies one when it is tapped. Scene data comes from
 * two sources chosen by connect model. A Pro lamp gets built-in default scenes derived from the
 * colorful page codes stored for the device. A WiCom lamp first shows the scene list cached in the
 * database, then, when online, fetches the config item from the server and writes it back to the
 * cache before redrawing. Both paths fill the shared mScenesInfos list that the adapter displays,
 * and a tap sends the scene to the device, announces it on EventBus and marks it as the only
 * chosen entry.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MiniLightbeltScenesAdapter;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.ProLightSceneChageEvent;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigmeshLightAddScenesActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.http.CallBack;
import com.library.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MiniLightBeltSceneListFragment extends BaseScenesFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener {

    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;

    /**
     * The adapter wraps mScenesInfos itself, so later refills of that list show up after a notify
     * call.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        return new MiniLightbeltScenesAdapter(mScenesInfos);
    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo info) {
        // Does nothing if the device is not currently controllable, so no command, event or
        // selection change happens.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        if (info != null) {
            // The scene id is sent as lowercase hex text (10 gives "a") passed through
            // addZeroForNum with width 2.
            MiniLightBeltClient.getInstance().setScene(StringUtil.addZeroForNum(Integer.toHexString(info.getSceneId()), 2));
            String lightMode = getResources().getString(R.string.strip002);
            // Scene types 1, 2 and 3 map to three mode labels; any other type keeps the strip002
            // label, the same as type 1.
            switch (info.getSceneType()) {
                case 1:
                    lightMode=getResources().getString(R.string.strip002);
                    break;
                case 2:
                    lightMode=getResources().getString(R.string.strip004);
                    break;
                case 3:
                    lightMode=getResources().getString(R.string.strip003);
                    break;
                default:
                    break;

            }

            // Other screens learn the scene's name, RGB brightness and mode label through this
            // event.
            EventBus.getDefault().post(new ProLightSceneChageEvent(info.getSceneName(), info.getRgbBri(), lightMode));
            // Every entry is unmarked before the tapped one is marked, so only one scene shows as
            // chosen.
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
                sceneInfo.setChoose(false);
            }
            info.setChoose(true);
            mSceneAdapter.notifyDataSetChanged();

        }


    }

    @Override
    public void sendAllCommandToDevice() {

    }

    @Override
    public void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo info) {

    }

    @Override
    public void readSceneList() {

    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        // Opens the add-scene screen with request code 1.
        startForResult(bundle, 1, SigmeshLightAddScenesActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mini_lightbelt_scene_list;
    }

    @Override
    public void initImpl() {

    }


    @Override
    public void getSceneList() {
        // WiCom lamps use the cached and server lists; all other lamps use the built-in defaults.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            setWicomLampScenes();
        } else {
            setProLampScenes();
        }
    }

    private void setProLampScenes() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            List<String> pages = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
            if (pages == null)
                return;
            // The page style derived from the stored codes decides which default scene ids apply
            // and how they are built.
            ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pages);

            List<Integer> scenes = MeshLightUtils.getProLightDefaultScenesIds(pageStyle);
            List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = MeshLightUtils.getDefaultScenes(mContext,
                    scenes, pageStyle);
            if (packageSceneInfos == null)
                return;
            // The list is replaced rather than appended, so a second call does not duplicate
            // scenes.
            mScenesInfos.clear();
            mScenesInfos.addAll(packageSceneInfos);
            // The adapter may not exist yet on an early call; the list is still filled, so the
            // adapter shows it when created.
            if (mSceneAdapter != null)
                mSceneAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows cached scenes first for a quick display, then refreshes from the server when the
     * network is up.
     */
    public void setWicomLampScenes() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Both deletion markers are skipped here, so a cached marker never reaches the JSON
        // parser.
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getSceneList()) &&
                !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            CommonLightScenesInfo tempLightScenesInfo = new Gson().fromJson(commonLightInfo.getSceneList(),
                    CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------本地缓存列表--------" + (tempLightScenesInfo == null ? null : tempLightScenesInfo.getScenes()));
            // A null result from Gson is passed on as a null scene list.
            updateScenesView(tempLightScenesInfo == null ? null : tempLightScenesInfo.getScenes(), true);
        }
        if (NetworkUtils.isConnected()) {
            findScenesFromServer();
        }
    }

    /**
     * Groups are looked up by their small group code and single devices by their device code, the
     * same key resolveData writes back to.
     */
    private void findScenesFromServer() {
        showLoading(10000);
        String code;
        if (mDeviceDto.isGroup())
            code = mDeviceDto.getSmallGroupCode();
        else
            code = mDeviceDto.getDeviceCode();
        // With no code, no request is made and the view goes straight to its failed state.
        if (!StringUtil.isEmpty(code)) {
            mDeviceApi.getDeviceConfigItem(code).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo configureInfo) {
                    // The success flags are the reverse of the failure flags used in both fail
                    // paths.
                    setRequestdViewState(true, false);
                    resolveData(configureInfo);
                }

                @Override
                public void fail(int code) {
                    setRequestdViewState(false, true);
                    showToast(R.string.strip0030);
                }
            });
        } else {
            setRequestdViewState(false, true);
        }
    }

    /**
     * Handles the server's config item for the current scene list.
     */
    private void resolveData(MeshRemoteConfigureInfo configureInfo) {
        // A reply that arrives after the host is finishing must not touch the unbound views.
        if (isFinishing()) return;
        if (configureInfo.getConfigItemInfo() != null) {
            String configItem = configureInfo.getConfigItemInfo().getConfigItem();
            // The raw item is cached before it is interpreted, so the next cached read sees it
            // even when it is a deletion marker.
            DBHelper.getInstance().updateSceneList(
                    mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode()
                            : mDeviceDto.getDeviceCode(), configItem);
            // An empty item or the device-deleted marker falls back to the device's default
            // scenes, as does a reply with no config item at all.
            if (StringUtil.isEmpty(configItem) || configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                checkDeviceHaveDefaultScenes();
            } else if (configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                // The scenes-deleted marker clears the list instead of falling back to defaults.
                updateScenesView(null, true);
            } else {
                CommonLightScenesInfo configInfo = new Gson().fromJson(configItem, CommonLightScenesInfo.class);
                updateScenesView((configInfo == null ? null : configInfo.getScenes()), true);
            }

        } else {
            checkDeviceHaveDefaultScenes();
        }

    }

    @Override
    protected void setCheckSceneUI(String sceneCode, String color) {

    }

}
