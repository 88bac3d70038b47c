/*
 * Records a voice message of up to three minutes with SoundRecorder, then lets the user replay it
 * with a MediaPlayer before passing its path on to the preview screen. Recorder callbacks arrive
 * through the SoundMesterCallBack methods and are turned into numbered messages for the handler,
 * which switches button enablement and icons between a recording layout and a playback layout. Two
 * flags hold the mode: recordeOrPlay chooses whether the control buttons drive the recorder or the
 * player, and recordeFlag tells whether a recording session has begun. During playback a runnable
 * reposted every 100 ms moves the seek bar and time labels, and it is removed whenever the player
 * is paused from the button, stopped or replaced. filePath is filled from the recorder's target
 * file by getFilePath and emptied when that file is deleted.
 */
package com.pellaro.libspeaking.activity;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.cbb.sound.record.SoundMesterCallBack;
import com.pellaro.cbb.sound.record.SoundRecorder;
import com.pellaro.cbb.sound.record.exception.InvalidateStateException;
import com.pellaro.libspeaking.R;
import com.pellaro.libspeaking.utils.FormatHelper;

import java.io.File;
import java.io.IOException;

/**
 * Acts as its own recorder callback and click listener, so every button press and recorder event
 * lands in this one object.
 */
public class BossSpeakRecorderActivity extends BaseActivity implements  SoundMesterCallBack, View.OnClickListener {
    private ImageView iv_rocord_start;// 开始录音按钮
    private ImageView iv_rocord_out;// 暂停录音按钮
    private ImageView iv_rocord_stop;// 停止录音按钮
    private ImageView iv_rocord_delet;// 删除录音按钮
    private TextView tv_rocord_out_sound;// 正在录音，暂停录音，停止录音显示
    private TextView tv_rocord_time;// 录音时长显示
    private TextView tv_rocord_next;// 下一步按钮
    private TextView tv_sound_start_time, tv_sound_stop_time;// 音频播放长度
    private LinearLayout ll_rocord_start, ll_rocord_out, ll_rocord_stop, ll_rocord_delet, btn_back;// 录音控制按钮
    private RelativeLayout rl_recode_timeandprogress;// 音频播放长度和进度条
    private SeekBar sk_sound_seekbar;
    private ImageView iv_return;

    private SoundRecorder soundRecorder;// 录音工具类
    private MediaPlayer mPlayer;
    /**
     * Directory handed to the recorder; the full path of the recorded file is read back from the
     * recorder through getFilePath.
     */
    private String targetFilePath = Environment.getExternalStorageDirectory() + File.separator + "oa" + File.separator;// 声音存放路径
    /**
     * Decides what the start, pause and stop buttons act on; it becomes false after a successful
     * stop or a timeout and returns to true after a delete or a too-short recording.
     */
    private boolean recordeOrPlay = true;// ture录音，false播放
    /**
     * Separates the first press of start, which sets up and starts the recorder, from later
     * presses, which resume a paused recording.
     */
    private boolean recordeFlag = false;// true:已开始录音 false:未开始录音
    private String filePath;// 录音文件路径
    /**
     * Extras of the launching intent; the next button adds a "url" entry to this same bundle and
     * forwards it.
     */
    private Bundle bundle = null;// 页面传参
    /**
     * Toggles between 0 and 1 on each progress message so the hint icon beside the status text
     * alternates.
     */
    private int i = 0;// 提示语帧动画

