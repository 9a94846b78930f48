/*
 * Runs the rhythm page for the device held in the app's current device info. The rhythm modes
 * offered (phone microphone, controller, player) come from the device's stored capability flags.
 * Phone and controller rhythms are handed to MusicRhythmManage. Player mode keeps a playlist saved
 * as JSON in preferences under the device serial number, plays tracks with MediaPlayer, and reads
 * volume through a Visualizer or a microphone AudioRecord; each reading becomes a brightness, and
 * every three are sent in one SigmeshClient.setPhoneRhythm call. Every playback state change made
 * through setMusicState also sends a start or stop sync command to the device, and the sensitivity
 * value is shared through SPUtils and the static LightRhythmService.MINVOLUME.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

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
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackTelinkActivity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onTouch returns false, so this listener never consumes a touch event and other handlers still
 * receive it.
 */
public class WallpackTelinkRhythmFragment extends BaseBindFragment  implements View.OnTouchListener {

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
    /**
     * Static, so it is shared by every instance of this fragment; init assigns it first because
     * initView, the playlist key, the sensitivity key and every device command read its serial
     * number, MAC or device code.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.view_space)
    public Space view_space;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * carries the delayed permission request after a mode switch and the colour sent after a
     * pause, and onDestroyView clears both.
     */
    public Handler mHandler = new Handler();
    //是否支持RGB颜色
    public boolean isSupportRgb;
    //是否在彩灯过程中
    public boolean isInRhythm;
    //是否首次灯光律动
    public boolean isFirstRhythm = true;
    //是否拒绝录音权限
    public boolean isRefuseAudioPermissions;

