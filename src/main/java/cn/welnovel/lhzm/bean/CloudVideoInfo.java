/*
 * Holds a list of video records as one Serializable object. Each record stores an id, a device
 * code, picture and video paths, times and a selection flag, all with getter and setter pairs and
 * a toString. CloudVideo is an inner, non-static class, so each record holds an implicit reference
 * to a CloudVideoInfo and must be created as outer.new CloudVideo(). Serializing a record writes
 * that enclosing wrapper too. No method here checks or converts any value; the fields are filled
 * and read by callers.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class CloudVideoInfo implements Serializable {

    /**
     * Null until setList is called; getList returns this same reference, so edits to the returned
     * list change this object.
     */
    private List<CloudVideo> list;

    public List<CloudVideo> getList() {
        return list;
    }

    public void setList(List<CloudVideo> list) {
        this.list = list;
    }

    /**
     * Has only the implicit no-argument constructor, so id starts at 0, every String starts null
     * and isCheck starts false.
     */
    public class CloudVideo implements Serializable {

        /**
         * Primitive int, so a record that was never given an id reads 0 rather than null.
         */
        private int id;
        private String deviceCode;
        private String deviceIsUseOrder;
        private String picturePath;
        /**
         * The paths and the time fields are all kept as raw strings, and the class does not check
         * their format.
         */
        private String video6sPath;
        private String videoPath;
        private String uploadTime;
        private String createDate;
        private String video6sTime;
        private String videoTime;
        private String createTimestamp;
        /**
         * Public, unlike every other field here, so callers can write it directly without
         * setCheck; both routes reach the same field.
         */
        public boolean isCheck;  //是否选中

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVideo6sTime() {
            return video6sTime;
        }

        public void setVideo6sTime(String video6sTime) {
            this.video6sTime = video6sTime;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getDeviceIsUseOrder() {
            return deviceIsUseOrder;
        }

        public void setDeviceIsUseOrder(String deviceIsUseOrder) {
            this.deviceIsUseOrder = deviceIsUseOrder;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public void setPicturePath(String picturePath) {
            this.picturePath = picturePath;
        }

        public String getVideo6sPath() {
            return video6sPath;
        }

        public void setVideo6sPath(String video6sPath) {
            this.video6sPath = video6sPath;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateTimestamp() {
            return createTimestamp;
        }

        public void setCreateTimestamp(String createTimestamp) {
            this.createTimestamp = createTimestamp;
        }

        @Override
        public String toString() {
            // Includes every field. The id and isCheck are printed bare, the strings in single
            // quotes, and a null string prints as 'null'.
            return "CloudVideo{" +
                    "id=" + id +
                    ", deviceCode='" + deviceCode + '\'' +
                    ", deviceIsUseOrder='" + deviceIsUseOrder + '\'' +
                    ", picturePath='" + picturePath + '\'' +
                    ", video6sPath='" + video6sPath + '\'' +
                    ", videoPath='" + videoPath + '\'' +
                    ", uploadTime='" + uploadTime + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", video6sTime='" + video6sTime + '\'' +
                    ", videoTime='" + videoTime + '\'' +
                    ", createTimestamp='" + createTimestamp + '\'' +
                    ", isCheck=" + isCheck +
                    '}';
        }
    }
}
