/*
 * Request message that configures a lamp's factory model, sent with request command "AE" and
 * rolling code "FFFFFFFF". It holds the channel sequence text, a maximum brightness, node counts,
 * an ordered map of colour settings and a list of effect modes. Each mode pairs an ordered
 * colour/brightness map with a list of effect entries. Every field is public and mutable, and
 * callers fill it after construction.
 */
package selsaria.espressif.request.pro_light.test;

import selsaria.espressif.request.pro_light.BaseReqMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/*
 * lamp  configuring factory model
 * byte0   : num of RGBCW colour sequence: 4 for RGBW, 5 for RGBCW
 * byte1...:RGBCW 0-255
 *  ...
 *-- Byte x   : Max_lum  176-255
 *-- Byte y   : Node_num 1-60
 *-- Byte z   : N        1-60
 * Byte t-Byte:RGBW Color Node ,maybe contain one group info,even contain more.
 */
public class SeetingFactoryModel extends BaseReqMode {
    public String Rgbseq = "";
    public int Max_lum = 0;
    public int Node_num = 0;
    public int N = 0;
    /**
     * LinkedHashMap keeps insertion order, so colours are iterated in the order callers put them.
     */
    public LinkedHashMap<String,String> Color_set = new LinkedHashMap<>();
    /**
     * Nothing in this class ties Mode_num to list.size(); the two are set independently.
     */
    public int Mode_num = 0;
    public List<model> list = new ArrayList<>();//多个特效模式
    public SeetingFactoryModel(){
        super();
        dev_rolling_code ="FFFFFFFF";
        reqCmd = "AE";
    }

    /**
     * One effect entry: a type value, an effect value and a display name, stored with no range
     * checks.
     */
    public static class EffectType{//效果
        public int typeValue;
        public int effectValue;
        public String effectName;

        @Override
        public String toString() {
            return "EffectType{" +
                    "typeValue=" + typeValue +
                    ", effectValue=" + effectValue +
                    ", effectName='" + effectName + '\'' +
                    '}';
        }
    }
    /**
     * A named mode whose colour/brightness entries keep insertion order and whose effects are
     * applied in list order.
     */
    public static class model{//多种颜色变幻.<rgb|lum>,时长
        public String name="";
        public  LinkedHashMap<String,String> coloursLight = new LinkedHashMap<>();
        public  List<EffectType> effect = new ArrayList<>();

        @Override
        public String toString() {
            return "model{" +
                    "name='" + name + '\'' +
                    ", coloursLight=" + coloursLight +
                    ", effect=" + effect +
                    '}';
        }
    }
    @Override
    public String toString() {
        return "SeetingFactoryModel{" +
                "Rgbseq='" + Rgbseq + '\'' +
                ", Max_lum=" + Max_lum +
                ", Node_num=" + Node_num +
                ", N=" + N +
                ", Color_set=" + Color_set +
                ", Mode_num=" + Mode_num +
                ", list=" + list +
                '}';
    }
}
