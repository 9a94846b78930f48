/*
 * Builds command frames for a remote panel and sends them as Bluetooth LE advertisements instead
 * of over a connection. Each helper, such as switchKey or setRGB, fills a PANEL_ADVERTISE_DATA
 * with an address, key, op code and four para bytes. sendMessage then stamps a rolling pid on it,
 * packs every field into one hex string and hands that to BluLeManager.startAdvertising. The
 * single shared instance holds the pid counter, so each frame sent through sendMessage gets the
 * next value in sequence.
 */
package cn.welnovel.lhzm.util.blu;

import android.graphics.Color;

import cn.welnovel.lhzm.util.ByteUtil;

import com.library.utils.LogUtil;

public class AdvertiseClient {
    public static final int RMT_KEY_RESET = 192;
    public static final int RMT_KEY_BIND = 193;
    public static final int RMT_KEY_UPLOAD = 194;

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    private volatile static AdvertiseClient mAdvertiseClient;
    private static final String TAG = "AdvertiseClient,   ";
    private static final String PID_KEY = "PID_KEY";
    private int pid = 0;

    public static AdvertiseClient getInstance() {
        if (mAdvertiseClient == null) {
            synchronized (AdvertiseClient.class) {
                if (mAdvertiseClient == null) {
                    mAdvertiseClient = new AdvertiseClient();
                }
            }
        }
        return mAdvertiseClient;
    }

    /**
     * Returns a value from 1 to 199. The first call seeds from Math.random (0 to 99) and then
     * increments, so seed 41 gives 42. Later calls add one, and 199 + 1 wraps to 1.
     */
    public int getPid() {
        if (pid==0){
            pid= (int) (Math.random()*100);
        }
        pid++;
        if (pid >= 200) {
            pid = 1;
        }
        return pid;
    }

    /**
     * Frame layout in hex is pid, then address with colons stripped, then key, op and para.
     * Example: pid 5, "AA:BB:CC:DD:EE:FF", key 0x12, op 12 and four zero bytes give
     * "05AABBCCDDEEFF120c00000000". The passed object's pid and rmtAddr are overwritten.
     */
    public void sendMessage(PANEL_ADVERTISE_DATA param) {
        param.pid = getPid();
        param.rmtAddr = param.rmtAddr.replace(":", "");
        StringBuilder sb = new StringBuilder();
        sb.append(getTwoChar(Integer.toHexString(param.pid)));
        sb.append(param.rmtAddr);
        sb.append(getTwoChar(Integer.toHexString(param.key)));
        sb.append(getTwoChar(Integer.toHexString(param.op)));
        sb.append(ByteUtil.bytes2HexString(param.para));
        LogUtil.e(TAG + "sendMessage:" + sb.toString());
        BluLeManager.getInstance().startAdvertising(sb.toString());
    }

    /**
     * Left-pads a one-digit hex string to two digits. Longer strings pass through unchanged, so a
     * value above 0xff yields three or more digits and widens the frame.
     */
    public String getTwoChar(String value) {
        if (value.length() == 1) {
            return "0" + value;
        }
        return value;
    }

    public void unBind(String rmtAddr, int key, int op) {
        PANEL_ADVERTISE_DATA param = new PANEL_ADVERTISE_DATA();
        param.rmtAddr = rmtAddr;
        param.key = key;
        param.op = 0;
        param.para = new byte[]{0x00, 0x00, 0x00, 0x00};
        sendMessage(param);
    }

    public void switchKey(String rmtAddr, int key,boolean on) {
        PANEL_ADVERTISE_DATA param = new PANEL_ADVERTISE_DATA();
        param.rmtAddr = rmtAddr;
        param.key = key;
        param.op = on?0x01:0x00;
        param.para = new byte[]{0x00, 0x00, 0x00, 0x00};
        sendMessage(param);
    }

    public void sceneKey(String rmtAddr, int key) {
        PANEL_ADVERTISE_DATA param = new PANEL_ADVERTISE_DATA();
        param.rmtAddr = rmtAddr;
        param.key = key;
        param.op = 0xff;
        param.para = new byte[]{0x00, 0x00, 0x00, 0x00};
        sendMessage(param);
    }

    public void addTimer(String rmtAddr) {
        PANEL_ADVERTISE_DATA param = new PANEL_ADVERTISE_DATA();
        param.rmtAddr = rmtAddr;
        param.key = 0x12;
        param.op = 12;
        param.para = new byte[]{0x00, 0x00, 0x00, 0x00};
        sendMessage(param);
    }
    public void stopTimer(String rmtAddr) {
        PANEL_ADVERTISE_DATA param = new PANEL_ADVERTISE_DATA();
        param.rmtAddr = rmtAddr;
        param.key = 0x12;
        param.op = 13;
        param.para = new byte[]{0x00, 0x00, 0x00, 0x00};
        sendMessage(param);
    }
    public void setLum(String rmtAddr, int key, int value) {
        PANEL_ADVERTISE_DATA param = new PANEL_ADVERTISE_DATA();
        param.rmtAddr = rmtAddr;
        param.key = key;
        param.op = 9;
        // The (byte) cast keeps only the low 8 bits, so a value of 300 (0x12c) is sent as 0x2c.
        param.para = new byte[]{(byte) value, 0x00, 0x00, 0x00};
        sendMessage(param);
    }

    public void setCt(String rmtAddr, int key, int value) {
        PANEL_ADVERTISE_DATA param = new PANEL_ADVERTISE_DATA();
        param.rmtAddr = rmtAddr;
        param.key = key;
        param.op = 10;
        param.para = new byte[]{(byte) value, 0x00, 0x00, 0x00};
        sendMessage(param);
    }


    public void setRGB(String rmtAddr, int key, int color) {
        PANEL_ADVERTISE_DATA param = new PANEL_ADVERTISE_DATA();
        param.rmtAddr = rmtAddr;
        param.key = key;
        param.op = 7;
        // The first para byte is fixed at 100. The next three are the red, green and blue channels
        // of the packed ARGB int, and alpha is dropped.
        param.para = new byte[]{(byte) 100, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color)};
        sendMessage(param);
    }
}
