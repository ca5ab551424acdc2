/*
 * Moves a highlight image vertically to sit under the focused row of a list, animating for 200 ms
 * from its current offset.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

public class AnimUtilsForSub {
    public static final String TAG = "AnimUtils";

    /**
     * Screen density, used to turn the fixed 720 fallback into pixels.
     */
    private float density;

    public AnimUtilsForSub(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void excuteBgAnm(final ImageView bgView, final int curPos, final int size,final int itemViewHeight,final int listViewHeight,final int marginTopOfFirstItem) {
        Log.d(TAG,""+curPos+"---------"+size+"---------"+itemViewHeight+"---------"+listViewHeight+"---------"+marginTopOfFirstItem);
        ObjectAnimator transYAnim = null;
        boolean isNeedAnim = false;
        if (curPos >= 0 && curPos < size) {
            isNeedAnim = true;

            if (isNeedAnim) {
                if (transYAnim != null) {
                    transYAnim.cancel();
                }

                // The target is the bottom edge of the focused row, (curPos+1)*itemViewHeight,
                // minus the first item's top margin. Example: curPos 2, rows of 100, a list of 600
                // and a margin of 20 give 280. If that edge passes the list height, as curPos 6
                // does with 700, the image goes to 720 times density instead.
                if ((curPos+1)*itemViewHeight>listViewHeight){
                    transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),720*density});
                }else {
                    transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),(curPos+1)*itemViewHeight-marginTopOfFirstItem});
                }

                transYAnim.setDuration(200);
                transYAnim.start();
            }
        }
    }
}
