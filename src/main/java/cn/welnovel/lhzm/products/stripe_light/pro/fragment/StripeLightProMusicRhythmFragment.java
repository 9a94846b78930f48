/*
 * Runs the music-rhythm screen for a strip light. The user picks phone-microphone, controller or
 * music-player rhythm, imported tracks play through MediaPlayer, and the audio becomes light
 * commands sent to the device. init reads the current device, asks the lamp for its sensitivity
 * and builds the source tabs from the stored light capabilities. The source listener stops the old
 * source with stopRhythm and, one second later, starts the new one through checkPermission and
 * startRhythm. During playback a Visualizer callback turns each capture into a colour or volume
 * and sends it at most every 400 ms, and getNoiseLevel runs a similar loop over an AudioRecord.
 * The play list in musicDTOS is persisted as JSON under the device serial number and is shared by
 * the import dialogs, the list adapter and the track-stepping methods.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.BluManager;
import selsaria.espressif.response.pro_light.CMD_RHYTHM_SENSITIV_ECHO;
import selsaria.espressif.wicom.bean.SMVM_MLO_SENSITIV;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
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
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.RhythmListChangeEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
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
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.PreferencesUtils;
import cn.welnovel.lhzm.util.permissions.CallBack;
import cn.welnovel.lhzm.util.permissions.PermResult;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.util.rhythm.MusicRhythmManage;
import cn.welnovel.lhzm.widget.RhythmModeSwitchView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeViewV2;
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
import com.library.activity.BaseFragment;
import com.library.config.SPConfig;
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
 * Implements OnTouchListener only to return false from onTouch, so any touch it receives is left
 * unconsumed.
 */
