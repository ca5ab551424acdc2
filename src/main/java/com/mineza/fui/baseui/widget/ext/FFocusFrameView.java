/*
 * A focus frame that finds its parts by view tag rather than ID: highlight, frame, shadow, cover,
 * bottom bar and default shadow. Each tag comes from an XML attribute, and a fixed default string
 * is used when the attribute is absent. Only the two- and three-argument constructors run init, so
 * the context-only and four-argument ones keep all tags null and use the defaults. init also sets
 * the focus scale to 1.0 unless enable_focus_scale is true.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mineza.fui.baseui.R;

public class FFocusFrameView extends FAbsFocusFrame {

    public FFocusFrameView(Context context) {
        super(context);
    }

    public FFocusFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FFocusFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public FFocusFrameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * All tags stay null until init reads them; null selects the default tag in the matching find
     * method.
     */
    String mHightLightTag = null;
    String mBarTag = null;
    String mCoverTag = null;
    private String mShadowTag;

    String mFrameTag = null;
    String mShadowDefaultTag = null;

    void init(AttributeSet attrs){
        // The parent's own attribute handling runs before this class reads its own attributes.
        super.onInitializeFromAttributes(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.FFocusFrameView);
        mHightLightTag=a.getString(R.styleable.FFocusFrameView_tag_hightlight);
        mBarTag=a.getString(R.styleable.FFocusFrameView_tag_focusbar);
        mCoverTag = a.getString(R.styleable.FFocusFrameView_tag_cover);
        mShadowTag = a.getString(R.styleable.FFocusFrameView_tag_shadow);
        mFrameTag = a.getString(R.styleable.FFocusFrameView_tag_frame);

        mShadowDefaultTag = a.getString(R.styleable.FFocusFrameView_tag_shadow_default);


        // A missing attribute counts as false, so scaling stays at 1.0 unless it is enabled
        // explicitly.
        boolean enableScale = a.getBoolean(R.styleable.FFocusFrameView_enable_focus_scale,false);
        if (!enableScale){
            setFocusScale(1.0f);
        }

        if (DEBUG){
            Log.v("FFocusFrameView", " init " +
                            "mHightLightTag is "+mHightLightTag +
                            " mBarTag is " + mBarTag +
                            " mCoverTag is " + mCoverTag +
                            " mShadowTag is " + mShadowTag +
                            " mFrameTag is " + mFrameTag
            );
        }

        a.recycle();
    }

    @Override protected View findHighlight() {
        // findViewWithTag compares with equals against this view and its descendants, and returns
        // null when nothing matches.
        return mHightLightTag != null ? findViewWithTag(mHightLightTag) : findViewWithTag("highlight");
    }

    @Override protected View findFrame() {
        return mFrameTag != null ? findViewWithTag(mFrameTag) : findViewWithTag("frame");
    }

    @Override protected View findShadow() {
        return mShadowTag != null ? findViewWithTag(mShadowTag): findViewWithTag("shadow");
    }

    @Override protected View findCover() {
        return mCoverTag != null ? findViewWithTag(mCoverTag) : findViewWithTag("cover");
    }

    /**
     * Both branches return null when no view has the tag; a found view that is not an
     * IBottomFocusBar throws ClassCastException on the cast.
     */
    @Override protected IBottomFocusBar findBottomBar() {
        View view;
        if (mBarTag != null) {
            view=  findViewWithTag(mBarTag);
            return (IBottomFocusBar) view;
        } else {
            view = findViewWithTag("focusbar");
            return view!= null ? ((IBottomFocusBar) view) : null;
        }
    }

    @Override
    protected View findShadowDefault() {
        return mShadowDefaultTag != null ? findViewWithTag(mShadowDefaultTag) : findViewWithTag("shadowDefault");
    }
}
