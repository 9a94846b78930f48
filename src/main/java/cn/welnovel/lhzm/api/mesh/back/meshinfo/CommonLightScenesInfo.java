/*
 * Holds a serializable list of lighting scenes, each a PackageSceneInfo carrying ids, icon, type,
 * switching mode, a colour list, speed and brightness values for coloured and white light, plus a
 * separate set of follow-light settings. Most members are plain getters and setters. The only
 * logic is the isNewStripLight flag and transformOldToNewMold, which rewrites a scene marked old
 * into the newer encoding by remapping sceneType and switchMode and rebuilding the colour list
 * from the seven single colour fields. The constructor used decides the starting flag: three
 * constructors mark the scene new, and the other three leave it false, so a later conversion call
 * acts on it.
 */
package cn.welnovel.lhzm.api.mesh.back.meshinfo;

import cn.welnovel.lhzm.bean.ColorInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonLightScenesInfo implements Serializable {
    /**
     * Null until setScenes runs; setScenes keeps the caller's list itself rather than a copy, so
     * later edits to that list show through getScenes.
     */
    private List<PackageSceneInfo> scenes;

    public List<PackageSceneInfo> getScenes() {
        return scenes;
    }

    public void setScenes(List<PackageSceneInfo> scenes) {
        this.scenes = scenes;
    }

    /**
     * A non-static inner class, so a scene can only be built from an existing
     * CommonLightScenesInfo instance (outer.new PackageSceneInfo(...)), and Java serialization of
     * a scene also writes that enclosing instance.
     */
    public class PackageSceneInfo implements Serializable {
        private int serverSceneType; // 服务器定义的类型 1安装时添加的默认场景 2用户自己添加的场景
        private boolean isNewStripLight; // 新老灯带的场景格式兼容 新灯带true 老灯带false
        //1单色渐变, 2多色渐变, 3单色跳变, 4多色跳变, 5呼吸, 6会自动, 7DIY模式, 8彩色模式, 9通用模式(后期蓝牙跟随场景属于这里),除 6 和 7 其他都是跟随
        private int sceneType;
        private int sceneId; // 场景ID
        private int iconId; // 场景图标
        private String sceneName; //场景名字
        private int switchMode; // 1单色渐变, 2多色渐变, 3单色跳变, 4多色跳变(跟随图标那里需要调整)
        private List<ColorInfo> colors;//switchMode==1 || switchMode==3 时 存储grb  ;switchMode==2||switchMode==4时存储rgb和rgbbri和同步那里区别开来
        private int switchSpeed; // 间隔 0~10 转换成ms为单位表示间隔时间
        private int switchSpeedPercent;//间隔 百分比
        private int dynamicId; //动态场景ID 0:不是动态场景
        private int dynamicBri;//动态亮度
        private int rgb; // 彩光
        private int rgbBri; // 彩光亮度
        private int cct;// 色温 0--100
        private int cctBri; // 色温亮度
        private int whiteLightBri;//白光亮度
        /**
         * Only the full switching-scene constructor and setChoose assign this; inside the class
         * only isChoose and toString read it.
         */
        private boolean choose;
        /**
         * Seven single colour slots read by transformOldToNewMold; a slot holding 0 counts as
         * empty and is left out of the rebuilt list, and the conversion does not clear the slots
         * afterwards.
         */
        private int color1, color2, color3, color4, color5, color6, color7;
        //跟随增加动态显示
        private int followLightDIYBri;
        private int followLightDIYspped;
        private int followLightColorfulBri;
        private int followLightColorfulspped;
        private int followLightID;
        private int followColorfulSelectPosition;
        private int followAddScenesTypeMode;//1单色渐变, 2多色渐变, 3单色跳变, 4多色跳变
        private String followLightAddScenesColorfulTag;//跟随彩光场景蓝牙广播需要的数据(彩光场景数据tag)
        private int followLightDIYMode;//0发广播,DIY第一色,1发广播 DIY第二色,2发广播,跳转DIY field

        private int followAddScenesColorfulTypeMode;//1单色渐变--0x13, 2多色渐变--0x14, 3单色跳变--0x15, 4多色跳变--0x16

        /**
         * Takes the name first and the ids after, unlike the constructor with ids first and name
         * last; the two also differ in that this one marks the scene as new format while the other
         * leaves the flag false.
         */
        public PackageSceneInfo(String sceneName, int iconId, int sceneId) {
            isNewStripLight = true;
            this.sceneName = sceneName;
            this.iconId = iconId;
            this.sceneId = sceneId;
        }

        // TODO: 彩灯--普通彩灯 // 静态模式 默认模式 白光模式
        public PackageSceneInfo(int sceneType, int sceneId, int iconId, String sceneName, int rgb, int rgbBri, int cct, int cctBri) {
            isNewStripLight = true;
            this.sceneType = sceneType;
            this.sceneName = sceneName;
            this.iconId = iconId;
            this.sceneId = sceneId;
            this.rgb = rgb;
            this.rgbBri = rgbBri;
            this.cct = cct;
            this.cctBri = cctBri;
        }

        // TODO: 彩灯--炫彩灯 // 聚合等--固定的取值
        public PackageSceneInfo(int sceneType, int sceneId, int iconId, String sceneName, int switchMode, List<ColorInfo> colors, int switchSpeed, int dynamicBri, int rgb, int rgbBri, int cct, int cctBri, int dynamicId, int whiteLightBri, boolean choose) {
            isNewStripLight = true;
            this.sceneType = sceneType;
            this.sceneId = sceneId;
            this.iconId = iconId;
            this.sceneName = sceneName;
            this.switchMode = switchMode;
            this.colors = colors;
            this.switchSpeed = switchSpeed;
            this.dynamicBri = dynamicBri;
            this.rgb = rgb;
            this.rgbBri = rgbBri;
            this.cct = cct;
            this.cctBri = cctBri;
            this.dynamicId = dynamicId;
            this.whiteLightBri = whiteLightBri;
            this.choose = choose;
        }

        /**
         * Leaves isNewStripLight false, so a scene built here counts as old format and the first
         * transformOldToNewMold call will remap its sceneType and switchMode.
         */
        public PackageSceneInfo(int sceneId, int iconId, String sceneName, int sceneType, int rgbBri) {
            this.sceneId = sceneId;
            this.iconId = iconId;
            this.sceneName = sceneName;
            this.sceneType = sceneType;
            this.rgbBri = rgbBri;
        }

        /**
         * Sets only ids and name; sceneType, switchMode and the format flag stay at their defaults
         * of 0, 0 and false.
         */
        public PackageSceneInfo(int sceneId, int iconId, String sceneName) {
            this.sceneId = sceneId;
            this.iconId = iconId;
            this.sceneName = sceneName;
        }

        // TODO: 常规灯与彩灯场景适配接口 变更条件 @isNewStripLight
        public boolean transformOldToNewMold() {
            if (isNewStripLight) {
                return false;
            }
            // Set before the remapping so a repeated call stops at the guard above; without it a
            // second call would swap sceneType 2 and 3 back again.
            isNewStripLight = true;
            // Types 2 and 3 trade places; any other value, such as 1 or 7, is kept.
            if (sceneType == 2) {
                sceneType = 3;
            } else if (sceneType == 3) {
                sceneType = 2;
            }
            // Old modes 1, 2 and 3 become 7, 8 and 9; there is no default branch, so any other
            // mode, such as 0 or 4, passes through unchanged.
            switch (switchMode) {
                case 3:
                    switchMode = 9;
                    break;
                case 1:
                    switchMode = 7;
                    break;
                case 2:
                    switchMode = 8;
                    break;
            }
            // This local list hides the colors field of the same name; the field is only replaced
            // through setColors at the end.
            ArrayList<ColorInfo> colors = new ArrayList<>();
            if (color1 != 0) {
                colors.add(new ColorInfo(color1));
            }
            if (color2 != 0) {
                colors.add(new ColorInfo(color2));
            }
            if (color3 != 0) {
                colors.add(new ColorInfo(color3));
            }
            if (color4 != 0) {
                colors.add(new ColorInfo(color4));
            }
            if (color5 != 0) {
                colors.add(new ColorInfo(color5));
            }
            if (color6 != 0) {
                colors.add(new ColorInfo(color6));
            }
            if (color7 != 0) {
                colors.add(new ColorInfo(color7));
            }
            // Replaces whatever list was stored before; if all seven slots are 0 the scene ends
            // with an empty list rather than null.
            setColors(colors);
            return true;
        }

        public boolean isDefaultScene() {
            return serverSceneType == 1;
        }

        public void setDefaultScene() {
            serverSceneType = 1;
        }

        /**
         * Prints every field except the follow settings; colors appears through the list's own
         * toString, or as null.
         */
        @Override
        public String toString() {
            return "PackageSceneInfo{" +
                    "serverSceneType=" + serverSceneType +
                    ", isNewStripLight=" + isNewStripLight +
                    ", sceneType=" + sceneType +
                    ", sceneId=" + sceneId +
                    ", iconId=" + iconId +
                    ", sceneName='" + sceneName + '\'' +
                    ", switchMode=" + switchMode +
                    ", colors=" + colors +
                    ", switchSpeed=" + switchSpeed +
                    ", switchSpeedPercent=" + switchSpeedPercent +
                    ", dynamicId=" + dynamicId +
                    ", dynamicBri=" + dynamicBri +
                    ", rgb=" + rgb +
                    ", rgbBri=" + rgbBri +
                    ", cct=" + cct +
                    ", cctBri=" + cctBri +
                    ", whiteLightBri=" + whiteLightBri +
                    ", choose=" + choose +
                    ", color1=" + color1 +
                    ", color2=" + color2 +
                    ", color3=" + color3 +
                    ", color4=" + color4 +
                    ", color5=" + color5 +
                    ", color6=" + color6 +
                    ", color7=" + color7 +
                    '}';
        }

        public int getServerSceneType() {
            return serverSceneType;
        }

        public void setServerSceneType(int serverSceneType) {
            this.serverSceneType = serverSceneType;
        }

        public boolean isNewStripLight() {
            return isNewStripLight;
        }

        /**
         * Setting this back to false makes the next transformOldToNewMold call convert again,
         * which swaps sceneType 2 and 3 a second time and remaps switchMode only if it is still 1,
         * 2 or 3.
         */
        public void setNewStripLight(boolean newStripLight) {
            isNewStripLight = newStripLight;
        }

        public List<ColorInfo> getColors() {
            return colors;
        }

        /**
         * Stores the given list itself, with no copy, and accepts null; transformOldToNewMold also
         * writes through here.
         */
        public void setColors(List<ColorInfo> colors) {
            this.colors = colors;
        }

        public int getWhiteLightBri() {
            return whiteLightBri;
        }

        public void setWhiteLightBri(int whiteLightBri) {
            this.whiteLightBri = whiteLightBri;
        }

        public int getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(int dynamicId) {
            this.dynamicId = dynamicId;
        }

        /**
         * Only the id is set, so like the other constructors that skip the flag, the scene counts
         * as old format until it is converted or setNewStripLight(true) is called.
         */
        public PackageSceneInfo(int sceneId) {
            this.sceneId = sceneId;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public int getSceneId() {
            return sceneId;
        }

        public void setSceneId(int sceneId) {
            this.sceneId = sceneId;
        }

        public int getSceneType() {
            return sceneType;
        }

        public void setSceneType(int sceneType) {
            this.sceneType = sceneType;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public int getSwitchMode() {
            return switchMode;
        }

        /**
         * No range check: any int is stored, including the 7 to 9 that the conversion writes.
         */
        public void setSwitchMode(int switchMode) {
            this.switchMode = switchMode;
        }

        public int getSwitchSpeed() {
            return switchSpeed;
        }

        public void setSwitchSpeed(int switchSpeed) {
            this.switchSpeed = switchSpeed;
        }

        public int getSwitchSpeedPercent() {
            return switchSpeedPercent;
        }

        /**
         * Kept apart from switchSpeed; nothing in this class derives one value from the other.
         */
        public void setSwitchSpeedPercent(int switchSpeedPercent) {
            this.switchSpeedPercent = switchSpeedPercent;
        }

        public int getDynamicBri() {
            return dynamicBri;
        }

        public void setDynamicBri(int dynamicBri) {
            this.dynamicBri = dynamicBri;
        }

        public int getRgb() {
            return rgb;
        }

        public void setRgb(int rgb) {
            this.rgb = rgb;
        }

        public int getRgbBri() {
            return rgbBri;
        }

        public void setRgbBri(int rgbBri) {
            this.rgbBri = rgbBri;
        }

        public int getCct() {
            return cct;
        }

        public void setCct(int cct) {
            this.cct = cct;
        }

        public int getCctBri() {
            return cctBri;
        }

        public void setCctBri(int cctBri) {
            this.cctBri = cctBri;
        }

        public int getColor1() {
            return color1;
        }

        public void setColor1(int color1) {
            this.color1 = color1;
        }

        public int getColor2() {
            return color2;
        }

        public void setColor2(int color2) {
            this.color2 = color2;
        }

        public int getColor3() {
            return color3;
        }

        public void setColor3(int color3) {
            this.color3 = color3;
        }

        public int getColor4() {
            return color4;
        }

        public void setColor4(int color4) {
            this.color4 = color4;
        }

        public int getColor5() {
            return color5;
        }

        public void setColor5(int color5) {
            this.color5 = color5;
        }

        public int getColor6() {
            return color6;
        }

        public void setColor6(int color6) {
            this.color6 = color6;
        }

        public int getColor7() {
            return color7;
        }

        public void setColor7(int color7) {
            this.color7 = color7;
        }

        public int getFollowLightDIYBri() {
            return followLightDIYBri;
        }

        public void setFollowLightDIYBri(int followLightDIYBri) {
            this.followLightDIYBri = followLightDIYBri;
        }

        public int getFollowLightDIYspped() {
            return followLightDIYspped;
        }

        public void setFollowLightDIYspped(int followLightDIYspped) {
            this.followLightDIYspped = followLightDIYspped;
        }

        public int getFollowLightColorfulBri() {
            return followLightColorfulBri;
        }

        public void setFollowLightColorfulBri(int followLightColorfulBri) {
            this.followLightColorfulBri = followLightColorfulBri;
        }

        public int getFollowLightColorfulspped() {
            return followLightColorfulspped;
        }

        public void setFollowLightColorfulspped(int followLightColorfulspped) {
            this.followLightColorfulspped = followLightColorfulspped;
        }

        public int getFollowLightID() {
            return followLightID;
        }

        public void setFollowLightID(int followLightID) {
            this.followLightID = followLightID;
        }

        public int getFollowColorfulSelectPosition() {
            return followColorfulSelectPosition;
        }

        public void setFollowColorfulSelectPosition(int followColorfulSelectPosition) {
            this.followColorfulSelectPosition = followColorfulSelectPosition;
        }

        public int getFollowAddScenesTypeMode() {
            return followAddScenesTypeMode;
        }

        public void setFollowAddScenesTypeMode(int followAddScenesTypeMode) {
            this.followAddScenesTypeMode = followAddScenesTypeMode;
        }

        public String getFollowLightAddScenesColorfulTag() {
            return followLightAddScenesColorfulTag;
        }

        public void setFollowLightAddScenesColorfulTag(String followLightAddScenesColorfulTag) {
            this.followLightAddScenesColorfulTag = followLightAddScenesColorfulTag;
        }

        public int getFollowLightDIYMode() {
            return followLightDIYMode;
        }

        public void setFollowLightDIYMode(int followLightDIYMode) {
            this.followLightDIYMode = followLightDIYMode;
        }

        public int getFollowAddScenesColorfulTypeMode() {
            return followAddScenesColorfulTypeMode;
        }

        public void setFollowAddScenesColorfulTypeMode(int followAddScenesColorfulTypeMode) {
            this.followAddScenesColorfulTypeMode = followAddScenesColorfulTypeMode;
        }
    }

}
