/*
 * Builds a signed form POST that asks a cloud IoT endpoint for one device's status, then logs the
 * reply that arrives asynchronously. getDeviceStatus puts the common request parameters, the
 * device name and the product key into one map. It passes that map to SignatureUtils.generate with
 * the account secret and adds the resulting signature to the same map. It then copies every entry
 * into an OkHttp form body and enqueues the call. getRandomString supplies the per-request nonce,
 * and the lazily created singleton keeps no per-request state.
 */
package cn.welnovel.lhzm.api.gateway;

import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.SignatureUtils;

import com.library.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AiotRequest {

    private static final String TAG="AiotRequest";
    private static AiotRequest instance;
    private static final String url_getDeviceStatus="https://iot.cn-shanghai.aliyuncs.com/";
    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized AiotRequest getInstance() {
        if (instance == null) {
            instance = new AiotRequest();
        }
        return instance;
    }

    private AiotRequest() {
    }

    /**
     * Each character is drawn uniformly from the 62 letters and digits, so length 32 gives 62^32
     * possible strings; a length of zero or less skips the loop and returns an empty string.
     */
    public static String getRandomString(int length){
        //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    public void getDeviceStatus(String deviceName,String productKey){
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put(AWSIotConfig.FORMAT,"JSON");
        paramMap.put(AWSIotConfig.VERSION,"2018-01-20");
        paramMap.put(AWSIotConfig.ACCESSKEYID, AWSIotConfig.accessKey);
        paramMap.put(AWSIotConfig.SIGNATUREMETHOD,"HMAC-SHA1");
        paramMap.put(AWSIotConfig.TIMESTAMP,DateUtils.getUTCTime());
        paramMap.put(AWSIotConfig.SIGNATUREVERSION,"1.0");
        // A fresh 32-character nonce is made on each call, so two requests that carry the same
        // timestamp still differ.
        paramMap.put(AWSIotConfig.SIGNATURENONCE,getRandomString(32));
        paramMap.put(AWSIotConfig.REGIONID,"cn-shanghai");
        paramMap.put(AWSIotConfig.ACTION,AWSIotConfig.ACTION_GET_SATTUS);
        paramMap.put(AWSIotConfig.DEVICENAME,deviceName);
        paramMap.put(AWSIotConfig.PRODUCTKEY,productKey);
        try{
            // The signature is computed from the map contents, so every other parameter must be in
            // place first and the Signature entry itself must be added only afterwards.
            String signature=SignatureUtils.generate("POST",paramMap, AWSIotConfig.accessKeySecret);
            LogUtil.e("-------signature："+signature);
            paramMap.put(AWSIotConfig.SIGNATURE,signature);

        }catch (Exception e ){
            e.printStackTrace();
        }
        // Each call builds its own client, so no connection pool is shared with earlier requests.
        OkHttpClient httpClient=new OkHttpClient();
        FormBody body=new FormBody.Builder()
                .add(AWSIotConfig.FORMAT,paramMap.get(AWSIotConfig.FORMAT))
                .add(AWSIotConfig.VERSION,paramMap.get(AWSIotConfig.VERSION))
                .add(AWSIotConfig.ACCESSKEYID, paramMap.get(AWSIotConfig.ACCESSKEYID))
                .add(AWSIotConfig.SIGNATUREMETHOD, paramMap.get(AWSIotConfig.SIGNATUREMETHOD))
                .add(AWSIotConfig.TIMESTAMP, paramMap.get(AWSIotConfig.TIMESTAMP))
                .add(AWSIotConfig.SIGNATUREVERSION, paramMap.get(AWSIotConfig.SIGNATUREVERSION))
                .add(AWSIotConfig.SIGNATURENONCE, paramMap.get(AWSIotConfig.SIGNATURENONCE))
                .add(AWSIotConfig.REGIONID, paramMap.get(AWSIotConfig.REGIONID))
                .add(AWSIotConfig.ACTION, paramMap.get(AWSIotConfig.ACTION))
                .add(AWSIotConfig.DEVICENAME, paramMap.get(AWSIotConfig.DEVICENAME))
                .add(AWSIotConfig.PRODUCTKEY, paramMap.get(AWSIotConfig.PRODUCTKEY))
                .add(AWSIotConfig.SIGNATURE, paramMap.get(AWSIotConfig.SIGNATURE))
                .build();
        Request request=new Request.Builder().url(url_getDeviceStatus).post(body)
                .build();
       LogUtil.e(TAG,request.toString());
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread rather than
        // the caller's thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG,"请求失败"+e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is read in full only to be logged; nothing is parsed or handed back to
                // the caller.
                LogUtil.e(TAG,"--请求成功--"+response.body().string());
                if (null != response.body()) {
                    response.body().close();
                }
            }
        });

    }

}
