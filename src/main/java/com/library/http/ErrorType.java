package com.library.http;

/**
 * Two kinds of codes share this class: 403 and 500 are HTTP statuses, and the 1000xx values are
 * status values from the response body. NETWORK_ANOMALY is raised locally by CallBack.onFailure
 * when no response arrives. CallBack compares only ERROR_INVALID_TOKEN against the raw HTTP code.
 */
public class ErrorType {
    // network anomaly
    public static final int NETWORK_ANOMALY = 500001;


    //parameter error
    public static final int ERROR_PARAMETER_ERROR = 100002;

    //data does not exist
    public static final int ERROR_DATA_DOES_NOT_EXIST = 100003;

    //has been registered
    public static final int ERROR_HAS_BEEN_REGISTERED = 100004;

    //verification code has expired
    public static final int ERROR_VERIFICATION_HAS_EXPIRED = 100005;

    //account or password error
    public static final int ERROR_ACCOUNT_OR_PASSWORD_ERROR = 100006;

    //account is frozen
    public static final int ERROR_ACCOUNT_IS_FROZEN = 100007;

    //latest version
    public static final int ERROR_LATEST_VERSION = 100008;


    // friend account does not exist
    public static final int ERROR_FRIENDS_ACCOUNT_NOT_EXIST = 100009;

    // users cannot add themselves
    public static final int ERROR_USERS_CANNOT_ADD_THEMSELVES = 100010;

    //cannot be added twice
    public static final int ERROR_CANNOT_BE_ADDED_TWICE = 100011;

    //has connected the device
    public static final int ERROR_HAS_CONNECTED_THE_DEVICE = 100012;

    //mesh network already exists
    public static final int ERROR_MESH_NETWORK_ALREADY_EXISTS = 100013;

    //not removed device
    public static final int ERROR_NOT_REMOVED_DEVICE = 100014;

    //account does not exist
    public static final int ERROR_ACCOUNT_NOT_EXIST = 100015;

    //out sharing to primary user
    public static final int ERROR_OUT_SHARING_PRIMARY = 100016;

    //order repeated
    public static final int ERROR_ORDERS_REPEATED = 100017;

    // already bought order
    public static final int ERROR_ALREADY_BOUGHT_ORDER = 100018;

    // data already exists
    public static final int ERROR_DATA_ALREADY_EXISTS = 100019;

    // verification codes are sent frequently
    public static final int ERROR_VERIFICATION_CODES_FREQUENTLY = 100020;

    // primary user not purchased package
    public static final int ERROR_PRIMARY_USER_NOT_PURCHASED_PACKAGE = 100021;

    // create group reach the limit
    public static final int ERROR_CREATE_GROUP_REACH_THE_LIMIT = 100022;

    // family exists device
    public static final int ERROR_FAMILY_EXISTS_DEVICE = 100023;

    // room exists device
    public static final int ERROR_ROOM_EXISTS_DEVICE = 100024;

    // room exist group
    public static final int ERROR_ROOM_EXISTS_GROUP = 100025;

    // room or family: all devices shared
    public static final int ERROR_ROOM_FAMILY_ALL_DEVICE_SHARED = 100026;

    // family message share expired
    public static final int ERROR_FAMILY_SHARE_MESSAGE_EXPIRED = 100029;
    // family share message invalid after server migration
    public static final int ERROR_FAMILY_SHARE_MESSAGE_SERVER_MIGRATION = 100030;

    // user already exists
    public static final int ERROR_USER_ALREADY_EXISTS = 100031;

    // user does not exist
    public static final int ERROR_USER_DOES_NOT_EXIST = 100032;

    // device added another user
    public static final int ERROR_DEVICE_ADDED_ANOTHER_USER = 100033;

    // invalid token
    public static final int ERROR_INVALID_TOKEN = 403;

    // server exception
    public static final int ERROR_SERVER_EXCEPTION = 500;
}
