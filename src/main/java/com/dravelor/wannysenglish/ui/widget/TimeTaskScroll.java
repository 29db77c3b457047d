/*
 * Timer task whose run only posts a message to a Handler. The handler then scrolls the list,
 * updates the ReadAloudRecordView and ends the recording once the stored reading time reaches
 * three minutes.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

import java.util.TimerTask;

/**
 * 定时滚动列表并记录朗读进度
 */
public class TimeTaskScroll extends TimerTask {
    private ListView listView;
    private int height;
    private boolean is_scroll = true;
    private ReadAloudRecordView mRecordView;
    public TimeTaskScroll(ListView listView, ReadAloudRecordView recordView, int height, boolean is_scroll){
        this.listView = listView;
        this.height=height;
        this.mRecordView = recordView;
        this.is_scroll=is_scroll;
    }
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this task, so the task
     * has to be created on a thread with a Looper, normally the main thread, where handleMessage
     * then runs.
     */
    private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            if (is_scroll) {
                // Scrolls by one item height plus one pixel over 500 ms.
                listView.smoothScrollBy(height + 1, 500);
            }
            mRecordView.finishOneRecord();
            mRecordView.setEndtime();
            old_time_difference = SharedPreferencesUtil.getLong("read_aloud_read_timer", 0);
            Log.d("yzl","old_time_difference = " + old_time_difference);
            if (old_time_difference >= 180000){ //3分钟
                mRecordView.finishRecord();
            }
        };
    };

    private long old_time_difference;

    @Override
    public void run() {
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }
}
