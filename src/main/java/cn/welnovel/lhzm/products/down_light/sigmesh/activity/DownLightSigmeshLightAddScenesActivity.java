/*
 * Scene editor for Sigmesh down lights: it picks the tab fragment for a scene type, sends add
 * requests through that fragment and delete requests through SigmeshClient, and finishes on
 * EventBus replies. action records which request is pending, and onLightEvent2 uses it together
 * with the ack byte. onLightEvent instead tells a delete reply from an add reply by whether the
 * returned scene's color and brightness fields are all zero.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.event.SigmeshLightSceneEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.NewSigmeshLightSceneEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigmeshAddScenesCctFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigmeshAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigmeshAddScenesFollowLightFgragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigmeshAddScenesRgbFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigmeshAddScenesWhiteLightFragment;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM;
import com.library.utils.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLightSigmeshLightAddScenesActivity extends BaseDownLightSigmeshAddScenesActivity {

    /**
     * Starts as no, so onLightEvent2 ignores replies until an add or a delete begins.
     */
    public ACTION action = ACTION.no;
    public enum ACTION {
        add , delete ,no
    }

    @Override
    protected Fragment getTabFragment(int pos) {
        // Positions 1, 2, 3, 4 and 6 each map to their own fragment; any other position, such as 0
        // or 5, gets the dynamic fragment.
        switch (pos){
            case 1:{
                return new DownLightSigmeshAddScenesDynamicFragment();
            }
            case 2:{
                return new DownLightSigmeshAddScenesCctFragment();
            }
            case 3:{
                return new DownLightSigmeshAddScenesRgbFragment();
            }
            case 4:{
                return new DownLightSigmeshAddScenesWhiteLightFragment();
            }
            case 6:{
                return new DownLightSigmeshAddScenesFollowLightFgragment();
            }
            default:
                return new DownLightSigmeshAddScenesDynamicFragment();
        }
    }

    @Override
    protected void addScenes(Fragment fragment) {
        action = ACTION.add;
        // The passed fragment only selects the type; addScenes is called on the base class's field
        // of that type, with the edited scene id and info.
        if (fragment instanceof DownLightSigmeshAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId,mAddScenesInfo);
        }else if(fragment instanceof DownLightSigmeshAddScenesCctFragment){
            cctFragment.addScenes(mEditScenesId,mAddScenesInfo);
        }else if(fragment instanceof DownLightSigmeshAddScenesRgbFragment){
            rgbFragment.addScenes(mEditScenesId,mAddScenesInfo);
        }else if(fragment instanceof DownLightSigmeshAddScenesWhiteLightFragment){
            whiteLightFragment.addScenes(mEditScenesId,mAddScenesInfo);
        }else if(fragment instanceof DownLightSigmeshAddScenesFollowLightFgragment){
            followLightFragment.addScenes(mEditScenesId,mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        action = ACTION.delete;
        showLoading();
        // Arms the 10 second delete timeout before sending the delete for the edited scene's id.
        mHandler.postDelayed(runnableDeleteTimeOut,10000);
        SigmeshClient.getInstance().delScene(mEditScenesInfo.getSceneId());
    }

    @Override
    protected void loadScenes() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent2(NewSigmeshLightSceneEvent event){
        if(action==ACTION.no)return;
        dismissLoading();
        LogUtil.e(" SigmeshLightSceneEvent"+event.param.toString()+" ,EditScenesId："+mEditScenesId+" ,ack:"+(event.param.ack&0xff));
        // Masking reads the ack byte as 0 to 255, so a byte of -1 becomes 255. An add succeeds
        // only on 0, while a delete counts as done on any ack.
        int ack = event.param.ack&0xff;
        if (action==ACTION.add) {
            if (ack==0) addSuccess();
        } else if(action==ACTION.delete){
            deleteSuccess();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent event) {
        dismissLoading();
        ArrayList<SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE> smvmMloScene = event.param.smvm_mlo_scene;
        // Only the first scene in the reply is checked, and it must carry the edited scene id.
        if(smvmMloScene.isEmpty()){
            return;
        }
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE scene = smvmMloScene.get(0);
        LogUtil.e(" SigmeshLightSceneEvent, param:" + event.param + "---" + mEditScenesId);
        if(scene ==null || scene.id != mEditScenesId) return;
        if (isDleScene(scene)){
            deleteSuccess();
        } else {
            addSuccess();
        }
    }

    /**
     * 返回true，表示当前回应是属于删除场景的反馈
     * @param scene scene
     * @return dle
     */
    public boolean isDleScene(SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE scene) {
        // Red, green, blue, lum and ct must all be zero; a single non-zero field makes the reply
        // count as an add.
        return scene.red ==0
                && scene.green ==0
                && scene.blue ==0
                && scene.lum ==0
                && scene.ct ==0;
    }
}
