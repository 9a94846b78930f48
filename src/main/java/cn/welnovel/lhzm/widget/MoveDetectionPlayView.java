/*
 * Plays one motion-detection cloud clip through a MediaPlayer that renders into a TextureView, and
 * wraps it with a loading indicator, seek-bar progress, play/pause, replay, fullscreen and
 * download controls. The host calls setActivity and setDeviceName, then playCloudVideo picks a
 * source (a downloaded mp4, a cached m3u8 served over loopback, or a remote URL), resets the
 * player and prepares it asynchronously. When preparation finishes, playback starts, progress
 * polling begins and a download record is broadcast without UI. Three Rx subscriptions (control
 * auto-hide, simulated loading percent, progress polling) are cancelled before each restart, and
 * all of them are cancelled in setDestroy, which also releases the player. onCompletion is the
 * single end-of-playback path, reached from the player, from onStop and from a failed
 * setDataSource.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.VideoInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.MoveDetectionDownloadInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.shangyun.api.OnSingleTapListener;
import cn.welnovel.lhzm.ui.activity.camera.MoveDetectionActivity;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

import com.hdl.m3u8.M3u8Constant;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.MoveVideoUtils;
import com.library.utils.UmengUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Registers itself as the texture's surface listener, the player's completion listener and the
 * texture's single-tap listener, so playback rendering, clip end and taps all route back into this
 * view.
 */
