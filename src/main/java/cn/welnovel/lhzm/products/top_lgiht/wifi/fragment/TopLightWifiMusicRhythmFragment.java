/*
 * Runs the music rhythm page for a WiFi top light, letting the user drive the light from the phone
 * microphone, from a controller microphone, or from tracks played inside the app. The two
 * microphone modes are handed to MusicRhythmManage. The player mode keeps a playlist saved as JSON
 * in preferences under the device serial number and plays it with MediaPlayer. A Visualizer taps
 * that audio, and its waveform becomes a level (getVolume), then a brightness (getBrightness),
 * then batched device commands (setRhythmComm). Switching modes stops the last mode and, after 1.5
 * s, passes through the audio permission check that starts the new one. Sensitivity is read from
 * and written to the device, cached per device code and mirrored on a seekbar, while musicState,
 * musicDTO, musicDTOS, lastModeType and sampMode are the state every path shares.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.wicom.bean.SMVM_MLO_SENSITIV;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_SENSITIV_Event;
import cn.welnovel.lhzm.base.EnterBackgroundEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.RhythmDeviceCodesInfo;
import cn.welnovel.lhzm.event.RhythmListChangeEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBindFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiActivity;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.CommonRhythmDetailsActivity;
import cn.welnovel.lhzm.ui.fragment.music.ImportMusicDialog;
import cn.welnovel.lhzm.ui.fragment.music.MusicDO;
import cn.welnovel.lhzm.ui.fragment.music.MusicDOInfo;
import cn.welnovel.lhzm.ui.fragment.music.MusicDTO;
import cn.welnovel.lhzm.ui.fragment.music.MusicImprotDataDialog;
import cn.welnovel.lhzm.ui.fragment.music.MusicUtils;
import cn.welnovel.lhzm.ui.fragment.music.MusicUtilsCallback;
import cn.welnovel.lhzm.ui.fragment.music.SensitivityDialog;
import cn.welnovel.lhzm.ui.fragment.music.VisualizerView;
import cn.welnovel.lhzm.ui.fragment.music.WicomMusicPlayListAdapter;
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
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;
import cn.welnovel.lhzm.widget.music.SeekBarOnProgressChanged;
import cn.welnovel.lhzm.widget.music.Utils;
import cn.welnovel.lhzm.widget.music.WaveGravity;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ButterKnife fills the BindView fields and routes the OnClick methods, and the Subscribe methods
 * ask EventBus for main-thread delivery, so their bodies may touch views directly.
 */
public class TopLightWifiMusicRhythmFragment extends BaseBindFragment implements View.OnTouchListener {
    /**
     * Static, so every instance of this fragment shares one value; init overwrites it with the
     * application's current device, and every device command, preference key and database lookup
     * below reads its MAC, serial number or code from here.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.view_space)
    public Space view_space;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;
    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;
    /**
     * Height of the lazily created VisualizerView in dip; setupVisualizerFxAndUI multiplies it by
     * the display density, so a density of 3.0 gives a 150 px tall view.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    /**
     * Carries the delayed permission request after a mode switch (1500 ms) and the delayed random
     * colour after pausing (500 ms); onDestroyView removes all of its pending work.
     */
    public Handler mHandler = new Handler();
    /**
     * Null until playMusic succeeds; it is released and nulled when a new track replaces it, when
     * the current track is deleted, in closeAllRhythm and in onDestroy.
     */
    private MediaPlayer player;
    private VisualizerView mVisualizerView;
    private Visualizer mVisualizer;
    /**
     * Effect values handed to musicEffect in the same order as the four labels built in initView,
     * so label n maps to effectIds.get(n); the first one is selected by default.
     */
    private ArrayList<Integer> effectIds;
    /**
     * The playlist, and the same list object the adapter is built over in loadPlayList, so adding
     * or removing here only shows on screen after notifyDataSetChanged; every loadPlayList call
     * also writes it to preferences.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    /**
     * Current track; getNextMusic and getPreviousMusic find it in musicDTOS by reference, not by
     * path, while deletion matches it by path.
     */
    private MusicDTO musicDTO;
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    /**
     * Player state; setMusicState changes it and also sends the matching start or stop command to
     * the device, whereas assigning the field directly, as onEnterBackground does, sends nothing.
     */
    MusicState musicState = MusicState.stopped;
    PlayMode playMode = PlayMode.list;
    /**
     * Where player-mode levels come from: file uses the Visualizer callback, mic uses the
     * recording loop in getNoiseLevel, which keeps running only while this stays mic.
     */
    private SampMode sampMode = SampMode.file;
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    private PermissionsDialog audioPermissionDialog;
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    /**
     * Mode currently running; the mode listener compares against it to ignore reselecting the same
     * mode and passes it to stopRhythm before switching, and the effect listener uses it to route
     * effect changes.
     */
    public SwitchRhytmModeView.ModeType lastModeType; //上一次开启的模式

