/*
 * Drives a screen that creates a new lighting scene, or edits one passed in, for the current
 * device. Setup reads the chosen scene, the existing scene list and the color style from the
 * bundle. It then builds eight selectable icons and one tab fragment per code in the device's
 * stored page code, and picks a scene id. Saving checks the name, icon, id and current tab, shows
 * loading with a ten-second timeout, and hands the current fragment to the subclass. Subclasses
 * report back through addSuccess or deleteSuccess, which cancel the matching timeout and finish
 * with result code 1.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageAdapter;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.CommonLightDefaultIconInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene.BulbLightTelinkAddScenesCctFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene.BulbLightTelinkAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene.BulbLightTelinkAddScenesRgbFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene.BulbLightTelinkAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.widget.ScenesDefaultIconView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.flyco.tablayout.SlidingTabLayout;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 添加、编辑场景
 */
public abstract class BaseBulbLightTelinkAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {
    @BindView(R.id.defaulticon_view)
    ScenesDefaultIconView defaulticonView;

    /**
     * 新增场景
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;
    /**
     * 上页面传递过来的需要编辑的场景信息
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Id used when saving. getNewScenesId sets it at the end of init; it stays 0 if init returned
     * early or no free id exists, and 0 blocks saving.
     */
    public int mEditScenesId;
    /**
     * Snapshot of the name taken before each edit, restored when a WiFi lamp name gets too long.
     */
    public String editTextText;

    /**
     * 设备信息
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @BindView(R.id.tab_title)
    SlidingTabLayout tabTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab title string resource ids, kept parallel to mFragments: index i of both lists describes
     * the same page.
     */
    public List<Integer> mTabNames;
    public List<Fragment> mFragments;
    /**
     * Each is set only when its tab code appears in the page code, so any of them can stay null;
     * getEditFragment relies on that to fall back to page 0.
     */
    public BulbLightTelinkAddScenesDynamicFragment dynamicFragment;
    public BulbLightTelinkAddScenesCctFragment cctFragment;
    public BulbLightTelinkAddScenesRgbFragment rgbFragment;
    public BulbLightTelinkAddScenesWhiteLightFragment whiteLightFragment;

    public ColorfulPageStyle mColorStyle;
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;

    /**
     * Posts the add and delete timeout runnables; the success callbacks remove them.
     */
    public Handler mHandler = new Handler();
    /**
     * In milliseconds, so the loading dialog gives up after ten seconds.
     */
    public static final int SHOWLOADING_TIMEOUT = 10 * 1000;

    @BindView(R.id.edit_scenes_name)
    EditText editScenesName;

    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Created on the first delete tap and reused afterwards.
     */
    public CommonCenterDialog ConfirmDeleteDialog;


