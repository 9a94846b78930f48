/*
 * Wraps a list of share or friend messages. Each MessageInfo carries the sender's head image and
 * name, a content string, type codes, a receive status and a creation time.
 * targetUserReceiveStatus is the only field with a setter, so it is the one value a caller can
 * change after the object is filled.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class FamilyShareOrFriendMassage implements Serializable {

    private List<FamilyShareOrFriendMassage.MessageInfo> list;

    public List<FamilyShareOrFriendMassage.MessageInfo> getList() {
        return list;
    }

    public static class MessageInfo implements Serializable {
        private String familyCode;
        private int id;
        private String userHeadImg;
        private String userName;
        private String content;
        /**
         * type and shareType are separate ints; neither is interpreted here.
         */
        private int type;
        private int targetUserReceiveStatus;
        /**
         * createTime is a long, unlike the String times used in other beans here.
         */
        private long createTime;
        private int shareType;

        public String getFamilyCode() {
            return familyCode;
        }

        public int getId() {
            return id;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public int getTargetUserReceiveStatus() {
            return targetUserReceiveStatus;
        }

        /**
         * Changes only this object; nothing in this class reports the new status anywhere.
         */
        public void setTargetUserReceiveStatus(int targetUserReceiveStatus) {
            this.targetUserReceiveStatus = targetUserReceiveStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getShareType() {
            return shareType;
        }
    }
}
