/*
 * Base class for count reporters: subclasses queue messages through addMessage, and uploadCounts
 * starts or wakes a background thread that sends them while the device has an internet connection.
 * The thread is held in a static field, so all instances share it, but each thread uploads through
 * the instance that started it and reads that instance's nUploadRet. For each message it drops
 * ones older than 48 hours, sends the URL, deletes it on success, and on failure raises its retry
 * count, deleting it at five. Between sends it sleeps for a delay from getSleepTime; with nothing
 * queued it waits up to 60 seconds for a wake-up and then ends.
 */
package com.cyveto.houyi.count.db;

import android.content.Context;
import android.os.SystemClock;

import com.cyveto.houyi.count.entity.CountMessage;
import com.cyveto.houyi.count.net.UploadCount;
import com.cyveto.houyi.interfaces.IMyCount;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.NetworkUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 我们的上报统计的功能
 *
 */

public abstract class MyCountImpl implements IMyCount {
    private HouyiCountDao db;
    /**
     * Last result code from UploadCount: 0 is success, 1 is handled as a timeout, and any other
     * value as a plain failure.
     */
    private int nUploadRet;
    private static UploadCountsThread uploadThread = null;

    protected MyCountImpl(Context context){
        db = HouyiCountDao.getInstance(context);
    }

    /**
     * 上报统计数据
     * @param context Context
     */
    @Override
    public void uploadCounts(Context context) {
        try {
            // A new thread starts when none exists or the last one ended after losing the network
            // or finding nothing queued; an idle-waiting thread is interrupted so it picks up the
            // new message at once.
            if (uploadThread == null || !uploadThread.isAlive()) {
                uploadThread = new UploadCountsThread(context);
                uploadThread.start();
            } else if (uploadThread.isWaiting()) {
                uploadThread.interrupt();
            }
        }catch (Exception e){
           e.printStackTrace();
        }
    }

    private class UploadCountsThread extends Thread {
        Context context;
        AtomicBoolean isWaiting;

        public UploadCountsThread(Context context) {
            // The application context is kept so the long-lived thread does not hold on to the
            // caller's context.
            this.context = context.getApplicationContext();
            isWaiting = new AtomicBoolean(false);
        }

        public boolean isWaiting() {
            return isWaiting.get();
        }

        //计算下次上报前的延迟时间
        private long getSleepTime(long totalCount, long errorTimes, boolean isTimeout) {
            long sleepTime = 0;
            if (errorTimes > 0) {
                if (isTimeout) {
                    sleepTime = 20 * errorTimes * 1000;
                } else {
                    sleepTime = 5000;
                }
            } else {
                sleepTime = totalCount * 100;
                if (sleepTime < 100) {
                    sleepTime = 100;
                } else if (sleepTime > 2000) {
                    sleepTime = 2000;
                }
            }
            L.i_Count("sleepTime = " + sleepTime + "ms");
            return sleepTime;
        }

        @Override
        public void run() {
            CountMessage message = null;
            boolean isTimeout = false;
            long sleepTime = 0;
            int errorCount = 0;
            HouyiCountDao db = HouyiCountDao.getInstance(context);
            // When connectivity is lost the loop ends; a message still in hand keeps its row and
            // is fetched again by a later thread.
            while (NetworkUtil.isConnectInternet(context)) {
                if (message == null) {
                    message = getMessage(db);
                    if (message == null) {
                        L.i_Count("no count message left to upload");
                        try {
                            L.i_Count("wait start:" + MyCountImpl.this);
                            isWaiting.getAndSet(true);
                            // If the wait ends without an interrupt and no message has arrived, the
                            // thread exits; an interrupt from uploadCounts sends it back to fetch
                            // the new message.
                            Thread.sleep(60000);// 60秒
                            isWaiting.getAndSet(false);
                            // Clears an interrupt that came after the sleep ended, so the next
                            // wait is not cut short.
                            Thread.interrupted();
                            L.i_Count("wait end:" + MyCountImpl.this);
                            message = getMessage(db);
                            if (message == null) {
                                return;
                            }
                        } catch (InterruptedException e) {
                            isWaiting.getAndSet(false);
                            L.e_Count("InterruptedException when has new message:" + MyCountImpl.this);
                        }
                        // After an interrupt the message is still null, so the next pass fetches
                        // the newly queued row; after a normal wake it goes on to send the fetched
                        // one.
                        continue;
                    }
                }
                L.d_Count(message.toString());
                //大于48小时的消息丢弃
                if (System.currentTimeMillis() - message.getDate() > 172800000) {
                    L.d_Count("这个消息超过48小时被遗弃");
                    deleteMessage(message);
                    message = null;
                    continue;
                }
                if (uploadCount(context, message)) {
                    errorCount = 0;
                    deleteMessage(message);
                    message = null;
                } else {
                    // Only code 1 keeps the message in hand for an immediate retry after the
                    // back-off.
                    isTimeout = nUploadRet == 1;
                    if (isTimeout) {
                        errorCount++;
                        message.addException();
                        if (message.getException() >= 5) {
                            deleteMessage(message);
                            message = null;
                        } else {
                            setException(message);
                        }
                        // After three consecutive timeouts the held message is released, leaving
                        // its row in the table if it has fewer than five failures, and the loop
                        // moves on without sleeping.
                        if (errorCount >= 3) {
                            message = null;
                            errorCount = 0;
                            continue;
                        }
                    } else {
                        // Any other failure releases the message at once; its raised retry count
                        // moves it behind fresher rows on the next cache refill.
                        message.addException();
                        if (message.getException() >= 5) {
                            deleteMessage(message);
                        } else {
                            setException(message);
                        }
                        message = null;
                    }
                }
                // The error count passed is 1 for a non-timeout failure and the
                // consecutive-timeout count otherwise, which is 0 after a success and so selects
                // the queue-size delay.
                sleepTime = getSleepTime(getTotalMsgCount(db), nUploadRet != 0 && !isTimeout ? 1 : errorCount, isTimeout);
                SystemClock.sleep(sleepTime);
            }
            L.w_Count("network is not available");
        }

    }

    /**
     * 消息上报统计
     * @param context Context
     * @param message CountMessage
     * @return boolean
     */
    protected boolean uploadCount(Context context, CountMessage message){
        String msg = message.getMsg();
        // Stores the code in a field so run can tell a timeout from another failure after this
        // returns.
        nUploadRet = UploadCount.sendUploadRequest(context,msg);
        return nUploadRet == 0;
    }

    protected long getTotalMsgCount(HouyiCountDao db){
        return db.getTotalCount();
    }

    protected void addMessage(CountMessage message){
        db.addMessage(message);
    }

    protected CountMessage getMessage(HouyiCountDao db){
        // Null means the table holds no rows.
        CountMessage bfmsg = db.getMessage();
        return bfmsg;
    }

    protected void deleteMessage(CountMessage message){
        db.deleteMessage(message);
    }

    protected void setException(CountMessage message){
        db.setException(message);
    }

}
