/*
 * MarqueView draws a single line of text itself on the canvas and can scroll it leftwards as a
 * marquee. Constructors read its custom attributes and build the paint. onMeasure sizes the view
 * from the text bounds. onDraw moves the text one pixel per frame and redraws itself while the
 * text is wider than the view and scrolling is on; otherwise it places the text by gravity.
 * Setters update the shared text, size or color and set isFirst, so the next onDraw reapplies size
 * and color to the paint and measures the text again.
 */
package com.mineza.fui.baseui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.autolayout.utils.ConvertUtil;

public class MarqueView extends TextView {
    /**
     * Gravity values compared in onDraw: LEFT draws at paddingLeft, CENTER centres between the two
     * paddings, RIGHT ends the text at the right padding.
     */
    public final static int LEFT = -1;
    public final static int CENTER = 0;
    public final static int RIGHT = 1;
    /**
     * Replaced in every constructor by the attribute value, which may be null until initTextPaint
     * substitutes a fixed one-character string.
     */
    private String textContent = "ss";
    private Paint textPaint = null;
    private float textSize = 18;
    private int textColor = Color.BLACK;
    private float paddingLeft;
    private float paddingRight;
    /**
     * When true, the next onDraw pushes textSize and textColor into the paint and remeasures
     * textWidth and textHeight before drawing.
     */
    private boolean isFirst = true;
    /**
     * Current x of the scrolling text, moved one pixel left on each onDraw.
     */
    private int tempX1;
    private int tempX2;
    private int textHeight;
    private int textWidth;
    private float paddingTop;
    private float paddingBottom;
    private int rect_height;
    private int rect_width;
    private float offset = 30;
    private int gravity;
    private boolean isMarqueAble;

    public void setMarqueAble(boolean marqueAble) {
        this.isMarqueAble = marqueAble;
        invalidate();
    }

    /**
     * Takes an int, so it overloads TextView's float setter rather than overriding it; the size
     * reaches only this view's own paint, which is rebuilt, remeasured and relaid out.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        isFirst = true;
        initTextPaint();
        requestLayout();
        invalidate();
    }



    /**
     * Puts the scroll position back at the left padding; because onDraw decrements first, the next
     * frame draws at paddingLeft - 1.
     */
    public void resetView() {
        tempX1 = (int)paddingLeft;
        invalidate();
    }

    /**
     * Passes null attributes, so every value comes from the defaults in initWithAttrs.
     */
    public MarqueView(Context context) {
        this(context, null);
    }

