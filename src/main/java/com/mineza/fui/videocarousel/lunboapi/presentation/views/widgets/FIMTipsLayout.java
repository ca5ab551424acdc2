/*
 * A tip overlay that inflates a layout with two alternative children and shows one at a time.
 * showShowIMTips reveals show_ll and showHideIMTips reveals hide_fl; both first make the layout
 * visible again if dismiss hid it. dismiss hides the whole layout. Only the two-argument
 * constructor, used for XML inflation, inflates and binds the children. The show methods need an
 * instance built that way.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mineza.fui.baseui.widget.FFrameLayout;
import com.mineza.fui.videocarousel.lunboapi.R;

public class FIMTipsLayout extends FFrameLayout {

    public static final String TAG = "FIMTipsLayout";

    /**
     * Constructor
     * @param context
     */
    public FIMTipsLayout(Context context) {
        super(context);
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     */
    public FIMTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true the inflated tree becomes a child of this layout, and the
        // returned view is this layout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_lunbo_im_tip, this, true);
        showLl = (LinearLayout) rootView.findViewById(R.id.show_ll);
        hideLl = (FrameLayout) rootView.findViewById(R.id.hide_fl);
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public FIMTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * elements
     */
    private LinearLayout showLl;
    private FrameLayout hideLl;


    /**
     * 显示向左的提示
     */
    public void showShowIMTips(){
        // Only INVISIBLE is undone, the state dismiss sets; a layout set to GONE elsewhere stays
        // GONE.
        if(this.getVisibility() == View.INVISIBLE){
            this.setVisibility(View.VISIBLE);
        }

        showLl.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the hidden child's space, so swapping tips does not move the layout.
        hideLl.setVisibility(View.INVISIBLE);

        Log.d(TAG,"显示向左的提示！！");
    }

    /**
     * 显示向右的提示
     */
    public void showHideIMTips(){
        if(this.getVisibility() == View.INVISIBLE){
            this.setVisibility(View.VISIBLE);
        }

        showLl.setVisibility(View.INVISIBLE);
        hideLl.setVisibility(View.VISIBLE);

        Log.d(TAG,"显示向右的提示！！");
    }

    /**
     * 消失提示icon
     */
    public void dismiss(){
        // Uses INVISIBLE, the state both show methods check for before becoming visible again.
        this.setVisibility(View.INVISIBLE);

        Log.d(TAG,"提示icon消失！！");
    }
}
