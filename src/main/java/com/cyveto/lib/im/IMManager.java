/*
 * Wraps the AVOS Cloud IM SDK behind one shared instance. init sets up the SDK from an
 * IMConfiguration, registers a single typed-message handler and tags the device installation, and
 * it must run before getGuestId. login and logout open and close the AVIMClient for each clientId,
 * while the join, quit, query and send methods look up conversations through that client. Incoming
 * messages reach the inner MessageHandler, which filters the synchronized receiver list by
 * conversation id or sender and forwards text messages wrapped as IMTextMessage. destory
 * unregisters the handler and drops the receivers.
 */
package com.cyveto.lib.im;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMMessageOption;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.cyveto.lib.im.messages.IMBaseMessage;
import com.cyveto.lib.im.messages.IMTextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 类描述：IM 消息管理 ，对外统一的接口
 */
public class IMManager {

    /**
     * Guest id prefixes: getGuestId appends the installation id, so installation id abc on TV
     * gives tour-tv-abc.
     */
    private static final String TV_TOURIST_UID = "tour-tv-";
    private static final String MOBILE_TOURIST_UID = "tour-android-";
    private static IMManager defaultInstance;
    private String applicationId;
    private String clientKey;
    private IMConfiguration configuration;
    private Context context;
    private MessageHandler messageHandler;
    /**
     * Synchronized so receivers can be added or removed on other threads while messages arrive;
     * destory sets it to null, and register, unregister and the handler check for that.
     */
    private List<MessageReceiver> receiverList = Collections.synchronizedList(new ArrayList<MessageReceiver>());

    private IMManager() {
    }


