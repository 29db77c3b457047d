/*
 * Lists practiced sentences, one per row, each with its average score and two playback buttons.
 * For each row, getView first calls integrationData to fill two scratch fields with the count and
 * sum of that sentence's scores, then reads them to show the average. Tapping either button stops
 * whatever the shared AudioPlayManager is playing, or else starts playback and sets a listener
 * that swaps that row's play icon. One button plays a recording kept under the external cache dir,
 * and the other plays the sentence's fast_voice source.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.entity.QuestionInfo;
import com.dravelor.wannysenglish.entity.ScoreInfo;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

public class ReadAloudPraRecordAdapter extends BaseAdapter {
    private Context context;
    private List<QuestionInfo> sentenceInfos;
    private List<ScoreInfo> scoreInfos;
    /**
     * total_num and total_score are scratch values for a single row. They are overwritten by each
     * integrationData call and are valid only until the next row is drawn.
     */
    private int total_num =0;
    private int total_score = 0;

    private AudioPlayManager audioPlayManager;

    public ReadAloudPraRecordAdapter(Context context, List<ScoreInfo> scoreInfos, List<QuestionInfo> sentenceInfoList) {
        this.context = context;
        // A single AudioPlayManager is shared by all rows, so a tap on any row stops or replaces
        // playback started from another row.
        audioPlayManager = AudioPlayManager.getInstance(this.context);
        this.sentenceInfos = sentenceInfoList;
        this.scoreInfos = scoreInfos;
    }

    @Override
    public int getCount() {
        return sentenceInfos == null ? 0 : sentenceInfos.size();
    }

    @Override
    public QuestionInfo getItem(int position) {
        return (sentenceInfos != null && position < sentenceInfos.size()) ? sentenceInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.read_aloud_practice_record_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder itemHolder = holder;
        // Must run before the score text is set below, because the average reads the values this
        // call just wrote for this position.
        integrationData(position);


        final QuestionInfo sentenceInfo = getItem(position);
        if (sentenceInfo != null) {
            holder.english_sentences_text.setText(sentenceInfo.getProblem());
            holder.chinese_sentences_text.setText(sentenceInfo.getChinese_hint());
            // A sentence with no matching score entries shows 0, which also avoids dividing by
            // zero.
            if (total_num == 0){
                holder.read_aloud_score.setText("0");
            }else {
                // Integer division rounds the average down: scores 80 and 75 give 155 / 2, shown
                // as 77.
                holder.read_aloud_score.setText((total_score/total_num)+"");
            }

            holder.ll_my_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (audioPlayManager.isPlaying()) {
                        audioPlayManager.stopPlayCurVoice();
                    } else {
                        // The recording is looked up by list position, as
                        // msc/record_<position>.wav in the external cache dir, not by sentence id.
                        String voice_str = context.
                                getExternalCacheDir().getAbsolutePath() +
                                "/" + "msc" + "/" + "record_" + position + ".wav";
                        audioPlayManager.startPlayCommon(voice_str);
                        // The listener is set after playback is started, and it replaces any
                        // earlier listener on the shared manager. itemHolder is the holder this
                        // row view had when it was bound.
                        audioPlayManager.setAudioListener(new AudioPlayManager.AudioListener() {
                            @Override
                            public void onAudioStart() {
                                itemHolder.my_voice_img.setImageResource(R.mipmap.play_end_icon);
                            }

                            @Override
                            public void onAudioFinish() {
                                itemHolder.my_voice_img.setImageResource(R.mipmap.play_icon);

                            }

                            @Override
                            public void onAudioError() {
                                ToastUtil.show(context, "没有你的声音哦");
                            }
                        });

                    }
                }
            });

            holder.ll_yuanyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (audioPlayManager.isPlaying()) {
                        audioPlayManager.stopPlayCurVoice();
                    }else {
                        // The original audio comes straight from the sentence's fast_voice value.
                        // An error while playing it shows nothing, unlike the recording button.
                        String voice_str = sentenceInfo.getFast_voice();
                        audioPlayManager.startPlayCommon(voice_str);
                        audioPlayManager.setAudioListener(new AudioPlayManager.AudioListener() {
                            @Override
                            public void onAudioStart() {
                                itemHolder.yuanyin_img.setImageResource(R.mipmap.play_end_icon);
                            }

                            @Override
                            public void onAudioFinish() {
                                itemHolder.yuanyin_img.setImageResource(R.mipmap.play_icon);

                            }

                            @Override
                            public void onAudioError() {
                            }
                        });


                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Scans every score entry and counts those whose score_id equals this sentence's id, adding up
     * their scores. For example, entries scored 90, 60 and 72 for one id leave total_num 3 and
     * total_score 222, which shows as 74.
     */
    private void integrationData(int position){
        int score=0;
        total_num=0;
        total_score=0;
        for (int i=0;i<scoreInfos.size();i++){
            if(sentenceInfos.get(position).getId().equals(scoreInfos.get(i).getScore_id())) {
                score = scoreInfos.get(i).getScore();
                total_num++;
                total_score = total_score + score;
            }
        }
    }

    static class ViewHolder {
        @BindView(R.id.english_sentences_text)
        TextView english_sentences_text;

        @BindView(R.id.chinese_sentences_text)
        TextView chinese_sentences_text;

        @BindView(R.id.ll_my_voice)
        LinearLayout ll_my_voice;
        @BindView(R.id.ll_yuanyin)
        LinearLayout ll_yuanyin;
        @BindView(R.id.read_aloud_score)
        TextView read_aloud_score;
        @BindView(R.id.yuanyin_img)
        ImageView yuanyin_img;
        @BindView(R.id.my_voice_img)
        ImageView my_voice_img;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
