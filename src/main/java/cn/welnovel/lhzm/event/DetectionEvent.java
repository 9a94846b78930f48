/*
 * Carries uuid, content and time strings, all fixed at construction.
 */
package cn.welnovel.lhzm.event;

public class DetectionEvent {

    private String uuid;
    private String content;
    private String time;

    /**
     * Takes time first, then uuid and content; all three are strings, so argument order is not
     * type-checked.
     */
    public DetectionEvent(String time, String uuid, String content) {
        this.time = time;
        this.uuid = uuid;
        this.content = content;
    }

    public String getUuid() {
        return uuid;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
