/*
 * Shows a single line of text that scrolls sideways when it is wider than the view. On API 23 and
 * later it only sets up the platform TextView marquee (horizontal scrolling, marquee ellipsis,
 * endless repeat, selection) and draws normally. Below API 23, onDraw measures the first layout
 * line. While that text is wider than the padded frame, onDraw shifts the canvas left by speed
 * pixels each frame and asks for another draw, wrapping back to the right edge once the text has
 * fully left. Text that fits is placed by the chosen alignment. Setters, size changes and text
 * changes set update_marquee so the next draw measures again.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.widget.FTextView;

public class FMarqueeText extends FTextView {
    /**
     * Values for setMarqueeTextAlignment and the marquee_text_align attribute; on API 23+ any
     * other value leaves the alignment as it was.
     */
    public static final int MARQUEE_TEXT_ALIGNMENT_CENTER = 0;
    public static final int MARQUEE_TEXT_ALIGNMENT_LEFT = 1;
    /**
     * Amount taken off the right compound padding below API 23, see getCompoundPaddingRight.
     */
    private static int MAX_TEXT_WIDTH = 200_000;
    /**
     * Shared by every instance; switches on the verbose logging in several setters and in onDraw.
     */
    public static boolean DEBUG = true;

    /**
     * Horizontal canvas offset of the text in pixels for the custom marquee; it is reset to the
     * start margin on each measure and drops by speed every frame.
     */
    protected int mDrawAt = 0;
    /**
     * Width of the first layout line in pixels; -1 means not measured yet, which forces a measure
     * on the next draw.
     */
    protected int mEllipsizedWidth = -1;
    /**
     * Set by anything that can change the text width or start position; cleared only after a draw
     * measures a positive width.
     */
    private boolean update_marquee = false;
    /**
     * Pixels the text moves left per frame below API 23; a larger value scrolls faster.
     */
    protected int speed = 1;
    /**
     * Turns the custom scrolling on; focus also turns it on, see isMarquee.
     */
    protected boolean mMarquee = true;
    private int mMarqueeTextAlignment = MARQUEE_TEXT_ALIGNMENT_CENTER;
    int mMarqueeStartMargin = 50;

    /**
     * No attributes are read here, so speed stays 1 and the alignment stays centred.
     */
    public FMarqueeText(Context context) {
        super(context);
        setHorizontallyScrolling(useDefaultMarquee());
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setMarqueeRepeatLimit(-1);
        setSingleLine();
    }

    public FMarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads alignment and speed from the FMarqueeText styleable; the array is recycled before
        // the marquee setup that follows.
        TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.FMarqueeText);
        int algin = b.getInt(R.styleable.FMarqueeText_marquee_text_align,
                MARQUEE_TEXT_ALIGNMENT_CENTER);
        speed = b.getInt(R.styleable.FMarqueeText_scrollSpeed, speed);
        setMarqueeTextAlignment(algin);
        b.recycle();
        setHorizontallyScrolling(useDefaultMarquee());
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setMarqueeRepeatLimit(-1);
        setSingleLine();
    }

    public FMarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.FMarqueeText);
        int algin = b.getInt(R.styleable.FMarqueeText_marquee_text_align,
                MARQUEE_TEXT_ALIGNMENT_CENTER);
        speed = b.getInt(R.styleable.FMarqueeText_scrollSpeed, speed);
        setMarqueeTextAlignment(algin);
        b.recycle();
        setHorizontallyScrolling(useDefaultMarquee());
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setMarqueeRepeatLimit(-1);
        setSingleLine();
    }

    public FMarqueeText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.FMarqueeText);
        int algin = b.getInt(R.styleable.FMarqueeText_marquee_text_align,
                MARQUEE_TEXT_ALIGNMENT_CENTER);
        speed = b.getInt(R.styleable.FMarqueeText_scrollSpeed, speed);
        setMarqueeTextAlignment(algin);
        b.recycle();
        setHorizontallyScrolling(useDefaultMarquee());
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setMarqueeRepeatLimit(-1);
        setSingleLine();
    }

    @SuppressWarnings("WeakerAccess")
    private boolean useDefaultMarquee() {
        return Build.VERSION.SDK_INT >= 23;
    }

    @SuppressWarnings("unused")
    public void setMarqueeStartMargin(int start_x) {
        mMarqueeStartMargin = start_x;
        update_marquee = true;
        invalidate();
    }

    @SuppressWarnings("unused")
    public void setMarqueeTextAlignment(int marqueeTextAlignment) {
        if (DEBUG) Log.v("FMarqueeText", " setMarqueeTextAlignment marqueeTextAlignment is " + marqueeTextAlignment);
        // On API 23+ the value becomes a View text alignment and is not stored; below that it is
        // kept for computeDrawAtWithMarqueeTextAlignment and a redraw is requested.
        if (useDefaultMarquee()) {
            switch (marqueeTextAlignment) {
                case MARQUEE_TEXT_ALIGNMENT_CENTER:
                    this.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    break;
                case MARQUEE_TEXT_ALIGNMENT_LEFT:
                    this.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    break;
                default:
                    break;
            }
        } else {
            mMarqueeTextAlignment = marqueeTextAlignment;
            update_marquee = true;
            invalidate();
        }
    }

    /**
     * Gives the offset for text that fits the frame. Centre uses half the free space, e.g. frame
     * 300 and text 100 give (300 - 100) * 0.5 = 100; left and unknown values give 0.
     */
    protected int computeDrawAtWithMarqueeTextAlignment(int marqueeTextAlignment, int parentWith, @SuppressWarnings("unused") int textWidth) {
        int drawAt = 0;
        switch (marqueeTextAlignment) {
            case MARQUEE_TEXT_ALIGNMENT_CENTER:
                drawAt = (int) ((parentWith - textWidth) * 0.5f);
                break;
            case MARQUEE_TEXT_ALIGNMENT_LEFT:
                drawAt = 0;
                break;
            default:
                break;
        }
        return drawAt;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mDrawAt = getDrawAtStartWhenMarquee();
        update_marquee = true;
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
            int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        update_marquee = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (useDefaultMarquee()) {
            super.onDraw(canvas);
        } else {
            // recompute the text width after a change, or when it has not been measured yet
            if ((update_marquee
                    || mEllipsizedWidth < 0)
                    && getLayout() != null) {
                mEllipsizedWidth = (int) getLayout().getLineWidth(0);
                if (DEBUG) Log.v("FMarqueeText", "update  mEllipsizedWidth width  is " + getFrameWidth() + " mEllipsizedWidth is " + mEllipsizedWidth);
                // A zero width, e.g. for empty text, keeps the flag set so the next frame measures
                // again.
                update_marquee = mEllipsizedWidth <= 0 ? true : false;
                mDrawAt = getDrawAtStartWhenMarquee();
            }

            // Example: text 500 wide in a 300 frame, speed 1 and margin 50 is drawn at 49, 48 and
            // so on until the offset falls below -500, then it jumps to getWidth().
            if (mEllipsizedWidth > getFrameWidth() && isMarquee()) {// marquee
                if (mEllipsizedWidth > 0
                        && mDrawAt < -mEllipsizedWidth) {
                    mDrawAt = getWidth();
                    if (DEBUG) {
                        Log.v("FMarqueeText", " reach end mDrawAt is " + mDrawAt);
                    }
                }
                // The save and restoreToCount pair keeps the translation from leaking into later
                // drawing on the same canvas.
                int saved = canvas.save(Canvas.MATRIX_SAVE_FLAG);
                mDrawAt -= speed;
                canvas.translate(mDrawAt, 0);
                super.onDraw(canvas);
                canvas.restoreToCount(saved);
                // Asking for another draw at once is what keeps the text moving.
                invalidate();
            } else if (mEllipsizedWidth <= getFrameWidth()) {
                // not marquee: the text is short enough to fit
                mDrawAt = computeDrawAtWithMarqueeTextAlignment(
                        mMarqueeTextAlignment, getFrameWidth(), mEllipsizedWidth);
                // Fitting text is placed by alignment on each draw and no new draw is requested,
                // so it stays still.
                int saved = canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(mDrawAt, 0);
                super.onDraw(canvas);
                canvas.restoreToCount(saved);
            } else {
                // Overflowing text with scrolling off (mMarquee false and not focused) is drawn at
                // its normal position.
                super.onDraw(canvas);
            }
        }
    }

    /**
     * Width left for text inside the left and right padding; onDraw compares it with the measured
     * text width to decide whether to scroll.
     */
    protected int getFrameWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public boolean isMarquee() {
        return mMarquee || isFocused();
    }

    @SuppressWarnings("WeakerAccess")
    protected int getDrawAtStartWhenMarquee() {
        return mMarqueeStartMargin;
    }

    public void setMarquee(boolean marquee) {
        if (DEBUG) {
            Log.v("FMarqueeText", " setMarquee marquee is " + marquee);
        }
        mMarquee = marquee;
        // On API 23+ selection drives the platform marquee. Below that, turning it off puts the
        // text back at offset 0, and the redraw is posted 2000 ms later instead of at once.
        if (useDefaultMarquee()) {
            setSelected(marquee);
        } else {
            update_marquee = true;
            if (!marquee) {
                mDrawAt = 0;
            }
            invalidateDelayed(2000);
        }
    }

    public void setSpeed(int speed) {
        if (DEBUG) {
            Log.v("FMarqueeText", " setSpeed speed is  " + speed);
        }
        // No redraw is requested; the new step is used on the next frame.
        this.speed = speed;
    }

    /**
     * Before a layout exists the normal padding is returned, so the change applies only once the
     * text has been laid out.
     */
    @Override
    public int getCompoundPaddingRight() {
        // below API 23, shrink the right padding by MAX_TEXT_WIDTH so the layout gets room for the whole text
        return getLayout() != null && Build.VERSION.SDK_INT < 23 ? super.getCompoundPaddingRight() - MAX_TEXT_WIDTH : super.getCompoundPaddingRight();
    }

    /**
     * The no-argument form posts the redraw after 50 ms.
     */
    void invalidateDelayed() {
        invalidateDelayed(50);
    }

    void invalidateDelayed(int time) {
        postInvalidateDelayed(time);
    }
}
