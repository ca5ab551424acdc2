/*
 * Handles GeTui push callbacks. The SDK's client ID is stored through GeTuiUtils. Each message
 * payload is decoded to a string and passed to handlePushData, which reads a JSON command. A login
 * command is accepted only when its verify time equals the QR create time stored on this device;
 * the user info is then fetched with the pushed token, saved with that token, and a login
 * broadcast is sent. A logout command shows a toast and sends a logout broadcast without that time
 * check.
 */
package com.mineza.fui.videocarousel.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.mineza.fui.baseui.util.FViewHelper;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.GetUserInfoUseCase;
import com.mineza.fui.videocarousel.lunboapi.domain.utils.Constants_Lunbo;
import com.mineza.fui.videocarousel.lunboapi.model.entity.PushEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserInfoEntity;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.DataRepository;
import com.mineza.fui.videocarousel.lunboapi.model.repository.QRTimeInfoSP;
import com.mineza.fui.videocarousel.lunboapi.model.repository.UserInfoSP;
import com.mineza.fui.videocarousel.lunboapi.model.utils.JsonParseUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.GeTuiUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginIntentService extends GTIntentService {

    private static final String TAG = "GTIntentService";

    /**
     * Set from the latest login or logout push and read later inside the asynchronous subscriber,
     * so it holds whatever the most recent push stored.
     */
    private String mToken = null;

    /**
     * Starts at -1 and keeps its previous value whenever a payload's verify.value cannot be read
     * or parsed.
     */
    private long qrCreateTime = -1;

    @Override
    public void onReceiveServicePid(Context context, int i) {


    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.e(TAG, "message ID " + msg.getMessageId());
        Log.e(TAG, "payload ID " + msg.getPayloadId());
        Log.e(TAG, "payload " + msg.getPayload().toString());
        Log.e(TAG, "task ID " + msg.getTaskId());
        // The raw payload bytes are decoded with the platform default charset.
        String payload = new String(msg.getPayload());
        android.util.Log.d(TAG, "payload----------" + payload);

        if (payload != null) {
            handlePushData(context, payload);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + s);
        // Stores the client ID handed over by the SDK through GeTuiUtils.
        GeTuiUtils.setGeTuiID(context, s);
    }


    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.e(TAG, "" + b);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e(TAG, cmdMessage.toString());
    }

    /**
     * Example: the payload {"command":"X","verify":{"value":"1234"}} sets command to X and
     * qrCreateTime to 1234. If "verify" is missing, the exception comes after command is already
     * set, so the command is still dispatched while qrCreateTime stays unchanged.
     */
    private void handlePushData(Context ctx, String data) {
        String command = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            command = jsonObject.getString("command");
            JSONObject verifyObj = jsonObject.getJSONObject("verify");
            String time = verifyObj.getString("value");
            // A non-numeric value throws NumberFormatException, which the catch below absorbs.
            qrCreateTime = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing or empty command ends handling with no toast and no broadcast.
        if (!TextUtils.isEmpty(command)) {
            if (command.equals(Constants_Lunbo.PUSH_COMMAND_LOGIN)) {
                // only accept the login push that belongs to the QR code shown on this device
                long localCreate = (new QRTimeInfoSP(ctx)).getQRCreateTime();
                // Example: a stored time of 1234 matches a pushed value of 1234; any other value
                // drops the login push silently.
                if (localCreate == qrCreateTime) {
                    PushEntity lEntity = JsonParseUtil.parse(data, PushEntity.class);
                    mToken = lEntity.getToken();
                    android.util.Log.d(TAG, "推送成功----" + "获取到token-----");
                    GetUserInfoUseCase getUserInfoUseCase = new GetUserInfoUseCase(DataRepository.getInstance(ctx));
                    // The fetch runs on a new thread, and results are observed on the main thread,
                    // where the toast, the save and the broadcast happen.
                    getUserInfoUseCase.getUserInfo(mToken)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(statusModel -> {
                                android.util.Log.d(TAG, "用户信息--------" + "and status-----" + statusModel.toString());
                                // Only status 200 counts as success; any other status shows the
                                // failure toast.
                                if (statusModel.getStatus() == 200) {
                                    android.util.Log.d(TAG, "用户信息-----" + ((UserInfoEntity) statusModel.getData()).toString());
                                    ((UserInfoEntity) statusModel.getData()).setToken(mToken);
                                    (new UserInfoSP(ctx)).saveUserInfo((UserInfoEntity) statusModel.getData());
                                    FViewHelper.showToastShort(ctx, "登录成功");
                                    Intent intent = new Intent();
                                    // Receivers must register this exact action string to learn of
                                    // a successful login.
                                    intent.setAction("lunbo_user_login_success");
                                    ctx.sendBroadcast(intent);
                                } else {
                                    FViewHelper.showToastShort(ctx, "登录失败");
                                }
                            }, throwable -> {
                                // Fetch errors are only printed, so the user sees no toast in this
                                // case.
                                throwable.printStackTrace();
                            });
                }
            } else if (command.equals(Constants_Lunbo.PUSH_COMMAND_LOGIN_OUT)) {
                // Unlike login, logout does not compare the QR create time.
                PushEntity lEntity = JsonParseUtil.parse(data, PushEntity.class);
                mToken = lEntity.getToken();
                FViewHelper.showToastShort(ctx, "您的账号已经在另一台设备上登录!");
                android.util.Log.d(TAG, "推送成功----" + "发送注销用户广播-----");
                Intent intent = new Intent();
                intent.setAction("lunbo_user_login_out_success");
                ctx.sendBroadcast(intent);
            }
        }
    }

}
