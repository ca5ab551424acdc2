/*
 * Carries a purchase-related update: a type code, an optional list of channel IDs and a pending
 * channel ID. The constructors fill any combination of the list and the type.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity.event;

import java.util.List;

public class BuyChannelEvent {

    public static final int BUYED_CHANNEL = 0;
    public static final int BUY_CANCEL = 1;

    /**
     * Stays -1 when built by the no-arg or list-only constructor, a value distinct from both
     * BUYED_CHANNEL and BUY_CANCEL.
     */
    public int type = -1;//已经购买电影ID集合、用户取消支付

    public List<String> mBuyChannelList;
    /**
     * Starts as an empty string, not null, and no constructor sets it.
     */
    public String mNeedBuyChannelId = "";

    public BuyChannelEvent() {
    }

    public BuyChannelEvent(int type) {
        this.type = type;
    }

    public BuyChannelEvent(List<String> buyChannels) {
        this.mBuyChannelList = buyChannels;
    }

    public BuyChannelEvent(List<String> buyChannels, int type) {
        this.mBuyChannelList = buyChannels;
        this.type = type;
    }

    @Override
    public String toString() {
        return "BuyChannelEvent{" +
                "mBuyChannelList=" + mBuyChannelList +
                "type=" + type +
                "mNeedBuyChannelId=" + mNeedBuyChannelId +
                '}';
    }
}
