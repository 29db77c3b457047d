/*
 * Shows a two-choice menu whose labels, icons and click targets depend on the page_type extra, and
 * the same activity serves two levels of choice. From PAGE_KOUYI or PAGE_RENJI, a tap starts this
 * activity again with a second-level page type (look/listen or answer/ask), passing practice_type,
 * library and range_id along unchanged. From any second-level type, a tap calls toPractice, which
 * opens the practice screen in single or continuous mode. Each hop must carry the extras forward,
 * because the final screen only sees what the second instance received.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.ui.activity.practice.SentenceLibraryActivity;

import java.util.ArrayList;

/**
 * 练习模式选择：口译/人机先选择练习方式，再选择单发/连发
 */
public class PracticeModeActivity extends BaseActivity {

    @BindView(R.id.iv_mode1)
    ImageView ivMode1;
    @BindView(R.id.tv_mode1)
    TextView tvMode1;
    @BindView(R.id.iv_mode2)
    ImageView ivMode2;
    @BindView(R.id.tv_mode2)
    TextView tvMode2;

    /**
     * Required: initView and both click handlers switch on it, and switching on a null enum throws
     * NullPointerException, so every caller must put page_type.
     */
    private PageType pageType;
    /**
     * Album ids chosen on the range screen. They are only passed along here and never read.
     */
    private ArrayList<String> checkedIds;
    /**
     * Defaults to 1 when absent. It is forwarded as an int between menu levels but as a String to
     * the practice screen.
     */
    private int practiceType;

    //为 11 时进入句库练习，会传递到下一页
    private int is_lib;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_mode);
        ButterKnife.bind(this);
        WannyApplication.addActivity(this);

        Intent intent = getIntent();
        pageType = (PageType) intent.getSerializableExtra("page_type");
        checkedIds = intent.getStringArrayListExtra("range_id");
        practiceType = intent.getIntExtra("practice_type", 1);

        // Defaults to 12, so only an explicit 11 routes toPractice to the sentence library screen.
        is_lib=intent.getIntExtra("library",12);

        initView();
    }

    private void initView() {
        // The two first-level types each get their own labels and icons. The four second-level
        // types share the single/continuous labels.
        switch (pageType) {
            case PAGE_KOUYI:
                tvMode1.setText(R.string.look_chinese_say);
                tvMode2.setText(R.string.listen_chinese_say);
                ivMode1.setImageResource(R.mipmap.kanzhongwen);
                ivMode2.setImageResource(R.mipmap.tingzhongwen);
                break;
            case PAGE_RENJI:
                tvMode1.setText(R.string.answer_mode);
                tvMode2.setText(R.string.ask_mode);
                ivMode1.setImageResource(R.mipmap.huida);
                ivMode2.setImageResource(R.mipmap.tiwen);
                break;
            case PAGE_LOOK_SAY:
            case PAGE_LISTEN_SAY:
            case PAGE_ANSWER:
            case PAGE_ASK:
                tvMode1.setText(R.string.single_question);
                tvMode2.setText(R.string.multiply_question);
                ivMode1.setImageResource(R.mipmap.danfa);
                ivMode2.setImageResource(R.mipmap.lianfa);
                break;
        }
    }

    @OnClick({R.id.ll_mode1, R.id.ll_mode2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mode1:
                clickMode1();
                break;
            case R.id.ll_mode2:
                clickMode2();
                break;
        }
    }

    private void clickMode1() {
        switch (pageType) {
            case PAGE_KOUYI:
                // Starts a new instance instead of updating this one, so Back returns to the
                // first-level menu.
                Intent intent1 = new Intent(PracticeModeActivity.this, PracticeModeActivity.class);
                intent1.putExtra("practice_type", practiceType);
                intent1.putExtra("page_type", PageType.PAGE_LOOK_SAY);
                intent1.putExtra("library",is_lib);
                intent1.putStringArrayListExtra("range_id", checkedIds);
                startActivity(intent1);
                break;
            case PAGE_RENJI:
                Intent intent3 = new Intent(PracticeModeActivity.this, PracticeModeActivity.class);
                intent3.putExtra("practice_type", practiceType);
                intent3.putExtra("page_type", PageType.PAGE_ANSWER);
                intent3.putExtra("library",is_lib);
                intent3.putStringArrayListExtra("range_id", checkedIds);
                startActivity(intent3);
                break;
            case PAGE_LOOK_SAY:
            case PAGE_LISTEN_SAY:
            case PAGE_ANSWER:
            case PAGE_ASK:
                toPractice(true);
                break;
        }
    }

    private void clickMode2() {
        switch (pageType) {
            case PAGE_KOUYI:
                Intent intent2 = new Intent(PracticeModeActivity.this, PracticeModeActivity.class);
                intent2.putExtra("practice_type", practiceType);
                intent2.putExtra("page_type", PageType.PAGE_LISTEN_SAY);
                intent2.putExtra("library",is_lib);
                intent2.putStringArrayListExtra("range_id", checkedIds);
                startActivity(intent2);
                break;
            case PAGE_RENJI:
                Intent intent4 = new Intent(PracticeModeActivity.this, PracticeModeActivity.class);
                intent4.putExtra("practice_type", practiceType);
                intent4.putExtra("page_type", PageType.PAGE_ASK);
                intent4.putExtra("library",is_lib);
                intent4.putStringArrayListExtra("range_id", checkedIds);
                startActivity(intent4);
                break;
            case PAGE_LOOK_SAY:
            case PAGE_LISTEN_SAY:
            case PAGE_ANSWER:
            case PAGE_ASK:
                toPractice(false);
                break;
        }
    }

    /**
     * 跳转练习界面 isMode1:true-单发 false-连发
     */
    private void toPractice(boolean isMode1) {
        // The target depends on is_lib: 11 opens SentenceLibraryActivity and any other value opens
        // PracticeActivity. Both receive the same extras.
        Intent intent = new Intent();

        if (is_lib==11){
            intent.setClass(this,SentenceLibraryActivity.class);
        }else {
            intent.setClass(this, PracticeActivity.class);
        }
        intent.putStringArrayListExtra("range_id", checkedIds);
        intent.putExtra("practice_type", String.valueOf(practiceType));
        // Mode 1 becomes speed "1" (single) and mode 2 becomes "2" (continuous).
        intent.putExtra("speed", isMode1 ? "1" : "2");
        intent.putExtra("page_type", pageType);
        // way is "1" for the look and answer paths and "2" for listen and ask. toPractice is only
        // called from second-level cases, so way is always set.
        switch (pageType) {
            case PAGE_LOOK_SAY:
            case PAGE_ANSWER:
                intent.putExtra("way", "1");
                break;
            case PAGE_LISTEN_SAY:
            case PAGE_ASK:
                intent.putExtra("way", "2");
                break;
        }
        startActivity(intent);
    }

    public enum PageType {
        PAGE_KOUYI, PAGE_RENJI, PAGE_LOOK_SAY, PAGE_LISTEN_SAY, PAGE_ANSWER, PAGE_ASK
    }
}
