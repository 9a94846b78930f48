/*
 * Shows a strip light's scene list, and getSceneList chooses its source from the device's connect
 * model. On one branch it shows any scene JSON cached in the local database, then, if the network
 * is up, fetches the config item through the logged-in or tourist API, writes it back to the
 * database and redraws the list. On the other branch it builds default scenes from the stored
 * colorful page codes. loadClickScene turns the host activity's switch on and sends the scene id
 * to the belt client.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MiniLightbeltScenesAdapter;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomAddScenesActivity;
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

public class StripeLightWicomSceneListFragment extends BaseStripeLightWicomScenesFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {


    @Override
    protected BaseQuickAdapter getAdapter() {
        MiniLightbeltScenesAdapter sceneListAdapter = new MiniLightbeltScenesAdapter(mScenesInfos);
        sceneListAdapter.setStyle(true);
        return sceneListAdapter;
    }

    @Override
    protected void setCheckSceneUI(String code, String type) {

    }

    @Override
    public void sendAllCommandToDevice() {

    }

    @Override
    public void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo mSceneActionInfo) {

    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo info) {
        // A null info does nothing; otherwise getActivity() is cast to StripeLightWicomActivity,
        // so the fragment must be hosted there, and the switch is set before the scene goes out.
        if (info != null) {
            ((StripeLightWicomActivity) getActivity()).setSwitchButtonState(true, false);
            // The id is sent as hex text with length 2 passed to addZeroForNum, e.g. 26 gives
            // "1a".
            MiniLightBeltClient.getInstance().setScene(StringUtil.addZeroForNum(Integer.toHexString(info.getSceneId()), 2));
        }
    }


    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        // Opens the add-scene screen with request code 1.
        startForResult(bundle, 1, StripeLightWicomAddScenesActivity.class);
    }

    @Override
    public void getSceneList() {
        // The connect model alone picks between the cached-plus-server list and the generated
        // default list.
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
            setWicomLampScenes();
        }else{
            setProLampScenes();
        }

    }

    private void setProLampScenes() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Without a stored record or page code the list is left exactly as it was.
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            // The page code is a comma-separated list, so "a,b" gives two entries.
            List<String> colorfulPageCodeList = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
            if (colorfulPageCodeList == null) {
                return;
            }
            // The page style is derived from the codes, the default scene ids from the style, and
            // the scenes from both ids and style.
            ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(colorfulPageCodeList);
            List<Integer> proLightDefaultScenesId = MeshLightUtils.getProLightDefaultScenesIds(pageStyle);
            List<CommonLightScenesInfo.PackageSceneInfo> scenes = MeshLightUtils.getDefaultScenes(mContext, proLightDefaultScenesId, pageStyle);
            if (scenes == null) {
                return;
            }
            // Clearing and refilling keeps the same mScenesInfos object that getAdapter handed to
            // the adapter.
            mScenesInfos.clear();
            mScenesInfos.addAll(scenes);
            setSceneListOnlyChoose();
            // The adapter may not be built yet when this runs, so the refresh is skipped then.
            if(mSceneAdapter!=null){
                mSceneAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_wicom_scene_list;
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void readSceneList() {

    }

    public void setWicomLampScenes() {

        CommonLightInfo commanLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commanLightInfo != null) {
            // The cache is used only when it is non-empty and is neither of the two MeshConfig
            // delete markers.
            if (!StringUtil.isEmpty(commanLightInfo.getSceneList()) && !commanLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !commanLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(commanLightInfo.getSceneList(), CommonLightScenesInfo.class);
                LogUtil.e("场景列表适配  本地缓存列表:" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                // JSON that parses to null passes a null scene list to updateScenesView.
                updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);
            }
        }
        // The server request runs even after the cache is shown, so the server result replaces the
        // cached view when it arrives.
        if (NetworkUtils.isConnected()) {
            findScenesFromServer();
        }
    }


    /**
     * 从服务器获取灯带的场景列表
     */
    private void findScenesFromServer() {
        // Groups are keyed by small group code and single devices by device code, the same key
        // resolveData uses to store the result.
        String deviceCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        if (!StringUtil.isEmpty(deviceCode)) {
            // Logged-in users go through mDeviceApi and others through the tourist call on
            // mRequestApi, with identical handling of the reply.
            if (HomeUtil.isLogin()) {
                mDeviceApi.getDeviceConfigItem(deviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {

                    @Override
                    public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                        setRequestdViewState(true, false);
                        resolveData(meshRemoteConfigureInfo);
                    }

                    @Override
                    public void fail(int errorCode) {
                        setRequestdViewState(false, true);
                        showToast(R.string.strip0030);
                    }
                });
            } else {
                mRequestApi.getTouristDeviceConfigItem(deviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {

                    @Override
                    public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                        setRequestdViewState(true, false);
                        resolveData(meshRemoteConfigureInfo);
                    }

                    @Override
                    public void fail(int errorCode) {
                        setRequestdViewState(false, true);
                        showToast(R.string.strip0030);
                    }
                });
            }

        } else {
            // With no code, no request is made and the view gets the same state as a failed
            // request.
            setRequestdViewState(false, true);
        }
    }

    private void resolveData(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
        // A reply that arrives after the host is finishing must not touch the unbound views.
        if (isFinishing()) return;
        if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {
            String scenes = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
            // The raw string is stored before any check, so empty values and delete markers are
            // cached too, and setWicomLampScenes later skips those.
            DBHelper.getInstance().updateSceneList(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode(), scenes);
            // Three outcomes: an empty value or the device-deleted marker falls back to default
            // scenes, the scenes-deleted marker shows an empty list, and anything else is parsed
            // as scene JSON.
            if (!StringUtil.isEmpty(scenes) && !scenes.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                if (scenes.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                    updateScenesView(null, true);
                } else {
                    CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(scenes, CommonLightScenesInfo.class);
                    updateScenesView(commonLightScenesInfo != null ? commonLightScenesInfo.getScenes() : null, true);
                }
            } else {
                checkDeviceHaveDefaultScenes();
            }
        } else {
            // A reply without a config item takes the same fallback as an empty one.
            checkDeviceHaveDefaultScenes();
        }
    }

}
