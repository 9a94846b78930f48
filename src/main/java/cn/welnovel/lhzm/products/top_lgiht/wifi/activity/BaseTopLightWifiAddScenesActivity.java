/*
 * Base screen for creating or editing a lighting scene on a Wi-Fi device. It reads the edited
 * scene, the existing scene list and a color style from the bundle, then builds one tab fragment
 * per mode number in the device's stored colorful page code; subclasses supply those fragments and
 * do the actual add, delete and reload. Saving checks the name, icon, scene id and, for the
 * dynamic tab, the color count, then shows a loading view, arms a 10-second timeout and hands the
 * visible fragment to addScenes(Fragment). Subclasses report back through addSuccess() or
 * deleteSuccess(), which cancel the matching timeout, put the scene in the result intent and close
 * the screen.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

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
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene.TopLightWifiAddScenesCctFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene.TopLightWifiAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene.TopLightWifiAddScenesRgbFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene.TopLightWifiAddScenesWhiteLightFragment;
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

public abstract class BaseTopLightWifiAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {

    /**
     * Milliseconds (10 s) that a pending add waits before runnableAddTimeOut shows the failure
     * toast.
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
     * Current device taken from the application; when it is null, init returns early and the
     * icons, pages and text watcher are never set up.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Non-null means edit mode: it preselects the icon and tab, fills the name, shows the delete
     * button and fixes the scene id.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;//编辑场景
    /**
     * Scanned by getNewScenesId to find an id that no existing scene uses.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;//所有场景信息
    /**
     * Reset to false when the delete timeout fires.
     */
    public boolean isDeleteScenesRead;
    public CommonCenterDialog ConfirmDeleteDialog;
    /**
     * Built together with mTabNames in getFragments: entry i of mTabNames is the title resource
     * for fragment i, so both lists must keep the same length and order for SwitchPageAdapter.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    /**
     * Scene built on save from the trimmed name, icon id and mEditScenesId; addSuccess returns it
     * to the caller.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;
    /**
     * Handler on the thread that creates the activity, used to post and cancel the timeout
     * runnables.
     */
    public Handler mHandler = new Handler();
    /**
     * Id to save under: the edited scene's own id, otherwise the first free id in 1..19, or 0 when
     * all of them are taken, which blocks saving.
     */
    public int mEditScenesId;
    /**
     * Each of these four fields is set only when the page code contains its mode; getEditFragment
     * compares against them to find a tab index.
     */
    public TopLightWifiAddScenesDynamicFragment dynamicFragment;
    public TopLightWifiAddScenesCctFragment cctFragment;
    public TopLightWifiAddScenesRgbFragment rgbFragment;
    public TopLightWifiAddScenesWhiteLightFragment whiteLightFragment;
    public ColorfulPageStyle mColorStyle;
    /**
     * Text before the latest change, restored by the watcher when the new name is too long.
     */
    public String editTextText;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing key leaves the field null; for the edited scene, null means add mode.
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
        if (mDeviceDto == null) return;
        setDefauleIconView();
        initPage();
        // Added before setEditScenesView, so an edited scene's loaded name also passes through the
        // length check.
        editScenesName.addTextChangedListener(textWatcher);
        if (mEditScenesInfo != null) {
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        mEditScenesId = getNewScenesId();

    }

    /**
     * Builds eight fixed icons with ids 1..8 and marks only the one matching the edited scene's
     * icon id; in add mode none is selected, so the user must pick one before addScenes accepts
     * the save.
     */
    private void setDefauleIconView() {
        int iconId = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();
        List<CommonLightDefaultIconInfo> list = new ArrayList<>();
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, (mEditScenesInfo != null && iconId == 1)));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, (mEditScenesInfo != null && iconId == 2)));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, (mEditScenesInfo != null && iconId == 3)));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, (mEditScenesInfo != null && iconId == 4)));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, (mEditScenesInfo != null && iconId == 5)));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, (mEditScenesInfo != null && iconId == 6)));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, (mEditScenesInfo != null && iconId == 7)));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, (mEditScenesInfo != null && iconId == 8)));
        defaulticonView.updateData(list);
        defaulticonView.setIconClickListener(this);
    }

    /**
     * Looks up the device's stored record by its device code; tabs are built only when that record
     * exists and has a non-empty colorful page code, otherwise both lists stay empty and saving
     * returns early.
     */
    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return;
        if (!StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            setViewPager(commonLightInfo.getColorfulPageCode());
        }
    }

    private void setViewPager(String colorfulPageCode) {
        if (StringUtil.isEmpty(colorfulPageCode)) return;
        // The code is a comma-separated list of mode numbers, each parsed as an integer; for
        // example "1,3" gives a dynamic tab then an RGB tab in that order, and numbers outside
        // 1..4 add no tab.
        String[] split = colorfulPageCode.split(",");
        int currentIndex = 0;
        for (String str : split) {
            getFragments(str);
        }
        viewPager.setAdapter(new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments));
        tabTitle.setViewPager(viewPager);
        // Edit mode opens the tab of the scene's type; add mode opens the first tab.
        viewPager.setCurrentItem(mEditScenesInfo != null ? getEditFragment(mEditScenesInfo.getSceneType()) : currentIndex);
    }

    /**
     * Maps a scene type (1 dynamic, 2 color temperature, 3 RGB, 4 white) to its fragment field and
     * returns that fragment's position in mFragments; an unknown type or a mode missing from the
     * page code falls back to 0. Example: page code "2,3" with type 3 gives index 1.
     */
    private int getEditFragment(int sceneType) {
        Fragment fg = null;
        switch (sceneType) {
            case 1://联动模式
                fg = dynamicFragment;
                break;
            case 2://色温模式
                fg = cctFragment;
                break;
            case 3://rgb模式
                fg = rgbFragment;
                break;
            case 4://白光模式
                fg = whiteLightFragment;
                break;
            default:
                break;
        }
        if (fg == null) return 0;
        for (int i = 0; i < mFragments.size(); i++) {
            if (fg.equals(mFragments.get(i))) {
                return i;
            }
        }
        return 0;
    }

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        if (packageSceneInfo == null) return;
        editScenesName.setText(packageSceneInfo.getSceneName());
    }

    /**
     * Creates and registers one tab for a mode number; the edited scene is passed only to the
     * fragment whose mode matches its scene type, so the other tabs open blank, and only the
     * dynamic tab also receives the color style.
     */
    private void getFragments(String str) {
        if (StringUtil.isEmpty(str)) return;
        Bundle bundle = new Bundle();
        int index = Integer.parseInt(str);
        switch (index) {
            case 1://联动模式
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                // The subclass must return an instance of the matching fragment class for each
                // index, or this cast throws ClassCastException.
                dynamicFragment = (TopLightWifiAddScenesDynamicFragment) getTabFragment(index);
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2://色温模式
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (TopLightWifiAddScenesCctFragment) getTabFragment(index);
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3://rgb模式
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (TopLightWifiAddScenesRgbFragment) getTabFragment(index);
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4://白光模式
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (TopLightWifiAddScenesWhiteLightFragment) getTabFragment(index);
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;

        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_toplight_wifi_add_scenes;
    }

    /**
     * Save requires a network connection before any other check; the right text button is visible
     * only in edit mode and asks for confirmation before deleting.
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
            case R.id.tv_right://删除场景值
                confirmDelete();
                break;
        }
    }

    /**
     * 确认删除
     */
    private void confirmDelete() {
        // The dialog is created once and reused; confirming calls the subclass's deleteScenens,
        // cancelling does nothing.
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
        // Avoids showing the same dialog again on repeated taps.
        if (!ConfirmDeleteDialog.isShowing()) {
            ConfirmDeleteDialog.show();
        }
    }

    /**
     * 删除场景
     */
    protected abstract void deleteScenens();

    /**
     * 判断是否是默认的场景，是默认场景值则true
     */
    public boolean isDeleteDefaultScenes(int sceneId) {
        // Ids 224..231 count as default scenes; for example 226 returns true and 5 returns false.
        Integer[] scenesId = {224, 225, 226, 227, 228, 229, 230, 231};
        return (Arrays.asList(scenesId).contains(sceneId));
    }


    /**
     * Checks run in this order and stop at the first failure with its own toast: empty trimmed
     * name, no chosen icon, no free scene id, no tabs, then fewer than two colors on the dynamic
     * tab.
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
        if (mFragments.isEmpty()) return;
        // The tab currently shown decides which mode is saved.
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());
        if (fragment instanceof TopLightWifiAddScenesDynamicFragment) {
            if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
                showToast(R.string.strip0022);
                return;
            }
        }
        showLoading();
        // The timeout is armed before the subclass starts work; addSuccess removes it, otherwise
        // after 10 s the loading view closes with a failure toast.
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        // PackageSceneInfo is an inner class, so it is created through a new CommonLightScenesInfo
        // instance.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(name, icon.getIconId(), mEditScenesId);
        addScenes(fragment);
    }

    /**
     * 获取添加场景id，取1~19中第一个未使用的id，没有则返回0
     */
    private int getNewScenesId() {
        if (mEditScenesInfo != null) return mEditScenesInfo.getSceneId();
        // Example: existing ids 1, 2 and 4 give 3; when all of 1..19 are used the loop ends and 0
        // is returned.
        for (int i = 1; i < 20; i++) {
            boolean isSame = false;
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
                if (packageSceneInfo.getSceneId() == i) {
                    isSame = true;
                }
            }
            if (!isSame) {
                return i;
            }
        }
        return 0;
    }


    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    /**
     * The subclass sends the scene for the given fragment's mode, using mAddScenesInfo; calling
     * addSuccess is what cancels the add timeout.
     */
    protected abstract void addScenes(Fragment fragment);

    /**
     * Cancels the add timeout, reloads scenes through the subclass, then returns the new scene
     * with the add flag true and result code 1 and finishes the screen.
     */
    public void addSuccess() {
        dismissLoading();
        mHandler.removeCallbacks(runnableAddTimeOut);
        showToast(R.string.remote031);
        loadScenes();
        if (mAddScenesInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("operate_scenes_success", mAddScenesInfo);
            intent.putExtra("is_add_scenes_success", true);//添加或删除
            this.setResult(1, intent);
            AppManager.getAppManager().finishActivity(this);
        }
    }

    /**
     * 加载场景
     */
    protected abstract void loadScenes();

    @Override
    public void onDestroy() {
        // Removing the pending add timeout keeps it from showing a toast after the activity is
        // gone.
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    /**
     * Counterpart of addSuccess for deletion: returns the edited scene with the flag false; in add
     * mode only the loading view and toast change and the screen stays open.
     */
    public void deleteSuccess() {
        dismissLoading();
        mHandler.removeCallbacks(runnableDeleteTimeOut);
        showToast(R.string.common_group_045);
        if (mEditScenesInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("operate_scenes_success", mEditScenesInfo);
            intent.putExtra("is_add_scenes_success", false);//添加或删除
            this.setResult(1, intent);
            AppManager.getAppManager().finishActivity(this);
        }
    }

    public Runnable runnableDeleteTimeOut = new Runnable() {
        @Override
        public void run() {
            // Skips all UI work when the activity is already destroyed.
            if (mDestroy) return;
            isDeleteScenesRead = false;
            dismissLoading();
            showToast(R.string.common_mix_270);
        }
    };

    /**
     * The selection is kept inside the icon view and read with getIcon on save, so nothing is
     * needed here.
     */
    @Override
    public void iconClick(CommonLightDefaultIconInfo iconInfo) {
    }

    /**
     * Returns the fragment for a mode number 1..4; getFragments casts it to that mode's class.
     */
    protected abstract Fragment getTabFragment(int index);

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot taken before every change so afterTextChanged can roll back.
            editTextText = editScenesName.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only Wi-Fi lamps, judged by the device's connect model, get a limit: when the string
            // from ByteUtil.stringToHexString for the new text is longer than 68 characters, the
            // previous text is restored and the cursor moved to the end; that setText re-enters
            // this watcher with the old text, which passes.
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                int total = 68;
                if (ByteUtil.stringToHexString(s.toString()).length() > total) {
                    editScenesName.setText(editTextText);
                    editScenesName.setSelection(editScenesName.length());
                }
            }
        }
    };
}
