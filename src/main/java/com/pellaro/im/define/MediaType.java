/*
 * Lists message media types. Each constant's int code selects, in the constructor, its name
 * string, local folder, display label and description. Only voice and video also get a file
 * suffix. isMediaType reports whether a string names one of the constants.
 */
package com.pellaro.im.define;

public enum MediaType {

    /**
     * The constructor's if-chain keys on these codes, so a new constant with an unhandled code
     * would keep all its string fields null.
     */
    TEXT(0),IMG(1),VOICE(2),VIDEO(3),POSITION(4),FILE(5);
    
    int intValue;
    String stringValue;
    String showValue;
    String description;
    String localDir;
    String fileSuffix;
    
    private MediaType(int i) {
        this.intValue = i;
        // The branches are separate ifs, not else-if, but the codes are distinct, so each constant
        // runs exactly one branch.
        if(i==0){
            this.stringValue = "TEXT";
            this.localDir="text";
            this.showValue="文本";
            this.description="文本消息";
        }
        if(i==1){
            this.stringValue = "IMG";
            this.localDir="img";
            this.showValue="图片";
            this.description="图片消息";
        }
        if(i==2){
            this.stringValue = "VOICE";
            this.localDir="voice";
            this.showValue="语音";
            this.description="语音消息";
            // Only VOICE (.amr) and VIDEO (.mp4) set fileSuffix; getFileSuffix returns null for
            // the other four.
            this.fileSuffix=".amr";
        }
        if(i==3){
            this.stringValue = "VIDEO";
            this.localDir="video";
            this.showValue="视频";
            this.description="视频消息";
            this.fileSuffix=".mp4";
        }
        if(i==4){
            this.stringValue = "POSITION";
            this.localDir="position";
            this.showValue="位置";
            this.description="位置消息";
        }
        if(i==5){
            this.stringValue = "FILE";
            this.localDir="file";
            this.showValue="文件";
            this.description="文件消息";
        }
    }
    
    public int intValue(){
        return this.intValue;
    }
    
    public String stringValue(){
        return this.stringValue;
    }
    
    public String showValue(){
        return this.showValue;
    }
    
    /**
     * 得到消息的描述
     * @return
     */
    public String getDescription(){
        return description;
    }
    
    /**
     * 判断传入的字符串是不是媒体类型中的值
     * @param tempStr 需要判断的媒体类型
     */
    public static boolean isMediaType(String tempStr)
    {
        boolean flag = false;
        // Null or empty input returns false without calling valueOf. valueOf is case-sensitive on
        // constant names, so "IMG" gives true, while "img" prints a stack trace and gives false.
        if(null!=tempStr&&!"".equals(tempStr)){
            flag = true;
            try
            {
                MediaType.valueOf(tempStr);
            }
            catch(IllegalArgumentException e)
            {
                e.printStackTrace();
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 文件所在的文件夹
     * @return
     */
    public String getLocalDir() {
        return localDir;
    }

    /**
     * 文件后缀，目前只有语音和视频文件有后缀
     * @return
     */
    public String getFileSuffix() {
        return fileSuffix;
    }
}
