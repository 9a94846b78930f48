/*
 * Collects a name, an icon and light settings for a new or edited stripe light scene, then hands
 * the send and delete steps to subclasses. onGetBundle reads the scene being edited, the existing
 * scene list and a color style. init then builds the icon grid, builds tab pages from the stored
 * page code, attaches the name-length watcher and picks a scene id. Save checks the name, icon, id
 * and dynamic colors, shows loading with a 10-second timeout, builds mAddScenesInfo and calls
 * addScenes(Fragment). Subclasses report back through addSuccess or deleteSuccess, which return
 * result code 1 and finish the screen.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity;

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
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene.BaseStripeLightWifiAddScenesCctFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene.BaseStripeLightWifiAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene.BaseStripeLightWifiAddScenesRgbFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene.BaseStripeLightWifiAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene.StripeLightWifiAddScenesDynamicFragment;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.HomeUtil;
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
 * 新增情景模式 界面
 */
public abstract class BaseStripeLightWifiAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {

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
     * Used to post and cancel the add and delete timeout runnables.
     */
    public Handler mHandler = new Handler();
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Id sent with the scene: the edited scene's own id, or the first free id from 1 to 19; 0
     * means none is free, and save then stops with a failure toast.
     */
    public int mEditScenesId;

    // 待编辑的情景单例
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Existing scenes, read only to find a free id for a new scene.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    public CommonCenterDialog ConfirmDeleteDialog;
    public BaseStripeLightWifiAddScenesCctFragment cctFragment;
    public BaseStripeLightWifiAddScenesDynamicFragment dynamicFragment;
    public BaseStripeLightWifiAddScenesRgbFragment rgbFragment;
    public BaseStripeLightWifiAddScenesWhiteLightFragment whiteLightFragment;
    /**
     * Built on each save from the name, icon id and mEditScenesId, and returned as the result by
     * addSuccess.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;
    public ColorfulPageStyle mColorStyle;
    /**
     * Snapshot taken before each edit, restored by the watcher when the new text is too long.
     */
    public String editTextText;

