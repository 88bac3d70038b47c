/*
 * Enumerates how a page load was triggered; UrlBus stores it and checks homeBackLoading.
 */
package cn.com.pellaro.h5framework.urlbus;

public enum LoadType {
    defaultLoading,

    /**
     *安全点按钮返回加载
     */
    safeJsBackLoading,
    /**
     * 点击返回按钮加载处理
     */
    buttonBackLoading,

    /**
     * 跳转到首页加载
     */
    homeBackLoading
}