public class StripeLightProMusicRhythmFragment extends BaseFragment implements View.OnTouchListener {

    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Static, so every instance of this fragment shares one current device; init overwrites it
     * from the application, and many methods read it without a null check, which holds only once
     * init has got past its early return.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Runs the delayed steps of this screen: the source start after a switch, the colour after a
     * pause and the teardown in closeAllRhythm. onDestroyView drops every pending post.
     */
    public Handler mHandler = new Handler();
    @BindView(R.id.syncRhythmView)
    public SyncRhythmView syncRhythmView;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.rhythm_mode_switch_view)
    public RhythmModeSwitchView rhythmModeSwitchView;
    @BindView(R.id.music_modes)
    public SwitchRhytmModeViewV2 musicModes;
    @BindView(R.id.import_musics_bt)
    public TextView import_musics_bt;
    @BindView(R.id.radio_microphone)
    public ImageView radioMicroPhone;
    @BindView(R.id.radio_microphone_view)
    public RelativeLayout radioMicroPhoneView;
    @BindView(R.id.radio_musicfile)
    public ImageView radioMusicFile;
    @BindView(R.id.radio_musicfile_view)
    public RelativeLayout radioMusicFileView;
    @BindView(R.id.view_space)
    public View view_space;
    @BindView(R.id.layout_sensitivity)
    public LinearLayout layout_sensitivity;
    @BindView(R.id.music_source)
    public RelativeLayout musicSource;
    @BindView(R.id.play_list_layout)
    public RelativeLayout playListLayout;
    @BindView(R.id.play_bt)
    public Button play_bt;
    @BindView(R.id.play_mode)
    public Button play_mode;
    @BindView(R.id.music_recycleView)
    public RecyclerView recyclerView;
    @BindView(R.id.not_play_list_layout)
    public RelativeLayout notPlayListLayout;
    @BindView(R.id.music_wave)
    public View musicWave;
    @BindView(R.id.waveformSeekBar)
    public WaveformSeekBar waveformSeekBar;
    @BindView(R.id.sensitivity_seekbar)
    public IndicatorSeekBar sensitivity_seekbar;
    /**
     * The play list: persisted by loadPlayList, rebuilt from preferences by initMusicData, shown
     * by the adapter, and walked by getNextMusic, getPreviousMusic and getRandomMusic.
     */
    private ArrayList<MusicDTO> musicDTOS = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();
    /**
     * Next and previous find this object in musicDTOS by reference, so it must point at an element
     * of that list, not at an equal copy.
     */
    private MusicDTO musicDTO;  //当前播放的音乐
    /**
     * Null until the first successful playMusic, and null again after the current track is deleted
     * or closeAllRhythm runs; check before use.
     */
    private MediaPlayer player;
    /**
     * Changed through setMusicState, which also sends a lamp command, except in onEnterBackground,
     * which assigns stopped directly without that command.
     */
    MusicState musicState = MusicState.stopped;
    /**
     * Decides which track follows when one finishes; the play_mode button cycles list, random,
     * single.
     */
    PlayMode playMode = PlayMode.list;
    private MusicPlayListAdapter musicPlayListAdapter;
    /**
     * file means the lamp follows the Visualizer capture of the playing track; mic hands pickup to
     * the controller through MusicRhythmManage, and setting it back to file ends the getNoiseLevel
     * loop.
     */
    private SampMode sampMode = SampMode.file;
    /**
     * Seven fixed colours; one of them is picked at random and sent 500 ms after the user pauses
     * playback.
     */
    private int[] colorArr = new int[]{Color.rgb(255, 0, 0), Color.rgb(255, 165, 0), Color.rgb(255, 255, 0), Color.rgb(0, 255, 0), Color.rgb(0, 255, 255), Color.rgb(0, 0, 255), Color.rgb(139, 0, 255)};
    /**
     * Set in onDestroy and cleared by switchRhythmPage; while it is true, the Visualizer callback
     * and the microphone loop send nothing to the device.
     */
    boolean isStoppedTaskAll = false;

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_pro_music_rhythm;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Devices synced with this one; passed to MusicRhythmManage when phone or controller rhythm
     * starts.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    /**
     * Full device list with groups, read once on first need and then reused.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    private boolean isWicom;  //是wicom灯
    private CommonLightInfo commonLightInfo;
    /**
     * Returns at once when the application has no current device, which leaves the listeners,
     * views and mSynchDeviceInfos unset. Otherwise it asks the lamp for its sensitivity; the reply
     * arrives later as one of the sensitivity events handled at the end of the class. initListener
     * runs before initView, so the source listener is installed before initView selects the first
     * source.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto =  MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null){
            return;
        }
        // Wicom lamps use DownLightWIComClient keyed by MAC and all others use
        // MiniLightBeltClient; every later sensitivity write follows the same split.
        isWicom = HomeUtil.isWiCom(mDeviceDto.getConnectModel());
        if(isWicom){
            DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
        }else {
            MiniLightBeltClient.getInstance().getMusicSensitiv();
        }
        initListener();
        initView();
        getCacheSynchDevices();
    }

    /**
     * Clearing first means every entry is a fresh object deserialized from the JSON stored under
     * the serial number; loadPlayList then saves it again and shows it.
     */
    public void initMusicData(){
        musicDTOS.clear();
        loadFromPhysics(mDeviceDto.getSerialNum());
        loadPlayList(musicDTOS);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds the page from the stored light info: firmware age, effect and colour choices, the
     * available rhythm sources and RGB support. When no light info is stored, only the wave UI and
     * the pickup radios are set up, so rhythmModes stays null and no source is selected.
     */
    private void initView() {
        // Reapplies the stored sensitivity, or 50 when none is stored, so the seek bar set up in
        // initWaveUI starts from it until the device reports its own value through one of the
        // sensitivity events.
        setRhythmSensitiv(SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()), 50));
        play_mode.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_mode_list));
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null){
            isContainRGBPage();
            // isOldVersion stays false when the version text is empty, so such lamps are treated
            // as current firmware.
            if(!StringUtil.isEmpty(commonLightInfo.getDeviceVersion())){
                String version = getSubStringVersion(commonLightInfo.getDeviceVersion());
                // Takes the text after the first '-' and drops dots and v/V: "X-V1.0.28" becomes
                // "1028", parsed as 1028. Any other non-digit left in the text makes parseInt
                // throw NumberFormatException.
                version = version.replace(".","").replace("v","").replace("V","");
                int versionNew = Integer.parseInt(version);
                // Only series 0X19 at 1028 or above and series 0X1B at 1033 or above count as new;
                // any other series is old at every version. At 1028, series 0X19 is new and series
                // 0X1B is old.
                if((mDeviceDto.getSeriesCategory() == 0X19 && versionNew >= 1028) || (mDeviceDto.getSeriesCategory() == 0X1B && versionNew >= 1033)){
                    isOldVersion = false;
                }else{
                    isOldVersion = true;
                }
            }
            ArrayList<Integer> effectId = new ArrayList<>();
            ArrayList<Integer> colorId = new ArrayList<>();
            ArrayList<String> effectName = new ArrayList<>();
            ArrayList<String> colorName = new ArrayList<>();
            // The colour lists are filled only for four-in-one or five-in-one lamps whose
            // customized code is "0"; for every other lamp colorId and colorName stay empty.
            // getCustomizedCode must not return null here.
            boolean isFourFiveInOneMode = mDeviceDto.getCustomizedCode().equals("0") && (HomeUtil.isFourInOneDevice(commonLightInfo) || HomeUtil.isFiveInOneDevice(commonLightInfo));
            if (isFourFiveInOneMode) {
                colorId.add(0x30);
                colorId.add(0x31);
                colorId.add(0x32);
                colorId.add(0x33);
                colorName.add(getContext().getResources().getString(R.string.multicolor031));
                colorName.add(getContext().getResources().getString(R.string.common_frame_512));
                colorName.add(getContext().getResources().getString(R.string.multicolor033));
                colorName.add(getContext().getResources().getString(R.string.multicolor039));
            }
            // Effect ids and names depend on mirage support and on more-effect support; both lists
            // go to setPageData together with the colour lists.
            if (commonLightInfo.getIsSupportMirage()){
                if (commonLightInfo.getIsSupportMoreEffect()) {
                    effectId.add(0x34);
                    effectId.add(0x36);
                    effectId.add(0x38);
                    effectId.add(0x3A);
                    effectId.add(0x35);
                    effectId.add(0x37);
                    effectId.add(0x39);
                    effectId.add(0x3B);
                    effectName.add(getContext().getResources().getString(R.string.multicolor031));
                    effectName.add(getContext().getResources().getString(R.string.multicolor030));
                    effectName.add(getContext().getResources().getString(R.string.common_frame_512));
                    effectName.add(getContext().getResources().getString(R.string.multicolor033));
                }else {
                    effectId.add(0x04);
                    effectId.add(0x06);
                    effectId.add(0x03);
                    effectId.add(0x02);
                    effectName.add(getContext().getResources().getString(R.string.multicolor030));
                    effectName.add(getContext().getResources().getString(R.string.multicolor031));
                    effectName.add(getContext().getResources().getString(R.string.multicolor029));
                    effectName.add(getContext().getResources().getString(R.string.multicolor033));
                }

            }else {
                effectId.add(0x04);
                effectId.add(0x06);
                effectId.add(0x03);
                effectId.add(0x02);
                effectName.add(getContext().getResources().getString(R.string.strip007));
                effectName.add(getContext().getResources().getString(R.string.strip008));
                effectName.add(getContext().getResources().getString(R.string.strip006));
                effectName.add(getContext().getResources().getString(R.string.strip107));
            }
            rhythmModeSwitchView.setPageData(isFourFiveInOneMode, commonLightInfo.getIsSupportMoreEffect(),effectName,colorName,effectId,colorId);
            // Publishes the firmware version as a static field on LightRhythmService.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
            boolean isSupportPhoneMike = commonLightInfo.getIsSupportPhoneMike();
            //手机
            isSupportController = commonLightInfo.getIsSupportControllerMike();
            //控制器
            boolean isSupportMusicPlayer = commonLightInfo.getIsSupportMusicPlayer();
            //音乐
            rhythmModes = new ArrayList<>();
            // Sources are added in the fixed order phone, controller, player, and the first one
            // present becomes the selected source. Player is added only for firmware that is not
            // old, so an old lamp whose only support is the music player ends up with no sources
            // and nothing selected.
            if (isSupportPhoneMike) {
                rhythmModes.add(SwitchRhytmModeViewV2.ModeType.PHONE);
            }
            if (isSupportController) {
                rhythmModes.add(SwitchRhytmModeViewV2.ModeType.CONTROLLER);
            }
            if (isSupportMusicPlayer) {
                //旧版本固件不支持音乐模式
                if(!isOldVersion){
                    rhythmModes.add(SwitchRhytmModeViewV2.ModeType.PLAYER);
                }
            }
            musicModes.showShowModes(rhythmModes);
            if (!rhythmModes.isEmpty()){
                musicModes.setMode(rhythmModes.get(0));
            }
            // getColorfulPageCode must not return null. Splitting on commas gives the page codes,
            // and isSupportRgb becomes true for the six RGB page styles listed; onClickDetails
            // passes it on.
            String colorfulPageCode = commonLightInfo.getColorfulPageCode();
            String[] split = colorfulPageCode.split(",");
            List<String> mPageCodes = Arrays.asList(split);
            if(mPageCodes != null){
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(mPageCodes);
                if (split != null){
                    isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB || pageStyle == ColorfulPageStyle.RGB|| pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || pageStyle == ColorfulPageStyle.RGB_CCT || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || pageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }
        // These three calls run whether or not light info was found.
        initWaveUI();
        setPickupTypeUI(false);
        isVisibilityTabToggle();
    }

    /**
     * Returns the part after the first '-', or the whole string when there is none: "A-B-C" gives
     * "B-C", and "1.0" gives "1.0".
     */
    public static String getSubStringVersion(String inputStr){
        int index = inputStr.indexOf('-');
        if (index != -1) {
            return inputStr.substring(index + 1);
        }
        return inputStr;
    }

    private boolean isOldVersion;
    //是否support Rgb 模式
    public boolean isContainRGBPage;
    /**
     * Sets isContainRGBPage when page code "3" is among the comma-separated codes, and copies it
     * to the MusicRhythmManage singleton. setMusicState uses it to choose between a blue RGB
     * command and a 50/50 CW command on pause and stop.
     */
    private void isContainRGBPage(){
        if(commonLightInfo == null){
            return;
        }
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        String[] split = colorfulPageCode.split(",");
        if(split == null || split.length == 0){
            return;
        }
        List<String> mPageCodes = Arrays.asList(split);
        if(ListUtil.isEmpty(mPageCodes)){
            return;
        }
        isContainRGBPage = mPageCodes.contains(String.valueOf(3));
        MusicRhythmManage.getInstance(getActivity()).isContainRGBPage = isContainRGBPage;
    }

    enum PlayMode {
        single, list, random
    }

    /**
     * Null until initView finds stored light info.
     */
    private ArrayList<SwitchRhytmModeViewV2.ModeType> rhythmModes;
    /**
     * Restarts the current source when the screen comes back (called from onResume). It clears
     * isStoppedTaskAll first so sends resume, then goes through the same permission gate as a
     * source switch.
     */
    public void switchRhythmPage(){
        if(!HomeUtil.isControllable(mDeviceDto,mContext,false)){
            return;
        }
        isStoppedTaskAll = false;
        checkPermission(musicModes.getCurrentMode());
    }

    /**
     * Duplicate test by exact path against the play list, used by both import dialogs.
     */
    private boolean isMusicExist(MusicDTO musicDTO){
        if(musicDTOS == null){
            return false;
        }
        if (musicDTOS.size() > 0){
            for (int i = 0; i < musicDTOS.size(); i++) {
                MusicDTO dto = musicDTOS.get(i);
                if(dto.getPath().equals(musicDTO.getPath())){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Writes the whole list as JSON to preferences under the given key; loadPlayList always passes
     * the serial number, the same key that loadFromPhysics reads.
     */
    void saveToPhysics(List<MusicDTO> employList, String devicecode) {
        Gson gson = new Gson();
        String json = gson.toJson(employList);
        PreferencesUtils.putString(MyApplication.getApp(), devicecode, json);
    }
    /**
     * Exact string comparison on the path; loadFromPhysics and the network import both use it to
     * skip entries.
     */
    boolean isExist(String url){
        if(musicDTOS == null){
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackground(EnterBackgroundEvent enterBackgroundEvent){
        if (player != null){
            player.stop();
            musicState = MusicState.stopped;
            updatePlayButtonState();
        }
    }
    /**
     * Appends stored entries to musicDTOS, skipping temporary ".mp3.temp" paths and paths already
     * present; a missing or blank stored string leaves the list unchanged.
     */
    void loadFromPhysics(String devicecode){
        String data = PreferencesUtils.getString(MyApplication.getApp(), devicecode);
        if (data == null || "".equals(data)) {
            return;
        }
        Gson gson = new Gson();
        List<MusicDTO> temp = gson.fromJson(data, new TypeToken<List<MusicDTO>>() {
        }.getType());
        if (temp != null && temp.size() > 0) {
            for (MusicDTO musicDTO : temp) {
                if (musicDTO.getPath().indexOf(".mp3.temp") != -1) {
                    continue;
                }
                if(isExist(musicDTO.getPath())){
                    continue;
                }
                musicDTOS.add(musicDTO);
            }
        }
    }
    /**
     * Offers three sources. The local and server imports end in ImportMusicDialog; the
     * local-area-network option does nothing.
     */
    void showImportDialog(){
        MusicImprotDataDialog dataDialog = new MusicImprotDataDialog(mContext, new MusicImprotDataDialog.MusicImportDataDialogListener() {
            @Override
            public void importFromLocal() {
                PermissionsManager.getInstance(mContext).requestPermission(new CallBack() {
                    @Override
                    public void result(List<PermResult> permissionsList, boolean isAllGranted) {
                        showLoading();
                        MusicUtils.getInstance().getMusicFromLocal(new MusicUtilsCallback() {
                            @Override
                            public void onScanMusics(List<MusicDTO> musics) {
                                dismissLoading();
                                ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.LOCAL, musics, new ImportMusicDialog.ImportMusicCallback() {
                                    @Override
                                    public void result(List<MusicDTO> musicDTOS1) {
                                        // New tracks are appended after de-duplicating by path and
                                        // the list is saved. With audio permission, the last list
                                        // entry then starts playing and is highlighted.
                                        if (musicDTOS1 != null && musicDTOS1.size() > 0) {
                                            for (int i = 0; i < musicDTOS1.size(); i++) {
                                                MusicDTO musicDTO = musicDTOS1.get(i);
                                                if(isMusicExist(musicDTO)){
                                                    continue;
                                                }
                                                musicDTOS.add(musicDTO);
                                            }
                                            loadPlayList(musicDTOS);
                                            if(PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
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
                }, PermissionsManager.getInstance(mContext).getStoragePermis());
            }

            @Override
            public void importFromServer() {
                showLoading();
                if(HomeUtil.isLogin()){
                    requestApi.getMusicFromServer("1","10000").enqueue(new com.library.http.CallBack<MusicDOInfo>() {
                        @Override
                        public void success(MusicDOInfo musicDOInfo) {
                            handleRequestMusicList(musicDOInfo);
                        }

                        @Override
                        public void fail(int code) {
                            dismissLoading();
                        }
                    });
                }else{
                    requestApi.getTouristMusicFromServer("1","10000").enqueue(new com.library.http.CallBack<MusicDOInfo>() {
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
        dataDialog.show();
    }

    /**
     * Turns each server record into a MusicDTO with the download flag false and a mm:ss duration,
     * then lets the user pick which tracks to add. An empty or null list shows no dialog, but the
     * loading indicator is still dismissed.
     */
    public void handleRequestMusicList(MusicDOInfo musicDOInfo){
        dismissLoading();
        List<MusicDO> list = musicDOInfo.getList();
        List<MusicDTO> musicDTOList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MusicDO musicDO = list.get(i);
                MusicDTO musicDTO = new MusicDTO();
                musicDTO.setName(musicDO.getName());
                musicDTO.setSinger(musicDO.getSingerName());
                musicDTO.setPath(musicDO.getUrl());
                musicDTO.setDownload(false);
                // time is whole seconds as text: "185" gives 185/60 = 3 and 185%60 = 5, shown as
                // 03:05. Non-numeric text throws NumberFormatException.
                int min = Integer.parseInt(musicDO.getTime()) / 60;
                int sec = Integer.parseInt(musicDO.getTime()) % 60;
                musicDTO.setDurationFormat(String.format("%02d:%02d", min, sec));
                musicDTOList.add(musicDTO);
            }
            ImportMusicDialog importMusicDialog = new ImportMusicDialog(mContext, ImportMusicDialog.ImportType.NETWORK, musicDTOList, new ImportMusicDialog.ImportMusicCallback() {
                @Override
                public void result(List<MusicDTO> musicDTOS1) {
                    if (musicDTOS1 != null && musicDTOS1.size() > 0) {
                        for (int i = 0; i < musicDTOS1.size(); i++) {
                            MusicDTO musicDTO = musicDTOS1.get(i);
                            // A track is skipped if its path is already in the list; the second
                            // check also applies isExist's rules.
                            if(isMusicExist(musicDTO)){
                                continue;
                            }
                            if(isExist(musicDTO.getPath())){
                                continue;
                            }
                            musicDTOS.add(musicDTO);
                        }
                        loadPlayList(musicDTOS);
                        if(PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)) {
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

    private boolean isSupportController;    //控制器标识
    /**
     * Wires the three listeners. lastModeType is written by the source switcher and read by the
     * effect switcher to decide where a new effect goes.
     */
    private void initListener() {
        musicModes.setOnModeSwitchListener(new SwitchRhytmModeViewV2.OnModeSwitchListener() {
            @Override
            public void onSwitch(SwitchRhytmModeViewV2.ModeType modeType) {

                // A device that is not controllable ignores the switch entirely, and lastModeType
                // keeps its old value.
                if (!HomeUtil.isControllable(mDeviceDto, mContext,true)) {
                    return;
                }

                // Selecting the current source again is ignored; the first switch finds
                // lastModeType null and always proceeds.
                if (lastModeType != null && lastModeType == modeType) {
                    return;
                }
                if (modeType == SwitchRhytmModeViewV2.ModeType.PHONE) {
                    isVisibilityTabToggle();
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    // In phone mode, old firmware hides the effect switcher and the sensitivity
                    // row and shows a spacer instead.
                    rhythmModeSwitchView.setVisibility(isOldVersion ? View.GONE : View.VISIBLE);
                    view_space.setVisibility(isOldVersion ? View.VISIBLE : View.GONE);
                    layout_sensitivity.setVisibility(isOldVersion ? View.GONE : View.VISIBLE);
                } else if (modeType == SwitchRhytmModeViewV2.ModeType.CONTROLLER) {
                    isVisibilityTabToggle();
                    musicSource.setVisibility(View.GONE);
                    playListLayout.setVisibility(View.GONE);
                    notPlayListLayout.setVisibility(View.GONE);
                    musicWave.setVisibility(View.VISIBLE);
                    rhythmModeSwitchView.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                    layout_sensitivity.setVisibility(isOldVersion ? View.GONE : View.VISIBLE);
                } else if (modeType == SwitchRhytmModeViewV2.ModeType.PLAYER) {
                    isVisibilityTabToggle();
                    // The microphone/file pickup choice is shown only when the lamp supports
                    // controller pickup.
                    musicSource.setVisibility(isSupportController ? View.VISIBLE : View.GONE);
                    playListLayout.setVisibility(View.VISIBLE);
                    notPlayListLayout.setVisibility(View.VISIBLE);
                    musicWave.setVisibility(View.GONE);
                    rhythmModeSwitchView.setVisibility(View.VISIBLE);
                    view_space.setVisibility(View.GONE);
                    layout_sensitivity.setVisibility(View.GONE);
                    //切换音乐模式需要查一遍本地的音乐数据
                    initMusicData();
                    // initMusicData replaced every entry with a new object, so the adapter's
                    // selected track is looked up again by path and swapped for the matching new
                    // entry. This keeps getNextMusic and getPreviousMusic, which compare by
                    // reference, working. With no adapter selection the first entry becomes
                    // current; a selection with no matching path keeps the old object.
                    if (musicDTOS != null && musicDTOS.size() >= 1){
                        musicDTO = musicPlayListAdapter.musicDTO;
                        if (musicDTO != null) {
                            for (MusicDTO dto : musicDTOS) {
                                if (dto.getPath().equals(musicDTO.getPath())) {
                                    musicDTO = dto;
                                    break;
                                }
                            }
                        }
                        if (musicDTO == null) {
                            musicDTO = musicDTOS.get(0);
                        }
                        musicPlayListAdapter.setMusicDTO(musicDTO);
                        musicPlayListAdapter.notifyDataSetChanged();
                    } else {
                        showNotPlayList();
                    }
                }
                // The old source is stopped now, and the new one starts 1000 ms later through the
                // permission check. lastModeType is updated at once, so the effect switcher routes
                // to the new source even before it has started.
                stopRhythm(lastModeType, modeType);
                mHandler.postDelayed(() -> {
                    checkPermission(modeType);
                }, 1000);
                lastModeType = modeType;
            }
        });

        rhythmModeSwitchView.setOnModeSwitchListener(new RhythmModeSwitchView.OnModeSwitchListener() {
            @Override
            public void onModeSwitch(boolean colorful, int value) {
                // Routes a new effect to the source named by lastModeType. The player-with-mic
                // branch is reached only while music is playing, because a paused or stopped
                // player takes the first branch. File playback needs no call here, since the
                // Visualizer callback reads getEffectMode on every send.
                LogUtil.e("onModeSwitch  isColored:" + colorful + " ,modeId:" + value);
                if (lastModeType == SwitchRhytmModeViewV2.ModeType.PLAYER && (musicState == MusicState.pausing || musicState == MusicState.stopped)) {
                    pauseMusic();
                } else if (lastModeType == SwitchRhytmModeViewV2.ModeType.PHONE) {
                    LightRhythmService rhythmService = MusicRhythmManage.getInstance(mContext).rhythmService;
                    if(rhythmService != null){
                        rhythmService.setSwitchMode(value);
                    }
                } else if (lastModeType == SwitchRhytmModeViewV2.ModeType.CONTROLLER) {
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(value);
                }else if(lastModeType == SwitchRhytmModeViewV2.ModeType.PLAYER && sampMode == SampMode.mic){
                    MusicRhythmManage.getInstance(getActivity()).switchControllerMode(value);
                }
            }
        });


        // Shows the rhythm hint text while the sync view reports it as shown and hides it on
        // dismiss.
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

    private PermissionsDialog audioPermissionDialog;
    /**
     * Once the user refuses the request in this fragment, isRefuseAudioPermissions stays true, and
     * no further request or dialog is made. If audio was requested before, the system prompt is
     * skipped and a dialog leading to the app settings is shown instead, with at most one such
     * dialog open at a time.
     */
    private void checkPermission(SwitchRhytmModeViewV2.ModeType modeType) {
        if(!HomeUtil.isControllable(mDeviceDto,mContext)){
            return;
        }
        if (isRefuseAudioPermissions){
            return;
        }
        PermissionsManager manager = PermissionsManager.getInstance(getActivity());
        if (manager.checkPermission(PermType.AUDIO)) {
            startRhythm(modeType);
        } else {
            if(PermissionsUtils.isRequestedAudio()){
                if(audioPermissionDialog != null && audioPermissionDialog.isShowing()){
                    return;
                }
                String content = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, content, true, () -> {
                    PermissionsUtils.manualSetPermission(getActivity());
                });
                audioPermissionDialog.show();
            }else{
                // The request is marked before it is issued, so the next attempt takes the
                // settings-dialog path even if this prompt is dismissed.
                PermissionsUtils.setRequestedAudio();
                manager.requestPermission((permissionsList, isAllGranted) -> {
                    if (isAllGranted) {
                        startRhythm(modeType);
                    }else{
                        isRefuseAudioPermissions = true;
                    }
                }, PermType.AUDIO);
            }
        }
    }

    //是否处于律动中
    public boolean isInRhythm;
    /**
     * Phone and controller map onto the older SwitchRhytmModeView enum and start through
     * MusicRhythmManage with the current effect and the synced devices. Player only resumes a
     * paused MediaPlayer and does not start a new track.
     */
    public void startRhythm(SwitchRhytmModeViewV2.ModeType modeType) {
        isInRhythm = true;
        if (modeType == SwitchRhytmModeViewV2.ModeType.PHONE || modeType == SwitchRhytmModeViewV2.ModeType.CONTROLLER) {
            SwitchRhytmModeView.ModeType type = SwitchRhytmModeView.ModeType.PHONE;
            if (modeType == SwitchRhytmModeViewV2.ModeType.CONTROLLER) {
                type = SwitchRhytmModeView.ModeType.CONTROLLER;
            } else if (modeType == SwitchRhytmModeViewV2.ModeType.PHONE) {
                type = SwitchRhytmModeView.ModeType.PHONE;
            }
            MusicRhythmManage.getInstance(getActivity()).startRhythm(mDeviceDto, waveformSeekBar,type,rhythmModeSwitchView.getEffectMode(),mSynchDeviceInfos);
        } else if (modeType == SwitchRhytmModeViewV2.ModeType.PLAYER) {
            if (player != null && musicState == MusicState.pausing) {
                player.start();
                setMusicState(MusicState.playing);
                updatePlayButtonState();
            }
        }
    }

    /**
     * Written by the source switcher; read by the effect switcher and by closeAllRhythm.
     */
    public SwitchRhytmModeViewV2.ModeType lastModeType;
    /**
     * Stops the source being left. Leaving phone always stops the sending and also stops the phone
     * pickup when going to player; leaving controller stops it only when going to player; leaving
     * player pauses a playing track. A null old source, as on the first switch, does nothing.
     */
    public void stopRhythm(SwitchRhytmModeViewV2.ModeType modeType, SwitchRhytmModeViewV2.ModeType newModeType) {
        if (modeType == SwitchRhytmModeViewV2.ModeType.PHONE) {
            if (newModeType == SwitchRhytmModeViewV2.ModeType.PLAYER){
                MusicRhythmManage.getInstance(getActivity()).stopPhone();
            }
            MusicRhythmManage.getInstance(getActivity()).stopServiceSend();
        } else if (modeType == SwitchRhytmModeViewV2.ModeType.CONTROLLER) {
            if (newModeType == SwitchRhytmModeViewV2.ModeType.PLAYER){
                MusicRhythmManage.getInstance(getActivity()).stopController();
            }
        } else if (modeType == SwitchRhytmModeViewV2.ModeType.PLAYER) {
            if (player != null) {
                switch (musicState) {
                    case playing:
                        player.pause();
                        setMusicState(MusicState.pausing);
                        break;
                    default:
                        break;
                }
                updatePlayButtonState();
            }
        }
    }

    /**
     * Sets up the decorative waveform and the sensitivity seek bar. The seek bar starts from the
     * stored sensitivity, or from the current MINVOLUME when none is stored. Releasing it sends
     * the new value to the lamp and then applies it through setRhythmSensitiv.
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

        // The wave heights are random and are not derived from any audio.
        waveformSeekBar.setSample(getDummyWaveSample());
        waveformSeekBar.setOnProgressChanged(new SeekBarOnProgressChanged() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int progress, boolean byUser) {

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
                // The value goes to the lamp over the client for its connection model before it is
                // applied locally.
                if(isWicom){
                    DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
                }else{
                    MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
                }
                setRhythmSensitiv(seekBar.getProgress());
            }
        });
    }

    /**
     * Fifty heights, each random in 0..49, newly drawn on every call.
     */
    private int[] getDummyWaveSample() {
        Random random = new Random();
        int[] sample = new int[50];
        for (int i = 0; i < 50; i++) {
            sample[i] = random.nextInt(50);
        }
        return sample;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean hasPermission = true;
            for (int i = 0; i < permissions.length; i++) {
                hasPermission = hasPermission && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private VisualizerView mVisualizerView;
    private Visualizer mVisualizer;
    /**
     * Height of the bar view in dip; multiplied by the display density, so 50 at density 3 gives
     * 150 px.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;

    //音频柱状显示
    private void setupVisualizerFxAndUI() {
        if (mVisualizerView == null) {
            mVisualizerView = new VisualizerView(getContext());
            mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (VISUALIZER_HEIGHT_DIP * getResources().getDisplayMetrics().density)));
            playListLayout.addView(mVisualizerView);
            mVisualizerView.setVisibility(View.GONE);
        }
        if (player == null) {
            return;
        }

        // Create the Visualizer object and attach it to our media player.
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // Uses the largest allowed capture size and half the maximum capture rate, and requests
        // both waveform and FFT callbacks.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            // Ignores captures once the host is finishing or while playback is not playing. In
            // file mode, two paths share timeRgb for a 400 ms throttle. A playing Wicom lamp gets
            // a volume passed to setRhythmComm. Otherwise an RGB value from audioToRGB is sent
            // through MiniLightBeltClient, but only while playing and not stopped.
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                if(isFinishing()){
                    return;
                }
                if(musicState == MusicState.stopped || musicState == MusicState.pausing){
                    return;
                }
                // 音频柱工具类
                mVisualizerView.updateVisualizer(bytes);
                //发数据
                if (sampMode == SampMode.file) {
                    if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && musicState == MusicState.playing && !isStoppedTaskAll){
                        long time = System.currentTimeMillis();
                        //400毫秒
                        if (time - timeRgb > 400) {
                            timeRgb = time;
                            int volume = getVolume(bytes, true);
                            setRhythmComm(volume);
                        }
                    }else{
                        int rgbColor = audioToRGB(bytes);
                        long time = System.currentTimeMillis();
                        //400毫秒
                        if (time - timeRgb > 400) {
                            timeRgb = time;
                            if(musicState == MusicState.playing && !isStoppedTaskAll) {
                                // Each channel is taken modulo 100, so it always falls in 0..99: a
                                // colour of (250, 130, 7) is sent as 50, 30, 7.
                                MiniLightBeltClient.getInstance().setPhoneRhythm(rhythmModeSwitchView.getEffectMode(), Color.red(rgbColor) % 100, Color.green(rgbColor) % 100, Color.blue(rgbColor) % 100);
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
     * Treats each byte as a sample scaled by 1/32768, takes the RMS and converts it to decibels,
     * returning a negative result as positive. Example: every byte 64 gives an RMS of about
     * 0.00195 and 20·log10 of about -54.2, returned as 54.2.
     */
    private double waveFormDataCaptureTodbAmp(byte[] data) {
        double sum = 0.0;
        for (int i = 0; i < data.length; i++) {
            double pcm = data[i] / 32768.0;
            sum += pcm * pcm;
        }
        double rms = Math.sqrt(sum / data.length);
        double db = 20 * Math.log10(rms);
        if (db < 0)
            db = Math.abs(db);
        return db;
    }

    /**
     * Pairs the bytes with the odd one as the high byte, scales by 1/32768 and converts the RMS to
     * decibels; the sum is divided by the length and then by 2. A zero RMS returns 0 instead of
     * taking log10(0), and negative decibels are returned as positive.
     */
    private double fftDataCaptureTodbAmp(byte[] data) {
        double sum = 0.0;
        for (int i = 0; i < data.length / 2; ++i) {
            double y = data[2 * i + 1] << 8 | data[2 * i];
            y /= 32768.0;
            sum += y * y;
        }
        double rms = Math.sqrt(sum / data.length / 2);
        if (rms == 0.0)
            return 0;
        double db = 20 * Math.log10(rms);
        if (db < 0)
            db = Math.abs(db);
        return db;
    }

    /**
     * Time of the last send from the Visualizer callback, shared by both file-mode paths so that
     * together they send at most once per 400 ms.
     */
    private long timeRgb;

    //近似的算法计算rgb
    private int audioToRGB(byte[] data){
        int r = 0;
        int g = 0;
        int b = 0;
        int block = data.length / 3;
        for (int i = 0; i < data.length; i++) {
            if(i < block){
                r += Math.abs(data[i]);
            }
            if(i > block && i < block * 2){
                g += Math.abs(data[i]);
            }
            if(i > block * 2 && i < block * 3){
                b += Math.abs(data[i]);
            }
        }
        r = r % 256;
        g = g % 256;
        b = b % 256;
        return  Color.rgb(r,g,b);
    }

    /**
     * Joins the bytes with a comma before each value: {1, -2} gives ",1,-2".
     */
    private String bytesToString(byte[] bytes) {
        String str = "";
        for (int i = 0; i < bytes.length; i++) {
            str += "," + bytes[i];
        }
        return str;
    }

    /**
     * Needs audio permission and a track; without either it returns with nothing changed. Any
     * existing player is stopped and reset if active and then released, so only one MediaPlayer is
     * held at a time. A path containing "http" is streamed by URI and any other path is opened as
     * a file. If MediaPlayer.create fails, player stays null and the current track is unchanged.
     */
    private void playMusic(MusicDTO musicDTO) {
        if(!PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)){
            return;
        }
        if (musicDTO == null) {
            return;
        }
        if (player != null) {
            // Only a player that is playing or paused is stopped and reset; any previous player is
            // released before being replaced by the new one from MediaPlayer.create.
            if (musicState == MusicState.playing || musicState == MusicState.pausing) {
                player.stop();
                player.reset();
                if(mVisualizer != null){
                    mVisualizer.setEnabled(false);
                }
            }
            player.release();
            player = null;
        }
        Uri uri = null;
        if (musicDTO.getPath().indexOf("http") != -1) {
            uri = Uri.parse(musicDTO.getPath());
        } else {
            uri = Uri.fromFile(new File(musicDTO.getPath()));
        }
        player = MediaPlayer.create(getContext(), uri);
        if (player == null) {
            return;
        }
        // The state is set to playing before start, so mic pickup starts the controller.
        // setupVisualizerFxAndUI must run after create because it needs the new player's session
        // id.
        this.musicDTO = musicDTO;
        setMusicState(MusicState.playing);
        setupVisualizerFxAndUI();
        mVisualizer.setEnabled(true);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the next track is chosen by playMode. In single mode, musicDTO is
                // this method's parameter, so the same track plays again; list wraps from the last
                // track to the first through getNextMusic; random may pick the current track
                // again. A null choice plays nothing and clears the adapter selection.
                mVisualizer.setEnabled(false);
                {
                    if (playMode == PlayMode.single) {
                        MusicDTO dto = musicDTO;
                        playMusic(dto);
                        updatePlayButtonState();
                        musicPlayListAdapter.setMusicDTO(dto);
                        musicPlayListAdapter.notifyDataSetChanged();
                    } else if (playMode == PlayMode.list) {
                        MusicDTO dto = getNextMusic();
                        playMusic(dto);
                        updatePlayButtonState();
                        musicPlayListAdapter.setMusicDTO(dto);
                        musicPlayListAdapter.notifyDataSetChanged();
                        //下一曲
                    } else if (playMode == PlayMode.random) {
                        MusicDTO dto = getRandomMusic();
                        playMusic(dto);
                        updatePlayButtonState();
                        musicPlayListAdapter.setMusicDTO(dto);
                        musicPlayListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Picks a uniform index in 0..size-1, which may be the current track; returns null for an
     * empty list or when no track is current.
     */
    private MusicDTO getRandomMusic() {
        if (musicDTOS.size() == 0 || musicDTO == null) {
            return null;
        }
        int dex = (int) (0.0 + Math.random() * musicDTOS.size());
        return musicDTOS.get(dex);
    }

    /**
     * Acts only while playing; for a paused or stopped player it does nothing.
     * setMusicState(pausing) sends the paused lamp command.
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
     * Resumes a paused player, or starts the current track again from the stopped state; with no
     * current track, a stopped state stays stopped.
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

    /**
     * Saves the list, then shows it. The adapter is created on the first call over the musicDTOS
     * field, not over data, and later calls only notify it. The list layout is shown and the empty
     * layout hidden on every call, so a caller that empties the list calls showNotPlayList
     * afterwards.
     */
    private void loadPlayList(List<MusicDTO> data) {
        saveToPhysics(data, mDeviceDto.getSerialNum());
        if (musicPlayListAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            musicPlayListAdapter = new MusicPlayListAdapter(musicDTOS, getContext());
            musicPlayListAdapter.setStyle(true);
            recyclerView.setAdapter(musicPlayListAdapter);
            musicPlayListAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        } else {
            musicPlayListAdapter.notifyDataSetChanged();
        }
        playListLayout.setVisibility(View.VISIBLE);
        notPlayListLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.radio_microphone_view, R.id.radio_musicfile_view, R.id.import_musics_bt, R.id.play_more, R.id.add_music, R.id.add_music_2, R.id.play_mode, R.id.play_bt, R.id.next_bt, R.id.previous_bt})
    public void onViewClicked2(View view) {
        // Every button here is ignored while the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, this.mContext, true)) {
            return;
        }
        switch (view.getId()) {
            case R.id.import_musics_bt:
            case R.id.add_music_2:
            case R.id.add_music:
                showImportDialog();
                break;
            case R.id.play_bt:
                // Pausing sends the paused lamp command at once through setMusicState, then a
                // random colour from colorArr 500 ms later. Playing goes through the permission
                // gate with type 1, which resumes or restarts the current track.
                if (musicState == MusicState.playing) {
                    pauseMusic();
                    mHandler.postDelayed(() -> {
                        int index = (int) (0.0 + Math.random() * colorArr.length);
                        MiniLightBeltClient.getInstance().setDeviceRgb(colorArr[index]);
                    },500);
                    updatePlayButtonState();
                } else {
                    if (musicDTO != null) {
                        requestMicrophonePermissionBtn(1,musicDTO);
                    }
                }
                break;
            case R.id.play_mode:
                // Cycles list to random, random to single and single back to list, showing a toast
                // and the matching icon each time.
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
            case R.id.previous_bt:
                // Previous and next return null only when the list is empty or no track is
                // current; the click then does nothing.
                MusicDTO preMusicDTO = getPreviousMusic();
                if(preMusicDTO == null){
                    return;
                }
                requestMicrophonePermissionBtn(2,preMusicDTO);
                break;
            case R.id.next_bt:
                MusicDTO nextMusicDTO = getNextMusic();
                if(nextMusicDTO == null){
                    return;
                }
                requestMicrophonePermissionBtn(3,nextMusicDTO);
                break;
            case R.id.radio_microphone_view:
                // Entering mic pickup starts the controller only while music is playing; the state
                // and the radio icons switch either way. Leaving mic for file stops the
                // controller.
                if (sampMode != SampMode.mic) {
                    if (musicState == MusicState.pausing || musicState == MusicState.stopped) {
                        pauseMusic();
                    }  else {
                        MusicRhythmManage.getInstance(getActivity()).startController(rhythmModeSwitchView.getEffectMode());
                    }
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
            case R.id.play_more:
                // Opens the sensitivity dialog with the stored value. The result is sent to the
                // lamp, stored and shown on the seek bar directly, without going through
                // setRhythmSensitiv, so MINVOLUME is not recomputed on this path.
                SensitivityDialog dialog = new SensitivityDialog(mContext,SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()),LightRhythmService.MINVOLUME));
                dialog.setCallback(new SensitivityDialog.SensitivityCallback() {
                    @Override
                    public void result(int value) {
                        if(isWicom){
                            DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),value);
                        }else{
                            MiniLightBeltClient.getInstance().setMusicSensitiv(value);
                        }
                        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()),value);
                        sensitivity_seekbar.setProgress(value);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Set true only when the system request is denied; it blocks checkPermission,
     * requestMicrophonePermissionBtn and the restart in onResume.
     */
    public boolean isRefuseAudioPermissions;

    //type --1--播放  2--上一曲 3--下一曲 4--列表播放
    public void requestMicrophonePermissionBtn(int type,MusicDTO musicDTO) {
        // With permission, type 1 resumes or restarts the current track and ignores the musicDTO
        // argument, while types 2 to 4 play the given track and highlight it. Without permission,
        // it only shows the settings dialog when audio was requested before; it does not ask the
        // system itself.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isRefuseAudioPermissions) {
            return;
        }
        if(PermissionsManager.getInstance(getActivity()).checkPermission(PermType.AUDIO)){
            if (type == 1) {
                if (this.musicDTO != null) {
                    rePlayMusic();
                    updatePlayButtonState();
                }
            }else if (type == 2 || type == 3 || type == 4){
                playMusic(musicDTO);
                updatePlayButtonState();
                musicPlayListAdapter.setMusicDTO(musicDTO);
                musicPlayListAdapter.notifyDataSetChanged();
            }
        }else{
            if (PermissionsUtils.isRequestedAudio()) {
                if (audioPermissionDialog != null && audioPermissionDialog.isShowing()) {
                    return;
                }
                String content = getResources().getString(R.string.permission_019);
                audioPermissionDialog = new PermissionsDialog(mContext, content, true, () -> {
                    PermissionsUtils.manualSetPermission(getActivity());
                });
                audioPermissionDialog.show();
            }
        }
    }

    /**
     * Finds the current track by reference and returns the one before it, wrapping to the last. A
     * current track that is not found counts as index 0, so the last entry is returned.
     */
    private MusicDTO getPreviousMusic() {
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
        index = index - 1;
        if (index >= 0) {
            return musicDTOS.get(index);
        } else {
            return musicDTOS.get(musicDTOS.size() - 1);
        }
    }


    /**
     * Finds the current track by reference and returns the one after it, wrapping from the last to
     * the first. Example: with size 3 and the current track at 2, the index becomes 3, past the
     * end, so entry 0 is returned. A current track that is not found counts as index 0, so the
     * second entry, or the only one, is returned.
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
        index = index + 1;
        if (index < musicDTOS.size()) {
            return musicDTOS.get(index);
        } else {

            if (index - 1 == musicDTOS.size() - 1) {
                return musicDTOS.get(0);
            }
            return null;
        }
    }

    /**
     * Chooses the button background from musicState alone; call it after every state change.
     */
    public void updatePlayButtonState() {
        if (musicState == MusicState.playing) {
            play_bt.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_play_bt_white));
        } else {
            play_bt.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_music_pause_white));
        }
    }

    /**
     * Exactly one of the two radios shows the checked image.
     */
    private void setPickupTypeUI(boolean isMic) {
        radioMusicFile.setBackgroundResource(isMic ? R.drawable.ic_music_radio_normal : R.mipmap.ic_music_radio_check);
        radioMicroPhone.setBackgroundResource(isMic ? R.mipmap.ic_music_radio_check : R.drawable.ic_music_radio_normal);
    }

    private void showNotPlayList() {
        playListLayout.setVisibility(View.GONE);
        notPlayListLayout.setVisibility(View.VISIBLE);

    }

    enum MusicState {
        playing, pausing, stopped;
    }


    enum SampMode {
        file, mic;
    }

    /**
     * Tapping a row plays that row through the permission gate; delete asks for confirmation
     * first.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            if (id == R.id.ll_conent_click) {
                requestMicrophonePermissionBtn(4,musicDTOS.get(position));
            } else if (id == R.id.tv_delete) {
                CommonCenterDialog centerDialog = new CommonCenterDialog(mContext,
                        getContext().getResources().getString(R.string.music_confirm_delete),
                        getContext().getResources().getString(R.string.common_frame_222),
                        getContext().getResources().getString(R.string.common_group_021),
                        new CommonCenterDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // If the deleted row has the current track's path while playing or
                                // paused, playback is stopped and released, and the current track
                                // is cleared before removal. The row is then removed by the
                                // position captured at tap time, the list is saved, and the empty
                                // layout appears when nothing is left.
                                if (musicState == MusicState.playing || musicState == MusicState.pausing) {
                                    //正在播放或者暂停的歌曲需要判断是不是删除的正在播放的音乐需要停止
                                    if (musicDTOS.get(position).getPath().equals(musicDTO.getPath())) {
                                        player.stop();
                                        player.release();
                                        player = null;
                                        setMusicState(MusicState.stopped);
                                        musicDTO = null;
                                        musicPlayListAdapter.setMusicDTO(null);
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
                        });
                centerDialog.show();
            }
        }
    };

    /**
     * Sends a lamp command for the new state before recording it. Playing with mic pickup starts
     * the controller; pausing or stopping sets blue on lamps with an RGB page and otherwise calls
     * setDeviceCW(50, 50). Playing with file pickup sends nothing here.
     */
    private void setMusicState(MusicState musicState) {
        switch (musicState) {
            case playing:
                if (sampMode == SampMode.mic) {
                    MusicRhythmManage.getInstance(getActivity()).startController(rhythmModeSwitchView.getEffectMode());
                }
                break;
            case stopped:
            case pausing:
                if(isContainRGBPage){
                    ProLampClient.getInstance().setDeviceRgb(Color.BLUE);
                }else {
                    ProLampClient.getInstance().setDeviceCW(50,50);
                }
                break;
        }
        this.musicState = musicState;
    }

    /**
     * Stops the rhythm service at once. After 1000 ms it tears down playback if player was the
     * last source, or otherwise clears the BLE queue and stops every rhythm, and only then runs
     * the page action. Because onDestroyView removes pending posts, the action is dropped if the
     * view is destroyed within that second.
     */
    public void closeAllRhythm(int actionType, int choosePage) {
        isInRhythm = false;
        MusicRhythmManage.getInstance(getActivity()).stopService();
        if (lastModeType == SwitchRhytmModeViewV2.ModeType.PLAYER) {
            mHandler.postDelayed(() -> {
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
                stopRhythmSwitchPage(actionType, choosePage);
            }, 1000);
        } else {
            mHandler.postDelayed(() -> {
                BluManager.getInstance().clearQueue();
                MusicRhythmManage.getInstance(getActivity()).stopAllRhythm();
                stopRhythmSwitchPage(actionType, choosePage);
            }, 1000);
        }
    }

    //actionType --1--关闭页面 2--切换tab 3--开关灯 4--设置页面
    public void stopRhythmSwitchPage(int actionType, int choosePage) {
        // Types 2 to 4 cast the host to StripeLightProActivity, so the fragment must be hosted
        // there for them; other values do nothing.
        switch (actionType) {
            case 1:
                AppManager.getAppManager().finishActivity(StripeLightProActivity.class);
                break;
            case 2:
                ((StripeLightProActivity) getActivity()).chooseTabPage(choosePage);
                break;
            case 3:
                ((StripeLightProActivity) getActivity()).onSwitchLight();
                break;
            case 4:
                ((StripeLightProActivity) getActivity()).switchSetActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 8000 Hz, 16-bit PCM; BUFFER_SIZE is the platform minimum for that format and is computed
     * once when the fragment is constructed.
     */
    private int SAMPLE_RATE_IN_HZ = 8000;
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    private AudioRecord micAudioRecord;

    /**
     * Opens the microphone and loops on a pool thread until sampMode becomes file. Each pass reads
     * a buffer through getVolume; only volumes above MINVOLUME, while playing and not stopped, are
     * sent, each send followed by a 400 ms sleep. Non-Wicom lamps get volume*10000 as an RGB int:
     * 55 gives 550000, which is red 8, green 100, blue 112, sent modulo 100 as 8, 0, 12.
     */
    public void getNoiseLevel() {
        micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The finishing check runs once before recording starts, not on each pass of the
                // loop.
                if (isFinishing()) {
                    return;
                }
                micAudioRecord.startRecording();

                byte[] buffer = new byte[BUFFER_SIZE];
                while (true) {
                    if (sampMode == SampMode.file) {
                        break;
                    }
                    int volume = getVolume(buffer,false);
                    if(volume - LightRhythmService.MINVOLUME > 0) {
                        int rgbColor = volume * 10000;
                        if (rhythmModeSwitchView != null && musicState == MusicState.playing && !isStoppedTaskAll) {
                            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                                setRhythmComm(volume);
                                try {
                                    Thread.sleep(400);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                MiniLightBeltClient.getInstance().setPhoneRhythm(rhythmModeSwitchView.getEffectMode(), Color.red(rgbColor) % 100, Color.green(rgbColor) % 100, Color.blue(rgbColor) % 100);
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
     * 获得音频信号分贝值
     */
    private int getVolume(byte[] buffer,boolean isLocal) {
        // With isLocal, the buffer is a Visualizer capture of unsigned 8-bit samples, re-centred
        // by subtracting 128. Otherwise it is filled from the microphone, its bytes are used as
        // signed values, and the divisor is the read count. The mean square goes through 10·log10
        // plus 20: a mean square of 100 gives 40. A silent capture gives log10(0), negative
        // infinity, which the int cast turns into Integer.MIN_VALUE.
        long v = 0;
        int len = isLocal ? buffer.length : micAudioRecord.read(buffer, 0, BUFFER_SIZE);
        for (int i = 0; i < buffer.length; i++) {
            int sample = isLocal ? (buffer[i] & 0xFF) - 128 : buffer[i];
            v += sample * sample;
        }
        double db = Math.log10(v/(double)len);
        //这样会输出负数，注意取值
        double db2 = 10*db+20;
        //转成int型
        LogUtil.e("StripeLightWicomMusicRhythmFragment", "分贝值:" + db2);
        return (int)db2;
    }

    /**
     * random picks each index; indexs and lums collect pairs until setRhythmComm has three.
     */
    private Random random = new Random();
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();
    /**
     * Each call adds one random index in 0..23 with its brightness. Every third call sends the
     * three pairs in one SigmeshClient message with the current effect, then clears both lists.
     * With the 400 ms throttle, a message goes out about every 1.2 s.
     */
    private void setRhythmComm(int value) {
        LogUtil.e("gattwrite setRhythmComm");

        int arrayIndex = random.nextInt(24);
        int bright = getBrightness(value);
        indexs.add(arrayIndex);
        lums.add(bright);
        if (indexs.size() >= 3) {
            SigmeshClient.getInstance().setPhoneRhythm(mDeviceDto.getDeviceMac(), 0, lums.get(0), indexs.get(0),
                    lums.get(1), indexs.get(1),lums.get(2), indexs.get(2),rhythmModeSwitchView.getEffectMode());
            indexs.clear();
            lums.clear();
        }

    }

    /**
     * Splits a 0xRRGGBB int into red, green and blue: 0xFF8000 gives {255, 128, 0}.
     */
    private int[] colorData(int color){
        return new int[]{(color & 0xff0000) >> 16,(color & 0x00ff00) >> 8,(color & 0x0000ff)};
    }

    /**
     * Maps volume to brightness as (value-20)*2, using 10 for negative results and 100 for results
     * above 80. Examples: 45 gives 50, 15 gives 10, 20 gives 0, 60 gives 80 and 61 gives 100.
     */
    private int getBrightness(int value){
        int bright = (value - 20) * 2;
        if(bright < 0){
            bright = 10;
        }
        if(bright > 80){
            bright = 100;
        }
        return bright;
    }

    //是否是RGB 彩光页面
    public boolean isSupportRgb;

    /**
     * Opens the details screen with the rhythm state, RGB support and whether the phone source is
     * selected.
     */
    @OnClick({R.id.details})
    public void onClickDetails(View view){
        Bundle bundle = new Bundle();
        bundle.putBoolean("rhythm_state",isInRhythm);
        bundle.putBoolean("is_support_rgb",isSupportRgb);
        bundle.putBoolean("is_phone_rhythm",musicModes.getCurrentMode() == SwitchRhytmModeViewV2.ModeType.PHONE);
        startActivity(bundle,MiniLightBeltRhythmDetailsActivity.class);
    }

    /**
     * Sets isStoppedTaskAll so the Visualizer and microphone sends stop, then stops the player
     * (without releasing it) and the rhythm service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isStoppedTaskAll = true;
        if(player != null){
            player.stop();
        }
        MusicRhythmManage.getInstance(getActivity()).stopService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Rebuilds the synced device list when the event reports new codes; this needs
     * mSynchDeviceInfos, which getCacheSynchDevices creates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event){
        getSynchDeviceInfos(event.getEviceCodes());
    }
    /**
     * Creates the empty synced list first, so later events can fill it even when nothing is
     * stored. The codes are kept as a JSON array string in this device's database record.
     */
    private void getCacheSynchDevices(){
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(rhythmDeviceCodesInfo == null || StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())){
            return;
        }
        String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
        LogUtil.e("-synchDeviceCodes-"+ synchDeviceCodes);
        Gson gson = new Gson();
        List<String> codeList = gson.fromJson(synchDeviceCodes,new TypeToken<List<String>>(){}.getType());
        getSynchDeviceInfos(codeList);
    }
    /**
     * Takes the full device list once and keeps it, then keeps the devices whose code is in
     * codeList, without duplicates, and shows the count. codeList must not be null.
     */
    private void getSynchDeviceInfos(List<String> codeList){
        if(mDevicesWithGroupList == null){
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem item : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceDto = item.getDeviceInfo();
            if(deviceDto != null){
                if(codeList.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceDto))){
                    if(!mSynchDeviceInfos.contains(deviceDto)){
                        mSynchDeviceInfos.add(deviceDto);
                    }
                }
            }
        }
        syncRhythmView.setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * Returns early when offline, when no light info or page codes are stored, or for customized
     * code "7".
     */
    private void isVisibilityTabToggle(){
        if(!NetUtils.isNetworkConnected()){
            return;
        }
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode());
        if(lightInfo == null){
            return;
        }
        String colorfulPageCode = lightInfo.getColorfulPageCode();
        if(com.library.utils.StringUtil.isEmpty(colorfulPageCode)){
            return;
        }
        List<String> pageCodes = Arrays.asList(colorfulPageCode.split(","));
        String rgbCode = String.valueOf(3);
        String codeTwo = String.valueOf(2);
        String codeFour = String.valueOf(4);
        if(mDeviceDto.getCustomizedCode().equals("7")){
            return;
        }
        if((pageCodes.contains(rgbCode) && pageCodes.contains(codeFour)) || (pageCodes.contains(rgbCode) && pageCodes.contains(codeTwo))){
            lightInfo.getIsSupportMirage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume restarts the rhythm only after a pause. Once set, the flag stays true, so every
        // later resume restarts it unless permission was refused.
        isSwitchPage = true;
    }

    private boolean isSwitchPage;

    @Override
    public void onResume() {
        super.onResume();
        if(isSwitchPage && !isRefuseAudioPermissions){
            switchRhythmPage();
        }
    }


    //----------------------------------------------灵敏度改变的接口-----------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRhythmSensitivEvent(SetRhythmSensitivEvent event) {
        // Ignores the event once the host has started finishing.
        if(isFinishing()){
            return;
        }
        int value = event.value;
        setRhythmSensitiv(value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------"+ sensitiv.toString());
        // Command values 0X02 and 0X00 both apply the reported value; any other value is ignored.
        if(sensitiv.cmd == 0X02){
            setRhythmSensitiv(sensitiv.value);
            return;
        }
        if(sensitiv.cmd == 0X00){
            setRhythmSensitiv(sensitiv.value);
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // Only successful responses with code "F7" are handled: their baseRespMode is cast to
        // CMD_RHYTHM_SENSITIV_ECHO, and actions 0X02 and 0X00 apply the value.
        if(!event.baseRespMode.isSuccess){
            return;
        }
        String cmdResponse = event.baseRespMode.cmdResponse;
        switch (cmdResponse){
            //------------------miniLightBelt--------------------
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO response = (CMD_RHYTHM_SENSITIV_ECHO)event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------"+ response.toString());
                if(response.action == 0X02){
                    setRhythmSensitiv(response.value);
                    return;
                }
                if(response.action == 0X00){
                    setRhythmSensitiv(response.value);
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies a sensitivity from the seek bar, the start-up read or a device event. Values below 1
     * become 1, so 0 and -5 both give 1. MINVOLUME is then derived through MeshLightUtils, the
     * value is stored under the device-code key, and the seek bar is moved.
     */
    public void setRhythmSensitiv(int value){
        if (value < 1){
            value = 1;
        }
        // MINVOLUME is static, so this one value is the threshold that getNoiseLevel compares
        // against for every instance of the fragment.
        LightRhythmService.MINVOLUME = MeshLightUtils.getRhythmSensitiv(value);
        SPUtils.getInstance().put(SPConfig.buildSensitiveKey(mDeviceDto.getDeviceCode()),value);
        sensitivity_seekbar.setProgress(value);
    }
}
