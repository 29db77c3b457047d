/*
 * Stand-in of iFlytek's speech recogniser (not served; a cloud service and a microphone). There is
 * no microphone here: what the user says is handed over as text through say(...), by the start
 * command and the tests. A listening session that is handed text answers it as the cloud does, in
 * the JSON the app parses ({"sn":1,"ls":true,"ws":[{"cw":[{"w":"hello"}]},...]}, one word per ws
 * entry), once the end-of-speech silence (vad_eos) has passed or the session is stopped. A session
 * handed nothing ends with the no-speech error after vad_bos, or when it is stopped. The recording
 * written to asr_audio_path is silence, as long as the session. Callbacks run on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {

    private static final int RATE = 16000;
    /** The session holding the microphone. */
    private static SpeechRecognizer active;
    /** Said while nothing listened: the next session hears it. */
    private static String handed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private boolean listening;
    private Object session;
    private long startedAt;
    private String heard;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return recognizer;
    }

    /**
     * What the user says: the session listening now hears it, or else the next one that starts.
     */
    public static void say(String text) {
        if (active != null && active.listening && active.heard == null) {
            active.hear(text);
        } else {
            handed = text;
        }
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        if (active != null && active.listening) {
            active.cancel();
        }
        active = this;
        this.listener = listener;
        listening = true;
        session = new Object();
        startedAt = SystemClock.uptimeMillis();
        heard = null;
        final RecognizerListener l = listener;
        post(0, new Runnable() {
            @Override
            public void run() {
                l.onBeginOfSpeech();
            }
        });
        if (handed != null) {
            String text = handed;
            handed = null;
            hear(text);
        } else {
            final Object s = session;
            post(Math.min(number(SpeechConstant.VAD_BOS, 5000), number(SpeechConstant.KEY_SPEECH_TIMEOUT, 60000)), new Runnable() {
                @Override
                public void run() {
                    if (listening && session == s && heard == null) {
                        finish();
                    }
                }
            });
        }
        return ErrorCode.SUCCESS;
    }

    /** Stops recording; the session then answers what it heard. */
    public void stopListening() {
        if (listening) {
            finish();
        }
    }

    /** Ends the session with no answer at all. */
    public void cancel() {
        listening = false;
        handler.removeCallbacksAndMessages(session);
        if (active == this) {
            active = null;
        }
    }

    public boolean isListening() {
        return listening;
    }

    private void hear(String text) {
        heard = text;
        final RecognizerListener l = listener;
        final Object s = session;
        final int volume = Math.min(30, text.trim().length());
        post(0, new Runnable() {
            @Override
            public void run() {
                l.onVolumeChanged(volume, new byte[0]);
            }
        });
        post(number(SpeechConstant.VAD_EOS, 1000), new Runnable() {
            @Override
            public void run() {
                if (listening && session == s) {
                    l.onEndOfSpeech();
                    stopListening();
                }
            }
        });
    }

    private void finish() {
        listening = false;
        if (active == this) {
            active = null;
        }
        writeRecording(SystemClock.uptimeMillis() - startedAt);
        final RecognizerListener l = listener;
        if (heard == null || heard.trim().isEmpty()) {
            post(0, new Runnable() {
                @Override
                public void run() {
                    l.onError(new SpeechError(ErrorCode.NO_SPEECH, "你好像没说话哦"));
                }
            });
        } else {
            final String json = result(heard);
            post(0, new Runnable() {
                @Override
                public void run() {
                    l.onResult(new RecognizerResult(json), true);
                }
            });
        }
    }

    private String result(String text) {
        try {
            JSONArray ws = new JSONArray();
            for (String word : text.trim().split("\\s+")) {
                if ("0".equals(params.get(SpeechConstant.ASR_PTT))) {
                    word = word.replaceAll("[\\p{Punct}&&[^'-]]", "");
                }
                if (!word.isEmpty()) {
                    JSONArray cw = new JSONArray().put(new JSONObject().put("w", word).put("sc", 0));
                    ws.put(new JSONObject().put("cw", cw));
                }
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The microphone heard nothing: a silent 16 kHz mono WAV as long as the session. */
    private void writeRecording(long millis) {
        String path = params.get(SpeechConstant.ASR_AUDIO_PATH);
        if (path == null) {
            return;
        }
        int samples = (int) Math.max(0, Math.min(millis, number(SpeechConstant.KEY_SPEECH_TIMEOUT, 60000))) * RATE / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        } catch (IOException e) {
            // no place to keep the recording: the session still answers
        }
    }

    private int number(String key, int def) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void post(long delay, Runnable r) {
        handler.postAtTime(r, session, SystemClock.uptimeMillis() + delay);
    }
}
