/*
 * Holds a smart panel's configuration as plain data: a list of switch entries, a list of scenes
 * and one countdown, all nested types that implement Serializable. Each holder is filled through
 * setters or by a deserializer and read back through getters, with no checks on the values. Scene
 * and SwitchInfo order themselves by an integer id, so lists of them can be sorted directly.
 * SwitchInfo marks its runtime online-state fields with fastjson's JSONField(serialize = false),
 * which keeps them out of JSON output. SwitchInfo can also produce a copy that gets its own
 * mesh-address list.
 */
package cn.welnovel.lhzm.api.mesh.back.meshinfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root holder. No field has a default, so each stays null until its setter runs or a deserializer
 * fills it. The getters hand back the stored list or object itself, so a caller that edits a
 * returned list changes this configuration too.
 */
public class SmartPanelConfigInfo implements Serializable {
    /**
     * Switch entries, usually sorted by key through SwitchInfo.compareTo.
     */
    private List<SwitchInfo> switchInfo;
    /**
     * Scenes, ordered by sceneId when sorted.
     */
    private List<Scene> scene;
    /**
     * A single countdown rather than a list, so one panel config carries at most one.
     */
    private Countdown countdown;

    public List<SwitchInfo> getSwitchInfo() {
        return switchInfo;
    }

    public void setSwitchInfo(List<SwitchInfo> switchInfo) {
        this.switchInfo = switchInfo;
    }

    public List<Scene> getScene() {
        return scene;
    }

    public void setScene(List<Scene> scene) {
        this.scene = scene;
    }

    public Countdown getCountdown() {
        return countdown;
    }

