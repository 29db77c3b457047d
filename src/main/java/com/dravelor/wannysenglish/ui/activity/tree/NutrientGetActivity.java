/*
 * Inflates the activity_nutrient_get layout on creation and does nothing else; it holds no state
 * and handles no input.
 */
package com.dravelor.wannysenglish.ui.activity.tree;

import android.os.Bundle;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;

public class NutrientGetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrient_get);
    }
}
