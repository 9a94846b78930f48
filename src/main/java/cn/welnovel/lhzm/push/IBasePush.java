/*
 * Common contract shared by each push provider implementation, covering setup, registration,
 * aliases, delivery toggling, registration id and provider code.
 */
package cn.welnovel.lhzm.push;

public interface IBasePush {

    void init();

    void registerPush();

    void unregisterPush();

    void setAlias(String alias);

    void deleteAlias(String alias);

    void enablePush();

    void disablePush();

    String getRegId();

    boolean isSupportPush();

    int getPushType();

}
