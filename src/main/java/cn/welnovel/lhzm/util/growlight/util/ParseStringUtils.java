/*
 * Turns device replies back into scene, timer and power-on DTOs. Scene and timer replies arrive as
 * a map from a decimal record id to a hex string. ByteUtil decodes each string into bytes whose
 * positions match the field order GrowStringUtils writes. Power-on replies are a single
 * comma-separated decimal string, and scenes from the Wicom bean are copied field by field. When a
 * scene comes from the Wicom bean, or its hex payload has no icon byte, GrowUtils supplies the
 * built-in name and icon.
 */
package cn.welnovel.lhzm.util.growlight.util;

import selsaria.espressif.wicom.bean.SMVM_MLO_SCENE_PARAM;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.dto.plant.PlantLightPoweronDto;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.dto.plant.PlantLightTimerDto;
import cn.welnovel.lhzm.util.ByteUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 解析帮助类，用于解析返回数据
 */
public class ParseStringUtils {

    /***
     * 将Wicom设备返回的场景参数转换为场景
     */
    public static List<PlantLightSceneDto> parseSceneListForWicom(SMVM_MLO_SCENE_PARAM param) {
        List<PlantLightSceneDto> result = new ArrayList<>();
        // A null param, a null list or an empty list all give an empty list, never null.
        if (param == null || param.smvm_mlo_scene_for_plant == null || param.smvm_mlo_scene_for_plant.size() == 0) {
            return result;
        }
        List<SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM> list = param.smvm_mlo_scene_for_plant;
        for (SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM item : list) {
            PlantLightSceneDto dto = new PlantLightSceneDto();
            // Wicom fields white, warm, r600nm and ir730nm become L1 to L4, and duration becomes
            // days.
            dto.setId(item.id);
            dto.setL1(item.white);
            dto.setL2(item.warm);
            dto.setL3(item.r600nm);
            dto.setL4(item.ir730nm);
            dto.setDays(item.duration);
            dto.setStartH(item.startHour);
            dto.setStartM(item.startMin);
            dto.setEndH(item.endHour);
            dto.setEndM(item.endMin);
            // The name comes only from the built-in table, so a scene outside 123 to 127 gets a
            // null name. Its icon falls back to whatever iconId the new DTO already holds.
            dto.name = GrowUtils.getDefaultNameById(MyApplication.getApp(), dto.id);
            dto.iconId = GrowUtils.getIconIdById(dto);
            result.add(dto);
        }
        return result;
    }

    /**
     * 解析场景具体实现方法
     */
    public static List<PlantLightSceneDto> parseSceneList(Map<String, String> dataItems) {
        List<PlantLightSceneDto> result = new ArrayList<>();
        // A null or empty map returns an empty list.
        if (dataItems == null || dataItems.size() == 0) return result;
        // The result follows the map's key iteration order, not numeric id order.
        for (String key : dataItems.keySet()) {
            String item = dataItems.get(key);
            if (StringUtil.isEmpty(item))
                continue;

            // The key must be a decimal id, or Integer.parseInt throws NumberFormatException. The
            // decoded array needs at least 9 bytes, or the reads below throw
            // ArrayIndexOutOfBoundsException.
            byte[] bytes = ByteUtil.hexStringToByteArray(item);

            PlantLightSceneDto dto = new PlantLightSceneDto();
            // The id comes from the map key, so byte 9 of the payload is never read.
            dto.setId(Integer.parseInt(key));

            dto.setL1(bytes[0] & 0xff);
            dto.setL2(bytes[1] & 0xff);
            dto.setL3(bytes[2] & 0xff);
            dto.setL4(bytes[3] & 0xff);

            dto.setDays(bytes[4] & 0xff);

            dto.setStartH(bytes[5] & 0xff);
            dto.setStartM(bytes[6] & 0xff);

            dto.setEndH(bytes[7] & 0xff);
            dto.setEndM(bytes[8] & 0xff);

            // 字节9为场景id，字节10为图标id，其后为名字
            if (10 < bytes.length) {
                dto.setIconId(bytes[10] & 0xFF);
                if (11 < bytes.length) {
                    // A String built without a charset uses the platform default, which on Android
                    // is UTF-8, the encoding GrowStringUtils writes.
                    dto.setName(new String(bytes, 11, bytes.length - 11));
                }
            } else {
                dto.name = GrowUtils.getDefaultNameById(MyApplication.getApp(), dto.id);
                dto.iconId = GrowUtils.getIconIdById(dto);
            }


            result.add(dto);
        }
        return result;
    }

    /**
     * 解析定时具体实现方法
     */
    public static List<PlantLightTimerDto> parseTimerList(Map<String, String> dataItems) {
        List<PlantLightTimerDto> result = new ArrayList<>();
        // Only null is checked; an empty map skips the loop and also gives an empty list.
        if (dataItems == null) return result;

        for (String key : dataItems.keySet()) {
            String item = dataItems.get(key);
            if (StringUtil.isEmpty(item))
                continue;

            // Needs at least 10 bytes, read in the order packageTimerPara writes them; any extra
            // bytes are ignored.
            byte[] bytes = ByteUtil.hexStringToByteArray(item);

            PlantLightTimerDto dto = new PlantLightTimerDto();
            // The timer id comes from the map key, not from the payload.
            dto.setId(Integer.parseInt(key));

            dto.setState(bytes[0] & 0xff);

            dto.setStartH(bytes[1] & 0xff);
            dto.setStartM(bytes[2] & 0xff);

            dto.setEndH(bytes[3] & 0xff);
            dto.setEndM(bytes[4] & 0xff);

            dto.setRepeat(bytes[5] & 0xff);
            dto.setSceneId(bytes[6] & 0xff);

            dto.setMonth(bytes[7] & 0xff);
            dto.setDate(bytes[8] & 0xff);

            dto.setDays(bytes[9] & 0xff);

            result.add(dto);
        }

        return result;
    }

    /**
     * 将设备返回的开机设置按逗号分隔解析: type,ctLum,CT,rgbLum,red,green,blue，
     * 再进行参数转换
     */
    public static PlantLightPoweronDto parsePoweron(String str) {
        if (StringUtil.isEmpty(str))
            return null;
        // split drops trailing empty strings, so "1,2,3,4,5,6," yields six items and returns null,
        // as any count other than seven does.
        String[] items = str.split(",");
        if (items.length != 7) {
            return null;
        }
        PlantLightPoweronDto dto = new PlantLightPoweronDto();
        // Each field is parsed as decimal; a non-numeric field throws NumberFormatException
        // instead of returning null.
        dto.setType(Integer.parseInt(items[0]));
        dto.setCtLum(Integer.parseInt(items[1]));
        dto.setCt(Integer.parseInt(items[2]));
        dto.setRgbLum(Integer.parseInt(items[3]));
        dto.setRed(Integer.parseInt(items[4]));
        dto.setGreen(Integer.parseInt(items[5]));
        dto.setBlue(Integer.parseInt(items[6]));

        dto.conversion();

        return dto;
    }
}
