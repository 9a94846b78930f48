/*
 * Wraps a list of RemoteSetInfo entries, each a url with titles in several languages.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class RemoteSetListInfo implements Serializable {

    private List<RemoteSetListInfo.RemoteSetInfo> list;

    public List<RemoteSetListInfo.RemoteSetInfo> getList() {
        return list;
    }

    public static class RemoteSetInfo implements Serializable {
        private String url;
        /**
         * Titles are kept per language in titleCn, titleEn, titleJa and titleTh. Nothing here
         * picks one or falls back to another when a title is null.
         */
        private String titleCn;
        private String titleEn;
        private String titleJa;
        private String titleTh;

        public String getUrl() {
            return url;
        }

        public String getTitleCn() {
            return titleCn;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public String getTitleJa() {
            return titleJa;
        }

        public String getTitleTh() {
            return titleTh;
        }
    }
}
