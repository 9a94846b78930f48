/*
 * Hosts the down light's control pages behind a bottom navigation bar. It creates one child
 * fragment per tab on first use and swaps between them by hiding the last one and showing the new
 * one. An on/off flag is kept in step with the switch button, the device info's brightness and the
 * colorful page's progress. The user's toggle, mesh state events and the forced-on call all update
 * that flag. While the rhythm page is playing, tab changes are refused and a dialog asks the user
 * to stop it first. init must run first, because it installs the tab listener and reads the device
 * from the application.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigMeshBack;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TransactionUtils;
import cn.welnovel.lhzm.widget.SwitchButtonView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;
import com.library.utils.LogUtil;

/**
 * Also observes the host activity's lifecycle, registered in init, so onActivityResume follows the
 * activity rather than this fragment.
 */
public class DownLightSigMeshLampFragment extends SigMeshBaseFragment implements LifecycleObserver {
    private static final String TAG = "DownLightSigMeshLampFragment";

    /**
     * Menu item ids double as the page keys that switchPage and switchTab take.
     */
    public static final int COLORFUL = R.id.tab_colorful;
    public static final int SCENE = R.id.tab_scene;
    public static final int RHYTHM = R.id.tab_rhythm;
    public static final int TIMER = R.id.tab_timer;
    public static final int COUNTDOWN = R.id.tab_countdown;

    @BindView(R.id.bottomTab)
    BottomNavigationView bottomTab;
    @BindView(R.id.but_switch_loading)
    SwitchButtonView butSwitchLoading;
    @BindView(R.id.but_apply)
    TextView butApply;
    @BindView(R.id.add_timing)
    AppCompatImageView addTiming;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Child currently shown; the next switch hides it, and isInRhythm checks its type.
     */
    public Fragment lastFragment;
    public DownLightSigMeshColorfulFragment mColorfulFragment;
    public DownLightSigmeshMusicRhythmFragment mMusicRhythmFragment;
    public DownLightSigMeshScenesFragment mSceneFragment;
    public DownLightSigMeshTimerFragment mTimerFragment;
    public DownLightSigMeshCountdownFragment mCountdownFragment;

