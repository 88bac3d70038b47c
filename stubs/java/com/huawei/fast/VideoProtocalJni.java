// Stand-in for the native video codec wrapper com.huawei.fast.VideoProtocalJni (a JNI library that
// turns the recorder's raw frames and audio into an MP4), written on org.jcodec:jcodec (pure Java
// H.264 and MP4). startCompressCut reads the raw file the recorder wrote (yuv420sp / NV21 frames,
// back to back, no header), turns each frame by the rotation given, scales it to dstWidth x
// dstHeight (nearest pixel) and encodes it into an H.264 MP4 at destPath, the frames spread evenly
// over durationMs. It works on its own thread and reports on the handler given to setHandler:
// progress 0..100 (8, obj an Integer), completion (11), failure (9). stopCompress abandons a running
// compression without a report. Left out: the audio track (the recorder's PCM file is not muxed:
// jcodec has no AAC encoder), and the qp argument (jcodec's encoder keeps its own rate control).
package com.huawei.fast;

import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jcodec.api.transcode.PixelStore;
import org.jcodec.api.transcode.SinkImpl;
import org.jcodec.api.transcode.VideoFrameWithPacket;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;

public class VideoProtocalJni {
	private static final int MSG_PROGRESS = 8;
	private static final int MSG_COMPRESS_FAILED = 9;
	private static final int MSG_COMPRESS_DONE = 11;

	private static volatile Handler handler;
	/** The number of the running compression; stopCompress moves it on, so that one stops. */
	private static volatile int current;

	public VideoProtocalJni() {
	}

	/** The handler that receives compression progress (8), failure (9) and completion (11). */
	public void setHandler(Handler progressHandler) {
		handler = progressHandler;
	}

	/**
	 * srcWidth x srcHeight is the size after the rotation (the raw frames are srcHeight x srcWidth
	 * when the rotation is 90 or 270); rotation is clockwise, in degrees.
	 */
	public static void startCompressCut(String audioPath, final String videoPath, final String destPath,
			final int frameCount, final long durationMs, final int srcWidth, final int srcHeight,
			final int dstWidth, final int dstHeight, final int rotation, int qp) {
		final int run = ++current;
		new Thread("VideoProtocalJni") {
			@Override
			public void run() {
				boolean done;
				try {
					done = compress(run, new File(videoPath), new File(destPath), frameCount, durationMs, srcWidth,
							srcHeight, dstWidth, dstHeight, ((rotation % 360) + 360) % 360);
				} catch (Exception e) {
					e.printStackTrace();
					done = false;
					if (run == current) {
						report(MSG_COMPRESS_FAILED, null);
					}
				}
				if (done && run == current) {
					report(MSG_COMPRESS_DONE, null);
				}
			}
		}.start();
	}

	public static void stopCompress() {
		current++;
	}

	private static void report(int what, Object obj) {
		Handler h = handler;
		if (h != null) {
			h.obtainMessage(what, obj).sendToTarget();
		}
	}

	/** Encodes the frames; false when stopped on the way. */
	private static boolean compress(int run, File raw, File dest, int frameCount, long durationMs, int srcWidth,
			int srcHeight, int dstWidth, int dstHeight, int rotation) throws IOException {
		boolean turned = rotation == 90 || rotation == 270;
		int rawWidth = turned ? srcHeight : srcWidth;
		int rawHeight = turned ? srcWidth : srcHeight;
		byte[] frame = new byte[rawWidth * rawHeight * 3 / 2];
		int frames = (int) Math.min(frameCount, raw.length() / frame.length);
		if (frames <= 0) {
			throw new IOException("no frames in " + raw);
		}
		long total = durationMs > 0 ? durationMs : frames * 100L;
		SeekableByteChannel out = NIOUtils.writableChannel(dest);
		try (InputStream in = new FileInputStream(raw)) {
			SinkImpl sink = SinkImpl.createWithStream(out, Format.MOV, Codec.H264, null);
			sink.init();
			Picture picture = Picture.create(dstWidth, dstHeight, ColorSpace.YUV420J);
			for (int i = 0; i < frames; i++) {
				if (run != current) {
					return false;
				}
				readFully(in, frame);
				convert(frame, rawWidth, rawHeight, srcWidth, srcHeight, rotation, picture);
				long pts = i * total / frames;
				Packet packet = Packet.createPacket(null, pts, 1000, (i + 1) * total / frames - pts, i,
						Packet.FrameType.KEY, null);
				sink.outputVideoFrame(new VideoFrameWithPacket(packet, new PixelStore.LoanerPicture(picture, 0)));
				report(MSG_PROGRESS, Integer.valueOf((i + 1) * 100 / frames));
			}
			sink.finish();
		} finally {
			out.close();
		}
		return true;
	}

	private static void readFully(InputStream in, byte[] buffer) throws IOException {
		for (int n = 0; n < buffer.length;) {
			int read = in.read(buffer, n, buffer.length - n);
			if (read < 0) {
				throw new IOException("raw file ends within a frame");
			}
			n += read;
		}
	}

	/** One NV21 frame (Y plane, then V,U pairs for each 2x2 block) into the picture's Y, U, V planes. */
	private static void convert(byte[] nv21, int rawWidth, int rawHeight, int srcWidth, int srcHeight, int rotation,
			Picture picture) {
		int width = picture.getWidth();
		int height = picture.getHeight();
		byte[] y = picture.getPlaneData(0);
		byte[] u = picture.getPlaneData(1);
		byte[] v = picture.getPlaneData(2);
		int frameSize = rawWidth * rawHeight;
		int[] at = new int[2];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				source(col, row, width, height, rawWidth, rawHeight, srcWidth, srcHeight, rotation, at);
				// jcodec keeps 8-bit samples less 128
				y[row * width + col] = (byte) ((nv21[at[1] * rawWidth + at[0]] & 0xff) - 128);
				if ((row & 1) == 0 && (col & 1) == 0) {
					int c = frameSize + (at[1] >> 1) * rawWidth + (at[0] & ~1);
					int index = (row >> 1) * (width >> 1) + (col >> 1);
					v[index] = (byte) ((nv21[c] & 0xff) - 128);
					u[index] = (byte) ((nv21[c + 1] & 0xff) - 128);
				}
			}
		}
	}

	/** The raw pixel (at[0], at[1]) shown at (col, row) of the output, turned clockwise by rotation. */
	private static void source(int col, int row, int width, int height, int rawWidth, int rawHeight, int srcWidth,
			int srcHeight, int rotation, int[] at) {
		int x = col * srcWidth / width;
		int y = row * srcHeight / height;
		if (rotation == 90) {
			at[0] = y;
			at[1] = rawHeight - 1 - x;
		} else if (rotation == 180) {
			at[0] = rawWidth - 1 - x;
			at[1] = rawHeight - 1 - y;
		} else if (rotation == 270) {
			at[0] = rawWidth - 1 - y;
			at[1] = x;
		} else {
			at[0] = x;
			at[1] = y;
		}
	}
}
