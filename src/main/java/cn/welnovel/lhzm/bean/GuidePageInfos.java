/*
 * Wraps a list of GuidePageInfo entries, each an image url, an onlyCode string and an isTop flag.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class GuidePageInfos implements Serializable {

    private List<GuidePageInfo> list;

    public List<GuidePageInfo> getList() {
        return list;
    }

    /** One launch picture the user uploaded; isTop marks the one shown at start. */
    public static class GuidePageInfo implements Serializable {
        private String imageUrl;
        private String onlyCode;
        /**
         * isTop defaults to false, so an entry that was never filled counts as not top.
         */
        private boolean isTop;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getOnlyCode() {
            return onlyCode;
        }

        public boolean isTop() {
            return isTop;
        }
    }
}
