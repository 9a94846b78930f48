/*
 * Lets the user build a follow-light effect for a sigmesh down light from colour blocks, a mode, a
 * brightness and a speed, and sends it to the device and its group. On init it restores the last
 * applied setup from the database, or default blocks, then loads the group's members and their
 * sort numbers from the server. It then addresses each member in turn so it learns its position in
 * the chain. "Apply" sends the effect to this device and caches it. "Adjust" repeats the
 * per-member pass and applies when it ends. The fields mode, positionMode, listSizeNum and
 * followLightItemInfoList carry state between these steps.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FollowLightItemInfo;
import cn.welnovel.lhzm.bean.MeshGroupDeviceInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.bean.SigMeshFollowLightInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.dialog.PopChipDialog;
import cn.welnovel.lhzm.event.FollowLightListSizeEvent;
import cn.welnovel.lhzm.event.LightBeltDynamicEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.dialog.AddColorBlockDialog;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLightSigmeshFollowLightDIYFragment extends SigMeshBaseFragment implements View.OnTouchListener {
    private final static String TAG = "DownLightSigmeshFollowLightDIYFragment";
    /**
     * Device this page controls, taken from the application in initView; its code keys the
     * database cache and the saved mode, and its sigmesh address is sent to every member.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public AddColorBlockDialog addColorBlockDialog;
    @BindView(R.id.colorBlockListView)
    ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    ScrollView svContent;

    /**
     * Colour style passed in by the constructor; it picks the default blocks and decides whether
     * each block keeps its own brightness (DYNAMIC_WHITE) or uses the shared brightness bar.
     */
    public ColorfulPageStyle mColorStyle;
    private CommonLightInfo commonLightInfo;

    @BindView(R.id.ll_brightness)
    LinearLayout llBrightness;
    @BindView(R.id.seekbarBrig)
    LightBrightnessSeekBarView seekbarBrig;

    @BindView(R.id.switchSpeed)
    LightBrightnessSeekBarView switchSpeed;

    @BindView(R.id.ll_way_more)
    LinearLayout mWayMorel;
    @BindView(R.id.tv_way)
    TextView tvWay;
    /**
     * Group members in chain order, sorted by sort number once the server replies; null until the
     * member request starts, so "adjust" checks for both null and empty.
     */
    private List<FollowLightItemInfo> followLightItemInfoList;

    /**
     * Chain length sent to each member with its index; set from the sorted member list and
     * overwritten by FollowLightListSizeEvent.
     */
    private int listSizeNum;
    /**
     * Protocol mode byte sent with the effect; positions 1 and 2 of the mode menu both map to
     * 0xC5, so it cannot tell those two apart alone.
     */
    private int mode;
    /**
     * The single running per-member pass; cancelTimer clears it so a new pass or onDestroy stops
     * the old one.
     */
    private CountDownTimer timer;

    // 请求接口
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    /**
     * Index of the chosen entry in the mode menu, saved under "sigmeshmode" plus the device code
     * and used to label 0xC5 as menu entry 1 or 2.
     */
    private int positionMode;

    /**
     * The style is set here rather than read from arguments, so the fragment must be created with
     * this constructor.
     */
    public DownLightSigmeshFollowLightDIYFragment(ColorfulPageStyle colorStyle) {
        this.mColorStyle = colorStyle;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first: showCacheDynamicInfo and the member request both read
        // mDeviceDto and positionMode, which it sets.
        initView();
        showCacheDynamicInfo();

        svContent.setOnTouchListener(this::onTouch);
        svContent.setNestedScrollingEnabled(false);

        // Without a connection the member list stays null, so "adjust" later shows the empty-list
        // toast instead of sending anything.
        if (checkNetwork()) {
            getGroupAlreadyAddDevice();
        }
    }

    private void initView() {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        colorBlockListView.setColorBlockListener(colorBlockListener);

        // Default mode matches menu position 0 in setMode, so an uncached device starts on the
        // first menu entry.
        mode = 0xcd;

        positionMode = SPUtils.getInstance().getInt("sigmeshmode" + mDeviceDto.getDeviceCode());

    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_followlight_diy;
    }

    @OnClick({R.id.but_adjust, R.id.but_apply, R.id.ll_way_more})
    public void onViewClicked(View view) {
        // Both "adjust" and "apply" need a connection; only "apply" needs at least two colour
        // blocks, and only it stores positionMode right away.
        switch (view.getId()) {
            case R.id.but_adjust:
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.safe481);
                    return;
                }
                if(followLightItemInfoList == null || ListUtil.isEmpty(followLightItemInfoList)){
                    showToast(R.string.common_mix_123);
                    return;
                }

                setNode();
                break;
            case R.id.but_apply:

                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.safe481);
                    return;
                }else  if(colorBlockListView == null || colorBlockListView.getColorInfos().size() < 2){
                    showToast(getResources().getString(R.string.strip0022));
                    return;
                }

                showToast(getResources().getString(R.string.downlight069));

                setApply();

                SPUtils.getInstance().put("sigmeshmode" + mDeviceDto.getDeviceCode(), positionMode);
                break;
            case R.id.ll_way_more:
                setMoreDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Addresses this device, sends brightness, speed, mode, chain length (0 with no member list),
     * the colour blocks and positionMode, then caches the same setup for the next visit.
     */
    private void setApply() {
        SigmeshUtils.setNode(mDeviceDto);
        // 点击应用
        SigmeshClient.getInstance().setFollowLight2(seekbarBrig.getProgress(), switchSpeed.getProgress(), mode, followLightItemInfoList == null ? 0 : followLightItemInfoList.size(), colorBlockListView.getColorInfos(),positionMode);

        //重新 选择回自己
        mHandler.postDelayed(() -> {
            // Runs 600 ms after the effect is sent, the same spacing the per-member passes use
            // between nodes; onDestroy removes this callback if the page closes first.
            SigmeshClient.getInstance().setFollowLightDIY();
            ((DownLightSigMeshActivity) getActivity()).switchLight(false,false);
        },600);


        saveFollowLightCache();
    }

    /**
     * Stores the colour blocks followed by one extra record holding mode, block count and speed,
     * which showCacheDynamicInfo later splits back out.
     */
    private void saveFollowLightCache() {
        List<LightBeltDynamicEvent> cacheColorBeans = getCacheColorBeans(colorBlockListView.getColorInfos());
        if (cacheColorBeans != null) {
            cacheColorBeans.add(new LightBeltDynamicEvent(0xB0, mode, colorBlockListView.getColorInfos().size(), switchSpeed.getProgress()));
            saveFollowLightCacheData(cacheColorBeans);
        }
    }


    /**
     * The JSON replaces the follow-light field of this device's common light record; nothing is
     * written for a null list or empty JSON.
     */
    private void saveFollowLightCacheData(List<LightBeltDynamicEvent> dynamicEvents) {
        if (dynamicEvents == null) {
            return;
        }
        Gson gson = new Gson();
        String infosJson = gson.toJson(dynamicEvents);
        if (StringUtil.isEmpty(infosJson)) {
            return;
        }
        DBHelper.getInstance().updateFollowLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), infosJson);
    }

    /**
     * Entries that isColorBlock() rejects go to setSwitchStyle for mode and speed, and the rest
     * rebuild the colour list; with no cached JSON the style's defaults are shown.
     */
    public void showCacheDynamicInfo() {
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getFollowLightInfo())) {
            LogUtil.e("-getDynamicInfo-" + commonLightInfo.getFollowLightInfo());
            Gson gson = new Gson();
            List<LightBeltDynamicEvent> beans = gson.fromJson(commonLightInfo.getFollowLightInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (beans != null) {
                List<LightBeltDynamicEvent> dynamicEventList = new ArrayList<>();
                for (LightBeltDynamicEvent dynamicEvent : beans) {
                    if (!dynamicEvent.isColorBlock()) {
                        setSwitchStyle(dynamicEvent);
                    } else {
                        dynamicEventList.add(dynamicEvent);
                    }
                }
                setColorBlock(dynamicEventList);
            }
        } else {
            setDynamicDefaultColorBlock();
        }
    }

    /**
     * Converts an old mode value to the new one before reading it, then shows the menu label for
     * that mode and restores the speed bar from the stored delay time.
     */
    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---" + event);
        event.oldModeTransformNewMode();
        mode = event.getMode();

        switch (mode) {
            case 0xCD:
                tvWay.setText(getResources().getString(R.string.downlight078));
                break;
            case 0xCE:
                tvWay.setText(getResources().getString(R.string.downlight083));
                break;
            case 0XCF:
                tvWay.setText(getResources().getString(R.string.downlight084));
                break;
            case 0xC4:
                tvWay.setText(getResources().getString(R.string.downlight082));
                break;
            case 0xC5:
                // 0xC5 is shared by menu entries 1 and 2, so the saved positionMode picks the
                // label; any other positionMode leaves the label as it is.
                switch (positionMode) {
                    case 1:
                        tvWay.setText(getResources().getString(R.string.downlight079));
                        break;
                    case 2:
                        tvWay.setText(getResources().getString(R.string.downlight080));
                        break;
                }
                break;
            case 0xD6:
                tvWay.setText(getResources().getString(R.string.downlight081));
                break;
        }

        switchSpeed.setProgress(event.getDelayTime());
    }

    /**
     * isDestroy guards against a cache load landing after the view is gone.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> colorBeans) {
        if (isDestroy) {
            return;
        }
        List<ColorInfo> beans = new ArrayList<>();
        for (LightBeltDynamicEvent event : colorBeans) {
            ColorInfo colorInfo;
            // Cached blocks with red, green and blue all zero are white or colour-temperature
            // blocks: CCT 255 marks white, shown by brightness; any other CCT is shown as that
            // temperature. Example: rgb 0,0,0 with cct 255 and brightness 80 makes a white block
            // at 80.
            if (event.getRed() == 0 && event.getGreen() == 0 && event.getBlue() == 0) {
                if (event.getCct() == 255) {//白光
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, event.getBrightness()), 255, event.getBrightness());
                } else {
                    colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, event.getCct()), event.getCct(), event.getBrightness());
                }
            } else {
                colorInfo = new ColorInfo(ColorUtils.getRgbToColor(event.getRed(), event.getGreen(), event.getBlue()));
            }
            beans.add(colorInfo);
        }
        if (colorBlockListView != null)
        colorBlockListView.addColorInfos(beans);

        // Only the first block's brightness drives the shared bar; the rest are ignored here.
        if (colorBeans.size() > 0) {
            seekbarBrig.setProgress(colorBeans.get(0).getBrightness());
        }
    }

    /**
     * Turns each UI block into a cache record tagged 200 with its list index; RGB blocks
     * (colorType 1) keep their channels and zero CCT, others keep zero RGB and their temperature.
     * Example: red at index 0 with bar at 50 gives (200, 0, 255, 0, 0, 0, 50).
     */
    public List<LightBeltDynamicEvent> getCacheColorBeans(List<ColorInfo> colorInfos) {
        List<LightBeltDynamicEvent> beans = new ArrayList<>();
        for (int i = 0; i < colorInfos.size(); i++) {
            ColorInfo colorInfo = colorInfos.get(i);
            int barProgress;
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                barProgress = colorInfo.brigValue;
            } else {
                barProgress = seekbarBrig.getProgress();
            }
            if (colorInfo.colorType == 1) {
                int r = Color.red(colorInfo.colorValue);
                int g = Color.green(colorInfo.colorValue);
                int b = Color.blue(colorInfo.colorValue);
                beans.add(new LightBeltDynamicEvent(200, i, r, g, b, 0, barProgress));
            } else {
                int cct = colorInfo.tempValue;
                beans.add(new LightBeltDynamicEvent(200, i, 0, 0, 0, cct, barProgress));
            }
        }
        return beans;
    }

    /**
     * Menu order here fixes the position numbers that setMode maps to mode bytes, so entries must
     * stay in step with that switch.
     */
    private void setMoreDialog() {
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.downlight078));
        list.add(getResources().getString(R.string.downlight079));
        list.add(getResources().getString(R.string.downlight080));
        list.add(getResources().getString(R.string.downlight081));
        list.add(getResources().getString(R.string.downlight082));
        list.add(getResources().getString(R.string.downlight083));
        list.add(getResources().getString(R.string.downlight084));


        PopChipDialog dialog = new PopChipDialog(mContext, list, true);
        dialog.setCallBack(new PopChipDialog.CallBack() {
            @Override
            public void callBack(String content, int position) {

                tvWay.setText(content);

                setMode(position);

                // positionMode is only written to SPUtils when "apply" is pressed or "adjust"
                // finishes, so a choice that is never applied is lost on the next load.
                positionMode = position;

            }

        });
        dialog.showAsDropDown2(mWayMorel);
    }

    /**
     * Positions outside 0 to 6 leave mode unchanged.
     */
    private void setMode(int position) {
        switch (position) { // 模式选择改变
            case 0:
                mode = 0xcd;
                break;
            case 1:
                mode = 0xc5;
                break;
            case 2:
                mode = 0xc5;
                break;
            case 3:
                mode = 0xd6;
                break;
            case 4:
                mode = 0xc4;
                break;
            case 5:
                mode = 0xce;
                break;
            case 6:
                mode = 0xcf;
                break;
        }
    }

    /**
     * A null style falls back to RGB defaults; DYNAMIC_WHITE hides the shared brightness row
     * because white blocks carry their own brightness.
     */
    public void setDynamicDefaultColorBlock() {
        if (isDestroy) {
            return;
        }

        List<ColorInfo> defaultColorBlocks = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                    defaultColorBlocks = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    defaultColorBlocks = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    break;
                case DYNAMIC_WHITE:
                    defaultColorBlocks = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    llBrightness.setVisibility(View.GONE);
                    break;
            }
        } else {
            defaultColorBlocks = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if (colorBlockListView != null)
        colorBlockListView.addColorInfos(defaultColorBlocks);
    }

    /**
     * Fetches the room group's devices, then chains getSigMeshFollowLight; the loading dialog
     * stays up until that second request succeeds or either request fails.
     */
    private void getGroupAlreadyAddDevice() {
        showLoading();
        followLightItemInfoList = new ArrayList<>();
        mRequestApi.getRoomGroupAlreadyAddDeviceV2(getRequestVersion(), mDeviceDto.getFamilyCode(),
                mDeviceDto.getRoomCode(), mDeviceDto.getSmallGroupCode())
                .enqueue(new CallBack<MeshGroupDeviceInfo>() {
                    @Override
                    public void success(final MeshGroupDeviceInfo response) {
                        // The member list is built off the main thread; the follow-up request and
                        // the timer hop back through their own callbacks and runOnUiThread.
                        ThreadPoolManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                for (SameSeriesDeviceInfo.OldDeviceInfo oldInfo : response.getDeviceList()) {
                                    // Every member starts with this device's brightness; sort
                                    // numbers are filled in by the next request.
                                    followLightItemInfoList.add(new FollowLightItemInfo(oldInfo.getDeviceName(),
                                            oldInfo.getDeviceCode(), oldInfo.getSigmeshAddress(), mDeviceDto.getLightBrightness()));
                                }

                                getSigMeshFollowLight();
                            }
                        });

                    }

                    @Override
                    public void fail(int errorCode) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Devices with collect info use version 2 of the group-device request, all others version 1.
     */
    public int getRequestVersion() {
        return mDeviceDto.isCollectInfo() ? 2 : 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Copies each server sort number onto the member with the same device code, sorts members
     * ascending by it, and records the chain length.
     */
    private void getSigMeshFollowLight() {
        mRequestApi.getSigMeshfindDeviceSortNum(mDeviceDto.getSmallGroupCode()).
                enqueue(new CallBack<SigMeshFollowLightInfo>() {
                    @Override
                    public void success(SigMeshFollowLightInfo response) {
                        dismissLoading();
                        if (response != null) {
                            List<SigMeshFollowLightInfo.SortNumItem> list = response.getSortNumList();
                            for (int i = 0; i < list.size(); i++) {
                                for (FollowLightItemInfo info : followLightItemInfoList) {
                                    if (list.get(i).getDeviceCode().equals(info.getDeviceCode())) {
                                        info.setSortNum(list.get(i).getSortNum());
                                        break;
                                    }
                                }
                            }
                            // On devices below API 24 the list is not sorted and keeps the
                            // server's device order.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Collections.sort(followLightItemInfoList, Comparator.comparingInt(FollowLightItemInfo::getSortNum));
                            }
                            listSizeNum = followLightItemInfoList.size();
                            LogUtil.e(TAG + "：" + followLightItemInfoList.toString());
                        }


                        // Called even when the response is null, so members may be addressed with
                        // sort numbers the server never set.
                        setNodeFirst();


                    }

                    @Override
                    public void fail(int errorCode) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Sends each member its zero-based position (sortNum minus 1) and the chain length, one member
     * per 600 ms tick. Example: three members give an 1800 ms timer.
     */
    private void setNodeFirst() {
        if (ListUtil.isEmpty(followLightItemInfoList)) {
            return;
        }

        int totalCountDownTime = (int) (followLightItemInfoList.size() * 0.6 * 1000);

        // CountDownTimer posts through the looper of the thread that builds it, and this method is
        // reached from a thread-pool thread, so it is built on the UI thread.
        mContext.runOnUiThread(() -> {
            timer = new CountDownTimer(totalCountDownTime, 600) {
                int currentIndex = 0;

                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.e("CountDownTimer", "onTick: " + millisUntilFinished);
                    // If ticks outlast the list, the extra tick ends the pass at once.
                    if (currentIndex < followLightItemInfoList.size()) {
                        LogUtil.e(TAG + "---setNode---", "名字：" + followLightItemInfoList.get(currentIndex).getDeviceName()
                                + "，当前下标：" + followLightItemInfoList.get(currentIndex).getSortNum());
                        SigmeshUtils.setNode(followLightItemInfoList.get(currentIndex).getSigmeshAddr());

                        SigmeshClient.getInstance().setFollowLight(mDeviceDto.getSigmeshAddress(),
                                followLightItemInfoList.get(currentIndex).getSortNum() - 1, listSizeNum);
                        currentIndex++;
                    } else {
                        onFinish();
                        cancelTimer();
                    }
                }

                @Override
                public void onFinish() {
                    LogUtil.e("CountDownTimer", "onFinish");
                    cancelTimer();
                }
            };
            timer.start();
        });
    }

    /**
     * Same per-member pass as setNodeFirst, but started by the user: it shows a loading dialog for
     * the pass's length and replaces any pass still running.
     */
    public void setNode() {
        if (ListUtil.isEmpty(followLightItemInfoList)) {
            return;
        }
        showLoading((long) ((followLightItemInfoList.size() * 0.6) * 1000));
        showToast(getResources().getString(R.string.downlight070));

        int totalCountDownTime = (int) (followLightItemInfoList.size() * 0.6 * 1000);

        mContext.runOnUiThread(() -> {
            // Stops a pass started by setNodeFirst or an earlier "adjust" so two timers never
            // address nodes at once.
            cancelTimer();
            timer = new CountDownTimer(totalCountDownTime, 600) {
                int currentIndex = 0;

                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.e("CountDownTimer", "onTick: " + millisUntilFinished);
                    if (currentIndex < followLightItemInfoList.size()) {
                        LogUtil.e(TAG + "---setNode---", "名字：" + followLightItemInfoList.get(currentIndex).getDeviceName()
                                + "，当前下标：" + followLightItemInfoList.get(currentIndex).getSortNum());
                        SigmeshUtils.setNode(followLightItemInfoList.get(currentIndex).getSigmeshAddr());

                        SigmeshClient.getInstance().setFollowLight(mDeviceDto.getSigmeshAddress(),
                                followLightItemInfoList.get(currentIndex).getSortNum() - 1, listSizeNum);
                        currentIndex++;
                    } else {
                        onFinish();
                        cancelTimer();
                    }
                }

                @Override
                public void onFinish() {
                    LogUtil.e("CountDownTimer", "onFinish");

                    // After the last member, control returns to this device and the current effect
                    // is applied, so "adjust" also saves positionMode.
                    dismissLoading();

                    // 重新选回当前设备
                    SigmeshUtils.setNode(mDeviceDto);

                    setApply();
                    SPUtils.getInstance().put("sigmeshmode" + mDeviceDto.getDeviceCode(), positionMode);

                    ((DownLightSigMeshActivity) getActivity()).switchLight(false,false);

                    cancelTimer();
                }
            };
            timer.start();
        });
    }

    /**
     * Safe to call from the timer's own callbacks; nulling the field lets the next pass start
     * fresh.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes leave another node addressed, so returning to the page addresses this device
        // again.
        SigmeshUtils.setNode(mDeviceDto);
    }

    @Override
    public void onDestroy() {
        // Stops a running pass and the delayed apply callback so neither acts on a destroyed
        // fragment.
        cancelTimer();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {

        @Override
        public void addColor() {
            // Adding stops at the list's maximum; the dialog adds the chosen block through
            // addColorBlockListener.save.
            if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
                colorBlockListView.setUnDeleteStatus();
                showToast(R.string.strip045);
            } else {
                addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, addColorBlockListener);
                if (commonLightInfo != null) {
                    // The light's own record decides whether the dialog offers full colour;
                    // without a record the dialog keeps its default.
                    addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
                }
                addColorBlockDialog.show();
            }
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {
        }

        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {

        }

        @Override
        public void colorClick(ColorInfo colorInfo, View caller) {

        }

    };

    private AddColorBlockDialog.AddColorBlockListener addColorBlockListener = new AddColorBlockDialog.AddColorBlockListener() {
        @Override
        public void save( ColorInfo colorInfo) {
            colorBlockListView.addColor(colorInfo);
        }

        @Override
        public void rgbStart(int color) {

        }

        @Override
        public void rgbStop(int color) {

        }

        @Override
        public void rgbChanged(int color) {

        }

        @Override
        public void cctStart(SeekBar seekBar) {

        }

        @Override
        public void cctStop(SeekBar seekBar) {

        }

        @Override
        public void cctChanged(SeekBar seekBar) {

        }

        @Override
        public void brigStart(SeekBar seekBar) {

        }

        @Override
        public void brigStop(SeekBar seekBar) {

        }

        @Override
        public void brigChanged(SeekBar seekBar) {

        }
    };

    /**
     * Shows a toast and closes any loading dialog when offline, so init skips the member requests.
     */
    public boolean checkNetwork() {
        if (NetUtils.isNetworkConnected()) {
            return true;
        } else {
            dismissLoading();
            showToast(R.string.safe448);
            return false;
        }
    }

    /**
     * The chain length can be changed from elsewhere through EventBus; the new value is used by
     * the next pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setListSize( FollowLightListSizeEvent event) {
        this.listSizeNum = event.listSize;
    }

}