public class MoveDetectionPlayView extends MyViewParentRelativeLayout implements TextureView.SurfaceTextureListener, MediaPlayer.OnCompletionListener, OnSingleTapListener {
    private static final String TAG = MoveDetectionPlayView.class.getSimpleName();
    /**
     * Passed unchanged to the texture view's setFrameWH in initMediaPlayer.
     */
    private static final int mWidth = 1920;
    @BindView(R.id.textureView)
    MoveDetectionTextureView mTextureView;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    @BindView(R.id.tv_vertical_device_name)
    TextView tvVerticalDeviceName;
    @BindView(R.id.tv_horizontal_device_name)
    TextView tvHorizontalDeviceName;

    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.iv_anim_loading)
    ImageView ivAnimLoading;
    @BindView(R.id.tv_loading)
    TextView tvLoading;

    @BindView(R.id.ll_loading)
    LinearLayout llLoading;

    @BindView(R.id.tv_no_pay_cloud_service_hint)
    TextView tvNoPayCloudServiceHint;

    @BindView(R.id.lly_progress)
    LinearLayout llyProgress;

    @BindView(R.id.start_play_btn)
    ImageView startPlayBtn;

    @BindView(R.id.repeat_btn)
    TextView repeatBtn;

    @BindView(R.id.ll_play_ended_hint)
    LinearLayout llPlayEndedHint;

    @BindView(R.id.full_btn)
    ImageView fullBtn;

    @BindView(R.id.full_video_btn)
    TextView fullVideoBtn;

    @BindView(R.id.tv_loading_hint)
    TextView tvLoadingHint;

    @BindView(R.id.iv_move_detection_empty)
    ImageView ivMoveDetectionEmpty;
    @BindView(R.id.video_download)
    ImageView videoDownLoad;

    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Sizes the placeholder image in setMoveDetectionEmpty: for a 1080 px wide screen the height
     * is (int)(1080 / 1.7778) = 607.
     */
    private final float aspectRatio = 16.0f / 9.0f;
    /**
     * Created in init and set to null by mediaPlayerRelease, which is why most callers check it
     * for null.
     */
    private MediaPlayer mediaPlayer;
    private AnimationDrawable mAnimLoading;
    /**
     * Assigned in playCloudVideo only after the offline check passes, and cleared by onEmpty; the
     * replay, play and download paths all read it.
     */
    private VideoInfo mVideoInfo;
    private MoveDetectionActivity mActivity;
    private DevicelistInfo.DeviceInfo mDeviceInfo;


    /**
     * Auto-hide timer for the device name and progress bar; it is cancelled before each restart so
     * that only one pending hide exists.
     */
    private Subscription timerSubscription;
    /**
     * Drives the simulated loading percentage started by showPlayLoading.
     */
    private Subscription LoadTimerSubscription;
    /**
     * Polls the player position every 100 ms while a clip plays; it is stopped on completion and
     * before each new clip.
     */
    private Subscription updateProgressSubscription;
    /**
     * Set by updateDate and read by loadFail; nothing in this class sets it back to false.
     */
    private boolean isSwitchDate = false;

    /**
     * Simulated loading percentage shown in tvLoading; showPlayLoading resets it to 0.
     */
    private int totalNum = 0;
    private Random rand = new Random();
    /**
     * Makes onCompletion do its end-of-clip work once per clip, because onStop and the IOException
     * path may call it after the player already has.
     */
    private boolean isFirstCompletion = true;

    private Context context;
    /**
     * Wraps the current SurfaceTexture; it is released whenever the texture is replaced or
     * destroyed, so no stale surface stays attached to the player.
     */
    private Surface mSurface;

    public MoveDetectionPlayView(Context context) {
        super(context);
        this.context = context;
    }

    public MoveDetectionPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MoveDetectionPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MoveDetectionPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_move_detection_play;
    }

    /**
     * Runs after the layout is inflated and bound; it creates the player, wires the texture
     * callbacks, clears the progress display and schedules the first auto-hide.
     */
    @Override
    public void init(Context context) {
        initLoadingHint();
        initMediaPlayer();
        initSeekBar();
        startGoneTimer();
        setMoveDetectionEmpty();
    }


    public void setActivity(MoveDetectionActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * A null deviceInfo is ignored and keeps any previous device; otherwise both name labels are
     * filled and the paywall hint is recomputed.
     */
    public void setDeviceName(DevicelistInfo.DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            mDeviceInfo = deviceInfo;
            String mDeviceNameStr = deviceInfo.getDeviceName();
            tvHorizontalDeviceName.setText(mDeviceNameStr);
            tvVerticalDeviceName.setText(mDeviceNameStr);
            updatePlayEndHintUI();
        }
    }

    /**
     * 更新UI
     */
    private void updatePlayEndHintUI() {
        if (mDeviceInfo == null) {
            return;
        }
        fullVideoBtn.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        tvNoPayCloudServiceHint.setVisibility(GONE);
        if (!(mDeviceInfo.getUserBuyOrder() == 1) && mDeviceInfo.getIsMainser() == 1) {
            if (repeatBtn.getVisibility() == VISIBLE) {
                emptyView.setVisibility(VISIBLE);
            }
            fullVideoBtn.setVisibility(VISIBLE);
            tvNoPayCloudServiceHint.setVisibility(VISIBLE);
        }
    }

    /**
     * Gives the placeholder image the full screen width and a 16:9 height, centred in the parent.
     */
    private void setMoveDetectionEmpty() {
        int screenWidth = DeviceUtil.getScreenWidth(MyApplication.getApp());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth / aspectRatio));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivMoveDetectionEmpty.setLayoutParams(params);
    }

    /**
     * Chooses the loading hint string by server region.
     */
    private void initLoadingHint() {
        int loadingHint;
        boolean isChinaServer = AreaUtil.isChinaServer();
        if (isChinaServer) {
            loadingHint = R.string.safe493;
        } else {
            loadingHint = R.string.common_mix_169;
        }
        tvLoadingHint.setText(loadingHint);
    }

    private void initSeekBar() {
        seekBar.setProgress(0);
        tvPlayTime.setText("00:00");
        tvEndTime.setText("00:00");
    }

    /**
     * Looping is disabled so that every clip end reaches onCompletion.
     */
    private void initMediaPlayer() {
        mTextureView.setFrameWH(mWidth);
        mTextureView.setOnSingleTapListener(this);
        mTextureView.setSurfaceTextureListener(this);
        mTextureView.setKeepScreenOn(true);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                ivMoveDetectionEmpty.setVisibility(GONE);
                if (mTextureView.getVisibility() == View.GONE) {
                    mTextureView.setVisibility(View.VISIBLE);
                }
                dismissPlayLoading();
                player.start();
                startPlayBtn.setEnabled(true);
                startPlayBtn.setImageResource(R.drawable.ic_move_detection_play);
                seekBar.setMax(player.getDuration());
                // The duration is stored on the video info before downloadVideo so that the
                // broadcast record carries it; isShow is false, so the record is queued without
                // UI.
                mVideoInfo.setDuration(player.getDuration());
                videoDownLoad.setVisibility(VISIBLE);
                downloadVideo(mVideoInfo, false);
                tvEndTime.setText(DateUtils.getGapTime(player.getDuration()));
                startSeekBarTimer();
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // 显示 正在缓冲 UI
                        showPlayLoading();
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        // 隐藏 正在缓冲 UI
                        dismissPlayLoading();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Cancels the pending auto-hide and shows the progress bar. A true isChanged hides the
     * placeholder, the horizontal name, the full-screen button and the download icon. A false
     * isChanged shows the placeholder only while not playing, and shows the download icon only
     * when a clip is loaded. The auto-hide then restarts.
     */
    public void configurationChangedUI(boolean isChanged) {
        unSubscribe(timerSubscription);
        llyProgress.setVisibility(VISIBLE);
        if (!isChanged) {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                ivMoveDetectionEmpty.setVisibility(VISIBLE);
            } else {
                ivMoveDetectionEmpty.setVisibility(GONE);
            }
        } else {
            ivMoveDetectionEmpty.setVisibility(GONE);
        }
        tvHorizontalDeviceName.setVisibility(isChanged ? GONE : VISIBLE);
        tvVerticalDeviceName.setVisibility(isChanged ? VISIBLE : GONE);
        fullBtn.setVisibility(isChanged ? GONE : VISIBLE);
        if (!isChanged && mVideoInfo != null) {
            videoDownLoad.setVisibility(VISIBLE);
        } else {
            videoDownLoad.setVisibility(GONE);
        }
        startGoneTimer();
    }

    /**
     * After 5 seconds on the main thread it hides the vertical device name, and in landscape also
     * the progress bar. It does not cancel a previous timer itself; configurationChangedUI and
     * showGoneDeviceNameView do that before calling it.
     */
    public void startGoneTimer() {
        timerSubscription = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Skips the UI work if the activity is detached or finishing, since the timer can
                // fire after teardown.
                if (mActivity == null || mActivity.isFinishing()) return;

                tvVerticalDeviceName.setVisibility(GONE);
                if (isFullScreen()) {
                    llyProgress.setVisibility(GONE);
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("CameraPlayView--startGoneTimer--throwable = " + throwable.toString());
            }
        });
    }

    public boolean isFullScreen() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @OnClick({R.id.full_btn, R.id.play_back_btn, R.id.start_play_btn, R.id.repeat_btn, R.id.rl_play_view, R.id.full_video_btn, R.id.video_download})
    public void UIClick(View view) {
        switch (view.getId()) {
            // Only switches from portrait to landscape; this button does nothing in landscape.
            case R.id.full_btn:
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (mActivity != null) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                break;
            case R.id.play_back_btn:
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.repeat_btn:
                playCloudVideo(mVideoInfo);
                break;
            case R.id.rl_play_view:
                showGoneDeviceNameView();
                break;
            // Toggles pause and resume. When the end hint is visible, the player was reset on
            // completion, so the clip is replayed from the start instead of resumed.
            case R.id.start_play_btn:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        startPlayBtn.setImageResource(R.drawable.ic_move_detection_stop);
                    } else {
                        if (llPlayEndedHint.getVisibility() == View.VISIBLE) {
                            playCloudVideo(mVideoInfo);
                        } else {
                            // start() on a player that is not prepared throws
                            // IllegalStateException, which is caught here; a null clip leaves the
                            // button unchanged.
                            try {
                                if (mVideoInfo == null) {
                                    return;
                                }

                                startPlayBtn.setImageResource(R.drawable.ic_move_detection_play);
                                mediaPlayer.start();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            // Logs the click event, then asks the activity to start payment only when the user has
            // not bought, that is when getUserBuyOrder() is not 1.
            case R.id.full_video_btn:

                UmengUtils.noVipClickEvent();
                if (mActivity != null && mDeviceInfo != null) {
                    if (!(mDeviceInfo.getUserBuyOrder() == 1)) {
                        mActivity.payOrder();
                    }
                }
                break;
            // If a download record for this clip has already been shown, the download starts
            // directly. Otherwise a confirmation dialog is shown, and its text depends on whether
            // a mobile data connection is active.
            case R.id.video_download:
                if (DBHelper.getInstance().getMoveDetectionShowedDownload(mVideoInfo.getId()) != null) {
                    downloadVideo();
                } else {
                    NormalDialog normalDialog = new NormalDialog(context);
                    boolean isNetConnected = NetUtils.isMobileConnected(context);
                    if (isNetConnected) {
                        normalDialog.setContent(context.getString(R.string.safe401)).setConfirmTxt(context.getString(R.string.safe402));

                    } else {
                        normalDialog.setContent(context.getString(R.string.safe411)).setConfirmTxt(context.getString(R.string.safe412));
                    }
                    normalDialog.setConfirmListener(new NormalDialog.onConfirmListener() {
                        @Override
                        public void confirmClick() {
                            downloadVideo();
                        }
                    });
                    if (!normalDialog.isShowing() && context != null) {
                        normalDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Shows the start animation only when the mp4 is not already on disk, then broadcasts the
     * download with isShow true and asks the activity to show progress and start its screenshot
     * timer.
     */
    private void downloadVideo() {
        if (mActivity == null) return;
        if (mVideoInfo == null) {
            Logger.d("--mVideoInfo == null--");
            mActivity.showToast(R.string.safe407);
            return;
        }
        boolean isExists = MoveVideoUtils.isExistsDownloadFile(getContext().getApplicationContext(), mVideoInfo.getDeviceCode(), String.valueOf(mVideoInfo.getId()));
        if (!isExists) {
            mActivity.startShowAnimate();
        }
        downloadVideo(mVideoInfo, true);
        mActivity.showDownloadingData();
        mActivity.startScreenshotTimer();
    }

    /**
     * In landscape each tap toggles the name and progress bar, and the auto-hide is restarted only
     * when they become visible; in portrait the tap only cancels the pending hide.
     */
    private void showGoneDeviceNameView() {
        unSubscribe(timerSubscription);
        if (isFullScreen()) {
            if (tvVerticalDeviceName.getVisibility() == GONE) {
                tvVerticalDeviceName.setVisibility(VISIBLE);
                llyProgress.setVisibility(VISIBLE);
                startGoneTimer();
            } else {
                tvVerticalDeviceName.setVisibility(GONE);
                llyProgress.setVisibility(GONE);
            }
        }
    }

    /**
     * Updates the bar and the elapsed label ten times a second. Positions past the duration are
     * skipped so the bar never exceeds its max.
     */
    private void startSeekBarTimer() {
        unSubscribe(updateProgressSubscription);
        updateProgressSubscription = Observable.interval(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (mediaPlayer != null) {
                    if (mediaPlayer.getCurrentPosition() > mediaPlayer.getDuration()) return;
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    tvPlayTime.setText(DateUtils.getGapTime(mediaPlayer.getCurrentPosition()));
                }
            }

        });
    }

    /**
     * Every 200 ms adds a random 0 to 2 to the percentage; for example, 94 + 2 = 96, and the next
     * tick hides the loader because the value is no longer below 95.
     */
    private void startLoadTimer() {
        unSubscribe(LoadTimerSubscription);
        LoadTimerSubscription = Observable.interval(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (totalNum < 95) {
                    totalNum += rand.nextInt(3);
                    tvLoading.setText(totalNum + "%");
                } else {
                    dismissPlayLoading();
                }
            }

        });
    }

    /**
     * Disables the play button until preparation finishes, hides the end hint, restarts the
     * percentage at 0 and starts the frame animation; the image's drawable must be an
     * AnimationDrawable for the cast.
     */
    public void showPlayLoading() {
        startPlayBtn.setEnabled(false);
        llLoading.setVisibility(VISIBLE);
        llPlayEndedHint.setVisibility(GONE);
        totalNum = 0;
        tvLoading.setText(totalNum + "%");
        mAnimLoading = (AnimationDrawable) ivAnimLoading.getDrawable();
        mAnimLoading.start();
        startLoadTimer();
    }

    /**
     * Stops the animation only if it is running, so repeated calls from several callbacks are
     * harmless.
     */
    public void dismissPlayLoading() {
        llLoading.setVisibility(GONE);
        if (mAnimLoading != null && mAnimLoading.isRunning()) {
            mAnimLoading.stop();
            ivAnimLoading.clearAnimation();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = new Surface(surface);
        mediaPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * The placeholder replaces the hidden video only outside landscape.
     */
    private void goneTextureView() {
        mTextureView.setVisibility(GONE);
        if (isFullScreen()) {
            ivMoveDetectionEmpty.setVisibility(GONE);
        } else {
            ivMoveDetectionEmpty.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.d("--onCompletion--isFirstCompletion = " + isFirstCompletion);
        goneTextureView();
        unSubscribe(LoadTimerSubscription);
        unSubscribe(updateProgressSubscription);
        if (isFirstCompletion) {
            isFirstCompletion = false;
            startPlayBtn.setImageResource(R.drawable.ic_move_detection_stop);

            if (mVideoInfo != null) {
                // A positive position shows the full duration as the elapsed time; a negative
                // duration falls back to zero.
                int currentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(currentPosition);
                if (currentPosition > 0) {
                    if (mediaPlayer.getDuration() < 0) {
                        seekBar.setProgress(0);
                        tvPlayTime.setText("00:00");
                    } else {
                        String gapTime = DateUtils.getGapTime(mediaPlayer.getDuration());
                        tvPlayTime.setText(gapTime);
                    }
                }
            }
            updatePlayEndHintUI();
            llPlayEndedHint.setVisibility(View.VISIBLE);
            dismissPlayLoading();
            mp.reset();
        }
    }

    /**
     * Pauses only an active playback and swaps the icon so the next button press resumes it.
     */
    public void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            startPlayBtn.setImageResource(R.drawable.ic_move_detection_stop);
        }
    }

    public void onResume() {

    }

    public void playCloudVideo(VideoInfo videoInfo) {
        Logger.e("MoveDetectionPlayView----videoInfo=" + videoInfo);
        goneTextureView();
        // A null clip shows the offline toast only when there is no network; online, a null clip
        // returns silently.
        if (videoInfo == null && !NetUtils.isNetworkConnected()) {
            if (mActivity != null) {
                mActivity.showToast(R.string.safe482);
            }
            return;
        }
        String playUrl;
        if (videoInfo == null) return;
        boolean mp4VideoFliePath = MoveVideoUtils.isExistsDownloadFile(getContext().getApplicationContext(), videoInfo.getDeviceCode(), String.valueOf(videoInfo.getId()));
        boolean isCacheExit = MoveVideoUtils.isExistsDownloadCacheFile(getContext().getApplicationContext(), videoInfo.getDeviceCode(), String.valueOf(videoInfo.getId()));

        // Being offline fails only when neither the mp4 nor the m3u8 cache exists locally.
        if (!NetUtils.isNetworkConnected() && !isCacheExit && !mp4VideoFliePath) {
            if (mActivity != null) {
                mActivity.showToast(R.string.safe482);
            }
            return;
        }
        // Recorded before the URL check, so a clip with no usable URL still becomes the current
        // clip.
        mVideoInfo = videoInfo;

        if (mp4VideoFliePath) {
            playUrl = MoveVideoUtils.getMp4VideoFliePath(getContext().getApplicationContext(), videoInfo.getDeviceCode(), String.valueOf(videoInfo.getId()));
        } else if (isCacheExit) {
            // The m3u8 cache is not passed as a file path; it is served by an HTTP server
            // listening on this device.
            playUrl = String.format("http://127.0.0.1:%d/%s", M3u8Constant.PORT, MoveVideoUtils.getM3u8VideoFilePath(getContext().getApplicationContext(), videoInfo.getDeviceCode(), String.valueOf(videoInfo.getId())));
        } else {
            if (!TextUtils.isEmpty(videoInfo.getmUrl())) {
                playUrl = videoInfo.getmUrl();
            } else {
                playUrl = videoInfo.getM6Url();
            }
        }
        LogUtil.e("MoveDetectionPlayView---playUrl:" + playUrl);
        if (!TextUtils.isEmpty(playUrl)) {

            // The player is reset before setDataSource because that call is only allowed in the
            // idle state; isFirstCompletion is re-armed so that this clip's end is handled.
            showPlayLoading();
            initSeekBar();
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            unSubscribe(updateProgressSubscription);
            isFirstCompletion = true;
            Logger.e("MoveDetectionPlayView----playUrl=" + playUrl);
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    try {
                        repeatBtn.setVisibility(View.VISIBLE);
                        videoDownLoad.setVisibility(GONE);
                        mediaPlayer.setDataSource(mActivity, Uri.parse(playUrl));
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        onCompletion(mediaPlayer);
                        startPlayBtn.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Marks that the date changed so a later loadFail clears the player, shows the repeat control,
     * and pauses the current clip if one is loaded.
     */
    public void updateDate(String date) {
        this.isSwitchDate = true;
        videoDownLoad.setVisibility(View.GONE);
        repeatBtn.setVisibility(View.VISIBLE);
        if (fullVideoBtn.getVisibility() == VISIBLE) {
            emptyView.setVisibility(VISIBLE);
        }
        if (mVideoInfo != null) {
            onPause();
        }
    }

    /**
     * Clears the player only after a date switch; other load failures leave the current clip in
     * place.
     */
    public void loadFail() {
        if (isSwitchDate) {
            onEmpty();
        }
    }

    /**
     * Stops a loaded clip through onStop, or just hides the loader when none is loaded, then
     * forgets the clip and resets the progress display.
     */
    public void onEmpty() {
        if (mVideoInfo != null) {
            onStop();
        } else {
            dismissPlayLoading();
        }
        mVideoInfo = null;
        initSeekBar();
        repeatBtn.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * After onCompletion, the time and bar are forced to zero, overriding the full-duration label
     * onCompletion may have set.
     */
    public void onStop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            onCompletion(mediaPlayer);
            tvPlayTime.setText("00:00");
            seekBar.setProgress(0);
        }
    }

    /**
     * Detaches the surface and listeners before reset and release so no callback reaches this view
     * after the player is gone.
     */
    private void mediaPlayerRelease() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.setSurface(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Cancels all three timers and releases the player before the superclass teardown, and
     * detaches the activity last; afterwards mediaPlayer is null and the null checks keep playback
     * calls from using it.
     */
    @Override
    public void setDestroy() {
        unSubscribe(timerSubscription);
        unSubscribe(LoadTimerSubscription);
        unSubscribe(updateProgressSubscription);
        mTextureView.setOnSingleTapListener(null);
        mediaPlayerRelease();
        super.setDestroy();
        setActivity(null);
    }

    @Override
    public void onSingleTap() {
        showGoneDeviceNameView();
    }

    /**
     * Builds the download record: urlType 0 means the M6 URL is used, 1 means getmUrl, with the
     * same preference as playback. The state starts at 0, the device name is looked up by code
     * when known, and the duration is whatever onPrepared stored. The record is then sent as a
     * broadcast together with the isShow flag.
     */
    private void downloadVideo(VideoInfo videoInfo, boolean isShow) {
        MoveDetectionDownloadInfo info = new MoveDetectionDownloadInfo();
        if (TextUtils.isEmpty(videoInfo.getmUrl())) {
            info.setUrl(videoInfo.getM6Url());
            info.setUrlType(0);
        } else {
            info.setUrl(videoInfo.getmUrl());
            info.setUrlType(1);
        }
        info.setState(0);
        info.setDeviceCode(videoInfo.getDeviceCode());
        DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.getDeviceByDeviceCode(videoInfo.getDeviceCode());
        if (deviceInfo != null) {
            info.setDeviceName(deviceInfo.getDeviceName());
        }
        if (isShow) {
            info.setIsShow(true);
        }
        info.setUserCode(Http.getUserCode());
        info.setId(videoInfo.getId());
        info.setStartTime(videoInfo.getStartTime());
        info.setPicUrl(videoInfo.getmPictureUrl());
        info.setDuration(videoInfo.getDuration());
        Log.e("zxy", "下载对象" + info);
        mContext.sendBroadcast(new Intent("com.hle.lhzmDOWNLOAD_CLOUD_VIDEO_TASK").putExtra("isShow", isShow).putExtra("moveDetectionVideoDownloadInfo", info));
    }

}
