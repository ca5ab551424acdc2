/*
 * Shows a number pair such as "03 / 10", with the current number, the divider and the total each
 * in its own colour. Setters on the view only write into a NumberBuilder and return the view for
 * chaining. Nothing changes on screen until apply() formats the text, adds one foreground colour
 * span for each part and sets the result as the text. Every colour starts as the text colour at
 * construction time.
 */
package com.mineza.fui.baseui.widget.ext;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.mineza.fui.baseui.widget.FTextView;

public class FNumberTextView extends FTextView {

    /**
     * Joins the current number, divider and total with single spaces; the span offsets in
     * updateTextWithBuilder count on these spaces.
     */
    private final String FORMAT= "%s %s %s";
    private final static String TAG = "[-FNumberTextView-]";

    public FNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FNumberTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public FNumberTextView(Context context) {
        // The short constructors chain to the three-argument one, so initView runs for every
        // constructor.
        this(context, null);
    }

    public FNumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Holds the values waiting for apply(); it is created in initView, so it exists once any
     * constructor returns.
     */
    private NumberBuilder mBuilder;

    private void initView() {
        // The colours are copied once as int values, so a later change of text colour does not
        // reach them.
        mBuilder= new NumberBuilder();
        mBuilder.setDividerColor(getCurrentTextColor())
                .setNumberCurrentColor(getCurrentTextColor())
                .setNumberTotalColor(getCurrentTextColor());
    }

    /**
     * Only stores the value; apply() must be called to show it.
     */
    public FNumberTextView setNumberCurrent(int numberCurrent) {
        mBuilder.setNumberCurrent(numberCurrent);
        return this;
    }

    public FNumberTextView setNumberTotal(int numberTotal) {
        mBuilder.setNumberTotal(numberTotal);
        return this;
    }

    public FNumberTextView setDivider(@NonNull String divider) {
        mBuilder.setDivider(divider);
        return  this;
    }

    public FNumberTextView setAutoAddZero(boolean autoAddZero) {
        mBuilder.setAutoAddZero(autoAddZero);
        return this;
    }

    public FNumberTextView setNumberCurrentColor(int color) {
        mBuilder.setNumberCurrentColor(color);
        return this;
    }

    public FNumberTextView setDividerColor(int color) {
        mBuilder.setDividerColor(color);
        return this;
    }

    public FNumberTextView setNumberTotalColor(int color) {
        mBuilder.setNumberTotalColor(color);
        return  this;
    }

    /**
     * Rebuilds the whole text from the builder, then asks for a redraw.
     */
    public void apply() {
        updateTextWithBuilder(mBuilder);
        invalidate();
    }

    @Override
    public String toString() {
        return "FNumberTextView{" +
                "FORMAT='" + FORMAT + '\'' +
                ", mBuilder=" + mBuilder +
                '}';
    }

    private void updateTextWithBuilder(@NonNull NumberBuilder builder) {
        int numberCurrent = builder.getNumberCurrent();
        int numberTotal = builder.getNumberTotal();

        String divider = builder.getDivider();
        boolean autoAddZero = builder.getAutoAddZero();
        int numberCurrentColor= builder.getNumberCurrentColor();
        int numberTotalColor= builder.getNumberTotalColor();
        int dividerColor= builder.getDividerColor();

        // With autoAddZero, values below 10 get one leading 0, e.g. current 3 and total 10 give
        // "03 / 10"; values of 10 and above are used as they are.
        String text = String.format(FORMAT,
                            autoAddZero && numberCurrent < 10 ? "0" + numberCurrent : (numberCurrent + ""),
                            divider,
                            autoAddZero && numberTotal < 10 ? "0" + numberTotal : numberTotal + "");

        SpannableStringBuilder styledText = new SpannableStringBuilder(text);

        int numberCurrentColorStart= 0;
        // For "03 / 10" the divider is found at 3. The current span is then [0, 2), the divider
        // span [3, 4) and the total span [5, 7), so the spaces get no colour.
        int numberCurrentColorEnd= text.indexOf(mBuilder.getDivider()) - 1;
        int numberDividerStart= numberCurrentColorEnd+1;
        int numberDividerEnd= numberDividerStart + mBuilder.getDivider().length();
        int numberTotalStart= numberDividerEnd + 1;
        int numberTotalEnd= text.length();

        // INCLUSIVE_EXCLUSIVE spans cover their start but not their end, so each colour stops
        // before the following space.
        styledText.setSpan(new ForegroundColorSpan(numberCurrentColor),
                            numberCurrentColorStart,
                            numberCurrentColorEnd,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(dividerColor),
                            numberDividerStart,
                            numberDividerEnd,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(numberTotalColor),
                            numberTotalStart, numberTotalEnd,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        setText(styledText);
    }

    private void getFixedNumber(int number, int total) {

    }

    /**
     * Holds the values for the number text; each setter returns the builder for chaining, and
     * updateTextWithBuilder reads everything back through the getters.
     */
    public static final  class NumberBuilder {

        private boolean mAutoAddZero;
        private int mNumberCurrent, mNumberTotal;
        private String mDivider;

        private int mNumberCurrentColor;
        private int mNumberTotalColor;
        private int mDividerColor;

        /**
         * Defaults are 0 for both numbers, "/" as divider and zero padding on; the colours stay 0
         * until set, which initView does at once.
         */
        public NumberBuilder() {
            this.mNumberCurrent= 0;
            this.mNumberTotal= 0;
            this.mDivider= "/";
            this.mAutoAddZero= true;
        }

        public NumberBuilder setAutoAddZero(boolean autoZero) {
            this.mAutoAddZero= autoZero;
            return this;
        }

        public boolean getAutoAddZero() {
            return this.mAutoAddZero;
        }

        public NumberBuilder setDivider(String divider) {
            this.mDivider= divider;
            return this;
        }

        public String getDivider() {
            return this.mDivider;
        }

        public NumberBuilder setNumberCurrent(int current) {
            this.mNumberCurrent= current;
            return this;
        }

        public int getNumberCurrent() {
            return this.mNumberCurrent;
        }

        public NumberBuilder setNumberTotal(int total) {
            this.mNumberTotal= total;
            return  this;
        }


        public int getNumberTotalColor() {
            return mNumberTotalColor;
        }

        public NumberBuilder setNumberTotalColor(int numberTotalColor) {
            mNumberTotalColor = numberTotalColor;
            return  this;
        }

        public  int getNumberCurrentColor() {
            return mNumberCurrentColor;
        }

        public  NumberBuilder setNumberCurrentColor(int numberCurrentColor) {
            mNumberCurrentColor = numberCurrentColor;
            return  this;
        }

        public int getDividerColor() {
            return mDividerColor;
        }

        public NumberBuilder setDividerColor(int dividerColor) {
            mDividerColor = dividerColor;
            return this;
        }

        public int  getNumberTotal() {
            return mNumberTotal;
        }

        @Override
        public String toString() {
            return "NumberBuilder{" +
                    "mAutoAddZero=" + mAutoAddZero +
                    ", mNumberCurrent=" + mNumberCurrent +
                    ", mNumberTotal=" + mNumberTotal +
                    ", mDivider='" + mDivider + '\'' +
                    ", mNumberCurrentColor=" + mNumberCurrentColor +
                    ", mNumberTotalColor=" + mNumberTotalColor +
                    ", mDividerColor=" + mDividerColor +
                    '}';
        }
    }


}
