/*
 * Receives push SDK callbacks and turns transparent push messages into app actions. The payload
 * bytes become a string, loginRobustnessJudge reads its "command" field, and handlePushData
 * dispatches to a login, logout or channel-purchase handler, each of which parses the whole
 * payload again into a PushEntity. Login hands the token on by broadcast or through
 * AccountManager, logout shows a toast and posts a user-exit event, and a purchase marks channels
 * in DataHelper before posting a BuyChannelEvent on EventBus. The client-id callback caches the
 * id; the other callbacks only log or do nothing.
 */
package com.mineza.fui.videocarousel.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mineza.fui.baseui.util.FViewHelper;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.domain.utils.Constants_Lunbo;
import com.mineza.fui.videocarousel.lunboapi.model.entity.PushEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.BuyChannelEvent;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.UserStatusChangeEvent;
import com.mineza.fui.videocarousel.lunboapi.model.utils.JsonParseUtil;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.GeTuiUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {

    /**
     * Token from the latest login or logout push; written by handlerLogin and handlerLoginOut, and
     * read only inside handlerLogin right after it is set.
     */
    private String mToken = null;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // new String(byte[]) decodes with the platform default charset, which is UTF-8 on Android,
        // so the pushed payload has to be sent in that encoding.
        String payload = new String(msg.getPayload());
        L.fd("GTIntentService", "payload----------" + payload);
        handlePushData(context, payload);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {

        L.fd("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        //缓存个推id
        GeTuiUtils.setGeTuiID(context, clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        L.e("GTIntentService", online + "");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        L.e("GTIntentService", gtCmdMessage.toString());
    }

    // 按 "command" 字段分发推送消息
    private void handlePushData(Context context, String data) {
        // Never null here: a payload that isn't JSON or lacks "command" comes back as the string
        // "error", so the switch below always gets a non-null key and never throws on it.
        String commandStr = loginRobustnessJudge(data);

        switch (commandStr) {
            case Constants_Lunbo.PUSH_COMMAND_LOGIN:   //登录
                handlerLogin(context, data);
                break;

            case Constants_Lunbo.PUSH_COMMAND_LOGIN_OUT:   //登出
                handlerLoginOut(context, data);
                break;

            case Constants_Lunbo.PUSH_COMMAND_BUY_CHANNEL_SUCCESS:   //消息
                handlerMessage(context, data);
                break;

            default:
                L.fd("GTIntentService", "-------handlePushData---无法解析的json---->>>" + data);
                break;
        }
    }

    private void handlerMessage(Context context, String data) {
        PushEntity lEntity = JsonParseUtil.parse(data, PushEntity.class);
        // DataHelper is updated before the purchase event is posted, so the bought channels (the
        // playing one among them) are marked before subscribers reload or read the channel data.
        DataHelper.getInstance().updataChannelCanShow(lEntity.getOrderInfo().carids);

        // Subscribers get the same carids list that was just applied to DataHelper; the second
        // constructor argument is always 0 here.
        EventBus.getDefault().post(new BuyChannelEvent(lEntity.getOrderInfo().carids, 0));
    }

    private void handlerLoginOut(Context context, String data) {
        PushEntity lEntity = JsonParseUtil.parse(data, PushEntity.class);
        mToken = lEntity.getToken();

        // The toast tells the user the account was logged in on another device; the exit event is
        // posted after it for subscribers to react to the logout.
        FViewHelper.showToastShort(context, "您的账号已经在另一台设备上登录!");
        EventBus.getDefault().post(new UserStatusChangeEvent(UserStatusChangeEvent.USER_STATUS_EXIT));
    }

    private void handlerLogin(Context context, String data) {
        PushEntity lEntity = JsonParseUtil.parse(data, PushEntity.class);
        mToken = lEntity.getToken();

        L.d("GTIntentService", "推送成功----获取到token-----" + mToken);
        // Where DeviceUtil reports isBFTV, the login is handed off by broadcast: token, st and
        // st_expire go out as extras with the login action, and only receivers holding the named
        // permission get it. On other devices only the token is used, passed to
        // AccountManager.loginExternal.
        if (DeviceUtil.getInstance().isBFTV()) {
            Intent intent = new Intent();
            intent.setAction("com.mineza.fui.videocarousel.login");
            intent.putExtra("token", mToken);

            intent.putExtra("st", lEntity.getSt());
            intent.putExtra("st_expire", lEntity.getSt_expire());

            context.sendBroadcast(intent, "com.mineza.fui.videocarousel.token.permission");
        } else {
            AccountManager.getInstance().loginExternal(mToken);
        }
    }

    @Nullable
    private String loginRobustnessJudge(String data) {
        // Starts empty so a parse failure falls through to the "error" substitution below;
        // JSONObject.getString throws when the key is missing, and that is caught by the same
        // block.
        String commandStr = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            commandStr = jsonObject.getString("command");
        } catch (Exception e) {
            e.printStackTrace();
            L.fw("GTIntentService", "--------handlePushData----接收到消息--解析出现error");
        }

        if (TextUtils.isEmpty(commandStr)) {
            L.fd("GTIntentService", "------------handlePushData---- commandStr is null");
            commandStr = "error";
        }
        return commandStr;
    }
}
