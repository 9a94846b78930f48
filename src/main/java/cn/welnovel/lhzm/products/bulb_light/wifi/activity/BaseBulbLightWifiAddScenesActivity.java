/*
 * Drives a screen for creating or editing a lighting scene on a bulb light. The screen has a name
 * field, a grid of eight preset icons, and a tab pager whose tabs (dynamic, CCT, RGB, white light)
 * come from a comma-separated page code stored in the database for the current device. When the
 * bundle carries a scene, the screen edits that scene: it preselects the scene's icon, name and
 * tab and shows a delete action. Otherwise it picks the lowest free scene id. Saving checks the
 * input, shows a loading state with a timeout and passes the current tab's fragment to the
 * subclass. The subclass reports back through addSuccess or deleteSuccess, which cancel the
 * matching timeout, set the result and finish.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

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
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene.BulbLightWifiAddScenesCctFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene.BulbLightWifiAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene.BulbLightWifiAddScenesRgbFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene.BulbLightWifiAddScenesWhiteLightFragment;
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
 * Subclasses supply the tab fragments and carry out saving, deleting and reloading. getTabFragment
 * must return the concrete fragment type that getFragments casts to for each code 1 to 4, or the
 * cast throws ClassCastException.
 */
public abstract class BaseBulbLightWifiAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {
    /**
     * Delay in milliseconds before the add timeout runnable fires; addScenes posts it, and
     * addSuccess cancels it if the reply arrives first.
     */
    public static final int SHOWLOADING_TIMEOUT = 10000;
    @BindView(R.id.defaulticon_view)
    ScenesDefaultIconView defaulticonView;
    @BindView(R.id.tab_title)
    SlidingTabLayout tabTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.edit_scenes_name)
    EditText editScenesName;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * String resource ids for the tab titles, kept index-aligned with mFragments, since both lists
     * are appended together in getFragments and passed together to the pager adapter.
     */
    public List<Integer> mTabNames;
    public List<Fragment> mFragments;

    /**
     * Scene being edited, or null when adding. A non-null value switches the screen into edit mode
     * throughout init.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    public Handler mHandler = new Handler();
    public String editTextText;
    /**
     * Keeps the hex-encoded name within a fixed length for WiFi lamps: beforeTextChanged saves the
     * text before each edit, and afterTextChanged restores it when the new text is too long.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            editTextText = editScenesName.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                String content = s.toString();
                String temp = ByteUtil.stringToHexString(content);
                // Reject input whose hex encoding exceeds the lamp's name length limit
                if (temp.length() > 68) {
                    // Restoring the saved text undoes the whole edit, for example a long paste,
                    // rather than trimming it. The cursor is then moved to the end.
                    editScenesName.setText(editTextText);
                    editScenesName.setSelection(editScenesName.length());
                }
            }
        }
    };
    public int mEditScenesId;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public ColorfulPageStyle mColorStyle;
    public BulbLightWifiAddScenesDynamicFragment dynamicFragment;
    public BulbLightWifiAddScenesRgbFragment rgbFragment;
    public BulbLightWifiAddScenesCctFragment cctFragment;
    public BulbLightWifiAddScenesWhiteLightFragment whiteLightFragment;
    public boolean isDeleteScenesRead;
    public CommonCenterDialog ConfirmDeleteDialog;

    /**
     * Fires if no add reply arrives within SHOWLOADING_TIMEOUT. The mDestroy check skips dialog
     * and toast work after the activity is gone.
     */
    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            if (mDestroy) {
                return;
            }
            dismissLoading();
            showToast(R.string.socket019);
        }
    };
    /**
     * Public so that subclasses can post it when they start a delete. deleteSuccess removes it,
     * and on timeout it also clears isDeleteScenesRead.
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

    @Override
    protected int getViewId() {
        return R.layout.activity_bulblight_wifi_add_scenes;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.get("choose_scenes_info");
        mScenesInfos = (ArrayList<CommonLightScenesInfo.PackageSceneInfo>) bundle.get("scenes_list_info");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter BaseAddScenesActivity class");
        setTitle(R.string.strip0023);

        // Without device info the method returns before any view setup, so the pager stays empty
        // and mEditScenesId stays 0. In that state save does nothing when there are no tabs, and
        // shows a timeout toast otherwise.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (null == mDeviceDto) {
            return;
        }
        setDefauleIconView();
        initPage();
        // The watcher is attached before the edited scene's name is filled in, so that name also
        // goes through the length check.
        editScenesName.addTextChangedListener(textWatcher);
        if (null != mEditScenesInfo) {
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        // Runs last because it depends on mEditScenesInfo. In edit mode it keeps the existing id,
        // so saving overwrites that scene.
        mEditScenesId = getNewScenesId();
    }

    private void setDefauleIconView() {

        // Icons get ids 1 to 8. An icon starts selected only in edit mode when its id equals the
        // stored icon id, so a new scene starts with none selected and addScenes refuses to save
        // until one is chosen.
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
        // The colorful page code is read from the database entry for this device. Without an entry
        // or code no tabs are built, and save then returns silently because mFragments is empty.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (null != commonLightInfo && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            setViewPager(commonLightInfo.getColorfulPageCode());
        }
    }

    private void setViewPager(String colorfulPageCode) {
        if (StringUtil.isEmpty(colorfulPageCode)) {
            return;
        }
        // Each comma-separated token adds one tab in the given order. For example, "3,1" gives RGB
        // first and dynamic second, and tokens other than 1 to 4 add nothing.
        String[] tab = colorfulPageCode.split(",");
        for (String str : tab) {
            getFragments(str);
        }
        viewPager.setAdapter(new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments));
        tabTitle.setViewPager(viewPager);
        // Opens on the tab matching the edited scene's type, or on the first tab when adding.
        viewPager.setCurrentItem(mEditScenesInfo != null ? getEditFragment(mEditScenesInfo.getSceneType()) : 0);
    }

    /**
     * Maps a scene type (1 dynamic, 2 CCT, 3 RGB, 4 white light) to its tab position by finding
     * that fragment in mFragments. For example, with page code "2,4" and type 4 it returns 1. It
     * falls back to 0 for an unknown type or a type whose tab was not built.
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
            Fragment fragment1 = mFragments.get(i);
            if (fragment.equals(fragment1)) {
                return i;
            }
        }
        return 0;
    }

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo) {
        if (null != mEditScenesInfo) {
            editScenesName.setText(mEditScenesInfo.getSceneName());
        }
    }

    /**
     * Builds the tab for one page code and records it both in its typed field and in mFragments.
     * Only the tab whose type matches the edited scene receives the scene under
     * "common_light_edit_scene", so the other tabs start blank.
     */
    private void getFragments(String str) {
        if (StringUtil.isEmpty(str)) {
            return;
        }
        Bundle bundle = new Bundle();
        int fragment = Integer.parseInt(str);
        switch (fragment) {
            case 1:
                if (null != mEditScenesInfo && mEditScenesInfo.getSceneType() == 1) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                // Only the dynamic tab receives the color style from the launching bundle.
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                dynamicFragment = (BulbLightWifiAddScenesDynamicFragment) getTabFragment(fragment);
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (null != mEditScenesInfo && mEditScenesInfo.getSceneType() == 2) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (BulbLightWifiAddScenesCctFragment) getTabFragment(fragment);
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (null != mEditScenesInfo && mEditScenesInfo.getSceneType() == 3) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (BulbLightWifiAddScenesRgbFragment) getTabFragment(fragment);
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (null != mEditScenesInfo && mEditScenesInfo.getSceneType() == 4) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (BulbLightWifiAddScenesWhiteLightFragment) getTabFragment(fragment);
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }

    protected abstract Fragment getTabFragment(int fragment);

    /**
     * tv_right is visible only in edit mode, where it opens the delete confirmation. Save is
     * blocked with a toast while there is no network connection.
     */
    @OnClick({R.id.tv_right, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                confirmDelete();
                break;
            case R.id.save:
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                } else {
                    addScenes();
                }


                break;
        }
    }

    /**
     * The dialog is created once and reused. The isShowing check stops repeated taps from stacking
     * it, and confirming passes control to the subclass's deleteScenens.
     */
    private void confirmDelete() {
        if (null == ConfirmDeleteDialog) {
            String msg = getResources().getString(R.string.strip0029);
            ConfirmDeleteDialog = new CommonCenterDialog(this, msg, null, null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    deleteScenens();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!ConfirmDeleteDialog.isShowing()) {
            ConfirmDeleteDialog.show();
        }
    }

    /**
     * True only for scene ids 224 to 231 inclusive. For example, 224 and 231 match, while 223 and
     * 232 do not.
     */
    public boolean isDeleteDefaultScenes(int sceneId) {
        List<Integer> list = Arrays.asList(224, 225, 226, 227, 228, 229, 230, 231);
        return list.contains(sceneId);
    }

    protected abstract void deleteScenens();

    /**
     * The checks run in order and stop at the first failure, each with its own toast: a non-empty
     * trimmed name, a selected icon, a free scene id (0 means ids 1 to 19 are all taken), at least
     * one tab, and at least two colour blocks when the dynamic tab is current.
     */
    private void addScenes() {
        String name = editScenesName.getText().toString().trim();

        if (StringUtil.isEmpty(name)) {
            showToast(R.string.strip0021);
            return;
        }

        CommonLightDefaultIconInfo icon = defaulticonView.getIcon();
        if (null == icon) {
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
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());
        if (fragment instanceof BulbLightWifiAddScenesDynamicFragment) {
            if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
                showToast(R.string.strip0022);
                return;
            }
        }

        // The loading state and timeout are started before the subclass is called, so a failure
        // path in the subclass leaves the timeout to end the loading state.
        showLoading();
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        // Records what was saved so that addSuccess can return it to the caller; the scene type is
        // left to the subclass and the fragment.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(name, icon.getIconId(), mEditScenesId);
        addScenes(fragment);
    }

    /**
     * Searches ids 1 to 19 for the first one not used in mScenesInfos. For example, existing ids
     * {1, 2, 4} give 3. It returns 0 when all 19 are taken, and in edit mode it returns the edited
     * scene's own id.
     */
    private int getNewScenesId() {
        if (mEditScenesInfo != null) {
            return mEditScenesInfo.getSceneId();
        }
        int scenesId = 1;
        while (scenesId < 20) {
            boolean isExitScenes = false;
            for (CommonLightScenesInfo.PackageSceneInfo localPackageSceneInfo : mScenesInfos) {
                int id = localPackageSceneInfo.getSceneId();
                if (id == scenesId) {
                    isExitScenes = true;
                }
            }
            if (!isExitScenes) {
                return scenesId;
            }
            scenesId++;
        }
        return 0;
    }

    protected abstract void addScenes(Fragment fragment);

    /**
     * Runs when a save succeeds. It reloads the scene list, then returns result code 1 with the
     * saved scene and is_add_scenes_success set to true, and finishes. If mAddScenesInfo is null,
     * the screen stays open.
     */
    public void addSuccess() {
        dismissLoading();
        mHandler.removeCallbacks(runnableAddTimeOut);
        showToast(R.string.remote031);
        loadScenes();
        if (!(null == mAddScenesInfo)) {
            Intent intent = new Intent();
            intent.putExtra("operate_scenes_success", mAddScenesInfo);
            intent.putExtra("is_add_scenes_success", true);
            setResult(1, intent);
            AppManager.getAppManager().finishActivity(this);
        }
    }

    /**
     * Mirrors addSuccess for deletion: it returns the edited scene with is_add_scenes_success set
     * to false, so the caller can tell a deletion from a save through the same result code 1.
     */
    public void deleteSuccess() {
        dismissLoading();
        mHandler.removeCallbacks(runnableDeleteTimeOut);
        showToast(R.string.common_group_045);
        if (!(null == mEditScenesInfo)) {
            Intent intent = new Intent();
            intent.putExtra("operate_scenes_success", mEditScenesInfo);
            intent.putExtra("is_add_scenes_success", false);
            setResult(1, intent);
            AppManager.getAppManager().finishActivity(this);
        }
    }

    protected abstract void loadScenes();
}
