/*
 * Wraps a list of MessageMode entries, each a read-only message with an int id, title, content,
 * device code, picture path and video mark. It keeps two times, createTime as a long and
 * createTimestamp as a string, which are separate fields and are never converted into each other.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceSystemMsgInfo implements Serializable {

    private List<DeviceSystemMsgInfo.MessageMode> list;

    public List<DeviceSystemMsgInfo.MessageMode> getList() {
        return list;
    }

    public static class MessageMode implements Serializable {
        /**
         * id is an int; an absent value reads as 0, so 0 cannot be told apart from missing.
         */
        private int id;
        private String title;
        private long createTime;
        private String content;
        private String deviceVideoMark;
        private String deviceCode;
        private String picturePath;
        private String createTimestamp;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getDeviceVideoMark() {
            return deviceVideoMark;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getCreateTimestamp() {
            return createTimestamp;
        }
    }
}
