/*
 * Shows a camera's identity details, first from a local cache and then from a live reply over its
 * session. init fills the text views from the Hawk map stored under "cache_device_info_list",
 * keyed by getDeviceUiid. It then finds the connected MyCamera, installs mListener and feeds it
 * type 2 itself, which sends commandGetDeviceInfo. A type 8221 reply of 232 bytes is cut into
 * fixed-width text fields, shown, and written back into the same map. onDestroy removes the
 * listener only while it is still this screen's.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CacheDeviceInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.tutk.MyCamera;

import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息
 */
public class DeviceInfoActivity extends BaseActivity {

    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_manufacturer)
    TextView mTvManufacturer;
    @BindView(R.id.tv_model)
    TextView mTvModel;
    @BindView(R.id.tv_firmware_version)
    TextView mTvFirmwareVersion;
    @BindView(R.id.tv_wired_mac)
    TextView mTvWiredMac;
    @BindView(R.id.tv_wireless_mac)
    TextView mTvWirelessMac;

    private MyCamera mCamera;

    private DevicelistInfo.DeviceInfo mDeviceDto;  //设备实体

    @Override
    protected void onGetBundle(Bundle bundle) {

        // The device comes from the application object rather than the bundle, so it must be set
        // before this screen opens; initCacheInfo and the camera lookup both read it.
        mDeviceDto= MyApplication.getApp().getDeviceInfo();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_device_info;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote061);
        initCacheInfo();
        mCamera = ConnectTuTkClient.getInstance().foundCamera(mDeviceDto);
        // Without a connected session no listener is set and only the cached values show.
        if (mCamera != null && mCamera.isSessionConnected()) {
            mCamera.setOnReceiveDataListener(mListener);
            if (mCamera.mDataListener != null) {
                // Calling the listener directly with type 2 reuses the event path to start the
                // query under a loading indicator.
                mCamera.mDataListener.onReceiveDataByte(mCamera, 2, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Another screen may have replaced the listener since; clearing it only while it is still
        // mListener leaves theirs in place.
        if (mCamera != null && mCamera.mDataListener == mListener) {
            mCamera.setOnReceiveDataListener(null);
        }
        super.onDestroy();
    }

    private void initCacheInfo(){
        Map<String, CacheDeviceInfo> deviceInfoList = Hawk.get("cache_device_info_list");
        // When the map or this device's entry is missing, the views keep the layout's own text.
        if(deviceInfoList!=null&&deviceInfoList.containsKey(mDeviceDto.getDeviceUiid())){
            CacheDeviceInfo cacheDeviceInfo=deviceInfoList.get(mDeviceDto.getDeviceUiid());
            if(cacheDeviceInfo!=null){
                mTvId.setText(cacheDeviceInfo.getDeviceId());
                mTvManufacturer.setText(cacheDeviceInfo.getManufacturer());
                mTvFirmwareVersion.setText(cacheDeviceInfo.getVersion());
                mTvModel.setText(cacheDeviceInfo.getModel());
                mTvWiredMac.setText(cacheDeviceInfo.getWiredMac());
                mTvWirelessMac.setText(cacheDeviceInfo.getWiredLessMac());
            }
        }
    }


    private MyCamera.OnReceiveDataListener mListener = new MyCamera.OnReceiveDataListener() {

        @Override
        public void onReceiveDataByte(final MyCamera camera, final int type, byte[] data) {

            // Type 2 is the trigger init feeds in; it shows loading and sends the query whose
            // answer arrives as type 8221.
            if (type == 2) {

                showLoading();
                camera.commandGetDeviceInfo();

            } else if (type == 8221) {


                dismissLoading();
                // This branch reads data.length directly, so it needs a non-null payload.
                LogUtil.e("数据长度="+data.length);

                // Layout by byte offset: id 0-31, manufacturer 32-95, model 96-127, firmware
                // version 128-159, wired MAC 160-179, wireless MAC 180-199; bytes 200-231 are not
                // read. Any other length only shows a toast.
                if(data.length==232){

                    CacheDeviceInfo cacheDeviceInfo=new CacheDeviceInfo();
                    //设备id
                    byte[] deviceIdByte=new byte[32];
                    System.arraycopy(data,0,deviceIdByte,0,deviceIdByte.length);
                    // new String uses the platform default charset and keeps any trailing zero
                    // padding; trim() below strips it, since it removes characters up to U+0020,
                    // NUL included.
                    String deviceID=new String(deviceIdByte);
                    LogUtil.e("设备id="+deviceID);

                    //制造商
                    byte[] manufacturByte=new byte[64];
                    System.arraycopy(data,32,manufacturByte,0,manufacturByte.length);
                    String manufacturer=new String(manufacturByte);
                    LogUtil.e("制造商="+manufacturer);

                    //型号
                    byte[] modelByte=new byte[32];
                    System.arraycopy(data,96,modelByte,0,modelByte.length);
                    String model=new String(modelByte);
                    LogUtil.e("型号="+model);

                    //固件版本
                    byte[] versionByte=new byte[32];
                    System.arraycopy(data,128,versionByte,0,versionByte.length);
                    String version=new String(versionByte);
                    LogUtil.e("固件版本="+version);

                    //有线物理地址
                    byte[] wiredMac=new byte[20];
                    System.arraycopy(data,160,wiredMac,0,wiredMac.length);
                    String wiredMacStr=new String(wiredMac);
                    LogUtil.e("有线物理地址="+wiredMacStr);

                    //无线物理地址
                    byte[] wirelessMac=new byte[20];
                    System.arraycopy(data,180,wirelessMac,0,wirelessMac.length);
                    String wirlessMacStr=new String(wirelessMac);
                    LogUtil.e("无线物理地址="+wirlessMacStr);

                    // Only fields that pass the check overwrite the view and the new cache object;
                    // a skipped field keeps the cached text on screen but stays unset in the saved
                    // entry.
                    if(!StringUtil.isEmpty(deviceID)){
                        mTvId.setText(deviceID.trim());
                        cacheDeviceInfo.setDeviceId(deviceID.trim());
                    }

                    if(!StringUtil.isEmpty(manufacturer)){
                        mTvManufacturer.setText(manufacturer.trim());
                        cacheDeviceInfo.setManufacturer(manufacturer.trim());
                    }
                    if(!StringUtil.isEmpty(version)){
                        mTvFirmwareVersion.setText(version.trim());
                        cacheDeviceInfo.setVersion(version.trim());
                    }
                    if(!StringUtil.isEmpty(model)){
                        mTvModel.setText(model.trim());
                        cacheDeviceInfo.setModel(model.trim());
                    }
                    if(!StringUtil.isEmpty(wiredMacStr)){
                        mTvWiredMac.setText(wiredMacStr.trim());
                        cacheDeviceInfo.setWiredMac(wiredMacStr.trim());
                    }
                    if(!StringUtil.isEmpty(wirlessMacStr)){
                        mTvWirelessMac.setText(wirlessMacStr.trim());
                        cacheDeviceInfo.setWiredLessMac(wirlessMacStr.trim());
                    }
                    // Re-reads the stored map and replaces only this device's entry, so other
                    // devices' entries survive; the first save creates the map.
                    Map<String, CacheDeviceInfo> deviceInfoList = Hawk.get("cache_device_info_list");
                    if(deviceInfoList==null){
                        deviceInfoList=new HashMap<>();
                    }
                    deviceInfoList.put(mDeviceDto.getDeviceUiid(),cacheDeviceInfo);
                    Hawk.put("cache_device_info_list",deviceInfoList);

                }else {
                    showToast("数据格式有误");
                }
            }
        }
    };

}
