/*
 * Event carrying the diyCode of a changed DIY scene.
 */
package cn.welnovel.lhzm.event;

public class DiySceneChangeEvent {

    public String diyCode;

    public DiySceneChangeEvent(String diyCode) {
        this.diyCode = diyCode;
    }
}
