/*
 * Shows an HTML strategy text passed in the "growth_strategy" extra and sends taps on practice
 * entries to practice-range screens. onCreate renders the extra with Html.fromHtml and resolves
 * each img tag's src as a drawable resource id; an absent or empty extra leaves the TextView as
 * the layout defines it. onViewClicked builds one Intent per tapped view, choosing the target
 * activity and a practice_type number. It starts that Intent for every bound id except chat_room,
 * which only shows a toast.
 */
package com.dravelor.wannysenglish.ui.activity.tree;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.PracticeRangeActivity2;
import com.dravelor.wannysenglish.ui.activity.PracticeRangeSingleActivity;
import com.dravelor.wannysenglish.utils.ToastUtil;

public class GrowthStrategyActivity extends BaseActivity {

    @BindView(R.id.growth_strategy)
    TextView growth_strategy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_strategy);
        ButterKnife.bind(this);
        String html = getIntent().getStringExtra("growth_strategy");
        if (!"".equals(html) && html != null) {
            // Passing null as the tag handler means tags that Html does not know are dropped
            // instead of handled.
            growth_strategy.setText(Html.fromHtml(html, new Html.ImageGetter() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public Drawable getDrawable(String source) {
                    // The src attribute must be a decimal resource id, e.g. src="123" loads
                    // drawable 123 from this app's resources; any other text makes parseInt throw
                    // NumberFormatException.
                    int id = Integer.parseInt(source);
                    Drawable d = ContextCompat.getDrawable(GrowthStrategyActivity.this, id);
                    // Html lays an image out by its bounds, so they are set to the drawable's own
                    // size; without bounds the image would take no space.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    return d;
                }
            }, null));
        }
    }

    @OnClick({R.id.chat_room, R.id.ll_dashengdu, R.id.ll_htfs, R.id.ll_dictation, R.id.ll_kouyi, R.id.ll_make_word, R.id.ll_fill_word, R.id.ll_jtmf, R.id.ll_renji})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_dashengdu:
                intent.setClass(this, PracticeRangeSingleActivity.class);
                intent.putExtra("practice_type", 3);
                break;
            case R.id.ll_htfs:
                intent.setClass(this, PracticeRangeSingleActivity.class);
                intent.putExtra("practice_type", 5);
                break;
            case R.id.ll_dictation:
                intent.setClass(this, PracticeRangeActivity2.class);
                intent.putExtra("practice_type", 8);
                break;
            case R.id.ll_kouyi:
                intent.setClass(this, PracticeRangeActivity2.class);
                intent.putExtra("practice_type", 1);
                break;
            case R.id.ll_make_word:
                intent.setClass(this, PracticeRangeActivity2.class);
                intent.putExtra("practice_type", 7);
                break;
            case R.id.ll_fill_word:
                intent.setClass(this, PracticeRangeActivity2.class);
                intent.putExtra("practice_type", 6);
                break;
            case R.id.ll_jtmf:
                intent.setClass(this, PracticeRangeActivity2.class);
                intent.putExtra("practice_type", 4);
                break;
            case R.id.ll_renji:
                intent.setClass(this, PracticeRangeActivity2.class);
                intent.putExtra("practice_type", 2);
                break;
            case R.id.chat_room:
                ToastUtil.show(this, "正在开发中,请耐心等待");
                break;
        }
        // chat_room leaves the Intent without a target class, so starting it is skipped for that
        // view only.
        if (view.getId() != R.id.chat_room) {
            startActivity(intent);
        }
    }
}
