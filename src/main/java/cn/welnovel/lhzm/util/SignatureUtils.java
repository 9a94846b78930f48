package cn.welnovel.lhzm.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signature of the device-status API requests: HMAC-SHA1 (key secret + "&") over
 * method&amp;%2F&amp;encoded(sorted, encoded query), in Base64.
 */
public class SignatureUtils {

    /**
     * Sorting through a TreeMap makes the signature independent of the map's iteration order.
     * Query keys and values are encoded once, and the finished query is encoded again inside the
     * string to sign, so its = and & become %3D and %26.
     */
    public static String generate(String method, Map<String, String> params, String secret) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(percentEncode(entry.getKey())).append('=').append(percentEncode(entry.getValue()));
        }
        String stringToSign = method + "&" + percentEncode("/") + "&" + percentEncode(query.toString());
        Mac mac = Mac.getInstance("HmacSHA1");
        // Mac.getInstance and init can throw, so the method declares Exception instead of
        // returning a fallback.
        mac.init(new SecretKeySpec((secret + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    static String percentEncode(String value) throws Exception {
        // URLEncoder does form encoding, and the replacements turn it into RFC 3986 style: for "a
        // b*~" it gives "a+b*%7E", which becomes "a%20b%2A~". A null value encodes as an empty
        // string.
        return value == null ? "" : URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
