/*
 * Turns weather temperature strings into text with a ℃ or ℉ unit, choosing the scale from the app
 * language and the user's country, and also names the active push channel and builds HMAC-SHA1
 * signatures. Temperatures from a non-Chinese source are taken as Fahrenheit and from a Chinese
 * one as Celsius, then converted with integer truncation; unparseable numbers are treated as zero.
 */
package cn.welnovel.lhzm.util;

import android.text.TextUtils;

import cn.welnovel.lhzm.push.PushManager;

import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HomeWeatherUtil {

    //获取推送类型的名称
    public static String getPushType() {
        String type;
        // Maps the PushManager code to a label; any code not listed, 1 among them, gives unknown.
        switch (PushManager.getInstance().getPushType()) {
            case 0:
                type = "JiGuang";
                break;
            case 2:
                type = "HUAWEI";
                break;
            case 3:
                type = "MI";
                break;
            case 4:
                type = "OPPO";
                break;
            case 5:
                type = "VIVO";
                break;
            case 6:
                type = "FCM";
                break;
            default:
                type = "unknown";
        }
        return type;
    }

    public static String getFToC(String temp, String language) {
        //语言不为空且不是中文时，将华氏温度转换为摄氏度
        if (!TextUtils.isEmpty(language) && !language.contains("zh")) {
            // Example: language en and temp 70 gives 38 / 1.8 = 21.1, truncated to 21, then 21℃; a
            // null or empty language skips conversion.
            temp = fToC(temp) + "";
        }
        //摄氏度
        temp += "℃";
        return temp;
    }

    //华氏温度转换为摄氏度
    private static int fToC(String fStr) {
        int fahrenheit;
        try {
            fahrenheit = Integer.parseInt(fStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            fahrenheit = 0;
        }
        int celsius = fahrenheit - 32;
        // The cast truncates toward zero: 0, also the result for unparseable text, gives -32 / 1.8
        // = -17.8, so -17.
        return (int) (celsius / 1.8);
    }

    public static String getCToF(String temp, String language, String country) {
        //摄氏度 1.8 * c + 32 f
        //非中文时数据是华氏度
        //中文则先判断这个国家是否是英制单位，然后再决定是否是华氏或者摄氏度
        StringBuilder temperatureStrBuilder = new StringBuilder();
        //默认是摄氏度
        String tempUnit = "℃";
        //是否是华氏度
        boolean isUserFahrenheit = isUseFahrenheit(country);
        if (isUserFahrenheit)
            tempUnit = "℉";

        // Unlike getFToC, an empty language here counts as non-Chinese. Example: language en,
        // country US keeps 70 and gives 70℉; language zh, country US turns 21 into 69℉.
        if (TextUtils.isEmpty(language) || !language.contains("zh")) {
            //不是中文：数据是华氏度，不用华氏度时转为摄氏度
            if (!isUserFahrenheit)
                temp = fToC(temp) + "";
        } else {
            //中文：数据是摄氏度，用华氏度时转为华氏度
            if (isUserFahrenheit)
                temp = cToF(temp) + "";
        }
        return temperatureStrBuilder.append(temp).append(tempUnit).toString();
    }

    //摄氏度转换为华氏度
    private static int cToF(String cStr) {
        int celsius;
        try {
            celsius = Integer.parseInt(cStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            celsius = 0;
        }
        // Truncates: 21 gives 69, and -20 gives -4.
        return (int) (celsius * 1.8 + 32);
    }

    //根据国家判断是否需要用华氏度
    private static boolean isUseFahrenheit(String userCountry) {
        Logger.d("--country = " + userCountry);
        // Only these five country codes use Fahrenheit, matched case-sensitively; null, empty or
        // any other code falls back to Celsius.
        if (!TextUtils.isEmpty(userCountry)) {
            switch (userCountry) {
                case "BS"://巴哈马
                case "US"://美国
                case "BZ"://伯利兹
                case "KY"://开曼
                case "PW"://帕劳
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }


    /**
     * 生成签名
     */
    public static String generateSignature(String data, String key) {
        String signature = null;
        try {
            // Key and data are both read as UTF-8 bytes; on any caught failure the method returns
            // null rather than throwing.
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1");
            //获取mac对象，并指定加密算法为"HmacSHA1"
            Mac mac = Mac.getInstance("HmacSHA1");
            //用SigningKey对象初始化mac对象
            mac.init(signingKey);
            //对要加密的数据进行加密，获得sign数组
            byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));
            //进行Base64编码，获得最终签名
            try {
                signature = encryptBASE64(rawHmac);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return signature;
    }

    private static String encryptBASE64(byte[] key) throws Exception {
        // DEFAULT flags wrap long output and end it with a newline, so the signature carries that
        // line break.
        return android.util.Base64.encodeToString(key, android.util.Base64.DEFAULT);
    }
}
