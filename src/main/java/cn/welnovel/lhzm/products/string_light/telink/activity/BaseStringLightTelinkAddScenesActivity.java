/*
 * Abstract screen for creating or editing a lighting scene for the device the application
 * currently holds. On start it reads the edited scene, the existing scene list and a color style
 * from the bundle, builds eight icon choices, then builds one tab per comma-separated page code
 * stored in the device's database record. Subclasses supply the fragment for each code and perform
 * the work in addScenes(Fragment), deleteScenens and loadScenes. Saving checks the name, icon,
 * scene id and, on the dynamic tab, the color count, then shows a loading indicator with a
 * 10-second timeout before handing the current tab to the subclass. Subclasses report back through
 * addSuccess or deleteSuccess, which cancel the timeout, return the scene as result code 1 and
 * close the screen.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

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
import cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene.StringLightTelinkAddScenesCctFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene.StringLightTelinkAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene.StringLightTelinkAddScenesRgbFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene.StringLightTelinkAddScenesWhiteLightFragment;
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
 * Implements the icon listener only to satisfy the icon view; the chosen icon is read from
 * defaulticonView at save time instead.
 */
public abstract class BaseStringLightTelinkAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {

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
     * Existing scenes, scanned by getNewScenesId to find an unused id in add mode.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * String resource ids for tab titles, kept index-aligned with mFragments because both are
     * appended together in getFragments.
     */
    public List<Integer> mTabNames;
    public List<Fragment> mFragments;
    public StringLightTelinkAddScenesDynamicFragment dynamicFragment;
    public StringLightTelinkAddScenesCctFragment cctFragment;
    public StringLightTelinkAddScenesRgbFragment rgbFragment;
    public StringLightTelinkAddScenesWhiteLightFragment whiteLightFragment;
    /**
     * Non-null means edit mode: it preselects the icon, fills the name, shows the delete button
     * and picks the starting tab.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * In edit mode this is the edited scene's id; otherwise it is the lowest free id from 1 to 19,
     * or 0 when none is free, which save rejects.
     */
    public int mEditScenesId;
    public Handler mHandler = new Handler();
    /**
     * Milliseconds before the add timeout runnable reports failure and hides the loading
     * indicator.
     */
    public static final int SHOWLOADING_TIMEOUT = 10000;
    /**
     * Built on each save from the name, icon id and mEditScenesId; addSuccess returns it to the
     * caller.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.activity_stringlight_telink_add_scenes;
    }

    public ColorfulPageStyle mColorStyle;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing "choose_scenes_info" leaves mEditScenesInfo null, which puts the screen in add
        // mode.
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
        // Without a device, setup stops here, so no tabs or watcher are set up and mEditScenesId
        // stays 0; save then stops at the id check.
        if (mDeviceDto == null){
            return;
        }
        setDefauleIconView();
        initPage();
        editScenesName.addTextChangedListener(textWatcher);
        if (mEditScenesInfo != null){
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        }else{
            tvRight.setVisibility(View.GONE);
        }
        // Computed after the pages because it only depends on the bundle data, not on the tabs.
        mEditScenesId = getNewScenesId();
    }

    private void setDefauleIconView() {
        // Icon id 0 matches none of the ids 1 to 8, so in add mode no icon starts selected;
        // editing a scene with icon id 3 preselects the third entry.
        int defaultIcon = (mEditScenesInfo == null) ? 0: mEditScenesInfo.getIconId();
        List<CommonLightDefaultIconInfo> iconInfos = new ArrayList<>();
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1,1,(mEditScenesInfo != null && defaultIcon == 1)));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2,2,(mEditScenesInfo != null && defaultIcon == 2)));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3,3,(mEditScenesInfo != null && defaultIcon == 3)));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4,4,(mEditScenesInfo != null && defaultIcon == 4)));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5,5,(mEditScenesInfo != null && defaultIcon == 5)));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6,6,(mEditScenesInfo != null && defaultIcon == 6)));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7,7,(mEditScenesInfo != null && defaultIcon == 7)));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8,8,(mEditScenesInfo != null && defaultIcon == 8)));
        defaulticonView.updateData(iconInfos);
        defaulticonView.setIconClickListener(this);
    }

    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        // Tab codes come from the database record keyed by the device code; if the record or its
        // code string is missing, no tabs are built and save later returns silently on the empty
        // list.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())){
            setViewPager(commonLightInfo.getColorfulPageCode());
        }
    }

    private void setViewPager(String pageCodes) {
        if (StringUtil.isEmpty(pageCodes)){
            return;
        }
        // For example "1,3,4" builds dynamic, rgb and white tabs at indexes 0, 1 and 2, leaving
        // cctFragment null.
        String[] pageCode = pageCodes.split(",");
        for (String pageCodeElement : pageCode) {
            getFragments(pageCodeElement);
        }
        viewPager.setAdapter(new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments));
        tabTitle.setViewPager(viewPager);
        // Edit mode opens the tab matching the scene's type; add mode opens the first tab.
        viewPager.setCurrentItem((mEditScenesInfo != null) ? getEditFragment(mEditScenesInfo.getSceneType()) : 0);
    }

    /**
     * Maps scene types 1 to 4 to the fragment built for them and returns its position; with codes
     * "1,3,4" and type 3 this finds rgbFragment at index 1. An unknown type or a type with no tab
     * returns 0.
     */
    private int getEditFragment(int pageCode) {
        Fragment fragment = null;
        switch (pageCode) {
            case 1:
                //动态
                fragment = dynamicFragment;
                break;
            case 2:
                //cct
                fragment = cctFragment;
                break;
            case 3:
                //rgb
                fragment = rgbFragment;
                break;
            case 4:
                //白色
                fragment = whiteLightFragment;
                break;
            default:
                fragment = null;
                break;
        }
        if (fragment == null)return 0;
        for (int i = 0; i < mFragments.size(); i++) {
            if (fragment.equals(mFragments.get(i))){
                return i;
            }
        }
        return 0;
    }

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        if (editScenesInfo != null) {
            editScenesName.setText(editScenesInfo.getSceneName());
        }
    }

    /**
     * Non-numeric codes make Integer.parseInt throw NumberFormatException; numbers outside 1 to 4
     * are skipped, adding neither fragment nor title.
     */
    private void getFragments(String pageCode) {
        if (StringUtil.isEmpty(pageCode)){
            return;
        }
        Bundle bundle = new Bundle();
        switch (Integer.parseInt(pageCode)) {
            case 1:
                //动态
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                // Only the dynamic tab receives the color style from the bundle.
                bundle.putSerializable("bundle_key_choose_color_style",mColorStyle);
                // The subclass must return the concrete fragment class for each code, or this cast
                // throws ClassCastException.
                dynamicFragment = (StringLightTelinkAddScenesDynamicFragment) getTabFragment(Integer.parseInt(pageCode));
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                //cct
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (StringLightTelinkAddScenesCctFragment) getTabFragment(Integer.parseInt(pageCode));
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                //rgb
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (StringLightTelinkAddScenesRgbFragment) getTabFragment(Integer.parseInt(pageCode));
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                //白色
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (StringLightTelinkAddScenesWhiteLightFragment) getTabFragment(Integer.parseInt(pageCode));
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
            default:
                break;
        }
    }

    protected abstract Fragment getTabFragment(int parseInt);

    /**
     * Saving requires a network connection; the right-hand button is visible only in edit mode and
     * asks before deleting.
     */
    @OnClick({R.id.save, R.id.tv_right})
    public void onViewClicked(View view) {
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
            default:
                break;
        }
    }

    public CommonCenterDialog ConfirmDeleteDialog;
    // Timeout for a pending scene deletion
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
    private void confirmDelete() {
        // The dialog is created once and reused; the isShowing check keeps repeated taps from
        // opening it twice.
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


    protected abstract void deleteScenens();
    public boolean isDeleteScenesRead = false;
    /**
     * Returns true only for ids 224 through 231 inclusive.
     */
    public boolean isDeleteDefaultScenes(int sceneId){
        List<Integer> list = Arrays.asList(224,225,226,227,228,229,230,231);
        return list.contains(sceneId);
    }
    /**
     * Checks run in a fixed order: name, icon, free id, built tabs, then the dynamic color count,
     * and each failure stops before any loading is shown.
     */
    private void addScenes() {
        String scenesName = editScenesName.getText().toString().trim();
        if(StringUtil.isEmpty(scenesName)){
            showToast(R.string.strip0021);
            return;
        }

        CommonLightDefaultIconInfo iconInfo = defaulticonView.getIcon();
        if (iconInfo == null) {
            showToast(R.string.strip060);
            return;
        }

        if (mEditScenesId == 0) {
            showToast(R.string.socket019);
            return;
        }
        if (mFragments.isEmpty()){
            return;
        }
        // Only the settings on the visible tab are saved, so switching tabs changes the scene type
        // being sent.
        Fragment tabFragment = mFragments.get(viewPager.getCurrentItem());
        if (tabFragment instanceof StringLightTelinkAddScenesDynamicFragment){
            // A dynamic scene needs at least two color blocks.
            if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2){
                showToast(R.string.strip0022);
                return;
            }
        }
        showLoading();
        // The timeout is posted before the subclass sends, so a reply that never arrives still
        // clears the loading indicator.
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(scenesName, iconInfo.getIconId(), mEditScenesId);

        addScenes(tabFragment);

    }

    protected abstract void addScenes(Fragment fragment);

    /**
     * With existing ids 1, 2 and 4, i=1 and i=2 are taken, so 3 is returned. The flag is reset
     * after each taken id so the next candidate is tested fresh.
     */
    private int getNewScenesId() {
        if (mEditScenesInfo != null) {
            return mEditScenesInfo.getSceneId();
        }
        boolean isSameId = false;
        for (int i = 1; i < 20; i++) {
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos) {
                if (scenesInfo.getSceneId() == i) {
                    isSameId = true;
                }
            }
            if (!isSameId) {
                return i;
            }
            isSameId = false;
        }
        return 0;
    }

    /**
     * Refreshes scenes through loadScenes, then returns the new scene with the add flag true. If
     * no save built mAddScenesInfo, the screen stays open.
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
     * Removes only the add timeout before the base class tears down.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    /**
     * Returns the edited scene with the add flag false so the caller can tell a deletion from an
     * add.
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

    protected abstract void loadScenes();

    /**
     * Limits scene names for WiFi lamps: the text before each edit is saved, and an edit whose hex
     * form from ByteUtil exceeds 68 characters is reverted to it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            editTextText = editScenesName.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && ByteUtil.stringToHexString(editable.toString()).length() > 68) {
                // setText calls this watcher again, but the restored text is within the limit, so
                // the revert does not repeat.
                editScenesName.setText(editTextText);
                // setText moves the cursor to the start, so it is put back at the end.
                editScenesName.setSelection(editScenesName.length());
            }
        }
    };
    public String editTextText;
    /**
     * No action is needed on click, because addScenes reads the selection from defaulticonView.
     */
    @Override
    public void iconClick(CommonLightDefaultIconInfo iconInfo) {

    }

    /**
     * Shows the failure toast after SHOWLOADING_TIMEOUT unless addSuccess removed it first or the
     * screen is already destroyed.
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
}
