/*
 * Verifies the stored login token with the server and, when the server reports it invalid, logs
 * the user out and asks for a new QR-code login. run reads the token through
 * AccountManager_UnBFTV, runs CheckTokenUseCase on a new thread, and handles the reply on the
 * Android main thread, where the broadcast and the dialog call take place.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.content.Intent;
import android.util.Log;

import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager_UnBFTV;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.CheckTokenUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class LunboPresenter$2 implements Runnable {
    final LunboPresenter this$0;

    LunboPresenter$2(LunboPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        AccountManager_UnBFTV accountManager_UnBFTV = new AccountManager_UnBFTV(this.this$0.context);
        new CheckTokenUseCase(LunboDataRepository.getInstance(this.this$0.context), JobExecutor.getInstance(), UIThread.getInstance(), this.this$0.context).checkToken(accountManager_UnBFTV.getLoginToken()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(LunboPresenter$2$$Lambda$1.lambdaFactory$(this), LunboPresenter$2$$Lambda$2.lambdaFactory$());
    }

    final void onTokenChecked(StatusModel status) {
        // Only the pair of status 400 and error number 9115 triggers logout. Any other status,
        // including a 400 with a different error number, is ignored.
        if (status.getStatus() == 400 && status.getError_no() == 9115) {
            Log.d("LunboPresenter", "token已经失效，发送logout广播");
            Intent intent = new Intent();
            intent.setAction("lunbo_user_login_out_success");
            // Receivers registered for the lunbo_user_login_out_success action are told of the
            // logout first. The presenter's qrLoginFragment then shows the QR login dialog.
            this.this$0.context.sendBroadcast(intent);
            this.this$0.qrLoginFragment.showQRLoingDialog();
        }
    }

    /**
     * A failed check is only printed, and no logout broadcast or dialog follows.
     */
    static void onTokenCheckError(Throwable t) {
        t.printStackTrace();
    }
}
