/*
 * Callback that receives raw JSON alongside its parsed device bean.
 */
package cn.welnovel.lhzm.util.growlight.listener;

import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;

public interface IotUpdateListener {

    void update(String jsonString, GrowWIFiIotBean iotBean);
}
