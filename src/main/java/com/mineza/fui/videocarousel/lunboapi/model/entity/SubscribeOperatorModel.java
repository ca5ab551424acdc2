package com.mineza.fui.videocarousel.lunboapi.model.entity;

/**
 * Reply of the subscribe / unsubscribe call (fm.tv.subscribe): the common StatusModel envelope
 * (status, error_no, error_msg, data).
 */
public class SubscribeOperatorModel<T> extends StatusModel<T> {
}
