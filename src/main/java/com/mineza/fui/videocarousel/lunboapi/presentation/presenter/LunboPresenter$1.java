/*
 * Asks the server whether IM chat should be shown and records the answer in the presenter's
 * isShowIM field. run builds a GetIsShowIMUseCase from the shared repository and executors, makes
 * the request on a new thread, and delivers the result on the Android main thread, so
 * onStatusLoaded writes isShowIM there.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import com.mineza.fui.videocarousel.lunboapi.domain.interactor.GetIsShowIMUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ShowIMEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class LunboPresenter$1 implements Runnable {
    final LunboPresenter this$0;

    LunboPresenter$1(LunboPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        new GetIsShowIMUseCase(LunboDataRepository.getInstance(this.this$0.context), JobExecutor.getInstance(), UIThread.getInstance(), this.this$0.context).getIsShowIM().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(LunboPresenter$1$$Lambda$1.lambdaFactory$(this), LunboPresenter$1$$Lambda$2.lambdaFactory$());
    }

    final void onStatusLoaded(StatusModel status) {
        // isShowIM becomes true only for status 200 with chat "1". For any other status it becomes
        // false only when chat is "0", so every other combination, such as 200 with "0", leaves
        // the flag unchanged.
        if (status.getStatus() == 200) {
            if (((ShowIMEntity) status.getData()).chat.equals("1")) {
                this.this$0.isShowIM = true;
            }
        } else if (((ShowIMEntity) status.getData()).chat.equals("0")) {
            this.this$0.isShowIM = false;
        }
    }

    /**
     * A failed request is only printed, and isShowIM keeps its previous value.
     */
    static void onStatusError(Throwable t) {
        t.printStackTrace();
    }
}
