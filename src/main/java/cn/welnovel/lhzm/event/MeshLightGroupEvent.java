/*
 * Mutable event pairing a mesh address with a list of integers; both are set by the constructor
 * and replaceable by setters, and the list is shared by reference, not copied.
 */
package cn.welnovel.lhzm.event;

import java.util.List;

public class MeshLightGroupEvent {

    private int meshAddress;
    private List<Integer> info;

    public MeshLightGroupEvent(int meshAddress, List<Integer> info) {
        this.meshAddress = meshAddress;
        this.info = info;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public List<Integer> getInfo() {
        return info;
    }

    public void setInfo(List<Integer> info) {
        this.info = info;
    }
}
