/*
 * Same layout as MeshIotParam, but msg nests one level deeper, four maps from the outer key down
 * to string values. MeshIotParam2Deserializer builds it from JSON, and dst and sq stay transient.
 */
package com.cyvelia.sigmeshlib.bean;

import java.util.LinkedHashMap;

public class MeshIotParam2 {
    public LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>>> msg;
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
