/*
 * A single-line TextView that scrolls its own text when marquee is enabled and the text is wider
 * than the view. In that case it draws the text one pixel further left each frame and restarts it
 * from the right edge once it has fully left. Otherwise it draws normally, except that on API 19
 * and below overflowing text is cut short and ended with "..." by its own code. textColor mirrors
 * the color set through setTextColor so that custom drawing can use it. tempX1 holds the scroll
 * position and is reset to the left padding by resetView, setMarqueAble(false), hiding, and
 * non-marquee draws.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MarqueText2 extends TextView{
    private int textWidth;
    /**
     * Gap in pixels added when computing tempX2. Example: padding 10 and textWidth 300 give tempX1
     * 10 and tempX2 400.
     */
    private float offset = 90.0f;
    private int tempX1;
    private int tempX2;
    private float tempY;

    /**
     * dealCustomMarque re-measures textWidth only on its first call. onDraw measures it on every
     * draw anyway.
     */
    private boolean isFirstFocused = true;//焦点
    private boolean isMarqueAble;//滑动试能
    private boolean isShowHelpLine;
    private Paint myLinePainet;
    int textColor;


    public MarqueText2(Context context) {

        super(context);
        // Captures the color from XML or the default, since the custom drawing paths set the paint
        // color from this field.
        this.textColor = this.getCurrentTextColor();
        myLinePainet = new Paint();
        myLinePainet.setColor(Color.RED);
    }

    public MarqueText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textColor = this.getCurrentTextColor();
        //设置单行显示
        setSingleLine();
        myLinePainet = new Paint();
        myLinePainet.setColor(Color.RED);
    }

    public MarqueText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.textColor = this.getCurrentTextColor();
        myLinePainet = new Paint();
        myLinePainet.setColor(Color.RED);
    }

    public void setShowHelpLine(boolean showHelpLine) {
        this.isShowHelpLine = showHelpLine;
        invalidate();
    }

    /**
     * 设置文本颜色值
     * */
    public void setMarqueTextColor(int textColor){
        this.setTextColor(textColor);
        this.textColor = textColor;
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        this.textColor = color;
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            tempX1 = getPaddingLeft();
            tempX2 = tempX1 + textWidth + (int) offset;
        }
    }

    /**
     * 控制jumopText的滚动属性
     *
     * @param isMarqueAble
     */
    public void setMarqueAble(boolean isMarqueAble) {
        this.isMarqueAble = isMarqueAble;
        if (!this.isMarqueAble) {
            tempX1 = getPaddingLeft();
            tempX2 = tempX1 + textWidth + (int) offset;
        }
        invalidate();
    }

    /**
     * 重置回初始位置
     *
     */
    public void resetView(){
        tempX1 = getPaddingLeft();
        tempX2 = tempX1 + textWidth + (int) offset;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        String str = getText().toString();
        textWidth = (int) paint.measureText(str);
        // Normal drawing applies when marquee is off or the text fits, that is, when textWidth is
        // at most the measured width.
        if (!isMarqueAble || !(textWidth > getMeasuredWidth())
                ) {

            tempX1 = getPaddingLeft();
            // Above KITKAT (API 19) TextView draws overflowing text itself. At or below it, only
            // overflowing text takes the custom truncation path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                super.onDraw(canvas);
            } else {

                if (textWidth > getMeasuredWidth()) {
                    dealPauseDrawVersionBelowKITKAT(canvas);
                } else {
                    super.onDraw(canvas);
                }
            }
        } else {
            dealCustomMarque(canvas);
        }
    }

    /**
     * 处理4.4版本以下的文字尾部省略号
     *
     * @param canvas
     */
    private void dealPauseDrawVersionBelowKITKAT(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(textColor);
        // Centres the baseline vertically. Example: height 40, ascent -12 and descent 4 give 20 +
        // 8 - 4 = 24.
        tempY = getMeasuredHeight() / 2.0f + (paint.descent() - paint.ascent()) / 2 - paint.descent();
        String ccString = getText().toString().trim();
        // Estimates the characters that fit from the average width. Example: textWidth 300 over 20
        // chars gives 15, and width 200 gives tempCount 13, so ttc = min(12, 19) = 12.
        int singleWidth = textWidth / ccString.length();
        String tempStr = "";
        int tempCount = getMeasuredWidth() / singleWidth;
        // 调整最大显示字数文本换行显示不折行
        int ttc = Math.max(0, Math.min(tempCount - 1, ccString.length() - 1));
        tempStr = getProperContent(ccString, ttc, getMeasuredWidth());
        canvas.drawText(tempStr, getPaddingLeft(), tempY, paint);
    }

    private String getProperContent(String cc, int startIndex,
                                    int desWith) {
        float curWith = 0;
        StringBuilder sb;
        int tempIndex = startIndex;
        // Measures the prefix plus "..." and drops one character per pass until it fits or the
        // index passes 0. The returned string is the last one measured, "..." at worst.
        do {
            sb = new StringBuilder();
            sb.append(
                    cc.substring(0, tempIndex)).append("...");
            curWith = getPaint().measureText(sb.toString());
            --tempIndex;
        } while (curWith > desWith && tempIndex >= 0);
        return sb.toString();
    }

    private void dealCustomMarque(Canvas canvas) {
        // Moves one pixel per draw. The invalidate below schedules the next draw, so scroll speed
        // follows the frame rate.
        tempX1--;
        Paint paint = getPaint();
        paint.setColor(textColor);
        String str = getText().toString();
        if (isFirstFocused) {
            textWidth = (int) paint.measureText(str);
            isFirstFocused = false;
        }
        // At -textWidth the text has fully left the view. Example: with textWidth 300, tempX1
        // jumps from -300 to the view width and the text re-enters from the right.
        if (tempX1 <= -textWidth) {
            tempX1 = onReachLimitPointAndReSetValue();
        }
        int vWidth = getMeasuredWidth();
        int vHeight = getMeasuredHeight();
        Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
        getPaint().getFontMetricsInt(fontMetricsInt);
        float centerY = (paint.descent() - paint.ascent() ) / 2;
        tempY = vHeight / 2.0f + (paint.descent() - paint.ascent()) / 2 - paint.descent();
        if (textWidth > vWidth && isMarqueAble) {
            // Clipping keeps the scrolling text inside the view bounds.
            canvas.clipRect(0, 0, vWidth, vHeight);
            canvas.drawText(str, tempX1, tempY, paint);
            // Visual guides: red at half the text height, yellow at the computed baseline.
            if (isShowHelpLine) {
                myLinePainet.setColor(0xFFFF0000);
                canvas.drawLine(0, centerY, getWidth(), centerY, myLinePainet);
                myLinePainet.setColor(0xFFFFFF00);
                canvas.drawLine(0, tempY, getWidth(), tempY, myLinePainet);
            }
            // Redraw is requested only inside this branch, so scrolling stops as soon as the text
            // fits or marquee is turned off.
            invalidate();
        }

    }

    private int onReachLimitPointAndReSetValue() {
        return getMeasuredWidth();
    }

    /**
     * flag 0 returns tempX2 + textWidth + offset, flag 1 returns tempX1 + textWidth + offset, and
     * any other flag returns the measured width. Example: tempX1 10 and textWidth 300 with flag 1
     * give 400.
     */
    private int onReachLimitPointAndReSetValue(int flag) {
        int tempValue = getMeasuredWidth();
        if (flag == 0) {
            tempValue = tempX2 + textWidth + (int) offset;
        } else if (flag == 1) {
            tempValue = tempX1 + textWidth + (int) offset;
        }
        return tempValue;
    }
}