    public MarqueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MarqueView);
        initWithAttrs(array);
        initTextPaint();
    }

    public MarqueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MarqueView);
        initWithAttrs(array);
        initTextPaint();
    }

    private void initWithAttrs(TypedArray array) {
        if (array != null) {
            textColor = array.getColor(R.styleable.MarqueView_textColor, Color.GRAY);
            // Returns null when the attribute is absent; initTextPaint then replaces the null.
            textContent = array.getString(R.styleable.MarqueView_textContent);
            gravity = array.getInt(R.styleable.MarqueView_gravity, CENTER);
            isMarqueAble = array.getBoolean(R.styleable.MarqueView_marqueAble,false);
            textSize = ConvertUtil.convertPixel(array, R.styleable.MarqueView_textSize, 12);
            paddingLeft = ConvertUtil.convertPixel(array, R.styleable.MarqueView_paddingLeft, 0);
            paddingRight = ConvertUtil.convertPixel(array, R.styleable.MarqueView_paddingRight, 0);
            offset = ConvertUtil.convertPixel(array, R.styleable.MarqueView_offset, 0);
            paddingTop = ConvertUtil.convertPixel(array, R.styleable.MarqueView_paddingTop, 0);
            paddingBottom = ConvertUtil.convertPixel(array, R.styleable.MarqueView_paddingBottom, 0);
            // Recycled only after every attribute has been read, since the array may not be used
            // afterwards.
            array.recycle();
        }
    }

    /**
     * Replaces the text, remeasures it for onMeasure and asks for a new layout and redraw, but
     * leaves the scroll position as it is.
     */
    public void setMarqueText(String text) {
        this.textContent = text;
        isFirst = true;
        initTextPaint();
        requestLayout();
        invalidate();
    }

    /**
     * Creates a new paint each time and stores the text bounds in rect_width and rect_height,
     * which onMeasure uses when it is not given an exact size.
     */
    private void initTextPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        Rect rect = new Rect();
        if (textContent == null) {
            textContent = "\u52ab";
        }
        textPaint.getTextBounds(textContent, 0, textContent.length(), rect);
        rect_width = rect.width();
        rect_height = rect.height();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //宽度测量
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Non-exact widths use the text bounds that initTextPaint takes at construction and
            // again on each setMarqueText or setTextSize.
            width = rect_width + getPaddingLeft() + getPaddingRight();
        }
        //高度测量
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Non-exact heights add both the standard view padding and the custom paddingTop and
            // paddingBottom, while the width above adds only the standard padding.
            height = (int) (rect_height + getPaddingTop() + getPaddingBottom() + paddingTop + paddingBottom);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Moves left one pixel per frame; scrolling speed therefore depends on how often frames
        // are drawn.
        tempX1--;
        tempX2--;
        if (isFirst) {
            refreshPaintConfig();
            Rect rect = new Rect();
            textPaint.getTextBounds(textContent, 0, textContent.length(), rect);
            textWidth = rect.width();
            textHeight = rect.height();
            isFirst = false;
        }
        // Once the text has moved fully past the left edge, it restarts at x = textWidth; with
        // textWidth 200 the position runs from 200 down to -200 and then jumps back to 200.
        if (tempX1 <= -textWidth) {
            tempX1 = onReachLimitPointAndReSetValue();
        }
        int vWidth = getMeasuredWidth();
        // Takes the larger of the measured height and the text height, so text taller than the
        // view is still centred on its own height.
        int vHeight = Math.max(getMeasuredHeight(), textHeight);
        canvas.drawColor(Color.TRANSPARENT);

        float tempTVHeight = textPaint.descent() - textPaint.ascent();
        // Baseline that centres the glyph box vertically: with vHeight 40, ascent -15 and descent
        // 5, the box is 20, giving 20 + 10 - 5 = 25, then paddingTop is added.
        float tempY = (vHeight / 2.0f + tempTVHeight / 2.0f) - textPaint.descent() + paddingTop;
        // Scrolls only when the text is wider than the view and the marquee is enabled; the
        // invalidate call asks for the next frame, and that keeps the loop running.
        if (textWidth > vWidth && isMarqueAble) {
            canvas.drawText(textContent, tempX1, tempY, textPaint);
            invalidate();
        } else {
            if (!isMarqueAble) {
                // Holds the scroll start at the left padding while scrolling is off, so turning it
                // on starts from there.
                tempX1 = (int)paddingLeft;
            }
            if (gravity == LEFT) {
                canvas.drawText(textContent, paddingLeft, tempY, textPaint);
            }
            if (gravity == CENTER) {
                // If the text plus both paddings does not fit, centring would give a negative x,
                // so it falls back to drawing at the left padding.
                if (textWidth + paddingLeft + paddingRight > vWidth) {
                    canvas.drawText(textContent, paddingLeft, tempY, textPaint);
                } else {
                    // For example, vWidth 300, textWidth 100 and paddings 10 and 20 give (300 -
                    // 100 - 10 - 20) / 2 = 85.
                    float tempX = (vWidth - textWidth - paddingLeft - paddingRight) / 2;
                    canvas.drawText(textContent, tempX, tempY, textPaint);
                }
            }
            if (gravity == RIGHT) {
                // No fit check here: text wider than the space gives a negative x and is cut off
                // on the left.
                float tempX = vWidth - textWidth - paddingLeft - paddingRight;
                canvas.drawText(textContent, tempX, tempY, textPaint);
            }
        }

    }

    private void refreshPaintConfig() {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    /**
     * Does not rebuild the paint; the new color reaches it through refreshPaintConfig on the next
     * onDraw, which isFirst triggers.
     */
    public void setPaintColor(int color){
        this.textColor = color;
        isFirst = true;
        invalidate();
    }

    /**
     * On reach limit point and reSet x,y the value
     */
    private int onReachLimitPointAndReSetValue() {
        int tempX;
        tempX = textWidth;
        return tempX;
    }


    /**
     * draw a PauseString on Canvas
     */
    private void drawPauseString(Canvas canvas, String pauseString, int tempPauseStringWidth, int vWidth, float tempY) {
        // Places the given string by the same gravity rules as onDraw, using the width passed in
        // by the caller.
        if (gravity == LEFT) {
            canvas.drawText(pauseString, paddingLeft, tempY, textPaint);
        }
        if (gravity == CENTER) {
            float tempX = (vWidth - tempPauseStringWidth - paddingLeft - paddingRight) / 2;
            canvas.drawText(pauseString, tempX, tempY, textPaint);
        }
        if (gravity == RIGHT) {
            float tempX = (vWidth - tempPauseStringWidth - paddingLeft - paddingRight);
            canvas.drawText(pauseString, tempX, tempY, textPaint);
        }
    }

    /**
     * Get Pause string by char index value.
     */
    private String getPauseString(int completeCharIndex) {
        // Keeps the first completeCharIndex characters and appends "...", for example "abcdef"
        // with 3 gives "abc...".
        StringBuilder builder = new StringBuilder();
        String tempString = textContent.substring(0, completeCharIndex);
        builder.append(tempString).append("...");
        return builder.toString();
    }

    /**
     * Get a String Rect with style str
     */
    private Rect getSplitStringRect(String str) {
        Rect rect = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), rect);
        return rect;
    }

    /**
     * 计算最大能完整显示的字符数目
     */
    private int coutMaxCompleteChars(int vWidth) {
        Rect singleRect = getSingleCharRect();
        int contentWidth = singleRect.width();
        // Estimates how many characters fit from the width of the first character: 300 px, no
        // padding and 20 px per character give 15 - 1 = 14, then the result is clamped to between
        // 1 and the text length.
        int sum = (int) (vWidth - paddingLeft - paddingRight) / contentWidth - 1;
        return Math.max(1, Math.min(sum, textContent.length()));
    }

    /**
     * Get a single char Rect
     */
    private Rect getSingleCharRect() {
        Rect rect = new Rect();
        // Blank or null text is replaced so that measuring the first character has a character to
        // measure.
        if (textContent == null || textContent.trim().length() == 0) {
            textContent = "\u52ab";
        }
        textPaint.getTextBounds(textContent, 0, 1, rect);
        return rect;
    }

}
