/*
 * Groups three message slots (system, device and family share), each a NewMsg holding one content
 * string. Unlike most records here, neither class implements Serializable, and each slot is null
 * until set.
 */
package cn.welnovel.lhzm.bean;

public class NewDeviceSystemMsgInfo {

    private NewMsg systemNewMsg;
    private NewMsg deviceNewMsg;
    private NewMsg familyShareNewMsg;

    public NewMsg getSystemNewMsg() {
        return systemNewMsg;
    }

    public void setSystemNewMsg(NewMsg systemNewMsg) {
        this.systemNewMsg = systemNewMsg;
    }

    public NewMsg getDeviceNewMsg() {
        return deviceNewMsg;
    }

    public void setDeviceNewMsg(NewMsg deviceNewMsg) {
        this.deviceNewMsg = deviceNewMsg;
    }

    public NewMsg getFamilyShareNewMsg() {
        return familyShareNewMsg;
    }

    public void setFamilyShareNewMsg(NewMsg familyShareNewMsg) {
        this.familyShareNewMsg = familyShareNewMsg;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing NewDeviceSystemMsgInfo,
     * created as outer.new NewMsg().
     */
    public class NewMsg {
        String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