    public CommonCenterDialog mStopRhythmDialog;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Runs the delayed fallback of switchLight; onDestroyView drops anything still pending.
     */
    public Handler mHandler = new Handler();
    /**
     * Key for the cached brightness and on-state that MeshLightUtils stores for this device.
     */
    public String cacheCode;
    public boolean isOnState;
    public boolean isFront = true;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_lamp;
    }

    @Override
    protected void init(Bundle bundle) {
        mBinding = getDataBinding();
        // Ties onActivityResume to the activity's ON_RESUME events.
        getActivity().getLifecycle().addObserver(this);
        initNavigation();

        DevicelistInfo.DeviceInfo deviceDto = MyApplication.getApp().getDeviceInfo();
        mDeviceDto = deviceDto;
        // With no device the tab listener is already installed, but no page is selected and
        // initView is skipped.
        if(deviceDto == null) return;
        cacheCode = MeshLightUtils.getDeviceCodeByDeviceInfo(deviceDto);
        // Selecting the tab goes through the listener into switchPage, which creates the colorful
        // page, so initView below can set its progress.
        bottomTab.setSelectedItemId(COLORFUL);
        initView();
    }

    private void initView() {
        MeshLightUtils.showRhythmTab(mDeviceDto, bottomTab);
        final int lightBrightness = mDeviceDto.getLightBrightness();
        // The lamp counts as on for any positive brightness; 0 shows it off with the slider at 0,
        // and any other value sets the slider to 100.
        isOnState = lightBrightness > 0;
        butSwitchLoading.dismissLoading(isOnState);
        if (mColorfulFragment != null) {
            mColorfulFragment.setProgress(isOnState ? 100 : 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Pending fallback updates would otherwise touch views and the activity after the view is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        LogUtil.e("DownLightSigMeshLampFragment OnLifecycleEvent ->ON_RESUME");
    }

    private void initNavigation() {
        bottomTab.setItemIconTintList(null);
        bottomTab.setLabelVisibilityMode(2);
        bottomTab.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning false keeps the previous tab highlighted; true only when switchPage
                // found a page for the id.
                return isInRhythm(item.getItemId());
            }
        });
    }

    public void switchTab(int menuId) {
        bottomTab.setSelectedItemId(menuId);
    }

    /**
     * While rhythm plays, the selection is refused and the requested id goes to the stop dialog,
     * whose confirm hands it on to closeAllRhythm.
     */
    public boolean isInRhythm(int menuId) {
        if (isInRhythm()) {
            cancelRhythmPrompt(2, menuId);
            return false;
        }
        return switchPage(menuId);
    }

    /**
     * True only when the rhythm page is the one shown and it reports that it is playing.
     */
    public boolean isInRhythm() {
        if (lastFragment instanceof DownLightSigmeshMusicRhythmFragment) {
            if (mMusicRhythmFragment != null && mMusicRhythmFragment.isInRhythm) {
                return true;
            }
        }
        return false;
    }

    /**
     * The switch button is visible by default and hidden for the timer, rhythm and countdown
     * pages; an id with no case leaves switchFragment null and returns false.
     */
    public boolean switchPage(int menuId) {
        butSwitchLoading.setVisibility(View.VISIBLE);
        SigMeshBaseFragment switchFragment = null;
        switch (menuId) {
            case COLORFUL:
                if (mColorfulFragment == null) {
                    mColorfulFragment = new DownLightSigMeshColorfulFragment();
                }
                switchFragment = mColorfulFragment;
                break;
            case SCENE:
                if (mSceneFragment == null) {
                    mSceneFragment = new DownLightSigMeshScenesFragment();
                }
                switchFragment = mSceneFragment;
                break;
            case TIMER:
                butSwitchLoading.setVisibility(View.GONE);
                if (mTimerFragment == null) {
                    mTimerFragment = new DownLightSigMeshTimerFragment();
                }
                switchFragment = mTimerFragment;
                break;
            case RHYTHM:
                butSwitchLoading.setVisibility(View.GONE);
                if (mMusicRhythmFragment == null) {
                    mMusicRhythmFragment = new DownLightSigmeshMusicRhythmFragment();
                }
                switchFragment = mMusicRhythmFragment;
                break;
            case COUNTDOWN:
                butSwitchLoading.setVisibility(View.GONE);
                if (mCountdownFragment == null) {
                    mCountdownFragment = new DownLightSigMeshCountdownFragment();
                }
                switchFragment = mCountdownFragment;
                break;
        }
        // Checks the item by hand so calls made from code, not only taps, move the highlight.
        MenuItem menuItem = bottomTab.getMenu().findItem(menuId);
        menuItem.setChecked(true);
        if (switchFragment != null) {
            showAndHidePage(switchFragment);
            showBottomBut(switchFragment);
            return true;
        }
        return false;
    }

    /**
     * Hide and show go into one transaction, so the old and new page change together;
     * commitAllowingStateLoss avoids the exception a plain commit throws after state is saved.
     */
    public void showAndHidePage(Fragment showFragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (lastFragment != null) {
            TransactionUtils.hideFragment(fragmentTransaction, lastFragment);
        }
        TransactionUtils.showFragment(fragmentTransaction, showFragment, R.id.fl_container);
        fragmentTransaction.commitAllowingStateLoss();
        // Recorded only after the commit, so the next call hides this page.
        lastFragment = showFragment;
    }

    /**
     * The add-timer icon appears only on the timer page, and the apply button only when the
     * colorful page says its colorful view is active.
     */
    private void showBottomBut(Fragment showFragment) {
        addTiming.setVisibility(showFragment instanceof DownLightSigMeshTimerFragment ? View.VISIBLE : View.GONE);
        boolean isShowApply = false;
        if (showFragment instanceof DownLightSigMeshColorfulFragment) {
            if (mColorfulFragment != null) {
                isShowApply = mColorfulFragment.isColorfulPage();
            }
        }
        setApplyBut(isShowApply);
    }

    /**
     * Scenes that arrive before the scenes page has been created are dropped, since nothing
     * forwards them later.
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo operateScenesInfo, boolean isFirst) {
        if (operateScenesInfo != null) {
            if (mSceneFragment != null) {
                LogUtil.e("DownLightSigMeshLampFragment operateScenesInfo:" + operateScenesInfo);
                mSceneFragment.updateScenes(operateScenesInfo, isFirst);
            }
        }
    }

    /**
     * Any earlier dialog is cancelled first so prompts do not stack. Confirm asks the rhythm page
     * to close all rhythm, passing from and menuId through unchanged, then clears the activity
     * handler's queue; cancel does nothing, so the rhythm page stays shown.
     */
    public void cancelRhythmPrompt(int from, int menuId) {
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String content1 = getResources().getString(R.string.strip068);
        String content2 = getResources().getString(R.string.common_frame_222);
        String confirmStr = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, content1, content2, confirmStr,
                new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        if (mMusicRhythmFragment != null) {
                            mMusicRhythmFragment.closeAllRhythm(from, menuId);
                        }
                        ((DownLightSigMeshActivity) getActivity()).mHandler.removeCallbacksAndMessages(null);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        mStopRhythmDialog.show();
    }

    /**
     * Receives clicks from the three views that the generated binding wires to debounced
     * listeners.
     */
    @OnClick({R.id.but_switch_loading, R.id.but_apply, R.id.add_timing})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.but_switch_loading:
                switchLight();
                break;
            case R.id.but_apply:
                if (mColorfulFragment != null) {
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.add_timing:
                // Adding a timer is gated by the same controllability check as the switch.
                if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
                }
                break;
        }
    }

    public void onPickColor() {
        if (mColorfulFragment != null) {
            mColorfulFragment.onPickColor();
        }
    }

    /**
     * Flips the flag at once, shows the spinner, targets this device's node and sends the command.
     * When the node is not connected, or the client will not report state back, the result is
     * simulated after 1000 ms. For example, turning on at brightness 0 stores 100 and turning off
     * stores 0; the slider takes the cached brightness, or 100 when the cache holds 0. Otherwise a
     * later state event reaches setSwitch.
     */
    public void switchLight() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        isOnState = !isOnState;
        butSwitchLoading.showLoading();
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().switchLight(isOnState);
        if (!SigMeshBack.getInstance().isSigmeshNodeConnSuccess || !SigmeshClient.instance.isNeedReturnState) {
            mHandler.postDelayed(() -> {
                int lightBrightness = mDeviceDto.getLightBrightness();
                mDeviceDto.setLightBrightness(isOnState ? (lightBrightness > 0 ? lightBrightness : 100) : 0);
                butSwitchLoading.dismissLoading(isOnState);
                ((DownLightSigMeshActivity) getActivity()).changeGroupDeviceListState();
                if (mColorfulFragment != null) {
                    if (isOnState) {
                        int cacheLum = MeshLightUtils.getDeviceCacheLum(cacheCode);
                        mColorfulFragment.setProgress(cacheLum == 0 ? 100 : cacheLum);
                    } else {
                        mColorfulFragment.setProgress(0);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Always forces the on state and caches it for this device. It applies the same brightness
     * rule as the toggle and refreshes the activity's group list; with isLocalValue true the
     * slider keeps whatever the caller already set.
     */
    public void switchLight(boolean needLoading, boolean isLocalValue) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        isOnState = true;
        if (needLoading) {
            butSwitchLoading.showLoading();
        }
        MeshLightUtils.setDeviceCacheState(cacheCode, isOnState);

        int lightBrightness = mDeviceDto.getLightBrightness();
        mDeviceDto.setLightBrightness(isOnState ? (lightBrightness > 0 ? lightBrightness : 100) : 0);
        butSwitchLoading.dismissLoading(isOnState);
        ((DownLightSigMeshActivity) getActivity()).changeGroupDeviceListState();
        if (mColorfulFragment != null) {
            if (isOnState) {
                if (!isLocalValue) {
                    int cacheLum = MeshLightUtils.getDeviceCacheLum(cacheCode);
                    mColorfulFragment.setProgress(cacheLum == 0 ? 100 : cacheLum);
                }
            } else {
                if (!isLocalValue) {
                    mColorfulFragment.setProgress(0);
                }
            }
        }
    }

    /**
     * Refreshes pages that already exist and re-evaluates whether the rhythm tab is shown for this
     * device.
     */
    public void updateFramentConfigure(CommonLightInfo info) {
        if (mColorfulFragment != null) {
            mColorfulFragment.updateConfigure();
        }
        if (mSceneFragment != null) {
            mSceneFragment.updateConfigure();
        }
        MeshLightUtils.showRhythmTab(mDeviceDto, bottomTab);
    }

    public void setApplyBut(boolean isShow) {
        if (butApply != null) {
            butApply.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Passing true hides the container and false shows it; nothing happens before binding or after
     * unbind.
     */
    public void setllContainer(boolean ishide) {
        if (llContainer != null) {
            llContainer.setVisibility(ishide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The switch is updated from the event's brightness before the colorful page receives the
     * whole event.
     */
    public void updateLampStata(SigmeshLightStateEvent event) {
        setSwitch(event.light_state);
        if (mColorfulFragment != null) {
            mColorfulFragment.onStateChange(event);
        }
    }

    /**
     * The raw brightness is stored on the device info; the spinner is dismissed only while the
     * node connection is flagged as successful, and otherwise the button is left as it is.
     */
    public void setSwitch(SMVM_MLA_LIGHT_STATE light_state) {
        isOnState = light_state.lum > 0;
        mDeviceDto.setLightBrightness(light_state.lum);
        if (SigMeshBack.getInstance().isSigmeshNodeConnSuccess) {
            butSwitchLoading.dismissLoading(isOnState);
        }
    }
}
