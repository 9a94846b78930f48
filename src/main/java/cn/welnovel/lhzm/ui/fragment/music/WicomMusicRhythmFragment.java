/*
 * Drives a light's music-rhythm screen with three modes. In PHONE or CONTROLLER mode it hands
 * rhythm handling to MusicRhythmManage; in PLAYER mode it plays a per-device playlist with
 * MediaPlayer and turns the sound level into light commands. A Visualizer attached to the current
 * player yields waveform bytes, getVolume turns them into a level, getBrightness into a
 * brightness, and setRhythmComm batches three readings into one SigmeshClient call. The list
 * musicDTOS is shared by the adapter, the JSON copy stored under the device serial number and the
 * previous/next/random pickers. musicState records the player state, and setMusicState also tells
 * the device to start or stop syncing. Mode switches stop the old mode at once and start the new
 * one 1.5 seconds later.
 */
package cn.welnovel.lhzm.ui.fragment.music;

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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.wicom.bean.SMVM_MLO_SENSITIV;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_SENSITIV_Event;
import cn.welnovel.lhzm.base.EnterBackgroundEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WicomMusicRhythmFragment extends SigMeshBaseFragment implements View.OnTouchListener {
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.music_source)
    public RelativeLayout musicSource;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.view_space)
    public Space view_space;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.radio_musicfile_view)
    public RelativeLayout radioMusicFileView;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_microphone_view)
    public RelativeLayout radioMicroPhoneView;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.sensitivity_seekbar)
    public SeekBar sensitivity_seekbar;
    @BindView(R.id.play_mode)
    public Button play_mode;
    /**
     * Set true by startRhythm and false by closeAllRhythm.
     */
    public boolean isInRhythm;
    public Handler mHandler = new Handler();
    /**
     * Mode currently active. The switch listener updates it as soon as a new mode is picked,
     * before that mode's rhythm actually starts. It stays null until the first switch, and it is
     * read by the effect listener and by closeAllRhythm to decide what to stop or adjust.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    public boolean isRefuseAudioPermissions;
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Stays true until startRhythm has run once, so the first onResume does not start a mode that
     * the mode-switch listener is about to start itself.
     */
    public boolean isFirstRhythm = true;
    /**
     * Static, so it is shared by every instance of this fragment. It is set at the top of init,
     * and almost every method below reads the device MAC, code or serial number from it.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    private Visualizer mVisualizer;
    private VisualizerView mVisualizerView;
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    private ArrayList<Integer> effectIds;
    /**
     * Minimum buffer for 8000 Hz, 16-bit input, computed once at construction. getVolume passes it
     * as the byte count when it reads from micAudioRecord.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(8000,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    private AudioRecord micAudioRecord;
    private PermissionsDialog audioPermissionDialog;
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    private MusicDTO musicDTO;
    private MediaPlayer player;
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    /**
     * Change this only through setMusicState, because that method also sends the matching start or
     * stop command to the device.
     */
    MusicState musicState = MusicState.stopped;
    PlayMode playMode = PlayMode.list;
    /**
     * Chooses what feeds the light in PLAYER mode. file means the Visualizer levels of the playing
     * track; mic means the controller path started from radio_microphone_view.
     */
    private SampMode sampMode = SampMode.file;
    /**
     * Time in milliseconds of the last level forwarded from the Visualizer callback. It keeps
     * file-mode sends at least 400 ms apart.
     */
    private long timeRgb = 0L;
    int SAMPLE_RATE_IN_HZ = 8000;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run first: the listener, view and wave setup below all read the device MAC, code or
        // serial number from mDeviceDto.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Asks the device for its music sensitivity. Incoming SMVM_MLO_SENSITIV_Event values with
        // cmd 0 or 2 are applied by onWicomCallbackEvent.
        DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
        initListener();
        initView();
        requestPermissions();
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }

    void initMusicData() {
        // Clearing first makes isExist in loadFromPhysics dedupe only within the stored JSON, not
        // against a stale in-memory list.
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        // loadPlayList saves the filtered list back, so entries skipped by loadFromPhysics
        // (".mp3.temp" paths, duplicates) also disappear from storage.
        loadPlayList(musicDTOS);
    }

    private void initView() {
        // Capabilities come from the stored CommonLightInfo for this device code. When none is
        // stored, no effects or modes are configured and only the wave panel and pickup radios are
        // set up.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        boolean isSupportMirage = false;
        if (commonLightInfo != null) {
            isSupportMirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> effects = new ArrayList<>();
            effectIds = new ArrayList<>();
            // Each of the four effect labels has a Mirage and a non-Mirage string. They pair by
            // position with the ids added below: the first label gets id 4, then 6, 3 and 2.
            effects.add(getResources().getString(isSupportMirage ? R.string.multicolor030 : R.string.strip007));
            effects.add(getResources().getString(isSupportMirage ? R.string.multicolor031 : R.string.strip008));
            effects.add(getResources().getString(isSupportMirage ? R.string.multicolor029 : R.string.strip006));
            effects.add(getResources().getString(isSupportMirage ? R.string.multicolor033 : R.string.strip107));
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            musicEffect.setEffectData(effects, effectIds);
            // Selects the first effect, whose id is 4.
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike();
            boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();
            rhythmModes = new ArrayList<>();
            // Modes are offered in the fixed order PHONE, CONTROLLER, PLAYER, keeping only those
            // the device supports. The first supported one is selected, which starts the
            // mode-switch flow.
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
        }
        initWaveUI();
        setPickupTypeUI(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the current mode when returning to the page, but only after a rhythm has been
        // started once.
        if (!isFirstRhythm) {
            switchRhythmPage();
        }
    }

    public void switchRhythmPage() {
        startRhythm(musicModes.getCurrentMode());
    }

    @OnClick({R.id.import_musics_ll, R.id.import_musics_layout})
    public void onAddMusic(View view) {
        showImportDialog();
    }

    private boolean isMusicExist(MusicDTO musicDTO) {
        // Duplicate check by exact path. It is used for both local and network imports.
        if (musicDTOS != null && musicDTOS.size() > 0) {
            for (int i = 0; i < musicDTOS.size(); i++) {
                if (musicDTOS.get(i).getPath().equals(musicDTO.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    void saveToPhysics(List<MusicDTO> musicDTOS, String sn) {
        Gson gson = new Gson();
        // The whole list is stored as one JSON string keyed by the device serial number, so each
        // device keeps its own playlist and every save overwrites the previous one.
        String json = gson.toJson(musicDTOS);
        PreferencesUtils.putString(MyApplication.getApp(), sn, json);
    }

    boolean isExist(String path) {
        if (musicDTOS == null) {
            return false;
        }
        if (musicDTOS.size() == 0) {
            return false;
        }
        // Answers true for every path once any listed entry's path contains ".mp3.temp", not only
        // for matching paths. Otherwise it compares paths exactly.
        for (MusicDTO dto : musicDTOS) {
            if (dto.getPath().indexOf(".mp3.temp") != -1) {
                return true;
            }
            if (path.equals(dto.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 退出到后台
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent event) {
        // Stops rather than pauses. The stopped state also sends the device stop command, and a
        // later play rebuilds the player via playMusic.
        if (player != null) {
            player.stop();
            setMusicState(MusicState.stopped);
            updatePlayButtonState();
        }
    }

    void loadFromPhysics(String sn) {
        // Absent (null) or empty stored JSON leaves musicDTOS untouched.
        String json = PreferencesUtils.getString(MyApplication.getApp(), sn);
        if (json == null) {
            return;
        }
        if ("".equals(json)) {
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<MusicDTO>>() {
        }.getType();
        List<MusicDTO> musicDTOList = gson.fromJson(json, type);
        if (musicDTOList != null && musicDTOList.size() > 0) {
            for (MusicDTO dto : musicDTOList) {
                // Entries whose path contains ".mp3.temp" are dropped. The rest are added unless
                // isExist reports them already present, so a path repeated in the JSON is loaded
                // once.
                if (dto.getPath().indexOf(".mp3.temp") == -1) {
                    if (!isExist(dto.getPath())) {
                        musicDTOS.add(dto);
                    }
                }
            }
        }
    }

    void showImportDialog() {
        MusicImprotDataDialog importDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                showLoading();
                // Local import: scan the device, let the user pick from an ImportMusicDialog, then
                // append the picks that are not already listed.
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> musicDTOList) {
                        dismissLoading();
                        ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, musicDTOList, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> musicDTOList) {
                                if (musicDTOList != null && musicDTOList.size() > 0) {
                                    for (int i = 0; i < musicDTOList.size(); i++) {
                                        MusicDTO musicDTO = musicDTOList.get(i);
                                        if (!isMusicExist(musicDTO)) {
                                            musicDTOS.add(musicDTO);
                                        }
                                    }
                                        // loadPlayList persists and refreshes the list. With audio
                                        // permission the last list entry is played, which is the
                                        // last newly added song, or the previous last song when
                                        // every pick was a duplicate.
                                        loadPlayList(musicDTOS);
                                        if(PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                            playMusic(musicDTOS.get(musicDTOS.size()-1));
                                            updatePlayButtonState();
                                            musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size()-1));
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
                showLoading();
                // Server import. The response's items are mapped to MusicDTOs whose path is the
                // remote URL and whose download flag is false.
                requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                    @Override
                    public void success(MusicDOInfo musicDOInfo) {
                        dismissLoading();
                        List<MusicDO> musicDOS = musicDOInfo.getList();
                        List<MusicDTO> list = new ArrayList<>();
                        if (musicDOS != null && musicDOS.size() > 0) {
                            for (int i = 0; i < musicDOS.size(); i++) {
                                MusicDO m = musicDOS.get(i);
                                MusicDTO d = new MusicDTO();
                                d.setName(m.getName());
                                d.setSinger(m.getSingerName());
                                d.setPath(m.getUrl());
                                d.setDownload(false);
                                // The server time is taken as whole seconds. For example "245"
                                // gives minute 4 and second 5, formatted as "04:05".
                                int minute = Integer.parseInt(m.getTime()) / 60;
                                int second = Integer.parseInt(m.getTime()) % 60;
                                d.setDurationFormat(String.format("%02d:%02d", minute, second));
                                list.add(d);
                            }
                            // The picker dialog appears only when the server returned at least one
                            // item. An empty or null list just ends after the loading indicator is
                            // dismissed.
                            ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, list, new ImportMusicDialog.ImportMusicCallback() {
                                @Override
                                public void result(List<MusicDTO> musicDTOList) {
                                    if (musicDTOList != null && musicDTOList.size() > 0) {
                                        for (int i = 0; i < musicDTOList.size(); i++) {
                                            MusicDTO musicDTO = musicDTOList.get(i);
                                            // Network picks must pass both checks: no exact path
                                            // match, and no temporary entry in the list (see
                                            // isExist).
                                            if (!isMusicExist(musicDTO) && !isExist(musicDTO.getPath())) {
                                                musicDTOS.add(musicDTO);
                                            }
                                        }
                                        loadPlayList(musicDTOS);
                                        if(PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                            // The remote path contains "http", so playMusic
                                            // streams it through Uri.parse instead of treating it
                                            // as a file.
                                            playMusic(musicDTOS.get(musicDTOS.size()-1));
                                            updatePlayButtonState();
                                            musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size()-1));
                                            musicPlayListAdapter.notifyDataSetChanged();
                                        }

                                    }
                                }
                            });
                            importMusicDialog.show();
                        }
                    }

                    @Override
                    public void fail(int i) {
                        // On failure only the loading indicator is closed; the playlist is
                        // unchanged.
                        dismissLoading();
                    }
                });
            }

            @Override
            public void importFromLocalAreaNetwork() {

            }
        });
        importDataDialog.show();
    }


    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType lastModeType) {
                // The parameter named lastModeType is the newly chosen mode, while the field of
                // the same name still holds the previous one. Re-selecting the active mode does
                // nothing.
                if (WicomMusicRhythmFragment.this.lastModeType == null || WicomMusicRhythmFragment.this.lastModeType != lastModeType) {
                    // PHONE and CONTROLLER show only the wave panel and hide the music source,
                    // playlist and spacer.
                    if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                        musicSource.setVisibility(View.GONE);
                        playListLayout.setVisibility(View.GONE);
                        notPlayListLayout.setVisibility(View.GONE);
                        musicWave.setVisibility(View.VISIBLE);
                        view_space.setVisibility(View.GONE);
                    }
                    if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                        musicSource.setVisibility(View.GONE);
                        playListLayout.setVisibility(View.GONE);
                        notPlayListLayout.setVisibility(View.GONE);
                        musicWave.setVisibility(View.VISIBLE);
                        view_space.setVisibility(View.GONE);
                    }
                    if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
                        musicSource.setVisibility(View.VISIBLE);
                        playListLayout.setVisibility(View.VISIBLE);
                        notPlayListLayout.setVisibility(View.VISIBLE);
                        musicWave.setVisibility(View.GONE);
                        view_space.setVisibility(View.VISIBLE);
                        // Reloading clears musicDTOS and loads it again, and loadPlayList makes
                        // the playlist panel visible and hides the empty-list panel set just
                        // above.
                        initMusicData();
                        if (musicDTOS == null || musicDTOS.size() <= 0) {
                            showNotPlayList();
                        }
                        if (musicDTOS != null && musicDTOS.size() >= 1) {
                            // Re-selects the previously current song by path and swaps musicDTO
                            // for the freshly loaded instance. getNextMusic and getPreviousMusic
                            // look the current song up by reference, so without this they would
                            // not find it. With no earlier song, the first entry becomes current.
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
                    // The old mode is stopped at once and the new one started 1500 ms later. The
                    // pending start is dropped by onDestroyView's removeCallbacksAndMessages.
                    stopRhythm(WicomMusicRhythmFragment.this.lastModeType);
                    mHandler.postDelayed(() -> {
                        startRhythm(lastModeType);
                    }, 1500);
                    // Updated immediately, before the delayed start, so effect changes made in the
                    // next 1.5 s are already routed to the new mode.
                    WicomMusicRhythmFragment.this.lastModeType = lastModeType;
                }
            }
        });
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect mode, int effectMode) {
                LogUtil.e("------onSwitch----" + mode);
                // Effect changes are routed by the current mode. PHONE goes to the rhythm service
                // when it exists, CONTROLLER to the controller. PLAYER acts only in mic sampling;
                // in file sampling each setRhythmComm call sends the current effect mode anyway.
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    LightRhythmService lightRhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (lightRhythmService != null) {
                        lightRhythmService.setSwitchMode(effectMode);
                    }
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectMode);
                }else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
                    if (sampMode== SampMode.mic){
                        MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectMode);
                    }
                }
            }
        });
    }

    private void musicBgAnimation(boolean isStart) {
        if (isStart) {
            Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            // A linear interpolator keeps the background animation at constant speed, so a
            // repeating rotation shows no easing at each cycle.
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            operatingAnim.setStartOffset(0);
            layout_music_bg.startAnimation(operatingAnim);
        } else {
            layout_music_bg.clearAnimation();
        }
    }

    public void startRhythm(SwitchRhytmModeView.ModeType type) {
        isInRhythm = true;
        isFirstRhythm = false;
        // PHONE and CONTROLLER hand the device, the wave bar for level display and the selected
        // effect to MusicRhythmManage.
        if (type == SwitchRhytmModeView.ModeType.PHONE||type == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, type, musicEffect.getEffectMode(), null);
            musicBgAnimation(true);
        } else if (type == SwitchRhytmModeView.ModeType.PLAYER) {
            // PLAYER restarts only a player still in the playing state. A player that stopRhythm
            // paused is in pausing and stays paused until the user presses play.
            if (player != null && musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }
    }

    public void stopRhythm(SwitchRhytmModeView.ModeType type) {
        // A null type, as on the very first mode switch, stops nothing.
        if (type == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (type == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (type == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null) {
                // Only a playing player is paused; pausing or stopped leave it as is, though the
                // button is refreshed either way.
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

    private void setMusicState(MusicState state) {
        // Every state change sends a device command first. playing starts device rhythm sync with
        // argument 0, while pausing and stopped both send stopRhythm. The state is stored after
        // the command is sent.
        switch (state) {
            case playing:
                DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceDto.getDeviceMac(),0);
                break;
            case pausing:
            case stopped:
                DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
                break;
        }
        musicState = state;
    }

    /**
     * 动态申请权限
     */
    private void requestPermissions() {
        // Asks for media read, write and audio permissions together. The result is ignored here;
        // audio permission is checked again before each play in requestMicrophonePermissionBtn.
        PermissionsManager.getInstance(mContext).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> resultList, boolean isAllGranted) {

            }
        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_VIDEO, PermType.READ_MEDIA_IMAGES, PermType.WRITE, PermType.AUDIO);
    }

    public void initWaveUI() {
        // Only styles the wave bar: sizes are converted from dp, and the sample is 50 random bar
        // heights.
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
        // The slider starts from the value stored under the device code, defaulting to
        // LightRhythmService.MINVOLUME. This is the same key that setRhythmSensitiv writes.
        sensitivity_seekbar.setProgress(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
        sensitivity_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is sent only when the user lets go of the thumb, not on every step.
                // Programmatic setProgress calls, as in setRhythmSensitiv, do not reach this
                // callback, so device updates are not echoed back.
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),seekBar.getProgress());
            }
        });
    }

    private int[] getDummyWaveSample() {
        Random r = new Random();
        int[] arr = new int[50];
        for (int index = 0; index < 50; index++) {
            // nextInt(50) gives heights from 0 to 49.
            arr[index] = r.nextInt(50);
        }
        return arr;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean isIntercepted = true;
            for (int i = 0; i < permissions.length; i++) {
                isIntercepted = isIntercepted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void setupVisualizerFxAndUI() {
        // Create the Visualizer object and attach it to our media player.
        if (mVisualizerView == null) {
            // The visualizer view is created once, added hidden to the playlist layout and reused
            // for every later track.
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (VISUALIZER_HEIGHT_DIP * getResources().getDisplayMetrics().density)));
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);
        }
        // A Visualizer is bound to one audio session, and each playMusic creates a new MediaPlayer
        // with a new session. The old Visualizer is therefore released and a new one attached.
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // 允许的最大采样
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                if (isDestroy) {
                    return;
                }
                // Readings while stopped or paused are ignored, so the device only gets levels
                // during playback.
                if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                    return;
                }
                mVisualizerView.updateVisualizer(bytes);
                if (sampMode == SampMode.file) {
                    long now = System.currentTimeMillis();

                    // Throttled to one level every 400 ms. Since setRhythmComm sends once per
                    // three levels, the device gets a command about every 1.2 s while playing.
                    if (now - timeRgb > 400) {
                        timeRgb = now;
                        int volum = getVolume(bytes, true);
                        if (musicEffect != null) {
                            if(musicState==MusicState.playing){
                                setRhythmComm(volum);
                            }
                        }
                    }
                }
            }

            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

            }
        }, Visualizer.getMaxCaptureRate() / 2, true, true);
    }

    private int getVolume(byte[] bytes, boolean isFile) {
        // File data is already captured, so read is its length. For the microphone this call
        // blocks while it fills bytes from micAudioRecord and returns the count read.
        int read = isFile ? bytes.length : micAudioRecord.read(bytes, 0, BUFFER_SIZE);
        long v = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Visualizer waveform bytes are unsigned 8-bit, so 128 is silence and subtracting 128
            // centres them. Microphone bytes are used as signed values directly.
            int sample = isFile ? (bytes[i] & 0xFF) - 128 : bytes[i];
            v += sample * sample;
        }
        // Level is 10·log10(mean square) + 20. For example, 100 samples each 10 away from centre
        // give v = 10000, mean 100, and 10·2 + 20 = 40.
        double rms = 10 * Math.log10((double) v / read) + 20;
        LogUtil.e("TZG", "分贝值:" + rms);
        return (int) rms;
    }


    private double waveFormDataCaptureTodbAmp(byte[] mbytes) {
        double powerAmp = 0;
        int dataSize = mbytes.length;//采样数总量
        for (int i = 0; i < dataSize; i++) {
            // Each byte is divided by 0x8000 and squared, and the squares are summed.
            double magValue = (double) (mbytes[i]) / (double) 0x8000;//幅度，将byte转换成-1到1的double值
            powerAmp = powerAmp + magValue * magValue;//能量累加
        }
        // Root mean square over all bytes, then 20·log10. A negative decibel value is returned as
        // its absolute value.
        double rms = Math.sqrt(powerAmp / dataSize);//均值
        double db = 20 * Math.log10(rms);//转换成分贝值
        if (db < 0)db = Math.abs(db);
        return db;
    }

    private double fftDataCaptureTodbAmp(byte[] mbytes) {
        double sum = 0.0;
        for (int i = 0; i < mbytes.length / 2; i++) {
            // Consecutive byte pairs are combined as high byte then low byte and scaled by 32768;
            // the loop covers length/2 pairs.
            double y = (double) ((mbytes[2 * i + 1] << 8) | mbytes[2 * i]) / 32768.0;
            sum = sum + y * y;
        }
        // The sum is divided by the array length and then by 2. A zero RMS returns 0 before the
        // logarithm is taken.
        double rms = Math.sqrt(sum / mbytes.length / 2);
        if (rms == 0.0)
            return 0.0;
        double db = 20 * Math.log10(rms);
        if (db < 0)db = Math.abs(db);
        return db;
    }

    /**
     * 音频转RGB
     */
    private int audioToRGB(byte[] bytes) {
        // The bytes are split into thirds and absolute values summed per third into red, green and
        // blue. The index equal to beyond and the one equal to 2·beyond fall in no channel; for
        // length 6, red uses 0–1, green 3 and blue 5. Each sum is taken modulo 256.
        int r = 0;
        int g = 0;
        int b = 0;
        int beyond = bytes.length / 3;
        for (int i = 0; i < bytes.length; i++) {
            if (i < beyond) {
                r = r + Math.abs(bytes[i]);
            }
            if (i > beyond && i < beyond * 2) {
                g = g + Math.abs(bytes[i]);
            }
            if (i > beyond * 2 && i < beyond * 3) {
                b = b + Math.abs(bytes[i]);
            }
        }
        r = r % 256;
        g = g % 256;
        b = b % 256;
        return Color.rgb(r, g, b);
    }

    private String bytesToString(byte[] data) {
        // Builds a comma-prefixed list of byte values, for example {1,-2} gives ",1,-2".
        String s = "";
        for (int i = 0; i < data.length; i++) {
            s = s + "," + data[i];
        }
        return s;
    }

    private void playMusic(MusicDTO m) {
        if (m == null) {
            return;
        }
        // A player still active is stopped and reset, and its visualizer disabled, before it is
        // released below.
        if (musicState == MusicState.playing || musicState == MusicState.pausing) {
            player.stop();
            player.reset();
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        }
        Uri uri;
        // Any path containing "http" is streamed as a URI. Everything else is treated as a local
        // file path.
        if(m.getPath().indexOf("http")!=-1){
            uri = Uri.parse(m.getPath());
        }else {
            uri = Uri.fromFile(new File(m.getPath()));
        }
        if (player != null) {
            player.release();
        }
        // MediaPlayer.create prepares the player and returns null when the source cannot be
        // opened.
        player = MediaPlayer.create(getContext(), uri);
        // The song is selected even if creation fails, so play, previous and next still work from
        // it.
        musicDTO = m;
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        // The device is told to sync before playback starts. The visualizer must be attached to
        // this new player's session before it is enabled.
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mVisualizer.setEnabled(false);
                // On completion the next song depends on playMode. single replays the same song,
                // list moves to the next one with wrap-around, and random picks any entry,
                // possibly the same one. A null pick makes playMusic return without playing.
                if (playMode == PlayMode.single) {
                    MusicDTO dto = m;
                    playMusic(dto);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(dto);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {
                    MusicDTO m = getNextMusic();
                    playMusic(m);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(m);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.random) {
                    MusicDTO m = getRandomMusic();
                    playMusic(m);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(m);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private MusicDTO getRandomMusic() {
        // Returns null when the list is empty or nothing is current. Otherwise the index is
        // floor(random × size), in 0 to size−1.
        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
            return null;
        }
        int index = 0;
        index = (int) (Math.random() * musicDTOS.size() + 0);
        return musicDTOS.get(index);
    }

    public void pauseMusic() {
        if (player == null) {
            return;
        }
        // Only a playing player is paused.
        if (musicState == MusicState.playing) {
            player.pause();
            setMusicState(MusicState.pausing);
        }
    }

    public void rePlayMusic() {
        // From pausing, the same player resumes. From stopped, the current song is rebuilt and
        // played from the start. While playing, nothing happens.
        if (musicState == MusicState.pausing) {
            if (player != null)
                player.start();
            setMusicState(MusicState.playing);
        } else if (musicState == MusicState.stopped) {
            if (musicDTO != null)
                playMusic(musicDTO);
        }
    }

    @OnClick(R.id.import_musics_bt)
    public void onImportMusicsBtClick(View view) {
        showImportDialog();
    }

    private void loadPlayList(List<MusicDTO> musicDTOList) {
        // Every list change is saved here before the UI refresh.
        saveToPhysics(musicDTOList, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter is created once and holds musicDTOS itself, so later edits to that list
            // show after notifyDataSetChanged.
            musicPlayListAdapter = new WicomMusicPlayListAdapter(musicDTOS, getContext());
            recyclerView.setAdapter(musicPlayListAdapter);
            musicPlayListAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        } else {
            musicPlayListAdapter.notifyDataSetChanged();
        }
        // The playlist panel is shown even for an empty list. Callers call showNotPlayList
        // afterwards when the list is empty.
        playListLayout.setVisibility(View.VISIBLE);
        notPlayListLayout.setVisibility(View.GONE);
    }


    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            switch (id) {
                // Delete asks for confirmation. position is the one captured at tap time and is
                // used when the user confirms.
                case R.id.tv_delete:
                    CommonCenterDialog dialog = new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete), getResources().getString(R.string.common_frame_222), getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            if (musicDTO != null) {
                                // Deleting the current song stops and releases its player, marks
                                // the state stopped and clears the selection, so no removed entry
                                // stays current.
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
                            // The removal is persisted by loadPlayList, and an emptied list
                            // switches to the empty panel.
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
                    break;
                case R.id.ll_conent_click:
                    // Tapping a row plays it through the permission gate with code 4.
                    requestMicrophonePermissionBtn(4,musicDTOS.get(position));
                    break;
            }
        }
    };


    @OnClick({R.id.play_bt, R.id.previous_bt, R.id.next_bt, R.id.play_mode, R.id.play_more, R.id.radio_microphone_view, R.id.radio_musicfile_view})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.play_bt:
                // Pressing while playing pauses, then 500 ms later sets the light to a random
                // colour from colorArr. Otherwise the current song is resumed or restarted via
                // code 1.
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    mHandler.postDelayed(()->{
                        SigmeshClient.getInstance().setLightRgb(colorArr[(int) (Math.random() * colorArr.length + 0)]);
                    },500);
                    updatePlayButtonState();
                } else {
                    if (musicDTO != null) {
                        requestMicrophonePermissionBtn(1, musicDTO);
                    }
                }
                break;
            case R.id.radio_microphone_view:
                // The controller is started only when switching from file to mic, so repeated taps
                // do not restart it.
                if(sampMode != SampMode.mic){
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view:
                sampMode = SampMode.file;
                setPickupTypeUI(false);
                // Leaving mic sampling frees any microphone recorder. The loop in getNoiseLevel
                // also ends once sampMode is no longer mic.
                if (micAudioRecord != null) {
                    micAudioRecord.stop();
                    micAudioRecord.release();
                    micAudioRecord = null;
                }
                break;
            case R.id.previous_bt:
                // With no list or no current song the picker returns null and nothing happens.
                MusicDTO music = getPreviousMusic();
                if (music == null) {
                    return;
                }
                requestMicrophonePermissionBtn(2, music);
                break;
            case R.id.next_bt:
                MusicDTO musicDTO = getNextMusic();
                if (musicDTO == null) {
                    return;
                }
                requestMicrophonePermissionBtn(3, musicDTO);
                break;
            case R.id.play_mode:
                // Tapping cycles single → list → random → single, each with a toast and a matching
                // icon.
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
                // The dialog is seeded with the stored sensitivity, and the chosen value is sent
                // to the device.
                SensitivityDialog dialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                dialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int value) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),value);
                    }

                });
                dialog.show();
                break;
        }
    }

    /**
     * index picks the action once all gates pass: 1 resumes the current song, while 2 (previous),
     * 3 (next) and 4 (list tap) play the given song and mark it current in the adapter. Nothing
     * happens when the device is not controllable or the refusal flag is set.
     */
    public void requestMicrophonePermissionBtn(int index, MusicDTO musicDTO) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
            if (isRefuseAudioPermissions) return;
        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
            switch (index) {
                case 1:
                    if (this.musicDTO != null) {
                        rePlayMusic();
                        updatePlayButtonState();
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
            }
        } else {
            // Without audio permission a settings dialog is shown, but only when audio was already
            // requested once and no such dialog is open.
            if (!PermissionsUtils.isRequestedAudio()) return;
            if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) return;
            String hint = getResources().getString(R.string.permission_019);
            audioPermissionDialog = new PermissionsDialog(mContext, hint, true,
                    () -> PermissionsUtils.manualSetPermission(getActivity()));
            audioPermissionDialog.show();
        }
    }

    /**
     * 设置麦克风选择UI
     */
    private void setPickupTypeUI(boolean isMic) {
        // The file and microphone radios are swapped together, so exactly one shows the checked
        // icon and theme colour.
        radioMusicFile.setBackgroundResource(isMic ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isMic ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isMic ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isMic ? R.color.color_999999 : R.color.theme_color));
    }

    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
            return null;
        }
        int index = 0;
        // The current song is found by reference. If it is not found, index stays 0, so the result
        // is the last entry.
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                index = i;
                break;
            }
        }
        // Wraps backwards: in a 3-song list, current index 0 gives −1 and the song at index 2 is
        // returned.
        index = index - 1;
        if (index >= 0) {
            return musicDTOS.get(index);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
            return null;
        }
        int index = 0;
        // The current song is found by reference. If it is not found, index stays 0 and the song
        // at index 1 is returned (index 0 for a one-song list).
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                index = i;
                break;
            }
        }
        index = index + 1;
        if (index < musicDTOS.size()) {
            return musicDTOS.get(index);
        } else {
            // the current song was the last one: wrap around to the first
            if (index == musicDTOS.size()) {
                return musicDTOS.get(0);
            }
        }
        return null;
    }

    public void updatePlayButtonState() {
        // The button image follows musicState, so call this after every state change.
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
     * Seven fixed colours used for the random light colour after a pause: red, orange, yellow,
     * green, cyan, blue and violet.
     */
    private int[] colorArr = new int[]{
            Color.rgb(255, 0, 0), Color.rgb(255, 165, 0), Color.rgb(255, 255, 0), Color.rgb(0, 255, 0), Color
                    .rgb(0, 255, 255), Color.rgb(0, 0, 255), Color.rgb(139, 0, 255)};

    @Override
    protected int getViewId() {
        return R.layout.fragment_wicom_music_rhythm;
    }


    public void closeAllRhythm(int type, int index) {
        isInRhythm = false;
        // In PLAYER mode the player is fully released and the selection cleared. Any other mode
        // stops all MusicRhythmManage rhythm.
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
        // The navigation after stopping is picked by type. 1 finishes SigMeshActivity, 2 switches
        // to tab index, 3 calls switchLight and 4 calls switchSetPage; any other type only stops.
        // Types 2 to 4 need the host activity to be a SigMeshActivity.
        switch (type) {
            case 1:
                AppManager.getAppManager().finishActivity(SigMeshActivity.class);
                break;
            case 2:
                ((SigMeshActivity) getActivity()).switchTab(index);
                break;
            case 3:
                ((SigMeshActivity) getActivity()).switchLight();
                break;
            case 4:
                ((SigMeshActivity) getActivity()).switchSetPage();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        // Events arriving after destruction are ignored, because setRhythmSensitiv touches the
        // seek bar.
        if (isDestroy) return;
        int value = event.value;
        setRhythmSensitiv(value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------"+smvm_mlo_sensitiv.toString());
        // Only cmd 2 and cmd 0 carry a value that is applied; other commands are only logged.
        if (smvm_mlo_sensitiv.cmd == 2) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        }
    }

    public void setRhythmSensitiv(int value) {
        // The raw value is mapped through MeshLightUtils into the static MINVOLUME threshold that
        // getNoiseLevel compares levels against. The raw value is stored per device code and shown
        // on the slider.
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), value);
        sensitivity_seekbar.setProgress(value);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player and visualizer are released, and the rhythm service stopped, when the
        // fragment is destroyed.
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
        // Drops the delayed mode start and the delayed colour change so they cannot touch views
        // after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Order of play after a track completes; the play-mode button cycles through these.
     */
    enum PlayMode {
        single, list, random
    }

    enum MusicState {
        playing, pausing, stopped
    }


    /**
     * Source of levels in PLAYER mode: the Visualizer on the playing track, or the microphone.
     */
    enum SampMode {
        file, mic
    }

    public void getNoiseLevel() {
        int bufferSize = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
        // Recorder at 8000 Hz, 16-bit. It is stored in micAudioRecord so that radio_musicfile_view
        // can stop and release it.
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) return;
                micAudioRecord.startRecording();
                byte data[] = new byte[bufferSize];
                // Samples every 400 ms while in mic mode. A level is forwarded only when it
                // exceeds MINVOLUME and music is playing; for example, with MINVOLUME 30 a level
                // of 45 is sent and 25 is not.
                while (sampMode == SampMode.mic) {
                    if (micAudioRecord != null) {
                        int volum = getVolume(data, false);
                        int value = volum - LightRhythmService.MINVOLUME;
                        if(value>0){
                            if (musicEffect != null) {
                                if(musicState==MusicState.playing){
                                    setRhythmComm( volum);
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
     * indexs and lums fill in step, one entry each per setRhythmComm call, and both are cleared
     * after every three.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();
    private Random random = new Random();

    private void setRhythmComm(int rms) {
        // Each reading gets a random index from 0 to 23 and a brightness from getBrightness.
        int index = random.nextInt(24);
        int lumValue = getBrightness(rms);
        indexs.add(index);
        lums.add(lumValue);
        if (indexs.size() >= 3) {
            // After three readings, one command carries all three brightness/index pairs and the
            // current effect mode, and the buffers are emptied.
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0), lums.get(1), indexs.get(1), lums.get(2), indexs.get(2),musicEffect.getEffectMode());
            indexs.clear();
            lums.clear();
        }
    }

    private int[] colorData(int color) {
        // Unpacks the red, green and blue bytes of a packed colour, for example
        // Color.rgb(255,165,0) gives {255,165,0}.
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0xff00) >> 8;
        int b = color & 0xff;
        return new int[]{r, g, b};
    }

    private int getBrightness(int rms) {
        // Brightness is twice the level above 20. For example 40 gives 40, 15 gives −10 which
        // becomes 10, 75 gives 110 which is capped at 100, and exactly 20 gives 0.
        int lum = (rms - 20) * 2;
        if (lum < 0) {
            lum = 10;
        }
        if (lum>100){
            lum = 100;
        }
        return lum;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
