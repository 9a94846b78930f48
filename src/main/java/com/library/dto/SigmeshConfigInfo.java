/*
 * Holds one string, sigmeshConfigFile, readable both as a public field and through its getter and
 * setter.
 */
package com.library.dto;

public class SigmeshConfigInfo {

    public String sigmeshConfigFile;

    public String getSigmeshConfigFile() {
        return sigmeshConfigFile;
    }

    public void setSigmeshConfigFile(String sigmeshConfigFile) {
        this.sigmeshConfigFile = sigmeshConfigFile;
    }
}
