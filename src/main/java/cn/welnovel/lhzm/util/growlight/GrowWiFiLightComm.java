/*
 * Builds an outgoing message for a Wi-Fi light as a bean and turns it into JSON with
 * JsonUtil.obj2Json. Numeric fields start at -1, the maps start empty, and the nested StateBean
 * and TimerBean default their numbers to -1, so a freshly built message holds the same unset
 * markers seen in the samples. The routing fields dst, src, seq and setpts come from BaseWifi and
 * are exposed here through accessors.
 */
package cn.welnovel.lhzm.util.growlight;

import cn.welnovel.lhzm.util.growlight.util.JsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class GrowWiFiLightComm extends BaseWifi {
    /**
     * dst : colorful_cw_e171
     * src : 54f4
     * seq : 146905562
     * setpts : -1
     * timer : {"op":"","pts":-1}
     * switch : off
     * group :
     * up : 1
     * clear :
     * hi : -1
     * reset : 00
     * tz : {"str":"ck ml","id":33}
     * effect : {"01":"SCN=0x7A,R=0x28,G=0x64,B=0xFF,T=0x14,L=0x0F,x=0x00"}
     * scene : {}
     * music : 0x64
     * poweron : last
     * rhythm :
     * state : {"lum":-1,"red":-1,"green":-1,"blue":-1,"ct":-1,"scn":-1,"eft":-1,"tmr":-1,"alm":-1}
     * alarm : {}
     * plscn : {}
     * plalm : {}
     */

    public TimerBean timer;
    /**
     * switch is a Java keyword, so the field is named switchX and mapped back to the "switch" key
     * for serialization.
     */
    @SerializedName("switch")
    public String switchX;
    public String group;
    public int up = -1;
    public int clear = -1;
    public int hi = -1;
    public String reset;
    public TzBean tz;
    /**
     * The maps start non-null, so a serializer that omits nulls still writes them as {}.
     */
    public Map<String, String> effect = new HashMap<>();
    public Map<String, String> scene = new HashMap<>();
    public String music;
    public String poweron;
    public String rhythm;
    /**
     * Private with accessors. A reflection-based serializer such as Gson reads it directly
     * regardless of access.
     */
    private StateBean state;
    public Map<String, String> alarm = new HashMap<>();
    public Map<String, String> plscn = new HashMap<>();
    public Map<String, String> plalm = new HashMap<>();

    /**
     * 数值字段的初始值为-1
     */
    public GrowWiFiLightComm() {
        // up初始值为-1
        up = -1;
        clear = -1;
        hi = -1;
    }

    /**
     * dst, src, seq and setpts are declared in BaseWifi.
     */
    public String getDst() {
        return dst;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getSetpts() {
        return setpts;
    }

    public void setSetpts(int setpts) {
        this.setpts = setpts;
    }

    public String getSwitchX() {
        return switchX;
    }

    public void setSwitchX(String switchX) {
        this.switchX = switchX;
    }


    public TimerBean getTimer() {
        return timer;
    }

    public void setTimer(TimerBean timer) {
        this.timer = timer;
    }

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    public TzBean getTz() {
        return tz;
    }

    public void setTz(TzBean tz) {
        this.tz = tz;
    }


    public static class TzBean {
        /**
         * str : ck ml
         * id : 33
         */

        private String id;
        private String str;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }
    }

    /**
     * ct, scn, eft, tmr, alm and music have no accessors, so only field-level serialization
     * reaches them.
     */
    public static class StateBean {
        /**
         * lum : -1
         * red : -1
         * green : -1
         * blue : -1
         * ct : -1
         * scn : -1
         * eft : -1
         * tmr : -1
         * alm : -1
         */

        private int lum = -1;
        private int red = -1;
        private int green = -1;
        private int blue = -1;
        private int ct = -1;
        private int scn = -1;
        private int eft = -1;
        private int tmr = -1;
        private int alm = -1;
        private int music = -1;

        public StateBean() {
        }

        public int getLum() {
            return lum;
        }

        public void setLum(int lum) {
            this.lum = lum;
        }

        public int getRed() {
            return red;
        }

        public void setRed(int red) {
            this.red = red;
        }

        public int getGreen() {
            return green;
        }

        public void setGreen(int green) {
            this.green = green;
        }

        public int getBlue() {
            return blue;
        }

        public void setBlue(int blue) {
            this.blue = blue;
        }
    }

    public static class TimerBean {
        /**
         * op :
         * pts : -1
         */

        private String op;
        private int pts = -1;

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public int getPts() {
            return pts;
        }

        public void setPts(int pts) {
            this.pts = pts;
        }


    }
    public static String obj2Json(GrowWiFiLightComm t) {
        return JsonUtil.obj2Json(t);
    }
}
