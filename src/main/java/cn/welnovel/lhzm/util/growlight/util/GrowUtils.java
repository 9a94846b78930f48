/*
 * Maps the five built-in scene ids, 123 to 127, to their display names, icon numbers, icon
 * drawables and description strings. Scenes outside that range keep their own stored name and
 * icon. isDefaultScene is the shared test for the range, and every switch table here lists the
 * same five ids. ParseStringUtils uses the int name lookup and the DTO icon lookup to fill in
 * scenes that arrive without a stored name or icon.
 */
package cn.welnovel.lhzm.util.growlight.util;

import android.content.Context;
import android.text.TextUtils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;

/**
 * 植物灯工具类
 */
public class GrowUtils {
    /***
     * 将场景id换为名字
     */
    public static String getDefaultNameById(Context context, PlantLightSceneDto dto) {
        // A stored name always wins, so a renamed built-in scene keeps the user's name.
        if (!TextUtils.isEmpty(dto.name))
            return dto.name;
        int sceneId = dto.id;
        // A scene outside 123 to 127 with no name gets its empty or null name back unchanged.
        if (!isDefaultScene(sceneId))
            return dto.name;
        int textId = 0;
        // Same id-to-string table as the int overload; a string resource is looked up only when a
        // case matched.
        switch (sceneId) {
            case 127:
                textId = R.string.full_power006;
                break;
            case 126:
                textId = R.string.nursery_period007;
                break;
            case 125:
                textId = R.string.growth_period008;
                break;
            case 124:
                textId = R.string.maturity_009;
                break;
            case 123:
                textId = R.string.picking_period010;
                break;
        }
        String result;
        if (textId != 0) {
            result = context.getResources().getString(textId);
        } else {
            result = dto.name;
        }
        return result;
    }

    /***
     * 将默认场景id转为具体文本，非默认场景返回null
     */
    public static String getDefaultNameById(Context context, int sceneId) {
        // 0 means no match, so any id outside 123 to 127, negatives included, gives null rather
        // than a default text.
        int textId = 0;
        switch (sceneId) {
            case 127:
                textId = R.string.full_power006;
                break;
            case 126:
                textId = R.string.nursery_period007;
                break;
            case 125:
                textId = R.string.growth_period008;
                break;
            case 124:
                textId = R.string.maturity_009;
                break;
            case 123:
                textId = R.string.picking_period010;
                break;
        }
        String result = null;
        if (textId != 0)
            result = context.getResources().getString(textId);
        return result;
    }

    /***
     * 依据场景id判断场景图片
     */
    public static int getIconIdById(PlantLightSceneDto dto) {
        // Built-in ids map in reverse to icon numbers 1 to 5, so 127 gives 1 and 123 gives 5. Any
        // other scene keeps the iconId already stored on the DTO.
        int result = 0;
        switch (dto.id) {
            case 123:
                result = 5;
                break;
            case 124:
                result = 4;
                break;
            case 125:
                result = 3;
                break;
            case 126:
                result = 2;
                break;
            case 127:
                result = 1;
                break;
            default:
                result = dto.iconId;
                break;
        }
        return result;
    }

    /***
     * 依据iconid判断图片
     */
    public static int getIconIdById(int iconId) {
        // Starts at scene_1, so 127 and every value outside 123 to 127 give scene_1. The ids 126
        // down to 123 pick scene_5 down to scene_2.
        int res = R.mipmap.icon_plant_light_scene_1;
        switch (iconId) {
            case 127:
                res = R.mipmap.icon_plant_light_scene_1;
                break;
            case 126:
                res = R.mipmap.icon_plant_light_scene_5;
                break;
            case 125:
                res = R.mipmap.icon_plant_light_scene_4;
                break;
            case 124:
                res = R.mipmap.icon_plant_light_scene_3;
                break;
            case 123:
                res = R.mipmap.icon_plant_light_scene_2;
                break;
        }
        return res;
    }

    /***
     * 判断场景是否是默认的
     */
    public static boolean isDefaultScene(int id) {
        // Only these five ids count as built-in; the name, icon and description tables in this
        // class switch on the same set.
        if (id == 127 || id == 126 || id == 125 || id == 124 || id == 123) {
            return true;
        }
        return false;
    }


    /***
     * 根据id，这些默认的图片有其自己的场景描述
     */
    public static int getScanDesc(int iconId) {
        // Returns a string resource id for the caller to resolve, not the text itself. Any id
        // outside 123 to 127 falls back to the same description as 127.
        int resId = R.string.full_power_description017;
        switch (iconId) {
            case 127:
                resId = R.string.full_power_description017;
                break;
            case 126:
                resId = R.string.description_nursery_period018;
                break;
            case 125:
                resId = R.string.growth_period_description019;
                break;
            case 124:
                resId = R.string.maturity_description020;
                break;
            case 123:
                resId = R.string.picking_period_description021;
                break;
        }
        return resId;
    }
}
