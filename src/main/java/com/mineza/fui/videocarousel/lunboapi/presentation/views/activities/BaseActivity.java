/*
 * Base activity on the AutoLayout class that reports each resume and pause to FAnalytics, so
 * subclasses are tracked as long as they call super.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.activities;

import com.mineza.fui.analytics.actions.FAnalytics;
import com.zhy.autolayout.AutoLayoutActivity;

 public class BaseActivity extends AutoLayoutActivity {

    protected void onResume() {
        super.onResume();
        FAnalytics.onResume(this);
    }

    protected void onPause(){
         super.onPause();
         FAnalytics.onPause(this);
    }

}