    /**
     * Recording limit in milliseconds: 3 * 60 * 1000 = 180000, the 180 seconds named in the
     * timeout toast.
     */
    private final long maxTimeLength = 3 * 60 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake for as long as this window is shown, during recording and
        // playback alike.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ac_boss_speak_sound);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onPause() {
        pauseMedia();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases any player and stops the position updates before the recorder is cancelled.
        stopMedia();
        // A recording still running or paused (the screen turned) is cancelled: the microphone is
        // released and the recorder calls back into this screen no more. When idle this throws.
        try {
            soundRecorder.cancle();
        } catch (InvalidateStateException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void initControl() {
        initView();
        // Only stores the extras; they are read later by the next button.
        bindBundle();

    }

    private void bindBundle() {
        bundle = getIntent().getExtras();
    }

    private void initView() {
        tv_rocord_out_sound = (TextView) findViewById(R.id.tv_rocord_out_sound);
        tv_rocord_time = (TextView) findViewById(R.id.tv_rocord_time);
        tv_rocord_next = (TextView) findViewById(R.id.tv_rocord_next);
        tv_sound_start_time = (TextView) findViewById(R.id.tv_sound_start_time);
        tv_sound_stop_time = (TextView) findViewById(R.id.tv_sound_stop_time);

        iv_return = (ImageView) findViewById(R.id.iv_return);

        ll_rocord_start = (LinearLayout) findViewById(R.id.ll_rocord_start);
        ll_rocord_out = (LinearLayout) findViewById(R.id.ll_rocord_out);
        ll_rocord_stop = (LinearLayout) findViewById(R.id.ll_rocord_stop);
        ll_rocord_delet = (LinearLayout) findViewById(R.id.ll_rocord_delet);
        btn_back = (LinearLayout) findViewById(R.id.btn_back);

        ll_rocord_start.setOnClickListener(this);
        ll_rocord_out.setOnClickListener(this);
        ll_rocord_stop.setOnClickListener(this);
        ll_rocord_delet.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_rocord_next.setOnClickListener(this);

        rl_recode_timeandprogress = (RelativeLayout) findViewById(R.id.rl_recode_timeandprogress);
        tv_sound_start_time = (TextView) findViewById(R.id.tv_sound_start_time);
        tv_sound_stop_time = (TextView) findViewById(R.id.tv_sound_stop_time);
        sk_sound_seekbar = (SeekBar) findViewById(R.id.sk_sound_seekbar);
        // Stays disabled until initMedia has prepared a file and set the bar's maximum.
        sk_sound_seekbar.setEnabled(false);
        sk_sound_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Target position in milliseconds, kept between the drag and the release of the thumb.
            private int progress;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 设置MediaPlayer的播放位置

                if (mPlayer != null) {
                    // Seeks to the position saved during the drag; a bar value of 5 was stored as
                    // 5000 ms.
                    mPlayer.seekTo(progress);
                }
                // Releasing the thumb also starts playback when nothing is playing, creating the
                // player if needed, and restarts the position updates.
                if (mPlayer == null || !mPlayer.isPlaying()) {
                    startMedia(filePath);
                    handler_paly.post(updateThread);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progres, boolean fromUser) {
                // Only user drags are handled; the setProgress calls from the update runnable
                // arrive with fromUser false and are ignored here.
                if (fromUser) {
                    if (mPlayer != null) {
                        // Bar units are seconds, so the value is scaled to the milliseconds that
                        // seekTo expects.
                        this.progress = progres * 1000;
                        handler_paly.post(updateThread);
                    } else {
                        this.progress = progres * 1000;
                        // With no player yet, one is prepared from the current path so the seek on
                        // release has a target.
                        initMedia(filePath);
                    }
                }
            }
        });

        iv_rocord_start = (ImageView) findViewById(R.id.iv_rocord_start);
        iv_rocord_out = (ImageView) findViewById(R.id.iv_rocord_out);
        iv_rocord_stop = (ImageView) findViewById(R.id.iv_rocord_stop);
        iv_rocord_delet = (ImageView) findViewById(R.id.iv_rocord_delet);

        // One recorder serves the whole screen; it is configured and started on the first press of
        // start.
        soundRecorder = new SoundRecorder();

