/*
 * Holds one process-wide call mode in a static field that starts as MODE_CALL_NONE. Callers set
 * it, and the query methods compare it against each enum constant.
 */
package com.pellaro.im.video.util;

public class CallModeManager {
    public static enum CallMode {
        MODE_CALL_IN, MODE_CALL_OUT, MODE_CALL_NONE
    } ;

    /**
     * Keeps its last set value until setCurrentCallMode runs again; a null mode makes all three
     * is* checks false.
     */
    private static CallMode mCurrentCallModel =CallMode.MODE_CALL_NONE;

    public static void setCurrentCallMode(CallMode mode){
        mCurrentCallModel =mode;
    }

    public static CallMode getCurrentCallMode(){
        return mCurrentCallModel;
    }

    public static boolean isCallOutMode(){
        return mCurrentCallModel ==CallMode.MODE_CALL_OUT;
    }

    public static boolean isCallInMode(){
        return mCurrentCallModel ==CallMode.MODE_CALL_IN;
    }

    public static boolean isCallNoneMode(){
        return mCurrentCallModel ==CallMode.MODE_CALL_NONE;
    }
}
