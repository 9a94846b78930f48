/*
 * Finds devices on the local network by repeatedly sending a UDP search packet to port 15565 and
 * accepting TCP connections on port 15566. The send loop in sendBroadcastSearchDevice and the
 * accept loop in receive both run on background threads while the shared isReceive flag is true.
 * Each new remote address gets its own SocketThread, which parses replies of the accepted lengths
 * into a SYCameraDeviceInfoEvent posted on EventBus. setReceive changes that flag and closes the
 * listener. Because the object is a process-wide singleton, the sockets and the address list
 * persist across searches.
 */
package cn.welnovel.lhzm.shangyun.api;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Parcel;

import cn.welnovel.lhzm.base.baserx.RxSchedulers;
import cn.welnovel.lhzm.event.SYCameraDeviceInfoEvent;
import cn.welnovel.lhzm.util.ByteUtil;
import com.library.utils.StringUtil;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UdpBroadCastClient {

    private static final int SEARCH_PORT = 15565;
    private static final int PC_SEARCH_PORT = 15566;

    /**
     * Shared stop switch for the send loop, the accept loop and every SocketThread read loop. It
     * is volatile so a change made by setReceive reaches those threads. It starts true, and in
     * this class only setReceive changes it.
     */
    private volatile boolean isReceive = true;
    private int model = -1;
    private MulticastSocket multicastSocket = null;
    private ServerSocket serverSocket = null;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static UdpBroadCastClient instance;

    /**
     * Addresses that already have a SocketThread in the current receive call. A further connection
     * from the same address is closed at once, so each address is parsed by one thread per search.
     */
    private List<String> mSocketIP = new ArrayList<>();
    /** Where the search is sent; null: the Wi-Fi broadcast address. A test points it at this machine. */
    public static InetAddress searchTarget;
    private UdpBroadCastClient() {
    }

    public static synchronized UdpBroadCastClient getInstance() {
        if (instance == null) {
            instance = new UdpBroadCastClient();
        }
        return instance;
    }

    public boolean isReceive() {
        return isReceive;
    }

    /**
     * Besides setting the flag, this always closes the server socket, so a blocked accept in
     * receive throws and that loop ends. setReceive(true) therefore also shuts a running listener.
     */
    public void setReceive(boolean receive) {
        isReceive = receive;
        release("setReceive");
    }


    public void sendBroadcastSearchDevice(final byte[] data, final Context context) {
        Observable.just(data)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        try {
                            // The socket is created on the first call and reused by later calls. A
                            // creation failure is only logged.
                            if (multicastSocket == null) {
                                multicastSocket = new MulticastSocket(SEARCH_PORT);
                                // A TTL of 1 keeps the packet on the local subnet.
                                multicastSocket.setTimeToLive(1);
                                multicastSocket.setReuseAddress(true);
                                multicastSocket.setBroadcast(true);
                                InetAddress group = InetAddress.getByName("0.0.0.0");
                                Logger.d("getHostAddress = " + group.getHostAddress() + ", getAddress = " + group.getAddress());
                                multicastSocket.joinGroup(group);
                            }
                        } catch (IOException e) {
                            Logger.e(e.getMessage());
                        }
                    }
                })
                .compose(RxSchedulers.<byte[]>main_io())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        try {
                            // With no Wi-Fi manager the address is null and nothing is sent.
                            InetAddress broadcastAddress = searchTarget != null ? searchTarget : getBroadcastAddress(context);
                            if (broadcastAddress != null) {
                                DatagramPacket packet = new DatagramPacket(bytes, bytes.length, broadcastAddress, SEARCH_PORT);

                                // Resends once a second on the io thread and holds that thread
                                // until isReceive turns false.
                                while (isReceive) {
                                    multicastSocket.send(packet);
                                    Logger.d("UdpBroadCastClient--sendBroadcastSearchDevice Broadcast packet sent to: " + broadcastAddress.getHostAddress());
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        Logger.e("sendBroadcastSearchDevice--" + e.getMessage());
                                    }
                                }
                                Logger.e("UdpBroadCastClient---sendBroadcastSearchDevice DatagramSocket socket is closed");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.d(e.toString());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Logger.e(e.toString());
                    }
                });
    }

    public Subscription receive() {
        return Observable.just("1")
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The list is emptied on every call, but a listener opens only when none
                        // exists. A second call during a running search therefore just clears the
                        // list and returns.
                        mSocketIP.clear();
                        if (serverSocket == null) {
                        try {
                            serverSocket = new ServerSocket(PC_SEARCH_PORT);
                            while (isReceive) {
                                Logger.d("等待设备的连接... ... ");
                                //调用此方法后，处于阻塞状态，等待客户端的连接请求
                                Socket socket = serverSocket.accept();
                                int port = socket.getPort();//获得此Socket对象连接到远程主机的端口号
                                String hostAddress = socket.getInetAddress().getHostAddress();
                                Logger.d("--连接成功，连接的设备为：" + socket.getRemoteSocketAddress().toString() + ", port = " + port + ", ip = " + hostAddress);
                                   /*次循环，获取连接成功设备的IP和端口号，并打印*/
                                if (mSocketIP.contains(hostAddress)) {
                                    socket.close();
                                    continue;
                                }
                                mSocketIP.add(hostAddress);

                                new SocketThread(socket).start();
                            }
                            // Reached only when the loop sees the flag cleared. When the socket is
                            // closed under a blocked accept, control goes to the catch instead.
                            release("receive");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable.toString());
                    }
                });
    }

    public void release(String from) {
        Logger.d("--release--" + "from = " + from);

        if (serverSocket != null) {
            try {
                serverSocket.close();
                serverSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips a 16-byte header, then reads eleven fixed-width text fields of 32, 32, 16, 32, 32, 32,
     * 32, 32, 16, 64 and 32 bytes, each passed through StringUtil.subString with a NUL separator.
     * Those widths total 352, so with the header they use 368 bytes, the smaller accepted length.
     * The last 12 bytes of a 380-byte reply are not read.
     */
    private void handleResult(byte[] buffer, int length) {
        Parcel parcel = Parcel.obtain();
        //将字节数组转换为Parcel类型 并读取
        parcel.unmarshall(buffer, 0, length);
        //跳过前16字节
        parcel.setDataPosition(16);
        String account_id = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel, 32), "\0");
        String project_id = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel, 32), "\0");
        String model = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel, 16), "\0");
        String lan_ip = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel, 32), "\0");
        String net_mask = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel, 32), "\0");
        String gate_way = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel, 32), "\0");
        String w_ip = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel, 32), "\0");
        String w_gate_way = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel, 32), "\0");
        String mac_address = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel, 16), "\0");
        String ssid = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel, 64), "\0");
        String version = StringUtil.subString(StringUtil.getParcelStringForUTF(parcel, 32), "\0");
        parcel.recycle();
        SYCameraDeviceInfoEvent deviceinfo = new SYCameraDeviceInfoEvent(account_id, project_id, model, lan_ip, net_mask, gate_way, w_ip, w_gate_way, mac_address, ssid, version);

        Logger.d("name----> " + deviceinfo);

        EventBus.getDefault().post(deviceinfo);
    }

    private InetAddress getBroadcastAddress(Context context) throws IOException {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
            byte[] quads = new byte[4];
            for (int k = 0; k < 4; k++) {
                quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
            }
            return InetAddress.getByAddress(quads);
        }
        return null;
    }


    /**
     * Reads one device connection until isReceive clears, the peer closes, or a read fails. The
     * finally block closes the socket in every case.
     */
    private class SocketThread extends Thread {
        private Socket mSocket;
        public SocketThread(Socket socket) {
            mSocket = socket;
        }

        @Override
        public void run() {
            super.run();
            Logger.d("-SocketThread--run = ");

            //获取输入流，并读取客户端信息
            InputStream input = null;
            if (mSocket == null) return;

            try {
                input = mSocket.getInputStream();
                byte buffer[] = new byte[512];
                int length = 0;
                // The stream is read into a 512-byte buffer, and only a read that returns exactly
                // 368 or 380 bytes is parsed. A reply split across reads or merged with another
                // one is skipped.
                while(isReceive&&!mSocket.isClosed()&&!mSocket.isInputShutdown() &&((length = input.read(buffer)) != -1)) {
                    Logger.d("-SocketThread--length = " + length);
                    Logger.d("-buffer = " + ByteUtil.bytes2HexString(buffer));
                    if (length == 368 || length == 380) {
                        handleResult(buffer, length);
                    }
                }
                input.close();
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


}
