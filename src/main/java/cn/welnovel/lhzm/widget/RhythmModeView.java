/*
 * Shows four text tabs for choosing a rhythm mode and reports the chosen mode as a string code.
 * The set of codes depends on the lamp type: WICOM uses "1" to "4", and any other or null type
 * uses "03", "02", "04", "06". mChooseModeView tracks the highlighted tab, so each click clears
 * the old highlight before setting the new one. setLampType only resets the stored code to the
 * first tab's value; it does not move the highlight.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.enums.ProType;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.cameraplayview.MyViewParentFrameLayout;

/**
 * @desc 音乐模式切换
 **/
public class RhythmModeView extends MyViewParentFrameLayout {
    @BindView(R.id.tv_mode1)
    TextView tvMode1;
    @BindView(R.id.tv_mode2)
    TextView tvMode2;
    @BindView(R.id.tv_mode3)
    TextView tvMode3;
    @BindView(R.id.tv_mode4)
    TextView tvMode4;
    private TextView mChooseModeView;
    /**
     * Starts at the non-WICOM code for tab 1; setLampType replaces it once the lamp type is known.
     */
    private String rhythmMode = "03";
    Context mContext;
    private OnRhythmModeSwitchListener onRhythmModeSwitchListener;
    private ProType proType;

    public RhythmModeView(Context context) {
        this(context, null);
    }
    public RhythmModeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public RhythmModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
    }


    @Override
    public void init(Context context) {
        // Assumes tvMode1 is already bound when init runs, so the first click has a previous tab
        // to clear.
        mChooseModeView = tvMode1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rhythm_mode;
    }

    @OnClick({R.id.tv_mode1, R.id.tv_mode2, R.id.tv_mode3, R.id.tv_mode4})
    public void onViewClicked(View view) {
        // Clears the background of the currently highlighted tab; this call leaves mChooseModeView
        // pointing at that same view until the next call below replaces it.
        setModeViewUI(mChooseModeView, false);
        switch (view.getId()) {
            case R.id.tv_mode1:
                setModeViewUI(tvMode1, true);
                // The same tab gives a different code per lamp type. For example, tab 3 yields "3"
                // for WICOM and "04" otherwise.
                if (proType != null && proType == ProType.WICOM) {
                    rhythmMode = "1";
                } else {
                    rhythmMode = "03";
                }
                break;
            case R.id.tv_mode2:
                setModeViewUI(tvMode2, true);
                if (proType != null && proType == ProType.WICOM) {
                    rhythmMode = "2";
                } else {
                    rhythmMode = "02";
                }
                break;
            case R.id.tv_mode3:
                setModeViewUI(tvMode3, true);
                if (proType != null && proType == ProType.WICOM) {
                    rhythmMode = "3";
                } else {
                    rhythmMode = "04";
                }
                break;
            case R.id.tv_mode4:
                setModeViewUI(tvMode4, true);
                if (proType != null && proType == ProType.WICOM) {
                    rhythmMode = "4";
                } else {
                    rhythmMode = "06";
                }
                break;
        }

        // The listener receives the code on every click, even when the tapped tab was already
        // chosen.
        if (onRhythmModeSwitchListener != null) {
            onRhythmModeSwitchListener.onSwitch(rhythmMode);
        }
    }

    public void setModeName(String modeName1, String modeName2, String modeName3, String modeName4) {
        // Empty or null names are skipped, so those tabs keep their current text.
        if (!StringUtil.isEmpty(modeName1)) {
            tvMode1.setText(modeName1);
        }

        if (!StringUtil.isEmpty(modeName2)) {
            tvMode2.setText(modeName2);
        }

        if (!StringUtil.isEmpty(modeName3)) {
            tvMode3.setText(modeName3);
        }

        if (!StringUtil.isEmpty(modeName4)) {
            tvMode4.setText(modeName4);
        }
    }

    private void setModeViewUI(TextView modeView, boolean isChoose) {
        if (modeView == null) {
            return;
        }
        // Records the view even when clearing it, so after the select call mChooseModeView is the
        // newly highlighted tab. A background id of 0 removes the highlight.
        mChooseModeView = modeView;
        modeView.setBackgroundResource(isChoose ? R.drawable.shape_225aef_fill_7dp : 0);
    }

    public void setLampType(ProType proType){
        this.proType = proType;
        // Any type other than WICOM, including null, falls back to the "03" code of tab 1.
        if (proType != null && proType == ProType.WICOM) {
            rhythmMode = "1";
        } else {
            rhythmMode = "03";
        }
    }

    public String getRhythmMode() {
        return rhythmMode;
    }

    public void setOnRhythmModeSwitchListener(OnRhythmModeSwitchListener onRhythmModeSwitchListener) {
        this.onRhythmModeSwitchListener = onRhythmModeSwitchListener;
    }

    public interface OnRhythmModeSwitchListener {
        public void onSwitch(String model);
    }
}
