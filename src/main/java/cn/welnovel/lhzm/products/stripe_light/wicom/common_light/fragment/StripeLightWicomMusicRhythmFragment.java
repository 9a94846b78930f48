/*
 * Runs the music-rhythm page of a light strip. The user picks a rhythm source: the phone
 * microphone, an external controller microphone, or an in-app music player. Audio is then turned
 * into light commands for the device. In player mode, a MediaPlayer plays songs from a per-device
 * playlist kept as JSON in preferences, and a Visualizer on its audio session samples the
 * waveform. Those samples are sent at most once every 400 ms, either as brightness batches for
 * Wicom lamps or as an RGB triple for other strips. Phone and controller modes are handed to
 * MusicRhythmManage. A mode switch stops the previous mode at once and starts the new one after
 * 1.5 s. Bluetooth events and a cached Bluetooth flag gate every path that needs the radio.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.BluManager;
import selsaria.espressif.response.pro_light.CMD_RHYTHM_SENSITIV_ECHO;
import selsaria.espressif.wicom.bean.SMVM_MLO_SENSITIV;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomSetMtuEvent;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_SENSITIV_Event;
import cn.welnovel.lhzm.base.EnterBackgroundEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.RhythmDeviceCodesInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.RhythmListChangeEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.SigmeshRhythmDetailsActivity;
import cn.welnovel.lhzm.ui.fragment.music.ImportMusicDialog;
import cn.welnovel.lhzm.ui.fragment.music.MusicDO;
import cn.welnovel.lhzm.ui.fragment.music.MusicDOInfo;
import cn.welnovel.lhzm.ui.fragment.music.MusicDTO;
import cn.welnovel.lhzm.ui.fragment.music.MusicImprotDataDialog;
import cn.welnovel.lhzm.ui.fragment.music.MusicPlayListAdapter;
import cn.welnovel.lhzm.ui.fragment.music.MusicUtils;
import cn.welnovel.lhzm.ui.fragment.music.MusicUtilsCallback;
import cn.welnovel.lhzm.ui.fragment.music.SensitivityDialog;
import cn.welnovel.lhzm.ui.fragment.music.VisualizerView;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PreferencesUtils;
import cn.welnovel.lhzm.util.permissions.PermResult;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.util.rhythm.MusicRhythmManage;
import cn.welnovel.lhzm.widget.SwitchRhytmEffectView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.MusicBluDialog;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;
import cn.welnovel.lhzm.widget.music.SeekBarOnProgressChanged;
import cn.welnovel.lhzm.widget.music.Utils;
import cn.welnovel.lhzm.widget.music.WaveGravity;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvelia.paylib.utils.ToastUtil;
import com.library.activity.BaseFragment;
import com.library.config.SPConfig;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightWicomMusicRhythmFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. It
     * carries the delayed mode start and the delayed random colour after a pause. onDestroyView
     * removes every callback it holds.
     */
    public Handler mHandler = new Handler();
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    /**
     * Built lazily by setupVisualizerFxAndUI, added to playListLayout and kept GONE. It still
     * receives each waveform capture.
     */
    private VisualizerView mVisualizerView;
    /**
     * Re-created for each new MediaPlayer, because a Visualizer is bound to one audio session id.
     * The old one is released before a new one is made, and again in onDestroy.
     */
    private Visualizer mVisualizer;
    /**
     * The playlist. The adapter is built on this same list instance, so the list is changed in
     * place and followed by notifyDataSetChanged. Reassigning the field would leave the adapter
     * showing the old list.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    /**
     * Starts as stopped. Change it through setMusicState, which also starts or stops the rhythm on
     * the device, rather than by writing the field directly.
     */
    enum MusicState {
        playing, pausing, stopped
    }

    MusicState musicState = MusicState.stopped;

    /**
     * Decides what the completion listener in playMusic plays next. The play_mode button cycles
     * list, random, single and back to list.
     */
    enum PlayMode {
        single, list, random
    }

    PlayMode playMode = PlayMode.list;

    /**
     * file means the player's waveform drives the lights; mic means the external controller
     * microphone does. The two radio buttons keep it in step with phoneOrFile, and getNoiseLevel
     * loops only while it is mic.
     */
    enum SampMode {
        file, mic
    }

    private SampMode sampMode = SampMode.file;
    // true-使用外接麦克风采集，false-使用音乐文件
    private boolean phoneOrFile = false;

    @BindView(R.id.play_bt)
    public Button play_bt;

    @BindView(R.id.play_mode)
    public Button play_mode;

    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_musicfile_view)
    public RelativeLayout radioMusicFileView;
    @BindView(R.id.radio_microphone_view)
    public RelativeLayout radioMicroPhoneView;

    @BindView(R.id.view_space)
    public Space view_space;
    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;
    @BindView(R.id.layout_sensitivity)
    public LinearLayout layout_sensitivity;
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.music_source)
    public RelativeLayout musicSource;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    /**
     * Set in initView from the colourful page code; true for any of the six RGB page styles. It is
     * passed on to the details page.
     */
    public boolean isSupportRgb;
    private MediaPlayer player;
    private MusicPlayListAdapter musicPlayListAdapter;
    /**
     * The current song. getNextMusic and getPreviousMusic find it by reference, while mode
     * switching and delete compare by path. That is why a reloaded playlist must point this field
     * back into the new list.
     */
    private MusicDTO musicDTO;

    /**
     * Converted with the screen density. For example, at density 3 the view is 150 px tall.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;

    /**
     * Built in initView in the fixed order PHONE, CONTROLLER, PLAYER, keeping only the supported
     * modes. The first entry becomes the initial mode.
     */
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    /**
     * Parallel to the four effect labels set in initView. The ids differ between Wicom and other
     * devices.
     */
    private ArrayList<Integer> effectIds;
    /**
     * The mode that is running. It stays null until the first switch, and stopRhythm with null
     * does nothing. The effect listener, Bluetooth events and playMusic use it to route their
     * work.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    /**
     * While true, the visualizer callback, the microphone loop and setMusicState(playing) send
     * nothing to the device. switchRhythmPage clears it before starting a mode.
     */
    boolean isStoppedTaskAll = false;
    /**
     * Kept as a field so that a second quick mode switch can cancel the delayed start of the
     * first.
     */
    private Runnable pendingStartRhythm;
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Static, so every instance shares it. init overwrites it from the application each time.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * Devices that follow this device's rhythm. It is created in getCacheSynchDevices before any
     * getSynchDeviceInfos call, and that call clears and refills it. startRhythm passes it to
     * MusicRhythmManage.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    /**
     * Set by startRhythm even when that call returns early, and cleared by closeAllRhythm. It is
     * sent to the details page as rhythm_state.
     */
    public boolean isInRhythm;
    private boolean isOldVersion;//true-老版本的固件
    private boolean isWicom;// true-wiCom
    private boolean isSupportController;// 是否支持外接mic
    private PermissionsDialog audioPermissionDialog;
    /**
     * While true, requestMicrophonePermissionBtn returns at once: no song starts and no permission
     * dialog is shown.
     */
    public boolean isRefuseAudioPermissions;
    /**
     * Cached Bluetooth state. It is read once in init and updated only by onBluetoothStateEvent,
     * and it gates phone mode and file playback.
     */
    private boolean isopenBlu;
    /**
     * Seven fixed colours. One is picked at random and sent 500 ms after the user pauses playback.
     */
    private int[] colorArr = new int[]{Color.rgb(255, 0, 0), Color.rgb(255, 165, 0),
            Color.rgb(255, 255, 0), Color.rgb(0, 255, 0),
            Color.rgb(0, 255, 255), Color.rgb(0, 0, 255),
            Color.rgb(139, 0, 255)};
    // 上次发送节奏数据的时间
    private long timeRgb = 0L;
    @Override
    protected void init(Bundle savedInstanceState) {
        // mDeviceDto is read first because everything below uses it. The sensitivity query asks
        // the device for its value, and the reply comes back as an SMVM_MLO_SENSITIV_Event or an
        // F7 echo event. getCacheSynchDevices must run before switchRhythmPage, since startRhythm
        // passes mSynchDeviceInfos.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        isWicom = HomeUtil.isWiCom(mDeviceDto.getConnectModel());
        isopenBlu = BluetoothManager.isBluetoothEnabled();
        if (isWicom) {
            // Wicom devices are addressed by MAC through DownLightWIComClient; other devices use
            // MiniLightBeltClient with no address. The same split is used for every sensitivity
            // write.
            DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
        }else {
            MiniLightBeltClient.getInstance().getMusicSensitiv();
        }
        initListener();
        initView();
        getCacheSynchDevices();
        switchRhythmPage();
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));

    }

    /**
     * The list is cleared first because loadFromPhysics only appends. loadPlayList then writes the
     * list back under the same serial-number key and shows the list layout.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        LKLog.debug("gattwrite onPause");

    }

    /**
     * Everything inside the null check depends on a stored CommonLightInfo. Without one, only the
     * waveform and pickup radios are set up, and rhythmModes and effectIds stay null.
     */
    private void initView() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            if (!StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                // Dots and v/V are stripped before parsing, so "V1.0.28" becomes 1028. Any other
                // non-digit character makes Integer.parseInt throw NumberFormatException.
                int deviceVersion = Integer.parseInt(commonLightInfo.getDeviceVersion().replace(".", "").replace("v", "").replace("V", ""));
                // Example: category 25 at 1028 counts as new firmware, and category 27 at 1030
                // counts as old. Any other category is old. An empty version string skips this
                // block, so isOldVersion keeps its default of false.
                if ((mDeviceDto.getSeriesCategory() == 25 && deviceVersion >= 1028) || (mDeviceDto.getSeriesCategory() == 27 && deviceVersion >= 1033)) {//新版本固件支持灯带节奏特效
                    isOldVersion = false;

                } else {
                    isOldVersion = true;
                }
            }
            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> effectDatas = new ArrayList<>();
            effectIds = new ArrayList<>();
            // The four labels depend on mirage support. effectIds is filled in the same order: 3,
            // 4, 1, 2 for Wicom and 4, 6, 3, 2 otherwise. musicEffect maps each label to its id.
            effectDatas.add(getContext().getResources().getString(isSupportMirage ? R.string.multicolor030 : R.string.strip007));
            effectDatas.add(getContext().getResources().getString(isSupportMirage ? R.string.multicolor031 : R.string.strip008));
            effectDatas.add(getContext().getResources().getString(isSupportMirage ? R.string.multicolor029 : R.string.strip006));
            effectDatas.add(getContext().getResources().getString(isSupportMirage ? R.string.multicolor033 : R.string.strip107));
            effectIds.add(isWicom ? 3 : 4);
            effectIds.add(isWicom ? 4 : 6);
            effectIds.add(isWicom ? 1 : 3);
            effectIds.add(2);
            musicEffect.setEffectData(effectDatas, effectIds);
            // The first effect is selected by default, so a rhythm started before any user choice
            // uses effectIds.get(0).
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));
            // A static field on the service, so the service sees this device's version without any
            // reference to the fragment.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike();
            isSupportController = commonLightInfo.getIsSupportControllerMike();
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();

            rhythmModes = new ArrayList<>();
            if (isSupportPhoneMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PHONE);
            }
            if (isSupportController) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
            }
            // Player mode is offered only on new firmware, even when the device reports a music
            // player.
            if (isSupportMusicPlayer && !isOldVersion) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);
            }
            musicModes.showShowModes(rhythmModes);

            // When the device supports no mode, nothing is selected and getCurrentMode is left to
            // whatever SwitchRhytmModeView returns by default.
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0));
            }

            String colorPageCode = commonLightInfo.getColorfulPageCode();
            // The page code is a comma-separated list; for example "a,b" becomes two entries that
            // MeshLightUtils maps to a single page style.
            String[] split = colorPageCode.split(",");
            List<String> list1 = Arrays.asList(split);
            if (list1 != null) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(list1);
                if (split != null) {
                    isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB ||
                            pageStyle == ColorfulPageStyle.RGB ||
                            pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT ||
                            pageStyle == ColorfulPageStyle.RGB_CCT ||
                            pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE ||
                            pageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }
        // These run whether or not device info was found. The file-source radio starts out
        // checked, matching sampMode = file.
        initWaveUI();
        setPickupTypeUI(false);
    }

    /**
     * Runs on every return to the page: it refreshes the host's switch button and restarts the
     * current mode through switchRhythmPage.
     */
    @Override
    public void onResume() {
        super.onResume();
        LKLog.debug("gattwrite onResume");
        ((StripeLightWicomActivity) getActivity()).setSwitchButtonState(true, false);
        switchRhythmPage();
    }

    /**
     * Does nothing unless the device is controllable and audio permission is granted. Unlike a
     * user mode switch, it starts the current mode at once, with no 1.5 s delay and without
     * stopping lastModeType.
     */
    public void switchRhythmPage() {
        //判断当前所在设备是否能被控制
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (!PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
            return;
        }

        isStoppedTaskAll = false;
        startRhythm(musicModes.getCurrentMode());
    }

    @OnClick({R.id.add_music_bt, R.id.add_music_not_bt})
    public void onAddMusic(View view) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * Compares by path, so the same file imported twice through separate MusicDTO objects counts
     * as one song. Used to drop duplicates during import.
     */
    private boolean isMusicExist(MusicDTO musicDTO) {
        if (musicDTOS != null && musicDTOS.size() > 0) {
            for (int i = 0; i < musicDTOS.size(); i++) {
                if (musicDTOS.get(i).getPath().equals(musicDTO.getPath())) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Serialises the whole list and replaces whatever was stored under the key. loadPlayList
     * passes the device serial number, so each device has its own playlist.
     */
    void saveToPhysics(List<MusicDTO> list, String key) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        LKLog.debug("saveToPhysics key = " + key + "==> " + json);
        PreferencesUtils.putString(MyApplication.getApp(), key, json);
    }

    /**
     * Returns false when the list is empty. Otherwise it returns true when a stored entry has the
     * same path, and import uses it with isMusicExist to drop duplicates.
     */
    boolean isExist(String path) {
        if (musicDTOS == null) {
            return false;
        }

        if (musicDTOS.size() == 0) {
            return false;
        }

        for (MusicDTO musicDTO : musicDTOS) {
            if (musicDTO.getPath().indexOf(".mp3.temp") != -1) {
                return true;
            } else if (path.equals(musicDTO.getPath())) {
                return true;
            }
        }

        return false;
    }

    /**
     * stop() leaves a MediaPlayer unable to start until it is prepared again. Setting the state to
     * stopped makes rePlayMusic later build a new player through playMusic instead of calling
     * start() on this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent enterBackgroundEvent) {
        LKLog.debug("dev_onEnterBackground == 11 ");
        if (player != null) {
            LKLog.debug("dev_onEnterBackground == 22 ");
            player.stop();
            musicState = MusicState.stopped;
            updatePlayButtonState();
        }
    }

    /**
     * Appends to musicDTOS, so callers clear it first. Null or empty JSON leaves the list
     * unchanged. Entries whose path already exists are skipped, so duplicates in the stored JSON
     * collapse to one.
     */
    void loadFromPhysics(String key) {
        String musicDTOJson = PreferencesUtils.getString(MyApplication.getApp(), key);
        if (musicDTOJson != null && !"".equals(musicDTOJson)) {
            Gson gson = new Gson();
            List<MusicDTO> list = gson.fromJson(musicDTOJson, new TypeToken<List<MusicDTO>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (MusicDTO musicDTO : list) {
                    // 跳过未下载完成的临时文件
                    if (musicDTO.getPath().indexOf(".mp3.temp") == -1 && !isExist(musicDTO.getPath())) {
                        musicDTOS.add(musicDTO);
                    }
                }
                LKLog.debug("loadFromPhysics key = " + key + "==> " + musicDTOJson);
                LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
            }
        }
    }

    /**
     * Offers three sources. A local scan opens an import dialog with the found files, a server
     * fetch opens a network import dialog, and the local-area-network choice does nothing. Each
     * source shows a loading indicator that its callback dismisses.
     */
    void showImportDialog() {
        MusicImprotDataDialog musicImprotDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                showLoading();
                // The scan reports back through onScanMusics; loading is dismissed there before
                // the selection dialog opens.
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> mp3Infos) {
                        dismissLoading();
                        new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, mp3Infos, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> musicDTOSs) {
                                // New songs are appended after the path check, and loadPlayList
                                // saves them. Then, with audio permission, the last list entry
                                // plays. That entry is the newest import unless every chosen song
                                // was already in the list.
                                if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                    for (int i = 0; i < musicDTOSs.size(); i++) {
                                        LKLog.debug("musicDTO is " + musicDTOSs.get(i).toString());
                                        MusicDTO musicDTO = musicDTOSs.get(i);
                                        if (!isMusicExist(musicDTO)) {
                                            musicDTOS.add(musicDTO);
                                        }
                                    }
                                    loadPlayList(musicDTOS);
                                    if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                        playMusic(musicDTOS.get(musicDTOS.size() - 1));
                                        updatePlayButtonState();
                                        musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                                        musicPlayListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }).show();
                    }
                });
            }

            @Override
            public void importFromServer() {
                LKLog.debug("===> importFromServer <===");
                showLoading();
                if (HomeUtil.isLogin()) {
                    // Requests page "1" with size "10000". Logged-in users and guests use
                    // different endpoints, but both successes go through handleRequestMusicList.
                    requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                        @Override
                        public void success(MusicDOInfo data) {
                            handleRequestMusicList(data);
                        }

                        @Override
                        public void fail(int code) {
                            LKLog.debug("===> importFromServer <=== fail");
                            dismissLoading();
                        }
                    });
                } else {
                    requestApi.getTouristMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                        @Override
                        public void success(MusicDOInfo data) {
                            handleRequestMusicList(data);
                        }

                        @Override
                        public void fail(int code) {
                            LKLog.debug("===> importFromServer <=== fail");
                            dismissLoading();
                        }
                    });
                }
            }

            @Override
            public void importFromLocalAreaNetwork() {

            }
        });

        musicImprotDataDialog.show();
    }

    /**
     * Converts each server MusicDO into a MusicDTO whose path is the song URL. playMusic later
     * treats any path containing "http" as a network URI. An empty or null list opens no dialog,
     * and loading has already been dismissed.
     */
    public void handleRequestMusicList(MusicDOInfo data) {
        LKLog.debug("===> importFromServer <===  success");
        dismissLoading();
        List<MusicDO> list = data.getList();
        List<MusicDTO> musicDTOSs = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MusicDO musicDO = list.get(i);
                LKLog.debug("musicDO =>" + musicDO.toString());
                MusicDTO musicDTO = new MusicDTO();
                musicDTO.setName(musicDO.getName());
                musicDTO.setSinger(musicDO.getSingerName());
                musicDTO.setPath(musicDO.getUrl());
                musicDTO.setDownload(false);
                // The server time is whole seconds. For example, "245" gives 4 minutes and 5
                // seconds, formatted as "04:05". A non-numeric time makes parseInt throw.
                int durationFormatMin = Integer.parseInt(musicDO.getTime()) / 60;
                int durationFormatSecond = Integer.parseInt(musicDO.getTime()) % 60;
                musicDTO.setDurationFormat(String.format("%02d:%02d", durationFormatMin, durationFormatSecond));
                musicDTOSs.add(musicDTO);
            }
            new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDTOSs, new ImportMusicDialog.ImportMusicCallback() {
                @Override
                public void result(List<MusicDTO> musicDTOSss) {
                    LKLog.debug("saveToPhysics from network 11 ==> " + musicDTOSss.size());
                    if (musicDTOSss != null && musicDTOSss.size() > 0) {
                        for (int i = 0; i < musicDTOSss.size(); i++) {
                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + musicDTOSss.get(i).toString());
                            MusicDTO musicDTO = musicDTOSss.get(i);
                            // Both checks must pass, so a URL already in the list by path is
                            // skipped. After saving, the last list entry plays when audio
                            // permission is granted, as in local import.
                            if (!isMusicExist(musicDTO) && !isExist(musicDTO.getPath())) {
                                musicDTOS.add(musicDTO);
                            }
                        }
                        loadPlayList(musicDTOS);
                        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                            playMusic(musicDTOS.get(musicDTOS.size() - 1));
                            updatePlayButtonState();
                            musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                            musicPlayListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }).show();
        }
    }

    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType mode) {
                // Picking the mode that is already running is ignored, so nothing restarts.
                if (lastModeType != null && lastModeType == mode) {
                    return;
                }
                //切换手机节奏或者音乐播放器节奏，页面发生变化
                if (mode == SwitchRhytmModeView.ModeType.PHONE) {
                    // Phone mode hides all player views and shows the waveform bar. On old
                    // firmware the effect and sensitivity rows are hidden and the spacer takes
                    // their place.
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    musicEffect.setVisibility(isOldVersion ? View.GONE : View.VISIBLE);
                    view_space.setVisibility(isOldVersion ? View.VISIBLE : View.GONE);
                    layout_sensitivity.setVisibility(isOldVersion ? View.GONE : View.VISIBLE);
                    // With Bluetooth off, this stops the phone rhythm and shows the Bluetooth
                    // dialog. The delayed startRhythm below then returns early for the same
                    // reason.
                    isBluOpen(mode);
                }
                if (mode == SwitchRhytmModeView.ModeType.CONTROLLER) {//外接麦克风
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    musicEffect.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                    layout_sensitivity.setVisibility(isOldVersion ? View.GONE : View.VISIBLE);

                }
                if (mode == SwitchRhytmModeView.ModeType.PLAYER) {//音乐播放器
                    // The file/microphone pickup choice is shown only when the device supports an
                    // external controller microphone.
                    musicSource.setVisibility(isSupportController ? View.VISIBLE : View.GONE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    musicEffect.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                    // Each entry into player mode reloads the playlist from preferences, which
                    // creates new MusicDTO objects.
                    initMusicData();
                    isBluOpen(mode);
                    if (musicDTOS == null || musicDTOS.size() <= 0) {
                        showNotPlayList();
                    }
                    // The current song is found again by path in the freshly loaded list.
                    // getNextMusic and getPreviousMusic compare by reference, so musicDTO must
                    // point into this list. If there is no match, the first song becomes current.
                    if (musicDTOS != null && musicDTOS.size() >= 1) {
                        MusicDTO current = musicDTOS.get(0);
                        for (MusicDTO dto : musicDTOS) {
                            if (musicDTO != null && dto.getPath().equals(musicDTO.getPath())) {
                                current = dto;
                            }
                        }
                        musicDTO = current;
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }
                }
                //如果当前开启状态是哪一个就先关闭哪一个
                stopRhythm(lastModeType);
                // 延时后再打开切换的模式
                mHandler.removeCallbacks(pendingStartRhythm);
                // Example: switching PHONE, then PLAYER, then PHONE again within 1.5 s. The last
                // switch removes the pending PLAYER start, so only PHONE starts.
                pendingStartRhythm = () -> startRhythm(mode);
                mHandler.postDelayed(pendingStartRhythm, 1500);
                // Recorded at once, before the delayed start runs, so a switch inside the 1.5 s
                // window stops this mode rather than the one before it.
                lastModeType = mode;
            }
        });

        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect effect, int mode) {
                LogUtil.e("------onSwitch----" + effect);
                // Effect changes are routed by the running mode. Phone mode goes to the rhythm
                // service, and controller mode or player with microphone pickup goes to
                // MusicRhythmManage. With file pickup, the visualizer callback reads getEffectMode
                // each time it sends, so nothing needs to be pushed.
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null) {
                        rhythmService.setSwitchMode(mode);
                    }
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(mode);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER && sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(mode);
                }
            }
        });

        // The sync view only toggles the cue text here; the device list itself is updated by
        // rhythmListChangeEvent.
        syncRhythmView.setOnModeSwitchListener(new SyncRhythmView.OnSyncRhythmListener() {
            @Override
            public void show() {
                tvRhythmicCues.setVisibility(View.VISIBLE);
            }

            @Override
            public void dismiss() {
                tvRhythmicCues.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Phone and controller modes are started by MusicRhythmManage with the current effect, the
     * waveform bar and the sync list. Player mode only resumes a paused player; it never starts a
     * new song.
     */
    public void startRhythm(SwitchRhytmModeView.ModeType modeType) {
        isInRhythm = true;
        if (modeType == SwitchRhytmModeView.ModeType.PHONE || modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            if (modeType == SwitchRhytmModeView.ModeType.PHONE && !isopenBlu){
                // 手机麦克风模式下蓝牙关闭则停止节奏
              stopRhythm(SwitchRhytmModeView.ModeType.PHONE);
                return;
            }
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, modeType, musicEffect.getEffectMode(), mSynchDeviceInfos);
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null && musicState == MusicState.pausing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }
    }

    /**
     * A null mode does nothing. Player mode pauses only when something is playing, but the button
     * icon is refreshed whenever a player exists.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType modeType) {
        if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
        } else if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null) {
                switch (musicState) {
                    case playing:
                        player.pause();
                        setMusicState(MusicState.pausing);
                        break;
                    default:
                        break;
                }
                updatePlayButtonState();
            }
        }
    }

    private void requestPermissions() {
        PermissionsManager.getInstance(mContext).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> permResultList, boolean allAuthorized) {


            }
        }, PermType.READ_MEDIA_AUDIO
                , PermType.READ_MEDIA_IMAGES
                , PermType.READ_MEDIA_VIDEO
                , PermType.WRITE
                , PermType.AUDIO
        );
    }

    /**
     * Sets up the waveform bar's look in dp units and gives it a random sample. The sensitivity
     * bar starts from the value stored for this device code, or from the current
     * LightRhythmService.MINVOLUME when none is stored.
     */
    public void initWaveUI() {
        waveformSeekBar.setProgress(33);
        waveformSeekBar.setWaveWidth(Utils.INSTANCE.dp(mContext, 5));
        waveformSeekBar.setWaveGap(Utils.INSTANCE.dp(mContext, 2));
        waveformSeekBar.setWaveMinHeight(Utils.INSTANCE.dp(mContext, 5));
        waveformSeekBar.setWaveCornerRadius(Utils.INSTANCE.dp(mContext, 2));
        waveformSeekBar.setWaveGravity(WaveGravity.BOTTOM);
        waveformSeekBar.setWaveBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E600E0));
        waveformSeekBar.setWaveProgressColor(ContextCompat.getColor(mContext, R.color.color_225AEF));
        waveformSeekBar.setSample(getDummyWaveSample());
        waveformSeekBar.setOnProgressChanged(new SeekBarOnProgressChanged() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int progress, boolean fromUser) {
            }
        });
        waveformSeekBar.release();
        sensitivity_seekbar.setProgress(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
        sensitivity_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            // Sensitivity is sent only when the user lets go of the bar, not while dragging.
            // setRhythmSensitiv then updates the threshold and the stored value.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (isWicom) {
                    DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
                } else {
                    MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
                }
                setRhythmSensitiv(seekBar.getProgress());
            }
        });
    }


    /**
     * Fifty random heights in 0..49 give the waveform bar its first shape; no audio is read here.
     */
    private int[] getDummyWaveSample() {
        Random random = new Random();
        int data[] = new int[50];
        for (int i = 0; i < data.length; i++) {
            data[i] = random.nextInt(50);
        }

        return data;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean res = true;
            for (int i = 0; i < permissions.length; i++) {
                res = res && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Needs a prepared, non-null player, because the Visualizer binds to
     * player.getAudioSessionId(). playMusic calls this only after MediaPlayer.create succeeds.
     */
    private void setupVisualizerFxAndUI() throws NullPointerException {
        if (mVisualizerView == null) {
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (getContext().getResources().getDisplayMetrics().density * VISUALIZER_HEIGHT_DIP)));
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);
            LKLog.debug("mVisualizerView 11 ==> ");
        }
        LKLog.debug("mVisualizerView 22 ==> ");

        // 绑定到当前播放器的音频会话
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());

        // getCaptureSizeRange()[1] is the largest capture size. Captures arrive at half the
        // maximum rate, and both waveform and FFT capture are requested.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                        // Captures can arrive while the page is closing, and neither the views nor
                        // the device should be touched then.
                        if (isFinishing()) {
                            return;
                        }
                        if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                            return;
                        }
                        mVisualizerView.updateVisualizer(bytes);

                        if (sampMode == SampMode.file) {
                            // Sends are limited to one every 400 ms through timeRgb. For example,
                            // with captures every 100 ms after a send at t = 0, the next send goes
                            // out at t = 500.
                            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && musicState == MusicState.playing && !isStoppedTaskAll) {
                                long currentTime = System.currentTimeMillis();
                                if (currentTime - timeRgb > 400) {
                                    timeRgb = currentTime;
                                    // Visualizer waveform bytes are unsigned 8-bit samples, so the
                                    // true flag makes getVolume re-centre them around 128 instead
                                    // of reading the microphone.
                                    int volume = getVolume(bytes, true);
                                    setRhythmComm(volume);

                                }
                            } else {
                                // Devices that are not Wicom get a colour made from the waveform.
                                // Each channel is reduced modulo 100 before sending, so (250, 37,
                                // 130) is sent as (50, 37, 30).
                                int rgbInt = audioToRGB(bytes);
                                long currentTime = System.currentTimeMillis();
                                if (currentTime - timeRgb > 400) {
                                    LKLog.debug("sendRGBData >> " + Arrays.toString(colorData(rgbInt)));
                                    timeRgb = currentTime;
                                    if (musicState == MusicState.playing && !isStoppedTaskAll) {
                                        MiniLightBeltClient.getInstance().setPhoneRhythm(musicEffect.getEffectMode(), Color.red(rgbInt) % 100,
                                                Color.green(rgbInt) % 100, Color.blue(rgbInt) % 100);
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {

                    }

                },
                Visualizer.getMaxCaptureRate() / 2,
                true,
                true);
    }

    /**
     * Root-mean-square of the samples scaled by 32768, in decibels, with a negative result
     * returned as its magnitude. For example, 64 bytes each of value 64 give an RMS of 0.00195,
     * about -54.2 dB, returned as 54.2.
     */
    private double waveFormDataCaptureTodbAmp(byte[] bytes) {
        double amplitude = 0;
        for (int i = 0; i < bytes.length; i++) {
            double y = bytes[i] / 32768.0;
            amplitude += y * y;
        }
        amplitude = Math.sqrt(amplitude / bytes.length);
        double dbAmp = 20 * Math.log10(amplitude);
        dbAmp = dbAmp < 0 ? Math.abs(dbAmp) : dbAmp;
        return dbAmp;
    }

    /**
     * Each byte pair is joined as a low and a high byte, the scaled values are squared and summed,
     * and the root of the mean gives the level. Zero energy returns 0 before log10 is taken.
     * Otherwise the dB value is returned as a positive magnitude.
     */
    private double fftDataCaptureTodbAmp(byte[] fft) {
        double db = 0;
        for (int i = 0; i < fft.length / 2; ++i) {
            double y = (fft[2 * i] | fft[2 * i + 1] << 8) / 32768.0;
            double magnitude = y * y;
            db += magnitude;
        }
        double tmpDb = Math.sqrt(db / fft.length / 2.0);
        if (tmpDb == 0) {
            return 0;
        }
        double dbAmp = 20 * Math.log10(tmpDb);
        dbAmp = dbAmp < 0 ? Math.abs(dbAmp) : dbAmp;
        return dbAmp;
    }

    /**
     * The capture is split into thirds, and the absolute sample values of each third are summed
     * into red, green and blue. Each sum is reduced modulo 256. For example, a red sum of 5000
     * becomes 136.
     */
    private int audioToRGB(byte[] bytes) {
        int lenth = bytes.length / 3;
        int red = 0;
        int green = 0;
        int blue = 0;

        for (int i = 0; i < bytes.length; i++) {
            if (i < lenth) {
                red += Math.abs(bytes[i]);
            }
            if (i > lenth && i < lenth * 2) {
                green += Math.abs(bytes[i]);
            }
            if (i > lenth * 2 && i < lenth * 3) {
                blue += Math.abs(bytes[i]);
            }
        }
        red = red % 256;
        green = green % 256;
        blue = blue % 256;
        return Color.rgb(red, green, blue);
    }

    /**
     * Every value is preceded by a comma, so {1, -2} becomes ",1,-2".
     */
    private String bytesToString(byte[] bytes) {
        String res = "";
        for (int i = 0; i < bytes.length; i++) {

            res += "," + (int) bytes[i];
        }
        return res;
    }

    /**
     * Order matters here. Permission is checked first, then Bluetooth (skipped when the external
     * microphone is the pickup), then any current player is stopped and released before a new one
     * replaces it. A null song returns without touching the current player.
     */
    private void playMusic(MusicDTO musicDTO) {
        if (!PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
            return;
        }
        if (!isopenBlu && !phoneOrFile){
            isBluOpen(lastModeType);
            return;
        }
        if (musicDTO == null) {
            return;
        }
        LKLog.debug("dev_music 0 ==> " + musicDTO.getPath());
        // The old player is stopped, reset and released before it is replaced. The visualizer is
        // disabled and is then rebuilt for the new session by setupVisualizerFxAndUI.
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        }
        LKLog.debug("dev_music 1 ==> " + musicDTO.getPath());
        Uri skyUri;
        // Any path containing "http" is parsed as a network URI, which covers server imports.
        // Every other path is treated as a local file.
        if (musicDTO.getPath().indexOf("http") != -1) {
            skyUri = Uri.parse(musicDTO.getPath());
        } else {
            skyUri = Uri.fromFile(new File(musicDTO.getPath()));
        }
        LKLog.debug("dev_music 2 ==> " + skyUri);
        // MediaPlayer.create returns null when the source cannot be prepared. The method then
        // returns with the state set to stopped, and no visualizer is set up.
        player = MediaPlayer.create(getContext(), skyUri);
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        // The current song changes only after the player was created, so a source that fails to
        // load leaves the previous current song in place.
        this.musicDTO = musicDTO;
        // The state is set to playing before start(), so a Wicom lamp is told to begin syncing as
        // the audio starts.
        setMusicState(MusicState.playing);
        try {
            setupVisualizerFxAndUI();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        mVisualizer.setEnabled(true);
        player.start();
        // Picks what plays after a song ends. Single repeats the song passed in, list takes the
        // next one and wraps after the last, and random may choose the same song again. A null
        // choice from an empty list leaves the finished player in place.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer photoPlayer) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);
                if (playMode == PlayMode.single) {
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {
                    MusicDTO musicDTOTemp = getNextMusic();
                    playMusic(musicDTOTemp);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTOTemp);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.random) {
                    MusicDTO musicDTOTemp = getRandomMusic();
                    playMusic(musicDTOTemp);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTOTemp);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns null when the list is empty or there is no current song. Otherwise every index from
     * 0 to size-1 is equally likely, so the current song can be picked again.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
            return null;
        }

        double a = 0;
        int randomNumber = (int) (Math.random() * musicDTOS.size() + a);
        LKLog.debug("randomNumber ==> " + randomNumber);
        return musicDTOS.get(randomNumber);
    }

    /**
     * Acts only while playing. Going to pausing also sends stopRhythm to the device through
     * setMusicState.
     */
    public void pauseMusic() {
        if (player == null) {
            return;
        }
        if (musicState == MusicState.playing) {
            player.pause();
            setMusicState(MusicState.pausing);
        }
    }

    /**
     * A paused player resumes where it stopped. A stopped one is rebuilt from the current song
     * through playMusic, which runs the permission and Bluetooth checks again. While playing,
     * nothing changes.
     */
    public void rePlayMusic() {
        if (musicState == MusicState.pausing) {
            if (player != null) {
                player.start();
            }
            setMusicState(MusicState.playing);
        } else if (musicState == MusicState.stopped) {
            if (musicDTO != null) {
                playMusic(musicDTO);
            }
        }
    }

    @OnClick({R.id.import_musics_bt})
    public void onImportMusicsBtClick(View view) {
        LKLog.debug("invoke onImportMusicsBtClick");
        showImportDialog();
    }

    /**
     * Always saves first, under the device serial number. The adapter is built once, on the
     * musicDTOS field rather than on the argument, and later calls only refresh it. The list
     * layout is shown even for an empty list, so callers show the empty layout afterwards.
     */
    private void loadPlayList(List<MusicDTO> list) {
        saveToPhysics(list, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + list.size());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            //设置垂直布局
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            musicPlayListAdapter = new MusicPlayListAdapter(musicDTOS, getContext());
            musicPlayListAdapter.setStyle(true);
            recyclerView.setAdapter(musicPlayListAdapter);
            musicPlayListAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
            LKLog.debug("loadPlayList 22==> " + musicPlayListAdapter.getItemCount());
        } else {
            musicPlayListAdapter.notifyDataSetChanged();
        }
        playListLayout.setVisibility(View.VISIBLE);
        notPlayListLayout.setVisibility(View.GONE);
    }

    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                case R.id.ll_conent_click: {
                    // The position indexes musicDTOS, because the adapter was built on that same
                    // list. The song plays through the permission gate as click type 4.
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));

                }
                break;
                case R.id.tv_delete: {
                    LKLog.debug("delete => " + position);
                    CommonCenterDialog dialog = new CommonCenterDialog(mContext,
                            getContext().getResources().getString(R.string.music_confirm_delete),
                            getContext().getResources().getString(R.string.common_frame_222),
                            getContext().getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // Deleting the current song first releases its player and sets the
                            // state to stopped, then clears the current song so the adapter shows
                            // nothing selected.
                            if (musicDTO != null) {
                                if (musicDTOS.get(position).getPath().equals(musicDTO.getPath())) {
                                    if (player != null) {
                                        player.stop();
                                        player.release();
                                        player = null;
                                        setMusicState(MusicState.stopped);
                                    }
                                    musicDTO = null;
                                    musicPlayListAdapter.setMusicDTO(musicDTO);
                                }
                            }
                            updatePlayButtonState();
                            // The song is removed by index only after the comparison above has
                            // used it. loadPlayList then saves the shorter list, and an empty list
                            // switches to the empty layout.
                            musicDTOS.remove(position);
                            loadPlayList(musicDTOS);

                            if (musicDTOS.size() == 0) {
                                showNotPlayList();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
                break;
                default:
                    break;
            }
        }
    };


    @OnClick({R.id.play_more, R.id.play_bt, R.id.next_bt, R.id.previous_bt, R.id.play_mode, R.id.radio_musicfile_view, R.id.radio_microphone_view})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.play_bt:
                // Playback needs either Bluetooth on or microphone pickup. Otherwise a toast is
                // shown and nothing changes.
                if (!(isopenBlu || phoneOrFile)) {
                    ToastUtil.showToast(mContext,getString(R.string.remote096));
                    return;
                }
                LKLog.debug("===> play_bt <===");
                // Pausing also schedules a random fixed colour 500 ms later. Math.random() * 7
                // truncated picks an index from 0 to 6.
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    // 暂停500毫秒后设置随机颜色
                    mHandler.postDelayed(() -> {
                        MiniLightBeltClient miniLightBeltClient = MiniLightBeltClient.getInstance();
                        miniLightBeltClient.setDeviceRgb(colorArr[(int) (Math.random() * colorArr.length)]);
                    },500);
                    updatePlayButtonState();
                } else {
                    // Resuming needs a current song. With none, a tap on play does nothing until a
                    // song is picked from the list.
                    if (musicDTO != null) {
                        requestMicrophonePermissionBtn(1, musicDTO);
                    }

                }
                break;
            case R.id.previous_bt: {
                LKLog.debug("===> previous_bt <===");
                // getPreviousMusic wraps from the first song to the last, so null comes back only
                // for an empty list or no current song.
                MusicDTO temp = getPreviousMusic();
                if (temp == null) {
                    return;
                }
                requestMicrophonePermissionBtn(2, temp);

            }

            break;
            case R.id.next_bt: {
                LKLog.debug("===> next_bt <===");
                MusicDTO temp = getNextMusic();
                if (temp == null) {
                    return;
                }
                requestMicrophonePermissionBtn(3, temp);
            }
            break;
            case R.id.play_mode: {
                LKLog.debug("===> play_mode <===");
                // Each tap moves to the next play mode, shows its name and swaps the button icon.
                if (playMode == PlayMode.single) {
                    playMode = PlayMode.list;
                    showToast(getContext().getResources().getString(R.string.strip115));
                    play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
                } else if (playMode == PlayMode.list) {
                    playMode = PlayMode.random;
                    showToast(getContext().getResources().getString(R.string.strip116));
                    play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_random));
                } else if (playMode == PlayMode.random) {
                    playMode = PlayMode.single;
                    showToast(getContext().getResources().getString(R.string.strip114));
                    play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_single));
                }
            }
            break;
            case R.id.play_more: {
                // The dialog opens with the value stored for this device code. Its result is sent
                // to the device, stored under the same key and shown on the sensitivity bar.
                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int value) {
                        if (isWicom) {
                            DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), value);
                        } else {
                            MiniLightBeltClient.getInstance().setMusicSensitiv(value);
                        }
                        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), value);
                        sensitivity_seekbar.setProgress(value);
                    }
                });

                sensitivityDialog.show();
            }
            break;
            case R.id.radio_microphone_view: {
                // The controller starts only when switching from file to microphone, so repeated
                // taps on the same radio do not restart it.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                phoneOrFile = true;
                setPickupTypeUI(true);
            }
            break;
            case R.id.radio_musicfile_view: {
                // Going back to file pickup stops the controller and re-checks Bluetooth, because
                // file playback needs the radio.
                if (sampMode != SampMode.file) {
                    MusicRhythmManage.getInstance(getActivity()).stopController();
                }
                sampMode = SampMode.file;
                phoneOrFile = false;
                isBluOpen(lastModeType);
                setPickupTypeUI(false);
            }
            break;
            default:
                break;
        }
    }


    /**
     * Click types: 1 resumes the current song, and 2, 3 and 4 play the song passed in. Without
     * audio permission, a dialog linking to the system settings is shown, but only if the
     * permission was asked for before and no such dialog is already open.
     */
    public void requestMicrophonePermissionBtn(int clickType, MusicDTO musicDTO) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isRefuseAudioPermissions) {
            return;
        }
        // 判断audio权限，RECORD_AUDIO权限
        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                // Cases 2 and 3 have no break and fall through into case 4, so previous, next and
                // list taps share one play path.
                switch (clickType) {
                    case 1:// 播放按钮，继续播放当前歌曲
                        if (this.musicDTO != null) {
                            rePlayMusic();
                            updatePlayButtonState();
                        }
                        break;
                    case 2:// 上一首

                    case 3:// 下一首

                    case 4:// 播放列表
                        playMusic(musicDTO);
                        updatePlayButtonState();
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }

        } else {// 当前没有录音权限，显示dialog弹框如果点击确定跳转去系统页面
            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                String content = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, content, true, () -> {
                    PermissionsUtils.manualSetPermission(getActivity());
                });
                audioPermissionDialog.show();
            }
        }
    }

    /**
     * Finds the current song by reference. Stepping back from index 0 wraps to the last song; for
     * example, with five songs and the current one at 0, index 4 comes back. If the current song
     * is not in the list, the index stays 0 and the last song is returned.
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
            return null;
        }
        int index = 0;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                index = i;
                break;
            }
        }

        index--;
        if (index >= 0) {
            return musicDTOS.get(index);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Finds the current song by reference and steps forward, wrapping after the last. For example,
     * with three songs and the current one at 2, index 3 is out of range, so index 0 comes back.
     * If the current song is not found, the index stays 0 and song 1 is returned when it exists.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
            return null;
        }
        int index = 0;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                index = i;
                break;
            }
        }

        index++;
        if (index < musicDTOS.size()) {
            return musicDTOS.get(index);
        } else {
            if (index - 1 == musicDTOS.size() - 1) {
                return musicDTOS.get(0);
            } else {
                return null;
            }

        }

    }

    /**
     * The button background follows musicState: one icon while playing and another for pausing or
     * stopped.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_bt_white));
        } else {
            play_bt.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_pause_white));
        }
    }

    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Playing starts device sync only for Wicom lamps, and not while isStoppedTaskAll is set.
     * Pausing and stopped always send stopRhythm by MAC. The field is written last, so the
     * visualizer callback still sees the old state while these commands go out.
     */
    private void setMusicState(MusicState musicState) {
        LKLog.debug("gattwrite invoke setMusicState");
        switch (musicState) {
            case playing:
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && !isStoppedTaskAll) {
                    DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceDto.getDeviceMac(), 0);
                }
                break;
            case pausing:
            case stopped:
                DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
                break;
            default:
                break;
        }
        this.musicState = musicState;
    }

    /**
     * Shutdown happens before navigation. In player mode the player is released and the current
     * song cleared; in other modes every rhythm is stopped. Then the service is stopped and the
     * Bluetooth send queue emptied. actionType 1 closes the activity, 2 opens a tab, 3 switches
     * the light and 4 opens settings; any other value only stops.
     */
    public void closeAllRhythm(int actionType, int index) {
        isInRhythm = false;
        if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
                setMusicState(MusicState.stopped);
                musicDTO = null;
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.notifyDataSetChanged();
                updatePlayButtonState();
            }
        } else {
            //关闭节奏
            MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();
        }
        //关闭service
        MusicRhythmManage.getInstance(getActivity()).stopService();
        //清空蓝牙发送队列
        BluManager.getInstance().clearQueue();
        switch (actionType) {
            case 1:// 退出页面
                AppManager.getAppManager().finishActivity(StripeLightWicomActivity.class);
                break;
            case 2:
                ((StripeLightWicomActivity) getActivity()).chooseTabPage(index);
                break;
            case 3:
                ((StripeLightWicomActivity) getActivity()).onSwitchLight();
                break;
            case 4:// 到设置页
                ((StripeLightWicomActivity) getActivity()).switchSetActivity();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        // Skips bus events that arrive while the page is closing, because setRhythmSensitiv moves
        // the seek bar.
        if (isFinishing()) {
            return;
        }
        setRhythmSensitiv(event.value);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        // cmd values 2 and 0 both carry a sensitivity value to apply; any other cmd is ignored.
        if (smvm_mlo_sensitiv.cmd == 2) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // Failed responses are dropped. Only the "F7" response is handled, and it is cast to
        // CMD_RHYTHM_SENSITIV_ECHO, whose action 2 or 0 carries the value.
        if (!event.baseRespMode.isSuccess) return;
        String cmd = event.baseRespMode.cmdResponse;
        switch (cmd) {
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO cmd_rhythm_sensitiv_echo = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + cmd_rhythm_sensitiv_echo.toString());
                if (cmd_rhythm_sensitiv_echo.action == 2) {
                    setRhythmSensitiv(cmd_rhythm_sensitiv_echo.value);
                } else if (cmd_rhythm_sensitiv_echo.action == 0) {
                    setRhythmSensitiv(cmd_rhythm_sensitiv_echo.value);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Values below 1 are raised to 1, so 0 or -5 becomes 1. The mapped value becomes the global
     * MINVOLUME threshold, and the raw value is stored per device code and shown on the bar.
     * Nothing is sent to the device from here.
     */
    public void setRhythmSensitiv(int sentivity) {
        sentivity = sentivity < 1 ? 1 : sentivity;
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(sentivity);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), sentivity);
        sensitivity_seekbar.setProgress(sentivity);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_wicom_music_rhythm;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player and visualizer are released here, and the rhythm service is stopped so no
        // audio keeps driving the lights after the page is gone.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (mVisualizer != null) {
            mVisualizer.release();
            mVisualizer = null;
        }
        MusicRhythmManage.getInstance(getActivity()).stopService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every callback stops a pending mode start or delayed colour from running
        // against destroyed views.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so the view's own handling still
        // runs.
        return false;
    }


    public void getNoiseLevel() {
        // Records 16-bit PCM from the microphone at 8000 Hz into buffers of the minimum size. The
        // loop below runs on a pool thread for as long as sampMode stays mic.
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The finishing check runs once, before recording starts; after that only a change
                // of sampMode ends the loop.
                if (isFinishing()) {
                    return;
                }
                micAudioRecord.startRecording();
                final byte[] buffer = new byte[BUFFER_SIZE];
                while (sampMode == SampMode.mic) {
                    int volume = getVolume(buffer, false);
                    // Only volumes above the MINVOLUME threshold light the device, and each send
                    // is followed by a 400 ms sleep. A volume of 0 or less goes to setRhythmComm,
                    // where it can complete a batch.
                    if (volume - LightRhythmService.MINVOLUME > 0) {
                        // The scaled volume is read as a packed colour. For example, volume 50
                        // gives 500000, which is 0x07A120, so red 7, green 161 and blue 32 are
                        // sent as 7, 61 and 32 after modulo 100.
                        int writeGbs = volume * 10000;
                        if (musicEffect != null && musicState == MusicState.playing && !isStoppedTaskAll) {
                            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                                setRhythmComm(volume);
                                try {
                                    Thread.sleep(400);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {

                                MiniLightBeltClient.getInstance().setPhoneRhythm(musicEffect.getEffectMode(), Color.red(writeGbs) % 100,
                                        Color.green(writeGbs) % 100, Color.blue(writeGbs) % 100);
                                try {
                                    Thread.sleep(400);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (volume <= 0) {
                        setRhythmComm(volume);
                    }
                }
            }
        });
    }

    /**
     * Mean power in decibels plus 20. Music bytes are re-centred around 128, while microphone
     * buffers are filled by read first and used as signed values. For example, samples all 10 away
     * from centre give a mean of 100 and a volume of 40. Silence gives log10(0), which is negative
     * infinity, and the int cast makes that Integer.MIN_VALUE.
     */
    private int getVolume(byte[] buffer, boolean isPlayMusic) {
        long v = 0;
        int volume;
        int read = isPlayMusic ? buffer.length : micAudioRecord.read(buffer, 0, BUFFER_SIZE);
        for (int i = 0; i < buffer.length; i++) {
            int sample = isPlayMusic ? (buffer[i] & 0xFF) - 128 : buffer[i];
            v += sample * sample;
        }
        double mean = v / (double) read;
        double volume2 = 10 * Math.log10(mean) + 20;
        LogUtil.e("StripeLightWicomMusicRhythmFragment", "分贝值:" + volume2);
        volume = (int) volume2;
        return volume;
    }

    private void setRhythmComm(int volume) {
        LKLog.debug("gattwrite setRhythmComm");
        // Each call queues one random position from 0 to 23 with a brightness. After three calls
        // the batch is sent by MAC with the current effect. For example, volumes 60, 45 and 30
        // send brightness 80, 50 and 20.
        int index = random.nextInt(24);
        int volume2 = getBrightness(volume);
        indexs.add(index);
        lums.add(volume2);
        // A non-positive volume completing a batch sends effect 0xFF in place of the current effect mode.
        if (volume <= 0 && indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0),
                    lums.get(1), indexs.get(1), lums.get(2), indexs.get(2), 0xFF);
            indexs.clear();
            lums.clear();
        }
        // Fewer than three queued entries means nothing is sent; the values wait for the next
        // calls.
        if (indexs.size() < 3) {
            return;
        }
        SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0),
                lums.get(1), indexs.get(1), lums.get(2), indexs.get(2), musicEffect.getEffectMode());
        indexs.clear();
        lums.clear();
    }

    /**
     * Samples per second for microphone capture; getNoiseLevel and the buffer size below both use
     * it.
     */
    private static final int SAMPLE_RATE_IN_HZ = 8000; // 声音采集频率，每秒采集次数
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    private AudioRecord micAudioRecord;
    private Random random = new Random();
    /**
     * indexs and lums are parallel lists: entry i holds the position and brightness of one
     * reading. Both are cleared after every send, so a batch never holds more than three entries.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();


    @OnClick({R.id.rbt_details})
    public void onClickDetails(View view) {
        // The details page gets the rhythm state, RGB support, and whether phone-microphone mode
        // is the current mode.
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, SigmeshRhythmDetailsActivity.class);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent dto) {
        // A changed list of synced device codes rebuilds mSynchDeviceInfos and the count shown.
        List<String> list = dto.getEviceCodes();
        getSynchDeviceInfos(list);
    }

    /**
     * 从数据库获取缓存的同步节奏的设备
     */
    private void getCacheSynchDevices() {
        // The cached codes are a JSON array of device-code strings stored for this device. With no
        // record or an empty string, the sync list stays empty.
        mSynchDeviceInfos = new ArrayList<>();
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(deviceCode);
        if (rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String codesStr = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + codesStr);
            if (!StringUtil.isEmpty(codesStr)) {
                Gson gson = new Gson();
                List<String> codes = gson.fromJson(codesStr, new TypeToken<List<String>>() {
                }.getType());
                getSynchDeviceInfos(codes);
            }
        }
    }

    /**
     * 用变化后的deviceCodes匹配所有设备，生成新的同步设备集合
     */
    private void getSynchDeviceInfos(List<String> list) {
        // The full device list is fetched once and then reused, so later code changes are matched
        // against that first snapshot.
        if (mDevicesWithGroupList == null)
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem item : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null && list.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))) {
                // Each matching device is added once, checked with contains, even when it appears
                // in more than one group entry.
                if (!mSynchDeviceInfos.contains(deviceInfo))
                    mSynchDeviceInfos.add(deviceInfo);
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * Exactly one of the two radios shows the checked image: true checks microphone and false
     * checks music file.
     */
    private void setPickupTypeUI(boolean isMicroPhone){
        radioMusicFile.setBackgroundResource(isMicroPhone ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isMicroPhone ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        // Only the ON and OFF states act. isBluOpen does anything only while Bluetooth is off, so
        // on ON only the toast shows, and playback resumes later through onBluConnect.
        if (getActivity().isFinishing() || event == null) {
            return;
        }
        int state = event.getBlueState();
        switch (state) {
            case BluetoothAdapter.STATE_ON: {
                showToast(mContext.getResources().getString(R.string.remote009));
                isopenBlu = true;
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE || (lastModeType == SwitchRhytmModeView.ModeType.PLAYER && !phoneOrFile)) {
                    isBluOpen(lastModeType);
                }

            }
            break;
            case BluetoothAdapter.STATE_OFF: {
                isopenBlu = false;
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE || (lastModeType == SwitchRhytmModeView.ModeType.PLAYER && !phoneOrFile)) {
                    isBluOpen(lastModeType);
                }


            }
            break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluConnect(WicomSetMtuEvent event) {
        // After a successful MTU setup, player mode resumes or rebuilds the current song and
        // lights the play button. Phone mode restarts when microphone pickup is not selected.
        if (event.isSuccess) {
            if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {// 如果是播放器模式，继续播放
                rePlayMusic();
                play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
            }
            if (lastModeType == SwitchRhytmModeView.ModeType.PHONE && !phoneOrFile) { // 如果是手机麦克风模式，开启一下
                startRhythm(SwitchRhytmModeView.ModeType.PHONE);
            }
        }

    }

    private void isBluOpen(SwitchRhytmModeView.ModeType mode) {
        // Acts only when Bluetooth is off and the mode needs it, that is phone mode or player with
        // file pickup. It dims the play button, stops the phone rhythm or pauses the music, and
        // shows a notice whose confirm action does nothing.
        if (!isopenBlu && (mode == SwitchRhytmModeView.ModeType.PHONE || (mode == SwitchRhytmModeView.ModeType.PLAYER && !phoneOrFile))) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
            if (mode == SwitchRhytmModeView.ModeType.PHONE) {
                stopRhythm(SwitchRhytmModeView.ModeType.PHONE);
            }
            if (mode == SwitchRhytmModeView.ModeType.PLAYER) {
                pauseMusic();
            }
            String string = mContext.getResources().getString(R.string.wicom_018);
            MusicBluDialog musicBluDialog = new MusicBluDialog(mContext, string, () -> {

            });
            musicBluDialog.show();
        }
    }

    /**
     * Splits a packed RGB int into its channels; for example, 0xFF8000 gives [255, 128, 0].
     */
    private int[] colorData(int rgb) {
        int[] rgbs = new int[3];
        rgbs[0] = (rgb & 0xff0000) >> 16;
        rgbs[1] = (rgb & 0x00ff00) >> 8;
        rgbs[2] = (rgb & 0x0000ff);
        return rgbs;
    }

    // 将音量映射为亮度，最大100
    private int getBrightness(int value) {
        // Example: 60 maps to 80, and 80 maps to 120, capped at 100. Only negative results become
        // 10, so 10 maps to 10 while exactly 20 maps to 0.
        int minLimitBrightness = (value - 20) * 2;
        minLimitBrightness = minLimitBrightness < 0 ? 10 : minLimitBrightness;
        minLimitBrightness = minLimitBrightness > 100 ? 100 : minLimitBrightness;
        return minLimitBrightness;
    }
}
