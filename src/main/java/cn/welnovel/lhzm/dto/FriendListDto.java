/*
 * Nests two empty Serializable classes; none of the three declares any field.
 */
package cn.welnovel.lhzm.dto;

import java.io.Serializable;

public class FriendListDto implements Serializable {

    public static class FriendsEntity implements Serializable {

        public static class AppUsrRelationEntity implements Serializable {
        }
    }
}
