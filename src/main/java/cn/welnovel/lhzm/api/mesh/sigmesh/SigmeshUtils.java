/*
 * Drives a Bluetooth SIG mesh network through SigMeshManager. It loads the mesh configuration for
 * the family being switched to, keeps that configuration in step with the server and a per-owner
 * cache file, and runs the scan-and-connect cycle to a mesh lamp. checkFamilyIsInit starts the
 * flow: it either reconnects at once or initializes the SDK, after which getConfigFile takes the
 * configuration from the server list, a download or the cache and passes it to importNetWork.
 * importFinish then reconnects, starts the one-minute upload loop and saves the network locally.
 * All state lives in public static fields and Rx subscriptions shared with SigMeshBack and
 * SigmeshClient, and the flags isIniting, isConnecting, isScaning, isAddDeviceing and
 * isFirmwareUpgrading gate each step.
 */
package cn.welnovel.lhzm.api.mesh.sigmesh;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshFamilyRoomGroupInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.SigmeshConnCallbackEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.cyvelia.sigmeshlib.utils.Utils;
import com.library.api.AppApi;
import com.library.dto.SigmeshConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.mesh.Group;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SigmeshUtils {
    private static final String TAG = "SigmeshUtils,";
    /**
     * No method here sets this flag; while it is true, scanning, scan handling and the connect
     * poll all stand down.
     */
    public static boolean isFirmwareUpgrading = false;
    /**
     * Cache from a decimal unicast address string to its node. setNode and setSingleNode fill it
     * lazily, and resetData empties it so that lookups after a network change go back to the SDK
     * list.
     */
    public static Map<String, ProvisionedMeshNode> singleDeviceAddrs = new HashMap();
    /**
     * Group counterpart of singleDeviceAddrs, keyed by the group address string and filled by
     * setGroupNode.
     */
    public static Map<String, Group> groupDeviceAddrs = new HashMap();
    /**
     * The last config string passed to importNetWork.
     */
    private static String importConfigFile;
    /**
     * Handle of the 5-second connect poll from getScanSingleDevice; unSubscription cancels it and
     * sets it to null.
     */
    public static Subscription resultSubscription;
    /**
     * Online member of the group chosen by setNode(DeviceInfo); every call to that method resets
     * it to null first.
     */
    public static DevicelistInfo.DeviceInfo groupOnlineDeviceInfo;
    /**
     * Devices gathered by onDeviceScaned during the current cycle and read by the strongest-signal
     * poll. A copy-on-write list lets the poll iterate while new scan results are appended.
     */
    public static CopyOnWriteArrayList<ExtendedBluetoothDevice> sigmeshScanList;
    /**
     * Handle of the repeating scan loop from intervalScanDevice.
     */
    public static Subscription scanSubscription;
    public static Subscription uploadConfigSubscription;
    /**
     * One-shot timer that ends each scan after scansSeconds; a new scan replaces it.
     */
    public static Subscription timerStopScanSubscription;
    /**
     * The family being left (mCurrentInfo) and the family being switched to (mSwitchInfo).
     * checkFamilyIsInit captures both, and the config lookups and the MQTT subscription switch
     * compare them.
     */
    public static FamilyRoomInfo mCurrentInfo;
    public static FamilyRoomInfo mSwitchInfo;
    /**
     * True once a config import has completed, or once an empty server entry was seeded with the
     * current export. checkFamilyIsInit skips re-import for the same owner only when it is set,
     * and the upload loop requires it.
     */
    public static boolean importFinish = false;
    public static boolean isScaning = false;
    /**
     * Guards sigMeshNetInit against re-entry; its 10-second timer or importFinish clears it.
     */
    public static boolean isIniting = false;
    public static boolean isAddDeviceing = false;
    /**
     * True while a connect attempt is pending; it stops sigmeshDeviceConn from starting another
     * scan.
     */
    public static boolean isConnecting = false;
    public static boolean isGetDeviceState = false;
    /**
     * Counts the scanDevice runs that passed the guards; it is used only in the log.
     */
    public static int rescansNumber = 0;
    /**
     * Length of each scan in seconds; after it, scanDevice's timer stops scanning.
     */
    private static final int scansSeconds = 18;
    /**
     * Initial delay and period of the scan loop, in seconds. The first scan starts at once and a
     * new one every 35 s, so with the 18 s window the radio is idle for about 17 s per cycle.
     */
    private static final int scansPeriod = 0;
    private static final int scansdelay = 35;
    /**
     * Address of the last successful setNode, setSingleNode or setGroupNode. Together with
     * SigmeshClient.setNodeSuccess it lets a repeated selection of the same address return early.
     */
    public static String setDeviceNodeAddress;
    /**
     * Device to connect to once the current node has been disconnected on purpose. onDeviceScaned
     * stores it and connectState(false) uses it, then clears it.
     */
    public static ExtendedBluetoothDevice switchNodeBluetoothDevice;
    /**
     * User id whose shadow topic getIotDeviceState publishes to; it also decides whether
     * intervalReportAppState restarts its timer.
     */
    public static String IOTReportUserId;
    public static Subscription reportSubscription;
    /**
     * Time in milliseconds that each report tick compares with the clock; a tick publishes only
     * when at least 20 s have passed since it.
     */
    public static long senIotTime;
    /**
     * 10-second timeout that releases isIniting if no import completes.
     */
    public static Subscription initSubscription;

    public SigmeshUtils() {
    }

    //监听SIGMESH相关返回事件
    public static void checkFamilyIsInit(FamilyRoomInfo familyRoomInfo) {
        //判断app是否是登录状态
        if (!HomeUtil.isLogin()) {
            return;
        }
        // Entry point on a family switch. For the same owner with an import already done,
        // listeners are told about a live connection only when the family code changes, and then a
        // connection is attempted. Otherwise the outgoing family's export is uploaded, both
        // families are recorded, and the target config is loaded either directly or after SDK
        // init. Both paths end by re-registering SigMeshBack.
        FamilyRoomInfo mFamilyRoomInfo = MyApplication.getApp().mFamilyRoomInfo;
        showLog("SigmeshUtils, Switch_Family  mCurrentInfo:" + (mFamilyRoomInfo == null) + " ,mSwitchInfo:" + (familyRoomInfo == null) + " ,isConnecting:" + isConnecting);
        boolean isSameUser = isSameUser(mFamilyRoomInfo, familyRoomInfo);
        showLog("SigmeshUtils, isSameFamily：" + isSameUser + " ,importFinish：" + importFinish + " ,isIniting:" + isIniting);
        if (isSameUser && importFinish) {
            if (!isSameFamily(mFamilyRoomInfo, familyRoomInfo)) {
                if (SigMeshManager.getInstance().isConnected()) {
                    EventBus.getDefault().post(new SigmeshConnCallbackEvent(true));
                }
            }
            sigmeshDeviceConn();
        } else {
            // Cleared first so the upload loop and the same-owner shortcut stay off until the new
            // import finishes.
            importFinish = false;
            // Runs before mCurrentInfo and mSwitchInfo change and before any new import starts, so
            // the exported network belongs to the family being left.
            uploadCurrentConfig(mFamilyRoomInfo);
            mCurrentInfo = mFamilyRoomInfo;
            mSwitchInfo = familyRoomInfo;
            showLog("SigmeshUtils, isInit:" + SigMeshManager.getInstance().isInit());
            if (SigMeshManager.getInstance().isInit()) {
                getConfigFile();
            } else {
                sigMeshNetInit();
            }
        }
        // Each of the three SDK callback slots is cleared and then set to the SigMeshBack
        // singleton, whatever was registered in it before.
        SigMeshManager.getInstance().setSigScanCallback(null);
        SigMeshManager.getInstance().setConnectCallback(null);
        SigMeshManager.getInstance().setOnConfigNetCallback(null);
        SigMeshManager.getInstance().setSigScanCallback(SigMeshBack.getInstance());
        SigMeshManager.getInstance().setConnectCallback(SigMeshBack.getInstance());
        SigMeshManager.getInstance().setOnConfigNetCallback(SigMeshBack.getInstance());
    }

    /**
     * Initializes the SDK and loads the mesh for the logged-in user code. isIniting blocks
     * repeated calls. A 10-second main-thread timer clears it again so that a stalled init can be
     * retried, and importFinish cancels that timer early.
     */
    public static void sigMeshNetInit() {
        showLog("SigmeshUtils, sigMeshNetInit");
        if (isIniting) {
            return;
        }
        isIniting = true;
        // A previous timeout is cancelled so that only one timer can clear the flag.
        if (initSubscription != null) {
            initSubscription.unsubscribe();
        }
        initSubscription = Observable.timer(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        isIniting = false;
                    }
                });
        SigMeshManager.getInstance().init(MyApplication.getApp(), true, Http.getUserCode());
        SigMeshManager.getInstance().loadMesh(Http.getUserCode());
    }

    /**
     * Compares owner user codes and returns false when either side is null, so a first run with no
     * held family always takes the re-import path in checkFamilyIsInit.
     */
    public static boolean isSameUser(FamilyRoomInfo familyRoomInfo, FamilyRoomInfo familyRoomInfo1) {
        return familyRoomInfo != null && familyRoomInfo1 != null ? familyRoomInfo.getUserCode().equals(familyRoomInfo1.getUserCode()) : false;
    }

    /**
     * Compares family codes rather than owners; it also returns false when either side is null.
     */
    public static boolean isSameFamily(FamilyRoomInfo familyRoomInfo, FamilyRoomInfo familyRoomInfo1) {
        return familyRoomInfo != null && familyRoomInfo1 != null ? familyRoomInfo.getCode().equals(familyRoomInfo1.getCode()) : false;
    }

    //上传当前家庭的配置文件
    public static void uploadCurrentConfig(FamilyRoomInfo familyRoomInfo) {
        // Exports the SDK's live network and passes it on only when the export is non-empty; a
        // null family does nothing.
        if (familyRoomInfo != null) {
            String exportNetWork = SigMeshManager.getInstance().exportNetWork();
            if (!StringUtil.isEmpty(exportNetWork)) {
                requestUploadConfig(exportNetWork, familyRoomInfo);
            }
        }
    }

    //上传
    public static void requestUploadConfig(String exportNetWork, FamilyRoomInfo familyRoomInfo) {
        // Sends a config only when its embedded owner code matches the family's owner. The config
        // is first written to the owner's cache file. That file is then posted as the multipart
        // field uploadFile under a timestamped name together with the owner code: cache file
        // U1.txt is sent as <currentMillis>.txt. On success the returned URL becomes the family's
        // admin config file; failures are ignored.
        if (!isSameFamilyConfig(exportNetWork, familyRoomInfo)) {
            return;
        }
        String saveConfigToLocal = saveConfigToLocal(exportNetWork, familyRoomInfo);
        File file = new File(saveConfigToLocal);
        String name = file.getName();
        if (!StringUtil.isEmpty(name)) {
            String[] split = name.split("\\.");
            name = System.currentTimeMillis() + "." + split[1];
        }
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploadFile", name, RequestBody.create(MediaType.parse("multipart/form-data"), file));
        RequestBody bodyCodes = RequestBody.create(null, familyRoomInfo.getUserCode());
        Http.http.createApi(AppApi.class).uploadSigmeshConfigToUser(bodyCodes, body).enqueue(new CallBack<SigmeshConfigInfo>() {
            @Override
            public void success(SigmeshConfigInfo sigmeshConfigInfo) {
                showLog("SigmeshUtils," + String.format(" 上传家庭%s成功", familyRoomInfo.getUserName()) + " ,url:" + sigmeshConfigInfo.getSigmeshConfigFile());
                familyRoomInfo.setAdminSigmeshConfigFile(sigmeshConfigInfo.getSigmeshConfigFile());
            }

            @Override
            public void fail(int i) {

            }
        });
    }

    /**
     * Reads the owner code embedded in the config through Utils.obtain and compares it with the
     * family's owner code. An empty config, a null family, or an empty code on either side gives
     * false. For example, a config stamped U1 offered for a family owned by U2 is rejected.
     */
    public static boolean isSameFamilyConfig(String exportNetWork, FamilyRoomInfo familyRoomInfo) {
        if (StringUtil.isEmpty(exportNetWork)) {
            return false;
        }
        if (familyRoomInfo == null) {
            return false;
        }
        String saveServiceUserCode = Utils.obtain(exportNetWork);
        if (!StringUtil.isEmpty(familyRoomInfo.getUserCode()) && !StringUtil.isEmpty(saveServiceUserCode)) {
            return familyRoomInfo.getUserCode().equals(saveServiceUserCode);
        }
        return false;
    }

    /**
     * With isOnlyAdminSub true, subscribes to the target family's admin topic and leaves the old
     * subscription alone. Otherwise it returns early when the current and target families share a
     * code. If they differ, it unsubscribes the current admin id and subscribes the target's; with
     * no current family it only subscribes.
     */
    public static void subSigmeshDevice(boolean isOnlyAdminSub) {
        if (isOnlyAdminSub) {
            if (mSwitchInfo != null) {
                showLog("SigmeshUtils, 订阅SIGMESH IOT,ID:" + mSwitchInfo.getAdminUserId());
                MqttManager.getInstance().subSigmeshDevice(mSwitchInfo.getAdminUserId(), 4);
            }
        } else {
            if (mCurrentInfo != null) {
                if (mSwitchInfo != null && mCurrentInfo.getCode().equals(mSwitchInfo.getCode())) {
                    return;
                }
                MqttManager.getInstance().unsubscribeDevice(mCurrentInfo.getAdminUserId());
            }
            if (mSwitchInfo != null) {
                showLog("SigmeshUtils, 订阅SIGMESH IOT,ID:" + mSwitchInfo.getAdminUserId());
                MqttManager.getInstance().subSigmeshDevice(mSwitchInfo.getAdminUserId(), 4);
            }
        }
    }

    //sigmesh SDK初始化完成返回
    public static void initComplete() {
        // Continues the config load that checkFamilyIsInit deferred to sigMeshNetInit when the SDK
        // was not yet initialized.
        showLog("SigmeshUtils, initComplete");
        getConfigFile();
    }

    /**
     * When online, the server family list decides where the config comes from. When offline, the
     * target family's cache file is imported if it has content; otherwise nothing happens and
     * importFinish stays false.
     */
    public static void getConfigFile() {
        //如果是在线状态
        if (NetworkUtils.isConnected()) {
            requestFamilyList();
        } else {
            showLog(("SigmeshUtils, getConfigFromLocal "));
            //离线状态下 加载本地sigmesh的配置文件
            String localCongfig = getConfigFromLocal(mSwitchInfo);
            //sigmesh的配置文件不为空时
            if (!StringUtil.isEmpty(localCongfig)) {
                importNetWork(localCongfig, true);
            }
        }
    }

    /**
     * Looks for the first server entry with grade 1 whose code equals the target family's code,
     * and acts on that entry only.
     */
    public static void requestFamilyList() {
        showLog(("SigmeshUtils, requestFamilyList "));
        Http.http.createApi(RequestApi.class).appWx_getUserGroupList(Http.getUserCode()).enqueue(
                new CallBack<MeshFamilyRoomGroupInfo>() {
                    @Override
                    public void success(MeshFamilyRoomGroupInfo meshFamilyRoomGroupInfo) {
                        List<MeshFamilyRoomGroupInfo.ResultBean> userGroupingList = meshFamilyRoomGroupInfo.getUserGroupingList();
                        // If the list has no matching entry, nothing is imported and importFinish
                        // keeps its current value.
                        for (MeshFamilyRoomGroupInfo.ResultBean resultBean : userGroupingList) {
                            int grade = resultBean.getGrade();
                            // Entries of any other grade are skipped; only grade 1 entries can
                            // supply the config URL.
                            if (grade != 1) {
                                continue;
                            }
                            if (!resultBean.getCode().equals(mSwitchInfo.getCode())) {
                                continue;
                            }
                            // The target's stored URL is refreshed from the server before a source
                            // is chosen. With an empty URL, the cached file is imported; with no
                            // cache either, the import is marked done, the server is seeded with
                            // the current export and a reconnect starts. With a URL, a different
                            // owner downloads and imports it, while the same owner keeps the
                            // loaded network and only reconnects.
                            String adminSigmeshConfigFile = resultBean.getAdminSigmeshConfigFile();
                            mSwitchInfo.setAdminSigmeshConfigFile(resultBean.getAdminSigmeshConfigFile());
                            if (StringUtil.isEmpty(adminSigmeshConfigFile)) {
                                //如果配置文件url为空，则加载APP本地的配置文件；
                                String congfigStr = getConfigFromLocal(mSwitchInfo);
                                //如果配置文件url和本地的配置文件都为空，则上传当前的配置文件
                                if (!StringUtil.isEmpty(congfigStr)) {
                                    importNetWork(congfigStr, true);
                                } else {
                                    importFinish = true;
                                    uploadCurrentConfig(mSwitchInfo);
                                    reconnectDevice();
                                }
                            } else {
                                //如果不是同一个用户，则下载配置文件导入
                                if (!isSwitchFamilyBySameUser(mCurrentInfo, mSwitchInfo)) {
                                    downloadSigmeshConfig(mSwitchInfo, false, null);
                                } else {
                                    reconnectDevice();
                                }
                            }
                            break;
                        }
                    }

                    @Override
                    public void fail(int errCode) {
                        // When the list request fails, the cached config is used as a fallback;
                        // with no cache, nothing is imported.
                        String congfigStr = getConfigFromLocal(mSwitchInfo);
                        if (!StringUtil.isEmpty(congfigStr)) {
                            importNetWork(congfigStr, true);
                        }
                    }
                });
    }

    /**
     * Merge path. It fetches the list again and finds the held family's grade-1 entry; when that
     * entry has a config URL, it downloads it with merge enabled for userCode. Nothing happens
     * when the SDK is not initialized or no family is held, and an entry with an empty URL ends
     * the search.
     */
    public static void uploadSigmeshConfig(String userCode) {
        if (!SigMeshManager.getInstance().isInit()) {
            return;
        }
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        if (familyRoomInfo != null) {
            Http.http.createApi(RequestApi.class).appWx_getUserGroupList(Http.getUserCode()).enqueue(
                    new CallBack<MeshFamilyRoomGroupInfo>() {
                        @Override
                        public void success(MeshFamilyRoomGroupInfo meshFamilyRoomGroupInfo) {
                            List<MeshFamilyRoomGroupInfo.ResultBean> userGroupingList = meshFamilyRoomGroupInfo.getUserGroupingList();
                            for (MeshFamilyRoomGroupInfo.ResultBean resultBean : userGroupingList) {
                                int grade = resultBean.getGrade();
                                if (grade != 1) {
                                    continue;
                                }
                                if (!resultBean.getCode().equals(familyRoomInfo.getCode())) {
                                    continue;
                                }
                                String adminSigmeshConfigFile = resultBean.getAdminSigmeshConfigFile();
                                showLog("SigmeshUtils,最新配置文件URL" + adminSigmeshConfigFile);
                                if (!StringUtil.isEmpty(adminSigmeshConfigFile)) {
                                    familyRoomInfo.setAdminSigmeshConfigFile(resultBean.getAdminSigmeshConfigFile());
                                    downloadSigmeshConfig(familyRoomInfo, true, userCode);
                                }
                                break;
                            }
                        }

                        @Override
                        public void fail(int errCode) {

                        }
                    });
        }
    }

    //下载配置文件
    public static void downloadSigmeshConfig(FamilyRoomInfo robot, boolean isMergeConfig, String beshareUserCode) {
        // Fetches the family's config from its admin URL. In merge mode, an empty body makes the
        // live export the server copy, and a non-empty body is merged and re-uploaded. Otherwise a
        // non-empty body is imported as a server config. Unsuccessful responses are dropped, and
        // transport failures are only logged.
        if (!SigMeshManager.getInstance().isInit()) {
            return;
        }
        showLog("SigmeshUtils, downloadSigmeshConfig family_name:" + robot.getName());
        Http.http.createApi(AppApi.class).
                downloadSigmeshConfig(robot.getAdminSigmeshConfigFile()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    InputStream inputKey = response.body().byteStream();
                    if (inputKey != null) {
                        String serviceConfig = StringUtil.byteStreamToString(inputKey);
                        if (isMergeConfig) {
                            //合并配置文件
                            if (StringUtil.isEmpty(serviceConfig)) {
                                uploadCurrentConfig(robot);
                            } else {
                                mergeCurrentFamilyConfig(robot, serviceConfig, beshareUserCode);
                            }
                        } else {
                            if (!StringUtil.isEmpty(serviceConfig)) {
                                importNetWork(serviceConfig, false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showLog("SigmeshUtils,下载配置文件失败");
            }
        });
    }

    /**
     * Merges a downloaded config with this family's cached config through SigMeshManager.merge and
     * uploads the result; requestUploadConfig still filters it by owner code. Nothing is sent if
     * either side is empty, for example when no cache file exists for the family owner.
     */
    public static void downloadOtherFamilyConfig(FamilyRoomInfo robot) {
        Http.http.createApi(AppApi.class).
                downloadSigmeshConfig(robot.getAdminSigmeshConfigFile()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    InputStream inputKey = response.body().byteStream();
                    String otherFamilyConfig = null;
                    if (inputKey != null) {
                        otherFamilyConfig = StringUtil.byteStreamToString(inputKey);
                    }

                    String currentFamilyConfig = getConfigFromLocal(robot);
                    if (!StringUtil.isEmpty(otherFamilyConfig) && !StringUtil.isEmpty(currentFamilyConfig)) {
                        String saveConfig = SigMeshManager.getInstance().merge(otherFamilyConfig, currentFamilyConfig, isShareFamily());
                        if (!StringUtil.isEmpty(saveConfig)) {
                            requestUploadConfig(saveConfig, robot);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //SIGMESH 配置文件导入完成返回
    public static void importFinish() {
        // Handles a finished config import. It cancels the init timeout, clears isIniting and
        // marks the import done. While logged in, it reconnects, restarts the 60-second upload
        // loop and writes the imported network to the target owner's cache file, which
        // getConfigFile reads when offline.
        if (initSubscription != null) {
            initSubscription.unsubscribe();
        }
        isIniting = false;
        importFinish = true;
        showLog("SigmeshUtils,SIGMESH配置文件导入完成");
        if (HomeUtil.isLogin()) {
            reconnectDevice();
            intervalUploadConfig();
            String exportNetWork = SigMeshManager.getInstance().exportNetWork();
            saveConfigToLocal(exportNetWork, mSwitchInfo);
        }
    }

    /**
     * Marks the import unfinished. This keeps the upload loop idle and sends the next
     * checkFamilyIsInit down the full reload path.
     */
    public static void importFail() {
        importFinish = false;
        StringUtil.isEmpty(importConfigFile);
    }


    /**
     * Asks the SDK to merge the server config into the live network, passing share mode and the
     * shared user code through. The merged result is uploaded only when its embedded owner code
     * equals the family owner's code. For example, owner U1 with a merged code of U2 returns
     * without uploading.
     */
    public static void mergeCurrentFamilyConfig(FamilyRoomInfo robot, String serviceConfig, String beshareUserCode) {
        if (!SigMeshManager.getInstance().isInit()) {
            return;
        }
        //合并配置文件
        String saveConfig = SigMeshManager.getInstance().exportNetWork(serviceConfig, isShareFamily(), beshareUserCode);
        showLog("SigmeshUtils, mergeCurrentFamilyConfig local_config_empty:" + StringUtil.isEmpty(saveConfig) + " ,service_config_empty：" + StringUtil.isEmpty(serviceConfig));
        if (StringUtil.isEmpty(saveConfig)) {
            return;
        }
        String saveServiceUserCode = null;
        if (!StringUtil.isEmpty(serviceConfig)) {
            // 获取服务器配置文件的UserCode  如果服务器没有配置文件，则该值为空
            saveServiceUserCode = Utils.obtain(serviceConfig);
        }
        String saveUserCode = Utils.obtain(saveConfig);
        showLog("SigmeshUtils, mergeCurrentFamilyConfig 当前家庭UserCode:" + robot.getUserCode() + "---服务器配置文件UserCode:" + saveServiceUserCode + "---合并配置文件UserCode：" + saveUserCode);
        // 如果合并文件的Code和当前家庭的 userCode不一致，不上传 ，过滤掉未知的用户配置文件
        if (StringUtil.isEmpty(saveUserCode)) {
            return;
        }
        if (!robot.getUserCode().equals(saveUserCode)) {
            return;
        }
        requestUploadConfig(saveConfig, robot);
    }

    /**
     * True when the held family belongs to someone other than the logged-in user, for example a
     * family owned by U2 while logged in as U1. No held family counts as not shared.
     */
    public static boolean isShareFamily() {
        FamilyRoomInfo mCurrentInfo = MyApplication.getApp().getFamilyRoomInfo();
        if (mCurrentInfo != null) {
            return !mCurrentInfo.getUserCode().equals(Http.getUserCode());
        } else {
            return false;
        }
    }

    /**
     * The path is cacheDir/sigmesh_config/<userCode>.txt and is keyed by owner user code, so all
     * families of one owner share one file. It returns null whenever no target family is set,
     * whatever the argument.
     */
    public static String getCacheConfigFilePath(String userCode) {
        if (mSwitchInfo != null) {
            return MyApplication.getApp().getCacheDir().getPath() + File.separator + "sigmesh_config" + File.separator + String.format("%s.txt", userCode);
        }
        return null;
    }

    /**
     * Creates the directory and the file if they are missing, then overwrites the file with the
     * config text. Errors are printed and swallowed, and the path is returned either way.
     */
    public static String saveConfigToLocal(String exportNetWork, FamilyRoomInfo familyRoomInfo) {
        String cacheFile = getCacheConfigFilePath(familyRoomInfo.getUserCode());
        showLog("SIGMESH配置文件缓存本地地址:" + cacheFile);
        try {
            File file = new File(cacheFile);
            //如果文件不存在则新建文件
            if (!file.exists()) {
                //新建文件夹
                File parents = new File(file.getParent());
                parents.mkdirs();
                //新建文件
                file.createNewFile();
            }
            //写入文件内容
            PrintStream ps = new PrintStream(cacheFile);
            ps.print(exportNetWork);
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheFile;
    }

    /**
     * Returns null for a null family or a missing file. Lines are appended without separators, so
     * a multi-line file comes back as one line. A read error returns whatever was read before it,
     * which may be an empty string.
     */
    public static String getConfigFromLocal(FamilyRoomInfo familyRoomInfo) {
        if (familyRoomInfo == null) {
            return null;
        }
        String cacheFile = getCacheConfigFilePath(familyRoomInfo.getUserCode());
        File file = new File(cacheFile);
        //如果文件不存在则返回空
        if (!file.exists()) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        try {
            try (FileReader fileReader = new FileReader(cacheFile);
                 BufferedReader bufferedReader = new BufferedReader(fileReader)) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * A scanned device counts as a mesh lamp when its advertised name contains MK-MESHLIGHT; a
     * null device gives false.
     */
    public static boolean isSigmeshBluDevice(ExtendedBluetoothDevice extendedBluetoothDevice) {
        if (extendedBluetoothDevice != null && extendedBluetoothDevice.getName().contains("MK-MESHLIGHT")) {
            return true;
        }
        return false;
    }

    //连接状态
    public static void connectState(boolean isConnect) {
        // When connected, scanning and polling stop. When disconnected, a switch target stored by
        // onDeviceScaned is connected once and then cleared; without one, the normal reconnect
        // cycle restarts. isConnecting is cleared first and set again only for the direct switch
        // connect.
        showLog(("SigmeshUtils, connectState:" + isConnect));
        isConnecting = false;
        if (isConnect) {
            unSubscription();
        } else {
            if (switchNodeBluetoothDevice != null) {
                //开始连接节点设备
                LogUtil.e("SWITCH_NODE conn_switchDevice");
                isConnecting = true;
                SigMeshManager.getInstance().connect(switchNodeBluetoothDevice);
                switchNodeBluetoothDevice = null;
            } else {
                LogUtil.e("SWITCH_NODE conn_normalDevice");
                reconnectDevice();
            }
        }
    }

    /**
     * Clears isConnecting before calling sigmeshDeviceConn, whose guard would otherwise block a
     * new scan after a stale attempt.
     */
    public static void reconnectDevice() {
        //如果SDK已初始化，则开始扫描连接，否则重新初始化
        showLog(("SigmeshUtils, reconnectDevice  "));
        isConnecting = false;
        sigmeshDeviceConn();
    }

    /**
     * Falls back to SDK init when the SDK is not initialized. Otherwise it acts only when the home
     * device types mark SIGMESH as present, nothing is connected, and no provisioning, firmware
     * upgrade or connect attempt is running. It then empties the scan list, cancels the old
     * timers, and starts the scan loop and the 5-second connect poll.
     */
    public static void sigmeshDeviceConn() {
        if (!SigMeshManager.getInstance().isInit()) {
            //重新初始化SIGMESH
            sigMeshNetInit();
            return;
        }
        if (!HomeUtil.containDeviceType.isEmpty() && HomeUtil.containDeviceType.get("SIGMESH")) {
            showLog(("SigmeshUtils, sigmeshDeviceConn isConnected:" + SigMeshManager.getInstance().isConnected()));
            if (!SigMeshManager.getInstance().isConnected()
                    && !isAddDeviceing
                    && !isFirmwareUpgrading
                    && !isConnecting
            ) {
                if (sigmeshScanList == null) {
                    sigmeshScanList = new CopyOnWriteArrayList<>();
                }
                sigmeshScanList.clear();
                // Cancelled before restarting so that the loop and the poll each run at most once.
                unSubscription();
                intervalScanDevice();
                getScanSingleDevice();
            }
        }
    }

    /**
     * Adds every result to the scan list, then checks only the first device of the batch. If that
     * device is a mesh lamp and a node connection exists with no switch target pending, the lamp
     * becomes the switch target and the current link is dropped so connectState(false) can reach
     * it. Otherwise scanning stops and the lamp is connected at once.
     */
    public static void onDeviceScaned(List<ExtendedBluetoothDevice> list) {
        if (!isAddDeviceing && !isFirmwareUpgrading) {
            sigmeshScanList.addAll(list);
            if (!ListUtil.isEmpty(list)) {
                ExtendedBluetoothDevice extendedBluetoothDevice = list.get(0);
                if (extendedBluetoothDevice != null && isSigmeshBluDevice(extendedBluetoothDevice)) {
                    //节点已连接时断开，并保存扫描到的下一个需要连接的设备
                    if (SigMeshBack.getInstance().isSigmeshNodeConnSuccess && switchNodeBluetoothDevice == null) {
                        switchNodeBluetoothDevice = extendedBluetoothDevice;
                        sigmeshScanList.clear();
                        SigMeshManager.getInstance().stopScan();
                        SigMeshManager.getInstance().disconnect();
                        SigMeshBack.getInstance().onChangeConnectStatu(switchNodeBluetoothDevice, false);
                        LogUtil.e("SWITCH_NODE disconnect ScanDevice_mac: " + list.get(0).getAddress());
                    } else {
                        unSubscription();
                        showLog("SigmeshUtils, connect_blu device ,mac：" + extendedBluetoothDevice.getAddress());
                        SigMeshBack.getInstance().isSacnDeviceToConn = false;
                        sigmeshScanList.clear();
                        SigMeshManager.getInstance().stopScan();
                        SigMeshManager.getInstance().connect(extendedBluetoothDevice);
                        isConnecting = true;
                        LogUtil.e("SWITCH_NODE connect ScanDevice_mac: " + list.get(0).getAddress());
                    }
                }
            }
        }
    }


    /**
     * Every 5 s, starting after 5 s, takes the best entry from the scan list, stops the scan loop
     * and this poll, and connects to it. An empty list leaves the poll running.
     */
    public static void getScanSingleDevice() {
        resultSubscription = Observable.interval(5, 5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (!isAddDeviceing && !isFirmwareUpgrading) {
                        ExtendedBluetoothDevice strongExtendedBluetoothDevice = getSigmeshStrongDevice();
                        if (strongExtendedBluetoothDevice != null) {
                            unSubscription();
                            showLog("SigmeshUtils, connect_wifi device ,mac：" + strongExtendedBluetoothDevice.getAddress());
                            SigMeshBack.getInstance().isSacnDeviceToConn = false;
                            sigmeshScanList.clear();
                            SigMeshManager.getInstance().stopScan();
                            SigMeshManager.getInstance().connect(strongExtendedBluetoothDevice);
                            isConnecting = true;
                        }
                    }
                });
    }


    /**
     * Requires Bluetooth and location permission. Ticks on the main thread at once and then every
     * scansdelay seconds. Each tick clears isScaning so that a flag left by an earlier cycle
     * cannot block the next scan.
     */
    public static void intervalScanDevice() {
        if (!PermissionsManager.getInstance(null).isAcceptBluAndLoactionPermis()) {
            return;
        }
        if (scanSubscription != null && scanSubscription.isUnsubscribed()) {
            return;
        }
        scanSubscription = Observable.interval(scansPeriod, scansdelay, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    SigmeshUtils.isScaning = false;
                    scanDevice();
                });
    }

    /**
     * Runs one scan of scansSeconds. isScaning prevents overlap, and any stored switch target is
     * discarded. Scanning starts only when Bluetooth is supported and enabled. The stop timer
     * replaces any earlier one and, after 18 s, clears isScaning and stops the scan. With
     * Bluetooth off, the flag stays set until the next loop tick clears it.
     */
    public synchronized static void scanDevice() {
        //底层正在配网
        if (!isAddDeviceing && !isFirmwareUpgrading) {
            if (isScaning) {
                return;
            }
            isScaning = true;
            switchNodeBluetoothDevice = null;
            rescansNumber++;
            if (BluetoothManager.isBluetoothEnabled() && BluetoothManager.isBluetoothSupported()) {//检查蓝牙是否正常
                LogUtil.e("SWITCH_NODE scanDevice");
                showLog("SigmeshUtils, intervalScanDevice rescansNumber:" + rescansNumber);
                SigMeshBack.getInstance().isSacnDeviceToConn = true;
                SigMeshManager.getInstance().scan(false);
                if (timerStopScanSubscription != null) {
                    timerStopScanSubscription.unsubscribe();
                }
                timerStopScanSubscription = Observable.timer(scansSeconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        isScaning = false;
                        SigMeshManager.getInstance().stopScan();
                        timerStopScanSubscription.unsubscribe();
                    }
                });
            }
        }
    }

    /**
     * Starts the keep-alive report for beshareUserCode. A running timer is replaced only when a
     * previous id exists and differs: running for U1 and called with U2, it restarts for U2;
     * called again with U1, it returns. Ticks start after 10 s and repeat every 25 s, and each
     * publishes only if 20 s have passed since senIotTime.
     */
    public static void intervalReportAppState(String beshareUserCode) {
        boolean isAffirm = true;
        if (!StringUtil.isEmpty(IOTReportUserId) && !IOTReportUserId.equals(beshareUserCode)) {
            isAffirm = true;
        } else {
            isAffirm = false;
        }
        if (reportSubscription != null && !reportSubscription.isUnsubscribed()) {
            if (isAffirm) {
                reportSubscription.unsubscribe();
            } else {
                return;
            }
        }
        IOTReportUserId = beshareUserCode;
        reportSubscription = Observable.interval(10, 25, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    LogUtil.e("IOTReportUserId_:" + aLong);
                    if (System.currentTimeMillis() - senIotTime >= 20 * 1000) {
                        showLog("SigmeshUtils,间隔30秒app上报IOT应用存活，设备收到响应在线状态");
                        getIotDeviceState();
                    }
                });
    }

    /**
     * Publishes the packaged mesh response to the shadow topic of IOTReportUserId; an empty
     * package is not sent.
     */
    public static void getIotDeviceState() {
        showLog("SigmeshUtils, getIotDeviceState");
        String packageSigmeshStr = JsonParser.packageSigmeshResp(true);
        if (!StringUtil.isEmpty(packageSigmeshStr)) {
            MqttManager.getInstance().updateShadow(AWSIotConfig.deviceSubSigmeshTopic(IOTReportUserId), packageSigmeshStr, 0);
        }
    }

    /**
     * The target family's admin id, or an empty string when there is no target family.
     */
    public static String getUserTopicId() {
        return mSwitchInfo != null ? mSwitchInfo.getAdminUserId() : "";
    }


    /**
     * Walks the scan list and replaces the kept entry when a later one passes the address check
     * and has a smaller absolute RSSI, that is, a stronger signal. For example, between -48 and
     * -71 dBm, 48 < 71 keeps -48. Returns null for a missing or empty list.
     */
    public static ExtendedBluetoothDevice getSigmeshStrongDevice() {
        ExtendedBluetoothDevice temExtendedBluetoothDevice = null;
        //筛选信号最强的mac再去连接
        if (sigmeshScanList != null) {
            for (ExtendedBluetoothDevice extendedBluetoothDevice : sigmeshScanList) {
                if (temExtendedBluetoothDevice == null
                        || (!temExtendedBluetoothDevice.getAddress().equals(extendedBluetoothDevice.getDevice())
                        && Math.abs(extendedBluetoothDevice.getRssi()) < Math.abs(temExtendedBluetoothDevice.getRssi()))) {
                    temExtendedBluetoothDevice = extendedBluetoothDevice;
                }
            }
        }
        return temExtendedBluetoothDevice;
    }

    //设置节点
    public static void setNode(String sigmeshAddress, boolean isControlGroup) {
        // Chooses group selection or single-node selection from the flag.
        if (isControlGroup) {
            setGroupNode(sigmeshAddress);
        } else {
            setNode(sigmeshAddress);
        }
    }

    //设置节点
    public static void setNode(String sigmeshAddress) {
        // Selects one node for control by its decimal unicast address. A repeat of the last
        // successful address returns early. Otherwise setNodeSuccess is cleared and the node is
        // taken from the cache, or found in the SDK list and cached, then selected; "5" matches
        // unicast address 5. An unknown address leaves setNodeSuccess false, and a non-numeric one
        // makes Integer.valueOf throw during the list search.
        if (StringUtil.isEmpty(sigmeshAddress)) {
            return;
        }
        if (setSameNodeSuccess(sigmeshAddress)) {
            return;
        }
        SigmeshClient.getInstance().setNodeSuccess = false;
        if (!singleDeviceAddrs.containsKey(sigmeshAddress)) {
            List<ProvisionedMeshNode> nodes = SigMeshManager.getInstance().getNodes();
            if (nodes == null) {
                return;
            }
            for (ProvisionedMeshNode node : nodes) {
                if (node.getUnicastAddress() == Integer.valueOf(sigmeshAddress)) {
                    singleDeviceAddrs.put(sigmeshAddress, node);
                    break;
                }
            }
        }
        if (singleDeviceAddrs.containsKey(sigmeshAddress)) {
            LogUtil.e("SigmeshUtils,setSingleNode UnicastAddress:" + singleDeviceAddrs.get(sigmeshAddress).getUnicastAddress() + " ,sigmeshAddress:" + sigmeshAddress);
            SigmeshClient.getInstance().isGroup = false;
            SigMeshManager.getInstance().setSelectedNode(singleDeviceAddrs.get(sigmeshAddress));
            SigmeshClient.getInstance().setNodeSuccess = true;
            setDeviceNodeAddress = sigmeshAddress;
        }
    }

    /**
     * Stores the device as SigmeshClient's current target, then selects either its group or its
     * single node. For a group, an online member found by the group code supplies
     * groupOnlineDeviceInfo and onlineSingleAddressByGroup. Without such a member,
     * groupOnlineDeviceInfo stays null and onlineSingleAddressByGroup keeps its earlier value.
     */
    public static void setNode(DevicelistInfo.DeviceInfo onSwitchSigmeshDeviceInfo) {
        groupOnlineDeviceInfo = null;
        SigmeshClient.getInstance().onSwitchSigmeshDeviceInfo = onSwitchSigmeshDeviceInfo;
        //设置分组节点
        if (onSwitchSigmeshDeviceInfo.isGroup()) {
            setGroupNode(onSwitchSigmeshDeviceInfo.getSigmeshAddress());
            //查找该组所有在线的设备
            DevicelistInfo.DeviceInfo onLineDeviceInfo = HomeUtil.getSigmeshOnlineDevicesByGroupcode(onSwitchSigmeshDeviceInfo.getSmallGroupCode());
            if (onLineDeviceInfo != null) {
                SigmeshClient.getInstance().onlineSingleAddressByGroup = Integer.parseInt(onLineDeviceInfo.getSigmeshAddress());
                groupOnlineDeviceInfo = onLineDeviceInfo;
            }
        } else {
            setSingleNode(onSwitchSigmeshDeviceInfo);
        }
    }

    //设置单个节点
    public static void setSingleNode(DevicelistInfo.DeviceInfo onSwitchSigmeshDeviceInfo) {
        // Uses the same lookup, caching and selection as setNode(String), starting from the
        // device's stored address.
        String sigmeshAddress = onSwitchSigmeshDeviceInfo.getSigmeshAddress();
        if (StringUtil.isEmpty(sigmeshAddress)) {
            return;
        }
        if (setSameNodeSuccess(sigmeshAddress)) {
            return;
        }
        SigmeshClient.getInstance().setNodeSuccess = false;
        if (!singleDeviceAddrs.containsKey(sigmeshAddress)) {
            List<ProvisionedMeshNode> nodes = SigMeshManager.getInstance().getNodes();
            if (nodes == null) {
                return;
            }
            for (ProvisionedMeshNode node : nodes) {
                if (node.getUnicastAddress() == Integer.valueOf(sigmeshAddress)) {
                    singleDeviceAddrs.put(sigmeshAddress, node);
                    break;
                }
            }
        }
        if (singleDeviceAddrs.containsKey(sigmeshAddress)) {
            LogUtil.e("SigmeshUtils,setSingleNode UnicastAddress:" + singleDeviceAddrs.get(sigmeshAddress).getUnicastAddress() + " ,sigmeshAddress:" + sigmeshAddress);
            SigmeshClient.getInstance().isGroup = false;
            SigMeshManager.getInstance().setSelectedNode(singleDeviceAddrs.get(sigmeshAddress));
            SigmeshClient.getInstance().setNodeSuccess = true;
            setDeviceNodeAddress = sigmeshAddress;
        }
    }

    //设置群组节点
    public static void setGroupNode(String sigmeshAddress) {
        // Matches the group address against the SDK group list, caches the group, selects it and
        // sets isGroup. Its address shares setDeviceNodeAddress with single-node selection.
        if (StringUtil.isEmpty(sigmeshAddress)) {
            return;
        }
        if (setSameNodeSuccess(sigmeshAddress)) {
            return;
        }
        SigmeshClient.getInstance().setNodeSuccess = false;
        if (!groupDeviceAddrs.containsKey(sigmeshAddress)) {
            List<Group> groupList = SigMeshManager.getInstance().getGroupList();
            if (groupList == null) {
                return;
            }
            for (Group group : groupList) {
                if (group.getAddress() == Integer.valueOf(sigmeshAddress)) {
                    groupDeviceAddrs.put(sigmeshAddress, group);
                    break;
                }
            }
        }
        if (groupDeviceAddrs.containsKey(sigmeshAddress)) {
            LogUtil.e("SigmeshUtils,setGroupNode Address:" + groupDeviceAddrs.get(sigmeshAddress).getAddress());
            SigmeshClient.getInstance().isGroup = true;
            SigMeshManager.getInstance().setSelectedGroup(groupDeviceAddrs.get(sigmeshAddress));
            SigmeshClient.getInstance().setNodeSuccess = true;
            setDeviceNodeAddress = sigmeshAddress;
        }
    }

    //删除节点
    public static void deleteNode(String sigmeshAddress) {
        // Selects the first node whose unicast address matches and asks the SDK to delete the
        // selected node. An empty address, a missing node list or no match does nothing. The SDK
        // selection changes as a side effect.
        if (StringUtil.isEmpty(sigmeshAddress)) {
            return;
        }
        List<ProvisionedMeshNode> nodes = SigMeshManager.getInstance().getNodes();
        if (nodes == null) {
            return;
        }
        for (ProvisionedMeshNode node : nodes) {
            showLog("SigmeshUtils, ProvisionedMeshNode ，address: " + node.getUnicastAddress() + " ,SigmeshAddress:" + sigmeshAddress);
            if (node.getUnicastAddress() == Integer.valueOf(sigmeshAddress)) {
                SigMeshManager.getInstance().setSelectedNode(node);
                SigMeshManager.getInstance().deleteNode();
                break;
            }
        }
    }

    /**
     * True only when the last selection succeeded for this exact string: "5" after a successful
     * "5" matches, while "05" does not.
     */
    public static boolean setSameNodeSuccess(String sigmeshAddress) {
        return SigmeshClient.getInstance().setNodeSuccess && !StringUtil.isEmpty(setDeviceNodeAddress) && setDeviceNodeAddress.equals(sigmeshAddress);
    }

    /**
     * Same-owner test used on the server path. It returns false when either family is null, which
     * leads requestFamilyList to download.
     */
    public static boolean isSwitchFamilyBySameUser(FamilyRoomInfo mCurrentInfo, FamilyRoomInfo mSwitchInfo) {
        if (mCurrentInfo != null && mSwitchInfo != null) {
            return mCurrentInfo.getUserCode().equals(mSwitchInfo.getUserCode());
        }
        return false;
    }

    /**
     * Records the config and stops the upload loop so that no periodic export runs during the
     * import. It then imports under the held family's owner code. Exceptions, including a missing
     * held family, are only logged.
     */
    private static void importNetWork(String exportNetWork, boolean isLocalConfig) {
        importConfigFile = exportNetWork;
        unSubscriptionUpload();
        showLog("SigmeshUtils, importNetWork ,isLocalConfig:" + isLocalConfig);
        try {
            FamilyRoomInfo mFamilyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
            SigMeshManager.getInstance().importNetWork(exportNetWork, mFamilyRoomInfo.getUserCode());
        } catch (Exception e) {
            showLog(" importNetWork ,Exception:" + e.toString());
        }

    }

    /**
     * Stops the connect poll and the scan loop and nulls their handles so both can be started
     * fresh. The scan stop timer is not touched, so a scan in progress still ends on time.
     */
    public static void unSubscription() {
        if (resultSubscription != null) {
            resultSubscription.unsubscribe();
            resultSubscription = null;
        }
        if (scanSubscription != null) {
            scanSubscription.unsubscribe();
            scanSubscription = null;
        }
    }

    /**
     * Stops the periodic config upload; importNetWork and intervalUploadConfig call this before
     * their work.
     */
    public static void unSubscriptionUpload() {
        if (uploadConfigSubscription != null) {
            uploadConfigSubscription.unsubscribe();
            uploadConfigSubscription = null;
        }
    }

    public static void unSubscriptionReport() {
        if (reportSubscription != null) {
            reportSubscription.unsubscribe();
            reportSubscription = null;
        }
    }

    //间隔一分钟上传配置文件
    public static void intervalUploadConfig() {
        // Runs at once and then every 60 s on the main thread. Each tick needs a network, at least
        // one mesh device on the home list, a finished import and a live connection. It then
        // uploads the held family's export and calls sigmeshDeviceConn.
        unSubscriptionUpload();
        uploadConfigSubscription = Observable.interval(0, 60, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (!NetUtils.isNetworkConnected()) {
                        return;
                    }
                    if (isHasSigmeshDevice() && importFinish && SigMeshManager.getInstance().isConnected()) {
                        showLog("SigmeshUtils, 导入完成上传配置文件，每一分钟更新一次");
                        uploadCurrentConfig(MyApplication.getApp().getFamilyRoomInfo());
                        sigmeshDeviceConn();
                    }
                });
    }

    /**
     * True if any home list item's connect model is a mesh or mesh-Wi-Fi lamp; an empty list gives
     * false.
     */
    public static boolean isHasSigmeshDevice() {
        for (DeviceListMultipleItem item : HomeFragment.mData) {
            boolean isSigmeshDevice = HomeUtil.isSigmeshOrSigmeshWifiLamp(item.getDeviceInfo().getConnectModel());
            if (isSigmeshDevice) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the scan results and the node and group caches, clears the connection flags, stops
     * scanning and disconnects. With the flag set, it also ends IoT reporting and clears the
     * stored mesh network on the shared thread pool instead of the calling thread.
     */
    public static void resetData(boolean isReportSubscription) {
        if (sigmeshScanList != null) {
            sigmeshScanList.clear();
        }
        singleDeviceAddrs.clear();
        groupDeviceAddrs.clear();
        isConnecting = false;
        SigMeshBack.getInstance().isSigmeshNodeConnSuccess = false;
        unSubscription();
        SigMeshManager.getInstance().stopScan();
        SigMeshManager.getInstance().disconnect();
        showLog("SigmeshUtils, SigMeshManager 断开连接");
        if (isReportSubscription) {
            unSubscriptionReport();
            ThreadPoolManager.getInstance().execute(() -> SigMeshManager.getInstance().clearMeshNetwork(MyApplication.getApp()));
        }
    }

    public static void disconnect() {
        SigMeshManager.getInstance().disconnect();
    }

    //sigmesh 设备状态上报
    public static void remoteMessage(SMVM_MLA_LIGHT_STATE state) {
        // Only logs the reported state; nothing else changes.
        showLog("SigmeshUtils,设备状态上报：" + state.toString() + " isIot:" + state.isIot);
    }

    /**
     * Masks the state with 0x4F and treats any remaining bit as on: 0x41 & 0x4F = 0x41 gives true,
     * and 0x30 & 0x4F = 0x00 gives false.
     */
    public static boolean sigmeshLightOpen(int state) {
        state = state & 0x4F;
        return state > 0;
    }

    /**
     * A device whose address is in the freshly bound list is shown online at brightness 100 and
     * removed from the list, so this applies once per binding.
     */
    public static void udpatetNewBindDeviceState(DevicelistInfo.DeviceInfo deviceInfo) {
        //update安装后SIGMESH设备状态
        if (!ListUtil.isEmpty(SigMeshBack.sigmeshBindSuccessAddressList)) {
            if (SigMeshBack.sigmeshBindSuccessAddressList.contains(deviceInfo.getSigmeshAddress())) {
                deviceInfo.setDeviceOnLine(true);
                deviceInfo.setLightBrightness(100);
                SigMeshBack.sigmeshBindSuccessAddressList.remove(deviceInfo.getSigmeshAddress());
            }
        }
    }

    /**
     * Every log line in this class goes through LogUtil.e.
     */
    public static void showLog(String log) {
        LogUtil.e(log);
    }
}
