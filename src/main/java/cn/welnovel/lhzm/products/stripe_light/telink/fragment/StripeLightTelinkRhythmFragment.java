/*
 * Drives the music-rhythm screen for a strip light. It works out which rhythm sources the device
 * supports (phone microphone, controller microphone, local music player), lays out the page for
 * the chosen one, and starts or stops that rhythm through MusicRhythmManage or a local
 * MediaPlayer. In player mode a per-device playlist kept in preferences feeds the MediaPlayer, and
 * a Visualizer taps its output. Loudness from each capture becomes a brightness, and brightness
 * values are batched into light commands. A mode switch stops the previous source, then after a
 * delay re-checks the audio permission, and that check starts the new source.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkActivity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Touch handling is declared but onTouch always returns false, so touches pass through untouched.
 */
public class StripeLightTelinkRhythmFragment extends BaseBindFragment implements View.OnTouchListener {

    /**
     * Static, so every instance shares it; init overwrites it with the application's current
     * device, and nearly every command below reads its MAC, code or serial number.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Rhythm sources the device supports, in fixed order PHONE, CONTROLLER, PLAYER; stays null
     * when no light info is stored for the device.
     */
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    /**
     * Effect ids sent to the device, matched by position to the four effect labels built in
     * initView.
     */
    private ArrayList<Integer> effectIds;
    /**
     * Set by startRhythm and cleared by closeAllRhythm; passed to the details page as
     * "rhythm_state".
     */
    public boolean isInRhythm;

