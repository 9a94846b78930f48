/*
 * Parsed reply describing a colour light's configuration: channel order bytes, maximum brightness,
 * node counts, colour sets, scene modes with per-step data, and carousel entries that rotate among
 * modes. ModeData, SubNumData and CycleData are inner, non-static classes, so each instance keeps
 * a reference to an enclosing reply and is created as reply.new ModeData(). The outer class and
 * all three inner classes implement Serializable, so serialising an inner object also writes the
 * reply it belongs to.
 */
package selsaria.espressif.response.pro_light;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CMD_GET_COLOUR_LIGHT_CONFIG_ECHO extends BaseRespMode implements Serializable {
    /**
     * rgbSeq is allocated as five bytes up front, while every List field stays null until it is
     * assigned.
     */
    public byte[] rgbSeq = new byte[5];
    public int max_lum;
    public int node_num;
    public int subNum;
    public List<Integer> color_sets;
    public int mode_num;
    /**
     * mode_num and cycle_num are stored separately from their lists; nothing here checks that they
     * match the list sizes.
     */
    public List<ModeData> mode_sets;
    public int cycle_num;
    public List<CycleData> cycle_datas;


    /**
     * One scene mode: its id, its name and the ordered sub-step data that make it up.
     */
    public class ModeData implements Serializable{
        public int id;
        public String name;
        public List<SubNumData> subNumDatas;

        @Override
        public String toString() {
            return "ModeData{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", subNumDatas=" + subNumDatas +
                    '}';
        }
    }

    /**
     * One step of a mode: the RGB switch mode, the scene mode id it refers to, and a point value.
     */
    public class SubNumData implements Serializable{
        public int rgb_sw_mode;
        public int scene_mode_id;
        public int point;

        @Override
        public String toString() {
            return "SubNumData{" +
                    "rgb_sw_mode=" + rgb_sw_mode +
                    ", scene_mode_id=" + scene_mode_id +
                    ", point=" + point +
                    '}';
        }
    }

    public class CycleData  implements Serializable{
        public int modeId;//场景轮回模式
        public int modeNum;//场景模式总数
        public int switchTime;//灯切换间隔时间
        public int[] ids = new int[modeNum];//轮播场景模式

        @Override
        public String toString() {
            return "CycleData{" +
                    "modeId=" + modeId +
                    ", modeNum=" + modeNum +
                    ", switchTime=" + switchTime +
                    ", ids=" + Arrays.toString(ids) +
                    '}';
        }
    }


    @Override
    public String toString() {
        return "CMD_GET_COLOUR_LIGHT_CONFIG_ECHO{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", length_num=" + length_num +
                ", total_packet=" + total_packet +
                ", current_packet=" + current_packet +
                ", rgbSeq=" + Arrays.toString(rgbSeq) +
                ", max_lum=" + max_lum +
                ", node_num=" + node_num +
                ", subNum=" + subNum +
                ", color_sets=" + color_sets +
                ", mode_num=" + mode_num +
                ", mode_sets=" + mode_sets +
                ", cycle_num=" + cycle_num +
                ", cycle_datas=" + cycle_datas +
                '}';
    }
}
