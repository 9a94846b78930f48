/*
 * Models a JSON body that holds an ordered list of devices, each pairing a sort number with a
 * device code, for mapping with Gson. The SerializedName annotations fix the JSON keys as
 * sortNumList, sortNum and deviceCode, so renaming the Java fields does not change the wire
 * format.
 */
package cn.welnovel.lhzm.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SigMeshFollowLightInfo {


    /**
     * [{"sortNum": 1, "deviceCode": "string"}, {"sortNum": 1, "deviceCode": "string"}]
     * sortNumList
     */
    @SerializedName("sortNumList")
    private List<SortNumItem> sortNumList;

    /**
     * Returns the stored list itself, so a caller who changes it changes this object's contents.
     */
    public List<SortNumItem> getSortNumList() {
        return sortNumList;
    }

    public void setSortNumList(List<SortNumItem> sortNumList) {
        this.sortNumList = sortNumList;
    }



    /**
     * Static, so it can be built without an outer SigMeshFollowLightInfo instance; its only
     * constructor sets both values at once.
     */
    public static class SortNumItem {


        @SerializedName("sortNum")
        private int sortNum;
        @SerializedName("deviceCode")
        private String deviceCode;

        public SortNumItem(int sortNum, String deviceCode) {
            this.sortNum = sortNum;
            this.deviceCode = deviceCode;
        }

        public int getSortNum() {
            return sortNum;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }
    }
}
