/*
 * Application object and process-wide store. onCreate sets the static instance, local storage,
 * HTTP and a Wi-Fi state receiver, while initSdk does the heavier SDK setup later, at most once.
 * Telink device events come in through dispatchEvent, which tracks the connected lamp and replays
 * each event on the main thread to listeners registered per event type. Screens share state by
 * writing and reading the selected device, family, camera and series fields. Nothing here writes
 * those fields to storage; the mesh is only read lazily from a file.
 */
package cn.welnovel.lhzm.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import cn.welnovel.lhzm.receiver.NetWorkChangReceiver;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.Mesh;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.db.DaoMaster;
import cn.welnovel.lhzm.db.DaoSession;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.push.PushManager;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.tutk.MyCamera;
import cn.welnovel.lhzm.util.FileSystem;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.TelinkApplication;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: holds what the screens share (the device, family, camera and product series in
 * hand), the Telink event listeners, and sets up the SDKs once the user has accepted the privacy
 * policy.
 */
public class MyApplication extends TelinkApplication {
    /**
     * Main-thread handler that dispatchEvent posts listener calls on.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * File name read by getMesh through FileSystem.
     */
    private static final String MESH_FILE = "lhzm.mesh";
    /** Name and password of the public mesh that new lamps come in on. */
    private static final String FACTORY_MESH_NAME = "telink_mesh1";
    private static final String FACTORY_MESH_PASSWORD = "123";

    /**
     * Set in onCreate; getApp and getInstance return null before that.
     */
    private static MyApplication app;

    public FamilyRoomInfo mFamilyRoomInfo;
    public String actionGroupCode;
    public boolean cameraUpgrade;
    public boolean isPromptStoragePermission;

    private DaoSession daoSession;
    /**
     * Guards initSdk so a second call returns at once.
     */
    private boolean sdkInitialized;
    private Mesh mesh;
    private DevicelistInfo.DeviceInfo deviceInfo;
    private DeviceInfo connectDevice;
    private ProSeriesInfo.ProSeries proSeries;
    private DevicelightInfo.ResultBean resultBean;
    private SYConnectCamera syConnectCamera;
    private MyCamera camera;
    private int configureMode;
    private boolean autoAddLight;
    private boolean addCamera19;
    /**
     * Listeners per event type, guarded by synchronizing on the map itself in every method that
     * touches it.
     */
    private final Map<String, List<EventListener<String>>> eventListeners = new HashMap<>();

    public static MyApplication getApp() {
        return app;
    }

