/*
 * Runs the rhythm page of a Wi-Fi panel light, where the user picks a sound source (phone
 * microphone, controller microphone or on-device player), a light effect and a sensitivity. Phone
 * and controller modes are handed to MusicRhythmManage together with the devices chosen for
 * synchronised rhythm. Player mode keeps a playlist per serial number, plays it with MediaPlayer
 * and turns Visualizer waveform loudness into brightness and index triples sent through
 * SigmeshClient. musicState is assigned only in setMusicState, so each playback change also tells
 * the device to start or stop. A mode switch stops the previous mode and starts the new one 500 ms
 * later.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.annotation.SuppressLint;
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
import cn.welnovel.lhzm.products.panel_light.wifi.activity.PanelLightWifiActivity;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.WifiRhythmDetailsActivity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PanelLightWifiRhythmFragment extends BaseBindFragment implements View.OnTouchListener {

    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;
    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;
    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.view_space)
    public Space view_space;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;

    /**
     * Set by startRhythm and cleared by closeAllRhythm; the details page receives it as
     * "rhythm_state".
     */
    public boolean isInRhythm;
    public boolean isSupportRgb;
    /**
     * Checked first in requestMicrophonePermissionBtn; while true, no play, previous, next or
     * list-item request does anything.
     */
    public boolean isRefuseAudioPermissions;
    /**
     * The mode that is currently running. It is stopped before the next mode starts, and the
     * effect listener uses it to choose where an effect change is sent. It is null until the first
     * switch, and stopRhythm(null) matches no branch.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.play_mode)
    public Button play_mode;

    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;

    /**
     * Posts the delayed mode start and the delayed random colour. onDestroyView clears its queue
     * so neither runs after the views are gone.
     */
    public Handler mHandler = new Handler();


    /**
     * The selected track. getNextMusic and getPreviousMusic find it in musicDTOS by reference
     * (==), not by path.
     */
    private MusicDTO musicDTO;
    /**
     * The playlist that is shown and persisted. The adapter is built on this same list object, so
     * adding or removing entries only needs a notify to show up.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    enum MusicState {
        playing,
        pausing,
        stopped
    }

    /**
     * Written only through setMusicState, never assigned directly.
     */
    MusicState musicState = MusicState.stopped;

    enum PlayMode {
        single,
        list,
        random
    }

    /**
     * Cycled by the play_mode button in the order single, list, random, single; read by the
     * completion listener to choose the next track.
     */
    PlayMode playMode = PlayMode.list;

    enum SampMode {
        file,
        mic;
    }

    /**
     * file means loudness comes from the Visualizer on the playing track; mic means the microphone
     * loop in getNoiseLevel runs and the controller path is started.
     */
    private SampMode sampMode = SampMode.file;


    /**
     * Static, so it holds the device of the most recent init; every device command and storage key
     * in this class reads it.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Stays true until startRhythm first runs, so onResume does not start a rhythm before the user
     * has chosen a mode.
     */
    public boolean isFirstRhythm = true; //控制第一次不进入


    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("come in MusicRhythmFragment");

        // Must come first: every later step, including the sensitivity query, the database lookups
        // and the playlist key, reads this device.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        //音量灵敏度
        DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());

        // The device's reply arrives later as an SMVM_MLO_SENSITIV_Event, which
        // onWicomCallbackEvent applies through setRhythmSensitiv.
        initListener();
        initView();
        requestPermissions();
        getCacheSynchDevices();
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));

    }

    /**
     * Reloads the playlist from storage and saves it straight back through loadPlayList. Entries
     * dropped while loading, such as ".mp3.temp" paths and duplicates, are therefore also removed
     * from storage.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    /**
     * Converted to pixels with the display density when the VisualizerView is created, for example
     * 50 × 2.0 = 100 px on a density-2 screen.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    private MediaPlayer player;
    private VisualizerView mVisualizerView;
    private Visualizer mVisualizer;

    /**
     * Builds the effect and mode controls from the device's CommonLightInfo. When that record is
     * null, no effects or modes are set and effectIds stays null. The wave UI and the file pickup
     * styling are always set up afterwards.
     */
    private void initView() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            boolean isOrnamentLight = commonLightInfo.getIsSupportMirage();
            ArrayList<String> effects = new ArrayList<>();
            effectIds = new ArrayList<>();
            // Labels and effectIds are paired by position: the first label goes with id 4, the
            // second with 6, and so on. The labels come from a second set of strings when the
            // device supports mirage.
            effects.add(getResources().getString(isOrnamentLight ? R.string.multicolor030 : R.string.strip007));
            effects.add(getResources().getString(isOrnamentLight ? R.string.multicolor031 : R.string.strip008));
            effects.add(getResources().getString(isOrnamentLight ? R.string.multicolor029 : R.string.strip006));
            effects.add(getResources().getString(isOrnamentLight ? R.string.multicolor033 : R.string.strip107));
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            musicEffect.setEffectData(effects, effectIds);
            // Starts on the first effect, whose id is effectIds.get(0).
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));


            // Stored in a static field, so it is shared with every other user of
            // LightRhythmService.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike();
            boolean isSupportExternalMicrophone = commonLightInfo.getIsSupportControllerMike();
            boolean isSupportDeviceMusic = commonLightInfo.getIsSupportMusicPlayer();
            // Modes are listed in the fixed order PHONE, CONTROLLER, PLAYER, keeping only those
            // the device supports. The first one in the list becomes the default selection.
            rhythmModes = new ArrayList<>();
            if (isSupportPhoneMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PHONE);
            }
            if (isSupportExternalMicrophone) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
            }
            if (isSupportDeviceMusic) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);
            }
            musicModes.showShowModes(rhythmModes);
            //默认选择第一个值
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0));
            }

            // The colourful page code is a comma-separated list; MeshLightUtils reduces it to one
            // ColorfulPageStyle.
            List<String> pageStyleCode = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
            if (pageStyleCode != null) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageStyleCode);
                if (pageStyleCode != null) {
                    // isSupportRgb is only passed on to the details page. It is true for every RGB
                    // variant, with or without the dynamic, CCT or white forms.
                    isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB
                            || pageStyle == ColorfulPageStyle.RGB
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT
                            || pageStyle == ColorfulPageStyle.RGB_CCT
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE
                            || pageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }

        }
        // setPickupTypeUI(false) matches the default sampMode of file.
        initWaveUI();
        setPickupTypeUI(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes the mode currently selected in the switch view, but only after a rhythm has been
        // started once.
        if (!isFirstRhythm) {
            switchRhythmPage();
        }
    }


    public void switchRhythmPage() {
        startRhythm(musicModes.getCurrentMode());
    }

    @OnClick({R.id.add_musics_bt, R.id.add_musics_bt_right,})
    public void onAddMusic(View view) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * Duplicates are detected by exact path equality. An empty list always yields false.
     */
    private boolean isMusicExist(MusicDTO dto) {
        if (musicDTOS == null || musicDTOS.size() <= 0) return false;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i).getPath().equals(dto.getPath())) return true;
        }
        return false;
    }

    /**
     * The whole list is serialised to JSON and overwrites the previous value under the key, which
     * is the device serial number.
     */
    void saveToPhysics(List<MusicDTO> musicDTOS, String key) {
        Gson gson = new Gson();
        String strObj = gson.toJson(musicDTOS);
        LKLog.debug("saveToPhysics key = " + key + "==> " + strObj);
        PreferencesUtils.putString(MyApplication.getApp(), key, strObj);
    }


    /**
     * Besides an exact path match, any list entry whose path contains ".mp3.temp" makes this
     * return true for every path.
     */
    boolean isExist(String path) {
        if (musicDTOS == null) {
            return false;
        } else if (musicDTOS.size() == 0) {
            return false;
        }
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
     * 进入后台
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent event) {
        //进入后台 停止播放音乐
        LKLog.debug("dev_onEnterBackground == 11 ");
        // The player is stopped but not released. rePlayMusic later sees the stopped state and
        // builds a new player through playMusic.
        if (player != null) {
            LKLog.debug("dev_onEnterBackground == 22 ");
            player.stop();
            setMusicState(MusicState.stopped);
            updatePlayButtonState();

        }
    }

    /**
     * Appends the stored tracks to musicDTOS without clearing it; initMusicData clears it
     * beforehand. A missing or empty stored value leaves the list unchanged.
     */
    void loadFromPhysics(String key) {

        String strObj = PreferencesUtils.getString(MyApplication.getApp(), key);
        if (strObj == null || "".equals(strObj)) {
            return;
        }
        Gson gson = new Gson();

        List<MusicDTO> musicDTOSs = gson.fromJson(strObj, new TypeToken<List<MusicDTO>>() {
        }.getType());

        if (musicDTOSs != null && musicDTOSs.size() > 0) {
            for (MusicDTO dto : musicDTOSs) {
                // Tracks with ".mp3.temp" in their path are never loaded.
                if (dto.getPath().indexOf(".mp3.temp") != -1) {
                    continue;
                }
                // Skips paths that are already in the list, so loading twice does not duplicate
                // entries.
                if (!isExist(dto.getPath())) {
                    musicDTOS.add(dto);
                }
            }
            LKLog.debug("loadFromPhysics key = " + key + "==> " + strObj);
            LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
        }
    }

    /*
     * 导入音乐
     * */
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);

    /**
     * Offers three sources: local storage, the server list, and a local-area-network option whose
     * handler is empty. The local and server paths both end by merging the chosen tracks into
     * musicDTOS, persisting them and, if AUDIO permission is granted, playing the last list entry.
     */
    void showImportDialog() {
        new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                showLoading();
                // The loading indicator is dismissed only when the scan callback arrives.
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> musicDTOSs) {
                        dismissLoading();
                        new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, musicDTOSs, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> musicDTOSs) {
                                // Only new paths are appended. The track played next is the last
                                // list entry, which is an older track if every chosen one was a
                                // duplicate.
                                if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                    for (int i = 0; i < musicDTOSs.size(); i++) {
                                        LKLog.debug("musicDTO is " + musicDTOSs.get(i).toString());
                                        MusicDTO dto = musicDTOSs.get(i);
                                        if (!isMusicExist(dto)) {
                                            musicDTOS.add(dto);
                                        }
                                    }
                                    loadPlayList(musicDTOS);
                                    // This path does not go through
                                    // requestMicrophonePermissionBtn, so it plays without the
                                    // controllability check.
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
                // The request is made with the fixed string arguments "1" and "10000". Both the
                // success and fail callbacks dismiss the loading indicator.
                requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                    @Override
                    public void success(MusicDOInfo musicDO) {
                        LKLog.debug("===> importFromServer <===  success");
                        dismissLoading();
                        List<MusicDO> musicDOList = musicDO.getList();
                        List<MusicDTO> musicDTOSs = new ArrayList<>();

                        if (musicDOList != null && musicDOList.size() > 0) {
                            for (int i = 0; i < musicDOList.size(); i++) {
                                MusicDO musicDO1 = musicDOList.get(i);
                                LKLog.debug("musicDO =>" + musicDO1.toString());
                                MusicDTO musicDTO = new MusicDTO();
                                musicDTO.setName(musicDO1.getName());
                                musicDTO.setSinger(musicDO1.getSingerName());
                                // The server URL becomes the path, so playMusic later streams it
                                // with Uri.parse because it contains "http".
                                musicDTO.setPath(musicDO1.getUrl());

                                musicDTO.setDownload(false);
                                // The server's time field is parsed as whole seconds. For example,
                                // "215" gives 3 minutes and 35 seconds, shown as "03:35". A
                                // non-numeric value throws NumberFormatException out of this
                                // callback.
                                int minutes = Integer.parseInt(musicDO1.getTime()) / 60;
                                int seconds = Integer.parseInt(musicDO1.getTime()) % 60;
                                String durationFormat = String.format("%02d:%02d", minutes, seconds);
                                musicDTO.setDurationFormat(durationFormat);
                                musicDTOSs.add(musicDTO);
                            }
                            new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDTOSs, new ImportMusicDialog.ImportMusicCallback() {
                                @Override
                                public void result(List<MusicDTO> musicDTOSs) {
                                    LKLog.debug("saveToPhysics from network 11 ==> " + musicDTOSs.size());
                                    if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                        for (int i = 0; i < musicDTOSs.size(); i++) {
                                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + musicDTOSs.get(i).toString());
                                            MusicDTO dto = musicDTOSs.get(i);
                                            // Network tracks also go through isExist, so a
                                            // ".mp3.temp" entry already in the list blocks every
                                            // import.
                                            if (!isMusicExist(dto) && !isExist(dto.getPath())) {
                                                musicDTOS.add(dto);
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

                    @Override
                    public void fail(int errorCode) {
                        LKLog.debug("===> importFromServer <=== fail");
                        dismissLoading();

                    }
                });
            }

            @Override
            public void importFromLocalAreaNetwork() {

            }
        }).show();
    }


    /**
     * Returning false never consumes the touch, so normal view handling continues.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private void initListener() {
        //设置点击的监听事件
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {

            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType modeType) {
                // Picking the mode that is already active does nothing, so a running rhythm is not
                // restarted.
                if (lastModeType != null && lastModeType == modeType) {
                    return;
                }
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
                // Player mode shows the source picker and playlist, reloads the playlist from
                // storage and selects its first track in the adapter without starting playback.
                if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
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



                // The old mode is stopped at once and the new one starts 500 ms later.
                // lastModeType is updated right away, so an effect change made in that gap already
                // goes to the new mode.
                stopRhythm(lastModeType);
                mHandler.postDelayed(() -> {
                    startRhythm(modeType);
                }, 500);

                lastModeType = modeType;
            }
        });
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect modeEffect, int value) {
                LogUtil.e("------onSwitch----" + modeEffect);
                // The effect value is sent to the phone rhythm service in phone mode, and to the
                // controller in controller mode or in player mode with microphone pickup. In
                // player mode with file pickup nothing is sent here; setRhythmComm reads the
                // current effect on each send instead.
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    LightRhythmService rhythmService =
                            MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null) {
                        rhythmService.setSwitchMode(value);
                    }
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(value);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER && sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(value);
                }
            }
        });
        // The rhythmic cue text is shown and hidden together with the sync rhythm view's own
        // prompt.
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
     * Starting reloads the anim_music_bg animation each time; stopping just clears whatever
     * animation the background has.
     */
    private void musicBgAnimation(boolean isStrat) {
        if (isStrat) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            animation.setInterpolator(new LinearInterpolator());
            animation.setStartOffset(0);
            layout_music_bg.startAnimation(animation);
        } else {
            layout_music_bg.clearAnimation();
        }

    }

    /**
     * 开始音乐节奏
     */
    public void startRhythm(SwitchRhytmModeView.ModeType modeType) {
        // Phone and controller modes start through MusicRhythmManage with the current effect and
        // the synchronised devices. Player mode only calls start again when a player exists and
        // musicState is still playing, so a track paused by stopRhythm stays paused.
        isInRhythm = true;
        isFirstRhythm = false;
        if (modeType == SwitchRhytmModeView.ModeType.PHONE || modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, modeType, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null && musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }

        }

    }

    /**
     * Each branch undoes its own mode. Player mode pauses only a playing track; a paused or
     * stopped track is left unchanged.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType modeType) {
        if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player == null) {
                return;
            }
            switch (musicState) {
                case playing:
                    player.pause();
                    setMusicState(MusicState.pausing);
                    break;
            }

            updatePlayButtonState();
        }
    }


    /*
     * 设置音乐播放状态
     * */
    private void setMusicState(MusicState state) {
        // The device command is sent before the field changes. pausing and stopped both send the
        // same stop command.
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
     * The result callback is empty; permission is checked again each time playback is requested.
     */
    private void requestPermissions() {
        PermissionsManager.getInstance(mContext).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> list, boolean isAllGranted) {


            }

        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO, PermType.WRITE, PermType.AUDIO);

    }


    /**
     * 初始化波浪UI
     */
    public void initWaveUI() {
        // The waveform bar gets fixed dp sizes, two colours and a random dummy sample rather than
        // real audio data.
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

        // Initial progress is the raw value stored per device code. If nothing is stored, the
        // current value of LightRhythmService.MINVOLUME is used.
        int progress = SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME);
        sensitivity_seekbar.setProgress(progress);
        sensitivity_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                // Only sends the value to the device. This listener does not change MINVOLUME or
                // the stored value; those change only when setRhythmSensitiv runs.
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            }
        });
    }

    /**
     * 获取模拟音乐的数据
     */
    private int[] getDummyWaveSample() {
        // Returns 50 random bar heights, each from 0 to 49, and a new set on every call.
        Random random = new Random();
        int[] sample = new int[50];
        for (int i = 0; i < sample.length; i++) {
            sample[i] = random.nextInt(50);
        }
        return sample;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 1) {
            boolean success = true;
            for (int index = 0; index < permissions.length; index++) {
                success = success && grantResults[index] == PackageManager.PERMISSION_GRANTED;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Creates the VisualizerView once, adds it to the playlist layout and keeps it hidden. A new
     * Visualizer is built for each player, because it is tied to the player's audio session id;
     * player must therefore already be non-null. The previous Visualizer is released first.
     */
    private void setupVisualizerFxAndUI() {
        if (mVisualizerView == null){
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.
                    MATCH_PARENT, (int)(VISUALIZER_HEIGHT_DIP * getResources().getDisplayMetrics().density)));
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);
            LKLog.debug("mVisualizerView 11 ==> " );
        }

        LKLog.debug("mVisualizerView 22 ==> " );
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // Uses the largest capture size the platform allows and half the maximum capture rate,
        // with both waveform and FFT capture turned on. The FFT callback is empty.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                      int samplingRate) {
                        // Capture callbacks can arrive after the fragment is destroyed or while
                        // playback is paused or stopped; those frames are ignored.
                        if (isDestroy) return;

                        if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                            return;
                        }
                        mVisualizerView.updateVisualizer(bytes);
                        if (sampMode == SampMode.file) {
                            long timsNew = System.currentTimeMillis();
                            // Limits light updates from file playback to one every 400 ms or more.
                            // Because setRhythmComm sends a command only on every third call, that
                            // is at most one device command per roughly 1.2 s.
                            if (timsNew - timeRgb > 400) {
                                timeRgb = timsNew;
                                // Unlike the microphone loop, this path does not compare the
                                // loudness with MINVOLUME before sending.
                                int vol = getVolume(bytes, true);
                                if (musicEffect != null && musicState == MusicState.playing)
                                    setRhythmComm(vol);
                            }
                        }
                    }

                    public void onFftDataCapture(Visualizer visualizer, byte[] fft,
                                                 int samplingRate) {
                    }
                },
                Visualizer.getMaxCaptureRate() / 2,
                true, true);
    }

    /**
     * Seven fixed colours. Pausing from the play button sends one of them at random, chosen with
     * equal chance.
     */
    private int[] colorArr = {Color.rgb(255, 0, 0), Color.rgb(255, 165, 0), Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 0), Color.rgb(0, 255, 255), Color.rgb(0, 0, 255), Color.rgb(139, 0, 255)};

    /**
     * Loaded from DeviceInfoManager the first time getSynchDeviceInfos runs, and kept for later
     * calls.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * The devices that follow this light's rhythm. It is created in getCacheSynchDevices during
     * init and passed to MusicRhythmManage.startRhythm.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;

    /**
     * When isQuery is true, buffer holds Visualizer waveform bytes, which are unsigned 8-bit
     * samples centred on 128. Subtracting 128 gives a signed amplitude. When isQuery is false,
     * buffer is first filled from micAudioRecord and each byte is used as a signed value.
     */
    private int getVolume(byte[] buffer, boolean isQuery) {
        int size = isQuery ? buffer.length : micAudioRecord.read(buffer, 0, BUFFER_SIZE);
        long v = 0;
        for (int i = 0; i < buffer.length; i++) {
            int sample = isQuery ? (buffer[i] & 0xFF) - 128 : buffer[i];
            v += sample * sample;
        }
        // The loudness is the mean of the squared samples on a log scale plus 20. For example,
        // every sample at amplitude 10 gives a mean of 100, and 10·log10(100) + 20 = 40. A silent
        // buffer gives log10(0) = -Infinity, which the int cast turns into Integer.MIN_VALUE.
        double mean = (v / (double) size);
        double volume = 10 * Math.log10(mean) + 20;
        LogUtil.e("TZG", "分贝值:" + volume);
        return (int) volume;
    }

    /**
     * 计算音频流的分贝值
     *
     * @param audioData
     * @return 分贝值
     */
    private double waveFormDataCaptureTodbAmp(byte[] audioData) {
        // 存放结果
        double rmsdB = 0;
        // 获取buffer大小
        int bufferSize = audioData.length;
        // Each byte is divided by 32768, so values stay in about [-0.0039, 0.0039]; the log of the
        // RMS is therefore strongly negative before the absolute value is taken. An all-zero
        // buffer gives log10(0) = -Infinity, and the absolute value turns it into Infinity.
        double rms = 0D;
        for (byte amplitude : audioData) {
            // 对数组中各个值归一化 这样处理后振幅区间为[-1, 1]
            double value = amplitude / 32768.0D;
            // 平方
            rms += value * value;
        }
        // 均方根处理
        rms = Math.sqrt(rms / (double) bufferSize);
        // 分贝值计算，目的是量化音量大小
        rmsdB = 20.0 * Math.log10(rms);
        // 表当前环境检测到的声音为负数   取绝对值  避免出现负值
        if (rmsdB < 0) {
            rmsdB = Math.abs(rmsdB);
        }
        return rmsdB;
    }

    /**
     * 计算音频流的分贝值
     *
     * @param audioData
     * @return 分贝值
     */
    private double fftDataCaptureTodbAmp(byte[] audioData) {
        // 存放结果
        double rmsdB = 0;
        // 获取buffer大小
        int bufferSize = audioData.length / 2;
        double rms = 0D;
        for (int i = 0; i < bufferSize; i++) {
            // amplitude表示振幅
            int amplitude = (audioData[i * 2] | (audioData[i * 2 + 1] << 8));
            // 对数组中各个值归一化 这样处理后振幅区间为[-1, 1]
            double value = amplitude / 32768.0D;
            // 平方
            rms += value * value;
        }
        // 均方根处理
        rms = Math.sqrt(rms / audioData.length / 2D);
        // If every pair combines to zero, the RMS is 0 and the method returns 0 without taking a
        // log.
        double dbs = 0D;
        // 分贝值计算，目的是量化音量大小
        if (rms != 0) {
            dbs = 20.0D * Math.log10(rms);
        }
        // 表当前环境检测到的声音为负数   取绝对值 避免出现负值
        if (dbs < 0) {
            dbs = Math.abs(dbs);
        }
        return dbs;
    }

    /**
     * Splits a packed colour into red, green and blue. For example, Color.rgb(255, 165, 0) gives
     * [255, 165, 0].
     */
    private int[] colorData(int color) {
        int[] colorD = new int[3];
        colorD[0] = (color & 0xff0000) >> 16;
        colorD[1] = (color & 0xff00) >> 8;
        colorD[2] = (color & 0xff);
        return colorD;
    }

    /**
     * Sums absolute byte values over three ranges and keeps each sum modulo 256. For a 9-byte
     * buffer, step is 3: red adds indices 0–2, green adds 4–5, and blue adds 7–8.
     */
    private int audioToRGB(byte[] buf) {
        int step = buf.length / 3;
        int red, green, blue;
        red = 0;
        green = 0;
        blue = 0;
        for (int i = 0; i < buf.length; i++) {
            if (i < step) {
                red += Math.abs(buf[i]);
            }
            if (i > step && i < step * 2) {
                green += Math.abs(buf[i]);
            }
            if (i > step * 2 && i < step * 3) {
                blue += Math.abs(buf[i]);
            }
        }

        int newRed = red % 256;
        int newGreen = green % 256;
        int newBlue = blue % 256;
        return Color.rgb(newRed, newGreen, newBlue);
    }

    /**
     * Every value is preceded by a comma, so {1, -2} becomes ",1,-2".
     */
    private String bytesToString(byte[] buf) {
        String str = "";
        for (int i = 0; i < buf.length; i++) {
            str = str + "," + buf[i];
        }
        return str;
    }

    /**
     * A null track is ignored and leaves all state unchanged. On every other path the previous
     * player is released before a new one is created, so only one MediaPlayer exists at a time.
     */
    private void playMusic(MusicDTO dto) {
        if (dto == null) return;
        // The previous player is stopped and reset only while a track is playing or paused. Any
        // previous player is then released.
        if (musicState == MusicState.playing || musicState == MusicState.pausing) {
            player.stop();
            player.reset();
            if (mVisualizer != null)
                mVisualizer.setEnabled(false);
        }
        if (player != null) {
            player.release();
        }
        Uri uri;
        // Any path that contains "http" anywhere is treated as a URL to stream; everything else is
        // opened as a local file.
        if (dto.getPath().indexOf("http") != -1) {
            uri = Uri.parse(dto.getPath());
        } else {
            uri = Uri.fromFile(new File(dto.getPath()));
        }

        // MediaPlayer.create returns null when the source can't be prepared. In that case the
        // track is still remembered as musicDTO, but the state becomes stopped and no Visualizer
        // is created.
        player = MediaPlayer.create(getContext(), uri);
        musicDTO = dto;
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        // The state is set before the Visualizer is created, so the first capture frames are not
        // skipped by the playing check.
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        // When a track finishes: single mode replays the same track; list mode moves to the next
        // track and wraps from the last to the first; random mode picks any track, possibly the
        // same one. playMusic ignores a null result, so an empty list ends playback with the state
        // left at playing.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override

            public void onCompletion(MediaPlayer mediaPlayer) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);
                if (playMode == PlayMode.single) {
                    playMusic(dto);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(dto);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {
                    MusicDTO dto = getNextMusic();
                    playMusic(dto);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(dto);
                    musicPlayListAdapter.notifyDataSetChanged();

                } else if (playMode == PlayMode.random) {

                    MusicDTO dto1 = getRandomMusic();
                    playMusic(dto1);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(dto1);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Math.random() times the size, cast to int, gives an index from 0 to size − 1. For example,
     * 0.7 × 3 = 2.1 becomes index 2.
     */
    private MusicDTO getRandomMusic() {

        if (musicDTOS.size() == 0 || musicDTO == null) return null;

        int randomNumber = (int) ((Math.random() * musicDTOS.size()) + 0);
        LKLog.debug("randomNumber ==> " + randomNumber);
        return musicDTOS.get(randomNumber);


    }


    /**
     * Does nothing unless a track is playing, so repeated calls are harmless.
     */
    public void pauseMusic() {
        if (player == null) return;
        if (musicState == MusicState.playing) {
            player.pause();
            setMusicState(MusicState.pausing);

        }

    }

    /**
     * A paused track continues from its position. A stopped track, such as one stopped when the
     * app went to the background, is played again from the start through playMusic.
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
    public void onImportMusicsBtClick(View v) {
        LKLog.debug("invoke onImportMusicsBtClick");
        showImportDialog();
    }


    /**
     * Always saves the list first. The RecyclerView adapter is created once, on the fragment's own
     * musicDTOS whatever list is passed in; later calls only notify it. The playlist view is
     * always shown here, so callers call showNotPlayList afterwards when the list is empty.
     */
    private void loadPlayList(List<MusicDTO> musicDTOS) {
        saveToPhysics(musicDTOS, mDeviceDto.getSerialNum());

        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOS.size());
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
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
     * The row's content area plays that row through the permission gate with index 4. The delete
     * button asks for confirmation before removing the row.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            int id = view.getId();
            if (id == R.id.ll_conent_click) {
                requestMicrophonePermissionBtn(4, musicDTOS.get(position));
            } else if (id == R.id.tv_delete) {
                LKLog.debug("delete => " + position);
                CommonCenterDialog dialog = new CommonCenterDialog(
                        mContext,
                        getResources().getString(R.string.music_confirm_delete),
                        getResources().getString(R.string.common_frame_222),
                        getResources().getString(R.string.common_group_021),
                        new CommonCenterDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                               // Deleting the track that is playing or paused, matched by path,
                               // releases the player and clears the selection first, so no
                               // playback is left running for a track that is no longer in the
                               // list.
                               if ((musicState == MusicState.playing || musicState == MusicState.pausing) && musicDTOS.get(position).getPath().equals(musicDTO.getPath())) {
                                    player.stop();
                                    player.release();
                                    player = null;
                                    setMusicState(MusicState.stopped);
                                    musicDTO = null;
                                    musicPlayListAdapter.setMusicDTO(musicDTO);
                                }
                                updatePlayButtonState();
                                // position was captured when the row was clicked, so it is used as
                                // it stands when the user confirms.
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
        }
    };


    @OnClick({R.id.play_bt, R.id.play_mode, R.id.previous_bt, R.id.play_more, R.id.next_bt, R.id.radio_musicfile_view, R.id.radio_microphone_view})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.play_bt:
                LKLog.debug("===> play_bt <===");
                // Pausing also sends a random colour from colorArr 500 ms later. Resuming goes
                // through the permission and controllability checks with index 1, and only when a
                // track is selected.
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    mHandler.postDelayed(() -> {
                        //随机设置一个颜色
                        SigmeshClient.getInstance().setLightRgb(colorArr[(int) (Math.random() * colorArr.length)]);
                    }, 500);

                    updatePlayButtonState();
                    break;
                } else {
                    if (musicDTO != null) {
                        requestMicrophonePermissionBtn(1, musicDTO);
                    }
                }

                break;
            case R.id.play_mode:
                LKLog.debug("===> play_mode <===");
                // Each tap moves to the next mode, shows its toast and swaps the button image.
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
            case R.id.previous_bt:
                LKLog.debug("===> previous_bt <===");
                // Previous and next return early when the list is empty or no track is selected.
                MusicDTO previousMusic = getPreviousMusic();
                if (previousMusic == null) return;
                requestMicrophonePermissionBtn(2, previousMusic);
                break;
            case R.id.play_more:
                // The dialog opens on the stored raw sensitivity for this device code; the chosen
                // value is sent to the device.
                SensitivityDialog dialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                dialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int value) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), value);
                    }
                });
                dialog.show();
                break;
            case R.id.next_bt:
                LKLog.debug("===> next_bt <===");
                MusicDTO nextMusic = getNextMusic();
                if (nextMusic == null) return;
                requestMicrophonePermissionBtn(3, nextMusic);
                break;
            case R.id.radio_microphone_view:
                // The controller is started only when switching into mic mode, so tapping the
                // microphone option again does not start it twice.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view:
                // Leaving mic mode stops the controller. Setting sampMode to file also ends the
                // getNoiseLevel loop, whose condition is sampMode == mic. The AudioRecord, if one
                // exists, is then stopped, released and cleared.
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
     * index selects the action: 1 resumes the current track, while 2, 3 and 4 (previous, next,
     * list row) play musicDTOSs and mark it in the list. Nothing happens when the device is not
     * controllable or audio permission was refused.
     */
    public void requestMicrophonePermissionBtn(int index, MusicDTO musicDTOSs) {

        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;
        if (isRefuseAudioPermissions) {
            return;
        }
        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
            switch (index) {
                case 1:
                    rePlayMusic();
                    updatePlayButtonState();
                    break;

                case 2:
                case 3:
                case 4:
                    playMusic(musicDTOSs);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTOSs);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
            }

        } else {
            // Without audio permission, a dialog leading to the system settings is shown only if
            // audio has already been requested, and never while another one is showing.
            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing())
                    return;
                String tips = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, tips, true, () -> {
                    PermissionsUtils.manualSetPermission(getActivity());
                });
                audioPermissionDialog.show();
            }
        }
    }


    /**
     * Kept so that repeated taps without permission do not stack several dialogs.
     */
    private PermissionsDialog audioPermissionDialog;

    /**
     * isExternal true marks the microphone option as selected and false marks the music-file
     * option; both icons and both labels are restyled each time.
     */
    private void setPickupTypeUI(boolean isExternal) {
        radioMusicFile.setBackgroundResource(isExternal ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isExternal ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isExternal ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isExternal ? R.color.color_999999 : R.color.theme_color));
    }


    /**
     * Finds the selected track by reference and steps back one place, wrapping to the end. For
     * example, in a three-track list, index 0 gives index 2. If the selected object is not in the
     * list, index stays 0, so the last track is returned.
     */
    private MusicDTO getPreviousMusic() {

        if (musicDTOS.size() == 0 || musicDTO == null) return null;
        int index = 0;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                index = i;
                break;
            }
        }
        index = index - 1;
        if (index >= 0) {
            return musicDTOS.get(index);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Finds the selected track by reference and steps forward one place, wrapping to the start.
     * For example, in a three-track list, index 2 gives index 0. If the selected object is not in
     * the list, the search leaves index at 0, so the second track is returned.
     */
    private MusicDTO getNextMusic() {

        if (musicDTOS.size() == 0 || musicDTO == null) return null;
        int index = 0;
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
            if (index - 1 == musicDTOS.size() - 1) {
                return musicDTOS.get(0);
            } else {
                return null;
            }

        }

    }

    /**
     * Chooses one of two images, depending only on whether musicState is playing.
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
     * 关闭音乐节奏
     *
     * @param type 操作类型：1:退出当前页面；2:切换到指定页面；3:切换灯；4:进入设置页面
     * @param curPageIndex type为2时要切换到的页面
     */
    public void closeAllRhythm(int type, int curPageIndex) {
        // In player mode the player is released and the selection cleared, which also sends the
        // stop command through setMusicState. In any other mode, including before a first mode
        // switch, every MusicRhythmManage rhythm is stopped. Types other than 1 to 4 only stop the
        // rhythm.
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
            MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();

        }
        switch (type) {
            case 1:
                AppManager.getAppManager().finishActivity(PanelLightWifiActivity.class);
                break;
            case 2:
                ((PanelLightWifiActivity) getActivity()).chooseTabPage(curPageIndex);
                break;
            case 3:
                ((PanelLightWifiActivity) getActivity()).onSwitchLight();
                break;
            case 4:
                ((PanelLightWifiActivity) getActivity()).switchSetActivity();
                break;

        }
    }

    /**
     * 设置灵敏度事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        // Events that arrive after destruction are dropped, because setRhythmSensitiv writes to
        // views.
        if (isDestroy) return;
        setRhythmSensitiv(event.value);
    }


    /**
     * 设置灵敏度事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        // Replies with cmd 2 and cmd 0 are applied the same way; replies with any other cmd are
        // ignored.
        if (smvm_mlo_sensitiv.cmd == 2) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);

        }
    }


    /**
     * @description 音乐灵敏度数据 设置
     */
    public void setRhythmSensitiv(int value) {
        // The raw value is kept in storage and on the seekbar, while MINVOLUME receives the value
        // mapped by MeshLightUtils. The microphone loop compares loudness against MINVOLUME.
        // MINVOLUME is static, so the new threshold is shared with LightRhythmService.
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()),
                value);
        sensitivity_seekbar.setProgress(value);
    }

    /**
     * Releases the player and the Visualizer, which hold native audio resources, and stops the
     * rhythm service run by MusicRhythmManage.
     */
    @Override
    public void onDestroy() {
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
        // Drops the pending delayed mode start and colour change, so they never run after the
        // views are gone.
        mHandler.removeCallbacksAndMessages(null);
    }


    //录音的采样频率
    int SAMPLE_RATE_IN_HZ = 8000;

    /**
     * Minimum buffer for 8 kHz, 16-bit PCM on the default input channel. getNoiseLevel computes
     * the same value into a local variable, so the AudioRecord buffer and this read length match.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Time of the last file-mode light update, used by the 400 ms throttle in the Visualizer
     * callback.
     */
    private long timeRgb = 0;
    private Random random = new Random();
    /**
     * indexs and lums fill in step, one entry each per setRhythmComm call, and are emptied after
     * every third call.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();
    private ArrayList<Integer> effectIds;


    /**
     * Creates the microphone recorder and runs a background loop that measures loudness every 400
     * ms while sampMode is mic. Light commands are sent only when the loudness is above MINVOLUME
     * and a track is playing. The loop ends on its own once sampMode changes.
     */
    @SuppressLint("MissingPermission")
    public void getNoiseLevel() {

        int SAMPLE_RATE_IN_HZ = 8000;
        int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);


        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);

        ThreadPoolManager.getInstance().execute(new Runnable() { //音频采样 麦克风
            @Override
            public void run() {
                // Checked only once, before recording starts; after that, only sampMode ends the
                // loop.
                if (isDestroy) return;
                micAudioRecord.startRecording(); //开始录音

                byte[] buffer = new byte[BUFFER_SIZE];
                while (sampMode == SampMode.mic) {
                    if (micAudioRecord != null) {
                        int vol = getVolume(buffer, false);
                        if (vol > LightRhythmService.MINVOLUME) { //声音大于灵敏值时才发送节奏
                            if (musicEffect != null && musicState == MusicState.playing)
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

    private AudioRecord micAudioRecord;

    /**
     * Gathers three volume samples, each with a random index from 0 to 23, and then sends them to
     * the device in one command with the current effect mode. The first two calls only store
     * values.
     */
    private void setRhythmComm(int vol) {
        int nextInt = random.nextInt(24);
        int brightness = getBrightness(vol);

        indexs.add(nextInt);
        lums.add(brightness);

        if (indexs.size() >= 3) {

            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0), lums.get(1), indexs.get(1)
                    , lums.get(2), indexs.get(2), musicEffect.getEffectMode());

            indexs.clear();
            lums.clear();
        }
    }

    /**
     * Passes the rhythm state, RGB support and whether phone mode is selected to the details page.
     */
    @OnClick(R.id.rl_details)
    public void onClickDetails(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, WifiRhythmDetailsActivity.class);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    /**
     * The synchronised device codes are stored as a JSON array of strings under this light's
     * device code. If none are stored, the list stays empty.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String deviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + deviceCodes);
            List<String> list = new Gson().fromJson(deviceCodes, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(list);
        }
    }

    /**
     * Keeps each device from the cached device-and-group list whose code is in synchDeviceCodes,
     * adding each one only once, and then shows the count. The cached list is loaded the first
     * time only, so devices added later are not seen.
     */
    private void getSynchDeviceInfos(List<String> synchDeviceCodes) {
        if (mDevicesWithGroupList == null)
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem item : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null && synchDeviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))) {
                if (!mSynchDeviceInfos.contains(deviceInfo)) {
                    mSynchDeviceInfos.add(deviceInfo);
                }
            }
        }
        //更新UI 的显示
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * Maps loudness to a brightness percentage: (vol − 20) × 2, with results below 0 raised to 10
     * and results above 100 cut to 100. For example, vol 45 gives 50, vol 15 gives −10 and so 10,
     * and vol 80 gives 120 and so 100. vol 20 to 24 gives 0 to 8, below the floor of 10.
     */
    private int getBrightness(int vol) {
        int nLumin = ((vol - 20) * 2);
        if (nLumin < 0) {
            nLumin = 10;
        }
        if (nLumin > 100)
            nLumin = 100;
        return nLumin;

    }


    @Override
    protected int getViewId() {
        return R.layout.fragment_panellight_wifi_rhythm;
    }
}