    @Override
    protected int getViewId() {
        return R.layout.activity_bulblight_telink_add_scenes;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Null in add mode; whether this scene is present is what switches the whole screen into
        // edit mode.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.get("choose_scenes_info");
        mScenesInfos = (ArrayList<CommonLightScenesInfo.PackageSceneInfo>) bundle.get("scenes_list_info");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter BaseAddScenesActivity class");
        setTitle(R.string.strip0023);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing is built (no icons, tabs or name watcher), and mEditScenesId
        // stays 0, so save later stops at the id check.
        if (mDeviceDto == null) {
            return;
        }
        setDefauleIconView();
        initPage();
        editScenesName.addTextChangedListener(textWatcher);
        // The right-hand title text acts as the delete button and is shown only when editing.
        if (mEditScenesInfo != null) {
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        // Must run after onGetBundle, since it reads both the edited scene and the scene list.
        mEditScenesId = getNewScenesId();
    }

    private void setDefauleIconView() {
        // In add mode iconId is 0, so none of the eight icons starts selected and the user must
        // pick one. In edit mode only the icon whose id equals the scene's icon id is preselected;
        // for example, iconId 3 selects the third.
        int iconId = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();
        List<CommonLightDefaultIconInfo> list = new ArrayList<>();
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, mEditScenesInfo != null && iconId == 1));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, mEditScenesInfo != null && iconId == 2));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, mEditScenesInfo != null && iconId == 3));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, mEditScenesInfo != null && iconId == 4));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, mEditScenesInfo != null && iconId == 5));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, mEditScenesInfo != null && iconId == 6));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, mEditScenesInfo != null && iconId == 7));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, mEditScenesInfo != null && iconId == 8));
        defaulticonView.updateData(list);
        defaulticonView.setIconClickListener(this);
    }

    @Override
    public void iconClick(CommonLightDefaultIconInfo info) {

    }

    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        // A device with no stored record or an empty page code gets no tabs, leaving mFragments
        // empty, which makes save return silently.
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            return;
        }
        setViewPager(commonLightInfo.getColorfulPageCode());
    }

    private void setViewPager(String showTab) {
        if (StringUtil.isEmpty(showTab)) {
            return;
        }
        // Codes are comma separated and kept in order. For example, "1,3" builds the dynamic tab
        // at position 0 and the RGB tab at position 1; codes other than 1 to 4 add nothing.
        String[] tabs = showTab.split(",");
        for (String tabCode : tabs) {
            getFragments(tabCode);
        }
        viewPager.setAdapter(new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments));
        tabTitle.setViewPager(viewPager);
        // Editing opens on the tab matching the scene type; adding opens on the first tab.
        viewPager.setCurrentItem(mEditScenesInfo == null ? 0 : getEditFragment(mEditScenesInfo.getSceneType()));
    }

    /**
     * Maps scene types 1 to 4 to their fragments and returns that fragment's position in
     * mFragments. With page code "1,3", scene type 3 gives position 1, while scene type 2 finds
     * cctFragment null and returns 0, as any unknown type does.
     */
    private int getEditFragment(int sceneType) {
        Fragment fragment = null;
        switch (sceneType) {
            case 1:
                fragment = dynamicFragment;
                break;
            case 2:
                fragment = cctFragment;
                break;
            case 3:
                fragment = rgbFragment;
                break;
            case 4:
                fragment = whiteLightFragment;
                break;
        }
        if (fragment == null) {
            return 0;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            if (fragment.equals(mFragments.get(i))) {
                return i;
            }
        }
        return 0;
    }

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo info) {
        if (info != null) {
            editScenesName.setText(info.getSceneName());
        }
    }

    private void getFragments(String tabCode) {
        if (StringUtil.isEmpty(tabCode)) {
            return;
        }
        // A fresh bundle per tab; the edited scene goes only to the tab whose type matches the
        // scene type, so other tabs open with their defaults.
        Bundle bundle = new Bundle();
        switch (Integer.parseInt(tabCode)) {
            case 1:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                // Only the dynamic tab receives the color style.
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                // The subclass must return the matching fragment class for each type, otherwise
                // this cast throws ClassCastException.
                dynamicFragment = (BulbLightTelinkAddScenesDynamicFragment) getTabFragment(1);
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (BulbLightTelinkAddScenesCctFragment) getTabFragment(2);
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (BulbLightTelinkAddScenesRgbFragment) getTabFragment(3);
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (BulbLightTelinkAddScenesWhiteLightFragment) getTabFragment(4);
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.pickup_light063);
                break;
        }
    }

    protected abstract Fragment getTabFragment(int type);

    /**
     * Save is blocked while offline, before any other check; delete goes through a confirmation
     * dialog first.
     */
    @OnClick({R.id.save, R.id.tv_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.save) {
            if (!NetUtils.isNetworkConnected()) {
                showToast(R.string.common_mix_330);
                return;
            }
            addScenes();
        } else if (id == R.id.tv_right) {
            confirmDelete();
        }
    }

    private void confirmDelete() {
        if (ConfirmDeleteDialog == null) {
            String showText = getResources().getString(R.string.strip0029);
            ConfirmDeleteDialog = new CommonCenterDialog(this, showText, null, null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    deleteScenens();
                }

                @Override
                public void onCancel() {
                }
            });

        }
        // Guard so repeated taps don't show the same dialog twice.
        if (!ConfirmDeleteDialog.isShowing()) {
            ConfirmDeleteDialog.show();
        }
    }

    /**
     * True only for the eight ids 0xe0 through 0xe7, compared as ints.
     */
    public boolean isDeleteDefaultScenes(int scenesId) {
        List<Integer> asList = Arrays.asList(0xe0, 0xe1, 0xe2, 0xe3, 0xe4, 0xe5, 0xe6, 0xe7);
        return asList.contains(scenesId);
    }

    protected abstract void deleteScenens();

    /**
     * Checks run in this order, each with its own toast: empty trimmed name, no icon chosen, no
     * scene id, and finally, on the dynamic tab only, fewer than two color blocks. Only the page
     * on screen is sent, so values set on other tabs are ignored.
     */
    private void addScenes() {
        String scenesName = editScenesName.getText().toString().trim();
        if (StringUtil.isEmpty(scenesName)) {
            showToast(R.string.strip0021);
            return;
        }
        CommonLightDefaultIconInfo defaultIconInfo = defaulticonView.getIcon();
        if (defaultIconInfo == null) {
            showToast(R.string.strip060);
            return;
        }
        if (mEditScenesId == 0) {
            showToast(R.string.socket019);
            return;
        }
        if (mFragments.isEmpty()) {
            return;
        }
        int index = viewPager.getCurrentItem();
        Fragment fragment = mFragments.get(index);
        if (fragment instanceof BulbLightTelinkAddScenesDynamicFragment) {
            if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
                showToast(R.string.strip0022);
                return;
            }
        }
        showLoading();
        // Posted before the subclass sends the request; if addSuccess doesn't run within ten
        // seconds, the timeout toast appears.
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        // Keeps the name, icon id and scene id so addSuccess can return them to the caller.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(scenesName, defaultIconInfo.getIconId(), mEditScenesId);
        addScenes(fragment);
    }

    protected abstract void addScenes(Fragment fragment);

    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            // Skips UI work if the activity was destroyed before the timeout fired.
            if (mDestroy) {
                return;
            }
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    /**
     * WiFi灯限制名称长度，超长时恢复为修改前的内容
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            editTextText = editScenesName.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only WiFi lamps are limited: if the string ByteUtil.stringToHexString returns for
            // the new text is longer than 68 characters, the previous text is restored and the
            // cursor moved to the end.
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                int length = ByteUtil.stringToHexString(s.toString()).length();
                if (length > 68) {
                    editScenesName.setText(editTextText);
                    editScenesName.setSelection(editScenesName.length());
                }
            }

        }
    };

    /**
     * In edit mode the scene keeps its own id. Otherwise this returns the smallest id from 1 to 19
     * not used in the scene list; used ids 1, 2 and 4 give 3. When all 19 are taken it returns 0,
     * which addScenes rejects.
     */
    private int getNewScenesId() {
        if (mEditScenesInfo != null) {
            return mEditScenesInfo.getSceneId();
        }
        for (int i = 1; i < 20; i++) {
            boolean isContain = false;
            for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                if (info.getSceneId() == i) {
                    isContain = true;
                }
            }
            if (!isContain) {
                return i;
            }
        }
        return 0;
    }

    public boolean isDeleteScenesRead;
    /**
     * Subclasses post this for delete requests, and deleteSuccess removes it. On timeout it clears
     * isDeleteScenesRead, hides loading and shows a toast.
     */
    public Runnable runnableDeleteTimeOut = new Runnable() {
        @Override
        public void run() {
            if (mDestroy) {
                return;
            }
            isDeleteScenesRead = false;
            dismissLoading();
            showToast(R.string.common_mix_270);
        }
    };

    protected abstract void loadScenes();

    /**
     * Called by the subclass when adding succeeds. It cancels the add timeout, reloads scenes, and
     * returns the new scene with the add flag true and result code 1 before finishing.
     */
    public void addSuccess() {
        dismissLoading();
        mHandler.removeCallbacks(runnableAddTimeOut);
        showToast(R.string.remote031);
        loadScenes();
        if (mAddScenesInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("operate_scenes_success", mAddScenesInfo);
            intent.putExtra("is_add_scenes_success", true);
            setResult(1, intent);
            AppManager.getAppManager().finishActivity(this);
        }
    }


    /**
     * Returns the deleted scene with the add flag false; the activity finishes only when
     * mEditScenesInfo is set, which happens only in edit mode.
     */
    public void deleteSuccess() {
        dismissLoading();
        mHandler.removeCallbacks(runnableDeleteTimeOut);
        showToast(R.string.common_group_045);
        if (mEditScenesInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("operate_scenes_success", mEditScenesInfo);
            intent.putExtra("is_add_scenes_success", false);
            setResult(1, intent);
            AppManager.getAppManager().finishActivity(this);
        }
    }


}
