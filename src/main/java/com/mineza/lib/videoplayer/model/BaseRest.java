package com.mineza.lib.videoplayer.model;

import com.mineza.lib.common.L;
import com.mineza.lib.common.PlatformType;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the carousel API client: the Retrofit instance for the one API url and the parameters
 * every request carries (platform and app version).
 */
public class BaseRest {

    private static final String TAG = "BaseRest";

    /** Placeholder host of the carousel API; every request goes to this one url. */
    public static final String API_REQUEST_URL = "http://api.carousel.example/";

    private static final String PARAM_PLATFORM = "platform";
    private static final String PARAM_VERSION = "version";

    private static final String PLATFORM_TV_INNER = "tv_nei";
    private static final String PLATFORM_TV_OUTER = "tv_wai";
    private static final String PLATFORM_ANDROID = "android";

    /** App version name, set once by VideoPlayerPresenter from the package info. */
    private static volatile String versionName = "";

    private static Retrofit retrofit;

    protected final PlatformType platformType;

    public BaseRest(PlatformType platformType) {
        this.platformType = platformType == null ? PlatformType.TV_CAROUSEL_INNER : platformType;
    }

    public static void setVersionName(String name) {
        versionName = name == null ? "" : name;
    }

    /**
     * A new map on every call, so callers may add their own keys.
     */
    protected HashMap<String, String> getBaseRequestParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_PLATFORM, platformValue(platformType));
        params.put(PARAM_VERSION, versionName);
        return params;
    }

    private static String platformValue(PlatformType type) {
        switch (type) {
            case TV_CAROUSEL_OUTER:
                return PLATFORM_TV_OUTER;
            case MOBILE_ANDROID:
                return PLATFORM_ANDROID;
            case TV_CAROUSEL_INNER:
            default:
                return PLATFORM_TV_INNER;
        }
    }

    /**
     * One Retrofit instance is shared by all clients: Gson replies, RxJava 1 observables.
     */
    protected static synchronized Retrofit getRetrofitAdapter() {
        if (retrofit == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    L.d(TAG, message);
                }
            });
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addNetworkInterceptor(interceptor)
                    .build();
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(API_REQUEST_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
