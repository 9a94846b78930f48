/*
 * Lets the user adjust a mesh light's brightness, color temperature and color in a centered dialog
 * with one or two swipeable pages, and forwards each control change to a LightDataChangeListener.
 * onCreate inflates the RGB and CCT page layouts and wires every seek bar and the color picker to
 * the listener. setShowPage must then be called to choose the pages, build the dot indicator,
 * preload values from a scene and set the temperature range. Switching pages sends an open-RGB or
 * open-CCT command through GatewayClient for the light's mesh address, and Save hands the listener
 * the seek bars plus whether the RGB page was active.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CustomViewPageAdapter;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.dto.MeshLightSceneDto;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.CustomSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MeshlightSettingDataDialog extends CenterDialogBase implements View.OnClickListener {

    private ViewPager viewPager;
    private LinearLayout indicator;

    private TextView dialogTopRgb;
    private TextView dialogTopCct;

    /**
     * Pages handed to the adapter in position order: RGB then CCT for RGB lights, CCT alone
     * otherwise; rebuilt by setShowPage.
     */
    private List<View> mPagelList;
    private View modelsRgb;
    private View modelsCct;

    /**
     * Set by setShowPage; decides whether there are two pages and whether onPageSelected updates
     * the dots.
     */
    private boolean isRgbLight;
    /**
     * Page positions for the two-page layout; for a CCT-only light the single page sits at
     * position 0 yet is recorded as PAGE_CCT.
     */
    public static final int PAGE_RGB = 0, PAGE_CCT = 1;

    /**
     * Type codes accepted by setSeekBarProgress to pick which seek bar to move.
     */
    public static final int CCT_BRIGHTNESS = 100;
    public static final int CCT_TEMPERATURE = 101;
    public static final int RGB_BRIGHTNESS = 102;

    private LinearColorPicker linearColorPicker;
    private CustomSeekBarView rgbBrightness;
    private CustomSeekBarView cctBrightness;
    private CustomSeekBarView cctTemperature;
    private LightDataChangeListener listener;


    /**
     * Holds PAGE_RGB or PAGE_CCT; compared with PAGE_RGB on Save to tell the listener which mode
     * is being saved.
     */
    private int currentPage;
    /**
     * Supplies the device and gateway online flags sent with each mode command; set in setShowPage
     * before the page listener is attached.
     */
    DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * Index of the dot that currently has the shape_point_disable look; starts at 0 like the dots
     * built in setShowPage.
     */
    private int privious;

    /**
     * Mesh address of the light, passed with every GatewayClient command.
     */
    private int meshAddress;


    /**
     * Only stores its arguments; the views exist after onCreate, and the listener is called
     * without null checks, so it must not be null.
     */
    public MeshlightSettingDataDialog(Context context, int meshAddress, LightDataChangeListener listener) {
        super(context);
        this.meshAddress = meshAddress;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_downlight_setting_scene);
        viewPager = findViewById(R.id.viewpage);
        indicator = findViewById(R.id.indicator);
        dialogTopRgb = findViewById(R.id.title_rgb);
        dialogTopCct = findViewById(R.id.title_cct);

        TextView cancel = findViewById(R.id.cancel);
        TextView save = findViewById(R.id.save);

        dialogTopRgb.setOnClickListener(this);
        dialogTopCct.setOnClickListener(this);
        cancel.setOnClickListener(this);
        save.setOnClickListener(this);

        // Both pages are inflated once here and reused by every setShowPage call; they get no
        // parent so the adapter can attach them.
        modelsRgb = View.inflate(getContext(), R.layout.layout_downlight_dialog_scene_rgb, null);
        modelsCct = View.inflate(getContext(), R.layout.layout_downlight_dialog_scene_cct, null);

        linearColorPicker = modelsRgb.findViewById(R.id.colorPicler);
        rgbBrightness = modelsRgb.findViewById(R.id.seekBarViewRGBBrightness);
        cctBrightness = modelsCct.findViewById(R.id.seekBarViewCCTBrightness);
        cctTemperature = modelsCct.findViewById(R.id.customSeekCCTTemperature);


        // Each control forwards start, progress and stop straight to the matching listener method,
        // so the dialog keeps no copy of the values.
        rgbBrightness.setValueChangeListener(new CustomSeekBarView.ValueChangeListener() {
            @Override
            public void onStart(SeekBar seekBar, int progress) {
                listener.onRGBBriStart(seekBar, progress);
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onRGBBriProgress(seekBar, progress, fromUser);
            }

            @Override
            public void onStop(SeekBar seekBar, int progress) {
                listener.onRGBBriStop(seekBar, progress);
            }
        });

        cctBrightness.setValueChangeListener(new CustomSeekBarView.ValueChangeListener() {
            @Override
            public void onStart(SeekBar seekBar, int progress) {
                listener.onCCTBriStart(seekBar, progress);
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onCCTBriProgress(seekBar, progress, fromUser);
            }

            @Override
            public void onStop(SeekBar seekBar, int progress) {
                listener.onCCTBriStop(seekBar, progress);
            }
        });

        cctTemperature.setValueChangeListener(new CustomSeekBarView.ValueChangeListener() {
            @Override
            public void onStart(SeekBar seekBar, int progress) {
                listener.onCCTTemStart(seekBar, progress);
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onCCTTemProgress(seekBar, progress, fromUser);
            }

            @Override
            public void onStop(SeekBar seekBar, int progress) {
                listener.onCCTTemStop(seekBar, progress);
            }
        });


        linearColorPicker.setOnColorPickerChangeListener(new LinearColorPicker.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(LinearColorPicker picker, int color) {
                listener.onColorPickerChange(picker, color);
            }

            @Override
            public void onStartTrackingTouch(LinearColorPicker picker) {
                listener.onColorPickerStart(picker);
            }

            @Override
            public void onStopTrackingTouch(LinearColorPicker picker) {
                listener.onColorPickerStop(picker);
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Cancel and Save both notify the listener before closing the dialog; the title taps only
        // move the pager, which then runs onPageSelected.
        switch (view.getId()) {
            case R.id.cancel:
                listener.cancel();
                cancel();
                break;

            case R.id.save:
                // The seek bar views themselves are passed so the listener reads their values; the
                // color picker is not included.
                listener.save(currentPage == PAGE_RGB, cctBrightness, cctTemperature, rgbBrightness);
                cancel();
                break;

            case R.id.title_rgb:
                viewPager.setCurrentItem(0);
                break;

            case R.id.title_cct:
                viewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * Runs only after setShowPage registers it, so mPagelList, the indicator dots and deviceInfo
     * already exist.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (isRgbLight) {
                // The modulo keeps the index inside the page count; the newly selected dot and the
                // previous one then swap drawables.
                int current = position % mPagelList.size();
                indicator.getChildAt(current).setBackgroundResource(R.drawable.shape_point_disable);
                indicator.getChildAt(privious).setBackgroundResource(R.drawable.shape_point_enable);
                privious = current;
            }

            // The selected tab title gets color_519DFC and the other one color_333333.
            dialogTopRgb.setTextColor(position == PAGE_RGB ? getContext().getResources().getColor(R.color.color_519DFC) : getContext().getResources().getColor(R.color.color_333333));
            dialogTopCct.setTextColor(position == PAGE_CCT ? getContext().getResources().getColor(R.color.color_519DFC) : getContext().getResources().getColor(R.color.color_333333));

            // The mode command follows privious, which the block above has just set to the
            // selected position for RGB lights.
            if (privious == PAGE_RGB) {
                currentPage = PAGE_RGB;
                GatewayClient.sendOpenRGB(meshAddress, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
            } else {
                currentPage = PAGE_CCT;
                GatewayClient.sendOpenCCT(meshAddress, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
            }


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Must run after onCreate, since it uses the views found there.
     */
    public void setShowPage(DevicelistInfo.DeviceInfo deviceInfo, MeshLightSceneDto sceneDto, DeviceSingleInfo deviceSingleInfo, boolean isRgbLight) {
        this.deviceInfo = deviceInfo;
        this.isRgbLight = isRgbLight;

        mPagelList = new ArrayList<>();
        indicator.removeAllViews();
        mPagelList.clear();
        if (this.isRgbLight) {
            mPagelList.add(modelsRgb);
            mPagelList.add(modelsCct);
            indicator.setVisibility(View.VISIBLE);
            dialogTopRgb.setVisibility(View.VISIBLE);
            // One 7dp dot per page, each after the first with a 7dp left gap; the first starts
            // with the selected drawable, matching position 0.
            for (int i = 0; i < mPagelList.size(); i++) {
                View view = new View(getContext());
                view.setBackgroundResource(i == 0 ? R.drawable.shape_point_disable : R.drawable.shape_point_enable);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Dp2PxUtil.dip2px(getContext(), 7), Dp2PxUtil.dip2px(getContext(), 7));

                if (i != 0) {
                    params.leftMargin = Dp2PxUtil.dip2px(getContext(), 7);
                }

                indicator.addView(view, params);
            }

        } else {
            // A CCT-only light gets one page and no dots; the indicator and RGB title are not made
            // visible here.
            mPagelList.add(modelsCct);
        }

        viewPager.setAdapter(new CustomViewPageAdapter(mPagelList));
        // Registered before the initial setCurrentItem calls below, so a page change they cause
        // goes through onPageSelected and sends a mode command.
        viewPager.addOnPageChangeListener(pageChangeListener);

        if (sceneDto != null) {
            LogUtil.e("=currentPage==" + sceneDto.toString());
            // For a CCT-only light, setCurrentItem(PAGE_CCT) asks for position 1 on a one-page
            // adapter; ViewPager clamps it to 0, the CCT page.
            if (sceneDto.isCCT) {
                currentPage = PAGE_CCT;
                viewPager.setCurrentItem(PAGE_CCT);
                cctBrightness.setProgress(sceneDto.getBrightness());
                cctTemperature.setProgress(sceneDto.getTemperature());
            } else {
                // A non-CCT scene on a CCT-only light still records PAGE_CCT, and the scene
                // brightness goes to the RGB bar, whose page is not shown.
                currentPage = isRgbLight ? PAGE_RGB : PAGE_CCT;
                viewPager.setCurrentItem(PAGE_RGB);
                rgbBrightness.setProgress(sceneDto.getBrightness());
            }
        } else {
            currentPage = isRgbLight ? PAGE_RGB : PAGE_CCT;
            viewPager.setCurrentItem(PAGE_RGB);
        }

        if (deviceSingleInfo != null) {
            // The class color-temperature value is split by MeshLightUtils; only a result of
            // exactly two numbers is applied to the temperature bar, first then second, otherwise
            // the bar keeps its own default.
            List<Integer> temperatureList = MeshLightUtils.cutTemperatureValue(deviceSingleInfo.getDeviceClassInfo().getColorTemperature());
            if (temperatureList != null && temperatureList.size() == 2) {
                cctTemperature.setDefaultTemperature(temperatureList.get(0), temperatureList.get(1));
            }
        }
    }


    /**
     * Moves one seek bar from outside the dialog; any type other than the three codes is ignored.
     */
    public void setSeekBarProgress(int type, int progress) {
        switch (type) {
            case RGB_BRIGHTNESS:
                rgbBrightness.setProgress(progress);
                break;

            case CCT_BRIGHTNESS:
                cctBrightness.setProgress(progress);
                break;

            case CCT_TEMPERATURE:
                cctTemperature.setProgress(progress);
                break;
        }
    }

    /**
     * Defers setHorizontalPosition until a global layout pass, when the picker has been laid out;
     * the listener is never removed, so it reapplies the color on every later layout.
     */
    private void setCurrentColor(int color) {
        linearColorPicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                linearColorPicker.setHorizontalPosition(color);
            }
        });
    }

    /**
     * Receiver of every user action in the dialog: cancel and save, plus start, progress and stop
     * for each seek bar and the color picker.
     */
    public interface LightDataChangeListener {

        void cancel();

        void save(boolean isRgb, CustomSeekBarView cctBrightness, CustomSeekBarView cctTemperature, CustomSeekBarView rgbBrightness);

        void onRGBBriStart(SeekBar seekBar, int progress);

        void onRGBBriProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onRGBBriStop(SeekBar seekBar, int progress);

        void onCCTBriStart(SeekBar seekBar, int progress);

        void onCCTBriProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onCCTBriStop(SeekBar seekBar, int progress);

        void onCCTTemStart(SeekBar seekBar, int progress);

        void onCCTTemProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onCCTTemStop(SeekBar seekBar, int progress);

        void onColorPickerChange(LinearColorPicker picker, int color);

        void onColorPickerStart(LinearColorPicker picker);

        void onColorPickerStop(LinearColorPicker picker);
    }
}
