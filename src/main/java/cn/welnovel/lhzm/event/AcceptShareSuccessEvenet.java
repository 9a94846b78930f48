/*
 * Event object carrying only the family code of an accepted share.
 */
package cn.welnovel.lhzm.event;

public class AcceptShareSuccessEvenet {

    public String familyCode;

    public AcceptShareSuccessEvenet(String familyCode) {
        this.familyCode = familyCode;
    }


}
