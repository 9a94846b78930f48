/*
 * Runs the music-rhythm screen for a light device: the user picks a rhythm source (phone
 * microphone, controller microphone or external player) and an effect, and the code starts or
 * stops that rhythm through MusicRhythmManage. In player mode it keeps a per-device playlist saved
 * as JSON in preferences and plays tracks with a MediaPlayer. It taps the player output with an
 * audio Visualizer, or the phone microphone with an AudioRecord, and turns loudness into
 * brightness packets sent over SigmeshClient. Music state changes go through setMusicState, which
 * also tells the device to start or stop syncing. Sensitivity, synced-device lists and background
 * events arrive as EventBus subscriptions handled on the main thread.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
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
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkActivity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnTouchListener so that a touch on any view it is registered on hides the rhythm
 * cue text; onTouch returns false, so the touch still reaches that view.
 */
public class BulbLightTelinkMusicRhythmFragment extends BaseBindFragment implements View.OnTouchListener {
    /**
     * True from startRhythm until closeAllRhythm; onClickDetails forwards it to the details screen
     * as rhythm_state.
     */
    public boolean isInRhythm;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;
    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;


    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;

    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;

    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;


    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;

    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;

    /**
     * Created lazily by the first loadPlayList call and bound directly to the musicDTOS field, so
     * list edits appear after notifyDataSetChanged; the playlist paths call loadPlayList before
     * they use it.
     */
    private WicomMusicPlayListAdapter musicPlayListAdapter;

    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;

    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    /**
     * Supported source modes in the fixed order phone, controller, player, filled by initView from
     * the device's CommonLightInfo; stays null when that record is missing.
     */
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    /**
     * Effect ids sent to the device, paired by position with the four labels built in initView.
     */
    private ArrayList<Integer> effectIds;
    /**
     * Static, so the device set by the latest init is seen by every instance; it is assigned first
     * in init because nearly every other method reads it.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;

    @BindView(R.id.view_space)
    public Space view_space;

    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;

    /**
     * Replaced on every playMusic call and released in onDestroy, in closeAllRhythm or when the
     * playing track is deleted; null until a track has been played.
     */
    private MediaPlayer player;
    /**
     * Playlist shared by the adapter, the navigation helpers and persistence; it is saved under
     * the device serial number each time loadPlayList runs.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    /**
     * Changed only through setMusicState, so each transition also sends the matching start or stop
     * command to the device.
     */
    MusicState musicState = MusicState.stopped;

    /**
     * Decides what the completion listener in playMusic plays next; the play_mode button cycles
     * list, random, single, list.
     */
    PlayMode playMode = PlayMode.list;
    /**
     * Current track; getPreviousMusic and getNextMusic find it by object identity, so it must be
     * the same instance as the list entry.
     */
    private MusicDTO musicDTO;
    /**
     * file taps the MediaPlayer output through the Visualizer; mic reads the phone microphone in
     * getNoiseLevel, whose loop runs only while this stays mic.
     */
    private SampMode sampMode = SampMode.file;
    /**
     * onResume re-runs the permission check, and with it startRhythm, only after a first
     * startRhythm call has cleared this.
     */
    public boolean isFirstRhythm = true;


    /**
     * Set in initView when the device's page style is one of the six RGB variants; passed on to
     * the details screen.
     */
    public boolean isSupportRgb;
    /**
     * Seven fixed colours; pausing playback sends one of them, picked at random, to the light
     * after 500 ms.
     */
    private int[] colorArr = new int[]{Color.rgb(255, 0, 0), Color.rgb(255, 165, 0),
            Color.rgb(255, 255, 0), Color.rgb(0, 255, 0), Color.rgb(0, 255, 255),
            Color.rgb(0, 0, 255), Color.rgb(139, 0, 255),};
    /**
     * Mode most recently applied by the mode-switch listener; that listener ignores a repeat of it
     * and passes it to stopRhythm as the mode to tear down, and the effect listener and
     * closeAllRhythm route by it.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    /**
     * Main-thread handler for delayed work; onDestroyView removes every pending callback.
     */
    public Handler mHandler = new Handler();
    /**
     * Kept so that repeated denials show at most one settings dialog at a time.
     */
    private PermissionsDialog audioPermissionDialog;
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private Visualizer mVisualizer;
    /**
     * Created on the first setupVisualizerFxAndUI call and added hidden to playListLayout; it
     * receives the raw waveform bytes from the Visualizer.
     */
    private VisualizerView mVisualizerView;


    @Override
    protected int getViewId() {
        return R.layout.fragment_bulbligjht_telink_music_rhythm;
    }