        // The screen opens in the recording layout.
        initState();
    }

    /**
     * 返回按钮和下一步按钮的可用状态
     *
     * @param flag true时返回键可用 flase 返回键不可用
     */
    private void backAndNextState(boolean flag) {
        btn_back.setEnabled(flag);
        tv_rocord_next.setEnabled(flag);
        // Each state also swaps the back arrow image and the next text colour so their look
        // follows the enabled state.
        if (flag) {
            iv_return.setImageResource(R.drawable.icon_arrow_left);
            tv_rocord_next.setTextColor(getResources().getColor(R.color.text_color_gray_3));
        } else {
            iv_return.setImageResource(R.drawable.icon_arrow_left_c);
            tv_rocord_next.setTextColor(getResources().getColor(R.color.text_color_gray_c1));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听到返回按钮点击事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While recording, the back button is disabled, and the key press is consumed so the
            // screen cannot be left mid-recording.
            if (!btn_back.isEnabled()) {
                return true;
            }
            // A non-empty path means a recording may exist; leaving then needs confirmation, and
            // confirming deletes the file before finishing.
            if (filePath != null && !filePath.equals("")) {
                String cbb_speak_voice_notsaze = getResources().getString(R.string.cbb_speak_voice_notsaze);
                final DialogConfirmView dialogConfirmView = new DialogConfirmView(this, "提示", cbb_speak_voice_notsaze, true, new DialogConfirmView.OnConfirmListener() {

                    @Override
                    public void OnConfirm() {
                        deleteRecode();
                        finish();
                    }
                });
                dialogConfirmView.show();
                return true;
            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets to the recording layout: only start is enabled, the player area is hidden and the
     * timer reads zero. Used at launch, after a delete and after a too-short recording.
     */
    private void initState() {
        startRecordeStare(true);// 开始录音按钮是否可点击
        pauseRecordeStare(false);// 暂停录音按钮是否可点击
        stopRecordeStare(false);// 停止录音按钮是否可点击
        deleteRecordeStare(false);// 删除录音按钮是否可点击
        soundStateView(false, "正在录音");
        startBtn(true);
        pauseBtn(false);
        stopBtn(false);
        deleteBtn(false);
        playerState(false);
        backAndNextState(true);
        recordeFlag = false;
        tv_rocord_time.setText(FormatHelper.formatDuration(0));
    }

    /**
     * Resets to the playback layout: start plays, delete is enabled, the player area shows and
     * every counter returns to zero. Used when recording finishes, when playback is stopped and
     * when playback completes.
     */
    private void initPlayState() {
        startRecordeStare(true);// 开始播放按钮是否可点击
        pauseRecordeStare(false);// 暂停播放按钮是否可点击
        stopRecordeStare(false);// 停止播放按钮是否可点击
        deleteRecordeStare(true);// 删除播放按钮是否可点击
        soundStateView(false, "初始化播放");
        startPlayBtn(true);
        pauseBtn(false);
        stopBtn(false);
        deleteBtn(true);
        playerState(true);
        backAndNextState(true);
        recordeFlag = false;
        tv_rocord_time.setText(FormatHelper.formatDuration(0));
        tv_sound_start_time.setText(FormatHelper.formatDuration(0));
        sk_sound_seekbar.setProgress(0);

    }

    private void playerState(boolean flag) {
        if (flag) {
            rl_recode_timeandprogress.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the area's space in the layout while hiding it.
            rl_recode_timeandprogress.setVisibility(View.INVISIBLE);
        }
    }

    private void startRecordeStare(boolean flag) {
        ll_rocord_start.setEnabled(flag);
    }

    private void pauseRecordeStare(boolean flag) {
        ll_rocord_out.setEnabled(flag);
    }

    private void stopRecordeStare(boolean flag) {
        ll_rocord_stop.setEnabled(flag);
    }

    private void deleteRecordeStare(boolean flag) {
        ll_rocord_delet.setEnabled(flag);
    }

    /**
     * The text is set whether or not the label is shown.
     */
    private void soundStateView(boolean flag, String showText) {
        if (flag) {
            tv_rocord_out_sound.setVisibility(View.VISIBLE);
        } else {
            tv_rocord_out_sound.setVisibility(View.INVISIBLE);
        }
        tv_rocord_out_sound.setText(showText);
    }

    private void startBtn(boolean flag) {
        if (flag) {
            iv_rocord_start.setImageResource(R.drawable.ic_sound_creator);
        } else {
            iv_rocord_start.setImageResource(R.drawable.ic_sound_creator_false);
        }
    }

    /**
     * The same image view shows the record icon in the recording layout and, through this method,
     * the play icon in the playback layout.
     */
    private void startPlayBtn(boolean flag) {
        if (flag) {
            iv_rocord_start.setImageResource(R.drawable.ic_sound_start_true);
        } else {
            iv_rocord_start.setImageResource(R.drawable.ic_sound_start_false);
        }
    }

    private void pauseBtn(boolean flag) {
        if (flag) {
            iv_rocord_out.setImageResource(R.drawable.ic_sound_out_true);
        } else {
            iv_rocord_out.setImageResource(R.drawable.ic_sound_out_false);
        }
    }

    private void stopBtn(boolean flag) {
        if (flag) {
            iv_rocord_stop.setImageResource(R.drawable.ic_sound_stop_true);
        } else {
            iv_rocord_stop.setImageResource(R.drawable.ic_sound_stop_false);
        }
    }

    private void deleteBtn(boolean flag) {
        if (flag) {
            iv_rocord_delet.setImageResource(R.drawable.ic_sound_delete_true);
        } else {
            iv_rocord_delet.setImageResource(R.drawable.ic_sound_delete_false);
        }
    }


    @Override
    public void successCallBack(String method, int status, String data) {

    }
    @Override
    public void failCallBack(String method, String error) {

    }
    @Override
    public void onRecordException(String errorTag, String msg) {

    }

    @Override
    public void onSdCardUnAvailable() {

    }

    @Override
    public void onInvalidFilePath(String filePath, String msg) {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRecordStart() {
        // Posts code 0 so the recording layout is applied through the handler rather than directly
        // inside the callback.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onSignalChanged(double value) {

    }

    @Override
    public void onPaused(String filePath, long recordTimeLenth) {
        // Code 1 switches to the paused layout, where start resumes and stop stays available.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDeleted(String filePath) {

    }

    @Override
    public void onRecordFinished(boolean isTimeOut, long allRecordTimeLength, long recordTimeLenth) {
        Log.i("cuurent", System.currentTimeMillis() + "onRecordFinished");
        // A timeout sends 6 and then 7: 6 marks playback mode, since stop was never pressed, and 7
        // loads the file into the player; the handler runs them in the order sent.
        if (isTimeOut) {
            handler.sendEmptyMessage(6);
            handler.sendEmptyMessage(7);
        } else {

            // After a normal stop, a length under 3000 ms, say 2500, sends 5 and the file is
            // discarded; 3000 or more sends 7 and playback is set up.
            if (allRecordTimeLength < 3000) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(7);
            }
        }
    }

    @Override
    public void onRecordCancled() {

    }

    @Override
    public void onRecordProgress(long allRecordTimeLength, long recordTimeLenth) {
        // Only the total length is passed on, narrowed to int milliseconds for the bundle; the
        // 180000 ms limit fits well within an int.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("allRecordTimeLength", (int) allRecordTimeLength);
        msg.setData(bundle);
        msg.what = 4;
        handler.sendMessage(msg);
    }

    @Override
    public void onFileJoining() {

    }

    @Override
    public void onFileJoined() {
        // Code 2 switches the buttons to the playback layout once the recorder reports the file
        // joined.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onFileJoinFailed() {

    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.ll_rocord_start) {
            if (recordeOrPlay) {// 录音功能
                if (!recordeFlag) {// 开始开始录音
                    try {
                        // Each setup call that the recorder rejects for its current state is
                        // logged, and the remaining steps still run.
                        soundRecorder.doInit();
                    } catch (InvalidateStateException e) {
                        e.printStackTrace();
                    }

                    try {
                        soundRecorder.setTagetFilePath(targetFilePath);
                    } catch (InvalidateStateException e) {
                        e.printStackTrace();
                    }

                    soundRecorder.setMaxVoiceTimeLength(maxTimeLength);
                    soundRecorder.setSoundMesterCallBack(this);
                    try {
                        soundRecorder.start();
                    } catch (InvalidateStateException e) {
                        e.printStackTrace();
                    }
                    recordeFlag = true;
                } else {// 继续录音
                    try {
                        // Resumes a paused recording; the recorder then reports the start through
                        // onRecordStart.
                        soundRecorder.pauseStart();
                    } catch (InvalidateStateException e) {
                        e.printStackTrace();
                    }
                }
            } else {// 播放功能
                // Playback start: back, next, start and delete are disabled while pause and stop
                // are enabled, then the position updates begin.
                backAndNextState(false);
                startRecordeStare(false);// 开始播放按钮是否可点击
                pauseRecordeStare(true);// 暂停播放按钮是否可点击
                stopRecordeStare(true);// 停止播放按钮是否可点击
                deleteRecordeStare(false);// 删除播放按钮是否可点击
                startPlayBtn(false);
                pauseBtn(true);
                stopBtn(true);
                deleteBtn(false);
                // startMedia does not read its argument; with no player it builds one from
                // getFilePath.
                startMedia(filePath);
                handler_paly.post(updateThread);
            }

        } else if (viewID == R.id.ll_rocord_out) {
            if (recordeOrPlay) {
                try {
                    // The recorder reports the pause through onPaused, which updates the buttons.
                    soundRecorder.pause();
                } catch (InvalidateStateException e) {
                    e.printStackTrace();
                }
            } else {
                // Pausing playback re-enables start, stop, delete, back and next and stops the
                // updates, so the bar stays where playback halted.
                backAndNextState(true);
                startRecordeStare(true);// 开始播放按钮是否可点击
                pauseRecordeStare(false);// 暂停播放按钮是否可点击
                stopRecordeStare(true);// 停止播放按钮是否可点击
                deleteRecordeStare(true);// 删除播放按钮是否可点击
                startPlayBtn(true);
                pauseBtn(false);
                stopBtn(true);
                deleteBtn(true);
                pauseMedia();
                handler_paly.removeCallbacks(updateThread);
            }

        } else if (viewID == R.id.ll_rocord_stop) {
            if (recordeOrPlay) {
                try {
                    // recordeOrPlay flips only when stop does not throw; the layout change comes
                    // later from the recorder callbacks.
                    soundRecorder.stop();
                    // 结束录音后进入播放状态
                    recordeOrPlay = false;
                } catch (InvalidateStateException e) {
                    e.printStackTrace();
                }
            } else {
                // Stopping playback releases the player, so the next start prepares the file again
                // from its beginning.
                stopMedia();
                initPlayState();
            }
        } else if (viewID == R.id.ll_rocord_delet) {
            String isDelete = getResources().getString(R.string.cbb_speak_voice_delete);
            final DialogConfirmView dialogConfirmView = new DialogConfirmView(this, "提示", isDelete, true, new DialogConfirmView.OnConfirmListener() {

                @Override
                public void OnConfirm() {
                    // Code 3 restores the recording layout, which also clears recordeFlag, and
                    // recordeOrPlay hands the buttons back to the recorder so the next start
                    // begins a new recording.
                    deleteRecode();
                    handler.sendEmptyMessage(3);
                    recordeOrPlay = true;
                }
            });
            dialogConfirmView.show();
        } else if (viewID == R.id.btn_back) {
            // Same rule as the back key: a recorded path needs confirmation, which deletes the
            // file, before the screen closes.
            if (filePath != null && !filePath.equals("")) {
                String cbb_speak_voice_notsaze = getResources().getString(R.string.cbb_speak_voice_notsaze);
                final DialogConfirmView dialogConfirmViews = new DialogConfirmView(this, "提示", cbb_speak_voice_notsaze, true, new DialogConfirmView.OnConfirmListener() {

                    @Override
                    public void OnConfirm() {
                        deleteRecode();
                        finish();
                    }
                });
                dialogConfirmViews.show();
            } else {
                finish();
            }

        } else if (viewID == R.id.tv_rocord_next) {
            // "".equals returns false for a missing content entry, so the toast appears only when
            // content is present but empty and no recording file exists.
            if ("".equals(bundle.getString("content")) && !fileExist()) {
                AlertUtil.showToast(BossSpeakRecorderActivity.this, "文字或录音请至少录入一项");
            } else {
                // When the file at filePath exists, the recorder's current target path is sent;
                // otherwise filePath is sent as it stands.
                if (!fileExist()) {
                    bundle.putString("url", filePath);
                } else {
                    bundle.putString("url", getFilePath());
                }
                // The same extras bundle goes on to the preview screen with "url" added.
                goToPage(BossSpeakPreviewActivity.class, bundle, false);
            }
        }

    }

    /**
     * Refreshes filePath from the recorder before deleting; filePath becomes empty only when a
     * file was actually removed, which is what the back checks test.
     */
    private void deleteRecode() {
        File fileRecode = new File(getFilePath());
        if (fileRecode.exists()) {
            fileRecode.delete();
            filePath = "";
        }
    }

    /**
     * True only for a non-null, non-empty path naming an existing file.
     */
    private boolean fileExist() {
        if (filePath != null && !filePath.equals("")) {
            File fileRecode = new File(filePath);
            if (fileRecode.exists()) {
                return true;
            }
        }
        return false;

    }

    /**
     * Created on the thread that builds the activity, so its messages run there and recorder
     * callbacks hand all view changes to it by message code.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // 正在录音
                case 0:
                    soundStateView(true, "正在录音");
                    startRecordeStare(false);// 开始录音按钮是否可点击
                    pauseRecordeStare(true);// 暂停录音按钮是否可点击
                    stopRecordeStare(true);// 停止录音按钮是否可点击
                    deleteRecordeStare(false);// 删除录音按钮是否可点击
                    startBtn(false);
                    pauseBtn(true);
                    stopBtn(true);
                    deleteBtn(false);
                    backAndNextState(false);
                    break;
                // 暂停录音
                case 1:
                    soundStateView(true, "录音暂停");
                    startRecordeStare(true);// 开始录音按钮是否可点击
                    pauseRecordeStare(false);// 暂停录音按钮是否可点击
                    stopRecordeStare(true);// 停止录音按钮是否可点击
                    deleteRecordeStare(false);// 删除录音按钮是否可点击
                    startBtn(true);
                    pauseBtn(false);
                    stopBtn(true);
                    deleteBtn(false);
                    backAndNextState(false);
                    break;
                // 停止录音
                case 2:
                    soundStateView(false, "停止录音");

                    startRecordeStare(true);// 开始播放按钮是否可点击
                    pauseRecordeStare(false);// 暂停播放按钮是否可点击
                    stopRecordeStare(false);// 停止播放按钮是否可点击
                    deleteRecordeStare(true);// 删除播放按钮是否可点击
                    startPlayBtn(true);
                    pauseBtn(false);
                    stopBtn(false);
                    deleteBtn(true);
                    playerState(true);
                    backAndNextState(true);
                    break;
                // 删除录音
                case 3:
                    initState();
                    break;
                case 4:
                    // Shows the total recorded time, for example 65000 ms formatted by
                    // FormatHelper, and alternates the hint icon through i.
                    int allRecordTimeLength = msg.getData().getInt("allRecordTimeLength");
                    tv_rocord_time.setText(FormatHelper.formatDuration(allRecordTimeLength));
                    // With i at 0 the first image is shown and i becomes 1; the next message shows
                    // the other image and sets i back to 0.
                    if (i == 0) {
                        Drawable imger = getResources().getDrawable(R.drawable.ic_sound_stop_hint_w);
                        tv_rocord_out_sound.setCompoundDrawablesWithIntrinsicBounds(imger, null, null, null);
                        i++;
                    } else {
                        Drawable imger = getResources().getDrawable(R.drawable.ic_sound_stop_hint);
                        tv_rocord_out_sound.setCompoundDrawablesWithIntrinsicBounds(imger, null, null, null);
                        i = 0;
                    }
                    break;
                case 5:
                    // Too short: the file is deleted and both flags reset, so the next start
                    // begins a new recording.
                    AlertUtil.showToast(BossSpeakRecorderActivity.this, "录音时间不能小于3秒");
                    deleteRecode();
                    // 初始化录音状态
                    initState();
                    // 录音和播放状态标记
                    recordeOrPlay = true;
                    recordeFlag = false;
                    break;
                case 6:
                    // A timeout ends recording without the stop button, so playback mode is set
                    // here; code 7, sent right after, prepares the player.
                    recordeOrPlay = false;
                    AlertUtil.showToast(BossSpeakRecorderActivity.this, "录音时间不能大于180秒");
                    break;
                case 7:
                    initPlayState();
                    // getFilePath also stores the recorder's file in filePath, which the back,
                    // next and seek bar paths then use.
                    initMedia(getFilePath());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    public void initMedia(String mediurl) {
        // Any previous player is released and its updates removed before a new one replaces it.
        if (mPlayer != null) {
            handler_paly.removeCallbacks(updateThread);
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        // 执行重置
        mPlayer.reset();
        // Tracks whether prepare succeeded; on any caught error the new player is released and
        // mPlayer left null, which callers check.
        boolean prepared = false;
        // 设置播放的文件，或者URL
        try {
            mPlayer.setDataSource(mediurl);
            Log.i("cuurent", System.currentTimeMillis() + "initMedia");
            mPlayer.prepare();
            prepared = true;
            // Duration is in milliseconds while the bar works in whole seconds: 65400 ms gives a
            // maximum of 65.
            int maxTime = mPlayer.getDuration();
            tv_sound_stop_time.setText(FormatHelper.formatDuration(maxTime));
            sk_sound_seekbar.setMax(mPlayer.getDuration() / 1000);
            sk_sound_seekbar.setEnabled(true);
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (SecurityException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (!prepared) {
            mPlayer.release();
            mPlayer = null;
            return;
        }

        // At the end of playback the layout is reset and the player released, so the next start
        // prepares the file again.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    initPlayState();
                    stopMedia();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    Handler handler_paly = new Handler();

    /**
     * Reschedules itself every 100 ms until its callbacks are removed; on its own it stops only
     * when mPlayer is null.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null) {
                return;
            }
            // 获得歌曲现在播放位置并设置成播放进度条的值
            sk_sound_seekbar.setProgress(mPlayer.getCurrentPosition() / 1000);

            // 歌曲播放的当前位置
            tv_sound_start_time.setText(FormatHelper.formatDuration(mPlayer.getCurrentPosition()));
            // Both labels show the same position in milliseconds, formatted by FormatHelper.
            tv_rocord_time.setText(FormatHelper.formatDuration(mPlayer.getCurrentPosition()));

            // 每次延迟100毫秒再启动线程
            handler_paly.postDelayed(updateThread, 100);
        }
    };

    /**
     * 停止播放
     */
    public void stopMedia() {
        // Does nothing when no player exists; it is reached from onDestroy, the stop button and
        // playback completion.
        if (mPlayer != null) {
            // 停止
            mPlayer.stop();
            // 释放MediaPlayer对象占用的资源
            mPlayer.release();

            handler_paly.removeCallbacks(updateThread);

            mPlayer = null;

            // Restores the play icon on the start button once the player is gone.
            startPlayBtn(true);
        }
    }

    /**
     * 暂停播放
     */
    public void pauseMedia() {
        // 当播放对象不是空对象且正在播放
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * 开始播放
     */
    public void startMedia(String mediurl) {
        // An existing player resumes from its current position; otherwise the recorder's file is
        // prepared and started only if preparation produced a player.
        if (mPlayer != null) {
            mPlayer.start();
        } else {
            initMedia(getFilePath());
            if (mPlayer != null) {
                mPlayer.start();
            }
        }
    }

    private String getFilePath() {
        // Reads the path from the recorder on every call and caches it in filePath as a side
        // effect.
        filePath = soundRecorder.getTargetFile();
        return filePath;
    }
}
