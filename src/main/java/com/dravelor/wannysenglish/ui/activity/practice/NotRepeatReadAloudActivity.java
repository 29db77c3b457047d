/*
 * Runs a timed read-aloud drill. Once the record and storage permissions are granted, initView
 * loads a question list from the server into a list the user cannot scroll. When the record view
 * reports startRecord, startScroll posts runnableRef, which records the current question and arms
 * a Timer for that question's read time; the record view then calls finishOneRecord, which
 * advances position and starts the next cycle. Each recognition result is checked on the server
 * and its score stored locally, and finishRecord opens the score screen. The menu, the back key
 * and onPause all pause the cycle.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup;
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
import com.dravelor.wannysenglish.ui.adapter.ListAdapter;
import com.dravelor.wannysenglish.ui.widget.NotRepeatTimeTaskScroll;
import com.dravelor.wannysenglish.ui.widget.ReadAloudDialog;
import com.dravelor.wannysenglish.ui.widget.ReadAloudRecordView;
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

/**
 * Implements RecordListener so the record view drives the session: startRecord begins it,
 * finishOneRecord advances it, recognizeFinish returns recognized text and finishRecord ends it.
 */
@RuntimePermissions
public class NotRepeatReadAloudActivity extends BaseActivity implements ReadAloudRecordView.RecordListener {

    @BindView(R.id.listView1)
    ListView listView;
    @BindView(R.id.read_aloud_record_view)
    ReadAloudRecordView recordView;
    @BindView(R.id.menu_img)
    ImageView menu_img;
    @BindView(R.id.tv_index)
    TextView tv_index;
    @BindView(R.id.tv_status)
    TextView tv_status;

    private ListAdapter adapter;
    private ArrayList<QuestionInfo> infos = new ArrayList<>();

    /**
     * Number of loaded questions; position+1 equal to it marks the last question.
     */
    private int scroll_total_num = 0;
    /**
     * Milliseconds the timer waits per question: 7000 until questions load, then taken from the
     * question's fast, middle or slow time in seconds, so "2.5" gives 2500.
     */
    private int read_aloud_speed = 7*1000;
    private int height,ztl_height,item_height;
    /**
     * True from startRecord until finishRecord; pauseWorking and startWorking do nothing while it
     * is false.
     */
    private boolean isstart = false;
    /**
     * 1, 2 or 3 selects the fast, middle or slow time of the current question in startScroll.
     */
    private int speed_type = 2;
    /**
     * Index into infos of the question being read; also the number in its record file name.
     */
    private int position = 0;

    /**
     * Handed by value to each NotRepeatTimeTaskScroll when it is created, so later changes do not
     * reach a task already scheduled; cleared for the last question and while paused.
     */
    private boolean is_scroll = true;
    /**
     * Set once the round has ended (finishRecord or onDestroy); it keeps finishOneRecord from
     * starting another cycle and finishRecord from opening the score screen twice.
     */
    private boolean is_distroy = false;
    /**
     * True while the menu or back dialog is open, so onResume does not restart the cycle behind
     * it.
     */
    private boolean isShowDialog = false;

    private String chapters,rid;

    private Dialog backDialog;
    private Timer timer;

