/*
 * Shows a centered dialog for choosing a mesh light's power-on state. It offers one or two
 * swipeable pages, picked from RGB color, CCT brightness and temperature, and white-light
 * brightness according to the device's ColorfulPageStyle. onCreate inflates the three page
 * layouts. setShowPage then picks which pages go into the ViewPager, builds the dot indicator and
 * seeds the sliders from the scene data. Every slider and color-picker event is passed straight to
 * the LightDataChangeListener. The dialog itself keeps only the currentPage code, which
 * onPageSelected updates and the save button hands to the listener before the dialog closes.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CustomViewPageAdapter;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.dto.MeshLightSceneDto;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.widget.CustomSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the tab titles and for the cancel and save buttons itself, through onClick.
 */
public class MeshlightPowerStateDataDialog extends CenterDialogBase implements View.OnClickListener {
    private static final String TAG = "MeshlightPowerStateDataDialog";
    /**
     * Page codes kept in currentPage and passed to save. They name the kind of page, not its
     * position in the ViewPager, so PAGE_WHITE_LIGHT is 2 even though that page sits at position
     * 1.
     */
    public static final int PAGE_RGB = 0;
    public static final int PAGE_CCT = 1;
    public static final int PAGE_WHITE_LIGHT = 2;

    /**
     * Type codes for setSeekBarProgress. Only the two CCT codes are handled there; any other
     * value, such as RGB_BRIGHTNESS, is ignored.
     */
    public static final int CCT_BRIGHTNESS = 100;
    public static final int CCT_TEMPERATURE = 101;
    public static final int RGB_BRIGHTNESS = 102;

    private ViewPager viewPager;
    private LinearLayout indicator;
    private TextView titleRgb, titleCct, titleWhiteLight;
    private View modelsRgb;
    private View modelsCct;
    private View modelsWhitLight;
    private DevicelistInfo.DeviceInfo deviceInfo;
    private CustomSeekBarView cctBrightness, cctTemperature;
    private CustomSeekBarView whiteLightBrightness;
    private LinearColorPicker linearColorPicker;
    private LightDataChangeListener listener;
    /**
     * Temperature bounds for the CCT temperature slider, applied through setTemperatureInitInfo at
     * the start of setShowPage.
     */
    private List<Integer> temperatureRange;
    /**
     * Pages in ViewPager order, rebuilt on each setShowPage call; the indicator holds one dot per
     * entry.
     */
    private List<View> mPagelList;
    /**
     * PAGE_* code of the page that save reports, not a pager position.
     */
    private int currentPage;
    /**
     * Index of the indicator dot currently drawn as selected. It starts at 0 to match the first
     * dot that setShowPage builds.
     */
    private int privious;
    private ColorfulPageStyle mDeviceStyle;
    /**
     * Optional scene. Its isCCT flag picks the start page, and its brightness and temperature seed
     * the sliders. Null keeps the first page and the slider defaults.
     */
    private MeshLightSceneDto secneInfo;
    /**
     * When non-null and getIsHZcustom() is true, the page set is cut down to the RGB page alone,
     * whatever the style.
     */
    private CommonLightInfo commonLightInfo;

    public MeshlightPowerStateDataDialog(Context context, DevicelistInfo.DeviceInfo deviceInfo, List<Integer> temperatureRange, MeshLightSceneDto secneInfo, CommonLightInfo commonLightInfo, ColorfulPageStyle deviceStyle, LightDataChangeListener listener) {
        super(context);
        this.deviceInfo = deviceInfo;
        this.temperatureRange = temperatureRange;
        this.secneInfo = secneInfo;
        this.commonLightInfo = commonLightInfo;
        this.mDeviceStyle = deviceStyle;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_downlight_setting_power_state);
        viewPager = findViewById(R.id.viewpage);
        indicator = findViewById(R.id.indicator);
        titleRgb = findViewById(R.id.title_rgb);
        titleCct = findViewById(R.id.title_cct);
        titleWhiteLight = findViewById(R.id.title_white_light);
        TextView cancel = findViewById(R.id.cancel);
        TextView save = findViewById(R.id.save);
        titleRgb.setOnClickListener(this);
        titleCct.setOnClickListener(this);
        titleWhiteLight.setOnClickListener(this);
        cancel.setOnClickListener(this);
        save.setOnClickListener(this);

