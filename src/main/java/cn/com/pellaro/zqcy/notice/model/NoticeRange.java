/*
 * Pairs a total distribution count with a list of UnitInfo entries, as a BaseEntity with plain
 * accessors.
 */
package cn.com.pellaro.zqcy.notice.model;

import com.pellaro.base.entity.BaseEntity;

import java.util.List;

public class NoticeRange extends BaseEntity
{
	private int TotalDistribution;
	private List<UnitInfo> detail;
	public int getTotalDistribution() {
		return TotalDistribution;
	}
	/**
	 * The field name differs from the parameter only in case, so the bare assignment targets the
	 * field without needing this.
	 */
	public void setTotalDistribution(int totalDistribution) {
		TotalDistribution = totalDistribution;
	}
	public List<UnitInfo> getDetail() {
		return detail;
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getDetail.
	 */
	public void setDetail(List<UnitInfo> detail) {
		this.detail = detail;
	}
	
}
