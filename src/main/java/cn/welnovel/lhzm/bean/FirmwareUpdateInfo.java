/*
 * Wraps one VersionInfoBean that describes a firmware version with a download url, a force flag
 * and a content text.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class FirmwareUpdateInfo implements Serializable {

    private VersionInfoBean versionInfo;

    public VersionInfoBean getVersionInfo() {
        return versionInfo;
    }

    public static class VersionInfoBean implements Serializable {
        private String version;
        private String url;
        /**
         * isForce is a String here, unlike the int used in the upgrade beans, so comparisons must
         * use string equality.
         */
        private String isForce;
        private String content;

        /**
         * Only version is set here. url can be added later with setUrl, while isForce and content
         * stay null unless filled another way.
         */
        public VersionInfoBean(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }

        public String getIsForce() {
            return isForce;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
