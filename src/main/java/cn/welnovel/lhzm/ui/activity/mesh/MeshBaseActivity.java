/*
 * Base for mesh light screens. It declares four operations each subclass must supply: delete a
 * timer, clear the rhythm, fetch the timers and report a group or device mesh address. It also
 * holds public state that subclasses and other code read and write, namely query-completion flags,
 * timers keyed by integer, a countdown event, the rhythm status and scenes.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.dto.MeshLightSceneDto;
import cn.welnovel.lhzm.event.MeshLightCountDownEvent;

import com.library.activity.BaseActivity;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MeshBaseActivity extends BaseActivity {

    public abstract void deleteTiming(MeshLightTimerInfo info);

    public abstract void clearRhythm();

    public abstract void getTiming();

    public abstract int getGroupOrDeviceMeshAddress();

    /**
     * 定时读取是否失败
     */
    public boolean timingReadFail = true;
    /**
     * 所有指令是否已经获取
     */
    public boolean isALLQueryComplete = false;
    /**
     * 场景是否已经查询完毕
     */
    public boolean isQuerySceneComplete;
    /**
     * 定时是否已经查询完毕
     */
    public boolean isQueryTimerComplete;

    /**
     * ConcurrentHashMap allows timers to be read and written from several threads, and it rejects
     * null keys and values, unlike the scene HashMap below.
     */
    public ConcurrentHashMap<Integer, MeshLightTimerInfo> timingMapInfos = new ConcurrentHashMap<>();

    public MeshLightCountDownEvent countDownEvent;

    public boolean rhythmOpenStatus;

    public HashMap<Integer, MeshLightSceneDto> mDeviceSceneMap = new HashMap<>();
}
