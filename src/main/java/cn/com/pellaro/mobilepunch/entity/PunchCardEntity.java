/*
 * Plain bean with getters and setters; userId stays 0 and configUrl stays null until they are set.
 */
package cn.com.pellaro.mobilepunch.entity;

/**
 * 移动打卡配置：登录人和服务地址。MobilePunchInit 以 JSON 存为 "cbbmobilepunch"。
 */
public class PunchCardEntity {
    private int userId;
    private String configUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }
}
