/*
 * Drives a screen for creating or editing a light scene: the user enters a name, picks one of
 * eight default icons and sets the light on one of up to four tabbed pages. The intent bundle is
 * read in onGetBundle before init builds the icon row, builds the tabs from the device's stored
 * page code and picks the scene id. Concrete subclasses supply the tab fragments and the add,
 * delete and reload steps. They report back through addSuccess and deleteSuccess, which set result
 * code 1 with the affected scene and close the screen. Saving shows a loading state that a
 * 10-second timeout ends if no success call cancels it first.
 */
package cn.welnovel.lhzm.products.down_light.wicom.activity;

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
import cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene.BaseDownLightWicomAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene.BaseDownLightWicomAddScenesRgbFragment;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene.BaseDownLightWicomAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene.DownLightWicomAddScenesCctFragment;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene.DownLightWicomAddScenesDynamicFragment;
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

public abstract class BaseDownLightWicomAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {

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
     * Scene id used when saving: the edited scene's own id, or the lowest free id from 1 to 19, or
     * 0 when none is free or init returned early.
     */
    public int mEditScenesId;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Existing scenes, used only to find a free id when adding.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;// 编辑情景时，传入的情景信息
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;// 添加情景信息

    /**
     * Fragments and their tab title string ids, kept in matching order so index i of each list
     * describes the same tab.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    public BaseDownLightWicomAddScenesDynamicFragment dynamicFragment;
    public DownLightWicomAddScenesCctFragment cctFragment;
    public BaseDownLightWicomAddScenesRgbFragment rgbFragment;
    public BaseDownLightWicomAddScenesWhiteLightFragment whiteLightFragment;
    public CommonCenterDialog ConfirmDeleteDialog;
    /**
     * postDelayed takes milliseconds, so this is 10 000 ms, i.e. 10 seconds.
     */
    public static final int SHOWLOADING_TIMEOUT = 1000 * 10;
    public Handler mHandler = new Handler();
    public String editTextText;

    @Override
    protected int getViewId() {
        return R.layout.activity_downlight_wicom_add_scenes;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.get("choose_scenes_info");
        mScenesInfos = (ArrayList<CommonLightScenesInfo.PackageSceneInfo>) bundle.get("scenes_list_info");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
    }

    /**
     * Style from the intent, passed on only to the dynamic tab's arguments.
     */
    public ColorfulPageStyle mColorStyle;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        LKLog.showSevenColorful("enter BaseAddScenesActivity class");
        setTitle(R.string.strip0023);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device the tabs, text watcher, delete button and scene id are all
        // skipped; mEditScenesId then stays 0, so a save attempt only shows a toast.
        if (mDeviceDto == null) {
            return;
        }
        setDefauleIconView();
        initPage();

        editScenesName.addTextChangedListener(textWatcher);

        // A scene passed in means edit mode: the right-hand button becomes visible and opens the
        // delete confirmation, and the name field is prefilled.
        if (mEditScenesInfo != null) {
            tvRight.setText(R.string.downlight014);
            tvRight.setVisibility(View.VISIBLE);
            setEditScenesView(mEditScenesInfo);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        //初始化情景ID
        mEditScenesId = getNewScenesId();
    }

