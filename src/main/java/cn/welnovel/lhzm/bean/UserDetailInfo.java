/*
 * Wraps one UserInfo record of profile and preference fields. Nothing in the outer class assigns
 * userInfo, so getUserInfo returns null unless the field is filled by other means. The returned
 * object is the held instance itself, so calling its setters changes what later getUserInfo calls
 * see.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class UserDetailInfo implements Serializable {

    private UserDetailInfo.UserInfo userInfo;

    public UserDetailInfo.UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The fields fall into two groups. id, onlyCode, hxId, phone, email, area and mesPanel are
     * read-only here. userName, headImage, nickName, aliasName, sex, hobby, mesReceive and
     * connectMode also have setters.
     */
    public static class UserInfo implements Serializable {
        private String id;
        private String onlyCode;
        private String userName;
        private String hxId;
        private String headImage;
        private String nickName;
        private String aliasName;
        /**
         * sex, mesReceive, mesPanel and connectMode are plain ints whose value meanings are not
         * defined in this class, and they default to 0.
         */
        private int sex;
        private String hobby;
        private String phone;
        private String email;
        private String area;
        private int mesReceive;
        private int mesPanel;
        private int connectMode;

        public String getId() {
            return id;
        }

        public String getOnlyCode() {
            return onlyCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHxId() {
            return hxId;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getArea() {
            return area;
        }

        public int getMesReceive() {
            return mesReceive;
        }

        public void setMesReceive(int mesReceive) {
            this.mesReceive = mesReceive;
        }

        public int getMesPanel() {
            return mesPanel;
        }

        public int getConnectMode() {
            return connectMode;
        }

        public void setConnectMode(int connectMode) {
            this.connectMode = connectMode;
        }
    }
}
