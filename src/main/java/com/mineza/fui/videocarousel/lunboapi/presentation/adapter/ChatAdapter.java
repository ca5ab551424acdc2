/*
 * Shows a channel's chat messages in a RecyclerView, one TextView per message, rendering each as
 * the sender name followed by the text with emoji substitution. The adapter keeps its own copy of
 * the message list, which bindData refills whole. A message counts as the author's when its sender
 * name equals the nickname of the channel's owner user.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.chat.EmojiBuilder;
import com.mineza.fui.videocarousel.lunboapi.chat.EmojiCache;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ChannelMessage;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatVideoHolder> {


    public static final String TAG = "ChatAdapter";

    private List<ChannelMessage> messages = new ArrayList<>();
    private Context context;
    private TVRecommendChannel curTvRecommendChannel;
    private boolean isAuthor;

    /**
     * The channel and its user must be non-null, since every bind reads user.nickname.
     */
    public ChatAdapter(Context context,TVRecommendChannel curTVRecommendChannel) {
        this.context = context;
        this.curTvRecommendChannel=curTVRecommendChannel;
        // The emoji cache is initialised and filled from this package's resources before any row
        // is bound, because binding reads EmojiCache.getCache().
        EmojiCache.initialize();
        EmojiCache.buildCache(context.getResources(),context.getPackageName());
    }

    @Override
    public ChatVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false);
        return new ChatVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatVideoHolder holder, int position) {
        // The sender prefix keeps a trailing full-width colon and is passed both inside the
        // content and on its own; for sender "abc" and text "hi" the content is "abc：hi" and the
        // prefix is "abc：".
        String username=messages.get(position).username + "：";
        String content=username+ messages.get(position).content;
        Log.d(TAG,username+"--------------"+curTvRecommendChannel.user.nickname);

        // isAuthor is recomputed on every bind, so a recycled holder never keeps the previous
        // row's value; the name comparison is exact and case-sensitive.
        if(messages.get(position).username.equals(curTvRecommendChannel.user.nickname)){
            isAuthor=true;
        }else{
            isAuthor=false;
        }
        CharSequence charSequence=EmojiBuilder.toEmojiCharSequence(context, content, username, EmojiCache.getCache(),isAuthor);
        holder.comment.setText(charSequence);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onViewAttachedToWindow(ChatVideoHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ChatVideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(ChatVideoHolder holder) {
        super.onViewRecycled(holder);
    }

    public void bindData(List<ChannelMessage> datas) {
        // Clearing and then copying means later edits to the caller's list do not reach the
        // adapter until bindData is called again; an empty list shows no rows.
        this.messages.clear();
        this.messages.addAll(datas);
        notifyDataSetChanged();
    }

    public static class ChatVideoHolder extends RecyclerView.ViewHolder {
        private TextView comment;

        public ChatVideoHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            comment = (TextView) itemView.findViewById(R.id.account_comment);
        }
    }

}
