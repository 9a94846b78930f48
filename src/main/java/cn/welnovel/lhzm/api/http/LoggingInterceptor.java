/*
 * OkHttp interceptor that logs each request's method, URL, headers and body through Logger.e
 * before passing it on. It then times the rest of the chain and buffers and decodes the whole
 * response body. It returns the response untouched.
 */
package cn.welnovel.lhzm.api.http;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {

    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestBodyString = null;
        RequestBody requestBody = request.body();
        // Requests with no body, such as the weather GETs, leave requestBodyString as null.
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            requestBody.writeTo(requestBuffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // Form posts from Retrofit send a content type without a charset parameter, so
                // they fall back to UTF-8.
                charset = contentType.charset(UTF8);
            }
            requestBodyString = requestBuffer.readString(charset);
        }

        // Each header in Headers.toString() ends with a newline, which is why the body label
        // follows the headers directly.
        Logger.e("发送请求\nmethod：%s\nurl：%s\nheaders: %sbody：%s",
                request.method(), request.url(), request.headers(), requestBodyString);


        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        // The time covers chain.proceed, meaning every later interceptor plus the network
        // exchange.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        String bodyString = null;

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE bytes makes the source read the whole body into its own buffer
        // without consuming it.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // An unknown charset name is caught here, and charset keeps the UTF-8 default set
            // above.
            try {
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }

        // Clone the buffer so the consumer of the returned response can still read it.
        bodyString = buffer.clone().readString(charset);

        // The body bytes are still in the source's buffer, so the Retrofit converter can read the
        // full body.
        return response;
    }
}
