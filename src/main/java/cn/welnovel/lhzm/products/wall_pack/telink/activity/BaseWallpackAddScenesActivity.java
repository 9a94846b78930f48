/*
 * Screen for creating or editing one lighting scene on a wall-pack device. It reads the scene
 * being edited (if any), the existing scene list and a color style from the launch bundle. It
 * builds one tab fragment per code in the device's stored colorful page code, and the user picks a
 * name and one of eight icons. Saving validates the input, shows loading with a 10-second timeout,
 * fills mAddScenesInfo and hands the current tab's fragment to the subclass's addScenes; delete
 * asks for confirmation and then calls deleteScenens. Subclasses report back through addSuccess or
 * deleteSuccess, which cancel the timeout, return the scene with result code 1 and close the
 * screen.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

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
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene.WallpackAddScenesCctFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene.WallpackAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene.WallpackAddScenesRgbFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene.WallpackAddScenesWhiteLightFragment;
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

/**
 * Implementing IconClickListener lets setDefauleIconView register the activity with the icon view;
 * the callback does nothing, and the chosen icon is read back from the view at save time.
 */
public abstract class BaseWallpackAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {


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
     * getFragments creates these only for codes present in the page code, so any of the four can
     * stay null; getEditFragment relies on that to fall back to tab 0.
     */
    public WallpackAddScenesWhiteLightFragment whiteLightFragment;

    public WallpackAddScenesCctFragment cctFragment;

    public WallpackAddScenesDynamicFragment dynamicFragment;

    public WallpackAddScenesRgbFragment rgbFragment;

    /**
     * Delay in milliseconds for mHandler.postDelayed, so the add timeout fires after 10 seconds.
     */
    public static final int SHOWLOADING_TIMEOUT = 10 * 1000;

    /**
     * Null means a new scene is being added; non-null means this one is edited, which shows the
     * delete button, pre-fills name and icon, and fixes the scene id.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Kept parallel with mTabNames: getFragments always appends to both together, so index i of
     * one matches index i of the other for the pager adapter.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;

    /**
     * Id to save under: the edited scene's id, else the lowest free id from 1 to 19, else 0, which
     * addScenes rejects.
     */
    public int mEditScenesId;

    public ColorfulPageStyle mColorStyle;

