/*
 * Wraps a list of PanelInfo entries. Each entry describes one device by name, family, room, mesh
 * address, type codes, key, code, config, mac and serial number. Every field is read-only. The
 * list is declared as ArrayList rather than List, so getList hands callers the concrete type.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MeshDeviceRelatedPanelInfo implements Serializable {

    private ArrayList<MeshDeviceRelatedPanelInfo.PanelInfo> list;

    public ArrayList<MeshDeviceRelatedPanelInfo.PanelInfo> getList() {
        return list;
    }

    public static class PanelInfo implements Serializable {
        private String deviceName;
        private String familyName;
        private String roomName;
        private int seriesCategory;
        /**
         * meshAddress is a String here, while MeshAddressInfo keeps it as an int, so callers
         * moving between the two must parse it.
         */
        private String meshAddress;
        private int productType;
        private String key;
        private String deviceCode;
        private String deviceConfig;
        private String mac;
        private String seriesNum;

        public String getDeviceName() {
            return deviceName;
        }

        public String getFamilyName() {
            return familyName;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getSeriesCategory() {
            return seriesCategory;
        }

        public String getMeshAddress() {
            return meshAddress;
        }

        public int getProductType() {
            return productType;
        }

        public String getKey() {
            return key;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getDeviceConfig() {
            return deviceConfig;
        }

        public String getMac() {
            return mac;
        }

        public String getSeriesNum() {
            return seriesNum;
        }
    }
}
