/*
 * Binds the rows of a draggable, multi-type home device list and sends the on/off commands fired
 * from those rows. convert reads each item's DeviceInfo and hands the holder to one of four
 * binders chosen by view type; the binders set name, room, logo, delete icon, offline tag and
 * switch state. A switch tap in a light row goes to meshSwitchBut, which picks one transport
 * client by connect model, product type and series; a tap in a socket row goes to socketSwitchBut.
 * The static showDeleteImg flag is shared by every binder and by every instance, and while it is
 * set the switches ignore clicks. The Handler given to the constructor runs the delayed timeout,
 * loading and redraw callbacks.
 */
package cn.welnovel.lhzm.adapter.home;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigMeshBack;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.GlideKeyUrl;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.HomeCacheUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.SwitchButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;

public class BaseDeviceListAdapter extends BaseDeviceListDragMultiItemAdapter<DeviceListMultipleItem, BaseViewHolder> {

    private static final String TAG = BaseDeviceListAdapter.class.getSimpleName();
    /**
     * When true, binders show the room name (all-devices list); when false, they hide it, and mesh
     * rows show the gateway mark in iv_gw instead.
     */
    private boolean mIsAllDevice;
    /**
     * The same list handed to the parent adapter; the delayed sigmesh group update walks it to
     * change member rows.
     */
    private List<DeviceListMultipleItem> items;
    /**
     * Only compared with SINGLE_COLUMN in setSaveLightView; any other value takes the two-column
     * branch.
     */
    private int type;
    private BaseActivity mActivity;
    public static int SINGLE_COLUMN = 0;
    public static int TWO_COLUMNS = 1;
    /**
     * 松开手指以后是否显示删除图标
     */
    private static boolean showDeleteImg = false;

    /**
     * Used for the delayed loading, timeout and redraw callbacks; it must be non-null before a
     * Wicom or sigmesh switch is tapped.
     */
    public Handler mHandler;

    /**
     * @param isAllDevice 是否是全部设备列表
     * @param type        设备显示，单列显示还是双列显示 0是单列 1是双列
     */
    public BaseDeviceListAdapter(List<DeviceListMultipleItem> data, BaseActivity baseActivity, boolean isAllDevice, int type, Handler handler) {
        super(data);
        mActivity = baseActivity;
        this.items = data;
        this.mIsAllDevice = isAllDevice;
        this.type = type;
        this.mHandler = handler;
    }

    /**
     * 设置显示或隐藏删除图标
     */
    public void setShowDeleteImg(boolean show) {
        // The flag is static, so it changes the state seen by every instance, but only this
        // adapter is redrawn here; a rebind shows or hides the delete icons and sets switch
        // clickability.
        showDeleteImg = show;
        notifyDataSetChanged();
    }

    /**
     * 是否显示删除图标
     */
    public boolean getShowDeleteImg() {
        return showDeleteImg;
    }

    /**
     * Dispatches on the holder's view type: 3 and 5 both go to the mesh binder, 6, 2 and 4 to
     * their own binders, and any other type binds nothing. An item with no DeviceInfo returns
     * early, so its holder keeps whatever the recycled view last showed.
     */
    @Override
    protected void convert(final BaseViewHolder holder, DeviceListMultipleItem item) {
        DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();

        if (deviceInfo == null) {
            return;
        }

        // While the cache's timeout flag is set, each bound device has its virtual online mark
        // cleared before any binder reads it.
        if (HomeCacheUtil.getInstance().isVirtualOnLineTimeout) {
            deviceInfo.setVirtualOnLine(false);
        }

        switch (holder.getItemViewType()) {
            case 3:
            case 5:
                setMeshLightView(holder, deviceInfo);
                break;
            case 6:
                setGatewayView(holder, deviceInfo);
                break;

            case 2:
                setSaveLightView(holder, deviceInfo);
                break;

            case 4:
                setSmartSocketView(holder, deviceInfo);
                break;
        }
    }

