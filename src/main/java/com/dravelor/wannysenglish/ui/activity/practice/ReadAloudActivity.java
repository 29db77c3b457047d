/*
 * Runs a timed read-aloud practice. It fetches a list of sentences from the server, plays each
 * one's audio at the chosen speed, then records the learner reading it while the list steps to the
 * next item. Callbacks from the record view (startRecord, finishOneRecord, finishRecord,
 * recognizeFinish) work with the player's audioListener to drive the loop. startScroll plays the
 * current item, onAudioFinish starts recording and schedules a timer, and finishOneRecord advances
 * position and calls startScroll again. Recognized text is sent for scoring and each score is
 * saved locally as a ScoreInfo. The menu dialog, the back dialog and onPause pause the loop
 * through isPause and the timer, and startWorking resumes it only once playback has started.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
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
import com.dravelor.wannysenglish.ui.widget.ReadAloudDialog;
import com.dravelor.wannysenglish.ui.widget.ReadAloudRecordView;
import com.dravelor.wannysenglish.ui.widget.TimeTaskScroll;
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
 * RuntimePermissions pairs this class with ReadAloudActivityPermissionsDispatcher, which calls
 * initView only when recording and external-storage permission are both granted.
 */
@RuntimePermissions
    public class ReadAloudActivity extends BaseActivity implements ReadAloudRecordView.RecordListener{
    @BindView(R.id.read_aloud_record_view)
    ReadAloudRecordView recordView;
    @BindView(R.id.listView1)
    ListView listView;
    @BindView(R.id.menu_img)
    ImageView menu_img;
    private ListAdapter adapter;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_index)
    TextView tv_index;
    /**
     * Replaced by the server list on a successful fetch; while it is still empty, startScroll does
     * nothing.
     */
    private ArrayList<QuestionInfo> infos = new ArrayList<>();
    private ArrayList<String> mGradeId;
    private String chapters;
    private String rid;
    /**
     * Item count; position + 1 equal to this marks the last item.
     */
    private int scroll_total_num = 0;
    private int height;
    private int ztl_height;
    private Timer timer;
    /**
     * Milliseconds the recording window lasts for the current item, used as the timer delay in
     * onAudioFinish; 7000 applies only until a speed is read from the data.
     */
    private int read_aloud_speed = 7000;
    private boolean isstart = false;
    /**
     * 1, 2 and 3 select the fast, middle and slow voice and time fields in startScroll.
     */
    private int speed_type = 2;
    /**
     * Index into infos of the item being played or recorded; finishOneRecord wraps it back to 0
     * after the last item.
     */
    private int position = 0;
    /**
     * onAudioFinish starts a recording only while this is true; pauseWorking and finishRecord
     * clear it.
     */
    private boolean is_scroll = true;
    /**
     * True while no session runs. startRecord clears it and finishRecord sets it, so
     * finishOneRecord only advances during a session and finishRecord opens the score screen once
     * per session.
     */
    private boolean is_distroy = true;
    /**
     * Sent to the score screen and incremented on each RESULT_OK return, so it counts the sessions
     * in this visit, starting at 1.
     */
    private int time_value = 1;
    private Dialog backDialog;
    private AudioPlayManager audioPlayManager;
    private int item_height;
    /**
     * While a dialog is open, onResume must not resume; the dialog's own callbacks call
     * startWorking instead.
     */
    private boolean showDialog = false;
    /**
     * Set by pauseWorking; blocks onAudioFinish and finishOneRecord from moving on until
     * startWorking or a RESULT_OK return clears it.
     */
    private boolean isPause = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_aloud);
        ButterKnife.bind(this);
        WannyApplication.addActivity(this);
        // finishOneRecord only starts another item while this stored value is under 180000, so
        // each visit starts the count from zero.
        SharedPreferencesUtil.saveLong("read_aloud_read_timer", 0);
        // Drops scores left from an earlier session, so the score screen sees only this run's
        // results.
        DaoHelper.getInstance().deleteAll(ScoreInfo.class);
        // Runs initView now if both permissions are held; otherwise it runs after the request is
        // granted.
        ReadAloudActivityPermissionsDispatcher.initViewWithCheck(this);
    }
    @NeedsPermission({Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void initView(){
        // The grade ids and chapter from the caller are used for the question request, and the
        // grade ids are forwarded to the score screen.
        mGradeId = getIntent().getStringArrayListExtra("range_id");
        chapters = getIntent().getStringExtra("chapters");
        audioPlayManager = AudioPlayManager.getInstance(this);
        audioPlayManager.setAudioListener(audioListener);
        // 获取屏幕的高度
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();
        Rect rectangle = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the visible frame is the offset of the window content from the screen top,
        // and it is subtracted from the height below.
        ztl_height = rectangle.top;
        recordView.setRecordListener(this);
        menu_img.setOnClickListener(listener);
        // Integer math at each step: with height 1920, top 72 and 50dp = 150px,
        // (1920-72-150)=1698, /7=242, *4=968, /3=322 px per row.
        item_height =(height - ztl_height -DisplayUtil.dip2px(this,50))/7*4/3;
        // A blank header and footer, each one row tall, let the first item sit in the second
        // visible slot, which is the highlighted one, and let the last item reach it too.
        View view_head = new View(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,item_height);
        view_head.setLayoutParams(layoutParams);
        View view_foot = new View(this);
        AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,item_height);
        view_foot.setLayoutParams(layoutParams2);
        listView.addHeaderView(view_head);
        listView.addFooterView(view_foot);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int first_position = absListView.getFirstVisiblePosition();//第一个可见的位置
                int last_position = absListView.getLastVisiblePosition();//最后一个可见的位置
                for(int j =0;j<last_position-first_position;j++){
                    View childAt = absListView.getChildAt(j);
                    if(childAt != null){
                        TextView myTv = (TextView) childAt.findViewById(R.id.textView2);
                        TextView translate = (TextView) childAt.findViewById(R.id.translate);
                        // Index 1 is the second visible child, where the current item sits because
                        // of the header row; it gets black 20sp text and the others get lighter
                        // grey 18sp text.
                        if(j==1){//第二个可见项高亮，其余变暗
                            if(myTv != null){
                                myTv.setTextColor(Color.parseColor("#000000"));
                                translate.setTextColor(Color.parseColor("#000000"));
                                myTv.setTextSize(20);
                                translate.setTextSize(20);
                            }
                        }else{
                            if(myTv != null){
                                myTv.setTextColor(Color.parseColor("#cdcdcd"));
                                translate.setTextColor(Color.parseColor("#cdcdcd"));
                                myTv.setTextSize(18);
                                translate.setTextSize(18);
                            }
                        }
                    }
                }
                // Subtracting 2 removes the header and footer. With 10 items, totalItemCount is
                // 12, so while the header is first visible this shows 1/10 for item 0.
                tv_index.setText((firstVisibleItem+1)+"/"+(totalItemCount-2));
            }
        });
        // 屏蔽列表的手动滑动
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){

                }
                // Returning true consumes every touch, so the list moves only through setSelection
                // and the scroll timer task.
                return true;
            }
        });
        getQuestionWithListener();
    }
    /**
     * Plays the current item's audio at speed_type and marks the session started. With an empty
     * list it does nothing.
     */
    public void startScroll(){
        if(infos.size() != 0){
            if(position + 1 ==scroll_total_num){
                is_scroll = false;
            }
            // If a clip is still playing, this call only stops it and plays nothing new.
            if(audioPlayManager.isPlaying()){
                audioPlayManager.stopPlayCurVoice();
            }else{
                String voice_str = "";
                if(speed_type == 1){
                    voice_str=infos.get(position).getFast_voice();
                    // The time string is read as seconds, so "2.5" gives 2500 ms; a non-numeric
                    // string throws NumberFormatException.
                    read_aloud_speed = (int)(Float.parseFloat(infos.get(position).getFast_time())*1000);
                }else if(speed_type == 2){
                    voice_str=infos.get(position).getMiddle_voice();
                    read_aloud_speed = (int)(Float.parseFloat(infos.get(position).getMiddle_time())*1000);
                }else if(speed_type == 3){
                    voice_str=infos.get(position).getSlow_voice();
                    read_aloud_speed = (int)(Float.parseFloat(infos.get(position).getSlow_time())*1000);
                }
                audioPlayManager.startPlayCommon(voice_str);
                // The player is shared, and the practice records' rows take its listener.
                audioPlayManager.setAudioListener(audioListener);
            }
            // From here on, pauseWorking and startWorking take effect.
            isstart = true;
            is_scroll = true;
        }
    }
    /**
     * Cancels the timer held in the field, which also holds the last-item timer created in
     * onAudioFinish.
     */
    public void stopScroll(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Any failure, a null entity, null data or a count of 0 shows a toast and closes the screen.
     * On success it keeps the list and rid, builds the adapter and takes the starting speed from
     * preferences.
     */
    public void getQuestionWithListener(){
        getQuestion(new HttpClient.OnRequestListener<GetQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(ReadAloudActivity.this,msg);
                finish();
            }

            @Override
            public void onRequestSuccess(GetQuestionReceive entity) {
                dismissLoading();
                if(entity == null){
                    ToastUtil.show(ReadAloudActivity.this,"未获取到题目");
                    finish();
                }else{
                    GetQuestionReceive.GetQuestionReceiveData data = entity.getData();
                    if(data == null){
                        ToastUtil.show(ReadAloudActivity.this,"未获取到题目");
                        finish();
                    }else if(data.getCount() == 0){
                        ToastUtil.show(ReadAloudActivity.this,"未获取到题目");
                        finish();
                    }else{
                        infos = data.getList();
                        rid = data.getRid();
                        scroll_total_num = infos.size();
                        adapter = new ListAdapter(ReadAloudActivity.this,infos,item_height);
                        listView.setAdapter(adapter);
                        // A stored value outside 1 to 3 leaves speed_type at 2 and
                        // read_aloud_speed at 7000.
                        int speed = SharedPreferencesUtil.getInt("read_aloud_speed",2);
                        if(speed==1){
                            speed_type=1;
                            read_aloud_speed = (int)(Float.parseFloat(infos.get(0).getFast_time())*1000);

                        }else if(speed==2){
                            speed_type=2;
                            read_aloud_speed = (int)(Float.parseFloat(infos.get(0).getMiddle_time())*1000);
                        }else if(speed==3){
                            speed_type=3;
                            read_aloud_speed = (int)(Float.parseFloat(infos.get(0).getSlow_time())*1000);
                        }
                    }
                }
            }
        });

    }
    /**
     * Called by the record view when the learner starts. It clears is_distroy so the per-item
     * callbacks act, then plays the item at position.
     */
    @Override
    public void startRecord() {
        is_distroy = false;
        startScroll();
    }
    /**
     * Stops the timer, the clock and any recording, then opens the score screen with request code
     * 100; its RESULT_OK is handled in onActivityResult.
     */
    @Override
    public void finishRecord() {
        if(!is_distroy){
            is_distroy = true;
            isstart = false;
            is_scroll = false;
            stopScroll();
            recordView.stopTime();
            AudioPlayManager.getInstance(ReadAloudActivity.this).stopPlayRecord(false);
            Intent intent = new Intent(ReadAloudActivity.this,ReadAloudScoreActivity.class);
            intent.putStringArrayListExtra("range_id", mGradeId);
            intent.putParcelableArrayListExtra("data",infos);
            intent.putExtra("rid",rid);
            intent.putExtra("type",1);
            intent.putExtra("time_value",time_value);
            startActivityForResult(intent,100);
        }
    }
    /**
     * Called after each item's recording. With 5 items, position 4 wraps to 0 and the list returns
     * to the top; otherwise position advances by one.
     */
    @Override
    public void finishOneRecord() {
        tv_status.setText("");
        stopScroll();
        if(!is_distroy){
            if(!isPause){
                if(position + 1 ==scroll_total_num){
                    position=0;
                    listView.setSelection(0);
                    is_scroll = true;
                }else{
                    position++;
                }
                // 180000 ms is three minutes; once the stored time reaches it, no further item is
                // started.
                if(SharedPreferencesUtil.getLong("read_aloud_read_timer", 0)<180000L){
                    startScroll();
                }
            }
        }
    }

    /**
     * Uses the index saved on the record view when that recording began, so the answer is matched
     * to the recorded item even if position has since moved.
     */
    @Override
    public void recognizeFinish(String result) {
        int postion = recordView.getQuestion_num();
        Log.e("postion",postion+"");
        checkAnswer(result,infos.get(postion).getId());
    }

    @Override
    public void recognizeError(String error) {

    }

    /**
     * Builds a GET request with type, way and speed fixed at "3", "1" and "2", plus the chapter
     * and grade ids taken from the intent.
     */
    public void getQuestion(HttpClient.OnRequestListener<GetQuestionReceive> listener) {
        BaseSend<GetQuestionSend.GetQuestionSendData> send = new GetQuestionSend(this);
        GetQuestionSend.GetQuestionSendData sendData = new GetQuestionSend.GetQuestionSendData();
        sendData.setType("3");
        sendData.setChapters(chapters);
        sendData.setWay("1");
        sendData.setSpeed("2");
        sendData.setGrade(mGradeId);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, GetQuestionReceive.class, listener);
    }
    /**
     * Pauses first, then opens the speed and translation dialog. A new speed takes effect on the
     * next startScroll, which reads the voice and time fields again.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            pauseWorking();
            switch (view.getId()){
                case R.id.menu_img:
                    showDialog = true;
                    new ReadAloudDialog(ReadAloudActivity.this, new ReadAloudDialog.ReadAloudDialogUser() {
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
                                default:
                                    break;
                            }
                            // 0 and 1 set the adapter's display mode; notifyDataSetChanged redraws
                            // the rows with it.
                            switch (translate){
                                case 0:
                                    if(adapter != null){
                                        adapter.setDisplay(0);
                                        adapter.notifyDataSetChanged(); //提示适配器更新
                                    }
                                    break;
                                case 1:
                                    if(adapter != null){
                                        adapter.setDisplay(1);
                                        adapter.notifyDataSetChanged(); //提示适配器更新
                                    }
                                    break;
                                default:
                                    break;
                            }
                            showDialog = false;
                            startWorking();
                        }
                    },R.style.DialogTheme).show();
                    break;
            }
        }
    };
    /**
     * check result
     */
    private void checkAnswer(String answer, final String id) {
        CheckReadAloudQuestionSend send = new CheckReadAloudQuestionSend(this);
        CheckReadAloudQuestionSend.CheckReadAloudQuestionSendData sendData = new CheckReadAloudQuestionSend.CheckReadAloudQuestionSendData();
        sendData.setType("2");
        sendData.setId(id);
        sendData.setRid(rid);
        sendData.setAnswer(answer);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, CheckQuestionReceive.class,
                new HttpClient.OnRequestListener<CheckQuestionReceive>() {
                    @Override
                    public void onRequestFail(String msg) {
                        ToastUtil.show(ReadAloudActivity.this, msg);
                    }
                    @Override
                    public void onRequestSuccess(CheckQuestionReceive entity) {
                        if(entity != null && entity.getData() != null){
                            CheckQuestionReceive.QuestionAnswerData data = entity.getData();
                            data.getR_type();
                            float sor = data.getScore();
                            ScoreInfo info = new ScoreInfo();
                            info.setScore((int)sor);
                            info.setScore_id(id);
                            DaoHelper.getInstance().save(info);
                        }

                    }
                });
    }
    /**
     * Does nothing before the first startScroll. Otherwise it clears the pause, replays the
     * current item from its start and restarts the record view's clock.
     */
    private void startWorking() {
        if (isstart) {
            isPause = false;
            is_scroll = true;
            startScroll();
            if (recordView != null){
                recordView.startTime();
            }
        }
    }

    /**
     * Does nothing before the first startScroll. Otherwise it cancels the pending timer, stops the
     * clock and any recording, and shows the pause text if the status view is visible.
     */
    private void pauseWorking() {
        if (isstart) {
            if(tv_status.getVisibility() == View.VISIBLE){
                tv_status.setText("暂停...");
            }
            isPause = true;
            is_scroll = false;
            stopScroll();
            if (recordView != null){
                recordView.stopTime();
            }
            if (audioPlayManager != null){
                audioPlayManager.stopPlayRecord(false);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a pause that came from onPause; dialogs resume through their own callbacks.
        if(isPause && isstart && !showDialog){
            startWorking();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseWorking();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the session over so late callbacks neither advance nor open the score screen.
        is_distroy = true;
        stopScroll();
        if (recordView != null){
            recordView.stopTime();
        }
        if (audioPlayManager != null){
            audioPlayManager.stopPlayCurVoice();
            audioPlayManager.stopPlayRecord(false);
        }
    }
    @Override
    public void onBackPressed() {
        showDialog = true;
        // Confirming ends the practice; cancelling resumes where it paused.
        pauseWorking();
        backDialog =  Utils.showChoiceDialog2(this, "提示",getString(R.string.end_read_aloud_tip), null, null, new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {
                        showDialog = false;
                        endPractice();
                    }
                }, new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {
                        showDialog = false;
                        startWorking();
                    }
                }
        );
    }

    private void endPractice() {
        finish();
        // Besides finishing this screen, it calls WannyApplication.clearActivity.
        WannyApplication.clearActivity();
    }
    //监听播放器
    AudioPlayManager.AudioListener audioListener = new AudioPlayManager.AudioListener() {
        @Override
        public void onAudioStart() {
            tv_status.setText("播放中...");
            // Playback that starts after the session has stopped is stopped at once.
            if(!isstart){
                audioPlayManager.stopPlayCurVoice();
            }
        }

        @Override
        public void onAudioFinish() {
            if(!isPause){
                if(is_scroll){
                    tv_status.setText("录音中...");
                    recordView.setFileName("record_"+position+".wav");
                    recordView.saveQuestion_num(position);
                    recordView.startRecord(1);
                    if(position+1 !=scroll_total_num){
                        timer = new Timer();
                        timer.purge();
                        timer.schedule(new TimeTaskScroll(listView,recordView,item_height,is_scroll),read_aloud_speed);
                    }else{
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The TimerTask runs on the timer's own thread, so the view calls
                                // are posted to the UI thread.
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
            }
        }

        @Override
        public void onAudioError() {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ReadAloudActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        for(int i =0;i<permissions.length;i++){
            // -1 is PackageManager.PERMISSION_DENIED; each denied permission shows its own toast
            // and finishes the screen.
            if(grantResults[i] == -1){
                if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                    noRecordPermission();
                }else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    noExternalStoragePermission();
                }
            }
        }
    }

    @OnNeverAskAgain(value = {Manifest.permission.RECORD_AUDIO})
    @OnPermissionDenied(value = {Manifest.permission.RECORD_AUDIO})
    void noRecordPermission() {
        ToastUtil.show(this, getString(R.string.open_record_permission));
        finish();
    }
    @OnNeverAskAgain(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    @OnPermissionDenied(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void noExternalStoragePermission() {
        ToastUtil.show(this, getString(R.string.open_sd_permission));
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the score screen readies another session: it clears the saved scores,
        // goes back to the top and the first item, and counts one more session in time_value.
        if(resultCode == Activity.RESULT_OK) {
            if(backDialog != null){
                backDialog.dismiss();
            }
            showDialog = false;
            DaoHelper.getInstance().deleteAll(ScoreInfo.class);
            listView.setSelection(0);
            if(recordView != null){
                recordView.toFinishedState();
                tv_status.setText(" ");
            }
            time_value++;
            isPause = false;
            position = 0;
        }
    }
}
