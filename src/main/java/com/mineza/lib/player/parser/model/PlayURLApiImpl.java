package com.mineza.lib.player.parser.model;

import com.mineza.lib.common.L;
import com.mineza.lib.player.parser.bean.BFCloudUrlBean;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;
import rx.functions.Func1;

/**
 * HTTP calls of the URL parsers (Retrofit + RxJava 1). The cloud play-url request goes to
 * CLOUD_API_URL with the Base64 source url as the "url" query parameter; its path is not in the
 * copy, so this placeholder host and path stand for it. getStringPlayerRealUrl fetches any full
 * url as text (queryvp JSONP replies, storm box replies).
 */
public class PlayURLApiImpl {

    /** Placeholder host of the cloud play-url service. */
    public static final String CLOUD_API_URL = "http://cloud.play.example/";

    private final PlayURLApi playURLApi;

    public PlayURLApiImpl() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(CLOUD_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        playURLApi = retrofit.create(PlayURLApi.class);
    }

    /**
     * Asks the cloud API for the renditions of a source url, given as Base64 without line breaks.
     */
    public Observable<BFCloudUrlBean> getPlayRealUrl(String base64Url) {
        L.e("--------PlayURLApiImpl------getPlayRealUrl--->>>>" + base64Url);
        return playURLApi.getPlayRealUrl(base64Url);
    }

    /**
     * Plain GET of a full url; emits the body as a string.
     */
    public Observable<String> getStringPlayerRealUrl(String url) {
        L.e("--------PlayURLApiImpl------getStringPlayerRealUrl--->>>>" + url);
        return playURLApi.getString(url).map(new Func1<ResponseBody, String>() {
            @Override
            public String call(ResponseBody responseBody) {
                try {
                    return responseBody.string();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                } finally {
                    responseBody.close();
                }
            }
        });
    }

    interface PlayURLApi {

        @GET("playurl")
        Observable<BFCloudUrlBean> getPlayRealUrl(@Query("url") String base64Url);

        @GET
        Observable<ResponseBody> getString(@Url String url);
    }
}
