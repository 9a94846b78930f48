/*
 * Key names for values stored in SPUtils' default preference file, plus helpers that build
 * per-device keys. The sensitivity, speed, brightness and follow-light constants serve as prefixes
 * in those helpers. Each helper appends a mac string with no separator, so each device gets its
 * own stored value.
 */
package com.library.config;

import com.blankj.utilcode.util.SPUtils;

public class SPConfig {

    /** we use SPUtils default name **/

    public static final String SENSITIVE_KEY = "sensitiv_spconfig";

    // Skin change
    public static final String SKINCHANGE_LUMINANCE_CONTROLLER = "skinchange_luminance_controller";

    public static final String MESH_SCENE_LONG_PRESS_TO_EDIT = "mesh_scene_long_press_to_edit";

    /** 语言 **/
    public static final String SP_NAME_LANGUAGE = "language";
    public static final String APP_LANGUAGE = "app_language";
    public static final String SYSTEM_LANGUAGE = "system_language";

    public static final String SIGMESHMODE="sigmeshmode";
    public static final String DEVICE_BRIGHTNESS = "DEVICE_BRIGHTNESS";
    public static final String AUDIO_TRACK_STATE = "audio_track_state";
    public static final String SPEED_PROGRESS = "SPEED_PROGRESS";

    public static final String RHYTHM_MODE_CACHE_INFO = "rhythm_mode_cache_info";

    /** prompt Today is not **/
    public static final String TODAY_IS_PROMPT = "today_is_prompt";

    /** mesh model to remote control scene **/
    public static final String MESH_REMOTECONTROL_CONFIGURE = "mesh_remotecontrol_configure";

    /**
     * Tourist Mode cached devices
     */
    public static final String TOURIST_MODE_CACHE_DEVICES = "tourist_mode_cache_devices";

    /**
     * 是否阅读隐私政策
     */
    public static final String PRIVACY_POLICY = "privacy_policy";

    /**
     * 保存用户当前账号
     */
    public static final String USER_ACCOUNT= "hawk_user_account";
    /**
     * 升级提示时间
     */
    public static final String UPGRADE_PROMPT_TIME= "upgrade_prompt_time" ;

    /**
     * 是否显示引导页
     */
    public static final String GUIDE_PAGE = "guide_page";

    public static final String LIGHTPROGRASS="liangdu";

    public static final String MIRAGELIGHT="miragefragmen";

    public static final String DOWN_LIGHT_DEFAULT_RGB_LIST = "down_light_default_rgb_list_";

    public static final String LAN_ADD_DEVICE = "lan_add_device";

    /** device follow light, key prefix per mac **/
    public static final String BUNDLE_FOLLOW_LIGHT = "follow_light";

    /* 权限 */
    // 书写拒绝次数的记录
    public static final String PERMISSION_WRITE_REFUSE = "permission_write_refuse";
    // 读拒绝次数的记录
    public static final String PERMISSION_READ_REFUSE = "permission_read_refuse";
    // 录音拒绝次数的记录
    public static final String PERMISSION_AUDIO_REFUSE = "permission_audio_refuse";
    // 三个权限同时拒绝次数的记录
    public static final String PERMISSION_ALL_REFUSE = "permission_all_refuse";


    /**
     * Joins the prefix and mac directly: mac "X1" gives "sensitiv_spconfigX1", and a null mac
     * gives "sensitiv_spconfignull".
     */
    public static String buildSensitiveKey(String mac) {
        return SENSITIVE_KEY + mac;
    }

    // 灵敏度恢复为默认值
    public static void clearSensitiveValue(String mac) {
        // Writes 50 under that device's key rather than removing the key, so later reads see 50.
        SPUtils.getInstance().put(buildSensitiveKey(mac), 50);
    }

    /** 音乐的速度和亮度这些调频幅度配置
     * 节奏调整的基本信息-速度
     * 速度
     * @param mac
     * @return
     */
    public static String buildRhymSpeedKey(String mac){
       // Same pattern: mac "X1" gives "SPEED_PROGRESSX1".
       return SPEED_PROGRESS+mac;
    }

    /**
     * 节奏调整的基本信息-亮度
     * @param mac
     * @return
     */
    public static String buildRhymLumKey(String mac){
       // Mac "X1" gives "DEVICE_BRIGHTNESSX1".
       return  DEVICE_BRIGHTNESS+mac;
    }

    /**
     * device follow light key for the given mac
     * **/
    public static String isTipsFollowLight(String mac){
        // Returns a key string, not a boolean: mac "X1" gives "follow_lightX1".
        return BUNDLE_FOLLOW_LIGHT + mac;
    }

}