    /**
     * Derived in initView from the colorful page style; true only for the RGB style variants.
     */
    public boolean isSupportRgb;

    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;

    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;
    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.play_bt)
    public Button play_bt;

    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;

    /**
     * Mode that is currently active. The mode-switch listener reads it to stop the old source and
     * to ignore a repeated tap, and the effect listener reads it to route effect changes.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    /**
     * Main-thread handler for delayed work (permission re-check, pause colour); onDestroyView
     * clears its queue.
     */
    public Handler mHandler = new Handler();
    /**
     * Visualizer view height in dp, converted to pixels with the display density, e.g. 50 at
     * density 3 gives 150 px.
     */
    private final static float VISUALIZER_HEIGHT_DIP = 50f;
    private MediaPlayer player;
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    private WicomMusicPlayListAdapter musicPlayListAdapter;

    /**
     * Player state machine: playing, pausing or stopped. Every change should go through
     * setMusicState, because that method also starts or stops the device-side rhythm.
     */
    MusicState musicState = MusicState.stopped;
    /**
     * Decides which track follows on completion; the play_mode button cycles list, random, single.
     */
    PlayMode playMode = PlayMode.list;

    /**
     * Track now loaded in the player, or the one to resume; null after a delete or closeAllRhythm.
     */
    private MusicDTO musicDTO;
    private VisualizerView mVisualizerView;
    private Visualizer mVisualizer;

    /**
     * Where player-mode loudness comes from: file uses the Visualizer on the MediaPlayer, mic uses
     * the controller or recorder path.
     */
    private SampMode sampMode = SampMode.file;

    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;
    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;

    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;

    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;

    /**
     * Set once the runtime audio request is declined; both permission helpers then return at once
     * for the rest of this fragment's life.
     */
    public boolean isRefuseAudioPermissions;
    private PermissionsDialog audioPermissionDialog;

    /**
     * Keeps onResume from running the permission check and rhythm start before startRhythm has run
     * once.
     */
    public boolean isFirstRhythm = true;

    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;

    @BindView(R.id.view_space)
    public Space view_space;

    /**
     * Registers listeners before initView selects the first mode, then asks for media permissions
     * and loads the cached list of devices to sync with.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("come in MusicRhythmFragment");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initView();
        requestPermissions();

        getCacheSynchDevices();
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }

    /**
     * Rebuilds the in-memory playlist from preferences under the device serial number, then
     * re-renders and saves it again through loadPlayList.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    /**
     * Configures the effect and mode pickers from the stored capabilities of this device. Nothing
     * is set up except the waveform and pickup radios when no record exists for the device code.
     */
    private void initView() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> list = new ArrayList<>();
            effectIds = new ArrayList<>();
            // Four labels, each picking between two string sets on the mirage flag; their order
            // must match the ids added below.
            list.add(getResources().getString(isSupportMirage ? R.string.multicolor030 : R.string.strip007));
            list.add(getResources().getString(isSupportMirage ? R.string.multicolor031 : R.string.strip008));
            list.add(getResources().getString(isSupportMirage ? R.string.multicolor029 : R.string.strip006));
            list.add(getResources().getString(isSupportMirage ? R.string.multicolor033 : R.string.strip107));

            // Ids 4, 6, 3, 2 pair with the four labels above by index, so effect one sends id 4.
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            musicEffect.setEffectData(list, effectIds);

            // Starts on the first effect, whose id is 4.
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));

            //是否支持手机，手器麦克风MicRhythm  是否支持音頻文件播放
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike();  //设备支持本地麦克风律动
            boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike(); //设备支持遥控器麦克风律动
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer(); //设备支持音频播放律动
            // Only capabilities flagged true are offered, and the first one becomes the active
            // mode.
            rhythmModes = new ArrayList<>();

            if (isSupportPhoneMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PHONE);
            }

            if (isSupportControllerMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
            }
            if (isSupportMusicPlayer) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);
            }
            musicModes.showShowModes(rhythmModes);
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0));
            }


            // The page code is a comma-separated list, e.g. "a,b" gives two codes, which
            // MeshLightUtils maps to one page style.
            String[] colorCodes = commonLightInfo.getColorfulPageCode().split(",");
            List<String> codes = Arrays.asList(colorCodes);
            if (codes != null) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(codes);
                if (colorCodes != null) {
                    isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB || pageStyle == ColorfulPageStyle.RGB  ||
                            pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || pageStyle == ColorfulPageStyle.RGB_CCT  ||
                            pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || pageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }


        // Both run even without a light info record; the pickup radios start on the music-file
        // option.
        initWaveUI();
        setPickupTypeUI(false);
    }

    /**
     * After the first rhythm start, each return to the page re-checks the microphone permission,
     * and that check restarts the current mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstRhythm) {
            requestMicrophonePermission();
        }
    }

    /**
     * When audio is granted the current mode starts at once. If it was asked before, a dialog
     * offers to open system settings, and only one such dialog is shown at a time. Otherwise it
     * records that it asked and runs the runtime request; the callback either starts the rhythm or
     * sets isRefuseAudioPermissions.
     */
    public void requestMicrophonePermission() {
        if (isRefuseAudioPermissions) {
            return;
        }
        PermissionsManager instance = PermissionsManager.getInstance(getActivity());
        if (instance.checkPermission(PermType.AUDIO)) {
            switchRhythmPage();
            return;
        }

        if (PermissionsUtils.isRequestedAudio()) {
            if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                return;
            }
            String message = getResources().getString(R.string.permission_019);
            audioPermissionDialog = new PermissionsDialog(mContext, message, true, () -> PermissionsUtils.manualSetPermission(getActivity()));
            audioPermissionDialog.show();
        } else {
            PermissionsUtils.setRequestedAudio();
            instance.requestPermission((permResults, needToSetting) -> {
                if (needToSetting)
                    switchRhythmPage();
                else
                    isRefuseAudioPermissions = true;
            }, PermType.AUDIO);
        }
    }

    /**
     * Starts whichever mode the mode picker shows, not lastModeType.
     */
    public void switchRhythmPage() {
        SwitchRhytmModeView.ModeType currentMode = musicModes.getCurrentMode();
        startRhythm(currentMode);
    }

    @OnClick({R.id.import_musics_iv, R.id.import_musics_tv})
    public void onAddMusic(View view) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * Duplicate check by exact path against the in-memory playlist; used when importing so a track
     * is added only once.
     */
    private boolean isMusicExist(MusicDTO music) {
        if (musicDTOS != null && musicDTOS.size() > 0) {
            for (int i = 0; i < musicDTOS.size(); i++) {
                if (musicDTOS.get(i).getPath().equals(music.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the whole list as a Gson JSON array under the given key, replacing any earlier value;
     * loadFromPhysics reads it back.
     */
    void saveToPhysics(List<MusicDTO> musicDTOS, String deviceCode) {
        Gson gson = new Gson();
        String string = gson.toJson(musicDTOS);
        LKLog.debug("saveToPhysics key = " + deviceCode + "==> " + string);
        PreferencesUtils.putString(MyApplication.getApp(), deviceCode, string);
    }

    /**
     * True when the playlist already has this path. It is also true for any path whenever the list
     * holds an entry whose path contains ".mp3.temp".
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
            }
            if (path.equals(musicDTO.getPath())) {
                return true;
            }
        }
        return false;
    }


    /**
     * On moving to the background the player is stopped, not paused, so a later play goes through
     * rePlayMusic's stopped branch and builds a new player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent event) {
        LKLog.debug("dev_onEnterBackground == 11 ");
        if (this.player != null) {
            LKLog.debug("dev_onEnterBackground == 22 ");
            this.player.stop();
            setMusicState(MusicState.stopped);
            updatePlayButtonState();
        }

    }

    /**
     * Appends stored entries to musicDTOS and skips ".mp3.temp" paths and paths already present;
     * empty or missing JSON leaves the list untouched.
     */
    void loadFromPhysics(String deviceCode) {
        //加载音乐播放列表
        String listJson = PreferencesUtils.getString(MyApplication.getApp(), deviceCode);
        if (listJson != null && !"".equals(listJson)) {
            Gson gson = new Gson();
            List<MusicDTO> musicDTOs = gson.fromJson(listJson, new TypeToken<List<MusicDTO>>() {
            }.getType());
            if (musicDTOs != null && musicDTOs.size() > 0) {
                for (MusicDTO musicDTO : musicDTOs) {
                    if (musicDTO.getPath().indexOf(".mp3.temp") != -1) {
                        continue;
                    }
                    if (!isExist(musicDTO.getPath())) {
                        musicDTOS.add(musicDTO);
                    }
                }
                LKLog.debug("loadFromPhysics key = " + deviceCode + "==> " + listJson);
                LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
            }
        }
    }

    /**
     * Shows the import source picker. Local and server imports both end in ImportMusicDialog,
     * merge the chosen tracks into the playlist, save it, and play its last item when audio is
     * granted.
     */
    void showImportDialog() {
        MusicImprotDataDialog dialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                showLoading();
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> targetMusicList) {
                        dismissLoading();
                        // The callback receives only the tracks the user picked; each is added
                        // unless its path is already listed.
                        ImportMusicDialog dialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, targetMusicList, new ImportMusicDialog.ImportMusicCallback() {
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

                                    if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                        //开始播放
                                        playMusic(musicDTOS.get(musicDTOS.size() - 1));

                                        updatePlayButtonState();
                                        musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                                        musicPlayListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });

                        dialog.show();

                    }
                });
            }

            @Override
            public void importFromServer() {
                LKLog.debug("===> importFromServer <===");
                showLoading();
                // Asks for page "1" with size "10000", so one request fetches the whole server
                // catalogue.
                requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                    @Override
                    public void success(MusicDOInfo response) {
                        LKLog.debug("===> importFromServer <===" + " success");
                        dismissLoading();
                        List<MusicDO> list = response.getList();
                        List<MusicDTO> musicDOs = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                MusicDO musicDO = list.get(i);
                                LKLog.debug("musicDO =>" + musicDO.toString());
                                MusicDTO musicDTO = new MusicDTO();
                                musicDTO.setName(musicDO.getName());
                                musicDTO.setSinger(musicDO.getSingerName());
                                musicDTO.setPath(musicDO.getUrl());
                                // Server tracks keep their URL as the path; playMusic treats any
                                // path containing "http" as a remote URI.
                                musicDTO.setDownload(false);

                                // The server gives the length in seconds as a string, e.g. "245"
                                // becomes 4 minutes and 5 seconds and is shown as "04:05".
                                int minutes = Integer.parseInt(musicDO.getTime()) / 60;
                                int seconds = Integer.parseInt(musicDO.getTime()) % 60;
                                musicDTO.setDurationFormat(String.format("%02d:%02d", minutes, seconds));

                                musicDOs.add(musicDTO);
                            }

                            ImportMusicDialog dialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDOs, new ImportMusicDialog.ImportMusicCallback() {
                                @Override
                                public void result(List<MusicDTO> musicDTOSs) {
                                    LKLog.debug("saveToPhysics from network 11 ==> " + musicDTOSs.size());

                                    if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                        for (int i = 0; i < musicDTOSs.size(); i++) {
                                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + musicDTOSs.get(i).toString());
                                            MusicDTO musicDTO = musicDTOSs.get(i);
                                            // Server imports use both duplicate checks, so the
                                            // temp-marker rule in isExist applies here as well.
                                            if (!isMusicExist(musicDTO) && !isExist(musicDTO.getPath())) {
                                                musicDTOS.add(musicDTO);
                                            }
                                        }
                                        loadPlayList(musicDTOS);
                                        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                            //开始播放
                                            playMusic(musicDTOS.get(musicDTOS.size() - 1));
                                            updatePlayButtonState();
                                            musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                                            musicPlayListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });

                            dialog.show();
                        }

                    }

                    @Override
                    public void fail(int errCode) {
                        LKLog.debug("===> importFromServer <===" + " fail");
                        dismissLoading();
                    }
                });
            }

            @Override
            public void importFromLocalAreaNetwork() {
            }
        });
        dialog.show();
    }

    /**
     * Wires three pickers: rhythm mode, effect and the sync-device view.
     */
    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType type) {
                //切换了模式,先停止
                if (lastModeType != null && lastModeType == type) {
                    // Tapping the active mode again does nothing, so the running rhythm is not
                    // restarted.
                    return;
                }
                // Microphone modes show the live waveform and hide the playlist and source panels;
                // player mode does the opposite.
                if (type == SwitchRhytmModeView.ModeType.PHONE) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (type == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (type == SwitchRhytmModeView.ModeType.PLAYER) {
                    musicSource.setVisibility(View.VISIBLE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    view_space.setVisibility(View.VISIBLE);
                    // Entering player mode reloads the list from preferences and selects its first
                    // track without starting playback.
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
                // The old mode is stopped first. The new one starts only through the permission
                // check 1.5 s later, and lastModeType is updated after the stop so the stop
                // targets the previous mode.
                stopRhythm(lastModeType);
                mHandler.postDelayed(() -> requestMicrophonePermission(), 1500);
                lastModeType = type;
            }
        });

        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect modeEffect, int effectId) {
                LogUtil.e("------onSwitch----" + modeEffect);
                // Effect changes go to the phone rhythm service in PHONE mode, to the controller
                // in CONTROLLER mode, and to the controller too when player mode uses the
                // microphone pickup. Player mode with file pickup only uses the new id in the next
                // batched command.
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null) {
                        rhythmService.setSwitchMode(effectId);
                    }
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    //设置遥控器律动效果
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectId);

                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER && sampMode == SampMode.mic) {
                    // 设置本地播放音乐时，切换外置麦克风
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectId);
                }
            }
        });

        // Shows the rhythm hint text while the sync view asks for it and hides it on dismiss; the
        // null checks guard against the view not being bound.
        syncRhythmView.setOnModeSwitchListener(new SyncRhythmView.OnSyncRhythmListener() {

            @Override
            public void show() {
                if (tvRhythmicCues != null) {
                    tvRhythmicCues.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void dismiss() {
                if (tvRhythmicCues != null) {
                    tvRhythmicCues.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs the rotating background animation during microphone rhythms with a linear interpolator,
     * so it spins at constant speed; false clears it.
     */
    private void musicBgAnimation(boolean isStart) {
        if (isStart) {
            //音乐动画旋转
            Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            operatingAnim.setStartOffset(0);

            layout_music_bg.startAnimation(operatingAnim);

        } else {
            layout_music_bg.clearAnimation();
        }
    }

    /**
     * Microphone modes hand the device, waveform view, effect mode and synced devices to
     * MusicRhythmManage. Player mode resumes the player only when its state is already playing, so
     * a stopped or paused player stays as it is.
     */
    public void startRhythm(SwitchRhytmModeView.ModeType type) {
        isInRhythm = true;
        isFirstRhythm = false;
        if (type == SwitchRhytmModeView.ModeType.PHONE || type == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, type, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (type == SwitchRhytmModeView.ModeType.PLAYER) {
            if (this.player != null && this.musicState == MusicState.playing) {
                this.player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }
    }

    /**
     * Counterpart of startRhythm for the mode being left; a null type, as on the first switch,
     * matches no branch. Player mode pauses only when playing and keeps the track loaded.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType type) {
        //手机麦克风
        if (type == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);

        } else if (type == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);

        } else if (type == SwitchRhytmModeView.ModeType.PLAYER) {
            if (this.player != null) {
                switch (this.musicState) {
                    case playing:
                        this.player.pause();
                        setMusicState(MusicState.pausing);
                        break;
                }
                updatePlayButtonState();
            }
        }
    }

    /**
     * Each state change also tells the device: playing starts the synced rhythm on the device MAC,
     * while pausing and stopped both stop it. It sends even when the state is unchanged.
     */
    private void setMusicState(MusicState musicState) {
        switch (musicState) {
            case playing:
                DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceDto.getDeviceMac(), 0);
                break;
            case pausing:
            case stopped:
                DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
                break;
        }

        this.musicState = musicState;
    }

    /**
     * Asks for audio, media-read and write permissions at once and ignores the result; the audio
     * outcome is checked again later through the permission helpers.
     */
    private void requestPermissions() {
        PermissionsManager manager = PermissionsManager.getInstance(mContext);
        manager.requestPermission((permResults, needToSetting) -> {
        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO, PermType.WRITE, PermType.AUDIO);
    }

    /**
     * Styles the waveform bar in dp, e.g. bars 5 dp wide with 2 dp gaps, and gives it a
     * placeholder sample. It also loads the stored sensitivity, defaulting to
     * LightRhythmService.MINVOLUME.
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
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int i, boolean b) {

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

            // The seek bar only sends the value to the device when the drag ends; it is saved
            // locally when the device's reply arrives in onWicomCallbackEvent.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            }
        });
    }


    /**
     * Placeholder waveform of 50 random heights, each from 0 to 49.
     */
    private int[] getDummyWaveSample() {
        int SAMPLE_SIZE = 50;
        Random random = new Random();
        int[] randomWaveArray = new int[SAMPLE_SIZE];

        for (int i = 0; i < 50; i++) {
            randomWaveArray[i] = random.nextInt(SAMPLE_SIZE);
        }
        return randomWaveArray;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                boolean grantAll = true;
                for (int i = 0; i < permissions.length; i++) {
                    grantAll = grantAll && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Sets up the Visualizer with Audio Session of Media Player. Also, sets up
     * and updates the Visualizer View.
     */
    private void setupVisualizerFxAndUI() {
        // The visualizer view is created once and added, hidden, to the playlist layout; later
        // calls reuse it.
        if (mVisualizerView == null) {
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (VISUALIZER_HEIGHT_DIP * getResources().getDisplayMetrics().density)));

            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);
            LKLog.debug("mVisualizerView 11 ==> ");
        }
        LKLog.debug("mVisualizerView 22 ==> ");
        // Create the Visualizer object and attach it to our media player.
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // Uses the largest capture size the platform allows and half the maximum capture rate,
        // with both waveform and FFT capture on; only the waveform callback does work.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer,
                                              byte[] bytes, int samplingRate) {
                // Captures can arrive after teardown or while paused or stopped; they are dropped
                // then.
                if (isDestroy) {
                    return;
                }
                if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                    return;
                }
                mVisualizerView.updateVisualizer(bytes);
                if (sampMode == SampMode.file) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Throttles light updates to one loudness sample every 400 ms; setRhythmComm
                    // batches three, so a command goes out about every 1.2 s.
                    if (currentTimeMillis - timeRgb > 400) {
                        timeRgb = currentTimeMillis;
                        int volume = getVolume(bytes, true);
                        if (musicEffect != null && musicState == MusicState.playing) {
                            setRhythmComm(volume);
                        }
                    }
                }
            }


            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, true);
    }


    /**
     * Mean square of the bytes turned into a level: 10*log10(mean)+20. E.g. 1024 bytes all equal
     * to 10 give mean 100 and level 40. In microphone mode the buffer is first filled from
     * micAudioRecord, and the value returned by read is the divisor.
     */
    private int getVolume(byte[] body, boolean file) {
        long v = 0;
        int size = file ? body.length : micAudioRecord.read(body, 0, BUFFER_SIZE);
        for (int i = 0; i < body.length; i++) {
            v += body[i] * body[i];
        }
        double mean = v / (double) size;
        double volume = 10 * Math.log10(mean) + 20;
        LogUtil.e("TZG", "分贝值:" + volume);
        return (int) volume;
    }

    private double waveFormDataCaptureTodbAmp(byte[] waveBytes) {
        double rms = 0;
        int len = waveBytes.length;
        for (int i = 0; i < len; i++) {
            double normalizedValue = waveBytes[i] / 32768.0;
            rms += normalizedValue * normalizedValue;
        }
        rms = Math.sqrt(rms / len);
        double db = 20 * Math.log10(rms);

        if (db < 0) {
            db = Math.abs(db);
        }

        return db;
    }

    private double fftDataCaptureTodbAmp(byte[] fftBytes) {
        double sum = 0;
        for (int i = 0; i < fftBytes.length / 2; i++) {
            double normalizedValue = (fftBytes[2 * i] | (fftBytes[2 * i + 1] << 8)) / 32768.0;
            sum += normalizedValue * normalizedValue;
        }
        double rms = Math.sqrt(sum / fftBytes.length / 2);
        if (rms == 0) {
            return 0;
        }
        double db = 20 * Math.log10(rms);
        if (db < 0) {
            db = Math.abs(db);
        }

        return db;
    }

    private int audioToRGB(byte[] data) {
        //将字节数组等分成3份, 分别对应R G B
        int r, g, b;
        int group = data.length / 3;
        r = g = b = 0;
        for (int i = 0; i < data.length; i++) {
            if (i < group) {
                r += Math.abs(data[i]);
            }
            if (i > group && i < group * 2) {
                g += Math.abs(data[i]);
            }

            if (i > group * 2 && i < group * 3) {
                b += Math.abs(data[i]);
            }
        }


        return Color.rgb(r % 256, g % 256, b % 256);
    }

    private String bytesToString(byte[] buffer) {
        String s = "";
        for (int i = 0; i < buffer.length; i++) {
            s += "," + buffer[i];
        }
        return s;
    }

    /**
     * Replaces the player for a new track. It resets an active player, releases any old one,
     * builds a new one from a URL or file path, marks the state playing, rebinds the Visualizer
     * and starts playback. If MediaPlayer.create returns null the state becomes stopped, though
     * musicDTO still points at the track.
     */
    private void playMusic(MusicDTO dto) {
        if (dto == null) {
            return;
        }
        if (this.musicState == MusicState.playing || this.musicState == MusicState.pausing) {
            this.player.stop();
            this.player.reset();
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        }
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        Uri uri;
        // Any path containing "http" is parsed as a URI, e.g. a server track URL; anything else is
        // treated as a local file.
        if (dto.getPath().indexOf("http") != -1) {
            uri = Uri.parse(dto.getPath());
        } else {
            uri = Uri.fromFile(new File(dto.getPath()));
        }
        this.player = MediaPlayer.create(getContext(), uri);
        musicDTO = dto;
        if (this.player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        // The state is set to playing before the Visualizer exists, so the device-side sync starts
        // before the first capture.
        setMusicState(MusicState.playing);

        setupVisualizerFxAndUI();

        // Make sure the visualizer is enabled only when you actually want to
        // receive data, and
        // when it makes sense to receive data.
        mVisualizer.setEnabled(true);
        player.start();

        // At the end of a track, single mode replays the same one, list mode moves to the next
        // with wrap-around, and random mode picks any index. Each path calls playMusic again and
        // refreshes the highlighted row.
        this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);
                if (playMode == PlayMode.single) {
                    //开始播放
                    playMusic(dto);

                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(dto);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {
                    MusicDTO nextMusic = getNextMusic();

                    //开始播放
                    playMusic(nextMusic);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(nextMusic);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.random) {
                    MusicDTO randomMusic = getRandomMusic();

                    //开始播放
                    playMusic(randomMusic);

                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(randomMusic);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * Uniform pick over the whole list, so the same track can come up again; empty list or no
     * current track gives null.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
            return null;
        }

        int randomIndex = (int) (Math.random() * musicDTOS.size() + 0);
        LKLog.debug("randomNumber ==> " + randomIndex);

        return musicDTOS.get(randomIndex);
    }

    /**
     * Only a playing player is paused; the state change also stops the device-side rhythm.
     */
    public void pauseMusic() {
        if (this.player == null) {
            return;
        }
        if (this.musicState == MusicState.playing) {
            this.player.pause();
            setMusicState(MusicState.pausing);
        }
    }

    /**
     * A paused track resumes on the same player. A stopped one is rebuilt from musicDTO, which is
     * how play works after a background stop.
     */
    public void rePlayMusic() {
        if (this.musicState == MusicState.pausing) {
            if (this.player != null) {
                this.player.start();
            }
            setMusicState(MusicState.playing);
        } else if (this.musicState == MusicState.stopped) {
            if (this.musicDTO != null) {
                playMusic(this.musicDTO);
            }
        }

    }

    @OnClick({R.id.import_musics_bt})
    public void onImportMusicsBtClick(View view) {
        LKLog.debug("invoke onImportMusicsBtClick");
        showImportDialog();
    }


    //加载手机存在中的音乐列表 ->自定义fragment -》列表展示。
    private void loadPlayList(List<MusicDTO> musicDTOs) {

        saveToPhysics(musicDTOs, mDeviceDto.getSerialNum());

        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOs.size());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            musicPlayListAdapter = new WicomMusicPlayListAdapter(musicDTOS, getContext());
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
     * Row clicks play the tapped track (action 4). Delete asks for confirmation, tears down the
     * player if the removed track is the active one, then saves the shortened list.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                case R.id.ll_conent_click:
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                    break;
                case R.id.tv_delete:
                    LKLog.debug("delete => " + position);
                    new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete), getResources().getString(R.string.common_frame_222), getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            if (musicState == MusicState.playing || musicState == MusicState.pausing) {
                                // Matches the current track by path; only then is the player
                                // released and the selection cleared.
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
                            if (musicDTOS.size() == 0) {
                                showNotPlayList();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                    break;
            }
        }
    };


    /**
     * Transport controls, play-mode cycling, sensitivity dialog and pickup source radios. Track
     * changes go through requestMicrophonePermissionBtn with an action code: 1 resume, 2 previous,
     * 3 next.
     */
    @OnClick({R.id.previous_bt, R.id.play_bt, R.id.next_bt, R.id.play_mode, R.id.play_more, R.id.radio_musicfile_view, R.id.radio_microphone_view})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.previous_bt:
                LKLog.debug("===> previous_bt <===");
                MusicDTO preMusicDTO = getPreviousMusic();
                if (preMusicDTO == null) {
                    return;
                }
                requestMicrophonePermissionBtn(2, preMusicDTO);
                break;
            case R.id.play_bt:
                LKLog.debug("===> play_bt <===");
                if (musicState == MusicState.playing) {
                    pauseMusic();

                    // 500 ms after pausing, the light is set to a random colour from colorArr, so
                    // it does not keep the last rhythm colour.
                    mHandler.postDelayed(() -> {
                        int index = (int) (Math.random() * colorArr.length);
                        SigmeshClient.getInstance().setLightRgb(colorArr[index]);
                    }, 500);

                    updatePlayButtonState();
                } else {
                    if (musicDTO != null) {
                        requestMicrophonePermissionBtn(1, musicDTO);
                    }
                }
                break;
            case R.id.next_bt:
                LKLog.debug("===> next_bt <===");

                MusicDTO nextMusicDTO = getNextMusic();
                if (nextMusicDTO == null) {
                    return;
                }
                requestMicrophonePermissionBtn(3, nextMusicDTO);
                break;
            case R.id.play_mode:
                LKLog.debug("===> play_mode <===");
                // Cycles single to list, list to random, random to single, with a toast and
                // matching icon each time.
                if (playMode == PlayMode.single) {
                    playMode = PlayMode.list;
                    showToast(getContext().getResources().getString(R.string.strip115));

                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_list_light));
                } else if (playMode == PlayMode.list) {
                    playMode = PlayMode.random;
                    showToast(getContext().getResources().getString(R.string.strip116));

                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_random_light));
                } else if (playMode == PlayMode.random) {
                    playMode = PlayMode.single;
                    showToast(getContext().getResources().getString(R.string.strip114));

                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_single_light));
                }
                break;
            case R.id.play_more:
                // The dialog starts at the stored sensitivity, defaulting to MINVOLUME; the chosen
                // value is only sent to the device, and the device reply saves it.
                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int value) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), value);
                    }
                });
                sensitivityDialog.show();
                break;

            case R.id.radio_microphone_view:
                // The controller microphone is started only on entering mic pickup, so tapping mic
                // twice does not start it again.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());

                }

                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view:
                // Leaving mic pickup stops the controller and releases any AudioRecord so the
                // sampling loop in getNoiseLevel exits.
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
        }
    }


    /**
     * Runs a player action only when the device is controllable, audio was not refused and audio
     * is granted. Code 1 resumes the current track; 2, 3 and 4 play the given track and highlight
     * it. Without permission it shows only the settings dialog, and only if audio was requested
     * before.
     */
    public void requestMicrophonePermissionBtn(int type, MusicDTO musicDTO) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isRefuseAudioPermissions) {
            return;
        }
        PermissionsManager instance = PermissionsManager.getInstance(getActivity());
        if (instance.checkPermission(PermType.AUDIO)) {
            if (type == 1) {
                if (this.musicDTO != null) {
                    rePlayMusic();
                    updatePlayButtonState();
                }
            } else if (type == 2 || type == 3 || type == 4) {
                playMusic(musicDTO);
                updatePlayButtonState();
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.notifyDataSetChanged();
            }
            return;
        }

        if (PermissionsUtils.isRequestedAudio()) {
            if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                return;
            }
            String message = getResources().getString(R.string.permission_019);
            audioPermissionDialog = new PermissionsDialog(mContext, message, true, () -> PermissionsUtils.manualSetPermission(getActivity()));
            audioPermissionDialog.show();
        }
    }


    /**
     * Checks one pickup radio and unchecks the other, recolouring both labels to match.
     */
    private void setPickupTypeUI(boolean isMicroPhone) {
        radioMusicFile.setBackgroundResource(isMicroPhone ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isMicroPhone ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);

        tv_radio_microphone.setTextColor(getResources().getColor(isMicroPhone ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isMicroPhone ? R.color.color_999999 : R.color.theme_color));
    }

    /**
     * Finds the current track by reference, not by path, and steps back with wrap-around: index 0
     * gives the last item. A track not found leaves index 0, so the last item is returned.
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
        if (index - 1 >= 0) {
            return musicDTOS.get(index - 1);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Same lookup as getPreviousMusic, stepping forward: in a list of 3, index 2 wraps to index 0.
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
        if (index + 1 < musicDTOS.size()) {
            return musicDTOS.get(index + 1);
        } else if (index == musicDTOS.size() - 1) {
            return musicDTOS.get(0);
        } else {
            return null;
        }
    }

    /**
     * Picks the play button icon from the state alone, so call it after every state change.
     */
    public void updatePlayButtonState() {
        if (this.musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
        }
    }

    /**
     * Shown when the playlist is empty; loadPlayList switches back.
     */
    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Ends every rhythm before leaving the page. Player mode tears down the player and clears the
     * selection, and other modes stop through MusicRhythmManage. Then the type picks what follows:
     * 1 closes the activity, 2 opens tab index, 3 switches the light, 4 opens settings. Types 2 to
     * 4 need StripeLightTelinkActivity as the host.
     */
    public void closeAllRhythm(int type, int index) {
        isInRhythm = false;
        //类型是本地播放器的时候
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
            //切换了页面
            case 2:
                ((StripeLightTelinkActivity) getActivity()).chooseTabPage(index);
                break;
            //关闭律动页面
            case 1:
                AppManager.getAppManager().finishActivity(StripeLightTelinkActivity.class);
                break;
            case 3:
                ((StripeLightTelinkActivity) getActivity()).onSwitchLight();
                break;
            case 4:
                ((StripeLightTelinkActivity) getActivity()).switchSetActivity();
                break;
        }
    }

    /**
     * Sensitivity pushed from elsewhere in the app is applied unless the fragment is being torn
     * down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        if (isDestroy) {
            return;
        }
        int value = event.value;
        setRhythmSensitiv(value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        // Device replies with cmd 2 and cmd 0 both apply the reported value; other commands are
        // ignored.
        if (smvm_mlo_sensitiv.cmd == 2) { //获取
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0) { //设置
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        }
    }

    /**
     * Maps the raw value to the threshold in the static LightRhythmService.MINVOLUME, saves it per
     * device code, and moves the seek bar, so all three agree.
     */
    public void setRhythmSensitiv(int value) {
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), value);
        sensitivity_seekbar.setProgress(value);
    }


    /**
     * Releases the player, then the Visualizer, then stops the rhythm service, so nothing keeps
     * capturing or sending after the fragment goes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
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
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_telink_rhythm;
    }


    // 麦克风采样率
    int SAMPLE_RATE_IN_HZ = 8000;
    // 设置AudioRecord的缓冲区的大小
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Recorder used in mic pickup; built by getNoiseLevel and released when switching to file
     * pickup.
     */
    private AudioRecord micAudioRecord;

    /**
     * Opens an 8 kHz 16-bit microphone recorder and samples it on a pool thread every 400 ms while
     * pickup stays on mic. A level above MINVOLUME sends a rhythm update, but only while the
     * player state is playing.
     */
    public void getNoiseLevel() {
        // 构造捕录音频的对象, 设置AudioRecord的缓冲区的大小
        int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                micAudioRecord.startRecording();
                byte[] buffer = new byte[bufferSize];
                // 循环读取分贝
                while (sampMode == SampMode.mic) {
                    if (micAudioRecord != null) {
                        int volume = getVolume(buffer, false);
                        int rhythmValue = volume - LightRhythmService.MINVOLUME;
                        if (rhythmValue > 0 && musicEffect != null && musicState == MusicState.playing) {
                            setRhythmComm(volume);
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
     * Time of the last light update from the Visualizer, for the 400 ms throttle.
     */
    private long timeRgb = 0;
    private Random random = new Random();
    /**
     * indexs and lums fill in step, one entry each per sample, and are cleared together after
     * every three.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);

    /**
     * Each sample adds a random index 0 to 23 and a brightness; on the third sample all three
     * pairs go out in one phone-rhythm command with the current effect, then the buffers are
     * cleared.
     */
    private void setRhythmComm(int volume) {
        int index = random.nextInt(24);
        int brutish = getBrightness(volume);

        indexs.add(index);
        lums.add(brutish);

        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0,
                    lums.get(0), indexs.get(0),
                    lums.get(1), indexs.get(1),
                    lums.get(2), indexs.get(2), musicEffect.getEffectMode());

            indexs.clear();
            lums.clear();
        }
    }

    /**
     * Linear map of level to percent: 40 gives (40-20)*2 = 40, below 20 gives 10, and above 70 is
     * capped at 100.
     */
    private int getBrightness(int vol) {
        int result = (vol - 20) * 2;
        if (result < 0) {
            result = 10;
        } else if (result > 100) {
            result = 100;
        }
        return result;
    }


    /**
     * Source of player-mode loudness: the file's Visualizer or the microphone.
     */
    enum SampMode {file, mic}

    /**
     * How the next track is chosen when one finishes.
     */
    enum PlayMode {single, list, random}

    /**
     * Player state; only playing sends light updates.
     */
    enum MusicState {playing, pausing, stopped}

    /**
     * Opens the details page with three flags: whether a rhythm is running, whether the device is
     * RGB, and whether the phone microphone mode is selected.
     */
    @OnClick(R.id.tv_details)
    public void onClickDetails(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, CommonRhythmDetailsActivity.class);
    }


    /**
     * All devices and groups, loaded once on first use and reused for each sync-list rebuild.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;

    /**
     * Devices that follow this one's rhythm; created in getCacheSynchDevices, which must run
     * before any rebuild, and passed to MusicRhythmManage when a microphone rhythm starts.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;

    /**
     * Rebuilds the sync list whenever the chosen device codes change elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    /**
     * Loads the saved sync codes for this device, a JSON array of strings, and resolves them to
     * devices; with nothing saved the list stays empty.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
            Gson gson = new Gson();
            List<String> deviceCodeBeans = gson.fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(deviceCodeBeans);
        }
    }

    /**
     * Keeps each device whose code is in the given list, skipping devices already added, then
     * shows the count on the sync view.
     */
    private void getSynchDeviceInfos(List<String> deviceCodes) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem multipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();
            if (deviceInfo != null) {
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo);
                if (deviceCodes.contains(deviceCode) && !mSynchDeviceInfos.contains(deviceInfo)) {
                    mSynchDeviceInfos.add(deviceInfo);
                }
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    private int[] colorData(int colorInt) {
        int rgb[] = new int[3];
        rgb[0] = (colorInt & 0xFF0000) >> 16;  //red
        rgb[1] = (colorInt & 0x00FF00) >> 8;  //green
        rgb[2] = (colorInt & 0x0000FF);  //blue
        return rgb;
    }


    /**
     * Seven fixed colours; one is picked at random when playback is paused.
     */
    private int colorArr[] = {
            Color.rgb(255, 0, 0),
            Color.rgb(255, 165, 0),
            Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 0),
            Color.rgb(0, 255, 255),
            Color.rgb(0, 0, 255),
            Color.rgb(139, 0, 255),
    };


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


}
