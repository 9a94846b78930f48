/*
 * Holds a boolean result and an int mesh address for a group-binding outcome. The fields are
 * public and also have getters and setters, so both routes read and change the same state.
 */
package cn.welnovel.lhzm.event;

public class SigmeshLightBindGroupEvent {


    public boolean result;

    public int meshaddress;

    public SigmeshLightBindGroupEvent(boolean result, int meshaddress) {
        this.result = result;
        this.meshaddress = meshaddress;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getMeshaddress() {
        return meshaddress;
    }

    public void setMeshaddress(int meshaddress) {
        this.meshaddress = meshaddress;
    }

    @Override
    public String toString() {
        return "SigmeshLightBindGroupEvent{" +
                "result=" + result +
                ", meshaddress=" + meshaddress +
                '}';
    }
}
