/*
 * Drives the rhythm page for one light, where sound is turned into light changes in one of three
 * modes: phone microphone, controller and music player. Phone and controller modes are handed to
 * MusicRhythmManage; player mode plays a playlist kept as JSON in preferences under the device
 * serial number. A Visualizer attached to the MediaPlayer samples the playing audio, and at most
 * every 400 ms a volume is turned into a brightness and sent to the light in batches of three.
 * Switching modes stops the previous mode, then after 1500 ms checks the audio permission and
 * starts the mode now shown. The state shared by these paths is musicState, the current track
 * musicDTO, the playlist musicDTOS, the pickup source sampMode and lastModeType.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkActivity;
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
 * Registered as a touch listener, but onTouch never consumes events.
 */
public class TopLightTelinkRhythmFragment extends BaseBindFragment implements View.OnTouchListener {

    /**
     * file takes volume from Visualizer captures of the player; mic hands pickup to the controller
     * through MusicRhythmManage and is also the loop condition in getNoiseLevel.
     */
    enum SampMode {
        file, mic
    }

    /**
     * Decides what onCompletion plays next; the play_mode button cycles list, random, single and
     * back to list.
     */
    enum PlayMode {
        single, list, random
    }

    /**
     * Changed only inside setMusicState, which also sends a start or stop sync command to the
     * device on every change.
     */
    enum MusicState {
        playing, pausing, stopped
    }

    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;

    //切换图标
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;
    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;
    //两种图标显示
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;

    //情景模式
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;


    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;

    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;

    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;

    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;
    @BindView(R.id.view_space)
    public Space view_space;

    /**
     * Created once, the first time setupVisualizerFxAndUI runs, and added hidden to
     * playListLayout.
     */
    private VisualizerView mVisualizerView;
    /**
     * Rebuilt for every new MediaPlayer because a Visualizer is bound to one audio session id.
     */
    private Visualizer mVisualizer;
    private MediaPlayer player;

    // 更新值放到handler中去
    public Handler mHandler = new Handler();
    /**
     * Created by getNoiseLevel and stopped and released when the user picks the music file source.
     */
    private AudioRecord micAudioRecord;

    /**
     * The playlist; the adapter is built on this same list, so edits followed by
     * notifyDataSetChanged show up, and loadPlayList writes it back to preferences.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    private WicomMusicPlayListAdapter musicPlayListAdapter;

    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;
    MusicState musicState = MusicState.stopped;
    /**
     * Starts as list, which matches the icon init puts on play_mode.
     */
    PlayMode playMode = PlayMode.list;

    /**
     * Current track. getNextMusic and getPreviousMusic find it by reference (==), so it should be
     * an element of musicDTOS; if it is not, they treat it as index 0.
     */
    private MusicDTO musicDTO;
    private SampMode sampMode = SampMode.file;
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    /**
     * Until startRhythm has run once, onResume does not request the permission or start a rhythm;
     * the first start comes from the mode switch listener.
     */
    public boolean isFirstRhythm = true;
    private PermissionsDialog audioPermissionDialog;
    /**
     * Set when the system permission request is denied; both permission request methods then
     * return at once, and nothing in this class clears it.
     */
    public boolean isRefuseAudioPermissions;
    /**
     * Passed to the details screen; set by startRhythm and cleared by closeAllRhythm.
     */
    public boolean isInRhythm;
    /**
     * Static, so every instance shares the device last assigned in init.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Worked out in initView from the device's colorful page style; stays false when the device
     * has no CommonLightInfo record.
     */
    public boolean isSupportRgb; // 设备是否支持RGB彩光

