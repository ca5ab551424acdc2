/*
 * Fetches the pre-load list for one ad position on a worker thread and reports the result to a
 * Handler, following the same steps as LoadAdRunnable. run checks connectivity and
 * UrlConstant.IS_SWITCH, counts the attempt, and builds the URL from PRE_DOWNLOAD_URL and the
 * position id. requestPreload sends the GET and passes the stream to parseXml, which parses
 * PreLoadEntity items. Results go to mHandler as MSG_PRE_LOAD_SUCCESS with the list, or as
 * MSG_PRE_LOAD_FAILED with a code, the exception, the listener and the position id.
 */
package com.cyveto.houyi.ad.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyveto.houyi.ad.HouyiAdLoader;
import com.cyveto.houyi.ad.entity.PreLoadEntity;
import com.cyveto.houyi.ad.entity.PreLoadErrorMsg;
import com.cyveto.houyi.ad.entity.PreLoadSuccessMsg;
import com.cyveto.houyi.ad.parse.XmlParserUtil;
import com.cyveto.houyi.constants.UrlConstant;
import com.cyveto.houyi.interfaces.HouyiPreLoadListener;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.NetworkUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

/**
 * 预下载
 */

public class PreDownloadRunnable implements Runnable {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 广告位置ID
     */
    private String mAdPositionId;

    /**
     * 预下载监听
     */
    private HouyiPreLoadListener mPreLoadListener;

    /**
     * Handler
     */
    private Handler mHandler;

    /**
     * 超时时间
     */
    private int mTimeoutMillis=10*1000;

    /**
     * A timeoutMillis of 0 or less keeps the 10 second default for connect and read.
     */
    public PreDownloadRunnable(Context context, String adPositionId, HouyiPreLoadListener houyiPreLoadListener,
                               Handler handler,int timeoutMillis){
        this.mAdPositionId=adPositionId;
        this.mHandler=handler;
        this.mPreLoadListener=houyiPreLoadListener;
        this.mContext=context;
        if(timeoutMillis>0){
            this.mTimeoutMillis=timeoutMillis;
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

        // Checked after connectivity, so an offline device reports 3002 first. A switch value of 0
        // stops before any request with code 3001.
        if(UrlConstant.IS_SWITCH==0){
            sendErrorMsg(3001,
                    new Exception("Because of configure,the houyi_server has been refused." +
                            "Please connect with the Worker."));
            L.d("广告服务器拒绝访问");
            return;
        }
        L.d("预下载协商尝试");
        InnerAdCountUtil.countPreLoadConsultTry(mAdPositionId);
        // For example, position id abc gives PRE_DOWNLOAD_URL followed by "?id=abc".
        String preLoadUrl= UrlConstant.PRE_DOWNLOAD_URL+"?id="+mAdPositionId;
        requestPreload(preLoadUrl);
    }

    /**
     * Public, so a caller can also request a ready-made URL. That path skips the connectivity
     * check, the switch check and the try counter in run.
     */
    public void requestPreload(String url){
        // Left at 0 when the failure happens before a status code is read, and that 0 is then sent
        // as the error code.
        int responseCode=0;
        HttpURLConnection httpURLConnection=null;
        InputStream inputStream=null;

        try {
            URL url1=new URL(url);
            httpURLConnection=(HttpURLConnection) url1.openConnection();
            httpURLConnection.setConnectTimeout(mTimeoutMillis);
            httpURLConnection.setReadTimeout(mTimeoutMillis);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("connection","Keep-Alive");
            responseCode=httpURLConnection.getResponseCode();
            // Error statuses make getInputStream throw, so they reach the catch with the status
            // code already set.
            inputStream=httpURLConnection.getInputStream();
            parseXml(inputStream);
        }catch (Exception e){
            e.printStackTrace();
            // Timeouts get code 3003 and their own counter. Other failures carry the status read
            // so far.
            if(e instanceof SocketTimeoutException){
                L.d("预下载协商超时异常-SocketTimeoutException"+e.getMessage());
                InnerAdCountUtil.countPreLoadConsultTimeOut(mAdPositionId);
                sendErrorMsg(3003,e);
            }else{
                L.d("预下载协商失败"+e.getMessage());
                InnerAdCountUtil.countPreLoadConsultFail(mAdPositionId);
                sendErrorMsg(responseCode,e);
            }
        }finally {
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
     * 解析预下载Xml
     * @param inputStream 输入流
     */
    private void parseXml(InputStream inputStream){
        try {
            List<PreLoadEntity> downloadUrlList=XmlParserUtil.parsePreLoadXml(inputStream);
            // A null or empty list counts as a failure with code 4001, not a success.
            if(downloadUrlList==null || downloadUrlList.size()==0){
                sendErrorMsg(4001,
                        new Exception("the result of pre_load consult is null"));
                L.d("预下载协商成功，但返回内容为空");
                InnerAdCountUtil.countPreLoadConsultSuccessNull(mAdPositionId);
            }else{
                L.d("预下载协商成功");
                InnerAdCountUtil.countPreLoadConsultSuccess(mAdPositionId);
                if(mHandler!=null){
                    Message msg=mHandler.obtainMessage(HouyiAdLoader.MSG_PRE_LOAD_SUCCESS);
                    PreLoadSuccessMsg preLoadSuccessMsg=new PreLoadSuccessMsg();
                    preLoadSuccessMsg.setAdPositionId(mAdPositionId);
                    preLoadSuccessMsg.setPreLoadListener(mPreLoadListener);
                    preLoadSuccessMsg.setDownloadUrlList(downloadUrlList);
                    msg.obj=preLoadSuccessMsg;
                    msg.sendToTarget();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            L.d("预下载协商解析失败");
            // Parse failures share the request-failure counter, but the code 4000 tells them apart
            // in the message.
            InnerAdCountUtil.countPreLoadConsultFail(mAdPositionId);
            sendErrorMsg(4000,e);
        }
    }

    /**
     * Nothing is sent when mHandler is null. Otherwise the message is delivered on the Handler's
     * thread with the pre-load listener attached.
     */
    private void sendErrorMsg(int errorCode, Exception e){
        if(mHandler!=null){
            Message message=mHandler.obtainMessage(HouyiAdLoader.MSG_PRE_LOAD_FAILED);
            PreLoadErrorMsg preLoadErrorMsg=new PreLoadErrorMsg();
            preLoadErrorMsg.setPreLoadListener(mPreLoadListener);
            preLoadErrorMsg.setAdPositionId(mAdPositionId);
            preLoadErrorMsg.setException(e);
            preLoadErrorMsg.setErrorCode(errorCode);
            message.obj=preLoadErrorMsg;
            message.sendToTarget();
        }
    }

}
