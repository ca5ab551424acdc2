/*
 * Drives a remote-navigable channel menu in a RecyclerView, drawing each ChannelBean either as a
 * normal channel row or, when its index is null, as a "more pay" row. replaceData hands the new
 * list to setList, which swaps the content in and redraws only when it differs. While binding,
 * each row gets its focus neighbours, text, stale label and playing GIF, and its focus, click and
 * key events are passed on to OnChannelItemListener. Holders are tracked while attached so a click
 * can hide every visible playing GIF. A view marked through notifyWeakFocus, and the last focused
 * channel and position, are kept as shared state.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.MarqueText2;
import com.mineza.fui.videocarousel.lunboapi.widget.SpaceTextView;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends
		RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

	public static final String TAG = "ChannelAdapter";
	private Context mContext;
	private List<ChannelBean> mChannelList = new ArrayList<>();
	private List<ChannelViewHolder> viewHolders = new ArrayList<>();
	private OnChannelItemListener mOnChannelItemListener;
	/**
	 * Row set by notifyWeakFocus; when a normal row loses focus and is this view, it gets the
	 * weak-focus drawable instead of a cleared background.
	 */
	private View mWeakItemView;
	/**
	 * When true, setGif never shows the playing GIF.
	 */
	private boolean is338=false;
	/**
	 * Written on every focus change of a normal row, on both gain and loss, so it holds the row
	 * that last changed focus.
	 */
	private ChannelBean mCurrentBean;
	private int mCurrentPosition;

	private int TYPE_NORMAL=0;
	private int TYPE_MORE_BUY=1;


	public ChannelAdapter(Context context,boolean is338,OnChannelItemListener l) {
		this.mContext = context;
		this.is338=is338;
		mOnChannelItemListener = l;
	}

	/**
	 * Returns whether the adapter must redraw. A null list clears the data. A different size
	 * replaces the data. For the same size, the data is kept when it already contains every new
	 * element, so old [A,B] and new [B,A] returns false and keeps the old order.
	 */
	private boolean setList(List<ChannelBean> list) {
		if (list != null) {
			if(list.size()!=mChannelList.size()){
				mChannelList.clear();
				mChannelList.addAll(list);
				return true;
			}else if (mChannelList.containsAll(list)) {
				return false;
			}else {
				mChannelList.clear();
				mChannelList.addAll(list);
				return true;
			}
		} else {
			mChannelList.clear();
			return true;
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param datas
	 */
	public void replaceData(List<ChannelBean> datas) {
		boolean needNotify = setList(datas);
		if (needNotify) {
			notifyDataSetChanged();
		}

	}

	@Override
	public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int type) {


		// A bean with a null index is typed TYPE_MORE_BUY by getItemViewType and gets the
		// item_more_pay layout.
		if(type==TYPE_MORE_BUY){
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_more_pay, parent, false);
			return new ChannelViewHolder(view);
		}
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_channel, parent, false);
		return new ChannelViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ChannelViewHolder holder,final int position) {


		View itemView = holder.itemView;

		// Rows must be focusable for D-pad navigation to land on them.
		itemView.setFocusable(true);

		// Pressing left from any row moves to menu_classes_list, and pressing right moves to
		// menu_program_list.
		initFocusDirection(itemView);

		int type = getItemViewType(position);

		if(type==TYPE_NORMAL){
			bindNormal(holder, position, itemView);
		}else if(type==TYPE_MORE_BUY){
			bindBuy(holder, position, itemView);
		}

	}

	private void bindBuy(final ChannelViewHolder holder, final int position, View itemView) {
		// The pay row has no real channel, so the listener receives a freshly built empty
		// ChannelBean along with its position.
		itemView.setOnClickListener(v ->{
			if (mOnChannelItemListener != null) {
				mOnChannelItemListener
						.onChannelClick(new ChannelBean(), position);
			}
		});

		itemView.setOnFocusChangeListener((v, hasFocus) ->{
			int color = holder.itemView.getContext().getResources().getColor(R.color.menu_item_focus_bg);
			holder.itemView.setBackgroundColor(!hasFocus ? Color.TRANSPARENT : color);
			if (mOnChannelItemListener != null) {
				mOnChannelItemListener.onChannelFocusChange(new ChannelBean(), position,
						false);
			}

		});

		itemView.setOnKeyListener((v, keyCode, event) -> {
			// With no listener the method returns false, so the key falls through to default
			// handling.
			return ( mOnChannelItemListener != null)
					&& mOnChannelItemListener.onChannelKeyEvent(v, keyCode, event);
		});

	}

	private void bindNormal(final ChannelViewHolder holder, final int position, View itemView) {


		setText(holder, position);

		setPastDue(holder, position);

		setGif(holder, position);


		holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The playing-name text scrolls only while its row holds focus.
				holder.mChannelPlayingNameTV.setMarqueAble(hasFocus);

				if (hasFocus) {
					holder.mSpaceTextView.setTextColor(mContext.getResources()
							.getColor(R.color.item_text_focus));
					holder.mChannelNameTV.setTextColor(mContext.getResources()
							.getColor(R.color.item_text_focus));
					v.setBackgroundResource(R.color.menu_item_focus_bg);

				} else {
					// Losing focus sets the text colours the same way in both branches; only the
					// background differs, weak-focus drawable or none.
					if (mWeakItemView == holder.itemView) {
						holder.mSpaceTextView.setTextColor(mContext
								.getResources().getColor(
										R.color.item_text_unfocus));
						holder.mChannelNameTV.setTextColor(mContext
								.getResources().getColor(
										R.color.item_text_unfocus));
						v.setBackgroundResource(R.drawable.item_bg_channel_weak_focus);
					} else {
						holder.mSpaceTextView.setTextColor(mContext
								.getResources().getColor(
										R.color.item_text_unfocus));
						holder.mChannelNameTV.setTextColor(mContext
								.getResources().getColor(
										R.color.item_text_unfocus));
						v.setBackgroundResource(0);
					}
				}
				// The bounds check skips the callback when the bound position no longer exists
				// after the list shrank.
				if (mOnChannelItemListener != null && mChannelList != null && position < mChannelList.size()) {
					mCurrentBean=mChannelList.get(position);
					mCurrentPosition=position;
					mOnChannelItemListener.onChannelFocusChange(mChannelList.get(position), position,
							hasFocus);
				}
				holder.mArrowsView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
			}
		});

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Visible GIFs are cleared on all attached rows, then setGif shows one here only
				// if DataHelper's current channel equals this bean.
				hideAllGif();
				setGif(holder, position);

				mOnChannelItemListener.onChannelClick(mChannelList.get(position),
						position);
			}
		});

		itemView.setOnKeyListener((v, keyCode, event) -> {
			return (mOnChannelItemListener != null)?mOnChannelItemListener.onChannelKeyEvent(v, keyCode, event):false;
		});
	}

	private void setPastDue(ChannelViewHolder holder, int position) {
		// A stale channel shows the menu_channel_name_stale label.
		boolean pastDut = mChannelList.get(position).isPastDut();
		holder.mPastDue.setVisibility(pastDut ? View.VISIBLE : View.GONE);
	}

	private void initFocusDirection(View itemView) {
		itemView.setNextFocusLeftId(R.id.menu_classes_list);
		itemView.setNextFocusRightId(R.id.menu_program_list);
	}

	private void setGif(ChannelViewHolder holder, final int position) {
		// The check goes through ChannelBean.equals against DataHelper's current channel and is
		// skipped entirely when is338 is set.
		if(!is338 && DataHelper.getInstance().getCurrentChannel()!=null && DataHelper.getInstance().getCurrentChannel().equals( mChannelList.get(position))){

			holder.mGifView.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(R.drawable.playing_gif_channel_menu)
					.asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(holder.mGifView);
		}else{
			holder.mGifView.setVisibility(View.GONE);
		}

	}

	private void setText(ChannelViewHolder holder, int position) {
		holder.mChannelNameTV.setText(mChannelList.get(position).name);

		// An empty showname shows a placeholder; otherwise showname is parsed as HTML so markup
		// renders.
		if (TextUtils.isEmpty(mChannelList.get(position).showname)
				|| mChannelList.get(position) == null) {
			holder.mChannelPlayingNameTV.setText("暂无节目");
		} else {

			holder.mChannelPlayingNameTV.setText(Html
					.fromHtml(mChannelList.get(position).showname));
		}
		holder.mSpaceTextView.setText(mChannelList.get(position).index);
	}

	/**
	 * Only attached holders are visited. Detached ones have their GIF reset by setGif when they
	 * are bound again.
	 */
	private void hideAllGif() {
		int size = viewHolders.size();
		for (int i = 0; i < size; i++) {
			ImageView mImageView = viewHolders.get(i).mGifView;
			if (mImageView != null
					&& mImageView.getVisibility() == View.VISIBLE) {
				viewHolders.get(i).mGifView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public int getItemCount() {
		return mChannelList != null ? mChannelList.size() : 0;
	}

	/**
	 * A null index marks the pay row. The empty-list branch avoids indexing into an empty list.
	 */
	@Override
	public int getItemViewType(int position) {

		int TYPE=TYPE_NORMAL;
		if(mChannelList.isEmpty()){
			TYPE=TYPE_NORMAL;
		}else {
			ChannelBean channelBean = mChannelList.get(position);

			if(channelBean.index==null){
				TYPE=TYPE_MORE_BUY;
			}
		}
		return TYPE;
	}

	/**
	 * Both layouts share this holder. AutoUtils.autoSize scales the inflated view before its
	 * children are looked up.
	 */
	public static class ChannelViewHolder extends RecyclerView.ViewHolder {
		public SpaceTextView mSpaceTextView;
		public TextView mChannelNameTV;
		public MarqueText2 mChannelPlayingNameTV;
		public ImageView mGifView;
		public ImageView mArrowsView;
		public TextView mPastDue;

		public ChannelViewHolder(View view) {
			super(view);
			AutoUtils.autoSize(view);
			mSpaceTextView = (SpaceTextView) view
					.findViewById(R.id.menu_channel_num);
			mChannelNameTV = (TextView) view
					.findViewById(R.id.menu_channel_name_tv);
			mChannelPlayingNameTV = (MarqueText2) view
					.findViewById(R.id.menu_channel_playing_tv);
			mGifView = (ImageView) view
					.findViewById(R.id.menu_channel_playing_gif);
			mArrowsView = (ImageView) view
					.findViewById(R.id.menu_arrows);
			mPastDue = (TextView) view
					.findViewById(R.id.menu_channel_name_stale);
		}

	}

	@Override
	public void onViewAttachedToWindow(ChannelViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		// viewHolders mirrors the rows currently on screen; entries are added on attach and
		// removed on detach.
		viewHolders.add(holder);

	}

	@Override
	public void onViewDetachedFromWindow(ChannelViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		viewHolders.remove(holder);
	}

	/**
	 * 当前获取焦点（伪焦点）的item
	 * 
	 * @param x
	 */
	public void notifyWeakFocus(View x) {
		// Nothing is redrawn here. The new weak focus appears the next time that row loses focus.
		mWeakItemView = x;
	}

	/**
	 * Callers receive key events, which they may consume by returning true, focus changes and
	 * clicks for channel rows and pay rows.
	 */
	public interface OnChannelItemListener {

		boolean onChannelKeyEvent(View v, int keyCode, KeyEvent event);

		void onChannelFocusChange(ChannelBean channelBean, int position,
                                  boolean hasFocus);

		void onChannelClick(ChannelBean channelBean, int position);
	}
	/**
	 * Returns null until a normal row has changed focus at least once.
	 */
	public ChannelBean getFocusChannenBean(){
		return mCurrentBean;
	}

	/**
	 * The position is returned as a string, which is "0" before any focus change.
	 */
	public String getCurrentFocusPosition(){
		return mCurrentPosition+"";
	}
}
