/*
 * Runs one step of an auto-scrolling read-aloud session. run is called on the Timer thread and
 * only posts an empty message. The scrolling and recording work in handleMessage therefore runs on
 * the thread whose Looper the Handler took when this task was constructed, and that must be the UI
 * thread.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

import java.util.TimerTask;

// 不重复执行的定时器任务
public class NotRepeatTimeTaskScroll extends TimerTask {

    private ListView listView; // 滑动的ListView对象

    private int height; //每次滑动的距离

    private boolean is_scroll = true; // 是否滑动

    private ReadAloudRecordView mRecordView; //录音view

    private long old_time_difference = 0; //已录音的时间

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Scrolls by height + 1 over 500 ms when is_scroll is set; the recording bookkeeping
            // below runs either way.
            if (is_scroll)
                listView.smoothScrollBy(height + 1, 500);
            // 录音判断逻辑处理
            mRecordView.finishOneRecord(); //当前任务结束
            mRecordView.setEndtime();
            //判断录音时间>=180s 结束录音
            old_time_difference = SharedPreferencesUtil.getLong("read_aloud_read_timer", 0);
            // 180000 ms is 180 s, so a stored total of, for example, 181000 ends the whole
            // recording.
            if (old_time_difference >= 180000) {
                mRecordView.finishRecord();
            }
        }
    };

    public NotRepeatTimeTaskScroll(ListView listView, ReadAloudRecordView mRecordView, int height, boolean is_scroll) {
        this.listView = listView;
        this.height = height;
        this.mRecordView = mRecordView;
        this.is_scroll = is_scroll;
    }

    @Override
    public void run() {
        // 切到主线程处理
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }
}