    /**
     * 智能灯泡 / 假电池
     */
    private void setSaveLightView(BaseViewHolder holder, DevicelistInfo.DeviceInfo deviceInfo) {
        boolean isOnline = deviceInfo.isOnline();

        ImageView delImg = holder.getView(R.id.iv_delete_device);
        if (showDeleteImg) {
            delImg.setVisibility(View.VISIBLE);
        } else {
            delImg.setVisibility(View.GONE);
        }

        TextView text = holder.getView(R.id.tv_device_name);
        text.setText(deviceInfo.getDeviceName());
        // Online names use the darker color and offline names the grey one; this rule is repeated
        // in every binder.
        text.setTextColor(mContext.getResources().getColor(isOnline ? R.color.color_333333 : R.color.color_999999));

        TextView tvRoom = holder.getView(R.id.tv_room_name);
        holder.setText(R.id.tv_device_name, deviceInfo.getDeviceName());
        holder.setVisible(R.id.iv_vip, deviceInfo.getUserBuyOrder() == 1);

        if (mIsAllDevice) {
            tvRoom.setVisibility(View.VISIBLE);
            tvRoom.setText(deviceInfo.getRoomName());
        } else {
            tvRoom.setVisibility(View.GONE);
        }
        ImageView ivIcon = holder.getView(R.id.iv_pic_pre);

        // A non-empty cached media file takes the place of the server logo; a null, missing or
        // zero-length file falls back to the logo, and with an empty logo the icon keeps its
        // previous image.
        File file = Constant.getMediaCacheFile(deviceInfo.getDeviceUiid());
        if (file == null || !file.exists() || file.length() <= 0) {
            ivIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(deviceInfo.getLogo())) {
                setImageView(deviceInfo.getLogo(), ivIcon);
            }
        } else {
            // In single-column mode the drawable is decoded from the path on the calling thread
            // and set, but the icon is hidden; two-column mode shows it and loads through Glide.
            if (type == BaseDeviceListAdapter.SINGLE_COLUMN) {
                ivIcon.setVisibility(View.GONE);
                Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
                ivIcon.setImageDrawable(drawable);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                Logger.d("--file = " + file.getPath());
                setSaveLightImageView(file, ivIcon);
            }
        }
        // In this library setGone with true makes the view visible and false sets it GONE, so the
        // unread dot shows only when the unread video count is above zero.
        holder.setGone(R.id.spot, deviceInfo.getDeviceVideoUnread() > 0);
        holder.addOnClickListener(R.id.iv_play);

