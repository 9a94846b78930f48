/*
 * Builds WiCom command frames for lights and panels, and turns their replies into EventBus events.
 * Each public command method fills one request bean and passes it to the inherited sendMessage.
 * The anonymous CustomParser then writes that bean's payload according to its opcode, and decodes
 * incoming payloads back into beans by reply opcode. Decoded beans arrive in devicesResponse,
 * which drops repeats using an LRU of sequence numbers keyed by opcode and source. It then posts
 * app events, often after copying the fields into the sigmesh library's beans marked isWiCom. The
 * singleton also holds the family-switch state that picks the MQTT subscription, and runs a
 * 30-second Rx timer that keeps reporting the app to the IoT shadow.
 */
package cn.welnovel.lhzm.api.wicom.downlight;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import selsaria.espressif.BluManager;
import selsaria.espressif.util.Utils;
import selsaria.espressif.util.WiComParseUtil;
import selsaria.espressif.wicom.bean.DEVICE_ADDRES_TYPE;
import selsaria.espressif.wicom.bean.Raw;
import selsaria.espressif.wicom.bean.SMVM_MLA_LIGHT_STATE;
import selsaria.espressif.wicom.bean.SMVM_MLA_UPDATE_PROGRESS;
import selsaria.espressif.wicom.bean.SMVM_MLO_ACK_DEVINFO;
import selsaria.espressif.wicom.bean.SMVM_MLO_ALARM_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_BIND_GROUP_ACK;
import selsaria.espressif.wicom.bean.SMVM_MLO_BIND_REQ;
import selsaria.espressif.wicom.bean.SMVM_MLO_BIND_SCAN_ACK;
import selsaria.espressif.wicom.bean.SMVM_MLO_CLR_CFG_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_EFFECT_MIRAGE_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_EFFECT_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_ONOFF_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_ONSTATE_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_RFRMT;
import selsaria.espressif.wicom.bean.SMVM_MLO_SCENE_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_SENSITIV;
import selsaria.espressif.wicom.bean.SMVM_MLO_SYNCTIME_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_TIMER_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_UPDATE_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_WIFICFG_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_WIFI_CONN;
import selsaria.espressif.wicom.color.SMVM_MLO_MARQUEE;
import selsaria.espressif.wicom.color.SMVM_MLO_ONOFF_MARQUEE;
import selsaria.espressif.wicom.color.SMVM_MLO_SHARE;
import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.WiComCallback;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComAddDeviceEvent;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComLightStateEvent;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomDeviceConfigWifiInfoEvent;
import cn.welnovel.lhzm.api.wicom.panel.REMOTE_KEY_ITEM_T;
import cn.welnovel.lhzm.api.wicom.panel.SMVM_ACK_READ_RMTKEY;
import cn.welnovel.lhzm.api.wicom.panel.SMVM_MLO_RMTKEY;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.api.wicom.panel.event.WicomPanelReadEvent;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_MARQUEE_Event;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_RFRMT_Event;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_SENSITIV_Event;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_SHARE_Event;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComRemoteEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightPowerStateEvent;
import cn.welnovel.lhzm.event.SigmeshLightProgressEvent;
import cn.welnovel.lhzm.event.SigmeshLightSceneEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
import cn.welnovel.lhzm.event.SigmeshLightUpdateEvent;
import cn.welnovel.lhzm.event.WicomDiyMirageEvent;
import cn.welnovel.lhzm.event.WiocmLightEffectEvent;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import cn.welnovel.lhzm.products.plant_lamp.wicom.SMVM_MLO_PLTALARM_PARAM;
import cn.welnovel.lhzm.products.plant_lamp.wicom.WicomPlantSceneEvent;
import cn.welnovel.lhzm.products.plant_lamp.wicom.WicomPlantTimerEvent;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;

import com.library.dto.ServerCountryConfigInfo;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Lazy singleton that acts both as a WiComClient (for sendMessage, wid and disconnet) and as a
 * WiComCallback, so it receives parsed replies through devicesResponse after the constructor
 * registers it with the base client.
 */
public class DownLightWIComClient extends WiComClient implements WiComCallback {

    /**
     * Shared base client taken from WiComClient.getInstance(); it is kept only so the constructor
     * can register this object as a listener on it.
     */
    private final WiComClient mWiComClient;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance to another thread.
     */
    private static volatile DownLightWIComClient mDownLightWIComClient;
    /**
     * Family that was active when switchFamily was last called; subSigmeshDevice compares its code
     * against mSwitchInfo to decide whether to unsubscribe.
     */
    private FamilyRoomInfo mCurrentInfo;
    /**
     * Family being switched to; its admin user id becomes wid and the MQTT subscription id in
     * subSigmeshDevice.
     */
    private FamilyRoomInfo mSwitchInfo;
    /**
     * Static device context read by the opcode 19 decoder to tell grow lamps from other lights; it
     * must be set before a scene reply arrives, or the decoder throws and the frame yields null.
     */
    public static DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Static handle on the periodic IoT report; wicomIntervalReportAppState unsubscribes it before
     * starting a new one, so at most one report timer runs through this field.
     */
    public static Subscription reportSubscription;
    /**
     * User id whose topic the periodic report publishes to; it is read inside the timer lambda on
     * every tick, so reassigning it redirects later reports.
     */
    public String  IOTReportUserId;
    // last sequence number per opcode and source, used to drop duplicate responses
    LruCache<String,Integer> mLruCache = new LruCache<>(10);

    /**
     * Registers this instance as a listener on the base client so that parsed replies reach
     * devicesResponse. It also forces creation of the inductor-lamp client singleton whenever this
     * one is built.
     */
    private DownLightWIComClient(){
        mWiComClient  = WiComClient.getInstance();
        mWiComClient.addListeners(this);
        InductorLampWiComClient.getInstance();
    }

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * stops two racing first callers from each building an instance.
     */
    public static DownLightWIComClient getInstance() {
        if (mDownLightWIComClient==null){
            synchronized (DownLightWIComClient.class){
                if (mDownLightWIComClient==null){
                    mDownLightWIComClient=new DownLightWIComClient();
                }
            }
        }
        return mDownLightWIComClient;
    }

