package cn.com.pellaro.h5framework.urlbus;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: UrlBusDefine.java
 * @PackageName cn.com.pellaro.h5framework.urlbus
 * @Description: <B>url过滤定义</B><P/>
 *
 * <P/>
 */
public class UrlBusDefine {

    /**
     * 网络请求错误
     */
    public static final String REQUEST_EXCEPTION = "file:///android_asset/h5/request_exception.html";

    /**
     * 服务器异常错误
     */
    public static final String SERVER_EXCEPTION = "file:///android_asset/h5/server_exception.html";

    /**
     * 断网错误
     */
    public static final String NO_NET = "file:///android_asset/h5/no_net.html";
    /**
     * 空白页面即加载失败或者当前网页未加载
     */
    public static final String ABOUT_BLANK = "about:blank";

    /**
     * Url定义单例
     */
    public static UrlBusDefine singleTon;
    private UrlBusDefine(){}

    // URL过滤列表
    public List<String> errorList = new ArrayList<String>();

    /**
     * 获取单例
     * @return
     */
    public static UrlBusDefine getSingleTon(){
        if(singleTon == null){
            singleTon = new UrlBusDefine();
        }
        return singleTon;
    }

    /**
     * 判断是否为错误的页面
     * @param currentPageUrl
     * @return
     */
    public boolean isErrorPage(String currentPageUrl) {
        // Each default is added whenever it is missing from the public list, alongside any
        // entries added by other code.
        if(!errorList.contains(ABOUT_BLANK)){
            errorList.add(ABOUT_BLANK);
        }
        if(!errorList.contains(NO_NET)){
            errorList.add(NO_NET);
        }
        if(!errorList.contains(SERVER_EXCEPTION)){
            errorList.add(SERVER_EXCEPTION);
        }
        if(!errorList.contains(REQUEST_EXCEPTION)){
            errorList.add(REQUEST_EXCEPTION);
        }
        // Exact string match: an error-page URL with a query or fragment appended is not
        // recognised.
        return errorList.contains(currentPageUrl);
    }
}