    public static MyApplication getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest so code run from the calls below can already reach the app through
        // getApp.
        app = this;
        // Local storage and the HTTP client come first: the privacy step already asks the server.
        Hawk.init(this).build();
        Http.initHttp();
        // Registered on the application context for the process lifetime; it is never unregistered
        // here.
        registerReceiver(new NetWorkChangReceiver(), new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    /**
     * Sets up the SDKs; runs once the privacy policy has been accepted, and only once.
     */
    public void initSdk() {
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Opens the database now rather than on first use.
        getDaoSession();
        FileDownloader.setup(this);
        Fresco.initialize(this);
        PushManager.getInstance().init();
        startService(new Intent(this, TelinkLightService.class));
        PanelClient.getInstance().start();
        // the strip client hands the strips' answers (and the scan's found strips) to the screens
        ProLampClient.getInstance();
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            // Created on the first call and reused after that. The greenDAO DevOpenHelper opens or
            // creates lhzm.db, and it drops and recreates all tables when the schema version
            // rises.
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "lhzm.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    public void addEventListener(String eventType, EventListener<String> listener) {
        synchronized (eventListeners) {
            List<EventListener<String>> list = eventListeners.get(eventType);
            if (list == null) {
                list = new ArrayList<>();
                eventListeners.put(eventType, list);
            }
            // Adding the same listener twice for one type is ignored; the same listener may still
            // be registered under several types.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /**
     * Removes the listener from every type's list; emptied lists stay in the map.
     */
    public void removeEventListener(EventListener<String> listener) {
        synchronized (eventListeners) {
            for (List<EventListener<String>> list : eventListeners.values()) {
                list.remove(listener);
            }
        }
    }

    /**
     * Hands a Telink event to the listeners of its type, on the main thread. A status change to
     * logged in (3) makes its lamp the connected device; logged out (4) clears it.
     */
    public void dispatchEvent(Event<String> event) {
        if (event instanceof DeviceEvent && event.getArgs() instanceof DeviceInfo) {
            DeviceInfo info = (DeviceInfo) event.getArgs();
            // Any other status leaves connectDevice as it was; this runs on the caller's thread,
            // before any listener sees the event.
            if (info.status == 3) {
                connectDevice = info;
            } else if (info.status == 4) {
                connectDevice = null;
            }
        }
        List<EventListener<String>> targets;
        // The list is copied under the lock, so listeners added or removed during delivery do not
        // change this delivery. The lock is not held during the callbacks, and an unknown type
        // delivers to no one.
        synchronized (eventListeners) {
            List<EventListener<String>> list = eventListeners.get(event.getType());
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        // Delivery is posted, so it happens after dispatchEvent returns, in posting order for
        // events dispatched one after another.
        handler.post(() -> {
            for (EventListener<String> listener : targets) {
                listener.performed(event);
            }
        });
    }

    /** The public mesh that unconfigured lamps are on, kept in a file once it has been saved. */
    public Mesh getMesh() {
        // Loaded once; later calls return the same instance, so changes made to it are seen by all
        // callers.
        if (mesh == null) {
            Object saved = FileSystem.readAsObject(MESH_FILE);
            // Anything read back that is not a Mesh, null included, falls back to the factory
            // mesh, which is not written to the file here.
            if (saved instanceof Mesh) {
                mesh = (Mesh) saved;
            } else {
                mesh = new Mesh();
                mesh.name = FACTORY_MESH_NAME;
                mesh.password = FACTORY_MESH_PASSWORD;
                mesh.factoryName = FACTORY_MESH_NAME;
                mesh.factoryPassword = FACTORY_MESH_PASSWORD;
            }
        }
        return mesh;
    }

    public boolean isEmptyMesh() {
        Mesh current = getMesh();
        // True only when the mesh lacks a name or a password; the factory fallback has both, so it
        // counts as not empty.
        return current == null || current.name == null || current.password == null;
    }

    public DevicelistInfo.DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public FamilyRoomInfo getFamilyRoomInfo() {
        return mFamilyRoomInfo;
    }

    public void setFamilyRoomInfo(FamilyRoomInfo familyRoomInfo) {
        this.mFamilyRoomInfo = familyRoomInfo;
    }

    public DeviceInfo getConnectDevice() {
        // Null until a status-3 event arrives, and null again after a status-4 event.
        return connectDevice;
    }

    public ProSeriesInfo.ProSeries getProSeries() {
        return proSeries;
    }

    public void setProSeries(ProSeriesInfo.ProSeries proSeries) {
        this.proSeries = proSeries;
    }

    public DevicelightInfo.ResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(DevicelightInfo.ResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public SYConnectCamera getSYConnectCamera() {
        return syConnectCamera;
    }

    public void setSYConnectCamera(SYConnectCamera syConnectCamera) {
        this.syConnectCamera = syConnectCamera;
    }

    public MyCamera getCamera() {
        return camera;
    }

    public void setCamera(MyCamera camera) {
        this.camera = camera;
    }

    public int getConfigureMode() {
        return configureMode;
    }

    public void setConfigureMode(int configureMode) {
        this.configureMode = configureMode;
    }

    public boolean isAutoAddLight() {
        return autoAddLight;
    }

    public void setAutoAddLight(boolean autoAddLight) {
        this.autoAddLight = autoAddLight;
    }

    public boolean isAddCamera19() {
        return addCamera19;
    }

    public void setAddCamera19(boolean addCamera19) {
        this.addCamera19 = addCamera19;
    }
}
