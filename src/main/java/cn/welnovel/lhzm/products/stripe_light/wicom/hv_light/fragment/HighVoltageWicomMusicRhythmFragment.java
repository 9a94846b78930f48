/*
 * Runs the music-rhythm screen for one device. The user picks a rhythm source (phone, controller
 * or in-app player) and the code turns audio level into brightness commands sent to the device.
 * init reads the current device from the application, wires the listeners, builds the effect and
 * mode choices from the stored light info, requests permissions and loads the devices to keep in
 * sync. A mode switch first stops the previous mode's rhythm, then after 500 ms re-checks audio
 * permission and starts the new mode through MusicRhythmManage or the local MediaPlayer. In player
 * mode a Visualizer on the player's audio session samples the waveform, turns it into a decibel
 * value, and setRhythmComm sends one command for every three values. The playlist lives in
 * musicDTOS and is saved as JSON in preferences under the device serial number; player, musicDTO
 * and musicState are shared by every playback path and must change together.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomActivity;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.SigmeshRhythmDetailsActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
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
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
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
 * Also registered as a touch listener, but onTouch never consumes an event.
 */
public class HighVoltageWicomMusicRhythmFragment extends SigMeshBaseFragment implements View.OnTouchListener {

    @Override
    protected int getViewId() {
        return R.layout.fragment_highvoltage_wicom_music_rhythm;
    }

    /**
     * Created with the fragment and used for the delayed permission check after a mode switch and
     * the delayed colour after a pause; onDestroyView clears its pending callbacks.
     */
    public Handler mHandler = new Handler();

    /**
     * Static, so every instance of this fragment shares the device that init last read from the
     * application; each device command and preference key below is derived from it.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * 音乐播放对象
     */
    private MediaPlayer player;
    /**
     * 音乐列表
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();

    /**
     * Height of the visualizer view in dp; setupVisualizerFxAndUI multiplies it by the display
     * density, e.g. 50 × 3.0 gives 150 px on a density-3 screen.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;

    /**
     * Starts as stopped. Most changes go through setMusicState, which also sends a start or stop
     * rhythm command to the device; onEnterBackground assigns it directly and sends nothing.
     */
    MusicState musicState = MusicState.stopped;

