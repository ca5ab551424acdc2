/*
 * Builds report URLs from the host app's parameters and queues them as pending messages in the
 * local store that the inherited upload thread later sends. Both parameter-based addCount methods
 * first require an app key other than -1. They then build a URL from a parameter map, URL-decode
 * it when the encrypt setting is 1, and pass it to the private addMessage. The private addMessage
 * rejects URLs of 4000 characters or more and wraps the rest in a new CountMessage stamped with
 * the current time before handing it to the DAO-backed addMessage of the parent.
 */
package com.cyveto.houyi.count.db;

import android.content.Context;

import com.cyveto.houyi.count.entity.CountMessage;
import com.cyveto.houyi.count.net.HouyiCountParameters;
import com.cyveto.houyi.utils.HostAppInfoUtil;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * 其它type的数据统计用这一个
 *
 */
public class HouyiCount extends MyCountImpl {
    /**
     * Kept so each report can read the app key and encrypt setting and build its parameter map.
     */
    private Context mContext;

    public HouyiCount(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 激活类型的附带参数上报
     */
    @Override
    public void addCount() {
        if (HostAppInfoUtil.getAppKey(mContext) == -1) {
            L.e_Count("Appkey should not be empty.");
        } else {
            HouyiCountParameters parameters = new HouyiCountParameters();
            Map<String, String> map = parameters.connectParamsActive(mContext);
            String url =  UrlUtil.buildUrl("http://count.example/logger.php",map);
            try {
                // Only a value of 1 turns the percent-encoded URL back into plain text before
                // storing; any other value keeps the encoded form.
                if (HostAppInfoUtil.getEncrypt(mContext) == 1) {
                    url = URLDecoder.decode(url, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            addMessage(url);
        }

    }


    @Override
    public void addCount(String url) {
        // Takes a ready-made URL as is, with no app-key check, so the caller is responsible for
        // its content.
        addMessage(url);
    }

    @Override
    public void addCount(HouyiCountParameters parameters) {
        if (HostAppInfoUtil.getAppKey(mContext) == -1) {
            L.e_Count("Appkey should not be empty.");
        } else {
            Map<String, String> map = parameters.connectParamsSelf(mContext);
            String url =  UrlUtil.buildUrl("http://count.example/logger.php", map);
            try {
                if (HostAppInfoUtil.getEncrypt(mContext) == 1) {
                    url = URLDecoder.decode(url, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            addMessage(url);
        }
    }


    /**
     * 添加上报消息
     * @param msg
     */
    private void addMessage(String msg) {
        if (msg.length() >= 4000) {
            L.e_Count("URL is too long.");
        } else {
            // Id 0 and retry count 0 are placeholders; the DAO insert writes only msg and date and
            // then sets the real row id on this object.
            CountMessage message = new CountMessage(0,msg,0,System.currentTimeMillis());
            L.d_Count("设定的时间：" + message.toString());
            addMessage(message);
        }
    }

}
