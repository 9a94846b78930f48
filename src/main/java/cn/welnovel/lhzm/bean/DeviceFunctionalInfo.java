/*
 * Describes the functions of a device as a list of FunctionalInfo entries, each with a
 * functionalCode, a sort number and many lists of light effect options. The nested types form a
 * tree: FunctionalInfo holds ColorTypeList, Whitelist, RhythmType and DiyTypeList lists,
 * ColorTypeList holds ColorDOList items through two lists, and RhythmType holds RhythmColor items.
 * Most values are read-only strings for names in several languages, scene ids and marquee types,
 * while DiyTypeList alone has setters, for its cached colours, background colour, runId, groupLen,
 * speed and lum.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.bean.PickerColorInfo;
import java.io.Serializable;
import java.util.List;

public class DeviceFunctionalInfo implements Serializable {

    /**
     * The single field; getFunctionalList returns it as stored, null if absent.
     */
    private List<DeviceFunctionalInfo.FunctionalInfo> functionalList;

    public List<DeviceFunctionalInfo.FunctionalInfo> getFunctionalList() {
        return functionalList;
    }

    public static class FunctionalInfo implements Serializable {
        /**
         * functionalCode is a string key for the entry; nothing here checks it for duplicates
         * across the list.
         */
        private String functionalCode;
        /**
         * colorTypeList and basicColorTypeList share the ColorTypeList type, as do the downlight,
         * regular and basic light effect version lists below, so code written against
         * ColorTypeList handles any of them.
         */
        private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList;
        private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList;
        /**
         * functionalIsPage, the two segmented flags and lighteffectVersionRhythmType are ints; a
         * value absent from the source reads as 0.
         */
        private int functionalIsPage;
        /**
         * sortNum is only stored; this class never sorts the list by it.
         */
        private int sortNum;
        /**
         * rgbcwOrder is kept as a string and never split or checked here.
         */
        private String rgbcwOrder;
        private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> downlightLighteffectVersionTypeList;
        /**
         * downlightWhiteLighteffectList and whiteLighteffectList use Whitelist, which holds names,
         * a marquee type and a scene id rather than item lists.
         */
        private List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> downlightWhiteLighteffectList;
        private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> lighteffectVersionTypeList;
        private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicLighteffectVersionTypeList;
        /**
         * diyList holds DiyTypeList entries, the only nested type whose values can be changed
         * after filling.
         */
        private List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> diyList;
        /**
         * rhythmVersionTypeList is the only list of RhythmType, whose items are RhythmColor
         * entries carrying their own swMode.
         */
        private List<DeviceFunctionalInfo.FunctionalInfo.RhythmType> rhythmVersionTypeList;
        private List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> whiteLighteffectList;
        private int lighteffectVersionIsSegmented;
        private int basicLighteffectVersionIsSegmented;
        private int lighteffectVersionRhythmType;

        public String getFunctionalCode() {
            return functionalCode;
        }

        /**
         * Each list getter returns the stored list itself, so changes made by a caller are seen by
         * every holder of this object.
         */
        public List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> getColorTypeList() {
            return colorTypeList;
        }

        public List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> getBasicColorTypeList() {
            return basicColorTypeList;
        }

        public int getFunctionalIsPage() {
            return functionalIsPage;
        }

        public int getSortNum() {
            return sortNum;
        }

        public String getRgbcwOrder() {
            return rgbcwOrder;
        }

        public List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> getDownlightLighteffectVersionTypeList() {
            return downlightLighteffectVersionTypeList;
        }

        public List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> getDownlightWhiteLighteffectList() {
            return downlightWhiteLighteffectList;
        }

        public List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> getLighteffectVersionTypeList() {
            return lighteffectVersionTypeList;
        }

        public List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> getBasicLighteffectVersionTypeList() {
            return basicLighteffectVersionTypeList;
        }

        public List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> getDiyList() {
            return diyList;
        }

        public List<DeviceFunctionalInfo.FunctionalInfo.RhythmType> getRhythmVersionTypeList() {
            return rhythmVersionTypeList;
        }

        public List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> getWhiteLighteffectList() {
            return whiteLighteffectList;
        }

        public int getLighteffectVersionIsSegmented() {
            return lighteffectVersionIsSegmented;
        }

        public int getBasicLighteffectVersionIsSegmented() {
            return basicLighteffectVersionIsSegmented;
        }

        public int getLighteffectVersionRhythmType() {
            return lighteffectVersionRhythmType;
        }

        public static class ColorTypeList implements Serializable {
            /**
             * Two item lists, colorDOList and itemList, are both of ColorDOList; nothing here
             * links or merges them.
             */
            private List<ColorTypeList.ColorDOList> colorDOList;
            /**
             * colorTypeName has only the plain, En and Jp forms, while typeName also has De, Fr,
             * Es, It and Ru forms; a language missing from one set may be present in the other.
             */
            private String colorTypeName;
            private String colorTypeNameEn;
            private String colorTypeNameJp;
            private String typeNameDe;
            private String typeNameFr;
            private String typeNameEs;
            private String typeNameIt;
            private String typeNameRu;
            /**
             * marqueeType exists both here and on each ColorDOList item, stored as separate
             * strings.
             */
            private String marqueeType;
            private String typeName;
            private String typeNameEn;
            private String typeNameJp;
            private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList> itemList;

            public List<ColorTypeList.ColorDOList> getColorDOList() {
                return colorDOList;
            }

            public String getColorTypeName() {
                return colorTypeName;
            }

            public String getColorTypeNameEn() {
                return colorTypeNameEn;
            }

            public String getColorTypeNameJp() {
                return colorTypeNameJp;
            }

            public String getTypeNameDe() {
                return typeNameDe;
            }

            public String getTypeNameFr() {
                return typeNameFr;
            }

            public String getTypeNameEs() {
                return typeNameEs;
            }

            public String getTypeNameIt() {
                return typeNameIt;
            }

            public String getTypeNameRu() {
                return typeNameRu;
            }

            public String getMarqueeType() {
                return marqueeType;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getTypeNameEn() {
                return typeNameEn;
            }

            public String getTypeNameJp() {
                return typeNameJp;
            }

            public List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList> getItemList() {
                return itemList;
            }

            public static class ColorDOList implements Serializable {
                /**
                 * The eight localized names are public fields without getters, while sceneId and
                 * marqueeType are private with getters only.
                 */
                public String nameCn;
                public String nameEn;
                public String nameJp;
                public String nameDe;
                public String nameFr;
                public String nameEs;
                public String nameIt;
                public String nameRu;
                private String sceneId;
                private String marqueeType;

                public String getSceneId() {
                    return sceneId;
                }

                public String getMarqueeType() {
                    return marqueeType;
                }
            }
        }

        public static class RhythmType implements Serializable {
            /**
             * In RhythmType the De, Fr, Es, It and Ru names are public and typeName, En and Jp are
             * private with getters; RhythmColor splits its names the same way.
             */
            public String typeNameDe;
            public String typeNameFr;
            public String typeNameEs;
            public String typeNameIt;
            public String typeNameRu;
            private String typeName;
            private String typeNameEn;
            private String typeNameJp;
            /**
             * swMode appears on both the type and each RhythmColor item, as separate strings.
             */
            private String swMode;
            private List<DeviceFunctionalInfo.FunctionalInfo.RhythmType.RhythmColor> itemList;

            public String getTypeName() {
                return typeName;
            }

            public String getTypeNameEn() {
                return typeNameEn;
            }

            public String getTypeNameJp() {
                return typeNameJp;
            }

            public String getSwMode() {
                return swMode;
            }

            public List<DeviceFunctionalInfo.FunctionalInfo.RhythmType.RhythmColor> getItemList() {
                return itemList;
            }

            public static class RhythmColor implements Serializable {
                public String nameDe;
                public String nameFr;
                public String nameEs;
                public String nameIt;
                public String nameRu;
                private String swMode;
                /**
                 * sceneId on RhythmColor, as on ColorDOList and Whitelist, is a string with a
                 * getter only.
                 */
                private String sceneId;
                private String nameCn;
                private String nameEn;
                private String nameJp;

                public String getSwMode() {
                    return swMode;
                }

                public String getSceneId() {
                    return sceneId;
                }

                public String getNameCn() {
                    return nameCn;
                }

                public String getNameEn() {
                    return nameEn;
                }

                public String getNameJp() {
                    return nameJp;
                }
            }
        }

        public static class Whitelist implements Serializable {
            /**
             * All eight names are public without getters; marqueeType and sceneId are private with
             * getters.
             */
            public String nameCn;
            public String nameEn;
            public String nameJp;
            public String nameFr;
            public String nameDe;
            public String nameEs;
            public String nameIt;
            public String nameRu;
            private String marqueeType;
            private String sceneId;

            public String getMarqueeType() {
                return marqueeType;
            }

            public String getSceneId() {
                return sceneId;
            }
        }

        public static class DiyTypeList implements Serializable {
            /**
             * diyId has only a getter; the mutable fields below hold cached colours and run
             * settings.
             */
            private String diyId;
            /**
             * cacheColors is a list of PickerColorInfo and cacheBgColor a single one;
             * setCacheColors stores the caller's list itself, so later edits to that list show
             * here.
             */
            private List<PickerColorInfo> cacheColors;
            /**
             * name and its seven variants En, Jp, De, Fr, Es, It and Ru all have getters here,
             * unlike the public name fields of the other nested types.
             */
            private String name;
            private String nameEn;
            private String nameJp;
            private String nameDe;
            private String nameFr;
            private String nameEs;
            private String nameIt;
            private String nameRu;
            private PickerColorInfo cacheBgColor;
            /**
             * runId, groupLen, speed and lum are ints with no range checks in their setters; any
             * int, negative included, is stored.
             */
            private int runId;
            private int groupLen;
            private int speed;
            private int lum;

            public String getDiyId() {
                return diyId;
            }

            public List<PickerColorInfo> getCacheColors() {
                return cacheColors;
            }

            public void setCacheColors(List<PickerColorInfo> cacheColors) {
                this.cacheColors = cacheColors;
            }

            public String getName() {
                return name;
            }

            public String getNameEn() {
                return nameEn;
            }

            public String getNameJp() {
                return nameJp;
            }

            public String getNameDe() {
                return nameDe;
            }

            public String getNameFr() {
                return nameFr;
            }

            public String getNameEs() {
                return nameEs;
            }

            public String getNameIt() {
                return nameIt;
            }

            public String getNameRu() {
                return nameRu;
            }

            public PickerColorInfo getCacheBgColor() {
                return cacheBgColor;
            }

            /**
             * Stores the given colour object as it is; null is accepted and simply clears the
             * field.
             */
            public void setCacheBgColor(PickerColorInfo cacheBgColor) {
                this.cacheBgColor = cacheBgColor;
            }

            public int getRunId() {
                return runId;
            }

            public void setRunId(int runId) {
                this.runId = runId;
            }

            public int getGroupLen() {
                return groupLen;
            }

            public void setGroupLen(int groupLen) {
                this.groupLen = groupLen;
            }

            public int getSpeed() {
                return speed;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public int getLum() {
                return lum;
            }

            public void setLum(int lum) {
                this.lum = lum;
            }
        }
    }
}