    /**
     * Created with the main looper, so runnableRef runs on the UI thread and can touch the views.
     */
    private Handler handler = new Handler();
    private Runnable runnableRef = new Runnable() {
        @Override
        public void run() {
            tv_status.setText("录音中...");
            // The file name and question number saved here tie this recording and its later
            // recognition result to this position.
            recordView.setFileName("record_" + position + ".wav");
            recordView.saveQuestion_num(position);
            recordView.startRecord(2);
            isstart = true;
            
            // For every question but the last, a scroll task fires after read_aloud_speed; for the
            // last one the timer ends the record and sets the end time instead.
            if ((position+1) != scroll_total_num) {
                timer = new Timer();
                timer.purge();
                timer.schedule(new NotRepeatTimeTaskScroll(listView,recordView,item_height,is_scroll), read_aloud_speed);
            } else {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on the Timer's own thread, so the record view is updated
                        // on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recordView.finishOneRecord();
                                recordView.setEndtime();
                            }
                        });
                    }
                },read_aloud_speed);
            }
        }
    };

    /**
     * Grade ids from the intent, sent with the question request and passed on to the score screen.
     */
    private ArrayList<String> mGradeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_repeat_read_aloud);
        ButterKnife.bind(this);

        WannyApplication.addActivity(this);
        // Resets the stored read timer and deletes all saved ScoreInfo rows, so each session
        // starts with no elapsed time and no scores.
        SharedPreferencesUtil.saveLong("read_aloud_read_timer", 0);
        DaoHelper.getInstance().deleteAll(ScoreInfo.class);

        // Calls initView at once if both permissions are held, otherwise after
        // onRequestPermissionsResult reports them granted.
        NotRepeatReadAloudActivityPermissionsDispatcher.initViewWithCheck(this);

    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void initView(){
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();
        Rect rectangle = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        ztl_height = rectangle.top;

        chapters = getIntent().getStringExtra("chapters");
        // 获取岁数类型
        mGradeId = getIntent().getStringArrayListExtra("range_id");
        recordView.setRecordListener(this);
        menu_img.setOnClickListener(listener);
        // Row height is a seventh of the height left after the frame top and 50dp, times 4/3 in
        // integer steps; with 1920 high, 60 top and 150 px for 50dp: 1710/7=244, 244*4/3=325.
        item_height = ((height - ztl_height - DisplayUtil.dip2px(this, 50)) / 7) * 4 / 3;

        // Blank rows one item high above and below the questions, so the first and last question
        // can each sit in the second visible row that onScroll highlights.
        View view_head = new View(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, item_height);
        view_head.setLayoutParams(layoutParams);
        View view_foot = new View(this);
        AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, item_height);
        view_foot.setLayoutParams(layoutParams2);
        listView.addHeaderView(view_head);
        listView.addFooterView(view_foot);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int first_position = absListView.getFirstVisiblePosition();
                int last_position = absListView.getLastVisiblePosition();
                int visibleCount = last_position - first_position;

                // the second visible row is the current one and gets highlighted
                for(int i=0;i<last_position - first_position;i++){
                    View childAt = absListView.getChildAt(i);
                    if (childAt != null) {
                        TextView myTv = (TextView) childAt.findViewById(R.id.textView2);
                        TextView translate = (TextView) childAt.findViewById(R.id.translate);
                        if(i == 1){
                            if (myTv != null) {
                                myTv.setTextColor(Color.parseColor("#000000"));
                                translate.setTextColor(Color.parseColor("#000000"));
                                myTv.setTextSize(20);
                                translate.setTextSize(20);
                            }
                        }else{
                            if (myTv != null) {
                                myTv.setTextColor(Color.parseColor("#cdcdcd"));
                                translate.setTextColor(Color.parseColor("#cdcdcd"));
                                myTv.setTextSize(18);
                                translate.setTextSize(18);
                            }
                        }
                    }
                }

                // Row 0 is the header, so firstVisibleItem+1 is the 1-based number of the question
                // in the second row, and subtracting 2 drops header and footer; 10 questions give
                // 12 items and "1/10" at the top.
                tv_index.setText((firstVisibleItem+1)+"/"+(totalItemCount-2));
            }
        });

        // consume all touches so the user cannot scroll the list manually
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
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

        getQuestionWithListener();
    }

    /**
     * Any click pauses the cycle first; the dialog's result handler restarts it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            pauseWorking();

            switch (view.getId()) {
                case R.id.menu_img:
                    isShowDialog = true;
                    new ReadAloudDialog(NotRepeatReadAloudActivity.this, new ReadAloudDialog.ReadAloudDialogUser() {
                        @Override
                        public void onResult(int speed, int translate, int type) {
                            // Values outside 1 to 3 leave speed_type unchanged; the new speed
                            // takes effect when startScroll next computes the delay.
                            switch (speed){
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
                            // The adapter is null until questions have loaded, so only then is the
                            // display mode changed and the rows redrawn.
                            switch (translate){
                                case 0:
                                    if(adapter != null) {
                                        adapter.setDisplay(0);
                                        adapter.notifyDataSetChanged();
                                    }
                                    break;
                                case 1:
                                    if(adapter != null) {
                                        adapter.setDisplay(1);
                                        adapter.notifyDataSetChanged();
                                    }
                                    break;
                            }
                            isShowDialog = false;
                            startWorking();
                        }
                    },R.style.DialogTheme).show();
                    break;
            }
        }
    };

    /**
     * Prepares one cycle for the current position: flags the last question as not scrolling,
     * derives the delay from that question's time for speed_type, and posts runnableRef after 500
     * ms, removing any earlier post so only one is pending. Float.parseFloat throws on a time
     * string that is not a number.
     */
    public void startScroll(){
        if((position+1)==scroll_total_num){
            is_scroll = false;
        }

        if(speed_type == 1){
            read_aloud_speed = (int) (Float.parseFloat(infos.get(position).getFast_time())*1000);
        }else if(speed_type == 2){
            read_aloud_speed = (int) (Float.parseFloat(infos.get(position).getMiddle_time())*1000);
        }else if(speed_type == 3){
            read_aloud_speed = (int) (Float.parseFloat(infos.get(position).getSlow_time())*1000);
        }

        handler.removeCallbacks(runnableRef);
        tv_status.setText("");
        handler.postDelayed(runnableRef, 500);
    }

    /**
     * Cancelling the timer drops its pending scroll or end task; a null timer is tolerated, so
     * repeated calls are harmless.
     */
    public void stopScroll(){
        if(timer!=null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacks(runnableRef);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marking the round ended stops any later finishOneRecord callback from starting a new
        // cycle.
        is_distroy = true;
        stopScroll();
        if(recordView != null){
            recordView.stopTime();
        }
    }

    /**
     * A failed request, a null body, null data or a zero count shows a toast and closes the
     * screen; otherwise the list, rid, total and adapter are set up.
     */
    public void getQuestionWithListener(){
        getQuestion(new HttpClient.OnRequestListener<GetQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(NotRepeatReadAloudActivity.this, msg);
                finish();
            }

            @Override
            public void onRequestSuccess(GetQuestionReceive entity) {
                dismissLoading();
                if(entity==null){
                    ToastUtil.show(NotRepeatReadAloudActivity.this,"未获取到题目");
                    finish();
                }else{
                    GetQuestionReceive.GetQuestionReceiveData data = entity.getData();

                    if(data==null){
                        ToastUtil.show(NotRepeatReadAloudActivity.this,"未获取到题目");
                        finish();
                    }else if(data.getCount() == 0){
                        ToastUtil.show(NotRepeatReadAloudActivity.this,"未获取到题目");
                        finish();
                    }else {
                        infos = data.getList();
                        rid = data.getRid();
                        scroll_total_num = infos.size();

                        adapter = new ListAdapter(NotRepeatReadAloudActivity.this, infos, item_height);
                        listView.setAdapter(adapter);

                        // The stored speed preference, default 2, picks the first question's time;
                        // values outside 1 to 3 keep speed_type 2 and the 7000 ms default.
                        int speed = SharedPreferencesUtil.getInt("read_aloud_speed", 2);
                        if(speed == 1){
                            speed_type = 1;
                            read_aloud_speed = (int) (Float.parseFloat(infos.get(0).getFast_time())*1000);
                        }else if(speed == 2){
                            speed_type = 2;
                            read_aloud_speed = (int) (Float.parseFloat(infos.get(0).getMiddle_time())*1000);
                        }

                        if(speed == 3){
                            speed_type = 3;
                            read_aloud_speed = (int) (Float.parseFloat(infos.get(0).getSlow_time())*1000);
                        }
                    }
                }
            }
        });
    }

    public void getQuestion(HttpClient.OnRequestListener<GetQuestionReceive> listener){
        BaseSend<GetQuestionSend.GetQuestionSendData> send = new GetQuestionSend(this);
        GetQuestionSend.GetQuestionSendData sendData = new GetQuestionSend.GetQuestionSendData();
        // 3:去重读  1：其他朗读任务
        sendData.setType("3");
        // 随机方式  1：随机  2：顺序
        sendData.setWay("1");
        sendData.setSpeed("2");
        // 任务章节
        sendData.setChapters(chapters);
        // 选择岁数  []
        sendData.setGrade(mGradeId);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, GetQuestionReceive.class,listener);
    }

    @Override
    public void startRecord() {
        // Ignored until questions have loaded; clears the ended flag so a new round can run.
        if(infos.size()>0) {
            is_distroy = false;
            isstart = true;
            is_scroll = true;
            startScroll();
        }
    }

    @Override
    public void finishRecord() {
        // Guarded so the score screen opens once per round; onActivityResult clears the flag
        // again.
        if(!is_distroy) {
            stopScroll();
            recordView.stopTime();
            is_distroy = true;
            isstart = false;
            is_scroll = false;

            // onActivityResult checks only the result code, not request code 100.
            Intent intent = new Intent(this, ReadAloudScoreActivity.class);
            intent.putExtra("type",2);
            intent.putStringArrayListExtra("range_id",mGradeId);
            intent.putParcelableArrayListExtra("data",infos);
            intent.putExtra("rid",rid);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void finishOneRecord() {
        // The finished question's timer and pending runnable are stopped before moving on.
        stopScroll();

        if(!is_distroy) {
            // After the last question the list wraps to the first and scrolling is allowed again;
            // with 5 questions, position 4 becomes 0.
            if((position+1)==scroll_total_num){
                position = 0;
                listView.setSelection(0);
                is_scroll = true;
            }else{
                position = position + 1;
            }
            // A new cycle starts only while the stored read timer is below 180000; otherwise the
            // cycle stops here.
            if(SharedPreferencesUtil.getLong("read_aloud_read_timer",0)<180000) {
                startScroll();
            }
        }
    }

    @Override
    public void recognizeFinish(String text) {
        // Uses the question number saved when that recording began, not the current position,
        // which may already have moved on.
        int postion = recordView.getQuestion_num();
        Log.e("postion",postion+"");
        checkAnswer(text,infos.get(postion).getId());
    }

    @Override
    public void recognizeError(String s) {

    }

    /**
     * Sends the recognized text for one question in round rid; on success the score, truncated to
     * int, is saved as a ScoreInfo keyed by the question id. A failure only shows a toast and
     * saves nothing.
     */
    private void checkAnswer(String text,String id){
        CheckReadAloudQuestionSend send = new CheckReadAloudQuestionSend(this);
        CheckReadAloudQuestionSend.CheckReadAloudQuestionSendData sendData = new CheckReadAloudQuestionSend.CheckReadAloudQuestionSendData();
        sendData.setType("2");
        sendData.setId(id);
        sendData.setRid(rid);
        sendData.setAnswer(text);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, CheckQuestionReceive.class, new HttpClient.OnRequestListener<CheckQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(NotRepeatReadAloudActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(CheckQuestionReceive entity) {

                if (entity != null && entity.getData() != null) {
                    CheckQuestionReceive.QuestionAnswerData data = entity.getData();
                    String r_type = String.valueOf(data.getR_type());

                    ScoreInfo scoreInfo = new ScoreInfo();
                    scoreInfo.setScore((int)data.getScore());
                    scoreInfo.setScore_id(id);
                    DaoHelper.getInstance().save(scoreInfo);
                }
            }
        });
    }


    /**
     * Continues from the current position and restarts the record view's time; does nothing before
     * questions load or before recording has started.
     */
    private void startWorking() {
        if (infos.size() > 0) {
            if (isstart) {
                is_scroll = true;
                startScroll();
                if (recordView != null) {
                    recordView.startTime();
                }
            }
        }
    }

    /**
     * Keeps position, so a later startWorking repeats the interrupted question from its start.
     */
    private void pauseWorking() {
        if (isstart) {
            if(tv_status.getVisibility()==View.VISIBLE) {
                tv_status.setText("暂停...");
            }

            is_scroll = false;
            stopScroll();
            if(recordView != null) {
                recordView.stopTime();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While a dialog is open it is left to the dialog's own handler to restart the cycle.
        if(isstart && !isShowDialog) {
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

        // Pauses behind a confirm dialog: confirming ends the practice, cancelling resumes.
        isShowDialog = true;
        pauseWorking();
        Utils.showChoiceDialog(this, "提示", getString(R.string.end_read_aloud_tip), null, null,
                new Utils.DialogClickInterface() {

                    @Override
                    public void onClick() {
                        isShowDialog = false;
                        endPractice();
                    }
                }, new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {
                        isShowDialog = false;
                        startWorking();
                    }
                });
    }

    /**
     * Finishes this screen, then clears the application's tracked activities.
     */
    private void endPractice(){
        finish();
        WannyApplication.clearActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NotRepeatReadAloudActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Any denied permission also closes the screen through the matching handler.
        for (int i = 0; i < permissions.length; i++) {
            if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                    noRecordPermission();
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    noExternalStoragePermission();
                }
            }
        }
    }

    /**
     * Both handlers show a toast asking for the permission and close the screen, since initView
     * never runs without it.
     */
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

        // A successful return from the score screen resets the round: saved scores cleared, list
        // at the top, position 0, flags cleared. isstart stays false, so the new round waits for
        // the record view's startRecord.
        if(resultCode == Activity.RESULT_OK) {
            if (backDialog != null) {
                backDialog.dismiss();
            }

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
}
