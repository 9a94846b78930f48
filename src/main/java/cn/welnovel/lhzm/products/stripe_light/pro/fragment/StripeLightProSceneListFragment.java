/*
 * Lists the pro stripe light's default scenes and sends a tapped scene to the device. getSceneList
 * rebuilds mScenesInfos from the stored colorful page code through MeshLightUtils, and getAdapter
 * shows that same list. loadClickScene sends the scene id in hex, announces the choice through an
 * EventBus ProLightSceneChageEvent and marks that scene as the only chosen entry. Several base
 * hooks are left empty here.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MiniLightbeltScenesAdapter;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo.PackageSceneInfo;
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

public class StripeLightProSceneListFragment extends BaseStripeLightProScenesFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;

    @Override
    protected int getLayout() {
        return R.layout.stripelight_pro_scene_list;
    }

    @Override
    public void initImpl() {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // setProLampScenes later refills this same list in place and then notifies mSceneAdapter.
        MiniLightbeltScenesAdapter scenesAdapter=new MiniLightbeltScenesAdapter(mScenesInfos);
        scenesAdapter.setStyle(true);
        return scenesAdapter;
    }

    @Override
    public void loadClickScene(PackageSceneInfo packageSceneInfo) {
        // Nothing is sent or selected when HomeUtil reports the device as not controllable.
        if(!HomeUtil.isControllable(mDeviceDto,mContext)){
            return;
        }
        if (packageSceneInfo != null) {
            // The id goes out as hex text, so scene 10 becomes "a" before addZeroForNum is applied
            // with length 2.
            MiniLightBeltClient.getInstance().setScene(StringUtil.addZeroForNum(Integer.toHexString(packageSceneInfo.getSceneId()), 2));
            // Scene types other than 1, 2 or 3 keep this strip002 label.
            String colorful = getContext().getResources().getString(R.string.strip002);
            switch (packageSceneInfo.getSceneType()) {
                case 1:
                    colorful = getContext().getResources().getString(R.string.strip002);
                    break;
                case 2:
                    colorful = getContext().getResources().getString(R.string.strip004);
                    break;
                case 3:
                    colorful = getContext().getResources().getString(R.string.strip003);
                    break;
            }
            EventBus.getDefault().post(new ProLightSceneChageEvent(packageSceneInfo.getSceneName(), packageSceneInfo.getRgbBri(), colorful));
            // Clearing every entry first leaves the tapped scene as the only one marked chosen.
            for (PackageSceneInfo sceneInfo : mScenesInfos) {
                sceneInfo.setChoose(false);
            }
            packageSceneInfo.setChoose(true);
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        // Request code 1 identifies the add-scene result when it comes back.
        startForResult(bundle, 1, SigmeshLightAddScenesActivity.class);
    }

    @Override
    public void readSceneList() {

    }

    @Override
    public void getSceneList() {
        setProLampScenes();
    }

    @Override
    public void sendAllCommandToDevice() {

    }

    @Override
    public void sendSingleToDevice(PackageSceneInfo packageSceneInfo) {

    }

    @Override
    protected void setCheckSceneUI(String sceneName, String sceneContent) {

    }

    private void setProLampScenes() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Without a device record or a colorful page code, the current list is left as it is.
        if(commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())){
            return;
        }
        // The page code is a comma-separated list. Its parts choose the page style, which in turn
        // picks the default scene ids and their entries.
        List<String> pageList = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
        if (pageList == null) return;
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageList);
        List<Integer> proLightDefaultScenesIds = MeshLightUtils.getProLightDefaultScenesIds(pageStyle);
        List<PackageSceneInfo> lightDefaultScenes = MeshLightUtils.getDefaultScenes(mContext, proLightDefaultScenesIds, pageStyle);
        // A null scene list also leaves the current entries untouched.
        if(lightDefaultScenes == null) return;
        mScenesInfos.clear();
        mScenesInfos.addAll(lightDefaultScenes);
        // mSceneAdapter may still be null at this point, so the notify is skipped in that case
        // while the list itself is already updated.
        if (mSceneAdapter != null)
            mSceneAdapter.notifyDataSetChanged();
    }
}
