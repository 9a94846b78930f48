/*
 * Runs the music-rhythm screen for one downlight, where the user picks phone sound, controller
 * microphone or a music player as the rhythm source and the lights follow it. Player mode plays
 * tracks from a shared playlist with MediaPlayer and taps the audio session with a Visualizer.
 * Each waveform capture becomes a volume, and three brightness and colour-index pairs are sent
 * together as one setPhoneRhythm command. Phone and controller modes are handed to
 * MusicRhythmManage. A mode switch stops the old mode and, after a delay, starts the new one
 * through the microphone-permission check. Every change of musicState goes through setMusicState,
 * which also tells the device to start or stop syncing.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.BluManager;
import selsaria.espressif.wicom.bean.SMVM_MLO_SENSITIV;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomSetMtuEvent;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_SENSITIV_Event;
import cn.welnovel.lhzm.base.EnterBackgroundEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.RhythmDeviceCodesInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.RhythmListChangeEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.SigmeshRhythmDetailsActivity;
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
import cn.welnovel.lhzm.widget.SwitchRhytmModeView.ModeType;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.MusicBluDialog;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;
import cn.welnovel.lhzm.widget.music.SeekBarOnProgressChanged;
import cn.welnovel.lhzm.widget.music.Utils;
import cn.welnovel.lhzm.widget.music.WaveGravity;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvelia.paylib.utils.ToastUtil;
import com.library.config.SPConfig;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.Dp2PxUtil;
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
 * Acts as its own View.OnTouchListener, but onTouch returns false, so any touch it receives is
 * passed on unhandled.
 */
public class DownLightWicomMusicRhythmFragment extends SigMeshBaseFragment implements View.OnTouchListener {

    /**
     * Static, so it is shared by every instance of this fragment; init overwrites it from the
     * application's current device, and almost every device call below reads its MAC, code or
     * serial number.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Created with the looper of the thread that builds the fragment; onDestroyView removes all
     * its pending callbacks, which also cancels the delayed permission request and the delayed
     * colour reset.
     */
    public Handler mHandler = new Handler();
    /**
     * Height in dp of the visualizer view; multiplied by screen density in setupVisualizerFxAndUI,
     * e.g. 50 × 3.0 = 150 px.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;   //VISUALIZER 高度
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;

    /**
     * file takes rhythm from the Visualizer on the playing track; mic hands it to the controller
     * microphone and keeps the getNoiseLevel loop running for as long as the mode stays mic.
     */
    enum SampMode {
        file, mic
    }

    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;

    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;//灵动三模式 光效view
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;//音频源layout
    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;//音频源 麦克风

    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;//麦克风选中状态 图标
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;

    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;//音频文件 layout

    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;

