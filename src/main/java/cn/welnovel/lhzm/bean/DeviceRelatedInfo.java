/*
 * Bundles two lists: single mesh devices (MeshDeviceInfo) and device groups (GroupDeviceInfo),
 * where each group holds its own members as GroupDeviceCodes. Every nested type is static, so any
 * of them can be built without an enclosing object. Mesh and sigmesh addresses are strings
 * throughout, and only wicomId is numeric. toString follows this tree through each nested
 * toString. The class does not implement Serializable.
 */
package cn.welnovel.lhzm.bean;

import java.util.List;

public class DeviceRelatedInfo {


    /**
     * Null until set, in which case toString prints device=null.
     */
    private List<MeshDeviceInfo> device;
    private List<GroupDeviceInfo> deviceGroup;

    public List<MeshDeviceInfo> getDevice() {
        return device;
    }

    public void setDevice(List<MeshDeviceInfo> device) {
        this.device = device;
    }

    public List<GroupDeviceInfo> getDeviceGroup() {
        return deviceGroup;
    }

    public void setDeviceGroup(List<GroupDeviceInfo> deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    @Override
    public String toString() {
        return "DeviceRelatedInfo{" +
                "device=" + device +
                ", deviceGroup=" + deviceGroup +
                '}';
    }

    /**
     * One device with its room, two address forms, MAC and key, all kept as strings.
     */
    public static class MeshDeviceInfo {
        private String deviceCode;

        private String roomCode;

        private String meshAddress;

        /**
         * Kept apart from meshAddress, and left out of toString.
         */
        private String sigmeshAddress;

        private String mac;

        private String key;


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

        public String getMeshAddress() {
            return meshAddress;
        }

        public void setMeshAddress(String meshAddress) {
            this.meshAddress = meshAddress;
        }

        public String getSigmeshAddress() {
            return sigmeshAddress;
        }

        public void setSigmeshAddress(String sigmeshAddress) {
            this.sigmeshAddress = sigmeshAddress;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            // Prints meshAddress without quotes even though it is a String, and leaves out
            // sigmeshAddress.
            return "MeshDeviceInfo{" +
                    "deviceCode='" + deviceCode + '\'' +
                    ", roomCode='" + roomCode + '\'' +
                    ", meshAddress=" + meshAddress +
                    ", mac='" + mac + '\'' +
                    ", key='" + key + '\'' +
                    '}';
        }
    }

    /**
     * One group with its own addresses, wicomId and key, plus the codes of its member devices.
     */
    public static class GroupDeviceInfo {


        private String deviceGroupCode;

        private String roomCode;

        private String meshAddress;

        private String sigmeshAddress;

        /**
         * An int here, while CollectInfo in CreateGroupInfo keeps wicomId as a String, so copying
         * between them needs a conversion.
         */
        private int wicomId;

        private String key;

        /**
         * Member list held by reference. A null list prints as groupDeviceCodes=null.
         */
        private List<GroupDeviceCodes> groupDeviceCodes;

        public String getSigmeshAddress() {
            return sigmeshAddress;
        }

        public void setSigmeshAddress(String sigmeshAddress) {
            this.sigmeshAddress = sigmeshAddress;
        }

        public String getDeviceGroupCode() {
            return deviceGroupCode;
        }

        public void setDeviceGroupCode(String deviceGroupCode) {
            this.deviceGroupCode = deviceGroupCode;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public void setRoomCode(String roomCode) {
            this.roomCode = roomCode;
        }

        public String getMeshAddress() {
            return meshAddress;
        }

        public void setMeshAddress(String meshAddress) {
            this.meshAddress = meshAddress;
        }

        public int getWicomId() {
            return wicomId;
        }

        public void setWicomId(int wicomId) {
            this.wicomId = wicomId;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<GroupDeviceCodes> getGroupDeviceCodes() {
            return groupDeviceCodes;
        }

        public void setGroupDeviceCodes(List<GroupDeviceCodes> groupDeviceCodes) {
            this.groupDeviceCodes = groupDeviceCodes;
        }

        @Override
        public String toString() {
            // Leaves out sigmeshAddress. The member list is printed through
            // GroupDeviceCodes.toString.
            return "GroupDeviceInfo{" +
                    "deviceGroupCode='" + deviceGroupCode + '\'' +
                    ", roomCode='" + roomCode + '\'' +
                    ", meshAddress=" + meshAddress +
                    ", wicomId=" + wicomId +
                    ", key='" + key + '\'' +
                    ", groupDeviceCodes=" + groupDeviceCodes +
                    '}';
        }

        /**
         * Static nested twice over, so it is created directly as new
         * DeviceRelatedInfo.GroupDeviceInfo.GroupDeviceCodes().
         */
        public static class GroupDeviceCodes {


            private String groupDeviceCode;


            private String meshAddress;


            private String mac;
            private String sigmeshAddress;

            public String getSigmeshAddress() {
                return sigmeshAddress;
            }

            public void setSigmeshAddress(String sigmeshAddress) {
                this.sigmeshAddress = sigmeshAddress;
            }

            public String getMac() {
                return mac;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public String getGroupDeviceCode() {
                return groupDeviceCode;
            }

            public void setGroupDeviceCode(String groupDeviceCode) {
                this.groupDeviceCode = groupDeviceCode;
            }

            public String getMeshAddress() {
                return meshAddress;
            }

            public void setMeshAddress(String meshAddress) {
                this.meshAddress = meshAddress;
            }

            @Override
            public String toString() {
                // Unlike the two outer classes, it quotes meshAddress. It also leaves out
                // sigmeshAddress.
                return "GroupDeviceCodes{" +
                        "groupDeviceCode='" + groupDeviceCode + '\'' +
                        ", meshAddress='" + meshAddress + '\'' +
                        ", mac='" + mac + '\'' +
                        '}';
            }
        }

    }


}
