package host;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Stands in for the phone's microphone behind MediaRecorder, which this machine can't record from:
 * the sound "heard" is a file a test or run gives as the device's input (setInput); when a
 * recording stops, that input is what MediaRecorder wrote to its output file. With no input set
 * nothing is written, as with a silent, failed recording. Registered by the tests that record
 * (@Config(shadows = Microphone.class)).
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {

	private static volatile File input;
	private static volatile boolean recording;

	/** The sound the next recordings hear (null = none). */
	public static void setInput(File file) {
		input = file;
	}

	/** Whether a MediaRecorder is recording now. */
	public static boolean isRecording() {
		return recording;
	}

	@Implementation
	@Override
	protected void start() {
		super.start();
		recording = true;
	}

	@Implementation
	@Override
	protected void stop() {
		super.stop();
		recording = false;
		File sound = input;
		if (sound != null && getOutputPath() != null) {
			try {
				Files.copy(sound.toPath(), new File(getOutputPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
