/*
 * Builds device-shadow update messages for Wi-Fi lights and sends them over a local channel, a
 * remote IoT channel, or both. Callers put the desired state into a JSONObject and call
 * updateShadow. That call bumps the sequence counter, stamps destination, source, sequence and
 * time fields into the same object, and hands its string form to LocalWiFiUtil and/or IotWiFiUtil.
 * The package... helpers turn DTOs and integer lists into the parameter strings that subclasses
 * place in those objects.
 */
package cn.welnovel.lhzm.util.plantlight;

import android.text.TextUtils;

import cn.welnovel.lhzm.dto.plant.PlantLightPoweronDto;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.dto.plant.PlantLightTimerDto;
import cn.welnovel.lhzm.util.DateUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.wifilight.IotWiFiUtil;
import cn.welnovel.lhzm.util.wifilight.LocalWiFiUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.Random;

public class BaseIotLight {

    /**
     * Channel selectors for updateShadow; any value other than LOCAL or AWS_IOT is treated like
     * DEFAULT and sends on both.
     */
    public static final int COMM_TYPE_DEFAULT = 0;
    public static final int COMM_TYPE_LOCAL = 1;
    public static final int COMM_TYPE_AWS_IOT = 2;

    /**
     * Per-instance message counter, started at a random value in 0..9999999 and incremented before
     * each update is packaged.
     */
    private int seq;
    private Gson gson;
    private LocalWiFiUtil mLocalWiFi;
    private IotWiFiUtil mIotWiFi;

    public BaseIotLight() {
        if (mLocalWiFi == null) {
            mLocalWiFi = new LocalWiFiUtil();
        }
        if (mIotWiFi == null) {
            mIotWiFi = new IotWiFiUtil();
        }
        gson = new Gson();
        seq = new Random().nextInt(10000000);
    }

    public void updateShadow(String deviceCode, JSONObject json, int commType) {
        LogUtil.e("---updateShadow---deviceCode:"+deviceCode+"---json:"+json);
        if (StringUtil.isEmpty(deviceCode) || json == null) {
            return;
        }

        seq ++;
        // packageUpdateShadow writes into the caller's JSONObject, so after this call that object
        // already carries dst, src, seq and setpts.
        String shadow = packageUpdateShadow(deviceCode, json);
        switch (commType) {
            case COMM_TYPE_DEFAULT:
            default:
                // 未指定通信类型 局域网通信、远程通信均发
                this.mLocalWiFi.updateShadow(deviceCode, shadow);
                this.mIotWiFi.updateShadow(deviceCode, shadow);
                break;
            case COMM_TYPE_LOCAL:
                this.mLocalWiFi.updateShadow(deviceCode, shadow);
                break;
            case COMM_TYPE_AWS_IOT:
                this.mIotWiFi.updateShadow(deviceCode, shadow);
                break;
        }
    }

    private String packageUpdateShadow(String deviceCode, JSONObject paraStr) {
        paraStr.put("dst", deviceCode);
        paraStr.put("src", Http.getUserCode());
        paraStr.put("seq", seq);
        paraStr.put("setpts", DateUtils.getTimeStampSecond());
        return paraStr.toString();
    }

    /**
     * Appends to the caller's builder, putting a comma before each value whenever the builder is
     * not empty. For example, "cw" with 50 and 3000 becomes "cw,50,3000", and an empty builder
     * with 1 and 2 becomes "1,2".
     */
    public String packagePara(StringBuilder paramStr, int... values) {
        for (int i = 0, len = values.length; i < len; i++) {
            if (paramStr.length() > 0) {
                paramStr.append(',');
            }
            paramStr.append(values[i]);
        }

        return paramStr.toString();
    }

    /**
     * Joins nine fields without separators, each two hex digits for values 0 to 255, giving an
     * 18-character string in the order shown.
     */
    public String packageScenePara(PlantLightSceneDto dto) {
        return intToHexString(dto.getL1())
                + intToHexString(dto.getL2())
                + intToHexString(dto.getL3())
                + intToHexString(dto.getL4())
                + intToHexString(dto.getDays())
                + intToHexString(dto.getStartH())
                + intToHexString(dto.getStartM())
                + intToHexString(dto.getEndH())
                + intToHexString(dto.getEndM());
    }

    /**
     * Same scheme with ten fields, giving 20 characters for in-range values, with state first and
     * days last.
     */
    public String packageTimerPara(PlantLightTimerDto dto) {
        return intToHexString(dto.getState())
                + intToHexString(dto.getStartH())
                + intToHexString(dto.getStartM())
                + intToHexString(dto.getEndH())
                + intToHexString(dto.getEndM())
                + intToHexString(dto.getRepeat())
                + intToHexString(dto.getSceneId())
                + intToHexString(dto.getMonth())
                + intToHexString(dto.getDate())
                + intToHexString(dto.getDays());
    }

    /**
     * Unlike the scene and timer strings, these seven values are decimal and comma-separated.
     */
    protected String packagePowerOnPara(PlantLightPoweronDto dto) {
        return dto.getType() + "," + dto.getCtLum() + "," + dto.getCt() + "," + dto.getRgbLum()
                + "," + dto.getRed() + "," + dto.getGreen() + "," + dto.getBlue();
    }

    public void parsePlantLightIotData(String deviceCode, String iotData, boolean parseScene) {
        if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(iotData)) {
            return;
        }
    }

    public void parseScenes(String scnStr) {
    }

    /**
     * Pads one zero below 16 so small values keep two digits: 10 gives "0a", and 200 gives "c8".
     */
    public String intToHexString(int i) {
        String result;
        if (i < 16) {
            result = "0" + Integer.toHexString(i);
        } else {
            result = Integer.toHexString(i);
        }
        return result;
    }
}
