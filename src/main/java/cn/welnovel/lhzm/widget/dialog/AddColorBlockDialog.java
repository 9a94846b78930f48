/*
 * Bottom sheet for picking one color block for a lamp. Depending on the page style it shows an RGB
 * color picker, a color-temperature bar or a brightness bar, and an optional switch row flips RGB
 * styles between the picker and a second bar. onCreate wires the views and reads the device's
 * temperature range, then chooseUI sets visibility from mColorStyle and isInitialPage. The switch
 * button toggles that flag and calls chooseUI again. Drag events from each control go straight to
 * AddColorBlockListener, and Save turns whichever control is visible into a ColorInfo.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureColorSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

import com.library.utils.StringUtil;

import java.util.List;

public class AddColorBlockDialog extends BottomDialogBase implements View.OnClickListener, LinearColorPicker.OnColorPickerChangeListener
        , LightTemperatureColorSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {
    private ColorfulPageStyle mColorStyle;
    /**
     * minTemp and maxTemp stay 0 unless getTempRange finds a two-element range for the device.
     */
    private int minTemp;
    private int maxTemp;
    private boolean isShowSwitchBut;
    /**
     * Read each time chooseUI handles DYNAMIC_RGB_CCT, so set it through setSupportColorful before
     * onCreate if the first layout is to use it.
     */
    public boolean isSupportColorful;
    /**
     * True selects the first page of an RGB style, which is the color picker; the switch button
     * flips it.
     */
    private boolean isInitialPage;
    DevicelistInfo.DeviceInfo deviceInfo;
    private LinearColorPicker colorPicler;
    private LightTemperatureColorSeekBarView seekbarCct;
    private LightBrightnessSeekBarView seekbarBrig;
    private AddColorBlockListener listener;
    private LinearLayout llSwitch;
    private TextView switchBtn;

    private Context context;

    public AddColorBlockDialog(@NonNull Context context, DevicelistInfo.DeviceInfo deviceInfo, ColorfulPageStyle mColorStyle, boolean isShowSwitchBut, AddColorBlockListener listener) {
        super(context);
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.mColorStyle = mColorStyle;
        this.isShowSwitchBut = isShowSwitchBut;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_add_color_block);
        colorPicler = (LinearColorPicker) findViewById(R.id.colorPicler);
        seekbarCct = (LightTemperatureColorSeekBarView) findViewById(R.id.seekbar_cct);
        seekbarBrig = (LightBrightnessSeekBarView) findViewById(R.id.seekbarBrig);
        llSwitch = (LinearLayout) findViewById(R.id.ll_switch);
        switchBtn = (TextView) findViewById(R.id.switch_btn);
        colorPicler.setOnColorPickerChangeListener(this);
        seekbarCct.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);

        TextView cancel = (TextView) findViewById(R.id.cancel);
        TextView save = (TextView) findViewById(R.id.save);
        cancel.setOnClickListener(this);
        save.setOnClickListener(this);
        switchBtn.setOnClickListener(this);
        // The range must be read before initView, which feeds it into the temperature bar.
        getTempRange();
        isInitialPage = true;
        initView();

    }


    private void initView() {
        // deviceInfo must be non-null by now, because only getTempRange checks it for null.
        if (HomeUtil.isWarmBlueLamp(deviceInfo.getConnectModel(), deviceInfo.getSeriesCategory())) {
            // Warm-blue lamps swap in a different track drawable and description style 2, in line
            // with the three-stop interpolation getCctColor uses for them.
            seekbarCct.seekBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_gradient_yellow_blue));
            seekbarCct.setDescContentStyle(2);
        }
        // The step is a hundredth of the range: for a range of 2700 to 6500 the call is
        // setInterval(2700, 38.0f); with no range both arguments are 0.
        seekbarCct.setInterval(minTemp, (maxTemp - minTemp) / 100F);
        chooseUI();
    }

    /**
     * 获取设备色温范围
     */
    private void getTempRange() {
        if (deviceInfo == null) {
            return;
        }
        List<Integer> listColorTemp = MeshLightUtils.getTemperatureRange(deviceInfo);
        if (listColorTemp != null && listColorTemp.size() == 2) {
            minTemp = listColorTemp.get(0);
            maxTemp = listColorTemp.get(1);
        }
    }

    private void chooseUI() {
        // With no style nothing is shown or hidden, so the views keep the layout's own visibility.
        if (mColorStyle == null) {
            return;
        }
        switch (mColorStyle) {
            case DYNAMIC_RGB_CCT:
                // Pro lamps without colorful support get an empty switch text, which hides the
                // switch row and leaves the picker as the only page.
                boolean is46ProLamp = HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory()) && !isSupportColorful;
                // Otherwise the label reads strip047 on the picker page and strip048 on the second
                // page.
                String switchText = is46ProLamp ? "" : isInitialPage ? mContext.getResources().getString(R.string.strip047) : mContext.getResources().getString(R.string.strip048);
                showRGBUI(switchText, false);
                break;
            case DYNAMIC_RGB_WHITE:
                boolean isConnectWiCom = HomeUtil.isConnectWiCom(deviceInfo.getConnectModel());
                // Only WiCom-connected devices get a switch; passing isConnectWiCom also makes
                // their second page the brightness bar instead of the temperature bar.
                showRGBUI(isConnectWiCom ? isInitialPage ? mContext.getResources().getString(R.string.strip147) : mContext.getResources().getString(R.string.strip048) : null, isConnectWiCom);
                break;
            case DYNAMIC_RGB:
                showRGBUI(null, false);
                break;
            case DYNAMIC_CCT:
                showCCTUI();
                break;
            case DYNAMIC_WHITE:
                showWhiteUI();
                break;
            default:
                break;
        }
    }

    /**
     * Page one shows just the picker; page two shows the brightness bar when isConnectWiCom is
     * true and the temperature bar otherwise. When StringUtil.isEmpty reports switchText empty the
     * row is hidden; otherwise isShowSwitchBut decides.
     */
    private void showRGBUI(String switchText, boolean isConnectWiCom) {
        if (isInitialPage) {
            colorPicler.setVisibility(View.VISIBLE);
            seekbarBrig.setVisibility(View.GONE);
            seekbarCct.setVisibility(View.GONE);
        } else {
            colorPicler.setVisibility(View.GONE);
            seekbarBrig.setVisibility(isConnectWiCom ? View.VISIBLE : View.GONE);
            seekbarCct.setVisibility(isConnectWiCom ? View.GONE : View.VISIBLE);
        }
        if (!StringUtil.isEmpty(switchText)) {
            llSwitch.setVisibility(View.VISIBLE);
            llSwitch.setVisibility(isShowSwitchBut ? View.VISIBLE : View.GONE);
            switchBtn.setText(switchText);
        } else {
            llSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * CCT and white styles have a single page, so isInitialPage has no effect here and the switch
     * row is hidden.
     */
    private void showCCTUI() {
        seekbarCct.setVisibility(View.VISIBLE);
        colorPicler.setVisibility(View.GONE);
        seekbarBrig.setVisibility(View.GONE);
        llSwitch.setVisibility(View.GONE);
    }

    private void showWhiteUI() {
        seekbarBrig.setVisibility(View.VISIBLE);
        colorPicler.setVisibility(View.GONE);
        seekbarCct.setVisibility(View.GONE);
        llSwitch.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                cancel();
                break;
            case R.id.save:
                // The dialog is cancelled before the result is built, and the visible control
                // picks the ColorInfo kind, checked picker first, then temperature bar, else
                // brightness.
                cancel();
                // listener.save is called without the null check the drag callbacks use, so Save
                // needs a listener.
                if (colorPicler.getVisibility() == View.VISIBLE) {
                    listener.save(new ColorInfo(colorPicler.getColor()));
                } else if (seekbarCct.getVisibility() == View.VISIBLE) {
                    // Temperature blocks carry the interpolated color, the bar progress and a
                    // fixed 100.
                    listener.save(new ColorInfo(getCctColor(), seekbarCct.getProgress(), 100));

                } else {
                    // Brightness maps progress out of max between color_black and color_white, and
                    // the raw progress is stored alongside.
                    int interpColor = ColorUtils.getColorByProgressToInterval(seekbarBrig.getProgress(), seekbarBrig.getMax(),
                            context.getResources().getColor(R.color.color_black), context.getResources().getColor(R.color.color_white));
                    listener.save(new ColorInfo(interpColor, seekbarBrig.getProgress()));
                }
                break;
            case R.id.switch_btn:
                // A flip changes only visibility; each control keeps its current value.
                isInitialPage = !isInitialPage;
                chooseUI();
                break;

        }
    }

    /**
     * Builds the color for the temperature bar from its progress and max: warm-blue lamps
     * interpolate across three color resources, other lamps across two.
     */
    public int getCctColor() {
        int color;
        if (HomeUtil.isWarmBlueLamp(deviceInfo.getConnectModel(), deviceInfo.getSeriesCategory())) {
            color = ColorUtils.getColorByProgressToInterval(seekbarCct.getProgress(), seekbarCct.getMax(), context.getResources().getColor(R.color.color_FFFF22),
                    context.getResources().getColor(R.color.color_FFFFD7), context.getResources().getColor(R.color.color_1919FF));
        } else {
            color = ColorUtils.getColorByProgressToInterval(seekbarCct.getProgress(), seekbarCct.getMax(), context.getResources().getColor(R.color.color_FF9E04),
                    context.getResources().getColor(R.color.color_FFF5E5));
        }
        return color;
    }

    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        // Live drag callbacks are forwarded only when a listener exists; RGB ones pass the picker
        // color, temperature and brightness ones pass the SeekBar itself.
        if (listener != null) listener.rgbChanged(color);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        if (listener != null) listener.rgbStart(picker.getColor());

    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        if (listener != null) listener.rgbStop(picker.getColor());

    }

    @Override
    public void onTempStart(@NonNull SeekBar seekBar) {
        if (listener != null) listener.cctStart(seekBar);
    }

    @Override
    public void onTempChanged(@NonNull SeekBar seekBar, boolean fromUser) {
        if (listener != null) listener.cctChanged(seekBar);
    }

    @Override
    public void onTempStop(@NonNull SeekBar seekBar) {
        if (listener != null) listener.cctStop(seekBar);
    }

    @Override
    public void onBrigStart(@NonNull SeekBar seekBar) {
        if (listener != null) listener.brigStart(seekBar);
    }

    @Override
    public void onBrigChanged(@NonNull SeekBar seekBar, boolean fromUser) {
        if (listener != null) listener.brigChanged(seekBar);
    }

    @Override
    public void onBrigStop(@NonNull SeekBar seekBar) {
        if (listener != null) listener.brigStop(seekBar);
    }

    public void setSupportColorful(boolean supportColorful) {
        this.isSupportColorful = supportColorful;
    }


    /**
     * save receives the finished block; each start/changed/stop triple mirrors the drag phases of
     * the picker, temperature bar and brightness bar.
     */
    public interface AddColorBlockListener {
        void save(ColorInfo colorInfo);

        void rgbStart(int color);

        void rgbChanged(int color);

        void rgbStop(int color);

        void cctStart(@NonNull SeekBar seekBar);

        void cctChanged(@NonNull SeekBar seekBar);

        void cctStop(@NonNull SeekBar seekBar);

        void brigStart(@NonNull SeekBar seekBar);

        void brigChanged(@NonNull SeekBar seekBar);

        void brigStop(@NonNull SeekBar seekBar);

    }
}
