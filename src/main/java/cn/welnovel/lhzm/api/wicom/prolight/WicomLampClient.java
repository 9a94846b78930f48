/*
 * Singleton lamp client that maps the MiniLightBeltClient calls onto DownLightWIComClient. setDst
 * or setDsts must run first to store one target address in dst, and the forwarding methods then
 * send their commands to that address through the shared DownLightWIComClient instance. Most
 * methods log a tag line before forwarding. Scanning, binding, unbinding, getLightMode and the
 * four-argument rhythm call do nothing, and isCurrentDevice always returns false.
 */
package cn.welnovel.lhzm.api.wicom.prolight;

import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.util.ListUtil;
import com.library.utils.StringUtil;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WicomLampClient extends MiniLightBeltClient {

    public static final String TAG = "WicomLampClient";
    /**
     * Address that every dst-based command goes to. It is null until setDst or setDsts runs, and
     * falls back to FFFFFFFFFFFF when those methods get an empty address.
     */
    public String dst;

    /**
     * Creates the instance on first use under a class lock, checking for null both before and
     * after locking so that a second construction is skipped.
     */
    public static WicomLampClient getInstance() {
        if (instance == null) {
            synchronized (WicomLampClient.class) {
                if (instance == null)
                    instance = new WicomLampClient();
            }
        }
        return instance;
    }
    private static WicomLampClient instance;

    /**
     * Only the first list entry is used and any others are ignored. An empty list or an empty
     * first entry selects FFFFFFFFFFFF, and the key argument is not used.
     */
    @Override
    public void setDsts(List<String> pDstList, String key) {
        if(!ListUtil.isEmpty(pDstList) && !StringUtil.isEmpty(pDstList.get(0)))
            this.dst = pDstList.get(0);
        else
            this.dst="FFFFFFFFFFFF";
    }

    @Override
    public void setDst(String pDst, String key) {
        if( !StringUtil.isEmpty(pDst))
            this.dst = pDst;
        else
            this.dst="FFFFFFFFFFFF";
    }



    @Override
    public void setSwitchLight(boolean on) {
        LogUtil.e(TAG+"---setSwitchLight---isOpen:"+on);
        DownLightWIComClient.getInstance().switchLight(dst,on);
    }

    @Override
    public void scanDevice() {
    }

    @Override
    public void bindDevice(String macString) {
    }

    /**
     * Builds one ColorInfo per value in lightDatas, each with lumCodeHead as its brightness, then
     * passes type, lumCodeEnd, lightCurrent and lumCodeHead with the list to addDynamic.
     * lightColorNum and lightTime are never sent.
     */
    @Override
    public void senDynamicCommon(int type, String lightColorNum, String lightTime, int lightCurrent, int lumCodeHead, int lumCodeEnd, List<Integer> lightDatas) {
        LogUtil.e(TAG+"---senDynamicCommon---");
        ArrayList<ColorInfo> infos=new ArrayList<>();
        // lightDatas must not be null, because iterating a null list throws NullPointerException.
        for (Integer lightData : lightDatas) {
            ColorInfo colorInfo=new ColorInfo(lightData);
            colorInfo.brigValue=lumCodeHead;
            infos.add(colorInfo);
        }
        DownLightWIComClient.getInstance().addDynamic(dst,type,lumCodeEnd,lightCurrent,lumCodeHead,infos,true,false);
    }

    @Override
    public void setCountdownData(int time, boolean open, boolean loop) {
        LogUtil.e(TAG+"---setCountdownData---delayTime:"+time+"---action:"+open);
       DownLightWIComClient.getInstance().addCountdown(dst,time,open,loop);
    }

    @Override
    public void getCountdownData() {
        LogUtil.e(TAG+"---getCountdownData---");
        DownLightWIComClient.getInstance().getCountdown(dst);
    }

    @Override
    public void setTimerDate(int context, int index, int onOrOff, int hour, int min, boolean isOpen, String timerToneNum) {
        LogUtil.e(TAG+"---setTimerDate---");
        // The arguments are reordered for addTimer: hour and min go first, then context, index,
        // isOpen and onOrOff. timerToneNum is dropped.
        DownLightWIComClient.getInstance().addTimer(dst,hour,min,context,index,isOpen,onOrOff);
    }

    @Override
    public void getTimerData() {
        LogUtil.e(TAG+"---getTimerData---");
        DownLightWIComClient.getInstance().getAllTimer(dst);
    }

    @Override
    public void setPhoneRhythm(int argb) {
        LogUtil.e(TAG+"---setPhoneRhythm---color:"+argb);
        // This call takes no dst, so it does not depend on the stored address.
        DownLightWIComClient.getInstance().setPhoneRhythm(argb);
    }

    @Override
    public void setControlRhythm(String goneRhythmNum) {
        LogUtil.e(TAG+"---setControlRhythm---modeId:"+goneRhythmNum);
        // goneRhythmNum is parsed as decimal, so a non-numeric string throws NumberFormatException
        // before anything is sent.
        DownLightWIComClient.getInstance().startDeviceRhythm(dst, Integer.parseInt(goneRhythmNum),false);
    }

    @Override
    public void setStopRhythm() {
        LogUtil.e(TAG+"---setStopRhythm---");
        DownLightWIComClient.getInstance().stopRhythm(dst);
    }

    @Override
    public void setPhoneRhythm(int beatValue, int colorGroupBrightValue, int followingDegree, int sensitivity) {
    }

    @Override
    public void setDeviceRgb(int rgbValue) {
        LogUtil.e(TAG+"---setDeviceRgb---color:"+rgbValue);
        DownLightWIComClient.getInstance().setLightRgb(dst,rgbValue);
    }

    @Override
    public void setDeviceRgbBrightness(int lumCode) {
        LogUtil.e(TAG+"---setDeviceRgbBrightness---brightness:"+lumCode);
        DownLightWIComClient.getInstance().setLightRGBLum(dst,lumCode);
    }

    @Override
    public void setDeviceRgb(int rgbValue, int lumCode) {
        LogUtil.e(TAG+"---setDeviceRgb---color:"+rgbValue+"---brightness:"+lumCode);
        DownLightWIComClient.getInstance().setLightRgbAndLum(dst,rgbValue,lumCode);
    }

    @Override
    public void setDeviceCct(int cct) {
        LogUtil.e(TAG+"---setDeviceCct---temperature:"+cct);
        DownLightWIComClient.getInstance().setLightCt(dst,cct);
    }

    @Override
    public void setDeviceCctBrightness(int lumCode) {
        LogUtil.e(TAG+"---setDeviceCctBrightness---brightness:"+lumCode);
        DownLightWIComClient.getInstance().setLightCtLum(dst,lumCode);
    }

    @Override
    public void setDeviceCW(int coldCode, int warmCode) {
        LogUtil.e(TAG+"---setDeviceCW---brightness:"+coldCode+"---temperature:"+warmCode);
        // warmCode is passed before coldCode, the reverse of this method's parameter order. The
        // log labels coldCode as brightness and warmCode as temperature.
        DownLightWIComClient.getInstance().setLightTempAndLum(dst,warmCode,coldCode);
    }

    @Override
    public void setSceneMode(int sceneModeID, int sceneModeLight, String sceneColor1Data, String sceneColor2Data, boolean isJump) {
        LogUtil.e(TAG+"---setSceneMode---");
        // Both colour strings are parsed as hex, so "FF" gives 255. Each value is then cast to
        // byte and only its low 8 bits go out: 255 becomes -1, and 0x1FF also becomes -1. c2 is
        // passed before c1.
        int c1=Integer.parseInt(sceneColor1Data,16);
        int c2=Integer.parseInt(sceneColor2Data,16);
        DownLightWIComClient.getInstance().sendScene(dst,((byte)sceneModeID),(byte)c2,(byte)c1,(byte)sceneModeLight);
    }

    @Override
    public void setScene(String sceneData) {
        LogUtil.e(TAG+"---setScene---sceneId:"+sceneData);
        // sceneData is read as hex, so "10" selects scene 16, and a non-hex string throws
        // NumberFormatException.
        DownLightWIComClient.getInstance().switchLightScene(dst,Integer.parseInt(sceneData,16));
    }

    @Override
    public void setSceneRandom(int sceneModeID, int sceneModeLight) {
        // Only the low byte of each int is sent, and this method writes no log line.
        DownLightWIComClient.getInstance().setRandom(dst,((byte)sceneModeID),(byte)sceneModeLight);
    }

    @Override
    public void setPowerOnState(int deviceStatus, int deviceDefoultRgb, int deviceWhiteSwitch, int deviceLightSwitch) {
        LogUtil.e(TAG+"---setPowerOnState---");
        // The order changes here: deviceLightSwitch and deviceWhiteSwitch move ahead of
        // deviceDefoultRgb.
        DownLightWIComClient.getInstance().setPowerState(dst,deviceStatus,deviceLightSwitch,deviceWhiteSwitch,deviceDefoultRgb);
    }

    @Override
    public void getOnLightState() {
        LogUtil.e(TAG+"---getOnLightState---");
        DownLightWIComClient.getInstance().getPowerState(dst);
    }

    @Override
    public void getLightMode() {

    }

    @Override
    public boolean isCurrentDevice(String macString) {
        return false;
    }

    @Override
    public void unBindDevice(String macString) {
    }

    @Override
    public void setDeviceTime(int time) {
        LogUtil.e(TAG+"---setDeviceTime---");
        // The time argument is ignored, and syncTime receives only the address.
        DownLightWIComClient.getInstance().syncTime(dst);

    }

    @Override
    public void setMirage(int state, int totalCount, String rgbSort, int lineCount) {
        LogUtil.e(TAG+"---setMirage---");
        // Appends CW to the channel order, so "RGB" becomes "RGBCW". state is narrowed to short,
        // and totalCount and lineCount are not sent.
        String colorOrder=rgbSort+"CW";
        DownLightWIComClient.getInstance().setRGBOrder(dst,colorOrder,((short) state));
    }

    @Override
    public void getMirage() {
        LogUtil.e(TAG+"---getMirage---");
        DownLightWIComClient.getInstance().getRGBOrder(dst);
    }

    @Override
    public void getDeviceInfo() {
        LogUtil.e(TAG+"---getDeviceInfo---");
        // Only this getter skips the call when no address has been set. The other forwarding
        // methods pass dst even when it is null.
        if(dst!=null)
        DownLightWIComClient.getInstance().getDeviceInfo(dst);
    }

    @Override
    public void getWifi() {
        LogUtil.e(TAG+"---getWifi---");
        DownLightWIComClient.getInstance().getWifi(dst);
    }


}
