/*
 * Drives the control screen for one light or a light group. On start it reads the device from the
 * application, sets the on/off switch from the stored brightness and points MiniLightBeltClient at
 * the target MAC addresses. It then builds a two-page pager (a colour page and a mode page) and
 * fetches the device's function list from the server, saving flags from it to the local database.
 * Bluetooth replies come in as EventBus events on the main thread. Each reply is checked against
 * the target MACs, then updates the shared isLightOpen flag or is passed to one of the two
 * fragments. init must run setLampType before any event is handled, because reply filtering relies
 * on devicesMacs and mDeviceDto.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_GET_COLOUR_LIGHT_CONFIG_ECHO;
import selsaria.espressif.response.pro_light.CMD_GET_COLOUR_LIGHT_ECHO;
import selsaria.espressif.response.pro_light.CMD_LIGHT_STATUS_NOTIFY;
import selsaria.espressif.response.pro_light.CMD_SET_COLOUR_LIGHT_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_MODE_ECHO;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.event.AddLoopModeSuccessEvent;
import cn.welnovel.lhzm.event.DeleteLoopModeSuccessEvent;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightSetActivity;
import cn.welnovel.lhzm.ui.fragment.minilightbelt.HZColoredLightFragment;
import cn.welnovel.lhzm.ui.fragment.minilightbelt.HZModelFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.widget.SwitchButtonView;

import com.flyco.tablayout.SlidingTabLayout;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HZCustomizedActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;
    @BindView(R.id.iv_edit)
    public ImageView ivEdit;
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    private     SwitchPageAdapter   mSwitchPageAdapter;
    public List<Fragment> mFragments;
    public List<Integer>           mTabNames;
    public  HZColoredLightFragment coloredLightFragment;
    public  HZModelFragment        modelFragment;
    public  DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.activity_hzcustomized;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device comes from the app-wide holder, and init uses it at once without a null
        // check, so a device must be set before this screen opens.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        setTitle(mDeviceDto.getDeviceName());
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
        ivEdit.setVisibility(View.GONE);
        setLampType();
        initPage();
        getDeviceFunctional();
    }

    public void setLampType() {
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        // Any brightness above zero counts as on: brightness 0 gives off, 35 gives on.
        isLightOpen = mDeviceDto.getLightBrightness() > 0;
        setButStatus();
        // The lamp type is set on the client before setMacs hands it the destinations.
        MiniLightBeltClient.setLampType(ProType.PRO);
        setMacs();

    }

    /**
     * Target MACs, all upper-cased, so isCurrentDeviceCallBack can match replies with contains()
     * after upper-casing the incoming address.
     */
    private List<String> devicesMacs = new ArrayList<>();

    /**
     * 设置目标mac地址：群组为所有成员的mac，否则为当前设备的mac
     */
    private void setMacs() {
        // Cleared first so that calling setMacs again replaces the list and does not append
        // duplicate MACs.
        devicesMacs.clear();
        if (mDeviceDto.isGroup()) {
            // For a group, every member found by the small-group code becomes a destination, and
            // replies from any member are accepted.
            for (DevicelistInfo.DeviceInfo deviceInfo : MeshLightUtils.getDeviceInfosByGroupCode(mDeviceDto.getSmallGroupCode())) {
                devicesMacs.add(deviceInfo.getDeviceMac().toUpperCase());
            }
        } else {
            devicesMacs.add(mDeviceDto.getDeviceMac().toUpperCase());
        }
        // Commands the client sends from now on go to these MACs, together with the main user
        // code.
        MiniLightBeltClient.getInstance().setDsts(devicesMacs,mDeviceDto.getMainUserCode());
    }

    private void initPage() {
        // The lists are created only once, and getFragments always appends to them.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        if (mTabNames == null) {
            mTabNames = new ArrayList<>();
        }
        getFragments();
        if (mSwitchPageAdapter == null) {
            // Tab names are passed as string resource ids, in the same order as the fragments.
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            // The limit equals the fragment count (2), so both pages stay attached and the event
            // handlers can call either fragment while the other page is showing.
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The order of adds fixes the page indices: 0 is the colour page and 1 is the mode page, which
     * onPageSelected relies on.
     */
    private void getFragments() {
        coloredLightFragment = new HZColoredLightFragment();
        mFragments.add(coloredLightFragment);
        mTabNames.add(R.string.hz_custom_005);
        modelFragment = new HZModelFragment();
        mFragments.add(modelFragment);
        mTabNames.add(R.string.hz_custom_002);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The edit icon appears only on the mode page.
        ivEdit.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        if (i == 0) {
            if (coloredLightFragment != null) {
                // Going back to the colour page reapplies the colour that was last clicked.
                coloredLightFragment.updateColor(coloredLightFragment.currentClickColor);
            }
        }
        if (i == 1) {
            if (modelFragment != null) {
                // Each visit to the mode page shows its guide and reloads the modes.
                modelFragment.initGuide();
                modelFragment.getProModeByJson();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick({R.id.iv_edit, R.id.but_switch_loading, R.id.iv_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                // Editing and settings are allowed only for the main user's device, and other
                // users are ignored silently.
                if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                    return;
                }
                modelFragment.clickEdit();
                break;
            case R.id.but_switch_loading:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                // A switch view that is still loading blocks repeat taps until a reply calls
                // setButStatus.
                if (butSwitchLoading.isLoading()) {
                    return;
                }
                butSwitchLoading.showLoading();
                // The command asks for the opposite of the current state, but isLightOpen changes
                // only when a matching reply arrives.
                MiniLightBeltClient.getInstance().setSwitchLight(!isLightOpen);
                break;
            case R.id.iv_set:
                if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                    return;
                }
                startActivity(null, MeshLightSetActivity.class);
                break;
        }
    }

    /**
     * The screen's own copy of on/off state, written by switch echoes, status notifications and
     * colour/mode results, and read by the switch button.
     */
    private boolean isLightOpen;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (isFinishing()) {
            return;
        }
        BaseRespMode b = event.baseRespMode;
        // Replies with code "01" are dropped before the MAC check.
        if (b.cmdResponse.equals("01")) {
            return;
        }
        //若是mac地址不是当前设备，则直接return
        if (!isCurrentDeviceCallBack(b.macAddress)) {
            return;
        }
        LogUtil.e("---startAdvertising--响应数据-macAddress:" + b.macAddress + "---" + b.toString());
        switch (b.cmdResponse) {
            case "0B": // CMD_SET_DEV_MODE_ECHO
                CMD_SET_DEV_MODE_ECHO cmdSetDevModeEcho = (CMD_SET_DEV_MODE_ECHO) b;
                if (cmdSetDevModeEcho.result && butSwitchLoading.isLoading()) {
                    // Inverts the flag instead of reading a state from the echo, only for the
                    // first successful echo while the switch command is waiting.
                    isLightOpen = !isLightOpen;
                    setLampState();

                }
                break;
            case "AB": { // CMD_LIGHT_STATUS_NOTIFY
                CMD_LIGHT_STATUS_NOTIFY cmd_light_status_notify = (CMD_LIGHT_STATUS_NOTIFY) b;
                // A scene id of "00" means off and anything else means on: "00" gives false, "0A"
                // gives true.
                this.isLightOpen = !cmd_light_status_notify.scene_id.equalsIgnoreCase("00");
                LogUtil.e("====CMD_LIGHT_STATUS_NOTIFY===="+cmd_light_status_notify.scene_id+"==="+isLightOpen);
                setButStatus();
                break;
            }
            case "B4": // CMD_SET_COLOUR_LIGHT_ECHO

                CMD_SET_COLOUR_LIGHT_ECHO cmdSetColourLightEcho = (CMD_SET_COLOUR_LIGHT_ECHO) b;
                LogUtil.e("----CMD_SET_COLOUR_LIGHT_ECHO---" + cmdSetColourLightEcho);
                // The colour echo goes to the colour fragment, and a successful colour set also
                // marks the light as on.
                coloredLightFragment.setSetCallback(cmdSetColourLightEcho);
                isLightOpen = true;
                setLampState();
                break;
            case "B6": // CMD_GET_COLOUR_LIGHT_ECHO
                CMD_GET_COLOUR_LIGHT_ECHO cmd_get_colour_light_echo = (CMD_GET_COLOUR_LIGHT_ECHO) b;
                LogUtil.e("----CMD_GET_COLOUR_LIGHT_ECHO---" + cmd_get_colour_light_echo);
                coloredLightFragment.setGetCallback(cmd_get_colour_light_echo);
                break;
            case "B1": // CMD_GET_COLOUR_LIGHT_CONFIG_ECHO
                CMD_GET_COLOUR_LIGHT_CONFIG_ECHO cmd_get_colour_light_config_echo = (CMD_GET_COLOUR_LIGHT_CONFIG_ECHO) b;
                modelFragment.getConfigCallBack(cmd_get_colour_light_config_echo, false);
                break;
            case "BA": // 设置成功即表示灯已打开
                // The light is marked on only when the reply reports success.
                if (b.isSuccess) {
                    isLightOpen = true;
                    setLampState();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        // Null events or empty names are ignored; otherwise both the stored device and the title
        // are updated.
        if (deviceRenameEvent != null && !TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
            mDeviceDto.setDeviceName(deviceRenameEvent.getDeviceName());
            mTvTitle.setText(deviceRenameEvent.getDeviceName());
        }
    }

    public void getDeviceFunctional() {
        // With no network the fetch is skipped, and a failed request is also ignored, so the
        // database keeps its old values.
        if (!NetUtils.isNetworkConnected()) {
            return;
        }
        String single =  MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        Http.http.createApi(RequestApi.class).getDeviceFunctionalList(single,null)
                .enqueue(new CallBack<DeviceFunctionalInfo>() {
                    @Override
                    public void success(DeviceFunctionalInfo deviceFunctionalInfo) {

                        List<DeviceFunctionalInfo.FunctionalInfo> functionalList = deviceFunctionalInfo.getFunctionalList();
                        if (functionalList != null && !functionalList.isEmpty()) {
                            List<DeviceFunctionalInfo.FunctionalInfo> list = new ArrayList<>();
                            for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : functionalList) {
                                // Entries whose page flag is 1 are collected. An entry with flag
                                // 18 sets the HZ custom flag for this device code.
                                if (functionalInfo.getFunctionalIsPage() == 1) {
                                    list.add(functionalInfo);
                                }
                                if (functionalInfo.getFunctionalIsPage() == 18) {
                                    DBHelper.getInstance().updateHZcustom(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
                                }
                            }
                            // The collected codes are joined with a trailing comma, so codes A and
                            // B give "A,B,".
                            StringBuilder builder = new StringBuilder();
                            for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : list) {
                                builder.append(functionalInfo.getFunctionalCode()).append(",");
                            }
                            // The database is written only when the server returned a non-empty
                            // list.
                            DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), builder.toString());
                        }


                    }

                    @Override
                    public void fail(int code) {
                    }
                });
    }

    public void setLampState() {
        // Brightness is stored as 100 or 0, so a later setLampType reads the same on/off state
        // back.
        mDeviceDto.setLightBrightness(isLightOpen ? 100 : 0);
        setButStatus();
    }


    private void setCurrentTimeToDevice() {
        // 距离1970年1月1号 00:00:00的秒数
        long time = System.currentTimeMillis() / 1000;
        // Seconds since the epoch are narrowed to int before being sent to the device.
        int secondsTime = (int) time ;
        MiniLightBeltClient.getInstance().setDeviceTime(secondsTime);
    }


    /**
     * 是组的话判断是否包含在组内全部mac中
     * 不是组就判断是否为当前mac
     */
    public boolean isCurrentDeviceCallBack(String macAddress) {
        // A group matches any upper-cased member MAC. A single device matches its own MAC,
        // ignoring case.
        if (mDeviceDto.isGroup()) {
            return devicesMacs.contains(macAddress.toUpperCase());
        } else {
            return macAddress.equalsIgnoreCase(mDeviceDto.getDeviceMac());
        }
    }

    public void setButStatus() {
        // The current state is passed to the switch view's dismissLoading.
        butSwitchLoading.dismissLoading(isLightOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMeshDeviceSuccessEvent(AddLoopModeSuccessEvent addLoopModeSuccessEvent) {
        // The result is forwarded to the mode fragment, which initPage must already have created.
        modelFragment.updateAddModeSuccess(addLoopModeSuccessEvent.isAddMoed, addLoopModeSuccessEvent.id, addLoopModeSuccessEvent.switchTimeId, addLoopModeSuccessEvent.baseModeIds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteLoopModeSuccessEvent(DeleteLoopModeSuccessEvent event) {
        modelFragment.deleteModeSuccess(event.id);
    }

    /**
     * Sets the switch display directly without changing isLightOpen.
     */
    public void updateButState(boolean is) {
        butSwitchLoading.dismissLoading(is);
    }


}
