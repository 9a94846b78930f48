/*
 * Runs the music-rhythm page of a light strip. initView builds the rhythm sources the device
 * supports: phone microphone, controller microphone and in-app player. On each source switch the
 * previous source is stopped, and the new one is started 1.5 s later through MusicRhythmManage. In
 * player mode a MediaPlayer plays a song list that is saved in preferences under the device
 * serial. A Visualizer on that player turns captured audio into colour or brightness commands,
 * sent at most once per 400 ms through ProLampClient or SigmeshClient. Speed, brightness and
 * sensitivity are restored from SPUtils keys built from the device code, and device echoes
 * arriving over EventBus write back into the same sliders and keys.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.BluManager;
import selsaria.espressif.request.pro_light.CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ;
import selsaria.espressif.response.pro_light.CMD_GET_DEV_MODE_ECHO;
import selsaria.espressif.response.pro_light.CMD_RHYTHM_SENSITIV_ECHO;
import selsaria.espressif.wicom.bean.SMVM_MLO_SENSITIV;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_SENSITIV_Event;
import cn.welnovel.lhzm.base.EnterBackgroundEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.RhythmFixedModeInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.RhythmDeviceCodesInfo;
import cn.welnovel.lhzm.event.LightBeltDynamicEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.RhythmListChangeEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.StripeLightPickupMusicActivity;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltRhythmDetailsActivity;
import cn.welnovel.lhzm.ui.fragment.music.ImportMusicDialog;
import cn.welnovel.lhzm.ui.fragment.music.MusicDO;
import cn.welnovel.lhzm.ui.fragment.music.MusicDOInfo;
import cn.welnovel.lhzm.ui.fragment.music.MusicDTO;
import cn.welnovel.lhzm.ui.fragment.music.MusicImprotDataDialog;
import cn.welnovel.lhzm.ui.fragment.music.MusicPlayListAdapter;
import cn.welnovel.lhzm.ui.fragment.music.MusicUtils;
import cn.welnovel.lhzm.ui.fragment.music.MusicUtilsCallback;
import cn.welnovel.lhzm.ui.fragment.music.SensitivityDialog;
import cn.welnovel.lhzm.ui.fragment.music.VisualizerView;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PreferencesUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.permissions.CallBack;
import cn.welnovel.lhzm.util.permissions.PermResult;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.util.rhythm.MusicRhythmManage;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.CustomSeekbarView3;
import cn.welnovel.lhzm.widget.CustomSeekbarView4;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.MusicRhythmSelectModeDialog;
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
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拾音灯音乐律动设置
 * 音频播放源：1、本地 2、服务器
 */
public class StripeLightPickupMusicRhythmFragment extends BaseFragment implements View.OnTouchListener, MusicRhythmSelectModeDialog.SelectedListener {

