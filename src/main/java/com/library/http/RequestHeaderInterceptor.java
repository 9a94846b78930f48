package com.library.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the user's code and token and the request sign with its timestamp to every request. The
 * sign is renewed by Http.setRequestSign once it is 3 minutes old.
 */
public class RequestHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Http.setRequestSign();
        Request.Builder builder = chain.request().newBuilder()
                .header("sign", Http.requestSign)
                .header("timestamp", String.valueOf(Http.requestTimestamp));
        String userCode = Http.getUserCode();
        if (userCode != null) {
            builder.header("userCode", userCode);
        }
        String token = Http.getToken();
        if (token != null) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }
}
