package cn.welnovel.lhzm.api.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One ApiService per base URL for services outside the app's own server (the weather service).
 * Unlike FamilyRetrofitClient it sends none of the app's request headers.
 */
public class RetrofitClient {
    private static final long DEFAULT_TIMEOUT = 10;
    private static final Map<String, ApiService> services = new HashMap<>();
    /** When set, every service is reached here instead (the start command and tests: the cloud stand-in). */
    public static String baseUrlOverride;

    public static synchronized ApiService getDefault(String baseUrl) {
        if (baseUrlOverride != null) {
            baseUrl = baseUrlOverride;
        }
        ApiService service = services.get(baseUrl);
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            service = new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(baseUrl)
                    .build()
                    .create(ApiService.class);
            services.put(baseUrl, service);
        }
        return service;
    }
}
