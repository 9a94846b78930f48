/*
 * Exposes one note string through a getter only; nothing here sets it.
 */
package cn.welnovel.lhzm.dto;

import java.io.Serializable;

public class TimingDto implements Serializable {

    private String note;

    public String getNote() {
        return note;
    }
}
