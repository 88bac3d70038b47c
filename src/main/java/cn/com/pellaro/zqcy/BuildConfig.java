package cn.com.pellaro.zqcy;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