        //显示离线效果
        holder.setVisible(R.id.tv_offline, isOnline ? false : true);
        holder.addOnClickListener(R.id.iv_delete_device);
    }

    /**
     * 电池灯的缓存图片
     */
    private void setSaveLightImageView(File file, ImageView ivIcon) {
        // Loads with the application context, so the request is not tied to an activity's
        // lifecycle; the placeholder stays until the file decodes.
        Glide.with(MyApplication.getApp()).load(file).placeholder(R.mipmap.icon_device_list_bitmap)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .dontAnimate()
                .into(ivIcon);
    }


    private void setImageView(String url, ImageView imageView) {
        // The logo URL is wrapped in GlideKeyUrl before loading, with the same placeholder, disk
        // strategy and no animation as the cached-file loader.
        GlideKeyUrl glideKeyUrl = new GlideKeyUrl(url);
        Glide.with(MyApplication.getApp())
                .load(glideKeyUrl)
                .placeholder(R.mipmap.icon_device_list_bitmap)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .dontAnimate()
                .into(imageView);

    }

    /**
     * mesh灯/mesh灯群组
     */
    private void setMeshLightView(BaseViewHolder holder, DevicelistInfo.DeviceInfo deviceInfo) {

        // A device counts as online if it reports online or if MeshLightUtils treats it as always
        // online; this drives the name color, switch visibility and offline label.
        boolean isOnline = (deviceInfo.isOnline() || MeshLightUtils.isAlwaysOnlineMeshDevice(deviceInfo)) ? true : false;

        ImageView deleteImg = holder.getView(R.id.iv_delete_device);

        if (showDeleteImg) {
            deleteImg.setVisibility(View.VISIBLE);
        } else {
            deleteImg.setVisibility(View.GONE);
        }

        TextView text = holder.getView(R.id.tv_device_name);
        text.setText(deviceInfo.getDeviceName());
        text.setTextColor(mContext.getResources().getColor(isOnline ? R.color.color_333333 : R.color.color_999999));

        //是否需要显示网关的,新mesh灯以及普通灯可能不需要显示网关
        boolean isShowGate = HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel());

        TextView tvRoom = holder.getView(R.id.tv_room_name);
        if (mIsAllDevice) {
            // In the all-devices list the gateway mark is drawn as the right-hand drawable of the
            // room name and iv_gw is hidden; in a room list iv_gw shows it instead.
            tvRoom.setCompoundDrawablesWithIntrinsicBounds(null, null, isShowGate ? mContext.getResources().getDrawable(R.mipmap.icon_device_gateway) : null, null);
            tvRoom.setVisibility(View.VISIBLE);
            tvRoom.setText(deviceInfo.getRoomName());
            holder.setVisible(R.id.iv_gw, false);
        } else {
            tvRoom.setVisibility(View.GONE);

            holder.setVisible(R.id.iv_gw, isShowGate ? true : false);
        }

        SwitchButton switchBtn = holder.getView(R.id.switch_btn);

        int productType = deviceInfo.getProductType();

        int seriesCategory = deviceInfo.getSeriesCategory();


        if (deviceInfo.isGroup()) {
            //mesh群组
            holder.setGone(R.id.tv_online_device_number, true);
            holder.setGone(R.id.iv_device_group, false);

            int offLine;
            if (MeshLightUtils.isAlwaysOnlineMeshDevice(deviceInfo)) {
                // For always-online groups every member is counted as online. Example: 4 members
                // reporting 1 online shows 4/4; a reported 6 of 4 is clamped to 4 on the next
                // line.
                offLine = deviceInfo.getGroupDeviceNum();
            } else {
                offLine = deviceInfo.getOnLineDeviceNum();
            }

            int groupDeviceNum = deviceInfo.getGroupDeviceNum();
            offLine = offLine > groupDeviceNum ? groupDeviceNum : offLine;
            holder.setText(R.id.tv_online_device_number, StringUtil.getFromHtmlString(String.format(mContext.getResources().getString(R.string.common_frame_1001), offLine, groupDeviceNum)));

            if (HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
                // Wicom lights take their switch state from a local cache, keyed by the small
                // group code for groups and by the device code for single devices.
                switchBtn.dismissLoading(MeshLightUtils.getDeviceCacheState(deviceInfo.getSmallGroupCode()));
            } else {
                if (!deviceInfo.isOnline()) {
                    //标识为离线，性能考虑，所以不重复判断了
                    switchBtn.dismissLoading(false);
                } else {
                    // For other groups, an offline group shows off, otherwise any brightness above
                    // 0 shows on.
                    switchBtn.dismissLoading(deviceInfo.getLightBrightness() > 0 ? true : false);
                }
            }
        } else {
            // For a single device the member count is hidden; the call after the switch logic
            // makes the group tag visible only for the listed product types, and calls equals on
            // getCustomizedCode for type 8, so that code must be non-null there.
            holder.setGone(R.id.tv_online_device_number, false);
            holder.setGone(R.id.iv_device_group, true);

            if (HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
                switchBtn.dismissLoading(MeshLightUtils.getDeviceCacheState(deviceInfo.getDeviceCode()));
            } else {
                // A single device shows off only when it is offline and its gateway is neither
                // online nor treated as always online; otherwise brightness above 0 means on.
                if (!deviceInfo.isDeviceOnLine() && !(deviceInfo.isGatewayOnLine() | MeshLightUtils.isAlwaysOnlineMeshDevice(deviceInfo))) {
                    //标识为离线，性能考虑，所以不重复判断了
                    switchBtn.dismissLoading(false);
                } else {
                    switchBtn.dismissLoading(deviceInfo.getLightBrightness() > 0 ? true : false);
                }
            }

            //不显示群组标签
            holder.setGone(R.id.iv_device_group,
                    productType == 2 ||
                            productType == 11 ||
                            productType == 5 ||
                            productType == 4 ||  //直接能控制
                            productType == 21 || //遥控器
                            productType == 20 || //遥控器
                            productType == 19 || //遥控器
                            productType == 18 || //遥控器
                            (productType == 8 && !deviceInfo.getCustomizedCode().equals("1")) ||  //旧款插座
                            productType == 9 ||  //电量插座
                            productType == 10 ||//风扇
                            productType == 12 || //风扇
                            (productType == 1 && seriesCategory == 3) ||
                            (productType == 1 && seriesCategory == 32) ||
                            productType == 16);
        }
        ImageView imgLight = holder.getView(R.id.iv_mesh_light);

        if (!TextUtils.isEmpty(deviceInfo.getLogo())) {
            setImageView(deviceInfo.getLogo(), imgLight);
        }

        // The switch is shown only for types not treated as remotes by HomeUtil and in the listed
        // set, and then only while online; the offline label uses the same type rule.
        boolean isVisibleBtn = (!HomeUtil.isRemote(productType) &&
                (productType == 2 ||
                        productType == 4 ||
                        productType == 21 ||
                        productType == 20 ||
                        productType == 19 ||
                        productType == 9 ||
                        productType == 11 ||
                        productType == 8 ||
                        productType == 18)) ? true : false;

        holder.setVisible(R.id.switch_btn, isVisibleBtn && isOnline);

        // The listener is replaced on each bind, so a recycled row always acts on its current
        // item; a tap during loading is dropped so a pending toggle is not sent twice.
        switchBtn.setOnClickListener(v -> {
            if (switchBtn.isLoading()) {
                return;
            }

            meshSwitchBut(deviceInfo, switchBtn);
        });

        //需要拖动的时候，不可以点击
        if (!showDeleteImg) {
            // When delete icons are shown the list is in drag mode, so switch taps are turned off.
            switchBtn.setClickable(true);
        } else {
            switchBtn.setClickable(false);
        }

        holder.addOnClickListener(R.id.iv_device_group);
        holder.addOnClickListener(R.id.tv_online_device_number);
        holder.addOnClickListener(R.id.iv_delete_device);

        // A group with no online members has its device and gateway flags cleared after binding,
        // so later taps and binds see it as offline.
        if (deviceInfo.isGroup() && deviceInfo.getOnLineDeviceNum() == 0) {
            deviceInfo.setDeviceOnLine(false);
            deviceInfo.setGatewayOnLine(false);
        }

        //显示离线效果
        holder.setVisible(R.id.tv_offline, isVisibleBtn && !isOnline);
    }

    /**
     * mesh设备的灯开关
     */
    private void meshSwitchBut(DevicelistInfo.DeviceInfo devbean, SwitchButton switchBtn) {

        //重置sig的设备信息
        SigmeshClient.getInstance().onSwitchSigmeshDeviceInfo = null;
        // Both static handles are cleared on every tap, even when the checks below stop the
        // toggle.
        DownLightWIComClient.mDeviceInfo = null;

        // Returns before any loading state shows when HomeUtil refuses control of this device.
        if (!HomeUtil.isControllable(devbean, mActivity)) {
            return;
        }

        // Refuses with a toast only when device, gateway and the always-online rule all say
        // offline.
        if (!devbean.isDeviceOnLine() && !devbean.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(devbean)) {
            mActivity.showToast(R.string.common_mix_142);
            return;
        }

        // Branches are tried in this order and the first match wins, so a device matching several
        // checks goes to the earliest one.
        if (HomeUtil.isWiFiLamp(devbean.getConnectModel())) {
            LogUtil.e("meshSwitchBut isWiFiLamp");
            // Nothing in this branch clears the loading state; it ends when the row is next bound
            // and dismissLoading runs.
            switchBtn.showLoading();

            String type = "";

            // The command is the reverse of the current state: brightness 30 sends "off",
            // brightness 0 sends "on".
            if (devbean.getLightBrightness() > 0) {
                //关闭灯
                type = "off";
            } else {
                //打开灯
                type = "on";
            }
            // The countdown object only carries the on/off type to the shadow update.
            WiFiLightCountdown countdown = new WiFiLightCountdown();
            countdown.setType(type);
            WiFiLightManager.getInstance().switchDeviceShadow(devbean, countdown);

        }
        else if (HomeUtil.isWicomLamp(devbean.getConnectModel())) {
            //wicom 射频天花灯

            LogUtil.e("meshSwitchBut isWicomLamp");

            switchBtn.showLoading();

            // The cached state is flipped at once and the new value stored, so a fast second tap
            // reads it. Example: cached true sends off, stores false, and after 1 s the switch
            // shows off.
            boolean isOpen = MeshLightUtils.getDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(devbean));
            DownLightWIComClient.getInstance().switchLight(devbean.getDeviceMac(), !isOpen);
            MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(devbean), !isOpen);

            mHandler.postDelayed(() -> {
                switchBtn.dismissLoading(!isOpen);
            }, 1000);
        }
        //sigmesh或者sigmesh追光灯
        else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(devbean.getConnectModel())) {

            LogUtil.e("meshSwitchBut isSigmeshOrSigmeshWifiLamp");

            switchBtn.showLoading();

            //为true是灯泡开启，false为灯泡是关闭
            boolean switchOpen = devbean.getLightBrightness() > 0 ? true : false;

            // switchLight takes no device argument, so the node is set from devbean first.
            SigmeshUtils.setNode(devbean);

            SigmeshClient.getInstance().switchLight(!switchOpen);

            //超时后按离线处理
            long delay;
            // Timeout before the device is treated as offline: 5000 ms with a direct node
            // connection, 8000 ms otherwise.
            if (SigMeshBack.getInstance().isSigmeshNodeConnSuccess) {
                //直连的话，时间可以改短一点
                delay = 5000;
            } else {
                delay = 8000;
            }

            // Casts the host to MainActivity, so this branch needs that activity or it throws
            // ClassCastException; the runnable marks the device offline and shows a toast.
            Runnable runnable = () -> {
                ((MainActivity) mActivity).onSwitchDeviceOffline(devbean);
                mActivity.showToast(R.string.mesh_upgrade034);
            };

            // The same runnable object is posted here and passed to onSwitchDeviceAction, so the
            // caller holds a reference to this exact timeout.
            mHandler.postDelayed(runnable, delay);

            String code = null;

            // For a group the code comes from SigmeshUtils.groupOnlineDeviceInfo when that is set,
            // else from the group's own code; a single light uses its own code.
            if (devbean.isGroup()) {
                if (SigmeshUtils.groupOnlineDeviceInfo != null) {
                    //mesh群组
                    code = SigmeshUtils.groupOnlineDeviceInfo.getDeviceCode();
                } else {
                    code = devbean.getDeviceCode();
                }
            } else {
                //mesh单个灯
                code = devbean.getDeviceCode();
            }
            ((MainActivity) mActivity).onSwitchDeviceAction(code, runnable);

            // Without a direct node connection, the new brightness is set locally (0 or 100) so
            // the row flips at once. After 1 s, sigmesh members of a tapped group get the same
            // value and the list is redrawn. Items without a DeviceInfo are skipped, as in convert.
            if (!SigMeshBack.getInstance().isSigmeshNodeConnSuccess) {
                //本地避免网络延迟，直接更新亮度状态

                devbean.setLightBrightness(switchOpen ? 0 : 100);
                // Copy read by the delayed runnable when it sets member brightness.
                boolean finalSwitchOpen = switchOpen;

                Runnable notifyRunnable = () -> {

                    if (devbean.isGroup()) {
                        for (DeviceListMultipleItem item : items) {
                            DevicelistInfo.DeviceInfo info = item.getDeviceInfo();

                            if (info == null || info.isGroup()) {
                                continue;
                            }

                            if (HomeUtil.isSigmeshOrSigmeshWifiLamp(info.getConnectModel()) && HomeUtil.isDeviceWithinGroup(devbean.getSmallGroupCode(), info)) {
                                info.setLightBrightness(finalSwitchOpen ? 0 : 100);
                            }
                        }
                    }

                    // Redraws every row, which also dismisses the switch loading through the
                    // binders.
                    notifyDataSetChanged();
                };

                mHandler.postDelayed(notifyRunnable, 1000);
            }
        } else if (HomeUtil.isProLamp(devbean.getProductType(), devbean.getSeriesCategory())) {
            LogUtil.e("meshSwitchBut isProLamp");

            switchBtn.showLoading();

            // The lamp type is set before the destinations and the switch command that follow.
            MiniLightBeltClient.setLampType(ProType.PRO);

            if (devbean.isGroup()) {
                // A group is addressed by the MAC list HomeUtil finds for its small group code; a
                // single device by its own MAC, both with the main user code.
                MiniLightBeltClient.getInstance().setDsts(HomeUtil.getMacsByGroupcode(devbean.getSmallGroupCode()), devbean.getMainUserCode());
            } else {
                MiniLightBeltClient.getInstance().setDst(devbean.getDeviceMac(), devbean.getMainUserCode());
            }
            // Brightness 0 sends true (turn on); any brightness above 0 sends false.
            MiniLightBeltClient.getInstance().setSwitchLight(devbean.getLightBrightness() == 0);
        } else {
            LogUtil.e("meshSwitchBut isTelink");

            switchBtn.showLoading();

            //为true是灯泡开启，false为灯泡是关闭
            if (devbean.getLightBrightness() > 0) {
                // The mesh address must parse as a decimal int, or parseInt throws
                // NumberFormatException; both online flags are passed along with it.
                CommonLightClient.getInstance().closeLight(Integer.parseInt(devbean.getMeshAddress()), devbean.isDeviceOnLine(), devbean.isGatewayOnLine());
            } else {
                CommonLightClient.getInstance().openLight(Integer.parseInt(devbean.getMeshAddress()), devbean.isDeviceOnLine(), devbean.isGatewayOnLine());
            }
        }
    }

    /**
     * Binds a socket row: the switch shows brightness above 0 as on and is removed (GONE) when
     * offline, while the offline label uses INVISIBLE.
     */
    private void setSmartSocketView(BaseViewHolder holder, DevicelistInfo.DeviceInfo deviceInfo) {
        boolean isOnline = deviceInfo.isOnline();
        holder.setText(R.id.tv_device_name, deviceInfo.getDeviceName());
        if (mIsAllDevice) {
            holder.setVisible(R.id.tv_room_name, true);
            holder.setText(R.id.tv_room_name, deviceInfo.getRoomName());
        } else {
            holder.setVisible(R.id.tv_room_name, false);
        }
        ImageView delImg = holder.getView(R.id.iv_delete_device);
        if (showDeleteImg) {
            delImg.setVisibility(View.VISIBLE);
        } else {
            delImg.setVisibility(View.GONE);
        }

        TextView text = holder.getView(R.id.tv_device_name);
        text.setText(deviceInfo.getDeviceName());
        text.setTextColor(mContext.getResources().getColor(isOnline ? R.color.color_333333 : R.color.color_999999));

        ImageView curtainImg = holder.getView(R.id.iv_main_socket);
        if (!TextUtils.isEmpty(deviceInfo.getLogo())) {
            setImageView(deviceInfo.getLogo(), curtainImg);
        }
        SwitchButton switchBtn = holder.getView(R.id.switch_btn);
        switchBtn.dismissLoading(deviceInfo.getLightBrightness() > 0 ? true : false);
        switchBtn.setOnClickListener(v -> {
            Logger.d("BaseDeviceListAdapter----SwitchButton-----");

            if (switchBtn.isLoading()) {
                return;
            }

            socketSwitchBut(deviceInfo, switchBtn);
        });

        //需要拖动的时候，不可以点击
        if (!showDeleteImg) {
            switchBtn.setClickable(true);
        } else {
            switchBtn.setClickable(false);
        }
        switchBtn.setVisibility(isOnline ? View.VISIBLE : View.GONE);

        holder.setVisible(R.id.tv_offline, isOnline ? false : true);
        holder.addOnClickListener(R.id.iv_delete_device);
    }

    /**
     * mesh设备的智能插座开关
     */
    private void socketSwitchBut(DevicelistInfo.DeviceInfo devbean, SwitchButton switchBtn) {

        if (!HomeUtil.isControllable(devbean, mActivity)) {
            return;
        }

        // Unlike the mesh path, only the device's own online flag is checked here; gateway and
        // always-online rules are ignored.
        if (!devbean.isDeviceOnLine()) {
            mActivity.showToast(R.string.common_mix_142);
            return;
        }

        // An update status of 1 stops the toggle with its own toast before any loading state
        // shows.
        if (devbean.getUpdateStatus() == 1) {
            mActivity.showToast(R.string.strip095);
            return;
        }

        switchBtn.showLoading();

        String type = "";
        if (devbean.getLightBrightness() > 0) {
            //关闭
            type = "off";
        } else {
            //开启
            type = "on";
        }

        // The switch stays loading; this method never clears it, so it ends when the row is next
        // bound.
        SmartSocketUtil.getInstance().updateHomeSwitchShadow(devbean.getDeviceCode(), type);

    }

    /**
     * 网关
     */
    private void setGatewayView(BaseViewHolder holder, DevicelistInfo.DeviceInfo deviceInfo) {
        // Gateway rows get no switch: setGone with false removes it, and only the delete and
        // offline views react.
        boolean isOnline = deviceInfo.isOnline();
        holder.setTextColor(R.id.tv_device_name, mContext.getResources().getColor(isOnline ? R.color.color_333333 : R.color.color_999999));

        holder.setText(R.id.tv_device_name, deviceInfo.getDeviceName());
        if (mIsAllDevice) {
            holder.setVisible(R.id.tv_room_name, true);
            holder.setText(R.id.tv_room_name, deviceInfo.getRoomName());
        } else {
            holder.setVisible(R.id.tv_room_name, false);
        }
        ImageView curtainImg = holder.getView(R.id.iv_main_gateway);

        if (!TextUtils.isEmpty(deviceInfo.getLogo())) {
            setImageView(deviceInfo.getLogo(), curtainImg);
        }

        holder.setGone(R.id.switch_btn, false);
        ImageView delImg = holder.getView(R.id.iv_delete_device);
        if (showDeleteImg) {
            delImg.setVisibility(View.VISIBLE);
        } else {
            delImg.setVisibility(View.GONE);
        }

        holder.addOnClickListener(R.id.iv_delete_device);
        holder.setVisible(R.id.tv_offline, isOnline ? false : true);
    }

}
