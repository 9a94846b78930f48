/*
 * Runs a light's music-rhythm screen, where the sound comes from the phone microphone, a
 * controller, or an in-app music player chosen through musicModes. The mode-switch listener stops
 * the previous source's rhythm and, after a 500 ms delay and an audio permission check, starts the
 * new one through MusicRhythmManage. In player mode, a per-device playlist of MusicDTO is read
 * from and written to preferences as JSON, keyed by the device serial number, and played with
 * MediaPlayer. A Visualizer on that player turns waveform captures into a volume and then a
 * brightness, which setRhythmComm sends in batches of three. musicState should be changed through
 * setMusicState, which also sends the start or stop command to the device, and sensitivity is kept
 * in step across SPUtils, LightRhythmService.MINVOLUME and the seek bar by setRhythmSensitiv.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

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
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkActivity;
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
 * 音乐律动
 */


public class PanelLightTelinkMusicRhythmFragment extends BaseBindFragment implements View.OnTouchListener {

    /**
     * Shows the rhythm sensitivity; setRhythmSensitiv moves it to the stored value, and releasing
     * a drag sends the new progress to the device and stores it.
     */
    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;
    /**
     * Holds the four effects built in initView; getEffectMode is read on every rhythm start and
     * every batched phone-rhythm command, so a switch takes effect on the next send.
     */
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    /**
     * Shown only in PLAYER mode, where it holds the music-file and microphone pickup choices.
     */
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    /**
     * Shown in PHONE and CONTROLLER modes and hidden in PLAYER mode.
     */
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;

