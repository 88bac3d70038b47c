/*
 * Records a clip of at most ten seconds from the camera and microphone, compresses it to MP4
 * through VideoProtocalJni, then lets the user play it, save it to the gallery or return it to the
 * calling screen. Camera preview frames go to the inner VideoRecord callback, which appends raw
 * frames to a .yuv file and hands one early frame to CreatePreviewPicThread for a JPEG cover,
 * while WAVAudioRecorder writes a .pcm file. The field currentStatus is a small state machine, and
 * refreshView is where the controls are redrawn for a state before that state is stored. Timer
 * ticks, compression progress, playback completion and frame write failures all arrive as messages
 * on progressHandler, so view changes run on the main thread. finish and onPause release the
 * camera and audio recorder and delete intermediate files.
 */
package com.pellaro.im.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.fast.VideoProtocalJni;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.LogUtils;
import com.pellaro.im.ImApplation;
import com.pellaro.im.R;
import com.pellaro.im.define.MediaType;
import com.pellaro.im.video.define.VideoDefine;
import com.pellaro.im.video.util.CallModeManager;
import com.pellaro.im.video.util.FileUtil;
import com.pellaro.im.video.util.OsBuild;
import com.pellaro.im.video.util.UriUtil;
import com.pellaro.im.video.util.WAVAudioRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录像/视频编辑界面。
 */
