/*
 * Serializable holder for a company's name, code, city, display text and slogan, with plain
 * getters and setters and no logic.
 */
package cn.com.pellaro.zqcy.model;

import java.io.Serializable;

public class CompanyInfo implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private String compyName;// 企业名称
	private String compyCode;// 企业编号
	/**
	 * Boxed, so an unknown city can be null rather than 0. cityName is a separate field, not
	 * derived from this one.
	 */
	private Integer cityId;// 所在城市
	private String cityName;// 所在城市
	private String compyLogo;// 固定H5页面
	private String compyTxt;// 企业标语
	private String compySlogan; // 企业口号

	public String getCompyTxt() {
		return compyTxt;
	}

	public void setCompyTxt(String compyTxt) {
		this.compyTxt = compyTxt;
	}

	public String getCompyName() {
		return compyName;
	}

	public void setCompyName(String compyName) {
		this.compyName = compyName;
	}

	public String getCompyCode() {
		return compyCode;
	}

	public void setCompyCode(String compyCode) {
		this.compyCode = compyCode;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCompyLogo() {
		return compyLogo;
	}

	public void setCompyLogo(String compyLogo) {
		this.compyLogo = compyLogo;
	}

	public String getCompySlogan() {
		return compySlogan;
	}

	public void setCompySlogan(String compySlogan) {
		this.compySlogan = compySlogan;
	}

}