    /**
     * Its current mode decides what switchRhythmPage starts and what the details screen is told
     * about phone rhythm.
     */
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    /**
     * Background is set by updatePlayButtonState from musicState, so every path that changes
     * playback calls that method afterwards.
     */
    @BindView(R.id.play_bt)
    public Button play_bt;
    /**
     * Background follows the single, list, random cycle in onViewClicked2.
     */
    @BindView(R.id.play_mode)
    public Button play_mode;
    /**
     * Carries the delayed permission request and the delayed light colour; all of its pending
     * posts are removed in onDestroyView.
     */
    public Handler mHandler = new Handler();
    /**
     * Filled once, on the first getSynchDeviceInfos call, and reused for every later match against
     * synced device codes.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * Devices that rhythm along with this one; created in getCacheSynchDevices, refilled in place
     * by getSynchDeviceInfos and passed to MusicRhythmManage.startRhythm.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    /**
     * Its show and dismiss callbacks toggle the rhythmic cue text.
     */
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    /**
     * Shown when the playlist is empty, and always the opposite of playListLayout, as set by
     * loadPlayList and showNotPlayList.
     */
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    /**
     * Also hosts the VisualizerView that setupVisualizerFxAndUI adds once.
     */
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;
    /**
     * Runs the rotating background animation while PHONE or CONTROLLER rhythm is active.
     */
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;
    /**
     * Handed to MusicRhythmManage.startRhythm for PHONE and CONTROLLER modes; initWaveUI only sets
     * its look and a random starting sample.
     */
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.view_space)
    public Space view_space;
    /**
     * Made visible or gone by the SyncRhythmView listener.
     */
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    /**
     * Mode handled by the last switch; null until the first switch. It is used to skip repeat
     * switches, to stop the right source and to route effect changes.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    /**
     * True from startRhythm until closeAllRhythm, and passed to the details screen as
     * rhythm_state.
     */
    public boolean isInRhythm;
    /**
     * Cleared by the first startRhythm; until then onResume does not re-request the microphone.
     */
    public boolean isFirstRhythm = true;
    /**
     * Set when the user denies the audio request; after that, both permission methods return at
     * once for the life of this fragment.
     */
    public boolean isRefuseAudioPermissions;
    /**
     * Multiplied by screen density for the visualizer height, so a density of 3 gives 150 px.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    /**
     * Read from MyApplication in init; because it is static, every instance of this fragment
     * shares the last assigned device.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto; //单设备控制界面
    /**
     * Recreated for each track by playMusic and set to null when a track is deleted, closed or
     * destroyed; null means no track is loaded.
     */
    private MediaPlayer player; //播放对象
    /**
     * Created once and added hidden to playListLayout; each waveform capture is passed to it while
     * music plays.
     */
    private VisualizerView mVisualizerView;
    /**
     * Bound to the audio session of the current player, so playMusic releases it and builds a new
     * one for each player.
     */
    private Visualizer mVisualizer;

    /**
     * Current track; getNextMusic and getPreviousMusic find it in the playlist by reference, and
     * it becomes null when that track is deleted or all rhythm is closed.
     */
    private MusicDTO musicDTO;
    /**
     * The playlist; the adapter wraps this same list, so each change to it is followed by
     * loadPlayList or notifyDataSetChanged.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();

    //定义音乐播放的状态
    MusicState musicState = MusicState.stopped;
    //定义播放的列表模式
    PlayMode playMode = PlayMode.list;
    // 定义播放来源
    private SampMode sampMode = SampMode.file;

    /**
     * Created on the first loadPlayList call and reused after that.
     */
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    /**
     * Set in initView from the page style and passed to the details screen as is_support_rgb.
     */
    public boolean isSupportRgb;
    /**
     * Built in the fixed order PHONE, CONTROLLER, PLAYER, keeping only the sources the light
     * supports, and its first entry becomes the starting mode.
     */
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    /**
     * Numeric effect ids, paired by position with the effect names in initView.
     */
    private ArrayList<Integer> effectIds;
    /**
     * Kept so a second permission dialog is not shown while one is still open.
     */
    private PermissionsDialog audioPermissionDialog;
    /**
     * Seven colours; after a pause, the play button picks one at random and sends it to the light.
     */
    private int[] colorArr = new int[]{Color.rgb(255, 0, 0), Color.rgb(255, 165, 0),
            Color.rgb(255, 255, 0), Color.rgb(0, 255, 0), Color.rgb(0, 255, 255),
            Color.rgb(0, 0, 255), Color.rgb(139, 0, 255)};
    //音频采集对象
    private AudioRecord micAudioRecord;

    /**
     * Supplies the layout that the base fragment inflates and binds.
     */
    @Override
    protected int getViewId() {
        return R.layout.fragment_panellight_telink_rhythm;
    }


    /**
     * Created when the field is initialised and used only for the server import.
     */
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Time in milliseconds of the last volume computed from a visualizer capture, used to allow at
     * most one volume every 400 ms.
     */
    private long timeRgb = 0l;

    /**
     * Order matters here: the device is fetched first because initListener, initView, the
     * permission request and the synced-device lookup all read mDeviceDto.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Stored in the static field, so it is also what the other methods read for the device
        // MAC, code and serial number.
        mDeviceDto  = MyApplication.getApp().getDeviceInfo();
        // Listeners are installed before initView sets the starting mode and effect on the views.
        initListener();
        //初始化UI
        initView();
        //进入之后申请权限 默认申请
        requestPermissions();
        // Loads the synced device list before any rhythm starts, so startRhythm receives it.
        getCacheSynchDevices();
        //默认设置成列表循环播放
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));

    }

    /**
     * Rebuilds the playlist from preferences each time PLAYER mode is entered, then loadPlayList
     * writes it back and refreshes the list view.
     */
    void initMusicData() {
        // Cleared first because loadFromPhysics appends to the existing list.
        musicDTOS.clear();
        // The serial number is the preferences key, giving each device its own playlist.
        loadFromPhysics(mDeviceDto.getSerialNum());

        loadPlayList(musicDTOS);
    }

    /**
     * Builds the effect and mode choices from the light's stored capabilities; with no
     * CommonLightInfo, effectIds and rhythmModes stay null and isSupportRgb stays false.
     */
    private void initView() {
        // Applies the stored value, or 50 when none is stored, before initWaveUI reads it.
        setRhythmSensitiv(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), 50));
        //控制功能界面UI
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Everything inside depends on the capabilities record for this device code.
        if (commonLightInfo != null) {
            boolean supportMirage = commonLightInfo.getIsSupportMirage();//支持幻彩
            // Names are picked from one of two string sets, depending on whether the light
            // supports multicolour effects.
            ArrayList<String> effctNames = new ArrayList<>();
            effectIds = new ArrayList<>();
            effctNames.add(getResources().getString(supportMirage ? R.string.multicolor030 : R.string.strip007));
            effctNames.add(getResources().getString(supportMirage ? R.string.multicolor031 : R.string.strip008));
            effctNames.add(getResources().getString(supportMirage ? R.string.multicolor029 : R.string.strip006));
            effctNames.add(getResources().getString(supportMirage ? R.string.multicolor033 : R.string.strip107));
            // These four ids line up by position with the four names above, and the first pair is
            // selected as WFFECT1.
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            musicEffect.setEffectData(effctNames, effectIds);
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));
            // Stored on the static service field, where the rhythm service can read it.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean phoneMike = commonLightInfo.getIsSupportPhoneMike();//支持手机麦克风
            boolean supportControllerMike = commonLightInfo.getIsSupportControllerMike();//支持控制器麦克风
            boolean supportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();//支持音乐播放
            // Each supported source adds one entry, so a light with only a controller microphone
            // offers CONTROLLER alone.
            rhythmModes = new ArrayList<>();
            if (phoneMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PHONE);
            }
            if (supportControllerMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
            }
            if (supportMusicPlayer) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);
            }
            // An empty list hides every mode, and then no starting mode is set.
            musicModes.showShowModes(rhythmModes);
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0));
            }
            //判断灯具是否支持全彩
            String[] colorfulPageCodes = commonLightInfo.getColorfulPageCode().split(",");
            // Arrays.asList never returns null, so the checks below always pass when a style is
            // looked up.
            List<String> colorfulPageCodeList = Arrays.asList(colorfulPageCodes);
            if (colorfulPageCodeList != null) {
                ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(colorfulPageCodeList);
                if (colorfulPageCodes != null) {
                    // True for the six styles that include RGB control, with or without CCT, white
                    // or dynamic variants.
                    isSupportRgb = colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB
                            || colorfulPageStyle == ColorfulPageStyle.RGB
                            || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT
                            || colorfulPageStyle == ColorfulPageStyle.RGB_CCT
                            || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE
                            || colorfulPageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }
        //初始化wave
        initWaveUI();
        // Marks the music-file pickup as selected, matching the starting sampMode of file.
        setPickupTypeUI(false);
    }

    /**
     * After the first rhythm has started, returning to the screen checks audio permission again
     * and restarts the current mode's rhythm.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstRhythm) {
            requestMicrophonePermission();
        }
    }

    /**
     * Three paths: if audio is granted it starts the rhythm; if it was requested before and is
     * still missing it shows one settings dialog; otherwise it records the request and asks the
     * system, starting the rhythm on grant and setting the refuse flag on denial.
     */
    public void requestMicrophonePermission() {
        if (isRefuseAudioPermissions) {
            return;
        }
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.AUDIO)) {
            switchRhythmPage();
        } else {
            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                } else {
                    String content = getResources().getString(R.string.permission_019);
                    audioPermissionDialog = new PermissionsDialog(mContext, content, true,
                            () -> PermissionsUtils.manualSetPermission(getActivity()));
                    audioPermissionDialog.show();
                }
            } else {
                // Recorded before asking, so a later call while the permission is still missing
                // goes to the settings-dialog path instead of asking again.
                PermissionsUtils.setRequestedAudio();
                permissionsManager.requestPermission((permResults, grantedAll) -> {
                    if (grantedAll) {
                        switchRhythmPage();
                    } else {
                        isRefuseAudioPermissions = true;
                    }
                }, PermType.AUDIO);
            }
        }
    }


    /**
     * Starts whatever source musicModes has selected.
     */
    public void switchRhythmPage() {
        startRhythm(musicModes.getCurrentMode());
    }

    /**
     * Both add controls open the same import source chooser.
     */
    @OnClick({R.id.add_cl, R.id.add_music_bt})
    public void onAddMusic(View v) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * 只判断了path,需要的话可以判断name等
     *
     * @param musicDTO
     * @return
     */
    private boolean isMusicExist(MusicDTO musicDTO) {
        // Duplicates are judged by equal path only, with a linear scan, so the same song with
        // another name is still a duplicate.
        if (musicDTOS != null && musicDTOS.size() > 0) {
            //判断本地列表是否存在该音乐
            for (int i = 0; i < musicDTOS.size(); i++) {
                if (musicDTOS.get(i).getPath().equals(musicDTO.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Serialises the whole list and overwrites whatever was stored under the key, so removals are
     * persisted as well as additions.
     */
    void saveToPhysics(List<MusicDTO> musicDTOs, String key) {
        Gson gson = new Gson();
        String musicDTOSString = gson.toJson(musicDTOs);
        LKLog.debug("saveToPhysics key = " + key + "==> " + musicDTOSString);
        PreferencesUtils.putString(MyApplication.getApp(), key, musicDTOSString);
    }

    /**
     * Returns false for a null or empty playlist; otherwise it scans the playlist entries' paths.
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
     * Going to the background stops playback, and setMusicState also sends the stop command to the
     * device; the player is not released, so a later replay through playMusic replaces it.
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
     * 获取本地音乐播放列表
     */
    void loadFromPhysics(String key) {
        // Appends the stored tracks to musicDTOS, skipping paths that contain ".mp3.temp" and
        // paths already present, so the caller must clear the list first.
        String musicDTOSString = PreferencesUtils.getString(MyApplication.getApp(), key);
        if (musicDTOSString != null && !"".equals(musicDTOSString)) {
            Gson gson = new Gson();
            // A TypeToken is needed so Gson builds a List of MusicDTO rather than of generic maps.
            List<MusicDTO> list = gson.fromJson(musicDTOSString, new TypeToken<List<MusicDTO>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (MusicDTO musicDTO : list) {
                    if (musicDTO.getPath().indexOf(".mp3.temp") == -1) {
                        if (!isExist(musicDTO.getPath())) {
                            musicDTOS.add(musicDTO);
                        }
                    }
                }
                LKLog.debug("loadFromPhysics key = " + key + "==> " + musicDTOSString);
                LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
            }
        }

    }

    /**
     * 点击导入按钮的对话框
     */
    void showImportDialog() {
        // Offers local, network-share and server sources; each import merges its picks into the
        // playlist, saves it and, when audio is granted, plays the last entry.
        MusicImprotDataDialog musicImportDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");

                // The loading indicator stays up until the scan callback dismisses it.
                showLoading();
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> list) {
                        dismissLoading();
                        //show dialog 列表选择
                        ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, list,
                                new ImportMusicDialog.ImportMusicCallback() {
                                    @Override
                                    public void result(List<MusicDTO> musicDTOSs) {
                                        // New picks are appended by path, so when every pick is
                                        // already listed, the last entry played below is an older
                                        // track.
                                        if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                            for (int i = 0; i < musicDTOSs.size(); i++) {
                                                LKLog.debug("musicDTO is " + musicDTOSs.get(i).toString());
                                                MusicDTO musicDTO = musicDTOSs.get(i);
                                                if (!isMusicExist(musicDTO)) {
                                                    //更新本地列表 不存在就添加进去
                                                    musicDTOS.add(musicDTO);
                                                }
                                            }
                                            //load PlayList
                                            loadPlayList(musicDTOS);

                                            PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
                                            if (permissionsManager.checkPermission(PermType.AUDIO)) {
                                                // Playback is started only when audio permission is
                                                // held; otherwise the merged list is just saved and
                                                // shown.
                                                playMusic(musicDTOS.get(musicDTOS.size() - 1));
                                                updatePlayButtonState();
                                                //当导入本地音乐时 选中当前播放的musicDTO是新增的最后一首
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
            public void importFromLocalAreaNetwork() {
                //局域网
            }

            @Override
            public void importFromServer() {
                LKLog.debug("===> importFromServer <===");

                showLoading();
                // The call is asynchronous; success and failure both dismiss the loading indicator
                // before doing anything else.
                requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                    @Override
                    public void success(MusicDOInfo musicDOInfo) {
                        LKLog.debug("===> importFromServer <===  success");
                        dismissLoading();
                        // Each server item is mapped to a MusicDTO whose path is the item's URL,
                        // which playMusic later opens as a network URI.
                        List<MusicDO> musicDOList = musicDOInfo.getList();
                        //convert to musicDTOS
                        List<MusicDTO> musicDTOSs = new ArrayList<>();
                        if (musicDOList != null && musicDOList.size() > 0) {
                            for (int i = 0; i < musicDOList.size(); i++) {
                                MusicDO musicDO = musicDOList.get(i);
                                LKLog.debug("musicDO =>" + musicDO.toString());

                                MusicDTO musicDTO = new MusicDTO();
                                musicDTO.setName(musicDO.getName());
                                musicDTO.setSinger(musicDO.getSingerName());
                                musicDTO.setPath(musicDO.getUrl());
                                // Marked as not downloaded, since only the URL is stored.
                                musicDTO.setDownload(false);

                                // The time field is a whole number of seconds, so "185" gives 3
                                // minutes and 5 seconds, formatted as "03:05"; a value that is not
                                // a number makes parseInt throw.
                                int minute = Integer.parseInt(musicDO.getTime()) / 60;
                                int second = Integer.parseInt(musicDO.getTime()) % 60;

                                musicDTO.setDurationFormat(String.format("%02d:%02d", minute, second));

                                musicDTOSs.add(musicDTO);
                            }

                            // The pick dialog opens only when the server returned at least one
                            // item; an empty result just closes the loading indicator.
                            ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDTOSs,
                                    new ImportMusicDialog.ImportMusicCallback() {
                                        @Override
                                        public void result(List<MusicDTO> musicDTOss) {
                                            LKLog.debug("saveToPhysics from network 11 ==> " + musicDTOss.size());
                                            if (musicDTOss != null && musicDTOss.size() > 0) {
                                                for (int i = 0; i < musicDTOss.size(); i++) {
                                                    LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + musicDTOss.get(i).toString());
                                                    MusicDTO musicDTO = musicDTOss.get(i);
                                                    // Network picks go through both duplicate checks
                                                    // before they are appended.
                                                    if (!isMusicExist(musicDTO) && !isExist(musicDTO.getPath())) {//没有存在才添加进去
                                                        //更新本地列表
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
                                    });
                            importMusicDialog.show();
                        }
                    }

                    @Override
                    public void fail(int failCode) {
                        LKLog.debug("===> importFromServer <=== fail");
                        dismissLoading();
                    }
                });
            }
        });
        musicImportDataDialog.show();
    }


    /**
     * Wires the mode switcher, the effect switcher and the sync view.
     */
    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType modeType) {
                // Selecting the mode that is already active does nothing, so rhythm is not
                // restarted.
                if (lastModeType != null && lastModeType == modeType) {
                    return;
                }
                // PHONE and CONTROLLER share the same layout: the wave is shown and the player
                // controls are hidden.
                if (modeType == SwitchRhytmModeView.ModeType.PHONE) {   //手机界面
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {   //控制器界面
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                // PLAYER shows the source picker and the playlist area, then reloads the playlist
                // from preferences.
                if (modeType == SwitchRhytmModeView.ModeType.PLAYER) { //音乐播放界面
                    musicSource.setVisibility(View.VISIBLE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    view_space.setVisibility(View.VISIBLE);

                    //init data
                    initMusicData();
                    // An empty playlist switches to the empty view, because loadPlayList always
                    // shows the playlist layout.
                    if (musicDTOS == null || musicDTOS.size() <= 0) {
                        showNotPlayList();
                    }
                    if (musicDTOS != null && musicDTOS.size() >= 1) {
                        // The first track becomes current and highlighted, but it does not start
                        // playing here.
                        musicDTO = musicDTOS.get(0);
                        //set default select 0 index
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }

                }

                //每次声音来源改变时，停止之前的律动
                stopRhythm(lastModeType);
                //延时申请权限 默认申请

                mHandler.postDelayed(() -> requestMicrophonePermission(), 500);

                // Recorded last, so the stopRhythm call above still sees the previous mode.
                lastModeType = modeType;
            }
        });
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect modeEffect, int i) {
                LogUtil.e("------onSwitch----" + modeEffect);
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null) {
                        rhythmService.setSwitchMode(i);
                    }
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(i);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
                    if (sampMode == SampMode.mic) {
                        MusicRhythmManage.getInstance(getActivity()).switchControllerMode(i);
                    }
                }
            }
        });
        // The sync view drives the cue text.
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
     * Starting loads the rotation with a linear interpolator and no start delay; stopping clears
     * it.
     */
    private void musicBgAnimation(boolean start) {
        if (start) {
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
     * 开始律动, 开启对应的声音源
     * 1. 手机麦克风
     * 2. 遥控器
     * 3. 音乐播放
     *
     * @param mode
     */
    public void startRhythm(SwitchRhytmModeView.ModeType mode) {
        // Flags are set before starting, so onResume re-requests permission from now on and the
        // details screen sees rhythm as active.
        isInRhythm = true;
        isFirstRhythm = false;
        if (mode == SwitchRhytmModeView.ModeType.PHONE ||
                mode == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage musicRhythmManage = MusicRhythmManage.getInstance(getActivity());
            // Passes the device, the wave view, the mode, the current effect and the synced
            // devices to the rhythm manager.
            musicRhythmManage.startRhythm(mDeviceDto, waveformSeekBar, mode, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (mode == SwitchRhytmModeView.ModeType.PLAYER) {
            //如果当前是播放音乐状态，那继续播放
            if (player != null && musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }

        }
    }

    /**
     * 停止律动
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType mode) {
        // PHONE and CONTROLLER are stopped through the manager along with the background
        // animation; in PLAYER mode a playing track is paused but the player is kept so it can
        // resume, and a null mode matches no branch.
        if (mode == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (mode == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if(mode == SwitchRhytmModeView.ModeType.PLAYER) {
            if( null == player)
                return;

            switch (musicState) {
                case playing:
                    player.pause();
                    setMusicState(MusicState.pausing);
                    break;
                case pausing:
                    break;
                case stopped:
                    break;
            }
            updatePlayButtonState();

        }
    }

    /**
     * Every state change that goes through here also drives the device. Playing starts device sync
     * and pausing or stopped stops it. The field is updated only after the device command.
     * Assigning musicState directly sends no device command.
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

    /*
     * 请求权限
     * 媒体读取权限（音频、图片、视频）
     * 存储权限
     * 麦克风权限
     */
    private void requestPermissions() {
        // Asks for media, storage and microphone permissions at once and ignores the result; audio
        // is checked again later before each rhythm start or playback.
        PermissionsManager permissionsManager = PermissionsManager.getInstance(mContext);
        permissionsManager.requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> permResults, boolean isAll) {

            }
        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO, PermType.WRITE, PermType.AUDIO);
    }

    /**
     * 初始化Wave
     */
    public void initWaveUI() {
        // Sets the look of the wave bar: progress, sizes converted from dp, gravity, colours and a
        // random sample.
        waveformSeekBar.setProgress(33);

        waveformSeekBar.setWaveWidth(Utils.INSTANCE.dp(mContext, 5));
        waveformSeekBar.setWaveGap(Utils.INSTANCE.dp(mContext, 2));
        waveformSeekBar.setWaveMinHeight(Utils.INSTANCE.dp(mContext, 5));
        waveformSeekBar.setWaveCornerRadius(Utils.INSTANCE.dp(mContext, 2));
        waveformSeekBar.setWaveGravity(WaveGravity.BOTTOM);
        waveformSeekBar.setWaveBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E600E0));
        waveformSeekBar.setWaveProgressColor(ContextCompat.getColor(mContext, R.color.color_225AEF));
        // Fills the bar with 50 random heights so it has something to show before real data
        // arrives.
        waveformSeekBar.setSample(getDummyWaveSample());

        waveformSeekBar.setOnProgressChanged(new SeekBarOnProgressChanged() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int progress, boolean fromUser) {
            }
        });

        waveformSeekBar.release();

        // initView has already stored a value under this key through setRhythmSensitiv, so the
        // stored value is used rather than the default.
        sensitivity_seekbar.setProgress(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()),
                LightRhythmService.MINVOLUME));
        sensitivity_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The device gets the value first, then setRhythmSensitiv applies it locally and
                // stores it.
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
                setRhythmSensitiv(seekBar.getProgress());
            }
        });

    }

    /**
     * Returns 50 random heights, each from 0 to 49, so every call gives a different shape.
     */
    private int[] getDummyWaveSample() {
        Random rand = new Random();
        int[] sample = new int[50];
        for (int i = 0; i < 50; i++) {
            sample[i] = rand.nextInt(50);
        }
        return sample;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean isGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                isGranted = isGranted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        // Always forwarded to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Needs a non-null player, because the Visualizer is bound to player.getAudioSessionId();
     * playMusic calls it only after checking that the player was created.
     */
    private void setupVisualizerFxAndUI() {
        if (mVisualizerView == null) {
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (VISUALIZER_HEIGHT_DIP *
                    getResources().getDisplayMetrics().density)));
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);
            LKLog.debug("mVisualizerView 11 ==> ");
        }
        LKLog.debug("mVisualizerView 22 ==> ");
        /** Instantiate a Visualizer. */
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        /** Set the capture size to the maximum value. */
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        /** Set a listener that will be notified when visualizer data has been captured. */
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {

                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                      int samplingRate) {
                        // Captures can still arrive after the fragment is destroyed; they are
                        // dropped here.
                        if (isDestroy) return;
                        // Paused or stopped playback neither updates the view nor drives the
                        // light.
                        if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                            return;
                        }
                        mVisualizerView.updateVisualizer(bytes);
                        // Only the music-file source uses player audio for the light; the
                        // microphone source has its own loop in getNoiseLevel.
                        if (sampMode == SampMode.file) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // Allows at most one volume every 400 ms, however often the Visualizer
                            // delivers captures.
                            if ((currentTimeMillis - timeRgb) > 400) {
                                timeRgb = currentTimeMillis;
                                int volume = getVolume(bytes, true);
                                // The state is checked again because the track may have been
                                // paused between the checks.
                                if (musicEffect != null && musicState == MusicState.playing) {
                                    setRhythmComm(volume);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                                 int samplingRate) {
                    }

                }, Visualizer.getMaxCaptureRate() / 2, true, true);
    }

    /**
     * 获取分贝
     *
     * @param data
     * @return
     */
    private int getVolume(byte[] data, boolean isBytes) {
        // Mean square of the bytes in decibels plus 20: ten bytes of value 10 give a mean of 100,
        // so 10·log10(100)+20 = 40; an all-zero buffer makes log10 return negative infinity, which
        // the int cast turns into Integer.MIN_VALUE.
        long v = 0;
        // For the microphone path, the count of bytes read by AudioRecord becomes the divisor,
        // while the sum below still covers the whole buffer.
        int number = isBytes ? data.length : micAudioRecord.read(data, 0, BUFFER_SIZE);
        for (int i = 0; i < data.length; i++) {
            v += data[i] * data[i];
        }
        double mean = (double) v / (double) number;
        double volume = 10 * Math.log10(mean) + 20;
        LogUtil.e("TZG", "分贝值:" + volume);
        return (int) volume;
    }


    /**
     * 波形数据转分贝
     *
     * @param bytes
     * @return
     */
    private double waveFormDataCaptureTodbAmp(byte[] bytes) {
        double v = 0;
        for (int i = 0, length = bytes.length; i < length; i++) {
            double waveData = bytes[i] / (double) 0x8000;
            v += waveData * waveData;
        }
        double rms = v / (double) bytes.length;
        double rmsSqrt = Math.sqrt(rms);
        double db = 20.0 * Math.log10(rmsSqrt);
        return db < 0 ? -db : db;
    }

    /**
     * Builds 16-bit samples from byte pairs, divides the sum of squares by twice the byte count,
     * then returns the absolute decibel value, or 0 for silence, so log10 never sees zero.
     */
    private double fftDataCaptureTodbAmp(byte[] bytes) {
        double v = 0;
        // 每两个字节拼成一个16位采样，低位在前
        for (int i = 0, length = bytes.length / 2; i < length; i++) {
            int index = i * 2;
            double sample = (bytes[index + 1] << 8 | bytes[index]) / (double) 0x8000;
            v += sample * sample;
        }
        double rms = Math.sqrt(v / bytes.length / 2.0);
        if (rms == 0) {
            return 0;
        } else {
            double db = 20.0 * Math.log10(rms);
            return db < 0 ? -db : db;
        }

    }

    /**
     * rgb输出
     *
     * @param bytes
     * @return
     */
    private int audioToRGB(byte[] bytes) {
        // Splits the buffer into thirds and sums absolute byte values into red, green and blue;
        // each sum is wrapped into 0–255 with modulo, so a sum of 300 becomes 44.
        int third = bytes.length / 3;
        int r = 0;
        int g = 0;
        int b = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (i < third) {
                r += Math.abs(bytes[i]);
            }
            if (i > third && i < third * 2) {
                g += Math.abs(bytes[i]);
            }
            if (i > third * 2 & i < third * 3) {
                b += Math.abs(bytes[i]);
            }
        }
        r = r % 256;
        g = g % 256;
        b = b % 256;
        return Color.rgb(r, g, b);
    }

    /**
     * Joins the bytes with a comma before each one, so {1, 2} becomes ",1,2".
     */
    private String bytesToString(byte[] bytes) {
        String str = "";
        for (int i = 0; i < bytes.length; i++) {
            str += "," + bytes[i];
        }
        return str;
    }


    /**
     * Stops, resets and releases any current player, opens the track, marks the state as playing,
     * binds a new Visualizer, then starts playback with a completion handler that picks the next
     * track by playMode.
     */
    private void playMusic(MusicDTO musicDTO) {
        if (musicDTO == null) {
            return;
        }
        // A loaded track is stopped and reset before release, and its Visualizer is disabled so no
        // more captures come from the old session.
        if (musicState == MusicState.playing || musicState == MusicState.pausing) {
            player.stop();
            player.reset();
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        }
        if (player != null) {
            player.release();
        }

        Uri uri;
        // Any path that contains "http" is opened as a network URI; everything else is treated as
        // a local file path.
        if (musicDTO.getPath().indexOf("http") != -1) {
            uri = Uri.parse(musicDTO.getPath());
        } else {
            uri = Uri.fromFile(new File(musicDTO.getPath()));
        }
        // MediaPlayer.create returns an already prepared player, or null if the source cannot be
        // opened.
        player = MediaPlayer.create(getContext(), uri);
        // The track becomes current even if it fails to open, so the play button retries the same
        // track.
        this.musicDTO = musicDTO;
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        // The state is set to playing before the Visualizer is enabled, so the first captures pass
        // the state check and the device has already been told to start.
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        // On completion the next track is played through playMusic, which releases this finished
        // player.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);
                // Single mode replays the same track, which rebuilds the player and the
                // Visualizer.
                if (playMode == PlayMode.single) {
                    //再次播放自己
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {
                    //下一首
                    MusicDTO nextMusicDTO = getNextMusic();
                    playMusic(nextMusicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(nextMusicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();

                } else if (playMode == PlayMode.random) {
                    //随机播放 在musicDTOS内随机
                    MusicDTO randomMusicDTO = getRandomMusic();
                    playMusic(randomMusicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(randomMusicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Picks any index from 0 to size−1 with equal chance, since Math.random is below 1; with 4
     * tracks and 0.8 drawn, 3.2 truncates to 3. It returns null with no tracks or no current
     * track.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
            return null;
        }

        double next = Math.random();

        double v = (0 + next * (musicDTOS.size()));

        int randomNumber = (int) v;
        LKLog.debug("randomNumber ==> " + randomNumber);

        return musicDTOS.get(randomNumber);
    }


    /**
     * Pauses only a playing track; setMusicState also tells the device to stop its rhythm.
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
     * A paused track resumes in place; from the stopped state the current track is opened again
     * through playMusic, and with no current track nothing happens.
     */
    public void rePlayMusic() {
        if (musicState == MusicState.pausing) {
            if (player != null) {
                player.start();
            }
            setMusicState(MusicState.playing);
        } else if (musicState == MusicState.stopped) {
            //第一次播放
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
     * Saves first, so every playlist change that reaches here is persisted; the adapter is built
     * once around the musicDTOS field itself, and later calls only notify it.
     */
    private void loadPlayList(List<MusicDTO> musicDTOs) {
        saveToPhysics(musicDTOs, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOs.size());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            //设置适配器
            musicPlayListAdapter = new WicomMusicPlayListAdapter(musicDTOS, getContext());
            recyclerView.setAdapter(musicPlayListAdapter);
            musicPlayListAdapter.setOnItemChildClickListener(mOnItemChildClickListener);

            LKLog.debug("loadPlayList 22==> " + musicPlayListAdapter.getItemCount());

        } else {
            musicPlayListAdapter.notifyDataSetChanged();
        }
        // Always shows the playlist layout, even for an empty list, so callers switch to the empty
        // view afterwards.
        playListLayout.setVisibility(View.VISIBLE);
        notPlayListLayout.setVisibility(View.GONE);


    }

    /**
     * Handles the play and delete controls inside each playlist row.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                /**
                 * 播放点击的音乐
                 */
                case R.id.ll_conent_click:
                    // Type 4 plays the tapped track, once the control and permission checks pass.
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                    break;
                case R.id.tv_delete:
                    LKLog.debug("delete => " + position);
                    CommonCenterDialog commonCenterDialog = new CommonCenterDialog(mContext,
                            getResources().getString(R.string.music_confirm_delete),
                            getResources().getString(R.string.common_frame_222),
                            getResources().getString(R.string.common_group_021),
                            new CommonCenterDialog.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    //如果对应删除的音乐是播放状态，那需要先停止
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
                                    // Removed after the player is stopped, so the track is not
                                    // removed while still playing; the position is the one
                                    // captured when the row was tapped.
                                    musicDTOS.remove(position);
                                    loadPlayList(musicDTOS);
                                    // Deleting the last track switches to the empty view.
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
     * Handles playback controls, the sensitivity dialog, the pickup source and the play mode
     * cycle.
     */
    @OnClick({R.id.next_bt, R.id.play_bt, R.id.previous_bt,
            R.id.play_mode, R.id.play_more, R.id.radio_musicfile_view,
            R.id.radio_microphone_view})
    public void onViewClicked2(View view) {

        switch (view.getId()) {
            case R.id.next_bt://下一首歌曲
                LKLog.debug("===> next_bt <===");
                // Wraps at the end of the list; with no tracks or no current track, nothing
                // happens.
                MusicDTO nextMusicDTO2 = getNextMusic();
                if (nextMusicDTO2 == null) {
                    return;
                }
                requestMicrophonePermissionBtn(3, nextMusicDTO2);
                break;
            case R.id.play_bt:
                LKLog.debug("===> play_bt <===");
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    // 500 ms after pausing, the light is sent one of the seven colours, picked by
                    // truncating Math.random()·7 into 0–6.
                    mHandler.postDelayed(() -> SigmeshClient.getInstance().setLightRgb(colorArr[(int) (Math.random() * colorArr.length)]), 500);
                    updatePlayButtonState();
                } else {
                    // When stopped or paused, play goes through the permission check as type 1;
                    // with no current track the tap does nothing.
                    if (musicDTO != null) {
                        requestMicrophonePermissionBtn(1, musicDTO);
                    }
                }
                break;
            case R.id.previous_bt://上一首歌曲

                LKLog.debug("===> previous_bt <===");
                MusicDTO previousMusicDTO = getPreviousMusic();
                if (previousMusicDTO == null) {
                    return;
                }
                requestMicrophonePermissionBtn(2, previousMusicDTO);
                break;
            case R.id.play_more://灵敏度设置
                // Starts from the stored sensitivity and sends the chosen value only to the
                // device; unlike the seek bar, it does not call setRhythmSensitiv here.
                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()),
                        LightRhythmService.MINVOLUME));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int sensitivit) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), sensitivit);
                    }
                });
                sensitivityDialog.show();
                break;

            case R.id.radio_microphone_view: //麦克风
                // The controller rhythm starts only when moving to the microphone, not on a repeat
                // tap.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }

                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view://音乐

                // Leaving the microphone stops the controller rhythm first.
                if (sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).stopController();
                }
                sampMode = SampMode.file;
                setPickupTypeUI(false);
                // Any AudioRecord made by getNoiseLevel is stopped and released, and its loop ends
                // because sampMode is no longer mic.
                if (micAudioRecord != null) {
                    micAudioRecord.stop();
                    micAudioRecord.release();
                    micAudioRecord = null;
                }
                break;

            case R.id.play_mode:
                LKLog.debug("===> play_mode <===");
                // Cycles single, then list, then random, then single again, showing a toast and
                // the matching icon each time.
                if (playMode == PlayMode.single) {
                    //切换为列表模式
                    playMode = PlayMode.list;
                    showToast(getContext().getResources().getString(R.string.strip115));
                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_list_light));
                } else if (playMode == PlayMode.list) {
                    //切换为随机模式
                    playMode = PlayMode.random;
                    showToast(getContext().getResources().getString(R.string.strip116));
                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_random_light));
                } else if (playMode == PlayMode.random) {
                    //切换为单曲循环
                    playMode = PlayMode.single;
                    showToast(getContext().getResources().getString(R.string.strip114));
                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_single_light));
                }
                break;


        }
    }

    /**
     * @param type    1.播放 2.上一首 3.下一首 4.播放列表item
     * @param musicDT
     */

    public void requestMicrophonePermissionBtn(int type, MusicDTO musicDT) {
        // Returns early if the device cannot be controlled or audio was refused; unlike
        // requestMicrophonePermission, it never asks the system itself and only shows the settings
        // dialog when audio was requested before.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        if (isRefuseAudioPermissions) {
            return;
        }

        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.AUDIO)) {
            // Type 1 resumes or reopens the current track; types 2, 3 and 4 open the given track
            // and highlight it in the list.
            switch (type) {
                case 1:
                    rePlayMusic();
                    updatePlayButtonState();
                    break;
                case 2:
                case 3:
                case 4:
                    playMusic(musicDT);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDT);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
            }
        } else {
            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                } else {
                    String content = getResources().getString(R.string.permission_019);
                    audioPermissionDialog = new PermissionsDialog(mContext, content, true,
                            () -> PermissionsUtils.manualSetPermission(getActivity()));
                    audioPermissionDialog.show();
                }
            }
        }
    }

    /**
     * Marks one pickup source as checked and colours its label with the theme colour, greying the
     * other.
     */
    private void setPickupTypeUI(boolean isStartMic) {
        radioMusicFile.setBackgroundResource(isStartMic ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isStartMic ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isStartMic ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isStartMic ? R.color.color_999999 : R.color.theme_color));
    }


    /**
     * Finds the current track by reference and steps back one, wrapping from the first to the
     * last; with 3 tracks and the current at index 0 it returns index 2. A track not found leaves
     * i at size, so the last track is returned.
     */
    private MusicDTO getPreviousMusic() {

        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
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
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Finds the current track by reference and returns the next one, wrapping from the last to the
     * first; with 3 tracks, index 2 gives index 0, and a track not found counts as index 0, so
     * index 1 is returned.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
            return null;
        }
        int i = 0;
        for (i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                break;
            }
        }
        //当前音乐不在列表中时从第一首算起
        if (i >= musicDTOS.size()) {
            i = 0;
        }
        if (i + 1 < musicDTOS.size()) {
            return musicDTOS.get(i + 1);
        } else {
            if (i == (musicDTOS.size() - 1)) {
                return musicDTOS.get(0);
            }

            return null;
        }
    }


    /**
     * Only the playing state gets the first drawable; pausing and stopped share the other.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
        }

    }

    /**
     * Shows the empty view in place of the playlist.
     */
    private void showNotPlayList() {
        notPlayListLayout.setVisibility(View.VISIBLE);
        playListLayout.setVisibility(View.GONE);
    }

    /**
     * 关闭所有律动，并按 pageType 进行后续页面操作
     */
    public void closeAllRhythm(int pageType, int pageIndex) {
        // In PLAYER mode the player is stopped and released and no track stays current; for any
        // other mode the manager stops all rhythm. Then pageType 1 closes the host activity, 2
        // opens tab pageIndex, 3 switches the light, 4 opens settings, and any other value does
        // nothing more.
        isInRhythm = false;
        if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
            //停止播放
            if (player != null) {
                player.stop();
                player.release();
                player = null;
                setMusicState(MusicState.stopped);
                musicDTO = null;
                // Clears the highlight, because no track is current any more.
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.notifyDataSetChanged();
                updatePlayButtonState();
            }
        } else {
            MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();
        }
        switch (pageType) {
            case 1:
                AppManager.getAppManager().finishActivity(PanelLightTelinkActivity.class);
                break;
            case 2:
                ((PanelLightTelinkActivity) getActivity()).chooseTabPage(pageIndex);
                break;
            case 3:
                ((PanelLightTelinkActivity) getActivity()).onSwitchLight();
                break;
            case 4:
                ((PanelLightTelinkActivity) getActivity()).switchSetActivity();
                break;
        }
    }

    /**
     * Sensitivity changes posted from elsewhere are applied unless the fragment is destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent setRhythmSensitivEvent) {
        if (isDestroy) {
            return;
        }
        setRhythmSensitiv(setRhythmSensitivEvent.value);
    }

    /**
     * Device replies with cmd 2 or 0 apply the reported value locally; other cmd values are
     * ignored.
     */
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
     * Converts the raw value into the service's static MINVOLUME, stores the raw value per device
     * code and moves the seek bar; it sends nothing to the device.
     */
    public void setRhythmSensitiv(int sensitiv) {
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(sensitiv);

        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), sensitiv);
        sensitivity_seekbar.setProgress(sensitiv);
    }

    /**
     * The player is stopped and released here and the rhythm service shut down on fragment destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        // The Visualizer is released as well, since it belongs to the player session that was just
        // released.
        if (mVisualizer != null) {
            mVisualizer.release();
            mVisualizer = null;
        }
        MusicRhythmManage.getInstance(getActivity()).stopService();
    }

    /**
     * Pending handler posts are cleared when the view goes, so the delayed permission request and
     * colour send do not run against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //remove all handler to pre leak
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * The same 8000 Hz rate is written as a literal in BUFFER_SIZE and getNoiseLevel.
     */
    int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Minimum buffer for 8000 Hz 16-bit capture; getVolume uses it as the read length on the
     * microphone path.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT,
            AudioFormat.ENCODING_PCM_16BIT);

    /**
     * Records from the microphone on a pool thread; about every 400 ms it computes a volume and,
     * if that volume is above MINVOLUME while music is playing, passes it to setRhythmComm.
     */
    public void getNoiseLevel() {
        int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT);
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A fragment already destroyed never starts recording.
                if (isDestroy) return;
                micAudioRecord.startRecording();
                byte[] buffer = new byte[bufferSize];
                // The loop ends when sampMode leaves mic, which the music-file pickup handler
                // does.
                while (sampMode == SampMode.mic) {
                    if (micAudioRecord != null) {
                        int volume = getVolume(buffer, false);
                        // Volumes at or below MINVOLUME are ignored, so a higher stored
                        // sensitivity value can let quieter sound through, depending on how
                        // MeshLightUtils maps it.
                        if (volume - LightRhythmService.MINVOLUME > 0) {
                            if (musicEffect != null && musicState == MusicState.playing) {
                                setRhythmComm(volume);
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
     * setRhythmComm draws a zone index from this generator on every call.
     */
    private Random random = new Random();
    /**
     * indexs and lums fill in step, one pair per call, and are cleared after every third call.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    /**
     * Each call adds a random index from 0 to 23 and a brightness; the third call sends all three
     * pairs with the current effect mode in one command and clears both lists. Volumes 40, 50 and
     * 70 send brightness 40, 60 and 100.
     */
    private void setRhythmComm(final int volume) {
        int index = random.nextInt(24);
        final int lum = getBrightness(volume);
        indexs.add(index);
        lums.add(lum);
        // The lists never hold more than two pairs between sends, so the first three entries are
        // always the newest batch.
        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0), lums.get(1), indexs.get(1), lums.get(2),
                    indexs.get(2), musicEffect.getEffectMode());
            indexs.clear();
            lums.clear();
        }
    }

    /**
     * Opens the details screen with the rhythm state, RGB support and whether phone mode is
     * active.
     */
    @OnClick(R.id.radioGroup)
    public void onClickDetails(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, CommonRhythmDetailsActivity.class);
    }

    /**
     * A changed sync list, given as device codes, replaces the current synced devices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    //获取缓存的同步律动列表
    private void getCacheSynchDevices() {
        // The list is created here once; getSynchDeviceInfos only clears and refills it, so this
        // must run before any RhythmListChangeEvent arrives.
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo bean = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (bean != null && !StringUtil.isEmpty(bean.getSynchDeviceCodes())) {
            String synchDeviceCodes = bean.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
            // The stored codes are a JSON array of strings.
            getSynchDeviceInfos(new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
            }.getType()));
        }
    }

    /**
     * Keeps each known device whose code is in the list, without duplicates, then shows the count;
     * codes with no matching device are skipped.
     */
    private void getSynchDeviceInfos(List<String> synchDeviceCodes) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem devicesGroup : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo listInfo = devicesGroup.getDeviceInfo();
            if (listInfo != null && synchDeviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(listInfo)) && !mSynchDeviceInfos.contains(listInfo)) {
                mSynchDeviceInfos.add(listInfo);
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * Splits a packed colour into red, green and blue, so 0xFF8040 gives 255, 128 and 64.
     */
    private int[] colorData(int color) {
        int[] rgb = new int[3];
        rgb[0] = (0xff0000 & color) >> 16;
        rgb[1] = (0xff00 & color) >> 8;
        rgb[2] = (0xff & color);
        return rgb;
    }


    //设置大小 10~100
    private int getBrightness(final int volume) {
        // Doubles the volume above 20 and clamps the result to 10–100: a volume of 40 gives 40, 20
        // gives 0 and is raised to 10, and 80 gives 120 and is capped at 100.
        int lum = (volume - 20) * 2;
        if (lum < 10) {
            lum = 10;
        }
        if (lum > 100) {
            lum = 100;
        }
        return lum;
    }

    /**
     * Returns false, so touches are never consumed and reach the view's normal handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    //定义音乐播放的状态
    enum MusicState {
        /**
         * Starts as stopped; changes go through setMusicState, which also starts or stops the
         * device rhythm.
         */
        playing,
        pausing,
        stopped
    }

    //定义列表的播放模式

    enum PlayMode {
        /**
         * The play_mode button cycles these, and the completion handler in playMusic picks the
         * next track by them.
         */
        single,
        list,
        random
    }

    /**
     * file drives the light from the player's Visualizer captures, mic from the controller rhythm
     * and the AudioRecord loop.
     */
    enum SampMode {
        file,
        mic
    }
}
