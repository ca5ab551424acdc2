/*
 * Keeps one process-wide view of the signed-in user across three sources: on BFTV devices, the 1.0
 * user center provider or the 3.0 user center info cached in userInfo, and on other devices the
 * user stored in UserInfoSP. initAccountManage must run once before getInstance returns anything
 * but null. Login and exit events, external login and exit, and explicit refreshes all lead to
 * refreshUserInfo, which reloads the cache and pushes the user id and type to analytics, crash
 * reporting and an optional player presenter. The isUserChange flag stays raised until a caller
 * clears it.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.FAConstant.UserType;
import com.mineza.fui.analytics.actions.FAnalytics;
import com.mineza.fui.analytics.actions.FClickAction;
import com.mineza.fui.baseui.util.FViewHelper;
import com.mineza.fui.infos.user.BaseInfoUtil;
import com.mineza.fui.usercenter.data.local.db.entity.UserInfo;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.v1userprovider.V1UserProviderManager;
import com.mineza.fui.v1userprovider.entity.ThirdUserInfo;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.CheckTokenUseCase;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.GetUserInfoUseCase;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.LoginOutUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserInfoEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.UserStatusChangeEvent;
import com.mineza.fui.videocarousel.lunboapi.model.repository.DataRepository;
import com.mineza.fui.videocarousel.lunboapi.model.repository.UserInfoSP;
import com.mineza.fui.videocarousel.lunboapi.presentation.receiver.UserInfoChangeReceiver;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.lib.videoplayer.VideoPlayerPresenter;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class AccountManager {

    /**
     * Written only by the synchronous refresh on non-BFTV devices, and set to null by logout.
     */
    private User mUser;
    private UserInfoSP mUserInfoSP;
    private Context mContext;
    private boolean isUserChange;
    /**
     * Cached 3.0 user center info, filled by the synchronous refresh. isLogin, getV3Token,
     * getUserV3 and isVip read this copy, so they see account changes only after refreshUserInfo
     * has run.
     */
    private UserInfo userInfo;

    /**
     * Handle of the latest asynchronous refresh pass. It starts empty, so the first unsubscribe
     * does nothing.
     */
    private Subscription mRefresh = Subscriptions.empty();

    private static AccountManager INSTANCE;

    private static final String TAG = "AccountManager";

    /**
     * Returns null until initAccountManage has run.
     */
    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Used by checkToken to verify a non-BFTV token with the server.
     */
    private final CheckTokenUseCase mUserUseCase;

    private AccountManager(Context context) {
        mContext = context;
        mUserInfoSP = new UserInfoSP(context);
        // Loads the user first so the cached fields are filled from creation. refreshUserInfo
        // never reads mUserUseCase, so calling it before that field is assigned works.
        refreshUserInfo();
        mUserUseCase = new CheckTokenUseCase(DataRepository.getInstance(context));
        // EventBus throws when the same subscriber registers twice, and this check avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The callback only raises the change flag; it does not reload the cached user.
        UserInfoChangeReceiver mUserInfoChangeReceiver = new UserInfoChangeReceiver(()->{
            isUserChange = true;
        });
        // Registered on the context passed to initAccountManage, which the manager also keeps for
        // all later provider and repository calls.
        context.registerReceiver(mUserInfoChangeReceiver,mUserInfoChangeReceiver.getIntentFilter());
    }

    /**
     * 是否已登录
     *
     * @return
     */
    public boolean isLogin() {
        // BFTV devices decide by user center version: 1.0 asks the provider on each call, 3.0
        // checks the cached userInfo, and a BFTV device with neither version counts as logged out.
        // Other devices count as logged in when the stored token is non-empty.
        if (DeviceUtil.getInstance().isBFTV()) {
            if (DeviceUtil.getInstance().isUserCenter_V1()) { //判断是否是1.0 用户中心
                try {
                    L.d(TAG, "--------isLogin--1.0 " + V1UserProviderManager.getUserInfo(mContext));
                    return V1UserProviderManager.getUserInfo(mContext) != null;
                } catch (Exception e) {
                    // A provider failure falls through to the return false below.
                    e.printStackTrace();
                }
            } else if (DeviceUtil.getInstance().isUserCenter_V3()) {
                L.d(TAG, "--------isLogin--3.0 " + userInfo);
                return userInfo != null;
            }
            return false;
        } else {
            L.d(TAG, "--------isLogin--extra " + mUserInfoSP.getUserInfo());
            return !TextUtils.isEmpty(mUserInfoSP.getUserInfo().token);
        }
    }

    /**
     * 获取登录的Token
     *
     * @return
     */
    public String getLoginToken() {
        // Starts empty, so a BFTV device with neither user center version gets "".
        String token = "";
        if (DeviceUtil.getInstance().isBFTV()) {
            if (DeviceUtil.getInstance().isUserCenter_V1()) { //判断是否是1.0 用户中心
                token = getV1Token();
            } else if (DeviceUtil.getInstance().isUserCenter_V3()) {//3.0 用户中心
                token = getV3Token();
            }

        } else {
            token = mUserInfoSP.getUserInfo().token;
            if (mUserInfoSP.getUserInfo() == null || TextUtils.isEmpty(token)) {
                token = "";
            }
        }
        return token;
    }

    /**
     * Asks the 1.0 provider for the token; a thrown exception or a null token both give "".
     */
    private String getV1Token() {
        String token = "";
        try {
            token = V1UserProviderManager.getToken(mContext);
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (TextUtils.isEmpty(token) && TextUtils.isEmpty(token)) {
            token = "";
        }
        return token;
    }

    private String getV3Token() {
        String token = "";
        // Reads only the cached 3.0 info, so a null userInfo or a null or empty token gives "".
        if (userInfo != null) {
            if (userInfo.getToken() != null && !TextUtils.isEmpty(userInfo.getToken())) {
                token = userInfo.getToken();
            }
        }
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        return token;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public User getUserInfo() {
        // Unlike isLogin, a BFTV device with neither user center version falls through to the
        // stored user instead of reporting no user.
        if (DeviceUtil.getInstance().isBFTV()) {
            if (DeviceUtil.getInstance().isUserCenter_V1()) { //判断是否是1.0 用户中心
                return getUserV1();
            } else if (DeviceUtil.getInstance().isUserCenter_V3()) {//3.0 用户中心
                return getUserV3();
            }
        }
        return mUserInfoSP.getUserInfo();
    }

    /**
     * Copies only avatar, nick name and user name, so token and uid stay null. Null provider info
     * gives null, and an exception thrown after the User is created returns it partly filled.
     */
    private User getUserV1() {
        User user = null;
        try {
            ThirdUserInfo thridUserIfno = V1UserProviderManager.getUserInfo(mContext);
            if(null == thridUserIfno){
                return null;
            }
            user = new User();
            user.avatar = thridUserIfno.getAvatar();
            user.nickName = thridUserIfno.getNickName();
            user.userName = thridUserIfno.getUserName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Builds a new User from the cached 3.0 info on each call, including token and uid, so changes
     * to the returned object do not reach the cache.
     */
    private User getUserV3() {
        User user = null;
        if (userInfo == null) {
            return user;
        } else {
            user = new User();
            user.nickName = userInfo.getNick_name();
            user.userName = userInfo.getUser_name();
            user.avatar = userInfo.getAvatar();
            user.token = userInfo.getToken();
            user.uid = userInfo.getUid();
        }
        return user;
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Clears only the stored user and mUser and leaves the 3.0 cache in userInfo as it is.
        // This matches onEventMainThread calling it on non-BFTV devices only.
        if (mUserInfoSP != null) {
            mUserInfoSP.clearUserInfo();
            mUser = null;
        }

    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // With no presenter, only analytics and crash reporting receive the user id and type.
        refreshUserInfo(null);
    }


    /**
     * Runs the same lookup twice, once on an io thread and once on the caller's thread. Both
     * passes start as GUEST with an empty id. The 1.0 user center gives NORMAL_USER with an empty
     * id. The 3.0 user center gives the info's uid with VIP or NORMAL_USER. Other devices give
     * NORMAL_USER with the stored uid when the stored token is non-empty. Both passes push the
     * result to FAnalytics, CrashReport and the presenter when one is given.
     */
    public void refreshUserInfo(VideoPlayerPresenter presenter) {
        // Cancels any earlier async pass that is still pending. That pass works on local copies,
        // so only the synchronous pass below writes userInfo and mUser.
        mRefresh.unsubscribe();
        mRefresh = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String userId = "";
                FAConstant.UserType userType = UserType.GUEST;
                try {

                    if (DeviceUtil.getInstance().isBFTV()) {
                        if (DeviceUtil.getInstance().isUserCenter_V1()) { //判断是否是1.0 用户中心
                            userType = UserType.NORMAL_USER;
                        } else if (DeviceUtil.getInstance().isUserCenter_V3()) {//3.0 用户中心
                            UserInfo info = BaseInfoUtil.getUserInfo(mContext);
                            userId = info == null ? "" : info.getUid();
                            if (info != null ) {
                                // For example, is_vip "1" gives VIP, while "0" or any other value
                                // gives NORMAL_USER.
                                if (info.getIs_vip().equals("1")) {
                                    userType = UserType.VIP;
                                } else {
                                    userType = UserType.NORMAL_USER;
                                }
                            }
                        }
                    } else {
                        User user = mUserInfoSP.getUserInfo();
                        if (!TextUtils.isEmpty(user.token)) {
                            userId = user.uid;
                            userType = UserType.NORMAL_USER;
                        }

                    }
                    FAnalytics.setUserId(userId);
                    FAnalytics.setUserType(userType);
                    CrashReport.setUserId(userId);
                    // In this pass the presenter is called from the io thread.
                    if (presenter != null) {
                        presenter.setUserType(userType.name());
                        presenter.setUserId(userId);
                    }
                    // Emits one item and never completes. The main-thread subscriber ignores the
                    // item and only prints errors.
                    subscriber.onNext(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.fw(TAG, "-------------refreshUserInfo----error " + e.toString());
                    // The error reaches the error lambda, which only prints the stack trace;
                    // nothing is retried.
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {

                }, (err) -> {
                    ((Throwable) err).printStackTrace();
                });

        // The synchronous pass writes userInfo and mUser, so callers see the new cache as soon as
        // this method returns.
        String userId = "";
        FAConstant.UserType userType = UserType.GUEST;
        try {

            if (DeviceUtil.getInstance().isBFTV()) {
                if (DeviceUtil.getInstance().isUserCenter_V1()) { //判断是否是1.0 用户中心
                    userType = UserType.NORMAL_USER;
                } else if (DeviceUtil.getInstance().isUserCenter_V3()) {//3.0 用户中心
                    // A null from BaseInfoUtil empties the cache, which makes isLogin false on 3.0
                    // devices.
                    userInfo = BaseInfoUtil.getUserInfo(mContext);
                    userId = userInfo == null ? "" : userInfo.getUid();
                    if (userInfo != null ) {
                        if (userInfo.getIs_vip().equals("1")) {
                            userType = UserType.VIP;
                        } else {
                            userType = UserType.NORMAL_USER;
                        }
                    }
                }
            } else {
                mUser = mUserInfoSP.getUserInfo();
                if (!TextUtils.isEmpty(mUser.token)) {
                    userId = mUser.uid;
                    userType = UserType.NORMAL_USER;
                }

            }
            FAnalytics.setUserId(userId);
            FAnalytics.setUserType(userType);
            CrashReport.setUserId(userId);
            // Here the presenter is called on the caller's thread.
            if (presenter != null) {
                presenter.setUserType(userType.name());
                presenter.setUserId(userId);
            }
        } catch (Exception e) {
            // An exception skips the remaining calls but keeps whatever userInfo or mUser had
            // already been assigned.
            e.printStackTrace();
            L.fw(TAG, "-------------refreshUserInfo----error " + e.toString());
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 检测当前的token是否可用
     *
     * @return
     */
    public Observable<Boolean> checkToken() {
        // There are three outcomes. A logged-out user gets false. A logged-in non-BFTV device
        // delegates to CheckTokenUseCase with the current token. A logged-in BFTV device gets true
        // without any server check.
        Observable<Boolean> ObserverBoolean ;
        if(!isLogin()){
            // Each fixed Observable emits one value and completes, producing it on a new thread
            // and delivering it on the main thread.
            ObserverBoolean = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }else if (!DeviceUtil.getInstance().isBFTV()){
            ObserverBoolean = mUserUseCase.checkToken(getLoginToken());
        }else {
            ObserverBoolean = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());

        }
        return ObserverBoolean;
    }

    public static void initAccountManage(Context context) {
        // A second call throws instead of replacing the instance, so the EventBus registration and
        // the broadcast receiver are never duplicated.
        if (INSTANCE != null) {
            throw new RuntimeException("initAccountManage 调用一次就够了");
        }
        INSTANCE = new AccountManager(context);

    }

    @Subscribe
    public void onEventMainThread(UserStatusChangeEvent userStatusChangeEvent) {
        L.d(TAG, "------账号--接受EventBus userStatusChangeEvent  = " + userStatusChangeEvent);
        // Only non-BFTV devices drop the stored login on exit, since BFTV login state lives in the
        // system user center. An exit is a user change whoever posts it (exitExternal or a logout
        // push), so the player reloads the lists. Every event, login or exit, then refreshes.
        if (userStatusChangeEvent.mUserStatus == UserStatusChangeEvent.USER_STATUS_EXIT) {//退出登录
            if (!DeviceUtil.getInstance().isBFTV()) {
               logout();
            }
            isUserChange = true;
        }
        refreshUserInfo();

    }

    /**
     * Returns the raw is_vip string from the cached 3.0 info only when logged in on a 3.0 user
     * center. Every other case returns "0", so AdConfigure sends custom_is_vip "0" on 1.0 and
     * non-BFTV devices.
     */
    public String isVip() {
        String is_vip = "";
            if(isLogin() && DeviceUtil.getInstance().isUserCenter_V3() && userInfo != null){
                is_vip = userInfo.getIs_vip();
            }else {
                is_vip = "0";
            }

        return is_vip;
    }

    /**
     * Set by the broadcast receiver, by a successful loginExternal or exitExternal and by any exit
     * event (a logout push). It stays true until clearUserChane() is called.
     */
    public boolean isUserChange() {
        return isUserChange;
    }

    /**
     * Readers of isUserChange call this once they have handled the change; nothing else in this
     * class lowers the flag.
     */
    public void clearUserChane(){
        isUserChange = false;
    }

    //外部设备手动设置登录和退出
    public void loginExternal(String token) {
        // Fetches the profile for the given token; only status 200 counts as success.
        GetUserInfoUseCase getUserInfoUseCase = new GetUserInfoUseCase(DataRepository.getInstance(mContext));
        getUserInfoUseCase.getUserInfo(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            StatusModel<UserInfoEntity> userInfoEntityStatusModel = (StatusModel<UserInfoEntity>) data;
                            Log.d(TAG, "用户信息--------and status-----" + userInfoEntityStatusModel.toString());
                            if (userInfoEntityStatusModel.getStatus() == 200) {
                                Log.d(TAG, "用户信息-----" + userInfoEntityStatusModel.getData().toString());
                                // The token passed in is written into the entity before saving, so
                                // the stored user carries a non-empty token and isLogin on
                                // non-BFTV devices becomes true.
                                userInfoEntityStatusModel.getData().setToken(token);
                                // Saves through a new UserInfoSP rather than mUserInfoSP. mUser
                                // and analytics are updated only when the posted LOGIN event
                                // triggers refreshUserInfo.
                                new UserInfoSP(mContext).saveUserInfo(userInfoEntityStatusModel.getData());
                                FViewHelper.showToastShort(mContext, "登录成功");

                                isUserChange = true;
                                // 发送EventBus
                                EventBus.getDefault().post(new UserStatusChangeEvent(UserStatusChangeEvent.USER_STATUS_LOGIN));
                            } else {
                                // Any status other than 200 shows the failure toast; a request
                                // error only prints its stack trace and shows no toast.
                                FViewHelper.showToastShort(mContext, "登录失败");
                            }
                        }
                        , (err) -> {
                            ((Throwable) err).printStackTrace();
                        });
    }

    public void exitExternal() {
        // The logout click is reported before the request is made, so it is counted even when the
        // logout fails.
        FClickAction.createFunctionClick(
                "退出账号",
                "",
                FAConstant.ClickMode.LOGOUT,
                "",
                "").upload();

        LoginOutUseCase loginOutUseCase = new LoginOutUseCase(DataRepository.getInstance(mContext));
        // Sends the token from getUserInfo(), which on non-BFTV devices is the stored user. The
        // stored login is cleared only later, when the EXIT event reaches onEventMainThread, so a
        // failed request leaves the user logged in locally.
        loginOutUseCase.loginOut(AccountManager.getInstance().getUserInfo().token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            StatusModel<String> userInfoEntityStatusModel = (StatusModel<String>) data;
                            if (userInfoEntityStatusModel.getStatus() == 200) {
                                FViewHelper.showToastShort(mContext, "退出成功");
                                L.d(TAG, "------非Example设备退出账号--发送EventBus");
                                isUserChange = true;
                                //发送EventBus
                                EventBus.getDefault().post(new UserStatusChangeEvent(UserStatusChangeEvent.USER_STATUS_EXIT));
                            } else {
                                FViewHelper.showToastShort(mContext, "退出失败");
                            }

                        }
                        , (err) -> {
                            ((Throwable) err).printStackTrace();
                        });
    }
}
