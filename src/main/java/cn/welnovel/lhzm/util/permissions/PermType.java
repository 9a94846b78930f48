/*
 * Names the runtime permissions the app can ask for; PermissionsManager.getPermission turns each
 * constant into its Manifest permission string.
 */
package cn.welnovel.lhzm.util.permissions;

public enum PermType {

    WRITE,
    READ,
    AUDIO,
    COARSE_LOCATION,
    FINE_LOCATION,

    WIFI_STATE,
    CAMERA,
    BLUETOOTH,
    BLUETOOTH_ADMIN,

    BLUETOOTH_SCAN,
    BLUETOOTH_ADVERTISE,
    BLUETOOTH_CONNECT,

    READ_MEDIA_IMAGES,
    READ_MEDIA_VIDEO,
    READ_MEDIA_AUDIO,
    POST_NOTIFICATION,

    NEARBY_WIFI_DEVICES,
    BODY_SENSORS_BACKGROUND,
    MOUNT_UNMOUNT_FILESYSTEMS,
    READ_PHONE_STATE;
}
