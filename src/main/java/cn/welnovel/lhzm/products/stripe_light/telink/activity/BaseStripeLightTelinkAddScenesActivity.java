/*
 * Lets the user create or edit a lighting scene for a strip light. It reads the edited scene, the
 * device's scene list and a colour style from the launch bundle. It then builds one tab per code
 * in the device's stored colourful page code. On save it checks the name, icon, free id and
 * current tab, then hands the current tab's fragment to the subclass's addScenes. Subclasses
 * supply the tab fragments and the add, delete and reload logic, and report back through
 * addSuccess or deleteSuccess, which cancel the matching timeout, return the scene via
 * setResult(1, …) and finish. mHandler holds the 10-second timeouts that hide the loading view
 * when no report arrives.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.activity;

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
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene.BaseStripeLightTelinkAddScenesCctFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene.BaseStripeLightTelinkAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene.BaseStripeLightTelinkAddScenesRgbFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene.BaseStripeLightTelinkAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene.StripeLightTelinkAddScenesDynamicFragment;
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

public abstract class BaseStripeLightTelinkAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {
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
     * Tab titles as string resource ids, kept parallel to mFragments: getFragments adds to both in
     * the same step, so index i of each list refers to the same tab.
     */
    public List<Integer> mTabNames;
    public List<Fragment> mFragments;
    /**
     * Set by getFragments only when the page code contains the matching tab code, otherwise null,
     * which getEditFragment treats as no such tab.
     */
    public BaseStripeLightTelinkAddScenesDynamicFragment dynamicFragment;
    public BaseStripeLightTelinkAddScenesCctFragment cctFragment;
    public BaseStripeLightTelinkAddScenesRgbFragment rgbFragment;
    public BaseStripeLightTelinkAddScenesWhiteLightFragment whiteLightFragment;
    /**
     * Id used for the saved scene: the edited scene's own id, or the lowest free id from
     * getNewScenesId; 0 means no id was free and blocks saving.
     */
    public int mEditScenesId; //当前编辑的场景id
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Milliseconds, so 10 s before runnableAddTimeOut fires unless addSuccess removes it first.
     */
    public static final int SHOWLOADING_TIMEOUT = 10 * 1000;
    /**
     * Built in addScenes from the name, icon id and mEditScenesId just before the subclass call;
     * addSuccess returns it in the result intent.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo; // 新增的场景

    public Handler mHandler = new Handler(); // 延迟 超时用

    /**
     * Read by getNewScenesId to find an unused id.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;  // 当前设备所有场景
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;//当前编辑的场景
    public ColorfulPageStyle mColorStyle;  //页面配置参数

    /**
     * Reads the launch extras; a null choose_scenes_info means add mode and a non-null one means
     * edit mode, and the rest of the class branches on that.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mEditScenesInfo =(CommonLightScenesInfo.PackageSceneInfo) bundle.get("choose_scenes_info");
        mScenesInfos = (ArrayList<CommonLightScenesInfo.PackageSceneInfo>)bundle.get("scenes_list_info");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_stripelight_telink_add_scenes;
    }


    @Override
    protected void init(Bundle savedInstanceState) {

        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter BaseAddScenesActivity class");
        setTitle(R.string.strip0023);
        // Everything below depends on the device; with no device the activity stays without icons,
        // tabs or text watcher.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;

        setDefauleIconView();

        initPage();

        // Attached before setEditScenesView fills in the name, so the watcher also checks the
        // prefilled name in edit mode.
        editScenesName.addTextChangedListener(textWatcher);

        // Only edit mode shows the right-hand delete button, so confirmDelete can only be reached
        // for an existing scene.
        if (mEditScenesInfo != null) {
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);

            setEditScenesView(mEditScenesInfo);
        } else {
            tvRight.setVisibility(View.GONE);
        }

        // Runs last, once mEditScenesInfo is known; in edit mode it keeps the scene's own id
        // instead of allocating a new one.
        mEditScenesId = getNewScenesId();

    }

    private void setDefauleIconView() {
        // Icons are numbered 1 to 8; in add mode none is preselected, and addScenes refuses to
        // save while defaulticonView returns no icon.
        int currentIconId = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();

        List<CommonLightDefaultIconInfo> defaultIconResIds = new ArrayList<>();
        defaultIconResIds.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, mEditScenesInfo != null && currentIconId == 1));
        defaultIconResIds.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, mEditScenesInfo != null && currentIconId == 2));
        defaultIconResIds.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, mEditScenesInfo != null && currentIconId == 3));
        defaultIconResIds.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, mEditScenesInfo != null && currentIconId == 4));
        defaultIconResIds.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, mEditScenesInfo != null && currentIconId == 5));
        defaultIconResIds.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, mEditScenesInfo != null && currentIconId == 6));
        defaultIconResIds.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, mEditScenesInfo != null && currentIconId == 7));
        defaultIconResIds.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, mEditScenesInfo != null && currentIconId == 8));
        defaulticonView.updateData(defaultIconResIds);
        defaulticonView.setIconClickListener(this);
    }

    @Override
    public void iconClick(CommonLightDefaultIconInfo icon) {
    }

    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        // The tab layout comes from the stored record for this device's code; no record or an
        // empty page code leaves mFragments empty with no adapter set, and addScenes then returns
        // without saving.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            if (!StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
                setViewPager(commonLightInfo.getColorfulPageCode());
            }
        }
    }

    private void setViewPager(String pageCode) {
        if (StringUtil.isEmpty(pageCode)) return;
        // Each comma-separated token adds one tab in the given order, e.g. "2,1,3" gives
        // cool/warm, dynamic, RGB; tokens other than 1 to 4 add nothing.
        String[] tab = pageCode.split(",");
        for (String s : tab) {
            getFragments(s);
        }
        viewPager.setAdapter(new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments));
        tabTitle.setViewPager(viewPager);
        // Opens on the tab matching the edited scene's type, else on the first tab.
        viewPager.setCurrentItem(mEditScenesInfo != null ? getEditFragment(mEditScenesInfo.getSceneType()) : 0);
    }

    /**
     * Maps scene type 1 to 4 to its fragment field and returns that fragment's position in
     * mFragments; with page code "2,1,3" and type 3 the RGB fragment is at index 2. An unknown
     * type, a tab that was not built, or no match all give 0.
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
        if (fragment == null) return 0;
        for (int i = 0; i < mFragments.size(); i++) {
            if (fragment.equals(mFragments.get(i))) {
                return i;
            }
        }
        return 0;
    }


    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo) {

        if (mEditScenesInfo == null) return;

        editScenesName.setText(mEditScenesInfo.getSceneName());

    }

    /**
     * Builds the tab for one page code token and appends it to mFragments and mTabNames together;
     * the token must parse as an int, or Integer.parseInt throws.
     */
    private void getFragments(String s) {
        if (StringUtil.isEmpty(s)) return;
        Bundle bundle = new Bundle();
        switch (Integer.parseInt(s)) {
            case 1:
                // 动态
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                // Only the dynamic tab receives the colour style.
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                // The subclass supplies the instance, which must be a subtype of the base fragment
                // for this code or the cast throws.
                dynamicFragment = (BaseStripeLightTelinkAddScenesDynamicFragment) getTabFragment(Integer.parseInt(s));
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                // 冷暖
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (BaseStripeLightTelinkAddScenesCctFragment) getTabFragment(Integer.parseInt(s));
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                // RGB
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (BaseStripeLightTelinkAddScenesRgbFragment) getTabFragment(Integer.parseInt(s));
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                // 白光
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (BaseStripeLightTelinkAddScenesWhiteLightFragment) getTabFragment(Integer.parseInt(s));
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }

    /**
     * Returns the concrete fragment for tab code 1 dynamic, 2 cool/warm, 3 RGB or 4 white light;
     * getFragments casts the result to the matching base type.
     */
    protected abstract Fragment getTabFragment(int i);

    @OnClick({R.id.save, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Saving is refused offline before any other check, so no loading view or timeout
                // starts.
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

    public CommonCenterDialog ConfirmDeleteDialog;

    private void confirmDelete() {
        // The dialog is created on the first tap and reused; confirming calls the subclass's
        // deleteScenens.
        if (ConfirmDeleteDialog == null) {
            String remindMsg = getResources().getString(R.string.strip0029);
            ConfirmDeleteDialog = new CommonCenterDialog(this, remindMsg, null, null, new CommonCenterDialog.OnClickListener() {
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

    // 默认场景 0xE0-0xE7
    public boolean isDeleteDefaultScenes(int sceneId) {
        // The int argument is boxed to Integer, so contains compares by value: 0xE3 gives true,
        // 0x05 gives false.
        List succeedId = Arrays.asList(SUCCEED_ID);
        return succeedId.contains(sceneId) ? true : false;
    }

    /**
     * Reset to false when runnableDeleteTimeOut runs.
     */
    public boolean isDeleteScenesRead;
    private static final Integer[] SUCCEED_ID = {0xE0, 0xE1, 0xE2, 0xE3, 0xE4, 0xE5, 0xE6, 0xE7};

    protected abstract void deleteScenens();

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the text as it was before each edit, so afterTextChanged can restore it when
            // the new text is too long.
            editTextText = editScenesName.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The length limit applies only when HomeUtil.isWiFiLamp accepts the device's connect
            // model.
            if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) return;
            int length = ByteUtil.stringToHexString(s.toString()).length();
            // When the hex form from ByteUtil.stringToHexString exceeds 68 characters, the
            // previous text is put back and the cursor moves to its end; setText runs this watcher
            // again with the restored text.
            if (length > 68) {
                editScenesName.setText(editTextText);
                editScenesName.setSelection(editScenesName.length());
            }
        }
    };

    public String editTextText;

    /**
     * Checks run in order: name, icon, free id, tabs present, then colour count on the dynamic
     * tab; the first failure shows its toast and nothing is sent.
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

        if (mFragments.isEmpty()) return;
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());
        // The dynamic tab needs at least two colour blocks; with one block the user sees strip0022
        // and the save stops.
        if (fragment instanceof StripeLightTelinkAddScenesDynamicFragment &&
                dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
            showToast(R.string.strip0022);
            return;
        }

        // The timeout is posted before the subclass call, so the loading view still closes after
        // 10 s when addSuccess never runs.
        showLoading();
        // 超时
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        // 添加场景
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(scenesName, iconInfo.getIconId(), mEditScenesId);
        addScenes(fragment);

    }

    /**
     * In add mode returns the lowest id from 1 to 19 that no scene in mScenesInfos uses, e.g. used
     * ids 1, 2 and 4 give 3; with all 19 taken it returns 0, which addScenes rejects.
     */
    private int getNewScenesId() {
        if (mEditScenesInfo != null) {
            return mEditScenesInfo.getSceneId();
        }
        for (int i = 1; i < 20; i++) {
            boolean repeat = false;
            for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                if (info.getSceneId() == i) {
                    repeat = true;
                }
            }
            if (!repeat) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sends the scene for the given tab fragment, using mAddScenesInfo; addSuccess is the path
     * here that cancels the timeout and finishes the activity.
     */
    protected abstract void addScenes(Fragment fragment);

    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };
    /**
     * Public so it can be posted and removed outside this class; deleteSuccess removes it from
     * mHandler, and it returns early once mDestroy is set.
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
     * Cancels the add timeout and reloads scenes. It then returns mAddScenesInfo with
     * is_add_scenes_success true and result code 1 and finishes; without mAddScenesInfo the
     * activity stays open.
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
        // Removes the pending add timeout so it cannot run against a destroyed activity.
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    /**
     * Mirrors addSuccess for deletion: it returns the edited scene with is_add_scenes_success
     * false, which marks the result as a delete.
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

}
