/*
 * Holds one int, pageNum, read-only and 0 when absent.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class CloudVideoPageInfo implements Serializable {

    private int pageNum;

    public int getPageNum() {
        return pageNum;
    }
}
