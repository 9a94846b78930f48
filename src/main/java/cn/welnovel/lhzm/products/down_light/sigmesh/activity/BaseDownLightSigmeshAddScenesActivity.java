/*
 * Screen for adding or editing a light scene. It reads the scene being edited, the existing scene
 * list and a colour style from the launch bundle, builds one tab fragment per mode listed in the
 * stored page code of the device, and lets the user pick a name and an icon. Saving validates the
 * input, shows loading with a 10 s timeout and hands the current tab fragment to the subclass's
 * addScenes. Deleting asks for confirmation and then calls the subclass's deleteScenens.
 * Subclasses report back through addSuccess or deleteSuccess, which cancel the matching timeout,
 * set result code 1 with the affected scene and close the screen.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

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
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.BaseDownLightSigmeshAddScenesCctFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.BaseDownLightSigmeshAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.BaseDownLightSigmeshAddScenesFollowLightFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.BaseDownLightSigmeshAddScenesRgbFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.BaseDownLightSigmeshAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigmeshAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigmeshAddScenesFollowLightFgragment;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.ListUtil;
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
 * Subclasses supply the tab fragments and the save, delete and reload steps. The fragment that
 * getTabFragment returns for a mode must be castable to the Base fragment type of that mode, or
 * getFragments throws ClassCastException.
 */
public abstract class BaseDownLightSigmeshAddScenesActivity extends BaseActivity implements ScenesDefaultIconView.IconClickListener {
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
      * Device or group taken from the application in init; when it is null, init stops before any
      * view is set up.
      */
     public DevicelistInfo.DeviceInfo mDeviceDto;
     public BaseDownLightSigmeshAddScenesRgbFragment rgbFragment;    //RGB
     public BaseDownLightSigmeshAddScenesWhiteLightFragment whiteLightFragment;    //冷暖白
     public BaseDownLightSigmeshAddScenesCctFragment cctFragment;    //色温
     public BaseDownLightSigmeshAddScenesDynamicFragment dynamicFragment; //动感
     public BaseDownLightSigmeshAddScenesFollowLightFragment followLightFragment; //跟随灯
     /**
      * mFragments and mTabNames are appended together by getFragments, so index i of one matches
      * index i of the other and the ViewPager page order.
      */
     public List<Fragment> mFragments;
     public List<Integer> mTabNames;
     /**
      * Id the save will use: the edited scene's own id, or the first free id from getNewScenesId;
      * 0 means no id is free.
      */
     public int mEditScenesId;//编辑的场景id
     /**
      * Built only after save passes validation; addSuccess returns it to the caller.
      */
     public CommonLightScenesInfo.PackageSceneInfo mAddScenesInfo;
     public ColorfulPageStyle mColorStyle;
     /**
      * Scenes already present, scanned by getNewScenesId whenever no scene is being edited.
      */
     public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
     public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
     /**
      * Name text as it was just before the latest edit, kept so the watcher can restore it.
      */
     public String editTextText;
     /**
      * Reset to false when the delete timeout fires.
      */
     public boolean isDeleteScenesRead;

     @Override
     protected void onGetBundle(Bundle bundle) {
          // choose_scenes_info is present only when editing an existing scene; a null value puts
          // the screen in add mode.
          mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.get("choose_scenes_info");
          mScenesInfos = (ArrayList<CommonLightScenesInfo.PackageSceneInfo>) bundle.get("scenes_list_info");
          mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
     }

     @Override
     protected int getViewId() {
          return R.layout.activity_downlight_sigmesh_add_scenes;
     }

     @Override
     protected void init(Bundle saveInstanceState) {
          StatusBarUtils.StatusBarLightMode(this);
          LKLog.showSevenColorful("enter BaseAddScenesActivity class");
          setTitle(R.string.strip0023);
          mDeviceDto = MyApplication.getApp().getDeviceInfo();
          if (mDeviceDto == null) return;
          setDefauleIconView();
          initPage();
          // The watcher is attached before setEditScenesView fills in the old name, so that text
          // also passes through the length check.
          editScenesName.addTextChangedListener(textWatcher);
          if (mEditScenesInfo != null) {
               tvRight.setText(R.string.downlight014);
               tvRight.setVisibility(View.VISIBLE);
               setEditScenesView(mEditScenesInfo);
          } else {
               tvRight.setVisibility(View.GONE);
          }
          // Computed last, after the edit/add branch, and kept for the save step.
          mEditScenesId = getNewScenesId();
     }