    /**
     * mDeviceDto must be loaded first because initView, the sensitivity key and the synced-device
     * lookup all read it; initListener runs before initView so the mode and effect listeners are
     * already attached when initView sets the initial mode and effect.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initView();
        requestPermissions();

        getCacheSynchDevices();
        // Starts with the list icon to match the default playMode of list.
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }

    /**
     * Rebuilds the playlist from preferences: it clears the in-memory list and reloads it, then
     * loadPlayList saves it back and creates or refreshes the adapter.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    private void initView() {
        // Stores 50 as this device's sensitivity before the wave UI is built, so initWaveUI reads
        // 50 back from SPUtils for the seek bar.
        setRhythmSensitiv(50);
        // Capability record for this device; if it is absent, effects, modes and RGB support stay
        // unset and only the wave UI is set up.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (null != commonLightInfo) {
            boolean isSupportGalaxy = commonLightInfo.getIsSupportMirage();
            ArrayList<String> list = new ArrayList<>();
            effectIds = new ArrayList<>();
            // The labels come from one of two string sets depending on isSupportMirage; the effect
            // ids below are the same either way.
            String rhythmEcoType1 = getResources().getString(isSupportGalaxy ? R.string.multicolor030 : R.string.strip007);
            String rhythmEcoType2 = getResources().getString(isSupportGalaxy ? R.string.multicolor031 : R.string.strip008);
            String rhythmEcoType3 = getResources().getString(isSupportGalaxy ? R.string.multicolor029 : R.string.strip006);
            String rhythmEcoType4 = getResources().getString(isSupportGalaxy ? R.string.multicolor033 : R.string.strip107);

            list.add(rhythmEcoType1);
            list.add(rhythmEcoType2);
            list.add(rhythmEcoType3);
            list.add(rhythmEcoType4);

            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);

            // Labels and ids are paired by index, so the first label maps to id 4 and is
            // preselected on the next line.
            musicEffect.setEffectData(list, effectIds);
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));

            // Static field on LightRhythmService, so this write is seen by every user of the
            // service.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike(); //是否支持手机麦克风
            boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();  //是否控制器mic
            boolean isSupportOutsideMusicSource = commonLightInfo.getIsSupportMusicPlayer(); //播放器mic

            // Only supported sources are offered, in the fixed order phone, controller, player;
            // for example, a device with only controller and player microphones gets [CONTROLLER,
            // PLAYER] and starts in CONTROLLER.
            rhythmModes = new ArrayList<>();

            if (isSupportPhoneMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PHONE);
            }


            if (isSupportControllerMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
            }


            if (isSupportOutsideMusicSource) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);
            }

            musicModes.showShowModes(rhythmModes);

            // Guards get(0); with no supported source, no initial mode is set.
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0));
            }


            // The page code is split on commas and the pieces are mapped to a single page style;
            // isSupportRgb is true only for the six RGB-capable styles listed.
            String colorfulPageCode = commonLightInfo.getColorfulPageCode();
            String[] colorfulPageStyles = colorfulPageCode.split(",");
            List<String> pageList = Arrays.asList(colorfulPageStyles);
            if (null != pageList) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageList);
                if (null != colorfulPageStyles) {
                    isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB || pageStyle == ColorfulPageStyle.RGB
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || pageStyle == ColorfulPageStyle.RGB_CCT
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || pageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }

        initWaveUI();
        // File sampling is the default, so the music-file radio starts checked.
        setPickupTypeUI(false);
    }


    /**
     * After the first rhythm start, coming back to the screen re-checks the microphone permission
     * and, when it is granted, restarts the rhythm for the current mode.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isFirstRhythm) {
            requestMicrophonePermission();
        }
    }

    public boolean isRefuseAudioPermissions;

    /**
     * 请求录音权限
     */
    public void requestMicrophonePermission() {
        // There are three outcomes: if the permission is already granted, the current mode's
        // rhythm starts. If it was asked for before, a dialog sends the user to system settings.
        // If it was never asked for, it is marked as asked and requested, and the rhythm starts on
        // grant or isRefuseAudioPermissions is set on denial. Nothing in this class clears that
        // flag, so once it is set, later calls return here immediately.
        if (isRefuseAudioPermissions) return;

        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());

