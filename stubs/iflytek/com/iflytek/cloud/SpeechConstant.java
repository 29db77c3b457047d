/*
 * Stand-in of the iFlytek speech SDK (not served): the names of the recogniser's parameters.
 */
package com.iflytek.cloud;

public class SpeechConstant {
    /** Setting it to null clears every parameter. */
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String NET_TIMEOUT = "net_timeout";
    /** Longest session, in ms. */
    public static final String KEY_SPEECH_TIMEOUT = "speech_timeout";
    /** Silence allowed before speech begins, in ms. */
    public static final String VAD_BOS = "vad_bos";
    /** Silence after speech that ends it, in ms. */
    public static final String VAD_EOS = "vad_eos";
    /** "0": words without punctuation. */
    public static final String ASR_PTT = "asr_ptt";
    public static final String AUDIO_FORMAT = "audio_format";
    /** Where the session's recording is written. */
    public static final String ASR_AUDIO_PATH = "asr_audio_path";
}
