/*
 * Bottom-sheet dialog that lets the user choose a music rhythm either as a preset mode or as a
 * custom setup, and saves that choice. onCreate builds the views, fills the type strip and mode
 * wheel from the device's rhythm types, then either restores the saved RhythmFixedModeInfo or
 * writes a default one. Every later pick or edit updates that single rhythmCacheInfo object,
 * rewrites it as JSON under one SPUtils key, and passes it to SelectedListener. The type strip and
 * the mode wheel are kept in step by matching swMode values.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.RhythmModeAdapter;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.RhythmFixedModeInfo;
import cn.welnovel.lhzm.bean.SceneListType;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LinearColorPicker;
import cn.welnovel.lhzm.widget.WheelView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the widgets and the working state that each handler updates before saving:
 * rhythmCacheInfo, rhythmMode, runType and the two colours.
 */
public class MusicRhythmSelectModeDialog extends BottomDialogBase implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, WheelView.OnItemSelectedListener {

    private static final String TAG = "MusicRhythmSelectModeDialog";
    public CheckBox cbPoint;
    public LinearColorPicker colorPiclerPoint,colorPiclerColumn;
    public TextView btnModeGradient,btnModeShade,btnModeColor;
    public ImageView btnRunType1,btnRunType2,btnRunType3;
    public SelectedListener listener;
    public View llMode,llCustom;
    public View tabMode,tabCustom;
    public Gson gson = new Gson();
    /**
     * Colour given to a new block by addColor. It is set from the column picker when a drag ends,
     * and is re-read from that picker if it is ever 0.
     */
    public int slideSoundColor = -16711717;
    /**
     * Point colour to be saved. initInfo overwrites it with red, a restored cache overwrites it
     * again, and the point picker replaces it when a drag ends.
     */
    public int pointColor = -16711717;
    public List<DeviceFunctionalInfo.FunctionalInfo.RhythmType> modeList;
    /**
     * Every mode of every type, flattened in modeList order. Index i here is the mode shown at
     * wheel position i, because modeNames is filled in the same loop.
     */
    public List<DeviceFunctionalInfo.FunctionalInfo.RhythmType.RhythmColor> modeInfos;
    public List<String> modeNames;
    public WheelView modeWheelView;
    public RecyclerView rcTypes;
    /**
     * Backing list of the horizontal type adapter. It is created empty in initTypesView and filled
     * in initInfo, so the adapter exists before any data does.
     */
    public ArrayList<SceneListType> sceneTypes;
    public ColorBlockListView colorBlockListViewVary;
    public RhythmModeAdapter sceneTypeAdapter;
    /**
     * The type whose isSelect flag is currently set; handlers clear the old flag before setting a
     * new one.
     */
    public SceneListType selectedType;
    /**
     * One state object for both tabs. Each update method changes it and then saves the whole
     * object.
     */
    private RhythmFixedModeInfo rhythmCacheInfo;
    private TextView tvColorTitle;
    /**
     * Custom mode 1, 2 or 3, matching btnModeGradient, btnModeShade and btnModeColor. It is also
     * the key for this mode's list in the custom colour map.
     */
    public int rhythmMode;
    /**
     * Custom run type 1 to 3, matching btnRunType1 to btnRunType3.
     */
    public int runType;


