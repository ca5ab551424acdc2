/*
 * Builds a playable address with a single query request, using a cid and size already present in
 * the metadata. The query to REQUEST_URL carries metaData.smCid. Its reply is unwrapped from its
 * parentheses, parsed with Gson into a BFYingYinURLBean, and has its first comma-separated ip
 * rewritten through CharMapping. The final address joins that ip, the bean's path and key, and
 * smSize, which the last stage reads from the parserURLMetaData field saved when parserURL was
 * called.
 */
package com.mineza.lib.player.parser.parser;

import android.text.TextUtils;

import com.mineza.lib.common.L;
import com.mineza.lib.player.parser.CharMapping;
import com.mineza.lib.player.parser.PlayerURLParserConfiguration;
import com.mineza.lib.player.parser.bean.BFYingYinURLBean;
import com.mineza.lib.player.parser.model.ParserURLMetaData;
import com.mineza.lib.player.parser.model.ParserURLResult;
import com.mineza.lib.player.parser.model.PlayURLApiImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 影音播放解析器
 */
public class CyvetoYingyinURLParser implements PlayerURLParser {

    private static final String REQUEST_URL = "http://rd.p2p.video.example/queryvp.php?";

    private PlayURLApiImpl playURLApi = new PlayURLApiImpl();
    private PlayerURLParserConfiguration configuration;
    /**
     * Saved by parserURL so the final stage can read smSize. Each call replaces it.
     */
    private ParserURLMetaData parserURLMetaData;
    private Gson gson = new Gson();

    public CyvetoYingyinURLParser(PlayerURLParserConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Observable<ParserURLResult> parserURL(final ParserURLMetaData metaData) {
        // Both smSize and smCid must be non-empty; metaData.url is not used by this parser.
        if (metaData != null && !TextUtils.isEmpty(metaData.smSize) && !TextUtils.isEmpty(metaData.smCid)) {
            parserURLMetaData = metaData;
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        // For example smCid "ABC" gives REQUEST_URL followed by
                        // gcid=ABC&type=3&callback=json.
                        String reqeustUrl = REQUEST_URL + "gcid=" + metaData.smCid + "&type=" + 3 + "&callback=json";
                        subscriber.onNext(reqeustUrl);
                    }
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                }
            }).flatMap(new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(String bfYingYinURLBean) {
                    L.e("---------------拼接的地址-------->>>>>" + bfYingYinURLBean);
                    return playURLApi.getStringPlayerRealUrl(bfYingYinURLBean);
                }
            }).map(new Func1<String, String>() {
                @Override
                public String call(String s) {
                    // Keeps only the text between the first '(' and the first ')' after it, which unwraps
                    // the JSONP reply.
                    if (TextUtils.isEmpty(s)) {
                        return null;
                    }
                    // If '(' is missing, start becomes 0 and the text up to the first ')' is kept.
                    // Without a ')' the result is null.
                    int start = s.indexOf("(") + 1;
                    int end = s.indexOf(")", start);
                    return end < 0 ? null : s.substring(start, end);
                }
            }).map(new Func1<String, BFYingYinURLBean>() {
                @Override
                public BFYingYinURLBean call(String s) {
                    // Empty text maps to null rather than being passed to Gson.
                    return TextUtils.isEmpty(s) ? null : gson.fromJson(s, new TypeToken<BFYingYinURLBean>() {
                    }.getType());
                }
            }).map(new Func1<BFYingYinURLBean, BFYingYinURLBean>() {
                @Override
                public BFYingYinURLBean call(BFYingYinURLBean bfYingYinURLBean) {
                    if (bfYingYinURLBean == null) {
                        return null;
                    }
                    String ip = bfYingYinURLBean.ip;
                    if (TextUtils.isEmpty(ip)) {
                        return null;
                    }
                    // An ip of "," splits into an empty array, so the length check returns null.
                    String[] ipArr = ip.split(",");
                    if (ipArr == null || ipArr.length <= 0) {
                        return null;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    // Only the first entry is rewritten. Each character is looked up separately in
                    // CharMapping and the results are joined in order.
                    String ipStr = ipArr[0];
                    for (int i = 0; i < ipStr.length(); i++) {
                        char c = ipStr.charAt(i);
                        String string = CharMapping.getMappingChar(String.valueOf(c));
                        stringBuilder.append(string);
                    }
                    bfYingYinURLBean.ip = stringBuilder.toString();
                    return bfYingYinURLBean;
                }
            }).map(new Func1<BFYingYinURLBean, String>() {
                @Override
                public String call(BFYingYinURLBean bfYingYinURLBean) {
                    if (bfYingYinURLBean == null || TextUtils.isEmpty(bfYingYinURLBean.ip)) {
                        return null;
                    }
                    String url = "http://" + bfYingYinURLBean.ip + "/" + bfYingYinURLBean.path + "?key=" + bfYingYinURLBean.key + "&filelen=" + parserURLMetaData.smSize;
                    return url;
                }
            }).map(new Func1<String, ParserURLResult>() {
                @Override
                public ParserURLResult call(String s) {
                    // A null produced earlier in the chain reaches here and is emitted as a null
                    // result, not as an error.
                    if (TextUtils.isEmpty(s)) {
                        return null;
                    }
                    ParserURLResult parserURLResult = new ParserURLResult();
                    parserURLResult.url = s;
                    return parserURLResult;
                }
            });
        }
        // Missing metadata, smSize or smCid returns an error without any request.
        return Observable.error(new IllegalArgumentException("parser player url argument illegal..."));
    }
}
