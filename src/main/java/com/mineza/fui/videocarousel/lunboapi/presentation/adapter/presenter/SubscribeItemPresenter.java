/*
 * Presents one subscribed channel as a focusable card in a Leanback row, showing its name in a
 * scrolling MarqueView. onBindViewHolder sets the name and attaches click and focus listeners for
 * each bind. A click goes to the SelfItemClickCallback with the bound UserSubscribeChannelModel. A
 * focus change first restyles the title and then passes the view, focus state and raw item to the
 * SubscribeChannelFocusListener. Both listeners are called without a null check, so the callback
 * and focus listener must be set before the user can click or move focus.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter.presenter;

import android.content.Context;
import android.support.v17.leanback.widget.Presenter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mineza.fui.baseui.widget.MarqueView;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserSubscribeChannelModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 订阅分区卡片
 */

public class SubscribeItemPresenter extends Presenter {
    private boolean isFristIn = true;
    private Context context;
    private LayoutInflater layoutInflater;
    private IOnClickChangeListener mIOnClickChangeListener;
    private SelfItemClickCallback clickCallback;
    private List<UserSubscribeChannelModel> subscribeCateList;
    private SubscribeChannelClickListener subscribeChannelClickListener;
    private int currentSelfSubscribeItemClickPos = -2;
    private SubscribeChannelFocusListener mIOnFocusChangeListener;

    public void setmIOnFocusChangeListener(SubscribeChannelFocusListener mIOnFocusChangeListener) {
        this.mIOnFocusChangeListener = mIOnFocusChangeListener;
    }

    /**
     * Receives every focus change on a card after the card has restyled its own title, with the
     * bound item passed as a plain Object.
     */
    public interface SubscribeChannelFocusListener {
        void onFocusChange(View view, boolean hasFocus, Object object);
    }

    public void registerSubscribeChannelClickListener(SubscribeChannelClickListener subscribeChannelClickListener) {
        this.subscribeChannelClickListener = subscribeChannelClickListener;
    }

    public interface SubscribeChannelClickListener {
        void clearFlag(String currentSelfSubscribeItemClickPos, int pos);
    }

    /**
     * Builds the inflater once from the given context and reuses it for every card created by
     * onCreateViewHolder.
     */
    public SubscribeItemPresenter(Context mContext) {
        this.context = mContext;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    public void setmIOnClickChangeListener(IOnClickChangeListener mIOnClickChangeListener) {
        this.mIOnClickChangeListener = mIOnClickChangeListener;
    }

    public void setSelfItemClickCallBack(SelfItemClickCallback mIArticleItemClickCallback) {
        this.clickCallback = mIArticleItemClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_subscribe_channel, parent, false);
        return new SubscribeCateHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolderbase, Object item) {

        SubscribeCateHolder subscribeCateHolder = (SubscribeCateHolder) viewHolderbase;
        UserSubscribeChannelModel entity = (UserSubscribeChannelModel) item;
        View view = subscribeCateHolder.view;
        view.setFocusable(true);

        MarqueView textView = subscribeCateHolder.subscribeCateName;
        // fromHtml followed by toString drops tags and decodes entities, so the marquee scrolls
        // plain text. For example, "A&amp;<b>B</b>" becomes "A&B".
        textView.setMarqueText(Html.fromHtml(entity.name).toString());

        // The listener is replaced on every bind, so a recycled view always reports the entity it
        // currently shows.
        view.setOnClickListener(v -> clickCallback.onSelfItemClickeCallback(v, entity));
        // Focused items scroll their title and switch to the highlight color
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                subscribeCateHolder.subscribeCateName.setMarqueAble(true);
                subscribeCateHolder.subscribeCateName.setPaintColor(context.getResources().getColor(R.color.white));
            } else {
                subscribeCateHolder.subscribeCateName.setMarqueAble(false);
                subscribeCateHolder.subscribeCateName.setPaintColor(context.getResources().getColor(R.color.channel_color));
            }
            // This is called unconditionally on both gain and loss of focus, so the focus listener
            // must be set before binding.
            mIOnFocusChangeListener.onFocusChange(v, hasFocus, item);
        });

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * AutoUtils.autoSize runs once per created view, here and not in onBindViewHolder, so recycled
     * views are not scaled again.
     */
    public static class SubscribeCateHolder extends ViewHolder {

        public MarqueView subscribeCateName;

        public SubscribeCateHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            subscribeCateName = (MarqueView) view.findViewById(R.id.item_subscribe_name);
        }
    }

    public interface IOnClickChangeListener {
        void onClickChange(View v, String id, int position, Object entity);
    }


    public interface SelfItemClickCallback {
        void onSelfItemClickeCallback(View v, UserSubscribeChannelModel entity);
    }
}