public class VideoRecordActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener,
        VideoDefine {
    /** 打印log日志标签 */
    private final String TAG = "VideoRecordActivity";
    /** 录像帧率 */
    private final int VIDEO_RECORD_FPS = 10;

    /** 录像宽度 */
    private final int VIDEO_RECORD_FRAME_WIDTH = 320;

    /** 录像高度 */
    private final int VIDEO_RECORD_FRAME_HEIGHT = 240;
    /** 录制时间刷新间隔（毫秒） */
    private final int RECORD_TIMER_FREQUENCY = 500;

    /** 视频压缩质量参数 */
    private final int VIDEO_MP4_QP = 30;
    /** 录制初始状态 */
    private final int RECORD_STATUS_UNINIT = -2;
    /** 录制失败状态 */
    private final int RECORD_STATUS_CAMERA_ERR = -1;
    /** 录制空闲状态，处于该状态需要显示录制操作按钮 */
    private final int RECORD_STATUS_IDEL = 0;
    /** 录制中状态 */
    private final int RECORD_STATUS_RECORDING = 1;
    /** 视频压缩中状态 */
    private final int RECORD_STATUS_COMPRESSING = 2;
    /** 视频压缩完毕状态，正在显示压缩后的视频 */
    private final int RECORD_STATUS_COMPRESSED = 3;
    /** 视频播放中状态 */
    private final int RECORD_STATUS_PLAYING = 4;
    /** 视频播放暂停状态 */
    private final int RECORD_STATUS_PLAY_PAUSE = 5;
    /** 视频播放结束状态 */
    private final int RECORD_STATUS_PLAY_FINISHED = 6;
    /** 刷新录制时间的消息 */
    private final int TIMER_REFRESH_TEXT = 2012;
    /** 视频播放完毕的消息 */
    private final int VIDEO_PREVIEW_PLAY_COMPLETED = 2013;
    /** 录制时空间不足消息 */
    private final int VIDEO_RECORD_NO_DISKSPACE = 2014;
    /** 刷新界面的定时器标志 */
    private final int TIMER_TYPE_FLAG_RECORD = -100;
    /** 启动摄像头 */
    private final int HANDLER_CODE_OPENCAMERA = 1987;

    /** 录像界面的预览效果显示窗 */
    private SurfaceView videoRecordSurface = null;
    /** 录制时间 */
    private TextView recordTimeText;
    /** 录制过程中的状态提示，正在录像... */
    private TextView recordStatusText;
    /** 录制过程中的提示，按下中间圆点开始录像 */
    private TextView tipsText;
    /** 取消/返回按钮 */
    private Button backBtn;
    /** 发送按钮的文本，不同调用入口显示不一样的文本 */
    private String sendBtnText;
    /** 控制录制操作的按钮（开始、结束、重录） */
    private View recordControlBtn;
    /** 控制录制操作的按钮图标（开始、结束、重录对应不同图标） */
    private ImageView recordCtrlBtnImg;
    /** 控制录制操作的按钮说明文字（开始、结束、重录对应不同说明文字） */
    private TextView recordCtrlBtnText;
    /** 录制过程中的指示灯，录制态下会闪亮 */
    private ImageView recordLightImg;
    /** 发送按钮，在重录或者发送结束后显示 */
    private Button sendVideoBtn;
    /** 保存视频到本地的按钮 */
    private Button saveVideoBtn;
    /** 切换摄像头 */
    private ImageButton cameraSwitchBtn;
    /**
     * 摄像头总数
     */
    private int cameraCounts = 1;
    /**
     * 当前使用的摄像头
     */
    private int currentCameraId = 0;
    /**
     * 摄像头旋转角度
     */
    private int cameraOrientation = 90;

    /** 封面预览图 */
    private ImageView videoPreviewImg = null;

    /** 播放预览控制按钮，在重录或者发送中断后显示 */
    private ImageView videoPlayStartImgBtn;
    /** 压缩进度文本 */
    private TextView progressText;
    /** 视频录制播放窗口 */
    private SurfaceView videoPlaySurface = null;

    /** 音频录制类 */
    private WAVAudioRecorder wavAudioRecorder;
    /** 自己提供的视频录制类 */
    private VideoRecord videoRecord = null;
    /** 视频压缩类 */
    private VideoProtocalJni videoProtocal = null;

    /** 视频播放器 */
    private MyPlayer myPlayer = null;
    /** 视频编辑界面的SurfaceView的Holder */
    private SurfaceHolder surfaceHolder = null;

    /**
     * 摄像头预览对象
     */
    private Camera previewCamera = null;
    /**
     * 一次录制按0.5秒更新一次，recordTime以0.5秒为单位进行递加，Record的时间显示
     */
    private int recordTime = 0;
    /**
     * 录制时间循环结束后，数据保存时的录像时间
     */
    private int recordTimeToReturn = 0;
    /**
     * 录制时间相关timer的更新定时器
     */
    private Timer timeTextTimer;
    /** 音频文件，用于保存语音，由音频录制类生成 */
    private File audioFile;
    /** 视频文件，用于保存图象，由自己提供的视频录制类生成，生成格式为yuv420sp格式数据 */
    private File videoFile;
    /** 视频文件，用于保存录制完成后压缩后的格式为mp4文件 */
    private File destVideoFile;
    /** 文件是否已经初始化 */
    private boolean isFileInit = false;
    /** 文件是否已经保存 */
    private boolean isFileSaved = false;
    /** 预览图片的bitmap */
    private Bitmap videoPreviewBitmap = null;
    /** 预览图片 */
    private File videoPreViewPic = null;
    /** 生成预览图片的多线程 */
    private CreatePreviewPicThread createPreviewThread = null;
    /** 低版本系统（SDK小于8）使用横屏窗口的标志 */
    private boolean isLandScreen = false;
    /** 录制视频的宽度 */
    private int videoScreenWidth = 320;
    /** 录制视频的高度 */
    private int videoScreenHeight = 240;
    /**
     * 当前录制状态
     */
    private int currentStatus = RECORD_STATUS_UNINIT;
    /** 屏幕分辨率转换系数 */
    private float dip2pxScale = 1.0F;

    /** 视频是否已经发送（返回给调用界面） */
    private boolean isVideoSent = false;

    /**
     * 是否暂停
     */
    protected boolean isPaused;

    /** 压缩进度及录制时间刷新的Handler */
    protected Handler progressHandler = new Handler() {
        // Receives the asynchronous events on the main thread: compression callbacks from
        // VideoProtocalJni (registered with setHandler in initView), half-second ticks from
        // TimeTextTimerTask, playback completion from MyPlayer and write failures from
        // VideoRecord.
        @Override
        public void handleMessage(Message msg) {
            String text = "";
            int progress;
            switch (msg.what) {
            case 8:
                // 压缩进度
                progress = (Integer) msg.obj;
                // The reported progress is clamped into 0..100 before formatting, so 105 is shown
                // as 100 and -3 as 0.
                if (progress < 0) {
                    progress = 0;
                }
                
                if (progress > 100) {
                    progress = 100;
                }
                text = String.format(getString(R.string.compress_progress_text), progress);
                progressText.setText(text);
                break;

            case 9:
                // 压缩失败
                Toast.makeText(VideoRecordActivity.this, R.string.video_compress_failed, Toast.LENGTH_SHORT).show();
                // Returning to the idle state re-enables the record button so the user can record
                // again.
                refreshView(RECORD_STATUS_IDEL);
                break;

            case 11:
                // 压缩完成
                if (!isPaused) {
                    VideoProtocalJni.stopCompress();
                    refreshView(RECORD_STATUS_COMPRESSED);
                }
                break;

            case TIMER_REFRESH_TEXT:
                // Arrives every RECORD_TIMER_FREQUENCY (500 ms) while recording. The timer thread
                // cannot touch views, so the text and light are updated here.
                refreshRecordTimer();
                break;

            case VIDEO_PREVIEW_PLAY_COMPLETED:
                refreshView(RECORD_STATUS_PLAY_FINISHED);
                break;
            // Posted by VideoRecord.onPreviewFrame when writing a frame fails. The state is still
            // recording, so controlRecord stops the recording and compresses the frames that were
            // already written.
            case VIDEO_RECORD_NO_DISKSPACE:
                Toast.makeText(VideoRecordActivity.this, R.string.video_record_no_diskspace_stop,
                        Toast.LENGTH_SHORT).show();
                controlRecord();
                break;

            default:
                break;
            }
        }
    };

    /**
     * Retry path for a failed camera open. openCamera posts HANDLER_CODE_OPENCAMERA here 200 ms
     * after an exception, and onPause removes any pending retry. A successful retry sets the idle
     * state, which is then redrawn. Another failure sets CAMERA_ERR and schedules a further retry
     * from inside openCamera.
     */
    Handler openCameraHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HANDLER_CODE_OPENCAMERA:
                openCamera();
                if (currentStatus == RECORD_STATUS_IDEL) {
                    refreshView(currentStatus);
                }
                break;
            default:
                break;
            }
        }

    };

    /**
     * 视频编辑界面的创建回调，包括控件初始化、相关资源的申请、变量初始化等。
     * 
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info(TAG, "onCreate");
        // Build.VERSION.SDK is the API level as a string. Levels below 8 get a fullscreen
        // landscape layout, and they skip display rotation, the rotation passed to compression and
        // the cover rotation elsewhere in this class.
        isLandScreen = Integer.parseInt(Build.VERSION.SDK) < 8;
        if (isLandScreen) {
            // Android requires requestWindowFeature before setContentView, so the window setup
            // comes before the layout here.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.im_video_record_land);
        } else {
            setContentView(R.layout.im_activity_video_record);
        }

        // 初始化变量
        videoPreViewPic = null;

        // 分辨率转换系数
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Kept for the dp-to-pixel padding conversions in initView and refreshView.
        dip2pxScale = dm.density;

        // 初始化各个控件
        initView();
    }

    /**
     * 视频编辑界面初始化
     */
    private void initView() {
        backBtn = (Button) findViewById(R.id.left_button);
        backBtn.setOnClickListener(this);

        tipsText = (TextView) findViewById(R.id.tips_display_text);
        // The placeholder in the idle tip is filled with 10, matching the ten-second limit
        // enforced in refreshRecordTimer.
        tipsText.setText(String.format(getResources().getString(R.string.video_camera_state_idel_tipstext),
                10));

        recordControlBtn = (findViewById(R.id.record_control_btn));
        if (!isLandScreen) {
            // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 30 dp
            // gives 45.5, stored as 45, and 34 dp gives 51.5, stored as 51.
            int leftPadding = (int) (dip2pxScale * 30 + 0.5f);
            int rightPadding = (int) (dip2pxScale * 34 + 0.5);
            recordControlBtn.setPadding(leftPadding, 0, rightPadding, 0);
        }

        recordControlBtn.setOnClickListener(this);
        recordCtrlBtnImg = (ImageView) findViewById(R.id.record_control_btn_img);
        recordCtrlBtnText = (TextView) findViewById(R.id.record_control_btn_txt);
        sendVideoBtn = (Button) findViewById(R.id.send_video_btn);
        sendVideoBtn.setOnClickListener(this);
        saveVideoBtn = (Button) findViewById(R.id.save_video_file_btn);
        saveVideoBtn.setOnClickListener(this);

        cameraSwitchBtn = (ImageButton) findViewById(R.id.camera_switch_btn);
        // Counted by reflection. With one camera, or after a failed lookup, setCamerSwitch neither
        // shows the switch button nor attaches its listener.
        cameraCounts = getNumberOfCameras();
        setCamerSwitch();

        recordLightImg = (ImageView) findViewById(R.id.record_light_img);
        recordStatusText = (TextView) findViewById(R.id.record_status_text);
        recordTimeText = (TextView) findViewById(R.id.record_time_text);
        videoRecordSurface = (SurfaceView) findViewById(R.id.surfaceCamera);

        surfaceHolder = videoRecordSurface.getHolder();
        surfaceHolder.addCallback(this);
        // Older Android versions require the push-buffer surface type for a camera preview
        // display.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.im_video);

        // The instance only carries the progress handler. Compression itself is started and
        // stopped through static methods in controlRecord, stopCompress and progressHandler.
        videoProtocal = new VideoProtocalJni();
        videoProtocal.setHandler(progressHandler);

        progressText = (TextView) findViewById(R.id.progress_text);

        videoPlayStartImgBtn = (ImageView) findViewById(R.id.video_preview_btn_img);
        videoPreviewImg = (ImageView) findViewById(R.id.vedioPreviewImage);
        videoPlaySurface = (SurfaceView) findViewById(R.id.surfaceMediaPlayer);

        videoRecord = new VideoRecord();

        // Callers pick the label with the VIDEO_SEND_BTN_TYPE extra: 0 (also the default when the
        // extra is absent) gives the send text and 1 gives the confirm text. Other values leave
        // sendBtnText unassigned.
        int sendBtnType = getIntent().getIntExtra("VIDEO_SEND_BTN_TYPE", 0);
        if (sendBtnType == 0) {
            sendBtnText = getString(R.string.send);
        } else if (sendBtnType == 1) {
            sendBtnText = getString(R.string.confirm);
        }
        sendVideoBtn.setText(sendBtnText);
    }

    /** 刷新录制进度和录制时间 */
    private void refreshRecordTimer() {
        // recordTime counts 500 ms ticks and starts at 0 on the first tick, which fires at once.
        // Even ticks hide the light; odd ticks show it and update the clock. The light therefore
        // blinks once per second and the display changes once per second.
        String text = "";
        if (recordTime % 2 != 0) {
            // Rounds the half-second count up to whole seconds: tick 1 shows 0:01, tick 3 shows
            // 0:02 and tick 19 shows 0:10.
            text = String.format("0:%02d", (recordTime + 1) / 2);
            recordTimeText.setText(text);
            recordLightImg.setVisibility(View.VISIBLE);

            // Tick 19 comes 9,500 ms after the first tick and shows 10 seconds. controlRecord then
            // sees the recording state and stops and compresses the clip, which enforces the
            // ten-second limit.
            if ((recordTime + 1) / 2 == 10) {
                controlRecord();
            }
        } else {
            recordLightImg.setVisibility(View.INVISIBLE);

        }
        recordTime++;

    }

    /**
     * 初始化文件路径
     * 
     * @return 初始化是否成功
     */
    private boolean initFilePath() {
        // 判断是否有存储卡
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }

        // 判断剩余空间是否小于10M
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        // Free space is available blocks times block size, shifted right by 20 to get whole
        // megabytes. For example, 2000 blocks of 4096 bytes is 8,192,000 bytes, which shifts to 7.
        // That is below 10, so recording is refused.
        if (((availCount * blockSize) >> 20) < 10) {
            return false;
        }

        // 如果已经初始化了文件路径，就直接返回
        if (isFileInit) {
            return true;
        }

        // 初始化文件夹
        String userAccount = String.valueOf(ImApplation.getSingleTon().getLogUserID(this));
        String storagePath = UriUtil.getLocalStorageDir(userAccount, MediaType.VIDEO);
        boolean makePathOK = true;
        File path = new File(storagePath);
        if (!path.exists()) {
            makePathOK = path.mkdirs();
        }

        if (!makePathOK) {
            // 创建文件夹失败
            return false;
        }

        // 初始化具体的文件名
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
        String fileName = format.format(new Date());
        audioFile = new File(storagePath + fileName + ".pcm");
        videoFile = new File(storagePath + fileName + ".yuv");
        destVideoFile = new File(storagePath + fileName + ".mp4");
        videoPreViewPic = new File(storagePath + fileName + ".jpg");
        isFileInit = true;
        return true;
    }

    /**
     * 界面按钮点击回调。
     * 
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        int rid = view.getId();
        if (rid == R.id.left_button) {
            // 返回按钮，返回到上个页面
            back2PrePage();
        } else if (rid == R.id.record_control_btn) {
            // 录制控制按钮，即圆点，录像和停止录像都使用
            if (CallModeManager.isCallNoneMode()) {
                // Recording is started or stopped only while CallModeManager reports no call mode;
                // otherwise a busy toast is shown and the state is unchanged.
                controlRecord();
            } else {
                Toast.makeText(this, R.string.voip_busy_unvideo, Toast.LENGTH_SHORT).show();
            }
        } else if (rid == R.id.send_video_btn) {
            // 发送按钮，把录制完成后的文件返回到调用页面
            if (isVideoSent) {
                // 如果已经发送完毕，就直接关闭界面
                finish();
            } else {
                // 未发送，就返回录制的视频信息
                if (currentStatus == RECORD_STATUS_PLAYING) {
                    // Playback is paused before the screen closes with the result.
                    myPlayer.pause();
                }
                // Set before finish, so the overridden finish keeps the .mp4 and .jpg the caller
                // now receives and deletes only the .pcm and .yuv.
                isVideoSent = true;

                Intent intent = new Intent();
                // 返回视频文件路径
                intent.putExtra("MediaPath", destVideoFile.getPath());
                // 返回预览图文件路径
                intent.putExtra("ImageThumbPath", videoPreViewPic.getPath());
                // 返回录制时长
                intent.putExtra("VideoDuration", recordTimeToReturn);
                // VideoDuration is whole seconds in the range 1 to 10, as clamped in
                // compressCompleted.
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (rid == R.id.surfaceMediaPlayer) {
            // 播放界面，点击播放界面将会暂停播放
            refreshView(RECORD_STATUS_PLAY_PAUSE);
        } else if (rid == R.id.video_preview_btn_img) {
            // 播放提示图标，再播放暂停后会显示
            refreshView(RECORD_STATUS_PLAYING);
        } else if (rid == R.id.camera_switch_btn) {
            // 切换摄像头
            switchCamera();
        } else if (rid == R.id.save_video_file_btn) {
            // 保存视频到系统路径
            saveVideoToLocal(destVideoFile);
        }
    }

    /**
     * 转换摄像头
     */
    private void switchCamera() {
        // The state is captured first because openCamera overwrites currentStatus with the idle
        // state.
        int status = currentStatus;
        // 获取下一个id
        int newCameraId = (currentCameraId + 1) % cameraCounts;
        if (newCameraId != currentCameraId) {
            currentCameraId = newCameraId;
            // The current camera is released before the next one is opened, and openCamera only
            // opens when the field is null.
            releaseCamera();
            openCamera();
        }

        // Any non-idle state returns to the live camera view after a switch. An active or finished
        // player is reset first so it stops holding the clip.
        if (status != RECORD_STATUS_IDEL) {
            // 切换预览摄像头时，如果是播放或者播放结束态，则重置播放器
            if (status == RECORD_STATUS_PLAYING || status == RECORD_STATUS_PLAY_FINISHED) {
                myPlayer.reset();
            }
            refreshView(RECORD_STATUS_IDEL);
        }
    }

    /**
     * 按键响应回调，按返回键退出。
     * 
     * @param keyCode 点击的键值
     * @param event 点击事件
     * @return 是否已经处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through the overridden finish, which deletes unsent
        // files. Unlike back2PrePage, no result is set here.
        boolean isKeyDeal = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            isKeyDeal = true;
        } else {
            isKeyDeal = super.onKeyDown(keyCode, event);
        }
        return isKeyDeal;
    }

    /**
     * 控制录制，根据当前状态进行录制、压缩或者重录。
     */
    private void controlRecord() {

        // The same button toggles. While recording, it stops and starts compression; in any other
        // state, it starts a fresh recording.
        if (currentStatus == RECORD_STATUS_RECORDING) {
            // 正在录像，做停止录制动作，录像生成中间文件
            stopRecord();
            // Low API levels record in landscape, so the captured width and height are passed as
            // they are, with rotation 0. Otherwise width and height are passed swapped, together
            // with the camera orientation read by getCameraInfo. Both calls also pass
            // VideoRecord's frame count and elapsed milliseconds.
            if (isLandScreen) {
                VideoProtocalJni.startCompressCut(audioFile.toString(), videoFile.toString(), destVideoFile.toString(),
                        videoRecord.getFrameCount(), videoRecord.getTimeCount(), videoScreenWidth, videoScreenHeight,
                        videoScreenWidth, videoScreenHeight, 0, VIDEO_MP4_QP);
            } else {
                VideoProtocalJni.startCompressCut(audioFile.toString(), videoFile.toString(), destVideoFile.toString(),
                        videoRecord.getFrameCount(), videoRecord.getTimeCount(), videoScreenHeight, videoScreenWidth,
                        videoScreenHeight, videoScreenWidth, cameraOrientation, VIDEO_MP4_QP);
            }
            // 更新界面状态
            refreshView(RECORD_STATUS_COMPRESSING);
            // The camera and audio recorder are released while compression runs. The next record
            // press reopens the camera, because previewCamera is then null.
            releaseRecorders();

        } else {
            // 非录像状态，进行录像的初始化
            if (!initFilePath()) {
                Toast.makeText(this, String.format(getResources().getString(R.string.no_sdcard_tips_text),
                        10), Toast.LENGTH_LONG).show();
            } else {

                // 播放器正在播放或播放结束，重置播放器
                if (currentStatus == RECORD_STATUS_PLAYING || currentStatus == RECORD_STATUS_PLAY_FINISHED) {
                    myPlayer.reset();
                }

                // The previous recording, compressed clip and cover are deleted before the same
                // file names are reused.
                deleteRecordFiles();
                // A null camera means it was released after the previous recording or during
                // onPause. openCamera also prepares the preview; if it fails, the state becomes
                // CAMERA_ERR with a retry scheduled, and recording is abandoned here.
                if (previewCamera == null) {
                    openCamera();
                    if (currentStatus == RECORD_STATUS_CAMERA_ERR) {
                        return;
                    }
                } else {
                    // 准备视频和音频数据
                    prepareVideo();
                }
                // Audio is prepared after the camera, so both are ready before startRecord starts
                // them one after the other.
                prepareAudio();
                // The view switches only on success; on failure startRecord has already shown the
                // camera error state.
                if (startRecord()) {
                    refreshView(RECORD_STATUS_RECORDING);
                }
            }
        }
    }

    /**
     * Cancelling drops the remaining ticks. A cancelled Timer cannot schedule again, which is why
     * startRecord creates a new one each time.
     */
    private void resetTimer() {
        if (timeTextTimer != null) {
            timeTextTimer.cancel();
            timeTextTimer = null;
        }
        recordTime = 0;
    }

    /**
     * 根据不同状态刷新界面
     * 
     * @param status 录制状态
     */
    private void refreshView(int status) {
        LogUtils.debug(TAG, "refreshView: stuatus = " + status);
        // Each case changes only the controls whose look differs for that state. currentStatus is
        // assigned after the switch, so code inside the cases still sees the previous state.
        switch (status) {
        // The record button stays disabled until a camera retry succeeds and the idle view is
        // drawn.
        case RECORD_STATUS_CAMERA_ERR:
            recordControlBtn.setEnabled(false);
            tipsText.setText(R.string.video_camera_open_failed);
            recordLightImg.setVisibility(View.INVISIBLE);
            recordStatusText.setVisibility(View.GONE);
            recordTimeText.setVisibility(View.GONE);
            break;
        case RECORD_STATUS_IDEL:
            videoRecordSurface.setVisibility(View.VISIBLE);
            if (!isLandScreen) {
                int leftPadding = (int) (dip2pxScale * 30 + 0.5f);
                int rightPadding = (int) (dip2pxScale * 34 + 0.5);
                recordControlBtn.setPadding(leftPadding, 0, rightPadding, 0);
                recordCtrlBtnText.setText(R.string.video_start_record_btn_txt);
            }

            // Keep-screen-on is set on the record button view and toggled per state, so it is on
            // only while recording or playing.
            recordControlBtn.setEnabled(true);
            recordControlBtn.setKeepScreenOn(false);
            recordCtrlBtnImg.setImageResource(R.drawable.im_video_record_btn);
            recordLightImg.setVisibility(View.VISIBLE);
            recordStatusText.setText(R.string.video_recordstatus_txt_prepared);
            recordStatusText.setVisibility(View.VISIBLE);
            recordTimeText.setText("0:00");
            recordTimeText.setVisibility(View.VISIBLE);

            videoPlayStartImgBtn.setVisibility(View.GONE);
            videoPreviewImg.setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.progress_layout)).setVisibility(View.GONE);
            // Save and send stay hidden until a compressed clip exists.
            saveVideoBtn.setVisibility(View.INVISIBLE);
            sendVideoBtn.setVisibility(View.INVISIBLE);
            tipsText.setText(String.format(getResources().getString(R.string.video_camera_state_idel_tipstext),
                    10));
            tipsText.setVisibility(View.VISIBLE);
            break;
        case RECORD_STATUS_RECORDING:
            videoPlayStartImgBtn.setVisibility(View.GONE);
            saveVideoBtn.setVisibility(View.INVISIBLE);
            cameraSwitchBtn.setVisibility(View.INVISIBLE);
            videoRecordSurface.setVisibility(View.VISIBLE);

            if (!isLandScreen) {
                int leftPadding = (int) (dip2pxScale * 30 + 0.5f);
                int rightPadding = (int) (dip2pxScale * 34 + 0.5);
                recordControlBtn.setPadding(leftPadding, 0, rightPadding, 0);
                recordCtrlBtnText.setText(R.string.video_record_stop);
            }
            recordCtrlBtnImg.setImageResource(R.drawable.im_video_record_btn_stop);
            recordControlBtn.setEnabled(true);
            recordControlBtn.setKeepScreenOn(true);

            recordLightImg.setVisibility(View.VISIBLE);
            recordStatusText.setVisibility(View.VISIBLE);
            recordStatusText.setText(R.string.video_recordstatus_txt_recording);
            recordTimeText.setText("0:00");

            recordTimeText.setVisibility(View.VISIBLE);
            videoRecordSurface.setClickable(false);
            tipsText.setVisibility(View.INVISIBLE);
            sendVideoBtn.setVisibility(View.INVISIBLE);

            videoPlaySurface.setVisibility(View.INVISIBLE);
            videoPreviewImg.setVisibility(View.GONE);
            break;
        // The record button is disabled so another recording cannot start while the native job
        // runs. Progress starts at 0 and is then updated by the compression progress messages.
        case RECORD_STATUS_COMPRESSING:
            recordControlBtn.setEnabled(false);
            recordLightImg.setVisibility(View.INVISIBLE);
            recordStatusText.setVisibility(View.GONE);
            recordTimeText.setVisibility(View.GONE);
            cameraSwitchBtn.setVisibility(View.INVISIBLE);
            progressText.setText(String.format(getString(R.string.compress_progress_text), 0));
            ((LinearLayout) findViewById(R.id.progress_layout)).setVisibility(View.VISIBLE);
            break;
        case RECORD_STATUS_COMPRESSED:
            if (!isLandScreen) {
                int leftPadding = (int) (dip2pxScale * 20 + 0.5f);
                int rightPadding = (int) (dip2pxScale * 24 + 0.5);
                recordControlBtn.setPadding(leftPadding, 0, rightPadding, 0);
                recordCtrlBtnText.setText(R.string.video_re_record_btn_txt);
            }

            recordControlBtn.setEnabled(true);
            recordControlBtn.setKeepScreenOn(false);
            recordCtrlBtnImg.setImageResource(R.drawable.im_video_record_btn);
            sendVideoBtn.setVisibility(View.VISIBLE);
            saveVideoBtn.setVisibility(View.VISIBLE);
            // Each new compressed clip may be copied to the gallery folder once.
            isFileSaved = false;

            recordLightImg.setVisibility(View.INVISIBLE);
            recordStatusText.setVisibility(View.INVISIBLE);
            videoPlayStartImgBtn.setVisibility(View.VISIBLE);
            videoPlayStartImgBtn.setClickable(true);
            videoPlayStartImgBtn.setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.progress_layout)).setVisibility(View.GONE);
            // Shows the switch button again when there are several cameras, since recording and
            // compressing hid it.
            setCamerSwitch();
            compressCompleted();
            break;
        // Playback has ended and the start icon returns. The player is not reset, so the next play
        // restarts the clip that is already prepared.
        case RECORD_STATUS_PLAY_FINISHED:
            resetPlayer(false);
            recordControlBtn.setKeepScreenOn(false);
            cameraSwitchBtn.setEnabled(true);
            break;
        case RECORD_STATUS_PLAYING:
            // Switching is disabled during playback, because switchCamera would reset the player
            // and leave the clip view.
            cameraSwitchBtn.setEnabled(false);
            if (myPlayer != null) {
                myPlayer.play();
            }
            // currentStatus still holds the previous state here. The cover stays visible when
            // resuming from pause and is hidden when playback starts from the cover.
            if (currentStatus != RECORD_STATUS_PLAY_PAUSE) {
                // 如果不是播放暂停状态之后，跳转到播放状态，提示图要去掉
                videoPreviewImg.setVisibility(View.GONE);
            }
            videoPlayStartImgBtn.setVisibility(View.GONE);
            videoPlaySurface.setClickable(true);
            videoPlaySurface.setOnClickListener(this);
            recordControlBtn.setKeepScreenOn(true);
            break;
        case RECORD_STATUS_PLAY_PAUSE:
            videoPlayStartImgBtn.setVisibility(View.VISIBLE);
            videoPlaySurface.setClickable(false);
            recordControlBtn.setKeepScreenOn(false);
            if (myPlayer != null) {
                myPlayer.pause();
            }
            cameraSwitchBtn.setEnabled(true);
            break;
        default:
            break;
        }
        currentStatus = status;
    }

    /**
     * 刷新播放控件，主要是在压缩完成后的封面显示和播放状态下封面的隐藏
     * 
     * @param showCover 是否显示封面
     */
    private void resetPlayer(boolean showCover) {
        // With showCover, the cover is shown and any existing player is reset. The next play then
        // loads the file again, which matters after a new compression has rewritten destVideoFile.
        if (showCover) {
            videoPreviewImg.setVisibility(View.VISIBLE);
            // 释放正在播放的资源
            if (myPlayer != null) {
                myPlayer.reset();
            }
        }
        if (videoPlaySurface.getVisibility() != View.VISIBLE) {
            videoPlaySurface.setVisibility(View.VISIBLE);
        }
        videoPlayStartImgBtn.setVisibility(View.VISIBLE);
        videoPlayStartImgBtn.setClickable(true);

        // 播放器不存在时创建
        if (myPlayer == null) {
            // Created once and bound to destVideoFile's path. That path stays fixed for the
            // activity, because initFilePath picks file names only once.
            myPlayer = new MyPlayer(videoPlaySurface.getHolder(), destVideoFile.getAbsolutePath());
        }
    }

    /**
     * 压缩完成，显示封面和视频信息，并刷新界面。
     */
    private void compressCompleted() {
        // 正在显示摄像头，隐藏
        videoRecordSurface.setVisibility(View.INVISIBLE);
        // The bitmap comes from CreatePreviewPicThread and is decoded from the second recorded
        // frame. It is null if that thread failed or has not stored its result yet.
        videoPreviewImg.setImageBitmap(videoPreviewBitmap);
        videoPreviewImg.setVisibility(View.VISIBLE);
        float fileLen = 0;
        if (destVideoFile.exists()) {
            // Size in kilobytes with two decimals; for example, 153,600 bytes is shown as
            // 150.00KB.
            fileLen = destVideoFile.length() / 1024.0F;
        }
        long videoTimeLen = 0;
        if (videoRecord != null) {
            // The elapsed recording time is truncated to seconds and clamped to 1..10. For
            // example, 9,800 ms gives 9 (shown as 0:09), 400 ms gives 1 and 10,300 ms gives 10.
            videoTimeLen = (videoRecord.getTimeCount() / 1000);
            if (videoTimeLen <= 0) {
                videoTimeLen = 1;
            }
            if (videoTimeLen >= 10) {

                videoTimeLen = 10;
            }
        }
        // 十秒录像为满，显示1:00格式，其他显示实际值
        if (videoTimeLen == 10) {
            tipsText.setText(String.format("%.2fKB  1:00", fileLen));
        } else {
            tipsText.setText(String.format("%.2fKB  0:%02d", fileLen, videoTimeLen));
        }
        tipsText.setVisibility(View.VISIBLE);
        // The clamped value is what the send button returns as VideoDuration.
        recordTimeToReturn = (int) videoTimeLen;
        resetPlayer(true);
    }

    /**
     * 返回上一个页面，直接退出录制界面（点击左上角取消按钮）。
     */
    private void back2PrePage() {
        // 返回到调用界面前，设置取消结果
        setResult(RESULT_CANCELED);
        // The overridden finish then deletes every recording file, because nothing was sent.
        finish();
    }

    /**
     * 删除已录制的文件
     */
    private void deleteRecordFiles() {
        // deleteFile skips null fields, so this also works before initFilePath has assigned any
        // names.
        deleteFile(audioFile);
        deleteFile(videoFile);
        // 重录，删除存在的压缩后的视频文件
        deleteFile(destVideoFile);
        deleteFile(videoPreViewPic);
    }

    /**
     * 暂停。清理相关资源
     */
    @Override
    protected void onPause() {
        LogUtils.debug(TAG, "onPause, current status = " + currentStatus);
        super.onPause();
        // Set first, so a compression-complete message arriving after this point is ignored by
        // progressHandler.
        isPaused = true;
        // Drops a scheduled camera retry. The camera is released below and reopened by onResume.
        openCameraHandler.removeMessages(HANDLER_CODE_OPENCAMERA);
        switch (currentStatus) {
        case RECORD_STATUS_CAMERA_ERR:
            // The error state becomes idle so that onResume tries to open the camera again.
            currentStatus = RECORD_STATUS_IDEL;
            break;

        // The recording and compressing cases fall through to the idle case. An interrupted
        // recording is stopped, compression is halted, all its files are deleted and the state
        // ends as idle.
        case RECORD_STATUS_RECORDING:
            // 正在录制，停止录制
            stopRecord();
        case RECORD_STATUS_COMPRESSING:
            // 正在压缩视频，停止压缩
            stopCompress();
        case RECORD_STATUS_IDEL:
            // 删除录制文件
            deleteRecordFiles();
            currentStatus = RECORD_STATUS_IDEL;
            break;
        // Playback becomes paused, so onResume redraws the paused view with the play icon.
        case RECORD_STATUS_PLAYING:
            // 播放中，切换到播放暂停状态
            currentStatus = RECORD_STATUS_PLAY_PAUSE;
            if (myPlayer != null) {
                myPlayer.pause();
            }
            break;
        // A finished playback is mapped back to compressed, so onResume redraws the cover, size
        // and duration through compressCompleted.
        case RECORD_STATUS_PLAY_FINISHED:
        case RECORD_STATUS_COMPRESSED:
            currentStatus = RECORD_STATUS_COMPRESSED;
            break;
        default:
            break;
        }
        // The camera and audio recorder are released in every state; onResume reopens the camera
        // only for the idle state.
        releaseRecorders();
    }

    /**
     * 恢复
     */
    @Override
    protected void onResume() {
        LogUtils.error(TAG, "onResume, current status = " + currentStatus);
        super.onResume();
        isPaused = false;
        // Only the idle state needs a live camera; the other states show the compressed clip or
        // its playback.
        if (currentStatus == RECORD_STATUS_IDEL) {
            openCamera();
        }
        // Redraws the stored state. For the compressed state this reruns compressCompleted, which
        // also resets the player and shows the cover.
        refreshView(currentStatus);
    }

    /**
     * 判断是否需要显示相机切换按钮
     */
    private void setCamerSwitch() {
        // With one camera nothing changes here, and the button keeps its layout visibility without
        // a listener.
        if (cameraCounts > 1) {
            cameraSwitchBtn.setOnClickListener(this);
            cameraSwitchBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重写finish方法，销毁录制界面之前做一些操作。
     */
    @Override
    public void finish() {

        // 已发送时只删除中间文件，否则删除全部录制文件
        if (isVideoSent) {
            // Once sent, the .mp4 and .jpg belong to the caller and are left in place.
            deleteFile(audioFile);
            deleteFile(videoFile);
        } else {
            deleteRecordFiles();
        }
        videoPreViewPic = null;
        releaseRecorders();
        if (myPlayer != null) {
            myPlayer.release();
            myPlayer = null;
        }
        super.finish();
    }

    /**
     * 删除指定录制文件。
     * 
     * @param file 指定文件
     */
    private void deleteFile(File file) {
        // Null or missing files are skipped, so any file field may be passed whether or not it was
        // initialised.
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * 视频保存到系统指定路径
     * @param sourceFile 源文件
     */
    private void saveVideoToLocal(File sourceFile) {
        // 视频需要保存到loacl的对应文件夹（DCIM/woyou）中
        if (isFileSaved) {
            // 已经保存过，不需要再保存
            return;
        }

        // Reached only for the first save of a clip, because isFileSaved is checked above and is
        // cleared by refreshView for each new compressed clip. If the source file is gone, the
        // method returns without a message.
        if (!sourceFile.exists()) {
            //录制的视频文件不见了，无法保存，直接返回
            return;
        }

        // The copy goes to a fixed subfolder of the DCIM directory, named by the current time to
        // the second.
        String dest = UriUtil.getDcimStorgeDir() + "woyou/";
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String dirPathAndFile = dest + fileName + ".mp4";

        File paths = new File(dest);
        if (!paths.exists() && !paths.mkdirs()) {
            // 构建文件夹失败
            Toast.makeText(this, R.string.video_save_make_path_failed, Toast.LENGTH_LONG).show();
            return;
        }

        
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(sourceFile);
            os = new FileOutputStream(dirPathAndFile);
            // Copies in 8 KB chunks until read returns end of stream (-1); the loop also stops on
            // a zero count.
            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = is.read(buffer)) > 0) {
                os.write(buffer, 0, count);
            }
            // Marked as saved only after the whole copy; after an exception the flag stays false
            // and the user can save again.
            isFileSaved = true;

            // 弹出提示框，说明文件保存路径
            String toastText = String.format(getString(R.string.video_save_success_toast), dirPathAndFile);
            Toast.makeText(this, toastText, Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            LogUtils.debug(TAG, "copy file failed, the msg is: " + e.getCause());
        } finally {
            FileUtil.closeStream(is);
            FileUtil.closeStream(os);
        }

    }

    /**
     * 设置视频对应文件的预览图。
     * 
     * @param bitmap 预览图
     */
    protected void setVideoPreviewBitmap(Bitmap bitmap) {
        // Called on the cover thread; compressCompleted later shows the stored bitmap on the main
        // thread.
        videoPreviewBitmap = bitmap;
    }

    /**
     * surface创建.
     * 
     * @param holder surfaceHolder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.info(TAG, "VideoSurface surfaceCreated");
        // The surface may be created before or after the camera opens. When the camera already
        // exists, only the preview is attached to this surface.
        if (previewCamera == null) {
            openCamera();
        } else {
            prepareVideo();
        }
    }

    /**
     * surface信息变化.
     * 
     * @param holder surfaceHolder
     * @param format 格式
     * @param width 宽度
     * @param height 高度
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.info(TAG, "VideoSurface surfaceChanged");
    }

    /**
     * surface已经销毁.
     * 
     * @param holder surfaceHolder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.info(TAG, "VideoSurface surfaceDestroyed");
    }

    /**
     * 打开相机.
     */
    private void openCamera() {
        LogUtils.info(TAG, "openCamera");
        try {
            // An open camera is reused. Only a null field triggers a new open for currentCameraId,
            // falling back to the default camera if that returns null.
            if (previewCamera == null) {
                // 打开摄像头并初始化
                previewCamera = openCamera(currentCameraId);
                if (previewCamera == null) {
                    previewCamera = Camera.open();
                }
                LogUtils.debug(TAG, "Opened Camera is:" + previewCamera + ", the id=" + currentCameraId);
            }
            // The orientation is read again for the current ID on each call, since a camera switch
            // changes it.
            getCameraInfo(currentCameraId);
            if (previewCamera != null) {
                prepareVideo();
            }
            // Reached only without an exception. A null camera still sets idle, with prepareVideo
            // skipped.
            currentStatus = RECORD_STATUS_IDEL;
        } catch (Exception ex) {
            // 打开相机失败
            LogUtils.error(TAG, "Open camera failed, the camera can't use. errmsg is: " + ex.getCause());
            refreshView(RECORD_STATUS_CAMERA_ERR);

            // 200毫秒后再次尝试打开相机
            openCameraHandler.removeMessages(HANDLER_CODE_OPENCAMERA);
            openCameraHandler.sendEmptyMessageDelayed(HANDLER_CODE_OPENCAMERA, 200L);
        }
    }

    /** 从支持的帧率中选取最接近录制帧率的值 */
    private int getNearlyFrameRate(List<Integer> supportFrameRateList) {
        // Returns VIDEO_RECORD_FPS (10) for a null or empty list. Otherwise it keeps the first
        // entry with the smallest distance from 10. For example, with [15, 30, 7], 15 starts at
        // distance 5, 30 is skipped at 20, and 7 wins at distance 3.
        int rate = VIDEO_RECORD_FPS;
        if (supportFrameRateList != null) {
            int size = supportFrameRateList.size();
            if (size >= 1) {
                rate = supportFrameRateList.get(0);
                int distance = Math.abs(rate - VIDEO_RECORD_FPS);
                for (int i = 1; i < size; i++) {
                    int curRate = supportFrameRateList.get(i);
                    int curDistance = Math.abs(curRate - VIDEO_RECORD_FPS);
                    LogUtils.info(TAG, "Rate = " + curRate + ", Distance = " + curDistance);
                    if (curDistance < distance) {
                        rate = curRate;
                        distance = curDistance;
                    }
                    // An exact match ends the search at once.
                    if (distance == 0) {
                        return rate;
                    }
                }
            }
        }

        return rate;
    }

    /**
     * 设置相机参数.
     * 
     * @param camera 系统相机
     */
    private void setCameraParams(Camera camera) {
        // 设置参数
        Camera.Parameters param = camera.getParameters();

        // 使用一个“最接近录制帧率”的取值
        param.setPreviewFrameRate(getNearlyFrameRate(param.getSupportedPreviewFrameRates()));
        // Display rotation is set only in portrait mode: 270 when OsBuild reports such a device,
        // otherwise 90.
        if (!isLandScreen) {
            int rotation = 90;
            if (OsBuild.isVideoRotation270()) {
                rotation = 270;
            }
            setDisplayOrientation(camera, rotation);
        }
        // The requested size is the current videoScreenWidth by videoScreenHeight, 320 by 240 at
        // first. If setParameters throws, the error is logged and the camera keeps its previous
        // settings.
        param.setPreviewSize(videoScreenWidth, videoScreenHeight);

        try {
            camera.setParameters(param);
        } catch (RuntimeException e) {
            LogUtils.error(TAG, "setParamenters failed, the msg = " + e.getMessage());
        }
        // 预览分辨率可能与设置的不同，需要重新获取
        param = camera.getParameters();
        // The sizes read back here drive the compression call and the cover thread, so the rest of
        // the class uses what the camera actually accepted.
        videoScreenWidth = param.getPreviewSize().width;
        videoScreenHeight = param.getPreviewSize().height;

    }

    /**
     * 准备图像数据。
     */
    private void prepareVideo() {
        if (previewCamera == null) {
            LogUtils.error(TAG, "prepareVideo ERROR: camera is null...");
            return;
        }

        // Parameters are applied before the preview starts; the preview size decides the size of
        // each frame appended to the .yuv file.
        setCameraParams(previewCamera);
        try {
            // 视频录制控制类
            previewCamera.setPreviewCallback(videoRecord);
            // 设置预览视图
            previewCamera.setPreviewDisplay(surfaceHolder);
            // 开始预览
            previewCamera.startPreview();

            if (null != createPreviewThread) {
                createPreviewThread = null;
            }
            // A new cover thread is made for each preview start, using the current frame size. A
            // Thread can run only once, and VideoRecord starts this one on the second recorded
            // frame.
            createPreviewThread = new CreatePreviewPicThread(videoScreenWidth, videoScreenHeight);
        } catch (Exception ex) {
            LogUtils.debug(TAG, "setPreviewDisplay failed, the msg is: " + ex.getCause());
            return;
        }
    }

    /** 初始化音频录制 */
    private void prepareAudio() {
        // A leftover recorder is released before WAVAudioRecorder.getInstanse supplies one for the
        // new audio file.
        if (wavAudioRecorder != null) {
            wavAudioRecorder.release();
            wavAudioRecorder = null;
        }
        wavAudioRecorder = WAVAudioRecorder.getInstanse();
        wavAudioRecorder.setOutputFile(audioFile.toString());
        // prepare is called only in the INITIALIZING state. startRecord starts audio only if the
        // recorder then reports READY, so video can record without audio.
        if (wavAudioRecorder.getState() == WAVAudioRecorder.State.INITIALIZING) {
            wavAudioRecorder.prepare();
        }
    }

    /**
     * 开始录制。
     * 
     * @return true表示录制成功
     */
    private boolean startRecord() {
        boolean ret = false;
        if (currentStatus == RECORD_STATUS_RECORDING) {
            // 防止重复录制
            return ret;
        }

        // Video must open its output file first, and audio starts only after that succeeds.
        if (videoRecord.start(videoFile)) {
            if (wavAudioRecorder.getState() == WAVAudioRecorder.State.READY) {
                // 开始录音
                wavAudioRecorder.start();
            }

            recordTime = 0;
            timeTextTimer = new Timer();
            // The first tick fires at once (delay 0), then every 500 ms; TimeTextTimerTask only
            // posts a message to progressHandler.
            timeTextTimer.schedule(new TimeTextTimerTask(), 0, RECORD_TIMER_FREQUENCY);
            ret = true;
        } else {
            Toast.makeText(this, R.string.video_start_record_failed, Toast.LENGTH_LONG).show();
            refreshView(RECORD_STATUS_CAMERA_ERR);
        }

        return ret;
    }

    /**
     * 停止对图像和音频的录制，释放相关内存资源。
     */
    private void stopRecord() {
        // The timer is cancelled even when the state is not recording; the rest runs only during a
        // recording.
        resetTimer();
        if (currentStatus == RECORD_STATUS_RECORDING) {
            try {
                if (previewCamera != null) {
                    // The preview is stopped first, so no further frames reach VideoRecord before
                    // its stream is closed.
                    previewCamera.stopPreview();
                }
                videoRecord.stop();
                wavAudioRecorder.stop();
            } catch (Exception e) {
                LogUtils.error(TAG, "stopRecord failed: " + e.getCause());
            }

        }
    }

    /**
     * 关闭相机
     */
    private void releaseCamera() {
        if (previewCamera != null) {
            // The callback is cleared before release, so VideoRecord gets no more frames from this
            // camera.
            previewCamera.setPreviewCallback(null);
            previewCamera.release();
            previewCamera = null;
        }
    }

    /**
     * 释放音频录制的资源
     */
    private void releaseAudioRecorder() {
        if (wavAudioRecorder != null) {
            wavAudioRecorder.release();
            wavAudioRecorder = null;
        }
    }

    private void releaseRecorders() {
        releaseCamera();
        releaseAudioRecorder();
    }

    /** 停止压缩视频 */
    private void stopCompress() {
        // The native stop is called only when the state says compression is running.
        if (currentStatus == RECORD_STATUS_COMPRESSING) {
            VideoProtocalJni.stopCompress();
        }
    }

    /**
     * 取得相机总数
     * 
     * @return 相机总数
     */
    protected int getNumberOfCameras() {
        // 反射REFLECT，取得摄像头总数

        Class<?> cls = Camera.class;
        Method mthd = null;

        try {
            Object[] param = null;
            Class<?>[] types = null;
            Integer count = null;
            // Looked up by reflection. If the platform lacks the method, getMethod throws and the
            // catch below returns 1. A null type array means the method takes no parameters.
            mthd = cls.getMethod("getNumberOfCameras", types);

            if (null != mthd) {

                // The method is static, so the receiver passed to invoke is ignored. A null count
                // also yields 1.
                count = (Integer) mthd.invoke(cls, param);
            }

            return null == count ? 1 : count.intValue();
        } catch (Exception ex) {
            LogUtils.error(TAG, "getNumberOfCameras failed, the err msg is:" + ex.getCause());
        }

        return 1; // 默认有一个摄像头
    }

    /**
     * 根据摄像头ID打开摄像头
     * 
     * @param cameraId 摄像头ID
     * @return 相机实例
     * @throws SecurityException 安全异常
     * @throws NoSuchMethodException 没此方法异常
     * @throws IllegalArgumentException 参数异常
     * @throws IllegalAccessException 越权访问异常
     * @throws InvocationTargetException 反射目标异常
     */
    protected Camera openCamera(int cameraId) throws SecurityException, NoSuchMethodException,
            IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // 反射REFLECT，打开指定ID的摄像头
        Camera camera = null;
        // Reflection exceptions propagate to openCamera(), which shows the error state and
        // schedules a retry. A null result falls back to the default camera.
        Class<?> cls = Camera.class;

        Object[] args = { cameraId };
        Class<?>[] types = { int.class };

        Method mthd = cls.getMethod("open", types);

        if (null != mthd) {
            camera = (Camera) mthd.invoke(cls, args);
        }

        if (null == camera) {
            camera = Camera.open();
        }

        return camera;
    }

    /**
     * 通过反射设置相机显示角度。
     * 
     * @param camera 相机
     * @param angle 角度
     */
    protected void setDisplayOrientation(Camera camera, int angle) {
        // 反射REFLECT，设置显示角度

        Class<?> cls = Camera.class;
        Method mthd = null;

        try {
            // If the method is missing or the call fails, the error is logged and the display
            // orientation stays unchanged.
            mthd = cls.getMethod("setDisplayOrientation", int.class);

            if (null != mthd) {
                mthd.invoke(camera, angle);
            }

        } catch (Exception ex) {
            LogUtils.debug(TAG, "setDisplayOrientation failed, the err msg is:" + ex.getCause());
        }
    }

    /**
     * 获取指定相机信息。
     * 
     * @param cameraId 相机ID
     */
    protected void getCameraInfo(int cameraId) {
        // 反射REFLECT，获取指定摄像头相关信息
        try{
        // Camera.CameraInfo is created by name and filled by the first declared Camera method
        // named getCameraInfo. Its public orientation field is stored in cameraOrientation, which
        // supplies the compression rotation and the cover rotation. Any failure keeps the previous
        // value, 90 by default.
        Class<?> infoClass = Class.forName("android.hardware.Camera$CameraInfo");
        Object info = infoClass.newInstance();
        Method[] methods = Camera.class.getDeclaredMethods();
        Method getInfoMethod = null;
        for (Method method : methods) {
            String name = method.getName();
            if ("getCameraInfo".equals(name)) {
                getInfoMethod = method;
                break;
            }
        }
        if (null != getInfoMethod) {
            getInfoMethod.invoke(Camera.class, cameraId, info);
            Field orientationField = info.getClass().getField("orientation");
            cameraOrientation = orientationField.getInt(info);
            LogUtils.debug("VideoRecordActivity", "CameraOrietation = " + cameraOrientation);
        }
        }catch(Exception e) {
            LogUtils.debug("VideoRecordActivity", "getCameraInfo failed, the err msg is:" + e.getCause());
        }

    }

    /**
     * 创建预览图多线程，将YVU图像数据转换成bitmap并保存到指定文件
     */
    protected class CreatePreviewPicThread extends Thread {
        /**
         * The frame size is captured when prepareVideo creates the thread. The data passed to
         * start must be a whole YUV420SP frame of this size.
         */
        private int width;

        private int height;

        private byte[] mData;
        private File mDestFile;

        public CreatePreviewPicThread(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Stores the frame and destination, then calls Thread.start, so run works on these values
         * off the camera callback.
         */
        public void start(byte[] data, File bitMapFile) {
            mData = data;
            mDestFile = bitMapFile;
            this.start();
        }

        @Override
        public void run() {
            FileOutputStream fos = null;

            try {

                Bitmap rawImage = null;
                if (isLandScreen) {
                    rawImage = decodeYUV420SP(mData, width, height);
                } else {

                    // Portrait frames are rotated by cameraOrientation, the same angle passed to
                    // compression; rotate treats 0 as 90.
                    rawImage = rotate(decodeYUV420SP(mData, width, height), cameraOrientation);
                }
                // rotate returns null when it runs out of memory; in that case no cover bitmap is
                // stored and no JPEG is written.
                if (rawImage == null) {
                    return;
                }
                setVideoPreviewBitmap(rawImage);
                fos = new FileOutputStream(mDestFile);
                // Writes a JPEG at quality 60 to videoPreViewPic. This is the file the send button
                // returns as ImageThumbPath.
                if (rawImage.compress(Bitmap.CompressFormat.JPEG, 60, fos)) {
                    fos.flush();
                }
            } catch (Exception e) {
                LogUtils.error(TAG, "write byte to file failed. the msg is: " + e.getCause());
            } finally {
                FileUtil.closeStream(fos);
            }
        }

    }

    /**
     * 视频录制定时器timetask
     */
    protected class TimeTextTimerTask extends TimerTask {

        @Override
        public void run() {
            // The obj argument carries TIMER_TYPE_FLAG_RECORD; the TIMER_REFRESH_TEXT case in
            // progressHandler does not read it.
            Message.obtain(progressHandler, TIMER_REFRESH_TEXT, TIMER_TYPE_FLAG_RECORD).sendToTarget();
        }

    }

    /**
     * 视频录制
     */
    protected class VideoRecord implements Camera.PreviewCallback {

        /** 获取预览帧数，用于生成预览图 */
        private static final int GET_PREVIEW_PIC_FRAME_NUM = 2;
        private Bitmap videoPreviewBitmap;
        private FileOutputStream fileStream = null;
        private boolean isRecording = false; // 是否记录录像
        private int frameCount = 0;
        /**
         * Holds the start time in milliseconds while recording and the elapsed time after stop.
         * For example, a stop 9,600 ms after start leaves 9600.
         */
        private long useTimeCount;

        public long getTimeCount() {
            return useTimeCount;
        }

        /**
         * 开始录像
         * 
         * @param saveFilePath 保存文件路径
         * @return true/false
         */
        public boolean start(File saveFilePath) {
            boolean ret = false;
            // Counters are reset before the file is opened. The start time is taken again once the
            // stream exists, so file creation is not counted in the duration.
            frameCount = 0;
            useTimeCount = System.currentTimeMillis();

            // 获取文件输出流
            fileStream = GetFileOutStream(saveFilePath);
            if (fileStream != null) {
                isRecording = true;
                useTimeCount = System.currentTimeMillis();
                ret = true;
            }
            return ret;
        }

        /** 录像停止 */
        public void stop() {
            try {
                long endTimeCount = System.currentTimeMillis();
                // Turns the stored start timestamp into the elapsed recording time.
                useTimeCount = endTimeCount - useTimeCount;
                // The flag is cleared before the 100 ms wait and the close, so later preview
                // callbacks skip the write instead of reaching a closed stream.
                isRecording = false;
                Thread.sleep(100);
                fileStream.close();
                fileStream = null;
            } catch (Exception e) {
                LogUtils.debug(TAG, "Stop record failed, msg: " + e.getCause());
            }

        }

        /**
         * 获取帧数.
         * 
         * @return 帧数
         */
        public int getFrameCount() {
            return frameCount;
        }

        /**
         * 获取预览位图.
         * 
         * @return 预览位图
         */
        public Bitmap getVideoPreviewBitmap() {
            return videoPreviewBitmap;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            try {
                // Frames are written only while recording with an open stream. Each preview buffer
                // is appended whole, so the .yuv file holds frameCount frames back to back.
                if ((isRecording) && (fileStream != null)) {
                    frameCount++;

                    fileStream.write(data);
                    // Only the second recorded frame is passed to the cover thread, together with
                    // the videoPreViewPic destination.
                    if (frameCount == GET_PREVIEW_PIC_FRAME_NUM) {
                        createPreviewThread.start(data, videoPreViewPic);
                    }
                }
            } catch (IOException e) {
                LogUtils.error(TAG, "fileStream write err: " + e.getMessage());
                e.printStackTrace();
                isRecording = false;
                // A write failure stops writing and posts VIDEO_RECORD_NO_DISKSPACE to the
                // handler.
                Message.obtain(progressHandler, VIDEO_RECORD_NO_DISKSPACE).sendToTarget();
            }
        }

        private FileOutputStream GetFileOutStream(File aFilePath) {
            FileOutputStream OutStream = null;
            try {
                // Opened without append, so a re-record overwrites the previous .yuv file. On
                // failure null is returned and start reports false.
                OutStream = new FileOutputStream(aFilePath, false);
            } catch (Exception e) {
                LogUtils.error(TAG, "fileOutStream create err: " + e.getCause());
                e.printStackTrace();
            }
            return OutStream;
        }

    }

    /**
     * Converts one YUV420SP frame to an RGB_565 bitmap. The first width*height bytes are luma,
     * followed by rows of interleaved chroma pairs; each chroma row serves two image rows and each
     * pair serves two pixels.
     */
    private static Bitmap decodeYUV420SP(byte[] yuv420sp, int width, int heigth) {

        final int frameSize = width * heigth;

        int rgb[] = new int[frameSize];
        int yp = 0;
        for (int j = 0; j < heigth; j++) {
            // uvp points at the chroma row for image row j, and rows 0 and 1 share it; with width
            // 320, both rows start reading at frameSize.
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++) {
                // Luma is offset by 16 and floored at 0 before scaling.
                int y = (0xff & ((int) yuv420sp[yp])) - 16;
                if (y < 0) {
                    y = 0;
                }
                // A new V,U pair is read at each even column, V first, so one pair colours two
                // neighbouring pixels.
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }

                // The integer products keep fractional precision. After getColorInt, each channel
                // lies in 0..262143, an 18-bit range.
                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);

                r = getColorInt(r);
                g = getColorInt(g);
                b = getColorInt(b);

                // The shifts take the top 8 of 18 bits for each channel: r<<6 moves bits 10..17 to
                // 16..23, g>>2 moves them to 8..15 and b>>10 moves them to 0..7. Alpha is fully
                // set.
                rgb[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
                yp++;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(rgb, 0, width, width, heigth, Bitmap.Config.RGB_565);

        return bitmap;
    }

    /**
     * Clamps to 0..262143; for example, -5000 becomes 0 and 300000 becomes 262143.
     */
    private static int getColorInt(int colorInt) {

        if (colorInt < 0) {
            colorInt = 0;
        } else if (colorInt > 262143) {
            colorInt = 262143;
        }
        return colorInt;
    }

    /**
     * An angle of 0 is treated as 90, so every non-null bitmap is rotated. The source bitmap is
     * recycled whether or not rotation succeeds, and null is returned for a null input or on
     * OutOfMemoryError.
     */
    private Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            degree = 90;
        }
        Bitmap newBitmap = null;
        if (degree != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            // Rotates about the image centre. createBitmap with this matrix sizes the result to
            // fit, so a 90 degree turn makes a 320x240 frame 240x320.
            matrix.setRotate(degree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError ex) {
                LogUtils.error(TAG, "OutofMemoryErr");
                ex.printStackTrace();
            } finally {
                bitmap.recycle();
            }
        }
        return newBitmap;
    }

    /**
     * Wraps a MediaPlayer for the compressed clip. isMediaPlayerIdel is true whenever the player
     * needs setDisplay, setDataSource and prepare again: after construction, reset, stop or
     * release.
     */
    public class MyPlayer {
        private boolean isMediaPlayerIdel = true;
        private MediaPlayer mediaPlayer;
        private SurfaceHolder holder = null;
        private String videoPath;

        public MyPlayer(SurfaceHolder holder, String filePath) {
            this.holder = holder;
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.addCallback(new SurfaceHolder.Callback() {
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
            });
            videoPath = filePath;
            mediaPlayer = new MediaPlayer();
            // Completion is posted to progressHandler, which switches the view to the
            // play-finished state.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.info(TAG, "mediaplayer play completed..");
                    Message.obtain(progressHandler, VIDEO_PREVIEW_PLAY_COMPLETED).sendToTarget();
                }
            });
        }

        private void prepareMediaPlay() {
            // A prepared player is left alone, so play after a pause resumes instead of loading
            // the file again.
            if (!isMediaPlayerIdel) {
                return;
            }
            try {
                mediaPlayer.setDisplay(holder);
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();

                // Cleared only after prepare succeeds. On an exception the flag stays true, which
                // play checks right after.
                isMediaPlayerIdel = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void play() {
            if (!mediaPlayer.isPlaying()) {
                prepareMediaPlay();
                // A failed prepare is reported as a finished playback, so the view returns to the
                // play icon instead of staying in the playing state.
                if (isMediaPlayerIdel) {
                    Message.obtain(progressHandler, VIDEO_PREVIEW_PLAY_COMPLETED).sendToTarget();
                    return;
                }
                mediaPlayer.start();
            }
        }

        public void pause() {
            mediaPlayer.pause();
        }

        public void stop() {
            isMediaPlayerIdel = true;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        }

        public void reset() {
            // reset returns MediaPlayer to its idle state, where setDataSource is allowed again,
            // and the flag makes the next play prepare it.
            isMediaPlayerIdel = true;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        }

        public void release() {
            if (mediaPlayer != null) {
                isMediaPlayerIdel = true;
                // After release, the field is set to null here, and finish also drops the outer
                // myPlayer reference.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

    }

}
