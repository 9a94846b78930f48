/*
 * Scene message that carries colour scenes, plant scenes or both. The constructor presets opCode,
 * and two independent lists hold the entries, both empty at start. The static factories
 * readAllScene and readPlantScene build read requests with a single entry whose cmd_ack is
 * CMD_ACK_READ and whose id is READ_ID_ALL. Each factory fills only its own list and leaves the
 * other empty. The colour entry type offers helpers that classify a scene as effect or
 * colour-temperature.
 */
package selsaria.espressif.wicom.bean;

import java.util.ArrayList;

public class SMVM_MLO_SCENE_PARAM extends Raw{

    public static final byte CMD_ACK_ADD=0;
    public static final byte CMD_ACK_DEL=1;
    public static final byte CMD_ACK_READ=2;
    /**
     * CMD_ACK_ADDRUN adds code 3 to the add, delete and read codes; below, CMD_ACK_OK again shares
     * 0 with CMD_ACK_ADD.
     */
    public static final byte CMD_ACK_ADDRUN=3;
    public static final byte READ_ID_ALL=0;

    public static final byte CMD_ACK_OK=0;
    public static final byte CMD_ACK_FAIL=-1;

    /**
     * Marker compared against a scene's lum; -1 is the byte 0xFF.
     */
    public static final byte EFFECT_MODE=-1;


    public ArrayList<SMVM_MLO_SCENE> smvm_mlo_scene=new ArrayList<>();
    public ArrayList<SMVM_MLO_PLSCN_PARAM> smvm_mlo_scene_for_plant=new ArrayList<>();

    public SMVM_MLO_SCENE_PARAM() {
        opCode = SMVM_MANKA_LIGHT_OP_SCENE;
    }



    /**
     * Only the colour scene list is printed; plant entries do not appear in this text.
     */
    @Override
    public String toString() {
        return "SMVM_MLO_SCENE_PARAM{" +
                super.toString()+
                ", opCode=" + opCode +
                ", smvm_mlo_scene=" + smvm_mlo_scene +
                '}';
    }


    public static class SMVM_MLO_SCENE{
        public byte cmd_ack; //0 增加 1 删除 2 读取
        public byte id;
        public byte red;
        public byte green;
        public byte blue;
        public byte lum;
        public byte ct;

        /**
         * True only when lum holds 0xFF; a lum of 100 gives false.
         */
        public boolean isEffectMode(){
            return lum==EFFECT_MODE;
        }
        /**
         * True when all three colour bytes are zero, e.g. red=0, green=0, blue=0; any nonzero
         * channel, such as blue=5, makes it false regardless of ct.
         */
        public boolean isCtMode(){
            return red==0&&green==0&&blue==0;
        }

        @Override
        public String toString() {
            return "SMVM_MLO_SCENE_PARAM{" +
                    ", cmd_ack=" + cmd_ack +
                    ", id=" + id +
                    ", red=" + red +
                    ", green=" + green +
                    ", blue=" + blue +
                    ", lum=" + lum +
                    ", ct=" + ct +
                    '}';
        }
    }


    /**
     * Plant-scene entry with per-channel bytes and a start and end hour and minute; none of these
     * values are range-checked here.
     */
    public static class SMVM_MLO_PLSCN_PARAM{
        public byte cmd_ack; //0 增加 1 删除 2 读取
        public byte id;
        public byte white;
        public byte warm;
        public byte r600nm;
        public byte ir730nm;
        public byte duration;
        public byte startHour;
        public byte startMin;
        public byte endHour;
        public byte endMin;

        @Override
        public String toString() {
            return "SMVM_MLO_PLSCN_PARAM{" +
                    "cmd_ack=" + cmd_ack +
                    ", id=" + id +
                    ", white=" + white +
                    ", warm=" + warm +
                    ", r600nm=" + r600nm +
                    ", ir730nm=" + ir730nm +
                    ", duration=" + duration +
                    ", startHour=" + startHour +
                    ", startMin=" + startMin +
                    ", endHour=" + endHour +
                    ", endMin=" + endMin +
                    '}';
        }
    }

    public static SMVM_MLO_SCENE_PARAM readAllScene() {
        SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param=new SMVM_MLO_SCENE_PARAM();
        SMVM_MLO_SCENE smvm_mlo_scene=new SMVM_MLO_SCENE();
        smvm_mlo_scene.cmd_ack=CMD_ACK_READ;
        smvm_mlo_scene.id=READ_ID_ALL;
        smvm_mlo_scene_param.smvm_mlo_scene.add(smvm_mlo_scene);
        return smvm_mlo_scene_param;
    };

    /**
     * 读取所有的植物场景
     */
    public static SMVM_MLO_SCENE_PARAM readPlantScene() {
        SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param=new SMVM_MLO_SCENE_PARAM();
        SMVM_MLO_PLSCN_PARAM scene=new SMVM_MLO_PLSCN_PARAM();
        scene.cmd_ack=CMD_ACK_READ;
        scene.id=READ_ID_ALL;
        smvm_mlo_scene_param.smvm_mlo_scene_for_plant.add(scene);
        return smvm_mlo_scene_param;
    }
}
