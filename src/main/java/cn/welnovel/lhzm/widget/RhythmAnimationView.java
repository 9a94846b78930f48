/*
 * Shows a rhythm control button with two music-note images that spin while rhythm mode is on. A
 * tap on the button is debounced through a 500 ms delayed task on the host-supplied Handler; that
 * task reports the outcome through RhythmClickListener. When the mode was open, the task calls
 * stop() itself. When it was closed, it only reports rhythmStart, so the host must call start() to
 * begin the animation. isRhythmOpen is the shared state: start() and stop() write it, and the
 * delayed task reads it.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.LogUtil;

public class RhythmAnimationView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = RhythmAnimationView.class.getSimpleName();
    //音量小音符
    private ImageView mNoteSmall;
    //音量大音符
    private ImageView mNoteBig;
    //变化按钮
    private ImageView mControlRhythm;
    private Context mContext;
    public boolean isRhythmOpen;
    private RhythmClickListener listener;
    private Handler mHandler;
    /**
     * True when a tap may be accepted; it is set to false while a delayed toggle is pending, so
     * taps in that window are ignored.
     */
    private boolean isExecutable;
    /**
     * Chooses the background image and whether the recognition text shows. Only the two-argument
     * constructor reads it from attributes, so the other constructors leave it at false.
     */
    private boolean isCommonLight;

    public RhythmAnimationView(Context context) {
        super(context);
        init(context);
    }

    public RhythmAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before init(), because init() reads isCommonLight to pick the background and
        // text visibility.
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public RhythmAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RhythmAnimationView);
        // Reads the first attribute of the RhythmAnimationView styleable and defaults to true when
        // it is absent.
        isCommonLight = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    private void init(Context context) {
        mContext = context;
        //防止运行中切换
        isExecutable = true;
        // Inflates with attachToRoot true, so the returned view is this layout itself and later
        // lookups search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_rhythm_animation, this, true);
        ImageView ivBackGround = view.findViewById(R.id.iv_background);
        ivBackGround.setImageResource(isCommonLight ? R.mipmap.icon_ceiling_music_bg : R.mipmap.icon_rhythm_bg);
        TextView recognitionMusic = findViewById(R.id.recognition_music);
        recognitionMusic.setVisibility(isCommonLight ? VISIBLE : GONE);
        mControlRhythm = view.findViewById(R.id.iv_sound_decibels);
        mNoteSmall = view.findViewById(R.id.note_small);
        mNoteBig = view.findViewById(R.id.note_big);
        mControlRhythm.setOnClickListener(this);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setViewSizeStyle(boolean isBigViewStyle) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_sound_decibels) {
            // A second tap within 500 ms lands here and does nothing, so only one toggle is in
            // flight at a time.
            if (!isExecutable) {
                return;
            } else {
                listener.startLoading();
            }
            isExecutable = false;
            // mHandler must have been set through setHandler before the first tap. isRhythmOpen is
            // read when the task runs, not when the tap happens.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.stopLoading();
                    isExecutable = true;
                    // An open mode is closed locally and then reported; a closed mode is only
                    // reported, and the host decides whether to call start().
                    if (isRhythmOpen) {
                        stop();
                        if (listener != null) {
                            listener.rhythmStop();
                        }
                    } else {
                        if (listener != null) {
                            listener.rhythmStart();
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * 开始动画 音符以顺时针方向显示动画
     */
    public void start() {
        LogUtil.e("-------------start--------------");
        isRhythmOpen = true;
        // Clearing first restarts both notes from their start angles instead of continuing an
        // earlier rotation.
        if (mNoteBig != null && mNoteSmall != null) {
            mNoteBig.clearAnimation();
            mNoteSmall.clearAnimation();
            // The big note turns clockwise over 5 s and the small one counter-clockwise over 3 s,
            // so the two notes drift against each other.
            setNoteRotate(mNoteBig, true);
            setNoteRotate(mNoteSmall, false);
        }
        if (mControlRhythm != null) {
            mControlRhythm.setImageResource(R.mipmap.icon_sound_decibels_start);
        }
    }

    /**
     * 音符以顺时针方向运行，设置旋转控制
     * isCattyCornered 是否是顺时针
     */
    private void setNoteRotate(ImageView imageView, boolean isCattyCornered) {
        // For true, the rotation goes 0 to 360 degrees in 5000 ms; for false, it goes 360 to 0 in
        // 3000 ms, which reverses the direction. The pivot is the view's own centre (0.5, 0.5).
        float startAngle = isCattyCornered ? 0 : 360;
        float endAngle = isCattyCornered ? 360 : 0;
        int duration = isCattyCornered ? 5000 : 3000;
        RotateAnimation rotateAnimation = new RotateAnimation(startAngle,
                endAngle, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行的时间
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(duration);
        // -1代表一直执行
        rotateAnimation.setRepeatCount(-1);
        // Keeps the transform of the last frame applied whenever the animation ends or is
        // interrupted.
        rotateAnimation.setFillAfter(true);
        //设置动画开始的时间
        rotateAnimation.setStartOffset(0);
        //启动动画
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * 关闭音乐模式，清除动画
     */
    public void stop() {
        // Clears the flag before the visuals, so a delayed tap task that runs after this sees the
        // mode as closed.
        isRhythmOpen = false;
        if (mNoteBig != null) {
            mNoteBig.clearAnimation();
        }
        if (mNoteSmall != null) {
            mNoteSmall.clearAnimation();
        }
        if (mControlRhythm != null) {
            mControlRhythm.setImageResource(R.mipmap.icon_sound_decibels_stop);
        }
    }

    public boolean getRhythmState() {
        return isRhythmOpen;
    }

    public void setRhythmClickListener(RhythmClickListener listener) {
        this.listener = listener;
    }

    public interface RhythmClickListener {
        void startLoading();

        void stopLoading();

        void rhythmStart();

        void rhythmStop();
    }
}
