/*
 * Describes controller and group configuration as a list of PackageControllerInfo entries, each
 * giving a device or group with its name, code, logo, room, mesh address, member MACs and
 * addresses, and its scenes, night light and white light as SceneInfo values, along with night
 * light, timer and countdown state. Both nested types are non-static inner classes, so each
 * instance is tied to an enclosing ControllerConfigureInfo, and Java serialization of one also
 * writes that enclosing object. Beyond the constructors and the two toString methods, the members
 * are accessors.
 */
package cn.welnovel.lhzm.api.mesh.back.meshinfo;

import java.io.Serializable;
import java.util.List;

public class ControllerConfigureInfo implements Serializable {

    /**
     * Null until setGroups runs; setGroups keeps the caller's list itself.
     */
    private List<PackageControllerInfo> groups;


    public List<PackageControllerInfo> getGroups() {
        return groups;
    }

    public void setGroups(List<PackageControllerInfo> groups) {
        this.groups = groups;
    }

    /**
     * Scene entry used for a controller's scene list, night light and white light; being an inner
     * class, it must be created from an enclosing ControllerConfigureInfo.
     */
    public class SceneInfo implements Serializable {
        private int id;
        private String sceneName;
        private int keymap;
        private int brightness;
        private int temperature;

        /**
         * The second argument means keymap here but brightness in the three-int constructor:
         * SceneInfo(1, 50) sets keymap 50, while SceneInfo(1, 50, 30) sets brightness 50 and
         * temperature 30 and leaves keymap 0.
         */
        public SceneInfo(int id, int keymap) {
            this.id = id;
            this.keymap = keymap;
        }

        /**
         * Like the two-argument form plus a name; brightness and temperature stay 0.
         */
        public SceneInfo(int id, int keymap, String sceneName) {
            this.id = id;
            this.keymap = keymap;
            this.sceneName = sceneName;
        }

        /**
         * Sets brightness and temperature only; sceneName stays null and keymap stays 0.
         */
        public SceneInfo(int id, int brightness, int temperature) {
            this.id = id;
            this.brightness = brightness;
            this.temperature = temperature;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getKeymap() {
            return keymap;
        }

        // keymap is only set through the constructors
        public void setKeymap(int keymap) {
        }

        public int getBrightness() {
            return brightness;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        /**
         * Shows all five fields; an unset name prints as sceneName='null'.
         */
        @Override
        public String toString() {
            return "SceneInfo{" +
                    "id=" + id +
                    ", sceneName='" + sceneName + '\'' +
                    ", keymap=" + keymap +
                    ", brightness=" + brightness +
                    ", temperature=" + temperature +
                    '}';
        }
    }

    /**
     * One controller or group entry; isGroup and isContain are independent flags, and nothing here
     * ties them to whether groupMacs or groupAddressList are filled.
     */
    public class PackageControllerInfo implements Serializable {
        private String deviceMac; //设备mac
        private boolean isContain; // 分组没控制器用这个
        private int groupMeshAddress; // 虚拟地址
        private String groupName; // 控制器名字
        private String groupCode; //控制器code
        private String groupLogo; // 控制器logo
        private String roomName; // 房间 name
        private String roomCode; // 房间 code
        private int keymap; // 表示首页展开 有些时候这个是控制器需要
        private boolean isGroup; // 是否是分组
        /**
         * groupMacs and groupAddressList are public as well as having accessors, so callers can
         * read or replace them directly; the accessors store and return the list itself.
         */
        public List<String> groupMacs;
        public List<Integer> groupAddressList;//虚拟地址
        /**
         * sceneInfos, nightLight and whiteLight stay null until their setters run, and their
         * SceneInfo values must come from an enclosing ControllerConfigureInfo.
         */
        private List<SceneInfo> sceneInfos;
        private SceneInfo nightLight;
        /**
         * nightLightState and the two timer flags are separate booleans that this class sets and
         * reads independently.
         */
        private boolean nightLightState; //夜灯是否开启
        private boolean timing15State; //定时15分
        private boolean timing30State; //定时30分
        private SceneInfo whiteLight;
        /**
         * Stored and printed as given; no range or unit is enforced in this class.
         */
        private int countdown;
        public String getDeviceMac() {
            return deviceMac;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public List<String> getGroupMacs() {
            return groupMacs;
        }

        public void setGroupMacs(List<String> groupMacs) {
            this.groupMacs = groupMacs;
        }

        public boolean isContain() {
            return isContain;
        }

        public void setContain(boolean contain) {
            isContain = contain;
        }

        public String getGroupLogo() {
            return groupLogo;
        }

        public void setGroupLogo(String groupLogo) {
            this.groupLogo = groupLogo;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public void setRoomCode(String roomCode) {
            this.roomCode = roomCode;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public int getKeymap() {
            return keymap;
        }

        public void setKeymap(int keymap) {
            this.keymap = keymap;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public boolean isNightLightState() {
            return nightLightState;
        }

        public void setNightLightState(boolean nightLightState) {
            this.nightLightState = nightLightState;
        }

        public int getGroupMeshAddress() {
            return groupMeshAddress;
        }

        public void setGroupMeshAddress(int groupMeshAddress) {
            this.groupMeshAddress = groupMeshAddress;
        }

        public boolean isGroup() {
            return isGroup;
        }

        public void setGroup(boolean group) {
            isGroup = group;
        }

        public List<SceneInfo> getSceneInfos() {
            return sceneInfos;
        }

        public void setSceneInfos(List<SceneInfo> sceneInfos) {
            this.sceneInfos = sceneInfos;
        }

        public SceneInfo getNightLight() {
            return nightLight;
        }

        public void setNightLight(SceneInfo nightLight) {
            this.nightLight = nightLight;
        }

        public boolean isTiming15State() {
            return timing15State;
        }

        public void setTiming15State(boolean timing15State) {
            this.timing15State = timing15State;
        }

        public boolean isTiming30State() {
            return timing30State;
        }

        public void setTiming30State(boolean timing30State) {
            this.timing30State = timing30State;
        }

        public List<Integer> getGroupAddressList() {
            return groupAddressList;
        }

        public void setGroupAddressList(List<Integer> groupAddressList) {
            this.groupAddressList = groupAddressList;
        }

        public SceneInfo getWhiteLight() {
            return whiteLight;
        }

        public void setWhiteLight(SceneInfo whiteLight) {
            this.whiteLight = whiteLight;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        /**
         * Leaves out deviceMac and groupMacs, so those two values never appear in this string;
         * nested SceneInfo values print through their own toString.
         */
        @Override
        public String toString() {
            return "PackageControllerInfo{" +
                    "isContain=" + isContain +
                    ", groupMeshAddress=" + groupMeshAddress +
                    ", groupName='" + groupName + '\'' +
                    ", groupCode='" + groupCode + '\'' +
                    ", groupLogo='" + groupLogo + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", roomCode='" + roomCode + '\'' +
                    ", keymap=" + keymap +
                    ", isGroup=" + isGroup +
                    ", groupAddressList=" + groupAddressList +
                    ", sceneInfos=" + sceneInfos +
                    ", nightLight=" + nightLight +
                    ", nightLightState=" + nightLightState +
                    ", timing15State=" + timing15State +
                    ", timing30State=" + timing30State +
                    ", whiteLight=" + whiteLight +
                    ", countdown=" + countdown +
                    '}';
        }
    }
}
