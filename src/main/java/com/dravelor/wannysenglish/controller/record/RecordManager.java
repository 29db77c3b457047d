/*
 * Records microphone audio as AAC in an MPEG-4 container, saved under the external cache voice
 * folder. startRecording first probes microphone access with a short AudioRecord read, then
 * configures or resets a MediaRecorder, creates a timestamp-named file and starts recording. A
 * pooled background loop samples amplitude every 100 ms and posts level and tick count to a
 * Handler that reports volume and whole seconds to OnRecordChangeListener. stopRecording keeps the
 * file and returns the elapsed seconds, while cancelRecording stops and deletes it.
 */
package com.dravelor.wannysenglish.controller.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录音管理类
 */
public class RecordManager {
	private static final String TAG = "RecordManager";
	public static final String VOICE_DIR = "/voice/";
	public static final String AUDIO_FORMAT = ".mp3";
	public static int MAX_RECORD_TIME = 7;
	/**
	 * Message code used between RecordingChangeUpdater and the handler.
	 */
	private static final int UPDATE_VOICE_CHANGE = 10;
	private Context context;
	private File file;
	private long startTime;
	private MediaRecorder mMediaRecorder;
	private OnRecordChangeListener mChangListener;
	private ExecutorService mThreadPool;
	/**
	 * Shared between the calling thread and the updater thread; the updater loop runs only while
	 * it is true.
	 */
	private AtomicBoolean mIsRecording = new AtomicBoolean(false);
	private String recordName;
	private String recordPath;

	public RecordManager(Context context) {
		init(context);
	}

	public void setOnRecordChangeListener(OnRecordChangeListener listener) {
		this.mChangListener = listener;
	}

	public String getRecordFileName() {
		return System.currentTimeMillis() + AUDIO_FORMAT;
	}

	/**
	 * dirName is not used; the path comes from recordName, which must be set first. The folder and
	 * an empty file are created, an IOException is swallowed, and the path is returned anyway.
	 */
	public String getRecordFilePath(String dirName) {
		File dir = new File(context.getExternalCacheDir() + VOICE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File videoFile = new File(dir.getAbsolutePath() + File.separator + recordName);
		try {
			if (!videoFile.exists())
				videoFile.createNewFile();
		} catch (IOException localIOException) {

		}
		return videoFile.getAbsolutePath();
	}

	public void init(Context c) {
		this.context = c;
		// Cached pool that runs one RecordingChangeUpdater per successful start.
		mThreadPool = Executors.newCachedThreadPool();
	}

	/**
	 * Does nothing without a recorder. MediaRecorder.stop throws RuntimeException when no valid
	 * audio was captured, which is ignored so the recorder is still released and the file deleted.
	 */
	public void cancelRecording() {
		if (mMediaRecorder != null) {
			try {
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
			}
			mMediaRecorder.release();
			mMediaRecorder = null;
			// 删除该文件
			if (file != null && file.exists() && !file.isDirectory()) {
				file.delete();
			}
			mIsRecording.set(false);
		}
	}

	/**
	 * Clears the flag before stopping so the updater loop ends. Returns whole seconds since start,
	 * e.g. 7450 ms gives 7, or 0 when no recorder exists.
	 */
	public int stopRecording() {
		int time = 0;
		if (mMediaRecorder != null) {
			try {
				mMediaRecorder.setOnErrorListener(null);
				mMediaRecorder.setOnInfoListener(null);
				mMediaRecorder.setPreviewDisplay(null);
				mIsRecording.set(false);
				mMediaRecorder.stop();
			} catch (Exception e) {
			}
			mMediaRecorder.release();
			mMediaRecorder = null;
			time = (int) (new Date().getTime() - startTime) / 1000;
		}
		return time;
	}

	public boolean isRecording() {
		return mIsRecording.get();
	}

	/**
	 * 开始录音
	 * 
	 * @param chatObjectId
	 */
	public void startRecording(String chatObjectId) {
		try {
			// The AudioRecord probe fails when the microphone cannot deliver data, and setup is
			// skipped.
			boolean canRecord = getRecordState();
			if (canRecord) {
				if (mMediaRecorder == null) {
					mMediaRecorder = new MediaRecorder();
					// 麦克风
					mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					// MPEG_4 容器, AAC 编码
					mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
					// 单声道
					mMediaRecorder.setAudioChannels(1);
					// 设置采样频率
					mMediaRecorder.setAudioSamplingRate(44100);
					// 设置比特率
					mMediaRecorder.setAudioEncodingBitRate(96000);
					mMediaRecorder.setOnErrorListener(new RecorderErrorListener());
				} else {
					// A recorder still exists only if the previous recording was not stopped or
					// cancelled; it is stopped and reset, then configured again with the same
					// settings.
					mMediaRecorder.setOnErrorListener(null);
					mMediaRecorder.setOnInfoListener(null);
					mMediaRecorder.setPreviewDisplay(null);
					try {
						mMediaRecorder.stop();
					} catch (RuntimeException e) {
					}
					mMediaRecorder.reset();
					mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
					mMediaRecorder.setAudioChannels(1);
					mMediaRecorder.setAudioSamplingRate(44100);
					mMediaRecorder.setAudioEncodingBitRate(96000);
					mMediaRecorder.setOnErrorListener(new RecorderErrorListener());
				}
			} else {
				// A failed probe reports error() only when a listener is set, and returns before
				// any file is created.
				if (mChangListener != null) {
					mMediaRecorder = null;
					mChangListener.error();
				}
				return;
			}

		} catch (final Exception e) {
			// Setup exceptions are only logged; execution continues to set the output file on
			// whatever recorder exists.
			Log.e(TAG, Log.getStackTraceString(e));
		}
		// The name must be set before getRecordFilePath, which builds the path from recordName.
		recordName = getRecordFileName();
		recordPath = getRecordFilePath(chatObjectId);
		// 设置输出文件
		file = new File(recordPath);
		mMediaRecorder.setOutputFile(file.getAbsolutePath());
		try {
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			// The flag must be true before the updater starts, otherwise its loop exits at once.
			mIsRecording.set(true);
			startTime = new Date().getTime();
			mThreadPool.execute(new RecordingChangeUpdater());
		} catch (IllegalStateException e) {
			mIsRecording.set(false);
			mMediaRecorder.release();
			mMediaRecorder = null;
		} catch (IOException e) {
			mIsRecording.set(false);
			mMediaRecorder.release();
			mMediaRecorder = null;
		} catch (RuntimeException e) {
			mIsRecording.set(false);
			mMediaRecorder.release();
			mMediaRecorder = null;
			if (mChangListener != null) {
				mChangListener.error();
			}
		}
	}

	/**
	 * 检测是否允许录音权限
	 * 
	 * @return
	 */
	public boolean getRecordState() {
		// 音频获取源
		int audioSource = MediaRecorder.AudioSource.DEFAULT;
		// 设置音频采样率，44100是目前的标准，但是某些设备仍然支持22050，16000，11025
		int sampleRateInHz = 44100;
		// 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
		int channelConfig = AudioFormat.CHANNEL_IN_MONO;
		// 音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
		int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		// 缓冲区字节大小
		int bufferSizeInBytes = 0;
		// Opens a test AudioRecord with a buffer 100 times the minimum, starts it, and reads once;
		// true only if some samples arrive.
		bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
		AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat,
				bufferSizeInBytes * 100);
		// 录制状态
		boolean recordingState = false;
		// 测试是否开始录制
		try {
			// 开始录制音频
			audioRecord.startRecording();
		} catch (Exception e) {
			if (audioRecord != null) {
				audioRecord.release();
				Log.d(TAG, "无法进入录音初始状态");
			}
			return recordingState;
		}

		// One read of this many 16-bit samples is enough to see whether the microphone delivers
		// data.
		short[] point = new short[bufferSizeInBytes];
		// 所有权限都获取到的前提下
		if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {// 录音状态
			int byteRead = audioRecord.read(point, 0, point.length);// 获取当前AudioRecord里是否录音获取数据
			// Zero or a negative error code means no usable data, so the probe reports false.
			if (byteRead <= 0) {
				if (audioRecord != null) {
					audioRecord.stop();
					audioRecord.release();
				}
				Log.d(TAG, "录音的结果为空");
			} else {
				if (audioRecord != null) {
					audioRecord.stop();
					audioRecord.release();
				}
				return true;
			}
		} else {
			// The recorder did not enter the recording state, which is logged as the microphone
			// being occupied.
			if (audioRecord != null) {
				audioRecord.stop();
				audioRecord.release();
				Log.d(TAG, "录音机被占用");
			}
		}
		return recordingState;
	}

