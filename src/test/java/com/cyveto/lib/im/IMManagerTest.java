package com.cyveto.lib.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.cyveto.lib.im.messages.IMBaseMessage;
import com.cyveto.lib.im.messages.IMTextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The IM library as its caller (a channel's chat room) uses it, on the LeanCloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMManagerTest {

    private static AVIMConversation join(String clientId, String room) {
        AVIMConversation[] joined = new AVIMConversation[1];
        IMManager.getInstance().joinConversation(clientId, room, (conversation, e) -> {
            assertNull(e);
            joined[0] = conversation;
        });
        assertNotNull(joined[0]);
        return joined[0];
    }

    private static IMTextMessage text(String text) {
        IMTextMessage message = new IMTextMessage();
        message.setText(text);
        message.setUsername("Lin");
        return message;
    }

    private static List<String> history(String clientId, String room) {
        List<String> texts = new ArrayList<>();
        IMManager.getInstance().queryMessages(clientId, room, 50, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> messages, AVIMException e) {
                assertNull(e);
                for (AVIMMessage m : messages) {
                    texts.add(((AVIMTextMessage) m).getText());
                }
            }
        });
        return texts;
    }

    @Test
    public void loginJoinSendReceiveAndQueryHistory() {
        IMManager im = IMManager.getInstance();
        im.init(new IMConfiguration.Builder(RuntimeEnvironment.getApplication()).applicationId("carousel-app").clientKey("carousel-key").build());
        String room = "chat-" + UUID.randomUUID();

        // the TV logs in as a guest, a phone user by uid; both clients run in this process, so the receiver hears both
        String tv = im.getGuestId();
        assertTrue(tv.startsWith("tour-tv-"));
        AVIMException[] tvLogin = {new AVIMException(0, "not called")};
        im.login(tv, (client, e) -> tvLogin[0] = e);
        assertNull(tvLogin[0]);
        String phone = "user-" + UUID.randomUUID();
        assertTrue(im.login(phone).toBlocking().single());

        List<String> received = new ArrayList<>();
        MessageReceiver receiver = new MessageReceiver(room) {
            @Override
            public void onMessage(IMBaseMessage message) {
                received.add(((IMTextMessage) message).getText() + " from " + ((IMTextMessage) message).getUsername());
            }
        };
        im.registerMessageReceiver(receiver);
        try {
            AVIMConversation tvRoom = join(tv, room);
            AVIMConversation phoneRoom = join(phone, room);

            AVIMException[] sent = {new AVIMException(0, "not called")};
            im.sendMessage(phoneRoom, text("hello"), new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    sent[0] = e;
                }
            });
            assertNull(sent[0]);
            assertEquals("[hello from Lin]", received.toString());
            assertEquals("[hello]", history(tv, room).toString());

            // a transient message (the TV's enter/leave notes) reaches the room but is not kept
            im.sendMessage(tvRoom, true, text("entered"), null);
            assertEquals("[hello from Lin, entered from Lin]", received.toString());
            assertEquals("[hello]", history(phone, room).toString());

            // after quitting, the TV gets no more of the room's messages
            im.quitConversation(tv, room, (conversation, e) -> assertNull(e));
            im.sendMessage(phoneRoom, text("bye"), null);
            assertEquals(2, received.size());
            assertEquals("[hello, bye]", history(phone, room).toString());
        } finally {
            im.unregisterMessageReceiver(receiver);
            im.logout(tv, null);
            im.logout(phone, null);
        }
    }
}
