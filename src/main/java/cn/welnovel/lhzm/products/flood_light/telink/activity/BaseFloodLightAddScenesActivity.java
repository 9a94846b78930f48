/*
 * Provides the shared screen for creating or editing a flood-light scene; subclasses supply the
 * tab fragments and the actual add, delete and reload calls. onGetBundle runs first and stores the
 * edited scene, the existing scene list and the colour style, and init then builds the icon
 * picker, the tabs and the scene id from them. Saving validates the name, icon, id and the current
 * tab, then starts a 10-second timeout before handing the current tab's fragment to
 * addScenes(Fragment). Subclasses must call addSuccess or deleteSuccess so the timeouts are
 * cancelled and the result is returned to the caller.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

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
import cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene.FloodLightAddScenesCctFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene.FloodLightAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene.FloodLightAddScenesRgbFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene.FloodLightAddScenesWhiteLightFragment;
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

public abstract class BaseFloodLightAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {
    /**
     * Delay in milliseconds for both timeout runnables, so 10 seconds.
     */
    public static final int SHOWLOADING_TIMEOUT = 10000;

    /**
     * Posts and cancels the add and delete timeout runnables; it is built without a looper
     * argument, so it runs them on the thread that created the activity.
     */
    public Handler mHandler = new Handler();

    public DevicelistInfo.DeviceInfo mDeviceDto;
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
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;

    public ColorfulPageStyle mColorStyle;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    public int mEditScenesId;

    public FloodLightAddScenesCctFragment cctFragment;
    public FloodLightAddScenesDynamicFragment dynamicFragment;
    public FloodLightAddScenesRgbFragment rgbFragment;
    public FloodLightAddScenesWhiteLightFragment whiteLightFragment;

    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;

    public String editTextText;

    @Override
    protected int getViewId() {
        return R.layout.activity_floodlight_add_scenes;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A null "choose_scenes_info" means a new scene is being added; a non-null value switches
        // the screen to edit mode in init.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.get("choose_scenes_info");
        // When no scene is being edited, getNewScenesId iterates this list, so the caller must
        // supply it in that case.
        mScenesInfos = (ArrayList<CommonLightScenesInfo.PackageSceneInfo>) bundle.get("scenes_list_info");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");

    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter BaseAddScenesActivity class");
        setTitle(R.string.strip0023);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device the screen is left empty: no icons, tabs or text watcher are
        // set up, and mEditScenesId stays 0, so save only shows a toast.
        if (mDeviceDto == null) return;
        setDefauleIconView();
        initPage();
        // Added after initPage and before setEditScenesView, so the watcher's length check also
        // applies to the edited scene's name when it is filled in.
        editScenesName.addTextChangedListener(textWatcher);
        if (mEditScenesInfo != null) {
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        // Runs after initPage and needs mScenesInfos when adding; 0 here blocks saving in
        // addScenes.
        mEditScenesId = getNewScenesId();
    }

    /**
     * Offers icon ids 1 to 8 and preselects the one matching the edited scene; for example, an
     * edited scene with icon id 3 marks only the third entry. A new scene starts with nothing
     * selected.
     */
    private void setDefauleIconView() {
        int c = 0;
        if (mEditScenesInfo != null) {
            c = mEditScenesInfo.getIconId();
        }
        List<CommonLightDefaultIconInfo> commonLightDefaultIconInfos = new ArrayList<>();
        commonLightDefaultIconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, mEditScenesInfo == null ? false : c == 1));
        commonLightDefaultIconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, mEditScenesInfo == null ? false : c == 2));
        commonLightDefaultIconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, mEditScenesInfo == null ? false : c == 3));
        commonLightDefaultIconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, mEditScenesInfo == null ? false : c == 4));
        commonLightDefaultIconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, mEditScenesInfo == null ? false : c == 5));
        commonLightDefaultIconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, mEditScenesInfo == null ? false : c == 6));
        commonLightDefaultIconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, mEditScenesInfo == null ? false : c == 7));
        commonLightDefaultIconInfos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, mEditScenesInfo == null ? false : c == 8));
        defaulticonView.updateData(commonLightDefaultIconInfos);
        defaulticonView.setIconClickListener(this);
    }

    @Override
    public void iconClick(CommonLightDefaultIconInfo commonLightDefaultIconInfo) {

    }

    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        // The device's colourful page code, stored per device code in the local database, decides
        // which tabs exist; with no record or an empty code no tabs are built and mFragments stays
        // empty.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            setViewPager(commonLightInfo.getColorfulPageCode());
        }
    }

    private void setViewPager(String code) {

        if (StringUtil.isEmpty(code)) return;
        // The code is a comma-separated list of tab types; for example, "1,3" gives a dynamic tab
        // followed by an RGB tab, in that order.
        String[] strings = code.split(",");
        for (String c : strings) {
            getFragments(c);
        }
        viewPager.setAdapter(new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments));
        tabTitle.setViewPager(viewPager);
        // In edit mode the pager opens on the tab whose type matches the edited scene; otherwise
        // it opens on the first tab.
        viewPager.setCurrentItem(mEditScenesInfo == null ? 0 : getEditFragment(mEditScenesInfo.getSceneType()));
    }

    /**
     * Maps a scene type to its tab fragment (1 dynamic, 2 CCT, 3 RGB, 4 white light) and returns
     * that fragment's position in mFragments. For example, with code "3,2" and type 2 the CCT
     * fragment is at index 1. An unknown type or a tab that was never built gives 0.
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
        if (null == fragment) {
            return 0;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            if (fragment.equals(mFragments.get(i))) {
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
     * Builds one tab for a single type code and appends it to mFragments and mTabNames together,
     * so both lists keep the same positions. The edited scene is passed only to the tab whose type
     * matches it, and only the dynamic tab receives the colour style. Unknown codes are ignored.
     */
    private void getFragments(String c) {
        if (StringUtil.isEmpty(c)) return;
        Bundle bundle = new Bundle();
        // Integer.parseInt throws NumberFormatException for a non-numeric entry, including one
        // with surrounding spaces such as " 2".
        switch (Integer.parseInt(c)) {
            case 1:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                // The cast assumes getTabFragment returns the fragment class that matches each
                // type code.
                dynamicFragment = (FloodLightAddScenesDynamicFragment) getTabFragment(Integer.parseInt(c));
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (FloodLightAddScenesCctFragment) getTabFragment(Integer.parseInt(c));
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (FloodLightAddScenesRgbFragment) getTabFragment(Integer.parseInt(c));
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (FloodLightAddScenesWhiteLightFragment) getTabFragment(Integer.parseInt(c));
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.save, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Saving requires a network connection; deleting does not check one here.
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }
                addScenes();
                break;
            // tv_right is only made visible in edit mode, so deletion is only reachable for an
            // existing scene.
            case R.id.tv_right:
                confirmDelete();
                break;
        }
    }

    private void confirmDelete() {

        // The dialog is created once and reused; the isShowing check prevents showing it twice.
        if (ConfirmDeleteDialog == null) {
            String confirmMessage = getResources().getString(R.string.strip0029);
            ConfirmDeleteDialog = new CommonCenterDialog(this, confirmMessage, null, null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming hands the deletion to the subclass, which is expected to finish
                    // with deleteSuccess.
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
     * 在系统编写的几个默认scenesId是224，225，226，227；228，229，230，231，做删除预置场景判断
     */
    public boolean isDeleteDefaultScenes(int sceneId) {
        // New scene ids from getNewScenesId lie in 1 to 19, so they never fall into this list.
        List<Integer> sceneIds = Arrays.asList(224, 225, 226, 227, 228, 229, 230, 231);
        return sceneIds.contains(sceneId);
    }

    /**
     * Checks the scene name, the icon and the scene id (the edited scene's id, or a free one in [1,19]),
     * then hands the fragment of the current tab to addScenes(Fragment).
     */
    private void addScenes() {
        String scenesName = editScenesName.getText().toString().trim();
        if (StringUtil.isEmpty(scenesName)) {
            showToast(R.string.strip0021);
            return;
        }
        CommonLightDefaultIconInfo commonLightDefaultIconInfo = defaulticonView.getIcon();
        if (commonLightDefaultIconInfo == null) {
            showToast(R.string.strip060);
            return;
        }
        // The name and icon checks come first, so those toasts take precedence over the one for
        // having no free id.
        if (mEditScenesId == 0) {
            showToast(R.string.socket019);
            return;
        }
        // With no tabs there is nothing to save, and it returns without a message.
        if (mFragments.isEmpty()) {
            return;
        }
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());
        if (fragment instanceof FloodLightAddScenesDynamicFragment) {
            // A dynamic scene needs at least two colour blocks.
            if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
                showToast(R.string.strip0022);
                return;
            }
        }
        showLoading();
        // The timeout is posted before the subclass call, so it fires after 10 seconds unless
        // addSuccess removes it first.
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        // Built from the trimmed name, the selected icon id and mEditScenesId; a PackageSceneInfo
        // needs an enclosing CommonLightScenesInfo instance. addSuccess returns this object to the
        // caller.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(scenesName, commonLightDefaultIconInfo.getIconId(), mEditScenesId);
        addScenes(fragment);
    }

    protected abstract void addScenes(Fragment fragment);

    /**
     * An edited scene keeps its own id. Otherwise it returns the smallest id from 1 to 19 that is
     * not already in mScenesInfos; for example, with existing ids 1, 2 and 4 it returns 3. If all
     * 19 are taken it returns 0.
     */
    private int getNewScenesId() {
        if (mEditScenesInfo != null) {
            return mEditScenesInfo.getSceneId();
        }

        for (int i = 1; i < 20; i++) {
            boolean contain = false;
            for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                if (info.getSceneId() == i) {
                    contain = true;
                }
            }
            if (!contain) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Hides the loading indicator, cancels the add timeout, reloads the scenes through the
     * subclass, then returns result code 1 with the new scene and the flag true before closing. If
     * no scene was built, the screen stays open.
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

    protected abstract void loadScenes();

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the text from before each edit so afterTextChanged can restore it.
            editTextText = editScenesName.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The length limit applies only to Wi-Fi lamps. If the hex form of the name is longer
            // than 68 characters, the text reverts to the previous value and the caret moves to
            // the end. The restored text fires this watcher again.
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                String deviceNameHex = ByteUtil.stringToHexString(editable.toString());
                if (deviceNameHex.length() > 68) {
                    editScenesName.setText(editTextText);
                    editScenesName.setSelection(editScenesName.length());
                }

            }

        }

    };
    /**
     * Runs when neither addSuccess nor onDestroy has removed it within SHOWLOADING_TIMEOUT; it
     * hides the loading indicator and shows a toast.
     */
    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    @Override
    public void onDestroy() {
        // Only the add timeout is removed here; the delete timeout instead checks mDestroy itself
        // before touching the UI.
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    /**
     * Like addSuccess, but it returns the edited scene with the flag false so the caller can tell
     * a deletion from an addition. It does not reload the scenes.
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

    protected abstract void deleteScenens();

    /**
     * Reset to false when the delete timeout fires.
     */
    public boolean isDeleteScenesRead;
    public Runnable runnableDeleteTimeOut = new Runnable() {
        @Override
        public void run() {
            if (mDestroy) return;
            isDeleteScenesRead = false;
            dismissLoading();
            showToast(R.string.common_mix_270);
        }
    };


    public CommonCenterDialog ConfirmDeleteDialog;
    /**
     * Must return the matching fragment class for each type code 1 to 4, because getFragments
     * casts the result.
     */
    protected abstract Fragment getTabFragment(int position);
}
