package cn.welnovel.lhzm.util.growlight;

/**
 * Package-private string constants: JSON key prefixes with quotes and colon for metadata, alarm,
 * scene and effect, the bare key names alarm, scene and effect, and a closing brace.
 */
class GrowLightConstant {


    public static final String METADATA_LABEL = "\"metadata\":";
    public static final String ALARM_LABEL = "\"alarm\":";
    public static final String SCENE_LABEL = "\"scene\":";
    public static final String EFFECT_LABEL = "\"effect\":";
    public static final String ALARM = "alarm";
    public static final String RIGHT_PARENTHESIS = "}";
    public static final String SCENE = "scene";
    public static final String EFFECT = "effect";
}
