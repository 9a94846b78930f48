/*
 * Shows the strip's scene list on the pick-up music screen and applies a tapped scene.
 * getSceneList builds the list from the device's page codes stored in the local database, refills
 * mScenesInfos, refreshes the adapter and saves the list to the server. loadClickScene sends the
 * tapped scene's id to the strip client and posts an event with its name, rgbBri and style text.
 * It then marks that scene alone as chosen in the shared list.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.response.pro_light.CMD_SET_DEV_MODE_ECHO;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MiniLightbeltScenesAdapter;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.ProLightSceneChageEvent;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigmeshLightAddScenesActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StripeLightPickupMusicSceneListFragment extends BaseStripeLightPickupMusicScenesFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;


    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter is given mScenesInfos, the list that setProLampScenes refills and
        // loadClickScene marks.
        return new MiniLightbeltScenesAdapter(mScenesInfos);
    }

    @Override
    protected int getLayout() {
        return R.layout.stripelight_pickup_scene_list;
    }

    @Override
    public void initImpl() {

    }


    @Override
    public void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo item) {

    }

    @Override
    protected void setCheckSceneUI(String hexSceneId, String rgb) {

    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo item) {
        // Nothing is sent when HomeUtil reports the device as not controllable, and a null item is
        // ignored as well.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (item != null) {
            // The id is turned into lowercase hex by Integer.toHexString, e.g. 26 becomes "1a",
            // and passed through addZeroForNum with length 2 before it is sent.
            MiniLightBeltClient.getInstance().setScene(StringUtil.addZeroForNum(Integer.toHexString(item.getSceneId()), 2));
            // The style text starts as the strip002 string, so types 1 and any type other than 2
            // or 3 both end with strip002.
            String sceneStyle = getContext().getResources().getString(R.string.strip002);
            switch (item.getSceneType()) {
                case 1://渐变
                    sceneStyle = getContext().getResources().getString(R.string.strip002);
                    break;
                case 2://幻彩
                    sceneStyle = getContext().getResources().getString(R.string.strip004);
                    break;
                case 3://跳变
                    sceneStyle = getContext().getResources().getString(R.string.strip003);
                    break;
            }
            // The event is posted before the chosen flags change; it carries the tapped scene's
            // name, rgbBri and chosen style text.
            EventBus.getDefault().post(new ProLightSceneChageEvent(item.getSceneName(), item.getRgbBri(), sceneStyle));
            // Every scene is unchecked first, so only the tapped item remains chosen after the
            // next line.
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
                sceneInfo.setChoose(false);
            }
            item.setChoose(true);
            mSceneAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void switchAddSceneActivity(Bundle options) {
        startForResult(options, 1, SigmeshLightAddScenesActivity.class);
    }

    @Override
    public void getSceneList() {
        // The list is rebuilt from locally stored page codes on each call.
        setProLampScenes();
    }

    @Override
    public void readSceneList() {

    }


    @Override
    public void sendAllCommandToDevice() {

    }


    private void setProLampScenes() {
        // The stored light info is looked up by device code. No record, or an empty colorful page
        // code, leaves the list unchanged.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return;
        }
        if (StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            return;
        }
        // The page code is comma-separated, e.g. "a,b" gives ["a","b"]. Those codes choose a page
        // style, the style picks the default scene ids, and the ids give the scene objects.
        List<String> pageCodeList = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
        if (pageCodeList == null) {
            return;
        }
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageCodeList);
        List<Integer> defaultScenesIds = MeshLightUtils.getProLightDefaultScenesIds(pageStyle);
        List<CommonLightScenesInfo.PackageSceneInfo> scenesInfoList = MeshLightUtils.getDefaultScenes(mContext, defaultScenesIds, pageStyle);
        if (scenesInfoList == null) {
            return;
        }
        // The contents are replaced in place, keeping the same list object that the adapter was
        // given.
        mScenesInfos.clear();
        mScenesInfos.addAll(scenesInfoList);
        // If the adapter does not exist yet, the list is still filled and only the refresh is
        // skipped.
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        // Every rebuild also saves the whole list to the server, with the string
        // "setProLampScenes" passed as the second argument.
        saveScenesToServer(mScenesInfos,"setProLampScenes");
    }

    public void onDeviceResp(CMD_SET_DEV_MODE_ECHO cmd_set_dev_mode_echo) {
        // A mode-set echo only closes the loading indicator; its contents are not read.
        dismissLoading();
    }

}
