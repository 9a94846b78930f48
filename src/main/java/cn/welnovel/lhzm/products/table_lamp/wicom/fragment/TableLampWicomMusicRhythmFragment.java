/*
 * Runs a lamp's music-rhythm screen. It lets the user pick a rhythm source (phone microphone, the
 * lamp's controller, or an in-app music player), starts and stops the matching rhythm path, and
 * keeps the play button, mode icons and sensitivity controls in step. In player mode a MediaPlayer
 * plays a playlist that is stored as JSON in preferences under the device serial number. A
 * Visualizer on the player's audio session turns the waveform into a rough decibel value at most
 * every 400 ms, and setRhythmComm sends brightness and index triples to the device. The file and
 * microphone paths share musicState, sampMode, lastModeType, isopenBlu and phoneOrFile, and
 * musicState must change through setMusicState so that the device start and stop commands go out.
 * EventBus subscribers feed Bluetooth state, connection, sensitivity and synced-device changes
 * back into that same state.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.bluetooth.BluetoothAdapter;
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
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomSetMtuEvent;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_SENSITIV_Event;
import cn.welnovel.lhzm.base.EnterBackgroundEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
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
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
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
 * mContext, isDestroy, showLoading, showToast and startActivity are not declared here, so they
 * come from SigMeshBaseFragment. The onTouch callback returns false, so it never consumes a touch.
 */
public class TableLampWicomMusicRhythmFragment extends SigMeshBaseFragment implements View.OnTouchListener {

    /**
     * Height in dp of the VisualizerView that setupVisualizerFxAndUI adds; it is multiplied by the
     * display density, so on a density-3.0 screen the view is 150 px tall.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    /**
     * Static, so it is shared by every instance of this fragment. init sets it from the
     * application's current device; every device command uses its MAC, the playlist key uses its
     * serial number, and the sensitivity key uses its device code.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;

    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;

    /**
     * Created without an explicit looper, so it posts to the looper of the thread that builds the
     * fragment. It runs the delayed permission request and the random-colour command, and
     * onDestroyView clears both.
     */
    public Handler mHandler = new Handler();

    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;

    // 1音源
    // 2音乐播放
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    // 2.播放列表
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;

    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;

    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;

    @BindView(R.id.play_bt)
    public Button play_bt;

    @BindView(R.id.play_mode)
    public Button play_mode;

    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;
    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;

    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;

    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;

    /**
     * Playback state of the file player. setMusicState sends the matching device command before it
     * stores a value; onEnterBackground assigns this field directly, so no device command goes out
     * from that path.
     */
    MusicState musicState = MusicState.stopped;

    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;

    /**
     * Pickup source in player mode. With file, the visualizer callback drives the rhythm; with
     * mic, the controller is started in setMusicState, and the loop in getNoiseLevel runs only
     * while this stays mic.
     */
    private SampMode sampMode = SampMode.file;


    /**
     * Track now selected in the player. getNextMusic and getPreviousMusic locate it in musicDTOS
     * by reference, not by path.
     */
    private MusicDTO musicDTO;

    /**
     * Decides what onCompletion plays next; the play_mode button cycles it single → list → random
     * → single.
     */
    PlayMode playMode = PlayMode.list;

    /**
     * The playlist. The adapter is built on this same list instance, so edits show after
     * notifyDataSetChanged, and saveToPhysics persists it under the device serial number.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();

    /**
     * A new MediaPlayer is created for each track in playMusic and released before the next one;
     * deleting the current track, closeAllRhythm and onDestroy set it to null.
     */
    private MediaPlayer player;