    /**
     * Lazily creates the single shared instance; because the method is synchronized, only one
     * thread can create it.
     */
    public static synchronized IMManager getInstance() {
        if (defaultInstance == null) {
            synchronized (IMManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new IMManager();
                }
            }
        }
        return defaultInstance;
    }


    /**
     * Copies the configuration first, then throws IllegalArgumentException before touching the SDK
     * if applicationId or clientKey is empty.
     */
    public void init(IMConfiguration configuration) {
        this.configuration = configuration;
        this.context = configuration.context;
        this.applicationId = configuration.applicationId;
        this.clientKey = configuration.clientKey;

        if (TextUtils.isEmpty(clientKey)||TextUtils.isEmpty(applicationId)){
            throw  new IllegalArgumentException("applicationId and clientKey must be not null...") ;
        }

        AVOSCloud.initialize(context, applicationId, clientKey);
        messageHandler = new MessageHandler();
        // One handler serves all typed messages, and the reference is kept so destory can
        // unregister that same object.
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, messageHandler);
        // These are global SDK switches for offline push and auto-open, so they apply to every
        // AVIMClient and not just one clientId.
        AVIMClient.setOfflineMessagePush(true);
        AVIMClient.setAutoOpen(true);

        // Tags the installation as TV or android; any other platform value leaves the platform tag
        // unset.
        if (configuration.platform == Platform.TV) {
            AVInstallation.getCurrentInstallation().put("platform", "TV");
        }
        else if(configuration.platform==Platform.MOBILE){
            AVInstallation.getCurrentInstallation().put("platform", "android");
        }
        // The package name and version are each wrapped separately, so a failure in either only
        // prints a stack trace and init still completes.
        try {
            String packageName = context.getApplicationContext().getPackageName();

            if (!TextUtils.isEmpty(packageName)) {
                AVInstallation.getCurrentInstallation().put("packageName", packageName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            AVInstallation.getCurrentInstallation().put("versionName", getVersionNameFloat());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns versionName into a float by keeping the first dot and joining the later parts, so
     * 1.2.3 becomes 1.23 and 2.10 becomes 2.1. It returns -1 when the name is missing or the
     * result does not parse.
     */
    private float getVersionNameFloat() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = pi.versionName;

            if (!TextUtils.isEmpty(versionName)) {
                StringBuffer versionNameSb = new StringBuffer();
                // The dot is escaped because split takes a regular expression.
                String[] vs = versionName.split("\\.");

                if (vs != null && vs.length > 0) {
                    versionNameSb.append(vs[0]);

                    if (vs.length > 1) {
                        versionNameSb.append(".");
                        for (int i = 1; i < vs.length; i++) {
                            versionNameSb.append(vs[i]);
                        }
                    }
                }
                String res = versionNameSb.toString();

                if (!TextUtils.isEmpty(res)) {
                    try {
                        return Float.parseFloat(res);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Builds a guest client id by prefixing the installation id according to the platform; any
     * platform other than TV or MOBILE falls back to the TV prefix. It dereferences the
     * configuration stored by init.
     */
    public String getGuestId() {
        String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
        return  configuration.platform==Platform.TV?TV_TOURIST_UID+installationId:configuration.platform==Platform.MOBILE?MOBILE_TOURIST_UID+installationId:TV_TOURIST_UID+installationId;
    }

    /**
     * Stores the logged-in uid on the installation and ignores empty uids.
     */
    private void setIMUidTag(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            AVInstallation.getCurrentInstallation().put("uid", uid);
        }
    }



    /**
     * Rx variant of login. An empty clientId yields an empty Observable that completes without
     * emitting. Otherwise, on subscribe, it opens the client and emits true on success (also
     * storing the uid tag) or false on error, then completes. Errors surface as false, not through
     * onError.
     */
    public Observable<Boolean> login(final  String clientId){
        if (TextUtils.isEmpty(clientId))
            return Observable.empty() ;
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                        // Skips opening the client when the subscriber has already unsubscribed.
                        if (subscriber!=null&&!subscriber.isUnsubscribed()){
                            AVIMClient avimClient = AVIMClient.getInstance(clientId);
                            avimClient.open(new AVIMClientCallback() {
                                @Override
                                public void done(AVIMClient avimClient, AVIMException e) {
                                    L.e("----IM 登陆-----1------>>>>"+e);
                                    L.e("----IM 登陆------2----->>>>"+avimClient);
                                    if (e == null) {
                                        setIMUidTag(clientId);
                                        subscriber.onNext(true);
                                    } else {
                                        subscriber.onNext(false);
                                    }
                                    // Checked again because the subscriber may have unsubscribed
                                    // while open was pending.
                                    if (subscriber!=null&&!subscriber.isUnsubscribed())
                                        subscriber.onCompleted();
                                }
                            });
                        }
            }
        });

    }



    /**
     * Callback variant of login: an empty clientId does nothing and never invokes the callback.
     * Otherwise the callback gets the client and the error, which is null on success, after the
     * error has been printed.
     */
    public void login(String clientId, final IMCallback imCallback) {
        if (!TextUtils.isEmpty(clientId)) {
            AVIMClient avimClient = AVIMClient.getInstance(clientId);
            if (avimClient != null) {
                avimClient.open(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                        if (imCallback != null) {
                            imCallback.done(avimClient, e);
                        }
                    }
                });
            }
        }
    }


    /**
     * Closes the client for clientId and passes the client and any close error to imCallback when
     * one is given.
     */
    public void logout(String clientId, final IMCallback imCallback) {
        AVIMClient avimClient = AVIMClient.getInstance(clientId);
        if (avimClient != null) {
            avimClient.close(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient client, AVIMException e) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                    if (imCallback != null) {
                        imCallback.done(client, e);
                    }
                }
            });
        }
    }


    /**
     * Adds the receiver with no duplicate check, so registering the same receiver twice makes the
     * handler deliver each matching message to it twice; after destory this does nothing.
     */
    public void registerMessageReceiver(MessageReceiver receiver) {
        if (receiverList != null) {
            receiverList.add(receiver);
        }
    }

    /**
     * remove drops only one occurrence of a receiver that was registered more than once.
     */
    public void unregisterMessageReceiver(MessageReceiver receiver) {
        if (receiverList != null && receiverList.size() > 0) {
            receiverList.remove(receiver);
        }
    }


    /**
     * Looks up the conversation on the client for clientId and joins it. A missing conversation is
     * reported to the callback as a null conversation with an AVIMException carrying code -1, and
     * join is never attempted. If there is no client, the callback is not called.
     */
    public void joinConversation(String clientId, String conversationId, final IMConversationCallback conversationCallback) {
        AVIMClient avimClient = AVIMClient.getInstance(clientId);
        if (avimClient != null) {
            final AVIMConversation conversation = avimClient.getConversation(conversationId);
            if (conversation == null) {
                if (conversationCallback != null) {
                    conversationCallback.done(null, new AVIMException(-1, "no conversation..."));
                }
                return;
            }
            conversation.join(new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (conversationCallback != null) {
                        conversationCallback.done(conversation, e);
                    }
                }
            });
        }
    }

    /**
     * Same flow as joinConversation, except that it leaves the conversation instead of joining it.
     */
    public void quitConversation(String clientId, String conversationId, final IMConversationCallback conversationCallback) {
        AVIMClient avimClient = AVIMClient.getInstance(clientId);
        if (avimClient != null) {
            final AVIMConversation conversation = avimClient.getConversation(conversationId);
            if (conversation == null) {
                if (conversationCallback != null) {
                    conversationCallback.done(null, new AVIMException(-1, "no conversation..."));
                }
                return;
            }
            conversation.quit(new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (conversationCallback != null) {
                        conversationCallback.done(conversation, e);
                    }
                }
            });
        }
    }


    /**
     * Asks the conversation on this client for up to limit messages and delivers the result to
     * callback.
     */
    public void queryMessages(String clientId, String conversationId, int limit, AVIMMessagesQueryCallback callback) {
        AVIMClient avimClient = AVIMClient.getInstance(clientId);
        if (avimClient != null) {
            AVIMConversation conversation = avimClient.getConversation(conversationId);
            conversation.queryMessages(limit, callback);
        }
    }


    /**
     * Paged query that uses lastMsg's message id and timestamp as the anchor for the next limit
     * messages, so lastMsg must be non-null.
     */
    public void queryMessages(String clientId, String conversationId,AVIMMessage lastMsg, int limit, AVIMMessagesQueryCallback callback) {
        AVIMClient avimClient = AVIMClient.getInstance(clientId);
        if (avimClient != null) {
            AVIMConversation conversation = avimClient.getConversation(conversationId);
            conversation.queryMessages(lastMsg.getMessageId(),lastMsg.getTimestamp(),limit, callback);
        }
    }


    /*
    发送普通消息
     */
    public void sendMessage(AVIMConversation conversation, IMBaseMessage message,AVIMConversationCallback callback){
        // Sends nothing and never calls callback when the conversation, the message or its wrapped
        // typed message is null.
        if (conversation!=null&&message!=null&&message.getAVIMTypedMessage()!=null){
            L.e("----IM MANAGER-------发送的消息-------->>>>>" + message);
            conversation.sendMessage(message.getAVIMTypedMessage(), callback);
        }
    }

    /*
    发送暂态消息
     */
    public void sendMessage(AVIMConversation conversation,boolean isTransient, IMBaseMessage message,AVIMConversationCallback callback){
        if (conversation!=null&&message!=null&&message.getAVIMTypedMessage()!=null){
            L.e("----IM MANAGER-------发送暂态消息-------->>>>>" + message);
            // The option carries isTransient, so passing false sends the message the same way as
            // the plain overload.
            AVIMMessageOption avimMessageOption = new AVIMMessageOption();
            avimMessageOption.setTransient(isTransient);
            conversation.sendMessage(message.getAVIMTypedMessage(), avimMessageOption, callback);
        }
    }


    /**
     * Returns the SDK client for clientId without opening it; use login for that.
     */
    public AVIMClient getClient(String clientId) {
        AVIMClient avimClient = AVIMClient.getInstance(clientId);
        return avimClient;
    }


    /**
     * After this runs, register, unregister and incoming messages all do nothing, because
     * receiverList and messageHandler are null.
     */
    public void destory() {
        receiverList.clear();
        AVIMMessageManager.unregisterMessageHandler(AVIMTypedMessage.class, messageHandler);
        messageHandler = null;
        context = null;
        receiverList = null;
    }


    /**
     * Called by the SDK for each incoming typed message, and dispatches it to the receivers that
     * match.
     */
    public class MessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {

        @Override
        public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
            super.onMessage(message, conversation, client);
            if (receiverList != null && receiverList.size() > 0) {
                // Iterates over a copy, so a receiver may unregister itself inside onMessage
                // without disturbing the loop.
                for (MessageReceiver receiver : new ArrayList<MessageReceiver>(receiverList)) {
                    String cid = receiver.getConversationId();
                    // A receiver with a null conversation id gets every message. A non-empty id
                    // matches either the conversation id or the sender, so id u1 also receives
                    // messages sent by u1. An empty-string id matches nothing and falls to the log
                    // branch.
                    if ((!TextUtils.isEmpty(cid) && (cid.equals(conversation.getConversationId()) || cid.equals(message.getFrom()))) || cid == null) {
                        // The try keeps one failing conversion or receiver from stopping delivery
                        // to the receivers after it.
                        try {
                            //判断 message 的类型，目前只分发文本消息
                            AVIMReservedMessageType type = AVIMReservedMessageType.getAVIMReservedMessageType(message.getMessageType());
                            // Only TextMessageType is forwarded; every other type is dropped
                            // without reaching the receiver.
                            switch (type) {
                                case TextMessageType: {
                                    AVIMTextMessage textMsg = (AVIMTextMessage) message;
                                    IMTextMessage textMessage = new IMTextMessage(textMsg);
                                    L.e("----IM MANAGER-------接收到的消息--------->>>>>" + textMessage);
                                    receiver.onMessage(textMessage);
                                }
                                break;
                                default:
                                    break;
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e("-------没有符合的消息--接收到的消息----------->>>>" + message);
                    }
                }
            }
        }
    }


}