    public void setCountdown(Countdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public String toString() {
        // Builds the text from each list's own toString, which calls every element's toString; a
        // null field prints as "null".
        return "SmartPanelConfigInfo{" +
                "switchInfo=" + switchInfo +
                ", scene=" + scene +
                ", countdown=" + countdown +
                '}';
    }

    /**
     * One scene on the panel. It keeps its own id, a panel key, a display name, an image type and
     * a list of per-switch settings.
     */
    public static class Scene implements Serializable, Comparable<Scene> {
        private int sceneId;
        private int panelKey;
        private String sceneName;
        private int imageType;
        /**
         * Per-switch actions for this scene; null until set.
         */
        private List<SceneInfo> sceneInfo;

        public int getSceneId() {
            return sceneId;
        }

        public void setSceneId(int sceneId) {
            this.sceneId = sceneId;
        }

        public int getPanelKey() {
            return panelKey;
        }

        public void setPanelKey(int panelKey) {
            this.panelKey = panelKey;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public List<SceneInfo> getSceneInfo() {
            return sceneInfo;
        }

        public void setSceneInfo(List<SceneInfo> sceneInfo) {
            this.sceneInfo = sceneInfo;
        }

        @Override
        public String toString() {
            return "Scene{" +
                    "sceneId=" + sceneId +
                    ", panelKey=" + panelKey +
                    ", sceneName='" + sceneName + '\'' +
                    ", imageType=" + imageType +
                    ", sceneInfo=" + sceneInfo +
                    '}';
        }

        @Override
        public int compareTo(Scene theScene) {
            // Sorts scenes by ascending sceneId. For example, sceneId 3 against 7 gives 3 - 7 =
            // -4, so 3 comes first. Equal ids give 0, so a sort keeps such scenes in their current
            // relative order.
            return sceneId - theScene.getSceneId();
        }

        /**
         * Settings for one switch within a scene: task type, RGB or colour-temperature values,
         * brightness and a bound device code.
         */
        public static class SceneInfo implements Serializable {
            /**
             * The underscore is part of the name and carries into the accessors getSwitchInfo_key
             * and setSwitchInfo_key. Any code that reads or writes it by property name must use
             * that exact spelling.
             */
            private int switchInfo_key;
            private int taskType;
            /**
             * Backed by a single field but reached through two readers, getIsRGB and isRGB, and
             * one writer, setRGB. Both readers always return the same value.
             */
            private boolean isRGB;
            /**
             * Same accessor pattern as isRGB: getIsCompile and isCompile both read this field, and
             * setCompile writes it.
             */
            private boolean isCompile;
            private int brightness;
            private int rgb;
            private int cct;
            private int deviceCct;
            /**
             * Stored as a float with no range check. Any scaling is left to the code that sets or
             * reads it.
             */
            private float colorPercentage;
            private String boundDeviceCode;

            public int getSwitchInfo_key() {
                return switchInfo_key;
            }

            public void setSwitchInfo_key(int switchInfo_key) {
                this.switchInfo_key = switchInfo_key;
            }

            public int getTaskType() {
                return taskType;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }


            /**
             * Returns the same field as isRGB() further down. Both readers must stay in place for
             * any code that calls either name.
             */
            public boolean getIsRGB() {
                return isRGB;
            }

            public void setRGB(boolean RGB) {
                isRGB = RGB;
            }

            /**
             * Returns the same field as isCompile().
             */
            public boolean getIsCompile() {
                return isCompile;
            }

            public void setCompile(boolean compile) {
                isCompile = compile;
            }

            public int getBrightness() {
                return brightness;
            }

            public void setBrightness(int brightness) {
                this.brightness = brightness;
            }

            public int getRgb() {
                return rgb;
            }

            public void setRgb(int rgb) {
                this.rgb = rgb;
            }

            public int getCct() {
                return cct;
            }

            public void setCct(int cct) {
                this.cct = cct;
            }

            public int getDeviceCct() {
                return deviceCct;
            }

            public void setDeviceCct(int deviceCct) {
                this.deviceCct = deviceCct;
            }

            public float getColorPercentage() {
                return colorPercentage;
            }

            public void setColorPercentage(float colorPercentage) {
                this.colorPercentage = colorPercentage;
            }

            /**
             * Second reader of the RGB flag, identical to getIsRGB.
             */
            public boolean isRGB() {
                return isRGB;
            }

            /**
             * Second reader of the compile flag, identical to getIsCompile.
             */
            public boolean isCompile() {
                return isCompile;
            }

            public String getBoundDeviceCode() {
                return boundDeviceCode;
            }

            public void setBoundDeviceCode(String boundDeviceCode) {
                this.boundDeviceCode = boundDeviceCode;
            }

            @Override
            public String toString() {
                return "SceneInfo{" +
                        "switchInfo_key=" + switchInfo_key +
                        ", taskType=" + taskType +
                        ", isRGB=" + isRGB +
                        ", isCompile=" + isCompile +
                        ", brightness=" + brightness +
                        ", rgb=" + rgb +
                        ", cct=" + cct +
                        ", deviceCct=" + deviceCct +
                        ", colorPercentage=" + colorPercentage +
                        ", boundDeviceCode='" + boundDeviceCode + '\'' +
                        '}';
            }
        }
    }

    /**
     * One physical switch or group on the panel. Its key is used for sorting. It also holds the
     * device's addresses, its group member lists, its room and group codes, and its
     * colour-temperature range. Several fields hold runtime online state and are left out of JSON.
     */
    public static class SwitchInfo implements Serializable, Cloneable, Comparable<SwitchInfo> {
        private int key;
        private String deviceName;
        private String roomName;
        private int meshAddress;
        private int sigmeshAddress;
        private String mac;
        /**
         * Group member addresses kept as strings. This is the one list that clone copies rather
         * than shares.
         */
        private List<String> groupDeviceMeshAddress;
        private List<String> groupDeviceSigmeshAddress;
        /**
         * Group member MACs. A clone shares this list with the original.
         */
        private List<String> groupDeviceMacs;
        private String deviceCode;
        private String roomCode;
        private String groupCode;
        private int connectModel;
        private int productType;
        private int seriesCategory;
        /**
         * cctMin and cctMax are stored as given. Nothing here checks that min is at most max.
         */
        private int cctMin;
        private int cctMax;
        /**
         * Read through getIsSmallGroup and written through setSmallGroup. The accessor names
         * differ from the field name.
         */
        private boolean isSmallGroup;
        /**
         * serialize = false only stops fastjson from writing this field. Reading from JSON stays
         * on, because the deserialize attribute keeps its default. The field is not transient, so
         * Java serialization still includes it.
         */
        @JSONField(serialize = false)
        private boolean status;
        @JSONField(serialize = false)
        private boolean isDeviceOnLine;
        @JSONField(serialize = false)
        private boolean isGatewayOnLine;
        /**
         * Runtime lists of group members and gateways seen online, in three address forms. Like
         * the flags above, they are left out of JSON output.
         */
        @JSONField(serialize = false)
        private List<String> groupOnlineAddress;
        @JSONField(serialize = false)
        private List<String> groupOnlineMacs;
        @JSONField(serialize = false)
        private List<String> groupOnlineSigmesh;
        @JSONField(serialize = false)
        private List<String> gatewayOnlineAddress;
        @JSONField(serialize = false)
        private List<String> gatewayOnlineMacs;
        @JSONField(serialize = false)
        private List<String> gatewayOnlineSigmesh;
        /**
         * Also excluded from JSON output, so it must be set again after a round trip through JSON.
         */
        @JSONField(serialize = false)
        private boolean isMainShareDevice;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public int getSigmeshAddress() {
            return sigmeshAddress;
        }

        public void setSigmeshAddress(int sigmeshAddress) {
            this.sigmeshAddress = sigmeshAddress;
        }

        public int getMeshAddress() {
            return meshAddress;
        }

        public void setMeshAddress(int meshAddress) {
            this.meshAddress = meshAddress;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public List<String> getGroupDeviceMeshAddress() {
            return groupDeviceMeshAddress;
        }

        public void setGroupDeviceMeshAddress(List<String> groupDeviceMeshAddress) {
            this.groupDeviceMeshAddress = groupDeviceMeshAddress;
        }

        public List<String> getGroupDeviceSigmeshAddress() {
            return groupDeviceSigmeshAddress;
        }

        public void setGroupDeviceSigmeshAddress(List<String> groupDeviceSigmeshAddress) {
            this.groupDeviceSigmeshAddress = groupDeviceSigmeshAddress;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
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

        public int getConnectModel() {
            return connectModel;
        }

        public void setConnectModel(int connectModel) {
            this.connectModel = connectModel;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getSeriesCategory() {
            return seriesCategory;
        }

        public void setSeriesCategory(int seriesCategory) {
            this.seriesCategory = seriesCategory;
        }

        public int getCctMin() {
            return cctMin;
        }

        public void setCctMin(int cctMin) {
            this.cctMin = cctMin;
        }

        public int getCctMax() {
            return cctMax;
        }

        public void setCctMax(int cctMax) {
            this.cctMax = cctMax;
        }

        /**
         * Getter for isSmallGroup. Its name pairs with setSmallGroup rather than with the field
         * name.
         */
        public boolean getIsSmallGroup() {
            return isSmallGroup;
        }

        public void setSmallGroup(boolean smallGroup) {
            isSmallGroup = smallGroup;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        /**
         * Reports the runtime device-online flag. That flag is not written to JSON.
         */
        public boolean isDeviceOnLine() {
            return isDeviceOnLine;
        }

        public void setDeviceOnLine(boolean deviceOnLine) {
            isDeviceOnLine = deviceOnLine;
        }

        public boolean isGatewayOnLine() {
            return isGatewayOnLine;
        }

        public void setGatewayOnLine(boolean gatewayOnLine) {
            isGatewayOnLine = gatewayOnLine;
        }

        public List<String> getGroupOnlineAddress() {
            return groupOnlineAddress;
        }

        public void setGroupOnlineAddress(List<String> groupOnlineAddress) {
            this.groupOnlineAddress = groupOnlineAddress;
        }

        public List<String> getGatewayOnlineAddress() {
            return gatewayOnlineAddress;
        }

        public void setGatewayOnlineAddress(List<String> gatewayOnlineAddress) {
            this.gatewayOnlineAddress = gatewayOnlineAddress;
        }

        /**
         * Reports the runtime shared-device flag. Like the online flags, it is not written to
         * JSON.
         */
        public boolean isMainShareDevice() {
            return isMainShareDevice;
        }

        public void setMainShareDevice(boolean mainShareDevice) {
            isMainShareDevice = mainShareDevice;
        }

        public List<String> getGroupDeviceMacs() {
            return groupDeviceMacs;
        }

        public void setGroupDeviceMacs(List<String> groupDeviceMacs) {
            this.groupDeviceMacs = groupDeviceMacs;
        }

        public List<String> getGroupOnlineMacs() {
            return groupOnlineMacs;
        }

        public void setGroupOnlineMacs(List<String> groupOnlineMacs) {
            this.groupOnlineMacs = groupOnlineMacs;
        }

        public List<String> getGatewayOnlineMacs() {
            return gatewayOnlineMacs;
        }

        public void setGatewayOnlineMacs(List<String> gatewayOnlineMacs) {
            this.gatewayOnlineMacs = gatewayOnlineMacs;
        }

        public List<String> getGroupOnlineSigmesh() {
            return groupOnlineSigmesh;
        }

        public void setGroupOnlineSigmesh(List<String> groupOnlineSigmesh) {
            this.groupOnlineSigmesh = groupOnlineSigmesh;
        }

        public List<String> getGatewayOnlineSigmesh() {
            return gatewayOnlineSigmesh;
        }

        public void setGatewayOnlineSigmesh(List<String> gatewayOnlineSigmesh) {
            this.gatewayOnlineSigmesh = gatewayOnlineSigmesh;
        }

        @Override
        public String toString() {
            // Includes every field, the non-serialized runtime ones too. Logged text therefore
            // shows online state that the JSON form drops.
            return "SwitchInfo{" +
                    "key=" + key +
                    ", deviceName='" + deviceName + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", meshAddress=" + meshAddress +
                    ", sigmeshAddress=" + sigmeshAddress +
                    ", mac='" + mac + '\'' +
                    ", groupDeviceMeshAddress=" + groupDeviceMeshAddress +
                    ", groupDeviceSigmeshAddress=" + groupDeviceSigmeshAddress +
                    ", groupDeviceMacs=" + groupDeviceMacs +
                    ", deviceCode='" + deviceCode + '\'' +
                    ", roomCode='" + roomCode + '\'' +
                    ", groupCode='" + groupCode + '\'' +
                    ", connectModel=" + connectModel +
                    ", productType=" + productType +
                    ", seriesCategory=" + seriesCategory +
                    ", cctMin=" + cctMin +
                    ", cctMax=" + cctMax +
                    ", isSmallGroup=" + isSmallGroup +
                    ", status=" + status +
                    ", isDeviceOnLine=" + isDeviceOnLine +
                    ", isGatewayOnLine=" + isGatewayOnLine +
                    ", groupOnlineAddress=" + groupOnlineAddress +
                    ", groupOnlineMacs=" + groupOnlineMacs +
                    ", groupOnlineSigmesh=" + groupOnlineSigmesh +
                    ", gatewayOnlineAddress=" + gatewayOnlineAddress +
                    ", gatewayOnlineMacs=" + gatewayOnlineMacs +
                    ", gatewayOnlineSigmesh=" + gatewayOnlineSigmesh +
                    ", isMainShareDevice=" + isMainShareDevice +
                    '}';
        }

        @Override
        public Object clone() {
            // Stays null only if super.clone throws. Since this class implements Cloneable,
            // Object.clone does not throw CloneNotSupportedException here, and the caught branch
            // is not reached.
            SwitchInfo switchInfo=null;
            try {
                switchInfo = (SwitchInfo) super.clone();
                // A null list stays null in the copy instead of becoming an empty list.
                if (groupDeviceMeshAddress != null) {
                    switchInfo.groupDeviceMeshAddress=new ArrayList<>(groupDeviceMeshAddress);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return switchInfo;
        }

        @Override
        public int compareTo(SwitchInfo theSwitchInfo) {
            // Sorts switches by ascending key. For example, key 2 against 5 gives 2 - 5 = -3, so
            // key 2 comes first.
            return key - theSwitchInfo.getKey();
        }
    }

    /**
     * Countdown for the panel: one delay value shared by every entry, plus per-switch entries
     * saying whether each one takes part.
     */
    public static class Countdown implements Serializable {
        /**
         * An int with no unit or range enforced here.
         */
        private int delay;
        /**
         * Per-switch countdown entries; null until set.
         */
        private List<CountdownInfo> countDownInfo;

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public List<CountdownInfo> getCountDownInfo() {
            return countDownInfo;
        }

        public void setCountDownInfo(List<CountdownInfo> countDownInfo) {
            this.countDownInfo = countDownInfo;
        }

        @Override
        public String toString() {
            return "Countdown{" +
                    "delay=" + delay +
                    ", countDownInfo=" + countDownInfo +
                    '}';
        }

        /**
         * One switch's part in the countdown, linked to a switch by the switchInfo_key value and
         * to a device by boundDeviceCode.
         */
        public static class CountdownInfo implements Serializable {
            private int switchInfo_key;
            private boolean isExecute;
            private String boundDeviceCode;

            /**
             * The no-argument constructor lets code create an empty entry and fill it through
             * setters. The three-argument constructor below sets all fields in one call.
             */
            public CountdownInfo() {
            }

            public CountdownInfo(int switchInfo_key, boolean isExecute, String boundDeviceCode) {
                this.switchInfo_key = switchInfo_key;
                this.isExecute = isExecute;
                this.boundDeviceCode = boundDeviceCode;
            }

            public int getSwitchInfo_key() {
                return switchInfo_key;
            }

            public void setSwitchInfo_key(int switchInfo_key) {
                this.switchInfo_key = switchInfo_key;
            }

            /**
             * Read through getIsExecute but written through setExecute. The two names do not match
             * each other or the field.
             */
            public boolean getIsExecute() {
                return isExecute;
            }

            public void setExecute(boolean execute) {
                isExecute = execute;
            }

            public String getBoundDeviceCode() {
                return boundDeviceCode;
            }

            public void setBoundDeviceCode(String boundDeviceCode) {
                this.boundDeviceCode = boundDeviceCode;
            }

            @Override
            public String toString() {
                // Prints the bound device code in quotes. A null code prints as 'null'.
                return "CountdownInfo{" +
                        "switchInfo_key=" + switchInfo_key +
                        ", isExecute=" + isExecute +
                        ", boundDeviceCode='" + boundDeviceCode + '\'' +
                        '}';
            }
        }
    }
}
