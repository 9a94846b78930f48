/*
 * Screen for creating or editing one plant-light scene: name, four channel levels, a daily
 * start/end time, a repeat-day count and an icon. onGetBundle loads the scene object, or a fresh
 * one, and init then fills the widgets from it. Every listener writes its change straight back
 * into that same object. Saving validates the name and levels, then returns the object to the
 * caller with result code -1. For scenes whose id is 1 to 99, the toolbar's right text instead
 * returns it with result code 1.
 */
package cn.welnovel.lhzm.ui.activity.mesh.plant;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.CommonLightDefaultIconInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.MeshLightTimingView;
import cn.welnovel.lhzm.widget.PlantLightQuantumView;
import cn.welnovel.lhzm.widget.PlantLightSceneDateRepeatView;
import cn.welnovel.lhzm.widget.ProgressBarBrightnessView;
import cn.welnovel.lhzm.widget.ScenesDefaultIconView;
import cn.welnovel.lhzm.widget.TitleView;

import com.cyvelia.paylib.utils.ToastUtil;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlantLightAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {

    @BindView(R.id.toolbar)
    TitleView mToolbar;
    @BindView(R.id.edit_scenes_name)
    EditText mEditScenesName;
    @BindView(R.id.ProgressBarBrightness)
    ProgressBarBrightnessView mProgressBarBrightness;
    @BindView(R.id.date_repeat_number)
    PlantLightSceneDateRepeatView mDateRepeatNumber;
    @BindView(R.id.save_scene)
    TextView mSaveScene;
    @BindView(R.id.plq_view)
    PlantLightQuantumView mPlqView;
    @BindView(R.id.defaulticon_view)
    ScenesDefaultIconView defaulticonView;
    /**
     * Pads numbers to two digits, e.g. 5 becomes "05". It is created in init before initData,
     * which formats with it.
     */
    private DecimalFormat mFormat;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Read from the extras. A new scene with id 0 takes this value as its id on save.
     */
    private int mPosition;
    /**
     * Shared state for the whole screen. Every listener edits this object, and both result paths
     * return it in the extras.
     */
    public PlantLightSceneDto mEditScenesInfo;
    /**
     * True only for ids 1 to 99, as set in initView. It gates the toolbar's right-text action.
     */
    private boolean isCustomScene;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    private int startHour, startMinute, endHour, endMinute;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle.getInt yields 0 when "position" is missing.
        mPosition = bundle.getInt("position");
        mEditScenesInfo = (PlantLightSceneDto) bundle.get("choose_scenes_info");
        // Without a passed scene a blank object is made, so later code never dereferences null. An
        // id of 0 then marks it as new.
        if (mEditScenesInfo == null) {
            mEditScenesInfo = new PlantLightSceneDto();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_plant_light_add_scenes;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // Must run before initData, which formats the time labels with it.
        mFormat = new DecimalFormat("00");
        initView();
        initData();
        initListener();
        setDefauleIconView();
    }

    private void initData() {
        mEditScenesName.setText(mEditScenesInfo.name);
        // An id of 0 starts all four sliders at 100. Otherwise the stored L1 to L4 levels are
        // shown.
        mProgressBarBrightness.setSeekBarWhite(mEditScenesInfo.id == 0 ? 100 : mEditScenesInfo.L1);
        mProgressBarBrightness.setSeekBarOrange(mEditScenesInfo.id == 0 ? 100 : mEditScenesInfo.L2);
        mProgressBarBrightness.setSeekBarRed1(mEditScenesInfo.id == 0 ? 100 : mEditScenesInfo.L3);
        mProgressBarBrightness.setSeekBarRed2(mEditScenesInfo.id == 0 ? 100 : mEditScenesInfo.L4);
        // New scene: shows 00:00 to 11:59 and writes the same defaults into the object. This way
        // save succeeds even if the user changes no control.
        if (mEditScenesInfo.id == 0) {
            viewMeshLightTiming.notifyStartHour(0);
            viewMeshLightTiming.notifyStartMinute(0);
            viewMeshLightTiming.notifyEndHour(11);
            viewMeshLightTiming.notifyEndMinute(59);
            String startH = mFormat.format(0);
            String startM = mFormat.format(0);

            String endH = mFormat.format(11);
            String endM = mFormat.format(59);
            tvStartTime.setText(startH + ":" + startM);
            tvEndTime.setText(endH + ":" + endM);
            mEditScenesInfo.L1 = 100;
            mEditScenesInfo.L2 = 100;
            mEditScenesInfo.L3 = 100;
            mEditScenesInfo.L4 = 100;
            mEditScenesInfo.startH = 0;
            mEditScenesInfo.startM = 0;
            mEditScenesInfo.endH = 11;
            mEditScenesInfo.endM = 59;
            mEditScenesInfo.days = 1;

        } else {
            mToolbar.setTitle(getString(R.string.strip0024));
            // Stored hour 24 and minute 60 are shown as 0. An end of endH 24, endM 30 thus appears
            // as 00:30, matching the listener that stores an end hour of 0 as 24.
            viewMeshLightTiming.notifyStartHour(mEditScenesInfo.startH == 24 ? 0 : mEditScenesInfo.startH);
            viewMeshLightTiming.notifyStartMinute(mEditScenesInfo.startM == 60 ? 0 : mEditScenesInfo.startM);
            viewMeshLightTiming.notifyEndHour(mEditScenesInfo.endH == 24 ? 0 : mEditScenesInfo.endH);
            viewMeshLightTiming.notifyEndMinute(mEditScenesInfo.endM == 60 ? 0 : mEditScenesInfo.endM);
            // Uses the same normalised values as the labels, so the "tomorrow" hint agrees with
            // what is shown.
            tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(mEditScenesInfo.startH == 24 ? 0 : mEditScenesInfo.startH,
                    mEditScenesInfo.startM == 60 ? 0 : mEditScenesInfo.startM, mEditScenesInfo.endH == 24 ? 0 : mEditScenesInfo.endH, mEditScenesInfo.endM == 60 ? 0 : mEditScenesInfo.endM) ? View.VISIBLE : View.GONE);
            String startH = mFormat.format(mEditScenesInfo.startH == 24 ? 0 : mEditScenesInfo.startH);
            String startM = mFormat.format(mEditScenesInfo.startM == 60 ? 0 : mEditScenesInfo.startM);
            String endH = mFormat.format(mEditScenesInfo.endH == 24 ? 0 : mEditScenesInfo.endH);
            String endM = mFormat.format(mEditScenesInfo.endM == 60 ? 0 : mEditScenesInfo.endM);
            tvStartTime.setText(startH + ":" + startM);
            tvEndTime.setText(endH + ":" + endM);

        }
        // A days value of 0 is shown as 1.
        mDateRepeatNumber.setDataNumber(mEditScenesInfo.days != 0 ? mEditScenesInfo.days : 1);
    }

    private void initView() {
        isCustomScene = mEditScenesInfo.id != 0 && mEditScenesInfo.id < 100 ? true : false;
        if (isCustomScene) {
            mToolbar.setRightTextVisible(true);
            mToolbar.setTvRight(getString(R.string.downlight014));
        }
        // Ids 123 to 127 each pick an image, with 125 and 127 sharing one. Any other id hides the
        // view.
        switch (mEditScenesInfo.id) {
            case 123:
                mPlqView.setImagePercentag(R.drawable.icon_grow_pick);
                break;
            case 124:
                mPlqView.setImagePercentag(R.mipmap.icon_grow_mature);
                break;
            case 125:
                mPlqView.setImagePercentag(R.drawable.icon_grow_full_power);
                break;
            case 126:
                mPlqView.setImagePercentag(R.drawable.icon_grow_cultivate);
                break;
            case 127:
                mPlqView.setImagePercentag(R.drawable.icon_grow_full_power);
                break;
            default:
                mPlqView.setVisibility(View.GONE);
                break;
        }
    }

    private void initListener() {
        mEditScenesName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit counts bytes, not characters. With UTF-8, eight three-byte characters
                // make 24 bytes and are refused, so the object keeps the last name that fit.
                if (s.toString().getBytes().length > 22) {
                    ToastUtil.showToast(PlantLightAddScenesActivity.this, getString(R.string.common_mix_274));
                    return;
                }
                mEditScenesInfo.setName(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each slider writes one channel: white to L1, orange to L2, plant red to L3, far red to
        // L4. The isLocal flag is ignored.
        mProgressBarBrightness.setOnSeekBarChangeListener(new ProgressBarBrightnessView.OnSeekBarChangeListener() {

            @Override
            public void onWhiteChanged(int white, boolean isLocal) {
                mEditScenesInfo.L1 = white;
            }

            @Override
            public void onOrangeChanged(int orange, boolean isLocal) {
                mEditScenesInfo.L2 = orange;
            }

            @Override
            public void onPlantRedChanged(int plant, boolean isLocal) {
                mEditScenesInfo.L3 = plant;
            }

            @Override
            public void onFarRedChanged(int far, boolean isLocal) {
                mEditScenesInfo.L4 = far;
            }
        });

        mDateRepeatNumber.setSeekbarDateNumberListener(new PlantLightSceneDateRepeatView.SeekbarDateNumberListener() {
            @Override
            public void seekbar(int dateRepeat) {
                mEditScenesInfo.days = dateRepeat;
            }
        });

        viewMeshLightTiming.setIItemSelectedListener(new MeshLightTimingView.IItemSelectedListener() {
            @Override
            public void onItemSelected(int startHour, int startMinute, int endHour, int endMinute) {
                // The labels show the raw picker values, so an end hour of 0 reads "00" while the
                // object holds 24.
                mEditScenesInfo.startH = startHour;
                mEditScenesInfo.startM = startMinute;
                // an end hour of 0 is stored as 24
                mEditScenesInfo.endH = endHour == 0 ? 24 : endHour;
                mEditScenesInfo.endM = endMinute;
                String startH = mFormat.format(startHour);
                String startM = mFormat.format(startMinute);
                String endH = mFormat.format(endHour);
                String endM = mFormat.format(endMinute);
                tvStartTime.setText(startH + ":" + startM);
                tvEndTime.setText(endH + ":" + endM);
                tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
            }
        });

        mToolbar.setOnTvRightClickListener(new TitleView.OnTvRightClickListener() {
            @Override
            public void onClick() {
                // Only scenes with ids 1 to 99 respond, matching the right text shown in initView.
                if (!isCustomScene) {
                    return;
                }
                // Reuses the incoming extras so the caller receives its own keys back, plus the
                // edited scene.
                Bundle bundle = getIntent().getExtras();
                bundle.putSerializable("choose_scenes_info", mEditScenesInfo);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
            }
        });
    }

    private void setDefauleIconView() {
        int selecId = 0;
        // A new scene preselects icon 1. An existing one preselects its stored icon id.
        if (mEditScenesInfo.id == 0) {
            selecId = 1;
        } else {
            selecId = mEditScenesInfo.getIconId();
        }
        List<CommonLightDefaultIconInfo> mCommonLightDefaultIconInfos = new ArrayList<>();
        // Builds five icons with ids 1 to 5, marking the one equal to selecId. With selecId 3,
        // only the third is selected. An id outside 1 to 5 leaves none marked.
        CommonLightDefaultIconInfo mCommonLightDefaultIconInfo = new CommonLightDefaultIconInfo(R.mipmap.icon_plant_light_scene_1, 1, selecId == 1 ? true : false);
        mCommonLightDefaultIconInfos.add(mCommonLightDefaultIconInfo);
        mCommonLightDefaultIconInfo = new CommonLightDefaultIconInfo(R.mipmap.icon_plant_light_scene_2, 2, selecId == 2 ? true : false);
        mCommonLightDefaultIconInfos.add(mCommonLightDefaultIconInfo);
        mCommonLightDefaultIconInfo = new CommonLightDefaultIconInfo(R.mipmap.icon_plant_light_scene_3, 3, selecId == 3 ? true : false);
        mCommonLightDefaultIconInfos.add(mCommonLightDefaultIconInfo);
        mCommonLightDefaultIconInfo = new CommonLightDefaultIconInfo(R.mipmap.icon_plant_light_scene_4, 4, selecId == 4 ? true : false);
        mCommonLightDefaultIconInfos.add(mCommonLightDefaultIconInfo);
        mCommonLightDefaultIconInfo = new CommonLightDefaultIconInfo(R.mipmap.icon_plant_light_scene_5, 5, selecId == 5 ? true : false);
        mCommonLightDefaultIconInfos.add(mCommonLightDefaultIconInfo);

        defaulticonView.updateData(mCommonLightDefaultIconInfos);
        defaulticonView.setIconClickListener(this);
        // Written back so a new scene saves icon 1 even if no icon is tapped.
        mEditScenesInfo.iconId = selecId;
    }

    @Override
    public void iconClick(CommonLightDefaultIconInfo infoInfo) {
        // A tap replaces the icon id, and the next save returns it.
        mEditScenesInfo.iconId = infoInfo.getIconId();

    }

    private void updateTimingViewUI() {
        // Same "HH:mm" layout as the picker listener, built from this activity's startHour,
        // startMinute, endHour and endMinute fields with %02d.
        String startHourStr = String.format("%02d", startHour);
        String startMinuteStr = String.format("%02d", startMinute);
        String endHourStr = String.format("%02d", endHour);
        String endMinuteStr = String.format("%02d", endMinute);
        tvStartTime.setText(startHourStr + ":" + startMinuteStr);
        tvEndTime.setText(endHourStr + ":" + endMinuteStr);
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.save_scene})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_scene:
                // The emptiness and length checks use the trimmed field text, while the name
                // returned is the one the text watcher stored.
                String sceneName = mEditScenesName.getText().toString().trim();
                if (TextUtils.isEmpty(sceneName)) {
                    ToastUtil.showToast(this, getString(R.string.switch042));
                    return;
                }
                if (sceneName.getBytes().length > 22) {
                    ToastUtil.showToast(this, getString(R.string.common_mix_274));
                    return;
                }

                // Refused only when all four channels are 0. One non-zero level is enough to save.
                if (mEditScenesInfo.L1 == 0 && mEditScenesInfo.L2 == 0 && mEditScenesInfo.L3 == 0 && mEditScenesInfo.L4 == 0) {
                    ToastUtil.showToast(this, getString(R.string.brightness_reminder022));
                    return;
                }

                // A new scene takes the position passed in as its id. Existing ids are kept.
                if (mEditScenesInfo.id < 100 && mEditScenesInfo.id == 0)
                    mEditScenesInfo.id = mPosition;

                Bundle bundle = getIntent().getExtras();
                bundle.putSerializable("choose_scenes_info", mEditScenesInfo);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, intent);
                finish();
                break;
        }
    }
}
