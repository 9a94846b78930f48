/*
 * Wraps an OkHttp call factory so each new request has Http.baseUrl swapped for Http.newBaseUrl
 * when both are set and differ; otherwise the request goes to the delegate unchanged.
 */
package com.library.http;

import com.library.utils.StringUtil;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class CallFactoryProxy implements Call.Factory {

    private final Call.Factory delegate;

    public CallFactoryProxy(Call.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Call newCall(Request request) {
        if (!StringUtil.isEmpty(Http.baseUrl) &&
                !StringUtil.isEmpty(Http.newBaseUrl) &&
                !Http.baseUrl.equals(Http.newBaseUrl)) {
            // replace swaps every occurrence in the whole URL string, not just the prefix.
            HttpUrl httpUrl = HttpUrl.get(request.url().toString().replace(Http.baseUrl, Http.newBaseUrl));
            if (httpUrl != null) {
                request = request.newBuilder().url(httpUrl).build();
                return delegate.newCall(request);
            }
        }

        return delegate.newCall(request);
    }

}
