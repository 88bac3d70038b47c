/*
 * Captures microphone audio as raw 16-bit mono PCM and streams it into a file on a worker thread.
 * The caller must go in order: getInstanse, setOutputFile, prepare, start, stop, then release.
 * prepare, start and stop set ERROR when called in the wrong state, and setOutputFile is then
 * ignored. The volatile state field is shared with the worker, which keeps reading while it is
 * RECORDING and stops after its current read once any other value is stored.
 */
package com.pellaro.im.video.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录制视频时的录音：用 AudioRecord 录 8000Hz 单声道 16位 PCM，原样写入输出文件（.pcm），
 * 供视频压缩时与画面合成。
 * 状态：INITIALIZING（已创建）→ READY（prepare 后）→ RECORDING → STOPPED；出错为 ERROR。
 */
public class WAVAudioRecorder {

	public enum State {
		INITIALIZING, READY, RECORDING, ERROR, STOPPED
	}

	private static final String TAG = "WAVAudioRecorder";
	private static final int SAMPLE_RATE = 8000;

	private AudioRecord audioRecord;
	private String outputFile;
	private FileOutputStream out;
	private int bufferSize;
	private volatile State state;
	private Thread recordThread;

	public static WAVAudioRecorder getInstanse() {
		return new WAVAudioRecorder();
	}

	private WAVAudioRecorder() {
		try {
			// getMinBufferSize returns a negative error code when it cannot compute a size; the
			// fallback 8000 * 2 = 16000 bytes holds one second of 16-bit mono samples.
			bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			if (bufferSize <= 0) {
				bufferSize = SAMPLE_RATE * 2;
			}
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			state = State.INITIALIZING;
		} catch (Exception e) {
			Log.e(TAG, "创建录音失败", e);
			state = State.ERROR;
		}
	}

	public void setOutputFile(String path) {
		if (state == State.INITIALIZING) {
			outputFile = path;
		}
	}

	public State getState() {
		return state;
	}

	public void prepare() {
		// A missing path also fails here, so setOutputFile must come first; FileOutputStream
		// creates the file or truncates an existing one.
		if (state != State.INITIALIZING || outputFile == null) {
			state = State.ERROR;
			return;
		}
		try {
			out = new FileOutputStream(outputFile);
			state = State.READY;
		} catch (IOException e) {
			Log.e(TAG, "打开录音文件失败", e);
			state = State.ERROR;
		}
	}

	public void start() {
		if (state != State.READY) {
			state = State.ERROR;
			return;
		}
		try {
			audioRecord.startRecording();
		} catch (Exception e) {
			Log.e(TAG, "开始录音失败", e);
			state = State.ERROR;
			return;
		}
		// Set before the thread starts so that its loop condition is already true on the first
		// check.
		state = State.RECORDING;
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[bufferSize];
				while (state == State.RECORDING) {
					// Results of zero or below are skipped without a write, and the loop reads
					// again.
					int read = audioRecord.read(buffer, 0, buffer.length);
					if (read > 0) {
						try {
							out.write(buffer, 0, read);
						} catch (IOException e) {
							Log.e(TAG, "写录音文件失败", e);
							state = State.ERROR;
						}
					}
				}
			}
		});
		recordThread.start();
	}

	/**
	 * Storing STOPPED first ends the worker loop, and stopping the AudioRecord lets a blocked read
	 * return. The join waits at most one second, and only then is the stream closed.
	 */
	public void stop() {
		if (state != State.RECORDING) {
			state = State.ERROR;
			return;
		}
		state = State.STOPPED;
		try {
			audioRecord.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (recordThread != null) {
			try {
				recordThread.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		FileUtil.closeStream(out);
		out = null;
	}

	public void release() {
		if (state == State.RECORDING) {
			stop();
		}
		FileUtil.closeStream(out);
		out = null;
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
	}
}
