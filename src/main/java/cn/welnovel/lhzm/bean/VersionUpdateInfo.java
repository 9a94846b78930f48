package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class VersionUpdateInfo implements Serializable {

    private String versionInfo;

    public String getVersionInfo() {
        return versionInfo;
    }

    public static class VersionData implements Serializable {
        private String isForce;
        private String version;
        private String url;

        public String getIsForce() {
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
