/*
 * Wraps an iFlytek SpeechRecognizer for US English dictation that also saves the captured audio as
 * WAV. startRecognize clears earlier results, applies the parameters, including the caller's
 * speech timeout and save path, and then starts listening with the RecognizerListener set
 * beforehand. That listener is expected to pass each RecognizerResult to getResultText, which
 * merges segments by their sn field and returns the whole text recognised so far.
 */
package com.dravelor.wannysenglish.controller.record;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.sunflower.FlowerCollector;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IatManager {
    private static final String TAG = "IatManager";
    private Context context;
    private String mEngineType = "cloud";// 引擎类型
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String fileName;
    private String filePath;
    private RecognizerListener recognizerListener;

    public IatManager(Context context) {
        this.context = context;
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
    }

    private String getFileName() {
        if (TextUtils.isEmpty(fileName)) {
            return "iat.wav";
        }
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        // Audio is saved in the msc folder of the external cache dir; with no name set it is
        // always iat.wav, so each session overwrites the last.
        return context.getExternalCacheDir().getAbsolutePath() + "/" + "msc" + "/" + getFileName();
    }

    public void setRecognizerListener(RecognizerListener recognizerListener) {
        this.recognizerListener = recognizerListener;
    }

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
        }
    };

    /**
     * 参数设置
     */
    private void setParam(String timeout) {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, null);
        // 设置网络超时时间
        mIat.setParameter(SpeechConstant.NET_TIMEOUT, "5000");
        // 设置录音超时时间
        mIat.setParameter(SpeechConstant.KEY_SPEECH_TIMEOUT, timeout);
        // 设置从命令开始点到音频开始输入之间的时间间隔
        mIat.setParameter(SpeechConstant.VAD_BOS, "5000");
        // 设置语音结束点到命令音频结束之间的时间间隔
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号，"0"为不返回标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频格式
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // 设置音频保存路径
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, getFilePath());
    }

    /**
     * The timeout string goes straight into the speech-timeout parameter; the listener must be set
     * first to be used for this session.
     */
    public void startRecognize(String timeout) {
        // 移动数据统计分析
        FlowerCollector.onEvent(context, "iat_recognize");
        // Clears results from the previous session so getResultText starts from empty text.
        mIatResults.clear();
        // 设置参数
        setParam(timeout);
        // 开始听写
        ret = mIat.startListening(recognizerListener);
        // On a failed start the code is only logged and listening is stopped; the listener gets no
        // error from this method.
        if (ret != ErrorCode.SUCCESS) {
            Log.d(TAG, "听写失败,错误码：" + ret);
            stopRecognize();
        }
    }

    public void stopRecognize() {
        mIat.stopListening();
    }

    public void cancel() {
        mIat.cancel();
    }

    public boolean isListening() {
        return mIat.isListening();
    }

    public String getResultText(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A later result with the same sn replaces the earlier text in place; a missing sn gives
        // an empty key, and a JSON failure a null key.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Returns the full concatenation of all segments so far, not only the current one.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        return resultBuffer.toString();

    }

    /**
     * Holds the code returned by the most recent startListening call.
     */
    int ret = 0; // 函数调用返回值

}
