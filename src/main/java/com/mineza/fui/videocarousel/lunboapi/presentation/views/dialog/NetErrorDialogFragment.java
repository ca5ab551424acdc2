package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mineza.fui.videocarousel.lunboapi.R;

/**
 * Tells the user the network is down. Showing, dismissing and the player-size tracking come from
 * BaseDialogFragment (setShowParam first, then show()).
 */
public class NetErrorDialogFragment extends BaseDialogFragment {

    public static final String TAG = "NetErrorDialogFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView tips = new TextView(inflater.getContext());
        tips.setText(R.string.error_net);
        tips.setTextColor(getResources().getColor(R.color.white));
        tips.setGravity(Gravity.CENTER);
        tips.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return tips;
    }
}
