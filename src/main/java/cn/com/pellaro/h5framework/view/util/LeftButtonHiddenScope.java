package cn.com.pellaro.h5framework.view.util;

/**
 * With application, onPageStart never makes the left button visible again. With onePage, each new
 * page restores it.
 */
public enum LeftButtonHiddenScope {
    //按钮隐藏范围 应用级别
    application,
    //按钮隐藏范围 页面级别
    onePage;
}
