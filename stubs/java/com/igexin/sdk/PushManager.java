// Stand-in for the Getui push SDK's PushManager (not served by any registry): keeps the registered receiver service, gives the device a client id, and hands it messages passed to sendTransmitMessage; it sends nothing by itself.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class PushManager {

    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final PushManager instance = new PushManager();

    private Class<?> userPushService;
    private Class<? extends GTIntentService> intentServiceClass;
    private GTIntentService intentService;
    private final AtomicLong sequence = new AtomicLong();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /** Keeps the app's push service class and makes sure the device has a client id. */
    public synchronized void initialize(Context context, Class<?> userPushService) {
        this.userPushService = userPushService;
        clientId(context);
        if (intentService != null) {
            announce(context);
        }
    }

    /** Keeps the receiver service and tells it its process id, the client id and that it is online. */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.intentServiceClass = serviceClass;
        this.intentService = null;
        if (serviceClass == null) {
            return;
        }
        try {
            intentService = serviceClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + serviceClass.getName(), e);
        }
        announce(context);
    }

    /**
     * Hands a transmitted message with this payload to the registered service's
     * onReceiveMessageData, as a push from the server would. Returns false when no service is
     * registered.
     */
    public boolean sendTransmitMessage(Context context, byte[] payload) {
        GTIntentService service;
        String clientId;
        synchronized (this) {
            service = intentService;
            if (service == null) {
                return false;
            }
            clientId = clientId(context);
        }
        long n = sequence.incrementAndGet();
        String appId = context.getPackageName();
        GTTransmitMessage message = new GTTransmitMessage(payload, "task-" + n,
                UUID.randomUUID().toString().replace("-", ""), "payload-" + n, appId, clientId);
        service.onReceiveMessageData(context, message);
        return true;
    }

    private void announce(Context context) {
        intentService.onReceiveServicePid(context, Process.myPid());
        intentService.onReceiveClientId(context, clientId(context));
        intentService.onReceiveOnlineState(context, true);
    }

    /** A random id made once per device and kept in SharedPreferences. */
    private String clientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }
}
