package com.library.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Web pages the server lists (help, agreements, privacy policy): each a title, its content (the
 * page's address) and its type.
 */
public class WebInfo implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String title;
        private String content;
        private int type;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }
    }
}
