/*
 * Player and channel actions that VoiceObserver calls when a voice command matches; implementers
 * carry out each action, such as play, seek or subscribe.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.bigear;

public interface LunboVoiceApi {
    void closePlayer();

    void openSubscribePage();

    void subChannel();

    void cannelSub();

    void switchChannelVoice(String name);

    void openChat();

    void closeChat();

    void searchChannel();

    void play();

    void pause();

    void seek(int postion);

    void forward(int forwardTime);

    void backward(int backwardTime);
}
