/*
 * Wraps a list of FamilyShareInfo entries, each describing one family shared with a user: the
 * family code and name, a name, the user name and code, a share type, a product count and a
 * default marker. Only the nested class implements Serializable; the outer wrapper does not.
 * FamilyShareInfo is static, so it can be built without a wrapper instance.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class BeShareUserReceiveFamilyShareInfo {

    private List<FamilyShareInfo> familyShareInfo;

    public List<FamilyShareInfo> getFamilyShareInfo() {
        return familyShareInfo;
    }

    public void setFamilyShareInfo(List<FamilyShareInfo> familyShareInfo) {
        this.familyShareInfo = familyShareInfo;
    }

    @Override
    public String toString() {
        // Delegates to the list's toString, which in turn prints each FamilyShareInfo through its
        // own toString.
        return "BeShareUserReceiveFamilyShareInfo{" +
                "familyShareInfo=" + familyShareInfo +
                '}';
    }

    public static class FamilyShareInfo implements Serializable{
        private String name;
        private String familyCode;
        private String familyName;
        private String userName;

        private int shareType;
        private String userCode;
        /**
         * Held as a String, not as a number.
         */
        private String productCount;
        /**
         * Kept as an int rather than a boolean, and no allowed range is checked.
         */
        private int isDefault;

        /**
         * This is the only constructor; there is no no-argument constructor. name, userName,
         * shareType and productCount start as null or 0 until their setters run.
         */
        public FamilyShareInfo(String familyCode, String familyName, String userCode, int isDefault) {
            this.familyCode = familyCode;
            this.familyName = familyName;
            this.userCode = userCode;
            this.isDefault = isDefault;
        }

        public String getFamilyCode() {
            return familyCode;
        }

        public void setFamilyCode(String familyCode) {
            this.familyCode = familyCode;
        }

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getProductCount() {
            return productCount;
        }

        public void setProductCount(String productCount) {
            this.productCount = productCount;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // name is left out of this output, so two entries that differ only in name print
            // identically.
            return "FamilyShareInfo{" +
                    "familyCode='" + familyCode + '\'' +
                    ", familyName='" + familyName + '\'' +
                    ", userName='" + userName + '\'' +
                    ", shareType=" + shareType +
                    ", userCode='" + userCode + '\'' +
                    ", productCount='" + productCount + '\'' +
                    ", isDefault=" + isDefault +
                    '}';
        }
    }
}