    private VisualizerView mVisualizerView;
    private Visualizer mVisualizer;
    private PermissionsDialog audioPermissionDialog;
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    /**
     * Cleared by the first startRhythm; until then onResume skips the microphone request, so on
     * first entry the request comes only from the delayed call in the mode-switch listener.
     */
    public boolean isFirstRhythm = true;
    /**
     * Bluetooth-enabled flag, seeded in init and updated by onBluetoothStateEvent; phone mode and
     * player mode with file pickup refuse to run while it is false.
     */
    private boolean isopenBlu;


    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.view_space)
    public Space view_space;//底部占位view
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;//音乐特效

    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;

    public boolean isSupportRgb; // 是否支持rgb
    private boolean isSupportController; // 是否支持控制器
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos; //同步设备信息
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    public SwitchRhytmModeView.ModeType lastModeType; //记录上次选择的mode
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    /**
     * Tracks the pickup radio buttons. When true, playMusic, the play button and isBluOpen skip
     * the Bluetooth check for player mode.
     */
    private boolean phoneOrFile = false;//当前是否为麦克风拾音



    /**
     * Seven colours; when the play button pauses playback, one of them is picked at random and
     * sent to the light 500 ms later.
     */
    private int[] colorArr = new int[]{
            Color.rgb(255, 0, 0),
            Color.rgb(255, 165, 0),
            Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 0),
            Color.rgb(0, 255, 255),
            Color.rgb(0, 0, 255),
            Color.rgb(139, 0, 255)};

    /**
     * Used only by the server import; logged-in users and guests call different endpoints on it.
     */
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Set by startRhythm and cleared by closeAllRhythm; onClickDetails passes it to the details
     * page as rhythm_state.
     */
    public boolean isInRhythm; // 对应 现在是节奏开关的状态

    @Override
    protected int getViewId() {
        return R.layout.fragment_tablelight_wicom_music_rhythm;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // mDeviceDto must be set first, because initView, getCacheSynchDevices and the sensitivity
        // request all read it.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Asks the device for its music sensitivity by MAC; onWicomCallbackEvent applies
        // sensitivity values that arrive as SMVM_MLO_SENSITIV_Event.
        DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());

        isopenBlu = BluetoothManager.isBluetoothEnabled();
        // Listeners are registered before initView selects the default rhythm mode and the default
        // effect.
        initListener();
        initView();
        // Asks for the media, storage and audio permissions together; the answer is ignored here,
        // and the microphone check is repeated later in requestMicrophonePermission.
        requestPermissions();
        getCacheSynchDevices();
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list_light));
    }


    /**
     * Rebuilds the playlist from preferences each time player mode is chosen. loadPlayList then
     * writes the filtered list back, so skipped entries are dropped from storage.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }


    /**
     * Reads the device's capability record by device code. Without a record, effects, modes and
     * RGB support are left unset, but the wave UI and the pickup radios are still set up.
     */
    private void initView() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (null != commonLightInfo) {
            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> effectTitles = new ArrayList<>();//特效标题
            effectIds = new ArrayList<>();//特效id
            // Effect titles depend on isSupportMirage, and the ids 4, 6, 3 and 2 pair with the
            // titles by position; the first pair becomes the default effect.
            effectTitles.add(getResources().getString(isSupportMirage ? R.string.multicolor030 : R.string.strip007));
            effectTitles.add(getResources().getString(isSupportMirage ? R.string.multicolor031 : R.string.strip008));
            effectTitles.add(getResources().getString(isSupportMirage ? R.string.multicolor029 : R.string.strip006));
            effectTitles.add(getResources().getString(isSupportMirage ? R.string.multicolor033 : R.string.strip107));
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            musicEffect.setEffectData(effectTitles, effectIds);
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));

            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike(); // 是否支持手机麦克风
            isSupportController = commonLightInfo.getIsSupportControllerMike(); //是否支持控制器
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();//是否支持音乐播放器（选择歌曲）
            // Supported modes are added in the fixed order PHONE, CONTROLLER, PLAYER, so a device
            // with a controller microphone and no phone microphone opens on CONTROLLER.
            rhythmModes = new ArrayList<>();
            if (isSupportPhoneMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PHONE);
            } //添加支持mode

            if (isSupportController) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
            }

            if (isSupportMusicPlayer) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);
            }
            musicModes.showShowModes(rhythmModes);

            // With no supported mode, no mode is selected, the switch listener is not driven from
            // here, and lastModeType stays null.
            if (!rhythmModes.isEmpty()) {
                //默认选中第一个mode
                musicModes.setMode(rhythmModes.get(0));
            }

            // The colourful page code is a comma-separated list. It is classified into a page
            // style, and isSupportRgb is true only for the six RGB-family styles listed below.
            String colorfuls = commonLightInfo.getColorfulPageCode();
            String[] colorfulCodes = colorfuls.split(",");
            List<String> codes = Arrays.asList(colorfulCodes);
            if (null != codes) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(codes);
                if (null != colorfulCodes) {
                    isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB
                            || pageStyle == ColorfulPageStyle.RGB
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT
                            || pageStyle == ColorfulPageStyle.RGB_CCT || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE ||
                            pageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }
        // Runs whether or not the capability record exists; the pickup radios start on file to
        // match the default sampMode.
        initWaveUI();
        setPickupTypeUI(false);
    }

    /**
     * Gates run in order: the device must be controllable, and this fragment must not have
     * recorded an earlier denial. Then a granted permission starts the rhythm, an earlier request
     * shows the go-to-settings dialog (only one at a time), and a first request asks the system.
     */
    public void requestMicrophonePermission() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        if (isRefuseAudioPermissions) return;
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.AUDIO)) {
            switchRhythmPage();
        } else if (PermissionsUtils.isRequestedAudio()) {
            if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) return;
            String dialogText = getResources().getString(R.string.permission_019);
            audioPermissionDialog = new PermissionsDialog(mContext, dialogText, true, () -> PermissionsUtils.manualSetPermission(getActivity()));
            audioPermissionDialog.show();
        } else {
            PermissionsUtils.setRequestedAudio();
            permissionsManager.requestPermission((list, isAllGranted) -> {
                if (isAllGranted) {
                    switchRhythmPage();
                } else {
                    // After a denial, every later call to this method and to
                    // requestMicrophonePermissionBtn returns at the second gate for the life of
                    // this fragment instance.
                    isRefuseAudioPermissions = true;
                }
            }, PermType.AUDIO);
        }
    }

    /**
     * Starts the rhythm for whichever mode the mode view shows when this runs, not for the mode
     * that scheduled the call.
     */
    public void switchRhythmPage() {
        SwitchRhytmModeView.ModeType currentMode = musicModes.getCurrentMode();
        startRhythm(currentMode);
    }


    /**
     * Both add-music controls open the same import dialog as import_musics_bt.
     */
    @OnClick({R.id.add_music_bt1, R.id.add_music1})
    public void onAddMusic(View v) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }


    /**
     * Duplicate test used by the imports; two entries are the same track when their path strings
     * are equal.
     */
    private boolean isMusicExist(MusicDTO musicDTO) {
        if (null == musicDTOS)
            return false;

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
     * The cast assumes the host activity is TableLampActivity. Later resumes request the
     * microphone again, which restarts the rhythm for the current mode when permission is held.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstRhythm) {
            requestMicrophonePermission();
        }

        TableLampActivity activity = (TableLampActivity) getActivity();
        activity.setSwitch(true, false);
    }

    /**
     * Index = (int)(Math.random() × size), which lies in 0..size-1; with 5 tracks and a random
     * value of 0.83 it is (int)4.15 = 4. The current track can be picked again. The method returns
     * null when the list is empty or no track is current.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null)
            return null;
        double random = Math.random() * musicDTOS.size();
        int nextMusicIndex = (int) (0 + random);
        LKLog.debug("randomNumber ==> " + nextMusicIndex);
        return musicDTOS.get(nextMusicIndex);

    }


    /**
     * Overwrites the stored list under the key sid with the whole list as JSON; an empty list is
     * stored as an empty JSON array.
     */
    void saveToPhysics(List<MusicDTO> musicDTOS, String sid) {
        String data = new Gson().toJson(musicDTOS);
        LKLog.debug("saveToPhysics key = " + sid + "==> " + data);
        PreferencesUtils.putString(MyApplication.getApp(), sid, data);
    }

    /**
     * Returns true when path equals a stored path, and also as soon as any stored path contains
     * .mp3.temp; in that case every path counts as present and nothing more is added through the
     * checks that use this method.
     */
    boolean isExist(String path) {
        if (musicDTOS == null) {
            return false;
        }
        if (musicDTOS.size() == 0) {
            return false;
        }
        for (MusicDTO t1 : musicDTOS) {
            if (t1.getPath().indexOf(".mp3.temp") != -1) {
                return true;
            }
            if (path.equals(t1.getPath())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Called on the main thread when the app goes to the background. The player is stopped but not
     * released, so a later playMusic releases it, and rePlayMusic sees the stopped state and
     * restarts the track from the beginning.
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
     * A missing or empty string, or an empty list, leaves musicDTOS unchanged. Otherwise each
     * stored track is appended unless its path contains .mp3.temp or isExist reports it.
     */
    void loadFromPhysics(String sid) {
        String data = PreferencesUtils.getString(MyApplication.getApp(), sid);
        if (data == null || "".equals(data))
            return;
        List<MusicDTO> musicDTOS2 = new Gson().fromJson(data, new TypeToken<List<MusicDTO>>() {
        }.getType());
        if (musicDTOS2 == null || musicDTOS2.size() <= 0) {
            return;
        }
        //过滤
        for (MusicDTO t1 : musicDTOS2) {
            if (t1.getPath().indexOf(".mp3.temp") != -1) {
                continue;
            }
            if (isExist(t1.getPath())) {
                continue;
            }
            musicDTOS.add(t1);
        }
        LKLog.debug("loadFromPhysics key = " + sid + "==> " + data);
        LKLog.debug("loadFromPhysics key = " + musicDTOS.size());

    }


    /**
     * Opens the source picker. Local import scans the device, shows the picks, appends new paths,
     * saves them and, when the audio permission is held, plays the last entry of the whole list.
     * If every pick was a duplicate, that is the last track that was already there.
     */
    void showImportDialog() {
        MusicImprotDataDialog dataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                showLoading();
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> musicDTOS) {
                        dismissLoading();
                        ImportMusicDialog dialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, musicDTOS, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> musicDTOS) {
                                if (musicDTOS != null && musicDTOS.size() > 0) {
                                    for (int i = 0; i < musicDTOS.size(); i++) {
                                        LKLog.debug("musicDTO is " + musicDTOS.get(i).toString());

                                        MusicDTO musicDTO = musicDTOS.get(i);

                                        if (!isMusicExist(musicDTO)) {
                                            TableLampWicomMusicRhythmFragment.this.musicDTOS.add(musicDTO);
                                        }
                                    }

                                    //保存到本地
                                    loadPlayList(TableLampWicomMusicRhythmFragment.this.musicDTOS);

                                    PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
                                    if (permissionsManager.checkPermission(PermType.AUDIO)) {
                                        playMusic(TableLampWicomMusicRhythmFragment.this.musicDTOS.get(TableLampWicomMusicRhythmFragment.this.musicDTOS.size() - 1));
                                        updatePlayButtonState();
                                        musicPlayListAdapter.setMusicDTO(TableLampWicomMusicRhythmFragment.this.musicDTOS.get(TableLampWicomMusicRhythmFragment.this.musicDTOS.size() - 1));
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
                LKLog.debug("===> importFromServer <===");
                showLoading();
                if (HomeUtil.isLogin()) {
                    // Both branches pass the result to handleRequestMusicList; a failure only
                    // hides the loading indicator.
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

            // Local-area-network import does nothing.
            @Override
            public void importFromLocalAreaNetwork() {

            }
        });
        dataDialog.show();
    }

    /**
     * Converts each server record to a playable entry: the URL becomes the path, download is
     * false, and the duration in seconds becomes mm:ss. An empty or missing list shows no dialog,
     * and the loading indicator is already hidden.
     */
    public void handleRequestMusicList(MusicDOInfo musicDOInfo) {
        LKLog.debug("===> importFromServer <===  success");
        dismissLoading();
        List<MusicDO> musicDOS = musicDOInfo.getList();
        List<MusicDTO> musicDTOSs = new ArrayList<>();
        if (musicDOS != null && musicDOS.size() > 0) {
            for (int i = 0; i < musicDOS.size(); i++) {
                MusicDO musicDO = musicDOS.get(i);
                LKLog.debug("musicDO =>" + musicDO.toString());
                MusicDTO musicDTO = new MusicDTO();
                musicDTO.setName(musicDO.getName());
                musicDTO.setSinger(musicDO.getSingerName());
                musicDTO.setPath(musicDO.getUrl());
                musicDTO.setDownload(false);
                // For example, time "245" gives 245 / 60 = 4 and 245 % 60 = 5, formatted as
                // "04:05".
                int min = Integer.parseInt(musicDO.getTime()) / 60;
                int sec = Integer.parseInt(musicDO.getTime()) % 60;
                musicDTO.setDurationFormat(String.format("%02d:%02d", min, sec));
                musicDTOSs.add(musicDTO);
            }


            ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDTOSs, new ImportMusicDialog.ImportMusicCallback() {
                @Override
                public void result(List<MusicDTO> musicDTOSs) {
                    LKLog.debug("saveToPhysics from network 11 ==> " + musicDTOSs.size());
                    if (musicDTOSs != null && musicDTOSs.size() > 0) {
                        for (int i = 0; i < musicDTOSs.size(); i++) {
                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + musicDTOSs.get(i).toString());
                            MusicDTO musicDTO = musicDTOSs.get(i);
                            // Network picks must pass both the path-equality test and isExist
                            // before they are appended.
                            if (!isMusicExist(musicDTO)) {
                                if (!isExist(musicDTO.getPath())) {
                                    musicDTOS.add(musicDTO);
                                }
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

    public boolean isRefuseAudioPermissions;

    /**
     * The mode listener ignores a repeat of the current mode, sets per-mode visibility, stops the
     * previous mode's rhythm, and requests the microphone 1.5 s later, which starts the new mode.
     * lastModeType is updated right away, before the delayed call runs.
     */
    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType type) {
                if (lastModeType != null && lastModeType == type) {
                    return;
                }
                if (type == SwitchRhytmModeView.ModeType.PHONE) {//phone
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                    isBluOpen(type);
                }
                if (type == SwitchRhytmModeView.ModeType.CONTROLLER) {//controller
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (type == SwitchRhytmModeView.ModeType.PLAYER) {//audioplay
                    // The file/microphone pickup choice is shown only when the device supports a
                    // controller microphone.
                    musicSource.setVisibility(isSupportController ? View.VISIBLE : View.GONE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    view_space.setVisibility(View.VISIBLE);
                    //初始化音乐
                    initMusicData();
                    //判断蓝牙状态
                    isBluOpen(type);
                    // Player mode marks the first track in the list without playing it; with no
                    // tracks the empty-list layout is shown.
                    if (!(null != musicDTOS && musicDTOS.size() > 0)) {
                        showNotPlayList();
                    }
                    if (null != musicDTOS && musicDTOS.size() >= 1) {
                        musicDTO = musicDTOS.get(0);
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }
                }
                // On the first switch lastModeType is null, which matches no branch in stopRhythm,
                // so nothing is stopped.
                stopRhythm(lastModeType);
                mHandler.postDelayed(() -> {
                    requestMicrophonePermission();
                }, 1500);
                lastModeType = type;
            }
        });

        // Effect ids are routed by the active mode: phone goes to the rhythm service if it exists,
        // and controller, or player with microphone pickup, goes to the controller. Player with
        // file pickup sends nothing here, because setRhythmComm reads the effect mode on every
        // send.
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect type, int colorfulEffectId) {
                LogUtil.e("------onSwitch----" + type);
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {//phone
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (null != rhythmService) {
                        //手机 特效切换
                        rhythmService.setSwitchMode(colorfulEffectId);
                    }
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {//controller
                    //控制器 特效切换
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(colorfulEffectId);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER && sampMode == SampMode.mic) {//audioplay+麦克风
                    //控制器 特效切换
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(colorfulEffectId);
                }
            }
        });

        // Shows or hides the rhythm hint text when the sync view asks.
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
     * The linear interpolator keeps the background animation at constant speed; clearAnimation
     * stops it in place.
     */
    private void musicBgAnimation(boolean startAnim) {
        if (startAnim) {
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
     * @Description: 开启音乐节奏
     */
    public void startRhythm(SwitchRhytmModeView.ModeType rhythmMode) {
        // Both flags are updated even when the phone branch returns early because Bluetooth is
        // off.
        isInRhythm = true;
        isFirstRhythm = false;
        if (rhythmMode == SwitchRhytmModeView.ModeType.PHONE || rhythmMode == SwitchRhytmModeView.ModeType.CONTROLLER) {//phone or controller
            if (rhythmMode == SwitchRhytmModeView.ModeType.PHONE && !isopenBlu) {
                stopRhythm(SwitchRhytmModeView.ModeType.PHONE);
                return;
            }

            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, rhythmMode, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);

        } else if (rhythmMode == SwitchRhytmModeView.ModeType.PLAYER) {//音频
            // Player mode only resumes when a player exists and the state is already playing;
            // calling setMusicState(playing) again sends the device start command again.
            if (player != null && musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }
    }

    /**
     * @Description: 停止音乐节奏
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType rhythmMode) {
        // A null mode matches no branch and does nothing. In player mode only a playing player is
        // paused; a paused or stopped player is left as it is, and the button icon is refreshed.
        if (rhythmMode == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);

        } else if (rhythmMode == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);

        } else if (rhythmMode == SwitchRhytmModeView.ModeType.PLAYER) {//音频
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
     * Sends the device command first and then stores the state. Playing starts the controller with
     * the current effect under microphone pickup, or starts device sync rhythm with 0 under file
     * pickup; pausing and stopped both send the device stop.
     */
    private void setMusicState(MusicState musicState) {
        switch (musicState) {
            case playing: {
                if (sampMode == SampMode.mic) {//控制器麦克风
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                } else {//控制Fff8
                    DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceDto.getDeviceMac(), 0);
                }
            }
            break;
            case pausing:
            case stopped: {//暂停or停止发送
                DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
            }
            break;
        }
        this.musicState = musicState;
    }

    private void requestPermissions() {
        PermissionsManager.getInstance(mContext).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> permissionList, boolean isAllGranted) {
            }
        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO, PermType.WRITE, PermType.AUDIO);
    }

    /**
     * Sets up the waveform bar with a starting progress of 33, dp-based bar sizes and 50 random
     * bars. Then it restores the sensitivity bar from the SPUtils key built from the device code,
     * with LightRhythmService.MINVOLUME as the default.
     */
    public void initWaveUI() {
        waveformSeekBar.setProgress(33);

        //条形波的宽度
        waveformSeekBar.setWaveWidth(Utils.INSTANCE.dp(mContext, 5));

        //条形波（条形图）的间距
        waveformSeekBar.setWaveGap(Utils.INSTANCE.dp(mContext, 2));

        //波形的最小高度
        waveformSeekBar.setWaveMinHeight(Utils.INSTANCE.dp(mContext, 5));

        //波形的默认背景圆角半径
        waveformSeekBar.setWaveCornerRadius(Utils.INSTANCE.dp(mContext, 2));

        //波型位置
        waveformSeekBar.setWaveGravity(WaveGravity.BOTTOM);

        //波形的背景颜色
        waveformSeekBar.setWaveBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E600E0));

        //已经绘制（前进）的波形的颜色
        waveformSeekBar.setWaveProgressColor(ContextCompat.getColor(mContext, R.color.color_225AEF));

        //假数据
        int[] data = getDummyWaveSample();
        waveformSeekBar.setSample(data);

        waveformSeekBar.setOnProgressChanged(new SeekBarOnProgressChanged() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int i, boolean b) {

            }
        });

        waveformSeekBar.release();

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
                // Sent only when the finger lifts, not on every step while dragging, and saved
                // under the same key that play_more reads.
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
                SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), seekBar.getProgress());
            }
        });

    }


    /**
     * Returns 50 values, each from 0 to 49, used only as the bar heights drawn by the waveform
     * bar.
     */
    private int[] getDummyWaveSample() {
        int[] data = new int[50];
        Random random = new Random();
        for (int i = 0; i < data.length; ++i) {
            data[i] = random.nextInt(50);
        }
        return data;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 1) {
            boolean result = true;
            for (int i = 0; i < permissions.length; i++) {
                result = result && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Creates the hidden VisualizerView in the playlist layout once. Each call then releases the
     * previous Visualizer and attaches a new one to the current player's audio session, with the
     * largest capture size and half the maximum capture rate. Any exception is printed and
     * swallowed here; Visualizer needs the record-audio permission.
     */
    private void setupVisualizerFxAndUI() {
        try {
            if (mVisualizerView == null) {
                mVisualizerView = new VisualizerView(getContext());
                mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (getResources().getDisplayMetrics().density * VISUALIZER_HEIGHT_DIP)));
                playListLayout.addView(mVisualizerView);
                mVisualizerView.setVisibility(View.GONE);
                LKLog.debug("mVisualizerView 11 ==> ");
            }
            LKLog.debug("mVisualizerView 22 ==> ");
            if (mVisualizer != null) mVisualizer.release();
            mVisualizer = new Visualizer(player.getAudioSessionId());
            int CAPTURE_SIZE = Visualizer.getCaptureSizeRange()[1];
            mVisualizer.setCaptureSize(CAPTURE_SIZE);

            mVisualizer.setDataCaptureListener(
                    new Visualizer.OnDataCaptureListener() {
                        @Override
                        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                          int samplingRate) {

                            // Waveform callbacks are ignored after the fragment is destroyed and
                            // while playback is paused or stopped.
                            if (isDestroy) {
                                return;
                            }

                            if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                                return;
                            }

                            mVisualizerView.updateVisualizer(bytes);

                            if (sampMode == SampMode.file) {
                                long newRgbTime = System.currentTimeMillis();
                                // Limits device updates to at most one per 400 ms. timeRgb starts
                                // at 0, so the first callback passes; with callbacks 100 ms apart,
                                // the next one passes at a 500 ms gap, because the test is
                                // strictly greater than 400.
                                if (newRgbTime - timeRgb > 400) {
                                    timeRgb = newRgbTime;
                                    int decibelValue = getVolume(bytes, true);

                                    if (null != musicEffect && musicState == MusicState.playing) {
                                        setRhythmComm(decibelValue);
                                    }

                                }
                            }

                        }

                        @Override
                        public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                                     int samplingRate) {

                        }
                    }, Visualizer.getMaxCaptureRate() / 2, true, true);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Time in ms of the last visualizer-driven device update.
     */
    private long timeRgb = 0;

    /**
     * Mean of squared samples, converted with 10·log10 and offset by 20. File data is unsigned
     * 8-bit centred on 128; for example, samples all at ±64 give a mean of 4096 and 36.1 + 20 =
     * 56. The mic path first reads from the recorder into bytes, and size is the count that read
     * returns.
     */
    private int getVolume(byte[] bytes, boolean fromFile) {
        int size = fromFile ? bytes.length : micAudioRecord.read(bytes, 0, BUFFER_SIZE);

        //音量
        long v = 0;
        for (int i = 0; i < bytes.length; i++) {
            int sample = fromFile ? (bytes[i] & 0xFF) - 128 : bytes[i];
            v += sample * sample;
        }

        //分贝值
        double db = 20 + 10 * Math.log10(v / (double) size);
        LogUtil.e("TZG", "分贝值:" + db);

        return (int) db;
    }

    /**
     * Scales each signed byte by 32768, takes the RMS and 20·log10, and returns the magnitude;
     * bytes all equal to 64 give about -54.2 dB, returned as 54.2.
     */
    private double waveFormDataCaptureTodbAmp(byte[] bytes) {
        double sum = 0;
        int length = bytes.length;
        for (byte sample : bytes) {
            double sampleValue = sample / 32768.0; // 归一化到 [-1, 1]
            sum += sampleValue * sampleValue;
        }
        double rms = Math.sqrt(sum / length);
        double dB = 20 * Math.log10(rms);
        return dB < 0 ? Math.abs(dB) : dB; // 确保dB是正数
    }


    /**
     * Combines byte pairs into 16-bit values scaled by 32768, sums their squares over length/2
     * pairs, and returns 0 when the RMS is zero so log10 is never given 0.
     */
    private double fftDataCaptureTodbAmp(byte[] fft) {
        double sum = 0;
        int length = fft.length;
        for (int i = 0; i < length / 2; i++) {
            // 将FFT数据转换为复数并计算幅度
            double real = (fft[i * 2 + 1] << 8 | fft[i * 2]) / 32768.0;
            sum += real * real;
        }
        double rms = Math.sqrt(sum / length / 2); // 注意这里除以2，因为复数对
        if (rms == 0) return 0; // 防止log(0)
        double dB = 20 * Math.log10(rms);
        return dB < 0 ? Math.abs(dB) : dB; // 确保dB是正数
    }

    /**
     * Sums absolute byte values per third of the buffer into red, green and blue, each taken mod
     * 256. The strict comparisons skip the bytes at indices length and 2×length; with 9 bytes, red
     * uses 0–2, green 4–5 and blue 7–8.
     */
    private int audioToRGB(byte[] audio) {

        int rs = 0, gs = 0, bs = 0;

        int length = audio.length / 3;

        for (int i = 0; i < audio.length; i++) {

            if (i < length) {

                rs += Math.abs(audio[i]);

            }

            if (i > length && i < length * 2) {

                gs += Math.abs(audio[i]);

            }

            if (i > length * 2 && i < length * 3) {

                bs += Math.abs(audio[i]);

            }

        }

        return Color.rgb(rs % 256, gs % 256, bs % 256);

    }

    /**
     * Joins the values with a leading comma, so {1, -2} becomes ",1,-2".
     */
    private String bytesToString(byte[] audio) {

        String str = "";

        for (int i = 0; i < audio.length; i++) {

            str = str + "," + audio[i];

        }

        return str;

    }

    /**
     * Unless the pickup is the microphone, Bluetooth must be on; otherwise isBluOpen shows its
     * dialog and nothing plays. A null track returns before any player is touched.
     */
    private void playMusic(MusicDTO musicDTO) {
        if (!isopenBlu && !phoneOrFile) {
            isBluOpen(lastModeType);
            return;
        }
        if (musicDTO == null) {
            return;
        }

        try {
            // A stopped state means the previous player was already stopped or released elsewhere,
            // so only playing or paused players are stopped here. Any previous player is then released.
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
            // Any path containing "http" is treated as a URL; every other path is opened as a
            // local file.
            if (musicDTO.getPath().indexOf("http") != -1) {
                uri = Uri.parse(musicDTO.getPath());
            } else {
                uri = Uri.fromFile(new File(musicDTO.getPath()));
            }
            // MediaPlayer.create returns a prepared player, or null on failure; a null player
            // makes player.start throw inside this try, and the catch marks the state stopped.
            player = MediaPlayer.create(getContext(), uri);
            this.musicDTO = musicDTO;
            // The state becomes playing and the device command is sent after the player starts.
            // The visualizer must be set up before it is enabled on the next line.
            setupVisualizerFxAndUI();
            mVisualizer.setEnabled(true);

            player.start();
            setMusicState(MusicState.playing);
            // On completion the next track is chosen by playMode and played through this same
            // method, so each finished track sets up a fresh player, visualizer and completion
            // listener.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LKLog.debug("===> onCompletion <===");
                    mVisualizer.setEnabled(false);
                    if (playMode == PlayMode.single) {
                        playMusic(musicDTO);
                        updatePlayButtonState();
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    } else if (playMode == PlayMode.list) {

                        // In list mode getNextMusic wraps from the last track to the first, so the
                        // playlist loops.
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
        } catch (Exception e) {
            e.printStackTrace();
            setMusicState(MusicState.stopped);
        }

    }

    /**
     * Pauses only from playing; paused or stopped states are left unchanged, and no device command
     * is sent in those cases.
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
     * From paused, it resumes the same player and sends the device start command. From stopped, it
     * replays the current track from the beginning if one is set. While playing, it does nothing.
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
     * Persists the given list under the serial number. The first call creates a vertical list and
     * an adapter bound to musicDTOS, and later calls only refresh. It always shows the playlist
     * layout, so callers with an empty list call showNotPlayList afterwards.
     */
    private void loadPlayList(List<MusicDTO> musicDTO) {
        saveToPhysics(musicDTO, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTO.size());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            musicPlayListAdapter = new WicomMusicPlayListAdapter(musicDTOS, getContext());
            recyclerView.setAdapter(musicPlayListAdapter);
            musicPlayListAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
            LKLog.debug("loadPlayList 22==> " + musicPlayListAdapter.getItemCount());
        } else
            musicPlayListAdapter.notifyDataSetChanged();
        playListLayout.setVisibility(View.VISIBLE);
        notPlayListLayout.setVisibility(View.GONE);

    }


    @OnClick({R.id.previous_bt, R.id.next_bt, R.id.play_more, R.id.play_bt, R.id.play_mode, R.id.radio_musicfile_view, R.id.radio_microphone_view})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            // Previous and next pick the neighbouring track and go through the permission gate as
            // tags 2 and 3.
            case R.id.previous_bt: {
                LKLog.debug("===> previous_bt <===");
                MusicDTO musicDTO = getPreviousMusic();
                if (musicDTO == null)
                    return;
                requestMicrophonePermissionBtn(2, musicDTO);
            }
            break;
            case R.id.play_bt: {
                LKLog.debug("===> play_bt <===");
                // Same Bluetooth rule as playMusic: the play button needs Bluetooth unless the
                // pickup is the microphone.
                if (!isopenBlu && !phoneOrFile) {
                    ToastUtil.showToast(mContext, getString(R.string.remote096));
                    return;
                }
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    mHandler.postDelayed(() -> {
                        // Index = (int)(Math.random() × 7), which lies in 0–6; a random value of
                        // 0.5 picks colorArr[3].
                        int colorIndex = (int) (Math.random() * colorArr.length);
                        SigmeshClient.getInstance().setLightRgb(colorArr[colorIndex]);
                    }, 500);
                    updatePlayButtonState();
                } else {
                    if (musicDTO != null)
                        requestMicrophonePermissionBtn(1, musicDTO);
                }

            }

            break;
            // Each click moves to the next play mode and updates the toast and icon: single → list
            // → random → single.
            case R.id.play_mode: {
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
            }

            break;
            case R.id.play_more: {
                // The dialog opens on the stored sensitivity; its result is sent to the device,
                // saved under the same key and mirrored on the seek bar.
                SensitivityDialog dialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                dialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int value) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), value);
                        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), value);
                        sensitivity_seekbar.setProgress(value);
                    }
                });
                dialog.show();
            }
            break;
            case R.id.next_bt: {
                LKLog.debug("===> next_bt <===");
                MusicDTO musicDTO = getNextMusic();
                if (musicDTO == null)
                    return;
                requestMicrophonePermissionBtn(3, musicDTO);
            }
            break;
            case R.id.radio_musicfile_view: {//音乐文件
                // Leaving microphone pickup while music plays stops the controller. The Bluetooth
                // check then runs for file mode, and any microphone recorder is stopped and
                // released.
                if (sampMode != SampMode.file) {
                    if (musicState == MusicState.playing) {
                        MusicRhythmManage.getInstance(getActivity()).stopController();
                    }
                }
                sampMode = SampMode.file;
                phoneOrFile = false;
                isBluOpen(lastModeType);
                setPickupTypeUI(false);

                if (micAudioRecord != null) {
                    micAudioRecord.stop();
                    micAudioRecord.release();
                    micAudioRecord = null;
                }

            }
            break;
            case R.id.radio_microphone_view: {//麦克风
                // Entering microphone pickup while music plays starts the controller with the
                // current effect; no Bluetooth check is made, because this pickup does not need
                // it.
                if (sampMode != SampMode.mic) {
                    if (musicState == MusicState.playing) {
                        MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                    }
                }
                sampMode = SampMode.mic;
                phoneOrFile = true;
                setPickupTypeUI(true);

            }
            break;
        }
    }

    // eventTag: 1 播放按钮, 2 上一首, 3 下一首, 4 列表项点击
    public void requestMicrophonePermissionBtn(int eventTag, MusicDTO musicDTO_) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        if (isRefuseAudioPermissions) return;
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.AUDIO)) {
            switch (eventTag) {
                case 3:
                case 2:
                case 4: {
                    playMusic(musicDTO_);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO_);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
                break;
                case 1:
                    if (musicDTO != null) {
                        rePlayMusic();
                        updatePlayButtonState();
                    }
                    break;
            }
        } else {
            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) return;
                String dialogText = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, dialogText, true, () -> PermissionsUtils.manualSetPermission(getActivity()));
                audioPermissionDialog.show();
            }
        }

    }

    /**
     * The selected option gets the checked icon and the theme colour, and the other option gets
     * the normal icon and grey text.
     */
    private void setPickupTypeUI(boolean microphone) {
        radioMusicFile.setBackgroundResource(microphone ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(microphone ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(microphone ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(microphone ? R.color.color_999999 : R.color.theme_color));
    }


    /**
     * If the current track is not found by reference, the index stays 0 and the result wraps to
     * the last track. With 4 tracks, current index 0 gives index 3 and current index 2 gives index
     * 1.
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null)
            return null;
        int currentIndex = 0;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                currentIndex = i;
                break;
            }
        }
        currentIndex = currentIndex - 1;
        if (currentIndex >= 0) {
            return musicDTOS.get(currentIndex);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }

    }


    /**
     * With 4 tracks, current index 3 gives nextIndex 4, which is not below 4, so the
     * current==size-1 branch returns index 0. Since currentIndex is always below size, null comes
     * only from the first check.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null)
            return null;
        int currentIndex = 0;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                currentIndex = i;
                break;
            }
        }
        int nextIndex = currentIndex + 1;
        if (nextIndex < musicDTOS.size()) {
            return musicDTOS.get(nextIndex);
        } else if (currentIndex == musicDTOS.size() - 1) {//是最后一首了
            return musicDTOS.get(0);
        } else {
            return null;
        }

    }

    /**
     * The icon depends only on musicState: one drawable while playing, and the other for both
     * paused and stopped.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
        }
    }

    /**
     * A row tap plays that track through the permission gate as tag 4. Delete asks for
     * confirmation; the position is captured when the row is tapped and used when the user
     * confirms.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                case R.id.ll_conent_click: {
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                }
                break;
                case R.id.tv_delete: {
                    LKLog.debug("delete => " + position);
                    CommonCenterDialog commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete), getResources().getString(R.string.common_frame_222), getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {

                            // The player is torn down only when the deleted row has the same path
                            // as the active track; deleting any other row leaves playback running.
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

                            // The row is removed after the player check, then the list is saved
                            // and refreshed, and the empty layout is shown when no tracks are
                            // left.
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
                }
                break;
            }
        }
    };

    /**
     * Swaps to the empty-list layout; loadPlayList reverses this swap.
     */
    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stops every rhythm and then navigates. Player mode releases the player and clears the
     * current track; other modes stop all rhythm through the manager. State 1 finishes the
     * activity, 2 switches to the tab at position, 3 toggles the light, and 4 opens settings;
     * position is read only for state 2.
     */
    public void closeAllRhythm(int state, int position) {
        isInRhythm = false;
        if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (null != player) {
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
        switch (state) {
            case 1://返回
                AppManager.getAppManager().finishActivity(TableLampActivity.class);
                break;
            case 2://tab切换
                TableLampActivity activity = (TableLampActivity) getActivity();
                activity.switchTab(position);
                break;
            case 3://关闭按钮
                TableLampActivity lightActivity = (TableLampActivity) getActivity();
                lightActivity.switchLight();
                break;
            case 4://设置
                TableLampActivity setActivity = (TableLampActivity) getActivity();
                setActivity.switchSetPage();
                break;
        }


    }

    /**
     * Ignored once the fragment is destroyed; otherwise the value goes through the same mapping as
     * the device callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent setRhythmSensitivEvent) {
        if (isDestroy) {
            return;
        }
        setRhythmSensitiv(setRhythmSensitivEvent.value);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV sensitiv = event.smvm_mlo_sensitiv;


        LogUtil.e("-----onWicomCallbackEvent------" + sensitiv.toString());
        // cmd values 0x02 and 0x00 both apply the reported value; any other cmd is only logged.
        if (sensitiv.cmd == 0x02) {
            setRhythmSensitiv(sensitiv.value);
        } else if (sensitiv.cmd == 0x00) {
            setRhythmSensitiv(sensitiv.value);
        }
    }

    /**
     * Writes the mapped value to the static LightRhythmService.MINVOLUME, which the rhythm service
     * uses and which getNoiseLevel uses as its threshold.
     */
    public void setRhythmSensitiv(int sens) {
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(sens);
    }

    /**
     * Releases the player and stops the rhythm service when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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

        // Drops any pending delayed permission request or colour command so neither runs after the
        // views are gone.
        mHandler.removeCallbacksAndMessages(null);

    }


    /**
     * Records at 8000 Hz, 16-bit PCM, on a pool thread. Every 400 ms it reads one buffer and sends
     * a rhythm update, for as long as sampMode stays mic. The recorder is re-checked for null on
     * every pass, because choosing file pickup releases it and sets it to null.
     */
    public void getNoiseLevel() {
        int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT);

        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_DEFAULT,

                AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override

            public void run() {
                if (isDestroy) {
                    return;
                }
                micAudioRecord.startRecording();   //开始录制

                byte[] buffer = new byte[bufferSize];   //定义缓冲

                while (sampMode == SampMode.mic) {

                    if (null != micAudioRecord) {
                        int v = getVolume(buffer, false);
                        // Values above MINVOLUME are sent only while music plays; values ≤ 0,
                        // which is silence, are always sent; values in between are skipped. If
                        // MINVOLUME were 40, then 55 is sent, 30 is skipped, and Integer.MIN_VALUE
                        // is sent.
                        if (v - LightRhythmService.MINVOLUME > 0) {
                            if (null != musicEffect && musicState == MusicState.playing) {
                                setRhythmComm(v);
                            }
                        } else if (v <= 0) {
                            setRhythmComm(v);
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
     * indexs and lums hold pending updates as pairs until three are ready to send in one command.
     */
    private Random random = new Random();
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();


    /**
     * Each call adds a random index from 0 to 23 and a brightness. Silence pads the batch to three
     * with copies of its own pair and sends it at once with 255 as the last argument. Otherwise
     * the batch is sent with the current effect mode once three pairs are collected; volumes 50,
     * 60 and 30 give brightness 60, 80 and 20 on the third call.
     */
    private void setRhythmComm(int v) {
        int index = random.nextInt(24);
        //声音越大发散越明显 对数据特殊处理
        int lum = getBrightness(v);

        indexs.add(index);
        lums.add(lum);


        // For example, one pending pair followed by silence s sends the pairs (a, s, s).
        if (v <= 0) {
            while (indexs.size() < 3) {
                indexs.add(index);
                lums.add(lum);
            }
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0,
                    lums.get(0), indexs.get(0),
                    lums.get(1), indexs.get(1),
                    lums.get(2), indexs.get(2),
                    255);
            indexs.clear();
            lums.clear();

        }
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


    int SAMPLE_RATE_IN_HZ = 8000;


    /**
     * Computed with the same rate and format as the recorder's buffer in getNoiseLevel, so the
     * read in getVolume asks for a full buffer.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    private AudioRecord micAudioRecord;


    /**
     * Opens the details page with the rhythm state, the RGB support flag, and whether phone mode
     * is active.
     */
    @OnClick(R.id.music_details)
    public void onClickDetails(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, SigmeshRhythmDetailsActivity.class);
    }

    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    private ArrayList<Integer> effectIds;

    /**
     * Rebuilds the synced-device list whenever another screen changes the selected codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent rhythmEvent) {
        List<String> eviceCodes = rhythmEvent.getEviceCodes();
        getSynchDeviceInfos(eviceCodes);

    }

    /**
     * Always starts from a new empty list, so mSynchDeviceInfos is non-null before
     * getSynchDeviceInfos clears it. The codes come from a JSON array stored in the database under
     * this device's code.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (null != rhythmDeviceCodesInfo && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String syncDevceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + syncDevceCodes);
            Gson gson = new Gson();
            List<String> list = gson.fromJson(syncDevceCodes, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(list);

        }
    }

    /**
     * The device list is fetched on the first call only and reused after that. Each device whose
     * code is in eviceCodes is added once, and the sync view shows the resulting count.
     */
    private void getSynchDeviceInfos(List<String> eviceCodes) {
        if (null == mDevicesWithGroupList) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem deviceListMultipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = deviceListMultipleItem.getDeviceInfo();
            if (null != deviceInfo) {
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo);
                if (eviceCodes.contains(deviceCode) && !mSynchDeviceInfos.contains(deviceInfo)) {
                    mSynchDeviceInfos.add(deviceInfo);
                }
            }
        }

        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());

    }

    /**
     * Bluetooth off clears the flag, and for phone mode or player mode with file pickup it stops
     * or pauses the rhythm and shows the dialog. Bluetooth on sets the flag and shows a toast;
     * playback and phone rhythm restart in onBluConnect when a successful WicomSetMtuEvent
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (getActivity().isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }

        int blueState = event.getBlueState();

        switch (blueState) {
            case BluetoothAdapter.STATE_OFF:
                isopenBlu = false;

                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE || (lastModeType == SwitchRhytmModeView.ModeType.PLAYER && !phoneOrFile)) {
                    isBluOpen(lastModeType);
                }
                break;
            case BluetoothAdapter.STATE_ON:

                showToast(mContext.getResources().getString(R.string.remote009));
                isopenBlu = true;
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE || (lastModeType == SwitchRhytmModeView.ModeType.PLAYER && !phoneOrFile)) {
                    isBluOpen(lastModeType);
                }

                break;
        }

    }

    /**
     * Only a successful event acts. Player mode resumes or restarts the current track and sets the
     * playing icon directly; phone mode restarts when the pickup is not the microphone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluConnect(WicomSetMtuEvent event) {
        if (event.isSuccess) {
            if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
                rePlayMusic();
                play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
            }
            if (lastModeType == SwitchRhytmModeView.ModeType.PHONE && !phoneOrFile) {
                startRhythm(SwitchRhytmModeView.ModeType.PHONE);
            }

        }

    }


    /**
     * Acts only while Bluetooth is off and the mode needs it, which means phone mode, or player
     * mode with file pickup. It shows the paused icon, stops the phone rhythm or pauses the music,
     * and opens a dialog whose callback does nothing.
     */
    private void isBluOpen(SwitchRhytmModeView.ModeType type) {
        if (!isopenBlu && (type == SwitchRhytmModeView.ModeType.PHONE || (type == SwitchRhytmModeView.ModeType.PLAYER && !phoneOrFile))) {

            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
            if (type == SwitchRhytmModeView.ModeType.PHONE) {
                stopRhythm(SwitchRhytmModeView.ModeType.PHONE);
            }
            if (type == SwitchRhytmModeView.ModeType.PLAYER) {
                pauseMusic();
            }
            String content = mContext.getResources().getString(R.string.wicom_018);
            MusicBluDialog bluDialog = new MusicBluDialog(mContext, content, () -> {

            });
            bluDialog.show();


        }
    }


    /**
     * Splits a packed RGB int into its channels; 0xFFA500 gives 255, 165 and 0.
     */
    private int[] colorData(int pix) {
        int r = (pix & 0xff0000) >> 16;
        int g = (pix & 0xff00) >> 8;
        int b = pix & 0xff;
        return new int[]{r, g, b};
    }


    /**
     * Brightness is (v − 20) × 2, clamped to at most 100; a negative result becomes 10. So 70
     * gives 100, 45 gives 50, 19 gives 10, and exactly 20 gives 0.
     */
    private int getBrightness(int v) {
        int lum = (v - 20) * 2;
        if (lum < 0) lum = 10;
        if (lum > 100) lum = 100;
        return lum;
    }


    /**
     * stopped also covers the case of having no player at all, as after a delete or
     * closeAllRhythm.
     */
    enum MusicState {
        playing,
        pausing,
        stopped
    }

    static enum SampMode {
        file,
        mic,
    }

    /**
     * Read only in onCompletion: single repeats the track, list moves on with wrap-around, and
     * random picks any track, possibly the same one.
     */
    static enum PlayMode {
        single,
        list,
        random,
    }


}
