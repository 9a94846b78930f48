/*
 * Carries two comma-separated strings, rgbTypes and thirdModels, and turns each into a list on
 * demand: parseRGB splits rgbTypes into rgbs, and parseMode splits thirdModels into modes. Both
 * parsers fill and return the field's own list, so callers get the same object the bean holds.
 */
package cn.welnovel.lhzm.bean;

import com.library.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ProLightMirageInfo implements Serializable {
    public String rgbTypes;
    public String thirdModels;
    public ArrayList<String> modes;
    public ArrayList<String> rgbs;

    public String getRgbTypes() {
        return rgbTypes;
    }

    public void setRgbTypes(String rgbTypes) {
        this.rgbTypes = rgbTypes;
    }

    public String getThirdModels() {
        return thirdModels;
    }

    public void setThirdModels(String thirdModels) {
        this.thirdModels = thirdModels;
    }

    public ArrayList<String> getModes() {
        return modes;
    }

    public void setModes(ArrayList<String> modes) {
        this.modes = modes;
    }

    public ArrayList<String> getRgbs() {
        return rgbs;
    }

    public void setRgbs(ArrayList<String> rgbs) {
        this.rgbs = rgbs;
    }

    /**
     * Creates modes when it is null. If StringUtil.isEmpty(thirdModels) holds, the list is
     * returned untouched, so any earlier entries stay. Otherwise its contents are replaced: for
     * example, "a,b," yields [a, b] because split drops trailing empty parts, while spaces around
     * items are kept.
     */
    public ArrayList<String> parseMode() {
        if (modes == null) {
            modes = new ArrayList<>();
        }

        if (StringUtil.isEmpty(thirdModels)) return modes;
        String[] thirdModelList = thirdModels.split(",");
        if (thirdModelList == null) return modes;
        modes.clear();
        modes.addAll(Arrays.asList(thirdModelList));
        return modes;
    }

    /**
     * Applies the same steps as parseMode to rgbTypes and rgbs.
     */
    public ArrayList<String> parseRGB() {
        if (rgbs == null) {
            rgbs = new ArrayList<>();
        }
        if (StringUtil.isEmpty(rgbTypes)) return rgbs;
        String[] rGBTypeList = rgbTypes.split(",");
        if (rGBTypeList == null) return rgbs;
        rgbs.clear();
        rgbs.addAll(Arrays.asList(rGBTypeList));
        return rgbs;
    }
}
