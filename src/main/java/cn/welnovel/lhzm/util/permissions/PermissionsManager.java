/*
 * Checks and requests Android runtime permissions for one remembered Activity. Callers pass
 * PermType constants; getPermission maps each to a Manifest string, getPermissions records which
 * are already granted, and getRequestContent keeps only the missing ones for RxPermissions to ask
 * about. requestPermission fills in each result as answers arrive and calls the CallBack once
 * every outstanding name has come back. The get...Permis helpers pick permission sets by SDK
 * level, and checkPermission and the isAccept... methods test them without prompting. Checks and
 * requests read the shared static activity, so getInstance should first receive a non-null
 * Activity.
 */
package cn.welnovel.lhzm.util.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class PermissionsManager {

    private static volatile PermissionsManager instance;
    /**
     * Shared by every caller of the singleton. It is replaced whenever getInstance receives a
     * non-null Activity, so the most recent one wins and a later null call keeps it.
     */
    private static volatile Activity activity;

    /**
     * Double-checked locking on the volatile field builds one instance; the activity update runs
     * on every call, outside the lock.
     */
    public static PermissionsManager getInstance(Activity activity) {
        if (activity != null) {
            PermissionsManager.activity = activity;
        }
        if (instance == null) {
            synchronized (PermissionsManager.class) {
                if (instance == null) {
                    instance = new PermissionsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Goes asynchronous only when something is missing. For example, asking for CAMERA and AUDIO
     * with CAMERA already granted sends just RECORD_AUDIO to RxPermissions, and the callback later
     * receives both results.
     */
    public void requestPermission(final CallBack callBack, PermType... pt) {
        final List<PermResult> results = getPermissions(pt);
        final String[] requestContent = getRequestContent(results);

        // null means no types were passed, and an empty array means all were already granted.
        // Either way the callback runs at once on the calling thread with true.
        if (requestContent == null || requestContent.length == 0) {
            callBack.result(results, true);
            return;
        }
        // Mutable copy of the outstanding names; each answer removes one entry so the last answer
        // can be recognised.
        final List<String> requestList = new ArrayList<>(Arrays.asList(requestContent));

        RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEach emits one Permission per requested name rather than a single combined
        // answer, which is why completion is tracked by hand.
        rxPermissions.requestEach(requestContent)
            .subscribe(new Action1<Permission>() {
                @Override
                public void call(Permission permission) {
                    LogUtil.e("-permissions-name:" + permission.name+ "---granted:"+permission.granted+"---requestList.size:"+ requestList.size());
                    // Matches on the Manifest string; the break means only the first result with
                    // that string is updated.
                    for (PermResult r : results) {
                        if (r.content.equals(permission.name)) {
                            r.granted = permission.granted;
                            r.shouldShowRequestPermissionRationale = permission.shouldShowRequestPermissionRationale;
                            break;
                        }
                    }

                    // remove(Object) drops one occurrence per answer, so the callback fires when
                    // the final outstanding name is answered.
                    requestList.remove(permission.name);
                    if (requestList.isEmpty()) {
                        callBack.result(results, isAllGranted(results));
                    }
                }
            });
    }

    /**
     * Keeps the caller's order and skips types whose mapped string is empty. Grant state comes
     * from ContextCompat against the stored activity.
     */
    public List<PermResult> getPermissions(PermType... pt) {
        List<PermResult> list = new ArrayList<>();
        PermResult r;
        String p;
        for (PermType t : pt) {
            p = getPermission(t);
            if (!StringUtil.isEmpty(p)) {
                r = new PermResult(t, p);
                list.add(r);
                if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                    r.granted = true;
                }
            }
        }

        return list;
    }

    /**
     * Returns false at the first mapped permission that is not granted; with no arguments the loop
     * finds nothing and returns true.
     */
    public boolean checkPermission(PermType... pt) {
        for (PermType t : pt) {
            String permissionStr = getPermission(t);
            if (!StringUtil.isEmpty(permissionStr)) {
                if (ContextCompat.checkSelfPermission(activity, permissionStr) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Each PermType constant has a case here, so each maps to one Manifest permission string.
     */
    public String getPermission(PermType pt) {
        String p = null;
        switch (pt) {
            case WRITE:
                p = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case READ:
                p = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case AUDIO:
                p = Manifest.permission.RECORD_AUDIO;
                break;
            case COARSE_LOCATION:
                p = Manifest.permission.ACCESS_COARSE_LOCATION;
                break;
            case FINE_LOCATION:
                p = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case WIFI_STATE:
                p = Manifest.permission.ACCESS_WIFI_STATE;
                break;
            case CAMERA:
                p = Manifest.permission.CAMERA;
                break;
            case BLUETOOTH:
                p = Manifest.permission.BLUETOOTH;
                break;
            case BLUETOOTH_ADMIN:
                p = Manifest.permission.BLUETOOTH_ADMIN;
                break;
            case BLUETOOTH_SCAN:
                p = Manifest.permission.BLUETOOTH_SCAN;
                break;
            case BLUETOOTH_ADVERTISE:
                p = Manifest.permission.BLUETOOTH_ADVERTISE;
                break;
            case BLUETOOTH_CONNECT:
                p = Manifest.permission.BLUETOOTH_CONNECT;
                break;
            case READ_MEDIA_IMAGES:
                p = Manifest.permission.READ_MEDIA_IMAGES;
                break;
            case READ_MEDIA_VIDEO:
                p = Manifest.permission.READ_MEDIA_VIDEO;
                break;
            case READ_MEDIA_AUDIO:
                p = Manifest.permission.READ_MEDIA_AUDIO;
                break;
            case POST_NOTIFICATION:
                p = Manifest.permission.POST_NOTIFICATIONS;
                break;
            case NEARBY_WIFI_DEVICES:
                p = Manifest.permission.NEARBY_WIFI_DEVICES;
                break;
            case BODY_SENSORS_BACKGROUND:
                p = Manifest.permission.BODY_SENSORS_BACKGROUND;
                break;
            case MOUNT_UNMOUNT_FILESYSTEMS:
                p = Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS;
                break;
            case READ_PHONE_STATE:
                p = Manifest.permission.READ_PHONE_STATE;
                break;
        }

        return p;
    }

    /**
     * Collects ungranted contents in list order. For example, [CAMERA granted, RECORD_AUDIO not]
     * yields a one-element array; a null or empty list yields null rather than an empty array.
     */
    public String[] getRequestContent(List<PermResult> results) {
        String[] requestContent = null;
        List<String> requestList;
        if (results != null && !results.isEmpty()) {
            requestList = new ArrayList<>();
            for (PermResult r : results) {
                if (!r.granted) {
                    requestList.add(r.content);
                }
            }

            requestContent = new String[requestList.size()];
            requestContent = requestList.toArray(requestContent);
        }
        return requestContent;
    }

    /**
     * An empty list counts as all granted.
     */
    public boolean isAllGranted(List<PermResult> results) {
        for (PermResult r : results) {
            if (!r.granted) {
                return false;
            }
        }

        return true;
    }

    /**
     * Answers false before any Activity has been stored; otherwise it checks the SDK-dependent
     * Bluetooth set.
     */
    public boolean isAcceptBluPermis() {
        if (activity == null) {
            return false;
        }
        return checkPermission(getBluPermis());
    }

    public boolean isAcceptBluAndLoactionPermis() {
        if (activity == null) {
            return false;
        }
        return checkPermission(getBluAndLocationPermis());
    }

    public boolean isAcceptLocationPermis() {
        return checkPermission(getLocationPermis());
    }

    public PermType[] getNotificationsPermis() {
        return new PermType[] {PermType.POST_NOTIFICATION};
    }

    public PermType[] getLocationPermis() {
        return new PermType[] {PermType.COARSE_LOCATION, PermType.FINE_LOCATION};
    }

    /**
     * From API 31 (S) Bluetooth access adds scan, advertise and connect permissions. On API 30
     * only BLUETOOTH and BLUETOOTH_ADMIN are returned; on API 33 all five are.
     */
    public PermType[] getBluPermis() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return new PermType[] {PermType.BLUETOOTH, PermType.BLUETOOTH_ADMIN};
        }
        return new PermType[] {PermType.BLUETOOTH, PermType.BLUETOOTH_SCAN,
                PermType.BLUETOOTH_ADVERTISE, PermType.BLUETOOTH_CONNECT, PermType.BLUETOOTH_ADMIN};
    }

    /**
     * Below API 31 only the two location permissions are returned. From API 31 the five Bluetooth
     * permissions come first, then both location ones.
     */
    public PermType[] getBluAndLocationPermis() {
        PermType[] array;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            array = new PermType[] {PermType.BLUETOOTH, PermType.BLUETOOTH_SCAN,
                    PermType.BLUETOOTH_ADVERTISE, PermType.BLUETOOTH_CONNECT, PermType.BLUETOOTH_ADMIN,
                    PermType.COARSE_LOCATION, PermType.FINE_LOCATION};
        } else {
            array = new PermType[] {PermType.COARSE_LOCATION, PermType.FINE_LOCATION};
        }

        return array;
    }

    /**
     * From API 33 (TIRAMISU) the three media-read permissions replace external storage read and
     * write; getPicturePermis narrows that to images only.
     */
    public PermType[] getStoragePermis() {
        PermType[] array;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            array = new PermType[] { PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO };
        } else {
            array = new PermType[] { PermType.READ, PermType.WRITE };
        }
        return array;
    }

    public PermType[] getPicturePermis() {
        PermType[] array;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            array = new PermType[] { PermType.READ_MEDIA_IMAGES };
        } else {
            array = new PermType[] { PermType.READ, PermType.WRITE };
        }
        return array;
    }
}
