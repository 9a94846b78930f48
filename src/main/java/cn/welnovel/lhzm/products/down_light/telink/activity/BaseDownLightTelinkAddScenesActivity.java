/*
 * Drives a screen that creates or edits one lighting scene. It reads the edited scene, the
 * existing scene list and a colour style from the launch bundle. It shows eight preset icons and
 * fills a tabbed pager with one fragment per page code stored for the current device. Subclasses
 * supply the tab fragments and do the real add, delete and reload. This base class validates the
 * input, arms a ten-second timeout, and on addSuccess or deleteSuccess returns the affected scene
 * with result code 1 and closes.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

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
import cn.welnovel.lhzm.products.down_light.telink.fragment.BaseDownLightTelinkAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.BaseDownLightTelinkAddScenesCctFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.BaseDownLightTelinkAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.BaseDownLightTelinkAddScenesRgbFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.DownLightTelinkAddScenesDynamicFragment;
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
 * Its iconClick body is empty, so the chosen icon is only read from defaulticonView when saving.
 */
public abstract class BaseDownLightTelinkAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {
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
     * Each fragment field is set as its tab is built, so getEditFragment can find it by identity
     * and addScenes can reach the dynamic colour list; a field stays null when the device has no
     * page code for it.
     */
    public BaseDownLightTelinkAddScenesWhiteLightFragment whiteLightFragment;
    public BaseDownLightTelinkAddScenesDynamicFragment dynamicFragment;
    public BaseDownLightTelinkAddScenesCctFragment cctFragment;
    public BaseDownLightTelinkAddScenesRgbFragment rgbFragment;

