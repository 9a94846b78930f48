/*
 * Runs the music-rhythm screen for one light, in three modes: the phone microphone, the controller
 * microphone, or an in-app music player whose output drives the light. init reads the current
 * device from the application, queries its rhythm sensitivity, and builds the effect and mode
 * lists from the light's stored capability flags before any listener fires. Switching modes stops
 * the previous mode's rhythm and starts the new one 1.5 seconds later, while player mode keeps a
 * per-device playlist in preferences and drives a MediaPlayer. A Visualizer taps playback to
 * derive a volume or colour that is sent to the light at most every 400 ms. Sensitivity changes go
 * to the device and are stored locally only when an EventBus echo returns.
 */
package cn.welnovel.lhzm.ui.fragment.music;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.response.pro_light.CMD_RHYTHM_SENSITIV_ECHO;
import selsaria.espressif.wicom.bean.SMVM_MLO_SENSITIV;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_SENSITIV_Event;
import cn.welnovel.lhzm.base.EnterBackgroundEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonMeshLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightActivity;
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
import com.library.activity.BaseFragment;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose shared state (musicState, musicDTO, musicDTOS, lastModeType, sampMode) is read by
 * UI callbacks, the Visualizer capture listener and a background microphone loop, so every path
 * must keep these fields consistent with the MediaPlayer it describes.
 */
