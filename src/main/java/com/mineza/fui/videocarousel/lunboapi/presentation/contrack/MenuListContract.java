/*
 * Declares a three-level menu contract: classifications, the channels of a classification and the
 * programs of a channel. The presenter loads each level and reports whether channel or program
 * loading is in flight. The view renders each level, the user's channel list, user state and a
 * load error carrying the channel URL.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.contrack;

import com.mineza.fui.videocarousel.lunboapi.BaseView;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ClassifyEntity;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.BasePresenter;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;

import java.util.List;

public interface MenuListContract {

    interface Presenter extends BasePresenter {

        void loadClassify();

        boolean isChannelLoading();

        /**
         * The classification is passed as a String, while the view receives ClassifyEntity
         * objects.
         */
        void loadChannel(String classify);

        void loadProgram(ChannelBean channel);

        void unLoadProgram();

        void updateMyBugChannel();

        boolean isProgramLoading();

    }

    interface View extends BaseView<Presenter> {

        void showClassifyList(List<ClassifyEntity> classifyList);

        void showChannelList(List<ChannelBean> channelList);

        void showProgramList(ChannelProgramBean<ChannelVideoBean> channelProgramBean);

        void renderMyBugChannel(List<ChannelBean> myBugChannelList);

        void renderUser(boolean isUser);

        /**
         * The failing channel URL is passed as a plain String.
         */
        void showLoadChannelError(String channelUrl);

        void clearProgram();
    }
}