    /**
     * mFragments and mTabNames are filled together, so index i in both describes the same tab and
     * the same pager position.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    /**
     * Built in addScenes just before the subclass call and returned in addSuccess; addSuccess only
     * finishes the screen once it is set.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;
    public CommonCenterDialog ConfirmDeleteDialog;
    /**
     * Non-null means edit mode: the delete button shows, its icon, tab and name are preselected,
     * and its own id is reused.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Read by getNewScenesId to find an id no existing scene uses.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * The same handler posts and cancels the timeouts, so the success methods must remove them
     * through this instance.
     */
    public Handler mHandler = new Handler();
    /**
     * Cleared by the delete timeout; this class never sets it to true.
     */
    public boolean isDeleteScenesRead;
    /**
     * Id for the scene being saved; 0 means no free id was found, and save then stops with an
     * error.
     */
    public int mEditScenesId;
    /**
     * Snapshot of the name taken before each change, so an over-long edit can be rolled back.
     */
    public String editTextText;
    public ColorfulPageStyle mColorStyle;
    public DevicelistInfo.DeviceInfo mDeviceDto;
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
            // Only Wi-Fi lamps limit the name: if the ByteUtil hex form of the new text is longer
            // than 68 characters, the earlier text is restored and the cursor moved to its end,
            // which fires this watcher again with that earlier value.
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                if (ByteUtil.stringToHexString(editable.toString()).length() > 68) {
                    editScenesName.setText(editTextText);
                    editScenesName.setSelection(editScenesName.length());
                }
            }
        }
    };
    /**
     * Ten seconds (1000 ms × 10), shared by the add timeout.
     */
    public static final int SHOWLOADING_TIMEOUT = 1000 * 10;
    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            // Fires only if addSuccess has not cancelled it first; the mDestroy guard skips UI
            // work once the activity is torn down.
            if (mDestroy) {
                return;
            }
            dismissLoading();
            showToast(R.string.socket019);
        }
    };
    /**
     * This class never posts it; deleteSuccess cancels it, so whatever starts a delete must post
     * it on mHandler for it to take effect.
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
    protected void onGetBundle(Bundle bundle) {
        // A missing key yields null here; a null scene means add mode, and mColorStyle is only
        // forwarded to the dynamic tab.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.get("choose_scenes_info");
        mScenesInfos = (ArrayList<CommonLightScenesInfo.PackageSceneInfo>) bundle.get("scenes_list_info");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_downlight_telink_add_scenes;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter BaseAddScenesActivity class");
        setTitle(R.string.strip0023);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info, init returns before icons, tabs, the name watcher or the id are set
        // up, so mEditScenesId stays 0.
        if (mDeviceDto == null) {
            return;
        }
        // Icons and tabs are built before the name is filled, and the watcher is added first, so
        // the edited name also passes through the length check.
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

        // Runs last because it needs mEditScenesInfo or, in add mode, mScenesInfos.
        mEditScenesId = getNewScenesId();
    }

    @OnClick({R.id.save, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Saving needs a network connection; the right-hand text only appears in edit mode
                // and leads to a delete confirmation.
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }
                addScenes();
                break;
            case R.id.tv_right:
                //删除场景
                confirmDelete();
                break;
        }
    }

    /**
     * 设置头像
     */
    private void setDefauleIconView() {
        // Icon ids 1 to 8 map to eight preset images. One is marked selected only when editing and
        // its id matches, e.g. a scene with icon id 3 preselects the third. A new scene starts
        // with none, so addScenes will ask for one.
        int iconId = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();
        List<CommonLightDefaultIconInfo> infos = new ArrayList<>();
        CommonLightDefaultIconInfo info1 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, mEditScenesInfo != null && iconId == 1);
        infos.add(info1);
        CommonLightDefaultIconInfo info2 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, mEditScenesInfo != null && iconId == 2);
        infos.add(info2);
        CommonLightDefaultIconInfo info3 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, mEditScenesInfo != null && iconId == 3);
        infos.add(info3);
        CommonLightDefaultIconInfo info4 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, mEditScenesInfo != null && iconId == 4);
        infos.add(info4);
        CommonLightDefaultIconInfo info5 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, mEditScenesInfo != null && iconId == 5);
        infos.add(info5);
        CommonLightDefaultIconInfo info6 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, mEditScenesInfo != null && iconId == 6);
        infos.add(info6);
        CommonLightDefaultIconInfo info7 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, mEditScenesInfo != null && iconId == 7);
        infos.add(info7);
        CommonLightDefaultIconInfo info8 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, mEditScenesInfo != null && iconId == 8);
        infos.add(info8);
        defaulticonView.updateData(infos);
        defaulticonView.setIconClickListener(this);
    }

    /**
     * 设置页面tabTitle viewPager
     */
    private void initPage() {
        // The lists are created before the early return, so addScenes can test
        // mFragments.isEmpty() even when the device has no stored page codes.
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            return;
        }
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        setViewPager(colorfulPageCode);
    }

    private void setViewPager(String colorfulPageCode) {
        if (StringUtil.isEmpty(colorfulPageCode)) {
            return;
        }
        // Codes are comma-separated and become tabs in their order. For example, "2,1" gives the
        // CCT tab at position 0 and the dynamic tab at position 1. Each piece must parse as an
        // integer, or parseInt throws.
        String[] pageCodes = colorfulPageCode.split(",");
        for (String pageCode : pageCodes) {
            //根据类型初始化Fragment
            getFragments(pageCode);
        }
        viewPager.setAdapter(new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments));
        tabTitle.setViewPager(viewPager);
        int carrentItem = 0;
        // Without an edited scene, or for an unmatched type, the pager opens on the first tab.
        if (mEditScenesInfo != null) {
            //编辑商护切换到对应的tab上
            carrentItem = getEditFragment(mEditScenesInfo.getSceneType());
        }
        viewPager.setCurrentItem(carrentItem);
    }

    /**
     * Maps scene type 1 to dynamic, 2 to CCT, 3 to RGB and 4 to white, then returns that
     * fragment's tab index. For example, codes "2,1" and type 1 give 1. It returns 0 for any other
     * type or a tab that was not built.
     */
    private int getEditFragment(int sceneType) {
        Fragment mFragment = null;
        switch (sceneType) {
            case 1:
                mFragment = dynamicFragment;
                break;
            case 2:
                mFragment = cctFragment;
                break;
            case 3:
                mFragment = rgbFragment;
                break;

            case 4:
                mFragment = whiteLightFragment;
                break;
        }
        if (mFragment == null) {
            return 0;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragment.equals(mFragments.get(i))) {
                //获取在TabLayout中的位置
                return i;
            }
        }
        return 0;
    }

    /**
     * Only the name is filled here; the scene's light settings reach the matching tab through its
     * bundle.
     */
    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo) {
        if (mEditScenesInfo == null) {
            return;
        }
        editScenesName.setText(mEditScenesInfo.getSceneName());
    }

    /**
     * Each case passes the edited scene under "common_light_edit_scene" only to the tab of the
     * same type, so other tabs open in their default state. Codes outside 1 to 4 add no tab.
     */
    private void getFragments(String pageCode) {
        if (StringUtil.isEmpty(pageCode)) {
            return;
        }
        Bundle bundle;
        int code = Integer.parseInt(pageCode);
        switch (code) {
            case 1:
                bundle = new Bundle();
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                // getTabFragment must return an instance of the matching base type for the code,
                // or this cast throws ClassCastException.
                dynamicFragment = (BaseDownLightTelinkAddScenesDynamicFragment) getTabFragment(code);
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                bundle = new Bundle();
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (BaseDownLightTelinkAddScenesCctFragment) getTabFragment(code);
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                bundle = new Bundle();
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (BaseDownLightTelinkAddScenesRgbFragment) getTabFragment(code);
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                bundle = new Bundle();
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (BaseDownLightTelinkAddScenesWhiteLightFragment) getTabFragment(code);
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }

    /**
     * Called once per recognised page code (1 to 4) while building tabs.
     */
    protected abstract Fragment getTabFragment(int code);

    private void confirmDelete() {
        // The dialog is created once and reused, and the isShowing check stops repeated taps from
        // showing it twice; confirming calls deleteScenens, cancelling does nothing here.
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
     * Called when the delete confirmation is accepted; deleteSuccess closes the screen afterwards.
     */
    protected abstract void deleteScenens();

    @Override
    public void iconClick(CommonLightDefaultIconInfo scenesIconBean) {

    }

    /**
     * True only for the codes 224 through 231; not called within this class.
     */
    public boolean isDeleteDefaultScenes(int sceneCode) {
        List<Integer> list = Arrays.asList(224, 225, 226, 227, 228, 229, 230, 231);
        return list.contains(sceneCode);
    }

    private void addScenes() {
        // Checks run in order: a non-empty trimmed name, a chosen icon, a free id, at least one
        // tab, and on the dynamic tab at least two colours. Loading and the timeout start only
        // after all pass, so a failed check never leaves a spinner.
        String s = editScenesName.getText().toString().trim();
        if (StringUtil.isEmpty(s)) {
            showToast(R.string.strip0021);
            return;
        }
        CommonLightDefaultIconInfo iconBean = defaulticonView.getIcon();
        if (iconBean == null) {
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
        // The pager's current position indexes mFragments directly, because the adapter was given
        // that same list.
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());
        if (fragment instanceof DownLightTelinkAddScenesDynamicFragment) {
            // Only the dynamic tab requires at least two colour blocks; one or zero shows an error
            // and stops.
            if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
                showToast(R.string.strip0022);
                return;
            }
        }
        showLoading();
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        // The record holds the trimmed name, the chosen icon id and mEditScenesId, which is the
        // old id when editing.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(s, iconBean.getIconId(), mEditScenesId);
        addScenes(fragment);
    }

    /**
     * Receives the fragment of the current tab; the subclass should end with addSuccess or let the
     * timeout report failure.
     */
    protected abstract void addScenes(Fragment fragment);

    /**
     * In edit mode it keeps the scene's own id. Otherwise it returns the smallest id from 1 to 19
     * that no existing scene uses, e.g. ids 1, 2 and 4 in use give 3. If all nineteen are taken it
     * returns 0, which addScenes rejects.
     */
    private int getNewScenesId() {
        //编辑场景
        if (mEditScenesInfo != null) {
            return mEditScenesInfo.getSceneId();
        }
        //所有场景
        boolean isHave = true;
        for (int i = 1; i < 20; i++) {
            isHave = false;
            for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                if (info.getSceneId() == i) {
                    isHave = true;
                }
            }
            if (!isHave) {
                return i;
            }
        }
        return 0;
    }

    protected abstract void loadScenes();

    public void addSuccess() {
        dismissLoading();
        // Cancelling here stops the ten-second timeout from showing an error after a success.
        mHandler.removeCallbacks(runnableAddTimeOut);
        showToast(R.string.remote031);
        // The reload happens before the finish, and the finish only happens when a scene was built
        // in addScenes.
        loadScenes();
        if (mAddScenesInfo != null) {
            Intent intent = new Intent();
            // "is_add_scenes_success" true tells the caller this was an add or edit; deleteSuccess
            // sends false with the same key.
            intent.putExtra("operate_scenes_success", mAddScenesInfo);
            intent.putExtra("is_add_scenes_success", true);
            setResult(1, intent);
            AppManager.getAppManager().finishActivity(this);
        }
    }

    public void deleteSuccess() {
        dismissLoading();
        // Cancels the delete timeout, then returns the edited scene and closes only in edit mode.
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