    /**
     * Null until the first mode switch; it is used to ignore a repeated choice of the same mode,
     * to decide which rhythm stopRhythm ends, and to route effect changes.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    private PermissionsDialog audioPermissionDialog;
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    /**
     * Effect codes in the same order as the four effect labels built in initView; it stays null
     * when no CommonLightInfo exists for the device.
     */
    private ArrayList<Integer> effectIds;
    /**
     * Current track; getNextMusic and getPreviousMusic find it in the list by reference, while
     * deletion matches it by path.
     */
    private MusicDTO musicDTO;
    /**
     * The adapter is built on this same list, so adding or removing here and then calling
     * notifyDataSetChanged is what refreshes the visible playlist.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();

    /**
     * Changed only through setMusicState, except in onDestroy, so that each change also reaches
     * the device; the Visualizer callback and the mic loop send data only while it is playing.
     */
    MusicState musicState = MusicState.stopped;
    /**
     * Starts as list, matching the icon set in init; the play_mode button cycles it and the
     * completion listener reads it to choose the next track.
     */
    PlayMode playMode = PlayMode.list;
    /**
     * Created by getNoiseLevel and stopped and released when the user selects the music file
     * source.
     */
    private AudioRecord micAudioRecord;
    private MediaPlayer player;
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    private VisualizerView mVisualizerView;
    private Visualizer mVisualizer;
    /**
     * In file mode, volume is taken from Visualizer waveform captures; in mic mode, the
     * getNoiseLevel loop runs for as long as this value stays mic, and in player mode effect
     * changes are forwarded only while it is mic.
     */
    private SampMode sampMode = SampMode.file;
    /**
     * Scaled by screen density when the visualizer view is created, e.g. a density of 3 gives a
     * height of 150 px.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    public List<DeviceListMultipleItem> mDevicesWithGroupList;//全部设备，规定组的列表
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;//同步设备的列表
    /**
     * Seven fixed colours; pausing playback picks one at random and sends it to the light 500 ms
     * later.
     */
    private int[] colorArr = new int[]{
            Color.rgb(255, 0, 0),
            Color.rgb(255, 165, 0),
            Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 0),
            Color.rgb(0, 255, 255),
            Color.rgb(0, 0, 255),
            Color.rgb(139, 0, 255)
    };

    /**
     * Retrofit-style API used only by the server import in showImportDialog.
     */
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void init(Bundle bundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initView();
        requestPermissions();
        getCacheSynchDevices();
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }

    /**
     * Runs on every switch to player mode: the list is cleared, refilled from preferences, then
     * passed to loadPlayList, which writes it straight back and refreshes the adapter.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }
    //初始化系统的一些数据
    private void initView(){
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo!=null) {
            boolean is_support_mirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> effects = new ArrayList<>();
            effectIds = new ArrayList<>();
            // Each label is chosen by the mirage flag, and the four labels pair by position with
            // the codes added below.
            effects.add(getResources().getString(is_support_mirage ? R.string.multicolor030 : R.string.strip007));
            effects.add(getResources().getString(is_support_mirage ? R.string.multicolor031 : R.string.strip008));
            effects.add(getResources().getString(is_support_mirage ? R.string.multicolor029 : R.string.strip006));
            effects.add(getResources().getString(is_support_mirage ? R.string.multicolor033 : R.string.strip107));

            // Pairs with the labels above: first label to 4, second to 6, third to 3, fourth to 2;
            // the effect view starts on WFFECT1 with code 4.
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);

            musicEffect.setEffectData(effects,effectIds);
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1,effectIds.get(0));
            // Static field, so the rhythm service reads the version of the last device whose page
            // was opened.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike();
            boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();
            // Modes are added in the fixed order phone, controller, player, so the first supported
            // one in that order becomes the initial mode.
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
            // With no supported modes, no mode is selected and no switch listener call is
            // triggered here.
            if (!rhythmModes.isEmpty()){
                musicModes.setMode(rhythmModes.get(0));
            }

            String colorfulPageCode = commonLightInfo.getColorfulPageCode();

            // The comma-separated code string is turned into a list and mapped to a page style;
            // isSupportRgb becomes true for any of the six RGB styles listed, and it is later
            // passed to the details page.
            String[] colorfulPageCodes = colorfulPageCode.split(",");
            List<String> colorfulPageCodeList = Arrays.asList(colorfulPageCodes);
            if (colorfulPageCodeList != null) {
                ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(colorfulPageCodeList);
                if (colorfulPageCodes != null) {
                    isSupportRgb = colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB
                            || colorfulPageStyle == ColorfulPageStyle.RGB
                            || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT
                            || colorfulPageStyle == ColorfulPageStyle.RGB_CCT
                            || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE
                            || colorfulPageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }
        // Default pickup UI shows the music file radio as checked, matching the initial sampMode
        // of file.
        initWaveUI();
        setPickupTypeUI(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstRhythm){
            requestMicrophonePermission();
        }
    }

    //请求麦克风权限
    public void requestMicrophonePermission(){
        if (isRefuseAudioPermissions)return;
        PermissionsManager mgr = PermissionsManager.getInstance(getActivity());
        if (mgr.checkPermission(PermType.AUDIO)) {
            switchRhythmPage();
            return;
        }
        if (PermissionsUtils.isRequestedAudio()){
            // Prevents stacking a second dialog when a mode switch and onResume both arrive while
            // the first is still open.
            if (audioPermissionDialog!=null && audioPermissionDialog.isShowing()){
                return;
            }
            String audioDialogText = getResources().getString(R.string.permission_019);
            audioPermissionDialog = new PermissionsDialog(mContext, audioDialogText, true,() -> PermissionsUtils.manualSetPermission(getActivity()));
            audioPermissionDialog.show();
        }else {
            // Marked before the system prompt so any later attempt goes to the settings dialog
            // path instead of prompting again.
            PermissionsUtils.setRequestedAudio();
            mgr.requestPermission((list, isAllGranted) -> {
                if (isAllGranted){
                    switchRhythmPage();
                }else {
                    isRefuseAudioPermissions = true;
                }
            }, PermType.AUDIO);
        }
    }

    /**
     * 切换界面
     */
    public void switchRhythmPage() {
        // Reads the mode from the view rather than lastModeType, so the delayed call after a
        // switch starts the mode now shown.
        SwitchRhytmModeView.ModeType currentMode = musicModes.getCurrentMode();
        startRhythm(currentMode);
    }

    @OnClick({R.id.empty_add_music, R.id.import_music_bt})
    public void onAddMusic(View view) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * Duplicate test by exact path string, used so the same track is not added twice on import.
     */
    private boolean isMusicExist(MusicDTO dto) {
        if (musicDTOS != null && musicDTOS.size() > 0) {
            for (int i = 0; i < musicDTOS.size(); i++) {
                if (musicDTOS.get(i).getPath().equals(dto.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Overwrites the whole stored list under the key each time, so the stored list always matches
     * the list passed in.
     */
    void saveToPhysics(List<MusicDTO> musicDTOS, String key) {
        Gson gson = new Gson();
        String str = gson.toJson(musicDTOS);
        LKLog.debug("saveToPhysics key = " + key + "==> " + str);
        PreferencesUtils.putString(MyApplication.getApp(), key, str);
    }

    /**
     * Used while loading and importing; a match is an exact path, and any list entry whose path
     * contains .mp3.temp also makes it return true for any path given.
     */
    boolean isExist(String path) {
        if (musicDTOS == null) return false;
        if (musicDTOS.size() == 0) return false;
        for (MusicDTO musicDTO : musicDTOS) {
            if (musicDTO.getPath().indexOf(".mp3.temp") != -1)
                return true;
            if (path.equals(musicDTO.getPath())) {
                return true;
            }
        }
        return false;

    }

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
     * Missing or empty stored text leaves the list unchanged; stored entries whose path contains
     * .mp3.temp are skipped, and the rest are appended unless isExist reports them present.
     */
    void loadFromPhysics(String key) {
        String str = PreferencesUtils.getString(MyApplication.getApp(), key);
        if (str == null || "".equals(str)) {
            return;
        } else {
            Gson gson = new Gson();
            List<MusicDTO> musicDTOSs = gson.fromJson(str, new TypeToken<List<MusicDTO>>() {
            }.getType());
            if (musicDTOSs != null && musicDTOSs.size() > 0) {
                for (MusicDTO musicDTO : musicDTOSs) {
                    if (musicDTO.getPath().indexOf(".mp3.temp") != -1)
                        continue;
                    if (!isExist(musicDTO.getPath()))
                        musicDTOS.add(musicDTO);
                }
                LKLog.debug("loadFromPhysics key = " + key + "==> " + str);
                LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
            }

        }
    }

    /**
     * 显示导入音乐的弹窗
     */
    void showImportDialog() {
        MusicImprotDataDialog importDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                // Each showLoading here is paired with dismissLoading in the scan callback, the
                // server success path and the failure path.
                showLoading();
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> scannedMusics) {
                        dismissLoading();
                        ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, scannedMusics, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(final List<MusicDTO> musicDTOSs) {
                                if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                    for(int i=0;i<musicDTOSs.size();i++){
                                        LKLog.debug("musicDTO is "+musicDTOSs.get(i).toString());
                                        MusicDTO musicDTO = musicDTOSs.get(i);
                                        if (!isMusicExist(musicDTO)){
                                            musicDTOS.add(musicDTO);
                                        }

                                    }
                                    loadPlayList(musicDTOS);
                                    PermissionsManager mgr = PermissionsManager.getInstance(getActivity());
                                    if (mgr.checkPermission(PermType.AUDIO)) {
                                        // The last element is the most recently appended track, or
                                        // the existing last track when every chosen track was
                                        // already present.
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
                showLoading();
                requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                    @Override
                    public void success(MusicDOInfo data) {
                        LKLog.debug("===> importFromServer <===  success");
                        dismissLoading();
                        final List<MusicDO> list = data.getList();
                        final List<MusicDTO> serverMusics = new ArrayList<>();
                        // An empty server list shows no dialog; the loading indicator has already
                        // been dismissed above.
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                MusicDO musicDO = list.get(i);
                                LKLog.debug("musicDO =>" + musicDO.toString());
                                final MusicDTO musicDTO = new MusicDTO();
                                musicDTO.setName(musicDO.getName());
                                musicDTO.setSinger(musicDO.getSingerName());
                                musicDTO.setPath(musicDO.getUrl());
                                musicDTO.setDownload(false);
                                // The server time is split into whole minutes and remaining
                                // seconds, e.g. 245 becomes 4 and 5 and is shown as 04:05.
                                int m = Integer.parseInt(musicDO.getTime());
                                int fm = m / 60;
                                int fs = m % 60;
                                musicDTO.setDurationFormat(String.format("%02d:%02d", fm, fs));
                                serverMusics.add(musicDTO);
                            }
                            ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, serverMusics, new ImportMusicDialog.ImportMusicCallback() {
                                @Override
                                public void result(final List<MusicDTO> musicDTOSs) {
                                    LKLog.debug("saveToPhysics from network 11 ==> " + musicDTOSs.size());
                                    if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                        for(int i=0;i<musicDTOSs.size();i++){
                                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is "+musicDTOSs.get(i).toString());
                                            MusicDTO musicDTO = musicDTOSs.get(i);
                                            // Server tracks must pass both duplicate checks, so
                                            // the .mp3.temp rule in isExist also applies here.
                                            if (!isMusicExist(musicDTO) && !isExist(musicDTO.getPath())){
                                                musicDTOS.add(musicDTO);
                                            }

                                        }
                                        loadPlayList(musicDTOS);
                                        PermissionsManager mgr = PermissionsManager.getInstance(getActivity());
                                        if (mgr.checkPermission(PermType.AUDIO)) {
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
                        LKLog.debug("===> importFromServer <=== fail");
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
            public void onSwitch(SwitchRhytmModeView.ModeType mode) {
                // Choosing the mode that is already active returns at once, so the current rhythm
                // is not stopped and restarted.
                if (lastModeType!=null){
                    if (lastModeType == mode)return;
                }
                // Phone and controller modes show the waveform and hide the music source and
                // playlist; player mode does the reverse and reloads the playlist from storage.
                if (mode == SwitchRhytmModeView.ModeType.PHONE) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (mode == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (mode == SwitchRhytmModeView.ModeType.PLAYER) {
                    musicSource.setVisibility(View.VISIBLE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    view_space.setVisibility(View.VISIBLE);
                    initMusicData();
                    // An empty list shows the add-music placeholder; otherwise the first track
                    // becomes current and highlighted without starting playback.
                    if(musicDTOS==null || musicDTOS.size()<=0){
                        showNotPlayList();
                    }
                    if (musicDTOS != null && musicDTOS.size() >= 1) {
                        musicDTO = musicDTOS.get(0);
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }
                }

                // The old mode is stopped at once, but the new one starts 1500 ms later through
                // the permission check, which ends in switchRhythmPage; on the first switch
                // lastModeType is null and stopRhythm does nothing.
                stopRhythm(lastModeType);
                mHandler.postDelayed(() -> requestMicrophonePermission(),1500);
                lastModeType = mode;
            }
        });


        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect mode, int effectMode) {
                LogUtil.e("------onSwitch----" + mode);

                // Phone mode changes the running rhythm service's effect if the service exists,
                // controller mode sends the controller switch, and player mode forwards only in
                // mic sampling; in file sampling the effect is read at send time in setRhythmComm.
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null) {
                        rhythmService.setSwitchMode(effectMode);
                    }
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectMode);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
                    if (sampMode == SampMode.mic) {
                        MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectMode);
                    }
                }

            }
        });

        // The sync view only shows or hides the rhythmic cue text; it does not change rhythm
        // state.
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
     * Starts the background animation from the anim resource with a linear interpolator and no
     * start delay; false clears any running animation.
     */
    private void musicBgAnimation(boolean isShow) {
        if (isShow) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);

            animation.setStartOffset(0);
            layout_music_bg.startAnimation(animation);
        } else {
            layout_music_bg.clearAnimation();
        }
    }

    /**
     * Sets isInRhythm and ends first-run mode for onResume; phone and controller rhythms go to
     * MusicRhythmManage with the waveform view, current effect and synced devices, while player
     * mode only restarts a player whose state is already playing.
     */
    public void startRhythm(SwitchRhytmModeView.ModeType modeType) {
        isInRhythm = true;
        isFirstRhythm = false;
        if (modeType == SwitchRhytmModeView.ModeType.PHONE || modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar,modeType,musicEffect.getEffectMode(),mSynchDeviceInfos);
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
     * A null or unmatched mode does nothing; in player mode only a playing track is paused, while
     * pausing and stopped states are left as they are, and the play button is refreshed either
     * way.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType modeType) {
        if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER && player != null) {
            switch (musicState) {
                case playing:
                    player.pause();
                    setMusicState(MusicState.pausing);
                    break;
            }
            updatePlayButtonState();
        }
    }


    /**
     * The device command goes out before the field changes: playing sends startSyncDeviceRhythm
     * with the device MAC and 0, and both pausing and stopped send stopRhythm.
     */
    private void setMusicState(MusicState state) {
        switch (state) {
            case playing:
                DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceDto.getDeviceMac(),0);
                break;
            case pausing:
                DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
                break;
            case stopped:
                DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
                break;
        }
        musicState = state;
    }

    /**
     * Asks for five permissions in one batch and ignores the result; audio permission is checked
     * again later with checkPermission before playing or starting rhythm.
     */
    private void requestPermissions() {
        PermissionsManager mgr = PermissionsManager.getInstance(mContext);
        mgr.requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> results, boolean isAllGranted) {

            }
        },PermType.READ_MEDIA_AUDIO,PermType.READ_MEDIA_IMAGES,PermType.READ_MEDIA_VIDEO,PermType.WRITE,PermType.AUDIO);
    }


    /**
     * The waveform bar gets fixed styling in dp and 50 random bar heights from getDummyWaveSample,
     * then release() is called on it; the sensitivity bar starts from the stored per-device value.
     */
    public void initWaveUI(){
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

        // The key is built from the device code; with nothing stored, the current static
        // LightRhythmService.MINVOLUME is shown.
        sensitivity_seekbar.setProgress(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));

        sensitivity_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The value is sent to the device only when the finger lifts, not while dragging;
                // the local stored copy changes only through setRhythmSensitiv, which the two
                // event handlers call.
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),seekBar.getProgress());
            }
        });
    }

    /**
     * Fifty bar heights, each drawn from 0 to 49 inclusive, used only to fill the waveform bar.
     */
    private int[] getDummyWaveSample() {
        int[] items = new int[50];
        Random rnd = new Random();
        for (int i = 0; i < 50; i++) {
            items[i] = rnd.nextInt(50);
        }
        return items;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // For request code 1 the loop folds every grant result into one flag with AND; every
        // request is then passed on to super.
        switch (requestCode) {
            case 1:
                boolean grant = true;
                for (int i = 0; i < permissions.length; i++) {
                    grant = (grant && (grantResults[i] == PackageManager.PERMISSION_GRANTED));
                }
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Must run after player is created because it reads the player's audio session id; the
     * visualizer view is added once, hidden, to the playlist layout, while the Visualizer itself
     * is released and rebuilt for each new player.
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
        // Index 1 of the range is the largest capture size the platform allows.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer,
                                                      byte[] bytes, int samplingRate) {
                        if (isDestroy) {
                            return;
                        }
                        // Captures keep arriving while the player is paused, so the state check
                        // stops both drawing and light commands outside playing.
                        if (musicState == MusicState.stopped || musicState == MusicState.pausing)
                            return;
                        mVisualizerView.updateVisualizer(bytes);
                        if (sampMode == SampMode.file) {
                            long curTime = System.currentTimeMillis();
                            // Limits file-mode volume readings to one per 400 ms, so with three
                            // readings per packet the light gets at most one command about every
                            // 1.2 seconds.
                            if (curTime - timeRgb <= 400) return;
                            timeRgb = curTime;
                            int db = getVolume(bytes, true);
                            if (musicEffect != null) {
                               if (musicState == MusicState.playing) {
                                   setRhythmComm(db);
                               }
                            }
                        }


                    }

                    public void onFftDataCapture(Visualizer visualizer,
                                                 byte[] bytes, int samplingRate) {
                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, true);
    }

    /**
     * Time in milliseconds of the last file-mode volume reading, used by the 400 ms throttle.
     */
    private long timeRgb = 0l;
    int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Minimum AudioRecord buffer for 8000 Hz 16-bit PCM on the default input channel; getVolume
     * uses it as the read length in mic mode.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT,
            AudioFormat.ENCODING_PCM_16BIT);


    /**
     * File mode shifts each unsigned Visualizer byte to be centred on zero, e.g. 0x90 becomes 16;
     * mic mode first reads up to BUFFER_SIZE bytes into the buffer and squares the signed bytes.
     * The mean square goes through 10·log10 plus 20: all samples at ±16 give a mean of 256, so
     * 24.08 + 20 becomes 44.
     */
    private int getVolume(byte[] buffer, boolean isMusicFile) {
        int bufferReadResult = 0;
        if (isMusicFile) {
            bufferReadResult = buffer.length;
        } else {
            bufferReadResult = micAudioRecord.read(buffer, 0, BUFFER_SIZE);
        }
        long v = 0;
        // 将 buffer 内容取出，进行平方和运算
        for (int i = 0; i < buffer.length; i++) {
            int sample = isMusicFile ? (buffer[i] & 0xFF) - 128 : buffer[i];
            v += sample * sample;
        }
        // 平方和除以数据总长度，得到音量大小。
        double mean = v / (double) bufferReadResult;
        // A silent buffer gives a mean of 0, log10 of 0 is negative infinity, and the int cast
        // then yields Integer.MIN_VALUE.
        double db = 10 * Math.log10(mean) + 20;
        LogUtil.e("TZG", "分贝值:" + db);
        return (int) db;
    }


    /**
     * Each signed byte is scaled by 1/32768, then RMS is taken and converted to decibels, with a
     * negative result made positive; e.g. all bytes at 64 give an RMS of 1/512, so -54.19 becomes
     * 54.19.
     */
    private double waveFormDataCaptureTodbAmp(byte[] bytes) {
        double rms = 0.0;
        int size = bytes.length;
        for (int i = 0; i < size; i++) {
            double sample = bytes[i] / 32768.0;
            rms += sample * sample;
        }
        rms /= size;
        rms = Math.sqrt(rms);
        double dbAmp = 20 * Math.log10(rms);
        if (dbAmp < 0) {
            dbAmp = Math.abs(dbAmp);
        }
        return dbAmp;
    }

    /**
     * Combines each byte pair into one sample as low byte OR high byte shifted left 8, scales it
     * by 1/32768, divides the sum of squares by the full byte count and then by 2, and returns 0
     * for silence before taking the log.
     */
    private double fftDataCaptureTodbAmp(byte[] bytes) {
        double rms = 0.0;
        int size = bytes.length / 2;
        for (int i = 0; i < size; i++) {
            int m = i * 2;
            double sample = (bytes[m] | bytes[m + 1] << 8) / 32768.0;
            rms += sample * sample;
        }
        rms /= bytes.length;
        rms = rms / 2;
        rms = Math.sqrt(rms);
        if (rms == 0) { // 音频为0
            return 0.0;
        }
        double dbAmp = 20 * Math.log10(rms);
        if (dbAmp < 0) {
            dbAmp = Math.abs(dbAmp);
        }
        return dbAmp;
    }

    /**
     * Absolute byte values in the first third feed red, the middle third green and the last third
     * blue, each reduced modulo 256; with 9 bytes f is 3, so red sums indices 0–2, green 4–5 and
     * blue 7–8.
     */
    private int audioToRGB(byte[] bytes) {
        int rs = 0, gs = 0, bs = 0;
        int f = bytes.length / 3;
        for (int i = 0; i < bytes.length; i++) {
            if (i < f)
                rs += Math.abs(bytes[i]);
            if (i > f && i < f * 2)
                gs += Math.abs(bytes[i]);
            if (i > f * 2 && i < f * 3)
                bs += Math.abs(bytes[i]);

        }
        return Color.rgb(rs % 256, gs % 256, bs % 256);
    }

    /**
     * Joins the bytes with a leading comma before each one, e.g. {1, -2} becomes ",1,-2".
     */
    private String bytesToString(byte[] bytes) {
        String str = "";
        for (int i = 0; i < bytes.length; i++) {
            str += "," + bytes[i];
        }
        return str;
    }

    /**
     * A null track does nothing; otherwise any old player is stopped, its visualizer disabled and
     * the player released before a new one is built, so at most one MediaPlayer and one visualizer
     * feed the light.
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
        if (player != null) {
            player.release();
            player = null;
        }
        Uri uri;
        // Any path containing http, including https, is parsed as a URL; everything else is
        // treated as a local file path.
        if (musicDTO.getPath().indexOf("http") != -1) {
            uri = Uri.parse(musicDTO.getPath());
        } else {
            uri = Uri.fromFile(new File(musicDTO.getPath()));
        }
        player = MediaPlayer.create(getContext(), uri);
        // The track is recorded even if creation fails, so a later press of play calls rePlayMusic
        // and tries this track again from the stopped state.
        this.musicDTO = musicDTO;
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        // Playing is set before the visualizer is enabled because the capture callback discards
        // data in any other state.
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);
                if (playMode == PlayMode.single) {
                    // In single mode the current field is replayed; list mode takes getNextMusic
                    // and random mode takes getRandomMusic, and a null result makes playMusic
                    // return without playing.
                    MusicDTO repeatMusic = musicDTO;
                    playMusic(repeatMusic);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(repeatMusic);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {
                    MusicDTO musicDTO = getNextMusic();
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.random) {
                    MusicDTO musicDTO = getRandomMusic();
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Picks any index from 0 to size minus 1, possibly the current track again; e.g. with 4 tracks
     * and Math.random giving 0.6, 2.4 is truncated to index 2.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) return null;
        double frm = 0.0;
        int res = (int) (Math.random() * musicDTOS.size() + frm);
        LKLog.debug("randomNumber ==> " + res);
        return musicDTOS.get(res);
    }

    /**
     * Only a playing track is paused; other states and a null player leave everything unchanged.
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
     * Pausing resumes the same player; stopped rebuilds the player through playMusic for the
     * current track; a playing state is left alone.
     */
    public void rePlayMusic() {
        if (musicState == MusicState.pausing) {
            if (player != null)
                player.start();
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
     * Saves the list on every call, so each import and delete is persisted; the adapter is created
     * once on the musicDTOS field, and later calls only notify it. The playlist is then shown, and
     * callers show the placeholder afterwards if the list is empty.
     */
    private void loadPlayList(List<MusicDTO> musicDTOS) {
        saveToPhysics(musicDTOS, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOS.size());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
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
     * Tapping a row plays it through the permission gate with code 4; delete asks for confirmation
     * before changing the list.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                case R.id.ll_conent_click:
                    requestMicrophonePermissionBtn(4,musicDTOS.get(position));
                    break;
                case R.id.tv_delete:
                    LKLog.debug("delete => " + position);
                    CommonCenterDialog commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete),getResources().getString(R.string.common_frame_222),getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            if (musicState == MusicState.playing || musicState == MusicState.pausing) {
                                // The deleted row is matched to the current track by path; if it
                                // is the one playing or paused, the player is torn down and the
                                // current track cleared before the row is removed.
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
                            // The position was fixed when the dialog opened, and the removal is
                            // saved at once through loadPlayList.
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
                    commonCenterDialog.show();
                    break;
            }
        }
    };
    /**
     * Source of the random position index sent with each brightness in setRhythmComm.
     */
    private Random random = new Random();

    enum SampMode {
        file,
        mic
    }

    enum PlayMode {
        single,
        list,
        random
    }

    enum MusicState {
        playing,
        pausing,
        stopped
    }

    /**
     * Parallel buffers of position indexes and brightness values; setRhythmComm sends and clears
     * them once they hold three entries.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    @OnClick({R.id.play_more, R.id.radio_musicfile_view, R.id.radio_microphone_view, R.id.play_mode, R.id.play_bt, R.id.previous_bt, R.id.next_bt})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.previous_bt: {
                LKLog.debug("===> previous_bt <===");
                // Previous and next go through the permission gate with codes 2 and 3; an empty
                // list or no current track returns early.
                MusicDTO previousMusic = getPreviousMusic();
                if (previousMusic == null)
                    return;
                requestMicrophonePermissionBtn(2,previousMusic);
                break;
            }
            case R.id.next_bt: {
                LKLog.debug("===> next_bt <===");
                MusicDTO nextMusic = getNextMusic();
                if (nextMusic == null)
                    return;
                requestMicrophonePermissionBtn(3,nextMusic);
                break;
            }
            case R.id.play_bt: {
                LKLog.debug("===> play_bt <===");
                // Pausing sends the device stop command through setMusicState, then 500 ms later
                // sets the light to a random colour from colorArr.
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    mHandler.postDelayed(() -> SigmeshClient.getInstance().setLightRgb(colorArr[(int) (Math.random() * colorArr.length)]),500);
                    updatePlayButtonState();
                } else {
                    // Resume goes through the gate with code 1 only when a current track exists.
                    if (musicDTO!=null){
                        requestMicrophonePermissionBtn(1,musicDTO);
                    }
                }
                break;
            }
            case R.id.play_mode:
                LKLog.debug("===> play_mode <===");
                // Each press moves single to list, list to random, and random to single, with a
                // matching toast and button icon.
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
            case R.id.radio_microphone_view:
                // The controller is started only when switching from file to mic, so repeated taps
                // do not restart it.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view:
                // Leaving mic mode stops the controller and releases the AudioRecord; setting
                // sampMode to file also ends the getNoiseLevel loop at its next check.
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
            case R.id.play_more:
                // The dialog starts from the stored per-device value, and its result is sent only
                // to the device, not stored here.
                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int value) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),value);
                    }
                });
                sensitivityDialog.show();
                break;
        }
    }

    /**
     * Acts only when the device is controllable, permission was not refused in this fragment, and
     * audio permission is held. Code 1 resumes the current track and ignores the argument; codes 2
     * to 4 play the given track and highlight it. Without permission it shows the settings dialog
     * only if audio was requested before, and never prompts the system itself.
     */
    public void requestMicrophonePermissionBtn(int code,MusicDTO musicDTO){

        if (!HomeUtil.isControllable(mDeviceDto,mContext))return;
        if (isRefuseAudioPermissions)return;
        PermissionsManager mgr = PermissionsManager.getInstance(getActivity());
        if (mgr.checkPermission(PermType.AUDIO)) {
            switch (code) {
                case 1:
                    if (this.musicDTO != null){
                        rePlayMusic();
                        updatePlayButtonState();
                    }
                    break;
                case 2:
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
            }

            return;
        }
        if (PermissionsUtils.isRequestedAudio()){
            if (audioPermissionDialog!=null && audioPermissionDialog.isShowing()){
                return;
            }
            String audioDialogText = getResources().getString(R.string.permission_019);
            audioPermissionDialog = new PermissionsDialog(mContext, audioDialogText, true,() -> PermissionsUtils.manualSetPermission(getActivity()));
            audioPermissionDialog.show();
        }
    }

    /**
     * Only the radio icons and label colours change here; sampMode and the controller are handled
     * by the caller.
     */
    private void setPickupTypeUI(boolean isMicroPhone) {
        radioMusicFile.setBackgroundResource(isMicroPhone ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isMicroPhone ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isMicroPhone?R.color.theme_color:R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isMicroPhone?R.color.color_999999:R.color.theme_color));
    }

    /**
     * Searches by reference and wraps to the last track when the current one is first; e.g. with 3
     * tracks and the current one at index 0, index 2 is returned, and a current track not found
     * gives the last track as well.
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) return null;
        int i = 0;
        for (i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                break;
            }
        }
        if ((i - 1) >= 0) {
            return musicDTOS.get(i - 1);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }

    }

    /**
     * Wraps from the last track to the first; e.g. with 3 tracks and the current one at index 2,
     * index 0 is returned.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) return null;
        int i = 0;
        for (i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                break;
            }
        }
        // 当前曲目不在列表中时按第一首处理
        if (i >= musicDTOS.size()) {
            i = 0;
        }
        if ((i + 1) < musicDTOS.size()) {
            return musicDTOS.get(i + 1);
        } else {
            if (i == musicDTOS.size() - 1) {
                return musicDTOS.get(0);
            } else {
                return null;
            }
        }

    }

    /**
     * Only playing shows the playing icon; both pausing and stopped show the other one.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
        }
    }

    /**
     * Opposite of the visibility set at the end of loadPlayList.
     */
    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }

    //彻底停止所有律动的状态
    public void closeAllRhythm(int operationCode,int index) {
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
        switch (operationCode){
            case 1:
                AppManager.getAppManager().finishActivity(WallpackTelinkActivity.class);
                break;
            case 2:
                ((WallpackTelinkActivity) getActivity()).chooseTabPage(index);
                break;
            case 3:
                ((WallpackTelinkActivity) getActivity()).onSwitchLight();
                break;
            case 4:
                ((WallpackTelinkActivity) getActivity()).switchSetActivity();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent setRhythmSensitivEvent) {
        // Events that arrive after destruction are ignored so the seek bar and store are not
        // touched.
        if (isDestroy) return;
        setRhythmSensitiv(setRhythmSensitivEvent.value);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event smvm_mlo_sensitiv_event) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = smvm_mlo_sensitiv_event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        if (smvm_mlo_sensitiv.cmd == 2) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        }
    }

    /**
     * The raw slider value is stored per device code and shown on the seek bar, while its
     * converted threshold goes into the static MINVOLUME that the mic loop compares against.
     */
    public void setRhythmSensitiv(int value) {
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);//设置分贝值
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), value);
        sensitivity_seekbar.setProgress(value);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            // The activity also calls this while the page stays, so no later call finds a playing
            // state without a player.
            musicState = MusicState.stopped;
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

    /**
     * The AudioRecord is created on the calling thread, while recording and the loop run on a pool
     * thread. The loop checks isDestroy once at the start and then runs while sampMode is mic,
     * taking one reading about every 400 ms.
     */
    public void getNoiseLevel() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (isDestroy) return;

                    micAudioRecord.startRecording();
                    byte[] buffer = new byte[bufferSize];
                    while (sampMode == SampMode.mic) {
                        if (micAudioRecord != null) {
                            int db = getVolume(buffer, false);
                            // Only readings above the threshold are sent, e.g. 60 dB with
                            // MINVOLUME at 45 gives 15, so it is sent, and even then only while
                            // the music state is playing.
                            if ((0 + db - LightRhythmService.MINVOLUME) > 0) {
                                if (musicEffect != null) {
                                    if (musicState == MusicState.playing) {
                                        setRhythmComm(db);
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
     * Each reading adds a random index from 0 to 23 and its brightness; the third reading sends
     * all three pairs with the current effect code in one call, e.g. readings 44, 55 and 70 give
     * brightness 48, 70 and 100.
     */
    private void setRhythmComm(int db) {
        int index = random.nextInt(24);
        int lum = getBrightness(db);
        indexs.add(index);
        lums.add(lum);
        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0,
                    lums.get(0), indexs.get(0),
                    lums.get(1), indexs.get(1),
                    lums.get(2), indexs.get(2),
                    musicEffect.getEffectMode()
            );
            indexs.clear();
            lums.clear();
        }
    }

    @OnClick(R.id.empty_add_facility)
    public void onClickDetails(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state",isInRhythm);
        bundle.putBoolean("is_support_rgb",isSupportRgb);
        bundle.putBoolean("is_phone_rhythm",musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, CommonRhythmDetailsActivity.class);
    }

    //同步设备的集合改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        // Rebuilds the synced device list from the new codes and updates the count shown.
        getSynchDeviceInfos(event.getEviceCodes());
    }

    //获取同步设备的集合
    private void getCacheSynchDevices(){
        // The list is always recreated, so it is empty rather than null when the database holds no
        // codes for this device.
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo!=null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())){
            String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-"+synchDeviceCodes);
            List<String> eviceCodes = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {}.getType());
            getSynchDeviceInfos(eviceCodes);
        }
    }

    //通过所有设备的集合、同步设备的编码集合，那出同步设备的集合
    private void getSynchDeviceInfos(List<String> deviceCodes){
        // The full device list is fetched once and then reused, so devices added later are not
        // seen by this fragment.
        if(mDevicesWithGroupList == null){
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        // Group entries without device info are skipped, a device is added once even if listed
        // twice, and the count on the sync view is refreshed afterwards.
        for (DeviceListMultipleItem multipleItem : mDevicesWithGroupList){
            DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();
            if (deviceInfo!=null){
                if (deviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))){
                    if (!mSynchDeviceInfos.contains(deviceInfo))mSynchDeviceInfos.add(deviceInfo);
                }
            }

        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    //颜色值拆分为RGB分量
    private int[] colorData(int color){
        // The masks drop any alpha byte; e.g. 0xFF8800 gives {255, 136, 0}.
        int redValue = (color & 0xff0000) >> 16;
        int greenValue = (color & 0xff00) >> 8;
        int blueValue = (color & 0xff);
        return new int[]{redValue,greenValue,blueValue};
    }

    //声音转灯的亮度
    private int getBrightness(int dc){
        // Brightness is twice the amount above 20 dB, clamped to 100, with negative results raised
        // to 10; e.g. 44 gives 48, 15 gives 10, 75 gives 100, and exactly 20 gives 0.
        int dfValue = (dc - 20);
        int l = dfValue * 2;
        if (l < 0){
            l = 10 ;
        }
        if (l > 100){
            l = 100;
        }
        return l;
    }

    @Override
    protected int getViewId() {
        // Layout inflated by the base fragment for this page.
        return R.layout.fragment_wallpack_telink_music_rhythm;
    }
}
