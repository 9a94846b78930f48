/*
 * Runs music-rhythm lighting for a Wi-Fi light strip. The stored light record decides which of
 * three modes the user can pick: phone microphone, controller microphone or music player. Each
 * pick stops the previous mode and, after a short delay and an audio permission check, starts the
 * new one through MusicRhythmManage. In player mode a per-device playlist is kept in preferences,
 * keyed by serial number, and grows through local or server import dialogs. Playing a song
 * attaches a Visualizer whose waveform callback turns audio into a decibel value, then a
 * brightness, and sends brightness plus random colour indexes to the light in batches of three.
 * The musicState field is shared by the playback controls, the visualizer callback and the
 * microphone loop, and each change made through setMusicState also sends the light a start- or
 * stop-sync command.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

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
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.RhythmDeviceCodesInfo;
import cn.welnovel.lhzm.event.RhythmListChangeEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBindFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.StripeLightWifiActivity;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.WifiRhythmDetailsActivity;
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
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps all playback state as plain mutable fields: player, musicState, playMode, sampMode and the
 * selected musicDTO. These fields are read on the main thread and also from Visualizer and
 * thread-pool callbacks. onTouch returns false, so registering this fragment as a touch listener
 * never consumes events.
 */
public class StripeLightWifiRhythmFragment extends BaseBindFragment implements View.OnTouchListener {
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    /**
     * Height of the visualizer strip in dip, turned into pixels by multiplying by the display
     * density in setupVisualizerFxAndUI; at density 3.0 the strip is 150 px tall.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50.0f;
    /**
     * Created once on first playback and added hidden to playListLayout; later songs reuse it.
     */
    private VisualizerView mVisualizerView;
    /**
     * Tied to one MediaPlayer audio session, so it is released and rebuilt each time
     * setupVisualizerFxAndUI runs for a new player.
     */
    private Visualizer mVisualizer;
    /**
     * Parallel to the effect names built in initView, where index 0, effect id 4, is the default
     * selection; stays null when the device has no CommonLightInfo record.
     */
    private ArrayList<Integer> effectIds;
    /**
     * Null until the first successful playMusic, and set back to null when the playing song is
     * deleted, in closeAllRhythm and in onDestroy; onEnterBackground stops it but keeps the
     * reference.
     */
    private MediaPlayer player;
    /**
     * Holds the supported rhythm modes in the fixed order phone, controller, player; the first
     * entry becomes the initial mode.
     */
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    private PermissionsDialog audioPermissionDialog;
    /**
     * Only created by getNoiseLevel; getVolume reads from it when isByteFile is false, and
     * switching the source back to file stops, releases and clears it.
     */
    private AudioRecord micAudioRecord;
    /**
     * The selected song. Deletion matches it against list entries by path, while getNextMusic and
     * getPreviousMusic look it up by object identity.
     */
    private MusicDTO musicDTO;
    /**
     * Once set by a denied permission request, requestMicrophonePermission and
     * requestMicrophonePermissionBtn both return at once for the rest of this fragment's life, so
     * the user must grant audio access in system settings.
     */
    public boolean isRefuseAudioPermissions;
    /**
     * Static, so every instance of this fragment shares the last device set in init.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isSupportRgb;
    /**
     * Set by startRhythm and cleared by closeAllRhythm; passed to the details page as
     * rhythm_state.
     */
    public boolean isInRhythm;

    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;

    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;//音乐节奏显示控制

    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;//麦克风显示

    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;

    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;

    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;//list

    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;

    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;

    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;

    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;

    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;

    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;

    @BindView(R.id.play_bt)
    public Button play_bt;//播放 暂停

    @BindView(R.id.play_mode)
    public Button play_mode;//播放模式切换

    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg; //节奏背景旋转动画

    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;

    @BindView(R.id.view_space)
    public Space view_space; //占位的，就是视图太小 需要视图控件占满空余位置，就放了space

    /**
     * Runs the 500 ms delayed permission request after a mode switch and the random pause colour;
     * onDestroyView removes anything still pending.
     */
    public Handler mHandler = new Handler();
    /**
     * This same list object is handed to WicomMusicPlayListAdapter, so every add or remove must be
     * followed by a notify (loadPlayList does that) to keep the rows in step.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();//播放列表歌曲集合
    /**
     * Changed through setMusicState, which also commands the light; onEnterBackground is the one
     * place that writes it directly, and that skips the device command.
     */
    MusicState musicState = MusicState.stopped;
    /**
     * Cycled single to list to random by the play_mode button; read when a song completes to
     * choose the next one.
     */
    PlayMode playMode = PlayMode.list; //默认是顺序播放
    /**
     * file means the visualizer waveform drives the light; mic means the controller microphone
     * path started through MusicRhythmManage.
     */
    private SampMode sampMode = SampMode.file;//默认取播放文件的数据，另一种是读取microphone
    /**
     * Stays true until startRhythm first runs; until then onResume does not re-request permission,
     * so the first start comes from a mode switch.
     */
    public boolean isFirstRhythm = true;
    /**
     * Seven fixed colours; play_bt picks one at random and sends it to the light 500 ms after
     * pausing.
     */
    private int[] colorArr = new int[]{
            Color.rgb(0xFF, 0x00, 0x00),
            Color.rgb(0xFF, 0xA5, 0x00),
            Color.rgb(0xFF, 0xFF, 0x00),
            Color.rgb(0x00, 0xFF, 0x00),
            Color.rgb(0x00, 0xFF, 0xFF),
            Color.rgb(0x00, 0x00, 0xFF),
            Color.rgb(0x8B, 0x00, 0xFF)
    };

    // 上次界面要展示的节奏类型
    public SwitchRhytmModeView.ModeType lastModeType;
    // 当前所有设备及分组
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    // 用于同步节奏的设备信息
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    /**
     * Timestamp in ms of the last rhythm sample taken in the visualizer callback; starting at 0
     * lets the first callback through at once.
     */
    private long timeRgb = 0;

