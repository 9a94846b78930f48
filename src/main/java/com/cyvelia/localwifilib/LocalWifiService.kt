/*
 * Runs a bound Android service that joins a UDP multicast group on one fixed port, receives
 * datagrams on a background thread and sends commands to that group. socketInit opens the socket
 * and starts a receive thread that posts CONNECTED, SUCCESS with each decoded text, TIOMEOUT and
 * DISCONNECT as messages to LocalWifiManager.mInstance.mHandler. Command sends go through a
 * HandlerThread, so they run in post order off the caller thread; searches use their own
 * short-lived thread. The flag field and the current datagramSocket are shared between callers and
 * receive threads. Clearing flag and sending the exit text ends a loop, and initNet then rebuilds
 * it.
 */
package com.cyvelia.localwifilib

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import com.cyvelia.localwifilib.util.AESUtil
import com.cyvelia.localwifilib.util.ArrayUtil
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.NetworkInterface

class LocalWifiService : Service(), ServiceInterface {
    /**
     * 是否加密
     */
    private var isEncryp = false
    /**
     * Used both to bind the receiving socket and as the destination port of every send, so peers
     * must listen and send on this one port.
     */
    private val BROADCAST_PORT = 19325
    /**
     * Read from the localwifi.group system property with this fallback; socketInit resolves it and
     * joins only if it is a multicast address.
     */
    private val IP_GROUP = System.getProperty("localwifi.group", "234.48.75.19")
    /**
     * 发送线程的handler
     */
    private var handler: Handler? = null
    private var handtherd: HandlerThread? = null
    /**
     * Receive buffer size: a longer datagram is cut, so a 1500-byte datagram yields 1024 bytes and
     * a packet length of 1024.
     */
    private val length = 1024
    private val mBinder = LocalBinder()

    private var buf: ByteArray? = null
    /**
     * Appended to each search text, so searches send message from client,0, then message from
     * client,1, and so on.
     */
    private var MessageIndex = 0
    private val TAG = "LocalWifiService"

    private var datagramSocket: MulticastSocket? = null

    private var group: InetAddress? = null
    private var datagramPacket: DatagramPacket? = null
    /**
     * Written by callers and by the receive thread and read by the receive loop; clearing it ends
     * the loop once the current receive returns or times out.
     */
    @Volatile
    private var flag = true

    /**
     * Sent to the group on close so that a blocked receive can return; the loop drops it instead
     * of reporting SUCCESS.
     */
    private var exit = "exit"
    override fun encryption(encryp: Boolean) {
        isEncryp = encryp
    }

    /**
     * flag is cleared before the exit text is queued, so when that text wakes the receive, the
     * loop condition is already false.
     */
    override fun closeLocal() {
        flag = false
        sendInnerCommend(exit)
    }

    /**
     * Stops the current loop, then after 100 ms rebuilds the socket on the send thread. Both the
     * exit send and the rebuild are posted to the same handler, so the send runs first. flag is
     * false by then, so the guard in socketInit does not skip the rebuild. A null handler throws
     * here and is reported as DISCONNECT.
     */
    override fun initNet() {
        try {
            closeLocal()
            handler!!.postDelayed({
                try {
                    socketInit()
                } catch (e1: Exception) {
                    if (LocalWifiManager.mInstance.mIsDebug) {
                        Log.e(TAG, " initNet() 初始化异常$e1")
                    }
                    var message = LocalWifiManager.mInstance.mHandler.obtainMessage()
                    message.what = Status.DISCONNECT
                    LocalWifiManager.mInstance.mHandler.sendMessage(message)
                }
            }, 100)

        } catch (e: Exception) {
            Log.e(TAG, " initNet() 初始化异常$e")
            var message = LocalWifiManager.mInstance.mHandler.obtainMessage()
            message.what = Status.DISCONNECT
            LocalWifiManager.mInstance.mHandler.sendMessage(message)
        }
    }

    /**
     * Encodes the text on the caller thread and posts the send to the send thread, so sends go out
     * in call order. A failed send is reported as SEND_ERROR, and nothing is sent when handler is
     * null.
     */
    override fun sendCommend(json: String) {
        var bytes = if (isEncryp) {
            AESUtil.aesEncrypt(json)
        } else {
            json.toByteArray()
        }
        val packet = DatagramPacket(bytes, bytes?.size!!, group, BROADCAST_PORT)
        handler?.post {
            if (LocalWifiManager.mInstance.mIsDebug){
                Log.e(TAG, " send $json")
            }
            try {
                datagramSocket?.send(packet)
            } catch (e: Exception) {
                val message = LocalWifiManager.mInstance.mHandler.obtainMessage()
                message.what = Status.SEND_ERROR
                LocalWifiManager.mInstance.mHandler.sendMessage(message)
            }
        }
    }

