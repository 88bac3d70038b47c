/*
 * Plays one audio path at a time through a single MediaPlayer, created on first use and kept in a
 * static instance. Each play call resets and reuses it, and the instance passes completion on to
 * the latest callback.
 */
package com.pellaro.model;

import android.media.MediaPlayer;

public class MediaPalyerUtil implements MediaPlayer.OnCompletionListener {

	private PalyerCallBack callBack;
	private MediaPalyerUtil() {
	}

	private static MediaPalyerUtil mu;

	private MediaPlayer player = null;

	public static void play(String path, PalyerCallBack callBack){
		try {
			if(mu==null) {
				mu = new MediaPalyerUtil();
			}
			// Replaced on every call, so only the most recent caller receives onError or
			// onComplated.
			mu.callBack = callBack;
			if(mu.player==null) {
				mu.player = new MediaPlayer();
				mu.player.setOnCompletionListener(mu);
			}
			try {
				// reset returns the player to its idle state, which setDataSource requires once a
				// track has been loaded.
				mu.player.reset();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			mu.player.setDataSource(path);

			// prepare is synchronous, so play blocks until the source is ready, and a failure here
			// reaches onError with the same path.
			mu.player.prepare();
			mu.player.start();

		} catch (Exception e) {
			e.printStackTrace();
			if(mu!=null&&mu.callBack!=null) {
				mu.callBack.onError(path);
			}
		}
	}

	public static void stop() {
		try {
			if (mu.player != null) {
				mu.player.stop();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		try{
			mp.reset();
			if(mu.callBack!=null) {
				mu.callBack.onComplated();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isPalying() {
		boolean isPlaying = false;
		try {
			if(mu!=null&&mu.player!=null) {
				isPlaying = mu.player.isPlaying();
			}
		}catch (Exception e){e.printStackTrace();}
		return isPlaying;
	}



	public static interface PalyerCallBack{
		/**
		 * <pre>
		 * 当前流播放异常
		 * </pre>
		 * @param path 播放的流
		 */
		public void onError(String path);

		/**
		 * <pre>
		 * 播放结束
		 * </pre>
		 */
		public void onComplated();


	}

}
