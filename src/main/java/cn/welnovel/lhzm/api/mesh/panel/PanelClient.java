package cn.welnovel.lhzm.api.mesh.panel;

import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.util.ByteUtil;

import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.LinkedList;

public class PanelClient extends GatewayClient {
    private static final String TAG = "PanelClient";
    private final Object object = new Object();

    public static long CODE_SEND_INTERVAL = 400;

    public static long CODE_SEND_INTERVAL_IOT = 600;

    public static long CODE_SEND_INTERVAL_MESH = 400;

    private static volatile PanelClient instance = null;
    public static PanelClient getInstance() {
        if (instance == null) {
            synchronized (PanelClient.class) {
                if (instance == null) {
                    instance = new PanelClient();
                }
            }
        }
        return instance;
    }

    private SendPanelCtrlThread threadSendPanelCtrl = null;
    private PanelCtrlQueue mPanelCtrlQueue;

    public void start() {
        if (mPanelCtrlQueue == null) {
            mPanelCtrlQueue = new PanelCtrlQueue();
        }
        if (threadSendPanelCtrl == null) {
            threadSendPanelCtrl = new SendPanelCtrlThread();
            threadSendPanelCtrl.start();
        }
    }

    public void release() {
        if (mPanelCtrlQueue == null) {
            return;
        }
        synchronized (mPanelCtrlQueue) {
            mPanelCtrlQueue.removeAll();
            mPanelCtrlQueue = null;
        }
        synchronized (object) {
            object.notify();
        }

        if (threadSendPanelCtrl != null) {
            threadSendPanelCtrl.stopSend();
            try {
                threadSendPanelCtrl.interrupt();
                threadSendPanelCtrl.join(60);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        threadSendPanelCtrl = null;
    }

    public synchronized void clearQueue() {
        LogUtil.e("-clearQueue-");
        if (mPanelCtrlQueue != null) {
            mPanelCtrlQueue.removeAll();
        }
    }

    public synchronized void sendPanelCtrl(int destAddress, byte opcode, byte[] params, boolean isMeshOnline, boolean isNativeMode) {

        if (mPanelCtrlQueue == null) {
            return;
        }
        mPanelCtrlQueue.addLast(destAddress, opcode, params, isMeshOnline, isNativeMode);
        if (threadSendPanelCtrl != null) {
            synchronized (object) {
                object.notify();
            }
            threadSendPanelCtrl.setStartWriteTime();
        }


    }

    private long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }


    private class PanelCtrlQueue {
        LinkedList<PanelCtrlSet> listData;

        public PanelCtrlQueue() {
            listData = new LinkedList<>();
        }

        public synchronized boolean isEmpty() {
            return listData.isEmpty();
        }

        public synchronized void addLast(int destAddress, byte opcode, byte[] params, boolean isMeshOnline, boolean isNativeMode) {

            listData.addLast(new PanelCtrlSet(destAddress, opcode, params, isMeshOnline, isNativeMode));
            Logger.d("PanelClientSend opcode:" + (opcode & 0xff) + ", listData:" + listData.size());

        }

        public synchronized PanelCtrlSet removeFirst() {
            if (listData.isEmpty()) {
                return null;
            }
            return listData.removeFirst();
        }


        public synchronized void removeAll() {
            if (!listData.isEmpty()) {
                listData.clear();
            }
        }

        public class PanelCtrlSet {
            public int destAddress;
            public byte opcode;
            public byte[] params;
            public boolean isMeshOnline;
            public boolean isGatewayOnline;

            public PanelCtrlSet(int destAddress, byte opcode, byte[] params, boolean isMeshOnline, boolean isNativeMode) {
                this.destAddress = destAddress;
                this.opcode = opcode;
                this.params = params;
                this.isMeshOnline = isMeshOnline;
                this.isGatewayOnline = isNativeMode;
            }
        }

    }


    protected class SendPanelCtrlThread extends Thread {

        protected boolean mIsSendIOCtrl = true;
        protected long startWriteTime;
        protected long endWriteTime;

        public synchronized void stopSend() {
            mIsSendIOCtrl = false;
        }

        public synchronized void setStartWriteTime() {
            this.startWriteTime = getCurrentTime();
            this.endWriteTime = this.startWriteTime;

        }

        private void writeSleep() {
            long sleepTime = this.endWriteTime - this.startWriteTime;
            try {
                if (sleepTime >= 10) {
                    // idle for a while: wait until new data is queued
                    synchronized (PanelClient.this.object) {
                        PanelClient.this.object.wait();
                    }
                } else {
                    Thread.sleep(CODE_SEND_INTERVAL);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.d("PanelClient--e = " + e.toString());
            }
        }

        @Override
        public void run() {

            setStartWriteTime();
            while (mIsSendIOCtrl) {
                if (mPanelCtrlQueue == null || mPanelCtrlQueue.isEmpty()) {
                    endWriteTime = getCurrentTime();
                    writeSleep();
                } else {
                    startWriteTime = getCurrentTime();
                    PanelCtrlQueue.PanelCtrlSet panelCtrlSet = mPanelCtrlQueue.removeFirst();
                    if (mIsSendIOCtrl && panelCtrlSet != null) {
                        if (getMeshOnline(panelCtrlSet.isMeshOnline)) {
                            boolean result = TelinkLightService.Instance().sendCommandNoResponse(panelCtrlSet.opcode, panelCtrlSet.destAddress, panelCtrlSet.params);
                            Logger.d("PanelClientSendPanelCtrl destAddress = " + panelCtrlSet.destAddress + ", params:" + ByteUtil.bytes2HexString(panelCtrlSet.params) + ", result = " + result);
                            LogUtil.e("PanelClientSendPanelCtrl destAddress = " + panelCtrlSet.destAddress + ", opcode:" + (panelCtrlSet.opcode & 0xff) + ", params:" + Arrays.toString(panelCtrlSet.params) + ", result = " + result);
                            CODE_SEND_INTERVAL = CODE_SEND_INTERVAL_MESH;
                        } else if (panelCtrlSet.isGatewayOnline) {
                            sendMessge(panelCtrlSet.opcode, panelCtrlSet.destAddress, panelCtrlSet.params);
                            CODE_SEND_INTERVAL = CODE_SEND_INTERVAL_IOT;
                        } else {
                            boolean result = TelinkLightService.Instance().sendCommandNoResponse(panelCtrlSet.opcode, panelCtrlSet.destAddress, panelCtrlSet.params);
                            Logger.d("PanelClientSendPanelCtrl destAddress = " + panelCtrlSet.destAddress + ", params:" + ByteUtil.bytes2HexString(panelCtrlSet.params) + ", result = " + result);
                            LogUtil.e("PanelClientSendPanelCtrl destAddress = " + panelCtrlSet.destAddress + ", opcode:" + (panelCtrlSet.opcode & 0xff) + ", params:" + Arrays.toString(panelCtrlSet.params) + ", result = " + result);
                            sendMessge(panelCtrlSet.opcode, panelCtrlSet.destAddress, panelCtrlSet.params);
                        }
                    }
                    try {
                        Thread.sleep(CODE_SEND_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Logger.d("PanelClient--e = " + e.toString());
                    }
                }
            }
        }
    }
}