    /**
     * Defaults to list. The play_mode button cycles it single → list → random → single, and the
     * player's completion listener reads it to choose the next song.
     */
    PlayMode playMode = PlayMode.list;
    /**
     * 当前播放歌曲
     */
    private MusicDTO musicDTO;
    /**
     * Created lazily by loadPlayList over the same musicDTOS list object, so any edit to musicDTOS
     * appears once notifyDataSetChanged is called.
     */
    private WicomMusicPlayListAdapter musicPlayListAdapter;

    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.view_space)
    public Space view_space;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;

    /**
     * True from startRhythm until closeAllRhythm; passed to the details screen as "rhythm_state".
     */
    public boolean isInRhythm;

    /**
     * Bound to one MediaPlayer audio session, so setupVisualizerFxAndUI releases it and builds a
     * new one for every new player; onDestroy releases the last one.
     */
    private Visualizer mVisualizer;
    private VisualizerView mVisualizerView;// 可视化图
    /**
     * Set from the light info; besides listing CONTROLLER as a mode, it decides whether the
     * music-source selector is visible in PLAYER mode.
     */
    private boolean isSupportController;
    public boolean isSupportRgb;
    /**
     * 当前模式
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    /**
     * 播放档位列表
     */
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;

    /**
     * 语音模块采集
     */
    private AudioRecord micAudioRecord;

    /**
     * 播放模式
     */
    enum PlayMode {
        single,//单曲
        list,//列表
        random;//随机
    }

    enum SampMode {
        file,//下载后的音频文件
        mic; //麦克风实时采集的声音数据
    }

    /**
     * Only matters in PLAYER mode: with file, levels come from the Visualizer callback; with mic,
     * they come from the controller path and the getNoiseLevel loop, which runs only while this
     * stays mic.
     */
    private SampMode sampMode = SampMode.file;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;

    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;

    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;

    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;

    /**
     * Stays true until startRhythm first runs, so onResume re-requests the microphone only after a
     * rhythm has been started once; the first start comes from the mode listener's delayed
     * request.
     */
    public boolean isFirstRhythm = true;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must be assigned first, because every later step reads the device's MAC, code or serial
        // number from it.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
        initListener();
        initView();
        requestPermissions();
        // Creates mSynchDeviceInfos, which startRhythm passes to MusicRhythmManage and
        // rhythmListChangeEvent clears and refills, so it has to run before either.
        getCacheSynchDevices();
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));

    }

    /**
     * Rebuilds the playlist from preferences each time PLAYER mode is entered. Clearing first
     * stops stored songs from being appended twice, and loadPlayList then saves the merged list
     * again and refreshes the view.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    /**
     * Parallel to the effect labels built in initView: the label at index i selects the id at
     * index i, so the first label maps to 4, the second to 6, the third to 3 and the fourth to 2.
     */
    private ArrayList<Integer> effectIds;

    private void initView() {
        // Applies a default sensitivity of 50 so the threshold is set before any stored or device
        // value arrives.
        setRhythmSensitiv(50);
        // Keyed by the device code. When no light info is stored, no effects or modes are
        // configured, rhythmModes stays null and isSupportRgb stays false.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> effects = new ArrayList<>();
            effectIds = new ArrayList<>();
            // Each label takes either the Mirage string or the strip string depending on
            // isSupportMirage; the order of labels must match the order of ids added below.
            effects.add(getResources().getString(isSupportMirage ? R.string.multicolor030 : R.string.strip007));
            effects.add(getResources().getString(isSupportMirage ? R.string.multicolor031 : R.string.strip008));
            effects.add(getResources().getString(isSupportMirage ? R.string.multicolor029 : R.string.strip006));
            effects.add(getResources().getString(isSupportMirage ? R.string.multicolor033 : R.string.strip107));

            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            musicEffect.setEffectData(effects, effectIds);
            // The starting effect is the first label, with id 4.
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));

            // Written to a static field of the service, so the version is visible to every user of
            // LightRhythmService, not just this screen.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isPhoneRhythm = commonLightInfo.getIsSupportPhoneMike();
            isSupportController = commonLightInfo.getIsSupportControllerMike();
            boolean isSupportPlayerModel = commonLightInfo.getIsSupportMusicPlayer();

            rhythmModes = new ArrayList<>();
            if (isPhoneRhythm)
                rhythmModes.add(SwitchRhytmModeView.ModeType.PHONE);
            if (isSupportController)
                rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
            if (isSupportPlayerModel)
                rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);

            musicModes.showShowModes(rhythmModes);
            // Guards against an empty list, since get(0) would throw IndexOutOfBoundsException
            // when the device supports none of the three modes.
            if (!rhythmModes.isEmpty())
                musicModes.setMode(rhythmModes.get(0));

            // The page code is a comma-separated list; each piece becomes one entry passed to
            // getPageStyle. isSupportRgb is then true for any of the six RGB-related styles tested
            // below.
            String[] pagesCode = commonLightInfo.getColorfulPageCode().split(",");
            List<String> colors = Arrays.asList(pagesCode);
            if (colors != null) {

                ColorfulPageStyle style = MeshLightUtils.getPageStyle(colors);
                if (pagesCode != null)
                    isSupportRgb = style == ColorfulPageStyle.DYNAMIC_RGB || style == ColorfulPageStyle.RGB
                            || style == ColorfulPageStyle.DYNAMIC_RGB_CCT || style == ColorfulPageStyle.RGB_CCT
                            || style == ColorfulPageStyle.DYNAMIC_RGB_WHITE || style == ColorfulPageStyle.RGB_WHITE;
            }
        }
        // Runs whether or not light info was found, so the waveform and sensitivity bar are always
        // configured.
        initWaveUI();

        // Passing false highlights the music-file option, which matches the default sampMode of
        // file.
        setPickupTypeUI(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // requestMicrophonePermission ends in startRhythm when the permission is granted, so on
        // return to the screen the current mode's rhythm restarts, but only after one has already
        // been started.
        if (!isFirstRhythm)
            requestMicrophonePermission();
        ((HighVoltageWicomActivity) getActivity()).setSwitch(true, false);
    }

    private PermissionsDialog audioPermissionDialog;
    /**
     * Set once the user denies the system audio prompt; from then on both permission request
     * methods return at once for the life of this fragment instance.
     */
    public boolean isRefuseAudioPermissions;

    /**
     * Has three outcomes. If audio is granted it starts the current mode's rhythm. If audio was
     * requested before, it shows a dialog leading to the app settings, never two at once.
     * Otherwise it marks audio as requested and shows the system prompt.
     */
    public void requestMicrophonePermission() {
        if (isRefuseAudioPermissions) {
            return;
        }

        PermissionsManager manager = PermissionsManager.getInstance(getActivity());
        if (manager.checkPermission(PermType.AUDIO)) {
            switchRhythmPage();
        } else {
            String permissionText = "";
            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                permissionText = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, permissionText, true, () -> {
                    PermissionsUtils.manualSetPermission(getActivity());
                });
                audioPermissionDialog.show();
            } else {
                // Recorded before prompting, so the next attempt after a denial takes the
                // settings-dialog branch instead of prompting again.
                PermissionsUtils.setRequestedAudio();
                manager.requestPermission((results, allGranted) -> {
                    if (allGranted) {
                        switchRhythmPage();
                    } else {
                        isRefuseAudioPermissions = true;
                    }
                }, PermType.AUDIO);
            }
        }
    }

    /**
     * Starts the rhythm for whichever mode the selector currently shows, not for lastModeType.
     */
    public void switchRhythmPage() {
        startRhythm(musicModes.getCurrentMode());
    }

    /**
     * Bound to two views given as resource ids; both open the same import dialog.
     */
    @OnClick({R.id.add_music, 2131296396})
    public void onAddMusic(View v) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * Linear scan that treats two songs as the same when their paths are equal strings; an empty
     * or null list returns false.
     */
    private boolean isMusicExist(MusicDTO musicDTO) {
        if (musicDTOS != null && musicDTOS.size() > 0) {
            for (int i = 0; i < musicDTOS.size(); i++) {
                MusicDTO musicDTO1 = musicDTOS.get(i);
                if (musicDTO1.getPath().equals(musicDTO.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    //保存到物理存储
    void saveToPhysics(List<MusicDTO> musicDTOS, String sn) {
        String key = sn;
        Gson gson = new Gson();
        String json = gson.toJson(musicDTOS);
        LKLog.debug("saveToPhysics key = " + key + "==> " + json);
        PreferencesUtils.putString(MyApplication.getApp(), key, json);
    }

    //判断是否存在
    boolean isExist(String url) {
        if (musicDTOS == null) return false;
        if (musicDTOS.size() == 0) return false;
        for (MusicDTO musicDTO : musicDTOS) {
            if (musicDTO.getPath().indexOf(".mp3.temp") != -1) {
                return true;
            }

            if (url.equals(musicDTO.getPath())) {
                return true;
            }

        }
        return false;
    }

    /**
     * 收到app进入后台事件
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

    //从物理存储加载

    void loadFromPhysics(String key) {
        Gson gson = new Gson();
        String json = PreferencesUtils.getString(MyApplication.getApp(), key);
        if (json == null || "".equals(json)) {
            return;
        }
        // The anonymous TypeToken subclass carries the generic type List<MusicDTO>, which Gson
        // needs to build MusicDTO elements instead of maps.
        Type type = new TypeToken<List<MusicDTO>>() {
        }.getType();
        List<MusicDTO> musicDTOSs = gson.fromJson(json, type);

        if (musicDTOSs != null && musicDTOSs.size() > 0) {

            for (MusicDTO musicDTO : musicDTOSs) {
                if (musicDTO.getPath().indexOf(".mp3.temp") != -1) continue;
                if (isExist(musicDTO.getPath())) {
                    continue;
                }
                musicDTOS.add(musicDTO);

            }

            LKLog.debug("loadFromPhysics key = " + key + "==> " + json);
            LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
        }

    }

    /**
     * Offers three import sources: the device's local music, the server, and the local network,
     * whose handler is empty.
     */
    void showImportDialog() {
        MusicImprotDataDialog importDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                // The loading indicator is dismissed in the scan callback before the selection
                // dialog opens.
                showLoading();
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> musicDTOSs) {
                        dismissLoading();
                        ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, musicDTOSs, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> list) {
                                // Selected songs whose path is already in the list are skipped,
                                // and loadPlayList then saves and refreshes the merged list.
                                if (list != null && list.size() > 0) {

                                    for (int i = 0; i < list.size(); i++) {
                                        LKLog.debug("musicDTO is " + list.get(i).toString());
                                        MusicDTO musicDTO = list.get(i);
                                        if (isMusicExist(musicDTO)) continue;
                                        musicDTOS.add(musicDTO);
                                    }
                                    loadPlayList(musicDTOS);

                                    // Plays the last entry of the list, and only when audio
                                    // permission is granted; if every selected song was already
                                    // present, that entry is an older song, not a new import.
                                    if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                        //播放导入的音乐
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
                // Logged-in and guest users call different endpoints with the same arguments; both
                // send success to handleRequestMusicList and dismiss the loading indicator on
                // failure.
                if (HomeUtil.isLogin()) {
                    requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                        @Override
                        public void success(MusicDOInfo musicDOInfo) {
                            handleRequestMusicList(musicDOInfo);
                        }

                        @Override
                        public void fail(int errCode) {
                            LKLog.debug("===> importFromServer <=== fail");
                            dismissLoading();
                        }
                    });
                } else {
                    requestApi.getTouristMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                        @Override
                        public void success(MusicDOInfo musicDOInfo) {
                            handleRequestMusicList(musicDOInfo);
                        }

                        @Override
                        public void fail(int errCode) {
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
        importDataDialog.show();
    }

    /**
     * Converts server items into MusicDTOs, using the item URL as the path and marking each as not
     * downloaded. When the server returns no items, only the loading indicator is dismissed and no
     * dialog appears.
     */
    public void handleRequestMusicList(MusicDOInfo musicDOInfo) {
        LKLog.debug("===> importFromServer <===  success");
        dismissLoading();
        List<MusicDO> list = musicDOInfo.getList();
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

                // The time field is a number of seconds held as a string; e.g. "185" gives 3
                // minutes and 5 seconds, shown as "03:05". A non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                int minute = Integer.parseInt(musicDO.getTime()) / 60;
                int second = Integer.parseInt(musicDO.getTime()) % 60;

                String time = String.format("%02d:%02d", minute, second);
                musicDTO.setDurationFormat(time);

                musicDTOSs.add(musicDTO);

            }

            ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDTOSs, new ImportMusicDialog.ImportMusicCallback() {
                @Override
                public void result(List<MusicDTO> list) {
                    LKLog.debug("saveToPhysics from network 11 ==> " + list.size());
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + list.get(i).toString());
                            MusicDTO musicDTO = list.get(i);

                            // A song is skipped if its path is already listed, or if isExist
                            // reports it, which includes the case where any listed path contains
                            // ".mp3.temp".
                            if (isMusicExist(musicDTO)) continue;
                            if (isExist(musicDTO.getPath())) continue;
                            musicDTOS.add(musicDTO);
                        }
                        loadPlayList(musicDTOS);

                        // As with a local import, the last list entry is played only when audio
                        // permission is granted.
                        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                            //播放导入的音乐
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

    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType modeType) {
                // Choosing the mode that is already active does nothing, so repeated taps don't
                // restart the rhythm.
                if (lastModeType != null && lastModeType == modeType)
                    return;
                // PHONE and CONTROLLER show the same layout: the live waveform, with the playlist
                // and source selector hidden.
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
                    // The source selector appears only when the device supports the controller
                    // microphone.
                    musicSource.setVisibility(isSupportController ? View.VISIBLE : View.GONE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    musicEffect.setVisibility(View.GONE);
                    view_space.setVisibility(View.VISIBLE);
                    // Reloads the playlist and selects its first song as the current one without
                    // playing it; an empty list shows the empty-playlist view instead.
                    initMusicData();
                    if (musicDTOS == null || musicDTOS.size() <= 0)
                        showNotPlayList();
                    if (musicDTOS != null && musicDTOS.size() >= 1) {
                        musicDTO = musicDTOS.get(0);
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }
                }
                // Stops the previous mode before the new one starts; on the first switch
                // lastModeType is null and stopRhythm does nothing.
                stopRhythm(lastModeType);
                // The start is delayed by 500 ms and goes through the permission check, while
                // lastModeType is updated at once, so effect changes made in the meantime already
                // route to the new mode.
                mHandler.postDelayed(() -> requestMicrophonePermission(), 500);
                lastModeType = modeType;
            }
        });
        // Routes an effect change to the source that is running: the rhythm service for PHONE if
        // it exists, the manager's controller for CONTROLLER, and the controller for PLAYER only
        // while sampling the microphone. In file sampling the effect is read from musicEffect each
        // time setRhythmComm sends a command.
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect modeEffect, int effectMode) {
                LogUtil.e("------onSwitch----" + modeEffect);
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null)
                        rhythmService.setSwitchMode(effectMode);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectMode);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
                    if (sampMode == SampMode.mic) {
                        MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectMode);
                    }
                }

            }
        });

        // The sync view's show and dismiss callbacks toggle the rhythmic-cue text.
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event to the view's normal handling.
        return false;
    }

    /**
     * Loads the background animation with a linear interpolator so it moves at constant speed;
     * false clears it from the view.
     */
    private void musicBgAnimation(boolean isStart) {
        if (isStart) {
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
     * PHONE and CONTROLLER hand the device, waveform bar, chosen mode, current effect id and
     * synced devices to MusicRhythmManage and start the background animation. PLAYER only resumes
     * a player whose state is already playing; it never picks or starts a new song.
     */
    public void startRhythm(SwitchRhytmModeView.ModeType modeType) {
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
     * Stops whichever mode was active. For PLAYER it pauses only a playing player, which sends a
     * stop to the device through setMusicState, and leaves a paused or stopped player as it is;
     * with no player it returns before updating the button.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType lastModeType) {
        if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player == null)
                return;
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
     * Every call sends a command, even when the state is unchanged: playing starts device sync,
     * while stopped and pausing both stop the device rhythm. The new state is stored only after
     * the command is sent.
     */
    private void setMusicState(MusicState musicState) {
        switch (musicState) {
            case playing:
                DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceDto.getDeviceMac(), 0);
                break;
            case stopped:
            case pausing:
                DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
                break;
        }

        this.musicState = musicState;
    }

    /**
     * 申请媒体读写与录音权限
     */
    private void requestPermissions() {
        PermissionsManager permissionsManager = PermissionsManager.getInstance(mContext);
        permissionsManager.requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> permissions, boolean allGranted) {

            }
        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO, PermType.WRITE, PermType.AUDIO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean isAllGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                isAllGranted &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Sets the waveform bar to progress 33 with dp-based bar width, gap, minimum height and corner
     * radius, bottom-aligned, and gives it a sample of random bar heights.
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
            public void onProgressChanged(WaveformSeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        waveformSeekBar.release();

        // The initial sensitivity comes from preferences under a key built from the device code,
        // falling back to LightRhythmService.MINVOLUME.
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
                // Sent to the device only when the drag ends, then mapped into the local
                // threshold; unlike the sensitivity dialog, this path does not write the value to
                // preferences.
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
                setRhythmSensitiv(seekBar.getProgress());
            }
        });

    }

    /**
     * Returns 50 random bar heights, each in 0 to 49.
     */
    private int[] getDummyWaveSample() {
        Random random = new Random();
        int[] sample = new int[50];
        for (int i = 0; i < 50; i++) {
            sample[i] = random.nextInt(50);
        }
        return sample;
    }

    //创建可视化组件
    private void setupVisualizerFxAndUI() {
        if (mVisualizerView == null) {
            // 创建VisualizerView
            mVisualizerView = new VisualizerView(getContext());
            // 设置VisualizerView的大小 宽度填满屏幕 高设置成50dp
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (VISUALIZER_HEIGHT_DIP * getResources().getDisplayMetrics().density)));
            // 添加到布局里面
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);//隐藏
            LKLog.debug("mVisualizerView 11 ==> ");
        }
        LKLog.debug("mVisualizerView 22 ==> ");

        // Create the Visualizer object and attach it to our media player.
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer,
                                                      byte[] bytes, int samplingRate) {
                        // Captures that arrive after destroy, or while the music is paused or
                        // stopped, are dropped before touching any view.
                        if (isDestroy) return;
                        if (musicState == MusicState.stopped || musicState == MusicState.pausing) return;
                        mVisualizerView.updateVisualizer(bytes);
                        if (sampMode == SampMode.file) {
                            long current = System.currentTimeMillis();
                            // At most one capture in any 400 ms window reaches setRhythmComm;
                            // since a command needs three values, the device gets at most about
                            // one command every 1.2 s from this path.
                            if (current - timeRgb > 400) {
                                timeRgb = current;
                                int val = getVolume(bytes, true);
                                if (musicEffect != null && musicState == MusicState.playing) {
                                    setRhythmComm(val);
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
     * For Visualizer data each byte is unsigned 8-bit centred on 128, so 128 is subtracted;
     * microphone data is first read into the buffer. The result is 20 + 10·log10 of the mean
     * square, e.g. every sample ±64 gives a mean square of 4096 and 20 + 36.1, returned as 56.
     */
    private int getVolume(byte[] buffer, boolean isVis) {
        int len = isVis ? buffer.length : micAudioRecord.read(buffer, 0, BUFFER_SIZE);
        long sum = 0;
        for (int i = 0; i < buffer.length; i++) {
            int sample = isVis ? (buffer[i] & 0xFF) - 128 : buffer[i];
            sum += sample * sample;
        }
        double bp = (double) sum / len;
        double db = 20 + 10 * Math.log10(bp);
        LogUtil.e("TZG", "分贝值:" + db);
        return (int) db;
    }

    /**
     * Treats each byte as a fraction of 32768, takes the RMS and converts it to decibels,
     * returning the magnitude when negative; e.g. every byte 64 gives an RMS of 1/512, which is
     * about −54.2 dB and is returned as 54.2.
     */
    private double waveFormDataCaptureTodbAmp(byte[] buffer) {

        int len = buffer.length;
        double sum = 0;
        for (int i = 0; i < len; i++) {
            double v = buffer[i] / 32768.0;
            sum += v * v;
        }
        double rms = Math.sqrt(sum / len);
        double db = 20 * Math.log10(rms);
        return db < 0 ? Math.abs(db) : db;

    }

    /**
     * Combines byte pairs, low byte first, into 16-bit values scaled by 32768, then divides the
     * sum of squares by the buffer length and by 2 before the square root; a zero RMS returns 0
     * instead of taking log10(0).
     */
    private double fftDataCaptureTodbAmp(byte[] buffer) {
        int len = buffer.length;
        double sum = 0;
        for (int i = 0; i < len / 2; i++) {
            double v = (buffer[i * 2] | buffer[i * 2 + 1] << 8) / 32768.0;
            sum += v * v;
        }

        double rms = Math.sqrt(sum / buffer.length / 2.0);

        if (rms == 0) return (double) 0;
        double db = 20 * Math.log10(rms);
        return db < 0 ? Math.abs(db) : db;
    }

    /**
     * Seven fixed colours, running from red through orange, yellow, green and cyan to blue and
     * violet; the play button picks one at random after a pause.
     */
    private int[] colorArr = {Color.rgb(255, 0, 0),
            Color.rgb(255, 165, 0),
            Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 0),
            Color.rgb(0, 255, 255),
            Color.rgb(0, 0, 255),
            Color.rgb(139, 0, 255)};

    /**
     * API client built from the shared Http instance and used for both server music-list requests.
     */
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);

    /**
     * Splits the buffer into thirds and adds the absolute byte values of each third into r, g and
     * b, keeping each modulo 256; e.g. with 9 bytes, segment is 3, r takes indexes 0–2, g takes
     * 4–5 and b takes 7–8.
     */
    private int audioToRGB(byte[] buffer) {
        int rgb;
        int segment = buffer.length / 3;
        int r = 0, g = 0, b = 0;
        for (int i = 0; i < buffer.length; i++) {
            if (i < segment) {
                r = r + Math.abs(buffer[i]);
            }
            if (i > segment && i < segment * 2) {
                g = g + Math.abs(buffer[i]);
            }
            if (i > segment * 2 && i < segment * 3) {
                b = b + Math.abs(buffer[i]);
            }
        }
        rgb = Color.rgb(r % 256, g % 256, b % 256);
        return rgb;
    }

    /**
     * Time of the last forwarded file-mode capture; starting at 0 lets the first capture through.
     */
    private long timeRgb = 0;


    /**
     * Joins the bytes with a leading comma before each one, e.g. {1, -2} becomes ",1,-2".
     */
    private String bytesToString(byte[] buffer) {
        String s = "";
        for (int i = 0; i < buffer.length; i++) {
            s += "," + buffer[i];
        }
        return s;
    }


    /**
     * 播放音乐
     */
    private void playMusic(MusicDTO musicDTO) {
        if (musicDTO == null) return;
        // Only a player in the playing or pausing state is stopped and reset; any previous
        // player is then released before it is replaced below.
        if (musicState == MusicState.playing || musicState == MusicState.pausing) {
            player.stop();
            player.reset();
            if (mVisualizer != null)
                mVisualizer.setEnabled(false);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        Uri uri;
        // Any path containing "http" is opened as a URL; every other path is treated as a local
        // file.
        if (musicDTO.getPath().indexOf("http") != -1) {
            uri = Uri.parse(musicDTO.getPath());
        } else {
            File file = new File(musicDTO.getPath());
            uri = Uri.fromFile(file);
        }
        // MediaPlayer.create prepares the player synchronously and returns null on failure.
        // musicDTO is updated even then, so a later play request retries the same song from the
        // stopped state.
        player = MediaPlayer.create(getContext(), uri);
        this.musicDTO = musicDTO;
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        // The state is set to playing, which also tells the device to start syncing, before the
        // Visualizer is enabled, so its first captures pass the playing check.
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        // On completion, single replays the same song, list moves on through getNextMusic
        // (wrapping from the last song to the first), and random may pick the same song again.
        // Each branch calls playMusic, which releases the finished player, and a null choice
        // leaves playback stopped.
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
                    MusicDTO musicDTO1 = getNextMusic();
                    playMusic(musicDTO1);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO1);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.random) {
                    MusicDTO musicDTO1 = getRandomMusic();
                    playMusic(musicDTO1);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO1);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 模拟随机播放
     */
    private MusicDTO getRandomMusic() {

        if (musicDTOS.size() == 0) return null;
        if (musicDTO == null) return null;

        double a = 0;
        double r = Math.random();

        int randomNumber = (int) (a + (musicDTOS.size()) * r);
        LKLog.debug("randomNumber ==> " + randomNumber);
        return musicDTOS.get(randomNumber);
    }

    /**
     * Acts only when playing; pausing also sends the device a stop through setMusicState.
     */
    public void pauseMusic() {
        if (player == null) return;
        if (musicState == MusicState.playing) {
            player.pause();
            setMusicState(MusicState.pausing);
        }
    }

    /**
     * A paused song resumes where it stopped, a stopped song restarts from the beginning through
     * playMusic, and a playing song is left alone.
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
     * 创建列表
     */
    private void loadPlayList(List<MusicDTO> musicDTOS) {
        saveToPhysics(musicDTOS, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOS.size());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter gets the field this.musicDTOS rather than the parameter; every caller
            // here passes that same field, so both name one list.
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

    @OnClick({R.id.next_bt, R.id.play_bt, R.id.play_mode, R.id.previous_bt, R.id.play_more, R.id.radio_microphone_view, R.id.radio_musicfile_view})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.next_bt:
                LKLog.debug("===> next_bt <===");
                // Type 3 in requestMicrophonePermissionBtn plays the chosen song; nothing happens
                // when there is no list or no current song.
                MusicDTO musicDTO1 = getNextMusic();
                if (musicDTO1 == null) return;
                requestMicrophonePermissionBtn(3, musicDTO1);
                break;
            case R.id.play_bt:
                LKLog.debug("===> play_bt <===");
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    // 500 ms after a pause, a random colour from colorArr is sent through
                    // SigmeshClient.
                    mHandler.postDelayed(() -> {
                        SigmeshClient.getInstance().setLightRgb(colorArr[(int) (Math.random() * colorArr.length)]);
                    }, 500);
                    updatePlayButtonState();

                } else {
                    // With no current song, the play button does nothing.
                    if (musicDTO != null) {
                        requestMicrophonePermissionBtn(1, musicDTO);
                    }
                }
                break;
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
            case R.id.previous_bt:
                LKLog.debug("===> previous_bt <===");
                MusicDTO musicDTO = getPreviousMusic();
                if (musicDTO == null) return;
                requestMicrophonePermissionBtn(2, musicDTO);
                break;
            case R.id.play_more:
                // The dialog starts from the stored per-device sensitivity; its result is sent to
                // the device, saved to preferences and shown on the seek bar.
                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int value) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), value);
                        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), value);
                        sensitivity_seekbar.setProgress(value);
                    }
                });
                sensitivityDialog.show();
                break;
            case R.id.radio_microphone_view:
                // The controller is started with the current effect only when moving from file to
                // mic, so repeated taps don't restart it; this also ends any getNoiseLevel loop
                // only when sampMode later leaves mic.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                radioMicroPhone.setBackgroundResource(R.mipmap.ic_music_radio_check);
                radioMusicFile.setBackgroundResource(R.drawable.ic_music_radio_normal);
                break;
            case R.id.radio_musicfile_view:
                // Stops the controller only when leaving mic sampling; a file-mode capture then
                // drives setRhythmComm again.
                if (sampMode != SampMode.file) {
                    MusicRhythmManage.getInstance(getActivity()).stopController();
                }
                sampMode = SampMode.file;
                radioMusicFile.setBackgroundResource(R.mipmap.ic_music_radio_check);
                radioMicroPhone.setBackgroundResource(R.drawable.ic_music_radio_normal);


                break;


        }
    }

    /**
     * Type 1 resumes or restarts the current song, types 2, 3 and 4 play the given song. Nothing
     * happens when the device is not controllable or audio was refused. Unlike
     * requestMicrophonePermission, it never shows the system prompt: if audio was never requested,
     * it simply returns.
     */
    public void requestMicrophonePermissionBtn(int type, MusicDTO musicDTO1) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;
        if (isRefuseAudioPermissions) {
            return;
        }
        PermissionsManager manager = PermissionsManager.getInstance(getActivity());
        if (manager.checkPermission(PermType.AUDIO)) {
            if (type == 1) {
                // Checks the current song field, not the argument, before resuming.
                if (musicDTO != null) {
                    rePlayMusic();
                    updatePlayButtonState();
                }
            } else if (type == 2 || type == 3 || type == 4) {
                playMusic(musicDTO1);
                updatePlayButtonState();
                musicPlayListAdapter.setMusicDTO(musicDTO1);
                musicPlayListAdapter.notifyDataSetChanged();
            }
        } else {
            String permissionText = "";
            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                permissionText = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, permissionText, true, () -> {
                    PermissionsUtils.manualSetPermission(getActivity());
                });
                audioPermissionDialog.show();
            }
        }
    }

    /**
     * true highlights the microphone option and its label; false highlights the music-file option.
     */
    private void setPickupTypeUI(boolean isPickupTypeMicrophone) {
        radioMusicFile.setBackgroundResource(isPickupTypeMicrophone ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isPickupTypeMicrophone ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isPickupTypeMicrophone ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isPickupTypeMicrophone ? R.color.color_999999 : R.color.theme_color));
    }

    /**
     * 获取上一首歌
     */
    private MusicDTO getPreviousMusic() {
        int index = 0;
        if (musicDTOS.size() == 0) return null;
        if (musicDTO == null) return null;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                index = i;
                break;
            }
        }
        if ((index - 1) >= 0) {
            return musicDTOS.get(index - 1);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }


    /**
     * 获取下一首歌
     */
    private MusicDTO getNextMusic() {
        int index = 0;
        if (musicDTOS.size() == 0) return null;
        if (musicDTO == null) return null;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                index = i;
                break;
            }
        }
        if ((index + 1) < musicDTOS.size()) {
            return musicDTOS.get(index + 1);
        } else {

            if (index == musicDTOS.size() - 1) {
                return musicDTOS.get(0);
            }
            return null;

        }
    }


    /**
     * The icon follows musicState alone: one drawable while playing, the other for both pausing
     * and stopped.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
        }
    }

    /**
     * 显示没有播放列表
     */
    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭所有的律动
     */
    public void closeAllRhythm(int jumpIndex, int activity_index) {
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
        switch (jumpIndex) {
            case 1:
                AppManager.getAppManager().finishActivity(HighVoltageWicomActivity.class);
                break;
            case 2:
                ((HighVoltageWicomActivity) getActivity()).switchTab(activity_index);
                break;
            case 3:
                ((SigMeshActivity) getActivity()).switchLight();
                break;
            case 4:
                ((HighVoltageWicomActivity) getActivity()).switchSetPage();
                break;

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        // Events that arrive after destroy are ignored.
        if (isDestroy) return;
        setRhythmSensitiv(event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        // Only these two command codes update the local threshold, and both apply the reported
        // value the same way; any other code is only logged.
        if (smvm_mlo_sensitiv.cmd == 0x02) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0x00) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        }
    }

    public void setRhythmSensitiv(int value) {
        // Maps the value through MeshLightUtils into the static MINVOLUME of LightRhythmService,
        // the threshold shared by the rhythm service and the microphone loop in getNoiseLevel.
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);
    }

    @Override
    public void onDestroy() {
        // Releases the player and the Visualizer bound to its session, then stops the rhythm
        // service through the manager.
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
        // Cancels pending delayed work, such as the permission check after a mode switch and the
        // colour after a pause, so it does not run against views that are gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Minimum buffer size for 8000 Hz, 16-bit PCM, computed when the fragment is constructed;
     * getVolume reads this many bytes on its microphone path.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(8000,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    int SAMPLE_RATE_IN_HZ = 8000;

    /**
     * Builds a microphone recorder and polls it on a pool thread every 400 ms for as long as
     * sampMode stays mic. A level above MINVOLUME while music is playing is passed to
     * setRhythmComm.
     */
    public void getNoiseLevel() {

        int bufferSize = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                8000, AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) return;
                micAudioRecord.startRecording();//开始录音
                byte[] buffer = new byte[bufferSize];
                while (sampMode == SampMode.mic) {
                    if (micAudioRecord != null) {
                        int dBm = getVolume(buffer, false);
                        // Only levels above the threshold count, e.g. with MINVOLUME 40, a reading
                        // of 55 is sent and a reading of 38 is not.
                        if (dBm - LightRhythmService.MINVOLUME > 0) {
                            if (musicEffect != null && musicState == MusicState.playing) {

                                setRhythmComm(dBm);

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
     * Parallel buffers of positions and brightness values; they hold at most three entries between
     * sends and are cleared after each command.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();
    private Random random = new Random();

    // 每收集三组亮度与位置后下发一次律动命令
    private void setRhythmComm(int val) {
        // Each value gets a random position from 0 to 23; after three values, the three brightness
        // and position pairs and the current effect id go out in one command.
        int point = random.nextInt(24);
        int lum = getBrightness(val);
        indexs.add(point);
        lums.add(lum);
        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0), lums.get(1), indexs.get(1), lums.get(2), indexs.get(2)
                    , musicEffect.getEffectMode());

            indexs.clear();
            lums.clear();

        }
    }

    /**
     * Maps decibels to a brightness of 10 to 100 as (dB − 20) × 2: 56 gives 72, 15 gives −10 and
     * is raised to 10 rather than 0, and 80 gives 120 and is capped at 100.
     */
    private int getBrightness(int dBm) {
        int lum = (dBm - 20) * 2;
        if (lum < 0) {
            lum = 10;
        }
        if (lum > 100) {
            lum = 100;
        }
        return lum;
    }

    @OnClick({R.id.details_layout})
    public void onClickDetails(View view) {
        Bundle bundle = new Bundle();
        // Tells the details screen whether a rhythm is running, whether the device supports RGB,
        // and whether the selector currently shows PHONE.
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, SigmeshRhythmDetailsActivity.class);
    }

    /**
     * Tapping an item's content plays that song through the permission path with type 4; tapping
     * delete asks for confirmation first.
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
                    new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete), getResources().getString(R.string.common_frame_222), getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // Deleting the current song while it is playing or paused stops and
                            // releases the player, tells the device to stop and clears the current
                            // song. Songs are matched by path, and deleting another song leaves
                            // playback alone.
                            if (musicState == MusicState.playing || musicState == MusicState.pausing) {
                                MusicDTO musicDTO = musicDTOS.get(position);
                                if (musicDTO.getPath().equals(HighVoltageWicomMusicRhythmFragment.this.musicDTO.getPath())) {
                                    player.stop();
                                    player.release();
                                    player = null;
                                    setMusicState(MusicState.stopped);
                                    HighVoltageWicomMusicRhythmFragment.this.musicDTO = null;
                                    musicPlayListAdapter.setMusicDTO(HighVoltageWicomMusicRhythmFragment.this.musicDTO);
                                }

                            }
                            updatePlayButtonState();
                            // Removed only after the comparison above, which reads the same
                            // position; loadPlayList then saves the shorter list, and an empty
                            // list switches to the empty-playlist view.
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
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        // Replaces the synced devices with those named by the event's device codes.
        getSynchDeviceInfos(event.getEviceCodes());
    }

    /**
     * Always starts a fresh, empty synced list. It is filled only when a stored record holds a
     * non-empty JSON array of device code strings.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

        if (rhythmDeviceCodesInfo != null) {
            if (!StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
                String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
                LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
                List<String> synchDeviceCodeLists = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
                }.getType());
                getSynchDeviceInfos(synchDeviceCodeLists);
            }
        }
    }

    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;

    /**
     * Fetches all devices and groups once and reuses them afterwards. Each entry that has device
     * info and whose code is in the given list is added once, and the view then shows the count;
     * entries without device info are skipped.
     */
    private void getSynchDeviceInfos(List<String> eviceCodeLists) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem deviceListMultipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = deviceListMultipleItem.getDeviceInfo();
            if (deviceInfo != null) {
                if (eviceCodeLists.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))) {
                    if (!mSynchDeviceInfos.contains(deviceInfo))
                        mSynchDeviceInfos.add(deviceInfo);
                }
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * Extracts the red, green and blue channels and ignores alpha; e.g. 0xFF8000 gives [255, 128,
     * 0].
     */
    private int[] colorData(int color) { //通过颜色整形参数计算得到红绿蓝值。
        int r = (color & 0xFF0000) >> 16;
        int g = (color & 0x00FF00) >> 8;
        int b = color & 0x0000FF;
        return new int[]{r, g, b};
    }

    /**
     * Playback goes stopped → playing through playMusic, playing ↔ pausing through pauseMusic and
     * rePlayMusic, and back to stopped on release, background or a failed create.
     */
    enum MusicState {
        playing,//播放
        pausing,//暂停
        stopped;//停止
    }


}
