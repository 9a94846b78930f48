/*
 * Wraps one VersionData record that holds an isForce int, a version string and a url, all
 * read-only.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class VersionUpdateInfo implements Serializable {

    private VersionData versionInfo;

    public VersionData getVersionInfo() {
        return versionInfo;
    }

    public static class VersionData implements Serializable {
        /**
         * This is an int rather than a boolean, so callers compare its value. It reads 0 when
         * never assigned.
         */
        private int isForce;
        private String version;
        private String url;

        public int getIsForce() {
            return isForce;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }
}
