/*
 * Runs a timed read-aloud evaluation. It fetches a question list from the server and shows it in a
 * ListView that cannot be scrolled by touch. For each question it starts a recording half a second
 * later, and after that question's fast, middle or slow time it either schedules a scroll to the
 * next item or, for the last item, ends that recording. The record view reports back through
 * RecordListener: finishOneRecord advances position and restarts the cycle, recognizeFinish sends
 * the recognized text for scoring and saves the score locally, and finishRecord opens the score
 * screen. Pausing, the back dialog and the settings dialog stop the timers through pauseWorking
 * and restart through startWorking.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.db.DaoHelper;
import com.dravelor.wannysenglish.entity.QuestionInfo;
import com.dravelor.wannysenglish.entity.ScoreInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.CheckReadAloudQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetQuestionSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.practice.ReadAloudScoreActivity;
import com.dravelor.wannysenglish.ui.adapter.ListAdapter;
import com.dravelor.wannysenglish.ui.widget.EvaluationReadAloudRecordView;
import com.dravelor.wannysenglish.ui.widget.EvaluationTimeTaskScroll;
import com.dravelor.wannysenglish.ui.widget.ReadAloudDialog;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class EvaluationReadAloudActivity extends BaseActivity implements EvaluationReadAloudRecordView.RecordListener {
    /**
     * Replaced with the server's list in onRequestSuccess, and position indexes into it; it stays
     * empty until then, which is what startRecord and startWorking check.
     */
    private ArrayList<QuestionInfo> infos = new ArrayList<>();// 数据源
    /**
     * A new Timer is created on each recording cycle; stopScroll cancels and nulls it so no
     * pending scroll or finish task fires after a pause.
     */
    private Timer timer;// 定时器
    private int height;// 屏幕高度
    /**
     * Set to infos.size() once the list loads; position + 1 == scroll_total_num marks the last
     * question.
     */
    private int scroll_total_num = 0;// 滚动资源总数
    /**
     * Milliseconds, taken from the current question's time string times 1000, so "3.5" gives 3500;
     * 7000 applies only until the list loads.
     */
    private int read_aloud_speed = 7000;// 读取时间
    /**
     * Set once a recording cycle has begun; pause and resume act only while it is true, and
     * finishRecord clears it.
     */
    private boolean isstart = false;
    /**
     * Chooses which of the question's three time fields startScroll turns into read_aloud_speed.
     */
    private int speed_type = 2;// 1.快，2正常，3.慢
    private int position = 0;// 当前题目位置
    private ListAdapter adapter;
    /**
     * Top of the visible window frame, used as the status bar height when sizing list items.
     */
    private int ztl_height;
    private int item_height;
    /**
     * Handed by value to each EvaluationTimeTaskScroll as it is created; cleared for the last
     * question and when work pauses.
     */
    private boolean is_scroll = true;// 是否滚动
    /**
     * Besides destruction, finishRecord also sets this and startRecord and onActivityResult clear
     * it, so it keeps finishRecord and finishOneRecord from acting twice or after the screen is
     * gone.
     */
    private boolean is_distroy = false;//界面是否销毁
    /**
     * Main-thread handler that delays runnableRef; stopScroll and startScroll remove pending posts
     * from it.
     */
    private Handler handler = new Handler();
    @BindView(R.id.listView1)
    ListView listView;
    @BindView(R.id.menu_img)
    ImageView menu_img;
    @BindView(R.id.e_read_aloud_record_view)
    EvaluationReadAloudRecordView recordView;
    @BindView(R.id.tv_index)
    TextView tv_index;
    @BindView(R.id.tv_status)
    TextView tv_status;
    private ArrayList<String> mGradeId;
    private String chapters;
    private Dialog backDialog;

    /**
     * True while the back or settings dialog is open, so onResume does not restart work behind it;
     * the dialog's own buttons resume instead.
     */
    private boolean isShowDialog = false;
    /**
     * Session id returned with the question list; it is sent with every answer check and passed to
     * the score screen.
     */
    private String rid;

    //延时开始录音的Runnable
    private Runnable runnableRef = new Runnable() {
        @Override
        public void run() {
            tv_status.setText("录音中...");
            // 当前列表题目开始录音
            recordView.setFileName("record_" + position + ".wav");
            // The index is saved on the record view so recognizeFinish can match a late result to
            // its question even after position has moved on.
            recordView.saveQuestion_num(position);
            recordView.startRecord(2);
            isstart = true;
            // For every question but the last, the scroll task takes over once the reading time
            // has passed.
            if (position + 1 != scroll_total_num) {
                // 开启定时滚动
                timer = new Timer();
                timer.purge();   //清除所有已经取消的TimerTask
                timer.schedule(new EvaluationTimeTaskScroll(listView, recordView, item_height, is_scroll), read_aloud_speed);
            } else {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own thread, so the view call is posted
                        // back to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recordView.finishOneRecord();
                            }
                        });
                    }
                }, read_aloud_speed);
            }

        }
    };

    //******************   页面绑定、回调  *******************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_read_aloud);
        ButterKnife.bind(this);
        WannyApplication.addActivity(this);

        // Resets the stored read timer to zero at the start of each evaluation.
        SharedPreferencesUtil.saveLong("read_aloud_read_timer", 0L);

        // 删除数据库信息
        DaoHelper.getInstance().deleteAll(ScoreInfo.class);
        // Scores from earlier runs are deleted first so only this run's results are stored.
        // initView runs now if both permissions are already held, otherwise after the permission
        // result.
        EvaluationReadAloudActivityPermissionsDispatcher.initViewWithCheck(this);

    }

    @NeedsPermission(value = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void initView() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Full display height in pixels, the basis for the item height below.
        height = wm.getDefaultDisplay().getHeight();

        Rect rectangle = new Rect();
        // 获取状态条高度
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        ztl_height = rectangle.top;
        chapters = getIntent().getStringExtra("chapters");
        mGradeId = getIntent().getStringArrayListExtra("range_id");
        recordView.setRecordListener(this);
        menu_img.setOnClickListener(listener);

        // 计算列表Item高度
        item_height = (height - ztl_height - DisplayUtil.dip2px(this, 50)) / 7 * 4 / 3;

        // Blank header and footer views of one item height let the first question start in child
        // slot 1, the slot onScroll highlights, and let the last question reach that slot too.
        View view_head = new View(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, item_height);
        view_head.setLayoutParams(layoutParams);

        View view_foot = new View(this);
        AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, item_height);
        view_foot.setLayoutParams(layoutParams2);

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

                // Child views are reused, so each pass sets both text views of every visible
                // child: black at 20sp for child index 1 and grey at 18sp for the others.
                for (int i = 0; i < last_position - first_position; i++) {
                    View childAt = view.getChildAt(i);

                    if (childAt != null) {
                        TextView myTv = (TextView) childAt.findViewById(R.id.textView2);
                        TextView translate = (TextView) childAt.findViewById(R.id.translate);

                        if (i == 1) {
                            if(myTv != null){
                                myTv.setTextColor(Color.parseColor("#000000"));
                                translate.setTextColor(Color.parseColor("#000000"));
                                myTv.setTextSize(20);
                                translate.setTextSize(20);
                            }

                        } else {
                            if(myTv != null){
                                myTv.setTextColor(Color.parseColor("#cdcdcd"));
                                translate.setTextColor(Color.parseColor("#cdcdcd"));
                                myTv.setTextSize(18);
                                translate.setTextSize(18);
                            }
                        }
                    }
                }

                // The -2 drops the header and footer from the total. At the top, firstVisibleItem
                // is 0, the header, so the counter reads 1/N for the first question in the
                // highlighted slot.
                tv_index.setText((firstVisibleItem + 1) + "/" + (totalItemCount - 2));
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {//消费所有触摸事件，禁止手动滚动
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Questions are requested only here, so loading and recording both wait until the
        // permissions are granted.
        getQuestionWithListener();
    }

    //开始滚动
    public void startScroll() {
        // On the last question, scrolling is switched off before the new task is handed this flag.
        if (position + 1 == scroll_total_num) {
            is_scroll = false;
        }
        if (speed_type == 1) {
            read_aloud_speed = (int) (Float.parseFloat(infos.get(position).getFast_time()) * 1000);
        } else if (speed_type == 2) {
            read_aloud_speed = (int) (Float.parseFloat(infos.get(position).getMiddle_time()) * 1000);
        } else if (speed_type == 3) {
            read_aloud_speed = (int) (Float.parseFloat(infos.get(position).getSlow_time()) * 1000);
        }
        // Removing any pending start first keeps at most one delayed start queued, so calling this
        // twice does not start two recordings.
        handler.removeCallbacks(runnableRef);
        tv_status.setText("");
        handler.postDelayed(runnableRef, 500);
    }

    //停止滚动
    public void stopScroll() {
        // Cancels the pending scroll or finish task and the delayed start; it does not touch
        // recordView.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacks(runnableRef);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before stopScroll so callbacks that arrive later cannot open new screens through
        // finishOneRecord or finishRecord.
        is_distroy = true;
        stopScroll();

    }

    /**
     * Any failure, null body, missing data or zero count shows a message and closes the screen,
     * because the evaluation cannot run without questions.
     */
    public void getQuestionWithListener() {
        getQuestion(new HttpClient.OnRequestListener<GetQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(EvaluationReadAloudActivity.this, msg);
                finish();
            }

            @Override
            public void onRequestSuccess(GetQuestionReceive entity) {
                dismissLoading();
                if (entity != null) {
                    GetQuestionReceive.GetQuestionReceiveData data = entity.getData();
                    if (data != null) {
                        if (data.getCount() != 0) {
                            infos = data.getList();
                            rid = data.getRid();
                            scroll_total_num = infos.size();
                            adapter = new ListAdapter(EvaluationReadAloudActivity.this, infos, item_height);
                            listView.setAdapter(adapter);
                            // 默认读取时间
                            int speed = SharedPreferencesUtil.getInt("read_aloud_speed", 2);
                            if (speed == 1) {
                                speed_type = 1;
                                read_aloud_speed = (int) (Float.parseFloat(infos.get(0).getFast_time()) * 1000);
                            } else if (speed == 2) {
                                speed_type = 2;
                                read_aloud_speed = (int) (Float.parseFloat(infos.get(0).getMiddle_time()) * 1000);
                            }
                            if (speed == 3) {
                                speed_type = 3;
                                read_aloud_speed = (int) (Float.parseFloat(infos.get(0).getSlow_time()) * 1000);
                            }
                        } else {
                            ToastUtil.show(EvaluationReadAloudActivity.this, "未获取到题目");
                            finish();
                        }
                    } else {
                        ToastUtil.show(EvaluationReadAloudActivity.this, "未获取到题目");
                        finish();
                    }

                } else {
                    ToastUtil.show(EvaluationReadAloudActivity.this, "未获取到题目");
                    finish();
                }
            }
        });
    }

    /**
     * Builds the question request from fixed type, way and speed codes plus the chapters and grade
     * ids this activity received in its intent.
     */
    public void getQuestion(HttpClient.OnRequestListener<GetQuestionReceive> listener) {
        BaseSend<GetQuestionSend.GetQuestionSendData> send = new GetQuestionSend(this);
        GetQuestionSend.GetQuestionSendData sendData = new GetQuestionSend.GetQuestionSendData();
        sendData.setType("3");
        sendData.setWay("1");
        sendData.setSpeed("2");
        sendData.setChapters(chapters);
        sendData.setGrade(mGradeId);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, GetQuestionReceive.class, listener);
    }

    /**
     * 开始录音
     */
    @Override
    public void startRecord() {
        // Ignored until the list has loaded. It clears is_distroy and sets the flags so a new run
        // can start after onActivityResult has reset the screen.
        if (infos.size() > 0) {
            is_distroy = false;
            isstart = true;
            is_scroll = true;
            startScroll();
        }
    }

    @Override
    public void finishRecord() {
        // Acts once per run: is_distroy is set true so repeated calls do nothing until
        // onActivityResult clears it. The score screen receives the questions and rid and answers
        // under request code 100.
        if (!is_distroy) {
            stopScroll();
            is_distroy = true;
            isstart = false;
            is_scroll = false;
            // 结束所有答案
            Intent intent = new Intent(EvaluationReadAloudActivity.this, ReadAloudScoreActivity.class);
            intent.putExtra("type", 2);
            intent.putStringArrayListExtra("range_id", mGradeId);
            intent.putParcelableArrayListExtra("data", infos);
            intent.putExtra("rid", rid);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * 结束一项问题
     */
    @Override
    public void finishOneRecord() {
        // Cancels the previous question's timer first so it cannot fire again after the list has
        // advanced.
        stopScroll();
        if (!is_distroy) {
            // After the last question, this opens the next part's timing screen and closes this
            // one rather than opening the score screen.
            if (position + 1 == scroll_total_num) {
                // 进入下一部分
                Intent intent = new Intent(EvaluationReadAloudActivity.this, ModuleTimeActivity.class);
                intent.putStringArrayListExtra("range_id", mGradeId);
                intent.putExtra("part", "Part2 口译训练");
                intent.putExtra("practice_type", 1);
                startActivity(intent);
                finish();
            } else {
                // 结束一个回答
                position += 1;
                startScroll();
            }
        }
    }

    @Override
    public void recognizeFinish(String result) {
        // Uses the index stored on the record view rather than position, because recognition can
        // finish after the list has moved on.
        int postion = recordView.getQuestion_num();
        Log.e("postion", "" + postion);
        checkAnswer(result, infos.get(postion).getId());
    }


    @Override
    public void recognizeError(String error) {
    }

    /**
     * 检查回答
     */
    private void checkAnswer(String answer, final String id) {
        // Sends the recognized text with the question id and rid. On success, the score is
        // truncated to an int and saved locally under the question id; a failure only shows a
        // message, so that question gets no stored score.
        CheckReadAloudQuestionSend send = new CheckReadAloudQuestionSend(this);
        CheckReadAloudQuestionSend.CheckReadAloudQuestionSendData sendData = new CheckReadAloudQuestionSend.CheckReadAloudQuestionSendData();
        sendData.setType("2");
        sendData.setId(id);
        sendData.setRid(rid);
        sendData.setAnswer(answer);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, CheckQuestionReceive.class, new HttpClient.OnRequestListener<CheckQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(EvaluationReadAloudActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(CheckQuestionReceive entity) {
                if (entity != null) {
                    CheckQuestionReceive.QuestionAnswerData data = entity.getData();
                    data.getR_type();

                    ScoreInfo info = new ScoreInfo();
                    info.setScore((int)data.getScore());
                    info.setScore_id(id);

                    DaoHelper.getInstance().save(info);
                }
            }
        });

    }

    /**
     * 开启工作
     */
    private void startWorking() {
        // Resumes only after a run has begun and the list has loaded. Because startScroll reposts
        // runnableRef, the current question is recorded again from its 500 ms delay.
        if(infos.size() > 0 && isstart){
            is_scroll = true;
            startScroll();
        }
    }

    /**
     * 暂停工作
     */
    private void pauseWorking() {
        // The pause text is shown only if the status view is visible; the timers are cancelled
        // either way.
        if (isstart) {
            if (tv_status.getVisibility() == View.VISIBLE) {
                tv_status.setText("暂停...");
            }
            is_scroll = false;
            stopScroll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while a dialog is open, because the dialog's buttons call startWorking
        // themselves.
        if (isstart && !isShowDialog) {
            startWorking();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseWorking();
    }


    @Override
    public void onBackPressed() {
        // The flag is set before pausing so onResume will not restart work behind the dialog.
        // Confirming ends the practice and cancelling resumes the current question.
        isShowDialog = true;
        pauseWorking();
        Utils.showChoiceDialog(this, "提示", getString(R.string.end_evaluation), null, null,
                new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {
                        isShowDialog = false;
                        endPractice();
                    }
                },

                new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {
                        isShowDialog = false;
                        startWorking();
                    }
                });
    }

    /**
     * 结束练习（用户选择结束练习后的操作）
     */
    private void endPractice() {
        // Closes this screen and then every activity registered with the application.
        finish();
        WannyApplication.clearActivity();
    }

    //**********************  权限申请回调 ******************************
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher calls initView only if every permission was granted. Each denied
        // permission then shows its own message and finishes the activity.
        EvaluationReadAloudActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // 进行无权限设置
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                    noRecordPermission();
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    noExternalStoragePermission();
                }
            }
        }
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void noRecordPermission() {
        ToastUtil.show(this, getString(R.string.open_record_permission));
        finish();
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void noExternalStoragePermission() {
        ToastUtil.show(this, getString(R.string.open_sd_permission));
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code with an OK result. It clears stored scores and resets the
        // list, the record view, position and the flags so the same questions can be taken again
        // from the first; isstart is left unchanged.
        if (resultCode == RESULT_OK) {
            if (backDialog != null) {
                backDialog.dismiss();
            }
            // 删除数据库信息
            DaoHelper.getInstance().deleteAll(ScoreInfo.class);
            isShowDialog = false;
            listView.setSelection(0);
            if (recordView != null) {
                recordView.toFinishedState();
            }
            if (tv_status != null) {
                tv_status.setText(" ");
            }
            position = 0;
            is_distroy = false;
            is_scroll = true;
        }
    }

    //********************  相关按钮事件  ********************
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Work pauses on every click. The chosen speed takes effect at the next startScroll,
            // translation mode 0 or 1 is applied to the adapter, and work then resumes; values
            // outside those ranges leave the settings unchanged.
            pauseWorking();
            switch (v.getId()) {
                case R.id.menu_img:
                    isShowDialog = true;
                    new ReadAloudDialog(EvaluationReadAloudActivity.this, new ReadAloudDialog.ReadAloudDialogUser() {
                        @Override
                        public void onResult(int speed, int translate, int type) {
                            switch (speed) {
                                case 1:
                                    speed_type = 1;
                                    break;
                                case 2:
                                    speed_type = 2;
                                    break;
                                case 3:
                                    speed_type = 3;
                                    break;
                            }
                            switch (translate) {
                                case 0:
                                    if (adapter != null) {
                                        adapter.setDisplay(0);
                                        adapter.notifyDataSetChanged();
                                    }
                                    break;
                                case 1:
                                    if (adapter != null) {
                                        adapter.setDisplay(1);
                                        adapter.notifyDataSetChanged();
                                    }
                                    break;
                            }
                            isShowDialog = false;
                            startWorking();
                        }
                    }, R.style.DialogTheme).show();
                    break;
            }
        }
    };

}
