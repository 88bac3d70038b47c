/*
 * Callbacks for a request's success result or failure error, each with its method name.
 */
package cn.com.pellaro.contact.inter;

/**
 * 请求回调接口
 */
public interface BaseInterface {

    void requestSuccessCallback(Object daoResult, String method);

    void requestFailCallback(String method, String cbb_error);
}
