/*
 * Drives a screen for creating or editing a lighting scene for the device held by MyApplication.
 * init reads the scene being edited, where null means add mode. It then builds the icon picker and
 * one tab per page code stored in the device's CommonLightInfo, and picks a scene id. Saving
 * checks the name, icon, id and, on the dynamic tab, the colour count, then shows loading, arms a
 * 10 second timeout and hands the current tab's fragment to the subclass's addScenes. Subclasses
 * call addSuccess or deleteSuccess when the operation completes; these cancel the matching
 * timeout, set result code 1 and finish the screen.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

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
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesCctFragment;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesDynamicFragment;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesRgbFragment;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesWhiteLightFragment;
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
 * Subclasses supply the tab fragments and the transport through getTabFragment, addScenes,
 * deleteScenens and loadScenes.
 */
public abstract class BaseAddScenesActivity extends BaseActivity  implements ScenesDefaultIconView.IconClickListener {
    /**
     * In milliseconds: 10 * 1000 = 10000 ms before runnableAddTimeOut reports failure, unless
     * addSuccess has removed it first.
     */
    public static final int SHOWLOADING_TIMEOUT = 10 * 1000;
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
     * Read from MyApplication in init; when it is null, init stops early and the icons, tabs and
     * text watcher are never set up.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Parallel lists filled by getFragments in page-code order: mTabNames at index i holds the
     * title string resource for the fragment at index i of mFragments, and the ViewPager position
     * indexes both.
     */
    public List<Integer> mTabNames;
    public List<Fragment> mFragments;
    /**
     * Created with the activity, so it posts to the main thread's looper; it carries both timeout
     * runnables.
     */
    public Handler mHandler = new Handler();
    /**
     * Each of the four is assigned only when its page code appears in the device's page list;
     * otherwise it stays null.
     */
    public BaseScenesRgbFragment rgbFragment;
    public BaseScenesCctFragment cctFragment;
    public BaseScenesWhiteLightFragment whiteLightFragment;
    public BaseScenesDynamicFragment dynamicFragment;
    public int mEditScenesId;//当前编辑的id
    /**
     * Reset to false by runnableDeleteTimeOut; nothing in this class sets it to true.
     */
    public boolean isDeleteScenesRead;
    /**
     * Snapshot of the name taken before each edit; the text watcher restores it when the new text
     * is too long for a WiFi lamp.
     */
    public String editTextText;
    /**
     * Existing scenes of the device; in add mode getNewScenesId scans them for a free id.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Non-null means edit mode: it supplies the name, icon, starting tab and scene id, and makes
     * the delete action visible.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Built in addScenes and returned to the caller by addSuccess; while it is null, addSuccess
     * does not finish the screen.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;
    /**
     * Created on the first delete tap and reused afterwards.
     */
    public CommonCenterDialog ConfirmDeleteDialog;
    public ColorfulPageStyle mColorStyle;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing key leaves its field null; a null choose_scenes_info selects add mode.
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
        // On this early return getNewScenesId is never called, so mEditScenesId stays 0 and a
        // later save stops at the id check.
        if (mDeviceDto == null) {
            return;
        }
        // Icons and tabs are built before the watcher is attached and before the id is chosen;
        // setViewPager reads mEditScenesInfo to pick the starting tab.
        setDefauleIconView();
        initPage();
        editScenesName.addTextChangedListener(textWatcher);
        // In edit mode the right-hand action leads to confirmDelete; the name set here passes
        // through the watcher that was just attached.
        if (mEditScenesInfo != null) {
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        }else {
            tvRight.setVisibility(View.GONE);
        }
        // In edit mode this keeps the scene's own id; in add mode it is the lowest free id, or 0
        // when none is free.
        mEditScenesId = getNewScenesId();
    }

    /**
     * 设置图标
     */
    private void setDefauleIconView() {
        int icons;
        // In add mode icons stays 0, and the null check on mEditScenesInfo in each entry also
        // leaves every icon unselected.
        if (mEditScenesInfo == null) {
            icons = 0;
        } else {
            icons = mEditScenesInfo.getIconId();
        }
        List<CommonLightDefaultIconInfo> datas = new ArrayList<>();
        // Icon ids 1 to 8 map to icon_default_scenes1 to 8. The third argument marks an entry
        // selected when it matches the edited scene, so iconId 5 preselects only the fifth icon.
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, (mEditScenesInfo != null && icons == 1)));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, (mEditScenesInfo != null && icons == 2)));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, (mEditScenesInfo != null && icons == 3)));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, (mEditScenesInfo != null && icons == 4)));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, (mEditScenesInfo != null && icons == 5)));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, (mEditScenesInfo != null && icons == 6)));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, (mEditScenesInfo != null && icons == 7)));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, (mEditScenesInfo != null && icons == 8)));
        defaulticonView.updateData(datas);
        defaulticonView.setIconClickListener(this);
    }

    @Override
    public void iconClick(CommonLightDefaultIconInfo info) {
    }

    /**
     * 根据设备的页面配置加载光效，白光，色温，rgb的界面
     */
    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        // The device code keys the stored CommonLightInfo; with no record or no page code, no tabs
        // are added and mFragments stays empty, which makes addScenes return silently.
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if (lightInfo != null && !StringUtil.isEmpty(lightInfo.getColorfulPageCode())) {
            String colorPageCode = lightInfo.getColorfulPageCode();
            setViewPager(colorPageCode);
        }
    }

    private void setViewPager(String colorPageCode) {
        if (StringUtil.isEmpty(colorPageCode)) {
            return;
        }
        // Page codes are comma-separated integers, and their order sets the tab order: "3,1" puts
        // the RGB page first and the dynamic page second. Empty items and codes other than 1 to 4
        // add nothing.
        String[] strings = colorPageCode.split(",");
        for (String string : strings) {
            getFragments(string);
        }
        // The adapter is created only after every page code has been processed, because it takes
        // the two lists as they stand.
        viewPager.setAdapter(new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments));
        tabTitle.setViewPager(viewPager);
        int currentItem = 0;
        // In edit mode the pager opens on the tab matching the scene's type; otherwise it opens on
        // the first tab.
        if (mEditScenesInfo != null) {
            currentItem = getEditFragment(mEditScenesInfo.getSceneType());
        }
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * Maps scene type to its fragment (1 dynamic, 2 CCT, 3 RGB, 4 white light) and returns that
     * fragment's position in mFragments. With page codes "3,2" and scene type 2 the result is 1.
     * An unknown type, or a page that was never created, gives 0.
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

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        if (scenesInfo == null) {
            return;
        }
        editScenesName.setText(scenesInfo.getSceneName());
    }

    /**
     * Each page gets a fresh bundle, and only the page whose type matches the edited scene
     * receives it under common_light_edit_scene, so the other tabs open blank. Integer.parseInt
     * throws NumberFormatException for a non-numeric code.
     */
    private void getFragments(String peageCode) {
        if (StringUtil.isEmpty(peageCode)) {
            return;
        }
        Bundle bundle = new Bundle();
        int page = Integer.parseInt(peageCode);
        switch (page) {
            case 1:
                if (mEditScenesInfo != null
                        && mEditScenesInfo.getSceneType() == 1) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                // Only the dynamic page receives the colour style passed in by the launching
                // bundle.
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                // getTabFragment must return a fragment of the matching type for each code from 1
                // to 4, or this cast throws ClassCastException.
                dynamicFragment = (BaseScenesDynamicFragment) getTabFragment(page);
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (mEditScenesInfo != null
                        && mEditScenesInfo.getSceneType() == 2) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (BaseScenesCctFragment) getTabFragment(page);
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (mEditScenesInfo != null
                        && mEditScenesInfo.getSceneType() == 3) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (BaseScenesRgbFragment) getTabFragment(page);
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (mEditScenesInfo != null
                        && mEditScenesInfo.getSceneType() == 4) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (BaseScenesWhiteLightFragment) getTabFragment(page);
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }


    /**
     * Called once per page code with values 1 to 4; getFragments casts the result to the type for
     * that code.
     */
    protected abstract Fragment getTabFragment(int tabTitle);



    /**
     * tv_right is visible only in edit mode, so deletion is reachable only while a scene is being
     * edited; the network check guards only saving.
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
        }
    }

    /**
     * The isShowing check keeps a repeated tap from showing the dialog again. Confirming calls the
     * subclass's deleteScenens, and cancelling does nothing.
     */
    private void confirmDelete() {
        if (ConfirmDeleteDialog == null) {
            String content2 = getResources().getString(R.string.strip0029);
            ConfirmDeleteDialog = new CommonCenterDialog(this, content2, null, null,
                    new CommonCenterDialog.OnClickListener() {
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

    /**
     * True only when sceneId is one of the eight fixed ids 224 to 231 listed below: 226 gives true
     * and 3 gives false.
     */
    public boolean isDeleteDefaultScenes(int sceneId){
        Integer[] scenesIds = {224, 225, 226, 227, 228, 229, 230, 231};
        List<Integer> scenesIdList = Arrays.asList(scenesIds);
        if (scenesIdList.contains(sceneId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in order and stop at the first failure: a blank name after trimming, no icon
     * picked, no free id (mEditScenesId 0), then no tabs, which returns without a message.
     */
    private void addScenes() {
        String sceneName = editScenesName.getText().toString().trim();
        if (StringUtil.isEmpty(sceneName)) {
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
        if (mFragments.isEmpty()) {
            return;
        }
        // The scene type comes from the tab currently shown; the dynamic tab additionally needs at
        // least two colour blocks.
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());
        if (fragment instanceof BaseScenesDynamicFragment) {
            if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
                showToast(R.string.strip0022);
                return;
            }
        }
        // The timeout is posted before the subclass is called, so even an immediate addSuccess can
        // still cancel it.
        showLoading();
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        // Kept in a field so addSuccess can return it; the inner-class constructor syntax needs an
        // enclosing CommonLightScenesInfo instance.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(sceneName, iconInfo.getIconId(), mEditScenesId);
        addScenes(fragment);
    }

    /**
     * Runs SHOWLOADING_TIMEOUT after a save unless addSuccess removed it first.
     */
    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    /**
     * @return 获取新添加场景的Id
     */
    private int getNewScenesId() {
        // In add mode, ids 1 to 19 are tried in order and the first one not used by an existing
        // scene is returned; with existing ids 1, 2 and 4 the result is 3. When all of 1 to 19 are
        // taken the result is 0, which addScenes rejects.
        if (mEditScenesInfo != null) {//编辑
            return mEditScenesInfo.getSceneId();
        } else {//添加
            int id = 1;
            for (int i = 1; i < 20; i++) {
                id = i;
                boolean isHave = false;
                for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                    if (info.getSceneId() == id) {
                        isHave = true;
                    }
                }
                if (!isHave) {
                    return id;
                }
            }
        }
        return 0;
    }

    /**
     * 场景模式然后根据场景类型发送数据
     *
     * @param fragment 区分色彩类型
     */
    protected abstract void addScenes(Fragment fragment);

    /**
     * Subclasses call this when the add succeeds. It removes the pending timeout, reloads the
     * scenes, and returns the new scene with is_add_scenes_success true under result code 1.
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
            AppManager.getAppManager().finishActivity(BaseAddScenesActivity.this);
        }
    }

    /**
     * 加载场景
     */
    protected abstract void loadScenes();

    /**
     * Public so subclasses can post it when deleting; the mDestroy check keeps it from touching a
     * screen that is already destroyed.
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

    /**
     * Removing the add timeout keeps it from firing after the screen is gone.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    /**
     * Delete counterpart of addSuccess. It cancels runnableDeleteTimeOut and returns the edited
     * scene with is_add_scenes_success false, so the caller can tell a removal from an addition.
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
            AppManager.getAppManager().finishActivity(BaseAddScenesActivity.this);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_common_light_add_scenes;
    }

    /**
     * For WiFi lamps, afterTextChanged rejects a name whose hex form from ByteUtil exceeds 68
     * characters: it restores the snapshot taken in beforeTextChanged and moves the cursor to the
     * end. The setText call re-enters the watcher with the restored text.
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
            // mDeviceDto is non-null here because the watcher is attached only after init's null
            // check.
            if(HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && ByteUtil.stringToHexString(s.toString()).length() > 68){
                editScenesName.setText(editTextText);
                editScenesName.setSelection(editScenesName.length());
            }
        }
    };
}
