/*
 * Fragment for editing a DIY follow-light scene: a list of color blocks, a brightness bar, a speed
 * bar and a mode chosen from a drop-down chip list. When created it either restores an existing
 * scene, if that scene has nonzero DIY brightness, or fills default color blocks according to the
 * page style. Each onResume sets the mesh node and checks the network, then fetches the room
 * group's devices. It turns them into FollowLightItemInfo entries on a thread-pool thread, and a
 * second request then fetches sort numbers and orders that list by them. The mode field holds a
 * protocol value that setMode or setSwitchStyle derive from the chosen chip position or the saved
 * scene.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.content.Intent;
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
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FollowLightItemInfo;
import cn.welnovel.lhzm.bean.MeshGroupDeviceInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.bean.SigMeshFollowLightInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.dialog.PopChipDialog;
import cn.welnovel.lhzm.event.FollowLightListSizeEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.dialog.AddColorBlockDialog;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLightSigmeshFollowLightAddScenesDIYFragment extends BaseFragment implements View.OnTouchListener {

    private static final String TAG = "DownLightSigmeshFollowLightAddScenesDIYFragment";

    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.seekbarBrig)
    LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.switchSpeed)
    LightBrightnessSeekBarView switchSpeed;
    @BindView(R.id.tv_way)
    TextView tvWay;
    @BindView(R.id.ll_way_more)
    LinearLayout mWayMorel;
    @BindView(R.id.ll_brightness)
    LinearLayout llBrightness;
    @BindView(R.id.sv_content)
    ScrollView scrollView;
    /**
     * Protocol mode value: 205 (0xCD) by default, otherwise set by setMode from the chip position
     * or restored by setSwitchStyle.
     */
    public int mode;
    /**
     * Chip position last chosen. Positions 1 and 2 both map to mode 0xC5, so this value is the
     * only thing that tells their labels apart in setSwitchStyle.
     */
    public int positionMode;
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public AddColorBlockDialog addColorBlockDialog;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public ColorfulPageStyle colorfulPageStyle;
    private CommonLightInfo commonLightInfo;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Set in onDestroy so that setDynamicDefaultColorBlock does nothing once the fragment is gone.
     */
    private boolean isDestroy;
    /**
     * Only addColor does anything. Once the list holds getMaxNum blocks it clears the delete
     * status and shows a toast instead of opening the dialog.
     */
    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
                colorBlockListView.setUnDeleteStatus();
                showToast(R.string.strip045);
                return;
            }

            // The dialog reports back through addColorBlockListener, whose save appends the chosen
            // color to the block list.
            addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, colorfulPageStyle, true, addColorBlockListener);

            // commonLightInfo is set only by the four-argument constructor, so the
            // colorful-support flag is passed to the dialog only when that constructor was used.
            if (commonLightInfo != null) {
                addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
            }

            addColorBlockDialog.show();
        }

        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {

        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {

        }

        @Override
        public void colorClick(ColorInfo colorInfo, View view) {
        }
    };
    /**
     * Only save has an effect. The live rgb, cct and brightness callbacks are empty, so this
     * fragment reacts only once a color is saved.
     */
    private AddColorBlockDialog.AddColorBlockListener addColorBlockListener = new AddColorBlockDialog.AddColorBlockListener() {
        @Override
        public void save(ColorInfo colorInfo) {
            colorBlockListView.addColor(colorInfo);
        }

        @Override
        public void rgbChanged(int rgb) {

        }

        @Override
        public void cctChanged(SeekBar seekBar) {

        }

        @Override
        public void brigChanged(SeekBar seekBar) {

        }

        @Override
        public void rgbStart(int rgb) {

        }

        @Override
        public void cctStart(SeekBar seekBar) {

        }

        @Override
        public void brigStart(SeekBar seekBar) {

        }

        @Override
        public void rgbStop(int rgb) {

        }

        @Override
        public void cctStop(SeekBar seekBar) {

        }

        @Override
        public void brigStop(SeekBar seekBar) {

        }
    };
    /**
     * Reset to an empty list at the start of each fetch, replaced by the built list on a worker
     * thread, then sorted in place by sort number.
     */
    public List<FollowLightItemInfo> followLightItemInfoList;

    /**
     * 最新的列表数量
     */
    private int listSizeNum;


    // 定时器
    private CountDownTimer timer;

    @Override
    protected int getViewId() {
        return R.layout.fragment_followlight_add_diy;
    }

    // The framework recreates the fragment through this constructor after a state restore.
    public DownLightSigmeshFollowLightAddScenesDIYFragment() {
    }

    /**
     * Stores the scene context. mDeviceDto must not be null, because onResume and both requests
     * read it without checks.
     */
    public DownLightSigmeshFollowLightAddScenesDIYFragment(DevicelistInfo.DeviceInfo mDeviceDto
            , CommonLightInfo commonLightInfo, ColorfulPageStyle colorfulPageStyle
            , CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo) {
        this.mDeviceDto = mDeviceDto;
        this.commonLightInfo = commonLightInfo;
        this.colorfulPageStyle = colorfulPageStyle;
        this.mEditScenesInfo = mEditScenesInfo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        scrollView.setNestedScrollingEnabled(false);
        initView();
        // The touch listener is attached after initView has set up the color block list, which
        // onTouch uses on every touch.
        scrollView.setOnTouchListener(this);
    }

    private void initView() {
        colorBlockListView.setColorBlockListener(colorBlockListener);

        // Read before the edit scene is restored, so that setSwitchStyle can choose between the
        // two 0xC5 labels. With the key absent, SPUtils returns -1, which matches neither label.
        positionMode = SPUtils.getInstance().getInt("sigmeshmode6");

        // A saved DIY brightness of 0 counts as no saved DIY data. Such an edit scene falls
        // through to the defaults with mode 205, as if it were new.
        if (mEditScenesInfo != null && mEditScenesInfo.getFollowLightDIYBri() != 0) {
            setEditScenesView(mEditScenesInfo);
            setSwitchStyle(mEditScenesInfo);
        } else {
            mode = 205;
            setDynamicDefaultColorBlock();
        }
    }

    @OnClick({R.id.ll_way_more})
    public void onViewClicked(View view) {
        // Only ll_way_more is handled. It opens the mode chip list.
        switch (view.getId()) {
            case R.id.ll_way_more:
                setMoreDialog();
                break;
        }
    }

    /**
     * Restores speed and brightness, then appends the scene's saved colors to the block list.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        switchSpeed.setProgress(scenesInfo.getFollowLightDIYspped());
        seekbarBrig.setProgress(scenesInfo.getFollowLightDIYBri());

        colorBlockListView.addColorInfos(scenesInfo.getColors());
    }

    /**
     * Maps the stored mode to its label. For 0xC5 the label depends on positionMode: 1 and 2 pick
     * different texts, and any other value leaves tvWay unchanged. A mode outside these six keeps
     * the label unchanged too, while mode still takes that value.
     */
    public void setSwitchStyle(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        LogUtil.e("---setSwitchStyle---" + scenesInfo);

        mode = scenesInfo.getFollowLightDIYMode();
        switch (mode) {
            case 0xCD: // 205
                tvWay.setText(getResources().getString(R.string.downlight078));
                break;
            case 0xC5:  // 197
                if (positionMode == 1) {
                    tvWay.setText(getResources().getString(R.string.downlight079));
                } else if (positionMode == 2) {
                    tvWay.setText(getResources().getString(R.string.downlight080));
                }
                break;
            case 0xD6: // 214
                tvWay.setText(getResources().getString(R.string.downlight081));
                break;
            case 0xC4:  // 196
                tvWay.setText(getResources().getString(R.string.downlight082));
                break;
            case 0xCE: // 206
                tvWay.setText(getResources().getString(R.string.downlight083));
                break;
            case 0xCF: // 207
                tvWay.setText(getResources().getString(R.string.downlight084));

                break;
        }

    }

    /**
     * The seven labels are added in the order that setMode's position cases expect. For example,
     * picking index 3 shows the fourth label and sets mode 0xD6 (214). Reordering this list
     * changes which mode each label sends.
     */
    private void setMoreDialog() {
        List<String> modeList = new ArrayList<>();
        modeList.add(getResources().getString(R.string.downlight078));
        modeList.add(getResources().getString(R.string.downlight079));
        modeList.add(getResources().getString(R.string.downlight080));
        modeList.add(getResources().getString(R.string.downlight081));

        modeList.add(getResources().getString(R.string.downlight082));
        modeList.add(getResources().getString(R.string.downlight083));
        modeList.add(getResources().getString(R.string.downlight084));

        PopChipDialog dialog=new PopChipDialog(mContext, modeList, true);
        dialog.setCallBack(new PopChipDialog.CallBack() {
            @Override
            public void callBack(String string, int position) {
                tvWay.setText(string);
                setMode(position);
                // positionMode is updated after setMode. This class does not write it back to
                // SPUtils.
                positionMode = position;
            }
        });
        dialog.showAsDropDown2(mWayMorel);

    }

    /**
     * Positions outside 0–6 leave mode unchanged. Positions 1 and 2 give the same value 0xC5.
     */
    private void setMode(int position) {
        switch (position) {
            case 0:
                mode = 0xCD;
                break;
            case 1:
            case 2:
                mode = 0xC5;
                break;
            case 3:
                mode = 0xD6; // 214
                break;
            case 4:
                mode = 0xC4;
                break;
            case 5:
                mode = 0xCE;
                break;
            case 6:
                mode = 0xCF;

                break;
        }
    }

    /**
     * 动态设置默认色块
     */
    public void setDynamicDefaultColorBlock() {
        // Returns early once onDestroy has run, when the views may no longer be valid.
        if (isDestroy) {
            return;
        }

        List<ColorInfo> defaultColorBlock = null;
        // With a page style, the brightness and speed bars are not touched. With no style, the RGB
        // defaults are used and both bars are set to 100. A style that matches none of these cases
        // leaves defaultColorBlock null, and that null is what gets passed to addColorInfos.
        if (colorfulPageStyle != null) {
            switch (colorfulPageStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    defaultColorBlock = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    defaultColorBlock = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    break;
                case DYNAMIC_WHITE:
                    defaultColorBlock = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    // White-only blocks hide the whole brightness row.
                    llBrightness.setVisibility(View.GONE);
                    break;
            }
        } else {
            defaultColorBlock = MeshLightUtils.getRGBDefaultColorBlock(mContext);
            seekbarBrig.setProgress(100);
            switchSpeed.setProgress(100);
        }

        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(defaultColorBlock);
        }
    }

    /**
     * 获取已经添加同和房间的灯
     */
    private void getGroupAlreadyAddDevice() {
        showLoading();
        followLightItemInfoList = new ArrayList<>();
        mRequestApi.getRoomGroupAlreadyAddDeviceV2(getRequestVersion()
                , mDeviceDto.getFamilyCode()
                , mDeviceDto.getRoomCode()
                , mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<MeshGroupDeviceInfo>() {
            @Override
            public void success(final MeshGroupDeviceInfo response) {
                // The response is turned into list items on a ThreadPoolManager thread. Each item
                // takes the member device's name, code and sigmesh address, together with the
                // brightness of this fragment's own device, not the member's.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<SameSeriesDeviceInfo.OldDeviceInfo> infoList = response.getDeviceList();
                        List<FollowLightItemInfo> itemList = new ArrayList<>();
                        for (SameSeriesDeviceInfo.OldDeviceInfo info : infoList) {
                            itemList.add(new FollowLightItemInfo(info.getDeviceName()
                                    , info.getDeviceCode(), info.getSigmeshAddress(), mDeviceDto.getLightBrightness()));
                        }
                        // The finished list replaces the field in one assignment, so the field
                        // never points at a half-built list.
                        followLightItemInfoList = itemList;
                        // The sort-number request is started only after the list exists, because
                        // its callback matches the returned sort numbers against these items by
                        // device code.
                        getSigMeshFollowLight();
                    }
                });
            }

            @Override
            public void fail(int error) {
                dismissLoading();
            }
        });
    }

    /**
     * Request version 2 for devices with isCollectInfo set, otherwise 1.
     */
    public int getRequestVersion() {
        return (mDeviceDto.isCollectInfo()) ? 2 : 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getSigMeshFollowLight() {
        mRequestApi.getSigMeshfindDeviceSortNum(mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<SigMeshFollowLightInfo>() {
            @Override
            public void success(final SigMeshFollowLightInfo response) {
                dismissLoading();
                // A null response only dismisses loading. The list stays unsorted and listSizeNum
                // keeps its old value.
                if (response != null) {

                    // For each sort entry, the first item with an equal device code takes its sort
                    // number, and items with no matching entry keep their own. Example: entries
                    // B→1 and A→2 on items [A, B] give A=2 and B=1, which sort to [B, A].
                    List<SigMeshFollowLightInfo.SortNumItem> sortNumList = response.getSortNumList();
                    for (int i = 0; i< sortNumList.size(); i++) {
                        for (FollowLightItemInfo info : followLightItemInfoList) {
                            if (sortNumList.get(i).getDeviceCode().equals(info.getDeviceCode())) {
                                info.setSortNum(sortNumList.get(i).getSortNum());
                                break;
                            }
                        }
                    }

                    // Comparator.comparingInt needs API 24. Below that level the list stays in the
                    // order the server returned.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Collections.sort(followLightItemInfoList, Comparator.comparingInt(FollowLightItemInfo::getSortNum));
                    }

                    listSizeNum = followLightItemInfoList.size();
                    LogUtil.e(TAG + "：" + followLightItemInfoList.toString());
                }
            }

            @Override
            public void fail(int error) {
                dismissLoading();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the scroll view takes the color blocks out of delete mode. Returning false
        // lets the scroll view still handle the gesture.
        colorBlockListView.setUnDeleteStatus();
        return false;
    }


    /**
     * On the offline path this also dismisses loading and shows a toast, so callers only need to
     * check the result.
     */
    public boolean checkNetwork(){
        if (NetUtils.isNetworkConnected()){
            return true;
        }else {
            dismissLoading();
            showToast(R.string.safe448);
        }
        return false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The node is set and the device list fetched again on every resume, so the item list and
        // listSizeNum are rebuilt each time the fragment returns to the foreground.
        SigmeshUtils.setNode(mDeviceDto);
        if (checkNetwork()) {
            getGroupAlreadyAddDevice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setListSize(FollowLightListSizeEvent event) {
        listSizeNum = event.listSize;
    }

}
