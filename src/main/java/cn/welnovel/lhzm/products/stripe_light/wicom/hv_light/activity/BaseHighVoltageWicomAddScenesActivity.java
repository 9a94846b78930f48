/*
 * Hosts the screen that creates or edits a light scene. It reads the scene being edited, the
 * existing scene list and a colour style from the bundle. It builds one tab fragment per
 * comma-separated page code stored for the device, and lets the user pick a name and one of eight
 * icons. On save it validates input, shows loading with a 10-second timeout and hands the selected
 * tab to a subclass, which calls addSuccess or deleteSuccess to close the screen with a result.
 * Subclasses supply the tab fragments, the send step, deletion and scene reloading.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene.HighVoltageWicomAddScenesDynamicFragment;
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

public abstract class BaseHighVoltageWicomAddScenesActivity extends BaseActivity
        implements ScenesDefaultIconView.IconClickListener {

    /**
     * The add timeout fires after this many milliseconds (10 s) unless addSuccess removes it
     * first.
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
     * A tab fragment is set only when its page code is listed for the device; the others stay
     * null, which getEditFragment treats as no match.
     */
    public BaseScenesDynamicFragment dynamicFragment;
    public BaseScenesRgbFragment rgbFragment;
    public BaseScenesCctFragment cctFragment;
    public BaseScenesWhiteLightFragment whiteLightFragment;

    /**
     * Holds the name text as it was just before each edit, so afterTextChanged can roll back an
     * overlong name.
     */
    public String editTextText;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    public CommonCenterDialog ConfirmDeleteDialog;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity.
     */
    public Handler mHandler = new Handler();
    public boolean isDeleteScenesRead;

    /**
     * Built on each save attempt that passes validation, and sent back to the caller by
     * addSuccess.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;//编辑时此信息不为空
    /**
     * Scene id used for the save: the edited scene's id, or the first free id from getNewScenesId,
     * where 0 means no id is free.
     */
    public int mEditScenesId;
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    public ColorfulPageStyle mColorStyle;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The edit info is null when adding, and every edit-only branch checks for that; the scene
        // list serves as the pool of taken ids.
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
        // Without device info the screen is left with no tabs, no icons and no text listener.
        if (mDeviceDto == null) {
            return;
        }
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
        // Runs after the tabs are built and reads mScenesInfos only when adding.
        mEditScenesId = getNewScenesId();
    }

    private void setDefauleIconView() {
        // Icon ids run from 1 to 8. When editing, the icon whose id matches the stored one starts
        // selected; when adding none does, so the user must pick one before saving.
        int iconId = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();
        List<CommonLightDefaultIconInfo> defauleiconList = new ArrayList<>();
        defauleiconList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1,
                mEditScenesInfo == null ? false : (iconId == 1)));
        defauleiconList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2,
                mEditScenesInfo == null ? false : (iconId == 2)));
        defauleiconList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3,
                mEditScenesInfo == null ? false : (iconId == 3)));
        defauleiconList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4,
                mEditScenesInfo == null ? false : (iconId == 4)));
        defauleiconList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5,
                mEditScenesInfo == null ? false : (iconId == 5)));
        defauleiconList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6,
                mEditScenesInfo == null ? false : (iconId == 6)));
        defauleiconList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7,
                mEditScenesInfo == null ? false : (iconId == 7)));
        defauleiconList.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8,
                mEditScenesInfo == null ? false : (iconId == 8)));
        defaulticonView.updateData(defauleiconList);
        defaulticonView.setIconClickListener(this);
    }

    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        DBHelper helper = DBHelper.getInstance();
        // The tab layout comes from the device's stored page code; with no record or an empty code
        // no tabs are built, and saving then returns without a message.
        CommonLightInfo commonLightInfo = helper.getCommonLightInfo(MeshLightUtils
                .getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            if (!StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
                setViewPager(commonLightInfo.getColorfulPageCode());
            }
        }
    }

    private void setViewPager(String pageStyleCode) {
        if (StringUtil.isEmpty(pageStyleCode)) {
            return;
        }
        // Codes are comma-separated in tab order, so "1,3,4" gives dynamic, RGB and white-light
        // tabs in that order.
        String[] pageCodes = pageStyleCode.split(",");
        for (String pageCode : pageCodes) {
            getFragments(pageCode);
        }

        viewPager.setAdapter(new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments));
        tabTitle.setViewPager(viewPager);
        // When editing, the pager opens on the tab that matches the scene's type, otherwise on the
        // first tab.
        viewPager.setCurrentItem(mEditScenesInfo != null ? getEditFragment(mEditScenesInfo.getSceneType()) : 0);
    }

    private int getEditFragment(int fragmentType) {
        Fragment clickFragment = null;
        // Scene types 1 to 4 map to the same tabs as page codes 1 to 4. For example, type 3 picks
        // rgbFragment, which is index 1 if the device's codes are "1,3". An unknown type, a tab
        // that was not built or no match falls back to index 0.
        switch (fragmentType) {
            case 1:
                clickFragment = dynamicFragment;
                break;
            case 2:
                clickFragment = cctFragment;
                break;
            case 3:
                clickFragment = rgbFragment;
                break;
            case 4:
                clickFragment = whiteLightFragment;
                break;
        }
        if (clickFragment == null) return 0;
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (clickFragment.equals(fragment)) return i;
        }
        return 0;
    }

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        if (packageSceneInfo == null) {
            return;
        }
        editScenesName.setText(packageSceneInfo.getSceneName());
    }

    private void getFragments(String pageCode) {
        if (StringUtil.isEmpty(pageCode)) {
            return;
        }
        Bundle bundle = new Bundle();
        // A code that is not an integer makes parseInt throw, and integers outside 1 to 4 add no
        // tab.
        int mode = Integer.parseInt(pageCode);
        switch (mode) {
            case 1:
                // Only the tab whose type equals the edited scene's type gets the scene in its
                // arguments, so the other tabs open with their defaults.
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                // Only the dynamic tab also receives the colour style.
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                // getTabFragment must return a fragment of the matching base type for each code,
                // or this cast throws ClassCastException.
                dynamicFragment = (BaseScenesDynamicFragment) getTabFragment(mode);
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (BaseScenesCctFragment) getTabFragment(mode);
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (BaseScenesRgbFragment) getTabFragment(mode);
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType()
                        == 4) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (BaseScenesWhiteLightFragment) getTabFragment(mode);
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }

    protected abstract Fragment getTabFragment(int current);

    @Override
    protected int getViewId() {
        return R.layout.activity_common_light_add_scenes;
    }

    @OnClick({R.id.tv_right, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Saving stops with a toast when there is no network connection.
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

    private void confirmDelete() {
        // The dialog is built once and reused, and the isShowing check stops a second show on
        // repeated taps.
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
        if (!ConfirmDeleteDialog.isShowing())
            ConfirmDeleteDialog.show();
    }

    protected abstract void deleteScenens();

    public boolean isDeleteDefaultScenes(int id) {
        // Returns true only for ids 224 through 231; any id from getNewScenesId (1 to 19) returns
        // false.
        Integer[] list = {224, 225, 226, 227, 228, 229, 230, 231};
        List<Integer> stringList = Arrays.asList(list);
        return stringList.contains(id);
    }

    private void addScenes() {
        String sceneName = editScenesName.getText().toString().trim();
        // The checks run in this order and each stops the save with a toast: empty trimmed name,
        // no icon chosen, no free scene id.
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
        // With no tabs there is nothing to save, and no message is shown.
        if (mFragments.isEmpty()) {
            return;
        }
        int current = viewPager.getCurrentItem();
        Fragment fragment = mFragments.get(current);
        // A dynamic tab must hold at least two colour blocks before a save is sent.
        if (fragment instanceof HighVoltageWicomAddScenesDynamicFragment) {
            if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
                showToast(R.string.strip0022);
                return;
            }
        }
        // The timeout is posted before the subclass sends, so it is already in place if the send
        // reports back at once; addSuccess removes it.
        showLoading();
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        // At this point the package holds only the name, the icon id and the scene id.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(sceneName, iconInfo.getIconId(), mEditScenesId);
        addScenes(fragment);
    }

    protected abstract void addScenes(Fragment fragment);

    @Override
    public void iconClick(CommonLightDefaultIconInfo iconInfo) {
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
            // Only Wi-Fi lamp connections limit the name. If its hex string is longer than 68
            // characters, the text goes back to what it was before the edit and the cursor moves
            // to the end.
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                String name = ByteUtil.stringToHexString(s.toString());
                if (name.length() > 68) {
                    editScenesName.setText(editTextText);
                    editScenesName.setSelection(editScenesName.length());
                }
            }
        }
    };

    /**
     * 获取当前最新的scenesId
     */
    private int getNewScenesId() {
        // Editing keeps the scene's own id.
        if (mEditScenesInfo != null) {
            return mEditScenesInfo.getSceneId();
        }
        // Scans ids 1 to 19 and returns the first one that no listed scene uses, so with scenes 1,
        // 2 and 4 present it returns 3. If all 19 are taken it returns 0, which addScenes refuses.
        for (int i = 1; i < 20; i++) {
            boolean isAdd = false;
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos) {
                if (scenesInfo.getSceneId() == i) {
                    isAdd = true;
                }
            }
            if (!isAdd) {
                return i;
            }
        }
        return 0;//返回0,提示不能添加
    }

    /**
     * Fires only if addSuccess has not removed it within SHOWLOADING_TIMEOUT; it ends loading and
     * reports failure but leaves the screen open.
     */
    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    protected abstract void loadScenes();

    /**
     * Cancels the add timeout, reloads scenes and returns result code 1 with the new scene and an
     * add flag of true. Finishing is skipped when no save was started, since mAddScenesInfo is
     * then null.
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

    public Runnable runnableDeleteTimeOut = new Runnable() {
        @Override
        public void run() {
            // onDestroy removes only the add timeout, so this check keeps a late delete timeout
            // from touching a destroyed screen.
            if (mDestroy) return;
            isDeleteScenesRead = false;
            dismissLoading();
            showToast(R.string.common_mix_270);
        }
    };

    @Override
    public void onDestroy() {
        // Drops a pending add timeout so it cannot fire on a destroyed activity.
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    /**
     * Mirrors addSuccess for deletion: the edited scene goes back with the add flag false. With no
     * edited scene, only the loading state and the toast change.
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
