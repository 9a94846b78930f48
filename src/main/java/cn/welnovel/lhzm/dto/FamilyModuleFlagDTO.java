/*
 * Serializable holder for one flag value, kept as a string and read and written through its getter
 * and setter.
 */
package cn.welnovel.lhzm.dto;

import java.io.Serializable;

public class FamilyModuleFlagDTO implements Serializable {
    String familyModuleFlag;

    public String getFamilyModuleFlag() {
        return familyModuleFlag;
    }

    public void setFamilyModuleFlag(String familyModuleFlag) {
        this.familyModuleFlag = familyModuleFlag;
    }
}
