// The light effects the maker lists for its mirage-function strips (function 15 of Cloud.functions): the catalogue
// the cloud stand-in serves with the function, in the layout DeviceFunctionalInfo.FunctionalInfo reads. Mirage
// effects: a marquee type (decimal) each with its effects (scene id decimal); basic effects: scene id hex; white
// effects: scene id decimal. The strip runs an effect by these two numbers (ProLampClient.setSceneMode); a SIG lamp's follow
// light the mirage and white effects as its colourful and white modes (function 23). Also a pickup-music
// strip's rhythm modes (function 22): switch mode and scene id, decimal, which its rhythm frames carry.
package standin.cloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LightEffects {
    private LightEffects() {
    }

    /** Marquee type, type name, then its effects' names; an effect's scene id is its place from 1. */
    private static final Object[][] MIRAGE = {{"01", "Flow", "Rainbow", "Ocean", "Fire"},
            {"02", "Chase", "Comet", "Meteor", "Relay"}, {"03", "Twinkle", "Stars", "Sparkle", "Firefly"}};
    /** Scene id (hex), name: the single-colour effects (breathing in one colour, or jumping). */
    private static final String[][] BASIC = {{"01", "Red"}, {"02", "Green"}, {"03", "Blue"}, {"0A", "Jump"}};
    /** Scene id, name: the white-light effects (marquee type 00). */
    private static final String[][] WHITE = {{"01", "Warm"}, {"02", "Cold"}};

    /** Switch mode (decimal), type name, then its effects' names: a pickup strip's rhythm modes; an effect's scene id is its place from 1. */
    private static final String[][] RHYTHM = {{"1", "Pulse", "Jump", "Flash", "Breathe"}, {"2", "Spectrum", "Wave", "Bounce"}};

    /** rhythmVersionTypeList (function 22): the rhythm modes by switch mode, each effect with its switch mode and scene id (decimal). */
    static List<Object> rhythms() {
        List<Object> types = new ArrayList<>();
        for (String[] t : RHYTHM) {
            List<Object> items = new ArrayList<>();
            for (int i = 2; i < t.length; i++) items.add(Cloud.map("swMode", t[0], "sceneId", String.valueOf(i - 1), "nameCn", t[i], "nameEn", t[i]));
            types.add(Cloud.map("swMode", t[0], "typeName", t[1], "typeNameEn", t[1], "itemList", items));
        }
        return types;
    }

    /** lighteffectVersionTypeList: the mirage effects by marquee type. */
    static List<Object> mirage() {
        List<Object> types = new ArrayList<>();
        for (Object[] t : MIRAGE) {
            List<Object> items = new ArrayList<>();
            for (int i = 2; i < t.length; i++) items.add(effect(String.format("%02d", i - 1), (String) t[0], (String) t[i]));
            types.add(Cloud.map("marqueeType", t[0], "typeName", t[1], "typeNameEn", t[1], "itemList", items));
        }
        return types;
    }

    /** basicLighteffectVersionTypeList: one type of the single-colour effects. */
    static List<Object> basic() {
        List<Object> items = new ArrayList<>();
        for (String[] e : BASIC) items.add(effect(e[0], "00", e[1]));
        return List.of(Cloud.map("marqueeType", "00", "typeName", "Basic", "typeNameEn", "Basic", "itemList", items));
    }

    /** whiteLighteffectList. */
    static List<Object> white() {
        List<Object> items = new ArrayList<>();
        for (String[] e : WHITE) items.add(effect(e[0], "00", e[1]));
        return items;
    }

    private static Map<String, Object> effect(String sceneId, String marqueeType, String name) {
        return Cloud.map("sceneId", sceneId, "marqueeType", marqueeType, "nameCn", name, "nameEn", name);
    }
}
