/*
 * Holds one base URL and one server method name per CallService request, as a bean that Gson
 * writes to preferences in NoticeCBBInit.init and reads back in CallService.getHttpInterface.
 * Every field starts as null, and CallService replaces a null field with the matching string
 * resource, so a caller need only set the entries it overrides. Gson maps stored JSON by field
 * name, so renaming a field leaves it unfilled from configurations saved earlier.
 */
package cn.com.pellaro.zqcy.notice.base;

/**
 * 接口对象属性
 */
public class HttpModel {
	// 请求接口地址
	private String baseURL;
	//取得栏目列表
	private String columnListMethod;
	//填写阅读标志
	private String readFlagMethod;
	//抄送的用户单位
	private String approveRangeMethod;
	//公告发布详细信息
	private String processMethod;
	//获取某个栏目的所有公告
	private String allContentIssuesMethod;
	//查看阅读人员明细，通过查看读取标志表
	private String readRecordsMethod;
	//读取某个公告
	private String contentReadFlagMethod;
	//审批的时候取分配栏目
	private String findContentIssuesListMethod;

	//getProcessMethod 的新接口 (getContentIssueDetail的新接口)
	private String contentIssueDetailNewMethod;
	
	//获取传阅列表
	private String findContentIssuesList2Method;
	
	//审批接口(审批通过 审批驳回)
	private String approveIssuesMethod;
	
	/**
	 * The base URL is placed directly before the method name with no separator, so it must carry
	 * its own trailing slash if the server paths need one.
	 */
	public String getBaseURL() {
		return baseURL;
	}
	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}
	public String getColumnListMethod() {
		return columnListMethod;
	}
	public void setColumnListMethod(String columnListMethod) {
		this.columnListMethod = columnListMethod;
	}
	public String getReadFlagMethod() {
		return readFlagMethod;
	}
	public void setReadFlagMethod(String readFlagMethod) {
		this.readFlagMethod = readFlagMethod;
	}
	public String getApproveRangeMethod() {
		return approveRangeMethod;
	}
	public void setApproveRangeMethod(String approveRangeMethod) {
		this.approveRangeMethod = approveRangeMethod;
	}
	public String getProcessMethod() {
		return processMethod;
	}
	public void setProcessMethod(String processMethod) {
		this.processMethod = processMethod;
	}
	public String getAllContentIssuesMethod() {
		return allContentIssuesMethod;
	}
	public void setAllContentIssuesMethod(String allContentIssuesMethod) {
		this.allContentIssuesMethod = allContentIssuesMethod;
	}
	public String getReadRecordsMethod() {
		return readRecordsMethod;
	}
	public void setReadRecordsMethod(String readRecordsMethod) {
		this.readRecordsMethod = readRecordsMethod;
	}
	public String getContentReadFlagMethod() {
		return contentReadFlagMethod;
	}
	public void setContentReadFlagMethod(String contentReadFlagMethod) {
		this.contentReadFlagMethod = contentReadFlagMethod;
	}
	public String getFindContentIssuesListMethod() {
		return findContentIssuesListMethod;
	}
	public void setFindContentIssuesListMethod(
			String findContentIssuesListMethod) {
		this.findContentIssuesListMethod = findContentIssuesListMethod;
	}
	public String getFindContentIssuesList2Method() {
		return findContentIssuesList2Method;
	}
	public void setFindContentIssuesList2Method(String findContentIssuesList2Method) {
		this.findContentIssuesList2Method = findContentIssuesList2Method;
	}
	/**
	 * Read only by getContentIssueDetailNew, which sends the same keys that getProcess sends to
	 * processMethod.
	 */
	public String getContentIssueDetailNewMethod() {
		return contentIssueDetailNewMethod;
	}
	public void setContentIssueDetailNewMethod(String contentIssueDetailNewMethod) {
		this.contentIssueDetailNewMethod = contentIssueDetailNewMethod;
	}
	public String getApproveIssuesMethod() {
		return approveIssuesMethod;
	}
	public void setApproveIssuesMethod(String approveIssuesMethod) {
		this.approveIssuesMethod = approveIssuesMethod;
	}

	
}