    /**
     * Seven colours; after the play button pauses, one of them is picked at random and sent to the
     * light 500 ms later.
     */
    private int[] colorArr = {Color.rgb(255, 0, 0), Color.rgb(255, 165, 0), Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 0), Color.rgb(0, 255, 255), Color.rgb(0, 0, 255), Color.rgb(139, 0, 255)};

    /**
     * Cleared by startRhythm; until then onResume skips the permission check, so the first start
     * comes from the mode switch or the init path rather than from resuming.
     */
    public boolean isFirstRhythm = true; //是否第一次进入到音乐律动里面

    /**
     * Set when the system audio request is denied; from then on both permission methods return at
     * once for the life of this fragment, so nothing prompts again.
     */
    public boolean isRefuseAudioPermissions; // 是否点击拒绝过音频权限
    public boolean isInRhythm; //是否在音乐律动中
    public boolean isSupportRgb; //是否支持彩灯

    /**
     * Retrofit-style API built from the shared Http instance; importFromServer uses it to fetch
     * the server music list.
     */
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected int getViewId() {
        return R.layout.fragment_toplight_wifi_music_rhythm;
    }

    /**
     * Time in ms of the last level sent from the Visualizer callback; a new level goes out only
     * when more than 400 ms have passed, so about two or fewer per second reach setRhythmComm.
     */
    private long timeRgb = 0;

    /**
     * Order matters: the device is asked for its music sensitivity first (the answer returns later
     * as an SMVM_MLO_SENSITIV_Event), listeners are attached before initView selects the default
     * mode, then permissions are requested and the saved sync devices are loaded so startRhythm
     * has mSynchDeviceInfos ready.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("come in MusicRhythmFragment");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());

        initListener();
        initView();
        requestPermissions();
        getCacheSynchDevices();

        // Sets the initial play-mode icon for list mode, matching the playMode field's starting
        // value; the click handler swaps to the light variants as it cycles.
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }

    /**
     * Rebuilds the playlist from preferences each time the player mode is chosen; clearing first
     * keeps repeated switches from duplicating entries, and loadPlayList then saves the list back
     * and refreshes or creates the adapter.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    /**
     * Everything device-specific here depends on the stored CommonLightInfo; when none is found,
     * no effects, modes or RGB flag are set and only the wave and pickup UI below are prepared.
     */
    private void initView(){
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            final ArrayList<String> nameLifts = new ArrayList<>();
            effectIds = new ArrayList<>();
            // isSupportMirage selects one of two label sets for the same four effects; only the
            // text changes, the effect values stay 4, 6, 3, 2.
            nameLifts.add(getResources().getString(isSupportMirage ?R.string.multicolor030:R.string.strip007));
            nameLifts.add(getResources().getString(isSupportMirage ?R.string.multicolor031:R.string.strip008));
            nameLifts.add(getResources().getString(isSupportMirage ?R.string.multicolor029:R.string.strip006));
            nameLifts.add(getResources().getString(isSupportMirage ?R.string.multicolor033:R.string.strip107));
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            //设置每组的数据
            musicEffect.setEffectData(nameLifts, effectIds);
            // Preselects the first effect so musicEffect.getEffectMode() returns a value before
            // the user touches the effect control.
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));
            // Writes a static field on LightRhythmService, so the device version is shared with
            // the service rather than kept per fragment.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();

            boolean isSupportPhoneMike    = commonLightInfo.getIsSupportPhoneMike();
            boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();

            // Modes are added in the fixed order phone, controller, player, and only those the
            // device supports; the first one present becomes the default selection below, and an
            // empty list leaves no mode selected.
            rhythmModes = new ArrayList<>();
            if(isSupportPhoneMike){
                rhythmModes.add(SwitchRhytmModeView.ModeType.PHONE);
            }
            if(isSupportControllerMike){
                rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
            }
            if(isSupportMusicPlayer){
                rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);
            }

            musicModes.showShowModes(rhythmModes); //根据限制显示对应的模式
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0)); //默认选择第一种方式
            }

            //判断是否属于彩灯
            String colorfulPageCode = commonLightInfo.getColorfulPageCode();
            // The page code is a comma-separated string; splitting yields its entries, which
            // getPageStyle maps to one ColorfulPageStyle.
            String[] split = colorfulPageCode.split(",");
            List<String> strings = Arrays.asList(split);
            if (strings != null) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(strings);
                if (split != null) {
                    //等于RGB或者DYNAMIC_RGB_CCT或者RGB_WHITE都是彩灯啦
                    isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB
                            || pageStyle == ColorfulPageStyle.RGB
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT
                            || pageStyle == ColorfulPageStyle.RGB_CCT
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE
                            || pageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }

        initWaveUI();
        // Marks the music-file source as selected, matching the default sampMode of file.
        setPickupTypeUI(false);
    }

    /**
     * Re-checks the microphone permission each time the page resumes after a first start, so
     * returning from system settings with the permission granted restarts the current mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstRhythm) {
            //不是第一次进入才进行权限的判断
            requestMicrophonePermission();
        }
    }

    /**
     * 请求麦克风权限模式
     */
    public void requestMicrophonePermission() {
        //如果拒绝了后直接返回
        if (isRefuseAudioPermissions) return;

        // Three outcomes: with the audio permission granted it starts the current mode; if the
        // permission was asked before, it shows a dialog pointing to system settings, skipping the
        // dialog when one is already showing; otherwise it records that audio was requested and
        // asks the system, starting on grant or setting isRefuseAudioPermissions on denial.
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.AUDIO)) {
            switchRhythmPage();
        } else {
            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                String message = getResources().getString(R.string.permission_019);
                audioPermissionDialog= new PermissionsDialog(mContext, message, true,
                        () -> {
                            //点击设置
                            PermissionsUtils.manualSetPermission(getActivity());
                        });
                audioPermissionDialog.show();
            } else {
                // Recording the request before asking means a later call without the permission
                // takes the settings-dialog branch instead of asking the system again.
                PermissionsUtils.setRequestedAudio();
                permissionsManager.requestPermission((requestCode, isAllGranted) -> {
                    if (isAllGranted) {
                        switchRhythmPage();
                    } else {
                        // 是否点击拒绝过音频权限
                        isRefuseAudioPermissions = true;
                    }
                }, PermType.AUDIO);
            }
        }
    }

    /**
     * 切换到音乐律动界面
     */
    public void switchRhythmPage(){
        // Starts whichever mode the mode view currently shows, not necessarily lastModeType.
        startRhythm(musicModes.getCurrentMode());
    }

    /**
     * Bound by raw resource ids to two views; both open the same import dialog as
     * onImportMusicsBtClick.
     */
    @OnClick({2131296395, 2131296396})
    public void onAddMusic(View v) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * Duplicate check by exact path string against the playlist; a null or empty list means no
     * duplicate.
     */
    private boolean isMusicExist(MusicDTO musicDTO) {
        if (musicDTOS != null && musicDTOS.size() > 0) {
            for (int i = 0; i < musicDTOS.size(); i++) {
                String path = musicDTOS.get(i).getPath();
                if (path.equals(musicDTO.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Serializes the whole list with Gson and stores it as one string under the given key,
     * replacing whatever was stored; callers pass the device serial number, so each device keeps
     * its own playlist.
     */
    void saveToPhysics(List<MusicDTO> musicDTOS, String deviceImei) {
        String data = new Gson().toJson(musicDTOS);
        LKLog.debug("saveToPhysics key = " + deviceImei + "==> " + data);
        PreferencesUtils.putString(MyApplication.getApp(), deviceImei, data);
    }

    /**
     * Returns true as soon as any stored entry's path contains ".mp3.temp", whatever path is asked
     * about; otherwise it is true only for an exact path match. For example, with a list holding
     * one ".mp3.temp" entry every query answers true.
     */
    boolean isExist(String path) {
        if (musicDTOS == null) return false;
        if (musicDTOS.size() == 0) return false;

        for (MusicDTO dto : musicDTOS) {
            if (dto.getPath().indexOf(".mp3.temp") != -1) return true;

            if (path.equals(dto.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops playback when the app goes to the background but sets musicState directly, so no stop
     * command reaches the device; the player stays non-null in the stopped state, so a later play
     * press goes through playMusic and recreates it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent event) {
        LKLog.debug("dev_onEnterBackground == 11 ");
        if (player != null) {
            LKLog.debug("dev_onEnterBackground == 22 ");
            player.stop();
            musicState = MusicState.stopped;
            updatePlayButtonState();
        }
    }

    /**
     * Reads the saved JSON for the key and appends its tracks to musicDTOS; a missing or empty
     * string leaves the list untouched, entries whose path contains ".mp3.temp" are skipped, and
     * entries already present by path are not added twice.
     */
    void loadFromPhysics(String deviceImei) {
        String data = PreferencesUtils.getString(MyApplication.getApp(), deviceImei);
        if (data == null || "".equals(data)) return;

        Gson gson = new Gson();
        Type type = new TypeToken<List<MusicDTO>>() {
        }.getType();
        List<MusicDTO> musicDTOSs = gson.fromJson(data, type);
        if (musicDTOSs != null && musicDTOSs.size() > 0) {
            for (MusicDTO dto : musicDTOSs) {
                if (dto.getPath().indexOf(".mp3.temp") != -1) continue;
                if (!isExist(dto.getPath())) {
                    musicDTOS.add(dto);
                }
            }
            LKLog.debug("loadFromPhysics key = " + deviceImei + "==> " + data);
            LKLog.debug("loadFromPhysics key = " + musicDTOS.size());

        }
    }

    /**
     * Offers three import sources; the LAN option does nothing. Both working sources append only
     * new tracks, save and redraw the list, and, if the audio permission is granted, start playing
     * the last entry of musicDTOS and highlight it, which is a previously existing track when
     * every selection was already present.
     */
    void showImportDialog() {
        MusicImprotDataDialog musicImprotDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                // The loading indicator stays up while the local scan runs and is dismissed in the
                // scan callback before the selection dialog opens.
                showLoading();
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> musicDTOs) {
                        dismissLoading();
                        new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, musicDTOs, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> musicDTOSs) {
                                if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                    for (int i = 0; i < musicDTOSs.size(); i++) {
                                        LKLog.debug("musicDTO is " + musicDTOSs.get(i).toString());
                                        MusicDTO musicDTO = musicDTOSs.get(i);
                                        if (!isMusicExist(musicDTO)) {
                                            musicDTOS.add(musicDTO);
                                        }
                                    }
                                    loadPlayList(musicDTOS);
                                    PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
                                    if (permissionsManager.checkPermission(PermType.AUDIO)) {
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
            public void importFromLocalAreaNetwork() {
            }

            @Override
            public void importFromServer() {
                LKLog.debug("===> importFromServer <===");
                showLoading();
                // The two arguments are fixed strings sent with every request; the reply is
                // handled in success or fail, and both dismiss the loading indicator.
                requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                    @Override
                    public void success(MusicDOInfo musicDO) {
                        LKLog.debug("===> importFromServer <===  success");
                        dismissLoading();
                        List<MusicDO> musicDOS = musicDO.getList();
                        List<MusicDTO> musicDTOSs = new ArrayList<>();
                        // With an empty or null server list no selection dialog is shown; the
                        // loading indicator was already dismissed above.
                        if (musicDOS != null && musicDOS.size() > 0) {
                            for (int i = 0; i < musicDOS.size(); i++) {
                                MusicDO musicDODD = musicDOS.get(i);
                                LKLog.debug("musicDO =>" + musicDODD.toString());
                                MusicDTO musicDTO = new MusicDTO();
                                musicDTO.setName(musicDODD.getName());
                                musicDTO.setSinger(musicDODD.getSingerName());
                                musicDTO.setPath(musicDODD.getUrl());
                                // Server tracks are marked as not downloaded and keep their URL as
                                // path, which later makes playMusic treat them as network URIs.
                                musicDTO.setDownload(false);
                                // Duration arrives as whole seconds in a string; for "185", 185/60
                                // = 3 and 185%60 = 5, formatted as 03:05. A non-numeric time makes
                                // parseInt throw NumberFormatException.
                                int minute = Integer.parseInt(musicDODD.getTime())/60;
                                int second = Integer.parseInt(musicDODD.getTime())%60;
                                musicDTO.setDurationFormat(String.format("%02d:%02d",minute,second));
                                musicDTOSs.add(musicDTO);
                            }
                            ImportMusicDialog importMusicDialogGroup = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDTOSs, new ImportMusicDialog.ImportMusicCallback() {
                                @Override
                                public void result(List<MusicDTO> selectedDTOS) {
                                    LKLog.debug("saveToPhysics from network 11 ==> " + selectedDTOS.size());
                                    if (selectedDTOS != null && selectedDTOS.size() > 0) {
                                        for (int i = 0; i < selectedDTOS.size(); i++) {
                                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + selectedDTOS.get(i).toString());
                                            MusicDTO musicDTO = selectedDTOS.get(i);
                                            if (!isMusicExist(musicDTO)) {
                                                // Server selections must pass both checks: no exact
                                                // path match via isMusicExist, and isExist, which
                                                // also rejects everything while a ".mp3.temp" entry
                                                // is in the list.
                                                if (!isExist(musicDTO.getPath())) {
                                                    musicDTOS.add(musicDTO);
                                                }
                                            }
                                        }
                                        loadPlayList(musicDTOS);
                                        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
                                        if (permissionsManager.checkPermission(PermType.AUDIO)) {
                                            playMusic(musicDTOS.get(musicDTOS.size() - 1));
                                            updatePlayButtonState();
                                            musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                                            musicPlayListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                            importMusicDialogGroup.show();
                        }
                    }

                    @Override
                    public void fail(int code) {
                        LKLog.debug("===> importFromServer <=== fail");
                        dismissLoading();
                    }
                });
            }
        });
        musicImprotDataDialog.show();
    }

    /**
     * Mode listener ordering: reselecting the running mode returns early; otherwise the views for
     * the new mode are shown, the previous mode is stopped, lastModeType is updated at once, and
     * the new mode starts 1500 ms later through the permission check. On the first selection
     * lastModeType is null, so stopRhythm matches no mode and does nothing.
     */
    private void initListener() {
        musicModes.setOnModeSwitchListener(musicType -> {
            if (lastModeType != null && lastModeType == musicType) {
                return;
            }

            // Both microphone modes show only the live waveform and hide the playlist, source
            // picker and spacer.
            if (musicType == SwitchRhytmModeView.ModeType.PHONE) {
                musicSource.setVisibility(View.GONE);
                playListLayout.setVisibility(View.GONE);
                notPlayListLayout.setVisibility(View.GONE);
                musicWave.setVisibility(View.VISIBLE);
                view_space.setVisibility(View.GONE);
            }

            if (musicType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                musicSource.setVisibility(View.GONE);
                playListLayout.setVisibility(View.GONE);
                notPlayListLayout.setVisibility(View.GONE);
                musicWave.setVisibility(View.VISIBLE);
                view_space.setVisibility(View.GONE);
            }

            // Player mode shows the source picker and playlist area, reloads the playlist from
            // preferences and selects the first track without playing it; an empty list switches
            // to the no-playlist placeholder.
            if (musicType == SwitchRhytmModeView.ModeType.PLAYER) {
                musicSource.setVisibility(View.VISIBLE);
                playListLayout.setVisibility(View.VISIBLE);
                notPlayListLayout.setVisibility(View.VISIBLE);
                musicWave.setVisibility(View.GONE);
                view_space.setVisibility(View.VISIBLE);

                initMusicData();
                if (musicDTOS == null || musicDTOS.size() <= 0) {
                    showNotPlayList();
                }

                if (musicDTOS != null && musicDTOS.size() >= 1) {
                    musicDTO = musicDTOS.get(0);
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
            }

            stopRhythm(lastModeType); //先关掉之前的音乐律动
            mHandler.postDelayed(() -> requestMicrophonePermission(), 1500);
            lastModeType = musicType;
        });

        // Effect changes reach whichever mode is running: the phone service if it exists, the
        // controller through MusicRhythmManage, and in player mode only when sampling the
        // microphone; in file sampling the new effect is picked up by setRhythmComm on its next
        // send.
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect modeEffect, int effectMode) {
                LogUtil.e("------onSwitch----" + modeEffect);
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    //控制手机模式切换效果
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null) {
                        rhythmService.setSwitchMode(effectMode);
                    }
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectMode);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
                    if(sampMode == SampMode.mic){
                        MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectMode);
                    }
                }
            }
        });

        // The sync view only toggles the rhythm hint text; device selection itself comes back
        // through RhythmListChangeEvent.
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
     * 控制音乐背景动画的开关
     *
     * @param isOpen
     */
    private void musicBgAnimation(boolean isOpen) {
        // Starts the looping background animation with a linear interpolator and no offset, or
        // clears it; startRhythm and stopRhythm call it only for the two microphone modes.
        if (isOpen) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            //LinearInterpolator为匀速效果，Accelerateinterpolator为加速效果、DecelerateInterpolator为减速效果
            animation.setInterpolator(new LinearInterpolator());
            animation.setStartOffset(0);
            layout_music_bg.startAnimation(animation);
        } else {
            layout_music_bg.clearAnimation();
        }
    }

    /**
     * 启动声音采样
     */
    public void startRhythm(SwitchRhytmModeView.ModeType currentMode) {
        // Marks the page as in rhythm and clears isFirstRhythm before anything else. The
        // microphone modes are started by MusicRhythmManage with the current effect and sync
        // devices. The player branch acts only when a player exists and the state is already
        // playing; it calls start again and re-sends the start command through setMusicState.
        isInRhythm = true;
        isFirstRhythm = false;
        if (currentMode == SwitchRhytmModeView.ModeType.PHONE || currentMode == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage instance = MusicRhythmManage.getInstance(getActivity());
            instance.startRhythm(mDeviceDto, waveformSeekBar, currentMode, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (currentMode == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null && musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }
    }

    /**
     * 停止声音采样
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType currentMode){
        // Stops only the given mode; null or any other value does nothing. Player mode pauses only
        // from playing, which also sends the device stop command, and refreshes the play button
        // whenever a player exists.
        if (currentMode == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (currentMode == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (currentMode == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null) {
                if (musicState == MusicState.playing) {
                    player.pause();
                    setMusicState(MusicState.pausing);
                }
                updatePlayButtonState();
            }
        }
    }

    /**
     * Sends the device command first and stores the state afterwards: playing sends
     * startSyncDeviceRhythm with 0 as its second argument, while stopped and pausing both send
     * stopRhythm for the device MAC.
     */
    private void setMusicState(MusicState musicState) {
        switch (musicState) {
            case playing:
                //发送播放指令
                DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceDto.getDeviceMac(),0);
                break;
            case stopped:
            case pausing:
                DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
                break;
        }
        this.musicState = musicState;
    }

    /**
     * Asks for media read, write and audio permissions once at init; the callback ignores the
     * result, and the audio outcome is checked again by the microphone permission methods.
     */
    private void requestPermissions() {

        PermissionsManager.getInstance(mContext).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> permissionsList, boolean isAllGranted) {

            }
        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO, PermType.WRITE, PermType.AUDIO);

    }

    /**
     * Sets fixed progress 33 and dp-based bar sizes, then fills the bars with random heights from
     * getDummyWaveSample. The sensitivity seekbar starts from the value saved under this device
     * code, falling back to whatever LightRhythmService.MINVOLUME holds at that moment, and sends
     * the chosen value to the device only when the finger lifts.
     */
    public void initWaveUI() {
        waveformSeekBar.setProgress(33);
        //define UI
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
            public void onProgressChanged(WaveformSeekBar seekBar, int progress, boolean b) {
            }
        });
        waveformSeekBar.release();

        sensitivity_seekbar.setProgress(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()),LightRhythmService.MINVOLUME));
        sensitivity_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                // Only sends the value; the saved preference and MINVOLUME change later through
                // setRhythmSensitiv when the device reports back.
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), indicatorSeekBar.getProgress());
            }
        });
    }

    /**
     * Fills 50 bars with random heights from 0 to 49 because nextInt(50) excludes 50; the adding
     * of 0 has no effect.
     */
    private int[] getDummyWaveSample() {
        Random random = new Random();
        int[] sample = new int[50];
        for (int i = 0; i < 50; i++) {
            sample[i] = random.nextInt(50) + 0;
        }
        return sample;
    }

    /**
     * For request code 1 it folds the grant results into isAllGranted, where 0 equals
     * PackageManager.PERMISSION_GRANTED, and every request is passed on to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean isAllGranted = true;
       /* 判断是否所有的权限都已经授予了 */
            for (int i = 0; i < permissions.length; i++) {
                isAllGranted = isAllGranted && (grantResults[i] == 0);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The VisualizerView is created once and added hidden to the playlist layout; the Visualizer
     * is rebuilt for every new player because it is bound to that player's audio session, and the
     * previous one is released first. Precondition: player must be non-null.
     */
    private void setupVisualizerFxAndUI() {
        if (mVisualizerView == null) {
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (VISUALIZER_HEIGHT_DIP * getResources().getDisplayMetrics().density)));
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);
            LKLog.debug("mVisualizerView 11 ==> ");

        }
        LKLog.debug("mVisualizerView 22 ==> ");

        // Create the Visualizer object and attach it to our media player.
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // Pass through Visualizer data to VisualizerView
        Visualizer.OnDataCaptureListener captureListener =
                new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                      int samplingRate) {
                        // Capture callbacks can still arrive after destruction or while paused or
                        // stopped, so they return before touching views or sending commands.
                        if (isDestroy) {
                            return;
                        }
                        if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                            return;
                        }
                        mVisualizerView.updateVisualizer(bytes);
                        if (sampMode == SampMode.file) {
                            long time = System.currentTimeMillis();
                            // Throttle: with timeRgb at 1000 ms, a capture at 1300 ms is ignored
                            // and one at 1401 ms sends a level and moves timeRgb to 1401.
                            if (time - timeRgb > 400) {
                                timeRgb = time;
                                int lum = getVolume(bytes, true);
                                if (musicEffect != null) {
                                    if (musicState == MusicState.playing) {
                                        setRhythmComm(lum);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                                 int samplingRate) {
                    }
                };

        // The largest capture size from getCaptureSizeRange is used, and the capture rate is half
        // of the maximum; both waveform and FFT capture are requested, though only waveform data
        // is used.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // waveform
        mVisualizer.setDataCaptureListener(captureListener,
                Visualizer.getMaxCaptureRate() / 2, true, true);

    }

    /**
     * Sums the squares of all bytes and takes 10·log10(sum / count) + 20, truncated to int.
     * Example: bytes {10, -10, 10, -10} give 400 / 4 = 100, log10 = 2, so 10·2 + 20 = 40. For file
     * data count is the array length; otherwise it is what micAudioRecord.read returns, while the
     * sum still covers the whole array.
     */
    private int getVolume(byte[] voiceValue, boolean isMp3) {
        long index = 0;
        int volumeByte = isMp3 ? voiceValue.length : micAudioRecord.read(voiceValue, 0, BUFFER_SIZE);
        for (int i = 0; i < voiceValue.length; i++) {
            index += voiceValue[i] * voiceValue[i];
        }
        // An empty array in file mode gives 0/0, which is NaN, and the int cast turns NaN into 0;
        // a zero sum with a non-zero count gives negative infinity, which the cast turns into
        // Integer.MIN_VALUE.
        double db = 10 * Math.log10((double) index / volumeByte) + 20;
        LogUtil.e("TZG", "分贝值:" + db);
        return (int) db;
    }
    /**
     * Treats each byte as a sample scaled by 32768, takes the root mean square and converts it to
     * decibels, flipping a negative result to positive. Example: all bytes 64 give 64/32768 =
     * 1/512, RMS 1/512, 20·log10 ≈ -54.2, returned as 54.2.
     */
    private double waveFormDataCaptureTodbAmp(byte b[]) {

        double sum;

        sum = 0;
        for (double amplitude : b) {

            amplitude /= 32768.0;
            sum += amplitude * amplitude;
        }

        sum = Math.sqrt(sum / b.length);
        double logV = 20.0 * Math.log10(sum);
        if (logV < 0) {
            //分贝数不能是负数
            logV = Math.abs(logV);
        }
        return logV;
    }

    /**
     * Joins byte pairs into 16-bit values (low byte first), scales by 32768, then takes sqrt(sum /
     * length / 2) and converts to decibels, flipping negatives. Example: {0, 64} gives 16384 /
     * 32768 = 0.5, sum 0.25, 0.25 / 2 / 2 = 0.0625, sqrt 0.25, 20·log10 = -12.04, returned as
     * 12.04. A zero sum returns 0.0 early.
     */
    private double fftDataCaptureTodbAmp(byte[] mFFTReys) {

        double sum = 0;
        for (int i = 0; i < mFFTReys.length / 2; i++) {
            double y;
            y = (mFFTReys[i * 2] | mFFTReys[i * 2 + 1] << 8) / 32768.0;
            sum += y * y;

        }
        double sqrt = Math.sqrt(sum / mFFTReys.length / 2);
        if (sqrt == 0.0) {
            return 0.0;
        } else {
            double logV = 20 * Math.log10(Math.sqrt(sum / mFFTReys.length / 2));
            if (logV < 0) {
                //分贝数不能是负数
                logV = Math.abs(logV);
            }
            return logV;
        }
    }

    /**
     * Splits the data into thirds and sums absolute byte values per third into red, green and
     * blue, each wrapped into 0..255 with % 256. Because of the strict comparisons, index three
     * and index three*2 fall in no bucket: for length 9, red takes 0..2, green 4..5, blue 7..8.
     */
    private int audioToRGB(byte[] data) {
        int rgb = 0;
        int r = 0;
        int g = 0;
        int b = 0;

        int three = data.length / 3;
        for (int i = 0; i < data.length; i++) {
            if (i < three) {
                r += Math.abs(data[i]);
                continue;
            }
            if (i > three && i < three * 2) {
                g += Math.abs(data[i]);
                continue;
            }
            if (i > three * 2 && i < three * 3) {
                b += Math.abs(data[i]);
            }
        }

        rgb = Color.rgb(r % 256, g % 256, b % 256);
        return rgb;
    }

    /**
     * Builds a comma-prefixed list, so {1, 2} becomes ",1,2" and an empty array gives an empty
     * string; each step creates a new string.
     */
    private String bytesToString(byte[] data){
        String ss = "";
        for (int i = 0; i < data.length; i++) {
            ss = ss + "," + data[i];
        }
        return ss;
    }

    /**
     * A track already playing or paused is stopped and reset first, and its visualizer is turned
     * off; the old player is released before a new player replaces it. State is set to playing, which sends the start command
     * to the device, before setupVisualizerFxAndUI and player.start. A null track does nothing.
     */
    private void playMusic(MusicDTO musicDTO) {
        // Playback needs a path; a null track returns before any existing player is touched.
        if (musicDTO == null) return;

        if (musicState == MusicState.playing || musicState == MusicState.pausing) {
            player.stop();
            player.reset();
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        }
        if (player != null) {
            player.release();
            player = null;
        }

        Uri uri;
        // Any path containing "http" is parsed as a network URI, as server imports store their URL
        // as path; every other path is treated as a local file.
        if (musicDTO.getPath().indexOf("http") != -1) {
             uri = Uri.parse(musicDTO.getPath());
        } else {
             uri = Uri.fromFile(new File(musicDTO.getPath()));
        }
        // MediaPlayer.create returns null when the source cannot be prepared; the stopped state is
        // then set, which sends the device stop command, and musicDTO keeps its previous value.
        player = MediaPlayer.create(getContext(), uri);
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        this.musicDTO = musicDTO;
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        // The Visualizer is enabled before start so the first captures of the new track are not
        // lost.
        mVisualizer.setEnabled(true);
        player.start();
        // On completion the next track follows playMode: single replays this same track, list
        // takes getNextMusic and random takes getRandomMusic; a null choice makes playMusic return
        // early, and the adapter is still told about it.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);
                if (playMode == PlayMode.single) {
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {
                    MusicDTO nextMusic = getNextMusic();
                    playMusic(nextMusic);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(nextMusic);
                    musicPlayListAdapter.notifyDataSetChanged();

                } else if (playMode == PlayMode.random) {
                    MusicDTO randomMusic = getRandomMusic();
                    playMusic(randomMusic);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(randomMusic);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Picks a uniform index from 0 to size-1, since Math.random() is below 1; it can return the
     * current track again. An empty list or no current track gives null.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() != 0 && musicDTO != null) {
            double random = 0;
            random = random + Math.random() * musicDTOS.size();
            int randomNumber = (int) random;
            LKLog.debug("randomNumber ==> " + randomNumber);
            return musicDTOS.get(randomNumber);
        }
        return null;
    }
    /**
     * Pauses only from playing; pausing sends the device stop command through setMusicState, and
     * any other state or a null player is ignored.
     */
    public void pauseMusic() {
        if (player == null) return;
        if (musicState == MusicState.playing) {
            player.pause();
            setMusicState(MusicState.pausing);
        }
    }

    /**
     * From pausing it resumes the existing player and sends the start command; from stopped it
     * replays the current track from its start through playMusic, which builds a new player; from
     * playing it does nothing.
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

    @OnClick(R.id.import_musics_bt)
    public void onImportMusicsBtClick(View view) {
        LKLog.debug("invoke onImportMusicsBtClick");
        showImportDialog();
    }

    /**
     * Always saves the passed list first. The adapter and layout manager are created only once,
     * over this.musicDTOS rather than the parameter, and later calls just notify. The playlist
     * area is shown even for an empty list, so callers switch to the placeholder themselves
     * afterwards.
     */
    private void loadPlayList(List<MusicDTO> musicDTOS) {
        saveToPhysics(musicDTOS, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOS.size());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            musicPlayListAdapter = new WicomMusicPlayListAdapter(this.musicDTOS, getContext());
            recyclerView.setAdapter(musicPlayListAdapter);
            musicPlayListAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
            LKLog.debug("loadPlayList 22==> " + musicPlayListAdapter.getItemCount());

        } else {
            musicPlayListAdapter.notifyDataSetChanged();
        }

        playListLayout.setVisibility(View.VISIBLE);
        notPlayListLayout.setVisibility(View.GONE);
    }

    /**
     * next and previous compute their target first and ignore the tap when there is none; playing
     * passes through requestMicrophonePermissionBtn with click types 3 and 2, and play uses type
     * 1.
     */
    @OnClick({R.id.next_bt, R.id.previous_bt, R.id.play_bt, R.id.play_mode
            , R.id.play_more, R.id.radio_microphone_view, R.id.radio_musicfile_view})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.next_bt:
                LKLog.debug("===> next_bt <===");
                MusicDTO nextMusic = getNextMusic();
                if (nextMusic == null) return;
                requestMicrophonePermissionBtn(3, nextMusic);
                break;
            case R.id.play_bt:
                LKLog.debug("===> play_bt <===");
                // While playing, the tap pauses and, 500 ms later, sends one of the seven colours
                // in colorArr: Math.random() * 7 truncates to an index 0..6.
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    mHandler.postDelayed(() -> {
                        //延时改变彩灯颜色
                        SigmeshClient.getInstance().setLightRgb(colorArr[(int) (Math.random() * colorArr.length)]);
                    }, 500);
                    updatePlayButtonState();
                } else {
                    if (musicDTO != null) {
                        requestMicrophonePermissionBtn(1, musicDTO);
                    }
                }
                break;
            case R.id.previous_bt:
                LKLog.debug("===> previous_bt <===");
                MusicDTO previousMusic = getPreviousMusic();
                if (previousMusic == null) return;
                requestMicrophonePermissionBtn(2, previousMusic);
                break;
            case R.id.play_mode:
                LKLog.debug("===> play_mode <===");
                // Play mode cycles list → random → single → list, each step showing a toast and
                // the matching light icon.
                if( playMode == PlayMode.single ) {
                    playMode = PlayMode.list;
                    showToast(getContext().getResources().getString(R.string.strip115));
                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_list_light));
                } else if( playMode == PlayMode.list) {
                    playMode = PlayMode.random;
                    showToast(getContext().getResources().getString(R.string.strip116));
                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_random_light));
                } else if( playMode == PlayMode.random) {
                    playMode = PlayMode.single;
                    showToast(getContext().getResources().getString(R.string.strip114));
                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_single_light));
                }
                break;

            case R.id.play_more:
                // The dialog starts from the value saved for this device code; its result is only
                // sent to the device, and the stored value follows through setRhythmSensitiv.
                int sensitiv = SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()),LightRhythmService.MINVOLUME);

                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext, sensitiv);
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int sensitivity) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), sensitivity);
                    }
                });
                sensitivityDialog.show();

                break;
            case R.id.radio_microphone_view:
                //本地麦克风
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view:
                //音乐文件
                if (sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).stopController();
                }
                sampMode = SampMode.file;
                setPickupTypeUI(false);
                if (micAudioRecord != null) {
                    micAudioRecord.stop();
                    micAudioRecord.release();
                    micAudioRecord = null;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 请求麦克风权限
     * @param clickType 1 - 播放按钮点击监听
     *                  2 - 上一首点击监听
     *                  3 - 下一首点击监听
     *                  4 - 列表项点击监听
     * @param musicDTO 音乐数据
     */
    public void requestMicrophonePermissionBtn(int clickType, MusicDTO musicDTO) {
        //检测网络控制
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        //如果拒绝了后直接返回
        if (isRefuseAudioPermissions) return;

        // Unlike requestMicrophonePermission it never asks the system: without the audio
        // permission it only shows the settings dialog once audio has been requested, and
        // otherwise does nothing. The device must be controllable and audio must not have been
        // refused.
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.AUDIO)) {
            // Type 1 resumes or restarts the current track and ignores the passed one; types 2, 3
            // and 4 play the passed track and highlight it in the list.
            if (clickType == 1) {
                if (this.musicDTO != null) {
                    rePlayMusic();
                    updatePlayButtonState();
                }
            } else if (clickType == 2 || clickType == 3 || clickType == 4) {
                playMusic(musicDTO);
                updatePlayButtonState();
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.notifyDataSetChanged();
            }

        } else {
            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                String message = getResources().getString(R.string.permission_019);
                audioPermissionDialog= new PermissionsDialog(mContext, message, true,
                        () -> {
                            //点击设置
                            PermissionsUtils.manualSetPermission(getActivity());
                        });
                audioPermissionDialog.show();
            }
        }
    }

    /**
     * true highlights the microphone radio and text, false highlights the music-file ones; both
     * sides are always set together so exactly one looks selected.
     */
    private void setPickupTypeUI(boolean isMP) {
        radioMusicFile.setBackgroundResource(isMP ?
                R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isMP ?
                R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources()
                .getColor(isMP?R.color.theme_color:R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources()
                .getColor(isMP? R.color.color_999999 :R.color.theme_color));
    }

    /**
     * A row tap plays that track through click type 4. Delete asks for confirmation; if the row is
     * the loaded track, the player is stopped, released and set to stopped, which sends the device
     * stop command, before the row is removed by its position at click time and the list is saved
     * again.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                case R.id.ll_conent_click:
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                    break;
                case R.id.tv_delete:
                    LKLog.debug("delete => " + position);

                    CommonCenterDialog commonCenterDialog = new CommonCenterDialog(mContext,
                            getResources().getString(R.string.music_confirm_delete),
                            getResources().getString(R.string.common_frame_222),
                            getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            if (musicState == MusicState.playing || musicState == MusicState.pausing) {
                                // The deleted row is matched to the current track by path, not by
                                // reference.
                                if (musicDTOS.get(position).getPath().equals(musicDTO.getPath())) {
                                    player.stop();
                                    player.release();
                                    player = null;
                                    setMusicState(MusicState.stopped);
                                    musicDTO = null;
                                    musicPlayListAdapter.setMusicDTO(musicDTO);
                                }
                            }
                            updatePlayButtonState();
                            musicDTOS.remove(position);
                            loadPlayList(musicDTOS);

                            // Removing the last row switches to the no-playlist placeholder after
                            // loadPlayList has shown the list area.
                            if (musicDTOS.size() == 0) {
                                showNotPlayList();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    commonCenterDialog.show();
                    break;
            }
        }

    };

    /**
     * Finds the current track by reference and steps back one, wrapping from the first to the
     * last. When the track is not found the loop leaves i at size, so --i gives size-1 and the
     * last track is returned; for size 3 that is index 2.
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }

        int i = 0;
        for (i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                break;
            }
        }

        if (--i >= 0) {
            return musicDTOS.get(i);
        } else {
            return musicDTOS.get(musicDTOS.size() -1 );
        }
    }

    /**
     * Finds the current track by reference and steps forward, wrapping from the last to the first;
     * a track not in the list counts as index 0, so the second entry plays, or the first when only
     * one exists.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }

        int i = 0;
        for (i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                break;
            }
        }
        // 当前歌曲不在列表中时按第一首处理
        if (i >= musicDTOS.size()) {
            i = 0;
        }

        // After the adjustment i lies in 0..size-1, so one of these two branches always returns;
        // null comes only from the empty-list or no-track check above. Example: size 3 with the
        // current track at 2 returns index 0.
        if (i + 1 < musicDTOS.size()) {
            return musicDTOS.get(i + 1);
        } else if (i == musicDTOS.size() - 1) {
            return musicDTOS.get(0);
        }
        return null;
    }

    /**
     * Only the playing state selects the ic_music_play_bt drawable; pausing and stopped both show
     * the ic_music_pause drawable.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
        }
    }

    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Source of player-mode levels: file means the Visualizer on the app's own player, mic means
     * the recorder loop.
     */
    enum SampMode {
        file, mic
    }

    /**
     * Decides what the completion listener plays next.
     */
    enum PlayMode {
        single, list, random
    }

    /**
     * Only setMusicState keeps this in step with the device; see the field comment on musicState.
     */
    enum MusicState {
        playing, pausing, stopped
    }

    /**
     * Ends rhythm before leaving the page: in player mode it tears down the player, sends stop and
     * clears the current track; every other mode is stopped through MusicRhythmManage. Then type 1
     * finishes the activity, 2 switches to tab tabIndex, 3 switches to brightness, 4 opens
     * settings, and any other type only stops.
     */
    public void closeAllRhythm(int type, int tabIndex) {
        isInRhythm = false;
        //关闭所有的动态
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
            MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();
        }

        switch (type) {
            case 1:
                //关闭所有，退出应用
                AppManager.getAppManager().finishActivity(TopLightWifiActivity.class);
                break;
            case 2:
                //关闭所有，回到主界面
                ((TopLightWifiActivity)getActivity()).chooseTabPage(tabIndex);
                break;
            case 3:
                //切换亮度模式
                ((TopLightWifiActivity)getActivity()).onSwitchLight();
                break;
            case 4:
                //关闭所有，打开设置页面
                ((TopLightWifiActivity)getActivity()).switchSetActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 设置音乐律动灵敏度
     * @param setRhythmSensitivEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent setRhythmSensitivEvent) {
        // Events arriving after destruction are dropped before they reach the seekbar.
        if (isDestroy) {
            return;
        }
        setRhythmSensitiv(setRhythmSensitivEvent.value);
    }

    /**
     * 获取band音乐灵敏度
     * @param smvm_mloEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event smvm_mloEvent) {
        // Device replies with cmd 2 and cmd 0 are applied the same way; any other cmd is only
        // logged.
        SMVM_MLO_SENSITIV smvm_mloSensitiv = smvm_mloEvent.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mloSensitiv.toString());
        if (smvm_mloSensitiv.cmd == 2) {
            int value = smvm_mloSensitiv.value;
            setRhythmSensitiv(value);
        } else if (smvm_mloSensitiv.cmd == 0) {
            int value = smvm_mloSensitiv.value;
            setRhythmSensitiv(value);
        }
    }

    /**
     * 设置灵敏度
     * @param sensitiv
     */
    public void setRhythmSensitiv(int sensitiv) {
        // The raw value is converted into the static MINVOLUME threshold that the microphone loop
        // compares levels against, while the raw value itself is saved under this device code and
        // shown on the seekbar.
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(sensitiv);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), sensitiv);
        sensitivity_seekbar.setProgress(sensitiv);
    }

    /**
     * Releases the player and visualizer and stops the rhythm service. Pending handler work is removed separately in
     * onDestroyView.
     */
    @Override
    public void onDestroy() {
        // super runs first; the static MusicRhythmManage service is stopped last whatever mode was
        // active.
        super.onDestroy();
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
        // Drops the delayed permission request and the delayed colour change so neither runs
        // against a view that is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Recorder used only by getNoiseLevel and by getVolume on its mic path; switching back to the
     * music-file source stops, releases and nulls it.
     */
    private AudioRecord micAudioRecord;
    /**
     * 8000 Hz sampling; with 16-bit PCM that is 16000 bytes per second for one channel.
     */
    int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Computed once when the fragment is created and used by getVolume as the read length on the
     * microphone path.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * Creates a recorder at the minimum buffer size and starts a pool task that records and, every
     * 400 ms while sampMode is mic, measures a level; a level above MINVOLUME is sent only while
     * the player state is playing. The destroyed flag is checked once, before recording starts.
     */
    public void getNoiseLevel() {
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                micAudioRecord.startRecording();
                byte[] voiceValue = new byte[bufferSize];
                while (sampMode == SampMode.mic) {
                    if (micAudioRecord != null) {
                        int voice = getVolume(voiceValue, false);
                        // Example: with MINVOLUME 30 a level of 45 passes since 45 - 30 > 0, while
                        // exactly 30 does not.
                        if (voice - LightRhythmService.MINVOLUME > 0) {
                            if (musicEffect != null) {
                                if (musicState == MusicState.playing) {
                                    setRhythmComm(voice);
                                }
                            }
                        }
                    }
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Shared by setRhythmComm for its zone indexes; indexs and lums below fill in step so
     * positions 0..2 always pair up.
     */
    private Random random = new Random();
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    /**
     * Each level becomes a brightness and a random index 0..23, kept in two parallel lists; on the
     * third pair all three go out in one setPhoneRhythm call with the current effect and both
     * lists are cleared. With the 400 ms throttle, that is one command per three accepted levels.
     */
    private void setRhythmComm(int lum) {
        int index = random.nextInt(24);
        int brightness = getBrightness(lum);
        indexs.add(index);
        lums.add(brightness);
        if (indexs.size() >= 3) {

            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), (byte) 0,
                    lums.get(0), indexs.get(0),
                    lums.get(1), indexs.get(1),
                    lums.get(2), indexs.get(2),
                    musicEffect.getEffectMode());

            indexs.clear();
            lums.clear();
        }
    }

    /**
     * Passes the running flag, the colour-capability flag and whether the phone mode is selected
     * to the detail page under fixed bundle keys.
     */
    @OnClick(R.id.tv_all_show)
    public void onClickDetails(View view){
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state",isInRhythm);
        bundle.putBoolean("is_support_rgb",isSupportRgb);
        bundle.putBoolean("is_phone_rhythm",musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle,CommonRhythmDetailsActivity.class);
    }

    /**
     * The detail page's new device-code list replaces the current sync devices through
     * getSynchDeviceInfos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        List<String> eviceCodes = event.getEviceCodes();
        getSynchDeviceInfos(eviceCodes);
    }

    /**
     * 缓存同步的设备
     */
    private void getCacheSynchDevices(){
        // Creates the list before reading the database so getSynchDeviceInfos can clear it; the
        // codes are stored as a JSON string array, and a missing row or empty string leaves the
        // list empty.
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo infoDeviceInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (infoDeviceInfo != null) {
            String synchDeviceCodes = infoDeviceInfo.getSynchDeviceCodes();
            if (!StringUtil.isEmpty(synchDeviceCodes)) {
                LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
                List<String> strings = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {}.getType());
                getSynchDeviceInfos(strings);
            }
        }
    }

    /**
     * 获取所有的同步设备
     *
     * @param eviceCodes
     */
    private void getSynchDeviceInfos(List<String> eviceCodes){
        // Precondition: mSynchDeviceInfos is not null, as getCacheSynchDevices sets it in init.
        // The device list is fetched once and cached; entries without device info are skipped,
        // matching devices are added once each by equals, and the count is shown on the sync view.
        if(mDevicesWithGroupList == null){
            //设备组信息
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem deviceWithGroup : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = deviceWithGroup.getDeviceInfo();
            if(deviceInfo != null){
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo);
                if(eviceCodes.contains(deviceCode)){
                    if(!mSynchDeviceInfos.contains(deviceInfo)){
                        mSynchDeviceInfos.add(deviceInfo);
                    }
                }
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * Returns false so touches are never consumed and reach the view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Splits a packed colour into its components and ignores alpha: 0xFF8040 gives red 255, green
     * 128, blue 64.
     */
    private int[] colorData(int color) {
        // 取高两位
        int redW = (color & 0xff0000) >> 16;
        // 取中两位
        int greenW = (color & 0xff00) >> 8;
        // 取低两位
        int blueW = color & 0xff;
        return new int[]{redW, greenW, blueW};
    }

    /**
     * Maps a level to brightness as (lum - 20) * 2, clamped above at 100, with negatives raised to
     * 10. Examples: 40 gives 40, 80 gives 120 then 100, 15 gives -10 then 10, and exactly 20 gives
     * 0.
     */
    private int getBrightness(int lum) {
        lum = (lum- 20)*2;
        if (lum < 0) {
            lum = 10;
        }
        return lum > 100 ? 100 : lum;
    }
}
