/*
 * Models a family share as a three-level tree. The outer object wraps one ShareInfo, ShareInfo
 * holds a list of rooms, and each RoomInfo holds lists of collect entries, group entries and
 * devices. Nothing in these classes assigns a field, so every reference and list stays null until
 * the object is filled reflectively or by deserialization. Callers walking the tree must check
 * each level for null. Each class is Serializable, so the whole tree can be passed as one
 * Serializable value.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class FamilyShareInfo implements Serializable {

    /**
     * Null on an unfilled object; the getter returns this reference itself.
     */
    private ShareInfo familyShareInfo;

    public ShareInfo getFamilyShareInfo() {
        return familyShareInfo;
    }

    public static class ShareInfo implements Serializable {
        private List<FamilyShareInfo.ShareInfo.RoomInfo> roomInfo;

        /**
         * Returns the stored list itself rather than a copy, so changes made through it change
         * this object.
         */
        public List<FamilyShareInfo.ShareInfo.RoomInfo> getRoomInfo() {
            return roomInfo;
        }

        /**
         * One room, keyed by roomCode and labelled by roomName, with its three child lists.
         */
        public static class RoomInfo implements Serializable {
            private String roomName;
            private String roomCode;
            private List<FamilyShareInfo.ShareInfo.RoomInfo.CollectInfo> collectInfo;
            /**
             * groupInfo uses the same CollectInfo element type as collectInfo, so both lists carry
             * the same fields per entry and the same getters read them.
             */
            private List<FamilyShareInfo.ShareInfo.RoomInfo.CollectInfo> groupInfo;
            private List<FamilyShareInfo.ShareInfo.RoomInfo.DeviceInfo> deviceInfo;

            public String getRoomName() {
                return roomName;
            }

            public String getRoomCode() {
                return roomCode;
            }

            public List<FamilyShareInfo.ShareInfo.RoomInfo.CollectInfo> getCollectInfo() {
                return collectInfo;
            }

            public List<FamilyShareInfo.ShareInfo.RoomInfo.CollectInfo> getGroupInfo() {
                return groupInfo;
            }

            public List<FamilyShareInfo.ShareInfo.RoomInfo.DeviceInfo> getDeviceInfo() {
                return deviceInfo;
            }

            /**
             * The eight per-language name fields and onlyCode are public and can be read or
             * written directly, while the remaining fields are private and read-only through
             * getters. onlyCode can be reached both ways.
             */
            public static class CollectInfo implements Serializable {
                public String nameCn;
                public String nameEn;
                public String nameJp;
                public String nameDe;
                public String nameFr;
                public String nameEs;
                public String nameIt;
                public String nameRu;
                public String onlyCode;
                private String marqueeTypeSecond;
                private String sceneId;
                private String name;
                /**
                 * scale is an int and reads 0 when it was never filled; the class gives it no
                 * meaning of its own.
                 */
                private int scale;
                private String imgUrl;
                private String code;

                public String getMarqueeTypeSecond() {
                    return marqueeTypeSecond;
                }

                public String getSceneId() {
                    return sceneId;
                }

                public String getOnlyCode() {
                    return onlyCode;
                }

                public String getName() {
                    return name;
                }

                public int getScale() {
                    return scale;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getCode() {
                    return code;
                }
            }

            /**
             * A device entry in a room. seriesCategory and productType are plain ints that this
             * class does not interpret.
             */
            public static class DeviceInfo implements Serializable {
                private int seriesCategory;
                private int productType;
                private String imgUrl;
                private String name;
                private String code;

                public int getSeriesCategory() {
                    return seriesCategory;
                }

                public int getProductType() {
                    return productType;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }
            }
        }
    }
}