    /**
     * Uses its own socket, closed after the send, so it still works when datagramSocket is closed
     * or null.
     */
    private fun sendInnerCommend(json: String) {
        var mul = MulticastSocket()
        val bytes: ByteArray
        bytes = if (isEncryp) {
            AESUtil.aesEncrypt(json)!!
        } else {
            json.toByteArray()
        }
        val udpPacket = DatagramPacket(bytes, bytes.size, group, BROADCAST_PORT)
        val posted = handler?.post {
            try {
                mul.send(udpPacket)

            } catch (e: Exception) {
                val message = LocalWifiManager.mInstance.mHandler.obtainMessage()
                message.what = Status.SEND_ERROR
                LocalWifiManager.mInstance.mHandler.sendMessage(message)
            } finally {
                mul.close()
            }
        }
        // post returns false once the looper has quit, and posted is null when there is no
        // handler; the runnable then never runs, so the socket is closed here.
        if (posted != true) mul.close()
    }

    /**
     * 搜索设备
     */
    @Throws(IOException::class)
    override fun searcheDevices() {
        if (LocalWifiManager.mInstance.mIsDebug){
            Log.e(TAG, " searcheDevices() ")
        }
        // Each call takes the next index, so the third call sends message from client,2; this text
        // is never encrypted.
        val messageStr = "message from client," + (MessageIndex++)
        val datagramPacket2 = DatagramPacket(messageStr.toByteArray(), messageStr.toByteArray().size, group, BROADCAST_PORT)
        // Uses its own socket and thread rather than the send handler, and closes the socket after
        // its single send.
        val sender = MulticastSocket()
        Thread(Runnable {
            if (LocalWifiManager.mInstance.mIsDebug){
                Log.e(TAG, " searcheDevices() 发送")
            }
            try {
                sender.send(datagramPacket2)
            } catch (e: Exception) {
                val message = LocalWifiManager.mInstance.mHandler.obtainMessage()
                message.what = Status.SEND_ERROR
                LocalWifiManager.mInstance.mHandler.sendMessage(message)
            } finally {
                sender.close()
            }
        }).start()
    }

    /**
     * Every bind returns the same LocalBinder, whose service property gives clients this instance.
     */
    override fun onBind(intent: Intent?): IBinder {
        if (LocalWifiManager.mInstance.mIsDebug){
            Log.e(TAG, " onBind() ")
        }
        return mBinder
    }

    inner class LocalBinder : Binder() {

        /**
         * @return Service的实例
         */
        val service: LocalWifiService
            get() = this@LocalWifiService
    }

    /**
     * The send thread is started before socketInit because initNet and every send post to its
     * handler; a socket setup failure is reported as DISCONNECT rather than thrown.
     */
    override fun onCreate() {
        super.onCreate()
        if (LocalWifiManager.mInstance.mIsDebug){
            Log.e(TAG, " onCreate() ")
        }
        handtherd = HandlerThread("LocalWifiService_send")
        handtherd?.start()
        val looper = handtherd?.getLooper()
        handler = Handler(looper!!)
        try {
            socketInit()
        } catch (e: Exception) {
            if (LocalWifiManager.mInstance.mIsDebug){
                Log.e(TAG, " onCreate() 初始化异常$e")
            }
            var message = LocalWifiManager.mInstance.mHandler.obtainMessage()
            message.what = Status.DISCONNECT
            LocalWifiManager.mInstance.mHandler.sendMessage(message)
        }
    }

