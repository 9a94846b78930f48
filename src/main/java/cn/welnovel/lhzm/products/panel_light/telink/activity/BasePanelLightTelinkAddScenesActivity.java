/*
 * Lets the user create or edit a lighting scene for a Telink panel light, with an icon picker, a
 * name field and one tab per supported mode. The scene being edited and the existing scene list
 * arrive through onGetBundle; init reads those fields to pick edit or add mode, preselect the
 * icon, open the matching tab and choose a scene id. On save, the input is checked, a loading view
 * and a 10 second timeout start, and the fragment on the current tab goes to the subclass's
 * addScenes. The subclass also supplies the tab fragments, deletion and reloading. It must call
 * addSuccess or deleteSuccess to cancel the timeout and finish with a result.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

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
import cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene.PanelLightTelinkAddScenesCctFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene.PanelLightTelinkAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene.PanelLightTelinkAddScenesRgbFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene.PanelLightTelinkAddScenesWhiteLightFragment;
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

public abstract class BasePanelLightTelinkAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {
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
     * Null means a new scene is being added. Non-null switches to edit mode: the delete button
     * shows, the name is prefilled and the scene id is reused.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public PanelLightTelinkAddScenesDynamicFragment dynamicFragment;
    public PanelLightTelinkAddScenesCctFragment cctFragment;
    public PanelLightTelinkAddScenesRgbFragment rgbFragment;
    public PanelLightTelinkAddScenesWhiteLightFragment whiteLightFragment;
    /**
     * Existing scenes that getNewScenesId scans for a free id. In add mode it must be non-null,
     * because that loop iterates it directly.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Parallel to mFragments: getFragments appends to both in the same order, so index i in each
     * is also ViewPager position i.
     */
    public List<Integer> mTabNames;
    public List<Fragment> mFragments;
    public ColorfulPageStyle mColorStyle;
    /**
     * Zero means no id could be found, and addScenes then refuses to save.
     */
    public int mEditScenesId;
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;
    /**
     * Add and delete timeouts are posted here so that the success callbacks can cancel them.
     */
    public Handler mHandler = new Handler();
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public static final int SHOWLOADING_TIMEOUT = 10 * 1000;
    /**
     * Name as it was before the latest edit, used to roll back an edit that makes the name too
     * long.
     */
    public String editTextText;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captured before every change so afterTextChanged can restore it.
            editTextText = editScenesName.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only Wi-Fi lamps get this limit. If the hex form of the new name is longer than 68
            // characters, the old text is restored with the cursor at the end; that setText call
            // fires this watcher again with the restored text.
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                if (ByteUtil.stringToHexString(s.toString()).length() > 68) {
                    editScenesName.setText(editTextText);
                    editScenesName.setSelection(editScenesName.length());
                }
            }
        }
    };
    @Override
    protected void onGetBundle(Bundle bundle) {
        // bundle.get returns null when a key is absent, so a missing "choose_scenes_info" leaves
        // the screen in add mode.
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
        // Without device info, init stops here, so no icons, tabs or name listener are set up.
        if (mDeviceDto == null) return;
        setDefauleIconView();
        // initPage needs mEditScenesInfo to choose the starting tab, and the watcher is attached
        // before the edit name is set, so a prefilled name is length-checked too.
        initPage();
        editScenesName.addTextChangedListener(textWatcher);
        if (mEditScenesInfo != null){
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        }else {
            tvRight.setVisibility(View.GONE);
        }
        // Runs last. In edit mode it returns the edited scene's id; otherwise it returns the first
        // unused id.
        mEditScenesId = getNewScenesId();

    }

    /**
     * 设置默认图标
     */
    private void setDefauleIconView() {
        // In add mode iconId is 0, which matches none of ids 1 to 8, so no icon starts selected.
        int iconId = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();
        List<CommonLightDefaultIconInfo> iconInfo = new ArrayList<>();
        CommonLightDefaultIconInfo defaultIcon1 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, mEditScenesInfo != null && iconId == 1);
        CommonLightDefaultIconInfo defaultIcon2 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, mEditScenesInfo != null && iconId == 2);
        CommonLightDefaultIconInfo defaultIcon3 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, mEditScenesInfo != null && iconId == 3);
        CommonLightDefaultIconInfo defaultIcon4 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, mEditScenesInfo != null && iconId == 4);
        CommonLightDefaultIconInfo defaultIcon5 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, mEditScenesInfo != null && iconId == 5);
        CommonLightDefaultIconInfo defaultIcon6 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, mEditScenesInfo != null && iconId == 6);
        CommonLightDefaultIconInfo defaultIcon7 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, mEditScenesInfo != null && iconId == 7);
        CommonLightDefaultIconInfo defaultIcon8 = new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, mEditScenesInfo != null && iconId == 8);
        iconInfo.add(defaultIcon1);
        iconInfo.add(defaultIcon2);
        iconInfo.add(defaultIcon3);
        iconInfo.add(defaultIcon4);
        iconInfo.add(defaultIcon5);
        iconInfo.add(defaultIcon6);
        iconInfo.add(defaultIcon7);
        iconInfo.add(defaultIcon8);
        // Eight fixed icons with ids 1 to 8; addScenes later reads the chosen one from the view.
        defaulticonView.updateData(iconInfo);
        defaulticonView.setIconClickListener(this);
    }

    /**
     * 初始化页面
     */
    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        // The tab list comes from the locally stored page code for this device. If there is no
        // record or the code is empty, no tabs are built and mFragments stays empty, so addScenes
        // returns without saving.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            String colorfulPagesCode = commonLightInfo.getColorfulPageCode();
            setViewPager(colorfulPagesCode);
        }
    }

    /**
     * 设置ViewPager
     */
    private void setViewPager(String colorfulPagesCode) {
        if (StringUtil.isEmpty(colorfulPagesCode))
            return;
        // Comma-separated mode codes, for example "1,3" builds the dynamic tab at position 0 and
        // the RGB tab at position 1.
        String[] codes = colorfulPagesCode.split(",");
        for (String code : codes) {
            getFragments(code);
        }

        SwitchPageAdapter adapter = new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments);
        viewPager.setAdapter(adapter);
        tabTitle.setViewPager(viewPager);
        // In edit mode the pager opens on the tab for the scene's type; in add mode it opens on
        // the first tab.
        viewPager.setCurrentItem(mEditScenesInfo == null ? 0 : getEditFragment(mEditScenesInfo.getSceneType()));
    }

    /**
     * 获取编辑界面的tab对应位置的index
     */
    private int getEditFragment(int mType) {
        // Scene types 1 to 4 map to the dynamic, CCT, RGB and white-light tabs. An unknown type,
        // or a type whose tab was never built (its field is still null), gives position 0. For
        // example, with code "2,4" and type 4 the result is 1.
        Fragment fragment = null;
        switch (mType) {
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
        if (fragment == null)
            return 0;
        for (int i = 0; i < mFragments.size(); i++) {
            if (fragment.equals(mFragments.get(i))) {
                return i;

            }
        }
        return 0;
    }

    /**
     * 显示编辑布景的名称
     */
    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        if (editScenesInfo == null) return;
        editScenesName.setText(editScenesInfo.getSceneName());
    }

    /**
     * 通过编码获取布景显示 Fragment
     */
    private void getFragments(String s) {
        // Integer.parseInt throws on a code that is not a plain integer; integer codes outside 1
        // to 4 add no tab.
        if (StringUtil.isEmpty(s)) return;
        Bundle bundle = new Bundle();
        int index = Integer.parseInt(s);
        switch (index) {
            case 1:
                // The edited scene goes only to the tab of its own type, so the other tabs open
                // with defaults.
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1)
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                // Only the dynamic tab receives the chosen colour style.
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                // getTabFragment must return the matching fragment class for each index, or this
                // cast throws ClassCastException.
                dynamicFragment = (PanelLightTelinkAddScenesDynamicFragment) getTabFragment(index);
                dynamicFragment.setArguments(bundle);

                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2)
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                cctFragment = (PanelLightTelinkAddScenesCctFragment) getTabFragment(index);
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3)
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                rgbFragment = (PanelLightTelinkAddScenesRgbFragment) getTabFragment(index);
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4)
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                whiteLightFragment = (PanelLightTelinkAddScenesWhiteLightFragment) getTabFragment(index);
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;


        }
    }

    /**
     * 获取Fragment实现类，由子类实现
     */
    protected abstract Fragment getTabFragment(int index);

    @Override
    protected int getViewId() {
        return R.layout.activity_panellight_telink_add_scenes;
    }

    @Override
    public void iconClick(CommonLightDefaultIconInfo defaultIconInfo) {

    }

    @OnClick({R.id.save,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Only saving needs a network connection; delete goes straight to the confirm
                // dialog.
                if (!NetUtils.isNetworkConnected()){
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
    /**
     * Created on first use and reused; the isShowing check stops it being shown twice.
     */
    public CommonCenterDialog ConfirmDeleteDialog;
    private void confirmDelete() {
        if (ConfirmDeleteDialog == null) {
            String content = getResources().getString(R.string.strip0029);
            ConfirmDeleteDialog = new CommonCenterDialog(BasePanelLightTelinkAddScenesActivity.this,content, null, null, new CommonCenterDialog.OnClickListener() {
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
     * 删除布景
     */
    protected abstract void deleteScenens();

    /**
     * 判断是否是默认布景
     */
    public boolean isDeleteDefaultScenes(int sceneId) {
        // Returns true only for scene ids 224 to 231 inclusive.
        List<Integer> ids = Arrays.asList(224, 225, 226, 227, 228, 229, 230, 231);
        return ids.contains(sceneId);
    }

    /**
     * 校验输入后添加布景
     */
    private void addScenes() {
        // Checks in this order: a non-empty trimmed name, a selected icon, an available id, at
        // least one tab, and at least two colours on the dynamic tab. Each failure shows a toast
        // and returns before any loading starts.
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
        if (mEditScenesId == 0) {
            showToast(R.string.socket019);
            return;
        }
        if (mFragments.isEmpty())
            return;
        // The tab currently shown decides which mode's settings are saved.
        Fragment f = mFragments.get(viewPager.getCurrentItem());
        if (f instanceof PanelLightTelinkAddScenesDynamicFragment && dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        // The timeout is posted before the subclass sends anything. If addSuccess does not cancel
        // it within 10 seconds, runnableAddTimeOut hides the loading view and shows an error.
        showLoading();
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        // The inner-class syntax needs an outer CommonLightScenesInfo instance; the icon and id
        // come from the checks above.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(scenesName, iconInfo.getIconId(), mEditScenesId);
        addScenes(f);
    }

    /**
     * 添加布景，子类重写
     */
    protected abstract void addScenes(Fragment f);

    /**
     * 获取布景Id
     */
    private int getNewScenesId() {
        if (mEditScenesInfo != null)
            return mEditScenesInfo.getSceneId();
        // Returns the smallest id from 1 to 19 that no existing scene uses. For example, ids 1, 2
        // and 4 give 3. If all 19 are taken, it returns 0, which addScenes rejects.
        for (int i = 1; i < 20; i++) {
            boolean isContains = false;
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos) {
                if (scenesInfo.getSceneId() == i) {
                    isContains = true;
                }
            }
            if (!isContains) {
                return i;
            }
        }
        return 0;
    }

    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            // Skips UI work once the activity is flagged as destroyed.
            if (mDestroy) return;
            dismissLoading();
            showToast(R.string.socket019);
        }
    };
    public boolean isDeleteScenesRead;
    /**
     * Public so that subclasses can post it when they delete; deleteSuccess removes it. It also
     * clears isDeleteScenesRead.
     */
    public Runnable runnableDeleteTimeOut = new Runnable() {
        @Override
        public void run() {
            if (mDestroy) return;
            isDeleteScenesRead = false;
            dismissLoading();
            showToast(R.string.common_mix_270);
        }
    };

    /**
     * 加载布景
     */
    protected abstract void loadScenes();

    /**
     * 删除与添加成功
     */
    public void addSuccess() {
        // Cancels the add timeout and reloads the scenes. When a scene was built by addScenes, it
        // returns result code 1 with that scene and a true add flag, then finishes.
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
        // Drops a pending add timeout so it cannot fire after the screen is gone.
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    /**
     * Cancels the delete timeout. In edit mode it returns code 1 with the deleted scene and a
     * false add flag, then finishes; in add mode the screen stays open.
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
