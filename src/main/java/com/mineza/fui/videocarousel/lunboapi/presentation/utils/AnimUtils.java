/*
 * Slides a list's background image up and down so it follows the focused row. excuteBgAnm picks a
 * target offset from the row's position: rows near the top push the image up, rows near the bottom
 * push it down, and middle rows bring it back to zero. Offsets are written in design units and
 * scaled to the screen through AutoUtils. The first background jumps straight to its place, and
 * later moves animate over 200 ms from wherever the image sits.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.zhy.autolayout.utils.AutoUtils;

public class AnimUtils {
    public static final String TAG = "AnimUtils";

    /**
     * Screen density, read once from the context's display metrics.
     */
    private float density;

    public AnimUtils(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * A position outside 0..size-1 leaves the view untouched, and so does any position when the
     * list is empty. Lists shorter than seven rows use fixed slots, while longer lists count their
     * last three slots back from the end.
     */
    public void excuteBgAnm(final ImageView bgView, final int curPos, final int size, boolean isFirstBg) {
        ObjectAnimator transYAnim = null;
        boolean isNeedAnim = false;
        // With size below 7, curPos is at most 5. The cases below cover 0, 1, 2, 4 and 5, so only
        // row 3 falls into the zero branch. Example: size 6 and curPos 4 give 150 design units.
        if (size < 7) {
            if (curPos >= 0 && curPos < size) {
                Log.d(TAG,"偏移到位置-----"+curPos+"------------列表大小为--------"+size);
                isNeedAnim = true;

                if (isNeedAnim) {
                    if (transYAnim != null) {
                        transYAnim.cancel();
                    }

                    if (curPos == 0){
                        // isFirstBg sets the offset directly with no animation, so the image does
                        // not slide in from its old position on first display.
                        int tranY = getTranslationY(-450);
                        if(isFirstBg){
                            bgView.setTranslationY(tranY);
                            return;
                        }

                        transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),tranY});
                    }else if (curPos == 1){
                        int tranY = getTranslationY(-300);
                        if(isFirstBg){
                            bgView.setTranslationY(tranY);
                            return;
                        }

                        transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),tranY});
                    }else if (curPos == 2){
                        int tranY = getTranslationY(-150);
                        if(isFirstBg){
                            bgView.setTranslationY(tranY);
                            return;
                        }

                        transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),tranY});
                    }else if (curPos == 5){
                        int tranY = getTranslationY(300);
                        if(isFirstBg){
                            bgView.setTranslationY(tranY);
                            return;
                        }

                        transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),tranY});
                    }else if (curPos == 4){
                        int tranY = getTranslationY(150);
                        if(isFirstBg){
                            bgView.setTranslationY(tranY);
                            return;
                        }

                        transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),tranY});
                    }else {
                        if(isFirstBg){
                            bgView.setTranslationY(0);
                            return;
                        }

                        transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),0});
                    }
                    // The animation starts from getTranslationY() rather than a fixed value, so a
                    // new move begins from the image's present offset.
                    transYAnim.setDuration(200);
                    transYAnim.start();
                }
            }
        } else {
            // For seven or more rows, the top three keep the -450, -300 and -150 offsets, and the
            // bottom three mirror them with 450, 300 and 150. Example: size 10 and curPos 8 match
            // size-2 and target 300, while curPos 5 matches nothing and returns to 0. Since size-3
            // is at least 4, no position matches both a top case and a bottom case.
            if (curPos >= 0 && curPos < size) {
                if (transYAnim != null) {
                    transYAnim.cancel();
                }

                if (curPos == 0){
                    int tranY = getTranslationY(-450);
                    if(isFirstBg){
                        bgView.setTranslationY(tranY);
                        return;
                    }

                    transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),tranY});
                }else if (curPos == 1){
                    int tranY = getTranslationY(-300);
                    if(isFirstBg){
                        bgView.setTranslationY(tranY);
                        return;
                    }

                    transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),tranY});
                }else if (curPos == 2){
                    int tranY = getTranslationY(-150);
                    if(isFirstBg){
                        bgView.setTranslationY(tranY);
                        return;
                    }

                    transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),tranY});
                }else if (curPos == size-1){
                    int tranY = getTranslationY(450);
                    if(isFirstBg){
                        bgView.setTranslationY(tranY);
                        return;
                    }

                    transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),tranY});
                }else if (curPos == size-2){
                    int tranY = getTranslationY(300);
                    if(isFirstBg){
                        bgView.setTranslationY(tranY);
                        return;
                    }

                    transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),tranY});
                }else if (curPos == size-3){
                    int tranY = getTranslationY(150);
                    if(isFirstBg){
                        bgView.setTranslationY(tranY);
                        return;
                    }

                    transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),tranY});
                }else {
                    if(isFirstBg){
                        bgView.setTranslationY(0);
                        return;
                    }

                    transYAnim=ObjectAnimator.ofFloat(bgView,"translationY",new float[]{bgView.getTranslationY(),0});
                }

                transYAnim.setDuration(200);
                transYAnim.start();
            }
        }
    }

    public void excuteMiddleItemBg(final ImageView bgView, final int curPos, final int size, boolean isFirstBg) {

    }

    /**
     * Converts a design-height value into pixels for the current screen through
     * AutoUtils.getPercentHeightSize.
     */
    private int getTranslationY(int translationY){
        return AutoUtils.getPercentHeightSize(translationY);
    }
}