     private void setDefauleIconView() {
          // Icons 1 to 8 are offered. One is preselected only when editing and its id matches, so
          // a new scene starts with no icon selected.
          int iconId = mEditScenesInfo == null ? 0 : mEditScenesInfo.getIconId();
          List<CommonLightDefaultIconInfo> infos = new ArrayList<>();
          infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes1, 1, mEditScenesInfo != null && iconId == 1));
          infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes2, 2, mEditScenesInfo != null && iconId == 2));
          infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes3, 3, mEditScenesInfo != null && iconId == 3));
          infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes4, 4, mEditScenesInfo != null && iconId == 4));
          infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes5, 5, mEditScenesInfo != null && iconId == 5));
          infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes6, 6, mEditScenesInfo != null && iconId == 6));
          infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes7, 7, mEditScenesInfo != null && iconId == 7));
          infos.add(new CommonLightDefaultIconInfo(R.mipmap.icon_default_scenes8, 8, mEditScenesInfo != null && iconId == 8));
          defaulticonView.updateData(infos);
          defaulticonView.setIconClickListener(this);
     }

     private void initPage() {
          mTabNames = new ArrayList<>();
          mFragments = new ArrayList<>();
          // The mode list comes from the stored light info keyed by the device code; with no
          // record or an empty code no tabs are built.
          CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
          if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
               setViewPager(commonLightInfo.getColorfulPageCode());
          }
     }

     private void setViewPager(String colorfulPageCode) {
          if (StringUtil.isEmpty(colorfulPageCode)) return;
          // The code is a comma-separated list of mode numbers, e.g. "3,2" gives an RGB tab then a
          // CCT tab. Each entry must be a plain integer for the parseInt in getFragments, and
          // unknown numbers add no tab.
          List<String> split = Arrays.asList(colorfulPageCode.split(","));
          if (ListUtil.isEmpty(split)) return;
          List<String> type = new ArrayList<>(split);
          // 群组额外添加跟随页
          if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && mDeviceDto.isGroup()) {
               type.add(String.valueOf(6));
          }
          // With a single mode the tab strip is hidden but keeps its space, because it is made
          // INVISIBLE and not GONE.
          if (type.size() <= 1) tabTitle.setVisibility(View.INVISIBLE);
          for (String s : type) {
               getFragments(s);
          }
          SwitchPageAdapter pageAdapter = new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments);
          viewPager.setAdapter(pageAdapter);
          tabTitle.setViewPager(viewPager);
          // Editing opens the tab for the scene's type; adding opens the first tab.
          viewPager.setCurrentItem(mEditScenesInfo == null ? 0 : getEditFragment(mEditScenesInfo.getSceneType()));
     }

     /**
      * Maps a scene type to the fragment built for it and returns that fragment's page index: 1
      * dynamic, 2 CCT, 3 RGB, 4 white, 6 follow. Any other type, or a mode absent from the page
      * code (its field still null), falls back to page 0.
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
               case 6:
                    fragment = followLightFragment;
                    break;
          }
          if (fragment == null) return 0;
          for (int i = 0; i < mFragments.size(); i++) {
               if (fragment.equals(mFragments.get(i))) return i;
          }
          return 0;
     }

     private void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
          if (editScenesInfo != null) {
               editScenesName.setText(editScenesInfo.getSceneName());
          }
     }

     /**
      * Builds the tab for one mode number and appends its fragment and title together. The edited
      * scene goes only to the tab whose type matches it, so the other tabs start empty. The colour
      * style goes only to the dynamic and follow tabs.
      */
     private void getFragments(String type) {
          if (StringUtil.isEmpty(type)) return;
          Bundle bundle = new Bundle();
          switch (Integer.parseInt(type)) {
               case 1:   // 动感
                    if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 1) {
                         bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                    }
                    bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                    dynamicFragment = (BaseDownLightSigmeshAddScenesDynamicFragment) getTabFragment(1);
                    dynamicFragment.setArguments(bundle);
                    mFragments.add(dynamicFragment);
                    mTabNames.add(R.string.strip002);
                    break;
               case 2:   // 单色温
                    if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 2) {
                         bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                    }
                    cctFragment = (BaseDownLightSigmeshAddScenesCctFragment) getTabFragment(2);
                    cctFragment.setArguments(bundle);
                    mFragments.add(cctFragment);
                    mTabNames.add(R.string.strip004);
                    break;
               case 3:   // RGB
                    if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 3) {
                         bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                    }
                    rgbFragment = (BaseDownLightSigmeshAddScenesRgbFragment) getTabFragment(3);
                    rgbFragment.setArguments(bundle);
                    mFragments.add(rgbFragment);
                    mTabNames.add(R.string.strip003);
                    break;
               case 4:   // 冷暖白
                    if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 4) {
                         bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                    }
                    whiteLightFragment = (BaseDownLightSigmeshAddScenesWhiteLightFragment) getTabFragment(4);
                    whiteLightFragment.setArguments(bundle);
                    mFragments.add(whiteLightFragment);
                    mTabNames.add(R.string.pickup_light063);
                    break;
               case 6:   // 跟随
                    if (mEditScenesInfo != null && mEditScenesInfo.getSceneType() == 6) {
                         bundle.putSerializable("common_light_edit_scene", mEditScenesInfo);
                    }
                    bundle.putSerializable("bundle_key_choose_color_style", mColorStyle);
                    followLightFragment = (BaseDownLightSigmeshAddScenesFollowLightFragment) getTabFragment(6);
                    followLightFragment.setArguments(bundle);
                    mFragments.add(followLightFragment);
                    mTabNames.add(R.string.multicolor033);
                    break;
          }
     }

     protected abstract Fragment getTabFragment(int currentItem);

     /**
      * Both delete and save need a network connection; without one a toast is shown and nothing
      * else happens.
      */
     @OnClick({R.id.tv_right, R.id.save})
     public void onViewClicked(View view) {
          switch (view.getId()) {
               case R.id.tv_right://删除
                    if (!NetUtils.isNetworkConnected()) {
                         showToast(R.string.common_mix_330);
                         return;
                    }
                    confirmDelete();
                    break;
               case R.id.save:
                    if (!NetUtils.isNetworkConnected()) {
                         showToast(R.string.common_mix_330);
                         return;
                    }
                    addScenes();
                    break;
          }
     }

     public CommonCenterDialog ConfirmDeleteDialog;

     /**
      * The dialog is created once and reused, and the isShowing check stops a second tap from
      * opening it twice. Confirm hands off to deleteScenens; cancel does nothing.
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
          if (!ConfirmDeleteDialog.isShowing()) ConfirmDeleteDialog.show();
     }

     /**
      * Runs after the user confirms. The subclass reports the outcome through deleteSuccess, or
      * runnableDeleteTimeOut reports the failure.
      */
     protected abstract void deleteScenens();

     /**
      * True only for the eight listed ids 224 to 231. getNewScenesId only yields ids 1 to 19, so a
      * newly added scene never matches this list.
      */
     public boolean isDeleteDefaultScenes(int sceneId) {
          // 默认场景id
          Integer[] ints = new Integer[]{224, 225, 226, 227, 228, 229, 230, 231};
          List<Integer> integers = Arrays.asList(ints);
          return integers.contains(sceneId);
     }

     /**
      * Checks run in this order, and the first failure shows its toast and stops: empty trimmed
      * name, no icon, no free id (mEditScenesId 0), no tabs, then fewer than two colour blocks on
      * a dynamic page or on a follow page in DIY mode (fragmentType 1). Only after all checks pass
      * is loading shown and the timeout armed.
      */
     private void addScenes() {
          String scenesName = editScenesName.getText().toString().trim();
          if (StringUtil.isEmpty(scenesName)) {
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
          // The scene is taken from whichever tab is on screen, so the visible tab decides what is
          // saved.
          Fragment fragment = mFragments.get(viewPager.getCurrentItem());
          if (fragment instanceof DownLightSigmeshAddScenesDynamicFragment) {
               if (dynamicFragment.colorBlockListView.getColorInfos().size() < 2) {
                    showToast(R.string.strip0022);
                    return;
               }
          }
          if (fragment instanceof DownLightSigmeshAddScenesFollowLightFgragment) {
               if (followLightFragment.fragmentType == 1 && followLightFragment.followLightAddDIYFragment.colorBlockListView.getColorInfos().size() < 2) {
                    showToast(R.string.strip0022);
                    return;
               }
          }
          showLoading();
          // If addSuccess does not arrive within 10 s, runnableAddTimeOut closes the loading view
          // and shows the failure toast; the screen stays open.
          mHandler.postDelayed(runnableAddTimeOut, 10 * 1000);
          mAddScenesInfo = new CommonLightScenesInfo().new PackageSceneInfo(scenesName, icon.getIconId(), mEditScenesId);
          addScenes(fragment);
     }

     /**
      * The subclass sends the scene in mAddScenesInfo with the settings of the given tab;
      * addSuccess must follow, or the timeout reports failure.
      */
     protected abstract void addScenes(Fragment fragment);

     /**
      * Editing keeps the scene's own id. Otherwise this returns the smallest id from 1 to 19 that
      * is not used in mScenesInfos; for example, ids {1, 2, 4} give 3. If all 19 are taken it
      * returns 0, which addScenes rejects.
      */
     private int getNewScenesId() {
          if (mEditScenesInfo != null) return mEditScenesInfo.getSceneId();
          for (int i = 1; i < 20; i++) {
               boolean isAdd = false;
               for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                    if (info.getSceneId() == i) {
                         isAdd = true;
                    }
               }
               if (!isAdd) {
                    return i;
               }
          }
          return 0;
     }

     /**
      * Main-thread handler shared by both timeouts; each success method removes only its own
      * runnable.
      */
     public Handler mHandler = new Handler();
     /**
      * 10 000 ms, the same span as the delays posted on mHandler.
      */
     public static final int SHOWLOADING_TIMEOUT = 10 * 1000;

     /**
      * For WiFi lamps the name is limited by its hex form. beforeTextChanged saves the old text,
      * and if the hex string of the new text is longer than 68 characters, the old text is put
      * back with the cursor at the end. Other lamp types have no limit here.
      */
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
               if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    String hexName = ByteUtil.stringToHexString(s.toString());
                    if (hexName.length() > 34 * 2) {
                         // setText fires the watcher again; the restored text is the one accepted
                         // just before, so it passes the check and the nesting ends.
                         editScenesName.setText(editTextText);
                         editScenesName.setSelection(editScenesName.length());
                    }
               }
          }
     };

     /**
      * Called by the subclass once the save is confirmed. It cancels the add timeout and reloads
      * the scenes. When mAddScenesInfo exists, it returns that scene with is_add_scenes_success
      * true under result code 1 and closes the screen.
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
               AppManager.getAppManager().finishActivity(BaseDownLightSigmeshAddScenesActivity.this);
          }
     }

     private Runnable runnableAddTimeOut = new Runnable() {
          @Override
          public void run() {
               // The mDestroy check skips all UI work once the activity is gone.
               if (mDestroy) return;
               dismissLoading();
               showToast(R.string.socket019);
          }
     };
     /**
      * Called from addSuccess before the screen closes.
      */
     protected abstract void loadScenes();

     /**
      * Nothing to do on a tap; addScenes reads the chosen icon from the view when saving.
      */
     @Override
     public void iconClick(CommonLightDefaultIconInfo iconInfo) {

     }

     /**
      * Public so that subclasses can post it around their delete. When it fires, it clears
      * isDeleteScenesRead, closes loading and shows the delete-failure toast, unless the activity
      * is already destroyed.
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
      * Counterpart of addSuccess for deletion. It returns the edited scene with
      * is_add_scenes_success false under result code 1, and no reload runs here.
      */
     public void deleteSuccess() {
          dismissLoading();
          mHandler.removeCallbacks(runnableDeleteTimeOut);
          showToast(R.string.common_group_045);
          if (mEditScenesInfo != null) {
               Intent intent = new Intent();
               intent.putExtra("operate_scenes_success", mEditScenesInfo);
               intent.putExtra("is_add_scenes_success",false);
               setResult(1, intent);
               AppManager.getAppManager().finishActivity(BaseDownLightSigmeshAddScenesActivity.this);
          }
     }
}
