/*
 * Drives a screen that creates or edits one lighting scene. It reads the scene being edited and
 * the existing scene list from the launch bundle, builds one tab fragment for each code in the
 * device's stored page-code string, and takes a name and an icon from the user. Subclasses supply
 * the fragment for each tab type and do the actual add, delete and reload, then call addSuccess or
 * deleteSuccess. init relies on onGetBundle having set mEditScenesInfo, because edit mode, the
 * preselected icon, the starting tab and the scene ID all depend on it. A delayed runnable clears
 * the loading state if no success callback arrives in time.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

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
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene.TopLightTelinkAddScenesCctFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene.TopLightTelinkAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene.TopLightTelinkAddScenesRgbFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene.TopLightTelinkAddScenesWhiteLightFragment;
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

public abstract class BaseTopLightTelinkAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {
    /**
     * Delay in milliseconds for the add timeout; 10000 clears the loading indicator after ten
     * seconds without addSuccess.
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
     * Tab titles as string resource IDs, kept index-aligned with mFragments because getFragments
     * appends to both together before they go to SwitchPageAdapter.
     */
    public List<Integer> mTabNames;
    public List<Fragment> mFragments;
    /**
     * Set in getFragments only for types present in the page code and null otherwise, which
     * getEditFragment treats as tab 0.
     */
    public TopLightTelinkAddScenesDynamicFragment dynamicFragment;
    public TopLightTelinkAddScenesCctFragment cctFragment;
    public TopLightTelinkAddScenesRgbFragment rgbFragment;
    public TopLightTelinkAddScenesWhiteLightFragment whiteLightFragment;
    public Handler mHandler = new Handler();
    /**
     * Scene passed in for editing, or null when adding; a non-null value switches the screen into
     * edit mode.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Built only once save passes validation; addSuccess reports it back and finishes only when it
     * is set.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;
    /**
     * Existing scenes, scanned by getNewScenesId to find a free ID when adding.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public ColorfulPageStyle mColorStyle;
    /**
     * 新建场景ID, 编辑则为原ID
     */
    public int mEditScenesId;


    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing key yields null, which for the edit scene means add mode.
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
        // Without a current device nothing else is set up, so the views stay empty and the text
        // watcher, which reads mDeviceDto, is never attached.
        if (mDeviceDto == null) return;
        setDefauleIconView();
        initPage();
        editScenesName.addTextChangedListener(textWatcher);
        if (mEditScenesInfo != null) {
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        // Computed last: in edit mode it is the edited scene's ID, otherwise the first free ID, or
        // 0 when none is free, which addScenes rejects.
        mEditScenesId = getNewScenesId();
    }

    /**
     * Snapshot of the name taken before each change, used to roll back an edit that makes the name
     * too long.
     */
    public String editTextText;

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
            // Only when HomeUtil.isWiFiLamp accepts the connect model: if the hex-string form of
            // the new name is longer than 68 characters, the previous text is restored and the
            // cursor is moved to the end. setText fires the watcher again with the restored text.
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                if (ByteUtil.stringToHexString(s.toString()).length() > 68) {
                    editScenesName.setText(editTextText);
                    editScenesName.setSelection(editScenesName.length());
                }
            }
        }
    };

    private void setDefauleIconView() {
        // Icons carry IDs 1 to 8; in edit mode the one matching the scene's icon ID starts
        // selected, and when adding none starts selected because iconId 0 matches nothing.
        int iconId = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();
        List<CommonLightDefaultIconInfo> defaultIconInfoList = new ArrayList<>();
        defaultIconInfoList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, mEditScenesInfo != null && iconId == 1));
        defaultIconInfoList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, mEditScenesInfo != null && iconId == 2));
        defaultIconInfoList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, mEditScenesInfo != null && iconId == 3));
        defaultIconInfoList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, mEditScenesInfo != null && iconId == 4));
        defaultIconInfoList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, mEditScenesInfo != null && iconId == 5));
        defaultIconInfoList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, mEditScenesInfo != null && iconId == 6));
        defaultIconInfoList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, mEditScenesInfo != null && iconId == 7));
        defaultIconInfoList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, mEditScenesInfo != null && iconId == 8));
        defaulticonView.updateData(defaultIconInfoList);
        defaulticonView.setIconClickListener(this);
    }

    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        // Tabs come from the page code stored for this device; with no record or an empty code, no
        // adapter is set and mFragments stays empty, so save later returns silently.
        DBHelper dbHelper = DBHelper.getInstance();
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = dbHelper.getCommonLightInfo(deviceCode);
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) return;
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        setViewPager(colorfulPageCode);
    }

    private void setViewPager(String colorfulPageCode) {
        if (StringUtil.isEmpty(colorfulPageCode)) return;
        // The code is a comma-separated list: for example "1,3" yields the dynamic tab and then
        // the RGB tab, in that order.
        String[] colorfulCodes = colorfulPageCode.split(",");
        for (String code : colorfulCodes) {
            getFragments(code);
        }
        viewPager.setAdapter(new SwitchPageAdapter(
                mContext, getSupportFragmentManager(), 1, mTabNames, mFragments));
        tabTitle.setViewPager(viewPager);
        // In edit mode the screen opens on the tab for the scene's type, otherwise on the first
        // tab.
        viewPager.setCurrentItem(mEditScenesInfo != null ? getEditFragment(mEditScenesInfo.getSceneType()) : 0);
    }

    /**
     * Maps a scene type to its tab index: 1 to dynamicFragment, 2 to cctFragment, 3 to rgbFragment
     * and 4 to whiteLightFragment, then finds that fragment in mFragments. Unknown types, or types
     * whose tab was not built, give 0. For code "2,4" and scene type 4 it returns 1.
     */
    private int getEditFragment(int colorfulPageCode) {
        Fragment editFragment = null;
        switch (colorfulPageCode) {
            case 1:
                editFragment = dynamicFragment;
                break;
            case 2:
                editFragment = cctFragment;
                break;
            case 3:
                editFragment = rgbFragment;
                break;
            case 4:
                editFragment = whiteLightFragment;
                break;
        }
        if (editFragment == null) return 0;
        for (int i = 0; i < mFragments.size(); i++) {
            if (editFragment.equals(mFragments.get(i))) {
                return i;
            }
        }
        return 0;

    }

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo) {
        if (mEditScenesInfo == null) return;
        editScenesName.setText(mEditScenesInfo.getSceneName());
    }

    private void getFragments(String fragmentType) {
        if (StringUtil.isEmpty(fragmentType)) return;
        Bundle bundle = new Bundle();
        // A non-numeric code throws NumberFormatException, and values outside 1 to 4 add no tab.
        int infoCode = Integer.parseInt(fragmentType);
        Fragment fragment;
        switch (infoCode) {
            case 1:
                // Only the tab matching the edited scene's type receives the scene, so the other
                // tabs open blank; only the dynamic tab also receives the chosen colour style.
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                dynamicFragment = (TopLightTelinkAddScenesDynamicFragment) getTabFragment(infoCode);
                fragment = dynamicFragment;
                fragment.setArguments(bundle);
                mFragments.add(fragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (TopLightTelinkAddScenesCctFragment) getTabFragment(infoCode);
                fragment = cctFragment;
                fragment.setArguments(bundle);
                mFragments.add(fragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (TopLightTelinkAddScenesRgbFragment) getTabFragment(infoCode);
                fragment = rgbFragment;
                fragment.setArguments(bundle);
                mFragments.add(fragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (TopLightTelinkAddScenesWhiteLightFragment) getTabFragment(infoCode);
                fragment = whiteLightFragment;
                fragment.setArguments(bundle);
                mFragments.add(fragment);
                mTabNames.add(R.string.remote150);
                break;
        }

    }

    /**
     * Must return an instance of the class matching the type, 1 to 4, or the cast in getFragments
     * throws ClassCastException.
     */
    protected abstract Fragment getTabFragment(int type);

    @Override
    protected int getViewId() {
        return R.layout.activity_toplight_telink_add_scenes;
    }

    /**
     * 选择图标
     */
    @Override
    public void iconClick(CommonLightDefaultIconInfo iconInfo) {

    }

    @OnClick({R.id.save, R.id.tv_right})
    public void onViewClicked(View view) {
        // Save needs a network connection before any validation; the right-hand button, visible
        // only in edit mode, asks for confirmation before deleting.
        switch (view.getId()) {
            case R.id.save:
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }
                addScenes();
                break;
            case R.id.tv_right:
                confirmDelete();
                break;
        }
    }

    public CommonCenterDialog ConfirmDeleteDialog;

    private void confirmDelete() {
        // The dialog is created once and reused, and the isShowing check keeps a repeated tap from
        // showing it twice.
        if (ConfirmDeleteDialog == null) {
            String content = getResources().getString(R.string.strip0029);
            ConfirmDeleteDialog = new CommonCenterDialog(this, content, null, null, new CommonCenterDialog.OnClickListener() {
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
     * Subclasses perform the deletion and report completion through deleteSuccess, which removes
     * runnableDeleteTimeOut; no code in this class posts that runnable.
     */
    protected abstract void deleteScenens();

    public boolean isDeleteScenesRead;
    public Runnable runnableDeleteTimeOut = new Runnable() {
        @Override
        public void run() {
            // The mDestroy check stops dismissing and toasting after destruction, since onDestroy
            // removes only the add timeout.
            if (mDestroy) return;
            isDeleteScenesRead = false;
            dismissLoading();
            showToast(R.string.common_mix_270);
        }
    };

    /**
     * Returns true only for the eight scene IDs 224 to 231; any other ID, including the 1 to 19
     * range handed out by getNewScenesId, gives false.
     */
    public boolean isDeleteDefaultScenes(int sceneId) {
        List<Integer> idList = Arrays.asList(
                new Integer[]{224, 225, 226, 227, 228, 229, 230, 231});
        if (idList.contains(sceneId)) {
            return true;
        }
        return false;
    }

    private void addScenes() {
        // Validation runs in this order: a non-blank trimmed name, a selected icon, a free scene
        // ID, at least one tab, and on the dynamic tab at least two colour blocks. The first check
        // that fails shows a toast and returns.
        String scenesName = editScenesName.getText().toString().trim();
        if (StringUtil.isEmpty(scenesName)) {
            showToast(R.string.strip0021);
            return;
        }
        CommonLightDefaultIconInfo iconInfo = defaulticonView.getIcon();
        if (iconInfo == null) {
            showToast(R.string.strip060);
            return;
        }

        if (mEditScenesId == 0) {//新增场景ID已满
            showToast(R.string.socket019);
            return;
        }
        if (mFragments.isEmpty()) return;
        // The scene is saved from whichever tab is showing, so its type follows the current page
        // rather than the edited scene's original type.
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());
        if (fragment instanceof TopLightTelinkAddScenesDynamicFragment) {
            if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
                showToast(R.string.strip0022);
                return;
            }
        }
        showLoading();
        // The timeout is posted before the subclass call so that a missing reply still clears the
        // loading state; addSuccess removes it.
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        // An enclosing CommonLightScenesInfo is needed to create the inner class; the scene keeps
        // the trimmed name, the chosen icon ID and mEditScenesId, so an edit reuses the original
        // ID.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(scenesName, iconInfo.getIconId(), mEditScenesId);
        addScenes(fragment);
    }

    /**
     * 获取新场景ID, 编辑的场景ID为当前场景ID，新增场景ID取1到19中未被占用的，没有则为0
     */
    private int getNewScenesId() {
        if (mEditScenesInfo != null) {
            return mEditScenesInfo.getSceneId();
        }
        // With IDs 1, 2 and 4 taken, the loop returns 3; when all of 1 to 19 are taken it falls
        // through to 0.
        for (int i = 1; i < 20; i++) {
            boolean isHasOldId = false;
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos) {
                if (scenesInfo.getSceneId() == i) {
                    isHasOldId = true;
                }
            }
            if (!isHasOldId) return i;
        }
        return 0;
    }

    /**
     * Runs when addSuccess has not come within SHOWLOADING_TIMEOUT, and shows the same toast as a
     * full ID range.
     */
    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    /**
     * Subclasses save using mAddScenesInfo and the given tab fragment; addSuccess is the
     * completion path.
     */
    protected abstract void addScenes(Fragment fragment);

    protected abstract void loadScenes();

    /**
     * Removes the add timeout, reloads scenes, and returns result code 1 with the new scene and
     * the flag true. deleteSuccess uses the same extras with false, so the caller tells an add
     * from a delete by that flag.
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


    @Override
    public void onDestroy() {
        // Only the add timeout is removed here; the delete runnable relies on its own mDestroy
        // check.
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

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
