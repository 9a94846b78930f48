package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class FirmwareUpdateInfo implements Serializable {

    private List<VersionInfoBean> versionInfo;

    public List<VersionInfoBean> getVersionInfo() {
        return versionInfo;
    }

    public static class VersionInfoBean implements Serializable {
        private String version;
        private String url;

        public VersionInfoBean(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
