/*
 * A TimerTask that hands each run to a Handler, so the list scroll and the end of one recording
 * happen on the Handler's thread rather than the timer thread.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

import java.util.TimerTask;

public class EvaluationTimeTaskScroll extends TimerTask {

    private long old_time_difference;
    private ListView listView;
    private int height;
    private boolean is_scroll = true;
    private EvaluationReadAloudRecordView mRecordView;

    public EvaluationTimeTaskScroll(ListView listView, EvaluationReadAloudRecordView recordView, int height, boolean is_scroll){
        this.listView = listView;
        this.height = height;
        this.mRecordView = recordView;
        this.is_scroll = is_scroll;
    }

    @Override
    public void run() {
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }
    /**
     * Created with no Looper argument while the task is built, so the task must be constructed on
     * a thread that has a Looper, normally the UI thread, where messages are then handled.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (is_scroll){
                // When scrolling is on, moves the list by height plus one pixel over 500 ms; the
                // recording is finished either way.
                listView.smoothScrollBy(height + 1,500);
            }
            mRecordView.finishOneRecord();
            old_time_difference = SharedPreferencesUtil.getLong("read_aloud_read_timer", 0);
        }
    };
}
