/*
 * Lets the user create or edit a light-strip scene in one of three modes: dynamic (several colors
 * cycled by streamer, flash or jump), single RGB color, or color temperature. onGetBundle must run
 * before init, because init uses the parsed sceneInfo to choose between add and edit. initView
 * then builds three ViewPager pages whose controls send live preview commands through
 * GatewayClient, with a shared timestamp limiting how often they send. Saving and deleting run on
 * a pool thread as timed command sequences. Each then posts a message to the main-thread handler,
 * which broadcasts the result on EventBus and closes the screen.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.ChooseLightColorAdapter;
import cn.welnovel.lhzm.adapter.CustomViewPageAdapter;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.LightBeltEditSceneEvent;
import cn.welnovel.lhzm.event.SceneLoadEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MathUtils;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.LinearColorPicker;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LightBeltAddSceneActivity extends BaseActivity {

    /**
     * Device taken from the application in init; its device and gateway online flags are passed to
     * every GatewayClient call.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Parsed from the device's string mesh address; every command in this screen targets it.
     */
    private int meshAddress;
    @BindView(R.id.mode_dynamic)
    RelativeLayout modeDynamic;
    @BindView(R.id.mode_rgb)
    RelativeLayout modeRgb;
    @BindView(R.id.mode_cct)
    RelativeLayout modeCct;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.line_dynamic)
    View lineDynamic;
    @BindView(R.id.tv_rgb)
    TextView tvRgb;
    @BindView(R.id.line_rgb)
    View lineRgb;
    @BindView(R.id.tv_cct)
    TextView tvCct;
    @BindView(R.id.line_cct)
    View lineCct;
    @BindView(R.id.viewpage)
    ViewPager viewPager;
    /**
     * Page indices follow the order the three pages are added to mPagelList in initView.
     */
    private final int CURRENT_PAGE_DYNAMIC = 0;
    private final int CURRENT_PAGE_RGB = 1;
    private final int CURRENT_PAGE_CCT = 2;

    /**
     * Mode codes sent as currentMode to setLightBeltDynamicMode and compared with a stored scene's
     * switch mode.
     */
    private final int MODE_STREAMER = 1;
    private final int MODE_FLASH = 2;
    private final int MODE_JUMP = 3;
    private TextView tvStreamer;
    private TextView tvFlash;
    private TextView tvJump;
    private ImageView ivStreamer;
    private ImageView ivFlash;
    private ImageView ivJump;
    private SeekBar seekbarSpeed;
    private TextView tvSpeed;
    private LinearColorPicker colorPicler;
    private LinearColorPicker colorPiclerRGB;
    private List<View> mPagelList = new ArrayList<>();
    /**
     * Milliseconds per speed-seekbar step in streamer and jump mode; progress 3 gives 1500 ms.
     */
    private int streamerRatio = 500;
    /**
     * Milliseconds per speed-seekbar step in flash mode; progress 3 gives 300 ms.
     */
    private int flasRatio = 100;
    /**
     * Maximum number of dynamic colors; the grid uses totalColor + 1 columns so seven colors plus
     * the add tile fit in one row.
     */
    private int totalColor = 7;
    private RecyclerView rcColors;
    /**
     * Dynamic switching mode written by switchingMode and used by saveScene and the speed label.
     */
    private int currentMode = MODE_STREAMER;
    /**
     * Page index set by switchModuleView; saveScene picks the scene type from it, not from the
     * original scene.
     */
    private int currentPage = 0;
    private SeekBar seekbarBrightnessDynamic;
    private SeekBar seekbarBrightnessGRB;
    private SeekBar seekbarBrightnessCCT;
    private TextView tvBrightnessDynamic;
    private TextView tvBrightnessRGB;
    private TextView tvBrightnessCCT;
    private SeekBar seekbarTemperature;
    private TextView tvTemperature;
    /**
     * Time of the last preview command, shared by the color, brightness and temperature paths, so
     * a send on one path also holds back the others for delayTime.
     */
    private long preTime;
    /**
     * Minimum gap in milliseconds between preview commands.
     */
    private int delayTime = 500;
    /**
     * Latest color from the RGB page picker, saved with every scene type.
     */
    private int rgbColor;
    /**
     * Latest color from the dynamic page picker; the add tile appends this color.
     */
    private int dynamicColor;
    /**
     * Fewest real colors a dynamic scene may be saved with.
     */
    private int minColor = 2;
    /**
     * Dynamic colors followed by one placeholder ColorInfo(10000) that acts as the add tile, which
     * is why counts elsewhere use size() - 1.
     */
    private ArrayList<ColorInfo> colorInfos = new ArrayList<>();
    /**
     * Scene passed in for editing, null when adding; saveScene replaces it with the scene it
     * builds, and handle sends that scene in its event.
     */
    private CommonLightScenesInfo.PackageSceneInfo sceneInfo;
    /**
     * Scene slot on the device used by every save and delete command.
     */
    private int editSceneId;
    /**
     * 当前场景区分是编辑场景还是增加场景
     * true:增加场景
     * false:编辑场景
     */
    private boolean isAddScene;
    /**
     * Held so a second tap on the delete button dismisses the previous dialog before opening a new
     * one.
     */
    private CommonCenterDialog commonCenterDialog;
    /**
     * Scene carrying only the id, built by deleteScene and sent in the delete event.
     */
    private CommonLightScenesInfo.PackageSceneInfo deleteSceneInfo;
    /**
     * Icon choices passed to chooseSceneIcon; each maps to the same value of sceneIconId.
     */
    private final int SCENE_ICON1 = 1;
    private final int SCENE_ICON2 = 2;
    private final int SCENE_ICON3 = 3;
    private final int SCENE_ICON4 = 4;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.scene_icon)
    ImageView sceneIcon;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.choose_icon)
    LinearLayout chooseIcon;
    @BindView(R.id.oval1)
    ImageView oval1;
    @BindView(R.id.choose_icon1)
    ImageView chooseIcon1;
    @BindView(R.id.oval2)
    ImageView oval2;
    @BindView(R.id.choose_icon2)
    ImageView chooseIcon2;
    @BindView(R.id.oval3)
    ImageView oval3;
    @BindView(R.id.choose_icon3)
    ImageView chooseIcon3;
    @BindView(R.id.oval4)
    ImageView oval4;
    @BindView(R.id.choose_icon4)
    ImageView chooseIcon4;
    @BindView(R.id.sv_sceneinfo)
    ScrollView svSceneinfo;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.save)
    TextView save;
    private ChooseLightColorAdapter chooseLightColorAdapter;
    /**
     * Bundle keys read in onGetBundle.
     */
    public static final String SCENE_INFO = "scene_info";
    public static final String SCENE_ID = "scene_id";
    public static final String CCT_INCREMENTVALUE = "cct_incrementValue";
    public static final String CCT_STARTVALUE = "cct_startValue";
    /**
     * Temperature label is progress * incrementValue + startValue kelvin; with the defaults,
     * progress 10 shows 10 * 33 + 2200 = 2530K.
     */
    private int incrementValue = 33;
    private int startValue = 2200;
    /**
     * Icon id stored in the saved scene; starts at 1 and changes only through chooseSceneIcon.
     */
    private int sceneIconId = 1;

    /**
     * Reads the scene id and the temperature scale; when a scene is passed, its own id replaces
     * the SCENE_ID value, so both save and delete target that scene.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        editSceneId = bundle.getInt(SCENE_ID);
        incrementValue = bundle.getInt(CCT_INCREMENTVALUE, 33);
        startValue = bundle.getInt(CCT_STARTVALUE, 2200);
        sceneInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable(SCENE_INFO);
        if (sceneInfo != null) {
            editSceneId = sceneInfo.getSceneId();
            LogUtil.e("=sceneInfo=" + sceneInfo.toString());
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_light_belt_add_scene;
    }

    /**
     * Pages are built only when the device and its mesh address are present; otherwise the screen
     * stays without pages or listeners.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            meshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            // A missing scene in the bundle means the screen adds a new scene rather than editing
            // one.
            isAddScene = sceneInfo == null;
            initView();
        }
    }

    /**
     * Inflates the three mode pages, binds their controls and listeners, then fills them from
     * sceneInfo or with the dynamic defaults. The listeners are attached before the initial values
     * are set, so the setProgress calls below already go through onSeekBarChangeListener and may
     * send throttled preview commands.
     */
    private void initView() {
        View dynamicView = View.inflate(mContext, R.layout.layout_lightbelt_dynamic, null);
        View rgbView = View.inflate(mContext, R.layout.layout_lightbelt_rgb, null);
        View cctView = View.inflate(mContext, R.layout.layout_lightbelt_cct, null);

        /**dynamic*/
        tvStreamer = dynamicView.findViewById(R.id.tv_streamer);
        tvFlash = dynamicView.findViewById(R.id.tv_flash);
        tvJump = dynamicView.findViewById(R.id.tv_jump);
        ivStreamer = dynamicView.findViewById(R.id.iv_streamer);
        ivFlash = dynamicView.findViewById(R.id.iv_flash);
        ivJump = dynamicView.findViewById(R.id.iv_jump);
        seekbarSpeed = dynamicView.findViewById(R.id.seekbar_speed);
        tvSpeed = dynamicView.findViewById(R.id.tv_speed);
        colorPicler = dynamicView.findViewById(R.id.colorPicler);
        rcColors = dynamicView.findViewById(R.id.rc_colors);
        seekbarBrightnessDynamic = dynamicView.findViewById(R.id.seekbar_brightness_dynamic);
        tvBrightnessDynamic = dynamicView.findViewById(R.id.tv_brightness);
        View clickStreamer = dynamicView.findViewById(R.id.click_streamer);
        View clickFlash = dynamicView.findViewById(R.id.click_flash);
        View clickJump = dynamicView.findViewById(R.id.click_jump);

        /**RGB*/
        colorPiclerRGB = rgbView.findViewById(R.id.colorPicler_rgb);
        seekbarBrightnessGRB = rgbView.findViewById(R.id.seekbar_brightness_rgb);
        tvBrightnessRGB = rgbView.findViewById(R.id.tv_brightness);

        /**CCT*/
        seekbarBrightnessCCT = cctView.findViewById(R.id.seekbar_brightness_cct);
        tvTemperature = cctView.findViewById(R.id.tv_temperature);
        tvBrightnessCCT = cctView.findViewById(R.id.tv_brightness);
        seekbarTemperature = cctView.findViewById(R.id.seekbar_temperature);

        // Page order must match CURRENT_PAGE_DYNAMIC, _RGB and _CCT, because page indices and
        // those constants are used interchangeably.
        mPagelList.add(dynamicView);
        mPagelList.add(rgbView);
        mPagelList.add(cctView);
        viewPager.setAdapter(new CustomViewPageAdapter(mPagelList));
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, totalColor + 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcColors.setLayoutManager(layoutManager);
        chooseLightColorAdapter = new ChooseLightColorAdapter(colorInfos, 1);
        rcColors.setAdapter(chooseLightColorAdapter);

        colorPicler.setOnColorPickerChangeListener(colorPickerChangeListener);
        colorPiclerRGB.setOnColorPickerChangeListener(colorPickerChangeListener);
        seekbarSpeed.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekbarBrightnessDynamic.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekbarBrightnessGRB.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekbarBrightnessCCT.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekbarTemperature.setOnSeekBarChangeListener(onSeekBarChangeListener);
        chooseLightColorAdapter.setOnItemClickListener(itemClickListener);
        chooseLightColorAdapter.setOnItemLongClickListener(onItemLongClickListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);

        clickStreamer.setOnClickListener(onClickListener);
        clickFlash.setOnClickListener(onClickListener);
        clickJump.setOnClickListener(onClickListener);

        // Speed starts at step 1, i.e. 1 * 500 ms on the label, until a stored scene overrides it.
        seekbarSpeed.setProgress(1);
        tvSpeed.setText(MathUtils.msTos(1 * streamerRatio));

        if (sceneInfo == null) {
            setDynamicDefaultData();
            switchModuleView(CURRENT_PAGE_DYNAMIC);
            mTvTitle.setText(getString(R.string.strip0023));
        } else {
            mTvTitle.setText(getString(R.string.strip0024));
            tvRight.setText(getString(R.string.downlight014));
            tvRight.setVisibility(View.VISIBLE);
            editName.setText(sceneInfo.getSceneName());
            // Scene type codes match those written by saveScene: 1 dynamic, 3 RGB, 2 CCT.
            int sceneType = sceneInfo.getSceneType();
            switch (sceneType) {
                case 1:
                    switchModuleView(CURRENT_PAGE_DYNAMIC);
                    switchingMode(sceneInfo.getSwitchMode());
                    seekbarBrightnessDynamic.setProgress(sceneInfo.getDynamicBri());
                    // Stored speed is in milliseconds and is turned back into seekbar steps with
                    // the mode's ratio; 1500 ms in streamer mode gives progress 3.
                    int speed = sceneInfo.getSwitchSpeed();
                    tvSpeed.setText(MathUtils.msTos(speed));

                    if (sceneInfo.getSwitchMode() == MODE_STREAMER || sceneInfo.getSwitchMode() == MODE_JUMP) {
                        seekbarSpeed.setProgress(speed / streamerRatio);
                    } else if (sceneInfo.getSwitchMode() == MODE_FLASH) {
                        seekbarSpeed.setProgress(speed / flasRatio);
                    }
                    break;
                case 3:
                    switchModuleView(CURRENT_PAGE_RGB);
                    seekbarBrightnessGRB.setProgress(sceneInfo.getRgbBri());
                    break;
                case 2:
                    switchModuleView(CURRENT_PAGE_CCT);
                    seekbarTemperature.setProgress(sceneInfo.getCct());
                    seekbarBrightnessCCT.setProgress(sceneInfo.getCctBri());
                    break;
            }
            // The placeholder goes in first; each addColorView call removes the last item and
            // re-appends the placeholder after the new color, so it stays last. addColorView
            // returns early when the device is not controllable, in which case the stored colors
            // are not shown.
            colorInfos.add(new ColorInfo(10000));
            for (ColorInfo colorInfo : sceneInfo.getColors()) {
                addColorView(colorInfo.colorValue);
            }
        }
        // Both pickers' stored colors start from this value; an edited RGB scene keeps its own
        // stored color, so saving without touching the picker leaves it as it was.
        dynamicColor = getResources().getColor(R.color.color_00ffff);
        rgbColor = sceneInfo != null && sceneInfo.getSceneType() == 3 ? sceneInfo.getRgb() : getResources().getColor(R.color.color_00ffff);
    }

    /**
     * Worker threads in saveScene and deleteScene post here so that the event posting and the
     * screen closing run on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handle(msg);
        }
    };

    /**
     * 100 dismisses loading with a toast; 101 reports a saved scene with code 1 for add or 2 for
     * edit; 102 reports a deleted scene with code 3. The 1-second delays leave the toast and
     * loading state visible before the screen closes.
     */
    private void handle(Message msg) {
        switch (msg.what) {
            case 100:
                dismissLoading();
                showToast(R.string.strip0022);
                break;
            case 101:
                EventBus.getDefault().post(new LightBeltEditSceneEvent(sceneInfo, isAddScene ? 1 : 2));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppManager.getAppManager().finishActivity(LightBeltAddSceneActivity.class);
                    }
                }, 1000);
                break;
            case 102:
                EventBus.getDefault().post(new LightBeltEditSceneEvent(deleteSceneInfo, 3));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        AppManager.getAppManager().finishActivity(LightBeltAddSceneActivity.class);
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Every tap first clears the delete marks on the color grid, so leaving delete mode only needs
     * a tap elsewhere.
     */
    @OnClick({R.id.choose_icon1, R.id.choose_icon2, R.id.choose_icon3, R.id.choose_icon4, R.id.mode_dynamic, R.id.mode_rgb, R.id.mode_cct, R.id.save,
            R.id.tv_right, R.id.edit, R.id.iv_back_page})
    public void onViewClicked(View view) {
        removeDeleteEffect();
        switch (view.getId()) {
            case R.id.choose_icon1:
                chooseSceneIcon(SCENE_ICON1);
                break;
            case R.id.choose_icon2:
                chooseSceneIcon(SCENE_ICON2);
                break;
            case R.id.choose_icon3:
                chooseSceneIcon(SCENE_ICON3);
                break;
            case R.id.choose_icon4:
                chooseSceneIcon(SCENE_ICON4);
                break;
            case R.id.edit:
                edit.setVisibility(View.GONE);
                chooseIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.mode_dynamic:
                switchModuleView(0);
                break;
            case R.id.mode_rgb:
                switchModuleView(1);
                break;
            case R.id.mode_cct:
                switchModuleView(2);
                break;

            // Saving sends commands to the device, so it is refused without a network connection.
            case R.id.save:
                if (NetUtils.isNetworkConnected()) {
                    saveScene();
                } else {
                    showToast(R.string.common_mix_330);
                }
                break;

            // The delete button is shown only when editing, so sceneInfo is set whenever
            // deleteScene runs from here.
            case R.id.tv_right:
                if (commonCenterDialog != null && commonCenterDialog.isShowing()) {
                    commonCenterDialog.dismiss();
                }
                commonCenterDialog = new CommonCenterDialog(this, null, null, null, new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        deleteScene();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                commonCenterDialog.show();
                break;
            // Back asks for confirmation before closing without saving.
            case R.id.iv_back_page:
                new CommonCenterDialog(LightBeltAddSceneActivity.this, getString(R.string.strip0035), null, null, new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(LightBeltAddSceneActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
            default:
                break;
        }


    }


    /**
     * Hides all four selection rings, then shows the chosen one and updates the preview icon and
     * sceneIconId; an unknown value leaves no ring shown and the id unchanged.
     */
    private void chooseSceneIcon(int sceneIcon) {
        oval1.setVisibility(View.GONE);
        oval2.setVisibility(View.GONE);
        oval3.setVisibility(View.GONE);
        oval4.setVisibility(View.GONE);
        switch (sceneIcon) {
            case SCENE_ICON1:
                sceneIconId = 1;
                this.sceneIcon.setImageResource(R.mipmap.icon_default_scenes1);
                oval1.setVisibility(View.VISIBLE);
                break;
            case SCENE_ICON2:
                sceneIconId = 2;
                this.sceneIcon.setImageResource(R.mipmap.icon_default_scenes2);
                oval2.setVisibility(View.VISIBLE);
                break;
            case SCENE_ICON3:
                sceneIconId = 3;
                this.sceneIcon.setImageResource(R.mipmap.icon_default_scenes3);
                oval3.setVisibility(View.VISIBLE);
                break;
            case SCENE_ICON4:
                sceneIconId = 4;
                this.sceneIcon.setImageResource(R.mipmap.icon_lightbelt_scene4);
                oval4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Records the page for saveScene, moves the ViewPager and highlights the matching tab; it is
     * called both from tab taps and from the ViewPager's page-selected callback, so swiping and
     * tapping stay in step.
     */
    private void switchModuleView(int position) {
        currentPage = position;
        switch (position) {
            case CURRENT_PAGE_DYNAMIC:
                viewPager.setCurrentItem(0);
                chooseMode(tvDynamic, lineDynamic);
                umChooseMode(tvRgb, lineRgb);
                umChooseMode(tvCct, lineCct);
                break;
            case CURRENT_PAGE_RGB:
                viewPager.setCurrentItem(1);
                chooseMode(tvRgb, lineRgb);
                umChooseMode(tvDynamic, lineDynamic);
                umChooseMode(tvCct, lineCct);
                break;
            case CURRENT_PAGE_CCT:
                viewPager.setCurrentItem(2);
                chooseMode(tvCct, lineCct);
                umChooseMode(tvDynamic, lineDynamic);
                umChooseMode(tvRgb, lineRgb);
                break;
        }
    }


    /**
     * Validates the name on the main thread, then sends the scene on a pool thread. The sleeps
     * between commands space them out for the device, which is why the work is kept off the main
     * thread.
     */
    private void saveScene() {
        String sceneName = editName.getText().toString();
        // An empty name scrolls to the top and focuses the name field instead of saving.
        if (StringUtil.isEmpty(sceneName)) {
            svSceneinfo.fullScroll(ScrollView.FOCUS_UP);
            editName.setFocusable(true);
            editName.setFocusableInTouchMode(true);
            editName.requestFocus();
            editName.findFocus();
            showToast(R.string.strip0021);
            return;
        }

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Default values remain only for the temperature of the RGB and dynamic pages;
                    // each page branch sets its own brightness.
                    int brightness = 100;
                    int temperature = 50;
                    int type, r, g, b;
                    switch (currentPage) {
                        case CURRENT_PAGE_DYNAMIC:
                            LogUtil.e("=saveScene=" + colorInfos.size());
                            // The placeholder is not a color, so with minColor 2 a list of two
                            // colors plus the placeholder (size 3) passes, and one color plus the
                            // placeholder (size 2) is refused.
                            if (colorInfos.size() - 1 < minColor) {
                                showToast(R.string.strip0022);
                                return;
                            }
                            type = 1;
                            brightness = seekbarBrightnessDynamic.getProgress();
                            r = Color.red(dynamicColor);
                            g = Color.green(dynamicColor);
                            b = Color.blue(dynamicColor);
                            break;
                        case CURRENT_PAGE_RGB:
                            type = 3;
                            brightness = seekbarBrightnessGRB.getProgress();
                            r = Color.red(rgbColor);
                            g = Color.green(rgbColor);
                            b = Color.blue(rgbColor);
                            break;
                        case CURRENT_PAGE_CCT:
                            type = 2;
                            brightness = seekbarBrightnessCCT.getProgress();
                            temperature = seekbarTemperature.getProgress();

                            r = 0;
                            g = 0;
                            b = 0;
                            break;
                        default:
                            type = 1;
                            r = g = b = 0;
                            break;
                    }

                    showLoading();
                    int modeBuffer = 0;
                    int alternation = 0;
                    // Dynamic scenes first write each color into its index slot, then the mode,
                    // color count and step time; other types instead clear the dynamic data and
                    // the old scene so the new static scene replaces them.
                    if (type == 1) {
                        /**sync dynamic color*/
                        for (int i = 0; i < colorInfos.size() - 1; i++) {
                            int colorValue = colorInfos.get(i).colorValue;
                            GatewayClient.setLightBeltDynamicColor(meshAddress, editSceneId, i, Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue), 50, seekbarBrightnessDynamic.getProgress(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                            Thread.sleep(300);
                        }

                        int speed = seekbarSpeed.getProgress();

                        // alternation is the step time in milliseconds, e.g. flash at progress 4
                        // gives 400 ms; it stays 0 for non-dynamic scenes.
                        switch (currentMode) {
                            case MODE_FLASH:
                                alternation = speed * flasRatio;
                                break;
                            case MODE_STREAMER:
                            case MODE_JUMP:
                                alternation = speed * streamerRatio;
                                break;
                        }

                        int number = colorInfos.size() - 1;
                        GatewayClient.setLightBeltDynamicMode(meshAddress, editSceneId, currentMode, number, alternation, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                        Thread.sleep(300);
                        // Only dynamic scenes pass the scene id as the mode buffer, linking the
                        // stored scene to the dynamic data just written; other types pass 0.
                        modeBuffer = editSceneId;

                    } else {
                        EventBus.getDefault().post(new SceneLoadEvent());
                        GatewayClient.deleteLightBeltDynamic(meshAddress, editSceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                        Thread.sleep(500);
                        GatewayClient.sendTopLightDeleteScene(meshAddress, editSceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                        Thread.sleep(2000);
                    }

                    // The scene is written and then loaded, so the device shows it right away.
                    GatewayClient.sendMeshLightAddScene(meshAddress, editSceneId, brightness, r, g, b, temperature, modeBuffer, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    Thread.sleep(500);
                    GatewayClient.sendLoadingScene(meshAddress, editSceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

                    // Packs the colors into seven fixed slots in list order; slots beyond the
                    // color count stay 0. With three colors, color1 to color3 are set and color4
                    // to color7 are 0.
                    int color1 = 0;
                    int color2 = 0;
                    int color3 = 0;
                    int color4 = 0;
                    int color5 = 0;
                    int color6 = 0;
                    int color7 = 0;
                    for (int i = 0; i < colorInfos.size() - 1; i++) {
                        int colorValue = colorInfos.get(i).colorValue;
                        switch (i) {
                            case 0:
                            case 7:
                                color1 = colorValue;
                                break;
                            case 1:
                                color2 = colorValue;
                                break;
                            case 2:
                                color3 = colorValue;
                                break;
                            case 3:
                                color4 = colorValue;
                                break;
                            case 4:
                                color5 = colorValue;
                                break;
                            case 5:
                                color6 = colorValue;
                                break;
                            case 6:
                                color7 = colorValue;
                                break;
                        }
                    }
                    List<ColorInfo> colorEntities = new ArrayList<>();
                    colorEntities.add(new ColorInfo(color1));
                    colorEntities.add(new ColorInfo(color2));
                    colorEntities.add(new ColorInfo(color3));
                    colorEntities.add(new ColorInfo(color4));
                    colorEntities.add(new ColorInfo(color5));
                    colorEntities.add(new ColorInfo(color6));
                    colorEntities.add(new ColorInfo(color7));

                    // The stored scene records the values of all three pages, not only the saved
                    // type, so reopening it restores every page; rgbColor is the RGB picker value
                    // or the edited scene's stored color.
                    sceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(type, editSceneId, sceneIconId, sceneName, currentMode, colorEntities, alternation, seekbarBrightnessDynamic.getProgress(),
                            rgbColor, seekbarBrightnessGRB.getProgress(), temperature, seekbarBrightnessCCT.getProgress(), modeBuffer, 0, false);

                    handler.sendEmptyMessage(101);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                dismissLoading();
            }
        });
    }

    /**
     * Clears the dynamic data and the scene on the device, then lets the handler post the delete
     * event; loading is dismissed in handler message 102, or not at all if the sleep is
     * interrupted.
     */
    private void deleteScene() {
        showLoading();
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GatewayClient.deleteLightBeltDynamic(meshAddress, sceneInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    Thread.sleep(300);
                    GatewayClient.sendTopLightDeleteScene(meshAddress, sceneInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

                    // Uses editSceneId, which onGetBundle copied from sceneInfo, so it names the
                    // same scene as the commands above.
                    deleteSceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(editSceneId);
                    handler.sendEmptyMessage(102);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks a mode tab as selected; umChooseMode greys it out.
     */
    private void chooseMode(TextView dynamic, View view) {
        dynamic.setTextColor(getResources().getColor(R.color.color_519DFC));
        view.setBackgroundColor(getResources().getColor(R.color.color_519DFC));
    }

    private void umChooseMode(TextView dynamic, View view) {
        dynamic.setTextColor(getResources().getColor(R.color.color_999999));
        view.setBackgroundColor(getResources().getColor(R.color.color_E8E8E8));
    }

    /**
     * Sets the dynamic mode, highlights its row and redraws the speed label with that mode's
     * ratio; a value outside the three modes unselects all rows and leaves the label unchanged.
     */
    private void switchingMode(int type) {
        currentMode = type;
        if (type == MODE_STREAMER) {
            chooseState(tvStreamer, ivStreamer);
            tvSpeed.setText(MathUtils.msTos(seekbarSpeed.getProgress() * streamerRatio));
        } else {
            unChooseState(tvStreamer, ivStreamer);
        }

        if (type == MODE_FLASH) {
            chooseState(tvFlash, ivFlash);
            tvSpeed.setText(MathUtils.msTos(seekbarSpeed.getProgress() * flasRatio));
        } else {
            unChooseState(tvFlash, ivFlash);
        }

        if (type == MODE_JUMP) {
            chooseState(tvJump, ivJump);
            tvSpeed.setText(MathUtils.msTos(seekbarSpeed.getProgress() * streamerRatio));
        } else {
            unChooseState(tvJump, ivJump);
        }

    }

    private void chooseState(TextView dynamic, ImageView view) {
        dynamic.setTextColor(getResources().getColor(R.color.color_FF9000));
        view.setVisibility(View.VISIBLE);
    }

    private void unChooseState(TextView dynamic, ImageView view) {
        dynamic.setTextColor(getResources().getColor(R.color.color_333333));
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * add dynamic color
     */
    private void addColorView(int color) {
        if (!HomeUtil.isControllable(mDeviceDto, LightBeltAddSceneActivity.this)) {
            return;
        }
        for (ColorInfo information : colorInfos) {
            information.isDelete = false;
        }
        if (colorInfos.size() <= totalColor) {
            if (color != 0) {

                if (colorInfos.size() > 0) {
                    colorInfos.remove(colorInfos.size() - 1);
                }
                ColorInfo colorInformation = new ColorInfo(color);
                colorInformation.colorValue = color;
                colorInfos.add(colorInformation);
                colorInfos.add(new ColorInfo(10000));
            }
        } else {
            ToastUtils.showShort(R.string.strip045);
        }
        chooseLightColorAdapter.notifyDataSetChanged();
    }


    /**
     * 监听选择的颜色
     */
    private LinearColorPicker.OnColorPickerChangeListener colorPickerChangeListener = new LinearColorPicker.OnColorPickerChangeListener() {
        // The color is always stored for saving, but the device is sent the preview only when
        // delayTime has passed since the last preview command, so fast drags send at most one
        // command per 500 ms.
        @Override
        public void onColorChanged(LinearColorPicker picker, int color) {
            long currTime = System.currentTimeMillis();
            long interval = currTime - preTime;
            if (interval >= delayTime) {
                preTime = currTime;
                GatewayClient.sendMeshLightRGB(meshAddress, color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
            switch (picker.getId()) {
                case R.id.colorPicler:
                    dynamicColor = color;
                    break;
                case R.id.colorPicler_rgb:
                    /**RGB*/
                    rgbColor = color;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(LinearColorPicker picker) {
            removeDeleteEffect();
            GatewayClient.sendOpenRGB(meshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }

        @Override
        public void onStopTrackingTouch(LinearColorPicker picker) {
        }
    };

    /**
     * Keeps the tabs and currentPage in step when the user swipes between pages.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            LightBeltAddSceneActivity.this.switchModuleView(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Tapping the add tile appends the dynamic picker's current color; in delete mode another item
     * is removed; otherwise the color is previewed on the light. The add-tile check comes first,
     * so the tile is never removed even though delete mode marks it too.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!HomeUtil.isControllable(mDeviceDto, LightBeltAddSceneActivity.this)) {
                return;
            }
            ColorInfo information = (ColorInfo) chooseLightColorAdapter.getItem(position);

            if (information.colorValue == 10000) {
                addColorView(dynamicColor);
                return;
            }
            if (information.isDelete) {
                colorInfos.remove(position);
                chooseLightColorAdapter.notifyDataSetChanged();
                return;
            }
            if (information != null) {
                /**
                 * Sending dimming commands
                 * */
                GatewayClient.sendOpenRGB(meshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                /**set color*/
                GatewayClient.sendMeshLightRGB(meshAddress, information.colorValue, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    };

    /**
     * Long press marks every item for deletion; the next tap on an item removes it, and any other
     * tap clears the marks through removeDeleteEffect.
     */
    private BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            if (!HomeUtil.isControllable(mDeviceDto, LightBeltAddSceneActivity.this)) {
                return true;
            }
            for (ColorInfo information : colorInfos) {
                information.isDelete = true;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return true;

        }
    };

    /**
     * Brightness and speed never stay at 0: setProgress(1) fires this callback again, which then
     * updates the label. Temperature may be 0, which shows startValue kelvin.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getProgress() == 0 && seekBar.getId() != R.id.seekbar_temperature) {
                seekBar.setProgress(1);
            } else {
                setSeekbarTouchValue(seekBar);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            removeDeleteEffect();
            setSeekberSliderStyle(seekBar, true);
            switch (currentPage) {
                case CURRENT_PAGE_DYNAMIC:
                case CURRENT_PAGE_RGB:
                    GatewayClient.sendOpenRGB(meshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    break;
                case CURRENT_PAGE_CCT:
                    GatewayClient.sendOpenCCT(meshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    break;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            setSeekbarTouchValue(seekBar);
            setSeekberSliderStyle(seekBar, false);
        }
    };

    private void setSeekberSliderStyle(SeekBar seekBar, boolean isPressed) {
        if (seekBar.getId() == R.id.seekbar_temperature) {
            MeshLightUtils.setSeekBarSliderStyle(mContext, seekBar, MeshLightUtils.SliderStyle.YELLOW, isPressed);
        } else {
            MeshLightUtils.setSeekBarSliderStyle(mContext, seekBar, MeshLightUtils.SliderStyle.BLUE, isPressed);
        }
    }

    /**
     * Updates the label of the slider that moved and, for brightness and temperature, sends a
     * throttled preview; speed is only shown, never sent here.
     */
    private void setSeekbarTouchValue(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekbar_speed:
                if (currentMode == MODE_FLASH) {
                    tvSpeed.setText(MathUtils.msTos(seekBar.getProgress() * flasRatio));
                } else if (currentMode == MODE_STREAMER || currentMode == MODE_JUMP) {
                    tvSpeed.setText(MathUtils.msTos(seekBar.getProgress() * streamerRatio));
                }
                break;
            case R.id.seekbar_brightness_dynamic:
            case R.id.seekbar_brightness_rgb:
            case R.id.seekbar_brightness_cct:
                setSeekBarBrightnessChangeViewState(seekBar.getId(), seekBar.getProgress());
                break;

            case R.id.seekbar_temperature:
                // Converts seekbar steps to kelvin for the label only; the device is sent the raw
                // progress value.
                int trueCtiValue = seekBar.getProgress() * incrementValue + startValue;
                tvTemperature.setText(trueCtiValue + "K");
                long currTime = System.currentTimeMillis();
                long interval = currTime - preTime;
                if (interval >= delayTime) {
                    preTime = currTime;
                    GatewayClient.sendSetTemperature(meshAddress, seekBar.getProgress(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                }
                break;
        }
    }

    /**
     * All three brightness sliders send the same brightness command; only the label differs by
     * page.
     */
    private void setSeekBarBrightnessChangeViewState(int seekBarId, int progress) {
        switch (seekBarId) {
            case R.id.seekbar_brightness_dynamic:
                tvBrightnessDynamic.setText(progress + "%");
                break;
            case R.id.seekbar_brightness_rgb:
                tvBrightnessRGB.setText(progress + "%");
                break;
            case R.id.seekbar_brightness_cct:
                tvBrightnessCCT.setText(progress + "%");
                break;
            default:
                break;
        }
        long currTime = System.currentTimeMillis();
        long interval = currTime - preTime;
        if (interval >= delayTime) {
            preTime = currTime;
            GatewayClient.sendSetBrightness(meshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * The null check covers taps that arrive when initView never ran and the adapter was not
     * created.
     */
    private void removeDeleteEffect() {
        for (ColorInfo information : colorInfos) {
            information.isDelete = false;
        }
        if (chooseLightColorAdapter != null) {
            chooseLightColorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills all seven color slots plus the add tile, so adding another color on a new scene shows
     * the limit toast until one is removed.
     */
    public void setDynamicDefaultData() {
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 255)));
        colorInfos.add(new ColorInfo(10000));
        chooseLightColorAdapter.notifyDataSetChanged();
    }

    /**
     * Mode rows on the dynamic page; each tap also clears the delete marks first.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            removeDeleteEffect();
            switch (v.getId()) {
                case R.id.click_streamer:
                    switchingMode(MODE_STREAMER);
                    break;
                case R.id.click_flash:
                    switchingMode(MODE_FLASH);
                    break;
                case R.id.click_jump:
                    switchingMode(MODE_JUMP);
                    break;
            }

        }
    };

}
