/*
 * Carries the result of an upgrade check: a needUpgrade flag, the target FirmwareVersionBean and a
 * list of other devices typed as UpgradeOtherDeviceInfo from the db package. Nothing here assigns
 * a field, so needUpgrade reads false and the references read null until the object is filled.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.db.UpgradeOtherDeviceInfo;
import java.io.Serializable;
import java.util.List;

public class FirmwareUpgradeInfo implements Serializable {

    private boolean needUpgrade;
    private FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion;
    /**
     * The list is returned as stored and may be null when nothing filled it.
     */
    private List<UpgradeOtherDeviceInfo> otherDeviceList;

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public FirmwareUpgradeInfo.FirmwareVersionBean getFirmwareVersion() {
        return firmwareVersion;
    }

    public List<UpgradeOtherDeviceInfo> getOtherDeviceList() {
        return otherDeviceList;
    }

    public static class FirmwareVersionBean implements Serializable {
        /**
         * isForce is an int here, not the String used by FirmwareUpdateInfo.
         */
        private int isForce;
        private String content;
        /**
         * Release notes come in one field per language: content, the suffixed fields En, Jp, De,
         * Fr, Es, It and Ru, and contentTh at the end. Choosing one is left to the caller.
         */
        private String contentEn;
        private String contentJp;
        private String contentDe;
        private String contentFr;
        private String contentEs;
        private String contentIt;
        private String contentRu;
        /**
         * meshUpgradeFlag is a plain int that this class does not interpret.
         */
        private int meshUpgradeFlag;
        private String downloadUrl;
        /**
         * fileMd5Val sits beside downloadUrl as a separate string; nothing in this class checks
         * one against the other.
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
