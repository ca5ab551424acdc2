/*
 * Resolves a source address to one playable address the same way as the mobile cloud parser up to
 * the lookup: metaData.url is Base64-encoded, sent through PlayURLApiImpl.getPlayRealUrl, and the
 * returned gcids list is used. Here the list is always sorted, and only the first entry in
 * CidBean's natural ordering is considered, with no size limit and no fallback to another entry.
 */
package com.mineza.lib.player.parser.parser;

import android.text.TextUtils;
import android.util.Base64;

import com.mineza.lib.common.L;
import com.mineza.lib.player.parser.PlayerURLParserConfiguration;
import com.mineza.lib.player.parser.bean.BFCloudUrlBean;
import com.mineza.lib.player.parser.bean.CidBean;
import com.mineza.lib.player.parser.model.ParserURLMetaData;
import com.mineza.lib.player.parser.model.ParserURLResult;
import com.mineza.lib.player.parser.model.PlayURLApiImpl;

import java.util.Collections;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 云播解析器
 */
public class CyvetoCloudURLTVParser implements PlayerURLParser {

    private PlayURLApiImpl playURLApi = new PlayURLApiImpl();
    private PlayerURLParserConfiguration configuration;

    public CyvetoCloudURLTVParser(PlayerURLParserConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Observable<ParserURLResult> parserURL(final ParserURLMetaData metaData) {
        L.e("--------CyvetoCloudURLTVParser------parserURL--->>>>>>>>>>>");
        // A null metaData or an empty url returns an error Observable without any network call.
        if (metaData != null && !TextUtils.isEmpty(metaData.url)) {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        try {
                            // NO_WRAP gives single-line Base64; for example "ab" becomes "YWI=".
                            // Any exception from encoding is sent as onError.
                            String base64 = Base64.encodeToString(metaData.url.getBytes(), Base64.NO_WRAP);
                            subscriber.onNext(base64);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            if (subscriber != null && !subscriber.isUnsubscribed()) {
                                subscriber.onError(throwable);
                            }
                        }
                    }
                    // Completion is sent only to a subscriber that is still subscribed by this
                    // point.
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                }
            }).flatMap(new Func1<String, Observable<BFCloudUrlBean>>() {
                @Override
                public Observable<BFCloudUrlBean> call(String s) {
                    return playURLApi.getPlayRealUrl(s);
                }
            }).flatMap(new Func1<BFCloudUrlBean, Observable<ParserURLResult>>() {
                @Override
                public Observable<ParserURLResult> call(final BFCloudUrlBean videoBean) {
                    // A null bean or an empty gcids list yields an error at once instead of a
                    // selection Observable.
                    if (videoBean != null && videoBean.gcids != null && videoBean.gcids.size() > 0) {
                        return Observable.create(new Observable.OnSubscribe<ParserURLResult>() {
                            @Override
                            public void call(Subscriber<? super ParserURLResult> subscriber) {
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    // Sorting changes the bean's own list in place. Whichever
                                    // entry CidBean's ordering puts first is the only candidate.
                                    Collections.sort(videoBean.gcids);//排序

                                    CidBean cidBean = videoBean.gcids.get(0);//取出第一个
                                    // If that first entry has no non-empty first URL the stream
                                    // fails, even when later entries have one. For example, a
                                    // first entry with an empty urllist gives the
                                    // IllegalArgumentException.
                                    if (cidBean != null && cidBean.urllist != null && cidBean.urllist.size() > 0 && !TextUtils.isEmpty(cidBean.urllist.get(0))) {
                                        String url = cidBean.urllist.get(0);
                                        ParserURLResult parserURLResult = new ParserURLResult();
                                        parserURLResult.url = url;
                                        subscriber.onNext(parserURLResult);
                                    } else {
                                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                                            subscriber.onError(new IllegalArgumentException("parser player url null..."));
                                        }
                                    }
                                }

                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    subscriber.onCompleted();
                                }
                            }
                        });
                    }
                    return Observable.error(new IllegalArgumentException("parser player url null..."));
                }
            });
        }
        return Observable.error(new IllegalArgumentException("parser player url argument illegal..."));
    }
}