    // 删除情景的runnable的标记  如果为true，表示本次的运行完毕
    public boolean isDeleteScenesRead;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing key leaves this null, which puts the screen in add mode: no delete button, no
        // preselected icon and a freshly chosen id.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.get("choose_scenes_info");
        // 获取现在存在的情景的列表信息 用以判断
        mScenesInfos = (ArrayList<CommonLightScenesInfo.PackageSceneInfo>) bundle.get("scenes_list_info");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.strip0023);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device, the icon grid, pages, watcher and scene id are all left unset.
        if (mDeviceDto == null) {
            return;
        }
        setDefauleIconView();
        initPage();
        // The watcher is attached before the edited name is filled in, so the prefilled name also
        // passes the length check.
        editScenesName.addTextChangedListener(textWatcher);
        if (mEditScenesInfo != null) {
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        // Runs after onGetBundle has set mEditScenesInfo, because editing reuses that scene's id
        // instead of searching.
        mEditScenesId = getNewScenesId();
    }

    /**
     * Receives the page shown when save was pressed; mAddScenesInfo already holds the name, icon
     * and id.
     */
    protected abstract void addScenes(Fragment f);

    private void setDefauleIconView() {
        // An icon is marked selected only in edit mode and only when its number 1–8 equals the
        // stored icon id.
        int scenesIcon = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();
        List<CommonLightDefaultIconInfo> datas = new ArrayList<>();
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, mEditScenesInfo != null && scenesIcon == 1));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, mEditScenesInfo != null && scenesIcon == 2));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, mEditScenesInfo != null && scenesIcon == 3));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, mEditScenesInfo != null && scenesIcon == 4));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, mEditScenesInfo != null && scenesIcon == 5));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, mEditScenesInfo != null && scenesIcon == 6));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, mEditScenesInfo != null && scenesIcon == 7));
        datas.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, mEditScenesInfo != null && scenesIcon == 8));
        defaulticonView.updateData(datas);
        defaulticonView.setIconClickListener(this);
    }

    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Without a stored page code no tabs are built, and mFragments stays empty, which makes
        // save return silently.
        if (lightInfo != null && !StringUtil.isEmpty(lightInfo.getColorfulPageCode())) {
            setViewPager(lightInfo.getColorfulPageCode());
        }
    }

    private void setViewPager(String tabCodes) {
        if (StringUtil.isEmpty(tabCodes)) {
            return;
        }
        // For example "1,3" builds the dynamic page at index 0 and the RGB page at index 1;
        // unknown codes add no page.
        String[] strings = tabCodes.split(",");
        for (String tabCode : strings) {
            getFragments(tabCode);
        }
        viewPager.setAdapter(new SwitchPageAdapter(mContext,
                getSupportFragmentManager(),
                1,
                mTabNames,
                mFragments));
        tabTitle.setViewPager(viewPager);
        // In edit mode this opens the tab of the edited scene's type; otherwise it opens the first
        // tab.
        viewPager.setCurrentItem(mEditScenesInfo != null ? getEditFragment(mEditScenesInfo.getSceneType()) : 0);
    }

    /**
     * Maps scene type 1 dynamic, 2 CCT, 3 RGB, 4 white to its page index, e.g. codes "2,4" with
     * type 4 give 1; falls back to 0 if the type is unknown or its page was not built.
     */
    private int getEditFragment(int sceneType) {
        Fragment editFragment = null;
        switch (sceneType) {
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
            default:
                break;
        }
        if (editFragment == null) {
            return 0;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            // Searches the page list for the very instance held in the matching field.
            if (editFragment.equals(mFragments.get(i))) {
                return i;
            }
        }
        return 0;
    }

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        if (editScenesInfo == null) {
            return;
        }
        editScenesName.setText(editScenesInfo.getSceneName());
    }

    /**
     * Each code gets a fresh Bundle; the edited scene goes only to the page of its own type, so
     * other pages open empty, and only the dynamic page receives the color style.
     */
    private void getFragments(String tabCode) {
        if (StringUtil.isEmpty(tabCode)) {
            return;
        }
        Bundle fragmentBundle = new Bundle();
        // A code that is not an integer throws NumberFormatException here.
        int code = Integer.parseInt(tabCode);
        switch (code) {
            case 1:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                    fragmentBundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                fragmentBundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                // The cast requires getTabFragment(1) to return a dynamic-page subclass; the same
                // holds for codes 2–4 below.
                dynamicFragment = (BaseStripeLightWifiAddScenesDynamicFragment) getTabFragment(code);
                dynamicFragment.setArguments(fragmentBundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                    fragmentBundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (BaseStripeLightWifiAddScenesCctFragment) getTabFragment(code);
                cctFragment.setArguments(fragmentBundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                    fragmentBundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (BaseStripeLightWifiAddScenesRgbFragment) getTabFragment(code);
                rgbFragment.setArguments(fragmentBundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4) {
                    fragmentBundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (BaseStripeLightWifiAddScenesWhiteLightFragment) getTabFragment(code);
                whiteLightFragment.setArguments(fragmentBundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
            default:
                break;
        }
    }

    /**
     * Subclasses supply the concrete page for codes 1–4, matching the casts in getFragments.
     */
    protected abstract Fragment getTabFragment(int code);

    @Override
    public void iconClick(CommonLightDefaultIconInfo iconInfo) {

    }

    @OnClick({R.id.save, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Only save needs the network here; delete goes through the confirm dialog.
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);// 没有网络连接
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
     * 确认删除
     */
    private void confirmDelete() {
        // The dialog is built once and reused, and the isShowing check keeps a second tap from
        // showing it twice.
        if (ConfirmDeleteDialog == null) {
            String message = getResources().getString(R.string.strip0029);
            ConfirmDeleteDialog = new CommonCenterDialog(this, message, null, null, new CommonCenterDialog.OnClickListener() {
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
     * 删除情景
     */
    protected abstract void deleteScenens();

    // 是否是默认情景 不能删除默认情景
    public boolean isDeleteDefaultScenes(int currentSceneId) {
        // True only for the eight fixed ids 224 to 231.
        return Arrays.asList(224, 225, 226, 227, 228, 229, 230, 231).contains(currentSceneId);
    }


    private void addScenes() {
        // 情景的名字
        String scenesName = editScenesName.getText().toString().trim();
        if (StringUtil.isEmpty(scenesName)) {
            showToast(R.string.strip0021); // 请输入情景名字
            return;
        }
        // icon
        CommonLightDefaultIconInfo iconInfo = defaulticonView.getIcon();
        if (iconInfo == null) {
            showToast(R.string.strip060); // 没有选择图标
            return;
        }

        if (mEditScenesId == 0) {
            showToast(R.string.socket019);
            return;
        }
        if (mFragments.isEmpty()) {
            return;
        }
        // The pager index lines up with mFragments because both follow the page code order.
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());
        // A dynamic scene needs at least two color blocks; the count is read from the
        // dynamicFragment field.
        if (fragment instanceof StripeLightWifiAddScenesDynamicFragment) {
            if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
                showToast(R.string.strip0022);
                return;
            }
        }
        showLoading();
        // Posted before the request, so if no reply comes, loading ends after 10 s with a failure
        // toast; addSuccess cancels it.
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        // PackageSceneInfo is an inner class, so an outer CommonLightScenesInfo instance is
        // created to build it.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(scenesName, iconInfo.getIconId(), mEditScenesId);
        addScenes(fragment);
    }


    // 获取新增情景的id  规则找到一个全局没有的id
    private int getNewScenesId() {
        if (mEditScenesInfo != null) {
            return mEditScenesInfo.getSceneId();
        }
        // 从1开始，最大到19
        for (int i = 1; i < 20; i++) {
            boolean success = false;
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
                if (sceneInfo.getSceneId() == i) {
                    success = true;
                }
            }
            if (!success) {
                return i;
            }
        }
        return 0;
    }

    public static final int SHOWLOADING_TIMEOUT = 10000; // 10秒钟显示加载超时

    // 增加超时判断
    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019); // 操作失败
        }
    };
    /**
     * Public so subclasses can post it when deleting; it skips all UI work once the activity is
     * destroyed and clears isDeleteScenesRead.
     */
    public Runnable runnableDeleteTimeOut = new Runnable() {
        @Override
        public void run() {
            if (mDestroy) {
                return;
            }
            isDeleteScenesRead = false;
            dismissLoading();
            showToast(R.string.common_mix_270); // 删除失败
        }
    };

    /**
     * 添加情景成功
     * 其他需要干的事情：
     * 1.更新本地情景列表
     */
    public void addSuccess() {
        // Called by subclasses when the device confirms; it refreshes the list, then returns code
        // 1 with the scene and a true add flag.
        dismissLoading();
        mHandler.removeCallbacks(runnableAddTimeOut);
        showToast(R.string.remote031); // 保存成功
        loadScenes();
        if (mAddScenesInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("operate_scenes_success", mAddScenesInfo);
            intent.putExtra("is_add_scenes_success", true);
            setResult(1, intent);
            AppManager.getAppManager().finishActivity(this);
        }
    }

    // 刷新情景列表
    protected abstract void loadScenes();

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    /**
     * Mirrors addSuccess for deletion: it cancels the delete timeout and returns the edited scene
     * with the add flag set to false.
     */
    public void deleteSuccess() {
        dismissLoading();
        mHandler.removeCallbacks(runnableDeleteTimeOut);
        showToast(R.string.common_group_045); // 删除成功
        if (mEditScenesInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("operate_scenes_success", mEditScenesInfo);
            intent.putExtra("is_add_scenes_success", false);
            setResult(1, intent);
            AppManager.getAppManager().finishActivity(this);
        }
    }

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
            // The length limit applies only when the connect model marks a Wi-Fi lamp.
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                String hexName = ByteUtil.stringToHexString(s.toString());
                // If the hex form of the name exceeds 68 characters, the previous text is restored
                // and the cursor moved to its end.
                if (hexName.length() > 68) { //如果超过指定长度，就恢复上一次的输入
                    editScenesName.setText(editTextText);
                    editScenesName.setSelection(editScenesName.length());
                }
            }
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_common_light_add_scenes;
    }

}