    /**
     * On/off request: func is 0xFF for on and 0x00 for off. The encoder's default branch then
     * writes lum and colour bytes from the bean's defaults, plus three zero padding bytes, because
     * mBytes is unset.
     */
    public void switchLight(String dst,boolean isOn){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func= (byte) (isOn?0xff:0x00);
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient----switchLight---"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Plant-light output uses func 0xED and reuses the generic colour slots: groupA goes in
     * ct_red, IR in green and groupB in blue. The encoder writes these four bytes followed by
     * three zero bytes.
     */
    public void setPlantLight(String dst,int lum,int groupA,int IR,int groupB){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.func = (byte) 0xED;
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.lum=(byte) lum;
        smvm_mlo_onoff_param.ct_red=(byte) groupA;
        smvm_mlo_onoff_param.green=(byte) IR;
        smvm_mlo_onoff_param.blue=(byte) groupB;
        sendMessage(smvm_mlo_onoff_param);
    }

    /**
     * Same frame as getState (func 0xFB), kept as a separate entry point; the encoder writes only
     * the func byte for 0xFB.
     */
    public void getPlantLightState(String dst){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func= (byte) 0xFB;
        sendMessage(smvm_mlo_onoff_param);
    }

    /**
     * Same layout as switchLight, but with 0xFE as the on-value in place of 0xFF; off is still
     * 0x00.
     */
    public void switchCCTLight(String dst,boolean isOn){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func= (byte) (isOn?0xfe:0x00);
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient----switchLight---"+smvm_mlo_onoff_param.toString());
    }

    /**
     * State query for a single address; func 0xFB makes the encoder stop after the function byte,
     * so no level or colour bytes follow.
     */
    public void getState(String dst){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xfb;
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient------getState------"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Same 0xFB state query, sent to the all-ones address FFFFFFFFFFFF in place of one device, so
     * every reachable device is asked at once.
     */
    public void getAllState(){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst="FFFFFFFFFFFF";
        smvm_mlo_onoff_param.func=(byte)0xfb;
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient------getAllState------"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Locate request: func 0xFA with lum 0xFF, sent through the normal sendMessage path to a bound
     * device.
     */
    public void setLocation(String dst){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xFA;
        smvm_mlo_onoff_param.lum=(byte)0xFF;
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient----setLocation---"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Location request sent directly over Bluetooth to a device that is not bound yet.
     */
    public void setUnboundLocation(String dst){
        // Builds exactly the same 0xFA/0xFF frame as setLocation; only the transport differs,
        // since BluManager.sendWiComData is called directly and sendMessage is skipped.
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xFA;
        smvm_mlo_onoff_param.lum=(byte)0xFF;
        BluManager.getInstance().sendWiComData(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient----setUnboundLocation---"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Custom-scene switch as a single scene entry whose cmd_ack is 0x04 for on and 0x05 for off.
     * The id and colour fields keep the bean defaults, and the encoder writes them as the
     * remaining six bytes of the 7-byte entry.
     */
    public void customScene(String dst,boolean isOn){
        SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param=new SMVM_MLO_SCENE_PARAM();
        smvm_mlo_scene_param.dst=dst;
        smvm_mlo_scene_param.smvm_mlo_scene = new ArrayList<>();
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE smvm_mlo_scene=new SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE();
        smvm_mlo_scene.cmd_ack = (byte) (isOn?0x04:0x05);
        smvm_mlo_scene_param.smvm_mlo_scene.add(smvm_mlo_scene);
        sendMessage(smvm_mlo_scene_param);
        LogUtil.e("WiComClient------customScene------"+smvm_mlo_scene.toString());
    }

    /**
     * Reads custom scenes with cmd_ack 0x0B; the reply comes back on the scene opcode and is
     * decoded in customParser case 19.
     */
    public void readCustomScene(String dst){
        SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param=new SMVM_MLO_SCENE_PARAM();
        smvm_mlo_scene_param.dst=dst;
        smvm_mlo_scene_param.smvm_mlo_scene = new ArrayList<>();
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE smvm_mlo_scene=new SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE();
        smvm_mlo_scene.cmd_ack = 0x0b;
        smvm_mlo_scene_param.smvm_mlo_scene.add(smvm_mlo_scene);
        sendMessage(smvm_mlo_scene_param);
        LogUtil.e("WiComClient------readCustomScenes------"+smvm_mlo_scene.toString());
    }

    /**
     * Brightness for RGB mode: func 0xF8 with the level in lum. Values above 255 wrap when cast to
     * byte; for example 300 becomes 44.
     */
    public void setLightRGBLum(String dst,int lum){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xF8;
        smvm_mlo_onoff_param.lum=(byte)lum;
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient------setLightLum------"+smvm_mlo_onoff_param.toString());
    }

    /**
     * CCT brightness: func 0xFE with the new level in lum and ct_red fixed at 0xFF. setLightCt
     * mirrors this by fixing lum at 0xFF and varying ct_red.
     */
    public void setLightCtLum(String dst,int lum){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xfe;
        smvm_mlo_onoff_param.lum=(byte)lum;
        // 0xFF in ct_red is what separates this brightness-only request from setLightTempAndLum,
        // which sends a real temperature in the same byte.
        smvm_mlo_onoff_param.ct_red=(byte)0xff;
        LogUtil.e("WiComClient------setLightLum------"+smvm_mlo_onoff_param.toString());
        sendMessage(smvm_mlo_onoff_param);
    }

    /**
     * Colour-temperature request: lum is held at 0xFF while ct_red carries the temperature, the
     * reverse of setLightCtLum.
     */
    public void setLightCt(String dst,int ct){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xfe;
        smvm_mlo_onoff_param.lum=(byte)0xff;
        smvm_mlo_onoff_param.ct_red=(byte)ct;
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient------setLightCt------"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Sends temperature and brightness together under func 0xFE, so no placeholder 0xFF is used in
     * either slot.
     */
    public void setLightTempAndLum(String dst,int ct ,int lum){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xfe;
        smvm_mlo_onoff_param.lum=(byte)lum;
        smvm_mlo_onoff_param.ct_red=(byte)ct;
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient------setLightCt------"+smvm_mlo_onoff_param.toString());
    }

    /**
     * RGB colour at lum 0xFF. The channels come from android.graphics.Color, so for color
     * 0xFF336699 the bytes are red 0x33, green 0x66 and blue 0x99, and the alpha byte is dropped.
     */
    public void setLightRgbAndLum(String dst,int color){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xfd;
        smvm_mlo_onoff_param.lum=(byte) 0xff;
        // Each channel is 0..255 and is cast to a signed byte, so 0x99 is stored as -103; the
        // encoder writes the raw bits unchanged.
        smvm_mlo_onoff_param.ct_red= (byte) Color.red(color);
        smvm_mlo_onoff_param.green= (byte) Color.green(color);
        smvm_mlo_onoff_param.blue= (byte) Color.blue(color);
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient------setLightRgb------"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Same as the two-argument overload, but with a caller-chosen lum in place of the fixed 0xFF.
     */
    public void setLightRgbAndLum(String dst,int color,int lum){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xfd;
        smvm_mlo_onoff_param.lum=(byte) lum;
        smvm_mlo_onoff_param.ct_red= (byte) Color.red(color);
        smvm_mlo_onoff_param.green= (byte) Color.green(color);
        smvm_mlo_onoff_param.blue= (byte) Color.blue(color);
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient------setLightRgb------"+smvm_mlo_onoff_param.toString());
    }

    /**
     * @param isUpdate takes precedence over useNow (cmd 4, otherwise 3 or 0)
     */
    public void addDynamic(String dst, int id, int gap, int mode, int lum, List<ColorInfo> colors, boolean useNow,boolean isUpdate) {
        // Builds an effect frame (opcode 28 in the encoder) with one 4-byte entry per ColorInfo.
        // addSevenDynamic delegates here with isUpdate false, so it sends cmd 3 or 0.
        SMVM_MLO_EFFECT_PARAM smvm_mlo_effect_param=new SMVM_MLO_EFFECT_PARAM();
        smvm_mlo_effect_param.dst=dst;
        smvm_mlo_effect_param.speed=(byte) gap;
        // Example: isUpdate false and useNow true gives cmd 0x03; both false gives 0x00; isUpdate
        // true gives 4 whatever useNow is.
        smvm_mlo_effect_param.cmd=(byte) (isUpdate?4:(useNow?0x03:0x00));
        smvm_mlo_effect_param.id= (byte) id;
        smvm_mlo_effect_param.mode=(byte) mode;
        // pnt is colors.size() cast to a byte, so lists longer than 127 entries turn negative, and
        // the decoder's loop over pnt would then read none. The encoder writes every list entry
        // whatever pnt says.
        smvm_mlo_effect_param.pnt=(byte)colors.size();
        ArrayList<SMVM_MLO_EFFECT_PARAM.Rgblc> rgblcs=new ArrayList<>();
        for (ColorInfo colorInfo:colors) {
            SMVM_MLO_EFFECT_PARAM.Rgblc rgblc=new SMVM_MLO_EFFECT_PARAM.Rgblc();
            // colorType 1 is RGB: the shared lum goes in the lum slot and the three channels fill
            // the other slots.
            if (colorInfo.colorType==1){
                rgblc.lum=(byte)lum;
                rgblc.red_lum=(byte) Color.red(colorInfo.colorValue);
                rgblc.green_ct=(byte) Color.green(colorInfo.colorValue);
                rgblc.blue= (byte) Color.blue(colorInfo.colorValue);
            }else if (colorInfo.colorType==2){
                // colorType 2 places 0xFF in lum and moves the shared brightness into red_lum,
                // with tempValue in green_ct; blue keeps the Rgblc default.
                rgblc.lum= (byte) 0xff;
                rgblc.red_lum=(byte) lum;
                rgblc.green_ct=(byte) colorInfo.tempValue;
            }else {
                // Any other colorType also places 0xFF in lum and lum in red_lum, but uses
                // brigValue for green_ct and fills blue as well.
                rgblc.lum=(byte) 0xff;
                rgblc.red_lum=(byte) lum;
                rgblc.green_ct=(byte) colorInfo.brigValue;
                // lum+100 is cast to a byte, so it wraps above 155. For example, lum 80 gives 180
                // (0xB4), while lum 200 gives 300, stored as 44.
                rgblc.blue=(byte) (lum+100);
            }

            rgblcs.add(rgblc);
        }
        smvm_mlo_effect_param.rgblc=rgblcs;
        sendMessage(smvm_mlo_effect_param);
        LogUtil.e("WiComClient---addDynamic---gap:"+smvm_mlo_effect_param.speed +" cdm:"+smvm_mlo_effect_param.cmd
                +" id:"+smvm_mlo_effect_param.id +" mode:"+smvm_mlo_effect_param.mode +
                " pnt:"+smvm_mlo_effect_param.pnt+" rgblc:"+smvm_mlo_effect_param.rgblc);
    }

    /**
     * Runs a stored effect with func 0xF4 and the effect id in the lum slot. It uses the on/off
     * opcode, not the effect opcode that runSevenDynamic uses.
     */
    public void runDynamic(String dst,int id ){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_effect_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_effect_param.dst=dst;
        smvm_mlo_effect_param.func= (byte) 0xf4;
        smvm_mlo_effect_param.lum= (byte) id;
        sendMessage(smvm_mlo_effect_param);
        LogUtil.e("WiComClient-runDynamic-id:"+id);
    }

    /**
     * Delete is effect cmd 0x01 with only the id set; speed, mode, pnt and the colour list keep
     * their defaults, and the encoder writes whatever list the bean holds.
     */
    public void delDynamic(String dst,int id){
        SMVM_MLO_EFFECT_PARAM smvm_mlo_effect_param=new SMVM_MLO_EFFECT_PARAM();
        smvm_mlo_effect_param.dst=dst;
        smvm_mlo_effect_param.cmd=0x01;
        smvm_mlo_effect_param.id= (byte) id;
        sendMessage(smvm_mlo_effect_param);

        LogUtil.e("WiComClient---delDynamic---gap:"+smvm_mlo_effect_param.speed +" cdm:"+smvm_mlo_effect_param.cmd
                +" id:"+smvm_mlo_effect_param.id +" mode:"+smvm_mlo_effect_param.mode +
                " pnt:"+smvm_mlo_effect_param.pnt+" rgblc:"+smvm_mlo_effect_param.rgblc);
    }

    /**
     * Thin wrapper that always passes isUpdate false, so the sent cmd is 0x03 when useNow is true
     * and 0x00 otherwise.
     */
    public void addSevenDynamic(String dst, int id, int gap, int mode, int lum, List<ColorInfo> colors, boolean useNow){
        addDynamic(  dst,  id,  gap,  mode,  lum,  colors,  useNow,false);
    }

    /**
     * Runs an effect through the effect opcode with cmd 0x07, where runDynamic instead uses func
     * 0xF4 on the on/off opcode.
     */
    public void runSevenDynamic(String dst,int id ){
        SMVM_MLO_EFFECT_PARAM smvm_mlo_effect_param=new SMVM_MLO_EFFECT_PARAM();
        smvm_mlo_effect_param.dst=dst;
        smvm_mlo_effect_param.cmd=0x07;
        smvm_mlo_effect_param.id= (byte) id;
        sendMessage(smvm_mlo_effect_param);
        LogUtil.e("WiComClient---runSevenDynamic---gap:"+smvm_mlo_effect_param.speed +" cdm:"+smvm_mlo_effect_param.cmd
                +" id:"+smvm_mlo_effect_param.id +" mode:"+smvm_mlo_effect_param.mode +
                " pnt:"+smvm_mlo_effect_param.pnt+" rgblc:"+smvm_mlo_effect_param.rgblc);
    }

    /**
     * Builds the same cmd 0x01 delete frame as delDynamic; the two differ only in the log tag.
     */
    public void delSevenDynamic(String dst,int id){
        SMVM_MLO_EFFECT_PARAM smvm_mlo_effect_param=new SMVM_MLO_EFFECT_PARAM();
        smvm_mlo_effect_param.dst=dst;
        smvm_mlo_effect_param.cmd=0x01;
        smvm_mlo_effect_param.id= (byte) id;
        sendMessage(smvm_mlo_effect_param);

        LogUtil.e("WiComClient---delSevenDynamic---gap:"+smvm_mlo_effect_param.speed +" cdm:"+smvm_mlo_effect_param.cmd
                +" id:"+smvm_mlo_effect_param.id +" mode:"+smvm_mlo_effect_param.mode +
                " pnt:"+smvm_mlo_effect_param.pnt+" rgblc:"+smvm_mlo_effect_param.rgblc);
    }

    /**
     * Read request, cmd 0x02 for one effect id. The reply is decoded in customParser case 29 and
     * posted by devicesResponse as WiocmLightEffectEvent.
     */
    public void readSevenDynamic(String dst,int id){
        SMVM_MLO_EFFECT_PARAM smvm_mlo_effect_param=new SMVM_MLO_EFFECT_PARAM();
        smvm_mlo_effect_param.dst=dst;
        smvm_mlo_effect_param.cmd=0x02;
        smvm_mlo_effect_param.id= (byte) id;
        sendMessage(smvm_mlo_effect_param);
        LogUtil.e("WiComClient---readSevenDynamic--"+smvm_mlo_effect_param);
    }

    /**
     * @param temp optional extra color sent ahead of the regular colors
     */
    public void addMirageDynamic(String dst,int id, int gap, int mode, int run, int game, int lum, List<ColorInfo> colors,ColorInfo temp, boolean useNow,boolean isUpdate){
        // Mirage effect frame (encoder opcode 56): a 10-byte header followed by 4 bytes per
        // colour. For example, 3 colours plus temp gives pnt 4 and a 26-byte payload.
        SMVM_MLO_EFFECT_MIRAGE_PARAM smvm_mlo_effect_param=new SMVM_MLO_EFFECT_MIRAGE_PARAM();
        smvm_mlo_effect_param.dst=dst;
        smvm_mlo_effect_param.cmd=(byte) (isUpdate?4:(useNow?0x03:0x00));
        // total_curr is always 0 on requests; the decoder reads the same byte back from replies.
        smvm_mlo_effect_param.total_curr=(byte) 0;
        smvm_mlo_effect_param.id= (byte) id;
        smvm_mlo_effect_param.lum=(byte) lum;
        smvm_mlo_effect_param.speed=(byte) gap;
        smvm_mlo_effect_param.mode=(byte) mode;
        smvm_mlo_effect_param.run_mode=(byte) run;
        smvm_mlo_effect_param.group_len=(byte) game;
        // pnt must equal the number of Rgblc entries added below, which is one more than
        // colors.size() when temp is present, because temp is added first.
        smvm_mlo_effect_param.pnt= (byte) ((temp==null)?colors.size():(colors.size()+1));
        ArrayList<SMVM_MLO_EFFECT_MIRAGE_PARAM.Rgblc> rgblcs=new ArrayList<>();
        // The optional temp entry is encoded with the same three colorType rules as the main loop,
        // so it always leads the list sent to the device.
        if (temp!=null){
            SMVM_MLO_EFFECT_MIRAGE_PARAM.Rgblc rgblc=new SMVM_MLO_EFFECT_MIRAGE_PARAM.Rgblc();
            if (temp.colorType==1){
                rgblc.lum= (byte) lum;
                rgblc.red_lum=(byte) Color.red(temp.colorValue);
                rgblc.green_ct=(byte) Color.green(temp.colorValue);
                rgblc.blue= (byte) Color.blue(temp.colorValue);

            }else if (temp.colorType==2){
                rgblc.lum= (byte) 0xff;
                rgblc.red_lum=(byte) lum;
                rgblc.green_ct=(byte) temp.tempValue;
            }else{
                rgblc.lum= (byte) 0xff;
                rgblc.red_lum=(byte) lum;
                rgblc.green_ct=(byte) temp.brigValue;
                rgblc.blue=(byte) (lum+100);
            }

            rgblcs.add(rgblc);
        }
        // Same encoding rules as addDynamic: type 1 is RGB, type 2 is temperature, and anything
        // else uses brigValue with a wrapped lum+100 in blue.
        for (ColorInfo colorInfo:colors) {
            SMVM_MLO_EFFECT_MIRAGE_PARAM.Rgblc rgblc=new SMVM_MLO_EFFECT_MIRAGE_PARAM.Rgblc();
            if (colorInfo.colorType==1){
                rgblc.lum=(byte)lum;
                rgblc.red_lum=(byte) Color.red(colorInfo.colorValue);
                rgblc.green_ct=(byte) Color.green(colorInfo.colorValue);
                rgblc.blue= (byte) Color.blue(colorInfo.colorValue);
            }else if (colorInfo.colorType==2){
                rgblc.lum= (byte) 0xff;
                rgblc.red_lum=(byte) lum;
                rgblc.green_ct=(byte) colorInfo.tempValue;
            }else {
                rgblc.lum=(byte) 0xff;
                rgblc.red_lum=(byte) lum;
                rgblc.green_ct=(byte) colorInfo.brigValue;
                rgblc.blue=(byte) (lum+100);
            }

            rgblcs.add(rgblc);
        }
        smvm_mlo_effect_param.rgblc=rgblcs;
        sendMessage(smvm_mlo_effect_param);
        LogUtil.e("WiComClient---addMirageDynamic--"+smvm_mlo_effect_param);
    }


    /**
     * Runs a mirage effect through the on/off opcode with func 0xEB and the id in lum, in the same
     * way that runDynamic uses 0xF4.
     */
    public void runMirageDynamic(String dst,int id ){
            SMVM_MLO_ONOFF_PARAM smvm_mlo_effect_param=new SMVM_MLO_ONOFF_PARAM();
            smvm_mlo_effect_param.dst=dst;
            smvm_mlo_effect_param.func= (byte) 0xEB;
            smvm_mlo_effect_param.lum= (byte) id;
            sendMessage(smvm_mlo_effect_param);
            LogUtil.e("WiComClient-runMirageDynamic-id:"+id);
    }

    /**
     * Mirage delete, cmd 0x01 with just the id; the header bytes keep their defaults.
     */
    public void delMirageDynamic(String dst,int id){
        SMVM_MLO_EFFECT_MIRAGE_PARAM smvm_mlo_effect_param=new SMVM_MLO_EFFECT_MIRAGE_PARAM();
        smvm_mlo_effect_param.dst=dst;
        smvm_mlo_effect_param.cmd=0x01;
        smvm_mlo_effect_param.id= (byte) id;
        sendMessage(smvm_mlo_effect_param);

        LogUtil.e("WiComClient---delMirageDynamic---"+smvm_mlo_effect_param);
    }

    /**
     * Mirage read, cmd 0x02. The reply is decoded in customParser case 57 and posted as
     * WicomDiyMirageEvent.
     */
    public void readMirageDynamic(String dst,int id){
        SMVM_MLO_EFFECT_MIRAGE_PARAM smvm_mlo_effect_param=new SMVM_MLO_EFFECT_MIRAGE_PARAM();
        smvm_mlo_effect_param.dst=dst;
        smvm_mlo_effect_param.cmd=0x02;
        smvm_mlo_effect_param.id= (byte) id;
        sendMessage(smvm_mlo_effect_param);
        LogUtil.e("WiComClient---readMirageDynamic--"+smvm_mlo_effect_param);
    }

    /**
     * Scene delete: one 7-byte scene entry with cmd_ack 0x01 and the scene id; the colour fields
     * keep their defaults.
     */
    public void delScene(String dst,int id){
        SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param=new SMVM_MLO_SCENE_PARAM();
        smvm_mlo_scene_param.dst=dst;
        smvm_mlo_scene_param.smvm_mlo_scene = new ArrayList<>();
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE smvm_mlo_scene=new SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE();
        smvm_mlo_scene.cmd_ack = 0x01;
        smvm_mlo_scene.id=(byte)id;
        smvm_mlo_scene_param.smvm_mlo_scene.add(smvm_mlo_scene);
        sendMessage(smvm_mlo_scene_param);
        LogUtil.e("WiComClient","------deleteScene------"+smvm_mlo_scene.toString());
    }

    /**
     * Recalls a scene through the on/off opcode: func 0xF5 with the scene id in lum.
     * executeSceneForPlant sends the identical frame.
     */
    public void switchLightScene(String dst,int id){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func= (byte) 0xf5;
        smvm_mlo_onoff_param.lum= (byte) id;
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient-switchLightScene-id:"+id);
    }

    /**
     * Adds a temperature scene with lum fixed at 0xFF and the given ct; the RGB bytes keep their
     * defaults.
     */
    public void addDynamicScene(String dst,int id, int ct, boolean updateNow){
        SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param=new SMVM_MLO_SCENE_PARAM();
        smvm_mlo_scene_param.dst=dst;
        smvm_mlo_scene_param.smvm_mlo_scene = new ArrayList<>();
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE smvm_mlo_scene=new SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE();
        // cmd_ack 0x03 when updateNow is true, otherwise 0x00. addRGBScene and addCTScene use the
        // same rule.
        smvm_mlo_scene.cmd_ack = (byte) (updateNow?0x03:0x00);
        smvm_mlo_scene.id=(byte)id;

        smvm_mlo_scene.lum=(byte)0xff;
        smvm_mlo_scene.ct=(byte)ct;
        smvm_mlo_scene_param.smvm_mlo_scene.add(smvm_mlo_scene);
        sendMessage(smvm_mlo_scene_param);
        LogUtil.e("WiComClient------addDynamicScene------"+smvm_mlo_scene.toString());
    }

    /**
     * RGB scene: the channels are taken from the packed colour and lum is set by the caller; ct is
     * left at its default.
     */
    public void addRGBScene(String dst,int id,int color,int lum,boolean updateNow){
        SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param=new SMVM_MLO_SCENE_PARAM();
        smvm_mlo_scene_param.dst=dst;
        smvm_mlo_scene_param.smvm_mlo_scene = new ArrayList<>();
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE smvm_mlo_scene=new SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE();
        smvm_mlo_scene.cmd_ack = (byte) (updateNow?0x03:0x00);
        smvm_mlo_scene.id=(byte)id;
            smvm_mlo_scene.red=(byte)Color.red(color);
            smvm_mlo_scene.green=(byte)Color.green(color);
            smvm_mlo_scene.blue=(byte)Color.blue(color);
            smvm_mlo_scene.lum=(byte)lum;
        smvm_mlo_scene_param.smvm_mlo_scene.add(smvm_mlo_scene);
        sendMessage(smvm_mlo_scene_param);
        LogUtil.e("WiComClient------addRGBScene------"+smvm_mlo_scene.toString());
    }

    /**
     * CCT scene: the RGB bytes are set explicitly to 0 so that only lum and ct carry values in the
     * 7-byte entry.
     */
    public void addCTScene(String dst,int id,int lum, int ct, boolean updateNow){
        SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param=new SMVM_MLO_SCENE_PARAM();
        smvm_mlo_scene_param.dst=dst;
        smvm_mlo_scene_param.smvm_mlo_scene = new ArrayList<>();
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE smvm_mlo_scene=new SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE();
        smvm_mlo_scene.cmd_ack = (byte) (updateNow?0x03:0x00);
        smvm_mlo_scene.id=(byte)id;

            smvm_mlo_scene.red=0x00;
            smvm_mlo_scene.green=0x00;
            smvm_mlo_scene.blue=0x00;
            smvm_mlo_scene.lum=(byte)lum;

        smvm_mlo_scene.ct=(byte)ct;
        smvm_mlo_scene_param.smvm_mlo_scene.add(smvm_mlo_scene);
        sendMessage(smvm_mlo_scene_param);
        LogUtil.e("WiComClient------addCTScene------"+smvm_mlo_scene.toString());
    }

    /**
     * Starts from the SMVM_MLO_SCENE_PARAM.readAllScene() preset, so the request layout comes from
     * that factory and only dst is set here.
     */
    public void getScenes(String dst){
        SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param=SMVM_MLO_SCENE_PARAM.readAllScene();
        smvm_mlo_scene_param.dst=dst;
        sendMessage(smvm_mlo_scene_param);
        LogUtil.e("WiComClient------getScenes------"+smvm_mlo_scene_param.toString());
    }

    /**
     * Like getScenes but starts from the readPlantScene() preset. For grow lamps the scene reply
     * is handed on as a WicomPlantSceneEvent by customParser case 19.
     */
    public void getPlantLightScenes(String dst){
        SMVM_MLO_SCENE_PARAM param=SMVM_MLO_SCENE_PARAM.readPlantScene();
        param.dst=dst;
        sendMessage(param);
    }

    /**
     * Filling smvm_mlo_scene_for_plant, and leaving smvm_mlo_scene unused, is what makes the
     * encoder switch to the 11-byte plant layout in case 18.
     */
    public void addPlantLightScenes(String dst, PlantLightSceneDto dto){
        SMVM_MLO_SCENE_PARAM param=new SMVM_MLO_SCENE_PARAM();
        param.dst=dst;
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM smvm_mlo_plscn_param=new SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM();
        smvm_mlo_plscn_param.cmd_ack= (byte) 0x00;
        smvm_mlo_plscn_param.id= (byte) dto.getId();
        smvm_mlo_plscn_param.white= (byte) dto.getL1();
        smvm_mlo_plscn_param.warm= (byte) dto.getL2();
        smvm_mlo_plscn_param.r600nm= (byte) dto.getL3();
        smvm_mlo_plscn_param.ir730nm= (byte) dto.getL4();
        smvm_mlo_plscn_param.duration= (byte) dto.getDays();
        smvm_mlo_plscn_param.startHour= (byte) dto.getStartH();
        smvm_mlo_plscn_param.startMin= (byte) dto.getStartM();
        smvm_mlo_plscn_param.endHour= (byte) dto.getEndH();
        smvm_mlo_plscn_param.endMin= (byte) dto.getEndM();
        // The DTO's getters are cast to bytes, so hours, minutes and days above 127 become
        // negative and values above 255 wrap.
        param.smvm_mlo_scene_for_plant.add(smvm_mlo_plscn_param);
        sendMessage(param);
    }

    /**
     * Plant-scene removal, cmd_ack 0x01 with only the id; the other plant fields keep their
     * defaults but are still written as the rest of the 11-byte entry.
     */
    public void removePlantLightScenes(String dst, PlantLightSceneDto dto){
        SMVM_MLO_SCENE_PARAM param=new SMVM_MLO_SCENE_PARAM();
        param.dst=dst;
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM smvm_mlo_plscn_param=new SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM();
        smvm_mlo_plscn_param.cmd_ack= (byte) 0x01;
        smvm_mlo_plscn_param.id= (byte) dto.getId();
        param.smvm_mlo_scene_for_plant.add(smvm_mlo_plscn_param);
        sendMessage(param);
    }

    /**
     * Builds the same func 0xF5 recall frame as switchLightScene, with the scene id in lum.
     */
    public void executeSceneForPlant(String dst,int id){

        SMVM_MLO_ONOFF_PARAM param = new SMVM_MLO_ONOFF_PARAM();
        param.dst=dst;
        param.func= (byte)0xf5;
        param.lum= (byte) id;
        sendMessage(param);
    }

    /**
     * @param isAdd true sends cmd 0, false sends cmd 1
     */
    public void addCountdown(String dst,int id,boolean isOn,boolean isAdd){
        // trigger holds the id as a full int and is written as 4 bytes. func is 0xFF when isOn is
        // true and 0x00 otherwise.
        SMVM_MLO_TIMER_PARAM smvm_mlo_timer_param=new SMVM_MLO_TIMER_PARAM();
        smvm_mlo_timer_param.dst=dst;
        smvm_mlo_timer_param.trigger=id;
        smvm_mlo_timer_param.cmd_ack= (byte) (isAdd?0x00:0x01);
        smvm_mlo_timer_param.func= (byte) (isOn?0xff:0x00);
        sendMessage(smvm_mlo_timer_param);
        LogUtil.e("WiComClient-addCountdown-"+smvm_mlo_timer_param.toString());
    }

    /**
     * Countdown for a desk lamp: cmd_ack 0x03, with the id in trigger and the on/off target in
     * func.
     */
    public void setCountdownKeyForDeskLamp(String dst,int id,boolean isOn){
        SMVM_MLO_TIMER_PARAM smvm_mlo_timer_param=new SMVM_MLO_TIMER_PARAM();
        smvm_mlo_timer_param.dst=dst;
        smvm_mlo_timer_param.trigger=id;
        smvm_mlo_timer_param.cmd_ack= (byte) (0x03);
        smvm_mlo_timer_param.func= (byte) (isOn?0xff:0x00);
        LogUtil.e("dev_desk_lamp_command => setCountdownKeyForDeskLamp "+smvm_mlo_timer_param.toString());
        sendMessage(smvm_mlo_timer_param);
    }

    /**
     * Reads the desk-lamp countdown with cmd_ack 0x04; trigger and func are set to 0 explicitly,
     * so all 8 payload bytes are defined.
     */
    public void getCountdownKeyForDeskLamp(String dst){
        SMVM_MLO_TIMER_PARAM smvm_mlo_timer_param=new SMVM_MLO_TIMER_PARAM();
        smvm_mlo_timer_param.dst=dst;
        smvm_mlo_timer_param.trigger=0;
        smvm_mlo_timer_param.cmd_ack= (byte) (0x04);
        smvm_mlo_timer_param.func= (byte) (0x00);
        LogUtil.e("dev_desk_lamp_command => getCountdownKeyForDeskLamp "+smvm_mlo_timer_param.toString());
        sendMessage(smvm_mlo_timer_param);
    }

    /**
     * Countdown read, cmd_ack 0x02. The reply is decoded in case 21 and posted as
     * SigmeshLightCountDownEvent.
     */
    public void getCountdown(String dst){
        SMVM_MLO_TIMER_PARAM smvm_mlo_timer_param=new SMVM_MLO_TIMER_PARAM();
        smvm_mlo_timer_param.dst=dst;
        smvm_mlo_timer_param.cmd_ack= (byte) (0x02);
        sendMessage(smvm_mlo_timer_param);
        LogUtil.e("WiComClient-getCountdown-"+smvm_mlo_timer_param.toString());
    }

    /**
     * Builds a frame identical to getCountdown; only the method name differs.
     */
    public void getCountdownForPlantLight(String dst){
        SMVM_MLO_TIMER_PARAM smvm_mlo_timer_param=new SMVM_MLO_TIMER_PARAM();
        smvm_mlo_timer_param.dst=dst;
        smvm_mlo_timer_param.cmd_ack= (byte) (0x02);
        sendMessage(smvm_mlo_timer_param);
        LogUtil.e("WiComClient-getCountdown-"+smvm_mlo_timer_param.toString());
    }

    /**
     * Countdown delete, cmd_ack 0x01, with func set to 0xFF when special is true and 0x00
     * otherwise.
     */
    public void delCountdown(String dst,boolean special){
        SMVM_MLO_TIMER_PARAM smvm_mlo_timer_param=new SMVM_MLO_TIMER_PARAM();
        smvm_mlo_timer_param.dst=dst;
        smvm_mlo_timer_param.cmd_ack= (byte) (0x01);
        smvm_mlo_timer_param.func= (byte) (special?0xff:0x00);
        sendMessage(smvm_mlo_timer_param);
        LogUtil.e("WiComClient-delCountdown-"+smvm_mlo_timer_param.toString());
    }

    /**
     * Alarm add, cmd_ack 0x00. The parameters fill the fields crosswise: func goes to the alarm
     * id, beta goes to func, and id goes to repeat masked to its low byte.
     */
    public void addTimer(String dst,int enter, int exit, int func,int beta,boolean enabled, int id){
        SMVM_MLO_ALARM_PARAM smvm_mlo_alarm_param=new SMVM_MLO_ALARM_PARAM();
        smvm_mlo_alarm_param.dst=dst;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms = new ArrayList<>();
        SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM smvm_mlo_alarm=new SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM();
        smvm_mlo_alarm.enter=(short)enter;
        smvm_mlo_alarm.exit=(short)exit;
        // Example of the mapping: addTimer(dst, 480, 540, 3, 7, true, 0x7F) sends id 3, func 7,
        // repeat 0x7F and enable 1.
        smvm_mlo_alarm.id=(byte)func;
        smvm_mlo_alarm.enable=(byte)(enabled?1:0);
        smvm_mlo_alarm.func=(byte)beta;
        // Only the low 8 bits of id survive, so 0x17F becomes repeat 0x7F.
        smvm_mlo_alarm.repeat= (byte) (id&0xff);
        smvm_mlo_alarm.cmd_ack=0x00;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms.add(smvm_mlo_alarm);
        sendMessage(smvm_mlo_alarm_param);
        LogUtil.e("WiComClient-addTimer-"+smvm_mlo_alarm.toString()+"--repeat:"+id);
    }

    /**
     * Plant variant of addTimer using the 11-byte alarm entry. It has the same crosswise mapping,
     * plus mon, day and dur appended as single bytes.
     */
    public void addTimerForPlantLight(String dst,int enter, int exit, int func,int beta,boolean enabled, int id,int mon,int day,int dur){
        SMVM_MLO_PLTALARM_PARAM smvm_mlo_alarm_param=new SMVM_MLO_PLTALARM_PARAM();
        smvm_mlo_alarm_param.dst=dst;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms = new ArrayList<>();
        SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM smvm_mlo_alarm=new SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM();
        smvm_mlo_alarm.enter=(short)enter;
        smvm_mlo_alarm.exit=(short)exit;
        smvm_mlo_alarm.id=(byte)func;
        smvm_mlo_alarm.enable=(byte)(enabled?1:0);
        smvm_mlo_alarm.func=(byte)beta;
        smvm_mlo_alarm.repeat= (byte) (id&0xff);
        smvm_mlo_alarm.cmd_ack=0x00;

        // These three bytes are what make the entry 11 bytes long in place of 8, matching
        // count=(payload-20)/11 in decoder case 59.
        smvm_mlo_alarm.mon=(byte)mon;
        smvm_mlo_alarm.day=(byte)day;
        smvm_mlo_alarm.dur=(byte)dur;

        smvm_mlo_alarm_param.mSMVM_mlo_alarms.add(smvm_mlo_alarm);
        sendMessage(smvm_mlo_alarm_param);
        LogUtil.e("WiComClient-addTimer-"+smvm_mlo_alarm.toString()+"--repeat:"+id);
    }


    /**
     * Rewrites an existing alarm with its enable flag changed. Start and end times are converted
     * by DateUtils.getUTCTimeByHM and then narrowed to shorts.
     */
    public void updateTimerEnable(String dst,MeshLightTimerInfo meshLightTimerInfo,boolean enable){

        // The converted times are cast to short, so any result above 32767 would turn negative on
        // the wire.
        int startTimeByUTC= DateUtils.getUTCTimeByHM(meshLightTimerInfo.getStartHour(),meshLightTimerInfo.getStartMin());
        int endTimeByUTC= DateUtils.getUTCTimeByHM(meshLightTimerInfo.getEndHour(),meshLightTimerInfo.getEndMin());
        SMVM_MLO_ALARM_PARAM smvm_mlo_alarm_param=new SMVM_MLO_ALARM_PARAM();
        smvm_mlo_alarm_param.dst=dst;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms = new ArrayList<>();
        SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM smvm_mlo_alarm=new SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM();
        smvm_mlo_alarm.enter=(short)startTimeByUTC;
        smvm_mlo_alarm.exit=(short)endTimeByUTC;
        smvm_mlo_alarm.id=(byte)meshLightTimerInfo.getId();
        smvm_mlo_alarm.enable=(byte)(enable?1:0);
        smvm_mlo_alarm.func=(byte)meshLightTimerInfo.getSceneId();
        smvm_mlo_alarm.repeat= (byte) (meshLightTimerInfo.getRepeate()&0xff);
        // The cmd_ack code tracks the flag: 0x04 when enabling and 0x05 when disabling. The
        // encoder also folds enable into the top bit of the id byte.
        smvm_mlo_alarm.cmd_ack= (byte) (enable?0x04:0x05);
        smvm_mlo_alarm_param.mSMVM_mlo_alarms.add(smvm_mlo_alarm);
        sendMessage(smvm_mlo_alarm_param);
        LogUtil.e("WiComClient-updateTimerEnable-"+smvm_mlo_alarm.toString());
    }

    /**
     * Plant version of updateTimerEnable: the same cmd_ack 0x04/0x05 rule, plus month, date and
     * days taken from the timer info.
     */
    public void updateTimerEnableForPlantLight(String dst,MeshLightTimerInfo meshLightTimerInfo,boolean enable){

        int startTimeByUTC= DateUtils.getUTCTimeByHM(meshLightTimerInfo.getStartHour(),meshLightTimerInfo.getStartMin());
        int endTimeByUTC= DateUtils.getUTCTimeByHM(meshLightTimerInfo.getEndHour(),meshLightTimerInfo.getEndMin());
        SMVM_MLO_PLTALARM_PARAM smvm_mlo_alarm_param=new SMVM_MLO_PLTALARM_PARAM();
        smvm_mlo_alarm_param.dst=dst;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms = new ArrayList<>();
        SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM smvm_mlo_alarm=new SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM();
        smvm_mlo_alarm.enter=(short)startTimeByUTC;
        smvm_mlo_alarm.exit=(short)endTimeByUTC;
        smvm_mlo_alarm.id=(byte)meshLightTimerInfo.getId();
        smvm_mlo_alarm.enable=(byte)(enable?1:0);
        smvm_mlo_alarm.func=(byte)meshLightTimerInfo.getSceneId();
        smvm_mlo_alarm.repeat= (byte) (meshLightTimerInfo.getRepeate()&0xff);
        smvm_mlo_alarm.cmd_ack= (byte) (enable?0x04:0x05);

        // getMonth, getDate and getDays are narrowed to single bytes, in the same order that
        // decoder case 59 reads them back.
        smvm_mlo_alarm.mon= (byte) meshLightTimerInfo.getMonth();
        smvm_mlo_alarm.day= (byte) meshLightTimerInfo.getDate();
        smvm_mlo_alarm.dur= (byte) meshLightTimerInfo.getDays();

        smvm_mlo_alarm_param.mSMVM_mlo_alarms.add(smvm_mlo_alarm);
        sendMessage(smvm_mlo_alarm_param);
        LogUtil.e("WiComClient-updateTimerEnable-"+smvm_mlo_alarm.toString());
    }

    /**
     * Sends the phone clock as whole seconds since the epoch in utc0, with the microsecond part
     * and cmd_ack both 0.
     */
    public void syncTime(String dst){
        SMVM_MLO_SYNCTIME_PARAM smvm_mlo_synctime_param=new SMVM_MLO_SYNCTIME_PARAM();
        smvm_mlo_synctime_param.dst=dst;
        // Dividing currentTimeMillis by 1000 truncates, so 1700000000999 ms is sent as 1700000000.
        smvm_mlo_synctime_param.utc0=(int)(System.currentTimeMillis()/1000);
        smvm_mlo_synctime_param.us=0x00;
        smvm_mlo_synctime_param.cmd_ack=0x00;
        LogUtil.e("WiComClient-syncTime-"+smvm_mlo_synctime_param.toString());
        sendMessage(smvm_mlo_synctime_param);
    }

    /**
     * Alarm delete, cmd_ack 0x01, with only the id set in an otherwise default 8-byte entry.
     */
    public void delTimer(String dst,int id){
        SMVM_MLO_ALARM_PARAM smvm_mlo_alarm_param=new SMVM_MLO_ALARM_PARAM();
        smvm_mlo_alarm_param.dst=dst;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms = new ArrayList<>();
        SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM smvm_mlo_alarm=new SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM();
        smvm_mlo_alarm.id=(byte)id;
        smvm_mlo_alarm.cmd_ack=0x01;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms.add(smvm_mlo_alarm);
        sendMessage(smvm_mlo_alarm_param);
        LogUtil.e("WiComClient-delTimer-"+smvm_mlo_alarm_param.toString());
    }

    /**
     * Plant alarm delete. Every field is zeroed explicitly, so the whole 11-byte entry is defined
     * apart from the id and cmd_ack.
     */
    public void removeTimerForPlantLight(String dst,int id){
        SMVM_MLO_PLTALARM_PARAM smvm_mlo_alarm_param=new SMVM_MLO_PLTALARM_PARAM();
        smvm_mlo_alarm_param.dst=dst;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms = new ArrayList<>();
        SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM smvm_mlo_alarm=new SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM();
        smvm_mlo_alarm.id=(byte)id;

        // Zeroed start and end times, and a zero enable bit, keep the id byte equal to the raw id
        // when the encoder ORs in the enable bit.
        smvm_mlo_alarm.enter= (short) 0;
        smvm_mlo_alarm.exit= (short)0;
        smvm_mlo_alarm.enable=(byte)0;
        smvm_mlo_alarm.func=(byte)0;
        smvm_mlo_alarm.repeat= (byte) (0);
        smvm_mlo_alarm.mon=(byte)0;
        smvm_mlo_alarm.day=(byte)0;
        smvm_mlo_alarm.dur=(byte)0;

        smvm_mlo_alarm.cmd_ack=0x01;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms.add(smvm_mlo_alarm);
        sendMessage(smvm_mlo_alarm_param);
        LogUtil.e("WiComClient-delTimer-"+smvm_mlo_alarm_param.toString());
    }

    /**
     * Reads one alarm (cmd_ack 0x02). The reply is decoded in case 23 and posted as
     * SigmeshLightTimerEvent.
     */
    public void getTimer(String dst,int id){
        SMVM_MLO_ALARM_PARAM smvm_mlo_alarm_param=new SMVM_MLO_ALARM_PARAM();
        smvm_mlo_alarm_param.dst=dst;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms = new ArrayList<>();
        SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM smvm_mlo_alarm=new SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM();
        smvm_mlo_alarm.id=(byte)id;
        smvm_mlo_alarm.cmd_ack=0x02;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms.add(smvm_mlo_alarm);
        sendMessage(smvm_mlo_alarm_param);
        LogUtil.e("WiComClient-delTimer-"+smvm_mlo_alarm_param.toString());
    }

    /**
     * Reads all timers (id 0).
     */
    public void getAllTimer(String dst){
        // Called before the id-0 read, in the same way as getAllTimerForPlantLight, getPowerState
        // and getDeviceInfo(dst, true).
        setSingleAddress();
        SMVM_MLO_ALARM_PARAM smvm_mlo_alarm_param=new SMVM_MLO_ALARM_PARAM();
        smvm_mlo_alarm_param.dst=dst;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms = new ArrayList<>();
        SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM smvm_mlo_alarm=new SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM();
        smvm_mlo_alarm.id=(byte)0;
        smvm_mlo_alarm.cmd_ack=0x02;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms.add(smvm_mlo_alarm);
        sendMessage(smvm_mlo_alarm_param);
        LogUtil.e("WiComClient-getAllTimer-"+smvm_mlo_alarm_param.toString());
    }

    /**
     * Reads all plant light timers (id 0).
     */
    public void getAllTimerForPlantLight(String dst){
        // The reply returns on opcode 59. Case 59 clears a lone id-0 entry before posting
        // WicomPlantTimerEvent.
        setSingleAddress();
        SMVM_MLO_PLTALARM_PARAM smvm_mlo_alarm_param=new SMVM_MLO_PLTALARM_PARAM();
        smvm_mlo_alarm_param.dst=dst;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms = new ArrayList<>();
        SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM smvm_mlo_alarm=new SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM();
        smvm_mlo_alarm.id=(byte)0;
        smvm_mlo_alarm.cmd_ack=0x02;
        smvm_mlo_alarm_param.mSMVM_mlo_alarms.add(smvm_mlo_alarm);
        sendMessage(smvm_mlo_alarm_param);
        LogUtil.e("WiComClient-getAllTimer-"+smvm_mlo_alarm_param.toString());
    }

    /**
     * Device rhythm start: func 0xF9 with lum 0xCC and the item flag as 1 or 0 in ct_red.
     */
    public void startDeviceRhythm(String dst,boolean item){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xf9;
        smvm_mlo_onoff_param.lum= (byte) 0xcc;
        smvm_mlo_onoff_param.ct_red= item?(byte)0x01:(byte)0x00;
        sendMessage(smvm_mlo_onoff_param);
        // The identical frame is sent a second time straight after the first; each start and sync
        // rhythm method does the same.
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient-startDeviceRhythm-"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Adds selectedColor in the blue byte to the 0xCC rhythm start; the value is narrowed to 8
     * bits.
     */
    public void startDeviceRhythm(String dst,int selectedColor,boolean item){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xf9;
        smvm_mlo_onoff_param.lum= (byte) 0xcc;
        smvm_mlo_onoff_param.ct_red= item?(byte)0x01:(byte)0x00;
        smvm_mlo_onoff_param.blue=(byte) selectedColor;
        sendMessage(smvm_mlo_onoff_param);
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient-startRhythm---\u63a7\u5236\u5668\u5f8b\u52a8:-------"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Synced rhythm (lum 0xCD) that carries two bytes of rgb in ct_red and green; the blue byte
     * keeps its default.
     */
    public void startSyncDeviceRhythm(String dst, int rgb){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xf9;
        smvm_mlo_onoff_param.lum= (byte) 0xcd;
        // Only b[0] and b[1] of the four bytes returned by ByteUtil.intToByteArray_Little are
        // used.
        byte[] b=ByteUtil.intToByteArray_Little(rgb);
        smvm_mlo_onoff_param.ct_red= b[0];
        smvm_mlo_onoff_param.green=b[1];

        sendMessage(smvm_mlo_onoff_param);
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient-startRhythm---\u624b\u673a\u5f8b\u52a8:-------"+smvm_mlo_onoff_param.toString());
    }
    /**
     * Synced rhythm keyed by device id: setIsdevice(true) makes the encoder write mBytes straight
     * after lum, in place of the colour bytes and padding.
     */
    public void startSyncDeviceRhythm(String dst, String deviceId){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xf9;
        smvm_mlo_onoff_param.lum= (byte) 0xcd;
        // With isdevice set, the payload length follows the length of the hex-decoded deviceId,
        // not the usual fixed 8 bytes.
        smvm_mlo_onoff_param.setIsdevice(true);
        smvm_mlo_onoff_param.mBytes=ByteUtil.hexStringToByteArray(deviceId);
        sendMessage(smvm_mlo_onoff_param);
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient-startRhythm---"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Broadcasts the phone's rhythm color to all devices.
     */
    public void setPhoneRhythm(int color){
        // Phone rhythm colour, func 0xF9 with lum 0x64. The source address is forced to all zeros,
        // in place of whatever the base client would fill in.
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst="FFFFFFFFFFFF";
        smvm_mlo_onoff_param.src="000000000000";
        smvm_mlo_onoff_param.func=(byte)0xf9;
        smvm_mlo_onoff_param.lum= (byte) 0x64;
        smvm_mlo_onoff_param.ct_red= (byte) Color.red(color);
        smvm_mlo_onoff_param.green= (byte) Color.green(color);
        smvm_mlo_onoff_param.blue= (byte) Color.blue(color);
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient-setPhoneRhythm-"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Full phone-rhythm frame, func 0xF2. The arguments are shifted across the generic slots:
     * carLuminance goes in lum, lum in ct_red, ct in green and red in blue.
     */
    public void setPhoneRhythm(String dst,int carLuminance,int lum,int ct,int red,int green,int blue,int speed){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.src="000000000000";
        smvm_mlo_onoff_param.func=(byte)0xf2;
        smvm_mlo_onoff_param.lum= (byte) carLuminance;
        smvm_mlo_onoff_param.ct_red=(byte) lum;
        smvm_mlo_onoff_param.green=(byte) ct;
        smvm_mlo_onoff_param.blue=(byte) red;

        // Exactly three extra bytes (green, blue, speed) are required, because the encoder writes
        // mBytes only when its length is 3 and otherwise writes three zero bytes.
        byte[] mBytes=new byte[3];
        mBytes[0]=(byte)green;
        mBytes[1]=(byte)blue;
        mBytes[2]=(byte) speed;
        smvm_mlo_onoff_param.mBytes=mBytes;
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient-setPhoneRhythm-"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Rhythm stop shares func 0xF9 with the start methods; lum 0xCE selects stop, compared with
     * 0xCC and 0xCD for start.
     */
    public void stopRhythm(String dst){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xf9;
        smvm_mlo_onoff_param.lum= (byte)0xce;
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient-stopRhythm-"+smvm_mlo_onoff_param.toString());
    }

    /**
     * Power-on state read, cmd_ack 0x02. The reply is decoded in case 33 and posted as
     * SigmeshLightPowerStateEvent.
     */
    public void getPowerState(String dst){
        setSingleAddress();
        SMVM_MLO_ONSTATE_PARAM smvm_mlo_onstate_param=new SMVM_MLO_ONSTATE_PARAM();
        smvm_mlo_onstate_param.dst=dst;
        smvm_mlo_onstate_param.cmd_ack= (byte) 0x02;
        sendMessage(smvm_mlo_onstate_param);
        LogUtil.e("WiComClient-getPowerState-"+smvm_mlo_onstate_param.toString());
    }
    /**
     * Power-on state write, cmd_ack 0x00. lum fills both lum and rgblum, so the white and RGB
     * levels are always set equal here.
     */
    public void setPowerState(String dst,int mode,int lum, int ct,int rgb){
        SMVM_MLO_ONSTATE_PARAM smvm_mlo_onstate_param=new SMVM_MLO_ONSTATE_PARAM();
        smvm_mlo_onstate_param.dst=dst;
        smvm_mlo_onstate_param.cmd_ack= (byte) 0x00;
        smvm_mlo_onstate_param.mode=(byte)mode;
        smvm_mlo_onstate_param.lum= (byte) lum;
        smvm_mlo_onstate_param.ct= (byte) ct;
        // rgblum reuses lum; there is no separate argument for RGB brightness.
        smvm_mlo_onstate_param.rgblum=(byte) lum;
        smvm_mlo_onstate_param.red=(byte) Color.red(rgb);
        smvm_mlo_onstate_param.green=(byte) Color.green(rgb);
        smvm_mlo_onstate_param.blue=(byte) Color.blue(rgb);
        sendMessage(smvm_mlo_onstate_param);
        LogUtil.e("WiComClient-setPowerState-"+smvm_mlo_onstate_param.toString());
    }

    /**
     * Plant power-on state: ct and rgblum are forced to 0, and the three plant channels travel in
     * the red, green and blue bytes.
     */
    public void setPowerStateForPlantLight(String dst,int mode,int lum,int warm,int deep,int r600nm){
        SMVM_MLO_ONSTATE_PARAM smvm_mlo_onstate_param=new SMVM_MLO_ONSTATE_PARAM();
        smvm_mlo_onstate_param.dst=dst;
        smvm_mlo_onstate_param.cmd_ack = 0x00;
        smvm_mlo_onstate_param.mode= (byte) mode;
        smvm_mlo_onstate_param.lum= (byte) lum;
        smvm_mlo_onstate_param.ct= (byte)0;
        smvm_mlo_onstate_param.rgblum= (byte)0;
        // warm goes to red, deep to green and r600nm to blue; decoder case 33 reads them back in
        // that order.
        smvm_mlo_onstate_param.red= (byte) warm;
        smvm_mlo_onstate_param.green= (byte) deep;
        smvm_mlo_onstate_param.blue= (byte) r600nm;
        sendMessage(smvm_mlo_onstate_param);
        LogUtil.e("WiComClient-setPowerState-"+smvm_mlo_onstate_param.toString());
    }

    /**
     * Wi-Fi provisioning frame, encoded as wid, cmd_ack, conn and five zero-terminated strings.
     * cmd_ack is 0x00 when isReset is true and 0x03 otherwise.
     */
    public void configWifi(String dst,boolean isReset,String ssid,String pwd){
        SMVM_MLO_WIFICFG_PARAM smvm_mlo_wificfg_param=new SMVM_MLO_WIFICFG_PARAM();
        smvm_mlo_wificfg_param.dst=dst;
        // mWid takes the inherited wid, which subSigmeshDevice sets from the admin user id, so
        // subscription must happen before provisioning for the right id to be sent.
        smvm_mlo_wificfg_param.cmd_ack= (byte) (isReset?0x00:0x03);
        smvm_mlo_wificfg_param.conn=(byte)0x00;
        smvm_mlo_wificfg_param.ssid=ssid;
        smvm_mlo_wificfg_param.pass=pwd;
        smvm_mlo_wificfg_param.mWid=wid;
        smvm_mlo_wificfg_param.name="NOVALUX";
        // Region and host come from Hawk storage. If either stored object is missing, the matching
        // field keeps the bean's default, and the encoder then calls getBytes on it.
        ServerCountryConfigInfo.CountryInfo countryInfo = (ServerCountryConfigInfo.CountryInfo) Hawk.get("country_info");
        ServerCountryConfigInfo.ConfigInfo serverConfigInfo = (ServerCountryConfigInfo.ConfigInfo) Hawk.get("server_config_info");
        if(countryInfo != null){
            smvm_mlo_wificfg_param.region = countryInfo.getNameAbb();
        }
        if(serverConfigInfo != null){
            smvm_mlo_wificfg_param.host = serverConfigInfo.getDeviceServerUrl();
        }
        LogUtil.e("WiComClient-configWifi-"+smvm_mlo_wificfg_param.toString());
        sendMessage(smvm_mlo_wificfg_param);
    }
    /**
     * Connection-state notice, cmd_ack 0xC7, with conn 0 when connected and 1 when not.
     */
    public void wifiStateChange(String dst,boolean isCon){
        SMVM_MLO_WIFICFG_PARAM smvm_mlo_wificfg_param=new SMVM_MLO_WIFICFG_PARAM();
        smvm_mlo_wificfg_param.dst=dst;
        smvm_mlo_wificfg_param.cmd_ack= (byte) 0XC7;
        smvm_mlo_wificfg_param.conn=(byte)(isCon?0x00:0x01);
        smvm_mlo_wificfg_param.mWid=wid;
        // Every string is set to "0" because the encoder calls getBytes and add0 on each string
        // field; the decoder returns early for any cmd_ack other than 0.
        smvm_mlo_wificfg_param.ssid="0";
        smvm_mlo_wificfg_param.pass="0";
        smvm_mlo_wificfg_param.name="0";
        smvm_mlo_wificfg_param.region="0";
        smvm_mlo_wificfg_param.host="0";
        smvm_mlo_wificfg_param.version="0";
        LogUtil.e("WiComClient-wifiStateChange-"+smvm_mlo_wificfg_param.toString());
        sendMessage(smvm_mlo_wificfg_param);
    }

    /**
     * Broadcast state report, cmd_ack 0xC8, sent to FFFFFFFFFFFF with the client's wid and
     * placeholder "0" strings.
     */
    public void stateReport(String wid){
        SMVM_MLO_WIFICFG_PARAM smvm_mlo_wificfg_param=new SMVM_MLO_WIFICFG_PARAM();
        smvm_mlo_wificfg_param.dst="FFFFFFFFFFFF";
        smvm_mlo_wificfg_param.cmd_ack=(byte)0XC8;
        smvm_mlo_wificfg_param.mWid=this.wid;
        smvm_mlo_wificfg_param.ssid="0";
        smvm_mlo_wificfg_param.pass="0";
        smvm_mlo_wificfg_param.name="0";
        smvm_mlo_wificfg_param.region="0";
        smvm_mlo_wificfg_param.host="0";
        smvm_mlo_wificfg_param.version="0";
        LogUtil.e("WiComClient-stateReport-"+smvm_mlo_wificfg_param.toString());
        sendMessage(smvm_mlo_wificfg_param);
    }



    /**
     * Schedules a firmware update. The start and end hour/minute pairs are converted by
     * DateUtils.getUTCTimeByHM and sent as shorts in enter and exit.
     */
    public void updateFirmware(String dst,boolean isForce,int st0,int st1,int et0,int et1){

        // The converted values are cast to short below, so each is limited to the signed 16-bit
        // range on the wire.
        int sInt0=DateUtils.getUTCTimeByHM(st0,st1);
        int sInt1=DateUtils.getUTCTimeByHM(et0,et1);

        SMVM_MLO_UPDATE_PARAM smvm_mlo_update_param=new SMVM_MLO_UPDATE_PARAM();
        smvm_mlo_update_param.dst=dst;
        smvm_mlo_update_param.cmd_ack=0x00;
        // mode is 0x02 for a forced update and 0x01 otherwise; cmd_ack 0x00 marks this as a write.
        smvm_mlo_update_param.mode=(byte)(isForce?0x02:0x01);
        smvm_mlo_update_param.enter=(short)sInt0;
        smvm_mlo_update_param.exit=(short)sInt1;
        sendMessage(smvm_mlo_update_param);
        LogUtil.e("WiComClient-updateFirmware-"+smvm_mlo_update_param.toString());
    }
    /**
     * Update-state read, cmd_ack 0x02. The reply is decoded in case 35; progress frames arrive
     * separately as opcode 37.
     */
    public void readUpdate(String dst){
        SMVM_MLO_UPDATE_PARAM smvm_mlo_update_param=new SMVM_MLO_UPDATE_PARAM();
        smvm_mlo_update_param.dst=dst;
        smvm_mlo_update_param.cmd_ack=0x02;
        sendMessage(smvm_mlo_update_param);
        LogUtil.e("WiComClient-readUpdate-"+smvm_mlo_update_param.toString());
    }
    /**
     * Config-clear frame with cmd_ack 0x80. The encoder pads it with seven zero bytes to a fixed
     * 8-byte payload.
     */
    public void reset(String dst){
        SMVM_MLO_CLR_CFG_PARAM smvm_mlo_clr_cfg_param=new SMVM_MLO_CLR_CFG_PARAM();
        smvm_mlo_clr_cfg_param.dst=dst;
        smvm_mlo_clr_cfg_param.cmd_ack=(byte)0x80;
        sendMessage(smvm_mlo_clr_cfg_param);
        LogUtil.e("WiComClient-clearData-"+smvm_mlo_clr_cfg_param.toString());
    }
    /**
     * Same frame type as reset but with cmd_ack 0x1F.
     */
    public void clearData(String dst){
        SMVM_MLO_CLR_CFG_PARAM smvm_mlo_clr_cfg_param=new SMVM_MLO_CLR_CFG_PARAM();
        smvm_mlo_clr_cfg_param.dst=dst;
        smvm_mlo_clr_cfg_param.cmd_ack=0x1f;
        sendMessage(smvm_mlo_clr_cfg_param);
        LogUtil.e("WiComClient-clearData-"+smvm_mlo_clr_cfg_param.toString());
    }

    /**
     * Points the MQTT subscription at the family chosen in switchFamily. The true path subscribes
     * unconditionally. The false path first skips the work when both families share a code, and
     * otherwise unsubscribes the old admin user.
     */
    public void subSigmeshDevice(boolean isMQTTChange){
        LogUtil.e("WiComClient subSigmeshDevice  isMqttConnect:"+isMQTTChange+"");
        // This branch reads mSwitchInfo without a null check, so switchFamily must have stored a
        // target family before it is used.
        if (isMQTTChange){
            LogUtil.e("WiComClient \u8ba2\u9605WICOM IOT,ID:"+mSwitchInfo.getAdminUserId());
            // Integer.parseInt throws NumberFormatException when the admin user id is not a
            // decimal int, and in that case subWiComDevice is not reached.
            wid= Integer.parseInt(mSwitchInfo.getAdminUserId());
            MqttManager.getInstance().subWiComDevice(mSwitchInfo.getAdminUserId(), 5);
        }else {
            // When there is no previous family, nothing is unsubscribed and the code goes straight
            // to subscribing the new one.
            if (mCurrentInfo!=null){
                // Equal codes mean the target is already the current family, so the method returns
                // without changing wid or the subscription.
                if (mSwitchInfo!=null&&mCurrentInfo.getCode().equals(mSwitchInfo.getCode())){
                    return;
                }else {
                    MqttManager.getInstance().unsubscribeDevice(mCurrentInfo.getAdminUserId());
                }
            }
           // Subscription only happens when a target exists; a null mSwitchInfo leaves the client
           // unsubscribed after the unsubscribe above.
           if (mSwitchInfo!=null){
               LogUtil.e("WiComClient \u8ba2\u9605WICOM IOT,ID:"+mSwitchInfo.getAdminUserId());
               wid= Integer.parseInt(mSwitchInfo.getAdminUserId());
               MqttManager.getInstance().subWiComDevice(mSwitchInfo.getAdminUserId(), 5);
           }

        }
    }

    /**
     * Single parser shared by every psrser call. Its fields carry state across calls for the
     * multi-packet Wi-Fi list in case 47, so frames must be fed to it one at a time and in arrival
     * order.
     */
    WiComParseUtil.CustomParser mCustomParser = new WiComParseUtil.CustomParser() {
        // Wi-Fi list being assembled from several opcode 47 packets; it is replaced whenever the
        // received count starts again from 0.
        SMVM_MLO_WIFI smvm_mlo_wifi=null;
        // Not read by the case 47 logic, which declares its own local total from each packet.
        int  total  = 0;
        // Running count of Wi-Fi entries gathered for the current list; it is reset when an entry
        // with index 0 arrives and again when the list is complete.
        int  recreived = 0;
        // Decodes one reply payload, positioned after the header, into a bean by opcode. It
        // returns null for unknown opcodes, for incomplete Wi-Fi lists and for any exception, so
        // callers must handle null.
        @Override
        protected Raw customParser(Raw.Head head, WiComParseUtil.ByteReceive byteReceive) {
            // Any exception inside a case, such as a buffer underflow or a missing mDeviceInfo, is
            // caught below and turns the whole frame into null.
            try {
                // Reply cases use odd opcodes; each pairs with the even request case of the same
                // bean type in the encoder below, for example 20 and 21 for SMVM_MLO_TIMER_PARAM.
                switch (head.opCode) {
                    // Light state: eight single bytes read in a fixed order; devicesResponse
                    // copies them into the sigmesh bean.
                    case 17: {
                        SMVM_MLA_LIGHT_STATE state = new SMVM_MLA_LIGHT_STATE();
                        state.copyHead(head);
                        state.stat = byteReceive.get();
                        state.lum  = byteReceive.get();
                        state.ct_red = byteReceive.get();
                        state.green = byteReceive.get();
                        state.blue = byteReceive.get();
                        state.scene = byteReceive.get();
                        state.effect = byteReceive.get();
                        state.alarm = byteReceive.get();
                        return state;
                    }
                    // Scene reply. Grow lamps hand the raw bytes to WicomPlantSceneEvent for
                    // decoding elsewhere and return the bean with an empty list; all other lamps
                    // decode 7-byte entries here.
                    case 19: {
                        SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param=new SMVM_MLO_SCENE_PARAM();
                        List<SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE> smvm_mlo_scene= smvm_mlo_scene_param.smvm_mlo_scene;
                        smvm_mlo_scene_param.copyHead(head);
                        // Passes a new ByteReceive over the same buffer, so the plant decoder
                        // starts its own read instead of sharing this reader.
                        if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(),mDeviceInfo.getSeriesCategory())) {
                            EventBus.getDefault().post(new WicomPlantSceneEvent(head,new WiComParseUtil.ByteReceive(byteReceive.mByteBuffer),smvm_mlo_scene_param));
                        }else {
                            try {
                                // Example: a 41-byte buffer leaves 21 bytes, so 3 scenes are read;
                                // any remainder under 7 bytes is ignored.
                                int  length=byteReceive.limit()-20;
                                Log.e("WiComClient", "customParser: "+length);
                                // 7 bytes per scene after the 20 byte header
                                int  count=length/7;
                                // Fields are read in the same order the encoder writes them in
                                // case 18: cmd_ack, id, red, green, blue, lum, ct.
                                for (int i = 0; i < count; i++) {
                                    SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE smvm_mlo_scene1 = new SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE();
                                    smvm_mlo_scene1.cmd_ack=byteReceive.get();
                                    smvm_mlo_scene1.id=byteReceive.get();
                                    smvm_mlo_scene1.red=byteReceive.get();
                                    smvm_mlo_scene1.green=byteReceive.get();
                                    smvm_mlo_scene1.blue=byteReceive.get();
                                    smvm_mlo_scene1.lum=byteReceive.get();
                                    smvm_mlo_scene1.ct=byteReceive.get();
                                    smvm_mlo_scene.add(smvm_mlo_scene1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return smvm_mlo_scene_param;
                    }
                    // Countdown reply, read as a 4-byte trigger, cmd_ack, func and one reserved
                    // byte. The encoder writes two reserved bytes after func.
                    case 21: {
                        SMVM_MLO_TIMER_PARAM smvm_mlo_timer_param=new SMVM_MLO_TIMER_PARAM();
                        smvm_mlo_timer_param.copyHead(head);
                        // trigger is read as a full int, matching putInt on the send side.
                        smvm_mlo_timer_param.trigger  = byteReceive.getInt();
                        smvm_mlo_timer_param.cmd_ack=byteReceive.get();
                        smvm_mlo_timer_param.func   = byteReceive.get();
                        smvm_mlo_timer_param.rsvd = byteReceive.get();
                        LogUtil.e("dev_desk_lamp_command => SMVM_MANKA_LIGHT_ACK_TIMER "+smvm_mlo_timer_param.toString());
                        return smvm_mlo_timer_param;
                    }
                    // Alarm list reply of 8 bytes per entry, counted from the full payload length
                    // minus the 20-byte header.
                    case 23: {
                        SMVM_MLO_ALARM_PARAM smvm_mlo_alarm_param=new SMVM_MLO_ALARM_PARAM();
                        List<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> smvm_mlo_alarms= smvm_mlo_alarm_param.mSMVM_mlo_alarms;
                        smvm_mlo_alarm_param.copyHead(head);
                        // Example: a 36-byte payload holds 16 entry bytes, which is 2 alarms; a
                        // 27-byte payload gives 7/8 = 0 alarms.
                        int  count=((head.palyLoad.length-20))/8;
                        byte[] data=new byte[head.palyLoad.length-20];
                        System.arraycopy(head.palyLoad,20,data,0,data.length);

                        // Entries are read from byteReceive, not from the copied data array, so
                        // the reader's position must already sit at the first entry.
                        for (int i = 0; i < count; i++) {
                            SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM smvm_mlo_alarm1=new SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM();
                            smvm_mlo_alarm1.enter = byteReceive.getShort();
                            smvm_mlo_alarm1.exit =  byteReceive.getShort();
                            // high bit is the enable flag, low 7 bits the id
                            smvm_mlo_alarm1.id =  (byte) (byteReceive.get()& 0xff);
                            // The byte is sign-extended before the shift, so enable comes out as 0
                            // when the top bit is clear and nonzero (all bits set) when it is set.
                            smvm_mlo_alarm1.enable = (byte) ((smvm_mlo_alarm1.id>>>7));
                            smvm_mlo_alarm1.id = (byte) (smvm_mlo_alarm1.id & 0x7F);
                            smvm_mlo_alarm1.func = byteReceive.get();
                            smvm_mlo_alarm1.repeat = (byte) (byteReceive.get()& 0xff);
                            smvm_mlo_alarm1.cmd_ack  = byteReceive.get();
                            smvm_mlo_alarms.add(smvm_mlo_alarm1);
                        }
                        return smvm_mlo_alarm_param;
                    }
                    // Time-sync reply: utc0 as an int, then a second int that holds cmd_ack in its
                    // top 8 bits and microseconds in the low 24 bits.
                    case 25: {
                        SMVM_MLO_SYNCTIME_PARAM smvm_mlo_synctime_param=new SMVM_MLO_SYNCTIME_PARAM();
                        smvm_mlo_synctime_param.copyHead(head);
                        smvm_mlo_synctime_param.utc0=byteReceive.getInt();
                        // Example: 0x010F4240 splits into cmd_ack 0x01 and us 0x0F4240 (1000000).
                        int val = byteReceive.getInt();
                        smvm_mlo_synctime_param.us = val&0xffffff;
                        smvm_mlo_synctime_param.cmd_ack = (byte) (val>>24);
                        return smvm_mlo_synctime_param;
                    }
                    // Device info: a 16-byte serial and a 4-byte version. Each version byte
                    // becomes one character, joined with dots and prefixed with V.
                    case 27: {
                        SMVM_MLO_ACK_DEVINFO devinfo=new SMVM_MLO_ACK_DEVINFO();
                        devinfo.copyHead(head);
                        // The serial is all 16 bytes decoded with the default charset, so any zero
                        // padding stays inside the string.
                        byte[] snData = new byte[16];
                        byteReceive.get(snData);
                        devinfo.sn = new String(snData);
                        byte[] verData = intToByteArray(byteReceive.getInt());
                        String verStr = new String(verData);
                        char[] verArray = verStr.toCharArray();
                        StringBuilder verBuilder = new StringBuilder();
                        verBuilder.append("V");
                        for (int i = 0; i < verArray.length; i++) {
                            verBuilder.append(verArray[i]);
                            if (i != (verArray.length - 1)) {
                                verBuilder.append(".");
                            }
                        }
                        verStr = verBuilder.toString();
                        Log.e("SigMeshParseUtil", "parser: " + verStr);
                        devinfo.ver = verStr;
                        return devinfo;
                    }
                    // Effect reply: a 6-byte header and then pnt entries of 4 bytes, the same
                    // layout the encoder writes in case 28.
                    case 29: {
                        SMVM_MLO_EFFECT_PARAM smvm_mlo_effect_param=new SMVM_MLO_EFFECT_PARAM();
                        smvm_mlo_effect_param.copyHead(head);
                        smvm_mlo_effect_param.cmd=byteReceive.get();
                        smvm_mlo_effect_param.ack=byteReceive.get();
                        smvm_mlo_effect_param.speed = byteReceive.get();
                        smvm_mlo_effect_param.id = byteReceive.get();
                        smvm_mlo_effect_param.mode = byteReceive.get();
                        smvm_mlo_effect_param.pnt = byteReceive.get();
                        // pnt is a signed byte, so a value of 0x80 or more is negative and no
                        // entries are read.
                        for (int i = 0; i < smvm_mlo_effect_param.pnt; i++) {
                            SMVM_MLO_EFFECT_PARAM.Rgblc rgblc=new SMVM_MLO_EFFECT_PARAM.Rgblc();
                            rgblc.lum=byteReceive.get();
                            rgblc.red_lum=byteReceive.get();
                            rgblc.green_ct=byteReceive.get();
                            rgblc.blue=byteReceive.get();
                            smvm_mlo_effect_param.rgblc.add(rgblc);
                        }
                        return smvm_mlo_effect_param;
                    }
                    // Wi-Fi reply opening with a 4-byte wid and a command byte; command 0xC9
                    // selects the connection-info layout, anything else the provisioning layout.
                    case 31:{
                        // This local wid is the value sent by the device; it hides the client's
                        // own inherited wid inside this case.
                        int wid=byteReceive.getInt();
                        byte cmd=byteReceive.get();

                        // Masking with 0xFF lets the signed byte match 0xC9 (201), which a plain
                        // byte comparison never would.
                        if ((cmd&0xff)==0XC9){
                            // connection info reported by the device
                            SMVM_MLO_WIFI_CONN  smvm_mlo_wifi_conn=new SMVM_MLO_WIFI_CONN();
                            smvm_mlo_wifi_conn.copyHead(head);
                            smvm_mlo_wifi_conn.rsvd=wid;
                            smvm_mlo_wifi_conn.cmd=cmd;
                            smvm_mlo_wifi_conn.ble=byteReceive.get();
                            smvm_mlo_wifi_conn.iot=byteReceive.get();
                            smvm_mlo_wifi_conn.chn=byteReceive.get();
                            // The SSID field has a fixed size of 33 bytes, whatever the actual
                            // name length.
                            byte[] ssid=new byte[33];
                            smvm_mlo_wifi_conn.ssid= ByteUtil.bytes2String(byteReceive.get(ssid));
                            smvm_mlo_wifi_conn.rssi=byteReceive.get();
                            LogUtil.e("WiComClient SMVM_MLO_WIFI_CONN:"+smvm_mlo_wifi_conn);
                            return smvm_mlo_wifi_conn;
                        }else {
                            // Provisioning echo. Only wid, cmd_ack and conn are always present;
                            // the strings follow only when cmd_ack is 0.
                            SMVM_MLO_WIFICFG_PARAM  smvm_mlo_wificfg_param_param=new SMVM_MLO_WIFICFG_PARAM();
                            smvm_mlo_wificfg_param_param.copyHead(head);
                            smvm_mlo_wificfg_param_param.mWid=wid;
                            smvm_mlo_wificfg_param_param.cmd_ack=cmd;
                            smvm_mlo_wificfg_param_param.conn=byteReceive.get();
                            // Replies with a nonzero cmd_ack stop after the conn byte, so ssid,
                            // pass, region, host, name and version stay unset.
                            if (smvm_mlo_wificfg_param_param.cmd_ack!=0x00){
                                return  smvm_mlo_wificfg_param_param;
                            }
                            // Each string ends at a 0x00 byte and is read with parser, in the
                            // order the encoder writes them: ssid, pass, region, host, name.
                            smvm_mlo_wificfg_param_param.ssid=new String(parser(byteReceive));
                            smvm_mlo_wificfg_param_param.pass=new String(parser(byteReceive));
                            smvm_mlo_wificfg_param_param.region=new String(parser(byteReceive));
                            smvm_mlo_wificfg_param_param.host=new String(parser(byteReceive));
                            smvm_mlo_wificfg_param_param.name=new String(parser(byteReceive));
                            // Four version bytes become characters formatted as a.b.cd. For
                            // example, '1','0','2','3' gives "1.0.23".
                            smvm_mlo_wificfg_param_param.version = (char) byteReceive.get() + "." + (char) byteReceive.get() + "." + (char) byteReceive.get() + (char) byteReceive.get();
                            return smvm_mlo_wificfg_param_param;
                        }
                    }
                    // Power-on state reply: eight single bytes in the same order the encoder
                    // writes them in case 32.
                    case 33:{
                        SMVM_MLO_ONSTATE_PARAM smvm_mlo_onstate_param = new SMVM_MLO_ONSTATE_PARAM();
                        smvm_mlo_onstate_param.copyHead(head);
                        smvm_mlo_onstate_param.cmd_ack=byteReceive.get();
                        smvm_mlo_onstate_param.mode=byteReceive.get();
                        smvm_mlo_onstate_param.lum=byteReceive.get();
                        smvm_mlo_onstate_param.ct=byteReceive.get();
                        smvm_mlo_onstate_param.rgblum=byteReceive.get();
                        smvm_mlo_onstate_param.red=byteReceive.get();
                        smvm_mlo_onstate_param.green=byteReceive.get();
                        smvm_mlo_onstate_param.blue=byteReceive.get();
                        return smvm_mlo_onstate_param;
                    }
                    // Update reply: cmd_ack, mode, then enter and exit as shorts. The encoder's
                    // trailing zero short is not read back.
                    case 35:{
                        SMVM_MLO_UPDATE_PARAM smvm_mlo_update_param = new SMVM_MLO_UPDATE_PARAM();
                        smvm_mlo_update_param.copyHead(head);
                        smvm_mlo_update_param.cmd_ack=byteReceive.get();
                        smvm_mlo_update_param.mode=byteReceive.get();
                        smvm_mlo_update_param.enter=byteReceive.getShort();
                        smvm_mlo_update_param.exit=byteReceive.getShort();
                        return smvm_mlo_update_param;
                    }
                    // Update progress: one progress byte and a 7-byte version written as decimal
                    // numbers. A dot follows every byte except the last, and follows the last as
                    // well when it is 0.
                    case 37:{
                        SMVM_MLA_UPDATE_PROGRESS smvm_mla_update_progress = new SMVM_MLA_UPDATE_PROGRESS();
                        smvm_mla_update_progress.copyHead(head);
                        byte[] verData=new byte[7];
                        smvm_mla_update_progress.progress = byteReceive.get();
                        byteReceive.get(verData);
                        StringBuilder verBuilder = new StringBuilder();
                        verBuilder.append("V");
                        // Example: version bytes 1,2,3,0,0,0,0 give "V1.2.3.0.0.0.0." because the
                        // final 0 adds a dot too.
                        for (int i = 0; i < verData.length; i++) {
                            verBuilder.append(verData[i]);
                            if (i != (verData.length - 1)||verData[i]==0x00) {
                                verBuilder.append(".");
                            }
                        }
                        String verStr = verBuilder.toString();
                        Log.e("SigMeshParseUtil", "parser: " + verStr);
                        smvm_mla_update_progress.ver = verStr;
                        return smvm_mla_update_progress;
                    }
                    // Clear-config reply: only the cmd_ack byte is read.
                    case 39:{
                        SMVM_MLO_CLR_CFG_PARAM smvm_mlo_clr_cfg_param=new SMVM_MLO_CLR_CFG_PARAM();
                        smvm_mlo_clr_cfg_param.copyHead(head);
                        smvm_mlo_clr_cfg_param.cmd_ack=byteReceive.get();
                        return smvm_mlo_clr_cfg_param;
                    }
                    // Bind reply: command 0 is a scan result with serial and version; any other
                    // command is a group acknowledgement with a 6-byte address.
                    case  41:{
                        byte cmd=byteReceive.get();
                        // Scan ack layout: ack, an 18-byte serial, then a 4-byte version formatted
                        // like the device-info case, with V and dots between characters.
                        if (cmd==0){
                            SMVM_MLO_BIND_SCAN_ACK smvm_mlo_bind_scan_ack = new SMVM_MLO_BIND_SCAN_ACK();
                            smvm_mlo_bind_scan_ack.copyHead(head);
                            smvm_mlo_bind_scan_ack.cmd=cmd;
                            smvm_mlo_bind_scan_ack.ack=byteReceive.get();
                            // 18 bytes here, compared with 16 in the device-info reply; each is
                            // read as a fixed-size block.
                            byte[] snData = new byte[18];
                            byteReceive.get(snData);
                            smvm_mlo_bind_scan_ack.sn = new String(snData);
                            byte[] verData = intToByteArray(byteReceive.getInt());
                            String verStr = new String(verData);
                            char[] verArray = verStr.toCharArray();
                            StringBuilder verBuilder = new StringBuilder();
                            verBuilder.append("V");
                            for (int i = 0; i < verArray.length; i++) {
                                verBuilder.append(verArray[i]);
                                if (i != (verArray.length - 1)) {
                                    verBuilder.append(".");
                                }
                            }
                            verStr = verBuilder.toString();
                            Log.e("SigMeshParseUtil", "parser: " + verStr);
                            smvm_mlo_bind_scan_ack.ver = verStr;
                            return smvm_mlo_bind_scan_ack;
                        }else {
                            // Group ack: the 6-byte address is turned into hex text in a local
                            // object that is not attached to the returned bean.
                            SMVM_MLO_BIND_GROUP_ACK smvm_mlo_bind_group_ack=new SMVM_MLO_BIND_GROUP_ACK();
                            smvm_mlo_bind_group_ack.copyHead(head);
                            smvm_mlo_bind_group_ack.cmd=cmd;
                            smvm_mlo_bind_group_ack.ack=byteReceive.get();
                            // Only cmd and ack reach the returned bean and devicesResponse, which
                            // posts it to EventBus as it is.
                            DEVICE_ADDRES_TYPE device_addres_t=new DEVICE_ADDRES_TYPE();
                            byte[] espnow_addr_t = new byte[6];
                            byteReceive.get(espnow_addr_t);
                            device_addres_t.espnow_addr_t= Utils.bytesToHex(espnow_addr_t);
                            return smvm_mlo_bind_group_ack;
                        }
                    }
                    // Remote-key reply: command 2 is a list read; any other command is a single
                    // key acknowledgement.
                    case 43:{
                        byte cmd=byteReceive.get();
                        // List layout: cmd and cnt bytes after the header, then 12-byte items made
                        // of a 6-byte address, key, op and 4 parameter bytes.
                        if (cmd==2){
                            SMVM_ACK_READ_RMTKEY  smvm_ack_read_rmtkey=new SMVM_ACK_READ_RMTKEY();
                            smvm_ack_read_rmtkey.copyHead(head);
                            smvm_ack_read_rmtkey.cmd=cmd;
                            smvm_ack_read_rmtkey.cnt = byteReceive.get();
                            List<REMOTE_KEY_ITEM_T> rk = new ArrayList<>();
                            // each key item is 12 bytes after the 20 byte header, cmd and cnt
                            int  count=(byteReceive.limit()-20-2)/12;
                            // Example: a 46-byte buffer gives (46-20-2)/12 = 2 items; the cnt byte
                            // is stored but does not decide the loop count.
                            for (int i=0;i<count;i++){
                                REMOTE_KEY_ITEM_T remoteKeyItemT=new REMOTE_KEY_ITEM_T();
                                byte[] mac=new byte[6];
                                remoteKeyItemT.rmtAddr =byteReceive.get(mac);
                                remoteKeyItemT.key=byteReceive.get();
                                remoteKeyItemT.op=byteReceive.get();
                                byte[] para=new byte[4];
                                remoteKeyItemT.para=byteReceive.get(para);
                                rk.add(remoteKeyItemT);
                            }
                            smvm_ack_read_rmtkey.rk=rk;
                            return smvm_ack_read_rmtkey;
                        }else {
                            // Single key ack: cmd, ack and one 12-byte item, the same item layout
                            // the encoder writes in case 42.
                            SMVM_MLO_RMTKEY  smvm_mlo_rmt_key=new SMVM_MLO_RMTKEY();
                            smvm_mlo_rmt_key.copyHead(head);
                            smvm_mlo_rmt_key.cmd=cmd;
                            smvm_mlo_rmt_key.ack=byteReceive.get();
                            REMOTE_KEY_ITEM_T remoteKeyItemT=new REMOTE_KEY_ITEM_T();
                            byte[] mac=new byte[6];
                            remoteKeyItemT.rmtAddr =byteReceive.get(mac);
                            remoteKeyItemT.key=byteReceive.get();
                            remoteKeyItemT.op=byteReceive.get();
                            byte[] para=new byte[4];
                            remoteKeyItemT.para=byteReceive.get(para);
                            smvm_mlo_rmt_key.rmtkey=remoteKeyItemT;
                            return smvm_mlo_rmt_key;
                        }
                    }
                    // Colour-order reply: cmd, ack, a short node count and 5 order bytes, where
                    // codes 0 to 4 map to R, G, B, C and W.
                    case 45:{
                        SMVM_MLO_MARQUEE smvm_mlo_marquee=new SMVM_MLO_MARQUEE();
                        smvm_mlo_marquee.copyHead(head);
                        byte[] seqByte=new byte[5];
                        StringBuffer sequenceBuff = new StringBuffer();
                        smvm_mlo_marquee.cmd=byteReceive.get();
                        smvm_mlo_marquee.ack=byteReceive.get();
                        smvm_mlo_marquee.nodeCount =byteReceive.getShort();
                        byteReceive.get(seqByte);
                        // Codes outside 0 to 4 are skipped, so the result can be shorter than 5
                        // letters; for example, 0,1,2,9,9 gives "RGB".
                        for (int i = 0; i < seqByte.length; i++) {
                            switch (seqByte[i]) {
                                case 0:
                                    sequenceBuff.append("R");
                                    break;
                                case 1:
                                    sequenceBuff.append("G");
                                    break;
                                case 2:
                                    sequenceBuff.append("B");
                                    break;
                                case 3:
                                    sequenceBuff.append("C");
                                    break;
                                case 4:
                                    sequenceBuff.append("W");
                                    break;
                                default:
                                    break;
                            }
                        }
                            // The encoder in case 44 reverses this mapping, so a string read here
                            // can be written back unchanged.
                            smvm_mlo_marquee.seq = sequenceBuff.toString();
                            return smvm_mlo_marquee;
                    }
                    // Wi-Fi list reply, possibly split over packets. The header is cmd_ack, total
                    // and the count in this packet, and the parser's fields gather entries until
                    // the total is reached.
                    case 47:{
                        byte cmd_ack=byteReceive.get();
                        byte total=byteReceive.get();
                        byte cntCurr=byteReceive.get();
                        // A header with more than 5 entries, or with more entries in the packet
                        // than the total, is rejected: break leaves the switch and the method
                        // returns null.
                        if (total>5||cntCurr>total){
                            break;
                        }

                        // each item: index, priority, 0-terminated SSID, 0-terminated password;
                        // the list may arrive split over several packets
                        LogUtil.e("WiComClient smvm_mlo_wifi ,total:"+total+",cnt:"+cntCurr);
                        // Entries from this packet only; they are appended to the shared list
                        // after the loop.
                        ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiSSID=new ArrayList<>();
                        for (byte a=0;a<cntCurr;a++){
                            byte index=byteReceive.get();
                            // An entry with index 0 marks the start of a new list, so the running
                            // count restarts even if an earlier list never completed.
                            if (index==0){
                                recreived=0;
                            }
                            byte priority=byteReceive.get();
                            String ssId=new String(parser(byteReceive));
                            String pwd = new String(parser(byteReceive));
                            SMVM_MLO_WIFI.SSIDPaw ssidPaw =new SMVM_MLO_WIFI.SSIDPaw(ssId,pwd,index,priority);
                            wifiSSID.add(ssidPaw);
                        }
                        // A zero count after the loop starts a fresh aggregate with this packet's
                        // header and an empty entry list.
                        if (recreived==0){
                            smvm_mlo_wifi=new SMVM_MLO_WIFI();
                            smvm_mlo_wifi.copyHead(head);
                            smvm_mlo_wifi.cmd_ack=cmd_ack;
                            smvm_mlo_wifi.total=total;
                            smvm_mlo_wifi.ssidPaw.clear();
                        }
                        // Trace: total 4, first packet with 2 entries (indexes 0 and 1) gives a
                        // count of 2 and returns null; a second packet with 2 entries brings the
                        // count to 4 and returns the full list.
                        smvm_mlo_wifi.ssidPaw.addAll(wifiSSID);
                        recreived  = recreived+cntCurr;
                        // Completion resets the count, so the next packet starts a new list. A
                        // total of 0 with 0 entries returns an empty list at once.
                        if (total==recreived){
                            recreived=0;
                            LogUtil.e("------smvm_mlo_wifi-----------"+smvm_mlo_wifi);
                            return smvm_mlo_wifi;
                        }
                        // Partial lists return null; devicesResponse sees only the finished
                        // aggregate.
                        break;
                    }
                    // Share reply: cmd, ack and the share flag, matching the encoder's case 48.
                    case 49:{
                        SMVM_MLO_SHARE smvm_mlo_share = new SMVM_MLO_SHARE();
                        smvm_mlo_share.copyHead(head);
                        smvm_mlo_share.cmd = byteReceive.get();
                        smvm_mlo_share.ack = byteReceive.get();
                        smvm_mlo_share.share = byteReceive.get();
                        return smvm_mlo_share;
                    }
                    // RF remote reply: cmd, ack, mode and count, each one byte.
                    case 53:{
                        SMVM_MLO_RFRMT smvm_mlo_rfrmt = new SMVM_MLO_RFRMT();
                        smvm_mlo_rfrmt.copyHead(head);
                        smvm_mlo_rfrmt.cmd = byteReceive.get();
                        smvm_mlo_rfrmt.ack = byteReceive.get();
                        smvm_mlo_rfrmt.mode = byteReceive.get();
                        smvm_mlo_rfrmt.count = byteReceive.get();
                        return smvm_mlo_rfrmt;
                    }
                    // Music sensitivity reply: cmd, ack and value, each one byte.
                    case 55:{
                        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = new SMVM_MLO_SENSITIV();
                        smvm_mlo_sensitiv.copyHead(head);
                        smvm_mlo_sensitiv.cmd = byteReceive.get();
                        smvm_mlo_sensitiv.ack = byteReceive.get();
                        smvm_mlo_sensitiv.value = byteReceive.get();
                        return smvm_mlo_sensitiv;
                    }
                    // Mirage reply: a 10-byte header in the same order the encoder writes in case
                    // 56, then pnt colour entries of 4 bytes.
                    case 57:{
                        SMVM_MLO_EFFECT_MIRAGE_PARAM diy_mirage_param=new SMVM_MLO_EFFECT_MIRAGE_PARAM();
                        LogUtil.e("-----diy_mirage_param-------"+byteReceive.mByteBuffer.toString());
                        diy_mirage_param.copyHead(head);
                        diy_mirage_param.cmd=byteReceive.get();
                        diy_mirage_param.ack=byteReceive.get();
                        diy_mirage_param.total_curr=byteReceive.get();
                        diy_mirage_param.id=byteReceive.get();
                        diy_mirage_param.lum=byteReceive.get();
                        diy_mirage_param.speed = byteReceive.get();
                        diy_mirage_param.mode = byteReceive.get();
                        diy_mirage_param.run_mode = byteReceive.get();
                        diy_mirage_param.group_len = byteReceive.get();
                        // As with the effect reply, a pnt of 0x80 or more is negative, so the loop
                        // reads no entries.
                        diy_mirage_param.pnt = byteReceive.get();
                        for (int i = 0; i < diy_mirage_param.pnt; i++) {
                            SMVM_MLO_EFFECT_MIRAGE_PARAM.Rgblc rgblc=new SMVM_MLO_EFFECT_MIRAGE_PARAM.Rgblc();
                            rgblc.lum= byteReceive.get();
                            rgblc.red_lum=byteReceive.get();
                            rgblc.green_ct=byteReceive.get();
                            rgblc.blue=byteReceive.get();
                            diy_mirage_param.rgblc.add(rgblc);
                        }
                        return diy_mirage_param;
                    }
                    // Plant alarm list reply of 11 bytes per entry. Unlike case 23, it posts
                    // WicomPlantTimerEvent here as well as returning the bean.
                    case 59:{
                        SMVM_MLO_PLTALARM_PARAM smvm_mlo_alarm_param=new SMVM_MLO_PLTALARM_PARAM();
                        List<SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM> smvm_mlo_alarms= smvm_mlo_alarm_param.mSMVM_mlo_alarms;
                        smvm_mlo_alarm_param.copyHead(head);
                        // Example: a 42-byte payload gives 22/11 = 2 entries.
                        int  count=((head.palyLoad.length-20))/11;
                        byte[] data=new byte[head.palyLoad.length-20];
                        System.arraycopy(head.palyLoad,20,data,0,data.length);

                        for (int i = 0; i < count; i++) {
                            SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM smvm_mlo_alarm1=new SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM();
                            smvm_mlo_alarm1.enter = byteReceive.getShort();
                            smvm_mlo_alarm1.exit =  byteReceive.getShort();
                            smvm_mlo_alarm1.id =  (byte) (byteReceive.get()& 0xff);
                            smvm_mlo_alarm1.enable = (byte) ((smvm_mlo_alarm1.id>>>7));
                            smvm_mlo_alarm1.id = (byte) (smvm_mlo_alarm1.id & 0x7F);
                            smvm_mlo_alarm1.func = byteReceive.get();
                            smvm_mlo_alarm1.repeat = (byte) (byteReceive.get()& 0xff);
                            smvm_mlo_alarm1.cmd_ack  = byteReceive.get();
                            smvm_mlo_alarm1.mon  = byteReceive.get();
                            smvm_mlo_alarm1.day  = byteReceive.get();
                            smvm_mlo_alarm1.dur  = byteReceive.get();
                            smvm_mlo_alarms.add(smvm_mlo_alarm1);
                        }

                        // A reply holding exactly one entry with id 0 is emptied, so listeners get
                        // an empty list; either way the same event type is posted with a fresh
                        // reader over the buffer.
                        if (smvm_mlo_alarms.size()==1&&smvm_mlo_alarms.get(0).id==0){
                            smvm_mlo_alarms.clear();
                            EventBus.getDefault().post(new WicomPlantTimerEvent(head,new WiComParseUtil.ByteReceive(byteReceive.mByteBuffer),smvm_mlo_alarm_param));
                        }else {
                            EventBus.getDefault().post(new WicomPlantTimerEvent(head,new WiComParseUtil.ByteReceive(byteReceive.mByteBuffer),smvm_mlo_alarm_param));
                        }
                        return smvm_mlo_alarm_param;
                    }
                }
            }catch (Exception e){
                // The trace is printed and null is returned, so a malformed frame is dropped and
                // is not delivered half-built.
                e.printStackTrace();
                return null;
            }
            // Reached by unlisted opcodes and by the break paths in case 47.
            return null;
        }


        /**
         * Reads bytes up to a 0x00 terminator, which is consumed but not returned.
         */
        private byte[] parser(WiComParseUtil.ByteReceive byteReceive) {
            // Collects bytes into a boxed list until 0x00, then copies them into an array. For
            // example, 41 42 00 gives {0x41, 0x42} and leaves the reader just past the zero.
            ArrayList<Byte> datagram = new ArrayList<Byte>();
            byte tmpCode;
            // The terminator is read and dropped, so the next call starts at the following field.
            while ((tmpCode = byteReceive.get()) != 0x00) {
                datagram.add(tmpCode);
            }
            byte[] result = new byte[datagram.size()];
            for (int i = 0; i < datagram.size(); i++) {
                result[i] = datagram.get(i);
            }
            return result;
        }

        // Reports this client's device type from getType, which is fixed at 1.
        @Override
        protected byte getDeviceType() {
            return DownLightWIComClient.this.getType();
        }

        // Writes the payload of a request bean after its header, according to the request opcode;
        // opcodes not listed add no payload bytes.
        @Override
        protected void customParser(Raw raw, WiComParseUtil.ByteSent byteSent) {
            // Request cases use even opcodes and mirror the decoder's odd reply cases above.
            switch (raw.opCode) {
                // On/off opcode 16 carries either a plain on/off bean or a marquee scene bean; any
                // other type falls through without writing a payload.
                case 16: {
                    if (raw instanceof SMVM_MLO_ONOFF_PARAM){
                        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param= (SMVM_MLO_ONOFF_PARAM) raw;
                        byteSent.put(smvm_mlo_onoff_param.func);
                        // 0xFB state queries stop after the func byte, which makes them 1 byte
                        // long in place of 8.
                        if (smvm_mlo_onoff_param.func==(byte)0xFB){
                            // state query carries only the function byte
                        }else if (smvm_mlo_onoff_param.func==(byte)0xED){
                            // 0xED writes four value bytes and three trailing bytes, giving func
                            // plus 7 bytes in total.
                            byteSent.put(smvm_mlo_onoff_param.lum);
                            byteSent.put(smvm_mlo_onoff_param.ct_red);
                            byteSent.put(smvm_mlo_onoff_param.green);
                            byteSent.put(smvm_mlo_onoff_param.blue);
                            // Trailing bytes are mBytes only when exactly three are given;
                            // otherwise one zero byte and a zero short are written, which keeps
                            // the length fixed.
                            if (smvm_mlo_onoff_param.mBytes==null||smvm_mlo_onoff_param.mBytes.length!=3){
                                byteSent.put((byte)0x00);
                                byteSent.putShort((short)0x0000);
                            }else {
                                byteSent.put(smvm_mlo_onoff_param.mBytes);
                            }
                        }else  {
                            // Every other func writes lum next; what follows depends on whether
                            // the bean carries a device id.
                            byteSent.put(smvm_mlo_onoff_param.lum);
                            // Device-id rhythm frames send mBytes as they are after lum and skip
                            // the colour bytes and padding.
                            if (smvm_mlo_onoff_param.isIsdevice()){
                                byteSent.put(smvm_mlo_onoff_param.mBytes);
                            }else {
                                byteSent.put(smvm_mlo_onoff_param.ct_red);
                                byteSent.put(smvm_mlo_onoff_param.green);
                                byteSent.put(smvm_mlo_onoff_param.blue);
                                if (smvm_mlo_onoff_param.mBytes==null||smvm_mlo_onoff_param.mBytes.length!=3){
                                    byteSent.put((byte)0x00);
                                    byteSent.putShort((short)0x0000);
                                }else {
                                    byteSent.put(smvm_mlo_onoff_param.mBytes);
                                }
                            }
                        }
                    }else if (raw instanceof SMVM_MLO_ONOFF_MARQUEE){
                        // Marquee scene frame: func, lum, main, sub and speed, 5 bytes in total.
                        SMVM_MLO_ONOFF_MARQUEE smvm_mlo_onoff_marquee= (SMVM_MLO_ONOFF_MARQUEE) raw;
                        byteSent.put(smvm_mlo_onoff_marquee.func);
                        byteSent.put(smvm_mlo_onoff_marquee.lum);
                        byteSent.put(smvm_mlo_onoff_marquee.main);
                        byteSent.put(smvm_mlo_onoff_marquee.sub);
                        byteSent.put(smvm_mlo_onoff_marquee.speed);
                    }
                    break;
                }
                // Scene request: 7-byte entries from smvm_mlo_scene unless the plant list has
                // entries, in which case only the 11-byte plant entries are written.
                case 18: {
                    SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param= (SMVM_MLO_SCENE_PARAM) raw;
                    List<SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM> plscn =smvm_mlo_scene_param.smvm_mlo_scene_for_plant;
                    // A null or empty plant list selects the standard layout; this break leaves
                    // the whole switch.
                    if (plscn==null||plscn.size()<=0){
                        List<SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE> smvm_mlo_scene=smvm_mlo_scene_param.smvm_mlo_scene;
                        for (SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE smvm_mlo_scene1: smvm_mlo_scene) {
                            byteSent.put(smvm_mlo_scene1.cmd_ack);
                            byteSent.put(smvm_mlo_scene1.id);
                            byteSent.put(smvm_mlo_scene1.red);
                            byteSent.put(smvm_mlo_scene1.green);
                            byteSent.put(smvm_mlo_scene1.blue);
                            byteSent.put(smvm_mlo_scene1.lum);
                            byteSent.put(smvm_mlo_scene1.ct);
                        }
                        break;
                    }
                    // Plant entries are written in DTO order: levels, duration, then start and end
                    // hour and minute.
                    for (SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM smvm_mlo_plscn_param:plscn ){
                        byteSent.put(smvm_mlo_plscn_param.cmd_ack);
                        byteSent.put(smvm_mlo_plscn_param.id);
                        byteSent.put(smvm_mlo_plscn_param.white);
                        byteSent.put(smvm_mlo_plscn_param.warm);
                        byteSent.put(smvm_mlo_plscn_param.r600nm);
                        byteSent.put(smvm_mlo_plscn_param.ir730nm);
                        byteSent.put(smvm_mlo_plscn_param.duration);
                        byteSent.put(smvm_mlo_plscn_param.startHour);
                        byteSent.put(smvm_mlo_plscn_param.startMin);
                        byteSent.put(smvm_mlo_plscn_param.endHour);
                        byteSent.put(smvm_mlo_plscn_param.endMin);
                    }
                    break;
                }
                // Countdown request: a 4-byte trigger, cmd_ack, func and a zero short, 8 bytes in
                // total.
                case 20: {
                    SMVM_MLO_TIMER_PARAM smvm_mlo_timer_param= (SMVM_MLO_TIMER_PARAM) raw;
                    // trigger is an int on both sides; the decoder reads it back with getInt.
                    byteSent.putInt(smvm_mlo_timer_param.trigger);
                    byteSent.put(smvm_mlo_timer_param.cmd_ack);
                    byteSent.put(smvm_mlo_timer_param.func);
                    // reserved
                    byteSent.putShort((short) 0x0000);
                    break;
                }
                // Alarm request with one 8-byte entry per alarm; the enable flag is folded into
                // the top bit of the id byte.
                case 22:{
                    SMVM_MLO_ALARM_PARAM smvm_mlo_alarm_param= (SMVM_MLO_ALARM_PARAM) raw;
                    List<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> smvm_mlo_alarms=smvm_mlo_alarm_param.mSMVM_mlo_alarms;
                    for (SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM smvm_mlo_alarm:smvm_mlo_alarms ) {
                        //enter/2    exit/2        id/1     function/1   repeat/1        cmd_ack/1
                        byteSent.putShort(smvm_mlo_alarm.enter);
                        byteSent.putShort(smvm_mlo_alarm.exit);
                        // enable is masked to 0..255 before the shift, and only its low bit
                        // survives the narrowing to byte.
                        int enb =(smvm_mlo_alarm.enable&0xff);
                        byte id=smvm_mlo_alarm.id;
                        // Example: id 5 with enable 1 gives 0x05 | 0x80 = 0x85; with enable 0 it
                        // stays 0x05.
                        byte val =(byte)(id|(byte)(enb<<7));
                        byteSent.put(val);
                        byteSent.put(smvm_mlo_alarm.func);
                        byteSent.put(smvm_mlo_alarm.repeat);
                        byteSent.put(smvm_mlo_alarm.cmd_ack);
                    }
                    break;
                }
                // Time sync: utc0 as an int, then cmd_ack shifted into the top 8 bits and ORed
                // with us.
                case 24:{
                    SMVM_MLO_SYNCTIME_PARAM smvm_mlo_synctime_param= (SMVM_MLO_SYNCTIME_PARAM) raw;
                    // us must fit in 24 bits; larger values spill into the cmd_ack byte when ORed
                    // in.
                    int val=smvm_mlo_synctime_param.cmd_ack<<24;
                    val=val|smvm_mlo_synctime_param.us;

                    byteSent.putInt(smvm_mlo_synctime_param.utc0);
                    byteSent.putInt(val);
                    break;
                }
                // Effect request: a 6-byte header and then 4 bytes per colour entry.
                case 28:{
                    SMVM_MLO_EFFECT_PARAM smvm_mlo_effect_param= (SMVM_MLO_EFFECT_PARAM) raw;
                    byteSent.put(smvm_mlo_effect_param.cmd);
                    byteSent.put(smvm_mlo_effect_param.ack);
                    byteSent.put(smvm_mlo_effect_param.speed);
                    byteSent.put(smvm_mlo_effect_param.id);
                    byteSent.put(smvm_mlo_effect_param.mode);
                    byteSent.put(smvm_mlo_effect_param.pnt);
                    // The list is written in full whatever pnt says, so pnt and the list size must
                    // be kept equal by the caller.
                    for (SMVM_MLO_EFFECT_PARAM.Rgblc rgblc:smvm_mlo_effect_param.rgblc) {
                        byteSent.put(rgblc.lum);
                        byteSent.put(rgblc.red_lum);
                        byteSent.put(rgblc.green_ct);
                        byteSent.put(rgblc.blue);
                    }
                    break;
                }
                // Wi-Fi config request: wid, cmd_ack, and for full frames conn and five
                // zero-terminated strings.
                case 30:{
                    SMVM_MLO_WIFICFG_PARAM smvm_mlo_wificfg_param= (SMVM_MLO_WIFICFG_PARAM) raw;
                    // cmd_ack is a signed byte while 0xC9 is the int 201, so this comparison is
                    // false for every byte value.
                    if (smvm_mlo_wificfg_param.cmd_ack==0xC9){
                        byteSent.putInt(smvm_mlo_wificfg_param.mWid);
                        byteSent.put(smvm_mlo_wificfg_param.cmd_ack);
                    }else {
                        // Full layout: wid as 4 bytes, cmd_ack, conn, then ssid, pass, region,
                        // host and name, each ended by a 0x00 from add0.
                        byteSent.putInt(smvm_mlo_wificfg_param.mWid);
                        byteSent.put(smvm_mlo_wificfg_param.cmd_ack);
                        byteSent.put(smvm_mlo_wificfg_param.conn);
                        // getBytes is called on each string, so every one of the five must be
                        // non-null when sent.
                        byte[] ssid =add0(smvm_mlo_wificfg_param.ssid.getBytes());
                        byte[] pwd =add0(smvm_mlo_wificfg_param.pass.getBytes());
                        byteSent.put(ssid);
                        byteSent.put(pwd);
                        byte[] region =add0(smvm_mlo_wificfg_param.region.getBytes());
                        byte[] host =add0(smvm_mlo_wificfg_param.host.getBytes());
                        byteSent.put(region);
                        byteSent.put(host);
                        byteSent.put(add0(smvm_mlo_wificfg_param.name.getBytes()));
                    }
                    break;
                }
                // Power-on state request: eight single bytes, the same order the decoder reads in
                // case 33.
                case 32:{
                    SMVM_MLO_ONSTATE_PARAM smvm_mlo_onstate_param= (SMVM_MLO_ONSTATE_PARAM) raw;
                    byteSent.put(smvm_mlo_onstate_param.cmd_ack);
                    byteSent.put(smvm_mlo_onstate_param.mode);
                    byteSent.put(smvm_mlo_onstate_param.lum);
                    byteSent.put(smvm_mlo_onstate_param.ct);
                    byteSent.put(smvm_mlo_onstate_param.rgblum);
                    byteSent.put(smvm_mlo_onstate_param.red);
                    byteSent.put(smvm_mlo_onstate_param.green);
                    byteSent.put(smvm_mlo_onstate_param.blue);
                    break;
                }
                // Update request: cmd_ack, mode, enter and exit, then a zero short, giving 8
                // bytes.
                case 34:{
                    SMVM_MLO_UPDATE_PARAM smvm_mlo_update_param= (SMVM_MLO_UPDATE_PARAM) raw;
                    byteSent.put(smvm_mlo_update_param.cmd_ack);
                    byteSent.put(smvm_mlo_update_param.mode);
                    byteSent.putShort(smvm_mlo_update_param.enter);
                    byteSent.putShort(smvm_mlo_update_param.exit);
                    // Trailing zero short that pads the update frame; the decoder does not read it
                    // back.
                    short sh=0x0000;
                    byteSent.putShort(sh);
                    break;
                }
                // Clear-config request: the cmd_ack byte and 7 zero bytes.
                case 38:{
                    SMVM_MLO_CLR_CFG_PARAM smvm_mlo_clr_cfg_param= (SMVM_MLO_CLR_CFG_PARAM) raw;
                    byteSent.put(smvm_mlo_clr_cfg_param.cmd_ack);
                    // A new byte array is zero-filled, so the padding is always seven 0x00 bytes.
                    byteSent.put(new byte[7]);
                    break;
                }
                // Bind request: cmd and group index, then the 6-byte address for any nonzero cmd.
                case 40:{
                    SMVM_MLO_BIND_REQ smvm_mlo_bind_req= (SMVM_MLO_BIND_REQ) raw;
                    byteSent.put(smvm_mlo_bind_req.cmd);
                    byteSent.put(smvm_mlo_bind_req.grpIdx);
                    // Command 0 sends only two bytes. The add, delete and read group methods use
                    // commands 1, 2 and 3, so all of them send the address.
                    if (smvm_mlo_bind_req.cmd!=0){
                        byte[] dst = Utils.toByteArray(smvm_mlo_bind_req.group.espnow_addr_t);
                        byteSent.put(dst);
                    }
                    break;
                }
                // Remote-key request: cmd, ack, then the key item's address, key, op and parameter
                // bytes.
                case 42:{
                    SMVM_MLO_RMTKEY smvm_mlo_rmtkey= (SMVM_MLO_RMTKEY) raw;
                    byteSent.put(smvm_mlo_rmtkey.cmd);
                    byteSent.put(smvm_mlo_rmtkey.ack);
                    byteSent.put(smvm_mlo_rmtkey.rmtkey.rmtAddr);
                    byteSent.put(smvm_mlo_rmtkey.rmtkey.key);
                    byteSent.put(smvm_mlo_rmtkey.rmtkey.op);
                    byteSent.put(smvm_mlo_rmtkey.rmtkey.para);
                    break;
                }
                // Colour-order request: cmd, ack, node count as a short, and 5 order bytes mapped
                // from R, G, B, C and W.
                case 44:{
                    SMVM_MLO_MARQUEE smvm_mlo_marquee= (SMVM_MLO_MARQUEE) raw;
                    byteSent.put(smvm_mlo_marquee.cmd);
                    byteSent.put(smvm_mlo_marquee.ack);
                    byteSent.putShort(smvm_mlo_marquee.nodeCount);
                    // The order bytes start as zeros, so unused positions and unknown letters are
                    // sent as 0, which the decoder reads as R.
                    byte[] seqByte=new byte[5];
                    String sequence=smvm_mlo_marquee.seq;
                    // Example: "gbr" is upper-cased to GBR and sent as 01 02 00 00 00. The string
                    // must hold at most five letters, since each letter indexes this 5-byte array.
                    if (!TextUtils.isEmpty(sequence)){
                        char[] sequenceChars = sequence.toUpperCase().toCharArray();
                        for (int i = 0; i < sequenceChars.length; i++) {
                            switch (sequenceChars[i]) {
                                case 'R':
                                    seqByte[i] = 0x00;
                                    break;
                                case 'G':
                                    seqByte[i] = 0x01;
                                    break;
                                case 'B':
                                    seqByte[i] = 0x02;
                                    break;
                                case 'C':
                                    seqByte[i] = 0x03;
                                    break;
                                case 'W':
                                    seqByte[i] = 0x04;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // All five order bytes are always written, even when the sequence is empty.
                    byteSent.put(seqByte);
                    break;
                }
                // Wi-Fi list request: cmd_ack, then total written twice as the total and the count
                // in this packet, followed by a body chosen by cmd_ack.
                case 46:{
                    SMVM_MLO_WIFI smvm_mlo_wifi= (SMVM_MLO_WIFI) raw;
                    byte cmd_ack  = smvm_mlo_wifi.cmd_ack;
                    byteSent.put(cmd_ack);
                    byteSent.put(smvm_mlo_wifi.total);
                    // Repeating total declares that the whole list is in this one packet, matching
                    // the total/count header the decoder checks in case 47.
                    byteSent.put(smvm_mlo_wifi.total);
                    // cmd 0 writes entries, cmd 1 writes the indexes to delete, and cmd 2 (read)
                    // adds no body.
                    switch (cmd_ack){
                        case 0X00:
                            for (SMVM_MLO_WIFI.SSIDPaw ssidPaw:smvm_mlo_wifi.ssidPaw) {
                                byte index=ssidPaw.index;
                                byte priority=ssidPaw.priority;
                                byteSent.put(index);
                                byteSent.put(priority);
                                byte[] ssidByte=add0(ssidPaw.ssid.getBytes());
                                byte[] pwdByte=add0(ssidPaw.pwd.getBytes());
                                byteSent.put(ssidByte);
                                byteSent.put(pwdByte);
                            }
                            break;
                        // Each index to delete is written as a single byte, in list order.
                        case 0X01:
                            for (Byte index : smvm_mlo_wifi.delIndex) {
                                byteSent.put(index);
                            }
                            break;
                        case 0X02:
                            break;
                    }
                    break;
                }
                // Share request: cmd, ack and the share flag.
                case 48:{
                    SMVM_MLO_SHARE smvm_mlo_share= (SMVM_MLO_SHARE) raw;
                    byteSent.put(smvm_mlo_share.cmd);
                    byteSent.put(smvm_mlo_share.ack);
                    byteSent.put(smvm_mlo_share.share);
                    break;
                }
                // RF remote request: cmd, ack, mode and count.
                case 52:{
                    SMVM_MLO_RFRMT smvm_mlo_rfrmt= (SMVM_MLO_RFRMT) raw;
                    byteSent.put(smvm_mlo_rfrmt.cmd);
                    byteSent.put(smvm_mlo_rfrmt.ack);
                    byteSent.put(smvm_mlo_rfrmt.mode);
                    byteSent.put(smvm_mlo_rfrmt.count);
                    break;
                }
                // Music sensitivity request: cmd, ack and value.
                case 54:{
                    SMVM_MLO_SENSITIV smvm_mlo_sensitiv= (SMVM_MLO_SENSITIV) raw;
                    byteSent.put(smvm_mlo_sensitiv.cmd);
                    byteSent.put(smvm_mlo_sensitiv.ack);
                    byteSent.put(smvm_mlo_sensitiv.value);
                    break;
                }
                // Mirage request: a 10-byte header and then 4 bytes per colour entry.
                case 56:{
                    SMVM_MLO_EFFECT_MIRAGE_PARAM smvm_mlo_effect_param= (SMVM_MLO_EFFECT_MIRAGE_PARAM) raw;
                    byteSent.put(smvm_mlo_effect_param.cmd);
                    byteSent.put(smvm_mlo_effect_param.ack);
                    byteSent.put(smvm_mlo_effect_param.total_curr);
                    byteSent.put(smvm_mlo_effect_param.id);
                    byteSent.put(smvm_mlo_effect_param.lum);
                    byteSent.put(smvm_mlo_effect_param.speed);
                    byteSent.put(smvm_mlo_effect_param.mode);
                    byteSent.put(smvm_mlo_effect_param.run_mode);
                    byteSent.put(smvm_mlo_effect_param.group_len);
                    byteSent.put(smvm_mlo_effect_param.pnt);
                    for (SMVM_MLO_EFFECT_MIRAGE_PARAM.Rgblc rgblc:smvm_mlo_effect_param.rgblc) {
                        byteSent.put(rgblc.lum);
                        byteSent.put(rgblc.red_lum);
                        byteSent.put(rgblc.green_ct);
                        byteSent.put(rgblc.blue);
                    }
                    break;
                }
                // Plant alarm request with 11-byte entries: the alarm fields, the enable bit
                // folded into id, then mon, day and dur.
                case 58:{
                    SMVM_MLO_PLTALARM_PARAM smvm_mlo_alarm_param= (SMVM_MLO_PLTALARM_PARAM) raw;
                    List<SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM> smvm_mlo_alarms=smvm_mlo_alarm_param.mSMVM_mlo_alarms;
                    for (SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM smvm_mlo_alarm:smvm_mlo_alarms ) {
                        //enter/2    exit/2        id/1     function/1   repeat/1        cmd_ack/1   mon/1   day/1   dur/1
                        byteSent.putShort(smvm_mlo_alarm.enter);
                        byteSent.putShort(smvm_mlo_alarm.exit);
                        int enb =(smvm_mlo_alarm.enable&0xff);
                        byte id=smvm_mlo_alarm.id;
                        // Same packing as case 22; for example, id 2 enabled becomes 0x82.
                        byte val =(byte)(id|(byte)(enb<<7));
                        byteSent.put(val);
                        byteSent.put(smvm_mlo_alarm.func);
                        byteSent.put(smvm_mlo_alarm.repeat);
                        byteSent.put(smvm_mlo_alarm.cmd_ack);
                        byteSent.put(smvm_mlo_alarm.mon);
                        byteSent.put(smvm_mlo_alarm.day);
                        byteSent.put(smvm_mlo_alarm.dur);
                    }
                    break;
                }
            }

        }
    };

    /**
     * Every argument gets the same shared parser instance, so the Wi-Fi list state in it is shared
     * across all callers.
     */
    @Override
    public WiComParseUtil.CustomParser psrser(String s) {
        return mCustomParser;
    }

    /**
     * Drops repeated replies, then posts each reply type to EventBus. Light state, scene,
     * countdown, alarm, device info, power-on state, update and progress replies are copied into
     * sigmesh beans with isWiCom true and dst set to the reply's src.
     */
    @Override
    public void devicesResponse(Raw raw) {
        // The key joins the opcode and the source text, so each device and reply type pair is
        // tracked separately.
        String key=raw.opCode+raw.src;
        // put stores the new sequence number and returns the old one; the cache keeps 10 keys, so
        // an older pair that has been evicted is never treated as a repeat.
        Integer lastSeq=mLruCache.put(key,raw.recseq);
        // same opcode and source with an unchanged sequence number is a duplicate
        if (lastSeq!=null&&raw.recseq==lastSeq.intValue()){
            // Example: two opcode 17 replies from the same source, both with recseq 42, post only
            // once; recseq 43 would post again.
            Log.e("WiComClient","devicesResponse: \u6570\u636e\u91cd\u590d\u8fc7\u6ee4");
            return;
        }
        LogUtil.e("WiComClient   devicesResponse\uff1a"+raw.toString());
        // Light state is posted twice: once as the WiCom event with the bean as it is, and once
        // copied into the sigmesh bean.
        if (raw instanceof SMVM_MLA_LIGHT_STATE){
            SMVM_MLA_LIGHT_STATE state= (SMVM_MLA_LIGHT_STATE) raw;
            EventBus.getDefault().post(new WiComLightStateEvent(state));
            // The sigmesh bean takes the reply's src as its dst, so listeners keyed by device
            // address can handle both transports.
            com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE lightState=new com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE();
            lightState.stat=state.stat;
            lightState.lum=state.lum;
            lightState.ct_red=state.ct_red;
            lightState.green=state.green;
            lightState.blue=state.blue;
            lightState.scene=state.scene;
            lightState.effect=state.effect;
            lightState.alarm=state.alarm;
            lightState.dst=state.src;
            lightState.isWiCom=true;
            EventBus.getDefault().post(new SigmeshLightStateEvent(lightState));
        }else if (raw instanceof SMVM_MLO_SCENE_PARAM){
            com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM sceneParam=new com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM();
            ArrayList<com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE> scenes=sceneParam.smvm_mlo_scene;
            SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param= (SMVM_MLO_SCENE_PARAM) raw;
            for (SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE smvm_mlo_scene:smvm_mlo_scene_param.smvm_mlo_scene) {
                com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE scene=new com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE();
                scene.id=smvm_mlo_scene.id;
                scene.red=smvm_mlo_scene.red;
                scene.lum=smvm_mlo_scene.lum;
                scene.ct=smvm_mlo_scene.ct;
                scene.blue=smvm_mlo_scene.blue;
                scene.green=smvm_mlo_scene.green;
                scene.cmd_ack=smvm_mlo_scene.cmd_ack;
                scenes.add(scene);
            }
            // isWiCom lets listeners tell these scene results apart from those of real sigmesh
            // devices.
            sceneParam.isWiCom=true;
            sceneParam.dst=smvm_mlo_scene_param.src;
            EventBus.getDefault().post(new SigmeshLightSceneEvent(sceneParam));
        }else if (raw instanceof SMVM_MLO_TIMER_PARAM){
            com.cyvelia.sigmeshlib.bean.SMVM_MLO_TIMER_PARAM timerParam=new com.cyvelia.sigmeshlib.bean.SMVM_MLO_TIMER_PARAM();
            SMVM_MLO_TIMER_PARAM smvm_mlo_timer_param= (SMVM_MLO_TIMER_PARAM) raw;
            timerParam.ack=smvm_mlo_timer_param.cmd_ack;
            timerParam.func=smvm_mlo_timer_param.func;
            timerParam.trigger=smvm_mlo_timer_param.trigger;
            timerParam.isWiCom=true;
            timerParam.dst=smvm_mlo_timer_param.src;
            timerParam.rsvd=smvm_mlo_timer_param.rsvd;
            EventBus.getDefault().post(new SigmeshLightCountDownEvent(timerParam));
        }else if (raw instanceof SMVM_MLO_EFFECT_PARAM){
            SMVM_MLO_EFFECT_PARAM smvm_mlo_effect_param= (SMVM_MLO_EFFECT_PARAM) raw;
            EventBus.getDefault().post(new WiocmLightEffectEvent(smvm_mlo_effect_param));
        }else if (raw instanceof SMVM_MLO_EFFECT_MIRAGE_PARAM){
            EventBus.getDefault().post(new WicomDiyMirageEvent((SMVM_MLO_EFFECT_MIRAGE_PARAM) raw));
        }else if (raw instanceof SMVM_MLO_ALARM_PARAM){
            // Alarms are copied one by one, keeping the enable value split out of the id byte by
            // the decoder.
            com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM alarmParam=new com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM();
            ArrayList<com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> alarms=alarmParam.mSMVM_mlo_alarms;
            SMVM_MLO_ALARM_PARAM smvm_mlo_alarm_param= (SMVM_MLO_ALARM_PARAM) raw;
            for (SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM smvm_mlo_alarm:smvm_mlo_alarm_param.mSMVM_mlo_alarms) {
                com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM alarm=new com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM();
                alarm.enter=smvm_mlo_alarm.enter;
                alarm.exit=smvm_mlo_alarm.exit;
                alarm.id=smvm_mlo_alarm.id;
                alarm.enable=smvm_mlo_alarm.enable;
                alarm.func=smvm_mlo_alarm.func;
                alarm.repeat=smvm_mlo_alarm.repeat;
                alarm.cmd_ack=smvm_mlo_alarm.cmd_ack;
                alarms.add(alarm);
            }
            alarmParam.isWiCom=true;
            alarmParam.dst=smvm_mlo_alarm_param.src;
            EventBus.getDefault().post(new SigmeshLightTimerEvent(alarmParam));
        }else if (raw instanceof SMVM_MLO_ACK_DEVINFO){
            // Device info keeps the serial and the V-prefixed version string built in case 27.
            SMVM_MLO_ACK_DEVINFO smvm_mlo_ack_devinfo= (SMVM_MLO_ACK_DEVINFO) raw;
            com.cyvelia.sigmeshlib.bean.SMVM_MLO_ACK_DEVINFO devinfo=new com.cyvelia.sigmeshlib.bean.SMVM_MLO_ACK_DEVINFO();
            devinfo.sn=smvm_mlo_ack_devinfo.sn;
            devinfo.ver=smvm_mlo_ack_devinfo.ver;
            devinfo.dst=smvm_mlo_ack_devinfo.src;
            devinfo.isWiCom=true;
            EventBus.getDefault().post(new SigmeshLightDeviceInfoEvent(devinfo));
        }else if (raw instanceof SMVM_MLO_ONSTATE_PARAM){
            SMVM_MLO_ONSTATE_PARAM smvm_mlo_onstate_param= (SMVM_MLO_ONSTATE_PARAM) raw;
            com.cyvelia.sigmeshlib.bean.SMVM_MLO_ONSTATE_PARAM onstateParam=new com.cyvelia.sigmeshlib.bean.SMVM_MLO_ONSTATE_PARAM();
            onstateParam.ack=smvm_mlo_onstate_param.cmd_ack;
            onstateParam.mode=smvm_mlo_onstate_param.mode;
            onstateParam.lum=smvm_mlo_onstate_param.lum;
            onstateParam.ct=smvm_mlo_onstate_param.ct;
            onstateParam.rgblum=smvm_mlo_onstate_param.rgblum;
            onstateParam.red=smvm_mlo_onstate_param.red;
            onstateParam.green=smvm_mlo_onstate_param.green;
            onstateParam.blue=smvm_mlo_onstate_param.blue;
            onstateParam.isWiCom=true;
            onstateParam.dst=smvm_mlo_onstate_param.src;
            LogUtil.e("wiComCallbacka 555");
            EventBus.getDefault().post(new SigmeshLightPowerStateEvent(onstateParam));
        }else if (raw instanceof SMVM_MLO_WIFICFG_PARAM){
            // Provisioning replies go straight into WiComAddDeviceEvent without conversion.
            SMVM_MLO_WIFICFG_PARAM smvm_mlo_wificfg_param= (SMVM_MLO_WIFICFG_PARAM) raw;
            EventBus.getDefault().post(new WiComAddDeviceEvent(smvm_mlo_wificfg_param));
        }else if (raw instanceof SMVM_MLO_WIFI_CONN){
            SMVM_MLO_WIFI_CONN smvm_mlo_wifi_conn= (SMVM_MLO_WIFI_CONN) raw;
            EventBus.getDefault().post(new WicomDeviceConfigWifiInfoEvent(smvm_mlo_wifi_conn));
        }else if (raw instanceof SMVM_MLO_UPDATE_PARAM){
            SMVM_MLO_UPDATE_PARAM smvm_mlo_update_param= (SMVM_MLO_UPDATE_PARAM) raw;
            com.cyvelia.sigmeshlib.bean.SMVM_MLO_UPDATE_PARAM updateParam=new com.cyvelia.sigmeshlib.bean.SMVM_MLO_UPDATE_PARAM();
            updateParam.cmd_ack=smvm_mlo_update_param.cmd_ack;
            updateParam.mode=smvm_mlo_update_param.mode;
            updateParam.enter=smvm_mlo_update_param.enter;
            updateParam.exit=smvm_mlo_update_param.exit;
            updateParam.isWiCom=true;
            updateParam.dst=smvm_mlo_update_param.src;
            EventBus.getDefault().post(new SigmeshLightUpdateEvent(updateParam));
        }else if (raw instanceof SMVM_MLA_UPDATE_PROGRESS){
            SMVM_MLA_UPDATE_PROGRESS smvm_mla_update_progress= (SMVM_MLA_UPDATE_PROGRESS) raw;
            com.cyvelia.sigmeshlib.bean.SMVM_MLA_UPDATE_PROGRESS updateProgress=new com.cyvelia.sigmeshlib.bean.SMVM_MLA_UPDATE_PROGRESS();
            updateProgress.progress=smvm_mla_update_progress.progress;
            updateProgress.ver=smvm_mla_update_progress.ver;
            updateProgress.dst=smvm_mla_update_progress.src;
            updateProgress.isWiCom=true;
            EventBus.getDefault().post(new SigmeshLightProgressEvent(updateProgress));
        }else if (raw instanceof SMVM_MLO_BIND_GROUP_ACK){
            // Bind group acks, like bind scan acks below, are posted as bare beans, so subscribers
            // register on the bean type itself.
            SMVM_MLO_BIND_GROUP_ACK smvm_mlo_bind_group_ack= (SMVM_MLO_BIND_GROUP_ACK) raw;
            EventBus.getDefault().post(smvm_mlo_bind_group_ack);
        }else if (raw instanceof SMVM_MLO_RMTKEY){
            // A remote-key ack is posted twice, once as a panel event and once as a remote event,
            // so both listener kinds receive it.
            SMVM_MLO_RMTKEY smvm_mlo_rmtkey= (SMVM_MLO_RMTKEY) raw;
            LogUtil.e("PanelSwitchClient  \u54cd\u5e94---"+raw);
            // Both events wrap the same bean instance.
            EventBus.getDefault().post(new WiComPanelEvent(smvm_mlo_rmtkey));
            EventBus.getDefault().post(new WiComRemoteEvent(smvm_mlo_rmtkey));
        }else if (raw instanceof SMVM_ACK_READ_RMTKEY){
            // The key list read in case 43 goes to WicomPanelReadEvent.
            SMVM_ACK_READ_RMTKEY smvm_ack_read_rmtkey= (SMVM_ACK_READ_RMTKEY) raw;
            EventBus.getDefault().post(new WicomPanelReadEvent(smvm_ack_read_rmtkey));
        }else if (raw instanceof SMVM_MLO_BIND_SCAN_ACK){
            LogUtil.e("PanelSwitchClient  \u8bfb\u53d6\u54cd\u5e94---"+raw);
            SMVM_MLO_BIND_SCAN_ACK smvm_mlo_bind_scan_ack= (SMVM_MLO_BIND_SCAN_ACK) raw;
            EventBus.getDefault().post(smvm_mlo_bind_scan_ack);
        }else if (raw instanceof SMVM_MLO_MARQUEE){
            // Colour order, Wi-Fi list, share, RF remote and sensitivity replies each go out in
            // their own event wrapper.
            SMVM_MLO_MARQUEE smvm_mlo_marquee= (SMVM_MLO_MARQUEE) raw;
            EventBus.getDefault().post(new SMVM_MLO_MARQUEE_Event(smvm_mlo_marquee));
        }else if (raw instanceof SMVM_MLO_WIFI){
            SMVM_MLO_WIFI smvm_mlo_wifi= (SMVM_MLO_WIFI) raw;
            EventBus.getDefault().post(new SMVM_MLO_WIFI_Event(smvm_mlo_wifi));
        }else if (raw instanceof SMVM_MLO_SHARE){
            SMVM_MLO_SHARE smvm_mlo_share= (SMVM_MLO_SHARE) raw;
            EventBus.getDefault().post(new SMVM_MLO_SHARE_Event(smvm_mlo_share));
        }else if (raw instanceof SMVM_MLO_RFRMT){
            SMVM_MLO_RFRMT smvm_mlo_rfrmt= (SMVM_MLO_RFRMT) raw;
            EventBus.getDefault().post(new SMVM_MLO_RFRMT_Event(smvm_mlo_rfrmt));
        }else if (raw instanceof SMVM_MLO_SENSITIV){
            SMVM_MLO_SENSITIV smvm_mlo_sensitiv= (SMVM_MLO_SENSITIV) raw;
            EventBus.getDefault().post(new SMVM_MLO_SENSITIV_Event(smvm_mlo_sensitiv));
        }
    }

    /**
     * Returns a copy of src with a trailing 0x00 terminator.
     */
    private static byte[] add0(byte[] src) {
        // Example: "ab".getBytes() gives 61 62, and the result is 61 62 00; an empty array gives
        // the single byte 00.
        byte[] result = new byte[src.length + 1];
        System.arraycopy(src, 0, result, 0, src.length);
        result[result.length - 1] = 0x00;
        return result;
    }

    /**
     * Sends func 0xFE with lum and colours left at their defaults; the encoder pads with three
     * zero bytes.
     */
    public void switchOpenCT(String dst) {
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param. func=(byte)0xFE;
        sendMessage(smvm_mlo_onoff_param);
        LogUtil.e("WiComClient----switchOpenCT---"+smvm_mlo_onoff_param.toString());
    }


    /**
     * Same 0xFB query as getState, sent to whatever address the caller passes, including the
     * all-ones broadcast.
     */
    public void sendBroadcast(String dst){
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;
        smvm_mlo_onoff_param.func=(byte)0xfb;
        sendMessage(smvm_mlo_onoff_param);
    }

    /**
     * ColorUtils.getTransformColor converts ct_red into a packed colour, whose channels are then
     * sent at full lum 0xFF with func 0xFD.
     */
    public void setLightRgb(String dst,int ct_red) {
        // Only the RGB channels of the converted colour are used; its alpha byte is dropped.
        int startColor = ColorUtils.getTransformColor(ct_red);
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param=new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst=dst;

        smvm_mlo_onoff_param.func=(byte)0xFD;
        smvm_mlo_onoff_param.lum=(byte) 0xFF;
        smvm_mlo_onoff_param.ct_red=(byte) Color.red(startColor);
        smvm_mlo_onoff_param.green=(byte) Color.green(startColor);
        smvm_mlo_onoff_param.blue=(byte) Color.blue(startColor);
        sendMessage(smvm_mlo_onoff_param);
    }

    /**
     * Same device-info request as the one-argument overload; single only controls whether
     * setSingleAddress runs first.
     */
    public void getDeviceInfo(String dst,boolean single) {
        if (single){
            setSingleAddress();
        }
        SMVM_MLO_ACK_DEVINFO smvm_mlo_ack_devinfo=new SMVM_MLO_ACK_DEVINFO();
        smvm_mlo_ack_devinfo.dst=dst;
        sendMessage(smvm_mlo_ack_devinfo);
    }

    /**
     * Device-info request with no payload fields set. The reply is decoded in case 27 and posted
     * as SigmeshLightDeviceInfoEvent.
     */
    public void getDeviceInfo(String dst) {
        SMVM_MLO_ACK_DEVINFO smvm_mlo_ack_devinfo=new SMVM_MLO_ACK_DEVINFO();
        smvm_mlo_ack_devinfo.dst=dst;
        sendMessage(smvm_mlo_ack_devinfo);
        LogUtil.e("WiComClient-getDeviceInfo-"+smvm_mlo_ack_devinfo.toString());
    }

    /**
     * Share write: cmd 0x00 with share set to 1 when open and 0 when closed.
     */
    public void configShare(String dst, boolean isOpen) {
        SMVM_MLO_SHARE smvm_mlo_share=new SMVM_MLO_SHARE();
        smvm_mlo_share.dst=dst;
        smvm_mlo_share.cmd=0x00;
        smvm_mlo_share.share=(byte) (isOpen?1:0);
        sendMessage(smvm_mlo_share);
    }

    /**
     * Share read, cmd 0x02; the reply is decoded in case 49.
     */
    public void readShare(String dst) {
        SMVM_MLO_SHARE smvm_mlo_share=new SMVM_MLO_SHARE();
        smvm_mlo_share.dst=dst;
        smvm_mlo_share.cmd=0x02;
        sendMessage(smvm_mlo_share);
    }

    /**
     * Wi-Fi list read, cmd_ack 0x02. The encoder writes the header with the bean's default total
     * and no body; replies are gathered in case 47.
     */
    public void getWifi(String dst){
        SMVM_MLO_WIFI smvm_mlo_wifi=new SMVM_MLO_WIFI();
        smvm_mlo_wifi.cmd_ack=0x02;
        smvm_mlo_wifi.dst=dst;
        sendMessage(smvm_mlo_wifi);
    }

    /**
     * Connection-info read, cmd_ack 0xC9. The device answers through case 31's 0xC9 branch with
     * BLE, IoT, channel, SSID and RSSI.
     */
    public void getWifiConn(String dst){
        SMVM_MLO_WIFICFG_PARAM smvm_mlo_wificfg_param=new SMVM_MLO_WIFICFG_PARAM();
        smvm_mlo_wificfg_param.dst=dst;
        smvm_mlo_wificfg_param.cmd_ack= (byte) 0XC9;
        smvm_mlo_wificfg_param.mWid=wid;
        smvm_mlo_wificfg_param.ssid="0";
        smvm_mlo_wificfg_param.pass="0";
        smvm_mlo_wificfg_param.name="0";
        smvm_mlo_wificfg_param.region="0";
        smvm_mlo_wificfg_param.host="0";
        smvm_mlo_wificfg_param.version="0";
        LogUtil.e("WiComClient getWifiConn ,param:"+smvm_mlo_wificfg_param.toString());
        sendMessage(smvm_mlo_wificfg_param);
    }

    /**
     * Writes the whole list in one packet, with total equal to ssid.size(). A list of more than 5
     * entries would exceed what decoder case 47 accepts.
     */
    public void setWifi(String dst, ArrayList<SMVM_MLO_WIFI.SSIDPaw>ssid){
        SMVM_MLO_WIFI smvm_mlo_wifi=new SMVM_MLO_WIFI();
        smvm_mlo_wifi.cmd_ack=0x00;
        smvm_mlo_wifi.dst=dst;
        smvm_mlo_wifi.total= (byte) ssid.size();
        smvm_mlo_wifi.ssidPaw.addAll(ssid);
        sendMessage(smvm_mlo_wifi);
    }

    /**
     * Deletes Wi-Fi entries by index; total is the count of indexes, and each index is sent as one
     * byte.
     */
    public void delWifi(String dst,ArrayList<Byte>delIndex){
        SMVM_MLO_WIFI smvm_mlo_wifi=new SMVM_MLO_WIFI();
        smvm_mlo_wifi.cmd_ack=0x01;
        smvm_mlo_wifi.dst=dst;
        smvm_mlo_wifi.total= (byte) delIndex.size();
        smvm_mlo_wifi.delIndex=delIndex;
        sendMessage(smvm_mlo_wifi);
    }

    /**
     * Starts from the SMVM_MLO_MARQUEE.getSMVM_MLO_MARQUEE() preset and sets only the destination.
     */
    public void getRGBOrder(String dst){
        SMVM_MLO_MARQUEE smvm_mlo_marquee=SMVM_MLO_MARQUEE.getSMVM_MLO_MARQUEE();
        smvm_mlo_marquee.dst=dst;
        sendMessage(smvm_mlo_marquee);
    }



    /**
     * Letters beyond R, G, B, C and W are sent as 0; at most five letters fit the order field.
     */
    public void setRGBOrder(String dst,String str,short nodeCount){
        SMVM_MLO_MARQUEE smvm_mlo_marquee=SMVM_MLO_MARQUEE.setSMVM_MLO_MARQUEE(str,nodeCount);
        smvm_mlo_marquee.dst=dst;
        sendMessage(smvm_mlo_marquee);
    }


    /**
     * Marquee scene frame on the on/off opcode. The func byte is not set here, so the encoder
     * writes the bean's default func followed by lum, main, sub and speed.
     */
    public void sendScene(String dst,byte lum,byte code,byte model,byte speed){
        SMVM_MLO_ONOFF_MARQUEE smvm_mlo_onoff_marquee=new SMVM_MLO_ONOFF_MARQUEE();
        smvm_mlo_onoff_marquee.dst=dst;
        smvm_mlo_onoff_marquee.lum=lum;
        smvm_mlo_onoff_marquee.main=code;
        smvm_mlo_onoff_marquee.sub=model;
        smvm_mlo_onoff_marquee.speed=speed;
        sendMessage(smvm_mlo_onoff_marquee);
    }

    /**
     * Random mode is a marquee scene with main 0xCB and sub 0x00.
     */
    public void setRandom(String dst,byte lum,byte speed){
        sendScene(dst,lum,(byte) 0xCB,(byte)0x00,speed);
    }

    /**
     * Group bind add, cmd 0x01, with the group index and the member MAC text; the encoder converts
     * the MAC to 6 bytes with Utils.toByteArray.
     */
    public void addGroupDevice(String dst,String mac,int mGrpIdx){
        SMVM_MLO_BIND_REQ smvm_mlo_bind_req=new SMVM_MLO_BIND_REQ();
        smvm_mlo_bind_req.dst=dst;
        smvm_mlo_bind_req.cmd=0x01;
        smvm_mlo_bind_req.grpIdx= (byte) mGrpIdx;
        smvm_mlo_bind_req.group=new DEVICE_ADDRES_TYPE();
        smvm_mlo_bind_req.group.espnow_addr_t=mac;
        sendMessage(smvm_mlo_bind_req);
    }

    /**
     * Group bind delete, cmd 0x02, with group index fixed at 0xFE and the member MAC.
     */
    public void delGroupDevice(String dst,String mac){
        SMVM_MLO_BIND_REQ smvm_mlo_bind_req=new SMVM_MLO_BIND_REQ();
        smvm_mlo_bind_req.dst=dst;
        smvm_mlo_bind_req.cmd=0x02;
        smvm_mlo_bind_req.grpIdx= (byte) 0xfe;
        smvm_mlo_bind_req.group=new DEVICE_ADDRES_TYPE();
        smvm_mlo_bind_req.group.espnow_addr_t=mac;
        sendMessage(smvm_mlo_bind_req);
    }

    /**
     * Group bind read, cmd 0x03, with the MAC. grpIdx is not assigned, so the bean's default is
     * written.
     */
    public void readGroupDevice(String dst,String mac){
        SMVM_MLO_BIND_REQ smvm_mlo_bind_req=new SMVM_MLO_BIND_REQ();
        smvm_mlo_bind_req.dst=dst;
        smvm_mlo_bind_req.cmd=0x03;
        smvm_mlo_bind_req.group=new DEVICE_ADDRES_TYPE();
        smvm_mlo_bind_req.group.espnow_addr_t=mac;
        sendMessage(smvm_mlo_bind_req);
    }

    /**
     * RF remote mode write, cmd 0x00. The mode is chosen from the two flags and count keeps its
     * default.
     */
    public void setRfRemote(String dst,boolean open,boolean nice){
        SMVM_MLO_RFRMT smvm_mlo_rfrmt=new SMVM_MLO_RFRMT();
        smvm_mlo_rfrmt.dst=dst;
        smvm_mlo_rfrmt.cmd=(byte)0x00;
        // open wins over nice: open gives 0x00, otherwise nice gives 0x01, and neither gives 0x02.
        byte mode=(byte)(open?0x00:(nice?0x01:0x02));
        smvm_mlo_rfrmt.mode=mode;
        sendMessage(smvm_mlo_rfrmt);
    }

    /**
     * RF remote clear, cmd 0x01, with mode and count left at their defaults.
     */
    public void clearRfRemote(String dst){
        SMVM_MLO_RFRMT smvm_mlo_rfrmt=new SMVM_MLO_RFRMT();
        smvm_mlo_rfrmt.dst=dst;
        smvm_mlo_rfrmt.cmd=(byte)0x01;
        sendMessage(smvm_mlo_rfrmt);
    }

    /**
     * RF remote read, cmd 0x02; the reply is decoded in case 53 and posted as
     * SMVM_MLO_RFRMT_Event.
     */
    public void getRfRemote(String dst){
        SMVM_MLO_RFRMT smvm_mlo_rfrmt=new SMVM_MLO_RFRMT();
        smvm_mlo_rfrmt.dst=dst;
        smvm_mlo_rfrmt.cmd=(byte)0x02;
        sendMessage(smvm_mlo_rfrmt);
    }

    /**
     * Sensitivity read, cmd 0x02 and ack 0x00. It is the only command method here that catches
     * exceptions from sendMessage.
     */
    public void getMusicSensitiv(String dst){
        SMVM_MLO_SENSITIV sensitiv=new SMVM_MLO_SENSITIV();
        sensitiv.dst=dst;
        sensitiv.cmd=0x02;
        sensitiv.ack=0x00;
        // A send failure is printed and swallowed, so callers get no signal that the read was not
        // sent.
        try {
            sendMessage(sensitiv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sensitivity write, cmd 0x00, with the level narrowed to a byte; for example 300 becomes 44.
     */
    public void setMusicSensitiv(String dst,int Sensitiv){
        SMVM_MLO_SENSITIV sensitiv=new SMVM_MLO_SENSITIV();
        sensitiv.dst=dst;
        sensitiv.cmd=0x00;
        sensitiv.ack=0x00;
        sensitiv.value= (byte) Sensitiv;
        sendMessage(sensitiv);
    }

    /**
     * Called before single-device reads such as getAllTimer, getPowerState and getDeviceInfo(dst,
     * true).
     */
    private void setSingleAddress(){
    }

    /**
     * Fixed device type 1, reported to the parser through getDeviceType.
     */
    @Override
    public byte getType() {
        return 1;
    }

    /**
     * Records the current and target families, re-subscribes MQTT when the users differ, and
     * disconnects when both families exist with different admin user ids.
     */
    public void switchFamily(FamilyRoomInfo switchInfo){
        // The current family is read from the application object before mCurrentInfo is
        // overwritten, so subSigmeshDevice compares the old family with the new one.
        FamilyRoomInfo sameInfo = MyApplication.getApp().mFamilyRoomInfo;
        boolean isSameUser = SigmeshUtils.isSameUser(sameInfo, switchInfo);
        mCurrentInfo=sameInfo;
        mSwitchInfo=switchInfo;
        // Re-subscription is skipped when SigmeshUtils.isSameUser treats both families as the same
        // user.
        if (!isSameUser) {
            subSigmeshDevice(false);
        }
        // TextUtils.equals treats two null ids as equal, so disconnet runs only when both families
        // exist and their admin user ids differ.
        if (sameInfo!=null&&switchInfo!=null&&!TextUtils.equals(sameInfo.getAdminUserId(),switchInfo.getAdminUserId())){
            disconnet();
        }
    }

    /**
     * Reports the app as alive to the IoT shadow every 30 seconds.
     */
    public void wicomIntervalReportAppState(String id) {
        // Replaces any running report timer. The first tick comes 2 seconds after the call and
        // later ticks every 30 seconds, so 2 s, 32 s, 62 s and so on.
        LogUtil.e("wicomIntervalReportAppState userId:"+id);
        if (!StringUtil.isEmpty(IOTReportUserId)&&!IOTReportUserId.equals(id)){

        }

        // Cancelling the old subscription first keeps a single report loop, even when the user id
        // changes.
        if (reportSubscription!=null) {
            reportSubscription.unsubscribe();
        }

        // Stored before the timer starts, so the first tick already publishes to the new user's
        // topic.
        IOTReportUserId=id;
        // Ticks are delivered on the Android main thread through AndroidSchedulers.mainThread(),
        // so packaging and publishing run there.
        reportSubscription= Observable.interval(2L, 30L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    LogUtil.e("WiComClient\u95f4\u969430\u79d2app\u4e0a\u62a5IOT\u5e94\u7528\u5b58\u6d3b\uff0c\u8bbe\u5907\u6536\u5230\u54cd\u5e94\u5728\u7ebf\u72b6\u6001");
                    // An empty package skips the publish for that tick without stopping the timer.
                    String data = JsonParser.packageWiComResp(true);
                    if (!StringUtil.isEmpty(data)) {
                        String topic = AWSIotConfig.deviceSubWiComTopic(IOTReportUserId);
                        MqttManager.getInstance().updateShadow(topic, data, 0);
                    }
                });
    }

    /**
     * Splits an int into four bytes, most significant first; for example, 0x01020304 becomes {1,
     * 2, 3, 4}.
     */
    private static byte[] intToByteArray(int i) {
        byte[] result = new byte[4];
        result[0] = (byte)((i >> 24) & 0xFF);
        result[1] = (byte)((i >> 16) & 0xFF);
        result[2] = (byte)((i >> 8) & 0xFF);
        result[3] = (byte)(i & 0xFF);
        return result;
    }
}