    /**
     * 录制frequency，8000，表示的是设备的麦克每秒采样的次数
     */
    int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Minimum AudioRecord buffer size in bytes for 8000 Hz 16-bit input, computed once when the
     * fragment is built; getVolume reads at most this many bytes per call from the microphone.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * Handles the delete button and the row body of each playlist item; position is the adapter
     * index, which matches musicDTOS because the adapter shares that list.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                case R.id.tv_delete:
                    LKLog.debug("delete => " + position);
                    // The removal waits for confirmation; cancelling leaves both the list and
                    // playback untouched.
                    CommonCenterDialog commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete)
                            , getResources().getString(R.string.common_frame_222), getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // Playback is torn down only when the deleted row has the same path as
                            // the selected song; deleting any other row leaves the current song
                            // playing.
                            if ((musicState == MusicState.playing || musicState == MusicState.pausing)) {
                                // 只有当操作的音乐正好是正在播放时才执行以下操作
                                if (musicDTOS.get(position).getPath().equals(musicDTO.getPath())) {
                                    player.stop();
                                    player.release();
                                    player = null;
                                    // setMusicState(stopped) also sends the stop-rhythm command,
                                    // so the light stops following the released player.
                                    setMusicState(MusicState.stopped);
                                    musicDTO = null;
                                    musicPlayListAdapter.setMusicDTO(musicDTO);
                                }
                            }
                            updatePlayButtonState();
                            // Removing before loadPlayList means the shorter list is what gets
                            // written back to preferences.
                            musicDTOS.remove(position);
                            loadPlayList(musicDTOS);
                            // With the last song gone, the empty-state import view replaces the
                            // list that loadPlayList just made visible.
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
                case R.id.ll_conent_click:
                    // Tapping a row asks to play that song as type 4; the call does nothing when
                    // the device is not controllable or audio permission is missing.
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                    break;
            }
        }
    };

    /**
     * Supplies the colour index, 0 to 23, sent with each brightness sample in setRhythmComm.
     */
    private Random random = new Random();

    /**
     * indexs and lums fill in step and are flushed together once three samples have built up.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    @Override
    protected int getViewId() {
        LKLog.debug("lk_rhythm_exception = 2 -- 1");
        return R.layout.fragment_stripelight_wifi_rhythm;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("come in MusicRhythmFragment");
        LKLog.debug("lk_rhythm_exception = 2 -- 2");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // The light's answer comes back as an SMVM_MLO_SENSITIV_Event and is applied by
        // setRhythmSensitiv.
        DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());//启动后就去获取灯的灵敏度
        LKLog.debug("lk_rhythm_exception = 2 -- 3");
        initListener();
        LKLog.debug("lk_rhythm_exception = 2 -- 4");
        initView();
        LKLog.debug("lk_rhythm_exception = 2 -- 5");
        requestPermissions();
        LKLog.debug("lk_rhythm_exception = 2 -- 6");
        // Fills mSynchDeviceInfos from the database so that the first startRhythm already passes
        // the saved sync devices.
        getCacheSynchDevices();
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }

    /**
     * Configures the effect and mode selectors from the stored light record. When there is no
     * record, both stay unset and only the wave and pickup UI are prepared.
     */
    private void initView() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            //效果名称与效果编号一一对应
            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            // Names and ids pair by index; for example, picking the third effect sends id 3, and
            // the fourth sends id 2.
            ArrayList<String> effectNames = new ArrayList<>();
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
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));
            // Stored in a static field of LightRhythmService, so it applies to whatever rhythm
            // service runs next.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            //根据设备支持的功能显示节奏模式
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
            // A device that supports none of the three modes shows no selector mode, and no
            // default is set.
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0));
            }
        }
        // Runs whether or not the record exists, so the wave bar and the file-source highlight are
        // always ready.
        initWaveUI();
        setPickupTypeUI(false);
    }

    @Override
    public void onResume() {
        // After a rhythm has started once, coming back to the page re-checks permission, which
        // restarts the current mode if access is granted.
        super.onResume();
        if (!isFirstRhythm) {
            requestMicrophonePermission();
        }
    }

    /**
     * Bound to the two views whose ids are given as literal numbers; both open the same import
     * chooser as import_musics_bt.
     */
    @OnClick({2131296395, 2131296396})
    public void onAddMusic(View view) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * Service client whose getMusicFromServer call supplies the server catalogue in
     * importFromServer.
     */
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);

    /**
     * Linear scan comparing paths exactly; an empty or null list counts as no match.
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

    /**
     * Serialises the whole list as JSON and overwrites the previous value under key, so the stored
     * list always mirrors the last one passed in.
     */
    void saveToPhysics(List<MusicDTO> updataList, String key) {
        Gson gson = new Gson();
        String json = gson.toJson(updataList);
        LKLog.debug("saveToPhysics key = " + key + "==> " + json);
        PreferencesUtils.putString(MyApplication.getApp(), key, json);
    }

    /**
     * Returns false for a null or empty list. Otherwise it returns true as soon as an entry's path
     * equals path, or any entry's path contains ".mp3.temp".
     */
    boolean isExist(String path) {
        if (musicDTOS == null) {
            return false;
        } else if (musicDTOS.size() == 0) {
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
     * The player is stopped but not released or set to null, and musicState is assigned directly,
     * so no stop-rhythm command is sent from here.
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
     * Appends to musicDTOS rather than replacing it, which is why initMusicData clears the list
     * first; a missing or empty stored string leaves the list as it is.
     */
    void loadFromPhysics(String key) {
        String json = PreferencesUtils.getString(MyApplication.getApp(), key);
        if (json == null || "".equals(json)) {
            return;
        }
        Gson gson = new Gson();
        List<MusicDTO> updataList = gson.fromJson(json, new TypeToken<List<MusicDTO>>() {
        }.getType());
        if (updataList != null && updataList.size() > 0) {
            for (MusicDTO musicDTO : updataList) {
                // Entries whose path contains ".mp3.temp" are dropped, and a path already in the
                // list is not added twice.
                if (musicDTO.getPath().indexOf(".mp3.temp") == -1 && !isExist(musicDTO.getPath())) {
                    musicDTOS.add(musicDTO);
                }
            }
            LKLog.debug("loadFromPhysics key = " + key + "==> " + json);
            LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
        }
    }

    /**
     * Offers three import sources; the local and server ones both end in ImportMusicDialog, and
     * the local-area-network choice has an empty handler.
     */
    void showImportDialog() {
        MusicImprotDataDialog dialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {

            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                //导入 本地音乐
                showLoading();
                // Loading is dismissed inside the scan callback, so the picker only appears after
                // the scan has finished.
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> localMusics) {
                        //先关闭正在显示的弹出框的Loading
                        dismissLoading();
                        ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, localMusics, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> mMusicDTOS) {
                                // A null or empty selection changes nothing; otherwise only new
                                // paths are appended, then the list is saved and refreshed.
                                if (mMusicDTOS != null && mMusicDTOS.size() > 0) {
                                    for (int i = 0; i < mMusicDTOS.size(); i++) {
                                        LKLog.debug("musicDTO is " + mMusicDTOS.get(i).toString());
                                        //导入音乐列表后保存到本地
                                        MusicDTO musicDTO = mMusicDTOS.get(i);
                                        //先检查一下本地是否已经存在该音乐了，不用再保存了
                                        boolean isMusicExist = isMusicExist(musicDTO);
                                        if (!isMusicExist) {
                                            musicDTOS.add(musicDTO);
                                        }
                                    }
                                    loadPlayList(musicDTOS);
                                    //有录音权限时导入后立马播放
                                    if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                        // Plays whatever is now last in the list: the newest
                                        // import, or an older entry if every pick was already
                                        // present.
                                        playMusic(musicDTOS.get(musicDTOS.size() - 1));
                                        updatePlayButtonState();//播放后updateUI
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
                //请求网络 网络音乐
                showLoading();
                // Loading stays on screen until success or fail runs; both dismiss it.
                requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                    @Override
                    public void success(MusicDOInfo bean) {
                        LKLog.debug("===> importFromServer <===  success");
                        //先关闭正在显示的弹出框的Loading
                        dismissLoading();
                        List<MusicDO> musicDOS = bean.getList();
                        List<MusicDTO> musicDTOSs = new ArrayList<>();
                        // An empty or null server list shows no picker at all, even though loading
                        // has been dismissed.
                        if (musicDOS != null && musicDOS.size() > 0) {
                            for (int i = 0; i < musicDOS.size(); i++) {
                                MusicDO musicDO = musicDOS.get(i);
                                LKLog.debug("musicDO =>" + musicDO.toString());
                                MusicDTO musicDTO = new MusicDTO();
                                musicDTO.setName(musicDO.getName());
                                musicDTO.setSinger(musicDO.getSingerName());
                                musicDTO.setPath(musicDO.getUrl());
                                musicDTO.setDownload(false);
                                // The server time is treated as whole seconds; "245" gives 4
                                // minutes and 5 seconds, shown as "04:05". Integer.parseInt throws
                                // on a value that is not numeric.
                                int mMinute = Integer.parseInt(musicDO.getTime()) / 60;// 分钟
                                int mSecond = Integer.parseInt(musicDO.getTime()) % 60;// 秒
                                musicDTO.setDurationFormat(String.format("%02d" + ":" + "%02d", mMinute, mSecond));
                                musicDTOSs.add(musicDTO);
                            }
                            ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK,
                                    musicDTOSs, new ImportMusicDialog.ImportMusicCallback() {
                                @Override
                                public void result(List<MusicDTO> mMusicDTOS) {
                                    LKLog.debug("saveToPhysics from network 11 ==> " + mMusicDTOS.size());
                                    if (mMusicDTOS != null && mMusicDTOS.size() > 0) {
                                        for (int i = 0; i < mMusicDTOS.size(); i++) {
                                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + mMusicDTOS.get(i).toString());
                                            //导入音乐列表后保存到本地
                                            MusicDTO musicDTO = mMusicDTOS.get(i);
                                            //先检查一下本地是否已经存在该音乐了，不用再保存了
                                            if (!isMusicExist(musicDTO) && !isExist(musicDTO.getPath())) {
                                                musicDTOS.add(musicDTO);
                                            }
                                        }

                                        loadPlayList(musicDTOS);
                                        //有录音权限时导入后立马播放
                                        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                            // As with local import, the last list entry is played
                                            // right away when audio permission is held.
                                            playMusic(musicDTOS.get(musicDTOS.size() - 1));
                                            updatePlayButtonState();//播放后updateUI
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
                    public void fail(int tips) {
                        LKLog.debug("===> importFromServer <=== fail");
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
     * Rebuilds the playlist from preferences for this device; loadPlayList then writes the same
     * list back and creates the adapter on the first call.
     */
    void initMusicData() {
        //sp 存储音乐播放列表
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }


    private void initListener() {

        // Mode-switch handler: it shows the layout for the chosen mode, stops the previous mode,
        // and schedules a permission-gated start of the new one.
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType lastType) {
                // Picking the mode that is already active is ignored, so nothing is stopped or
                // restarted.
                if (lastModeType != null && lastModeType == lastType) {
                    return;
                }
                // Phone and controller modes share one layout: only the microphone wave area is
                // visible.
                if (lastType == SwitchRhytmModeView.ModeType.PHONE) { //手机节奏选中了
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (lastType == SwitchRhytmModeView.ModeType.CONTROLLER) { //控制器 的麦克风节奏  选中了
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                // Player mode first makes both list layouts visible, then initMusicData and
                // showNotPlayList settle which one stays shown based on whether any songs exist.
                if (lastType == SwitchRhytmModeView.ModeType.PLAYER) { //音乐联动 选中了
                    musicSource.setVisibility(View.VISIBLE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    view_space.setVisibility(View.VISIBLE);
                    initMusicData();
                    //初始化音乐播放列表
                    if (musicDTOS == null || musicDTOS.size() <= 0) {
                        showNotPlayList();
                    }

                    //有本地音乐时默认选中第一首并刷新列表
                    if (musicDTOS != null && musicDTOS.size() >= 1) {
                        // Preselects the first song in the list without starting playback, so
                        // play_bt has something to resume.
                        musicDTO = musicDTOS.get(0);
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }
                }
                // On the first switch lastModeType is null and matches no branch in stopRhythm, so
                // nothing is stopped.
                stopRhythm(lastModeType);//切换之前 默认先停止其它上一次播放的模式

                //切换模式后重新请求权限并开启节奏
                mHandler.postDelayed(() -> requestMicrophonePermission(), 500);
                // Updated right away, before the delayed start runs, so a second quick switch
                // stops this mode rather than the older one.
                lastModeType = lastType;
            }
        });


        // Effect changes go to the phone service, the controller, or, in player mode, to the
        // controller only when the source is the microphone. In player file mode nothing is sent
        // here; setRhythmComm reads the effect for each batch.
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect modeEffect, int effectMode) {
                LogUtil.e("------onSwitch----" + modeEffect);
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) { //手机麦
                    LightRhythmService phoneService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    // The service may not exist yet, before a phone rhythm has started; the new
                    // effect is then applied through musicEffect.getEffectMode when startRhythm
                    // runs.
                    if (phoneService != null) {
                        phoneService.setSwitchMode(effectMode);
                    }
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) { //控制器的麦
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectMode);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {//音乐
                    if (sampMode == SampMode.mic) {   //音乐联动中的麦
                        MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectMode);
                    }
                }
            }
        });

        // Shows the rhythm-cue text while SyncRhythmView reports show and hides it on dismiss.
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
     * Starts a linear, immediate rotation of the background image, or clears it; phone and
     * controller modes drive it from startRhythm and stopRhythm.
     */
    private void musicBgAnimation(boolean play) {
        if (play) {
            Animation hyperspaceJump = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            hyperspaceJump.setInterpolator(new LinearInterpolator());
            hyperspaceJump.setStartOffset(0);
            layout_music_bg.startAnimation(hyperspaceJump);
        } else {
            layout_music_bg.clearAnimation();
        }
    }

    /**
     * Microphone modes hand the device, wave bar, effect and sync devices to MusicRhythmManage.
     * Player mode only resumes a player whose state is still playing; a pause made by stopRhythm
     * leaves the state pausing, so that song stays paused.
     */
    public void startRhythm(SwitchRhytmModeView.ModeType modeType) { //进入fragment 播放
        isInRhythm = true;
        isFirstRhythm = false;
        if (modeType == SwitchRhytmModeView.ModeType.PHONE || modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            //手机节奏与控制器节奏(麦克风)
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, modeType, musicEffect.getEffectMode(), mSynchDeviceInfos);
            // mSynchDeviceInfos用于提供要同步节奏的所有设备
            musicBgAnimation(true);//开启背景动效
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
            //音乐节奏：切换回来时恢复之前的播放状态
            if (player != null && musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }
    }


    /**
     * A null mode does nothing. In player mode only a playing song is paused; stopped or already
     * paused songs keep their state, and the play button is then redrawn.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType modeType) {
        if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);  //停止背景动效
        } else if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);  //停止背景动效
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

    /**
     * The device command goes out before the field changes: playing starts rhythm sync with
     * argument 0, while stopped and pausing both send stop-rhythm.
     */
    private void setMusicState(MusicState musicState) {
        switch (musicState) {
            case stopped:
                DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
                break;
            case playing:
                //开始同步音乐播放事件指令
                DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceDto.getDeviceMac(), 0);
                break;
            case pausing:
                //暂停也需要调用关闭同步音乐指令
                DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
                break;

        }
        this.musicState = musicState;
    }

    /**
     * Three outcomes: with access, the current mode starts. If access was asked for before and is
     * missing, a dialog points to system settings. On the first attempt, the system request runs
     * and its result either starts the mode or sets isRefuseAudioPermissions.
     */
    public void requestMicrophonePermission() {
        if (isRefuseAudioPermissions) {  //拒绝过权限后不再请求，需要手动开启
            return;
        }
        PermissionsManager instance = PermissionsManager.getInstance(getActivity());
        if (instance.checkPermission(PermType.AUDIO)) {//有权限
            switchRhythmPage();
        } else {
            if (PermissionsUtils.isRequestedAudio()) {//没有权限 但是已经请求过权限 则提示手动设置
                // Avoids stacking a second settings dialog while one is already on screen.
                if (audioPermissionDialog == null || !audioPermissionDialog.isShowing()) {
                    String audioPermissionDesc = getResources().getString(R.string.permission_019);
                    audioPermissionDialog = new PermissionsDialog(mContext, audioPermissionDesc, true, () -> PermissionsUtils.manualSetPermission(getActivity()));
                    audioPermissionDialog.show();
                }
            } else {
                // The requested flag is set before the system prompt, so a later call without
                // access shows the settings dialog instead of prompting again.
                PermissionsUtils.setRequestedAudio();
                instance.requestPermission((ps, isAllGranted) -> {
                    if (isAllGranted) {
                        //允许后开始灯效
                        switchRhythmPage();
                    } else {
                        //拒绝后不再开启灯效
                        isRefuseAudioPermissions = true;
                    }
                }, PermType.AUDIO);
            }
        }

    }

    //按当前选中的节奏模式开启节奏
    public void switchRhythmPage() {
        startRhythm(musicModes.getCurrentMode());
    }

    /**
     * Asks for media, storage and audio access together at start-up; the result is ignored, and
     * the later audio checks read the current grant state.
     */
    private void requestPermissions() {
        PermissionsManager instance = PermissionsManager.getInstance(mContext);
        instance.requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> ps, boolean isAllGranted) {
            }
        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO, PermType.WRITE, PermType.AUDIO);
    }

    /**
     * Sets up the decorative wave bar with dp-based sizes and a random sample. It also restores
     * the sensitivity bar from the value saved for this device code, falling back to
     * LightRhythmService.MINVOLUME.
     */
    public void initWaveUI() {
        waveformSeekBar.setProgress(33);
        waveformSeekBar.setWaveWidth(Utils.INSTANCE.dp(mContext, 5));//设置波的宽度
        waveformSeekBar.setWaveGap(Utils.INSTANCE.dp(mContext, 2));//设置波的背景间距
        waveformSeekBar.setWaveMinHeight(Utils.INSTANCE.dp(mContext, 5));
        waveformSeekBar.setWaveCornerRadius(Utils.INSTANCE.dp(mContext, 2));//设置波的圆角度数，如果设置比波的宽度大时，会变成一个椭圆
        waveformSeekBar.setWaveGravity(WaveGravity.BOTTOM);//设置波的重心
        waveformSeekBar.setWaveBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E600E0));
        waveformSeekBar.setWaveProgressColor(ContextCompat.getColor(mContext, R.color.color_225AEF));
        waveformSeekBar.setSample(getDummyWaveSample());//设置波的样本
        waveformSeekBar.setOnProgressChanged(new SeekBarOnProgressChanged() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int i, boolean b) {

            }
        });
        waveformSeekBar.release();
        sensitivity_seekbar.setProgress(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));

        //控制器灵敏度
        sensitivity_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            // Only the final position is sent to the light when the user lets go; preferences and
            // the threshold change later, when setRhythmSensitiv handles the reported value.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                //发送数据 设置节奏灵敏度
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            }
        });

    }

    /**
     * Fifty random heights from 0 to 49, used only to draw the wave bar's shape.
     */
    private int[] getDummyWaveSample() {
        Random random = new Random();
        int[] ints = new int[50];
        for (int i = 0; i < 50; i++) {
            ints[i] = random.nextInt(50);
        }

        return ints;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean isAllGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                isAllGranted = isAllGranted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Requests both waveform and FFT callbacks at half the maximum capture rate, using the largest
     * capture size in the device's allowed range. Only the waveform callback does any work.
     */
    private void setupVisualizerFxAndUI() {

        if (mVisualizerView == null) {
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) (VISUALIZER_HEIGHT_DIP * getResources().getDisplayMetrics().density)));
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);
            LKLog.debug("mVisualizerView 11 ==> ");
        }
        LKLog.debug("mVisualizerView 22 ==> ");

        // Create the Visualizer object and attach it to our media player.
        if (mVisualizer != null) mVisualizer.release();
        // Depends on player being non-null; playMusic calls this only after MediaPlayer.create
        // succeeded.
        mVisualizer = new Visualizer(player.getAudioSessionId());
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        //设置数据采集监听器，主要是频谱、波形数据
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                                               //波表数据更新
                                               public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                                                 int samplingRate) {
                                                   if (isDestroy) {
                                                       return;
                                                   }
                                                   // Callbacks that arrive after a pause or stop are
                                                   // dropped, so the light gets no samples for silent
                                                   // playback.
                                                   if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                                                       return;
                                                   }

                                                   mVisualizerView.updateVisualizer(bytes);
                                                   if (sampMode == SampMode.file) {
                                                       long time = System.currentTimeMillis();
                                                       // Lets at most one sample through per 400 ms; with
                                                       // callbacks at 0, 200 and 450 ms after a send, only
                                                       // the one at 450 ms is used.
                                                       if ((time - timeRgb) > 400) {
                                                           timeRgb = time;
                                                           // Unlike the microphone loop, this path does not
                                                           // compare the volume with MINVOLUME before sending.
                                                           int volume = getVolume(bytes, true);
                                                           if (musicEffect != null && musicState == MusicState.playing) {
                                                               setRhythmComm(volume);
                                                           }
                                                       }
                                                   }
                                               }

                                               //	频域数据更新
                                               public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                                                            int samplingRate) {
                                               }
                                           }, Visualizer.getMaxCaptureRate() / 2, true, true
        );
    }


    /**
     * Sums squared signed bytes, divides by size, takes ten times log10 and adds 20. Example:
     * every byte at plus or minus 10 gives a mean of 100, so 10*2+20 = 40. An all-zero buffer
     * gives log10(0), which is negative infinity, and the int cast turns that into
     * Integer.MIN_VALUE.
     */
    private int getVolume(byte[] buf,
                          boolean isByteFile) {//pcm转分贝
        long v = 0;
//字节数组  size是指音量的长度
        int size =
                isByteFile ? buf.length : micAudioRecord.read(buf, 0, BUFFER_SIZE);
//把byte转成数字相加
        for (int i = 0; i < buf.length; i++) {
//每个byte 换算成分贝
            v += buf[i] * buf[i];
        }
//平方和除以长度后取对数
        double volumeResult =
                10 * Math.log10((double) v / size) + 20;
        LogUtil.e("TZG",
                "分贝值:" + volumeResult);
        return (int) volumeResult;
    }

    /**
     * 声压与分贝 的换算
     *
     * @param recvBuf
     * @return
     */
    private double waveFormDataCaptureTodbAmp(byte[] recvBuf) {
        double sum;
        sum = 0;
        int nCount = recvBuf.length;
        for (int nSample : recvBuf) {
            double dbAmp = (nSample / 32768.0);
            sum += dbAmp * dbAmp;
        }
        sum = 20 * Math.log10(Math.sqrt(sum / nCount));
        if (sum < 0) {
            sum = Math.abs(sum);// 取绝对值
        }
        return sum;
    }

    /**
     * Joins byte pairs as low then high into a 16-bit value, scales each by 1/32768, and divides
     * the sum of squares by twice the array length. A zero sum returns 0 before the logarithm, and
     * a negative decibel result is made positive.
     */
    private double fftDataCaptureTodbAmp(byte[] fft) {
        double sum = 0;
        for (int i = 0; i < fft.length / 2; i++) {
            int lowValue = fft[i * 2];
            int highValue = fft[i * 2 + 1];

            int num = (highValue << 8) | lowValue;
            double dbAmp = (num / 32768.0);
            sum += dbAmp * dbAmp;
        }
        sum = sum / fft.length / 2.0;
        if (sum == 0) return 0;
        sum = 20 * Math.log10(Math.sqrt(sum));
        if (sum < 0) {
            sum = Math.abs(sum);// 取绝对值
        }

        return sum;
    }

    /**
     * Splits the buffer into thirds and sums absolute byte values per third into red, green and
     * blue, each reduced modulo 256. The indexes exactly at step and 2*step count toward no
     * channel; with 9 bytes, step is 3, red uses 0-2, green 4-5 and blue 7-8.
     */
    private int audioToRGB(byte[] buffer) {

        int step = buffer.length / 3;
        int r = 0;
        int g = 0;
        int b = 0;
        for (int i = 0; i < buffer.length; i++) {
            if (i < step) {
                r += Math.abs(buffer[i]);
            }
            if (i > step && i < 2 * step) {
                g += Math.abs(buffer[i]);
            }
            if (i > 2 * step && i < 3 * step) {
                b += Math.abs(buffer[i]);
            }
        }
        r = r % 256;
        g = g % 256;
        b = b % 256;
        return Color.rgb(r, g, b);
    }


    /**
     * Every value gets a leading comma; for example, bytes 1 and -2 give ",1,-2", and an empty
     * array gives an empty string.
     */
    private String bytesToString(byte[] bytes) {
        String s = "";
        for (int i = 0; i < bytes.length; i++) {
            s += "," + bytes[i];
        }
        return s;
    }


    /**
     * Always builds a fresh player for the song. Playback state is set to playing, which sends the
     * sync command, before the visualizer is attached and the player started, so the first
     * waveform callbacks already see the playing state.
     */
    private void playMusic(MusicDTO musicDTO) {
        if (musicDTO == null) return;
        // An existing player is stopped and released before it is replaced, and its visualizer is
        // turned off. This only happens in the playing or pausing state.
        if (musicState == MusicState.playing || musicState == MusicState.pausing) {
            player.stop();
            player.release();
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        }
        Uri myUri = null;
        // Any path containing "http" anywhere is treated as a remote URL; every other path is
        // opened as a local file.
        if (musicDTO.getPath().indexOf("http") != -1) {
            //网络歌曲
            myUri = Uri.parse(musicDTO.getPath());
        } else {
            myUri = Uri.fromFile(new File(musicDTO.getPath()));
        }
        player = MediaPlayer.create(getContext(), myUri);
        // A song that cannot be opened, such as a file deleted since import, leaves music stopped.
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        // The selection changes only after the player was created, so a failed open keeps the
        // previous musicDTO for next and previous.
        this.musicDTO = musicDTO;
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        // The completion handler closes over this call's musicDTO argument, not the field, so
        // single mode replays the song this player was made for.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//一首歌播放完成后，回调
                                           @Override
                                           public void onCompletion(MediaPlayer mediaPlayer) {
                                               LKLog.debug("===> onCompletion <===");
                                               mVisualizer.setEnabled(false);
                                               if (playMode == PlayMode.single) {
                                                   MusicDTO curMusicDTO = musicDTO;
                                                   // State is still playing here, so the nested
                                                   // playMusic stops and releases the finished player
                                                   // before creating the next one.
                                                   playMusic(curMusicDTO);
                                                   updatePlayButtonState();
                                                   musicPlayListAdapter.setMusicDTO(curMusicDTO);
                                                   musicPlayListAdapter.notifyDataSetChanged();
                                               } else if (playMode == PlayMode.list) {
                                                   MusicDTO nextMusicDTO = getNextMusic();
                                                   // In list mode getNextMusic wraps from the last song
                                                   // to the first, so playback loops without end.
                                                   playMusic(nextMusicDTO);
                                                   updatePlayButtonState();
                                                   musicPlayListAdapter.setMusicDTO(nextMusicDTO);
                                                   musicPlayListAdapter.notifyDataSetChanged();
                                               } else if (playMode == PlayMode.random) {
                                                   MusicDTO randomMusicDTO = getRandomMusic();
                                                   // Random mode can pick the song that just finished.
                                                   playMusic(randomMusicDTO);
                                                   updatePlayButtonState();
                                                   musicPlayListAdapter.setMusicDTO(randomMusicDTO);
                                                   musicPlayListAdapter.notifyDataSetChanged();
                                               }

                                           }
                                       }
        );
    }


    /**
     * Returns null for an empty list or no selection, and playMusic ignores null. Otherwise
     * Math.random times size is truncated; with 4 songs, 0.9 gives index 3.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) return null;
        int randomNumber;
        randomNumber = (int) (Math.random() * musicDTOS.size() + 0);
        LKLog.debug("randomNumber ==> " + randomNumber);
        return musicDTOS.get(randomNumber);
    }

    /**
     * Only a playing song is paused; a missing player or any other state is left alone, and no
     * command is sent.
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
     * A paused song continues on the same player; a stopped one is opened again from the start
     * through playMusic. The playing state is changed even when the player is null, and nothing
     * happens while already playing.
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
    public void onImportMusicsBtClick(View view) {
        LKLog.debug("invoke onImportMusicsBtClick");
        showImportDialog();
    }

    /**
     * Each call persists the list under the device serial. The argument is saved, but the adapter
     * is always bound to the field list. The adapter and layout manager are created on the first
     * call only.
     */
    private void loadPlayList(List<MusicDTO> musicDTOS) {
        saveToPhysics(musicDTOS, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOS.size());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            musicPlayListAdapter = new WicomMusicPlayListAdapter(this.musicDTOS, getContext());
            recyclerView.setAdapter(musicPlayListAdapter);
            musicPlayListAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
            LKLog.debug("loadPlayList 22==> " + musicPlayListAdapter.getItemCount());
        } else {
            musicPlayListAdapter.notifyDataSetChanged();
        }
        // The list view is always shown here; callers that may leave the list empty call
        // showNotPlayList afterwards.
        playListLayout.setVisibility(View.VISIBLE);
        notPlayListLayout.setVisibility(View.GONE);
    }


    /**
     * Handles the source radios, transport buttons, play-mode cycling and the sensitivity dialog.
     */
    @OnClick({R.id.radio_musicfile_view, R.id.radio_microphone_view, R.id.play_more,
            R.id.previous_bt, R.id.play_bt, R.id.next_bt, R.id.play_mode})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.play_more:
                // The dialog opens at the value saved for this device code, or MINVOLUME when none
                // is saved, and its result goes straight to the light.
                SensitivityDialog dialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                dialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int data) {
                        //发送数据 设置节奏灵敏度
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), data);
                    }
                });
                dialog.show();
                break;
            case R.id.previous_bt:
                LKLog.debug("===> previous_bt <===");
                // Nothing happens without a list or selection; from the first song this wraps to
                // the last.
                MusicDTO preMusicDTO = getPreviousMusic();
                if (preMusicDTO == null) {
                    //空的则啥都不做
                    return;
                }
                requestMicrophonePermissionBtn(2, preMusicDTO);
                break;
            case R.id.next_bt:
                LKLog.debug("===> next_bt <===");
                MusicDTO nextMuisicDTO = getNextMusic();
                if (nextMuisicDTO == null) {
                    //空的则啥都不做
                    return;
                }

                requestMicrophonePermissionBtn(3, nextMuisicDTO);
                break;
            case R.id.play_mode:
                LKLog.debug("===> play_mode <===");
                //三种模式的切换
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
                if (musicState == MusicState.playing) {
                    // Pausing also sends a stop-rhythm command; half a second later the light is
                    // set to one of the seven colorArr colours, the index being Math.random times
                    // 7, truncated.
                    pauseMusic();
                    //暂停后给灯设置一个随机颜色
                    mHandler.postDelayed(() -> SigmeshClient.getInstance().setLightRgb(colorArr[(int) (Math.random() * colorArr.length)]), 500);
                    updatePlayButtonState();
                } else {
                    if (musicDTO != null) {
                        // With no selected song, tapping play does nothing.
                        requestMicrophonePermissionBtn(1, musicDTO);
                    }

                }

                break;
            case R.id.radio_musicfile_view:
                // The controller rhythm is stopped only when leaving mic mode, and any microphone
                // recorder is released.
                if (sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).stopController();
                }
                sampMode = SampMode.file;
                setPickupTypeUI(false);
                if (micAudioRecord != null) {
                    micAudioRecord.stop();  //停止录音机
                    micAudioRecord.release(); //释放资源
                    micAudioRecord = null;
                }
                break;
            case R.id.radio_microphone_view:
                // Starts the controller with the current effect only on a real change, so repeated
                // taps do not restart it.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
        }

    }

    /**
     * 检查录音权限，有权限时按操作类型播放音乐
     *
     * @param type 1为点击播放按钮，2为上一首，3为下一首，4为点击列表项
     * @param ddo  要播放的音乐
     */
    public void requestMicrophonePermissionBtn(int type, MusicDTO ddo) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isRefuseAudioPermissions) { //拒绝过权限 不再调用
            return;
        }

        PermissionsManager instance = PermissionsManager.getInstance(getActivity());
        if (instance.checkPermission(PermType.AUDIO)) {//有权限
            // Type 1 ignores ddo and resumes or reopens the selected song through rePlayMusic.
            if (type == 1) { //播放按钮：恢复播放
                if (musicDTO != null) {
                    rePlayMusic();
                    updatePlayButtonState();
                }
            } else if (type == 2 || type == 3 || type == 4) {
                // Types 2 to 4 start ddo from the beginning and move the list highlight to it.
                playMusic(ddo);
                updatePlayButtonState();//播放后updateUI
                musicPlayListAdapter.setMusicDTO(ddo);
                musicPlayListAdapter.notifyDataSetChanged();
            }

        } else {//没有权限
            if (PermissionsUtils.isRequestedAudio()) {
                //已经请求过权限 则提示手动设置
                if (audioPermissionDialog == null || !audioPermissionDialog.isShowing()) {
                    String audioPermissionDesc = getResources().getString(R.string.permission_019);
                    audioPermissionDialog = new PermissionsDialog(mContext, audioPermissionDesc, true, () -> PermissionsUtils.manualSetPermission(getActivity()));
                    audioPermissionDialog.show();
                }
            }

        }
    }

    /**
     * Highlights one of the two source options, file or microphone, through its icon and text
     * colour.
     */
    private void setPickupTypeUI(boolean isMicroPhone) {
        radioMusicFile.setBackgroundResource(isMicroPhone ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isMicroPhone ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isMicroPhone ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isMicroPhone ? R.color.color_999999 : R.color.theme_color));
    }

    /**
     * Picked by the radio buttons in onViewClicked2; it decides whether the visualizer or the
     * microphone path feeds rhythm samples.
     */
    enum SampMode {
        file,
        mic
    }

    /**
     * Read only when a song completes, to pick the next one.
     */
    enum PlayMode {
        single, //单曲
        list,  //列表
        random, //随机
    }

    /**
     * Set through setMusicState, which sends the matching device command for each value.
     */
    enum MusicState {
        playing,
        pausing,
        stopped
    }


    /**
     * 获取上一首
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }
        int curMusicDTO = 0;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                curMusicDTO = i;
                break;
            }
        }
        if (curMusicDTO - 1 >= 0) { //往前播放
            return musicDTOS.get(curMusicDTO - 1);
        } else {//已经是第一首歌 就往最后一首播放
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Uses the same identity lookup as getPreviousMusic. Because the index always lies between 0
     * and size-1, one of the two branches always returns, and null comes only from the guard; an
     * unmatched selection yields index 1, or index 0 when the list has one song.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }
        int curMusicDTO = 0;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                curMusicDTO = i;
                break;
            }
        }
        if ((curMusicDTO + 1) < musicDTOS.size()) {//是在musicDTOS的范围内才能获取下一个音乐
            return musicDTOS.get(curMusicDTO + 1);
        } else if (curMusicDTO == (musicDTOS.size() - 1)) {//如果是最后一个音乐，跳转到第一个，循环播放
            return musicDTOS.get(0);
        }
        return null;
    }

    /**
     * Playing uses one drawable; pausing and stopped share the other.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
        }
    }

    /**
     * Shows the import screen in place of the list; player mode calls this when the playlist is
     * empty.
     */
    private void showNotPlayList() {
        //没有播放列表时显示导入音乐的界面
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Player mode releases the player and clears the selection. Every other mode, including a null
     * lastModeType, stops all microphone rhythms. pageType then finishes the host activity (1),
     * switches its tab (2), calls switchLight (3) or opens settings (4); any other value only
     * stops the rhythm.
     */
    public void closeAllRhythm(int pageType, int tabPage) {
        isInRhythm  = false;
        if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null) { //关闭音乐节奏
                player.stop();
                player.release();
                player = null;
                setMusicState(MusicState.stopped);
                musicDTO = null;
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.notifyDataSetChanged();
                updatePlayButtonState();
            }
        } else { //关闭麦克风节奏
            MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();
        }
        switch (pageType) {
            case 1:
                AppManager.getAppManager().finishActivity(StripeLightWifiActivity.class);
                break;
            case 2:
                ((StripeLightWifiActivity) getActivity()).chooseTabPage(tabPage);
                break;
            case 3:
                ((SigMeshActivity) getActivity()).switchLight();
                break;

            case 4:
                ((StripeLightWifiActivity) getActivity()).switchSetActivity();
                break;
        }
    }

    /**
     * Ignored once the base fragment is flagged destroyed; otherwise the value is stored and shown
     * without being sent to the light.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        if (isDestroy) {
            return;
        }
        setRhythmSensitiv(event.value);
    }

    /**
     * Command codes 2 and 0 both apply the reported value; any other code is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV cb = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + cb.toString());
        if (cb.cmd == 2) {
            setRhythmSensitiv(cb.value);
        } else if (cb.cmd == 0) {
            setRhythmSensitiv(cb.value);
        }
    }

    /**
     * Converts the raw value into the static LightRhythmService.MINVOLUME threshold. It also saves
     * the raw value under the device code and moves the seek bar, so the dialog and bar reopen at
     * the same value.
     */
    public void setRhythmSensitiv(int value) {
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), value);
        sensitivity_seekbar.setProgress(value);
    }

    /**
     * Tears down the player and stops the rhythm service on every destroy, without sending the
     * stop-rhythm command that setMusicState would send.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped and released here and the rhythm service is shut down whether or
        // not music was playing.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        MusicRhythmManage.getInstance(getActivity()).stopService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null); // 清空mHandler防止泄露
    }

    /**
     * Builds a new 8000 Hz microphone recorder each time it is called. Its thread-pool loop
     * samples every 400 ms until sampMode leaves mic, and the destroyed check runs only once,
     * before recording starts.
     */
    public void getNoiseLevel() { //debug 测试分贝输出
        int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT);
        micAudioRecord = new AudioRecord(MediaRecorder
                .AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        //在线程池中循环读取录音数据
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                micAudioRecord.startRecording();//启动录音机
                //创建字节数组
                byte[] buffer = new byte[BUFFER_SIZE];
                while (sampMode == SampMode.mic) {// 循环太频繁了，要加延迟
                    if (micAudioRecord != null) {
                        // The recorder null check lets the loop continue harmlessly after the file
                        // radio has released the recorder and before sampMode has been re-read.
                        int volume = getVolume(buffer, false);
                        //大于最小分贝才进行下一步 发送指令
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
     * 每收集3个亮度与随机颜色索引后一次性发送给设备
     *
     * @param lum 分贝值
     */
    private void setRhythmComm(int lum) {
        // Each call adds one sample. The third call sends all three brightness and colour-index
        // pairs, plus the current effect, in one message and empties both lists. At the 400 ms
        // throttle this is about one message every 1.2 seconds.
        int index = random.nextInt(24);
        lum = getBrightness(lum);
        indexs.add(index);
        lums.add(lum);
        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0,
                    lums.get(0), indexs.get(0),
                    lums.get(1), indexs.get(1),
                    lums.get(2), indexs.get(2), musicEffect.getEffectMode()
            );
            indexs.clear();
            lums.clear();
        }
    }

    @OnClick(R.id.tv_rhythmic_cues)
    public void onClickDetails(View view) {
        // The details page learns whether a rhythm is active, whether RGB is supported, and
        // whether phone mode is the current mode.
        Bundle args = new Bundle();
        args.putBoolean("rhythm_state", isInRhythm);
        args.putBoolean("is_support_rgb", isSupportRgb);
        args.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE ? true : false);
        startActivity(args, WifiRhythmDetailsActivity.class);
    }

    /**
     * 接收节奏同步列表变化的通知
     *
     * @param evenet
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent evenet) {
        getSynchDeviceInfos(evenet.getEviceCodes());
    }

    /**
     * The list is recreated even when nothing is stored, so later code can clear and fill it
     * without null checks. The stored codes are a JSON array of strings.
     */
    private void getCacheSynchDevices() {
        // 进入界面后从数据库读取同步节奏的设备
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
            getSynchDeviceInfos(new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
            }.getType()));
        }
    }

    /**
     * The device and group list is fetched once and cached in the field, so devices added later
     * are not matched. Each device whose code is in deviceCodes is added once, using list equality
     * to skip duplicates.
     */
    private void getSynchDeviceInfos(List<String> deviceCodes) {
        // 根据设备码找出要同步节奏的设备
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem item : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null && deviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))
                    && !mSynchDeviceInfos.contains(deviceInfo)) {
                mSynchDeviceInfos.add(deviceInfo);
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());//设置同步数量
    }

    /**
     * Always returns false, so touches pass on to the view's normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 将颜色值拆分为 R、G、B 三个分量
     *
     * @param color
     * @return
     */
    private int[] colorData(int color) {
        int red = (color & 0xFF0000) >> 16;
        int green = (color & 0x00FF00) >> 8;
        int blue = (color & 0x0000FF) >> 0;
        int[] rgb = new int[3];
        rgb[0] = red;
        rgb[1] = green;
        rgb[2] = blue;
        return rgb;
    }

    /**
     * 根据分贝值计算节奏亮度
     *
     * @param volume
     * @return
     */
    private int getBrightness(int volume) {
        //以20为基数放大两倍，小于20时为10，最大100
        int result = (volume - 20) * 2;
        if (result < 0) {
            result = 10;
        }
        if (result > 100) {
            result = 100;
        }
        return result;
    }

}
