/*
 * Sends requests to a device over a plain TCP socket on port 9000 and reads its reply. connect
 * sends a string to the soft-AP address and passes the parsed BSSID to the delegate. setArear
 * sends area data to a given IP and reports success or failure through a callback. Both gather
 * characters until the first '}', check the parsed code for "200", then write an acknowledgement
 * and close the socket. The I/O blocks the calling thread.
 */
package cn.welnovel.lhzm.api;

import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.interf.SendAreaDataCallback;
import cn.welnovel.lhzm.interf.SocketClientDelegate;
import com.library.utils.StringUtil;

import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ApiSocketClient {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one client, one
     * delegate and one socket field.
     */
    private static ApiSocketClient instance;

    /**
     * 单例模式
     *
     * @return
     */
    public static synchronized ApiSocketClient getInstance() {
        if (instance == null) {
            instance = new ApiSocketClient();
        }
        return instance;
    }

    /**
     * Only connect reports through this delegate. When it is null, the BSSID from a successful
     * reply is dropped, but the acknowledgement is still sent.
     */
    private SocketClientDelegate socketClientDelegate;

    public void setSocketClientDelegate(SocketClientDelegate socketClientDelegate) {
        this.socketClientDelegate = socketClientDelegate;
    }

    /**
     * connect and setArear both store their current socket in this one field of the shared
     * instance.
     */
    private Socket socketClient;
    /** The device's soft-AP address; a test points it at a stand-in device on this machine. */
    public static String softApHost = "192.168.4.1";

    private ApiSocketClient() {
    }

    private void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 建立联系
     */
    public void connect(String ssidd) {

        try {
            socketClient = new Socket();
            // Each read waits at most 20 s. A silent device causes a SocketTimeoutException, which
            // is handled by the catch below.
            socketClient.setSoTimeout(20000);
            socketClient.connect(new InetSocketAddress(softApHost,9000));//connect to the device's socket
            BufferedOutputStream socketWriter = new BufferedOutputStream(socketClient.getOutputStream());//Write in content
            BufferedReader socketReader = new BufferedReader(new InputStreamReader(socketClient.getInputStream(),"UTF-8"));//read out content
            // The request string goes out as-is in UTF-8, with no length prefix or terminator
            // added.
            socketWriter.write(ssidd.getBytes("UTF-8"));//send the request to the device
            socketWriter.flush();
            String result;
            char[] data = new char[64];
            int size;
            StringBuilder received = new StringBuilder();
            // Reads of up to 64 chars are gathered; the reply is the gathered text up to and
            // including its first '}'.
            while ((size=socketReader.read(data))!=-1) {
                Logger.d("ApiSocketClient----size = " + size);
                received.append(data, 0, size);
                result = received.toString();
                Logger.d("ApiSocketClient----result = " + result);
                int position = result.indexOf("}");
                Logger.d("ApiSocketClient----position = " + position);
                if (position != -1) {
                    String responseData = result.substring(0,position+1);
                    // Text after the first '}' stays buffered. Example: reads of "{x" and then
                    // "y}{z" yield the reply "{xy}" and leave "{z" for a later match.
                    received.delete(0, position + 1);
                    Logger.d("ApiSocketClient----responseData = " + responseData);
                    String code = JsonParser.parseCode(responseData);
                    // A reply whose code is not "200" keeps the loop reading. The loop then ends
                    // only at end of stream or a read timeout, and in either case the delegate is
                    // never called.
                    if (code.equals("200")) {
                        if (socketClientDelegate != null) {
                            /*返回MAC*/
                            socketClientDelegate.onResponse(JsonParser.parseBssid(responseData));
                        }
                        // The acknowledgement is written only after a "200" reply and after the
                        // delegate has been given the BSSID, before the loop breaks.
                        String packageData = JsonParser.packageCode();
                        socketWriter.write(packageData.getBytes("UTF-8"));//acknowledge the response
                        socketWriter.flush();
                        break;
                    }
                }
            }
            //When loop ends, close resources

            socketWriter.close();
            socketReader.close();
            socketClient.close();
        }catch (Exception e) {
            Logger.e("-------connect----------error"+e.toString());
            // Any failure closes the socket kept in the field, and the error is only logged. The
            // delegate hears nothing in this case.
            closeSocket(socketClient);

            e.printStackTrace();
        }
    }

    /**
     * 通知设备添加区域
     *
     * @param ip   设备的IP
     * @param area
     * @param areaDataCallback 结果回调
     */
    public void setArear(String ip, String area, SendAreaDataCallback areaDataCallback) {
        // Returns at once, without calling the callback, when StringUtil.unEmpty rejects either ip
        // or area.
        if (!StringUtil.unEmpty(ip) || !StringUtil.unEmpty(area)) {
            return;
        }
        LogUtil.e("---setArear--ip:" + ip + "---data:" + area);
        boolean isSuccess = false;
        try {
            socketClient = new Socket();
            socketClient.setSoTimeout(20000);
            socketClient.connect(new InetSocketAddress(ip,9000));//connect to the device's socket
            BufferedOutputStream socketWriter = new BufferedOutputStream(socketClient.getOutputStream());//Write in content
            BufferedReader socketReader = new BufferedReader(new InputStreamReader(socketClient.getInputStream(),"UTF-8"));//read out content
            socketWriter.write(area.getBytes("UTF-8"));//send the area data to the device
            socketWriter.flush();
            String result;
            // Reads up to 44 chars at a time; the reads are gathered until a '}' arrives.
            char[] data = new char[44];
            int size;
            StringBuilder received = new StringBuilder();
            while ((size=socketReader.read(data))!=-1) {
                LogUtil.e("ApiSocketClient----size = " + size);
                received.append(data, 0, size);
                result = received.toString();
                LogUtil.e("ApiSocketClient----result = " + result);
                int position = result.indexOf("}");
                LogUtil.e("ApiSocketClient----position = " + position);
                if (position != -1) {
                    String responseData = result.substring(0,position+1);
                    received.delete(0, position + 1);
                    LogUtil.e("ApiSocketClient----responseData = " + responseData+"---"+JsonParser.parseCode(responseData));
                    String code = JsonParser.parseCode(responseData);
                    if (code.equals("200")) {
                        String packageData = JsonParser.packageCode();
                        socketWriter.write(packageData.getBytes("UTF-8"));//acknowledge the response
                        socketWriter.flush();
                        // Unlike connect, the acknowledgement is sent before the callback gets the
                        // BSSID. isSuccess is set only when a callback exists.
                        if (areaDataCallback != null) {
                            /*返回MAC*/
                            areaDataCallback.success(JsonParser.parseBssid(responseData));
                            isSuccess = true;
                        }
                        break;
                    }
                }
            }
            //When loop ends, close resources

            socketWriter.close();
            socketReader.close();
            socketClient.close();

            // The stream ending, or no "200" reply arriving, reports "setArear fail" once the
            // socket is closed.
            if (!isSuccess && areaDataCallback != null) {
                areaDataCallback.fail("setArear fail");
            }
        }catch (IOException e) {

            e.printStackTrace();
            closeSocket(socketClient);
            // Timeouts and connection errors reach the callback as failures, with the exception
            // message appended.
            if (areaDataCallback != null) {
                areaDataCallback.fail("setArear fail " + e.getMessage());
            }
        }
    }

    /**
     * 根据插座型号判断是否是新版订阅插座: true:新版,false:老版
     * @return
     */
    public boolean isNewVersionSocket() {
        ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
        // A null series or empty series number counts as new. Otherwise the series number is
        // matched whole, ignoring case, against each entry of AppConfig.OLD_SOCKET_MODEL.
        if (proSeries != null && StringUtil.unEmpty(proSeries.getSeriesNum())) {
            for (int i = 0; i < AppConfig.OLD_SOCKET_MODEL.length; i++) {
                if (AppConfig.OLD_SOCKET_MODEL[i].equalsIgnoreCase(proSeries.getSeriesNum())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 根据插座型号判断是否是新版订阅插座: true:新版,false:老版
     * @return
     */
    public boolean isNewVersionSocket(DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean != null && StringUtil.unEmpty(deviceInfoBean.getProductNum())) {
            // Matches by prefix after upper-casing the product number. The entries themselves are
            // not upper-cased. Example: were an entry "AB1", product "ab1-x" becomes "AB1-X",
            // starts with it and returns false.
            String productNum = deviceInfoBean.getProductNum().toUpperCase();
            for (int i = 0; i < AppConfig.OLD_SOCKET_MODEL.length; i++) {
                if (productNum.startsWith(AppConfig.OLD_SOCKET_MODEL[i])) {
                    return false;
                }
            }
        }
        return true;
    }
}
