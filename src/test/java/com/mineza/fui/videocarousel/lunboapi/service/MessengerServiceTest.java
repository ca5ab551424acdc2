package com.mineza.fui.videocarousel.lunboapi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.mineza.fui.videocarousel.lunboapi.domain.interactor.TVChannelDetailUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.LunboInfoModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MessengerServiceTest {
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** A bound client: sends message 1 with a reply messenger and returns the replies it got. */
    private List<Bundle> ask(IBinder binder) throws RemoteException {
        List<Bundle> replies = new ArrayList<>();
        Message msg = Message.obtain(null, 1);
        msg.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message reply) {
                replies.add(reply.getData());
            }
        });
        new Messenger(binder).send(msg);
        host.settle(0);
        return replies;
    }

    @Test
    public void messageOneIsAnsweredWithTheCurrentChannel() throws RemoteException {
        Context app = host.app();
        Intent bind = new Intent(app, MessengerService.class);
        ServiceController<MessengerService> service = Robolectric.buildService(MessengerService.class, bind).create();
        IBinder binder = service.get().onBind(bind);
        assertTrue(ask(binder).isEmpty());

        // the channel being shown is handed to the service as the carousel screen does on a channel switch
        TVRecommendChannel channel = new TVChannelDetailUseCase(LunboDataRepository.getInstance(app), JobExecutor.getInstance(),
                UIThread.getInstance(), app).getTVChannelDetail("201").toBlocking().first();
        LunboInfoModel info = new LunboInfoModel();
        info.lunboChannelId = channel.id;
        info.lunboChannelTitle = channel.name;
        info.lunboChannelChatId = channel.chatid;
        service.withIntent(new Intent(app, MessengerService.class).putExtra("lunboInfoModel", info)).startCommand(0, 1);

        List<Bundle> replies = ask(binder);
        assertEquals(1, replies.size());
        assertEquals("201", replies.get(0).getString("channel_id"));
        assertEquals("Carousel One", replies.get(0).getString("channel_title"));
        assertEquals("chat-201", replies.get(0).getString("channel_chat_id"));
        service.destroy();
    }
}
