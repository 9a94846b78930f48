/*
 * Wraps the global lifecycle of the PPCS P2P library: initialize resets the library and starts it
 * with a NUL-terminated setup string, deInitialize shuts it down, and networkDetect runs the
 * library's network probe and writes each result to the log. Only one instance is kept, created
 * lazily on first getInstance, and release drops it so the next getInstance builds a fresh one.
 */
package cn.welnovel.lhzm.shangyun.api;

import android.util.Log;

import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.st_PPCS_NetInfo;

public class SYClient {

    private static SYClient instance;
    private static final String TAG = "SYCamera";

    private SYClient(){

    }

    /**
     * Checks for null twice so that callers who find an existing instance skip the lock, and only
     * the first racing caller creates one.
     */
    public static SYClient getInstance(){
        if(instance == null){
            synchronized (SYClient.class){
                if(instance == null){
                    instance = new SYClient();
                }
            }
        }
        return instance;
    }

    public void release(){
        instance = null;
    }

    /**
     * 初始化bsp
     * @param strParam  格式：值 + ":" + MSG_P2PCONNECTPWD，如：VICSXXXXXBUDFSX8YB111:testgroup
     * @return 初始化结果
     */
    public int initialize(String strParam){
        // Adds a NUL terminator so the byte array passed to the native side ends like a C string.
        String p2p_Initstring = strParam + "\0";
        // Deinitializes first so a repeated initialize replaces earlier library state; this return
        // value is only logged before being overwritten by the init result.
        int nRet = PPCS_APIs.PPCS_DeInitialize();
        Log.d("SYCamera", "-nRet = " + nRet);
        nRet = PPCS_APIs.PPCS_Initialize(p2p_Initstring.getBytes());
        Log.d("SYCamera", "-nRet = " + nRet);
        return nRet;
    }

    /**
     * bsp SDK退出，注销掉bsp信息
     */
    public int deInitialize(){
        return PPCS_APIs.PPCS_DeInitialize();
    }

    /**
     * 调用apk SDK网络检测取得网络信息
     */
    public void networkDetect(){
        st_PPCS_NetInfo NetInfo = new st_PPCS_NetInfo();
        Log.d(TAG,"---1");
        // Fills NetInfo in place; every line logged below reads from the object this call
        // populated.
        PPCS_APIs.PPCS_NetworkDetect(NetInfo,0);
        Log.d(TAG,"---2");
        updateStatus("----------Start-NetInfo---------\n");
        updateStatus(String.format("Internet Reachable      : %s\n", (NetInfo.getbFlagInternet()==1)?"YES":"NO"));
        updateStatus(String.format("P2P Server IP resolved : %s\n",(NetInfo.getbFlagHostResolved()==1)?"YES":"NO"));
        String status = String.format("P2P Server Hello Ack    : %s\n",(NetInfo.getbFlagServerHello()==1)?"YES":"NO");
        updateStatus(status);
        // 未知的NAT类型沿用上一条状态文本
        switch(NetInfo.getNAT_Type()){
            case 0:
                status = "Local NAT Type            : Unknow";
                break;
            case 1:
                status = "Local NAT Type  : IP-Restricted Cone";
                break;
            case 2:
                status = "Local NAT Type  : Port-Restricted Cone";
                break;
            case 3:
                status = "Local NAT Type            : Symmetric";
                break;
        }
        updateStatus(status + "\n");
        updateStatus("My Wan IP :" + NetInfo.getMyWanIP() + "\n");
        updateStatus("My Lan   IP :" + NetInfo.getMyLanIP() + "\n");
        updateStatus("------------------------------\n");
    }

    /**
     * Only writes to the log, so the status lines from networkDetect are visible in logcat and
     * nowhere else.
     */
    void updateStatus(String string){
        Log.d(TAG,"-string = " + string);
    }
}
