/*
 * Plays a local video in a VideoView created in code, with standard media controls. The activity
 * closes when playback completes, when playback fails, or when the view is tapped.
 */
package com.pellaro.im.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;

/**
 * 全屏播放视频消息，extra "mediaPath" 为本地文件路径；播放完或点击画面时关闭
 */
public class VideoPlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String mediaPath = getIntent().getStringExtra("mediaPath");
		// The file is checked before any view is built, so a missing path, or one that names a
		// folder, finishes with only a toast.
		if (mediaPath == null || !new File(mediaPath).isFile()) {
			Toast.makeText(this, "视频文件不存在", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.fromFile(new File(mediaPath)));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(VideoPlayActivity.this, "视频无法播放", Toast.LENGTH_SHORT).show();
				finish();
				// Returning true marks the error as handled, so VideoView shows no error dialog of
				// its own and the completion listener is not called.
				return true;
			}
		});
		videoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Called before the video is prepared; VideoView starts playback once preparation
		// finishes.
		videoView.start();
	}
}
