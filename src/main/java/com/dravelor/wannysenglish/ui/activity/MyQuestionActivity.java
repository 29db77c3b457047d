/*
 * Summarises either the user's wrong-answer questions or collected questions, chosen by the
 * "is_wrong" extra (default wrong), and opens practice for each question type. getQuestionList
 * loads the counts once. initView or noData then fills in the total and eight per-type rows
 * through setNumberData, where a zero count disables a row and hides its arrow. Tapping a row
 * starts PracticeActivity for the first four types or a dedicated activity for the four word
 * types, each with a "wrong_test" or "collect_test" flag. The clear button deletes the whole set
 * on the server and, on success, resets every row to zero.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.DeleteReceive;
import com.dravelor.wannysenglish.http.model.receive.MyListReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.DeleteCollectSend;
import com.dravelor.wannysenglish.http.model.send.DeleteWrongSend;
import com.dravelor.wannysenglish.http.model.send.MyListSend;
import com.dravelor.wannysenglish.ui.activity.practice.DictationActivity;
import com.dravelor.wannysenglish.ui.activity.practice.FillWordActivity;
import com.dravelor.wannysenglish.ui.activity.practice.FillWordTrainModeActivity;
import com.dravelor.wannysenglish.ui.activity.practice.MakeWordActivity;
import com.dravelor.wannysenglish.utils.ToastUtil;

public class MyQuestionActivity extends BaseActivity {
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.btn_clear)
    Button btnClear;

    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_look)
    LinearLayout llLook;
    @BindView(R.id.tv_look_count)
    TextView tvLookCount;
    @BindView(R.id.arrow_look)
    ImageView arrowLook;
    @BindView(R.id.ll_listen)
    LinearLayout llListen;
    @BindView(R.id.tv_listen_count)
    TextView tvListenCount;
    @BindView(R.id.arrow_listen)
    ImageView arrowListen;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;
    @BindView(R.id.tv_answer_count)
    TextView tvAnswerCount;
    @BindView(R.id.arrow_answer)
    ImageView arrowAnswer;
    @BindView(R.id.ll_ask)
    LinearLayout llAsk;
    @BindView(R.id.tv_ask_count)
    TextView tvAskCount;
    @BindView(R.id.arrow_ask)
    ImageView arrowAsk;
    @BindView(R.id.fill_word_layout)
    LinearLayout fill_word_layout;
    @BindView(R.id.fill_word_count)
    TextView fill_word_count;
    @BindView(R.id.arrow_fill_word)
    ImageView arrow_fill_word;

    @BindView(R.id.fill_word_layout2)
    LinearLayout fill_word_layout2;
    @BindView(R.id.fill_word_count2)
    TextView fill_word_count2;
    @BindView(R.id.arrow_fill_word2)
    ImageView arrow_fill_word2;

    @BindView(R.id.make_word_layout)
    LinearLayout make_word_layout;
    @BindView(R.id.make_word_count)
    TextView make_word_count;
    @BindView(R.id.arrow_make_word)
    ImageView arrow_make_word;

    @BindView(R.id.d_word_layout)
    LinearLayout d_word_layout;
    @BindView(R.id.d_word_count)
    TextView d_word_count;
    @BindView(R.id.arrow_d_word)
    ImageView arrow_d_word;

    /**
     * Set from the intent only in onCreate. It picks the labels, the request sent by
     * getQuestionList and clear, and the extra key passed to each practice screen.
     */
    private boolean isWrong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        ButterKnife.bind(this);

        isWrong = getIntent().getBooleanExtra("is_wrong", true);
        tvAll.setText(isWrong ? R.string.all_wrong_question : R.string.all_collect_question);

        // Counts are fetched only here, so returning from a practice screen does not reload them.
        getQuestionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(isWrong ? R.string.my_wrong_ques : R.string.my_note);
    }

    private void getQuestionList() {
        showLoading();
        MyListSend send = new MyListSend(this, isWrong);
        HttpClient.getInstance(this).doRequestGet(send, MyListReceive.class, new HttpClient.OnRequestListener<MyListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(MyQuestionActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(MyListReceive entity) {
                dismissLoading();
                // A null entity leaves the views as laid out, while a null data object or a zero
                // total goes to noData.
                if (entity != null) {
                    initView(entity.getData());
                }
            }
        });
    }

    private void initView(MyListReceive.MyListReceiveData data) {
        if (data == null) {
            noData();
        } else {
            // The zero check uses only the total. When it is nonzero, each type row still gets its
            // own count, and rows whose count is zero stay disabled.
            int count = data.getCount();
            if (count == 0) {
                noData();
            } else {
                tvQuestionCount.setText(String.valueOf(data.getCount()));
                tvTip.setText(isWrong ? R.string.wrong_question_tip : R.string.collect_question_tip);
                // The eight counts map in order to the look, listen, answer, ask, fill-word,
                // fill-word II, make-word and dictation rows; for example, number3 lands in the
                // answer row.
                setNumberData(data.getNumber1(), data.getNumber2(), data.getNumber3(), data.getNumber4(), data.getNumber5(), data.getNumber6(), data.getNumber7(), data.getNumber8());
            }
        }
    }

    private void noData() {
        // With nothing to delete, the clear button is disabled.
        btnClear.setEnabled(false);
        tvTip.setText(isWrong ? R.string.no_wrong_question_tip : R.string.no_collect_question_tip);
        tvQuestionCount.setText("0");
        setNumberData(0, 0, 0, 0, 0, 0, 0, 0);
    }

    private void setNumberData(int c1, int c2, int c3, int c4, int c5, int c6, int c7, int c8) {
        setNumber(llLook, tvLookCount, arrowLook, c1);
        setNumber(llListen, tvListenCount, arrowListen, c2);
        setNumber(llAnswer, tvAnswerCount, arrowAnswer, c3);
        setNumber(llAsk, tvAskCount, arrowAsk, c4);

        setNumber(fill_word_layout, fill_word_count, arrow_fill_word, c5);
        setNumber(fill_word_layout2, fill_word_count2, arrow_fill_word2, c6);

        setNumber(make_word_layout, make_word_count, arrow_make_word, c7);
        setNumber(d_word_layout, d_word_count, arrow_d_word, c8);
    }

    /**
     * A zero count disables the row layout, so its click handler does not fire. The arrow is made
     * INVISIBLE rather than GONE, so it keeps its space and the counts stay aligned.
     */
    private void setNumber(LinearLayout layout, TextView textCount, ImageView arrow, int count) {
        if (count == 0) {
            layout.setEnabled(false);
            arrow.setVisibility(View.INVISIBLE);
        } else {
            layout.setEnabled(true);
            arrow.setVisibility(View.VISIBLE);
        }
        textCount.setText(String.valueOf(count));
    }

    @OnClick({R.id.btn_clear, R.id.btn_to_practice, R.id.ll_look, R.id.ll_listen, R.id.ll_answer, R.id.ll_ask,
            R.id.fill_word_layout, R.id.fill_word_layout2, R.id.make_word_layout, R.id.d_word_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear: // 去清空
                clear();
                break;
            case R.id.btn_to_practice: // 去听读练习
                // Reports RESULT_OK to the activity that started this one and then closes this
                // screen; what happens next is up to that caller.
                setResult(Activity.RESULT_OK);
                onBackPressed();
                break;
            case R.id.ll_look: // 看读
                // The string types "1" to "4" are passed as "practice_type" together with the
                // matching PageType.
                toPractice("1", PracticeModeActivity.PageType.PAGE_LOOK_SAY);
                break;
            case R.id.ll_listen: // 听读
                toPractice("2", PracticeModeActivity.PageType.PAGE_LISTEN_SAY);
                break;
            case R.id.ll_answer: // 回答
                toPractice("3", PracticeModeActivity.PageType.PAGE_ANSWER);
                break;
            case R.id.ll_ask: // 问答
                toPractice("4", PracticeModeActivity.PageType.PAGE_ASK);
                break;
            case R.id.fill_word_layout: // 填字母
                toAcitvity(5);
                break;
            case R.id.fill_word_layout2: // 填字母II
                toAcitvity(6);
                break;
            case R.id.make_word_layout: // 造字母
                toAcitvity(7);
                break;
            case R.id.d_word_layout: // 听写
                toAcitvity(8);
                break;
        }
    }

    private void toPractice(String type, PracticeModeActivity.PageType pageType) {
        Intent intent = new Intent(this, PracticeActivity.class);
        // Only one of the two boolean extras is set, chosen by isWrong, so the practice screen
        // receives a flag naming either the wrong-question set or the collected-question set.
        intent.putExtra(isWrong ? "wrong_test" : "collect_test", true);
        intent.putExtra("practice_type", type);
        intent.putExtra("page_type", pageType);
        startActivity(intent);
    }

    /**
     * The int codes 5 to 8 continue the numbering of the four PracticeActivity types and each
     * selects one word-practice activity. Each receives the same wrong or collect flag as
     * toPractice.
     */
    private void toAcitvity(int type) {
        Intent intent = new Intent();
        switch (type) {
            case 5: // 填字母
                intent.setClass(this, FillWordActivity.class);
                intent.putExtra(isWrong ? "wrong_test" : "collect_test", true);
                break;
            case 6: // 填字母II
                intent.setClass(this, FillWordTrainModeActivity.class);
                intent.putExtra(isWrong ? "wrong_test" : "collect_test", true);
                break;
            case 7: // 造字母
                intent.setClass(this, MakeWordActivity.class);
                intent.putExtra(isWrong ? "wrong_test" : "collect_test", true);
                break;
            case 8: // 听写
                intent.setClass(this, DictationActivity.class);
                intent.putExtra(isWrong ? "wrong_test" : "collect_test", true);
                break;
        }
        startActivity(intent);
    }

    private void clear() {
        showLoading();
        BaseSend<Object> send;
        // The delete request is chosen by isWrong, so the button clears only the set this screen
        // shows.
        if (isWrong) {
            send = new DeleteWrongSend(this);
        } else {
            send = new DeleteCollectSend(this);
        }
        HttpClient.getInstance(this).doRequestGet(send, DeleteReceive.class, new HttpClient.OnRequestListener<DeleteReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(MyQuestionActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(DeleteReceive entity) {
                dismissLoading();
                if (entity == null) {
                    ToastUtil.show(MyQuestionActivity.this, "清空失败");
                } else {
                    DeleteReceive.DeleteReceiveData data = entity.getData();
                    if (data == null) {
                        ToastUtil.show(MyQuestionActivity.this, "清空失败");
                    } else {
                        // Only a type of 1 counts as success; then noData resets all counts to
                        // zero locally without reloading from the server. Any other value, a null
                        // entity or null data shows the failure toast.
                        if (data.getType() == 1) {
                            ToastUtil.show(MyQuestionActivity.this, "清空成功");
                            noData();
                        } else {
                            ToastUtil.show(MyQuestionActivity.this, "清空失败");
                        }
                    }
                }
            }
        });
    }

}
