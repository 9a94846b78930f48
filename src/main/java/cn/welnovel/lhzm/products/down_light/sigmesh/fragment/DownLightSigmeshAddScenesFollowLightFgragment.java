/*
 * Follow-light scene page (scene type 6) with two sub-pages, chosen by fragmentType: 0 is the
 * colourful page and any other value is the DIY page. The colourful branch copies its settings
 * into sceneInfo and sends addFollowLightColorfulScene. The marquee type comes from sceneDtoList
 * when selectedOption is 1, and the value 215 is used otherwise. The DIY branch needs at least two
 * colours. It saves positionMode to preferences and sends setFollowLightAddScenes, then 600 ms
 * later sends addFollowLightDIYScene. If the selected sub-fragment is null, nothing is sent,
 * though the scene type and node are already set.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.bean.ColorInfo;

import com.blankj.utilcode.util.SPUtils;

import java.util.List;

public class DownLightSigmeshAddScenesFollowLightFgragment extends BaseDownLightSigmeshAddScenesFollowLightFragment {

    @Override
    public void addScenes(int position, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        sceneInfo.setSceneType(6);
        // Called before either branch, so it runs even when no scene command follows.
        SigmeshUtils.setNode(mDeviceDto);

        if (fragmentType == 0) {
            if (followLightAddColorfulFragment != null) {
                // A fixed tag string marks the scene as coming from the colourful page.
                sceneInfo.setFollowLightAddScenesColorfulTag("场景-幻彩页面");
                sceneInfo.setFollowAddScenesTypeMode(0);
                sceneInfo.setFollowAddScenesColorfulTypeMode(followLightAddColorfulFragment.selectedOption);
                sceneInfo.setFollowLightColorfulBri(followLightAddColorfulFragment.seekbarBrig.getProgress());
                sceneInfo.setFollowLightColorfulspped(followLightAddColorfulFragment.switchSpeed.getProgress());
                sceneInfo.setFollowColorfulSelectPosition(followLightAddColorfulFragment.selectModePosition);
                if (followLightAddColorfulFragment.selectedOption == 1) {
                    // selectModePosition indexes sceneDtoList here, and whiteList in the other
                    // branch, so it must be in range for the list in use.
                    SigmeshClient.getInstance().addFollowLightColorfulScene(position, followLightAddColorfulFragment.seekbarBrig.getProgress(), followLightAddColorfulFragment.switchSpeed.getProgress(),
                            followLightAddColorfulFragment.sceneDtoList.get(followLightAddColorfulFragment.selectModePosition).getMarqueeType(),
                            1 * followLightAddColorfulFragment.sceneDtoList.get(followLightAddColorfulFragment.selectModePosition).getSceneId(), true);


                } else {
                    // For options other than 1, the marquee type is always 215 and the scene ID
                    // comes from whiteList.
                    SigmeshClient.getInstance().addFollowLightColorfulScene(position, followLightAddColorfulFragment.seekbarBrig.getProgress(), followLightAddColorfulFragment.switchSpeed.getProgress(),
                            215,
                            1
                                    * (followLightAddColorfulFragment.whiteList.get(followLightAddColorfulFragment.selectModePosition).getSceneId()), true);

                }

            }

        } else {

            if (followLightAddDIYFragment != null) {
                List<ColorInfo> list = followLightAddDIYFragment.colorBlockListView.getColorInfos();
                if (list != null && list.size() >= 2) {
                    // Stored under the fixed key sigmeshmode6, so each new DIY follow-light scene
                    // overwrites the last value.
                    SPUtils.getInstance().put("sigmeshmode6", followLightAddDIYFragment.positionMode);
                    sceneInfo.setFollowAddScenesTypeMode(1);
                    sceneInfo.setFollowLightDIYBri(followLightAddDIYFragment.seekbarBrig.getProgress());
                    sceneInfo.setFollowLightDIYMode(followLightAddDIYFragment.mode);
                    sceneInfo.setFollowLightDIYspped(followLightAddDIYFragment.switchSpeed.getProgress());
                    sceneInfo.setColors(list);
                    sceneInfo.setFollowLightID(position);
                    SigmeshClient.getInstance().setFollowLightAddScenes(position, followLightAddDIYFragment.seekbarBrig.getProgress(), followLightAddDIYFragment.switchSpeed.getProgress()
                            , followLightAddDIYFragment.mode, followLightAddDIYFragment.followLightItemInfoList.size(), followLightAddDIYFragment.colorBlockListView.getColorInfos()
                            , followLightAddDIYFragment.positionMode);

                    // The runnable reads the sliders when it runs, so a change in the 600 ms gap
                    // changes the saved brightness and speed. position is sent both as the scene
                    // ID and as the follow-light ID.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            SigmeshClient.getInstance().addFollowLightDIYScene(position,
                                    followLightAddDIYFragment.seekbarBrig.getProgress(),
                                    followLightAddDIYFragment.switchSpeed.getProgress(),
                                    position, true);
                        }

                    }, 600);

                } else {
                    // With a null list or fewer than two colours, no command is sent and sceneInfo
                    // is only partly filled.
                    showToast(R.string.strip0022);
                }
            }
        }

    }
}
