// Stand-in for the OTA66 firmware-update SDK for this app: reads the firmware file it is given, sends it in
// blocks to the lamp at the given address (no radio: each block counts as sent), and reports the connection,
// the progress and the end on the main thread. A missing or empty file fails with ERROR_FILE. A lamp in OTA mode
// at that address (standin.ble.SigLamp.inOtaMode) leaves it once sent the whole image.
package com.ota66.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ota66.sdk.firware.UpdateFirewareCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OTASDKUtils {
    static final int ERROR_FILE = 1;
    private static final int BLOCK = 512;
    private static final long BLOCK_MS = 20;

    private final UpdateFirewareCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean keyCmd0x74;
    private String otaKey;
    /** Bumped by cancleOTA and each new update, so the blocks of an older one stop. */
    private int run;

    public OTASDKUtils(Context context, UpdateFirewareCallBack callBack) {
        this.callBack = callBack;
    }

    public void setOtaKeyCmd0x74(boolean enable) {
        keyCmd0x74 = enable;
    }

    public void setOtaKeyCmd0x74(int mode) {
        keyCmd0x74 = mode != 0;
    }

    public void setOtaKey(String key) {
        otaKey = key;
    }

    public void updateFirware(String mac, String filePath, BluetoothDevice device) {
        send(mac, filePath);
    }

    public void updateSecurityFirware(String mac, String filePath, BluetoothDevice device) {
        send(mac, filePath);
    }

    public void updateResource(String mac, String filePath, BluetoothDevice device) {
        send(mac, filePath);
    }

    public void cancleOTA() {
        run++;
    }

    private void send(String mac, String filePath) {
        final int r = ++run;
        byte[] image = read(filePath);
        if (image == null || image.length == 0) {
            handler.post(() -> callBack.onError(ERROR_FILE));
            return;
        }
        handler.post(() -> {
            if (r == run) callBack.onConnected(true);
        });
        int blocks = (image.length + BLOCK - 1) / BLOCK;
        for (int i = 1; i <= blocks; i++) {
            final float percent = i * 100f / blocks;
            final boolean last = i == blocks;
            handler.postDelayed(() -> {
                if (r != run) return;
                if (last) {
                    standin.ble.SigLamp.imageSent(mac);
                    callBack.onUpdateComplete();
                }
                else callBack.onProcess(percent);
            }, i * BLOCK_MS);
        }
    }

    private static byte[] read(String path) {
        if (path == null) return null;
        File file = new File(path);
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) off += n;
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
