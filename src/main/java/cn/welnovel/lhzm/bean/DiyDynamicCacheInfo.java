/*
 * Holds one DIY dynamic lighting effect in a flat form and fills it from any of five device
 * message types, so callers read speed, id, mode, grouping and colours the same way whatever the
 * source. Each copyData overload copies the scalars and masks byte values to unsigned 0–255. It
 * then rebuilds diyColors as a fresh list with one Rgblc per source colour, in source order.
 * Overloads whose source has no run_mode or group_len leave those fields as they were, so a reused
 * instance can still carry values from an earlier copy.
 */
package cn.welnovel.lhzm.bean;

import selsaria.espressif.request.pro_light.CMD_SET_DIY_DYNAMIC_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DIY_DYNAMIC_SEVEN_REQ;
import selsaria.espressif.response.pro_light.CMD_SET_DIY_DYNAMIC_RESP;
import selsaria.espressif.wicom.bean.SMVM_MLO_EFFECT_MIRAGE_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_EFFECT_PARAM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiyDynamicCacheInfo implements Serializable {
    /**
     * total and curr are not set by the constructors or any copyData overload; toString is the
     * only place in this class that reads them.
     */
    public int total;
    public int curr;
    public int id;
    /**
     * Only copyData(SMVM_MLO_EFFECT_PARAM) writes lum; every other path leaves it at its previous
     * value, 0 for a new object.
     */
    public int lum;
    public int speed;
    public int mode;
    public int run_mode;
    public int group_len;
    public int pnt;

    public List<Rgblc> diyColors;



    public DiyDynamicCacheInfo() {
    }

    /**
     * Stores the caller's list by reference and leaves lum, total and curr at 0.
     */
    public DiyDynamicCacheInfo(int speed, int id, int mode, int run_mode, int group_len, int pnt, List<Rgblc> diyColors) {
        this.speed = speed;
        this.id = id;
        this.mode = mode;
        this.run_mode = run_mode;
        this.group_len = group_len;
        this.pnt = pnt;
        this.diyColors = diyColors;
    }

    public void copyData(SMVM_MLO_EFFECT_MIRAGE_PARAM param) {
        this.speed = param.speed;
        // Masking turns a signed byte into 0–255: a stored -1 (0xFF) becomes 255 instead of
        // staying -1.
        this.id = param.id & 0xFF;

        this.mode = param.mode & 0xFF ;
        this.run_mode = param.run_mode & 0xFF;
        this.group_len = param.group_len & 0xFF;
        this.pnt = param.pnt & 0xFF;
        // A new list is built on each copy, so a list obtained earlier from diyColors is not
        // changed by this call.
        this.diyColors = new ArrayList<>();
        for (SMVM_MLO_EFFECT_MIRAGE_PARAM.Rgblc rgblc : param.rgblc) {
            this.diyColors.add(new Rgblc(rgblc.lum,rgblc.red_lum,rgblc.green_ct,rgblc.blue));
        }
    }
    /**
     * Leaves run_mode and group_len untouched.
     */
    public void copyData(SMVM_MLO_EFFECT_PARAM param) {
        this.speed = param.speed;
        this.id = param.id & 0xFF;

        this.mode = param.mode & 0xFF ;
        this.pnt = param.pnt & 0xFF;
        this.diyColors = new ArrayList<>();
        for (SMVM_MLO_EFFECT_PARAM.Rgblc rgblc : param.rgblc) {
            // Each pass overwrites lum, so it ends as the last colour's lum masked to 0–255, and
            // stays unchanged when the colour list is empty.
            this.lum = rgblc.lum & 0xFF;
            this.diyColors.add(new Rgblc(rgblc.lum,rgblc.red_lum,rgblc.green_ct,rgblc.blue));
        }
    }

    public void copyData(CMD_SET_DIY_DYNAMIC_RESP param) {
        // The message's gap value is what lands in speed, here and in the other two CMD overloads.
        this.speed = param.gap;
        this.id = param.id & 0xFF;

        this.mode = param.mode & 0xFF ;
        this.run_mode = param.run_mode & 0xFF;
        this.group_len = param.group_len & 0xFF;
        this.pnt = param.pnt & 0xFF;
        this.diyColors = new ArrayList<>();
        for (CMD_SET_DIY_DYNAMIC_RESP.Color color : param.colors) {
            this.diyColors.add(new Rgblc(color.lum,color.red_lum,color.green_ct,color.blue));
        }
    }

    public void copyData(CMD_SET_DIY_DYNAMIC_REQ param) {
        this.speed = param.gap;
        this.id = param.id & 0xFF;

        this.mode = param.mode & 0xFF ;
        this.run_mode = param.run_mode & 0xFF;
        this.group_len = param.group_len & 0xFF;
        this.pnt = param.pnt & 0xFF;
        this.diyColors = new ArrayList<>();
        for (CMD_SET_DIY_DYNAMIC_REQ.Color color : param.colors) {
            this.diyColors.add(new Rgblc(color.lum,color.red_lum,color.green_ct,color.blue));
        }
    }

    /**
     * Same as the REQ overload except that run_mode and group_len keep their previous values.
     */
    public void copyData(CMD_SET_DIY_DYNAMIC_SEVEN_REQ param) {
        this.speed = param.gap;
        this.id = param.id & 0xFF;

        this.mode = param.mode & 0xFF ;
        this.pnt = param.pnt & 0xFF;
        this.diyColors = new ArrayList<>();
        for (CMD_SET_DIY_DYNAMIC_SEVEN_REQ.Color color : param.colors) {
            this.diyColors.add(new Rgblc(color.lum,color.red_lum,color.green_ct,color.blue));
        }
    }

    @Override
    public String toString() {
        return "DiyDynamicCacheInfo{" +
                "total=" + total +
                ", curr=" + curr +
                ", id=" + id +
                ", lum=" + lum +
                ", speed=" + speed +
                ", mode=" + mode +
                ", run_mode=" + run_mode +
                ", group_len=" + group_len +
                ", pnt=" + pnt +
                ", rgblc=" + diyColors +
                '}';
    }

    /**
     * Non-static inner class, so each instance needs an enclosing DiyDynamicCacheInfo, and Java
     * serialization writes that enclosing object along with it.
     */
    public class Rgblc implements Serializable{
        public int red_lum;
        public int green_ct;
        public int blue;
        public int lum;

        /**
         * lum comes first in the parameter list, and every call above passes it first; each byte
         * is masked to 0–255.
         */
        public Rgblc(byte lum,byte red_lum, byte green_ct, byte blue) {
            this.lum = lum & 0xFF;
            this.red_lum = red_lum & 0xFF;
            this.green_ct = green_ct & 0xFF;
            this.blue = blue & 0xFF;
        }

        /**
         * lum is ignored: a colour with red, green and blue all at 0 counts as empty even when lum
         * is non-zero.
         */
        public boolean isEmpty(){
            return red_lum == 0 && green_ct == 0 && blue == 0;
        }

        @Override
        public String toString() {
            return "Rgblc{" +
                    "lum=" + lum +
                    ", red_lum=" + red_lum +
                    ", green_ct=" + green_ct +
                    ", blue=" + blue +
                    '}';
        }
    }
}
