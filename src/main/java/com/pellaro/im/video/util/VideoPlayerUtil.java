/*
 * Plays one video file into a SurfaceView through a MediaPlayer that this object creates and owns.
 * doInit stores the surface and path and creates a fresh player; play then prepares it lazily and
 * starts it. The isMediaPlayerIdel flag records whether the player still needs its display and
 * data source set and a synchronous prepare. stop, reset and release set it back so the next play
 * prepares again, while pause leaves it alone so play or startPause resume in place. Exceptions
 * caught in play, pause, stop, reset, release and startPause are printed, not rethrown.
 */
package com.pellaro.im.video.util;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pellaro.base.util.LogUtils;

public class VideoPlayerUtil {

    private  String TAG ="VideoPlayerUtil";
    private  SurfaceView surfaceView;
    private  String videoPath;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder.Callback surfaceCallback;
    /**
     * True while the player has no data source loaded, as after construction, stop, reset or
     * release.
     */
    private boolean isMediaPlayerIdel=true;

    public VideoPlayerUtil(SurfaceView surfaceview, String path){
        doInit(surfaceview, path);
    }


    /**
     * MediaPlayer 暂停播放
     */
    public void pause() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * MediaPlayer 播放
     */
    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                // After pause the flag is false, so preparation is skipped and start resumes;
                // after stop or reset the file is loaded again first.
                prepareMediaPlay();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void play(SurfaceView surfaceview, final String filename){

        // Releasing first nulls the old player and sets the flag, so doInit builds a new player
        // that play will prepare.
        release();
        doInit(surfaceview, filename);
        play();
    }


    /**
     * MediaPlayer 停止播放
     */
    public void stop() {
        try {
            isMediaPlayerIdel=true;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                // reset returns the player to its idle state, which the flag set above already
                // reflects.
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MediaPlayer 重置播放器
     */
    public void reset() {
        try {
            isMediaPlayerIdel=true;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MediaPlayer 停止播放&释放资源
     */
    public void release() {
        try {
            if (mediaPlayer != null) {
                isMediaPlayerIdel=true;
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    public boolean startPause(){
        boolean isSuccess;
        try {
            if(mediaPlayer != null ){
                // Calls start without preparing, so it only works on a player that is already
                // prepared, such as after pause; otherwise the caught IllegalStateException yields
                // false.
                mediaPlayer.start();
                isSuccess=true;
            }else{
                isSuccess=false;
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
            isSuccess=false;
        }
        return isSuccess;
    }

    public String getPalyingUri(){
        // Still returns the last path given to doInit, even after release.
        return videoPath;
    }

    public void doInit(SurfaceView surfaceview, final String filename) {

        final SurfaceHolder surfaceholeder = surfaceview.getHolder();
        surfaceholeder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The old callback is removed from the previous surface before surfaceView is overwritten
        // below; the new callback only logs surface events.
        if (surfaceCallback != null && surfaceView != null) {
            surfaceView.getHolder().removeCallback(surfaceCallback);
        }
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LogUtils.info(TAG, "surfaceDestroyed");
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtils.info(TAG, "surfaceCreated");
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtils.info(TAG, "surfaceChanged");
            }

        };
        surfaceholeder.addCallback(surfaceCallback);

        surfaceView = surfaceview;
        videoPath = filename;
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.info(TAG,"mediaplayer play completed..");
            }
        });
    }

    private void prepareMediaPlay(){
        if(isMediaPlayerIdel){
            try {
                mediaPlayer.setDisplay(surfaceView.getHolder());
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();
                // Stays true if any call in this block throws, so the next play runs the whole
                // block again.
                isMediaPlayerIdel=false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
