package cn.com.pellaro.cbb.download.inter;

import cn.com.pellaro.cbb.download.define.Event;
import cn.com.pellaro.cbb.download.entity.DownLoadFileInfo;

/**
 * 下载事件回调，在主线程调用
 */
public interface SimpleEventCallBack {
	/**
	 * @param event 事件
	 * @param downLoadFileInfo 发生事件的下载
	 * @param msg 附加信息（失败原因等），可能为null
	 */
	void onChange(Event event, DownLoadFileInfo downLoadFileInfo, String msg);
}
