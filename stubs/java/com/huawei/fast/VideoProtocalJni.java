// Plain stand-in for the native video codec wrapper com.huawei.fast.VideoProtocalJni (a JNI
// library that turns recorded raw frames and audio into an MP4). There is no codec here: a
// compression request is answered at once, on the handler given to setHandler, with message 9
// (compression failed); the recorder screen then returns to its idle state.
package com.huawei.fast;

import android.os.Handler;

public class VideoProtocalJni {
	/** Message "what" the recorder screen reads as "compression failed". */
	private static final int MSG_COMPRESS_FAILED = 9;

	private static volatile Handler handler;

	public VideoProtocalJni() {
	}

	/** The handler that receives compression progress (8), failure (9) and completion (11). */
	public void setHandler(Handler progressHandler) {
		handler = progressHandler;
	}

	public static void startCompressCut(String audioPath, String videoPath, String destPath, int frameCount,
			long durationMs, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int rotation, int qp) {
		Handler h = handler;
		if (h != null) {
			h.sendEmptyMessage(MSG_COMPRESS_FAILED);
		}
	}

	public static void stopCompress() {
	}
}
