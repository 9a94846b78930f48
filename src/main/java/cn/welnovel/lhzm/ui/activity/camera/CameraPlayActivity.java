/*
 * Drives the live-view screen for one camera-and-light device, taken from the application's
 * current device info. It finds or creates a MyCamera, hands it this activity's Handler and both
 * video surfaces, then either attaches a monitor at once or runs a full reconnect. Connection
 * states and device replies arrive as Messages on mHandler: a connected channel starts playback,
 * and a 52-byte light reply is stored in mLightData and redrawn into the four mode panels. The
 * mode buttons, brightness bar, delay bars and time pickers write little-endian ints into that
 * shared array in place and send the whole array back, so they do nothing until a reply has filled
 * it. Recording, snapshots, listening and push-to-talk are gated by permissions and by the channel
 * being connected, and onStop and onDestroy tear playback and listeners down.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CloudServiceDeviceListInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.LightInfo;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.event.CameraNeedListenerEvent;
import cn.welnovel.lhzm.event.CameraOnLineEvent;
import cn.welnovel.lhzm.event.CameraReconnectEvent;
import cn.welnovel.lhzm.event.ClickDetectionEvent;
import cn.welnovel.lhzm.event.DetectionEvent;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.IntoDetectionPageEvent;
import cn.welnovel.lhzm.event.MirrorEvent;
import cn.welnovel.lhzm.event.MreverseEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.PaymentSuccessEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.shangyun.api.CameraPlayUtil;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.tutk.MyCamera;
import cn.welnovel.lhzm.ui.activity.home.DeviceFirmwareUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.payment.CloudSetmealListActivity;
import cn.welnovel.lhzm.ui.activity.payment.DeviceOrderDetailsActivity;
import cn.welnovel.lhzm.ui.activity.user.album.CameraAlbumActivity;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LightStateInfoUtils;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.TimeZoneUtils;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.VideoControlView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog11;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AlbumNotifyHelper;
import com.library.utils.AppManager;
import com.library.utils.UmengUtils;
import com.library.utils.glide.GlideRoundTransform;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.MonitorClickListener;
import com.tutk.IOTC.NewMediaCodecMonitor;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.St_SInfo;
import com.tutk.IOTC.camera.InterfaceCtrl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the RC_* permission results reach
 * onPermissionsGranted and onPermissionsDenied. Implements MonitorClickListener so a tap on either
 * video monitor arrives in OnClick and toggles the overlay control bars.
 */
public class CameraPlayActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, MonitorClickListener {