        // Inflated with no parent, so each page's sliders are looked up on that page view; the
        // dialog's own findViewById does not reach them.
        modelsRgb = View.inflate(getContext(), R.layout.layout_downlight_dialog_power_state_rgb, null);
        modelsCct = View.inflate(getContext(), R.layout.layout_downlight_dialog_power_state_cct, null);
        modelsWhitLight = View.inflate(getContext(), R.layout.layout_downlight_dialog_power_state_white_light, null);

        linearColorPicker = modelsRgb.findViewById(R.id.colorPicler);
        cctBrightness = modelsCct.findViewById(R.id.cct_brightness);
        cctTemperature = modelsCct.findViewById(R.id.cct_temperature);
        // Lamps that HomeUtil reports as warm-blue get a different temperature bar drawable and
        // description style 2.
        if (HomeUtil.isWarmBlueLamp(deviceInfo.getConnectModel(), deviceInfo.getSeriesCategory())) {
            cctTemperature.seekbar.setProgressDrawable(mContext.getDrawable(R.drawable.progressbar_gradient_yellow_blue));
            cctTemperature.setDescContentStyle(2);
        }
        whiteLightBrightness = modelsWhitLight.findViewById(R.id.white_light_brightness);
        cctBrightness.setRightProgress(true);
        cctTemperature.setRightProgress(true);
        whiteLightBrightness.setRightProgress(true);

        // Must run after every view above is found, since setShowPage touches the indicator,
        // titles, pager and sliders. It runs before the forwarding listeners below are set, so its
        // scene setProgress calls happen while those listeners are not yet attached.
        setShowPage();
        // Each slider listener relays start, progress and stop to the matching listener method
        // unchanged; the fromUser flag is dropped.
        cctBrightness.setValueChangeListener(new CustomSeekBarView.ValueChangeListener() {
            @Override
            public void onStart(SeekBar seekBar, int progress) {
                listener.onCCTBriStart(seekBar, progress);
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onCCTBriProgress(seekBar, progress);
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
                listener.onCCTTemProgress(seekBar, progress);
            }

            @Override
            public void onStop(SeekBar seekBar, int progress) {
                listener.onCCTTemStop(seekBar, progress);
            }
        });

