/*
 * Builds command requests for the lights, stamps each with a target address and a rolling code,
 * and broadcasts them through BluManager.startAdvertising. The target addresses and the user code
 * live in inherited fields that setDst or setDsts assign, so those calls must come before any send
 * that relies on them. Most sends then run on a cached thread pool, looping over a snapshot of the
 * targets with a 20 ms pause between packets. Each setter or getter fills one request type with
 * fixed command codes and the caller's values, then hands it to one of three send paths that
 * differ in how the rolling code is chosen. Answers from the lights never return from these
 * methods: the listener registered in the constructor reposts them, and write states, on EventBus.
 */
package cn.welnovel.lhzm.api.mesh;

import android.graphics.Color;
import android.os.SystemClock;

import selsaria.espressif.BluManager;
import selsaria.espressif.OnBleLowcostCallbackLisListener;
import selsaria.espressif.pro.bean.BluClinentStatu;
import selsaria.espressif.request.pro_light.BaseReqMode;
import selsaria.espressif.request.pro_light.CMD_CONFIG_RMTKEY_REQ;
import selsaria.espressif.request.pro_light.CMD_DELETE_AUTO_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_COEXIST_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_COLOUR_LIGHT_CONFIG_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_COLOUR_LIGHT_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_DEV_COUNT_DOWN_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_DEV_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_DEV_TIMING_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_OPEN_LIGHT_STATU_REQ;
import selsaria.espressif.request.pro_light.CMD_LIGHT_RFRMT_REQ;
import selsaria.espressif.request.pro_light.CMD_LIGHT_STATUS_REQ;
import selsaria.espressif.request.pro_light.CMD_PACKUP_MUSIC_DIY_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ;
import selsaria.espressif.request.pro_light.CMD_PACKUP_MUSIC_RHYTHM_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_RHYTHM_SENSITIV_REQ;
import selsaria.espressif.request.pro_light.CMD_SAVE_AUTO_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_SCAN_DEV_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_BIND_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_COEXIST_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_COLOUR_LIGHT_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DEV_COUNT_DOWN_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DEV_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DEV_TIME_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DEV_TIMING_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DIY_DYNAMIC_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DIY_DYNAMIC_SEVEN_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_MARQUEE_CFG_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_MARQ_CHN_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_OPEN_LIGHT_STATU_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_SELECT_MODE_REQ;
import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.REMOTE_KEY_ITEM_T_PRO;

import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.OnBleLowcostWriteStateEvent;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;

import com.library.http.Http;
import com.library.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the inherited target set and user code but overrides how targets are stored and adds its
 * own send paths for the request types below.
 */
public class ProLampClient extends MiniLightBeltClient {
    /**
     * Created lazily by getInstance; the constructor is public, so other instances can still be
     * built, each registering its own listener on BluManager.
     */
    private static ProLampClient instance;

    /**
     * The unlocked null test skips the lock once the instance exists; the second test inside the
     * lock stops two threads that both saw null from each building one.
     */
    public static ProLampClient getInstance() {
        if (instance == null) {
            synchronized (ProLampClient.class) {
                if (instance == null) {
                    instance = new ProLampClient();
                }
            }
        }
        return instance;
    }

    public static final String TAG = "ProLampClient";

    @Override
    public boolean isCurrentDevice(String macAddress) {
        // Targets are stored upper-cased, so a lower-case address still matches; the argument must
        // be non-null because toUpperCase is called on it.
        return devicesMacs.contains(macAddress.toUpperCase());
    }

    @Override
    public void setDsts(List<String> meshAddrs, String userCode) {
        // Replaces the targets rather than adding to them; with a null list the set stays empty
        // and later sendCommonData calls reach no light.
        devicesMacs.clear();
        if (meshAddrs != null) for (String meshAddr : meshAddrs) {
            devicesMacs.add(meshAddr.toUpperCase());
        }
        this.userCode = userCode;
    }

    @Override
    public void setDst(String dst, String userCode) {
        // Same replacement as setDsts but for one address, which must be non-null here.
        devicesMacs.clear();
        devicesMacs.add(dst.toUpperCase());
        this.userCode = userCode;
    }


    /**
     * Runs every threaded send; a cached pool starts a new thread when none is idle, so two sends
     * issued back to back can run at the same time and their packets may interleave.
     */
    public ExecutorService mThreadPool;

    /**
     * Each construction creates its own pool and registers a new listener with the BluManager
     * singleton, so answers from the lights reach EventBus only once some instance has been built,
     * for example through getInstance.
     */
    public ProLampClient() {
        if (mThreadPool == null) {
            mThreadPool = Executors.newCachedThreadPool();
        }
        // The strips' answers and write states reach the screens as events.
        BluManager.getInstance().setOnBleLowcostCallbackLisListener(new OnBleLowcostCallbackLisListener() {
            @Override
            public void onScanBleLowCallback(BaseRespMode baseRespMode) {
                EventBus.getDefault().post(new OnBleLowcostCallbackEvent(baseRespMode));
            }

            @Override
            public void onDeviceStatu(BluClinentStatu status) {
            }

            @Override
            public void onWriteStatu(String address, boolean notify) {
                EventBus.getDefault().post(new OnBleLowcostWriteStateEvent(address, notify));
            }
        });
    }

