/*
 * Drives a RecyclerView chat with two row kinds, received questions and sent answers, told apart
 * by whether a model has a right answer. addData appends a model. For a question, and only while a
 * completion listener is set, it also plays the question's voice through the shared
 * AudioPlayManager with this adapter as audio listener. A finish, an error or a failed start then
 * reaches the completion listener through complete(), and the waitingComplete flag lets only the
 * first such signal after each play get through.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.model.MultipleModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Chat list of the continuous practice: the questions received (rightAnswer unset) and the user's
 * answers. With an AudioCompleteListener set, each question added is played at the chosen voice
 * speed and the listener is told when it has played (or has nothing to play).
 */
public class MultipleAdapter extends RecyclerView.Adapter<MultipleAdapter.ViewHolder> implements AudioPlayManager.AudioListener {

    /**
     * These are the view types returned by getItemViewType; they choose the receive or send row
     * layout.
     */
    private static final int TYPE_RECEIVE = 0;
    private static final int TYPE_SEND = 1;

    private Context context;
    private AudioPlayManager audioPlayManager;
    private ArrayList<MultipleModel> data = new ArrayList<>();
    private AudioCompleteListener audioCompleteListener;
    /**
     * The default is 2, the middle-speed voice.
     */
    private int voiceSpeed = 2;
    /**
     * This is true from the start of a play until its first completion signal has been passed on.
     */
    private boolean waitingComplete;

    public MultipleAdapter(Context context, AudioPlayManager audioPlayManager) {
        this.context = context;
        this.audioPlayManager = audioPlayManager;
    }

    public void setAudioCompleteListener(AudioCompleteListener audioCompleteListener) {
        this.audioCompleteListener = audioCompleteListener;
    }

    /**
     * 1 fast, 2 middle, 3 slow; used from the next question played.
     */
    public void setVoiceSpeed(int voiceSpeed) {
        this.voiceSpeed = voiceSpeed;
    }

    public void addData(MultipleModel model) {
        data.add(model);
        notifyItemInserted(data.size() - 1);
        // Answers never start playback, and without a completion listener questions are added
        // silently.
        if (getItemViewType(data.size() - 1) == TYPE_RECEIVE && audioCompleteListener != null) {
            playQuestion(model);
        }
    }

    public void removeLastModel() {
        if (!data.isEmpty()) {
            // After the removal, data.size() equals the removed row's old index: with 5 rows,
            // index 4 is removed and notifyItemRemoved(4) is sent.
            data.remove(data.size() - 1);
            notifyItemRemoved(data.size());
        }
    }

    public ArrayList<MultipleModel> getData() {
        return data;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    private void playQuestion(MultipleModel model) {
        // Speed 1 picks the fast voice, 3 the slow one, and any other value the middle one.
        String voice = voiceSpeed == 1 ? model.getVoiceFast() : voiceSpeed == 3 ? model.getVoiceSlow() : model.getVoiceMiddle();
        // Fallback order when the chosen voice is empty: middle, then fast, then slow. For
        // example, speed 3 with no slow voice plays the middle one, and the result may still be
        // empty when all three are.
        if (TextUtils.isEmpty(voice)) {
            voice = !TextUtils.isEmpty(model.getVoiceMiddle()) ? model.getVoiceMiddle()
                    : !TextUtils.isEmpty(model.getVoiceFast()) ? model.getVoiceFast() : model.getVoiceSlow();
        }
        // Any voice still playing is stopped, and the listener is set again on every play because
        // the manager is shared.
        audioPlayManager.stopPlayCurVoice();
        audioPlayManager.setAudioListener(this);
        // The flag is set before starting, so any finish or error signal from this play is
        // accepted.
        waitingComplete = true;
        // A start that reports failure is treated as an immediate completion, so the listener is
        // not left waiting.
        if (!audioPlayManager.startPlayCommon(voice)) {
            complete();
        }
    }

    private void complete() {
        // The check and reset keep a second signal for the same play from calling onComplete
        // again.
        if (waitingComplete) {
            waitingComplete = false;
            if (audioCompleteListener != null) {
                audioCompleteListener.onComplete();
            }
        }
    }

    @Override
    public void onAudioStart() {
    }

    @Override
    public void onAudioFinish() {
        complete();
    }

    @Override
    public void onAudioError() {
        complete();
    }

    @Override
    public int getItemViewType(int position) {
        // A null right answer marks a received question; anything else is the user's answer.
        return data.get(position).getRightAnswer() == null ? TYPE_RECEIVE : TYPE_SEND;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_RECEIVE ? R.layout.item_multiple_receive : R.layout.item_multiple_send;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MultipleModel model = data.get(position);
        // An empty image URL leaves the head view as it is.
        if (!TextUtils.isEmpty(model.getImg())) {
            ImageLoader.getInstance().displayImage(model.getImg(), holder.ivHead);
        }
        holder.tvMessage.setText(model.getMessage());
        if (getItemViewType(position) == TYPE_RECEIVE) {
            // The hint row is hidden when there is no Chinese hint, but its text is still set.
            holder.tvHint.setVisibility(TextUtils.isEmpty(model.getChinese_hint()) ? View.GONE : View.VISIBLE);
            holder.tvHint.setText(context.getString(R.string.answer_hint, model.getChinese_hint()));
        } else {
            // An answer row shows the "right" string, or the right answer put into the
            // right_answer format.
            holder.tvHint.setText(model.isRight() ? context.getString(R.string.answer_right)
                    : context.getString(R.string.right_answer, model.getRightAnswer()));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvMessage;
        TextView tvHint;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
        }
    }

    /**
     * The completion listener is called once per played question, after the question has played or
     * could not start.
     */
    public interface AudioCompleteListener {
        void onComplete();
    }
}