    private static final String TAG = "PickupMusicRhythmFragment";

    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues; // 同步律动提示语

    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.ll_list_play)
    LinearLayout llListPlay;
    @BindView(R.id.ll_empty_play)
    LinearLayout llEmptyPlay;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;// 用于显示波形律动的view

    @BindView(R.id.music_modes)
    public SwitchRhytmModeView musicModes;
    @BindView(R.id.ll_microphone_views)
    public LinearLayout llMicrophone;
    @BindView(R.id.sensitivity_seekbar)
    public CustomSeekbarView4 sensitivity_seekbar;

    @BindView(R.id.radio_microphone_view)
    public RelativeLayout radioMicroPhoneView;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_musicfile_view)
    public RelativeLayout radioMusicFileView;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.music_source)
    public RelativeLayout musicSource;
    @BindView(R.id.ll_controller_views)
    public LinearLayout llController;

    @BindView(R.id.seekbar_speed_view)
    CustomSeekbarView3 speedView;
    @BindView(R.id.seekbar_brightness_view)
    CustomSeekbarView3 brightnessView;

    public boolean isRefuseAudioPermissions;
    private PermissionsDialog audioPermissionDialog;
    private StripeLightPickupMusicActivity miniLightBeltActivity;
	
    /**
     * Mode applied to the device. startRhythm replaces it from the preference cache, and the
     * select-mode dialog callbacks overwrite it in place. Paths such as handleRequestMusicList and
     * the sampling radio buttons call isCustom() on it directly, so they expect startRhythm or a
     * dialog selection to have set it first.
     */
    public RhythmFixedModeInfo selectedFixedMode;
    public Gson gson = new Gson();
    public Handler mHandler = new Handler();
    /**
     * indexs and lums collect one pair per setRhythmComm call and are cleared each time three
     * pairs have been sent.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();
    private Random random = new Random();
    /**
     * Microphone capture uses 8000 Hz, the default channel and 16-bit PCM. BUFFER_SIZE is the
     * platform minimum for that format and sizes both the AudioRecord and the read buffer in
     * getNoiseLevel.
     */
    private int SAMPLE_RATE_IN_HZ = 8000;
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    public AudioRecord micAudioRecord;
    public ArrayList<MusicDTO> musicDTOS = new ArrayList<>();

    /**
     * musicState gates every audio-driven send: visualizer frames and microphone readings are
     * dropped unless it is playing. playMode picks the song that follows on completion. sampMode
     * chooses whether player rhythm comes from the file through the Visualizer or from a
     * microphone.
     */
    MusicState musicState = MusicState.stopped;
    PlayMode playMode = PlayMode.list;
    public SampMode sampMode = SampMode.file;
    /**
     * Static, so every instance of this fragment shares it; init reassigns it from the application
     * each time.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    public MediaPlayer player;
    public MusicPlayListAdapter musicPlayListAdapter;
    private VisualizerView mVisualizerView;
    private Visualizer mVisualizer;


    /**
     * Height of the VisualizerView in dp, multiplied by the display density to get pixels.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    /**
     * Current song. getNextMusic and getPreviousMusic find it by object identity in musicDTOS, so
     * it must point at an element of that list and not at an equal copy.
     */
    public MusicDTO musicDTO; // 音频数据
    /**
     * Rhythm types parsed from the stored device JSON. It stays null when no CommonLightInfo
     * exists, and then startRhythm returns at once.
     */
    public List<DeviceFunctionalInfo.FunctionalInfo.RhythmType> fixedModeList;
    /**
     * Device code used to build the per-device SPUtils keys for sensitivity, speed and brightness.
     */
    private String cacheCode;
    /**
     * True unless the firmware passes the version check in initView. Old firmware hides the
     * sensitivity slider and the player mode.
     */
    public boolean isOldVersion;
    public boolean isSupportController; // 是否支持主机麦克风模式

    public MusicRhythmSelectModeDialog selectModeDialog;
    /**
     * While true, the visualizer and microphone paths send no rhythm commands; switchRhythmPage
     * resets it to false.
     */
    boolean isStoppedTaskAll = false;

    public CommonLightInfo mCommonLightInfo;
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    public boolean isRefusePermissions;
    public boolean isSupportRgb;
    public boolean isContainRGBPage;

    /**
     * Filled in initView with 4, 6, 3 and 2, paired by position with the four effect names built
     * there.
     */
    public ArrayList<Integer> effectIds;

    /**
     * Mode most recently handled by the switch listener. It is null before the first switch and
     * after switchRhythmPage, so stopRhythm then has nothing to stop.
     */
    public SwitchRhytmModeView.ModeType lastModeType;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        miniLightBeltActivity = (StripeLightPickupMusicActivity) getActivity();

        // The order matters. initData sets cacheCode before initView reads the preference keys
        // built from it. initListener runs before requestPermissions, so the mode listener exists
        // when switchRhythmPage selects a mode.
        isContainRGBPage();
        initListener();
        initData();
        initView();
        getCacheSynchDevices();
        requestPermissions();

    }

    // 判断是否有渐变页签
    private void isContainRGBPage() {
        // The flag is fixed to true and copied into the MusicRhythmManage singleton, which reads
        // its own field.
        isContainRGBPage = true;
        MusicRhythmManage.getInstance(getActivity()).isContainRGBPage = isContainRGBPage;
    }

    /**
     * Rebuilds musicDTOS from preferences, then saves and redisplays it. It then re-points
     * musicDTO at the reloaded element with the same path, so identity lookups in getNextMusic and
     * getPreviousMusic still find it. If no path matches, musicDTO keeps the old object.
     */
    public void initMusicData() {
        musicDTOS.clear();
        // The device serial number is the preference key for this device's song list.
        loadFromPhysics(mDeviceDto.getSerialNum()); // 加载音乐列表
        loadPlayList(musicDTOS);
        if (musicDTO != null) {
            for (MusicDTO item : musicDTOS) {
                if (item.getPath().equals(musicDTO.getPath())) {
                    musicDTO = item;
                    musicPlayListAdapter.setMusicDTO(item);
                    break;
                }
            }
        }
    }

    // 初始化数据
    public void initData() {
        cacheCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        if (mCommonLightInfo != null) {
            String rhythmModeList = mCommonLightInfo.getRhythmModeList();
            // Gson returns null for a null or empty JSON string, which leaves fixedModeList null.
            fixedModeList = new Gson().fromJson(rhythmModeList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.RhythmType>>() {
            }.getType());
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_pickup_music_rhythm;
    }

	// 初始化页面显示
    @SuppressLint("SetTextI18n")
    private void initView() {
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

        if (commonLightInfo != null) {
            if (!StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                // Takes the text after the first '-' and removes dots and v or V. For example
                // "X-V1.0.28" becomes "1028". Any other non-digit left in the string makes
                // parseInt throw NumberFormatException.
                int version = Integer.parseInt(getSubStringVersion(commonLightInfo.getDeviceVersion())
                        .replace(".", "").replace("v", "").replace("V", ""));
                // Only series 25 at version 1028 or above, and series 27 at 1033 or above, count
                // as new. Every other series is old whatever its version. With an empty version
                // string the check is skipped, and isOldVersion keeps its default false.
                isOldVersion = mDeviceDto.getSeriesCategory() == 25 && version >= 1028
                        || mDeviceDto.getSeriesCategory() == 27 && version >= 1033 ? false : true;
            }

            boolean isSupportMirage = commonLightInfo.getIsSupportMirage();
            // The label resources depend on mirage support, and the effect ids 4, 6, 3 and 2 line
            // up with the labels by position.
            ArrayList<String> names = new ArrayList<>();
            effectIds = new ArrayList<>();
            names.add(getContext().getResources().getString(isSupportMirage ? R.string.multicolor030 : R.string.strip007));
            names.add(getContext().getResources().getString(isSupportMirage ? R.string.multicolor031 : R.string.strip008));
            names.add(getContext().getResources().getString(isSupportMirage ? R.string.multicolor029 : R.string.strip006));
            names.add(getContext().getResources().getString(isSupportMirage ? R.string.multicolor033 : R.string.strip107));
            effectIds.add(4);
            effectIds.add(6);
            effectIds.add(3);
            effectIds.add(2);
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike();
            isSupportController = commonLightInfo.getIsSupportControllerMike();
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();
            // Modes are added in the order phone, controller, player, and only when the device
            // supports them. Player mode is also left out on old firmware. switchRhythmPage picks
            // the first entry when no mode is selected.
            rhythmModes = new ArrayList<>();
            // 支持手机麦克风时显示
            if (isSupportPhoneMike) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.PHONE);
            }

            if (isSupportController) {
                rhythmModes.add(SwitchRhytmModeView.ModeType.CONTROLLER);
            }

            if (isSupportMusicPlayer) {
                if(!isOldVersion) {
                    rhythmModes.add(SwitchRhytmModeView.ModeType.PLAYER);
                }
            }

            musicModes.showShowModes(rhythmModes);

            String colorfulPageCode = commonLightInfo.getColorfulPageCode();
            String[] pages = null;
            List<String> list = null;
            // colorfulPageCode is a comma-separated page list. isSupportRgb becomes true only for
            // the page styles that include RGB.
            if (!StringUtil.isEmpty(colorfulPageCode)) {
                pages = colorfulPageCode.split(",");
                list = Arrays.asList(pages);
            }

            if (list != null) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(list);
                if (pages != null) {
                    isSupportRgb = (pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT
                            || pageStyle == ColorfulPageStyle.RGB_CCT
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB
                            || pageStyle == ColorfulPageStyle.RGB
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE
                            || pageStyle == ColorfulPageStyle.RGB_WHITE);
                }

            }
        }

        initWaveUI();

        radioMusicFile.setBackgroundResource(R.mipmap.icon_rhythm_music_check_style);
        radioMicroPhone.setBackgroundResource(R.drawable.ic_music_radio_normal);

        // -1 means no value was ever saved. The default sensitivity 46 is then shown, and for a
        // single device (not a group) the device is queried. The sensitivity events handled below
        // call setRhythmSensitiv, which updates the slider and stores the value.
        int minVolume = SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(cacheCode), -1);
        if (minVolume == -1) {
            LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(46);
            sensitivity_seekbar.setProgress(46);
            // 群组不继续下发此指令
            if(!mDeviceDto.isGroup()) {
                ProLampClient.getInstance().getMusicSensitiv(); // 查询灵敏度
            }
        } else {
            LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(minVolume);
            sensitivity_seekbar.setProgress(minVolume);
        }

        // Brightness defaults to 100 when unset; unlike speed and sensitivity, the device is not
        // queried for it.
        int lum = SPUtils.getInstance().getInt(SPConfig.buildRhymLumKey(cacheCode), -1);
        if (lum == -1) {
            brightnessView.setProgress(100);
        } else {
            brightnessView.setProgress(lum);
        }

        // Speed defaults to 80. For a single device getLightMode is sent, and an A3 echo handled
        // in onBleLowcostCallbackEvent sets both the speed and brightness sliders.
        int speed = SPUtils.getInstance().getInt(SPConfig.buildRhymSpeedKey(cacheCode), -1);
        if (speed == -1) {
            speedView.setProgress(80);
            // 群组不继续下发此指令
            if(!mDeviceDto.isGroup()) {
                ProLampClient.getInstance().getLightMode();
            }
        } else {
            speedView.setProgress(speed);
        }
    }

    /**
     * Returns the text after the first '-'. With no '-' present, indexOf gives -1 and the start
     * index is 0, so the whole string comes back.
     */
    public static String getSubStringVersion(String version) {
        return version.substring(version.indexOf('-') + 1);
    }

    /**
     * init already calls requestPermissions, so the first onResume after creation skips it. Later
     * resumes check again, for example when the user returns from system settings.
     */
    public boolean isFirstOnResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if(isFirstOnResume) {
            isFirstOnResume = false;
            return;
        }
        requestPermissions();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    // 请求权限
    public void requestPermissions() {
        // 麦克风权限
        if(!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }

        // Nothing happens when the device is not controllable, or after audio permission was
        // denied with no rationale to show. On Android that means the user chose not to be asked
        // again. The flag is never reset inside this class, so later resumes ask no more. When
        // permission is granted, switchRhythmPage selects and starts a mode.
        if(isRefusePermissions) {
            return;
        }

        boolean isGranted = PermissionsManager.getInstance(mContext).checkPermission(PermType.AUDIO);
        LogUtil.e(TAG + " requestPermissions ,isGranted:" + isGranted);
        if (!isGranted) {
            PermissionsManager.getInstance(mContext)
                    .requestPermission(new CallBack() {
                        @Override
                        public void result(List<PermResult> permResults, boolean isAllGranted) {
                            if (isAllGranted) {
                                switchRhythmPage();
                            } else {
                                // Only a denial without rationale sets the flag; a plain denial
                                // lets the next resume ask again.
                                for (PermResult pr : permResults) {
                                    LogUtil.e(TAG + " requestPermissions ,pr ,isGranted:" + pr.granted + " ,shouldShowRequestPermissionRationale:" + pr.shouldShowRequestPermissionRationale + " ,isGranted:" + isAllGranted);
                                    if(pr.pt == PermType.AUDIO) {
                                        if (!pr.granted) {
                                            if (!pr.shouldShowRequestPermissionRationale) {
                                                isRefusePermissions = true;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }, PermType.AUDIO);
        } else {
            switchRhythmPage();
        }
    }

    // 切换律动
    public void switchRhythmPage() {
        // Clears lastModeType so that the listener's duplicate guard and stopRhythm treat the next
        // reported mode as fresh. The mode already shown is kept; otherwise the first supported
        // mode is selected. With no supported modes, nothing is selected.
        isStoppedTaskAll = false;
        lastModeType = null;
        SwitchRhytmModeView.ModeType modeType = musicModes.getCurrentMode();
        LogUtil.e("switchRhythmPage modeType:" + modeType);
        if (modeType == null) {
            if (!rhythmModes.isEmpty()) {
                musicModes.setMode(rhythmModes.get(0));
            }
        } else {
            musicModes.setMode(modeType);
        }
    }

    /**
     * 歌曲是否存在
     */
    private boolean isMusicExist(MusicDTO music) {
        // Matches by path string, not by object identity.
        if (musicDTOS != null && musicDTOS.size() > 0) {
            for (int i = 0; i < musicDTOS.size(); i++) {
                if (musicDTOS.get(i).getPath().equals(music.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    // 保存音樂列表到本地
    void saveToPhysics(List<MusicDTO> musicDTOS, String cacheId) {
        // Writes the whole list as JSON under cacheId, replacing any list stored there before.
        Gson gson = new Gson();
        String json = gson.toJson(musicDTOS);
        PreferencesUtils.putString(MyApplication.getApp(), cacheId, json);
    }

    /**
     * 判断音频是否存在
     */
    boolean isExist(String path) {
        // A null or empty list yields false.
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

            if (path.equals(musicDTO.getPath())) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent bean) {
        // The player is stopped, not paused, so a later play goes through playMusic and builds a
        // new MediaPlayer. The state is assigned directly, so the setMusicState call to
        // MusicRhythmManage.stopAllRhythm does not run here.
        if (player != null) {
            player.stop();
            musicState = MusicState.stopped;
            updatePlayButtonState();
        }
    }

    // 加载音乐列表
    void loadFromPhysics(String cacheId) {
        // Appends to the field musicDTOS. Entries whose path contains .mp3.temp are skipped, and
        // so are entries isExist reports as present. The local list of the same name shadows the
        // field. Missing or empty JSON leaves the field unchanged.
        Gson gson = new Gson();
        String json = PreferencesUtils.getString(MyApplication.getApp(), cacheId);
        if (json == null || "".equals(json)) {
            return;
        }
        List<MusicDTO> musicDTOS = gson.fromJson(json, new TypeToken<List<MusicDTO>>() {
        }.getType());
        if (musicDTOS == null || musicDTOS.size() <= 0) {
            return;
        }
        for (MusicDTO musicDTO : musicDTOS) {
            if (musicDTO.getPath().indexOf(".mp3.temp") == -1 && !isExist(musicDTO.getPath())) {
                this.musicDTOS.add(musicDTO);
            }
        }
    }

    // 导入音频
    void showImportDialog() {
        // Offers three import routes: local files after a storage permission request, a server
        // list, and a network option whose handler is empty. The server list comes from the user
        // or the tourist endpoint, depending on login.
        MusicImprotDataDialog musicImprotDataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                PermissionsManager.getInstance(mContext)
                        .requestPermission(new CallBack() {
                            @Override
                            public void result(List<PermResult> permResults, boolean isAllGranted) {

                                showLoading();
                                MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                                    @Override
                                    public void onScanMusics(List<MusicDTO> musicDTOList) {
                                        dismissLoading();
                                        new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, musicDTOList, new ImportMusicDialog.ImportMusicCallback() {
                                            @Override
                                            public void result(List<MusicDTO> musicDTOList) {
                                                // New songs are deduplicated by path, appended, and
                                                // saved by loadPlayList. With audio permission, the
                                                // last list entry then plays and is highlighted.
                                                // That is the newest addition, or the old last song
                                                // when every pick was a duplicate.
                                                if (musicDTOList != null && musicDTOList.size() > 0) {
                                                    for (int i = 0; i < musicDTOList.size(); i++) {
                                                        MusicDTO music = musicDTOList.get(i);
                                                        if (!isMusicExist(music)) {
                                                            musicDTOS.add(music);
                                                        }
                                                    }
                                                    loadPlayList(musicDTOS);
                                                    if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                                                        // 添加完音频后直接播放音频
                                                        playMusic(musicDTOS.get(musicDTOS.size() - 1));
                                                        updatePlayButtonState();
                                                        musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                                                    }
                                                }

                                                setAudioAnim();
                                            }
                                        }).show();
                                    }
                                });
                            }
                        }, PermissionsManager.getInstance(mContext).getStoragePermis());
            }

            @Override
            public void importFromServer() {
                showLoading();
                if (HomeUtil.isLogin()) {
                    // Page 1 with a size of 10000 fetches the list in one request. Both endpoints
                    // feed handleRequestMusicList, and a failure only hides the loading indicator.
                    requestApi.getMusicFromServer("1", "10000").enqueue(new com.library.http.CallBack<MusicDOInfo>() {
                        @Override
                        public void success(MusicDOInfo musicDOInfo) {
                            handleRequestMusicList(musicDOInfo);
                        }

                        @Override
                        public void fail(int code) {
                            dismissLoading();
                        }
                    });
                } else {
                    requestApi.getTouristMusicFromServer("1", "10000").enqueue(new com.library.http.CallBack<MusicDOInfo>() {
                        @Override
                        public void success(MusicDOInfo musicDOInfo) {
                            handleRequestMusicList(musicDOInfo);
                        }

                        @Override
                        public void fail(int code) {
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
     * Maps server records to MusicDTO with download set to false. The duration is formatted from
     * seconds: time "245" gives 4 minutes and 5 seconds, shown as 04:05. A non-numeric time makes
     * parseInt throw. The import dialog opens only when the server returns at least one record.
     */
    public void handleRequestMusicList(MusicDOInfo musicDOInfo) {
        dismissLoading();
        List<MusicDO> list = musicDOInfo.getList();
        List<MusicDTO> serverData = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MusicDO musicDO = list.get(i);
                MusicDTO musicDTO = new MusicDTO();
                musicDTO.setName(musicDO.getName());
                musicDTO.setSinger(musicDO.getSingerName());
                musicDTO.setPath(musicDO.getUrl());
                musicDTO.setDownload(false);
                int minute = Integer.parseInt(musicDO.getTime()) / 60;
                int second = Integer.parseInt(musicDO.getTime()) % 60;
                musicDTO.setDurationFormat(String.format("%02d:%02d", minute, second));
                serverData.add(musicDTO);
            }

            new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, serverData, new ImportMusicDialog.ImportMusicCallback() {
                @Override
                public void result(List<MusicDTO> musicDTOList) {
                    // In a custom mode the custom rhythm data is sent again before the chosen
                    // songs start.
                    if(selectedFixedMode.isCustom()) {
                        sendCustomDataToDevice();
                    }
                    if (musicDTOList != null && musicDTOList.size() > 0) {
                        for (int i = 0; i < musicDTOList.size(); i++) {
                            MusicDTO musicDTO = musicDTOList.get(i);
                            if (!isMusicExist(musicDTO) && !isExist(musicDTO.getPath())) {
                                musicDTOS.add(musicDTO);
                            }
                        }
                        loadPlayList(musicDTOS);
                        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
                            // 添加完音频后直接播放音频
                            playMusic(musicDTOS.get(musicDTOS.size() - 1));
                            updatePlayButtonState();
                            musicPlayListAdapter.setMusicDTO(musicDTOS.get(musicDTOS.size() - 1));
                            setAudioAnim();
                        }
                    }
                }
            }).show();
        }
    }

    public List<DeviceListMultipleItem> mDevicesWithGroupList;

    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    private void initListener() {
        // Switch flow: ignore the switch if the device is not controllable or the mode repeats.
        // Otherwise show the panels for the mode, stop the previous mode, record the new one, and
        // start it 1.5 s later.
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeView.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeView.ModeType modeType) {
                if(!HomeUtil.isControllable(mDeviceDto, mContext, true)) {
                    return;
                }
                // Choosing the active mode again does nothing, until switchRhythmPage clears
                // lastModeType.
                if(lastModeType != null && lastModeType == modeType) {
                    return;
                }

                if (modeType == SwitchRhytmModeView.ModeType.PHONE) {
                    llMicrophone.setVisibility(View.VISIBLE);
                    llController.setVisibility(View.GONE);
                    // Both microphone modes share the microphone panel; old firmware hides the
                    // sensitivity slider in both.
                    sensitivity_seekbar.setVisibility(isOldVersion ? View.GONE : View.VISIBLE);
                }

                if (modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                    llMicrophone.setVisibility(View.VISIBLE);
                    llController.setVisibility(View.GONE);
                    sensitivity_seekbar.setVisibility(isOldVersion ? View.GONE : View.VISIBLE);
                }

                if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
                    llMicrophone.setVisibility(View.GONE);
                    llController.setVisibility(View.VISIBLE);
                    // The file or microphone sampling selector is shown only when the device
                    // supports the controller microphone.
                    musicSource.setVisibility(isSupportController ? View.VISIBLE : View.GONE);
                    // Player mode reloads the list on every switch. The adapter's current song is
                    // kept, or the first song is chosen, so the play button has a target.
                    initMusicData();
                    if (musicDTOS == null || musicDTOS.size() <= 0) {
                        showPlayListUI(true);
                    }

                    if (musicDTOS != null && musicDTOS.size() >= 1) {
                        musicDTO = musicPlayListAdapter.musicDTO;
                        if (musicDTO == null) {
                            musicDTO = musicDTOS.get(0);
                        }

                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.setHintRectView(musicState == MusicState.playing ? false : true);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }

                }

                // stopRhythm must see the previous mode, so lastModeType is updated only after it
                // runs. Removing all pending messages cancels a start still waiting from a quick
                // earlier switch, so only the latest mode starts. It also drops any other task
                // queued on mHandler, such as the colour sent after a pause.
                stopRhythm(lastModeType, modeType);
                lastModeType = modeType;
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(()->{
                    startRhythm(modeType);
                }, 1500);
            }
        });
		
		// 同步律动提示语的显示与隐藏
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
		
		// 亮度和速度间隔
        speedView.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Speed and brightness share one listener, which acts only when the user releases a
        // slider.
        brightnessView.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }
	
	// 速度和亮度拖动回调
    public CustomSeekbarView3.OnSeekBarChangeListener onSeekBarChangeListener = new CustomSeekbarView3.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(CustomSeekbarView3.TYPE type, SeekBar seekBar) {
            // Both values are saved on every release, whichever slider moved. The device is then
            // updated through the custom or the fixed path, depending on the selected mode, and
            // nothing is sent before a mode exists.
            SPUtils.getInstance().put(SPConfig.buildRhymSpeedKey(cacheCode), speedView.getValue());
            SPUtils.getInstance().put(SPConfig.buildRhymLumKey(cacheCode), brightnessView.getValue());

            if (selectedFixedMode != null) {
                if (selectedFixedMode.isCustom()) {
                    updateFixedCustomInfo();
                } else {
                    updateFixedModeInfo();
                }
            }
        }

        @Override
        public void onProgressChanged(CustomSeekbarView3.TYPE type, SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(CustomSeekbarView3.TYPE type, SeekBar seekBar) {

        }
    };

    /**
     * Resends the fixed mode only for speed or brightness changes made by the user, so progress
     * set from code is not echoed back to the device.
     */
    public CustomSeekbarView2.OnValueChangeListener onSeekChangeListener = new CustomSeekbarView2.OnValueChangeListener() {
        @Override
        public void onSpeedPer(int value, boolean fromUser) {
            if (fromUser) {
                updateFixedModeInfo();
            }
        }

        @Override
        public void onBrightness(int value, boolean fromUser) {
            if (fromUser) {
                updateFixedModeInfo();
            }
        }

        @Override
        public void onGroup(int value, boolean fromUser) {

        }

        @Override
        public void onSpeed(int value, boolean fromUser) {

        }

        @Override
        public void start(int value) {

        }

        @Override
        public void stop(int value) {

        }
    };

    /**
     * Supported modes in display order, built in initView.
     */
    public ArrayList<SwitchRhytmModeView.ModeType> rhythmModes;

    // 开始律动
    public void startRhythm(SwitchRhytmModeView.ModeType modeType) {
        // Requires a non-empty fixedModeList. When "rhythm_mode_cache_info" holds JSON, it
        // replaces selectedFixedMode. Otherwise the type and id are parsed from the first colour
        // of the first rhythm type. Microphone modes pass the mode, brightness, speed and synced
        // devices to MusicRhythmManage. Player mode only resumes a paused player and never starts
        // a new song.
        if(fixedModeList == null || ListUtil.isEmpty(fixedModeList)) {
            return;
        }

        if(selectedFixedMode == null) {
            selectedFixedMode = new RhythmFixedModeInfo();
        }

        String cacheStr = SPUtils.getInstance().getString("rhythm_mode_cache_info");
        LogUtil.e(TAG + " ,rhythm cacheInfo:" + cacheStr + " ,modeType:" + modeType);
        if(StringUtil.isEmpty(cacheStr)) {
            DeviceFunctionalInfo.FunctionalInfo.RhythmType.RhythmColor rhythmColor = fixedModeList.get(0).getItemList().get(0);
            selectedFixedMode.setModeType(Integer.parseInt(rhythmColor.getSwMode()));
            selectedFixedMode.setModeId(Integer.parseInt(rhythmColor.getSceneId()));
        } else {
            selectedFixedMode = gson.fromJson(cacheStr, RhythmFixedModeInfo.class);
        }

        // Read by onClickDetails; closeAllRhythm sets it back to false.
        isInRhythm = true;
        if (modeType == SwitchRhytmModeView.ModeType.PHONE || modeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            if(selectedFixedMode.isCustom()) {
                sendCustomDataToDevice();
            }

            int modeTypeValue = selectedFixedMode.getModeType();
            int modeId = selectedFixedMode.getModeId();
            int lum = brightnessView.getValue();
            int spd = speedView.getValue();
            LogUtil.e("modeType:" + modeType + " ,modeId:" + modeTypeValue + " ,sceneId:" + modeId + " ,lum:" + lum + " ,speed:" + spd);

            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar,
                    modeType, modeTypeValue, modeId, lum, spd, selectedFixedMode.isCustom(),  mSynchDeviceInfos);
        } else if (modeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if(player != null) {
                if (musicState == MusicState.pausing) {
                    if(selectedFixedMode.isCustom()) {
                        sendCustomDataToDevice();
                    }
                    player.start();
                    setMusicState(MusicState.playing);
                    updatePlayButtonState();
                    setAudioAnim();
                }
            }
        }
    }

    /**
     * 停止律动
     *
     * @param lastModeType 上一次的模式
     * @param currentModeType 当前的模式
     */
    public void stopRhythm(SwitchRhytmModeView.ModeType lastModeType, SwitchRhytmModeView.ModeType currentModeType) {
        // Phone mode stops its capture. Controller mode sends a stop only when moving to player
        // mode with no song playing; moving from controller to phone sends nothing here. Player
        // mode pauses a playing song, which lets a later return to player mode resume it in
        // startRhythm.
        if(lastModeType == null) {
            return;
        }
        if (lastModeType == SwitchRhytmModeView.ModeType.PHONE) {
            MusicRhythmManage.getInstance(getActivity()).stopPhone();
        } else if (lastModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            // 主机混合模式，设备内部播放时切换模式不需要发送停止律动指令
            if(currentModeType == SwitchRhytmModeView.ModeType.PLAYER) {
                if (musicState != MusicState.playing) {
                    ProLampClient.getInstance().setStopRhythm();
                }
            }
        } else if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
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
     * Sets the waveform bar's size, colours and random starting bars. Releasing the sensitivity
     * slider sends the value to the device, saves it under the sensitivity key, and updates the
     * MINVOLUME threshold used by microphone sampling.
     */
    public void initWaveUI() {
        waveformSeekBar.setProgress(33);
        waveformSeekBar.setWaveWidth(Utils.INSTANCE.dp(mContext, 5));
        waveformSeekBar.setWaveGap(Utils.INSTANCE.dp(mContext, 2));
        waveformSeekBar.setWaveMinHeight(Utils.INSTANCE.dp(mContext, 5));
        waveformSeekBar.setWaveCornerRadius(Utils.INSTANCE.dp(mContext, 2));
        waveformSeekBar.setWaveGravity(WaveGravity.BOTTOM);
        waveformSeekBar.setWaveBackgroundColor(ContextCompat.getColor(mContext,
                R.color.color_E600E0));
        waveformSeekBar.setWaveProgressColor(ContextCompat.getColor(mContext,
                R.color.color_225AEF));
        waveformSeekBar.setSample(getDummyWaveSample());
        waveformSeekBar.setOnProgressChanged(new SeekBarOnProgressChanged() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int progress, boolean fromUser) {

            }
        });
        waveformSeekBar.release();

        sensitivity_seekbar.setOnSeekBarChangeListener(new CustomSeekbarView4.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(CustomSeekbarView4.TYPE type, SeekBar seekBar) {
                ProLampClient.getInstance().setMusicSensitiv(seekBar.getProgress());
                // 保存灵敏度
                SPUtils.getInstance().put(SPConfig.buildSensitiveKey(cacheCode), seekBar.getProgress());
                LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(seekBar.getProgress());
            }

            @Override
            public void onProgressChanged(CustomSeekbarView4.TYPE type, SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(CustomSeekbarView4.TYPE type, SeekBar seekBar) {

            }
        });

    }

    /**
     * Returns 50 random heights, each from 0 to 49, used only for the bar's initial look.
     */
    private int[] getDummyWaveSample() {
        Random random = new Random();
        int size = 50;
        int[] sample = new int[size];
        for (int i = 0; i < size; i++) {
            sample[i] = random.nextInt(50);
        }
        return sample;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean allGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                allGranted = allGranted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Time of the last visualizer-driven send. Both visualizer branches share it, so together they
     * send at most once per 400 ms.
     */
    private long timeRgb = 0;

    /**
     * Creates the VisualizerView once and adds it, hidden, to the play list layout. Each call
     * releases any earlier Visualizer and attaches a new one to the current player's audio
     * session, so it must run after MediaPlayer.create succeeds. Capture uses the largest capture
     * size at half the maximum rate, and only the waveform callback does any work.
     */
    private void setupVisualizerFxAndUI() {
        if (mVisualizerView == null) {
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (VISUALIZER_HEIGHT_DIP * getResources().getDisplayMetrics().density)));
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);
        }

        // Create the Visualizer object and attach it to our media player.
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer,
                                                      byte[] bytes, int samplingRate) {

                        // Frames that arrive after the fragment is finishing, or while the player
                        // is paused or stopped, are dropped.
                        if (isFinishing()) {
                            return;
                        }
                        if (musicState == MusicState.stopped || musicState == MusicState.pausing) {
                            return;
                        }

                        mVisualizerView.updateVisualizer(bytes);
                        // Only file sampling drives the lights from these frames; with microphone
                        // sampling they only update the view.
                        if (sampMode == SampMode.file) {
                            
                            // Wicom lamps receive a volume. getVolume reads the 8-bit waveform as
                            // unsigned values centred on 128, and setRhythmComm batches three
                            // readings into one mesh command.
                            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && musicState == MusicState.playing && !isStoppedTaskAll) {
                                // 400ms 内只下发一次
                                long currentTime = System.currentTimeMillis();
                                if(currentTime - timeRgb > 400) {
                                    timeRgb = currentTime;
                                } else {
                                    return;
                                }

                                int volume = getVolume(bytes,true);
                                setRhythmComm(volume);
                            } else {
                                // Other lamps receive a colour from audioToRGB. Here the 400 ms
                                // check comes after the colour is computed, and the
                                // isStoppedTaskAll check comes after timeRgb is updated.
                                int rgb = audioToRGB(bytes);
                                long currentTime = System.currentTimeMillis();
                                if(currentTime - timeRgb > 400) {
                                    timeRgb = currentTime;
                                } else {
                                    return;
                                }
                                if (musicState == MusicState.playing) {
                                    if (isStoppedTaskAll) {
                                        return;
                                    }
                                    setProlampPhoneRhythm(rgb);
                                }
                            }
                        }
                    }

                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, true);
    }

    // 下发手机律动参数
    public void setProlampPhoneRhythm(int rgb) {
        // Custom modes send their custom type and id, fixed modes their own; both are turned into
        // hex and passed through StringUtil.getDoubleChar. Each colour channel is reduced modulo
        // 100, so red 255 becomes 55 and every channel sent lies between 0 and 99.
        if (selectedFixedMode == null) {
            return;
        }
        String modeType = StringUtil.getDoubleChar(Integer.toHexString(selectedFixedMode.isCustom() ? selectedFixedMode.getCustomModeType() : selectedFixedMode.getModeType()));
        String modeId = StringUtil.getDoubleChar(Integer.toHexString(selectedFixedMode.isCustom() ? selectedFixedMode.getCustomModeId() : selectedFixedMode.getModeId()));
        int lum = brightnessView.getValue();
        int spd = speedView.getValue();
        ProLampClient.getInstance().setPhoneRhythmValue(modeType, modeId, lum, spd, Color.red(rgb) % 100, Color.green(rgb) % 100, Color.blue(rgb) % 100);
    }

    /**
     * 分贝值
     */
    private double waveFormDataCaptureTodbAmp(byte[] buffer) {
        double sumVolume=0.0;
        double avgVolume=0.0;
        double volume=0.0;
        for(int i = 0;i<buffer.length;i++){
            double v1 = buffer[i] / 32768.0;
            sumVolume+=v1*v1;
        }
        avgVolume = sumVolume/buffer.length;
        volume=Math.log10(Math.sqrt(avgVolume))*20;
        return volume < 0 ? Math.abs(volume) : volume;
    }

    // 分贝值
    private double fftDataCaptureTodbAmp(byte[] model) {
        double magnitude = 0;
        for (int i = 0; i < model.length / 2; i++) {
            double v = model[i * 2] | model[2 * i + 1] << 8;
            v /= 32768.0;
            magnitude += v * v;
        }
        double power = Math.sqrt(magnitude / model.length / 2);
        if(power == 0) {
            return 0;
        } else {
            double value = Math.log10(power) * 20;
            return value < 0 ? Math.abs(value) : value;
        }
    }

    // 波形数据转RGB
    private int audioToRGB(byte[] bytes) {
        // The first third of the buffer feeds R, the second G and the last B, each as a sum of
        // absolute byte values. Each sum is kept modulo 256, so a sum of 700 becomes 188.
        int r = 0;
        int g = 0;
        int b = 0;
        int len = bytes.length / 3;
        for (int i = 0; i < bytes.length; i++) {
            // 计算R
            if (i < len) {
                r += Math.abs(bytes[i]);
            }

            // 计算G
            if (i > len && i < len * 2) {
                g += Math.abs(bytes[i]);
            }

            // 计算B
            if (i > len * 2 && i < len * 3) {
                b += Math.abs(bytes[i]);
            }
        }

        r = r % 256;
        g = g % 256;
        b = b % 256;
        return Color.rgb(r, g, b);
    }

    private String bytesToString(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
            result = result + "," + bytes[i];
        }
        return result;
    }

    /**
     * Needs audio permission and a non-null song. A path containing "http" is streamed; any other
     * path is opened as a file. If MediaPlayer.create fails, the state becomes stopped while
     * musicDTO still names that song. On success the state is set to playing before the visualizer
     * is attached, so its capture callback does not discard the first frames.
     */
    private void playMusic(MusicDTO music) {
        // 麦克风权限
        if (!PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
            return;
        }

        if (music == null) {
            return;
        }

        // A previous player is stopped and reset while it is playing or pausing. Any previous
        // player is released before it is replaced by the new one.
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

        Uri uri = null;
        if (music.getPath().indexOf("http") != -1) {
            uri = Uri.parse(music.getPath());
        } else {
            uri = Uri.fromFile(new File(music.getPath()));
        }

        player = MediaPlayer.create(getContext(), uri);
        musicDTO = music;
        if (player == null) {
            setMusicState(MusicState.stopped);
            return;
        }
        if(selectedFixedMode != null && selectedFixedMode.isCustom()) {
            sendCustomDataToDevice();
        }
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        setAudioAnim();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // The chained playMusic call builds a new player, so the finished one is released
            // there.
            public void onCompletion(MediaPlayer mp) {
                // Single mode replays the same song. List mode moves to the next song and wraps at
                // the end. Random mode may pick any song, the current one included. If no song is
                // available, playMusic returns at once.
                mVisualizer.setEnabled(false);
                // 播放单曲
                if (playMode == PlayMode.single) {
                    MusicDTO musicDTO = music;
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.setHintRectView(musicState == MusicState.playing ? false : true);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
                // 播放列表
                else if (playMode == PlayMode.list) {
                    MusicDTO musicDTO = getNextMusic();
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.setHintRectView(musicState == MusicState.playing ? false : true);
                    musicPlayListAdapter.notifyDataSetChanged();
                }
                // 随机播放
                else if (playMode == PlayMode.random) {
                    MusicDTO musicDTO = getRandomMusic();
                    playMusic(musicDTO);
                    updatePlayButtonState();
                    musicPlayListAdapter.setMusicDTO(musicDTO);
                    musicPlayListAdapter.setHintRectView(musicState == MusicState.playing ? false : true);
                    musicPlayListAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 获取随机音频
     */
    private MusicDTO getRandomMusic() {
        // The index is the floor of random times size, so it runs from 0 to size minus 1; with 3
        // songs, 0.7 gives index 2. The method returns null when the list is empty or no song is
        // current.
        if (musicDTOS.size() == 0) {
            return null;
        }
        if (musicDTO == null) {
            return null;
        }
        int index = (int) (Math.random() * musicDTOS.size() + 0);
        return musicDTOS.get(index);
    }

    /**
     * Only a playing player is paused. setMusicState(pausing) also stops all rhythm in
     * MusicRhythmManage.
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
     * Custom data is sent again first. A paused player resumes in place, and a stopped one is
     * rebuilt by playMusic from musicDTO. In the playing state nothing else happens.
     */
    public void rePlayMusic() {
        if(selectedFixedMode != null && selectedFixedMode.isCustom()) {
            sendCustomDataToDevice();
        }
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

    /**
     * Always saves the given list first. The adapter is created once over the field musicDTOS, so
     * later calls only refresh it. Callers pass musicDTOS itself, which keeps the saved and the
     * shown lists the same. The empty-list hint shows when the list is empty.
     */
    private void loadPlayList(List<MusicDTO> musicDTOList) {
        saveToPhysics(musicDTOList, mDeviceDto.getSerialNum());
        LogUtil.e(TAG + " musicDTOS:" + musicDTOList.size() + " musicPlayListAdapter:" + (musicPlayListAdapter == null));
        if (musicPlayListAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            musicPlayListAdapter = new MusicPlayListAdapter(musicDTOS, getContext());
            recyclerView.setAdapter(musicPlayListAdapter);
            musicPlayListAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        } else {
            musicPlayListAdapter.setHintRectView(musicState == MusicState.playing ? false : true);
            musicPlayListAdapter.notifyDataSetChanged();
        }

        // 显示暂无音频提示语
        showPlayListUI(ListUtil.isEmpty(musicDTOList));
    }

    @OnClick({R.id.play_bt, R.id.next_bt, R.id.previous_bt, R.id.play_mode, R.id.add_music,
            R.id.radio_microphone_view, R.id.radio_musicfile_view, R.id.play_more, R.id.iv_rhythm_mode, R.id.import_musics_bt})
    public void onViewClicked2(View view) {
        // Every button on the page is ignored while the device cannot be controlled.
        if(!HomeUtil.isControllable(mDeviceDto, mContext, true)) {
            return;
        }
        switch (view.getId()) {
            case R.id.import_musics_bt:
            case R.id.add_music:
                showImportDialog();
                break;

            case R.id.next_bt:
                // Next and previous go through requestMicrophonePermissionBtn with types 3 and 2,
                // and both play the song passed in.
                MusicDTO musicDTO = getNextMusic();
                if (musicDTO == null) {
                    return;
                }
                requestMicrophonePermissionBtn(3, musicDTO);
                break;

            case R.id.play_bt:
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    // 500 ms after pausing, a random entry of colorArr is sent to the device as a
                    // steady colour.
                    mHandler.postDelayed(() -> ProLampClient.getInstance().setDeviceRgb(colorArr[(int) (Math.random() * colorArr.length)]), 500);
                    updatePlayButtonState();
                    setAudioAnim();
                } else {
                    if (this.musicDTO != null) {
                        requestMicrophonePermissionBtn(1, this.musicDTO);
                    }
                }
                break;

            case R.id.previous_bt:
                MusicDTO previousMusic = getPreviousMusic();
                if (previousMusic == null) {
                    return;
                }
                requestMicrophonePermissionBtn(2, previousMusic);
                break;

            case R.id.play_mode:
                // Each press moves the play mode from single to list, list to random, or random
                // back to single, with a toast and an icon for the new mode.
                if (playMode == PlayMode.single) {
                    playMode = PlayMode.list;
                    showToast(getContext().getResources().getString(R.string.strip115));
                    play_mode.setBackground(getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
                } else if (playMode == PlayMode.list) {
                    playMode = PlayMode.random;
                    showToast(getContext().getResources().getString(R.string.strip116));
                    play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_random));
                } else if (playMode == PlayMode.random) {
                    playMode = PlayMode.single;
                    showToast(getContext().getResources().getString(R.string.strip114));
                    play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_single));
                }
                break;

            case R.id.radio_microphone_view: // 外麦克风-麦克风采样
                // sampMode is set first, so later setMusicState(playing) calls also start the
                // controller. If a song is playing now, a custom mode resends its data and a fixed
                // mode restarts the controller with 0.
                sampMode = SampMode.mic;
                if (musicState == MusicState.playing) {
                    if(selectedFixedMode.isCustom()) {
                        sendCustomDataToDevice();
                    } else {
                        MusicRhythmManage.getInstance(getActivity()).startController(0);
                    }
                }

                radioMicroPhone.setBackgroundResource(R.mipmap.icon_rhythm_music_check_style);
                radioMusicFile.setBackgroundResource(R.drawable.ic_music_radio_normal);
                break;

            // Returning to file sampling lets the next visualizer frame drive the lights; a custom
            // mode that is playing resends its data.
            case R.id.radio_musicfile_view: // 外麦克风-音乐采样
                if(musicState == MusicState.playing) {
                    if(selectedFixedMode.isCustom()) {
                        sendCustomDataToDevice();
                    }
                }
                
                sampMode = SampMode.file;
                radioMusicFile.setBackgroundResource(R.mipmap.icon_rhythm_music_check_style);
                radioMicroPhone.setBackgroundResource(R.drawable.ic_music_radio_normal);
                break;

            case R.id.play_more:
                // The dialog opens with the saved sensitivity, or 46 if none is saved. Its result
                // goes through the same steps as releasing the slider: device, cache, MINVOLUME
                // and slider.
                SensitivityDialog sensitivityDialog = new SensitivityDialog(mContext, SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(cacheCode), 46));
                sensitivityDialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int progress) {
                        ProLampClient.getInstance().setMusicSensitiv(progress);
                        // 保存灵敏度
                        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(cacheCode), progress);
                        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(progress);
                        sensitivity_seekbar.setProgress(progress);
                    }
                });

                sensitivityDialog.show();
                break;

            case R.id.iv_rhythm_mode:
                // The dialog is created once, with this fragment as its SelectedListener, and
                // reused with the fixedModeList it received first.
                if(selectModeDialog == null) {
                    selectModeDialog = new MusicRhythmSelectModeDialog(getContext(), fixedModeList, StripeLightPickupMusicRhythmFragment.this);
                }
                selectModeDialog.show();
                break;
        }
    }

    // 权限是否开启
    public void requestMicrophonePermissionBtn(int type, MusicDTO musicDTO) {
        // Types: 1 resumes or restarts the current song; 2 and 3 play the given song; 4, a tap on
        // a list row, also sets show-audio on the song. Without audio permission, a dialog leading
        // to system settings appears only if audio was requested before, and never twice at once.
        if(!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        if(isRefuseAudioPermissions) {
            return;
        }

        if (PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
            if (type == 1) {
                if (this.musicDTO != null) {
                    rePlayMusic();
                    updatePlayButtonState();
                    setAudioAnim();
                }
            } else if (type == 2 || type == 3) {
                playMusic(musicDTO);
                updatePlayButtonState();
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.setHintRectView(musicState == MusicState.playing ? false : true);
                musicPlayListAdapter.notifyDataSetChanged();
            } else if(type == 4) {
                musicDTO.setShowAudio(true);
                playMusic(musicDTO);
                updatePlayButtonState();
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.setHintRectView(musicState == MusicState.playing ? false : true);
                musicPlayListAdapter.notifyDataSetChanged();
            }
        } else {
            // 权限
            if(PermissionsUtils.isRequestedAudio()) {
                if(audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                String tip = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, tip, true,
                        () -> {
                            PermissionsUtils.manualSetPermission(getActivity());
                        });
                audioPermissionDialog.show();
            }
        }
    }

    // 选择固定模式
    @Override
    public void onSelectedMode(RhythmFixedModeInfo rhythmModeInfo) {
        // The chosen fixed mode is copied into the existing object instead of replacing it, then
        // sent with the current sliders.
        if(selectedFixedMode == null) {
            selectedFixedMode = new RhythmFixedModeInfo();
        }
        selectedFixedMode.copyData(rhythmModeInfo);
        
        LogUtil.e(TAG + " ,MusicRhythmSelectModeDialog   onSelectedMode ,modeType:" + selectedFixedMode.getModeType() + " ,modeId:" + selectedFixedMode.getModeId());
        updateFixedModeInfo();
    }

    // 选择自定义模式
    @Override
    public void onSelectedCustom(RhythmFixedModeInfo rhythmModeInfo) {
        // The custom selection is copied the same way and sent through updateFixedCustomInfo.
        if(selectedFixedMode == null) {
            selectedFixedMode = new RhythmFixedModeInfo();
        }
        selectedFixedMode.copyData(rhythmModeInfo);
        LogUtil.e(TAG + " ,MusicRhythmSelectModeDialog   onSelectedCustom ,rhythmMode:" + selectedFixedMode.getCustomMode()
                + " ,runType:" + selectedFixedMode.getCustomRunType()
                + " ,colors:" + selectedFixedMode.getCustomColors()
                + " ,pointColor:" + selectedFixedMode.getPointColor()
                + " ,pointState:" + selectedFixedMode.getPointState());
        updateFixedCustomInfo();
    }

    /**
     * Sends the fixed mode type and id with the current brightness and speed, tagged with
     * lastModeType. In player mode with microphone sampling, a playing song also restarts the
     * controller with 0.
     */
    public void updateFixedModeInfo() {
        int modeType = selectedFixedMode.getModeType();
        int modeId = selectedFixedMode.getModeId();
        int lum = brightnessView.getValue();
        int spd = speedView.getValue();

        MusicRhythmManage.getInstance(mContext).updateFixedModeInfo(lastModeType, modeType, modeId, lum, spd, false);

        if(musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PLAYER) {
            if(sampMode == SampMode.mic) {
                if (musicState == MusicState.playing) {
                    // 重新开启采样
                    MusicRhythmManage.getInstance(getActivity()).startController(0);
                }
            }
        }
    }

    /**
     * In player mode the custom data is sent only while playing; in other modes it is always sent.
     * MusicRhythmManage then receives 255 and 0 in place of the mode type and id, with the custom
     * flag set.
     */
    public void updateFixedCustomInfo() {
        if(musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PLAYER) {
            if (musicState == MusicState.playing) {
                sendCustomDataToDevice();
            }
        } else {
            sendCustomDataToDevice();
        }

        int lum = brightnessView.getValue();
        int spd = speedView.getValue();

        MusicRhythmManage.getInstance(mContext).updateFixedModeInfo(lastModeType, 255, 0, lum, spd, true);
    }

    // 自定义模式
    public void sendCustomDataToDevice() {
        // Builds one custom rhythm request: gap comes from speed, lum from brightness, plus the
        // mode, run type and point state. The point colour, if any, goes first with its own
        // brightness. Each colour of the current custom mode follows with the slider brightness.
        // pnt grows by one per added colour, so a point colour plus three mode colours adds 4.
        // Byte casts keep the low 8 bits, so 200 is stored as -56.
        CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ cmd_packup_music_diy_rhythm_req = new CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ();
        cmd_packup_music_diy_rhythm_req.gap = (short) speedView.getValue();
        cmd_packup_music_diy_rhythm_req.lum = (byte) brightnessView.getValue();
        cmd_packup_music_diy_rhythm_req.mode = (byte) selectedFixedMode.getCustomMode();
        cmd_packup_music_diy_rhythm_req.run_mode = (byte) selectedFixedMode.getCustomRunType();
        cmd_packup_music_diy_rhythm_req.landing_status = (byte) selectedFixedMode.getPointState();
        MusicRhythmSelectModeDialog.Color pointColor = selectedFixedMode.getPointColor();
        if (pointColor != null) {
            CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ.Color color = new CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ().new Color();
            color.lum = (byte) pointColor.lum;
            color.red_lum = (byte) Color.red(pointColor.color);
            color.green_ct = (byte) Color.green(pointColor.color);
            color.blue = (byte) Color.blue(pointColor.color);
            cmd_packup_music_diy_rhythm_req.colors.add(color);
            cmd_packup_music_diy_rhythm_req.pnt++;
        }

        Map<Integer, List<MusicRhythmSelectModeDialog.Color>> customColors = selectedFixedMode.getCustomColors();
        if (customColors != null) {
            List<MusicRhythmSelectModeDialog.Color> customRhythmColors = customColors.get(selectedFixedMode.getCustomMode());
            if (customRhythmColors != null) {
                cmd_packup_music_diy_rhythm_req.pnt += (byte) customRhythmColors.size();
                for (MusicRhythmSelectModeDialog.Color color1 : customRhythmColors) {
                    CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ.Color color2 = new CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ().new Color();
                    color2.lum = (byte) brightnessView.getValue();
                    color2.red_lum = (byte) Color.red(color1.color);
                    color2.green_ct = (byte) Color.green(color1.color);
                    color2.blue = (byte) Color.blue(color1.color);
                    cmd_packup_music_diy_rhythm_req.colors.add(color2);
                }
            }
        }

        ProLampClient.getInstance().setCustomRhythm(cmd_packup_music_diy_rhythm_req);
    }

    /**
     * 获取上一首音频
     */
    private MusicDTO getPreviousMusic() {
        // Looks up the current song by identity and steps back one. From index 0 it wraps to the
        // last song, and an unmatched current song also returns the last one.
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
        }
        return musicDTOS.get(musicDTOS.size() - 1);
    }

    /**
     * 获取下一首音频
     */
    private MusicDTO getNextMusic() {
        // Looks up the current song by identity and steps forward one. At the last of 3 songs the
        // index becomes 3, which equals size, so song 0 follows. An unmatched current song gives
        // index 1, or index 0 in a one-song list.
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
        index++;
        if (index < musicDTOS.size()) {
            return musicDTOS.get(index);
        }
        // 当前为最后一首时回到第一首
        if (index == musicDTOS.size()) {
            return musicDTOS.get(0);
        }
        return null;
    }

    // 根据播放状态更新播放按钮
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_rhythm_music_play));
        } else {
            play_bt.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_rhythm_music_stop));
        }
    }

    /**
     * true shows the empty-list panel and hides the list; false does the reverse.
     */
    private void showPlayListUI(boolean showImportMusic) {
        llListPlay.setVisibility(showImportMusic ? View.GONE : View.VISIBLE);
        llEmptyPlay.setVisibility(showImportMusic ? View.VISIBLE : View.GONE);
    }

    /**
     * The side effects run before the field changes. Playing with microphone sampling starts the
     * controller with 0, and pausing or stopped stops all rhythm. Code that assigns musicState
     * directly skips these calls.
     */
    private void setMusicState(MusicState musicState) {
        switch (musicState) {
            case playing:
                // 播放状态
                if(sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(0);
                }
                break;
            case pausing:
            case stopped:
                MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();
                break;
        }

        this.musicState = musicState;
    }

	// 接口回调 点击每一列进行的操作
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Tapping a row plays it with type 4. Delete asks for confirmation before removing the
            // row at that position; the list is then saved and redrawn.
            int viewId = view.getId();
            switch (viewId) {
                case R.id.ll_conent_click:
                    requestMicrophonePermissionBtn(4, musicDTOS.get(position));
                    break;
                case R.id.tv_delete:
					// 询问列表是否删除
                    CommonCenterDialog commonCenterDialog = new CommonCenterDialog(mContext,
                            getContext().getResources().getString(R.string.music_confirm_delete),
                            getContext().getResources().getString(R.string.common_frame_222),
                            getContext().getResources().getString(R.string.common_group_021), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
							// 如果正在播放该音频
                            if (musicState == MusicState.playing || musicState == MusicState.pausing) {
                                // When the row holds the active song, the player is paused,
                                // stopped, released and cleared, and musicDTO is set to null. That
                                // way nothing keeps pointing at the removed entry.
                                if (musicDTOS.get(position).getPath().equals(musicDTO.getPath())) {
                                    pauseMusic();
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
     * 关闭全部律动,页面切换带过渡事件
     * @param pageValue 1：返回 2：切换页 3：切换灯 4：切换到设置页面 其它：无动作
     * @param tabIndex 页签位置
     */
    public void closeAllRhythm(int pageValue, int tabIndex) {
        // Player mode tears down the player and clears the current song; other modes stop all
        // rhythm. The rhythm service is stopped and the BluManager queue cleared before leaving.
        // pageValue then picks the action: 1 finishes the activity, 2 switches tab, 3 switches
        // light, 4 opens settings.
        isInRhythm = false;
        if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
                setMusicState(MusicState.stopped);
                musicDTO = null;
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.setHintRectView(musicState == MusicState.playing ? false : true);
                musicPlayListAdapter.notifyDataSetChanged();

                updatePlayButtonState();
            }
        } else {
            MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();
        }

        MusicRhythmManage.getInstance(getActivity()).stopService();
        BluManager.getInstance().clearQueue();

        switch (pageValue) {
            case 1: //返回
                AppManager.getAppManager().finishActivity(StripeLightPickupMusicActivity.class);
                break;

            case 2: // 切换tab页
                delaySwitchPage(tabIndex);
                break;

            case 3: // 切换单灯
                ((StripeLightPickupMusicActivity) getActivity()).onSwitchLight();
                break;

            case 4:
                ((StripeLightPickupMusicActivity) getActivity()).switchSetActivity();
                break;
        }
    }

    /**
     * 切换tab页签
     * @param tabIndex 页签位置
     */
    public void delaySwitchPage(int tabIndex) {
        // Tabs 4 and 5 switch after 500 ms behind a loading indicator; all other tabs switch at
        // once.
        if (tabIndex == 4 || tabIndex == 5) {
            showLoading();
            mHandler.postDelayed(() -> {
                dismissLoading();
                ((StripeLightPickupMusicActivity) getActivity()).chooseTabPage(tabIndex);
            }, 500);
        } else {
            ((StripeLightPickupMusicActivity) getActivity()).chooseTabPage(tabIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent devicePowerEvent) {
        // The event is ignored once the fragment is finishing.
        if (isFinishing()) {
            return;
        }

        setRhythmSensitiv(devicePowerEvent.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event sensitivEvent) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = sensitivEvent.smvm_mlo_sensitiv;
        LogUtil.e( "-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        // Commands 0x02 and 0x00 both carry a sensitivity value to apply; any other command is
        // ignored.
        if (smvm_mlo_sensitiv.cmd == 0x02) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0x00) {
            setRhythmSensitiv(smvm_mlo_sensitiv.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent callback) {
        // Response A3 carries RGB brightness and speed, which go into the sliders. F7 carries
        // sensitivity, applied for actions 0x02 and 0x00. Other responses are ignored, and each
        // cast assumes its code comes with that echo class.
        String msgType = callback.baseRespMode.cmdResponse;
        switch (msgType) {
            case "A3":
                CMD_GET_DEV_MODE_ECHO cmd_get_dev_mode_echo = (CMD_GET_DEV_MODE_ECHO) callback.baseRespMode;
                LogUtil.e("onBleLowcostCallbackEvent ,CMD_GET_DEV_MODE_ECHO:" + cmd_get_dev_mode_echo);
                LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent();
                lightBeltDynamicEvent.setBrightness(cmd_get_dev_mode_echo.RGB_brightness);
                lightBeltDynamicEvent.setDelayTime(cmd_get_dev_mode_echo.RGB_speed);
                setSwitchStyle(lightBeltDynamicEvent);
                break;
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO cmd_rhythm_sensitiv_echo = (CMD_RHYTHM_SENSITIV_ECHO) callback.baseRespMode;
                LogUtil.e(" onBleLowcostCallbackEvent ,CMD_RHYTHM_SENSITIV_ECHO:" + cmd_rhythm_sensitiv_echo.toString());
                if (cmd_rhythm_sensitiv_echo.action == 0x02) {
                    setRhythmSensitiv(cmd_rhythm_sensitiv_echo.value);
                } else if (cmd_rhythm_sensitiv_echo.action == 0x00) {
                    setRhythmSensitiv(cmd_rhythm_sensitiv_echo.value);
                }
                break;
        }
    }

    public void setSwitchStyle(LightBeltDynamicEvent event) {
        // Only moves the sliders; nothing is saved or sent until the user next releases a slider.
        speedView.setProgress(event.getDelayTime());
        brightnessView.setProgress(event.getBrightness());
    }

    public void setRhythmSensitiv(int progress) {
        // Keeps three copies in step: the global MINVOLUME threshold, the slider, and the cached
        // value that initView reads.
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(progress);

        sensitivity_seekbar.setProgress(progress);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(cacheCode), progress);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and the visualizer, then stops the rhythm service.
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
        // Cancels a pending delayed startRhythm and any other queued task, so none runs against a
        // destroyed view.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * single replays the current song, list moves to the next with wrap-around, random picks any
     * song.
     */
    enum PlayMode {
        single,
        list,
        random
    }

    enum MusicState {
        playing,
        pausing,
        stopped
    }

    enum SampMode {
        file,
        mic
    }

    /**
     * Seven steady colours; pausing from the play button sends one of them at random.
     */
    public int[] colorArr = new int[]{Color.rgb(255, 0, 0), Color.rgb(255, 165, 0), Color.rgb(255, 255, 0), Color.rgb(0, 255, 0), Color.rgb(0, 255, 255),
            Color.rgb(0, 0, 255), Color.rgb(139, 0, 255)};

    public void getNoiseLevel() {
        // Opens a new microphone AudioRecord and loops on a pool thread while sampMode is mic.
        // getVolume turns each read into a decibel value. Only values above
        // LightRhythmService.MINVOLUME are sent, and only while playing and not stopped. Each send
        // is followed by a 400 ms sleep, matching the visualizer throttle. Leaving microphone
        // sampling ends the loop.
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                micAudioRecord.startRecording();
                byte[] buffer = new byte[BUFFER_SIZE];
                while (sampMode == SampMode.mic) {
                    int volume = getVolume(buffer, false);
                    if (volume - LightRhythmService.MINVOLUME > 0) {
                        // The volume times 10000 is passed as a colour int. For volume 40 this is
                        // 400000, which is 0x061A80, so the channels are 6, 26 and 128. After
                        // modulo 100 the device receives 6, 26 and 28.
                        int rgb = volume * 10000;
                        if (musicState == MusicState.playing && !isStoppedTaskAll) {
                            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                                setRhythmComm(volume);
                                try {
                                    Thread.sleep(400);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                setProlampPhoneRhythm(rgb);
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
        });
    }

    /**
     * 计算分贝值
     */
    private int getVolume(byte[] buffer, boolean isWaveStart) {
        // With isWaveStart true the buffer is a waveform, and each byte is read unsigned and
        // centred on 128. Otherwise microphone bytes are read into the buffer first. The result is
        // 10 times log10 of the sum of squares over bufferSize, plus 20, cut to an int. For
        // example, 1024 waveform bytes of 138 give samples of 10, a mean square of 100, and a
        // result of 40.
        int volume = 0;
        double decibel;   // 分贝
        int bufferSize = 0;
        if (isWaveStart) {
            bufferSize = buffer.length;
        } else {
            bufferSize = micAudioRecord.read(buffer, 0, BUFFER_SIZE);
        }

        long v = 0;
        for (int i = 0; i < buffer.length; i++) {
            int sample = isWaveStart ? (buffer[i] & 0xFF) - 128 : buffer[i];
            v += sample * sample;
        }
        decibel = 10 * Math.log10((double) v / bufferSize) + 20;
        LogUtil.e("StripeLightWicomMusicRhythmFragment", "分贝值:" + decibel);
        volume += (int) decibel;
        return volume;
    }

    /**
     * wicom设备律动发送协议
     */
    private void setRhythmComm(int rgb) {
        // The argument is a volume. Each call stores a brightness from getBrightness and a random
        // index from 0 to 23. Every third call sends the three pairs in one SigmeshClient
        // setPhoneRhythm to this device's MAC and clears both lists.
        int indexR = random.nextInt(24);

        int lum = getBrightness(rgb);
        indexs.add(indexR);
        lums.add(lum);
        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(
                    mDeviceDto.getDeviceMac(),
                    0,
                    lums.get(0),
                    indexs.get(0),
                    lums.get(1),
                    indexs.get(1),
                    lums.get(2),
                    indexs.get(2), 0);
            indexs.clear();
            lums.clear();
        }
    }

    private int getBrightness(int v) {
        // Maps the volume v to (v minus 20) times 2. So v 40 gives 40, v 60 gives 80, and v 61
        // gives 82, which is above 80 and becomes 100. Any v below 20 gives 10, while exactly 20
        // gives 0.
        int brightness = (v - 20) * 2;
        if (brightness < 0) brightness = 10;
        return brightness > 80 ? 100 : brightness;
    }

    @OnClick({R.id.tv_details})
    public void onClickDetails(View view) {
        // Passes the rhythm state, RGB support, and whether phone mode is active to the details
        // page.
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("rhythm_state", isInRhythm);
        mBundle.putBoolean("is_support_rgb", isSupportRgb);
        mBundle.putBoolean("is_phone_rhythm", musicModes.getCurrentMode() == SwitchRhytmModeView.ModeType.PHONE ? true : false);
        startActivity(mBundle, MiniLightBeltRhythmDetailsActivity.class);
    }

    public boolean isInRhythm;

    // 音频动画效果
    private void setAudioAnim() {
        // Hides the hint rect while playing and shows it otherwise, then redraws. It needs the
        // adapter that loadPlayList creates.
        musicPlayListAdapter.setHintRectView(musicState == MusicState.playing ? false : true);
        musicPlayListAdapter.notifyDataSetChanged();
    }

    // 同步律动
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        // Rebuilds the synced device list from the codes carried by the event.
        List<String> eviceCodes = event.getEviceCodes();
        getSynchDeviceInfos(eviceCodes);
    }

    // 获取缓存的同步律动设备
    private void getCacheSynchDevices() {
        // Replaces mSynchDeviceInfos with a new empty list, then fills it from the stored JSON
        // code list if there is one. It must run before any getSynchDeviceInfos call, which clears
        // this list.
        mSynchDeviceInfos =  new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

        if(rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
            List<String> eviceCodes = new Gson().fromJson(synchDeviceCodes,
                    new TypeToken<List<String>>() {
                    }.getType());
            getSynchDeviceInfos(eviceCodes);
        }
    }

    // 获取同步律动设备信息
    private void getSynchDeviceInfos(List<String> deviceCodes) {
        // The device-and-group list is fetched on first use and then reused. Entries without
        // device info are skipped. Each device whose code is in deviceCodes is added once, in
        // device-list order, and the count is shown on the sync view.
        if(mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }

        mSynchDeviceInfos.clear();
        for(DeviceListMultipleItem deviceListMultipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = deviceListMultipleItem.getDeviceInfo();
            if(deviceInfo == null) {
                continue;
            }

            String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo);
            if(deviceCodes.contains(deviceCode)) {
                if(!mSynchDeviceInfos.contains(deviceInfo)) {
                    mSynchDeviceInfos.add(deviceInfo);
                }
            }
        }

        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    // 颜色值拆分为RGB分量
    private int[] colorData(int rgb) {
        int colorR = (rgb & 0xff0000) >> 16;
        int colorG = (rgb & 0x00ff00) >> 8;
        int colorB = rgb & 0x0000ff;
        int[] rgbs = {colorR, colorG, colorB};
        return rgbs;
    }
}