    public MusicRhythmSelectModeDialog(Context context, List<DeviceFunctionalInfo.FunctionalInfo.RhythmType> modeList, SelectedListener listener) {
        super(context);
        this.listener = listener;
        this.modeList = modeList;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_music_rhythm_select_mode);
        // Order matters. initView creates the adapter and the sceneTypes list that initInfo fills,
        // and initCacheUI needs the filled modeInfos, sceneTypes and default colours to restore or
        // build the saved state.
        initView();
        initInfo();
        initCacheUI();
    }

    /**
     * Binds every widget. All button clicks go to onClick, the wheel goes to onItemSelected, and
     * both pickers share one colour listener; the type RecyclerView is set up last.
     */
    private void initView() {
        findViewById(R.id.iv_rhythm_mode).setOnClickListener(this);
        tabMode = findViewById(R.id.tab_mode);
        tabMode.setOnClickListener(this);
        tabCustom = findViewById(R.id.tab_custom);
        tabCustom.setOnClickListener(this);

        rcTypes = findViewById(R.id.rc_types);
        llMode = findViewById(R.id.ll_mode);
        llCustom = findViewById(R.id.ll_custom);
        modeWheelView = findViewById(R.id.mode_wheelView);
        modeWheelView.setOnItemSelectedListener(this);

        btnModeGradient = findViewById(R.id.btn_mode_gradient);
        btnModeGradient.setOnClickListener(this);
        btnModeShade = findViewById(R.id.btn_mode_shade);
        btnModeShade.setOnClickListener(this);
        btnModeColor = findViewById(R.id.btn_mode_color);
        btnModeColor.setOnClickListener(this);

        btnRunType1 = findViewById(R.id.btn_run_type_1);
        btnRunType1.setOnClickListener(this);
        btnRunType2 = findViewById(R.id.btn_run_type_2);
        btnRunType2.setOnClickListener(this);
        btnRunType3 = findViewById(R.id.btn_run_type_3);
        btnRunType3.setOnClickListener(this);

        colorPiclerColumn = findViewById(R.id.colorPicler_column);
        colorPiclerColumn.setOnColorPickerChangeListener(colorPickerChangeListener);
        colorBlockListViewVary = findViewById(R.id.colorBlockListViewVary);
        colorBlockListViewVary.setColorBlockListener(colorBlockListener);


        cbPoint = findViewById(R.id.cb_point);
        cbPoint.setOnClickListener(this);
        colorPiclerPoint = findViewById(R.id.colorPicler_point);
        colorPiclerPoint.setOnColorPickerChangeListener(colorPickerChangeListener);
        tvColorTitle = findViewById(R.id.tv_color_title);

        initTypesView();
    }

    /**
     * Restores the saved state when the SPUtils entry is non-empty. Otherwise it builds a default
     * RhythmFixedModeInfo from the first mode and initInfo's defaults and saves it at once, so the
     * later update methods always have rhythmCacheInfo to work on.
     */
    private void initCacheUI() {
        String cacheInfo = SPUtils.getInstance().getString("rhythm_mode_cache_info");
        if (!StringUtil.isEmpty(cacheInfo)) {
            LogUtil.e(TAG + " ,cacheInfo:" + cacheInfo);
            rhythmCacheInfo = gson.fromJson(cacheInfo, RhythmFixedModeInfo.class);

            // Clears the highlight that initInfo put on the first type before marking the cached
            // one. If no type matches, no type stays highlighted.
            if (selectedType != null) {
                selectedType.isSelect = false;
            }

            for (SceneListType typeInfo : sceneTypes) {
                if (typeInfo.type == rhythmCacheInfo.getModeType()) {
                    selectedType = typeInfo;
                    typeInfo.isSelect = true;
                    sceneTypeAdapter.notifyDataSetChanged();
                    break;
                }
            }

            if (modeInfos != null) {
                // Finds the wheel row whose swMode and sceneId both match the cache. A non-numeric
                // swMode or sceneId makes Integer.parseInt throw NumberFormatException.
                for (int i = 0; i < modeInfos.size(); i++) {
                    DeviceFunctionalInfo.FunctionalInfo.RhythmType.RhythmColor modeInfo = modeInfos.get(i);
                    int swMode = Integer.parseInt(modeInfo.getSwMode(), 10);
                    int sceneId = Integer.parseInt(modeInfo.getSceneId(), 10);

                    if (swMode == rhythmCacheInfo.getModeType() && sceneId == rhythmCacheInfo.getModeId()) {
                        modeWheelView.setSelectedItemPosition(i, false);
                        break;
                    }
                }
            }

            rhythmMode = rhythmCacheInfo.getCustomMode();
            // A customMode outside 1 to 3 leaves the mode buttons and the colour title as they
            // were laid out.
            switch (rhythmMode) {
                case 1:
                    setModeSwitchUI(btnModeGradient);
                    break;
                case 2:
                    setModeSwitchUI(btnModeShade);
                    break;
                case 3:
                    setModeSwitchUI(btnModeColor);
                    break;
            }

            runType = rhythmCacheInfo.getCustomRunType();
            switch (runType) {
                case 1:
                    setRunTypeUI(btnRunType1);
                    break;
                case 2:
                    setRunTypeUI(btnRunType2);
                    break;
                case 3:
                    setRunTypeUI(btnRunType3);
                    break;
            }

            // pColor is dereferenced directly, so the cached point colour must be present. Only
            // its colour value is restored; lum is recomputed from rhythmMode on the next custom
            // save.
            Color pColor = rhythmCacheInfo.getPointColor();
            pointColor = pColor.color;

            //自定义颜色列表
            Map<Integer, List<Color>> customColorMap = rhythmCacheInfo.getCustomColors();
            if (customColorMap != null) {
                // Only the list for the cached custom mode is shown. Lists for the other modes
                // stay in the cache until that mode's button loads them.
                List<Color> customColors = customColorMap.get(rhythmCacheInfo.getCustomMode());
                if (customColors != null) {
                    List<ColorInfo> colorInfos = new ArrayList<ColorInfo>();
                    for (Color c : customColors) {
                        ColorInfo colorInfo = new ColorInfo(c.color);
                        // Restored blocks get brightness 100, matching the lum 100 that each
                        // custom colour is saved with.
                        colorInfo.setBrigValue(100);
                        colorInfos.add(colorInfo);
                    }
                    if (!ListUtil.isEmpty(colorInfos)) {
                        colorBlockListViewVary.addColorInfos(colorInfos);
                    }
                }
            }

            cbPoint.setChecked(rhythmCacheInfo.getPointState() == 1 ? true : false);
        } else {
            //默认进入 ，
            rhythmCacheInfo = new RhythmFixedModeInfo();

            // With no modes, modeType and modeId stay unset in the default object.
            if (modeInfos != null && !ListUtil.isEmpty(modeInfos)) {
                DeviceFunctionalInfo.FunctionalInfo.RhythmType.RhythmColor modeInfo = modeInfos.get(0);
                int swMode = Integer.parseInt(modeInfo.getSwMode(), 10);
                int sceneId = Integer.parseInt(modeInfo.getSceneId(), 10);
                modeWheelView.setSelectedItemPosition(0, false);
                rhythmCacheInfo.setModeType(swMode);
                rhythmCacheInfo.setModeId(sceneId);
            }

            rhythmCacheInfo.setCustom(false);
            rhythmCacheInfo.setCustomMode(rhythmMode);
            rhythmCacheInfo.setCustomRunType(runType);

            // Seeds all three custom modes with the colours now in the block list, which are
            // initInfo's defaults, each with lum 100. The three keys share one list object;
            // updateCustomSPCache replaces a key's list rather than changing it.
            List<Color> colorCustoms = new ArrayList<>();
            for (ColorInfo c : colorBlockListViewVary.getColorInfos()) {
                Color sceneColor = new Color(100, c.colorValue);
                colorCustoms.add(sceneColor);
            }
            Map<Integer, List<Color>> colorMaps = new HashMap<>();
            colorMaps.put(1, colorCustoms);
            colorMaps.put(2, colorCustoms);
            colorMaps.put(3, colorCustoms);
            rhythmCacheInfo.setCustomColors(colorMaps);

            // The default point colour uses lum 201, the same value onChangeCustom uses for modes
            // 1 and 2.
            Color color = new Color(201, pointColor);
            rhythmCacheInfo.setPointColor(color);

            rhythmCacheInfo.setPointState(1);
            setRunTypeUI(btnRunType1);

            LogUtil.e(TAG + " rhythmCacheInfo:" + rhythmCacheInfo);
            SPUtils.getInstance().put("rhythm_mode_cache_info", gson.toJson(rhythmCacheInfo));
        }
        // Shows the preset panel unless the state says custom; a fresh default is never custom.
        setTabSwitchUI(!rhythmCacheInfo.isCustom());
    }


    /**
     * Creates the empty type list and its horizontal adapter; item clicks go to onItemClick.
     */
    private void initTypesView() {
        sceneTypes = new ArrayList<>();
        LinearLayoutManager ms = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rcTypes.setLayoutManager(ms);
        sceneTypeAdapter = new RhythmModeAdapter(sceneTypes, mContext);
        sceneTypeAdapter.setOnItemClickListener(this);
        rcTypes.setAdapter(sceneTypeAdapter);
    }

    /**
     * Flattens the device's rhythm types. Each type becomes one entry in the type strip, keyed by
     * its swMode, and each of its modes is appended to modeNames and modeInfos in the same order.
     * It then sets the custom defaults: mode 1, run type 1, a red point colour and seven preset
     * colour blocks.
     */
    private void initInfo() {
        if (modeList != null) {
            modeNames = new ArrayList<>();
            modeInfos = new ArrayList<>();
            for (DeviceFunctionalInfo.FunctionalInfo.RhythmType type : modeList) {
                String typeName = MeshLightUtils.getNameByLanguage(type.getTypeName(), type.getTypeNameEn(), type.getTypeNameJp()
                        , type.typeNameDe, type.typeNameFr, type.typeNameEs, type.typeNameIt, type.typeNameRu);
                SceneListType sceneType = new SceneListType(Integer.parseInt(type.getSwMode(), 10), typeName);
                sceneTypes.add(sceneType);
                // The first type is highlighted by default; initCacheUI may move the highlight to
                // a cached type.
                if (selectedType == null) {
                    selectedType = sceneType;
                    sceneType.isSelect = true;
                }

                for (DeviceFunctionalInfo.FunctionalInfo.RhythmType.RhythmColor modeInfo : type.getItemList()) {
                    String nameByLanguage = MeshLightUtils.getNameByLanguage(modeInfo.getNameCn(), modeInfo.getNameEn(), modeInfo.getNameJp(),
                            modeInfo.nameDe, modeInfo.nameFr, modeInfo.nameEs, modeInfo.nameIt, modeInfo.nameRu);
                    modeNames.add(nameByLanguage);
                    modeInfos.add(modeInfo);
                }
            }
            sceneTypeAdapter.notifyDataSetChanged();
            modeWheelView.setData(modeNames);
        }
        rhythmMode = 1;
        runType = 1;
        pointColor = ColorUtils.getRgbToColor(0xFF, 0x00, 0x00);

        List<ColorInfo> colors = new ArrayList<>();
        colors.add(new ColorInfo(ColorUtils.getRgbToColor(0xFF, 0x00, 0x00)));
        colors.add(new ColorInfo(ColorUtils.getRgbToColor(0x00, 0xFF, 0x00)));
        colors.add(new ColorInfo(ColorUtils.getRgbToColor(0x00, 0x00, 0xFF)));
        colors.add(new ColorInfo(ColorUtils.getRgbToColor(0xFF, 0xFF, 0x00)));
        colors.add(new ColorInfo(ColorUtils.getRgbToColor(0x00, 0xFF, 0xFF)));
        colors.add(new ColorInfo(ColorUtils.getRgbToColor(0xFF, 0x00, 0xFF)));
        colors.add(new ColorInfo(ColorUtils.getRgbToColor(0xFF, 0xFF, 0xFF)));
        colorBlockListViewVary.addColorInfos(colors);
    }

    /**
     * Tab clicks save which tab is active and send the whole state to the matching listener
     * method. Mode and run-type clicks update the field first, then the UI, then call
     * onChangeCustom, whose number argument is only written to the log.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rhythm_mode:
                cancel();
                break;
            case R.id.tab_mode:
                setTabSwitchUI(true);
                updateTabSwitchCache(true);
                if (listener != null) {
                    listener.onSelectedMode(rhythmCacheInfo);
                }
                break;
            case R.id.tab_custom:
                setTabSwitchUI(false);
                updateTabSwitchCache(false);
                if (listener != null) {
                    listener.onSelectedCustom(rhythmCacheInfo);
                }
                break;
            case R.id.btn_mode_gradient:
                // rhythmMode is set before setCustomColorsUI and setModeSwitchUI because both read
                // it: the first loads that mode's saved colours and the second picks the colour
                // title. Gradient keeps at least 2 colour blocks; shade and colour keep at least
                // 1.
                rhythmMode = 1;
                setCustomColorsUI(2);
                setModeSwitchUI(btnModeGradient);
                onChangeCustom(2);
                break;
            case R.id.btn_mode_shade:
                rhythmMode = 2;
                setCustomColorsUI(1);
                setModeSwitchUI(btnModeShade);
                onChangeCustom(2);
                break;
            case R.id.btn_mode_color:
                rhythmMode = 3;
                setCustomColorsUI(1);
                setModeSwitchUI(btnModeColor);
                onChangeCustom(2);
                break;
            case R.id.btn_run_type_1:
                runType = 1;
                setRunTypeUI(btnRunType1);
                onChangeCustom(1);
                break;
            case R.id.btn_run_type_2:
                runType = 2;
                setRunTypeUI(btnRunType2);
                onChangeCustom(1);
                break;
            case R.id.btn_run_type_3:
                runType = 3;
                setRunTypeUI(btnRunType3);
                onChangeCustom(1);
                break;
            case R.id.cb_point:
                // The CheckBox has already toggled when this click listener runs, so
                // onChangeCustom saves the new checked state.
                onChangeCustom(3);
                break;
        }
    }

    /**
     * Sets the minimum block count, then loads the colours saved for the current rhythmMode into
     * the block list. When that list is missing or empty, the blocks on screen stay as they are,
     * and onChangeCustom then saves them under the new mode.
     */
    public void setCustomColorsUI(int minColors) {
        colorBlockListViewVary.setMinColors(minColors);
        Map<Integer, List<Color>> customColorMap = rhythmCacheInfo.getCustomColors();
        if (customColorMap != null) {
            List<Color> customColors = customColorMap.get(rhythmMode);
            if (!ListUtil.isEmpty(customColors)) {
                List<ColorInfo> colorInfos = new ArrayList<ColorInfo>();
                for (Color c : customColors) {
                    ColorInfo colorInfo = new ColorInfo(c.color);
                    colorInfos.add(colorInfo);
                }
                colorBlockListViewVary.addColorInfos(colorInfos);
            }
        }
    }

    /**
     * Shows exactly one of the two panels and highlights its tab; a background resource of 0
     * removes the highlight.
     */
    public void setTabSwitchUI(boolean isModeSelect) {
        llMode.setVisibility(isModeSelect ? View.VISIBLE : View.GONE);
        llCustom.setVisibility(!isModeSelect ? View.VISIBLE : View.GONE);

        tabMode.setBackgroundResource(isModeSelect ? R.drawable.shape_theme_fill_12dp : 0);
        tabCustom.setBackgroundResource(!isModeSelect ? R.drawable.shape_theme_fill_12dp : 0);
    }

    /**
     * Highlights the given button and greys the other two. The title uses pickup_light066 only
     * when rhythmMode is 3, so rhythmMode must already be updated.
     */
    private void setModeSwitchUI(View v) {
        btnModeGradient.setBackgroundResource(v == btnModeGradient ? R.drawable.shape_theme_color_r15 : 0);
        btnModeShade.setBackgroundResource(v == btnModeShade ? R.drawable.shape_theme_color_r15 : 0);
        btnModeColor.setBackgroundResource(v == btnModeColor ? R.drawable.shape_theme_color_r15 : 0);
        btnModeGradient.setTextColor(getContext().getResources().getColor(v == btnModeGradient ? R.color.white : R.color.color_757588));
        btnModeShade.setTextColor(getContext().getResources().getColor(v == btnModeShade ? R.color.white : R.color.color_757588));
        btnModeColor.setTextColor(getContext().getResources().getColor(v == btnModeColor ? R.color.white : R.color.color_757588));

        tvColorTitle.setText(getContext().getResources().getString(rhythmMode == 3 ? R.string.pickup_light066 : R.string.pickup_light065));
    }

    /**
     * Marks only the given run-type button as selected.
     */
    private void setRunTypeUI(View v) {
        btnRunType1.setSelected(v == btnRunType1);
        btnRunType2.setSelected(v == btnRunType2);
        btnRunType3.setSelected(v == btnRunType3);
    }

    /**
     * Moves the highlight to the tapped type and scrolls the wheel to that type's first mode,
     * found by matching swMode in modeInfos order. The cache is not written here; saving happens
     * when the wheel reports a user selection.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (selectedType != null) {
            selectedType.isSelect = false;
        }
        selectedType = (SceneListType) adapter.getItem(position);
        selectedType.isSelect = true;
        sceneTypeAdapter.notifyDataSetChanged();

        if (modeInfos != null) {
            for (int i = 0; i < modeInfos.size(); i++) {
                DeviceFunctionalInfo.FunctionalInfo.RhythmType.RhythmColor modeInfo = modeInfos.get(i);
                int swMode = Integer.parseInt(modeInfo.getSwMode(), 10);
                if (swMode == selectedType.type) {
                    modeWheelView.setSelectedItemPosition(i, true);
                    return;
                }
            }
        }
    }

    /**
     * Returns early unless fromUser is true. position indexes modeInfos directly because the wheel
     * was filled with the parallel modeNames list. Picking a mode always leaves custom mode, saves
     * modeType and modeId, and reports onSelectedMode.
     */
    @Override
    public void onItemSelected(WheelView wheelView, Object modeName, int position, boolean fromUser) {
        LogUtil.e(TAG + " onItemSelected fromUser:" + fromUser);
        if (!fromUser) {
            return;
        }
        DeviceFunctionalInfo.FunctionalInfo.RhythmType.RhythmColor modeInfo = modeInfos.get(position);
        int swMode = Integer.parseInt(modeInfo.getSwMode(), 10);
        int sceneId = Integer.parseInt(modeInfo.getSceneId(), 10);

        rhythmCacheInfo.setCustom(false);
        updateModeSPCache(swMode, sceneId);

        // When the mode belongs to another type, the strip highlight moves to that type and
        // scrolls into view. Example: with type swMode 1 holding two modes followed by type 2,
        // wheel position 2 has swMode 2, so type 2 becomes selected.
        if (swMode != selectedType.type) {
            selectedType.isSelect = false;
            for (int i = 0; i < sceneTypes.size(); i++) {
                SceneListType typeInfo = sceneTypes.get(i);
                if (swMode == typeInfo.type) {
                    selectedType = typeInfo;
                    typeInfo.isSelect = true;
                    rcTypes.smoothScrollToPosition(i);
                    break;
                }
            }
            sceneTypeAdapter.notifyDataSetChanged();
        }

        // isCustom was just set to false, so this check passes whenever a listener is set.
        if (listener != null && !rhythmCacheInfo.isCustom()) {
            listener.onSelectedMode(rhythmCacheInfo);
        }
    }

    /**
     * Shared by both pickers and told apart by view id. While the column picker is dragged, the
     * selected block is recoloured live without saving; both pickers save only when a drag ends.
     */
    public LinearColorPicker.OnColorPickerChangeListener colorPickerChangeListener = new LinearColorPicker.OnColorPickerChangeListener() {
        @Override
        public void onColorChanged(LinearColorPicker picker, int color) {
            switch (picker.getId()) {
                case R.id.colorPicler_column:
                    colorBlockListViewVary.updateSelectColor(color);
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(LinearColorPicker picker) {

        }

        @Override
        public void onStopTrackingTouch(LinearColorPicker picker) {
            switch (picker.getId()) {
                case R.id.colorPicler_column:
                    // Kept as the colour for the next block added through addColor.
                    slideSoundColor = picker.getColor();
                    break;
                case R.id.colorPicler_point:
                    pointColor = picker.getColor();
                    break;
            }
            onChangeCustom(6);
        }
    };

    /**
     * Collects the whole custom state from the screen: every colour block with lum 100, plus the
     * point colour and checkbox. It saves this under the current rhythmMode and marks the state
     * custom. The point colour's lum is 200 in mode 3 and 201 otherwise. from only labels the log
     * line: 1 run type, 2 mode, 3 point checkbox, 4 delete, 5 add, 6 picker.
     */
    private void onChangeCustom(int from) {
        List<Color> colorCustoms = new ArrayList<>();

        // A point colour of 0 falls back to the point picker's current colour.
        if (pointColor == 0) {
            pointColor = colorPiclerPoint.getColor();
        }
        for (ColorInfo c : colorBlockListViewVary.getColorInfos()) {
            Color sceneColor = new Color(100, c.colorValue);
            colorCustoms.add(sceneColor);
        }

        boolean pointState = cbPoint.isChecked();
        Color color = new Color(rhythmMode == 3 ? 200 : 201, pointColor);


        rhythmCacheInfo.setCustom(true);
        updateCustomSPCache(colorCustoms, color, pointState ? 1 : 0, from);

        // isCustom is always true after setCustom(true), so any set listener gets
        // onSelectedCustom.
        if (listener != null && rhythmCacheInfo.isCustom()) {
            listener.onSelectedCustom(rhythmCacheInfo);
        }
    }

    /**
     * A new block uses the last column-picker colour. The add and delete completion callbacks save
     * the new list through onChangeCustom; clicks on a block do nothing here.
     */
    public ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void colorClick(ColorInfo color, View view) {

        }

        @Override
        public void addColor() {
            // 0 means no colour has been taken yet, so the picker's current colour is read
            // instead.
            if (slideSoundColor == 0) {
                slideSoundColor = colorPiclerColumn.getColor();
            }
            colorBlockListViewVary.addColor(new ColorInfo(slideSoundColor));
        }

        @Override
        public void addColorComplete(List<ColorInfo> lightColors) {
            onChangeCustom(5);
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> lightColors) {
            onChangeCustom(4);
        }
    };

    /**
     * isMode true means the preset tab, so custom is stored as its inverse before the whole object
     * is saved.
     */
    public void updateTabSwitchCache(boolean isMode) {
        rhythmCacheInfo.setCustom(!isMode);
        LogUtil.e(TAG + " ,updateTabSwitchCache:" + rhythmCacheInfo);
        SPUtils.getInstance().put("rhythm_mode_cache_info", gson.toJson(rhythmCacheInfo));
    }

    /**
     * Stores the chosen preset by its swMode and sceneId and leaves the custom fields untouched.
     */
    public void updateModeSPCache(int modeType, int modeId) {
        rhythmCacheInfo.setModeType(modeType);
        rhythmCacheInfo.setModeId(modeId);
        LogUtil.e(TAG + " ,updateModeSPCache:" + rhythmCacheInfo);
        SPUtils.getInstance().put("rhythm_mode_cache_info", gson.toJson(rhythmCacheInfo));
    }

    /**
     * Overwrites custom mode, run type, point colour and point state, and replaces only the colour
     * list for the current rhythmMode, so each mode keeps its own list. Creates the map when the
     * object has none, such as a cache saved without it.
     */
    public void updateCustomSPCache(List<Color> colors, Color color, int pointState, int from) {
        rhythmCacheInfo.setCustomMode(rhythmMode);
        rhythmCacheInfo.setCustomRunType(runType);

        rhythmCacheInfo.setPointColor(color);
        rhythmCacheInfo.setPointState(pointState);

        Map<Integer, List<Color>> colorMaps = rhythmCacheInfo.getCustomColors();
        if (colorMaps == null) {
            colorMaps = new HashMap<>();
            rhythmCacheInfo.setCustomColors(colorMaps);
        }
        colorMaps.put(rhythmMode, colors);
        LogUtil.e(TAG + " ,updateCustomSPCache:" + rhythmCacheInfo + "  from:" + from);
        SPUtils.getInstance().put("rhythm_mode_cache_info", gson.toJson(rhythmCacheInfo));
    }

    /**
     * One saved colour. lum is a level (100 for colour blocks, 200 or 201 for the point colour)
     * and color is the packed colour int; Gson writes both fields.
     */
    public class Color {
        public int lum;
        public int color;

        public Color(int l, int c) {
            this.lum = l;
            this.color = c;
        }

        @Override
        public String toString() {
            return "Color{" +
                    "lum=" + lum +
                    ", color=" + color +
                    '}';
        }
    }

    /**
     * Receives the full state object after each change: onSelectedMode for preset picks and the
     * mode tab, onSelectedCustom for custom edits and the custom tab.
     */
    public interface SelectedListener {
        void onSelectedMode(RhythmFixedModeInfo cacheInfo);

        void onSelectedCustom(RhythmFixedModeInfo cacheInfo);
    }
}
