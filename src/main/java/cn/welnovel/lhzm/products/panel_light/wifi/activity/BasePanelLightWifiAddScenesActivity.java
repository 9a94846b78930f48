/*
 * Drives a screen for creating or editing a lighting scene on a panel light. The user names the
 * scene, picks one of eight icons and sets light values on a tab. The set and order of tabs come
 * from the device's locally stored page code. The incoming bundle decides the mode: an existing
 * scene prefills the name, preselects the icon and tab, keeps its id and shows a delete action,
 * while add mode takes the lowest free id from 1 to 19. Saving validates input, shows loading with
 * a timeout and hands the current tab to the subclass, whose later addSuccess or deleteSuccess
 * call stops the timeout, returns the scene to the caller and closes the page.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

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
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene.PanelLightWifiAddScenesCctFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene.PanelLightWifiAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene.PanelLightWifiAddScenesRgbFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene.PanelLightWifiAddScenesWhiteLightFragment;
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

public abstract class BasePanelLightWifiAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {

    /**
     * Delay in milliseconds passed to Handler.postDelayed for runnableAddTimeOut.
     */
    public static final int SHOWLOADING_TIMEOUT = 10000;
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
     * Tab fragments and their title string ids, kept index-aligned so pager position i matches
     * mTabNames entry i; both are filled only through getFragments.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    /**
     * Each is set only when the page code includes its tab, otherwise it stays null;
     * getEditFragment relies on that null to fall back to position 0.
     */
    public PanelLightWifiAddScenesDynamicFragment dynamicFragment;
    public PanelLightWifiAddScenesCctFragment cctFragment;
    public PanelLightWifiAddScenesRgbFragment rgbFragment;
    public PanelLightWifiAddScenesWhiteLightFragment whiteLightFragment;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Id the scene is saved under: the edited scene's own id, the lowest free id from 1 to 19, or
     * 0 when none is free, which blocks saving.
     */
    public int mEditScenesId;
    /**
     * Non-null only in edit mode; it drives the name prefill, preselected icon, starting tab and
     * delete visibility.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Built at save time from the name, icon id and mEditScenesId; addSuccess returns it to the
     * caller.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;
    public CommonCenterDialog ConfirmDeleteDialog;

    public Handler mHandler = new Handler();
    /**
     * Name text captured before each edit, so it can be restored when the new text is too long.
     */
    public String editTextText;
    public ColorfulPageStyle mColorStyle;
    /**
     * This class only resets it, to false, when the delete timeout fires.
     */
    public boolean isDeleteScenesRead;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing choose_scenes_info means add mode, and in that mode getNewScenesId iterates
        // mScenesInfos, so the caller must supply the list.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.get("choose_scenes_info");
        mScenesInfos = (ArrayList<CommonLightScenesInfo.PackageSceneInfo>) bundle.get("scenes_list_info");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter BaseAddScenesActivity class");
        setTitle(R.string.strip0023);

        // Without device info the page stays unpopulated: no icons, tabs or text watcher, and
        // mEditScenesId stays 0.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        setDefauleIconView();
        initPage();
        editScenesName.addTextChangedListener(textWatcher);

        // The watcher is added before the name is filled, so a prefilled name also goes through
        // the length check; tv_right here becomes the route to confirmDelete.
        if (mEditScenesInfo != null) {
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        // Computed last; in edit mode a save reuses the original scene's id.
        mEditScenesId = getNewScenesId();
    }

    /**
     * Icon ids 1-8 map to the eight default drawables, and only in edit mode is one marked
     * selected. For example, an edited scene with icon id 5 preselects the fifth entry, and an id
     * outside 1-8 selects none.
     */
    private void setDefauleIconView() {
        int sceneIcons = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();//编辑时，选中该场景原有的图标
        List<CommonLightDefaultIconInfo> list = new ArrayList<>();
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1,
                        mEditScenesInfo != null && sceneIcons == 1));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2,
                        mEditScenesInfo != null && sceneIcons == 2));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3,
                        mEditScenesInfo != null && sceneIcons == 3));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4,
                        mEditScenesInfo != null && sceneIcons == 4));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5,
                        mEditScenesInfo != null && sceneIcons == 5));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6,
                        mEditScenesInfo != null && sceneIcons == 6));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7,
                        mEditScenesInfo != null && sceneIcons == 7));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8,
                        mEditScenesInfo != null && sceneIcons == 8));
        // The view holds the selection; addScenes reads it back with getIcon.
        defaulticonView.updateData(list);
        defaulticonView.setIconClickListener(this);
    }


    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        // Looks up the stored record by device code. With no record or an empty page code no tabs
        // are added, and a later save returns silently once mFragments is found empty.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        //根据灯本地记录的 colorfulPageCode 生成页面
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            setViewPager(commonLightInfo.getColorfulPageCode());
        }

    }


    /**
     * Each comma-separated piece becomes one tab in the same order; for example, "2,3" puts the
     * Cct tab at position 0 and the Rgb tab at 1.
     */
    private void setViewPager(String colorfulCode) {
        if (StringUtil.isEmpty(colorfulCode)) return;
        String[] fragments = colorfulCode.split(",");
        int index = 0;
        for (String fragment : fragments) {
            getFragments(fragment);
        }
        // The adapter gets the same two lists, so titles and pages stay paired.
        viewPager.setAdapter(new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments));
        tabTitle.setViewPager(viewPager);
        //编辑时根据场景类型切换到对应的tab
        viewPager.setCurrentItem(mEditScenesInfo != null ? getEditFragment(mEditScenesInfo.getSceneType()) : index);

    }

    /**
     * Maps scene types 1-4 to the dynamic, Cct, Rgb and white-light fragments and returns that
     * fragment's pager position. With page code "2,3" and type 3 it returns 1. An unknown type, or
     * a type whose tab the page code left out, gives 0.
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

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenes) {
        if (editScenes != null) {
            editScenesName.setText(editScenes.getSceneName());
        }
    }

    /**
     * Parses one code with Integer.parseInt, so a non-numeric piece throws NumberFormatException,
     * and numbers other than 1-4 add nothing. A tab receives the edited scene only when the scene
     * type matches its code, so other tabs get no scene to prefill.
     */
    private void getFragments(String colorfulCode) {
        if (StringUtil.isEmpty(colorfulCode)) return;
        Bundle bundle = new Bundle();
        int code = Integer.parseInt(colorfulCode);
        switch (code) {
            case 1:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                    //编辑的场景属于该页面时才传入
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                // Only the dynamic tab receives the colour style.
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                // The subclass must return an instance of the matching fragment class for each
                // code, or this cast throws ClassCastException.
                dynamicFragment = (PanelLightWifiAddScenesDynamicFragment) getTabFragment(code);
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (PanelLightWifiAddScenesCctFragment) getTabFragment(code);
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;

            case 3:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (PanelLightWifiAddScenesRgbFragment) getTabFragment(code);
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (PanelLightWifiAddScenesWhiteLightFragment) getTabFragment(code);
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;

        }
    }

    /**
     * Supplies the fragment for tab code 1-4; called once per code in the page code.
     */
    protected abstract Fragment getTabFragment(int code);

    @Override
    protected int getViewId() {
        return R.layout.activity_panellight_wifi_add_scenes;
    }

    @OnClick({R.id.save, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Saving needs a network connection; the delete path does not check it.
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }
                addScenes();
                break;
            // tv_right is visible only in edit mode, so deletion is reachable only when editing.
            case R.id.tv_right:
                confirmDelete();
                break;
        }
    }

    /**
     * The dialog is created once and reused, and isShowing prevents a second show while it is
     * open. Only confirm acts, by calling deleteScenens; cancel does nothing here.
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

    /**
     * deleteSuccess removes runnableDeleteTimeOut and returns the edited scene to the caller.
     */
    protected abstract void deleteScenens();

    /**
     * True only for ids 224 through 231; for example, 228 gives true and 19 gives false. The
     * parameter shadows the field of the same name, so callers pass the id explicitly.
     */
    public boolean isDeleteDefaultScenes(int mEditScenesId) {
        Integer[] scenes = new Integer[]{224, 225, 226, 227, 228, 229, 230, 231};
        return Arrays.asList(scenes).contains(mEditScenesId);
    }

    /**
     * Checks run in order and stop at the first failure: an empty trimmed name, no icon chosen, no
     * free id, no tabs, then fewer than two colours on the dynamic tab. Loading and its timeout
     * start only after all of them pass.
     */
    private void addScenes() {
        String name = editScenesName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {//场景名称不能为空
            showToast(R.string.strip0021);
            return;
        }
        CommonLightDefaultIconInfo iconDto = defaulticonView.getIcon();
        if (iconDto == null) {
            showToast(R.string.strip060);
            return;
        }

        if (mEditScenesId == 0) {
            showToast(R.string.socket019);
            return;
        }

        if (mFragments.isEmpty()) return;

        // The tab on screen is what addScenes(Fragment) receives, even if it differs from the
        // edited scene's original tab.
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());

        if (fragment instanceof PanelLightWifiAddScenesDynamicFragment) {
            if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
                //动态颜色最少2种
                showToast(R.string.strip0022);
                return;
            }
        }

        showLoading();
        // Posted before the subclass call, so an addSuccess that runs inside that call still
        // cancels it.
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);

        // Uses the qualified inner-class creation syntax because PackageSceneInfo is a non-static
        // inner class of CommonLightScenesInfo.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(name, iconDto.getIconId(), mEditScenesId);
        addScenes(fragment);
    }

    /**
     * 编辑时沿用原场景的sceneId，新增时取1-19中未被占用的最小id
     *
     * @return 场景id，没有可用id时返回0
     */
    private int getNewScenesId() {
        if (mEditScenesInfo != null) {
            return mEditScenesInfo.getSceneId();
        }
        // Example: existing ids 1, 2 and 4 give 3, and if all of 1-19 are taken the result is 0.
        // The list is scanned once per candidate, for at most 19 passes.
        for (int i = 1; i < 20; i++) {//1-19
            boolean isEqual = false;
            for (CommonLightScenesInfo.PackageSceneInfo sceneDetailInfo : mScenesInfos) {
                if (sceneDetailInfo.getSceneId() == i) {
                    isEqual = true;
                    break;
                }
            }
            if (!isEqual) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 添加某种情景模式
     */
    protected abstract void addScenes(Fragment fragment);

    /**
     * Fires if addSuccess has not removed it within SHOWLOADING_TIMEOUT; addSuccess and onDestroy
     * both remove it.
     */
    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    /**
     * Not posted in this class; deleteSuccess removes it, and it returns early once mDestroy is
     * set.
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
     * 添加成功
     */
    public void addSuccess() {
        // Cancelling the timeout keeps its error toast from following a success. The new scene
        // goes back with result code 1 and is_add_scenes_success true, and only then does the page
        // close.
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
        // Stops a pending add timeout from running after the page is gone.
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    public void deleteSuccess() {
        dismissLoading();
        mHandler.removeCallbacks(runnableDeleteTimeOut);
        showToast(R.string.common_group_045);

        // Returns the edited scene with is_add_scenes_success false, which separates a deletion
        // from an add; in add mode nothing is returned.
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
            // Applies only when the device's connect model counts as a Wi-Fi lamp. If the hex form
            // of the text exceeds 68 characters, the text captured in beforeTextChanged is
            // restored and the cursor moved to its end. That setText runs the watcher again on the
            // shorter old text, so it does not loop.
            if(HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())){
                String temp = s.toString();
                if (ByteUtil.stringToHexString(temp).length() > 68) {
                    editScenesName.setText(editTextText);
                    editScenesName.setSelection(editScenesName.length());
                }
            }


        }
    };

    protected abstract void loadScenes();

    /**
     * Required by the listener interface and left empty, since the selection stays in the icon
     * view.
     */
    @Override
    public void iconClick(CommonLightDefaultIconInfo dto) {

    }
}
