package com.mineza.fui.videocarousel.lunboapi.presentation.views.activities;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base of the full-screen player pages (single video player, ad target page): AutoLayout scaling
 * and page statistics from BaseActivity, shown without the status bar.
 */
public class AutoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
