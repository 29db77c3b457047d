/*
 * Defines a Parcelable record of one multiple-choice item: a message, three voice strings, an
 * image string, a Chinese hint, whether the item is right, and the right answer. It can be passed
 * between Android components in a Bundle or Intent. writeToParcel flattens the fields, and the
 * protected Parcel constructor reached through CREATOR rebuilds them. Both must handle the same
 * fields in the same order.
 */
package com.dravelor.wannysenglish.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MultipleModel implements Parcelable {

    private String message;
    private String voiceFast;
    private String voiceMiddle;
    private String voiceSlow;
    private String img;
    private String chinese_hint;
    private boolean isRight;
    private String rightAnswer;

    public MultipleModel() {
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field on only one side shifts every later read onto the wrong value.
     */
    protected MultipleModel(Parcel in) {
        message = in.readString();
        voiceFast = in.readString();
        voiceMiddle = in.readString();
        voiceSlow = in.readString();
        img = in.readString();
        chinese_hint = in.readString();
        // Parcel has no boolean reader here, so the flag travels as a byte: 1 becomes true, and 0
        // or any other value maps by "!= 0" (for example 0 gives false).
        isRight = in.readByte() != 0;
        rightAnswer = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field to recreate
     * instances and typed arrays when unparceling.
     */
    public static final Creator<MultipleModel> CREATOR = new Creator<MultipleModel>() {
        @Override
        public MultipleModel createFromParcel(Parcel in) {
            return new MultipleModel(in);
        }

        @Override
        public MultipleModel[] newArray(int size) {
            return new MultipleModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(voiceFast);
        dest.writeString(voiceMiddle);
        dest.writeString(voiceSlow);
        dest.writeString(img);
        dest.writeString(chinese_hint);
        // Encodes the boolean as 1 or 0 so the constructor's "!= 0" check restores it.
        dest.writeByte((byte) (isRight ? 1 : 0));
        dest.writeString(rightAnswer);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVoiceFast() {
        return voiceFast;
    }

    public void setVoiceFast(String voiceFast) {
        this.voiceFast = voiceFast;
    }

    public String getVoiceMiddle() {
        return voiceMiddle;
    }

    public void setVoiceMiddle(String voiceMiddle) {
        this.voiceMiddle = voiceMiddle;
    }

    public String getVoiceSlow() {
        return voiceSlow;
    }

    public void setVoiceSlow(String voiceSlow) {
        this.voiceSlow = voiceSlow;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getChinese_hint() {
        return chinese_hint;
    }

    public void setChinese_hint(String chinese_hint) {
        this.chinese_hint = chinese_hint;
    }

    public boolean isRight() {
        return isRight;
    }

    /**
     * Backs the isRight flag; the getter is isRight() rather than getIsRight.
     */
    public void setRight(boolean right) {
        isRight = right;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}
