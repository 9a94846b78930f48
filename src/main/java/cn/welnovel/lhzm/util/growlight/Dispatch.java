/*
 * Keeps the most recent parsed device state for each destination id and passes each update on to
 * registered listeners. loadingIotData parses incoming JSON that contains "reported". It creates,
 * replaces or merges into the cached GrowWIFiIotBean for that id. It then posts the bean to every
 * listener registered under that id or under GrowLightManager.DEF_TYPE. Both maps are
 * ConcurrentHashMaps, and each listener list is a CopyOnWriteArrayList, so removal and
 * notification can iterate while other threads add listeners.
 */
package cn.welnovel.lhzm.util.growlight;

import android.text.TextUtils;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Dispatch {
    private static final String TAG = "Dispatch";
    /**
     * Cache of device state keyed by dst; entries are added or replaced here but never removed.
     */
    protected final Map<String, GrowWIFiIotBean> mStringGrowWIFiIotBeanHashMap = new ConcurrentHashMap<>();
    /**
     * Listener lists keyed by dst, plus the DEF_TYPE key whose listeners are notified for every
     * device.
     */
    protected final Map<String, List<IotUpdateListener>> mIotListeners = new ConcurrentHashMap<>();

    public GrowWIFiIotBean getGrowWIFiIotBean(String dst) {
        return mStringGrowWIFiIotBeanHashMap.get(dst);
    }


    public void addIotListener(String dst, IotUpdateListener iotListener) {
        // Locking makes the check-then-create of a new key's list atomic, so two threads
        // registering under the same new key cannot each create a list and lose one listener.
        synchronized (mIotListeners) {
            List<IotUpdateListener> iotUpdateListeners;
            if (mIotListeners.containsKey(dst)) {
                iotUpdateListeners = mIotListeners.get(dst);
            } else {
                iotUpdateListeners = new CopyOnWriteArrayList<>();
                mIotListeners.put(dst, iotUpdateListeners);
            }
            // Registering the same listener twice under one key is ignored.
            if (!iotUpdateListeners.contains(iotListener)) {
                iotUpdateListeners.add(iotListener);
            }
        }
    }

    /**
     * Removes the listener from every key it was registered under; emptied lists stay in the map.
     */
    public void removeIotListener(IotUpdateListener iotListener) {
        for (Map.Entry<String, List<IotUpdateListener>> stringListEntry : mIotListeners.entrySet()) {
            List<IotUpdateListener> listeners = stringListEntry.getValue();
            if (listeners != null && listeners.size() > 0) {
                listeners.remove(iotListener);
            }
        }
    }

    /**
     * iotJson must be non-null. JSON without "reported" leaves the cache untouched but still
     * notifies with any existing bean. When a bean exists, allData true replaces it with a fresh
     * parse and false merges the new fields into it.
     */
    public void loadingIotData(String dst, String iotJson, boolean allData) {
        GrowWIFiIotBean mGrowWIFiIotBean = mStringGrowWIFiIotBeanHashMap.get(dst);
        if (mGrowWIFiIotBean == null && iotJson.indexOf("reported") > -1) {
            mGrowWIFiIotBean = GrowWIFiIotBean.json2bject(iotJson);
            LogUtil.e(TAG, "  message:" + iotJson);
            // json2bject can return null; then nothing is cached and the listener loop below
            // returns without notifying.
            if (mGrowWIFiIotBean != null) {
                mGrowWIFiIotBean.state.reported.dst = dst;
                mGrowWIFiIotBean.source = "IOT";
                mStringGrowWIFiIotBeanHashMap.put(dst, mGrowWIFiIotBean);
            }
        } else if (mGrowWIFiIotBean != null && iotJson.indexOf("reported") > -1) {
            // Any exception from parsing or merging is swallowed, leaving the map entry as it was
            // before this call.
            try {
                if (allData) {
                    mGrowWIFiIotBean = GrowWIFiIotBean.json2bject(iotJson);
                    mGrowWIFiIotBean.state.reported.dst = dst;
                    mGrowWIFiIotBean.source = "IOT";
                    mStringGrowWIFiIotBeanHashMap.put(dst, mGrowWIFiIotBean);
                } else {
                    // Merges in place into the object the map already holds, so no put is needed
                    // on this branch.
                    GrowWIFiIotBean.jsonIot2bject(iotJson, mGrowWIFiIotBean);
                    mGrowWIFiIotBean.state.reported.dst = dst;
                    mGrowWIFiIotBean.source = "IOT";
                }
            } catch (Exception e) {
                //do nothing
            }
        }
        for (Map.Entry<String, List<IotUpdateListener>> entry : mIotListeners.entrySet()) {
            List<IotUpdateListener> value = entry.getValue();
            String key = entry.getKey();
            if (TextUtils.equals(key, GrowLightManager.DEF_TYPE) || TextUtils.equals(key, dst)) {
                // Returning here ends the whole loop, so no listener at all is notified while
                // there is no bean for dst.
                if (mGrowWIFiIotBean == null) {
                    return;
                }
                if (value != null && value.size() > 0) {
                    for (IotUpdateListener needIotListener : value) {
                        if (needIotListener != null) {
                            // A local final copy lets the lambda capture the bean, since
                            // mGrowWIFiIotBean is reassigned above.
                            GrowWIFiIotBean growWIFiIotBean = mGrowWIFiIotBean;
                            // Runs the callback later on the handler's thread; the listener
                            // receives the key it registered under (for example "all"), not
                            // necessarily dst, and gets the shared cached bean that later merges
                            // may mutate.
                            MyApplication.handler.post(() -> needIotListener.update(key, growWIFiIotBean));
                        }
                    }
                }
            }
        }
    }
}