	/**
	 * Errors are only logged; recording state and the listener are left unchanged.
	 */
	public class RecorderErrorListener implements MediaRecorder.OnErrorListener {
		@Override
		public void onError(MediaRecorder mr, int what, int extra) {
			String whatDesc = "Unknown Media Recorder Error type";
			switch (what) {
			case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
				whatDesc = "MEDIA_RECORDER_ERROR_UNKNOWN";
				break;
			default: {
				whatDesc = Integer.toString(what);
			}
				break;
			}

			Log.i("voice", String.format("MediaRecorder error occured: %s,%d", whatDesc, extra));
		}
	}

	/**
	 * 动态更改UI
	 */
	final Handler hander = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// arg2 counts 100 ms ticks, so dividing by 10 gives whole seconds, e.g. 37 ticks gives
			// 3.
			if (msg.what == UPDATE_VOICE_CHANGE) {
				int volumn = msg.arg1;
				int time = msg.arg2;
				time = time / 10;
				if (mChangListener != null) {
					mChangListener.onVolumnChanged(volumn, time);
				}
				if (mChangListener != null) {
					mChangListener.onTimeChanged(time, recordPath);
				}

				return true;
			}

			return false;
		}
	});

	private final class RecordingChangeUpdater implements Runnable {
		@Override
		public void run() {
			int volumn;
			int losetime = 0;
			while (mIsRecording.get()) {

				// Local copy, because stop or cancel on another thread can null the field between
				// the check and the call.
				MediaRecorder recorder = mMediaRecorder;
				if (recorder == null) {
					break;
				}
				try {
					// Example: amplitude 4000 gives 6, then 20*log10(6) is about 15, /10 gives
					// level 1; amplitude 60000 gives 100, 40 dB, level 4, capped to 2.
					volumn = recorder.getMaxAmplitude() / 600;
				} catch (IllegalStateException e) {
					// The recorder was released by another thread, so the loop ends.
					break;
				}
				if (volumn > 1) {
					volumn = (int) (20 * Math.log10(volumn));
				} else {
					volumn = 0;
				}
				// 分贝值映射为 0~2 档
				volumn = volumn / 10;
				if (volumn > 2) {
					volumn = 2;
				}
				Message msg = new Message();
				msg.arg1 = volumn;
				msg.arg2 = losetime;
				msg.what = UPDATE_VOICE_CHANGE;
				hander.sendMessage(msg);
				try {
					Thread.sleep(100);
					// The tick count rises once per 100 ms sleep; an interrupt restores the flag
					// and ends the loop.
					losetime++;
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
	}
}
