/*
 * Runs the control channel of one PPCS peer-to-peer session. Callers queue command packets with
 * sendIOCtrl, and a sender thread writes them to channel 0 whenever the session's send buffer has
 * room. A receiver thread reads channel 0 replies as a 16-byte header followed by a body, decodes
 * each body by its type code and posts the result on EventBus. start() must run once
 * mHandleSessionID holds an open handle, since both threads use it and the receiver loop exits
 * while it is negative. Send-buffer check failures and buffer-drain failures go to
 * exceptionDisconnect, which tears everything down once per connection, while a read error only
 * ends the receiver thread.
 */
package cn.welnovel.lhzm.shangyun.api;

import android.os.Parcel;
import android.text.TextUtils;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CameraLightInfo;
import cn.welnovel.lhzm.bean.SYCameraSleepData;
import cn.welnovel.lhzm.event.CameraExceptionDisconnectReconnect;
import cn.welnovel.lhzm.event.CameraOnLineEvent;
import cn.welnovel.lhzm.event.CameraReconnectEvent;
import cn.welnovel.lhzm.event.CameraUpgradeStatusEvent;
import cn.welnovel.lhzm.event.CameraWiFiSignalStrengthEvent;
import cn.welnovel.lhzm.event.MotionDetectionAlarmEvent;
import cn.welnovel.lhzm.event.SYCameraAlarmEvent;
import cn.welnovel.lhzm.event.SYCameraAreaDetectionEvent;
import cn.welnovel.lhzm.event.SYCameraDeviceInfoEvent;
import cn.welnovel.lhzm.event.SYCameraIntegerEvent;
import cn.welnovel.lhzm.event.SYCameraNetWorkStatusEvent;
import cn.welnovel.lhzm.event.SYCameraNightModeEvent;
import cn.welnovel.lhzm.event.SYCameraSetResultEvent;
import cn.welnovel.lhzm.event.SYCameraStringEvent;
import cn.welnovel.lhzm.event.TimeOutVoiceGetEvent;
import cn.welnovel.lhzm.event.TimeOutVoiceSetEvent;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.ByteUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.SystemUiUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.Packet;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds state shared by the two worker threads and the Rx jobs; mHandleSessionID is the single
 * handle every PPCS call here uses, and -1 means no session.
 */
public class SYCamera{

    protected static final String TAG = "SYCamera";

    public int DECODE_BUF_WIDTH_HEIGHT = 3686400;   //解码后的图像宽 X 长 X 单位像素数据字节数
    /**
     * Works out to 3686400 * 3 / 2 = 5529600 bytes, and is evaluated once per instance from the
     * field above, so assigning DECODE_BUF_WIDTH_HEIGHT later does not change it.
     */
    public int DECODE_BUF_SIZE = DECODE_BUF_WIDTH_HEIGHT*3 / 2;
    protected String mDeviceCode;
    /**
     * -1 means not connected; isOnLine, the receive loop and the buffer-drain job all test for >=
     * 0, and disconnect puts it back to -1 after PPCS_ForceClose.
     */
    public int mHandleSessionID = -1;//连接成功后返回的通道值

    /**
     * Long idle sleep in milliseconds (10 s), used by both worker threads once they pass their
     * idle thresholds; an interrupt from sendIOCtrl cuts it short.
     */
    private final static long READ_WRITE_SLEEP = 10*1000;
    /**
     * The header holds the body length at offset 4 and the body's type code at offset 12.
     */
    private final static int CMD_HEADER_SIZE = 16;  // 数据包包头的大小
    /**
     * Size of both receive buffers; receiveType rejects any announced body length above this, so
     * one body always fits in mReadBuffer.
     */
    private final static int MAX_BUF_SIZE = 1024;

    protected final static byte mMode = 126;// 0x7E

    protected final static int CMD_CID = 0;    //	IOCTRL
    protected final static int VIDEO_CID = 1;  //	VIDEO
    /**
     * clearAVStreamBuffer drains this channel after VIDEO_CID.
     */
    protected final static int AUDIO_DEVICE_TO_APP_CID = 2;
	protected final static int AUDIO_APP_TO_DEVICE_CID = 3;
    protected final static int UDP_PORT = 0;

    /**
     * Byte count for the current bitrate tick, guarded by lock_bitRate and zeroed on each tick of
     * startBitRateTime.
     */
    protected long mBitRate = 0;

    private ReceiveIOCtrlThread threadReceiveIOCtrl = null;
    private SendIOCtrlThread threadSendIOCtrl = null;

    protected SYRegisterIOTListener mListener;
    /**
     * Makes exceptionDisconnect do its teardown and post its events only once per connection; only
     * start() clears it again.
     */
    private boolean isDisconnected = false;

    protected boolean isUserCloseAVFrame = false;

    protected Lock lock_bitRate = new ReentrantLock();


    /**
     * Pending buffer-drain job from clearAVStreamBuffer; disconnect cancels it.
     */
    protected Subscription clearAVStreamBufferSubscription;
    private Subscription timeSubscription;
    /**
     * Command queue shared by sendIOCtrl and the sender thread; it is null before start() and
     * after disconnect, and while it is null sendIOCtrl drops commands.
     */
    private IOCtrlQueue mIOCtrlQueue;

    /**
     * A null or empty code stops exceptionDisconnect from posting its events.
     */
    public void setDeviceCode(String deviceCode) {
        mDeviceCode = deviceCode;
    }
    // 增加回调指示
    public void setSYRegisterIOTCListener(SYRegisterIOTListener listener)
    {
        mListener = listener;
    }

    /**
     * Creates the queue and each thread only if missing, so a second call spawns nothing extra.
     * disconnect nulls both thread fields, so the next start() builds fresh threads, as a Thread
     * object cannot be started twice.
     */
    public void start() {
        // Re-arms exceptionDisconnect for this connection.
        isDisconnected = false;
        if(mIOCtrlQueue == null){
            mIOCtrlQueue = new IOCtrlQueue();
        }
        if (threadReceiveIOCtrl == null){
            threadReceiveIOCtrl = new ReceiveIOCtrlThread();
            threadReceiveIOCtrl.start();
        }

            if(threadSendIOCtrl == null){
                threadSendIOCtrl = new SendIOCtrlThread();
                threadSendIOCtrl.start();
            }
    }


    //IOCtrl 消息队列
    private class IOCtrlQueue {

        /**
         * FIFO of pending commands; all access goes through the synchronized methods below, which
         * lock the queue object itself.
         */
        LinkedList<IOCtrlSet> listData = new LinkedList<IOCtrlSet>();

        public IOCtrlQueue() {
        }

        public synchronized boolean isEmpty() {
            return listData.isEmpty();
        }