    /**
     * The mode last applied by the mode switch listener; re-selecting it is ignored, and the
     * effect listener sends effect changes to the handler for this mode.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * Filled from the database cache at start and from RhythmListChangeEvent, and passed to
     * MusicRhythmManage.startRhythm.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos; // 同步节奏设备
    /**
     * Seven colours; 500 ms after the user pauses, one of them is picked at random and sent to the
     * light.
     */
    private int[] colorArr = new int[]{
            Color.rgb(255, 0, 0),
            Color.rgb(255, 165, 0),
            Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 0),
            Color.rgb(0, 255, 255),
            Color.rgb(0, 0, 255),
            Color.rgb(139, 0, 255),
    };
    /**
     * Only the modes the device record supports, always in the order phone, controller, player.
     */
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    /**
     * Effect ids that match the effect labels built in initView by position.
     */
    private ArrayList<Integer> effectIds;

    public RequestApi requestApi = Http.http.createApi(RequestApi.class);

    /**
     * Mic sampling runs at 8000 Hz with 16-bit PCM; BUFFER_SIZE is how many bytes getVolume reads
     * from the microphone per sample.
     */
    int SAMPLE_RATE_IN_HZ = 8000;
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    @Override
    protected int getViewId() {
        return R.layout.fragment_toplight_telink_rhythm;
    }

    /**
     * The device is read first because every later step uses it; initListener runs before initView
     * so the listeners are in place when initView picks the default mode and effect.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("come in MusicRhythmFragment");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initView();
        //先申请所有权限
        requestPermissions();
        // Must run before anything touches mSynchDeviceInfos, because it is the step that creates
        // the list.
        getCacheSynchDevices();
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }

    /**
     * Runs each time player mode is chosen: the list is cleared, reloaded from preferences under
     * the serial number, then written back and shown by loadPlayList.
     */
    void initMusicData() {
        musicDTOS.clear();
        //读取数据
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    /**
     * With no CommonLightInfo for the device, no effects or modes are set up and only the wave bar
     * and pickup radio UI are initialised.
     */
    private void initView() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            //剧场光  灯效ID和默认不一样了
            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> strings = new ArrayList<>();
            effectIds = new ArrayList<>();
            // The four labels depend on isSupportMirage, but the ids added below are 4, 6, 3, 2 in
            // both cases, so label position k always maps to effectIds index k.
            strings.add(getResources().getString(isSupportMirage ? R.string.multicolor030 : R.string.strip007));
            strings.add(getResources().getString(isSupportMirage ? R.string.multicolor031 : R.string.strip008));
            strings.add(getResources().getString(isSupportMirage ? R.string.multicolor029 : R.string.strip006));
            strings.add(getResources().getString(isSupportMirage ? R.string.multicolor033 : R.string.strip107));

            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);

            musicEffect.setEffectData(strings, effectIds);
            // Selects the first effect, id 4, as the default.
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));

            // Stored in a static field of the service, so it stays in place for later rhythm
            // sessions until another device overwrites it.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike();
            boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();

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
            // With no supported mode nothing is selected, so the mode switch listener does not
            // apply any layout.
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0)); // 默认选中第一个
            }

            String colorfulPageCode = commonLightInfo.getColorfulPageCode();
            // The page code is a comma-separated list, and MeshLightUtils maps it to one page
            // style; six RGB styles, with or without dynamic, CCT or white, count as RGB support.
            String[] arr = colorfulPageCode.split(",");

            List<String> list = Arrays.asList(arr);
            if (list != null) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(list);
                if (arr != null) {
                    isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB || pageStyle == ColorfulPageStyle.RGB
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || pageStyle == ColorfulPageStyle.RGB_CCT
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || pageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }

        // Runs whether or not the device record exists, so the wave bar and pickup radios are
        // always configured.
        initWaveUI();
        setPickupTypeUI(false);
    }

    /**
     * Coming back to the page restarts the current mode's rhythm once a rhythm has been started
     * before.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isFirstRhythm) {
            requestMicrophonePermission();
        }
    }

    /**
     * With permission granted, the current mode starts at once. Otherwise, if the system prompt
     * has been shown before, only a dialog that sends the user to the settings appears (never two
     * at once); the first time, the request is marked as made and the system prompt is shown,
     * where grant starts the mode and denial sets isRefuseAudioPermissions.
     */
    public void requestMicrophonePermission() {
        if (isRefuseAudioPermissions) {
            return;
        }

        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        boolean permissionAudioGranted = permissionsManager.checkPermission(PermType.AUDIO);
        if (permissionAudioGranted) {

            switchRhythmPage();
        } else {

            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }

                String content = getResources().getString(R.string.permission_019);

                audioPermissionDialog = new PermissionsDialog(mContext, content, true, () -> PermissionsUtils.manualSetPermission(getActivity()));
                audioPermissionDialog.show();

                return;
            } else {
                PermissionsUtils.setRequestedAudio();
            }

            permissionsManager.requestPermission((permResults, permissionAllGranted) -> {
                if (permissionAllGranted) {
                    switchRhythmPage();
                } else {
                    isRefuseAudioPermissions = true;
                }
            }, PermType.AUDIO);
        }
    }

    // 切换节奏页面
    public void switchRhythmPage() {
        SwitchRhytmModeView.ModeType modeType = musicModes.getCurrentMode();
        startRhythm(modeType);
    }

    /**
     * Opens the same import dialog as the import_musics_bt button.
     */
    @OnClick({2131296395, 2131296396})
    public void onAddMusic(View v) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * Duplicate test by path string: a track with path /a.mp3 counts as present if any list entry
     * has exactly /a.mp3.
     */
    private boolean isMusicExist(MusicDTO musicDTO) {
        if (musicDTOS == null || musicDTOS.size() <= 0) {
            return false;
        }

        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i).getPath().equals(musicDTO.getPath())) {
                return true;
            }
        }
        return false;
    }

    //音乐持久化
    void saveToPhysics(List<MusicDTO> list, String key) {
        Gson gson = new Gson();
        String musicList = gson.toJson(list);
        LKLog.debug("saveToPhysics key = " + key + "==> " + musicList);
        PreferencesUtils.putString(MyApplication.getApp(), key, musicList);
    }

    /**
     * Any entry whose path contains ".mp3.temp" makes this return true for every path, so while
     * such an entry is in the list, no entry passes the check in loadFromPhysics or in the network
     * import.
     */
    boolean isExist(String path) {
        if (musicDTOS == null) {
            return false;
        }

        if (musicDTOS.size() == 0) {
            return false;
        }
        for (MusicDTO musicDTO : musicDTOS) {
            //有过滤Temp音乐
            if (musicDTO.getPath().indexOf(".mp3.temp") != -1) {
                return true;
            }

            if (path.equals(musicDTO.getPath())) {
                return true;
            }
        }
        return false;
    }

    //进入后台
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
     * A missing or empty stored string leaves the list as it is. Entries with ".mp3.temp" in the
     * path are skipped, and so are paths already in the list.
     */
    void loadFromPhysics(String key) {
        String musicList = PreferencesUtils.getString(MyApplication.getApp(), key);
        if (musicList == null || "".equals(musicList)) {
            return;
        }

        Gson gson = new Gson();
        List<MusicDTO> dtos = gson.fromJson(musicList, new TypeToken<List<MusicDTO>>() {}.getType());
        if (dtos != null && dtos.size() > 0) {
            for (MusicDTO musicDTO : dtos) {
                //过滤Temp音乐
                if (musicDTO.getPath().indexOf(".mp3.temp") != -1) {
                    continue;
                }

                if (!isExist(musicDTO.getPath())) {
                    musicDTOS.add(musicDTO);
                }
            }
            LKLog.debug("loadFromPhysics key = " + key + "==> " + musicList);
            LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
        }
    }

    //对话框弹出
    void showImportDialog() {
        MusicImprotDataDialog musicImprotDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                showLoading();
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> lst) {
                        dismissLoading();

                        ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, lst, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> lst) {
                                if (lst != null && lst.size() > 0) {

                                    for (int i = 0; i < lst.size(); i++) {
                                        LKLog.debug("musicDTO is " + lst.get(i).toString());
                                        MusicDTO temp = lst.get(i);
                                        if (!isMusicExist(temp)) {
                                            musicDTOS.add(temp);
                                        }
                                    }
                                    loadPlayList(musicDTOS);

                                    if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                        // After appending, the last element is the newest new
                                        // track; if every picked track was a duplicate, it is the
                                        // track that was already last.
                                        playMusic(musicDTOS.get(musicDTOS.size() - 1)); //播放最后一首歌曲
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
                    public void success(MusicDOInfo musicDOInfo) {
                        LKLog.debug("===> importFromServer <===  success");
                        dismissLoading();

                        // If the server returns no rows, the loading spinner closes and no picker
                        // appears.
                        List<MusicDO> rows = musicDOInfo.getList();

                        List<MusicDTO> data = new ArrayList<MusicDTO>();
                        if (rows != null && rows.size() > 0) {
                            for (int i = 0; i < rows.size(); i++) {
                                MusicDO musicDO = rows.get(i);
                                LKLog.debug("musicDO =>" + musicDO.toString());
                                MusicDTO tempmusicDTO = new MusicDTO();
                                tempmusicDTO.setName(musicDO.getName());
                                tempmusicDTO.setSinger(musicDO.getSingerName());
                                tempmusicDTO.setPath(musicDO.getUrl());
                                tempmusicDTO.setDownload(false);
                                // The time string is split by 60: "150" gives 150 / 60 = 2 and 150
                                // % 60 = 30, shown as "02:30"; a non-numeric time throws
                                // NumberFormatException out of this callback.
                                int hour = Integer.parseInt(musicDO.getTime()) / 60;
                                int minute = Integer.parseInt(musicDO.getTime()) % 60;
                                tempmusicDTO.setDurationFormat(String.format("%02d:%02d", hour, minute));
                                data.add(tempmusicDTO);
                            }
                            ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, data, new ImportMusicDialog.ImportMusicCallback() {
                                @Override
                                public void result(List<MusicDTO> lst) {
                                    LKLog.debug("saveToPhysics from network 11 ==> " + lst.size());
                                    if (lst != null && lst.size() > 0) {
                                        for (int i = 0; i < lst.size(); i++) {
                                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + lst.get(i).toString());
                                            MusicDTO temp = lst.get(i);

                                            // Network tracks must pass both the path comparison in
                                            // isMusicExist and the isExist check, including its
                                            // ".mp3.temp" rule.
                                            if (!isMusicExist(temp) && !isExist(temp.getPath())) {
                                                musicDTOS.add(temp);
                                            }
                                        }
                                        loadPlayList(musicDTOS);
                                        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                            playMusic(musicDTOS.get(musicDTOS.size() - 1)); //播放最后一首歌曲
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

        musicImprotDataDialog.show();
    }

    //初始化事件监听
    private void initListener() {
        musicModes.setOnModeSwitchListener(modeType -> {

            // Re-selecting the mode already applied does nothing, so its rhythm is not stopped and
            // restarted.
            if (lastModeType != null && lastModeType == modeType) {
                return;
            }

            // Phone and controller modes show only the wave area and hide the music source, the
            // playlist and the spacer.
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
                // The playlist is reloaded on every switch to player mode. An empty list shows the
                // empty-list layout; otherwise the first track becomes current and is highlighted
                // but not started.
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

            // Stops whatever ran under the previous mode before the new one starts; on the first
            // switch lastModeType is null and nothing is stopped.
            stopRhythm(lastModeType);

            // The new mode starts 1500 ms later through the permission check, while lastModeType
            // is updated at once, so a quick second switch still stops the right mode.
            mHandler.postDelayed(() -> requestMicrophonePermission(), 1500);
            lastModeType = modeType;
        });

        musicEffect.setOnEffectSwitchListener((effect, value) -> {
            LogUtil.e("------onSwitch----" + effect);
            // In player mode the value is forwarded only for the mic source; with the file source,
            // setRhythmComm reads the current effect itself each time it sends.
            if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                LightRhythmService lightRhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;

                if (lightRhythmService != null) {
                    lightRhythmService.setSwitchMode(value);
                }
            } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {

                MusicRhythmManage.getInstance(getActivity()).switchControllerMode(value);

            } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
                if (sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(value);
                }
            }
        });

        // The hint text is visible exactly while the sync view reports show.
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
     * 音乐背景动画
     */
    private void musicBgAnimation(boolean isStart) {
        if (isStart) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            anim.setInterpolator(new LinearInterpolator());
            anim.setStartOffset(0);
            layout_music_bg.startAnimation(anim);
        } else {
            layout_music_bg.clearAnimation();
        }
    }

    /**
     * Phone and controller rhythm run inside MusicRhythmManage, fed with the waveform bar, the
     * chosen effect and the sync devices. In player mode nothing starts unless a track is already
     * playing, and then start and the state are applied again, which resends the sync start
     * command.
     */
    public void startRhythm(SwitchRhytmModeView.ModeType mode) {
        isInRhythm = true;
        isFirstRhythm = false;
        if (mode == SwitchRhytmModeView.ModeType.PHONE || mode == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, mode, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (mode == SwitchRhytmModeView.ModeType.PLAYER) {
            //播放音乐
            if (player != null && musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }
    }

    /**
     * In player mode only a playing track is paused; a paused or stopped track is left as it is
     * and the button icon is refreshed.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType mode) {
        if (mode == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (mode == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (mode == SwitchRhytmModeView.ModeType.PLAYER && player != null) {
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
     * Every call sends a command to the device, even when the state does not change: playing
     * starts sync and pausing or stopped ends it.
     */
    private void setMusicState(MusicState musicState) {
        switch (musicState) {
            case playing:
                //开始同步节奏
                DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceDto.getDeviceMac(), 0);
                break;
            case pausing:
            case stopped:
                //结束同步节奏
                DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
                break;
            default:
                break;
        }

        this.musicState = musicState;
    }

    /**
     * Asks for media, storage and audio permissions together at start; the result is ignored, and
     * audio is checked again before each rhythm start.
     */
    private void requestPermissions() {
        PermissionsManager permissionsManager = PermissionsManager.getInstance(mContext);
        permissionsManager.requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> permResults, boolean allGranted) {
            }
        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO, PermType.WRITE, PermType.AUDIO);
    }

    //init wave ui
    public void initWaveUI() {
        //初始化Seekbar progress
        waveformSeekBar.setProgress(33);

        //波束宽度
        waveformSeekBar.setWaveWidth(Utils.INSTANCE.dp(mContext, 5));
        //波束之间的间隙
        waveformSeekBar.setWaveGap(Utils.INSTANCE.dp(mContext, 2));
        //最小波束高度
        waveformSeekBar.setWaveMinHeight(Utils.INSTANCE.dp(mContext, 5));
        //波的圆角半径
        waveformSeekBar.setWaveCornerRadius(Utils.INSTANCE.dp(mContext, 2));
        //波形底部对齐
        waveformSeekBar.setWaveGravity(WaveGravity.BOTTOM);

        waveformSeekBar.setWaveBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E600E0));
        waveformSeekBar.setWaveProgressColor(ContextCompat.getColor(mContext, R.color.color_225AEF));

        //dummy sample
        waveformSeekBar.setSample(getDummyWaveSample());

        waveformSeekBar.setOnProgressChanged(new SeekBarOnProgressChanged() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int progress, boolean fromUser) {
            }
        });
        waveformSeekBar.release();

        //节奏灵敏度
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
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            }
        });
    }

    //随机产生波形曲线
    private int[] getDummyWaveSample() {
        Random random = new Random();
        int[] mDummyWaveSample = new int[50];
        for (int i = 0; i < 50; i++) {
            mDummyWaveSample[i] = random.nextInt(50);
        }
        return mDummyWaveSample;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean isAllgranted = true;
            for (int i = 0; i < permissions.length; i++) {
                //isAllgranted是否全部授权了
                isAllgranted = isAllgranted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Must be called after player is created, because the Visualizer attaches to its audio
     * session. Any previous Visualizer is released first; the new one uses the largest capture
     * size and delivers waveform and FFT data at half the maximum capture rate.
     */
    private void setupVisualizerFxAndUI() {
        if (mVisualizerView == null) {
            // Create a VisualizerView to display the audio waveform for the current settings
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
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
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        Visualizer.OnDataCaptureListener captureListener
                = new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer,
                                              final byte[] bytes, int samplingRate) {
                // Callbacks can still arrive after the fragment is destroyed or while the track is
                // paused or stopped; those frames are dropped before the view is touched.
                if (isDestroy) {
                    return;
                }

                if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                    return;
                }

                mVisualizerView.updateVisualizer(bytes);

                if (sampMode == SampMode.file) {
                    long nowTime = System.currentTimeMillis();
                    // Volume is sampled at most once per 400 ms, and setRhythmComm sends after
                    // three samples, so in file mode the light gets a command about every 1.2 s or
                    // more; timeRgb starts at 0, so the first frame always passes.
                    if (nowTime - timeRgb > 400) {
                        timeRgb = nowTime;
                        int volum = getVolume(bytes, true);
                        if (musicEffect == null) {
                            return;
                        }

                        if (musicState != MusicState.playing) {
                            return;
                        }

                        setRhythmComm(volum);
                    }
                }
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                         int samplingRate) {
            }
        };

        mVisualizer.setDataCaptureListener(
                captureListener, Visualizer.getMaxCaptureRate() / 2, true, true);
    }

    /**
     * With type true the given capture buffer is used as it is; with false the buffer is first
     * filled from the microphone. The mean of the squared signed bytes goes through 10·log10(mean)
     * + 20: every byte at 10 gives mean 100 and 10·2 + 20 = 40. An all-zero buffer gives log10(0),
     * negative infinity, which the int cast turns into Integer.MIN_VALUE.
     */
    private int getVolume(byte[] buffer, boolean type) {
        int readSize;
        if (type) {
            readSize = buffer.length;
        } else {
            readSize = micAudioRecord.read(buffer, 0, BUFFER_SIZE);
        }

        long v = 0;
        for (byte data : buffer) {
            v += data * data;  // 平方
        }
        double mean = v / (double) readSize;
        double volume = 10 * Math.log10(mean) + 20;
        LogUtil.e("TZG", "分贝值:" + volume);
        return (int) volume;
    }

    // 使用波形数据确定dB，将每个值转换为其绝对值并在使用20 * log10变换后得到结果值
    private double waveFormDataCaptureTodbAmp(byte[] raw) {
        int len = raw.length;
        double sum = 0;
        for (int i = 0; i < len; i++) {
            // 获取当前音量的大小
            double dbAmp = (raw[i] / 32768.0);
            // 叠加总音量
            sum += dbAmp * dbAmp;
        }
        double rms = Math.sqrt(sum / (double) len);
        // 经过log对数计算，得到分贝值
        double result = 20.0 * Math.log10(rms);
        if (result < 0) {
            result = Math.abs(result);
        }
        return result;
    }

    // 按16位采样计算分贝值
    private double fftDataCaptureTodbAmp(byte[] bytes) {
        double sum = 0.0;
        for (int i = 0; i < (bytes.length / 2); i++) {
            int index = 2 * i;
            double amplitude = ((bytes[index + 1] << 8) | bytes[index]) / 32768.0;
            sum += amplitude * amplitude;
        }

        double rms = Math.sqrt(sum / (double) bytes.length / 2.0);

        if (rms == 0.0) {
            return rms;
        }

        // convert the summarized magnitude into decibels
        double db = 20.0 * Math.log10(rms);
        if (db < 0) {
            db = Math.abs(db);
        }
        return db;
    }

    /**
     * The buffer is split into thirds and each channel is the sum of absolute values in its third,
     * mod 256. For nine bytes of value 10, sectioN is 3: indices 0–2 give r = 30, index 3 is
     * skipped, 4–5 give g = 20, index 6 is skipped, and 7–8 give b = 20.
     */
    private int audioToRGB(byte[] bytes) {
        int r = 0;
        int g = 0;
        int b = 0;
        int sectioN = bytes.length / 3;

        for (int i = 0; i < bytes.length; i++) {
            if (i < sectioN) {
                r += Math.abs(bytes[i]);
            }
            if (i > sectioN && i < sectioN * 2) {
                g += Math.abs(bytes[i]);
            }
            if (i > sectioN * 2 && i < sectioN * 3) {
                b += Math.abs(bytes[i]);
            }
        }


        int rgbR = r % 256;
        int rgbG = g % 256;
        int rgbB = b % 256;

        return Color.rgb(rgbR, rgbG, rgbB);
    }

    /**
     * Every byte gets a leading comma: {1, 2} becomes ",1,2".
     */
    private String bytesToString(byte[] bytes) {
        String str = "";
        for (int i = 0; i < bytes.length; i++) {
            str += "," + bytes[i];
        }
        return str;
    }

    /**
     * Time in ms of the last waveform frame that was turned into a volume.
     */
    private long timeRgb;

    /**
     * A null track is ignored. Any existing player is released, and stopped and reset first if it
     * was playing or paused. A path containing "http" is used as a URI, anything else as a file.
     * If MediaPlayer.create fails, the state becomes stopped but musicDTO still points to the
     * failed track. The Visualizer must be set up after create and before it is enabled.
     */
    private void playMusic(MusicDTO musicDTO) {
        if (musicDTO == null) {
            return;
        }

        if (musicState == MusicState.playing || musicState == MusicState.pausing) {
            player.stop();  // stopped 、 prepared
            player.reset(); // Idle
            // 停止可视化数据采集
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        }
        if (player != null) {
            player.release();
            player = null;
        }
        Uri musicPath;
        if (musicDTO.getPath().indexOf("http") != -1) {
            musicPath = Uri.parse(musicDTO.getPath());
        } else {
            musicPath = Uri.fromFile(new File(musicDTO.getPath()));
        }

        player = MediaPlayer.create(getContext(), musicPath);
        this.musicDTO = musicDTO;
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }

        //播放音乐
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);

                // Inside this callback musicDTO is the parameter of the enclosing call, so single
                // mode replays the track that just ended.
                if (playMode == PlayMode.single) {
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {
                    // getNextMusic wraps from the last track to the first; a null result is
                    // ignored by playMusic.
                    MusicDTO nextMusicDTO = getNextMusic();
                    playMusic(nextMusicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(nextMusicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.random) {
                    MusicDTO nextMusicDTO = getRandomMusic();
                    playMusic(nextMusicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(nextMusicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Math.random() * size is truncated to 0..size-1: with 4 tracks, a draw of 0.9 gives 3. The
     * same track as before may come up again.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }

        //随机下标 0 ~ size-1
        int randomNumber = (int) (Math.random() * musicDTOS.size() + 0);
        LKLog.debug("randomNumber ==> " + randomNumber);
        return musicDTOS.get(randomNumber);
    }

    /**
     * Has effect only while playing, and sends the sync stop command through setMusicState.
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
     * A paused track resumes on the same player. A stopped one is rebuilt through playMusic from
     * musicDTO, which covers the player stopped on entering background. A playing track is left
     * alone.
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
    public void onImportMusicsBtClick(View v) {
        LKLog.debug("invoke onImportMusicsBtClick");
        showImportDialog();
    }

    /**
     * Next, previous and play go through the control and permission gate with flags 3, 2 and 1;
     * the other buttons act directly.
     */
    @OnClick({R.id.previous_bt, R.id.next_bt, R.id.play_mode, R.id.play_bt, R.id.play_more, R.id.radio_microphone_view, R.id.radio_musicfile_view})
    public void onViewClicked2(View v) {
        switch (v.getId()) {
            case R.id.next_bt:
                LKLog.debug("===> next_bt <===");
                MusicDTO nextMusicDTO1 = getNextMusic();
                if (nextMusicDTO1 == null) {
                    return;
                }

                requestMicrophonePermissionBtn(3, nextMusicDTO1);
                break;
            case R.id.previous_bt:
                LKLog.debug("===> previous_bt <===");
                MusicDTO previousMusicDTO = getPreviousMusic();
                if (previousMusicDTO == null) {
                    return;
                }

                requestMicrophonePermissionBtn(2, previousMusicDTO);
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
            case R.id.play_bt:
                LKLog.debug("===> play_bt <===");
                // After pausing, a random colour from colorArr is sent to the light 500 ms later.
                if (musicState == MusicState.playing) {
                    pauseMusic();

                    mHandler.postDelayed(() -> {
                        SigmeshClient.getInstance().setLightRgb(colorArr[(int) (Math.random() * colorArr.length)]);
                    }, 500);

                    updatePlayButtonState();
                } else {
                    if (musicDTO != null) {
                        requestMicrophonePermissionBtn(1, musicDTO);
                    }
                }
                break;
            // The dialog starts from the value saved for this device; the chosen value is sent to
            // the device, and the saved value changes only when a sensitivity event reaches
            // setRhythmSensitiv.
            case R.id.play_more:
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
                // The controller starts only when switching to mic, so repeated taps do not
                // restart it.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }

                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view:
                if (sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).stopController();
                }
                sampMode = SampMode.file;
                setPickupTypeUI(false);
                // Leaving mic pickup also releases any recorder made by getNoiseLevel, whose loop
                // ends once sampMode is no longer mic.
                if (micAudioRecord != null) {
                    micAudioRecord.stop();
                    micAudioRecord.release();
                    micAudioRecord = null;
                }
                break;
        }
    }

    //0x01播放当前音乐 0x02上一首 0x03下一首 0x04 播放指定音乐音乐
    public void requestMicrophonePermissionBtn(int flag, MusicDTO musicDTO) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        if (isRefuseAudioPermissions) {
            return;
        }

        boolean permissionAudioGranted = PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO);
        if (permissionAudioGranted) {
            switch (flag) {
                case 0x01:
                    if (this.musicDTO != null) {
                        rePlayMusic();
                        updatePlayButtonState();
                    }
                    break;
                case 0x02:
                case 0x03:
                case 0x04:
                    playMusic(musicDTO);
                    updatePlayButtonState();

                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
            }
        } else {
            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }

                String content = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, content, true, () -> PermissionsUtils.manualSetPermission(getActivity()));
                audioPermissionDialog.show();
            }
        }
    }

    /**
     * Highlights the radio icon and label of the chosen pickup source and greys out the other.
     */
    private void setPickupTypeUI(boolean isUseMic) {
        radioMusicFile.setBackgroundResource(isUseMic ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isUseMic ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isUseMic ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isUseMic ? R.color.color_999999 : R.color.theme_color));
    }

    /**
     * Steps back one place with wrap-around: in [A, B, C] with A current, the index becomes -1 and
     * C is returned. A current track not found in the list is treated as index 0, so the last
     * track is returned.
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }

        int currentIndex = 0;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                currentIndex = i;
                break;
            }
        }
        currentIndex--;
        if (currentIndex >= 0) {
            return musicDTOS.get(currentIndex);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Steps forward one place with wrap-around: in [A, B, C] with C current, the index becomes 3 =
     * size and A is returned. A current track not found in the list is treated as index 0, so the
     * second track is returned, or the only one if the list has one track.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }

        int currentIndex = 0;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                currentIndex = i;
                break;
            }
        }
        currentIndex++;
        if (currentIndex < musicDTOS.size()) {
            return musicDTOS.get(currentIndex);
        } else if (currentIndex - 1 == (musicDTOS.size() - 1)) {
            return musicDTOS.get(0);
        } else {
            return null;
        }
    }

    /**
     * The button drawable follows musicState only; call it after every state change, since
     * setMusicState does not update it.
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
     * Persists the list first, then binds the adapter to musicDTOS on the first call (every caller
     * passes that same list) or refreshes it on later calls, and always shows the playlist layout;
     * callers switch to the empty layout afterwards when needed.
     */
    private void loadPlayList(List<MusicDTO> list) {
        saveToPhysics(list, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + list.size());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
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

    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                case R.id.ll_conent_click:
                    //wicom 播放音乐
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                    break;

                case R.id.tv_delete:
                    LKLog.debug("delete => " + position);
                    CommonCenterDialog dialog = new CommonCenterDialog(mContext,
                            getResources().getString(R.string.music_confirm_delete),
                            getResources().getString(R.string.common_frame_222),
                            getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // Deleting the current track while it plays or is paused, matched by
                            // path, releases the player and clears the current track before the
                            // row is removed, so the player never outlives its track.
                            if (musicState == MusicState.playing || musicState == MusicState.pausing) {
                                MusicDTO needStopMusicDTO = musicDTOS.get(position);
                                String needStopMusicPath = needStopMusicDTO.getPath();
                                String currentMusicPath = musicDTO.getPath();
                                if (needStopMusicPath.equals(currentMusicPath)) {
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
                            // Removing the last track shows the empty-list layout.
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

                default:
                    break;
            }
        }
    };

    //麦克风拾音
    public void getNoiseLevel() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
        // MediaRecorder.AudioSource.MIC  手机拾音
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                if (isDestroy) {
                    return;
                }

                micAudioRecord.startRecording();             //开始录音
                byte[] buffer = new byte[bufferSize];
                while (sampMode == SampMode.mic) {
                    if (micAudioRecord != null) {
                        int volum = getVolume(buffer, false);
                        if (volum - LightRhythmService.MINVOLUME > 0
                                && musicEffect != null
                                && musicState == MusicState.playing) {
                            setRhythmComm(volum);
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
     * Supplies the random position index in setRhythmComm.
     */
    private Random random = new Random();

    /**
     * Pending brightness and index pairs, at matching positions, waiting until three are
     * collected.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    /**
     * Each volume adds a random index in 0..23 and its brightness. On the third one, all three
     * pairs go out in one setPhoneRhythm call with the current effect and the buffers are emptied:
     * volumes 40, 50 and 25 send brightness 40, 60 and 10.
     */
    private void setRhythmComm(int volum) {
        int index = random.nextInt(24);
        int lum = getBrightness(volum);
        indexs.add(index);
        lums.add(lum);
        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0,
                    lums.get(0), indexs.get(0),
                    lums.get(1), indexs.get(1),
                    lums.get(2), indexs.get(2),
                    musicEffect.getEffectMode());
            indexs.clear();
            lums.clear();
        }
    }


    /**
     * Splits a packed colour into red, green and blue: 0x12A0FF gives {0x12, 0xA0, 0xFF}.
     */
    private int[] colorData(int color) {
        int[] rgb = new int[3];
        rgb[0] = (color & 0xff0000) >> 16;
        rgb[1] = (color & 0xff00) >> 8;
        rgb[2] = (color & 0xff);
        return rgb;
    }

    /**
     * Brightness is (vol − 20) × 2, limited to 100: vol 40 gives 40 and vol 80 gives 100. Only
     * negative results become 10, so vol 15 gives 10 while vol 20 gives 0 and vol 24 gives 8.
     */
    private int getBrightness(int vol) {
        int bri = (vol - 20) * 2;
        if (bri < 0) {
            bri = 10;
        }

        if (bri > 100) {
            bri = 100;
        }

        return bri;
    }

    /**
     * The details screen gets the running state, RGB support and whether the phone mode is
     * selected.
     */
    @OnClick(R.id.tv_rhythmic_details)
    public void onClickDetails(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, CommonRhythmDetailsActivity.class);
    }

    /**
     * 节奏同步设备列表更改
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        List<String> evice = event.getEviceCodes();
        getSynchDeviceInfos(evice);
    }

    /**
     * Always starts with a new empty list; with no stored record or an empty code string it stays
     * empty and the sync count UI is not updated.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
            List<String> deviceCode = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(deviceCode);
        }
    }

    /**
     * The full device list is fetched once and then cached. Entries without device info, such as
     * groups, are skipped, and a device already in the list is not added again, so the count shown
     * is of distinct devices whose code is in deviceCode.
     */
    private void getSynchDeviceInfos(List<String> deviceCode) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem mItem : mDevicesWithGroupList) {

            DevicelistInfo.DeviceInfo deviceInfo = mItem.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            if (deviceCode.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))) {
                if (!mSynchDeviceInfos.contains(deviceInfo)) {
                    mSynchDeviceInfos.add(deviceInfo);
                }
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * set music sensitv
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        if (isDestroy) return;
        setRhythmSensitiv(event.value);
    }

    /**
     * set music sensitv
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV value = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + value.toString());
        if (value.cmd == 0x02) {
            setRhythmSensitiv(value.value);
        } else if (value.cmd == 0x00) {
            setRhythmSensitiv(value.value);
        }
    }

    /**
     * The threshold stored in the static LightRhythmService.MINVOLUME is mapped from the raw value
     * by MeshLightUtils, and the mic loop compares volumes against it; the raw value is what is
     * saved per device code and shown on the bar.
     */
    public void setRhythmSensitiv(int value) {
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), value);
        sensitivity_seekbar.setProgress(value);
    }

    /**
     * In player mode the player is released and the current track cleared; other modes stop all
     * rhythm through MusicRhythmManage. Then action 1 closes the host activity, 2 opens tab
     * tabIndex, 3 calls onSwitchLight and 4 opens settings; any other action only stops. The casts
     * need the host to be a TopLightTelinkActivity.
     */
    public void closeAllRhythm(int action, int tabIndex) {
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
            // 其他同步都关闭
            MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();
        }

        switch (action) {
            case 1:
                AppManager.getAppManager().finishActivity(TopLightTelinkActivity.class);
                break;
            case 2:
                ((TopLightTelinkActivity) getActivity()).chooseTabPage(tabIndex);
                break;
            case 4:
                ((TopLightTelinkActivity) getActivity()).switchSetActivity();
                break;
            case 3:
                ((TopLightTelinkActivity) getActivity()).onSwitchLight();
                break;
        }
    }

    /**
     * Releases the player and Visualizer and stops the rhythm service; the mic loop ends on its
     * own only when sampMode changes.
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

    /**
     * Removes pending tasks, so a delayed permission request or colour change never runs after the
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);//移除所有任务
    }

    /**
     * Returning false leaves every touch to the view's normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
