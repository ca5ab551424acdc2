package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

/**
 * Which subscription list a result belongs to: the search/recommend list or the user's channels.
 */
public enum SubscribeDataEnum {
    SEARCH_SUBSCRIBE,
    CHANNEL_SUBSCRIBE
}
