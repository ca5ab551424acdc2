/*
 * Loads ads for one ad position on a worker thread and reports the outcome to a Handler. run first
 * checks connectivity and then the UrlConstant.IS_SWITCH flag, and counts the attempt. It then
 * builds the request URL with HouyiAdParameters, sends an HTTP GET and passes the response stream
 * to parseXml. Outcomes are posted to mHandler: MSG_AD_SUCCESS carries the parsed AdEntity list,
 * and MSG_AD_FAILED carries an error code, the exception, the listener and the position id.
 * InnerAdCountUtil counts each stage for the position, whether it is an attempt, a timeout, a
 * failure, an empty result or a success.
 */
package com.cyveto.houyi.ad.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyveto.houyi.ad.HouyiAdLoader;
import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.ad.entity.AdErrorMsg;
import com.cyveto.houyi.ad.entity.AdSuccessMsg;
import com.cyveto.houyi.ad.parse.XmlParserUtil;
import com.cyveto.houyi.constants.UrlConstant;
import com.cyveto.houyi.interfaces.HouyiAdListener;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class LoadAdRunnable implements Runnable {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Handler
     */
    private Handler mHandler;

    /**
     * 广告监听器
     */
    private HouyiAdListener mAdListener;

    /**
     * 广告类型
     */
    private int mAdType;

    /**
     * 广告位置ID
     */
    private String mAdPositionId;

    /**
     * 自定义参数
     */
    private LinkedHashMap<String, String> mCustomParams;

    /**
     * 超时时间
     */
    private int mTimeoutMillis=10*1000;

    /**
     * A timeoutMillis of 0 or less keeps the 10 second default, which is used for both the connect
     * timeout and the read timeout.
     */
    public LoadAdRunnable(Context context, int adType, String adPositionId, HouyiAdListener adListener,
                          Handler handler, LinkedHashMap<String, String> customParams,int timeoutMillis) {
        mCustomParams = customParams;
        mContext = context;
        mAdType = adType;
        mAdPositionId = adPositionId;
        mHandler = handler;
        mAdListener = adListener;
        if(timeoutMillis>0){
            this.mTimeoutMillis =timeoutMillis;
        }
    }

    @Override
    public void run() {
        if(!NetworkUtil.isConnectInternet(mContext)){
            sendErrorMsg(3002,
                    new Exception("The Net is unavailable! Please check it!"));
            L.d("网络暂不可用");
            return;
        }

        // Checked after connectivity, so an offline device reports 3002 even when the switch is 0.
        // A switch value of 0 stops before any request and reports 3001.
        if(UrlConstant.IS_SWITCH==0){
            sendErrorMsg(3001,
                    new Exception("Because of configure,the houyi_server has been refused." +
                    "Please connect with the Worker."));
            L.d("广告服务器拒绝访问");
            return;
        }
        L.d("尝试协商");
        // Counted before the request, so every attempt that passes both checks is counted once,
        // whatever its result.
        InnerAdCountUtil.countAdConsultTry(mAdPositionId);
        reqestUrlAndParseXml(mAdType,mAdPositionId);
    }


    /**
     * 请求Url并解析XML
     * @param ad_type 广告类型
     * @param adPositionId 广告ID
     */
    private void reqestUrlAndParseXml(int ad_type, String adPositionId){
        // Stays 0 if the exception is thrown before a status code is read, for example on a
        // malformed URL or a refused connection, and that 0 is then sent as the error code.
        int responseCode=0;
        HouyiAdParameters adParameters=new HouyiAdParameters(mContext,ad_type,adPositionId,mCustomParams);
        String url=adParameters.appendParams();
        L.d("协商URL："+url);

        HttpURLConnection httpURLConnection=null;
        InputStream inputStream=null;
        try {
            URL url1=new URL(url);
            httpURLConnection=(HttpURLConnection) url1.openConnection();
            httpURLConnection.setConnectTimeout(mTimeoutMillis);
            httpURLConnection.setReadTimeout(mTimeoutMillis);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("connection", "close");
            responseCode=httpURLConnection.getResponseCode();
            // getInputStream throws for error statuses such as 404, so that case reaches the catch
            // with responseCode already set, and the failure carries 404.
            inputStream=httpURLConnection.getInputStream();
            // parseXml catches its own exceptions and reports them as 4000, so parse failures
            // never reach the catch below.
            parseXml(ad_type,inputStream);
        } catch (Exception e){
            e.printStackTrace();
            // Connect and read timeouts get their own counter and code 3003. Any other exception
            // is counted as a consult failure and reported with the HTTP code read so far.
            if(e instanceof SocketTimeoutException){
                L.d("协商超时异常-SocketTimeoutException"+e.getMessage());
                InnerAdCountUtil.countConTimeOut(mAdPositionId);
                sendErrorMsg(3003,e);
            }else{
                L.d("协商失败（超时除外的）"+e.getMessage());
                InnerAdCountUtil.countCounsultFail(mAdPositionId);
                sendErrorMsg(responseCode,e);
            }
        }finally {
            // Cleanup errors are only printed and never become a failure message.
            try {
                if(httpURLConnection!=null){
                    httpURLConnection.disconnect();
                }
                if(inputStream!=null){
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 发送错误消息
     */
    private void sendErrorMsg(int errorCode,Exception e){
        // With no Handler the error is dropped. Otherwise it is delivered on the Handler's own
        // thread as MSG_AD_FAILED.
        if(mHandler!=null){
            Message msg1=mHandler.obtainMessage(HouyiAdLoader.MSG_AD_FAILED);
            AdErrorMsg adErrorMsg=new AdErrorMsg();
            adErrorMsg.setAdListener(mAdListener);
            adErrorMsg.setAdPositionId(mAdPositionId);
            adErrorMsg.setException(e);
            adErrorMsg.setErrorCode(errorCode);
            msg1.obj=adErrorMsg;
            msg1.sendToTarget();
        }
    }


    /**
     * 解析Xml
     * @param adType 广告类型
     * @param inputStream 输入流
     */
    private void parseXml(int adType,InputStream inputStream){
        try {
            List<AdEntity> result=parseNetworkResponse(adType,inputStream);
            // A null or empty list is not treated as success; it is reported as 4001 and counted
            // separately.
            if(result==null || result.size()==0){
                sendErrorMsg(4001,
                        new Exception("the result of consult is null"));
                L.d("协商成功，但协商结果返回是空");
                InnerAdCountUtil.countAdConsultSuccessNull(mAdPositionId);
            }else{
                L.d("协商成功");
                InnerAdCountUtil.countAdConsultSuccess(mAdPositionId);
                if(mHandler!=null){
                    Message msg=mHandler.obtainMessage(HouyiAdLoader.MSG_AD_SUCCESS);
                    AdSuccessMsg adSuccessMsg=new AdSuccessMsg();
                    adSuccessMsg.setAdPositionId(mAdPositionId);
                    adSuccessMsg.setAdListener(mAdListener);
                    adSuccessMsg.setAdEntityList(result);
                    msg.obj=adSuccessMsg;
                    msg.sendToTarget();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.d("协商解析失败");
            InnerAdCountUtil.countParseFail(mAdPositionId);
            sendErrorMsg(4000,e);
        }
    }

    /**
     * 解析XML
     * @param adType 广告类型
     * @param inputStream 输入流
     * @return 广告列表，类型不支持时为null
     * @throws IOException IO异常
     * @throws XmlPullParserException xml解析异常
     */
    private List<AdEntity> parseNetworkResponse(int adType,InputStream inputStream) throws IOException, XmlPullParserException {
        // Only adType 1 is parsed. For any other type this returns null, which parseXml reports as
        // a 4001 failure.
        List<AdEntity> bannerList=null;
        // 1: 横幅广告
        if(adType==1){
            bannerList=XmlParserUtil.parseBanner(inputStream);
        }
        return bannerList;
    }
}
