/*
 * Carries an upgrade check result like FirmwareUpgradeInfo, but without the list of other devices
 * and with an extra top-level version string. Its FirmwareVersionBean has the same fields as the
 * one in FirmwareUpgradeInfo, yet it is a separate type, so an instance of one cannot be passed
 * where the other is expected.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class FirmwareUpgradeInfoV2 implements Serializable {

    private boolean needUpgrade;
    /**
     * This version sits beside firmwareVersion.version; they are two separate fields and nothing
     * keeps them equal.
     */
    private String version;
    private FirmwareUpgradeInfoV2.FirmwareVersionBean firmwareVersion;

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public String getVersion() {
        return version;
    }

    public FirmwareUpgradeInfoV2.FirmwareVersionBean getFirmwareVersion() {
        return firmwareVersion;
    }

    public static class FirmwareVersionBean implements Serializable {
        /**
         * isForce and meshUpgradeFlag are ints that read 0 when never filled.
         */
        private int isForce;
        private String content;
        private String contentEn;
        private String contentJp;
        private String contentDe;
        private String contentFr;
        private String contentEs;
        private String contentIt;
        private String contentRu;
        private int meshUpgradeFlag;
        private String downloadUrl;
        /**
         * fileMd5Val and downloadUrl are separate strings; nothing in this class checks one
         * against the other.
         */
        private String fileMd5Val;
        private String version;
        private String contentTh;

        public int getIsForce() {
            return isForce;
        }

        public String getContent() {
            return content;
        }

        public String getContentEn() {
            return contentEn;
        }

        public String getContentJp() {
            return contentJp;
        }

        public String getContentDe() {
            return contentDe;
        }

        public String getContentFr() {
            return contentFr;
        }

        public String getContentEs() {
            return contentEs;
        }

        public String getContentIt() {
            return contentIt;
        }

        public String getContentRu() {
            return contentRu;
        }

        public int getMeshUpgradeFlag() {
            return meshUpgradeFlag;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getFileMd5Val() {
            return fileMd5Val;
        }

        public String getVersion() {
            return version;
        }

        public String getContentTh() {
            return contentTh;
        }
    }
}
