package com.dravelor.wannysenglish.ui.activity.practice;

import android.widget.ListView;

import com.dravelor.wannysenglish.ui.activity.BaseActivity;

/**
 * 话题选择界面: a list of topics (select_ht_list). Only its view binding ships and nothing starts
 * it.
 */
public class SelectHTActivity extends BaseActivity {
    ListView listView;
}
