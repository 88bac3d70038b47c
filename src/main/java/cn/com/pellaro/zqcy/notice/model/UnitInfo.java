package cn.com.pellaro.zqcy.notice.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * One unit of a notice's distribution range: its name, member count and the people it was issued to.
 */
public class UnitInfo extends BaseEntity {
	private String unitName;
	private int unitTotal;
	private String issuerName;

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public int getUnitTotal() {
		return unitTotal;
	}

	public void setUnitTotal(int unitTotal) {
		this.unitTotal = unitTotal;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}
}
