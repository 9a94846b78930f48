/*
 * Shows one lamp-mode card (auto, manual, micro or timer), chosen by a styled attribute read in
 * init. init then inflates the layout, binds the views, shapes the card for that mode and wires
 * its listeners. setModeInformation fills the lux text, time labels and sliders from an
 * InductorLampMesh and keeps that object for later use. Slider events, switch clicks and picked
 * times are forwarded to a ModeOperateListener. Light-value clicks, and time-row clicks in auto
 * style, open HighBayLightAutoModeActivity. The switch stays in its loading state until the caller
 * reports the outcome through setSwitchComplete.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.bean.InductorLampMesh;
import cn.welnovel.lhzm.ui.activity.mesh.HighBayLightAutoModeActivity;
import cn.welnovel.lhzm.widget.dialog.TimePickerDialog;

import com.library.utils.StringUtil;

import java.util.List;

public class MeshModeView extends LinearLayout implements View.OnClickListener {

    /**
     * These values match the int read from the styleable in init and the modeStyle passed to
     * listener callbacks.
     */
    public final static int MODE_AUTO = 1;
    public final static int MODE_MANUAL = 2;
    public final static int MODE_MICRO = 3;
    public final static int MODE_TIMER = 4;

    @BindView(R.id.mode_detail)
    LinearLayout modeDetail;
    @BindView(R.id.mode_name)
    TextView modeName;
    @BindView(R.id.mode_describe)
    TextView modeDescribe;
    @BindView(R.id.mode_switch)
    SettingDeviceButton modeSwitch;
    @BindView(R.id.light_title)
    TextView lightTitle;
    @BindView(R.id.light_value)
    TextView lightValue;
    @BindView(R.id.more_right)
    ImageView moreRight;
    @BindView(R.id.mode_split)
    ImageView modeSplit;
    @BindView(R.id.mode_start)
    TextView modeStart;
    @BindView(R.id.mode_end)
    TextView modeEnd;
    @BindView(R.id.more_right2)
    ImageView moreRight2;
    @BindView(R.id.seekBarBrightness)
    CustomSeekBarView seekBarBrightness;
    @BindView(R.id.seekBarDelay)
    CustomSeekBarView seekBarDelay;
    @BindView(R.id.seekBarTemperature)
    CustomSeekBarView seekBarTemperature;
    @BindView(R.id.rl_auto_mode_item_bg)
    LinearLayout rlAutoModeItemBg;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.more_right3)
    ImageView moreRight3;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.rl_light_value)
    RelativeLayout rlLightValue;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.ll_mode_time)
    LinearLayout llModeTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    private InductorLampMesh inductorLampMesh;

    private ModeOperateListener listener;
    private int modeStyle;

    /**
     * This constructor skips init, so no layout is inflated and no bound field is set.
     */
    public MeshModeView(Context context) {
        super(context);
    }

    public MeshModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MeshModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MeshModeView);
        // Reads attribute index 0, falling back to 1 (MODE_AUTO) when it is absent; the array is
        // recycled right after use.
        modeStyle = ta.getInt(0, 1);
        ta.recycle();

        // With attachToRoot true the content is added to this layout and the returned view is this
        // layout itself, so binding against it fills the fields.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_mesh_mode_view, this, true);
        ButterKnife.bind(this, view);

        setModeStyle(modeStyle);
        setListener();
    }

    public void setModeStyle(int modeStyle) {

        // Cases only hide views or change texts and never restore them. Calling MODE_MANUAL and
        // then MODE_AUTO leaves the time row hidden. An unknown value leaves the layout as it was
        // inflated.
        switch (modeStyle) {
            case MODE_AUTO:
                modeSplit.setVisibility(View.VISIBLE);
                modeDescribe.setVisibility(View.VISIBLE);

                modeName.setText(getResources().getString(R.string.common_mix_343));
                modeDescribe.setText(getResources().getString(R.string.common_mix_347));
                modeStart.setText(getResources().getString(R.string.common_mix_350));
                modeEnd.setText(getResources().getString(R.string.common_mix_351));
                break;

            case MODE_MANUAL:
                modeName.setText(getResources().getString(R.string.common_mix_344));
                rlLightValue.setVisibility(View.GONE);
                llModeTime.setVisibility(View.GONE);
                seekBarDelay.setVisibility(View.GONE);
                break;

            case MODE_MICRO:
                modeName.setText(getResources().getString(R.string.common_mix_345));
                seekBarBrightness.setMax(50);
                break;
            case MODE_TIMER:
                modeName.setText(getResources().getString(R.string.common_mix_346));
                seekBarDelay.setVisibility(GONE);
                break;

        }

    }

    public void setTemperatureStatus(boolean isVisible) {
        seekBarTemperature.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setModeInformation(InductorLampMesh inductorLampMesh) {
        this.inductorLampMesh = inductorLampMesh;

        // A lamp modeStyle of 1 shows the lux row and hides the times. Otherwise the lux row is
        // hidden, and the time row is made visible only when getMode is non-zero; it is never
        // hidden in this branch.
        if (inductorLampMesh.getModeStyle() == 1) {
            rlLightValue.setVisibility(VISIBLE);
            llModeTime.setVisibility(View.GONE);
            // The lux value is formatted into an HTML string resource and shown as styled text.
            Spanned span   = StringUtil.getFromHtmlString(String.format(getContext().getString (R.string.common_mix_349) , inductorLampMesh.getLux()));
            lightValue.setText(span);

        } else {
            rlLightValue.setVisibility(View.GONE);
            if (inductorLampMesh.getMode() != 0) {
                llModeTime.setVisibility(View.VISIBLE);
            }
            // The time labels change only when prepareTimer returns true; otherwise they keep
            // their previous text.
            boolean validTime = MeshUtil.prepareTimer(inductorLampMesh.getStartHour(), inductorLampMesh.getStartMin(),
                    inductorLampMesh.getEndHour(),  inductorLampMesh.getEndMin());
            if (validTime) {
                int sTimerStartOrEndTime = MeshUtil.getTimerStartOrEndTime(inductorLampMesh.getStartHour(), inductorLampMesh.getStartMin());

                startTime.setText(MeshUtil.getTimeText(getContext(), inductorLampMesh.getStartHour(), inductorLampMesh.getStartMin()));

                int eTimerStartOrEndTime = MeshUtil.getTimerStartOrEndTime(inductorLampMesh.getEndHour(), inductorLampMesh.getEndMin());
                StringBuffer str = new StringBuffer();
                // When the end value is not greater than the start value (equal included), the end
                // text gets the common_mix_217 prefix and a space.
                if (eTimerStartOrEndTime <= sTimerStartOrEndTime) {
                    str.append(getContext().getString(R.string.common_mix_217));
                    str.append(" ");
                }
                str.append(MeshUtil.getTimeText(getContext(), inductorLampMesh.getEndHour(), inductorLampMesh.getEndMin()));
                endTime.setText(str.toString());
            }
        }
        seekBarDelay.setProgress(inductorLampMesh.getDelay());
        seekBarTemperature.setProgress(inductorLampMesh.getColorTemp());
        // In mode 2 a brightness of 0 is raised to 1 and written back into the stored bean before
        // the slider is set, so the caller's object is changed too.
        inductorLampMesh.setBrightness(inductorLampMesh.getMode() == 2 && inductorLampMesh.getBrightness() == 0 ? 1 : inductorLampMesh.getBrightness());
        seekBarBrightness.setProgress(inductorLampMesh.getBrightness());
    }

    public void setTemperatureValue(List<Integer> value) {
        // Needs at least two elements; the first and second are passed in that order.
        seekBarTemperature.setDefaultTemperature(value.get(0), value.get(1));
    }

    private void setListener() {
        // One shared listener serves all three sliders; the receiver tells them apart by the
        // SeekBar argument.
        seekBarBrightness.setValueChangeListener(valueChangeListener);
        seekBarTemperature.setValueChangeListener(valueChangeListener);
        seekBarDelay.setValueChangeListener(valueChangeListener);

        modeSwitch.setOnClickListener(this);
        rlLightValue.setOnClickListener(this);
        rlStartTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mode_switch:
                // The switch enters its loading state even when no listener is set; it leaves it
                // only through setSwitchComplete.
                modeSwitch.setLoadingStart();
                if (listener != null) {
                    listener.onSwitch(modeStyle);
                }
                break;

            case R.id.rl_light_value:
                settingLight();
                break;

            case R.id.rl_start_time:
                // Compares this view's modeStyle, not the lamp's. In auto style the time rows open
                // the settings screen instead of a picker.
                if (modeStyle == 1) {
                    settingLight();
                } else {
                    openTimePickerDialog(true);
                }
                break;

            case R.id.rl_end_time:
                if (modeStyle == 1) {
                    settingLight();
                } else {
                    openTimePickerDialog(false);
                }
                break;
        }
    }

    private void settingLight() {
        Bundle bundle = new Bundle();
        // Sends whatever setModeInformation stored under "mode_info", which is null if that method
        // was never called.
        bundle.putSerializable("mode_info", inductorLampMesh);
        Intent intent = new Intent(getContext(), HighBayLightAutoModeActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * The picked time is not shown here; it is only forwarded with isStart and modeStyle, and the
     * labels change on the next setModeInformation.
     */
    private void openTimePickerDialog(final boolean isStart) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTime(int hour, int minute) {
                if (listener != null) {
                    listener.openTimePicke(hour, minute,  isStart,  modeStyle);
                }
            }
        });
        timePickerDialog.show();
    }

    /**
     * Lets the caller show the loading state without a click.
     */
    public void setSwitchStart() {
        modeSwitch.setLoadingStart();
    }

    public void setSwitchComplete(boolean status) {
        modeSwitch.setLoadingComplete(status);
        // True expands the details and uses the highlighted top background; false collapses them
        // and uses the plain white one.
        modeDetail.setVisibility(status ? View.VISIBLE : View.GONE);
        rlAutoModeItemBg.setBackground(status ? getResources().getDrawable(R.drawable.shape_top_d5e4f6_4dp) : getResources().getDrawable(R.drawable.shape_top_all_white_4dp));
    }

    public void setModeOperateListener(ModeOperateListener listener) {
        this.listener = listener;
    }

    private CustomSeekBarView.ValueChangeListener valueChangeListener = new CustomSeekBarView.ValueChangeListener() {

        @Override
        public void onStart(SeekBar seekBar, int progress) {
            if (listener != null) {
                listener.onStart(seekBar, progress);
            }
        }

        @Override
        public void onProgress(SeekBar seekBar, int progress, boolean isUser) {
            // The isUser flag is dropped, so the listener cannot tell user drags from other
            // changes the slider reports.
            if (listener != null) {
                listener.onProgress(seekBar, progress);
            }
        }

        @Override
        public void onStop(SeekBar seekBar, int progress) {
            if (listener != null) {
                listener.onStop(seekBar, progress);
            }
        }
    };

    public interface ModeOperateListener {
        void onSwitch(int mode);
        void onStart(SeekBar seekBar, int progress);
        void onProgress(SeekBar seekBar, int progress);
        void onStop(SeekBar seekBar, int progress);
        /**
         * Receives the picked hour and minute, whether the start or end row was tapped, and this
         * card's mode.
         */
        void openTimePicke(int hour, int minute, boolean isStart, int modeStyle);
    }


}