    /**
     * Comes from ConnectTuTkClient when that client already knows the device, so the same instance
     * can outlive this activity. initCamera overwrites its handler, context and view references
     * with this activity's own.
     */
    public MyCamera mCamera;
    private static final int RC_CHECK_PWD = 801;
    private static final int RC_DEVICE_NAME = 201;
    private static final int RC_HELP = 45;
    public static final int RC_RECORD_AUDIO_PERMISSION = 1001;
    public static final int RC_VIDEO_STORAGE_PERMISSION = 1002;
    public static final int RC_PIC_STORAGE_PERMISSION = 1003;
    /**
     * Local message codes handled by mHandler next to the device reply codes. STS_SNAPSHOT_SCANED
     * is sent after a snapshot file has been media-scanned and is otherwise ignored.
     * STS_CHANGE_CHANNEL_STREAMINFO triggers a session check.
     */
    public static final int STS_CHANGE_DEBUGINFO = 0x0060;
    public static final int START_CHANNEL_RET = 0x0061;
    public static final int STS_SNAPSHOT_SCANED = 0x0062;
    public static final int STS_CHANGE_CHANNEL_STREAMINFO = 0x0063;
    /**
     * Static, so every instance of this activity shares it. onResume sets it and onStop clears it,
     * and mHandler only starts playback on a "connected" message while it is true, so a connection
     * that completes in the background does not attach a monitor.
     */
    public static boolean mPageSeen;//页面是否可见
    @BindView(R.id.indecator)
    MagicIndicator mIndecator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.firmware_upgrade)
    View firmwareUpgrade;

    @BindView(R.id.ll_left_top_offline)
    LinearLayout mLlLeftTopOffline;
    @BindView(R.id.ll_top_control)
    LinearLayout mLlTopControl;
    @BindView(R.id.ll_bottom_control)
    LinearLayout mLlBottomControl;
    @BindView(R.id.iv_rec)
    ImageView mIvRec;
    @BindView(R.id.iv_listen)
    ImageView mIvListen;
    @BindView(R.id.iv_talk_back)
    ImageView mIvTalkBack;
    @BindView(R.id.iv_talk_back_ing)
    ImageView mIvTalkBackIng;
    @BindView(R.id.iv_capture)
    ImageView mIvCapture;
    /**
     * Hardware-decoding surface. startPlayVideo shows and attaches either this one or
     * mSvSoftMonitor, depending on the camera's mRunSoft flag, and never both.
     */
    @BindView(R.id.sv_hard_monitor)
    NewMediaCodecMonitor mSvHardMonitor;
    @BindView(R.id.sv_soft_monitor)
    Monitor mSvSoftMonitor;
    @BindView(R.id.pb_rec)
    ProgressBar mPbRec;
    @BindView(R.id.tvRecording)
    TextView mTvRecording;
    @BindView(R.id.layoutRecording)
    LinearLayout mLayoutRecording;
    @BindView(R.id.iv_full)
    ImageView ivFull;

    @BindView(R.id.iv_listen_full)
    ImageView ivListenFull;
    @BindView(R.id.tv_definition)
    TextView mTvDefinition;
    @BindView(R.id.tv_control_name)
    TextView mTvControlName;
    @BindView(R.id.spot)
    View spot;

    @BindView(R.id.ll_bot_control)
    RelativeLayout mLlbotControl;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    // 拉伸软解 \ 硬解
    @BindView(R.id.ll_sv_hard)
    LinearLayout mLlLeftTopSvHard;
    @BindView(R.id.ll_sv_soft)
    LinearLayout mLlLeftTopSvSoft;
    @BindView(R.id.rl_left_top)
    RelativeLayout mRlLeftTop;

    //全屏模式时的全屏工具条
    @BindView(R.id.ll_full_pic)
    RelativeLayout mIlFullPic;

    @BindView(R.id.iv_speak_full)
    ImageView mIvSpeakFull;
    @BindView(R.id.iv_speak_full_ing)
    ImageView mIvSpeakFullIng;
    @BindView(R.id.iv_speak_open)
    ImageView ivSpeakOpen;
    @BindView(R.id.iv_camera_full)
    ImageView mIvCameraFull;
    @BindView(R.id.iv_picture_full)
    ImageView mIvPictureFull;

    @BindView(R.id.iv_control_back)
    ImageView ivControlBack;
    @BindView(R.id.iv_record_video)
    ImageView mIvRecordVideo;

    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    @BindView(R.id.iv_back3)
    ImageView ivBack3;
    @BindView(R.id.iv_back4)
    ImageView ivBack4;
    @BindView(R.id.iv_back5)
    ImageView ivBack5;
    @BindView(R.id.iv_back6)
    ImageView ivBack6;
    @BindView(R.id.iv_back7)
    ImageView ivBack7;

    @BindView(R.id.ll_definition)
    LinearLayout llDefinition;
    @BindView(R.id.ll_picture)
    RelativeLayout llPicture;
    @BindView(R.id.ll_speak)
    RelativeLayout llSpeak;
    @BindView(R.id.ll_storage)
    RelativeLayout llStorage;
    @BindView(R.id.ll_voice)
    RelativeLayout llVoice;


    @BindView(R.id.ll_device_not_online_hint)
    LinearLayout llDeviceNotOnlineHint;//设备不在线提示

    @BindView(R.id.tv_device_not_online_refresh)
    TextView tvDeviceNotOnlineRefresh;

    @BindView(R.id.capture_hint)
    LinearLayout captureHint;


    @BindView(R.id.tv_standard_definition)
    TextView tvStandardDefinition;
    @BindView(R.id.tv_super_definitio)
    TextView tvSuperDefinitio;

    private File snapshotFile;
    private String videoPath;
    @BindView(R.id.rl_all_loading_view)
    RelativeLayout rlAllLoadingView;

    @BindView(R.id.tv_capture_into)
    TextView tvCaptureInto;

    @BindView(R.id.tv_capture_info)
    TextView tvCaptureInfo;

    @BindView(R.id.iv_capture_info)
    ImageView ivCaptureInfo;

    @BindView(R.id.iv_capture_loading)
    ImageView ivCaptureLoading;
    @BindView(R.id.iv_capture_loading_finish)
    ImageView ivCaptureLoadingFinish;

    @BindView(R.id.iv_capture_full_loading)
    ImageView ivCaptureFullLoading;
    @BindView(R.id.iv_capture_full_loading_finish)
    ImageView ivCaptureFullLoadingFinish;


    @BindView(R.id.iv_wifi_strength)
    ImageView ivWifiStrength;
    @BindView(R.id.iv_sense)
    ImageView ivSense;
    @BindView(R.id.iv_storage)
    ImageView ivStorage;

    /**
     * Frame animations taken lazily from the talk-back views' backgrounds the first time speaking
     * starts, then reused for every later press.
     */
    private AnimationDrawable mSpeakAnimation1;
    private AnimationDrawable mSpeakAnimation2,mSpeakAnimation3;
    /**
     * Counts reconnect taps made while the monitor is still not ready. reconnect tests the count
     * before incrementing it, so the first tap shows no hint, the second and third show the two
     * hint texts, and the fourth finishes the activity.
     */
    private int mReconnectNum = 0;//重连次数
    /**
     * SSID parsed from the Wi-Fi info reply and passed to the settings page.
     */
    private String mWifiSsid;

    /**
     * Plain main-thread handler for UI delays (loading percent, cover snapshot, preview reset). It
     * is kept separate from mHandler, which carries camera messages.
     */
    private Handler mHandlerDelay = new Handler();

    /**
     * Cleared after the first onResume, so that resume does not repeat the connection check
     * initCamera has already started. Network-restored events are also ignored until then.
     */
    private boolean isFirstStartCamera = true;//第一次进入

    //灯光设置
    @BindView(R.id.ll_automatic_switch)
    LinearLayout llAutomaticSwitch;
    @BindView(R.id.ll_manual_switch)
    LinearLayout llManualSwitch;
    @BindView(R.id.ll_small_switch)
    LinearLayout llSmallSwitch;
    @BindView(R.id.ll_timing_switch)
    LinearLayout llTimingSwitch;

    @BindView(R.id.sdb_automatic)
    SettingDeviceButton mSdbAutomatic;
    @BindView(R.id.sdb_manual)
    SettingDeviceButton mSdbManual;
    @BindView(R.id.sdb_small)
    SettingDeviceButton mSdbSmall;
    @BindView(R.id.sdb_timing)
    SettingDeviceButton mSdbTiming;

    //亮度
    @BindView(R.id.seekbar_brightness)
    SeekBar seekbarBrightness;
    @BindView(R.id.tv_brightness)
    TextView tvBrightness;

    // 自动模式
    @BindView(R.id.ll_auto_switch_all)
    LinearLayout llAutoSwitchAll;
    @BindView(R.id.title_auto_switch)
    LinearLayout titleAutoSwitch;
    @BindView(R.id.tv_open_time_auto)
    TextView tvOpenTimeAuto;
    @BindView(R.id.date_auto_off)
    TextView dateAutoOff;
    @BindView(R.id.view_auto)
    View viewAuto;
    @BindView(R.id.tv_close_time_auto)
    TextView tvCloseTimeAuto;
    @BindView(R.id.ll_help_open_time_auto)
    RelativeLayout llHelpOpenTimeAuto;

    @BindView(R.id.ll_close_time_auto)
    RelativeLayout llCloseTimeAuto;
    @BindView(R.id.tv_auto_delay)
    TextView tvAutoDelay;
    @BindView(R.id.tv_delay_start)
    TextView tvDelayStart;
    @BindView(R.id.tv_delay_end)
    TextView tvDelayEnd;
    @BindView(R.id.seekbar_delay)
    SeekBar seekbarDelay;

    //小夜灯
    @BindView(R.id.ll_dim_switch_all)
    LinearLayout llDimSwitchAll;
    @BindView(R.id.title_dim_switch)
    RelativeLayout titleDimSwitch;
    @BindView(R.id.tv_open_time_micro)
    TextView tvOpenTimeMicro;
    @BindView(R.id.date_dim_off)
    TextView dateDimOff;
    @BindView(R.id.view_micro)
    View viewMicro;
    @BindView(R.id.tv_close_time_micro)
    TextView tvCloseTimeMicro;

    @BindView(R.id.ll_help_open_time_micor)
    RelativeLayout llHelpOpenTimeMicor;
    @BindView(R.id.ll_close_time_micor)
    RelativeLayout llCloseTimeMicor;

    @BindView(R.id.tv_micro_delay)
    TextView tvMicroDelay;
    @BindView(R.id.seekbar_delay_pir)
    SeekBar seekbarDelayPir;

    //手动模式
    @BindView(R.id.ll_manual_switch_all)
    LinearLayout llManualSwitchAll;
    @BindView(R.id.title_manual_switch)
    RelativeLayout titleManualSwitch;
    @BindView(R.id.small_switch)
    TextView smallSwitch;
    @BindView(R.id.view_head)
    View viewHead;
    @BindView(R.id.rl_speak_full)
    RelativeLayout rlSpeakFull;


    //定时模式
    @BindView(R.id.ll_timing_switch_all)
    LinearLayout llTimingSwitchAll;
    @BindView(R.id.title_timing_switch)
    RelativeLayout titleTimingSwitch;
    @BindView(R.id.tv_open_time_timing)
    TextView tvOpenTimeTiming;
    @BindView(R.id.date_tim_off)
    TextView dateTimOff;
    @BindView(R.id.view_timing)
    View viewTiming;
    @BindView(R.id.tv_close_time_timing)
    TextView tvCloseTimeTiming;
    @BindView(R.id.ll_help_open_timing)
    RelativeLayout llHelpOpenTiming;
    @BindView(R.id.ll_close_time_timing)
    RelativeLayout llCloseTimeTiming;
    @BindView(R.id.anim_loading_video)
    ImageView animLoadingVideo;//加载动画
    @BindView(R.id.ll_loading_video)
    LinearLayout llLoadingVideo;

    @BindView(R.id.tv_proposal)
    TextView tvProposal;

    @BindView(R.id.tv_loading_center)
    TextView tvLoadingCenter;


    /**
     * Raw light record. mHandler only stores a reply exactly 52 bytes long. Per the code below,
     * the status int sits at offset 0, brightness at 4, mode at 8, delay at 16, and the six on/off
     * times at 28 to 48.
     */
    public byte[] mLightData;
    private DevicelistInfo.DeviceInfo mDeviceDto;//当前控制的设备
    private CommonCenterDialog11 mCommonCenterDialog;//升级提示
    /**
     * Passed to the settings page together with mFirmwareUpgradeInfo. It is true only while the
     * upgrade badge is shown.
     */
    private boolean isFirmwareUpgrade = false;//是否有升级信息
    private FirmwareUpgradeInfo mFirmwareUpgradeInfo;
    private AnimationDrawable mAnimLoadingVideo;
    /**
     * Set by sendSetCommand when the stream is torn down for a quality change, and cleared by
     * dismissLoadingPb. While it is set, reconnect reattaches the monitor straight away.
     */
    private boolean isAgainLoadVideo = false;//视频重新加载中
    /**
     * When set, the next onActivityResult switches back to landscape and clears the flag.
     */
    private boolean mAddSetLand = false;//全屏返回时添加设置上下屏


    private int mScreenWidth;//屏幕宽度
    private int mScreenHeight;//屏幕高度
    /**
     * Portrait video height, equal to 0.6 of the screen width; a 1080 px wide screen gives 648 px.
     * The camera, the play area and both monitors are sized with it.
     */
    public int mPlayHeight;//播放区域的高度
    /**
     * Original left margin of the brightness label, captured in initListener. setTextXY adds it to
     * every computed label position.
     */
    private int leftMargin;//亮度进度条的指示TextView的位置

    /**
     * Record-button state read by seRecord to choose start or stop. setRecordVideoView is its only
     * writer.
     */
    private boolean isCamera;//是否正在录像
    private boolean isOnTouchSpeakView = false;//是否按下了说话按钮
    /**
     * Starts at -1 so the first setSelectModeBackground call highlights a panel without resetting
     * any other.
     */
    private int oldSelectMode = -1;//上一次的选择模式
    private boolean mIsSpeaking;//是否正在对讲
    /**
     * Elapsed recording time, reset to zero when recording starts and advanced once per second by
     * mTimerRecordRunnable.
     */
    private int min, hour, second;//录制视频时时分秒
    /**
     * Guards startRecordVideo against a second start and lets stopRecordVideo act only while a
     * recording is running.
     */
    private boolean mIsRecording = false;//是否已经开始录像
    private boolean mIsListening = false;//是否处于监听模式
    private Bitmap mVideoBitmap;
    /**
     * True for a user snapshot, so the scan callback shows the preview and adds the image to the
     * media store. snapForList clears it, so the cover snapshot taken on exit skips both.
     */
    private boolean iscCapture =true;
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_camera_play;
    }

    /**
     * mDeviceDto comes from MyApplication, not from the bundle, and init does nothing unless it is
     * set here. A cached cover image for the device, if one exists, becomes the play-area
     * background.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (null!=mDeviceDto){
            //刷新封面
            File uiid = Constant.getMediaCacheFile(mDeviceDto.getDeviceUiid());
            if (uiid!=null && uiid.exists()){
                mRlPlay.setBackground(Drawable.createFromPath(uiid.getAbsolutePath()));
            }

        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a device there is no camera to build, so the screen stays as inflated.
        if (mDeviceDto == null)
            return;
        // initView must run first: it measures the screen size and play height that initCamera
        // copies into the camera.
        initView();
        initCamera();
        initListener();
    }

    private void initView() {

        mLayoutRecording.setVisibility(View.INVISIBLE);
        // 获取播放高度：屏幕宽度的0.6
        mPlayHeight = (int) (getResources().getDisplayMetrics().widthPixels * 0.6);
        mRlPlay.getLayoutParams().height = mPlayHeight;
        // 全屏模式
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;//屏幕高度
        // Arms the five-second auto-hide of the overlay control bars.
        setControlViewShow();//延时隐藏控制条
        // The red dot marks unread motion clips. The detection events and the sense button later
        // clear or set it.
        spot.setVisibility(mDeviceDto.getDeviceVideoUnread() > 0 ? View.VISIBLE : View.GONE);//检测到有画面变化,此时显示红点
        mLightData = null;

        mRlLeftTop.setVisibility(View.VISIBLE);
        mLlLeftTopSvHard.setVisibility(View.VISIBLE);
        mLlLeftTopSvSoft.setVisibility(View.VISIBLE);
        mSvHardMonitor.setVisibility(View.VISIBLE);
        mSvSoftMonitor.setVisibility(View.VISIBLE);
        // 设置左上视频布局
        mRlLeftTop.getLayoutParams().width = mScreenWidth;
        mRlLeftTop.getLayoutParams().height = mPlayHeight;//竖屏时(播放画面高度)

        mSvHardMonitor.getLayoutParams().width = mScreenWidth;
        mSvHardMonitor.getLayoutParams().height = mPlayHeight;
        mSvSoftMonitor.getLayoutParams().width = mScreenWidth;
        mSvSoftMonitor.getLayoutParams().height = mPlayHeight;
        mLlLeftTopOffline.setVisibility(View.GONE);
        llDeviceNotOnlineHint.setVisibility(View.GONE);

        // Every action icon starts in its "off" image until the user turns something on.
        setAllGray();
    }

    /**
     * 初始化 Camera
     */
    public void initCamera() {
        // Reusing the client's camera keeps an existing session. A new MyCamera starts unconnected
        // and is connected by checkDeviceStatus.
        mCamera = ConnectTuTkClient.getInstance().foundCamera(mDeviceDto);
        if (mCamera == null) {
            mCamera = new MyCamera(mContext, mDeviceDto.getDeviceName(), mDeviceDto.getDeviceUiid(), mDeviceDto.getAccount(), mDeviceDto.getPassword());
            Logger.e("为空，新建");
        }
        // Camera connection and command replies are delivered to this activity's mHandler from now
        // on.
        mCamera.mHandler = mHandler;// Handler 接取连接消息
        mCamera.mContext = mContext;
        mCamera.mRunSoft = Hawk.get("hawk_run_soft", false);
        mCamera.mDeviceId = mDeviceDto.getDeviceCode();
        mCamera.initControlView();

        mCamera.registerIOTCListener(mCamera.mIOTCListener);//注册事件监听
        // Drops commands still queued from an earlier screen before new ones are sent.
        mCamera.removeAllCmd();//清除所有传送的消息

        mCamera.mSvHardMonitor = mSvHardMonitor;//硬解显示
        mCamera.mSvSoftMonitor = mSvSoftMonitor;//软解显示
        mCamera.mLlSvHard = mLlLeftTopSvHard;
        mCamera.mLlSvSoft = mLlLeftTopSvSoft;
        mCamera.mRlParent = mRlLeftTop;
        mCamera.mScreenWidth = mScreenWidth;
        mCamera.mScreenHeight = mScreenHeight;
        // Only the main user's device counts as admin on the camera.
        mCamera.admin = mDeviceDto.getIsMainser() == 1 ? true : false;
        mCamera.mProductType = mDeviceDto.getProductType();
        mCamera.mLlOffline = mLlLeftTopOffline;//掉线时的处理
        mCamera.mLlOffline.setVisibility(View.INVISIBLE);

        setCameraViewData(mCamera);

        // Starts the connection or playback flow right after the camera has been fully wired.
        checkDeviceStatus(mCamera);
    }

    /**
     * 设备状态检查(是否在线、连接是否成功等)
     *
     * @param camera
     */
    private void checkDeviceStatus(MyCamera camera) {
        // The loading overlay appears whether or not the camera is already live.
        showLoadingPb(camera);

        if (camera != null) {
            // A live session and channel go straight to playback and the info requests. Otherwise
            // the whole stop, disconnect, connect, start cycle runs, and playback begins later
            // from mHandler's "connected" case.
            if (camera.isSessionConnected() && camera.isChannelConnected(camera.mSelectedChannel)) {
                Logger.e("---未掉线---");
                camera.registerIOTCListener(camera.mIOTCListener);
                startPlayVideo(camera);//开启视频播放操作
                getDeviceInfo(camera);
            } else {
                Logger.e("---掉线重连---");
                camera.TK_stop(camera.mSelectedChannel);
                camera.TK_disconnect();
                camera.TK_connect(camera.mUID, camera.mAcc, camera.mPwd);
                camera.TK_start(camera.mSelectedChannel);
            }
        }
    }

    /**
     * Runs on a pool thread and waits 2 s before sending the light, device, signal and time-zone
     * requests. Their replies come back through mHandler (for example 8225 for the light record
     * and 32785 for Wi-Fi). An interrupt during the wait skips all four requests.
     */
    public void getDeviceInfo(MyCamera camera) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);//延迟请求
                    camera.commandGetLightInfo();
                    camera.commandGetDeviceInfo();
                    camera.commandGetDeviceStrength();
                    setTimeZone();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示加载
     */
    private int totalNum = 0;
    /**
     * Feeds the fake loading percentage.
     */
    private Random rand = new Random();
    /**
     * Adds 0, 1 or 2 to the shown percentage every 300 ms, about one point per tick on average,
     * until the value reaches 95 or more. It then stops the spinner and leaves the number there;
     * only real playback hides the overlay.
     */
    private Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (totalNum < 95) {
                totalNum += rand.nextInt(3);
                tvLoadingCenter.setText(totalNum + "%");
                mHandlerDelay.postDelayed(loadingRunnable, 300);
            } else {
                if (mAnimLoadingVideo != null) {
                    mAnimLoadingVideo.stop();
                    animLoadingVideo.clearAnimation();
                }
            }
        }
    };

    /**
     * Always marshals to the UI thread, because callers include reconnect paths and
     * sendSetCommand.
     */
    public void showLoadingPb(MyCamera camera) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlAllLoadingView.setVisibility(View.VISIBLE);
                mLlLeftTopOffline.setVisibility(View.GONE);
                if (null != tvLoadingCenter) {
                    // Restarts the fake percentage from 0% on each call.
                    totalNum = 0;
                    tvLoadingCenter.setText(totalNum + "%");
                    mAnimLoadingVideo = (AnimationDrawable) animLoadingVideo.getDrawable();
                    mAnimLoadingVideo.start();
                    llLoadingVideo.setVisibility(View.VISIBLE);
                    mHandlerDelay.postDelayed(loadingRunnable, 200);
                }

                // Five seconds later the tap-to-reconnect area appears, even if loading is still
                // running, so the user can retry from there.
                mHandlerDelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mLlLeftTopOffline)
                            mLlLeftTopOffline.setVisibility(View.VISIBLE);
                    }
                }, 5000);
            }
        });
    }

    /**
     * 隐藏加载
     */
    public void dismissLoadingPb(MyCamera camera) {

        // Hides the overlay, stops the spinner and the offline hint. It also clears
        // isAgainLoadVideo, so a later reconnect does not reattach the monitor on its own.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rlAllLoadingView.getVisibility() == View.VISIBLE) {
                    rlAllLoadingView.setVisibility(View.GONE);
                }
                if (mAnimLoadingVideo != null && mAnimLoadingVideo.isRunning()) {
                    mAnimLoadingVideo.stop();
                    animLoadingVideo.clearAnimation();
                }
                if (llDeviceNotOnlineHint.getVisibility() == View.VISIBLE) {
                    llDeviceNotOnlineHint.setVisibility(View.GONE);
                }
                isAgainLoadVideo = false;
            }
        });
    }


    /**
     * Shows the camera's own control view and, with a zero delay, posts mControlRunnable, which
     * slides the top and bottom bars away.
     */
    public void setControlViewVisible(MyCamera camera) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (camera != null && camera.mLlControl != null) {
                    camera.mLlControl.setVisibility(View.VISIBLE);
                    Logger.e("setControlViewVisible控制条显示");

                    mHandler.removeCallbacks(mControlRunnable);
                    mHandler.postDelayed(mControlRunnable, 0);
                }
            }
        });
    }

    /**
     * 显示控制界面
     *
     * @param shown
     * @param isShown
     * @param tranlateY
     */
    private void llViewShowOrGone(View shown, boolean isShown, boolean tranlateY) {//先隐藏
        // Translation values are fractions of the view's own height. Hiding moves from 0 to -1
        // (top bar, slides up) or to +1 (bottom bar, slides down). Showing reverses this, ending
        // at 0.
        int fromYdelta = tranlateY ? 0 : 0;
        int toYdelta = tranlateY ? -1 : 1;
        if (isShown) {//再显示的情况
            fromYdelta = tranlateY ? -1 : 1;
            toYdelta = 0;
        }
        // A hide animation runs only while the view is still visible. A show always animates,
        // because its start is never 0.
        if (shown.getVisibility() == View.VISIBLE || fromYdelta == -1 || fromYdelta == 1) {
            TranslateAnimation ta = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, 0f,
                    Animation.RELATIVE_TO_SELF, fromYdelta, Animation.RELATIVE_TO_SELF, toYdelta);
            ta.setDuration(300);
            shown.startAnimation(ta);
        }
        if (isShown) {
            shown.setVisibility(View.VISIBLE);
        } else {
            shown.setVisibility(View.GONE);
        }
        // Any show or hide of the bars also closes the two definition options opened from
        // ll_definition.
        tvStandardDefinition.setVisibility(View.GONE);
        tvSuperDefinitio.setVisibility(View.GONE);
    }

    /**
     * Both talk buttons, the portrait one and the full-screen one, share mSpeakListener, so press
     * and release behave the same in either orientation.
     */
    private void initListener() {
        mIvTalkBack.setOnTouchListener(mSpeakListener);
        mIvSpeakFull.setOnTouchListener(mSpeakListener);

        // seekBarTouch is added before the change listeners so that a non-controllable device
        // never starts dragging.
        seekbarBrightness.setOnTouchListener(seekBarTouch);
        seekbarDelay.setOnTouchListener(seekBarTouch);
        seekbarDelayPir.setOnTouchListener(seekBarTouch);

        seekbarBrightness.setOnSeekBarChangeListener(mSeekBarChangeListener);
        seekbarDelay.setOnSeekBarChangeListener(mSeekBarChangeListener);
        seekbarDelayPir.setOnSeekBarChangeListener(mSeekBarChangeListener);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvBrightness.getLayoutParams();
        leftMargin = layoutParams.leftMargin;
    }

    /**
     * Both delay bars show progress + 5, so progress 0 means 5 s and progress 25 means 30 s. Any
     * change on either delay bar relabels both, keeping the automatic and night-light panels in
     * step.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setThumbSzie(seekBar, true);
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    setTextXY(seekbarBrightness, tvBrightness, progress);
                    break;
                case R.id.seekbar_delay:
                case R.id.seekbar_delay_pir:
                    // The +5 offset is reversed in setLightView, which sets progress to the stored
                    // delay minus 5.
                    setTextXY(seekbarDelay, tvAutoDelay, progress + 5);
                    setTextXY(seekbarDelayPir, tvMicroDelay, progress + 5);
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    setTextAnimation(tvBrightness, true);

                    break;
                case R.id.seekbar_delay:
                case R.id.seekbar_delay_pir:
                    setTextAnimation(tvAutoDelay, true);
                    setTextAnimation(tvMicroDelay, true);
                    break;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Brightness and delay reach the device only when the finger lifts, not on every
            // progress step.
            setThumbSzie(seekBar, false);
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    setTextAnimation(tvBrightness, false);
                    setLightBrightness(seekBar);
                    break;
                case R.id.seekbar_delay:
                case R.id.seekbar_delay_pir:
                    setTextAnimation(tvAutoDelay, false);
                    setTextAnimation(tvMicroDelay, false);
                    // Progress 25 is sent as 30, written little-endian into bytes 16 to 19 of
                    // mLightData in place.
                    int delay = seekBar.getProgress() + 5;
                    byte[] intDelay = Packet.intToByteArray_Little(delay);
                    // Nothing is sent until a light reply has filled mLightData.
                    if (intDelay == null || mLightData == null)
                        return;
                    System.arraycopy(intDelay, 0, mLightData, 16, intDelay.length);
                    mCamera.commandSetLightInfo(mLightData);
                    // Copies the released bar's value onto the other delay bar.
                    seekbarDelay.setProgress(seekBar.getProgress());
                    seekbarDelayPir.setProgress(seekBar.getProgress());
                    break;
            }
        }
    };


    /**
     * Consuming the touch (returning true) blocks the drag when HomeUtil says the device cannot be
     * controlled. Returning false lets the seek bar handle it normally.
     */
    private View.OnTouchListener seekBarTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!HomeUtil.isControllable(mDeviceDto, CameraPlayActivity.this)) {
                return true;
            }
            return false;
        }
    };

    /**
     * 视频清晰度、亮度、对比度选择
     */
    private VideoControlView.OnSelectedListener mSelectedListener = new VideoControlView.OnSelectedListener() {
        // Definition positions 0, 1 and 2 map to levels 5, 3 and 1. Brightness and contrast use
        // level = 5 - position, so position 1 gives level 4. Each choice then goes out through
        // sendSetCommand.
        @Override
        public void onSelected(MyCamera camera, VideoControlView.ControlType type, int position, String text) {
            if (type == VideoControlView.ControlType.DEFINITION) {
                switch (position) {
                    case 0:
                        camera.mDefinitionLevel = 5;
                        break;
                    case 1:
                        camera.mDefinitionLevel = 3;
                        break;
                    case 2:
                        camera.mDefinitionLevel = 1;
                        break;
                }
                mTvDefinition.setText(text);
                changeDefinition(camera);
            } else if (type == VideoControlView.ControlType.BRIGHTNESS) {
                camera.mTvBrightness.setText(text);
                camera.mBrightnessLevel = 5 - position;
                changeBrightness(camera);
            } else if (type == VideoControlView.ControlType.CONTRAST) {
                camera.mTvContrast.setText(text);
                camera.mContrastLevel = 5 - position;
                changeContrast(camera);
            }
        }
    };

    /**
     * Swaps in the pressed or normal thumb drawable with the old thumb's bounds, so the thumb does
     * not jump in size or place.
     */
    private void setThumbSzie(SeekBar seekBar, boolean isTouch) {
        Rect rect = seekBar.getThumb().getBounds();
        Drawable drawable = getResources().getDrawable(isTouch ? R.mipmap.icon_seekbar_lump_touch : R.mipmap.icon_seekbar_lump);
        drawable.setBounds(rect);
        seekBar.setThumb(drawable);
    }

    /**
     * 设置亮度（仅常亮模式）
     */
    public void setLightBrightness(SeekBar seekBar) {
        // Without a light record there is nothing to edit, so only a toast is shown.
        if (mLightData == null) {
            showToast(R.string.common_mix_137);
            return;
        }
        byte[] modeBytes = new byte[4];
        // Bytes 8 to 11 hold the mode as a little-endian int. Brightness may change only in mode
        // 3, the always-on mode named in the toast.
        System.arraycopy(mLightData, 8, modeBytes, 0, 4);
        if (Packet.byteArrayToInt_Little(modeBytes) != 3) {
            showToast("常亮模式下才可以设置亮度");
            return;
        }
        // Progress 60 becomes bytes 60, 0, 0, 0 at offsets 4 to 7, written into mLightData in
        // place.
        byte[] brightness = Packet.intToByteArray_Little(seekBar.getProgress());
        System.arraycopy(brightness, 0, mLightData, 4, brightness.length);
        if (mCamera != null) {
            mCamera.commandSetLightInfo(mLightData);
        }
    }

    /**
     * 设置灯的开关状态
     */
    public void setLightStatus(int status) {
        // Works on a copy, so the status sent to the device does not change mLightData. The next
        // light reply brings the real state back.
        if (mLightData == null) {
            showToast(R.string.common_mix_137);
            return;
        }
        byte[] lightData = new byte[mLightData.length];
        System.arraycopy(mLightData, 0, lightData, 0, mLightData.length);
        byte[] statusBytes = Packet.intToByteArray_Little(status);
        System.arraycopy(statusBytes, 0, lightData, 0, statusBytes.length);
        if (mCamera != null) {
            mCamera.commandSetLightInfo(lightData);
        }
    }

    /**
     * 设置显示状态
     */
    public void setLightView(byte[] lightData, MyCamera camera) {
        // Both arguments may be null before the first light reply, for example on the first
        // onResume; the call then does nothing.
        if (lightData == null || camera == null)
            return;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The whole redraw runs on the UI thread because mHandler and onResume both call
                // it.
                LightInfo light = LightStateInfoUtils.getLightInfo(lightData);
                int mode = light.getMode();//模式
                setSelectedMode(mode);
                //设置亮度
                camera.mLightBrightness = light.getBrightness();//亮度

                // setProgress fires onProgressChanged, which repositions the brightness label as
                // well.
                seekbarBrightness.setProgress(camera.mLightBrightness);
                int timeDelay = light.getPir_time();//延时
                // Only the delay label of the current mode is repositioned directly. The two
                // setProgress calls below relabel both delay bars through the change listener.
                if (mode == 1) {
                    setTextXY(seekbarDelay, tvAutoDelay, timeDelay);
                }
                if (mode == 2) {
                    setTextXY(seekbarDelayPir, tvMicroDelay, timeDelay);
                }
                if (mode == 3) {
                    setTextXY(seekbarBrightness, tvBrightness, seekbarBrightness.getProgress());
                }
                // Reverses the +5 display offset; a stored delay of 30 s puts both bars at
                // progress 25.
                seekbarDelay.setProgress(timeDelay - 5);
                seekbarDelayPir.setProgress(timeDelay - 5);
                setSelectModeBackground(mode);
                //自动模式
                int offTime = light.getAuto_end();
                int openTime = light.getAuto_start();
                int offTimeInt = getEndTime(offTime);
                // The extra label shows when the end is not after the start. With a start of 22:00
                // (79200) and an end of 06:00 (21600) it shows, and an end normalized to 0 always
                // shows it.
                dateAutoOff.setVisibility(offTimeInt > openTime ? View.GONE : View.VISIBLE);

                // Seconds since midnight become "HH:mm" through getTimeContent, then are parsed
                // and reformatted by DateUtils for display.
                String startDate = DateUtils.formatHourMinute(DateUtils.hourMinuteToDate(getTimeContent(openTime)));
                tvOpenTimeAuto.setText(startDate);
                String endDate = DateUtils.formatHourMinute(DateUtils.hourMinuteToDate(getTimeContent(offTimeInt)));
                tvCloseTimeAuto.setText(endDate);

                //小夜灯模式
                int offMicroTime = light.getShimmer_end();
                int openMicroTime = light.getShimmer_start();
                int offMicroTimeInt = getEndTime(offMicroTime);
                dateDimOff.setVisibility(offMicroTimeInt > openMicroTime ? View.GONE : View.VISIBLE);

                String startMicroDate = DateUtils.formatHourMinute(DateUtils.hourMinuteToDate(getTimeContent(openMicroTime)));
                tvOpenTimeMicro.setText(startMicroDate);
                String endMicroDate = DateUtils.formatHourMinute(DateUtils.hourMinuteToDate(getTimeContent(offMicroTimeInt)));
                tvCloseTimeMicro.setText(endMicroDate);

                //定时模式
                int offTimingTime = light.getTiming_end();
                int openTimingTime = light.getTiming_start();
                int offTimingTimeInt = getEndTime(offTimingTime);
                dateTimOff.setVisibility(offTimingTimeInt > openTimingTime ? View.GONE : View.VISIBLE);

                String startTimingDate = DateUtils.formatHourMinute(DateUtils.hourMinuteToDate(getTimeContent(openTimingTime)));
                tvOpenTimeTiming.setText(startTimingDate);
                String endTimingDate = DateUtils.formatHourMinute(DateUtils.hourMinuteToDate(getTimeContent(offTimingTimeInt)));
                tvCloseTimeTiming.setText(endTimingDate);
            }
        });


    }

    /**
     * 选择
     */
    private void setSelectedMode(int mode) {
        // Mode 3 maps to the manual button, 1 to automatic, 2 to the small-light button and 0 to
        // timing. setLoadingComplete ends the spinner started in onModeClicked, and only the panel
        // of the active mode stays visible.
        mSdbManual.setLoadingComplete(mode == 3 ? true : false);
        mSdbAutomatic.setLoadingComplete(mode == 1 ? true : false);
        mSdbSmall.setLoadingComplete(mode == 2 ? true : false);
        mSdbTiming.setLoadingComplete(mode == 0 ? true : false);

        llManualSwitch.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        llAutomaticSwitch.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        llSmallSwitch.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        llTimingSwitch.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 结束时间，0点或24点都按0处理
     *
     * @param time
     * @return
     */
    private int getEndTime(int time) {
        //是否是关闭
        if (time == 0 || (time / 3600 == 24)) {
            // Both 0 and any value whose whole hours equal 24 (86400 to 89999 seconds) become 0,
            // so 86400 is shown as 00:00 and compared as midnight.
            time = 0;
        }
        return time;
    }

    /**
     * Converts a picked time to seconds since midnight (7:30 gives 27000) and writes it
     * little-endian at index in lightData in place. The whole record is then sent at once.
     */
    public void setlightTime(int hour, int minute, MyCamera camera, byte[] lightData, int index) {

        int second = hour * 3600 + minute * 60;//总共的秒数
        byte[] intDelay = Packet.intToByteArray_Little(second);
        System.arraycopy(intDelay, 0, lightData, index, intDelay.length);
        camera.commandSetLightInfo(lightData);
    }

    /**
     * Integer division drops leftover seconds: 27000 gives "07:30" and 27059 also gives "07:30".
     */
    private String getTimeContent(int second) {
        int hour = second / 3600;//时
        int minute = (second % 3600) / 60;//分
        return String.format("%02d", hour) + ":" + String.format("%02d", minute);
    }

    /**
     * 设置选择
     *
     * @param selectMode
     */
    private void setSelectModeBackground(int selectMode) {
        // Repeating the same mode returns early, so the active panel is not reset to white.
        if (oldSelectMode == selectMode)
            return;
        switch (selectMode) {
            case 0:
                titleTimingSwitch.setBackgroundResource(R.drawable.shape_top_d5e4f6_4dp);
                llTimingSwitchAll.setBackgroundResource(R.drawable.shape_green_border_4dp);
                break;
            case 1:
                titleAutoSwitch.setBackgroundResource(R.drawable.shape_top_d5e4f6_4dp);
                llAutoSwitchAll.setBackgroundResource(R.drawable.shape_green_border_4dp);
                break;
            case 2:
                titleDimSwitch.setBackgroundResource(R.drawable.shape_top_d5e4f6_4dp);
                llDimSwitchAll.setBackgroundResource(R.drawable.shape_green_border_4dp);
                break;
            case 3:
                titleManualSwitch.setBackgroundResource(R.drawable.shape_top_d5e4f6_4dp);
                llManualSwitchAll.setBackgroundResource(R.drawable.shape_green_border_4dp);
                break;
        }
        // oldSelectMode of -1 matches no case, so the first call only highlights.
        switch (oldSelectMode) {
            case 0:
                titleTimingSwitch.setBackgroundResource(R.drawable.shape_top_white_4dp);
                llTimingSwitchAll.setBackgroundResource(R.drawable.shape_white_border_4dp);
                break;
            case 1:
                titleAutoSwitch.setBackgroundResource(R.drawable.shape_top_white_4dp);
                llAutoSwitchAll.setBackgroundResource(R.drawable.shape_white_border_4dp);
                break;
            case 2:
                titleDimSwitch.setBackgroundResource(R.drawable.shape_top_white_4dp);
                llDimSwitchAll.setBackgroundResource(R.drawable.shape_white_border_4dp);
                break;
            case 3:
                titleManualSwitch.setBackgroundResource(R.drawable.shape_top_white_4dp);
                llManualSwitchAll.setBackgroundResource(R.drawable.shape_white_border_4dp);
                break;
        }
        oldSelectMode = selectMode;
    }

    /**
     * 设置对比度
     *
     * @param camera
     * @param contrastLevel
     */
    private void setContrastView(MyCamera camera, int contrastLevel) {
        // Levels 1 to 5 choose a label. Any other level keeps the old text but is still stored in
        // mContrastLevel. Nothing at all happens while the camera has no contrast view.
        if (camera.mTvContrast != null) {
            switch (contrastLevel) {
                case 1:
                    camera.mTvContrast.setText(R.string.safe153);
                    break;
                case 2:
                    camera.mTvContrast.setText(R.string.safe152);
                    break;
                case 3:
                    camera.mTvContrast.setText(R.string.common_mix_066);
                    break;
                case 4:
                    camera.mTvContrast.setText(R.string.safe150);
                    break;
                case 5:
                    camera.mTvContrast.setText(R.string.common_mix_069);
                    break;
            }
            camera.mContrastLevel = contrastLevel;
        }
    }

    /**
     * 设置亮度
     *
     * @param camera
     * @param brightnessLevel
     */
    private void setBrightnessView(MyCamera camera, int brightnessLevel) {
        // Same mapping as setContrastView, applied to the brightness label and mBrightnessLevel.
        if (camera.mTvBrightness != null) {
            switch (brightnessLevel) {
                case 1:
                    camera.mTvBrightness.setText(R.string.safe153);
                    break;
                case 2:
                    camera.mTvBrightness.setText(R.string.safe152);
                    break;
                case 3:
                    camera.mTvBrightness.setText(R.string.common_mix_066);
                    break;
                case 4:
                    camera.mTvBrightness.setText(R.string.safe150);
                    break;
                case 5:
                    camera.mTvBrightness.setText(R.string.common_mix_069);
                    break;
            }
            camera.mBrightnessLevel = brightnessLevel;
        }
    }

    /**
     * 对讲按钮的按下与抬起
     */
    public View.OnTouchListener mSpeakListener = new View.OnTouchListener() {
        // Always returns false, so the button's own press handling still runs; the listener only
        // reacts to the touch.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!HomeUtil.isControllable(mDeviceDto, CameraPlayActivity.this)) {
                return false;
            }
            if (!getDeviceOnLine())
                return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The flag is set before the permission check so that a late grant starts
                    // speaking only while the button is still held.
                    isOnTouchSpeakView = true;
                    checkMicrophonePermission();
                    break;
                case MotionEvent.ACTION_UP:
                    isOnTouchSpeakView = false;
                    // Release always stops talk-back. If listening was on before the press, it is
                    // turned back on, because setSpeakingMode paused it on the device but left
                    // mIsListening true.
                    stopMode(mCamera, 3);
                    if (mIsListening) {
                        setListeningCmd(mCamera, true);
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * 退出前截取当前画面作为设备封面
     */
    private void snapForList(MyCamera cmr) {
        // A cover is captured only when the monitor is ready and the stream is live. The
        // permission, device and network checks below must also pass.
        if (cmr == null || !cmr.monitorIsReady || cmr == null || !cmr.bIsInLive) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && !EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || null == mDeviceDto) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            return;
        }
        Constant.initMediaPath();
        // CameraPlayUtil builds the file path from the camera UID. The cover is written from the
        // current frame without the preview popup, because iscCapture is cleared.
        String mCurrentUUID = CameraPlayUtil.saveHomeShowScreenshot(mCamera.mUID);
        iscCapture = false;
        Logger.e(" 最后图片截屏：" + mCurrentUUID + "===" + cmr.setSnapshotByCurrentBitmap(mContext, cmr.mSelectedChannel, mCurrentUUID));
    }

    @OnClick({R.id.iv_record_video, R.id.iv_camera_full, R.id.iv_capture,//
            R.id.iv_picture_full, R.id.iv_listen, R.id.iv_listen_full, R.id.iv_full, R.id.iv_control_back, R.id.tv_standard_definition, R.id.tv_super_definitio, R.id.ll_definition,//
            R.id.tv_capture_into, R.id.ll_left_top_offline})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record_video:
            case R.id.iv_camera_full:
                // Storage permission comes first. When it is granted, seRecord toggles recording
                // on or off.
                checkStoragePermission(false, false);
                break;
            case R.id.iv_capture:
            case R.id.iv_picture_full:
                // A snapshot needs a connected channel. Recording checks the connection later,
                // inside seRecord.
                if (!getDeviceOnLine())
                    return;
                checkStoragePermission(false, true);
                break;
            case R.id.iv_listen:
            case R.id.iv_listen_full:

                if (!getDeviceOnLine())
                    return;
                // Listening cannot be toggled while talk-back is active.
                if (mIsSpeaking)
                    return;

                if (mIsListening) {
                    stopMode(mCamera, 2);
                } else {
                    setListeningCmd(mCamera, true);
                }
                break;


            case R.id.ll_definition:
                // Tapping the definition label toggles the two quality options, and re-arms the
                // bar auto-hide while they are open.
                if (tvStandardDefinition.getVisibility() == View.VISIBLE) {
                    tvStandardDefinition.setVisibility(View.GONE);
                    tvSuperDefinitio.setVisibility(View.GONE);
                } else {
                    setControlViewShow();
                    tvStandardDefinition.setVisibility(View.VISIBLE);
                    tvSuperDefinitio.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_standard_definition:
                setControlViewShow();
                mTvDefinition.setText(R.string.safe073);
                tvStandardDefinition.setVisibility(View.GONE);
                tvSuperDefinitio.setVisibility(View.GONE);
                // Standard quality is level 3 and super quality level 1, matching
                // setDefinitionView. Both go out as a type-0 request that restarts the stream.
                mCamera.mDefinitionLevel = 3;
                sendSetCommand(mCamera, 0);
                break;
            case R.id.tv_super_definitio:
                setControlViewShow();
                mTvDefinition.setText(R.string.safe074);
                tvStandardDefinition.setVisibility(View.GONE);
                tvSuperDefinitio.setVisibility(View.GONE);
                mCamera.mDefinitionLevel = 1;
                sendSetCommand(mCamera, 0);
                break;
            case R.id.iv_control_back:
                // In landscape the back icon only returns to portrait. In portrait it grabs a
                // cover, then finishes 300 ms later so the snapshot can be written first.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    snapForList(mCamera);
                    mHandlerDelay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }

                    }, 300);

                }
                break;
            case R.id.iv_full:
                // Only the requested orientation changes here; onConfigurationChanged re-lays out
                // the views.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setControlViewVisible(mCamera);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.tv_capture_into:
                startActivity(null, CameraAlbumActivity.class);//跳到相册
                break;
            case R.id.ll_left_top_offline:
                // The offline area shown after 5 s of loading triggers a visible reconnect.
                reconnect(mCamera, true);
                break;

        }
    }

    /**
     * "Online" means only that the selected AV channel is connected; the session is not checked
     * separately.
     */
    private boolean
    getDeviceOnLine() {
        if (mCamera != null) {
            if (mCamera.isChannelConnected(mCamera.mSelectedChannel)) {
                return true;
            }

        }
        return false;
    }

    public void seRecord() {
        if (!getDeviceOnLine())
            return;
        // isCamera, not mIsRecording, decides the direction, so the button follows its own on/off
        // image.
        if (isCamera) {//停止录像
            stopMode(mCamera, 1);
            setRecordVideoView(false);
        } else {//开始录像
            Constant.initMediaPath();
            startRecordVideo(mCamera);
            setRecordVideoView(true);
        }
    }

    /**
     * 获取当前所有不为空的摄像头
     *
     * @return
     */
    public List<MyCamera> getCurrentNotNullList() {
        // Returns an empty list or a one-element list holding mCamera.
        List<MyCamera> cameraList = new ArrayList<>();
        if (mCamera != null) {
            cameraList.add(mCamera);
        }
        return cameraList;
    }

    /**
     * 改变对比度视频质量
     *
     * @param myCamera
     */
    private void changeContrast(MyCamera myCamera) {
        // Type 2 in sendSetCommand is contrast, 1 is brightness and 0 is definition.
        sendSetCommand(myCamera, 2);
    }

    /**
     * 改变亮度视频质量
     *
     * @param myCamera
     */
    private void changeBrightness(MyCamera myCamera) {
        sendSetCommand(myCamera, 1);
    }

    /**
     * 改变视频质量
     *
     * @param myCamera
     */
    private void changeDefinition(MyCamera myCamera) {
        sendSetCommand(myCamera, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be set before checkDeviceStatus, so a "connected" message during this resume starts
        // playback.
        mPageSeen = true;

        // The first resume skips the check because initCamera already made it. Later resumes
        // reconnect or replay after onStop tore the stream down.
        if (!isFirstStartCamera) {
            checkDeviceStatus(mCamera);
        }

        isFirstStartCamera = false;
        // Redraws the light panels from the last stored record; this does nothing before the first
        // reply.
        setLightView(mLightData,mCamera);
    }

    /**
     * 设置时区
     */
    private void setTimeZone() {
        //分享设备不能设置
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            // Devices shared with this user cannot have their time zone changed.
            return;
        }
        TimeZoneDto timeZoneDto = TimeZoneUtils.getTimeZoneDto();
        Logger.d("-- timeZoneDto = " + timeZoneDto);
        if (mCamera != null && timeZoneDto != null) {
            // The UTF-8 zone ID is copied into a zero-filled 128-byte buffer and sent on the
            // selected channel.
            byte[] timeZone = new byte[128];
            byte[] timeZoneID;
            try {
                timeZoneID = timeZoneDto.getTimeZoneID().getBytes("utf-8");
                System.arraycopy(timeZoneID, 0, timeZone, 0, timeZoneID.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mCamera.commandSetTimeZone(mCamera.mSelectedChannel, timeZone, 0);
        }
    }

    /**
     * 开始播放视频
     *
     * @param myCamera
     */

    public void startPlayVideo(MyCamera myCamera) {
        // Both monitors are detached first so at most one stays attached. The mRunSoft flag, read
        // from Hawk in initCamera, then picks software or hardware decoding.
        if (myCamera == null)
            return;
        myCamera.mLlOffline.setVisibility(View.INVISIBLE);

        NewMediaCodecMonitor mediaCodecMonitor = myCamera.mSvHardMonitor;//硬
        Monitor softMonitor = myCamera.mSvSoftMonitor;//软
        LinearLayout hardLinearLayout = myCamera.mLlSvHard;
        LinearLayout softLinearLayout = myCamera.mLlSvSoft;

        if (mediaCodecMonitor != null && softMonitor != null) {
            Logger.e("开始播放视频");
            initAudioFormat(myCamera);//初始化对讲参数

            softMonitor.deattachCamera();//先停止软解
            mediaCodecMonitor.deattachCamera();//先停止硬解

            if (myCamera.mRunSoft) {//软解
                softLinearLayout.setVisibility(View.VISIBLE);
                softMonitor.setVisibility(View.VISIBLE);

                hardLinearLayout.setVisibility(View.GONE);
                mediaCodecMonitor.setVisibility(View.GONE);

                softMonitor.SetOnMonitorClickListener(this);
                softMonitor.enableDither(myCamera.mEnableDither);
                softMonitor.setMonitorBackgroundColor(0xFF000000);
                softMonitor.deattachCamera();
                // TK_startShow starts frame delivery on the channel before the monitor attaches
                // and begins drawing.
                myCamera.TK_startShow(myCamera.mSelectedChannel, true, myCamera.mRunSoft, false);
                softMonitor.attachCamera(myCamera, myCamera.mSelectedChannel);
            } else {//硬解
                softLinearLayout.setVisibility(View.GONE);
                softMonitor.setVisibility(View.GONE);

                hardLinearLayout.setVisibility(View.VISIBLE);
                mediaCodecMonitor.setVisibility(View.VISIBLE);
                // The hardware path resets checkForHw and clears queued frames so old frames are
                // not decoded after a restart.
                myCamera.checkForHw = 0;
                mediaCodecMonitor.SetOnMonitorClickListener(this);
                mediaCodecMonitor.setMediaCodecListener(myCamera.mMediaCodecListener);
                mediaCodecMonitor.setMonitorBackgroundColor(0xFF000000);
                mediaCodecMonitor.enableDither(myCamera.mEnableDither);
                mediaCodecMonitor.cleanFrameQueue();
                mediaCodecMonitor.deattachCamera();
                myCamera.TK_startShow(myCamera.mSelectedChannel, true, myCamera.mRunSoft, false);
                mediaCodecMonitor.attachCamera(myCamera, myCamera.mSelectedChannel);

            }
            // bIsInLive lets snapForList capture a cover on exit, and stopCamera clears it again.
            myCamera.bIsInLive = true;
            Logger.e("硬解==" + !myCamera.mRunSoft);
        }
    }

    /**
     * Returns every view to portrait sizes: the play area and monitors go back to the screen width
     * by mPlayHeight, the bottom buttons come back, and the full-screen toolbars are hidden.
     */
    public void setPortraitView() {//竖屏
        setFullScreen(false);
        mRlLeftTop.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mRlLeftTop.getLayoutParams().height = mPlayHeight;
        mRlPlay.getLayoutParams().height = mPlayHeight;
        mLlBottomControl.setVisibility(View.VISIBLE);//显示底部的按钮
        // 隐藏全屏时的控制条
        mLlTopControl.setVisibility(View.GONE);
        mLlbotControl.setVisibility(View.GONE);
        // 全屏的图标按钮
        mIlFullPic.setVisibility(View.GONE);
        mRlPlay.getLayoutParams().height = mPlayHeight;
        mRlPlay.getLayoutParams().width = mScreenWidth;
        mSvHardMonitor.getLayoutParams().width = mScreenWidth;
        mSvHardMonitor.getLayoutParams().height = mPlayHeight;
        mSvSoftMonitor.getLayoutParams().width = mScreenWidth;
        mSvSoftMonitor.getLayoutParams().height = mPlayHeight;
    }

    //启动横屏模式
    public void setLandscapeView() {
        // The play-area height is set to mScreenWidth, which initView measured at startup; the
        // monitors fill their parent.
        setFullScreen(true);
        mRlPlay.getLayoutParams().height = mScreenWidth;
        mRlPlay.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mLlBottomControl.setVisibility(View.GONE);
        mIlFullPic.setVisibility(View.VISIBLE);//底部按钮
        // 总高度，总宽度
        mSvHardMonitor.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mSvHardMonitor.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        mSvSoftMonitor.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mSvSoftMonitor.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        //总高度，总宽度
        mRlLeftTop.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mRlLeftTop.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;

       Logger.e("横屏单窗口");


    }

    /**
     * Adds or clears FLAG_FULLSCREEN on the window attributes and toggles FLAG_LAYOUT_NO_LIMITS,
     * so landscape video can use the whole display, status bar area included.
     */
    private void setFullScreen(boolean bIsFullScreen) {
        if (bIsFullScreen) {// 设置全屏
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Called by either monitor when the video is tapped.
     */
    @Override
    public void OnClick() {
        //点击视频播放显示底部按钮
        showOrHidePromptView();
    }

    /**
     * Removing the pending hide first keeps a single timer, so every call restarts the full 5 s.
     */
    private void setControlViewShow() {
        mHandler.removeCallbacks(mControlRunnable);
        mHandler.postDelayed(mControlRunnable, 5000);
    }

    private void showOrHidePromptView() {
        // Uses the top bar's visibility as the state for both bars. Showing re-arms the 5 s
        // auto-hide; hiding happens at once.
        if (mLlTopControl.getVisibility() == View.GONE) {
            llViewShowOrGone(mLlTopControl, true, true);
            llViewShowOrGone(mLlbotControl, true, false);

            mLlTopControl.setVisibility(View.VISIBLE);
            mLlbotControl.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(mControlRunnable);
            mHandler.postDelayed(mControlRunnable, 5000);
        } else {
            llViewShowOrGone(mLlTopControl, false, true);
            llViewShowOrGone(mLlbotControl, false, false);
            mLlTopControl.setVisibility(View.GONE);//控制条
            mLlbotControl.setVisibility(View.GONE);
            Logger.e("mControlRunnable控制条消失");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The orientation is restored before the result is handled.
        if (mAddSetLand) {
            mAddSetLand = false;
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The settings page is opened with RC_DEVICE_NAME, and a returned "name" renames the
        // camera and its title.
        if (requestCode == RC_DEVICE_NAME && data != null) {
            mCamera.setName(data.getStringExtra("name"));
            setCameraViewData(mCamera);
        }
        // The RC_HELP result tears the camera down through finishPageOperate.
        if (requestCode == RC_HELP) {
            finishPageOperate();
        }
    }

    /**
     * 设置画面最大缩放倍数
     *
     * @param myCamera
     */

    private void setCameraMaxZoom(MyCamera myCamera, int level) {
        // Applies the same maximum zoom to whichever monitors exist.
        if (myCamera != null) {
            if (myCamera.mSvHardMonitor != null) {
                myCamera.mSvHardMonitor.setMaxZoom(level);
            }
            if (myCamera.mSvSoftMonitor != null) {
                myCamera.mSvSoftMonitor.setMaxZoom(level);
            }
        }
    }

    /**
     * 生命周期
     */

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Stops any recording and the stream. The IOTC listener stays registered (bCheck is false), so
     * connection messages still arrive, but mPageSeen is false and they do not restart playback.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.e("onStop");
        mPageSeen = false;
        stopMode(mCamera, 1);
        stopCamera(mCamera, false);
        setRecordVideoView(false);
    }

    /**
     * 设置录制视频状态
     *
     * @param b
     */
    private void setRecordVideoView(boolean b) {
        // Keeps isCamera and both record icons, portrait and full-screen, in step.
        isCamera = b;
        mIvRecordVideo.setImageResource(b ? R.mipmap.icon_camera_open : R.mipmap.icon_camera_close);
        mIvCameraFull.setImageResource(b ? R.mipmap.icon_camera_full_check : R.mipmap.icon_camera_full);
    }

    /**
     * bCheck also unregisters the IOTC listener, so no further connection messages reach mHandler.
     * Speaking and listening stop on the caller's thread; the monitor detaching and stopShow run
     * on the UI thread.
     */
    private void stopCamera(final MyCamera camera, boolean bCheck) {
        if (camera != null) {
            if (bCheck) {
                camera.unregisterIOTCListener(camera.mIOTCListener);
            }
            camera.stopSpeaking(camera.mSelectedChannel);
            camera.stopListening(camera.mSelectedChannel);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (camera.mSvHardMonitor != null) {
                        camera.mSvHardMonitor.deattachCamera();
                        camera.mSvHardMonitor.setVisibility(View.GONE);
                    }
                    if (camera.mSvSoftMonitor != null) {
                        camera.mSvSoftMonitor.deattachCamera();
                        camera.mSvSoftMonitor.setVisibility(View.GONE);
                    }
                    if (camera.mLlControl != null) {
                        camera.mLlControl.setVisibility(View.GONE);
                    }
                    camera.stopShow(camera.mSelectedChannel);
                    camera.bIsInLive = false;
                }
            });

            Logger.e("摄像头停止");
        }
    }

    /**
     * Stops the stream and unregisters the listener; the connection is never closed here.
     */
    public void finishPageOperate() {
        stopCamera(mCamera, true);
        disconnectCamera(mCamera);
    }

    /**
     * 重新连接
     *
     * @param myCamera
     */
    private void reconnect(MyCamera myCamera, boolean isShow) {
        // Tears the stream down, then reconnects with the stored UID and credentials. When
        // isAgainLoadVideo is set, a monitor is reattached at once.
        if (myCamera != null) {
            stopCamera(myCamera, true);
            myCamera.TK_disconnect();
            myCamera.registerIOTCListener(myCamera.mIOTCListener);
            myCamera.TK_connect(myCamera.mUID, myCamera.mAcc, myCamera.mPwd);
            myCamera.TK_start(myCamera.mSelectedChannel);
            if (isAgainLoadVideo)
                againLoadVideo(myCamera, 0);//重新加载视频
            if (isShow) {
                showLoadingPb(myCamera);
                // Fourth-tap trace: the count goes 0 to 1 with no hint, then hint one (count 2),
                // then hint two (count 3), then the activity finishes after 1 s. Taps made while
                // the monitor is ready leave the count alone.
                if (!myCamera.monitorIsReady) {

                    if (mReconnectNum == 1) {
                        llDeviceNotOnlineHint.setVisibility(View.VISIBLE);
                        tvDeviceNotOnlineRefresh.setText(getString(R.string.safe078));
                    } else if (mReconnectNum == 2) {
                        llDeviceNotOnlineHint.setVisibility(View.VISIBLE);
                        tvDeviceNotOnlineRefresh.setText(getString(R.string.safe079));
                    } else if (mReconnectNum == 3) {
                        mHandlerDelay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }

                        }, 1000);
                    }
                    mReconnectNum++;
                }
            }
        }
    }

    @OnClick({R.id.sdb_automatic, R.id.sdb_manual, R.id.sdb_small, R.id.sdb_timing, R.id.ll_help_open_time_auto,
            R.id.ll_close_time_auto, R.id.ll_help_open_time_micor, R.id.ll_close_time_micor, R.id.ll_help_open_timing,
            R.id.ll_close_time_timing, R.id.rl_all_loading_view})
    public void onModeClicked(View v) {
        // Every button here edits mLightData, so all of them, the loading overlay included, wait
        // for a full 52-byte record.
        if (mLightData == null || mLightData.length != 52)
            return;
        // A tap on the loading overlay only toggles the control bars.
        if (v.getId() == R.id.rl_all_loading_view) {
            Logger.e("---rl_all_loading_vie---");
            showOrHidePromptView();
            return;
        }
        if (!HomeUtil.isControllable(mDeviceDto, CameraPlayActivity.this)) {
            return;
        }
        // The time callbacks write into mLightData as it stands when the user confirms, not a copy
        // taken now.
        MyCamera camera = mCamera;
        LightInfo light = LightStateInfoUtils.getLightInfo(mLightData);
        int mode = light.getMode();//模式
        switch (v.getId()) {
            case R.id.ll_close_time_auto://自动模式关闭时间
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
                    @Override
                    public void onSelectTime(int hour, int minute) {
                        // Offsets for the time fields: automatic open 28, close 32; night light
                        // open 36, close 40; timing open 44, close 48.
                        setlightTime(hour, minute, camera, mLightData, 32);
                    }
                });
                break;
            case R.id.ll_close_time_micor://小夜灯关闭时间
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
                    @Override
                    public void onSelectTime(int hour, int minute) {
                        setlightTime(hour, minute, camera, mLightData, 40);
                    }
                });
                break;
            case R.id.ll_close_time_timing://定时模式关闭时间
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
                    @Override
                    public void onSelectTime(int hour, int minute) {
                        setlightTime(hour, minute, camera, mLightData, 48);
                    }
                });
                break;
            case R.id.ll_help_open_time_auto://自动模式开启时间
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
                    @Override
                    public void onSelectTime(int hour, int minute) {
                        setlightTime(hour, minute, camera, mLightData, 28);
                    }
                });
                break;
            case R.id.ll_help_open_time_micor://小夜灯开启时间
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
                    @Override
                    public void onSelectTime(int hour, int minute) {
                        setlightTime(hour, minute, camera, mLightData, 36);
                    }
                });
                break;
            case R.id.ll_help_open_timing://定时模式开启时间
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
                    @Override
                    public void onSelectTime(int hour, int minute) {
                        setlightTime(hour, minute, camera, mLightData, 44);
                    }
                });
                break;
            case R.id.sdb_automatic:
                // Tapping the active mode's button falls back to mode 3 (automatic 1 becomes 3),
                // otherwise mode 1 is written at offset 8. setLoadingStart spins until the next
                // light reply calls setLoadingComplete.
                byte[] automaticMode = Packet.intToByteArray_Little(mode == 1 ? 3 : 1);
                System.arraycopy(automaticMode, 0, mLightData, 8, automaticMode.length);
                if (camera != null) {
                    camera.commandSetLightInfo(mLightData);
                }
                mSdbAutomatic.setLoadingStart();
                break;
            case R.id.sdb_manual:
                // Manual works the other way round: from mode 3 it switches to 1, and from any
                // other mode to 3. Switching on also writes status 1 at offset 0.
                int openModel = mode == 3 ? 1 : 3;
                if (openModel == 3) {
                    //开启亮度
                    byte[] postion = Packet.intToByteArray_Little(1);
                    System.arraycopy(postion, 0, mLightData, 0, postion.length);
                }
                byte[] handMode = Packet.intToByteArray_Little(openModel);
                System.arraycopy(handMode, 0, mLightData, 8, handMode.length);
                if (camera != null) {
                    camera.commandSetLightInfo(mLightData);
                }
                mSdbManual.setLoadingStart();
                break;
            case R.id.sdb_small:
                // Night light toggles between 2 and 3 in the same way.
                byte[] smallMode = Packet.intToByteArray_Little(mode == 2 ? 3 : 2);
                System.arraycopy(smallMode, 0, mLightData, 8, smallMode.length);
                if (camera != null) {
                    camera.commandSetLightInfo(mLightData);
                }
                mSdbSmall.setLoadingStart();
                break;
            case R.id.sdb_timing:
                // Timing toggles between 0 and 3.
                byte[] timerMode = Packet.intToByteArray_Little(mode == 0 ? 3 : 0);
                System.arraycopy(timerMode, 0, mLightData, 8, timerMode.length);
                if (camera != null) {
                    camera.commandSetLightInfo(mLightData);
                }
                mSdbTiming.setLoadingStart();
                break;
        }
    }

    @OnClick({R.id.iv_talk_back, R.id.iv_talk_back_ing, R.id.iv_speak_full, R.id.iv_speak_full_ing, R.id.iv_storage})
    public void onModeViewClicked(View v) {
        // Only the storage button does anything past the controllable check; the talk-back buttons
        // are handled by mSpeakListener.
        if (!HomeUtil.isControllable(mDeviceDto, CameraPlayActivity.this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_storage:
                // Cloud storage is limited to the main user. The camera is shared through
                // MyApplication before the next page opens.
                if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                    showToast(getString(R.string.common_frame_103));
                    return;
                }
                MyApplication.getApp().setCamera(mCamera);
                Bundle bundle = new Bundle();
                // A device with a purchased order opens its order details; otherwise the plan list
                // opens for the device code.
                if (mDeviceDto.getUserBuyOrder() == 1) {
                    CloudServiceDeviceListInfo.CloudServiceDeviceInfo cloudServiceDeviceInfo = new CloudServiceDeviceListInfo.CloudServiceDeviceInfo();
                    cloudServiceDeviceInfo.setDeviceCode(mDeviceDto.getDeviceCode());
                    cloudServiceDeviceInfo.setLogo(mDeviceDto.getLogo());
                    cloudServiceDeviceInfo.setName(mDeviceDto.getDeviceName());
                    bundle.putSerializable("bundle_key_device_cloud_service", cloudServiceDeviceInfo);
                    startActivity(bundle, DeviceOrderDetailsActivity.class);
                } else {
                    UmengUtils.detailsCloudServerClickEvent();
                    bundle.putString("device_code", mDeviceDto.getDeviceCode());
                    startActivity(bundle, CloudSetmealListActivity.class);
                }
                break;
        }
    }

    @OnClick({R.id.rl_setting, R.id.iv_sense})
    public void onViewClicked(View v) {

        if (!HomeUtil.isControllable(mDeviceDto, CameraPlayActivity.this)) {
            return;
        }
        switch (v.getId()) {

            case R.id.rl_setting:
                // Settings open only for the main user, with the upgrade flag, SSID and upgrade
                // info. The result returns under RC_DEVICE_NAME.
                if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                    showToast(R.string.common_frame_103);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("wifi_device_firmware_upgrade", isFirmwareUpgrade);
                bundle.putString("wifi_device_wifi_name", mWifiSsid);
                bundle.putSerializable("firmware_update_info", mFirmwareUpgradeInfo);
                startForResult(bundle, RC_DEVICE_NAME, DeviceSafeLightSetActivity.class);
                break;
            case R.id.iv_sense:
                // Opening motion detection clears the unread state on mDeviceDto and hides the red
                // dot.
                if (!HomeUtil.isAllowWatchCloudVideo(mDeviceDto, CameraPlayActivity.this)) {
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("device_info", mDeviceDto);
                startActivity(bundle1, MoveDetectionActivity.class);
                mDeviceDto.setMoveDetection(false);
                mDeviceDto.setDeviceVideoUnread(0);
                spot.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 录像
     */

    private void startRecordVideo(MyCamera myCamera) {
        // Recording starts only when the channel's video codec id is 78 or 80; any other codec
        // does nothing.
        if (mIsRecording)//已经开始————不执行
            return;
        if (myCamera != null) {
            if (myCamera.getVideoCodecId(myCamera.mSelectedChannel) == 78
                    || myCamera.getVideoCodecId(myCamera.mSelectedChannel) == 80) {
                mIsRecording = true;
                File f = new File(Constant.MEDIA_PATH);
                // Files are named by the current millisecond time under Constant.MEDIA_PATH.
                videoPath = f.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";
                final Thread recordthread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLayoutRecording.setVisibility(View.VISIBLE);
                                mTvRecording.setText("00:00:00");
                                mPbRec.setVisibility(View.VISIBLE);
                                mIvRec.setVisibility(View.GONE);
                            }
                        });
                        // startRecording runs on its own thread, with every view change posted to
                        // the UI thread.
                        boolean reStart = myCamera.startRecording(videoPath, true);
                        if (reStart) {

                            // A successful start also turns on device listening; stopRecordVideo
                            // turns it off again unless the user had listening on.
                            myCamera.startListening(myCamera.mSelectedChannel, true);//开启监听
                            myCamera.TK_setCameraListener(null);
                            Logger.e("开始录像");
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPbRec.setVisibility(View.GONE);
                                    mIvRec.setVisibility(View.VISIBLE);
                                    mIvListen.setImageResource(R.mipmap.icon_voice_open);
                                    ivListenFull.setImageResource(R.mipmap.icon_voice_open);
                                }
                            });
                            // The elapsed-time counter restarts at zero and first ticks one second
                            // later.
                            mHandler.removeCallbacks(mTimerRecordRunnable);
                            hour = 0;
                            min = 0;
                            second = 0;
                            mHandler.postDelayed(mTimerRecordRunnable, 1000);
                        } else {
                            mContext.runOnUiThread(new Runnable() {//
                                @Override
                                public void run() {
                                    // On failure the recording strip is hidden and the bar is left
                                    // showing the progress spinner.
                                    mLayoutRecording.setVisibility(View.GONE);
                                    mPbRec.setVisibility(View.VISIBLE);
                                    mIvRec.setVisibility(View.GONE);
                                }
                            });

                        }
                    }
                });
                recordthread.start();
            }
        }
    }

    /**
     * mIsListening records the user's choice and the icons follow it in both orientations.
     */
    private void setListeningCmd(MyCamera myCamera, boolean isCommand) {
        if (myCamera == null)
            return;
        mIsListening = isCommand;
        if (mIsListening) {
            myCamera.startListening(myCamera.mSelectedChannel, true);
        } else {
            myCamera.stopListening(myCamera.mSelectedChannel);
        }
        mIvListen.setImageResource(mIsListening ? R.mipmap.icon_voice_open : R.mipmap.icon_voice_close);
        ivListenFull.setImageResource(mIsListening ? R.mipmap.icon_voice_open : R.mipmap.icon_voice_close);
    }

    private void setSpeakingMode(MyCamera myCamera, boolean isCommand) {
        if (myCamera == null)
            return;
        mIsSpeaking = isCommand;
        if (mIsSpeaking) {
            myCamera.startSpeaking(myCamera.mSelectedChannel);
            // Listening is paused on the device but mIsListening stays true, so releasing the talk
            // button can restore it.
            if (mIsListening) {//如果正在监听，关闭监听
                myCamera.stopListening(myCamera.mSelectedChannel);
                mIvListen.setImageResource(R.mipmap.icon_voice_close);
                ivListenFull.setImageResource(R.mipmap.icon_voice_close);
            }
            // Each of the three animations is fetched once and started only if it is not already
            // running.
            if (mSpeakAnimation1 == null) {
                mSpeakAnimation1 = (AnimationDrawable) mIvTalkBackIng.getBackground();
            }
            if (!mSpeakAnimation1.isRunning()) {
                mSpeakAnimation1.start();
            }
            if (mSpeakAnimation2 == null) {
                mSpeakAnimation2 = (AnimationDrawable) mIvSpeakFullIng.getBackground();
            }
            if (!mSpeakAnimation2.isRunning()) {
                mSpeakAnimation2.start();
            }
            if (mSpeakAnimation3 == null) {
                mSpeakAnimation3 = (AnimationDrawable) ivSpeakOpen.getBackground();
            }
            if (!mSpeakAnimation3.isRunning()) {
                mSpeakAnimation3.start();
            }

            mIvTalkBackIng.setVisibility(View.VISIBLE);
            mIvSpeakFullIng.setVisibility(View.VISIBLE);
            ivSpeakOpen.setVisibility(View.VISIBLE);
            mIvTalkBack.setVisibility(View.GONE);
            mIvSpeakFull.setVisibility(View.GONE);
        } else {
            // Stops talk-back, stops whichever animations are running and swaps the active icons
            // back to the idle ones.
            myCamera.stopSpeaking(myCamera.mSelectedChannel);
            if (mSpeakAnimation1 != null && mSpeakAnimation1.isRunning()) {
                mSpeakAnimation1.stop();
            }
            if (mSpeakAnimation2 != null && mSpeakAnimation2.isRunning()) {
                mSpeakAnimation2.stop();
            }
            if (mSpeakAnimation3 != null && mSpeakAnimation3.isRunning()) {
                mSpeakAnimation3.stop();
            }
            mIvTalkBackIng.setVisibility(View.GONE);
            mIvSpeakFullIng.setVisibility(View.GONE);
            ivSpeakOpen.setVisibility(View.GONE);
            mIvTalkBack.setVisibility(View.VISIBLE);
            mIvSpeakFull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 1 stops recording, 2 stops listening and 3 stops speaking; other values do nothing.
     */
    private void stopMode(MyCamera cmr, int stopType) {

        switch (stopType) {
            case 1://停止录像
                stopRecordVideo(cmr);
                break;
            case 2://停止听
                setListeningCmd(cmr, false);
                break;
            case 3://停止说
                setSpeakingMode(cmr, false);
                break;
        }
    }

    /**
     * Level 1 shows super quality, 3 standard and 5 the third label. Other levels are stored but
     * leave the label as it was, and nothing happens when the camera has no definition view.
     */
    private void setDefinitionView(MyCamera myCamera, int videoLevel) {
        if (myCamera.mTvDefinition != null) {
            myCamera.mDefinitionLevel = videoLevel;//视频级别设置
            if (myCamera.mDefinitionLevel == 1) {
                mTvDefinition.setText(R.string.safe074);
            } else if (myCamera.mDefinitionLevel == 3) {
                mTvDefinition.setText(R.string.safe073);
            } else if (myCamera.mDefinitionLevel == 5) {
                mTvDefinition.setText(R.string.common_mix_068);
            }
        }
    }

    /**
     * 发送清晰度、亮度、对比度设置命令并停止当前画面
     *
     * @param camera
     * @param type   0：清晰度；1：亮度；2：对比度
     */
    public void sendSetCommand(MyCamera camera, int type) {
        // A request is sent only after the stream has reported a size, so nothing goes out before
        // the first frame.
        if (camera.mVideoWidth != 0 || camera.mVideoHeight != 0) {
            isAgainLoadVideo = true;
            if (type == 0) {
                camera.commandSetStreamReq(camera.mSelectedChannel, (byte) camera.mDefinitionLevel);
            } else if (type == 1) {
                camera.commandSetBrightnessReq(camera.mSelectedChannel, (byte) camera.mBrightnessLevel);
            } else if (type == 2) {
                camera.commandSetContrastReq(camera.mSelectedChannel, (byte) camera.mContrastLevel);
            }
            // The stream is stopped and its monitor detached so the new setting takes effect on
            // restart. Only a definition change also clears queued hardware frames.
            camera.stopShow(camera.mSelectedChannel);
            if (!camera.mRunSoft) {
                camera.mSvHardMonitor.deattachCamera();
                if (type == 0) {
                    camera.mSvHardMonitor.cleanFrameQueue();
                }
            } else {
                camera.mSvSoftMonitor.deattachCamera();
            }
            // monitorIsReady is cleared, so snapshots and the cover capture wait until the new
            // stream is shown again.
            camera.monitorIsReady = false;
            showLoadingPb(camera);
        }
    }

    /**
     * 重新加载视频
     */
    public void againLoadVideo(MyCamera camera, int type) {
        // Reattaches the monitor chosen by mRunSoft. mHandler calls this when the stream-control
        // reply (801) arrives, and reconnect calls it while isAgainLoadVideo is set.
        if (camera.mRunSoft) {
            camera.TK_startShow(camera.mSelectedChannel, true, true, false);
            camera.mSvSoftMonitor.setMonitorBackgroundColor(0xFFFFFFFF);
            camera.mSvSoftMonitor.attachCamera(camera, camera.mSelectedChannel);
        } else {
            if (type == 0) {
                camera.mSvHardMonitor.setVisibility(View.VISIBLE);
            }
            camera.TK_startShow(camera.mSelectedChannel, true, camera.mRunSoft, false);
            camera.mSvHardMonitor.attachCamera(camera, camera.mSelectedChannel);
        }
    }

    private void stopRecordVideo(final MyCamera myCamera) {
        // The timer stops at once, even if no recording runs.
        mHandler.removeCallbacks(mTimerRecordRunnable);
        if (myCamera != null && !mDestroy && mIsRecording) {//正在录像且页面未销毁时执行
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        myCamera.stopRecording(myCamera.mSelectedChannel);
                        Logger.e("停止录像");
                        // Passing a null path makes the preview show the video's first frame; the
                        // finish icon is not shown.
                        setCaptureViewShow(null, false);
                        AlbumNotifyHelper.insertVideoToMediaStore(mContext, videoPath, 0, 3000);//刷新内容
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mTvRecording != null)
                                    mLayoutRecording.setVisibility(View.INVISIBLE);
                                // Device listening was switched on when recording started; it is
                                // switched off again only when the user had not turned listening
                                // on.
                                if (!mIsListening) {//已经不再监听
                                    mIsListening = false;
                                    myCamera.stopListening(myCamera.mSelectedChannel);

                                    mIvListen.setImageResource(R.mipmap.icon_voice_close);
                                    ivListenFull.setImageResource(R.mipmap.icon_voice_close);
                                }

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
            // Cleared at once on the caller's thread, so a new recording can start before the stop
            // thread finishes.
            mIsRecording = false;//录制结束
        }

    }

    /**
     * Resets the record, listen, talk and capture icons to their "off" images. It is also used
     * when a permission is permanently denied.
     */
    public void setAllGray() {
        //视频录制---摄像头
        mIvRecordVideo.setImageResource(R.mipmap.icon_camera_close);

        //监听
        mIvListen.setImageResource(R.mipmap.icon_voice_close);
        ivListenFull.setImageResource(R.mipmap.icon_voice_close);

        mIvTalkBack.setImageResource(R.mipmap.icon_speak_close);

        //拍照
        mIvCapture.setImageResource(R.mipmap.icon_picture_close);
    }

    /**
     * The 10 ms delay lets the seek bar and label be measured before their widths are used.
     */
    private void setTextXY(SeekBar seekBar, TextView textView, int value) {

        mHandlerDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                int left = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();//指示窗口的移动距离
                float valuesF = (float) value;
                // Example: a 640 px bar with 20 px padding per side gives a 600 px track. With a
                // max of 100, value 50 lands at 300, and with an 80 px label the margin becomes
                // 300 + 20 - 40 + leftMargin - 30.
                layoutParams.leftMargin = (int) (valuesF / seekBar.getMax() * left);
                layoutParams.leftMargin += seekBar.getPaddingRight() - textView.getWidth() / 2 + leftMargin - 30;

                switch (seekBar.getId()) {
                    case R.id.seekbar_brightness:
                        textView.setText(Integer.toString(value) + "%");
                        textView.setLayoutParams(layoutParams);
                        break;
                    case R.id.seekbar_delay:
                    case R.id.seekbar_delay_pir:
                        textView.setText(value + "s");
                        textView.setLayoutParams(layoutParams);
                        break;
                }
            }
        }, 10);
    }

    /**
     * Grows the label to 1.3 times its size around its centre while dragging and shrinks it back
     * on release. setFillAfter keeps the end scale.
     */
    private void setTextAnimation(View view, boolean isStart) {
        ScaleAnimation animation = null;
        if (isStart) {
            animation = new ScaleAnimation(1, 1.3f, 1, 1.3f, 1, 0.5f, 1, 0.5f);
        } else {
            animation = new ScaleAnimation(1.3f, 1, 1.3f, 1, 1, 0.5f, 1, 0.5f);
        }
        animation.setDuration(200);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * 拍照
     */
    private void capture(MyCamera myCamera) {
        // Snapshots are skipped until the monitor is showing frames.
        if (!myCamera.monitorIsReady)//没准备好
            return;
        iscCapture = true;
        snapshotFile = new File(Constant.MEDIA_PATH + File.separator + System.currentTimeMillis() + ".png");
        // Set before the snapshot, so an asynchronous completion reaches OnSnapshotComplete.
        myCamera.TK_setCameraListener(listener);
        // A true result means the file is written already and is scanned at once; otherwise the
        // listener does the scan on completion.
        if (myCamera.setSnapshotByCurrentBitmap(mContext, myCamera.mSelectedChannel, snapshotFile.getPath())) {
            snapshotStatus();
        }
    }

    /**
     * Media-scans the snapshot file, then notifies mHandler. For a user capture it also shows the
     * preview and inserts the image into the media store.
     */
    private InterfaceCtrl.SimpleCameraListener listener = new InterfaceCtrl.SimpleCameraListener() {
        @Override
        public void OnSnapshotComplete() {
            if (snapshotFile == null) {
                return;
            }
            MediaScannerConnection.scanFile(mContext, new String[]{snapshotFile.getPath()}, new String[]{"image/*"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Logger.i("ExternalStorage", "Scanned " + path + ":");
                            Message msg = mHandler.obtainMessage();
                            msg.what = STS_SNAPSHOT_SCANED;
                            mHandler.sendMessage(msg);
                            if (iscCapture) {
                                setCaptureViewShow(path, true);
                                AlbumNotifyHelper.insertImageToMediaStore(mContext, path, 3000);
                            }
                        }
                    });
        }
    };

    /**
     * Same scan and preview steps as the listener, for snapshots that finished synchronously.
     */
    private void snapshotStatus() {
        if (snapshotFile == null) {
            return;
        }
        MediaScannerConnection.scanFile(mContext, new String[]{snapshotFile.getPath()}, new String[]{"image/*"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Logger.i("ExternalStorage", "Scanned " + path + ":");
                        Message msg = mHandler.obtainMessage();
                        msg.what = STS_SNAPSHOT_SCANED;
                        mHandler.sendMessage(msg);
                        if (iscCapture) {
                            setCaptureViewShow(path, true);
                            AlbumNotifyHelper.insertImageToMediaStore(mContext, path, 3000);
                        }
                    }
                });
    }

    public void checkMicrophonePermission() {
        // MicrophonePermission
        PermissionsManager permissionsManager = PermissionsManager.getInstance(this);
        // With permission granted, speaking starts only if the button is still held.
        boolean hasMicrophonePermission = permissionsManager.checkPermission(PermType.AUDIO);
        if (hasMicrophonePermission) {//已经授予权限
            if (isOnTouchSpeakView) {
                setSpeakingMode(mCamera, true);
            }
        } else {
            // After an earlier request, the dialog sends the user to the system settings instead
            // of asking again.
            if (PermissionsUtils.isRequestedAudio()) {
                String title = getResources().getString(R.string.common_mix_053);
                PermissionsDialog permissionsDialog = new PermissionsDialog(mContext,title, true, () -> PermissionsUtils.manualSetPermission(this));
                permissionsDialog.show();
            } else {
                // The first request is marked as made before asking, and speaking starts only if
                // the grant comes while the button is still held.
                PermissionsUtils.setRequestedAudio();
                permissionsManager.requestPermission((permList, isGranted) -> {
                    if (isGranted && isOnTouchSpeakView) {
                        setSpeakingMode(mCamera, true);
                    }
                }, PermType.AUDIO);
            }
        }
    }

    /**
     * isSnapResult calls only check or explain the permission and never start an action. Otherwise
     * isSnap picks a snapshot (true) or the recording toggle (false).
     */
    public void checkStoragePermission(boolean isSnapResult, boolean isSnap) {
        // StoragePermission
        PermissionsManager permissionsManager = PermissionsManager.getInstance(this);
        boolean hasStoragePermission = permissionsManager.checkPermission(permissionsManager.getStoragePermis());
        if (hasStoragePermission) {
            if (isSnapResult) {
                return;
            }
            if (isSnap) {
                setScreenshot();//拍照功能
            } else {
                seRecord();//视频录制
            }
        } else {
            String string = getResources().getString(isSnapResult ? R.string.permission_021 : R.string.permission_014);
            // After an earlier request the dialog points to the system settings. Otherwise a
            // confirm tap marks the request as made and asks for the storage permission.
            if (PermissionsUtils.isRequestedStorage()) {//已经申请过，引导去设置
                PermissionsDialog permissionsDialog = new PermissionsDialog(mContext, string, true, () -> PermissionsUtils.manualSetPermission(this));
                permissionsDialog.show();
            } else {//提醒是否去授权
                PermissionsDialog permissionsDialog = new PermissionsDialog(mContext, string, true, () -> {
                    PermissionsUtils.setRequestedStorage();
                    permissionsManager.requestPermission((permList, isGranted) -> {
                        if (isSnapResult) {
                            return;
                        }
                        if (isGranted) {
                            if (isSnap) {
                                setScreenshot();//拍照功能
                            } else {
                                seRecord();//视频录制
                            }
                        }
                    }, permissionsManager.getStoragePermis());
                });
                permissionsDialog.show();
            }
        }
    }

    /**
     * 截图
     */

    public void setScreenshot() {
        // Shows the capture icons as active and starts both rotating spinners before capture.
        // setCaptureViewShow later resets them.
        mIvCapture.setImageResource(R.mipmap.icon_picture_open);
        mIvPictureFull.setImageResource(R.mipmap.icon_picture_full_check);

        ivCaptureLoading.setVisibility(View.VISIBLE);
        ivCaptureLoadingFinish.setVisibility(View.GONE);
        ivCaptureLoading.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_add_rotate));
        ivCaptureFullLoading.setVisibility(View.VISIBLE);
        ivCaptureFullLoadingFinish.setVisibility(View.GONE);
        ivCaptureFullLoading.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_add_rotate));

        Constant.initMediaPath();
        capture(mCamera);
    }

    /**
     * 隐藏控制条
     */
    private Runnable mControlRunnable = new Runnable() {
        // Slides both overlay bars away on the UI thread.
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llViewShowOrGone(mLlTopControl, false, true);
                    llViewShowOrGone(mLlbotControl, false, false);
                }
            });
        }
    };

    /**
     * Connection modes 0, 1 and 2 map to labels; any other value gives "NON".
     */
    private String getSessionMode(int nMode) {
        switch (nMode) {
            case 0:
                return "P2P";
            case 1:
                return "RELAY";
            case 2:
                return "LAN";
            default:
                return "NON";
        }
    }

    private void offlineView(MyCamera myCamera) {

    }

    /**
     * Camera callbacks post here with the camera in msg.obj and channel, payload and return code
     * in the bundle. Codes 1 to 11 are connection states per their log text; the larger codes are
     * device command replies.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int avChannel = bundle.getInt("avChannel");
            byte[] data = bundle.getByteArray("data");
            int starChannelRet = bundle.getInt("ret", -1);

            MyCamera tempCamera = (MyCamera) msg.obj;
            switch (msg.what) {
                case 1:
                    Logger.i(" ==== CONNECTION_STATE_CONNECTING ====");
                    break;
                case 2:
                    if (tempCamera == null) {
                        return false;
                    }
                    // The message is ignored unless the session and the selected channel are both
                    // connected and the message is for that channel.
                    if (!tempCamera.isSessionConnected() || avChannel != tempCamera.mSelectedChannel || !tempCamera.isChannelConnected(tempCamera.mSelectedChannel)) {
                        return false;
                    }
                    Logger.i(" ==== CONNECTION_STATE_CONNECTED ====连接成功");
                    llDeviceNotOnlineHint.setVisibility(View.GONE);
                    // The camera is added to the shared client map once, with an event posted, so
                    // other screens can reuse the connection.
                    if (!ConnectTuTkClient.getInstance().getMap().containsKey(tempCamera.mUID)) {
                        ConnectTuTkClient.getInstance().getMap().put(tempCamera.mUID, tempCamera);
                        EventBus.getDefault().post(new CameraNeedListenerEvent(mDeviceDto.getDeviceCode(), 2));
                    }
                    //设置在线状态
                    EventBus.getDefault().post(new CameraOnLineEvent(mDeviceDto.getDeviceCode(), true));
                    // Playback and info requests start only while this page is visible.
                    if (mPageSeen) {
                        startPlayVideo(tempCamera);
                        getDeviceInfo(tempCamera);
                    }
                    break;
                case 3:
                    Logger.e("=连接状态=CONNECTION_STATE_DISCONNECTED");
                    EventBus.getDefault().post(new CameraReconnectEvent(mDeviceDto.getDeviceCode(), false));
                    EventBus.getDefault().post(new CameraOnLineEvent(mDeviceDto.getDeviceCode(), false));
                    break;
                case 4:
                case 8:
                    offlineView(tempCamera);
                    break;
                case 5:
                    Logger.i(" ==== CONNECTION_STATE_WRONG_PASSWORD ====  ");
                    Logger.e("密码错误");
                    disconnectCamera(tempCamera);
                    break;
                case 6:
                    if (mPageSeen) {
                        Logger.e("连接超时");
                        disconnectCamera(tempCamera);
                        offlineView(tempCamera);
                    }
                    Logger.e("连接超时");
                    break;
                case 7:
                    Logger.e("=连接状态=CONNECTION_STATE_UNSUPPORTED");
                    break;
                case 9:
                    Logger.e("=连接状态=CONNECTION_STATE_UNKNOWN_LICENSE");
                    break;
                case 10:
                    Logger.e("=连接状态=连接状态睡眠");
                    break;
                case 11:
                    Logger.e("超过了最大连接数");
                    offlineView(tempCamera);
                    break;
                case STS_CHANGE_DEBUGINFO:
                case STS_SNAPSHOT_SCANED:
                    break;
                case START_CHANNEL_RET:
                    Logger.e("==== START_CHANNEL_RET run ==== starChannelRet = " + starChannelRet);
                    break;
                case STS_CHANGE_CHANNEL_STREAMINFO:
                    St_SInfo session = new St_SInfo();
                    IOTCAPIs.IOTC_Session_Check(mCamera.getMSID(), session);
                    break;
                // 设置类命令的回复，重新获取灯信息
                case 793:
                case 833:
                case 8195:
                case 8209:
                case 8211:
                case 8213:
                case 8215:
                case 8217:
                case 8219:
                case 8227:
                case 8231:
                case 8233:
                case 8235:
                    tempCamera.commandGetLightInfo();
                    break;
                case 801://IOTYPE_USER_IPCAM_SETSTREAMCTRL_RESP
                    // The first 4 bytes are read as a little-endian result code, which is only
                    // logged; the monitor is reattached either way.
                    byte[] resultBytes = new byte[4];
                    System.arraycopy(data, 0, resultBytes, 0, 4);
                    int resulst = Packet.byteArrayToInt_Little(resultBytes);
                    Logger.e(" IOTYPE_USER_IPCAM_SETSTREAMCTRL_RESP ret = " + resulst);
                    againLoadVideo(tempCamera, 0);
                    break;
                case 803://IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP
                    // Byte 4 carries the quality level that setDefinitionView maps to a label.
                    int videoQuality = (int) data[4];
                    Logger.e(" IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP 视频清晰度videoQuality = " + videoQuality);
                    setDefinitionView(tempCamera, videoQuality);
                    break;
                // 不处理
                case 805:
                case 807:
                case 867:
                case 897:
                case 8193:
                case 8197:
                case 8199:
                case 8207:
                case 8229:
                case 8237:
                case 8239:
                case 8241:
                case 8249:
                    break;
                case 811://音频格式
                    // The channel and audio format are read as ints at offsets 0 and 4, and the
                    // format is applied to the talk-back input codec.
                    int channel = Packet.byteArrayToInt_Little(data, 0);
                    int audioformat = Packet.byteArrayToInt_Little(data, 4);
                    Logger.e("==== setAudioInputCodecId ==== ch = " + channel + " audioformat = " + audioformat);
                    tempCamera.mAudioFormat = audioformat;
                    if (tempCamera != null) {
                        initAudioFormat(tempCamera);//初始化对讲参数
                    }
                    break;
                case 865://环境模式设置结果
                    if (data.length == 8) {
                        Logger.e("环境模式设置结果=" + data[5]);
                    }
                    break;
                case 881://视频模式设置结果
                    Logger.e("---视频模式反馈---" + ByteUtil.bytes2HexString(data));
                    tempCamera.commandGetVideoModeWithChannel(tempCamera.mSelectedChannel);//获取视频模式的命令
                    break;
                case 883://视频模式
                    Logger.e("---视频模式---" + data[4]);
                    tempCamera.mVideoMode = data[4];
                    setCameraViewData(tempCamera);
                    break;
                case 1539://亮度
                    int brightnessLevel = (int) data[4];
                    Logger.e("---亮度---" + brightnessLevel);
                    setBrightnessView(tempCamera, brightnessLevel);
                    break;
                case 1543://对比度
                    int contrastLevel = (int) data[4];
                    Logger.e("---对比度---" + contrastLevel);
                    setContrastView(tempCamera, contrastLevel);
                    break;
                case 8221://设备版本信息
                    // Only a 232-byte reply is read. The version comes from bytes 128 to 159,
                    // trimmed, and the firmware number from bytes 200 to 231; only the version
                    // goes to the upgrade check.
                    if (data.length == 232) {
                        byte[] versionBytes = new byte[32];
                        System.arraycopy(data, 128, versionBytes, 0, 32);
                        String version = new String(versionBytes);
                        Logger.e("固件版本=" + version);
                        byte[] firmwareNumberBytes = new byte[32];
                        System.arraycopy(data, 200, firmwareNumberBytes, 0, 32);
                        Logger.e("固件号=" + new String(firmwareNumberBytes).trim());
                        checkFirmwareUpdateSet(version.trim(), mDeviceDto.getDeviceCode());
                    }
                    break;
                case 8225://灯信息
                    Logger.e("灯信息反馈，数据长度=" + data.length);
                    // Only a 52-byte record replaces mLightData and is drawn. Any other length is
                    // logged and dropped.
                    if (data.length == 52) {
                        Logger.d(LightStateInfoUtils.getLightInfo(data).toString());
                        mLightData = data;
                        setLightView(data,tempCamera);
                    }
                    break;
                case 8251:
                    Logger.i("--result-------> " + (data[0] & 0xff));
                    break;
                case 32785://WiFi信息
                    int ret = 0;
                    // The payload is unmarshalled into a Parcel. StringUtil reads the SSID with
                    // length 48 and cuts it at the first NUL, then three ints follow: quality,
                    // signal and noise.
                    Parcel wifiInfoBuf = Parcel.obtain();
                    wifiInfoBuf.unmarshall(data, 0, data.length);
                    wifiInfoBuf.setDataPosition(0);
                    mWifiSsid = StringUtil.getParcelStringForUTF(wifiInfoBuf, 48);
                    mWifiSsid = StringUtil.subString(mWifiSsid, "\0");
                    ret = wifiInfoBuf.readInt();
                    int signal = wifiInfoBuf.readInt();
                    int noiseLevel = wifiInfoBuf.readInt();

                    // Recycled before use of the values, which are already copied into locals.
                    wifiInfoBuf.recycle();

                    // Only the signal value drives the strength icon.
                    updateWifiStrengthUI(signal);
                    Logger.d("--ssid = " + mWifiSsid + ", quality = " + ret + ", signaLevel=" + signal + ", noiseLevel=" + noiseLevel);
                    break;
                default:
                    Logger.i(" ==== CONNECTION_STATE ==== " + msg.what);
                    break;
            }
            return false;
        }
    });

    //根据信号强度显示图标，信号弱时提示
    public void updateWifiStrengthUI(int rssi) {
        // Trace: -90 gives icon 0, -80 or -70 gives icon 1, -60 icon 2, -40 icon 3, and -30 or
        // above icon 4. Icons 0 and 1 also show the weak-signal toast.
        ivWifiStrength.setVisibility(View.VISIBLE);
        if (rssi < -80) {
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_0);
            showToast(getString(R.string.safe492));
        } else if (rssi <= -67 && rssi >= -80) {
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_1);
            showToast(getString(R.string.safe492));
        } else if (rssi <= -57 && rssi > -67) {
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_2);
        } else if (rssi <= -35 && rssi > -57) {
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_3);
        } else {
            Logger.d("---ic_wifi_strength_4---");
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_4);
        }
    }

    /**
     * The title shows the camera's name. It is refreshed after a rename result and after a
     * video-mode reply.
     */
    private void setCameraViewData(MyCamera camera) {
        if (camera != null) {
            mTvControlName.setText(camera.getName());
        }
    }

    /**
     * 录像定时器
     */
    private Runnable mTimerRecordRunnable = new Runnable() {
        // Posted on mHandler every second while recording. A tick at 00:00:59 rolls second 60 into
        // the minute and shows 00:01:00.
        @Override
        public void run() {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    second++;
                    if (second >= 60) {
                        second = 0;
                        min++;
                    }
                    if (min >= 60) {
                        min = 0;
                        hour++;
                    }

                    String hourStr = hour >= 10 ? hour + "" : "0" + hour;
                    String minStr = min >= 10 ? min + "" : "0" + min;
                    String secondStr = second >= 10 ? second + "" : "0" + second;
                    mTvRecording.setText(hourStr + ":" + minStr + ":" + secondStr);

                    mHandler.postDelayed(mTimerRecordRunnable, 1000);
                }
            });
        }
    };

    /**
     * 设置拍照或录像后的预览显示
     *
     * @param path        图片路径，为空时显示录像的第一帧
     * @param isCameraddd 是否显示完成图标
     */
    private void setCaptureViewShow(String path, boolean isCameraddd) {
        // A non-empty path shows that image. Otherwise the first frame of videoPath is decoded,
        // PNG-encoded and loaded. If the video file is missing, the method returns before the
        // spinners are reset.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the preview once the page is destroyed, because the recording stop thread
                // can finish afterwards.
                if (mDestroy)
                    return;


                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if (!StringUtil.isEmpty(path)) {
                    tvCaptureInfo.setText(getString(R.string.common_mix_214));
                    File mFile = new File(path);
                    if (mFile.exists()) {
                        Glide.with(mContext).load(mFile).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 4)).into(ivCaptureInfo);
                    }
                } else if (!StringUtil.isEmpty(videoPath)) {
                    tvCaptureInfo.setText(getString(R.string.safe098));
                    if (!new File(videoPath).exists()) {
                        return;
                    }
                    MediaMetadataRetriever m = new MediaMetadataRetriever();

                    try {
                        m.setDataSource(videoPath);
                        mVideoBitmap = m.getFrameAtTime();// 获取第一帧图片
                    } finally {
                        try {
                            m.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mVideoBitmap != null) {
                        mVideoBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        Glide.with(mContext).load(bytes).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 4)).into(ivCaptureInfo);
                    }
                }

                ivCaptureLoading.clearAnimation();
                ivCaptureLoading.setVisibility(View.GONE);
                ivCaptureFullLoading.clearAnimation();
                ivCaptureFullLoading.setVisibility(View.GONE);
                if (isCameraddd) {
                    ivCaptureLoadingFinish.setVisibility(View.VISIBLE);
                    ivCaptureFullLoadingFinish.setVisibility(View.VISIBLE);
                }

                captureHint.setVisibility(View.VISIBLE);

                // After 1.5 s the capture icons, finish badges and hint are reset, and the
                // first-frame bitmap is recycled and cleared.
                mHandlerDelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIvCapture.setImageResource(R.mipmap.icon_picture_close);
                        mIvPictureFull.setImageResource(R.mipmap.icon_picture_full);
                        if (isCameraddd) {
                            ivCaptureLoadingFinish.setVisibility(View.GONE);
                            ivCaptureFullLoadingFinish.setVisibility(View.GONE);
                        }
                        captureHint.setVisibility(View.GONE);
                        if (mVideoBitmap != null && !mVideoBitmap.isRecycled()) {
                            mVideoBitmap.recycle();
                            mVideoBitmap = null;
                        }
                        ivCaptureInfo.setImageDrawable(null);
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back in landscape only returns to portrait. In portrait it captures a cover and finishes
        // 300 ms later, as the back icon does.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        snapForList(mCamera);
        mHandlerDelay.postDelayed(() -> finish(), 300);
    }

    /**
     * 授权回调
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to EasyPermissions lets it call the matching @AfterPermissionGranted
        // method and this class's PermissionCallbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 授予麦克风权限
     */
    @AfterPermissionGranted(RC_RECORD_AUDIO_PERMISSION)
    private void requiresAudioPermission() {
        // EasyPermissions calls this again once RC_RECORD_AUDIO_PERMISSION is granted, and
        // speaking starts only if the button is still held.
        String perms[] = new String[]{Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (isOnTouchSpeakView) {
                setSpeakingMode(mCamera, true);//对讲
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.common_mix_053), RC_RECORD_AUDIO_PERMISSION, perms);
        }
    }

    /**
     * 授予存储权限-录像
     */
    @AfterPermissionGranted(RC_VIDEO_STORAGE_PERMISSION)
    private void requiresFileVideoPermission() {
        // Below Android 13 the write-storage permission is asked for; from Android 13 the three
        // media-read permissions are asked for instead.
        String perms[] = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            Constant.initMediaPath();
            startRecordVideo(mCamera);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.common_mix_054), RC_VIDEO_STORAGE_PERMISSION, perms);
        }
    }

    /**
     * 授予存储权限-拍照
     */
    @AfterPermissionGranted(RC_PIC_STORAGE_PERMISSION)
    private void requiresFilePicPermission() {
        // Same permission choice as the recording path, followed by a snapshot.
        String perms[] = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            Constant.initMediaPath();
            capture(mCamera);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.common_mix_055), RC_PIC_STORAGE_PERMISSION, perms);
        }
    }

    /**
     * Only unregisters the IOTC listener; the device session stays open.
     */
    public void disconnectCamera(final MyCamera myCamera) {
        if (myCamera != null) {
            myCamera.unregisterIOTCListener(myCamera.mIOTCListener);
        }
    }

    @Override
    public void onDestroy() {
        Logger.e("onDestory");
        // Runs before super.onDestroy, while the views used by stopCamera are still bound.
        finishPageOperate();
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RC_VIDEO_STORAGE_PERMISSION:
                Constant.initMediaPath();
                startRecordVideo(mCamera);
                break;
            case RC_PIC_STORAGE_PERMISSION:
                Constant.initMediaPath();
                capture(mCamera);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial disables the icons and offers the app-settings dialog, with a
        // rationale chosen by request code. The audio text is the default.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            setAllGray();
            String content = getString(R.string.common_mix_053);
            switch (requestCode) {
                case RC_RECORD_AUDIO_PERMISSION:
                    content = getString(R.string.common_mix_053);
                    break;
                case RC_VIDEO_STORAGE_PERMISSION:
                    content = getString(R.string.common_mix_054);
                    break;
                case RC_PIC_STORAGE_PERMISSION:
                    content = getString(R.string.common_mix_055);
            }
            new AppSettingsDialog.Builder(this).setTitle(getString(R.string.no_permission))
                    .setRationale(content)
                    .setPositiveButton(getString(R.string.common_group_024))
                    .setNegativeButton(getString(R.string.common_group_021))
                    .build().show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Landscape hides the portrait record and full-screen icons and shows the full-screen
        // listen icon; portrait does the reverse through setFullView.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            Logger.e("横屏");
            setLandscapeView();
            setFullView(false);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            Logger.e("竖屏");
            setPortraitView();
            setFullView(true);
        }
    }

    /**
     * 设置全屏按钮的显示
     *
     * @param b
     */
    private void setFullView(boolean b) {
        // true means portrait: the record and full-screen icons show and the landscape listen icon
        // hides.
        mIvRecordVideo.setVisibility(b ? View.VISIBLE : View.GONE);
        ivFull.setVisibility(b ? View.VISIBLE : View.GONE);
        ivListenFull.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    /**
     * 切换视频模式
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(MirrorEvent mirrorEvent) {
        // Mirror and flip events from the settings page both send the chosen video mode. The reply
        // (881) makes mHandler query the mode again.
        if (mCamera != null) {
            setVideoModeCmd(mCamera, mirrorEvent.getmMode());//设置视频模式的命令
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMreverseEvent(MreverseEvent reverseEvent) {
        if (mCamera != null) {
            setVideoModeCmd(mCamera, reverseEvent.getmMode());//设置视频模式的命令
        }
    }

    private void setVideoModeCmd(MyCamera myCamera, int mode) {
        if (myCamera != null) {
            myCamera.commandSetVideoModeReq(myCamera.mSelectedChannel, mode);
        }
    }


    /**
     * 检查固件版本
     */
    private void checkFirmwareUpdateSet(String version, String deviceCode) {
        Logger.e("=version==" + version);
        // The device version is turned into the request form before asking the server whether an
        // upgrade exists.
        String requestFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(version);
        mRequestApi.checkFirmwareUpdate(Http.getUserCode(), requestFirmwareVersion, deviceCode)
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo response) {
                        // The upgrade info is stored even when the activity is finishing, so
                        // settings always receive the latest response.
                        mFirmwareUpgradeInfo = response;
                        if (isFinishing()) return;
                        if (response.isNeedUpgrade()) {
                            int form = response.getFirmwareVersion().getIsForce();
                            boolean isForce = form == 1;//0表示非强制更新，1表示强制更新
                            boolean todayIsPrompt = isForce;
                            // 非强制更新
                            if (!isForce) {
                                // 每24小时提示一次
                                long nowTimeMills = System.currentTimeMillis();
                                // Optional upgrades prompt at most once per 24 h per device code.
                                // A prompt stored 10 h ago hides the badge; one 30 h ago stores
                                // the current time and prompts. A forced upgrade prompts every
                                // time.
                                Long timeInterval = SPUtils.getInstance().getLong(deviceCode + "today_is_prompt", 0);
                                if (nowTimeMills - timeInterval <= 24 * 60 * 60 * 1000L) {
                                    todayIsPrompt = false;
                                } else {
                                    SPUtils.getInstance().put(deviceCode + "today_is_prompt", nowTimeMills);
                                    todayIsPrompt = true;
                                }
                            }
                            if (todayIsPrompt) {
                                showUpdateDialog(response, isForce);
                                isFirmwareUpgrade = true;
                                firmwareUpgrade.setVisibility(View.VISIBLE);
                            } else {
                                isFirmwareUpgrade = false;
                                firmwareUpgrade.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void fail(int code) {

                    }
                });
    }

    /**
     * 显示升级dialog
     */
    private void showUpdateDialog(FirmwareUpgradeInfo response, boolean isForce) {
        // The text is chosen for the current language, and a forced upgrade adds a note. Any open
        // dialog is dismissed first so only one shows.
        response.getFirmwareVersion();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = response.getFirmwareVersion();
        String content = MeshLightUtils.getNameByLanguage(
                firmwareVersion.getContent(),
                firmwareVersion.getContentEn(),
                firmwareVersion.getContentJp(),
                firmwareVersion.getContentDe(),
                firmwareVersion.getContentFr(),
                firmwareVersion.getContentEs(),
                firmwareVersion.getContentIt(),
                firmwareVersion.getContentRu());
        String message = content;
        if (isForce) {
            message = message + "\n\n" + getResources().getString(R.string.remote155);
        }
        if (mCommonCenterDialog != null && mCommonCenterDialog.isShowing()) {
            mCommonCenterDialog.dismiss();
        }

        mCommonCenterDialog = new CommonCenterDialog11(mContext,
                getResources().getString(R.string.remote154),//检测到更新要提示
                message,
                getResources().getString(R.string.wicom_101),
                getResources().getString(R.string.wicom_102),
                new CommonCenterDialog11.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("firmware_update_info", response);
                        bundle.putSerializable("device_dto", mDeviceDto);
                        bundle.putString("device_version", response.getFirmwareVersion().getVersion());
                        startActivity(bundle, DeviceFirmwareUpgradeActivity.class);
                        mCommonCenterDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling a forced upgrade closes this activity through AppManager;
                        // cancelling an optional one only closes the dialog.
                        if (isForce) {
                            mCommonCenterDialog.dismiss();
                            AppManager.getAppManager().finishActivity(CameraPlayActivity.class);
                        } else {
                            mCommonCenterDialog.dismiss();
                        }
                    }
                });
        mCommonCenterDialog.show();
    }

    private void initAudioFormat(MyCamera myCamera) {
        // The input codec is rewritten only when the camera's stored audio format differs from the
        // channel's current one.
        if (myCamera.mAudioFormat != myCamera.getAudioInputCodecId(myCamera.mSelectedChannel)) {
            Logger.e("==== initAudioFormat ====  myCamera.getAudioInputCodecId = " + myCamera.getAudioInputCodecId(myCamera.mSelectedChannel) + " AudioFormat = " + myCamera.mAudioFormat);
            myCamera.setAudioInputCodecId(myCamera.mSelectedChannel, myCamera.mAudioFormat);
        }
    }

    /**
     * 网络状态监听
     *
     * @param netWorkChangEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent netWorkChangEvent) {
        if (netWorkChangEvent == null || isFinishing())
            return;
        Logger.e("======NetWorkReceiver=======" + netWorkChangEvent.isNetWorkStatus());
        // The signal icon follows the network state. After the first resume a restored network
        // also re-runs the connection check.
        ivWifiStrength.setVisibility(netWorkChangEvent.isNetWorkStatus() ? View.VISIBLE : View.GONE);
        //网络恢复时重新检查设备状态
        if (netWorkChangEvent.isNetWorkStatus() && !isFirstStartCamera) {
            checkDeviceStatus(mCamera);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveDeviceEvent(RemoveDeviceEvent removeDeviceEvent) {
        // Any device removal closes this page.
        finish();
    }

    /**
     * 监听是否点击了移动侦测
     *
     * @param clickDetectionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickDetectionEvent(ClickDetectionEvent clickDetectionEvent) {
        // Matches on the camera UID and clears the unread state and the red dot.
        if (clickDetectionEvent != null && clickDetectionEvent.uuid.equals(mCamera.getUID())) {
            spot.setVisibility(View.GONE);
            mDeviceDto.setMoveDetection(false);
            mDeviceDto.setDeviceVideoUnread(0);
        }
    }

    /**
     * 监听是否进去移动侦测界面
     *
     * @param intoDetection
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void intoDetectionPageEvent(IntoDetectionPageEvent intoDetection) {
        if (intoDetection != null && intoDetection.uuid.equals(mCamera.getUID())) {//进去查看
            mDeviceDto.setMoveDetection(false);
            mDeviceDto.setDeviceVideoUnread(0);
            spot.setVisibility(View.GONE);
        }
    }

    /**
     * 视频画面异动监听
     *
     * @param detectionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetectionEvent(DetectionEvent detectionEvent) {
        // Matches on the device's UIID and marks new motion, so the red dot shows and the sense
        // page later clears it.
        if (isFinishing() || detectionEvent == null)
            return;
        if (mDeviceDto != null && detectionEvent.getUuid().equals(mDeviceDto.getDeviceUiid())) {//和当前正在进行的设备uiid相等
            mDeviceDto.setMoveDetection(true);
            mDeviceDto.setDeviceVideoUnread(1);
            spot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设备改名
     *
     * @param deviceRenameEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        // Only a non-empty name updates mDeviceDto; the title text is not changed here.
        if (deviceRenameEvent != null && !TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
            mDeviceDto.setDeviceName(deviceRenameEvent.getDeviceName());
        }
    }

    /**
     * 支付成功，更新订单状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paymentSuccessEvent(PaymentSuccessEvent paymentSuccessEvent) {
        if (isFinishing())
            return;
        // A payment for this device code flips the order flag, so the storage button opens order
        // details from then on.
        if (null != mDeviceDto && !TextUtils.isEmpty(paymentSuccessEvent.deviceCode) && mDeviceDto.getDeviceCode().equals(paymentSuccessEvent.deviceCode)) {
            mDeviceDto.setUserBuyOrder(1);
        }
    }

}
