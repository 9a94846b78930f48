/*
 * Wraps a list of ListBean entries, each joining csHxId, csName and csHeadImg with friend fields
 * (hx id, remark, name, code and head image) and a selected flag. Only friendRemark and selected
 * have setters, so those two are the only fields a caller can change once the object is filled.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerServiceInfo implements Serializable {

    private List<ListBean> list;

    /**
     * Returns the stored list itself, not a copy; it may be null.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String csHxId;
        private String csName;
        private String csHeadImg;
        private String friendHxId;
        private String friendRemark;
        private String friendName;
        /**
         * selected defaults to false and changes only through setSelected.
         */
        private boolean selected;
        private String friendCode;
        private String friendHeadImg;

        public String getCsHxId() {
            return csHxId;
        }

        public String getCsName() {
            return csName;
        }

        public String getCsHeadImg() {
            return csHeadImg;
        }

        public String getFriendHxId() {
            return friendHxId;
        }

        public String getFriendRemark() {
            return friendRemark;
        }

        public void setFriendRemark(String friendRemark) {
            this.friendRemark = friendRemark;
        }

        public String getFriendName() {
            return friendName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getFriendCode() {
            return friendCode;
        }

        public String getFriendHeadImg() {
            return friendHeadImg;
        }
    }
}
