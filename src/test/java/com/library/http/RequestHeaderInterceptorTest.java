/*
 * Sends one request through an OkHttpClient with two interceptors. The first is
 * RequestHeaderInterceptor; the second records the request and answers it. The test then checks
 * the headers the first one added.
 */
package com.library.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Every request to the app server carries the user and a sign of its timestamp. */
@RunWith(RobolectricTestRunner.class)
public class RequestHeaderInterceptorTest {

    @Test
    public void signsTheTimestampAndNamesTheUser() throws Exception {
        // Hawk must be built before put; the stored user code and token are what the headers are
        // checked against.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.put("hawk_user_code", "u42");
        Hawk.put("hawk_user_token", "t42");
        // The static fields are emptied, so the expected header values match only what was put in
        // Hawk.
        Http.user_code = "";
        Http.user_token = "";
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestHeaderInterceptor())
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                }).build();

        client.newCall(new Request.Builder().url("http://127.0.0.1/app/x").build()).execute();

        String timestamp = seen[0].header("timestamp");
        // The sign is recomputed from the header's own timestamp rather than compared with a fixed
        // string.
        assertEquals(Http.getSign(timestamp), seen[0].header("sign"));
        assertEquals("u42", seen[0].header("userCode"));
        assertEquals("t42", seen[0].header("token"));
    }
}
