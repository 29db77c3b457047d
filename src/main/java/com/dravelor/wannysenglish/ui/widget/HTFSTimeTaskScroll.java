/*
 * Timer task that, on each run, scrolls a list by one item height and starts recording for the
 * next question through HTFSRecordView. run executes on the timer's thread and only posts a
 * message; the Handler does the view work on the looper of the thread that built this task.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TimerTask;

/**
 * 自动滚屏功能
 */

public class HTFSTimeTaskScroll extends TimerTask {
    private ListView listView;
    private int height;
    private int scroll_num =0;
    Context mcontext;
    private HTFSRecordView mRecordView;
    private TextView tv_status;

    public HTFSTimeTaskScroll(Context context, ListView listView, HTFSRecordView mRecordView, TextView tv_status,int height,boolean music_status) {
        this.listView = listView;
        this.mcontext = context;
        this.height = height;
        this.mRecordView = mRecordView;
        this.tv_status = tv_status;
        // When music_status is true, numbering resumes from the record view's counter; otherwise
        // it starts at 0, so the first file is record_htfs_1.wav.
        if (music_status){
            scroll_num = mRecordView.getQuestion_num();
        }
    }

    @Override
    public void run() {
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            listView.smoothScrollBy(height+1, 1000);
            // With a counter of 4, this run names the file record_htfs_5.wav and stores 5 back in
            // the record view.
            scroll_num = scroll_num+1;
            mRecordView.setFileName("record_htfs_"+scroll_num+".wav");
            mRecordView.saveQuestion_num(scroll_num);
            mRecordView.startRecord();
            tv_status.setText("开始录音。。。");
        }
    };
}
