/*
 * Drives a light's music rhythm page in three modes: phone microphone, controller microphone, and
 * an in-app music player. Switching modes stops the previous mode, waits 1.5 s, checks the audio
 * permission and only then starts the new one through MusicRhythmManage. In player mode a
 * MediaPlayer plays a playlist that is persisted per device serial number, and a Visualizer on its
 * audio session turns loudness into brightness commands for the light. Microphone sampling can
 * also drive those commands, and both paths share the buffers in setRhythmComm. The sensitivity
 * value is kept in three places that setRhythmSensitiv updates together: SPUtils, the seek bar and
 * the static LightRhythmService.MINVOLUME.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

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
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightTelinkActivity;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 音乐律动
 */
public class FloodLightTelinkMusicRhythmFragment extends BaseBindFragment implements View.OnTouchListener {
    /**
     * Container for the music-source picker (microphone or file). Only the PLAYER mode shows it;
     * the two microphone modes hide it.
     */
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    /**
     * Mode switcher whose listener, registered in initListener, drives every mode change; its
     * current mode is read again when a mode is started after the permission check.
     */
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;

    /**
     * Created once by loadPlayList over the musicDTOS field itself, so changes to that list show
     * after notifyDataSetChanged. It stays null until the playlist is first loaded, and callers
     * that touch it before that point would fail.
     */
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    /**
     * The song the player is on or last played. getNextMusic and getPreviousMusic find it in
     * musicDTOS by reference, not by path.
     */
    private MusicDTO musicDTO;
    /**
     * Playlist shown by the adapter. It is saved to preferences under the device serial number
     * each time loadPlayList runs.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    /**
     * Bound to the current player's audio session; setupVisualizerFxAndUI releases it and makes a
     * new one for every new player.
     */
    private Visualizer mVisualizer;
    private VisualizerView mVisualizerView;
    /**
     * Height of the visualizer view in dp. It is multiplied by the screen density, so at a density
     * of 3 the view is 150 px tall.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    private MediaPlayer player;
    /**
     * setMusicState changes this value and also sends start or stop commands to the device.
     * Assigning it directly, as onDestroy does, skips those commands.
     */
    MusicState musicState = MusicState.stopped;
    /**
     * Decides what the completion listener plays next. The play_mode button cycles it single ->
     * list -> random -> single.
     */
    PlayMode playMode = PlayMode.list;
    /**
     * file makes the Visualizer callback drive the light; mic makes the microphone loop in
     * getNoiseLevel drive it and also gates effect switches in PLAYER mode.
     */
    private SampMode sampMode = SampMode.file;
    /**
     * Cleared by the first startRhythm call. After that, onResume re-runs the permission check,
     * which restarts the current mode.
     */
    public boolean isFirstRhythm = true;
    public boolean isInRhythm;
    /**
     * Mode that is running now. It stays null until the first switch, so the first stopRhythm call
     * does nothing, and the effect listener uses it to pick where an effect change goes.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    /**
     * Seven fixed colours. After a pause one of them is picked at random and sent to the light.
     */
    private int[] colorArr = {
            Color.rgb(0xff, 0, 0),
            Color.rgb(0xff, 0xa5, 0),
            Color.rgb(0xff, 0xff, 0),
            Color.rgb(0, 0xff, 0),
            Color.rgb(0, 0xff, 0xff),
            Color.rgb(0, 0, 0xff),
            Color.rgb(139, 0, 255),
    };
    /**
     * Static, so every instance shares it. init refreshes it from the application's current
     * device, and the keys for the playlist, the sensitivity and the sync list all come from it.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Runs the delayed permission check and the colour post on the main thread. onDestroyView
     * clears any pending posts.
     */
    public Handler mHandler = new Handler();
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Time of the last Visualizer-driven rhythm update. Captures that arrive within 400 ms of it
     * are ignored.
     */
    private long timeRgb = 0;
    /**
     * Worked out from the device's colourful-page codes in initView and passed on to the details
     * screen.
     */
    public boolean isSupportRgb;
    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    /**
     * Effect ids in the same order as the labels given to musicEffect. It stays null when no
     * CommonLightInfo is found for the device.
     */
    private ArrayList<Integer> effectIds;
    /**
     * Modes the device supports, in the fixed order PHONE, CONTROLLER, PLAYER; the first one
     * becomes the starting mode.
     */
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;

    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;

    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.view_space)
    public Space view_space;
    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;
    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;

    /**
     * Once a system permission request is denied, this stays true, and both permission paths
     * return at once for the rest of this fragment's life.
     */
    public boolean isRefuseAudioPermissions;
    int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Smallest AudioRecord buffer for 8 kHz 16-bit PCM on the default channel. getVolume reads
     * this many bytes from the microphone.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Created by getNoiseLevel and released when the user switches back to music-file sampling.
     */
    private AudioRecord micAudioRecord;
    private PermissionsDialog audioPermissionDialog;

    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    /**
     * Device and group list, loaded on first use and then kept. Sync devices are looked up in it.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * Devices that follow this light's rhythm. It must be non-null before getSynchDeviceInfos
     * clears it, which is why getCacheSynchDevices creates it first.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;

    /**
     * Order matters here. The device is fetched first because every later step keys on it,
     * listeners are registered before initView sets the first mode so that the switch is handled,
     * and the sync list is loaded so startRhythm can pass it on.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initView();
        requestPermissions();
        getCacheSynchDevices();
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }

    /**
     * Rebuilds the playlist from preferences and then saves it back under the same serial-number
     * key, since loadPlayList always persists.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    /**
     * Builds the effect and mode pickers from the device's stored capabilities, then sets up the
     * wave and sensitivity controls. When there is no CommonLightInfo, the capability section is
     * skipped entirely and only the wave UI and the file-source selection are applied.
     */
    private void initView() {
        // Runs before initWaveUI and reapplies the stored sensitivity, or 50 when none is stored.
        setRhythmSensitiv(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), 50));
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> modeEffects = new ArrayList<>();
            effectIds = new ArrayList<>();
            // Devices that support mirage get the multicolor labels; others get the strip labels.
            // In both cases the four labels pair by position with ids 4, 6, 3, 2.
            modeEffects.add(getResources().getString(isSupportMirage ? R.string.multicolor030 : R.string.strip007));
            modeEffects.add(getResources().getString(isSupportMirage ? R.string.multicolor031 : R.string.strip008));
            modeEffects.add(getResources().getString(isSupportMirage ? R.string.multicolor029 : R.string.strip006));
            modeEffects.add(getResources().getString(isSupportMirage ? R.string.multicolor033 : R.string.strip107));
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            musicEffect.setEffectData(modeEffects, effectIds);
            // The first effect, id 4, is selected by default.
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));
            // The device version is shared with the rhythm service through a static field.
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
            // The switcher shows only the supported modes. Selecting the first one triggers the
            // mode listener, which schedules the delayed start.
            musicModes.showShowModes(rhythmModes);
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0));
            }

            String codeStr = commonLightInfo.getColorfulPageCode();
            // The page code string is a comma list. For example "a,b" gives two codes, which
            // getPageStyle reduces to one page style.
            String[] codes = codeStr.split(",");
            List<String> codeList = Arrays.asList(codes);
            if (codeList != null) {
                ColorfulPageStyle charashStyle = MeshLightUtils.getPageStyle(codeList);
                if (codes != null) {
                    // Any of the six RGB-capable page styles, with or without dynamic, CCT or
                    // white, counts as RGB support.
                    isSupportRgb = charashStyle == ColorfulPageStyle.DYNAMIC_RGB || charashStyle == ColorfulPageStyle.RGB
                            || charashStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || charashStyle == ColorfulPageStyle.RGB_CCT
                            || charashStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || charashStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }
        initWaveUI();
        // The picker starts with music file selected, matching the initial sampMode of file.
        setPickupTypeUI(false);
    }

    /**
     * Before the first rhythm start this does nothing, so the delayed start from the mode switch
     * is not duplicated. After that, returning to the page restarts the current mode once the
     * permission holds.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstRhythm) {
            requestMicrophonePermission();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_floodlight_telink_music_rhythm;
    }

    /**
     * Starts the current mode when the audio permission is granted. If it was requested before and
     * denied, it shows a dialog that leads to the system settings; a second dialog is not stacked
     * while one is showing. On the very first request it marks the permission as requested and
     * asks the system, and a denial sets isRefuseAudioPermissions so no further attempts are made.
     */
    public void requestMicrophonePermission() {
        if (isRefuseAudioPermissions) {
            return;
        }
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.AUDIO)) {
            switchRhythmPage();
        } else {
            //判断权限是否申请过
            if (PermissionsUtils.isRequestedAudio()) {
                // 判断是否需要做弹窗
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                String message = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, message, true,
                        () -> PermissionsUtils.manualSetPermission(getActivity()));
                audioPermissionDialog.show();
            } else {
                PermissionsUtils.setRequestedAudio();
                permissionsManager.requestPermission((permResults, allGranted) -> {
                    if (allGranted) {
                        switchRhythmPage();
                    } else {
                        isRefuseAudioPermissions = true;
                    }
                }, PermType.AUDIO);
            }
        }
    }

    public void switchRhythmPage() {
        // Always reads the mode from the switcher at call time, not lastModeType, so a delayed
        // call starts whatever mode is selected by then.
        startRhythm(musicModes.getCurrentMode());
    }

    @OnClick({R.id.add_music_bt,R.id.add_music_bt2})
    public void onAddMusic(View view) {
        // Both add buttons open the same import dialog as the import button.
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * @param musicDTO
     * @return true表示已经存在
     * false 不存在
     */
    private boolean isMusicExist(MusicDTO musicDTO) {
        // Two entries count as the same song when their paths are equal. Name and singer are not
        // compared.
        if (musicDTOS != null && musicDTOS.size() > 0) {
            for (int i = 0; i < musicDTOS.size(); i++) {
                if (musicDTOS.get(i).getPath().equals(musicDTO.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    void saveToPhysics(List<MusicDTO> list, String key) {
        // The whole list is written as one Gson JSON array string under the given key, replacing
        // the previous value.
        Gson gson = new Gson();
        String json = gson.toJson(list);
        LKLog.debug("saveToPhysics key = " + key + "==> " + json);
        PreferencesUtils.putString(MyApplication.getApp(), key, json);
    }

    boolean isExist(String filePath) {
        // Used to filter entries while loading and importing. It also returns true as soon as any
        // entry already in the list has ".mp3.temp" in its path.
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
            if (filePath.equals(musicDTO.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the app goes to the background, the player is stopped and the state becomes stopped. A
     * later play press then builds a new player through playMusic instead of resuming.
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

    void loadFromPhysics(String key) {
        // Nothing happens when the key is missing or empty. Entries are appended to musicDTOS, so
        // callers clear it first.
        String json = PreferencesUtils.getString(MyApplication.getApp(), key);
        if (json != null && !"".equals(json)) {
            Type type = new TypeToken<List<MusicDTO>>() {
            }.getType();
            Gson gson = new Gson();
            List<MusicDTO> savedList = gson.fromJson(json, type);
            if (savedList != null && savedList.size() > 0) {
                for (MusicDTO musicDTO : savedList) {
                    //加载歌曲列表时，跳过不完整文件或者重复的文件
                    if (musicDTO.getPath().indexOf(".mp3.temp") == -1 && !isExist(musicDTO.getPath())) {
                        musicDTOS.add(musicDTO);
                    }
                }
                LKLog.debug("loadFromPhysics key = " + key + "==> " + json);
                LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
            }
        }
    }

    /**
     * Offers three import sources. Local and server imports both end in an ImportMusicDialog whose
     * result is merged into musicDTOS, saved and, if the audio permission holds, the last list
     * entry is played. The local-area-network source does nothing.
     */
    void showImportDialog() {
        new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            /**
             * 从本地获取音乐列表
             */
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                showLoading();
                // The loading indicator stays up until the scan returns and is dismissed before
                // the picker dialog opens.
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> list) {
                        dismissLoading();
                        new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, list, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> musicDTOSs) {
                                // Only songs whose path is not already listed are appended. The
                                // song played afterwards is the last list element, which may be an
                                // old song if every picked song was a duplicate.
                                if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                    for (int i = 0; i < musicDTOSs.size(); i++) {
                                        LKLog.debug("musicDTO is " + musicDTOSs.get(i).toString());
                                        MusicDTO musicDTO = musicDTOSs.get(i);
                                        if (!isMusicExist(musicDTO)) {
                                            musicDTOS.add(musicDTO);
                                        }
                                    }
                                    loadPlayList(musicDTOS);
                                    if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                        playMusic(musicDTOS.get(musicDTOS.size() - 1));
                                        updatePlayButtonState();
                                        musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                                        musicPlayListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }).show();
                    }
                });
            }

            /**
             * 从网络获取音乐列表
             */
            @Override
            public void importFromServer() {
                LKLog.debug("===> importFromServer <===");
                showLoading();
                // Asks for page "1" with a page size of "10000", meaning the whole server
                // catalogue comes back in one response.
                requestApi.getMusicFromServer("1","10000").enqueue(new CallBack<MusicDOInfo>() {
                    @Override
                    public void success(MusicDOInfo bean) {
                        LKLog.debug("===> importFromServer <===  success");
                        dismissLoading();
                        List<MusicDO> musicDOs = bean.getList();
                        List<MusicDTO> musicDTOSs = new ArrayList<>();
                        if (musicDOs != null && musicDOs.size() > 0) {
                            for (int i = 0; i < musicDOs.size(); i++) {
                                MusicDO musicDO = musicDOs.get(i);
                                LKLog.debug("musicDO =>" + musicDO.toString());
                                MusicDTO musicDTO = new MusicDTO();
                                musicDTO.setName(musicDO.getName());
                                musicDTO.setSinger(musicDO.getSingerName());
                                // The stored path is the remote URL. playMusic sees "http" in it
                                // and streams it as a Uri instead of opening a local file.
                                musicDTO.setPath(musicDO.getUrl());
                                musicDTO.setDownload(false);
                                // The server time is in whole seconds. For example, 125 gives 125
                                // / 60 = 2 minutes and 125 % 60 = 5 seconds, shown as "02:05". A
                                // time that is not a number throws from parseInt inside this
                                // callback.
                                int mint = Integer.parseInt(musicDO.getTime()) / 60;
                                int second = Integer.parseInt(musicDO.getTime()) % 60;
                                musicDTO.setDurationFormat(String.format("%02d:%02d", mint, second));
                                musicDTOSs.add(musicDTO);
                            }
                            new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDTOSs, new ImportMusicDialog.ImportMusicCallback() {
                                @Override
                                public void result(List<MusicDTO> musicDTOSs) {
                                    LKLog.debug("saveToPhysics from network 11 ==> " + musicDTOSs.size());
                                    if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                        for (int i = 0; i < musicDTOSs.size(); i++) {
                                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + musicDTOSs.get(i).toString());
                                            MusicDTO musicDTO = musicDTOSs.get(i);
                                            // Network songs must pass both the path-equality check
                                            // and isExist before they are added.
                                            if (!isMusicExist(musicDTO) && !isExist(musicDTO.getPath())) {
                                                musicDTOS.add(musicDTO);
                                            }
                                        }
                                        loadPlayList(musicDTOS);
                                        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                            playMusic(musicDTOS.get(musicDTOS.size() - 1));
                                            updatePlayButtonState();
                                            musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                                            musicPlayListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void fail(int errCode) {
                        // On failure only the loading indicator is removed; the playlist is
                        // unchanged.
                        LKLog.debug("===> importFromServer <=== fail");
                        dismissLoading();
                    }
                });
            }

            /**
             * 从局域网获取音乐列表
             */
            @Override
            public void importFromLocalAreaNetwork() {
            }
        }).show();
    }

    private void initListener() {
        // On every real mode change, the matching panels are shown, the previous mode is stopped
        // right away, and the new mode is started 1.5 s later through the permission check.
        // lastModeType is updated last, so the stop call still sees the old mode.
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType modeType) {
                // Selecting the mode that is already running is ignored, so nothing restarts.
                if (lastModeType != null && lastModeType == modeType) {
                    return;
                }
                if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
                    //手机麦克风
                    musicSource.setVisibility(View.GONE);
                    // Both microphone modes show the same layout: only the wave area, with no
                    // player, playlist or spacer.
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    //控制器麦克风
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
                    //播放器
                    musicSource.setVisibility(View.VISIBLE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    view_space.setVisibility(View.VISIBLE);
                    //加载音乐list
                    initMusicData();
                    // An empty playlist shows the import prompt. A non-empty one selects its first
                    // song for display but does not start playback.
                    if (musicDTOS == null || musicDTOS.size() <= 0) {
                        showNotPlayList();
                    }
                    if (musicDTOS != null && musicDTOS.size() >= 1) {
                        musicDTO = musicDTOS.get(0);
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }
                }
                stopRhythm(lastModeType);
                // This delayed call is removed in onDestroyView. It runs even when the permission
                // was refused, in which case requestMicrophonePermission returns at once.
                mHandler.postDelayed(() -> requestMicrophonePermission(), 1500);
                lastModeType = modeType;
            }
        });

        // Sends the chosen effect id to whichever engine is running. In PHONE mode it goes to the
        // rhythm service, if one exists. In CONTROLLER mode, and in PLAYER mode only while
        // sampling the microphone, it goes to MusicRhythmManage's controller path. In file
        // playback the effect is read each time setRhythmComm sends.
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect modeEffect, int effectMode) {
                LogUtil.e("------onSwitch----" + modeEffect);

                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    LightRhythmService lightRhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (lightRhythmService != null) {
                        lightRhythmService.setSwitchMode(effectMode);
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

        // The cue text under the sync view is shown or hidden in step with the sync view's own
        // popup.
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
     * The background image spins at a constant speed while a microphone mode runs. Clearing the
     * animation stops it in place.
     */
    private void musicBgAnimation(boolean startAnim) {
        if (startAnim) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            // 设置匀速旋转
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            animation.setStartOffset(0);
            layout_music_bg.startAnimation(animation);
        } else {
            layout_music_bg.clearAnimation();
        }
    }

    /**
     * Marks the rhythm as active and hands the microphone modes to MusicRhythmManage along with
     * the selected effect and the sync devices. In PLAYER mode it only restarts a player whose
     * state is already playing, so a paused or stopped song stays as it is.
     */
    public void startRhythm(SwitchRhytmModeView.ModeType modeType) {
        isInRhythm = true;
        isFirstRhythm = false;
        if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
            //手机麦克风
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar,  modeType, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            //控制器麦克风
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, modeType, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
            //播放器
            if (player != null && musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }
    }

    /**
     * Counterpart to startRhythm for the mode being left. A null mode, as on the first switch,
     * does nothing. In PLAYER mode only a playing song is paused, and the play button is refreshed
     * whenever a player exists.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType modeType) {
        if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
            //手机麦克风
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            //控制器麦克风
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
            //播放器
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
     * Every state change is also sent to the device by MAC address. playing starts the device's
     * sync rhythm, while both pausing and stopped send stopRhythm. Callers therefore change the
     * state in the same order as the player calls.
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

    /**
     * Asks for media-read, write and audio permissions at start-up. The result is ignored; the
     * audio permission is checked again at each use.
     */
    private void requestPermissions() {
        PermissionsManager.getInstance(mContext).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
            @Override
            public void result(List<PermResult> permResultList, boolean allGranted) {
            }
        }, PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO, PermType.WRITE, PermType.AUDIO);
    }

    /**
     * Shows a fixed, random-looking waveform drawn in dp-based sizes at progress 33. The
     * sensitivity bar is loaded from storage, using the current MINVOLUME when nothing is stored.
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
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int progress, boolean fromUser) {

            }
        });
        // release is called right after the setup above, and the waveform is passed to
        // MusicRhythmManage.startRhythm in the microphone modes.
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
                // The device is updated first, then the local copy: MINVOLUME, storage and the bar
                // itself.
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
                setRhythmSensitiv(seekBar.getProgress());
            }
        });
    }

    /**
     * 50 bars, each with a random height from 0 to 49.
     */
    private int[] getDummyWaveSample() {
        Random random = new Random();
        int[] sample = new int[50];
        for (int i = 0; i < 50; i++) {
            sample[i] = random.nextInt(50);
        }
        return sample;
    }
    
    /**
     * For request code 1 it checks whether every result is 0, the Android PERMISSION_GRANTED
     * value, and always passes the call on to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                boolean isAllGranted = true;
                // 判断是否所有的权限都已经授予了
                for (int i = 0; i < permissions.length; i++) {
                    // An empty permissions array leaves the result true.
                    isAllGranted = isAllGranted && (grantResults[i] == 0);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Must run after player is created, since the Visualizer binds to its audio session id. The
     * view is made only once and added hidden to the playlist layout, while the Visualizer is
     * rebuilt for each player and the old one is released first.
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
        if (mVisualizer != null) {
            mVisualizer.release();
        }
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // Index 1 of getCaptureSizeRange is the largest capture size the device allows.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                // Captures that arrive after the fragment is destroyed, or while the song is
                // paused or stopped, are dropped before they touch any view or device.
                if (isDestroy) {
                    return;
                }
                if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                    return;
                }
                // 让波浪跟随节奏震动
                mVisualizerView.updateVisualizer(bytes);
                // Only file sampling drives the light from here. When the microphone is selected,
                // only the view is updated.
                if (sampMode == SampMode.file) {
                    long timeRgbTemp = System.currentTimeMillis();
                    // Throttles device updates to one per 400 ms. Since setRhythmComm sends every
                    // third sample, a command goes out at most about once every 1.2 s.
                    if (timeRgbTemp - timeRgb > 400) {
                        timeRgb = timeRgbTemp;
                        int rms2 = getVolume(bytes, true);
                        // 设置 rgb 律动
                        if (musicEffect != null && musicState == MusicState.playing) {
                            setRhythmComm(rms2);
                        }
                    }
                }
            }

            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
               
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, true);
    }

    /**
     * Returns a loudness figure of 10*log10(mean square) + 20. With isbytes true, the mean is
     * taken over the array length. Otherwise it first reads up to BUFFER_SIZE bytes from the
     * microphone and divides by the number of bytes read. For example, samples that all have
     * magnitude 10 give a mean square of 100, so 10*2 + 20 = 40. That value becomes brightness 40
     * in getBrightness.
     */
    private int getVolume(byte[] audioSamples, boolean isbytes) {
        //计算db
        double sum = 0.0;
        int len = isbytes ? audioSamples.length : micAudioRecord.read(audioSamples, 0, BUFFER_SIZE);
        for (int i = 0; i < audioSamples.length; i++) {
            sum += audioSamples[i] * audioSamples[i];
        }
        double amp = 10 * Math.log10(sum / len) + 20;
        LogUtil.e("TZG", "分贝值:" + amp);
        return (int) (amp);
    }

    /**
     * 返回当前环境分贝值
     * 公式   Y= 20log(N)/Pref (dB)
     */
    private double waveFormDataCaptureTodbAmp(byte[] waveform) {
        // Treats each byte as a sample scaled by 1/32768 and returns the RMS in dB. A negative
        // result is returned as its absolute value, so the output is never negative.
        int outputAmount = waveform.length;
        double vssum = 0.0f;      //有效声压值     
        double tempOneSample = 0.0f;
        for (int i = 0; i < outputAmount; i++) {
            // 归一化声压值
            tempOneSample = waveform[i] / 32768.0;
            // Sums the squared scaled samples; dividing by the count gives the mean power used
            // below.
            vssum += tempOneSample * tempOneSample;
        }
        double vs = vssum / outputAmount;
        vs = Math.log10(Math.sqrt(vs)) * 20.0;

        if (vs < 0.0f) {
            return Math.abs(vs);
        } else {
            return vs;
        }
    }

    /**
     * 返回当前环境分贝值
     * 公式   Y= 20log(N)/Pref (dB)
     */
    private double fftDataCaptureTodbAmp(byte[] fftData) {
        // Reads the array as pairs of bytes put together as 16-bit values, scales each by 1/32768
        // and sums their squares. It returns 20*log10 of the resulting pressure against a
        // reference of 1, using the absolute value when negative and 0 for silence.
        double dbAmp;

        // Calculate the intensity value
        double magnitude = 0;
        double tempOneSample = 0.0f;
        double pref = 1;//参考声压值

        int outputAmount = fftData.length / 2; // Calculate the frequency amount
        double[] magnitudes = new double[outputAmount]; //Calculate the intensity array

        for (int i = 0; i < magnitudes.length; i++) {
            // Calculate the sound pressure level
            // Bytes are encoded low byte ahead
            magnitude = (fftData[i * 2] | fftData[i * 2 + 1] << 8);
            // The low byte comes first in each pair; the second byte is shifted up 8 bits and ORed
            // in.
            tempOneSample = magnitude / 32768.0;
            magnitudes[i] = tempOneSample * tempOneSample;
        }
        double intensity = 0;
        for (int i = 0; i < magnitudes.length; i++) {
            intensity += magnitudes[i];
        }

        // Get the sound pressure value
        intensity = Math.sqrt(intensity / fftData.length / 2);
        // Returning early for zero intensity avoids log10(0), which is negative infinity.
        if (intensity == 0.0) {
            return 0;
        }

        // Calculate the decibel value
        dbAmp = 20.0 * Math.log10(intensity / pref);
        // Folding negatives to their absolute value makes quiet and loud inputs both come out
        // positive.
        if (dbAmp < 0.0f) {
            return Math.abs(dbAmp);
        } else {
            return dbAmp;
        }

    }

    /**
     * 通过声音波形来获取颜色
     * 分3个音段,然后分别求和并对256取模.
     * 最后通过Color.rgb(testOne, testTwo, testThree);获取一个整合得到的颜色值
     */
    private int audioToRGB(byte[] audioByte) {
        // Splits the bytes into three runs, segment = length / 3. For 1024 bytes that is 341. Each
        // run's absolute values are summed, reduced modulo 256 and used as one of the red, green
        // and blue channels.
        int testOne, testTwo, testThree;
        testOne = testTwo = testThree = 0;
        int segment = audioByte.length / 3;
        for (int i = 0; i < audioByte.length; i++) {
            if (i < segment) {
                testOne += Math.abs(audioByte[i]);
            }
            if (i > segment && i < segment * 2) {
                testTwo += Math.abs(audioByte[i]);
            }
            if (i > segment * 2 && i < segment * 3) {
                testThree += Math.abs(audioByte[i]);
            }
        }
        testOne = testOne % 256;
        testTwo = testTwo % 256;
        testThree = testThree % 256;
        return Color.rgb(testOne, testTwo, testThree);
    }

    /**
     * Builds a comma-led list of the signed byte values; for example, {1, -2} gives ",1,-2".
     */
    private String bytesToString(byte[] bytes) {
        String str = "";
        for (int i = 0; i < bytes.length; i++) {
            int iStr = bytes[i];
            str += "," + iStr;
        }
        return str;
    }

    /**
     * Replaces any current player with a new one for the given song, marks the state playing,
     * binds a fresh Visualizer and starts playback. If the song cannot be opened, create returns
     * null and the state becomes stopped. When a song finishes, the listener chooses the next one
     * by playMode and calls this method again.
     */
    private void playMusic(MusicDTO musicDTO) {
        if (musicDTO == null) {
            return;
        }
        // The old player is stopped and reset in the playing or pausing state, and released in any
        // state, before a new instance replaces the reference.
        if (musicState == MusicState.playing || musicState == MusicState.pausing) {
            // Stopped or reset players fall into the else branch and are only released. Turning
            // the old Visualizer off stops captures before the next one is set up.
            player.stop();
            player.reset();
            player.release();
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        } else if (player != null) {
            player.release();
        }
        Uri myUri;
        // Any path that contains "http" is streamed by URL; everything else is treated as a local
        // file path.
        if (musicDTO.getPath().indexOf("http") != -1) {
            myUri = Uri.parse(musicDTO.getPath());
        } else {
            File file = new File(musicDTO.getPath());
            myUri = Uri.fromFile(file);
        }
        player = MediaPlayer.create(getContext(), myUri);
        // Recorded before the null check so next and previous still work from this song when it
        // fails to open.
        this.musicDTO = musicDTO;
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        // The state is set before the Visualizer is enabled, because the capture callback drops
        // data unless the state is playing.
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();  // 根据音频播放动态调整色彩
        mVisualizer.setEnabled(true);
        player.start();
        // Registered after start, and runs once per finished song. A null next song from
        // getNextMusic or getRandomMusic makes playMusic return at once, leaving the old player in
        // place.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false); // 停止采集
                // single repeats the same song, list moves to the next one with wrap-around, and
                // random picks any entry, which can be the same song again.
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
     * Picks a uniform index from 0 to size-1. For 4 songs, Math.random()*4 = 2.7 gives index 2. It
     * returns null when there is no current song, even if the list is not empty.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
            return null;
        }
        double i = 0;
        double randomNumber = (Math.random() * musicDTOS.size() + i);
        LKLog.debug("randomNumber ==> " + (int) randomNumber);
        return musicDTOS.get((int) randomNumber);
    }

    /**
     * Only a playing song is paused; in any other state this does nothing.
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
     * A paused song resumes on the same player. A stopped song, such as after onEnterBackground,
     * is rebuilt from musicDTO through playMusic. While playing this does nothing.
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
        // Same import dialog as the add-music buttons.
        LKLog.debug("invoke onImportMusicsBtClick");
        showImportDialog();
    }


    /**
     * Persists the list given, then either creates the adapter, layout manager and click listener
     * on the first call or just refreshes. The adapter always wraps the musicDTOS field, so
     * callers pass that same list. The playlist panel is shown even when the list is empty, which
     * is why callers then call showNotPlayList.
     */
    private void loadPlayList(List<MusicDTO> musicDTOS) {
        saveToPhysics(musicDTOS, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOS.size());
            LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
            recyclerViewLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);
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
     * Row clicks play the tapped song through the permission and control check (type 4). Delete
     * asks for confirmation first.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            int id = view.getId();
            if (id == R.id.ll_conent_click) {
                requestMicrophonePermissionBtn(4, musicDTOS.get(position));
            } else if (id == R.id.tv_delete) {
                LKLog.debug("delete => " + position);
                CommonCenterDialog commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete), getResources().getString(R.string.common_frame_222), getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // If the row being removed is the current song and a player exists, that
                        // player is stopped and released and no song is current. Removing any
                        // other row leaves playback as it was.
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
                        // The removal is saved right away through loadPlayList. When the last
                        // entry is removed, the empty-list panel comes back.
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
        }
    };

    /**
     * Handles the player transport buttons, the play-mode toggle and the two sampling-source
     * radios.
     */
    @OnClick({R.id.radio_microphone_view, R.id.radio_musicfile_view, R.id.previous_bt, R.id.play_bt, R.id.play_more, R.id.next_bt, R.id.play_mode})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.previous_bt://上一首
                LKLog.debug("===> previous_bt <===");
                MusicDTO previousMusic = getPreviousMusic();
                if (previousMusic == null) {
                    return;
                }
                requestMicrophonePermissionBtn(2, previousMusic);
                break;
            case R.id.play_bt://播放
                LKLog.debug("===> play_bt <===");
                // Pausing stops the device's sync rhythm through setMusicState. Half a second
                // later the light is set to one of the seven fixed colours.
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    mHandler.postDelayed(() -> SigmeshClient.getInstance().setLightRgb(colorArr[(int) (Math.random() * colorArr.length)]), 500);
                    updatePlayButtonState();
                } else {
                    if (musicDTO != null) {
                        requestMicrophonePermissionBtn(1, this.musicDTO);
                    }
                }
                break;
            case R.id.play_more://灵敏度
                // The dialog opens at the stored sensitivity. The chosen value is only sent to the
                // device; the local copy changes when a sensitivity event comes back or the seek
                // bar is used.
                SensitivityDialog dialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                dialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int value) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), value);
                    }
                });
                dialog.show();
                break;
            case R.id.next_bt://下一首
                LKLog.debug("===> next_bt <===");
                MusicDTO nextMusicDTO = getNextMusic();
                if (nextMusicDTO == null) {
                    return;
                }
                requestMicrophonePermissionBtn(3, nextMusicDTO);
                break;
            case R.id.play_mode://播放模式
                LKLog.debug("===> play_mode <===");
                // Each press moves to the next play mode, shows its toast and lights its icon.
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
            case R.id.radio_microphone_view://手机麦克风
                // The controller rhythm is started only when moving from file to microphone, so a
                // second press does not start it again.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view://音乐文件
                // Leaving microphone sampling stops the controller rhythm and frees any
                // AudioRecord. Setting sampMode to file also ends the getNoiseLevel loop on its
                // next pass.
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
     * 1 暂停 继续放；
     * 2 上一首；
     * 3 下一首
     * 4 点击歌曲列表
     *
     * @param type2
     * @param musicDTO
     */
    public void requestMicrophonePermissionBtn(int type2, MusicDTO musicDTO) {
        // 限制是否可控制
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            // Returns without doing anything when the device is not controllable or the audio
            // permission was refused. Unlike requestMicrophonePermission, it never asks the system
            // for the permission; a never-requested permission just leaves the tap unanswered.
            // When granted, type 1 resumes or restarts, and types 2 to 4 play the given song and
            // mark it in the list.
            return;
        }
        if (isRefuseAudioPermissions) {
            return;
        }
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.AUDIO)) {
            if (type2 == 1) {
                rePlayMusic();
                updatePlayButtonState();
            } else if (type2 == 2 || type2 == 3 || type2 == 4) {
                playMusic(musicDTO);
                updatePlayButtonState();
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.notifyDataSetChanged();
            }
        } else {
            //判断权限是否申请过
            if (PermissionsUtils.isRequestedAudio()) {
                // 判断是否需要做弹窗
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                String message = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, message, true,
                        () -> PermissionsUtils.manualSetPermission(getActivity()));
                audioPermissionDialog.show();
            }
        }
    }

    private void setPickupTypeUI(boolean isMick) {
        // The check icon and the theme colour move to the chosen source; the other source gets the
        // normal icon and grey text.
        radioMusicFile.setBackgroundResource(isMick ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isMick ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isMick ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isMick ? R.color.color_999999 : R.color.theme_color));
    }

    /**
     * Finds the current song by reference, or index 0 if it is not in the list, and steps back
     * with wrap-around. In a 3-song list, index 0 gives -1, so the last song, index 2, is
     * returned.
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
        index = index - 1;
        if (index >= 0) {
            return musicDTOS.get(index);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Finds the current song by reference and steps forward, wrapping at the end. In a 3-song
     * list, index 2 becomes 3, which equals the size, so index 0 is returned. A current song that
     * is not in the list is treated as index 0, so index 1 comes back.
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
        index = index + 1;
        if (index < musicDTOS.size()) {
            return musicDTOS.get(index);
        } else {
            if (musicDTOS.size() - 1 == index - 1)
                return musicDTOS.get(0);
        }
        return null;
    }

    /**
     * The button icon follows musicState only. Callers must run this after every state change,
     * since setMusicState does not update the view.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
        }
    }

    /**
     * Hides the playlist and shows the import prompt.
     */
    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Turns off the running rhythm and then, by tag, closes the activity (1), switches to tab
     * childIndex (2), returns to the on/off page (3) or opens settings (4). In PLAYER mode with a
     * player it stops and clears the song; every other mode stops all rhythms through
     * MusicRhythmManage.
     */
    public void closeAllRhythm(int tag, int childIndex) {
        isInRhythm = false;
        //取消rhythm的所有效果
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

        switch (tag) {
            case 1:
                AppManager.getAppManager().finishActivity(FloodLightTelinkActivity.class);
                break;
            case 2:
                ((FloodLightTelinkActivity)getActivity()).chooseTabPage(childIndex);
                break;
            case 3://返回开关灯页面
                ((FloodLightTelinkActivity) getActivity()).onSwitchLight();
                break;
            case 4:
                ((FloodLightTelinkActivity) getActivity()).switchSetActivity();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        // Events that arrive after destruction are ignored so no view is touched.
        if (isDestroy) {
            return;
        }
        setRhythmSensitiv(event.value);
    }

    /**
     * Device sensitivity reports with cmd 0 or 2 are applied locally; other commands are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV msg = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + msg.toString());
        if (msg.cmd == 2) {
            setRhythmSensitiv(msg.value);
        } else if (msg.cmd == 0) {
            setRhythmSensitiv(msg.value);
        }
    }

    /**
     * 设置wicom设备灵敏度
     *
     * @param progress
     */
    public void setRhythmSensitiv(int progress) {
        // progress is the 0-100 bar value; MeshLightUtils turns it into the MINVOLUME threshold
        // that getNoiseLevel compares volumes against. The raw progress is stored per device code,
        // so the same value comes back on the next visit.
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(progress);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), progress);
        sensitivity_seekbar.setProgress(progress);
    }

    // 界面销毁
    @Override
    public void onDestroy() {
        // The Visualizer is released before the player whose session it is bound to.
        super.onDestroy();
        // Stops and releases playback. The rhythm service is shut down through MusicRhythmManage.
        if (mVisualizer != null) {
            // Setting the field to null keeps the next playMusic from releasing the same
            // Visualizer a second time.
            mVisualizer.release();
            mVisualizer = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            // The activity also calls this while the page stays, so no later call finds a playing
            // state without a player.
            musicState = MusicState.stopped;
        }
        // The rhythm service is stopped even when no player exists.
        MusicRhythmManage.getInstance(getActivity()).stopService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending 1.5 s permission-and-start call and the delayed pause colour, so
        // neither runs against a view that is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * file: the Visualizer on the MediaPlayer drives the light. mic: the microphone drives it,
     * through the controller path and the getNoiseLevel loop.
     */
    enum SampMode {
        file, mic
    }

    /**
     * Read by the completion listener to pick the next song.
     */
    enum PlayMode {
        single, list, random
    }

    /**
     * Changed through setMusicState, which also tells the device; the capture callbacks only act
     * in playing.
     */
    enum  MusicState {
        playing, pausing, stopped
    }

    /**
     * 开启麦克风采样分贝
     */
    public void getNoiseLevel() {
        // Records 8 kHz 16-bit PCM from the microphone on a pool thread. Every 400 ms it reads one
        // buffer into getVolume. A reading is sent through setRhythmComm only when it is above
        // MINVOLUME and a song is playing. The loop runs until sampMode is no longer mic.
        int BUFFER_SIZE = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);


        // 开始录音线程
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The destroyed check runs once, before recording starts; after that only sampMode
                // ends the loop.
                if (isDestroy) {
                    return;
                }

                // 开始录音
                micAudioRecord.startRecording();
                byte[] audioByte = new byte[BUFFER_SIZE];
                while (sampMode == SampMode.mic) {
                    // The recorder is checked on each pass because switching back to file sampling
                    // nulls it from the main thread.
                    if (micAudioRecord != null) {
                        int volume = getVolume(audioByte, false);
                        // 设置 rgb 律动
                        if (volume - LightRhythmService.MINVOLUME > 0
                                && musicEffect != null && musicState == MusicState.playing) {
                            setRhythmComm(volume);
                        }
                    }
                    try {

                        // The 400 ms sleep matches the Visualizer throttle. An interrupt is
                        // printed and the loop carries on.
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shared by both sampling paths. indexs and lums collect one random position and one
     * brightness for each sample.
     */
    private Random random = new Random();
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    /**
     * Each call adds a random index from 0 to 23 and a brightness from getBrightness. On every
     * third call, the three pairs go to the device in one setPhoneRhythm command with the current
     * effect, and the buffers are cleared. For example, volumes 40, 15 and 70 send brightness 40,
     * 10 and 100.
     */
    private void setRhythmComm(int rms2) {
        int index = random.nextInt(24);
        int lumcln = getBrightness(rms2);
        indexs.add(index);
        lums.add(lumcln);

        if(indexs.size()>=3){
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0),
                    lums.get(1), indexs.get(1), lums.get(2), indexs.get(2), musicEffect.getEffectMode());
            indexs.clear();
            lums.clear();
        }
    }

    @OnClick(R.id.music_details)
    public void onClickDetails(View view) {
        // The details screen gets the running state, RGB support, and whether the selected mode is
        // the phone microphone.
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, CommonRhythmDetailsActivity.class);
    }

    /**
     * Rebuilds the sync device list from the codes carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    /**
     * Loads the stored sync device codes, a JSON string array, for this light. The list is created
     * empty first, so startRhythm gets an empty list rather than null when nothing is stored.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo synchDeviceInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (synchDeviceInfo != null && !StringUtil.isEmpty(synchDeviceInfo.getSynchDeviceCodes())) {
            String s = synchDeviceInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + s);
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> deviceCodes = new Gson().fromJson(s, type);
            getSynchDeviceInfos(deviceCodes);
        }
    }

    /**
     * Matches device codes against the cached device and group list. It adds each matching device
     * once and shows how many were found. The device list is fetched only once, so devices added
     * later are not seen until the fragment is recreated.
     */
    private void getSynchDeviceInfos(List<String> deviceCodes) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem info : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = info.getDeviceInfo();
            if (deviceInfo != null) {
                // contains on mSynchDeviceInfos stops the same device from being added twice when
                // it appears under more than one list item.
                if (deviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo)) && !mSynchDeviceInfos.contains(deviceInfo)){
                    mSynchDeviceInfos.add(deviceInfo);
                }
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so touch events keep going to the view's normal handling.
        return false;
    }

    /**
     * Splits a packed 0xRRGGBB colour into its parts; for example, 0xFF8000 gives {255, 128, 0}.
     * Any alpha bits are masked away.
     */
    private int[] colorData(int color) {
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0xff00) >> 8;
        int b = (color & 0xff);
        return new int[]{r, g, b};
    }

    /**
     * Maps loudness to a 10-100 brightness as (rms2 - 20) * 2. For example, 40 gives 40, 15 gives
     * -10 and so 10, and 80 gives 120 and so 100. Exactly 20 gives 0, because only negative values
     * are raised to 10.
     */
    private int getBrightness(int rms2) {
        int lum;
        int winlum = rms2 - 20;
        lum = winlum * 2;
        if (lum < 0) {
            lum = 10;
        }
        if (lum > 100) {
            lum = 100;
        }
        return lum;
    }
}
