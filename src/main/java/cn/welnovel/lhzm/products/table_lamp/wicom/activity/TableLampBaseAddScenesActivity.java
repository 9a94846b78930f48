/*
 * Base screen for creating or editing a table-lamp scene: it reads the edited scene, the existing
 * scene list and a color style from the launching bundle, builds one tab per colorful type stored
 * for the device in the database, and lets the user pick a name and one of eight icons. Saving
 * validates the input, shows loading with a 10 s timeout and hands the current tab's fragment to
 * the subclass's addScenes. addSuccess and deleteSuccess cancel the matching timeout, return
 * result code 1 and finish. Subclasses supply the tab fragments, the send and delete logic, and
 * scene reloading.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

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
import cn.welnovel.lhzm.bean.ColorInfo;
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

public abstract class TableLampBaseAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Non-null only when editing an existing scene; it switches the screen into edit mode with a
     * delete button, prefilled name and icon, and a matching starting tab.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public ColorfulPageStyle mColorStyle;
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

    public List<Integer> mTabNames;
    public List<Fragment> mFragments;
    public BaseScenesRgbFragment rgbFragment;
    public BaseScenesCctFragment cctFragment;
    public TableLampBaseScenesDynamicFragment dynamicFragment;
    public BaseScenesWhiteLightFragment whiteLightFragment;
    /**
     * Id used for the saved scene: the edited scene's id or the first free id from getNewScenesId;
     * 0 means none was free and blocks saving.
     */
    public int mEditScenesId;
    public Handler mHandler = new Handler();
    /**
     * 10 s in milliseconds, the same delay addScenes uses for its timeout.
     */
    public static final int SHOWLOADING_TIMEOUT = 10 * 1000;
    /**
     * Scene built by addScenes from name, icon and id; addSuccess returns it to the caller.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;

    public CommonCenterDialog ConfirmDeleteDialog;
    public boolean isDeleteScenesRead;
    /**
     * Name text captured before each edit so afterTextChanged can restore it.
     */
    public String editTextText;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // All three come from the launching bundle; choose_scenes_info is absent when adding,
        // which leaves mEditScenesInfo null.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.get("choose_scenes_info");
        mScenesInfos = (ArrayList<CommonLightScenesInfo.PackageSceneInfo>) bundle.get("scenes_list_info");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_common_light_add_scenes;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter BaseAddScenesActivity class");
        setTitle(R.string.strip0023);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info no tabs, icons or watcher are set up and mEditScenesId stays 0, so
        // addScenes stops before handing anything to the subclass.
        if (mDeviceDto == null) {
            return;
        }
        setDefauleIconView();
        initPage();
        // Registered before setEditScenesView fills in the edited name, so that name also passes
        // through the length check.
        editScenesName.addTextChangedListener(textWatcher);
        if (mEditScenesInfo != null) {
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        // Computed last; for a new scene it scans mScenesInfos from the bundle.
        mEditScenesId = getNewScenesId();
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            editTextText = editScenesName.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only for Wi-Fi lamps: if the hex string of the new text is longer than 68
            // characters, the previous text is restored and the cursor moved to its end, so the
            // edit is dropped.
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && ByteUtil.stringToHexString(editable.toString()).length() > 68) {
                editScenesName.setText(editTextText);
                editScenesName.setSelection(editScenesName.length());
            }
        }
    };

    @Override
    public void iconClick(CommonLightDefaultIconInfo info) {
    }

    private void setDefauleIconView() {
        int iconId = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();
        List<CommonLightDefaultIconInfo> list = new ArrayList<>();
        // An icon starts selected only when editing and its id equals the stored icon id, e.g.
        // stored iconId 3 preselects the third icon; a new scene starts with none selected.
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, mEditScenesInfo != null && iconId == 1 ? true : false));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, mEditScenesInfo != null && iconId == 2 ? true : false));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, mEditScenesInfo != null && iconId == 3 ? true : false));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, mEditScenesInfo != null && iconId == 4 ? true : false));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, mEditScenesInfo != null && iconId == 5 ? true : false));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, mEditScenesInfo != null && iconId == 6 ? true : false));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, mEditScenesInfo != null && iconId == 7 ? true : false));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, mEditScenesInfo != null && iconId == 8 ? true : false));
        defaulticonView.updateData(list);
        defaulticonView.setIconClickListener(this);
    }

    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();

        // Tabs come from the colorful page code stored for this device's code; with no database
        // entry or an empty code no tabs are created and mFragments stays empty, which makes
        // addScenes return silently.
        String lightDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(lightDeviceCode);
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            setViewPager(commonLightInfo.getColorfulPageCode());
        }
    }

    private void setViewPager(String colorfulTypeCode) {
        if (StringUtil.isEmpty(colorfulTypeCode)) {
            return;
        }
        // The comma-separated code decides which tabs exist and in what order, e.g. "3,1" gives an
        // RGB tab then a dynamic tab.
        String[] colorfulTypeArray = colorfulTypeCode.split(",");
        for (String colorfulType : colorfulTypeArray) {
            getFragments(colorfulType);
        }
        // getFragments fills mTabNames and mFragments in step, so tab titles line up with their
        // pages.
        SwitchPageAdapter pageAdapter = new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments);
        viewPager.setAdapter(pageAdapter);
        tabTitle.setViewPager(viewPager);
        // Edit mode opens on the tab matching the scene's type; adding starts on the first tab.
        viewPager.setCurrentItem(mEditScenesInfo != null ? getEditFragment(mEditScenesInfo.getSceneType()) : 0);
    }

    /**
     * Maps scene type 1 to the dynamic tab, 2 to CCT, 3 to RGB and 4 to white light, then finds
     * that fragment's index in mFragments; e.g. for code "2,1" and type 1 it returns 1. Returns 0
     * for any other type or when that tab was not created.
     */
    private int getEditFragment(int sceneType) {
        Fragment tagFragment = null;
        switch (sceneType) {
            case 1:
                tagFragment = dynamicFragment;
                break;
            case 2:
                tagFragment = cctFragment;
                break;
            case 3:
                tagFragment = rgbFragment;
                break;
            case 4:
                tagFragment = whiteLightFragment;
                break;
        }
        if (tagFragment == null) {
            return 0;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            if (tagFragment.equals(mFragments.get(i))) {
                return i;
            }
        }
        return 0;
    }

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo info) {
        //加载名字
        if (info != null) {
            editScenesName.setText(info.getSceneName());
        }
    }

    private void getFragments(String colorfulType) {
        if (StringUtil.isEmpty(colorfulType)) {
            return;
        }
        Bundle args = new Bundle();
        // A non-numeric entry throws NumberFormatException here; numbers other than 1 to 4 add no
        // tab.
        int colorType = Integer.parseInt(colorfulType);
        switch (colorType) {
            case 1:
                // The edited scene goes only to the tab whose type matches its scene type, so the
                // other tabs open without it.
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                    args.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                //动态模式传颜色样式
                args.putSerializable("bundle_key_choose_color_style", mColorStyle);
                // getTabFragment must return an instance of the type cast to in each case, or the
                // cast throws ClassCastException.
                dynamicFragment = (TableLampBaseScenesDynamicFragment) getTabFragment(colorType);
                dynamicFragment.setArguments(args);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                    args.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (BaseScenesCctFragment) getTabFragment(colorType);
                cctFragment.setArguments(args);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                    args.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (BaseScenesRgbFragment) getTabFragment(colorType);
                rgbFragment.setArguments(args);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4) {
                    args.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (BaseScenesWhiteLightFragment) getTabFragment(colorType);
                whiteLightFragment.setArguments(args);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.pickup_light063);
                break;
        }
    }

    /**
     * Supplies the fragment for colorful type 1 to 4; its class must fit the cast in getFragments.
     */
    protected abstract Fragment getTabFragment(int colorType);

    protected abstract void loadScenes();

    @OnClick({R.id.save, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Saving needs a network connection; without one only a toast is shown.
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
        // Built once and reused; confirming calls the subclass's deleteScenens.
        if (ConfirmDeleteDialog == null) {
            String content = getResources().getString(R.string.strip0029);
            ConfirmDeleteDialog = new CommonCenterDialog(this, content, null, null,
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
        // Skips show when the dialog is already on screen, e.g. after a quick second tap.
        if (!ConfirmDeleteDialog.isShowing()) {
            ConfirmDeleteDialog.show();
        }
    }

    protected abstract void deleteScenens();

    /**
     * True when sceneId is one of the fixed ids 224 to 231.
     */
    public boolean isDeleteDefaultScenes(int sceneId) {
        return Arrays.asList(224, 225, 226, 227, 228, 229, 230, 231).contains(sceneId);
    }

    /**
     * Checks in order: trimmed name not empty, an icon chosen, a usable scene id, at least one
     * tab, and for the dynamic tab at least two color blocks; each failure shows its own toast,
     * except no tabs which returns silently, and nothing is sent.
     */
    private void addScenes() {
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

        if (mFragments.isEmpty()) {
            return;
        }

        // The tab shown when saving decides which fragment's settings are sent.
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());
        if (fragment instanceof BaseScenesDynamicFragment) {
            // Reads the colors from dynamicFragment, the fragment created for type 1.
            List<ColorInfo> infoList = dynamicFragment.colorBlockListView.getColorInfos();
            if (infoList.size() < 2) {
                showToast(R.string.strip0022);
                return;
            }
        }
        showLoading();
        // Unless addSuccess removes this callback within 10 s, loading is dismissed and a failure
        // toast shown.
        mHandler.postDelayed(runnableAddTimeOut, 10 * 1000);
        // Built before the subclass call so addSuccess can return it; PackageSceneInfo is an inner
        // class, hence the outer instance.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(scenesName, iconInfo.getIconId(), mEditScenesId);
        addScenes(fragment);
    }

    /**
     * When editing, keeps the edited scene's id. Otherwise returns the smallest id from 1 to 19
     * not used by any scene in mScenesInfos, e.g. used ids 1, 2 and 4 give 3; when all 19 are
     * taken it returns 0, which addScenes rejects.
     */
    private int getNewScenesId() {
        if (mEditScenesInfo != null) {
            return mEditScenesInfo.getSceneId();
        }
        int max = 20;
        for (int i = 1; i < max; i++) {
            boolean sceneIdEnable = true;
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
                if (sceneInfo.getSceneId() == i) {
                    sceneIdEnable = false;
                }
            }
            if (sceneIdEnable) {
                return i;
            }
        }
        return 0;
    }

    protected abstract void addScenes(Fragment fragment);

    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    /**
     * Cancels the add timeout and reloads scenes; when mAddScenesInfo was set by addScenes,
     * returns it with is_add_scenes_success true under result code 1 and finishes.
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
            // Does nothing once mDestroy is set; onDestroy removes only runnableAddTimeOut, so
            // this one can still fire later.
            if (mDestroy) {
                return;
            }
            isDeleteScenesRead = false;
            dismissLoading();
            showToast(R.string.common_mix_270);
        }
    };

    @Override
    public void onDestroy() {
        // Stops a pending add timeout from touching the UI after the activity is gone.
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    /**
     * Cancels the delete timeout and, in edit mode, returns the deleted scene with
     * is_add_scenes_success false under result code 1, then finishes.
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
