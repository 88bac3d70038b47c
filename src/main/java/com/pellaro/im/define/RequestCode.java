/*
 * Distinct int request codes, 10001 to 10009, for picking, viewing, capturing and cropping photos,
 * choosing chats, positions and files, and recording video. None of them equals
 * MyConst.startActivityForSelectUser (1000).
 */
package com.pellaro.im.define;

public class RequestCode {

    /**
     * 选择图片
     */
    public static final int SELECT_PHOTO_REQUESTCODE = 10001;
    /**
     * 查看图片
     */
    public static final int VIEW_PHOTO_REQUESTCODE = 10002;
    /**
     * 选择多聊或群聊
     */
    public static final int SELECT_CHAT_REQUESTCODE = 10003;
    /**
     * 拍照
     */
    public static final int PHOTOHRAPH = 10004;
    /**
     * 裁剪图片
     */
    public static final int PHOTOZOOM = 10005;
    /**
     * 裁剪图片后返回的值
     */
    public static final int PHOTORESOULT = 10006;
    /**
     * 选取地理位置
     */
    public static final int POSITION = 10007;
    /**
     * 选取文件
     */
    public static final int FILE_SELECT_CODE = 10008;
    /**
     * 录像
     */
    public static final int TAKE_VIDEO = 10009;
}