    /**
     * Send path used by most setters and getters here. The one request object is reused for every
     * target: each pass overwrites its address and rolling code, copies them into any append
     * packets, advertises it, then waits 20 ms before the next target.
     */
    public void sendCommonData(BaseReqMode baseReqMode) {
        // Snapshot taken on the caller's thread, so a setDst call made while the task is queued or
        // running does not change which lights this request goes to.
        final List<String> macs = new ArrayList<>(devicesMacs);
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < macs.size(); i++) {
                    baseReqMode.address = macs.get(i);
                    // The address must be set first because the visitor code is cut from it.
                    // Logged-in users send the code derived from userCode; visitors send the last
                    // eight characters of the target's own address, so each light gets a different
                    // code.
                    baseReqMode.dev_rolling_code = HomeUtil.isLogin() ? getNrc() : getNrcByTourist(baseReqMode.address);
                    // Runs after the rolling code is chosen because it copies that code and the
                    // address into each append packet of a mode request.
                    setAddedRollingCode(baseReqMode);
                    BluManager.getInstance().startAdvertising(baseReqMode);
                    // Spaces packets at least 20 ms apart within this loop; with three targets the
                    // last is advertised at least 40 ms after the first.
                    SystemClock.sleep(20);
                    LogUtil.e(TAG + "  sendCommonData: " + baseReqMode);
                }
            }
        });
    }

    /**
     * Only mode requests carry append packets; every other type passes through unchanged.
     * senDynamicCommon fills that list, and this step gives each append packet the same address
     * and code as its parent for the current target.
     */
    public void setAddedRollingCode(BaseReqMode baseReqMode) {
        if (baseReqMode instanceof CMD_SET_DEV_MODE_REQ) {
            CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = (CMD_SET_DEV_MODE_REQ) baseReqMode;
            for (CMD_SET_DEV_MODE_REQ.CMD_SET_DEV_MODE_APPEND_REQ cmd_set_dev_mode_append_req : cmd_set_dev_mode_req.mCMD_get_dev_mode_append_echoArra) {
                cmd_set_dev_mode_append_req.dev_rolling_code = baseReqMode.dev_rolling_code;
                cmd_set_dev_mode_append_req.address = baseReqMode.address;
            }
        }
    }

    /**
     * Send path for the remote-key methods. Unlike the one-argument form it loops over the
     * caller's list as given rather than a copy, uses the userCode-derived code whatever the login
     * state, and does not update append packets.
     */
    public void sendCommonData(final List<String> devicesMacs, BaseReqMode baseReqMode) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < devicesMacs.size(); i++) {
                    baseReqMode.dev_rolling_code = getNrc();
                    baseReqMode.address = devicesMacs.get(i);
                    BluManager.getInstance().startAdvertising(baseReqMode);
                    SystemClock.sleep(20);
                    LogUtil.e(TAG + "  sendCommonData: " + baseReqMode);
                }
            }
        });
    }
    /**
     * Variant that puts the fixed text "00000000" in place of a derived rolling code for every
     * target; getColourLightConfig is its only caller here.
     */
    public void sendEmptyRollingCode(BaseReqMode baseReqMode) {
        final List<String> macs = new ArrayList<>(devicesMacs);
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < macs.size(); i++) {
                    baseReqMode.dev_rolling_code = "00000000";
                    baseReqMode.address = macs.get(i);
                    BluManager.getInstance().startAdvertising(baseReqMode);
                    SystemClock.sleep(20);
                    LogUtil.e(TAG + "  sendCommonData: " + baseReqMode);
                }
            }
        });
    }

    /**
     * Strips colons, then keeps the last eight characters: AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF
     * and yields CCDDEEFF. An address shorter than eight characters after stripping gives an empty
     * string.
     */
    public String getNrcByTourist(String address) {
        String mac = address.replace(":", "");
        if (!StringUtil.isEmpty(mac) && mac.length() >= 8) {
            return mac.substring(mac.length() - 8);
        }
        return "";
    }

    /**
     * Derives the code from the userCode last stored, which setDst and setDsts assign.
     */
    public String getNrc() {
        return getNrcByUserCode(userCode);
    }

    /**
     * Takes the last four characters and returns their bytes as hex text from
     * StringUtil.bytes2HexString; for a code ending in 1234 those bytes are 0x31 0x32 0x33 0x34. A
     * code shorter than four characters gives an empty string.
     */
    public String getNrcByUserCode(String userCode) {
        if (!StringUtil.isEmpty(userCode) && userCode.length() >= 4) {
            String md5UserId = userCode.substring(userCode.length() - 4);
            return StringUtil.bytes2HexString(md5UserId.getBytes());
        }
        return "";
    }


    /**
     * 扫描
     */
    @Override
    public void scanDevice() {
        // Advertised directly on the calling thread without going through sendCommonData, so no
        // target address or rolling code is set on it.
        CMD_SCAN_DEV_REQ cmd_scan_dev_req = new CMD_SCAN_DEV_REQ();
        cmd_scan_dev_req.reqCmd = "02";
        BluManager.getInstance().startAdvertising(cmd_scan_dev_req);
    }

    /**
     * 绑定
     */
    @Override
    public void bindDevice(String address) {
        // Sent to the one given address, not the stored targets. The code the light is given comes
        // from Http.getUserCode() instead of the stored userCode, so binding does not depend on
        // setDst having run; the rolling code is the fixed FFFFFFFF.
        CMD_SET_BIND_REQ cmd_set_bind_req = new CMD_SET_BIND_REQ();
        cmd_set_bind_req.dev_rolling_code = "FFFFFFFF";
        cmd_set_bind_req.magic = "434D7521";
        cmd_set_bind_req.address = address;
        cmd_set_bind_req.nrc = getNrcByUserCode(Http.getUserCode());
        BluManager.getInstance().startAdvertising(cmd_set_bind_req);
        LogUtil.e(TAG + "---bindDevice---" + cmd_set_bind_req);
    }

    /**
     * 解绑
     */
    @Override
    public void unBindDevice(String address) {
        // Same request type as bindDevice with a different magic value; the rolling code is the
        // userCode-derived one even for visitors, and the request goes out on the calling thread.
        CMD_SET_BIND_REQ cmd_set_bind_req = new CMD_SET_BIND_REQ();
        cmd_set_bind_req.magic = "65387925";
        cmd_set_bind_req.address = address;
        cmd_set_bind_req.dev_rolling_code = getNrc();
        BluManager.getInstance().startAdvertising(cmd_set_bind_req);
    }


    // 开关灯
    @Override
    public void setSwitchLight(boolean switchState) {
        // scene_id "01" or "00" follows the switch state, while mode "00" is sent in both cases.
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = switchState ? "01" : "00";
        cmd_set_dev_mode_req.mode_id = "00";
        sendCommonData(cmd_set_dev_mode_req);
    }


    //动态情景
    @Override
    public void senDynamicCommon(int fixedModeId, String modeId, String swMode, int sensitivity, int brightness, int speed, final List<Integer> colors) {
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "02";
        cmd_set_dev_mode_req.mode_id = modeId;
        cmd_set_dev_mode_req.RGB_brightness = brightness;
        cmd_set_dev_mode_req.RGB_speed = speed;
        cmd_set_dev_mode_req.RGB_sw_mode = swMode;
        // append_flag is true only with two or more colours; with an empty list RGB_value0 keeps
        // the request's default.
        cmd_set_dev_mode_req.append_flag = colors.size() > 1;
        if (colors.size() > 0) {
            cmd_set_dev_mode_req.RGB_value0 = ColorUtils.getColorHex(colors.get(0));
        }
        if (colors.size() > 1) {
            // Colours after the first are grouped by MeshLightUtils.getColorsSendList, and each
            // group becomes one append packet numbered from 1 with the group count as
            // total_package, so three groups give indexes 1, 2 and 3 of 3.
            List<List<String>> colorsSendList = MeshLightUtils.getColorsSendList(colors.subList(1, colors.size()));
            int currPInx = 1;
            for (List<String> colorSend : colorsSendList) {
                CMD_SET_DEV_MODE_REQ.CMD_SET_DEV_MODE_APPEND_REQ cmd_set_dev_mode_append_req = new CMD_SET_DEV_MODE_REQ.CMD_SET_DEV_MODE_APPEND_REQ();
                cmd_set_dev_mode_append_req.reqCmd = "0C";
                cmd_set_dev_mode_append_req.dev_rolling_code = getNrc();
                for (String mac : devicesMacs) {
                    cmd_set_dev_mode_append_req.address = mac;
                }
                cmd_set_dev_mode_append_req.total_package = colorsSendList.size();
                cmd_set_dev_mode_append_req.curr_package_index = currPInx;
                int sizeC = colorSend.size();
                if (sizeC > 0) {
                    // Only the first two entries of a group are read; a one-colour group leaves
                    // RGB_value2 at its default.
                    cmd_set_dev_mode_append_req.RGB_value1 = colorSend.get(0);
                }
                if (sizeC > 1) {
                    cmd_set_dev_mode_append_req.RGB_value2 = colorSend.get(1);
                }
                // During sending, setAddedRollingCode overwrites each append packet's address and
                // code for every target in turn.
                cmd_set_dev_mode_req.mCMD_get_dev_mode_append_echoArra.add(cmd_set_dev_mode_append_req);
                currPInx++;
            }
        }
        sendCommonData(cmd_set_dev_mode_req);
    }

    /**
     * 获取灯光模式
     */
    @Override
    public void getLightMode() {
        // Only asks; the answer arrives as an OnBleLowcostCallbackEvent from the listener set in
        // the constructor, like every getter in this class.
        CMD_GET_DEV_MODE_REQ cmd_get_dev_mode_req = new CMD_GET_DEV_MODE_REQ();
        cmd_get_dev_mode_req.reqCmd = "A2";
        sendCommonData(cmd_get_dev_mode_req);
    }

    /**
     * 设置倒计时
     */
    @Override
    public void setCountdownData(int countdownTime, boolean countdownSwitchState, boolean Contract) {
        // countdownTime goes through unchanged, and action is "01" when the switch is on, "00"
        // otherwise.
        CMD_SET_DEV_COUNT_DOWN_REQ cmd_set_dev_count_down_req = new CMD_SET_DEV_COUNT_DOWN_REQ();
        cmd_set_dev_count_down_req.reqCmd = "0E";
        cmd_set_dev_count_down_req.mRGBCount_down_t.count_down_time = countdownTime;
        cmd_set_dev_count_down_req.mRGBCount_down_t.action = countdownSwitchState ? "01" : "00";
        sendCommonData(cmd_set_dev_count_down_req);
    }

    /**
     * 获取倒计时
     */
    @Override
    public void getCountdownData() {
        CMD_GET_DEV_COUNT_DOWN_REQ cmd_get_dev_count_down_req = new CMD_GET_DEV_COUNT_DOWN_REQ();
        cmd_get_dev_count_down_req.reqCmd = "10";
        sendCommonData(cmd_get_dev_count_down_req);
    }

    /**
     * 设置定时器
     *
     * @param action               0x00：设置定时关灯  0x01：设置定时开灯
     */

    @Override
    public void setTimerDate(int timerIndex, int timerStateType, int timerDate, int mTime, int mTimeText, boolean countdownSwitchState, String action) {
        CMD_SET_DEV_TIMING_REQ cmd_set_dev_timing_req = new CMD_SET_DEV_TIMING_REQ();
        cmd_set_dev_timing_req.reqCmd = "12";

        // Packs the enable flag into the top bit of the timer index: index 3 enabled gives 0x83
        // (131), disabled stays 3. Indexes therefore need to stay below 0x80 to keep the flag
        // distinct.
        cmd_set_dev_timing_req.mRGBTimer_t.combined_var = countdownSwitchState ? timerIndex | 0x80 : timerIndex;

        LogUtil.e("-startAdvertising-setTimerDate-timerId:" + timerIndex + "-enable:" + countdownSwitchState + "-combined_var:" + cmd_set_dev_timing_req.mRGBTimer_t.combined_var);
        cmd_set_dev_timing_req.mRGBTimer_t.action = action;
        // Integer.toHexString gives lower-case hex without padding (10 becomes "a"), which
        // addZeroForNum extends to two characters.
        cmd_set_dev_timing_req.mRGBTimer_t.mode = StringUtil.addZeroForNum(Integer.toHexString(timerStateType), 2);
        cmd_set_dev_timing_req.mRGBTimer_t.repeat = timerDate;
        cmd_set_dev_timing_req.mRGBTimer_t.start_s = mTime;
        cmd_set_dev_timing_req.mRGBTimer_t.end_s = mTimeText;
        sendCommonData(cmd_set_dev_timing_req);
    }

    /**
     * 获取定时器
     */
    @Override
    public void getTimerData() {
        CMD_GET_DEV_TIMING_REQ cmd_get_dev_timing_req = new CMD_GET_DEV_TIMING_REQ();
        cmd_get_dev_timing_req.reqCmd = "14";
        sendCommonData(cmd_get_dev_timing_req);
    }


    /**
     * 手机麦克风模式
     */
    @Override
    public void setPhoneRhythm(int fixedModeId) {
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "0B";
        // The int argument is treated as a colour and turned into hex text by
        // ColorUtils.getColorHex.
        cmd_set_dev_mode_req.RGB_value0 = ColorUtils.getColorHex(fixedModeId);
        sendCommonData(cmd_set_dev_mode_req);
    }

    public void setPhoneRhythm(String modeId, String sceneId, int brightness, int speed, int color) {
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "0B";
        // Unlike the one-argument form, this also carries the sub-mode, extra scene, brightness
        // and speed alongside the colour.
        cmd_set_dev_mode_req.RGB_value0 = ColorUtils.getColorHex(color);
        cmd_set_dev_mode_req.RGB_sw_mode = modeId;
        cmd_set_dev_mode_req.extra_scene_id = sceneId;
        cmd_set_dev_mode_req.RGB_brightness = brightness;
        cmd_set_dev_mode_req.RGB_speed = speed;
        sendCommonData(cmd_set_dev_mode_req);
    }

    /**
     * 手机麦克风模式
     */
    @Override
    public void setPhoneRhythm(int selectPatternType, int progress, int progressS, int progressSpeed) {
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "0B";
        cmd_set_dev_mode_req.RGB_sw_mode = StringUtil.getDoubleChar(Integer.toHexString(selectPatternType));
        // Three values joined as hex pairs, each made two characters by getDoubleChar, so 255 and
        // 16 give "ff" and "10". Values above 255 already produce three hex digits before
        // getDoubleChar sees them.
        cmd_set_dev_mode_req.RGB_value0 = StringUtil.getDoubleChar(Integer.toHexString(progress)) + StringUtil.getDoubleChar(Integer.toHexString(progressS)) + StringUtil.getDoubleChar(Integer.toHexString(progressSpeed));
        sendCommonData(cmd_set_dev_mode_req);
    }

    /**
     * 设置定点模式
     */
    public void setPhoneRhythmValue(String modeId, String sceneId, int brightness, int speed, int red, int green, int blue) {
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "0B";
        cmd_set_dev_mode_req.RGB_sw_mode = modeId;
        cmd_set_dev_mode_req.extra_scene_id = sceneId;
        cmd_set_dev_mode_req.RGB_brightness = brightness;
        cmd_set_dev_mode_req.RGB_speed = speed;
        // Builds the RGB text the same way: red 255, green 128 and blue 0 give "ff", "80" and "0"
        // before getDoubleChar brings each to two characters.
        cmd_set_dev_mode_req.RGB_value0 = StringUtil.getDoubleChar(Integer.toHexString(red)) + StringUtil.getDoubleChar(Integer.toHexString(green)) + StringUtil.getDoubleChar(Integer.toHexString(blue));
        sendCommonData(cmd_set_dev_mode_req);
        LogUtil.e(TAG + " FixedMode setPhoneRhythmValue " + "modeId:" + modeId
                + " ,sceneId:" + sceneId + " ,lum:" + brightness + " ,speed:" + speed
                + " ,color:" + cmd_set_dev_mode_req.RGB_value0);
    }

    /**
     * 交互模式
     */
    @Override
    public void setControlRhythm(String fixedModeId) {
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "0A";
        cmd_set_dev_mode_req.RGB_sw_mode = fixedModeId;
        sendCommonData(cmd_set_dev_mode_req);
    }

    public void setControlRhythm(String modeId, String sceneId, int brightness, int speed) {
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "0A";
        cmd_set_dev_mode_req.RGB_sw_mode = modeId;
        cmd_set_dev_mode_req.extra_scene_id = sceneId;
        cmd_set_dev_mode_req.RGB_brightness = brightness;
        cmd_set_dev_mode_req.RGB_speed = speed;
        // This variant always sends blue as the colour; the caller's brightness and speed travel
        // alongside it.
        cmd_set_dev_mode_req.RGB_value0 = ColorUtils.getColorHex(Color.BLUE);
        sendCommonData(cmd_set_dev_mode_req);
    }

    /**
     * 结束手机麦克风模式
     */
    @Override
    public void setStopRhythm() {
        // Returns the lights to the same scene and mode that setDeviceRgb uses, with blue as the
        // colour and no brightness field set.
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "02";
        cmd_set_dev_mode_req.mode_id = "02";
        cmd_set_dev_mode_req.RGB_value0 = ColorUtils.getColorHex(Color.BLUE);
        sendCommonData(cmd_set_dev_mode_req);
    }

    // 调颜色  调亮度 也要传颜色
    @Override
    public void setDeviceRgb(int rgb) {
        // Brightness 100 is used when none is given.
        setDeviceRgb(rgb, 100);
    }

    @Override
    public void setDeviceRgb(int rgb, int lum) {
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "02";
        cmd_set_dev_mode_req.mode_id = "02";
        cmd_set_dev_mode_req.RGB_value0 = ColorUtils.getColorHex(rgb);
        cmd_set_dev_mode_req.RGB_brightness = lum;
        sendCommonData(cmd_set_dev_mode_req);
    }

    //调整亮度
    @Override
    public void setDeviceRgbBrightness(int lum) {
        // Same scene and mode as setDeviceRgb, but RGB_value0 is not set, so only the brightness
        // field is filled in.
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "02";
        cmd_set_dev_mode_req.mode_id = "02";
        cmd_set_dev_mode_req.RGB_brightness = lum;
        sendCommonData(cmd_set_dev_mode_req);
    }

    /**
     * The three remote methods share one request type and differ only in cmd: 0 with a mode here,
     * 2 in getProRemote and 1 in clearProRemote. The mode int is cut to its low byte, so 257
     * becomes 1.
     */
    public void setProRemote(int setRemoteMode) {
        CMD_LIGHT_RFRMT_REQ request = new CMD_LIGHT_RFRMT_REQ();
        request.cmd = 0;
        request.mode = (byte) setRemoteMode;
        sendCommonData(request);
    }

    public void getProRemote() {
        CMD_LIGHT_RFRMT_REQ request = new CMD_LIGHT_RFRMT_REQ();
        request.cmd = 2;
        sendCommonData(request);
    }

    public void clearProRemote() {
        CMD_LIGHT_RFRMT_REQ request = new CMD_LIGHT_RFRMT_REQ();
        request.cmd = 1;
        sendCommonData(request);
    }

    /**
     * The value is cut to one byte; getCoexist below sends its own request type without setting
     * reqCmd, leaving the command code to that class.
     */
    public void setCoexist(int setCoexist) {
        CMD_SET_COEXIST_REQ coexist = new CMD_SET_COEXIST_REQ();
        coexist.reqCmd = "20";
        coexist.coexist = (byte) setCoexist;
        sendCommonData(coexist);
    }

    public void getCoexist() {
        CMD_GET_COEXIST_REQ request = new CMD_GET_COEXIST_REQ();
        sendCommonData(request);
    }

    /**
     * byteChn goes into prot and channel into chn; both are cut to one byte.
     */
    public void setMarqChn(int byteChn, int channel) {
        CMD_SET_MARQ_CHN_REQ set = new CMD_SET_MARQ_CHN_REQ();
        set.reqCmd = "1E";
        set.chn = (byte) channel;
        set.prot = (byte) byteChn;
        sendCommonData(set);
    }


    // 调冷暖光 色温跟亮度不分开
    @Override
    public void setDeviceCct(int progress) {
        // Packs the slider into the green channel with red fixed at 255 and blue at 0, so progress
        // 40 sends the colour (255, 40, 0) as hex.
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "02";
        cmd_set_dev_mode_req.mode_id = "03";
        cmd_set_dev_mode_req.RGB_value0 = ColorUtils.getColorHex(Color.rgb(255, progress, 0));
        sendCommonData(cmd_set_dev_mode_req);
    }

    // 调冷暖光 色温//亮度
    @Override
    public void setDeviceCW(int a, int b) {
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "02";
        cmd_set_dev_mode_req.mode_id = "03";
        // The two values travel in the red and green channels of one colour: a=200, b=50 sends
        // (200, 50, 0).
        cmd_set_dev_mode_req.RGB_value0 = ColorUtils.getColorHex(Color.rgb(a, b, 0));
        sendCommonData(cmd_set_dev_mode_req);
    }

    // 调冷暖光 色温 //亮度
    @Override
    public void setDeviceCctBrightness(int progress) {
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = "02";
        cmd_set_dev_mode_req.mode_id = "03";
        // Mirror of setDeviceCct: the slider takes the red channel and green is fixed at 255.
        cmd_set_dev_mode_req.RGB_value0 = ColorUtils.getColorHex(Color.rgb(progress, 255, 0));
        sendCommonData(cmd_set_dev_mode_req);
    }

    /**
     * 设置灯模式
     */
    @Override
    public void setSceneMode(int brightness, int speed, String modeId, String sceneId, boolean isAuto) {
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.RGB_brightness = brightness;
        cmd_set_dev_mode_req.RGB_speed = speed;
        // The parameters are stored crosswise, modeId into extra_scene_id and sceneId into
        // RGB_sw_mode; runSevenDynamic depends on this by passing its mode number as modeId.
        cmd_set_dev_mode_req.extra_scene_id = modeId;
        cmd_set_dev_mode_req.RGB_sw_mode = sceneId;
        cmd_set_dev_mode_req.scene_id = "0C";
        if (isAuto) {
            cmd_set_dev_mode_req.mode_id = "04";//自动
        } else {
            cmd_set_dev_mode_req.mode_id = "01";//手动
        }
        sendCommonData(cmd_set_dev_mode_req);

        LogUtil.e("---------setSceneMode------" + cmd_set_dev_mode_req.toString());
    }

    // 设置场景模式（开关灯，无渐变模式）
    @Override
    public void setScene(String mSceneId) {
        // Only the scene id is set; brightness, speed and colours keep the request's defaults.
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.scene_id = mSceneId;
        sendCommonData(cmd_set_dev_mode_req);
    }

    // 设置随机场景
    @Override
    public void setSceneRandom(int progressBrightness, int progressSpeed) {
        // Scene "0E" with only brightness and speed filled; no mode id or colour is chosen.
        CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req = new CMD_SET_DEV_MODE_REQ();
        cmd_set_dev_mode_req.reqCmd = "0A";
        cmd_set_dev_mode_req.RGB_brightness = progressBrightness;
        cmd_set_dev_mode_req.RGB_speed = progressSpeed;
        cmd_set_dev_mode_req.scene_id = "0E";
        sendCommonData(cmd_set_dev_mode_req);
    }


    /**
     * 设置上电状态
     */
    @Override
    public void setPowerOnState(int type, int color, int minSeek, int minBri) {
        CMD_SET_OPEN_LIGHT_STATU_REQ cmd_set_open_light_statu_req = new CMD_SET_OPEN_LIGHT_STATU_REQ();
        cmd_set_open_light_statu_req.reqCmd = "A0";
        // %02d pads in decimal, not hex: type 3 gives "03" and type 12 gives "12".
        cmd_set_open_light_statu_req.mDev_open_light_statu_t.mode = String.format("%02d", type);
        cmd_set_open_light_statu_req.mDev_open_light_statu_t.default_RGB = ColorUtils.getColorHex(color);
        // The colour goes as hex text, while the white temperature and brightness go as plain
        // ints.
        cmd_set_open_light_statu_req.mDev_open_light_statu_t.default_cw_cct = minSeek;
        cmd_set_open_light_statu_req.mDev_open_light_statu_t.default_cw_lum = minBri;
        sendCommonData(cmd_set_open_light_statu_req);
    }

    /**
     * 获取开灯状态
     */
    @Override
    public void getOnLightState() {
        CMD_GET_OPEN_LIGHT_STATU_REQ cmd_get_open_light_statu_req = new CMD_GET_OPEN_LIGHT_STATU_REQ();
        cmd_get_open_light_statu_req.reqCmd = "A6";
        sendCommonData(cmd_get_open_light_statu_req);
    }

    /**
     * 设置设备时间
     */
    @Override
    public void setDeviceTime(int currentTime) {
        // The time is passed without any conversion, so the caller must supply it in the scale the
        // light expects.
        CMD_SET_DEV_TIME_REQ cmd_set_dev_time_req = new CMD_SET_DEV_TIME_REQ();
        cmd_set_dev_time_req.reqCmd = "18";
        cmd_set_dev_time_req.time = currentTime;
        sendCommonData(cmd_set_dev_time_req);
    }

    /**
     * 设置跑马灯配置
     */
    @Override
    public void setMirage(int sceneId, int color, String strings, int number) {
        // sceneId fills nodeCount, color fills rgbSeq and number fills protocol.
        CMD_SET_MARQUEE_CFG_REQ cmd_set_marquee_cfg_req = new CMD_SET_MARQUEE_CFG_REQ();
        cmd_set_marquee_cfg_req.reqCmd = "1C";
        cmd_set_marquee_cfg_req.nodeCount = sceneId;
        cmd_set_marquee_cfg_req.rgbSeq = color;
        cmd_set_marquee_cfg_req.protocol = number;
        sendCommonData(cmd_set_marquee_cfg_req);

    }

    /**
     * 设置跑马灯Byte 配置
     */
    public void setMirage2(int totalNumber, int sceneId, byte[] usedNumber, int color) {
        CMD_SET_MARQUEE_CFG_REQ cmd_set_marquee_cfg_req = new CMD_SET_MARQUEE_CFG_REQ();
        cmd_set_marquee_cfg_req.reqCmd = "1C";
        // Parsing the decimal text of totalNumber yields totalNumber itself; rgbSeq is fixed at
        // 255.
        cmd_set_marquee_cfg_req.nodeCount = Integer.parseInt(String.valueOf(totalNumber), 10);
        cmd_set_marquee_cfg_req.rgbSeq = 255;
        cmd_set_marquee_cfg_req.protocol = sceneId;
        cmd_set_marquee_cfg_req.nrs = usedNumber;
        // The colour argument is cut to one byte for segCnt, so 300 becomes 44.
        cmd_set_marquee_cfg_req.segCnt = (byte) color;
        sendCommonData(cmd_set_marquee_cfg_req);
    }

    public void getMirage2(byte[] usedNumber) {
        // Same request type as setMirage2 with every numeric field at its all-ones value (0xFFFF,
        // 255, 255 and 0xFF); only the caller's byte array is kept.
        CMD_SET_MARQUEE_CFG_REQ cmd_set_marquee_cfg_req = new CMD_SET_MARQUEE_CFG_REQ();
        cmd_set_marquee_cfg_req.reqCmd = "1C";
        cmd_set_marquee_cfg_req.nodeCount = 0xFFFF;
        cmd_set_marquee_cfg_req.rgbSeq = 255;
        cmd_set_marquee_cfg_req.protocol = (255 & 0xff);
        cmd_set_marquee_cfg_req.nrs = usedNumber;
        cmd_set_marquee_cfg_req.segCnt = (byte) 0xFF;
        sendCommonData(cmd_set_marquee_cfg_req);
    }

    /**
     * 获取跑马灯配置
     */
    @Override
    public void getMirage() {
        // Like getMirage2 but without the byte array and segCnt.
        CMD_SET_MARQUEE_CFG_REQ cmd_set_marquee_cfg_req = new CMD_SET_MARQUEE_CFG_REQ();
        cmd_set_marquee_cfg_req.reqCmd = "1C";
        cmd_set_marquee_cfg_req.nodeCount = 0xFFFF;
        cmd_set_marquee_cfg_req.rgbSeq = 255;
        cmd_set_marquee_cfg_req.protocol = (255 & 0xff);
        sendCommonData(cmd_set_marquee_cfg_req);
    }

    /**
     * 获取彩灯配置
     */
    @Override
    public void getColourLight() {
        CMD_GET_COLOUR_LIGHT_REQ cmd_get_colour_light_req = new CMD_GET_COLOUR_LIGHT_REQ();
        sendCommonData(cmd_get_colour_light_req);
    }

    /**
     * 设置彩灯配置
     */
    @Override
    public void setColourLight(int colorIndex, int color, int lum, boolean isPlay) {
        // length_num is fixed at 6; the colour goes as hex text and isPlay becomes 1 or 0.
        CMD_SET_COLOUR_LIGHT_REQ cmd_set_colour_light_req = new CMD_SET_COLOUR_LIGHT_REQ();
        cmd_set_colour_light_req.length_num = 6;
        cmd_set_colour_light_req.colorIndex = colorIndex;
        cmd_set_colour_light_req.rgb = ColorUtils.getColorHex(color);
        cmd_set_colour_light_req.lum = lum;
        cmd_set_colour_light_req.onOff = isPlay ? 1 : 0;
        sendCommonData(cmd_set_colour_light_req);
    }

    /**
     * 获取彩灯配置
     */
    @Override
    public void getColourLightConfig() {
        // The only request here sent through sendEmptyRollingCode, so every target gets "00000000"
        // as its code whatever the login state.
        CMD_GET_COLOUR_LIGHT_CONFIG_REQ request = new CMD_GET_COLOUR_LIGHT_CONFIG_REQ();
        sendEmptyRollingCode(request);
    }

    /**
     * 设置模式
     */
    @Override
    public void switchMode(int modeId, int fastChance, int lum, int speed, boolean isWhite) {
        // length_num is fixed at 5 and onOff is always 1.
        CMD_SET_SELECT_MODE_REQ cmd_set_select_mode_req = new CMD_SET_SELECT_MODE_REQ();
        cmd_set_select_mode_req.length_num = 5;
        cmd_set_select_mode_req.mode_data = modeId;
        cmd_set_select_mode_req.cycle_data = fastChance;
        cmd_set_select_mode_req.lum = lum;
        cmd_set_select_mode_req.speed = speed;
        cmd_set_select_mode_req.onOff = 1;
        sendCommonData(cmd_set_select_mode_req);

    }

    /**
     * 删除自动模式
     */
    @Override
    public void deleteLoopMode(int modeId) {
        CMD_DELETE_AUTO_MODE_REQ cmd_delete_auto_mode_req = new CMD_DELETE_AUTO_MODE_REQ();
        cmd_delete_auto_mode_req.length_num = 1;
        cmd_delete_auto_mode_req.cycle_id = modeId;
        sendCommonData(cmd_delete_auto_mode_req);
    }

    /**
     * 保存自动模式数据
     */
    @Override
    public void addLoopMode(int modeId, int loopNum, int switchTime, int[] modeIds) {

        CMD_SAVE_AUTO_MODE_REQ cmd_save_auto_mode_req = new CMD_SAVE_AUTO_MODE_REQ();
        // The length counts three fixed bytes plus one per mode id, so four ids give 7; modeIds
        // must be non-null because its length is read.
        cmd_save_auto_mode_req.length_num = 3 + modeIds.length;
        cmd_save_auto_mode_req.cycle_id = modeId;
        // CycleData is an inner class, so a spare outer request is created only to build it; only
        // the CycleData is kept.
        cmd_save_auto_mode_req.cycle_data = new CMD_SAVE_AUTO_MODE_REQ(). new CycleData();
        cmd_save_auto_mode_req.cycle_data.loopNum = loopNum;
        cmd_save_auto_mode_req.cycle_data.switchTime = switchTime;
        cmd_save_auto_mode_req.cycle_data.modeIds = modeIds;
        sendCommonData(cmd_save_auto_mode_req);
    }

    /**
     * 获取音乐感应灵敏度
     */
    @Override
    public void getMusicSensitiv() {
        CMD_RHYTHM_SENSITIV_REQ request = new CMD_RHYTHM_SENSITIV_REQ();
        request.cmd = 2;
        sendCommonData(request);
    }

    /**
     * 设置音乐感应灵敏度
     */
    @Override
    public void setMusicSensitiv(int sensitivity) {
        CMD_RHYTHM_SENSITIV_REQ request = new CMD_RHYTHM_SENSITIV_REQ();
        request.cmd = 0;
        request.value = sensitivity;
        sendCommonData(request);
    }

    /**
     * 添加跑马灯dynamic模式
     */
    public CMD_SET_DIY_DYNAMIC_REQ addMirageDynamic(int modeNum, int speed, int number, int loop, int gTotal, int brightness, final List<ColorInfo> colors, ColorInfo openColor, boolean isRun) {

        CMD_SET_DIY_DYNAMIC_REQ request = new CMD_SET_DIY_DYNAMIC_REQ();
        // With isRun true the request carries cmd_ack 3, as runMirageDynamic does, and id 0xFF
        // (byte -1) instead of modeNum; otherwise cmd_ack 0 and modeNum.
        request.cmd_ack = isRun ? (byte) 0x3 : (byte) 0x0;
        request.gap = (short) speed;
        request.id = isRun ? (byte) 0xFF : (byte) modeNum;
        request.mode = (byte) number;
        request.run_mode = (byte) loop;
        request.group_len = (byte) gTotal;

        int sizeColor = colors.size();
        // The point count includes the power-on colour when one is given: three colours plus
        // openColor give 4. colors is read here, so it must be non-null.
        request.pnt = (byte) (openColor != null ? (sizeColor + 1) : sizeColor);

        handleColors(request, colors, openColor, brightness);
        sendCommonData(request);
        // The returned object is the same one the pool thread stamps with address and rolling
        // code, so changes the caller makes to it can reach packets not yet sent.
        return request;
    }

    /**
     * Converts ColorInfo entries into the packet's four-byte colour records, power-on colour
     * first. Type 0x01 records carry RGB, type 0x02 carries brightness and tempValue, and any
     * other type is built from brigValue and the brightness.
     */
    public void handleColors(CMD_SET_DIY_DYNAMIC_REQ request, List<ColorInfo> colors, ColorInfo openColor, int brightness) {
        ArrayList<CMD_SET_DIY_DYNAMIC_REQ.Color> colorsc = new ArrayList<>();
        // 添加开灯颜色
        CMD_SET_DIY_DYNAMIC_REQ.Color tempColor;
        if (openColor != null) {
            tempColor = new CMD_SET_DIY_DYNAMIC_REQ(). new Color();
            if (openColor.colorType == 0x01) {
                // The power-on record's lum byte is -56 (0xC8) for RGB and -55 (0xC9) otherwise,
                // whereas list entries below use the brightness or -1 (0xFF).
                tempColor.lum = -56;// 模式
                tempColor.red_lum = (byte) Color.red(openColor.colorValue);
                tempColor.green_ct = (byte) Color.green(openColor.colorValue);// rgb值
                tempColor.blue = (byte) Color.blue(openColor.colorValue);
            } else if (openColor.colorType == 0x02) {
                tempColor.lum = -55;
                tempColor.red_lum = (byte) brightness;
                tempColor.green_ct = (byte) openColor.tempValue;
            } else {
                tempColor.lum = -55;
                // Scales brigValue by the brightness percentage and rounds up: brigValue 33 at
                // brightness 50 gives 16.5, sent as 17.
                tempColor.red_lum = (byte) Math.ceil(openColor.brigValue * brightness / 100.0);// 亮度
                tempColor.green_ct = (byte) openColor.brigValue;// 色温
                // Offset by 100 before the byte cast: brightness 30 gives 130, stored as byte -126
                // (0x82).
                tempColor.blue = (byte) (100 + brightness);// 亮度
            }
            colorsc.add(tempColor);
        }
        if (colors == null) {
            return;
        }
        for (int i = 0; i < colors.size(); i++) {
            ColorInfo colorItem = colors.get(i);
            tempColor = new CMD_SET_DIY_DYNAMIC_REQ(). new Color();
            if (colorItem.colorType == 0x01) {
                // For RGB entries the lum byte is the brightness itself; values above 127 read
                // negative in Java but keep the same bit pattern in the byte.
                tempColor.lum = (byte) brightness;// 模式
                tempColor.red_lum = (byte) Color.red(colorItem.colorValue);
                tempColor.green_ct = (byte) Color.green(colorItem.colorValue);// rgb值
                tempColor.blue = (byte) Color.blue(colorItem.colorValue);
            } else if (colorItem.colorType == 0x02) {
                tempColor.lum = -1;
                tempColor.red_lum = (byte) brightness;
                tempColor.green_ct = (byte) colorItem.tempValue;
            } else {
                tempColor.lum = -1;
                tempColor.red_lum = (byte) Math.ceil(colorItem.brigValue * brightness / 100.0);// 亮度
                tempColor.green_ct = (byte) colorItem.brigValue;// 色温
                tempColor.blue = (byte) (100 + brightness);// 亮度
            }
            colorsc.add(tempColor);
        }
        // The new list replaces any colours already on the request rather than adding to them.
        request.colors = colorsc;
    }

    /**
     * 运行跑马灯dynamic模式
     */
    public void runMirageDynamic(int modeNum) {
        // Only cmd_ack and id are set; gap, mode and colours keep their defaults.
        CMD_SET_DIY_DYNAMIC_REQ request = new CMD_SET_DIY_DYNAMIC_REQ();
        request.cmd_ack = (byte) 0x3;
        request.id = (byte) modeNum;
        sendCommonData(request);
    }

    public void delMirageDynamic(int modeNum) {
        CMD_SET_DIY_DYNAMIC_REQ request = new CMD_SET_DIY_DYNAMIC_REQ();
        // cmd_ack 1 with the mode number, where addMirageDynamic uses 0 or 3 on the same field.
        request.cmd_ack = (byte) 0x1;
        request.id = (byte) modeNum;
        sendCommonData(request);
    }


    /**
     * Same as delMirageDynamic on the seven-colour request type.
     */
    public void delSevenDynamic(int modeNum) {
        CMD_SET_DIY_DYNAMIC_SEVEN_REQ request = new CMD_SET_DIY_DYNAMIC_SEVEN_REQ();
        request.cmd_ack = (byte) 0x1;
        request.id = (byte) modeNum;
        sendCommonData(request);
    }

    /**
     * 添加七彩灯dynamic模式
     */
    public CMD_SET_DIY_DYNAMIC_SEVEN_REQ addSevenDynamic(int modeNum, int speed, int number, int brightness, final List<ColorInfo> colors, ColorInfo openColor, boolean isRun) {

        // Follows addMirageDynamic field for field, except that this type has no run_mode or
        // group_len.
        CMD_SET_DIY_DYNAMIC_SEVEN_REQ request = new CMD_SET_DIY_DYNAMIC_SEVEN_REQ();
        request.cmd_ack = isRun ? (byte) 0x3 : (byte) 0x0;
        request.gap = (short) speed;
        request.id = isRun ? (byte) 0xFF : (byte) modeNum;
        request.mode = (byte) number;

        int sizeColor = colors.size();
        request.pnt = (byte) (openColor != null ? (sizeColor + 1) : sizeColor);

        handleColors(request, colors, openColor, brightness);
        sendCommonData(request);

        return request;
    }

    /**
     * Same conversion as the other handleColors overload, writing records of the seven-colour
     * request's Color class.
     */
    public void handleColors(CMD_SET_DIY_DYNAMIC_SEVEN_REQ request, List<ColorInfo> colors, ColorInfo openColor, int brightness) {
        ArrayList<CMD_SET_DIY_DYNAMIC_SEVEN_REQ.Color> colorsc = new ArrayList<>();
        // 添加开灯颜色
        CMD_SET_DIY_DYNAMIC_SEVEN_REQ.Color tempColor;
        if (openColor != null) {
            tempColor = new CMD_SET_DIY_DYNAMIC_SEVEN_REQ(). new Color();
            if (openColor.colorType == 0x01) {
                tempColor.lum = -56;// 模式
                tempColor.red_lum = (byte) Color.red(openColor.colorValue);
                tempColor.green_ct = (byte) Color.green(openColor.colorValue);// rgb值
                tempColor.blue = (byte) Color.blue(openColor.colorValue);
            } else if (openColor.colorType == 0x02) {
                tempColor.lum = -55;
                tempColor.red_lum = (byte) brightness;
                tempColor.green_ct = (byte) openColor.tempValue;
            } else {
                tempColor.lum = -55;
                tempColor.red_lum = (byte) Math.ceil(openColor.brigValue * brightness / 100.0);// 亮度
                tempColor.green_ct = (byte) openColor.brigValue;// 色温
                tempColor.blue = (byte) (100 + brightness);// 亮度
            }
            colorsc.add(tempColor);
        }
        if (colors == null) {
            return;
        }
        for (int i = 0; i < colors.size(); i++) {
            ColorInfo colorItem = colors.get(i);
            tempColor = new CMD_SET_DIY_DYNAMIC_SEVEN_REQ(). new Color();
            if (colorItem.colorType == 0x01) {
                tempColor.lum = (byte) brightness;// 模式
                tempColor.red_lum = (byte) Color.red(colorItem.colorValue);
                tempColor.green_ct = (byte) Color.green(colorItem.colorValue);// rgb值
                tempColor.blue = (byte) Color.blue(colorItem.colorValue);
            } else if (colorItem.colorType == 0x02) {
                tempColor.lum = -1;
                tempColor.red_lum = (byte) brightness;
                tempColor.green_ct = (byte) colorItem.tempValue;
            } else {
                tempColor.lum = -1;
                tempColor.red_lum = (byte) Math.ceil(colorItem.brigValue * brightness / 100.0);// 亮度
                tempColor.green_ct = (byte) colorItem.brigValue;// 色温
                tempColor.blue = (byte) (100 + brightness);// 亮度
            }
            colorsc.add(tempColor);
        }
        request.colors = colorsc;
    }

    /**
     * 运行七彩灯dynamic模式
     */
    public void runSevenDynamic(String modeNum) {
        // Starts a stored seven-colour mode through the scene path: setSceneMode puts modeNum into
        // extra_scene_id and "1C" into RGB_sw_mode, with brightness and speed 0, scene "0C" and
        // mode "01".
        setSceneMode(0, 0, modeNum, "1C", false);
    }

    /**
     * Sends to the caller's list, not the stored targets, through the two-argument sendCommonData.
     */
    public void readBind(List<String> macs, String remoteAddress, int code) {
        CMD_CONFIG_RMTKEY_REQ request = new CMD_CONFIG_RMTKEY_REQ();
        // toHexString gives a single character here, "2"; delBind and the bind methods use "1" and
        // "0". The key code becomes unpadded hex, so 18 gives "12" and 5 gives "5".
        request.cmd = Integer.toHexString(2);
        request.ack = "00";
        REMOTE_KEY_ITEM_T_PRO remoteKey = new REMOTE_KEY_ITEM_T_PRO();
        remoteKey.rmtAddr = remoteAddress;
        remoteKey.key = Integer.toHexString(code);
        request.rmtkey = remoteKey;
        LogUtil.e(TAG + "---xinchip---readBind:" + request);
        sendCommonData(macs, request);
    }

    public void delBind(List<String> macs, String remoteAddress, int code) {
        CMD_CONFIG_RMTKEY_REQ request = new CMD_CONFIG_RMTKEY_REQ();
        request.cmd = Integer.toHexString(1);
        request.ack = "00";
        REMOTE_KEY_ITEM_T_PRO remoteKey = new REMOTE_KEY_ITEM_T_PRO();
        remoteKey.rmtAddr = remoteAddress;
        remoteKey.key = Integer.toHexString(code);
        request.rmtkey = remoteKey;
        LogUtil.e(TAG + "---xinchip---delBind:" + request);
        sendCommonData(macs, request);
    }

    public void bindSwitch(List<String> macs, String remoteAddress, int code) {
        CMD_CONFIG_RMTKEY_REQ request = new CMD_CONFIG_RMTKEY_REQ();
        request.cmd = Integer.toHexString(0);
        request.ack = "00";
        REMOTE_KEY_ITEM_T_PRO remoteKey = new REMOTE_KEY_ITEM_T_PRO();
        remoteKey.rmtAddr = remoteAddress;
        remoteKey.key = Integer.toHexString(code);
        remoteKey.para = new String[]{"00", "00", "00", "00"}; // 留空 代表开关
        request.rmtkey = remoteKey;
        LogUtil.e(TAG + "---xinchip---addBind:" + request);
        sendCommonData(macs, request);
    }

    public void bindScene(List<String> macs, String remoteAddress, int code, int model, int color) {
        CMD_CONFIG_RMTKEY_REQ request = new CMD_CONFIG_RMTKEY_REQ();
        request.cmd = Integer.toHexString(0);
        request.ack = "00";
        REMOTE_KEY_ITEM_T_PRO remoteKey = new REMOTE_KEY_ITEM_T_PRO();
        remoteKey.rmtAddr = remoteAddress;
        remoteKey.key = Integer.toHexString(code);
        // op is "f" (15); the parameters are the model and the colour's red, green and blue as
        // unpadded hex, so red 10 gives "a".
        remoteKey.op = Integer.toHexString(15);
        remoteKey.para = new String[]{Integer.toHexString(model), Integer.toHexString(Color.red(color)), Integer.toHexString(Color.green(color)), Integer.toHexString(Color.blue(color))};
        request.rmtkey = remoteKey;
        LogUtil.e(TAG + "---xinchip---bindScene:" + request);
        sendCommonData(macs, request);
    }

    public void bindScene(List<String> macs, String remoteAddress, int code, boolean check) {
        CMD_CONFIG_RMTKEY_REQ request = new CMD_CONFIG_RMTKEY_REQ();
        request.cmd = Integer.toHexString(0);
        request.ack = "00";
        REMOTE_KEY_ITEM_T_PRO remoteKey = new REMOTE_KEY_ITEM_T_PRO();
        remoteKey.rmtAddr = remoteAddress;
        remoteKey.key = Integer.toHexString(code);
        // op is "1" or "0" from the check flag, with all four parameters "00".
        remoteKey.op = Integer.toHexString(check ? 1 : 0);
        remoteKey.para = new String[]{"00", "00", "00", "00"}; // 留空 代表开关
        request.rmtkey = remoteKey;
        LogUtil.e(TAG + "---xinchip---bindScene:" + request);
        sendCommonData(macs, request);
    }

    public void bindTimer(List<String> macs, String remoteAddress, int delay) {
        CMD_CONFIG_RMTKEY_REQ request = new CMD_CONFIG_RMTKEY_REQ();
        request.cmd = Integer.toHexString(0);
        request.ack = "00";
        REMOTE_KEY_ITEM_T_PRO remoteKey = new REMOTE_KEY_ITEM_T_PRO();
        remoteKey.rmtAddr = remoteAddress;
        // The key is fixed at "12" (18) and op at "c" (12) whatever the caller passes; only the
        // delay varies.
        remoteKey.key = Integer.toHexString(18);
        remoteKey.op = Integer.toHexString(12);
        // bytes[0] and bytes[1] are taken as the low and high bytes, so only the lower 16 bits of
        // the delay are sent; with a little-endian array, 300 (0x012C) gives "2c" and "1".
        byte[] bytes = ByteUtil.intToByteArray_Little(delay);
        byte delayLow = bytes[0];
        byte delayHigh = bytes[1];
        remoteKey.para = new String[]{Integer.toHexString(delayLow & 0xff), Integer.toHexString(delayHigh & 0xff), "00", "00"}; // 代表时间
        request.rmtkey = remoteKey;
        LogUtil.e(TAG + "---xinchip---bindTimer:" + request);
        sendCommonData(macs, request);
    }

    /**
     * These three requests arrive fully built from the caller and are only addressed and sent
     * here.
     */
    public void setDiyMode(CMD_PACKUP_MUSIC_DIY_MODE_REQ request) {
        sendCommonData(request);
    }

    public void setCustomRhythm(CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ request) {
        sendCommonData(request);
    }

    public void setRhythmMode(CMD_PACKUP_MUSIC_RHYTHM_MODE_REQ request) {
        sendCommonData(request);
    }

    /**
     * Asks the strip its state (AA); it answers with its status notify (AB), which the screens read.
     */
    @Override
    public void getDeviceInfo() {
        sendCommonData(new CMD_LIGHT_STATUS_REQ());
    }

    @Override
    public void getWifi() {

    }
}