        boolean permissionGranted = permissionsManager.checkPermission(PermType.AUDIO);
        if (permissionGranted) {
            switchRhythmPage();
            return;
        }
        // PermissionsUtils records whether the system prompt was shown before; in that case a
        // second system prompt is not attempted.
        if (PermissionsUtils.isRequestedAudio()) {//目前已经申请过
            // 再次点击,需要自己跳转到设置页面去开启
            if (audioPermissionDialog == null || !audioPermissionDialog.isShowing()) {
                String content = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, content, true, () -> {
                    // 再次点击,需要自己跳转到设置页面去开启
                    PermissionsUtils.manualSetPermission(getActivity());
                });
                audioPermissionDialog.show();
            }
        } else {
            // Marked before the request, so a later call takes the settings-dialog branch whatever
            // the user answers.
            PermissionsUtils.setRequestedAudio();

            permissionsManager.requestPermission((permResults, isAllGranted) -> {
                if (isAllGranted) {
                    switchRhythmPage();
                } else {//该权限被拒绝
                    isRefuseAudioPermissions = true;
                }
            }, PermType.AUDIO);
        }

    }
    /**
     * Shared entry point after permission checks; it starts whichever mode the mode view currently
     * shows.
     */
    public void switchRhythmPage() {
        startRhythm(musicModes.getCurrentMode());
    }

    /**
     * Both view ids open the same import dialog as import_musics_bt.
     */
    @OnClick({R.id.add_music_bt, 2131296396})
    public void onAddMusic(View v) {
        showImportDialog();
    }

    /**
     * Duplicate check by exact path equality; an empty list never matches.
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

    @OnClick(R.id.import_musics_bt)
    public void onImportMusicsBtClick(View v) {
        showImportDialog();
    }

    /**
     * Serialises the whole list with Gson and stores it under the device serial number, replacing
     * the previously stored list.
     */
    void saveToPhysics(List<MusicDTO> music, String serialNum) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(music);
        PreferencesUtils.putString(MyApplication.getApp(), serialNum, jsonStr);
    }

    /**
     * True when the path is already in the list, and also when any entry's path contains
     * ".mp3.temp", whatever path is asked about; false for a null or empty list.
     */
    boolean isExist(String path) {
        if (musicDTOS == null) return false;

        if (musicDTOS.size() == 0) {
            return false;
        }
        boolean isExist;
        for (MusicDTO music : musicDTOS) {
            if (music.getPath().indexOf(".mp3.temp") != -1) {
                isExist = true;
                return isExist;
            }

            if (path.equals(music.getPath())) {
                isExist = true;
                return isExist;
            }
        }
        return false;
    }

    /**
     * When the app goes to the background, an existing player is stopped, which also sends the
     * stop-rhythm command through setMusicState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent event) {
        if (player != null) {
            player.stop();
            setMusicState(MusicState.stopped);
            updatePlayButtonState();
        }
    }

    /**
     * Adds stored tracks to musicDTOS, skipping ".mp3.temp" paths and paths already present; an
     * absent or empty string leaves the list unchanged. A stored list [A, A, B] yields [A, B],
     * because isExist finds the first A when the second arrives.
     */
    void loadFromPhysics(String serialNum) {
        String jsonStr = PreferencesUtils.getString(MyApplication.getApp(), serialNum);
        if (jsonStr == null || "".equals(jsonStr)) {
            return;
        }
        Gson gson = new Gson();
        List<MusicDTO> music = gson.fromJson(jsonStr, new TypeToken<List<MusicDTO>>() {
        }.getType());
        if (music != null && music.size() > 0) {
            for (MusicDTO dto : music) {
                if (dto.getPath().indexOf(".mp3.temp") != -1) {
                    continue;
                }
                if (!isExist(dto.getPath())) {
                    musicDTOS.add(dto);
                }
            }
        }
    }

    /**
     * Offers three import sources. Local and server imports both merge non-duplicate tracks into
     * the playlist and save it through loadPlayList; when the audio permission is granted, they
     * play and highlight the last list entry. For example, list [A, B] plus picked [B, C] becomes
     * [A, B, C] and C plays; picking only B leaves [A, B] and B, the last entry, plays.
     */
    void showImportDialog() {
        MusicImprotDataDialog musicImprotDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {

                // The loading indicator is dismissed in the scan callback, before the picker
                // opens.
                showLoading();
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> scannedMusics) {
                        dismissLoading();
                        ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, scannedMusics, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> musicDTOSs) {
                                if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                    for (int i = 0; i < musicDTOSs.size(); i++) {
                                        MusicDTO musicDTO = musicDTOSs.get(i);
                                        if (!isMusicExist(musicDTO)) {
                                            musicDTOS.add(musicDTO);
                                        }
                                    }

                                    loadPlayList(musicDTOS);

                                    // Without the audio permission the tracks are still added, but
                                    // nothing starts playing.
                                    if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                        MusicDTO dto = musicDTOS.get(musicDTOS.size() - 1);
                                        playMusic(dto);
                                        updatePlayButtonState();
                                        musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                                        musicPlayListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        importMusicDialog.show();
                    }
                });
            }

            @Override
            public void importFromServer() {
                // Fetches the server catalogue; on failure only the loading indicator is cleared
                // and no dialog appears, and an empty or null list also opens no dialog.
                showLoading();
                //从服务器获取列表
                requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                    @Override
                    public void success(MusicDOInfo musicDOInfo) {
                        dismissLoading();
                        List<MusicDO> list = musicDOInfo.getList();
                        List<MusicDTO> serverMusics = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                MusicDO musicDO = list.get(i);
                                MusicDTO musicDTO = new MusicDTO();
                                musicDTO.setName(musicDO.getName());
                                musicDTO.setSinger(musicDO.getSingerName());
                                // Server tracks keep their URL as the path; playMusic streams any
                                // path containing "http" instead of opening a file.
                                musicDTO.setPath(musicDO.getUrl());
                                musicDTO.setDownload(false);
                                //02:08
                                int minute = Integer.parseInt(musicDO.getTime()) / 60;
                                // getTime is whole seconds, so "75" gives 1 minute 15 seconds and
                                // "01:15"; a non-numeric value makes Integer.parseInt throw
                                // NumberFormatException inside the callback.
                                int second = Integer.parseInt(musicDO.getTime()) % 60;
                                musicDTO.setDurationFormat(String.format("%02d:%02d", minute, second));
                                serverMusics.add(musicDTO);
                            }
                            ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, serverMusics, new ImportMusicDialog.ImportMusicCallback() {
                                @Override
                                public void result(List<MusicDTO> musicDTOSs) {
                                    if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                        for (int i = 0; i < musicDTOSs.size(); i++) {
                                            MusicDTO musicDTO = musicDTOSs.get(i);
                                            // Server tracks are also checked with isExist, so they
                                            // are dropped when any stored path carries the
                                            // ".mp3.temp" marker.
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
                            });
                            importMusicDialog.show();
                        }
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                    }
                });
            }

            @Override
            public void importFromLocalAreaNetwork() {
            }
        });
        musicImprotDataDialog.show();

    }

    /**
     * Wires up the mode switcher, the effect switcher and the synced-device cue.
     */
    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType modeType) {
                // Reselecting the active mode does nothing, so the running rhythm is not stopped
                // and restarted.
                if (lastModeType != null && lastModeType == modeType) return;

                // Phone and controller modes show only the waveform area; the playlist and the
                // source picker are hidden.
                if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }

                if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
                    musicSource.setVisibility(View.VISIBLE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    view_space.setVisibility(View.VISIBLE);

                    // Each time player mode is entered, the playlist is reloaded from preferences
                    // and the first track is selected but not started; an empty list shows the
                    // empty view instead.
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

                // Tears down the previous mode before lastModeType is overwritten below; on the
                // very first switch lastModeType is null and stopRhythm does nothing. After the
                // 1.5 s delay the permission check runs, and it starts the new mode on grant.
                stopRhythm(lastModeType);
                mHandler.postDelayed(() -> {
                    requestMicrophonePermission();
                }, 1500);
                lastModeType = modeType;
            }
        });

        // Effect ids go to the phone service in phone mode, and to the controller in controller
        // mode or in player mode with microphone sampling; in player file mode the id is only read
        // later, when setRhythmComm sends packets.
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect modeEffect, int mode) {
                LogUtil.e("------onSwitch----" + modeEffect);
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null) {
                        // The service may not exist yet; in that case the choice reaches it only
                        // through musicEffect.getEffectMode() when the rhythm is next started.
                        rhythmService.setSwitchMode(mode);
                    }
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(mode);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER && sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(mode);
                }
            }
        });

        // The sync view shows and hides the rhythmic-cue text; onTouch also hides it.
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
     * Starts the looping background animation on layout_music_bg or clears it; phone and
     * controller modes switch it on and off along with their rhythm.
     */
    private void musicBgAnimation(boolean animation) {
        if (animation) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            anim.setStartOffset(0);
            layout_music_bg.startAnimation(anim);
        } else {
            layout_music_bg.clearAnimation();
        }
    }


    /**
     * Phone and controller rhythms are handed to MusicRhythmManage together with the wave view,
     * the chosen effect and the synced devices. In player mode it only calls start again on a
     * player whose state is already playing; a paused or stopped player is left alone, and
     * playback then starts from the buttons.
     */
    public void startRhythm(SwitchRhytmModeView.ModeType modeType) {
        isInRhythm = true;
        isFirstRhythm = false;
        if (modeType == SwitchRhytmModeView.ModeType.PHONE || modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, modeType, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
            return;
        }
        if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null && musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
                return;
            }
        }
    }

    /**
     * Counterpart of startRhythm: phone and controller modes stop through MusicRhythmManage and
     * end the animation, while player mode pauses only a playing track and refreshes the button. A
     * null mode matches no branch.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType modeType) {
        if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null) {
                switch (musicState) {
                    case playing:
                        player.pause();
                        setMusicState(MusicState.pausing);
                        break;
                }
                updatePlayButtonState();
            }
        }
    }

    /**
     * Every state change is also a device command: playing starts rhythm sync on the device MAC,
     * while pausing and stopped send stop. Calling it again with the current state sends the
     * command again.
     */
    private void setMusicState(MusicState state) {
        switch (state) {
            case playing:
                DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceDto.getDeviceMac(), 0);
                break;
            case pausing:
            case stopped:
                DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
                break;
        }
        musicState = state;
    }

    /**
     * Asks once, at init, for media read access, write and audio. On API 33 and later it asks for
     * the three granular media types; earlier versions get the legacy read permission. The results
     * are ignored here, and the microphone permission is checked again wherever it is needed.
     */
    private void requestPermissions() {
        List<PermType> requestList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 33) {
            requestList.add(PermType.READ_MEDIA_AUDIO);
            requestList.add(PermType.READ_MEDIA_IMAGES);
            requestList.add(PermType.READ_MEDIA_VIDEO);
        } else {
            requestList.add(PermType.READ);
        }
        requestList.add(PermType.WRITE);
        requestList.add(PermType.AUDIO);

        PermissionsManager.getInstance(mContext).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> permResults, boolean isAllGranted) {

            }
        }, requestList.toArray(new PermType[requestList.size()]));
    }

    /**
     * Sets up the decorative waveform seek bar with a random 50-bar sample and loads the stored
     * sensitivity into the sensitivity seek bar, defaulting to LightRhythmService.MINVOLUME when
     * nothing is stored.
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

            // Only sends the value to the device; the local copy and MINVOLUME change when
            // setRhythmSensitiv runs from one of the sensitivity events.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            }
        });
    }

    /**
     * Fifty random bar heights from 0 to 49, used only for appearance.
     */
    private int[] getDummyWaveSample() {
        int[] arr = new int[50];
        Random random = new Random();
        for (int i = 0; i < arr.length; i++) {
            arr[i] = random.nextInt(50);
        }
        return arr;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean isAllGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                isAllGranted &= (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 设置律动波形
     */
    private void setupVisualizerFxAndUI() {
        // Must run after player is created, because the Visualizer binds to its audio session; any
        // earlier Visualizer is released first so only one stays attached. The view is created
        // once and kept hidden inside playListLayout.
        if (mVisualizerView == null) {
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (VISUALIZER_HEIGHT_DIP * getResources().getDisplayMetrics().density)));
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);
        }

        // Create the Visualizer object and attach it to our media player.
        if (mVisualizer != null) {
            mVisualizer.release();
        }
        mVisualizer = new Visualizer(player.getAudioSessionId());

        // Index 1 of getCaptureSizeRange is the largest supported capture size, so each callback
        // gets the longest waveform available.
        int audioCaptureSizeRange = Visualizer.getCaptureSizeRange()[1];
        mVisualizer.setCaptureSize(audioCaptureSizeRange);

        // The capture rate is half the maximum, with both waveform and FFT callbacks requested;
        // only the waveform callback does any work.
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                        if (isDestroy) return;
                        // While playback is paused or stopped, the callback updates no view and
                        // sends no light packets.
                        if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                            return;
                        }

                        mVisualizerView.updateVisualizer(bytes);
                        // In file mode, volume is sampled at most once per 400 ms, tracked by
                        // timeRgb: after a sample at time t, the next is taken at the first
                        // callback later than t plus 400 ms.
                        if (sampMode == SampMode.file) {
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - timeRgb > 400) {
                                timeRgb = currentTime;
                                int vol = getVolume(bytes, true);
                                if (musicEffect != null && musicState == MusicState.playing) {
                                   setRhythmComm(vol);
                                }
                            }
                        }
                    }

                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, true);
    }

    /**
     * Loudness estimate used for the light rhythm. In file mode the captured waveform is unsigned
     * 8-bit and is centred on 128 first; in mic mode the buffer is first filled from micAudioRecord, and the count read
     * becomes the divisor.
     */
    private int getVolume(byte[] bytes, boolean isFile) {
        // LEVEL is the divisor: the byte count in file mode, or in mic mode the number of bytes
        // read from the microphone, a read that first fills bytes with new data.
        int LEVEL = isFile ? bytes.length : micAudioRecord.read(bytes, 0, BUFFER_SIZE);
        long Sum = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Mic bytes are used as signed values. Example in file mode: every byte equal to 138
            // gives sample 10, so Sum / LEVEL is 100 and 10 * log10(100) is 20.
            int sample = isFile ? (bytes[i] & 0xFF) - 128 : bytes[i];
            Sum = Sum + sample * sample;
        }
        double L2F = Math.log10((double) Sum / LEVEL) * 10;

        // The fixed offset of 20 makes the 138 example return 40, which getBrightness maps to 40.
        // Pure silence gives log10(0), negative infinity, which the int cast turns into
        // Integer.MIN_VALUE.
        L2F += 20;

        LogUtil.e("TZG", "分贝值:" + L2F);
        return (int) L2F;
    }

    /**
     * Another dB estimate over signed bytes: each value is scaled by 1/32768, the RMS is converted
     * with 20 * log10, and a negative result is made positive. For example, every byte equal to 64
     * gives an RMS of 1/512, about -54.2 dB, returned as 54.2. An empty array divides zero by zero
     * and yields NaN.
     */
    private double waveFormDataCaptureTodbAmp(byte[] bytes) {
        double sum = 0;
        int size = bytes.length;
        for (byte aByte : bytes) {
            double realValue = (double) aByte / 32768;
            //算平方与各采样点累计
            sum += (realValue * realValue);
        }
        //平方和除以数组长度，然后开根号,得到有效值
        double rms = Math.sqrt(sum / size);
        double db = 20.0 * Math.log10(rms);
        if (db < 0) {
            db = Math.abs(db);
        }
        return db;
    }

    /**
     * Treats byte pairs as little-endian 16-bit values scaled by 1/32768, takes an RMS from the
     * sum of squares and converts it to a positive dB figure; a silent buffer returns 0 instead of
     * log10(0).
     */
    private double fftDataCaptureTodbAmp(byte[] bytes) {
        double v = 0;
        double rms;
        double db = 0;
        double realValue;
        for (int i = 0; i < bytes.length / 2; i++) {
            //应该是采用2个字节表示
            realValue = (bytes[i * 2] | bytes[i * 2 + 1] << 8) / 32768.0;
            //算平方与各采样点累计
            v += realValue * realValue;
        }
        //平方和除以数组长度，然后开根号,得到有效值
        rms = Math.sqrt(v / (double) bytes.length / 2);
        if (rms == 0.0) {
            return 0;
        }
        db = 20.0 * Math.log10(rms);
        if (db < 0) {
            db = Math.abs(db);
        }
        return db;
    }

    /**
     * Splits the bytes into three bands and sums the absolute values in each as red, green and
     * blue, wrapping each sum with % 256. Example: 9 bytes all equal to 5 give len 3; the first
     * band covers indexes 0 to 2, the others 4 to 5 and 7 to 8 under the strict comparisons, so R
     * is 15, G is 10 and B is 10.
     */
    private int audioToRGB(byte[] bytes) {
        int R = 0;
        int G = 0;
        int B = 0;
        int len = bytes.length / 3;
        for (int i = 0; i < bytes.length; i++) {
            if (i < len) {
                R += Math.abs(bytes[i]);
            }

            if (i > len && i < len * 2) {
                G += Math.abs(bytes[i]);
            }

            if (i > len * 2 && i < len * 3) {
                B += Math.abs(bytes[i]);
            }
        }
        return Color.rgb(R % 256, G % 256, B % 256);
    }

    /**
     * Joins the bytes with a comma before each value, so [1, -2] becomes ",1,-2".
     */
    private String bytesToString(byte[] encrytedData) {
        String st = "";
        for (int i = 0; i < encrytedData.length; i++) {
            st = st + "," + encrytedData[i];
        }
        return st;
    }


    /**
     * 随机播放
     */
    private MusicDTO getRandomMusic() {
        // Picks a uniform index from 0 to size - 1, so size 5 yields 0 to 4, and it may return the
        // current track again; it returns null when the list is empty or nothing is current, which
        // playMusic ignores.
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }
        int index = (int) (Math.random() * musicDTOS.size() + 0);
        return musicDTOS.get(index);
    }


    /**
     * To switch tracks, an active player is stopped and reset and the Visualizer is paused; then
     * the old player is released and a new one is created for the track. A path containing "http"
     * is streamed by URI, and anything else is opened as a file.
     */
    private void playMusic(MusicDTO musicDTO) {
        if (musicDTO == null) {
            return;
        }
        if (musicState == MusicState.playing || musicState == MusicState.pausing) {
            player.stop();
            player.reset();
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        }
        Uri uri = musicDTO.getPath().indexOf("http") != -1 ? Uri.parse(musicDTO.getPath()) : Uri.fromFile(new File(musicDTO.getPath()));
        if (player != null) {
            player.release();
        }
        // MediaPlayer.create prepares synchronously and returns null on failure; in that case the
        // state drops to stopped, the device gets the stop command and the current track is left
        // unchanged.
        player = MediaPlayer.create(getContext(), uri);
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        this.musicDTO = musicDTO;
        // The state becomes playing before the Visualizer is attached, so its first waveform
        // callbacks pass the state check.
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        // On completion the next track is chosen by playMode and played through this same method,
        // which replaces this player. Single mode replays the captured parameter, list mode uses
        // getNextMusic and so wraps from the last entry to the first, and random mode may pick any
        // entry. A null choice makes playMusic return without starting anything.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                mVisualizer.setEnabled(false);
                if (playMode == PlayMode.single) {
                    MusicDTO nextMusic = musicDTO;
                    playMusic(nextMusic);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(nextMusic);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {
                    MusicDTO nextMusic1 = getNextMusic();
                    playMusic(nextMusic1);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(nextMusic1);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.random) {
                    MusicDTO nextMusic2 = getRandomMusic();
                    playMusic(nextMusic2);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(nextMusic2);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Pauses only a playing track; other states and a missing player are left as they are.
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
     * Resumes a paused player, or from stopped recreates playback of the current track; while
     * already playing it does nothing.
     */
    public void rePlayMusic() {
        if (musicState == MusicState.pausing) {
            if (player != null) {
                player.start();
            }
            setMusicState(MusicState.playing);
        } else if (musicState == MusicState.stopped) {
            if (musicDTO != null)
                playMusic(musicDTO);
        }
    }

    /**
     * Always saves the list first, so each add or delete is stored under the serial number. The
     * parameter is only saved: the adapter is bound to the musicDTOS field on first use and is
     * just notified afterwards. The list layout is shown even for an empty list, and callers
     * switch to the empty view afterwards.
     */
    private void loadPlayList(List<MusicDTO> musicDTOS) {
        saveToPhysics(musicDTOS, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            musicPlayListAdapter = new WicomMusicPlayListAdapter(this.musicDTOS, getContext());
            recyclerView.setAdapter(musicPlayListAdapter);
            musicPlayListAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        } else {
            musicPlayListAdapter.notifyDataSetChanged();
        }

        playListLayout.setVisibility(View.VISIBLE);
        notPlayListLayout.setVisibility(View.GONE);
    }

    /**
     * 播放列表item点击回调
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        // Delete asks for confirmation first; ll_conent_click plays the tapped track through the
        // permission-gated path.
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            switch (view.getId()) {
                case R.id.tv_delete:       //删除
                    new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete),
                            getResources().getString(R.string.common_frame_222), getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // Deleting the track that is playing or paused releases the player and
                            // clears the current selection, so the stop command is sent; deleting
                            // any other track leaves playback untouched.
                            if (musicState == MusicState.playing || musicState == MusicState.pausing) {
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
                            // Uses the position captured when the item was tapped; the list is
                            // then saved, and the empty view is shown if nothing remains.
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
                case R.id.ll_conent_click:
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                    break;
            }
        }
    };

    /**
     * The order of the play_mode cycle is set in onViewClicked2, not by the order of this
     * declaration.
     */
    enum PlayMode {
        single, list, random
    }

    /**
     * 采样模式
     */
    enum SampMode {
        file, mic
    }

    /**
     * Driven only through setMusicState, so the device follows every change.
     */
    enum MusicState {
        playing, pausing, stopped
    }

    /**
     * Transport controls, play mode, sensitivity and the choice between file and microphone
     * sampling all share this handler.
     */
    @OnClick({R.id.play_bt, R.id.previous_bt, R.id.next_bt, R.id.play_mode, R.id.radio_microphone_view, R.id.radio_musicfile_view, R.id.play_more})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.play_bt:
                //播放音乐、暂停音乐
                if (musicState == MusicState.playing) {
                    // Pauses first; 500 ms later one of the seven preset colours is pushed to the
                    // light.
                    pauseMusic();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SigmeshClient.getInstance().setLightRgb(colorArr[(int) (Math.random() * colorArr.length)]);
                        }
                    }, 500);
                    updatePlayButtonState();
                } else {
                    // With no current track the play button does nothing; otherwise the permission
                    // is checked and type 1 resumes or restarts the track.
                    if (musicDTO != null)
                        requestMicrophonePermissionBtn(1, musicDTO);

                }
                break;
            case R.id.play_mode:
                // Cycles list, random, single and back to list, with a toast and an icon for the
                // new mode.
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
            case R.id.play_more: {
                // Opens with the stored sensitivity, defaulting to MINVOLUME, and sends the chosen
                // value straight to the device.
                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext,
                        SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int value) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), value);
                    }
                });
                sensitivityDialog.show();
                break;
            }
            case R.id.previous_bt: {
                // null when the list is empty or nothing is current; the click then ends with no
                // effect.
                MusicDTO musicDtoPrevious = getPreviousMusic();
                if (musicDtoPrevious == null) return;
                requestMicrophonePermissionBtn(2, musicDtoPrevious);

                break;
            }
            case R.id.next_bt: {
                MusicDTO musicDtoNext = getNextMusic();
                if (musicDtoNext == null) return;

                requestMicrophonePermissionBtn(3, musicDtoNext);
                break;
            }
            case R.id.radio_microphone_view:
                // The controller is started only on the change into mic, so a repeated tap does
                // not start it again.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view:
                // Leaving mic stops the controller and releases the microphone recorder; the loop
                // in getNoiseLevel skips reads while the recorder is null and exits once it sees
                // sampMode set to file.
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

    public void requestMicrophonePermissionBtn(int type, MusicDTO musicDTO) {

        /**
         * 播放控制器
         * @param type 1 播放/暂停 2 上一首 3 下一首 4 条目点击
         * @param musicDTO
         */
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Unlike requestMicrophonePermission, this never shows the system prompt: without the
        // permission it offers the settings dialog only if the prompt was shown before, and
        // otherwise does nothing. It also ends early when the device is not controllable or the
        // permission was refused.
        if (isRefuseAudioPermissions) return;

        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());

        boolean permissionGranted = permissionsManager.checkPermission(PermType.AUDIO);
        if (permissionGranted) {
            // Type 1 resumes or restarts playback; types 2 to 4 all play the passed track and mark
            // it in the list.
            switch (type) {
                case 1:
                    rePlayMusic();
                    updatePlayButtonState();
                    break;
                case 2: // 上一首
                case 3: // 下一首
                case 4: // 条目点击
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
            }
            return;
        }
        if (PermissionsUtils.isRequestedAudio()) {
            // 再次点击,需要自己跳转到设置页面去开启
            if (audioPermissionDialog == null || !audioPermissionDialog.isShowing()) {
                String content = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, content, true, () -> {
                    // 再次点击,需要自己跳转到设置页面去开启
                    PermissionsUtils.manualSetPermission(getActivity());
                });
                audioPermissionDialog.show();
            }
        }

    }

    /**
     * Switches the radio images and text colours; true checks the microphone option and greys out
     * the file option.
     */
    private void setPickupTypeUI(boolean isMicrophone) {
        radioMusicFile.setBackgroundResource(isMicrophone ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);

        radioMicroPhone.setBackgroundResource(isMicrophone ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);

        tv_radio_microphone.setTextColor(getResources().getColor(isMicrophone ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isMicrophone ? R.color.color_999999 : R.color.theme_color));
    }

    /**
     * Finds the current track by identity and returns the one before it, wrapping to the end.
     * Example: with [A, B, C], current A gives C and current B gives A. A current track that is
     * not in the list leaves i at size, so the last entry is returned.
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }
        int i = 0;
        for (; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                break;
            }
        }
        i--;
        if (i >= 0) {
            return musicDTOS.get(i);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Finds the current track by identity and returns the one after it, wrapping to the start.
     * Example: with [A, B, C], current B gives C; with current C, i becomes 3, fails the bound and
     * A is returned. A current track that is not in the list sets i to 0 and then 1, so B is
     * returned.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }
        int i = 0;
        for (; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                break;
            }
        }
        // not found in the list: continue from the first entry
        if (i >= musicDTOS.size()) {
            i = 0;
        }

        i++;
        if (i < musicDTOS.size()) {
            return musicDTOS.get(i);
        }
        if (i - 1 == musicDTOS.size() - 1) {
            return musicDTOS.get(0);
        }
        return null;
    }

    /**
     * Chooses the play button image from musicState alone, so it is called after each state change
     * for the button to match.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
        }
    }

    /**
     * Swaps the playlist for the empty-playlist view.
     */
    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stops whatever rhythm is active, then navigates. In player mode the player is released and
     * the selection cleared, which sends the stop command; any other mode stops all rhythms
     * through MusicRhythmManage. Cases 2 to 4 cast the host to BulbLightTelinkActivity, so they
     * need that activity as the host.
     */
    public void closeAllRhythm(int index, int tabIndex) {
        isInRhythm = false;
        if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
                setMusicState(MusicState.stopped);
                musicDTO = null;
                musicPlayListAdapter.setMusicDTO(null);
                musicPlayListAdapter.notifyDataSetChanged();
                updatePlayButtonState();
            }
        } else {
            MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();
        }

        switch (index) {
            case 1://返回
                AppManager.getAppManager().finishActivity(BulbLightTelinkActivity.class);
                break;
            case 2://底部导航栏切换
                ((BulbLightTelinkActivity) getActivity()).chooseTabPage(tabIndex);
                break;
            case 3://切换灯
                ((BulbLightTelinkActivity) getActivity()).onSwitchLight();
                break;
            case 4://设置
                ((BulbLightTelinkActivity) getActivity()).switchSetActivity();
                break;
        }
    }

    /**
     * Ignored once the fragment is destroyed, because setRhythmSensitiv touches the seek bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        if (isDestroy) return;
        setRhythmSensitiv(event.value);
    }

    /**
     * Device reports with cmd 0 or cmd 2 both apply the reported value; any other cmd is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV data = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + data.toString());
        if (data.cmd == 2) {
            setRhythmSensitiv(data.value);
        } else if (data.cmd == 0) {
            setRhythmSensitiv(data.value);
        }
    }

    /**
     * Values below 1 are raised to 1, so 0 becomes 1. The value is mapped to the static threshold
     * LightRhythmService.MINVOLUME, which the mic loop compares against; it is also stored per
     * device code and shown on the seek bar.
     */
    public void setRhythmSensitiv(int value) {
        if (value < 1) value = 1;
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), value);

        sensitivity_seekbar.setProgress(value);
    }

    /**
     * Releases the player and the Visualizer and stops the rhythm service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != player) {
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
    public boolean onTouch(View v, MotionEvent event) {
        tvRhythmicCues.setVisibility(View.GONE);
        return false;
    }

    /**
     * Created in getNoiseLevel and released when the user switches back to file sampling;
     * getVolume reads from it in mic mode.
     */
    private AudioRecord micAudioRecord;

    /**
     * Time of the last file-mode volume sample; it starts at 0, so the first callback always
     * samples.
     */
    private long timeRgb = 0;

    int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Minimum buffer for 8 kHz 16-bit recording on the default channel; it sizes both the recorder
     * and the read buffer.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * Height of the visualizer view in dp, converted with the display density; density 3 gives 150
     * px.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;

    /**
     * Removes all pending handler work, including the 1.5 s permission check and the 500 ms colour
     * push, so neither runs against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts microphone sampling on a pool thread. Every 400 ms it reads a buffer and turns it
     * into a level with getVolume; when the level exceeds MINVOLUME and music is playing, it
     * queues a light packet. The loop runs while sampMode is mic and skips reads while the
     * recorder is null.
     */
    public void getNoiseLevel() {
        int bufferSize = BUFFER_SIZE;

        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A destroyed fragment never starts recording.
                if (isDestroy) return;
                micAudioRecord.startRecording();

                byte[] bytesvol = new byte[bufferSize];
                while (sampMode == SampMode.mic) {
                    if (micAudioRecord != null) {

                        int vol = getVolume(bytesvol, false);

                        // Example: with a MINVOLUME of 30, a level of 45 is sent and a level of 30
                        // is not.
                        if (vol - LightRhythmService.MINVOLUME > 0 && musicEffect != null && musicState == MusicState.playing) {
                            setRhythmComm(vol);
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
     * Collects three readings, each a random index from 0 to 23 plus a brightness from
     * getBrightness, and sends them together in one setPhoneRhythm call with the current effect,
     * then starts over. With readings every 400 ms, one packet leaves about every 1.2 s.
     */
    private void setRhythmComm(int vol) {
        int index = random.nextInt(24);
        int light = getBrightness(vol);
        indexs.add(index);
        lums.add(light);

        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0), lums.get(1), indexs.get(1), lums.get(2), indexs.get(2), musicEffect.getEffectMode());

            indexs.clear();
            lums.clear();
        }
    }

    /**
     * Source of the random indexes used in setRhythmComm.
     */
    private Random random = new Random();

    /**
     * Parallel buffers for setRhythmComm: position i in each belongs to the same reading, and both
     * are cleared together after each send.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    /**
     * Opens the rhythm details screen with the current rhythm state, RGB support, and whether the
     * phone microphone mode is selected.
     */
    @OnClick(R.id.time)
    public void onClickDetails(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, CommonRhythmDetailsActivity.class);
    }

    /**
     * Recomputes the synced devices whenever the list of device codes changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    /**
     * Fetched from DeviceInfoManager once, on first use, and reused for later filtering.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * Devices that follow the rhythm together with this one; passed to
     * MusicRhythmManage.startRhythm.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;

    /**
     * The list is allocated before the early returns, so later events can always clear and refill
     * it; the stored value is a JSON array of device codes.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo == null) return;
        if (StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) return;
        String string = rhythmDeviceCodesInfo.getSynchDeviceCodes();
        LogUtil.e("-synchDeviceCodes-" + string);
        Gson gson = new Gson();
        List<String> arr = gson.fromJson(string, new TypeToken<List<String>>() {
        }.getType());
        getSynchDeviceInfos(arr);
    }

    /**
     * Keeps the cached devices whose code appears in arr, without duplicates, and updates the
     * count on the sync view; arr [x, y] with only x among the cached devices gives a count of 1.
     */
    private void getSynchDeviceInfos(List<String> arr) {
        if (mDevicesWithGroupList == null)
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem item : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null) {
                if (arr.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))) {
                    if (!mSynchDeviceInfos.contains(deviceInfo))
                        mSynchDeviceInfos.add(deviceInfo);
                }
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * Splits a packed colour into red, green and blue; 0xFF8000 gives [255, 128, 0].
     */
    private int[] colorData(int color) {
        int[] arr = new int[3];
        arr[0] = (color & 0xFF0000) >> 16;//r
        arr[1] = (color & 0x00FF00) >> 8;//g
        arr[2] = (color & 0x0000FF);//b
        return arr;
    }

    /**
     * Maps a level to a brightness from 0 to 100 as (vol - 20) * 2: 45 gives 50, 80 gives 120
     * clamped to 100, and anything below 20 gives 10, not 0.
     */
    private int getBrightness(int vol) {
        int value = (vol - 20) * 2;
        if (value < 0) value = 10;
        if (value > 100) value = 100;
        return value;
    }

}
