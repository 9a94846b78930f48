/*
 * Carries one family code string, set in the constructor and exposed only through a getter.
 */
package cn.welnovel.lhzm.event;

public class DeleteReceivedShareEvent {

    private String familyCode;

    public DeleteReceivedShareEvent(String familyCode) {
        this.familyCode = familyCode;
    }

    public String getFamilyCode() {
        return familyCode;
    }
}
