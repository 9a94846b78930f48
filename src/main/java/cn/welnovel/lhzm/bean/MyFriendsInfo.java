/*
 * Holds a friend list of ListBean entries and one separate NewFriendBean. Each ListBean carries
 * two sets of id, name and head image, one prefixed cs and one prefixed friend, plus a remark, a
 * friend code and a selected flag. selected and friendRemark are the only fields with setters, so
 * they are the only values a caller can change in place.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class MyFriendsInfo implements Serializable {

    private List<MyFriendsInfo.ListBean> list;
    private MyFriendsInfo.NewFriendBean newFriend;

    public List<MyFriendsInfo.ListBean> getList() {
        return list;
    }

    public MyFriendsInfo.NewFriendBean getNewFriend() {
        return newFriend;
    }

    public static class ListBean implements Serializable {
        private String csHxId;
        private String csName;
        private String csHeadImg;
        private String friendHxId;
        private String friendRemark;
        private String friendName;
        /**
         * selected starts false and changes only through setSelected. It is kept per entry, so the
         * list holds no count of selected entries.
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

        /**
         * Changes only this object; nothing here sends the new remark anywhere.
         */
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

    /**
     * Holds one name, content and head image for a new friend. It is separate from the list and
     * can be null on its own.
     */
    public static class NewFriendBean implements Serializable {
        private String friendName;
        private String content;
        private String friendHeadImg;

        public String getFriendName() {
            return friendName;
        }

        public String getContent() {
            return content;
        }

        public String getFriendHeadImg() {
            return friendHeadImg;
        }
    }
}
