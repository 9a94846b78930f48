/*
 * Connects a CameraPlayActivity to the views of its layout and routes their taps to the activity.
 * The constructor looks up each view by id in a source view tree, checks its type against the
 * matching activity field and assigns it there. For 31 of these views it also installs a
 * debouncing click listener that forwards the tapped view to one of four activity methods
 * (UIClick, onModeViewClicked, onViewClicked or onModeClicked), and it keeps that view in a
 * private field of its own. unbind undoes both halves: it nulls every activity field the
 * constructor set and removes the listener from each kept view, and it may run only once per
 * instance.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.NewMediaCodecMonitor;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Each instance serves one activity and one view tree. It holds view references only between
 * construction and unbind.
 */
public class CameraPlayActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views. The constructor sets it, and unbind nulls it and
     * uses that null to refuse a second call.
     */
    private CameraPlayActivity target;

    /**
     * Each of these 31 fields keeps a view that was given a click listener, so that unbind can
     * later remove that listener. Views bound without a listener are not kept here, only in the
     * activity's fields. Adding a clickable view therefore takes three steps: a field here, the
     * assignment in the constructor and the clearing pair in unbind.
     */
    private View view7f090546;
    private View view7f090523;
    private View view7f090524;
    private View view7f09058e;
    private View view7f09058f;
    private View view7f0904bb;
    private View view7f090df5;
    private View view7f090a01;
    private View view7f09057d;
    private View view7f09057c;
    private View view7f090a74;
    private View view7f090684;
    private View view7f090644;
    private View view7f090a70;
    private View view7f090645;
    private View view7f090685;
    private View view7f0904b9;
    private View view7f09053c;
    private View view7f09068d;
    private View view7f090a6e;
    private View view7f090a73;
    private View view7f09065e;
    private View view7f090501;
    private View view7f090573;
    private View view7f0904d9;
    private View view7f090585;
    private View view7f09093f;
    private View view7f090646;
    private View view7f090e04;
    private View view7f090686;
    private View view7f090c58;

    /**
     * Binds against the activity's window decor view, which contains the content set on the
     * activity. This form works only after the layout has been placed in the window; if it is
     * called earlier, the first required lookup finds nothing and throws.
     */
    public CameraPlayActivity_ViewBinding(CameraPlayActivity target) {
        // Delegates to the two-argument form, so both entry points share one binding sequence.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view. target is final because every anonymous listener below
     * captures it. As a result, each listened-to view indirectly holds the activity until unbind
     * clears that view's listener.
     */
    public CameraPlayActivity_ViewBinding(final CameraPlayActivity target, View source) {
        // Set before any lookup. If a lookup throws part way through, the activity keeps the
        // fields already assigned, and no binding object is returned to the caller that could
        // unbind them.
        this.target = target;

        // Scratch variable reused by each block that needs both the raw view (to attach and later
        // remove a listener) and its typed form for the activity field.
        View view;
        // Pattern for every clickable view: findRequiredView throws, with the quoted description
        // in its message, if the id is absent from the tree. castView then checks the type for the
        // field, the raw view is kept in its own field, and a listener is attached. Example: if
        // the layout lacks iv_record_video, binding stops right here with an error naming
        // mIvRecordVideo and UIClick, and none of the later fields are set.
        view = Utils.findRequiredView(source, R.id.iv_record_video, "field 'mIvRecordVideo' and method 'UIClick'");
        target.mIvRecordVideo = Utils.castView(view, R.id.iv_record_video, "field 'mIvRecordVideo'", ImageView.class);
        view7f090546 = view;
        // The debouncing listener takes a click only when no other debounced click is pending.
        // After one is taken, taps on any such listener are ignored until a re-enable task posted
        // to the main thread runs, so a fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view itself is passed on. UIClick serves 13 different views in this
                // binding and receives whichever one was tapped.
                target.UIClick(v);
            }
        });
        // mIvListen and ivListenFull are separate views, each with its own listener and kept
        // field, and both report to UIClick.
        view = Utils.findRequiredView(source, R.id.iv_listen, "field 'mIvListen' and method 'UIClick'");
        target.mIvListen = Utils.castView(view, R.id.iv_listen, "field 'mIvListen'", ImageView.class);
        view7f090523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_listen_full, "field 'ivListenFull' and method 'UIClick'");
        target.ivListenFull = Utils.castView(view, R.id.iv_listen_full, "field 'ivListenFull'", ImageView.class);
        view7f090524 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // The talk-back views go to onModeViewClicked rather than UIClick. That handler serves
        // five views here: this pair, the two speak-full views and iv_storage.
        view = Utils.findRequiredView(source, R.id.iv_talk_back, "field 'mIvTalkBack' and method 'onModeViewClicked'");
        target.mIvTalkBack =
                Utils.castView(view, R.id.iv_talk_back, "field 'mIvTalkBack'", ImageView.class);
        view7f09058e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeViewClicked(v);
            }
        });
        // A view distinct from mIvTalkBack with its own listener and kept field. Both report to
        // the same handler, which tells them apart only by the view object it receives.
        view = Utils.findRequiredView(source, R.id.iv_talk_back_ing, "field 'mIvTalkBackIng' and method 'onModeViewClicked'");
        target.mIvTalkBackIng =
                Utils.castView(view, R.id.iv_talk_back_ing, "field 'mIvTalkBackIng'", ImageView.class);
        view7f09058f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeViewClicked(v);
            }
        });
        // The capture icon joins the UIClick group, alongside the record and listen icons above.
        view = Utils.findRequiredView(source, R.id.iv_capture, "field 'mIvCapture' and method 'UIClick'");
        target.mIvCapture = Utils.castView(view, R.id.iv_capture, "field 'mIvCapture'", ImageView.class);
        view7f0904bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // The two monitor views are bound by type only and get no listener, so this class keeps
        // nothing of them beyond the activity fields. findRequiredViewAsType performs the lookup
        // and the type check of the two-step form in a single call.
        target.mSvSoftMonitor =
                Utils.findRequiredViewAsType(source, R.id.sv_soft_monitor, "field 'mSvSoftMonitor'", Monitor.class);
        // The element at sv_hard_monitor must be a NewMediaCodecMonitor or a subclass of it;
        // otherwise the type check throws and binding stops here.
        target.mSvHardMonitor = Utils.findRequiredViewAsType(source,
                R.id.sv_hard_monitor, "field 'mSvHardMonitor'", NewMediaCodecMonitor.class);
        // The play container and the left-top panels are bound without listeners. The activity
        // reaches them only through these fields, which unbind resets to null.
        target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play,
                "field 'mRlPlay'", RelativeLayout.class);
        target.mLlLeftTopSvHard = Utils.findRequiredViewAsType(source,
                R.id.ll_sv_hard, "field 'mLlLeftTopSvHard'", LinearLayout.class);
        target.mLlLeftTopSvSoft = Utils.findRequiredViewAsType(source,
                R.id.ll_sv_soft, "field 'mLlLeftTopSvSoft'", LinearLayout.class);
        target.mRlLeftTop = Utils.findRequiredViewAsType(source, R.id.rl_left_top,
                "field 'mRlLeftTop'", RelativeLayout.class);
        // The speak-full pair repeats the talk-back arrangement: two views, each with its own
        // listener and kept field, both going to onModeViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_speak_full, "field 'mIvSpeakFull' and method 'onModeViewClicked'");
        target.mIvSpeakFull =
                Utils.castView(view, R.id.iv_speak_full, "field 'mIvSpeakFull'", ImageView.class);
        view7f09057c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeViewClicked(v);
            }
        });
        // Kept in view7f09057d, while its partner above went into view7f09057c. unbind clears
        // both, so the pairing of field and view matters only for consistency.
        view = Utils.findRequiredView(source, R.id.iv_speak_full_ing, "field 'mIvSpeakFullIng' and method 'onModeViewClicked'");
        target.mIvSpeakFullIng =
                Utils.castView(view, R.id.iv_speak_full_ing, "field 'mIvSpeakFullIng'", ImageView.class);
        view7f09057d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeViewClicked(v);
            }
        });
        // The camera-full and picture-full icons go to UIClick, like mIvCapture and
        // mIvRecordVideo.
        view = Utils.findRequiredView(source, R.id.iv_camera_full, "field 'mIvCameraFull' and method 'UIClick'");
        target.mIvCameraFull =
                Utils.castView(view, R.id.iv_camera_full, "field 'mIvCameraFull'", ImageView.class);
        view7f0904b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_picture_full, "field 'mIvPictureFull' and method 'UIClick'");
        target.mIvPictureFull =
                Utils.castView(view, R.id.iv_picture_full, "field 'mIvPictureFull'", ImageView.class);
        view7f09053c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // Three control bars. mLlbotControl is checked as a RelativeLayout while the other two are
        // LinearLayout, so each id must use exactly that kind of layout, or a subclass of it.
        target.mLlBottomControl = Utils.findRequiredViewAsType(source,
                R.id.ll_bottom_control, "field 'mLlBottomControl'", LinearLayout.class);
        target.mLlTopControl = Utils.findRequiredViewAsType(source,
                R.id.ll_top_control, "field 'mLlTopControl'", LinearLayout.class);
        target.mLlbotControl = Utils.findRequiredViewAsType(source,
                R.id.ll_bot_control, "field 'mLlbotControl'", RelativeLayout.class);
        target.mTvControlName =
                Utils.findRequiredViewAsType(source, R.id.tv_control_name, "field 'mTvControlName'", TextView.class);
        // A whole LinearLayout, rather than an icon, serves as the tap target here and forwards to
        // UIClick.
        view = Utils.findRequiredView(source, R.id.ll_left_top_offline,
                "field 'mLlLeftTopOffline' and method 'UIClick'");
        target.mLlLeftTopOffline = Utils.castView(view, R.id.ll_left_top_offline,
                "field 'mLlLeftTopOffline'", LinearLayout.class);
        view7f09068d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // The recording views (container, text, progress bar, icon) get no listeners from this
        // binding.
        target.mLayoutRecording = Utils.findRequiredViewAsType(source,
                R.id.layoutRecording, "field 'mLayoutRecording'", LinearLayout.class);
        target.mTvRecording =
                Utils.findRequiredViewAsType(source, R.id.tvRecording, "field 'mTvRecording'", TextView.class);
        target.mPbRec = Utils.findRequiredViewAsType(source, R.id.pb_rec,
                "field 'mPbRec'", ProgressBar.class);
        target.mIvRec =
                Utils.findRequiredViewAsType(source, R.id.iv_rec, "field 'mIvRec'", ImageView.class);
        // The indicator and the pager are bound independently, and this class does not connect
        // them to each other.
        target.mIndecator = Utils.findRequiredViewAsType(source,
                R.id.indecator, "field 'mIndecator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source,
                R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.ivWifiStrength = Utils.findRequiredViewAsType(source,
                R.id.iv_wifi_strength, "field 'ivWifiStrength'", ImageView.class);
        target.mIlFullPic = Utils.findRequiredViewAsType(source,
                R.id.ll_full_pic, "field 'mIlFullPic'", RelativeLayout.class);
        target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice,
                "field 'llVoice'", RelativeLayout.class);
        // These four lookups skip the type check, so the activity fields receive a plain View. Any
        // kind of view at these ids satisfies them, and only a missing id throws.
        target.viewHead = Utils.findRequiredView(source, R.id.view_head,
                "field 'viewHead'");
        target.viewAuto = Utils.findRequiredView(source, R.id.view_auto,
                "field 'viewAuto'");
        target.viewMicro = Utils.findRequiredView(source, R.id.view_micro,
                "field 'viewMicro'");
        target.viewTiming = Utils.findRequiredView(source, R.id.view_timing,
                "field 'viewTiming'");
        // ivSetting gets no listener; the rl_setting view below is the one that takes the click.
        target.ivSetting =
                Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        // One of only two views routed to onViewClicked; the other is iv_sense.
        view = Utils.findRequiredView(source, R.id.rl_setting,
                "field 'rlSetting' and method 'onViewClicked'");
        target.rlSetting = Utils.castView(view, R.id.rl_setting,
                "field 'rlSetting'", RelativeLayout.class);
        view7f090a01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Taken as an untyped View, like spot at the end, so only its presence is checked.
        target.firmwareUpgrade = Utils.findRequiredView(source, R.id.firmware_upgrade, "field 'firmwareUpgrade'");
        target.mTvDefinition =
                Utils.findRequiredViewAsType(source, R.id.tv_definition, "field 'mTvDefinition'", TextView.class);
        // The standard and super definition options are text views acting as tap targets. Together
        // with ll_definition further down, they go to UIClick.
        view = Utils.findRequiredView(source, R.id.tv_standard_definition,
                "field 'tvStandardDefinition' and method 'UIClick'");
        target.tvStandardDefinition = Utils.castView(view, R.id.tv_standard_definition,
                "field 'tvStandardDefinition'", TextView.class);
        view7f090df5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // Id and field name are used exactly as spelled, and the layout and activity must match
        // them character for character.
        view = Utils.findRequiredView(source, R.id.tv_super_definitio,
                "field 'tvSuperDefinitio' and method 'UIClick'");
        target.tvSuperDefinitio = Utils.castView(view, R.id.tv_super_definitio,
                "field 'tvSuperDefinitio'", TextView.class);
        view7f090e04 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.rlSpeakFull = Utils.findRequiredViewAsType(source,
                R.id.rl_speak_full, "field 'rlSpeakFull'", RelativeLayout.class);
        // ivControlBack forwards to UIClick like the other icons in that group.
        view = Utils.findRequiredView(source, R.id.iv_control_back,
                "field 'ivControlBack' and method 'UIClick'");
        target.ivControlBack = Utils.castView(view, R.id.iv_control_back,
                "field 'ivControlBack'", ImageView.class);
        view7f0904d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // The second and last onViewClicked view. That method serves only rl_setting and iv_sense.
        view = Utils.findRequiredView(source, R.id.iv_sense,
                "field 'ivSense' and method 'onViewClicked'");
        target.ivSense =
                Utils.castView(view, R.id.iv_sense, "field 'ivSense'", ImageView.class);
        view7f090573 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivFull is the last icon in this stretch to go to UIClick; the two containers after it
        // take no clicks.
        view = Utils.findRequiredView(source, R.id.iv_full,
                "field 'ivFull' and method 'UIClick'");
        target.ivFull = Utils.castView(view, R.id.iv_full,
                "field 'ivFull'", ImageView.class);
        view7f090501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.llSpeak = Utils.findRequiredViewAsType(source,
                R.id.ll_speak, "field 'llSpeak'", RelativeLayout.class);
        target.llPicture = Utils.findRequiredViewAsType(source,
                R.id.ll_picture, "field 'llPicture'", RelativeLayout.class);
        // iv_storage is the fifth onModeViewClicked view, placed between two containers that have
        // no listeners.
        view = Utils.findRequiredView(source, R.id.iv_storage,
                "field 'ivStorage' and method 'onModeViewClicked'");
        target.ivStorage = Utils.castView(view, R.id.iv_storage,
                "field 'ivStorage'", ImageView.class);
        view7f090585 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeViewClicked(v);
            }
        });
        target.llStorage = Utils.findRequiredViewAsType(source,
                R.id.ll_storage, "field 'llStorage'", RelativeLayout.class);
        // Seek bars are bound as SeekBar with no listener from this class; seekbarDelay and
        // seekbarDelayPir follow the same rule.
        target.seekbarBrightness = Utils.findRequiredViewAsType(source,
                R.id.seekbar_brightness, "field 'seekbarBrightness'", SeekBar.class);
        // The auto, micor and timing groups each repeat one shape: a back icon, an open-time text,
        // a clickable open-time row, another back icon, a close-time text and a clickable
        // close-time row. In each group, only the two rows get listeners.
        target.ivBack2 =
                Utils.findRequiredViewAsType(source, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
        target.tvOpenTimeAuto = Utils.findRequiredViewAsType(source,
                R.id.tv_open_time_auto, "field 'tvOpenTimeAuto'", TextView.class);
        // onModeClicked serves 11 views in total: the six time rows, the loading overlay and the
        // four sdb buttons.
        view = Utils.findRequiredView(source, R.id.ll_help_open_time_auto,
                "field 'llHelpOpenTimeAuto' and method 'onModeClicked'");
        target.llHelpOpenTimeAuto = Utils.castView(view, R.id.ll_help_open_time_auto,
                "field 'llHelpOpenTimeAuto'", RelativeLayout.class);
        view7f090684 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeClicked(v);
            }
        });
        target.ivBack3 =
                Utils.findRequiredViewAsType(source, R.id.iv_back3, "field 'ivBack3'", ImageView.class);
        target.tvCloseTimeAuto = Utils.findRequiredViewAsType(source,
                R.id.tv_close_time_auto, "field 'tvCloseTimeAuto'", TextView.class);
        // The close-time row of the auto group. It gets a listener, while ivBack3 and
        // tvCloseTimeAuto just above stay plain.
        view = Utils.findRequiredView(source, R.id.ll_close_time_auto,
                "field 'llCloseTimeAuto' and method 'onModeClicked'");
        target.llCloseTimeAuto = Utils.castView(view, R.id.ll_close_time_auto,
                "field 'llCloseTimeAuto'", RelativeLayout.class);
        view7f090644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeClicked(v);
            }
        });
        // The delay texts and seek bar sit between the auto and micor groups and are bound without
        // listeners.
        target.tvDelayStart =
                Utils.findRequiredViewAsType(source, R.id.tv_delay_start, "field 'tvDelayStart'", TextView.class);
        target.tvDelayEnd =
                Utils.findRequiredViewAsType(source, R.id.tv_delay_end, "field 'tvDelayEnd'", TextView.class);
        target.seekbarDelay = Utils.findRequiredViewAsType(source,
                R.id.seekbar_delay, "field 'seekbarDelay'", SeekBar.class);
        target.ivBack4 =
                Utils.findRequiredViewAsType(source, R.id.iv_back4, "field 'ivBack4'", ImageView.class);
        target.tvOpenTimeMicro = Utils.findRequiredViewAsType(source,
                R.id.tv_open_time_micro, "field 'tvOpenTimeMicro'", TextView.class);
        // The micor group has the same six-view shape as the auto group, with ids and field names
        // taken exactly as written.
        view = Utils.findRequiredView(source, R.id.ll_help_open_time_micor,
                "field 'llHelpOpenTimeMicor' and method 'onModeClicked'");
        target.llHelpOpenTimeMicor = Utils.castView(view, R.id.ll_help_open_time_micor,
                "field 'llHelpOpenTimeMicor'", RelativeLayout.class);
        view7f090685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeClicked(v);
            }
        });
        target.ivBack5 =
                Utils.findRequiredViewAsType(source, R.id.iv_back5, "field 'ivBack5'", ImageView.class);
        target.tvCloseTimeMicro = Utils.findRequiredViewAsType(source,
                R.id.tv_close_time_micro, "field 'tvCloseTimeMicro'", TextView.class);
        // The close-time row of the micor group, again routed to onModeClicked.
        view = Utils.findRequiredView(source, R.id.ll_close_time_micor,
                "field 'llCloseTimeMicor' and method 'onModeClicked'");
        target.llCloseTimeMicor = Utils.castView(view, R.id.ll_close_time_micor,
                "field 'llCloseTimeMicor'", RelativeLayout.class);
        view7f090645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeClicked(v);
            }
        });
        target.ivBack6 =
                Utils.findRequiredViewAsType(source, R.id.iv_back6, "field 'ivBack6'", ImageView.class);
        target.tvOpenTimeTiming = Utils.findRequiredViewAsType(source,
                R.id.tv_open_time_timing, "field 'tvOpenTimeTiming'", TextView.class);
        // The open-time row of the timing group. Its id lacks the "time" part that the other two
        // open-time ids carry, so it must be matched exactly when the layout is edited.
        view = Utils.findRequiredView(source, R.id.ll_help_open_timing,
                "field 'llHelpOpenTiming' and method 'onModeClicked'");
        target.llHelpOpenTiming = Utils.castView(view, R.id.ll_help_open_timing,
                "field 'llHelpOpenTiming'", RelativeLayout.class);
        view7f090686 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeClicked(v);
            }
        });
        target.ivBack7 =
                Utils.findRequiredViewAsType(source, R.id.iv_back7, "field 'ivBack7'", ImageView.class);
        target.tvCloseTimeTiming = Utils.findRequiredViewAsType(source,
                R.id.tv_close_time_timing, "field 'tvCloseTimeTiming'", TextView.class);
        // The last of the six time rows. With it, each of the three groups has one open-time and
        // one close-time row on onModeClicked.
        view = Utils.findRequiredView(source, R.id.ll_close_time_timing,
                "field 'llCloseTimeTiming' and method 'onModeClicked'");
        target.llCloseTimeTiming = Utils.castView(view, R.id.ll_close_time_timing,
                "field 'llCloseTimeTiming'", RelativeLayout.class);
        view7f090646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeClicked(v);
            }
        });
        // Four switch containers, bound without listeners. The clickable buttons carrying the same
        // mode names are the sdb views further down.
        target.llManualSwitch = Utils.findRequiredViewAsType(source,
                R.id.ll_manual_switch, "field 'llManualSwitch'", LinearLayout.class);
        target.llAutomaticSwitch = Utils.findRequiredViewAsType(source,
                R.id.ll_automatic_switch, "field 'llAutomaticSwitch'", LinearLayout.class);
        target.llSmallSwitch = Utils.findRequiredViewAsType(source,
                R.id.ll_small_switch, "field 'llSmallSwitch'", LinearLayout.class);
        target.llTimingSwitch = Utils.findRequiredViewAsType(source,
                R.id.ll_timing_switch, "field 'llTimingSwitch'", LinearLayout.class);
        // A SeekBar separate from seekbarDelay, with its own id and field.
        target.seekbarDelayPir = Utils.findRequiredViewAsType(source,
                R.id.seekbar_delay_pir, "field 'seekbarDelayPir'", SeekBar.class);
        target.tvBrightness =
                Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tvBrightness'", TextView.class);
        target.tvAutoDelay =
                Utils.findRequiredViewAsType(source, R.id.tv_auto_delay, "field 'tvAutoDelay'", TextView.class);
        target.tvMicroDelay =
                Utils.findRequiredViewAsType(source, R.id.tv_micro_delay, "field 'tvMicroDelay'", TextView.class);
        target.ivSpeakOpen =
                Utils.findRequiredViewAsType(source, R.id.iv_speak_open, "field 'ivSpeakOpen'", ImageView.class);
        // The whole definition container is a UIClick target, in addition to the two option texts
        // bound earlier.
        view = Utils.findRequiredView(source, R.id.ll_definition,
                "field 'llDefinition' and method 'UIClick'");
        target.llDefinition = Utils.castView(view, R.id.ll_definition,
                "field 'llDefinition'", LinearLayout.class);
        view7f09065e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.ivCaptureInfo =
                Utils.findRequiredViewAsType(source, R.id.iv_capture_info, "field 'ivCaptureInfo'", ImageView.class);
        target.tvCaptureInfo =
                Utils.findRequiredViewAsType(source, R.id.tv_capture_info, "field 'tvCaptureInfo'", TextView.class);
        // tv_capture_into takes clicks, while the capture info icon and text just above do not.
        view = Utils.findRequiredView(source, R.id.tv_capture_into,
                "field 'tvCaptureInto' and method 'UIClick'");
        target.tvCaptureInto = Utils.castView(view, R.id.tv_capture_into,
                "field 'tvCaptureInto'", TextView.class);
        view7f090c58 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // The capture hint and the four capture loading icons get no listeners. The plain and
        // full-screen loading icons are four separate fields.
        target.captureHint = Utils.findRequiredViewAsType(source,
                R.id.capture_hint, "field 'captureHint'", LinearLayout.class);
        target.ivCaptureLoading = Utils.findRequiredViewAsType(source,
                R.id.iv_capture_loading, "field 'ivCaptureLoading'", ImageView.class);
        target.ivCaptureLoadingFinish = Utils.findRequiredViewAsType(source,
                R.id.iv_capture_loading_finish, "field 'ivCaptureLoadingFinish'", ImageView.class);
        target.ivCaptureFullLoading = Utils.findRequiredViewAsType(source,
                R.id.iv_capture_full_loading, "field 'ivCaptureFullLoading'", ImageView.class);
        target.ivCaptureFullLoadingFinish = Utils.findRequiredViewAsType(source,
                R.id.iv_capture_full_loading_finish, "field 'ivCaptureFullLoadingFinish'", ImageView.class);
        target.tvProposal =
                Utils.findRequiredViewAsType(source, R.id.tv_proposal, "field 'tvProposal'", TextView.class);
        // tvDeviceNotOnlineRefresh gets no listener from this binding, unlike ll_left_top_offline,
        // which forwards to UIClick.
        target.tvDeviceNotOnlineRefresh = Utils.findRequiredViewAsType(source,
                R.id.tv_device_not_online_refresh, "field 'tvDeviceNotOnlineRefresh'", TextView.class);
        target.llDeviceNotOnlineHint = Utils.findRequiredViewAsType(source,
                R.id.ll_device_not_online_hint, "field 'llDeviceNotOnlineHint'", LinearLayout.class);
        // Title and container pairs for the manual, auto, dim and timing sections. titleAutoSwitch
        // is checked as a LinearLayout while the other three titles are RelativeLayout, so
        // changing a title's layout kind means changing its activity field type to match.
        target.titleManualSwitch = Utils.findRequiredViewAsType(source,
                R.id.title_manual_switch, "field 'titleManualSwitch'", RelativeLayout.class);
        target.llManualSwitchAll = Utils.findRequiredViewAsType(source,
                R.id.ll_manual_switch_all, "field 'llManualSwitchAll'", LinearLayout.class);
        target.titleAutoSwitch = Utils.findRequiredViewAsType(source,
                R.id.title_auto_switch, "field 'titleAutoSwitch'", LinearLayout.class);
        target.llAutoSwitchAll = Utils.findRequiredViewAsType(source,
                R.id.ll_auto_switch_all, "field 'llAutoSwitchAll'", LinearLayout.class);
        target.smallSwitch =
                Utils.findRequiredViewAsType(source, R.id.small_switch, "field 'smallSwitch'", TextView.class);
        target.titleDimSwitch = Utils.findRequiredViewAsType(source,
                R.id.title_dim_switch, "field 'titleDimSwitch'", RelativeLayout.class);
        target.llDimSwitchAll = Utils.findRequiredViewAsType(source,
                R.id.ll_dim_switch_all, "field 'llDimSwitchAll'", LinearLayout.class);
        target.titleTimingSwitch = Utils.findRequiredViewAsType(source,
                R.id.title_timing_switch, "field 'titleTimingSwitch'", RelativeLayout.class);
        target.llTimingSwitchAll = Utils.findRequiredViewAsType(source,
                R.id.ll_timing_switch_all, "field 'llTimingSwitchAll'", LinearLayout.class);
        // The loading text and animation views are bound without listeners.
        target.tvLoadingCenter =
                Utils.findRequiredViewAsType(source, R.id.tv_loading_center, "field 'tvLoadingCenter'", TextView.class);
        target.llLoadingVideo = Utils.findRequiredViewAsType(source,
                R.id.ll_loading_video, "field 'llLoadingVideo'", LinearLayout.class);
        target.animLoadingVideo = Utils.findRequiredViewAsType(source,
                R.id.anim_loading_video, "field 'animLoadingVideo'", ImageView.class);
        // Unlike the loading text and animation above, the overlay container takes clicks and
        // sends them to onModeClicked.
        view = Utils.findRequiredView(source, R.id.rl_all_loading_view,
                "field 'rlAllLoadingView' and method 'onModeClicked'");
        target.rlAllLoadingView = Utils.castView(view, R.id.rl_all_loading_view,
                "field 'rlAllLoadingView'", RelativeLayout.class);
        view7f09093f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeClicked(v);
            }
        });
        // The four SettingDeviceButton views all forward to onModeClicked. Each must be that class
        // or a subclass in the layout, or the type check throws.
        view = Utils.findRequiredView(source, R.id.sdb_manual,
                "field 'mSdbManual' and method 'onModeClicked'");
        target.mSdbManual = Utils.castView(view, R.id.sdb_manual,
                "field 'mSdbManual'", SettingDeviceButton.class);
        view7f090a70 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeClicked(v);
            }
        });
        // Same handler and the same field-plus-listener shape as mSdbManual.
        view = Utils.findRequiredView(source, R.id.sdb_automatic,
                "field 'mSdbAutomatic' and method 'onModeClicked'");
        target.mSdbAutomatic = Utils.castView(view, R.id.sdb_automatic,
                "field 'mSdbAutomatic'", SettingDeviceButton.class);
        view7f090a6e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sdb_small,
                "field 'mSdbSmall' and method 'onModeClicked'");
        target.mSdbSmall = Utils.castView(view, R.id.sdb_small,
                "field 'mSdbSmall'", SettingDeviceButton.class);
        view7f090a73 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeClicked(v);
            }
        });
        // The last listened view in the constructor. Its kept field is cleared last in unbind.
        view = Utils.findRequiredView(source, R.id.sdb_timing,
                "field 'mSdbTiming' and method 'onModeClicked'");
        target.mSdbTiming = Utils.castView(view, R.id.sdb_timing,
                "field 'mSdbTiming'", SettingDeviceButton.class);
        view7f090a74 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModeClicked(v);
            }
        });
        // The three date texts carry no listener.
        target.dateDimOff =
                Utils.findRequiredViewAsType(source, R.id.date_dim_off, "field 'dateDimOff'", TextView.class);
        target.dateAutoOff =
                Utils.findRequiredViewAsType(source, R.id.date_auto_off, "field 'dateAutoOff'", TextView.class);
        target.dateTimOff =
                Utils.findRequiredViewAsType(source, R.id.date_tim_off, "field 'dateTimOff'", TextView.class);
        // The final lookup. Reaching the end of the constructor means every required id was found
        // with an acceptable type.
        target.spot = Utils.findRequiredView(source, R.id.spot, "field 'spot'");
    }

    /**
     * Releases the binding. It may be called at most once per instance.
     */
    @Override
    public void unbind() {
        // Copied to a local so the activity fields can still be reached after this.target is
        // cleared.
        CameraPlayActivity target = this.target;
        // A second call finds the target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the remaining work, so the binding no longer points at the activity once
        // unbinding starts.
        this.target = null;

        // Nulls every activity field the constructor assigned, in the same order. Code in the
        // activity that runs after unbind sees null in each of them.
        target.mIvRecordVideo = null;
        target.mIvListen = null;
        target.ivListenFull = null;
        target.mIvTalkBack = null;
        target.mIvTalkBackIng = null;
        target.mIvCapture = null;
        target.mSvSoftMonitor = null;
        target.mSvHardMonitor = null;
        target.mRlPlay = null;
        target.mLlLeftTopSvHard = null;
        target.mLlLeftTopSvSoft = null;
        target.mRlLeftTop = null;
        target.mIvSpeakFull = null;
        target.mIvSpeakFullIng = null;
        target.mIvCameraFull = null;
        target.mIvPictureFull = null;
        target.mLlBottomControl = null;
        target.mLlTopControl = null;
        target.mLlbotControl = null;
        target.mTvControlName = null;
        target.mLlLeftTopOffline = null;
        target.mLayoutRecording = null;
        target.mTvRecording = null;
        target.mPbRec = null;
        target.mIvRec = null;
        target.mIndecator = null;
        target.mViewPager = null;
        target.ivWifiStrength = null;
        target.mIlFullPic = null;
        target.llVoice = null;
        target.viewHead = null;
        target.viewAuto = null;
        target.viewMicro = null;
        target.viewTiming = null;
        target.ivSetting = null;
        target.rlSetting = null;
        target.firmwareUpgrade = null;
        target.mTvDefinition = null;
        target.tvStandardDefinition = null;
        target.tvSuperDefinitio = null;
        target.rlSpeakFull = null;
        target.ivControlBack = null;
        target.ivSense = null;
        target.ivFull = null;
        target.llSpeak = null;
        target.llPicture = null;
        target.ivStorage = null;
        target.llStorage = null;
        target.seekbarBrightness = null;
        target.ivBack2 = null;
        target.tvOpenTimeAuto = null;
        target.llHelpOpenTimeAuto = null;
        target.ivBack3 = null;
        target.tvCloseTimeAuto = null;
        target.llCloseTimeAuto = null;
        target.tvDelayStart = null;
        target.tvDelayEnd = null;
        target.seekbarDelay = null;
        target.ivBack4 = null;
        target.tvOpenTimeMicro = null;
        target.llHelpOpenTimeMicor = null;
        target.ivBack5 = null;
        target.tvCloseTimeMicro = null;
        target.llCloseTimeMicor = null;
        target.ivBack6 = null;
        target.tvOpenTimeTiming = null;
        target.llHelpOpenTiming = null;
        target.ivBack7 = null;
        target.tvCloseTimeTiming = null;
        target.llCloseTimeTiming = null;
        target.llManualSwitch = null;
        target.llAutomaticSwitch = null;
        target.llSmallSwitch = null;
        target.llTimingSwitch = null;
        target.seekbarDelayPir = null;
        target.tvBrightness = null;
        target.tvAutoDelay = null;
        target.tvMicroDelay = null;
        target.ivSpeakOpen = null;
        target.llDefinition = null;
        target.ivCaptureInfo = null;
        target.tvCaptureInfo = null;
        target.tvCaptureInto = null;
        target.captureHint = null;
        target.ivCaptureLoading = null;
        target.ivCaptureLoadingFinish = null;
        target.ivCaptureFullLoading = null;
        target.ivCaptureFullLoadingFinish = null;
        target.tvProposal = null;
        target.tvDeviceNotOnlineRefresh = null;
        target.llDeviceNotOnlineHint = null;
        target.titleManualSwitch = null;
        target.llManualSwitchAll = null;
        target.titleAutoSwitch = null;
        target.llAutoSwitchAll = null;
        target.smallSwitch = null;
        target.titleDimSwitch = null;
        target.llDimSwitchAll = null;
        target.titleTimingSwitch = null;
        target.llTimingSwitchAll = null;
        target.tvLoadingCenter = null;
        target.llLoadingVideo = null;
        target.animLoadingVideo = null;
        target.rlAllLoadingView = null;
        target.mSdbManual = null;
        target.mSdbAutomatic = null;
        target.mSdbSmall = null;
        target.mSdbTiming = null;
        target.dateDimOff = null;
        target.dateAutoOff = null;
        target.dateTimOff = null;
        target.spot = null;

        // Removing each listener breaks the link from the view to its anonymous listener, which
        // captures the activity; the kept view field is then dropped too. All 31 kept views are
        // handled here, one pair of lines each.
        view7f090546.setOnClickListener(null);
        view7f090546 = null;
        view7f090523.setOnClickListener(null);
        view7f090523 = null;
        view7f090524.setOnClickListener(null);
        view7f090524 = null;
        view7f09058e.setOnClickListener(null);
        view7f09058e = null;
        view7f09058f.setOnClickListener(null);
        view7f09058f = null;
        view7f0904bb.setOnClickListener(null);
        view7f0904bb = null;
        view7f09057c.setOnClickListener(null);
        view7f09057c = null;
        view7f09057d.setOnClickListener(null);
        view7f09057d = null;
        view7f0904b9.setOnClickListener(null);
        view7f0904b9 = null;
        view7f09053c.setOnClickListener(null);
        view7f09053c = null;
        view7f09068d.setOnClickListener(null);
        view7f09068d = null;
        view7f090a01.setOnClickListener(null);
        view7f090a01 = null;
        view7f090df5.setOnClickListener(null);
        view7f090df5 = null;
        view7f090e04.setOnClickListener(null);
        view7f090e04 = null;
        view7f0904d9.setOnClickListener(null);
        view7f0904d9 = null;
        view7f090573.setOnClickListener(null);
        view7f090573 = null;
        view7f090501.setOnClickListener(null);
        view7f090501 = null;
        view7f090585.setOnClickListener(null);
        view7f090585 = null;
        view7f090684.setOnClickListener(null);
        view7f090684 = null;
        view7f090644.setOnClickListener(null);
        view7f090644 = null;
        view7f090685.setOnClickListener(null);
        view7f090685 = null;
        view7f090645.setOnClickListener(null);
        view7f090645 = null;
        view7f090686.setOnClickListener(null);
        view7f090686 = null;
        view7f090646.setOnClickListener(null);
        view7f090646 = null;
        view7f09065e.setOnClickListener(null);
        view7f09065e = null;
        view7f090c58.setOnClickListener(null);
        view7f090c58 = null;
        view7f09093f.setOnClickListener(null);
        view7f09093f = null;
        view7f090a70.setOnClickListener(null);
        view7f090a70 = null;
        view7f090a6e.setOnClickListener(null);
        view7f090a6e = null;
        view7f090a73.setOnClickListener(null);
        view7f090a73 = null;
        // The last kept view. After this, the binding holds no references to the activity or its
        // views.
        view7f090a74.setOnClickListener(null);
        view7f090a74 = null;
    }
}
