/*
 * Shows an update's description as a RecyclerView list with one row per line. The constructor
 * splits the description on newline characters, getItemCount reports how many pieces there are,
 * and onBindViewHolder puts the piece at each position into the row's TextView.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UpdateModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Arrays;
import java.util.List;

public class UpdateDescAdapter extends RecyclerView.Adapter<UpdateDescAdapter.ChatVideoHolder> {
    public static final String TAG = "UpdateDescAdapter";
    private Context context;
    private List<String> messages;


    public UpdateDescAdapter(Context context, UpdateModel updateData) {
        this.context = context;
        // Arrays.asList gives a fixed-size list backed by the split array, so rows cannot be added
        // or removed later. A description with no newline gives one row, and split drops trailing
        // empty strings, so "a\nb\n" gives two rows.
        messages = Arrays.asList(updateData.getDesc().split("\n"));
    }

    @Override
    public ChatVideoHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_update_desc, viewGroup, false);
        return new ChatVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChatVideoHolder holder, final int position) {
        // Each row is made focusable so that it can take focus.
        holder.itemView.setFocusable(true);
        String message = messages.get(position);
        holder.updateMessage.setText(message);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    public static class ChatVideoHolder extends RecyclerView.ViewHolder {
        private TextView updateMessage;

        public ChatVideoHolder(View view) {
            super(view);
            // AutoUtils.autoSize scales the inflated row before its TextView is looked up.
            AutoUtils.autoSize(view);
            updateMessage = (TextView) view.findViewById(R.id.update_item_tv);
        }
    }


}
