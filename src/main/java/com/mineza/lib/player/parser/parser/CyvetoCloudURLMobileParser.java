/*
 * Turns a source address into one playable address through a single network lookup and emits it as
 * a ParserURLResult. parserURL Base64-encodes metaData.url, passes the encoded text to
 * PlayURLApiImpl.getPlayRealUrl, and then picks one entry from the returned BFCloudUrlBean.gcids
 * list. With one entry, that entry's first URL is used. With several, the list is sorted, the
 * first entry no larger than 1280x720 that has a usable URL is chosen, and the last entry in
 * sorted order is the fallback. Nothing runs until the returned Observable is subscribed, and each
 * case with no address ends in an IllegalArgumentException error.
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
public class CyvetoCloudURLMobileParser implements PlayerURLParser {

    /**
     * Bounds for the search over several entries. An entry qualifies only when its width is at
     * most 1280 and its height at most 720, so 1280x720 qualifies but 1920x1080 or 1280x800 does
     * not.
     */
    private static final int VIDEO_720P_WIDTH = 1280;
    private static final int VIDEO_720P_HEIGHT = 720;

    private PlayURLApiImpl playURLApi = new PlayURLApiImpl();
    private PlayerURLParserConfiguration configuration;

    public CyvetoCloudURLMobileParser(PlayerURLParserConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Observable<ParserURLResult> parserURL(final ParserURLMetaData metaData) {
        L.e("--------CyvetoCloudURLMobileParser------parserURL--->>>>>>>>>>>");
        // A null metaData or an empty url skips the network and falls through to the error
        // Observable at the end of the method.
        if (metaData != null && !TextUtils.isEmpty(metaData.url)) {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        try {
                            // NO_WRAP keeps the encoded text on one line so it can be sent as one
                            // request value; for example the bytes of "ab" encode to "YWI=".
                            // getBytes uses the platform default charset.
                            String base64 = Base64.encodeToString(metaData.url.getBytes(), Base64.NO_WRAP);
                            L.e("--------CyvetoCloudURLMobileParser------Base64 url--->>>>>>>>>>>" + base64);
                            subscriber.onNext(base64);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            if (subscriber != null && !subscriber.isUnsubscribed()) {
                                subscriber.onError(throwable);
                            }
                        }
                    }
                    // Checked again because onError above may already have ended the subscription.
                    // onCompleted is sent only to a subscriber that is still subscribed, which is
                    // also the case after a normal onNext.
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                }
            }).flatMap(new Func1<String, Observable<BFCloudUrlBean>>() {
                @Override
                public Observable<BFCloudUrlBean> call(String s) {
                    // The lookup runs with the encoded address, and the BFCloudUrlBean it emits
                    // feeds the selection step below.
                    return playURLApi.getPlayRealUrl(s);
                }
            }).flatMap(new Func1<BFCloudUrlBean, Observable<ParserURLResult>>() {
                @Override
                public Observable<ParserURLResult> call(final BFCloudUrlBean videoBean) {
                    // A null bean or an empty gcids list becomes an error at once, and no
                    // selection Observable is created.
                    if (videoBean != null && videoBean.gcids != null && videoBean.gcids.size() > 0) {
                        return Observable.create(new Observable.OnSubscribe<ParserURLResult>() {
                            @Override
                            public void call(Subscriber<? super ParserURLResult> subscriber) {
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    if (videoBean.gcids != null && videoBean.gcids.size() > 0) {
                                        // With exactly one entry there is nothing to choose, so
                                        // sorting is skipped and only that entry's first URL is
                                        // considered.
                                        if (videoBean.gcids.size() == 1) {//只有一个播放地址
                                            L.e("-------parserURL------只有一个播放地址------>>>>>");
                                            CidBean cidBean = videoBean.gcids.get(0);
                                            if (cidBean != null && cidBean.urllist != null && cidBean.urllist.size() > 0 && !TextUtils.isEmpty(cidBean.urllist.get(0))) {
                                                String url = cidBean.urllist.get(0);
                                                ParserURLResult parserURLResult = new ParserURLResult();
                                                parserURLResult.url = url;
                                                subscriber.onNext(parserURLResult);

                                                L.e("-------parserURL------只有一个播放地址,找到播放地址------>>>>>" + cidBean);
                                            } else {
                                                L.e("-------parserURL------只有一个播放地址,没有找到播放地址------>>>>>");
                                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                                    subscriber.onError(new IllegalArgumentException("parser player url null..."));
                                                }
                                            }
                                        } else {//有多个播放地址
                                            L.e("-------parserURL------有多个播放地址------>>>>>");
                                            // Sorts the bean's own list in place by CidBean's
                                            // natural ordering, so the result of the scan below
                                            // depends on that ordering.
                                            Collections.sort(videoBean.gcids);//排序

                                            // Set once the scan has emitted a result, so the
                                            // fallback below runs only when no entry qualified.
                                            boolean hint = false;
                                            for (CidBean cidBean : videoBean.gcids) {//查找是否有小于等于720P的
                                                if (cidBean != null) {
                                                    // Both dimensions must be within bounds. A
                                                    // qualifying entry with a non-empty first URL stops
                                                    // the scan, and an entry that fits but has no URL is
                                                    // passed over.
                                                    if (cidBean.width <= VIDEO_720P_WIDTH && cidBean.height <= VIDEO_720P_HEIGHT) {
                                                        if (cidBean.urllist != null && cidBean.urllist.size() > 0 && !TextUtils.isEmpty(cidBean.urllist.get(0))) {
                                                            L.e("-------parserURL------有多个播放地址，找到小于720p的地址------>>>>>" + cidBean);
                                                            String url = cidBean.urllist.get(0);
                                                            ParserURLResult parserURLResult = new ParserURLResult();
                                                            parserURLResult.url = url;
                                                            subscriber.onNext(parserURLResult);
                                                            hint = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                            if (!hint) {
                                                try {
                                                    L.e("-------parserURL------有多个播放地址，没有找到小于720p的地址，则播放最小大于720p的视频地址-----START->>>>>");
                                                    // Fallback when no entry fits within 1280x720 or
                                                    // none that fits has a URL: the last entry in sorted
                                                    // order is used, and if it also has no URL the
                                                    // stream fails. For example, if the sorted sizes are
                                                    // 1920x1080 then 3840x2160, the 3840x2160 entry's
                                                    // first URL is emitted.
                                                    CidBean cidBean = videoBean.gcids.get(videoBean.gcids.size() - 1);//取出最后一个
                                                    if (cidBean != null && cidBean.urllist != null && cidBean.urllist.size() > 0 && !TextUtils.isEmpty(cidBean.urllist.get(0))) {
                                                        L.e("-------parserURL------有多个播放地址，没有找到小于720p的地址，则播放最小大于720p的视频地址---找到--->>>>>" + cidBean);
                                                        String url = cidBean.urllist.get(0);
                                                        ParserURLResult parserURLResult = new ParserURLResult();
                                                        parserURLResult.url = url;
                                                        subscriber.onNext(parserURLResult);
                                                    } else {
                                                        L.e("-------parserURL------有多个播放地址，没有找到小于720p的地址，则播放最小大于720p的视频地址---未找到--->>>>>");
                                                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                                                            subscriber.onError(new IllegalArgumentException("parser player url null..."));
                                                        }
                                                    }
                                                } catch (Throwable throwable) {
                                                    throwable.printStackTrace();
                                                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                                                        subscriber.onError(throwable);
                                                    }
                                                }
                                            }
                                        }
                                    } else {//解析出来的地址为空
                                        L.e("-------parserURL------解析出来的地址为空------>>>>>");
                                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                                            subscriber.onError(new IllegalArgumentException("parser player url null..."));
                                        }
                                    }
                                }
                                // Reached after every branch above. Completion goes out only if
                                // the subscriber is still subscribed at this point.
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    subscriber.onCompleted();
                                }
                            }
                        });
                    }
                    // Reached only when the bean check above fails. The error carries the same
                    // message as the failures inside the stream.
                    return Observable.error(new IllegalArgumentException("parser player url null..."));
                }
            });
        }
        return Observable.error(new IllegalArgumentException("parser player url argument illegal..."));
    }


}
