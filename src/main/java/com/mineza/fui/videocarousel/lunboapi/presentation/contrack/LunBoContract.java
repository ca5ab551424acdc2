/*
 * Declares a presenter with no methods of its own and a view that receives a Bugly UpgradeInfo
 * through renderUpgrade.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.contrack;

import com.mineza.fui.videocarousel.lunboapi.BaseView;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.BasePresenter;
import com.tencent.bugly.beta.UpgradeInfo;

public interface LunBoContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

        void renderUpgrade(UpgradeInfo upgradeInfo);

    }

}