    /**
     * Existing scenes, read only by getNewScenesId to find an unused id.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;

    /**
     * Created with the activity, so posted runnables run on the thread that constructed it.
     */
    public Handler mHandler = new Handler();

    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Caps the scene name for Wi-Fi lamps: beforeTextChanged remembers the text and
     * afterTextChanged puts it back when the new text is too long. The restoring setText fires the
     * watcher again, but that pass sees the shorter text and leaves it alone.
     */
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            editTextText = editScenesName.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                // The limit is on the length of ByteUtil.stringToHexString of the name, not on its
                // character count; anything over 68 is rolled back.
                if (s.toString() != null && ByteUtil.stringToHexString(s.toString()).length() > 68) {
                    editScenesName.setText(editTextText);
                    // Puts the cursor at the end of the restored text instead of wherever setText
                    // leaves it.
                    editScenesName.setSelection(editScenesName.length());
                    return;
                }
            }

        }
    };

    public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;

    /**
     * Text captured just before each edit, used by the watcher as the fallback value.
     */
    public String editTextText;

    @Override
    protected int getViewId() {
        return R.layout.activity_floodlight_add_scenes;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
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

    //更新Default Icon 设置编辑界面的图标是否被选中
    private void setDefauleIconView() {

        // Eight fixed icons with ids 1 to 8; in add mode none is preselected, in edit mode only
        // the one equal to the saved icon id, e.g. iconId 3 marks the third. A saved id outside
        // 1..8 leaves all unselected, so the user must pick one before saving.
        int iconId = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();

        List<CommonLightDefaultIconInfo> list = new ArrayList<>();

        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, mEditScenesInfo != null && iconId == 1));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, mEditScenesInfo != null && iconId == 2));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, mEditScenesInfo != null && iconId == 3));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, mEditScenesInfo != null && iconId == 4));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, mEditScenesInfo != null && iconId == 5));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, mEditScenesInfo != null && iconId == 6));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, mEditScenesInfo != null && iconId == 7));
        list.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, mEditScenesInfo != null && iconId == 8));

        defaulticonView.updateData(list);
        defaulticonView.setIconClickListener(this);
    }

    @Override
    public void iconClick(CommonLightDefaultIconInfo iconInfo) {
    }

    /**
     * Looks up the stored record by the device code and uses its colorful page code, a
     * comma-separated list such as "1,2,3,4", to decide which tabs exist. With no record or an
     * empty code no tab is built and the pager gets no adapter, so a save stops at the
     * empty-fragment check.
     */
    private void initPage() {

        mTabNames = new ArrayList<>();
        mFragments = new ArrayList<>();

        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if(commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())){
            return;
        }else{
            String DeviceCodes  = commonLightInfo.getColorfulPageCode();
            setViewPager(DeviceCodes);
        }
    }

    /**
     * Returns the fragment for tab code 1 to 4; getFragments casts it to the dynamic, CCT, RGB or
     * white-light type respectively, so any other type throws ClassCastException.
     */
    protected abstract Fragment getTabFragment(int viewPageId);

    private void setViewPager(String codes) {
        if (StringUtil.isEmpty(codes)) {
            return;
        }
        // Tabs follow the order of the codes, e.g. "3,1" puts RGB first and dynamic second.
        String[] codeArray = codes.split(",");
        for (String code : codeArray) {
            getFragments(code);
        }
        SwitchPageAdapter switchPageAdapter = new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments);
        viewPager.setAdapter(switchPageAdapter);
        tabTitle.setViewPager(viewPager);
        // In edit mode the pager opens on the tab matching the scene's type, otherwise on the
        // first tab.
        viewPager.setCurrentItem(mEditScenesInfo != null ? getEditFragment(mEditScenesInfo.getSceneType()) : 0);
    }

    /**
     * Maps a scene type to its fragment (1 dynamic, 2 CCT, 3 RGB, 4 white light) and returns its
     * position in mFragments. With page code "3,1" and type 1 the result is 1; an unknown type, or
     * one whose tab was not built, gives 0.
     */
    private int getEditFragment(int type) {
        Fragment fragment = null;
        switch (type) {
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

    private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo info) {
        if (info != null) {
            editScenesName.setText(info.getSceneName());
        }
    }

    /**
     * Builds one tab per code; codes other than 1 to 4 add nothing. The edited scene goes into a
     * tab's arguments only when its type equals the code, so only that tab starts from saved
     * values.
     */
    private void getFragments(String code) {
        if (StringUtil.isEmpty(code)) return;
        Bundle bundle = new Bundle();
        // Codes must be plain digits; a space or other character in the page code makes parseInt
        // throw NumberFormatException.
        int id = Integer.parseInt(code);
        switch (id) {
            case 1:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                // Only the dynamic tab receives the color style.
                bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                dynamicFragment = (WallpackAddScenesDynamicFragment) getTabFragment(id);
                dynamicFragment.setArguments(bundle);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                cctFragment = (WallpackAddScenesCctFragment) getTabFragment(id);
                cctFragment.setArguments(bundle);
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                rgbFragment = (WallpackAddScenesRgbFragment) getTabFragment(id);
                rgbFragment.setArguments(bundle);
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4) {
                    bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                }
                whiteLightFragment = (WallpackAddScenesWhiteLightFragment) getTabFragment(id);
                whiteLightFragment.setArguments(bundle);
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }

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
            case R.id.tv_right:
                confirmDelete();
                break;

        }
    }

    public CommonCenterDialog ConfirmDeleteDialog;

    /**
     * The dialog is built once and reused, and the isShowing check stops a second click from
     * showing it twice. Confirm calls deleteScenens; cancel does nothing.
     */
    private void confirmDelete() {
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

    protected abstract void deleteScenens();

    public boolean isDeleteScenesRead;
    /**
     * Delete timeout. deleteSuccess removes it from mHandler, so it must be posted there to be
     * cancelled; onDestroy does not remove it, so it checks mDestroy and does nothing once the
     * activity is destroyed.
     */
    public Runnable runnableDeleteTimeOut = new Runnable() {
        @Override
        public void run() {
            if(mDestroy){
                return;
            }
            isDeleteScenesRead = false;
            dismissLoading();
            showToast(R.string.common_mix_270);
        }
    };

    /**
     * True only for ids 224 to 231, e.g. 226 gives true and 5 gives false; the int is boxed to
     * Integer, so contains compares by value.
     */
    public boolean isDeleteDefaultScenes(int getSceneId) {
        Integer[] ids = new Integer[]{224, 225, 226, 227, 228, 229, 230, 231};
        List<Integer> list = Arrays.asList(ids);
        return list.contains(getSceneId);
    }

    /**
     * Checks run in order and the first failure shows its toast and stops: trimmed name not empty,
     * an icon chosen, a non-zero id, at least one tab, and for the dynamic tab at least two color
     * blocks. Only then does it start loading and the timeout and build the scene.
     */
    private void addScenes() {
        String name = editScenesName.getText().toString().trim();

        if (StringUtil.isEmpty(name)) {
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
        int current = viewPager.getCurrentItem();
        Fragment fragment = mFragments.get(current);
        if (fragment instanceof WallpackAddScenesDynamicFragment && dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
            showToast(R.string.strip0022);
            return;
        }

        showLoading();
        // Posted before the subclass call so that if no reply ever arrives the loading state still
        // clears after 10 seconds; addSuccess removes it.
        mHandler.postDelayed(runnableAddTimeOut, SHOWLOADING_TIMEOUT);

        // PackageSceneInfo is an inner class, so a new CommonLightScenesInfo is created to serve
        // as its outer instance.
        mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(name, iconInfo.getIconId(), mEditScenesId);

        addScenes(fragment);
    }

    /**
     * Receives the current tab's fragment after validation; addSuccess is what cancels the add
     * timeout and closes the screen.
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
     * Editing keeps the scene's id. Otherwise it returns the smallest id from 1 to 19 unused in
     * mScenesInfos: with 1, 2 and 4 taken it returns 3, and with all nineteen taken it returns 0.
     */
    private int getNewScenesId() {
        if (mEditScenesInfo != null) return mEditScenesInfo.getSceneId();
        for (int i = 1; i < 20; i++) {
            boolean isExist = false;
            for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                if (info.getSceneId() == i) isExist = true;
            }
            if (!isExist) return i;
        }
        return 0;
    }

    protected abstract void loadScenes();

    /**
     * Returns result code 1 with the new scene under operate_scenes_success and
     * is_add_scenes_success true; mAddScenesInfo is set only in addScenes, so the screen closes
     * only after a save was started.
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
            AppManager.getAppManager().finishActivity(BaseWallpackAddScenesActivity.this);
        }
    }

    /**
     * Removes the pending add timeout so it cannot toast after the screen is gone.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(runnableAddTimeOut);
        super.onDestroy();
    }

    /**
     * Same result code 1 but with the edited scene and is_add_scenes_success false, so the caller
     * can tell deletion from addition; without an edited scene the screen stays open.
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
            AppManager.getAppManager().finishActivity(BaseWallpackAddScenesActivity.this);
        }
    }

}