public class MusicRhythmFragment extends BaseFragment implements View.OnTouchListener {
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.sensitivity_seekbar)
    public SeekBar sensitivity_seekbar;
    @BindView(R.id.radio_microphone_view)
    public RelativeLayout radioMicroPhoneView;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_musicfile_view)
    public RelativeLayout radioMusicFileView;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.music_source)
    public RelativeLayout musicSource;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.view_space)
    public Space view_space;

    /* 更新ui */
    public Handler mHandler = new Handler();

    /**
     * Modes offered in the switcher, built in initView in the order phone, controller, player,
     * filtered by what the light supports; stays null if the light record is missing.
     */
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    private MusicPlayListAdapter musicPlayListAdapter;
    /**
     * Playlist shared by reference with the adapter and persisted under the device serial number;
     * item order decides what previous, next and list playback pick.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    /**
     * Current MediaPlayer; it is replaced on every playMusic call and set to null when the playing
     * song is deleted, the fragment closes all rhythm, or it is destroyed.
     */
    private MediaPlayer player;
    /**
     * Height of the visualizer view in dip, multiplied by display density when its layout params
     * are built, so 50 dip on a density 3 screen gives 150 px.
     */
    private final static float VISUALIZER_HEIGHT_DIP = 50f;
    private VisualizerView mVisualizerView;
    private Visualizer mVisualizer;
    /**
     * Song the player is on or last selected; list and next/previous lookups compare against this
     * exact object, not just its path.
     */
    private MusicDTO musicDTO;
    /**
     * Playback state tracked alongside the MediaPlayer, because the player itself is not queried;
     * setMusicState must be used so the lamp start/stop commands stay in step.
     */
    enum MusicState {
        playing, pausing, stopped
    }
    /**
     * Starts stopped, so resuming on mode switch does nothing until a song has actually been
     * played.
     */
    MusicState musicState = MusicState.stopped;

    /**
     * Controls what the completion listener plays next; the play_mode button cycles single, list,
     * random.
     */
    enum PlayMode {
        single, list, random
    }
    /**
     * Default matches the list icon that init puts on the play_mode button.
     */
    PlayMode playMode = PlayMode.list;

    /**
     * Selects whether the player-mode rhythm comes from the file being played or from the
     * microphone; the Visualizer only sends light data in file mode.
     */
    enum SampMode {
        file, mic
    }

    /**
     * Default file matches initView checking the music-file radio and clearing the microphone
     * radio.
     */
    private SampMode sampMode = SampMode.file;
    private PermissionsDialog audioPermissionDialog;
    /**
     * Static, so it is shared by every instance of this fragment and overwritten each time one is
     * initialised.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Mode applied by the last switch; null until the first switch, which makes stopRhythm a no-op
     * that time and keeps the duplicate-switch guard from firing.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    /**
     * Effect ids paired by index with the effect labels given to the effect view; the values
     * differ for the two transports.
     */
    private ArrayList<Integer> effectIds;
    /**
     * True only when a version string is stored and is below the per-category threshold; it hides
     * the player mode and the phone-mode effect picker.
     */
    private boolean isOldVersion;

    /**
     * Seven fixed colours; one is chosen at random and sent to the light shortly after playback is
     * paused from the play button.
     */
    private int[] colorArr = new int[]{Color.rgb(255, 0, 0),
            Color.rgb(255, 165, 0),
            Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 0),
            Color.rgb(0, 255, 255),
            Color.rgb(0, 0, 255),
            Color.rgb(139, 0, 255)};
    /**
     * Cleared on resume; every send to the light from playback, the visualizer and the microphone
     * loop is skipped while it is true.
     */
    boolean isStoppedTaskAll = false;//判断当前灯是否已经退出

    /**
     * Retrofit-style API created once per fragment and used for the server music import.
     */
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected int getViewId() {
        return R.layout.fragment_music_rhythm;
    }

    /**
     * Order matters: isWicom must be set before initView, because effectIds and the sensitivity
     * calls branch on it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("come in MusicRhythmFragment");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        isWicom = HomeUtil.isWiCom(mDeviceDto.getConnectModel());
        // Asks the device for its current sensitivity; the reply arrives as an EventBus event
        // handled by the callback methods below, which update the seek bar.
        if (isWicom){//重刷一下
            DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
        }else {
            MiniLightBeltClient.getInstance().getMusicSensitiv();
        }
        // Listeners are registered before initView, so the first setMode call on the mode view
        // already triggers onSwitch and runs that mode's setup.
        initListener();
        initView();
        requestPermissions();

        // Initial icon matches the default list play mode.
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }

    /**
     * Reloads the playlist from preferences for this device, then persists and displays it;
     * clearing first prevents duplicates on repeated player-mode switches.
     */
    void initMusicData(){
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        LKLog.debug("gattwrite onPause");
    }

    /**
     * Reads the light's stored record to decide firmware age, effect labels and ids, and which
     * rhythm modes to offer; without a record only the waveform and radio setup run.
     */
    private void initView() {
        CommonLightInfo light = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (light != null){
            if (!StringUtil.isEmpty(light.getDeviceVersion())){
                String version = light.getDeviceVersion();
                // Strips dots and v/V and parses the rest as an integer, so "v1.0.28" becomes
                // 1028; any other character makes parseInt throw NumberFormatException.
                int value = Integer.parseInt(version.replace(".","").replace("v","").replace("V",""));
                // Category 25 needs at least 1028 and category 27 at least 1033 to count as new;
                // every other category is treated as old whatever its version.
                if (mDeviceDto.getSeriesCategory() == 25 && value >= 1028
                        || mDeviceDto.getSeriesCategory() == 27 && value >= 1033){
                    isOldVersion = false;
                }
                else {
                    isOldVersion = true;
                }
            }
            // The mirage flag only chooses which set of string resources labels the four effects;
            // the ids come from the transport.
            boolean isSupportMirage = light.getIsSupportMirage();
            ArrayList<String> effects = new ArrayList<>();
            effectIds = new ArrayList<>();
            effects.add(getResources().getString(isSupportMirage ? R.string.multicolor030 : R.string.strip007));
            effects.add(getResources().getString(isSupportMirage ? R.string.multicolor031 :  R.string.strip008));
            effects.add(getResources().getString(isSupportMirage ? R.string.multicolor029 : R.string.strip006));
            effects.add(getResources().getString(isSupportMirage ? R.string.multicolor033 : R.string.strip107));
            // Transport-specific ids in label order: 3, 4, 1, 2 for the WiCom path and 4, 6, 3, 2
            // otherwise; the fourth id is 2 for both.
            effectIds.add(isWicom ? 3 : 4);
            effectIds.add(isWicom ? 4 : 6);
            effectIds.add(isWicom ? 1 : 3);
            effectIds.add(2);
            musicEffect.setEffectData(effects,effectIds);
            // Preselects the first effect so getEffectMode returns a defined value before the user
            // picks one.
            musicEffect.setEffect( SwitchRhytmEffectView.ModeEffect.WFFECT1,effectIds.get(0));
            // Static field read by the rhythm service, so the version is shared beyond this
            // fragment.
            LightRhythmService.deviceVersion = light.getDeviceVersion();
            boolean isSupportPhoneMike = light.getIsSupportPhoneMike();
            //节奏模式
            boolean isSupportControllerMike = light.getIsSupportControllerMike();
            //判断音乐播放器是否支持
            boolean isSupportMusicPlayer = light.getIsSupportMusicPlayer();
            // Mode order here is the display order and decides which mode is selected first.
            rhythmModes = new ArrayList<>();
            if (isSupportPhoneMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PHONE);
            }
            if (isSupportControllerMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
            }
            // The player mode needs both support and a new enough firmware.
            if (isSupportMusicPlayer && !isOldVersion) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);
            }
            musicModes.showShowModes(rhythmModes);
            // Selecting the first offered mode fires the switch listener registered in
            // initListener, which sets visibility and starts that mode after its delay.
            if (!rhythmModes.isEmpty()){
                musicModes.setMode(rhythmModes.get(0));
            }

        }

        // The radio drawables set next match the default sampMode of file.
        initWaveUI();
        radioMusicFile.setBackgroundResource(R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(R.drawable.ic_music_radio_normal);
    }

    /**
     * Coming back to the screen restarts whatever mode is showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared before restarting so the sends gated on this flag are allowed again.
        isStoppedTaskAll = false;
        LKLog.debug("gattwrite onResume");
        switchRhythmPage();

    }

    /**
     * Starts the rhythm for the mode currently shown in the switcher without stopping anything
     * first.
     */
    public void switchRhythmPage(){
        SwitchRhytmModeView.ModeType currentMode = musicModes.getCurrentMode();
        startRhythm(currentMode);
    }

    /**
     * Both bound views open the import dialog.
     */
    @OnClick({2131296395, 2131296396})
    public void onAddMusic(View view) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    //检查当前音频是否存在
    private boolean isMusicExist(MusicDTO musicDTOTemp) {
        // Duplicate check by path only; an empty or null list never contains the song.
        if (musicDTOS == null || musicDTOS.size() <= 0) {
            return false;
        }
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i).getPath().equals(musicDTOTemp.getPath())) {
                return true;
            }
        }
        return false;
    }

    //保存音乐列表到指定的key
    void saveToPhysics(List<MusicDTO> ls, String key) {
        // Serialises the whole list as JSON with Gson and stores it under the key, replacing any
        // earlier list for that key.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(ls);
        LKLog.debug("saveToPhysics key = " + key + "==> " + jsonStr);
        PreferencesUtils.putString(MyApplication.getApp(), key, jsonStr);
    }

    /**
     * Returns true when the path is already in the playlist, and also as soon as any existing
     * entry's path contains ".mp3.temp", whatever path is asked about.
     */
    boolean isExist(String path) {
        if (musicDTOS == null) {
            return false;
        }
        if (musicDTOS.size() == 0) {
            return false;
        }
        // 屏蔽网络网页临时文件
        for (MusicDTO dto : musicDTOS) {
            // Checked before the path match inside the same loop, so a temp entry earlier in the
            // list decides the result.
            if (dto.getPath().indexOf(".mp3.temp") != -1) {
                // 检查到有包含mp3.temp关键的则不显示
                return true;
            }
            if (path.equals(dto.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * On background the player is stopped but not released, so a later play goes through playMusic
     * to build a fresh player instead of resuming.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent enterBackgroundEvent){
        LKLog.debug("dev_onEnterBackground == 11 ");
        if (player != null){
            LKLog.debug("dev_onEnterBackground == 22 ");
            player.stop();
            setMusicState(MusicState.stopped);
            updatePlayButtonState();
        }
    }

    //读取保存到物理系统的音乐列表
    void loadFromPhysics(String key_tag) {
        // Key is the device serial number, so each device keeps its own playlist; a missing or
        // empty value leaves the list as it was.
        String loadJsonStr = PreferencesUtils.getString(MyApplication.getApp(), key_tag);
        if (loadJsonStr == null || "".equals(loadJsonStr)) {
            return;
        }
        Gson gson = new Gson();
        List<MusicDTO> mList = gson.fromJson(loadJsonStr, new TypeToken<List<MusicDTO>>() {
        }.getType());
        if (mList == null || mList.size() <= 0) {
            return;
        }
        for (MusicDTO musicDTO : mList) {
            // Temp entries and paths already loaded are skipped, so a stored list with repeated
            // paths comes back without duplicates.
            if (musicDTO.getPath().indexOf(".mp3.temp") == -1 && !isExist(musicDTO.getPath())) {
                // 判断文件不包含mp3.temp关键字
                musicDTOS.add(musicDTO);
            }
        }
        LKLog.debug("loadFromPhysics key = " + key_tag + "==> " + loadJsonStr);
        LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
    }

    /**
     * Offers local, server and local-area-network import; each path merges the chosen songs into
     * the playlist, persists it and, with audio permission, starts the last entry.
     */
    void showImportDialog(){
        MusicImprotDataDialog musicImprotDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                showLoading();
                // The scan reports back through a callback; the loading indicator is dismissed
                // there, not on this line.
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> musicDTOSs) {
                        dismissLoading();
                        ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, musicDTOSs, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> list) {
                                // An empty or null selection changes nothing, including playback.
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        LKLog.debug("musicDTO is " + list.get(i).toString());
                                        MusicDTO musicDTOTemp = list.get(i);
                                        if (!isMusicExist(musicDTOTemp)) {//本地存在同一首歌则不用添加到播放列表
                                            musicDTOS.add(musicDTOTemp);
                                        }
                                    }
                                    loadPlayList(musicDTOS);//刷新播放列表
                                    //加载完成后, 播放列表中最后一首
                                    if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                        // Plays the list's last entry; when every chosen song was
                                        // a duplicate, that is the song that was already last.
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
                // The request takes two fixed string arguments; failure only dismisses the loading
                // indicator.
                requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                    @Override
                    public void success(MusicDOInfo data) {
                        LKLog.debug("===> importFromServer <===  success");
                        dismissLoading();
                        List<MusicDO> musicDOList = data.getList();
                        List<MusicDTO> musicDTOs = new ArrayList<>();
                        if (musicDOList != null && musicDOList.size() > 0) {
                            for (int i = 0; i < musicDOList.size(); i++) {
                                MusicDO musicDO = musicDOList.get(i);
                                LKLog.debug("musicDO =>" + musicDO.toString());
                                MusicDTO musicDTO = new MusicDTO();
                                musicDTO.setName(musicDO.getName());
                                musicDTO.setSinger(musicDO.getSingerName());
                                musicDTO.setPath(musicDO.getUrl());
                                musicDTO.setDownload(false);
                                // The server time is seconds as a string and must be numeric, or
                                // parseInt throws; for example "245" becomes 4 minutes and 5
                                // seconds, formatted "04:05".
                                int musicTime = Integer.parseInt(musicDO.getTime());
                                int minutes = musicTime / 60;
                                int seconds = musicTime % 60;
                                // %02d pads but does not cap, so 6000 seconds formats as "100:00".
                                musicDTO.setDurationFormat(String.format("%02d:%02d", minutes, seconds));//格式化
                                musicDTOs.add(musicDTO);
                            }
                            ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDTOs, new ImportMusicDialog.ImportMusicCallback() {
                                @Override
                                public void result(List<MusicDTO> musicDTOSs) {
                                    LKLog.debug("saveToPhysics from network 11 ==> " + musicDTOSs.size());
                                    if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                        for (int i = 0; i < musicDTOSs.size(); i++) {
                                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + musicDTOSs.get(i).toString());
                                            MusicDTO musicDTOTemp = musicDTOSs.get(i);
                                            // Network songs also pass isExist, so they are refused
                                            // while any stored entry is a temp file.
                                            if (!isMusicExist(musicDTOTemp) && !isExist(musicDTOTemp.getPath())) {//本地存在同一首歌则不用添加到播放列表
                                                musicDTOS.add(musicDTOTemp);
                                            }
                                        }
                                        loadPlayList(musicDTOS);//刷新播放列表
                                        //新添加的歌曲一直播放
                                        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                            // Same rule as the local import: the list's last entry
                                            // is played, and it also becomes the adapter's
                                            // highlighted song.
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
                    public void fail(int errorCode) {
                        LKLog.debug("===> importFromServer <=== fail");
                        dismissLoading();
                    }
                });
            }

            // Left empty, so choosing this option does nothing.
            @Override
            public void importFromLocalAreaNetwork() {

            }
        });
        musicImprotDataDialog.show();

    }

    /**
     * Wires the mode switcher and the effect switcher; both read lastModeType, which the mode
     * listener updates on every accepted switch.
     */
    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType type) {
                // Selecting the mode already active is ignored, so the rhythm is not stopped and
                // restarted.
                if (lastModeType != null && lastModeType == type){
                    return;
                }
                // Phone mode hides the player UI and shows the waveform; older firmware gets a
                // spacer in place of the effect picker.
                if (type == SwitchRhytmModeView.ModeType.PHONE){
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    musicEffect.setVisibility(isOldVersion? View.GONE: View.VISIBLE);
                    view_space.setVisibility(isOldVersion? View.VISIBLE: View.GONE);
                }
                if (type == SwitchRhytmModeView.ModeType.CONTROLLER){
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    musicEffect.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (type == SwitchRhytmModeView.ModeType.PLAYER){
                    musicSource.setVisibility(View.VISIBLE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    musicEffect.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                    // Player mode reloads the list from preferences every time it is selected, and
                    // then selects the first song, or keeps the song a paused player resumes.
                    initMusicData();
                    // The empty-list placeholder is shown here; a later loadPlayList call would
                    // hide it again.
                    if (musicDTOS == null || musicDTOS.size()<=0){
                        showNotPlayList();
                    }
                    if (musicDTOS != null && musicDTOS.size() >= 1) {
                        MusicDTO selected = musicDTOS.get(0);//始终选中第一首
                        for (MusicDTO dto : musicDTOS) {
                            // Keeps the current song selected only if the player is playing or
                            // paused; a stopped player falls back to the first song.
                            if (musicState != MusicState.stopped && musicDTO != null && dto.getPath().equals(musicDTO.getPath())) {
                                selected = dto;
                                break;
                            }
                        }
                        musicDTO = selected;
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }

                }
                // The old mode is stopped at once, but the new one starts only after 1500 ms, and
                // lastModeType is set before that delayed start runs.
                stopRhythm(lastModeType);
                // The delayed start is removed in onDestroyView, so it cannot run after the view
                // is gone.
                mHandler.postDelayed(() -> startRhythm(type), 1500);
                lastModeType = type;
            }
        });

        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect effect,int edit) {
                LogUtil.e("------onSwitch----" + effect);
                // Phone mode applies the effect through the manager's service, only if that
                // service exists.
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE){
                    LightRhythmService rhythmService =  MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null){
                        rhythmService.setSwitchMode(edit);
                    }

                }
                if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER){
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(edit);
                }

                // In player mode an effect change is sent only while sampling from the microphone;
                // file sampling reads the effect each time it sends.
                if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER){
                    //如果是麦克风,则用控制器模式
                    if (sampMode == SampMode.mic){
                        //设置模式
                        MusicRhythmManage.getInstance(getActivity()).switchControllerMode(edit);
                    }
                }
            }
        });


    }

    /**
     * Phone and controller hand the waveform view and current effect to the manager; player mode
     * only resumes a paused player, and a stopped player stays stopped.
     */
    public void startRhythm(SwitchRhytmModeView.ModeType type){
        if (type == SwitchRhytmModeView.ModeType.PHONE || type == SwitchRhytmModeView.ModeType.CONTROLLER){
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto,waveformSeekBar,type,musicEffect.getEffectMode(),null);
        }
        // Resume goes through setMusicState, so a WiCom lamp also receives its start-sync command.
        if (type == SwitchRhytmModeView.ModeType.PLAYER){
            if (player != null) {
                if (musicState == MusicState.pausing) {//如果是暂停的，则播放
                    player.start();
                    setMusicState(MusicState.playing);
                    updatePlayButtonState();
                }
            }
        }
    }

    /**
     * Undoes startRhythm for the given mode; null, as on the first switch, matches no branch.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType type){
        if (type == SwitchRhytmModeView.ModeType.PHONE){
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
        }

        if (type == SwitchRhytmModeView.ModeType.CONTROLLER){
            MusicRhythmManage.getInstance(getActivity()).stopController();
        }

        // Only a playing player is paused; paused and stopped states are left alone, but the
        // button icon is still refreshed.
        if (type == SwitchRhytmModeView.ModeType.PLAYER){
            if (player != null){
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
    }

    /**
     * Asks for media, storage and audio permissions together; the result is ignored here, and
     * later play actions check the audio permission themselves.
     */
    private void requestPermissions() {
        PermissionsManager.getInstance(mContext).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> permissions, boolean isAllGranted) {
            }
        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_VIDEO, PermType.READ_MEDIA_IMAGES, PermType.WRITE, PermType.AUDIO);
    }

    /**
     * Sets up the waveform bar and the sensitivity seek bar; the seek bar starts from the stored
     * per-device value, or from the service's MINVOLUME when none is stored.
     */
    public void initWaveUI(){
        waveformSeekBar.setProgress(33);
        waveformSeekBar.setWaveWidth(Utils.INSTANCE.dp(mContext,5));
        waveformSeekBar.setWaveGap(Utils.INSTANCE.dp(mContext,2));
        waveformSeekBar.setWaveMinHeight(Utils.INSTANCE.dp(mContext,5));
        waveformSeekBar.setWaveCornerRadius(Utils.INSTANCE.dp(mContext,2));
        waveformSeekBar.setWaveGravity(WaveGravity.BOTTOM);
        waveformSeekBar.setWaveBackgroundColor(ContextCompat.getColor(mContext,R.color.color_E600E0));
        waveformSeekBar.setWaveProgressColor(ContextCompat.getColor(mContext,R.color.color_225AEF));
        // Fills the bar with random heights from getDummyWaveSample.
        waveformSeekBar.setSample(getDummyWaveSample());
        waveformSeekBar.setOnProgressChanged(new SeekBarOnProgressChanged() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int progress, boolean fromUser) {

            }
        });
        // Called after the bar has been configured.
        waveformSeekBar.release();
        // The key is built from the device code, matching the key setRhythmSensitiv writes.
        sensitivity_seekbar.setProgress(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
        sensitivity_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only the final position is sent, on release; the stored value changes later, when
            // the device's echo reaches setRhythmSensitiv.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isWicom){
                    DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),seekBar.getProgress());
                }else {
                    MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
                }

            }
        });
    }

    /**
     * Returns 50 random bar heights, each from 0 to 49, so the bar looks different every time the
     * view is built.
     */
    private int[] getDummyWaveSample() {
        Random r = new Random();
        int[] i = new int[50];
        for (int j = 0; j < 50; j++) {
            i[j] = r.nextInt(50);
        }
        return i;
    }

    /**
     * Only request code 1 is looked at; the combined grant flag it builds is not read afterwards,
     * and super always runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The loop relies on permissions and grantResults having equal length, as the platform
        // supplies them.
        if (requestCode == 1) {
            boolean granted = true;
            for (int i = 0; i < permissions.length; i++) {
                granted = granted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Precondition: player is non-null, because the Visualizer is bound to its audio session.
     */
    private void setupVisualizerFxAndUI() {

        // Create the Visualizer object and attach it to our media player.

        if (mVisualizerView == null) {
            // The visualizer view is built once, added to the playlist layout and kept hidden;
            // later calls reuse it.
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (VISUALIZER_HEIGHT_DIP * getResources().getDisplayMetrics().density)));
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);
            LKLog.debug("mVisualizerView 11 ==> ");
        }
        LKLog.debug("mVisualizerView 22 ==> ");
        // Any previous Visualizer is released, since each one belongs to the session of a player
        // that playMusic has already replaced.
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // Uses the largest capture size in the range the platform reports.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Waveform and FFT capture are both requested at half the maximum rate, but only the
        // waveform callback does any work.
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                // Captures that arrive after the host starts finishing are dropped.
                if (isFinishing()){
                    return;
                }
                // Paused and stopped states send nothing, even if a capture is still delivered.
                if (musicState == MusicState.stopped || musicState == MusicState.pausing){
                    return;
                }
                mVisualizerView.updateVisualizer(bytes);
                // Microphone sampling mode leaves the light to the controller path, so only file
                // sampling sends from here.
                if (sampMode ==SampMode.file){
                    // The WiCom path sends volume-derived brightness; its 400 ms throttle shares
                    // timeRgb with the other path.
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && musicState ==MusicState.playing && !isStoppedTaskAll) {//Wicom生效设置
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - timeRgb > 400) {//400毫秒发送一次
                            timeRgb = currentTime;
                            // Visualizer waveform bytes are unsigned 8-bit, so getVolume is called
                            // with isVoice true to centre them on 128.
                            int volume = getVolume(bytes, true);
                            setRhythmComm(volume);
                        }
                    }else {//Ble生效设置
                        // The colour is computed on every capture but sent only when 400 ms have
                        // passed, so intermediate captures are discarded.
                        int color = audioToRGB(bytes);
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - timeRgb > 400) {//400毫秒发送一次
                            LKLog.debug("sendRGBData >> "+Arrays.toString(colorData(color)));
                            timeRgb = currentTime;
                            if (musicState ==MusicState.playing && !isStoppedTaskAll){
                                // Each channel is reduced modulo 100 before sending, so a red of
                                // 230 goes out as 30.
                                MiniLightBeltClient.getInstance().setPhoneRhythm(musicEffect.getEffectMode(),Color.red(color)%100, Color.green(color)%100, Color.blue(color)%100);
                            }
                        }
                    }
                }
            }

            // Left empty; FFT data is captured but not used.
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

            }
        }, Visualizer.getMaxCaptureRate() / 2, true, true);

    }

    /**
     * Scales each signed byte by 1/32768, takes the RMS, converts it to dB and flips negative
     * results positive; an empty array divides 0 by 0 and gives NaN.
     */
    private double waveFormDataCaptureTodbAmp(byte[] captureBytes) {
        double rms = 0.0;
        int length = captureBytes.length;
        for (int i = 0; i < captureBytes.length; i++) {
            double amplitude = captureBytes[i] / 32768.0;
            rms += amplitude * amplitude;
        }
        // For example two bytes of 64: amplitude 0.00195 each, RMS 0.00195, about -54.2 dB,
        // returned as 54.2.
        double db = 20 * Math.log10(Math.sqrt(rms / length));
        if (db < 0) {
            db = Math.abs(db);
        }
        return db;
    }
    /**
     * Reads byte pairs as little-endian 16-bit values, normalises by 32768 and returns the RMS
     * level in dB, with negative results made positive.
     */
    private double fftDataCaptureTodbAmp(byte[] fftBytes) {
        int length = fftBytes.length;
        double rms = 0.0;
        for (int i = 0; i < fftBytes.length / 2; i++) {
            // The low byte is sign-extended before the OR, so a negative low byte sets the upper
            // bits of the combined value.
            double amplitude = (fftBytes[2 * i + 1] << 8 | fftBytes[2 * i]) / 32768.0;
            rms += amplitude * amplitude;
        }
        // Divides by the full byte length and then by 2, although only length/2 values were
        // summed.
        rms = Math.sqrt(rms / length / 2);
        // A silent frame returns 0 instead of taking log10 of zero, which would be negative
        // infinity.
        if (rms == 0.0) {
            return 0.0;
        }
        double db = 20 * Math.log10(rms);
        if (db < 0) {
            db = Math.abs(db);
        }
        return db;
    }
    /**
     * Time of the last send to the light, shared by both visualizer paths to keep sends at least
     * 400 ms apart.
     */
    private long timeRgb = 0;
    /**
     * Splits the capture into thirds and sums the absolute byte values of each third into red,
     * green and blue, each reduced modulo 256.
     */
    private int audioToRGB(byte[] bytes) {
        int sumr = 0;
        int sumg = 0;
        int sumb = 0;
        // With 1024 bytes, nums is 341: red sums indices 0 to 340, green 342 to 681 and blue 683
        // to 1022, so indices 341, 682 and 1023 count for no channel.
        int nums = bytes.length / 3;
        for (int i = 0; i < bytes.length; i++) {
            if (i < nums) {
                sumr += Math.abs((int) bytes[i]);
            }
            if (i > nums && i < nums * 2) {
                sumg += Math.abs((int) bytes[i]);
            }
            if (i > nums* 2&& i < nums * 3) {
                sumb += Math.abs((int) bytes[i]);
            }
        }
        // For example a red sum of 300 gives 44; the modulo keeps each channel in the 0 to 255
        // range Color.rgb expects.
        int r = sumr % 256;
        int g = sumg % 256;
        int b = sumb % 256;
        return Color.rgb(r, g, b);
    }

    /**
     * Builds a string with a comma before each signed byte, so {1,-2} becomes ",1,-2".
     */
    private String bytesToString(byte[] data) {
        String value = "";
        for (int i = 0; i < data.length; i++) {
            value += ("," + (int) data[i]);
        }
        return value;
    }

    /**
     * Stops and resets the old player, releases it, creates a new one, attaches a fresh
     * Visualizer, starts playback and sets the completion rule; a null song does nothing.
     */
    private void playMusic(MusicDTO musicDTO) {
        if (musicDTO == null) {
            return;
        }
        // Stop and reset run only for an active player; a player stopped by going to the
        // background skips straight to release below.
        if (musicState == MusicState.playing || musicState == MusicState.pausing){
            player.stop();
            player.reset();
            if (mVisualizer != null){
                mVisualizer.setEnabled(false);
            }
        }

        Uri musicUri;
        // Any path containing "http" is parsed as a URI; everything else is treated as a local
        // file path.
        if (musicDTO.getPath().indexOf("http") != -1) {
            musicUri = Uri.parse(musicDTO.getPath());
        } else {//本地文件
            musicUri = Uri.fromFile(new File(musicDTO.getPath()));
        }

        // The previous player is always released, so its audio session and the Visualizer bound to
        // it are not reused.
        if (player != null) {
            player.release();
        }
        // MediaPlayer.create prepares synchronously and returns null on failure, which is handled
        // next.
        player = MediaPlayer.create(getContext(), musicUri);
        this.musicDTO = musicDTO;
        // The song is recorded as current even when creation fails, so the adapter and
        // next/previous still work from it.
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        // State is set to playing before the Visualizer exists, so the lamp start-sync command
        // goes out before playback begins.
        setMusicState(MusicState.playing);
        // Must follow the null check, because the Visualizer needs the new player's audio session
        // id.
        setupVisualizerFxAndUI();

        mVisualizer.setEnabled(true);

        player.start();
        // On completion the Visualizer is disabled, then the next song is chosen by play mode and
        // started through playMusic, which builds a new player and Visualizer.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);
                // Single mode restarts the same song object.
                if (playMode == PlayMode.single) {//单曲循环
                    MusicDTO temp = musicDTO;
                    playMusic(temp);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(temp);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {//列表循环
                    // List mode wraps from the last song to the first; a null result makes
                    // playMusic return without playing.
                    MusicDTO nextMusicDTO = getNextMusic();
                    playMusic(nextMusicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(nextMusicDTO);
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
     * Picks a uniformly random index from 0 to size-1, which can be the current song again;
     * returns null if the list is empty or nothing is selected.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }
        // Math.random is in [0,1), so with 5 songs the product is below 5 and the cast gives 0 to
        // 4.
        double randomNumber = 0 + Math.random() * musicDTOS.size();
        LKLog.debug("randomNumber ==> " + (int) randomNumber);
        return musicDTOS.get((int) randomNumber);
    }

    /**
     * Only a playing player is paused; any other state, or no player, is left as is.
     */
    public void pauseMusic() {
        if (this.player == null) {
            return;
        }
        if (musicState == MusicState.playing) {
            this.player.pause();
            setMusicState(MusicState.pausing);
        }
    }

    /**
     * Paused resumes the same player; stopped rebuilds playback from musicDTO through playMusic;
     * playing does nothing.
     */
    public void rePlayMusic() {
        if (musicState == MusicState.pausing) {
            if (this.player != null) {
                this.player.start();
            }
            setMusicState(MusicState.playing);
        } else if (musicState == MusicState.stopped) {
            if (this.musicDTO != null) {
                this.playMusic(this.musicDTO);
            }
        }
    }

    @OnClick(R.id.import_musics_bt)
    public void onImportMusicsBtClick(View view) {
        LKLog.debug("invoke onImportMusicsBtClick");
        showImportDialog();
    }

    /**
     * Persists the list, creates the adapter and layout manager on the first call and only
     * refreshes them afterwards, then shows the playlist and hides the placeholder.
     */
    private void loadPlayList(List<MusicDTO> musicDTOS) {
        // Saving runs on every refresh, so adds and deletes reach preferences at once.
        saveToPhysics(musicDTOS, mDeviceDto.getSerialNum());//同步指定设备的音频文件列表到物理磁盘
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOS.size());
            LinearLayoutManager musicLayoutManager = new LinearLayoutManager(getContext());
            musicLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(musicLayoutManager);
            // The adapter is bound to the field list, not the parameter, so later changes to the
            // field show up after notifyDataSetChanged.
            musicPlayListAdapter = new MusicPlayListAdapter(this.musicDTOS, getContext());
            recyclerView.setAdapter(musicPlayListAdapter);

            musicPlayListAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
            LKLog.debug("loadPlayList 22==> " + musicPlayListAdapter.getItemCount());
        } else {
            musicPlayListAdapter.notifyDataSetChanged();
        }
        // Callers that find the list empty must call showNotPlayList after this, or the empty
        // playlist stays visible.
        playListLayout.setVisibility(View.VISIBLE);
        notPlayListLayout.setVisibility(View.GONE);
    }

    /**
     * Row taps play that song through the permission gate with type 4; delete taps ask for
     * confirmation first.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                case R.id.ll_conent_click:
                    // The position is taken at tap time and assumed to still index musicDTOS.
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                    break;
                case R.id.tv_delete:
                    LKLog.debug("delete => " + position);
                    // 删除对应的歌曲
                    CommonCenterDialog commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete),
                            getResources().getString(R.string.common_frame_222),
                            getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // The player is torn down only when the deleted song is the one loaded
                            // and the player is active.
                            if (musicState == MusicState.playing || musicState == MusicState.pausing){
                                if (musicDTOS.get(position).getPath().equals(musicDTO.getPath())){
                                    player.stop();
                                    player.release();
                                    player = null;
                                    setMusicState(MusicState.stopped);
                                    musicDTO = null;
                                    musicPlayListAdapter.setMusicDTO(musicDTO);
                                }
                            }
                            updatePlayButtonState();
                            // Removal happens after the teardown check, which reads the song at
                            // the same position.
                            musicDTOS.remove(position);
                            loadPlayList(musicDTOS);
                            if (musicDTOS.size() == 0){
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
     * Microphone sample rate; BUFFER_SIZE below depends on it because field initialisers run in
     * order.
     */
    private int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Minimum buffer for 8 kHz, default channel, 16-bit PCM; it sizes both the AudioRecord and
     * each read.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Created by getNoiseLevel and released when the music-file radio is chosen.
     */
    private AudioRecord micAudioRecord;
    /**
     * Once true, requestMicrophonePermissionBtn returns before any playback or permission prompt.
     */
    public boolean isRefuseAudioPermissions;
    /**
     * Set from the device connect model in init; it chooses the transport for sensitivity and the
     * effect id set.
     */
    private boolean isWicom;

    /**
     * Handles the transport buttons, play-mode cycling, the sensitivity dialog and the
     * file/microphone source radios.
     */
    @OnClick({R.id.radio_microphone_view, R.id.radio_musicfile_view,
            R.id.previous_bt, R.id.play_bt, R.id.next_bt, R.id.play_mode, R.id.play_more})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.previous_bt:
                LKLog.debug("===> previous_bt <===");
                // Previous and next go through the permission gate with types 2 and 3, which play
                // the chosen song.
                MusicDTO previousMusic = getPreviousMusic();
                if (previousMusic == null) {
                    return;
                }
                requestMicrophonePermissionBtn(2, previousMusic);

                break;
            case R.id.play_bt: {
                LKLog.debug("===> play_bt <===");
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    // 500 ms after pausing, a random colour from colorArr is sent to the light;
                    // the handler drops it if the view is destroyed first.
                    mHandler.postDelayed(()-> MiniLightBeltClient.getInstance().setDeviceRgb(colorArr[(int) (Math.random() * colorArr.length)]),500);
                    updatePlayButtonState();
                } else {
                    // Resume needs a current song, otherwise the tap is ignored.
                    if (musicDTO == null) {//歌曲为空
                        return;
                    }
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
            case R.id.play_mode:
                LKLog.debug("===> play_mode <===");
                // Cycles single to list to random and back to single, updating the toast and the
                // icon each time.
                if (playMode == PlayMode.single) {
                    playMode = PlayMode.list;
                    showToast(getContext().getResources().getString(R.string.strip115));
                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
                } else if (playMode == PlayMode.list) {
                    playMode = PlayMode.random;
                    showToast(getContext().getResources().getString(R.string.strip116));
                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_random));
                } else if (playMode == PlayMode.random) {
                    playMode = PlayMode.single;
                    showToast(getContext().getResources().getString(R.string.strip114));
                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_single));
                }
                break;
            case R.id.play_more:
                // The dialog starts from the stored per-device value, and its result is only sent
                // to the device; storage waits for the echo.
                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int height) {
                        if (isWicom){
                            DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),height);
                        }else {
                            MiniLightBeltClient.getInstance().setMusicSensitiv(height);
                        }
                    }
                });
                sensitivityDialog.show();
                break;
            case R.id.radio_microphone_view:

                // The controller rhythm is started only on the switch into microphone sampling, so
                // repeated taps do not start it again.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                radioMicroPhone.setBackgroundResource(R.mipmap.ic_music_radio_check);
                radioMusicFile.setBackgroundResource(R.drawable.ic_music_radio_normal);
                break;
            case R.id.radio_musicfile_view: {

                sampMode = SampMode.file;
                radioMusicFile.setBackgroundResource(R.mipmap.ic_music_radio_check);
                radioMicroPhone.setBackgroundResource(R.drawable.ic_music_radio_normal);
                // Switching back to file sampling releases the recorder, so the microphone loop in
                // getNoiseLevel must not be reading it by then.
                if (micAudioRecord != null) {
                    micAudioRecord.stop();
                    micAudioRecord.release();
                    micAudioRecord = null;
                }
            }
            break;
        }
    }

    /**
     * Gate for every play action: the device must be controllable, audio permission must not have
     * been refused before, and the audio permission must be granted.
     */
    public void requestMicrophonePermissionBtn(int type, MusicDTO musicDTO) {
        if (!HomeUtil.isControllable(mDeviceDto,mContext)){
            return;
        }
        // This flag is only read here, so while it is set every play request is dropped silently.
        if (isRefuseAudioPermissions) {//拒绝过权限
            return;
        }
        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
            // Type 1 ignores the song argument and resumes or replays the current song; types 2, 3
            // and 4 play the argument and highlight it in the list.
            if (type == 1) {
                if (this.musicDTO != null) {
                    rePlayMusic();
                    updatePlayButtonState();
                }
            } else if (type == 2 || type == 3) {
                playMusic(musicDTO);
                updatePlayButtonState();
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.notifyDataSetChanged();
            } else if (type == 4) {//播放列表
                playMusic(musicDTO);
                updatePlayButtonState();
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Without permission, a dialog leading to manual settings is shown only if the audio
        // permission was requested before.
        if (PermissionsUtils.isRequestedAudio()) {
            // A dialog already showing is not stacked with another one.
            if (audioPermissionDialog != null) {
                if (audioPermissionDialog.isShowing()) {
                    return;
                }
            }
            String message = getResources().getString(R.string.permission_019);
            audioPermissionDialog = new PermissionsDialog(mContext,
                    message,
                    true,
                    () -> {
                        PermissionsUtils.manualSetPermission(getActivity());
                    });
            audioPermissionDialog.show();
        }
    }

    /**
     * Finds the current song by object identity and steps back one, wrapping to the last song;
     * null if the list is empty or nothing is selected.
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }
        int index = 0;
        // If the current song is not found in the list, index stays 0, so the result is the last
        // song.
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                index = i;
                break;
            }
        }
        // For example on the first song the index becomes -1 and the last song is returned.
        index--;
        if (index >= 0) {
            return musicDTOS.get(index);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Finds the current song by identity and steps forward one, wrapping from the last song to the
     * first.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }
        int index = 0;
        for (int i = 0; i < musicDTOS.size(); i++) {
            if (musicDTOS.get(i) == musicDTO) {
                index = i;
                break;
            }
        }
        // If the current song is not found, index stays 0 and this returns the second song, or the
        // first when the list has only one.
        index++;
        if (index < musicDTOS.size()) {
            return musicDTOS.get(index);
        } else if (index == musicDTOS.size()) {
            return musicDTOS.get(0);
        }
        return null;
    }

    /**
     * Chooses the play button drawable from musicState alone, so it must be called after each
     * state change.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white));
        }
    }

    /**
     * Shows the placeholder in place of the playlist.
     */
    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Single place where musicState changes, so the WiCom lamp is told to start or stop its sync
     * along with the state.
     */
    private void setMusicState(MusicState state){
        LKLog.debug("gattwrite invoke setMusicState");
        switch (state) {
            case playing:
                // Starting sync is also skipped while isStoppedTaskAll is set, but stopping always
                // goes out to a WiCom lamp.
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && !isStoppedTaskAll) {
                    DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceDto.getDeviceMac(),0);
                }
                break;
            case pausing:
            case stopped:
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
                }
                break;
        }
        // Assigned last, so code inside this method still sees the previous state.
        musicState = state;
    }

    /**
     * Stops the player (player mode) or every manager rhythm (other modes), then acts on type: 1
     * finishes the three light activities, 2 to 4 call the host activity, which must be a
     * BaseCommonLightActivity.
     */
    public void closeAllRhythm(int type,int position){
        if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER){
            if (player != null){
                player.stop();
                player.release();
                player = null;
                setMusicState(MusicState.stopped);
                musicDTO = null;
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.notifyDataSetChanged();
                updatePlayButtonState();
            }
        }else {
            MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();
        }

        // Types outside 1 to 4 only stop the rhythm.
        if (type == 1){
            AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
            AppManager.getAppManager().finishActivity(WifiLightActivity.class);
            AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
        }else if (type ==2){
            ((BaseCommonLightActivity)getActivity()).chooseTabPage(position);
        }else if (type == 3){
            ((BaseCommonLightActivity)getActivity()).onSwitchLight();
        }else if (type == 4){
            ((BaseCommonLightActivity)getActivity()).switchSetActivity();
        }
    }

    /**
     * Ignored once the host is finishing, so the seek bar is not updated on a closing screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event){
        if (isFinishing()){
            return;
        }
        setRhythmSensitiv(event.value);
    }

    /**
     * WiCom sensitivity reply: cmd 2 and cmd 0 both apply the value; other cmd values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------"+smvm_mlo_sensitiv.toString());
        if (smvm_mlo_sensitiv.cmd == 2){//回调
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        }else if (smvm_mlo_sensitiv.cmd == 0){//设置
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        }
    }

    /**
     * Only successful responses with code "F7" are handled; that response is cast to the
     * sensitivity echo type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (!event.baseRespMode.isSuccess) {
            return;
        }
        switch (event.baseRespMode.cmdResponse) {
            // Action 2 and action 0 both apply the value; other actions are ignored.
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO cmd_rhythm_sensitiv = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------"+cmd_rhythm_sensitiv.toString());
                if (cmd_rhythm_sensitiv.action == 2){//回调
                    setRhythmSensitiv(cmd_rhythm_sensitiv.value);
                }else if (cmd_rhythm_sensitiv.action == 0){//设置
                    setRhythmSensitiv(cmd_rhythm_sensitiv.value);
                }
                break;

        }
    }

    /**
     * Converts the raw value into the service's static MINVOLUME threshold, stores the raw value
     * under the device-code key and moves the seek bar to it.
     */
    public void setRhythmSensitiv(int value){
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()),value);
        sensitivity_seekbar.setProgress(value);
    }

    /**
     * Releases the player and Visualizer and stops the manager's service; the visualizer view
     * itself is left in the layout.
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
     * Removes every pending handler task, including the delayed mode start and the delayed colour
     * send.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts a background loop that keeps running while sampMode is mic, turning each microphone
     * reading above the threshold into a send to the light.
     */
    public void getNoiseLevel(){
        // The recorder uses the sample rate and buffer size fields.
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()){
                    return;
                }
                micAudioRecord.startRecording();
                byte[] buffer = new byte[BUFFER_SIZE];
                // The loop reads sampMode directly and exits only once it is no longer mic.
                while (sampMode == SampMode.mic){
                    int volume = getVolume(buffer,false);
                    if ((volume - LightRhythmService.MINVOLUME) > 0) {
                        // The volume is used as a packed colour; for example 50 gives 500000, that
                        // is red 7, green 161, blue 32, sent as 7, 61, 32 after modulo 100.
                        int color = volume * 10000;
                        if (musicEffect != null){
                            if (musicState == MusicState.playing && !isStoppedTaskAll) {
                                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {//Wicom生效设置
                                    setRhythmComm(volume);
                                    // Each send is followed by a 400 ms sleep, the same spacing
                                    // the visualizer uses; quiet readings loop straight back to
                                    // another blocking read.
                                    try {
                                        Thread.sleep(400);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }else {//Ble生效设置
                                    MiniLightBeltClient.getInstance().setPhoneRhythm(musicEffect.getEffectMode(),Color.red(color)%100, Color.green(color)%100, Color.blue(color)%100);
                                    try {
                                        Thread.sleep(400);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * @return 分贝值
     */
    private int getVolume(byte[] buffer,boolean isVoice) {
        // For visualizer data the whole array counts; for the microphone a read into the buffer
        // happens here, and its returned count becomes the divisor.
        int read = isVoice ? buffer.length : micAudioRecord.read(buffer, 0, BUFFER_SIZE);
        long v = 0;
        // 将 buffer 内容取出，进行平方和运算
        for (int i = 0; i < buffer.length; i++) {
            // Visualizer bytes are unsigned 8-bit centred on 128; microphone bytes are used as
            // signed values.
            int sample = isVoice ? (buffer[i] & 0xFF) - 128 : buffer[i];
            v += sample * sample;
        }
        // 平方和除以数据总长度，得到音量大小。
        double mean = v / (double) read;
        // Silence gives a mean of 0, log10 returns negative infinity and the int cast gives
        // Integer.MIN_VALUE; a constant deviation of 16 gives mean 256, about 24.1 dB, plus 20, so
        // 44.
        double volume = 10 * Math.log10(mean);
        double db = 20 + volume;
        LogUtil.e("TZG", "分贝值:" + db);
        return (int) db;
    }

    /**
     * Collects three readings, each a random index and a brightness, and sends them as one batch,
     * so at a 400 ms pace a batch goes out about every 1.2 seconds.
     */
    private void setRhythmComm(int volume){
        LKLog.debug("gattwrite setRhythmComm");
        // The index is random from 0 to 23 and does not depend on the volume.
        int index = random.nextInt(24);
        int luminance = getBrightness(volume);
        indexs.add(index);
        lums.add(luminance);
        // After the batch is sent both lists are cleared, so they always stay the same length.
        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(),0,
                    lums.get(0), indexs.get(0),
                    lums.get(1), indexs.get(1),
                    lums.get(2), indexs.get(2),
                    musicEffect.getEffectMode());
            indexs.clear();
            lums.clear();
        }
    }

    /**
     * Index source for setRhythmComm.
     */
    private Random random = new Random();
    /**
     * Pending indices and brightness values, paired by position, waiting until three readings
     * exist.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();
    /**
     * Splits a packed colour into its red, green and blue bytes, ignoring alpha; used only for the
     * send log.
     */
    private int[] colorData(int color){
        int r = (color & 0x00FF0000) >> 16;
        int g = (color & 0x0000FF00) >> 8;
        int b = color & 0x000000FF;
        return new int[]{r, g, b};
    }

    /**
     * Maps dB to brightness as (volume - 20) * 2, with negative results set to 10 and results over
     * 100 capped at 100; for example 45 gives 50 and 80 gives 100.
     */
    private int getBrightness(int volume) {
        int tempVolume = volume;
        int luminance = (tempVolume - 20) * 2;
        if (luminance < 0) {
            // Exactly 20 dB gives 0, which is not negative, so it stays 0 and falls below the
            // floor of 10 that quieter sounds get.
            luminance = 10;//声音低于20分贝时
        }
        if (luminance > 100) {
            luminance = 100;//声音高于70分贝时
        }
        return luminance;
    }


    /**
     * Returns false, so touches are never consumed and go on to the view's normal handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {


        return false;
    }
}