        public synchronized void addLast(int type, byte[] buf) {
            listData.addLast(new IOCtrlSet(type, buf));
            Logger.d("SYCameraSend 'IOCtrl' type:"+type+"   listData:"+listData.size());
        }

        /**
         * Returns null instead of throwing when empty, because the sender checks isEmpty and
         * removes in two separate locked calls.
         */
        public synchronized IOCtrlSet removeFirst() {
            return listData.isEmpty() ? null : listData.removeFirst();
        }

        public synchronized void removeAll() {

            if (!listData.isEmpty()) {
                listData.clear();
            }
        }

        /**
         * Pairs the command type, which the sender uses only in its log line, with the exact bytes
         * written to the session.
         */
        public class IOCtrlSet {
            public int IOCtrlType;
            public byte[] IOCtrlBuf;

            public IOCtrlSet(int type, byte[] buf) {
                this.IOCtrlType = type;
                this.IOCtrlBuf = buf;
            }
        }
    }

    /**
     * Enqueues a command and wakes both worker threads. The interrupt ends any 50 ms, 2 s or 10 s
     * sleep early, and resetting their idle timestamps makes the next idle check see zero idle
     * time, so they go back to fast polling.
     */
    public void sendIOCtrl(int type, byte[] buf) {
        Logger.d("SYCamera sendIOCtrl ,type:"+type);
        // Copied to a local so the null test and the later use see the same queue even if
        // disconnect clears the field meanwhile.
        IOCtrlQueue queue = mIOCtrlQueue;
        if(queue == null) return;

        // Holding the queue's monitor while waking the threads and enqueuing orders these steps
        // against other queue operations.
        synchronized(queue){
            if (threadReceiveIOCtrl != null) {
                threadReceiveIOCtrl.interrupt();
                threadReceiveIOCtrl.setStartReadTime();
            }
            if (threadSendIOCtrl != null) {
                threadSendIOCtrl.interrupt();
                threadSendIOCtrl.setStartWriteTime();
            }
            queue.addLast(type, buf);
        }
    }

    /**
     * 向主动发送数据的设备发送断连指令
     */
    public void removeDeviceDisconnect(String source){
        // The device code is cleared first and disconnect is called directly. Unlike
        // exceptionDisconnect, this posts no events, leaves the bitrate timer running and leaves
        // isDisconnected unchanged.
        Logger.d("SYCamera--disconnect--removeDeviceDisconnect = "+source);
        setDeviceCode(null);
        disconnect("removeDeviceDisconnect");
    }

    /**
     * 断网时发送断连请求
     */
    public void disconnectNetwork(){
        // Goes through the once-only exceptionDisconnect path, so a second call before start()
        // does nothing.
        exceptionDisconnect("disconnectNetwork");
    }
    /**
     * 当发生连接异常时，强制断连
     * @param source
     */
    protected synchronized void exceptionDisconnect(String source){
        // The flag is tested and set under this object's monitor, so when the sender thread, the
        // drain job and callers fail together, only the first one performs the teardown.
        if (this.isDisconnected){
            return;
        }
        this.isDisconnected = true;
        // Stops the bitrate timer and pushes 0 to the listener before the session is closed.
        stopBitRateTime();
        disconnect("exceptionDisconnect--"+source);
        // Events go out only for a known device; after removeDeviceDisconnect has nulled the code,
        // nothing is posted.
        if (!TextUtils.isEmpty(mDeviceCode)){
            EventBus.getDefault().post(new CameraReconnectEvent(mDeviceCode,false));
            EventBus.getDefault().post(new CameraOnLineEvent(mDeviceCode,false));
            Logger.d("--exceptionDisconnect--Network = "+NetworkUtils.isConnected());
            // The reconnect request is posted only when NetworkUtils reports a connection and
            // MainActivity is on top; otherwise only the two offline events above go out.
            if (NetworkUtils.isConnected() && SystemUiUtils.isActivityTop(MainActivity.class, MyApplication.getApp())){
                EventBus.getDefault().post(new CameraExceptionDisconnectReconnect());
            }
        }


    }

