package com.mineza.fui.videocarousel.lunboapi.model.entity;

import java.util.List;

/**
 * Payload of a Getui transmit message (Gson): {"command":"login","token":..,"st":..,
 * "st_expire":..}, {"command":"logout","token":..} or {"command":"message","orderInfo":{"carids":[..]}}.
 */
public class PushEntity {
    private String token;
    private String st;
    private String st_expire;
    private OrderInfo orderInfo;

    public String getToken() {
        return token;
    }

    public String getSt() {
        return st;
    }

    public String getSt_expire() {
        return st_expire;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * The channels the user has just bought.
     */
    public static class OrderInfo {
        public List<String> carids;
    }
}
