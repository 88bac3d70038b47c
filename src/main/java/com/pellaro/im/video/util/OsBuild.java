/*
 * Answers device-specific questions by matching the running phone against a fixed list of
 * brand-and-model strings. Each is* query checks one or more Model constants through isModel,
 * which builds an upper-cased "BRAND MODEL" string from Build and tests whether it contains the
 * constant's code. Matching is by substring, so any device whose name contains a listed code also
 * matches. Some queries log a line when they match, and every isModel call logs the brand and
 * model again.
 */
package com.pellaro.im.video.util;

import android.os.Build;
import android.util.Log;

public class OsBuild {
    public static final int VERSION_SDK_14 = 14;

    public static enum Model {
        HUAWEI_U8500("HUAWEI U8500"), XIAOMI_MI_1S("XIAOMI MI 1S"), KTOUCH_V8("K-TOUCH V8"), KTOUCH_W760(
                "K-TOUCH W760"), KTOUCH_W806("K-TOUCH W806"), MOTOROLA_ME("MOTO ME"),
                MOTOROLA_MB525("MB525"), SAMSUNG_GT_S6("SAMSUNG GT-S6"), SAMSUNG_GT_S7562i("SAMSUNG GT-S7562I"), SAMSUNG_GT_S6102E(
                "SAMSUNG GT-S6102E"), LENOVO_A60("LENOVO A60"), LENOVO_3GW101(
                "LENOVO 3GW101"), ZTE_U_V880("ZTE-U V880"), COOLPAD_7260("COOLPAD 7260"), COOLPAD_7019(
                "COOLPAD 7019"), COOLPAD_7266("COOLPAD 7266"), COOLPAD_7230(
                "COOLPAD 7230"), COOLPAD_7011("COOLPAD 7011"),COOLPAD_5860A("COOLPAD 5860A"),HS_U950("HS-U950");;

        /**
         * Upper-case text that must appear in the device's brand-and-model string; isModel splits
         * it on newlines, so one code could hold several pieces that must all be present.
         */
        private String codeValue;

        private Model(String code) {
            codeValue = code;
        }

        public String getCodeValue() {
            return codeValue;
        }
    };

    private static final String TAG = "OsBuild";

    /**
     * 单通机型
     *
     * @return
     */
    public static boolean isSingleVoice() {
        boolean bRet = false;

        // 单通机型
        if (isModel(Model.MOTOROLA_ME) || isModel(Model.SAMSUNG_GT_S6)
                || isModel(Model.KTOUCH_V8) || isModel(Model.XIAOMI_MI_1S)) {
            bRet = true;
            Log.w(TAG, "OsBuild_该机型为单通机....");
        }
        return bRet;
    }

    /**
     * 免提不可用机型
     *
     * @return
     */
    public static boolean isSpeakerCannotHandsfree() {
        boolean bRet = false;
        if (isModel(Model.SAMSUNG_GT_S7562i) || isModel(Model.MOTOROLA_MB525)) {
            bRet = true;
            Log.w(TAG, "OsBuild_该机型:主叫接通后无回铃无法免提");
        }
        return bRet;
    }

    /**
     * 电话接通后默认扬声器播放的机型
     *
     * @return
     */
    public static boolean isSpeakerDefault() {
        boolean bRet = false;
        if (isModel(Model.COOLPAD_7260) || isModel(Model.LENOVO_A60)
                || isModel(Model.ZTE_U_V880) || isModel(Model.COOLPAD_7019)
                || isModel(Model.COOLPAD_7266) || isModel(Model.COOLPAD_7230)
                || isModel(Model.COOLPAD_5860A) || isModel(Model.XIAOMI_MI_1S)) {
            bRet = true;
            Log.w(TAG, "OsBuild_"+ "电话接通以后默认扬声器播放, 需要setMode(AudioManager.MODE_IN_CAL)");
        }
        return bRet;
    }

    /**
     * 耳机拔出时转为扬声器播放的机型
     *
     * @return
     */
    public static boolean isSpeakerWhenHeatSetUnplugged() {
        return isModel(Model.LENOVO_3GW101) ? true : false;
    }

    /**
     * 拍照后需特殊处理的机型
     *
     * @return
     */
    public static boolean isThumbWhenTakePhoto() {
        return isModel(Model.HUAWEI_U8500) ? true : false;
    }

    /**
     * 不需要语音指示条的机型
     *
     * @return
     */
    public static boolean isNotShowVoiceBar() {
        return (isModel(Model.COOLPAD_7230) || isModel(Model.COOLPAD_7019)
                || isModel(Model.COOLPAD_7260) || isModel(Model.COOLPAD_7266) || isModel(Model.COOLPAD_7011) || isModel(Model.KTOUCH_W760) || isModel(Model.KTOUCH_W806));
    }

    /**
     * 视频通话 采集图片旋转270度
     * @return
     */
    public static boolean isVideoRotation270(){
        if (isModel(Model.HS_U950)){
            Log.i("OsBuild","isVideoRotation_270 == true");
            return true;
        }
        return false;
    }

    /**
     * 视频通话 采集图片旋转180度
     * @return
     */
    @Deprecated
    public static boolean isVideoRotation180(){
        if (isModel(Model.SAMSUNG_GT_S6102E)) {
            Log.i("OsBuild", "isVideoRotation_180 == true");
            return true;
        }
        return false;
    }

    /**
     * 获取bm，供控制不同机型特殊处理之用
     *
     * @return
     */
    public static String getBrandModel() {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        // A null brand or model becomes empty, so the result never contains the text "null"; for
        // brand "Xiaomi" and model "MI 1S" the result is "Xiaomi MI 1S".
        brand = (brand == null) ? "" : brand;
        model = (model == null) ? "" : model;
        Log.i(TAG, brand + " , " + model);
        return brand + " " + model;
    }

    public static int getVersionSDK() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 根据不同的机型返回特征
     *
     * @param model
     * @return
     */
    public static boolean isModel(Model model) {
        if (model != null) {
            // The pattern splits on newline runs; none of the listed codes contains a newline, so
            // each code yields a one-element array holding the whole code.
            String codeArray[] = model.getCodeValue().split("\\n+?");

            // Upper-casing makes the test case-insensitive against the upper-case codes: "Xiaomi
            // MI 1S" becomes "XIAOMI MI 1S", which contains the code of XIAOMI_MI_1S.
            String _this = getBrandModel().toUpperCase();
            if (_this != null) {
                for (String code : codeArray) {
                    // Every piece must appear somewhere in the device string; the first missing
                    // piece returns false.
                    if (_this.contains(code)) {
                        continue;
                    } else {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }

        } else {
            // A null model argument never matches.
            return false;
        }
    }
}
