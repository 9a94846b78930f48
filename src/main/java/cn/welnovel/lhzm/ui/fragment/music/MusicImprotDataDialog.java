/*
 * A bottom dialog that asks where music should be imported from, passes the choice to a listener
 * and then closes. onCreate inflates the layout and wires three buttons. The local button calls
 * importFromLocal, the internal button calls importFromServer, and the cancel view only dismisses.
 * The dialog also holds color, brightness and color-temperature controls. chooseUI picks which of
 * them to show from mColorStyle and isInitialPage, and the device's temperature range, once read,
 * sets the temperature slider's step.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureColorSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;
import cn.welnovel.lhzm.widget.dialog.BottomDialogBase;

import com.library.utils.StringUtil;

import java.util.List;

public class MusicImprotDataDialog extends BottomDialogBase {

    private Context context;
    private Button cancel;
    private LightBrightnessSeekBarView seekbarBrig;
    private LightTemperatureColorSeekBarView seekbarCct;
    private LinearColorPicker colorPicler;
    private TextView switchBtn;
    private LinearLayout llContainer, llSwitch;
    /**
     * Chooses the control set in chooseUI; while it is null, chooseUI leaves every visibility as
     * it is.
     */
    private ColorfulPageStyle mColorStyle;
    /**
     * Set to true at the end of onCreate; for the RGB styles, true shows the color picker instead
     * of a slider.
     */
    private boolean isInitialPage;
    /**
     * Temperature bounds for the slider; both stay 0 unless getTempRange finds a two-value range.
     */
    private int minTemp, maxTemp;
    /**
     * Must be true, along with non-empty text, for the switch row to appear in showRGBUI.
     */
    private boolean isShowSwitchBut;
    /**
     * Drives the lamp-type checks and the temperature range; it must be non-null before initView
     * or getCctColor run.
     */
    DevicelistInfo.DeviceInfo deviceInfo;


    /**
     * Told which import source was chosen, before the dialog dismisses itself.
     */
    private MusicImportDataDialogListener listener;

    private Button importLocalBt;
    private Button importInternalBt;

    public MusicImprotDataDialog(Context context, MusicImportDataDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_import_music_data);
        colorPicler = findViewById(R.id.colorPicler);
        seekbarCct = findViewById(R.id.seekbar_cct);
        seekbarBrig = findViewById(R.id.seekbarBrig);
        llSwitch = findViewById(R.id.ll_switch);
        switchBtn = findViewById(R.id.switch_btn);
        llContainer = findViewById(R.id.ll_container);
        TextView dialog_cancel = findViewById(R.id.cancel);
        TextView dialog_save = findViewById(R.id.save);

        importLocalBt = findViewById(R.id.import_local_bt);
        importInternalBt = findViewById(R.id.import_internal_bt);
        // This local TextView shadows the Button field of the same name, so the listener below is
        // attached to the import cancel view.
        TextView cancel = findViewById(R.id.import_cancel_bt);

        importLocalBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and dismiss comes second, so the listener is notified
                // while the dialog is still showing.
                listener.importFromLocal();
                dismiss();
            }
        });

        importInternalBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.importFromServer();
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The range is read before isInitialPage is set, so a later chooseUI for an RGB style
        // starts on the color picker.
        getTempRange();
        isInitialPage = true;
    }


    private void initView() {
        // Warm/blue lamps get a yellow-to-blue track and description style 2 in place of the
        // default look.
        if (HomeUtil.isWarmBlueLamp(deviceInfo.getConnectModel(), deviceInfo.getSeriesCategory())) {
            seekbarCct.seekBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_gradient_yellow_blue));
            seekbarCct.setDescContentStyle(2);
        }
        // The step is one hundredth of the range; for example, with minTemp 2700 and maxTemp 6500,
        // each step is 38.
        seekbarCct.setInterval(minTemp, ((float) (maxTemp - minTemp) / 100));
        chooseUI();
    }

    private void getTempRange() {
        if(deviceInfo == null){
            return;
        }
        List<Integer> minMaxTemp = MeshLightUtils.getTemperatureRange(deviceInfo);
        // Only a list of exactly two values replaces the bounds; null or any other size keeps the
        // earlier values.
        if (minMaxTemp != null && minMaxTemp.size() == 2) {
            minTemp = minMaxTemp.get(0);
            maxTemp = minMaxTemp.get(1);
        }

    }

    private void chooseUI() {
        if (mColorStyle == null) {
            return;
        }
        switch (mColorStyle) {
            case DYNAMIC_RGB:
            // RGB and RGB-plus-white pass no text, so the switch row is hidden.
            case DYNAMIC_RGB_WHITE: {
                showRGBUI(null, false);
                break;
            }
            case DYNAMIC_WHITE:
                showWhiteUI();
                break;
            case DYNAMIC_CCT: {
                showCCTUI();
                break;
            }
            case DYNAMIC_RGB_CCT:
                // RGB plus CCT shows the switch row, labelled strip047 on the initial page and
                // strip048 otherwise.
                showRGBUI(isInitialPage ? mContext.getResources().getString(R.string.strip047) : mContext.getResources().getString(R.string.strip048), false);
                break;
        }

    }


    /**
     * When not on the initial page, isWhite chooses between the brightness slider and the
     * temperature slider; both callers here pass false.
     */
    private void showRGBUI(String txt, boolean isWhite) {
        if (isInitialPage) {
            colorPicler.setVisibility(View.VISIBLE);
            seekbarBrig.setVisibility(View.GONE);
            seekbarCct.setVisibility(View.GONE);
        } else {
            colorPicler.setVisibility(View.GONE);
            seekbarBrig.setVisibility(isWhite ? View.VISIBLE : View.GONE);
            seekbarCct.setVisibility(isWhite ? View.GONE : View.VISIBLE);
        }

        // The VISIBLE on the next line is overwritten straight away, so the row shows only when
        // txt is non-empty and isShowSwitchBut is true.
        if (!StringUtil.isEmpty(txt)) {
            llSwitch.setVisibility(View.VISIBLE);
            llSwitch.setVisibility(isShowSwitchBut ? View.VISIBLE : View.GONE);
            switchBtn.setText(txt);
        } else {
            llSwitch.setVisibility(View.GONE);
        }
    }


    /**
     * 显示色温视图
     */
    private void showCCTUI() {
        seekbarCct.setVisibility(View.VISIBLE);
        colorPicler.setVisibility(View.GONE);
        seekbarBrig.setVisibility(View.GONE);
        llSwitch.setVisibility(View.GONE);
    }

    /**
     * 单色
     */
    private void showWhiteUI() {
        seekbarBrig.setVisibility(View.VISIBLE);
        colorPicler.setVisibility(View.GONE);
        seekbarCct.setVisibility(View.GONE);
        llSwitch.setVisibility(View.GONE);
    }

    public int getCctColor() {
        // Warm/blue lamps map slider progress over three reference colors, and other lamps over
        // two warm-white colors.
        if (HomeUtil.isWarmBlueLamp(deviceInfo.getConnectModel(), deviceInfo.getSeriesCategory())) {
            return ColorUtils.getColorByProgressToInterval(seekbarCct.getProgress(), seekbarCct.getMax(), context.getResources().getColor(R.color.color_FFFF22), context.getResources().getColor(R.color.color_FFFFD7), context.getResources().getColor(R.color.color_1919FF));
        }
        return ColorUtils.getColorByProgressToInterval(seekbarCct.getProgress(), seekbarCct.getMax(), context.getResources().getColor(R.color.color_FF9E04), context.getResources().getColor(R.color.color_FFF5E5));
    }

    /**
     * 选择导入的方式
     */
    public interface MusicImportDataDialogListener {
        /**
         * 从本地导入
         */
        void importFromLocal();

        /**
         * 从服务器导入
         */
        void importFromServer();

        /**
         * 通过局域网导入
         */
        void importFromLocalAreaNetwork();
    }
}
