/*
 * Shows the about-us layout and nothing more; no views are bound and no data is loaded.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.os.Bundle;

import com.dravelor.wannysenglish.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
