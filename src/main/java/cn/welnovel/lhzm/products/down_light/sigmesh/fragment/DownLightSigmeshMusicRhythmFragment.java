/*
 * Runs the music-rhythm page of a sigmesh down light, where the light's colour and brightness
 * follow sound taken from the phone microphone, a controller microphone or a music player inside
 * the app. The page offers only the sources that the light's stored capability record allows. The
 * phone and controller sources are handed to MusicRhythmManage. The player source either plays a
 * track from a playlist kept as JSON in preferences, or switches the device to its own line-in
 * rhythm. While a track plays, a Visualizer turns each waveform capture into a brightness and
 * colour-index pair, and a 600 ms Rx timer sends pairs to the mesh node with periodic time syncs.
 * musicState, musicDTO and the indexs/lums buffers are the state these paths share; audio
 * permission and Bluetooth checks gate every start.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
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
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigMeshBack;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.EnterBackgroundEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.RhythmDeviceCodesInfo;
import cn.welnovel.lhzm.event.RhythmListChangeEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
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
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PreferencesUtils;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.util.rhythm.MusicRhythmManage;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.SwitchRhytmEffectView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;
import cn.welnovel.lhzm.widget.music.SeekBarOnProgressChanged;
import cn.welnovel.lhzm.widget.music.Utils;
import cn.welnovel.lhzm.widget.music.WaveGravity;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

import com.blankj.utilcode.util.NetworkUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DownLightSigmeshMusicRhythmFragment extends SigMeshBaseFragment implements View.OnTouchListener {


    /**
     * Delays playback after sync commands and delays the restart after a mode switch;
     * onDestroyView clears all of its pending callbacks.
     */
    public Handler mHandler = new Handler();
    /**
     * Other devices chosen to follow this light's rhythm. getCacheSynchDevices creates it in init,
     * so it is never null afterwards; an empty list makes startDeviceRhythm get false.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    /**
     * True only when the light's colourful page style is one of the six RGB variants; it is passed
     * on to the rhythm details screen.
     */
    public boolean isSupportRgb;
    /**
     * Set once the system audio request is denied; from then on both permission methods return at
     * once for the rest of this fragment's life.
     */
    public boolean isRefuseAudioPermissions;
    /**
     * Holds the 600 ms send timer from initScheduler; it is unsubscribed in onDestroy.
     */
    public Subscription sendSubscription;
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Reported to the details screen; closeAllRhythm clears it, and startRhythm and onResume set
     * it.
     */
    public boolean isInRhythm;
    /**
     * Stays true until startRhythm first runs, which stops onResume from starting rhythm before
     * the user has picked a mode.
     */
    public boolean isFirstRhythm = true;
    /**
     * Device and group list, loaded lazily on the first getSynchDeviceInfos call and then reused
     * for every later lookup.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * Height of the visualizer view in dp; it is multiplied by screen density, so a density of 3.0
     * gives 150 px.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;
    @BindView(R.id.rl_rhythm)
    public RelativeLayout rlRhythm;
    @BindView(R.id.sensitivity_seekbar)
    public LightBrightnessSeekBarView sensitivity_seekbar;
    @BindView(R.id.view_space)
    public Space view_space;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;
    /**
     * Bound to the current MediaPlayer's audio session; setupVisualizerFxAndUI releases it and
     * rebuilds it for each new player.
     */
    private Visualizer mVisualizer;
    /**
     * Null whenever nothing is loaded. It is created by playMusic and released on background,
     * delete of the current track, closeAllRhythm and onDestroy.
     */
    private MediaPlayer player;
    private VisualizerView mVisualizerView;
    /**
     * Currently selected track. getNextMusic and getPreviousMusic find it by identity, so it must
     * be the same object that sits in musicDTOS.
     */
    private MusicDTO musicDTO;
    /**
     * Playlist shown by the adapter and saved under the device serial number; entries are unique
     * by path.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    /**
     * Also decides whether the file/microphone source selector is shown on the player page.
     */
    private boolean isSupportController;//支持外接麦克风
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    private PermissionsDialog audioPermissionDialog;
    private PermissionsDialog openBluetoothDialog;
    /**
     * Effect ids that run parallel to the effect titles built in initView; stays null when the
     * light has no capability record.
     */
    private ArrayList<Integer> effectIds;

    /**
     * Drives both what the node is told (stopped and pausing send stopRhythm) and whether captures
     * and timer ticks do anything.
     */
    MusicState musicState = MusicState.stopped;
    PlayMode playMode = PlayMode.list;
    /**
     * file means the played track is analysed in the app; mic means the controller microphone
     * drives the device.
     */
    private SampMode sampMode = SampMode.file;
    private int[] colorArr = {Color.rgb(255, 0, 0), Color.rgb(255, 165, 0),
            Color.rgb(255, 255, 0), Color.rgb(0, 255, 0),
            Color.rgb(0, 255, 255), Color.rgb(0, 0, 255),
            Color.rgb(139, 0, 255)};
    /**
     * Time of the last time-sync broadcast; it is reset to 0 whenever rhythm stops, pauses or the
     * timer sees a non-playing state.
     */
    private long lastCalibrationTime;//上一次校准时间

    private CommonLightInfo commonLightInfo;//当前灯信息
    public long intervalTime = 20000;
    public SwitchRhytmModeView.ModeType lastModeType;//上一次的类型


    /**
     * Tick counter for the send timer; 31 acts as the re-sync point. From 31 the next tick only
     * bumps it to 32, the tick after that broadcasts a time sync and resets it to 0, then each
     * tick with a full pair sends and increments. With data on every tick, one sync happens every
     * 33 ticks, which is 19.8 s.
     */
    public int sendNum = 31;
    private Animation musicAnimation;

    /**
     * Controller microphone recorder read by getVolume's non-player path; switching back to file
     * mode stops and releases it.
     */
    private AudioRecord micAudioRecord;

    private int SAMPLE_RATE_IN_HZ = 8000;

    /**
     * Smallest buffer AudioRecord accepts for 8000 Hz 16-bit input on the default channel;
     * getVolume uses it as the read length.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * Static, so it holds the last device opened through init; every node address and preference
     * key on this page comes from it.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_music_rhythm;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device must be set before initView, because initView reads its device code for the
        // sensitivity key and the capability record.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        SigmeshUtils.setNode(mDeviceDto);
        initListener();
        initView();
        // Runs last and always creates mSynchDeviceInfos, which startRhythm and
        // startSendOpenPlayerRhythm read.
        getCacheSynchDevices();

    }

    /**
     * Rebuilds the playlist from preferences whenever the player mode is chosen.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        // Loading makes new objects, so the selected track is re-pointed to the reloaded entry
        // with the same path; without this, identity lookups in getNextMusic would miss it and
        // fall back to index 0.
        if (musicDTO != null) {
            for (MusicDTO item : musicDTOS) {
                if (item.getPath().equals(musicDTO.getPath())) {
                    musicDTO = item;
                    break;
                }
            }
        }
        // Also saves the reloaded list back under the serial number and shows the list layout.
        loadPlayList(musicDTOS);
    }

    private void initView() {
        // Applies the stored sensitivity for this device, defaulting to 50, before anything else
        // so the service threshold is set early.
        setRhythmSensitiv(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), 50));

        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Without a capability record the whole rhythm area is hidden and effects, modes and wave
        // UI are left uninitialised.
        if (commonLightInfo == null) {
            rlRhythm.setVisibility(View.GONE);
            return;
        }

        boolean mirage = commonLightInfo.getIsSupportMirage();
        // Titles and effectIds are parallel lists: slot 0 pairs the first title with id 4, then 6,
        // 3 and 2. The mirage flag only picks which set of title strings is used.
        ArrayList<String> efffTitles = new ArrayList<>();
        effectIds = new ArrayList<>();
        efffTitles.add(getResources().getString(mirage ? R.string.multicolor030 : R.string.strip007));
        efffTitles.add(getResources().getString(mirage ? R.string.multicolor031 : R.string.strip008));
        efffTitles.add(getResources().getString(mirage ? R.string.multicolor029 : R.string.strip006));
        efffTitles.add(getResources().getString(mirage ? R.string.multicolor033 : R.string.strip107));
        effectIds.add(4);
        effectIds.add(6);
        effectIds.add(3);
        effectIds.add(2);
        musicEffect.setEffectData(efffTitles, effectIds);
        // Selects the first effect, id 4, as the default.
        musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));


        // Static field on the service, so every later service rhythm sees this light's firmware
        // version.
        LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
        boolean isSupportPhone = commonLightInfo.getIsSupportPhoneMike();
        isSupportController = commonLightInfo.getIsSupportControllerMike();
        boolean isSupportPlayer = commonLightInfo.getIsSupportMusicPlayer();
        // Modes are added in a fixed order (phone, controller, player), and the first supported
        // one becomes the selected mode.
        rhythmModes = new ArrayList<>();
        if (isSupportPhone)
            rhythmModes.add(SwitchRhytmModeView.ModeType.PHONE);
        if (isSupportController)
            rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
        if (isSupportPlayer) {
            rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);
        }
        musicModes.showShowModes(rhythmModes);
        if (!rhythmModes.isEmpty())
            musicModes.setMode(rhythmModes.get(0));

        musicSource.setVisibility(isSupportController ? View.VISIBLE : View.GONE);
        // The stored page codes are comma-separated; the style they map to decides RGB support.
        String[] pageCodes = commonLightInfo.getColorfulPageCode().split(",");
        List<String> lsRhyPageCodes = Arrays.asList(pageCodes);
        if (lsRhyPageCodes != null) {
            ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(lsRhyPageCodes);
            if (pageCodes != null) {
                isSupportRgb = colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB || colorfulPageStyle == ColorfulPageStyle.RGB
                        || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || colorfulPageStyle == ColorfulPageStyle.RGB_CCT
                        || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || colorfulPageStyle == ColorfulPageStyle.RGB_WHITE;
            }
        }
        initWaveUI();

        // false highlights the music-file option, matching the initial sampMode of file.
        setPickupTypeUI(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes after rhythm has been started once; the permission path then restarts the
        // current mode.
        if (!isFirstRhythm) {
            isInRhythm = true;
            requestMicrophonePermission();
        }
    }

    /**
     * Checks run in order: the device must be controllable, audio must not have been refused
     * already, then permission is checked. A granted permission starts the current mode. If audio
     * was requested before, a dialog pointing to the app settings is shown, at most one at a time.
     * Otherwise the request is marked as made and sent, and a denial sets
     * isRefuseAudioPermissions.
     */
    public void requestMicrophonePermission() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)){
            return;
        }
        if (isRefuseAudioPermissions)
            return;
        PermissionsManager manager = PermissionsManager.getInstance(getActivity());

        if (manager.checkPermission(PermType.AUDIO)) {
            switchRhythmPage();
            return;
        }

        if (PermissionsUtils.isRequestedAudio()) {
            if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) return;
            String string = getResources().getString(R.string.permission_019);
            audioPermissionDialog = new PermissionsDialog(mContext, string, true, () -> {
                PermissionsUtils.manualSetPermission(getActivity());
            });
            audioPermissionDialog.show();
        } else {
            PermissionsUtils.setRequestedAudio();
            manager.requestPermission((permissions, grantResults) -> {
                if (grantResults) {
                    switchRhythmPage();
                } else {
                    isRefuseAudioPermissions = true;
                }
            }, PermType.AUDIO);
        }
    }

    /**
     * Starts whichever mode the mode switcher currently shows.
     */
    public void switchRhythmPage() {
        startRhythm(musicModes.getCurrentMode());
    }

    @OnClick({R.id.layout_add_music, R.id.layout_import_musics})
    public void onAddMusic(View view) {
        // Importing needs Bluetooth on; when it is off the prompt dialog is shown instead.
        if (!bluetoothOnPrompt()) return;
        showImportDialog();
    }

    /**
     * Duplicate check by path only; an empty or null playlist gives false.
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
     * The key is whatever name the caller passes; loadPlayList passes the device serial number, so
     * each light has its own playlist.
     */
    void saveToPhysics(List<MusicDTO> musicDTOS, String musicName) {
        String json = new Gson().toJson(musicDTOS);
        PreferencesUtils.putString(MyApplication.getApp(), musicName, json);
    }

    /**
     * Returns true as soon as any listed entry's path contains ".mp3.temp", otherwise true only on
     * an exact path match; an empty list gives false.
     */
    boolean isExist(String path) {
        if (musicDTOS == null)
            return false;
        if (musicDTOS.size() == 0) {
            return false;
        }

        for (MusicDTO musicDTO : musicDTOS) {
            if (musicDTO.getPath().indexOf(".mp3.temp") != -1)
                return true;
            else if (path.equals(musicDTO.getPath()))
                return true;
        }

        return false;
    }

    /**
     * 进入后台将音乐停止;
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent event) {
        // Only acts when a player exists; marking the state stopped also sends stopRhythm to the
        // node, so the light leaves rhythm together with the music.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            setMusicState(MusicState.stopped);
            updatePlayButtonState();
        }
    }


    /**
     * Appends to musicDTOS rather than replacing it, so callers clear the list first as
     * initMusicData does; a missing or empty JSON string adds nothing.
     */
    void loadFromPhysics(String musicName) {
        String listJson = PreferencesUtils.getString(MyApplication.getApp(), musicName);
        if (listJson != null && !"".equals(listJson)) {
            List<MusicDTO> list = new Gson().fromJson(listJson, new TypeToken<List<MusicDTO>>() {
            }.getType());

            if (list != null && list.size() > 0) {
                //跳过临时文件和重复项
                for (MusicDTO musicDTO : list) {
                    if (musicDTO.getPath().indexOf(".mp3.temp") != -1)
                        continue;
                    if (isExist(musicDTO.getPath()))
                        continue;

                    musicDTOS.add(musicDTO);
                }
            }
        }
    }

    /**
     * Offers three import sources; the local-area-network option does nothing.
     */
    void showImportDialog() {
        MusicImprotDataDialog dialog = new MusicImprotDataDialog(mContext,
                new MusicImprotDataDialog.MusicImportDataDialogListener() {
                    @Override
                    public void importFromLocal() {

                        // The loading indicator stays up until the local scan calls back.
                        showLoading();
                        MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                            @Override
                            public void onScanMusics(List<MusicDTO> list) {
                                dismissLoading();
                                ImportMusicDialog dialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, list, new ImportMusicDialog.ImportMusicCallback() {
                                    @Override
                                    public void result(List<MusicDTO> listResults) {
                                        // Only new paths are added. The track played afterwards is
                                        // the last one in the whole list, which is the newest
                                        // import unless every chosen track was already there.
                                        if (listResults != null && listResults.size() > 0) {
                                            for (int i = 0; i < listResults.size(); i++) {
                                                MusicDTO musicDTO = listResults.get(i);
                                                if (isMusicExist(musicDTO) == false)
                                                    musicDTOS.add(musicDTO);
                                            }
                                            loadPlayList(musicDTOS);

                                            //开启播放
                                            PermissionsManager manager = PermissionsManager.getInstance(getActivity());

                                            // Playback starts only if audio permission is already
                                            // held. The sync command goes out first and the player
                                            // starts 600 ms later, while state and button switch
                                            // to playing at once.
                                            if (manager.checkPermission(PermType.AUDIO)) {
                                                startSendOpenPlayerRhythm();
                                                mHandler.postDelayed(() -> { playMusic(musicDTOS.get(musicDTOS.size() - 1)); }, 600);

                                                setMusicState(MusicState.playing);
                                                updatePlayButtonState();
                                                musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                                                musicPlayListAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }

                    @Override
                    public void importFromServer() {
                        // Without a network connection a toast is shown and no request is sent.
                        if (!NetworkUtils.isConnected()) {
                            showToast(R.string.strip140);
                            return;
                        }
                        showLoading();
                        // Fetches the server music list with the arguments "1" and "10000";
                        // failure only hides the loading indicator.
                        requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                            @Override
                            public void success(MusicDOInfo musicDOInfo) {
                                dismissLoading();
                                List<MusicDO> listMusicDOs = musicDOInfo.getList();
                                List<MusicDTO> listMusicDTOs = new ArrayList<>();
                                if (listMusicDOs != null && listMusicDOs.size() > 0) {
                                    for (int i = 0; i < listMusicDOs.size(); i++) {
                                        MusicDO musicDO = listMusicDOs.get(i);
                                        MusicDTO musicDTO = new MusicDTO();
                                        musicDTO.setName(musicDO.getName());
                                        musicDTO.setSinger(musicDO.getSingerName());
                                        // Server tracks keep their URL as the path; playMusic
                                        // treats any path containing "http" as a URI to stream.
                                        musicDTO.setPath(musicDO.getUrl());
                                        musicDTO.setDownload(false);
                                        //00:00
                                        int minute = Integer.parseInt(musicDO.getTime()) / 60;
                                        int second = Integer.parseInt(musicDO.getTime()) % 60;
                                        musicDTO.setDurationFormat(String.format("%02d:%02d", minute, second));

                                        listMusicDTOs.add(musicDTO);
                                    }


                                    ImportMusicDialog dialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, listMusicDTOs, new ImportMusicDialog.ImportMusicCallback() {
                                        @Override
                                        public void result(List<MusicDTO> listResults) {
                                            if (listResults != null && listResults.size() > 0) {
                                                for (int i = 0; i < listResults.size(); i++) {
                                                    MusicDTO musicDTO = listResults.get(i);
                                                    // Server picks must pass both the path check and
                                                    // isExist before they are added.
                                                    if (isMusicExist(musicDTO) == false)
                                                        if (isExist(musicDTO.getPath()) == false)
                                                            musicDTOS.add(musicDTO);
                                                }
                                                loadPlayList(musicDTOS);
                                                //开启播放
                                                PermissionsManager manager = PermissionsManager.getInstance(getActivity());

                                                if (manager.checkPermission(PermType.AUDIO)) {
                                                    startSendOpenPlayerRhythm();
                                                    mHandler.postDelayed(() -> { playMusic(musicDTOS.get(musicDTOS.size() - 1)); }, 600);

                                                    setMusicState(MusicState.playing);
                                                    updatePlayButtonState();
                                                    musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                                                    musicPlayListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    });
                                    dialog.show();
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
        dialog.show();
    }

    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType type) {
                // Choosing the mode that is already active is ignored, so its rhythm is not
                // stopped and restarted.
                if (lastModeType != null && lastModeType == type) {
                    return;
                }
                // Phone and controller modes show the same layout: only the waveform is visible,
                // with no playlist and no source selector.
                if (type == SwitchRhytmModeView.ModeType.PHONE) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (type == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (type == SwitchRhytmModeView.ModeType.PLAYER) {
                    // The source selector reappears in player mode only for lights with a
                    // controller microphone.
                    if (isSupportController)
                        musicSource.setVisibility(View.VISIBLE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    view_space.setVisibility(View.VISIBLE);

                    initMusicData();
                    // With tracks present and none selected, the first track becomes the selection
                    // so the play button has something to play.
                    if (musicDTOS.isEmpty()) {
                        showNotPlayList();
                    } else {
                        if (musicDTO == null) {
                            musicDTO = musicDTOS.get(0);
                        }
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }
                }

                // Stops the previous mode before lastModeType is overwritten. On the first switch
                // it is null, so only the calibration times are reset.
                stopRhythm(lastModeType);
                // The new mode starts 1500 ms later through the permission check, which ends in
                // startRhythm with the switcher's current mode.
                mHandler.postDelayed(() -> {
                    requestMicrophonePermission();
                }, 1500);
                lastModeType = type;
            }
        });

        //音效选择
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect modeEffect, int index) {
                LogUtil.e(" onSwitch ,type:" + modeEffect);
                // The effect change goes to whichever engine is running. In player file mode
                // nothing is sent here, because setRhythmComm reads the effect on every send.
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null) {
                        rhythmService.setSwitchMode(index);
                    }

                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(index);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
                    if (sampMode == SampMode.mic) {
                        MusicRhythmManage.getInstance(getActivity()).switchControllerMode(index);
                    }
                }

            }
        });

        syncRhythmView.setOnModeSwitchListener(new SyncRhythmView.OnSyncRhythmListener() {
            @Override
            public void show() {
                // The hint text follows the sync view's own show and dismiss callbacks.
                tvRhythmicCues.setVisibility(View.VISIBLE);
            }

            @Override
            public void dismiss() {
                tvRhythmicCues.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 背景动画
     */
    private void musicBgAnimation(boolean isRun) {
        // The animation is always cleared first, so a false call stops it and a true call restarts
        // it from the beginning.
        layout_music_bg.clearAnimation();
        if (isRun) {
            // Loaded once and reused with a linear interpolator and no start offset.
            if (musicAnimation == null) {
                musicAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
                LinearInterpolator lin = new LinearInterpolator();
                musicAnimation.setInterpolator(lin);
                musicAnimation.setStartOffset(0);
            }

            layout_music_bg.startAnimation(musicAnimation);
        }
    }

    //开始播放节律
    public void startRhythm(SwitchRhytmModeView.ModeType type) {
        // Marks the device's cached state as true before any branch, including the branches that
        // return early because Bluetooth is off.
        MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        isInRhythm = true;
        isFirstRhythm = false;
        if (type == SwitchRhytmModeView.ModeType.PHONE || type == SwitchRhytmModeView.ModeType.CONTROLLER) {
            // Phone-microphone rhythm needs Bluetooth on; controller rhythm is started without
            // that check.
            if (type == SwitchRhytmModeView.ModeType.PHONE) {
                if (!bluetoothOnPrompt()) {
                    return;
                }
            }
            // MusicRhythmManage gets the waveform bar to draw into, the chosen effect and the
            // follower devices.
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, type, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (type == SwitchRhytmModeView.ModeType.PLAYER) {//音乐播放器
            MusicRhythmManage.getInstance(getActivity()).isPhoneRhythm = false;
            //开启播放
            if (sampMode == SampMode.file && !bluetoothOnPrompt()) {
                return;
            }
            if (sampMode == SampMode.file) {
                // With no selected track nothing starts; only the button state is refreshed
                // further down.
                if (musicDTO != null) {
                    setMusicState(MusicState.playing);
                    updatePlayButtonState();
                    startSendOpenPlayerRhythm();
                    // The sync command goes out first and the audio starts 500 ms later: a fresh
                    // player is built if none exists, otherwise the paused one resumes with its
                    // visualizer.
                    mHandler.postDelayed(() -> {
                        if (player == null) {
                            playMusic(musicDTO);
                        } else {
                            player.start();
                            if (mVisualizer != null) mVisualizer.setEnabled(true);
                        }
                    }, 500);

                }
            } else {
                SigmeshUtils.setNode(mDeviceDto);
                // The flag is true when at least one follower device is configured.
                SigmeshClient.getInstance().startDeviceRhythm(!mSynchDeviceInfos.isEmpty());
            }
            updatePlayButtonState();
        }
    }

    /**
     * Returns true only when Bluetooth is both supported and enabled. Otherwise any earlier prompt
     * is dismissed and replaced, so only one is shown.
     */
    public boolean bluetoothOnPrompt() {
        boolean enable = BluetoothManager.isBluetoothSupported() && BluetoothManager.isBluetoothEnabled();
        if (!enable) {
            if (openBluetoothDialog != null) openBluetoothDialog.dismiss();
            String string = mContext.getResources().getString(R.string.common_frame_404);
            openBluetoothDialog = new PermissionsDialog(mContext, string, true, () -> {
                PermissionsUtils.manualSetBluService(getActivity());
            });
            openBluetoothDialog.show();
        }
        return enable;
    }

    /**
     * Both calibration times are reset so the next start re-syncs at once; a null type does only
     * this.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType type) {
        lastCalibrationTime = 0;
        LightRhythmService.lastCalibrationTime = 0;
        if (type == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (type == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (type == SwitchRhytmModeView.ModeType.PLAYER) {
            // Player mode only pauses, which keeps the player for a later resume; pausing also
            // sends stopRhythm through setMusicState.
            if (musicState == MusicState.playing) //播放中
            {
                pauseMusic();
            }
            if (player != null) {
                updatePlayButtonState();
            }
        }

    }

    /**
     * Leaving the playing state always tells the node to stop rhythm. Entering playing sends
     * nothing, because startSendOpenPlayerRhythm starts it separately.
     */
    private void setMusicState(MusicState musicState) {
        this.musicState = musicState;

        switch (musicState) {
            case stopped:
            case pausing:
                SigmeshUtils.setNode(mDeviceDto);
                SigmeshClient.getInstance().stopRhythm();
                break;
            case playing:
                break;
        }
    }

    public void initWaveUI() {
        // Sets up the waveform bar's looks and fills it with random sample heights; the progress
        // listener does nothing.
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
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int i, boolean b) {
            }
        });

        waveformSeekBar.release();


        // The stored sensitivity falls back to the service's current MINVOLUME when none is saved
        // for this device.
        sensitivity_seekbar.setProgress(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
        sensitivity_seekbar.setProgressChangedListener(new LightBrightnessSeekBarView.ProgressChangedListener() {
            @Override
            public void onBrigStart(SeekBar seekBar) {
            }

            @Override
            public void onBrigChanged(SeekBar seekBar, boolean isChange) {


            }

            @Override
            public void onBrigStop(SeekBar seekBar) {
                // A new sensitivity is applied only when the drag ends, not on every change.
                int progress = seekBar.getProgress();
                setRhythmSensitiv(progress);
            }
        });

    }

    /**
     * Fifty random bar heights, each from 0 to 49.
     */
    private int[] getDummyWaveSample() {
        Random r = new Random();
        int[] tempArr = new int[50];
        for (int i = 0; i < 50; i++) {
            tempArr[i] = r.nextInt(50);
        }
        return tempArr;
    }

    /**
     * 权限结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean verifyR = true;
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                verifyR = verifyR && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 初始化 Visualizer
     *
     */
    private void setupVisualizerFxAndUI() {
        // Create a VisualizerView, which will render the simplified audio
        // wave form to a Canvas.
        if (mVisualizerView == null) {
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (VISUALIZER_HEIGHT_DIP * getResources().getDisplayMetrics().density)));
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);

            initScheduler();
        }
        // Create the Visualizer object and attach it to our media player.
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // Uses the smallest capture size the platform allows.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {

            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                LogUtil.e("onWaveFormDataCapture:" + Arrays.toString(Arrays.copyOfRange(bytes, 0, Math.min(bytes.length, 10))) + " indexs.size:" + indexs.size());
                // Captures are ignored after destroy, while not playing, and in mic mode.
                if (isDestroy) return;

                if (musicState != MusicState.playing)
                    return;
                // 声音变化发送节律
                if (sampMode == SampMode.file) {
                    int decibel = getVolume(bytes, true);
                    int brightness = getBrightness(decibel);
                    // 每次最多缓存两组数据
                    if (indexs.size() < 2) {
                        int color = 0;
                        // 60分贝及以上对应前6种颜色
                        if (decibel >= 60) {
                            color = random.nextInt(6);
                        } else {
                            color = random.nextInt(18) + 6;
                        }
                        indexs.add(color);
                        lums.add(brightness);
                    }
                }
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 4, true, true);
    }

    /**
     * Maps decibels linearly to brightness and clamps the result. For example, 40 dB gives 40 and
     * 75 dB gives 110, clamped to 100. Below 20 dB the value goes negative and becomes 10, while
     * 20 to 24 dB give 0 to 8 unchanged.
     */
    private int getBrightness(int decibel) {
        int brightness = (decibel - 20) * 2;
        if (brightness < 0) {
            brightness = 10;
        } else if (brightness > 100) {
            brightness = 100;
        }

        return brightness;
    }


    /**
     * The player path measures the captured bytes. The microphone path first reads up to
     * BUFFER_SIZE bytes from micAudioRecord, and len is the count it returns.
     */
    private int getVolume(byte[] buffer, boolean isPlayer) {
        long v = 0;
        int len = 0;
        if (isPlayer) {
            len = buffer.length;
        } else {
            len = micAudioRecord.read(buffer, 0, BUFFER_SIZE);
        }
        // Sums squared samples, at most 16384 per sample, over the whole buffer; player bytes are
        // unsigned and centred on 128, so they are shifted to signed first. The mean is
        // then converted to decibels with a +20 offset. For example, every sample at ±10 gives a
        // mean of 100, so 10*log10(100)+20 = 40 dB.
        for (int i = 0; i < buffer.length; i++) {
            int sample = isPlayer ? (buffer[i] & 0xFF) - 128 : buffer[i];
            v += sample * sample;
        }
        // A silent capture, with every byte at 128, gives a mean of 0. log10 then returns negative
        // infinity, and the int cast yields Integer.MIN_VALUE.
        double mean = v / (double) len;
        double volume = 10 * Math.log10(mean) + 20;// 分贝
        LogUtil.e("TZG", "分贝值:" + volume);

        return (int) volume;
    }

    /**
     * Points the client at this device, then either starts app-driven sync for file playback or
     * starts the device's own rhythm in mic mode.
     */
    private void startSendOpenPlayerRhythm() {
        SigmeshUtils.setNode(mDeviceDto);
        if (sampMode == SampMode.file) {
            SigmeshClient.getInstance().sendCommandOfSyncRhythm();
        } else {
            SigmeshClient.getInstance().startDeviceRhythm(!mSynchDeviceInfos.isEmpty());
        }
    }

    /**
     * indexs and lums are parallel buffers: entry i of each is one capture's colour index and
     * brightness. The capture callback fills them, and setRhythmComm drains both.
     */
    private Random random = new Random();
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    private void playMusic(MusicDTO musicDTO) {
        if (musicDTO == null)
            return;
        // A player is stopped, reset and released before being replaced, both while playing and
        // while paused.
        if ((player != null && musicState == MusicState.playing)
                || musicState == MusicState.pausing) {
            player.stop();
            player.reset();
            player.release();
            if (mVisualizer != null) mVisualizer.setEnabled(false);
        }

        Uri uri = null;
        // Any path containing "http" is streamed as a URI; anything else is opened as a local
        // file.
        if (musicDTO.getPath().indexOf("http") != -1)
            uri = Uri.parse(musicDTO.getPath());
        else
            uri = Uri.fromFile(new File(musicDTO.getPath()));

        // The track is recorded as current even when creation fails, so it stays selected while
        // the state drops to stopped.
        player = MediaPlayer.create(getContext(), uri);
        this.musicDTO = musicDTO;
        if (player == null) {
            setMusicState(MusicState.stopped);
            updatePlayButtonState();
            return;
        }
        setMusicState(MusicState.playing);

        // The visualizer must be attached before start so the first captures of the track are
        // seen.
        setupVisualizerFxAndUI();
        if (mVisualizer != null) mVisualizer.setEnabled(true);

        player.start();
        // On completion, single mode replays the same track, list mode moves to the next one and
        // wraps to the first, and random mode picks any track, possibly the same one. The adapter
        // highlight follows each choice.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mVisualizer != null) mVisualizer.setEnabled(false);

                if (playMode == PlayMode.single) {
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {
                    MusicDTO nextMusicDTO = getNextMusic();
                    playMusic(nextMusicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(nextMusicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.random) {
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
     * Returns null when the list is empty or nothing is selected. The index is the floor of random
     * times size; with 5 tracks and 0.73 the value is 3.65, giving index 3.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }

        if (musicDTO == null) {
            return null;
        }

        double random = Math.random() * musicDTOS.size();

        int index = (int) (0 + random);
        return musicDTOS.get(index);
    }

    /**
     * Only a playing player is paused. The pausing state stops rhythm on the node, and the
     * calibration reset forces a fresh sync when playback resumes.
     */
    public void pauseMusic() {
        if (player == null)
            return;
        lastCalibrationTime = 0;

        if (musicState == MusicState.playing) {
            if (player != null)
                this.player.pause();
            if (mVisualizer != null) mVisualizer.setEnabled(false);

            setMusicState(MusicState.pausing);
        }
    }

    /**
     * A paused track resumes in place. A stopped state replays the selected track from the start,
     * and with no selection nothing happens.
     */
    public void rePlayMusic() {
        if (musicState == MusicState.pausing) {
            if (player != null)
                player.start();
            if (mVisualizer != null) mVisualizer.setEnabled(true);

            setMusicState(MusicState.playing);
        } else if (musicState == MusicState.stopped) {
            if (musicDTO != null) {
                playMusic(musicDTO);
            }
        }
    }

    @OnClick({R.id.import_musics_bt})
    public void onImportMusicsBtClick(View view) {
        showImportDialog();
    }

    /**
     * Every call saves the list first, so imports and deletes are persisted. The adapter is built
     * once over the musicDTOS field; later calls only refresh it.
     */
    private void loadPlayList(List<MusicDTO> musicDTOs) {
        saveToPhysics(musicDTOs, mDeviceDto.getSerialNum());

        if (musicPlayListAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            musicPlayListAdapter = new WicomMusicPlayListAdapter(musicDTOS, getContext());
            recyclerView.setAdapter(musicPlayListAdapter);
            musicPlayListAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        } else {
            musicPlayListAdapter.notifyDataSetChanged();
        }

        // Always shows the list layout; callers switch to the empty layout afterwards when the
        // list has become empty.
        playListLayout.setVisibility(View.VISIBLE);
        notPlayListLayout.setVisibility(View.GONE);
    }

    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener =
            new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_conent_click:
                            // Tapping a row plays that track through the permission path as action
                            // 4, which sends the sync command itself.
                            requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                            break;
                        case R.id.tv_delete:
                            CommonCenterDialog commonCenterDialog = new CommonCenterDialog(mContext,
                                    getResources().getString(R.string.music_confirm_delete),
                                    getResources().getString(R.string.common_frame_222),
                                    getResources().getString(R.string.common_group_021),
                                    new CommonCenterDialog.OnClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Deleting the track that is playing or paused
                                            // releases the player and clears the selection first;
                                            // state becomes stopped, which stops the node's
                                            // rhythm.
                                            if ((musicState == MusicState.playing || musicState == MusicState.pausing)
                                                    && musicDTOS.get(position).getPath().equals(musicDTO.getPath())) {
                                                player.stop();
                                                player.release();
                                                player = null;
                                                setMusicState(MusicState.stopped);
                                                musicDTO = null;
                                                musicPlayListAdapter.setMusicDTO(musicDTO);
                                            }
                                            updatePlayButtonState();
                                            // The row is removed after the comparison above,
                                            // because position must still point at the deleted
                                            // entry when it is compared.
                                            musicDTOS.remove(position);
                                            loadPlayList(musicDTOS);
                                            if (musicDTOS.size() == 0)
                                                showNotPlayList();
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

    @OnClick({R.id.next_bt, R.id.play_mode, R.id.previous_bt, R.id.play_bt, R.id.play_more,
            R.id.radio_microphone_view, R.id.radio_musicfile_view})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.next_bt: {//播放下一首
                // Each playback control needs Bluetooth in file mode; in mic mode the check is
                // skipped.
                if (sampMode == SampMode.file
                        && !bluetoothOnPrompt()) {
                    return;
                }
                MusicDTO nextMusicDTO = getNextMusic();
                if (nextMusicDTO == null)
                    return;
                // The sync command is sent before the permission path, which then starts the next
                // track 600 ms later.
                startSendOpenPlayerRhythm();

                requestMicrophonePermissionBtn(3, nextMusicDTO);
                break;
            }
            case R.id.play_mode:    //播放模式
                if (sampMode == SampMode.file
                        && !bluetoothOnPrompt()) {
                    return;
                }
                // Each press moves to the next mode in the cycle single, list, random and back to
                // single, with a toast and a matching icon.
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
            case R.id.play_bt:  //播放
                if (sampMode == SampMode.file
                        && !bluetoothOnPrompt()) {
                    return;
                }
                // A press while playing pauses. Otherwise, with nothing selected, the first track
                // is chosen and highlighted, then playback goes through action 1.
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    updatePlayButtonState();
                } else {
                    if (musicDTO == null && !ListUtil.isEmpty(musicDTOS)) {
                        if (musicDTO == null && !ListUtil.isEmpty(musicDTOS)) {
                            musicDTO = musicDTOS.get(0);
                        }
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }
                    if (musicDTO != null) {
                        startSendOpenPlayerRhythm();
                        requestMicrophonePermissionBtn(1, musicDTO);
                    }
                }
                break;
            case R.id.previous_bt://播放上一首
                if (sampMode == SampMode.file
                        && !bluetoothOnPrompt()) {
                    return;
                }
                MusicDTO musicDTO2 = getPreviousMusic();
                if (musicDTO2 == null)
                    return;
                startSendOpenPlayerRhythm();
                requestMicrophonePermissionBtn(2, musicDTO2);
                break;
            case R.id.play_more://灵敏度
                // Opens the dialog at the stored sensitivity for this device, or the service's
                // MINVOLUME when none is stored.
                SensitivityDialog sensitivityDialog = new SensitivityDialog(
                        mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()),
                        LightRhythmService.MINVOLUME));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int sensitivity) {
                        setRhythmSensitiv(sensitivity);
                    }
                });
                sensitivityDialog.show();
                break;
            case R.id.radio_microphone_view://线控麦克风
                // The controller is started only when switching into mic mode, so pressing the
                // selected option again does not restart it.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                setPickupTypeUI(true);


                break;
            case R.id.radio_musicfile_view://音乐文件
                // Leaving mic mode stops the controller and releases the microphone recorder if
                // one exists.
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
     * Action codes: 1 plays or resumes, 2 and 3 play the given track (previous or next), and 4
     * plays a tapped row after sending the sync command itself. Unlike
     * requestMicrophonePermission, this never sends a system request. Without permission it shows
     * the settings dialog only when audio was requested before; otherwise it does nothing.
     */
    public void requestMicrophonePermissionBtn(int results, MusicDTO musicDTO) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        if (isRefuseAudioPermissions)
            return;

        PermissionsManager manager = PermissionsManager.getInstance(getActivity());

        if (manager.checkPermission(PermType.AUDIO)) {
            switch (results) {
                case 1://播放、暂停
                    // State and button switch to playing at once, while the audio starts 600 ms
                    // later: an existing player resumes, or the current selection is built.
                    mHandler.postDelayed(() -> {

                        if (player != null) {
                            player.start();
                            if (mVisualizer != null) mVisualizer.setEnabled(true);
                        } else {
                            playMusic(this.musicDTO);
                        }
                    }, 600);


                    setMusicState(MusicState.playing);
                    updatePlayButtonState();
                    break;
                case 2://上一首
                    // The highlight moves to the new track at once, and the player follows after
                    // the 600 ms delay.
                    mHandler.postDelayed(() -> { playMusic(musicDTO); }, 600);

                    setMusicState(MusicState.playing);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
                case 3://下一首
                    mHandler.postDelayed(() -> { playMusic(musicDTO); }, 600);

                    setMusicState(MusicState.playing);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
                case 4://点击列表项
                    startSendOpenPlayerRhythm();
                    // Here the player, the button and the highlight all update together after 500
                    // ms.
                    mHandler.postDelayed(() -> {
                        playMusic(musicDTO);
                        updatePlayButtonState();
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }, 500);
                    break;
            }
        } else {
            if (PermissionsUtils.isRequestedAudio()) {

                if ((audioPermissionDialog != null && audioPermissionDialog.isShowing())) return;
                String string = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, string, true, () -> {
                    PermissionsUtils.manualSetPermission(getActivity());
                });
                audioPermissionDialog.show();
            }
        }
    }

    /**
     * true highlights the controller microphone option and false the music-file option; both the
     * radio images and the label colours swap.
     */
    private void setPickupTypeUI(boolean isLineCtl) {
        radioMusicFile.setBackgroundResource(isLineCtl ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isLineCtl ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isLineCtl ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isLineCtl ? R.color.color_999999 : R.color.theme_color));
    }

    /**
     * Finds the current track by identity and steps back one place, wrapping to the last track.
     * For example, with 3 tracks and the current one at 0, the index becomes -1 and the track at 2
     * is returned. A current track not in the list is treated as index 0.
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }

        if (musicDTO == null) {
            return null;
        }

        int index = 0;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                index = i;
                break;
            }
        }

        if (--index >= 0) {
            return musicDTOS.get(index);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Steps forward from the current track, found by identity, and wraps to the first. For
     * example, with 3 tracks and the current one at 2, the index becomes 3, equal to the size, so
     * the track at 0 is returned.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }

        if (musicDTO == null) {
            return null;
        }

        int index = 0;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                index = i;
                break;
            }
        }

        if (++index < musicDTOS.size()) {
            return musicDTOS.get(index);
        } else {
            if (index == musicDTOS.size()) {
                return musicDTOS.get(0);
            } else {
                return null;
            }
        }
    }

    /**
     * The button drawable is picked from musicState alone: one image for playing and another for
     * paused or stopped.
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
     * Stops whatever rhythm is active, shows loading for 1000 ms, then runs the navigation chosen
     * by type (1 closes the activity, 2 to 5 call the host activity). Any other type only hides
     * loading. The host must be a DownLightSigMeshActivity for types 2 to 5.
     */
    public void closeAllRhythm(int type, int index) {
        isInRhythm = false;
        // In player mode the player and visualizer are torn down fully and the selection cleared,
        // not just paused.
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
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
                mVisualizer = null;
            }

        } else {
            stopRhythm(lastModeType);
        }

        showLoading();
        mHandler.postDelayed(() -> {
            dismissLoading();
            switch (type) {
                case 1:
                    AppManager.getAppManager().finishActivity(DownLightSigMeshActivity.class);
                    break;
                case 2:
                    ((DownLightSigMeshActivity) getActivity()).switchTab(index);
                    break;
                case 3:
                    ((DownLightSigMeshActivity) getActivity()).switchLight(false, false);
                    break;
                case 4:
                    ((DownLightSigMeshActivity) getActivity()).switchSetPage();
                    break;
                case 5:
                    ((DownLightSigMeshActivity) getActivity()).switchPage(1, index);
                    break;
            }
        }, 1000);
    }

    /**
     * 设置节律灵敏度
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        // Events arriving after destroy are ignored, because the seek bar may be gone.
        if (isDestroy) return;
        setRhythmSensitiv(event.value);
    }

    /**
     * Values below 1 become 1. The value is converted into the service's MINVOLUME threshold,
     * saved under this device's key and shown on the seek bar; for example, 0 is stored as 1.
     */
    public void setRhythmSensitiv(int sensitiv) {
        if (sensitiv < 1)
            sensitiv = 1;
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(sensitiv);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), sensitiv);
        sensitivity_seekbar.setProgress(sensitiv);
    }


    @Override
    public void onDestroy() {
        // Releases playback and capture, stops the rhythm service, and tells the node to stop
        // rhythm.
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
            mVisualizer = null;
        }

        MusicRhythmManage.getInstance(getActivity()).stopService();
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().stopRhythm();

        if (sendSubscription != null)
            sendSubscription.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending delayed start, so no posted lambda runs against views that are
        // already gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns only when a subscription exists and is already unsubscribed. Otherwise it starts a
     * 600 ms timer on the main thread, first firing 600 ms after start.
     */
    private void initScheduler() {
        if (sendSubscription != null && sendSubscription.isUnsubscribed())
            return;
        sendSubscription = Observable.interval(600, 600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // While not playing, the counter is held at 31, so the first ticks after play
                // resumes skip once and then sync.
                if (musicState != MusicState.playing) {
                    lastCalibrationTime = 0;
                    sendNum = 31;
                    return;
                }

                long now = System.currentTimeMillis();
                if (sendNum == 31) {
                    sendNum++;
                    return;
                }

                if (sendNum > 31) {// 重置计数并同步时间
                    sendNum = 0;
                    // Newer firmware gets the simple sync broadcast, and older firmware the full
                    // one.
                    if (isNewVersionFirmware()) {
                        SigmeshClient.getInstance().syncTimeSimpleBroadcast();
                    } else {
                        SigmeshClient.getInstance().syncTimeBroadcast();
                    }
                    lastCalibrationTime = now;
                    return;
                }

                // A send happens only when the capture callback has buffered a full pair.
                if (indexs.isEmpty() || indexs.size() < 2)
                    return;

                try {
                    sendNum++;
                    setRhythmComm();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 判断当前灯中固件版本,若低到指定的值返回false
     *
     * @return
     */
    public boolean isNewVersionFirmware() {
        // Without a capability record or a stored version, the light counts as new firmware.
        boolean isNewVersion = true;
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDeviceVersion()))
            return isNewVersion;

        String deviceVersion = commonLightInfo.getDeviceVersion();

        // Non-digit characters are stripped and the remaining digits read as one number; for
        // example, digits that join to 1084 fall below 1085 and give false, while 1090 gives true.
        String replacVersion = deviceVersion.replaceAll("\\D", "");
        LogUtil.e("isNewVersionFirmware deviceVersion:" + deviceVersion + " ,replacVersion:" + replacVersion);

        if (Integer.parseInt(replacVersion) < 1085)
            isNewVersion = false;

        return isNewVersion;
    }

    /**
     * Sends both buffered pairs with the current effect, then always clears the buffers, even when
     * nothing was sent, so the next pair starts fresh.
     */
    private void setRhythmComm() throws InterruptedException {
        //发送色彩
        if (musicEffect != null && musicState == MusicState.playing) {
            // Groups are addressed through the node the phone is connected to, and single devices
            // by their own node.
            if (mDeviceDto.isGroup()) {
                SigmeshUtils.setNode(SigMeshBack.getInstance().connNodeAddress);
                SigmeshClient.getInstance().setPhoneRhythm(lums.get(0), indexs.get(0)
                        , lums.get(1), indexs.get(1), musicEffect.getEffectMode());
            } else {
                SigmeshUtils.setNode(mDeviceDto);
                SigmeshClient.getInstance().setPhoneRhythm(lums.get(0), indexs.get(0),
                        lums.get(1), indexs.get(1), musicEffect.getEffectMode());
            }

        }
        indexs.clear();
        lums.clear();
    }

    @OnClick(R.id.tv_rhythm_details)
    public void onClickDetails(View view) {
        // Passes rhythm state, RGB support and whether phone mode is selected to the details
        // screen.
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, SigmeshRhythmDetailsActivity.class);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        // Rebuilds the follower list whenever the saved set of rhythm devices changes.
        getSynchDeviceInfos(event.getEviceCodes());
    }


    /**
     * Always starts with an empty list, so callers can use it even when nothing is cached. Cached
     * codes are a JSON array of device-code strings.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String synchCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchCodes);
            List<String> list = new Gson().fromJson(synchCodes, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(list);
        }

    }

    /**
     * Keeps, in list order, every known device whose code is in the given set, with no duplicates,
     * then shows the count on the sync view. Items without device info are skipped.
     */
    private void getSynchDeviceInfos(List<String> eviceCodes) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        List<DeviceListMultipleItem> list = mDevicesWithGroupList;
        for (DeviceListMultipleItem deviceListMultipleItem : list) {
            DevicelistInfo.DeviceInfo deviceInfo = deviceListMultipleItem.getDeviceInfo();
            if (deviceInfo != null) {
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo);
                if (eviceCodes.contains(deviceCode) && !mSynchDeviceInfos.contains(deviceInfo))
                    mSynchDeviceInfos.add(deviceInfo);
            }
        }

        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    enum SampMode {file, mic}

    enum MusicState {playing, pausing, stopped}

    enum PlayMode {single, list, random}

    /**
     * Returns false so the touch is never consumed and keeps its normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
