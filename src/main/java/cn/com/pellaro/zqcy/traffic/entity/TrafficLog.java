/*
 * One row of trafficlog_table, mapped through the afinal Table annotation, describing a measured
 * amount of traffic. Each row records when it was measured, the network type, the direction, and
 * whether it has been reported. AlarmReciiver fills it with the time as yyyy-MM-dd HH:mm:ss, the
 * previously saved net type, UP or DOWN, a positive counter difference, and isReported 0.
 */
package cn.com.pellaro.zqcy.traffic.entity;

import com.pellaro.base.entity.BaseEntity;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "trafficlog_table")
public class TrafficLog extends BaseEntity {

	/**
	 * 主键ID
	 */
	private int id;
	/**
	 * 日期
	 */
	private String date;
	/**
	 * 是GPRS 还是WIFI
	 */
	private String g_w;
	/**
	 * 上传还是下载
	 */
	private String u_d;
	/**
	 * 流量
	 */
	private long flow;
	/**
	 * 是否已经上报 ，0待上报
	 */
	private int isReported;

	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getG_w() {
		return g_w;
	}

	public void setG_w(String g_w) {
		this.g_w = g_w;
	}

	public String getU_d() {
		return u_d;
	}

	public void setU_d(String u_d) {
		this.u_d = u_d;
	}

	public long getFlow() {
		return flow;
	}

	public void setFlow(long flow) {
		this.flow = flow;
	}

	public int getIsReported() {
		return isReported;
	}

	public void setIsReported(int isReported) {
		this.isReported = isReported;
	}

	
}
