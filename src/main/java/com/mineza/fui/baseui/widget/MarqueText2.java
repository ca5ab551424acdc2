/*
 * Shows a TextView's text normally while it fits; otherwise it scrolls two copies of the text
 * leftward one pixel per frame, with a gap of offset between them. onDraw measures the text each
 * frame and picks the path to take. dealCustomMarque moves, wraps and draws both copies, then
 * calls invalidate to ask for the next frame. The reset method and the setters put the copies back
 * at the left padding.
 */
package com.mineza.fui.baseui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class MarqueText2 extends TextView {

    /**
     * 第一份文字的绘制位置
     */
    private int tempX1;
    /**
     * 第二份文字的绘制位置
     */
    private int tempX2;
    /**
     * 字符串的绘制宽度
     */
    private int textWidth;
    /**
     * 两份文字之间的间距
     */
    private float offset = 90;
    /**
     * 首次绘制跑马灯前为 true
     */
    private boolean isFirstFocused = true;

    private boolean isMarqueAble = true;


    /**
     * Kept separately because dealCustomMarque draws with the raw Paint and sets its color from
     * this value each frame.
     */
    int textColor;

    public MarqueText2(Context context) {
        super(context);
        textColor = this.getCurrentTextColor();
    }

    public MarqueText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = this.getCurrentTextColor();
    }

    public MarqueText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textColor = this.getCurrentTextColor();
    }

    public void setMarqueTextColor(int textColor) {
        this.setTextColor(textColor);
        this.textColor = textColor;
        this.invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textColor = color;
        this.invalidate();

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            tempX1 = getPaddingLeft();
            // A hidden view restarts from the left padding when it is shown again.
            tempX2 = getPaddingLeft() + textWidth + (int) offset;
        }
    }

    /**
     * 是否开启跑马灯功能
     *
     * @param marqueAble
     */
    public void setMarqueAble(boolean marqueAble) {
        this.isMarqueAble = marqueAble;
        if (!isMarqueAble) {
            tempX1 = getPaddingLeft();
            tempX2 = getPaddingLeft() + textWidth + (int) offset;
        }
        invalidate();
    }

    /**
     * 复位绘制位置
     */
    public void resetView() {
        tempX1 = getPaddingLeft();
        tempX2 = getPaddingLeft() + textWidth + (int) offset;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //获得画笔
        Paint p = getPaint();

        //取出要绘制的字符串
        String drawText = getText().toString();
        //得到这个字符串的宽度
        textWidth = (int) p.measureText(drawText);

        // Scrolling runs only when it is enabled and the text is wider than the view; otherwise
        // the positions stay reset, so scrolling starts from the padding.
        if (isMarqueAble && textWidth > this.getMeasuredWidth()) {
            dealCustomMarque(canvas);
        } else {
            tempX1 = getPaddingLeft();
            tempX2 = getPaddingLeft() + textWidth + (int) offset;
            super.onDraw(canvas);
        }
    }

    /**
     * 自定义跑马灯最终实现方法
     *
     * @param canvas
     */
    private void dealCustomMarque(Canvas canvas) {

        // Both copies move 1 px per frame, so the speed depends on the frame rate.
        tempX1--;
        tempX2--;

        //获得画笔
        Paint p = getPaint();
        p.setColor(textColor);

        //取出要绘制的字符串
        String drawText = getText().toString();

        //只在第一次绘制跑马灯时测量
        if (isFirstFocused) {
            //得到字符串宽度
            textWidth = (int) p.measureText(drawText);
            // The second copy is placed one text width plus the gap behind the first.
            tempX2 = (int) (tempX1 + textWidth + offset);

            isFirstFocused = false;
        }

        //第一份文字完全移出左边后，接到第二份之后
        if (tempX1 <= -textWidth) {
            // E.g. width 300 and gap 90: the copies start at 0 and 390; after 300 frames tempX1 is
            // -300, so it moves to 90 + 300 + 90 = 480, behind the second copy.
            tempX1 = onReachLimitPointAndReSetValue(0);
        }
        //同第一个即可
        if (tempX2 <= -textWidth) {
            tempX2 = onReachLimitPointAndReSetValue(1);
        }

        //获得控件的宽度
        int vWidth = this.getMeasuredWidth();
        int vHeight = this.getMeasuredHeight();

        // Centers the text's line box vertically: e.g. height 40, ascent -20 and descent 5 give a
        // baseline of 20 + 12.5 - 5 = 27.5.
        float tempY = vHeight / 2.0f + (p.descent() - p.ascent()) / 2 - p.descent();

        if (textWidth > vWidth && isMarqueAble) {
            // Clipping keeps both copies inside the view's own bounds.
            canvas.clipRect(0, 0, vWidth, vHeight);

            canvas.drawText(drawText, tempX1, tempY, p);
            canvas.drawText(drawText, tempX2, tempY, p);

            // Asking for another draw keeps the loop running until the text fits or scrolling is
            // turned off.
            invalidate();
        }
    }

    private int onReachLimitPointAndReSetValue() {
        int tempX;
        Log.i("marque--", "----textWidth---" + textWidth);

        tempX = this.getMeasuredWidth();

        return tempX;
    }

    private int onReachLimitPointAndReSetValue(int flag) {
        int tempValue = this.getMeasuredWidth();
        // Any other flag returns the measured width.
        if (flag == 0) {      //重新设置tempX1的值
            tempValue = tempX2 + textWidth + (int) offset;
        } else if (flag == 1) { //重新设置tempX2的值
            tempValue = tempX1 + textWidth + (int) offset;
        }
        return tempValue;
    }
}
