/*
 * Runs music-driven lighting for one light. The device's stored capability record decides which
 * rhythm sources are offered: the phone microphone, the controller microphone, or a music player
 * in the app. Switching sources stops the old one and, once the audio permission check passes,
 * starts the new one. In player mode, a track list saved per device serial number feeds a
 * MediaPlayer, and a Visualizer on its audio session turns waveform captures into decibel values,
 * then brightness levels sent to the light three at a time with random color indexes. Callbacks
 * share musicState, player, the current musicDTO, the musicDTOS list, sampMode and lastModeType;
 * init must run first because it sets the static mDeviceDto that most methods read.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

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
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkActivity;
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
import cn.welnovel.lhzm.widget.SwitchRhytmModeView.ModeType;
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

public class StringLightTelinkMusicRhythmFragment extends BaseBindFragment implements View.OnTouchListener {

    /**
     * ButterKnife fills these view fields from the views with matching ids in the layout named by
     * getViewId, so they can only be used after binding.
     */
    @BindView(R.id.layout_music_bg)
    public ImageView layout_music_bg;
    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.music_effect)
    public SwitchRhytmEffectView musicEffect;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    /**
     * Carries the delayed permission request after a mode switch and the delayed random color
     * after a pause; onDestroyView removes every pending callback so none of them runs against
     * views that are gone.
     */
    public Handler mHandler = new Handler();
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_microphone_view)
    public LinearLayout radioMicroPhoneView;
    @BindView(R.id.tv_radio_microphone)
    public TextView tv_radio_microphone;
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.radio_musicfile_view)
    public LinearLayout radioMusicFileView;
    @BindView(R.id.tv_radio_musicfile)
    public TextView tv_radio_musicfile;
    @BindView(R.id.music_wave)
    public RelativeLayout musicWave;
    @BindView(R.id.music_source)
    public ConstraintLayout musicSource;
    @BindView(R.id.view_space)
    public Space view_space;
    /**
     * Created on first use in setupVisualizerFxAndUI, added to the play list layout and kept
     * hidden, while mVisualizer is rebuilt for every new player session.
     */
    private VisualizerView mVisualizerView;//显示的布局
    private Visualizer mVisualizer;
    private MediaPlayer player;
    private WicomMusicPlayListAdapter musicPlayListAdapter;
    /**
     * Converted to pixels with the display density, so a density of 3 gives a view height of 150
     * pixels.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    private MusicDTO musicDTO;
    private PermissionsDialog audioPermissionDialog;
    /**
     * Used only by the import-from-server option to fetch the music catalogue.
     */
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);

    /**
     * Seven fixed colors; when the play button pauses a track, one is picked at random and sent to
     * the light 500 ms later.
     */
    private int[] colorArr = {Color.rgb(255, 0, 0), Color.rgb(255, 165, 0), Color.rgb(255, 255, 0)
            , Color.rgb(0, 255, 0), Color.rgb(0, 255, 255), Color.rgb(0, 0, 255), Color.rgb(139, 0, 255)};
    /**
     * The play list. The adapter is built on this same instance, so items added or removed here
     * appear after notifyDataSetChanged, and the whole list is saved as JSON under the device
     * serial number by loadPlayList.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    /**
     * Every later change goes through setMusicState, which also tells the device to start or stop
     * rhythm sync, so the field and the device stay in step.
     */
    MusicState musicState = MusicState.stopped;
    /**
     * Cycled by the play mode button as single, then list, then random, then back to single, and
     * read only when a track completes.
     */
    PlayMode playMode = PlayMode.list;
    /**
     * file means Visualizer captures of the playing track drive the light; mic means the
     * controller path and the AudioRecord loop in getNoiseLevel drive it instead.
     */
    private SampMode sampMode = SampMode.file;
    /**
     * Stays true until startRhythm first runs, so onResume does not re-check the microphone
     * permission before any rhythm has been started.
     */
    public boolean isFirstRhythm = true;
    /**
     * Mode whose rhythm is currently running; it decides what stopRhythm stops on the next switch,
     * where effect changes are routed and how closeAllRhythm shuts down.
     */
    public SwitchRhytmModeView.ModeType lastModeType;
    /**
     * Set once the user denies the system audio prompt; from then on both permission entry points
     * return at once for the life of this fragment.
     */
    public boolean isRefuseAudioPermissions;
    public boolean isSupportRgb;    //是否支持彩灯
    public boolean isInRhythm;      //当前是否处于音乐律动
    /**
     * Built in the order PHONE, CONTROLLER, PLAYER, keeping only the modes the device supports, so
     * its first entry is the default mode.
     */
    private ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;
    /**
     * Effect ids matched by position to the effect labels built in initView.
     */
    private ArrayList<Integer> effectIds;

    /**
     * Static, so its value is shared by every instance of this fragment and replaced each time
     * init runs.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Devices that follow this light's rhythm; passed to MusicRhythmManage when phone or
     * controller rhythm starts and rebuilt by getSynchDeviceInfos.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    /**
     * Loaded once from DeviceInfoManager the first time sync devices are resolved, then reused for
     * later list changes.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;

    @Override
    protected int getViewId() {
        return R.layout.fragment_stringlight_telink_music_rhythm;
    }

    /**
     * 初始化view
     *
     * @param savedInstanceState
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // The device must be set before anything else, because initView, the permission calls and
        // the sync-device lookup all read it; listeners are registered before initView so the mode
        // and effect views already have them when their first values are set.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initView();
        requestPermissions();
        // Also creates mSynchDeviceInfos, which getSynchDeviceInfos clears, so this call must come
        // before any RhythmListChangeEvent is handled.
        getCacheSynchDevices();

        // Matches the default playMode of list.
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
    }


    /**
     * Called on every switch to PLAYER mode; clear keeps the same list instance the adapter holds,
     * the saved list is read back, and loadPlayList saves it again and refreshes the view.
     */
    void initMusicData() {
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }


    private void initView() {
        // Applies the value stored under the device's sensitivity key, or 50 when none is stored,
        // before initWaveUI reads that key.
        setRhythmSensitiv(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), 50));// 默认
        // When no capability record exists for this device code, no effects or modes are set up,
        // rhythmModes and effectIds stay null and isSupportRgb stays false.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            boolean supportMirage = commonLightInfo.getIsSupportMirage();
            ArrayList<String> effects = new ArrayList<>();
            effectIds = new ArrayList<>();
            // The label set depends on mirage support, but the four labels map by position to the
            // same ids 4, 6, 3 and 2 either way, and the first pair is preselected.
            effects.add(getResources().getString(supportMirage ? R.string.multicolor030 : R.string.strip007));
            effects.add(getResources().getString(supportMirage ? R.string.multicolor031 : R.string.strip008));
            effects.add(getResources().getString(supportMirage ? R.string.multicolor029 : R.string.strip006));
            effects.add(getResources().getString(supportMirage ? R.string.multicolor033 : R.string.strip107));
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            musicEffect.setEffectData(effects, effectIds);
            musicEffect.setEffect(SwitchRhytmEffectView.ModeEffect.WFFECT1, effectIds.get(0));

            // Stored on the service's static field so the rhythm service can read the device
            // version.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean phoneMike = commonLightInfo.getIsSupportPhoneMike();
            boolean controlMike = commonLightInfo.getIsSupportControllerMike();
            boolean musicPlayer = commonLightInfo.getIsSupportMusicPlayer();
            // modes and rhythmModes name the same list, so additions through either name land in
            // one place.
            ArrayList<SwitchRhytmModeView.ModeType> modes = rhythmModes = new ArrayList<>();
            if (phoneMike) {
                modes.add(SwitchRhytmModeView.ModeType.PHONE);
            }
            if (controlMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
            }
            if (musicPlayer) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);
            }
            musicModes.showShowModes(rhythmModes);
            //默认第一项
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0));
            }
            String colorfulPageCode = commonLightInfo.getColorfulPageCode();
            // The page code is a comma-separated list, such as two codes joined by one comma;
            // isSupportRgb becomes true only when the resulting page style is one of the six RGB
            // variants listed.
            String[] split = colorfulPageCode.split(",");
            List<String> asList = Arrays.asList(split);
            if (asList != null) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(asList);
                if (split != null) {
                    this.isSupportRgb = ((pageStyle == ColorfulPageStyle.DYNAMIC_RGB)
                            || (pageStyle == ColorfulPageStyle.RGB)
                            || (pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT)
                            || (pageStyle == ColorfulPageStyle.RGB_CCT)
                            || (pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE)
                            || (pageStyle == ColorfulPageStyle.RGB_WHITE));
                }
            }
        }

        // The sensitivity value has already been stored by the time initWaveUI reads it, and the
        // pickup UI starts on the music file choice to match sampMode.
        initWaveUI();
        setPickupTypeUI(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a rhythm has been started, each return to the fragment re-checks the permission,
        // which restarts the mode shown in the mode view.
        if (!isFirstRhythm) {
            requestMicrophonePermission();
        }
    }


    /**
     * Decides between four outcomes: stop at once after an earlier refusal; start the current mode
     * when permission is held; show the settings dialog when the prompt was already used; or make
     * the first system request and start on grant or set the refusal flag on denial.
     */
    public void requestMicrophonePermission() {
        if (isRefuseAudioPermissions) {
            return;
        }
        PermissionsManager manager = PermissionsManager.getInstance(getActivity());
        boolean hasAudioPermission = manager.checkPermission(PermType.AUDIO);
        if (hasAudioPermission) {
            switchRhythmPage();
        } else {
            boolean requestedAudio = PermissionsUtils.isRequestedAudio();
            if (requestedAudio) {
                // Only one settings dialog is shown at a time; repeated calls while it is open do
                // nothing.
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                String format = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, format, true,
                        () -> PermissionsUtils.manualSetPermission(getActivity()));
                audioPermissionDialog.show();
            } else {
                // Marked before the request is made, so the next call without permission takes the
                // settings dialog path instead of prompting again.
                PermissionsUtils.setRequestedAudio();
                manager.requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
                    @Override
                    public void result(List<PermResult> list, boolean isAllGranted) {
                        if (isAllGranted) {
                            switchRhythmPage();
                        } else {
                            isRefuseAudioPermissions = true;
                        }
                    }
                }, PermType.AUDIO);
            }
        }
    }

    /**
     * Starts whatever mode the mode view currently shows, which is the mode the last switch
     * selected.
     */
    public void switchRhythmPage() {
        ModeType currentMode = musicModes.getCurrentMode();
        startRhythm(currentMode);
    }

    @OnClick({R.id.ll_music_add1, R.id.ll_music_add})
    public void onAddMusic(View view) {
        LKLog.debug("==> onAddMusic <==");
        showImportDialog();
    }

    /**
     * Duplicates are found by comparing file paths one by one, so two entries with the same path
     * count as one track.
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
     * The whole list is written each time as a JSON array under the given key, replacing what was
     * stored before.
     */
    void saveToPhysics(List<MusicDTO> musicDTOS, String key) {
        String json = new Gson().toJson(musicDTOS);
        LKLog.debug("saveToPhysics key = " + key + "==> " + json);
        PreferencesUtils.putString(MyApplication.getApp(), key, json);
    }

    /**
     * Returns false on a null or empty list. Any entry whose path contains ".mp3.temp" makes it
     * return true whatever path is passed; otherwise the result is true only for an exact path
     * match.
     */
    boolean isExist(String path) {
        if (musicDTOS == null) {
            return false;
        }
        if (musicDTOS.size() == 0) {
            return false;
        }
        for (MusicDTO dto : musicDTOS) {
            if (dto.getPath().indexOf(".mp3.temp") != -1) {
                return true;
            }
            if (path.equals(dto.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The player is stopped rather than paused, so the state becomes stopped and a later play
     * press restarts the current track from the start through rePlayMusic.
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
     * A missing or empty string leaves the list unchanged. Entries with ".mp3.temp" in their path
     * are skipped and the rest are appended unless their path is already present, so loading twice
     * does not duplicate tracks.
     */
    void loadFromPhysics(String key) {
        String s = PreferencesUtils.getString(MyApplication.getApp(), key);
        if (s == null || "".equals(s)) {
            return;
        }
        List<MusicDTO> musicDTOS = new Gson().fromJson(s, new TypeToken<List<MusicDTO>>() {
        }.getType());
        if (musicDTOS == null || musicDTOS.size() <= 0) {
            return;
        }
        for (MusicDTO musicDTO : musicDTOS) {
            int index = musicDTO.getPath().indexOf(".mp3.temp");
            if (index != -1) {
                continue;
            }
            if (!isExist(musicDTO.getPath())) {
                this.musicDTOS.add(musicDTO);
            }
        }
        LKLog.debug("loadFromPhysics key = " + key + "==> " + s);
        LKLog.debug("loadFromPhysics key = " + this.musicDTOS.size());
    }

    /**
     * Offers three import sources; the network-share option has an empty handler and does nothing.
     */
    void showImportDialog() {
        MusicImprotDataDialog musicImprotDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocalAreaNetwork() {

            }

            @Override
            public void importFromLocal() {
                LKLog.debug("===> importFromLocal <===");
                showLoading();
                // The loading indicator stays up until the scan callback arrives, and the scanned
                // tracks are then offered in a selection dialog.
                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                    @Override
                    public void onScanMusics(List<MusicDTO> musicDTOS) {
                        dismissLoading();
                        ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, musicDTOS, new ImportMusicDialog.ImportMusicCallback() {
                            @Override
                            public void result(List<MusicDTO> musicDTOSs) {
                                // Chosen tracks are appended unless their path is already listed,
                                // and the list is saved. With audio permission, the last item of
                                // the whole list is then played and highlighted, which can be an
                                // older track when every chosen track was a duplicate.
                                if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                    for (int i = 0; i < musicDTOSs.size(); i++) {
                                        LKLog.debug("musicDTO is " + musicDTOSs.get(i).toString());
                                        MusicDTO musicDTO = musicDTOSs.get(i);
                                        if (!isMusicExist(musicDTO)) {
                                            StringLightTelinkMusicRhythmFragment.this.musicDTOS.add(musicDTO);
                                        }
                                    }
                                    loadPlayList(StringLightTelinkMusicRhythmFragment.this.musicDTOS);
                                    boolean audioPermission = PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO);
                                    if (audioPermission) {
                                        playMusic(StringLightTelinkMusicRhythmFragment.this.musicDTOS.get(StringLightTelinkMusicRhythmFragment.this.musicDTOS.size() - 1));
                                        updatePlayButtonState();
                                        musicPlayListAdapter.setMusicDTO(StringLightTelinkMusicRhythmFragment.this.musicDTOS.get(StringLightTelinkMusicRhythmFragment.this.musicDTOS.size() - 1));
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
                // Loading is dismissed on both success and failure, and each received item is
                // converted into a MusicDTO before the selection dialog opens.
                requestApi.getMusicFromServer("1", "10000").enqueue(new CallBack<MusicDOInfo>() {
                    @Override
                    public void success(MusicDOInfo data) {
                        LKLog.debug("===> importFromServer <===" + "  success");
                        dismissLoading();
                        List<MusicDO> musicDOS = data.getList();
                        List<MusicDTO> musicDTOS = new ArrayList<>();
                        if (musicDOS != null && musicDOS.size() > 0) {
                            for (int i = 0; i < musicDOS.size(); i++) {
                                MusicDO musicDO = musicDOS.get(i);
                                LKLog.debug("musicDO =>" + musicDO.toString());
                                MusicDTO musicDTO = new MusicDTO();
                                musicDTO.setName(musicDO.getName());
                                musicDTO.setSinger(musicDO.getSingerName());
                                musicDTO.setPath(musicDO.getUrl());
                                // Server tracks keep their URL as the path, so playMusic streams
                                // them through Uri.parse instead of opening a local file.
                                musicDTO.setDownload(false);
                                // The time field holds seconds, so "245" becomes 4 minutes and 5
                                // seconds, shown as "04:05"; a non-numeric time throws
                                // NumberFormatException from parseInt.
                                int min = Integer.parseInt(musicDO.getTime()) / 60;
                                int sec = Integer.parseInt(musicDO.getTime()) % 60;
                                musicDTO.setDurationFormat(String.format("%02d:%02d", min, sec));
                                musicDTOS.add(musicDTO);
                            }
                            ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDTOS, new ImportMusicDialog.ImportMusicCallback() {
                                @Override
                                public void result(List<MusicDTO> musicDTOSs) {
                                    LKLog.debug("saveToPhysics from network 11 ==> " + musicDTOSs.size());
                                    if (musicDTOSs != null && musicDTOSs.size() > 0) {
                                        for (int i = 0; i < musicDTOSs.size(); i++) {
                                            LKLog.debug("saveToPhysics from network 22 musicDTOSs is " + musicDTOSs.get(i).toString());
                                            MusicDTO musicDTO = musicDTOSs.get(i);
                                            // Network tracks must also pass isExist, so none is
                                            // added while any list entry has a ".mp3.temp" path.
                                            if (!isMusicExist(musicDTO) && !isExist(musicDTO.getPath())) {
                                                StringLightTelinkMusicRhythmFragment.this.musicDTOS.add(musicDTO);
                                            }
                                        }
                                        loadPlayList(StringLightTelinkMusicRhythmFragment.this.musicDTOS);
                                        boolean audioPermission = PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO);
                                        if (audioPermission) {
                                            playMusic(StringLightTelinkMusicRhythmFragment.this.musicDTOS.get(StringLightTelinkMusicRhythmFragment.this.musicDTOS.size() - 1));
                                            updatePlayButtonState();
                                            musicPlayListAdapter.setMusicDTO(StringLightTelinkMusicRhythmFragment.this.musicDTOS.get(StringLightTelinkMusicRhythmFragment.this.musicDTOS.size() - 1));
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
                        LKLog.debug("===> importFromServer <===" + " fail");
                        dismissLoading();
                    }
                });
            }
        });
        musicImprotDataDialog.show();
    }

    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(ModeType modeType) {
                // Selecting the mode that is already running does nothing, so the rhythm is not
                // restarted.
                if (StringLightTelinkMusicRhythmFragment.this.lastModeType != null
                        && StringLightTelinkMusicRhythmFragment.this.lastModeType == modeType) {
                    return;
                }
                // Both microphone modes hide the player controls and the play list and show the
                // live waveform.
                if (modeType == ModeType.PHONE) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (modeType == ModeType.CONTROLLER) {
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                }
                if (modeType == ModeType.PLAYER) {
                    musicSource.setVisibility(View.VISIBLE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    view_space.setVisibility(View.VISIBLE);

                    // The list is reloaded from storage, and the first track becomes the current
                    // track without being played, so a play press starts from the top.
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
                // The previous mode is stopped before the new one starts; on the first switch
                // lastModeType is null and nothing is stopped.
                stopRhythm(lastModeType);
                // The new mode starts 1500 ms later through the permission check, so it never
                // begins before the old mode has been told to stop.
                mHandler.postDelayed(() -> StringLightTelinkMusicRhythmFragment.this.requestMicrophonePermission(), 1500);
                lastModeType = modeType;
            }
        });
        musicEffect.setOnEffectSwitchListener(new SwitchRhytmEffectView.OnModeEffectSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmEffectView.ModeEffect modeEffect, int effect) {
                LogUtil.e("------onSwitch----" + modeEffect);
                // PHONE changes the effect on the running rhythm service, if there is one;
                // CONTROLLER always changes the controller mode; PLAYER changes it only while
                // sampling from the microphone. In file mode the effect is instead read each time
                // setRhythmComm sends a batch.
                if (lastModeType == ModeType.PHONE) {
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if (rhythmService != null) {
                        rhythmService.setSwitchMode(effect);
                    }
                } else if (lastModeType == ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effect);
                } else if (lastModeType == ModeType.PLAYER) {
                    if (sampMode == SampMode.mic) {
                        MusicRhythmManage.getInstance(getActivity()).switchControllerMode(effect);
                    }
                }
            }
        });
        // The cue text is visible exactly while the sync view reports itself shown.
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
     * true starts the background animation from the anim_music_bg resource with a linear
     * interpolator and no delay; false clears it.
     */
    private void musicBgAnimation(boolean play) {
        if (play) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_music_bg);
            animation.setInterpolator(new LinearInterpolator());
            //设置动画延迟时间
            animation.setStartOffset(0);
            //给组件播放动画效果
            layout_music_bg.startAnimation(animation);
        } else {
            //清除动画效果
            layout_music_bg.clearAnimation();
        }
    }

    /**
     * Both microphone modes hand the device, waveform bar, mode, current effect and sync devices
     * to MusicRhythmManage and start the background animation.
     */
    public void startRhythm(ModeType modeType) {
        isInRhythm = true;
        isFirstRhythm = false;
        if (modeType == ModeType.PHONE || modeType == ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar, modeType, musicEffect.getEffectMode(), mSynchDeviceInfos);
            musicBgAnimation(true);
        } else if (modeType == ModeType.PLAYER) {
            // Player mode only re-sends start when the state is already playing; a track paused by
            // stopRhythm stays paused until the play button resumes it.
            if (player != null && musicState == MusicState.playing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }
    }

    /**
     * A null mode, as on the first switch, matches no branch and nothing is stopped.
     */
    public void stopRhythm(ModeType modeType) {
        if (modeType == ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
            musicBgAnimation(false);
        } else if (modeType == ModeType.CONTROLLER) {
            MusicRhythmManage.getInstance(getActivity()).stopController();
            musicBgAnimation(false);
        } else if (modeType == ModeType.PLAYER) {
            if (player != null) {
                // Only a playing track is paused; a paused or stopped one is left as is, but the
                // play button is refreshed either way.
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
     * playing asks the device to start syncing its rhythm, while pausing and stopped both ask it
     * to stop; the device call is made before the field is updated.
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
     * Asks at startup for media read, write and audio permissions together; the callback ignores
     * the result, and audio access is checked again wherever playback or a rhythm starts.
     */
    private void requestPermissions() {

        PermissionsManager.getInstance(mContext).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
                    @Override
                    public void result(List<PermResult> permissions, boolean isAllGranted) {
                    }
                },
                PermType.READ_MEDIA_AUDIO, PermType.READ_MEDIA_IMAGES, PermType.READ_MEDIA_VIDEO, PermType.WRITE, PermType.AUDIO); //需要申请的权限

    }


    /**
     * 初始化波浪UI
     */
    public void initWaveUI() {
        // Sets the progress to 33, then sets bar width, gap, minimum height and corner radius from
        // dp values, bottom gravity, two colors and a random 50-bar sample for display.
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
        // initView has already stored a value under this key, so on that path the MINVOLUME
        // fallback is not reached.
        sensitivity_seekbar.setProgress(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
        sensitivity_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            // A value is applied only when the drag ends: it is sent to the device, then stored
            // and mapped into the rhythm threshold by setRhythmSensitiv.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
                setRhythmSensitiv(seekBar.getProgress());
            }
        });
    }

    /**
     * Produces 50 random bar heights, each from 0 to 49, since nextInt(50) excludes 50.
     */
    private int[] getDummyWaveSample() {
        Random random = new Random();

        int[] dummySample = new int[50];

        for (int i = 0; i < 50; i++) {
            dummySample[i] = random.nextInt(50);
        }

        return dummySample;
    }

    /**
     * Returning false never consumes a touch event, so it passes on to other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 1 the loop folds every grant result into isAllGranted: one denied entry
        // makes it false, and an empty array, as in a cancelled request, leaves it true.
        boolean isAllGranted = true;
        switch (requestCode) {
            case 1:
                // 如果请求被取消，那么结果数组就会是空
                for (int i = 0; i < permissions.length; i++) {
                    if ((!(isAllGranted && grantResults[i] == PackageManager.PERMISSION_GRANTED))) {
                        isAllGranted = false;
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //可视化的处理
    private void setupVisualizerFxAndUI() {
        // Create the Visualizer object and attach it to our media player.
        if (mVisualizerView == null) {
            // The view is 50 dp high, added to the play list layout once and kept hidden, so later
            // tracks reuse it.
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)
                    (VISUALIZER_HEIGHT_DIP * getResources().getDisplayMetrics().density)));
            playListLayout.addView(mVisualizerView);
            //直接隐藏频谱动画
            mVisualizerView.setVisibility(View.GONE);
            LKLog.debug("mVisualizerView 11 ==> ");
        }
        LKLog.debug("mVisualizerView 22 ==> ");

        // The old Visualizer is released before a new one is bound to the new player's audio
        // session id, so at most one capture is active; the player must already exist when this
        // runs.
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // Pass through Visualizer data to VisualizerView
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

        // Both waveform and FFT capture are requested at half the highest capture rate, but only
        // the waveform callback does any work.
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer,
                                                      byte[] bytes, int samplingRate) {


                        // Captures arriving after destroy, or while paused or stopped, are
                        // dropped, so nothing is sent to the light between tracks.
                        if (isDestroy) {
                            return;
                        }
                        if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                            return;
                        }
                        mVisualizerView.updateVisualizer(bytes);
                        // In file mode at most one volume is computed every 400 ms; for example,
                        // captures at 0, 300 and 450 ms after the last send produce only one
                        // value, at 450 ms, which becomes the new timeRgb.
                        if (sampMode == SampMode.file) {
                            long nowTime = System.currentTimeMillis();
                            if (nowTime - timeRgb > 400) {

                                timeRgb = nowTime;

                                // Volumes are sent on only while playing, and setRhythmComm
                                // buffers them until it has three.
                                int volume = getVolume(bytes, true);
                                if (musicEffect != null) {
                                    if (musicState == MusicState.playing) {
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
     * For file capture the Visualizer waveform is unsigned 8-bit, so 128 is subtracted to center
     * each sample; mic reads keep the signed byte. The result is 10·log10(mean square) + 20; for
     * example, all bytes at 138 give samples of 10, a mean square of 100 and 40. Silence gives
     * log10(0), negative infinity, which the int cast turns into Integer.MIN_VALUE.
     */
    private int getVolume(byte[] bytes, boolean playFromLocal) {
        // In mic mode this call reads BUFFER_SIZE bytes from the recorder into the array, and the
        // byte count it returns is used as the divisor.
        int readSize = playFromLocal ? bytes.length : micAudioRecord.read(bytes, 0, BUFFER_SIZE);

        long size = 0;
        for (int i = 0; i < bytes.length; i++) {
            int sample = playFromLocal ? (bytes[i] & 0xFF) - 128 : bytes[i];
            size += sample * sample;
        }
        double ampl = (double) size / (double) readSize;
        double vlu = (10.0 * Math.log10(ampl)) + 20;//分贝值
        LogUtil.e("TZG", "分贝值:" + vlu);
        return (int) vlu;

    }

    private double waveFormDataCaptureTodbAmp(byte[] bytes) {
        double rms = 0.0d;
        int length = bytes.length;
        for (byte i : bytes) {
            // Each byte is scaled as if it were a 16-bit sample, and negative decibel results are
            // made positive; for example, all bytes at 64 give 1/512, about -54.2 dB, returned as
            // 54.2. All-zero input gives positive infinity.
            double f = i / 32768.0d;
            rms += f * f;
        }
        rms = Math.sqrt(rms / length);
        double db = 20.0d * Math.log10(rms);
        if (db < 0) {
            db = Math.abs(db);
        }
        return db;
    }

    /**
     * fft数据 转分贝值
     *
     * @param bytes
     * @return
     */
    private double fftDataCaptureTodbAmp(byte[] bytes) {
        double rms = 0.0d;
        byte rfk, ifk;
        for (int i = 0; i < (bytes.length / 2); i++) {
            rfk = bytes[2 * i];
            ifk = bytes[2 * i + 1];
            // Each pair is read as a real byte and an imaginary byte packed into one number; the
            // real byte is sign-extended, so a negative one sets the high bits.
            double f = (ifk << 8 | rfk) / 32768.0d;
            rms += f * f;
        }
        // For the pair {0, 1} the value is 256, f is 1/128, the sum 1/16384 is divided by 2 and
        // again by 2, and the root 1/256 gives 20·log10 = -48.2 dB, returned as 48.2; a zero sum
        // returns 0 before the log.
        rms = Math.sqrt(rms / bytes.length / 2);
        if (rms == 0d) {
            return 0d;
        }
        double db = 20.0d * Math.log10(rms);

        if (db < 0) {
            db = Math.abs(db);
        }
        return db;
    }

    /**
     * Time of the last volume sent in file mode, shared by successive Visualizer callbacks for the
     * 400 ms throttle.
     */
    private long timeRgb = 0;

    /**
     * The bytes are split into thirds whose absolute values are summed and wrapped into 0 to 255.
     * With 9 bytes, len is 3: red uses indexes 0 to 2, green 4 to 5 and blue 7 to 8, because the
     * strict comparisons skip indexes 3 and 6.
     */
    private int audioToRGB(byte[] bytes) {
        int len = bytes.length / 3;
        int r = 0;
        int g = 0;
        int b = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (i < len)
                r += Math.abs(bytes[i]);
            if (i > len && i < len * 2)
                g += Math.abs(bytes[i]);
            if (i > len * 2 && i < len * 3)
                b += Math.abs(bytes[i]);
        }
        r = r % 256;
        g = g % 256;
        b = b % 256;
        return Color.rgb(r, g, b);
    }

    /**
     * Puts a comma before every value, so {1, -2} becomes ",1,-2" and an empty array gives "".
     */
    private String bytesToString(byte[] ss) {
        String ret = "";
        for (int i = 0; i < ss.length; i++) {
            ret += "," + ss[i];
        }
        return ret;
    }

    enum SampMode {
        file, mic
    }

    /**
     * Decides what plays when a track completes: the same track, the next one with wrap-around, or
     * any track chosen at random.
     */
    enum PlayMode {
        single, list, random
    }

    /**
     * 音乐状态 预留播放中和停止状态 默认是停止状态
     */
    enum MusicState {
        playing, pausing, stopped
    }


    /**
     * When a track is active, the old player is stopped and reset and the visualizer is disabled;
     * any old player is released before a new player is created. The order below matters: the state is set to playing (which
     * starts device sync), then the visualizer is attached to the new player's session and
     * enabled, and only then does playback start.
     */
    private void playMusic(MusicDTO musicDTO) {

        // A null track, such as from getNextMusic on an empty list, does nothing.
        if (musicDTO == null) {
            return;
        }

        if (musicState == MusicState.playing || musicState == MusicState.pausing) {
            player.stop();
            player.reset();
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        }
        if (player != null) {
            player.release();
            player = null;
        }
        Uri uri;
        // Any path containing "http" is treated as a URL; everything else is opened as a local
        // file.
        if (musicDTO.getPath().indexOf("http") != -1) {
            uri = Uri.parse(musicDTO.getPath());
        } else {
            File file = new File(musicDTO.getPath());
            uri = Uri.fromFile(file);
        }
        // MediaPlayer.create prepares the source and returns null on failure; the track is still
        // recorded as current so a later play press can retry it, and the state becomes stopped.
        player = MediaPlayer.create(getContext(), uri);
        this.musicDTO = musicDTO;
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LKLog.debug("===> onCompletion <===");
                mVisualizer.setEnabled(false);
                if (playMode == PlayMode.single) {
                    // musicDTO here is the playMusic parameter, the track that just finished, not
                    // the field.
                    MusicDTO musicDTO1 = musicDTO;
                    playMusic(musicDTO1);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO1);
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
     * Returns null when the list is empty or nothing is current; otherwise every index is equally
     * likely, including the current track. For example, with 4 tracks a random value of 0.9 gives
     * 3.6, which truncates to index 3.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
            return null;
        }
        double min = 0;
        double max = musicDTOS.size();
        double randomNumber = min + (max - min) * Math.random();
        LKLog.debug("randomNumber ==> " + (int) randomNumber);
        return musicDTOS.get((int) randomNumber);
    }


    /**
     * Only a playing track is paused; a missing player or any other state leaves everything
     * unchanged.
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
     * A paused track resumes where it stopped; a stopped one restarts from the beginning through
     * playMusic, which builds a new player; a playing one is left alone.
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
     * The list is saved before the view is touched, so every add, delete or reload is stored at
     * once.
     */
    private void loadPlayList(List<MusicDTO> musicDTOS) {
        saveToPhysics(musicDTOS, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LKLog.debug("loadPlayList 11==> " + musicDTOS.size());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter is built once and bound to the field list, not the argument, so later
            // calls only save the argument and refresh the view.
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

    @OnClick({R.id.next_bt, R.id.previous_bt, R.id.play_bt, R.id.play_mode, R.id.play_more, R.id.radio_microphone_view, R.id.radio_musicfile_view})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.next_bt:
                //保证权限之后再去播放下一首
                LKLog.debug("===> next_bt <===");
                // Next and previous work out their target track first and do nothing when there is
                // none; playback then goes through the permission gate with codes 3 and 2.
                MusicDTO nextMusic = getNextMusic();
                if (nextMusic == null) return;
                requestMicrophonePermissionBtn(3, nextMusic);
                break;
            case R.id.play_bt:
                LKLog.debug("===> play_bt <===");
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    //切换随机颜色
                    mHandler.postDelayed(() -> {
                        SigmeshClient.getInstance().setLightRgb(colorArr[(int) (Math.random() * colorArr.length)]);
                    }, 500);
                    updatePlayButtonState();
                } else {
                    //保证权限之后再去播放
                    if (musicDTO == null) return;
                    // Code 1 resumes or restarts the current track rather than the one passed in.
                    requestMicrophonePermissionBtn(1, musicDTO);
                }
                break;
            case R.id.play_mode:
                LKLog.debug("===> play_mode <===");
                // Each press moves to the next mode in the cycle and updates both the toast and
                // the button icon.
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

                // The dialog opens with the stored sensitivity; its result is sent to the device,
                // and any local update arrives later through the sensitivity events.
                SensitivityDialog dialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), LightRhythmService.MINVOLUME));
                dialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int volume) {
                        DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), volume);
                    }
                });
                dialog.show();
                break;
            case R.id.previous_bt:
                //保证权限之后再去播放上一首
                LKLog.debug("===> previous_bt <===");
                MusicDTO musicDTO1 = getPreviousMusic();
                if (musicDTO1 == null) return;
                requestMicrophonePermissionBtn(2, musicDTO1);
                break;
            case R.id.radio_microphone_view:
                // The controller starts only on the change into mic mode, so pressing the
                // microphone choice again does not restart it.
                if (sampMode != SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(musicEffect.getEffectMode());
                }
                sampMode = SampMode.mic;
                setPickupTypeUI(true);
                break;
            case R.id.radio_musicfile_view:
                // Leaving mic mode stops the controller and releases any recorder opened by
                // getNoiseLevel, whose loop also ends once it sees file mode.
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
     * index selects the action: 1 resumes or restarts the current track, while 2, 3 and 4 play the
     * given track and highlight it. Nothing happens when the device is not controllable or
     * permission was refused. When permission is missing and the prompt has never been used, the
     * call returns without making a request.
     */
    public void requestMicrophonePermissionBtn(int index, MusicDTO musicDTO) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isRefuseAudioPermissions) {
            return;
        }
        boolean hasAudioPermission = PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO);
        if (hasAudioPermission) {

            switch (index) {
                case 1:
                    if (this.musicDTO != null) {
                        rePlayMusic();
                        updatePlayButtonState();
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.notifyDataSetChanged();
                    break;
            }
        } else {

            boolean requestedAudio = PermissionsUtils.isRequestedAudio();
            if (requestedAudio) {

                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                String format = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, format, true,
                        () -> PermissionsUtils.manualSetPermission(getActivity()));
                audioPermissionDialog.show();
            }

        }
    }

    /**
     * The two choices always show opposite states: the selected one gets the checked icon and
     * theme color, the other the normal icon and grey text.
     */
    private void setPickupTypeUI(boolean isMic) {
        radioMusicFile.setBackgroundResource(isMic ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isMic ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
        tv_radio_microphone.setTextColor(getResources().getColor(isMic ? R.color.theme_color : R.color.color_999999));
        tv_radio_musicfile.setTextColor(getResources().getColor(isMic ? R.color.color_999999 : R.color.theme_color));
    }

    /**
     * The current track is found by object identity; if it is not in the list, index stays 0.
     * Stepping back from 0 wraps to the last track, so with 3 tracks and the current one first,
     * index 2 is returned.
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
        index--;
        if (index >= 0) {
            return musicDTOS.get(index);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }

    /**
     * Stepping forward from the last track wraps to the first; a current track not found in the
     * list counts as index 0, so the second track is returned, or the only one when the list has
     * one entry.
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

        if ((index + 1) < musicDTOS.size()) {
            return musicDTOS.get(index + 1);
        } else if (index == musicDTOS.size() - 1) {
            return musicDTOS.get(0);
        } else {
            return null;
        }
    }

    /**
     * The icon depends only on whether the state is playing; paused and stopped show the same
     * icon.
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

    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LKLog.debug("onItemChildClick => " + position);
            switch (view.getId()) {
                // Deleting asks for confirmation first, and the position is used before removal to
                // decide whether the active track is the one being deleted.
                case R.id.tv_delete:
                    LKLog.debug("delete => " + position);
                    new CommonCenterDialog(mContext, getResources().getString(R.string.music_confirm_delete), getResources().getString(R.string.common_frame_222), getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            if (musicState == MusicState.playing || musicState == MusicState.pausing) {
                                // Only when the deleted track has the same path as the active
                                // track is the player stopped, released and the current track
                                // cleared; other tracks keep playing.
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
                            // After removal the list is saved and refreshed, and an empty list
                            // switches to the empty panel.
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
                case R.id.ll_conent_click: //选中
                    // Tapping an item plays that track through the permission gate with code 4.
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                    break;
            }
        }
    };

    /**
     * 关闭所有的律动效果
     *
     * @param type   点击事件的 1代表点击返回 ，2代表点击 灯列表,3点击开关灯, 4,点击设置
     * @param change 切换的页面
     */
    public void closeAllRhythm(int type, int change) {
        // In PLAYER mode the player is stopped and released and nothing stays selected; in any
        // other mode MusicRhythmManage stops every rhythm. The host must be
        // StringLightTelinkActivity, because types 2 to 4 cast to it.
        isInRhythm = false;
        if (lastModeType == ModeType.PLAYER) {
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
                AppManager.getAppManager().finishActivity(StringLightTelinkActivity.class);
                break;
            case 2:
                ((StringLightTelinkActivity) getActivity()).chooseTabPage(change);
                break;
            case 3:
                ((StringLightTelinkActivity) getActivity()).onSwitchLight();
                break;
            case 4:
                ((StringLightTelinkActivity) getActivity()).switchSetActivity();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        // Events that arrive after destroy are ignored, so views are not touched once they are
        // gone.
        if (isDestroy) {
            return;
        }
        setRhythmSensitiv(event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        // Commands 0 and 2 both apply the value reported by the device; any other command is
        // ignored.
        switch (smvm_mlo_sensitiv.cmd) {
            case 2:
                setRhythmSensitiv(smvm_mlo_sensitiv.value);
                break;
            case 0:
                setRhythmSensitiv(smvm_mlo_sensitiv.value);
                break;
        }
    }

    /**
     * 设置灵敏度
     *
     * @param value 灵敏度
     */
    public void setRhythmSensitiv(int value) {
        // The raw value is mapped into the threshold the microphone loop compares against, stored
        // raw under the per-device key, and shown on the seek bar.
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), value);
        sensitivity_seekbar.setProgress(value);
    }

    @Override
    public void onDestroy() {
        // The player is released before the Visualizer attached to its session, and the rhythm
        // service is stopped last.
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
        // Passing null removes every pending runnable and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }


    // 麦克风
    int SAMPLE_RATE_IN_HZ = 8000;

    /**
     * Java runs field initializers in text order, so the sample rate above already holds 8000 when
     * this minimum buffer size for 16-bit PCM is computed; getVolume uses it as the length of each
     * mic read.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Opened by getNoiseLevel and stopped and released when the pickup returns to music file.
     */
    private AudioRecord micAudioRecord;

    public void getNoiseLevel() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
        // A new recorder replaces the field each time, so each call starts a separate reading loop
        // on the pool thread.
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Destroy is checked only once, before recording starts; after that the loop runs
                // until sampMode is no longer mic.
                if (isDestroy) {
                    return;
                }
                micAudioRecord.startRecording();
                byte[] buffer = new byte[bufferSize];
                while (true) {
                    if (sampMode != SampMode.mic) {
                        break;
                    }
                    if (micAudioRecord != null) {
                        // Each pass reads one buffer, which getVolume treats as signed bytes; a
                        // level above MINVOLUME is sent only while a track is playing, and the
                        // loop then sleeps 400 ms.
                        int db = getVolume(buffer, false);
                        if ((db - LightRhythmService.MINVOLUME) > 0) {
                            if (musicEffect != null) {
                                if (musicState == MusicState.playing) {
                                    setRhythmComm(db);
                                }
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
     * indexs and lums hold pending color indexes and brightness levels in matching order until
     * three pairs have been collected.
     */
    private Random random = new Random();
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    /**
     * Each volume gets a random color index from 0 to 23 and a brightness, and every third call
     * sends the three pairs with the current effect. For example, volumes 30, 45 and 80 give
     * brightness 20, 50 and 100, since 120 is capped.
     */
    private void setRhythmComm(int audioDecibelsValue) {
        int colorType = random.nextInt(24);
        int brightness = getBrightness(audioDecibelsValue);
        indexs.add(colorType);
        lums.add(brightness);
        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0), lums.get(1), indexs.get(1), lums.get(2), indexs.get(2), musicEffect.getEffectMode());
            indexs.clear();
            lums.clear();
        }
    }

    //查看律动详情
    @OnClick(R.id.rl_Rhythm_Details)
    public void onClickDetails(View view) {
        // The details screen receives whether a rhythm is running, whether the light supports RGB,
        // and whether the current mode is PHONE.
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state", isInRhythm);
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        bundle.putBoolean("is_phone_rhythm", (musicModes.getCurrentMode() == ModeType.PHONE));
        startActivity(bundle, CommonRhythmDetailsActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        // Re-resolves the sync devices from the new code list and updates the count shown.
        List<String> rhythmSyncDeviceCodes = event.getEviceCodes();
        getSynchDeviceInfos(rhythmSyncDeviceCodes);
    }

    /**
     * 获取本地保存的同步设备信息集合
     */
    private void getCacheSynchDevices() {
        // Always starts with a new empty list, so the first lookup has something to clear. The
        // stored value is a JSON array of device codes, and it is resolved only when present and
        // not empty.
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo deviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (deviceCodesInfo != null && !StringUtil.isEmpty(deviceCodesInfo.getSynchDeviceCodes())) {
            String cacheCodes = deviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + cacheCodes);
            List<String> rhythmSyncDeviceCodes = new Gson().fromJson(cacheCodes, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(rhythmSyncDeviceCodes);
        }
    }

    private void getSynchDeviceInfos(List<String> deviceCodes) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        // Devices are matched by device code, items without device info are skipped, and
        // duplicates are dropped, so the count shown is the number of distinct matches.
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem item : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null) {

                boolean isContain = deviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo));
                if (isContain && !mSynchDeviceInfos.contains(deviceInfo)) {
                    mSynchDeviceInfos.add(deviceInfo);
                }
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /*
     * 颜色值拆分为 rgb
     *
     * @param color 颜色值
     * @return int[] rgb
     */
    private int[] colorData(int color) {
        // Alpha is ignored, so 0xFF336699 gives {51, 102, 153}.
        int[] data = new int[3];
        data[0] = (color & 0xff0000) >> 16;
        data[1] = (color & 0x00ff00) >> 8;
        data[2] = color & 0x0000ff;
        return data;
    }

    //环境音0-100
    private int getBrightness(int audioDecibelsValue) {
        // Each decibel above 20 adds 2 and the result is capped at 100, but below 20 it jumps to
        // 10; so 15 gives 10, 20 gives 0, 40 gives 40 and 70 gives 100.
        int brightness = (audioDecibelsValue - 20) * 2;
        brightness = brightness < 0 ? 10 : brightness;
        return brightness > 100 ? 100 : brightness;
    }
}
