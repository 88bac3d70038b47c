/*
 * Integer action codes numbered 1 to 12, each distinct, of the kind H5ActionManager places in
 * Message.what. Page lifecycle events, right-button setup, title, toast and left-button hiding
 * each get their own code.
 */
package cn.com.pellaro.h5framework.view.util;

public interface H5ActionsInterface {

    //内置常用action
    //对标题接受处理
    public static final int receive_title_ACTION = 1;
    public static final int onPageStarted_ACTION = 2;
    public static final int onPageFinished_ACTION = 3;
    public static final int onReceivedError_ACTION = 4;
    public static final int addOneRightPicButton_ACTION = 5;
    public static final int addOneRightTextButton_ACTION = 6;
    public static final int addMoreRightPicButton_ACTION = 7;
    public static final int addMoreRightTextButton_ACTION = 8;
    public static final int setTitle_ACTION = 9;
    public static final int  toastMessage_ACTION = 10;

    public static final int onErrorPageStarted_ACTION = 11;
    public static final int hiddenLeftButton_ACTION=12;

}