        whiteLightBrightness.setValueChangeListener(new CustomSeekBarView.ValueChangeListener() {
            @Override
            public void onStart(SeekBar seekBar, int progress) {
                listener.onWhiteLightBriStart(seekBar, progress);
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onWhiteLightProgress(seekBar, progress);
            }

            @Override
            public void onStop(SeekBar seekBar, int progress) {
                listener.onWhiteLightStop(seekBar, progress);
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
        // Reports the picker's initial indicator color once, so the listener has a color before
        // the user touches the picker.
        listener.onColorPickerChange(linearColorPicker, linearColorPicker.mIndicatorColor);
    }

    /**
     * 设置页面滑动的监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the pager position to a page code. For the RGB_CCT styles, position 1 becomes
            // PAGE_CCT. For the RGB_WHITE and RGB_TEMP styles, it becomes PAGE_WHITE_LIGHT; for
            // example, swiping to position 1 on RGB_WHITE sets currentPage to 2. Single-page
            // styles match no case and keep the code set in setShowPage.
            switch (mDeviceStyle) {
                case DYNAMIC_RGB_CCT:
                case RGB_CCT:
                    currentPage = (position == 0) ? 0 : 1;
                    // The selected title is drawn in color_519DFC and the other in color_333333.
                    titleRgb.setTextColor((position == 0) ? getContext().getResources().getColor(R.color.color_519DFC) : getContext().getResources().getColor(R.color.color_333333));
                    titleCct.setTextColor((position == 1) ? getContext().getResources().getColor(R.color.color_519DFC) : getContext().getResources().getColor(R.color.color_333333));
                    setIndicatorUI(position);
                    break;
                case DYNAMIC_RGB_WHITE:
                case RGB_WHITE:
                case RGB_TEMP:
                    currentPage = (position == 0) ? 0 : 2;
                    titleRgb.setTextColor((position == 0) ? getContext().getResources().getColor(R.color.color_519DFC) : getContext().getResources().getColor(R.color.color_333333));
                    titleWhiteLight.setTextColor((position == 1) ? getContext().getResources().getColor(R.color.color_519DFC) : getContext().getResources().getColor(R.color.color_333333));
                    setIndicatorUI(position);
                    break;
            }
            titleRgb.setTextColor((position == 0) ? getContext().getResources().getColor(R.color.color_519DFC) : getContext().getResources().getColor(R.color.color_333333));
            titleCct.setTextColor((position == 1) ? getContext().getResources().getColor(R.color.color_519DFC) : getContext().getResources().getColor(R.color.color_333333));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 设置色温范围
     */
    private void setTemperatureInitInfo(CustomSeekBarView customSeekBarView, List<Integer> temperatureRange) {
        // Applies the range only when it has exactly two values, passed in order as the two
        // bounds. Null or any other size leaves the slider as it was.
        if (temperatureRange != null && temperatureRange.size() == 2) {
            customSeekBarView.setDefaultTemperature(temperatureRange.get(0), temperatureRange.get(1));
        }
    }

    @Override
    public void onClick(View v) {
        // Both the CCT and the white-light titles go to position 1, because in each two-page
        // layout built by setShowPage the second page is one or the other. Cancel and save notify
        // the listener first and then close the dialog. Save passes currentPage, the PAGE_* code.
        switch (v.getId()) {
            case R.id.title_rgb:
                viewPager.setCurrentItem(0);
                break;
            case R.id.title_cct:
            case R.id.title_white_light:
                viewPager.setCurrentItem(1);
                break;
            case R.id.cancel:
                listener.cancel();
                cancel();
                break;
            case R.id.save:
                listener.save(currentPage);
                cancel();
                break;
        }
    }

    /**
     * Rebuilds the page list, indicator and adapter from mDeviceStyle, commonLightInfo and
     * secneInfo, then seeds the sliders. It needs the views found in onCreate, so it must not be
     * called before onCreate has run.
     */
    public void setShowPage() {
        LogUtil.e(TAG + " setShowPage ," + "secneInfo：" + secneInfo);
        setTemperatureInitInfo(cctTemperature, temperatureRange);
        mPagelList = new ArrayList<>();
        // Old dots are dropped here so the loop below adds exactly one per current page.
        indicator.removeAllViews();
        mPagelList.clear();
        int pageIndex = 0;
        // Single-page styles fix pageIndex at 0. Two-page styles open on the second page when
        // secneInfo.isCCT is true. With no scene, currentPage keeps its earlier value, which is 0
        // (PAGE_RGB) on the first build.
        switch (mDeviceStyle) {
            case RGB:
            case DYNAMIC_RGB:
                mPagelList.add(modelsRgb);
                titleRgb.setVisibility(View.VISIBLE);
                currentPage = PAGE_RGB;
                pageIndex = 0;
                break;
            case CCT:
            case DYNAMIC_CCT:
                mPagelList.add(modelsCct);
                titleCct.setVisibility(View.VISIBLE);
                currentPage = PAGE_CCT;
                pageIndex = 0;
                break;
            case RGB_CCT:
            case DYNAMIC_RGB_CCT:
                mPagelList.add(modelsRgb);
                mPagelList.add(modelsCct);
                titleRgb.setVisibility(View.VISIBLE);
                titleCct.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);

                if (secneInfo != null) {
                    if (secneInfo.isCCT) {
                        pageIndex = 1;
                        currentPage = PAGE_CCT;
                    } else {
                        pageIndex = 0;
                        currentPage = PAGE_RGB;
                    }
                } else {
                    pageIndex = 0;
                }
                break;
            case DYNAMIC_WHITE:
            case WHITE:
            case DYNAMIC_TEMP:
            case TEMP:
                mPagelList.add(modelsWhitLight);
                titleWhiteLight.setVisibility(View.VISIBLE);
                // For the white and temp styles, save reports PAGE_CCT.
                currentPage = PAGE_CCT;
                titleWhiteLight.setTextColor(mContext.getResources().getColor(R.color.color_519DFC));
                pageIndex = 0;
                break;
            case RGB_TEMP:
            case RGB_WHITE:
            case DYNAMIC_RGB_WHITE:
                mPagelList.add(modelsRgb);
                mPagelList.add(modelsWhitLight);
                titleRgb.setVisibility(View.VISIBLE);
                titleWhiteLight.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);

                if (secneInfo != null) {
                    if (secneInfo.isCCT) {
                        pageIndex = 1;
                        currentPage = PAGE_WHITE_LIGHT;
                    } else {
                        pageIndex = 0;
                        currentPage = PAGE_RGB;
                    }
                } else {
                    pageIndex = 0;
                }
                break;
        }

        //定制灯具 仅有RGB
        if (commonLightInfo != null && commonLightInfo.getIsHZcustom()) {
            indicator.removeAllViews();
            mPagelList.clear();

            mPagelList.add(modelsRgb);
            titleRgb.setVisibility(View.VISIBLE);
            currentPage = PAGE_RGB;
            pageIndex = 0;
        }


        // Dot 0 starts with shape_point_disable, the drawable setIndicatorUI uses for the selected
        // dot. The other dots use shape_point_enable. Each dot is 7 dp square, with 7 dp between
        // neighbors.
        for (int i = 0; i < mPagelList.size(); i++) {
            View indicatorItem = new View(getContext());
            indicatorItem.setBackgroundResource((i == 0) ? R.drawable.shape_point_disable : R.drawable.shape_point_enable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Dp2PxUtil.dip2px(getContext(), 7), Dp2PxUtil.dip2px(getContext(), 7));
            if (i != 0) {
                params.leftMargin = Dp2PxUtil.dip2px(getContext(), 7);
            }
            indicator.addView(indicatorItem, params);
        }
        CustomViewPageAdapter adapter = new CustomViewPageAdapter(mPagelList);
        viewPager.setAdapter(adapter);
        // The listener is added before setCurrentItem. A start at pageIndex 1 therefore goes
        // through onPageSelected, which updates the titles, the dots and currentPage.
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(pageIndex);


        if (secneInfo != null) {
            // Scene brightness is lowered by 60 before it reaches both brightness sliders; for
            // example, a stored brightness of 100 shows as progress 40. Temperature is passed
            // through unchanged.
            cctBrightness.setProgress(secneInfo.getBrightness() - 60);
            whiteLightBrightness.setProgress(secneInfo.getBrightness() - 60);
            cctTemperature.setProgress(secneInfo.getTemperature());
        }
    }

