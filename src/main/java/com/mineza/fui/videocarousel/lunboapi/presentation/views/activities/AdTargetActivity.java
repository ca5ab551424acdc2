/*
 * Shows an ad landing target, either as an image loaded with Glide or as a web page in a WebView,
 * chosen by an int extra. launch() packs the target string and type into the intent. onCreate
 * inflates the layout, finds both views, then handlerIntent reads the extras and fills the
 * matching view.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mineza.fui.baseui.util.FViewHelper;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.bumptech.glide.Glide;

public class AdTargetActivity extends AutoPlayerActivity {
    private final static String URL = "url";
    private final static String TYPE = "type";

    public final static int TYPE_LAUNCH_IMAGE = 0X0;
    public final static int TYPE_LAUNCH_WEB = 0X1;

    WebView mWebView;
    ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ad_web);

        mWebView = (WebView) findViewById(R.id.webactivity_webview);
        mImageView = (ImageView) findViewById(R.id.adactivity_detail_image);

        handlerIntent();

    }

    private void handlerIntent() {
        Intent intent = getIntent();
        String target = intent.getStringExtra(URL);
        // A missing type extra defaults to the image case; any value other than 0 or 1 matches no
        // case, so neither view is loaded.
        switch (intent.getIntExtra(TYPE, TYPE_LAUNCH_IMAGE)) {
            case TYPE_LAUNCH_IMAGE:
                //  图片类型

                Glide.with(this)
                        .load(target)
                        .into(mImageView);

                break;
            case TYPE_LAUNCH_WEB:
                //  网页类型
                mWebView.loadUrl(target);
                // The toast comes after loadUrl, so an empty address is still passed to the
                // WebView before the user is told.
                if (TextUtils.isEmpty(target)) {
                    FViewHelper.showToastLong(this, "落地页地址空");
                }
                break;

        }
    }

    /**
     * The URL and TYPE keys here must match those read in handlerIntent; typeLaunch should be
     * TYPE_LAUNCH_IMAGE or TYPE_LAUNCH_WEB.
     */
    public static void launch(Context context, String target, int typeLaunch) {
        Intent intent = new Intent(context, AdTargetActivity.class);
        intent.putExtra(URL, target);
        intent.putExtra(TYPE, typeLaunch);
        context.startActivity(intent);
    }
}
