/*
 * Wraps a list of family-share entries, one per user. Each FamilyShareInfo carries a user name,
 * user code, image string, an int shareType and a productCount. The wrapper only holds and returns
 * the list, with no filtering or checks.
 */
package cn.welnovel.lhzm.bean;

import java.util.List;

public class MainUserFamilyShareInfo {

    private List<FamilyShareInfo> familyShareInfo;

    public List<FamilyShareInfo> getFamilyShareInfo() {
        return familyShareInfo;
    }

    public void setFamilyShareInfo(List<FamilyShareInfo> familyShareInfo) {
        this.familyShareInfo = familyShareInfo;
    }

    /**
     * The list is printed through each element's toString, which FamilyShareInfo does not
     * override, so entries appear only as class name and hash.
     */
    @Override
    public String toString() {
        return "MainUserFamilyShareInfo{" +
                "familyShareInfo=" + familyShareInfo +
                '}';
    }

    /**
     * Static nested class, so entries can be created without a MainUserFamilyShareInfo instance.
     */
    public static class FamilyShareInfo {

        private String userName;
        private String userCode;
        private int shareType;
        /**
         * productCount is a String, not a number, so callers must parse it before doing arithmetic
         * and must handle null or non-numeric text.
         */
        private String productCount;
        private String userHeadImg;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getProductCount() {
            return productCount;
        }

        public void setProductCount(String productCount) {
            this.productCount = productCount;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }
    }
}
