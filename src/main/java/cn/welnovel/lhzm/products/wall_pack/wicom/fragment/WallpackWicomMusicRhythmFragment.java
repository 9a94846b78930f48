/*
 * Runs the music rhythm page of one device, read from the application at init, offering the phone,
 * controller and player rhythm modes that the device's stored capability row allows. Phone and
 * controller rhythm are handed to MusicRhythmManage. Player mode runs its own MediaPlayer over a
 * playlist saved as JSON in preferences under the device serial number. There, a Visualizer on the
 * player's session, or a microphone loop, yields a decibel value and then a brightness, and each
 * three readings become one setPhoneRhythm command. Every playback state change goes through
 * setMusicState, which also starts or stops the device's sync.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import androidx.annotation.NonNull;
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
import cn.welnovel.lhzm.products.wall_pack.wicom.activity.WallpackWicomActivity;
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
 * Holds the playback state shared by the click handlers, the visualizer callback and the
 * microphone thread. musicDTOS is the playlist, musicDTO the current entry, player the active
 * MediaPlayer, and musicState what was last sent to the device.
 */
public class WallpackWicomMusicRhythmFragment extends SigMeshBaseFragment implements View.OnTouchListener {

    /**
     * Mode whose rhythm is currently running. It is null until the first mode switch, so the first
     * stopRhythm call does nothing and the effect listener sends nothing.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    /**
     * Set by startRhythm and cleared by closeAllRhythm; it is only passed on to the details page
     * as rhythm_state.
     */
    public boolean isInRhythm;
    /**
     * Carries the delayed permission request after a mode switch and the delayed colour change
     * after pausing; onDestroyView removes all of its pending callbacks.
     */
    public Handler mHandler = new Handler();
    /**
     * Devices that should follow this device's rhythm; passed to MusicRhythmManage.startRhythm and
     * rebuilt by getSynchDeviceInfos.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    @BindView(R.id.layout_sensitivity)
    public LinearLayout layout_sensitivity;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.play_bt)
    public Button play_bt;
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
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.view_space)
    public Space view_space;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    /**
     * Snapshot of all devices and groups, fetched on the first getSynchDeviceInfos call and reused
     * after that.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * Whether the device supports controller microphone rhythm. Besides adding the CONTROLLER
     * mode, it decides whether the music source selector appears in player mode.
     */
    private boolean isSupportController;
    /**
     * Created on the first loadPlayList call over the musicDTOS field itself and null until then,
     * so code that calls setMusicDTO on it must run after a playlist load.
     */
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    /**
     * Current track. Previous and next lookups find it in musicDTOS by reference, so it should be
     * an element of that list rather than an equal copy.
     */
    private MusicDTO musicDTO;
    /**
     * Released and replaced on every playMusic call; null before the first track, after the
     * current track is deleted, and after closeAllRhythm.
     */
    private MediaPlayer player;
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    private ArrayList<Integer> effectIds;
    /**
     * Playlist shown by the adapter and persisted by loadPlayList; imports add an entry only when
     * no entry with the same path is present.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    /**
     * Mirrors what was last sent to the device; change it only through setMusicState so the device
     * stays in step.
     */
    MusicState musicState = MusicState.stopped;
    /**
     * Chooses what the completion listener plays next; play_mode clicks cycle it through single,
     * list and random.
     */
    PlayMode playMode = PlayMode.list;
    /**
     * Whether player mode takes levels from the playing file through the Visualizer or from the
     * microphone. The Visualizer callback sends levels only in file mode, and the microphone loop
     * runs only while this is mic.
     */
    private SampMode sampMode = SampMode.file;
    private Visualizer mVisualizer;
    private VisualizerView mVisualizerView;
    /**
     * Height of the visualizer view in dp, converted to pixels with the display density, e.g. 50 ×
     * 3.0 = 150 px.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    /**
     * True when the device's colourful page style is one of the RGB styles; passed to the details
     * page as is_support_rgb.
     */
    public boolean isSupportRgb;
    /**
     * While true, onResume skips the microphone check; startRhythm clears it the first time it
     * runs.
     */
    public boolean isFirstRhythm = true;
    private PermissionsDialog audioPermissionDialog;
    /**
     * Seven colours; after a pause, one of them is picked at random and sent to the light.
     */
    private int[] colorArr = new int[]{Color.rgb(255, 0, 0),
            Color.rgb(255, 165, 0), Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 0), Color.rgb(0, 255, 255),
            Color.rgb(0, 0, 255), Color.rgb(139, 0, 255)};
    /**
     * API built from the shared Http instance; used to fetch the server music list for both
     * logged-in users and guests.
     */
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Time of the last level sent from the Visualizer callback, used to throttle sends to one per
     * 400 ms.
     */
    private long timeRgb = 0L;

    /*录音*/
    private AudioRecord micAudioRecord;
    /**
     * Microphone sampling rate in Hz; together with the default input channel and 16-bit PCM it
     * sizes BUFFER_SIZE.
     */
    int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Smallest buffer AudioRecord accepts for these settings; getVolume reads at most this many
     * bytes from the microphone.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Static, so it is shared by every instance and replaced each time init runs.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * 是否拒绝了音频权限
     */
    public boolean isRefuseAudioPermissions;

    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_wicom_music_rhythm;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("come in MusicRhythmFragment");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Asks the device for its current music sensitivity over WiCom.
        DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
        initListener();
        initView();
        requestPermissions();
        getCacheSynchDevices();
        // Shows the list icon to match the default playMode, which is list.
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }

    /**
     * Rebuilds the playlist from preferences. Clearing first keeps repeated mode switches from
     * duplicating entries; loadPlayList then writes the list back and creates or refreshes the
     * adapter.
     */
    void initMusicData(){
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    private void initView() {
        // Everything in this block depends on the stored capability row. If none exists, effectIds
        // and rhythmModes stay null and only the wave and pickup UI are set up.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> effectNames = new ArrayList<>();
            effectIds = new ArrayList<>();
            // The four names and the four ids below are parallel lists. The label set depends on
            // isSupportMirage; the ids do not.
            effectNames.add(getResources().getString(isSupportMirage ? R.string.multicolor030 : R.string.strip007));
            effectNames.add(getResources().getString(isSupportMirage ? R.string.multicolor031 : R.string.strip008));
            effectNames.add(getResources().getString(isSupportMirage ? R.string.multicolor029 : R.string.strip006));
            effectNames.add(getResources().getString(isSupportMirage ? R.string.multicolor033 : R.string.strip107));
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            musicEffect.setEffectData(effectNames, effectIds);
            // Starts on the first effect, whose id is effectIds.get(0).
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));
            // Stores the version in the service's static field, which is shared with any other
            // rhythm code.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike();
            isSupportController = commonLightInfo.getIsSupportControllerMike();
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();
            rhythmModes = new ArrayList<>();
            // Modes are offered in a fixed order (phone, controller, player), keeping only those
            // the device supports; the first of them becomes the selected mode.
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
            // The page code string is split on commas, e.g. two comma-separated codes give a list
            // of two, and the page style derived from that list decides isSupportRgb.
            String[] codes = commonLightInfo.getColorfulPageCode().split(",");
            List<String> colorfulCodes = Arrays.asList(codes);
            if (colorfulCodes != null) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(colorfulCodes);
                if (codes != null) {
                    isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB || pageStyle == ColorfulPageStyle.RGB ||
                            pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || pageStyle == ColorfulPageStyle.RGB_CCT ||
                            pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || pageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }
        initWaveUI();
        // Marks the music file as the pickup source, matching the default sampMode of file.
        setPickupTypeUI(false);


    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume after rhythm has first started, re-runs the microphone check, which
        // restarts rhythm for the current mode when permission is granted.
        if (!isFirstRhythm) {
            requestMicrophonePermission();
        }
        ((WallpackWicomActivity) getActivity()).setSwitch(true,false);
    }

    public void requestMicrophonePermission() {
        // Once the user has denied the request from this fragment, no further prompts or restarts
        // happen, since nothing in this class resets the flag.
        if (isRefuseAudioPermissions) {
            return;
        }
        //检查是否有麦克风权限
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.AUDIO)) {
            // Permission is granted, so rhythm starts for whichever mode is selected now.
            switchRhythmPage();
        } else {
            //检查之前是否申请过麦克风权限
            if (PermissionsUtils.isRequestedAudio()) {
                // Only one explanation dialog is shown at a time.
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                String message = getResources().getString(R.string.permission_019);
                // The dialog's action sends the user to the app's permission settings, because
                // this branch runs only after the system request was already made once.
                audioPermissionDialog = new PermissionsDialog(mContext, message, true, () -> {
                    PermissionsUtils.manualSetPermission(getActivity());
                });
                audioPermissionDialog.show();
            } else {
                // Records the first request before making it, so the next check takes the dialog
                // branch.
                PermissionsUtils.setRequestedAudio();
                permissionsManager.requestPermission((list, aBoolean) -> {
                    if (aBoolean) {
                        switchRhythmPage();
                    } else {
                        // A denial only sets the flag; rhythm is not started.
                        isRefuseAudioPermissions = true;
                    }
                }, PermType.AUDIO);
            }
        }
    }

    public void switchRhythmPage() {
        // Uses the mode the mode view reports now, not lastModeType.
        startRhythm(musicModes.getCurrentMode());
    }

    @OnClick({R.id.imageView_import_musics, R.id.add_music})
    public void onAddMusic(View view) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * Duplicate check by exact path string; e.g. two entries with the same file path but different
     * names count as the same track.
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

    /*保存到本地*/
    void saveToPhysics(List<MusicDTO> musicDTOS, String key) {
        String str = new Gson().toJson(musicDTOS);
        LKLog.debug("saveToPhysics key = " + key + "==> " + str);
        PreferencesUtils.putString(MyApplication.getApp(), key, str);
    }

    /**
     * Returns true when url equals the path of any entry, and also as soon as it reaches an entry
     * whose path contains .mp3.temp, whatever url is. A null or empty list gives false.
     */
    boolean isExist(String url) {
        if (musicDTOS == null) {
            return false;
        }
        if (musicDTOS.size() == 0) {
            return false;
        }
        for (MusicDTO musicDTO : musicDTOS) {
            if(musicDTO.getPath().indexOf(".mp3.temp") != -1){
                return true;
            }
            if (url.equals(musicDTO.getPath())) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent eventBean) {
        LKLog.debug("dev_onEnterBackground == 11 ");
        if (player != null) {
            LKLog.debug("dev_onEnterBackground == 22 ");
            player.stop();
            setMusicState(MusicState.stopped);
            updatePlayButtonState();
        }
    }

    /*从本地获取*/
    void loadFromPhysics(String key) {
        // Reads the JSON list written by saveToPhysics; an absent or empty value leaves the
        // playlist unchanged.
        String str = PreferencesUtils.getString(MyApplication.getApp(), key);
        if (str == null || "".equals(str)) {
            return;
        }
        List<MusicDTO> musicDTOSs = new Gson().fromJson(str, new TypeToken<List<MusicDTO>>() {
        }.getType());
        if (musicDTOSs == null) {
            return;
        }
        if (musicDTOSs.size() > 0) {
            for (MusicDTO musicDTO : musicDTOSs) {
                // Entries whose path contains .mp3.temp are skipped. Others are appended to
                // whatever musicDTOS already holds, but only when isExist reports no match.
                if (musicDTO.getPath().indexOf(".mp3.temp") == -1) {
                    if (!isExist(musicDTO.getPath())) {
                        musicDTOS.add(musicDTO);
                    }
                }
            }
            LKLog.debug("loadFromPhysics key = " + key + "==> " + str);
            LKLog.debug("loadFromPhysics key = " + musicDTOS.size());
        }
    }

    /**
     * Offers three sources. Local and server results each go through ImportMusicDialog; the
     * local-area-network option does nothing.
     */
    void showImportDialog() {
        new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                // The loading indicator is dismissed in the scan callback, or in the server
                // success and failure callbacks.
                showLoading();
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> musicDTOS) {
                        dismissLoading();
                        new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, musicDTOS, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> musicDTOS) {
                                // The callback parameter hides the musicDTOS field, so the field
                                // is reached through the outer class reference.
                                if (musicDTOS != null && musicDTOS.size() > 0) {
                                    for (int i = 0; i < musicDTOS.size(); i++) {
                                        LKLog.debug("musicDTO is " + musicDTOS.get(i).toString());
                                        MusicDTO musicDTO = musicDTOS.get(i);
                                        if (!isMusicExist(musicDTO)) {
                                            WallpackWicomMusicRhythmFragment.this.musicDTOS.add(musicDTO);
                                        }
                                    }
                                    // Reloading saves the merged list to preferences and refreshes
                                    // the adapter. It also ensures the adapter exists before
                                    // setMusicDTO below.
                                    loadPlayList(WallpackWicomMusicRhythmFragment.this.musicDTOS);
                                    PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
                                    // With audio permission, the last list entry starts at once.
                                    // When every selected track was already present, that is the
                                    // existing last entry.
                                    if (permissionsManager.checkPermission(PermType.AUDIO)) {
                                        playMusic(WallpackWicomMusicRhythmFragment.this.musicDTOS.get(WallpackWicomMusicRhythmFragment.this.musicDTOS.size() - 1));
                                        updatePlayButtonState();
                                        musicPlayListAdapter.setMusicDTO(WallpackWicomMusicRhythmFragment.this.musicDTOS.get(WallpackWicomMusicRhythmFragment.this.musicDTOS.size() - 1));
                                        musicPlayListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }).show();
                    }
                });
            }

            @Override
            public void importFromServer() {
                LKLog.debug("===> importFromServer <===");
                showLoading();
                // Logged-in users and guests use different endpoints. Both request page 1 with a
                // page size of 10000, and both pass the result to handleRequestMusicList.
                if (HomeUtil.isLogin()) {
                    requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                        @Override
                        public void success(MusicDOInfo result) {
                            handleRequestMusicList(result);
                        }

                        @Override
                        public void fail(int code) {
                            LKLog.debug("===> importFromServer <=== fail");
                            dismissLoading();
                        }
                    });

                } else {
                    requestApi.getTouristMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                        @Override
                        public void success(MusicDOInfo result) {
                            handleRequestMusicList(result);
                        }

                        @Override
                        public void fail(int code) {
                            LKLog.debug("===> importFromServer <=== fail");
                            dismissLoading();
                        }
                    });
                }
            }

            @Override
            public void importFromLocalAreaNetwork() {

            }
        }).show();
    }

    /**
     * Turns server entries into not-yet-downloaded MusicDTOs whose path is the remote URL, shows
     * them for selection, and merges the chosen ones as a local import does. A missing or empty
     * list shows nothing.
     */
    public void handleRequestMusicList(MusicDOInfo result) {
        LKLog.debug("===> importFromServer <===  success");
        dismissLoading();
        List<MusicDO> musicDOS = result.getList();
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
                // time is a number of seconds as text, e.g. "215" gives 3 minutes and 35 seconds,
                // shown as 03:35. A non-numeric value makes parseInt throw.
                int minute = Integer.parseInt(musicDO.getTime()) / 60;
                int second = Integer.parseInt(musicDO.getTime()) % 60;
                musicDTO.setDurationFormat(String.format("%02d:%02d", minute, second));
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
                            // Network picks must pass both checks: no entry with the same path,
                            // and no match or temp entry reported by isExist.
                            if (!isMusicExist(musicDTO)) {
                                if (!isExist(musicDTO.getPath())) {
                                    WallpackWicomMusicRhythmFragment.this.musicDTOS.add(musicDTO);
                                }
                            }
                        }
                        loadPlayList(WallpackWicomMusicRhythmFragment.this.musicDTOS);
                        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
                        if (permissionsManager.checkPermission(PermType.AUDIO)) {
                            playMusic(WallpackWicomMusicRhythmFragment.this.musicDTOS.get(WallpackWicomMusicRhythmFragment.this.musicDTOS.size() - 1));
                            updatePlayButtonState();
                            musicPlayListAdapter.setMusicDTO(WallpackWicomMusicRhythmFragment.this.musicDTOS.get(WallpackWicomMusicRhythmFragment.this.musicDTOS.size() - 1));
                            musicPlayListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }).show();
        }
    }

    private void initListener() {
        // Reselecting the active mode is ignored. Otherwise the listener shows the panels of the
        // new mode, stops the rhythm of the previous mode, and after 1.5 s re-checks the
        // microphone permission, which starts rhythm for the mode selected at that time.
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType modeType) {
                if (lastModeType != null && lastModeType == modeType) {
                    return;
                }
                // Phone and controller modes share one layout: the wave and the sensitivity
                // slider, without the playlist.
                if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                    layout_sensitivity.setVisibility(View.VISIBLE);
                    syncRhythmView.setVisibility(View.GONE);
                }
                if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                    layout_sensitivity.setVisibility(View.VISIBLE);
                    syncRhythmView.setVisibility(View.GONE);
                }
                if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
                    // The source selector appears only when the device supports controller
                    // microphone pickup.
                    musicSource.setVisibility(isSupportController ? View.VISIBLE : View.GONE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    view_space.setVisibility(View.VISIBLE);
                    layout_sensitivity.setVisibility(View.GONE);
                    syncRhythmView.setVisibility(View.GONE);
                    //初始化歌曲列表
                    initMusicData();
                    // Switching to player reloads the list from preferences and selects its first
                    // track without playing it; an empty list shows the import placeholder
                    // instead.
                    if(musicDTOS == null || musicDTOS.size() <= 0){
                        showNotPlayList();
                    }
                    if(musicDTOS != null && musicDTOS.size() >= 1){
                        musicDTO = musicDTOS.get(0);
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }
                }
                // Stops the previous mode before lastModeType is overwritten; on the first switch
                // it is null and nothing is stopped.
                stopRhythm(lastModeType);
                // onDestroyView drops this delayed call if the view goes away first.
                mHandler.postDelayed(() -> requestMicrophonePermission(), 1500);
                lastModeType = modeType;
            }
        });
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            // Sends the new effect id to whichever engine is running. In player mode with file
            // pickup nothing is sent here, because setRhythmComm reads musicEffect.getEffectMode
            // with every command.
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect effect, int effectId) {
                LogUtil.e("------onSwitch----" + effect);
                if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null) {
                        rhythmService.setSwitchMode(effectId);
                    }
                } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectId);
                } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER && sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effectId);
                }
            }
        });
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
     * Starts the anim_music_bg animation on the background image with a linear interpolator and no
     * start delay, or clears it.
     */
    private void musicBgAnimation(boolean isPlaying) {
        if (isPlaying) {
            Animation musicBgAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            LinearInterpolator lin = new LinearInterpolator();
            musicBgAnimation.setInterpolator(lin);
            musicBgAnimation.setStartOffset((long) 0);
            layout_music_bg.startAnimation(musicBgAnimation);
        } else {
            layout_music_bg.clearAnimation();
        }
    }

    /**
     * Marks rhythm as active and ends the first-run state. Phone and controller modes hand the
     * device, the wave bar, the effect and the sync devices to MusicRhythmManage. Player mode
     * calls start only if musicState is already playing, so a track paused by stopRhythm stays
     * paused until play is pressed.
     */
    public void startRhythm(SwitchRhytmModeView.ModeType type) {
        isInRhythm = true;
        isFirstRhythm = false;
        if (type == SwitchRhytmModeView.ModeType.PHONE || type == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, type,
                    musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (type == SwitchRhytmModeView.ModeType.PLAYER && player != null) {
            if (musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }
    }

    /**
     * Counterpart of startRhythm for the given mode; a null type, or player mode with no player,
     * does nothing. A playing track is paused rather than stopped, so its position is kept.
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType type) {
        if (type == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (type == SwitchRhytmModeView.ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (type == SwitchRhytmModeView.ModeType.PLAYER && player != null) {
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
     * Each state change is also a device command: playing starts device rhythm sync, while pausing
     * and stopped stop it. The field is set after the command, so the old state is still visible
     * during the call.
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
     * Requests media read, write and microphone permissions together. The result is ignored here;
     * the microphone permission is checked again before rhythm starts or a track plays.
     */
    private void requestPermissions() {
        PermissionsManager.getInstance(mContext).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
                                                                       @Override
                                                                       public void result(List<PermResult> permissions, boolean isAllGranted) {

                                                                       }
                                                                   },
                PermType.READ_MEDIA_AUDIO,
                PermType.READ_MEDIA_IMAGES,
                PermType.READ_MEDIA_VIDEO,
                PermType.WRITE,
                PermType.AUDIO);
    }



    /**
     * Sets up the wave bar's look with a random placeholder sample, then the sensitivity slider.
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
            public void onProgressChanged(@NonNull WaveformSeekBar waveformSeekBar, int progress, boolean fromUser) {

            }
        });
        waveformSeekBar.release();

        // The slider starts from the value saved for this device code, or from
        // LightRhythmService.MINVOLUME when nothing has been saved.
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
                // Only the final value is sent, when the finger lifts. It is then saved under the
                // same per-device key that the play_more dialog uses.
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),seekBar.getProgress());
                SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()),seekBar.getProgress());
            }
        });
    }

    /**
     * Fifty random bar heights from 0 to 49, used only for the look of the wave bar.
     */
    private int[] getDummyWaveSample() {
        Random random  = new Random();
        int[] arr = new int[50];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = random.nextInt(50);
        }
        return arr;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 1, granted ends true only if every result is PERMISSION_GRANTED; the
        // call always goes on to super.
        if (requestCode == 1) {
            boolean granted = true;
            for (int i = 0; i < permissions.length; i++) {
                granted = granted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Needs player to be set, because the Visualizer attaches to its audio session; playMusic
     * calls this right after creating the player. The view is created and added once, hidden,
     * while the Visualizer is released and rebuilt for each new session.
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
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // Uses the largest capture size the device allows, which is the upper end of
        // getCaptureSizeRange.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Capture runs at half the maximum rate with both waveform and FFT data requested, though
        // only the waveform callback uses its data.
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                // Capture callbacks can still arrive after destruction or while paused or stopped;
                // both cases are dropped.
                if(isDestroy){
                    return;
                }
                if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                    return;
                }
                mVisualizerView.updateVisualizer(bytes);
                // Only file pickup drives the light from here, at most once per 400 ms. If the
                // last send was at time t, callbacks at t+150 and t+420 ms give one more send, at
                // t+420.
                if (sampMode == SampMode.file) {
                    long ltime = System.currentTimeMillis();
                    if (ltime - timeRgb > 400) {
                        timeRgb = ltime;
                        int value = getVolume(bytes, true);
                        if (musicEffect != null && musicState == MusicState.playing) {
                            setRhythmComm(value);
                        }
                    }
                }
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, true);
    }


    /**
     * Mean square of the bytes in decibels, plus 20. With isFile the whole array counts; otherwise
     * it first reads from the microphone and divides by the number of bytes read. Example: 1024
     * bytes each of magnitude 10 give 102400 / 1024 = 100, 10 × log10(100) = 20, plus 20 gives 40.
     */
    private int getVolume(byte[] bytes, boolean isFile) {
        int l = isFile ? bytes.length : micAudioRecord.read(bytes, 0, BUFFER_SIZE);
        long v = 0;
        // 将 buffer 内容取出，进行平方和运算
        for (int j = 0; j < bytes.length; j++) {
            v += bytes[j] * bytes[j];
        }
        // 平方和除以数据总长度，得到音量大小。
        //分贝
        double BDvalue = 10 * Math.log10((double) v / l) + 20;
        LogUtil.e("TZG", "分贝值:" + BDvalue);
        return (int) BDvalue;
    }


    /**
     * RMS of the bytes scaled by 32768, in decibels, with a negative result returned as its
     * absolute value; e.g. an RMS of 0.01 gives 20 × log10(0.01) = −40, returned as 40.
     */
    private double waveFormDataCaptureTodbAmp(byte[] waveForm) {
        int samplesLen = waveForm.length;
        double amplitude_rms = 0.0;
        for (int i = 0; i < samplesLen; i++) {
            double shortValue = waveForm[i] / 32768.0;
            amplitude_rms += shortValue * shortValue;
        }
        amplitude_rms = Math.sqrt(amplitude_rms / samplesLen);
        // 分贝
        double decibel;
        decibel = 20 * Math.log10(amplitude_rms);
        return decibel < 0 ? Math.abs(decibel) : decibel;

    }

    /**
     * Pairs bytes little-endian into 16-bit values and sums their squares after scaling by 32768.
     * It divides the sum by fft.length and again by 2, takes the root, and returns the decibel
     * value made non-negative; a zero sum returns 0.
     */
    private double fftDataCaptureTodbAmp(byte[] fft) {
        int bytesLen = fft.length / 2;
        double amplitude_rms = 0.0;
        for (int i = 0; i < bytesLen; i++) {
            int shortValue = (fft[2 * i + 1] << 8 | fft[2 * i]);
            double scale_shortValue = shortValue / 32768.0;
            amplitude_rms += scale_shortValue * scale_shortValue;
        }
        amplitude_rms = Math.sqrt(amplitude_rms / fft.length / 2);
        double decibel = 0;
        if (amplitude_rms != 0.0) {
            decibel = 20 * Math.log10(amplitude_rms);
        }
        return decibel < 0 ? Math.abs(decibel) : decibel;
    }

    /**
     * Splits the buffer into roughly three thirds and sums the absolute byte values of each into
     * red, green and blue. Each sum is wrapped to 0–255 by modulo, e.g. a sum of 300 becomes 44.
     */
    private int audioToRGB(byte[] buffer) {
        int mod = buffer.length / 3;
        int R = 0;
        int G = 0;
        int B = 0;
        for (int i = 0; i < buffer.length; i++) {
            if (i < mod) {
                R += Math.abs(buffer[i]);
            }
            if (i > mod && i < (mod * 2)) {
                G += Math.abs(buffer[i]);
            }
            if (i > (mod * 2) && i < (mod * 3)) {
                B += Math.abs(buffer[i]);
            }
        }
        return Color.rgb(R % 256, G % 256, B % 256);
    }

    /**
     * Joins bytes as text with a comma before each value, e.g. {1, -2} gives ",1,-2"; an empty
     * array gives an empty string.
     */
    private String bytesToString(byte[] bytes) {
        String string = "";
        for (int i = 0; i < bytes.length; i++) {
            string += ("," + bytes[i]);
        }
        return string;
    }


    /**
     * Starts a track from the beginning. Paths containing http are treated as URLs and all others
     * as files. The previous player is released and MediaPlayer.create builds a new one; if that
     * returns null, the track is still remembered as current and the state becomes stopped.
     */
    private void playMusic(MusicDTO musicDTO) {
        if (musicDTO == null) {
            return;
        }
        // Only a playing or paused player is stopped and reset here. After onEnterBackground the
        // state is stopped, so that player is released without a reset.
        if (musicState == MusicState.playing || musicState == MusicState.pausing) {
            player.stop();
            player.reset();
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        }
        Uri parse = null;
        if (musicDTO.getPath().indexOf("http") != -1) {
            parse = Uri.parse(musicDTO.getPath());
        } else {
            parse = Uri.fromFile(new File(musicDTO.getPath()));
        }
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(getContext(), parse);
        // Set before the null check, so play, next and previous still know the chosen track after
        // a failed load.
        this.musicDTO = musicDTO;
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        // The order is needed: the state is set first so the device starts syncing, then the
        // Visualizer is attached to the new session and enabled before playback begins.
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        // Inside the listener, musicDTO is this call's parameter, so single mode replays exactly
        // this track. List and random modes ask getNextMusic or getRandomMusic, and a null result
        // makes playMusic return at once.
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);
                if (playMode == PlayMode.single) {
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                } else if (playMode == PlayMode.list) {
                    MusicDTO nextMusic = getNextMusic();
                    playMusic(nextMusic);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(nextMusic);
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
     * Picks an index uniformly from 0 to size − 1, e.g. size 5 and Math.random 0.73 give 3.65,
     * truncated to 3; the current track can be picked again. Returns null for an empty list or
     * when there is no current track.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }
        double randomNumber;
        randomNumber = 0 + (Math.random() * (musicDTOS.size()));
        LKLog.debug("randomNumber ==> " + (int) randomNumber);
        return musicDTOS.get((int) randomNumber);
    }

    /**
     * Only a playing player is paused; the pause is also sent to the device through setMusicState.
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
     * Resumes a paused player in place, or restarts the current track through playMusic when
     * stopped, for example after onEnterBackground.
     */
    public void rePlayMusic() {
        if (musicState == MusicState.pausing) {
            if (player != null) {
                player.start();
            }
            setMusicState(MusicState.playing);
        } else if (musicState == MusicState.stopped) {
            if (null != musicDTO) {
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
     * Always persists the list under the device serial number, even when it was just loaded from
     * preferences. The adapter is built once over the musicDTOS field, not the argument, and later
     * calls only notify it; afterwards the playlist panel is shown.
     */
    private void loadPlayList(List<MusicDTO> musicDTOS) {
        /*保存音乐列表到本地内存*/
        saveToPhysics(musicDTOS, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOS.size());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());//这里用线性显示 类似于listview
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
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

    /**
     * Transport, play mode and pickup source buttons. Track changes go through
     * requestMicrophonePermissionBtn, so controllability and the microphone permission are checked
     * first.
     */
    @OnClick({R.id.next_bt, R.id.previous_bt, R.id.play_more,R.id.play_bt,R.id.play_mode
            ,R.id.radio_musicfile_view,R.id.radio_microphone_view})
    public void onViewClicked2(View v) {
        switch (v.getId()) {
            case R.id.next_bt:
                LKLog.debug("===> next_bt <===");
                MusicDTO nextMusic = getNextMusic();
                if (nextMusic == null) {
                    return;
                }
                requestMicrophonePermissionBtn(3, nextMusic);
                break;
            case R.id.play_more:

                // Opens the sensitivity dialog at the saved level. The result goes to the device,
                // the preferences and the slider, so all three agree.
                SensitivityDialog s = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                s.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int level) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),level);
                        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()),level);
                        sensitivity_seekbar.setProgress(level);
                    }
                });
                s.show();
                break;
            case R.id.previous_bt:
                LKLog.debug("===> previous_bt <===");
                MusicDTO previousMusic = getPreviousMusic();
                if (previousMusic == null) {
                    return;
                }
                requestMicrophonePermissionBtn(2, previousMusic);
                break;
            case R.id.play_bt:
                LKLog.debug("===> play_bt <===");
                // Pausing also sends one of colorArr's colours to the light 500 ms later, picked
                // by a random index from 0 to 6.
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    mHandler.postDelayed(() -> {
                        int index = (int) (Math.random() * colorArr.length);
                        SigmeshClient.getInstance().setLightRgb(colorArr[index]);
                    }, 500);
                    //发送指令更改颜色
                    updatePlayButtonState();
                } else {
                    if (musicDTO != null) {
                        requestMicrophonePermissionBtn(1, musicDTO);
                    }
                }
                break;
            case R.id.play_mode:
                LKLog.debug("===> play_mode <===");
                // Cycles single → list → random → single, showing a toast and the icon for the new
                // mode.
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
            case R.id.radio_microphone_view:
                // The controller engine starts only when switching from file pickup, so a repeated
                // tap does not start it twice; the file button stops it under the same rule.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view:
                if (sampMode != SampMode.file) {
                    MusicRhythmManage.getInstance(getActivity()).stopController();
                }
                sampMode = SampMode.file;
                setPickupTypeUI(false);
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 resumes the current track; types 2, 3 and 4 play the given track and mark it in the
     * list. Nothing happens if the device is not controllable or the permission was refused.
     * Without permission, the settings dialog appears only if a request was made before; otherwise
     * the click is dropped.
     */
    public void requestMicrophonePermissionBtn(int type, MusicDTO musicDTO) {
        if(!HomeUtil.isControllable(mDeviceDto,mContext)){
            return;
        }
        if (isRefuseAudioPermissions) {
            return;
        }
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.AUDIO)) {
            switch (type) {
                case 1:
                    //播放音乐
                    if (this.musicDTO != null) {
                        rePlayMusic();
                        updatePlayButtonState();
                    }
                    break;
                case 2://上一条
                case 3://下一条
                case 4://列表item
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
            }
        } else {
            //检查之前是否申请过麦克风权限
            if (PermissionsUtils.isRequestedAudio()) {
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
     * Handles the delete button and a tap on a playlist row.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                case R.id.tv_delete: {
                    LKLog.debug("delete => " + position);
                    CommonCenterDialog commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete),
                            getResources().getString(R.string.common_frame_222), getResources().getString(R.string.common_group_021),
                            new CommonCenterDialog.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    // Deleting the playing or paused track first tears down the
                                    // player and clears the current track, so play, previous and
                                    // next no longer refer to it.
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
                                    // Removal is by position, and loadPlayList then saves the
                                    // shortened list.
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
                    break;
                }
                case R.id.ll_conent_click: {
                    // A row tap plays that entry after the same checks as the transport buttons.
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                }
                default:
                    break;
            }
        }
    };

    /**
     * true marks the microphone as selected and false the music file, swapping the radio drawables
     * and text colours to match.
     */
    private void setPickupTypeUI(boolean isRecording) {
        radioMusicFile.setBackgroundResource(isRecording ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isRecording ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isRecording ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isRecording ? R.color.color_999999 : R.color.theme_color));

    }

    /**
     * How the completion listener picks the next track: the same track, the following track with
     * wrap-around, or a random track.
     */
    enum PlayMode {
        single,
        list,
        random
    }

    /**
     * Local playback state; every change made through setMusicState is mirrored to the device.
     */
    enum MusicState {
        playing,
        pausing,
        stopped
    }

    /**
     * Source of levels in player mode: the playing file via the Visualizer, or the microphone.
     */
    enum SampMode {
        file,
        mic
    }

    /**
     * Finds the current track by reference and steps back with wrap-around, e.g. index 0 in a list
     * of 4 gives index 3. If the current track is not in the list, position stays 0 and the last
     * entry is returned.
     */
    private MusicDTO getPreviousMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }
        int position = 0;
        for (int j = 0; j < musicDTOS.size(); j++) {
            if (musicDTOS.get(j) == musicDTO) {
                position = j;
                break;
            }
        }
        position = position - 1;
        if (position >= 0) {
            return musicDTOS.get(position);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Steps forward from the current track with wrap-around, e.g. index 2 in a list of 3 moves
     * past the end and returns the first entry. A current track not found by reference counts as
     * index 0. Returns null only for an empty list or when there is no current track.
     */
    private MusicDTO getNextMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }
        int position = 0;
        for (int j = 0; j < musicDTOS.size(); j++) {
            if (musicDTOS.get(j) == musicDTO) {
                position = j;
                break;
            }
        }
        position = position + 1;
        if (position < musicDTOS.size()) {
            return musicDTOS.get(position);
        } else {
            if (position - 1 == musicDTOS.size() - 1) {
                return musicDTOS.get(0);
            }
        }
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * The only code here that sets the play button drawable, so it is called after each musicState
     * change made from a click or a track change.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_bt_white_light));
        } else {
            play_bt.setBackground(getResources().getDrawable(R.mipmap.ic_music_pause_white_light));
        }
    }

    /**
     * Shows the import placeholder instead of the playlist.
     */
    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stops whatever rhythm runs, then navigates. Type 1 closes the activity, 2 switches to page
     * index, 3 calls switchLight and 4 opens the settings page; any other type only stops. In
     * player mode the player is stopped, released and cleared, and the device sync is stopped.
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
                musicPlayListAdapter.setMusicDTO(null);
                musicPlayListAdapter.notifyDataSetChanged();
                updatePlayButtonState();
            }
        } else {
            MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();
        }

        switch (type) {
            case 1:
                AppManager.getAppManager().finishActivity(WallpackWicomActivity.class);
                break;
            case 2:
                /*灯效*/
                ((WallpackWicomActivity) getActivity()).switchPage(index);
                break;
            case 3:
                ((WallpackWicomActivity) getActivity()).switchLight();
                break;
            case 4:/*设置*/
                ((WallpackWicomActivity) getActivity()).switchSetPage();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        // Events that arrive after destruction are ignored.
        if(this.isDestroy){
            return;
        }
        setRhythmSensitiv(event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + sensitiv.toString());
        // Only replies with cmd 2 or 0 update the sensitivity; replies with any other cmd value
        // are logged and dropped.
        if (sensitiv.cmd == 2) {
            setRhythmSensitiv(sensitiv.value);
        } else if (sensitiv.cmd == 0) {
            setRhythmSensitiv(sensitiv.value);
        }
    }

    public void setRhythmSensitiv(int sensitiv) {
        // Converts the level with MeshLightUtils and stores it in the static
        // LightRhythmService.MINVOLUME, the threshold that the microphone loop subtracts from each
        // reading.
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(sensitiv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases playback and the visualizer, and then the rhythm service, when the
        // fragment is destroyed.
        if (null != player) {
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
        // Drops the delayed permission request and colour change so they never run after the views
        // are gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Creates a new microphone recorder at 8000 Hz with 16-bit PCM and reads it on a pool thread
     * every 400 ms for as long as sampMode stays mic. A reading goes to the light only if it
     * exceeds LightRhythmService.MINVOLUME and music is playing; e.g. 55 dB against a threshold of
     * 40 gives level 15 and is sent.
     */
    public void getNoiseLevel() {
        int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT);

        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Checked once before recording starts; inside the loop, only a change of sampMode
                // ends it.
                if(isDestroy){
                    return;
                }
                micAudioRecord.startRecording();
                byte[] buffer = new byte[BUFFER_SIZE];
                while (sampMode == SampMode.mic) {
                    if (micAudioRecord != null) {
                        //分贝
                        int value = getVolume(buffer, false);
                        int level = value - LightRhythmService.MINVOLUME;
                        if (level > 0) {
                            if (musicEffect != null && musicState == MusicState.playing) {
                                setRhythmComm(value);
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
     * Shared source for the random effect index in setRhythmComm.
     */
    private Random random = new Random();
    /**
     * Pending indexes and brightness values; setRhythmComm sends them three pairs at a time.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    /**
     * Queues one pair, a random index from 0 to 23 and a brightness from getBrightness. Every
     * third call sends all three pairs with the current effect in one setPhoneRhythm command, then
     * clears both lists. With readings 400 ms apart, a command goes out at most about every 1.2 s.
     */
    private void setRhythmComm(int value) {
        int index = random.nextInt(24);
        int lum = getBrightness(value);
        indexs.add(index);
        lums.add(lum);
        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0),
                    lums.get(1), indexs.get(1), lums.get(2), indexs.get(2), musicEffect.getEffectMode());
            indexs.clear();
            lums.clear();
        }
    }

    @OnClick({R.id.music_more})
    public void onClickDetails(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
        startActivity(bundle, SigmeshRhythmDetailsActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    /**
     * Creates mSynchDeviceInfos, which getSynchDeviceInfos clears and fills, then restores this
     * device's saved sync list, stored as a JSON array of device codes.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo != null) {
            String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            if (!StringUtil.isEmpty(synchDeviceCodes)) {
                LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
                getSynchDeviceInfos(new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
                }.getType()));
            }
        }
    }

    /**
     * Keeps the devices whose code is in synchDeviceCodes, each once, in the order of the device
     * snapshot, and shows their count. The snapshot is fetched only on the first call, so devices
     * added later are not matched.
     */
    private void getSynchDeviceInfos(List<String> synchDeviceCodes) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem item : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null && synchDeviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))
                    && !mSynchDeviceInfos.contains(deviceInfo)) {
                mSynchDeviceInfos.add(deviceInfo);
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * Shows a small menu above the anchor view with sensitivity and sync entries.
     */
    private void playMorePopupWindow(View view) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.view_popup_play_more, null, false);
        TextView tvSensitivity = popupView.findViewById(R.id.popup_text_sensitivity);
        TextView tvSync = popupView.findViewById(R.id.popup_text_sync);
        PopupWindow popWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // measure(0, 0) measures with unspecified specs, so the popup's size is known before it is
        // placed.
        popupView.measure(0, 0);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();
        int[] location = new int[2];
        popWindow.setOutsideTouchable(true);
        view.getLocationOnScreen(location);
        // Aligns the popup's right edge with the anchor's right edge and places it 10 dp above the
        // anchor; e.g. anchor x 600, anchor width 80 and popup width 300 give x = 600 + 40 − 300 +
        // 40 = 380.
        popWindow.showAtLocation(view, 0, (location[0] + view.getWidth() / 2) - width + view.getWidth() / 2, location[1] - height - Dp2PxUtil.dip2px(mContext, 10));
        tvSensitivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensitivityDialog s = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                s.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int level) {
                        // This path only sends the level to the device; it neither saves the level
                        // nor moves the slider.
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),level);
                    }
                });
                s.show();
                popWindow.dismiss();
            }
        });
        tvSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                /*去同步页面*/
                Bundle bundle = new Bundle();
                bundle.putBoolean("rhythm_state", isInRhythm);
                bundle.putBoolean("is_support_rgb", isSupportRgb);
                bundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE);
                startActivity(bundle, SigmeshRhythmDetailsActivity.class);
            }
        });
    }


    // 将像素信号转换为对应的 RGB 值
    private int[] colorData(int pixel) {
        // Masks and shifts each 8-bit channel out of an RGB int, e.g. 0x12AB34 gives 18, 171 and
        // 52.
        int red = (pixel & 0xFF0000) >> 16;
        int green = (pixel & 0xFF00) >> 8;
        int blue = (pixel & 0xFF);
        return new int[]{red, green, blue};
    }

    /**
     * Maps a decibel value to brightness as (value − 20) × 2, clamped to at most 100, with
     * negative results raised to 10. E.g. 40 gives 40, 80 gives 120 then 100, 15 gives −10 then
     * 10, and 20 gives 0.
     */
    private int getBrightness(int value) {
        int brightness = (value - 20) * 2;
        brightness = brightness < 0 ? 10 : brightness;
        brightness = brightness > 100 ? 100 : brightness;
        return brightness;
    }
}
