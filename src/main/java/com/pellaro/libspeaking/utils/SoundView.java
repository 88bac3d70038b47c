/*
 * Compound audio player view. The attribute constructor inflates a layout with a play button, a
 * seek bar and elapsed/total time labels, and setData gives the view a URL to play through a
 * MediaPlayer. Preparation runs on a background thread and reports through Handler h, which fills
 * the labels and enables the controls; while playing, updateThread refreshes progress every 100
 * ms. The isOnclick flag records whether the user asked to play, so a player that finishes
 * preparing starts itself at seekOnPrepare. When playback ends, the player is released and
 * prepared again so the clip can be replayed.
 */
package com.pellaro.libspeaking.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellaro.libspeaking.R;

import java.io.IOException;

public class SoundView extends LinearLayout {
	MediaPlayer mPlayer;
	private LayoutInflater inflater;
	private SeekBar sk_sound_seekbar_view;
	private TextView tv_sound_start_time_view;
	private TextView tv_sound_stop_time_view;
	private ImageView iv_sound_start;
	private LinearLayout ll_sound_start;
	private String mediurl;
	Context context;
	boolean start = false;
	/**
	 * True once the user has pressed play or dragged the seek bar; h starts playback after
	 * preparation only when this flag is set.
	 */
	private boolean isOnclick = false;

	public SoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setData(Context context, String mediurl) {
		this.context = context;
		this.mediurl = mediurl;
		initMedia(mediurl);
	}

	public SoundView(Context context, String mediurl) {
		super(context);

	}

	public void initMedia(String mediurl) {
		// Any previous player is released first, and the controls stay disabled until h reports
		// that preparation has finished.
		if (mPlayer != null) {
			mPlayer.release();
		}
		ll_sound_start.setEnabled(false);
		sk_sound_seekbar_view.setEnabled(false);
		mPlayer = new MediaPlayer();
		uri = Uri.parse(mediurl);
		mPlayer.reset();

		prepare(mediurl);

		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				try {
					stopMedia();
					isOnclick = false;
					// Releasing and re-preparing on completion returns the view to its ready,
					// not-playing state; isOnclick is cleared so the new preparation does not
					// start playback.
					initMedia(mediurl);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	private Uri uri;

	/**
	 * Position in milliseconds to seek to once a pending preparation finishes; it is reset to 0
	 * after use.
	 */
	private int seekOnPrepare;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(updateThread);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	private void prepare(final String mediurl) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (mPlayer != null) {
					try {
						mPlayer.setDataSource(SoundView.this.context, uri);
						mPlayer.prepare();
						// Message 0 hands control back to the thread that created h, where the
						// views may be touched; on an exception nothing is sent and the controls
						// stay disabled.
						h.sendEmptyMessage(0);
					} catch (IllegalStateException e) {

						e.printStackTrace();
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	public void startMedia() {
		if (mPlayer != null) {
			mPlayer.start();
		} else {
			initMedia(mediurl);
		}
	}

	public void pauseMedia() {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				iv_sound_start.setImageResource(R.drawable.ic_sound_view_start);
			}
		}
	}

	Handler h = new Handler() {
		public void handleMessage(Message msg) {
			if (mPlayer == null) {
				return;
			}

			int maxTime = mPlayer.getDuration();
			int startTime = mPlayer.getCurrentPosition();
			tv_sound_stop_time_view.setText(FormatHelper.formatDuration(maxTime));
			tv_sound_start_time_view.setText(FormatHelper.formatDuration(startTime));
			// The seek bar works in whole seconds: a 95000 ms clip gives a max of 95 and a stop
			// label of "01:35".
			sk_sound_seekbar_view.setMax(mPlayer.getDuration() / 1000);
			sk_sound_seekbar_view.setProgress(0);
			ll_sound_start.setEnabled(true);
			sk_sound_seekbar_view.setEnabled(true);
			iv_sound_start.setImageResource(R.drawable.ic_sound_start_true);

			if (isOnclick) {

				mPlayer.seekTo(seekOnPrepare);
				seekOnPrepare = 0;
				mPlayer.start();

			}

		};
	};

	public void stopMedia() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			// Polling is cleared before the player is dropped, because updateThread reads mPlayer.
			handler.removeCallbacks(updateThread);
			iv_sound_start.setImageResource(R.drawable.ic_sound_view_start);
			sk_sound_seekbar_view.setProgress(0);
			mPlayer = null;
		}
	}

	private void initView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		View main = inflater.inflate(R.layout.view_sound_boss_speak, null);
		addView(main);

		ll_sound_start = (LinearLayout) main.findViewById(R.id.ll_sound_start);
		iv_sound_start = (ImageView) main.findViewById(R.id.iv_sound_start);
		tv_sound_start_time_view = (TextView) main
				.findViewById(R.id.tv_sound_start_time_view);
		tv_sound_stop_time_view = (TextView) main
				.findViewById(R.id.tv_sound_stop_time_view);
		sk_sound_seekbar_view = (SeekBar) main
				.findViewById(R.id.sk_sound_seekbar_view);

		ll_sound_start.setEnabled(false);
		sk_sound_seekbar_view.setEnabled(false);

		ll_sound_start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				isPlaying();
				
			}
		});

		sk_sound_seekbar_view
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					private int progress;

					public void onStopTrackingTouch(SeekBar seekBar) {

						if (mPlayer != null) {
							mPlayer.seekTo(progress);
							iv_sound_start
									.setImageResource(R.drawable.ic_sound_view_stop);
							if (!mPlayer.isPlaying()) {
								startMedia();
							}
							
						} else {
							iv_sound_start
									.setImageResource(R.drawable.ic_sound_view_stop);
							// With no player yet, the position is kept so that h can apply it once
							// the new player has been prepared.
							seekOnPrepare = progress;
							isOnclick = true;
							startMedia();
							handler.post(updateThread);
						}

					}

					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					public void onProgressChanged(SeekBar seekBar,
							int progress,
							boolean fromUser) {

						if (fromUser) {

							if (mPlayer != null) {
								// Seek bar units are seconds but MediaPlayer.seekTo takes
								// milliseconds, so position 42 is stored as 42000; the seek is
								// applied only when the touch ends.
								this.progress = progress * 1000;

								handler.post(updateThread);
							} else {

								this.progress = progress * 1000;
							}
						}
					}
				});
	}

	/**
	 * 是否正在播放
	 */
	private void isPlaying() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			iv_sound_start.setImageResource(R.drawable.ic_sound_view_start);
			isOnclick = false;
			pauseMedia();
			handler.removeCallbacks(updateThread);
		} else {
			iv_sound_start.setImageResource(R.drawable.ic_sound_view_stop);
			isOnclick = true;
			startMedia();
			handler.post(updateThread);
		}
	}

	Handler handler = new Handler();
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {

			// Reschedules itself every 100 ms until a pause, stop or detach calls removeCallbacks.
			sk_sound_seekbar_view.setProgress(mPlayer.getCurrentPosition() / 1000);
			tv_sound_start_time_view.setText(FormatHelper.formatDuration(mPlayer
					.getCurrentPosition()));
			handler.postDelayed(updateThread, 100);
		}
	};

}
