/*
 * Shared constants for the video screen: the keys under which it returns the recorded file path,
 * duration and thumbnail path, the extra that selects the send button mode, and the recording
 * limit.
 */
package com.pellaro.im.video.define;

public interface VideoDefine {
    /**
     * 视频文件路径
     */
    public final static String RETURN_KEY_VIDEO_MEDIA_PATH ="MediaPath";
    /**
     * 视频持续时长
     */
    public final static String RETURN_KEY_VIDEO_DURATION ="VideoDuration";
    /**
     * 视频缩略图片路径
     */
    public final static String RETURN_KEY_VIDEO_IMAGE_THUMB_PATH ="ImageThumbPath";

    /**
     * 启动视频界面时点击发送按钮类型（0-发送，1-使用）
     */
    public final static String EXTRA_VIDEO_SEND_TYPE ="VIDEO_SEND_BTN_TYPE";
    /**
     * The two values carried by EXTRA_VIDEO_SEND_TYPE.
     */
    public final static int VIDEO_TYPE_SEND =0;
    public final static int VIDEO_TYPE_USE =1;

    /**
     * 录制时间上限
     */
    public final static int RECORD_TIME_MAX_LIMIT =10;

}