    /**
     * Lets the caller move the CCT sliders from outside the dialog; unmatched type codes do
     * nothing.
     */
    public void setSeekBarProgress(int type, int progress) {
        switch (type) {
            case CCT_BRIGHTNESS:
                cctBrightness.setProgress(progress);
                break;
            case CCT_TEMPERATURE:
                cctTemperature.setProgress(progress);
                break;
        }
    }

    /**
     * 设置指示器位置
     *
     * @param position
     */
    private void setIndicatorUI(int position) {
        // The position is taken modulo the page count, so with two pages position 1 gives index 1.
        // The new dot gets the selected drawable, the dot at privious gets the unselected one, and
        // privious moves to the new index.
        int index = position % mPagelList.size();
        indicator.getChildAt(index).setBackgroundResource(R.drawable.shape_point_disable);
        indicator.getChildAt(privious).setBackgroundResource(R.drawable.shape_point_enable);
        privious = index;
    }

    /**
     * Receives every control event from the dialog. The dialog applies no value to the light
     * itself, so the implementer must act on these calls and on the page code passed to save.
     */
    public interface LightDataChangeListener {
        void onCCTBriStart(SeekBar seekBar, int progress);

        void onCCTBriProgress(SeekBar seekBar, int progress);

        void onCCTBriStop(SeekBar seekBar, int progress);

        void onCCTTemStart(SeekBar seekBar, int progress);

        void onCCTTemProgress(SeekBar seekBar, int progress);

        void onCCTTemStop(SeekBar seekBar, int progress);

        void onWhiteLightBriStart(SeekBar seekBar, int progress);

        void onWhiteLightProgress(SeekBar seekBar, int progress);

        void onWhiteLightStop(SeekBar seekBar, int progress);

        void onColorPickerChange(LinearColorPicker picker, int color);

        void onColorPickerStart(LinearColorPicker picker);

        void onColorPickerStop(LinearColorPicker picker);

        void cancel();

        void save(int currentPageIndex);
    }
}
