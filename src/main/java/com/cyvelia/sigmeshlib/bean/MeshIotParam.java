/*
 * Holds a JSON-shaped message: msg nests three levels of string-keyed maps and status is a flat
 * map. LinkedHashMap keeps key insertion order when iterated or printed.
 */
package com.cyvelia.sigmeshlib.bean;

import java.util.LinkedHashMap;

public class MeshIotParam {
    public LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> msg;
    /**
     * transient keeps dst and sq out of Java serialization, and Gson skips them by default, so
     * only code sets them.
     */
    public transient LinkedHashMap<String,LinkedHashMap<String,String>> dst;
    public transient LinkedHashMap<String,String> sq;
    public LinkedHashMap<String,String> status;
    @Override
    public String toString() {
        return "MeshIotParam{" +
                "msg=" + msg +
                ", dst=" + dst +
                ", sq=" + sq +
                ", status=" + status +
                '}';
    }
}
