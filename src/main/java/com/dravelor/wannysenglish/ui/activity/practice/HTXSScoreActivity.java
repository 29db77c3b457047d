/*
 * Shows the result screen after a topic practice round. It averages the per-item scores passed in
 * the launching intent, requests the result for the record id from the server, and lets the user
 * replay their own recordings one after another. The user can also open the model answer, retry,
 * or move on. Recordings are numbered wav files in the external cache's msc folder, played from
 * index 0 and chained through onAudioFinish up to index total_num - 1. Playback state lives in
 * play_num and isPlayAudio, which the click handler, the audio callbacks and onPause all update.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.GetResultReceive;
import com.dravelor.wannysenglish.http.model.send.GetHTFSResultSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;

public class HTXSScoreActivity extends BaseActivity implements AudioPlayManager.AudioListener {

    @BindView(R.id.htfs_score)
    TextView htfs_score;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.again_practice)
    TextView again_practice;
    @BindView(R.id.all_tiem)
    TextView all_tiem;
    @BindView(R.id.answer_layou)
    LinearLayout answer_layou;

    private ArrayList<String> mGradeId;//分组id
    private int play_num = 0;//当前播放录音的序号
    private boolean isPlayAudio = false;//录音播放按钮是否被按下
    private AudioPlayManager audioPlayManager;
    private Context context;
    /**
     * Replaced in onCreate by the "average" intent extra; each entry is one item's score, summed
     * in average().
     */
    private ArrayList<Integer> scores = new ArrayList<>();
    private int average;
    private ArrayList<String> next_ids = new ArrayList<>();
    private String ht_name;
    @BindView(R.id.iv_user_answer)
    ImageView play_voice;
    /**
     * Number of recorded items from the intent; it bounds how far playback chains and is the
     * divisor of the shown average.
     */
    private int total_num;
    private String rid;
    private String mid;
    private String ht_title;
    private String show_answer;
    private String show_answer_voice;


    /**
     * Rebuilt each time play_num changes, because the file name embeds the recording index.
     */
    String voice_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htxsscore);
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        mGradeId = intent.getStringArrayListExtra("range_id");
        scores = intent.getIntegerArrayListExtra("average");
        total_num = intent.getIntExtra("total_num", 0);
        ht_name = intent.getStringExtra("ht_name");
        next_ids = intent.getStringArrayListExtra("item_ids");

        voice_path = getExternalCacheDir().getAbsolutePath() + "/msc/record_htfs_" + play_num + ".wav";

        tv_title.setText(ht_name);

        audioPlayManager = AudioPlayManager.getInstance(this);

        rid = getIntent().getStringExtra("rid");
        mid = getIntent().getStringExtra("mid");
        ht_title = getIntent().getStringExtra("ht_title");
        show_answer = getIntent().getStringExtra("show_answer");
        show_answer_voice = getIntent().getStringExtra("show_answer_voice");

        // The score on screen comes from the intent scores, so it does not wait for this request's
        // response.
        getResult(rid);

        average();
    }

    @OnClick({R.id.again_practice, R.id.answer_layou, R.id.ll_user_answer, R.id.next_HT})
    public void onViewClicked(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.next_HT:
                // Passes the range ids and item id list with type 1 to HTXSActivity, then finishes
                // so Back does not return to this result screen.
                intent = new Intent(HTXSScoreActivity.this, HTXSActivity.class);
                intent.putStringArrayListExtra("range_id", mGradeId);
                intent.putStringArrayListExtra("item_ids", next_ids);
                intent.putExtra("type", 1);
                intent.putExtra("mid", mid);
                startActivity(intent);
                finish();
                break;
            case R.id.again_practice:
                // Hands RESULT_OK back to the caller and closes; whatever a retry does is left to
                // the activity that started this one.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.answer_layou:
                intent = new Intent(HTXSScoreActivity.this, HTFSAnswerActivity.class);
                intent.putExtra("show_answer", show_answer);
                intent.putExtra("ht_title", ht_title);
                intent.putExtra("show_answer_voice", show_answer_voice);
                intent.putExtra("ht_name", ht_name);
                startActivity(intent);
                break;
            case R.id.ll_user_answer://播放录音
                // Every tap restarts from the first recording, index 0, regardless of where an
                // earlier chain stopped.
                play_num = 0;
                voice_path = getExternalCacheDir().getAbsolutePath() + "/msc/record_htfs_" + play_num + ".wav";
                // Works as a toggle: a tap while the flag is set stops playback and restores the
                // play icon.
                if (isPlayAudio) {
                    isPlayAudio = false;

                    audioPlayManager.stopPlayCurVoice();
                    if (play_voice != null) {
                        play_voice.setImageResource(R.mipmap.play_icon);
                    }
                } else {
                    isPlayAudio = true;
                    // If the shared manager is already playing, this tap only stops that sound and
                    // does not start the recordings.
                    if (audioPlayManager.isPlaying()) {
                        audioPlayManager.stopPlayCurVoice();
                    } else {
                        audioPlayManager.startPlayCommon(voice_path);
                        // The listener registered here drives the icon change and the chaining to
                        // the next file.
                        audioPlayManager.setAudioListener(this);
                    }
                }
                break;
        }
    }

    @Override
    public void onAudioStart() {
        if (play_voice != null) {
            play_voice.setImageResource(R.mipmap.play_end_icon);
        }
    }

    @Override
    public void onAudioFinish() {
        // Chains through the recordings. With total_num 3, finishing index 0 plays 1, finishing 1
        // plays 2, and finishing 2 resets the icon and flag. The chain continues only while
        // isPlayAudio is still true, so a stop tap ends it.
        if (play_num < total_num - 1) {
            play_num++;
            if (isPlayAudio && context != null) {
                voice_path = getExternalCacheDir().getAbsolutePath() + "/msc/record_htfs_" + play_num + ".wav";
                audioPlayManager.startPlayCommon(voice_path);
                audioPlayManager.setAudioListener(this);
            }
        } else {
            isPlayAudio = false;

            audioPlayManager.stopPlayCurVoice();
            if (play_voice != null) {
                play_voice.setImageResource(R.mipmap.play_icon);
            }
        }

    }

    @Override
    public void onAudioError() {
        // Clearing the flag means the next tap starts playback from the first recording instead of
        // stopping.
        isPlayAudio = false;
        if (play_voice != null) {
            play_voice.setImageResource(R.mipmap.play_icon);
        }
        ToastUtil.show(HTXSScoreActivity.this, "数据获取异常，请重试！");
    }

    private void average() {
        int total_score = 0;
        for (int i = 0; i < scores.size(); i++) {
            total_score = total_score + scores.get(i);
        }
        // An empty score list shows 0 without dividing.
        if (scores.size() == 0) {
            htfs_score.setText("0");
        } else {
            // Integer division truncates. Scores 80, 75 and 90 with total_num 3 give 245 / 3 = 81.
            // The divisor is total_num, not scores.size().
            average = total_score / total_num;
            htfs_score.setText(average + "");
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both playback and recording and resets the toggle, so returning to the screen
        // shows the play icon with no chain running.
        if (audioPlayManager != null) {
            audioPlayManager.stopPlayCurVoice();
            audioPlayManager.stopPlayRecord(false);
        }
        isPlayAudio = false;
        if (play_voice != null) {
            play_voice.setImageResource(R.mipmap.play_icon);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayManager != null) {
            audioPlayManager.stopPlayCurVoice();
            audioPlayManager.stopPlayRecord(false);
        }
    }

    /**
     * 点击物理按键返回
     */
    @Override
    public void onBackPressed() {
        // Overrides the default Back so that the earlier activities are cleared along with this
        // one.
        endPractice();
    }

    private void endPractice() {
        //清除前面的Activity
        WannyApplication.clearActivity();
        finish();
    }

    /**
     * 请求话题复述结果
     *
     * @param rid
     */
    public void getResult(String rid) {
        // The loading indicator is dismissed in both callbacks; on success nothing else is done
        // with the response.
        showLoading();
        GetHTFSResultSend send = new GetHTFSResultSend(this);
        GetHTFSResultSend.GetResultSendData data = new GetHTFSResultSend.GetResultSendData();
        data.setRid(rid);
        // The request carries the record id with type "2".
        data.setType("2");
        send.setData(data);
        HttpClient.getInstance(this).doRequestGet(send, GetResultReceive.class, new HttpClient.OnRequestListener<GetResultReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(HTXSScoreActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(GetResultReceive getInfoReceive) {
                dismissLoading();
            }
        });
    }
}
