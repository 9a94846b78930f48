/*
 * Lazily builds one OkHttp client and one Retrofit instance pointed at Http.baseUrl, then hands
 * out the ApiService proxy made from them. clear() drops both, so the next getDefault() builds
 * them again and reads the base URL again.
 */
package cn.welnovel.lhzm.api.http;

import com.library.http.CallFactoryProxy;
import com.library.http.Http;
import com.library.http.RequestHeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FamilyRetrofitClient {
    /**
     * Read and write timeout in seconds; connecting gets the longer CONNECT_TIME_OUT of 20
     * seconds.
     */
    private static final long DEFAULT_TIMEOUT = 10;
    private static final long CONNECT_TIME_OUT = 20;
    private Retrofit retrofit;
    private ApiService mService;
    private static FamilyRetrofitClient mRetrofitClient;
    private static OkHttpClient okHttpClient;

    /**
     * Builds the client on the first call, or on the first call after clear().
     */
    public static ApiService getDefault() {
        if (mRetrofitClient == null) {
            mRetrofitClient = new FamilyRetrofitClient();
        }
        return mRetrofitClient.mService;
    }

    private FamilyRetrofitClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new RequestHeaderInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // Scalars is added before Gson because Retrofit uses the first converter that accepts a
        // type, so String returns stay raw text. The later callFactory call replaces the factory
        // that client() set, so requests go through CallFactoryProxy wrapping the same client.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(Http.baseUrl)
                .callFactory(new CallFactoryProxy(okHttpClient))
                .build();
        mService = retrofit.create(ApiService.class);
    }

    /**
     * Callers that already hold the old ApiService keep using it; only later getDefault() calls
     * see the rebuilt client.
     */
    public static void clear() {
        mRetrofitClient = null;
        okHttpClient = null;
    }
}
