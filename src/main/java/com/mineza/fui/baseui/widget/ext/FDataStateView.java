/*
 * Shows a placeholder for empty or failed content: a background view and a text view inflated from
 * one layout, filled by a chosen state. A state's enum ordinal indexes two parallel arrays of
 * string and drawable ids, so the enum order and both array orders must stay aligned. From XML,
 * off_y sets the vertical position and data_state picks the initial state. setState applies a
 * state at runtime.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.widget.FLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class FDataStateView extends FLinearLayout {

    //默认纵向偏移量
    private int mOff_Y = AutoUtils.getPercentWidthSize(330);
    private View mBgView;
    private TextView mTextView;
    private View mInflaterView;
    /**
     * Index i holds the text for the DataStateEnum constant with ordinal i, and its length of 13
     * matches the enum.
     */
    private int[] mTextIdArray = {R.string.no_net,
            R.string.no_attention,
            R.string.no_funs,
            R.string.no_piandan,
            R.string.no_song,
            R.string.error,
            R.string.no_history,
            R.string.no_collection,
            R.string.no_data,
            R.string.no_search,
            R.string.no_message,
            R.string.no_order,
            R.string.no_subscribe
    };
    /**
     * Parallel to mTextIdArray; NO_ATTENTION and NO_FUNS share the same drawable.
     */
    private int[] mResIdArray = {R.drawable.no_net,
            R.drawable.no_attention_or_funs,
            R.drawable.no_attention_or_funs,
            R.drawable.no_piandan,
            R.drawable.no_song,
            R.drawable.data_state_error,
            R.drawable.no_history,
            R.drawable.no_collection,
            R.drawable.no_data,
            R.drawable.no_search,
            R.drawable.no_message,
            R.drawable.no_order,
            R.drawable.no_subscribe
    };

    /**
     * The declaration order is the array index that execute uses, so inserting or reordering
     * constants shifts every mapping.
     */
    public enum DataStateEnum{
        NO_NET,
        NO_ATTENTION,
        NO_FUNS,
        NO_PIANDAN,
        NO_SONG,
        ERROR,
        NO_HISTORY,
        NO_COLLECTION,
        NO_DATA,
        NO_SEARCH,
        NO_MESSAGE,
        NO_ORDER,
        NO_SUBSCRIBE;
    }

    public FDataStateView(Context context) {
        super(context);
        inflateViews(context);
    }

    public FDataStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
        // Only this constructor applies the XML attributes.
        onInitializeFromAttributes(attrs);
    }

    public FDataStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews(context);
    }

    /**
     * Every constructor inflates the layout here. setText, setBackground and setState rely on the
     * views found here.
     */
    private void inflateViews(Context context) {
        mInflaterView = LayoutInflater.from(context).inflate(R.layout.data_state,this,true);
        mBgView = mInflaterView.findViewById(R.id.data_state_bg_view);
        mTextView = (TextView) mInflaterView.findViewById(R.id.data_state_text_view);
    }


    /**
     * 设置文字
     * @param aText
     */
    public void setText(String aText){
        mTextView.setText(aText);
    }

    /**
     * 设置背景
     * @param id
     */
    public void setBackground(int id){
        // Takes a drawable resource id, resolves it, and sets it on the inner background view
        // rather than on this layout.
        mBgView.setBackground(getResources().getDrawable(id));
    }

    @Override
    protected void onInitializeFromAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FDataStateView);
        //设置偏移位置
        setOffY(a.getDimensionPixelSize(R.styleable.FDataStateView_off_y, -1));
        //执行
        execute(a.getInt(R.styleable.FDataStateView_data_state,-1));
        a.recycle();
    }

    /**
     * -1 means the attribute was absent, so the default stays; either way setY runs. With off_y
     * 200, mOff_Y becomes AutoUtils.getPercentWidthSize(200).
     */
    private void setOffY(int aOffY) {
        if (aOffY != -1){
            mOff_Y = AutoUtils.getPercentWidthSize(aOffY);
        }
        setY(mOff_Y);
    }

    /**
     * -1 leaves the current text and image unchanged. Any other value must be 0 to 12, or the
     * array access throws ArrayIndexOutOfBoundsException. For example, 4 (NO_SONG) selects
     * R.string.no_song and R.drawable.no_song.
     */
    private void execute(int aType) {
        if (aType != -1){
            setText(getResources().getString(mTextIdArray[aType]));
            setBackground(mResIdArray[aType]);
        }
    }

    /**
     * A null state throws NullPointerException when ordinal() is called.
     */
    public void setState(DataStateEnum aDataState){
        execute(aDataState.ordinal());
    }


}
