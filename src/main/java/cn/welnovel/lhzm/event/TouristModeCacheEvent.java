/*
 * Field-less class, so only the event's type carries meaning.
 */
package cn.welnovel.lhzm.event;

/**
 * 游客模式数据缓存事件
 */
public class TouristModeCacheEvent {


    public TouristModeCacheEvent() {
    }
}
