package cn.com.pellaro.zqcy.message.self;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

/**
 * Plays an animated GIF read from a file: each draw shows the frame for the time elapsed since the
 * first draw, looping over the GIF's duration.
 */
public class GifView extends View {
	private Movie movie;
	private long start;

	public GifView(Context context) {
		super(context);
		// Movie draws through a software canvas.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	/** Decodes the GIF at path; a file that is not a GIF leaves the view empty. */
	public void setSrc(String path) {
		movie = Movie.decodeFile(path);
		start = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (start == 0) {
			start = now;
		}
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (int) ((now - start) % duration) : 0);
		movie.draw(canvas, 0, 0);
		if (duration > 0) {
			invalidate();
		}
	}
}
