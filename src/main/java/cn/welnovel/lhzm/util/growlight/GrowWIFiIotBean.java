/*
 * Models a light's reported state as a JSON bean and merges incoming updates into an existing
 * instance. Updates arrive in two forms. The IoT form has an outer source/state/version/timestamp
 * object; json2bject first strips its metadata block, then jsonIot2bject copies the top-level
 * scalars and merges state.reported field by field. The Wi-Fi form is a bare reported object,
 * which jsonWifi2bject parses straight into ReportedBean. Both merges use reflection and leave a
 * target field unchanged when the incoming value is null or still at the -1 default that the
 * nested constructors assign. The target bean must already hold non-null state and reported
 * objects before either merge is called.
 */
package cn.welnovel.lhzm.util.growlight;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.welnovel.lhzm.util.growlight.util.JsonUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Set;

 public class GrowWIFiIotBean {
    public static String TAG = "GrowWIFiIotBean";
    /*
    {"source":"IOT","state":{"reported":{"dst":"RGBClear4wrd_478d","src":"da50",
    "seq":1799831288,"setpts":-1,"poweron":"last",
    "rhythm":{"mode":-1,"sensi":-1,"speed":-1,"ct":-1,"scn":-1,"str":"","id":-1},
    "resp":"M","fwid":"RGBClear4wrd",
    "ver":"V1.0","tz":{"str":"","id":-1},
    "group":"","conn":"5/1574847710",
    "plscn":{"00":"","01":"","02":"","03":"","04":"","05":"","06":"","07":"","08":"","09":"","0A":"","0B":"","0C":"","0D":"","0E":"","0F":""},
    "plalm":{"00":"","01":"","02":"","03":"","04":"","05":"","06":"","07":"","08":"","09":"","0A":"","0B":"","0C":"","0D":"","0E":"","0F":""},
    "svr":"","up":"1/1574847709","scene":{},"effect":{},"alarm":{},
    "firmwave":{"connected":"","socket":""},
    "timer":{"op":"","pts":-1},
    "state":{"scn":-1,"lum":-1,"ct":-1,"rr":-1,"gg":-1,"bb":-1,"scn":-1,"eft":-1,"tmr":-1,"alm":-1,"music":-1,"white":-1,"warm":-1,"r600nm":-1,"ir730nm":-1},
    "up_st":0,"version":3,"timestamp":1574847625310,"metadata":{"reported":{"dst":{"timestamp":0},"src":{},"seq":{},"setpts":{},"poweron":{},"rhythm":{"mode":{"timestamp":-1},"sensi":{"timestamp":-1},"speed":{"timestamp":-1},"ct":{"timestamp":-1},"scn":{"timestamp":-1},"str":{},"id":{"timestamp":0}},"resp":{},"fwid":{},"ver":{},"tz":{"str":{},"id":{"timestamp":-1}},"group":{},"conn":{},"plscn":{},"plalm":{},"svr":{},"up":{},"scene":{},"effect":{},"alarm":{},"firmwave":{"connected":{},"socket":{}},"timer":{"op":{},"pts":{"timestamp":-1}},"state":{"scn":{"timestamp":-1},"lum":{"timestamp":-1},"ct":{"timestamp":-1},"rr":{"timestamp":-1},"gg":{"timestamp":-1},"bb":{"timestamp":-1},"scn":{"timestamp":-1},"eft":{"timestamp":-1},"tmr":{"timestamp":-1},"alm":{"timestamp":-1},"music":{"timestamp":-1},"white":{"timestamp":-1},"warm":{"timestamp":-1},"r600nm":{"timestamp":-1},"ir730nm":{"timestamp":-1}},"up_st":{}}}
    * */
    public static final String IOT_SOURCE = "IOT";
    public static final String LOCAL_SOURCE = "LOCAL";
    /**
     * Read from the JSON's top-level source key, such as "IOT" in the sample above.
     */
    public String source;
    public StateBeanX state;
    /**
     * The boxed int is never null, so jsonIot2bject always overwrites this field, and timestamp
     * too.
     */
    public int version;
    public long timestamp; // 数据提交时间

    public StateBeanX getState() {
        return state;
    }

    public void setState(StateBeanX state) {
        this.state = state;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Merges a Wi-Fi update, which is a bare reported object with no state wrapper, into
     * mDemoProtocolBean.state.reported. The target's state and reported must be non-null.
     */
    public static void jsonWifi2bject(String json, GrowWIFiIotBean mDemoProtocolBean) throws InvocationTargetException, IllegalAccessException {
        StateBeanX.ReportedBean reportedBean = JsonUtil.json2Obj(json,StateBeanX.ReportedBean.class);
        StateBeanX.ReportedBean reportedBean1 = mDemoProtocolBean.getState().reported;
        Class<?> clazz0 = reportedBean.getClass();
        Class<?> clazz = reportedBean1.getClass();
        Field[] fields0 = clazz0.getDeclaredFields();
        Field[] fields = clazz.getDeclaredFields();
        // Fields are paired by index. Both arrays come from ReportedBean, so they line up, and the
        // name and type checks skip any pair that does not.
        for (int i = 0; i < fields0.length; i++) {
            Field field0 = fields0[i];
            Field field1 = fields[i];
            String type0 = field0.getGenericType().toString();
            String type1 = field1.getGenericType().toString();
            if(!TextUtils.equals(field0.getName(), field1.getName()))
            {
                continue;
            }
            if(!TextUtils.equals(type0, type1))
            {
                continue;
            }
            // ReportedBean's numeric fields are all int, so getInt works here. A value whose low
            // byte is all ones is treated as unset: -1 & 0xFF gives 0xFF and is skipped, while 42
            // & 0xFF gives 42 and is copied.
            if (type0.contains("float") || type0.contains("int") || type0.contains("byte") || type0.contains("short")
                    || type0.contains("double") || type0.contains("long")) {
                int value = field0.getInt(reportedBean);
                if ((value & 0xFF) == 0xFF) {
                    continue;
                }
            }
            // Null values are not copied, so a key absent from the JSON keeps the old value.
            // Nested objects such as state, timer, tz and firmwave, and the maps, are replaced
            // whole rather than merged.
            Object value = field0.get(reportedBean);
            if (value != null) {
                field1.set(reportedBean1, value);
            }
        }
    }
    /**
     * Merges an IoT update into mDemoProtocolBean. Top-level scalars are copied directly, and
     * state.reported is merged field by field, so the target keeps its own StateBeanX and
     * ReportedBean instances.
     */
    public static void jsonIot2bject(String json, GrowWIFiIotBean mDemoProtocolBean) throws InvocationTargetException, IllegalAccessException {
        // json2bject removes the metadata block before parsing. A null parse result leaves the
        // target unchanged.
        GrowWIFiIotBean bean0 = json2bject(json);
        if(bean0 == null) return;
        Class<?> clazz0 = bean0.getClass();
        Class<?> clazz = mDemoProtocolBean.getClass();
        Field[] fields0 = clazz0.getDeclaredFields();
        Field[] fields = clazz.getDeclaredFields();
        // Pairs fields by index. Both arrays come from GrowWIFiIotBean's declared fields.
        for (int i = 0; i < fields0.length; i++) {
            Field field0 = fields0[i];
            Field field1 = fields[i];
            String name = field0.getName();
            System.out.println("字段名称name="+name);
            String fieldType = field0.getGenericType().toString();//获取字段类型
            // Skips TAG, IOT_SOURCE and LOCAL_SOURCE, so the shared constants are never
            // overwritten.
            if(Modifier.isStatic(field0.getModifiers())){
                continue;
            }
            // Routing is by substring of the type name. The int field version, the long field
            // timestamp and the String field source are copied directly. Every other type, here
            // only StateBeanX, takes the nested branch. A class whose name contains one of these
            // words would be routed as a scalar.
            if (fieldType.contains("float") || fieldType.contains("int") || fieldType.contains("byte") || fieldType.contains("short")
                    || fieldType.contains("char") || fieldType.contains("double") || fieldType.contains("long") || fieldType.contains("boolean")
                    || fieldType.contains("String")) {
                System.out.println("字段类型"+fieldType);
                Object value = field0.get(bean0);//获取字段值
                System.out.println("字段值"+value);
                if (value != null) {
                    field1.set(mDemoProtocolBean, value);
                }
            } else {
                // Only the state field reaches this branch. Instead of replacing the target's
                // state, it copies reported's fields one at a time into the target's existing
                // ReportedBean.
                StateBeanX finalStateBeanX = bean0.getState();
                StateBeanX toStateBeanX = mDemoProtocolBean.getState();
                Class<?> classX0 = finalStateBeanX.getClass();
                Field[] fieldsX0 = classX0.getDeclaredFields();
                // StateBeanX declares only reported, so this loop runs once, and fieldX is used
                // only for logging.
                for (int ii = 0; ii < fieldsX0.length; ii++) {
                    Field fieldX = fieldsX0[ii];
                    String nameX = fieldX.getName();
                    System.out.println("非基本类型 字段名称name="+nameX);
                    StateBeanX.ReportedBean reportedBeanFinal = finalStateBeanX.getReported();
                    StateBeanX.ReportedBean reportedBeanTo = toStateBeanX.getReported();
                    Class<?> classXTo0 = reportedBeanFinal.getClass();
                    Class<?> classXTo = reportedBeanTo.getClass();
                    Field[] fieldsXtO0 = classXTo0.getDeclaredFields();
                    Field[] fieldsXTo = classXTo.getDeclaredFields();
                    // 遍历字段值
                    for (int iii = 0; iii < fieldsXTo.length; iii++) {
                        Field fieldXTo = fieldsXTo[iii];
                        String nameXTo = fieldXTo.getName();
                        String typeXTo = fieldXTo.getGenericType().toString();
                        // Looks up the incoming field by name and generic type, so the result does
                        // not depend on the two arrays sharing an order.
                        for (int iiii = 0; iiii < fieldsXtO0.length; iiii++) {
                            Field fieldXt0 = fieldsXtO0[iiii];
                            String nameXt0 = fieldXt0.getName();
                            String typeXto0 = fieldXt0.getGenericType().toString();
                            if(!TextUtils.equals(nameXt0,nameXTo)){
                                continue;
                            }
                            if(!TextUtils.equals(typeXto0,typeXTo)){
                                continue;
                            }
                            Object value;
                            value = fieldXt0.get(reportedBeanFinal);//获取字段值
                            String typeXto = fieldXt0.getGenericType().toString();
                            // A non-numeric field is copied whenever it is non-null. A numeric
                            // field is copied only when it is not exactly -1; the short-circuit
                            // means getInt is called only for numeric types. For example, seq
                            // 12345 is copied, but rssi left at -1 by a missing key keeps the old
                            // value. This differs from jsonWifi2bject, which tests the low byte.
                            if (!(typeXto.contains("float") || typeXto.contains("int") || typeXto.contains("byte") || typeXto.contains("short")
                                    || typeXto.contains("double") || typeXto.contains("long"))|| fieldXt0.getInt(reportedBeanFinal) != -1) {
                                if (value != null) {
                                    fieldXTo.set(reportedBeanTo, value);
                                }
                            }
                            // Stops at the first field whose name matches, whether or not its
                            // value was copied.
                            break;
                        }

                    }

                }
            }
        }
    }
    /**
     * Parses an IoT JSON string into a new bean after cutting out the metadata block.
     */
    public static GrowWIFiIotBean json2bject(String json) {
        //跳过部分不使用的字段数据 Iot
        int index = json.indexOf("\"metadata\":");
        String resultStr;
        // Cuts from the "metadata" key through the last "}," in the whole string. For example,
        // {"a":1,"metadata":{"x":{}},"b":2} loses "metadata":{"x":{}}, and becomes {"a":1,"b":2}.
        if(index>-1){
            int lastIndexOf = json.lastIndexOf("},");
            String skipJson = json.substring(index,lastIndexOf + 2);
            // replace removes every occurrence of the cut text, not only the first.
            resultStr = json.replace(skipJson,"");
        }else{
            resultStr = json;
        }
        // Whatever JsonUtil.json2Obj returns for this text is passed on, and jsonIot2bject treats
        // a null result as no update.
        return JsonUtil.json2Obj(resultStr, GrowWIFiIotBean.class);
    }

    /**
     * 解析json字段，以SparseArray的集合类型返回
     */
    private static SparseArray<String> setProperties(String json, String modeKeyStr) {
        // json must be a JSON object, and modeKeyStr must name a key inside it whose value is also
        // an object.
        JsonObject pljson = JsonParser.parseString(json).getAsJsonObject();
        JsonObject filtertimeJson = pljson.get(modeKeyStr).getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entrySet = filtertimeJson.entrySet();
        SparseArray<String> p18plFilterTimeSA = new SparseArray<>();
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            String valueStr = null;
            // A JSON null or missing value is stored as a null string under its key.
            if (value != null && !value.isJsonNull()) {
                valueStr = value.getAsString();
            }
            // Each key is parsed as a decimal int, so "07" becomes 7. A key that does not parse
            // throws NumberFormatException. Keys that parse to the same number, such as "7" and
            // "07", keep the last value put.
            p18plFilterTimeSA.put(Integer.parseInt(key), valueStr);
        }
        return p18plFilterTimeSA;
    }

    /**
     * 给json字符串的头和尾添加花括号"{}"（如果这个字符串不为空字符串的话）<br>
     */
    private static String addParentheses(String text) {
        // For example, "a":1 becomes {"a":1}. A null or empty text is returned unchanged.
        return TextUtils.isEmpty(text) ? text : ("{" + text + "}");
    }

    /**
     * 从指定的json字符串中，截取以第一个指定字符串开头且以第一个右花括号"}"结尾的字符串（即获取子json字符串）<br>
     * headText：需要截取的子json字符串的头（字符）<br>
     */
    private static String getJsonString(String json, String headText) {
        // For example, json {"tz":{"str":"x","id":4},"v":1} with headText "tz" gives
        // "tz":{"str":"x","id":4}}. The substring starts at the opening quote because headText
        // here includes the quotes. A nested object is cut at its first "}". The method returns
        // null when headText is absent.
        int indexOf = json.indexOf(headText);
        String childStr = null;
        if (indexOf != -1) {
            String tempStr = json.substring(indexOf);
            // If no "}" follows, indexOf returns -1, and -1 + 1 = 0 yields an empty string.
            childStr = tempStr.substring(0, tempStr.indexOf("}") + 1);
        }
        return childStr;
    }

    /**
     * Wrapper matching the JSON "state" key. Both merges read and write only its reported member.
     */
    public static class StateBeanX {
        /**
         * reported : {"dst":"RGBX_5fe8","src":"a3a4","seq":1569903195,"setpts":-1,"poweron":"last","resp":"M","fwid":"RGBX","ver":"V1.2","group":"","up":"1/1569903194","svr":"","conn":"11/1569903193","timer":{"op":"","pts":-1},"firmwave":{"connected":"","socket":""},"state":{"lum":-1,"ct":-1,"scn":-1,"red":-1,"green":-1,"blue":-1,"eft":-1,"tmr":-1,"alm":-1},"alarm":{},"scene":{},"effect":{},"rhythm":{},"tz":{"str":"","id":-1},"up_st":0}
         * {"dst":"colorful_c_cv_b071","src":"9da0","seq":926000833,"setpts":-1,"poweron":"last",
         * "rhythm":{"mode":-1,"sensi":-1,"speed":-1,"ct":-1,"scn":-1,"str":"","id":-1},
         * "resp":"M","fwid":"colorful-c-cv",
         * "ver":"V1.0","tz":{"str":"","id":-1},
         * "group":"","conn":"6/1570715314",
         * "up":"1/1570715313","timer":{"op":"","pts":-1},
         * "firmwave":{"connected":"","socket":""},"state":{"lum":-1,"ct":-1,"scn":-1,"rr":-1,"gg":-1,"bb":-1,"eft":-1,"tmr":-1,"alm":-1},
         * "alarm":{},"scene":{},"effect":{},
         * "svr":"","up_st":0}
         */

        public ReportedBean reported;

        public ReportedBean getReported() {
            return reported;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        /**
         * Mirrors the reported object. jsonWifi2bject parses Wi-Fi JSON straight into this class.
         */
        public static class ReportedBean {
            /**
             * dst : qq_38b7
             * src : 889d
             * seq : 949906069
             * setpts : -1
             * poweron : last
             * resp : M
             * fwid : qq
             * ver : V1.0
             * group :
             * up : 1/1570157248
             * conn : 3/1570157247
             * up_st : 0
             * firmwave : {"connected":"","socket":""}
             * rssi:-70
             * state : {"lum":-1,"ct":-1,"scn":-1,"rr":-1,"gg":-1,"bb":-1,"eft":-1,"tmr":-1,"alm":-1,music:1}
             * scene : {}
             * effect : {"01": "SCN=0x75,R=0x00,G=0x00,B=0xc8,T=0x3c,L=0x14,x=0x00"}
             * alarm : {"mode":"","holiday":-1,"sun":-1,"mon":-1,"tue":-1,"wed":-1,"thu":-1,"fri":-1,"sat":-1,"id":1,"hour":24,"min":0,"tag":""}
             * timer : {"op":"","pts":-1}
             * tz : {"str":"cd ml","id":42}
             *
             */

            public FirmwaveBean firmwave;
            public StateBean state;
            public TimerBean timer;
            public TzBean tz;
            public String dst;
            public String src;
            public int seq;
            public int setpts;
            public String poweron;
            public String resp;
            public String fwid;
            public String ver;
            public String group;
            public String up; // "status/time", e.g. 1/1570157248; getUp() reads the status
            public String svr;
            public String conn;
            /**
             * Each map is copied by reference when non-null, so an update replaces the whole map
             * rather than adding keys.
             */
            public Map<String, String> effect;
            public Map<String, String> scene;
            public Map<String, String> alarm;
            public Map<String, String> plscn; // 定时开关场景
            public Map<String, String> plalm; // 定时开关闹钟
            public int up_st;
            public int rssi;

            public String rhythm;
            public Map<String, String> getEffect() {
                return effect;
            }

            public void setEffect(Map<String, String> effect) {
                this.effect = effect;
            }

            public Map<String, String> getScene() {
                return scene;
            }

            public void setScene(Map<String, String> scene) {
                this.scene = scene;
            }

            public Map<String, String> getAlarm() {
                return alarm;
            }

            public void setAlarm(Map<String, String> alarm) {
                this.alarm = alarm;
            }

            /**
             * 数值字段的初始值为-1
             */
            public ReportedBean() {
                // A deserializer that calls this no-argument constructor, as Gson does, leaves
                // keys missing from the JSON at -1 (up at null), so the merges then skip them.
                up_st = -1;
                rssi = -1;
                seq = -1;
                setpts = -1;
            }

            public String getFwid() {
                return fwid;
            }

            public void setFwid(String fwid) {
                this.fwid = fwid;
            }

            public String getVer() {
                return ver;
            }

            public void setVer(String ver) {
                this.ver = ver;
            }

            public String getSvr() {
                return svr;
            }

            public void setSvr(String svr) {
                this.svr = svr;
            }

            public String getConn() {
                return conn;
            }

            public void setConn(String conn) {
                this.conn = conn;
            }

            /**
             * Returns the number before the first "/", so "1/1570157248" gives 1, and "5" with no
             * slash gives 5. Null or empty gives -1, and a non-numeric prefix throws
             * NumberFormatException.
             */
            public int getUp() {
                return TextUtils.isEmpty(up) ? -1 : Integer.parseInt(up.split("/")[0]);
            }

            /**
             * Stores only the status number, without the "/time" part, so getUp returns the same
             * value.
             */
            public void setUp(int up) {
                this.up = String.valueOf(up);
            }

            public StateBean getState() {
                return state;
            }

            public void setState(StateBean state) {
                this.state = state;
            }

            public int getUp_st() {
                return up_st;
            }

            public void setUp_st(int up_st) {
                this.up_st = up_st;
            }

            public FirmwaveBean getFirmwave() {
                return firmwave;
            }

            public void setFirmwave(FirmwaveBean firmwave) {
                this.firmwave = firmwave;
            }

            public String getPoweron() {
                return poweron;
            }

            public void setPoweron(String poweron) {
                this.poweron = poweron;
            }

            public int getRssi() {
                return rssi;
            }

            public void setRssi(int rssi) {
                this.rssi = rssi;
            }

            public TimerBean getTimer() {
                return timer;
            }

            public void setTimer(TimerBean timer) {
                this.timer = timer;
            }

            public String getGroup() {
                return group;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public String getRhythm() {
                return rhythm;
            }

            public void setRhythm(String rhythm) {
                this.rhythm = rhythm;
            }

            public TzBean getTz() {
                return tz;
            }

            public void setTz(TzBean tz) {
                this.tz = tz;
            }

            /**
             * socket has no accessor here and is reached only as a public field.
             */
            public static class FirmwaveBean {
                /**
                 * connected :
                 * socket :
                 */

                public String connected;
                public String socket;

                public String getConnected() {
                    return connected;
                }

                public void setConnected(String connected) {
                    this.connected = connected;
                }
            }

            /**
             * Each of the 14 channels starts at -1. The merges copy a StateBean whole, so any
             * channel missing from the incoming JSON arrives in the target as -1.
             */
            public static class StateBean {
                public StateBean() {
                    lum = -1;
                    ct = -1;
                    scn = -1;
                    red = -1;
                    green = -1;
                    blue = -1;
                    eft = -1;
                    tmr = -1;
                    alm = -1;
                    music = -1;
                    white = -1;
                    warm = -1;
                    r600nm = -1;
                    ir730nm = -1;

                }

                /**
                 * lum : -1
                 * ct : -1
                 * scn : -1
                 * rr : -1
                 * gg : -1
                 * bb : -1
                 * eft : -1
                 * tmr : -1
                 * alm : -1
                 * music : -1
                 */

                public int lum;
                public int red;
                public int green;
                public int blue;
                public int ct;
                public int scn;
                public int eft;
                public int tmr;
                public int alm;
                public int music;

                /**
                 * These four channels have no accessors and are read only as public fields.
                 */
                public int white;
                public int warm;
                public int r600nm;
                public int ir730nm;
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

                public int getEft() {
                    return eft;
                }

                public void setEft(int eft) {
                    this.eft = eft;
                }

                public int getTmr() {
                    return tmr;
                }

                public void setTmr(int tmr) {
                    this.tmr = tmr;
                }

                public int getAlm() {
                    return alm;
                }

                public void setAlm(int alm) {
                    this.alm = alm;
                }

                public int getMusic() {
                    return music;
                }

                public void setMusic(int music) {
                    this.music = music;
                }

                public int getLum() {
                    return lum;
                }

                public void setLum(int lum) {
                    this.lum = lum;
                }

                public int getCt() {
                    return ct;
                }

                public void setCt(int ct) {
                    this.ct = ct;
                }

                public int getScn() {
                    return scn;
                }

                public void setScn(int scn) {
                    this.scn = scn;
                }


            }

            /**
             * pts starts at -1, and op stays null until set or parsed.
             */
            public static class TimerBean {
                public TimerBean() {
                    pts = -1;
                }

                /**
                 * op :
                 * pts : -1
                 */

                public String op;
                public int pts;

                public int getPts() {
                    return pts;
                }

                public void setPts(int pts) {
                    this.pts = pts;
                }

                public String getOp() {
                    return op;
                }

                public void setOp(String op) {
                    this.op = op;
                }
            }

            /**
             * id is a String even though the JSON samples show it as a number.
             */
            public static class TzBean {
                /**
                 * str : cd ml
                 * id : 42
                 */

                public String str;
                public String id;

                public String getStr() {
                    return str;
                }

                public void setStr(String str) {
                    this.str = str;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }



}
