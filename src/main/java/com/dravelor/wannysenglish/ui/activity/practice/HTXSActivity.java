/*
 * Runs a timed dictation practice: it fetches a question list from the server, shows it in a
 * ListView that a timer scrolls one row at a time while the learner's voice is recorded, and sends
 * each recognized answer off for scoring. Startup goes onCreate, then the permission dispatcher,
 * then initData, then getQuestionWithListener. Scrolling only begins when the record view calls
 * startRecord. A Timer running HTFSTimeTaskScroll at the read-aloud interval drives the scroll,
 * and stopScroll and startScroll(2) pause and resume it around the settings dialog, the back press
 * and the activity lifecycle. When the last question reaches the highlighted row, or recording
 * finishes, the activity moves to ModuleTimeActivity in evaluation mode, or otherwise to
 * HTXSScoreActivity with the collected scores and reference answer.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.entity.QuestionInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.CheckHTFSQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetQuestionSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.evaluation.ModuleTimeActivity;
import com.dravelor.wannysenglish.ui.adapter.HTFSAdapter;
import com.dravelor.wannysenglish.ui.widget.HTFSAloudDialog;
import com.dravelor.wannysenglish.ui.widget.HTFSRecordView;
import com.dravelor.wannysenglish.ui.widget.HTFSTimeTaskScroll;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HTXSActivity extends BaseActivity implements HTFSRecordView.RecordListener {

    @BindView(R.id.listView1)
    ListView listView;
    @BindView(R.id.htfs_record_view)
    HTFSRecordView htfs_record_view;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Fetched questions. Index 0 supplies the topic and title, and the recorder's question number
     * indexes into this list.
     */
    private List<QuestionInfo> infos = new ArrayList<>();
    private ArrayList<String> mGradeId;
    private ArrayList<String> items_ids;
    private HTFSAdapter adapter;
    /**
     * Each successful fetch appends its next id here; the list is passed to the score screen as
     * "item_ids".
     */
    private ArrayList<String> next_ids = new ArrayList<>();
    private int total_num;
    private String next_id;
    private Timer timer;
    /**
     * Milliseconds between scroll ticks, and also the delay before leaving after the last row:
     * 5000, 7000 or 9000 for speed settings 1, 2 and 3.
     */
    private int read_aloud_speed = 7000;
    /**
     * isscroll is true while the scroll timer runs; isstart is true from the first startScroll
     * until the practice ends, and decides whether paused scrolling may resume.
     */
    private boolean isscroll = false, isstart = false;
    /**
     * Screen height, status bar height and the computed row height, all in pixels.
     */
    private int height, ztl_height, item_height;
    /**
     * One-shot timer that waits one interval after the last question is highlighted before
     * leaving.
     */
    private Timer jump_tiemer;
    /**
     * Integer scores from each successful answer check, in the order the responses arrive.
     */
    private ArrayList<Integer> scores = new ArrayList<>();
    /**
     * Set in onPause so onResume knows the scroll was interrupted.
     */
    private boolean is_pause = false;
    /**
     * When 1, the "mid" extra is read and sent with the question request.
     */
    private int type;
    private String mid, rid;
    @BindView(R.id.menu_img)
    ImageView menu_img;
    private boolean is_evaluation = false;
    /**
     * Reference answer built by joining the English of every question except the first.
     */
    private String answer_str = "";
    private String ht_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htxs);
        ButterKnife.bind(this);
        WannyApplication.addActivity(this);
        htfs_record_view.setRecordListener(this);
        // initData runs at once if both permissions are already held, or after the user grants
        // them; a denial finishes the activity through the handlers below.
        HTXSActivityPermissionsDispatcher.initDataWithCheck(this);
    }

    /**
     * Measures the screen, builds padding rows, wires the list listeners, loads the speed setting
     * and then requests the questions.
     */
    @NeedsPermission({android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void initData() {
        height = getScreenSize(this)[1];
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the visible display frame is the status bar height.
        ztl_height = rectangle.top;
        Intent i = getIntent();
        mGradeId = i.getStringArrayListExtra("range_id");
        items_ids = i.getStringArrayListExtra("item_ids");
        is_evaluation = i.getBooleanExtra("is_evaluation", false);
        if (is_evaluation)
            menu_img.setVisibility(View.GONE);
        // Integer arithmetic truncates at each step. For example, 1920 px screen, 72 px status bar
        // and 50dp = 150 px: (1920-72-150)=1698, /4=424, *3=1272, /7=181 px per row.
        item_height = (height - ztl_height - DisplayUtil.dip2px(this, 50)) / 4 * 3 / 7;
        View view_head = new View(this);
        AbsListView.LayoutParams layoutParamsHead = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, item_height);
        view_head.setLayoutParams(layoutParamsHead);
        View view_foot = new View(this);
        AbsListView.LayoutParams layoutParamsFoot = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, item_height * 5);
        view_foot.setLayoutParams(layoutParamsFoot);
        // 需要在设置适配器前添加
        listView.addHeaderView(view_head);
        listView.addFooterView(view_foot);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int first_position = view.getFirstVisiblePosition();
                int last_position = view.getLastVisiblePosition();
                // Child index 1 (the second visible row) is highlighted black at 20sp and every
                // other row is grey at 18sp; header and footer rows have no textView2, so the null
                // check skips them.
                for (int index = 0; index <= (last_position - first_position); index++) {
                    View childview = view.getChildAt(index);
                    if (childview != null) {
                        TextView myTv = (TextView) childview.findViewById(R.id.textView2);
                        TextView translate = (TextView) childview.findViewById(R.id.translate);
                        if (index == 1) {
                            if (myTv != null) {
                                myTv.setTextColor(Color.parseColor("#000000"));
                                translate.setTextColor(Color.parseColor("#000000"));
                                myTv.setTextSize(20);
                                translate.setTextSize(20);
                            }
                        } else {
                            if (myTv != null) {
                                myTv.setTextColor(Color.parseColor("#cdcdcd"));
                                translate.setTextColor(Color.parseColor("#cdcdcd"));
                                myTv.setTextSize(18);
                                translate.setTextSize(18);
                            }
                        }
                    }
                }
                // totalItemCount counts the header and footer. With 10 questions there are 12
                // items, so this fires at firstVisibleItem 9, when the last question (position 10)
                // is at child index 1. stopScroll cancels any earlier jump timer, so repeated
                // calls only restart the delay.
                if (firstVisibleItem + 1 == totalItemCount - 2) {
                    stopScroll();
                    jump_tiemer = new Timer();
                    jump_tiemer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on a background thread, so the view and navigation
                            // work is posted to the UI thread.
                            HTXSActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    isstart = false;
                                    if (is_evaluation) {
                                        Intent ii = new Intent(HTXSActivity.this, ModuleTimeActivity.class);
                                        ii.putStringArrayListExtra("range_id", mGradeId);
                                        ii.putExtra("part", "Part5 听写");
                                        ii.putExtra("practice_type", 8);
                                        startActivity(ii);
                                        finish();
                                    } else {
                                        // Started for result with request code 100;
                                        // onActivityResult then resets the screen for another run.
                                        Intent ii = new Intent(HTXSActivity.this, HTXSScoreActivity.class);
                                        ii.putStringArrayListExtra("range_id", mGradeId);
                                        ii.putStringArrayListExtra("item_ids", next_ids);
                                        ii.putIntegerArrayListExtra("average", scores);
                                        ii.putExtra("total_num", total_num);
                                        ii.putExtra("mid", infos.get(0).getId());
                                        ii.putExtra("ht_title", infos.get(0).getEnglish());
                                        ii.putExtra("show_answer", answer_str);
                                        ii.putExtra("show_answer_voice", infos.get(0).getShow_answer_voice());
                                        ii.putExtra("rid", rid);
                                        ii.putExtra("ht_name", ht_name);
                                        startActivityForResult(ii, 100);
                                    }
                                }
                            });
                        }
                    }, read_aloud_speed);
                }
            }
        });
        // Returning true consumes every touch, so the user cannot scroll the list by hand and only
        // the timer moves it.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return true;
            }
        });
        // Default setting is 2; any value outside 1–3 keeps the initial 7000.
        int speed = SharedPreferencesUtil.getInt("htfs_speed", 2);
        if (speed == 1)
            read_aloud_speed = 5000;
        else if (speed == 2)
            read_aloud_speed = 7000;
        if (speed == 3)
            read_aloud_speed = 9000;
        type = getIntent().getIntExtra("type", 0);
        if (type == 1)
            mid = getIntent().getStringExtra("mid");
        // mid stays null unless type is 1, and getQuestion only sends it in that case.
        getQuestionWithListener(mid);
    }

    @OnClick(R.id.setting_layout)
    public void openDialog() {
        // Scrolling is paused while the dialog is open.
        if (isscroll)
            stopScroll();
        new HTFSAloudDialog(HTXSActivity.this, new HTFSAloudDialog.HTFSAloudDialogUser() {
            @Override
            public void onResult(int which) {
                switch (which) {
                    case 1:
                        read_aloud_speed = 5000;
                        break;
                    case 2:
                        read_aloud_speed = 7000;
                        break;
                    case 3:
                        read_aloud_speed = 9000;
                        break;
                }
                // Resumes with mode 2 only if practice had already started, so recording is not
                // restarted; the new interval takes effect through the new timer.
                if (isstart)
                    startScroll(2);
            }
        }, R.style.DialogTheme).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes scrolling only if the practice had started before the pause.
        if (isstart && is_pause)
            startScroll(2);
    }

    @Override
    public void startRecord() {
        // Called by HTFSRecordView when the learner starts; begins both recording and the first
        // scroll.
        startScroll(1);
    }

    public void startScroll(int is_first) {
        // Mode 1 starts a new recording into record_htfs_0.wav at question 0. Mode 2 only resumes
        // scrolling and passes is_stop true to the task.
        if (is_first == 1) {
            htfs_record_view.setFileName("record_htfs_0.wav");
            htfs_record_view.saveQuestion_num(0);
            htfs_record_view.startRecord();
            tv_status.setText("开始录音。。。");
        }
        isstart = true;
        isscroll = true;
        // A new Timer is created on each call and any running one is not cancelled here, so
        // stopScroll must come first when scrolling is active.
        timer = new Timer();
        timer.purge();
        boolean is_stop = false;
        if (is_first == 2)
            is_stop = true;
        // Delay and period are both the interval. At 7000 the first move comes after 7 s and every
        // 7 s after that.
        timer.schedule(new HTFSTimeTaskScroll(HTXSActivity.this, listView, htfs_record_view, tv_status, item_height, is_stop), read_aloud_speed,
                read_aloud_speed);
    }

    public void stopScroll() {
        isscroll = false;
        // Nulling the timer lets later calls skip it. jump_tiemer is only cancelled, and a second
        // cancel on a Timer has no effect.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (jump_tiemer != null) {
            jump_tiemer.cancel();
        }
    }

    /**
     * 获取题目列表
     */
    public void getQuestionWithListener(String mid) {
        // A question number of -1 leaves out "current", so the list is requested from the start.
        // Any failure, null body or zero count shows a toast and finishes.
        getQuestion(mid, -1, new HttpClient.OnRequestListener<GetQuestionReceive>() {

            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(HTXSActivity.this, msg);
                finish();
            }

            @Override
            public void onRequestSuccess(GetQuestionReceive entity) {
                dismissLoading();
                if (entity == null) {
                    ToastUtil.show(HTXSActivity.this, "未获取到题目");
                    finish();
                } else {
                    GetQuestionReceive.GetQuestionReceiveData data = entity.getData();
                    if (data == null) {
                        ToastUtil.show(HTXSActivity.this, "未获取到题目");
                        finish();
                    } else {
                        total_num = data.getCount();
                        // A count of 0 ends the practice even if a list came back.
                        if (total_num == 0) {
                            ToastUtil.show(HTXSActivity.this, "未获取到题目");
                            finish();
                        } else {
                            infos = data.getList();
                            rid = data.getRid();
                            next_id = data.getNext_id();
                            next_ids.add(next_id);
                            adapter = new HTFSAdapter(HTXSActivity.this, infos, item_height);
                            listView.setAdapter(adapter);
                            //显示话题
                            if (infos.size() >0){
                                ht_name = infos.get(0).getTag_name();
                                tv_title.setText(ht_name);
                                // 拼接参考答案
                                for (int i = 0; i < infos.size(); i++) {
                                    if (i != 0)
                                        answer_str += infos.get(i).getEnglish();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void finishRecord() {
        // Called when recording ends; it leads to the same destinations as the jump timer. Answer
        // checks still in flight are not yet in scores.
        tv_status.setText("");
        stopScroll();
        isstart = false;
        if (is_evaluation) {
            Intent ii = new Intent(this, ModuleTimeActivity.class);
            ii.putStringArrayListExtra("range_id", mGradeId);
            ii.putExtra("part", "Part5 听写");
            ii.putExtra("practice_type", 8);
            startActivity(ii);
            finish();
        } else {
            Intent ii = new Intent(this, HTXSScoreActivity.class);
            ii.putStringArrayListExtra("range_id", mGradeId);
            ii.putIntegerArrayListExtra("average", scores);
            ii.putStringArrayListExtra("item_ids", next_ids);
            ii.putExtra("total_num", total_num);
            ii.putExtra("mid", infos.get(0).getId());
            ii.putExtra("ht_title", infos.get(0).getEnglish());
            ii.putExtra("show_answer", answer_str);
            ii.putExtra("show_answer_voice", infos.get(0).getShow_answer_voice());
            ii.putExtra("rid", rid);
            ii.putExtra("ht_name", ht_name);
            startActivityForResult(ii, 100);
        }
    }

    @Override
    public void recognizeFinish(String str) {
        tv_status.setText("停止录音。。。");
        // The record view's current question number picks the question; its mid is sent as id and
        // its id as aid.
        int postion = htfs_record_view.getQuestion_num();
        Log.e("postion", "" + postion);
        checkAnswer(str, infos.get(postion).getMid(), infos.get(postion).getId());
    }

    @Override
    public void recognizeError(String str) {
        // Only logs and updates the status; no score is added, so scores can hold fewer entries
        // than there are questions.
        Log.d("HTXSActivity", "======================================" + str);
        tv_status.setText("停止录音。。。");
    }

    @Override
    public void reducevoice(int voice) {

    }

    @Override
    public void addRecord(int voice) {

    }

    /**
     * 获取题目
     */
    public void getQuestion(String mid, int question_num, HttpClient.OnRequestListener<GetQuestionReceive> listener) {
        // Type "5", way "1" and speed "1" are fixed. "current" is 1-based and sent only for a
        // question number of 0 or more, so 0 gives "1".
        BaseSend<GetQuestionSend.GetQuestionSendData> send = new GetQuestionSend(this);
        GetQuestionSend.GetQuestionSendData data = new GetQuestionSend.GetQuestionSendData();
        data.setType("5");
        data.setWay("1");
        if (type == 1)
            data.setMid(mid);
        data.setSpeed("1");
        data.setGrade(mGradeId);
        data.setItem_ids(items_ids);
        if (question_num >= 0)
            data.setCurrent(String.valueOf(question_num + 1));
        send.setData(data);
        HttpClient.getInstance(this).doRequestGet(send, GetQuestionReceive.class, listener);
    }

    /**
     * 检测答案
     */
    private void checkAnswer(String answer, String id, String aid) {
        // The check is sent with type "2" and the rid from the last question fetch.
        CheckHTFSQuestionSend send = new CheckHTFSQuestionSend(this);
        CheckHTFSQuestionSend.CheckQuestionSendData data = new CheckHTFSQuestionSend.CheckQuestionSendData();
        data.setType("2");
        data.setId(id);
        data.setAid(aid);
        data.setRid(rid);
        data.setAnswer(answer);
        send.setData(data);
        HttpClient.getInstance(HTXSActivity.this).doRequestGet(send, CheckQuestionReceive.class,
                new HttpClient.OnRequestListener<CheckQuestionReceive>() {

                    @Override
                    public void onRequestFail(String msg) {
                        ToastUtil.show(HTXSActivity.this, msg);
                    }

                    @Override
                    public void onRequestSuccess(CheckQuestionReceive entity) {
                        if (entity != null && entity.getData() != null) {
                            CheckQuestionReceive.QuestionAnswerData data = entity.getData();
                            data.getR_type();
                            // The score is truncated to int and appended; a failed request only
                            // shows a toast, so nothing is added for it.
                            scores.add((int) data.getScore());
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops both timers so nothing scrolls or navigates while the activity is in the
        // background.
        is_pause = true;
        stopScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timers so no task fires after the activity is gone.
        stopScroll();
    }

    @Override
    public void onBackPressed() {
        // Pauses while the confirm dialog is shown. Confirming ends the practice, and cancelling
        // resumes only if the practice had started.
        if (isscroll)
            stopScroll();
        Utils.showChoiceDialog(this, "提示", getString(R.string.end_htfs_tip), null, null, new Utils.DialogClickInterface() {
            @Override
            public void onClick() {
                endPractice();
            }
        }, new Utils.DialogClickInterface() {
            @Override
            public void onClick() {
                if (isstart)
                    startScroll(2);
            }
        });
    }

    private void endPractice() {
        // Finishes every activity registered with the application (this one was added in
        // onCreate), then this one.
        WannyApplication.clearActivity();
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher calls initData only if all permissions were granted. Then each denied
        // permission calls its handler, which shows a toast and finishes.
        HTXSActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (android.Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                    noRecordPermission();
                } else if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    noExternalStoragePermission();
                }
            }
        }
    }

    /**
     * Called by PermissionsDispatcher when audio recording is refused; it shows a toast and
     * finishes, since practice cannot run without recording.
     */
    @OnNeverAskAgain(android.Manifest.permission.RECORD_AUDIO)
    @OnPermissionDenied(android.Manifest.permission.RECORD_AUDIO)
    void noRecordPermission() {
        ToastUtil.show(this, getString(R.string.open_record_permission));
        finish();
    }

    @OnNeverAskAgain(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @OnPermissionDenied(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void noExternalStoragePermission() {
        // Storage refusal is handled the same way: a toast and finish.
        ToastUtil.show(this, getString(R.string.open_sd_permission));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result resets for another run on the same questions, without checking the request
        // code: it clears the scores, redraws the rows, returns to position 0 (the header) and
        // puts the recorder in its finished state. answer_str and next_ids are kept.
        if (resultCode == RESULT_OK) {
            scores.clear();
            adapter.notifyDataSetChanged();
            listView.setSelection(0);
            if (htfs_record_view != null) {
                htfs_record_view.toFinishedState();
                tv_status.setText("");
            }
        }
    }
}
