/*
 * Drives music-rhythm lighting for one Wi-Fi bulb: the user picks a sound source (phone
 * microphone, controller microphone or the in-app player), and the fragment feeds loudness to the
 * light and keeps the device's sensitivity in step with the UI. In player mode, a playlist saved
 * per device serial number fills a RecyclerView. Each play or stop goes through setMusicState,
 * which tells the device to start or stop syncing. A Visualizer on the player turns waveform
 * captures into brightness samples that setRhythmComm sends three at a time. Phone and controller
 * modes are handed to MusicRhythmManage, started after the microphone permission check and stopped
 * when the mode changes.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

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
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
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

/**
 * device:WIFI大灯
 */
public class BulbLightWifiMusicRhythmFragment extends BaseBindFragment implements View.OnTouchListener {

    /**
     * Static, so every instance of this fragment shares it. It is set from the application in
     * init, before any other step, and every device command and preference key below reads its
     * MAC, serial number or device code.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * True when the device's colorful page codes map to one of the six RGB page styles. It is only
     * forwarded to the details screen.
     */
    public boolean isSupportRgb;

    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;

    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;

    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;

    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;

    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;

    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;

    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;

    @BindView(R.id.view_space)
    public Space view_space;

    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;

    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;

    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;


    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;

    /**
     * Devices whose light follows this one's rhythm, resolved from stored device codes. It is
     * created in getCacheSynchDevices, refilled in place by getSynchDeviceInfos, and passed to
     * MusicRhythmManage when phone or controller rhythm starts.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;

    /**
     * Height of the visualizer strip in dip, converted to pixels with the display density when the
     * view is created.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;

    /**
     * Null until the first successful playMusic. Deleting the playing track, closeAllRhythm and
     * onDestroy stop, release and null it, so every use checks it first.
     */
    private MediaPlayer player;

    /**
     * Carries the delayed permission request after a mode switch and the delayed colour after a
     * pause; onDestroyView clears both.
     */
    public Handler mHandler = new Handler();

    /**
     * Track currently loaded or last played. previous and next find it in the playlist by object
     * identity, so it must be the same instance that sits in musicDTOS.
     */
    private MusicDTO musicDTO;
    /**
     * The one list the adapter is built over. It is cleared and refilled but never reassigned, so
     * notifyDataSetChanged is enough after any change.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    /**
     * Set by startRhythm, cleared by closeAllRhythm, and passed to the details screen as its
     * rhythm state.
     */
    public boolean isInRhythm;
    private Visualizer mVisualizer;
    private VisualizerView mVisualizerView;
    /**
     * Mode that is currently running. The mode listener uses it to skip repeat selections and to
     * stop the old mode before switching, and the effect listener uses it to route an effect
     * change.
     */
    public SwitchRhytmModeView.ModeType lastModeType;

    @BindView(R.id.play_bt)
    public Button play_bt;

    @BindView(R.id.play_mode)
    public Button play_mode;

    /**
     * Paired buffers filled by setRhythmComm: entry i of lums is the brightness for the random
     * position in entry i of indexs. Both are emptied after every third sample is sent.
     */
    private ArrayList<Integer> lums = new ArrayList<>();
    private ArrayList<Integer> indexs = new ArrayList<>();

    private Random random = new Random();

    /**
     * Changed only through setMusicState, so each transition also sends a start or stop command to
     * the device.
     */
    MusicState musicState = MusicState.stopped;
    PlayMode playMode = PlayMode.list;

    /**
     * Effect codes paired by position with the four labels built in initView. Null when the device
     * has no stored light info.
     */
    private ArrayList<Integer> effectIds;
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;

    /**
     * Stays true until startRhythm first runs, so onResume does not ask for the microphone before
     * the mode listener's first delayed request.
     */
    public boolean isFirstRhythm = true;

    /**
     * Created only in getNoiseLevel. Switching back to the music-file source stops, releases and
     * nulls it.
     */
    private AudioRecord micAudioRecord;
    /**
     * Seven colours. After a pause, one of them is picked at random and sent as the light's RGB.
     */
    private int[] colorArr = {Color.rgb(255, 0, 0), Color.rgb(255, 165, 0),
            Color.rgb(255, 255, 0), Color.rgb(0, 255, 0),
            Color.rgb(0, 255, 255), Color.rgb(0, 0, 255),
            Color.rgb(139, 0, 255)};

    public RequestApi requestApi = Http.http.createApi(RequestApi.class);

    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;

    private WicomMusicPlayListAdapter musicPlayListAdapter;
    /**
     * Time of the last visualizer sample that was converted to a brightness, used to take at most
     * one sample every 400 ms.
     */
    private long timeRgb = 0;

    /**
     * 采样率 (Hz)
     */
    int SAMPLE_RATE_IN_HZ = 8000;

    /**
     * 录音所需的最小缓冲区大小
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * Source of loudness while in player mode: file taps the player through the Visualizer, and
     * mic reads the microphone or hands off to the controller path.
     */
    private SampMode sampMode = SampMode.file;


