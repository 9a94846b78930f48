/*
 * Runs the music-rhythm page for a down light. The user picks phone-microphone, controller or
 * music-player rhythm; player mode keeps a per-device playlist, stored as JSON in preferences, and
 * plays it with MediaPlayer. A mode switch stops the previous mode's rhythm and, 1.5 s later, goes
 * through the audio-permission check into startRhythm, which hands phone and controller modes to
 * MusicRhythmManage. In player mode a Visualizer on the player's session, or a microphone loop,
 * turns sound into a volume that setRhythmComm batches into brightness and position triples sent
 * through SigmeshClient. musicState is shared by playback, the capture callbacks and the device
 * commands that setMusicState sends on each change.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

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
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkActivity;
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

import static cn.welnovel.lhzm.util.permissions.PermType.AUDIO;
import static cn.welnovel.lhzm.util.permissions.PermType.READ_MEDIA_AUDIO;
import static cn.welnovel.lhzm.util.permissions.PermType.READ_MEDIA_IMAGES;
import static cn.welnovel.lhzm.util.permissions.PermType.READ_MEDIA_VIDEO;
import static cn.welnovel.lhzm.util.permissions.PermType.WRITE;

public class DownLightTelinkMusicRhythmFragment extends BaseBindFragment implements View.OnTouchListener {

    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;
    /**
     * Main-thread handler for the delayed rhythm start after a mode switch and for the delayed
     * colour sent on pause; onDestroyView clears all of its pending callbacks.
     */
    public Handler mHandler = new Handler();
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;

    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    /**
     * Current MediaPlayer, or null. playMusic replaces it with a new instance for each song, and
     * closeAllRhythm, deletion of the playing song and onDestroy release it.
     */
    private MediaPlayer player;
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    /**
     * Modes the device supports, in the fixed order PHONE, CONTROLLER, PLAYER. It stays null when
     * initView finds no CommonLightInfo for the device.
     */
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;

    /**
     * Song that playback, previous, next and random selection are measured from. It is null until
     * a song is chosen and is reset to null when that song is deleted or all rhythm is closed.
     */
    private MusicDTO musicDTO;
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    /**
     * 当前设备信息
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Playlist for this device. The adapter is bound to this same list instance, so the code
     * changes it in place and never reassigns it.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    /**
     * Starts as list mode; the play_mode button cycles it single, list, random, single, and
     * onCompletion reads it to choose the next song.
     */
    PlayMode playMode = PlayMode.list;
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);

    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;
    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;
    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    /**
     * Chooses where player-mode volume comes from: file uses the Visualizer callback, mic uses the
     * getNoiseLevel loop. The loop runs only while this stays mic, so setting it back to file ends
     * that loop.
     */
    private SampMode sampMode = SampMode.file;
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    @BindView(R.id.view_space)
    public Space view_space;
    /**
     * Stays true until startRhythm runs once; until then onResume does not restart rhythm.
     */
    public boolean isFirstRhythm = true;
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    private Visualizer mVisualizer;
    private VisualizerView mVisualizerView;
    /**
     * Microphone recorder created by getNoiseLevel and read by getVolume when its second argument
     * is false. It is stopped and released when the music-file source is chosen and in onDestroy.
     */
    private AudioRecord micAudioRecord;

    /**
     * Player-mode pickup source, switched by the two radio views.
     */
    enum SampMode {
        file, mic,
    }

    /**
     * Order in which songs follow each other when one finishes.
     */
    enum PlayMode {
        single, list, random
    }

    /**
     * Playback state. setMusicState is the only place that changes it, so every change also sends
     * a start or stop command to the device.
     */
    MusicState musicState = MusicState.stopped;

    enum MusicState {
        playing, pausing, stopped
    }

    /**
     * True when the device's colourful page style is one of the six RGB styles; it is passed to
     * the rhythm details screen.
     */
    public boolean isSupportRgb;
    /**
     * Mode that was active before the latest switch. The mode listener uses it to ignore repeat
     * switches and to stop the old mode before it is overwritten; it is null before the first
     * switch.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    /**
     * Other devices that follow this device's rhythm. getCacheSynchDevices creates it in init, and
     * getSynchDeviceInfos clears and refills it, so it must exist before any RhythmListChangeEvent
     * arrives.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    /**
     * Device and group list, loaded on the first getSynchDeviceInfos call and reused after that.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * Set by startRhythm and cleared by closeAllRhythm; passed to the details screen as
     * rhythm_state.
     */
    public boolean isInRhythm;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_telink_music_rhythm;
    }

    /**
     * mDeviceDto is read first because initView and getCacheSynchDevices both read the device code
     * and serial number from it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initView();
        requestPermissions();
        getCacheSynchDevices();
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }

    /**
     * Clears the list before loading so that loadFromPhysics appends to an empty list, then saves
     * and shows the result through loadPlayList.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    private void initView() {
        // Applies the stored value, or 50 when none is stored, before initWaveUI reads it.
        setRhythmSensitiv(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), 50));
        //根据彩光页面样式 显示对应的特效列表
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // When no CommonLightInfo exists, no effects or modes are set up, effectIds and
        // rhythmModes stay null, and isSupportRgb stays false.
        if (commonLightInfo != null) {
            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> effectNames = new ArrayList<>();
            // Each name is paired by position with the id added below, so the first name goes with
            // id 4, the second with 6, and so on; SwitchRhytmEffectView gets both lists together.
            effectIds = new ArrayList<>();
            effectNames.add(getResources().getString(isSupportMirage ? R.string.multicolor030 : R.string.strip007));
            effectNames.add(getResources().getString(isSupportMirage ? R.string.multicolor031 : R.string.strip008));
            effectNames.add(getResources().getString(isSupportMirage ? R.string.multicolor029 : R.string.strip006));
            effectNames.add(getResources().getString(isSupportMirage ? R.string.multicolor033 : R.string.strip107));
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);

            musicEffect.setEffectData(effectNames, effectIds);
            // Selects the first effect and its id, so an effect is set before any rhythm starts.
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));

            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike();
            boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();
            //根据是否支持 手机音乐律动、遥控器音乐律动、外接音乐律动初始化模式控件
            rhythmModes = new ArrayList<>();
            // Each supported source adds its mode in a fixed order, so the first entry, chosen as
            // the default below, is PHONE whenever the phone microphone is supported.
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
            // A device that supports no source shows no modes, and no mode is selected.
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0));
            }

            String colorfulPageCode = commonLightInfo.getColorfulPageCode();
            // The page code is a comma-separated list of style codes that
            // MeshLightUtils.getPageStyle reduces to one style.
            String[] strings = colorfulPageCode.split(",");
            List<String> stringList = Arrays.asList(strings);
            if (stringList != null) {
                //根据彩光页面的样式码判断是否支持RGB
                ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(stringList);
                if (strings != null) {
                    // RGB support is true for exactly six styles: plain, dynamic, CCT and white
                    // variants of RGB.
                    isSupportRgb = colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB
                            || colorfulPageStyle == ColorfulPageStyle.RGB
                            || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT
                            || colorfulPageStyle == ColorfulPageStyle.RGB_CCT
                            || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE
                            || colorfulPageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }

        // Runs after setRhythmSensitiv, so the sensitivity seek bar is set again here from the
        // stored value, this time falling back to LightRhythmService.MINVOLUME.
        initWaveUI();
        setPickupTypeUI(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the current mode's rhythm on return to the page, but only after a first start
        // has happened.
        if (!isFirstRhythm) {
            requestMicrophonePermission();
        }
    }

    /**
     * Set once the user denies the audio request during this fragment's life; from then on both
     * permission paths return at once instead of asking again.
     */
    public boolean isRefuseAudioPermissions;

    /**
     * With AUDIO already granted it starts the selected mode. If it was asked before, it shows one
     * dialog pointing to system settings instead of a second system prompt. Otherwise it records
     * the request and asks, starting the mode only on success.
     */
    public void requestMicrophonePermission() {
        if (isRefuseAudioPermissions) return;
        PermissionsManager audioManager = PermissionsManager.getInstance(getActivity());
        if (audioManager.checkPermission(AUDIO)) {
            switchRhythmPage();
        } else {
            if (PermissionsUtils.isRequestedAudio()) {
                // Keeps at most one settings dialog on screen at a time.
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                } else {
                    String string = getResources().getString(R.string.permission_019);
                    audioPermissionDialog = new PermissionsDialog(mContext, string, true, () -> {
                        //设置
                        PermissionsUtils.manualSetPermission(getActivity());
                    });
                    audioPermissionDialog.show();
                }
                return;
            }
            // Marked before the request so that the next call takes the settings-dialog path even
            // if this request is denied.
            PermissionsUtils.setRequestedAudio();
            audioManager.requestPermission((result, isSuccess) -> {
                if (isSuccess) {
                    switchRhythmPage();
                } else {
                    isRefuseAudioPermissions = true;
                }
            }, AUDIO);
        }
    }

    /**
     * Starts whatever mode the mode view shows at the moment it runs, which after a switch is the
     * mode selected 1.5 s earlier.
     */
    public void switchRhythmPage() {
        SwitchRhytmModeView.ModeType currentMode = musicModes.getCurrentMode();
        startRhythm(currentMode);
    }

    @OnClick({R.id.home_bt, R.id.home_music_bt})
    public void onAddMusic(View view) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * Duplicate check by exact path equality. An empty list always gives false.
     */
    private boolean isMusicExist(MusicDTO musicDTO1) {
        if (musicDTOS != null && musicDTOS.size() > 0) {
            for (int i = 0; i < musicDTOS.size(); i++) {
                MusicDTO musicDTO2 = musicDTOS.get(i);
                if (musicDTO2.getPath().equals(musicDTO1.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the whole list as one JSON array under the device serial number, replacing the
     * previous value.
     */
    void saveToPhysics(List<MusicDTO> playLists, String sn) {
        String playListStr = new Gson().toJson(playLists);
        LKLog.debug("saveToPhysics key = " + sn + "==> " + playListStr);
        //存到本地持久化
        PreferencesUtils.putString(MyApplication.getApp(), sn, playListStr);
    }

    /**
     * Returns true when the list holds the given path. An entry whose path contains .mp3.temp
     * counts as a match for any path; an empty list gives false.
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
     * Runs on the main thread when the app goes to the background. It stops but does not release
     * the player, so a later play press with state stopped goes through playMusic and builds a new
     * player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent event) {
        LKLog.debug("dev_onEnterBackground == 11 ");
        if (player != null) {
            LKLog.debug("dev_onEnterBackground == 22 ");
            player.stop();
            setMusicState(MusicState.stopped);
            updatePlayButtonState();
        }
    }

    /**
     * Appends to musicDTOS and does not clear it. Missing or empty stored text does nothing;
     * .mp3.temp paths and paths already in the list are skipped.
     */
    void loadFromPhysics(String sn) {
        String playListStr = PreferencesUtils.getString(MyApplication.getApp(), sn);
        if (playListStr != null && !"".equals(playListStr)) {
            // Gson needs the TypeToken subclass to keep the List<MusicDTO> element type at
            // runtime.
            List<MusicDTO> dblist = new Gson().fromJson(playListStr, new TypeToken<List<MusicDTO>>() {
            }.getType());
            if (dblist != null && dblist.size() > 0) {
                for (MusicDTO musicDTO : dblist) {
                    if (musicDTO.getPath().indexOf(".mp3.temp") != -1) {
                        continue;
                    }
                    if (isExist(musicDTO.getPath())) {
                        continue;
                    }
                    musicDTOS.add(musicDTO);
                }
                LKLog.debug("loadFromPhysics key = " + sn + "==> " + playListStr);
                LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
            }
        }
    }

    /**
     * Offers local and server import. Both add only new paths to musicDTOS, save the list, and
     * then play the list's last entry if AUDIO is granted; that entry is the newest addition when
     * at least one song was new.
     */
    void showImportDialog() {
        MusicImprotDataDialog musicImprotDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                showLoading();
                // The loading indicator shown before the scan is dismissed when the scan result
                // arrives.
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> musicDTOs) {
                        dismissLoading();
                        ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, musicDTOs, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> musicDTOSs) {
                                if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                    for (int i = 0; i < musicDTOSs.size(); i++) {
                                        LKLog.debug("musicDTO is " + musicDTOSs.get(i).toString());
                                        MusicDTO musicDTO = musicDTOSs.get(i);

                                        // Keeps one entry per path; repeated picks of a song
                                        // already in the list are dropped.
                                        if (!isMusicExist(musicDTO)) {
                                            musicDTOS.add(musicDTO);
                                        }
                                    }
                                    // loadPlayList saves the list under the serial number before
                                    // refreshing the view.
                                    loadPlayList(musicDTOS);
                                    if (PermissionsManager.getInstance(getActivity()).checkPermission(AUDIO)) {
                                        // The adapter is told the same song right after, so the
                                        // list highlights the song that is playing.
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
                });
            }

            @Override
            public void importFromServer() {
                LKLog.debug("===> importFromServer <===");
                // Asks for page "1" with size "10000", both passed as strings; on failure only the
                // loading indicator is dismissed.
                showLoading();
                //从服务器请求数据
                requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                    @Override
                    public void success(MusicDOInfo musicDOInfo) {
                        LKLog.debug("===> importFromServer <===  success");
                        dismissLoading();
                        List<MusicDO> musicDOs = musicDOInfo.getList();
                        List<MusicDTO> musicDTOs = new ArrayList<>();

                        if (musicDOs != null && musicDOs.size() > 0) {
                            for (int i = 0; i < musicDOs.size(); i++) {
                                MusicDO musicDO = musicDOs.get(i);
                                LKLog.debug("musicDO =>" + musicDO.toString());
                                //将服务器返回的数据类型转换为本地的类型
                                MusicDTO musicDTO = new MusicDTO();
                                musicDTO.setName(musicDO.getName());
                                musicDTO.setSinger(musicDO.getSingerName());
                                musicDTO.setPath(musicDO.getUrl());
                                musicDTO.setDownload(false);
                                // The server time is whole seconds in text form. For example,
                                // "245" gives 245 / 60 = 4 and 245 % 60 = 5, shown as 04:05.
                                // Integer.parseInt throws NumberFormatException for text that is
                                // not a number.
                                int min = Integer.parseInt(musicDO.getTime()) / 60;
                                int sec = Integer.parseInt(musicDO.getTime()) % 60;
                                musicDTO.setDurationFormat(String.format("%02d:%02d", min, sec));
                                musicDTOs.add(musicDTO);
                            }

                            // Server songs are listed by URL with download set to false; playMusic
                            // later parses any path containing http as a URI.
                            ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDTOs, new ImportMusicDialog.ImportMusicCallback() {
                                @Override
                                public void result(List<MusicDTO> musicDTOSs) {
                                    LKLog.debug("saveToPhysics from network 11 ==> " + musicDTOSs.size());
                                    if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                        for (int i = 0; i < musicDTOSs.size(); i++) {
                                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + musicDTOSs.get(i).toString());
                                            MusicDTO musicDTO = musicDTOSs.get(i);
                                            if (isMusicExist(musicDTO)) {
                                                continue;
                                            }
                                            // Checks the .mp3.temp rule that isMusicExist does not
                                            // check.
                                            if (isExist(musicDTO.getPath())) {
                                                continue;
                                            }
                                            musicDTOS.add(musicDTO);
                                        }
                                        loadPlayList(musicDTOS);
                                        if (PermissionsManager.getInstance(getActivity()).checkPermission(AUDIO)) {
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
                    public void fail(int errCode) {
                        LKLog.debug("===> importFromServer <=== fail");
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
     * Registers the mode, effect and sync-view listeners; the views must already be bound.
     */
    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType modeType) {
                // A second tap on the active mode does nothing, so the rhythm is not stopped and
                // restarted.
                if (lastModeType != null && lastModeType == modeType) {
                    return;
                }
                // Phone and controller modes show only the wave view; player mode shows the source
                // choice and the playlist.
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
                    // Reloads the playlist from storage on each switch into player mode and
                    // selects the first song without playing it.
                    initMusicData();
                    if (musicDTOS == null || musicDTOS.size() <= 0) {
                        showNotPlayList();
                    }
                    // Only highlights the first song; playback waits for a play press or a list
                    // tap.
                    if (musicDTOS != null && musicDTOS.size() >= 1) {
                        musicDTO = musicDTOS.get(0);
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }
                }
                //先停止上一个模式的律动，再延时开启新模式
                stopRhythm(lastModeType);
                // Delays the start of the new mode by 1.5 s after stopping the old one. The
                // handler callback reads the mode view at that moment, so a later switch within
                // the delay is the one that starts.
                mHandler.postDelayed(() -> requestMicrophonePermission(), 1500);
                // Stored last, so that the stop call above received the previous mode. On the
                // first switch it is null, and stopRhythm does nothing.
                lastModeType = modeType;
            }
        });
        // Sends the new effect id to whichever source is active: the rhythm service for phone
        // mode, and the controller channel for controller mode and for player mode with microphone
        // pickup. Player mode with file pickup sends nothing here; setRhythmComm reads the effect
        // mode on each send.
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect effect, int effectId) {
                LogUtil.e("------onSwitch----" + effect);
                // The rhythm service may not exist yet, and then the phone-mode switch is skipped.
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null) {
                        rhythmService.setSwitchMode(effectId);
                    }
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectId);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER && sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectId);
                }
            }
        });
        // Shows the rhythm cues text while the sync view reports that it is shown, and hides it on
        // dismiss.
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
     * Starts the looping background animation from resources with a linear interpolator, or clears
     * it.
     */
    private void musicBgAnimation(boolean start) {
        if (start) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            animation.setInterpolator(new LinearInterpolator());
            animation.setStartOffset(0);
            layout_music_bg.startAnimation(animation);
        } else {
            layout_music_bg.clearAnimation();
        }
    }

    /**
     * Phone and controller modes start through MusicRhythmManage with the current effect and the
     * synced devices. Player mode only resumes a player whose state is already playing, and this
     * resends the device start command.
     */
    public void startRhythm(SwitchRhytmModeView.ModeType modeType) {
        isInRhythm = true;
        // Cleared here so that onResume restarts rhythm from now on.
        isFirstRhythm = false;
        if (modeType == SwitchRhytmModeView.ModeType.PHONE || modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, modeType, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER && player != null && musicState == MusicState.playing) {
            player.start();
            setMusicState(MusicState.playing);
            updatePlayButtonState();
        }
    }

    /**
     * Phone and controller modes stop through MusicRhythmManage and end the animation. Player mode
     * pauses only when playing and then refreshes the button; a null mode matches no branch.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType modeType) {
        if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER && player != null) {
            if (musicState == MusicState.playing) {
                player.pause();
                setMusicState(MusicState.pausing);
            }
            updatePlayButtonState();
        }
    }

    /**
     * Sends the device command before storing the state: playing starts device rhythm sync with
     * argument 0, and pausing or stopped stop it. Calling it twice with the same state sends the
     * command twice.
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
            default:
                break;
        }
        this.musicState = musicState;
    }

    //请求码App需要的权限
    private void requestPermissions() {
        // Asks for media, storage and audio permissions at once and ignores the result; the audio
        // check is repeated later by requestMicrophonePermission and
        // requestMicrophonePermissionBtn.
        PermissionsManager.getInstance(mContext)
                .requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {

                    @Override
                    public void result(List<PermResult> permissions, boolean isAllGranted) {

                    }
                }, READ_MEDIA_AUDIO,
                        READ_MEDIA_IMAGES,
                        READ_MEDIA_VIDEO,
                        WRITE,
                        AUDIO);
    }

    /**
     * Sets up the wave bar's look and a random placeholder sample, then sets up the sensitivity
     * seek bar from the stored per-device value.
     */
    public void initWaveUI() {
        if (waveformSeekBar != null) {
            waveformSeekBar.setProgress(33);
            waveformSeekBar.setWaveWidth(Utils.INSTANCE.dp(mContext, 5));
            waveformSeekBar.setWaveGap(Utils.INSTANCE.dp(mContext, 2));
            waveformSeekBar.setWaveMinHeight(Utils.INSTANCE.dp(mContext, 5));
            waveformSeekBar.setWaveCornerRadius(Utils.INSTANCE.dp(mContext, 2));
            waveformSeekBar.setWaveGravity(WaveGravity.BOTTOM);
            waveformSeekBar.setWaveBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E600E0));
            waveformSeekBar.setWaveProgressColor(ContextCompat.getColor(mContext, R.color.color_225AEF));
            // The sample comes from getDummyWaveSample, not from the audio being played.
            waveformSeekBar.setSample(getDummyWaveSample());
            waveformSeekBar.setOnProgressChanged(new SeekBarOnProgressChanged() {
                @Override
                public void onProgressChanged(WaveformSeekBar waveformSeekBar, int i, boolean b) {
                }
            });
            waveformSeekBar.release();
        }
        if (sensitivity_seekbar != null) {
            // Falls back to LightRhythmService.MINVOLUME when nothing is stored, whereas initView
            // falls back to 50.
            sensitivity_seekbar.setProgress(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
            sensitivity_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {

                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                    // Sends the value to the device first, then applies it locally;
                    // setRhythmSensitiv clamps it to at least 1 and stores it.
                    DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), indicatorSeekBar.getProgress());
                    setRhythmSensitiv(indicatorSeekBar.getProgress());
                }
            });
        }
    }

    /**
     * Returns 50 random heights, each from 0 to 49, used only to draw the placeholder waveform.
     */
    private int[] getDummyWaveSample() {
        final int MUSIC_SAMPLE_SIZE = 50;
        final Random random = new Random();
        int[] list = new int[MUSIC_SAMPLE_SIZE];
        for (int i = 0; i < list.length; i++) {
            list[i] = random.nextInt(50);
        }
        return list;
    }

    /**
     * Collects whether every permission was granted for request code 1, then hands the result to
     * the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean ok = true;
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                ok = ok && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds the VisualizerView once and attaches a new Visualizer to the current player's audio
     * session. It must run after player is created and before mVisualizer.setEnabled, because a
     * Visualizer is bound to a single session.
     */
    private void setupVisualizerFxAndUI() {
        if (mVisualizerView == null) {
            mVisualizerView = new VisualizerView(getContext());

            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (50 * getResources().getDisplayMetrics().density)));
            // Added to the playlist layout but kept hidden; its updates do not show on screen.
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);
            LKLog.debug("mVisualizerView 11 ==> ");

        }
        LKLog.debug("mVisualizerView 22 ==> ");
        // Create the Visualizer object and attach it to our media player.
        if (mVisualizer != null) {
            // The Visualizer of the previous player is released before a new one is made for the
            // new session.
            mVisualizer.release();
        }
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // Index 1 of getCaptureSizeRange is the largest capture size the platform allows.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Registers for both waveform and FFT data at half the maximum capture rate. Only the
        // waveform callback does anything.
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                // Ignores data arriving after the fragment is destroyed or while playback is
                // paused or stopped.
                if (isDestroy) return;
                if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                    //没有播放的时候不获取音乐播放的频率
                    return;
                }
                mVisualizerView.updateVisualizer(bytes);
                if (sampMode == SampMode.file) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Throttles device sends to one volume every 400 ms or more. Since
                    // setRhythmComm sends after three values, a packet goes out about every 1.2 s.
                    if ((currentTimeMillis - timeRgb) > 400L) {
                        timeRgb = currentTimeMillis;
                        int volume = getVolume(bytes, true);
                        if (musicEffect != null && musicState == MusicState.playing) {
                            setRhythmComm(volume);
                        }

                    }
                }
            }

            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

            }
        }, Visualizer.getMaxCaptureRate() / 2, true, true);
    }


    /**
     * Returns false so that touch events are never consumed and views handle them as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * For waveform capture the divisor is the buffer length. For the microphone, the buffer is
     * first filled from micAudioRecord and the divisor is the count read. The sum of squares
     * always covers the whole buffer; waveform bytes are unsigned, so 128 is subtracted first.
     * The result is 10 * log10(mean square) + 20: 1024 microphone bytes all equal to 10 give a
     * mean of 100, so 20 + 20 = 40.
     */
    private int getVolume(byte[] buffer, boolean isOnWaveFormDataCapture) {
        // For the microphone this call also fills buffer with up to BUFFER_SIZE bytes from the
        // recorder, so the caller's buffer must hold at least that many.
        int len = isOnWaveFormDataCapture ? buffer.length : micAudioRecord.read(buffer, 0, BUFFER_SIZE);
        long v = 0;
        /*返回处理后的数据中音量的大小*/
        for (int i = 0; i < buffer.length; i++) {
            // Waveform bytes are unsigned and centred on 128, so 128 maps to 0; microphone bytes
            // are used as signed values.
            int s = isOnWaveFormDataCapture ? (buffer[i] & 0xFF) - 128 : buffer[i];
            v += (s * s);
        }
        // 计算分贝值
        double volume = 10.0 * Math.log10((double)v /(double) len) + 20;
        LogUtil.e("TZG","分贝值:"+volume);
        return (int) volume;
    }

    /**
     * Returns 20 * log10 of the RMS of the bytes divided by 32768, made positive if negative. For
     * example, 4 bytes all equal to 64 give 64 / 32768 ≈ 0.00195, and 20 * log10 of that ≈ -54.2,
     * returned as 54.2.
     */
    private double waveFormDataCaptureTodbAmp(byte[] bytes) {
        int bufferSize = bytes.length;
        double sum = 0.0;

        for (byte b : bytes) {
            double sample = b / 32768.0; // 假设音频位深度为16位
            sum += sample * sample;
        }
        double rootMeanSquare = Math.sqrt(sum / bufferSize);
        double DB = 20 * Math.log10(rootMeanSquare);
        if (DB < 0) {
            DB = Math.abs(DB);
        }
        return DB;
    }


    private double fftDataCaptureTodbAmp(byte[] bytes) {
        double db = 0;
        double sum = 0.0;
        for (int i = 0; i < bytes.length / 2; i++) {
            // Joins each byte pair into one int, with the odd-index byte shifted up 8 bits and
            // OR'd with the even-index byte.
            int sampleInt = (bytes[i * 2 + 1] << 8) | bytes[i * 2];
            double sample = sampleInt / 32768.0; // 假设音频位深度为16位
            sum += sample * sample;
        }
        // The sum is divided by the byte count and then by 2.
        double rootMeanSquare = Math.sqrt(sum / bytes.length / 2.0);
        // A silent buffer returns 0 instead of taking log10 of zero.
        if (rootMeanSquare == 0) {
            db = 0;
        } else {
            db = 20 * Math.log10(rootMeanSquare);
        }
        if (db < 0) {
            db = Math.abs(db);
        }
        return db;
    }

    /**
     * Splits the samples into three equal parts and adds up the absolute values for red, green and
     * blue, each taken mod 256. For 6 bytes all equal to 10, count is 2 and only indexes 0, 1, 3
     * and 5 add, giving rgb(20, 10, 10).
     */
    private int audioToRGB(byte[] audioSamples) {
        int count = audioSamples.length / 3;
        int r = 0;
        int g = 0;
        int b = 0;
        for (int i = 0; i < audioSamples.length; i++) {
            if (i < count) {
                r += Math.abs(audioSamples[i]);
            }
            if (i > count && i < (count * 2)) {
                g += Math.abs(audioSamples[i]);
            }
            if (i > (count * 2) && i < (count * 3)) {
                b += Math.abs(audioSamples[i]);
            }
        }
        r = (r % 256);
        g = (g % 256);
        b = (b % 256);
        return Color.rgb(r, g, b);
    }


    /**
     * Time of the last Visualizer volume sent, in epoch milliseconds; 0 lets the first capture
     * send at once.
     */
    private long timeRgb = 0;
    /**
     * Declared above BUFFER_SIZE because instance fields are initialised in textual order, so the
     * size below is computed with 8000.
     */
    int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Minimum recorder buffer for 8000 Hz, default channel, 16-bit PCM. getNoiseLevel requests the
     * same size, so its buffer fits this read length.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * Joins bytes as decimal text, each with a leading comma. For example, {1, -2} gives ",1,-2".
     */
    private String bytesToString(byte[] encrypted) {
        String str = "";
        for (int i = 0; i < encrypted.length; i++) {
            str += "," + encrypted[i];
        }
        return str;
    }

    /**
     * Stops and releases any current player, creates one for the song, marks the state playing
     * (which sends the device start), attaches and enables the Visualizer, then starts playback. A
     * null song does nothing.
     */
    private void playMusic(MusicDTO musicDTO) {
        if (musicDTO == null) {
            return;
        }
        // Stopping and resetting happens only in the playing or paused states; the release below
        // runs in all cases.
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
        // A path containing http is parsed as a URL; any other path is read as a local file.
        if (musicDTO.getPath().indexOf("http") != -1) {
            uri = Uri.parse(musicDTO.getPath());
        } else {
            uri = Uri.fromFile(new File(musicDTO.getPath()));
        }
        // MediaPlayer.create prepares the player before returning it, and it returns null when the
        // source cannot be opened; the state then becomes stopped and the song is not remembered.
        player = MediaPlayer.create(getContext(), uri);
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        // Remembered only once the player exists, so previous, next and replay go from the song
        // that actually opened.
        this.musicDTO = musicDTO;
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        // Enabled before start so that capture covers playback from its first moment.
        mVisualizer.setEnabled(true);
        player.start();
        // When a song ends, the next one is chosen by playMode and played through playMusic, which
        // replaces this player; the listener then refreshes the button and the list highlight.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);
                // Single mode replays the song captured when this listener was set, not a song
                // chosen after that.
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
     * Picks any index from 0 to size - 1 with equal chance, which can be the song just played.
     * With an empty list or no current song it returns null.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        } else {
            //随机取一首歌曲播放
            double randomNumber = 0 + Math.random() * musicDTOS.size();
            LKLog.debug("randomNumber ==> " + (int) randomNumber);
            // Math.random() is in [0, 1), so for 5 songs the product is in [0, 5) and the cast
            // gives 0 to 4.
            return musicDTOS.get((int) randomNumber);
        }
    }

    /**
     * Pauses only while playing, so a second call has no effect; a null player does nothing.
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
     * Paused playback continues from its position. Stopped playback restarts the current song from
     * the start through playMusic, which builds a new player; with no song chosen it does nothing.
     */
    public void rePlayMusic() {
        if (musicState == MusicState.pausing) {
            if (player != null) {
                player.start();
            }
            setMusicState(MusicState.playing);
        } else if (musicState == MusicState.stopped) {
            if (musicDTO == null) {
                return;
            }
            playMusic(musicDTO);
        }
    }

    @OnClick(R.id.import_musics_bt)
    public void onImportMusicsBtClick(View view) {
        LKLog.debug("invoke onImportMusicsBtClick");
        showImportDialog();
    }


    /**
     * Always saves the list first. The adapter is built once and bound to the field list, not the
     * parameter; later calls only refresh it. The list layout is shown, even when the list is
     * empty.
     */
    private void loadPlayList(List<MusicDTO> musicDTOS) {
        saveToPhysics(musicDTOS, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOS.size());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter holds the same list instance, so changes to musicDTOS show after
            // notifyDataSetChanged without a new adapter.
            musicPlayListAdapter = new WicomMusicPlayListAdapter(this.musicDTOS, getContext());
            recyclerView.setAdapter(musicPlayListAdapter);
            musicPlayListAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
            LKLog.debug("loadPlayList 22==> " + musicPlayListAdapter.getItemCount());
        } else {
            musicPlayListAdapter.notifyDataSetChanged();
        }

        // Callers that need the empty layout call showNotPlayList after this.
        playListLayout.setVisibility(View.VISIBLE);
        notPlayListLayout.setVisibility(View.GONE);
    }

    /**
     * Handles taps inside a list row: the content area plays that song, and the delete view asks
     * for confirmation before removing it.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                case R.id.ll_conent_click:
                    // Code 4 makes requestMicrophonePermissionBtn play this row's song and
                    // highlight it.
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                    break;
                case R.id.tv_delete:
                    //click delete
                    LKLog.debug("delete => " + position);
                    CommonCenterDialog commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete),
                            getResources().getString(R.string.common_frame_222), getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            //del from list
                            if (musicState == MusicState.playing || musicState == MusicState.pausing) {
                                // Deleting the song that is playing or paused stops and releases
                                // the player and clears the current song; deleting any other song
                                // leaves playback running.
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
                            // Uses the position from the original tap, then saves the shorter list
                            // through loadPlayList.
                            musicDTOS.remove(position);
                            loadPlayList(musicDTOS);
                            // loadPlayList always shows the list layout, so the empty layout is
                            // switched in afterwards.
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
     * Handles the transport buttons, play-mode cycling, the sensitivity dialog and the two
     * pickup-source radios.
     */
    @OnClick({R.id.previous_bt, R.id.play_bt, R.id.next_bt, R.id.play_mode, R.id.play_more, R.id.radio_musicfile_view, R.id.radio_microphone_view})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.previous_bt:
                LKLog.debug("===> previous_bt <===");
                // Previous and next do nothing when there is no list or no current song, since
                // both helpers then return null.
                MusicDTO previousMusic = getPreviousMusic();
                if (previousMusic == null) {
                    return;
                }
                requestMicrophonePermissionBtn(2, previousMusic);
                break;
            case R.id.play_bt:
                LKLog.debug("===> play_bt <===");
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    // After pausing, one random colour from colorArr is sent through SigmeshClient
                    // 500 ms later.
                    mHandler.postDelayed(() -> SigmeshClient.getInstance().setLightRgb(colorArr[(int) (Math.random() * colorArr.length)]), 500);
                    updatePlayButtonState();
                } else {
                    if (musicDTO != null) {
                        requestMicrophonePermissionBtn(1, musicDTO);
                    }
                }
                break;
            case R.id.next_bt:
                LKLog.debug("===> next_bt <===");
                MusicDTO nextMusic = getNextMusic();
                if (nextMusic == null) {
                    return;
                }
                requestMicrophonePermissionBtn(3, nextMusic);
                break;
            // Cycles single, list, random, single; each step shows a toast and swaps the button
            // image.
            case R.id.play_mode:
                LKLog.debug("===> play_mode <===");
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
                // The dialog starts from the stored sensitivity and sends the chosen value to the
                // device only; the local store and MINVOLUME are not updated here.
                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int sensitivity) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), sensitivity);
                    }
                });
                sensitivityDialog.show();
                break;
            case R.id.radio_microphone_view:
                // Starts the controller channel only on a real change from file to mic, so
                // repeated taps do not start it again.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view:
                // Stops the controller only when leaving mic mode. Setting file also ends the
                // getNoiseLevel loop on its next check.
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
     * Shared by both permission paths, so only one settings dialog can be open.
     */
    private PermissionsDialog audioPermissionDialog;

    /**
     * The first argument picks the action once AUDIO is granted: 1 resumes or replays the current
     * song; 2, 3 and 4 play the given song and highlight it. Nothing happens when the device is
     * not controllable or audio was denied this session.
     */
    public void requestMicrophonePermissionBtn(int isPlayClickbtn, MusicDTO musicDTO) {
        // Returns early when HomeUtil.isControllable reports false for this device, before any
        // permission check.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        if (isRefuseAudioPermissions) return;
        PermissionsManager audioManager = PermissionsManager.getInstance(getActivity());
        if (audioManager.checkPermission(AUDIO)) {
            switch (isPlayClickbtn) {
                case 1:
                    rePlayMusic();
                    updatePlayButtonState();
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
            // Without AUDIO, a settings dialog is shown only if audio was requested before;
            // otherwise the call does nothing.
            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                } else {
                    String string = getResources().getString(R.string.permission_019);
                    audioPermissionDialog = new PermissionsDialog(mContext, string, true, () -> {
                        //设置
                        PermissionsUtils.manualSetPermission(getActivity());
                    });
                    audioPermissionDialog.show();
                }
            }
        }
    }

    /**
     * Marks one of the two pickup radios as checked and colours its label with the theme colour,
     * leaving the other grey.
     */
    private void setPickupTypeUI(boolean isMicrophone) {
        radioMusicFile.setBackgroundResource(isMicrophone ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isMicrophone ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isMicrophone ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isMicrophone ? R.color.color_999999 : R.color.theme_color));
    }

    /**
     * Looks for the current song by object identity and steps back one, wrapping from the first to
     * the last. If it is not found, the index stays 0 and the last song is returned.
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        } else {
            //找到当前播放的是那首歌曲，并寻找前一首歌曲
            int index = 0;
            for (int i = 0; i < musicDTOS.size(); i++) {
                MusicDTO temp = musicDTOS.get(i);
                // Uses == rather than equals, so a song object reloaded from storage does not
                // match the one kept in musicDTO.
                if (temp == musicDTO) {
                    index = i;
                    break;
                }
            }
            index--;
            //当前已经是第一首，则播放列表中最后一首作为前一首
            if (index < 0) {
                return musicDTOS.get(musicDTOS.size() - 1);
            } else {
                return musicDTOS.get(index);
            }
        }
    }

    /**
     * Looks for the current song by identity and steps forward one, wrapping from the last to the
     * first. For 3 songs with the current at index 2, the index becomes 3, which is out of range,
     * so song 0 is returned.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        } else {
            //找到当前播放的是那首歌曲，并寻找下一首歌曲
            int index = 0;
            for (int i = 0; i < musicDTOS.size(); i++) {
                MusicDTO temp = musicDTOS.get(i);
                // If the song is not found, the index stays 0 and the search returns
                // musicDTOS.get(1), or get(0) for a one-song list.
                if (temp == musicDTO) {
                    index = i;
                    break;
                }
            }
            index++;
            //当前已经是最后一首，则播放列表中第一首作为下一首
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
    }

    /**
     * The playing state gets one image; paused and stopped share the other.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
        }
    }

    /**
     * Hides the playlist and shows the empty-list layout.
     */
    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stops all rhythm and then leaves the page the way backType asks: 1 finishes the host
     * activity, 2 opens tab tabIndex, 3 switches the light, 4 opens settings. Any other value only
     * stops. Cases 2 to 4 require the host to be a DownLightTelinkActivity.
     */
    public void closeAllRhythm(int backType, int tabIndex) {
        isInRhythm = false;
        // In player mode only the local player is stopped and released; other modes go through
        // MusicRhythmManage.stopAllRhythm.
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
        switch (backType) {
            case 1:
                AppManager.getAppManager().finishActivity(DownLightTelinkActivity.class);
                break;
            case 2:
                ((DownLightTelinkActivity) getActivity()).chooseTabPage(tabIndex);
                break;
            case 3:
                ((DownLightTelinkActivity) getActivity()).onSwitchLight();
                break;
            case 4:
                ((DownLightTelinkActivity) getActivity()).switchSetActivity();
                break;
        }
    }

    /**
     * Effect ids in the order shown by the effect view; set only when CommonLightInfo exists.
     */
    private ArrayList<Integer> effectIds;

    /**
     * Applies a sensitivity sent by another screen, unless the fragment is already destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        if (isDestroy) return;
        setRhythmSensitiv(event.value);
    }

    /**
     * Applies the sensitivity reported by the device for commands 0 and 2; other command values
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV tlsp_ack = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + tlsp_ack.toString());
        if (tlsp_ack.cmd == 2) {
            setRhythmSensitiv(tlsp_ack.value);
        } else if (tlsp_ack.cmd == 0) {
            setRhythmSensitiv(tlsp_ack.value);
        }
    }

    /**
     * Values of 0 or below become 1, so 0 and -5 both store 1. The value is converted to
     * MINVOLUME, stored under the device-code key and shown on the seek bar.
     */
    public void setRhythmSensitiv(int value) {
        int progress = value > 0 ? value : 1;
        // The mic loop in getNoiseLevel compares each volume with MINVOLUME, so this changes its
        // threshold right away.
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(progress);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), progress);
        sensitivity_seekbar.setProgress(progress);
    }

    /**
     * Stops and releases playback, the Visualizer and the microphone recorder, and stops the
     * rhythm service when the fragment itself is destroyed, not only its view.
     */
    @Override
    public void onDestroy() {
        // The singleton manager is stopped last, after the local audio objects are freed.
        super.onDestroy();
        if (mVisualizer != null) {
            mVisualizer.release();
            mVisualizer = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (micAudioRecord != null) {
            sampMode = SampMode.file;
            micAudioRecord.stop();
            micAudioRecord.release();
            micAudioRecord = null;
        }
        // Stops the rhythm service held by MusicRhythmManage as part of destroying the fragment.
        MusicRhythmManage.getInstance(getActivity()).stopService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every pending callback keeps the delayed permission request and colour send
        // from running after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Records from the microphone on a pool thread. Every 400 ms it reads one buffer and sends the
     * volume only when it is above MINVOLUME and musicState is playing. The loop ends when
     * sampMode leaves mic.
     */
    public void getNoiseLevel() {
        int bufferSize = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT);
        // 8000 Hz, 16-bit, default channel: the same settings used for BUFFER_SIZE, so getVolume's
        // read length matches this buffer.
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The destroyed check runs once before recording starts; after that, only sampMode
                // and the null check stop the loop.
                if (isDestroy) return;
                micAudioRecord.startRecording();
                byte[] buffer = new byte[bufferSize];
                // The mode must already be mic when this task runs, or the loop body never
                // executes.
                while (sampMode == SampMode.mic) {
                    if (micAudioRecord != null) {
                        int volume = getVolume(buffer, false);
                        // The volume must be strictly above MINVOLUME. For example, with MINVOLUME
                        // 40 a volume of 40 is dropped and 41 is sent.
                        if ((volume - LightRhythmService.MINVOLUME) > 0 && musicEffect != null && musicState == MusicState.playing) {
                            setRhythmComm(volume);
                        }
                    }
                    // The 400 ms sleep paces reads so that one value goes out about every 0.4 s
                    // and a packet about every 1.2 s.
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
     * Chooses the position index for each rhythm value.
     */
    private Random random = new Random();
    /**
     * Fixed palette of opaque ARGB colours; one is chosen at random when playback is paused.
     */
    private int[] colorArr = new int[]{0xFFFF0000, 0xFFFFA500, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFF8B00FF
    };

    /**
     * indexs and lums are parallel buffers: entry i of each belongs to the same volume value, and
     * both are cleared together after a send.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    /**
     * Turns one volume into a random position and a brightness, and sends one packet after every
     * third call with the three pairs in arrival order and the current effect mode.
     */
    private void setRhythmComm(int value) {
        // The position is random from 0 to 23 and does not depend on the volume.
        int index = random.nextInt(24);
        int lum = getBrightness(value);
        indexs.add(index);
        lums.add(lum);
        // 每攒够三组亮度和位置再一起发送
        if (indexs.size() >= 3) {
            // Sends to this device's MAC with first argument 0; the values are ordered brightness
            // then position for each of the three entries.
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0), lums.get(1), indexs.get(1), lums.get(2), indexs.get(2), musicEffect.getEffectMode());
            indexs.clear();
            lums.clear();
        }
    }

    /**
     * Maps a volume to brightness as (value - 20) * 2, with negatives raised to 10 and results
     * above 100 capped. For example, 45 gives 50, 15 gives 10, 22 gives 4, and 80 gives 100.
     */
    private int getBrightness(int value) {
        int v = (value - 20) * 2;
        if (v < 0) {
            v = 10;
        }
        if (v > 100) {
            v = 100;
        }
        return v;
    }

    /**
     * Opens the rhythm details screen with three flags: whether rhythm is running, RGB support,
     * and whether the mode shown is phone.
     */
    @OnClick(R.id.next_synchDevices_ll)
    public void onClickDetails(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, CommonRhythmDetailsActivity.class);
    }


    /**
     * Refreshes the synced-device list when the details screen changes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }


    /**
     * Creates the synced-device list and fills it from the device codes stored for this device. No
     * record, or an empty code string, leaves it empty without refreshing the count view.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo != null) {
            if (!StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
                String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
                LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
                // The stored codes are a JSON array of strings.
                List<String> changeGroupCodeList = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
                }.getType());
                getSynchDeviceInfos(changeGroupCodeList);
            }
        }
    }

    /**
     * Keeps each device whose code is in deviceCodes, once each, in the order of the cached device
     * list, then shows how many were kept.
     */
    private void getSynchDeviceInfos(List<String> deviceCodes) {
        // Loaded once, so devices added later are not seen by later refreshes in this fragment.
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem item : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null) {
                if (deviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))) {
                    // A device that appears more than once in the device and group list is added
                    // only once.
                    if (!mSynchDeviceInfos.contains(deviceInfo)) {
                        mSynchDeviceInfos.add(deviceInfo);
                    }
                }
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * Returns red, green and blue as 0 to 255 from a packed RGB int, ignoring alpha. For example,
     * 0x123456 gives [18, 52, 86].
     */
    private int[] colorData(int colorValue) {
        int[] colorData = new int[3];
        colorData[0] = (colorValue & 0xff0000) >> 16; // 提取红色分量
        colorData[1] = (colorValue & 0x00ff00) >> 8;  // 提取绿色分量
        colorData[2] = (colorValue & 0x0000ff);       // 提取蓝色分量
        return colorData;
    }

}
