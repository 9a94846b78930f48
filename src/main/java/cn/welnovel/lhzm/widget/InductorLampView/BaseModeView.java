/*
 * Lets the user edit the settings of one inductor lamp mode and sends them to the device through
 * InductorLampMeshClient. The settings are on and off times, delay, brightness and colour
 * temperature. updateUI fills the views and the shared mInductorLampMesh from a device reading.
 * Seek bar drags and time picks write into that same object and call setModeParm, which sends the
 * command for the current mMode (1, 2 or 3). During a drag, changes go out at most once per
 * delayTime without a loading dialog; releasing a bar or picking a time sends with a dialog.
 * setActivity must run before any touch or click, since these paths read mActivity.
 */
package cn.welnovel.lhzm.widget.InductorLampView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.InductorLampMeshClient;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.bean.InductorLampMesh;
import cn.welnovel.lhzm.ui.activity.mesh.InductorLampActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;
import cn.welnovel.lhzm.widget.dialog.TimePickerDialog;

import com.orhanobut.logger.Logger;

public class BaseModeView extends MyViewParentLinearLayout {

    private static final String TAG = "BaseModeView";
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.rl_open_light_btn)
    RelativeLayout rlOpenLightBtn;
    @BindView(R.id.tv_close_time)
    TextView tvCloseTime;
    @BindView(R.id.rl_close_light_btn)
    RelativeLayout rlCloseLightBtn;
    @BindView(R.id.tv_delay_time)
    TextView tvDelayTime;
    @BindView(R.id.tv_brightness)
    TextView tvBrightness;
    @BindView(R.id.tv_color_temp)
    TextView tvColorTemp;
    @BindView(R.id.delay_time_seek_bar)
    SeekBarRelativeLayout delaySeekBar;
    @BindView(R.id.brightness_seek_bar)
    SeekBarRelativeLayout brightnessSeekBar;
    @BindView(R.id.color_temp_seek_bar)
    public SeekBarRelativeLayout colorTempSeekBar;

    private int openTime;
    private int closeTime;
    private InductorLampActivity mActivity;
    /**
     * Time in ms of the last send made during a drag; it starts at 0, so the first change of a
     * drag always passes the throttle.
     */
    private long preTime;
    /**
     * Minimum gap in ms between sends while dragging; this initializer runs only after the
     * superclass constructor, and with it init, has returned.
     */
    private long delayTime = 500;
    /**
     * Set from start to stop of tracking; onProgressChanged sends only while it is true, so
     * progress changes made outside a drag are not sent.
     */
    private boolean onSeekBarTouch;
    private static final int TOUCH_SEEKBAR_DELAY = 101;
    private static final int TOUCH_SEEKBAR_BRIGHTNESS = 102;
    private static final int TOUCH_SEEKBAR_TEMPSEEKBAR = 103;

    /**
     * Which bar produced the latest live change, one of the TOUCH_SEEKBAR_ constants;
     * setProgressChanged reads it to choose the mesh field to update.
     */
    private int checkSeekBar;
    private OnProgressChangeListener onProgressChangeListener;
    /**
     * Mode from the last updateUI call; it picks both the layout in selectMode and the command in
     * setModeParm, and while it is 0 setModeParm sends no command.
     */
    private int mMode;
    private View.OnTouchListener seekBarTouch;

    public BaseModeView(Context context) {
        super(context);
    }

    public BaseModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from the superclass constructor after the views are bound but before this class's
     * field initializers run, so seekBarTouch must not get an initializer or it would overwrite
     * the value set here.
     */
    @Override
    public void init(Context context) {
        seekBarTouch = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch when HomeUtil says the device cannot be
                // controlled; it reads mActivity, so setActivity must already have been called.
                return !HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity);
            }
        };
        initSeekBarChangeListener();
    }

    /**
     * All three bars follow the same pattern: throttled live sends during a drag and one send with
     * a loading dialog on release, each forwarding its events to onProgressChangeListener if one
     * is set.
     */
    private void initSeekBarChangeListener() {
        delaySeekBar.setOnTouchListener(seekBarTouch);
        delaySeekBar.setOnSeekBarChangeListener(new SeekBarRelativeLayout.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, String unit, int progress) {
                if (onProgressChangeListener != null) onProgressChangeListener.onProgressChanged(unit);
                if (onSeekBarTouch) {
                    checkSeekBar = TOUCH_SEEKBAR_DELAY;
                    setProgressChanged(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(String unit) {
                onSeekBarTouch = true;
                if (onProgressChangeListener != null) onProgressChangeListener.onStartTrackingTouch(unit);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar, int progress) {
                onSeekBarTouch = false;
                if (onProgressChangeListener != null) onProgressChangeListener.onStopTrackingTouch();
                createInductorLampMesh();
                int delay = seekBar.getProgress();
                // A delay of 0 is never sent: progress 0 becomes 1, while 30 stays 30.
                delay = delay == 0 ? 1 : delay;
                mInductorLampMesh.setDelay(delay);
                setModeParm(true);
            }
        });
        brightnessSeekBar.setOnTouchListener(seekBarTouch);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarRelativeLayout.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, String unit, int progress) {
                if (onProgressChangeListener != null) onProgressChangeListener.onProgressChanged(unit);
                if (onSeekBarTouch) {
                    checkSeekBar = TOUCH_SEEKBAR_BRIGHTNESS;
                    setProgressChanged(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(String unit) {
                onSeekBarTouch = true;
                if (onProgressChangeListener != null) onProgressChangeListener.onStartTrackingTouch(unit);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar, int progress) {
                onSeekBarTouch = false;
                if (onProgressChangeListener != null) onProgressChangeListener.onStopTrackingTouch();
                createInductorLampMesh();
                // No lower bound is applied here; in mode 2 setModeParm raises a brightness of 0
                // to 1 before sending.
                mInductorLampMesh.setBrightness(seekBar.getProgress());
                setModeParm(true);
            }
        });
        colorTempSeekBar.setOnTouchListener(seekBarTouch);
        colorTempSeekBar.setOnSeekBarChangeListener(new SeekBarRelativeLayout.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, String unit, int progress) {
                if (onProgressChangeListener != null) onProgressChangeListener.onProgressChanged(unit);
                if (onSeekBarTouch) {
                    checkSeekBar = TOUCH_SEEKBAR_TEMPSEEKBAR;
                    setProgressChanged(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(String unit) {
                onSeekBarTouch = true;
                if (onProgressChangeListener != null) onProgressChangeListener.onStartTrackingTouch(unit);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar, int progress) {
                onSeekBarTouch = false;
                if (onProgressChangeListener != null) onProgressChangeListener.onStopTrackingTouch();
                createInductorLampMesh();
                mInductorLampMesh.setColorTemp(seekBar.getProgress());
                setModeParm(true);
            }
        });
    }

    /**
     * Sends only when delayTime has passed since the last send: with a send at 1000 ms, a change
     * at 1300 ms is dropped and one at 1600 ms is sent. A dropped change is still sent on release
     * by onStopTrackingTouch.
     */
    private void setProgressChanged(SeekBar seekBar) {
        long currTime = System.currentTimeMillis();
        if (currTime - preTime >= delayTime) {
            preTime = currTime;
            createInductorLampMesh();
            // An unmatched checkSeekBar value leaves the mesh unchanged but still sends it.
            switch (checkSeekBar) {
                case TOUCH_SEEKBAR_DELAY:
                    mInductorLampMesh.setDelay(seekBar.getProgress() == 0 ? 1 : seekBar.getProgress());
                    break;
                case TOUCH_SEEKBAR_BRIGHTNESS:
                    mInductorLampMesh.setBrightness(seekBar.getProgress());
                    break;
                case TOUCH_SEEKBAR_TEMPSEEKBAR:
                    mInductorLampMesh.setColorTemp(seekBar.getProgress());
                    break;
            }
            // False means no loading dialog and no follow-up delayRequestModeParm, so a drag does
            // not trigger one re-request per throttled step.
            setModeParm(false);
        }
    }

    /**
     * Must be called before the user can interact; setDestroy calls it with nulls.
     */
    public void setActivity(InductorLampActivity activity, OnProgressChangeListener onProgressChangeListener) {
        this.mActivity = activity;
        this.onProgressChangeListener = onProgressChangeListener;
    }

    /**
     * Does not call the superclass; the selected state reaches only the open and close buttons,
     * not this layout itself.
     */
    @Override
    public void setSelected(boolean selected) {
        rlOpenLightBtn.setSelected(selected);
        rlCloseLightBtn.setSelected(selected);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_base_mesh_mode;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    private InductorLampMesh mInductorLampMesh;

    /**
     * Lets the handlers run before updateUI has supplied a reading; the empty mesh is replaced
     * when updateUI receives a non-null one.
     */
    private void createInductorLampMesh() {
        if (mInductorLampMesh == null) mInductorLampMesh = new InductorLampMesh();
    }

    public void updateUI(InductorLampMesh mesh, int mode) {
        this.mMode = mode;
        selectMode(mode);
        // With a null mesh only the mode layout changes; the previous mInductorLampMesh and the
        // texts are kept.
        if (mesh == null) return;
        // Keeps the caller's object itself, so later edits here also change the caller's mesh.
        mInductorLampMesh = mesh;
        // The time texts are refreshed only when prepareTimer accepts the four values; otherwise
        // the labels keep their earlier text.
        if (MeshUtil.prepareTimer(mesh.getStartHour(), mesh.getStartMin(), mesh.getEndHour(), mesh.getEndMin())) {
            openTime = MeshUtil.getTimerStartOrEndTime(mesh.getStartHour(), mesh.getStartMin());
            tvOpenTime.setText(MeshUtil.getTimeText(mActivity, mesh.getStartHour(), mesh.getStartMin()));
            closeTime = MeshUtil.getTimerStartOrEndTime(mesh.getEndHour(), mesh.getEndMin());
            StringBuffer sb = new StringBuffer();
            // The common_mix_217 text is put before the close time when its getTimerStartOrEndTime
            // value is not greater than the open one, equal values included.
            if (closeTime <= openTime) sb.append(mActivity.getString(R.string.common_mix_217)).append(" ");
            sb.append(MeshUtil.getTimeText(mActivity, mesh.getEndHour(), mesh.getEndMin()));
            tvCloseTime.setText(sb.toString());
        }
        delaySeekBar.setProgress(mesh.getDelay());
        colorTempSeekBar.setProgress(mesh.getColorTemp());
        // Writes back into the mesh: in mode 2, a brightness of 0 is shown as 1; in other modes 0
        // stays 0.
        mesh.setBrightness(mesh.getMode() == 2 && mesh.getBrightness() == 0 ? 1 : mesh.getBrightness());
        brightnessSeekBar.setProgress(mesh.getBrightness());
    }

    /**
     * Unknown modes leave visibility and the brightness range as they were.
     */
    private void selectMode(int mMode) {
        switch (mMode) {
            case 1:
                tvDelayTime.setVisibility(VISIBLE);
                delaySeekBar.setVisibility(VISIBLE);
                tvBrightness.setVisibility(VISIBLE);
                brightnessSeekBar.setVisibility(VISIBLE);
                brightnessSeekBar.mSeekBar.setMax(100);
                brightnessSeekBar.tvZeroBrightness.setText("1%");
                brightnessSeekBar.tvFullBrightness.setText("100%");
                break;
            case 2:
                tvDelayTime.setVisibility(VISIBLE);
                delaySeekBar.setVisibility(VISIBLE);
                tvBrightness.setVisibility(VISIBLE);
                brightnessSeekBar.setVisibility(VISIBLE);
                // Mode 2 caps brightness at 50 and labels the end of the bar 50%; modes 1 and 3
                // allow up to 100.
                brightnessSeekBar.mSeekBar.setMax(50);
                brightnessSeekBar.tvZeroBrightness.setText("1%");
                brightnessSeekBar.tvFullBrightness.setText("50%");
                break;
            case 3:
                // Mode 3 hides the delay controls, matching setModeParm, which sends no delay for
                // this mode.
                tvDelayTime.setVisibility(GONE);
                delaySeekBar.setVisibility(GONE);
                tvBrightness.setVisibility(VISIBLE);
                brightnessSeekBar.setVisibility(VISIBLE);
                brightnessSeekBar.mSeekBar.setMax(100);
                brightnessSeekBar.tvZeroBrightness.setText("1%");
                brightnessSeekBar.tvFullBrightness.setText("100%");
                break;
        }
    }

    /**
     * 显示打开灯时间选择
     */
    private void showOpenTimePopView(View view) {
        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTime(final int hour, final int minute) {
                // openTime changes before the mesh does, so updateUI's comparison and later picks
                // use the new value.
                openTime = MeshUtil.getTimerStartOrEndTime(hour, minute);
                if (compareOpenAndCloseTimeSame()) return;
                createInductorLampMesh();
                mInductorLampMesh.setStartHour(hour);
                mInductorLampMesh.setStartMin(minute);
                setModeParm(true);
            }
        }).show();
    }

    /**
     * 显示关灯选择
     */
    private void showCloseTimePopView(View view) {
        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTime(int hour, int minute) {
                // Same flow as the open-time picker, writing the end hour and minute instead.
                closeTime = MeshUtil.getTimerStartOrEndTime(hour, minute);
                if (compareOpenAndCloseTimeSame()) return;
                createInductorLampMesh();
                mInductorLampMesh.setEndHour(hour);
                mInductorLampMesh.setEndMin(minute);
                setModeParm(true);
            }
        }).show();
    }

    private boolean compareOpenAndCloseTimeSame() {
        return false;
    }

    private boolean prepareInductorLampMesh() {
        return mInductorLampMesh != null && MeshUtil.prepareTimer(mInductorLampMesh.getStartHour(),
                mInductorLampMesh.getStartMin(), mInductorLampMesh.getEndHour(), mInductorLampMesh.getEndMin());
    }

    /**
     * Sends the whole mesh for mMode, not just the changed field; showDialog is true for final
     * user actions and false for throttled drag updates.
     */
    private void setModeParm(boolean showDialog) {
        Logger.d(TAG + "---mInductorLampMesh = " + mInductorLampMesh);
        // When prepareDeviceInfo returns true nothing is sent, no loading dialog is shown and no
        // timeout is started.
        if (mActivity.prepareDeviceInfo()) return;
        if (showDialog) mActivity.showLoading();
        switch (mMode) {
            case 1:
                Logger.e("-----mInductorLampMesh-------" + mInductorLampMesh.getStartHour() + "---" + mInductorLampMesh.getStartMin() + "---" + mInductorLampMesh.getEndHour() + "---" + mInductorLampMesh.getEndMin());
                InductorLampMeshClient.getInstance().setAutoParm(Integer.parseInt(mActivity.mDeviceInfo.getMeshAddress()),
                        mInductorLampMesh.getStartHour(),
                        mInductorLampMesh.getStartMin(),
                        mInductorLampMesh.getEndHour(),
                        mInductorLampMesh.getEndMin(),
                        mInductorLampMesh.getDelay(),
                        mInductorLampMesh.getBrightness(),
                        mInductorLampMesh.getColorTemp(),
                        mActivity.mDeviceInfo.isDeviceOnLine(),
                        mActivity.mDeviceInfo.isGatewayOnLine());
                break;
            case 2:
                // Mode 2 never sends a brightness of 0: 0 is stored and sent as 1, while 25 is
                // sent as 25.
                mInductorLampMesh.setBrightness(mInductorLampMesh.getBrightness() != 0 ? mInductorLampMesh.getBrightness() : 1);
                InductorLampMeshClient.getInstance().setMicroLightParm(Integer.parseInt(mActivity.mDeviceInfo.getMeshAddress()),
                        mInductorLampMesh.getStartHour(),
                        mInductorLampMesh.getStartMin(),
                        mInductorLampMesh.getEndHour(),
                        mInductorLampMesh.getEndMin(),
                        mInductorLampMesh.getDelay(),
                        mInductorLampMesh.getBrightness(),
                        mInductorLampMesh.getColorTemp(),
                        mActivity.mDeviceInfo.isDeviceOnLine(),
                        mActivity.mDeviceInfo.isGatewayOnLine());
                break;
            case 3:
                // The timing command takes no delay argument.
                InductorLampMeshClient.getInstance().setTimingParm(Integer.parseInt(mActivity.mDeviceInfo.getMeshAddress()),
                        mInductorLampMesh.getStartHour(),
                        mInductorLampMesh.getStartMin(),
                        mInductorLampMesh.getEndHour(),
                        mInductorLampMesh.getEndMin(),
                        mInductorLampMesh.getBrightness(),
                        mInductorLampMesh.getColorTemp(),
                        mActivity.mDeviceInfo.isDeviceOnLine(),
                        mActivity.mDeviceInfo.isGatewayOnLine());
                break;
        }
        // Runs for every mode value, including those where no command was sent.
        mActivity.requestTimeOut(TAG);
        // Only user-finished actions ask the activity to re-request the mode parameters for mMode.
        if (showDialog) mActivity.delayRequestModeParm(mMode);
    }

    @OnClick({R.id.rl_open_light_btn, R.id.rl_close_light_btn})
    public void UIClick(View view) {
        // Clicks are ignored when the device cannot be controlled, matching the seek bar touch
        // guard.
        if (!HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) return;
        switch (view.getId()) {
            case R.id.rl_open_light_btn:
                showOpenTimePopView(view);
                break;
            case R.id.rl_close_light_btn:
                showCloseTimePopView(view);
                break;
        }
    }

    /**
     * Unbinds the views and drops the activity and listener; paths that read mActivity are not
     * meant to run afterwards.
     */
    @Override
    public void setDestroy() {
        super.setDestroy();
        setActivity(null, null);
    }


    /**
     * Receives the bars' events with the unit string that SeekBarRelativeLayout passes in; the
     * stop event carries no unit.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(String unit);
        void onStartTrackingTouch(String unit);
        void onStopTrackingTouch();
    }

}
