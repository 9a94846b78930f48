package cn.welnovel.lhzm.api.mesh;

import android.app.Activity;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;

import com.library.utils.LocationUtils;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.light.LeAutoConnectParameters;
import com.telink.bluetooth.light.LeRefreshNotifyParameters;

import java.util.Arrays;

public class MeshClient {
    private static MeshClient instance;
    MeshClient() {
    }

    public static MeshClient getInstance() {
        if (instance == null) {
            synchronized (MeshClient.class) {
                if (instance == null) {
                    instance = new MeshClient();
                }
            }
        }
        return instance;
    }

    public boolean sendCommandNoResponse(byte opcode, int address, byte[] params) {
        Logger.i(opcode + ", address = " + address);
        return TelinkLightService.Instance().sendCommandNoResponse(opcode, address, params);
    }

    public boolean sendCloseLight(int destAddress) {
        byte[] params = new byte[]{0x00, 0x00, 0x00};
        Logger.d("---sendCloseLight:" + Arrays.toString(params));
        return sendCommandNoResponse((byte) 0xD0, destAddress, params);
    }

    public boolean sendCloseLight(int destAddress, boolean isOnline) {
        byte[] params = new byte[]{0x00, 0x00, 0x00};
        Logger.d("---sendCloseLight:" + Arrays.toString(params));
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xD0, destAddress, params,isOnline);
    }

    public boolean sendOpenLight(int address) {
        byte[] params = new byte[]{};
        Logger.d("---sendOpenLight:" + Arrays.toString(params));
        return sendCommandNoResponse((byte) 0xD0, address, params);
    }

    public boolean sendOpenLightRGB(int address) {
        byte[] params = new byte[]{};
        Logger.d("---sendOpenLightRGB:" + Arrays.toString(params));
        return sendCommandNoResponse((byte) 0xD0, address, params);
    }

    public boolean sendBrightness(int address, int value) {
        byte[] params = new byte[]{(byte) value};
        Logger.d("---sendBrightness:" + Arrays.toString(params));
        return sendCommandNoResponse((byte) 0xD2, address, params);
    }

    public boolean sendColorTemperature(int address, int cTValue) {
        byte[] params = new byte[]{0x05, (byte) cTValue};
        return sendCommandNoResponse((byte) 0xE2, address, params);
    }

    public boolean syncTimeToDevice(int address, int year, int month, int day, int hour, int minute, int second) {
        byte[] yearByte = ByteUtil.shortToByteArray_Little((short) year);
        byte[] myParams = new byte[]{
                yearByte[0], yearByte[1], (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second
        };
        return sendCommandNoResponse((byte) 0xE4, address,  myParams);
    }

    public boolean getDeviceTime(int address) {
        byte[] params = new byte[]{0x01};
        return sendCommandNoResponse((byte) 0xE8, address, params);
    }

    public synchronized void autoConnect(Activity activity, FamilyRoomInfo roomInfo) {
        if (DeviceUtil.isOOrAbove() || (DeviceUtil.isMIUI() && DeviceUtil.isNOrAbove())) {
            boolean isOpen = LocationUtils.isOPen(MyApplication.getApp());
            if (!isOpen) {
                return;
            }
        }

        PermissionsManager permissionsManager = PermissionsManager
                .getInstance(activity);
        if (!permissionsManager.isAcceptBluAndLoactionPermis()) {
            return;
        }

        if (roomInfo == null) {
            return;
        }

        if (TelinkLightService.Instance() != null) {
            // 8: auto connect mode
            if (TelinkLightService.Instance().getMode() != 8) {
                if (MyApplication.getApp().isEmptyMesh()) {
                    return;
                }
                LeAutoConnectParameters connectParams = LeAutoConnectParameters.create();
                connectParams.setMeshName(roomInfo.getUserMeshAccount());
                connectParams.setPassword(roomInfo.getUserMeshPassword());
                connectParams.autoEnableNotification(true);
                LogUtil.e("TELINK autoConnect ,MeshAccount:" + roomInfo.getUserMeshAccount());
                TelinkLightService.Instance().autoConnect(connectParams);
            }
            LeRefreshNotifyParameters refreshNotifyParams = LeRefreshNotifyParameters.create();
            refreshNotifyParams.setRefreshRepeatCount(2);
            refreshNotifyParams.setRefreshInterval(1 * 1000);
            TelinkLightService.Instance().autoRefreshNotify(refreshNotifyParams);
        }
    }
}