    /**
     * 建立连接
     */
    @Synchronized
    @Throws(IOException::class)
    private fun socketInit() {
        // Returns at once while a loop is running; after close or closeLocal, flag is false, so
        // the socket is rebuilt.
        if (flag && datagramSocket != null) return
        flag = true
        buf = ByteArray(length)
        // A socket whose receive thread has not left yet is closed here; that thread then ends.
        datagramSocket?.close()
        val socket = MulticastSocket(BROADCAST_PORT)
        // Binds to the wlan0 interface when the device has one; otherwise the system chooses it.
        NetworkInterface.getByName("wlan0")?.let { socket.networkInterface = it }
        datagramPacket = DatagramPacket(buf, length)
        group = InetAddress.getByName(IP_GROUP)
        if (group!!.isMulticastAddress) socket.joinGroup(group)
        socket.soTimeout = 65000
        // For MulticastSocket, true disables loopback, asking the system not to deliver this
        // socket's own sends back to it.
        socket.setLoopbackMode(true)
        // Published only after setup succeeds; close(socket) compares against this field to tell
        // the current socket from a replaced one.
        datagramSocket = socket
        // Each receive thread works on its local socket variable, not the field, so a later
        // socketInit cannot switch it to another socket.
        Thread(Runnable {
            var message = LocalWifiManager.mInstance.mHandler.obtainMessage()
            message.what = Status.CONNECTED
            LocalWifiManager.mInstance.mHandler.sendMessage(message)
            if (LocalWifiManager.mInstance.mIsDebug){
                Log.e(TAG, " socketInit() 初始化成功")
            }
            while (flag) {
                try {
                    // 如果20秒接收不到消息，发信息判断是否断开
                    socket.soTimeout = 20000
                    socket.receive(datagramPacket)
                    val remoteip = datagramPacket!!.address
                    if (LocalWifiManager.mInstance.mIsDebug) Log.e(TAG, "remoteip: " + remoteip.hostAddress)
                    // length 是实际的长度
                    var reply = ""
                    // Only the received bytes are decoded: a 12-byte datagram gives 12 bytes even
                    // though the buffer holds 1024.
                    val realBuf = ArrayUtil.subBytes(datagramPacket!!.data, 0, datagramPacket!!.length)
                    if (isEncryp) {
                        reply = AESUtil.aesDecrypt(realBuf)!!
                    } else {
                        reply = String(datagramPacket!!.data, 0, datagramPacket!!.length)
                    }
                    if (LocalWifiManager.mInstance.mIsDebug) Log.e(TAG, "收到消息$reply")
                    // Empty replies and the exit text are dropped, so a close never shows up as
                    // SUCCESS.
                    if (TextUtils.isEmpty(reply) || TextUtils.equals(reply, exit)) continue
                    LocalWifiManager.mInstance.mHandler.post(Runnable {
                        val message = LocalWifiManager.mInstance.mHandler.obtainMessage()
                        message.what = Status.SUCCESS
                        message.obj = reply
                        LocalWifiManager.mInstance.mHandler.sendMessage(message)
                    })
                } catch (e: Exception) {
                    Log.e(TAG, "----Exception:" + e.message);
                    e.printStackTrace()
                    if (LocalWifiManager.mInstance.mIsDebug) {
                        Log.e(TAG, "socketInit() $e")
                    }
                    // Any failure, including 20 s of silence, closes the socket and clears flag.
                    // The loop then reports TIOMEOUT, leaves, and reports DISCONNECT. A socket already
                    // replaced by a newer one only closes itself and leaves silently.
                    if (!close(socket)) break
                    var message2 = LocalWifiManager.mInstance.mHandler.obtainMessage()
                    message2.what = Status.TIOMEOUT
                    LocalWifiManager.mInstance.mHandler.sendMessage(message2)
                }
            }
            if (!close(socket)) return@Runnable
            if (LocalWifiManager.mInstance.mIsDebug){
                Log.e(TAG, "socketInit() close 断开连接")
            }
            var messageClose = LocalWifiManager.mInstance.mHandler.obtainMessage()
            messageClose.what = Status.DISCONNECT
            LocalWifiManager.mInstance.mHandler.sendMessage(messageClose)
        }).start()

    }

    /**
     * Finds the local address the system would use toward an outside host. Connecting a UDP socket
     * sends nothing, but it fixes a route and source address, which is read back; use then closes
     * the socket.
     */
    @Throws(IOException::class)
    private fun localIp(): String? {
        DatagramSocket().use { socket ->
            socket.connect(InetAddress.getByName("8.8.8.8"), 10002)
            val address: String = socket.localAddress.hostAddress
            if (LocalWifiManager.mInstance.mIsDebug) Log.e(TAG, "localIp:$address")
            return address
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (LocalWifiManager.mInstance.mIsDebug){
            Log.e(TAG, " onStartCommand() ")
        }
        return super.onStartCommand(intent, flags, startId)

    }

    override fun onRebind(intent: Intent) {
        Log.e(TAG, "onRebind: ")
        super.onRebind(intent)
    }

    /**
     * quitSafely comes after the exit send is posted, so that queued send still runs before the
     * thread stops; later posts fail, and sendInnerCommend then closes its socket at once.
     */
    override fun onUnbind(intent: Intent): Boolean {
        Log.e(TAG, "onUnbind: ")
        flag = false
        sendInnerCommend(exit)
        handtherd!!.quitSafely()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 关闭服务
     */
    private fun close() {
        // Nulls the field and clears flag so the next socketInit builds a new socket; its one
        // caller, close(socket), holds the service lock.
        if (LocalWifiManager.mInstance.mIsDebug){
            Log.e(TAG, " close() ")
        }
        if (null != datagramSocket) {
            datagramSocket?.close()
        }
        datagramSocket = null
        flag = false
    }

    /**
     * Closes the given socket; returns false when a newer socket has replaced it, which stays open.
     */
    @Synchronized
    private fun close(socket: MulticastSocket): Boolean {
        // Shares the lock with socketInit, so this check cannot interleave with a socket swap. A
        // null field counts as current: after a timeout the first call nulls it, so the call after
        // the loop also returns true and DISCONNECT follows.
        if (datagramSocket != null && datagramSocket !== socket) {
            socket.close()
            return false
        }
        close()
        return true
    }
}
