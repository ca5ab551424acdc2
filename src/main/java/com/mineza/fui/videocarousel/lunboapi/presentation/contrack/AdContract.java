/*
 * Declares the presenter and view pair for front-ad playback, which AdDialogPresenter implements
 * on the presenter side: it sends image URLs, hides the image for video ads, hands over the
 * current AdEntity, reports remaining seconds and signals the end of the queue.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.contrack;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.mineza.fui.videocarousel.lunboapi.BaseView;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.BasePresenter;

import java.util.List;

public class AdContract {

    public interface Presenter extends BasePresenter {
        void loopAdTime();

        void clear();

        void onViewCreated();

        void setAdEntityList(List<AdEntity> adEntityList);
    }

    public interface View extends BaseView<Presenter> {
        void showAdImg(String url);

        void hideAdImg();

        void setCurrentAdEntity(AdEntity adEntity);

        void onTimerTick(int remaining);

        void onAdEnd();
    }

}
