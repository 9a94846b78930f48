// Stand-in for the Telink BLE mesh SDK for this app: the service the app's TelinkLightService extends;
// each call goes to the stand-in LightAdapter, which talks to the stand-in lamps (standin.ble.TelinkLamp).
package com.telink.bluetooth.light;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LightService extends Service {
    protected LightAdapter mAdapter;
    protected IBinder mBinder;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public int getMode() {
        return mAdapter.getMode();
    }

    public void idleMode(boolean disconnect) {
        mAdapter.idleMode(disconnect);
    }

    public void startScan(Parameters params) {
        mAdapter.startScan(params, this);
    }

    public void connect(String mac, int timeoutSeconds) {
        mAdapter.connect(mac, timeoutSeconds);
    }

    public void login(byte[] meshName, byte[] password) {
        mAdapter.login(meshName, password);
    }

    public void enableNotification() {
        mAdapter.enableNotification();
    }

    public void autoConnect(Parameters params) {
        mAdapter.autoConnect(params);
    }

    public void autoRefreshNotify(Parameters params) {
        mAdapter.autoRefreshNotify(params);
    }

    public void updateMesh(Parameters params) {
        mAdapter.updateMesh(params);
    }

    public void startOta(byte[] firmware) {
        mAdapter.startOta(firmware);
    }

    public boolean sendCommandNoResponse(byte opcode, int address, byte[] params) {
        return mAdapter.sendCommand(opcode, address, params);
    }

    /** The flag (ask for an answer / target online) changes nothing here: every lamp answers what it is asked. */
    public boolean sendCommandNoResponse(byte opcode, int address, byte[] params, boolean flag) {
        return mAdapter.sendCommand(opcode, address, params);
    }
}
