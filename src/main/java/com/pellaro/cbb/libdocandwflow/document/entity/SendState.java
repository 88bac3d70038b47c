package com.pellaro.cbb.libdocandwflow.document.entity;

import java.util.List;

/**
 * The counts are held as Strings, so callers must parse them and handle null or non-numeric text.
 */
public class SendState {
	// 总人数
	private String total;
	// 已阅读
	private String readComplete;
	// 阅读中
	private String reading;
	private List<SendStateDetailItem> viewList;

	/**
	 * @return the total
	 */
	public String getTotal() {
		return total;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * @return the readComplete
	 */
	public String getReadComplete() {
		return readComplete;
	}

	/**
	 * @param readComplete
	 *            the readComplete to set
	 */
	public void setReadComplete(String readComplete) {
		this.readComplete = readComplete;
	}

	/**
	 * @return the reading
	 */
	public String getReading() {
		return reading;
	}

	/**
	 * @param reading
	 *          the reading to set
	 */
	public void setReading(String reading) {
		this.reading = reading;
	}

	/**
	 * @return the ViewList
	 */
	public List<SendStateDetailItem> getViewList() {
		return viewList;
	}

	/**
	 * @param viewList
	 *            the ViewList to set
	 */
	public void setViewList(List<SendStateDetailItem> viewList) {
		// Keeps the caller's own list, so later changes to it show through here. getViewList may
		// return null.
		this.viewList = viewList;
	}
}