    @Override
    protected int getViewId() {
        return R.layout.fragment_bulbligjht_wifi_music_rhythm;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device info must be loaded before anything else here, because the sensitivity query,
        // the views and the cached sync devices all read it. The query's reply comes back through
        // onWicomCallbackEvent.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
        initListener();
        initView();
        requestPermissions();
        getCacheSynchDevices();
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }

    /**
     * Rebuilds the playlist from preferences. The list is cleared first so loadFromPhysics dedups
     * against an empty list. loadPlayList then writes the filtered list back and refreshes the
     * adapter.
     */
    void initMusicData(){
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    private void initView() {
        // Stores 50 as this device's sensitivity before initWaveUI reads the stored value, so the
        // seekbar starts at 50 until the device reports its own value.
        setRhythmSensitiv(50);
        CommonLightInfo commonLightInfo = DBHelper.getInstance()
                .getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> effctModes = new ArrayList<>();
            effectIds = new ArrayList<>();
            effctModes.add(getResources().getString(isSupportMirage ? R.string.multicolor030 : R.string.strip007));
            effctModes.add(getResources().getString(isSupportMirage ? R.string.multicolor031 : R.string.strip008));
            effctModes.add(getResources().getString(isSupportMirage ? R.string.multicolor029 : R.string.strip006));
            effctModes.add(getResources().getString(isSupportMirage ? R.string.multicolor033 : R.string.strip107));
            // Codes sent for the four labels above, in the same order. The first pair is
            // preselected.
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            musicEffect.setEffectData(effctModes, effectIds);
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));

            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike();
            boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();