    private void setDefauleIconView() {
        // Each of the eight icons carries id 1 to 8; in add mode none is marked selected, in edit
        // mode only the one whose id equals the scene's icon id.
        int defaultIconId = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();
        List<CommonLightDefaultIconInfo> infos = new ArrayList<>();
        infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, mEditScenesInfo != null && defaultIconId == 1));
        infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, mEditScenesInfo != null && defaultIconId == 2));
        infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, mEditScenesInfo != null && defaultIconId == 3));
        infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, mEditScenesInfo != null && defaultIconId == 4));
        infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, mEditScenesInfo != null && defaultIconId == 5));
        infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, mEditScenesInfo != null && defaultIconId == 6));
        infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, mEditScenesInfo != null && defaultIconId == 7));
        infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, mEditScenesInfo != null && defaultIconId == 8));
        defaulticonView.updateData(infos);
        defaulticonView.setIconClickListener(this);
    }

    private void initPage() {
        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();
        // Tabs come from the device's stored page code; when there is no record or the code is
        // empty, no tabs are built and saving stops at the empty-fragment check.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode()))
            setViewPager(commonLightInfo.getColorfulPageCode());
    }

    private void setViewPager(String pageCode) {
        if (StringUtil.isEmpty(pageCode))
            return;
        // Tabs are created in the order of the comma-separated codes, e.g. "1,3" yields the
        // dynamic tab at index 0 and the RGB tab at index 1.
        String[] colorCodes = pageCode.split(",");
        for (String colorValue : colorCodes)
            getFragments(colorValue);
        SwitchPageAdapter adapter = new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments);
        viewPager.setAdapter(adapter);
        tabTitle.setViewPager(viewPager);
        int curIndex = 0;
        // When editing, the pager opens on the tab that matches the scene type; otherwise it
        // starts at the first tab.
        if (mEditScenesInfo != null)
            curIndex = getEditFragment(mEditScenesInfo.getSceneType());
        viewPager.setCurrentItem(curIndex);
    }

    // 获取编辑情景的Fragment下标
    private int getEditFragment(int sceneType) {
        // Scene types 1 to 4 map to the dynamic, CCT, RGB and white-light fragments; with "1,3"
        // and a type-3 scene this returns 1, while an unknown type or a page that was not built
        // falls back to 0.
        Fragment f = null;
        switch (sceneType) {
            case 1:
                if (dynamicFragment != null) {
                    f = dynamicFragment;
                }
                break;
            case 2:
                if (cctFragment != null) {
                    f = cctFragment;
                }
                break;
            case 3:
                if (rgbFragment != null) {
                    f = rgbFragment;
                }
                break;
            case 4:
                if (whiteLightFragment != null) {
                    f = whiteLightFragment;
                }
                break;
        }
        if (f == null)
            return 0;
        for (int i = 0; i < mFragments.size(); i++) {
            if (f.equals(mFragments.get(i)))
                return i;
        }
        return 0;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the text as it was before the edit so afterTextChanged can put it back.
            editTextText = editScenesName.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For Wi-Fi lamps only, an edit whose hex form of the name exceeds 68 characters is
            // undone by restoring the previous text and moving the cursor to the end.
            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && ByteUtil.stringToHexString(s.toString()).length() > 68) {
                editScenesName.setText(editTextText);
                editScenesName.setSelection(editScenesName.length());
            }
        }
    };

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo) {
        if (mEditScenesInfo != null) {
            editScenesName.setText(mEditScenesInfo.getSceneName());
        }
    }

    /**
     * Subclasses must return a fragment of the type cast to in getFragments for that code, or the
     * cast throws.
     */
    protected abstract Fragment getTabFragment(int colorfulGrade);

    // 根据页面code值创建对应的Fragment
    private void getFragments(String pageCode) {
        if (StringUtil.isEmpty(pageCode))
            return;
        Bundle bundle = new Bundle();
        // A non-numeric code throws NumberFormatException; numeric codes other than 1 to 4 add no
        // tab.
        switch (Integer.parseInt(pageCode)) {
            case 1:
                // 动态界面
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1)
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                dynamicFragment = (BaseDownLightWicomAddScenesDynamicFragment) getTabFragment(Integer.parseInt(pageCode));
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2)
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                cctFragment = (DownLightWicomAddScenesCctFragment) getTabFragment(Integer.parseInt(pageCode));
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:// rgb
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3)
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                rgbFragment = (BaseDownLightWicomAddScenesRgbFragment) getTabFragment(Integer.parseInt(pageCode));
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:// 白光
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4)
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                whiteLightFragment = (BaseDownLightWicomAddScenesWhiteLightFragment) getTabFragment(Integer.parseInt(pageCode));
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.pickup_light063);
                break;
        }
    }

    @OnClick({R.id.save, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Saving needs a network connection; deletion is not checked here.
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
        // The dialog is built once and reused; its confirm button calls the subclass's
        // deleteScenens.
        if (ConfirmDeleteDialog == null) {
            String msg = getResources().getString(R.string.strip0029);//确定删除当前情景?
            ConfirmDeleteDialog = new CommonCenterDialog(BaseDownLightWicomAddScenesActivity.this, msg, null, null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    deleteScenens();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // Avoids showing the same dialog twice when the button is tapped again.
        if (ConfirmDeleteDialog.isShowing()) {
            return;
        }
        ConfirmDeleteDialog.show();
    }

    protected abstract void deleteScenens();

    public boolean isDeleteScenesRead;

    public boolean isDeleteDefaultScenes(int mCurrentScenesId) {
        // True only for ids 224 through 231 inclusive.
        List<Integer> defaultCode = Arrays.asList(224, 225, 226, 227, 228, 229, 230, 231);
        if (defaultCode.contains(mCurrentScenesId))
            return true;
        return false;
    }

    private void addScenes() {
        // Checks run in order: non-blank name, chosen icon, non-zero scene id, at least one tab,
        // and for the dynamic tab at least two colours; the first failure shows its toast and
        // stops.
        String name = editScenesName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            showToast(R.string.strip0021); //情景名称不能为空
            return;
        }
        CommonLightDefaultIconInfo iconInfo = defaulticonView.getIcon();
        if (iconInfo == null) {
            showToast(R.string.strip060);//默认图标不能为空
            return;
        }
        if (mEditScenesId == 0) {
            showToast(R.string.socket019);
            return;
        }
        if (mFragments.isEmpty()) {
            return;
        }
        // The scene is saved from whichever tab is showing, so its type follows the current page
        // rather than the edited scene's original type.
        Fragment fragment = mFragments.get(viewPager.getCurrentItem());
        if (fragment instanceof DownLightWicomAddScenesDynamicFragment) {
            if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
                showToast(R.string.strip0022);//彩光模式已选颜色至少要有2种颜色
                return;
            }
        }
        showLoading();
        // The timeout is armed before the subclass sends the request; addSuccess cancels it,
        // otherwise runnableAddTimeOut ends the loading state after 10 seconds.
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);
        // The new record reuses the edited scene's id when editing, so an edit replaces that id
        // rather than adding a new one.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(name, iconInfo.getIconId(), mEditScenesId);
        addScenes(fragment);
    }

    protected abstract void addScenes(Fragment fragment);

    //获取最新的情景ID
    private int getNewScenesId() {
        // Example: with existing ids 1, 2 and 4 the scan returns 3; if ids 1 to 19 are all taken
        // it returns 0, which addScenes rejects.
        int sceneId = 0;
        if (mEditScenesInfo != null) {
            sceneId = mEditScenesInfo.getSceneId();
            return sceneId;
        }
        for (int i = 1; i < 20; i++) {
            boolean isTrue = false;
            for (int j = 0; j < mScenesInfos.size(); j++) {
                if (mScenesInfos.get(j).getSceneId() == i) {
                    isTrue = true;
                    break;
                }
            }
            if (!isTrue) {
                sceneId = i;
                return sceneId;
            }
        }
        return 0;
    }

    private Runnable runnableAddTimeOut = new Runnable() {
        @Override
        public void run() {
            // 添加超时
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    @Override
    public void onDestroy() {
        // Stops the add timeout from firing after the screen is gone.
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    // 添加情景成功
    public void addSuccess() {
        // Clears the loading state and the pending timeout, reloads scenes, and returns the saved
        // scene with is_add_scenes_success true before finishing.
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

    public Runnable runnableDeleteTimeOut = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the activity has been destroyed; otherwise it clears
            // isDeleteScenesRead and reports the failure.
            if (mDestroy)
                return;
            isDeleteScenesRead = false;
            dismissLoading();
            showToast(R.string.common_mix_270);
        }
    };
    public void deleteSuccess() {
        // Cancels the delete timeout and, in edit mode, returns the deleted scene with
        // is_add_scenes_success false before finishing.
        dismissLoading();
        mHandler.removeCallbacks(runnableDeleteTimeOut);
        showToast(R.string.common_group_045);
        //删除成功，更新情景列表
        if (mEditScenesInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("operate_scenes_success", mEditScenesInfo);
            intent.putExtra("is_add_scenes_success", false);
            setResult(1, intent);
            AppManager.getAppManager().finishActivity(this);
        }
    }


    @Override
    public void iconClick(CommonLightDefaultIconInfo iconInfo) {

    }
}
