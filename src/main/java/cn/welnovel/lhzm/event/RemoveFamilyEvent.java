/*
 * Names a family by its code. The no-argument constructor leaves familyCode null, and receivers
 * must handle that case.
 */
package cn.welnovel.lhzm.event;

public class RemoveFamilyEvent {

    private String familyCode;

    public RemoveFamilyEvent() {

    }

    public RemoveFamilyEvent(String familyCode) {
        this.familyCode = familyCode;
    }

    public String getFamilyCode() {
        return familyCode;
    }
}
