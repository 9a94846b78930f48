/*
 * Lets the user recolor single lamp segments of a light belt, set their saturation and set their
 * brightness. init fills a palette of preset colors, attaches listeners only when the device is
 * controllable, and requests the current segment colors. setGetCallback turns that reply into the
 * segment list and selects the first segment. Each color pick, palette tap, saturation drag or
 * brightness drag sends a set-colour command for the selected segment. setSetCallback writes the
 * pending color and brightness into that segment only when the echo reports success, with
 * currentColorInfo and currentClickColor carrying the selection and the unconfirmed color between
 * these steps.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.widget.SeekBar;

import selsaria.espressif.response.pro_light.CMD_GET_COLOUR_LIGHT_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_COLOUR_LIGHT_ECHO;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.HZCustomizedActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.LampNumberView;
import cn.welnovel.lhzm.widget.LinearColorPicker;
import cn.welnovel.lhzm.widget.SeekBarCommonView;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HZColoredLightFragment extends BaseFragment {

    @BindView(R.id.lampNumberView)
    public   LampNumberView lampNumberView;
    @BindView(R.id.lampNumberView2)
    public  LampNumberView lampNumberView2;
    @BindView(R.id.colorPicler)
    public LinearColorPicker colorPicler;
    @BindView(R.id.seekbar_trans)
    public SeekBarCommonView seekbarTrans;
    @BindView(R.id.seekbar_brightness)
    public SeekBarCommonView seekbarBrigh;

    /**
     * Segment entries rebuilt from each get-colour reply, indexed from 1 in reply order.
     */
    private List<LampNumberView.ColorInfo> lampNumbers;
    /**
     * Selected segment; it stays null until a reply arrives or a segment is tapped, and every
     * sending path returns early while it is null.
     */
    private LampNumberView.ColorInfo currentColorInfo;
    /**
     * Color last sent for the selected segment, copied into it on a successful set echo; 0 means
     * there is nothing to apply.
     */
    public int currentClickColor;

    @Override
    protected int getViewId() {
        return R.layout.fragment_hz_colored_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setDefValue();
        initListener();
        getValue();
    }

    //饱和度
    public float mSat,mHue,mVal;

            //在自定义View中定义了一个seekBar,在这个类的需要添加
            private void updateSeekbarColor() {
        // Both casts require the progress drawable to be a LayerDrawable whose first layer is a
        // GradientDrawable; any other drawable throws ClassCastException.
        LayerDrawable layerDrawable = (LayerDrawable) seekbarTrans.seekbar.getProgressDrawable();
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
        //加上这个重新渲染颜色  否则 只有初始化设置才有用
        gradientDrawable.mutate();
        gradientDrawable.setColor(createColorStateList());
    }

    //设置颜色样式
    private ColorStateList createColorStateList() {
        // Two states: a view in the endColor state gets red, one in the startColor state gets
        // white.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.endColor};
        states[1] = new int[]{android.R.attr.startColor};
        int[] colors = new int[]{getResources().getColor(R.color.red), getResources().getColor(R.color.white)};
        return new ColorStateList(states, colors);
    }

    private void setDefValue() {
        // Preset entries carry only a color, with no index or brightness, so they are used as a
        // palette and never as segments.
        List<LampNumberView.ColorInfo> rgbLampNumbers = new ArrayList<>();
        List<ColorInfo> rbgDefaultColorBlock = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        for (ColorInfo colorInfo : rbgDefaultColorBlock) {
            rgbLampNumbers.add(new LampNumberView.ColorInfo(colorInfo.colorValue));
        }
        lampNumberView2.setColorInfos(rgbLampNumbers);
    }

    private void getValue() {
        // The spinner is cleared in setGetCallback.
        showLoading(5000);
        ProLampClient.getInstance().getColourLight();

    }

    public void setGetCallback(CMD_GET_COLOUR_LIGHT_ECHO colourLightEcho) {
        // Dismissed before the null checks so the spinner also clears on an empty reply.
        dismissLoading();
        if(colourLightEcho == null) return;
        if(colourLightEcho.rgbs == null) return;
        lampNumbers = new ArrayList<>();
        List<CMD_GET_COLOUR_LIGHT_ECHO.RGB> rgbs = colourLightEcho.rgbs;
        for (int i = 0; i < rgbs.size(); i++) {
            CMD_GET_COLOUR_LIGHT_ECHO.RGB rgb = rgbs.get(i);
            LampNumberView.ColorInfo colorInfo = new LampNumberView.ColorInfo(rgb.rgb);
            // The first RGB gets index 1, and this index is what setColourLight later receives to
            // address the segment.
            colorInfo.setIndex(i + 1);
            colorInfo.setLum(rgb.lum);
            lampNumbers.add(colorInfo);
            // The first segment starts selected, with the saturation bar derived from its color
            // and the brightness bar set to its lum.
            if(i == 0){
                currentColorInfo = colorInfo;
                currentClickColor = colorInfo.getColor();
                colorInfo.setCheck(true);
                handleColorTrans(rgb.rgb);
                seekbarBrigh.setProgress(rgb.lum);
            }
        }
        lampNumberView.setColorInfos(lampNumbers);
    }

    public void setSetCallback(CMD_SET_COLOUR_LIGHT_ECHO colourLightEcho) {
        dismissLoading();
        if(colourLightEcho.isSuccess){
            if(currentClickColor != 0){
                currentColorInfo.setColor(currentClickColor);
                // Brightness is read back from the bar, not from the echo.
                currentColorInfo.setLum(seekbarBrigh.getProgress());
                lampNumberView.updataColorInfo(currentColorInfo);
            }

        }
    }

    private void initListener() {
        // Without control rights no listener is attached, so the screen only displays values.
        if(!HomeUtil.isControllable(((HZCustomizedActivity)getActivity()).mDeviceDto,mContext)) return;
        lampNumberView.setColorBlockListener(new LampNumberView.ColorBlockListener() {
            @Override
            public void checkItem(LampNumberView.ColorInfo item, int index) {
                currentColorInfo =  item;
                // Selecting a segment only loads its color and brightness into the bars; no
                // command is built here.
                currentClickColor = item.getColor();
                handleColorTrans(item.getColor());
                seekbarBrigh.setProgress(item.getLum());
            }
        });

        lampNumberView2.setColorBlockListener(new LampNumberView.ColorBlockListener() {
            @Override
            public void checkItem(LampNumberView.ColorInfo item, int index) {
                // A palette color is sent at full saturation, so the saturation bar is reset to
                // 100 first.
                seekbarTrans.setProgress(100);
                updateColor(item.getColor());
            }
        });

        colorPicler.setOnColorPickerChangeListener(new LinearColorPicker.OnColorPickerChangeListener() {
            @Override
            public  void onColorChanged(LinearColorPicker picker, int color) {
                // Dragging only logs; the command is sent when the finger lifts, in
                // onStopTrackingTouch.
                LogUtil.e("-----------onColorChanged---"+ ColorUtils.getColorHex(picker.getColor()));
            }

            @Override
            public void onStartTrackingTouch(LinearColorPicker picker) {
            }

            @Override
            public void onStopTrackingTouch(LinearColorPicker picker) {
                LogUtil.e("-----------onStopTrackingTouch---"+ColorUtils.getColorHex(picker.getColor()));
                seekbarTrans.setProgress(100);
                updateColor(picker.getColor());
            }
        });

        seekbarTrans.setSeekBarChangeListener(new SeekBarCommonView.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar) {
                if(currentColorInfo == null) return;
                int progress = seekBar.getProgress();
                // Progress is clamped to a minimum of 10, so for example 4 becomes 10 and
                // saturation 0.10.
                if(progress == 0 ) progress = 1;
                if(progress < 10) progress = 10;
                //饱和度自定义
                float [] hsvClor = new float[3];
                // Hue and value come from the segment's stored color and only saturation is
                // replaced by progress/100; pure red (0°, 1, 1) at progress 50 becomes (0°, 0.5,
                // 1), a light red.
                Color.colorToHSV(currentColorInfo.getColor(),hsvClor);
                mHue = hsvClor[0];
                mSat = hsvClor[1];
                mVal = hsvClor[2];

                mSat = (float) (progress / 100.00);
                 int newColor = Color.HSVToColor(new float[]{mHue, mSat, mVal});
                LogUtil.e("---seekbarTrans------饱和度"+mSat +"  old_rgb:"+ColorUtils.getColorHex(currentColorInfo.getColor()) +"  new_rgb:"+ColorUtils.getColorHex(newColor));
           updateColor(newColor);
            }
        });
        seekbarBrigh.setSeekBarChangeListener(new SeekBarCommonView.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar) {
                if(currentColorInfo == null) return;
                showLoading(5000);
                // The stored color is resent with the new brightness; the segment changes only
                // after the set echo.
                MiniLightBeltClient.getInstance().setColourLight(currentColorInfo.getIndex(),currentColorInfo.getColor(),seekBar.getProgress(),true);
            }
        });
    }

    /**
     * Records color as pending and sends it with the current brightness; the segment itself is
     * updated in setSetCallback.
     */
    public void updateColor(int color) {
        if(currentColorInfo == null) return;
        showLoading(5000);
        currentClickColor = color;
         MiniLightBeltClient.getInstance().setColourLight(currentColorInfo.getIndex(),currentClickColor,seekbarBrigh.getProgress(),true);
    }

    //亮度透明度初始化
    private void handleColorTrans(int colorInt){
        float [] hsvClor = new float[3];
        Color.colorToHSV(colorInt,hsvClor);
        mHue = hsvClor[0];
        mSat = hsvClor[1];
        mVal = hsvClor[2];
        // Saturation maps to bar percent: 0.92 gives 92, which snaps to 100; 0.004 gives 0, which
        // becomes 1.
        int vans = (int) (mSat * 100.0F);
        if(vans >= 90) vans = 100;
        if(vans == 0 ) vans = 1;
        seekbarTrans.setProgress(vans);
        LogUtil.e("-----handleColor-----mSat:"+mSat);
    }

}