    @BindView(R.id.play_bt)
    public Button play_bt;//播放/暂停 按钮
    @BindView(R.id.play_mode)
    public Button play_mode;//播放模式 按钮
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;//光效图片
    @BindView(R.id.view_space)
    public Space view_space;

    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.layout_sensitivity)
    public LinearLayout layout_sensitivity;//灵敏度

    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;//灵敏度调节

    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;


    /**
     * Set true by startRhythm and false by closeAllRhythm; only read when building the bundle for
     * the rhythm details page.
     */
    public boolean isInRhythm;
    public boolean isSupportRgb;
    /**
     * Stays null until the first mode switch. It is updated only at the end of the switch handler,
     * so during a switch it still holds the previous mode, which stopRhythm needs.
     */
    public SwitchRhytmModeView.ModeType lastModeType;//上次灵动多模式类型

    /**
     * Rebuilt for each track in playMusic; delete, closeAllRhythm and onDestroy release it and set
     * it to null.
     */
    private MediaPlayer player;//音乐播放
    /**
     * Created only by getNoiseLevel; getVolume reads from it when isFile is false, so the mic path
     * needs getNoiseLevel to have run first.
     */
    private AudioRecord micAudioRecord;
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    private VisualizerView mVisualizerView;
    private Visualizer mVisualizer;
    /**
     * The track that is current. getNextMusic and getPreviousMusic find it by object identity,
     * while delete compares it by path.
     */
    private MusicDTO musicDTO;//当前选中的音频
    /**
     * The adapter is built on this same list instance, so adds and removes here appear after
     * notifyDataSetChanged; loadPlayList also writes the whole list to preferences.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();//音频列表
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    /**
     * Only ever assigned in setMusicState, so the device sync commands stay in step with it.
     */
    MusicState musicState = MusicState.stopped;
    PlayMode playMode = PlayMode.list;
    private SampMode sampMode = SampMode.file;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Filled in asynchronously by getDeviceInfo from the server's device record.
     */
    private String bluDeviceMac;//对应网关蓝牙mac

    /**
     * Created empty by getCacheSynchDevices and refilled by getSynchDeviceInfos; startRhythm
     * passes it to MusicRhythmManage so the linked lights follow too.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;//同步灯信息
    public List<DeviceListMultipleItem> mDevicesWithGroupList;

    /**
     * Cleared by the first startRhythm; after that, onResume re-runs the permission check, which
     * restarts the current mode.
     */
    public boolean isFirstRhythm = true;
    /**
     * Starts from the adapter state when init runs and is kept current by onBluetoothStateEvent.
     */
    private boolean isopenBlu;
    /**
     * True while the microphone source is chosen in player mode; the Bluetooth checks in
     * playMusic, the play button and isBluOpen are skipped when it is set.
     */
    private boolean phoneOrFile = false;
    /**
     * Also decides whether the audio-source chooser is shown in player mode.
     */
    private boolean isSupportController;//是否支持麦克风灵动
    /**
     * Effect values for the four effect buttons, paired by position with the four labels built in
     * initView.
     */
    private ArrayList<Integer> effectIds;//灵动三模式的光效

    /**
     * The device must be read into mDeviceDto first, because every later step reads it. Listeners
     * are registered before initView sets the first mode and effect.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
        isopenBlu = BluetoothManager.isBluetoothEnabled();
        initListener();
        initView();
        requestPermissions();
        getCacheSynchDevices();
        getDeviceInfo();
        // Matches the starting playMode of list.
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list_light));
    }


    /**
     * Fetches the device record from the server and keeps its MAC in bluDeviceMac; on failure it
     * only hides any loading indicator.
     */
    private void getDeviceInfo() {
        mDeviceApi.getDeviceInfo(mDeviceDto.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                DeviceSingleInfo.DeviceInfoBean deviceInfo = deviceSingleInfo.getDeviceInfo();
                bluDeviceMac = deviceInfo.getMac();
            }

            @Override
            public void fail(int i) {
                dismissLoading();
            }
        });
    }

    /**
     * Rebuilds the playlist from what is stored under the device serial number, then saves it back
     * and refreshes the adapter. Clearing first makes the list exactly the stored one each time
     * player mode is entered.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    /**
     * Mic sample rate. Both the field buffer and the one in getNoiseLevel are sized from it with
     * the same arguments.
     */
    int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Minimum AudioRecord buffer in bytes for 8 kHz 16-bit PCM; getVolume reads this many bytes
     * per mic sample.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);


    /**
     * Sets a default sensitivity and then builds the effects, rhythm modes and RGB flag from the
     * cached CommonLightInfo. If that record is missing, none of this is set up and rhythmModes
     * stays null; the wave and source views are still prepared.
     */
    private void initView() {
        // Seeds LightRhythmService.MINVOLUME from the value 50 until the device or the user
        // supplies another one.
        setRhythmSensitiv(50);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> strings = new ArrayList<>();
            effectIds = new ArrayList<>();
            // The device's mirage flag picks between two label sets; both sets map to the same
            // four effect values below.
            strings.add(isSupportMirage ? getResources().getString(R.string.multicolor030) : getResources().getString(R.string.strip007));
            strings.add(isSupportMirage ? getResources().getString(R.string.multicolor031) : getResources().getString(R.string.strip008));
            strings.add(isSupportMirage ? getResources().getString(R.string.multicolor029) : getResources().getString(R.string.strip006));
            strings.add(isSupportMirage ? getResources().getString(R.string.multicolor033) : getResources().getString(R.string.strip107));

            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            musicEffect.setEffectData(strings, effectIds);
            // Selects the first button with the first effect value as the starting effect.
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike();
            isSupportController = commonLightInfo.getIsSupportControllerMike();
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();
            // Modes are added in a fixed order (phone, controller, player), so the first one the
            // device supports becomes the starting mode.
            rhythmModes = new ArrayList<>();
            if (isSupportPhoneMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PHONE);
            }
            if (isSupportController) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
            }
            if (isSupportMusicPlayer) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);
            }
            musicModes.showShowModes(rhythmModes);
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0));
            }

            // The page codes are a comma-separated list. isSupportRgb becomes true when the
            // derived page style is any of the six RGB variants, and it is passed on to the
            // details page.
            String[] split = commonLightInfo.getColorfulPageCode().split(",");
            List<String> colorfulCodes = Arrays.asList(split);

            if (colorfulCodes != null) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(colorfulCodes);
                if (split != null) {
                    isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB || pageStyle == ColorfulPageStyle.RGB ||
                            pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || pageStyle == ColorfulPageStyle.RGB_CCT ||
                            pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || pageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }

        initWaveUI();
        // Shows the music-file source as selected, matching the starting sampMode of file.
        setPickupTypeUI(false);

    }

    /**
     * The permission check is skipped on the first resume because init and the first mode switch
     * already drive the first start.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstRhythm) {
            requestMicrophonePermission();
        }
        ((DownLightWicomActivity) getActivity()).setSwitch(true, false);

    }

    private PermissionsDialog audioPermissionDialog;
    public boolean isRefuseAudioPermissions;

    /**
     * Gates in order: the device must be controllable and the user must not have refused in this
     * fragment's lifetime. If audio permission is held, the current mode starts. If it was asked
     * before, one settings dialog is shown and never stacked. Otherwise the permission is
     * requested once, and a refusal sets isRefuseAudioPermissions so no prompt comes again until
     * the fragment is recreated.
     */
    public void requestMicrophonePermission() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isRefuseAudioPermissions) {
            return;
        }
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.AUDIO)) {
            //权限获取成功
            switchRhythmPage();
            return;
        }
        if (PermissionsUtils.isRequestedAudio()) {
            //曾经申请过
            if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                return;
            }
            String tipContent = getResources().getString(R.string.permission_019);
            audioPermissionDialog = new PermissionsDialog(mContext, tipContent, true, () -> PermissionsUtils.manualSetPermission(getActivity()));
            audioPermissionDialog.show();
            return;
        }
        PermissionsUtils.setRequestedAudio();
        permissionsManager.requestPermission((list, isSuccess) -> {
            if (isSuccess) {
                switchRhythmPage();
            } else {
                isRefuseAudioPermissions = true;
            }
        }, PermType.AUDIO);
    }

    /**
     * Starts whichever mode the mode view currently shows, not lastModeType.
     */
    public void switchRhythmPage() {
        ModeType currentMode = musicModes.getCurrentMode();
        startRhythm(currentMode);
    }

    /**
     * Opens the same import dialog as the import button.
     */
    @OnClick({2131296395, 2131296396})
    public void onAddMusic(View view) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * Returns true when any listed track has the same path; a null list counts as no match.
     */
    private boolean isMusicExist(MusicDTO musicDTO) {
        if (musicDTOS == null) {
            return false;
        }
        if (musicDTOS.size() > 0) {
            for (int i = 0; i < musicDTOS.size(); i++) {
                if (musicDTOS.get(i).getPath().equals(musicDTO.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Overwrites the whole stored list under the key with the list as one JSON array.
     */
    void saveToPhysics(List<MusicDTO> list, String identify) {
//        toJson:将对象转化为json字符串
        Gson gson = new Gson();
        String json = gson.toJson(list);
        LKLog.debug("saveToPhysics key = " + identify + "==> " + json);
        PreferencesUtils.putString(MyApplication.getApp(), identify, json);
    }

    /**
     * Path-based duplicate check against the current list, used while loading from preferences and
     * when importing from the network; an empty or null list never matches.
     */
    boolean isExist(String url) {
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
            if (url.equals(musicDTO.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaving the app stops playback and, through setMusicState, the device sync. The player
     * object is kept, so a later play request goes through playMusic and builds a fresh player.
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
     * A missing or empty stored string leaves the list untouched. Entries whose path contains
     * ".mp3.temp" are skipped, and the others are added only if isExist reports no match.
     */
    void loadFromPhysics(String identify) {
        String json = PreferencesUtils.getString(MyApplication.getApp(), identify);
        if (json == null || "".equals(json)) {
            return;
        }
        Gson gson = new Gson();
        List<MusicDTO> mCustomerDefInfos = gson.fromJson(json, new TypeToken<List<MusicDTO>>() {
        }.getType());
        if (mCustomerDefInfos != null && mCustomerDefInfos.size() > 0) {
            for (MusicDTO musicDto : mCustomerDefInfos) {
                if (musicDto.getPath().indexOf(".mp3.temp") == -1) {
                    if (!isExist(musicDto.getPath())) {//本地导入的去掉重复歌曲
                        musicDTOS.add(musicDto);
                    }
                }
            }
            LKLog.debug("loadFromPhysics key = " + identify + "==> " + json);
            LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
        }
    }

    /**
     * Offers local, server and local-network sources; the local-network choice does nothing.
     */
    void showImportDialog() {
        MusicImprotDataDialog musicImprotDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {

            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                showLoading();
                //获取本地音乐列表
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> list) {
                        dismissLoading();
                        ImportMusicDialog.ImportType importType = ImportMusicDialog.ImportType.LOCAL;
                        new ImportMusicDialog(mContext, importType, list, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> musicDTOSs) {
                                // Picks already in the list (same path) are dropped; the rest are
                                // appended and the list is saved.
                                if (musicDTOSs == null || musicDTOSs.size() <= 0) {
                                    return;
                                }
                                for (int i = 0; i < musicDTOSs.size(); i++) {
                                    LKLog.debug("musicDTO is " + musicDTOSs.get(i).toString());
                                    MusicDTO musicDTO = musicDTOSs.get(i);
                                    if (!isMusicExist(musicDTO)) {
                                        musicDTOS.add(musicDTO);
                                    }
                                }
                                loadPlayList(musicDTOS);
                                // With audio permission, the last list entry is played and marked.
                                // If every pick was a duplicate, that is the track already at the
                                // end of the list.
                                if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                    playMusic(musicDTOS.get(musicDTOS.size() - 1));
                                    updatePlayButtonState();
                                    musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                                    musicPlayListAdapter.notifyDataSetChanged();
                                }
                            }
                        }).show();
                    }
                });
            }

            @Override
            public void importFromServer() {//从网络导入
                LKLog.debug("===> importFromServer <===");
                showLoading();

                // Logged-in and guest users use different endpoints, but both send the same two
                // arguments and hand the result to handleRequestMusicList.
                if (HomeUtil.isLogin()) {
                    requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                        @Override
                        public void success(MusicDOInfo musicDOInfo) {
                            handleRequestMusicList(musicDOInfo);
                        }

                        @Override
                        public void fail(int i) {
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
                        public void fail(int i) {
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
        musicImprotDataDialog.show();
    }

    /**
     * Turns server entries into playlist entries marked as not downloaded and lets the user choose
     * which to add. An empty or missing server list only hides the loading indicator.
     */
    public void handleRequestMusicList(MusicDOInfo musicDOInfo) {
        LKLog.debug("===> importFromServer <===  success");
        dismissLoading();
        List<MusicDO> mMusicDOList = musicDOInfo.getList();
        List<MusicDTO> musicDTOList = new ArrayList<>();
        if (mMusicDOList != null && mMusicDOList.size() > 0) {
            for (int i = 0; i < mMusicDOList.size(); i++) {
                MusicDO musicDO = mMusicDOList.get(i);
                LKLog.debug("musicDO =>" + musicDO.toString());
                MusicDTO musicDTO = new MusicDTO();
                musicDTO.setName(musicDO.getName());
                musicDTO.setSinger(musicDO.getSingerName());
                musicDTO.setPath(musicDO.getUrl());
                musicDTO.setDownload(false);
                // The time field is parsed as whole seconds, e.g. "245" gives 4 minutes and 5
                // seconds, shown as "04:05". A non-numeric value throws NumberFormatException out
                // of this callback.
                int minute1 = Integer.parseInt(musicDO.getTime()) / 60;
                int second1 = Integer.parseInt(musicDO.getTime()) % 60;
                String timeString = String.format("%02d:%02d", minute1, second1);
                musicDTO.setDurationFormat(timeString);
                musicDTOList.add(musicDTO);
            }
            new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDTOList, new ImportMusicDialog.ImportMusicCallback() {
                @Override
                public void result(List<MusicDTO> musicDTOSs) {
                    LKLog.debug("saveToPhysics from network 11 ==> " + musicDTOSs.size());
                    if (musicDTOSs == null || musicDTOSs.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < musicDTOSs.size(); i++) {
                        LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + musicDTOSs.get(i).toString());
                        MusicDTO musicDTO = musicDTOSs.get(i);
                        // Tracks already present, by path or by isExist, are skipped.
                        if (isMusicExist(musicDTO) || isExist(musicDTO.getPath())) {
                            continue;
                        }
                        musicDTOS.add(musicDTO);
                    }
                    loadPlayList(musicDTOS);
                    // Plays and marks whatever ends the list, the same as the local import does.
                    if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                        playMusic(musicDTOS.get(musicDTOS.size() - 1));
                        updatePlayButtonState();
                        musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                        musicPlayListAdapter.notifyDataSetChanged();
                    }

                }
            }).show();
        }
    }

    private void initListener() {
        // 多模式切换
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {

            // Choosing the mode that is already active does nothing. Otherwise the layout is
            // switched for the new mode, the old mode is stopped, and the new one is started later
            // through the permission check.
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType currentModeType) {
                if (lastModeType != null) {
                    if (lastModeType == currentModeType) {
                        return;
                    }

                }
                if (currentModeType == ModeType.PHONE) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                    layout_sensitivity.setVisibility(View.VISIBLE);
                    syncRhythmView.setVisibility(View.GONE);
                    // Phone rhythm needs Bluetooth; with it off, isBluOpen stops the rhythm and
                    // shows the Bluetooth dialog.
                    isBluOpen(currentModeType);
                }
                if (currentModeType == ModeType.CONTROLLER) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                    layout_sensitivity.setVisibility(View.VISIBLE);
                    syncRhythmView.setVisibility(View.GONE);
                }

                if (currentModeType == ModeType.PLAYER) {//音乐
                    // The file/microphone chooser only makes sense when the controller microphone
                    // exists.
                    musicSource.setVisibility(isSupportController ? View.VISIBLE : View.GONE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    view_space.setVisibility(View.VISIBLE);
                    layout_sensitivity.setVisibility(View.GONE);
                    syncRhythmView.setVisibility(View.GONE);
                    // Reloads the stored playlist on every entry into player mode and selects the
                    // first track, but does not start playing it.
                    initMusicData();
                    isBluOpen(currentModeType);
                    if (musicDTOS == null || musicDTOS.size() <= 0) {
                        showNotPlayList();
                    }
                    if (musicDTOS != null && musicDTOS.size() >= 1) {//默认选中第一首歌
                        musicDTO = musicDTOS.get(0);
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }

                }
                // lastModeType still holds the previous mode here; on the very first switch it is
                // null and stopRhythm does nothing.
                stopRhythm(lastModeType);
                // The 1.5 s wait comes after the stop of the old mode; the callback is dropped if
                // the view is destroyed first.
                mHandler.postDelayed(() -> {
                    requestMicrophonePermission();
                }, 1500L);

                lastModeType = currentModeType;

            }
        });
        // 灵动光效三模式的光效
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {

            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect modeEffect, int effectMode) {
                LogUtil.e("------onSwitch----" + modeEffect);
                if (lastModeType == ModeType.PHONE) {
                    //手机 声音灵动 修改灯效
                    LightRhythmService lightRhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (lightRhythmService != null) {
                        lightRhythmService.setSwitchMode(effectMode);
                    }

                } else if (lastModeType == ModeType.CONTROLLER) {//戒指 声音灵动 修改灯效
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectMode);
                } else if (lastModeType == ModeType.PLAYER && sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectMode);
                }

            }
        });
        // Shows the rhythm cue text while the sync view reports it is shown, and hides it when it
        // is dismissed.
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
     * true starts the rotating background animation with a linear interpolator, so it turns at a
     * constant speed; false clears it.
     */
    private void musicBgAnimation(boolean flag) {
        if (flag) {
            Animation RotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            LinearInterpolator lin = new LinearInterpolator();
            RotateAnim.setInterpolator(lin);
            RotateAnim.setStartOffset(0);
            layout_music_bg.startAnimation(RotateAnim);
        } else {
            layout_music_bg.clearAnimation();
        }

    }


    /**
     * Phone mode with Bluetooth off is turned into a stop. Phone and controller hand off to
     * MusicRhythmManage with the current effect and the synced devices. Player mode only re-sends
     * start when the state is already playing; a paused track stays paused. For example, leaving
     * player mode while playing pauses the track, and returning leaves it paused until the play
     * button is pressed.
     */
    public void startRhythm(ModeType mode) {
        isInRhythm = true;
        //打开灵动
        isFirstRhythm = false;
        if (mode == ModeType.PHONE || mode == ModeType.CONTROLLER) {

            if (mode == ModeType.PHONE && !isopenBlu) {
                stopRhythm(ModeType.PHONE);
                return;
            }
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, mode, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (mode == ModeType.PLAYER) {//音乐
            if (player != null && musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }

    }

    /**
     * Only a playing track is paused; a paused or stopped player, a null player or a null mode are
     * left as they are, apart from the button icon.
     */
    public void stopRhythm(ModeType lastModeType) {
        if (lastModeType == ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (lastModeType == ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (lastModeType == ModeType.PLAYER) {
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
     * Each call sends a device command, even when the state is unchanged: playing starts device
     * sync with argument 0, and pausing or stopped sends a stop. UI updates are left to the
     * callers through updatePlayButtonState.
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
     * playing is the only state in which the visualizer and mic loop send rhythm data.
     */
    enum MusicState {
        playing, pausing, stopped
    }

    /**
     * Cycled single → list → random → single by the play-mode button; read when a track completes.
     */
    enum PlayMode {
        single, list, random
    }


    /**
     * Requests media, storage and audio permissions together at start. The callback does nothing,
     * so later code checks the granted state directly.
     */
    private void requestPermissions() {
        PermissionsManager.getInstance(mContext).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> list, boolean isSuccess) {

            }
        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO, PermType.WRITE, PermType.AUDIO);
    }

    //动态设置布局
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


        int musicSensitive = SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME);
        sensitivity_seekbar.setProgress(musicSensitive);
        sensitivity_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // A change is applied when the finger lifts: it is sent to the device and mapped
                // into MINVOLUME locally.
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
                setRhythmSensitiv(seekBar.getProgress());
            }
        });
    }

    /**
     * Fifty random heights from 0 to 49 from a new Random, so the bars differ each time the screen
     * is built; no audio data is involved.
     */
    private int[] getDummyWaveSample() {
        Random random = new Random();
        int[] sample = new int[50];
        for (int i = 0; i < 50; i++) sample[i] = random.nextInt(50);

        return sample;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean granted = true;
            for (int i = 0; i < permissions.length; i++) {
                granted = granted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Creates the hidden VisualizerView once. Then, for the current player, it releases any
     * earlier Visualizer and attaches a new one to this player's audio session. player must be
     * non-null, so this runs only after MediaPlayer.create has succeeded.
     */
    private void setupVisualizerFxAndUI() {

        if (mVisualizerView == null) {
            // VisualizerView视图
            mVisualizerView = new VisualizerView(getContext());
            // 期望的尺寸
            float deviceDensity = getResources().getDisplayMetrics().density;
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (VISUALIZER_HEIGHT_DIP * deviceDensity)));

            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);

            LKLog.debug("mVisualizerView 11 ==> ");
        }
        LKLog.debug("mVisualizerView 22 ==> ");

        if (mVisualizer != null) {
            mVisualizer.release();
        }
        mVisualizer = new Visualizer(player.getAudioSessionId());

        // Uses the largest capture size the device allows and half the maximum capture rate. Both
        // waveform and FFT data are requested, but only waveform data is used.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                      int samplingRate) {
                        // Captures can still arrive after destruction; they are ignored then.
                        if (isDestroy) {
                            return;
                        }
                        // Only the playing state passes, since only three states exist.
                        if (musicState != MusicState.stopped && musicState != MusicState.pausing) {//正在播放
                            mVisualizerView.updateVisualizer(bytes);
                            if (sampMode == SampMode.file) {
                                long curTime = System.currentTimeMillis();
                                // Throttles rhythm sends to at most one every 400 ms. For example,
                                // with the last send at t = 1000, a capture at 1300 only redraws,
                                // and one at 1401 sends and sets timeRgb to 1401.
                                if (curTime - timeRgb > 400) {
                                    timeRgb = curTime;
                                    int volume = getVolume(bytes, true);
                                    if (musicEffect != null && musicState == MusicState.playing) {
                                        setRhythmComm(volume);
                                    }
                                }
                            }
                        }
                    }

                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                                 int samplingRate) {
                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, true);
    }

    /**
     * Time in ms of the last rhythm send from the visualizer; it starts at 0, so the first capture
     * always sends.
     */
    private long timeRgb = 0;


    private double waveFormDataCaptureTodbAmp(byte[] wavefrom) {
        double rms = 0;
        int len = wavefrom.length;
        double sum_squares_wavefrom = 0;
        for (int i = 0; i < len; i++) {
            double rms_m = wavefrom[i] / 32768.0;
            sum_squares_wavefrom += rms_m * rms_m;
        }

        // rms
        double rms_wavefrom = Math.sqrt(sum_squares_wavefrom / len);

        rms = 20.0 * Math.log10(rms_wavefrom);
        if (rms < 0) {
            rms = Math.abs(rms);
        }

        return rms;
    }


    /**
     * Returns a rough level in dB: 10·log10(mean of the squared samples) + 20. For a file the
     * whole capture counts, its unsigned bytes taken less 128; for the mic the buffer is first
     * filled from micAudioRecord. Example: every sample ±10 gives a mean square of 100, so the
     * result is 10·2 + 20 = 40.
     */
    private int getVolume(byte[] wavefrom, boolean isFile) {
        double v = 0;
        // For the mic, numberRead is the byte count AudioRecord returns. If it is 0, the division
        // gives infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        int numberRead = isFile ? wavefrom.length : micAudioRecord.read(wavefrom, 0, BUFFER_SIZE);
        for (int i = 0; i < wavefrom.length; i++) {
            double lineahh = isFile ? (wavefrom[i] & 0xFF) - 128 : wavefrom[i];
            v = (v + lineahh * lineahh);
        }//end for

        // A silent capture gives v = 0, log10(0) is negative infinity, and the int cast makes it
        // Integer.MIN_VALUE, so silence reaches callers as a value ≤ 0.
        double dB = 10 * Math.log10(v / (double) numberRead) + 20;
        LogUtil.e("TZG", "分贝值:" + dB);

        return (int) dB;
    }

    // 两个字节组成一个样本值，求均方根后换算为分贝
    private double fftDataCaptureTodbAmp(byte[] fft) {
        double sumSquares = 0;
        for (int i = 0; i < fft.length / 2; i++) {
            int low = i * 2;
            double sample = ((fft[low + 1] << 8) | fft[low]) / 32768.0;
            sumSquares += sample * sample;
        }
        double rms = Math.sqrt(sumSquares / fft.length / 2.0);
        if (rms == 0) {
            return 0;
        }
        double dB = 20.0 * Math.log10(rms);
        if (dB < 0) {
            dB = Math.abs(dB);
        }
        return dB;
    }

    private int audioToRGB(byte[] lines) {
        int len = lines.length;
        int redcount = len / 3;
        int r = 0, g = 0, b = 0;
        for (int i = 0; i < lines.length; i++) {
            if (i < redcount) {
                r += Math.abs(lines[i]);
            }
            if (i > redcount && i < 2 * redcount) {
                g += Math.abs(lines[i]);
            }
            if (i > 2 * redcount && i < 3 * redcount) {
                b += Math.abs(lines[i]);
            }
        }
        r = r % 256;
        g = g % 256;
        b = b % 256;
        return Color.rgb(r, g, b);
    }


    private String bytesToString(byte[] lines) {
        String str = "";
        for (int i = 0; i < lines.length; i++) {
            int num = lines[i];
            str += "," + num;
        }
        return str;
    }

    /**
     * Refuses to play on the file source with Bluetooth off and shows the Bluetooth dialog
     * instead; a null track is ignored. Otherwise the old player is torn down and a new one is
     * built, and the device sync is started before playback.
     */
    private void playMusic(MusicDTO musicDTO) {
        if (!isopenBlu && !phoneOrFile) {
            isBluOpen(lastModeType);
            return;
        }
        if (musicDTO == null) {
            return;
        }
        // stop and reset run only for a playing or paused track; any existing player is then
        // released, including one that is already stopped.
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
        Uri myUri = null;

        // Any path containing "http" is streamed by URI; everything else is treated as a local
        // file path.
        if (musicDTO.getPath().indexOf("http") != -1) {
            myUri = Uri.parse(musicDTO.getPath());
        } else {
            myUri = Uri.fromFile(new File(musicDTO.getPath()));
        }
        player = MediaPlayer.create(getContext(), myUri);
        // MediaPlayer.create returns null when the source cannot be prepared; the state then goes
        // to stopped, which also sends the device stop.
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        this.musicDTO = musicDTO;
        setMusicState(MusicState.playing);
        // The Visualizer needs the new player's audio session, so it is set up only after create
        // and before start.
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);
                // In single mode the captured parameter replays the same track. List mode moves to
                // the next track and wraps to the first, and random mode may pick the same track
                // again.
                if (playMode == PlayMode.single) {
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {
                    MusicDTO mMusicDTO = getNextMusic();
                    playMusic(mMusicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(mMusicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.random) {
                    MusicDTO mMusicDTO = getRandomMusic();
                    playMusic(mMusicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(mMusicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns null when the list is empty or no track is current. Otherwise Math.random × size is
     * truncated to an index, e.g. size 4 and 0.73 gives 2.92 and then 2.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() != 0 && musicDTO != null) {
            int randomNumber = (int) (Math.random() * musicDTOS.size() + 0.0);
            LKLog.debug("randomNumber ==> " + randomNumber);
            return musicDTOS.get(randomNumber);
        } else {
            return null;
        }
    }

    /**
     * Generates the colour indices for setRhythmComm.
     */
    private Random random = new Random();
    /**
     * Colour indices and brightnesses collected in step, so entry i of each list forms one pair of
     * the three sent at a time.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    /**
     * Only a playing track is paused; other states and a null player are left alone.
     */
    public void pauseMusic() {
        if (player == null) {
            return;
        }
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
    }

    /**
     * A paused track resumes. A stopped one is rebuilt from the current track through playMusic,
     * including its Bluetooth check. A playing track is left as it is.
     */
    public void rePlayMusic() {
        switch (musicState) {
            case playing:
                break;
            case pausing:
                if (player != null) {
                    player.start();
                }
                setMusicState(MusicState.playing);
                break;
            case stopped:
                if (musicDTO != null) {
                    playMusic(musicDTO);
                }
                break;
        }
    }


    @OnClick(R.id.import_musics_bt)
    public void onImportMusicsBtClick(View view) {
        LKLog.debug("invoke onImportMusicsBtClick");
        showImportDialog();
    }

    // 加载音乐列表
    private void loadPlayList(List<MusicDTO> list) {
        saveToPhysics(list, mDeviceDto.getSerialNum());//将音频列表数据存放至本地

        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + list.size());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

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
     * Row taps play that track through the permission gate. Delete asks for confirmation and uses
     * the position from the time of the tap.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                case R.id.ll_conent_click:
                    //打开当前歌曲
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));

                    break;
                case R.id.tv_delete:
                    LKLog.debug("delete => " + position);
                    String title = getResources().getString(R.string.music_confirm_delete);
                    String content = getResources().getString(R.string.common_frame_222);
                    String confirmText = getResources().getString(R.string.common_group_021);
                    new CommonCenterDialog(mContext, title, content, confirmText,  new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // Deleting the current track while it is playing or paused fully
                            // releases the player and clears the selection before the row is
                            // removed.
                            if (musicState == MusicState.playing || musicState == MusicState.pausing) {
                                if (musicDTOS.get(position).getPath().equals(musicDTO.getPath())) {//删除的是正在播放的MusicDTO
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

    @OnClick({R.id.next_bt, R.id.previous_bt, R.id.play_mode, R.id.play_bt, R.id.play_more, R.id.radio_microphone_view, R.id.radio_musicfile_view})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.play_bt:
                // On the file source the play button needs Bluetooth; with the microphone source
                // it does not.
                if (!isopenBlu && !phoneOrFile) {
                    ToastUtil.showToast(mContext, getString(R.string.remote096));
                    return;
                }
                LKLog.debug("===> play_bt <===");
                //按钮切换，播放或者暂停
                if (musicState == MusicState.playing) {
                    //暂停音乐
                    pauseMusic();
                    //光效回到固定光效
                    mHandler.postDelayed(() -> {
                        // Picks one of the seven fixed colours, e.g. Math.random 0.5 × 7 gives
                        // index 3, which is pure green. This is sent 500 ms after pausing.
                        int index = (int) (Math.random() * colorArr.length);
                        SigmeshClient.getInstance().setLightRgb(colorArr[index]);
                    }, 500);
                    updatePlayButtonState();
                } else {
                    //播放
                    requestMicrophonePermissionBtn(1, musicDTO);
                }
                break;
            case R.id.previous_bt:
                LKLog.debug("===> previous_bt <===");
                // null means the list is empty or nothing is selected; the tap is then ignored.
                MusicDTO previousMusic = getPreviousMusic();
                if (previousMusic == null) {
                    return;
                }
                requestMicrophonePermissionBtn(2, previousMusic);

                //获取上一首的对象后自动播放该对象
                break;
            case R.id.next_bt:
                LKLog.debug("===> next_bt <===");
                MusicDTO nextMusic = getNextMusic();
                if (nextMusic == null) {
                    return;
                }
                requestMicrophonePermissionBtn(3, nextMusic);
                //获取下一首的对象后自动播放该对象
                break;
            case R.id.play_mode:
                LKLog.debug("===> play_mode <===");
                //切换播放模式  单曲 -> 列表 -> 随机 -> 单曲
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
                // The dialog starts from the stored value for this device. Its result is sent to
                // the device, stored and shown on the seek bar.
                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int progress) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), progress);
                        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), progress);
                        sensitivity_seekbar.setProgress(progress);
                    }
                });
                sensitivityDialog.show();
                break;
            case R.id.radio_microphone_view:
                // The controller microphone is started only on an actual change from the file
                // source, so repeated taps do not restart it.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                phoneOrFile = true;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view:

                // Stops the controller microphone only when leaving mic. Going back to the file
                // source brings back the Bluetooth requirement, so it is checked again here.
                if (sampMode != SampMode.file) {
                    MusicRhythmManage.getInstance(getActivity()).stopController();
                }
                sampMode = SampMode.file;
                phoneOrFile = false;
                isBluOpen(lastModeType);
                setPickupTypeUI(false);
                break;
        }
    }

    /**
     * Same controllable and refusal gates as requestMicrophonePermission. With permission, type 1
     * resumes the current track, and types 2 to 4 play the given track and mark it in the adapter.
     * If permission is missing and was never requested, it returns without prompting.
     */
    public void requestMicrophonePermissionBtn(int btnType, MusicDTO musicDTO) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isRefuseAudioPermissions) {
            return;
        }
        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
            //权限获取成功
            switch (btnType) {
                case 1://播放按钮
                    if (this.musicDTO != null) {
                        rePlayMusic();
                        updatePlayButtonState();
                    }
                    break;
                case 2://上一首按钮

                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
                case 3://下一首按钮
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
                case 4://音频列表点击
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
            }
            return;
        }
        if (PermissionsUtils.isRequestedAudio()) {
            //曾经申请过
            if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                return;
            }
            String tipContent = getResources().getString(R.string.permission_019);
            audioPermissionDialog = new PermissionsDialog(mContext, tipContent, true, () -> PermissionsUtils.manualSetPermission(getActivity()));
            audioPermissionDialog.show();
        }


    }

    /**
     * true marks the microphone as the chosen source and false the music file, swapping the check
     * icons and text colours.
     */
    private void setPickupTypeUI(boolean isMic) {
        radioMusicFile.setBackgroundResource(isMic ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isMic ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isMic ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isMic ? R.color.color_999999 : R.color.theme_color));
    }

    /**
     * Opens the rhythm details page with the rhythm state, the RGB flag and whether phone mode is
     * showing.
     */
    @OnClick(2131299170)
    public void onClickDetails(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == ModeType.PHONE);
        startActivity(bundle, SigmeshRhythmDetailsActivity.class);
    }

    /**
     * Finds the current track by identity; if no element is that object, the index stays 0.
     * Stepping back from index 0 wraps to the last track, e.g. with three tracks, 0 → −1 → 2.
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() != 0 && musicDTO != null) {
            int index = 0;
            for (int i = 0; i < musicDTOS.size(); i++) {
                if (musicDTOS.get(i) == musicDTO) {
                    index = i;
                    break;
                }
            }
            index--;
            if (index >= 0) {
                return musicDTOS.get(index);
            } else {
                return musicDTOS.get(musicDTOS.size() - 1);
            }
        } else {
            return null;
        }
    }


    /**
     * Finds the current track by identity and steps forward, wrapping at the end, e.g. with three
     * tracks, 2 → 3 == size → 0. If the current track is not found, the index starts at 0, so the
     * second track is returned, or the first when there is only one.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() != 0 && musicDTO != null) {
            int index = 0;
            for (int i = 0; i < musicDTOS.size(); i++) {
                if (musicDTOS.get(i) == musicDTO) {
                    index = i;
                    break;
                }
            }
            index++;
            if (index < musicDTOS.size()) {
                return musicDTOS.get(index);
            } else if (index == musicDTOS.size()) {
                return musicDTOS.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Icon depends only on musicState. setMusicState does not touch the UI, so callers run this
     * after each state change.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
        }
    }

    /**
     * Shows the empty-playlist view in place of the list.
     */
    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stops all rhythm, then navigates by type: 1 finishes the activity, 2 switches tab, 3 goes to
     * the light page and 4 to the settings page; any other type does no navigation.
     */
    public void closeAllRhythm(int type, int tabPosition) {
        isInRhythm = false;
        //关闭灵动
        if (lastModeType == ModeType.PLAYER) {//关闭音乐
            // In player mode, the music is fully torn down and the selection cleared, but only
            // when a player exists.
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
            // Other modes are stopped after one second through mHandler, so the stop is dropped if
            // the view is destroyed within that second.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();
                }
            }, 1000);

        }
        // Runs right away for every mode, before the delayed stop above.
        MusicRhythmManage.getInstance(getActivity()).stopService();
        BluManager.getInstance().clearQueue();
        switch (type) {
            case 1:
                AppManager.getAppManager().finishActivity(DownLightWicomActivity.class);
                break;
            case 2:
                ((DownLightWicomActivity) getActivity()).switchPage(tabPosition);
                break;
            case 3:
                ((DownLightWicomActivity) getActivity()).switchLight();

                break;
            case 4:
                ((DownLightWicomActivity) getActivity()).switchSetPage();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        // Events that arrive after destruction are ignored.
        if (isDestroy) return;
        setRhythmSensitiv(event.value);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event sensitivEvent) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = sensitivEvent.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        // Commands 2 and 0 both apply the reported value; any other command is ignored.
        if (smvm_mlo_sensitiv.cmd == 2) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);

        } else if (smvm_mlo_sensitiv.cmd == 0) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);

        }

    }

    /**
     * Maps the 0–100 style sensitivity through MeshLightUtils into the static
     * LightRhythmService.MINVOLUME, which is also the threshold in the mic loop.
     */
    public void setRhythmSensitiv(int value) {
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Visualizer is released before the player whose audio session it is attached to.
        if (mVisualizer != null) {
            mVisualizer.release();
            mVisualizer = null;
        }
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
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_music_rhythm;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 获取噪音level
     */
    public void getNoiseLevel() {
        // This local buffer size shadows the field; the arguments are the same, so both give the
        // same number of bytes.
        int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT);
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT,
                BUFFER_SIZE);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // isDestroy is checked only once when the task starts; after that only the source
                // mode ends the loop.
                if (isDestroy) {
                    return;
                }
                micAudioRecord.startRecording();
                byte[] buffer = new byte[BUFFER_SIZE];
                while (sampMode == SampMode.mic) {
                    if (micAudioRecord != null) {
                        int volume = getVolume(buffer, false);
                        if (volume - LightRhythmService.MINVOLUME > 0) {
                            if (musicEffect != null && musicState == MusicState.playing) {
                                setRhythmComm(volume);
                            }
                        } else if (volume <= 0) {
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
     * Pairs a random colour index from 0 to 23 with a brightness from the volume, and sends a
     * batch of three with the current effect mode. For example, volumes 30, 45 and 80 give
     * brightnesses 20, 50 and 100, the last one capped from 120.
     */
    private void setRhythmComm(int volume) {
        int index;       //随机的颜色下标
        index = random.nextInt(24);
        int lum = getBrightness(volume);
        indexs.add(index);
        lums.add(lum);
        // 攒够三组亮度和下标后一起发送
        if (volume <= 0) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0), lums.get(1), indexs.get(1), lums.get(2), indexs.get(2), 0xff);
            indexs.clear();
            lums.clear();
        }
        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0), lums.get(1), indexs.get(1), lums.get(2), indexs.get(2), musicEffect.getEffectMode());
            indexs.clear();
            lums.clear();
        }
    }

    /**
     * Rebuilds the synced-device list from the codes carried in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    /**
     * Loads the saved synced-device codes, stored as a JSON string array for this device. If
     * nothing is saved, the list stays empty and the sync view's count is not updated.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo == null || StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes()))
            return;
        String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
        LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
        List<String> deviceCodess = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
        }.getType());
        getSynchDeviceInfos(deviceCodess);

    }

    /**
     * Reads the list of all devices and groups once and reuses it. Devices whose code is in the
     * given list are kept, each added once, and the sync view is updated with the count.
     */
    private void getSynchDeviceInfos(List<String> deviceCodess) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }

        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem deviceListMultipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = deviceListMultipleItem.getDeviceInfo();
            if (deviceInfo == null) continue;
            if (deviceCodess.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo)) && !mSynchDeviceInfos.contains(deviceInfo)) {
                mSynchDeviceInfos.add(deviceInfo);
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());

    }

    /**
     * Shows a menu above the anchor with its right edge lined up with the anchor's: x = left +
     * width − popup width, e.g. 900 + 100 − 300 = 700. It sits 10 dp above the anchor's top. The
     * sensitivity option only sends the value to the device.
     */
    private void playMorePopupWindow(View anchorView) {
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.view_popup_play_more, null, false);
        TextView popup_text_sensitivity = (TextView) popupWindow_view.findViewById(R.id.popup_text_sensitivity);
        TextView popup_text_sync = (TextView) popupWindow_view.findViewById(R.id.popup_text_sync);
        final PopupWindow popWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);

        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });

        popupWindow_view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //点击空白处时，隐藏掉pop窗口
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        int widthPix = popupWindow_view.getMeasuredWidth(); //返回当前视图的测量宽度
        int heightPix = popupWindow_view.getMeasuredHeight();    //返回当前视图的测量高度
        int[] location = new int[2];

        popWindow.setOutsideTouchable(true);
        anchorView.getLocationOnScreen(location);

        int x = location[0] + anchorView.getWidth() / 2 - widthPix + anchorView.getWidth() / 2;
        int y = location[1] - heightPix - Dp2PxUtil.dip2px(mContext, 10);

        popWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        popup_text_sensitivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int progress) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), progress);
                    }
                });
                sensitivityDialog.show();
                popWindow.dismiss();
            }
        });
        popup_text_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("rhythm_state", isInRhythm);
                bundle.putBoolean("is_support_rgb", isSupportRgb);
                bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == ModeType.PHONE);
                startActivity(bundle, SigmeshRhythmDetailsActivity.class);
            }
        });
    }

    /**
     * Tracks the Bluetooth adapter state. isBluOpen acts only while isopenBlu is false, so its
     * effect is on STATE_OFF, where it stops phone rhythm or pauses file-source music and shows
     * the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (getActivity().isFinishing()) return;
        if (event == null) return;
        switch (event.getBlueState()) {
            case BluetoothAdapter.STATE_ON://蓝牙打开
                showToast(mContext.getResources().getString(R.string.remote009));
                isopenBlu = true;
                if (lastModeType == ModeType.PHONE || (lastModeType == ModeType.PLAYER && !phoneOrFile)) {
                    isBluOpen(lastModeType);
                }
                break;
            case BluetoothAdapter.STATE_OFF:
                isopenBlu = false;
                if (lastModeType == ModeType.PHONE || (lastModeType == ModeType.PLAYER && !phoneOrFile)) {
                    isBluOpen(lastModeType);
                }
                break;
        }
    }

    /**
     * After a successful MTU event, player mode resumes a paused track or rebuilds a stopped one.
     * Phone mode, unless the microphone source is set, starts phone rhythm again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluConnect(WicomSetMtuEvent event) {
        if (event.isSuccess) {
            if (lastModeType == ModeType.PLAYER) {

                rePlayMusic();
                updatePlayButtonState();
            }
            if (lastModeType == ModeType.PHONE && !phoneOrFile) {
                startRhythm(ModeType.PHONE);
            }
        }
    }


    /**
     * Acts only when Bluetooth is off and the mode depends on it, that is phone mode or player
     * mode with the file source. It shows the paused icon, stops phone rhythm or pauses the music,
     * and shows the Bluetooth dialog, whose action does nothing.
     */
    private void isBluOpen(ModeType currentModeType) {
        if (!isopenBlu && (currentModeType == ModeType.PHONE || (currentModeType == ModeType.PLAYER && !phoneOrFile))) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
            if (currentModeType == ModeType.PHONE) {
                stopRhythm(ModeType.PHONE);
            }
            if (currentModeType == ModeType.PLAYER) {
                pauseMusic();
            }
            String tipContent = mContext.getResources().getString(R.string.wicom_018);
            MusicBluDialog blueOpenDialog = new MusicBluDialog(mContext, tipContent, () -> {
            });
            blueOpenDialog.show();
        }

    }

    /**
     * The seven fixed colours that the play button picks from after pausing.
     */
    private int[] colorArr = new int[]{Color.rgb(255, 0, 0), Color.rgb(255, 165, 0), Color.rgb(255, 255, 0), Color.rgb(0, 255, 0),
            Color.rgb(0, 255, 255), Color.rgb(0, 0, 255), Color.rgb(139, 0, 255)
    };

    /**
     * Splits a packed colour int into its red, green and blue bytes, e.g. Color.rgb(255, 165, 0)
     * gives {255, 165, 0}; alpha is dropped.
     */
    private int[] colorData(int colorValued) {
        int colorValue = colorValued;

        int redValue = (colorValue & 0x00ff0000) >> 16;
        int greenValue = (colorValue & 0x0000ff00) >> 8;
        int blueValue = (colorValue & 0x000000ff);

        return new int[]{redValue, greenValue, blueValue};
    }

    /**
     * Maps volume to brightness as (volume − 20) × 2, raised to 10 when negative and capped at
     * 100. Exactly 20 gives 0, while 19 gives 10, and 70 or more gives 100.
     */
    private int getBrightness(int volume) {
        int brightness = (volume - 20) * 2;
        if (brightness < 0) {
            brightness = 10;
        }
        if (brightness > 100) {
            brightness = 100;
        }

        return brightness;
    }

}
