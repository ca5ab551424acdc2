/*
 * Resolves a source address through two text requests. The first reply, fetched from metaData.url,
 * is split on '|' into key=value fields (swf, duration, cid, size) that are collected into a
 * StormBoxBean. Its cid builds a query to REQUEST_URL, and that reply is unwrapped from its
 * parentheses, parsed with Gson into a BFYingYinURLBean, and has the first comma-separated ip
 * rewritten one character at a time through CharMapping. The final address combines that ip with
 * the bean's path and key and with the size from the first reply, which reaches the last stage
 * through the boxBean field set earlier in the same chain.
 */
package com.mineza.lib.player.parser.parser;

import android.text.TextUtils;

import com.mineza.lib.common.L;
import com.mineza.lib.player.parser.CharMapping;
import com.mineza.lib.player.parser.bean.BFYingYinURLBean;
import com.mineza.lib.player.parser.bean.StormBoxBean;
import com.mineza.lib.player.parser.bean.SwfBean;
import com.mineza.lib.player.parser.model.ParserURLMetaData;
import com.mineza.lib.player.parser.model.ParserURLResult;
import com.mineza.lib.player.parser.model.PlayURLApiImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Func1;

/**
 * 影音播放解析器
 */
public class CyvetoYingyinOriginURLParser implements PlayerURLParser {

    /**
     * Base of the second request. Parameters are appended as plain text, so a cid of ABC gives
     * REQUEST_URL followed by gcid=ABC&type=3&callback=json.
     */
    private static final String REQUEST_URL = "http://rd.p2p.video.example/queryvp.php?";

    /**
     * Prefixes matched with startsWith against each '|'-separated segment of the first reply. A
     * segment that matches none of them is ignored.
     */
    private static final String TAG_SWF = "swf=";
    private static final String TAG_DURATION = "duration=";
    private static final String TAG_CID = "cid=";
    private static final String TAG_SIZE = "size=";

    private PlayURLApiImpl playURLApi = new PlayURLApiImpl();
    private Gson gson = new Gson();

    /**
     * Set by the parse stage and read by the final URL stage, so the size used there comes from
     * the most recent first-reply parse on this instance.
     */
    private StormBoxBean boxBean;

    @Override
    public Observable<ParserURLResult> parserURL(final ParserURLMetaData metaData) {
        if (metaData != null && !TextUtils.isEmpty(metaData.url)) {
            return playURLApi.getStringPlayerRealUrl(metaData.url).map(new Func1<String, String[]>() {
                @Override
                public String[] call(String s) {
                    L.e("---------------请求出来的字符串-------->>>>>" + s);
                    if (s == null) {
                        return null;
                    }
                    // split takes a regular expression, so the bar is escaped; for example
                    // "cid=ABC|size=1024" gives ["cid=ABC", "size=1024"].
                    String[] splitStrings = s.split("\\|");
                    return splitStrings;
                }
            }).map(new Func1<String[], StormBoxBean>() {
                @Override
                public StormBoxBean call(String[] strings) {
                    if (strings == null || strings.length <= 0) {
                        return null;
                    }

                    StormBoxBean stormBoxBean = new StormBoxBean();
                    for (int i = 0; i < strings.length; i++) {
                        String string = strings[i];

                        if (!TextUtils.isEmpty(string) && string.startsWith(TAG_SWF)) {
                            //start swf
                            try {
                                // Only a segment with exactly one '=' is used, so a value that
                                // itself contains '=' splits into more than two parts and is
                                // skipped. Any Gson failure is caught so the remaining fields are
                                // still parsed.
                                String[] swfStrings = string.split("=");
                                if (swfStrings != null && swfStrings.length == 2 && !TextUtils.isEmpty(swfStrings[1])) {
                                    SwfBean swfBean = gson.fromJson(swfStrings[1], new TypeToken<SwfBean>() {
                                    }.getType());
                                    stormBoxBean.swf = swfBean;
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            //end swf
                        }

                        if (!TextUtils.isEmpty(string) && string.startsWith(TAG_DURATION)) {//时长
                            String[] durationString = string.split("=");
                            if (durationString != null && durationString.length == 2 && !TextUtils.isEmpty(durationString[1])) {
                                stormBoxBean.duration = durationString[1];
                            }
                        }

                        if (!TextUtils.isEmpty(string) && string.startsWith(TAG_CID)) {//CID
                            String[] cidString = string.split("=");
                            if (cidString != null && cidString.length == 2 && !TextUtils.isEmpty(cidString[1])) {
                                stormBoxBean.cid = cidString[1];
                            }
                        }

                        if (!TextUtils.isEmpty(string) && string.startsWith(TAG_SIZE)) {//文件大小
                            String[] sizeStrings = string.split("=");
                            if (sizeStrings != null && sizeStrings.length == 2 && !TextUtils.isEmpty(sizeStrings[1])) {
                                stormBoxBean.size = sizeStrings[1];
                            }
                        }

                    }
                    boxBean = stormBoxBean;
                    return stormBoxBean;
                }
            }).map(new Func1<StormBoxBean, String>() {
                @Override
                public String call(StormBoxBean stormBoxBean) {
                    L.e("---------------stormBoxBean-------->>>>>" + stormBoxBean);
                    // type and callback are fixed, and only the cid comes from the parsed first
                    // reply.
                    String url = REQUEST_URL + "gcid=" + stormBoxBean.cid + "&type=" + 3 + "&callback=json";
                    return url;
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
                    // Keeps only the text between the first '(' and the first ')' after it. For example,
                    // "json({...})" becomes "{...}".
                    if (TextUtils.isEmpty(s)) {
                        return null;
                    }
                    int open = s.indexOf("(");
                    int close = s.indexOf(")", open + 1);
                    // With no '(' open is -1, so the search starts at index 0 and "abc)" gives
                    // "abc". With no ')' after it the result is null.
                    return close < 0 ? null : s.substring(open + 1, close);
                }
            }).map(new Func1<String, BFYingYinURLBean>() {
                @Override
                public BFYingYinURLBean call(String s) {
                    // Null or empty text stays null instead of reaching Gson.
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
                    // Only the first comma-separated entry is used. A value such as "," splits
                    // into an empty array and yields null.
                    String[] ipArr = ip.split(",");
                    if (ipArr == null || ipArr.length <= 0) {
                        return null;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    String ipStr = ipArr[0];
                    for (int i = 0; i < ipStr.length(); i++) {
                        char c = ipStr.charAt(i);
                        // Each character is looked up on its own through CharMapping, and the
                        // returned strings are joined in order.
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
                    String url = "http://" + bfYingYinURLBean.ip + "/" + bfYingYinURLBean.path + "?key=" + bfYingYinURLBean.key + "&filelen=" + boxBean.size;
                    return url;
                }
            }).map(new Func1<String, ParserURLResult>() {
                @Override
                public ParserURLResult call(String s) {
                    // A null from any earlier stage is passed along, so the stream can emit a null
                    // result instead of failing.
                    if (TextUtils.isEmpty(s)) {
                        return null;
                    }
                    ParserURLResult parserURLResult = new ParserURLResult();
                    parserURLResult.url = s;
                    return parserURLResult;
                }
            });
        }
        // Only a null metaData or an empty url takes this path.
        return Observable.error(new IllegalArgumentException("parser player url argument illegal..."));
    }
}
