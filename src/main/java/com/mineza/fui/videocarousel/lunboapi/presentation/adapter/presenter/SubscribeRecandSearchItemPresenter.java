/*
 * Presents recommended or searched subscription items as focusable cards with a cover image,
 * title, author and a count line. The display density is read once in the constructor and used to
 * size every Glide image load in pixels. onBindViewHolder fills the holder's four views and
 * attaches listeners that send the bound SubscribeItemModel to the click and focus callbacks.
 * Those callbacks are invoked without null checks, so both setters must be called before the user
 * interacts with a card.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter.presenter;

import android.content.Context;
import android.support.v17.leanback.widget.Presenter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeItemModel;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 推荐列表展示
 */

public class SubscribeRecandSearchItemPresenter extends Presenter {

    private Context context;
    /**
     * Taken once from the context's display metrics and used to convert the fixed 200×109 dp image
     * size into pixels.
     */
    private float density;
    private LayoutInflater layoutInflater;
    private ResultItemFocusChangeCallback changeCallback;
    private ResultItemClickCallback clickCallback;

    public void setOnFocusChangeCallBack(ResultItemFocusChangeCallback mIResultFramesChangeCallback) {
        this.changeCallback = mIResultFramesChangeCallback;
    }

    public void setOnClickCallBack(ResultItemClickCallback mIResultItemClickCallback) {
        this.clickCallback = mIResultItemClickCallback;
    }

    public SubscribeRecandSearchItemPresenter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        density = context.getResources().getDisplayMetrics().density;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_subscribe_middle, parent, false);
        return new SubscribeItemHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolderbase, Object item) {
        final SubscribeItemModel entity = (SubscribeItemModel) item;
        SubscribeItemHolder holder = (SubscribeItemHolder) viewHolderbase;
        View view = viewHolderbase.view;
        view.setFocusable(true);

        // When pic is null any pending load is cleared and the placeholder is shown.
        if (entity.pic != null) {
            // The image is decoded at the size given to override. At density 1.5 that is
            // (int)300.0 by (int)163.5, so 300×163 pixels.
            Glide.with(context)
                    .load(entity.pic)
                    .placeholder(R.drawable.channel_item_bg)
                    .override((int) (200 * density), (int) (109 * density))
                    .into(holder.subscribePic);
        } else {
            // Because holders are recycled, an earlier load for another item could otherwise
            // finish later and replace the placeholder.
            Glide.clear(holder.subscribePic);
            holder.subscribePic.setImageResource(R.drawable.channel_item_bg);
        }

        // Here the Spanned result of fromHtml is set directly, so simple HTML styling in the name
        // and nickname is kept and not flattened.
        holder.subscribeTitle.setText(Html.fromHtml(entity.name));
        holder.subscribeAuthor.setText(Html.fromHtml(entity.nickname));
        // Calling equals on the literal also handles a null livestatus, which falls to the else
        // branch. Status "1" shows the people count with 观看, and any other status shows the
        // subscriber count with 订阅.
        if ("1".equals(entity.getLivestatus()))
            holder.subscribeTotal.setText(entity.getPeople() + "观看");
        else
            holder.subscribeTotal.setText(entity.getSubnum() + "订阅");

        // Both listeners are reassigned on every bind and capture the final entity, so recycled
        // views report their current item.
        view.setOnClickListener(v -> clickCallback.onResultItemClickeCallback(v, entity));
        view.setOnFocusChangeListener((v, hasFocus) -> changeCallback.onResultItemFocusChangeCallback(v, hasFocus, entity));


    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * The fields are package-private and are looked up once per created view, after AutoUtils has
     * scaled the inflated layout.
     */
    public static class SubscribeItemHolder extends ViewHolder {
        ImageView subscribePic;
        TextView subscribeTitle;
        TextView subscribeAuthor;
        TextView subscribeTotal;

        public SubscribeItemHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            subscribePic = (ImageView) view.findViewById(R.id.list_item_pic);
            subscribeTotal = (TextView) view.findViewById(R.id.collect_count);
            subscribeTitle = (TextView) view.findViewById(R.id.list_item_title);
            subscribeAuthor = (TextView) view.findViewById(R.id.list_item_author);
        }
    }

    public interface ResultItemClickCallback {
        void onResultItemClickeCallback(View v, SubscribeItemModel entity);
    }

    public interface ResultItemFocusChangeCallback {
        void onResultItemFocusChangeCallback(View v, boolean hasFocus, SubscribeItemModel entity);
    }


}