            // Only the sources the device supports are offered, in the fixed order phone,
            // controller, player. The first one offered becomes the current mode.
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
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0));
            }

            // The comma-separated page codes decide the page style. For example, codes mapping to
            // RGB_CCT make isSupportRgb true, while a style outside the six listed leaves it
            // false.
            String wiComColorfulPageCodes = commonLightInfo.getColorfulPageCode();
            String[] CodesArr = wiComColorfulPageCodes.split(",");
            List<String> codes = Arrays.asList(CodesArr);
            if (codes != null) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(codes);
                if (CodesArr != null) {
                    isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB || pageStyle == ColorfulPageStyle.RGB
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || pageStyle == ColorfulPageStyle.RGB_CCT
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || pageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }
        initWaveUI();
        setPickupTypeUI(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the microphone on return only after a rhythm has run once. The permission
        // check then restarts rhythm for the current mode.
        if (!isFirstRhythm) {
            requestMicrophonePermission();
        }
    }

    /**
     * Kept so that a second permission prompt is not stacked while one is already showing.
     */
    private PermissionsDialog audioPermissionDialog;

    /**
     * 是否要勾选拒绝不在提示
     */
    public boolean isRefuseAudioPermissions;

    public void requestMicrophonePermission() {
        // Once the user denies the system prompt, this returns at once for the rest of the
        // fragment's life. If permission is granted, it starts rhythm for the current mode. If the
        // permission was asked for before, it shows a dialog that leads to the system settings.
        // Otherwise it marks the permission as asked and shows the system prompt.
        if (isRefuseAudioPermissions) return;
        PermissionsManager instance = PermissionsManager.getInstance(getActivity());
        boolean permission = instance.checkPermission(PermType.AUDIO);
        if (permission) {
            switchRhythmPage();
        } else {
            boolean isRequestedAudio = PermissionsUtils.isRequestedAudio();
            if (isRequestedAudio) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                String message = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, message, true, () ->
                        PermissionsUtils.manualSetPermission(getActivity()));
                audioPermissionDialog.show();
            } else {
                PermissionsUtils.setRequestedAudio();
                instance.requestPermission((results, isAllGranted) -> {
                    if (isAllGranted) {
                        switchRhythmPage();
                    }else {
                        isRefuseAudioPermissions = true;
                    }
                }, PermType.AUDIO);
            }
        }
    }

    public void switchRhythmPage() {
        startRhythm(musicModes.getCurrentMode());
    }

    @OnClick({R.id.add_musics_bt, R.id.add_music_tv})
    public void onAddMusic(View view) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }


    /**
     * 检测音乐是否存在
     *
     * @param musicDTO
     * @return
     */
    private boolean isMusicExist(MusicDTO musicDTO) {
        // Path-only duplicate check used when importing. Two entries are the same track when their
        // paths are equal strings.
        if (musicDTOS != null && musicDTOS.size() > 0) {
            for (int i = 0; i < musicDTOS.size(); i++) {
                if (musicDTOS.get(i).getPath().equals(musicDTO.getPath()))
                    return true;
            }
        }
        return false;
    }

    /**
     * 音乐信息保存到本地,以设备唯一标识 serial_number 为key
     */
    void saveToPhysics(List<MusicDTO> musicDTOList, String key) {
        // Serialises the whole list with Gson under the given key, replacing any earlier entry.
        // Every call to loadPlayList saves through here.
        String json = new Gson().toJson(musicDTOList);
        LKLog.debug("saveToPhysics key = " + key + "==> " + json);
        PreferencesUtils.putString(MyApplication.getApp(), key, json);
    }

    boolean isExist(String path) {
        if (musicDTOS == null) return false;
        if (musicDTOS.size() == 0) return false;
        for (MusicDTO musicDTO : musicDTOS) {
            // True as soon as any entry in the list has a path containing ".mp3.temp", whatever
            // path is asked about. Otherwise true only for an exact path match.
            if (musicDTO.getPath().indexOf(".mp3.temp") != -1)
                return true;
            if (path.equals(musicDTO.getPath()))
                return true;
        }
        return false;
    }

    /**
     * 进入后台,如果有音乐正在播放,则停止
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent event) {
        LKLog.debug("dev_onEnterBackground == 11 ");
        // Stops without releasing and marks the state stopped. The next play click then goes
        // through rePlayMusic's stopped branch, which recreates the player through playMusic.
        if (player != null) {
            LKLog.debug("dev_onEnterBackground == 22 ");
            player.stop();
            setMusicState(MusicState.stopped);
            updatePlayButtonState();
        }
    }

    void loadFromPhysics(String key) {
        String json = PreferencesUtils.getString(MyApplication.getApp(), key);
        // An empty or absent preference leaves the list unchanged. Entries whose path contains
        // ".mp3.temp" are skipped. The rest are added unless isExist matches them, so a path
        // stored twice is loaded once.
        if (json != null && !"".equals(json)) {
            List<MusicDTO> recordsBeans = new Gson().fromJson(json, new TypeToken<List<MusicDTO>>() {
            }.getType());
            if (recordsBeans != null && recordsBeans.size() > 0) {
                for (MusicDTO musicDTO : recordsBeans) {
                    if (musicDTO.getPath().indexOf(".mp3.temp") != -1) {
                        continue;
                    }
                    //音频不存在才添加
                    if (!isExist(musicDTO.getPath())) {
                        musicDTOS.add(musicDTO);
                    }
                }
                LKLog.debug("loadFromPhysics key = " + key + "==> " + json);
                LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
            }
        }
    }

    void showImportDialog() {
        // Offers three import sources. Local and server imports both append the chosen tracks,
        // save and refresh the list, and then start the last track in the list when the AUDIO
        // permission is granted. The third source does nothing.
        MusicImprotDataDialog musicImprotDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                showLoading();
                //读取本地音频文件
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> scannedMusics) {
                        dismissLoading();
                        ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, scannedMusics, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> list) {
                                if (list != null && list.size() > 0) {
                                    for (int it = 0; it < list.size(); it++) {
                                        LKLog.debug("musicDTO is " + list.get(it).toString());
                                        MusicDTO musicDTO = list.get(it);
                                        // Skips tracks whose path is already listed. If every
                                        // chosen track is a duplicate, the track started below is
                                        // the one that was already last in the list.
                                        if (isMusicExist(musicDTO)) continue;
                                        musicDTOS.add(musicDTO);
                                    }
                                    loadPlayList(musicDTOS);
                                    // Playback starts here only when the microphone permission is
                                    // already granted. Without it, the tracks are still saved and
                                    // listed.
                                    if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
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
                // Both arguments are passed as strings. On failure, only the loading indicator is
                // dismissed.
                requestApi.getMusicFromServer("1", "10000")
                        .enqueue(new CallBack<MusicDOInfo>() {
                            @Override
                            public void success(MusicDOInfo musicDOInfo) {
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
                                        // The server time is a count of seconds as a string. For
                                        // example, "245" gives minute 4 and second 5, shown as
                                        // "04:05". A non-numeric time makes Integer.parseInt
                                        // throw.
                                        int minute = Integer.parseInt(musicDO.getTime()) / 60;
                                        int seconds = Integer.parseInt(musicDO.getTime()) % 60;
                                        musicDTO.setDurationFormat(String.format("%02d:%02d", minute, seconds));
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
                                                    // Network tracks are also checked with isExist. That
                                                    // means a listed ".mp3.temp" entry causes every
                                                    // chosen track to be skipped.
                                                    if (isMusicExist(musicDTO) || isExist(musicDTO.getPath()))
                                                        continue;
                                                    musicDTOS.add(musicDTO);
                                                }
                                                loadPlayList(musicDTOS);
                                                if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                                    // Starts the last list entry, which is the newest
                                                    // import unless all the chosen tracks were skipped.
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
                            public void fail(int statusCode) {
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


    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType mode) {
                // Selecting the running mode again does nothing. The first selection, with
                // lastModeType null, always proceeds.
                if (lastModeType != null && lastModeType == mode) return;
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
                // Player mode reloads the playlist from preferences each time it is entered. It
                // shows the empty placeholder, or selects the first track in the adapter without
                // starting it.
                if (mode == SwitchRhytmModeView.ModeType.PLAYER) {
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
                // Must run before lastModeType is overwritten below, so the old mode is stopped.
                // On the first switch, null matches no branch and nothing is stopped.
                stopRhythm(lastModeType);
                // The 1500 ms delay gives the stop time to finish before the permission check
                // starts rhythm for the new mode.
                mHandler.postDelayed(() -> {
                    requestMicrophonePermission();
                }, 1500);
                lastModeType = mode;
            }
        });

        // Routes an effect change to whatever is producing rhythm. In phone mode it goes to the
        // running service if one exists. In controller mode, and in player mode only while
        // sampling the microphone, it goes to the controller. In player mode with the file source,
        // the effect is read on the next setRhythmComm send.
        musicEffect.setOnEffectSwitchListener((mode, effect) -> {
            LogUtil.e("------onSwitch----" + mode);
            if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                if (rhythmService != null) {
                    rhythmService.setSwitchMode(effect);
                }
            } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effect);
            }else if(lastModeType == SwitchRhytmModeView.ModeType.PLAYER){
                if(sampMode == SampMode.mic){
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effect);
                }
            }
        });

        // The hint text is visible exactly while the sync view reports itself shown.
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
     * Rotates the background image while phone or controller rhythm runs, and clears it on stop.
     */
    private void musicBgAnimation(boolean start) {
        if (start) {
            Animation rotaAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            // 用LinearInterpolator为了保持动画匀速运行
            LinearInterpolator interpolator = new LinearInterpolator();
            rotaAnim.setInterpolator(interpolator);
            rotaAnim.setStartOffset(0); // Use 0 to immediately start the animation
            layout_music_bg.startAnimation(rotaAnim);
        } else {
            layout_music_bg.clearAnimation();
        }
    }

    public void startRhythm(SwitchRhytmModeView.ModeType modeType) {
        isInRhythm = true;
        // Clearing isFirstRhythm here lets onResume request the microphone again from now on.
        isFirstRhythm = false;
        if (modeType == SwitchRhytmModeView.ModeType.PHONE
                || modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage musicRhythmManage = MusicRhythmManage.getInstance(getActivity());
            musicRhythmManage.startRhythm(mDeviceDto, waveformSeekBar, modeType,musicEffect.getEffectMode(),mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
            // Player mode resumes only a player whose state is still playing. After stopRhythm has
            // paused it, the state is pausing and nothing restarts.
            if (player != null && musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }
    }

    /**
     * Undoes only the given mode. Player mode pauses a playing track and leaves a paused or
     * stopped one as it is, but the button is redrawn either way.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType modeType) {
        if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null) {
                switch (musicState) {
                    case playing:
                        player.pause();
                        setMusicState(MusicState.pausing);
                        break;
                }
                updatePlayButtonState();
            }
        }
    }

    /**
     * Every state change is mirrored to the device: playing starts rhythm sync on channel 0, and
     * pausing or stopped sends a stop. The field is updated only after the command is sent.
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
     * Asks for the media, storage and microphone permissions once at start. The result is ignored,
     * and later checks query the permission manager directly.
     */
    private void requestPermissions() {
        PermissionsManager permissionsMgr = PermissionsManager.getInstance(mContext);
        permissionsMgr.requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> results, boolean isAllGranted) {

            }
        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO, PermType.WRITE, PermType.AUDIO);
    }

    /**
     * The waveform bar shows 50 random bars, because getDummyWaveSample supplies placeholder data
     * rather than audio.
     */
    public void initWaveUI() {
        waveformSeekBar.setProgress(33);
        // 设置要绘制的波形宽度，以像素为单位
        waveformSeekBar.setWaveWidth(Utils.INSTANCE.dp(mContext, 5));
        // 波形之间的间隔（以像素为单位）
        waveformSeekBar.setWaveGap(Utils.INSTANCE.dp(mContext, 2));
        // 要绘制的波形最小高度（以像素为单位）
        waveformSeekBar.setWaveMinHeight(Utils.INSTANCE.dp(mContext, 5));
        // 设置要在波形上应用的圆角半径，以像素为单位
        waveformSeekBar.setWaveCornerRadius(Utils.INSTANCE.dp(mContext, 2));
        // 设置波形的重力，顶部或底部
        waveformSeekBar.setWaveGravity(WaveGravity.BOTTOM);
        // 背景波形的颜色。
        waveformSeekBar.setWaveBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E600E0));
        // 波形进度的颜色。
        waveformSeekBar.setWaveProgressColor(ContextCompat.getColor(mContext, R.color.color_225AEF));
        // 样本数据
        waveformSeekBar.setSample(getDummyWaveSample());
        // 波形进度更改侦听器
        waveformSeekBar.setOnProgressChanged(new SeekBarOnProgressChanged() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int progress, boolean fromUser) {

            }
        });
        waveformSeekBar.release();
        // Reads this device's stored sensitivity, falling back to the current static threshold.
        // Because initView has just stored 50, that is the value shown here.
        int value = SPUtils.getInstance()
                .getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME);
        sensitivity_seekbar.setProgress(value);
        sensitivity_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Applied only when the finger lifts: the value is sent to the device and applied
                // locally as the threshold and preference.
                DownLightWIComClient.getInstance()
                        .setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
                setRhythmSensitiv(seekBar.getProgress());
            }
        });
    }

    /**
     * Fifty random heights, each from 0 to 49, used as placeholder bars for the waveform seek bar.
     */
    private int[] getDummyWaveSample() {
        Random random = new Random();
        int length = 50;
        int[] waveSample = new int[length];
        for (int i = 0; i < length; i++) {
            waveSample[i] = random.nextInt(50);
        }
        return waveSample;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        if (requestCode == 1) {
            boolean audioAccepted = true;
            for (int i = 0; i < permissions.length; i++) {
                audioAccepted = audioAccepted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Must be called after player has been created, since the Visualizer binds to the player's
     * audio session. The strip view is created once and added hidden to the playlist layout. For
     * example, at density 3 its height is 150 px.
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
        // Each track gets a fresh Visualizer, so the one for the previous session is released
        // first.
        if (mVisualizer != null) {
            mVisualizer.release();
        }
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // Uses the largest capture size the platform allows.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Asks for waveform and FFT data at half the maximum capture rate. Only the waveform
        // callback does any work.
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {

            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                if (isDestroy) return;
                // Ignores captures while paused or stopped, so the light is driven only during
                // playback.
                if (musicState != MusicState.stopped && musicState != MusicState.pausing) {
                    // Update the visualizer back in our application
                    mVisualizerView.updateVisualizer(bytes);
                    if (sampMode == SampMode.file) {
                        long currentTime = System.currentTimeMillis();
                        // Takes at most one sample every 400 ms. Since setRhythmComm sends after
                        // three samples, commands to the device are more than 1.2 s apart.
                        if (currentTime - timeRgb > 400) {
                            timeRgb = currentTime;
                            int cacl = getVolume(bytes, true);
                            if (musicEffect != null && musicState == MusicState.playing) {
                                setRhythmComm(cacl);
                            }
                        }
                    }
                }

            }

            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, true);
    }

    /**
     * 解析byte数组,把声音大小转成分贝的e模式(分贝幅度)
     *
     * @param buffer
     * @return 分贝的e模式(分贝幅度)
     */
    private int getVolume(byte[] buffer, boolean isVisualizer) {
        int size = 0;
        if (isVisualizer) {
            size = buffer.length;
        } else {
            // Microphone mode reads fresh audio into the buffer first. It needs micAudioRecord to
            // be non-null, and the count read becomes the divisor.
            size = micAudioRecord.read(buffer, 0, BUFFER_SIZE);
        }
        // Mean of the squared sample bytes, in decibels plus 20. Visualizer bytes are unsigned and
        // centred at 128, so they are re-centred on 0 first. For example, a mic buffer where every
        // byte is 10 gives a mean of 100, 10 * log10(100) = 20, and the result is 40. A silent
        // buffer gives log10(0) = -Infinity, which the int cast turns into Integer.MIN_VALUE. In
        // mic mode the divisor is the count actually read, but the sum still runs over the whole
        // buffer.
        long v = 0;
        // 将 buffer 内容取出，进行平方和运算
        for (int i = 0; i < buffer.length; i++) {
            int s = isVisualizer ? (buffer[i] & 0xff) - 128 : buffer[i];
            v += s * s;
        }

        // 平方和除以数据总长度，得到音量大小。
        double mean = v / (double) size;
        // 分贝的e模式(分贝幅度)
        double volume_db = 10 * Math.log10(mean);
        // 整体偏移 20
        volume_db = volume_db + 20;
        LogUtil.e("TZG", "分贝值:" + volume_db);
        return (int) volume_db;
    }

    /**
     * 将从OnDataCaptureListener中得到的波形数据转成对应的分贝值
     *
     * @param bs
     * @return
     */
    private double waveFormDataCaptureTodbAmp(byte[] bs) {
        // Treats each byte as a sample scaled by 1/32768 and takes the RMS in decibels. A negative
        // result is returned as its absolute value, and an all-zero array gives positive infinity.
        double rms = 0d;
        for (byte b : bs) {
            double amp = b / 32768d;
            rms += amp * amp;
        }
        rms = Math.sqrt(rms / bs.length);
        double db = 20.0 * Math.log10(rms);

        if (db < 0) {
            db = Math.abs(db);
        }
        return db;
    }

    /**
     * 将从OnDataCaptureListener中得到的FFT数据转成对应的分贝值
     *
     * @param bs
     * @return
     */
    private double fftDataCaptureTodbAmp(byte[] bs) {
        // Joins each byte pair into one value, with the odd index shifted up 8 bits and ORed with
        // the even index, and scales it by 1/32768. The sum is divided by the array length and
        // then by 2. Zero RMS returns 0, and a negative dB is returned as its absolute value.
        double rms = 0d;
        for (int i = 0; i < bs.length / 2; ++i) {
            double y = ((bs[2 * i + 1] << 8) | bs[2 * i]) / 32768.0;
            rms += y * y;
        }
        rms = Math.sqrt(rms / bs.length / 2.0);
        if (rms == 0d) {
            return 0d;
        }
        double db = 20.0 * Math.log10(rms);

        if (db < 0) {
            db = Math.abs(db);
        }
        return db;
    }

    /**
     * Splits the buffer into thirds and sums absolute byte values per third, each kept modulo 256.
     * Boundary indices are left out: with 9 bytes, red uses indices 0 to 2, green 4 to 5 and blue
     * 7 to 8.
     */
    private int audioToRGB(byte[] buffer) {
        int len = buffer.length / 3;
        int red = 0, green = 0, blue = 0;
        for (int index = 0, n = buffer.length; index < n; index++) {
            if (index < len) {
                red += Math.abs(buffer[index]);
            }
            if (index > len && index < 2 * len) {
                green += Math.abs(buffer[index]);
            }
            if (index > 2 * len && index < 3 * len) {
                blue += Math.abs(buffer[index]);
            }
        }
        red %= 256;
        green %= 256;
        blue %= 256;
        return Color.rgb(red, green, blue);
    }

    /**
     * Joins the bytes with a leading comma. For example, {1, -2} gives ",1,-2".
     */
    private String bytesToString(byte[] buffer) {
        String buff = "";
        for (int i = 0; i < buffer.length; i++) {
            buff += "," + buffer[i];
        }
        return buff;
    }

    private void playMusic(MusicDTO musicDTO) {
        if (musicDTO == null) return;
        //如果处于播放或者暂停状态,则需要先停止
        if (musicState == MusicState.playing || musicState == MusicState.pausing) {
            player.stop();
            player.reset();
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        }
        // Any earlier player is released here, whatever its state, before a new one is created.
        if (player != null) {
            player.release();
        }
        Uri selectedImage;
        // Paths containing "http" are streamed as URIs, and anything else is opened as a local
        // file.
        if (musicDTO.getPath().indexOf("http") != -1) {
            selectedImage = Uri.parse(musicDTO.getPath());
        } else {
            selectedImage = Uri.fromFile(new File(musicDTO.getPath()));
        }
        player = MediaPlayer.create(getContext(), selectedImage);
        // MediaPlayer.create returns null when the source cannot be prepared. The state then
        // becomes stopped, the device gets a stop, and the current track is left unchanged.
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        this.musicDTO = musicDTO;
        // The device is told to start syncing before the Visualizer is attached and playback
        // begins.
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);
                // On completion, single mode replays the track this player was created for, which
                // is the method parameter. List mode advances with wrap-around, and random mode
                // picks any track, which may be the same one again.
                if (playMode == PlayMode.single) {
                    MusicDTO nextMusicDTO = musicDTO;
                    playMusic(nextMusicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(nextMusicDTO);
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
     * Returns null for an empty list or when no track is current. Otherwise it returns a uniform
     * index from 0 to size minus 1; for example, size 4 with Math.random() 0.6 gives index 2.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0) return null;
        if (musicDTO == null) {
            return null;
        }
        int randomNumber = (int) (0 + (musicDTOS.size() * Math.random()));
        LKLog.debug("randomNumber ==> " + randomNumber);
        return musicDTOS.get(randomNumber);
    }

    /**
     * Only a playing track is paused. The paused state also sends a stop command to the device.
     */
    public void pauseMusic() {
        if (player == null) return;
        if (musicState == MusicState.playing) {
            player.pause();
            setMusicState(MusicState.pausing);
        }
    }

    /**
     * A paused track resumes in place. A stopped one is recreated from the current track through
     * playMusic. A playing one is left alone.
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
     * Saves on every call, so each add or delete is persisted. The adapter is created once over
     * the field list, not over the argument, and later calls only notify it.
     */
    private void loadPlayList(List<MusicDTO> musicDTOS) {
        saveToPhysics(musicDTOS, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOS.size());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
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

    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                case R.id.ll_conent_click:
                    // Tapping a row plays that row's track through the permission gate, using type
                    // 4.
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                    break;
                case R.id.tv_delete:
                    LKLog.debug("delete => " + position);
                    CommonCenterDialog dialog = new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete),
                            getResources().getString(R.string.common_frame_222), getResources().getString(R.string.common_group_021),
                            new CommonCenterDialog.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    // Deleting the track that is loaded, matched by path, first
                                    // stops and releases the player and clears the current track.
                                    // That way previous and next no longer point at a removed
                                    // entry.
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
                                    // Removal happens after the confirmation. Saving through
                                    // loadPlayList then writes the shorter list, and an empty list
                                    // swaps in the placeholder.
                                    musicDTOS.remove(position);
                                    loadPlayList(musicDTOS);
                                    if(musicDTOS.size() == 0){
                                        showNotPlayList();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    dialog.show();
                    break;
            }
        }
    };

    @OnClick({R.id.radio_musicfile_view, R.id.radio_microphone_view, R.id.play_mode, R.id.play_bt,
            R.id.play_more, R.id.previous_bt, R.id.next_bt})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.radio_musicfile_view:
                // Leaving the microphone source stops the controller path and releases the
                // recorder. The loop in getNoiseLevel also ends once sampMode is no longer mic.
                if (sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).stopController();
                }
                sampMode = SampMode.file;
                setPickupTypeUI(false);
                if(micAudioRecord != null){
                    micAudioRecord.stop();
                    micAudioRecord.release();
                    micAudioRecord = null;
                }
                break;
            case R.id.radio_microphone_view:
                // The controller is started only on an actual switch to the microphone, with the
                // current effect.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;

            case R.id.play_mode:
                LKLog.debug("===> play_mode <===");
                // Each click cycles the play mode list → random → single → list, with a toast and
                // a matching icon. The first mode is list.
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
                // Pausing also sends a random colour from colorArr 500 ms later. Any other state
                // resumes or restarts the current track through the permission gate, and nothing
                // happens when no track is current.
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    mHandler.postDelayed(() -> {
                        SigmeshClient.getInstance().setLightRgb(colorArr[((int) (Math.random() * colorArr.length))]);
                    }, 500);
                    updatePlayButtonState();
                } else {
                    if (musicDTO != null)
                        requestMicrophonePermissionBtn(1, musicDTO);
                }
                break;
            case R.id.play_more:
                // The dialog opens at this device's stored sensitivity. Its result is only sent to
                // the device, and the local threshold changes when the device's reply event
                // arrives.
                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext, SPUtils.getInstance()
                        .getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int sensitivity) {
                        // Sends the chosen sensitivity to the device by its MAC.
                        DownLightWIComClient.getInstance()
                                .setMusicSensitiv(mDeviceDto.getDeviceMac(), sensitivity);
                    }
                });
                sensitivityDialog.show();
                break;
            case R.id.previous_bt:
                LKLog.debug("===> previous_bt <===");
                MusicDTO previousDTO = getPreviousMusic();
                if(previousDTO == null) return;
                requestMicrophonePermissionBtn(2, previousDTO);
                break;
            case R.id.next_bt:
                LKLog.debug("===> next_bt <===");
                MusicDTO nextDTO = getNextMusic();
                if (nextDTO == null) return;
                requestMicrophonePermissionBtn(3, nextDTO);
                break;
            default:
                break;
        }
    }

    /**
     * The type selects the action once the device is controllable and the microphone is granted: 1
     * resumes the current track, while 2, 3 and 4 play the given track and select it in the list.
     * Without permission, a settings dialog appears only if the permission was asked for before,
     * and otherwise nothing happens.
     */
    public void requestMicrophonePermissionBtn(int type, MusicDTO playDTO) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        PermissionsManager instance = PermissionsManager.getInstance(getActivity());
        boolean permission = instance.checkPermission(PermType.AUDIO);
        if (permission) {
            switch (type) {
                case 1:
                    rePlayMusic();
                    updatePlayButtonState();
                    break;
                case 2:
                case 3:
                case 4:
                    playMusic(playDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(playDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                default:
                    break;
            }
        } else {
            boolean isRequestedAudio = PermissionsUtils.isRequestedAudio();
            if (isRequestedAudio) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                String message = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, message, true, () -> {
                    PermissionsUtils.manualSetPermission(getActivity());
                });
                audioPermissionDialog.show();
            }
        }
    }

    /**
     * Highlights either the microphone or the music-file radio button and dims the other one.
     */
    private void setPickupTypeUI(boolean isMicroPhone) {
        radioMusicFile.setBackgroundResource(isMicroPhone ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isMicroPhone ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isMicroPhone ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isMicroPhone ? R.color.color_999999 : R.color.theme_color));
    }

    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;

    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;

    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;
    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;


    /**
     * Finds the current track by identity. If it is not found, the index stays 0, so the last
     * track is returned. For example, in a list of 3, current index 0 gives index 2, and current
     * index 2 gives index 1.
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0) return null;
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
        index--;
        if (index >= 0) {
            return musicDTOS.get(index);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Finds the current track by identity and returns the following one, wrapping from the last
     * back to index 0. If the current track is not found, index 0 is assumed, so index 1 is
     * returned, or index 0 for a one-track list.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0) return null;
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
        if (index + 1 < musicDTOS.size()) {
            return musicDTOS.get(index + 1);
        } else {
            if (index == musicDTOS.size() - 1) {
                return musicDTOS.get(0);
            } else {
                return null;
            }
        }

    }

    /**
     * Chooses between two button drawables depending only on whether the state is playing.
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
     * Stops whatever rhythm is running before the host activity acts. In player mode this is done
     * by releasing the player, and in other modes through MusicRhythmManage. The type then picks
     * the action: 1 finishes the activity, 2 opens the tab at the given index, 3 switches the
     * light, and 4 opens settings. Types 2 to 4 cast the host, so this fragment must live inside
     * BulbLightWifiActivity.
     */
    public void closeAllRhythm(int type, int index) {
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
                AppManager.getAppManager().finishActivity(BulbLightWifiActivity.class);
                break;
            case 2:
                ((BulbLightWifiActivity) getActivity()).chooseTabPage(index);
                break;
            case 3:
                ((BulbLightWifiActivity) getActivity()).onSwitchLight();
                break;
            case 4:
                ((BulbLightWifiActivity) getActivity()).switchSetActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Applies a sensitivity posted elsewhere in the app, unless the fragment is already marked
     * isDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        if (isDestroy) return;
        setRhythmSensitiv(event.value);
    }

    /**
     * Device replies with cmd 0 or 2 both apply the reported value locally. Other cmd values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        if (smvm_mlo_sensitiv.cmd == 2) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        }
    }

    /**
     * Turns the raw value into the loudness threshold kept in the static
     * LightRhythmService.MINVOLUME, which the microphone loop compares against. It also stores the
     * raw value under this device's key and moves the seekbar.
     */
    public void setRhythmSensitiv(int value) {
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), value);
        sensitivity_seekbar.setProgress(value);
    }

    /**
     * Releases the player, then the Visualizer, and stops the rhythm service, so no capture
     * callbacks or device commands outlive the fragment.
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
     * Drops pending handler posts, such as the delayed permission request and the random colour,
     * so they cannot touch views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Playback states. pausing keeps the player for resuming, while stopped needs a new player
     * through playMusic.
     */
    enum MusicState {
        playing,
        pausing,
        stopped,
    }

    /**
     * What happens when a track completes: repeat it (single), advance with wrap-around (list), or
     * pick at random (random).
     */
    enum PlayMode {
        single,
        list,
        random,
    }

    /**
     * Samples the microphone at 8000 Hz in 16-bit PCM on a pool thread, every 400 ms, for as long
     * as sampMode stays mic.
     */
    public void getNoiseLevel() {
        // 获取缓冲区大小
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) return;

                micAudioRecord.startRecording();
                byte[] buffer = new byte[bufferSize];
                while (sampMode == SampMode.mic) {
                    if (micAudioRecord != null) {
                        int fenbeiValue = getVolume(buffer, false);
                        // Only readings above the current threshold, and only while a track is
                        // marked playing, become brightness samples.
                        if (fenbeiValue - LightRhythmService.MINVOLUME > 0) {
                            if (musicEffect != null && musicState == MusicState.playing) {
                                setRhythmComm(fenbeiValue);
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
     * Collects one brightness and one random position from 0 to 23 per call. Every third call
     * sends the three pairs, in order, with the current effect, then empties both buffers. The
     * visualizer and microphone paths both feed these same lists.
     */
    private void setRhythmComm(int fenbei) {
        int pos = random.nextInt(24);
        int lum = getBrightness(fenbei);
        indexs.add(pos);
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
     * Passes the rhythm state, RGB support and whether phone mode is current to the details
     * screen.
     */
    @OnClick(R.id.music_details)
    public void onClickDetails(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, WifiRhythmDetailsActivity.class);
    }

    /**
     * Re-resolves the sync devices when their code list changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }


    /**
     * Reads the JSON list of sync device codes stored for this device. A missing record or an
     * empty string leaves the list empty and the count UI unchanged.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo codesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (codesInfo != null && !StringUtil.isEmpty(codesInfo.getSynchDeviceCodes())) {
            String synchDeviceCodes = codesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
            List<String> deviceCodes = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(deviceCodes);
        }
    }

    public List<DeviceListMultipleItem> mDevicesWithGroupList;

    private void getSynchDeviceInfos(List<String> deviceCodes) {
        // The full device list is fetched once and reused, so devices added later are not seen by
        // later change events.
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem multipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceDto = multipleItem.getDeviceInfo();
            if (deviceDto == null) continue;
            // Keeps devices whose code is in the list and skips any device already added. The sync
            // view then shows the count.
            if (!deviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceDto))) continue;
            if (mSynchDeviceInfos.contains(deviceDto)) continue;
            mSynchDeviceInfos.add(deviceDto);
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * Splits a colour into its channels. For example, Color.rgb(255, 165, 0) gives [255, 165, 0].
     */
    private int[] colorData(int color) {
        int red = (color & 0xff0000) >> 16; //取高两位
        int green = (color & 0x00ff00) >> 8; //取中两位
        int blue = (color & 0x0000ff); //取低两位
        return new int[]{red, green, blue};
    }

    /**
     * Maps decibels to a brightness of at most 100 as (dB − 20) × 2. For example, 45 dB gives 50,
     * 80 dB gives 120 and is capped at 100, and 15 dB gives −10, which becomes 10. A result from 0
     * to 9, such as 4 from 22 dB, is left as it is.
     */
    private int getBrightness(int fenbeiValue) {
        int value = (fenbeiValue - 20) * 2;
        if (value < 0) value = 10;
        if (value > 100) value = 100;
        return value;
    }


    /**
     * Where player mode takes its loudness from: the Visualizer on the player output (file) or the
     * microphone (mic).
     */
    enum SampMode {
        file,
        mic
    }

    /**
     * Returns false, so touch events are never consumed here and the touched view keeps its own
     * handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
