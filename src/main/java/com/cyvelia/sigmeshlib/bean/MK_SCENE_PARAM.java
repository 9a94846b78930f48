/*
 * Holds a scene message: cmd and ack bytes plus a list of scene entries, each with id, lum, an eft
 * flag, ct_speed and three colour bytes. The constructor tags it with SMVM_MANKA_LIGHT_OP_SCENE,
 * and the list starts empty.
 */
package com.cyvelia.sigmeshlib.bean;

import java.util.ArrayList;

public class MK_SCENE_PARAM extends Raw {
    public byte cmd;
    public byte ack;
    public ArrayList<manka_scene_t> scn = new ArrayList<>();

    public MK_SCENE_PARAM() {
        super();
        opCode = Raw.SMVM_MANKA_LIGHT_OP_SCENE;
    }

    @Override
    public String toString() {
        return "MK_SCENE_PARAM{" +
                "cmd=" + cmd +
                ", ack=" + ack +
                ", scn=" + scn +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                '}';
    }

    /**
     * Unlike the alarm and DIY entry types, this is a non-static inner class, so each entry needs
     * an enclosing instance, created as param.new manka_scene_t(), and keeps a reference to it.
     */
    public class manka_scene_t{
        public byte id;
        public byte lum;
        public boolean eft;
        public byte ct_speed;
        public byte red_main; /*=rgb 744镜子的主色r；彩光为灯的主颜色*/
        public byte green_sub;/*=rgb 744镜子的副色g；彩光为-*/
        public byte blue;/*=蓝色地址;rgb 744镜子的灯的状态;彩光为* */
        @Override
        public String toString() {
            return "manka_scene_t{" +
                    "id=" + id +
                    ", lum=" + lum +
                    ", eft=" + eft +
                    ", ct_speed=" + ct_speed +
                    ", red_main=" + red_main +
                    ", green_sub=" + green_sub +
                    ", blue=" + blue +
                    '}';
        }
    }
}
