/*
 * Shows the help screen: on creation the activity only inflates the static activity_help layout,
 * and it has no other behaviour.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.os.Bundle;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;

/**
 * 帮助
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
