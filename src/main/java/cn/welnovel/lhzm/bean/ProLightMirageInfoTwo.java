/*
 * Wraps a response made of a status code, a message and a ChipTypeModel. The model keeps two
 * comma-separated strings, which parseMode and parseRGB split into its modes and rgbs lists. It
 * also holds a list of ChipType records, each giving a model name, a function code, node ranges, a
 * node count and a type. The modes and rgbs lists have no setters, so they gain entries only
 * through the parse methods or through direct field access.
 */
package cn.welnovel.lhzm.bean;

import com.library.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProLightMirageInfoTwo implements Serializable {

    public int status;
    public String message;
    public ChipTypeModel model;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ChipTypeModel getModel() {
        return model;
    }

    public void setModel(ChipTypeModel model) {
        this.model = model;
    }

    /**
     * Static nested, so it can be built without an outer response object. The lists it returns are
     * its own fields and are shared with every caller.
     */
    public static class ChipTypeModel implements Serializable {


        public ArrayList<String> modes;
        public ArrayList<String> rgbs;
        public String rgbTypes;
        public String thirdModels;

        /**
         * Holds ChipType entries. Because ChipType is an inner class of this model, each entry
         * carries a reference to the ChipTypeModel instance it was created through.
         */
        public List<ChipType> chipTypeList;

        public List<ChipType> getChipTypeList() {
            return chipTypeList;
        }

        public void setChipTypeList(List<ChipType> chipTypeList) {
            this.chipTypeList = chipTypeList;
        }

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

        /**
         * Creates modes when it is null. If StringUtil.isEmpty(thirdModels) holds, the list is
         * returned with its previous entries. Otherwise it is cleared and refilled from the split:
         * for example, "m1,,m2" gives [m1, "", m2], and a trailing comma adds no empty entry.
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
         * Mirrors parseMode on rgbTypes and rgbs, with the same reuse of the existing list and the
         * same split rules.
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

        /**
         * Non-static inner class, so creating one needs an enclosing ChipTypeModel instance, as in
         * model.new ChipType(). Its fields are private and are reached only through the accessors
         * below.
         */
        public class ChipType implements Serializable {

            private String model;
            private int functionCode;
            /**
             * The common and subsection node values each come as a Mini and Max pair, plus a count
             * for subsections. They are stored as given, with no check of order between minimum
             * and maximum.
             */
            private int commonNodeMini;
            private int commonNodeMax;
            private int subsectionNodeMini;
            private int subsectionNodeMax;
            private int subsectionNodeCount;
            private int type;

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public int getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(int functionCode) {
                this.functionCode = functionCode;
            }

            public int getCommonNodeMini() {
                return commonNodeMini;
            }

            public void setCommonNodeMini(int commonNodeMini) {
                this.commonNodeMini = commonNodeMini;
            }

            public int getCommonNodeMax() {
                return commonNodeMax;
            }

            public void setCommonNodeMax(int commonNodeMax) {
                this.commonNodeMax = commonNodeMax;
            }

            public int getSubsectionNodeMini() {
                return subsectionNodeMini;
            }

            public void setSubsectionNodeMini(int subsectionNodeMini) {
                this.subsectionNodeMini = subsectionNodeMini;
            }

            public int getSubsectionNodeMax() {
                return subsectionNodeMax;
            }

            public void setSubsectionNodeMax(int subsectionNodeMax) {
                this.subsectionNodeMax = subsectionNodeMax;
            }

            public int getSubsectionNodeCount() {
                return subsectionNodeCount;
            }

            public void setSubsectionNodeCount(int subsectionNodeCount) {
                this.subsectionNodeCount = subsectionNodeCount;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            @Override
            public String toString() {
                return "ChipType{" +
                        "model='" + model + '\'' +
                        ", functionCode=" + functionCode +
                        ", commonNodeMini=" + commonNodeMini +
                        ", commonNodeMax=" + commonNodeMax +
                        ", subsectionNodeMini=" + subsectionNodeMini +
                        ", subsectionNodeMax=" + subsectionNodeMax +
                        ", subsectionNodeCount=" + subsectionNodeCount +
                        ", type=" + type +
                        '}';
            }
        }
    }
}
