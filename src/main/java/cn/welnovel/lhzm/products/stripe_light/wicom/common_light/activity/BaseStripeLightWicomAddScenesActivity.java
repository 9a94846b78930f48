/*
 * Drives a screen for creating or editing a lighting scene on a strip light device. It reads the
 * scene being edited and the stored scene list from the launch bundle. It builds one tab fragment
 * per comma-separated page code stored for the device, then opens the tab that matches the edited
 * scene's type. Saving checks the name, the icon, a free scene id and, on the dynamic tab, at
 * least two colours, then shows loading with a ten-second timeout and passes the visible fragment
 * to the subclass's addScenes. Subclasses supply the fragments and do the sending, deleting and
 * reloading, and report back through addSuccess or deleteSuccess.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene.BaseStripeLightWicomAddScenesCctFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene.BaseStripeLightWicomAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene.BaseStripeLightWicomAddScenesRgbFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene.BaseStripeLightWicomAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene.StripeLightWicomAddScenesDynamicFragment;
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

public abstract class BaseStripeLightWicomAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {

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
     * Non-null only when an existing scene was passed in, which puts the screen into edit mode:
     * the delete button is shown, the name is prefilled and the scene id is reused.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Stored scenes that getNewScenesId scans for an unused id; read only in add mode.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    public BaseStripeLightWicomAddScenesRgbFragment rgbFragment;
    public BaseStripeLightWicomAddScenesCctFragment cctFragment;
    public BaseStripeLightWicomAddScenesWhiteLightFragment whiteLightFragment;
    public BaseStripeLightWicomAddScenesDynamicFragment dynamicFragment;
    /**
     * Kept in step with mTabNames: index i of mTabNames is the title resource of the fragment at
     * index i here, in page-code order.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    /**
     * Id given to the saved scene: the edited scene's id, or the first free id from 1 to 19. 0
     * means no id is free, and addScenes then refuses to save.
     */
    public int mEditScenesId;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Built by addScenes just before handing off to the subclass; addSuccess returns it to the
     * caller only when it is set.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;

    public CommonCenterDialog ConfirmDeleteDialog;

    /**
     * Snapshot of the name taken before each change, so afterTextChanged can put it back when the
     * new text is too long.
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
            // WiFi lamps limit the scene name length: revert to the previous text when the hex form gets too long
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && ByteUtil.stringToHexString(s.toString()).length() > 68) {
                // Calling setText fires the watcher again, but the restored text already passed
                // the check, so it stays.
                editScenesName.setText(editTextText);
                // Puts the cursor after the restored text so typing continues at the end.
                editScenesName.setSelection(editScenesName.length());
            }
        }
    };
    /**
     * Created together with the activity, so the posted timeouts run on that thread's looper.
     */
    public Handler mHandler = new Handler();

    /**
     * Delay in milliseconds (10 000, i.e. 10 s) before runnableAddTimeOut fires.
     */
    public static final int SHOWLOADING_TIMEOUT = 10 * 1000;

    public ColorfulPageStyle mColorStyle;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing choose_scenes_info key leaves this null, which means add mode.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.get("choose_scenes_info");
        mScenesInfos = (ArrayList<CommonLightScenesInfo.PackageSceneInfo>) bundle.get("scenes_list_info");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_stripelight_wicom_add_scenes;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter BaseAddScenesActivity class");
        setTitle(R.string.strip0023);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info the method returns early, leaving no icons, no tabs and no name
        // watcher.
        if (mDeviceDto == null) {
            return;
        }
        setDefauleIconView();
        initPage();
        // The watcher is attached before the edited name is filled in, so a prefilled name also
        // goes through the WiFi length check.
        editScenesName.addTextChangedListener(textWatcher);
        if (mEditScenesInfo != null) {
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        // In add mode this scans mScenesInfos for the lowest id not in use.
        mEditScenesId = getNewScenesId();
    }

    /**
     * Offers eight fixed icons with ids 1 to 8. In edit mode the one matching the scene's icon id
     * starts selected; in add mode none does.
     */
    private void setDefauleIconView() {
        int iconId = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();
        List<CommonLightDefaultIconInfo> iconInfos = new ArrayList<>();
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, mEditScenesInfo != null && iconId == 1));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, mEditScenesInfo != null && iconId == 2));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, mEditScenesInfo != null && iconId == 3));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, mEditScenesInfo != null && iconId == 4));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, mEditScenesInfo != null && iconId == 5));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, mEditScenesInfo != null && iconId == 6));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, mEditScenesInfo != null && iconId == 7));
        iconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, mEditScenesInfo != null && iconId == 8));
        defaulticonView.updateData(iconInfos);
        defaulticonView.setIconClickListener(this);
    }

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo) {
        if (mEditScenesInfo == null) {
            return;
        }
        editScenesName.setText(mEditScenesInfo.getSceneName());
    }

    /**
     * Page codes come from the database record found by device code. With no record or empty codes
     * no tabs are built, and save then stops at the mFragments.isEmpty check.
     */
    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            setViewPager(commonLightInfo.getColorfulPageCode());
        }
    }


    private void setViewPager(String pageCodes) {
        if (StringUtil.isEmpty(pageCodes)) {
            return;
        }
        // Example: "3,1" gives an RGB tab followed by a dynamic tab, with titles added in the same
        // order.
        String[] codes = pageCodes.split(",");
        for (String s : codes) {
            getFragments(s);
        }


        SwitchPageAdapter adapter = new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments);
        viewPager.setAdapter(adapter);
        tabTitle.setViewPager(viewPager);
        // Add mode opens the first tab; edit mode opens the tab for the edited scene's type.
        viewPager.setCurrentItem(mEditScenesInfo != null ? getEditFragment(mEditScenesInfo.getSceneType()) : 0);
    }

    /**
     * Maps a scene type to its fragment field and returns that fragment's pager index. Unknown
     * types, and types whose page code was not configured (field still null), fall back to 0.
     * Example: codes "3,1" and type 0x01 give index 1.
     */
    private int getEditFragment(int sceneType) {
        Fragment fragment = null;
        switch (sceneType) {
            case 0x01:
                fragment = dynamicFragment;
                break;
            case 0x02:
                fragment = cctFragment;
                break;
            case 0x03:
                fragment = rgbFragment;
                break;
            case 0x04:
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

    /**
     * Each known code gets one fragment from getTabFragment, stored in its typed field and
     * appended with its title. The edited scene goes only to the fragment of its own type, so
     * other tabs start empty. Unknown codes add nothing, a non-numeric code makes parseInt throw
     * NumberFormatException, and a repeated code adds a second tab whose fragment replaces the
     * field.
     */
    private void getFragments(String pageCode) {
        if (StringUtil.isEmpty(pageCode)) {
            return;
        }
        Bundle bundle = new Bundle();
        int code = Integer.parseInt(pageCode);
        switch (code) {
            case 0x01:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 0x01) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                // Only the dynamic tab receives the colour style.
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                // The cast needs getTabFragment to return the matching base type for each code;
                // otherwise a ClassCastException is thrown here.
                dynamicFragment = (BaseStripeLightWicomAddScenesDynamicFragment) getTabFragment(code);
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 0x02:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 0x02) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (BaseStripeLightWicomAddScenesCctFragment) getTabFragment(code);
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 0x03:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 0x03) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (BaseStripeLightWicomAddScenesRgbFragment) getTabFragment(code);
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 0x04:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 0x04) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (BaseStripeLightWicomAddScenesWhiteLightFragment) getTabFragment(code);
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.pickup_light063);
                break;
        }
    }

    /**
     * Supplies the fragment for page code 1 (dynamic), 2 (CCT), 3 (RGB) or 4 (white light), as the
     * casts in getFragments require.
     */
    protected abstract Fragment getTabFragment(int code);

    @OnClick({R.id.save, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Save is refused while offline, before any validation runs.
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
     * Creates the confirmation dialog once and reuses it; the isShowing check stops a repeated tap
     * from showing it twice.
     */
    private void confirmDelete() {
        if (ConfirmDeleteDialog == null) {
            String title = getResources().getString(R.string.strip0029);
            ConfirmDeleteDialog = new CommonCenterDialog(this, title, null, null, new CommonCenterDialog.OnClickListener() {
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

    public boolean isDeleteScenesRead;
    /**
     * Resets the delete flag and reports failure, but does nothing once the activity is destroyed.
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
     * True only for ids 0xE0 to 0xE7 (224 to 231); contains compares with equals against the
     * autoboxed argument.
     */
    public boolean isDeleteDefaultScenes(int scenesId) {
        Integer[] list = {0x00E0, 0x00E1, 0x00E2, 0x00E3, 0x00E4, 0x00E5, 0x00E6, 0x00E7};
        List<Integer> asList = Arrays.asList(list);
        return asList.contains(scenesId);
    }

    /**
     * Checks run in order and stop at the first failure: empty trimmed name, no icon, no free id,
     * no tabs, then fewer than two colour blocks on the dynamic tab. Loading and the timeout start
     * only after every check passes, so a rejected save leaves nothing pending.
     */
    private void addScenes() {
        String name = editScenesName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            showToast(R.string.strip0021);
            return;
        }
        CommonLightDefaultIconInfo icon = defaulticonView.getIcon();
        if (icon == null) {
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
        // The tab currently shown decides what kind of scene is saved.
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());
        // The colour count is read from dynamicFragment, the fragment built for code 1.
        if (fragment instanceof StripeLightWicomAddScenesDynamicFragment
                && dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        showLoading();
        // Armed before the request is sent, so loading still clears if no reply arrives;
        // addSuccess removes it.
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);

        // The inner class needs an outer CommonLightScenesInfo instance; the scene carries the
        // trimmed name, the chosen icon id and mEditScenesId.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(name, icon.getIconId(), mEditScenesId);
        addScenes(fragment);
    }

    /**
     * Receives the visible tab; mAddScenesInfo already holds the name, icon id and scene id.
     */
    protected abstract void addScenes(Fragment fragment);

    /**
     * Runs only if addSuccess has not removed it first; it reports failure but keeps the screen
     * open.
     */
    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    /**
     * Returns the id of the edited scene, otherwise the first free id from 1 to 19, or 0 if none is free.
     */
    private int getNewScenesId() {
        if (mEditScenesInfo != null) {
            return mEditScenesInfo.getSceneId();
        }
        // Example: stored ids 1, 2 and 4 give 3; if 1 to 19 are all taken the result is 0.
        for (int i = 1; i < 20; i++) {
            boolean contains = false;
            for (CommonLightScenesInfo.PackageSceneInfo s : mScenesInfos) {
                if (s.getSceneId() == i) {
                    contains = true;
                }
            }
            if (!contains) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Does nothing; addScenes reads the chosen icon from the icon view instead.
     */
    @Override
    public void iconClick(CommonLightDefaultIconInfo d) {
    }

    protected abstract void loadScenes();


    /**
     * Cancels the add timeout and reloads the scenes. When a scene was built, it finishes with
     * result code 1, the scene, and is_add_scenes_success set to true.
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
        // Stops the add timeout from showing a toast after the screen is gone.
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    /**
     * Returns the edited scene with is_add_scenes_success set to false, so the caller can tell a
     * delete from an add; without an edited scene the screen stays open.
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