    /**
     * Tears down in dependency order. The queue is emptied and dropped so sendIOCtrl stops
     * accepting commands, and both loops are flagged to stop. Each thread is then interrupted to
     * break any sleep and joined for at most 60 ms, so this returns quickly even if a thread is
     * inside a PPCS call. The session is closed last, and the handle reset also ends the receive
     * loop's condition.
     */
    private void disconnect(String from) {
        if (mIOCtrlQueue != null) {
            mIOCtrlQueue.removeAll();
            mIOCtrlQueue = null;
        }
        if (this.threadReceiveIOCtrl != null){
            threadReceiveIOCtrl.stopReceive();
        }
        if (this.threadSendIOCtrl != null){
            threadSendIOCtrl.stopSend();
        }
        if (threadReceiveIOCtrl != null){
            try {
                threadReceiveIOCtrl.interrupt();
                threadReceiveIOCtrl.join(60L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        threadReceiveIOCtrl = null;
        if (threadSendIOCtrl != null){
            try {
                threadSendIOCtrl.interrupt();
                threadSendIOCtrl.join(60L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        threadSendIOCtrl = null;

        unSubscribe(clearAVStreamBufferSubscription);
        clearAVStreamBufferSubscription = null;
        // Only a live handle is force-closed, so repeated disconnects call PPCS_ForceClose at most
        // once per session.
        if (mHandleSessionID >=0){
            Logger.d("SYCamera--disconnect--mHandleSessionID = "+mHandleSessionID);
            int result = PPCS_APIs.PPCS_ForceClose(mHandleSessionID);
            mHandleSessionID = -1;
            Logger.d("SYCamera--disconnect--result = "+result+", from = "+from);
        }
    }

    //IOCtrl 发送线程
    protected class SendIOCtrlThread extends Thread {

        /**
         * Loop flag, set true at the start of run and cleared by stopSend from disconnect.
         */
        protected boolean mIsSendIOCtrl = true;

        protected long startWriteTime;//当前循环的开始时间
        protected long endWriteTime;//当前循环的结束时间

        public synchronized void stopSend() {
            mIsSendIOCtrl = false;
        }

        /**
         * Called at loop start and by sendIOCtrl; equal timestamps make the idle span zero, which
         * selects the short sleep.
         */
        public synchronized void setStartWriteTime(){
            endWriteTime = startWriteTime = getCurrentTime();
        }

        /**
         * Times are whole seconds from getCurrentTime. Example: a command is taken at second 100;
         * idle passes at 104 give a span of 4 and a 50 ms nap, and at 115 the span reaches 15 and
         * the thread sleeps 10 s unless sendIOCtrl interrupts it. startWriteTime moves only when a
         * command is taken, so after 15 idle seconds every idle pass sleeps the long interval.
         */
        private void writeSleep() {
            long sleepTime = 50;
            long mSpaceTime = endWriteTime - startWriteTime;//进入某循环到另外一个循环的空闲时间

            try {
                if (mSpaceTime >= 15) {//大于15 说明上一个循环到下一个循环当前线程是并没有度执行消息，作为判定何时停止这个线程的标准
                    sleepTime = READ_WRITE_SLEEP;
                }
                Thread.sleep(sleepTime);//sleep相当于这个线程失去CPU资源，所以读写动作相当于阻塞
            } catch (InterruptedException e) {
                // An interrupt from sendIOCtrl lands here and just ends the sleep early; the loop
                // then checks the queue again.
                e.printStackTrace();
            }
        }

        /**
         * Polls rather than blocks. Each pass asks PPCS how much unsent data sits in channel 0's
         * write buffer, and writes one queued command only when that is below 1024*1024/4 = 262144
         * bytes; otherwise it waits 2 s for the buffer to drain. A failed buffer check triggers
         * exceptionDisconnect and ends the thread.
         */
        public void run() {
            mIsSendIOCtrl = true;
            // Out-parameter that receives the pending write size; the read-size slot is passed
            // null.
            int[] check_result = new int[1];
            int result_0;
            setStartWriteTime();
            while (mIsSendIOCtrl) {
                // 查询发送的缓存剩余大小
                result_0 = PPCS_APIs.PPCS_Check_Buffer(mHandleSessionID, (byte) 0, check_result, null);


                if (result_0 >= 0) {
                    if(check_result[0] < 1024*1024/4){
                        //有ioctrl就发送，没有就sleep。
                        IOCtrlQueue queue = mIOCtrlQueue;
                        // A closed handle or a missing queue is handled like an empty queue: the
                        // thread just naps.
                        if (mHandleSessionID >= 0 && queue != null &&
                                !queue.isEmpty()) {
                            // Marks activity, so writeSleep's idle span restarts from this second.
                            startWriteTime = getCurrentTime();
                            IOCtrlQueue.IOCtrlSet ioCtrl = queue.removeFirst();
                            // Re-checks the stop flag in case disconnect ran between dequeue and
                            // write; a dequeued command is never put back.
                            if (mIsSendIOCtrl && ioCtrl != null) {
                                Logger.d("SYCameraavSendIOCtrl(CMD_CID = IOCtrlBuf:"+Arrays.toString(ioCtrl.IOCtrlBuf)+" ,length:"+ioCtrl.IOCtrlBuf.length);
                                // Writes the whole buffer on channel 0; a negative result is only
                                // logged, and the command is not retried.
                                int result = PPCS_APIs.PPCS_Write(mHandleSessionID, (byte) 0, ioCtrl.IOCtrlBuf, ioCtrl.IOCtrlBuf.length);
                                if (result >= 0) {
                                    Logger.d("SYCameraavSendIOCtrl(CMD_CID = 0"
                                            + ", IOCtrl = 0x" + Integer.toHexString(ioCtrl.IOCtrlType)
                                            + ")  return " + result);
                                } else {
                                    // -13 and -12 get their own messages; every other code is
                                    // named through getErrorMessage.
                                    if (-13 == result) {
                                        updateStatus(String.format("ThreadWrite CH=%d, ret=%d, Session Closed TimeOUT!!\n", CMD_CID, result));
                                    } else if (-12 == result) {
                                        updateStatus(String.format("ThreadWrite CH=%d, ret=%d, Session Remote Close!!\n", CMD_CID, result));
                                    } else {
                                        updateStatus(String.format("ThreadWrite CH=%d, ret=%d [%s]\n", CMD_CID, result, getErrorMessage(result)));
                                    }
                                }
                            }
                        } else { //fail, can not write data
                            // Records this idle moment so writeSleep can measure how long nothing
                            // has been sent.
                            endWriteTime = getCurrentTime();
                            writeSleep();
                        }
                    }else if(check_result[0] == 0){
                        Logger.d("SYCamera----writeSize = 0-----------------");
                    }else{
                        // The send buffer holds 262144 bytes or more, so the thread backs off 2 s
                        // before checking again; an interrupt from sendIOCtrl ends this wait too.
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }else{
                    Logger.d("SYCamera"+"-PPCS_Check_Buffer CH = 0, check_result = "+result_0);
                    // After the teardown this thread exits; start() creates a new sender for the
                    // next connection.
                    exceptionDisconnect("SendIOCtrlThread");
                    break;
                }
            }

        }
    }

    /**
     * Whole seconds, not milliseconds; the idle thresholds of 15 and 60 in the two threads are
     * compared in these units.
     */
    private long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Log output only; write errors are reported nowhere else.
     */
    void updateStatus(String string) {
        Logger.d("SYCamera-mDeviceCode = "+mDeviceCode + "-string = " + string);
    }


    //IOCtrl 接收线程
    protected class ReceiveIOCtrlThread extends Thread {

        /**
         * Loop flag, set true in run and cleared by stopReceive; the loop also stops once
         * mHandleSessionID goes negative.
         */
        protected boolean mIsReceive = false;

        protected long startReadTime;//当前循环的开始时间
        protected long endReadTime;//当前循环的结束时间
        /**
         * Bytes the current phase needs: CMD_HEADER_SIZE while a header is awaited, the announced
         * body length after that.
         */
        protected int mReadDataSize;
        /**
         * -1 while a header is expected; otherwise the type code of the body being read.
         */
        protected int mReceiveType;
        /**
         * Collects one header or body from partial reads. It is reused for every packet, so bytes
         * past the current packet's length are left over from earlier packets.
         */
        protected byte[] mReadBuffer;

        public synchronized void stopReceive() {
            mIsReceive = false;
        }

        public synchronized void setStartReadTime(){
            endReadTime = startReadTime = getCurrentTime();
        }

        /**
         * Alternates between reading a 16-byte header and reading the body it announces, with
         * mReceiveType == -1 marking the header phase. A timed-out read that still delivered bytes
         * is kept, and the next read asks only for the rest. Example: a header read returns -3
         * with 10 bytes, readOffset becomes 10, and the next call requests 16 - 10 = 6. Header
         * reads wait 200 ms and body reads 1000 ms. Any error other than -3 ends the thread
         * without calling exceptionDisconnect.
         */
        @Override
        public void run() {
            mIsReceive = true;
            int[] readSize = new int[1];//读取包
            setStartReadTime();
            mReadDataSize = CMD_HEADER_SIZE;
            mReceiveType = -1;
            mReadBuffer = new byte[MAX_BUF_SIZE];
            // Each read lands here first and is then appended to mReadBuffer at readOffset.
            byte[] partBuffer = new byte[MAX_BUF_SIZE];
            int readOffset = 0;//当前包已累计读取的大小
            while (mIsReceive && (mHandleSessionID >= 0)) {

                int iRetTimeout = (mReceiveType == -1) ? 200 : 1000;
                // The wanted size goes in through readSize[0], and the size actually read is taken
                // back from the same slot.
                readSize[0] = mReadDataSize - readOffset;//需要读取的大小

                int result = PPCS_APIs.PPCS_Read(mHandleSessionID,
                        (byte) 0, partBuffer, readSize, iRetTimeout);
                int actualReadSize = readSize[0];//已经读取成功的大小

                // Updated on every pass, while startReadTime moves only when a body is handled, so
                // their gap measures how long no body has arrived.
                endReadTime = getCurrentTime();

                if (result < 0 && result != -3) {

                    if (result == -13) {
                        Logger.v(TAG + String.format("-%02d-Session Closed TimeOUT!!", 0));
                    } else if (result == -12) {
                        Logger.v(TAG + String.format("-%02d-Remote site call close!!", 0));
                    } else if (result == -20) {
                        Logger.v(TAG + String.format("-%02d-memory 被系統回收!!", 0));
                    }
                    Logger.v(TAG + String.format("-%02d-PPCS_Read sessionHandle=%d", 0, mHandleSessionID));
                    break;
                } else if (result == -3 && actualReadSize == 0) {  // 读取超时且未读到数据
                    // readOffset is also 0 right after a header has been parsed, so a body that
                    // has not started arriving within 1000 ms is abandoned, and the next bytes are
                    // read as a header.
                    if (readOffset == 0) {
                        readSleep();
                    }
                    continue;
                } else if (result < 0) {
                    System.arraycopy(partBuffer, 0, mReadBuffer, readOffset, actualReadSize);
                    readOffset += actualReadSize;
                    continue;
                }
                // A non-negative result is taken as the end of the packet, and the offset resets
                // for the next phase.
                System.arraycopy(partBuffer, 0, mReadBuffer, readOffset, actualReadSize);
                int totalReadSize = readOffset + actualReadSize;
                readOffset = 0;

                //处理包头
                if (mReceiveType == -1){
                    // Parses the header just read; a bad length keeps the reader in the header
                    // phase.
                    receiveType(mReadBuffer);
                }else {  //处理包体
                    // totalReadSize is the body length; every handler reads from the start of
                    // mReadBuffer.
                    receiveIOCtrl(mReadBuffer,totalReadSize);
                    // Marks the last handled body so readSleep's 60 s idle check restarts.
                    startReadTime = getCurrentTime();
                }
            }
        }


        /**
         * Resets to the header phase, then sleeps 10 s only when no body has been handled for 60 s
         * or more; otherwise it returns at once, since the 200 ms read timeout already paces the
         * loop. Example: last body at second 500; at 559 the gap is 59 and there is no sleep, and
         * at 560 the thread sleeps 10 s unless interrupted by sendIOCtrl.
         */
        private void readSleep() {
            mReadDataSize = CMD_HEADER_SIZE;
            mReceiveType = -1;
            long sleepTime = 10;
            if (endReadTime - startReadTime >= 60L) {
                try {
                    sleepTime = READ_WRITE_SLEEP;
                    Thread.sleep(sleepTime);//sleep相当于这个线程失去CPU资源，所以读写动作相当于阻塞
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Takes the body length from header bytes 4-7 and the type code from bytes 12-15, both via
         * Packet.byteArrayToInt_Little; bytes 0-3 and 8-11 are not read. A length below 0 or above
         * 1024 is rejected and the state reset, so the next 16 bytes are read as a new header.
         */
        private void receiveType(byte[] readBuffer){
            byte[] bytes4 = new byte[4];
            byte[] mReadSize = new byte[4];
            System.arraycopy(readBuffer, 4, mReadSize, 0, 4);
            mReadDataSize = Packet.byteArrayToInt_Little(mReadSize);
            System.arraycopy(readBuffer, 12, bytes4, 0, 4);
            mReceiveType = Packet.byteArrayToInt_Little(bytes4);
            Logger.d("SYCamera--recvIOCtrl--mReceiveType = "+Integer.toHexString(mReceiveType)+", mReadDataSize = "+mReadDataSize);
            if (mReadDataSize < 0 || mReadDataSize > readBuffer.length) {
                Logger.d("SYCamera--recvIOCtrl--invalid mReadDataSize = "+mReadDataSize);
                mReadDataSize = CMD_HEADER_SIZE;
                mReceiveType = -1;
            }

        }

        /**
         * Dispatches on mReceiveType and decodes from offset 0 of buf; most cases post an event
         * for other code to consume. mReadDataSize is set back to the header size first and
         * mReceiveType to -1 at the end, so whatever a case does, the next read is a header. It
         * runs on the receiver thread, so EventBus reaches subscribers on that thread unless they
         * ask for another thread mode.
         */
        private void receiveIOCtrl(byte[] buf,int size){
            mReadDataSize = CMD_HEADER_SIZE;
            String string;
            Parcel parcel;
            switch (mReceiveType){
                case 61494: // CMD_GET_MD_REGION_ECHO
                    /**
                     * 移动侦测区域设置响应
                     * 1、struct{
                     * xiont32 	 sX;
                     * xiont32 sY;
                     * xiont32 eX;
                     * xiont32 eY;
                     * }
                     * */
                    parcel = Parcel.obtain();
                    // Parcel serves only as a reader of raw bytes: unmarshall copies size bytes
                    // in, and each readInt then consumes four bytes in order, so the four ints
                    // come from bytes 0-15.
                    parcel.unmarshall(buf, 0, size);
                    parcel.setDataPosition(0);
                    int sX = parcel.readInt();
                    int sY = parcel.readInt();
                    int eX = parcel.readInt();
                    int eY = parcel.readInt();
                    // Returns the Parcel to its pool; it must not be touched after this.
                    parcel.recycle();
                    Logger.d("SYCamera--CMD_GET_MD_REGION_ECHO--sx = "+sX+", sy = "+sY+", ex = "+eX+", ey = "+eY);
                    EventBus.getDefault().post(new SYCameraAreaDetectionEvent(sX,sY,eX,eY));
                    break;
                case 61486: // CMD_GET_VIDEO_MIRROR_ECHO
                    // Four-byte replies like this one are decoded from the first four bytes of the
                    // body, and the same pattern repeats in most cases below.
                    byte[] result2 = new byte[4];
                    System.arraycopy(buf,0,result2,0,4);
                    int direction = Packet.byteArrayToInt_Little(result2);
                    Logger.d("SYCamera--CMD_GET_VIDEO_MIRROR_ECHO--direction = "+direction);
                    // SYCameraIntegerEvent carries the reply type so subscribers can tell which
                    // query it answers.
                    EventBus.getDefault().post(new SYCameraIntegerEvent(mReceiveType, direction));
                    break;
                case 61498: // CMD_GET_MEG_PUSH_LEVEL_ECHO
                    byte[] result3 = new byte[4];
                    System.arraycopy(buf,0,result3,0,4);
                    int time_interval = Packet.byteArrayToInt_Little(result3);
                    Logger.d("SYCamera--CMD_GET_MEG_PUSH_LEVEL_ECHO--time_interval = "+time_interval);
                    EventBus.getDefault().post(new SYCameraIntegerEvent(mReceiveType, time_interval));
                    break;
                case 61520: // CMD_GET_STATUS_LAMP_ECHO
                    byte[] result4 = new byte[4];
                    System.arraycopy(buf,0,result4,0,4);
                    int status_lamp_status = Packet.byteArrayToInt_Little(result4);
                    Logger.d("SYCamera--CMD_GET_STATUS_LAMP_ECHO--status_lamp_status = "+status_lamp_status);
                    EventBus.getDefault().post(new SYCameraIntegerEvent(mReceiveType,status_lamp_status));
                    break;
                case 61490: // CMD_GET_MD_SENSITIVE_ECHO
                    /**
                     * 获取移动侦测灵敏度响应
                     * 1 byte: PIR开关
                     * 1 byte : 移动侦测开关
                     * 1 byte : 灵敏度
                     */
                    Logger.d("SYCamera--CMD_GET_MD_SENSITIVE_ECHO--pir_switch = "+((buf[0])&0XFF)+", md_switch = "+((buf[1])&0xFF)+", md_sensitivity = "+((buf[2])&0xFF));
                    // This reply is only logged from its first three bytes; no event is posted.
                    break;
                case 61508: // CMD_GET_NIGHT_MODE_ECHO
                    byte[] result5 = new byte[4];
                    System.arraycopy(buf,0,result5,0,4);
                    int night_mode = Packet.byteArrayToInt_Little(result5);
                    Logger.d("SYCamera--CMD_GET_NIGHT_MODE_ECHO--night_mode = "+night_mode);
                    EventBus.getDefault().post(new SYCameraNightModeEvent(night_mode));
                    break;
                case 61512: // CMD_GET_LIGHT_MODE_ECHO
                    // Copies 68 raw bytes, the same span the 17 readInt calls below consume (17 x
                    // 4 = 68), so the bean gets both the parsed fields and the original bytes.
                    byte[] info = new byte[68];
                    System.arraycopy(buf,0,info,0,68);
                    parcel = Parcel.obtain();
                    parcel.unmarshall(buf, 0, size);
                    parcel.setDataPosition(0);
                    CameraLightInfo cameraLightInfo = new CameraLightInfo();
                    cameraLightInfo.setMode(parcel.readInt());
                    cameraLightInfo.setAuto_open_time(parcel.readInt());
                    cameraLightInfo.setAuto_close_time(parcel.readInt());
                    cameraLightInfo.setAuto_brightness(parcel.readInt());
                    cameraLightInfo.setAuto_CCT(parcel.readInt());
                    cameraLightInfo.setAuto_delay_time(parcel.readInt());
                    cameraLightInfo.setManual_brightness(parcel.readInt());
                    cameraLightInfo.setManual_CCT(parcel.readInt());
                    cameraLightInfo.setLunar_open_time(parcel.readInt());
                    cameraLightInfo.setLunar_close_time(parcel.readInt());
                    cameraLightInfo.setLunar_brightness(parcel.readInt());
                    cameraLightInfo.setLunar_CCT(parcel.readInt());
                    cameraLightInfo.setLunar_delay_time(parcel.readInt());
                    cameraLightInfo.setTiming_open_time(parcel.readInt());
                    cameraLightInfo.setTiming_close_time(parcel.readInt());
                    cameraLightInfo.setTiming_brightness(parcel.readInt());
                    cameraLightInfo.setTiming_CCT(parcel.readInt());
                    cameraLightInfo.setLightInfo(info);
                    parcel.recycle();
                    Logger.d("SYCamera--CMD_GET_LIGHT_MODE_ECHO--cameraLightInfo = "+cameraLightInfo);
                    // The bean itself is posted as the event, with no wrapper.
                    EventBus.getDefault().post(cameraLightInfo);
                    break;
                case 61462: // CMD_GET_UPDATE_STATUS_ECHO
                    // Two 16-bit values: percent from bytes 0-1 and status from bytes 2-3.
                    byte[] results1 = new byte[2];
                    byte[] results2 = new byte[2];
                    System.arraycopy(buf,0,results1,0,2);
                    System.arraycopy(buf,2,results2,0,2);
                    short percent = Packet.byteArrayToShort_Little(results1, 0);
                    short status = Packet.byteArrayToShort_Little(results2, 0);

                    CameraUpgradeStatusEvent cameraUpgradeStatusEvent = new CameraUpgradeStatusEvent(percent, status);
                    EventBus.getDefault().post(cameraUpgradeStatusEvent);
                    Logger.d("SYCamera--CMD_GET_UPDATE_STATUS_ECHO--percent = "+(int)percent+", status = "+(int)status);
                    break;
                case 61468: // CMD_GET_TIME_ZONE_RESP
                    //从第4字节起的128字节为时区ID
                    byte[] zoneid = new byte[128];
                    // The ID spans bytes 4-131 of the body; bytes 0-3 are not read in this case.
                    System.arraycopy(buf,4,zoneid,0,128);
                    String time_zone_id = ByteUtil.ByteToString(zoneid);
                    Logger.d("SYCamera--CMD_GET_TIME_ZONE_RESP--time_zone_id = "+time_zone_id);
                    EventBus.getDefault().post(new SYCameraStringEvent(mReceiveType,time_zone_id));
                    break;
                case 61516: // CMD_GET_A_KEY_ALARM_ECHO
                    byte[] condition = new byte[4];
                    System.arraycopy(buf,0,condition,0,4);
                    int time = Packet.byteArrayToInt_Little(condition);
                    Logger.d("SYCamera--CMD_GET_A_KEY_ALARM_ECHO--time = "+time);
                    EventBus.getDefault().post(new SYCameraAlarmEvent(time));
                    break;
                case 61504: // CMD_GET_MEDIA_STATUS_ECHO
                    parcel = Parcel.obtain();
                    parcel.unmarshall(buf, 0, size);
                    parcel.setDataPosition(0);
                    int mode = parcel.readInt();
                    int start_time = parcel.readInt();
                    int end_time = parcel.readInt();
                    parcel.recycle();
                    Logger.d("SYCamera--CMD_GET_MEDIA_STATUS_ECHO--mode = "+mode+", start_time = "+start_time+", end_time = "+end_time);
                    EventBus.getDefault().post(new SYCameraSleepData(mode,start_time,end_time));
                    break;
                case 61444:
                    /**
                     * 网络状态回复包结构
                     */
                    parcel = Parcel.obtain();
                    parcel.unmarshall(buf, 0, size);
                    parcel.setDataPosition(0);
                    // Each text field is read with a fixed width passed to getParcelStringForUTF
                    // and cut with subString at "\0". The order is three fields of width 32, two
                    // ints, then four fields of width 16, and it must match the
                    // SYCameraNetWorkStatusEvent constructor's argument order.
                    String netStr1 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,32),"\0");
                    String netStr2 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,32),"\0");
                    String netStr3 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,32),"\0");
                    int netInt1 = parcel.readInt();
                    int netInt2 = parcel.readInt();
                    String netStr4 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,16),"\0");
                    String netStr5 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,16),"\0");
                    String netStr6 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,16),"\0");
                    String netStr7 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,16),"\0");
                    parcel.recycle();
                    SYCameraNetWorkStatusEvent netWorkStatusEvent = new SYCameraNetWorkStatusEvent(netStr1, netStr2, netStr3, netInt1, netInt2, netStr4, netStr5, netStr6, netStr7);
                    Logger.d("netWorkStatusEvent--> "+ netWorkStatusEvent);
                    EventBus.getDefault().post(netWorkStatusEvent);
                    break;
                case 61452:
                    /**
                     * 获取设备信息回复包结构
                     */
                    parcel = Parcel.obtain();
                    parcel.unmarshall(buf, 0, size);
                    parcel.setDataPosition(0);
                    // Eleven fixed-width fields, with widths 32, 32, 16, 32, 32, 32, 32, 32, 16,
                    // 64 and 32, read in that order; the order has to match the event
                    // constructor's arguments.
                    string = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,32),"\0");
                    String devInfo2 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,32),"\0");
                    String devInfo3 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,16),"\0");
                    String devInfo4 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,32),"\0");
                    String devInfo5 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,32),"\0");
                    String devInfo6 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,32),"\0");
                    String devInfo7 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,32),"\0");
                    String devInfo8 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,32),"\0");
                    String devInfo9 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,16),"\0");
                    String devInfo10 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,64),"\0");
                    String devInfo11 = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,32),"\0");
                    parcel.recycle();
                    SYCameraDeviceInfoEvent event = new SYCameraDeviceInfoEvent(string, devInfo2, devInfo3, devInfo4, devInfo5, devInfo6, devInfo7, devInfo8, devInfo9, devInfo10, devInfo11);
                    Logger.d("name----> "+ event);
                    EventBus.getDefault().post(event);
                    break;
                case 61534:
                    //设置wifi响应：结果、ssid、信号强度
                    parcel = Parcel.obtain();
                    parcel.unmarshall(buf, 0, size);
                    parcel.setDataPosition(0);
                    // Result int, then a text field of width 36, then the strength int, read in
                    // that order.
                    int state = parcel.readInt();                                   //结果
                    String name = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel,36),"\0");                  //ssid
                    int wifiStrength = parcel.readInt();
                    CameraWiFiSignalStrengthEvent cameraWiFiSignalStrengthEvent = new CameraWiFiSignalStrengthEvent.Builder()
                            .result(state).ssid(name).strength(wifiStrength).build();
                    parcel.recycle();
                    Logger.d("SYCamera--cameraWiFiSignalStrengthEvent = "+cameraWiFiSignalStrengthEvent);
                    EventBus.getDefault().post(cameraWiFiSignalStrengthEvent);
                    break;
                case 61542:
                    byte[] a = new byte[4];
                    System.arraycopy(buf,0,a,0,4);
                    int out = Packet.byteArrayToInt_Little(a);
                    EventBus.getDefault().post(new TimeOutVoiceGetEvent(out));
                    LogUtil.e("SYCamera---SYCamera---getPosition-----"+out);
                    break;
                case 61540:
                    byte[] b = new byte[4];
                    System.arraycopy(buf,0,b,0,4);
                    int out2 = Packet.byteArrayToInt_Little(b);
                    LogUtil.e("SYCamera setOutTimeCmd resp:"+out2);
                    EventBus.getDefault().post(new TimeOutVoiceSetEvent(out2));
                    break;
                case 61484: // CMD_SET_VIDEO_MIRROR_ECHO
                    byte[] result6 = new byte[4];
                    System.arraycopy(buf,0,result6,0,4);
                    int set_video_mirror_result = Packet.byteArrayToInt_Little(result6);
                    Logger.d("SYCamera--CMD_SET_VIDEO_MIRROR_ECHO--set_video_mirror_result = "+set_video_mirror_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,set_video_mirror_result));
                    break;
                case 61466: // CMD_SET_TIME_ZONE_RESP
                    byte[] result7 = new byte[4];
                    System.arraycopy(buf,0,result7,0,4);
                    int set_time_zone_result = Packet.byteArrayToInt_Little(result7);
                    Logger.d("SYCamera--CMD_SET_TIME_ZONE_RESP--set_time_zone_result = "+set_time_zone_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,set_time_zone_result));
                    break;
                case 61488: // CMD_SET_MD_SENSITIVE_ECHO
                    byte[] result8 = new byte[4];
                    System.arraycopy(buf,0,result8,0,4);
                    // The result is only logged; unlike the other set replies, no
                    // SYCameraSetResultEvent is posted.
                    int sensitivity_result = Packet.byteArrayToInt_Little(result8);
                    Logger.d("SYCamera--CMD_SET_MD_SENSITIVE_ECHO--sensitivity_result = "+sensitivity_result);
                    break;
                case 61492: // CMD_SET_MD_REGION_ECHO
                    byte[] result9 = new byte[4];
                    System.arraycopy(buf,0,result9,0,4);
                    int set_detection_region_result = Packet.byteArrayToInt_Little(result9);
                    Logger.d("SYCamera--CMD_SET_MD_REGION_ECHO--set_detection_region_result = "+set_detection_region_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,set_detection_region_result));
                    break;
                case 61480: // CMD_SET_LIVING_OPEN_ECHO
                    byte[] result10 = new byte[4];
                    System.arraycopy(buf,0,result10,0,4);
                    int open_video_result = Packet.byteArrayToInt_Little(result10);
                    Logger.d("SYCamera--CMD_SET_LIVING_OPEN_ECHO--open_video_result = "+open_video_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,open_video_result));
                    break;
                case 61482: // CMD_SET_LIVING_CLOSE_ECHO
                    byte[] result11 = new byte[4];
                    System.arraycopy(buf,0,result11,0,4);
                    int close_video_result = Packet.byteArrayToInt_Little(result11);
                    Logger.d("SYCamera--CMD_SET_LIVING_CLOSE_ECHO--close_video_result = "+close_video_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,close_video_result));
                    // After this reply, pending data on channels 1 and 2 is drained on an IO
                    // thread; a failed drain disconnects the session.
                    clearAVStreamBuffer();
                    break;
                case 61474: // CMD_SET_TALKBACK_START_ECHO
                    byte[] result12 = new byte[4];
                    System.arraycopy(buf,0,result12,0,4);
                    int set_audio_start_result = Packet.byteArrayToInt_Little(result12);
                    Logger.d("SYCamera--CMD_SET_TALKBACK_START_ECHO--set_audio_start_result = "+set_audio_start_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,set_audio_start_result));
                    break;
                case 61476: // CMD_SET_TALKBACK_STOP_ECHO
                    byte[] result13 = new byte[4];
                    System.arraycopy(buf,0,result13,0,4);
                    int set_audio_stop_result = Packet.byteArrayToInt_Little(result13);
                    Logger.d("SYCamera--CMD_SET_TALKBACK_STOP_ECHO--set_audio_stop_result = "+set_audio_stop_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,set_audio_stop_result));
                    break;
                case 61496: // CMD_SET_MEG_PUSH_LEVEL_ECHO
                    byte[] result14 = new byte[4];
                    System.arraycopy(buf,0,result14,0,4);
                    int set_push_time_interval_result = Packet.byteArrayToInt_Little(result14);
                    Logger.d("SYCamera--CMD_SET_MEG_PUSH_LEVEL_ECHO--set_push_time_interval_result = "+set_push_time_interval_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,set_push_time_interval_result));
                    break;
                case 61518: // CMD_SET_STATUS_LAMP_ECHO
                    byte[] result15 = new byte[4];
                    System.arraycopy(buf,0,result15,0,4);
                    int set_status_lamp_result = Packet.byteArrayToInt_Little(result15);
                    Logger.d("SYCamera--CMD_SET_STATUS_LAMP_ECHO--set_status_lamp_result = "+set_status_lamp_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,set_status_lamp_result));
                    break;
                case 61500: // CMD_SET_AMAZON_COMPLETE_VIDEO_ECHO
                    byte[] result16 = new byte[4];
                    System.arraycopy(buf,0,result16,0,4);
                    // Only logged; no event is posted for this reply.
                    int sync_cloud_video_result = Packet.byteArrayToInt_Little(result16);
                    Logger.d("SYCamera--CMD_SET_AMAZON_COMPLETE_VIDEO_ECHO--sync_cloud_video_result = "+sync_cloud_video_result);
                    break;
                case 61506: // CMD_SET_NIGHT_MODE_ECHO
                    byte[] result17 = new byte[4];
                    System.arraycopy(buf,0,result17,0,4);
                    int set_night_mode_result = Packet.byteArrayToInt_Little(result17);
                    Logger.d("SYCamera--CMD_SET_NIGHT_MODE_ECHO--set_night_mode_result = "+set_night_mode_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,set_night_mode_result));
                    break;
                case 61510: // CMD_SET_LIGHT_MODE_ECHO
                    byte[] result18 = new byte[4];
                    System.arraycopy(buf,0,result18,0,4);
                    int set_light_mode_result = Packet.byteArrayToInt_Little(result18);
                    Logger.d("SYCamera--CMD_SET_LIGHT_MODE_ECHO--set_light_mode_result = "+set_light_mode_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,set_light_mode_result));
                    break;
                case 61514: // CMD_SET_A_KEY_ALARM_ECHO
                    byte[] result19 = new byte[4];
                    System.arraycopy(buf,0,result19,0,4);
                    int set_a_key_alarm_result = Packet.byteArrayToInt_Little(result19);
                    Logger.d("SYCamera--CMD_SET_A_KEY_ALARM_ECHO--set_a_key_alarm_result = "+set_a_key_alarm_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,set_a_key_alarm_result));
                    break;
                case 61532: // CMD_SET_SERVICE_REGION_ECHO
                    byte[] result20 = new byte[4];
                    System.arraycopy(buf,0,result20,0,4);
                    // Only logged; no event is posted for this reply.
                    int set_service_region = Packet.byteArrayToInt_Little(result20);
                    Logger.d("SYCamera--CMD_SET_SERVICE_REGION_ECHO--set_service_region = "+set_service_region);
                    break;
                case 61502: // CMD_SET_MEDIA_STATUS_ECHO
                    byte[] result21 = new byte[4];
                    System.arraycopy(buf,0,result21,0,4);
                    int set_media_status_result = Packet.byteArrayToInt_Little(result21);
                    Logger.d("SYCamera--CMD_SET_MEDIA_STATUS_ECHO--set_media_status_result = "+set_media_status_result);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,set_media_status_result));
                    break;
                case 61464: // CMD_SET_RESTORE_ECHO
                    byte[] result22 = new byte[4];
                    System.arraycopy(buf,0,result22,0,4);
                    // Logs the four raw bytes without decoding them and posts nothing.
                    LogUtil.e("SYCamera CMD_SET_RESTORE_ECHO result:"+Arrays.toString(result22));
                    break;
                case 61460: // CMD_SET_UPDATE_ECHO
                    byte[] result23 = new byte[4];
                    System.arraycopy(buf,0,result23,0,4);
                    int device_upgrade_result = Packet.byteArrayToInt_Little(result23);
                    EventBus.getDefault().post(new SYCameraSetResultEvent(mReceiveType,device_upgrade_result));
                    Logger.d("SYCamera--CMD_SET_UPDATE_ECHO--device_upgrade_result = "+device_upgrade_result);
                    break;
                case 61559:
                    //移动侦测报警，7个字节
                    byte[] motion = new byte[7];
                    // Seven single bytes, passed to the event one by one in order.
                    System.arraycopy(buf,0,motion,0,7);
                    EventBus.getDefault().post(new MotionDetectionAlarmEvent(motion[0], motion[1], motion[2], motion[3], motion[4], motion[5], motion[6]));
                    LogUtil.e("SYCamera---sensitive---"+Arrays.toString(motion)+" ,readBuffer:"+Arrays.toString(buf));
                    break;
                // This type is consumed and ignored; falling out of the switch still resets the
                // state.
                case 61561:
                    break;
                default:
                    // Unknown types are logged and their body is discarded.
                    Logger.d("SYCamera--default--mReceiveType = "+mReceiveType);
                    break;
            }
            // Returns the reader to the header phase for the next packet.
            mReceiveType = -1;
        }


    }


    // 清除频道的缓存
    public void clearAVStreamBuffer(){
            // Schedules the drain on an IO thread, so a caller such as the receiver thread is not
            // held up by the 2 s reads. Video is drained first, and audio only if video succeeded;
            // either failure forces exceptionDisconnect. The job does nothing if the handle is
            // already closed, and each call overwrites the stored subscription.
            clearAVStreamBufferSubscription = Observable.just("clearAVStreamBuffer")
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (mHandleSessionID < 0){
                                return;
                            }
                            if (clearBuffer(VIDEO_CID)){
                                if (!clearBuffer(AUDIO_DEVICE_TO_APP_CID)){
                                    //清除音频缓存失败，直接断开，重新进视频
                                    exceptionDisconnect("clearAVStreamBuffer--audio false");
                                }
                            }else{
                                //清除视频缓存失败，直接断开，重新进视频
                                exceptionDisconnect("clearAVStreamBuffer--video false");

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.e("SYCamera"+"--clearAVStreamBuffer"+"---throwable = "+throwable.toString());
                        }
                    });
    }

    /**
     * 清除缓存
     * @param channel
     * @return
     */
    public synchronized boolean clearBuffer(int channel){
        // Synchronized on the instance, the same monitor exceptionDisconnect uses. It asks PPCS
        // how many bytes wait unread on the channel (fourth argument; the write slot is null),
        // then reads exactly that many with a 2 s timeout and discards them. Example: 4096 pending
        // gives one 4096-byte read, and 0 pending returns true with no read. A negative check or
        // read result returns false.
        Logger.d("SYCamera"+"--mHandleSessionID = "+mHandleSessionID);
        int[] check_result = new int[1];
        int result = 0;
        result = PPCS_APIs.PPCS_Check_Buffer(mHandleSessionID, (byte) channel, null, check_result);
        if(result < 0){
            Logger.d("SYCamera"+"-clearBuffer CH = "+channel+", check_result = "+result);
            return false;
        }
        int mReadSize = check_result[0];
        Logger.d("SYCamera"+"--mReadSize = "+mReadSize);
        if(mReadSize == 0){
            return true;
        }else{
            byte[] mReadBuffer = new byte[mReadSize];
            int mTimeout = 2000;
            result = PPCS_APIs.PPCS_Read(mHandleSessionID, (byte) channel, mReadBuffer,
                    check_result, mTimeout);

            Logger.d("SYCamera"+"--clearBuffer--channel = "+channel+", ret = "+result);

            if(result >= 0){
                return true;
            }else{
                return false;
            }
        }

    }

    /**
     * Accepts null and already-cancelled subscriptions, so callers can pass a field that was never
     * set.
     */
    public void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Resets the counter, cancels any running timer, then reports after 200 ms and every 1200 ms
     * from then on. Each tick reads and zeroes mBitRate under lock_bitRate, so bytes counted
     * during a report go into the next one. The listener gets the count divided by 1024 per tick,
     * not per second: 61440 bytes in one tick report 60.0. Ticks run on Observable.interval's
     * default scheduler, not on the caller's thread.
     */
    protected void startBitRateTime(){
        mBitRate = 0;
        unSubscribe(timeSubscription);
        timeSubscription = Observable.interval(200, 1200, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                lock_bitRate.lock();
                try {
                    if (mListener != null){
                        mListener.receiveFrameInfo(((float)mBitRate)/1024);
                    }
                    mBitRate = 0;
                }finally {
                    lock_bitRate.unlock();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("SYCamera--throwable = "+throwable.toString());
            }
        });
    }

    /**
     * Cancels the timer and pushes 0 to the listener; mBitRate is left as it is, and
     * startBitRateTime zeroes it.
     */
    protected void stopBitRateTime(){
        unSubscribe(timeSubscription);
        if (mListener != null){
            mListener.receiveFrameInfo(0);
        }
    }


    /**
     * Maps PPCS return codes 0 to -22 to their constant names for log text; any other value gives
     * a generic message. The sender's failure log uses it.
     */
    protected String getErrorMessage(int ret) {
        String erroMsg = "";
        switch (ret) {
            case 0:
                erroMsg = "ERROR_PPCS_SUCCESSFUL";
                break;
            case -1:
                erroMsg = "ERROR_PPCS_NOT_INITIALIZED";
                break;
            case -2:
                erroMsg = "ERROR_PPCS_ALREADY_INITIALIZED";
                break;
            case -3:
                erroMsg = "ERROR_PPCS_TIME_OUT";
                break;
            case -4:
                erroMsg = "ERROR_PPCS_INVALID_ID";
                break;
            case -5:
                erroMsg = "ERROR_PPCS_INVALID_PARAMETER";
                break;
            case -6:
                erroMsg = "ERROR_PPCS_DEVICE_NOT_ONLINE";
                break;
            case -7:
                erroMsg = "ERROR_PPCS_FAIL_TO_RESOLVE_NAME";
                break;
            case -8:
                erroMsg = "ERROR_PPCS_INVALID_PREFIX";
                break;
            case -9:
                erroMsg = "ERROR_PPCS_ID_OUT_OF_DATE";
                break;
            case -10:
                erroMsg = "ERROR_PPCS_NO_RELAY_SERVER_AVAILABLE";
                break;
            case -11:
                erroMsg = "ERROR_PPCS_INVALID_SESSION_HANDLE";
                break;
            case -12:
                erroMsg = "ERROR_PPCS_SESSION_CLOSED_REMOTE";
                break;
            case -13:
                erroMsg = "ERROR_PPCS_SESSION_CLOSED_TIMEOUT";
                break;
            case -14:
                erroMsg = "ERROR_PPCS_SESSION_CLOSED_CALLED";
                break;
            case -15:
                erroMsg = "ERROR_PPCS_REMOTE_SITE_BUFFER_FULL";
                break;
            case -16:
                erroMsg = "ERROR_PPCS_USER_LISTEN_BREAK";
                break;
            case -17:
                erroMsg = "ERROR_PPCS_MAX_SESSION";
                break;
            case -18:
                erroMsg = "ERROR_PPCS_UDP_PORT_BIND_FAILED";
                break;
            case -19:
                erroMsg = "ERROR_PPCS_USER_CONNECT_BREAK";
                break;
            case -20:
                erroMsg = "ERROR_PPCS_SESSION_CLOSED_INSUFFICIENT_MEMORY";
                break;
            case -21:
                erroMsg = "ERROR_PPCS_INVALID_APILICENSE";
                break;
            case -22:
                erroMsg = "ERROR_PPCS_FAIL_TO_CREATE_THREAD";
                break;
            default:
                erroMsg = "Unknow, something is wrong!";
                break;

        }
        return erroMsg;
    }


    public void forceClose() {
        // Same once-only path as disconnectNetwork, with a different source tag in the log.
        exceptionDisconnect("forceClose");

    }

    public boolean isOnLine(){
        // Reflects only whether a local handle is held; it does not check whether the peer is
        // still reachable.
        return mHandleSessionID >= 0;
    }

}
