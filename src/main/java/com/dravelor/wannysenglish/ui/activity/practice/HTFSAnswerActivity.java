/*
 * Shows an answer text with its title and lets the user change the text size and play the answer's
 * audio. onCreate fills the views from intent extras. Clicks step the size of both text views
 * together and toggle playback through AudioPlayManager. The manager's listener callbacks reset
 * isPlayAudio, swap the play icon and close the loading dialog.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.utils.ToastUtil;

public class HTFSAnswerActivity extends BaseActivity implements AudioPlayManager.AudioListener {

    @BindView(R.id.play_img)
    ImageView play_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.answer_title)
    TextView answer_title;
    @BindView(R.id.answer_text)
    TextView answer_text;
    private String ht_name,show_answer,show_answer_voice,ht_title;
    private AudioPlayManager audioPlayManager;
    /**
     * Text size in sp (setTextSize(float) defaults to sp), starting at 18 and kept within 16 to 22
     * by the click handlers.
     */
    int text_size = 18;
    /**
     * True from a play tap until a second tap, finish, error or cancelling the loading dialog; it
     * decides whether the next tap stops or starts playback.
     */
    private boolean isPlayAudio = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htfsanswer);
        ButterKnife.bind(this);
        ht_name  = getIntent().getStringExtra("ht_name");
        tv_title.setText(ht_name);
        audioPlayManager = AudioPlayManager.getInstance(this);
        show_answer  = getIntent().getStringExtra("show_answer");
        show_answer.split(",",1);
        ht_title  = getIntent().getStringExtra("ht_title");
        show_answer_voice  = getIntent().getStringExtra("show_answer_voice");
        answer_title.setText(ht_title);
        answer_text.setText(show_answer);
    }

    @OnClick({R.id.add_voice, R.id.answer_layout, R.id.reduce_voice_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_voice:
                // At 22 only a toast is shown, but the size is still reapplied to both views.
                if (text_size<22){
                    text_size++;
                }else {
                    Toast.makeText(HTFSAnswerActivity.this,"已经加到最大了哦",Toast.LENGTH_SHORT).show();
                }
                answer_text.setTextSize(text_size);
                answer_title.setTextSize(text_size);
                break;
            case R.id.answer_layout:
                // An empty voice path only shows a toast, and no playback starts.
                if (!show_answer_voice.equals("")) {
                    if (isPlayAudio) {
                        isPlayAudio = false;
                        audioPlayManager.stopPlayCurVoice();
                        if (play_img != null)
                            play_img.setImageResource(R.mipmap.write_bofang);
                    } else {
                        isPlayAudio = true;
                        // The listener is set before playback starts so onAudioStart can close the
                        // loading dialog. Cancelling that dialog clears the flag and force-stops
                        // the audio.
                        audioPlayManager.setAudioListener(this);
                        showLoading(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                isPlayAudio = false;
                                audioPlayManager.forceStop();
                            }
                        });
                        audioPlayManager.startPlayCommon(show_answer_voice);
                    }}else Toast.makeText(HTFSAnswerActivity.this,"没有找到音频文件哦",Toast.LENGTH_SHORT).show();
                break;
            case R.id.reduce_voice_ll://减小文字
                // Mirrors the increase step: at 16 only a toast is shown and the size stays put.
                if (text_size>16){
                    text_size--;
                }else {
                    Toast.makeText(HTFSAnswerActivity.this,"已经减到最小了哦",Toast.LENGTH_SHORT).show();
                }
                answer_text.setTextSize(text_size);
                answer_title.setTextSize(text_size);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio when the screen goes to the background.
        audioPlayManager.stopPlayRecord(false);
    }

    @Override
    public void onAudioStart() {
        // Playback has begun, so the loading dialog opened on tap is closed and the icon is
        // switched.
        dismissLoading();
        play_img.setImageResource(R.mipmap.write_end);
    }

    @Override
    public void onAudioFinish() {
        // Resets the flag so the next tap starts playback again, and restores the play icon.
        isPlayAudio = false;
        play_img.setImageResource(R.mipmap.write_bofang);
    }

    @Override
    public void onAudioError() {
        // Clears the flag and loading dialog but leaves the icon unchanged.
        isPlayAudio = false;
        dismissLoading();
        ToastUtil.show(this, "数据获取异常，请重试！");
    }



}
